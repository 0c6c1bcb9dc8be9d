/*
 * Reads the current user's role from the driver_prefs store and answers role checks. A missing
 * role counts as USER, and SUPER_ADMIN passes both isAdmin and isSuperAdmin.
 */
package com.example.taxipro;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {

    public static String getRole(Context ctx) {
        SharedPreferences prefs =
                ctx.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE);

        return prefs.getString("role", "USER");
    }

    public static boolean isAdmin(Context ctx) {
        String r = getRole(ctx);
        return r.equals("ADMIN") || r.equals("SUPER_ADMIN");
    }

    public static boolean isSuperAdmin(Context ctx) {
        String r = getRole(ctx);
        return r.equals("SUPER_ADMIN");
    }
}
