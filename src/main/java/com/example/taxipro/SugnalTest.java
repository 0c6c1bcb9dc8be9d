/*
 * Lets the driver send a "test" signal at the stored point-of-interest coordinates and then leave
 * the screen. SIG reads the driver id from preferences and the coordinates from the application
 * object. It broadcasts SELF_SIGNAL_POSTED locally, then posts form fields to the API with Volley.
 * The response listener expects a JSON object with a status and a message and shows a toast before
 * closing. The error listener reports the Volley message, HTTP code and raw body. BACK returns to
 * SignalActivity.
 */
package com.example.taxipro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class SugnalTest  extends AppCompatActivity {

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_sugnal_test);
        // Pads the root view by the system bar insets, since edge-to-edge drawing would otherwise
        // place content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        ImageButton Back = findViewById(R.id.ButtonExitTestSig);
        Back.setOnClickListener(view -> BACK());

        ImageButton report = findViewById(R.id.buttonTestDoklad);
        report.setOnClickListener(view -> SIG());
    }

    public void BACK() {

        // CLEAR_TOP with SINGLE_TOP returns to an existing SignalActivity instead of creating
        // another, and finish removes this screen from the stack.
        Intent intent = new Intent(SugnalTest.this, SignalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();

    }

    public void SIG() {
        SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);
        // A missing id is sent as an empty driver_id.
        String id = prefs.getString("id", "");
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        double currentLat= globalVariable.get_poi_Lat();
        double currentLon = globalVariable.get_poi_Lon();


        String url = "https://api.example/taxi_api/add_signal.php";
        RequestQueue queue = Volley.newRequestQueue(this);

        // The local broadcast goes out before the request, so listeners get it whether or not the
        // server accepts the signal.
        Intent selfPosted = new Intent("com.example.taxipro.SELF_SIGNAL_POSTED")
                .putExtra("type", "test")
                .putExtra("lat", currentLat)
                .putExtra("lon", currentLon);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(selfPosted);


        // Volley delivers both listeners on the main thread, which is why they can show toasts and
        // call finish directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        String s = response.trim();
                        // A body that does not start with "{", such as an HTML error page, is
                        // rejected before JSON parsing.
                        if (!s.startsWith("{")) {
                            Toast.makeText(this, "Invalid server response", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONObject jsonResponse = new JSONObject(s);

                        String status;
                        // When there is no "status" key, the "success" key is read instead; if
                        // neither exists, getString throws and the JSON error toast is shown.
                        if (jsonResponse.has("status")) {
                            status = jsonResponse.getString("status");
                        } else {
                            status = jsonResponse.getString("success");
                        }

                        // "message" is required: if it is missing, the handler falls into the JSON
                        // error path even when the status was a success.
                        String message = jsonResponse.getString("message").trim();

                        // Only an exact "success" status, after trimming, counts as accepted; both
                        // branches close the screen after their toast.
                        if (status.trim().equals("success")) {
                            Toast.makeText(this, "\u0423\u0441\u043f\u0435\u0448\u043do \u043f\u043e\u0434\u0430\u0434\u0435\u043d \u0441\u0438\u0433\u043d\u0430\u043b!", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(this, "\u041d\u0435\u0443\u0441\u043f\u0435\u0445: " + message, Toast.LENGTH_LONG).show();
                            finish();
                        }
                        if (status.equals("duplicate")) {
                            Toast.makeText(this, "\u0421\u0438\u0433\u043d\u0430\u043b\u044a\u0442 \u0432\u0435\u0447\u0435 \u0435 \u043f\u043e\u0434\u0430\u0434\u0435\u043d \u0441\u043a\u043e\u0440\u043e \u0432 \u0442\u0430\u0437\u0438 \u0437\u043e\u043d\u0430.", Toast.LENGTH_LONG).show();
                            return;
                        }

                    } catch (JSONException e) {
                        Toast.makeText(this, "JSON Parsing Error", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }


                }, error -> {
            // The text starts from Volley's message, or "Unknown error", and is extended with the
            // HTTP code and body when the server answered at all.
            String errorMessage = "S: " + (error.getMessage() != null ? error.getMessage() : "Unknown error");

            if (error.networkResponse != null) {
                // HTTP status code of the error
                int statusCode = error.networkResponse.statusCode;
                errorMessage += " | Status Code: " + statusCode;

                // Raw response body
                try {
                    // The raw error body is decoded as UTF-8, logged, and appended to the toast
                    // text.
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    android.util.Log.e("VolleyError", "\u0421\u0443\u0440\u043e\u0432 \u043e\u0442\u0433\u043e\u0432\u043e\u0440 \u043e\u0442 \u0441\u044a\u0440\u0432\u044a\u0440\u0430: " + responseBody);
                    errorMessage += " | Response: " + responseBody;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Show the message to the user
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "test");
                params.put("latitude", String.valueOf(currentLat));
                params.put("longitude", String.valueOf(currentLon));
                params.put("driver_id", id);
                return params;
            }

        };

        // A new request queue is created on every call and this single request is added to it.
        queue.add(postRequest);

    }

}
