/*
 * Keeps a WebSocket to the signal server alive for LocationService. On open it authenticates with
 * the driver id, then pings every 20 seconds. A "refresh_signals" message makes the service reload
 * signals. Any close not started by closeManually schedules a reconnect after 5 seconds. The
 * handlers bind to the Looper of the thread that constructs the client.
 */
package com.example.taxipro;

import android.os.Handler;
import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class SignalWebSocketClient extends WebSocketClient {

    private final LocationService locationService;
    private final int driverId;
    /**
     * The no-argument Handler constructor needs a Looper on the constructing thread and throws
     * otherwise.
     */
    private Handler reconnectHandler = new Handler();
    private Handler pingHandler = new Handler();
    private boolean isManuallyClosed = false;

    public SignalWebSocketClient(URI serverUri, LocationService locationService, int driverId) {
        super(serverUri);
        this.locationService = locationService;
        this.driverId = driverId;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d("WebSocket", "Връзка отворена!");
        // Auth is sent first, e.g. {"type":"auth","driver_id":7}, so the server knows the driver
        // before any ping arrives.
        sendAuth();
        startPing();
    }

    @Override
    public void onMessage(String message) {
        Log.d("WebSocket", "Получено: " + message);

        // Matching ignores case and surrounding whitespace, so "Refresh_Signals\n" still triggers
        // a refresh.
        switch (message.trim().toLowerCase()) {
            case "refresh_signals":
                locationService.refreshSignals();
                break;

            case "pong":
                Log.d("WebSocket", "Получен pong");
                break;

            default:
                Log.w("WebSocket", "Непознато съобщение: " + message);
                break;
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("WebSocket", "Затворена връзка: " + reason);
        stopPing();
        // Errors do not reconnect by themselves; only this close path schedules a retry, and
        // stopPing first ensures no ping loop outlives the connection.
        if (!isManuallyClosed) {
            attemptReconnect();
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.e("WebSocket", "Грешка", ex);
    }

    private void sendAuth() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "auth");
            json.put("driver_id", driverId);
            send(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPing() {
        pingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOpen()) {
                    send("{\"type\":\"ping\"}");
                    // The ping re-posts itself only while the socket is open, so the loop ends at
                    // the first tick after the connection drops.
                    pingHandler.postDelayed(this, 20000); // на 20 сек
                }
            }
        }, 20000);
    }

    private void stopPing() {
        pingHandler.removeCallbacksAndMessages(null);
    }

    private void attemptReconnect() {
        reconnectHandler.postDelayed(() -> {
            try {
                Log.d("WebSocket", "Опит за reconnect...");
                reconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 5000);
    }

    // Ако искаш ръчно спиране
    public void closeManually() {
        // Setting the flag before close() makes the resulting onClose skip reconnecting. Nothing
        // in this class sets it back to false.
        isManuallyClosed = true;
        stopPing();
        close();
    }
}
