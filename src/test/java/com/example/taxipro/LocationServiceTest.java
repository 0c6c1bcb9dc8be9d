package com.example.taxipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * Degrees of latitude per metre, about 8.98e-6; for example 400 * METRE is about 0.0036°.
     */
    private static final double METRE = 1 / 111_320.0; // of latitude

    private String driverId;
    private ServiceController<LocationService> service;
    /**
     * Counts ACTION_SIGNALS_UPDATED broadcasts; tests take a snapshot of it and wait for it to
     * grow.
     */
    private final AtomicInteger signalLoads = new AtomicInteger();

    /** A logged-in driver with location and overlay permission, the service started as the menu starts it. */
    @Before
    public void serviceUp() {
        driverId = AdminScreensTest.register("Карач", "0898" + String.format("%06d", System.nanoTime() % 1_000_000));
        Screens.logIn(driverId, "USER");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Overlay permission is needed for the info overlay and the bubble.
        ShadowSettings.setCanDrawOverlays(true);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent i) {
                        signalLoads.incrementAndGet();
                    }
                }, new IntentFilter(LocationService.ACTION_SIGNALS_UPDATED));
        service = Robolectric.buildService(LocationService.class).create();
        // the legacy location fallback starts after 8 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
    }

    @After
    public void serviceDown() {
        // A test that already destroyed the service leaves this null.
        if (service != null) service.destroy();
        // Hides any overlay, so the next test's overlay check starts from none.
        SignalInfoOverlay.hide();
    }

    /** Four seconds later the car is at this point. */
    private static void drive(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MapScreenTest.giveLocation(lat, lon);
        // Delivers the fix before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject me() {
        return AdminToolsTest.find(AdminScreensTest.drivers(), "id", driverId);
    }

    /** The service is online on the WebSocket and has loaded the signals once. */
    private void awaitOnlineWithSignals() {
        // is_online is set by the WebSocket auth; the heartbeat alone is not awaited here.
        ServerCalls.idleUntil("the WebSocket auth", () -> me().optInt("is_online") == 1);
        ServerCalls.idleUntil("the first signal load", () -> signalLoads.get() > 0);
    }

    /** Another driver reports a signal; the server's signals_refresh makes the service load the signals again. */
    private int othersReport(String type, double lat, double lon) {
        // Snapshot taken before the report, so a load that was already counted cannot end the
        // wait.
        int loads = signalLoads.get();
        int id = SignalAlertTest.report(type, lat, lon);
        ServerCalls.idleUntil("the signals refresh", () -> signalLoads.get() > loads);
        return id;
    }

    @Test
    public void heartbeatAndWebSocketKeepThePresence() throws Exception {
        ServerCalls.idleUntil("the WebSocket auth", () -> me().optInt("is_online") == 1);
        ServerCalls.idleUntil("the heartbeat", () -> me().has("last_seen"));

        service.destroy();
        service = null;
        ServerCalls.idleUntil("the offline mark", () -> me().optInt("is_online") == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a reconnect would come after 1 s
        // Real time passes as well as looper time, so a reconnect on either clock would have shown
        // by now.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, me().optInt("is_online"));

        // A service destroyed within 8 s must not start the fallback, so this later fix must not
        // reach the app's latitude.
        Robolectric.buildService(LocationService.class).create().destroy(); // stopped before its 8 s fallback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        MapScreenTest.giveLocation(42.11, 23.11);
        shadowOf(Looper.getMainLooper()).idle();
        // Exact comparison works because a stored fix would keep this same double.
        assertFalse(((GlobalClass) RuntimeEnvironment.getApplication()).getLat() == 42.11);
    }

    @Test
    public void drivingTowardsASignalAlertsFarThenNearAndTheVoteIsCounted() throws Exception {
        double lat = 42.30, lon = 23.10;
        // 400 m away is outside alert range, so reporting here raises no alert yet.
        drive(lat + 400 * METRE, lon);
        awaitOnlineWithSignals();
        int id = othersReport("police", lat, lon);

        drive(lat + 120 * METRE, lon);
        // At 120 m the alert is the far kind, without vote buttons.
        SignalAlertActivity far = Screens.open(Screens.started(SignalAlertActivity.class));
        assertEquals("Полиция", ((TextView) far.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, far.findViewById(R.id.nearButtons).getVisibility());
        drive(lat + 90 * METRE, lon);
        // The open screen updates its distance instead of starting a new one.
        assertEquals("90 m", ((TextView) far.findViewById(R.id.txtDistance)).getText().toString());
        drive(lat + 155 * METRE, lon); // past the radius (150 m), before the alert closes (160 m)
        // Between 150 m and 160 m the shown distance is kept, not updated.
        assertEquals("90 m", ((TextView) far.findViewById(R.id.txtDistance)).getText().toString());

        drive(lat + 400 * METRE, lon);
        // At 400 m the alert closes.
        assertTrue(far.isFinishing());

        drive(lat + 30 * METRE, lon);
        // At 30 m a new screen opens with the vote buttons.
        SignalAlertActivity near = Screens.open(Screens.started(SignalAlertActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, near.findViewById(R.id.nearButtons).getVisibility());
        near.findViewById(R.id.btnNo).performClick();
        ServerCalls.idleUntil("the vote", () -> near.isFinishing());
        // "No" counts as a reject.
        assertEquals(1, SignalAlertTest.signal(id, lat, lon).getInt("reject_count"));

        drive(lat + 400 * METRE, lon); // the vote hides the signal until the driver has left it
        drive(lat + 120 * METRE, lon);
        // Once the driver has left and come back, the same signal alerts again.
        assertEquals(id, Screens.started(SignalAlertActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aSignalStoredBeforeTheStartAlertsOnTheFirstFixesAndTheHeartbeatSendsTheirPosition() throws Exception {
        double lat = 42.20, lon = 23.00;
        ServerCalls.idleUntil("the WebSocket auth", () -> me().optInt("is_online") == 1);
        int id = othersReport("daimov", lat, lon);
        service.destroy(); // tracking starts again with the signal stored and no reload trigger to come
        service = Robolectric.buildService(LocationService.class).create();
        List<com.android.volley.Request<?>> sent = new ArrayList<>();
        // Reads the private field "requestQueue" by name, so renaming it breaks this test; every
        // queued request is recorded.
        java.lang.reflect.Field queue = LocationService.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(service.get())).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(request);
        });

        int loads = signalLoads.get();
        // Given without idling first, so this fix comes from the regular tracking, not the
        // fallback.
        MapScreenTest.giveLocation(lat + 250 * METRE, lon); // before the legacy fallback starts (8 s)
        ServerCalls.idleUntil("the first signal load", () -> signalLoads.get() > loads);
        // For this type, 195 m already raises the alert.
        drive(lat + 195 * METRE, lon);
        Intent alert = Screens.started(SignalAlertActivity.class);
        assertEquals(id, alert.getIntExtra("id", 0));
        SignalAlertActivity screen = Screens.open(alert);
        assertEquals("ДАИ (в движение)", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());

        // Sixty seconds lets at least one heartbeat be queued; the last one queued is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        com.android.volley.Request<?> heartbeat = null;
        for (com.android.volley.Request<?> r : sent) if (r.getUrl().endsWith("driver_heartbeat.php")) heartbeat = r;
        JSONObject body = new JSONObject(new String(heartbeat.getBody(), "UTF-8"));
        // The heartbeat carries the latest fix, 195 m north of the signal.
        assertEquals(lat + 195 * METRE, body.getDouble("lat"), 1e-9);
        assertEquals(lon, body.getDouble("lng"), 1e-9);
    }

    @Test
    public void aSignalTheDriverReportedHimselfIsNotAlerted() {
        double lat = 42.40, lon = 23.20;
        drive(lat, lon);
        awaitOnlineWithSignals();
        SignalActivity signals = Robolectric.setupActivity(SignalActivity.class);
        // Waits for the exact driven point, so the report is placed where the driver stands.
        ServerCalls.idleUntil("the location", () -> ((GlobalClass) signals.getApplication()).get_poi_Lat() == lat);
        SignalDai dai = Screens.clickThrough(signals, R.id.buttonDAI, SignalDai.class);
        int loads = signalLoads.get();
        dai.findViewById(R.id.ButtonDaiDoklad).performClick();
        ServerCalls.idleUntil("the signals refresh", () -> signalLoads.get() > loads);

        // Two fixes at or near the driver's own signal must not raise an alert.
        drive(lat + 15 * METRE, lon);
        drive(lat, lon);
        Intent i;
        // Drains every started activity, so no alert can hide behind another screen.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(SignalAlertActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void aNewCameraWithin10KmShowsTheInfoOverlay() {
        drive(42.60, 23.40);
        awaitOnlineWithSignals();
        othersReport("camera", 42.60 + 2000 * METRE, 23.40);
        ServerCalls.idleUntil("the info overlay", () -> !MapScreenTest.overlays().isEmpty());
        TextView text = MapScreenTest.overlays().get(0).findViewById(R.id.infoText);
        // Distance is shown in km with one decimal: 2000 m gives "2.0 км".
        assertEquals("Камера (2.0 км)", text.getText().toString());
    }

    /** The driver's place in the queue of the seed's stand "Гарата" (0: not queued). */
    private int placeAtTheStation() {
        // The point lies at the stand, so the list includes it; my_position is 0 when the driver
        // is not queued.
        JSONArray zones = ServerCalls.getJson("https://app.taxi-backend.example/taxi_api/zones_stand_list.php?driver_id="
                + driverId + "&lat=42.501&lng=27.466").optJSONArray("zones");
        return AdminToolsTest.find(zones, "name", "Гарата").optInt("my_position");
    }

    @Test
    public void stayingInAStandQueuesTheDriverAndLeavingTakesHimOut() throws Exception {
        double lat = 42.5010, lon = 27.4660; // the seed's stand "Гарата"
        drive(lat, lon);
        ServerCalls.idleUntil("the stands", () -> {
            try {
                // Reads the private flag "zonesLoaded" by name; the check-in can only follow once
                // it is true.
                java.lang.reflect.Field loaded = LocationService.class.getDeclaredField("zonesLoaded");
                loaded.setAccessible(true);
                return loaded.getBoolean(service.get());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // 20 m off the stand's point still counts as inside it.
        drive(lat + 20 * METRE, lon);
        // the 15 s check-in timer may start on the thread that loaded the stands, at its own time
        ServerCalls.idleUntil("the check-in", () -> {
            // Each poll advances the looper 1 s, so the 15 s timer fires after about 15 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return placeAtTheStation() == 1;
        });

        StandListActivity stands = Robolectric.setupActivity(StandListActivity.class);
        TextView place = stands.findViewById(R.id.txtPositionGlobal);
        // "1/1" means first of one queued driver.
        ServerCalls.idleUntil("the stand list", () -> place.getText().toString().equals("1/1"));
        RecyclerView rows = stands.findViewById(R.id.recyclerStands);
        // The adapter holds one row for every zone the server lists at this point, his own stand
        // included.
        assertEquals(ServerCalls.getJson("https://api.example/taxi_api/zones_stand_list.php?driver_id=0&lat="
                + lat + "&lng=" + lon).getJSONArray("zones").length(), rows.getAdapter().getItemCount());
        layOut(rows); // his own stand's row is hidden
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The timer reads minutes:seconds, for example "0:02".
        assertTrue(((TextView) stands.findViewById(R.id.txtTimerGlobal)).getText().toString().matches("\\d+:\\d\\d"));

        // About 3 km away, well outside the stand; the 6 s lets the check-out run.
        drive(42.53, 27.50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ServerCalls.idleUntil("the check-out", () -> placeAtTheStation() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the list's next refresh
        ServerCalls.idleUntil("the stand list without the queue", () -> place.getText().toString().equals("0/0"));
        layOut(rows);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // After leaving, every row must be shown again with a real height.
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(row.getVisibility() == View.VISIBLE && row.getHeight() > 0);
        }
    }

    private static void layOut(RecyclerView rows) {
        // Unspecified specs and a 1000x5000 layout, so every row gets bound and its view holder
        // can be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
    }

    @Test
    public void theStandListPlaysTheCitysAdsOrSaysThereAreNone() throws Exception {
        // Uploads an ad in slot 7 for Ямбол, so the stand list has one to play for that city.
        RequestBody image = RequestBody.create("jpeg".getBytes(), MediaType.parse("image/jpeg"));
        new OkHttpClient().newCall(new Request.Builder().url("https://ads.example/taxi_api/upload_ad_image.php")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("driver_id", "1").addFormDataPart("slot", "7").addFormDataPart("city", "Ямбол")
                        .addFormDataPart("portrait", "p.jpg", image).addFormDataPart("landscape", "l.jpg", image)
                        .build()).build()).execute().close();
        // commit() writes synchronously, so the screen started next reads this city.
        RuntimeEnvironment.getApplication().getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
                .edit().putString("city", "Ямбол").commit();

        StandListActivity stands = Robolectric.setupActivity(StandListActivity.class);
        stands.findViewById(R.id.btnReklamaStand).performClick();
        Screens.started(AdPlayerActivity.class);
        assertEquals(7, AdHolder.getAds().get(0).slot);
        assertTrue(AdHolder.getAds().get(0).portraitPath.startsWith("https://app.ads-server.example/"));

        // A city with no ads must give the no-ads toast instead of starting the player.
        RuntimeEnvironment.getApplication().getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
                .edit().putString("city", "Елхово").commit();
        stands.findViewById(R.id.btnReklamaStand).performClick();
        ServerCalls.idleUntil("the no-ads message", () ->
                "Няма налични реклами".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inTheBackgroundTheBubbleAppearsAndATapOpensTheQuickScreen() {
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        // A cached process makes the app count as in the background.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));

        // Pausing and stopping the only screen leaves no visible activity.
        Robolectric.buildActivity(BalonFast.class).setup().pause().stop();
        ServerCalls.idleUntil("the bubble", () -> !MapScreenTest.overlays().isEmpty());
        View bubble = MapScreenTest.overlays().get(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, not a drag.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

        BalonFast quick = Screens.open(Screens.started(BalonFast.class));
        quick.findViewById(R.id.ButtonGoMny).performClick();
        Screens.started(menu.class);
        quick.findViewById(R.id.ButtonGoSugnal).performClick();
        Screens.started(SignalActivity.class);
    }
}
