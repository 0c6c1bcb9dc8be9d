// Stand-in for Google Play services' fused location provider, which is absent here: built on the platform LocationManager.
// The GPS and network providers stand for the fused one.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location last = null;
        for (String provider : PROVIDERS) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
        }
        return Tasks.forResult(last);
    }

    /**
     * Priority and the token are ignored here, and the fix comes from the first enabled of the GPS
     * and network providers. Play services instead uses priority to choose its sources and lets
     * the token cancel the request.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        for (String provider : PROVIDERS) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            TaskCompletionSource<Location> result = new TaskCompletionSource<>();
            LocationManagerCompat.getCurrentLocation(locationManager, provider, (androidx.core.os.CancellationSignal) null,
                    ContextCompat.getMainExecutor(context), result::trySetResult);
            return result.getTask();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location ->
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        boolean available = false;
        for (String provider : PROVIDERS) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            locationManager.requestLocationUpdates(provider, request.intervalMillis,
                    request.minUpdateDistanceMeters, listener, looper);
            available = true;
        }
        listeners.put(callback, listener);
        callback.onLocationAvailability(new LocationAvailability(available));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
