package com.example.taxipro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {

    private static void setRole(String role) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
                .edit().putString("id", "1").putString("role", role).commit();
    }

    @Test
    public void helpScreenOpens() {
        HelpSignals help = Robolectric.setupActivity(HelpSignals.class);
        assertFalse(help.isFinishing());
    }

    @Test
    public void driversScreenOpensForSuperAdminOnly() {
        setRole("SUPER_ADMIN");
        SuperAdminActivity admin = Robolectric.setupActivity(SuperAdminActivity.class);
        assertFalse(admin.isFinishing());
        assertNotNull(admin.findViewById(R.id.recyclerDrivers));

        setRole("USER");
        assertTrue(Robolectric.buildActivity(SuperAdminActivity.class).create().get().isFinishing());
    }
}
