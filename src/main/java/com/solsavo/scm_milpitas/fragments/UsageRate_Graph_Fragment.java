/*
 * Shows a popup chart of usage rates from a shared list of rate records. onCreateView binds the
 * views, loads the band colors and labels, reads the fragment arguments, and then picks one of two
 * chart modes from the first record's plan type. For an Hourly plan, the records are split by AM
 * and PM into parallel static lists of rates, time labels and hex codes. barGraph then draws the
 * chosen half in a fresh CombinedChart, and generateBarData colors each bar against the low and
 * high rates. For any other plan, each record becomes a candle on the candle chart spanning its
 * tier bounds, with its x label from setTier. The AM and PM buttons redraw from the lists filled
 * during onCreateView.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.UsageRate_Screen;
import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

// Class is Used for DisplayPopup Information for Usage rate Module.
public class UsageRate_Graph_Fragment extends Fragment {
    /**
     * Static, so every instance shares it and it outlives the fragment. It is replaced by the
     * screen's electric list when an icon value is passed; otherwise it keeps whatever list it
     * last held.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupdataList = new ArrayList<>();
    /**
     * Parallel static lists: index i of amRateList, am_x_lables and amHexaCodeList all come from
     * the same AM record, and the same holds for the three PM lists.
     */
    public static ArrayList<Float> amRateList, pmRateList;
    public static ArrayList<String> am_x_lables, pm_x_lables, amHexaCodeList, pmHexaCodeList;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    /**
     * Stays -1 until the size of the record list has been read.
     */
    int datasetSize = -1;
    /**
     * Holds the "icon value" argument. A non-empty value switches the records to the screen's
     * electric list.
     */
    String type = "";
    TextView tv_modulename;

    // Variables for display Graph.
    LinearLayout li_graphlayout, rel_ampm;
    Button bt_am, bt_pm;
    private CombinedChart power_usage_rate_mpchart;
    private CandleStickChart usage_rate_cschart;
    String ylabel = "";
    /**
     * These start from the arguments, but barGraph overwrites both with the highest and lowest
     * rate of the half it draws.
     */
    double hourlyhighrangedollar = 0;
    double hourlylowrangedollar = 0;
    private ColorHandler commonSingleton;
    /**
     * Bar colors for the low, medium and high bands. They stay black unless setColorDataset finds
     * matching config options.
     */
    private String low_usage = "#000000", high_usage = "#000000",
            medium_usage = "#000000";

    VerticalTextView tv_yaxistitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.graph_popup, container,
                false);
        try {
            li_graphlayout = (LinearLayout) rootView
                    .findViewById(R.id.li_graphlayout);
            rel_ampm = (LinearLayout) rootView.findViewById(R.id.rel_ampm);
            bt_am = (Button) rootView.findViewById(R.id.bt_am);
            bt_pm = (Button) rootView.findViewById(R.id.bt_pm);
            tv_yaxistitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);

			  // ColorHandler is a shared singleton. When its chart color list fails validation an
			  // async load is started, and setColorDataset below reads whatever list the singleton
			  // holds at this point.
			  commonSingleton = ColorHandler.getInstance();
			  if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())) {

                  commonSingleton.getChartColorAsync(getActivity());

			  }

			  setColorDataset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The application object is cast to GlobalAccess, which is used at the end to run
            // findAlltexts over the inflated view tree.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // //tv_modulename
        try {
            // The title view lives in the host activity's layout, not in rootView, so it is looked
            // up through getActivity().
            tv_modulename = (TextView) getActivity().findViewById(
                    R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText("ML_Settings_Usagerate",
                    languageCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // //Initialized the Array list
        try {
            // Recreated on every view creation, so a reopened popup does not append to the records
            // of the previous one.
            amRateList = new ArrayList<Float>();
            pmRateList = new ArrayList<Float>();
            am_x_lables = new ArrayList<String>();
            pm_x_lables = new ArrayList<String>();
            amHexaCodeList = new ArrayList<String>();
            pmHexaCodeList = new ArrayList<String>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // //MPCHART initialization for Tiered Rate Graph
        try {
            power_usage_rate_mpchart = (CombinedChart) rootView
                    .findViewById(R.id.power_usage_rate_mpchart);
            power_usage_rate_mpchart.setDoubleTapToZoomEnabled(false);
            usage_rate_cschart = (CandleStickChart) rootView
                    .findViewById(R.id.usage_rate_cschart);
            usage_rate_cschart.setDescription("");

            // MPAndroidChart draws value labels only while fewer entries than this count are
            // visible.
            usage_rate_cschart.setMaxVisibleValueCount(60);

            usage_rate_cschart.setPinchZoom(false);

            usage_rate_cschart.setDrawGridBackground(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Bundle.getDouble returns 0 for a missing key, so absent bounds read as 0.
            Bundle extras = getArguments();
            if (extras != null) {
                type = extras.getString("icon value");
                hourlyhighrangedollar = extras
                        .getDouble("hourlyhighrangedollar");
                hourlylowrangedollar = extras.getDouble("hourlylowrangedollar");
                ylabel = extras.getString("ylabel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // An empty type keeps RatepopupdataList as it was. A null type makes equalsIgnoreCase
            // throw, which is caught and leaves datasetSize at -1.
            if (!type.equalsIgnoreCase("")) {

                RatepopupdataList = UsageRate_Screen.RatepopupElectricdataList;
            }

            datasetSize = RatepopupdataList.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // ///*PM*// Button

        bt_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights PM and draws the PM lists. barGraph clears li_graphlayout itself
                // before adding the new chart.
                try {
                    bt_pm.setBackgroundColor(getResources()
                            .getColor(R.color.apptheme_primary_color));
                    bt_am.setBackgroundColor(getResources()
                            .getColor(R.color.white));
                    bt_pm.setTextColor(getResources().getColor(
                            R.color.usagebutton_selected_textcolor));
                    bt_am.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                    barGraph(pmRateList, pm_x_lables, pmHexaCodeList);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // ///*AM*// Button
        bt_am.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The same clear is done again inside barGraph.
                    li_graphlayout.removeAllViews();
                    bt_pm.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    bt_am.setBackgroundColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                    bt_pm.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                    bt_am.setTextColor(getResources().getColor(
                            R.color.usagebutton_selected_textcolor));
                    barGraph(amRateList, am_x_lables, amHexaCodeList);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // To save the Graph Labels
        if (!RatepopupdataList.isEmpty() && RatepopupdataList.get(0).getPlanType()
                .equalsIgnoreCase("Hourly")) {
            // Only the first record's plan type decides the mode, so a mixed list is drawn
            // entirely as hourly or entirely as tiered. Showing rel_ampm exposes the AM/PM switch.
            rel_ampm.setVisibility(View.VISIBLE);
            for (int i = 0; i < datasetSize; i++) {
                try {
                    // Float.parseFloat runs before any add, so a record with an unparsable rate is
                    // skipped whole and the three lists of each half keep equal length. A record
                    // whose meridian is neither AM nor PM is dropped. Example: records 1 AM 0.12,
                    // 2 AM 0.15 and 1 PM 0.30 give amRateList [0.12, 0.15] and pmRateList [0.30].
                    if (RatepopupdataList.get(i).getTimeMeridian()
                            .equalsIgnoreCase("AM")) {
                        amRateList.add(Float.parseFloat(RatepopupdataList
                                .get(i).getRate()));
                        am_x_lables.add(RatepopupdataList.get(i)
                                .getCurrentTime());
                        amHexaCodeList.add(RatepopupdataList.get(i)
                                .getHexaCode());
                    }
                    if (RatepopupdataList.get(i).getTimeMeridian()
                            .equalsIgnoreCase("PM")) {
                        pmRateList.add(Float.parseFloat(RatepopupdataList
                                .get(i).getRate()));
                        pm_x_lables.add(RatepopupdataList.get(i)
                                .getCurrentTime());
                        pmHexaCodeList.add(RatepopupdataList.get(i)
                                .getHexaCode());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // //For Selected AM Button
            try {
                // AM is drawn first. Here PM gets the unselected color, while the PM handler above
                // gives AM plain white.
                bt_pm.setBackgroundColor(getResources().getColor(
                        R.color.usagebutton_unselected_color));
                bt_am.setBackgroundColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                bt_pm.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                bt_am.setTextColor(getResources().getColor(
                        R.color.usagebutton_selected_textcolor));
                barGraph(amRateList, am_x_lables, amHexaCodeList);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // /Tiered Graph

            try {
                // The tiered mode uses only the candle chart, so the AM/PM switch and the bar
                // chart are hidden.
                rel_ampm.setVisibility(View.GONE);
                power_usage_rate_mpchart.setVisibility(View.GONE);
                usage_rate_cschart.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // An empty record list leaves the candle chart visible but without data.
            if (datasetSize != 0) {
                try {

                    // //Axis
                    List<Float> totaltierFromData = new ArrayList<>();
                    List<Float> totaltierToData = new ArrayList<>();
                    for (int i = 0; i < datasetSize; i++) {
                        // A blank tier bound, such as the open upper bound of the last tier, is
                        // kept as NaN, so both lists stay in step with RatepopupdataList.
                        totaltierFromData.add(RatepopupdataList.get(i).getTierFrom()
                                .equalsIgnoreCase("") ? Float.NaN : Float
                                    .parseFloat(RatepopupdataList.get(i)
                                            .getTierFrom()));
                        totaltierToData.add(RatepopupdataList.get(i).getTierTo()
                                .equalsIgnoreCase("") ? Float.NaN : Float
                                    .parseFloat(RatepopupdataList.get(i)
                                            .getTierTo()));
                    }

                    // Each candle runs from the tier's lower bound to its upper bound. With from 0
                    // and to 10, the entry has high 10, low 0, open 0 and close 10; close above
                    // open draws it as an increasing, filled body in the theme color. The x index
                    // stays the record index, so a skipped tier leaves a gap instead of shifting
                    // later candles.
                    ArrayList<CandleEntry> yVals1 = new ArrayList<CandleEntry>();
                    for (int i = 0; i < datasetSize; i++) {
                        // A tier with a blank bound gets no candle.
                        if (Float.isNaN(totaltierToData.get(i)) || Float.isNaN(totaltierFromData.get(i)))
                            continue;
                        yVals1.add(new CandleEntry(i, totaltierToData.get(i),
                                totaltierFromData.get(i), totaltierFromData
                                .get(i), totaltierToData.get(i)));
                    }
                    // One label per record, including those skipped for a blank bound, so labels
                    // and candle x indices line up.
                    ArrayList<String> xVals = new ArrayList<String>();
                    for (int i = 0; i < datasetSize; i++) {
                        xVals.add("" + setTier(RatepopupdataList.get(i)
                                .getTierName()));
                    }
                    String[] annotationvalues = new String[datasetSize];


                    DecimalFormat df = new DecimalFormat("#0.00");

                    for (int i = 0; i < datasetSize; i++) {

                        // Each rate is formatted to two decimals, for example 0.5 to "0.50". A
                        // rate that does not parse throws NumberFormatException, which the catch
                        // below takes before the chart receives any data.
                        annotationvalues[i] = df.format(Double
                                .parseDouble(RatepopupdataList.get(i).getRate()));

                    }

                    // The ylabel argument only names the data set, because the legend is turned
                    // off below.
                    CandleDataSet set1 = new CandleDataSet(yVals1, ylabel);
                    set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                    set1.setShadowColor(Color.DKGRAY);
                    set1.setShadowWidth(0.7f);
                    set1.setDecreasingColor(Color.RED);
                    set1.setDecreasingPaintStyle(Paint.Style.STROKE);
                    set1.setIncreasingColor(getResources().getColor(R.color.apptheme_primary_color));
                    set1.setIncreasingPaintStyle(Paint.Style.FILL);
                    // /Tired Rate Value
                    set1.setValueTextSize(10);
                    usage_rate_cschart.getLegend().setEnabled(false);
                    CandleData data = new CandleData(xVals, set1);
                    // The y-axis title is the localized range label followed by " HCF".
                    tv_yaxistitle.setText(DBNew.getLabelText(
                            "ML_Billing_Header_Range", languageCode)
                            + " HCF");
                    usage_rate_cschart.setData(data);
                    usage_rate_cschart.invalidate();
                    usage_rate_cschart.animateY(2500);
                    usage_rate_cschart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Converts a size in the given TypedValue unit to whole pixels with the system display
     * metrics, truncating the fraction. Example: 10 dp at density 1.5 gives 15, and 3 dp gives 4
     * from 4.5.
     */
    int getPixels(int unit, float size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(unit, size, metrics);
        return px;
    }

    // To draw the AM / PM graph
    private void barGraph(
            ArrayList<Float> rate,
            ArrayList<String> xlables, ArrayList<String> hexacode) {

        ArrayList<Float> ratearray = rate;
        ArrayList<String> labelarray = xlables;
        String date = "";
        try {
            // Each call discards the previous chart and builds a new CombinedChart that fills
            // li_graphlayout. This local chart shadows the field of the same name, which keeps the
            // chart from the layout XML.
            li_graphlayout.removeAllViews();
            CombinedChart power_usage_rate_mpchart = new CombinedChart(
                    getActivity());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            power_usage_rate_mpchart.setLayoutParams(params);
            li_graphlayout.addView(power_usage_rate_mpchart);
            // The axis range and color bands come from the half being drawn, not from the
            // arguments. An empty list makes Collections.max throw NoSuchElementException; the
            // catch at the end logs it, and the new chart stays in the layout without data.
            hourlyhighrangedollar = Collections.max(ratearray);
            hourlylowrangedollar = Collections.min(ratearray);


            Log.e("High", Double.toString(hourlyhighrangedollar));
            Log.e("Low", Double.toString(hourlylowrangedollar));

            power_usage_rate_mpchart.setDrawValueAboveBar(true);
            power_usage_rate_mpchart.setDescription("");
            power_usage_rate_mpchart.setPinchZoom(false);
            power_usage_rate_mpchart.setDrawGridBackground(false);
            power_usage_rate_mpchart.setDrawBarShadow(false);
            power_usage_rate_mpchart.setVisibleXRange(0f, getResources().getInteger(R.dimen.usageratebarnumber));
            power_usage_rate_mpchart.canScrollHorizontally(4);
            power_usage_rate_mpchart.getLegend().setEnabled(false);
            YAxis rightAxis = power_usage_rate_mpchart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            // Both axes top out 10% above the highest rate, so 0.25 gives 0.275 and the tallest
            // bar and its value label have room. The minimum is pinned at 0.
            rightAxis.setAxisMaxValue((float) (hourlyhighrangedollar * 1.1));
            rightAxis.setAxisMinValue(0);
            rightAxis.setEnabled(false);
            YAxis leftAxis = power_usage_rate_mpchart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setValueFormatter(new MyValueFormatter());
            leftAxis.setAxisMaxValue((float) (hourlyhighrangedollar * 1.1));
            leftAxis.setAxisMinValue(0);
            leftAxis.setStartAtZero(false);
            XAxis xAxis = power_usage_rate_mpchart.getXAxis();

            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setSpaceBetweenLabels(2);
            ArrayList<String> xVals = new ArrayList<String>();
            // X labels are the records' times, taken in the same order as the rates so bar i sits
            // above label i.
            for (int k = 0; k < labelarray.size(); k++) {
                date = labelarray.get(k);
                xVals.add(k, "" + date);
            }
            CombinedData data = new CombinedData(xVals);
            // The low and high rates become generateBarData's two band thresholds.
            data.setData(generateBarData(ratearray, hourlylowrangedollar,
                    hourlyhighrangedollar));
            // /Rate Value
            data.setValueTextSize(10);
            power_usage_rate_mpchart.setData(data);
            power_usage_rate_mpchart.invalidate();
            // Repeated after setData so the limit on visible bars is applied with the data loaded.
            power_usage_rate_mpchart.setVisibleXRange(0f, getResources()
                    .getInteger(R.dimen.usageratebarnumber));
            power_usage_rate_mpchart.animateY(2500);
            power_usage_rate_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // The label key comes from a string resource and is resolved to localized text through
            // the database.
            tv_yaxistitle.setText(DBNew.getLabelText(
                    getString(R.string.Compare_CostOfUnitsConsumed),
                    languageCode));
        } catch (Exception e) {
			Log.e("exectiop", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Builds one bar per rate with the list index as its x value, and a color per bar from two
     * thresholds; barGraph passes the low rate as max1 and the high rate as max2. Example with
     * rates 0.10, 0.15 and 0.20: max1 is 0.10 and max2 is 0.20, so 0.10 gets the low color, and
     * 0.15 and 0.20 get the medium color.
     */
    private BarData generateBarData(List<Float> floatArray,
                                    double max1, double max2) {
        BarData d = null;
        try {
            List<Float> totalvalues = new ArrayList<Float>();
            int[] barColorArray = new int[floatArray.size()];
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            for (int i = 0; i < floatArray.size(); i++) {
                if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
                    totalvalues.add(floatArray.get(i));
                }
            }
            // This turns off the candle chart's legend, not the bar chart's; barGraph turns off
            // the bar chart's legend itself.
            usage_rate_cschart.getLegend().setEnabled(false);
            d = new BarData();

            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            for (int i = 0; i < floatArray.size(); i++) {

                // Positive rates are rounded to two decimals with US symbols, so the parse back to
                // float always sees a dot: 0.126 becomes "0.13" and then 0.13. A positive rate
                // under 0.005 rounds to 0.00 and gets no entry. Zero and negative rates are
                // plotted as -1.
                if (floatArray.get(i) > 0) {
                    float usagevalue = Float.parseFloat(df.format(Double
                            .parseDouble(floatArray.get(i).toString())));
                    if (usagevalue > 0) {
                        yVals1.add(new BarEntry(usagevalue, i));
                    }
                } else
                    yVals1.add(new BarEntry(-1, i));

                // Bands: 0 up to max1 inclusive is low, above max1 up to max2 is medium, and above
                // max2 is high. A negative rate matches no band and keeps the int default 0, which
                // as an ARGB color is fully transparent. A config value that Color.parseColor
                // rejects is caught here and leaves that bar at 0 as well.
                try {
                    if (floatArray.get(i) >= 0
                            && floatArray.get(i) <= max1) {
                        barColorArray[i] = Color.parseColor(low_usage);
                    }
                    else if (floatArray.get(i) > max1
                            && floatArray.get(i) <= max2) {
                        barColorArray[i] = Color.parseColor(medium_usage);
                    } else if (floatArray.get(i) > max2) {
                        barColorArray[i] = Color.parseColor(high_usage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            BarDataSet set = new BarDataSet(yVals1,"Cost of Units Consumed ($)");
            set.setColors(barColorArray);
            set.setValueTextColor(Color.rgb(0, 0, 0));

            set.setValueFormatter(new MyValueFormatter());
            // /Rate Value
            set.setValueTextSize(10);
            d.addDataSet(set);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Maps a tier name to its localized label by the first of Tier1 to Tier5 that it contains,
     * checked in that order, so "Tier10" gets the Tier1 label. A name that contains none of them,
     * or whose lookup throws, is returned unchanged, and a null name comes back as null.
     */
    public String setTier(String tier) {

        try {
            if (tier.contains("Tier1")) {
                tier = DBNew.getLabelText("ML_Rate_Tier1", languageCode);
            } else if (tier.contains("Tier2")) {
                tier = DBNew.getLabelText("ML_Rate_Tier2", languageCode);
            } else if (tier.contains("Tier3")) {
                tier = DBNew.getLabelText("ML_Rate_Tier3", languageCode);
            } else if (tier.contains("Tier4")) {
                tier = DBNew.getLabelText("ML_Rate_Tier4", languageCode);
            } else if (tier.contains("Tier5")) {
                tier = DBNew.getLabelText("ML_Rate_Tier5", languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tier;
    }

    // /For the color selection

    private void setColorDataset() {

        // Scans the shared chart color list for the options High, Low and Mid, ignoring case. When
        // an option appears more than once the last one wins, and any option missing from the list
        // keeps its black default. Nothing changes when validateArrayList rejects the list.
        ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton
                .getArrayChartColorDataSet();

        if (commonSingleton.validateArrayList(arrayChartColorDataSet)) {
            for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
                ChartColorDataset chartColorDataset = arrayChartColorDataSet
                        .get(i);

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("High")) {
                    high_usage = chartColorDataset.getConfigValue();

                }

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Low")) {
                    low_usage = chartColorDataset.getConfigValue();

                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid")) {
                    medium_usage = chartColorDataset.getConfigValue();

                }

            }
        }
    }
}
