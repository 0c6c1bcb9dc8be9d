/*
 * Runs as a foreground service that tracks the driver's position and reacts to it. A fused
 * location callback, with a LocationManager fallback, publishes each fix to local broadcasts and
 * to the application object. It also adapts the request rate to speed and feeds two proximity
 * checks. One check matches the fix against traffic signals from the backend and opens near or far
 * overlays, tracking which signals stay hidden until the driver leaves them. The other matches it
 * against stand zones and sends delayed check-in and check-out requests. A minute heartbeat, a
 * reconnecting WebSocket that can trigger signal reloads, and a draggable floating bubble run
 * alongside.
 */
package com.example.taxipro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started rather than bound, since onBind returns null. The public ACTION_ constants are the
 * intent actions other components use with LocalBroadcastManager to talk to this service or to
 * hear from it.
 */
public class LocationService extends Service {
    public static final String ACTION_ALERT_CLOSED = "com.example.taxipro.SIGNAL_ALERT_CLOSED";
    public static final String ACTION_ALERT_FORCE_CLOSE = "com.example.taxipro.SIGNAL_ALERT_FORCE_CLOSE";
    public static final String ACTION_CLOSE_ADS = "ACTION_CLOSE_ADS";
    public static final String ACTION_SELF_SIGNAL_POSTED = "com.example.taxipro.SELF_SIGNAL_POSTED";
    public static final String ACTION_SIGNAL_MODE = "com.example.taxipro.ACTION_SIGNAL_MODE";
    private static final String CHANNEL_ID = "location_channel";
    private static final int NOTIF_ID = 1;
    /**
     * Hysteresis added to a type's radius before a signal counts as left. For example, a camera
     * signal (400 m) is exited only beyond 410 m, so a fix jittering around the border does not
     * keep reopening overlays.
     */
    private static final float EXIT_DELTA_M = 10f;
    private int driverId;
    private RequestQueue requestQueue;
    // GPS зона
    private static final long HEARTBEAT_INTERVAL = 60_000;
    /**
     * How long fixes must stay inside a stand zone before the check-in request is sent (15 s).
     * CHECKOUT_DELAY_MS below is the wait after leaving before check-out is sent (5 s).
     */
    private static final long CHECKIN_DELAY_MS = 15_000;
    private static final long CHECKOUT_DELAY_MS = 5_000;
    /**
     * pendingZoneId is the zone whose check-in timer is running, and activeZoneId is the zone
     * already checked into. Either can be null, and checkIfInsideZone moves a zone from pending to
     * active.
     */
    private Integer pendingZoneId = null;
    private Integer activeZoneId = null;
    /**
     * Zone timers run on the main looper, so the check-in and check-out runnables never overlap
     * with each other.
     */
    private Handler zoneHandler = new Handler(Looper.getMainLooper());
    private Runnable checkInRunnable = null;
    private Runnable checkOutRunnable = null;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private SharedPreferences bubblePrefs;
    private int bubbleMarginPx;
    private Handler heartbeatHandler;
    private Runnable heartbeatRunnable;
    /**
     * Set by appStateReceiver from the foreground and background broadcasts; false until the first
     * one arrives.
     */
    private boolean appInForeground = false;
    private String shownNearKey = null;
    /**
     * Stays true until the first successful signal download. That load only seeds knownSignalKeys
     * and does not announce anything as new.
     */
    private boolean firstSignalsLoad = true;
    private boolean startupInfoHandled = false;
    private boolean isNearOverlayVisible = false;
    public static final String ACTION_NEAR_ALERT_FORCE_CLOSE = "com.example.taxipro.NEAR_ALERT_FORCE_CLOSE";

    /**
     * Keys (type@lat,lon) the user hid from the far overlay. checkNearbySignals removes a key once
     * the fix is beyond that signal's radius plus EXIT_DELTA_M, so the overlay can show again on
     * the next approach.
     */
    private final Set<String> farHiddenUntilExit = new HashSet<>();

    public static final String ACTION_SIGNAL_VOTED = "com.example.taxipro.ACTION_SIGNAL_VOTED";

    /**
     * Keys whose near overlay is suppressed. Entries are removed when the fix leaves the active
     * signal by more than NEAR_EXIT_METERS, or leaves a far-hidden signal's radius.
     */
    private final Set<String> nearHiddenUntilExit = new HashSet<>();

    private static final String WS_URL = "ws://app.taxi-backend.example:3001";
    /**
     * Delay in seconds for the next reconnect. scheduleWsReconnect doubles it up to 60, and onOpen
     * resets it to 1.
     */
    private int wsBackoffSec = 1;

    private OkHttpClient wsClient;
    private WebSocket ws;
    /**
     * Volatile guard so startForegroundNow posts the initial notification only once per service
     * instance.
     */
    private volatile boolean fgStarted = false;

    /**
     * The signal that currently owns a near or far overlay, or null when no overlay is tied to a
     * signal.
     */
    private TrafficSignal activeSignal = null;

    private boolean farVisible = false;

    /**
     * Replaced as a whole under its own lock by loadZonesFromServer; read by checkIfInsideZone.
     */
    private ArrayList<Stand> zoneList = new ArrayList<>();

    /**
     * Set only by the legacy listener; the 8-second timer in onCreate starts the fallback while it
     * is still false.
     */
    private boolean hasFirstFix = false;

    private LocationManager legacyLm;
    private LocationListener legacyListener;
    private boolean legacyStarted = false;

    public static final String ACTION_SHOW_BUBBLE = "com.example.taxipro.ACTION_SHOW_BUBBLE";
    public static final String ACTION_HIDE_BUBBLE = "com.example.taxipro.ACTION_HIDE_BUBBLE";
    public static final String ACTION_SIGNALS_REFRESH = "com.example.taxipro.SIGNALS_REFRESH";
    private static final String PREFS_BUBBLE = "bubble_prefs";
    private static final String KEY_BUBBLE_X = "x";
    private static final String KEY_BUBBLE_Y = "y";

    /**
     * lastBearingLoc is the previous fix, used to compute a bearing when the GPS gives none.
     * lastLocation is the latest fix, read by the receivers and by maybeShowNewSignalInfo.
     */
    private Location lastBearingLoc = null;
    private Location lastLocation = null;

    private boolean infoCheckedOnStartup = false;
    /**
     * initSignals replaces the contents from a worker thread while the location callback iterates
     * them. A CopyOnWriteArrayList iterator works on a snapshot, so that iteration does not throw
     * ConcurrentModificationException.
     */
    private final java.util.List<TrafficSignal> signals = new java.util.concurrent.CopyOnWriteArrayList<>();
    private boolean isSignalsInitialized = false;
    /**
     * Created without a looper argument, so it binds to the main thread where the service is
     * constructed. Retries posted from worker threads therefore run initSignals from the main
     * thread.
     */
    private final Handler retryHandler = new Handler();
    /**
     * dismissedSignals is restored from the "dismissed_set" preference. dismissedUntil maps a
     * signal key to an expiry in epoch millis and is persisted as "key|millis" strings.
     */
    private final Set<String> dismissedSignals = new HashSet<>();
    private final java.util.Map<String, Long> dismissedUntil = new java.util.HashMap<>();
    /**
     * Minimum gap between two new-signal info overlays, shared by all signals.
     */
    private static final long INFO_COOLDOWN_MS = 15_000;
    /**
     * Anchor position of the last distance-triggered signal reload; null until the first accurate
     * fix.
     */
    private Location lastSignalsFetchLoc = null;
    private static final float REFRESH_DISTANCE_M = 300f; // на колко метра напред да обновим списъка от сигнали
    public static final String ACTION_SIGNALS_UPDATED = "com.example.taxipro.SIGNALS_UPDATED";
    public static final String ACTION_DISTANCE_UPDATE = "com.example.taxipro.UPDATE_DISTANCE";
    public static final String ACTION_LOCATION_UPDATE = "com.example.taxipro.LOC_UPDATE";

    private final Handler wsHandler = new Handler();

    private View bubbleView = null;
    private WindowManager wm = null;
    private WindowManager.LayoutParams bubbleLp;
    private final Handler mainHandler = new Handler();
    /**
     * Mirror the parameters of the LocationRequest currently registered, so
     * maybeAdjustLocationRate can skip re-registering the same values.
     */
    private long activeIntervalMs = 1000L;
    private long activeMinUpdateMs = 300L;
    private float activeMinDistM = 0f;

    /**
     * -1 makes the first computed band always differ. lastRateChangeMs is on the elapsedRealtime
     * clock and limits band switches to one per 5 s.
     */
    private int lastSpeedBand = -1;
    private long lastRateChangeMs = 0L;

    /**
     * Signals farther than this from the driver are not announced, and are forgotten by
     * notifiedNewSignals.
     */
    private static final float NEW_SIGNAL_RADIUS_M = 10_000f;

    private boolean zonesLoaded = false;

    /**
     * notifiedNewSignals holds keys already announced. knownSignalKeys holds every key from the
     * previous download, so keys missing from it in a later download count as new.
     */
    private final Set<String> notifiedNewSignals = new HashSet<>();
    private long lastInfoShownAt = 0L;
    private final Set<String> knownSignalKeys = new HashSet<>();

    /**
     * Fired when an alert overlay is closed. It hides the active signal's near overlay until exit
     * and marks the signal as dismissed while inside its radius.
     */
    private final BroadcastReceiver signalAlertClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = (intent != null) ? intent.getStringExtra("reason") : null;
            Log.d("ALERT_CLOSED", "reason=" + reason);

            if (activeSignal != null) {
                String key = signalKey(activeSignal);
                nearHiddenUntilExit.add(key);
                Log.d("NEAR", "Hidden until exit: " + key);
            }

            // The key comes from the "signal_key" extra, or from the active signal when the extra
            // is absent. checkNearbySignals then skips that signal until the fix is beyond its
            // radius plus EXIT_DELTA_M.
            String key = intent.getStringExtra("signal_key");
            if (key == null && activeSignal != null) key = signalKey(activeSignal);
            if (key != null) dismissedWhileInside.add(key);
            activeSignal = null;
        }
    };
    /**
     * Shows or hides the floating bubble on request; other actions are ignored.
     */
    private final BroadcastReceiver bubbleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if (i == null || i.getAction() == null) return;
            String act = i.getAction();
            if (ACTION_SHOW_BUBBLE.equals(act)) {
                showBubble();
            } else if (ACTION_HIDE_BUBBLE.equals(act)) {
                hideBubble();
            }
        }
    };

    /**
     * Handles a signal the driver posted. It stops that signal from alerting its own author while
     * they are still near it.
     */
    private final BroadcastReceiver selfSignalPostedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            double lat = intent.getDoubleExtra("lat", 0);
            double lon = intent.getDoubleExtra("lon", 0);
            // The double extras default to 0, so a zero latitude or longitude is treated as
            // missing and the broadcast is ignored.
            if (type == null || lat == 0 || lon == 0) return;

            String typeKey = type.trim().toLowerCase(Locale.US);
            String key = typeKey + "@" +
                    String.format(Locale.US, "%.5f", lat) + "," +
                    String.format(Locale.US, "%.5f", lon);

            // checkNearbySignals skips keys in this set until the fix is beyond the type radius
            // plus EXIT_DELTA_M.
            dismissedWhileInside.add(key);

            // Ако имаме активен FAR сигнал, който е "под прицел", провери веднага дали сме излезли извън радиуса
            if (activeSignal != null) {
                // Measures from the posted coordinates to the active signal and compares the
                // result with that signal's exit radius.
                float[] res = new float[1];
                android.location.Location.distanceBetween(
                        lat, lon,
                        activeSignal.getLatitude(), activeSignal.getLongitude(),
                        res
                );
                float r = getRadiusForType(activeSignal.getType());
                float exitR = r + EXIT_DELTA_M; // същият hysteresis като в checkNearbySignals
                if (res[0] > exitR) {
                    // Извън радиуса → затвори FAR веднага и нулирай активния сигнал
                    Log.d("FAR", "Exited 300m zone → force close FAR");

                    // унищожи FAR обвивката (ако е показана)
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(LocationService.this)
                            .sendBroadcast(new Intent(LocationService.ACTION_ALERT_FORCE_CLOSE));
                    activeSignal = null;
                }
            }

            // Re-runs the proximity check at once with the last fix, so the overlays reflect the
            // new dismissal without waiting for the next location update.
            if (lastLocation != null) {
                checkNearbySignals(lastLocation);
            }
        }
    };
    /**
     * Keeps the near-overlay flags in step when the near overlay is force-closed.
     */
    private final BroadcastReceiver nearOverlayClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNearOverlayVisible = false;
            shownNearKey = null;
            Log.d("NEAR", "Near overlay closed → flag reset");
        }
    };

    /**
     * Registered for the same ACTION_ALERT_CLOSED as signalAlertClosedReceiver, so both run for
     * every such broadcast. Either one leaves activeSignal null.
     */
    private final BroadcastReceiver alertClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activeSignal = null;
        }
    };
    /**
     * After a vote both overlays close. closeFar acts only while farVisible is true.
     */
    private final BroadcastReceiver signalVotedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            closeNear();
            closeFar();
        }
    };
    /**
     * Radius in metres within which a signal of each type is considered in range. getRadiusForType
     * picks one by substring match.
     */
    private static final float RADIUS_PTP_M = 300f;        // ПТП
    private static final float RADIUS_DAI_M = 300f;        // ДАИ
    private static final float RADIUS_CAMERA_M = 400f;     // Камера
    private static final float RADIUS_POLICE_M = 150f;
    private static final float RADIUS_CLOSED_M = 220f;     // Път затворен
    private static final float RADIUS_DANGER_M = 250f;     // Опасност
    private static final float RADIUS_FIRE_M = 300f;       // Пожар
    private static final float RADIUS_LED_M = 300f;
    private static final float RADIUS_REP_M = 300f;        // Ремонт
    private static final float RADIUS_FLOOD_M = 300f;
    /**
     * Weather signals use a 10 km radius, so they stay in range across a wide area.
     */
    private static final float RADIUS_HAIL_M = 10000f;     // Градушка/гръмотевична буря
    private static final float RADIUS_STRIKE_M = 300f;     // Стачка

    /**
     * Distance at which a near-hidden active signal is re-armed. checkNearbySignals also keeps
     * both overlays unchanged while the nearest signal is between 50 m and this distance.
     */
    private static final float NEAR_EXIT_METERS = 80f;

    /**
     * Nearest-signal distance at or below which the near overlay replaces the far one.
     */
    private static final float NEAR_POPUP_METERS = 50f;

    /**
     * Lower-cases the type and returns the radius of the first substring that matches, in the
     * order written. So "police_camera" hits "camera" before "police" and gets 400 m. Null, empty
     * or unmatched types fall back to the camera radius.
     */
    private static float getRadiusForType(String typeRaw) {
        final String t = (typeRaw == null) ? "" : typeRaw.trim().toLowerCase(Locale.US);
        if (t.contains("ptp")) return RADIUS_PTP_M;
        if (t.contains("dai")) return RADIUS_DAI_M;
        if (t.contains("camera")) return RADIUS_CAMERA_M;
        if (t.contains("police")) return RADIUS_POLICE_M;
        if (t.contains("closed")) return RADIUS_CLOSED_M;
        if (t.contains("danger")) return RADIUS_DANGER_M;
        if (t.contains("fire")) return RADIUS_FIRE_M;
        if (t.contains("led")) return RADIUS_LED_M;
        if (t.contains("repair")) return RADIUS_REP_M;
        if (t.contains("flood")) return RADIUS_FLOOD_M;
        if (t.contains("hail")) return RADIUS_HAIL_M;
        if (t.contains("strike")) return RADIUS_STRIKE_M;
        return RADIUS_CAMERA_M;
    }

    /**
     * Keys of signals dismissed while the driver is inside their radius. An entry is dropped once
     * the fix is beyond radius plus EXIT_DELTA_M.
     */
    private final Set<String> dismissedWhileInside = new HashSet<>();

    /**
     * Locale.US keeps '.' as the decimal separator on every device locale, so keys built on any
     * locale match.
     */
    private static String round5(double v) {
        return String.format(Locale.US, "%.5f", v);
    }

    /**
     * Keys equal when type (lower-cased) and both coordinates rounded to five decimals match.
     * Returns null only for a null signal.
     */
    private static String signalKey(TrafficSignal s) {
        if (s == null) return null;
        return s.getType().toLowerCase(Locale.US) + "@" +
                round5(s.getLatitude()) + "," + round5(s.getLongitude());
    }

    /**
     * Records a key whose far overlay the user hid; broadcasts without a "signal_key" extra are
     * ignored.
     */
    private final BroadcastReceiver farHiddenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("signal_key");
            if (key == null) return;
            farHiddenUntilExit.add(key);
            Log.d("FAR", "Hidden until exit: " + key);
        }
    };
    /**
     * Drives periodicRefresh, first posted from onCreate and cleared in onDestroy.
     */
    private final Handler periodicHandler = new Handler();
    private static final long PERIODIC_REFRESH_MS = 120_000; // 2 минути

    private final Runnable periodicRefresh = new Runnable() {
        @Override public void run() {
            try {
                // Обнови списъка със сигнали
                initSignals();
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(LocationService.this)
                        .sendBroadcast(new android.content.Intent(ACTION_SIGNALS_REFRESH));
            } catch (Exception ignored) {}
            // Rescheduled after every run, including one that threw, so the refresh keeps a
            // two-minute cadence until onDestroy clears the handler.
            periodicHandler.postDelayed(this, PERIODIC_REFRESH_MS);
        }
    };
    /**
     * Tracks whether the app UI is in the foreground from its explicit foreground and background
     * broadcasts.
     */
    private final BroadcastReceiver appStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_APP_FOREGROUND.equals(intent.getAction())) {
                appInForeground = true;
            } else if (ACTION_APP_BACKGROUND.equals(intent.getAction())) {
                appInForeground = false;
            }
        }
    };
    /**
     * Adds the broadcast's "signal_key" to nearHiddenUntilExit; broadcasts without a key are
     * ignored.
     */
    private final BroadcastReceiver nearHiddenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("signal_key");
            if (key != null) {
                nearHiddenUntilExit.add(key);
                Log.d("NEAR", "Hidden until exit: " + key);
            }
        }
    };
    public static final String ACTION_APP_FOREGROUND =
            "com.example.taxipro.ACTION_APP_FOREGROUND";

    public static final String ACTION_APP_BACKGROUND =
            "com.example.taxipro.ACTION_APP_BACKGROUND";
    /**
     * Only logs the mode value; null intents and missing modes are ignored.
     */
    private final BroadcastReceiver modeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) return;

            String mode = intent.getStringExtra("mode");

            if (mode == null) return;

            Log.d("SIGNAL_MODE", "Mode changed to: " + mode);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground state with a plain notification before any other work.
        // startAsForeground then repeats the call with the final text and, on Android 14+, the
        // location service type.
        startForegroundNow();
        Log.d("LocationService", "onCreate()");
        startAsForeground();

        // The first heartbeat runs right away, then every HEARTBEAT_INTERVAL.
        startHeartbeat();

        // The first periodic reload comes two minutes after creation; earlier reloads come from
        // the first fix or the WebSocket.
        periodicHandler.postDelayed(periodicRefresh, PERIODIC_REFRESH_MS);

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                .registerReceiver(signalAlertClosedReceiver, new IntentFilter(ACTION_ALERT_CLOSED));

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                .registerReceiver(selfSignalPostedReceiver,
                        new IntentFilter(ACTION_SELF_SIGNAL_POSTED));
        IntentFilter f = new IntentFilter();
        f.addAction(ACTION_SHOW_BUBBLE);
        f.addAction(ACTION_HIDE_BUBBLE);
        androidx.localbroadcastmanager.content.LocalBroadcastManager
                .getInstance(this).registerReceiver(bubbleReceiver, f);
        // Must be assigned before showBubble runs, because loadBubblePos and saveBubblePos read
        // it.
        bubblePrefs = getSharedPreferences(PREFS_BUBBLE, MODE_PRIVATE);
        bubbleMarginPx = dp(12);
        // Client and callback are created here, before startLocationUpdates and applyLocationRate
        // register them.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(com.google.android.gms.location.LocationAvailability availability) {
                Log.d("LocationService", "availability=" + availability.isLocationAvailable());
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The fused provider can deliver several fixes in one result; each is handled in
                // order.
                Log.e("LOC_CB", "onLocationResult CALLED, count=" + locationResult.getLocations().size());
                for (Location location : locationResult.getLocations()) {
                    if (location == null) continue;
                    lastLocation = location;
                    // One-shot startup announcement: the first fix that arrives once signals are
                    // loaded checks every signal for the new-signal info overlay.
                    if (!infoCheckedOnStartup && lastLocation != null && !signals.isEmpty()) {
                        infoCheckedOnStartup = true;

                        for (TrafficSignal s : signals) {
                            maybeShowNewSignalInfo(
                                    s.getType(),
                                    s.getLatitude(),
                                    s.getLongitude()
                            );
                        }
                    }
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    // A fix with both coordinates exactly zero is skipped; a single zero
                    // coordinate still passes.
                    if (lat == 0 && lon == 0) continue; // игнорирай 0/0

                    // Shared position read by initSignals, the heartbeat and other components
                    // through the application object.
                    GlobalClass g = (GlobalClass) getApplicationContext();
                    g.setLocation(location.getLatitude(), location.getLongitude());

                    // Two broadcasts are sent: "LOCATION_UPDATE" carries lat and lng, while
                    // ACTION_LOCATION_UPDATE below carries lat, lon, accuracy, time, speed and an
                    // optional bearing.
                    Intent locIntent = new Intent("LOCATION_UPDATE");
                    locIntent.putExtra("lat", location.getLatitude());
                    locIntent.putExtra("lng", location.getLongitude());
                    LocalBroadcastManager.getInstance(LocationService.this).sendBroadcast(locIntent);

                    // посока: от GPS, иначе спрямо предишната позиция
                    float bearingToSend;
                    // Uses the GPS bearing when present, else the bearing from the previous fix,
                    // else NaN. For example, a fix due north of the previous one without its own
                    // bearing yields about 0°.
                    if (location.hasBearing()) {
                        bearingToSend = location.getBearing();
                    } else if (lastBearingLoc != null) {
                        bearingToSend = lastBearingLoc.bearingTo(location);
                    } else {
                        bearingToSend = Float.NaN;
                    }
                    lastBearingLoc = location;

                    Intent bi = new Intent(ACTION_LOCATION_UPDATE);
                    bi.putExtra("lat", lat);
                    bi.putExtra("lon", lon);
                    bi.putExtra("accuracy", location.getAccuracy());
                    bi.putExtra("time", location.getTime());
                    // The bearing extra is left out when no bearing could be found. Speed is sent
                    // as -1 when the fix has none.
                    if (!Float.isNaN(bearingToSend)) {
                        bi.putExtra("bearing", bearingToSend);
                    }
                    bi.putExtra("speed", location.hasSpeed() ? location.getSpeed() : -1f);
                    LocalBroadcastManager.getInstance(LocationService.this).sendBroadcast(bi);
                    Log.d("LocationService", "send lat=" + lat + " lon=" + lon
                            + " spd=" + (location.hasSpeed() ? location.getSpeed() : -1f)
                            + " brg=" + (Float.isNaN(bearingToSend) ? "NaN" : bearingToSend));

                    // --- Частота на обновяване според скорост
                    float spd = location.hasSpeed() ? Math.max(0f, location.getSpeed()) : 0f; // m/s
                    // A negative or missing speed counts as 0 m/s, which falls in the slowest
                    // band.
                    maybeAdjustLocationRate(spd);

                    // The first fix with a network connection loads zones and signals once. Later
                    // reloads come from the distance check below, the periodic timer, the
                    // WebSocket and refreshSignals.
                    if (!isSignalsInitialized && isInternetAvailable()) {
                        isSignalsInitialized = true;
                        loadZonesFromServer(location.getLatitude(), location.getLongitude());
                        initSignals();
                    }

                    // The return leaves the whole callback, so fixes worse than 25 m, and any
                    // later ones in the same batch, skip the zone and signal checks.
                    if (location.getAccuracy() > 25) {
                        Log.d("GPS", "Ignoring inaccurate fix: " + location.getAccuracy());
                        return;
                    }
                    // Zone check first, then signal overlays; both use this same accurate fix.
                    checkIfInsideZone(location);
                    // --- 1) Проверка за близки сигнали + авто-hide при изход от 80м
                    checkNearbySignals(location);

                    // --- 2) Обнови сигналите след преместване с REFRESH_DISTANCE_M от последното обновяване
                    if (lastSignalsFetchLoc == null) {
                        // първо обновяване → запази "котвата"
                        lastSignalsFetchLoc = new Location(location);

                    } else {
                        // Distance from the last reload anchor. For example, after 320 m the
                        // signals reload and the anchor moves here; after 250 m nothing happens.
                        float moved = lastSignalsFetchLoc.distanceTo(location);
                        if (moved >= REFRESH_DISTANCE_M) {
                            initSignals();
                            lastSignalsFetchLoc = new Location(location);
                        }
                    }
                }
            }
        };
        // The driver id is read once here for the WebSocket messages. A missing or non-numeric id
        // becomes 0.
        android.content.SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        String savedDriverId = prefs.getString("id", "0");

        try {
            driverId = Integer.parseInt(savedDriverId);
        } catch (Exception e) {
            driverId = 0;
        }

        Log.d("DRIVER_ID_TEST", "Loaded driverId=" + driverId);
        // Each receiver below is local to the app process and is paired with a filter for its
        // action.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(nearHiddenReceiver,
                        new IntentFilter("com.example.taxipro.ACTION_NEAR_HIDDEN"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(signalVotedReceiver,
                        new IntentFilter(ACTION_SIGNAL_VOTED));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(nearOverlayClosedReceiver,
                        new IntentFilter(ACTION_NEAR_ALERT_FORCE_CLOSE));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(alertClosedReceiver,
                        new IntentFilter(ACTION_ALERT_CLOSED));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(modeReceiver,
                        new IntentFilter(ACTION_SIGNAL_MODE));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(farHiddenReceiver,
                        new IntentFilter("com.example.taxipro.ACTION_FAR_HIDDEN"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            android.app.AlarmManager am = (android.app.AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (am != null && !am.canScheduleExactAlarms()) {
                try {
                    Intent i = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    i.setData(Uri.parse("package:" + getPackageName()));
                } catch (Exception ignored) {
                }
            }
        }
        // Must be assigned before loadDismissed and persistDismissed, which read and write it.
        signalPrefs = getSharedPreferences("signals_prefs", MODE_PRIVATE);
        dismissedSignals.clear();
        // Restores the saved dismissed_set into dismissedSignals, starting from an empty set.
        dismissedSignals.addAll(signalPrefs.getStringSet("dismissed_set", new HashSet<>()));
        loadDismissed();
        // The WebSocket authenticates with the driverId loaded above.
        startWebSocket();

        // --- Ако GPS е изключен -> не стартираме обновяванията
        if (isLocationEnabled()) {
            // Without an enabled GPS or network provider, no fused updates are requested; the
            // legacy fallback timer below still runs.
            startLocationUpdates();
        } else {
            android.util.Log.w("LocationService", "GPS е изключен – няма да се следи.");
            // Нищо тук; рецепторите/джобовете долу пак ще се регистрират (няма да вредят).
        }
        IntentFilter f2 = new IntentFilter();
        f2.addAction(ACTION_APP_FOREGROUND);
        f2.addAction(ACTION_APP_BACKGROUND);
        LocalBroadcastManager.getInstance(this).registerReceiver(appStateReceiver, f2);
        Log.d("APP_STATE", "appStateReceiver registered");
        // Legacy fallback – ако след 8 сек нямаме първо обновяване
        mainHandler.postDelayed(() -> {
            // If hasFirstFix is still false 8 s after creation, position updates come from
            // LocationManager providers as well.
            if (!hasFirstFix) startLegacyLocationFallback();
        }, 8000);
        Log.d("DRIVER_ID_TEST", "Loaded driverId=" + driverId);
    }

    /**
     * Creates the low-importance channel on Android 8+ and posts the ongoing notification that
     * opens the menu activity when tapped.
     */
    private void startAsForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ch = new NotificationChannel(CHANNEL_ID, "Location Service",
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(ch);
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12+, and FLAG_UPDATE_CURRENT
        // refreshes any existing one.
        Intent ni = new Intent(this, menu.class);
        PendingIntent pi = PendingIntent.getActivity(
                this, 0, ni,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.fast_buton)
                .setOngoing(true)
                .setContentTitle("TaxiPro проследява местоположението")
                .setContentText("Работи във фонов режим")
                .setContentIntent(pi);

        try {
            startForeground(NOTIF_ID, nb.build());
            // On Android 14+ the location foreground type is accepted only with a location
            // permission granted, so the call is made only when fine or coarse permission is held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                boolean fineOK = androidx.core.app.ActivityCompat.checkSelfPermission(
                        this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED;
                boolean coarseOK = androidx.core.app.ActivityCompat.checkSelfPermission(
                        this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED;
                if (fineOK || coarseOK) {
                    startForeground(NOTIF_ID, nb.build(),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                }
            }
        } catch (SecurityException se) {
            // startForeground can throw SecurityException when a required permission is missing;
            // the service then stops itself.
            Log.e("LocationService", "startForeground failed. Missing runtime permission?", se);
            stopSelf();
        }
    }

    /**
     * On Android 14+ re-posts the foreground notification with the location service type, but only
     * once a location permission is granted. On older versions it does nothing.
     */
    private void upgradeToLocationFgTypeIfPermitted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            boolean fineOK = androidx.core.app.ActivityCompat.checkSelfPermission(
                    this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED;
            boolean coarseOK = androidx.core.app.ActivityCompat.checkSelfPermission(
                    this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED;
            if (!(fineOK || coarseOK)) {
                Log.w("LocationService", "upgrade skipped: no location runtime permission yet");
                return;
            }

            NotificationCompat.Builder nb = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.fast_buton)
                    .setOngoing(true)
                    .setContentTitle("TaxiPro проследява местоположението")
                    .setContentText("Работи във фонов режим");

            startForeground(NOTIF_ID, nb.build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            Log.d("LocationService", "upgraded to FOREGROUND_SERVICE_TYPE_LOCATION");
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {

        // ако permission все още не е дадено – спираме service-а
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Fused updates need fine or coarse permission, so without either the service stops
            // instead of requesting them.
            stopSelf();
            return;
        }

        // 1) Стартирай редовните обновявания (~1s)
        applyLocationRate(1000L, 300L, 0f);

        // 2) Вземи моментна първа позиция
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener(loc -> {
                    if (loc != null) {
                        // One-shot current fix so listeners get a position before the periodic
                        // updates start. A zero latitude or longitude is dropped, and this fix
                        // sends only ACTION_LOCATION_UPDATE without speed, bearing or signal
                        // checks.
                        if (loc.getLatitude() == 0 || loc.getLongitude() == 0) return;

                        Intent bi = new Intent(ACTION_LOCATION_UPDATE);
                        bi.putExtra("lat", loc.getLatitude());
                        bi.putExtra("lon", loc.getLongitude());
                        bi.putExtra("accuracy", loc.getAccuracy());
                        bi.putExtra("time", loc.getTime());

                        LocalBroadcastManager.getInstance(LocationService.this).sendBroadcast(bi);
                    }

                });
        // Called after the requests are set up, so the service type matches the location work it
        // now does.
        upgradeToLocationFgTypeIfPermitted();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("LocationService", "onStartCommand");
        // An intent with the refresh action re-asserts the foreground state and reloads signals
        // when online; other intents only log.
        if (intent != null && "com.example.taxipro.ACTION_REFRESH_SIGNALS".equals(intent.getAction())) {
            startForegroundNow();
            refreshSignals();
        }
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent, which the check above allows.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(appStateReceiver);
        } catch (Exception ignored) {
        }
        Log.d("APP_STATE", "appStateReceiver unregistered");
        // Tells any open alert overlays to close, since the service that feeds them is going away.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(ACTION_ALERT_CLOSED));
        try {
            // Stops fused updates first so no callback runs against the state being torn down.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        } catch (Exception ignored) {
        }
        stopLegacyLocationFallback();
        // Clears pending refreshes, the legacy timer, signal retries and zone timers, so none fire
        // after destruction.
        periodicHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        zoneHandler.removeCallbacksAndMessages(null);
        try {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(selfSignalPostedReceiver);
        } catch (Exception ignored) {}
        try {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(signalAlertClosedReceiver);
        } catch (Exception ignored) {}
        try {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(bubbleReceiver);
        } catch (Exception ignored) {
        }
        try {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(ACTION_NEAR_ALERT_FORCE_CLOSE));
        } catch (Exception ignored) {
        }
        if (heartbeatHandler != null && heartbeatRunnable != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(modeReceiver);
        } catch (Exception ignored) {
        }
        // The offline message is sent while ws is still set, before stopWebSocket clears it and
        // closes the socket.
        setDriverOffline();
        stopWebSocket();
        hideBubble();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns true only when an active network reports connected. Signal loads are skipped
     * otherwise.
     */
    private boolean isInternetAvailable() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        return (lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));
    }

    /**
     * Registers a LocationManager listener that only publishes positions; it does not run zone,
     * signal or rate logic. legacyStarted prevents a second registration.
     */
    private void startLegacyLocationFallback() {
        if (legacyStarted) return;
        legacyLm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (legacyLm == null) return;

        legacyListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location loc) {
                double lat = loc.getLatitude();
                double lon = loc.getLongitude();
                if (lat == 0 && lon == 0) return; // игнорирай 0/0

                Log.d("LocationService", "LEGACY onLocationChanged lat=" + lat + " lon=" + lon + " acc=" + loc.getAccuracy());

                GlobalClass g = (GlobalClass) getApplicationContext();
                g.setLocation(lat, lon);

                android.content.Intent bi = new android.content.Intent(ACTION_LOCATION_UPDATE);
                bi.putExtra("lat", lat);
                bi.putExtra("lon", lon);
                bi.putExtra("accuracy", loc.getAccuracy());
                bi.putExtra("time", loc.getTime());
                androidx.localbroadcastmanager.content.LocalBroadcastManager
                        .getInstance(LocationService.this).sendBroadcast(bi);

                hasFirstFix = true;
            }
        };

        try {
            if (legacyLm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // GPS updates at most every 2 s or 5 m of movement; network updates every 2 s or
                // 10 m.
                legacyLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 5, legacyListener);
            }
            if (legacyLm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                legacyLm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, legacyListener);
            }
            legacyStarted = true;
            Log.d("LocationService", "LEGACY fallback started");
        } catch (Exception e) {
            Log.e("LocationService", "LEGACY fallback failed", e);
        }
    }

    /**
     * Removes the listener if one was registered and allows a later restart.
     */
    private void stopLegacyLocationFallback() {
        if (legacyLm != null && legacyListener != null) {
            try {
                legacyLm.removeUpdates(legacyListener);
            } catch (Exception ignored) {
            }
        }
        legacyStarted = false;
    }

    /**
     * Reloads signals on demand, but only when a network is connected; otherwise nothing is
     * scheduled.
     */
    public void refreshSignals() {
        Log.d("LocationService", "Обновяване на сигналите по заявка");
        if (isInternetAvailable()) {
            initSignals();
        }
    }

    private SharedPreferences signalPrefs;

    /**
     * Downloads the signals around the position stored in the application object on a new thread.
     * It replaces the shared list, announces new signals and broadcasts ACTION_SIGNALS_UPDATED. A
     * failed call, a non-success status or any exception schedules a retry 30 s later.
     */
    private void initSignals() {
        Log.e("INIT_SIGNALS", "initSignals() CALLED");

        OkHttpClient client = new OkHttpClient();

        GlobalClass globalClass = (GlobalClass) getApplicationContext();
        double myLat = globalClass.getLat();
        double myLon = globalClass.getLon();

        String url = "https://app.taxi-backend.example/taxi_api/get_signal.php?latitude=" + myLat + "&longitude=" + myLon;

        Request request = new Request.Builder().url(url).build();

        new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    scheduleRetry();
                    return;
                }

                String jsonData = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);

                if ("success".equals(jsonObject.optString("status"))) {

                    JSONArray arr = jsonObject.getJSONArray("signals");

                    // 1) парсваме в LOCAL списък
                    final java.util.List<TrafficSignal> newSignals = new java.util.ArrayList<>();
                    // The whole array is parsed into a local list first. A missing field throws
                    // before signals is cleared, so the previous list stays in place and a retry
                    // is scheduled.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject s = arr.getJSONObject(i);
                        newSignals.add(new TrafficSignal(
                                s.getInt("id"),
                                s.getDouble("latitude"),
                                s.getDouble("longitude"),
                                s.getString("type"),
                                s.optString("created_at", null),
                                s.optInt("reject_count", 0)
                        ));
                    }

                    // 2) чак тук ги влагаме в полето
                    signals.clear();
                    signals.addAll(newSignals);
                    // One-shot startup announcement from the download side, run only when a fix
                    // already exists.
                    if (!startupInfoHandled && lastLocation != null) {
                        startupInfoHandled = true;

                        for (TrafficSignal s : newSignals) {
                            maybeShowNewSignalInfo(
                                    s.getType(),
                                    s.getLatitude(),
                                    s.getLongitude()
                            );
                        }
                    }

                    final Set<String> newKeys = new HashSet<>();
                    for (TrafficSignal s : newSignals) {
                        final String key = signalKey(s);
                        newKeys.add(key);

                        // On the first download every key only seeds knownSignalKeys. On later
                        // downloads a key absent from the previous set is checked for
                        // announcement.
                        if (!firstSignalsLoad) {
                            if (!knownSignalKeys.contains(key)) {
                                maybeShowNewSignalInfo(s.getType(), s.getLatitude(), s.getLongitude());
                            }
                        }
                        Log.d("INFO_OVERLAY", "new signal key=" + key);
                    }

                    // веднага след парсването и записа:
                    firstSignalsLoad = false;
                    // The previous set is replaced, so a signal that disappears and returns later
                    // counts as new again.
                    knownSignalKeys.clear();
                    knownSignalKeys.addAll(newKeys);

                    Log.d("LocationService", "Сигналите са обновени (" + signals.size() + ")");
                    // A successful load cancels any retries queued by earlier failures.
                    retryHandler.removeCallbacksAndMessages(null);
                    androidx.localbroadcastmanager.content.LocalBroadcastManager
                            .getInstance(this).sendBroadcast(new android.content.Intent(ACTION_SIGNALS_UPDATED));
                } else {
                    scheduleRetry();
                }
            } catch (Exception e) {
                scheduleRetry();
            }
        }).start();
    }

    /**
     * Each failure queues one more call 30 s out; a success removes all queued ones.
     */
    private void scheduleRetry() {
        retryHandler.postDelayed(this::initSignals, 30000);
    }

    /**
     * Writes each entry as "key|expiryMillis" into the "dismissed_map" string set.
     */
    private void persistDismissed() {
        Set<String> out = new HashSet<>();
        for (java.util.Map.Entry<String, Long> e : dismissedUntil.entrySet()) {
            out.add(e.getKey() + "|" + String.valueOf(e.getValue()));
        }
        signalPrefs.edit().putStringSet("dismissed_map", out).apply();
    }

    /**
     * Reloads only unexpired entries. For example, with now at 4000, "k|5000" is kept and "k|3000"
     * is dropped; a drop rewrites the stored set.
     */
    private void loadDismissed() {
        dismissedUntil.clear();
        Set<String> raw = signalPrefs.getStringSet("dismissed_map", new HashSet<>());
        long now = System.currentTimeMillis();
        boolean changed = false;
        for (String s : raw) {
            int p = s.lastIndexOf('|');
            // Entries with no '|' or with an empty key before it are skipped; the last '|'
            // separates key from time, so keys may contain '|'.
            if (p <= 0) continue;
            String key = s.substring(0, p);
            try {
                long until = Long.parseLong(s.substring(p + 1));
                if (until > now) {
                    dismissedUntil.put(key, until);
                } else {
                    changed = true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        if (changed) persistDismissed();
    }

    private boolean canDrawOverlays() {
        return Settings.canDrawOverlays(this);
    }

    /**
     * Adds the draggable bubble window once. It does nothing if the bubble already exists or
     * overlay permission is missing.
     */
    private void showBubble() {
        if (bubbleView != null) return;
        if (!canDrawOverlays()) return;

        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android 8 on; older versions
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;

        // Not focusable, so keys and focus stay with the app underneath; no-limits lets the bubble
        // sit at the screen edges.
        bubbleLp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );
        // With TOP|START gravity, x and y are pixel offsets from the top-left corner, as
        // clampToScreen and snapToEdge expect.
        bubbleLp.gravity = Gravity.TOP | Gravity.START;
        android.graphics.Point saved = loadBubblePos();
        bubbleLp.x = saved.x;
        bubbleLp.y = saved.y;

        // --- Стил: използваме fast_buton
        android.widget.ImageView iv = new android.widget.ImageView(this);
        iv.setImageResource(R.drawable.fast_buton);
        int size = dp(26);
        iv.setAlpha(0.85f);
        iv.setLayoutParams(new android.widget.FrameLayout.LayoutParams(size, size));
        iv.setAdjustViewBounds(true);
        iv.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        // --- Drag & click с “snap-to-edge”
        final android.view.ViewConfiguration vc = android.view.ViewConfiguration.get(this);
        // Movement under the system touch slop counts as a tap, not a drag.
        final int SLOP = vc.getScaledTouchSlop();
        final long TAP_DT = 250L;

        iv.setOnTouchListener(new android.view.View.OnTouchListener() {
            float downRawX, downRawY;
            int startX, startY;
            boolean moving = false;
            long downTime;

            @Override
            public boolean onTouch(android.view.View v, android.view.MotionEvent e) {
                switch (e.getActionMasked()) {
                    // Records the finger and bubble positions at touch-down; moves are applied
                    // relative to them.
                    case android.view.MotionEvent.ACTION_DOWN:
                        moving = false;
                        downTime = android.os.SystemClock.uptimeMillis();
                        downRawX = e.getRawX();
                        downRawY = e.getRawY();
                        startX = bubbleLp.x;
                        startY = bubbleLp.y;
                        return true;

                    case android.view.MotionEvent.ACTION_MOVE:
                        int dx = (int) (e.getRawX() - downRawX);
                        int dy = (int) (e.getRawY() - downRawY);
                        // Once movement exceeds the slop on either axis, the gesture is a drag for
                        // the rest of the touch.
                        if (!moving && (Math.abs(dx) > SLOP || Math.abs(dy) > SLOP)) {
                            moving = true;
                        }
                        if (moving) {
                            // The bubble follows the finger by the raw-screen delta since
                            // touch-down.
                            bubbleLp.x = startX + dx;
                            bubbleLp.y = startY + dy;
                            try {
                                wm.updateViewLayout(v, bubbleLp);
                            } catch (Exception ignored) {
                            }
                        }
                        return true;

                    case android.view.MotionEvent.ACTION_UP:
                    case android.view.MotionEvent.ACTION_CANCEL:
                        // After a drag the bubble snaps to the nearer side edge and the snapped
                        // position is saved.
                        if (moving) {
                            // --- snap-to-edge
                            android.graphics.Point snapped = snapToEdge(bubbleLp.x, bubbleLp.y);
                            bubbleLp.x = snapped.x;
                            bubbleLp.y = snapped.y;
                            try {
                                wm.updateViewLayout(v, bubbleLp);
                            } catch (Exception ignored) {
                            }
                            saveBubblePos(bubbleLp.x, bubbleLp.y);
                            return true;
                        }
                        // tap
                        if (android.os.SystemClock.uptimeMillis() - downTime <= TAP_DT) {
                            // A release within 250 ms without dragging counts as a tap. It sends
                            // ACTION_CLOSE_ADS as a global broadcast, not a local one, and then
                            // opens the app.
                            android.content.Intent closeAds = new android.content.Intent(ACTION_CLOSE_ADS);
                            sendBroadcast(closeAds);
                            launchApp();
                        }
                        // A longer press without movement is consumed with no action.
                        return true;
                }
                return false;
            }
        });

        bubbleView = iv;
        try {
            wm.addView(bubbleView, bubbleLp);
        } catch (Exception ignore) {
        }
    }

    /**
     * Removes the window if shown; the null reset lets showBubble add it again.
     */
    private void hideBubble() {
        if (wm == null || bubbleView == null) return;
        try {
            wm.removeView(bubbleView);
        } catch (Exception ignore) {
        }
        bubbleView = null;
    }

    /**
     * Opens the activity from the bubble unless the app process is already foreground. The flags
     * reuse an existing instance on top of its task.
     */
    private void launchApp() {
        if (isAppInForeground()) {
            Log.d("BUBBLE", "App already in foreground – skip launch");
            return;
        }
        try {
            Intent i = new Intent(this, BalonFast.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            Log.d("BUBBLE", "App launched from bubble");
        } catch (Exception e) {
            Log.e("BUBBLE", "launchApp failed", e);
        }
    }

    /**
     * Converts dp to pixels with rounding. For example, 12 dp at density 2.75 gives 33 px.
     */
    private int dp(int d) {
        return Math.round(getResources().getDisplayMetrics().density * d);
    }

    private int[] getScreenSizePx() {
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Uses the system status bar height resource when found, else 24 dp.
     */
    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : dp(24);
    }

    /**
     * Keeps the bubble inside the screen between the margin and the status bar. It assumes 56 dp
     * when the view is not measured yet. For example, on a 1080 px wide screen with a 150 px
     * bubble and 33 px margin, x = 1000 clamps to 897.
     */
    private android.graphics.Point clampToScreen(int x, int y) {
        int[] wh = getScreenSizePx();
        int sw = wh[0], sh = wh[1];
        int w = (bubbleView != null && bubbleView.getWidth() > 0) ? bubbleView.getWidth() : dp(56);
        int h = (bubbleView != null && bubbleView.getHeight() > 0) ? bubbleView.getHeight() : dp(56);
        int margin = bubbleMarginPx;
        int minY = statusBarHeight() + margin;
        int maxX = sw - w - margin;
        int maxY = sh - h - margin;
        int nx = Math.max(margin, Math.min(maxX, x));
        int ny = Math.max(minY, Math.min(maxY, y));
        return new android.graphics.Point(nx, ny);
    }

    private void saveBubblePos(int x, int y) {
        bubblePrefs.edit().putInt(KEY_BUBBLE_X, x).putInt(KEY_BUBBLE_Y, y).apply();
    }

    /**
     * Default position is 72 dp from the right edge at one third of the height. Saved values are
     * clamped again in case the screen size changed.
     */
    private android.graphics.Point loadBubblePos() {
        int[] wh = getScreenSizePx();
        int defX = wh[0] - dp(72);  // вдясно по подразбиране
        int defY = wh[1] / 3;       // 1/3 от височината
        int x = bubblePrefs.getInt(KEY_BUBBLE_X, defX);
        int y = bubblePrefs.getInt(KEY_BUBBLE_Y, defY);
        return clampToScreen(x, y);
    }

    /**
     * Moves the bubble to the edge nearer its centre. For example, on a 1080 px screen with a 150
     * px bubble, x = 500 puts the centre at 575, past 540, so it snaps to the right edge.
     */
    private android.graphics.Point snapToEdge(int x, int y) {
        int[] wh = getScreenSizePx();
        int sw = wh[0];
        int w = (bubbleView != null && bubbleView.getWidth() > 0) ? bubbleView.getWidth() : dp(56);
        int margin = bubbleMarginPx;
        int centerX = x + w / 2;
        int targetX = (centerX < sw / 2) ? margin : (sw - w - margin);
        return clampToScreen(targetX, y);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation or a size change, an attached bubble is pulled back inside the new bounds
        // and its position saved.
        if (bubbleView != null && bubbleView.getWindowToken() != null) {
            android.graphics.Point p = clampToScreen(bubbleLp.x, bubbleLp.y);
            bubbleLp.x = p.x;
            bubbleLp.y = p.y;
            wm.updateViewLayout(bubbleView, bubbleLp);
            saveBubblePos(bubbleLp.x, bubbleLp.y);
        }
    }

    /**
     * Maps speed in m/s to five bands. For example, 10 m/s (36 km/h) is band 2.
     */
    private int speedToBand(float v) {
        if (v < 1f) return 0;      // ~0–3.6 kmh
        if (v < 5f) return 1;      // ~3.6–18 kmh
        if (v < 15f) return 2;     // ~18–54 kmh
        if (v < 30f) return 3;     // ~54–108 kmh
        return 4;
    }

    @SuppressLint("MissingPermission")
    private void applyLocationRate(long intervalMs, long minUpdateMs, float minDistanceM) {
        try {
            // Removes the previous registration first, so the callback is registered with only one
            // request at a time.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        } catch (Exception ignored) {
        }

        LocationRequest.Builder b = new LocationRequest.Builder(intervalMs)
                .setMinUpdateIntervalMillis(minUpdateMs)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .setWaitForAccurateLocation(true); // по-малко 0,0 и стабилизация
        // A minimum distance of 0 delivers fixes on time alone.
        b.setMinUpdateDistanceMeters(minDistanceM);

        LocationRequest req = b.build();
        fusedLocationClient.requestLocationUpdates(req, locationCallback, getMainLooper());

        // Recorded after the request is made, so maybeAdjustLocationRate compares against what is
        // registered. The timestamp starts the 5-second guard.
        activeIntervalMs = intervalMs;
        activeMinUpdateMs = minUpdateMs;
        activeMinDistM = minDistanceM;
        lastRateChangeMs = android.os.SystemClock.elapsedRealtime();
    }

    /**
     * Сменя честотата само когато скоростната лента се промени или параметрите са нови.
     */
    private void maybeAdjustLocationRate(float speedMps) {
        int band = speedToBand(speedMps);

        // анти-спам смяна на частота
        long now = android.os.SystemClock.elapsedRealtime();
        // The same band within 5 s of the last change is ignored. A band change passes at once.
        if (band == lastSpeedBand && now - lastRateChangeMs < 5000) return;

        long interval, minUpdate;
        float minDist;


        // Faster bands ask for shorter intervals and smaller distances. For example, band 3
        // requests 500 ms, at least 300 ms apart, with a 4 m minimum.
        switch (band) {
            case 0:
                interval = 3000;
                minUpdate = 1500;
                minDist = 10f;
                break; // паркинг/стоп
            case 1:
                interval = 1200;
                minUpdate = 600;
                minDist = 6f;
                break; // градско бавно
            case 2:
                interval = 800;
                minUpdate = 400;
                minDist = 5f;
                break; // градско нормално
            case 3:
                interval = 500;
                minUpdate = 300;
                minDist = 4f;
                break; // извън града
            default:
                interval = 300;
                minUpdate = 200;
                minDist = 3f;
                break; // магистрала
        }

        // If the band's parameters are already registered, only the band is recorded. This
        // happens, for example, right after a switch that the guard above let through.
        if (interval == activeIntervalMs &&
                minUpdate == activeMinUpdateMs &&
                Math.abs(minDist - activeMinDistM) < 0.5f) {
            lastSpeedBand = band;
            return; // вече сме там
        }

        applyLocationRate(interval, minUpdate, minDist);
        lastSpeedBand = band;
        Log.d("LocationService", "Adaptive rate -> band=" + band +
                " interval=" + interval + "ms minDist=" + minDist + "m");
    }

    /**
     * Posts a minimal notification with no service type, early enough for the foreground
     * requirement. fgStarted makes later calls no-ops.
     */
    private void startForegroundNow() {
        if (fgStarted) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            android.app.NotificationChannel ch = new android.app.NotificationChannel(
                    CHANNEL_ID, "Location Service",
                    android.app.NotificationManager.IMPORTANCE_LOW);
            ((android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(ch);
        }
        android.app.PendingIntent pi = android.app.PendingIntent.getActivity(
                this, 0, new android.content.Intent(this, menu.class),
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);

        androidx.core.app.NotificationCompat.Builder nb =
                new androidx.core.app.NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.fast_buton)
                        .setOngoing(true)
                        .setContentTitle("TaxiPro проследява местоположението")
                        .setContentText("Стартиране…")
                        .setContentIntent(pi);

        // веднага без тип –
        startForeground(NOTIF_ID, nb.build());
        fgStarted = true;
        Log.d("LocationService", "startForegroundNow()");
    }

    /**
     * Shows the info overlay for a camera, dai, daimov or test signal within 10 km of the last
     * fix. Each key is shown at most once while in range, and no two overlays appear within 15 s.
     */
    private void maybeShowNewSignalInfo(String type, double sLat, double sLon) {
        if (type == null || lastLocation == null) return;

        String typeKey = type.trim().toLowerCase(Locale.US);
        // Only these exact type names, after trimming and lower-casing, are announced; substrings
        // do not count.
        if (!"camera".equals(typeKey) &&
                !"dai".equals(typeKey) &&
                !"daimov".equals(typeKey) &&
                !"test".equals(typeKey)) return;

        String key = typeKey + "@" +
                String.format(Locale.US, "%.5f", sLat) + "," +
                String.format(Locale.US, "%.5f", sLon);

        float[] res = new float[1];
        android.location.Location.distanceBetween(
                lastLocation.getLatitude(), lastLocation.getLongitude(),
                sLat, sLon, res);

        float distance = res[0];

        // 10 km буфер
        if (distance > NEW_SIGNAL_RADIUS_M) {
            // Beyond 10 km the key is forgotten, so the signal can be announced again on a later
            // approach.
            notifiedNewSignals.remove(key);
            return;
        }

        // вече е известен този сигнал
        if (notifiedNewSignals.contains(key)) return;

        // ако сработи нов сигнал прекалено бързо – изчакваме
        long now = System.currentTimeMillis();
        // A signal suppressed by the cooldown is not recorded, so a later call for it can still
        // show it.
        if (now - lastInfoShownAt < INFO_COOLDOWN_MS) return;

        notifiedNewSignals.add(key);
        lastInfoShownAt = now;

        // Posted to the main looper because this method is also called from the download thread in
        // initSignals.
        new android.os.Handler(getMainLooper()).post(() ->
                SignalInfoOverlay.show(this, typeKey, distance)
        );
    }

    private boolean isAppInForeground() {
        android.app.ActivityManager am =
                (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am == null) return false;

        String pkg = getPackageName();
        for (android.app.ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.processName.equals(pkg)) {
                return p.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Applies the proximity rules to one fix. It first re-arms hidden signals the driver has left,
     * then finds the nearest signal within its own radius. That signal is shown in the near
     * overlay at 50 m or less, left as it is between 50 and 80 m, and shown in the far overlay at
     * 80 m or more unless hidden.
     */
    private void checkNearbySignals(Location location) {
        // With no signals loaded, both overlays are closed and the state is reset.
        if (signals.isEmpty()) {
            SignalFarOverlay.close(this);
            SignalNearOverlay.close(this);
            activeSignal = null;
            farVisible = false;
            return; // <-- нищо не показваме
        }

        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // Iterates a copy because keys are removed from the set inside the loop. Keys whose signal
        // is no longer in the list stay hidden.
        for (String key : new HashSet<>(farHiddenUntilExit)) {
            TrafficSignal s = findSignalByKey(key);
            if (s == null) continue;
            float[] res = new float[1];
            android.location.Location.distanceBetween(
                    lat, lon, s.getLatitude(), s.getLongitude(), res);
            float exitRadius = getRadiusForType(s.getType()) + EXIT_DELTA_M; // same hysteresis
            if (res[0] > exitRadius) {
                farHiddenUntilExit.remove(key);
                nearHiddenUntilExit.remove(key);
                Log.d("RESET", "Re-armed after exit: " + key);
            }
        }
        // Leaving the active signal by more than 80 m re-arms its near overlay without closing
        // anything.
        if (activeSignal != null) {
            float[] res = new float[1];
            android.location.Location.distanceBetween(
                    lat, lon, activeSignal.getLatitude(), activeSignal.getLongitude(), res);

            if (res[0] > NEAR_EXIT_METERS) {
                String k = signalKey(activeSignal);
                if (k != null) {
                    nearHiddenUntilExit.remove(k);
                    Log.d("NEAR", "Re-armed after exit: " + k);
                }
            }
        }
        // най-близкият сигнал с автоматичен радиус (според тип)
        TrafficSignal best = null;
        // Float.MAX_VALUE means no signal in range; it then fails the 50 m and 80 m tests and only
        // closes the near overlay.
        float bestD = Float.MAX_VALUE;
        for (TrafficSignal s : signals) {
            float[] res = new float[1];
            android.location.Location.distanceBetween(
                    lat, lon, s.getLatitude(), s.getLongitude(), res);
            float radius = getRadiusForType(s.getType());
            String dismissedKey = signalKey(s);
            // A dismissed signal is skipped even when nearest, until the driver is past its exit
            // radius, when it becomes eligible again.
            if (dismissedWhileInside.contains(dismissedKey)) {
                if (res[0] > radius + EXIT_DELTA_M) dismissedWhileInside.remove(dismissedKey);
                continue;
            }
            // Each signal counts only within its own type radius. For example, a police signal 200
            // m away is out of range (150 m), while a camera at 200 m is in.
            if (res[0] <= radius) {
                if (res[0] < bestD) {
                    best = s;
                    bestD = res[0];
                }
            }
        }
        // ----- ИЗХОД от FAR при излизане от радиуса -----
        if (activeSignal != null) {
            // Past the active signal's exit radius, both overlays close and its hide flags are
            // cleared, so the next approach alerts again.
            float[] res = new float[1];
            android.location.Location.distanceBetween(
                    lat, lon, activeSignal.getLatitude(), activeSignal.getLongitude(), res);
            float exitRadius = getRadiusForType(activeSignal.getType()) + EXIT_DELTA_M;
            if (res[0] > exitRadius) {
                Log.d("FAR", "Exited zone → closing FAR");
                SignalFarOverlay.close(this);
                SignalNearOverlay.close(this);
                String aKey = signalKey(activeSignal);
                if (aKey != null) {
                    farHiddenUntilExit.remove(aKey);
                    nearHiddenUntilExit.remove(aKey);
                }
                activeSignal = null;
                farVisible = false;
            }
        }
        // key is null when no signal is in range; the later set lookups then find nothing.
        String key = signalKey(best);
        // Within 50 m the near overlay replaces the far one unless the user hid it. For example, a
        // camera at 45 m opens the near overlay with distance 45.
        if (bestD <= NEAR_POPUP_METERS) {
            if (nearHiddenUntilExit.contains(key)) {
                return;
            }
            SignalFarOverlay.close(this);
            if (best != null) {
                SignalNearOverlay.show(this, best.getId(), best.getType(), bestD, signalKey(best));
            }
            activeSignal = best;
            return;
        }

        // ако влезе вътре (≤ 50 м), покажи NEAR и скрий FAR
        if (bestD <= NEAR_POPUP_METERS) {
            SignalFarOverlay.close(this);
            SignalNearOverlay.show(this, best.getId(), best.getType(), bestD, signalKey(best));
            activeSignal = best;
            return;
        }

        // Between 50 and 80 m the current overlays are left as they are, so the near overlay does
        // not flicker at the 50 m line.
        if (bestD < NEAR_EXIT_METERS) {
            return;
        }

        // при ≥ 80 м: затвори NEAR (без ресет) и ако НЕ е скрит → покажи/обнови FAR
        SignalNearOverlay.close(this);
        // A far-hidden key keeps the far overlay closed until checkNearbySignals re-arms it on
        // exit.
        if (farHiddenUntilExit.contains(key)) {
            Log.d("FAR", "Suppressed FAR for key=" + key);
            return;
        }
        // The far overlay is shown when closed or showing another signal; otherwise only its
        // distance is updated. For example, a camera at 120 m shows far with distance 120, and the
        // next fix at 110 m just updates it.
        if (best != null && (!SignalFarOverlay.isVisible() || !SignalFarOverlay.isFor(best.getId()))) {
            SignalFarOverlay.show(this, best.getId(), best.getType(), bestD, key);
            farVisible = true;
            activeSignal = best;
        } else if (best != null) {
            SignalFarOverlay.updateDistance(bestD);
        }
    }

    /**
     * Closes the near overlay and clears the flags that the near-closed receiver also resets.
     */
    private void closeNear() {
        try {
            SignalNearOverlay.close(this);
        } catch (Exception ignored) {
        }
        isNearOverlayVisible = false;
        shownNearKey = null;
    }

    /**
     * Closes the far overlay and releases the active signal, but only when the far overlay is
     * flagged visible.
     */
    private void closeFar() {
        if (!farVisible) return;
        SignalFarOverlay.close(this);
        farVisible = false;
        activeSignal = null;
    }

    /**
     * Намери TrafficSignal по ключ (type@lat,lon), както правим при FAR.
     */
    private TrafficSignal findSignalByKey(String key) {
        // Linear search over the current list; returns null when no signal in it produces the
        // given key.
        for (TrafficSignal s : signals) {
            if (signalKey(s).equals(key)) return s;
        }
        return null;
    }

    /**
     * Starts a fresh heartbeat loop on the main looper, after removing the previous runnable so
     * calls from check-in do not stack loops.
     */
    private void startHeartbeat() {
        // спри предишния цикъл, за да не вървят няколко паралелно
        if (heartbeatHandler != null && heartbeatRunnable != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        heartbeatHandler = new Handler(getMainLooper());

        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {

                try {

                    SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);
                    // The id is re-read on every beat, so a login after start is picked up. A
                    // non-numeric id throws and is caught below.
                    int driverId = Integer.parseInt(prefs.getString("id", "0"));

                    // Without a driver id no request is sent; the loop waits for the next
                    // interval.
                    if (driverId == 0) {
                        heartbeatHandler.postDelayed(this, HEARTBEAT_INTERVAL);
                        return;
                    }

                    GlobalClass global = (GlobalClass) getApplicationContext();

                    JSONObject json = new JSONObject();
                    json.put("driver_id", driverId);
                    json.put("lat", global.getLat());
                    json.put("lng", global.getLon());

                    String url = "https://app.taxi-backend.example/taxi_api/driver_heartbeat.php";

                    // Posts driver id and the shared position. A successful response triggers
                    // "ZONE_UPDATED" so listeners can refresh zone data.
                    JsonObjectRequest request = new JsonObjectRequest(
                            com.android.volley.Request.Method.POST,
                            url,
                            json,
                            response -> {
                                Log.d("HB", "OK");
                                LocalBroadcastManager.getInstance(LocationService.this).sendBroadcast(new Intent("ZONE_UPDATED"));
                            },
                            error -> Log.e("HB", "FAIL", error)
                    );
                    Log.d("HB_DEBUG", "lat=" + global.getLat() + " lng=" + global.getLon());
                    request.setShouldCache(false);
                    requestQueue.add(request);

                } catch (Exception e) {
                    Log.e("HB", "EXCEPTION", e);
                }

                // Rescheduled after every beat, whether it sent, failed or threw.
                heartbeatHandler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
        };

        // The first beat runs as soon as the main looper is free.
        heartbeatHandler.post(heartbeatRunnable);
    }

    /**
     * Fetches the stand zones near the given position on a new thread. The list is replaced only
     * when the status is "ok" and every zone parses; failures are only logged.
     */
    private void loadZonesFromServer(double myLat, double myLng) {

        android.content.SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);
        int driverId = Integer.parseInt(prefs.getString("id", "0"));

        String url = "https://app.taxi-backend.example/taxi_api/zones_stand_list.php"
                + "?driver_id=" + driverId
                + "&lat=" + myLat
                + "&lng=" + myLng;

        new Thread(() -> {
            try {
                okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .build();

                okhttp3.Response response = client.newCall(request).execute();

                if (response.body() == null) return;

                String json = response.body().string();

                org.json.JSONObject obj = new org.json.JSONObject(json);

                // Any status other than "ok" leaves the previous zones in place.
                if (!obj.getString("status").equals("ok")) return;

                org.json.JSONArray arr = obj.getJSONArray("zones");

                java.util.ArrayList<Stand> temp = new java.util.ArrayList<>();

                for (int i = 0; i < arr.length(); i++) {

                    org.json.JSONObject z = arr.getJSONObject(i);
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

                synchronized (zoneList) {
                    zoneList.clear();
                    zoneList.addAll(temp);
                }

                // Marks zones as loaded so checkIfInsideZone stops returning early.
                zonesLoaded = true;

                // Evaluates the latest fix at once, instead of waiting for the next accurate
                // location update.
                if (lastLocation != null) {
                    checkIfInsideZone(lastLocation);
                }

                Log.d("ZONE", "Zones loaded: " + zoneList.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Runs a small state machine per accurate fix. Entering a zone starts a 15 s check-in timer;
     * leaving before it fires cancels it. Leaving an active zone starts a 5 s check-out timer,
     * which is cancelled by coming back inside.
     */
    private void checkIfInsideZone(Location location) {

        if (!zonesLoaded || zoneList.isEmpty()) return;

        Stand insideZone = null;

        // The first zone in list order whose radius covers the fix wins when zones overlap.
        for (Stand z : zoneList) {

            float[] result = new float[1];
            android.location.Location.distanceBetween(
                    location.getLatitude(),
                    location.getLongitude(),
                    z.lat,
                    z.lng,
                    result
            );

            if (result[0] <= z.radius) {
                insideZone = z;
                break;
            }
        }

        // ===== СЕГА СМЕ ВЪВ ЗОНА =====

        if (insideZone != null) {

            // Ако бе стартиран checkout — спираме го
            if (checkOutRunnable != null) {
                // Coming back inside during the exit delay keeps the current check-in.
                zoneHandler.removeCallbacks(checkOutRunnable);
                checkOutRunnable = null;
                Log.d("ZONE", "Exit timer cancelled (back inside)");
            }

            // Ако вече сме активен в тази зона
            if (activeZoneId != null && activeZoneId == insideZone.id) {
                // Already checked into this zone: nothing more to do.
                return;
            }

            // Ако нямаме pending стартиране
            if (pendingZoneId == null) {

                // Starts the check-in timer only if none is pending, so a second zone entered
                // while one is pending waits for that timer.
                pendingZoneId = insideZone.id;
                Log.d("ZONE", "Start 15s timer for: " + insideZone.name);

                // финално копие за lambda
                final Stand finalInsideZone = insideZone;

                // Runs on the main looper after the delay. A null pending id means the driver left
                // and the timer was cancelled.
                checkInRunnable = () -> {

                    // ако междувременно не сме излезли от зоната
                    if (pendingZoneId != null) {

                        activeZoneId = pendingZoneId;
                        pendingZoneId = null;

                        Log.d("ZONE", "CHECK-IN: " + finalInsideZone.name);
                        sendCheckIn(activeZoneId);
                    }
                };

                zoneHandler.postDelayed(checkInRunnable, CHECKIN_DELAY_MS);
            }

            return;
        }

        // ===== НЕ СМЕ ВЪВ ЗОНА =====

        // Ако бе стартиран вход, но още не е завършен
        if (pendingZoneId != null) {
            // Leaving before the delay ends drops the pending check-in and removes its timer.
            Log.d("ZONE", "Check-in cancelled (left before 15s)");
            pendingZoneId = null;

            if (checkInRunnable != null) {
                zoneHandler.removeCallbacks(checkInRunnable);
                checkInRunnable = null;
            }
        }

        // Ако сме активни — стартираме checkout
        if (activeZoneId != null && checkOutRunnable == null) {

            Log.d("ZONE", "Start 30s exit timer");

            // Checks out only if still active when the delay ends. A re-entry in between removes
            // this runnable, and a new exit timer can start only after it is cleared.
            checkOutRunnable = () -> {

                if (activeZoneId != null) {
                    Log.d("ZONE", "CHECK-OUT");
                    sendCheckOut();
                    activeZoneId = null;
                }
            };

            // checkOutRunnable is not reset after it runs, so it also blocks new exit timers until
            // the driver is back inside a zone.
            zoneHandler.postDelayed(checkOutRunnable, CHECKOUT_DELAY_MS);
        }
    }

    /**
     * Posts driver id and zone id as JSON on a new thread and logs the response. It then restarts
     * the heartbeat so a beat follows the check-in right away.
     */
    private void sendCheckIn(int zoneId) {

        new Thread(() -> {
            try {

                SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);
                int driverId = Integer.parseInt(prefs.getString("id", "0"));

                JSONObject json = new JSONObject();
                json.put("driver_id", driverId);
                json.put("zone_id", zoneId);

                OkHttpClient client = new OkHttpClient();

                RequestBody body = RequestBody.create(
                        json.toString(),
                        MediaType.get("application/json")
                );

                Request request = new Request.Builder()
                        .url("https://app.taxi-backend.example/taxi_api/zones_checkin.php")
                        .post(body)
                        .build();

                Response response = client.newCall(request).execute();

                String resp = response.body() != null ? response.body().string() : "";

                Log.d("CHECKIN_RESPONSE", resp);
                startHeartbeat();

            } catch (Exception e) {
                Log.e("CHECKIN", "FAIL", e);
            }

        }).start();
    }

    /**
     * Posts only the driver id as JSON on a new thread; the response is logged and failures are
     * only logged.
     */
    private void sendCheckOut() {

        new Thread(() -> {

            try {

                SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);
                int driverId = Integer.parseInt(prefs.getString("id", "0"));

                JSONObject json = new JSONObject();
                json.put("driver_id", driverId);

                OkHttpClient client = new OkHttpClient();

                RequestBody body = RequestBody.create(
                        json.toString(),
                        MediaType.get("application/json")
                );

                Request request = new Request.Builder()
                        .url("https://app.taxi-backend.example/taxi_api/zones_checkout.php")
                        .post(body)
                        .build();

                Response response = client.newCall(request).execute();

                String resp = response.body() != null ? response.body().string() : "";

                Log.d("CHECKOUT_RESPONSE", resp);

            } catch (Exception e) {

                Log.e("CHECKOUT", "FAIL", e);

            }

        }).start();

    }

    /**
     * Opens the WebSocket, reusing one OkHttp client so the 25 s ping keeps the connection alive.
     * A message containing "signals_refresh" reloads signals, and a failure or close marks the
     * driver offline and schedules a reconnect.
     */
    private void startWebSocket() {
        if (wsClient == null) {
            wsClient = new OkHttpClient.Builder()
                    .pingInterval(25, TimeUnit.SECONDS)
                    .build();
        }

        Request req = new Request.Builder().url(WS_URL).build();
        ws = wsClient.newWebSocket(req, new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {

                Log.d("WS", "connected");

                JSONObject auth = new JSONObject();

                try {
                    auth.put("type", "auth");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                try {
                    auth.put("driver_id", driverId);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                Log.e("WS_TEST", "CONNECTED SUCCESSFULLY");
                ws.send(auth.toString());
                Log.d("WS_AUTH", auth.toString());
                // A successful open resets the backoff, so the next disconnect waits one second
                // again.
                wsBackoffSec = 1;
                sendAuth();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.d("WS", "msg=" + text);
                // Any message containing this text triggers a reload and a broadcast to the UI;
                // other messages are only logged.
                if (text.contains("signals_refresh")) {
                    initSignals();
                    androidx.localbroadcastmanager.content.LocalBroadcastManager
                            .getInstance(LocationService.this)
                            .sendBroadcast(new android.content.Intent(ACTION_SIGNALS_REFRESH));
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.w("WS", "fail: " + t);
                Log.e("WS_TEST", "FAILED: " + t.getMessage());
                // Reports offline through ws before reconnecting; scheduleWsReconnect does nothing
                // once stopWebSocket has cleared ws.
                setDriverOffline();
                scheduleWsReconnect();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.d("WS", "closed: " + code + " " + reason);
                setDriverOffline();
                scheduleWsReconnect();
            }
        });
    }

    /**
     * Sends the auth message with the driver id loaded in onCreate; errors are only printed.
     */
    private void sendAuth() {
        try {
            JSONObject auth = new JSONObject();
            auth.put("type", "auth");
            auth.put("driver_id", driverId);
            ws.send(auth.toString());
            Log.d("WS", "auth sent driver=" + driverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Best-effort offline notice over the socket; with no socket or on any error nothing is sent.
     */
    private void setDriverOffline() {
        try {
            JSONObject offline = new JSONObject();
            offline.put("type", "offline");
            offline.put("driver_id", driverId);

            if (ws != null) {
                ws.send(offline.toString());
            }
        } catch (Exception ignored) {
        }
    }

    private void stopWebSocket() {
        WebSocket closing = ws;
        ws = null; // before close(): its onClosed / onFailure must not reconnect
        wsHandler.removeCallbacksAndMessages(null); // nor a reconnect queued before the stop
        try {
            if (closing != null) closing.close(1000, "closing");
        } catch (Exception ignored) {
        }
    }

    private void scheduleWsReconnect() {
        if (ws == null) return; // stopWebSocket(): the service is going away
        // The delay uses the current backoff, then the backoff doubles up to 60. Successive
        // failures wait 1, 2, 4, 8, 16, 32, then 60 s each.
        int delaySec = Math.min(wsBackoffSec, 60);
        wsBackoffSec = Math.min(wsBackoffSec * 2, 60);
        wsHandler.postDelayed(this::startWebSocket, delaySec * 1000L);
    }

    /**
     * When the user swipes the app away, a one-shot alarm starts the service again about one
     * second later.
     */
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        // рестарт на сервиза след 1 сек
        android.content.Intent restart = new android.content.Intent(getApplicationContext(), LocationService.class);
        restart.setPackage(getPackageName());
        android.app.PendingIntent pi = PendingIntent.getService(
                this, 1001, restart,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );
        android.app.AlarmManager am = (android.app.AlarmManager) getSystemService(ALARM_SERVICE);
        long triggerAt = android.os.SystemClock.elapsedRealtime() + 1000; // 1s

        // On Android 12+ an exact alarm is used only when allowed; otherwise an inexact one, which
        // the system may delay.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (am.canScheduleExactAlarms()) {
                am.setExactAndAllowWhileIdle(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
            } else {
                // fallback – НЕ иска permission
                am.set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
            }
        } else {
            am.setExactAndAllowWhileIdle(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
        }
        super.onTaskRemoved(rootIntent);
    }

}
