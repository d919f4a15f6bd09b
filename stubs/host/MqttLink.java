package host;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/**
 * A broker client of the stand-in hosts (the cloud's server side and each simulated appliance):
 * Paho, plain MQTT, QoS 0; what arrives is handed on in order on a thread of its own.
 */
final class MqttLink {
    private final MqttClient client;
    private final ExecutorService inbox;

    MqttLink(String brokerUrl, String clientId, BiConsumer<String, String> onMessage) throws MqttException {
        inbox = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "mqtt-" + clientId);
            t.setDaemon(true);
            return t;
        });
        client = new MqttClient(brokerUrl, clientId, new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                inbox.execute(() -> {
                    try {
                        onMessage.accept(topic, text);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setKeepAliveInterval(30);
        client.connect(options);
    }

    void subscribe(String filter) throws MqttException {
        client.subscribe(filter, 0);
    }

    void publish(String topic, String payload, boolean retained) {
        try {
            client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 0, retained);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /** Disconnects in the background (Paho's close waits a second for its threads). */
    void close() {
        inbox.shutdownNow();
        Thread t = new Thread(() -> {
            try {
                client.disconnectForcibly(0, 100);
                client.close();
            } catch (MqttException ignored) {
                // already gone
            }
        }, "mqtt-close");
        t.setDaemon(true);
        t.start();
    }
}
