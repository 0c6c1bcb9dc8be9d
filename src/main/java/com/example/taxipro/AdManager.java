/*
 * Collects ad slot descriptions from two sources and hands them to a caller. Image files in the
 * app's external "ads" folder are grouped by slot, and a JSON endpoint is queried using the city
 * saved in "driver_prefs". loadAds appends the server results after the local ones and delivers
 * the combined list through Callback on the main thread. Each public call starts its own thread,
 * because fetchAdsFromServer blocks while it waits for the HTTP reply.
 */
package com.example.taxipro;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdManager {

    /**
     * Shared by all instances; it is stamped when preloadAds is called, even if the fetch is then
     * skipped for lack of network.
     */
    private static long lastPreload = 0;

    private Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * Runs the same server fetch as loadAds, but the returned list is discarded here.
     */
    public void preloadAds() {

        lastPreload = System.currentTimeMillis();

        new Thread(() -> {

            if (!isInternetAvailable()) return;

            fetchAdsFromServer();

        }).start();
    }

    /**
     * Local and server ads are not merged by slot, so one slot can appear twice, once from each
     * source.
     */
    public void loadAds(Callback callback) {

        new Thread(() -> {

            List<Ad> ads = new ArrayList<>();

            File dir = new File(context.getExternalFilesDir(null), "ads");

            // =============================
            // 1. ЗАГРУЗКА ИЗ ПАПКИ
            // =============================
            if (dir.exists()) {

                File[] files = dir.listFiles();

                if (files != null) {

                    // Keyed by slot so that the portrait and landscape files of one slot fill a
                    // single Ad.
                    Map<Integer, Ad> map = new HashMap<>();

                    for (File f : files) {

                        String name = f.getName();

                        if (name.startsWith("slot_")) {

                            try {

                                // For example, "slot_3_portrait.jpg" splits into "slot", "3" and
                                // "portrait.jpg", giving slot 3 and type "portrait". Names with
                                // too few parts or a non-numeric slot throw, and that file is
                                // skipped.
                                String[] parts = name.split("_");

                                int slot = Integer.parseInt(parts[1]);
                                String type = parts[2].replace(".jpg", "");

                                Ad ad = map.get(slot);

                                if (ad == null) {
                                    // Local ads get id 0, version 0 and duration 15. An unknown
                                    // type such as "slot_2_x.png" still creates the Ad, with both
                                    // paths left null.
                                    ad = new Ad(0, "", 0, 15);
                                    ad.slot = slot;
                                    map.put(slot, ad);
                                }

                                if (type.equals("portrait")) {
                                    ad.portraitPath = f.getAbsolutePath();
                                }

                                if (type.equals("landscape")) {
                                    ad.landscapePath = f.getAbsolutePath();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // HashMap gives no order, so local ads are not sorted by slot.
                    ads.addAll(map.values());
                }
            }

            Log.d("ADS_DEBUG", "local ads=" + ads.size());

            // =============================
            // 2. ДОБАВЛЯЕМ СЕРВЕРНЫЕ
            // =============================
            if (isInternetAvailable()) {

                List<Ad> serverAds = fetchAdsFromServer();

                ads.addAll(serverAds);

                Log.d("ADS_DEBUG", "server ads=" + serverAds.size());
            }

            // The callback runs on the main looper, so it may touch UI even though the loading ran
            // on a worker thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onAdsReady(ads);
            });

        }).start();
    }

    /**
     * Returns an empty list if there is no city, no "ads" key, or an error. If an error occurs
     * partway through the loop, the ads parsed before it are kept.
     */
    private List<Ad> fetchAdsFromServer() {

        List<Ad> list = new ArrayList<>();

        try {

            String city = getCity();

            Log.d("CITY_LOAD", "city=" + city);

            // getCity defaults to "", so a driver with no saved city never triggers a request.
            if (city == null || city.trim().isEmpty()) {
                Log.e("ADS", "NO CITY → skip fetch");
                return list;
            }

            // The city is URL-encoded, and the millisecond timestamp makes each URL distinct.
            String url = "https://app.ads-server.example/taxi_api/get_ads_by_city.php?city="
                    + Uri.encode(city)
                    + "&t=" + System.currentTimeMillis();

            // The future serves as both the success and the error listener. get() without a
            // timeout blocks this thread, and Volley errors surface as an exception that is caught
            // below.
            RequestFuture<String> future = RequestFuture.newFuture();

            StringRequest request = new StringRequest(
                    Request.Method.GET,
                    url,
                    future,
                    future
            );

            Volley.newRequestQueue(context).add(request);

            String response = future.get();

            Log.d("API_RESPONSE", response);

            Log.d("ADS_DEBUG", "response=" + response);

            JSONObject obj = new JSONObject(response);

            if (!obj.has("ads")) return list;

            JSONObject adsObj = obj.getJSONObject("ads");

            // Each key is a slot number. For example, {"ads":{"4":{"portrait":"/p.jpg",...}}}
            // yields an Ad with id 4 and slot 4, and a portraitPath made of the server host plus
            // "/p.jpg".
            Iterator<String> keys = adsObj.keys();

            while (keys.hasNext()) {

                String k = keys.next();

                JSONObject adObj = adsObj.getJSONObject(k);

                Ad ad = new Ad(
                        Integer.parseInt(k),
                        "",
                        1,
                        5
                );

                ad.slot = Integer.parseInt(k);

                ad.portraitPath = "https://app.ads-server.example" + adObj.getString("portrait");
                ad.landscapePath = "https://app.ads-server.example" + adObj.getString("landscape");

                list.add(ad);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    // =============================
    // HELPERS
    // =============================

    private boolean isInternetAvailable() {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // This is null when there is no active network.
        NetworkInfo ni = cm.getActiveNetworkInfo();

        return ni != null && ni.isConnected();
    }

    private String getCity() {
        SharedPreferences prefs =
                context.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE);

        return prefs.getString("city", "");
    }

    /**
     * portraitPath and landscapePath hold either absolute local file paths or full server URLs,
     * depending on the source.
     */
    public static class Ad {
        public int id;
        public String url;
        public int version;
        public int duration;

        public int slot;

        public String portraitPath;
        public String landscapePath;
        public java.io.File file;

        public Ad(int id, String url, int version, int duration) {
            this.id = id;
            this.url = url;
            this.version = version;
            this.duration = duration;
        }
    }

    public interface Callback {
        void onAdsReady(List<Ad> ads);
    }
}
