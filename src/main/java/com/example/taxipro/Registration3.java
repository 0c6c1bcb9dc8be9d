/*
 * Final registration step: takes the name, phone, region and municipality collected earlier from
 * GlobalClass and, for phone sign-ups only, a repeated password. NextPage validates the password,
 * mirrors the data into the MyPrefs preferences, then registerDriver posts everything to the
 * backend, with an empty password plus the Google id for Google sign-ups. A success response
 * stores the names and phone in driver_prefs and opens the menu; any other outcome leaves the user
 * here with a toast.
 */
package com.example.taxipro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration3 extends AppCompatActivity {

    private EditText UserPassTxt;
    private EditText UserPassRepTxt;

    private GlobalClass global;
    /**
     * Derived from the "auth_provider" extra, so an intent without it is treated as a phone
     * sign-up and shows the password fields.
     */
    private boolean isGoogle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_registration3);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        global = (GlobalClass) getApplicationContext();

        // провери дали е Google
        String provider = getIntent().getStringExtra("auth_provider");
        isGoogle = "google".equals(provider);

        UserPassTxt = findViewById(R.id.TextPasswordReg3);
        UserPassRepTxt = findViewById(R.id.TextRePasswordReg3);

        // бутони
        ImageButton next = findViewById(R.id.reg3_save);
        next.setOnClickListener(v -> NextPage());

        ImageButton back = findViewById(R.id.reg3_back);
        back.setOnClickListener(v -> BackPage());

        // скриваме паролите при Google
        if (isGoogle) {
            // Google accounts register without a local password, so the fields are removed from
            // the layout rather than left as empty space.
            UserPassTxt.setVisibility(View.GONE);
            UserPassRepTxt.setVisibility(View.GONE);
        } else {
            UserPassTxt.setVisibility(View.VISIBLE);
            UserPassRepTxt.setVisibility(View.VISIBLE);
        }
    }

    public void NextPage() {
        // safe() turns missing GlobalClass values into empty strings so neither the preferences
        // nor the request parameters receive nulls.
        String name = safe(global.get_F_Name());
        String last = safe(global.get_L_Name());
        String phone = safe(global.getTelephone());
        String region = safe(global.getRegion());
        String city = safe(global.getObsht());
        String password = "";

        if (!isGoogle) {
            String p1 = UserPassTxt.getText().toString();
            String p2 = UserPassRepTxt.getText().toString();
            // Match is checked before emptiness: two blank-only entries match, then fail the
            // trimmed check. The accepted password is kept untrimmed, so " abc" is sent with its
            // leading space.
            if (!p1.equals(p2)) {
                Toast.makeText(this, "Паролата не съвпада", Toast.LENGTH_SHORT).show();
                return;
            }
            if (p1.trim().isEmpty()) {
                Toast.makeText(this, "Въведи парола", Toast.LENGTH_SHORT).show();
                return;
            }
            password = p1;
        }

        // запис локално
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("phone", phone)
                .putString("f_name", name)
                .putString("l_name", last)
                .putString("region", region)
                .putString("obchtina", city)
                .putString("google_id", safe(global.getGoogleId()))
                .putString("auth_provider", isGoogle ? "google" : "phone")
                .apply();

        registerDriver(name, last, phone, region, city, password);
    }

    public void BackPage() {
        // Registration2 reloads its fields from GlobalClass and reads the provider from there
        // rather than from an extra.
        startActivity(new Intent(Registration3.this, Registration2.class));
        finish();
    }

    private void registerDriver(String name, String Lname, String phone, String Region, String City, String password) {
        String url = "https://api.taxi-backend.example/taxi_api/register_driver.php";
        // A new Volley queue is created on every registration attempt.
        RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d("RawServerResponse", "Отговор от сървъра: " + response);

                    try {
                        String body = response.trim();
                        // Any body not starting with "{" is rejected before parsing, for example
                        // text placed ahead of the JSON.
                        if (!body.startsWith("{")) {
                            Toast.makeText(Registration3.this, "Invalid server response", Toast.LENGTH_LONG).show();
                            return;
                        }

                        JSONObject json = new JSONObject(body);
                        // The "status" key is preferred and "success" read as a string fallback:
                        // {"status":"OK"} is accepted case-insensitively, while {"success":true}
                        // yields "true" and is treated as a failure.
                        String status = json.optString("status", json.optString("success", ""));
                        String message = json.optString("message", "");

                        if ("ok".equalsIgnoreCase(status) || "success".equalsIgnoreCase(status)) {
                            Toast.makeText(Registration3.this, "Успешна регистрация!", Toast.LENGTH_LONG).show();
                            // Only the names and phone go to driver_prefs here; unlike the Google
                            // link path in Registration2, no isLoggedIn flag or id is written.
                            getSharedPreferences("driver_prefs", MODE_PRIVATE).edit()
                                    .putString("f_name", name)
                                    .putString("l_name", Lname)
                                    .putString("phone", phone)
                                    .apply();
                            startActivity(new Intent(Registration3.this, menu.class));
                            // Only this activity finishes; Registration2 already finished itself
                            // when it forwarded here.
                            finish();
                        } else {
                            Toast.makeText(Registration3.this, "Грешка: " + message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Log.e("JSONError", "Грешка: " + e.getMessage());
                        Log.e("JSONError", "Суров отговор: " + response);
                        Toast.makeText(Registration3.this, "JSON Parsing Error", Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    String errorMessage = "Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown error");
                    // The status code is added whenever the server answered; the UTF-8 decode of
                    // the body is best effort, and a failure just leaves the body out of the
                    // message.
                    if (error.networkResponse != null) {
                        errorMessage += " | Status: " + error.networkResponse.statusCode;
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e("VolleyError", "Суров отговор от сървъра: " + responseBody);
                            errorMessage += " | Response: " + responseBody;
                        } catch (Exception e) { }
                    }
                    Toast.makeText(Registration3.this, errorMessage, Toast.LENGTH_LONG).show();
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("f_name", name);
                params.put("l_name", Lname);
                params.put("password", isGoogle ? "" : password); // празна парола при Google
                params.put("phone", phone);
                params.put("state", Region);
                params.put("city", City);
                // Google данните:
                params.put("google_id", safe(global.getGoogleId()));
                params.put("auth_provider", isGoogle ? "google" : "phone");
                return params;
            }
        };

        queue.add(postRequest);
    }

    /**
     * Maps null to an empty string; any other value, including blank text, is returned unchanged.
     */
    private static String safe(String s){ return s==null? "" : s; }
}
