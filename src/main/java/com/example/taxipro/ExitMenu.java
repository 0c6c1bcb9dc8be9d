/*
 * Confirmation screen for leaving the app. Exit stops LocationService and then closes every
 * activity of this task through finishAffinity(). Back only closes this screen, returning to
 * whatever opened it.
 */
package com.example.taxipro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ExitMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_exit_menu);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageButton Exit = findViewById(R.id.ButtonExit);
        Exit.setOnClickListener(v -> EXIT());
        ImageButton Back = findViewById(R.id.ButtonExitBack);
        Back.setOnClickListener(v -> finish());
    }

    // Спира услугата и затваря приложението
    public void EXIT() {
        // The service goes first because finishAffinity() ends activities only, and a started
        // service would otherwise keep running after the screens are gone.
        stopService(new Intent(this, LocationService.class));
        finishAffinity();
    }
}
