package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the kitchen appliances behind the broker: one broker client per device uid, each
 * device a stove (burners 1 and 2), a steamer, a range hood / air guard (the "ventilator"), a light
 * and an oil-box reminder. It takes the app's commands on "{product}/{uid}/{user}/app2dev"
 * (stove_setting, stove_clock_add/_delete, steam_setting, ventilator_setting, light_setting,
 * oil_remind_setting and each *_query) in the app's envelope {timestamp, serial, interface, data},
 * applies them to its state and publishes "*_status_notify" on "{product}/{uid}/status" whenever
 * the state changes: timers count down, the steamer heats up and counts its run time, a finished
 * timer turns its part off. Warnings go out as device_warning on "{product}/{uid}/warning" (the
 * whole list of current faults each time) and the online state on "{product}/{uid}/online/status"
 * when asked to ({@link #raiseWarning},
 * {@link #setOnline}); what a person does at the appliance itself is {@link #setBurner} and
 * {@link #startHood}. Its clock ticks once a second; {@link #advance} runs it on at once.
 */
public final class Appliances {
    /** The product id the app's AppMqttManager.PRODUCTID holds unless something sets it. */
    public static final String PRODUCT_ID = "YOUR_PRODUCT_ID";

    private final String brokerUrl;
    private final Map<String, Appliance> devices = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "appliance-clock");
        t.setDaemon(true);
        return t;
    });

    Appliances(String brokerUrl) {
        this.brokerUrl = brokerUrl;
        clock.scheduleAtFixedRate(() -> {
            for (Appliance a : devices.values()) {
                a.tick(1);
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** Powers on the appliance with this uid (it connects to the broker and is online). */
    public void add(String uid) throws MqttException {
        if (!devices.containsKey(uid)) {
            devices.put(uid, new Appliance(uid));
        }
    }

    /** Runs the appliance's clock on by this many seconds now. */
    public void advance(String uid, int seconds) {
        get(uid).tick(seconds);
    }

    /** The appliance raises a fault: device_warning with all its faults {code, title, description} goes out. */
    public void raiseWarning(String uid, int code, String title, String description) {
        get(uid).raise(code, title, description);
    }

    /** The appliance's faults are mended. */
    public void clearWarnings(String uid) {
        Appliance a = get(uid);
        synchronized (a) {
            a.warnings = new JsonArray();
        }
    }

    /** Takes the appliance off the network or back on; offline it answers nothing. */
    public void setOnline(String uid, boolean online) {
        get(uid).online(online);
    }

    /** A person lights (or puts out) burner 1 or 2 at the stove. */
    public void setBurner(String uid, int position, boolean burning) {
        Appliance a = get(uid);
        synchronized (a) {
            JsonObject b = a.burner(position);
            b.addProperty("status", burning ? 1 : 0);
            b.addProperty("run_time", 0);
            b.addProperty("delay_setting", 0);
            b.addProperty("delay_time", 0);
            b.add("clocks", new JsonArray());
            a.notifyStove();
        }
    }

    /** A person starts the range hood at this fan level. */
    public void startHood(String uid, int level) {
        Appliance a = get(uid);
        synchronized (a) {
            a.hood.addProperty("status", 1);
            a.hood.addProperty("run_level", level);
            a.notifyHood();
        }
    }

    /** A copy of the appliance's state: {stove:[..], steam:{..}, ventilator:{..}, light:{..}, oil:{..}, warnings:[..], online}. */
    public JsonObject state(String uid) {
        Appliance a = get(uid);
        synchronized (a) {
            JsonObject s = new JsonObject();
            s.add("stove", a.stove.deepCopy());
            s.add("steam", a.steam.deepCopy());
            s.add("ventilator", a.hood.deepCopy());
            s.add("light", a.light.deepCopy());
            s.add("oil", a.oil.deepCopy());
            s.add("warnings", a.warnings.deepCopy());
            s.addProperty("online", a.online);
            return s;
        }
    }

    public void stop() {
        clock.shutdownNow();
        for (Appliance a : devices.values()) {
            a.link.close();
        }
    }

    private Appliance get(String uid) {
        Appliance a = devices.get(uid);
        if (a == null) {
            throw new IllegalArgumentException("no appliance " + uid);
        }
        return a;
    }

    private final class Appliance {
        final String uid;
        final MqttLink link;
        String product = PRODUCT_ID;
        boolean online = true;
        int clockIds;
        final JsonArray stove = new JsonArray();
        final JsonObject steam = new JsonObject();
        final JsonObject hood = new JsonObject();
        final JsonObject light = new JsonObject();
        final JsonObject oil = new JsonObject();
        final JsonArray curve = new JsonArray();
        JsonArray warnings = new JsonArray();

        Appliance(String uid) throws MqttException {
            this.uid = uid;
            for (int position = 1; position <= 2; position++) {
                JsonObject b = new JsonObject();
                b.addProperty("status", 0);
                b.addProperty("position", position);
                b.addProperty("run_time", 0);
                b.addProperty("delay_setting", 0);
                b.addProperty("delay_time", 0);
                b.add("clocks", new JsonArray());
                stove.add(b);
            }
            for (String k : new String[]{"status", "order_time_setting", "order_time", "run_setting", "run_time",
                    "target_temp", "machine_run_time"}) {
                steam.addProperty(k, 0);
            }
            steam.addProperty("temperature", 25);
            for (String k : new String[]{"status", "run_level", "order_time_setting", "order_time", "run_time_setting",
                    "run_time_setting_cost", "run_time", "delay_time", "delay_time_setting", "target_temp"}) {
                hood.addProperty(k, 0);
            }
            light.addProperty("warming_light", 0);
            light.addProperty("night_light", 0);
            light.add("atmosphere_light", HttpStandIn.GSON.toJsonTree(new int[]{255, 255, 255}));
            light.addProperty("atmosphere_light_enable", 0);
            oil.addProperty("day", 0);
            oil.addProperty("fireDate", 0L);
            link = new MqttLink(brokerUrl, "appliance-" + uid, this::onMessage);
            link.subscribe("+/" + uid + "/+/app2dev");
            online(true);
        }

        synchronized void online(boolean on) {
            online = on;
            JsonObject common = new JsonObject();
            common.addProperty("uid", uid);
            JsonObject data = new JsonObject();
            data.addProperty("deviceId", uid);
            data.addProperty("online", on ? 1 : 0);
            JsonObject msg = new JsonObject();
            msg.add("common", common);
            msg.add("data", data);
            link.publish(product + "/" + uid + "/online/status", msg.toString(), true);
        }

        synchronized void onMessage(String topic, String text) {
            if (!online) {
                return;
            }
            product = topic.substring(0, topic.indexOf('/'));
            JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
            JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
            String name = HttpStandIn.str(msg, "interface");
            switch (name) {
                case "stove_setting": {
                    JsonObject b = burner((int) HttpStandIn.num(data, "position", 1));
                    if (b.get("status").getAsInt() == 1) {
                        int delay = (int) HttpStandIn.num(data, "delay_setting", 0);
                        b.addProperty("delay_setting", delay);
                        b.addProperty("delay_time", 0);
                        if (delay == 0) {
                            b.add("clocks", new JsonArray());
                        }
                    }
                    notifyStove();
                    break;
                }
                case "stove_clock_add": {
                    JsonObject b = burner((int) HttpStandIn.num(data, "position", 1));
                    long time = HttpStandIn.num(data, "delay_setting", HttpStandIn.num(data, "delaySetting", 0));
                    if (b.get("status").getAsInt() == 1 && time > 0) {
                        JsonObject c = new JsonObject();
                        c.addProperty("id", ++clockIds);
                        c.addProperty("name", "提醒" + clockIds);
                        c.addProperty("delay_setting", time);
                        c.addProperty("delay_time", 0);
                        b.getAsJsonArray("clocks").add(c);
                    }
                    notifyStove();
                    break;
                }
                case "stove_clock_delete": {
                    JsonArray idList = data.has("ids") ? data.getAsJsonArray("ids") : new JsonArray();
                    for (JsonElement b : stove) {
                        Iterator<JsonElement> it = b.getAsJsonObject().getAsJsonArray("clocks").iterator();
                        while (it.hasNext()) {
                            if (idList.contains(it.next().getAsJsonObject().get("id"))) {
                                it.remove();
                            }
                        }
                    }
                    notifyStove();
                    break;
                }
                case "stove_status_query":
                    publish("stove_status_query", stove);
                    break;
                case "steam_setting":
                    steamSetting(data);
                    break;
                case "steam_status_query":
                    publish("steam_status_query", steam);
                    break;
                case "steam_temp_curve_query":
                    publish("steam_temp_curve_query", curve);
                    break;
                case "ventilator_setting":
                    hoodSetting(data);
                    break;
                case "ventilator_status_query":
                    publish("ventilator_status_query", hood);
                    break;
                case "light_setting":
                    for (String k : new String[]{"warming_light", "night_light", "atmosphere_light", "atmosphere_light_enable"}) {
                        if (data.has(k)) {
                            light.add(k, data.get(k));
                        }
                    }
                    if (data.has("atmosphere_light") && !data.has("atmosphere_light_enable")) {
                        light.addProperty("atmosphere_light_enable", 1);
                    }
                    publish("light_status_notify", light);
                    break;
                case "light_status_query":
                    publish("light_status_query", light);
                    break;
                case "oil_remind_setting":
                    oil.addProperty("day", HttpStandIn.num(data, "day", 0));
                    oil.addProperty("fireDate", HttpStandIn.num(data, "fireDate", System.currentTimeMillis()));
                    publish("oil_remind_notify", oil);
                    break;
                case "oil_remind_query":
                    publish("oil_remind_query", oil);
                    break;
                case "device_warning_query":
                    link.publish(product + "/" + uid + "/warning", envelope("device_warning_query", warnings), false);
                    break;
                default:
                    break;
            }
        }

        /** steam_setting: 3 sets a cook (ordered when order_time_setting > 0), 2 pauses, 1 resumes, 0 cancels. */
        private void steamSetting(JsonObject data) {
            int status = (int) HttpStandIn.num(data, "status", -1);
            if (status == 3) {
                int order = (int) HttpStandIn.num(data, "order_time_setting", 0);
                steam.addProperty("order_time_setting", order);
                steam.addProperty("order_time", 0); // the ordered time gone, as the steamer pages read it
                steam.addProperty("run_setting", HttpStandIn.num(data, "run_setting", 0));
                steam.addProperty("target_temp", HttpStandIn.num(data, "target_temp", 100));
                steam.addProperty("run_time", 0);
                steam.addProperty("machine_run_time", 0);
                if (data.has("menu")) {
                    steam.add("menu", data.get("menu"));
                }
                steam.addProperty("status", order > 0 ? 3 : 1);
                while (curve.size() > 0) {
                    curve.remove(0);
                }
            } else if (status == 2 && (steamStatus() == 1 || steamStatus() == 3)) {
                steam.addProperty("status", 2);
            } else if (status == 1 && steamStatus() == 2) {
                steam.addProperty("status", steam.get("order_time").getAsInt() < steam.get("order_time_setting").getAsInt() ? 3 : 1);
            } else if (status == 0) {
                steam.addProperty("status", 0);
            }
            publish("steam_status_notify", steam);
        }

        private int steamStatus() {
            return steam.get("status").getAsInt();
        }

        /** ventilator_setting: status 0 off, 1 run, 2 pause; delay_time_setting turns off after a delay; timing_task runs an air task. */
        private void hoodSetting(JsonObject data) {
            if (data.has("delay_time_setting") && !data.has("status")) {
                int delay = (int) HttpStandIn.num(data, "delay_time_setting", 0);
                int status = hood.get("status").getAsInt();
                if (status != 0) {
                    // Only a running or paused hood can be set to turn off after a delay.
                    hood.addProperty("delay_time_setting", delay);
                    hood.addProperty("delay_time", delay);
                    hood.addProperty("status", delay > 0 ? 4 : status == 4 ? 1 : status);
                }
            } else {
                int status = (int) HttpStandIn.num(data, "status", 0);
                JsonObject task = data.has("timing_task") && data.get("timing_task").isJsonObject()
                        ? data.getAsJsonObject("timing_task") : null;
                if (status == 1 && task != null && !(hood.get("timing_task") != null && hood.get("status").getAsInt() == 2
                        && HttpStandIn.str(hood.getAsJsonObject("timing_task"), "id").equals(HttpStandIn.str(task, "id")))) {
                    long work = HttpStandIn.num(task, "workTime", -1);
                    hood.add("timing_task", task);
                    hood.addProperty("run_level", HttpStandIn.num(task, "level", 1));
                    hood.addProperty("run_time_setting", work);
                    hood.addProperty("run_time_setting_cost", work);
                    hood.addProperty("run_time", 0);
                } else if (status == 1 && hood.get("run_level").getAsInt() == 0) {
                    hood.addProperty("run_level", 1);
                }
                if (status == 0) {
                    stopHood();
                } else if (status == 1 && hood.get("status").getAsInt() == 2 && hood.get("delay_time").getAsInt() > 0) {
                    hood.addProperty("status", 4); // a paused delayed stop counts down again
                } else if (status == 1 || hood.get("status").getAsInt() != 0) {
                    hood.addProperty("status", status); // a stopped hood has nothing to pause
                }
            }
            publish("ventilator_status_notify", hood);
        }

        private void stopHood() {
            hood.addProperty("status", 0);
            hood.addProperty("run_level", 0);
            hood.addProperty("delay_time", 0);
            hood.addProperty("delay_time_setting", 0);
            hood.addProperty("run_time_setting", 0);
            hood.addProperty("run_time_setting_cost", 0);
            hood.remove("timing_task");
        }

        JsonObject burner(int position) {
            for (JsonElement b : stove) {
                if (b.getAsJsonObject().get("position").getAsInt() == position) {
                    return b.getAsJsonObject();
                }
            }
            throw new IllegalArgumentException("no burner " + position);
        }

        void notifyStove() {
            publish("stove_status_notify", stove);
        }

        void notifyHood() {
            publish("ventilator_status_notify", hood);
        }

        synchronized void raise(int code, String title, String description) {
            JsonObject w = new JsonObject();
            w.addProperty("code", code);
            w.addProperty("title", title);
            w.addProperty("description", description);
            w.addProperty("time", System.currentTimeMillis());
            warnings.add(w);
            if (online) { // the whole list of current faults, as the app takes each device_warning
                link.publish(product + "/" + uid + "/warning", envelope("device_warning", warnings), false);
            }
        }

        /** The clock: timers run (a burner's and its clocks' delay_time is the time gone, as the stove page reads it), the steamer heats and counts; each change is published. */
        synchronized void tick(int seconds) {
            if (!online) {
                return;
            }
            boolean stoveChanged = false;
            for (JsonElement e : stove) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("status").getAsInt() != 1) {
                    continue;
                }
                stoveChanged = true;
                add(b, "run_time", seconds);
                List<JsonElement> done = new ArrayList<>();
                for (JsonElement c : b.getAsJsonArray("clocks")) {
                    if (add(c.getAsJsonObject(), "delay_time", seconds) >= c.getAsJsonObject().get("delay_setting").getAsInt()) {
                        done.add(c);
                    }
                }
                for (JsonElement c : done) {
                    b.getAsJsonArray("clocks").remove(c);
                }
                if (b.get("delay_setting").getAsInt() > 0 && add(b, "delay_time", seconds) >= b.get("delay_setting").getAsInt()) {
                    b.addProperty("status", 0);
                    b.addProperty("delay_time", 0);
                    b.addProperty("delay_setting", 0);
                    b.add("clocks", new JsonArray());
                }
            }
            if (stoveChanged) {
                notifyStove();
            }
            tickSteam(seconds);
            int hoodStatus = hood.get("status").getAsInt();
            if (hoodStatus == 1 || hoodStatus == 4) {
                add(hood, "run_time", seconds);
                if (hoodStatus == 4 && add(hood, "delay_time", -seconds) <= 0) {
                    stopHood();
                } else if (hoodStatus == 1 && hood.get("run_time_setting").getAsLong() > 0
                        && add(hood, "run_time_setting_cost", -seconds) <= 0) {
                    stopHood();
                }
                notifyHood();
            }
        }

        private void tickSteam(int seconds) {
            int status = steamStatus();
            int temp = steam.get("temperature").getAsInt();
            if (status == 3 && add(steam, "order_time", seconds) >= steam.get("order_time_setting").getAsInt()) {
                steam.addProperty("order_time", steam.get("order_time_setting").getAsInt());
                steam.addProperty("status", 1);
            } else if (status == 1) {
                int target = steam.get("target_temp").getAsInt();
                add(steam, "machine_run_time", seconds);
                // Heats 2 degrees a second up to the target; cook time counts once it is near.
                steam.addProperty("temperature", Math.min(target, temp + 2 * seconds));
                if (temp >= target - 5) {
                    int run = add(steam, "run_time", seconds);
                    if (run >= steam.get("run_setting").getAsInt()) {
                        steam.addProperty("run_time", steam.get("run_setting").getAsInt());
                        steam.addProperty("status", 0);
                    }
                }
                JsonObject point = new JsonObject();
                point.addProperty("time", steam.get("machine_run_time").getAsInt());
                point.addProperty("temp", steam.get("temperature").getAsInt());
                curve.add(point);
            } else if (temp > 25 && status != 2) {
                steam.addProperty("temperature", Math.max(25, temp - seconds));
                return;
            } else {
                return;
            }
            publish("steam_status_notify", steam);
        }

        private int add(JsonObject o, String key, int delta) {
            int v = o.get(key).getAsInt() + delta;
            o.addProperty(key, Math.max(0, v));
            return v;
        }

        private void publish(String name, JsonElement data) {
            link.publish(product + "/" + uid + "/status", envelope(name, data), false);
        }

        private String envelope(String name, JsonElement data) {
            JsonObject msg = new JsonObject();
            msg.addProperty("timestamp", System.currentTimeMillis());
            msg.addProperty("serial", UUID.randomUUID().toString().substring(0, 15));
            msg.addProperty("interface", name);
            msg.add("data", data.deepCopy());
            msg.addProperty("uid", uid);
            return msg.toString();
        }
    }
}
