/*
 * Reports a "strike" signal to the backend in the same way as the other signal screens. One button
 * goes back to SignalActivity, and the other calls SIG. SIG reads the driver id and the current
 * coordinates, broadcasts them locally, and then POSTs them. The server's JSON status chooses a
 * success or failure toast, and both close the activity. Parse and network errors keep the screen
 * open and show the details in a toast, and network errors also log them.
 */
package com.example.taxipro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalStrike extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);
    setContentView(R.layout.activity_signal_strike);
    // Because content is drawn edge-to-edge, padding the root view by the system bar insets keeps
    // buttons from sitting under the bars.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    });

        ImageButton Back = findViewById(R.id.ButtonExitStrikeSig);
        Back.setOnClickListener(view -> BACK());

        ImageButton report = findViewById(R.id.ButtonLedDokStrike);
        report.setOnClickListener(view -> SIG());
    }

    //БУТОН НАЗАД
    public void BACK() {
        Intent intent = new Intent(this, SignalActivity.class);
        // If SignalActivity is already in the task, CLEAR_TOP returns to it and discards the
        // activities above it rather than adding a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish(); // ЗАТВАРЯ ТЕКУЩОТО
    }

    public void SIG() {

        SharedPreferences sharedPreferences = getSharedPreferences("driver_prefs", MODE_PRIVATE);
        String id = sharedPreferences.getString("id", "");

        // The cast requires the application class to be GlobalClass; it is the only shared source
        // of the report position here.
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();

        double currentLat = globalVariable.get_poi_Lat();
        double currentLon = globalVariable.get_poi_Lon();


        final String url = "https://app.backend.example/taxi_api/add_signal.php";
        // Each tap builds a fresh Volley queue bound to this activity's context, so repeated taps
        // send separate requests.
        RequestQueue queue = Volley.newRequestQueue(this);

        // незабавно изпрати локален broadcast
        Intent selfPosted = new Intent("com.example.taxipro.SELF_SIGNAL_POSTED")
                .putExtra("type", "strike")
                .putExtra("lat", currentLat)
                .putExtra("lon", currentLon);
        // The local broadcast is sent before the request is queued, so app components see the
        // report even if the upload fails.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(selfPosted);

        // POST заявка за записване на сигнала
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        String trimmedResponse = response.trim();
                        // Trimming first lets leading whitespace or newlines before "{" pass. Any
                        // other body, such as an HTML page, is rejected here without closing the
                        // screen.
                        if (!trimmedResponse.startsWith("{")) {
                            Toast.makeText(this, "Invalid server response", Toast.LENGTH_LONG).show();
                            return;
                        }

                        JSONObject jsonResponse = new JSONObject(trimmedResponse);
                        // Reads "status" when present, otherwise "success", as a string. A missing
                        // "message" also throws and is reported as a parse error.
                        String status = jsonResponse.has("status") ? jsonResponse.getString("status") : jsonResponse.getString("success");
                        String message = jsonResponse.getString("message").trim();

                        // Trimmed equality with "success" decides the toast. Any other value, for
                        // example "error" or "duplicate", shows "Неуспех: " followed by the server
                        // message.
                        if (status.trim().equals("success")) {
                            Toast.makeText(this, "Успешнo подаден сигнал!", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(this, "Неуспех: " + message, Toast.LENGTH_LONG).show();
                            finish();
                        }

                        // This check is not part of the if/else above. A "duplicate" status
                        // therefore produces two toasts in a row: the failure one and then this
                        // zone notice.
                        if (status.equals("duplicate")) {
                            Toast.makeText(this, "Сигналът вече е подаден скоро в тази зона.", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "JSON Parsing Error", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Combines the Volley message with the HTTP code and body when the server
                    // answered. Connection failures lack networkResponse and show only "S: …".
                    String errorMessage = "S: " + (error.getMessage() != null ? error.getMessage() : "Unknown error");
                    if (error.networkResponse != null) {
                        errorMessage += " | Status Code: " + error.networkResponse.statusCode;
                        try {
                            String errorResponse = new String(error.networkResponse.data, "utf-8");
                            Log.e("VolleyError", "Суров отговор от сървъра: " + errorResponse);
                            errorMessage += " | Response: " + errorResponse;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The params are sent form-encoded, with coordinates as decimal strings such as
                // "42.6977" and driver_id as stored in preferences.
                Map<String, String> params = new HashMap<>();
                params.put("type", "strike");
                params.put("latitude", String.valueOf(currentLat));
                params.put("longitude", String.valueOf(currentLon));
                params.put("driver_id", id); // добави driver_id
                return params;
            }
        };

        queue.add(postRequest);
    }
}
