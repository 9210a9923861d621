// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 1f;
    private float mCircleSize = 4f;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mFillColor = Color.rgb(140, 234, 255);
    private String[] mAnnotationIcons;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) { mLineWidth = width; }

    @Override
    public float getLineWidth() { return mLineWidth; }

    public void setCircleSize(float size) { mCircleSize = size; }

    @Override
    public float getCircleSize() { return mCircleSize; }

    public void setCircleColor(int color) { mCircleColor = color; }

    @Override
    public int getCircleColor() { return mCircleColor; }

    public void setFillColor(int color) { mFillColor = color; }

    public int getFillColor() { return mFillColor; }

    /** Base64 encoded pictures, one per entry index ("" for none), drawn over the points. */
    public void setAnnotationIcons(String[] icons) { mAnnotationIcons = icons; }

    public String[] getAnnotationIcons() { return mAnnotationIcons; }
}
