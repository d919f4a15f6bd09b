package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the recipe hosts: the recipe API of RecipeConstant.BASE_URL that recipelib's
 * ApiService calls ("/recipe/detail" by id, "/recipe/search" by keyword, "/recipe/byclass" by
 * classid, each paged by num and start, and "/recipe/class"), answering {status, msg, result}, or
 * HTTP 400 with {status 205, msg} when it has nothing,
 * and the cookbook list of ServerUrlManager.getCookBookUrl() ("menu-anon/findRecommendList", paged
 * by page and pageSize, filtered by deviceType), answering {status 200, code, msg, data:{records}}.
 * Both serve one small set of recipes it keeps (with their pages and pictures), searched and paged
 * for real; recipes can be added with {@link #addRecipe}.
 */
public final class RecipeHost extends HttpStandIn {
    private final Map<String, JsonObject> recipes = new LinkedHashMap<>();
    private final Map<String, String> classes = new LinkedHashMap<>(); // class id -> name
    private final Map<String, String> parents = new LinkedHashMap<>(); // class id -> parent id

    RecipeHost(int port) throws IOException {
        super(port);
        classes.put("1", "菜式");
        parents.put("1", "0");
        classes.put("10", "蒸菜");
        parents.put("10", "1");
        classes.put("11", "家常菜");
        parents.put("11", "1");
        classes.put("12", "汤羹");
        parents.put("12", "1");
        addRecipe("10", "X8BC01", "清蒸鲈鱼", "鲈鱼蒸8分钟，淋热油和豉油。", "鲈鱼:1条,葱:2根,姜:3片,蒸鱼豉油:2勺",
                "鲈鱼洗净划刀|鱼身铺葱姜，水开后蒸8分钟|倒掉蒸出的水，淋豉油和热油");
        addRecipe("10", "X8BC01", "蒜蓉蒸扇贝", "扇贝铺蒜蓉粉丝，大火蒸6分钟。", "扇贝:6只,蒜:1头,粉丝:1把",
                "粉丝泡软铺在扇贝上|蒜蓉炒香铺面|蒸6分钟出锅");
        addRecipe("10", "X8BC01", "鸡蛋羹", "嫩滑的蒸蛋，100度蒸10分钟。", "鸡蛋:2个,温水:200毫升,盐:少许",
                "鸡蛋打散加温水和盐|过筛盖保鲜膜|蒸10分钟");
        addRecipe("10", "X8BC01", "粉蒸排骨", "排骨裹米粉蒸40分钟。", "排骨:500克,蒸肉米粉:1袋,豆瓣酱:1勺",
                "排骨腌制半小时|裹上米粉|蒸40分钟");
        addRecipe("11", "", "番茄炒蛋", "家常快手菜。", "番茄:2个,鸡蛋:3个,糖:少许",
                "鸡蛋炒熟盛出|番茄炒出汁|倒回鸡蛋翻匀");
        addRecipe("11", "", "宫保鸡丁", "鸡丁花生米，酸甜微辣。", "鸡胸肉:300克,花生米:50克,干辣椒:6个",
                "鸡丁腌制|炸花生米|爆香辣椒后炒鸡丁，调汁翻匀");
        addRecipe("12", "X8BC01", "冬瓜排骨汤", "清淡鲜美的汤。", "排骨:300克,冬瓜:500克,姜:2片",
                "排骨焯水|加水炖40分钟|放冬瓜再炖15分钟");
        addRecipe("12", "", "紫菜蛋花汤", "五分钟出锅的汤。", "紫菜:1小把,鸡蛋:1个,虾皮:少许",
                "水开放紫菜虾皮|淋入蛋液|调味出锅");
    }

    /** Adds a recipe: materials "name:amount,..." and steps "step|step|..."; returns its id. */
    public synchronized String addRecipe(String classId, String deviceType, String name, String content,
                                         String materials, String steps) {
        String id = String.valueOf(1001 + recipes.size());
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("classid", classId);
        r.addProperty("name", name);
        r.addProperty("content", content);
        // Every recipe gets the same people count, preparation time and cooking time, whatever its
        // content.
        r.addProperty("peoplenum", "2-3人");
        r.addProperty("preparetime", "10分钟");
        r.addProperty("cookingtime", "20分钟");
        r.addProperty("tag", classes.getOrDefault(classId, ""));
        r.addProperty("deviceType", deviceType);
        // The picture links point back at this host's /pic/ path, so the recipe and each of its
        // steps share one generated picture per recipe id.
        r.addProperty("pic", url() + "/pic/" + id + ".png");
        JsonArray material = new JsonArray();
        for (String m : materials.split(",")) {
            String[] p = m.split(":", 2);
            JsonObject o = new JsonObject();
            o.addProperty("name", p[0]);
            o.addProperty("mname", p[0]);
            o.addProperty("amount", p.length > 1 ? p[1] : "");
            material.add(o);
        }
        r.add("material", material);
        JsonArray process = new JsonArray();
        for (String s : steps.split("\\|")) {
            JsonObject o = new JsonObject();
            o.addProperty("content", s);
            o.addProperty("pcontent", s);
            o.addProperty("pic", url() + "/pic/" + id + ".png");
            process.add(o);
        }
        r.add("process", process);
        recipes.put(id, r);
        return id;
    }

    @Override
    synchronized void handle(Call call) throws Exception {
        String p = call.path;
        int num = (int) Math.max(1, Math.min(100, parse(call.query.get("num"), 10)));
        int start = (int) Math.max(0, parse(call.query.get("start"), 0));
        if (p.endsWith("/recipe/detail")) {
            JsonObject r = recipes.get(call.query.getOrDefault("id", ""));
            if (r == null) {
                noData(call);
            } else {
                recipeReply(call, 0, "ok", r);
            }
        } else if (p.endsWith("/recipe/search")) {
            String keyword = call.query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : recipes.values()) {
                if (!keyword.isEmpty() && (str(r, "name") + " " + str(r, "tag") + " " + r.get("material"))
                        .toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(r);
                }
            }
            listReply(call, found, num, start);
        } else if (p.endsWith("/recipe/byclass")) {
            String classId = call.query.getOrDefault("classid", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : recipes.values()) {
                if (str(r, "classid").equals(classId) || parents.getOrDefault(str(r, "classid"), "").equals(classId)) {
                    found.add(r);
                }
            }
            listReply(call, found, num, start);
        } else if (p.endsWith("/recipe/class")) {
            JsonArray wide = new JsonArray();
            for (Map.Entry<String, String> c : classes.entrySet()) {
                if (parents.get(c.getKey()).equals("0")) {
                    JsonObject w = type(c.getKey());
                    JsonArray concrete = new JsonArray();
                    for (Map.Entry<String, String> sub : parents.entrySet()) {
                        if (sub.getValue().equals(c.getKey())) {
                            concrete.add(type(sub.getKey()));
                        }
                    }
                    w.add("list", concrete);
                    w.add("concreteTypes", concrete);
                    wide.add(w);
                }
            }
            recipeReply(call, 0, "ok", wide);
        } else if (p.endsWith("/menu-anon/findRecommendList")) {
            recommend(call);
        } else if (p.startsWith("/menu/") && recipes.containsKey(p.substring(6))) {
            JsonObject r = recipes.get(p.substring(6));
            StringBuilder html = new StringBuilder("<html><body><h1>").append(str(r, "name")).append("</h1><p>")
                    .append(str(r, "content")).append("</p><ol>");
            for (int i = 0; i < r.getAsJsonArray("process").size(); i++) {
                html.append("<li>").append(str(r.getAsJsonArray("process").get(i).getAsJsonObject(), "content")).append("</li>");
            }
            call.reply(200, "text/html", html.append("</ol></body></html>").toString());
        } else if (p.startsWith("/pic/")) {
            // No photo is kept. Each /pic/ request gets an 8x8 PNG of a single colour, with the
            // hue taken from the low byte of the path's hash. The same path always gives the same
            // colour.
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(Color.HSBtoRGB((p.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    img.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            call.reply(200, "image/png", png.toByteArray());
        } else {
            call.notFound();
        }
    }

    private JsonObject type(String id) {
        JsonObject t = new JsonObject();
        t.addProperty("classid", id);
        t.addProperty("classId", id);
        t.addProperty("name", classes.get(id));
        t.addProperty("parentid", parents.get(id));
        return t;
    }

    private void recommend(Call call) throws IOException {
        String deviceType = call.query.getOrDefault("deviceType", "");
        int page = (int) Math.max(1, parse(call.query.get("page"), 1));
        int size = (int) Math.max(1, parse(call.query.get("pageSize"), 10));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : recipes.values()) {
            if (deviceType.isEmpty() || str(r, "deviceType").equals(deviceType)) {
                JsonObject m = new JsonObject();
                m.addProperty("menuId", Integer.parseInt(str(r, "id")));
                m.addProperty("title", str(r, "name"));
                m.addProperty("menuUrl", url() + "/menu/" + str(r, "id"));
                m.addProperty("headImg", str(r, "pic"));
                m.addProperty("middleImg", str(r, "pic"));
                // Every cookbook record carries the same fixed author, is marked official and has
                // score 5. Its menuUrl leads to a bare HTML page built from the kept recipe.
                m.addProperty("author", "火星人厨房");
                m.addProperty("type", str(r, "tag"));
                m.addProperty("isOfficial", true);
                m.addProperty("score", 5);
                found.add(m);
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            records.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", found.size());
        data.addProperty("current", page);
        data.addProperty("size", size);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("code", "200");
        reply.addProperty("msg", "success");
        reply.add("data", data);
        call.json(reply);
    }

    private static void listReply(Call call, List<JsonObject> found, int num, int start) throws IOException {
        if (found.isEmpty()) {
            noData(call);
            return;
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + num); i++) {
            list.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("num", list.size());
        result.addProperty("total", found.size());
        result.add("list", list);
        recipeReply(call, 0, "ok", result);
    }

    private static void recipeReply(Call call, int status, String msg, Object result) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        reply.add("result", GSON.toJsonTree(result));
        call.json(reply);
    }

    /** "No data" (detail, search, by class) is an HTTP error whose body is {status 205, msg}, as X8Recommend reads it. */
    private static void noData(Call call) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 205);
        reply.addProperty("msg", "没有信息");
        call.reply(400, "application/json", GSON.toJson(reply));
    }

    private static long parse(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
