// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private Boolean mZoomControlsEnabled;

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
        return this;
    }

    /** null when not set. */
    public Boolean getZoomControlsEnabled() { return mZoomControlsEnabled; }
}
