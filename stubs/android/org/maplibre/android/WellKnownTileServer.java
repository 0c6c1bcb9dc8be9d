// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android;

public enum WellKnownTileServer {
    MapLibre
}
