// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

/** One value at one x index (the position in the chart's x labels). */
public class Entry {
    private float mVal;
    private int mXIndex;
    private Object mData;
    private String mAnnotationIcon;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        mData = data;
    }

    public float getVal() { return mVal; }

    public void setVal(float val) { mVal = val; }

    public int getXIndex() { return mXIndex; }

    public void setXIndex(int xIndex) { mXIndex = xIndex; }

    public Object getData() { return mData; }

    public void setData(Object data) { mData = data; }

    /** A Base64 encoded picture drawn over this entry's point, or "" for none. */
    public void setAnnotationIcon(String icon) { mAnnotationIcon = icon; }

    public String getAnnotationIcon() { return mAnnotationIcon; }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val: " + mVal;
    }
}
