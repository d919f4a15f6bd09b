/*
 * Contract for the recipe-service calls: categories, dish search and details, ingredients,
 * diseases, scenes, device–user binding, collections, rankings and vouchers. Callers pass query
 * values such as ids, keywords and page/page_size, and the result comes back through the
 * ZCApiReqCallback given as the last argument. The QR-code method differs: it takes a device id
 * and pixel size and returns a Bitmap directly.
 */
package com.zenvira.zhangchu.core;

import android.graphics.Bitmap;

import com.zenvira.zhangchu.request.ZCApiReqCallback;

/**
 * Every method except apiGetBindZCUserQrCode returns void, so the callback is the only way its
 * result reaches the caller.
 */
public interface ZCApi {

    //分类列表
    void apiCategory(ZCApiReqCallback resultCallback);

    /**
     * Unlike apiCategory, this takes an id and a parent_id together with paging values.
     */
    void apiCategoryList(int id,int parent_id,int page,int page_size,ZCApiReqCallback resultCallback);

    //菜品搜索
    void apiDishesSearch(String keyword,int page,int page_size,ZCApiReqCallback resultCallback);

    // 菜品查询
    void apiDishesList(int id,int page,int page_size,int ranking,ZCApiReqCallback resultCallback);
    /**
     * This overload drops id, page and ranking and pages from prev_id with page_size.
     */
    void apiDishesList(int prev_id,int page_size,ZCApiReqCallback resultCallback);


    // 菜品详情
    void apiDishesDetail(int detailid,ZCApiReqCallback resultCallback);

    // 菜品食材
    void apiDishesIngredients(int menu_id,ZCApiReqCallback resultCallback);

    // 菜品知识
    void apiDishesKnowledge(int menu_id,ZCApiReqCallback resultCallback);

    // 适合人群/功效
    void apiDishesSuitable(int menu_id,ZCApiReqCallback resultCallback);

    // 关联菜谱
    void apiRelatedDishes(int menu_id,int prev_id,int page_size,ZCApiReqCallback resultCallback);

    //食材表达式
    void apiSearchMix(String[] keywords,ZCApiReqCallback resultCallback);

    //食材类型
    void apiFoodType(ZCApiReqCallback resultCallback);
    //总的食材列表
    void apiFoodDetail(int instruct_id,ZCApiReqCallback resultCallback);

    //获取疾病分类
    void apiGetDiseaseCategory(int level, ZCApiReqCallback resultCallback);
    //获取疾病相关菜谱
    void apiGetDishesByDisease(int disease_id,int page,int page_size,ZCApiReqCallback resultCallback);

    // 场景类型API
    void apiSceneList(int page,int page_size,ZCApiReqCallback resultCallback);

    // 根据场景类型获取菜谱API
    void apiSceneDishes(int category_id,int page,int page_size,ZCApiReqCallback resultCallback);

    // 场景类型详情API
    void apiSceneDetail(int category_id,ZCApiReqCallback resultCallback);

    //获取绑定二维码
    Bitmap apiGetBindZCUserQrCode(String device_id, int width, int height);
    //解除绑定
    void apiDeviceUnBindZCUser(int zcUid, ZCApiReqCallback resultCallback);
    //获取已绑定的用户
    void apiGetBindedUsers(ZCApiReqCallback result);

    //用户收藏接口
    void apiGetUserCollectedList(int user_id, int collect_type, int page, int pagesize, ZCApiReqCallback result);

    //排行数据
    void apiTopList(int type,int page_size,ZCApiReqCallback result);
    //卡券
    void apiPlayVoucher(final int code, final int sku, final String amount, final ZCApiReqCallback result);
    //卡券
    void apiPlayVoucher(int qrCode, int recharge_amount, final ZCApiReqCallback result);
}
