/*
 * Lets the user pick a radius around their current GPS position on an osmdroid map and hands that
 * centre and radius to AddCameraZone. onCreate configures the map, starts a download of existing
 * camera zones and a last-known-location lookup, and wires the fixed-radius buttons. Choosing a
 * radius draws a circle with a draggable handle on its east edge; dragging the handle recomputes
 * the radius from the handle's distance to the centre and snaps the handle back onto the circle.
 * lat, lon and radius are shared state read by every drawing method and by the next button.
 */
package com.example.taxipro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;

public class CameraRadiusMap extends AppCompatActivity {

    /**
     * The user's radius circle, kept so each redraw can remove the previous one instead of
     * stacking overlays.
     */
    Polygon circle1;
    MapView map;
    FusedLocationProviderClient fusedLocationClient;
    /**
     * Set only by setRadius; drawEditableRadius draws no circle or handle until it is true.
     */
    boolean radiusSelected = false;
    ArrayList<CameraZone> zones = new ArrayList<>();
    /**
     * Stay 0.0 until loadGps gets a fix, so anything drawn earlier sits at latitude 0, longitude
     * 0.
     */
    double lat = 0.0;
    double lon = 0.0;
    /**
     * Metres; 0 means no radius yet, which the next button refuses.
     */
    int radius = 0;

    Marker centerMarker;          // син център
    Marker radiusHandleMarker;    // resize точка (draggable)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // osmdroid settings are loaded from their own preferences before the map view is inflated;
        // the user agent set below goes out with tile requests.
        Configuration.getInstance().load(getApplicationContext(),
                getSharedPreferences("osmdroid", MODE_PRIVATE));

        Configuration.getInstance().setUserAgentValue("TaxiPro/1.0");
        setContentView(R.layout.activity_camera_radius_map);

        map = findViewById(R.id.mapRadius);
        Button r200 = findViewById(R.id.radius200);
        Button r300 = findViewById(R.id.radius300);
        Button r400 = findViewById(R.id.radius400);
        Button r500 = findViewById(R.id.radius500);
        ImageButton next = findViewById(R.id.btnZoneNext2);
        ImageButton back = findViewById(R.id.buttonBack);

        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setMultiTouchControls(true);
        map.getController().setZoom(17.0);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Zones load asynchronously, the centre dot is drawn at once at the default 0,0, and
        // loadGps later recentres and redraws.
        loadZones();
        drawCenterOnly();
        loadGps();

        r200.setOnClickListener(v -> setRadius(200));
        r300.setOnClickListener(v -> setRadius(300));
        r400.setOnClickListener(v -> setRadius(400));
        r500.setOnClickListener(v -> setRadius(500));

        next.setOnClickListener(v -> {
            // The radius comes from a button or a handle drag; 0 means neither has happened.
            if (radius <= 0) {
                Toast.makeText(this, "Избери или издърпай радиус", Toast.LENGTH_SHORT).show();
                return;
            }
            openAddZone(radius);
        });

        back.setOnClickListener(v -> finish());
    }

    private void loadGps() {
        // Only fine location is checked; without it the map stays at its default position.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "GPS permission missing", Toast.LENGTH_SHORT).show();
            return;
        }

        // getLastLocation returns a cached fix and can deliver null when none is available.
        fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {

            if (location != null) {

                lat = location.getLatitude();
                lon = location.getLongitude();

                GeoPoint point = new GeoPoint(lat, lon);
                map.getController().setCenter(point);

                // Redraws circle and centre at the new position with whatever radius is current, 0
                // if none has been picked.
                drawCircles();

            } else {
                Toast.makeText(this, "GPS не е готов", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Replaces the user circle and centre dot at lat/lon using the current radius; unlike
     * drawEditableRadius it adds no drag handle.
     */
    private void drawCircles() {

        GeoPoint center = new GeoPoint(lat, lon);

        // Remove old objects
        if (circle1 != null) {
            map.getOverlays().remove(circle1);
        }

        if (centerMarker != null) {
            map.getOverlays().remove(centerMarker);
        }

        // BLUE CIRCLE
        circle1 = new Polygon(map);
        circle1.setPoints(Polygon.pointsAsCircle(center, radius));
        circle1.getFillPaint().setColor(0x332196F3);
        circle1.getOutlinePaint().setStrokeWidth(4);
        circle1.getOutlinePaint().setColor(0xFF000000);
        map.getOverlays().add(circle1);

        // BLUE DOT
        centerMarker = new Marker(map);
        centerMarker.setPosition(center);
        centerMarker.setAnchor(0.5f, 0.5f);
        centerMarker.setIcon(getResources().getDrawable(R.drawable.blue_dot));
        map.getOverlays().add(centerMarker);

        map.invalidate();
    }

    /**
     * The parameter shadows the field, and the button passes the field itself. finish() removes
     * this screen, so pressing back on the next one skips it.
     */
    private void openAddZone(int radius) {
        Intent intent = new Intent(this, AddCameraZone.class);

        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("radius", radius);

        startActivity(intent);

        finish();
    }

    /**
     * Fetches every zone as a JSON array and draws each one as it is parsed. The whole loop shares
     * one try, so a missing or mistyped field stops parsing at that element while the zones
     * already drawn stay on the map.
     */
    private void loadZones() {
        String url = "https://app.taxiservice.example/taxi_api/get_camera_zones.php";

        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {

                        for (int i = 0; i < response.length(); i++) {

                            JSONObject o = response.getJSONObject(i);

                            CameraZone z = new CameraZone();

                            z.id = o.getInt("id");
                            z.name = o.getString("name");
                            z.lat = o.getDouble("latitude");
                            z.lon = o.getDouble("longitude");
                            z.speed = o.getInt("speed_limit");
                            z.captureRadius = o.getInt("capture_radius");
                            z.alertRadius = o.getInt("alert_radius");

                            zones.add(z);

                            drawZone(z);
                        }

                        map.invalidate();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> error.printStackTrace()
        );

        // A new Volley queue is created for this single request.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Draws a zone as a circle of its capture radius plus a centre dot, in the same colours as the
     * user's circle; alertRadius is not drawn.
     */
    private void drawZone(CameraZone z) {

        GeoPoint center = new GeoPoint(z.lat, z.lon);

        Polygon circle = new Polygon(map);
        circle.setPoints(Polygon.pointsAsCircle(center, z.captureRadius));

        circle.getFillPaint().setColor(0x332196F3);
        circle.getOutlinePaint().setStrokeWidth(4);
        circle.getOutlinePaint().setColor(0xFF000000);

        Marker zoneMarker = new Marker(map);
        zoneMarker.setPosition(center);
        zoneMarker.setAnchor(0.5f, 0.5f);
        zoneMarker.setIcon(getResources().getDrawable(R.drawable.blue_dot));

        map.getOverlays().add(zoneMarker);
        // osmdroid draws overlays in list order, so the circle added second is painted over its
        // marker.
        map.getOverlays().add(circle);

        map.invalidate();
    }

    /**
     * Shows only the centre dot; onCreate calls it before any fix, so it first appears at 0,0.
     */
    private void drawCenterOnly() {
        GeoPoint center = new GeoPoint(lat, lon);

        if (centerMarker != null) {
            map.getOverlays().remove(centerMarker);
        }

        centerMarker = new Marker(map);
        centerMarker.setPosition(center);
        centerMarker.setAnchor(0.5f, 0.5f);
        centerMarker.setIcon(getResources().getDrawable(R.drawable.blue_dot));
        centerMarker.setDraggable(false);

        map.getOverlays().add(centerMarker);
        map.invalidate();
    }

    /**
     * Used by the fixed buttons; marking the choice lets drawEditableRadius draw the circle and
     * handle.
     */
    private void setRadius(int r) {
        radius = r;
        radiusSelected = true;
        drawEditableRadius();
    }

    /**
     * Rebuilds centre, circle and handle from scratch; all three old overlays are removed first,
     * so repeated button taps leave a single set on the map.
     */
    private void drawEditableRadius() {
        GeoPoint center = new GeoPoint(lat, lon);

        // clear old overlays
        if (circle1 != null) map.getOverlays().remove(circle1);
        if (centerMarker != null) map.getOverlays().remove(centerMarker);
        if (radiusHandleMarker != null) map.getOverlays().remove(radiusHandleMarker);

        // center point
        centerMarker = new Marker(map);
        centerMarker.setPosition(center);
        centerMarker.setAnchor(0.5f, 0.5f);
        centerMarker.setIcon(getResources().getDrawable(R.drawable.blue_dot));
        centerMarker.setDraggable(false);
        map.getOverlays().add(centerMarker);

        // If no radius yet -> don't draw circle
        if (!radiusSelected || radius <= 0) {
            map.invalidate();
            return;
        }

        // circle
        circle1 = new Polygon(map);
        circle1.setPoints(Polygon.pointsAsCircle(center, radius));
        circle1.getFillPaint().setColor(0x332196F3);
        circle1.getOutlinePaint().setStrokeWidth(4);
        circle1.getOutlinePaint().setColor(0xFF000000);
        map.getOverlays().add(circle1);

        // handle marker at EAST edge of the circle
        GeoPoint handlePoint = pointEastOfCenter(lat, lon, radius);

        radiusHandleMarker = new Marker(map);
        radiusHandleMarker.setPosition(handlePoint);
        radiusHandleMarker.setAnchor(0.5f, 0.5f);

        radiusHandleMarker.setIcon(getResources().getDrawable(R.drawable.blue_dot));

        radiusHandleMarker.setDraggable(true);
        // Both live drag and drag end feed updateRadiusFromHandle, so the circle follows the
        // finger.
        radiusHandleMarker.setOnMarkerDragListener(new Marker.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                updateRadiusFromHandle(marker.getPosition());
            }

            @Override
            public void onMarkerDragStart(Marker marker) {}

            @Override
            public void onMarkerDragEnd(Marker marker) {
                updateRadiusFromHandle(marker.getPosition());
            }
        });

        map.getOverlays().add(radiusHandleMarker);
        map.invalidate();
    }

    /**
     * Measures the handle's distance from the centre, clamps it to at least 50 m, resizes circle1
     * in place and puts the handle back on the new edge along the same bearing. Example: a drag to
     * 37.6 m rounds to 38, is raised to 50, and the handle jumps out to 50 m.
     */
    private void updateRadiusFromHandle(GeoPoint handlePos) {
        float[] result = new float[1];
        Location.distanceBetween(
                lat, lon,
                handlePos.getLatitude(), handlePos.getLongitude(),
                result
        );

        radius = Math.max(50, Math.round(result[0]));

        GeoPoint center = new GeoPoint(lat, lon);

        // refresh circle
        if (circle1 != null) circle1.setPoints(Polygon.pointsAsCircle(center, radius));

        // reposition handle onto the circle boundary in same direction
        GeoPoint correctedHandle = pointOnCircleToward(center, handlePos, radius);
        // Snapping keeps the handle on the drawn edge once rounding or the 50 m minimum moves that
        // edge away from the raw drag point.
        radiusHandleMarker.setPosition(correctedHandle);

        map.invalidate();
    }

    /**
     * Shifts longitude along the parallel: dLon in radians is meters divided by the parallel's
     * radius, earth times cos(lat). Example: 200 m at 60° gives 200 / 3189068.5 ≈ 6.27e-5 rad ≈
     * 0.00359°.
     */
    private GeoPoint pointEastOfCenter(double lat, double lon, double meters) {
        double earth = 6378137.0;
        double dLon = (meters / (earth * Math.cos(Math.toRadians(lat))));
        double newLon = lon + Math.toDegrees(dLon);
        return new GeoPoint(lat, newLon);
    }

    /**
     * Spherical great-circle maths: first the initial bearing from center to target, then the
     * point radiusMeters away along that bearing, using the same earth radius as
     * pointEastOfCenter. Example: a target due east gives bearing π/2, so the result lies on the
     * circle's east side at almost the centre's latitude.
     */
    private GeoPoint pointOnCircleToward(GeoPoint center, GeoPoint target, double radiusMeters) {
        // compute bearing from center to target
        double lat1 = Math.toRadians(center.getLatitude());
        double lon1 = Math.toRadians(center.getLongitude());
        double lat2 = Math.toRadians(target.getLatitude());
        double lon2 = Math.toRadians(target.getLongitude());

        double dLon = lon2 - lon1;
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1)*Math.sin(lat2) - Math.sin(lat1)*Math.cos(lat2)*Math.cos(dLon);
        // atan2 keeps the bearing's quadrant; the result is in radians, clockwise from north.
        double bearing = Math.atan2(y, x);

        double earth = 6378137.0;
        // The radius expressed as an angle at the earth's centre, in radians.
        double angDist = radiusMeters / earth;

        double latB = Math.asin(Math.sin(lat1)*Math.cos(angDist) +
                Math.cos(lat1)*Math.sin(angDist)*Math.cos(bearing));

        double lonB = lon1 + Math.atan2(Math.sin(bearing)*Math.sin(angDist)*Math.cos(lat1),
                Math.cos(angDist) - Math.sin(lat1)*Math.sin(latB));

        return new GeoPoint(Math.toDegrees(latB), Math.toDegrees(lonB));
    }

}
