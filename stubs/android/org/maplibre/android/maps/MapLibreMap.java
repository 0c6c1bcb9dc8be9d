// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android.maps;

import android.os.Handler;
import android.os.Looper;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.gestures.MoveGestureDetector;

public final class MapLibreMap {

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private double minZoom;
    private double maxZoom = 25.5;
    private Style style;

    public void setMinZoomPreference(double zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(double zoom) {
        maxZoom = zoom;
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            style = new Style();
            callback.onStyleLoaded(style);
        });
    }

    public Style getStyle() {
        return style;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        cameraPosition = new CameraPosition.Builder().target(position.target).zoom(zoom)
                .bearing(position.bearing).tilt(position.tilt).build();
    }

    /**
     * Here the camera jumps at once and durationMs is ignored, unlike MapLibre, which animates the
     * move over that time.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        setCameraPosition(update.getCameraPosition(this));
    }

    /** Without a renderer there are no gestures to report. */
    public void addOnMoveListener(OnMoveListener listener) {
    }
}
