// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps.model;

public final class Circle {
    private final String mId;
    private final CircleOptions mOptions;

    public Circle(String id, CircleOptions options) {
        mId = id;
        mOptions = options;
    }

    public String getId() { return mId; }

    public LatLng getCenter() { return mOptions.getCenter(); }

    public double getRadius() { return mOptions.getRadius(); }

    public int getStrokeColor() { return mOptions.getStrokeColor(); }

    public int getFillColor() { return mOptions.getFillColor(); }

    public float getStrokeWidth() { return mOptions.getStrokeWidth(); }
}
