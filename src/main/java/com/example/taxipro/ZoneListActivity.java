/*
 * Loads zones from the server into a list where each row shows a name and a radius in meters.
 * Tapping a row opens the zone details screen with that zone's id, and a long press asks for
 * confirmation and then posts a delete. After a successful delete the whole list is reloaded. Row
 * text and ids live in two lists kept in the same order, so a row's position also indexes its id.
 */
package com.example.taxipro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZoneListActivity extends AppCompatActivity {

    private ArrayAdapter<String> adapter;
    /**
     * zoneNames is the list the adapter displays, and zoneIds holds the id for the same index;
     * both are cleared and filled together so positions stay aligned.
     */
    private ArrayList<String> zoneNames = new ArrayList<>();
    private ArrayList<Integer> zoneIds = new ArrayList<>();

    private ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_list);

        ListView list = findViewById(R.id.listZones);

        // НАЗАД
        btnBack = findViewById(R.id.zone_back_list);
        btnBack.setOnClickListener(v -> finish());

        // АДАПТЕР
        adapter = new ArrayAdapter<>(
                this,
                R.layout.item_zone,
                R.id.txtZone,
                zoneNames
        );


        // ArrayAdapter keeps the zoneNames list it was given, so later changes to that list show
        // up after notifyDataSetChanged.
        list.setAdapter(adapter);

        // Зареди зоните
        loadZones();

        // Клик → отваря Detail Activity
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent i = new Intent(ZoneListActivity.this, ZoneCreateDetailsActivity.class);
            // The clicked position indexes zoneIds directly, so the third row (position 2) sends
            // zoneIds.get(2) as "zone_id".
            i.putExtra("zone_id", zoneIds.get(position));
            startActivity(i);
        });

        // Дълго цъкване → изтриване
        list.setOnItemLongClickListener((parent, view, position, id) -> {

            // The Yes button deletes the zone at this row's position, and No only closes the
            // dialog.
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Изтриване?")
                    .setPositiveButton("Да", (d, w) -> deleteZone(zoneIds.get(position)))
                    .setNegativeButton("Не", null)
                    .show();

            // Returning true consumes the long press, so the short-click listener does not also
            // open the details screen.
            return true;
        });
    }

    // 1. ЗАРЕЖДАНЕ НА СПИСЪКА ОТ СЪРВЪРА
    private void loadZones() {

        String url = "https://app.taxi-backend.example/taxi_api/zones_list.php";

        JsonObjectRequest request = new JsonObjectRequest(
                JsonObjectRequest.Method.GET,
                url,
                null,

                // УСПЕХ
                response -> {
                    // Both lists are cleared before parsing, so each reload replaces the rows
                    // instead of appending to them.
                    zoneNames.clear();
                    zoneIds.clear();

                    JSONArray arr = response.optJSONArray("zones");
                    // A response without a "zones" array stops the handler here, after the lists
                    // were already emptied.
                    if (arr == null) return;

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.optJSONObject(i);

                        // optInt yields 0 when "id" is absent, so such a zone still gets a row and
                        // id 0.
                        zoneIds.add(o.optInt("id"));

                        // Име и радиус на зоната
                        zoneNames.add(
                                o.optString("name")
                                        + " (" + o.optInt("radius") + "m)"
                        );
                    }

                    // Volley delivers responses on the main thread, so the list view can be
                    // refreshed directly here.
                    adapter.notifyDataSetChanged();
                },

                // ГРЕШКА
                error -> error.printStackTrace()
        );


        Volley.newRequestQueue(this).add(request);
    }

    // 2. ИЗТРИВАНЕ НА ЗОНА
    private void deleteZone(int id) {

        try {
            JSONObject json = new JSONObject();
            // JSONObject.put declares a checked JSONException, which is why the body is wrapped in
            // try/catch.
            json.put("id", id);

            String url = "https://app.taxi-backend.example/taxi_api/zones_delete.php";

            // The success handler ignores the response body and simply reloads the list, so a
            // deleted zone disappears only after the next fetch completes.
            JsonObjectRequest request = new JsonObjectRequest(
                    JsonObjectRequest.Method.POST,
                    url,
                    json,
                    response -> loadZones(),
                    error -> error.printStackTrace()
            );

            Volley.newRequestQueue(this).add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
