/*
 * Shows the driver list to admin and super-admin users by fetching it from the server and
 * narrowing it on the device. onCreate checks the stored role, wires up the views and starts
 * loadDrivers. A good response fills allDrivers, copies it into filteredDrivers and rebuilds the
 * region spinner, and a region choice rebuilds the city spinner. Every search keystroke and
 * spinner choice calls filter, which rebuilds filteredDrivers from allDrivers using the text,
 * status, region and city keys together. The adapter is bound to the filteredDrivers instance
 * itself, so that list is only cleared and refilled, never replaced.
 */
package com.example.taxipro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperAdminActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView txtCount;
    EditText etSearch;
    DriverAdapter adapter;
    /**
     * Full list from the last load. filter always rebuilds from here, so narrowing the view never
     * drops rows for good.
     */
    ArrayList<Driver> allDrivers = new ArrayList<>();
    /**
     * The same instance is handed to DriverAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<Driver> filteredDrivers = new ArrayList<>();
    /**
     * True only for plain admins. It is passed to the adapter along with myId.
     */
    boolean isReadOnly;
    Spinner spinnerRegion, spinnerCity;

    int myId;
    Spinner spinnerStatus;
    /**
     * Status key set from spinnerStatus: "ALL", "ONLINE" or "OFFLINE". Any other value would let
     * no driver pass in filter.
     */
    String currentStatusFilter = "ALL";
    /**
     * Region and city keys hold a driver's exact region or city string, or "ALL" when the first
     * spinner entry is chosen.
     */
    String selectedRegion = "ALL";
    String selectedCity = "ALL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin);

        SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);
        // The id is stored as a string. A missing value becomes 0, which is later sent as
        // admin_id.
        myId = Integer.parseInt(prefs.getString("id", "0"));
        Log.d("ADMIN_ID_DEBUG", "admin_id=" + myId);

        // A super admin also passes isAdmin, so the second check is what separates plain admins,
        // who get a read-only list.
        isReadOnly = UserSession.isAdmin(this) && !UserSession.isSuperAdmin(this);

        boolean isSuper = UserSession.isSuperAdmin(this);
        boolean isAdmin = UserSession.isAdmin(this);

        // Any other role closes the screen, and the return stops the rest of setup from running on
        // the finishing activity.
        if (!isSuper && !isAdmin) {
            finish();
            return;
        }

        txtCount = findViewById(R.id.txtCount);
        etSearch = findViewById(R.id.etSearch);


        Button btnRefresh = findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(v -> loadDrivers());

        spinnerRegion = findViewById(R.id.spinnerRegion);
        spinnerCity = findViewById(R.id.spinnerCity);

        // The region and city spinners are made visible only for super admins. Their adapters are
        // still filled after each load for every user.
        if (UserSession.isSuperAdmin(this)) {
            spinnerRegion.setVisibility(View.VISIBLE);
            spinnerCity.setVisibility(View.VISIBLE);
        }

        recyclerView = findViewById(R.id.recyclerDrivers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DriverAdapter(this, filteredDrivers, myId, isReadOnly);
        recyclerView.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the whole list using the current text and all spinner
                // keys.
                filter(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        spinnerStatus = findViewById(R.id.spinnerStatusFilter);

        String[] statusOptions = {
                "Всички",
                "Online",
                "Offline"
        };

        ArrayAdapter<String> statusAdapter =
                new ArrayAdapter<>(this,
                        R.layout.spinner_item,
                        statusOptions);

        statusAdapter.setDropDownViewResource(
                R.layout.spinner_dropdown_item);

        statusAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );

        spinnerStatus.setAdapter(statusAdapter);

        spinnerStatus.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {

                // Positions follow statusOptions: 0 is Всички, 1 is Online and 2 is Offline.
                if (position == 0) currentStatusFilter = "ALL";
                if (position == 1) currentStatusFilter = "ONLINE";
                if (position == 2) currentStatusFilter = "OFFLINE";

                // Reapplies the current search text so the status choice combines with it instead
                // of replacing it.
                filter(etSearch.getText().toString());
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });

        loadDrivers();
    }

    private void loadDrivers() {
        String url = "https://api.taxi-service.example/taxi_api/get_all_drivers.php";

        StringRequest req = new StringRequest(
                Request.Method.POST,
                url,
                response -> {
                    try {
                        Log.d("DRIVERS_RESPONSE", response);

                        JSONObject obj = new JSONObject(response);
                        // A non-success status returns before the lists are cleared, so the
                        // previous results stay on screen. The server's debug text, or "no debug",
                        // is shown.
                        if (!obj.getString("status").equals("success")) {
                            String debug = obj.optString("debug", "no debug");
                            Toast.makeText(this, "Няма достъп: " + debug, Toast.LENGTH_LONG).show();
                            return;
                        }

                        JSONArray arr = obj.getJSONArray("drivers");

                        // Both lists are cleared only after a good status. They are cleared in
                        // place because the adapter holds filteredDrivers.
                        allDrivers.clear();
                        filteredDrivers.clear();

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject x = arr.getJSONObject(i);
                            Driver d = new Driver();

                            // id, names, phone and role are required. If one is missing, the code
                            // throws and jumps to the catch, leaving allDrivers with only the rows
                            // read so far and the adapter not notified.
                            d.id = x.getInt("id");
                            d.f_name = x.getString("f_name");
                            d.l_name = x.getString("l_name");
                            d.phone = x.getString("phone");
                            d.role = x.getString("role");

                            // Missing optional fields get defaults: region or city becomes an
                            // empty string, and a missing is_online becomes 0, which the status
                            // filter treats as offline.
                            d.region = x.optString("region");
                            d.city = x.optString("city");
                            d.is_online = x.optInt("is_online");
                            d.last_seen = x.optString("last_seen");

                            allDrivers.add(d);
                        }

                        // Shows every loaded driver regardless of the current search text and
                        // spinner keys. Those apply again on the next filter call.
                        filteredDrivers.addAll(allDrivers);
                        adapter.notifyDataSetChanged();
                        txtCount.setText("Потребители: " + filteredDrivers.size());
                        // The region choices are rebuilt from the fresh data on each successful
                        // load.
                        setupRegionFilter();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Грешка при обработка", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // When there is an HTTP response, its status code and raw body are logged and
                    // the body is shown. Without one, only a generic network message appears.
                    if (error.networkResponse != null) {
                        String body = new String(error.networkResponse.data);
                        Log.e("DRIVERS_ERROR", "Code=" + error.networkResponse.statusCode);
                        Log.e("DRIVERS_ERROR", "Body=" + body);

                        Toast.makeText(this,
                                "ERR: " + body,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The only parameter sent is the stored id read in onCreate.
                params.put("admin_id", String.valueOf(myId));

                Log.d("ADMIN_SEND", "Sending admin_id=" + myId);

                return params;
            }
        };

        Volley.newRequestQueue(this).add(req);
    }

    private void setupRegionFilter() {

        // Index 0 is the "all" entry, and later entries are distinct regions in first-seen order.
        // For example, drivers in A, B, A give [Всички, A, B].
        ArrayList<String> regions = new ArrayList<>();
        regions.add("Всички");

        for (Driver d : allDrivers) {
            // A driver without a region adds an empty string, which then shows as its own entry.
            if (!regions.contains(d.region)) {
                regions.add(d.region);
            }
        }

        ArrayAdapter<String> regionAdapter =
                new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item,
                        regions);

        spinnerRegion.setAdapter(regionAdapter);

        spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Position 0 maps to the "ALL" key. Any other position indexes the same regions
                // list the adapter shows, so the label and the key match.
                selectedRegion = pos == 0 ? "ALL" : regions.get(pos);

                // The city list is rebuilt before filtering so it offers only cities from the
                // chosen region.
                setupCityFilter();
                filter(etSearch.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void setupCityFilter() {

        ArrayList<String> cities = new ArrayList<>();
        cities.add("Всички");

        for (Driver d : allDrivers) {
            // With a region chosen, drivers from other regions are skipped. For example, region A
            // with drivers (A, X), (B, Y), (A, Z) gives [Всички, X, Z].
            if (!selectedRegion.equals("ALL") && !d.region.equals(selectedRegion))
                continue;

            if (!cities.contains(d.city)) {
                cities.add(d.city);
            }
        }

        ArrayAdapter<String> cityAdapter =
                new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item,
                        cities);

        spinnerCity.setAdapter(cityAdapter);

        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Position 0 means all cities. Other positions index the cities list captured for
                // this adapter.
                selectedCity = pos == 0 ? "ALL" : cities.get(pos);

                filter(etSearch.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Writes the same "Потребители: N" label that loadDrivers and filter produce, using the count
     * the caller passes.
     */
    public void updateCount(int count) {
        txtCount.setText("Потребители: " + count);
    }

    /**
     * Rebuilds filteredDrivers from allDrivers, keeping a driver only if all four tests pass.
     */
    private void filter(String text) {
        filteredDrivers.clear();
        // The query is lowercased and trimmed. An empty query matches everyone because
        // contains("") is always true.
        String q = text.toLowerCase().trim();

        for (Driver d : allDrivers) {

            boolean matchesRegion =
                    selectedRegion.equals("ALL") || d.region.equals(selectedRegion);

            boolean matchesCity =
                    selectedCity.equals("ALL") || d.city.equals(selectedCity);

            // Case-insensitive substring match on first name, last name, phone or role. For
            // example, "ivan" matches "Ivanov", and "088" matches any phone containing those
            // digits.
            boolean matchesSearch =
                    d.f_name.toLowerCase().contains(q) ||
                            d.l_name.toLowerCase().contains(q) ||
                            d.phone.toLowerCase().contains(q) ||
                            d.role.toLowerCase().contains(q);

            boolean matchesStatus = false;

            // is_online values other than 0 or 1 pass only under ALL.
            if (currentStatusFilter.equals("ALL")) {
                matchesStatus = true;
            } else if (currentStatusFilter.equals("ONLINE")) {
                matchesStatus = d.is_online == 1;
            } else if (currentStatusFilter.equals("OFFLINE")) {
                matchesStatus = d.is_online == 0;
            }

            if (matchesSearch && matchesStatus && matchesRegion && matchesCity) {
                filteredDrivers.add(d);
            }
        }

        adapter.notifyDataSetChanged();
        txtCount.setText("Потребители: " + filteredDrivers.size());
    }
}
