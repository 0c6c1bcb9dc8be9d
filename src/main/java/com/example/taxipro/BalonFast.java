/*
 * Quick screen with two image buttons: one opens menu, the other SignalActivity. Each launch uses
 * NEW_TASK and CLEAR_TOP and then calls finish(), so this screen leaves the back stack as soon as
 * the driver picks a way on.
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

// Бързият екран, който балончето отваря
public class BalonFast extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_balon_fast);
        // EdgeToEdge lets the layout draw under the status and navigation bars, so the root view
        // R.id.main is padded by their sizes; the insets are returned unconsumed so child views
        // still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageButton Meny = findViewById(R.id.ButtonGoMny);
        Meny.setOnClickListener(v -> MENU());
        ImageButton Signal = findViewById(R.id.ButtonGoSugnal);
        Signal.setOnClickListener(v -> SIGNAL());
    }

    public void MENU() {
        Intent intent = new Intent(this, menu.class);
        // If a menu activity already sits in the task, CLEAR_TOP closes everything above it
        // instead of stacking a second menu on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void SIGNAL() {
        Intent intent = new Intent(this, SignalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
