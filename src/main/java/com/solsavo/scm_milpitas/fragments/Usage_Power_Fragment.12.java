package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMinutesdataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses, for each usage view, between locally stored rows and a background fetch, and builds the
 * bar chart data for those views.
 */
public class Usage_Power_Fragment extends Fragment {


    ArrayList<UsageMonthlydataset> monthlydata;
    ArrayList<UsageMinutesdataset> usageminutedata;
    ArrayList<UsageSeasonaldataset> seasonaldata;
    String accountnumber;
    DBHelper DBNew;
    SwitchButton sw_weather_overlay;
    /**
     * Defaults to an empty string and is passed as is to the seasonal tasks until a year is
     * chosen.
     */
    String selectedyear = "";
    String selectedseason = "";
    String selecteddate;
    RelativeLayout rel_power_weather;
    GlobalAccess globalvariables;
    ProgressDialog progressdialog;
    /**
     * Passed unchanged to every DB query to choose the unit of the stored values.
     */
    int isKwhOrDoller;
    /**
     * Colour strings are passed to Color.parseColor, so they must be in a format it accepts, such
     * as "#RRGGBB".
     */
    private String low_usage, high_usage, medium_usage;


    void check_netusage_daily() {
        try {
            // The flag keyed by "UPD" decides the source. When it is false, cached rows are tried
            // first and the network is used only if none exist. When it is true, the cache is
            // skipped and the data is always fetched. The daily check further down reads the same
            // key.
            boolean isdataupdate = globalvariables.Isdataupdated("UPD");
            if (!isdataupdate) {
                // The dialog is cancelled before the cached read, because that path finishes on
                // this thread. On the paths that start a task, the dialog is not cancelled here.
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew
                        .getnetpowerusage_dailyData(accountnumber, isKwhOrDoller);
                ArrayList<NetUsagesDailydataset> dailydata;
                // An empty cursor falls through to a network load. Without a connection, the alert
                // is shown instead and no chart is drawn.
                if (usagecursor.getCount() > 0) {
                    dailydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            NetUsagesDailydataset usagedataset = new NetUsagesDailydataset();

                            // Column 0 is skipped. Columns 1 to 3 must be date, usage and
                            // generation, in that order.
                            usagedataset.setDateOfReading(usagecursor.getString(1));
                            usagedataset.setUsage(usagecursor.getString(2));
                            usagedataset.setGeneration(usagecursor.getString(3));

                            dailydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    netpowerusage_daily(dailydata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadNetDailytask task = new loadNetDailytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetDailytask task = new loadNetDailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void check_netusage_monthly() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPM");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getnetpowerusage_monthlyData(
                        accountnumber, isKwhOrDoller);
                ArrayList<NetUsagesMonthlydataset> monthlydata;
                if (usagecursor.getCount() > 0) {
                    monthlydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            NetUsagesMonthlydataset usagedataset = new NetUsagesMonthlydataset();
                            // Columns 1 to 4 of the net monthly query are read as year, month,
                            // usage and generation.
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setUsage(usagecursor.getString(3));
                            usagedataset.setGeneration(usagecursor.getString(4));
                            monthlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    netpowerusage_monthly(monthlydata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadNetMonthlytask task = new loadNetMonthlytask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetMonthlytask task = new loadNetMonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This view never reads the cache. Both branches start the same fetch with the currently
     * selected season and year, so those fields must be set before the call.
     */
    void check_netusage_seasonalmonthly() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPSM");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches start the same fetch with the fixed arguments "0" and "", the same ones passed
     * by check_seasonal.
     */
    void check_netusage_seasonal() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UPS");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    task.execute("0","");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetSeasonaltask task = new loadNetSeasonaltask();
                    task.applicationContext = getActivity();
                    task.execute("0","");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The 15-minute view uses its own flag key, "UP15", and passes selecteddate to the task. If no
     * date has been chosen, selecteddate is still null.
     */
    void check_15mins() {
        try {
            boolean isdataupdate = globalvariables.Isdataupdated("UP15");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getpowerusage_minuteData(accountnumber, isKwhOrDoller);
                ArrayList<UsageMinutesdataset> minutedata;
                if (usagecursor.getCount() > 0) {
                    minutedata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageMinutesdataset usagedataset = new UsageMinutesdataset();
                            // In the 15-minute query, column 2 is the date and column 1 the time
                            // slot. This is the reverse of their order in the setter calls, so the
                            // query's column order must not change.
                            usagedataset.setUsageDate(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            minutedata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    powerusage_minute(minutedata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadminutetask task = new loadminutetask();
                        task.applicationContext = getActivity();
                        task.execute(selecteddate);
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadminutetask task = new loadminutetask();
                    task.applicationContext = getActivity();
                    task.execute(selecteddate);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cache-then-network pattern as the other checks, keyed by "UPH". This view can also
     * toggle the weather overlay.
     */
    void check_hourly() {
        try {


            boolean isdataupdate = globalvariables.Isdataupdated("UPH");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getpowerusage_hourlyData(accountnumber, isKwhOrDoller);
                ArrayList<UsageHourlydataset> hourlydata;
                if (usagecursor.getCount() > 0) {
                    hourlydata = new ArrayList<UsageHourlydataset>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageHourlydataset usagedataset = new UsageHourlydataset();
                            // The hourly query uses the same column layout as the 15-minute one: 1
                            // is the slot, 2 the date, 3 the unit.
                            usagedataset.setDateOfReading(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            hourlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    // The weather toggle is shown only when at least one hourly row has a
                    // non-empty high Fahrenheit value. Otherwise the toggle is hidden and the
                    // plain chart is drawn, whatever the switch state.
                    boolean weatherdata = false;
                    if (hourlydata.size() > 0) {
                        for (int i = 0; i < hourlydata.size(); i++) {
                            if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                                weatherdata = true;
                                break;
                            }
                        }
                    }
                    if (!weatherdata) {
                        rel_power_weather.setVisibility(View.GONE);
                        powerusage_hourly(hourlydata);
                    } else {
                        rel_power_weather.setVisibility(View.VISIBLE);
                        // When weather data exists, the switch decides between the plain chart and
                        // the weather overlay chart.
                        if (!sw_weather_overlay.isChecked()) {
                            powerusage_hourly(hourlydata);
                        } else {
                            powerusage_weather_hourly(hourlydata);
                        }
                    }


                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadhourlytask task = new loadhourlytask();
                        task.applicationContext = getActivity();
                        task.execute(selecteddate);
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadhourlytask task = new loadhourlytask();
                    task.applicationContext = getActivity();
                    task.execute(selecteddate);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void check_daily() {
        try {


            // This shares the "UPD" key with check_netusage_daily, so a single flag decides
            // whether both daily views use the cache.
            boolean isdataupdate = globalvariables.Isdataupdated("UPD");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew.getpowerusage_dailyData(accountnumber, isKwhOrDoller);
                ArrayList<UsageDailydataset> dailydata;
                if (usagecursor.getCount() > 0) {
                    dailydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageDailydataset usagedataset = new UsageDailydataset();
                            usagedataset.setDateOfReading(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            dailydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    // Same rule as the hourly view: the weather toggle appears only if some daily
                    // row has a high Fahrenheit value.
                    boolean weatherdata = false;
                    if (dailydata.size() > 0) {
                        for (int i = 0; i < dailydata.size(); i++) {
                            if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                                weatherdata = true;
                                break;
                            }
                        }
                    }
                    if (!weatherdata) {
                        rel_power_weather.setVisibility(View.GONE);
                        powerusage_daily(dailydata);
                    } else {
                        rel_power_weather.setVisibility(View.VISIBLE);
                        if (!sw_weather_overlay.isChecked()) {
                            powerusage_daily(dailydata);
                        } else {
                            powerusage_weather_daily(dailydata);
                        }
                    }

                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loaddailytask task = new loaddailytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }

            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loaddailytask task = new loaddailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void check_monthly() {
        try {

            boolean isdataupdate = globalvariables.Isdataupdated("UPM");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                // Columns 1 to 3 of the monthly query are read as year, month and total value.
                Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber, isKwhOrDoller);
                ArrayList<UsageMonthlydataset> monthlydata;
                if (usagecursor.getCount() > 0) {
                    monthlydata = new ArrayList<>();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setTotalValue(usagecursor.getString(3));
                            monthlydata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    powerusage_monthly(monthlydata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadmonthlytask task = new loadmonthlytask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadmonthlytask task = new loadmonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void check_seasonalmonthly() {
        try {
            // Either branch starts the seasonal task with the selected season and year. The cursor
            // and list created in the first branch are not read.
            boolean isdataupdate = globalvariables.Isdataupdated("UPMS");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();


                Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber,
                        isKwhOrDoller);
                ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<>();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }


            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    task.execute(selectedseason,selectedyear);
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void check_seasonal() {
        try {
            // Cached seasonal rows supply the season name in column 1 and the total in column 2.
            // With no rows, the task is started with "0" and "".
            boolean isdataupdate = globalvariables.Isdataupdated("UPS");
            if (!isdataupdate) {
                if (progressdialog != null)
                    progressdialog.cancel();

                Cursor usagecursor = DBNew
                        .getpowerusage_SeasonalData(accountnumber,
                                isKwhOrDoller);

                if (usagecursor.getCount() > 0) {

                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                            usagedataset.setSeasonName(usagecursor
                                    .getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            // Rows are appended to the seasonaldata field rather than to a new
                            // list, so anything it already holds stays in front of them. The field
                            // must be non-null by this point.
                            seasonaldata.add(usagedataset);
                        } while (usagecursor.moveToNext());
                    }
                    powerusage_seasonal(seasonaldata);
                } else {
                    if (globalvariables.haveNetworkConnection
                            (getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        task.execute("0","");
                    } else {
                        if (progressdialog != null)
                            progressdialog.cancel();
                        globalvariables
                                .Networkalertmessage(getActivity());
                    }
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    task.execute("0","");
                } else {
                    if (progressdialog != null)
                        progressdialog.cancel();
                    globalvariables
                            .Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as PNG and then Base64. PNG is lossless, so the quality argument of 100
     * has no effect. Base64.DEFAULT inserts line breaks in the output. Any failure, including a
     * null bitmap, returns an empty string.
     */
    public String BitMapToString(Bitmap bitmap) {
        String temp = "";
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            temp = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Builds a single bar data set with one entry per input value, keeping each bar at its input
     * index. Positive values are rounded to two decimals, so 3.456 is plotted as 3.46. Values of
     * zero or below are plotted as -1. A positive value that rounds to 0.00, such as 0.004, gets
     * no entry at all, which leaves a gap at that index.
     */
    private BarData generateBarData(List<Float> floatArray, double max1, double max2, String ylabel) {
        List<Float> totalvalues = new ArrayList<>();
        // The colour array is sized to the input rather than to yVals1, so colours line up with
        // the input index. Any index that was skipped still holds a colour slot.
        int[] barColorArray = new int[floatArray.size()];
        DecimalFormat df = new DecimalFormat("#0.00");
        BarData d = new BarData();
        try {
            for (int i = 0; i < floatArray.size(); i++) {
                if (!floatArray.get(i).toString().equalsIgnoreCase(""))
                    totalvalues.add(floatArray.get(i));
            }
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            for (int i = 0; i < floatArray.size(); i++) {
                if (floatArray.get(i) > 0) {
                    float usagevalue = 0;
                    usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                    if (usagevalue > 0)
                        yVals1.add(new BarEntry(usagevalue, i));
                } else {
                    yVals1.add(new BarEntry(-1f, i));
                }
                try {
                    // Colour bands with max1 = 10 and max2 = 20: 0 to 10 is low, above 10 up to 20
                    // is medium, and above 20 is high. A negative value matches no band and keeps
                    // the array default of 0. A malformed or missing colour string throws inside
                    // this inner try and also leaves that bar at 0, while the loop carries on.
                    if (floatArray.get(i) >= 0 && floatArray.get(i) <= (max1)) {
                        barColorArray[i] = Color.parseColor(low_usage);

                    } else if (floatArray.get(i) > max1 && floatArray.get(i) <= (max2)) {
                        barColorArray[i] = Color.parseColor(medium_usage);

                    } else if (floatArray.get(i) > (max2)) {
                        barColorArray[i] = Color.parseColor(high_usage);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BarDataSet set = new BarDataSet(yVals1, ylabel);
            set.setColors(barColorArray);
            // A bar space of 70 percent leaves each bar at about 30 percent of its slot width.
            // Values are not drawn, so the text colour and size below only take effect if drawing
            // is turned on.
            set.setBarSpacePercent(70f);
            set.setDrawValues(false);
            set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            set.setValueTextSize(8f);
            d.addDataSet(set);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        return d;
    }


}
