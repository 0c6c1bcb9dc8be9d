/*
 * Shows one full-screen system overlay announcing a nearby signal, with an icon, a label and the
 * distance in kilometres. Static fields let any caller show or hide it without holding an
 * instance. show builds and attaches the view only when the app may draw over other apps, then
 * plays a ping and vibrates. hide detaches the view and clears the field so a later show can work
 * again. A tap outside the panel dismisses the overlay; a tap on the panel dismisses it and opens
 * the Map activity.
 */
package com.example.taxipro;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

//––– служебен клас в пакета com.example.taxipro (НЕ в Activity) –––
public class SignalInfoOverlay {
    /**
     * A non-null value means an overlay is attached or being built, and show refuses to add a
     * second one while it is set.
     */
    private static View overlayView;
    /**
     * Kept so hide can remove the view through the same WindowManager that added it.
     */
    private static WindowManager wm;

    /**
     * distanceM is in metres and is shown converted to kilometres.
     */
    public static void show(Context ctx, String type, float distanceM) {
        // A call while an overlay is already up is ignored. The current overlay is neither
        // replaced nor updated with the new type or distance.
        if (overlayView != null) return;

        // Разрешение за рисуване върху другите приложения
        if (!canDraw(ctx)) return;

        // An overlay window needs a context-independent window type, chosen below by API level.
        wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

        // TYPE_APPLICATION_OVERLAY за O+; TYPE_SYSTEM_ALERT за по-стари версии
        int wType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        // ВАЖНО: главният прозорец НЕ е FLAG_NOT_FOCUSABLE, КОЕТО ще хване touch в средата
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                wType,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,   // разполагане в целия екран
                PixelFormat.TRANSLUCENT
        );

        // Without FLAG_NOT_FOCUSABLE, the match-parent window takes touches over the whole screen,
        // which is what lets the root click listener dismiss it.
        lp.gravity = Gravity.TOP;

        // A null parent is passed because the view is attached straight to the window manager, not
        // placed in an existing hierarchy.
        overlayView = LayoutInflater.from(ctx).inflate(R.layout.overlay_signal_info, null);
        if (overlayView == null) return;

        // Напълни съдържанието
        ImageView icon = overlayView.findViewById(R.id.infoIcon);
        TextView text  = overlayView.findViewById(R.id.infoText);
        View panel     = overlayView.findViewById(R.id.panel);
        View root      = overlayView.findViewById(R.id.rootOverlay);

        if (icon == null || text == null) return;

        // The type is normalised before matching, so " DaiMov " becomes "daimov". A null or
        // unknown type keeps the camera icon and label set below.
        String t = (type == null) ? "" : type.trim().toLowerCase();
        int iconRes = R.drawable.icon_camera;
        String label = "Камера";

        if ("dai".equals(t))          { iconRes = R.drawable.icon_dai;        label = "ДАИ"; }
        else if ("daimov".equals(t))  { iconRes = R.drawable.icon_dai_move;   label = "ДАИ (в движение)"; }
        else if ("test".equals(t))    { iconRes = R.drawable.icon_test;       label = "ТЕСТ"; }
        // "camera" остава по подразбиране

        // клик навсякъде → затваряй
        root.setOnClickListener(v -> hide());

        // клик върху панела → отвори Map
        panel.setOnClickListener(v -> openMap(ctx));

        icon.setImageResource(iconRes);
        // For example, distanceM 1250 gives 1.25 km, formatted as "1.3 км". The decimal separator
        // follows the default locale.
        text.setText(label + " (" + String.format("%.1f км", distanceM/1000f) + ")");

        try {
            // If addView throws, the ping and vibration are skipped and the exception is only
            // printed.
            wm.addView(overlayView, lp);
            SoundFx.playPing(ctx);
            vibrate(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hide() {
        if (wm != null && overlayView != null) {
            // A failed removal is ignored, and the field is cleared regardless, so the next show
            // isn't blocked.
            try { wm.removeView(overlayView); } catch (Exception ignore) {}
            overlayView = null;
        }
    }

    private static boolean canDraw(Context ctx) {
        return android.provider.Settings.canDrawOverlays(ctx);
    }

    private static void vibrate(Context ctx) {
        Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A single 200 ms pulse at the default strength. The older call below gives the same
            // 200 ms on pre-O devices.
            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // noinspection deprecation
            v.vibrate(200);
        }
    }

    private static void openMap(Context ctx) {
        // The overlay is removed first so it does not cover the Map activity being opened.
        hide();
        Intent i = new Intent(ctx, Map.class);
        // ctx may be a non-Activity context, such as a service or application, and starting an
        // activity from one requires NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }
}
