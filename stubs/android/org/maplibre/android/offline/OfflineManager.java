// Stand-in for MapLibre's native map renderer, which can't run on the JVM: only what Map.java calls.
package org.maplibre.android.offline;

import android.content.Context;

public final class OfflineManager {

    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }

    private static OfflineManager instance;

    private OfflineManager() {}

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) instance = new OfflineManager();
        return instance;
    }

    public void setMaximumAmbientCacheSize(long size, FileSourceCallback callback) {
        callback.onSuccess();
    }
}
