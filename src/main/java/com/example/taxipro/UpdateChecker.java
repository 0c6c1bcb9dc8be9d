/*
 * Checks a remote JSON manifest for a newer build of the app and offers to update. check reads the
 * installed version code and fetches the manifest asynchronously over one shared OkHttp client,
 * then compares codes on the callback thread. Only when the remote code is higher and an http link
 * exists does it move to the UI thread and call prompt. The prompt's update and site buttons open
 * a link, stop LocationService and close the task shortly after. Every failure along the way is
 * only logged.
 */
package com.example.taxipro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * All members are static, and check is the only public entry point.
 */
public final class UpdateChecker {

    private static final String TAG = "UPD";

    private static final String JSON_URL = "https://updates.example/updates.json";

    // Заеднички HTTP клиент
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .build();

    /** Стартувај проверка. */
    public static void check(final Activity activity) {
        // Read on the calling thread before the request so the callback can compare against it.
        final long localCode = getLocalCode(activity);

        // заобиколи кеш: додај t=timestamp
        final String url = JSON_URL + "?t=" + System.currentTimeMillis();

        Request req = new Request.Builder()
                .url(url)
                .header("Cache-Control", "no-cache")
                .build();

        // enqueue runs the call off the main thread, and both callbacks run on OkHttp worker
        // threads, so UI work has to be posted.
        HTTP.newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.w(TAG, "updates.json fetch fail", e);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx or bodiless response ends the check with only a log line.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.w(TAG, "updates.json bad HTTP: " + response.code());
                    return;
                }
                String body = response.body().string().trim();
                Log.d(TAG, "updates.json = " + body);

                try {
                    JSONObject root = new JSONObject(body);

                    // Подржи и формат { "latest": {...} } и директно {...}
                    final JSONObject latest = root.has("latest") ? root.getJSONObject("latest") : root;

                    // Prefers versionCode, falls back to code, and otherwise uses -1. -1 never
                    // exceeds a local code of 0 or more, so no prompt follows.
                    long remoteCode = latest.optLong("versionCode", latest.optLong("code", -1));
                    // Without a versionName, a positive code serves as the name, so 42 gives "42".
                    // Otherwise the name is empty and prompt leaves out that line.
                    String versionName = latest.optString("versionName", (remoteCode > 0) ? String.valueOf(remoteCode) : "");
                    // apkUrl falls back to url and is null if neither key is present.
                    String apkUrl = latest.optString("apkUrl", latest.optString("url", null));
                    String siteUrl = latest.optString("siteUrl", "https://updates.example");
                    String notes = latest.optString("notes", "");
                    boolean mandatory = latest.optBoolean("mandatory", false);

                    // Example: local 41 with remote 42 and an apkUrl starting with http shows the
                    // prompt. Remote 41, or a link not starting with http, only logs.
                    if (remoteCode > localCode && apkUrl != null && apkUrl.startsWith("http")) {
                        // The dialog must be built on the UI thread, hence runOnUiThread.
                        activity.runOnUiThread(() ->
                                prompt(activity, apkUrl, siteUrl, versionName, remoteCode, localCode, notes, mandatory));
                    } else {
                        Log.d(TAG, "No update: local=" + localCode + " remote=" + remoteCode);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updates.json parse error", e);
                }
            }
        });
    }

    /** Вчитај ја локалната верзија (versionCode) */
    private static long getLocalCode(Activity a) {
        try {
            // API 28 and later expose the long version code, while older devices read the int
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return a.getPackageManager()
                        .getPackageInfo(a.getPackageName(), 0)
                        .getLongVersionCode();
            } else {
                @SuppressWarnings("deprecation")
                int code = a.getPackageManager()
                        .getPackageInfo(a.getPackageName(), 0)
                        .versionCode;
                return code;
            }
        } catch (Exception e) {
            // If the package lookup fails, the local code is 0, so any positive remote code counts
            // as newer.
            return 0L;
        }
    }

    /** Дијалог за нова верзија */
    private static void prompt(final Activity activity,
                               final String apkUrl,
                               final String siteUrl,
                               final String versionName,
                               final long remoteCode,
                               final long localCode,
                               final String notes,
                               final boolean mandatory) {

        StringBuilder msg = new StringBuilder();
        // With name 1.5, code 42, local 41 and notes, the message reads "Версия: 1.5", then "Код:
        // 42 (текущ: 41)", then a blank line and the notes.
        if (versionName != null && !versionName.isEmpty()) {
            msg.append("Версия: ").append(versionName).append("\n");
        }
        msg.append("Код: ").append(remoteCode)
                .append(" (текущ: ").append(localCode).append(")");
        if (notes != null && !notes.isEmpty()) {
            msg.append("\n\n").append(notes);
        }

        AlertDialog dlg = new AlertDialog.Builder(activity)
                .setTitle("Налична е нова версия")
                .setMessage(msg.toString())
                .setPositiveButton("Обнови", (d, w) -> {
                    // 1) отвори го .apk линкот
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                    // The viewer is started first. The service is then stopped, and the task is
                    // closed after a 350 ms delay on the main looper.
                    activity.startActivity(i);

                    // 2) запри ја LocationService пред гаснење
                    try { activity.stopService(new Intent(activity, LocationService.class)); } catch (Exception ignored) {}

                    // 3) затвори ја апликацијата
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // finishAndRemoveTask closes this activity and removes its task from
                        // recents.
                        activity.finishAndRemoveTask();
                    }, 350);
                })
                .setNeutralButton("Сайт", (d, w) -> {
                    // A null or empty siteUrl falls back to the default site.
                    String url = (siteUrl != null && !siteUrl.isEmpty()) ? siteUrl : "https://updates.example";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);

                    try { activity.stopService(new Intent(activity, LocationService.class)); } catch (Exception ignored) {}
                    new Handler(Looper.getMainLooper()).postDelayed(() -> activity.finishAndRemoveTask(), 350);
                })
                .setNegativeButton(mandatory ? "Затвори" : "По-късно", (d, w) -> d.dismiss())
                .create();

        // Outside taps and Back cannot cancel the dialog, so the user has to press one of the
        // three buttons.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);

        // блокирај Back кога е mandatory
        dlg.setOnKeyListener((d, keyCode, event) -> (mandatory && keyCode == KeyEvent.KEYCODE_BACK));

        dlg.show();
    }
}
