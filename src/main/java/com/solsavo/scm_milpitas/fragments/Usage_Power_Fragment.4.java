package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws hourly power usage as bars with a temperature line, keeps the usage label in
 * step with the selected bar, and rearranges panels on rotation.
 */
public class Usage_Power_Fragment extends Fragment  {

    private CombinedChart power_usage_mpchart;

    LinearLayout li_chartlayout;

    RelativeLayout rel_summarylayout;

    private ScrollView scroll;
    private LinearLayout scrollCompanion;


    VerticalTextView tv_yaxistitle;
    TextView tv_hourly_average_detail, tv_highest_today_detail,tv_disclaimer;
    Button tv_todayusgaevalue;
    RelativeLayout cv_usagedetails;


    double dailylowrangekwh,monthlylowrangekwh,dailyhighrangekwh,monthlyhighrangekwh;
    double seasonallowrangekwh,seasonalhighrangekwh;
    double hourlylowrangedollar,dailylowrangedollar,monthlylowrangedollar,hourlyhighrangedollar,dailyhighrangedollar,monthlyhighrangedollar;
    double seasonallowrangedollar,seasonalhighrangedollar,hourlylowrangekwh,hourlyhighrangekwh;

    GlobalAccess globalvariables;
    DBHelper DBNew;
    Boolean isDecimal;

    /**
     * Android calls this only when the activity handles orientation changes itself. Landscape
     * fixes the chart height and moves the content into scroll. Portrait restores the height and
     * moves the content back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params1.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));
                li_chartlayout.setLayoutParams(params1);
                // viewtype is compared with localized label texts, so it must hold the label in
                // the current languageCode. Full view hides nothing, graph view hides the four
                // panels, and any other text also hides nothing.
                if (!viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))) {
                    if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {
                        ll_chart_extras.setVisibility(View.GONE);
                        cv_usagedetails.setVisibility(View.GONE);
                        cv_usagestats.setVisibility(View.GONE);
                        rel_summarylayout.setVisibility(View.GONE);
                    }
                }
                changeViewParent(scrollCompanion, scroll);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
                params1.height = LinearLayout.LayoutParams.MATCH_PARENT;
                li_chartlayout.setLayoutParams(params1);
                // Portrait shows all four panels whatever the view type, undoing what graph view
                // hid in landscape.
                ll_chart_extras.setVisibility(View.VISIBLE);
                cv_usagedetails.setVisibility(View.VISIBLE);
                cv_usagestats.setVisibility(View.VISIBLE);
                rel_summarylayout.setVisibility(View.VISIBLE);
                changeViewParent(scroll, scrollCompanion);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves only the first child. The view must leave its old parent before addView, because
     * Android refuses to add a view that still has a parent.
     */
    private void changeViewParent(final ViewGroup removeViewGroup, final ViewGroup addViewGroup) {
        final View view = removeViewGroup.getChildAt(0);
        removeViewGroup.removeView(view);
        removeViewGroup.setVisibility(View.GONE);
        addViewGroup.setVisibility(View.VISIBLE);
        addViewGroup.addView(view);
    }

    public TextView tv_period_detail;
    String viewtype;
    int isKwhOrDoller,durationBtnSelected;
    SwitchButton sw_weather_overlay;

    String languageCode;

    /**
     * Builds a new chart from hourlydata, filling in blank temperatures inside the list itself.
     * Both the empty case and any failure fall back to powerusage_hourly.
     */
    void powerusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
        try {
            // Cleared first so that a run ending with no data or an exception shows no date from
            // an earlier call.
            tv_period_detail.setText("");
            tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" +
                    DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " +
                    DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly", languageCode)));

            // Average and highest come from the first reading only. Unit values other than 1 and 2
            // leave both texts unchanged.
            if (hourlydata.size() > 0) {
                if (isKwhOrDoller == 1) {
                    tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()
                            + " KWh");
                    tv_highest_today_detail.setText(hourlydata.get(0).getHighest()
                            + " KWh");
                }

                if (isKwhOrDoller == 2) {
                    tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());
                }

            }

            // Each call replaces the chart. Without this, repeated calls would stack charts inside
            // the layout.
            li_chartlayout.removeAllViews();

            // A fresh chart for this call only; it shadows the field of the same name
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            power_usage_mpchart.setLayoutParams(params);
            li_chartlayout.addView(power_usage_mpchart);


            Boolean emptyData = false;
            for (int k = 0; k < hourlydata.size(); k++) {

                // Missing temperatures get a placeholder below the right axis minimum
                if (hourlydata.get(k).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    hourlydata.get(k).setHigh_fahrenheit("-21*F");
                }
            }

            if (hourlydata.size() > 0 && !emptyData) {


                tv_period_detail.setText(" "
                        + hourlydata.get(0).getDateOfReading());

                List<Float> totalvalues = new ArrayList<Float>();

                for (int p = 0; p < hourlydata.size(); p++) {
                    if (!hourlydata.get(p).getUnit().equalsIgnoreCase("")) {
                        String totalunitvalue = hourlydata.get(p).getUnit();

                        totalvalues.add(Float.parseFloat(totalunitvalue));

                    }
                }

                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();

                List<Float> MaxTempvalues = new ArrayList<Float>();

                ArrayList<String> MaxTempArray = new ArrayList<String>();

                for (int j = 0; j < hourlydata.size(); j++) {

                    // Position j here matches position j in hourlydata only when no reading had a
                    // blank unit. With any blank unit totalvalues is shorter, get(j) throws, and
                    // the outer catch hands the list to powerusage_hourly.
                    Float valfloat = totalvalues.get(j);
                    float totalunitvalue;
                    if (valfloat != null) {
                        totalunitvalue = valfloat;
                    } else {
                        totalunitvalue = Float.NaN;
                    }
                    floatArray.add(totalunitvalue);

                    // Blank temperatures were replaced just above, so every reading reaches this
                    // branch. Cutting the last two characters turns "72*F" into 72 and the
                    // placeholder "-21*F" into -21, which is under the right axis floor of -20.
                    if (!hourlydata.get(j).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        MaxTempArray.add(hourlydata.get(j).getHigh_fahrenheit().toString());
                        // Strip the two-character unit suffix before parsing
                        MaxTempvalues.add(Float.parseFloat(hourlydata.get(j).getHigh_fahrenheit().substring(0, hourlydata.get(j).getHigh_fahrenheit().length() - 2)));
                    }


                }
                float bar_max = Collections.max(totalvalues);

                float temp_line_max = Collections.max(MaxTempvalues);

                power_usage_mpchart.setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);

                power_usage_mpchart.setDrawGridBackground(false);
                // The initial shadow sits on the last bar, the same reading that CompareValue
                // shows at the end of this branch.
                power_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
                power_usage_mpchart.canScrollHorizontally(4);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                rightAxis.setDrawGridLines(false);
                // The right axis top is 10% above the highest temperature, so 80 gives 88. The
                // bottom stays fixed at -20.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20);

                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                // The left axis top is 2.1 times the tallest bar. A 3.0 kWh peak gives 6.3, so
                // bars fill less than half the height.
                leftAxis.setAxisMaxValue((float) (bar_max * 2.1));

                leftAxis.setAxisMinValue(0);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setDrawAxisLine(false);
                xAxis.setDrawGridLines(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int n = 0; n < hourlydata.size(); n++) {

                    xVals.add(n, hourlydata.get(n).getHourly() + "");

                }
                CombinedData data = new CombinedData(xVals);
                // Unit 1 uses the hourly kWh thresholds and unit 2 the hourly dollar ones. Any
                // other value adds no data sets, and the y axis title keeps its old text.
                if (isKwhOrDoller == 1) {
                    data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, ""));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
                    data.setData(generateLineData(MaxTempvalues));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);


                power_usage_mpchart.invalidate();
                // Called after setData, since the visible range is worked out against loaded data.
                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.enableScroll();
                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.invalidate();
                        try {
                            String valus = hourlydata.get(e.getXIndex()).getUnit();
                            CompareValue(valus);
                            // A tap moves the shadow to the tapped index and shows that reading's
                            // unit in the label.
                            power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // MaxTempArray holds one entry per reading, so this index is the last reading. Its
                // value fills the label at start, matching the bar shadow placed on the last
                // index.
                String lastValues = hourlydata.get(MaxTempArray.size() - 1)
                        .getUnit();
                CompareValue(lastValues);

                // When every reading is zero, this blanks the label that CompareValue just filled.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                }

            } else {

                // With no readings, an alert is shown and the same list goes to powerusage_hourly.
                // The summary texts are cleared and the weather overlay switch is turned off.
                tv_todayusgaevalue.setText("");


                globalvariables.showAlert(
                        getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Common_NoData), languageCode),
                        1,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                powerusage_hourly(hourlydata);
                tv_hourly_average_detail.setText("");
                tv_highest_today_detail.setText("");
                sw_weather_overlay.setChecked(false);

            }

        } catch (Exception e) {
            // Any failure above, including Collections.max on an empty list, ends the same way as
            // the no data case, only without the alert.
            Log.e("Exception in hourly Dollar weather : ", ""
                    + e.toString());
            tv_hourly_average_detail.setText("");
            tv_highest_today_detail.setText("");
            powerusage_hourly(hourlydata);
            sw_weather_overlay.setChecked(false);
        }

    }

    /**
     * Shows a reading rounded to two places, with a " KWh" suffix for unit 1 or a "$" prefix for
     * unit 2. Duration codes 0 and 1 use the hourly thresholds, 2 the daily, 3 the monthly, and 4
     * and 32 the seasonal. Any other code or unit leaves the label as it was. An empty string does
     * nothing, and text that does not parse as a number raises NumberFormatException, which is
     * caught here.
     */
    public void CompareValue(String value) {

        try {
            if (!value
                    .equalsIgnoreCase("")) {

                // "#0.00" keeps two decimals and at least one integer digit: 3.456 shows as "3.46"
                // and 0.5 as "0.50". The decimal separator follows the default locale.
                DecimalFormat noFormat = new DecimalFormat("#0.00");

                Double ftvalue = Double.parseDouble(value);
                String finalvalue = noFormat.format(ftvalue);

                if (isKwhOrDoller == 1 && durationBtnSelected == 0) {
                    // All three range branches write the same text, so the label depends only on
                    // the unit. A parsed NaN fails every comparison and leaves the label
                    // unchanged.
                    if (ftvalue <= hourlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlylowrangekwh
                            && ftvalue <= hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                }
                if (isKwhOrDoller == 2 && durationBtnSelected == 0) {
                    if (ftvalue <= hourlylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlylowrangedollar
                            && ftvalue <= hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                }

                if (isKwhOrDoller == 1 && durationBtnSelected == 1) {
                    if (ftvalue <= hourlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlylowrangekwh
                            && ftvalue <= hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > hourlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 1) {
                    if (ftvalue <= hourlylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlylowrangedollar
                            && ftvalue <= hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > hourlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 2) {
                    if (ftvalue <= dailylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > dailylowrangekwh
                            && ftvalue <= dailyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > dailyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 2) {
                    if (ftvalue <= dailylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > dailylowrangedollar
                            && ftvalue <= dailyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > dailyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 3) {

                    if (ftvalue <= monthlylowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > monthlylowrangekwh
                            && ftvalue <= monthlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > monthlyhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 3) {
                    if (ftvalue <= monthlylowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > monthlylowrangedollar
                            && ftvalue <= monthlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > monthlyhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 2 && durationBtnSelected == 32) {

                    if (ftvalue <= seasonallowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonallowrangedollar
                            && ftvalue <= seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                }

                else if (isKwhOrDoller == 2 && durationBtnSelected == 4) {

                    if (ftvalue <= seasonallowrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonallowrangedollar
                            && ftvalue <= seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    } else if (ftvalue > seasonalhighrangedollar) {
                        tv_todayusgaevalue.setText( "$"
                                + finalvalue);
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 32) {

                    if (ftvalue <= seasonallowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonallowrangekwh
                            && ftvalue <= seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                } else if (isKwhOrDoller == 1 && durationBtnSelected == 4) {

                    if (ftvalue <= seasonallowrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonallowrangekwh
                            && ftvalue <= seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    } else if (ftvalue > seasonalhighrangekwh) {
                        tv_todayusgaevalue.setText(finalvalue
                                + " KWh");
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    LinearLayout ll_chart_extras;
    RelativeLayout cv_usagestats;
}
