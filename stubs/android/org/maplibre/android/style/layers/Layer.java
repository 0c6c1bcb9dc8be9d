// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android.style.layers;

public abstract class Layer {

    private final String id;

    protected Layer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Only a renderer would use the properties. */
    public void setProperties(PropertyValue<?>... values) {
    }
}
