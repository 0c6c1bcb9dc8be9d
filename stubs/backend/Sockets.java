// Stand-in for TaxiPro's PHP backend (which can't be had here), used by the tests and the local start: the WebSocket.

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/** ws://…:3001: drivers announce themselves with auth / offline; everyone hears signals_refresh. */
final class Sockets extends WebSocketServer {

    static final String SIGNALS_REFRESH = Json.write(Json.obj("type", "signals_refresh"));

    private final Store store;

    Sockets(int port, Store store) {
        super(new InetSocketAddress(port));
        this.store = store;
        setReuseAddr(true);
    }

    void signalsRefresh() {
        broadcast(SIGNALS_REFRESH);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Object parsed;
        try {
            parsed = Json.parse(text);
        } catch (IllegalArgumentException e) {
            return;
        }
        if (!(parsed instanceof Map<?, ?> m)) return;
        Integer driverId = id(m.get("driver_id"));
        if (driverId == null) return;
        if ("auth".equals(m.get("type"))) {
            store.auth(conn, driverId);
        } else if ("offline".equals(m.get("type"))) {
            store.offline(driverId);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        store.closed(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            System.err.println("WebSocket server failed: " + ex);
            System.exit(1);
        }
    }

    @Override
    public void onStart() {
    }

    private static Integer id(Object v) {
        if (v instanceof Long l) return l.intValue();
        if (v instanceof String s) {
            try {
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
