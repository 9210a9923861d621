// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps;

/** Switches for the map's own buttons; kept only (the stand-in draws no buttons). */
public final class UiSettings {
    private boolean mMyLocationButtonEnabled = true;
    private boolean mMapToolbarEnabled = true;
    private boolean mZoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) { mMyLocationButtonEnabled = enabled; }

    public boolean isMyLocationButtonEnabled() { return mMyLocationButtonEnabled; }

    public void setMapToolbarEnabled(boolean enabled) { mMapToolbarEnabled = enabled; }

    public boolean isMapToolbarEnabled() { return mMapToolbarEnabled; }

    public void setZoomControlsEnabled(boolean enabled) { mZoomControlsEnabled = enabled; }

    public boolean isZoomControlsEnabled() { return mZoomControlsEnabled; }
}
