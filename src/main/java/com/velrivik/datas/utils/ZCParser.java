/*
 * Turns JSON response strings into the app's menu objects: one category id, lists of Menu, a
 * MenuMaterial and a list of MenuStep. Every public parser first requires the top-level "code" to
 * equal "0" and then reads the nested "data" object. Each parser returns null on empty input or on
 * any other code. JSON errors are printed and swallowed, so a caller can get null or a list or
 * object holding whatever was built before the failure. The methods share only the key-name
 * constants and keep no state, so they can be called in any order.
 */
package com.velrivik.datas.utils;

import android.text.TextUtils;
import android.util.Log;

import com.velrivik.business.utils.ConvertUtils;
import com.velrivik.common.utils.ObjectUtils;
import com.velrivik.common.utils.StringUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.menu.MenuMaterial;
import com.velrivik.datas.db.menu.MenuStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.velrivik.datas.utils
 * Use 数据封装
 */
public class ZCParser {

    /**
     * Success result code, compared as a string through StringUtils.equals; any other value makes
     * a parser log it and return null.
     */
    private static final String CODE_SUCCESS_VALUE = "0";
    /**
     * Trailing punctuation marks that parseSearch strips from a description; a match removes every
     * occurrence of that mark in the text, not only the last one.
     */
    public static final String REPLACE_1 = "…";
    public static final String REPLACE_2 = "。…";
    public static final String REPLACE_3 = "……";
    public static final String REPLACE_4 = "。……";
    public static final String REPLACE_5 = "。";

    /**
     * Picks one sub-category id: the first top-level entry whose text contains "家常菜", else the
     * first entry, then inside it the first child whose text contains "肉", else the first child.
     * For example, with parents [A, 家常菜] and children [鱼, 猪肉] it returns the id of 猪肉. Returns
     * null on empty input, a non-"0" code, an empty array or any JSON error.
     */
    public static String parseCategory(String category) {

        if (StringUtils.isEmpty(category)) return null;

        try {
            JSONObject jsonObject = new JSONObject(category);
            String code = jsonObject.getString(CODE);
            if (!StringUtils.equals(code, CODE_SUCCESS_VALUE)) {
                Log.d("ZCParser", "请求菜谱分类失败，结果码：" + code);
                return null;
            }

            // org.json getters throw JSONException for a missing key instead of returning null, so
            // a missing "data" ends in the catch block and the method returns null.
            JSONObject data = jsonObject.getJSONObject(DATA);
            if (data == null) return null;

            JSONArray dataArray = data.getJSONArray(DATA);
            if (dataArray == null || dataArray.length() <= 0) return null;

            JSONObject parentObject = null;

            // The break keeps the first match, so several matching names resolve to the earliest
            // entry.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                String text = object.getString(TEXT);
                if (text.contains("家常菜")) {
                    parentObject = object;
                    break;
                }
            }

            // 未找到时取第一个分类
            if (ObjectUtils.isNull(parentObject)) {
                parentObject = dataArray.getJSONObject(0);
            }

            // Children sit under the same "data" key one level down; a parent without that array
            // throws and the method yields null.
            JSONArray children = parentObject.getJSONArray(DATA);
            if (children == null || children.length() <= 0) return null;

            JSONObject childObject = null;

            for (int i = 0; i < children.length(); i++) {
                JSONObject object = children.getJSONObject(i);
                String text = object.getString(TEXT);
                if (text.contains("肉")) {
                    childObject = object;
                    break;
                }
            }

            // 未找到时取第一个子分类
            if (ObjectUtils.isNull(childObject)) {
                childObject = children.getJSONObject(0);
            }

            return childObject.getString(ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * JSON key names shared by the parsers; TEXT is the key read for category names.
     */
    private static final String CODE = "code";
    private static final String MSG = "msg";
    private static final String DATA = "data";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE = "image";
    private static final String TAG_IS_SELF_DEFINE = "tag_isselfdefine";
    private static final String CONTENT = "content";
    private static final String DISHES_ID = "dishes_id";
    private static final String STEP = "step";
    private static final String DISHES_STEP_IMAGE = "dishes_step_image";
    private static final String DISHES_STEP_DESC = "dishes_step_desc";
    private static final String DISHES_STEP_ORDER = "dishes_step_order";

    private static final String VERSION = "version";
    private static final String ID = "id";
    private static final String TEXT = "text";
    private static final String TYPE = "text";
    private static final String ORDER = "order";
    private static final String PAGE = "page";
    private static final String COUNT = "count";
    private static final String TOTAL = "total";

    /**
     * 推荐菜
     */
    public static List<Menu> parseTopList(String topList) {
        // Builds one Menu per entry of data.data from dishes_id, content, image and title. The
        // list is created on the first entry, and a JSON error part-way returns the menus built so
        // far.
        if (StringUtils.isEmpty(topList)) return null;

        List<Menu> menus = null;
        try {
            JSONObject jsonObject = new JSONObject(topList);
            String code = jsonObject.getString(CODE);
            if (!StringUtils.equals(code, CODE_SUCCESS_VALUE)) {
                Log.d("ZCParser", "请求菜谱分类失败，结果码：" + code);
                return null;
            }

            JSONObject data = jsonObject.getJSONObject(DATA);
            if (data == null) return null;

            JSONArray dataArray = data.getJSONArray(DATA);
            if (dataArray == null || dataArray.length() <= 0) return null;
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);

                if (menus == null) {
                    menus = new ArrayList<>();
                }
                Menu menu = new Menu();
                // dishes_id is read as a string and parsed with Long.valueOf; a non-numeric id
                // throws NumberFormatException, which the JSONException catch does not cover.
                menu.setLocalId(Long.valueOf(object.getString(DISHES_ID)));
                menu.setMenuContent(object.getString(CONTENT));
                menu.setMenuImageUri(object.getString(IMAGE));
                menu.setMenuName(object.getString(TITLE));
                menus.add(menu);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menus;

    }

    private static final String TITLE = "title";
    private static final String MATERIAL = "material";
    private static final String MATERIAL_IMAGE = "material_image";
    private static final String MATERIAL_NAME = "material_name";
    private static final String MATERIAL_WEIGHT = "material_weight";

    /**
     * 菜谱的用料图片及用料名称、重量
     */
    public static MenuMaterial parseDishesMaterial(String str) {
        // Returns a MenuMaterial with the image from data.material_image and a map from
        // material_name to material_weight. An empty material array returns the object with its
        // image and no map set; a JSON error after construction returns the partly filled object.
        if (StringUtils.isEmpty(str)) return null;

        MenuMaterial menuMaterial = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            String code = jsonObject.getString(CODE);
            if (!StringUtils.equals(code, CODE_SUCCESS_VALUE)) {
                Log.d("ZCParser", "请求菜谱分类失败，结果码：" + code);
                return null;
            }

            JSONObject data = jsonObject.getJSONObject(DATA);
            if (data == null) return null;

            menuMaterial = new MenuMaterial();
            menuMaterial.setImage(data.getString(MATERIAL_IMAGE));

            JSONArray materials = data.getJSONArray(MATERIAL);
            if (materials == null || materials.length() <= 0) return menuMaterial;
            Map<String, String> menuMaterialMap = null;
            for (int i = 0; i < materials.length(); i++) {
                JSONObject object = materials.getJSONObject(i);
                if (menuMaterialMap == null) {
                    menuMaterialMap = new HashMap<>();
                }
                // A repeated material_name keeps the weight of its last occurrence, and HashMap
                // does not keep the array order.
                menuMaterialMap.put(object.getString(MATERIAL_NAME), object.getString(MATERIAL_WEIGHT));
            }
            menuMaterial.setMenuMaterialMap(menuMaterialMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return menuMaterial;
    }

    /**
     * 可编辑的 菜谱步骤集合
     */
    public static List<MenuStep> parseDishesStep(String str) {
        // Reads data.step into MenuStep objects holding the description and image; an empty step
        // array gives null rather than an empty list.
        if (StringUtils.isEmpty(str)) return null;

        List<MenuStep> steps = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            String code = jsonObject.getString(CODE);
            if (!StringUtils.equals(code, CODE_SUCCESS_VALUE)) {
                Log.d("ZCParser", "请求菜谱分类失败，结果码：" + code);
                return null;
            }

            JSONObject data = jsonObject.getJSONObject(DATA);
            if (data == null) return null;

            JSONArray dataArray = data.getJSONArray(STEP);
            if (dataArray == null || dataArray.length() <= 0) return null;

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);

                if (steps == null) {
                    steps = new ArrayList<MenuStep>();
                }
                MenuStep step = new MenuStep();
                // The title is built from the 1-based array position passed to
                // ConvertUtils.toStep, not from dishes_step_order, so steps are numbered in the
                // order the array lists them.
                step.setTitle(ConvertUtils.toStep(i+1));
                step.setContent(object.getString(DISHES_STEP_DESC));
                step.setImageUrl(object.getString(DISHES_STEP_IMAGE));
                steps.add(step);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return steps;
    }

    /**
     * 搜索记录
     */
    public static List<Menu> parseSearch(String search) {
        // Same shape as parseTopList, but reads description instead of content, trims trailing
        // punctuation, and also stores dishes_id as the string menu id.
        if (StringUtils.isEmpty(search)) return null;

        List<Menu> menus = null;
        try {
            JSONObject jsonObject = new JSONObject(search);
            String code = jsonObject.getString(CODE);
            if (!StringUtils.equals(code, CODE_SUCCESS_VALUE)) {
                Log.d("ZCParser", "请求菜谱分类失败，结果码：" + code);
                return null;
            }

            JSONObject data = jsonObject.getJSONObject(DATA);
            if (data == null) return null;

            JSONArray dataArray = data.getJSONArray(DATA);
            if (dataArray == null || dataArray.length() <= 0) return null;
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);

                if (menus == null) {
                    menus = new ArrayList<>();
                }
                Menu menu = new Menu();
                menu.setLocalId(Long.valueOf(object.getString(DISHES_ID)));
                String desc = object.getString(DESCRIPTION);
                // The first matching branch wins and replace removes every occurrence. For
                // example, "鲜香。…" ends with "。…" and becomes "鲜香"; "好吃……" takes the "…" branch,
                // which removes both marks to give "好吃"; "a…b…" becomes "ab".
                if (!TextUtils.isEmpty(desc)) {
                    if (desc.endsWith(REPLACE_2)) {
                        desc = desc.replace(REPLACE_2, "");
                    } else if (desc.endsWith(REPLACE_1)) {
                        desc = desc.replace(REPLACE_1, "");
                    } else if (desc.endsWith(REPLACE_3)) {
                        desc = desc.replace(REPLACE_3, "");
                    } else if (desc.endsWith(REPLACE_4)) {
                        desc = desc.replace(REPLACE_4, "");
                    } else if (desc.endsWith(REPLACE_5)) {
                        desc = desc.replace(REPLACE_5, "");
                    }
                }
                menu.setMenuContent(desc);
                menu.setMenuImageUri(object.getString(IMAGE));
                menu.setMenuName(object.getString(TITLE));
                // The same dishes_id fills both the numeric local id and the string menu id.
                menu.setMenuId(object.getString(DISHES_ID));
                menus.add(menu);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menus;
    }

    private static final String ZISE = "size";
    private static final String PLAY = "play";
    private static final String COOKING_TIME = "cooking_time";
    private static final String CREATE_DATE = "create_date";
    private static final String FAVORITE = "favorite";
    private static final String TAGS_INFO = "tags_info";
    private static final String TIMESTAMP = "timestamp";
}
