/*
 * Settings screen with a back button, a button opening a dialog from OemSettingsHelper, and an
 * admin button that works only when UserSession reports an admin or super-admin. Permission is
 * checked when the screen is built to enable or grey out that button, and again on click before
 * SuperAdminMenu is started.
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

public class SetingsMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setings_menu);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageButton Back = findViewById(R.id.ButtonSetBack);


        // Click Listener за бутона "Fix MIUI"
        ImageButton btnFix = findViewById(R.id.ButtonSetMI);
        // The null check lets the screen load when the layout has no such button.
        if (btnFix != null) {
            btnFix.setOnClickListener(v -> {
                // Извикваме диалога от OemSettingsHelper
                OemSettingsHelper.showFixMiuiDialog(this);
            });
        }

        ImageButton superAdmin = findViewById(R.id.ButtonSetAdmin);
        final boolean canOpenSuperAdmin = UserSession.isSuperAdmin(this) || UserSession.isAdmin(this);
        // Without rights the button is disabled, unfocusable, dimmed to 40% opacity and given no
        // listener.
        if (!canOpenSuperAdmin) {
            // Нямаме права → не може да се кликне
            superAdmin.setEnabled(false);
            superAdmin.setClickable(false);
            superAdmin.setFocusable(false);
            superAdmin.setAlpha(0.4f);
        } else {
            // Права → активен
            superAdmin.setEnabled(true);
            superAdmin.setClickable(true);
            superAdmin.setAlpha(1.0f);
            superAdmin.setOnClickListener(v -> openSuperAdmin());
        }
        Back.setOnClickListener(v -> finish());
    }

    private void openSuperAdmin() {
        // Rechecked at click time so a session change after onCreate still blocks opening the
        // admin menu.
        final boolean allowed = UserSession.isSuperAdmin(this) || UserSession.isAdmin(this);
        if (!allowed) return;

        // setFlags replaces any existing flags; CLEAR_TOP reuses a SuperAdminMenu already in the
        // task by closing the activities above it.
        Intent i = new Intent(this, com.example.taxipro.SuperAdminMenu.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
