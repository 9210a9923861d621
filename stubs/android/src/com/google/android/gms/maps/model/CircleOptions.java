// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * Only stores the values it is given and returns them unchanged.
 */
public final class CircleOptions {
    private LatLng mCenter;
    private double mRadius;
    private int mStrokeColor = Color.BLACK;
    private int mFillColor = Color.TRANSPARENT;
    private float mStrokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    /** Radius in metres. */
    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public LatLng getCenter() { return mCenter; }

    public double getRadius() { return mRadius; }

    public int getStrokeColor() { return mStrokeColor; }

    public int getFillColor() { return mFillColor; }

    public float getStrokeWidth() { return mStrokeWidth; }
}
