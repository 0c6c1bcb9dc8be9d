// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
// The style behind the URI is not downloaded: a style holds the images, sources and layers the app adds.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, Source> sources = new HashMap<>();
    private final List<Layer> layers = new ArrayList<>();

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public static class Builder {
        public Builder fromUri(String uri) {
            return this;
        }
    }
}
