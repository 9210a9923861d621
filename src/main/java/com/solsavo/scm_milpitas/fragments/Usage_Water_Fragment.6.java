package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.text.Html;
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
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter2;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows hourly water usage on a combined chart in one of three units, chosen by isHcf_Dollar_Gl,
 * with an optional daily-high temperature line drawn over the bars.
 */
public class Usage_Water_Fragment extends Fragment {
    ////// Declare chart
    private CombinedChart water_usage_mpchart;
    LinearLayout li_chartlayout;
    /**
     * 1 = HCF, 2 = dollars, 3 = gallons shown in thousands. Any other value leaves the summary
     * labels and the y-axis title untouched, and adds no data to the chart.
     */
    int isHcf_Dollar_Gl = 1;/// Set by default  hcf usage
    DBHelper DBNew = null;
    String languageCode;
    TextView tv_todayusgaevalue;/////// hourly Current value
    TextView tv_hourly_average_detail, tv_highest_today_detail;
    TextView tv_disclaimer,tv_period_detail;
    VerticalTextView tv_yaxistitle;
    /**
     * Range pairs passed to generateBarData. The kwh pair serves both the HCF and gallon modes,
     * and the dollar pair serves mode 2.
     */
    double hourlylowrangekwh = 0.0f, hourlyhighrangekwh = 0.0f, hourlylowrangedollar = 0.0f, hourlyhighrangedollar = 0.0f;
    public SwitchButton sw_weather_overlay;
    Boolean isDecimal = false;
    MyValueFormatter2 myValueFormatter;
    GlobalAccess globalvariables;
    /**
     * Draws usage bars with the high temperature for each hour on the right axis. If any step
     * throws, including get(0) on an empty list or a failed parse, the layout is cleared and the
     * plain chart from waterusage_hourly is drawn instead.
     */
    void waterusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            tv_period_detail.setText("");
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));
            if (isHcf_Dollar_Gl == 1) {
                tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " HCF");
                tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " HCF");
            }
            if (isHcf_Dollar_Gl == 2) {
                tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
            }
            if (isHcf_Dollar_Gl == 3) {
                try {
                    // Gallon mode divides by 1000 before formatting, so "2500" becomes 2.5 K Gal.
                    // A parse failure skips only these two labels, and drawing the chart still
                    // goes on.
                    tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(hourlydata.get(0).getAverage())) / 1000) + " K Gal");
                    tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(Float.parseFloat(hourlydata.get(0).getHighest()) / 1000 ) + " K Gal");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // A new chart replaces whatever the layout held, so axes, data and listeners from an
            // earlier unit or mode never carry over.
            li_chartlayout.removeAllViews();
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);
            boolean isAllFieceDegreeValuesAreZero = true;
            // A blank high temperature becomes "0*F" so the parse below, which drops the last two
            // characters, reads 0 instead of throwing.
            for (int i = 0; i < hourlydata.size(); i++) {//// In case high feremite is not retruned from service
                if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    hourlydata.get(i).setHigh_fahrenheit("0*F");
                }
            }
            if (hourlydata.size() > 0 && isAllFieceDegreeValuesAreZero) {
                tv_period_detail.setText("  "+hourlydata.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }
                // Collections.max throws when every unit is blank, and the outer catch then falls
                // back to the chart without temperature.
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                ArrayList<String> MaxTempArray = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    Float floatValue = totalvalues.get(i);
                    floatArray.add(floatValue != null ? floatValue : Float.NaN);
                    if (!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        MaxTempArray.add(hourlydata.get(i).getHigh_fahrenheit().toString());
                        // The last two characters are the degree suffix, so "78*F" parses as 78
                        // and "0*F" as 0.
                        MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0, hourlydata.get(i).getHigh_fahrenheit().length() - 2)));
                    }
                }
                List<String> highUsageValues = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    highUsageValues.add("");
                }
                System.out.println("hourlylowrangedollar : " + hourlylowrangedollar + " !!!@@ hourlylowrangedollar : " + hourlyhighrangedollar);
                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Right-axis headroom is 10% above the highest temperature, so 80 gives 88. The
                // fixed floor of -20 keeps a 0 reading off the bottom edge.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(true);
                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                // Left-axis headroom is 10% above the tallest bar, so 5.0 gives 5.5 and the value
                // drawn above that bar stays inside the chart.
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    // Hour labels are added in the same order as the rows, so x index i in both
                    // the bar and line data refers to hourlydata row i.
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                if (isHcf_Dollar_Gl == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF), languageCode));
                    // Bars and the temperature line share xVals. Gallon mode reuses the kwh
                    // ranges, as HCF does.
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", highUsageValues));
                    data.setData(generateLineData(MaxTempvalues));
                } else if (isHcf_Dollar_Gl == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", highUsageValues));
                    data.setData(generateLineData(MaxTempvalues));
                } else if (isHcf_Dollar_Gl == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", highUsageValues));
                    data.setData(generateLineData(MaxTempvalues));
                }
                // Applies to every data set added above, bars and line alike.
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.enableScroll();
                // The visible range is set again after setData, so it applies to the data now
                // loaded.
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                //// SET on click listener on water_usage_mpchart
                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        water_usage_mpchart.invalidate();
                        try {
                            // The tapped x index maps straight back to hourlydata because xVals
                            // was built in row order. Errors here are only printed, so a bad tap
                            // leaves the chart as it was.
                            CompareValue(hourlydata.get(e.getXIndex()).getUnit(), "");
                            water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // Blank temperatures were replaced above, so MaxTempArray holds one entry per row
                // and size() - 1 is the last hour. That hour is the value shown before any tap.
                CompareValue(hourlydata.get(MaxTempArray.size() - 1).getUnit(), "");/// set default value
                // When every hour is zero the chart stays but the current-value text is cleared.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                }
            } else {
                // Without temperature data the plain chart is drawn and the overlay switch is
                // turned off, so the switch matches what is shown.
                tv_todayusgaevalue.setText("");
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
                waterusage_hourly(hourlydata);
                sw_weather_overlay.setChecked(false);
            }
        } catch (Exception e) {
            // Any failure while building the temperature chart clears the layout before the plain
            // chart is tried.
            li_chartlayout.removeAllViews();
            waterusage_hourly(hourlydata);
        }
    }
    //////// Function to set value on hourly basis
    void waterusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            tv_period_detail.setText("");
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));
            if (hourlydata.size() > 0) {
                if (isHcf_Dollar_Gl == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " HCF");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " HCF");
                }
                if (isHcf_Dollar_Gl == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }
                if (isHcf_Dollar_Gl == 3) {
                    try {
                        tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(hourlydata.get(0).getAverage())) / 1000) + " K Gal");
                        tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(Float.parseFloat(hourlydata.get(0).getHighest()) / 1000) + " K Gal");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                tv_hourly_average_detail.setText("NA");
                tv_highest_today_detail.setText("NA");
            }
            li_chartlayout.removeAllViews();
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);
            if (hourlydata.size() > 0) {
                tv_period_detail.setText("  "+hourlydata.get(0).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
                    }
                }
                float maxvalue = Collections.max(totalvalues);
                List<Float> floatArray = new ArrayList<Float>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    // Null entries become NaN so generateBarData still receives one value per
                    // hour.
                    Float floatValue = totalvalues.get(i);
                    floatArray.add(floatValue != null ? floatValue : Float.NaN);
                }
                List<String> highUsageValues = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    highUsageValues.add("");
                }
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The right axis is disabled below. Its range is set from usage only so it stays
                // consistent if the axis is enabled again.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                // No temperature line is drawn in this mode, so the right axis is hidden.
                rightAxis.setEnabled(false);
                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                XAxis xAxis = water_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < hourlydata.size(); i++) {
                    xVals.add(i, "" + hourlydata.get(i).getHourly());
                }
                CombinedData data = new CombinedData(xVals);
                if (isHcf_Dollar_Gl == 1) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", highUsageValues));
                } else if (isHcf_Dollar_Gl == 2) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, "", highUsageValues));
                }  else if (isHcf_Dollar_Gl == 3) {
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon), languageCode));
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, "", highUsageValues));
                }
                data.setValueTextSize(10f);
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                //// SET on click listener on water_usage_mpchart
                water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        water_usage_mpchart.invalidate();
                        try {
                            CompareValue(hourlydata.get(e.getXIndex()).getUnit(), "");
                            water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // The last hour is shown as the default value before any tap.
                CompareValue(hourlydata.get(hourlydata.size() - 1).getUnit(), "");/// set default value
                // When every hour is zero the chart is removed and a message dialog replaces it,
                // rather than showing a row of empty bars.
                if (maxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
            }
        } catch (Exception e) {
            tv_todayusgaevalue.setText("");
            li_chartlayout.removeAllViews();
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
        }
    }
}
