package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Fragment that shows gas usage on a combined chart, built from cached usage rows
 * or loaded over the network when the cache is empty or outdated.
 */
public class Usage_Gas_Fragment extends Fragment {

    GlobalAccess globalvariables;
    int currentstate1 = 1;//1 - CCF & 2 - $
    TextView tv_todayusgaevalue;
    TextView tv_highest_today_detail, tv_hourly_average_detail;
    TextView tv_period_detail;
    String languageCode;
    double dailylowrangekwh=0,monthlylowrangekwh=0;
    double dailyhighrangekwh=0,monthlyhighrangekwh=0;
    double dailylowrangedollar=0,monthlylowrangedollar=0;
    double dailyhighrangedollar=0,monthlyhighrangedollar=0;
    String accountnumber = "";
    DBHelper DBNew = null;
    Boolean isDecimal = false;
    private CombinedChart gas_usage_mpchart;
    LinearLayout li_chartlayout;
    VerticalTextView tv_yaxistitle;
    SwitchButton sw_weather_overlay;
    RelativeLayout rel_gas_weather;

    /**
     * Draws daily gas usage as bars, with each day's high temperature as a line on the right axis.
     * It expects at least one row, because the first row's average and highest are read before the
     * size check below.
     */
    void gasusage_weather_daily( final ArrayList<Usages_Gas_Dailydataset> dailydata)
    {
        try
        {
            // Cleared first so the previous view's period text does not remain if drawing stops
            // partway.
            tv_period_detail.setText("");
            // Only the first row's average and highest are shown. They get a " CCF" suffix in
            // state 1 and a "$" prefix in state 2.
            if (currentstate1 == 1) {
                tv_hourly_average_detail.setText(dailydata.get(0).getAverage()
                        + " CCF");
                tv_highest_today_detail.setText(dailydata.get(0).getHighest()
                        + " CCF");
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
                tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
            }
            // Each call builds a new chart in place of the old one, so no scale, highlight or
            // listener carries over between views. This local chart shadows the field of the same
            // name, and the field is not changed here.
            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            gas_usage_mpchart.setLayoutParams(params);
            li_chartlayout.addView(gas_usage_mpchart);
            boolean emptyData=false;
            // A row with no high temperature gets "-21*F". That value passes the two-character
            // strip and parse below as -21, so every row yields a temperature. This changes the
            // caller's row objects.
            for(int i =0;i<dailydata.size();i++)
            {
                if(dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")){
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                }
            }
            if(dailydata.size()>0 && emptyData==false){

                // Period reads "first date To last date", with "To" taken from the localized label
                // table.
                tv_period_detail.setText(" " +
                        dailydata.get(0).getUsageDate()
                        + " "
                        +DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)+" "+dailydata.get(dailydata.size()-1).getUsageDate());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int j = 0; j < dailydata.size(); j++) {
                    // Blank totals are skipped. If every total is blank, the list is empty and
                    // Collections.max throws NoSuchElementException, which is not caught in this
                    // method.
                    if(!dailydata.get(j).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat((dailydata.get(j).getTotalValue())));
                }
                float maxvalue =Collections.max(totalvalues) ;
                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                String[] MaxTempArray = new String[totalvalues.size()];
                for (int j = 0; j < dailydata.size(); j++) {
                    Float value = totalvalues.get(j);
                    floatArray.add(((value == null) ? Float.NaN : value));
                    if(!dailydata.get(j).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                    {
                        // For example, "55*F" keeps its label form here and parses as 55 on the
                        // next line.
                        MaxTempArray[j]=dailydata.get(j).getHigh_fahrenheit().toString();
                        // strip the two-character unit suffix before parsing the temperature
                        MaxTempvalues.add(Float.parseFloat(dailydata.get(j).getHigh_fahrenheit().substring(0,dailydata.get(j).getHigh_fahrenheit().length()-2)));
                    }
                }
                float bar_max = Collections.max(totalvalues) ;
                float temp_line_max=Collections.max(MaxTempvalues);
                gas_usage_mpchart
                        .setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.canScrollHorizontally(1);
                Legend l = gas_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = gas_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The temperature axis tops out 10% above the highest temperature, for example 80
                // gives 88, so the peak is not drawn on the edge. With the minimum fixed at 0, a
                // -21 placeholder falls below the axis.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(0f);
                rightAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                rightAxis.setEnabled(true);
                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                // The usage axis tops out 10% above the tallest bar, for example 40 gives 44.
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                // One label per row, in row order. The selection listener maps a tapped entry's x
                // index straight back to dailydata, so labels and rows must stay aligned.
                for (int j = 0; j < (dailydata.size()); j++) {
                    String dayofmonth=dailydata.get(j).getUsageDate();
                    if(!dayofmonth.equalsIgnoreCase("")){
                        // Keeps only the first five characters of the date. A non-empty date
                        // shorter than five characters throws StringIndexOutOfBoundsException,
                        // which the catches below do not handle.
                        dayofmonth=dayofmonth.substring(0, 5);
                    }
                    // An empty date still adds an empty label, so the indices stay aligned.
                    xVals.add(j, ("" + dayofmonth));
                }
                CombinedData data = new CombinedData(xVals);
                // Bars and the temperature line go into one CombinedData. Their shared x labels
                // let both sets line up per day. The low and high range values differ by unit:
                // kWh-named fields in state 1, dollar fields in state 2.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray,dailylowrangekwh,dailyhighrangekwh,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
                    data.setData(generateLineData(MaxTempvalues));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray,dailylowrangedollar,dailyhighrangedollar,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                    data.setData(generateLineData(MaxTempvalues));
                }
                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
                gas_usage_mpchart.enableScroll();
                // Only a resource-defined number of bars is visible at once, and the rest is
                // reached by scrolling.
                gas_usage_mpchart.setVisibleXRange(0f, getResources().getInteger(R.dimen.usagebarnumber));
                gas_usage_mpchart.animateY(2500);
                gas_usage_mpchart.animateX(2500,
                        Easing.EasingOption.EaseInOutQuart);
                gas_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, int i, Highlight highlight) {

                                // Selecting a bar updates the compared value and shades that bar.
                                // Any failure here is printed, so a bad tap does not end the app.
                                gas_usage_mpchart.invalidate();
                                try {
                                    CompareValue(dailydata.get(
                                            e.getXIndex()).getTotalValue());
                                    gas_usage_mpchart.setDrawBarShadow(true,
                                            e.getXIndex());
                                } catch (Exception e1) {

                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                // Before any tap, the last row is shown as the selected value.
                CompareValue(dailydata.get(
                        dailydata.size()-1).getTotalValue());
                showrangelegend();
                // An all-zero range still draws the chart, but it clears today's value and shows a
                // no-data alert.
                if(maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message),
                                    languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
                                    languageCode), 1,
                            DBNew.getLabelText(
                                    getString(R.string.Common_OK),
                                    languageCode), "");
                }
            }
            else{
                // With no rows, this shows the service-unavailable alert, draws the plain daily
                // chart and switches the weather overlay off.
                tv_todayusgaevalue.setText("");
                Constant.showAlert(
                        getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
                                languageCode));
                gasusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);

            }

        } catch (NumberFormatException e) {

            // A parse failure stops drawing after the new, empty chart is already in the layout.
            // Exceptions other than these two reach the caller.
            e.printStackTrace();
        }
        catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Draws monthly gas usage as bars only, with no temperature line. Like the daily view, it
     * reads the first row before the size check, so the list must not be empty.
     */
    void gasusage_monthly( final ArrayList<Usages_Gas_Monthly_dataset> monthlydata)
    {
        try
        {
            tv_period_detail.setText("");
            if (currentstate1 == 1) {
                tv_hourly_average_detail.setText(monthlydata.get(0).getAverage()
                        + " CCF");
                tv_highest_today_detail.setText(monthlydata.get(0).getHighest()
                        + " CCF");
            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$"+monthlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$"+monthlydata.get(0).getHighest());
            }
            li_chartlayout.removeAllViews();
            final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            gas_usage_mpchart.setLayoutParams(params);
            li_chartlayout.addView(gas_usage_mpchart);
            if(monthlydata.size()>0){
                // Period reads "month year To month year", using setMonth for the month names.
                tv_period_detail.setText(" " +
                        setMonth(monthlydata.get(0).getMonth())
                        + " "
                        + monthlydata.get(0).getYear()
                        +" "+DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)+" "+setMonth(monthlydata.get(monthlydata.size()-1).getMonth())
                        + " "
                        + monthlydata.get(monthlydata.size()-1).getYear());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int j = 0; j < monthlydata.size(); j++) {
                    if(!monthlydata.get(j).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat((monthlydata.get(j).getTotalValue())));
                }
                float maxvalue =Collections.max(totalvalues) ;
                List<Float> floatArray = new ArrayList<Float>();
                for (int j = 0; j < monthlydata.size(); j++) {
                    Float value = totalvalues.get(j);
                    floatArray.add(((value == null) ? Float.NaN : value));
                }
                gas_usage_mpchart
                        .setDrawValueAboveBar(true);
                gas_usage_mpchart.setDescription("");
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDrawGridBackground(false);
                gas_usage_mpchart.canScrollHorizontally(1);
                Legend l = gas_usage_mpchart.getLegend();
                l.setEnabled(false);
                YAxis rightAxis = gas_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Both axes scale to 10% above the highest total, for example 120 gives 132. The
                // right axis is then disabled, so only the left one is drawn.
                rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                rightAxis.setEnabled(false);
                rightAxis.setAxisMinValue(0f);
                rightAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                rightAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                rightAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
                leftAxis.setAxisMinValue(0f);
                leftAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                leftAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                XAxis xAxis = gas_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTextSize(getResources().getInteger(
                        R.integer.textsize_usage_axis));
                xAxis.setTextColor(getResources().getColor(
                        R.color.usage_dark_gray));
                ArrayList<String> xVals = new ArrayList<String>();
                for (int j = 0; j < (monthlydata.size()); j++) {

                    // Labels come from setMonth, one per row, in the same order the listener uses
                    // to index monthlydata.
                    xVals.add(j, ("" + setMonth(monthlydata.get(j).getMonth())));
                }
                CombinedData data = new CombinedData(xVals);
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray,monthlylowrangekwh,monthlyhighrangekwh,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray,monthlylowrangedollar,monthlyhighrangedollar,""));
                    tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
                }
                data.setValueTextSize(10f);
                gas_usage_mpchart.setData(data);
                gas_usage_mpchart.invalidate();
                gas_usage_mpchart.setPinchZoom(false);
                gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
                // Limits the visible bars to the resource count, like the daily view.
                gas_usage_mpchart.setVisibleXRange(0f, getResources().getInteger(R.dimen.usagebarnumber));
                gas_usage_mpchart.animateY(2500);
                gas_usage_mpchart.animateX(2500,
                        Easing.EasingOption.EaseInOutQuart);
                gas_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, int i, Highlight highlight) {

                                gas_usage_mpchart.invalidate();
                                try {
                                    CompareValue(monthlydata.get(
                                            e.getXIndex()).getTotalValue());
                                    gas_usage_mpchart.setDrawBarShadow(true,
                                            e.getXIndex());
                                } catch (Exception e1) {

                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                CompareValue(monthlydata.get(
                        monthlydata.size()-1).getTotalValue());
                showrangelegend();
                // An all-zero range draws the chart but clears today's value and shows a no-data
                // alert.
                if(maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    GlobalAccess.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message),
                                    languageCode),DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
                                    languageCode), 1,
                            DBNew.getLabelText(
                                    getString(R.string.Common_OK),
                                    languageCode), "");

                }
            }
            else{
                // An empty list only shows a data-not-available alert. There is no fallback chart
                // here.
                tv_todayusgaevalue.setText("");
                GlobalAccess.showAlert(
                        getActivity(),
                        DBNew.getLabelText(
                                getString(R.string.Common_Message),
                                languageCode), DBNew.getLabelText(getString(R.string.Common_DataNotAvailable),
                                languageCode), 1,
                        DBNew.getLabelText(
                                getString(R.string.Common_OK),
                                languageCode), "");

            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
        catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Chooses between the cached hourly rows and a network load. When Isdataupdated reports true
     * for "UGH", the cache is skipped and the data is fetched again.
     */
    void check_hourly()
    {
        try {
            Cursor usagecursor = null;
            boolean isdataupdate = globalvariables.Isdataupdated("UGH");
            if (!isdataupdate) {
                usagecursor = DBNew.getgasusage_hourlyData(accountnumber,
                        currentstate1);
                ArrayList<Usages_Gas_Hourly_dataset> hourlydata = new ArrayList<Usages_Gas_Hourly_dataset>();
                // A cursor with no rows is treated like missing data and triggers the network
                // load.
                if (usagecursor.getCount() > 0) {
                    if (usagecursor.moveToFirst()) {
                        do {
                            Usages_Gas_Hourly_dataset usagedataset = new Usages_Gas_Hourly_dataset();
                            // Column order is 1 hourly value, 2 usage date, 3 unit. It must match
                            // the query behind getgasusage_hourlyData.
                            usagedataset.setUsageDate(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            hourlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    // Weather is treated as available if any row has a non-empty high temperature.
                    // One row is enough.
                    boolean weatherdata=false;
                    //check the weather data is available or not
                    if (hourlydata.size() > 0) {
                        for (int k = 0; k < hourlydata.size(); k++) {
                            if(hourlydata.get(k).getHigh_fahrenheit().toString()!=null && !hourlydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                            {
                                weatherdata=true;
                                break;
                            }
                        }
                    }
                    // Without weather data, the weather controls are hidden and the plain hourly
                    // chart is drawn whatever the switch state.
                    if(weatherdata==false)
                    {
                        rel_gas_weather.setVisibility(View.GONE);
                        gasusage_hourly(hourlydata);
                    }
                    else
                    {
                        // The overlay switch only matters when weather data exists.
                        if(sw_weather_overlay.isChecked()==false)
                        {
                            gasusage_hourly(hourlydata);
                        }
                        else
                        {
                            gasusage_weather_hourly(hourlydata);
                        }
                    }

                } else {

                    // Loading needs a connection. Without one, only the network alert is shown and
                    // nothing is drawn.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadhourlytask task = new loadhourlytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {

                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

            } else {

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadhourlytask task = new loadhourlytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
        catch (Exception e)
        {
            // Catches everything, including failures from the drawing methods, so a bad cache row
            // or empty parse leaves the screen as it was.
            e.printStackTrace();
        }
    }
    /**
     * Same cache-or-network choice as the hourly view, keyed on "UGD".
     */
    void check_daily()
    {
        try {
            Cursor usagecursor = null;
            boolean isdataupdate = globalvariables.Isdataupdated("UGD");
            if (!isdataupdate) {
                usagecursor = DBNew.getgasusage_dailyData(accountnumber,
                        currentstate1);
                ArrayList<Usages_Gas_Dailydataset> dailydata = new ArrayList<Usages_Gas_Dailydataset>();
                if (usagecursor.getCount() > 0) {
                    if (usagecursor.moveToFirst()) {
                        do {
                            Usages_Gas_Dailydataset usagedataset = new Usages_Gas_Dailydataset();
                            // Column 1 is the usage date and column 2 the total. They must match
                            // getgasusage_dailyData.
                            usagedataset.setUsageDate(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            dailydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    boolean weatherdata=false;
                    //check the weather data is available or not
                    if (dailydata.size() > 0) {
                        for (int k = 0; k < dailydata.size(); k++) {
                            if(dailydata.get(k).getHigh_fahrenheit().toString()!=null && !dailydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                            {
                                weatherdata=true;
                                break;
                            }
                        }
                    }
                    // Without weather data, the weather controls are hidden and the plain daily
                    // chart is drawn.
                    if(weatherdata==false)
                    {
                        rel_gas_weather.setVisibility(View.GONE);
                        gasusage_daily(dailydata);
                    }
                    else
                    {
                        // The switch decides between the plain chart and the temperature overlay.
                        if(sw_weather_overlay.isChecked()==false)
                        {
                            gasusage_daily(dailydata);
                        }
                        else
                        {
                            gasusage_weather_daily(dailydata);
                        }
                    }

                } else {

                    // An empty cache needs a connection to load. Otherwise only the network alert
                    // appears.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loaddailytask task = new loaddailytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {

                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

            } else {

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loaddailytask task = new loaddailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same cache-or-network choice, keyed on "UGM". The monthly view has no weather branch.
     */
    void check_monthly()
    {
        try {
            Cursor usagecursor = null;
            boolean isdataupdate = globalvariables.Isdataupdated("UGM");
            if (!isdataupdate) {
                usagecursor = DBNew.getgasusage_monthlyData(accountnumber,
                        currentstate1);
                ArrayList<Usages_Gas_Monthly_dataset> monthlydata = new ArrayList<Usages_Gas_Monthly_dataset>();
                if (usagecursor.getCount() > 0) {
                    if (usagecursor.moveToFirst()) {
                        do {
                            Usages_Gas_Monthly_dataset usagedataset = new Usages_Gas_Monthly_dataset();
                            // Columns are 1 year, 2 month and 3 total. They must match
                            // getgasusage_monthlyData.
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setTotalValue(usagecursor.getString(3));
                            monthlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }

                    gasusage_monthly(monthlydata);

                } else {

                    // An empty cache needs a connection to load. Otherwise only the network alert
                    // appears.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadmonthlytask task = new loadmonthlytask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {

                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

            } else {

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadmonthlytask task = new loadmonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
        catch (Exception e)
        {
            // Catches everything, so drawing errors from gasusage_monthly end here instead of
            // crashing the fragment.
            e.printStackTrace();
        }
    }

}
