/*
 * Second registration step: collects first name, last name and a digits-only phone, prefilled from
 * and saved back to the shared GlobalClass application object. NextPage validates the fields,
 * stores them in GlobalClass, then opens Registration3 directly or, for a Google sign-in, first
 * asks the backend whether the phone is already registered. A registered phone without a Google
 * link leads to a password dialog that posts a link request; on success the returned driver data
 * goes into driver_prefs and the menu screen replaces the task. Both network calls share one
 * Volley queue created in onCreate.
 */
package com.example.taxipro;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class Registration2 extends AppCompatActivity {

    private EditText UserNameTxt; // Име
    private EditText UserLastTxt; // Фамилия
    private EditText UserTellTxt; // Телефон

    private GlobalClass global;

    private RequestQueue queue;
    /**
     * True when GlobalClass reports the "google" auth provider; read once in onCreate and used by
     * NextPage to choose the route.
     */
    private boolean isGoogle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_registration2);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The application object is the shared store between registration steps; the cast throws
        // if the application class is not GlobalClass.
        global = (GlobalClass) getApplicationContext();

        // Вземи доставчика на вход от GlobalClass
        isGoogle = "google".equals(global.getAuthProvider());

        // One queue per activity instance, used by both the phone check and the link request.
        queue = Volley.newRequestQueue(this);

        // UI
        UserNameTxt = findViewById(R.id.Text_Reg_User);
        UserLastTxt = findViewById(R.id.Text_Reg_Last);
        UserTellTxt = findViewById(R.id.Text_Reg_tel);

        // Само цифри в телефона
        InputFilter digitsOnly = (source, start, end, dest, dstart, dend) -> {
            // An edit passes only if the whole inserted chunk is digits, otherwise nothing is
            // inserted: typing 7 is kept, pasting "088 123" is dropped entirely because of the
            // space. Deletions arrive as an empty source, which already maps to an empty
            // replacement, so erasing still works.
            if (source.toString().matches("[0-9]+")) return source;
            return "";
        };
        UserTellTxt.setFilters(new InputFilter[]{ digitsOnly });

        // Попълни предишни данни
        UserNameTxt.setText(global.get_F_Name());
        UserLastTxt.setText(global.get_L_Name());
        // Only set when GlobalClass holds a phone, so a first visit leaves the field untouched.
        if (global.getTelephone() != null) {
            UserTellTxt.setText(global.getTelephone());
        }

        // Бутони
        ImageButton next = findViewById(R.id.reg2_next);
        next.setOnClickListener(v -> NextPage());

        ImageButton back = findViewById(R.id.reg2_back);
        back.setOnClickListener(v -> BackPage());
    }

    private boolean isValidPhoneNumber(String phone) {
        // Базова проба – 6-15 символа и валиден формат.
        return android.util.Patterns.PHONE.matcher(phone).matches() && phone.length() >= 6 && phone.length() <= 15;
    }

    public void NextPage() {
        String phone = UserTellTxt.getText().toString().trim();

        // The phone is checked first, so an empty phone field shows this field error and the
        // emptiness toast below is reached only for empty names.
        if (!isValidPhoneNumber(phone)) {
            UserTellTxt.setError("Невалиден телефонен номер");
            return;
        }

        if (TextUtils.isEmpty(UserNameTxt.getText().toString()) ||
                TextUtils.isEmpty(UserLastTxt.getText().toString()) ||
                TextUtils.isEmpty(UserTellTxt.getText().toString())) {
            Toast.makeText(this, "Всички полета са задължителни", Toast.LENGTH_SHORT).show();
            return;
        }

        // запиши за регистрация 3
        global.set_F_Name(UserNameTxt.getText().toString().trim());
        global.set_L_Name(UserLastTxt.getText().toString().trim());
        global.setTelephone(phone);

        // Google sign-ins must pass the backend phone check before moving on; other providers go
        // straight to the password step.
        if (isGoogle) {
            // Проверка дали телефонът вече е в каталога (и дали е Google-линкнат)
            checkPhoneAndRoute(phone);
        } else {
            // обичайно – при обикновена регистрация към Reg 3
            goToRegistration3();
        }
    }

    /**
     * Saves whatever is typed without validation, so coming back to this screen later refills the
     * fields in onCreate.
     */
    public void BackPage() {
        global.set_F_Name(UserNameTxt.getText().toString().trim());
        global.set_L_Name(UserLastTxt.getText().toString().trim());
        global.setTelephone(UserTellTxt.getText().toString().trim());
        startActivity(new Intent(Registration2.this, Registration1.class));
        finish();
    }

    private void goToRegistration3() {
        // The provider travels as an extra because Registration3 decides whether to show its
        // password fields from the intent, not from GlobalClass. finish() drops this step from the
        // back stack; Registration3's back button recreates it.
        startActivity(new Intent(Registration2.this, Registration3.class).putExtra("auth_provider", global.getAuthProvider()));
        finish();
    }

    /**
     * Проверява дали телефонът вече съществува в каталога.
     * Ако има и ПОТРЕБИТЕЛ НЯМА Google_Id => предлагаме линкване чрез парола на съществуващия акаунт.
     * Ако има и вече има Google_Id => известяваме потребителя (тук не авто-линкваме).
     * Ако няма => продължаваме към Registration3.
     */
    private void checkPhoneAndRoute(String phone) {
        String url = "https://api.taxi-backend.example/taxi_api/check_phone.php";

        // Volley delivers both callbacks on the main thread, so they show Toasts and start
        // activities directly.
        StringRequest req = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject o = new JSONObject(response.trim());
                        String status = o.optString("status", "");

                        // Three outcomes: "free" continues, "exists" branches on has_google, and
                        // any other status, including a missing one defaulted to empty, is shown
                        // in a toast while the user stays here.
                        if ("free".equals(status)) {
                            // телефонът е свободен -> продължи към reg3
                            goToRegistration3();
                        } else if ("exists".equals(status)) {
                            boolean hasGoogle = o.optBoolean("has_google", false);
                            // When the phone already belongs to a Google-linked account nothing is
                            // linked automatically; the user only sees a toast and stays on this
                            // screen.
                            if (!hasGoogle) {
                                // Поискай паролата на съществуващия акаунт
                                showLinkDialog(phone);
                            } else {
                                // И този номер вече е Google профил
                                Toast.makeText(this,
                                        "Този телефон вече е свързан с Google профил.",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "Неочакван отговор: " + status, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Also catches malformed JSON thrown by the JSONObject constructor; the
                        // user stays here and can press Next again.
                        Toast.makeText(this, "Грешка при обработка", Toast.LENGTH_LONG).show();
                    }
                },
                error -> Toast.makeText(this, "Сървърна грешка", Toast.LENGTH_LONG).show()) {
            @Override
            protected java.util.Map<String, String> getParams() {
                java.util.Map<String, String> p = new java.util.HashMap<>();
                p.put("phone", phone);
                return p;
            }
        };
        queue.add(req);
    }

    private void showLinkDialog(String phone) {
        final EditText pass = new EditText(this);
        pass.setHint("Парола на съществуващия акаунт");
        pass.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The positive button dismisses the dialog after its listener runs, so an empty password
        // closes it with a toast and the user must press Next again to reopen it.
        new AlertDialog.Builder(this)
                .setTitle("Намерихме акаунт с този телефон")
                .setMessage("Да свържем ли този телефон с текущия Google профил?")
                .setView(pass)
                .setPositiveButton("Свържи", (d, w) -> {
                    String pwd = pass.getText().toString().trim();
                    if (pwd.isEmpty()) {
                        Toast.makeText(this, "Въведи парола", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    linkGoogle(phone, pwd);
                })
                .setNegativeButton("Отказ", null)
                .show();
    }

    private void linkGoogle(String phone, String password) {
        String url = "https://api.taxi-backend.example/taxi_api/link_google.php";

        StringRequest req = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject o = new JSONObject(response.trim());
                        String status = o.optString("status", "");
                        if ("success".equals(status)) {
                            // getJSONObject throws when "driver" is absent, which lands in the
                            // catch below; individual fields fall back to empty strings and role
                            // to "USER".
                            JSONObject d = o.getJSONObject("driver");

                            // запиши сесия и пусни app
                            getSharedPreferences("driver_prefs", MODE_PRIVATE)
                                    .edit()
                                    .putBoolean("isLoggedIn", true)
                                    .putString("id", d.optString("id", ""))
                                    .putString("f_name", d.optString("f_name", ""))
                                    .putString("l_name", d.optString("l_name", ""))
                                    .putString("phone", d.optString("phone", ""))
                                    .putString("role", d.optString("role", "USER"))
                                    .putString("city", d.optString("city", ""))
                                    .apply();

                            // finishAffinity closes this activity and those below it in the task
                            // sharing its affinity, so back from the menu does not return into
                            // registration.
                            startActivity(new Intent(Registration2.this, menu.class));
                            finishAffinity();
                        } else {
                            // The server message is shown when present; the fixed fallback text
                            // appears only when "message" is absent.
                            String msg = o.optString("message", "Link неуспешен");
                            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Грешка при обработка", Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    String msg = "Сървърна грешка";
                    // The HTTP status is appended only when a response reached the device;
                    // timeouts and connection failures have no networkResponse and show the bare
                    // text.
                    if (error != null && error.networkResponse != null) {
                        msg += " (" + error.networkResponse.statusCode + ")";
                    }
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected java.util.Map<String, String> getParams() {
                java.util.Map<String, String> p = new java.util.HashMap<>();
                p.put("phone", phone);
                p.put("password", password);
                // The Google id is read from GlobalClass when the request body is built.
                p.put("google_id", global.getGoogleId());
                return p;
            }
        };
        queue.add(req);
    }
}
