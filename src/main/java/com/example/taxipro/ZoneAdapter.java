/*
 * List adapter for camera zones, with each row showing a zone name and an on/off switch. The three
 * lists passed in are parallel by index: the name, server id and active state at one position
 * describe one zone. Flipping a switch posts the zone id and the stored driver id to an activate
 * or deactivate endpoint. It also records the new state locally right away, whatever the server
 * answers.
 */
package com.example.taxipro;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZoneAdapter extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> zones;
    ArrayList<Integer> zoneIds;
    ArrayList<Boolean> activeStates;

    public ZoneAdapter(Context ctx,
                       ArrayList<String> list,
                       ArrayList<Integer> ids,
                       ArrayList<Boolean> states) {

        // getView inflates its own layout, so the resource id given to the superclass is not used
        // for rows.
        super(ctx, 0, list);

        context = ctx;
        zones = list;
        zoneIds = ids;
        activeStates = states;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Reuses the recycled row when one is given and inflates only when there is none.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context)
                            .inflate(R.layout.item_camera_zone, parent, false);
        }

        TextView txt =
                convertView.findViewById(R.id.txtCameraZoneName);

        Switch sw =
                convertView.findViewById(R.id.switchCameraActive);

        txt.setText(zones.get(pos));

        // The old listener is removed before setChecked. Otherwise binding a recycled row would
        // fire it and send a toggle for a zone the user never touched.
        sw.setOnCheckedChangeListener(null);

        sw.setChecked(activeStates.get(pos));

        // pos is captured at bind time, so the listener acts on the zone this row now shows.
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {

            int clickedZoneId = zoneIds.get(pos);

            sendToggle(clickedZoneId, isChecked);

            // Local state is set as soon as the request is queued, not on success, so a failed
            // call still leaves the new value stored.
            activeStates.set(pos, isChecked);
        });

        // This logs on every bind, not on a tap.
        int zoneId = zoneIds.get(pos);

        Log.d("ZONE_ID_CLICK",
                "Clicked zone ID = " + zoneId);

        return convertView;
    }

    private void sendToggle(int zoneId, boolean active) {

        String url;

        // true selects the activate endpoint and false the deactivate one.
        if (active) {

            url =
                    "https://api.taxi-service.example/taxi_api/activate_camera_zone.php";

        } else {

            url =
                    "https://api.taxi-service.example/taxi_api/deactivate_camera_zone.php";
        }

        Log.d("ZONE_ID_SEND",
                "Sending zoneId = " + zoneId);

        RequestQueue queue =
                Volley.newRequestQueue(context);

        StringRequest request =
                new StringRequest(
                        Request.Method.POST,
                        url,
                        response -> {

                            Log.d("API_RESPONSE", response);

                            Toast.makeText(
                                    context,
                                    "Обновено",
                                    Toast.LENGTH_SHORT
                            ).show();
                        },
                        error -> {

                            error.printStackTrace();

                            Toast.makeText(
                                    context,
                                    "Грешка",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                ) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params =
                                new HashMap<>();

                        params.put(
                                "zone_id",
                                String.valueOf(zoneId)
                        );

                        // driver_id is read from prefs at send time, and a missing id is sent as
                        // "0".
                        params.put("driver_id", context.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
                                .getString("id", "0"));

                        return params;
                    }
                };

        queue.add(request);
    }
}
