/*
 * Shows an alert for one road signal and lets the driver confirm or reject it. The launching
 * intent gives the id, type and coordinates. The type picks the icon and title, and creation plays
 * one short vibration and sound. While the activity is started, two local receivers take updates:
 * one rewrites the distance text, the other switches between FAR mode and NEAR mode, where the
 * Yes/No buttons appear, or closes the screen. A vote goes through Api.voteSignal. On success it
 * broadcasts SIGNAL_ALERT_CLOSED with reason "user" and finishes. onResume and onPause broadcast
 * foreground and background actions for other components to track.
 */
package com.example.taxipro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SignalAlertActivity extends AppCompatActivity {

    // UI
    private ImageView imgSignal;
    private TextView txtTitle;
    private TextView txtDistance;
    private LinearLayout nearButtons;
    private Button btnYes;
    private Button btnNo;

    /**
     * Filled from the intent extras. id, lat and lon keep their previous values when a later
     * intent omits them.
     */
    private int signalId;
    private String type;
    private double lat, lon;

    private MediaPlayer farPlayer;

    /**
     * Starts as "FAR", so the first setMode("FAR") in handleIntent returns at once. The buttons'
     * starting visibility therefore comes from the layout.
     */
    private String currentMode = "FAR";

    // =============================
    //   Получава MODE
    // =============================
    private final BroadcastReceiver modeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra or an unknown mode is ignored. "CLOSE" finishes without sending the
            // SIGNAL_ALERT_CLOSED broadcast that a vote sends.
            String mode = intent.getStringExtra("mode");
            if (mode == null) return;

            if ("FAR".equals(mode)) {
                setMode("FAR");
            } else if ("NEAR".equals(mode)) {
                setMode("NEAR");
            } else if ("CLOSE".equals(mode)) {
                finish();
            }
        }
    };

    // =============================
    //   UPDATE DISTANCE
    // =============================
    private final BroadcastReceiver distanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives the default -1, and any negative value is ignored. Math.round
            // on a float gives an int, so 47.6 is shown as "48 m".
            float distance = intent.getFloatExtra("distance", -1);
            if (distance >= 0) {
                txtDistance.setText(Math.round(distance) + " m");
            }
        }
    };

    // =============================
    //   onCreate
    // =============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_alert);

        // UI
        imgSignal = findViewById(R.id.imgSignal);
        txtTitle = findViewById(R.id.txtTitle);
        txtDistance = findViewById(R.id.txtDistance);
        nearButtons = findViewById(R.id.nearButtons);
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);

        // handleIntent runs before the sound and vibration, so the icon and title are already set
        // when the alert is felt.
        handleIntent(getIntent());

        vibrateFar();
        playFarSound();

        // The button labels map to the action strings "confirm" and "reject" sent to the server.
        btnYes.setOnClickListener(v -> vote("confirm"));
        btnNo.setOnClickListener(v -> vote("reject"));
    }

    /**
     * A new alert delivered to an existing instance replaces the data and resets to FAR. The
     * vibration and sound are not repeated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent i) {
        if (i == null) return;

        signalId = i.getIntExtra("id", signalId);
        // type has no fallback. A new intent without it gives null, and updateIcon then leaves the
        // previous icon and title.
        type = i.getStringExtra("type");

        lat = i.getDoubleExtra("lat", lat);
        lon = i.getDoubleExtra("lon", lon);

        updateIcon(type);
        setMode("FAR");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Receivers live only between onStart and onStop. Updates broadcast while the screen is
        // hidden are lost rather than queued.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);

        lbm.registerReceiver(distanceReceiver, new IntentFilter("com.example.taxipro.UPDATE_DISTANCE"));
        lbm.registerReceiver(modeReceiver, new IntentFilter("com.example.taxipro.ACTION_SIGNAL_MODE"));
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(distanceReceiver);
        lbm.unregisterReceiver(modeReceiver);
    }

    // =============================
    //    MODE
    // =============================
    private void setMode(String mode) {
        // Repeated broadcasts of the current mode are no-ops.
        if (mode.equals(currentMode)) return;
        currentMode = mode;

        if ("NEAR".equals(mode)) {
            nearButtons.setVisibility(View.VISIBLE);
            // NEAR replaces the type title. Going back to FAR hides the buttons but keeps this
            // text until a new intent runs updateIcon.
            txtTitle.setText("Потвърди сигнал (~50 м)");
        } else {
            nearButtons.setVisibility(View.GONE);
        }
    }

    // =============================
    //   ICON
    // =============================
    private void updateIcon(String type) {
        if (type == null) return;

        // The match ignores case, so "Camera" and "camera" give the same result. Unrecognised
        // types fall to the generic danger icon with a generic title.
        switch (type.toLowerCase()) {
            case "camera":
                imgSignal.setImageResource(R.drawable.icon_camera);
                txtTitle.setText("Камера");
                break;

            case "dai":
                imgSignal.setImageResource(R.drawable.icon_dai);
                txtTitle.setText("ДАИ");
                break;

            case "daimov":
                imgSignal.setImageResource(R.drawable.icon_dai_move);
                txtTitle.setText("ДАИ (в движение)");
                break;

            case "police":
                imgSignal.setImageResource(R.drawable.icon_police);
                txtTitle.setText("Полиция");
                break;

            case "danger":
                imgSignal.setImageResource(R.drawable.icon_danger);
                txtTitle.setText("Опасност");
                break;

            case "ptp":
                imgSignal.setImageResource(R.drawable.icon_ptp);
                txtTitle.setText("Катастрофа");
                break;

            case "closed":
                imgSignal.setImageResource(R.drawable.icon_closed);
                txtTitle.setText("Затворен път");
                break;

            case "fire":
                imgSignal.setImageResource(R.drawable.icon_fire);
                txtTitle.setText("Пожар");
                break;

            case "led":
                imgSignal.setImageResource(R.drawable.icon_led);
                txtTitle.setText("Заледен участък");
                break;

            case "repair":
                imgSignal.setImageResource(R.drawable.icon_rep);
                txtTitle.setText("Ремонт на пътя");
                break;

            case "flood":
                imgSignal.setImageResource(R.drawable.icon_flood);
                txtTitle.setText("Наводнение");
                break;

            case "hail":
                imgSignal.setImageResource(R.drawable.icon_hail);
                txtTitle.setText("Градушка");
                break;

            case "strike":
                imgSignal.setImageResource(R.drawable.icon_strike);
                txtTitle.setText("Стачка");
                break;

            default:
                imgSignal.setImageResource(R.drawable.icon_danger);
                txtTitle.setText("Сигнал");
        }
    }

    // =============================
    //     VOTE
    // =============================
    private void vote(String action) {
        // The callback's deleted and remaining values are not read. Either successful action
        // closes the alert.
        Api.voteSignal(signalId, action, new Api.VoteCallback() {
            @Override
            public void onSuccess(boolean deleted, int remaining) {
                Toast.makeText(SignalAlertActivity.this,
                        action.equals("confirm") ? "Потвърден" : "Отхвърлен",
                        Toast.LENGTH_SHORT).show();

                // Съобщаваме, че алертът е приключил
                Intent i = new Intent("com.example.taxipro.SIGNAL_ALERT_CLOSED");
                i.putExtra("reason", "user");
                LocalBroadcastManager.getInstance(SignalAlertActivity.this)
                        .sendBroadcast(i);

                finish();
            }

            @Override
            public void onError(String msg) {
                // On error the activity stays open, so the driver can vote again.
                Toast.makeText(SignalAlertActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // =============================
    //     VIBRATE + SOUND
    // =============================
    private void vibrateFar() {
        // Devices without a vibrator service return null here, and the vibration is skipped.
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v == null) return;

        // VibrationEffect exists from API 26. Older versions use the deprecated vibrate(long) with
        // the same 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(300);
        }
    }

    private void playFarSound() {
        try {
            // Releasing any earlier player first stops two sounds overlapping and frees its native
            // resources.
            if (farPlayer != null) {
                farPlayer.release();
                farPlayer = null;
            }

            // MediaPlayer.create returns null when the resource cannot be prepared, and the null
            // check then skips playback.
            farPlayer = MediaPlayer.create(this, R.raw.sig10);
            if (farPlayer != null) {
                // The player releases itself when done and clears the field, so onDestroy only
                // releases a player that is still playing.
                farPlayer.setOnCompletionListener(mp -> {
                    mp.release();
                    farPlayer = null;
                });
                farPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (farPlayer != null) {
            farPlayer.release();
            farPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, including each return from another screen, not just on first
        // display.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.example.taxipro.ACTION_APP_FOREGROUND"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.example.taxipro.ACTION_APP_BACKGROUND"));
    }
}
