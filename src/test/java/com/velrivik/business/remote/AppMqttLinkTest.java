/*
 * Starts a local MQTT broker on a port it picks itself and points the cloud SDK's MQTT host and
 * port at it. It sets a logged-in user by hand and connects the app's RemoteController, then
 * connects a second Paho client that acts as the appliance. One test checks that a stove command
 * from the app reaches the appliance on the user's app2dev topic in a JSON envelope. The others
 * check that retained messages the appliance publishes on its status, warning, online and
 * server2app topics reach the steam device, the warning listener, the online listener and the
 * EventBus. In setUp the appliance connects only after the app's link is up, and tearDown undoes
 * the steps in the reverse order.
 */
package com.velrivik.business.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivik.business.device.DeviceSteam;
import com.velrivik.business.global.notification.NotificationEvent;
import com.velrivik.business.remote.bean.NDeviceAlarmBean;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.business.remote.interf.DeviceOnlineListener;
import com.velrivik.business.remote.interf.IRemoteWarnningListener;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.user.BrideDexUserApi;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.Broker;

/**
 * The app's MQTT link against a real broker on 127.0.0.1: the app logs in with the cloud user,
 * sends commands to an appliance and hears what the appliance publishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class AppMqttLinkTest {
    private static final String UID = "X8BC01000001";
    /**
     * Topic root for the one device: product id, a slash, then the uid. The app2dev, status,
     * warning and online topics used below all sit under it.
     */
    private static final String TOPIC = AppMqttManager.PRODUCTID + "/" + UID;

    private Broker broker;
    private MqttClient appliance;
    private RemoteController remote;
    /**
     * Set by the EventBus subscriber onNotification and read by the polling loop on the test
     * thread, so it is held in an atomic reference.
     */
    private final AtomicReference<NotificationEvent> notification = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Built with port 0; the port actually in use is read back through port() and url() below.
        broker = new Broker(0);
        BrideDexUser.setEnvironment(BrideDexEnvironment.HOST_DEVELOP, false, false);
        BrideDexEnvironment.setMqttHost("127.0.0.1");
        // The port string carries its own leading colon, for example ":1883" for port 1883.
        BrideDexEnvironment.setMqttPort(":" + broker.port());
        BrideDexUser.initBrideDex(RuntimeEnvironment.getApplication(), "", "c1");
        TBUser user = new TBUser();
        user.setUserId("u1");
        user.setToken("t1");
        // The current user is placed directly instead of logging in, so no HTTP server is needed.
        // Its id u1 is the segment the app2dev and server2app topics below carry.
        BrideDexUserApi.getInstance().currentUser = user;

        remote = RemoteController.getInstance();
        remote.init(RuntimeEnvironment.getApplication());
        // as on the home screen, the device's topics may be asked for before the link is up
        TBDevice device = TBDevice.newTBDevice();
        device.setDeviceUid(UID);
        remote.subscribeAll(device);
        // Waits up to ten seconds for the app's client to report connected. The appliance client
        // is created only after that.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.isConnected();
            }
        });

        // The appliance is a plain client with in-memory persistence and client id "appliance". It
        // connects with default options.
        appliance = new MqttClient(broker.url(), "appliance", new MemoryPersistence());
        appliance.connect();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp in reverse: appliance first, then the app's controller and the SDK, and the
        // broker last.
        appliance.disconnect();
        remote.release();
        BrideDexUser.releaseBrideDex();
        broker.stop();
    }

    @Test
    public void stoveCommandArrivesOnApp2DevInTheEnvelope() throws Exception {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The queue is filled on Paho's callback thread and drained on the test thread. The topic
        // is root/u1/app2dev, using the user id set in setUp.
        appliance.subscribe(TOPIC + "/u1/app2dev", (topic, message) -> received.add(new String(message.getPayload(), "UTF-8")));

        // Position 2 and the value 600 are expected back as data.position and data.delay_setting.
        remote.getStoveController().sendTimerCommand(UID, 2, 600);

        // Waits up to ten seconds. A null result means nothing arrived, and the next assert fails
        // with its message.
        String payload = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no command reached the appliance", payload);
        JsonObject envelope = new JsonParser().parse(payload).getAsJsonObject();
        assertEquals("stove_setting", envelope.get("interface").getAsString());
        // Only the serial's length, 15 characters, is checked, not its content.
        assertEquals(15, envelope.get("serial").getAsString().length());
        assertTrue(envelope.get("timestamp").getAsLong() > 0);
        JsonObject data = envelope.getAsJsonObject("data");
        assertEquals(2, data.get("position").getAsInt());
        assertEquals(600, data.get("delay_setting").getAsInt());
    }

    @Test
    public void statusAndWarningsReachTheirHandlers() throws Exception {
        // Built from the uid and the steam controller. Its status is null until a status message
        // for this uid has been handled, which the loop below waits for.
        final DeviceSteam steam = new DeviceSteam(UID, remote.getSteamController());
        final AtomicReference<List<Warning>> warnings = new AtomicReference<>();
        remote.getWarningDataHandler().registerWarningListener(new IRemoteWarnningListener() {
            @Override
            public void onWarning(String uid, List<Warning> list) {
                // Warnings for any other uid are ignored, so only this device's list is kept.
                if (UID.equals(uid)) {
                    warnings.set(list);
                }
            }
        });

        // Both messages are published again until both handlers have seen them, since either one
        // may be lost while the app's subscriptions are still being made.
        publishUntil(new Callable<Boolean>() {
            public Boolean call() {
                return steam.getSteamStatus() != null && warnings.get() != null;
            }
        }, () -> {
            // publish wraps these fields in the envelope. The asserts below read back status 1,
            // temperature 96 and target 100.
            publish(TOPIC + "/status", "steam_status_notify", "{\"status\":1,\"target_temp\":100,\"temperature\":96,\"run_time\":120}");
            publish(TOPIC + "/warning", "device_warning", "[{\"code\":2006,\"title\":\"缺水\",\"description\":\"请加水\"}]");
            return null;
        });
        SteamStatus status = steam.getSteamStatus();
        assertEquals(1, (int) status.getStatus());
        assertEquals(96, (int) status.getTemperature());
        assertEquals(100, (int) status.getTargetTemp());
        // The array held one warning, so the list has one item with code 2006, and its description
        // string arrives unchanged.
        assertEquals(2006, warnings.get().get(0).getCode());
        assertEquals("请加水", warnings.get().get(0).getDescription());
        assertEquals(1, warnings.get().size());
    }

    @Test
    public void onlineStateAndServerNotificationsReachTheApp() throws Exception {
        final AtomicReference<String> online = new AtomicReference<>();
        // The listener joins its three arguments as deviceId/mcuId/state, so one string assert
        // checks all of them.
        remote.getmRemoteDeviceOnlineController().addDeviceOnlineListener(new DeviceOnlineListener() {
            @Override
            public void onDeviceOnlineChanged(String deviceId, String mcuId, int state) {
                online.set(deviceId + "/" + mcuId + "/" + state);
            }
        });
        // Registers this test so onNotification receives NotificationEvents. It is unregistered
        // right after the wait, before the asserts.
        EventBus.getDefault().register(this);

        publishUntil(new Callable<Boolean>() {
            public Boolean call() {
                return online.get() != null && notification.get() != null;
            }
        }, () -> {
            // Online status does not use the publish envelope: a common block carries the uid, and
            // a data block carries the mcu id and online 0. The message is retained.
            appliance.publish(TOPIC + "/online/status",
                    ("{\"common\":{\"uid\":\"" + UID + "\"},\"data\":{\"deviceId\":\"mcu1\",\"online\":0}}").getBytes("UTF-8"), 0, true);
            // server2app sits under the user id alone, not under the device topic. The uid travels
            // in common, and the alarm in data.
            appliance.publish("u1/server2app", ("{\"common\":{\"uid\":\"" + UID + "\"},\"data\":{\"interface\":\"deviceAlarm\","
                    + "\"type\":7,\"id\":\"a1\",\"text\":{\"code\":3001,\"title\":\"干烧\",\"description\":\"请关火\"}}}").getBytes("UTF-8"), 0, true);
            return null;
        });
        EventBus.getDefault().unregister(this);
        // The uid comes from common, mcu1 from data.deviceId and 0 from data.online.
        assertEquals(UID + "/mcu1/0", online.get());
        assertEquals(UID, notification.get().getUid());
        // The event's data is cast to the alarm bean, so any other data type fails here with a
        // ClassCastException.
        NDeviceAlarmBean alarm = (NDeviceAlarmBean) notification.get().getData();
        assertEquals("deviceAlarm", alarm.getInterfaceName());
        assertEquals(7, alarm.getType());
        assertEquals("a1", alarm.getId());
        assertEquals(3001, alarm.getText().getCode());
    }

    @Subscribe
    public void onNotification(NotificationEvent event) {
        notification.set(event);
    }

    private void publish(String topic, String interfaceName, String data) throws Exception {
        // The timestamp is fixed at 1 and the serial at "s". data is inserted as raw text, so it
        // must already be valid JSON, either an object or an array.
        String json = "{\"timestamp\":1,\"serial\":\"s\",\"interface\":\"" + interfaceName + "\",\"data\":" + data + "}";
        // retained, so it reaches the app however late its subscription completes
        appliance.publish(topic, json.getBytes("UTF-8"), 0, true);
    }

    /**
     * Publishes, and again every half second, until the condition holds: a message published while
     * the app's subscription is still being made may reach neither the subscriber nor the retained
     * store first.
     */
    private static void publishUntil(Callable<Boolean> condition, Callable<Void> publish) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked every 20 ms, but the publish call runs only on passes 0, 25, 50
        // and so on: every 25 × 20 = 500 ms.
        for (int i = 0; !condition.call(); i++) {
            // Checked before each pass, so a condition still false after ten seconds fails with
            // "timed out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (i % 25 == 0) {
                publish.call();
            }
            Thread.sleep(20);
        }
    }

    /**
     * Same loop as publishUntil without publishing: it polls every 20 ms and fails after ten
     * seconds.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
