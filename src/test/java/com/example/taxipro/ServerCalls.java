package com.example.taxipro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * What the tests ask the stand-in backend (stubs/backend, started by Maven) directly, the way another driver's phone
 * or the admin would, and the wait for the app's own background work.
 */
final class ServerCalls {

    /**
     * A single client is shared by every call the tests make.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    static {
        // One 60-second budget covers both ports together, not each port.
        long until = System.currentTimeMillis() + 60_000;
        for (int port : new int[]{443, 3001}) {
            while (true) {
                try (Socket s = new Socket()) {
                    // Each attempt waits up to 500 ms, then retries 200 ms later until the backend
                    // accepts on both 443 and 3001.
                    s.connect(new InetSocketAddress("127.0.0.1", port), 500);
                    break;
                } catch (Exception e) {
                    if (System.currentTimeMillis() > until) throw new IllegalStateException("backend is not up");
                    sleep(200);
                }
            }
        }
    }

    private ServerCalls() {}

    /** A form POST; pairs of name and value. */
    static JSONObject post(String url, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // Arguments come in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        return call(new Request.Builder().url(url).post(body.build()).build());
    }

    static JSONObject postJson(String url, JSONObject json) {
        RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
        return call(new Request.Builder().url(url).post(body).build());
    }

    static JSONObject getJson(String url) {
        return call(new Request.Builder().url(url).build());
    }

    static String get(String url) {
        try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject call(Request request) {
        try (Response r = HTTP.newCall(request).execute()) {
            // The HTTP status is not checked. A body that is not a JSON object, or any I/O error,
            // ends the test with an AssertionError.
            return new JSONObject(r.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (where Volley, OkHttp callbacks and the app post their results) until the condition holds. */
    static void idleUntil(String what, BooleanSupplier condition) {
        // The 20-second limit applies per wait.
        long until = System.currentTimeMillis() + 20_000;
        while (true) {
            // The queued main-looper work runs before each check. The 20 ms sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > until) fail("timed out waiting for " + what);
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
