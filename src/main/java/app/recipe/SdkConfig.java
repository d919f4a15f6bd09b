/*
 * Holds SDK-wide constants and a few mutable static settings: server base URLs, the app id, the
 * SDK version, device-parameter map keys, error codes with their messages, and string action
 * identifiers grouped in ApiAction. debugDefault seeds Logger2's enabled flag when that class
 * loads, and DeviceInfoKey supplies the keys that DeviceInfo.buildDeviceParams fills.
 */
package app.recipe;

public class SdkConfig {

    /**
     * Final, so it cannot change at run time, unlike debugDefault.
     */
    public static final boolean DEBUG = false;
    /**
     * Read once when Logger2 initializes; setting it afterwards does not change logging, while
     * Logger2.enable and disable do.
     */
    public static boolean debugDefault = false;

    public static final String API_URL = "https://api.recipes.example";
    public static final String TEST_API_URL = "http://203.0.113.10:8090";
    public static final String API_URL_SECONDARY = "https://api.recipes.example";

    public static boolean sdkEnabled = true;
    public static String appId = "YOUR_APP_ID";
    // sdk version
    public static final String VERSION_NAME = "1.0.6";

    /**
     * The literal strings used as keys in the DeviceInfo.buildDeviceParams map, so changing a
     * value changes that map's keys.
     */
    public static final class DeviceInfoKey {
        public static final String MAC_ADDRESS_KEY = "mac_address";
        /**
         * Key under which that map stores the IMEI.
         */
        public static final String IDENTIFIED_INFO_KEY = "identifed_info";
        public static final String SERIAL_ID_KEY = "serial_id";
        public static final String ANDROID_ID_KEY = "android_id";
        public static final String DEVICE_TYPE_KEY = "device_type";
    }

    /**
     * Codes are strings; the 10001 to 10003 codes each pair with a message constant, while the 404
     * and 500 codes have none.
     */
    public static final class ErrorCode {
        public static final String MISSING_APP_ID_CODE = "10001";
        public static final String MISSING_APP_ID_MESSAGE = "缺少AppId";
        public static final String MISSING_APP_KEY_CODE = "10002";
        public static final String MISSING_APP_KEY_MESSAGE = "缺少AppKey";
        public static final String INVALID_PARAM_CODE = "10003";
        public static final String INVALID_PARAM_MESSAGE = "参数不合法";

        // 404
        public static final String NOT_FOUND_CODE = "404";
        // 服务器异常
        public static final String SERVER_ERROR_CODE = "500";

    }

    /**
     * Plain string identifiers; all values are distinct, so no two constants can be confused by
     * their value.
     */
    public static final class ApiAction {
        public static final String FOOD_TYPE = "SdkFoodType";
        public static final String RELATED_DISHES = "SdkRelatedDishes";
        public static final String FOOD_DETAIL = "SdkFoodDetail";

        public static final String DISHES_DETAIL = "SdkDishesDetail";
        public static final String DISHES_INGREDIENTS = "SdkDishesIngredients";
        public static final String DISHES_KNOWLEDGE = "SdkDishesKnowledge";
        public static final String DISHES_SUITABLE = "SdkDishesSuitable";
        // 菜谱搜索
        public static final String DISHES_SEARCH = "SdkDishesSearch";

        // 菜谱分类
        public static final String CATEGORY = "SdkCategory";
        public static final String CATEGORY_LIST = "SdkCategoryList";


        public static final String SCENE_DETAIL = "SdkSceneDetail";  // 主题
        public static final String SCENE_LIST = "SdkSceneList"; // 背景主题

        public static final String COURSE_LIST = "SdkCourseList";  // 专辑列表，菜单分类
        public static final String COURSE_DETAIL = "SdkCourseDetail"; // 专辑详情(厨师)

        public static final String DISHES_LIST = "SdkDishesList";  // 菜谱列表

        public static final String SEARCH_MIX = "SdkSearchMix";  //综合搜索
        public static final String SCENE_DISHES = "SdkSceneDishes";  //按场景获取菜谱

        public static final String TOP_LIST = "SdkTopList";  //排行榜
        public static final String PLAY_VOUCHER ="SdkPlayVoucher"; //即玩即用


        public static final String GET_DISEASE_CATEGORY = "SdkGetDiseaseCategory";
        public static final String GET_DISHES_BY_DISEASE = "SdkGetDishesByDisease";

        public static final String GET_USER_COLLECTIONS = "SdkGetUserCollections";

        public static final String BIND_DEVICE_AND_USER = "SdkBindDeviceAndUser";
        public static final String DEVICE_BIND_INFO = "SdkDeviceBindInfo";

    }

}
