/*
 * Sends a vote on a signal to the taxi backend and reports the outcome to the caller on the
 * Android main thread. voteSignal builds a JSON body with the shared key, the signal id and an
 * action string, then posts it asynchronously through one shared OkHttp client. OkHttp runs its
 * callback on a background thread, so every result from the network path goes through runOnUi
 * before the caller's VoteCallback is touched.
 */
package com.example.taxipro;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class Api {

    private Api() {}

    private static final String BASE = "https://app.taxiservice.example/taxi_api";
    private static final String KEY = "YOUR_API_KEY";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so requests share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Receives the result of voteSignal: a readable message on any failure, or the server's
     * deleted flag and remaining count on success.
     */
    public interface VoteCallback {
        void onError(String message);
        void onSuccess(boolean deleted, int remaining);
    }

    public static void voteSignal(int id, String action, VoteCallback cb) {
        try {
            JSONObject body = new JSONObject();
            body.put("key", KEY);
            body.put("id", id);
            body.put("action", action);

            Request req = new Request.Builder()
                    .url(BASE + "/signal_vote.php")
                    .post(RequestBody.create(body.toString(), JSON))
                    .build();

            HTTP.newCall(req).enqueue(new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    runOnUi(() -> cb.onError("Мрежова грешка"));
                }
                @Override public void onResponse(Call call, Response resp) {
                    // try-with-resources closes the response on every path, including the early
                    // returns and a parse failure.
                    try (resp) {
                        // The body is read before the status check; a missing body becomes an
                        // empty string, which JSONObject then rejects as a parse error.
                        String txt = resp.body() != null ? resp.body().string() : "";
                        if (!resp.isSuccessful()) {
                            runOnUi(() -> cb.onError("HTTP " + resp.code()));
                            return;
                        }
                        JSONObject o = new JSONObject(txt);
                        String status = o.optString("status", "");
                        if (!"ok".equals(status)) {
                            // Passes the server's status text to the caller; the fallback text
                            // appears only when the status key is absent.
                            runOnUi(() -> cb.onError(o.optString("status", "грешка")));
                            return;
                        }
                        boolean deleted = o.optBoolean("deleted", false);
                        // -1 stands for a reply that carries no remaining count.
                        int remaining = o.optInt("remaining", -1);
                        runOnUi(() -> cb.onSuccess(deleted, remaining));
                    } catch (Exception ex) {
                        runOnUi(() -> cb.onError("Парс грешка"));
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building the body or request fails before enqueueing; unlike the other
            // paths, this runs on the caller's own thread.
            cb.onError("Грешка при заявката");
        }
    }

    private static void runOnUi(Runnable r) {
        // A Handler bound to the main looper queues r to run on the UI thread.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
