package com.example.taxipro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Вход: телефон и парола или Google профил
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that links the Google sign-in result back to onActivityResult. Results with any
     * other code are ignored there.
     */
    private static final int RC_GOOGLE = 9001;
    private static final String LOGIN_URL = "https://api.taxi-backend.example/taxi_api/login_driver.php";

    private EditText PhoneTxt;
    private EditText PassTxt;
    private GoogleSignInClient googleClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Има активна сесия → направо в менюто
        if (getSharedPreferences("driver_prefs", MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
            MENU();
            return;
        }

        setContentView(R.layout.activity_main);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        PhoneTxt = findViewById(R.id.log_tell);
        PassTxt = findViewById(R.id.log_pass);

        Button Login = findViewById(R.id.LoginButton);
        Login.setOnClickListener(v -> LOGIN());
        Button Register = findViewById(R.id.Register_bt);
        Register.setOnClickListener(v -> {
            // регистрация с телефон: без Google профила от предишен опит
            GlobalClass global = (GlobalClass) getApplicationContext();
            global.setGoogleId("");
            global.setAuthProvider("");
            REGISTER();
        });
        Button Viber = findViewById(R.id.buttonViberLog);
        Viber.setOnClickListener(v -> VIBER());
        Button Exit = findViewById(R.id.buttonExitLog);
        // finishAffinity closes every activity in this task, not only the login screen.
        Exit.setOnClickListener(v -> finishAffinity());

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleClient = GoogleSignIn.getClient(this, gso);
        SignInButton Google = findViewById(R.id.btnGoogle);
        // The chosen account comes back through onActivityResult under RC_GOOGLE.
        Google.setOnClickListener(v -> startActivityForResult(googleClient.getSignInIntent(), RC_GOOGLE));
    }

    public void LOGIN() {
        // Both fields are trimmed, so whitespace-only input counts as empty, and a password with
        // leading or trailing spaces is sent without them.
        String phone = PhoneTxt.getText().toString().trim();
        String pass = PassTxt.getText().toString().trim();
        if (phone.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, "Въведи телефон и парола", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pass);
        // A null account marks a phone login. A "not_found" reply then shows the server message
        // instead of starting Google registration.
        login(params, null);
    }

    public void REGISTER() {
        Intent intent = new Intent(this, Registration1.class);
        startActivity(intent);
        // The login screen is closed, so Back from registration does not return to it.
        finish();
    }

    public void VIBER() {
        Intent intent = new Intent(this, ViberChat.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void MENU() {
        Intent intent = new Intent(this, menu.class);
        // CLEAR_TASK with NEW_TASK empties the task before the menu starts. Back from the menu
        // then leaves the app instead of returning to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_GOOGLE) return;
        try {
            // getResult throws ApiException when the user cancels or sign-in fails. Only that
            // exception is caught, and it shows a toast.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            Map<String, String> params = new HashMap<>();
            params.put("google_id", account.getId());
            login(params, account);
        } catch (ApiException e) {
            Toast.makeText(this, "Входът с Google е прекъснат", Toast.LENGTH_SHORT).show();
        }
    }

    // Непознат Google профил → регистрация с него (Registration2 проверява телефона и свързва профила)
    private void registerWithGoogle(GoogleSignInAccount account) {
        GlobalClass global = (GlobalClass) getApplicationContext();
        // googleId and authProvider stay in GlobalClass until the phone Register button resets
        // them to empty. The names are not reset there.
        global.setGoogleId(account.getId());
        global.setAuthProvider("google");
        global.set_F_Name(account.getGivenName());
        global.set_L_Name(account.getFamilyName());
        REGISTER();
    }

    /**
     * Posts params as form fields. On "success" the session is saved and the menu opens. On
     * "not_found" with a Google account, registration starts. Anything else shows the server
     * message.
     */
    private void login(Map<String, String> params, GoogleSignInAccount account) {
        StringRequest req = new StringRequest(Request.Method.POST, LOGIN_URL,
                response -> {
                    try {
                        JSONObject o = new JSONObject(response.trim());
                        // A reply without "status" reads as "", which falls through to the message
                        // toast.
                        String status = o.optString("status", "");
                        if ("success".equals(status)) {
                            // getJSONObject throws if "driver" is missing. The catch below then
                            // shows a processing error, and no session is written.
                            JSONObject d = o.getJSONObject("driver");
                            // запиши сесията, която останалите екрани четат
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
                            MENU();
                        } else if ("not_found".equals(status) && account != null) {
                            registerWithGoogle(account);
                        } else {
                            Toast.makeText(this, o.optString("message", "Неуспешен вход"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Грешка при обработка", Toast.LENGTH_LONG).show();
                    }
                },
                error -> Toast.makeText(this, "Сървърна грешка", Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A new request queue is created on every login attempt.
        Volley.newRequestQueue(this).add(req);
    }
}
