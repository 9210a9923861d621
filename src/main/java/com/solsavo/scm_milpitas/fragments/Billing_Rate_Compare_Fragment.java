/*
 * Shows a bar chart that compares the user's current plan with another plan, month by month. The
 * plan comes in as a JSON string argument. Its id is sent to the rate analysis service, and the
 * reply is split into two lists of RateChartData. setChart then turns those lists into two grouped
 * bar sets on the UI thread. Bar colours come from the ColorHandler entries "CurrentPlan" and
 * "OtherPlan". They are read into two fields by setColorDataset, both when the view is created and
 * again just before drawing. The same two colours fill the two legend views.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.CompareList;
import com.solsavo.scm_milpitas.dataset.RateChartData;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing_Rate_Compare_Fragment extends BaseFragment {

    /**
     * Both stay null until setColorDataset finds a matching entry. They are passed to
     * Color.parseColor in compareMeBarChartData.
     */
    String currentPlanColor = null,otherPlanColor = null;
    private ColorHandler commonSingleton;
    TextView txtSelectedPlan;
    CompareList compare;
    LinearLayout li_chartlayout;
    BarChart rate_analysis_mpchart;
    /**
     * Filled by the response callback and read by setChart. Entry i of each list is shown at x
     * position i.
     */
    ArrayList<RateChartData> firstList,secondList;
    CreateRequestApi apiRequest;
    View view_legend1,view_legend2;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayout must run first, because initalize and the return value both use mainView.
        setLayout(inflater, container, R.layout.fragment_rate_compare);
        setDefaultVariables();
        initalize();
        // If the shared colour list fails validateArrayList, a load is started. setColorDataset
        // runs here and again in setChart, so colours that arrive after this point are still used
        // when the chart is drawn.
        commonSingleton = ColorHandler.getInstance();
        if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet()))
            commonSingleton.getChartColorAsync(getActivity());
        setColorDataset();
        return mainView;

    }

    /**
     * Finds the chart and legend views and builds the CompareList from the "compareObject"
     * argument. It then starts the rate request, whose reply goes to the response field below.
     */
    private void initalize() {
        try {

            txtSelectedPlan = (TextView) mainView.findViewById(R.id.txtSelectedPlan);
            li_chartlayout = (LinearLayout) mainView.findViewById(R.id.li_chartlayout);

            rate_analysis_mpchart = (BarChart) mainView.findViewById(R.id.rate_analysis_mpchart);

            view_legend1 = mainView.findViewById(R.id.view_legend1);
            view_legend2 = mainView.findViewById(R.id.view_legend2);


            // The argument holds a JSON object as text. Its plan name heads the screen and its
            // plan id is sent with the request.
            compare = new CompareList(new JSONObject(String.valueOf(getArguments().getString("compareObject"))));
            txtSelectedPlan.setText(compare.getPlanName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // IsCompare is sent as "1". The account number and session code are read from shared
        // preferences.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("PlanId", compare.getPlanId())
                .addParams("SessionCode", sharedpref.loadPreferences("sessioncode"))
                .addParams("IsCompare", "1")
                .addEncType()
                .addEncQueryAndBuild(response);
        // The dialog is shown before runApi so it is visible while the call is in flight.
        apiRequest.showDialog();
        apiRequest.runApi(Constant.BASE_URLlocal + "UserBilling.svc/GetRateAnalysisMob");

        // set All Text to Particular variables

        globalvariables.findAlltexts(mainView);

    }


    /**
     * Parses the service reply into firstList and secondList, then hands drawing to setChart.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {

            // A null reply does nothing: no chart is drawn and no alert is shown.
            if (response != null) {


                try {
                    // The text under "GetRateAnalysisMobResult" is itself JSON and is parsed into
                    // an object here.
                    JSONObject plan =new JSONObject(apiRequest.parseResponse(response, "GetRateAnalysisMobResult"));
                    JSONArray planrates =plan.optJSONArray("json1");

                    // json1 holds two arrays: index 0 fills firstList, which is drawn in the
                    // current plan colour, and index 1 fills secondList, drawn in the other plan
                    // colour. A missing json1 or a missing second array throws and ends in the
                    // catch below, so no chart is drawn and a message is shown.
                    JSONArray firstjsonarray = planrates.optJSONArray(0);
                    JSONArray secondjsonarray = planrates.optJSONArray(1);

                    // The lists are sized to the array lengths. Each element becomes one
                    // RateChartData in array order.
                    firstList = new ArrayList<>(firstjsonarray.length());
                    secondList = new ArrayList<>(secondjsonarray.length());

                    for (int i = 0; i < firstjsonarray.length(); i++) {
                        firstList.add(new RateChartData(firstjsonarray.optJSONObject(i)));
                    }

                    for (int i = 0; i < secondjsonarray.length(); i++) {
                        secondList.add(new RateChartData(secondjsonarray.optJSONObject(i)));
                    }

                    // The chart views are only changed on the UI thread, so setChart is posted
                    // there instead of being called directly.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setChart();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity is null once the fragment is detached, and then the alert is
                    // skipped. The alert texts are looked up in DBNew for languageCode.
                    if (getActivity() != null) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                }
            }
        }

        @Override
        public void getErrorResponse(int requestCode, String errorMessage) {

        }
    };

    /**
     * Converts each consumed string to a float, sets the left axis range from the largest value
     * across both plans, and styles the axes. It then builds and sets the grouped bar data and
     * starts the animations.
     */
    private void setChart() {

        try {
            // Rereads the colours in case they arrived after onCreateView.
            setColorDataset();


            List<double[]> values = new ArrayList<>();
            double[] currentarray = new double[firstList.size()];
            double[] otherplanarray = new double[secondList.size()];

            List<Float> currentvalues = new ArrayList();
            List<Float> otherplanvalues = new ArrayList();

            for (int i = 0; i < firstList.size(); i++) {
                // Blank consumed values are added as zero, so currentvalues keeps one position
                // per entry of firstList, matching the x labels.
                if(!firstList.get(i).getConsumed().equalsIgnoreCase("")){
                    currentvalues.add(Float.parseFloat(firstList.get(i).getConsumed()));
                    currentarray[i] = Double.parseDouble(firstList.get(i).getConsumed());

                    System.out.println("current value : "+firstList.get(i).getConsumed());
                } else {
                    currentvalues.add(0f);
                }

            }

            // Same rule as for firstList: a blank consumed value becomes 0, so otherplanvalues has
            // one value per entry of secondList.
            for (int i = 0; i < secondList.size(); i++) {

                if(!secondList.get(i).getConsumed().equalsIgnoreCase("")){
                    otherplanvalues.add(Float.parseFloat(secondList.get(i).getConsumed()));
                    otherplanarray[i] = Double.parseDouble(secondList.get(i).getConsumed());

                    System.out.println("previous value : "+secondList.get(i).getConsumed());
                } else {
                    otherplanvalues.add(0f);
                }
            }

            values.add(currentarray);
            values.add(otherplanarray);



            // Both lists need at least one entry, because Collections.max and min throw
            // on an empty list.
            float maxvaluecurrentchart = Collections.max(currentvalues);
            float maxvaluepreviouschart = Collections.max(otherplanvalues);

            float minvaluecurrentchart = Collections.min(currentvalues);
            float minvaluepreviouschart = Collections.min(otherplanvalues);

            // For example, a current plan maximum of 150 and an other plan maximum of 200 give
            // 200. That value sets the axis top below.
            float wholemaxvalue = Math.max(maxvaluecurrentchart,maxvaluepreviouschart);
            float wholeminvalue = Math.min(minvaluecurrentchart,minvaluepreviouschart);



            rate_analysis_mpchart.setDrawValueAboveBar(true);
            rate_analysis_mpchart.setDescription("");
            rate_analysis_mpchart.setPinchZoom(false);
            rate_analysis_mpchart.setDrawGridBackground(false);
            // The built-in legend is off. view_legend1 and view_legend2, coloured in
            // compareMeBarChartData, serve as the legend instead.
            rate_analysis_mpchart.getLegend().setEnabled(false);

            // Both data sets depend on the left axis, so the right axis is hidden.
            YAxis rightAxis = rate_analysis_mpchart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setEnabled(false);


            YAxis leftAxis = rate_analysis_mpchart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(false);
            // Leaves 10% headroom above the tallest bar; a largest value of 200 gives an axis top
            // of 220. The bottom is zero.
            leftAxis.setAxisMaxValue((float) (wholemaxvalue*1.10));
            leftAxis.setAxisMinValue(0f);

            XAxis xAxis = rate_analysis_mpchart.getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            // Labels are taken from firstList only, one per entry. Each entry's MOD value goes
            // through setMonth.
            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < firstList.size(); i++) {
                xVals.add(i, "" + setMonth(firstList.get(i).getMOD()));
            }

            BarData d = compareMeBarChartData(currentvalues, otherplanvalues, xVals,"",currentPlanColor,otherPlanColor);
            rate_analysis_mpchart.setData(d);
            rate_analysis_mpchart.invalidate();

            // At most the resource count of x positions is visible at once. With more months, the
            // chart scrolls sideways.
            rate_analysis_mpchart.setVisibleXRange(0f, getResources().getInteger(R.dimen.comparespendingbarnumber));
            rate_analysis_mpchart.animateY(2500);
            rate_analysis_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the two value lists into two bar sets: set1 in colorSet1 and set2 in colorSet2,
     * grouped per x label. It also colours the two legend views. d is assigned only at the end, so
     * if any step throws, for example Color.parseColor on a colour it cannot read, the method
     * returns null.
     */
    public BarData compareMeBarChartData(List<Float> currentvalues, List<Float> otherplanvalues, ArrayList<String> xVals, String ylabel, String colorSet1, String colorSet2) {
        BarData d = null;

        try {

            // A null Float becomes NaN, which the loop below plots as 0. For example, [12.5, null,
            // 0] gives entries (12.5 at 0), (0 at 1) and (0 at 2).
            float[] floatArray = new float[currentvalues.size()];
            for (int i = 0; i < currentvalues.size(); ++i) {
                Float f = currentvalues.get(i);
                floatArray[i] = (f != null ? f : Float.NaN); // Or whatever default you want.
            }
            ArrayList<BarEntry> yVals1 = new ArrayList();


            for (int i = 0; i < floatArray.length; i++) {
                // A zero, negative or NaN value is plotted as a bar of 0 at the same index, so
                // every position keeps an entry.
                if (floatArray[i] > 0) {
                    float usagevalue = floatArray[i];
                    if (usagevalue > (float) 0) {
                        yVals1.add(new BarEntry(usagevalue, i));
                    }
                } else {
                    yVals1.add(new BarEntry(0, i));
                }
            }

            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setDrawValues(true);
            set1.setValueTextSize(10);
            set1.setColor(Color.parseColor(colorSet1));

            float[] floatArray2 = new float[otherplanvalues.size()];
            for (int i = 0; i < otherplanvalues.size(); ++i) {
                Float f2 = otherplanvalues.get(i);
                floatArray2[i] = (f2 != null ? f2 : Float.NaN); // Or whatever default you want.
            }
            ArrayList<BarEntry> yVals2 = new ArrayList();
            // Same rule as yVals1: any value that is not above zero gives a bar of 0 at its index.
            for (int i = 0; i < floatArray2.length; i++) {
                if (floatArray2[i] > 0) {
                    float usagevalue2 = floatArray2[i];
                    if (usagevalue2 > (float) 0) {
                        yVals2.add(new BarEntry(usagevalue2, i));
                    }
                } else {
                    yVals2.add(new BarEntry(0, i));
                }
            }

            // ylabel is the label of the second set. setChart passes an empty string.
            BarDataSet set2 = new BarDataSet(yVals2, ylabel);
            set2.setColor(Color.parseColor(colorSet2));
            set2.setDrawValues(true);
            set2.setHighLightColor(Color.rgb(244, 117, 117));


            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            // set1 is added first, so in each group the current plan bar comes before the other
            // plan bar.
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            dataSets.add(set2);

            view_legend1.setBackgroundColor(Color.parseColor(colorSet1));
            view_legend2.setBackgroundColor(Color.parseColor(colorSet2));


            d = new BarData(xVals, dataSets);
            // Adds space between each month's pair of bars.
            d.setGroupSpace(80f);
            d.setValueTextSize(10);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Pairs firstList and secondList by index, so secondList is read up to firstList's size. Any
     * exception ends the loop, and the entries added so far are kept.
     */
    private BarData generateBarData(ArrayList<String> xVals) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        try {

            for (int index = 0; index < firstList.size(); index++) {
                // Each entry's value is 0f, and its x index is the consumed amount rounded to the
                // nearest whole number.
                entries1.add(new BarEntry(0f, Math.round(Float.parseFloat(firstList.get(index).getConsumed()))));
                entries2.add(new BarEntry(0f, Math.round(Float.parseFloat(secondList.get(index).getConsumed()))));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        BarDataSet set1 = new BarDataSet(entries1, "Bar 1");
        set1.setColor(Color.rgb(60, 220, 78));
        set1.setValueTextColor(Color.rgb(60, 220, 78));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set2 = new BarDataSet(entries2, "");
        set2.setStackLabels(new String[]{"Stack 1", "Stack 2"});
        set2.setColors(new int[]{Color.rgb(61, 165, 255), Color.rgb(23, 197, 255)});
        set2.setValueTextColor(Color.rgb(61, 165, 255));
        set2.setValueTextSize(10f);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        // Only set2 goes into the returned BarData, under the given x labels.
        BarData d = new BarData(xVals, set2);


        return d;
    }

    /**
     * Scans every colour entry and compares options without regard to case. If an option appears
     * twice, the later entry wins. If the list fails validation, both fields keep their earlier
     * values.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton.getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(arrayChartColorDataSet)) {
            for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
                ChartColorDataset chartColorDataset = arrayChartColorDataSet.get(i);
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("CurrentPlan")){
                    currentPlanColor = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("OtherPlan")){
                    otherPlanColor = chartColorDataset.getConfigValue();
                }
            }
        }
    }



    //Set label for chart values
    public String setMonth(String BillingMonthAndDate1) {
        // Turns a month value into its label. A value matches if it contains an English
        // three-letter month name or equals the month number exactly. Months are tried from
        // January to December and the first match wins. For example, "10" does not equal "1", so
        // it falls through to the October branch and gets the ML_SvngLdr_LstItem_10 label. A value
        // that matches no month is returned unchanged.
        try {

            if (BillingMonthAndDate1.contains("Jan") || BillingMonthAndDate1.equalsIgnoreCase("1")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);//"Jan";
            } else if (BillingMonthAndDate1.contains("Feb") || BillingMonthAndDate1.equalsIgnoreCase("2")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);//"Feb";
            } else if (BillingMonthAndDate1.contains("Mar") || BillingMonthAndDate1.equalsIgnoreCase("3")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);//"Mar";
            } else if (BillingMonthAndDate1.contains("Apr") || BillingMonthAndDate1.equalsIgnoreCase("4")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);//"Apr";
            } else if (BillingMonthAndDate1.contains("May") || BillingMonthAndDate1.equalsIgnoreCase("5")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_Month_May", languageCode);//"May";
            } else if (BillingMonthAndDate1.contains("Jun") || BillingMonthAndDate1.equalsIgnoreCase("6")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);//"Jun";
            } else if (BillingMonthAndDate1.contains("Jul") || BillingMonthAndDate1.equalsIgnoreCase("7")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);//"Jul";
            } else if (BillingMonthAndDate1.contains("Aug") || BillingMonthAndDate1.equalsIgnoreCase("8")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);//"Aug";
            } else if (BillingMonthAndDate1.contains("Sep") || BillingMonthAndDate1.equalsIgnoreCase("9")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);//"Sep";
            } else if (BillingMonthAndDate1.contains("Oct") || BillingMonthAndDate1.equalsIgnoreCase("10")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);//"Oct";
            } else if (BillingMonthAndDate1.contains("Nov") || BillingMonthAndDate1.equalsIgnoreCase("11")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);//"Nov";
            } else if (BillingMonthAndDate1.contains("Dec") || BillingMonthAndDate1.equalsIgnoreCase("12")) {
                BillingMonthAndDate1 = DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);//"Dec";
            }
        } catch (Exception e) {
            // If a lookup throws, the assignment does not happen, so the input string is returned
            // as it was.
            e.printStackTrace();
        }

        return BillingMonthAndDate1;
    }

}
