package com.solsavo.scm_milpitas.fragments;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Water usage screen. It lets the user pick a meter, shows hourly, daily or seasonal buttons based
 * on AMI status, and draws usage, allocation and colour-band legends on a combined chart.
 */
public class Usage_Water_Fragment extends Fragment {
    public TextView btn_hourly, btn_daily, btn_seasonal;
    private static int position = 0;
    double[] floatArray1, floatArray2, floatArray3;
    GlobalAccess globalvariables;
    String[] urltobitmap;
    String languageCode;
    RelativeLayout li_buttonslayout;

    ProgressDialog progressdialog;
    LinearLayout usagelegendlayout;
    /**
     * Set to 2, this suppresses the range legend in showrangelegend.
     */
    int isHcf_Dollar_Gl = 1;
    /**
     * Set to 1, this also suppresses the range legend.
     */
    int durationBtnSelected = 1;
    private Boolean isAmi = false, isNonAmi = false;
    DBHelper DBNew = null;
    /**
     * An empty string means all meters are selected.
     */
    private String mStrSelectedMeterNumber = "";
    private Boolean isMeterAmi = false;
    private String[] multiMeterName;
    private Boolean allocation = true;
    private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    private String low_usage = null, high_usage = null, medium_usage = null, waterAllocationColor = null;
    private ColorHandler commonSingleton;
    private CombinedChart water_usage_mpchart;

    /**
     * Option names match case-insensitively. When an option repeats, its last value wins. Options
     * that never appear leave their colour null.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton.getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(arrayChartColorDataSet)) {
            for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
                ChartColorDataset chartColorDataset = arrayChartColorDataSet.get(i);

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("High")) {
                    high_usage = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Low")) {
                    low_usage = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid")) {
                    medium_usage = chartColorDataset.getConfigValue();
                }

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("WaterAllocation")) {
                    waterAllocationColor = chartColorDataset.getConfigValue();
                }
            }
        }
    }

    public void showMultiMeterDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title

            builder.setTitle(DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
                    // Specify the list array, the item selected by default
                    // and the listener through which to receive callbacks when
                    // items are selected
                    .setSingleChoiceItems(multiMeterName, position,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // position is static, so every instance preselects the last
                                    // chosen meter. The selected meter and its AMI flag update on
                                    // tap, before OK is pressed. Cancel only closes the dialog and
                                    // leaves these fields as tapped.
                                    position = id;
                                    mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();

                                    // An empty meter number stands for all meters. The rest of the
                                    // class treats "" and the localized "All" label the same way.
                                    if (mStrSelectedMeterNumber.equalsIgnoreCase("All")) {
                                        mStrSelectedMeterNumber = "";
                                    }
                                    isMeterAmi = arrListMultiMeter.get(id).getAmi();
                                }
                            })
                            // Set the action buttons
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    // The water data is reloaded only on OK, using the meter
                                    // fields set by the last tap.
                                    callWaterAsynkTask();
                                }
                            })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callMultiMeterAsynkTask() {
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                MultiMeterTask multimeter = new MultiMeterTask();
                multimeter.execute();
            } else {
                // Without a network the progress dialog is cancelled and a network alert is shown
                // instead of starting the task.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // To call Water AsyncTask
    private void callWaterAsynkTask() {
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                CallWaterWebServiceTask waterTask = new CallWaterWebServiceTask();
                // The task gets the hosting activity before execute(). It is null if the fragment
                // is not attached.
                waterTask.applicationContext = this.getActivity();
                waterTask.execute();
            } else {
                // Same offline handling as the multi-meter task: the progress dialog is cancelled
                // and an alert is shown instead of fetching data.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // To show and hide bottom button
    private void showAndHideBottomButton() {
        try {
            // The seasonal button follows the "Water.Seasonal" feature flag, independent of meter
            // type.
            if (DBNew.getFeatureShowStatus("Water.Seasonal")) {
                btn_seasonal.setVisibility(View.VISIBLE);
            } else {
                btn_seasonal.setVisibility(View.GONE);
            }

            // Hourly and daily stay hidden for a single non-AMI meter. In the all-meters view they
            // also stay hidden when any non-AMI meter is present. They show for a single AMI
            // meter, for all meters when only AMI meters exist, and when neither isAmi nor
            // isNonAmi is set.
            if (!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode)) && !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else if (isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else if (isAmi && !isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);
            } else if (!isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(
                    DBNew.getLabelText(getString(R.string.Usage_All), languageCode))
                    || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
                btn_hourly.setVisibility(View.GONE);
                btn_daily.setVisibility(View.GONE);
            } else {
                btn_hourly.setVisibility(View.VISIBLE);
                btn_daily.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text between the first and second '/', e.g. "10/15/2020" gives "15". Input
     * without a '/' throws ArrayIndexOutOfBoundsException.
     */
    public String getSubStr(String str) {
        String[] splits = str.split("/");
        return splits[1];
    }

    // Compare method
    public static boolean compare(double d, double e) {
        // Inclusive: equal values count as within the limit.
        return d <= e;
    }

    //LineChart
    private LineData generateAllocationLineData(List<Float> temp_array, String yLabel) {
        List<Float> allocationvalues = new ArrayList<Float>();
        for (int i = 0; i < temp_array.size(); i++) {
            allocationvalues.add(temp_array.get(i));
        }

        float[] floatArray = new float[allocationvalues.size()];
        for (int i = 0; i < temp_array.size(); i++) {
            Float f = allocationvalues.get(i);
            floatArray[i] = (f != null ? f : Float.NaN);
        }

        Legend l = water_usage_mpchart.getLegend();
        l.setEnabled(false);

        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < floatArray.length; i++) {
            // Same placeholder rule as the usage line: null becomes NaN, and NaN or a non-positive
            // value becomes a -1 entry at the same index.
            if (floatArray[i] > 0) {
                float usagevalue = Float.parseFloat(temp_array.get(i).toString());
                if (usagevalue > 0) {
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                yVals1.add(new Entry(-1, i));
            }
        }

        LineDataSet set1 = new LineDataSet(yVals1, yLabel);
        set1.setLineWidth(2.0f);
        set1.setColor(getResources().getColor(R.color.apptheme_primary_color));
        set1.setCircleColor(getResources().getColor(R.color.apptheme_primary_color));
        set1.setCircleSize(4f);
        set1.setFillColor(getResources().getColor(R.color.apptheme_primary_color));
        set1.setDrawValues(true);
        // Values stay enabled but with a text size of 0, so no labels show on the allocation line.
        set1.setValueTextSize(0f);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set1);
        return d;
    }

    private LineData generateAllocationAndWeatherLineData(List<Float> temp_array, List<Float> allocation_array, ArrayList<String> xVals, String yLabel) {

        LineData d = null;
        try {
            List<Float> totalvalues = new ArrayList<Float>();

            DecimalFormat df = new DecimalFormat("#0.00");

            for (int i = 0; i < temp_array.size(); i++) {
                totalvalues.add(temp_array.get(i));
            }

            float[] floatTotalArray = new float[totalvalues.size()];
            for (int i = 0; i < temp_array.size(); i++) {
                Float fl = totalvalues.get(i);
                floatTotalArray[i] = (fl != null ? fl : Float.NaN);
            }

            Legend l = water_usage_mpchart.getLegend();
            l.setEnabled(false);

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            for (int i = 0; i < floatTotalArray.length; i++) {
                // NaN (from a null value) and values of 0 or less fail this test and become a -1
                // placeholder. This keeps one entry per x index. A positive value that rounds to
                // 0.00 is dropped and leaves a gap.
                if (floatTotalArray[i] > 0) {
                    // Rounds to two decimals before plotting, e.g. 3.14159 becomes "3.14" and then
                    // 3.14f. A NumberFormatException here or below is caught, and the method then
                    // returns null.
                    float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));

                    if (usagevalue > 0) {
                        Entry e = new Entry(usagevalue, i);

                        // A missing or short urltobitmap only loses the icon for that point. The
                        // exception is caught per entry, so the point is still plotted.
                        try {
                            e.setAnnotationIcon(urltobitmap[i]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        yVals1.add(e);
                    }
                } else {
                    yVals1.add(new Entry(-1, i));
                }
            }

            LineDataSet set1 = new LineDataSet(yVals1, yLabel);
            set1.setColor(Color.rgb(0, 0, 0));
            set1.setLineWidth(1f);
            set1.setAnnotationIcons(urltobitmap);
            set1.setCircleColor(Color.rgb(100, 100, 255));
            set1.setCircleSize(3f);
            set1.setFillColor(Color.rgb(100, 100, 255));
            set1.setDrawValues(true);
            set1.setValueTextSize(6f);
            set1.setValueFormatter(new MyValueFormatter());
            // Usage is drawn against the right axis and the allocation line against the left, so
            // the two series scale independently.
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

            LineDataSet set2 = null;
            // set2 is built and added only when allocation is true. The two checks must stay in
            // step, or a null data set would be added.
            if (allocation) {
                List<Float> allocationvalues = new ArrayList<Float>();
                for (int i = 0; i < allocation_array.size(); i++) {
                    allocationvalues.add(allocation_array.get(i));
                }

                float[] floatArray = new float[allocationvalues.size()];
                for (int i = 0; i < allocation_array.size(); i++) {
                    Float f = allocationvalues.get(i);
                    floatArray[i] = (f != null ? f : Float.NaN);
                }

                ArrayList<Entry> yVals2 = new ArrayList<Entry>();
                for (int i = 0; i < floatArray.length; i++) {
                    if (floatArray[i] > 0) {
                        float usagevalue = Float.parseFloat(allocation_array.get(i).toString());
                        if (usagevalue > 0) {
                            yVals2.add(new Entry(usagevalue, i));
                        }
                    } else {
                        yVals2.add(new Entry(-1, i));
                    }
                }

                set2 = new LineDataSet(yVals2, yLabel);
                set2.setLineWidth(2.0f);
                set2.setColor(getResources().getColor(R.color.apptheme_primary_color));
                set2.setCircleColor(getResources().getColor(R.color.apptheme_primary_color));
                set2.setCircleSize(4f);
                set2.setFillColor(getResources().getColor(R.color.apptheme_primary_color));
                set2.setValueTextSize(0f);
                set2.setValueFormatter(new MyValueFormatter());
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            if (allocation) {
                dataSets.add(set2);
            }

            d = new LineData(xVals, dataSets);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return d;
    }

    public void usagearray(double[] floatArray, double max1, double max2) {

        System.out.println("array length : " + floatArray.length);

        try {
            List<Double> floatList1 = new ArrayList<Double>();
            List<Double> floatList2 = new ArrayList<Double>();
            List<Double> floatList3 = new ArrayList<Double>();
            Double d1 = (double) 0, d2 = (double) 0, d3 = (double) 0;

            // Splits each reading into three index-aligned bands: up to max1 goes to floatArray1,
            // above max1 up to max2 to floatArray2, above max2 to floatArray3, with 0 in the other
            // two. For example {-1, 5, 12, 30} with max1=10 and max2=20 gives {0,5,0,0},
            // {0,0,12,0} and {0,0,0,30}.
            for (int i = 0; i < floatArray.length; i++) {

                // A negative reading puts a zero in every band so the three arrays keep one slot
                // per input. A NaN reading matches no branch and adds nothing, so the output is
                // then shorter than the input.
                if (floatArray[i] < 0) {
                    floatList1.add(d1);
                    floatList2.add(d2);
                    floatList3.add(d3);
                }

                if (floatArray[i] >= 0 && floatArray[i] <= max1) {
                    floatList1.add(floatArray[i]);
                    floatList2.add(d2);
                    floatList3.add(d3);
                } else if (floatArray[i] > max1 && floatArray[i] <= max2) {
                    floatList1.add(d1);
                    floatList2.add(floatArray[i]);
                    floatList3.add(d3);
                } else if (floatArray[i] > max2) {
                    floatList1.add(d1);
                    floatList2.add(d2);
                    floatList3.add(floatArray[i]);
                }
            }

            floatArray1 = new double[floatList1.size()];
            for (int i = 0; i < floatList1.size(); i++) {
                Double f = floatList1.get(i);
                floatArray1[i] = (f != null ? f : Double.NaN);
            }

            floatArray2 = new double[floatList2.size()];
            for (int i = 0; i < floatList2.size(); i++) {
                Double f = floatList2.get(i);
                floatArray2[i] = (f != null ? f : Double.NaN);
            }

            floatArray3 = new double[floatList3.size()];
            for (int i = 0; i < floatList3.size(); i++) {
                Double f = floatList3.get(i);
                floatArray3[i] = (f != null ? f : Double.NaN);
            }

            System.out.println("array1 length : " + floatArray1.length);
            System.out.println("array2 length : " + floatArray2.length);
            System.out.println("array3 length : " + floatArray3.length);

            // Bounded by floatList3 alone, which relies on all three lists having the same length.
            for (int i = 0; i < floatList3.size(); i++) {
                System.out.println("array1 :" + floatArray1[i]);
                System.out.println("array2 :" + floatArray2[i]);
                System.out.println("array3 :" + floatArray3[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showrangelegend() {
        usagelegendlayout.removeAllViews();
        ArrayList<String> rangeusage = new ArrayList<String>();
        ArrayList<Integer> rangecolor = new ArrayList<Integer>();

        // With isHcf_Dollar_Gl == 2 or durationBtnSelected == 1 no labels are added, so the legend
        // stays empty after removeAllViews.
        if ((isHcf_Dollar_Gl == 2) || (durationBtnSelected == 1)) {

        } else {
            li_buttonslayout.setVisibility(View.VISIBLE);
            // The "Usage" label is paired with the low_usage colour.
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));
            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));
            // Color.parseColor throws on null or malformed input, which happens when
            // setColorDataset found no matching option.
            try {
                rangecolor.add(Color.parseColor(low_usage));
                rangecolor.add(Color.parseColor(high_usage));
            } catch (Exception e) {
                e.printStackTrace();
            }

            rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_WaterAllocation), languageCode));
            try {
                rangecolor.add(Color.parseColor(waterAllocationColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // rangecolor is read by the same index as rangeusage. Every colour above must parse, or
        // rangecolor.get(i) runs past its end.
        for (int i = 0; i < rangeusage.size(); i++) {

            LinearLayout llout = new LinearLayout(getActivity());
            llout.setOrientation(LinearLayout.HORIZONTAL);
            llout.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    Constant.getPixels(1, 30));
            paramsll.gravity = Gravity.CENTER;
            llout.setLayoutParams(paramsll);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Constant.getPixels(1, 12), Constant.getPixels(1, 12));
            params.leftMargin = Constant.getPixels(1, 8);
            GradientDrawable shape = (GradientDrawable) (getResources()
                    .getDrawable(R.drawable.circle));
            shape.setColor(rangecolor.get(i));
            ImageView iv = new ImageView(getActivity());
            iv.setBackgroundDrawable(shape);
            iv.setLayoutParams(params);
            llout.addView(iv);

            LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramstv.leftMargin = Constant.getPixels(1, getResources().getDimension(R.dimen.usage_range_margin_left));
            paramstv.rightMargin = Constant.getPixels(1, getResources().getDimension(R.dimen.usage_range_margin_right));
            TextView textview = new TextView(getActivity());
            textview.setLayoutParams(paramstv);
            textview.setTextColor(getResources().getColor(
                    R.color.gray_holo_dark));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
                    .getDimension(R.dimen.usage_range_text_size));
            textview.setText(rangeusage.get(i));
            llout.addView(textview);
            usagelegendlayout.addView(llout);
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. Scaling uses the system display metrics rather than
     * the activity's resources.
     */
    int getPixels(int unit, float size) {
        Resources r = Resources.getSystem();
        int px = (int) TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        return px;
    }

}
