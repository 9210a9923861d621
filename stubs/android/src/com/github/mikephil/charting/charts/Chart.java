// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A chart view: keeps the data, axes, legend and settings it is given, draws bars, lines and candles
 * plainly (one slot per x label), and reports the entry under a tap to its value-selected listener.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    private String mDescription = "Description";
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener mListener;
    private Highlight[] mHighlighted;

    private boolean mDrawValueAboveBar = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mDragEnabled = true;
    private boolean mScrollEnabled;
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;
    private boolean mDrawBarShadow;
    /** Slot whose bar gets a shadow, or -1 for every slot (when shadows are on). */
    private int mBarShadowIndex = -1;
    private int mMaxVisibleValueCount = 100;
    private float mVisibleXRangeMax;

    private float mScrollOffset;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mMoved;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final RectF mContent = new RectF();

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        mScrollOffset = 0f;
        invalidate();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() == 0;
    }

    public void setDescription(String desc) { mDescription = desc == null ? "" : desc; }

    public String getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return mListener; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }

    /**
     * Only stored: this stub handles no pinch gesture, whereas in MPAndroidChart pinch zoom scales
     * both axes together.
     */
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public boolean isPinchZoomEnabled() { return mPinchZoom; }

    /**
     * Only stored: a double tap zooms nothing in this stub, unlike MPAndroidChart.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoom; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public boolean isDragEnabled() { return mDragEnabled; }

    /** Lets a drag move the slots sideways when there are more than the visible range. */
    public void enableScroll() { mScrollEnabled = true; }

    public void disableScroll() { mScrollEnabled = false; }

    public boolean isScrollEnabled() { return mScrollEnabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setGridBackgroundColor(int color) { mGridBackgroundColor = color; }

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    public void setBorderColor(int color) { mBorderColor = color; }

    /** Shadows (a grey column) behind every bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
        mBarShadowIndex = -1;
        invalidate();
    }

    /** A shadow behind the bars of one x index only, e.g. the one just tapped. */
    public void setDrawBarShadow(boolean enabled, int xIndex) {
        mDrawBarShadow = enabled;
        mBarShadowIndex = xIndex;
        invalidate();
    }

    public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }

    /** The x index that has the bar shadow, -1 when every bar has it. */
    public int getBarShadowIndex() { return mBarShadowIndex; }

    public void setMaxVisibleValueCount(int count) { mMaxVisibleValueCount = count; }

    /** At most maxXRange slots are shown at once; the rest is reached by scrolling. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored in this stub; MPAndroidChart uses it to limit how far the user can
        // zoom in.
        mVisibleXRangeMax = maxXRange;
        invalidate();
    }

    public float getVisibleXRangeMax() { return mVisibleXRangeMax; }

    /** Drawn at once; the duration is kept only. */
    public void animateX(int durationMillis) {
        // The duration is ignored and nothing animates, whereas MPAndroidChart animates the values
        // in over durationMillis.
        invalidate();
    }

    /**
     * The easing is ignored as well.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animateY(durationMillis);
    }

    /**
     * Both durations are ignored and the chart is redrawn at once, with no animation.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Marks these entries as highlighted; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() { return mHighlighted; }

    public boolean valuesToHighlight() { return mHighlighted != null; }

    // ----- layout of the slots -----

    private int slotCount() {
        if (mData == null) {
            return 0;
        }
        int count = mData.getXValCount();
        for (IDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                count = Math.max(count, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        return count;
    }

    private float slotWidth() {
        int count = slotCount();
        int shown = count;
        if (mVisibleXRangeMax > 0 && count > mVisibleXRangeMax) {
            shown = (int) Math.ceil(mVisibleXRangeMax);
        }
        return shown <= 0 ? mContent.width() : mContent.width() / shown;
    }

    private float maxScroll() {
        return Math.max(0f, slotCount() * slotWidth() - mContent.width());
    }

    private void computeContent() {
        float density = getResources().getDisplayMetrics().density;
        float left = mAxisLeft.isEnabled() ? 40 * density : 8 * density;
        float right = mAxisRight.isEnabled() ? 40 * density : 8 * density;
        float top = 12 * density;
        float bottom = (mXAxis.isEnabled() ? 22 : 8) * density + (mLegend.isEnabled() ? 18 * density : 0);
        mContent.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
    }

    /** The x index under a horizontal position of the view, or -1. */
    public int getXIndexAt(float x) {
        computeContent();
        if (x < mContent.left || x > mContent.right) {
            return -1;
        }
        float sw = slotWidth();
        if (sw <= 0) {
            return -1;
        }
        int index = (int) ((x - mContent.left + mScrollOffset) / sw);
        return index >= 0 && index < slotCount() ? index : -1;
    }

    private float[] range(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (mData != null) {
            for (IDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() == 0 || !sameAxis(set, axis)) {
                    continue;
                }
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min == Float.MAX_VALUE) {
            min = 0f;
            max = 1f;
        }
        if (axis.isStartAtZeroEnabled() || (mData != null && !(mData instanceof CandleData))) {
            min = Math.min(0f, min);
        }
        if (axis.getAxisMinValue() != null) {
            min = axis.getAxisMinValue();
        }
        if (axis.getAxisMaxValue() != null) {
            max = axis.getAxisMaxValue();
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private boolean sameAxis(IDataSet set, YAxis axis) {
        // A data set on a hidden axis is drawn against the other one.
        YAxis.AxisDependency dep = set.getAxisDependency();
        YAxis own = getAxis(dep);
        if (!own.isEnabled() && own.getAxisMaxValue() == null) {
            own = own == mAxisLeft ? mAxisRight : mAxisLeft;
        }
        return own == axis;
    }

    private float yPos(float value, float[] range) {
        float f = (value - range[0]) / (range[1] - range[0]);
        return mContent.bottom - f * mContent.height();
    }

    // ----- drawing -----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeContent();
        mScrollOffset = Math.max(0f, Math.min(mScrollOffset, maxScroll()));
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        if (mData == null) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
            canvas.drawText("No chart data available.", mContent.left, mContent.centerY(), mPaint);
            return;
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT);

        canvas.save();
        canvas.clipRect(mContent.left, 0, mContent.right, getHeight());
        canvas.translate(-mScrollOffset, 0);
        List<? extends IDataSet> sets = mData.getDataSets();
        int barSetCount = 0;
        for (IDataSet set : sets) {
            if (set instanceof IBarDataSet) {
                barSetCount++;
            }
        }
        int barSet = 0;
        for (int d = 0; d < sets.size(); d++) {
            IDataSet set = sets.get(d);
            if (set instanceof IBarDataSet) {
                drawBars(canvas, (IBarDataSet) set, d, barSet++, barSetCount);
            }
        }
        for (int d = 0; d < sets.size(); d++) {
            IDataSet set = sets.get(d);
            if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set);
            } else if (set instanceof ILineDataSet) {
                drawLine(canvas, (ILineDataSet) set, d);
            }
        }
        drawXLabels(canvas);
        canvas.restore();

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(mContent, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        drawLegend(canvas, sets);
        if (mDescription.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(9 * getResources().getDisplayMetrics().density);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - 4, getHeight() - 4, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] range = range(axis);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(axis.getTextSize() * density);
        mPaint.setTextAlign(align);
        int labels = 5;
        for (int i = 0; i <= labels; i++) {
            float value = range[0] + (range[1] - range[0]) * i / labels;
            float y = yPos(value, range);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setColor(axis.getTextColor());
                float tx = align == Paint.Align.RIGHT ? x - 4 * density : x + 4 * density;
                canvas.drawText(axis.getFormattedLabel(value), tx, y + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawBars(Canvas canvas, IBarDataSet set, int dataSetIndex, int barSet, int barSetCount) {
        float sw = slotWidth();
        float[] range = range(getAxisFor(set));
        float group = sw * (1f - Math.max(0f, Math.min(100f, set.getBarSpacePercent())) / 100f);
        if (group <= 0) {
            group = sw * 0.1f;
        }
        float barWidth = group / Math.max(1, barSetCount);
        float zero = yPos(Math.max(range[0], Math.min(range[1], 0f)), range);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float left = mContent.left + e.getXIndex() * sw + (sw - group) / 2f + barSet * barWidth;
            if (mDrawBarShadow && barSet == 0 && (mBarShadowIndex < 0 || mBarShadowIndex == e.getXIndex())) {
                mPaint.setColor(Color.argb(60, 0, 0, 0));
                canvas.drawRect(mContent.left + e.getXIndex() * sw + (sw - group) / 2f, mContent.top,
                        mContent.left + e.getXIndex() * sw + (sw + group) / 2f, mContent.bottom, mPaint);
            }
            float y = yPos(Math.max(range[0], Math.min(range[1], e.getVal())), range);
            mPaint.setColor(isHighlighted(dataSetIndex, e.getXIndex())
                    ? Color.rgb(255, 187, 115) : set.getColor(i));
            mRect.set(left, Math.min(y, zero), left + barWidth, Math.max(y, zero));
            canvas.drawRect(mRect, mPaint);
            drawValue(canvas, set, e, dataSetIndex, left + barWidth / 2f,
                    mDrawValueAboveBar ? mRect.top - 3 : mRect.top + set.getValueTextSize() * 1.5f);
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set, int dataSetIndex) {
        float sw = slotWidth();
        float[] range = range(getAxisFor(set));
        float density = getResources().getDisplayMetrics().density;
        Path path = new Path();
        String[] icons = set instanceof LineDataSet ? ((LineDataSet) set).getAnnotationIcons() : null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = mContent.left + e.getXIndex() * sw + sw / 2f;
            float y = yPos(Math.max(range[0], Math.min(range[1], e.getVal())), range);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * density);
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStrokeWidth(0f);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = mContent.left + e.getXIndex() * sw + sw / 2f;
            float y = yPos(Math.max(range[0], Math.min(range[1], e.getVal())), range);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleSize() * density / 2f, mPaint);
            String icon = e.getAnnotationIcon();
            if ((icon == null || icon.length() == 0) && icons != null && i < icons.length) {
                icon = icons[i];
            }
            drawIcon(canvas, icon, x, y - 4 * density);
            drawValue(canvas, set, e, dataSetIndex, x, y - 6 * density);
        }
    }

    private void drawIcon(Canvas canvas, String icon, float x, float bottom) {
        if (icon == null || icon.length() == 0) {
            return;
        }
        try {
            byte[] bytes = Base64.decode(icon, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                float size = 16 * getResources().getDisplayMetrics().density;
                mRect.set(x - size / 2f, bottom - size, x + size / 2f, bottom);
                canvas.drawBitmap(bitmap, null, mRect, mPaint);
            }
        } catch (IllegalArgumentException ex) {
            // not a picture: nothing drawn
        }
    }

    private void drawCandles(Canvas canvas, CandleDataSet set) {
        float sw = slotWidth();
        float[] range = range(getAxisFor(set));
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            float cx = mContent.left + e.getXIndex() * sw + sw / 2f;
            mPaint.setColor(set.getShadowColor());
            mPaint.setStrokeWidth(set.getShadowWidth() * density);
            canvas.drawLine(cx, yPos(e.getHigh(), range), cx, yPos(e.getLow(), range), mPaint);
            mPaint.setStrokeWidth(0f);
            boolean increasing = e.getClose() >= e.getOpen();
            mPaint.setColor(increasing ? set.getIncreasingColor() : set.getDecreasingColor());
            mPaint.setStyle(increasing ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
            float top = yPos(Math.max(e.getOpen(), e.getClose()), range);
            float bottom = yPos(Math.min(e.getOpen(), e.getClose()), range);
            mRect.set(cx - sw * 0.3f, top, cx + sw * 0.3f, Math.max(bottom, top + 1));
            canvas.drawRect(mRect, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    private YAxis getAxisFor(IDataSet set) {
        return sameAxis(set, mAxisLeft) ? mAxisLeft : mAxisRight;
    }

    private void drawValue(Canvas canvas, IDataSet set, Entry e, int dataSetIndex, float x, float y) {
        if (!set.isDrawValuesEnabled() || mData.getYValCount() > mMaxVisibleValueCount) {
            return;
        }
        ValueFormatter f = set.getValueFormatter();
        String text = f != null ? f.getFormattedValue(e.getVal(), e, dataSetIndex, mViewPortHandler)
                : String.valueOf(e.getVal());
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        List<String> labels = mData.getXVals();
        float sw = slotWidth();
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(mXAxis.getTextSize() * density);
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        int step = 1;
        if (mXAxis.getLabelsToSkip() >= 0) {
            step = mXAxis.getLabelsToSkip() + 1;
        } else {
            float widest = 0f;
            for (String s : labels) {
                widest = Math.max(widest, mPaint.measureText(s == null ? "" : s));
            }
            widest += mXAxis.getSpaceBetweenLabels() * mPaint.measureText("h");
            while (sw * step < widest && step < labels.size()) {
                step++;
            }
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top ? mContent.top - 3 * density : mContent.bottom + mPaint.getTextSize() + 3 * density;
        for (int i = 0; i < labels.size(); i += step) {
            String s = labels.get(i);
            canvas.drawText(s == null ? "" : s, mContent.left + i * sw + sw / 2f, y, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            float ly = top ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, ly, mContent.left + Math.max(mContent.width(), labels.size() * sw), ly, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, List<? extends IDataSet> sets) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float x = mContent.left;
        float y = getHeight() - 6 * density;
        float box = 8 * density;
        mPaint.setTextSize(mLegend.getTextSize() * density);
        for (IDataSet set : sets) {
            String label = set.getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            x += box + 4 * density;
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, y, mPaint);
            x += mPaint.measureText(label) + 10 * density;
        }
    }

    private boolean isHighlighted(int dataSetIndex, int xIndex) {
        if (mHighlighted == null) {
            return false;
        }
        for (Highlight h : mHighlighted) {
            if (h != null && h.getDataSetIndex() == dataSetIndex && h.getXIndex() == xIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    // ----- touch -----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        float slop = 10 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownOffset = mScrollOffset;
                mMoved = false;
                if (getParent() != null && mScrollEnabled) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                    mMoved = true;
                }
                if (mMoved && mScrollEnabled && mDragEnabled) {
                    computeContent();
                    mScrollOffset = Math.max(0f, Math.min(maxScroll(), mDownOffset + mDownX - event.getX()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                    selectAt(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Picks the entry in the slot under x and tells the listener, as a tap does. */
    public void selectAt(float x) {
        int xIndex = getXIndexAt(x);
        List<? extends IDataSet> sets = mData.getDataSets();
        for (int d = 0; xIndex >= 0 && d < sets.size(); d++) {
            IDataSet set = sets.get(d);
            Entry e = set.isHighlightEnabled() ? set.getEntryForXIndex(xIndex) : null;
            if (e != null) {
                Highlight h = new Highlight(xIndex, d);
                highlightValues(new Highlight[]{h});
                if (mListener != null) {
                    mListener.onValueSelected(e, d, h);
                }
                return;
            }
        }
        highlightValues(null);
        if (mListener != null) {
            mListener.onNothingSelected();
        }
    }
}
