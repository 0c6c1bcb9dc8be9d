/*
 * Form for creating or editing a camera zone with a name, speed, capture and alert radius, region
 * and municipality. onCreate fills the fields from intent extras and starts a single read of the
 * device's last known location into lat and lon. It also sets up the region spinner, whose
 * selection refills the municipality spinner through loadCities. The save button calls saveZone in
 * create mode, which validates the form and POSTs a JSON body with the coordinates. In edit mode
 * it calls updateZone, which POSTs form fields with the zone id; both send through Volley and
 * close the screen on a success answer.
 */
package com.example.taxipro;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCameraZone extends AppCompatActivity {

    Spinner spinnerRegion, spinnerCity;
    /**
     * Base path of the backend scripts; updateZone builds its URL from it.
     */
    private static final String BASE_URL = "https://app.taxi-backend.example/taxi_api/";
    EditText editName, editSpeed;
    /**
     * Stay 0 until the location read succeeds or edit extras supply them; saveZone takes 0 in
     * either one as meaning no fix yet.
     */
    double lat, lon;
    EditText editCaptureRadius, editAlertRadius;
    /**
     * Set from the edit extra; it decides which save path the button takes and whether zoneId is
     * sent.
     */
    boolean isEdit = false;
    int zoneId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_zone);

        spinnerRegion = findViewById(R.id.spinnerRegion);
        spinnerCity = findViewById(R.id.spinnerCity);
        editName = findViewById(R.id.editName);
        editSpeed   = findViewById(R.id.editSpeed);
        ImageButton btnBack = findViewById(R.id.buttonBack);
        ImageButton btnSave = findViewById(R.id.buttonSave);
        editCaptureRadius = findViewById(R.id.editCaptureRadius);
        editAlertRadius   = findViewById(R.id.editAlertRadius);
        // The capture radius is prefilled from the radius extra, or 300 when that is absent; edit
        // mode below overwrites it with capture_radius.
        int radius = getIntent().getIntExtra("radius",300);
        editCaptureRadius.setText(String.valueOf(radius));

        FusedLocationProviderClient fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(this);

        // Without either location permission no read starts, so in create mode lat and lon stay 0
        // and saveZone refuses to save. No permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // няма жпс
        }else{
            // The listener runs later, after onCreate returns. getLastLocation can yield null when
            // no fix is cached, which only shows a toast. In edit mode a non-null result replaces
            // the lat and lon from the extras, though updateZone does not send them.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            lat = location.getLatitude();
                            lon = location.getLongitude();
                        }else {
                            Toast.makeText(this,
                                    "GPS още не е готов. Изчакайте няколко секунди.",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        }

        isEdit = getIntent().getBooleanExtra("edit", false);
        if (isEdit) {

            // Edit mode prefills from extras with defaults of 0 for speed, 300 for capture and 250
            // for alert radius, the same radius defaults saveZone uses for empty fields. No region
            // or city extra is read, so both must be chosen again before saving.
            zoneId = getIntent().getIntExtra("id", 0);

            String name = getIntent().getStringExtra("name");
            int speed = getIntent().getIntExtra("speed", 0);
            int captureRadius = getIntent().getIntExtra("capture_radius", 300);
            int alertRadius = getIntent().getIntExtra("alert_radius", 250);
            lat = getIntent().getDoubleExtra("lat", 0);
            lon = getIntent().getDoubleExtra("lon", 0);

            editName.setText(name);
            editSpeed.setText(String.valueOf(speed));
            editCaptureRadius.setText(String.valueOf(captureRadius));
            editAlertRadius.setText(String.valueOf(alertRadius));
        }

        loadRegions();

        btnBack.setOnClickListener(v -> finish());

        btnSave.setOnClickListener(v -> {

            // Chosen at click time from isEdit, which onCreate sets once.
            if (isEdit) {
                updateZone();
            } else {
                saveZone();
            }
        });
    }

    private void updateZone() {

        // Only the placeholder entries are rejected; the name and the numbers are sent unchecked.
        if (spinnerRegion.getSelectedItem().toString().equals("Област")) {
            Toast.makeText(this, "Изберете област", Toast.LENGTH_SHORT).show();
            return;
        }

        if (spinnerCity.getSelectedItem().toString().equals("Община")) {
            Toast.makeText(this, "Изберете община", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = BASE_URL + "update_camera_zone.php";

        // Any successful response closes the screen; the body is only logged, not parsed.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {

                    Log.d("UPDATE_RESPONSE", response);

                    Toast.makeText(this,
                            "Зоната е обновена",
                            Toast.LENGTH_SHORT).show();

                    finish();
                },
                error -> {
                    error.printStackTrace();
                    Toast.makeText(this,
                            "Грешка при update",
                            Toast.LENGTH_LONG).show();
                }) {

            @Override
            protected java.util.Map<String, String> getParams() {

                java.util.Map<String, String> params = new HashMap<>();

                params.put("id", String.valueOf(zoneId));
                params.put("name", editName.getText().toString());
                params.put("city", spinnerCity.getSelectedItem().toString());
                params.put("region", spinnerRegion.getSelectedItem().toString());
                params.put("speed", editSpeed.getText().toString());
                params.put("capture_radius", editCaptureRadius.getText().toString());
                params.put("alert_radius", editAlertRadius.getText().toString());

                Log.d("ZONE_ID_SEND", "id=" + zoneId);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    // ---------------------------
    // REGION
    // ---------------------------
    private void loadRegions(){

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_dropdown_item,
                Registration1.region
        );

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerRegion.setAdapter(adapter);

        spinnerRegion.setAdapter(adapter);

        // Setting the adapter makes the spinner report its first entry, so loadCities runs once at
        // start and fills the city list before any user choice.
        spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id){

                loadCities(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });
    }

    // ---------------------------
    // CITY ACCORDING TO REGION
    // ---------------------------
    private void loadCities(int regionPosition){

        String[] cities;

        // Region positions 1-28 pick the matching municipality array; position 0 and any other
        // value leave only the Община placeholder, which both save paths reject.
        switch(regionPosition){

            case 1: cities = Registration1.blagoevgrad; break;
            case 2: cities = Registration1.burgas; break;
            case 3: cities = Registration1.varna; break;
            case 4: cities = Registration1.velikotarnovo; break;
            case 5: cities = Registration1.vidin; break;
            case 6: cities = Registration1.vraca; break;
            case 7: cities = Registration1.gabrovo; break;
            case 8: cities = Registration1.dobrich; break;
            case 9: cities = Registration1.kdrdjali; break;
            case 10: cities = Registration1.kystendil; break;
            case 11: cities = Registration1.lovetch; break;
            case 12: cities = Registration1.montana; break;
            case 13: cities = Registration1.pazardjik; break;
            case 14: cities = Registration1.pernik; break;
            case 15: cities = Registration1.pleven; break;
            case 16: cities = Registration1.plovdiv; break;
            case 17: cities = Registration1.razgrad; break;
            case 18: cities = Registration1.ruse; break;
            case 19: cities = Registration1.silistra; break;
            case 20: cities = Registration1.sliven; break;
            case 21: cities = Registration1.smolan; break;
            case 22: cities = Registration1.sofiiska; break;
            case 23: cities = Registration1.sofij; break;
            case 24: cities = Registration1.stzagora; break;
            case 25: cities = Registration1.targovishte; break;
            case 26: cities = Registration1.haskovo; break;
            case 27: cities = Registration1.shumen; break;
            case 28: cities = Registration1.jambol; break;

            default:
                cities = new String[]{"Община"};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_dropdown_item,
                cities
        );

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerCity.setAdapter(adapter);
    }
    private void saveZone() {

        // A value of exactly 0 in either coordinate counts as no location yet; this check runs
        // before any form field is checked.
        if (lat == 0 || lon == 0) {
            Toast.makeText(this, "GPS още не е готов", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = editName.getText().toString().trim();
        String city = spinnerCity.getSelectedItem().toString();
        String region = spinnerRegion.getSelectedItem().toString();
        // =============================
// ВАЛИДАЦИЯ
// =============================

        if (name.isEmpty()) {
            Toast.makeText(this, "Въведете име на зоната", Toast.LENGTH_SHORT).show();
            return;
        }

        if (region.equals("Област")) {
            Toast.makeText(this, "Изберете област", Toast.LENGTH_SHORT).show();
            return;
        }

        if (city.equals("Община")) {
            Toast.makeText(this, "Изберете община", Toast.LENGTH_SHORT).show();
            return;
        }
        String captureText = editCaptureRadius.getText().toString().trim();
        String alertText   = editAlertRadius.getText().toString().trim();

        // Empty fields fall back to these defaults; for example, a blank capture field and an
        // alert of 100 send 300 and 100.
        int captureRadius = 300; // default
        int alertRadius = 250;   // default

        if (!captureText.isEmpty()) {
            captureRadius = Integer.parseInt(captureText);
        }

        if (!alertText.isEmpty()) {
            alertRadius = Integer.parseInt(alertText);
        }
        String speedText = editSpeed.getText().toString().trim();

        // A blank speed is sent as 0.
        int speed = 0;
        if (!speedText.isEmpty()) {
            speed = Integer.parseInt(speedText);
        }
        try {

            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("city", city);
            // Longitude goes under the key lng, and radius is always 300 whatever the form holds;
            // the entered radii travel in capture_radius and alert_radius.
            json.put("lat", lat);
            json.put("lng", lon);
            json.put("radius", 300);
            json.put("speed", speed);
            json.put("capture_radius", captureRadius);
            json.put("alert_radius", alertRadius);

            String url = "https://app.taxi-backend.example/taxi_api/add_camera_zone.php";

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    json,
                    response -> {
                        // The server status decides the outcome: too_close keeps the form open and
                        // names the nearby zone from existing_zone, ok closes the screen, and any
                        // other status shows nothing.
                        if(response.optString("status").equals("too_close")) {

                            String existing = response.optString("existing_zone");

                            Toast.makeText(this,
                                    "Вече има зона наблизо: " + existing,
                                    Toast.LENGTH_LONG).show();

                        } else if(response.optString("status").equals("ok")) {

                            Toast.makeText(this,
                                    "Зоната е създадена",
                                    Toast.LENGTH_SHORT).show();

                            finish();
                        }
                    },
                    error -> {

                        String message = "Грешка";

                        // networkResponse is null when no HTTP answer arrived, such as on a
                        // timeout, which leaves just Грешка. Otherwise the status code and the
                        // body decoded as UTF-8 are appended, as in Грешка code: 500 followed by
                        // the body text.
                        if (error.networkResponse != null) {

                            message += " code: " + error.networkResponse.statusCode;

                            try {

                                String body = new String(
                                        error.networkResponse.data,
                                        "utf-8"
                                );

                                message += " " + body;

                            } catch (Exception ignored) {}
                        }

                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    }
            );

            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
