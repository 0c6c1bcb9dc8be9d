/*
 * Settings hub for map polygons. Four buttons open the camera zone list, the radius camera map,
 * the taxi stand zone list and the map for drawing a new stand, and Back closes the hub. Unlike
 * the other screens, this one does not call finish() after launching, so it stays under the child
 * screen in the stack.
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

public class SetingsPoligon extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setings_poligon);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Бутон Назад
        ImageButton Back = findViewById(R.id.ButtonSetingsPoligonBack);
        Back.setOnClickListener(v -> finish());

        // Камери
        ImageButton Camera = findViewById(R.id.ButtonSetingsPoligonCamera);
        Camera.setOnClickListener(v -> Camera());

        // Нова камера с радиус
        ImageButton Radar = findViewById(R.id.ButtonSetingsPoligonRadar);
        Radar.setOnClickListener(v -> Radar());

        // Стоянки
        ImageButton Taxi = findViewById(R.id.ButtonSetingsPoligonTaxi);
        Taxi.setOnClickListener(v -> Taxi());

        // Нова стоянка на картата
        ImageButton Map = findViewById(R.id.ButtonSetingsPoligonMap);
        Map.setOnClickListener(v -> Map());
    }

    public void Camera() {
        // If a CameraZoneList is already in the task, CLEAR_TOP closes every activity above it,
        // including this hub, instead of stacking a second list.
        startActivity(new Intent(this, CameraZoneList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void Radar() {
        // Uses the same flags as Camera(), so an existing CameraRadiusMap in the task is brought
        // back with everything above it closed.
        startActivity(new Intent(this, CameraRadiusMap.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void Taxi() {
        // Uses the same flag pair, which applies to an existing ZoneListActivity.
        startActivity(new Intent(this, ZoneListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void Map() {
        // Uses the same flag pair for ZoneCreateMapActivity, which draws a new stand on the map.
        startActivity(new Intent(this, ZoneCreateMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
