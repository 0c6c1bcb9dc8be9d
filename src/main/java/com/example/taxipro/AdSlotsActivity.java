/*
 * Lets the user attach a portrait and landscape image pair to numbered ad slots. The slot list and
 * the city choice depend on the role stored in preferences. onCreate reads the role, builds the
 * slot list and, for SUPER_ADMIN only, wires the region and city spinners, then builds SlotAdapter
 * from the list. pickImagePair starts a two-step pick, and each picker result arrives in
 * onActivityResult. The first result is kept as portraitUri and the second completes the pair,
 * which is uploaded with the chosen city for slots 5 and up or saved locally for slots 1-4.
 */
package com.example.taxipro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdSlotsActivity extends AppCompatActivity {

    RecyclerView recycler;
    Spinner spinnerCity, spinnerRegion;
    String role;
    boolean isCityInitializing = false;
    /**
     * Filled by setupSlots before onCreate builds the adapter from it, so the adapter starts with
     * the role's slots.
     */
    ArrayList<Integer> slots = new ArrayList<>();
    SlotAdapter adapter;

    /**
     * Slot whose images are being picked; set by pickImagePair and -1 until then.
     */
    int selectedSlot = -1;

    // --- PAIR логика ---
    Uri portraitUri = null;
    /**
     * Hold the first and second picked images between two onActivityResult calls; both go back to
     * null after a pair is used and whenever pickImagePair starts a new one.
     */
    Uri landscapeUri = null;

    String selectedRegion = "";
    /**
     * Empty until a real municipality is picked on the city spinner; the slot 6-10 upload refuses
     * to run while it is empty, while slot 5 passes it on as it is.
     */
    String selectedCity = "";

    /**
     * Used only by the slot 1-4 flow to tell whether the next picker result is the landscape half.
     */
    boolean waitingLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_slots);

        recycler = findViewById(R.id.recyclerSlots);
        spinnerCity = findViewById(R.id.spinnerCity);
        spinnerRegion = findViewById(R.id.spinnerRegion);

        // Read before setupSlots and setupRegionCity because both branch on it; a missing value
        // counts as USER.
        role = getSharedPreferences("driver_prefs", MODE_PRIVATE)
                .getString("role", "USER");

        setupSlots();
        setupRegionCity();

        // The city listener calls adapter, which works because spinner selection callbacks are
        // delivered after onCreate returns, when this assignment has already run.
        adapter = new SlotAdapter(this, slots);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        Log.d("CITY_DEBUG", "setupRegionCity CALLED");

        Log.d("ROLE_DEBUG", "role=" + role);
    }

    // ================= SLOTS =================
    private void setupSlots() {
        // Cleared first so a repeat call does not append duplicates. USER gets 1-4, ADMIN 1-5,
        // SUPER_ADMIN 1-4 plus 6-10 (nine slots), and any other role an empty list.
        slots.clear();

        if (role.equals("USER")) {
            for (int i = 1; i <= 4; i++) slots.add(i);
        } else if (role.equals("ADMIN")) {
            for (int i = 1; i <= 5; i++) slots.add(i);
        } else if (role.equals("SUPER_ADMIN")) {
            for (int i = 1; i <= 10; i++) {
                if (i == 5) continue; // slot 5 се пропуска
                slots.add(i);
            }
        }
    }

    // ================= CITY =================
    private void setupRegionCity() {

        // Only SUPER_ADMIN gets the region and city pickers, so for other roles selectedCity stays
        // empty.
        if (!role.equals("SUPER_ADMIN")) return;

        spinnerRegion.setVisibility(View.VISIBLE);
        spinnerCity.setVisibility(View.VISIBLE);

        // REGION
        ArrayAdapter<String> regionAdapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_item_white,
                Registration1.region
        );

        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRegion.setAdapter(regionAdapter);

        spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // The region name is kept and the city spinner is refilled from the list for this
                // position.
                selectedRegion = Registration1.region[pos];

                loadCities(pos);

                Log.d("CITY_LOAD", "region=" + selectedRegion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // CITY
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String city = spinnerCity.getSelectedItem().toString();

                // Община is the placeholder entry, so choosing it clears selectedCity instead of
                // keeping the previous city. A new city adapter reports its first entry as
                // selected, so this toast can also appear right after a region change.
                if (city.equals("Община")) {
                    Toast.makeText(AdSlotsActivity.this,
                            "Избери валидна община", Toast.LENGTH_SHORT).show();
                    selectedCity = "";
                    return;
                }

                selectedCity = city;

                SharedPreferences sp =
                        getSharedPreferences("driver_prefs", MODE_PRIVATE);
                // The chosen city is stored under selected_city in driver_prefs before the adapter
                // is asked to load that city's server ads.
                sp.edit().putString("selected_city", selectedCity).apply();

                adapter.loadServerAds(selectedCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    // ================= PICK IMAGE =================
    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);

        // 100 is the request code pickImage uses; cancelled picks and other requests are ignored
        // and leave any half-built pair as it is.
        if (req == 100 && res == RESULT_OK && data != null) {

            Uri uri = data.getData();

            // SLOT 5
            if (selectedSlot == 5) {

                if (portraitUri == null) {
                    portraitUri = uri;
                    showImageHint(true); // landscape
                    return;
                } else if (landscapeUri == null) {
                    landscapeUri = uri;

                    adapter.uploadServerPair(
                            selectedSlot,
                            portraitUri,
                            landscapeUri,
                            selectedCity
                    );

                    portraitUri = null;
                    landscapeUri = null;
                    waitingLandscape = false;

                    Toast.makeText(this, "Рекламата е качена", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // PAIR ЗА SLOTS 6-10
            if (selectedSlot >= 6) {

                // Checked before anything is stored, so an image picked without a city is dropped.
                if (selectedCity == null || selectedCity.isEmpty()) {
                    Toast.makeText(this, "Избери община", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (portraitUri == null) {
                    portraitUri = uri;
                    Toast.makeText(this, "Избери LANDSCAPE снимка", Toast.LENGTH_SHORT).show();
                    showImageHint(true);
                    return;

                } else if (landscapeUri == null) {
                    landscapeUri = uri;

                    adapter.uploadServerPair(
                            selectedSlot,
                            portraitUri,
                            landscapeUri,
                            selectedCity
                    );

                    portraitUri = null;
                    landscapeUri = null;

                    Toast.makeText(this, "Качено за " + selectedCity, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // STANDARD FLOW (slots 1-4)
            if (!waitingLandscape) {
                portraitUri = uri;
                waitingLandscape = true;

                Toast.makeText(this, "Избери LANDSCAPE снимка", Toast.LENGTH_SHORT).show();
                showImageHint(true);

            } else {
                landscapeUri = uri;

                // Only slots up to 4 are saved locally here; any other pair is just cleared.
                if (selectedSlot <= 4) {
                    adapter.saveLocalPair(selectedSlot, portraitUri, landscapeUri);
                }

                portraitUri = null;
                landscapeUri = null;
                waitingLandscape = false;

                adapter.notifyDataSetChanged();
            }

            adapter.notifyDataSetChanged();
        }
    }
    private void loadCities(int regionPosition) {

        String[] cities;

        // Region positions 1-28 select the matching municipality array; position 0 and any other
        // value get only the Община placeholder, which the city listener treats as no choice.
        switch (regionPosition) {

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

        isCityInitializing = true;

        // зареждаме директно в UI thread
        ArrayAdapter<String> cityAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_white, cities);

        cityAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );

        Log.d("CITY_DEBUG", "cities count=" + cities.length);
        // Replacing the adapter resets the city selection to its first entry, so the previously
        // chosen city no longer shows.
        spinnerCity.setAdapter(cityAdapter);
        spinnerCity.invalidate();

        isCityInitializing = false;
    }
    // =========================================================
    //            PUBLIC методи
    // =========================================================

    public void pickImagePair(int slot) {
        // Starts a fresh pair for the given slot, dropping any half-picked images, and asks for
        // the portrait image first.
        selectedSlot = slot;
        portraitUri = null;
        landscapeUri = null;
        waitingLandscape = false;

        showImageHint(false);
    }

    private void pickImage() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The code 100 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(i, 100);
    }

    // ================= IMAGE HINT =================
    private void showImageHint(boolean isLandscape) {

        String title = isLandscape ?
                "LANDSCAPE снимка" :
                "PORTRAIT снимка";

        String msg = isLandscape ?
                "Качи ХОРИЗОНТАЛНА снимка\n\n" +
                        "✔ Широка реклама\n" +
                        "✔ Подходяща за завъртян телефон\n\n" +
                        "❌ Не качвай вертикална"
                :
                "Качи ВЕРТИКАЛНА снимка\n\n" +
                        "✔ Висока снимка\n" +
                        "✔ За изправен телефон\n\n" +
                        "❌ Не качвай хоризонтална";

        // The dialog cannot be cancelled and OK is its only button, so the picker opens only
        // through it and the user always sees the hint first.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", (d, w) -> pickImage())
                .setCancelable(false)
                .show();
    }
}
