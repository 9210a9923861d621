package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMinutesdataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws hourly or minute power usage as a bar chart inside li_chartlayout, with
 * summary text views above it. Labels come from DBNew in languageCode.
 */
@SuppressWarnings("all")
public class Usage_Power_Fragment extends Fragment {

    GlobalAccess globalvariables;
    private CombinedChart power_usage_mpchart;
    Button tv_todayusgaevalue;
    TextView tv_highest_today_detail, tv_hourly_average_detail, tv_disclaimer;
    public TextView tv_period_detail;
    VerticalTextView tv_yaxistitle;
    LinearLayout li_chartlayout;
    /**
     * 1 shows values in kWh and 2 in dollars. Any other value leaves the summary texts, the bar
     * data and the y-axis title unset.
     */
    int isKwhOrDoller;
    /**
     * Bar range bounds passed to generateBarData. The minute chart uses these same hourly fields.
     */
    double hourlylowrangekwh, hourlyhighrangekwh, hourlylowrangedollar, hourlyhighrangedollar;
    DBHelper DBNew;
    String languageCode;
    Boolean isDecimal;

    @SuppressWarnings("deprecation")
    void powerusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            // The disclaimer is set before the size check, so it shows even when there is no data.
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));
            // Average and highest come only from the first record.
            if (hourlydata.size() > 0) {
                if (isKwhOrDoller == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + "  KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + "  KWh");
                }
                if (isKwhOrDoller == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
            }
            // Cleared before the empty check so a previous date does not stay on screen when no
            // data arrives.
            tv_period_detail.setText("");

            // The old chart is removed first so the layout never holds two charts.
            li_chartlayout.removeAllViews();
            // This local chart shadows the field. The listener and all settings below act on this
            // new instance, and the field is not updated.
            CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);
            int i = 0;

            if (hourlydata.size() > 0) {

                tv_period_detail.setText(" " + hourlydata.get(0).getDateOfReading());

                final List<Float> totalvalues = new ArrayList<Float>();

                // Blank units are skipped. A non-numeric unit makes parseFloat throw, which the
                // outer catch turns into the no-data alert.
                for (i = 0; i < hourlydata.size(); i++) {
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }

                // If every unit is blank, Collections.max throws on the empty list and the outer
                // catch handles it.
                final float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                for (i = 0; i < hourlydata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The shadow starts on the last bar, matching the last record passed to
                // CompareValue below.
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);

                final Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                rightAxis.setDrawGridLines(false);
                // Adds 10% headroom above the tallest bar. For example, a max of 5.0 gives an axis
                // top of 5.5.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                // The right axis is configured but hidden, so its -20 minimum does not affect what
                // is drawn.
                rightAxis.setEnabled(false);
                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                // Bars always start from zero on the visible axis.
                leftAxis.setAxisMinValue(0);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                final XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Zero skipping draws a label for every hour.
                xAxis.setLabelsToSkip(0);
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                ArrayList<String> xVals = new ArrayList<String>();
                for (i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);

                // Bar colours depend on the low and high bounds for the current unit mode.
                if (isKwhOrDoller == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);

                // The MPAndroidChart visible range only applies once data is set, so this must
                // stay after setData. It caps how many bars show at once, and the rest are reached
                // by scrolling.
                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(final Entry e, final int i, final Highlight highlight) {

                        // e.getXIndex() is used as an index into hourlydata, so x positions must
                        // line up with records. Errors are only printed so that a tap never closes
                        // the screen.
                        power_usage_mpchart.invalidate();
                        try {

                            CompareValue(hourlydata.get(e.getXIndex()).getUnit());
                            // Moves the highlight shadow to the tapped bar.
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }

                });
                // The summary starts on the last record, matching the initial shadow.
                CompareValue(hourlydata.get(hourlydata.size() - 1).getUnit());
                // An all-zero day removes the chart and shows the "no data to display" message,
                // which is distinct from the empty-list message.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } else {
                // An empty list clears the summary and chart and shows the no-data alert.
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                tv_hourly_average_detail.setText("");
                tv_highest_today_detail.setText("");
                globalvariables.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                        1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_todayusgaevalue.setText("");
            li_chartlayout.removeAllViews();
            tv_hourly_average_detail.setText("");
            tv_highest_today_detail.setText("");
            globalvariables.showAlert(getActivity(),
                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }

    }

    @SuppressWarnings("deprecation")
    void powerusage_minute(final ArrayList<UsageMinutesdataset> minutedata) {
        try {
            // Cleared up front so an earlier date does not remain if the list is empty.
            tv_period_detail.setText("");
            if (minutedata.size() > 0) {
                if (isKwhOrDoller == 1) {
                    tv_hourly_average_detail.setText(minutedata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(minutedata.get(0).getHighest() + " KWh");
                }
                if (isKwhOrDoller == 2) {
                    tv_hourly_average_detail.setText("$" + minutedata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + minutedata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);
            int i = 0;
            if (minutedata.size() > 0) {

                tv_period_detail.setText(" " + minutedata.get(0).getUsageDate());

                final List<Float> totalvalues = new ArrayList<Float>();

                for (i = 0; i < minutedata.size(); i++) {
                    if (!minutedata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(minutedata.get(i).getUnit()));
                    }
                }

                final float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (i = 0; i < minutedata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The shadow starts on the last bar, matching the last record passed to
                // CompareValue below.
                power_usage_mpchart.setDrawBarShadow(true, minutedata.size() - 1);

                final Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                rightAxis.setDrawGridLines(false);
                // Adds 10% headroom above the tallest bar. For example, a max of 5.0 gives 5.5.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);
                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                final XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // No setLabelsToSkip here, so MPAndroidChart may thin out minute labels when they
                // crowd.
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                ArrayList<String> xVals = new ArrayList<String>();
                for (i = 0; i < minutedata.size(); i++) {
                    xVals.add(i, "" + minutedata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);

                if (isKwhOrDoller == 1) {
                    // Reuses the hourly range bounds for minute bars.
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }
                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);

                power_usage_mpchart.invalidate();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);

                // Must stay after setData for the range to take effect. It limits how many bars
                // are visible at once.
                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(final Entry e, final int i, final Highlight highlight) {
                        // e.getXIndex() is used as an index into minutedata. Errors are only
                        // printed.
                        power_usage_mpchart.invalidate();
                        try {
                            CompareValue(minutedata.get(e.getXIndex()).getUnit());
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                // The summary starts on the last record, matching the initial shadow.
                CompareValue(minutedata.get(minutedata.size() - 1).getUnit());
                // Unlike the hourly version, the chart stays in the layout when every value is
                // zero.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } else {
                // The chart added above stays in place, and the average and highest texts are not
                // cleared.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                        1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            // Only logs the error. Views keep whatever state they reached before the exception.
            e.printStackTrace();
        }
    }


}
