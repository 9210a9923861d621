// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

/**
 * A candle data set whose y range runs from the lowest low to the highest high of its entries,
 * with 0 for both when it has none, and whose shadow, color and paint-style settings are only
 * stored.
 */
public class CandleDataSet extends DataSet<CandleEntry> {
    private int mShadowColor = Color.DKGRAY;
    private float mShadowWidth = 1f;
    private int mIncreasingColor = Color.GREEN;
    private int mDecreasingColor = Color.RED;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (CandleEntry e : mYVals) {
            min = Math.min(min, e.getLow());
        }
        return mYVals.isEmpty() ? 0f : min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (CandleEntry e : mYVals) {
            max = Math.max(max, e.getHigh());
        }
        return mYVals.isEmpty() ? 0f : max;
    }

    public void setShadowColor(int color) { mShadowColor = color; }

    public int getShadowColor() { return mShadowColor; }

    public void setShadowWidth(float width) { mShadowWidth = width; }

    public float getShadowWidth() { return mShadowWidth; }

    public void setIncreasingColor(int color) { mIncreasingColor = color; }

    public int getIncreasingColor() { return mIncreasingColor; }

    public void setDecreasingColor(int color) { mDecreasingColor = color; }

    public int getDecreasingColor() { return mDecreasingColor; }

    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }

    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }

    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }

    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
}
