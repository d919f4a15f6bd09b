/*
 * Holds the recipe service's base address and its app code and secret credentials as constants.
 */
package com.velrivik.recipelib.constant;

/**
 * Constant
 */
public class RecipeConstant {

    /********************* 阿里云市场 相关 *********************/

    public static final String BASE_URL = "https://jisusrecipe.market.alicloudapi.com";

    public static final String APP_CODE = "YOUR_APP_CODE";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

}
