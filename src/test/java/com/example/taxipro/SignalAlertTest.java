package com.example.taxipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignalAlertTest {

    static final String SIGNALS = "https://app.taxi-backend.example/taxi_api/";

    /** Another driver reports a signal; answers its id. */
    static int report(String type, double lat, double lon) {
        // optInt gives 0 when the answer has no "id".
        return ServerCalls.post(SIGNALS + "add_signal.php", "type", type, "latitude", String.valueOf(lat),
                "longitude", String.valueOf(lon), "driver_id", "1").optInt("id");
    }

    /** The signal as get_signal answers it at its own position, or null once it is gone. */
    static JSONObject signal(int id, double lat, double lon) throws Exception {
        // The query is made at the signal's own position so that the signal falls within the area
        // the server answers for.
        JSONArray all = ServerCalls.getJson(SIGNALS + "get_signal.php?latitude=" + lat + "&longitude=" + lon)
                .getJSONArray("signals");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
        return null;
    }

    private static SignalAlertActivity rejectOnce(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SignalAlertActivity.class)
                .putExtra("id", id).putExtra("type", "police");
        SignalAlertActivity alert = Robolectric.buildActivity(SignalAlertActivity.class, i).setup().get();
        alert.findViewById(R.id.btnNo).performClick();
        // This waits for any toast at all, so the caller resets toasts before each further vote;
        // otherwise the previous vote's toast would end the wait at once.
        ServerCalls.idleUntil("the vote's answer", () -> ShadowToast.getLatestToast() != null);
        return alert;
    }

    @Test
    public void rejectsAreCountedAndDeleteTheSignalAtTheThreshold() throws Exception {
        int id = report("police", 42.61, 27.31);

        SignalAlertActivity alert = rejectOnce(id);
        assertEquals("Отхвърлен", ShadowToast.getTextOfLatestToast());
        assertTrue(alert.isFinishing());
        // A single reject is counted and leaves the signal in place.
        assertEquals(1, signal(id, 42.61, 27.31).getInt("reject_count"));

        ShadowToast.reset();
        rejectOnce(id);
        ShadowToast.reset();
        rejectOnce(id);
        // The third reject reaches the threshold and the server deletes the signal.
        assertEquals(null, signal(id, 42.61, 27.31));
    }

    @Test
    public void aVoteOnAnUnknownSignalShowsTheServersError() {
        SignalAlertActivity alert = rejectOnce(999_999);
        assertEquals("not_found", ShadowToast.getTextOfLatestToast());
        // When the server answers with an error, the alert stays open.
        assertFalse(alert.isFinishing());
    }
}
