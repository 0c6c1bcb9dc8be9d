/*
 * Logout screen: one button signs the driver out, the other returns to the previous screen.
 * Signing out stops LocationService and clears the login keys from driver_prefs. It then opens
 * MainActivity in a fresh task and closes every activity of this task.
 */
package com.example.taxipro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ExitAccount extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_exit_account);
        // Pads the root view by the system bar insets, because edge-to-edge drawing lets content
        // extend under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageButton ExitAcount = findViewById(R.id.ButtonExitAccount);
        ExitAcount.setOnClickListener(view -> ExtAccount() );
        ImageButton Back = findViewById(R.id.ButtonExitBackAccount);
        Back.setOnClickListener(v -> BACK() );
    }
    public void ExtAccount()
    {
        // 1. Спираме услугата и вземаме SharedPreferences
        stopService(new Intent(ExitAccount.this, LocationService.class));
        SharedPreferences sp = getSharedPreferences("driver_prefs", MODE_PRIVATE);

        // 2. Изчистваме данните за вход (commit() записва синхронно)
        sp.edit()
                .putBoolean("isLoggedIn", false)
                .remove("id")
                .remove("f_name")
                .remove("l_name")
                .commit();

        // 3. Пренасочване
        Intent i = new Intent(ExitAccount.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK discards the existing back stack, so Back from MainActivity
        // can't return to logged-in screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

        // Also finishes this activity and the ones below it in the task.
        finishAffinity();
    }
    public void BACK()
    {
        finish();
    }
}
