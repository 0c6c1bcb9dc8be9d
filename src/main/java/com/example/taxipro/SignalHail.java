/*
 * Screen for reporting hail at the driver's current point. Tapping report runs SIG. SIG collects
 * the saved driver id and the coordinates from the GlobalClass application object, fires a local
 * in-app broadcast describing the report, and sends a Volley POST to the signal endpoint. The
 * server's JSON reply picks a toast, and any reply with a status and a message also finishes the
 * activity. Transport errors only produce a toast. BACK explicitly reopens SignalActivity and
 * closes this screen.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SignalHail extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_signal_hail);
        // Because EdgeToEdge draws content under the system bars, the root view takes their insets
        // as padding so nothing sits beneath them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // These listeners just forward clicks to BACK and SIG.
        ImageButton Back = findViewById(R.id.ButtonExitHailSig);
        Back.setOnClickListener(view -> BACK());
        ImageButton report = findViewById(R.id.ButtonLedDokHail);
        report.setOnClickListener(view -> SIG());

    }
    public void BACK(){
        // Създаване на Intent за връщане към SignalActivity
        Intent i = new Intent(this, SignalActivity.class);
        // CLEAR_TOP makes an existing SignalActivity in the task handle the intent and removes the
        // activities above it, instead of opening another copy.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  // Изчистване на стека над SignalActivity
        startActivity(i);  // Стартиране на SignalActivity
        // Приключване на текущата активити
        finish();
    }
    /**
     * Every tap creates a fresh broadcast and a fresh request.
     */
    public void SIG() {
        // Получаване на driver ID от SharedPreferences
        SharedPreferences prefs = getSharedPreferences("driver_prefs", MODE_PRIVATE);
        // When no id has been stored, the default value is posted as driver_id as is.
        String id = prefs.getString("id", "");

        // Получаване на текущите координати от GlobalClass
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // The position is captured at tap time. The anonymous request's getParams reads these
        // local copies, not GlobalClass, so later updates don't reach this report.
        double poi_Lat = globalVariable.get_poi_Lat();
        double poi_Lon = globalVariable.get_poi_Lon();

        // URL към сървъра за добавяне на сигнал
        String url = "https://app.signal-api.example/taxi_api/add_signal.php";
        // A new Volley queue is created and started per report instead of being reused.
        RequestQueue queue = Volley.newRequestQueue(this);

        // Локален broadcast за подадения сигнал
        Intent self = new Intent("com.example.taxipro.SELF_SIGNAL_POSTED")
                .putExtra("type", "hail")
                .putExtra("lat", poi_Lat)
                .putExtra("lon", poi_Lon);
        // This broadcast is sent before the network call and does not depend on its result, so
        // in-process listeners learn of the report even if the POST fails.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(self);

        // StringRequest с POST метод за изпращане на данните
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        String cleanedResponse = response.trim();  // Почистване на JSON отговора
                        // A reply that doesn't begin with "{" once trimmed is refused before
                        // parsing. It gets its own toast and the activity stays open.
                        if (!cleanedResponse.startsWith("{")) {
                            Toast.makeText(SignalHail.this, "Invalid server response", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Парсване на JSON отговора
                        JSONObject jsonResponse = new JSONObject(cleanedResponse);
                        // With neither "status" nor "success" present, getString throws and
                        // control jumps to the JSONException handler.
                        String status = jsonResponse.has("status")
                                ? jsonResponse.getString("status")  // Взимаме status
                                : jsonResponse.getString("success"); // Или success, ако го няма status

                        // If "message" is absent, the exception is thrown here, so neither toast
                        // nor finish() happens.
                        String message = jsonResponse.getString("message").trim();
                        // The status is trimmed for this comparison, so " success" with spaces
                        // still counts as success.
                        if (status.trim().equals("success")) {
                            Toast.makeText(SignalHail.this, "Успешнo подаден сигнал!", Toast.LENGTH_LONG).show();
                            // Приключваме текущата активити след успешно подаване на сигнала
                            finish();
                        } else {
                            Toast.makeText(SignalHail.this, "Неуспех: " + message, Toast.LENGTH_LONG).show();
                            // Приключваме текущата активити и при неуспех
                            finish();
                        }

                        // Ако отговорът е "duplicate", показваме съобщение за дублиран сигнал
                        if (status.equals("duplicate")) {
                            // "duplicate" already fell into the else branch, so the failure toast
                            // and finish() came first and this toast follows them. This comparison
                            // uses the raw, untrimmed status.
                            Toast.makeText(SignalHail.this, "Сигналът вече е подаден скоро в тази зона.", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // On a parse error the screen is left open and only a toast and stack
                        // trace result.
                        Toast.makeText(SignalHail.this, "JSON Parsing Error", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Обработка на грешка
                    String errMsg = "S: " + (error.getMessage() != null ? error.getMessage() : "Unknown error");
                    // networkResponse is set only when the server returned an HTTP status.
                    // Connection failures and timeouts leave it null, and the toast then holds
                    // only the message text.
                    if (error.networkResponse != null) {
                        errMsg += " | Status Code: " + error.networkResponse.statusCode;
                        try {
                            // Decoding with a named charset declares a checked exception, which is
                            // why this try exists. The status code is already in errMsg if it
                            // throws.
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e("VolleyError", "Суров отговор от сървъра: " + responseBody);
                            errMsg += " | Response: " + responseBody;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(SignalHail.this, errMsg, Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected java.util.Map<String, String> getParams() {
                // Volley invokes getParams when it builds the POST body and form-encodes the
                // pairs. The coordinates go out in String.valueOf form, e.g. 23.25 becomes
                // "23.25".
                java.util.Map<String, String> params = new HashMap<>();
                params.put("type", "hail");  // Тип на сигнала
                params.put("latitude", String.valueOf(poi_Lat));  // Конвертиране на latitude в String
                params.put("longitude", String.valueOf(poi_Lon)); // Конвертиране на longitude в String
                params.put("driver_id", id);  // ID на driver
                return params;
            }
        };

        // Добавяне на заявката в очакваните
        queue.add(postRequest);
    }
}
