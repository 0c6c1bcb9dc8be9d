package com.example.taxipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignalReportTest {

    @Before
    public void loggedInWithLocationPermission() {
        // Driver 1 logs in with the USER role.
        Screens.logIn("1", "USER");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The signal screen, once it has taken the device's location. */
    private static SignalActivity signalScreen(double lat, double lon) {
        // The fix is given before the screen is built, so a location is already there when the
        // screen asks.
        MapScreenTest.giveLocation(lat, lon);
        SignalActivity screen = Robolectric.setupActivity(SignalActivity.class);
        ServerCalls.idleUntil("the location", () ->
                ((GlobalClass) RuntimeEnvironment.getApplication()).get_poi_Lat() == lat);
        return screen;
    }

    private static void report(Activity screen, int button, String toast) {
        // Toasts are cleared first so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        ServerCalls.idleUntil("the report's answer", () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    private static int signalsAt(String type, double lat, double lon) throws Exception {
        JSONArray all = ServerCalls.getJson(SignalAlertTest.SIGNALS + "get_signal.php?latitude=" + lat
                + "&longitude=" + lon).getJSONArray("signals");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            // Latitude and longitude must match exactly, so only signals reported at this exact
            // spot are counted.
            if (s.getString("type").equals(type) && s.getDouble("latitude") == lat && s.getDouble("longitude") == lon) n++;
        }
        return n;
    }

    @Test
    public void aDriverReportsASignalAndASecondReportIsADuplicate() throws Exception {
        // Each test reports at its own position (42.151 vs 42.152) so the counts do not pick up
        // another test's signals.
        double lat = 42.151, lon = 24.751;
        Activity dai = Screens.clickThrough(signalScreen(lat, lon), R.id.buttonDAI, SignalDai.class);
        report(dai, R.id.ButtonDaiDoklad, "Успешнo подаден сигнал!");
        assertEquals(1, signalsAt("dai", lat, lon));

        Activity again = Screens.clickThrough(signalScreen(lat, lon), R.id.buttonDAI, SignalDai.class);
        // The second report at the same spot is refused, and the count stays at 1.
        report(again, R.id.ButtonDaiDoklad, "Сигналът вече е подаден скоро в тази зона.");
        assertEquals(1, signalsAt("dai", lat, lon));
    }

    @Test
    public void theSecondPageReportsToo() throws Exception {
        double lat = 42.152, lon = 24.752;
        Activity page2 = Screens.clickThrough(signalScreen(lat, lon), R.id.buttonSig2, SignalActivity2.class);
        Activity fire = Screens.clickThrough(page2, R.id.ButtonPojar, SignalPojar.class);
        report(fire, R.id.ButtonPojarDoklad, "Успешнo подаден сигнал!");
        assertEquals(1, signalsAt("fire", lat, lon));
    }

    @Test
    public void withoutALocationTheScreenSaysSo() {
        // No fix is given here, so the screen has no location to report.
        Robolectric.setupActivity(SignalActivity.class);
        ServerCalls.idleUntil("the message", () ->
                "Неуспешно извличане на локация".equals(ShadowToast.getTextOfLatestToast()));
    }
}
