// Stand-in for Google Play services' fused location provider, which is absent here: built on the platform LocationManager.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        /**
         * Both the added requests and this flag are dropped in this stub, unlike Play services,
         * which keeps them.
         */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
