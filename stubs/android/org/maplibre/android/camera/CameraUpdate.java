// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapLibreMap map);
}
