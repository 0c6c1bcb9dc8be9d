/*
 * Super-admin menu screen that pads its root by the system bar insets and routes each image button
 * to a screen. Back finishes the menu. The users, ads and map buttons open their activities for
 * any role. The zone list button is enabled only for super admins, and List checks the role again
 * before launching.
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

public class SuperAdminMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_super_admin_menu);
        // EdgeToEdge lets the layout draw behind the system bars, so padding the root by their
        // insets keeps the buttons clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Бутон Назад
        ImageButton Back = findViewById(R.id.ButtonAdminBack);
        Back.setOnClickListener(v -> finish());

        //Supper Admin Меню
        ImageButton Reklama = findViewById(R.id.ButtonAdmin3);
        Reklama.setOnClickListener(v -> reklama());

        ImageButton Users = findViewById(R.id.ButtonAdminUser);
        Users.setOnClickListener(v -> User());

        ImageButton Map = findViewById(R.id.ButtonAdminMap);
        Map.setOnClickListener(v -> Map());

        ImageButton ZoneList = findViewById(R.id.ButtonAdmin4);

        // Other roles see the button dimmed to 40% with no click listener, so tapping it does
        // nothing.
        if (UserSession.isSuperAdmin(this)) {
            ZoneList.setEnabled(true);
            ZoneList.setClickable(true);
            ZoneList.setAlpha(1f);
            ZoneList.setOnClickListener(v -> List());
        } else {
            ZoneList.setEnabled(false);
            ZoneList.setClickable(false);
            ZoneList.setAlpha(0.4f);
        }
    }

    public void User() {
        // Every launch uses NEW_TASK plus CLEAR_TOP. An existing instance of the target in the
        // task is brought forward, and the activities above it are cleared.
        startActivity(new Intent(this, SuperAdminActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void reklama() {
        startActivity(new Intent(this, AdSlotsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void Map() {
        startActivity(new Intent(this, SetingsPoligon.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void List() {
        // Repeats the role check, so a call from elsewhere cannot open the editor for
        // non-super-admins.
        if (!UserSession.isSuperAdmin(this)) return;
        startActivity(new Intent(this, EditPoligon.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
