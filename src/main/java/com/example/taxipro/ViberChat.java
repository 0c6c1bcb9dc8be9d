/*
 * Screen that offers the driver a Viber group invite. One button opens the invite link in the
 * Viber app, and the other closes the screen.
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

public class ViberChat extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_viber_chat);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageButton Back = findViewById(R.id.ButtonViberChatBack);
        Back.setOnClickListener(v -> finish());
        // VIBER бутон
        findViewById(R.id.ButtonViberChat).setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.viber.com/?g2=YOUR_VIBER_INVITE_CODE"));
                // setPackage restricts the intent to Viber, so a browser never handles the link.
                // When Viber is missing, startActivity throws ActivityNotFoundException, which the
                // catch below turns into a short toast instead of a crash.
                intent.setPackage("com.viber.voip");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "Viber не е инсталиран", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
