package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Power usage view logic: chart construction for bar and line data, selection
 * state of the duration and unit buttons, visibility settings, and
 * voice-triggered weather overlay handling.
 */
public class Usage_Power_Fragment extends Fragment {
    private CombinedChart power_usage_mpchart;
    public TextView btn_15mins, btn_hourly, btn_daily, btn_monthly, btn_seasonal, tv_average_type;
    public Button btn_kWh_arrow, btn_dollar_arrow;
    /**
     * These flags stay true until setHideShow replaces them with the feature settings from DBNew.
     */
    Boolean isKwhVisible = true, isDollarVisible = true, isFifteenMinVisible = true, isHourlyVisible = true, isDailyVisible = true, isMonthlyVisible = true, isSeasonalVisible = true;

    LinearLayout rel_projected_usage, ll_top_buttons;
    String languageCode;
    String [] urltobitmap;

    boolean isNetUsage;
    private String low_usage, high_usage, medium_usage, netgeneration_usage;
    DBHelper DBNew;

    /**
     * Builds the line layer, plotted against the right axis, with one point per input index. It
     * also turns off the chart legend as a side effect. temp_array must not be null.
     */
    private LineData generateLineData(List<Float> temp_array) {

        List<Float> totalvalues = new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00");
        LineData d = new LineData();

        try {

            for (int i = 0; i < temp_array.size(); i++) {
                totalvalues.add(temp_array.get(i));
            }

            float[] floatArray = new float[totalvalues.size()];

            // Null entries become NaN so that the float array keeps one slot per input index.
            for (int i = 0; i < temp_array.size(); i++) {
                Float f = totalvalues.get(i);
                floatArray[i] = (f != null ? f : Float.NaN);
            }

            power_usage_mpchart.getLegend().setEnabled(false);

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            for (int i = 0; i < floatArray.length; i++)
            {
                if (floatArray[i] >= 0) {
                    // Values are rounded to two decimals through DecimalFormat before plotting, so
                    // 2.456 becomes 2.46. A NumberFormatException from this step is caught below,
                    // and the method then returns an empty LineData because the data set is never
                    // added.
                    float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                    if (usagevalue >= 0) {
                        yVals1.add(new Entry(usagevalue, i));
                    }
                } else {
                    // A null entry arrives here as NaN, because NaN >= 0 is false. Negative values
                    // also land here. Both are plotted as -1 at the same x index so that later
                    // points keep their positions.
                    yVals1.add(new Entry(-1, i));
                }
            }

            LineDataSet set = new LineDataSet(yVals1, "");
            set.setColor(Color.rgb(0, 0, 0));
            set.setLineWidth(1f);
            set.setCircleColor(Color.rgb(100, 100, 255));
            set.setCircleSize(3f);
            set.setAnnotationIcons(urltobitmap);
            set.setFillColor(Color.rgb(100, 100, 255));
            set.setDrawValues(true);
            set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
            set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Builds two bar sets on the left axis. The first holds the usage bars, coloured by threshold;
     * the second holds the generation bars in a single colour. Null entries in floatArray throw a
     * NullPointerException, which is not caught here.
     */
    private BarData generationBarData(List<Float> floatArray, List<Float> floatArray_temp, double max1, double max2) {
        BarData d = new BarData();
        DecimalFormat df = new DecimalFormat("#0.00");
        List<Float> totalvalues1 = new ArrayList<Float>();
        try {
            int[] barColorArray1 = new int[floatArray.size()];
            for (int i = 0; i < floatArray.size(); i++) {
                if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
                    totalvalues1.add(floatArray.get(i));
                }
            }
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            for (int i = 0; i < floatArray.size(); i++)
            {
                if (floatArray.get(i) > 0) {

                    float usagevalue1 = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                    if (usagevalue1 > 0) {
                        yVals1.add(new BarEntry(usagevalue1, i));
                    }
                } else {
                    // Zero and negative usage are plotted as -1 rather than dropped, so each index
                    // still has a bar slot.
                    yVals1.add(new BarEntry(-1, i));
                }

                // The colour bands are inclusive at the top. With max1 = 10 and max2 = 20, a value
                // of 10 is low, 15 is medium and 25 is high. A negative value matches no band and
                // keeps colour 0.
                if (floatArray.get(i) >= 0 && floatArray.get(i) <= max1) {
                    barColorArray1[i] = Color.parseColor(low_usage);
                } else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
                    barColorArray1[i] = Color.parseColor(medium_usage);
                } else if (floatArray.get(i) > max2) {
                    barColorArray1[i] = Color.parseColor(high_usage);
                }
            }

            BarDataSet set1 = new BarDataSet(yVals1, "cost of units consumed");
            set1.setColors(barColorArray1);
            set1.setBarSpacePercent(60f);
            set1.setValueTextColor(Color.rgb(0, 0, 0));
            set1.setValueTextSize(10f);
            set1.setDrawValues(false);

            List<Float> totalvalues2 = new ArrayList<Float>();
            int[] barColorArray2 = new int[floatArray.size()];
            for (int i = 0; i < floatArray_temp.size(); i++) {
                if (!floatArray_temp.get(i).toString().equalsIgnoreCase("")) {
                    totalvalues2.add(floatArray_temp.get(i));
                }
            }
            ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

            for (int i = 0; i < floatArray_temp.size(); i++)
            {
                float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(i).toString())));
                // Each generation bar is placed at x index i - 1, one slot left of the usage bar
                // with the same index. The first one therefore sits at -1.
                yVals2.add(new BarEntry(usagevalue2, i - 1));
                // The colour array is sized by floatArray. If floatArray_temp is longer, the
                // out-of-range write is caught here, and the extra bars keep their entries but get
                // no colour. A null or unparseable netgeneration_usage is caught the same way.
                try {
                    barColorArray2[i] = Color.parseColor(netgeneration_usage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BarDataSet set2 = new BarDataSet(yVals2, "cost of units consumed");
            set2.setColors(barColorArray2);
            set2.setBarSpacePercent(60f);
            set2.setValueTextColor(Color.rgb(0, 0, 0));
            set2.setValueTextSize(10f);
            set2.setDrawValues(false);

            d.addDataSet(set1);
            d.addDataSet(set2);

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Builds one stacked bar per index, with generation first and usage second. floatArray_temp
     * must not be empty, because Collections.min throws on an empty list and nothing here catches
     * it.
     */
    private BarData generationBarDatanetusage(List<Float> floatArray, List<Float> floatArray_temp, double max1, double max2, ArrayList<String> xVals, String ylabel) {
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        DecimalFormat df = new DecimalFormat("#0.00");
        int[] barColorArray1 = new int[floatArray.size()];

        float minValue = Collections.min(floatArray_temp);

        // Only a minimum of exactly 0 selects the usage-only bars. A negative generation value
        // still takes the stacked branch.
        if (minValue == 0) {
            for (int i = 0; i < floatArray.size(); i++) {
                yValues.add(new BarEntry(
                        new float[]{Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i)
                                .toString())))}, i));
            }
        } else {
            // In the stacked branch, floatArray_temp must be at least as long as floatArray,
            // because it is read at every usage index.
            for (int i = 0; i < floatArray.size(); i++) {
                if (floatArray.get(i) >= 0 && floatArray.get(i) <= max1) {
                    barColorArray1[i] = Color.parseColor(low_usage);
                } else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
                    barColorArray1[i] = Color.parseColor(medium_usage);
                } else if (floatArray.get(i) > max2) {
                    barColorArray1[i] = Color.parseColor(high_usage);
                }
                yValues.add(new BarEntry(
                        new float[]{Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(i)
                                .toString()))), Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i)
                                .toString())))}, i));
            }
        }

        // even slots colour the generation part of each stack, odd slots the usage part
        int[] barcolorFinal = new int[floatArray.size() * 2];
        for (int i = 0; i < barcolorFinal.length; i++) {
            if (i % 2 == 0) {
                try {
                    barcolorFinal[i] = Color.parseColor(netgeneration_usage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Each bar has two colour slots, so slot i belongs to bar i / 2. With 3 bars there
                // are 6 colours, and slot 5 takes bar 2's threshold colour.
                barcolorFinal[i] = barColorArray1[i / 2];
            }
        }
        BarDataSet set;

        set = new BarDataSet(yValues, "Age Distribution");
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(10f);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setBarSpacePercent(60f);
        // Single-value bars take one red colour for every bar. The interleaved array only matches
        // the two-slot stacks.
        if (minValue == 0) {
            set.setColors(new int[]{getResources().getColor(R.color.red)});
        } else {
            set.setColors(barcolorFinal);
        }
        set.setStackLabels(new String[]{"Power", "Generation"});

        String xVals1[] = new String[floatArray.size()];
        for (int j = 0; j < floatArray.size(); j++) {
            xVals1[j] = "";
        }

        BarData data = new BarData(xVals, set);
        return data;
    }

    /**
     * Marks daily as the single selected duration and restyles all five buttons. The label text is
     * looked up in DBNew for the current languageCode. All five button fields must be bound before
     * this is called.
     */
    private void button_daily_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_DailyAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void button_monthly_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void button_hourly_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void button_seasonal_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_15mins.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void button_15min_selected() {
        try {
            tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_15minAverage),languageCode));
            btn_15mins.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
            btn_15mins.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
            btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    SwitchButton sw_weather_overlay;
    /**
     * isKwhOrDoller is set to 1 when only kWh remains and 2 when only dollar remains.
     * durationBtnSelected uses 1 for hourly and 2 for daily.
     */
    int isKwhOrDoller, durationBtnSelected;

    /**
     * Dollar is the left half of the paired toggle. When kWh is hidden, dollar stands alone and
     * takes the round shape instead.
     */
    private void button_dollar_selected() {
        try {
            if (!isKwhVisible) {
                btn_dollar_arrow.setBackgroundResource(R.drawable.roundfilledshape);
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            } else{
                btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
                btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                btn_kWh_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * kWh is the right half of the paired toggle. When dollar is hidden, kWh stands alone and
     * takes the round shape.
     */
    private void button_kwh_selected() {
        try {
            if (!isDollarVisible) {
                btn_kWh_arrow.setBackgroundResource(R.drawable.roundfilledshape);
                btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            } else{
                btn_kWh_arrow.setBackgroundResource(R.drawable.rightfilledshape);
                btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
                btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This runs once after the views are bound. A second call would find already-removed buttons
     * with no parent, and the catch below would then skip every later step. Any exception here
     * also leaves the later visibility settings unapplied.
     */
    private void setHideShow() {
        try {
            isKwhVisible = DBNew.getFeatureShowStatus("Power.kWh");
            isDollarVisible = DBNew.getFeatureShowStatus("Power.$");
            isFifteenMinVisible = DBNew.getFeatureShowStatus("Power.15");
            isHourlyVisible = DBNew.getFeatureShowStatus("Power.Hourly");
            isDailyVisible = DBNew.getFeatureShowStatus("Power.Daily");
            isMonthlyVisible = DBNew.getFeatureShowStatus("Power.Monthly");
            isSeasonalVisible = DBNew.getFeatureShowStatus("Power.Seasonal");

            // Removing a view only detaches it. The field still refers to it, so the
            // button_*_selected methods can style hidden buttons without failing.
            if (!isDollarVisible) {// remove all buttons $
                ViewParent layout = btn_dollar_arrow.getParent();
                ((ViewGroup) layout).removeView(btn_dollar_arrow);
                // With only kWh available, tapping its button does nothing.
                btn_kWh_arrow.setOnClickListener(null);
                isKwhOrDoller = 1;
            }
            if (!isKwhVisible) {// remove all buttons kWh
                ViewParent layout = btn_kWh_arrow.getParent();
                ((ViewGroup) layout).removeView(btn_kWh_arrow);
                // This check runs after the dollar check. If both units are hidden, isKwhOrDoller
                // ends as 2.
                isKwhOrDoller = 2;
            }
            if (!isHourlyVisible) {// remove all Hourly views
                ViewParent layout = btn_hourly.getParent();
                ((ViewGroup) layout).removeView(btn_hourly);
            }
            if (!isDailyVisible) {// remove all Daily views
                ViewParent layout = btn_daily.getParent();
                ((ViewGroup) layout).removeView(btn_daily);
            }
            if (!isMonthlyVisible) {// remove all Monthly views
                ViewParent layout = btn_monthly.getParent();
                ((ViewGroup) layout).removeView(btn_monthly);
            }
            if (!isSeasonalVisible) {// remove all Seasonal views
                ViewParent layout = btn_seasonal.getParent();
                ((ViewGroup) layout).removeView(btn_seasonal);
            }
            if (!isFifteenMinVisible) {// remove all 15min views
                ViewParent layout = btn_15mins.getParent();
                ((ViewGroup) layout).removeView(btn_15mins);
            }

            if (DBNew.getFeatureShowStatus("ProjectUsage")) {
                rel_projected_usage.setVisibility(View.VISIBLE);
            } else {
                rel_projected_usage.setVisibility(View.GONE);
            }
            // The unit toggle row is shown only when both units are available.
            if (!isKwhVisible || !isDollarVisible) {
                ll_top_buttons.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Only durationBtnSelected 2 (daily) and 1 (hourly) draw a weather overlay, and any other
     * value does nothing. isNetUsage chooses between the plain and net data lists. Exceptions from
     * drawing, such as a list not yet loaded, are only printed, while the switch stays checked.
     */
    public void voice_weather_commad_for_switchon() {
        try {
            if (durationBtnSelected == 2) {
                // daily
                if (!isNetUsage) {
                    sw_weather_overlay.setChecked(true);
                    powerusage_weather_daily(usagedailydata);
                } else {
                    sw_weather_overlay.setChecked(true);
                    netpowerusage_weather_daily(netusagedailydata);
                }
            }
            if (durationBtnSelected == 1) {
                // hourly
                if (!isNetUsage) {
                    sw_weather_overlay.setChecked(true);
                    powerusage_weather_hourly(usagehourlydata);
                } else {
                    sw_weather_overlay.setChecked(true);
                    netpowerusage_weather_hourly(netusagehourlydata);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ArrayList<UsageDailydataset> usagedailydata;
    ArrayList<UsageHourlydataset> usagehourlydata;
    ArrayList<NetUsagesHourlydataset> netusagehourlydata;
    ArrayList<NetUsagesDailydataset> netusagedailydata;
}
