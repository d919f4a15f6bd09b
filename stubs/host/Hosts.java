package host;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts every host the app talks to, on 127.0.0.1, as stand-ins for hosts that can't be had
 * here: the MQTT broker ({@link Broker}, real Moquette), the cloud HTTP and data APIs
 * ({@link CloudHost}, {@link DataTables}), the appliances behind the broker ({@link Appliances}),
 * the recipe APIs ({@link RecipeHost}) and the SOAP repair service ({@link RepairHost}), and tells
 * their URLs. Two appliances are known to the cloud from the start, unbound:
 * {@link #DEVICE_1} and {@link #DEVICE_2}.
 *
 * <pre>
 * Hosts hosts = Hosts.start();           // free ports; Hosts.start(mqtt, cloud, recipe, repair) for given ones
 * hosts.urls();                          // {mqtt, cloud, data, recipe, cookbook, repair}
 * hosts.close();
 * </pre>
 * Run from the command line, {@link #main} starts them, prints the URLs and runs until stopped.
 */
public final class Hosts implements AutoCloseable {
    public static final String DEVICE_1 = "X8BC01000001";
    public static final String DEVICE_2 = "X8BC01000002";
    /** The interface key the app's WebServiceManager sends. */
    public static final String REPAIR_KEY = "YOUR_INTERFACE_KEY";

    public final Broker broker;
    public final CloudHost cloud;
    public final Appliances appliances;
    public final RecipeHost recipes;
    public final RepairHost repair;

    private Hosts(int mqttPort, int cloudPort, int recipePort, int repairPort) throws Exception {
        broker = new Broker(mqttPort);
        cloud = new CloudHost(cloudPort, broker.url());
        appliances = new Appliances(broker.url());
        recipes = new RecipeHost(recipePort);
        repair = new RepairHost(repairPort, REPAIR_KEY);
        addDevice(DEVICE_1, "火星人集成灶");
        addDevice(DEVICE_2, "厨房二号");
    }

    /** Starts all hosts on free ports. */
    public static Hosts start() throws Exception {
        return start(0, 0, 0, 0);
    }

    /** Starts all hosts on the given ports (0 = a free one). */
    public static Hosts start(int mqttPort, int cloudPort, int recipePort, int repairPort) throws Exception {
        return new Hosts(mqttPort, cloudPort, recipePort, repairPort);
    }

    /** The broker: tcp://127.0.0.1:port (plain MQTT). */
    public String mqttUrl() {
        return broker.url();
    }

    /** The cloud's base URL: userUrl, deviceUrl and reportUrl are this plus "/base-user-api", "/base-device-api", "/tcloud-app-back". */
    public String cloudUrl() {
        return cloud.url();
    }

    /** The cloud data API's URL (getMongoDBUrl()); the same server as the cloud. */
    public String dataUrl() {
        return cloud.url();
    }

    /** The recipe API's base URL (RecipeConstant.BASE_URL). */
    public String recipeUrl() {
        return recipes.url();
    }

    /** The cookbook list's base URL (ServerUrlManager.getCookBookUrl()), ending in "/". */
    public String cookbookUrl() {
        return recipes.url() + "/";
    }

    /** The repair service's SOAP endpoint (WebServiceManager's URL). */
    public String repairUrl() {
        return repair.url() + "/hxr2019/Module/InterfaceWeb/WebCodeList.asmx";
    }

    /** All of the above by name: mqtt, cloud, data, recipe, cookbook, repair. */
    public Map<String, String> urls() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("mqtt", mqttUrl());
        m.put("cloud", cloudUrl());
        m.put("data", dataUrl());
        m.put("recipe", recipeUrl());
        m.put("cookbook", cookbookUrl());
        m.put("repair", repairUrl());
        return m;
    }

    /** The app's host setting (system property {@code kitchen.hosts}) that points it here: name=url, comma-separated. */
    public String setting() {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : urls().entrySet()) {
            s.append(s.length() == 0 ? "" : ",").append(e.getKey()).append('=').append(e.getValue());
        }
        return s.toString();
    }

    /** A new appliance: known to the cloud (unbound) and online behind the broker; returns its device id. */
    public String addDevice(String uid, String name) throws Exception {
        appliances.add(uid);
        return cloud.addDevice(uid, name);
    }

    @Override
    public void close() {
        appliances.stop();
        cloud.stop();
        recipes.stop();
        repair.stop();
        broker.stop();
    }

    /** Starts the hosts (args: mqtt, cloud, recipe and repair ports, each optional), prints their URLs and runs until stopped. */
    public static void main(String[] args) throws Exception {
        int[] ports = new int[4];
        for (int i = 0; i < Math.min(4, args.length); i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        Hosts hosts = start(ports[0], ports[1], ports[2], ports[3]);
        Runtime.getRuntime().addShutdownHook(new Thread(hosts::close));
        for (Map.Entry<String, String> e : hosts.urls().entrySet()) {
            System.out.println(e.getKey() + "=" + e.getValue());
        }
        System.out.println("devices=" + DEVICE_1 + "," + DEVICE_2);
        Thread.currentThread().join();
    }
}
