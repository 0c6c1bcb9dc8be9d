/*
 * Shows the server's camera zones in a list, marks which are currently active and offers edit or
 * delete on long press. loadZones downloads the zones, fills seven parallel lists that share one
 * index per zone, builds the adapter, then has loadActiveZones recompute the active flags by
 * matching coordinates against a second endpoint. The position from a long press is used directly
 * as an index into those lists, so they must stay aligned with the adapter's rows. Editing opens
 * AddCameraZone with the zone's values; deleting posts the id and reloads.
 */
package com.example.taxipro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CameraZoneList extends AppCompatActivity {

    ListView listZones;

    /**
     * Parallel to zoneList and zoneIds: index i in each describes the same zone.
     */
    ArrayList<Boolean> activeStates = new ArrayList<>();
    ArrayList<String> zoneList = new ArrayList<>();
    ArrayList<Integer> zoneIds = new ArrayList<>();

    String url = "https://app.taxiservice.example/taxi_api/get_camera_zones.php";

    ZoneAdapter adapter;

    ArrayList<Double> zoneLat = new ArrayList<>();
    ArrayList<Double> zoneLon = new ArrayList<>();
    ArrayList<String> zoneNames = new ArrayList<>();
    ArrayList<JSONObject> zoneData = new ArrayList<>(); // each zone as the list's answer gives it

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_zones);

        listZones = findViewById(R.id.listCameraZones);

        loadZones();
    }

    private void loadZones() {

        RequestQueue queue = Volley.newRequestQueue(this);

        JsonArrayRequest request = new JsonArrayRequest(
                url,
                response -> {
                    // Every list is cleared first, since this runs on each resume and after a
                    // delete.
                    zoneList.clear();
                    zoneIds.clear();
                    zoneLat.clear();
                    zoneLon.clear();
                    zoneNames.clear();
                    zoneData.clear();
                    activeStates.clear();

                    // Each element has its own try, so a failure is logged and the loop goes on
                    // with the next element.
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject obj = response.getJSONObject(i);

                            int id = obj.getInt("id");
                            String name = obj.getString("name");
                            int speed = obj.getInt("speed_limit");

                            double lat = obj.getDouble("latitude");
                            double lon = obj.getDouble("longitude");

                            zoneLat.add(lat);
                            zoneLon.add(lon);

                            // Starts from the zone's own active field, 1 meaning active and absent
                            // meaning inactive; loadActiveZones later replaces these flags.
                            boolean active = false;

                            if (obj.has("active")) {
                                active = obj.getInt("active") == 1;
                            }

                            activeStates.add(active);

                            zoneNames.add(name);

                            zoneList.add(name + " (" + speed + " km/h)");
                            zoneIds.add(id);
                            zoneData.add(obj);

                            Log.d("ZONES", "zones=" + zoneList.size() + " active=" + activeStates.size());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A new adapter is built on each load from the freshly filled lists.
                    adapter = new ZoneAdapter(this, zoneList, zoneIds, activeStates);

                    listZones.setAdapter(adapter);
                    // Called only once the adapter exists, since its answer ends in
                    // adapter.notifyDataSetChanged().
                    loadActiveZones();

                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    listZones.setOnItemLongClickListener((p, v, pos, id) -> {

                        showEditMenu(pos);

                        return true;
                    });

                },
                error -> Toast.makeText(this, "Server error", Toast.LENGTH_LONG).show()
        );

        queue.add(request);
    }

    /**
     * Dialog item 0 edits and item 1 deletes; position indexes the parallel lists.
     */
    private void showEditMenu(int position) {

        new AlertDialog.Builder(this)
                .setTitle("Зона")
                .setItems(new String[]{"Редактирай", "Изтрий"}, (d, which) -> {

                    if (which == 0) {
                        openEdit(position);
                    }

                    if (which == 1) {
                        deleteZone(zoneIds.get(position));
                    }

                })
                .show();
    }

    /**
     * Posts the id as a form field; any successful answer, whatever its body, is shown as deleted
     * and triggers a full reload.
     */
    private void deleteZone(int id) {

        String url = "https://app.taxiservice.example/taxi_api/delete_camera_zone.php";

        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                response -> {

                    Toast.makeText(this, "Зоната е изтрита", Toast.LENGTH_LONG).show();

                    loadZones();

                },
                error -> Toast.makeText(this, "Delete error", Toast.LENGTH_LONG).show()
        ) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("id", String.valueOf(id));

                return params;
            }
        };

        queue.add(request);
    }

    /**
     * Holds one zone's fields, including region and city, which CameraZone lacks.
     */
    public class Zone {
        public int id;
        public String name;
        public double lat;
        public double lon;
        public int speed;
        public int capture_radius;
        public int alert_radius;
        public String region;
        public String city;
    }

    /**
     * Rebuilds activeStates from the active-camera endpoint: all flags reset to false, one per
     * listed zone, then each zone whose latitude and longitude both lie within 0.0001 degrees of
     * an active camera is set true. Example: a zone at 42.69770 and a camera at 42.69775 differ by
     * 0.00005, so they match if their longitudes also match. A network error leaves the earlier
     * flags untouched.
     */
    private void loadActiveZones() {

        String url = "https://app.taxiservice.example/taxi_api/get_active_cameras.php";

        RequestQueue queue = Volley.newRequestQueue(this);

        JsonArrayRequest request = new JsonArrayRequest(
                url,
                response -> {

                    activeStates.clear();

                    for (int i = 0; i < zoneList.size(); i++) {
                        activeStates.add(false);
                    }

                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject obj = response.getJSONObject(i);

                            double lat = obj.getDouble("latitude");
                            double lon = obj.getDouble("longitude");

                            // Matching is by position, not id, and one camera can mark several
                            // nearby zones.
                            for (int j = 0; j < zoneIds.size(); j++) {

                                if (Math.abs(zoneLat.get(j) - lat) < 0.0001 &&
                                        Math.abs(zoneLon.get(j) - lon) < 0.0001) {

                                    activeStates.set(j, true);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    adapter.notifyDataSetChanged();
                },
                error -> {}
        );

        queue.add(request);
    }

    /**
     * Runs right after onCreate and again on every return, such as from the edit screen, so
     * changes made there show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadZones();
    }

    /**
     * Values missing from the stored JSON reach the edit screen as 0 through optInt; this list
     * stays open beneath it.
     */
    private void openEdit(int position) {

        Intent i = new Intent(this, AddCameraZone.class);

        i.putExtra("edit", true);

        i.putExtra("id", zoneIds.get(position));
        i.putExtra("name", zoneNames.get(position));
        i.putExtra("lat", zoneLat.get(position));
        i.putExtra("lon", zoneLon.get(position));
        i.putExtra("speed", zoneData.get(position).optInt("speed_limit"));
        i.putExtra("capture_radius", zoneData.get(position).optInt("capture_radius"));
        i.putExtra("alert_radius", zoneData.get(position).optInt("alert_radius"));

        startActivity(i);
    }
}
