// Stand-in for Google Play services' fused location provider, which is absent here: built on the platform LocationManager.
// The platform LocationManager takes the interval and the distance; priority and the rest are accepted as they are.
package com.google.android.gms.location;

public final class LocationRequest {

    final long intervalMillis;
    final float minUpdateDistanceMeters;

    private LocationRequest(long intervalMillis, float minUpdateDistanceMeters) {
        this.intervalMillis = intervalMillis;
        this.minUpdateDistanceMeters = minUpdateDistanceMeters;
    }

    public static final class Builder {
        private final long intervalMillis;
        private float minUpdateDistanceMeters;

        public Builder(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Builder(int priority, long intervalMillis) {
            this(intervalMillis);
        }

        public Builder setPriority(int priority) {
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean wait) {
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float meters) {
            minUpdateDistanceMeters = meters;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(intervalMillis, minUpdateDistanceMeters);
        }
    }
}
