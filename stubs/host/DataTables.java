package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the cloud data ("open DB") API that OpenAppDBManager calls on getMongoDBUrl():
 * "/mongodb-api/mongodb/base/create/ids" and the "app", "app-device" and "app-or-device" groups
 * of insert, insert/batch, del, update and query. Rows are kept per table; each row is the data
 * the app sent plus its "id", the "uid" (device) and "userId" (app user) it belongs to and its
 * "version" ("1" when inserted, one more on each update, whatever version the update names). Every
 * call but create/ids needs the Authorization token of a live session (else status 300002). Queries
 * filter by those, by "id", by the equal fields of "data", by "where" (field: [values]) and by
 * "sqlWhere" ("a like b and c = d"), sort by "sortBy" ("sort" 0 up, 1 down) and page by "page"
 * (from 1) and "pageNum"; the reply data is {rows, rowsNum} with rowsNum the count of all matches.
 */
public final class DataTables {
    /** What this API answers for a missing, expired or forced-out token (the SDK refreshes on it as on 17). */
    static final int TOKEN_INVALID = 300002;
    private final CloudHost cloud;
    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 << 20);

    DataTables(CloudHost cloud) {
        this.cloud = cloud;
    }

    /** A copy of the rows of a table (empty when the table has none). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : tables.getOrDefault(table, new LinkedHashMap<>()).values()) {
            list.add(o.deepCopy());
        }
        return list;
    }

    private String newId() {
        return String.format("%024x", ids.incrementAndGet());
    }

    void handle(HttpStandIn.Call call, String path) throws IOException {
        JsonObject in = call.json();
        String group = path.startsWith("/app-or-device/") ? "app-or-device"
                : path.startsWith("/app-device/") ? "app-device" : path.startsWith("/app/") ? "app" : "";
        String userId = cloud.userIdOfToken(call.header("Authorization"));
        if (path.equals("/base/create/ids")) {
            JsonArray list = new JsonArray();
            for (long i = HttpStandIn.num(in, "number", 1); i > 0; i--) {
                list.add(newId());
            }
            reply(call, list);
            return;
        }
        if (group.isEmpty()) {
            call.notFound();
            return;
        }
        if (userId == null) {
            CloudHost.fail(call, TOKEN_INVALID, "token invalid");
            return;
        }
        if (group.equals("app") || (group.equals("app-or-device") && !in.has("userId"))) {
            in.addProperty("userId", userId);
        }
        String table = HttpStandIn.str(in, "tableName");
        if (table.isEmpty()) {
            CloudHost.fail(call, 262, "tableName");
            return;
        }
        String op = path.substring(group.length() + 2);
        synchronized (this) {
            Map<String, JsonObject> rows = tables.computeIfAbsent(table, t -> new LinkedHashMap<>());
            switch (op) {
                case "insert":
                case "insert/batch":
                    insert(call, rows, in);
                    return;
                case "update":
                    update(call, rows, in);
                    return;
                case "del": {
                    List<String> gone = new ArrayList<>();
                    for (JsonObject row : matches(rows, in, false)) {
                        gone.add(HttpStandIn.str(row, "id"));
                    }
                    rows.keySet().removeAll(gone);
                    reply(call, result(gone));
                    return;
                }
                case "query":
                    query(call, rows, in);
                    return;
                default:
                    call.notFound();
            }
        }
    }

    private void insert(HttpStandIn.Call call, Map<String, JsonObject> rows, JsonObject in) throws IOException {
        JsonElement data = in.get("data");
        List<JsonObject> items = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                items.add(e.getAsJsonObject());
            }
        } else if (data != null && data.isJsonObject()) {
            items.add(data.getAsJsonObject());
        }
        long limit = HttpStandIn.num(in, "tableRows", 0);
        if (limit > 0 && scoped(rows, in).size() + items.size() > limit) {
            CloudHost.fail(call, 200002, "table is full (" + limit + " rows)");
            return;
        }
        List<String> added = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject row = item.deepCopy();
            String id = HttpStandIn.str(row, "id");
            if (id.isEmpty()) {
                id = newId();
                row.addProperty("id", id);
            }
            row.addProperty("version", "1");
            scope(row, in);
            rows.put(id, row);
            added.add(id);
        }
        reply(call, result(added));
    }

    private void update(HttpStandIn.Call call, Map<String, JsonObject> rows, JsonObject in) throws IOException {
        JsonElement data = in.get("data");
        List<String> changed = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            // A list updates each row named by the "id" of its item.
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject row = rows.get(HttpStandIn.str(item, "id"));
                if (row != null && inScope(row, in)) {
                    merge(row, item);
                    changed.add(HttpStandIn.str(row, "id"));
                }
            }
        } else if (data != null && data.isJsonObject()) {
            for (JsonObject row : matches(rows, in, false)) {
                merge(row, data.getAsJsonObject());
                changed.add(HttpStandIn.str(row, "id"));
            }
        }
        reply(call, result(changed));
    }

    private static void merge(JsonObject row, JsonObject item) {
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("version")) {
                row.add(e.getKey(), e.getValue());
            }
        }
        row.addProperty("version", String.valueOf(HttpStandIn.num(row, "version", 0) + 1));
    }

    private void query(HttpStandIn.Call call, Map<String, JsonObject> rows, JsonObject in) throws IOException {
        List<JsonObject> found = matches(rows, in, true);
        String sortBy = HttpStandIn.str(in, "sortBy");
        if (!sortBy.isEmpty()) {
            Comparator<JsonObject> order = Comparator.comparing(r -> sortKey(r, sortBy));
            found.sort(HttpStandIn.num(in, "sort", 0) == 1 ? order.reversed() : order);
        }
        int size = (int) Math.max(1, HttpStandIn.num(in, "pageNum", 15));
        int page = (int) Math.max(1, HttpStandIn.num(in, "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i).deepCopy());
        }
        JsonObject r = new JsonObject();
        r.add("rows", list);
        r.addProperty("rowsNum", found.size());
        reply(call, r);
    }

    private static String sortKey(JsonObject row, String field) {
        String s = HttpStandIn.str(row, field);
        try {
            return String.format("%030.6f", Double.parseDouble(s) + 1e20);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    private static void scope(JsonObject row, JsonObject in) {
        for (String key : new String[]{"uid", "userId"}) {
            if (!HttpStandIn.str(in, key).isEmpty()) {
                row.addProperty(key, HttpStandIn.str(in, key));
            }
        }
    }

    private static boolean inScope(JsonObject row, JsonObject in) {
        for (String key : new String[]{"uid", "userId"}) {
            String want = HttpStandIn.str(in, key);
            if (!want.isEmpty() && !want.equals(HttpStandIn.str(row, key))) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> scoped(Map<String, JsonObject> rows, JsonObject in) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            if (inScope(row, in)) {
                list.add(row);
            }
        }
        return list;
    }

    /** Rows in scope that match id, where, sqlWhere and (for queries) the fields of data. */
    private static List<JsonObject> matches(Map<String, JsonObject> rows, JsonObject in, boolean dataIsFilter) {
        List<JsonObject> list = new ArrayList<>();
        String id = HttpStandIn.str(in, "id");
        JsonObject where = in.has("where") && in.get("where").isJsonObject() ? in.getAsJsonObject("where") : null;
        JsonObject data = dataIsFilter && in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : null;
        for (JsonObject row : scoped(rows, in)) {
            if (!id.isEmpty() && !id.equals(HttpStandIn.str(row, "id"))) {
                continue;
            }
            if (where != null && !whereMatches(row, where)) {
                continue;
            }
            if (data != null && !fieldsMatch(row, data)) {
                continue;
            }
            if (!sqlMatches(row, HttpStandIn.str(in, "sqlWhere"))) {
                continue;
            }
            list.add(row);
        }
        return list;
    }

    private static boolean whereMatches(JsonObject row, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            boolean any = false;
            JsonArray values = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
            if (!e.getValue().isJsonArray()) {
                values.add(e.getValue());
            }
            for (JsonElement v : values) {
                any |= v.isJsonPrimitive() && v.getAsString().equals(HttpStandIn.str(row, e.getKey()));
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean fieldsMatch(JsonObject row, JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            String want = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            if (!want.equals(HttpStandIn.str(row, e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** "name like egg and isSystem = false": like is a case-blind contains, = an equal text. */
    private static boolean sqlMatches(JsonObject row, String sql) {
        if (sql.trim().isEmpty()) {
            return true;
        }
        for (String clause : sql.split("(?i)\\s+and\\s+")) {
            String[] like = clause.split("(?i)\\s+like\\s+", 2);
            String[] eq = clause.split("\\s*=\\s*", 2);
            if (like.length == 2) {
                String want = unquote(like[1]).replace("%", "").toLowerCase();
                if (!HttpStandIn.str(row, like[0].trim()).toLowerCase().contains(want)) {
                    return false;
                }
            } else if (eq.length == 2) {
                if (!unquote(eq[1]).equals(HttpStandIn.str(row, eq[0].trim()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() > 1 && (s.startsWith("'") || s.startsWith("\"")) ? s.substring(1, s.length() - 1) : s;
    }

    private static JsonObject result(List<String> ids) {
        JsonObject r = new JsonObject();
        r.add("ids", HttpStandIn.GSON.toJsonTree(ids));
        r.addProperty("num", ids.size());
        return r;
    }

    private static void reply(HttpStandIn.Call call, Object data) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("status", CloudHost.OK);
        r.add("data", HttpStandIn.GSON.toJsonTree(data));
        r.addProperty("message", "success");
        call.json(r);
    }
}
