// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android.style.layers;

public final class Property {

    public static final String NONE = "none";

    private Property() {}
}
