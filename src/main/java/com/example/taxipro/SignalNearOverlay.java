package com.example.taxipro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// Близко предупреждение (~50 м): SignalAlertActivity в режим NEAR с бутоните за потвърждение/отхвърляне
public final class SignalNearOverlay {

    private static Integer shownId = null;
    private static BroadcastReceiver pending;

    private SignalNearOverlay() {}

    public static void show(Context ctx, int id, String type, float distance, String key) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ctx);
        // The same id is already shown, so only the distance is refreshed and the screen is not
        // reopened.
        if (shownId != null && shownId == id) {
            lbm.sendBroadcast(new Intent(LocationService.ACTION_DISTANCE_UPDATE).putExtra("distance", distance));
            return;
        }
        shownId = id;

        // Екранът слуша за режима едва след като е на преден план: изпращаме NEAR, когато той съобщи за това
        if (pending != null) lbm.unregisterReceiver(pending);
        pending = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // One-shot: it removes itself on the first foreground notice. The distance sent is
                // the one captured when show() was called.
                lbm.unregisterReceiver(this);
                pending = null;
                lbm.sendBroadcast(new Intent(LocationService.ACTION_SIGNAL_MODE).putExtra("mode", "NEAR"));
                lbm.sendBroadcast(new Intent(LocationService.ACTION_DISTANCE_UPDATE).putExtra("distance", distance));
            }
        };
        lbm.registerReceiver(pending, new IntentFilter(LocationService.ACTION_APP_FOREGROUND));

        ctx.startActivity(SignalFarOverlay.alertIntent(ctx, id, type));
    }

    public static void close(Context ctx) {
        if (shownId == null) return;
        // shownId is reset first, so a later show() with the same id reopens the screen instead of
        // only updating the distance.
        shownId = null;
        LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(
                new Intent(LocationService.ACTION_SIGNAL_MODE).putExtra("mode", "CLOSE"));
    }
}
