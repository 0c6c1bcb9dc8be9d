package com.example.taxipro;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// Далечно предупреждение: отваря SignalAlertActivity в режим FAR и му праща разстоянието
public final class SignalFarOverlay {

    /**
     * This static state lives as long as the process. visible and shownId describe the alert last
     * opened by show().
     */
    private static Context appContext;
    private static boolean visible = false;
    private static int shownId;

    private SignalFarOverlay() {}

    public static void show(Context ctx, int id, String type, float distance, String key) {
        appContext = ctx.getApplicationContext();
        visible = true;
        shownId = id;
        // startActivity returns before the screen exists, so this first distance may arrive before
        // the screen listens. Later updateDistance calls still reach it.
        ctx.startActivity(alertIntent(ctx, id, type));
        updateDistance(distance);
    }

    // Екранът за сигнала (един и същ за FAR и NEAR)
    static Intent alertIntent(Context ctx, int id, String type) {
        // With SINGLE_TOP, an alert screen already on top receives the new id and type instead of
        // a second copy opening.
        return new Intent(ctx, SignalAlertActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("id", id)
                .putExtra("type", type);
    }

    public static boolean isVisible() {
        return visible;
    }

    public static boolean isFor(int id) {
        return visible && shownId == id;
    }

    public static void updateDistance(float distance) {
        // This does nothing until show() has run once, because only show() sets appContext.
        if (appContext == null) return;
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(
                new Intent(LocationService.ACTION_DISTANCE_UPDATE).putExtra("distance", distance));
    }

    public static void close(Context ctx) {
        // Repeated calls after the first do nothing. The sync send lets receivers handle CLOSE
        // before this returns.
        if (!visible) return;
        visible = false;
        LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(
                new Intent(LocationService.ACTION_SIGNAL_MODE).putExtra("mode", "CLOSE"));
    }
}
