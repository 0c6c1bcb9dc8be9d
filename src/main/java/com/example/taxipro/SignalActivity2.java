/*
 * Lists the second page of road-signal types. onCreate pads the root view by the system bar insets
 * and wires each image button to a method. Each method starts one target screen with NEW_TASK and
 * CLEAR_TOP, then finishes this activity. BACK starts SignalActivity again instead of just
 * finishing. SignalActivity finished itself when it opened this page, and a fresh start also
 * re-runs its location lookup.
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

public class SignalActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_signal2);
        // Pads the root view so edge-to-edge content stays clear of the system bars, and passes
        // the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageButton Back = findViewById(R.id.buttonSig);
        Back.setOnClickListener(view -> BACK());
        ImageButton closed = findViewById(R.id.buttonClosed);
        closed.setOnClickListener(view -> Closed());
        ImageButton fire = findViewById(R.id.ButtonPojar);
        fire.setOnClickListener(view -> Pojar());
        ImageButton Rep = findViewById(R.id.ButtonRemont);
        Rep.setOnClickListener(view -> Repair());
        ImageButton flood = findViewById(R.id.buttonNavodnenie);
        flood.setOnClickListener(view -> Flood());
        ImageButton hail = findViewById(R.id.buttonGrad);
        hail.setOnClickListener(view -> Hail());
        ImageButton strike = findViewById(R.id.ButtonStachka);
        strike.setOnClickListener(view -> Strike());
        // The button with id buttonINFOsig is bound to TEST, which opens the HelpSignals screen.
        ImageButton test = findViewById(R.id.buttonINFOsig);
        test.setOnClickListener(view -> TEST());
    }

    /**
     * Plain finish() would skip past the first page, which is no longer in the task, so that page
     * is started anew.
     */
    public void BACK() {
        Intent intent = new Intent(SignalActivity2.this, SignalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void Closed() {
        Intent intent = new Intent(SignalActivity2.this, SignalClosed.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void Pojar() {
        Intent intent = new Intent(SignalActivity2.this, SignalPojar.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Same pattern as the other methods, with SignalLed as the target.
     */
    public void Zaleden() {
        Intent intent = new Intent(SignalActivity2.this, SignalLed.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void Repair() {
        Intent intent = new Intent(SignalActivity2.this, SignalRepair.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void Flood() {
        Intent intent = new Intent(SignalActivity2.this, SignalFlood.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Like the other targets, SignalHail is started before this activity finishes. Back from it
     * therefore goes to whatever was below this page.
     */
    public void Hail() {
        Intent intent = new Intent(SignalActivity2.this, SignalHail.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void Strike() {
        Intent intent = new Intent(SignalActivity2.this, SignalStrike.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void TEST() {
        // Finishing here means Back from the help screen does not return to this page.
        Intent intent = new Intent(SignalActivity2.this, HelpSignals.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
