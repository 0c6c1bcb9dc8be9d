/*
 * Pause screen that routes the driver to exit, chat, partner and account-exit screens, with a back
 * button that only closes it. Another button opens an external invite link inside a specific
 * installed app. The root view is padded by the system-bar insets because edge-to-edge drawing
 * lets content run under the bars.
 */
package com.example.taxipro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class pause extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pause);
        // The padding equals the system-bar insets so the buttons stay clear of the status and
        // navigation bars. Returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageButton Exit=findViewById(R.id.ButtonExitPause);
        Exit.setOnClickListener(v -> {
            EXI();
        });
        ImageButton Viber=findViewById(R.id.ButtonPauseChat);
        Viber.setOnClickListener(v -> {
            VIBER();
        });
        ImageButton Back=findViewById(R.id.ButtonBackPause);
        Back.setOnClickListener(v -> {
            BACK();
        });
        ImageButton Partner=findViewById(R.id.ButtonPausePartner);
        Partner.setOnClickListener(v -> {
            PARTNER();
        });
        ImageButton ExitAcount=findViewById(R.id.buttonExitAcount);
        ExitAcount.setOnClickListener(view -> {
            ExitAccount();
        });
        // VIBER бутон
        findViewById(R.id.ButtonViberPause).setOnClickListener(v -> {
            // The intent is limited to one package with setPackage. If that app is not installed,
            // startActivity throws ActivityNotFoundException and the catch shows the toast
            // instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.viber.com/?g2=YOUR_VIBER_INVITE_CODE"));
                intent.setPackage("com.viber.voip");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "Viber не е инсталиран", Toast.LENGTH_SHORT).show();
            }
        });


    }
    public void EXI(){
        Intent intent = new Intent(this, ExitMenu.class);
        // NEW_TASK with CLEAR_TOP, as on the menu, reuses an existing instance of the target by
        // removing the activities above it. The remaining navigation methods here follow the same
        // pattern.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    public void VIBER(){
        Intent intent = new Intent(this, ViberChat.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    public void BACK() {
        // finish closes only this screen and returns to whichever activity lies beneath it in the
        // task.
        finish();
    }
    public void ExitAccount() {
        Intent intent = new Intent(this, ExitAccount.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    public void PARTNER() {
        Intent intent = new Intent(this, MyPartner.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
