/*
 * Collects a zone's name, radius, night flag and city, then sends them to the backend to create a
 * new zone or update an existing one. onCreate reads the intent extras. A zone_id above 0 switches
 * the screen to edit mode and triggers loadZone to prefill the fields; otherwise lat, lng and an
 * optional radius come from the map screen. The region spinner drives updateCities, which swaps
 * the city spinner's list. The save button validates input and calls createZone or updateZone,
 * each of which posts JSON through Volley and closes the screen on an "ok" status.
 */
package com.example.taxipro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class ZoneCreateDetailsActivity extends AppCompatActivity {

    private EditText edtName, edtRadius;
    private CheckBox chkNight;
    private ImageButton btnSave;

    private double lat, lng;
    /**
     * 0 means create mode; any positive value is the id of the zone being edited and is sent back
     * as "id" on update.
     */
    private int zoneId = 0;

    private Spinner spinnerCity;
    private Spinner spinnerRegion;

    private ImageButton btnBack;

    /**
     * Shared prefix for the three endpoints used here; each method appends its own script name.
     */
    private final String BASE_URL =
            "https://app.zones-backend.example/taxi_api/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_details);

        edtName = findViewById(R.id.edtName);
        edtRadius = findViewById(R.id.edtRadius);
        chkNight = findViewById(R.id.chkNight);
        btnSave = findViewById(R.id.btnSave);
        btnBack = findViewById(R.id.zone_back2);

        spinnerRegion = findViewById(R.id.spinnerRegion);
        spinnerCity = findViewById(R.id.spinnerCity);

        // ===== setup spinnerRegion =====
        ArrayAdapter<String> adapterRegion = new ArrayAdapter<>(
                this,
                R.layout.spinner_item,
                Registration1.region
        );
        adapterRegion.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerRegion.setAdapter(adapterRegion);

        // Each region selection rebuilds the city adapter, so the city chosen before is lost
        // whenever the region changes.
        spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                updateCities(pos);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Missing extras default to 0, so a launch without coordinates sends lat and lng of 0 when
        // creating.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        zoneId = getIntent().getIntExtra("zone_id", 0);
        // The map screen passes the radius already truncated to an integer, e.g. a 37.8 m circle
        // arrives as 37.
        int radius = getIntent().getIntExtra("radius", 0);

        // Set radius from map if we are creating
        if (zoneId == 0 && radius > 0){
            edtRadius.setText(String.valueOf(radius));
        }

        // ---- Load zone if editing ----
        if (zoneId > 0) {
            // The load runs asynchronously, so anything typed into the fields before the response
            // arrives is overwritten when it does.
            loadZone(zoneId);
        }

        btnBack.setOnClickListener(v -> finish());

        btnSave.setOnClickListener(v -> {

            // Whitespace-only names are rejected too, because the value is trimmed before the
            // emptiness check.
            String name = edtName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "Въведи име на зоната", Toast.LENGTH_SHORT).show();
                return;
            }

            int radiusFinal;
            try {
                // Any non-integer text, such as an empty field or "37.5", makes parseInt throw and
                // aborts the save with a toast; negative numbers pass this check.
                radiusFinal = Integer.parseInt(edtRadius.getText().toString());
            } catch (Exception e) {
                Toast.makeText(this, "Невалиден радиус", Toast.LENGTH_SHORT).show();
                return;
            }

            boolean night = chkNight.isChecked();

            // The mode chosen in onCreate decides the endpoint; both calls are asynchronous, and
            // the screen stays open until the server answers "ok".
            if (zoneId > 0) updateZone(name, radiusFinal, night);
            else createZone(name, radiusFinal, night);
        });
    }

    // ----------------------------------------------------------
    // LOAD ZONE
    // ----------------------------------------------------------
    private void loadZone(int id) {

        // The zone id is appended as a query parameter to fetch that single zone.
        String url = BASE_URL + "zones_get.php?id=" + id;

        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                response -> {

                    JSONObject z = response.optJSONObject("zone");
                    // A response without a "zone" object is ignored silently and the form stays as
                    // it was. Otherwise the saved city is matched against whatever list the city
                    // spinner holds at this moment; the region spinner is not changed here.
                    if (z == null) return;

                    // 1) взимаме града от заредената зона
                    String savedCity = z.optString("city");

                    // 2) слагаме го в spinnerCity
                    selectCityInSpinner(savedCity);

                    edtName.setText(z.optString("name"));
                    // optInt yields 0 for a missing radius, which then shows as "0" in the field.
                    edtRadius.setText(String.valueOf(z.optInt("radius")));
                    // night_mode 1 checks the box; any other value, including a missing one,
                    // leaves it unchecked.
                    chkNight.setChecked(z.optInt("night_mode") == 1);
                },
                error -> {
                    error.printStackTrace();
                    Toast.makeText(this,"Грешка при зареждане",Toast.LENGTH_SHORT).show();
                });

        // A new Volley request queue is created for each request made from this screen.
        Volley.newRequestQueue(this).add(req);
    }

    // ----------------------------------------------------------
    // CREATE ZONE
    // ----------------------------------------------------------
    private void createZone(String name, int radius, boolean night) {
        try {
            // All JSON building and spinner reads sit in one try block, so any exception here is
            // only logged and no request is sent.
            JSONObject o = new JSONObject();

            o.put("name", name);
            // The coordinates are the intent extras read in onCreate, not values edited on this
            // screen.
            o.put("lat", lat);
            o.put("lng", lng);
            o.put("radius", radius);
            // The boolean is encoded as 1 or 0, the same form loadZone reads back.
            o.put("night_mode", night ? 1 : 0);

            String url = BASE_URL + "zones_create.php";

            // === взимаме града от спинъра ===
            String selectedCity = spinnerCity.getSelectedItem().toString();
            String selectedRegion = spinnerRegion.getSelectedItem().toString();

            // Both spinners must hold something other than these placeholder texts. Because
            // updateCities gives region positions outside 1 to 28 a list holding only "Община",
            // such a region always fails this check.
            if (selectedRegion.equals("Област") || selectedCity.equals("Община")) {
                Toast.makeText(this, "Изберете град", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only create sends the city; updateZone leaves it out.
            o.put("city", selectedCity);

            JsonObjectRequest req = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    o,
                    response -> {

                        // A "too_close" status carries the name of the nearby zone. The screen
                        // stays open so the user can change the data and retry.
                        if (response.optString("status").equals("too_close")) {

                            String existingName = response.optString("existing_zone");

                            Toast.makeText(
                                    this,
                                    "Вече има зона наблизо: " + existingName,
                                    Toast.LENGTH_LONG
                            ).show();
                            return;
                        }

                        // Any status other than "too_close" or "ok" produces no feedback and
                        // leaves the screen open.
                        if (response.optString("status").equals("ok")) {
                            Toast.makeText(this, "Зоната е създадена", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    },
                    error -> {
                        error.printStackTrace();
                        Toast.makeText(this, "Грешка при запис", Toast.LENGTH_SHORT).show();
                    }
            );

            Volley.newRequestQueue(this).add(req);

        } catch (Exception e) { e.printStackTrace(); }
    }

    // ----------------------------------------------------------
    // UPDATE ZONE
    // ----------------------------------------------------------
    private void updateZone(String name, int radius, boolean night){

        try {
            JSONObject o = new JSONObject();

            // Update sends only id, name, radius and night_mode; the position and city are not
            // part of this payload.
            o.put("id", zoneId);
            o.put("name", name);
            o.put("radius", radius);
            o.put("night_mode", night ? 1 : 0);

            String url = BASE_URL + "zones_update.php";

            JsonObjectRequest req = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    o,
                    response -> {

                        // Same status handling as createZone: "too_close" shows the nearby zone's
                        // name, "ok" closes the screen, and anything else does nothing.
                        if (response.optString("status").equals("too_close")) {

                            String existingName = response.optString("existing_zone");

                            Toast.makeText(
                                    this,
                                    "Вече има зона наблизо: " + existingName,
                                    Toast.LENGTH_LONG
                            ).show();
                            return;
                        }

                        if (response.optString("status").equals("ok")) {

                            Toast.makeText(
                                    this,
                                    "Зоната е обновена",
                                    Toast.LENGTH_SHORT
                            ).show();

                            finish();
                        }
                    },
                    error -> {
                        error.printStackTrace();
                        Toast.makeText(this,"Грешка при обновяване",Toast.LENGTH_SHORT).show();
                    });

            Volley.newRequestQueue(this).add(req);

        } catch(Exception e){ e.printStackTrace(); }

    }

    // ----------------------------------------------------------
    // Spinner city management
    // ----------------------------------------------------------

    private void updateCities(int regionPos) {
        String[] cities;

        // Each region position from 1 to 28 picks a fixed array from Registration1, e.g. position
        // 3 picks Registration1.varna. The mapping is by index only, so it depends on the order of
        // Registration1.region.
        switch (regionPos) {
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
            // Position 0 and any position above 28 get a one-entry list, which createZone then
            // rejects as a placeholder.
            default:
                cities = new String[]{"Община"};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, cities);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Setting a new adapter moves the city selection to the first entry of the new list.
        spinnerCity.setAdapter(adapter);
    }

    private void selectCityInSpinner(String cityName){

        // Linear search for an exact, case-sensitive match. The first match wins, and no match
        // leaves the current selection unchanged.
        for(int i=0;i<spinnerCity.getCount();i++){
            if(spinnerCity.getItemAtPosition(i)
                    .toString()
                    .equals(cityName)){

                spinnerCity.setSelection(i);
                break;
            }
        }
    }

}
