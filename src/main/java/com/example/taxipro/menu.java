/*
 * Serves as the driver's main menu and runs only when "isLoggedIn" is set in driver_prefs;
 * otherwise it returns to the login screen. On entry it prepares an "ads" folder, starts ad
 * preloading, wires the navigation buttons and disables the back button. It then asks for
 * battery-optimization exemption, for runtime permissions and for the overlay permission. Location
 * permission leads to a location-settings check and then to starting LocationService. While the
 * screen is started it listens for a force-close broadcast, and it announces foreground and
 * background state on each resume and pause.
 */
package com.example.taxipro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;

import java.io.File;
import java.util.ArrayList;

public class menu extends AppCompatActivity {

    /**
     * Request code that ties the runtime permission request to its result in
     * onRequestPermissionsResult.
     */
    private static final int REQ_PERMISSIONS = 1001;
    /**
     * Request code passed to the location-settings resolution dialog.
     */
    private static final int REQ_RESOLVE_LOCATION_SETTINGS = 9001;

    // Listener за принудително затваряне
    private final BroadcastReceiver forceCloseReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context c, Intent i) {
            // Only closes this screen; the receiver is registered from onStart to onStop, so it
            // acts only while the menu is started.
            finish(); // затваряме менюто
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Проверка дали има активна сесия (от driver_prefs)
        boolean isLoggedIn = getSharedPreferences("driver_prefs", MODE_PRIVATE)
                .getBoolean("isLoggedIn", false);

        // Ако няма вход - връщаме към лог-инното активити
        if (!isLoggedIn) {
            // NEW_TASK together with CLEAR_TASK removes the current back stack, leaving the login
            // screen alone. The return then skips the rest of setup, including setContentView.
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            return;
        }

        // The folder sits in the app-specific external files directory and is created here, before
        // AdManager.preloadAds runs further down.
        File dir = new File(getExternalFilesDir(null), "ads");
        if (!dir.exists()) {
            boolean created = dir.mkdirs();
            Log.d("ADS", "DIR CREATED: " + created + " PATH: " + dir.getAbsolutePath());
        } else {
            Log.d("ADS", "DIR EXISTS: " + dir.getAbsolutePath());
        }

        setContentView(R.layout.activity_menu);
        UpdateChecker.check(this);

        // Бутон за пауза
        ImageButton Pause = findViewById(R.id.ButtonPauseMeny);
        Pause.setOnClickListener(v -> PAUSE());

        // Бутон за сигнали
        ImageButton Signal = findViewById(R.id.ButtonMenySignal);
        Signal.setOnClickListener(v -> SIGNAL());

        // Бутон за карта
        ImageButton map = findViewById(R.id.ButtonMenyMap);
        map.setOnClickListener(v -> MAP());

        // Бутон за стоянки
        ImageButton stoqnka = findViewById(R.id.ButtonMenyStoqnki);
        stoqnka.setOnClickListener(v -> Stoqnki());

        // Бутон за настройки
        ImageButton  MenySetings= findViewById(R.id.buttonMenyMore);
        MenySetings.setOnClickListener(v -> SetMenu());

        //preload на реклами
        AdManager adManager = new AdManager(this);
        adManager.preloadAds();

        // Minimize (прескочи, ако го няма в XML-а)
        ImageButton btnMinimize = findViewById(R.id.btnMinimize);
        // The null check lets layouts that lack this button still work.
        if (btnMinimize != null) {
            btnMinimize.setOnClickListener(v -> {
                // изпрати ACTION, за да покаже балончето
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("com.example.taxipro.ACTION_SHOW_BUBBLE"));
                // преместваме таска зад гърба
                boolean ok = moveTaskToBack(true);
                // moveTaskToBack returns false when the task could not be moved. Launching the
                // home screen then sends the app to the background anyway.
                if (!ok) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);
                }
                // НЕ пипаме LocationService тук
            });
        }

        // Лог за дебъг на ролята
        Log.d("USER_ROLE", getSharedPreferences("driver_prefs", MODE_PRIVATE).getString("role", "USER"));

        // Заключва back бутона
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The callback is enabled and does nothing, so the system back gesture never leaves
            // this screen; leaving goes through the buttons instead.
            @Override public void handleOnBackPressed() {}
        });

        // Батерия “whitelist”
        requestBatteryWhitelistIfNeeded();

        // Разрешения + LocationService
        checkPermissionsAndStartService();

        // Overlay permission
        ensureOverlayPermission();
    }

    private void checkPermissionsAndStartService() {
        // Only permissions that are still missing are collected, so an empty list means the
        // permission dialog can be skipped.
        ArrayList<String> needed = new ArrayList<>();

        // Android 13+ TIRAMISU
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 on, so older
            // versions never request it.
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                needed.add(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // FINE/COARSE location
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Coarse is requested together with fine so the user can grant approximate location
            // only; the result handler accepts either one.
            needed.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            needed.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!needed.isEmpty()) {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQ_PERMISSIONS);
        } else {
            // With nothing to request, the flow goes straight to the settings check that the
            // permission result would otherwise trigger.
            ensureLocationSettingsThenStart();
        }
    }

    private void ensureLocationSettingsThenStart() {
        // The requested interval is 5000 ms with at most one update every 3000 ms at high
        // accuracy. This request is used only to check device settings and is not handed to the
        // service here.
        LocationRequest req = new LocationRequest.Builder(5000)
                .setMinUpdateIntervalMillis(3000)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build();

        LocationSettingsRequest settingsReq = new LocationSettingsRequest.Builder()
                .addLocationRequest(req)
                .setAlwaysShow(true)
                .build();

        SettingsClient client = LocationServices.getSettingsClient(this);
        // Success starts the service, and a resolvable failure opens the system dialog under
        // REQ_RESOLVE_LOCATION_SETTINGS. Any other failure, or an exception while opening that
        // dialog, still starts the service.
        client.checkLocationSettings(settingsReq)
                .addOnSuccessListener(r -> startLocationService())
                .addOnFailureListener(e -> {
                    try {
                        if (e instanceof ResolvableApiException) {
                            ((ResolvableApiException) e).startResolutionForResult(
                                    this, REQ_RESOLVE_LOCATION_SETTINGS);
                        } else {
                            startLocationService();
                        }
                    } catch (Exception ex) {
                        startLocationService();
                    }
                });

        // The Play Services status is only logged and does not change the flow; it runs as soon as
        // the asynchronous check has been queued.
        int ps = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Log.d("MENU", "PlayServices status=" + ps + (ps == ConnectionResult.SUCCESS ? " OK" : " NOT AVAILABLE"));
    }

    private void startLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        // From Android O on the service is started as a foreground service, which requires
        // LocationService to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
        Log.d("MENU", "LocationService стартиран");
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        super.onRequestPermissionsResult(code, perms, results);
        if (code == REQ_PERMISSIONS) {
            // The current permission state is read instead of the results array. For example, if
            // notifications were denied but fine location was already granted, the service still
            // starts.
            boolean locationGranted =
                    checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (locationGranted) {
                ensureLocationSettingsThenStart();
            } else {
                Toast.makeText(this, "Нужно е разрешение за местоположение", Toast.LENGTH_LONG).show();
            }
        }
    }

    // === Навигация към другите екрани ===
    public void PAUSE(){
        // Each navigation method uses NEW_TASK with CLEAR_TOP, so if the target is already on the
        // stack, the activities above it are removed instead of a copy being stacked.
        Intent i = new Intent(this, pause.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void Stoqnki(){
        Intent i = new Intent(this, StandListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void SIGNAL(){
        Intent i = new Intent(this, SignalActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void MAP(){
        Intent i = new Intent(this, Map.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void SetMenu(){
        Intent i = new Intent(this, SetingsMenu.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    // === Force-close receiver lifecycle ===
    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart pairs with the unregister in onStop, so a force-close is not
        // delivered while the menu is hidden.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(forceCloseReceiver, new IntentFilter("com.example.taxipro.SIGNAL_ALERT_FORCE_CLOSE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Any exception from unregistering is ignored, so stopping the screen never fails
            // here.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(forceCloseReceiver);
        } catch (Exception ignore) {}
    }

    // ===== Battery optimization whitelist request =====
    private void requestBatteryWhitelistIfNeeded() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Nothing is requested when PowerManager is unavailable or the app is already exempt from
        // battery optimizations.
        if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // The exemption screen is opened in a try because some devices have no activity for
            // this intent, and a failure just skips it.
            try { startActivity(intent); } catch (Exception ignore) {}
        }
    }

    // ===== Overlay permission =====
    private void ensureOverlayPermission() {
        // This check runs on every onCreate, so until the overlay permission is granted the toast
        // and the settings screen appear each time the menu is created.
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Разреши 'Draw over other apps' за бърза иконка.", Toast.LENGTH_LONG).show();
            Intent i = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivity(i);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, and paired with the background broadcast in onPause; both go only
        // to receivers inside this app process.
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
