// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.components;

/** The x axis: where its labels go and how many are skipped. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mSpaceBetweenLabels = 4;
    /** Labels skipped between two drawn ones; -1 lets the chart decide from the space. */
    private int mLabelsToSkip = -1;

    public void setPosition(XAxisPosition pos) { mPosition = pos; }

    public XAxisPosition getPosition() { return mPosition; }

    public void setSpaceBetweenLabels(int characters) { mSpaceBetweenLabels = characters; }

    public int getSpaceBetweenLabels() { return mSpaceBetweenLabels; }

    public void setLabelsToSkip(int count) { mLabelsToSkip = count < 0 ? 0 : count; }

    public int getLabelsToSkip() { return mLabelsToSkip; }
}
