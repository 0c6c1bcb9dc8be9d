// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android.camera;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> position;
    }
}
