// Stand-in for Google Maps of Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the outer ring, colors and stroke width are kept here; the library's options also carry
 * holes, z-index, visibility and more.
 */
public final class PolygonOptions {
    private final List<LatLng> mPoints = new ArrayList<LatLng>();
    private int mStrokeColor = Color.BLACK;
    private int mFillColor = Color.TRANSPARENT;
    private float mStrokeWidth = 10f;

    public PolygonOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            mPoints.add(p);
        }
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public List<LatLng> getPoints() { return mPoints; }

    public int getStrokeColor() { return mStrokeColor; }

    public int getFillColor() { return mFillColor; }

    public float getStrokeWidth() { return mStrokeWidth; }
}
