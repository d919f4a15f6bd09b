package host;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Starts the real MQTT broker the app and the appliances meet on (stands in for the cloud's
 * broker): Moquette, in this process, plain MQTT on 127.0.0.1, nothing kept on disk. Clients log
 * in with any user and password (the app sends "app/"+token and the token).
 */
public final class Broker {
    private final Server server = new Server();
    private final int port;

    /** Starts the broker on the given port, or on a free one when port is 0. */
    public Broker(int port) throws IOException {
        this.port = port > 0 ? port : freePort();
        Properties p = new Properties();
        // Loopback only: unlike a cloud broker, only clients on this machine reach it.
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(this.port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        server.startServer(new MemoryConfig(p));
    }

    /** tcp://127.0.0.1:port */
    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    public int port() {
        return port;
    }

    public void stop() {
        server.stopServer();
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
