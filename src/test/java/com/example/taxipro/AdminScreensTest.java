package com.example.taxipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * These tests drive real screens under Robolectric and check them against the server endpoints
 * they call.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {

    static final String API = "https://api.taxi-backend.example/taxi_api/";

    /** Registers a driver the way Registration3 does; answers his id. */
    static String register(String firstName, String phone) {
        // Returns an empty string if the reply has no "id".
        return ServerCalls.post(API + "register_driver.php", "f_name", firstName, "l_name", "Тестов",
                "password", "pass1", "phone", phone, "state", "Бургас", "city", "Бургас",
                "google_id", "", "auth_provider", "phone").optString("id");
    }

    /**
     * Lists all drivers as admin 1. Returns null if the reply has no "drivers" array.
     */
    static JSONArray drivers() {
        return ServerCalls.post("https://api.taxi-service.example/taxi_api/get_all_drivers.php", "admin_id", "1")
                .optJSONArray("drivers");
    }

    @Test
    public void helpScreenOpens() {
        HelpSignals help = Robolectric.setupActivity(HelpSignals.class);
        assertFalse(help.isFinishing());
    }

    @Test
    public void driversScreenListsTheServersDriversAndFilters() {
        // A nanoTime-based suffix gives each run a fresh phone, for example "0877" + 123456 gives
        // "0877123456".
        register("Филтърчо", "0877" + System.nanoTime() % 1_000_000);
        Screens.logIn("1", "SUPER_ADMIN");
        SuperAdminActivity admin = Robolectric.setupActivity(SuperAdminActivity.class);
        RecyclerView list = admin.findViewById(R.id.recyclerDrivers);
        // The expected count comes from the server. The screen's list must reach the same size.
        int onServer = drivers().length();
        ServerCalls.idleUntil("the driver list", () -> list.getAdapter().getItemCount() == onServer);

        ((EditText) admin.findViewById(R.id.etSearch)).setText("филтърчо");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Потребители: 1", ((TextView) admin.findViewById(R.id.txtCount)).getText().toString());
    }

    @Test
    public void driversScreenClosesForAUser() {
        Screens.logIn("1", "USER");
        // create() alone is enough here. A USER session makes the screen finish during onCreate.
        assertTrue(Robolectric.buildActivity(SuperAdminActivity.class).create().get().isFinishing());
    }
}
