// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {

    private static MapLibre instance;

    private MapLibre() {}

    public static synchronized MapLibre getInstance(Context context, String apiKey, WellKnownTileServer tileServer) {
        if (instance == null) instance = new MapLibre();
        return instance;
    }
}
