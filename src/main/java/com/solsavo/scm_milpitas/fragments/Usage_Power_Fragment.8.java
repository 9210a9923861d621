package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws seasonal power charts, in kWh when isKwhOrDoller is 1 and in dollars when it
 * is 2.
 */
public class Usage_Power_Fragment extends Fragment {
    private CombinedChart power_usage_mpchart;
    GlobalAccess globalvariables;
    public TextView tv_period_detail;
    Boolean isDecimal ;
    LinearLayout li_chartlayout;
    int isKwhOrDoller, durationBtnSelected;
    Button tv_todayusgaevalue;
    ArrayList<UsageSeasonaldataset> seasonaldata;
    DBHelper DBNew;
    String languageCode;

    TextView tv_hourly_average_detail, tv_highest_today_detail;
    double seasonalhighrangekwh, seasonallowrangekwh;
    double seasonalhighrangedollar, seasonallowrangedollar;
    VerticalTextView tv_yaxistitle;

    /**
     * Draws one bar per period from each entry's total. durationBtnSelected is set before the try,
     * so it changes even if drawing fails.
     */
    void powerusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
        durationBtnSelected = 32;
        try{

            // Cleared first so an empty list or a failure later on does not leave the previous
            // period text showing.
            tv_period_detail.setText("");

            if(seasonaldata.size() > 0)
            {
                // Any isKwhOrDoller other than 1 or 2 leaves the average and highest texts
                // unchanged.
                if(isKwhOrDoller == 1){
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+" KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+" KWh");
                }
                if(isKwhOrDoller == 2){
                    tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
                }
            }

            // The old chart is removed before a new one is added, so repeated calls keep exactly
            // one chart in the layout.
            li_chartlayout.removeAllViews();
            final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {

                // Built from the first and last entries, for example " Jan <date> <To label> Dec
                // <date>", with the connecting word looked up for languageCode.
                tv_period_detail.setText(" "+getseasonname(seasonaldata.get(0).getMonthUsageDate().toString()) + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode)+" " + getseasonname(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate().toString()) + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());


                // Blank totals are skipped, so this list can be shorter than seasonaldata.
                List<Float> totalvalues = new ArrayList<>();
                for (int i = 0; i < seasonaldata.size(); i++)
                {
                    if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {

                        totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));

                    }

                }

                // Collections.max throws on an empty list. The outer catch then ends the method
                // with an empty chart already in the layout.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<>();

                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f : Float.NaN);
                }

                power_usage_mpchart.setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                // The shadow starts on the last bar, the same period that CompareValue receives
                // below.
                power_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);


                int start_index2 = 4;
                power_usage_mpchart.canScrollHorizontally(start_index2);
                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

                rightAxis.setDrawGridLines(false);
                // Both axes get 10% headroom above the tallest bar, for example 200 gives 220.
                // This axis is disabled below, so only the left one shows.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                rightAxis.setEnabled(false);



                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                // Bars start at zero, with no room below the axis.
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < seasonaldata.size(); i++) {

                    String monthname = getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }

                CombinedData data = new CombinedData(xVals);
                // Bar data and the axis title are set only for modes 1 and 2.
                if (isKwhOrDoller == 1) {
                    data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar, ""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }

                data.setValueTextSize(10);



                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);

                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();
                // Only the resource-defined number of bars is visible at once. Scrolling reaches
                // the rest.
                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));


                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.invalidate();
                        try {

                            // A tap compares that period's total and moves the shadow to the
                            // tapped bar. Errors here are only logged.
                            CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
                            power_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
                        } catch (Exception er) {
                            er.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });


                // On first draw the latest period is compared, matching the initial shadow.
                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());

                // An all-zero series still draws the chart but shows the no-data-to-display alert.
                if (maxvalue == 0) {

                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }
            } else {
                // An empty list shows the plain no-data alert instead.
                tv_todayusgaevalue.setText("");
                GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Maps a month number ("1".."12") to its short English name; anything else gives "".
    private String getseasonname(String month) {
        String monthname = "";
        try {

            // A null month throws inside the try and also yields "".
            if (month.equalsIgnoreCase("1"))
                monthname = "Jan";
            else if (month.equalsIgnoreCase("2"))
                monthname = "Feb";
            else if (month.equalsIgnoreCase("3"))
                monthname = "Mar";
            else if (month.equalsIgnoreCase("4"))
                monthname = "Apr";
            else if (month.equalsIgnoreCase("5"))
                monthname = "May";
            else if (month.equalsIgnoreCase("6"))
                monthname = "Jun";
            else if (month.equalsIgnoreCase("7"))
                monthname = "Jul";
            else if (month.equalsIgnoreCase("8"))
                monthname = "Aug";
            else if (month.equalsIgnoreCase("9"))
                monthname = "Sep";
            else if (month.equalsIgnoreCase("10"))
                monthname = "Oct";
            else if (month.equalsIgnoreCase("11"))
                monthname = "Nov";
            else if (month.equalsIgnoreCase("12"))
                monthname = "Dec";

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return monthname;
    }

    /**
     * Draws net usage as a bar chart, with usage above the axis and generation as negated bars
     * below it.
     */
    void netpowerusage_seasonal(final ArrayList<NetUsageSeasonaldataset> seasonaldata) {
        try{

            tv_period_detail.setText("");

            if(seasonaldata.size() > 0)
            {
                if(isKwhOrDoller == 1){
                    tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+" KWh");
                    tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+" KWh");
                }
                if(isKwhOrDoller == 2){
                    tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
                }
            }
            li_chartlayout.removeAllViews();
            final BarChart power_usage_mpchart = new BarChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);

            if (seasonaldata.size() > 0) {

                // Labelled by season name rather than month number.
                tv_period_detail.setText(" "+seasonaldata.get(0).getSeasonName() + " " + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) +" "+ seasonaldata.get(seasonaldata.size() - 1).getSeasonName() + " " + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());


                List<Float> totalusagevalues = new ArrayList<>();

                List<Float> totalgenerationvalues = new ArrayList<>();

                for (int i = 0; i < seasonaldata.size(); i++)
                {
                    // Usage and generation skip blanks independently, so the two lists can differ
                    // in length.
                    if (!seasonaldata.get(i).getUsageValue().equalsIgnoreCase("")) {
                        totalusagevalues.add(Float.parseFloat(seasonaldata.get(i).getUsageValue()));

                    }
                    if (!seasonaldata.get(i).getGenerationValue().equalsIgnoreCase("")) {
                        totalgenerationvalues.add(Float.parseFloat(seasonaldata.get(i).getGenerationValue()));
                    }
                }


                float maxvalue = Collections.max(totalusagevalues);
                // Despite its name, this holds the largest generation value.
                float minvalue = Collections.max(totalgenerationvalues);

                List<Float> floatusageArray = new ArrayList<>();

                List<Float> floatgenerationArray = new ArrayList<>();

                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalusagevalues.get(i);
                    floatusageArray.add(f != null ? f : Float.NaN);
                }

                // generation is drawn below the axis, so its values are negated
                for (int i = 0; i < seasonaldata.size(); i++) {
                    Float f = totalgenerationvalues.get(i);
                    floatgenerationArray.add(f != null ? -f : Float.NaN);
                }



                // The larger of peak usage and peak generation. It only feeds the ylabel choice.
                float absolutevalue = Math.max(minvalue, maxvalue);

                // Small peaks get a fixed lift so the axis is not cramped. For example, 8 becomes
                // 28, giving a top of 30.8 after the 10% headroom.
                if(maxvalue <= 10) {
                    maxvalue = maxvalue + 20;
                }

                // The most negative bar, which is the largest generation value negated.
                float generationminvalue = Collections.min(floatgenerationArray);

                // Padding below the deepest bar. For example, generation 6 gives -6, then -16,
                // then an axis minimum of -20.8. Generation 40 gives -40, then -90, then -117.
                if(-generationminvalue < 10) {
                    generationminvalue = generationminvalue - 10 ;
                } else {
                    generationminvalue = generationminvalue - 50 ;
                }


                power_usage_mpchart.setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(false);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
                // Needed so the negative minimum is used instead of the axis being pinned at zero.
                leftAxis.setStartAtZero(false);



                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setAxisLineColor(Color.BLACK);
                xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
                xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                // This call overrides the size set just above.
                xAxis.setTextSize(0);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < seasonaldata.size(); i++) {

                    // Each label is the season name and its generation date.
                    xVals.add(i, seasonaldata.get(i).getSeasonName()+ " " + seasonaldata.get(i).getGenerationDate());
                }

                BarData data = null;
                if (isKwhOrDoller == 1) {
                    String ylabel;
                    if(absolutevalue > 10) {
                        ylabel = "";
                    } else {
                        ylabel ="";
                    }
                    data = generationBarDatanetusage(floatusageArray,floatgenerationArray,seasonallowrangekwh, seasonalhighrangekwh, xVals, ylabel);
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
                } else if (isKwhOrDoller == 2) {
                    String ylabel;
                    if(absolutevalue > 10) {
                        ylabel = "";
                    } else {
                        ylabel = "";
                    }
                    data = generationBarDatanetusage(floatusageArray,floatgenerationArray,seasonallowrangedollar, seasonalhighrangedollar, xVals, ylabel);
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }



                // data is still null when isKwhOrDoller is neither 1 nor 2. The call then throws
                // and the outer catch ends the method.
                data.setValueTextSize(10);

                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);


                power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);

                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        power_usage_mpchart.invalidate();
                        try {
                            // A tap compares the usage value only, whichever bar was tapped.
                            CompareValue(seasonaldata.get(e.getXIndex()).getUsageValue());

                        } catch (Exception er) {
                            er.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });


                CompareValue(seasonaldata.get(seasonaldata.size() - 1).getUsageValue());
                // The range legend is shown only after data has been drawn. It is not shown on the
                // empty-list path.
                showrangelegendwithgeneration();

                // maxvalue has already been raised by 20 if it was 10 or less, so this sees the
                // padded value.
                if(maxvalue == 0)
                {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(
                                    getString(R.string.Common_NoDataDisplay), languageCode),
                            1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }

            }else{
                tv_todayusgaevalue.setText("");
                GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
