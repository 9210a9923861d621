// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps.model;

/** A marker on the map: ids run "m0", "m1", ... in the order markers were added to that map. */
public final class Marker {
    private final String mId;
    private final MarkerOptions mOptions;

    public Marker(String id, MarkerOptions options) {
        mId = id;
        mOptions = options;
    }

    public String getId() { return mId; }

    public LatLng getPosition() { return mOptions.getPosition(); }

    public BitmapDescriptor getIcon() { return mOptions.getIcon(); }

    public String getTitle() { return mOptions.getTitle(); }

    public String getSnippet() { return mOptions.getSnippet(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).mId.equals(mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
