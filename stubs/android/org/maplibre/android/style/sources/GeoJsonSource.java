// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
// It keeps the features it was last given, which is what the renderer would draw.
package org.maplibre.android.style.sources;

import java.util.Collections;
import java.util.List;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

public class GeoJsonSource extends Source {

    private List<Feature> features;

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public void setGeoJson(FeatureCollection collection) {
        features = collection.features();
    }

    public void setGeoJson(Feature feature) {
        features = Collections.singletonList(feature);
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
