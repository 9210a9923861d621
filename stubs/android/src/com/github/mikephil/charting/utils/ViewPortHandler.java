// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.utils;

/** The drawing area of a chart, handed to value formatters. */
public class ViewPortHandler {
    private float mWidth;
    private float mHeight;

    public void setChartDimens(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getChartWidth() { return mWidth; }

    public float getChartHeight() { return mHeight; }
}
