/*
 * Lists the first page of road-signal types and records where the driver is. On creation it pads
 * the root view by the system bar insets. If fine or coarse location permission is held, it asks
 * the fused location client for the last known fix and stores latitude and longitude through the
 * GlobalClass setters on the application object. Report screens opened from here read these values
 * later. The lookup is asynchronous, so a button tapped before the callback runs leaves the stored
 * coordinates unchanged. Each button starts its screen with NEW_TASK and CLEAR_TOP and then
 * finishes this one, except BACK, which only finishes.
 */
package com.example.taxipro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class SignalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_signal);
        // Edge-to-edge drawing lets content run under the status and navigation bars, so the root
        // view is padded by their insets. Returning the insets unconsumed lets child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Either permission is enough. With neither, the lookup is skipped with no message, and
        // nothing here asks the user for permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastLocation reports a cached fix and can yield null when the device has none,
            // for example right after location was turned on. The success listener runs on the
            // main thread, so the Toast below can be shown directly.
            fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    // The cast depends on the application class being GlobalClass and throws
                    // ClassCastException otherwise.
                    GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                    globalVariable.set_poi_Lat(lat);
                    globalVariable.set_poi_Lon(lon);
                } else {
                    Toast.makeText(this, "Неуспешно извличане на локация", Toast.LENGTH_SHORT).show();
                }
            });
        }
        ImageButton Back = findViewById(R.id.buttonBackSignal);
        Back.setOnClickListener(view -> BACK());
        ImageButton camera = findViewById(R.id.buttonCAMERA);
        camera.setOnClickListener(view -> CAM());
        ImageButton ptp = findViewById(R.id.buttonPTP);
        ptp.setOnClickListener(view -> PTP());
        ImageButton dai = findViewById(R.id.buttonDAI);
        dai.setOnClickListener(view -> DAI());
        ImageButton polis = findViewById(R.id.ButtonPolice);
        polis.setOnClickListener(view -> Police());
        ImageButton danger = findViewById(R.id.ButtonDanger);
        danger.setOnClickListener(view -> Danger());
        ImageButton daimow = findViewById(R.id.ButtonDaiMov);
        daimow.setOnClickListener(view -> DaiMowe());
        ImageButton signal2 = findViewById(R.id.buttonSig2);
        signal2.setOnClickListener(view -> Sig2());

    }

    /**
     * Only finishes, so the user returns to whatever activity lies below in the task.
     */
    public void BACK() {
        finish();
    }

    public void CAM() {
        // With CLEAR_TOP, an existing SignalRadar in the task has the activities above it cleared.
        // finish() then removes this screen, so Back from the target does not land here.
        Intent intent = new Intent(SignalActivity.this, SignalRadar.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the second page of signal types. Because this screen finishes, SignalActivity2 must
     * restart it to come back.
     */
    public void Sig2() {
        Intent intent = new Intent(SignalActivity.this, SignalActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void DAI() {
        Intent intent = new Intent(SignalActivity.this, SignalDai.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void PTP() {
        Intent intent = new Intent(SignalActivity.this, SignalPtp.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void Police() {
        Intent intent = new Intent(SignalActivity.this, SignalPolice.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void Danger() {
        Intent intent = new Intent(SignalActivity.this, SignalDanger.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void DaiMowe() {
        Intent intent = new Intent(SignalActivity.this, SignalDaiMove.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Follows the same start-and-finish pattern, with SugnalTest as the target.
     */
    public void TEST() {
        Intent intent = new Intent(SignalActivity.this, SugnalTest.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
