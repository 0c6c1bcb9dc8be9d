package com.example.taxipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    /** A GPS fix given to the device, as the platform's location manager delivers it. */
    static void giveLocation(double lat, double lon) {
        // Time, elapsed realtime and accuracy are all set so that the fix is complete by the
        // platform's Location.isComplete() rules, not only a position.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** The views the app has put over other apps' windows (not its own screens). */
    static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> over = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only views of the application-overlay type count; the app's own activity windows are
            // left out.
            int type = ((WindowManager.LayoutParams) v.getLayoutParams()).type;
            if (type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) over.add(v);
        }
        return over;
    }

    private static GeoJsonSource source(MapLibreMap map, String id) {
        // Before the style has loaded there are no sources, so this gives null and the waits below
        // keep polling instead of failing.
        return map.getStyle() == null ? null : map.getStyle().getSourceAs(id);
    }

    @Test
    public void showsTheSignalsAroundTheDeviceAndTheCarFollowsIt() {
        // Signals 0.002 degrees away, about 220 m north or south and about 160 m east at this
        // latitude. The "test" type is reported too, and the check below expects it not to appear.
        double lat = 43.2, lon = 27.9;
        SignalAlertTest.report("camera", lat + 0.002, lon);
        SignalAlertTest.report("police", lat, lon + 0.002);
        SignalAlertTest.report("test", lat - 0.002, lon);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        ActivityController<Map> controller = Robolectric.buildActivity(Map.class).setup();
        Map screen = controller.get();
        // The one-element array lets the callback lambda hand the map out.
        MapLibreMap[] map = new MapLibreMap[1];
        ((MapView) screen.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers the map through a posted call, so the looper has to run before the
        // map or its style exist.
        ServerCalls.idleUntil("the map style", () -> map[0] != null && source(map[0], "taxipro-signals-source") != null);

        giveLocation(lat, lon);
        GeoJsonSource signals = source(map[0], "taxipro-signals-source");
        ServerCalls.idleUntil("the signals", () -> !signals.getFeatures().isEmpty());
        Set<String> icons = new HashSet<>();
        for (Feature f : signals.getFeatures()) {
            icons.add(f.getStringProperty("icon"));
            // Every icon a feature names must also be registered as an image in the style.
            assertNotNull(map[0].getStyle().getImage(f.getStringProperty("icon")));
        }
        assertEquals(Set.of("signal-camera", "signal-police"), icons);
        assertEquals(2, signals.getFeatures().size());

        // This moves the looper clock on by a second, so the second fix carries a later
        // elapsed-realtime stamp than the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        giveLocation(lat, lon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<Feature> car = source(map[0], "taxipro-car-source").getFeatures();
        Point at = (Point) car.get(0).geometry();
        // A tolerance of 1e-6 degrees is about 0.1 m.
        assertEquals(lat, at.latitude(), 1e-6);
        assertEquals(lon, at.longitude(), 1e-6);

        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        controller.pause().stop(); // tracking stops while the map is hidden and starts again when it shows
        // With the screen stopped, no location listener may remain registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        controller.start().resume();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        screen.findViewById(R.id.btnBackMap).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void infoOverlayShowsTheSignalAndOpensTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        // Without overlay permission the overlay is not expected to be added.
        ShadowSettings.setCanDrawOverlays(true);
        SignalInfoOverlay.show(app, "dai", 2500f);
        List<View> shown = overlays();
        // Type "dai" at 2500 metres is shown as "ДАИ (2.5 км)".
        assertEquals("ДАИ (2.5 км)", ((TextView) shown.get(0).findViewById(R.id.infoText)).getText().toString());

        shown.get(0).findViewById(R.id.panel).performClick();
        assertEquals(Map.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the map also removes the overlay.
        assertTrue(overlays().isEmpty());
    }
}
