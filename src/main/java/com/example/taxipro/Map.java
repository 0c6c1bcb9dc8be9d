/*
 * Shows a moving taxi on a MapLibre map, with nearby road signals fetched from a web service.
 * Location fixes from the fused provider are filtered by accuracy, stamped on the elapsed-realtime
 * clock and queued in gpsBuffer. A main-thread runnable, re-posted every 16 ms, draws the car 950
 * ms in the past by interpolating between the two buffered fixes that bracket that moment; in
 * follow mode it also moves the camera to the same point and bearing. Whenever the car is 300 m
 * from the last fetch point, a background thread downloads signals and hands GeoJSON features back
 * to the UI thread. Panning the map turns follow mode off and the centre button turns it back on.
 */
package com.example.taxipro;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.maplibre.android.MapLibre;
import org.maplibre.android.WellKnownTileServer;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.gestures.MoveGestureDetector;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.Style;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.Property;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Point;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate hands the loaded map to
 * onMapReady, where the style, layers and location updates are set up.
 */
public class Map extends AppCompatActivity implements OnMapReadyCallback {

    private MapView mapView;
    private MapLibreMap mapLibreMap;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Stays true until the first follow-mode camera update, which zooms to 17; later updates keep
     * whatever zoom the user has chosen.
     */
    private boolean firstLocation = true;

    /**
     * Request code passed to requestPermissions when fine location has not been granted yet.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1001;

    /*
     * =====================
     * CAR / CAMERA / GPS SMOOTHING
     * =====================
     */

    private static final String CAR_SOURCE_ID = "taxipro-car-source";
    /**
     * The car image, source and layer are tied together by these ids; updateCarPosition finds the
     * source again by CAR_SOURCE_ID on every frame.
     */
    private static final String CAR_LAYER_ID = "taxipro-car-layer";
    private static final String CAR_IMAGE_ID = "taxipro-car-image";

    /**
     * updateSignalSource looks this source up by id to replace its features after each download.
     */
    private static final String SIGNAL_SOURCE_ID = "taxipro-signals-source";
    private static final String SIGNAL_LAYER_ID = "taxipro-signals-layer";

    /**
     * Each of these names is registered as a style image in setupSignals and stored in a feature's
     * "icon" property, which the signal layer reads through "{icon}".
     */
    private static final String IMG_CAMERA = "signal-camera";
    private static final String IMG_POLICE = "signal-police";
    private static final String IMG_DAI = "signal-dai";
    private static final String IMG_PTP = "signal-ptp";
    private static final String IMG_DANGER = "signal-danger";
    private static final String IMG_CLOSED = "signal-closed";
    private static final String IMG_FIRE = "signal-fire";
    private static final String IMG_DAImov = "signal-dai-mov";
    private static final String IMG_REP = "signal-rep";
    private static final String IMG_FLOOD = "signal-flood";
    private static final String IMG_HAIL = "signal-hail";
    private static final String IMG_STRIKE = "signal-strike";

    // Map tile cache size of 500 MB.
    // This stores downloaded map tiles on the device so already-seen areas can load from cache.
    private static final long MAP_CACHE_SIZE = 500L * 1024L * 1024L;
    /**
     * Distance in metres, compared with the result of Location.distanceBetween, that the car must
     * move from the last fetch point before signals are fetched again.
     */
    private static final float SIGNAL_REFRESH_DISTANCE_M = 300f;
    // The car is drawn this delay in the past and moves smoothly to the next GPS point.
    private static final long GPS_BUFFER_MS = 950L;

    private static final double POSITION_SMOOTHING = 0.35;
    private LatLng smoothPosition = null;

    /**
     * Delay between animation frames; postDelayed treats it as a minimum, so at most about 62.5
     * frames per second (1000 / 16).
     */
    private static final long CAR_FRAME_MS = 16L;

    /**
     * Fixes that report an accuracy radius above 35 m are dropped; fixes with no accuracy value
     * pass.
     */
    private static final float MAX_GPS_ACCURACY = 35f;

    /**
     * Bearing of the car as drawn, set on each interpolated frame and used as the camera bearing
     * in follow mode.
     */
    private double smoothBearing = 0.0;
    private boolean bearingInitialized = false;

    /**
     * Set at the end of setupCar; until then updateCarPosition draws nothing.
     */
    private boolean carReady = false;
    /**
     * While true, each animation frame recentres the camera on the car; a pan gesture clears it.
     */
    private boolean followMode = true;

    private LatLng lastCarPosition = null;
    /**
     * Null until the first accepted fix, so that first fix always triggers a signal fetch.
     */
    private LatLng lastSignalFetchPosition = null;

    /**
     * Last interpolated car position, null until a frame has had two fixes to work with;
     * enableFollowMode needs it to recentre.
     */
    private LatLng animatedCarPosition = null;

    private float currentSpeedMps = 0f;
    private long lastAnimationTime = 0L;

    /**
     * Last bearing accepted from GPS, carried over to fixes that are too slow or carry no bearing.
     */
    private double targetBearing = 0;

    /**
     * Zoom bounds applied in onMapReady; the user cannot pinch beyond them.
     */
    private static final double MIN_ZOOM = 9.0;
    private static final double MAX_ZOOM = 18.5;

    /**
     * Speed in m/s (about 7.2 km/h) below which the GPS bearing is ignored and the previous
     * bearing kept.
     */
    private static final float MIN_BEARING_SPEED = 2f;

    private static final double BEARING_SMOOTHING = 0.2;

    /**
     * One accepted fix. The time is in milliseconds on the elapsed-realtime clock, the same clock
     * the runnable uses for renderTime, so the two can be compared directly.
     */
    private static class GpsPoint {
        LatLng position;
        double bearing;
        float speed;
        long time;

        GpsPoint(LatLng position, double bearing, float speed, long time) {
            this.position = position;
            this.bearing = bearing;
            this.speed = speed;
            this.time = time;
        }
    }

    /**
     * Fixes ordered oldest first. updateCarTarget appends and trims by age, and the runnable drops
     * fixes it has passed. Both run on the main looper, so access is never concurrent.
     */
    private final ArrayDeque<GpsPoint> gpsBuffer = new ArrayDeque<>();
    /**
     * Guards against starting a second frame loop; set once by startCarAnimator and cleared only
     * in onDestroy.
     */
    private boolean carAnimatorRunning = false;

    /**
     * Bound to the main looper so every frame runs on the UI thread, where the map and its sources
     * may be touched.
     */
    private final Handler carAnimationHandler = new Handler(Looper.getMainLooper());

    /**
     * One animation frame. It advances the buffer so its first two fixes bracket renderTime, draws
     * the car between them, then schedules the next frame.
     */
    private final Runnable carAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (!carAnimatorRunning) return;

            // Drawing in the past leaves room for the next fix to arrive; for example, at clock
            // 10,000 ms the car is drawn where it was at 9,050 ms.
            long renderTime = SystemClock.elapsedRealtime() - GPS_BUFFER_MS;

            // Drops the head while the second fix is already at or before renderTime. For example,
            // with fixes at 8,500, 9,000 and 9,500 and renderTime 9,050, the 8,500 fix goes and
            // 9,000 to 9,500 becomes the pair. At least two fixes always remain.
            while (gpsBuffer.size() >= 2) {
                GpsPoint a = gpsBuffer.peekFirst();
                GpsPoint b = getSecondGpsPoint();

                if (a == null || b == null) break;

                if (b.time <= renderTime) {
                    gpsBuffer.removeFirst();
                } else {
                    break;
                }
            }

            // With fewer than two fixes nothing moves this frame, but the loop still re-posts so
            // it resumes when fixes arrive.
            if (gpsBuffer.size() >= 2) {
                GpsPoint a = gpsBuffer.peekFirst();
                GpsPoint b = getSecondGpsPoint();

                if (a != null && b != null) {
                    // A span of zero happens when two fixes share a timestamp; such a frame is
                    // skipped rather than dividing by zero.
                    long span = b.time - a.time;

                    if (span > 0) {
                        // Progress between the two fixes, for example (9,050 − 9,000) / 500 = 0.1.
                        // Clamping holds the car at a when renderTime is still before it, and at b
                        // when no newer fix has arrived yet.
                        double t = (double) (renderTime - a.time) / (double) span;
                        t = Math.max(0.0, Math.min(1.0, t));

                        LatLng smooth = interpolate(a.position, b.position, t);
                        double bearing = interpolateBearingByProgress(a.bearing, b.bearing, t);

                        animatedCarPosition = smooth;
                        smoothBearing = bearing;

                        updateCarPosition(smooth);
                        updateNavigationCamera(smooth);
                    }
                }
            }

            // Reschedules itself unconditionally; the loop stops only when onDestroy clears the
            // flag and removes the pending post.
            carAnimationHandler.postDelayed(this, CAR_FRAME_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapLibre has to be initialised before setContentView inflates the MapView in the layout.
        MapLibre.getInstance(this, "", WellKnownTileServer.MapLibre);

        // Configure MapLibre tile cache.
        // Tiles stored on the device can be loaded from cache on repeated views.
        OfflineManager offlineManager = OfflineManager.getInstance(this);
        // The cache size is set asynchronously; both outcomes are only logged and the map works
        // either way.
        offlineManager.setMaximumAmbientCacheSize(MAP_CACHE_SIZE, new OfflineManager.FileSourceCallback() {
            @Override
            public void onSuccess() {
                Log.d("TaxiProMap", "Map cache set to 500 MB");
            }

            @Override
            public void onError(String message) {
                Log.e("TaxiProMap", "Cache error: " + message);
            }
        });

        setContentView(R.layout.activity_map);

        ImageButton btnBack = findViewById(R.id.btnBackMap);
        btnBack.setOnClickListener(v -> finish());

        mapView = findViewById(R.id.map);
        ImageButton btnCenterMe = findViewById(R.id.btnCenterMe);

        btnCenterMe.setOnClickListener(v -> enableFollowMode());

        // The MapView needs every Activity lifecycle event forwarded to it; the overrides at the
        // end of the class pass each one on.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void onMapReady(@NonNull MapLibreMap map) {

        mapLibreMap = map;

        mapLibreMap.setMinZoomPreference(MIN_ZOOM);
        mapLibreMap.setMaxZoomPreference(MAX_ZOOM);

        // Styles load asynchronously and sources, layers and images can only be added once the
        // lambda runs with the loaded style, so all map setup happens inside it.
        map.setStyle(
                new Style.Builder()
                        .fromUri(
                                "https://tiles.openfreemap.org/styles/liberty"
                        ),
                style -> {

                    // Runs before the car and signal layers are added, so its loop sees only the
                    // downloaded style's own layers.
                    cleanMapStyle(style);

                    // Starting view, at the same coordinates as the car placeholder in setupCar.
                    CameraPosition position =
                            new CameraPosition.Builder()
                                    .target(new LatLng(42.5048, 27.4626))
                                    .zoom(15)
                                    .build();

                    mapLibreMap.setCameraPosition(position);

                    startLocationUpdates();

                    setupCar(style);
                    // Layers added later are drawn above earlier ones, so signal icons sit on top
                    // of the car.
                    setupSignals(style);

                    startLocationUpdates();
                }
        );
        // The move listener fires for user pan gestures only, not for the code's own
        // setCameraPosition calls, so only the user can switch follow mode off.
        mapLibreMap.addOnMoveListener(
                new MapLibreMap.OnMoveListener() {
                    @Override
                    public void onMoveBegin(MoveGestureDetector detector) {
                        followMode = false;
                    }
                    @Override
                    public void onMove(MoveGestureDetector detector) {
                        // required by interface, but not needed here
                    }
                    @Override
                    public void onMoveEnd(MoveGestureDetector detector) {
                        // required by interface, but not needed here
                    }
                }
        );
    }
    /**
     * Hides style layers by id. Every SymbolLayer except the three street-name label layers is
     * hidden, and other layer kinds are hidden when their id matches one of the listed names or
     * patterns. Ids that match nothing keep the style's own visibility, so a style with different
     * ids is left mostly as it is.
     */
    private void cleanMapStyle(Style style) {

        for (Layer layer : style.getLayers()) {

            String id = layer.getId();

            if (layer instanceof SymbolLayer) {

                /*
                 * KEEP ONLY STREET NAMES
                 */

                boolean keepLabel =
                        id.equals("highway-name-path")
                                || id.equals("highway-name-minor")
                                || id.equals("highway-name-major");

                if (!keepLabel) {
                    layer.setProperties(
                            PropertyFactory.visibility(Property.NONE)
                    );
                }

            } else {

                if (id.equals("landuse_pitch")
                        || id.equals("landuse_track")
                        || id.equals("landuse_cemetery")
                        || id.equals("landuse_hospital")
                        || id.equals("landuse_school")) {

                    layer.setProperties(
                            PropertyFactory.visibility(Property.NONE)
                    );

                } else if (
                        id.contains("rail")
                                || id.contains("transit_rail")) {

                    layer.setProperties(
                            PropertyFactory.visibility(Property.NONE)
                    );

                } else if (id.startsWith("aeroway_")) {

                    layer.setProperties(
                            PropertyFactory.visibility(Property.NONE)
                    );

                } else if (id.startsWith("boundary_")) {

                    layer.setProperties(
                            PropertyFactory.visibility(Property.NONE)
                    );
                }
            }
        }
    }

    /**
     * Registers the twelve signal images under their ids and adds an empty source and a symbol
     * layer. Signals appear only after fetchSignals fills the source.
     */
    private void setupSignals(Style style) {

        style.addImage(IMG_CAMERA, getSignalBitmap(R.drawable.icon_camera));
        style.addImage(IMG_POLICE, getSignalBitmap(R.drawable.icon_police));
        style.addImage(IMG_DAI, getSignalBitmap(R.drawable.icon_dai));
        style.addImage(IMG_PTP, getSignalBitmap(R.drawable.icon_ptp));
        style.addImage(IMG_DANGER, getSignalBitmap(R.drawable.icon_danger));

        style.addImage(IMG_CLOSED, getSignalBitmap(R.drawable.icon_closed));
        style.addImage(IMG_FIRE, getSignalBitmap(R.drawable.icon_fire));
        style.addImage(IMG_DAImov, getSignalBitmap(R.drawable.icon_dai_move));
        style.addImage(IMG_REP, getSignalBitmap(R.drawable.icon_rep));
        style.addImage(IMG_FLOOD, getSignalBitmap(R.drawable.icon_flood));
        style.addImage(IMG_HAIL, getSignalBitmap(R.drawable.icon_hail));
        style.addImage(IMG_STRIKE, getSignalBitmap(R.drawable.icon_strike));

        GeoJsonSource source =
                new GeoJsonSource(
                        SIGNAL_SOURCE_ID,
                        FeatureCollection.fromFeatures(new Feature[]{})
                );

        style.addSource(source);

        SymbolLayer signalLayer =
                new SymbolLayer(
                        SIGNAL_LAYER_ID,
                        SIGNAL_SOURCE_ID
                );

        // "{icon}" takes each feature's image name from its "icon" property; allowing overlap and
        // ignoring placement keeps every icon drawn even when icons collide with each other or
        // with labels.
        signalLayer.setProperties(
                PropertyFactory.iconImage("{icon}"),
                PropertyFactory.iconSize(0.65f),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true)
        );

        style.addLayer(signalLayer);
    }

    /**
     * Downloads the signals around a point on a new thread, because OkHttp's execute blocks and
     * Android rejects network calls on the main thread. The parsed features are posted back with
     * runOnUiThread; any failure is only logged and the map keeps its current signals.
     */
    private void fetchSignals(double latitude, double longitude) {

        new Thread(() -> {

            try {

                String url =
                        "https://signals.example/taxi_api/get_signal.php?"
                                + "latitude=" + latitude
                                + "&longitude=" + longitude;

                OkHttpClient client = new OkHttpClient();

                Request request =
                        new Request.Builder()
                                .url(url)
                                .build();

                // Try-with-resources closes the response and its body on every path, including the
                // early returns.
                try (Response response =
                             client.newCall(request).execute()) {

                    // A failed request or an empty body leaves the signals already on the map
                    // unchanged.
                    if (!response.isSuccessful()
                            || response.body() == null) {
                        return;
                    }

                    String jsonText =
                            response.body().string();

                    JSONObject root =
                            new JSONObject(jsonText);

                    // The response is expected to be an object whose "status" is "success"
                    // (compared without case) and whose "signals" array holds objects with
                    // latitude, longitude, type and an optional id.
                    if (!"success".equalsIgnoreCase(
                            root.optString("status"))) {
                        return;
                    }

                    JSONArray signals =
                            root.optJSONArray("signals");

                    if (signals == null) return;

                    List<Feature> features =
                            new ArrayList<>();

                    for (int i = 0; i < signals.length(); i++) {

                        JSONObject s =
                                signals.getJSONObject(i);

                        // getDouble throws when latitude or longitude is missing or not a number;
                        // the outer catch then abandons the whole batch, so no signals are
                        // updated.
                        double lat =
                                s.getDouble("latitude");

                        double lon =
                                s.getDouble("longitude");

                        String type =
                                s.optString("type", "")
                                        .toLowerCase();

                        String imageId =
                                getSignalImageId(type);

                        // Types with no matching image are skipped rather than drawn without an
                        // icon.
                        if (imageId == null) continue;

                        // Point.fromLngLat takes longitude first, the reverse of LatLng.
                        Feature feature =
                                Feature.fromGeometry(
                                        Point.fromLngLat(
                                                lon,
                                                lat
                                        )
                                );

                        feature.addStringProperty(
                                "icon",
                                imageId
                        );

                        feature.addStringProperty(
                                "type",
                                type
                        );

                        // The id is attached only when the server sends one.
                        if (s.has("id")) {
                            feature.addNumberProperty(
                                    "signal_id",
                                    s.optLong("id")
                            );
                        }

                        features.add(feature);
                    }

                    // The source is replaced as a whole, so signals missing from this response
                    // vanish, and an empty list clears the map.
                    runOnUiThread(() ->
                            updateSignalSource(features)
                    );
                }

            } catch (Exception e) {

                Log.e(
                        "TaxiProSignals",
                        "Signal download failed",
                        e
                );
            }

        }).start();
    }

    /**
     * Maps a signal type to its style image id after lower-casing and trimming it. Returns null,
     * with a warning logged, for null or unrecognised types; for example " Police" becomes
     * "police" and yields IMG_POLICE.
     */
    private String getSignalImageId(String type) {

        if (type == null) return null;

        switch (type.toLowerCase().trim()) {

            case "camera":
                return IMG_CAMERA;

            case "police":
                return IMG_POLICE;

            case "dai":
                return IMG_DAI;

            case "ptp":
                return IMG_PTP;

            case "danger":
                return IMG_DANGER;

            case "closed":
                return IMG_CLOSED;

            case "fire":
                return IMG_FIRE;

            case "daimov":
                return IMG_DAImov;

            case "repair":
                return IMG_REP;

            case "flood":
                return IMG_FLOOD;

            case "hail":
                return IMG_HAIL;

            case "strike":
                return IMG_STRIKE;

            default:
                Log.w(
                        "TaxiProSignals",
                        "Unknown signal type: " + type
                );

                return null;
        }
    }

    /**
     * Decodes a drawable and scales it to 150 × 150 pixels whatever its aspect ratio; the true
     * flag turns on filtering for smoother scaling.
     */
    private Bitmap getSignalBitmap(int drawableId) {

        Bitmap original =
                BitmapFactory.decodeResource(
                        getResources(),
                        drawableId
                );

        int size = 150;

        return Bitmap.createScaledBitmap(
                original,
                size,
                size,
                true
        );
    }

    /**
     * Runs on the UI thread. The result is dropped if the map, its style or the signal source is
     * not ready yet.
     */
    private void updateSignalSource(
            List<Feature> features
    ) {

        if (mapLibreMap == null) return;

        Style style =
                mapLibreMap.getStyle();

        if (style == null) return;

        GeoJsonSource source =
                style.getSourceAs(
                        SIGNAL_SOURCE_ID
                );

        if (source == null) return;

        source.setGeoJson(
                FeatureCollection.fromFeatures(features)
        );
    }

    /**
     * Distance in metres between two points, as computed by Location.distanceBetween into the
     * first element of the result array.
     */
    private float distanceBetween(
            LatLng a,
            LatLng b
    ) {

        float[] result = new float[1];

        Location.distanceBetween(
                a.getLatitude(),
                a.getLongitude(),
                b.getLatitude(),
                b.getLongitude(),
                result
        );

        return result[0];
    }

    /**
     * Adds the taxi image, a source holding one point and a symbol layer, then sets carReady. The
     * starting point matches the initial camera target and is replaced on the first interpolated
     * frame.
     */
    private void setupCar(Style style) {

        Bitmap carBitmap =
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.taxi
                );

        style.addImage(
                CAR_IMAGE_ID,
                carBitmap
        );

        Feature carFeature =
                Feature.fromGeometry(
                        Point.fromLngLat(
                                27.4626,
                                42.5048
                        )
                );

        GeoJsonSource carSource =
                new GeoJsonSource(
                        CAR_SOURCE_ID,
                        carFeature
                );

        style.addSource(carSource);

        SymbolLayer carLayer =
                new SymbolLayer(
                        CAR_LAYER_ID,
                        CAR_SOURCE_ID
                );

        carLayer.setProperties(
                PropertyFactory.iconImage(CAR_IMAGE_ID),
                PropertyFactory.iconSize(1f),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconAnchor("center"),
                PropertyFactory.iconRotationAlignment("viewport")
        );

        style.addLayer(carLayer);

        carReady = true;
    }

    /**
     * Requests fine location permission and returns without updates if it is missing. Otherwise it
     * replaces any earlier callback with a new one that feeds each latest fix to updateMapLocation
     * on the main looper.
     */
    private void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    LOCATION_PERMISSION_REQUEST
            );

            return;
        }

        // High accuracy every 500 ms, with fixes accepted as often as every 250 ms; not waiting
        // for an accurate first fix lets the first update arrive sooner, and the accuracy filter
        // in updateMapLocation deals with poor fixes.
        LocationRequest locationRequest =
                new LocationRequest.Builder(
                        Priority.PRIORITY_HIGH_ACCURACY,
                        500
                )
                        .setMinUpdateIntervalMillis(250)
                        .setWaitForAccurateLocation(false)
                        .build();

        // Removing the previous callback first keeps repeated calls, from onMapReady and onStart,
        // from leaving two callbacks that each deliver every fix.
        if (locationCallback != null) fusedLocationClient.removeLocationUpdates(locationCallback);
        locationCallback =
                new LocationCallback() {
                    @Override
                    public void onLocationResult(
                            @NonNull LocationResult locationResult
                    ) {

                        Location location =
                                locationResult.getLastLocation();

                        if (location == null) return;

                        if (mapLibreMap == null) return;

                        updateMapLocation(location);
                    }
                };

        // Delivering on the main looper keeps buffer updates on the same thread as the animation
        // runnable.
        fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                getMainLooper()
        );
    }

    /**
     * Filters a fix by accuracy, queues it for animation and triggers a signal fetch when the car
     * has moved far enough. For example, a fix reporting 40 m accuracy is ignored, while one
     * reporting 20 m or none at all is used.
     */
    private void updateMapLocation(
            Location location
    ) {

        if (mapLibreMap == null) return;

        if (location.hasAccuracy()
                && location.getAccuracy() > MAX_GPS_ACCURACY) {

            return;
        }

        LatLng newPosition =
                new LatLng(
                        location.getLatitude(),
                        location.getLongitude()
                );

        lastCarPosition = newPosition;

        // Do not jump the car immediately.
        // Send GPS to a delayed buffer. updateCarTarget starts the frame animator,
        // and the car is interpolated between buffered GPS points.
        updateCarTarget(location, newPosition);

        // With the last fetch made 250 m away nothing happens; at 310 m signals are fetched and
        // this fix becomes the new reference point.
        if (lastSignalFetchPosition == null
                || distanceBetween(
                newPosition,
                lastSignalFetchPosition
        ) >= SIGNAL_REFRESH_DISTANCE_M) {

            lastSignalFetchPosition = newPosition;

            fetchSignals(
                    newPosition.getLatitude(),
                    newPosition.getLongitude()
            );
        }
    }
    /**
     * Converts a fix into a GpsPoint, appends it and trims old points, then starts the frame loop
     * if it is not running. The elapsed-realtime nanoseconds become milliseconds so they share a
     * clock with SystemClock.elapsedRealtime; for example, 9,000,000,000 ns becomes 9,000 ms.
     */
    private void updateCarTarget(
            Location location,
            LatLng position
    ) {
        long now =
                location.getElapsedRealtimeNanos()
                        / 1_000_000L;

        double bearingTarget = targetBearing;

        // The GPS bearing is used only when the fix also reports a speed of at least 2 m/s;
        // otherwise the previous bearing carries over, so the heading holds while the car is
        // stopped or crawling.
        if (location.hasBearing()
                && location.hasSpeed()
                && location.getSpeed()
                >= MIN_BEARING_SPEED) {

            bearingTarget =
                    location.getBearing();
        }

        float speed =
                location.hasSpeed()
                        ? location.getSpeed()
                        : 0f;

        GpsPoint point =
                new GpsPoint(
                        position,
                        bearingTarget,
                        speed,
                        now
                );

        gpsBuffer.addLast(point);
        targetBearing = bearingTarget;
        currentSpeedMps = speed;

        // Age is measured against the new fix's time: with now at 12,000 ms, a head fix at 6,500
        // is dropped and one at 7,500 stops the loop.
        while (gpsBuffer.size() > 2) {
            GpsPoint first =
                    gpsBuffer.peekFirst();

            if (first == null) break;

            // Drop points older than 5 seconds, keeping at least two.
            if (now - first.time > 5000L) {
                gpsBuffer.removeFirst();
            } else {
                break;
            }
        }

        // Only the first accepted fix starts the loop; after that, fixes are just appended.
        if (!carAnimatorRunning) {
            startCarAnimator();
        }
    }

    /**
     * Posting without delay runs the first frame on the next pass of the main looper; the runnable
     * then reschedules itself.
     */
    private void startCarAnimator() {

        carAnimatorRunning = true;

        lastAnimationTime =
                SystemClock.elapsedRealtime();

        carAnimationHandler.post(
                carAnimationRunnable
        );
    }

    /**
     * ArrayDeque has no indexed access, so the second element is reached by stepping an iterator.
     * Returns null when fewer than two fixes are buffered.
     */
    private GpsPoint getSecondGpsPoint() {

        if (gpsBuffer.size() < 2) return null;

        java.util.Iterator<GpsPoint> iterator =
                gpsBuffer.iterator();

        iterator.next();

        return iterator.next();
    }

    /**
     * Turns along the shorter way round the circle. For example, start 350 and end 10 give diff =
     * ((10 − 350 + 540) % 360) − 180 = 20; at progress 0.5 the result is 360, normalised to 0.
     * Adding 540 keeps the left operand positive, since Java's % keeps the sign of a negative
     * operand.
     */
    private double interpolateBearingByProgress(
            double start,
            double end,
            double progress
    ) {

        double diff =
                ((end - start + 540.0) % 360.0) - 180.0;

        double result =
                start + diff * progress;

        return (result + 360.0) % 360.0;
    }

    /**
     * Moves the camera instantly, not animated, because it runs on every frame. The first call
     * zooms to 17 and later calls keep the current zoom; it does nothing while follow mode is off.
     */
    private void updateNavigationCamera(
            LatLng position
    ) {

        if (mapLibreMap == null) return;

        if (!followMode) return;

        CameraPosition currentCamera =
                mapLibreMap.getCameraPosition();

        double targetZoom =
                firstLocation
                        ? 17.0
                        : currentCamera.zoom;

        CameraPosition camera =
                new CameraPosition.Builder()
                        .target(position)
                        .zoom(targetZoom)
                        .bearing(smoothBearing)
                        .tilt(0)
                        .build();

        mapLibreMap.setCameraPosition(camera);

        firstLocation = false;
    }

    /**
     * Linear blend of latitude and longitude in degrees: t = 0 gives start, 1 gives end, and 0.1
     * gives a point one tenth of the way along.
     */
    private LatLng interpolate(
            LatLng start,
            LatLng end,
            double t
    ) {

        double lat =
                start.getLatitude()
                        + (end.getLatitude()
                        - start.getLatitude()) * t;

        double lon =
                start.getLongitude()
                        + (end.getLongitude()
                        - start.getLongitude()) * t;

        return new LatLng(
                lat,
                lon
        );
    }

    /**
     * Turns follow mode back on and, once a car position exists, animates over 500 ms to it at a
     * zoom of at least 16.5. If no frame has been drawn yet, only the flag changes and the next
     * frame recentres.
     */
    private void enableFollowMode() {
        followMode = true;

        if (mapLibreMap != null && animatedCarPosition != null) {
            CameraPosition camera =
                    new CameraPosition.Builder()
                            .target(animatedCarPosition)
                            .zoom(Math.max(mapLibreMap.getCameraPosition().zoom, 16.5))
                            .bearing(smoothBearing)
                            .tilt(0)
                            .build();

            mapLibreMap.animateCamera(
                    org.maplibre.android.camera.CameraUpdateFactory
                            .newCameraPosition(camera),
                    500
            );
        }
    }


    /**
     * Replaces the car source's geometry with a single point each frame; it does nothing until
     * setupCar has run and the style and source exist.
     */
    private void updateCarPosition(
            LatLng position
    ) {

        if (mapLibreMap == null) return;
        if (!carReady) return;

        Style style =
                mapLibreMap.getStyle();

        if (style == null) return;

        GeoJsonSource source =
                style.getSourceAs(
                        CAR_SOURCE_ID
                );

        if (source == null) return;

        Feature feature =
                Feature.fromGeometry(
                        Point.fromLngLat(
                                position.getLongitude(),
                                position.getLatitude()
                        )
                );

        source.setGeoJson(feature);
    }

    /**
     * On the first start locationCallback is still null, and onMapReady begins the updates; on
     * later starts it restarts the updates that onStop removed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();

        if (fusedLocationClient != null
                && locationCallback != null) {

            startLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * Location updates stop while the activity is not visible and resume in onStart.
     */
    @Override
    protected void onStop() {

        if (fusedLocationClient != null
                && locationCallback != null) {

            fusedLocationClient.removeLocationUpdates(
                    locationCallback
            );
        }

        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Clearing the flag and removing the pending post stops the frame loop, so no frame runs
     * against the destroyed MapView.
     */
    @Override
    protected void onDestroy() {
        carAnimatorRunning = false;
        carAnimationHandler.removeCallbacks(carAnimationRunnable);
        mapView.onDestroy();
        super.onDestroy();
    }
}
