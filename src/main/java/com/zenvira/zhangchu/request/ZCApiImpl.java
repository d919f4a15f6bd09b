/*
 * Implements the SDK's recipe API calls by turning each method's arguments into a string map and
 * passing it to RequestSender.sendRequest. The constructor reads the app id and key from ZCConfig
 * once and refuses to build the object if either is empty. Every request map holds those two
 * values plus a methodName that names the server operation. Where a method checks its arguments,
 * bad values go straight to callback.failCallback with code 10003 and nothing is sent; otherwise
 * results arrive later through the same callback. apiGetBindZCUserQrCode is the exception: it
 * returns a bitmap directly.
 */
package com.zenvira.zhangchu.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenvira.zhangchu.core.ZCApi;
import com.zenvira.zhangchu.core.ZCConfig;
import com.zenvira.zhangchu.exception.ZCApiException;

import app.recipe.Logger2;
import app.recipe.QrCodeGenerator;

import java.util.HashMap;
import java.util.Map;

public class ZCApiImpl implements ZCApi{
    /**
     * A fresh HashMap is assigned to this field on each call and handed by reference to
     * RequestSender, which adds to it and may clear it. Because each call replaces the map rather
     * than reusing it, a new call does not change the map an earlier call already handed over.
     */
    private Map<String ,String > params = null;

    /**
     * Copied from ZCConfig at construction; later changes to ZCConfig are not seen by an existing
     * instance.
     */
    private String  appId;
    private String  appKey;


    /**
     * Throws ZCApiException with code 10001 for a missing app id or 10002 for a missing key, so
     * callers must handle construction failure before any API call can be made.
     */
    public ZCApiImpl() throws ZCApiException {
        if(TextUtils.isEmpty(ZCConfig.getInstance().getAppId())){
            throw new ZCApiException("10001","缺少AppId");
        }
        // This second check tests getAppKey, so an empty app key is rejected before it is
        // stored.
        if(TextUtils.isEmpty(ZCConfig.getInstance().getAppKey())){
            throw new ZCApiException("10002","缺少AppKey");
        }
        // Assigned only after both checks pass, so a constructed instance never holds an empty id
        // or key.
        this.appId = ZCConfig.getInstance().getAppId();
        this.appKey = ZCConfig.getInstance().getAppKey();
    }


    @Override
    public void apiFoodType(ZCApiReqCallback callback) {
        try{
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            params.put("methodName", "SdkFoodType");
            RequestSender.sendRequest("apiFoodType",params,callback);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void apiRelatedDishes(int materialId, int page, int size, ZCApiReqCallback callback) {
        // All three values must be positive; for example page 0 with size 10 fails immediately
        // with 10003.
        if(materialId <= 0 || page <= 0 || size <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkRelatedDishes");
                // Numbers are sent as decimal strings; materialId 42 becomes "42".
                params.put("material_id",String.valueOf(materialId));
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));

                // The tag matches the method name, so a second apiRelatedDishes call cancels a
                // still-pending first one.
                RequestSender.sendRequest("apiRelatedDishes",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiFoodDetail(int materialId, ZCApiReqCallback callback) {
        // Zero and negative ids are rejected before any map is built.
        if(materialId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkFoodDetail");
                params.put("material_id",String.valueOf(materialId));

                RequestSender.sendRequest("apiFoodDetail",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiDishesDetail(int dishesId, ZCApiReqCallback callback) {
        if(dishesId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkDishesDetail");
                params.put("dishes_id",String.valueOf(dishesId));

                RequestSender.sendRequest("apiDishesDetail",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiDishesIngredients(int dishesId, ZCApiReqCallback callback) {
        // The early return gives the same result as the else-branches in the other methods.
        if(dishesId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
            return;
        }

        try{
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            params.put("methodName", "SdkDishesIngredients");
            params.put("dishes_id",String.valueOf(dishesId));

            RequestSender.sendRequest("apiDishesIngredients",params,callback);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void apiDishesKnowledge(int dishesId, ZCApiReqCallback callback) {
        // Same id check and early return as apiDishesIngredients; only the methodName differs.
        if(dishesId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
            return;
        }

        try{
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            params.put("methodName", "SdkDishesKnowledge");
            params.put("dishes_id",String.valueOf(dishesId));

            RequestSender.sendRequest("apiDishesKnowledge",params,callback);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void apiDishesSuitable(int dishesId, ZCApiReqCallback callback) {
        // Same single-id check as the other dish lookups.
        if(dishesId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkDishesSuitable");
                params.put("dishes_id",String.valueOf(dishesId));

                RequestSender.sendRequest("apiDishesSuitable",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiDishesSearch(String keyword, int page, int size, ZCApiReqCallback callback) {
        // Only page and size are checked; keyword is sent exactly as given.
        if(page <= 0 || size <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkDishesSearch");
                params.put("keyword",keyword);
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));
                RequestSender.sendRequest("apiDishesSearch",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiCategory(ZCApiReqCallback callback) {
        try{
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            params.put("methodName", "SdkCategory");
            RequestSender.sendRequest("apiCategory",params,callback);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void apiCategoryList(int catId, int page, int size, int type, ZCApiReqCallback callback) {
        // type is sent as given and is not range-checked, unlike the other three values.
        if(catId <= 0 || page <= 0 || size <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkCategoryList");
                params.put("cat_id",String.valueOf(catId));
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));
                params.put("type",String.valueOf(type));

                RequestSender.sendRequest("apiCategoryList",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiSceneDetail(int sceneId, ZCApiReqCallback callback) {
        // Rejects zero and negative scene ids before any map is built.
        if(sceneId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkSceneDetail");
                params.put("scene_id",String.valueOf(sceneId));

                RequestSender.sendRequest("apiSceneDetail",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiSceneList(int page, int size, ZCApiReqCallback callback) {
        // Page and size must both be positive.
        if(page <= 0 || size <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkSceneList");
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));

                RequestSender.sendRequest("apiSceneList",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiDishesList(int page, int size, ZCApiReqCallback callback){
        // This variant sends no order or sort fields.
        if(page <= 0 || size <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkDishesList");
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));

                RequestSender.sendRequest("apiDishesList",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void apiDishesList(int page, int size, int orderType, int sortType, ZCApiReqCallback callback){
        // Both start null, but the validation below ensures that each switch assigns a value
        // before the map is filled.
        String sort = null;
        String order = null;
        // Only 1 and 2 are accepted for sortType and orderType; for example orderType 3 fails with
        // 10003 even when page and size are valid.
        if(page <= 0 || size <= 0 || (sortType !=1 && sortType !=2 ) || (orderType != 1 && orderType != 2)) {
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            // In this method the map is built outside the try block, unlike in the other methods.
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            try {
                // sortType 1 gives "asc" and 2 gives "desc"; orderType 1 gives "click" and 2 gives
                // "play". For example orderType 2 with sortType 1 sends order=play and sort=asc.
                switch (sortType){
                    case 1:
                        sort = "asc";
                        break;
                    case 2:
                        sort = "desc";
                        break;
                }
                switch (orderType){
                    case 1:
                        order = "click";
                        break;
                    case 2:
                        order = "play";
                        break;
                }

                params.put("methodName", "SdkDishesList");
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));
                params.put("order",order);
                params.put("sort",sort);
                // Uses the tag "apiDishesList1", so it does not cancel a pending two-argument
                // apiDishesList call, and that call does not cancel it, even though both use
                // SdkDishesList.
                RequestSender.sendRequest("apiDishesList1",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void apiSearchMix(String[] materialIds, ZCApiReqCallback callback) {
        // An empty array is rejected here, which guarantees the joined string below ends in a
        // comma that substring can drop.
        if(materialIds.length <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);

                String ids = "";
                for(int i=0; i<materialIds.length;i++){
                    // Each id is followed by a comma; ids "3" and "7" build "3,7,".
                    ids += materialIds[i] + ",";
                }

                // Drops the final comma, so "3,7," becomes "3,7".
                String idsString = ids.substring(0,ids.length()-1);

                params.put("methodName", "SdkSearchMix");
                params.put("material_ids",idsString);
                RequestSender.sendRequest("apiSearchMix",params,callback);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiSceneDishes(int sceneId, int page, int size, ZCApiReqCallback callback) {
        // Checks all three values at once and returns early on any non-positive one.
        if(page <= 0 || size <= 0 || sceneId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
            return;
        }
        try{
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            params.put("methodName", "SdkSceneDishes");
            params.put("page",String.valueOf(page));
            params.put("size",String.valueOf(size));
            params.put("scene_id",String.valueOf(sceneId));
            RequestSender.sendRequest("apiSceneDishes",params,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void apiTopList(int page, int size, ZCApiReqCallback callback) {
        // Page and size must both be positive.
        if(page <= 0 || size <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkTopList");
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));
                RequestSender.sendRequest("apiTopList",params,callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void apiPlayVoucher(int videoType, int id, String dishesType, ZCApiReqCallback callback) {
        // Only videoType and id are checked; dishesType is sent as given.
        if(videoType <=0 || id <=0 ){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkPlayVoucher");
                params.put("videoType",String.valueOf(videoType));
                params.put("id",String.valueOf(id));
                params.put("dishesType",dishesType);
                RequestSender.sendRequest("apiPlayVoucher",params,callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiPlayVoucher(int videoType, int id, ZCApiReqCallback callback) {
        if(videoType <=0 || id <=0 ){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkPlayVoucher");
                params.put("videoType",String.valueOf(videoType));
                params.put("id",String.valueOf(id));
                // The separate tag "apiPlayVoucher1" keeps this overload from cancelling the
                // three-argument one, and the reverse, although both send SdkPlayVoucher.
                RequestSender.sendRequest("apiPlayVoucher1",params,callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiGetDiseaseCategory(int catId, ZCApiReqCallback callback) {
        // Rejects zero and negative category ids.
        if(catId <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkGetDiseaseCategory");
                params.put("cat_id",String.valueOf(catId));
                RequestSender.sendRequest("apiGetDiseaseCategory",params,callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiGetDishesByDisease(int diseaseId, int page, int size, ZCApiReqCallback callback) {
        // All three values must be positive.
        if(diseaseId <= 0 || page <=0 || size <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();
                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("methodName", "SdkGetDishesByDisease");
                params.put("disease_id",String.valueOf(diseaseId));
                params.put("page",String.valueOf(page));
                params.put("size",String.valueOf(size));

                RequestSender.sendRequest("apiGetDishesByDisease",params,callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiGetUserCollectedList(int uid, int dataType, int page, int size, ZCApiReqCallback callback) {
        // Only uid and dataType cause rejection; page and size are corrected below instead.
        if(uid <= 0 || dataType <= 0){
            callback.failCallback(new ZCApiException("10003","参数不合法"));
        }else{
            try{
                params = new HashMap<>();

                params.put("appid", appId);
                params.put("appkey", appKey);
                params.put("uid",String.valueOf(uid));
                params.put("dataType",String.valueOf(dataType));

                // Values below 1 are clamped rather than rejected; page 0 or -5 is sent as "1",
                // and page 3 as "3". Size is handled the same way.
                if(page < 1){
                    params.put("page",String.valueOf("1"));
                }else{
                    params.put("page",String.valueOf(page));
                }
                if(size < 1){
                    params.put("size",String.valueOf("1"));
                }else{
                    params.put("size",String.valueOf(size));
                }

                params.put("methodName", "SdkGetUserCollections");

                RequestSender.sendRequest("apiGetUserCollectedList",params,callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiDeviceUnBindZCUser(int uid, ZCApiReqCallback callback) {
        // uid is sent without validation, and the fixed action "unbind" selects the unbinding
        // behaviour of SdkBindDeviceAndUser.
        try{
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            params.put("uid",String.valueOf(uid));
            params.put("action","unbind");
            params.put("methodName", "SdkBindDeviceAndUser");

            RequestSender.sendRequest("apiGetUserCollectedList",params,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void apiGetBindedUsers(ZCApiReqCallback callback) {
        // Sends only the app id, key and methodName; RequestSender adds the device fields that
        // identify this terminal.
        try{
            params = new HashMap<>();
            params.put("appid", appId);
            params.put("appkey", appKey);
            params.put("methodName", "SdkDeviceBindInfo");
            RequestSender.sendRequest("apiGetBindedUsers",params,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap apiGetBindZCUserQrCode(String deviceId, int width, int height) {
        // An empty or null deviceId, or a non-positive width or height, returns null without
        // building a URL.
        if(TextUtils.isEmpty(deviceId) || width <= 0 || height <= 0){
            return null;
        }else{
            // deviceId is appended to the query string exactly as given.
            String url = "https://api.cookbook.example?methodName=LinkToBind&deviceId="+deviceId;
            Logger2.error("ZCApiRequest","qrocode url="+url);
            // Returns whatever QrCodeGenerator.createQrCode produces for this URL at the requested
            // pixel size.
            return QrCodeGenerator.createQrCode(url,width,height);
        }
    }
}
