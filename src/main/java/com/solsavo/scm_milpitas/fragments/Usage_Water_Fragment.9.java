package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * Water usage screen fragment.
 */
public class Usage_Water_Fragment extends Fragment {
    TextView tv_average_type;

    public TextView btn_daily;
    public TextView btn_hourly;
    public TextView btn_monthly;
    public TextView btn_bimonthly;
    public TextView btn_seasonal;

    public Button btn_dollar_arrow;
    public Button btn_hcf_arrow;
    public Button btn_gallon_arrow;

    public SwitchButton sw_weather_overlay;

    private CombinedChart water_usage_mpchart;

    ProgressDialog progressdialog;

    LinearLayout li_usage;
    LinearLayout rel_projected_usage;
    LinearLayout ll_top_buttons;

    String[] urltobitmap;

    /**
     * These flags stay true only until setHideShow overwrites them from the feature table.
     */
    Boolean hcf = true;
    Boolean dollar = true;
    Boolean gallon = true;
    Boolean hourly = true;
    Boolean daily = true;
    Boolean monthly = true;
    Boolean seasonal = true;
    Boolean biMonthly = true;
    String selectedseason = "";
    String selectedyear = "";

    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;

    GlobalAccess globalvariables;

    int isHcf_Dollar_Gl = 1; // 1 = hcf 2= dollar 3= gallon
    int durationBtnSelected = 1; // 1 hourly 2 daily 5 bimonthly

    DBHelper DBNew = null;

    String languageCode;
    String accountnumber = "";

    private Boolean allocation = true;
    private String low_usage = null;
    private String high_usage = null;
    private String waterAllocationColor = null;

    /**
     * Value-label formatter used only for gallon bars (isHcf_Dollar_Gl == 3), where the numbers
     * can get large enough to need a "K" suffix.
     */
    public class MyValueFormatter1 implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            mFormat = new DecimalFormat("#0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Values of a thousand or more are shown in thousands with a "K" suffix
            StringBuffer finalValue = new StringBuffer();
            try {
                // Worked numbers: 1500 gives "1.50K" and 12.3 gives "12.30". 999.999 stays under
                // the threshold and prints as "1000.00" without the suffix.
                if (value >= 1000) {
                    finalValue.append(mFormat.format(value / 1000) + "K");
                } else {

                    finalValue.append("" + mFormat.format(value));
                }
            } catch (Exception e) {
                // A formatting failure leaves the buffer empty, so that bar gets a blank label
                // instead of breaking the chart draw.
                e.printStackTrace();
            }
            return finalValue.toString();

        }
    }

    /**
     * Uses cached seasonal rows when "UWS" is not flagged as updated and the cursor has rows.
     * Otherwise it loads from the network with arguments "0" and "".
     */
    void check_seasonal() {

        boolean isdataupdate = globalvariables.Isdataupdated("UWS");
        if (!isdataupdate) {

            // Row layout read below: column 1 is the season name and column 2 is the total value.
            Cursor usagecursor = DBNew.getwaterusage_SeasonalData(accountnumber, isHcf_Dollar_Gl);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
            if (usagecursor.getCount() > 0) {
                // The dialog is cancelled here because the data is local. The network branches
                // cancel it only when offline.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }

                if (usagecursor.moveToFirst()) {
                    do {
                        UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                        usagedataset.setSeasonName(usagecursor.getString(1));
                        usagedataset.setTotalValue(usagecursor.getString(2));
                        seasoanldata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                waterusage_seasonal(seasoanldata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    loadseasonaltask task = new loadseasonaltask();
                    task.applicationContext = getActivity();
                    task.execute("0", "");
                } else {
                    if (progressdialog != null) {
                        progressdialog.cancel();
                    }
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {

            // Once "UWS" is flagged as updated, the cache is skipped even if it has rows.
            if (globalvariables.haveNetworkConnection(getActivity())) {

                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        }


    }

    /**
     * Both branches run the same network load with the chosen season and year. The flag does not
     * change the outcome, and no cached path exists here.
     */
    void check_seasonalmonthly() {

        boolean isdataupdate = globalvariables.Isdataupdated("UWS");


        if (!isdataupdate) {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);

            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }

        }


    }

    // Encodes a bitmap as a Base64 PNG string
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
        // output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Accepts only the exact strings "1" to "12". Anything else, such as "01" or " 1", returns "".
     * A null month throws.
     */
    private String getseasonname(String month) {

        String monthname = "";

        if (month.equalsIgnoreCase("1")) {
            monthname = "Jan";
        } else if (month.equalsIgnoreCase("2")) {
            monthname = "Feb";
        } else if (month.equalsIgnoreCase("3")) {
            monthname = "Mar";
        } else if (month.equalsIgnoreCase("4")) {
            monthname = "Apr";
        } else if (month.equalsIgnoreCase("5")) {
            monthname = "May";
        } else if (month.equalsIgnoreCase("6")) {
            monthname = "Jun";
        } else if (month.equalsIgnoreCase("7")) {
            monthname = "Jul";
        } else if (month.equalsIgnoreCase("8")) {
            monthname = "Aug";
        } else if (month.equalsIgnoreCase("9")) {
            monthname = "Sep";
        } else if (month.equalsIgnoreCase("10")) {
            monthname = "Oct";
        } else if (month.equalsIgnoreCase("11")) {
            monthname = "Nov";
        } else if (month.equalsIgnoreCase("12")) {
            monthname = "Dec";
        }

        return monthname;
    }


    /**
     * Builds one bar per index of temp_array, so bar index i lines up with temp_low_high entry i
     * and urltobitmap entry i in the line data.
     */
    private BarData generateBarData(List<Float> temp_array, double le1, double le2,String ylabel,List<String>temp_low_high) {
        List<Float> totalvalues = new ArrayList<Float>();

        int barColorArray[] = new int[temp_array.size()];
        DecimalFormat df = new DecimalFormat("#0.00");

        for(int i=0;i<temp_array.size();i++){
            if(!temp_array.get(i).toString().equalsIgnoreCase("")){
                totalvalues.add(temp_array.get(i));
            }

        }

        water_usage_mpchart.getLegend().setEnabled(false);

        BarData d = new BarData();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Zero or negative usage still gets a bar at -1, so every index keeps its x slot.
        for (int index = 0; index < temp_array.size(); index++) {
            if (temp_array.get(index) > 0) {
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
                // A positive value that rounds to 0.00 (for example 0.004) adds no entry, yet its
                // colour slot below is still filled.
                if (usagevalue > 0) {
                    yVals1.add(new BarEntry(usagevalue, index));
                }
            } else {
                yVals1.add(new BarEntry(-1f, index));
            }

            // In dollar mode every bar uses the allocation colour. If that colour cannot be
            // parsed, the slot stays 0, which is fully transparent.
            if (isHcf_Dollar_Gl == 2) {
                try {
                    barColorArray[index] = Color.parseColor(waterAllocationColor);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {

                // "1" means low and "2" means high. Any other marker falls back to the low colour.
                try {
                    if (temp_low_high.get(index).equalsIgnoreCase("1")) {
                        barColorArray[index] = Color.parseColor(low_usage);
                    } else if(temp_low_high.get(index).equalsIgnoreCase("2")){
                        barColorArray[index] = Color.parseColor(high_usage);
                    }
                    else {
                        barColorArray[index] = Color.parseColor(low_usage);
                    }
                } catch (Exception e) {
                    // A temp_low_high list shorter than temp_array ends up here, so the missing
                    // indexes are drawn in the low colour.
                    e.printStackTrace();
                    barColorArray[index] = Color.parseColor(low_usage);
                }
            }


        }

        BarDataSet set = new BarDataSet(yVals1, "");

        set.setColors(barColorArray);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setBarSpacePercent(60);

        // Gallons get the "K" formatter. HCF and dollars use MyValueFormatter.
        if (isHcf_Dollar_Gl == 3) {
            set.setValueFormatter(new MyValueFormatter1());
        } else {
            set.setValueFormatter(new MyValueFormatter());
        }
        set.setValueTextSize(10f);

        d.addDataSet(set);

        // Bars are plotted on the left axis and the line data on the right, so each series is
        // scaled on its own.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        return d;

    }

    /**
     * Builds the line series, one point per index, with an annotation icon taken from urltobitmap
     * at the same index.
     */
    private LineData generateLineData(List<Float> temp_array) {
        List<Float> totalvalues = new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00");

        for(int i=0;i<temp_array.size();i++){
                totalvalues.add(temp_array.get(i));
        }

        float totalvalues_for_chart[]= new float[totalvalues.size()];
        for(int i=0;i<temp_array.size();i++){
            Float tempval=totalvalues.get(i);
            // Null values become NaN. NaN fails the > 0 test below, so they turn into the -1
            // placeholder.
            totalvalues_for_chart[i]=(tempval != null ? tempval : Float.NaN);
        }

        water_usage_mpchart.getLegend().setEnabled(false);

        LineData d = new LineData();

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();



        for (int index = 0; index < totalvalues_for_chart.length; index++) {
            if(totalvalues_for_chart[index]>0) {
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
                if (usagevalue > 0) {
                    Entry entry = new Entry((float) (usagevalue), index);
                    // An urltobitmap that is null or shorter than the data throws here. The point
                    // is then added without an icon.
                    try {
                        entry.setAnnotationIcon(urltobitmap[index]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    yVals1.add(entry);
                }
            }else{
                yVals1.add(new Entry(-1f, index));
            }




        }

        LineDataSet set = new LineDataSet(yVals1, "");
        set.setColor(Color.rgb(0, 0, 0));
        set.setLineWidth(1f);

        set.setAnnotationIcons(urltobitmap);

        set.setCircleColor(Color.rgb(100, 100, 255));
        set.setCircleSize(3f);

        set.setFillColor(Color.rgb(100, 100, 255));

        set.setDrawValues(true);
        set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        // Kept on the right axis so this series does not rescale the usage bars.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        d.addDataSet(set);

        return d;
    }

    private void button_daily_selected() {
        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
    }

    private void button_monthly_selected() {
        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));


    }

    private void button_hourly_selected() {
        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
    }


    private void button_seasonal_selected() {

        tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode));

        btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));

        btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
        btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
    }

    private void button_dollar_selected() {
        btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
        btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
        btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
        btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

    }

    private void button_hcf_selected() {
        btn_hcf_arrow.setBackgroundResource(R.drawable.middlefilledshape);
        btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
        btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);

        btn_hcf_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
        btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

    }

    private void button_gallon_selected() {
        btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
        btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
        btn_gallon_arrow.setBackgroundResource(R.drawable.rightfilledshape);
        btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_gallon_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));

    }

    /**
     * Applies the feature flags: it hides unit buttons, removes duration buttons and picks the
     * starting unit and duration.
     */
    private void setHideShow() {
        dollar = DBNew.getFeatureShowStatus("Water.$");
        hcf = DBNew.getFeatureShowStatus("Water.HCF");
        gallon = DBNew.getFeatureShowStatus("Water.GAL");
        hourly = DBNew.getFeatureShowStatus("Water.Hourly");
        daily = DBNew.getFeatureShowStatus("Water.Daily");
        monthly = DBNew.getFeatureShowStatus("Water.Monthly");
        seasonal = DBNew.getFeatureShowStatus("Water.Seasonal");
        biMonthly = DBNew.getFeatureShowStatus("Water.BiMonthly");
        int flagCounter = 0;

        if (DBNew.getFeatureShowStatus("Water.WaterAllocation")) {
            allocation = true;
        } else {
            allocation = false;
        }
        // With dollars hidden, HCF wins over gallons when both are shown. If all three units are
        // hidden, the later blocks leave isHcf_Dollar_Gl at 2.
        if (!dollar) {
            isHcf_Dollar_Gl = 1;
            btn_dollar_arrow.setVisibility(View.GONE);
            if (hcf && gallon) {
                button_hcf_selected();
                isHcf_Dollar_Gl = 1;
            } else if (!hcf && gallon) {
                button_gallon_selected();
                isHcf_Dollar_Gl = 3;
            } else if (!gallon && hcf) {
                button_hcf_selected();
                isHcf_Dollar_Gl = 1;
            }
            flagCounter++;
        }
        // With HCF hidden but dollars shown, the unit switches to dollars (2).
        if (!hcf) {
            btn_hcf_arrow.setVisibility(View.GONE);
            if (dollar) {
                isHcf_Dollar_Gl = 2;
            } else {
                if (gallon && !dollar) {
                    button_gallon_selected();
                    isHcf_Dollar_Gl = 3;

                } else if (!gallon) {
                    isHcf_Dollar_Gl = 2;
                }
            }
            flagCounter++;
        }
        if (!gallon) {
            btn_gallon_arrow.setVisibility(View.GONE);
            if (dollar) {
                isHcf_Dollar_Gl = 2;
            } else {
                if (hcf && !dollar) {
                    button_hcf_selected();
                    isHcf_Dollar_Gl = 1;

                } else if (!hcf) {
                    isHcf_Dollar_Gl = 2;
                }
            }
            flagCounter++;
        }
        // With two or more of the three units hidden, at most one remains, so the whole unit bar
        // is hidden.
        if (flagCounter > 1) {
            ll_top_buttons.setVisibility(View.GONE);
        }
        // These buttons are detached from their parent, not just hidden. Showing one later means
        // adding it back to the layout. The cast assumes the parent is a ViewGroup.
        if (!monthly) {
            ViewParent v = btn_monthly.getParent();
            ((ViewGroup) v).removeView(btn_monthly);
        }
        if (!hourly) {
            ViewParent v = btn_hourly.getParent();
            ((ViewGroup) v).removeView(btn_hourly);
        }
        if (!daily) {
            ViewParent v = btn_daily.getParent();
            ((ViewGroup) v).removeView(btn_daily);
        }
        if (!seasonal) {
            ViewParent v = btn_seasonal.getParent();
            ((ViewGroup) v).removeView(btn_seasonal);
        }
        // When bimonthly is offered it becomes the starting duration (5), and both the average
        // panel and the projection panel are hidden.
        if (!biMonthly) {
            ViewParent v = btn_bimonthly.getParent();
            ((ViewGroup) v).removeView(btn_bimonthly);
        } else {
            durationBtnSelected = 5;
            btn_bimonthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_bimonthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
            li_usage.setVisibility(View.GONE);
            rel_projected_usage.setVisibility(View.GONE);
        }
        // This must run after the bimonthly block, because it reads durationBtnSelected to keep
        // the projection hidden in bimonthly mode.
        if (DBNew.getFeatureShowStatus("ProjectUsage")) {
            if (durationBtnSelected != 5) {
                rel_projected_usage.setVisibility(View.VISIBLE);
            }
        } else {
            rel_projected_usage.setVisibility(View.GONE);
        }

    }

    /**
     * Only hourly (1) and daily (2) have a weather overlay. Any other duration leaves the switch
     * unchanged. It redraws from the last loaded lists, which stay null until data arrives.
     */
    public void voice_weather_commad_for_switchon() {
        if (durationBtnSelected == 2) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_daily(usagedailydata);
        }
        if (durationBtnSelected == 1) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_hourly(usagehourlydata);
        }
    }


    /**
     * Shows a modal message that can be closed only with its OK button.
     */
    public void alertmessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        // Concatenating with "" turns a null msg into the text "null" instead of throwing.
        builder.setMessage("" + msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }

                );
        AlertDialog alert = builder.create();
        alert.show();
    }
}
