/*
 * Shows the taxi stands near the driver and the driver's place in a stand queue, refreshing every
 * five seconds while the screen is visible. The refresh handler reads the location from the
 * application object and fetches zones from the API on a worker thread. It parses the JSON into
 * Stand objects and swaps them into the adapter's list on the UI thread. updateGlobalInfo then
 * shows the queue position and a per-second elapsed timer for the first stand the driver has
 * entered. onStart begins this loop and onStop cancels both handlers; the buttons open the signal
 * screen, play ads or minimise to a bubble.
 */
package com.example.taxipro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandListActivity extends AppCompatActivity {

    private RecyclerView recycler;
    private StandAdapter adapter;

    /**
     * The adapter is built with this list instance, and loadZones refills it in place with
     * clear/addAll instead of assigning a new list.
     */
    private ArrayList<Stand> standList = new ArrayList<>();

    /**
     * Both handlers use the main looper, so the refresh tick and the timer tick run on the UI
     * thread and can touch views directly.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper());
    private Runnable refreshRunnable;

    private static final long REFRESH_INTERVAL = 5000; // 5 sec

    private TextView txtTimerGlobal;
    private TextView txtPositionGlobal;

    private Handler timerHandler = new Handler(Looper.getMainLooper());
    private Runnable timerRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_list);

        recycler = findViewById(R.id.recyclerStands);
        txtTimerGlobal = findViewById(R.id.txtTimerGlobal);
        txtPositionGlobal = findViewById(R.id.txtPositionGlobal);
        // Keeps the display awake while this window is shown, so the queue timer stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImageButton btnClose = findViewById(R.id.btnCloseStand);
        btnClose.setOnClickListener(v -> finish());

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StandAdapter(this, standList);
        recycler.setAdapter(adapter);

        ImageButton Signal = findViewById(R.id.btnBellStand);
        Signal.setOnClickListener(v -> SIGNAL());

        // Ads
        ImageButton btnAds = findViewById(R.id.btnReklamaStand);
        btnAds.setOnClickListener(v -> startAds());

        // Minimize
        ImageButton btnMinimize = findViewById(R.id.btnMinStand);

        // The minimise button is optional in the layout, so its listener is only attached when the
        // view exists.
        if (btnMinimize != null) {
            btnMinimize.setOnClickListener(v -> {

                // The bubble broadcast is sent before the task is moved back, so a receiver
                // elsewhere can show the floating bubble as the screen leaves.
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("com.example.taxipro.ACTION_SHOW_BUBBLE"));

                // If the task cannot be moved back, the home screen is launched instead;
                // FLAG_ACTIVITY_NEW_TASK is needed to start it as a separate task.
                boolean ok = moveTaskToBack(true);
                if (!ok) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);
                }
            });
        }
    }

    // ===================== SIGNAL =====================

    public void SIGNAL() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing SignalActivity in the task instead of
        // stacking a new copy on top of it.
        startActivity(
                new Intent(this, SignalActivity.class)
                        .setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
        );
    }

    // ===================== ADS =====================

    private void startAds() {

        SharedPreferences prefs =
                getSharedPreferences("driver_prefs", MODE_PRIVATE);

        String city = prefs.getString("selected_city", "");
        android.util.Log.d("ADS_START", "city=" + city);

        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.example.taxipro.ACTION_APP_BACKGROUND"));

        // For a non-empty result the holder is cleared and refilled before AdPlayerActivity
        // starts, so it holds only this batch; a null or empty result only shows a short toast.
        new AdManager(this).loadAds(ads -> {

            if (ads != null && !ads.isEmpty()) {

                AdHolder.clear();
                AdHolder.setAds(ads);

                Intent i = new Intent(this, AdPlayerActivity.class);
                startActivity(i);

            } else {
                Toast.makeText(this,
                        "\u041d\u044f\u043c\u0430 \u043d\u0430\u043b\u0438\u0447\u043d\u0438 \u0440\u0435\u043a\u043b\u0430\u043c\u0438",
                        Toast.LENGTH_SHORT).show();
            }

        });
    }

    // ===================== START / STOP =====================

    @Override
    protected void onStart() {
        super.onStart();
        // startAutoRefresh posts its first run, so together with the direct call below the zones
        // are requested right away and then again on the posted tick.
        startAutoRefresh();
        loadFromGlobalLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing both callbacks stops polling and the timer while hidden; onStart builds a fresh
        // refresh runnable next time.
        if (refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    private void startAutoRefresh() {
        // Each run schedules itself again after starting a load, so loads repeat every
        // REFRESH_INTERVAL until onStop removes the callback.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                loadFromGlobalLocation();
                refreshHandler.postDelayed(this, REFRESH_INTERVAL);
            }
        };
        refreshHandler.post(refreshRunnable);
    }

    private void loadFromGlobalLocation() {
        GlobalClass g = (GlobalClass) getApplicationContext();
        double lat = g.getLat();
        double lng = g.getLon();

        // A zero on either axis is treated as "no fix yet" and nothing is requested; the next tick
        // tries again.
        if (lat != 0 && lng != 0) {
            loadZones(lat, lng);
        } else {
            Log.d("STAND", "No location yet...");
        }
    }

    private void loadZones(double myLat, double myLng) {

        SharedPreferences prefs =
                getSharedPreferences("driver_prefs", MODE_PRIVATE);

        // A missing id falls back to "0", which is sent as driver_id=0.
        int driverId = Integer.parseInt(prefs.getString("id", "0"));
        String url = "https://api.example/taxi_api/zones_stand_list.php?driver_id="
                + driverId + "&lat=" + myLat + "&lng=" + myLng;

        // All parsing fills a local temp list off the main thread, so standList is only touched
        // later on the UI thread.
        new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Response response = client.newCall(request).execute();
                // An empty body or a status other than "ok" returns without changes, so the list
                // keeps its previous content.
                if (response.body() == null) return;

                String json = response.body().string();
                JSONObject obj = new JSONObject(json);

                if (!obj.getString("status").equals("ok")) return;

                JSONArray arr = obj.getJSONArray("zones");

                ArrayList<Stand> temp = new ArrayList<>();

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject z = arr.getJSONObject(i);

                    // The getX calls throw JSONException when a field is missing, which drops the
                    // whole batch in the catch below; entered_at is optional and becomes null when
                    // absent.
                    temp.add(new Stand(
                            z.getInt("id"),
                            z.getString("name"),
                            z.getDouble("lat"),
                            z.getDouble("lng"),
                            z.getInt("radius"),
                            z.getDouble("distance"),
                            z.getInt("total"),
                            z.getInt("my_position"),
                            z.optString("entered_at", null)
                    ));
                }

                // The list is replaced and the header recomputed together on the UI thread.
                runOnUiThread(() -> {
                    standList.clear();
                    standList.addAll(temp);
                    adapter.notifyDataSetChanged();
                    updateGlobalInfo();
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    private void updateGlobalInfo() {

        // The first stand with a non-empty enteredAt counts as the one the driver is in; with
        // myPosition 3 and total 7 it shows "3/7".
        for (Stand s : standList) {
            if (s.enteredAt != null && !s.enteredAt.isEmpty()) {

                txtPositionGlobal.setText(s.myPosition + "/" + s.total);
                txtTimerGlobal.setBackgroundColor(0xFF073863);
                txtPositionGlobal.setBackgroundColor(0xFF073863);
                startTimer(s.enteredAt);
                return;
            }
        }

        // Not in any stand: stop the running timer so it does not overwrite the reset text
        timerHandler.removeCallbacksAndMessages(null);
        txtPositionGlobal.setText("0/0");
        txtTimerGlobal.setText("--:--");
        txtTimerGlobal.setBackgroundColor(Color.TRANSPARENT);
        txtPositionGlobal.setBackgroundColor(Color.TRANSPARENT);
    }

    private void startTimer(String enteredAt) {

        // Clearing every pending timer message keeps a single ticking runnable; this runs on every
        // refresh, so the timer restarts each tick from the same enteredAt.
        timerHandler.removeCallbacksAndMessages(null);

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                    );

                    // entered_at is read as a UTC "yyyy-MM-dd HH:mm:ss" value, so the elapsed time
                    // does not depend on the device time zone.
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    long enteredMillis = sdf.parse(enteredAt).getTime();
                    long elapsed = System.currentTimeMillis() - enteredMillis;

                    // Minutes are not wrapped at an hour: elapsed 125000 ms is 125 s, which shows
                    // "2:05", and 3725 s shows "62:05".
                    long minutes = (elapsed / 1000) / 60;
                    long seconds = (elapsed / 1000) % 60;

                    txtTimerGlobal.setText(
                            String.format("%d:%02d", minutes, seconds)
                    );

                    // The next tick is scheduled only after a successful parse; a parse failure
                    // shows "--:--" and stops the ticking until the next refresh restarts it.
                    timerHandler.postDelayed(this, 1000);

                } catch (Exception e) {
                    txtTimerGlobal.setText("--:--");
                }
            }
        };

        timerHandler.post(timerRunnable);
    }
}
