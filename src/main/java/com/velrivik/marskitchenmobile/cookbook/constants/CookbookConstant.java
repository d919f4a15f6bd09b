/*
 * Shared cookbook constants: a year/month/day pattern in the default locale for picture dates, and
 * the gallery column count.
 */
package com.velrivik.marskitchenmobile.cookbook.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CookbookConstant {
    public static final SimpleDateFormat PICTURE_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd",
            Locale.getDefault());

    /**相册每一列的显示图片的个数*/
    public static final int GALLERY_COLUMN = 3;
}
