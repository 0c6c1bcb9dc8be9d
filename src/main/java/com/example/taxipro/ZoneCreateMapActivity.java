/*
 * Lets the user place a circular zone on an osmdroid map and passes its center and radius to
 * ZoneCreateDetailsActivity. The center is the device's last known GPS fix, drawn by a custom
 * overlay. A single tap, a drag of the edge marker or one of four fixed-size buttons sets
 * currentRadius and redraws the one blue circle. Existing zones are fetched from the backend into
 * existingZones and drawn as filled circles with labelled markers; two lists track these overlays
 * so a redraw can remove them first. Without a center, every radius action and the next button do
 * nothing.
 */
package com.example.taxipro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;

public class ZoneCreateMapActivity extends AppCompatActivity {

    private MapView map;

    /**
     * Set only from the last known GPS location; while null, taps, fixed radii and the next button
     * are ignored.
     */
    private GeoPoint circleCenter;
    /**
     * Created by the first tap or fixed-radius button and reused afterwards, so the map holds at
     * most one edge marker.
     */
    private Marker radiusMarker;
    /**
     * The single user circle currently on the map; drawCircle removes it before adding a
     * replacement.
     */
    private Polygon currentCircle;

    // Маркерче на центъра
    private Bitmap centerIcon;
    private Overlay centerOverlay;

    /**
     * Filled from the zones list response; drawExistingZones turns each entry into one polygon and
     * one marker.
     */
    ArrayList<StandZone> existingZones = new ArrayList<>();

    /**
     * Overlays added for existing zones, kept so the next draw can remove exactly these from the
     * map.
     */
    ArrayList<Polygon> existingZonePolygons = new ArrayList<>();
    ArrayList<Marker> existingZoneMarkers = new ArrayList<>();


    /**
     * Radius in meters, 0 until the user sets one; the next button requires it to be above 0.
     */
    private double currentRadius = 0;

    // -------------------------------------------------------------
    // Calculates geographic point located radius meters NORTH of center
    // -------------------------------------------------------------
    private GeoPoint computeEdgePoint(GeoPoint center, double radiusMeters) {
        // Uses the equatorial radius and moves only in latitude, so the point lies straight north.
        // For example, 25 m gives 25 / 6378137 ≈ 3.92e-6 rad, which adds about 0.000225 degrees to
        // the latitude.
        double earthRadius = 6378137; // meters
        double dLat = (radiusMeters / earthRadius) * (180.0 / Math.PI);

        double newLat = center.getLatitude() + dLat;   // put marker NORTH
        double newLon = center.getLongitude();

        return new GeoPoint(newLat, newLon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The osmdroid configuration is loaded before setContentView so the MapView inflated from
        // the layout already sees the preferences and user agent.
        Configuration.getInstance().load(
                getApplicationContext(),
                getSharedPreferences("osmdroid", MODE_PRIVATE)
        );
        Configuration.getInstance().setUserAgentValue("TaxiPro/1.0");

        setContentView(R.layout.activity_zone_map);

        map = findViewById(R.id.map);
        map.setMultiTouchControls(true);
        map.getController().setZoom(16.5);

        // зареждаме съществуващите зони, добавяме и иконката в центъра
        loadExistingZones();
        // The center overlay is added here, before the tap overlay. The existing-zone overlays are
        // added later, when the network response arrives.
        prepareCenterIcon();
        // Only reads a cached fix; this method neither requests permission nor asks for fresh
        // location updates.
        getCurrentLocation();

        addTapListener();
        // ---- fixed-size radius buttons ----
        ImageButton r15 = findViewById(R.id.btn15);
        ImageButton r25 = findViewById(R.id.btn25);
        ImageButton r35 = findViewById(R.id.btn35);
        ImageButton r45 = findViewById(R.id.btn45);

        // Fixed radii bypass the 20 m minimum that handleRadiusTap enforces, so 15 m is reachable
        // only through this button.
        r15.setOnClickListener(v -> setFixedRadius(15));
        r25.setOnClickListener(v -> setFixedRadius(25));
        r35.setOnClickListener(v -> setFixedRadius(35));
        r45.setOnClickListener(v -> setFixedRadius(45));

        ImageButton backBtn = findViewById(R.id.btnPoligonBack);
        backBtn.setOnClickListener(v -> finish());

        ImageButton nextBtn = findViewById(R.id.btnPoligonNext);

        nextBtn.setOnClickListener(v -> {

            if (circleCenter == null || currentRadius <= 0) {
                return;
            }

            Intent intent = new Intent(this, ZoneCreateDetailsActivity.class);

            intent.putExtra("lat", circleCenter.getLatitude());
            intent.putExtra("lng", circleCenter.getLongitude());
            // The cast truncates, e.g. 37.8 m is passed as 37. No zone_id is added, so the details
            // screen opens in create mode.
            intent.putExtra("radius", (int)currentRadius);

            startActivity(intent);
        });
    }

    // -----------------------------------------------------------
    // Icon drawn at the circle center
    // -----------------------------------------------------------
    private void prepareCenterIcon() {

        Drawable d = ContextCompat.getDrawable(this, R.drawable.marker);

        // The drawable's bitmap is scaled to a square 20 dp on each side, e.g. 40 px on a density
        // 2.0 screen, regardless of its original aspect ratio.
        Bitmap bmp = ((BitmapDrawable) d).getBitmap();

        // -------- намаляване на размера (px) ----------
        int sizePx = (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                20,  // <<< колкото по-малко число, толкова по-малка иконка
                getResources().getDisplayMetrics()
        );

        centerIcon = Bitmap.createScaledBitmap(bmp, sizePx, sizePx, true);

        centerOverlay = new Overlay() {
            @Override
            public void draw(Canvas canvas, MapView mapView, boolean shadow) {
                // Drawing is skipped until a center exists and during the shadow pass, so the icon
                // is drawn once per frame.
                if (circleCenter == null || shadow) return;

                Projection proj = mapView.getProjection();
                Point pt = proj.toPixels(circleCenter, null);

                float w = centerIcon.getWidth();
                float h = centerIcon.getHeight();

                // Offsetting by half the icon size centres the bitmap on the projected point
                // rather than placing its top-left corner there.
                canvas.drawBitmap(centerIcon, pt.x - w / 2, pt.y - h / 2, null);
            }
        };

        // винаги върнато като overlay!
        map.getOverlays().add(centerOverlay);
    }

    // -----------------------------------------------------------
    // Current user position
    // -----------------------------------------------------------
    private void getCurrentLocation() {

        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Without a granted fine-location permission the method returns early and circleCenter
        // stays null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            return;

        Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A missing last GPS fix has the same effect: the map keeps its default position and no
        // radius can be set.
        if (loc == null) return;

        circleCenter = new GeoPoint(loc.getLatitude(), loc.getLongitude());

        map.getController().setCenter(circleCenter);

        // centerOverlay already added in prepareCenterIcon(), so it will draw the circle center icon:
        map.invalidate();
    }

    // -----------------------------------------------------------
    // Tap to define radius
    // -----------------------------------------------------------
    private void addTapListener() {

        MapEventsReceiver r = new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                handleRadiusTap(p);
                // Returning true consumes the single tap; long presses return false and are not
                // handled here.
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                return false;
            }
        };

        map.getOverlays().add(new MapEventsOverlay(r));
    }

    private void handleRadiusTap(GeoPoint point) {

        if (circleCenter == null) return;

        // distanceToAsDouble gives the distance in meters between the center and the tapped point.
        double r = circleCenter.distanceToAsDouble(point);

        // Taps closer than 20 m to the center are ignored, e.g. a tap 12 m away changes nothing.
        if (r < 20) return;

        currentRadius = r;

        // create marker only once
        if (radiusMarker == null) {
            radiusMarker = new Marker(map);
            radiusMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
            radiusMarker.setDraggable(true);

            radiusMarker.setOnMarkerDragListener(new Marker.OnMarkerDragListener() {
                @Override
                public void onMarkerDrag(Marker marker) {
                    // Each drag move recomputes the radius from the marker's new position and
                    // redraws the circle; no 20 m minimum applies to drags.
                    currentRadius = circleCenter.distanceToAsDouble(marker.getPosition());
                    drawCircle(circleCenter, currentRadius);
                }

                @Override public void onMarkerDragStart(Marker marker) {}
                @Override public void onMarkerDragEnd(Marker marker) {}
            });

            map.getOverlays().add(radiusMarker);
        }

        // always update marker position (tap always moves it)
        radiusMarker.setPosition(point);

        // The marker sits exactly where the user tapped, so it lies on the circle's edge in that
        // direction.
        drawCircle(circleCenter, currentRadius);

        map.invalidate();
    }

    private void drawCircle(GeoPoint center, double radius) {

        // Removing the previous polygon first keeps a single user circle; the new one is appended
        // to the end of the overlay list.
        if (currentCircle != null)
            map.getOverlays().remove(currentCircle);

        currentCircle = new Polygon();
        // pointsAsCircle approximates the circle with polygon vertices around the center. The fill
        // 0x330077FF below has alpha 0x33 (51 of 255), so zones underneath stay visible.
        currentCircle.setPoints(Polygon.pointsAsCircle(center, radius));

        // FILL COLOR (semi-transparent blue)
        currentCircle.setFillColor(0x330077FF);

        // STROKE (blue outline)
        currentCircle.setStrokeColor(0xFF0077FF);

        currentCircle.setStrokeWidth(4);

        map.getOverlays().add(currentCircle);
    }

    private void setFixedRadius(int radiusMeters) {

        if (circleCenter == null) return;

        // The button's value is stored exactly, unlike a tap, which stores a measured double
        // distance.
        currentRadius = radiusMeters;

        // marker goes on circle border NORTH of center
        GeoPoint edge = computeEdgePoint(circleCenter, radiusMeters);

        if (radiusMarker == null) {
            // Same marker creation and drag behaviour as handleRadiusTap, so whichever of the two
            // runs first creates the marker.
            radiusMarker = new Marker(map);
            radiusMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
            radiusMarker.setDraggable(true);

            radiusMarker.setOnMarkerDragListener(new Marker.OnMarkerDragListener() {
                @Override
                public void onMarkerDrag(Marker marker) {
                    currentRadius = circleCenter.distanceToAsDouble(marker.getPosition());
                    drawCircle(circleCenter, currentRadius);
                }
                @Override public void onMarkerDragStart(Marker marker) {}
                @Override public void onMarkerDragEnd(Marker marker) {}
            });

            map.getOverlays().add(radiusMarker);
        }

        // The edge marker jumps to the north point, replacing any position set by an earlier tap
        // or drag.
        radiusMarker.setPosition(edge);

        drawCircle(circleCenter, radiusMeters);

        map.invalidate();
    }


    // -----------------------------------------------------------
    // Load & display existing zones
    // -----------------------------------------------------------
    private void loadExistingZones() {

        // Fetches all zones in one GET; the request does not depend on the map's current position.
        String url = "https://app.zones-backend.example/taxi_api/zones_list.php";

        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {

                        // The list is cleared before the status check, so a non-ok response leaves
                        // the old polygons on the map with no matching entries in the list.
                        existingZones.clear();

                        if (!"ok".equals(response.optString("status"))) return;

                        JSONArray arr = response.getJSONArray("zones");

                        for (int i = 0; i < arr.length(); i++) {

                            // getInt and getDouble throw on a missing or non-numeric id, lat, lng
                            // or radius, sending control to the catch below. Zones parsed before
                            // that point stay in the list but are not drawn. The name and
                            // night_mode fall back to defaults instead of throwing.
                            JSONObject z = arr.getJSONObject(i);

                            existingZones.add(new StandZone(
                                    z.getInt("id"),
                                    z.optString("name", "Зона"),
                                    z.getDouble("lat"),
                                    z.getDouble("lng"),
                                    z.getDouble("radius"),
                                    z.optInt("night_mode", 0)
                            ));
                        }

                        // Runs only after the whole array has parsed without an exception.
                        drawExistingZones();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this,
                                "Грешка при зареждане на зоните",
                                Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this,
                        "Неуспешно зареждане на зоните",
                        Toast.LENGTH_SHORT).show()
        );

        Volley.newRequestQueue(this).add(req);
    }

    // -----------------------------------------------------------
    // DRAW EXISTING ZONES WITH FILL + STROKE LABELS
    // -----------------------------------------------------------
    private void drawExistingZones() {

        // ---- remove old polygons ----
        for (Polygon p : existingZonePolygons)
            map.getOverlays().remove(p);

        // Removing before redrawing means repeated loads replace the zone overlays rather than
        // duplicate them.
        existingZonePolygons.clear();

        // ---- remove old markers ----
        for (Marker m : existingZoneMarkers)
            map.getOverlays().remove(m);

        existingZoneMarkers.clear();

        // ---- draw all zones ----
        for (StandZone z : existingZones) {

            GeoPoint center = new GeoPoint(z.lat, z.lng);

            // POLYGON (circle)
            Polygon circle = new Polygon();
            circle.setPoints(Polygon.pointsAsCircle(center, z.radius));

            // ----------- STROKE (black) ----------
            circle.getOutlinePaint().setColor(Color.BLACK);
            // Night zones (nightMode 1) get a purple fill at alpha 50; all others get a blue fill
            // at alpha 40.
            circle.getOutlinePaint().setStrokeWidth(3);

            // ----------- FILL --------------
            if (z.nightMode == 1) {
                // Нощна — полупрозрачно лилаво
                circle.getFillPaint().setColor(Color.argb(50, 128, 0, 128));
            } else {
                // Дневна — полупрозрачно синьо
                circle.getFillPaint().setColor(Color.argb(40, 0, 0, 255));
            }

            // добавяме го
            existingZonePolygons.add(circle);
            map.getOverlays().add(circle);

            // ---------- LABEL (center marker) ----------
            Marker m = new Marker(map);
            m.setPosition(center);
            m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
            m.setIcon(ContextCompat.getDrawable(this, R.drawable.blue_dot));
            // The radius is truncated for the title, e.g. a radius of 35.6 produces "(35 м)" after
            // the name.
            m.setTitle(z.name + " (" + (int)z.radius + " м)");

            existingZoneMarkers.add(m);
            map.getOverlays().add(m);
        }

        // One invalidate after the loop repaints all the new overlays at once.
        map.invalidate();
    }


    /**
     * Plain holder for one zone from the list response. As a non-static inner class, each instance
     * keeps a reference to the activity.
     */
    public class StandZone {
        public int id;
        public String name;
        public double lat;
        public double lng;
        public double radius;
        public int nightMode;

        public StandZone(int id, String name, double lat, double lng, double radius, int nightMode) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
            this.radius = radius;
            this.nightMode = nightMode;
        }
    }
}
