// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
// The view draws no tiles; it hands out one MapLibreMap and takes the activity's lifecycle calls.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final MapLibreMap map = new MapLibreMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /**
     * Empty here; MapLibre's view drives its renderer with these.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onLowMemory() {}

    public void onDestroy() {}
}
