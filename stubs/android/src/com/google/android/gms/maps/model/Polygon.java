// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    /** Told when the polygon is removed, so its map forgets it. */
    public interface RemoveListener {
        void onRemove(Polygon polygon);
    }

    private final String mId;
    private final PolygonOptions mOptions;
    private final RemoveListener mOwner;

    public Polygon(String id, PolygonOptions options, RemoveListener owner) {
        mId = id;
        mOptions = options;
        mOwner = owner;
    }

    public String getId() { return mId; }

    public List<LatLng> getPoints() { return new ArrayList<LatLng>(mOptions.getPoints()); }

    public int getStrokeColor() { return mOptions.getStrokeColor(); }

    public int getFillColor() { return mOptions.getFillColor(); }

    public float getStrokeWidth() { return mOptions.getStrokeWidth(); }

    public void remove() {
        if (mOwner != null) {
            mOwner.onRemove(this);
        }
    }
}
