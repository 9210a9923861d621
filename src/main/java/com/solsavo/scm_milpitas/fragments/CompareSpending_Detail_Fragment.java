/*
 * Loads one utility's compare-spending data and its usage ranges in the background, then charts
 * monthly consumption as grouped bars. onCreateView reads the utility from the arguments, shows
 * only the comparison tabs whose features are enabled, picks the first of them, and starts
 * CompareSpendingTask when a network connection is available. The task fetches the comparison text
 * and the range list off the main thread. Its onPostExecute stores the range thresholds in static
 * fields, parses the text into four series and calls drawChart. After that, each tab tap only
 * changes compareMode and redraws from the series already parsed, without fetching again.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.CompareSpendingHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.CompareSpendingDataSet;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Compare spending for one utility, the "TabSelected" argument ("Power", "Water" or "Gas"). It
 * charts this year's monthly consumption against last year (Compare me), the zip code average
 * (Compare zip), the utility average (Compare utility) or all of them (Compare all), from the
 * CompareSpending service of that utility. It also reads the monthly usage ranges (GetPowerRangeMob)
 * into the static thresholds that the usage screens colour their bars with.
 */
public class CompareSpending_Detail_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Monthly low and high usage ranges, in kWh and in dollars, from the latest load.
     */
    public static double monthlylowrangekwh = 0.0;
    /**
     * These values persist between screens and stay at 0.0 until a matching range arrives. A load
     * that lacks one kind of range leaves that pair unchanged.
     */
    public static double monthlyhighrangekwh = 0.0;
    public static double monthlylowrangedollar = 0.0;
    public static double monthlyhighrangedollar = 0.0;

    /**
     * These are the four comparison tabs, and onClick tells them apart by object identity.
     */
    public TextView tv_compareme, tv_comparezip, tv_compareutility, tv_compareall;
    TextView tv_modulename, tv_editmode, tv_nodata;
    BarChart mChart;

    SharedprefStorage sharedpref;
    /**
     * DBNew supplies the translated labels and the feature switches.
     */
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    String languageCode;
    /**
     * Any value other than "Water" or "Gas", ignoring case, is treated as power.
     */
    String tabSelected = "Power";
    /**
     * The comparison shown: "me", "zip", "utility" or "all".
     */
    String compareMode = "me";

    /**
     * These hold this year's months, last year's months, the utility average and the zip code
     * average. They stay null until a non-empty reply is parsed. The length of currentList decides
     * how many months are charted.
     */
    ArrayList<CompareSpendingDataSet> currentList, previousList, utilityList, zipList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comparespending_detail, container, false);
        // The setup has its own try, so a failure here still lets the views be found below. Later
        // uses of these fields would then fail into the second catch.
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle args = getArguments();
            // A missing argument bundle, or one without "TabSelected", keeps the power default.
            if (args != null && args.getString("TabSelected") != null) {
                tabSelected = args.getString("TabSelected");
            }
            tv_compareme = (TextView) view.findViewById(R.id.tv_compareme);
            tv_comparezip = (TextView) view.findViewById(R.id.tv_comparezip);
            tv_compareutility = (TextView) view.findViewById(R.id.tv_compareutility);
            tv_compareall = (TextView) view.findViewById(R.id.tv_compareall);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            mChart = (BarChart) view.findViewById(R.id.chart1);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            if (tabSelected.equalsIgnoreCase("Water")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Compare_Water), languageCode));
            } else if (tabSelected.equalsIgnoreCase("Gas")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Compare_Gas), languageCode));
            } else {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Compare_Power), languageCode));
            }
            tv_compareme.setText(DBNew.getLabelText(getString(R.string.Compare_Me), languageCode));
            tv_comparezip.setText(DBNew.getLabelText(getString(R.string.Compare_Zip), languageCode));
            tv_compareutility.setText(DBNew.getLabelText(getString(R.string.Compare_Utility), languageCode));
            tv_compareall.setText(DBNew.getLabelText(getString(R.string.Compare_All), languageCode));

            // Each comparison is offered only when its feature is on.
            tv_compareme.setVisibility(DBNew.getFeatureShowStatus("Compare.Me") ? View.VISIBLE : View.GONE);
            tv_comparezip.setVisibility(DBNew.getFeatureShowStatus("Compare.Zip") ? View.VISIBLE : View.GONE);
            tv_compareutility.setVisibility(DBNew.getFeatureShowStatus("Compare.Utility") ? View.VISIBLE : View.GONE);
            tv_compareall.setVisibility(DBNew.getFeatureShowStatus("Compare.All") ? View.VISIBLE : View.GONE);
            // The first comparison on offer is shown first.
            if (tv_compareme.getVisibility() == View.VISIBLE) {
                // If no tab is enabled, compareMode keeps its "me" default, and the chart still
                // shows this year against last year.
                compareMode = "me";
            } else if (tv_comparezip.getVisibility() == View.VISIBLE) {
                compareMode = "zip";
            } else if (tv_compareutility.getVisibility() == View.VISIBLE) {
                compareMode = "utility";
            } else if (tv_compareall.getVisibility() == View.VISIBLE) {
                compareMode = "all";
            }

            tv_compareme.setOnClickListener(this);
            tv_comparezip.setOnClickListener(this);
            tv_compareutility.setOnClickListener(this);
            tv_compareall.setOnClickListener(this);
            // The tabs are coloured before any data arrives, so the selection is visible while
            // loading.
            highlightTab();

            // Without a connection no task runs. currentList then stays null and drawChart is
            // never called, so the chart stays empty.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                CompareSpendingTask task = new CompareSpendingTask();
                // The task uses this activity as the context for its progress dialog.
                task.applicationContext = getActivity();
                task.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // A click on any other view keeps the current mode but still redraws the chart.
        if (v == tv_compareme) {
            compareMode = "me";
        } else if (v == tv_comparezip) {
            compareMode = "zip";
        } else if (v == tv_compareutility) {
            compareMode = "utility";
        } else if (v == tv_compareall) {
            compareMode = "all";
        }
        highlightTab();
        // Redraws from the series already in memory, and no new request is made.
        drawChart();
    }

    private void highlightTab() {
        int primary = getResources().getColor(R.color.apptheme_primary_color);
        // Tabs and modes are paired by position, so these two arrays must stay in the same order.
        TextView[] tabs = {tv_compareme, tv_comparezip, tv_compareutility, tv_compareall};
        String[] modes = {"me", "zip", "utility", "all"};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = modes[i].equals(compareMode);
            tabs[i].setBackgroundColor(selected ? primary : Color.WHITE);
            tabs[i].setTextColor(selected ? Color.WHITE : primary);
        }
    }

    /**
     * Consumption text that fails to parse, including a null value, is charted as 0 instead of
     * dropping the month.
     */
    private static float consumed(CompareSpendingDataSet row) {
        try {
            return Float.parseFloat(row.getConsumed());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * One bar set per series of the chosen comparison, over the months of this year's series.
     */
    private BarDataSet series(ArrayList<CompareSpendingDataSet> rows, int months, String label, int color) {
        // Exactly `months` entries are made, so every set lines up with this year's labels. A
        // shorter or null series is padded with zeros, and a longer one is cut off. For example,
        // with 12 current months and 10 zip rows, months 11 and 12 of the zip set are 0.
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < months; i++) {
            float value = (rows != null && i < rows.size()) ? consumed(rows.get(i)) : 0f;
            entries.add(new BarEntry(value, i));
        }
        BarDataSet set = new BarDataSet(entries, label);
        set.setColor(color);
        set.setValueFormatter(new MyValueFormatter());
        return set;
    }

    private void drawChart() {
        try {
            // Without this year's data there is nothing to chart in any mode, so the chart is
            // cleared and the message is shown.
            if (currentList == null || currentList.size() == 0) {
                mChart.clear();
                tv_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode));
                return;
            }
            tv_nodata.setVisibility(View.GONE);
            int months = currentList.size();
            ArrayList<String> xVals = new ArrayList<String>();
            for (CompareSpendingDataSet row : currentList) {
                // The month labels come only from this year's rows.
                xVals.add(row.getMOD());
            }
            ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
            // This year's series is always the first set. Each mode adds its comparison sets after
            // it, and "all" adds all three.
            sets.add(series(currentList, months, DBNew.getLabelText(getString(R.string.Compare_Me), languageCode), Color.rgb(0, 101, 153)));
            if (compareMode.equals("me") || compareMode.equals("all")) {
                sets.add(series(previousList, months, DBNew.getLabelText(getString(R.string.Compare_LastYear), languageCode), Color.rgb(150, 200, 0)));
            }
            if (compareMode.equals("zip") || compareMode.equals("all")) {
                sets.add(series(zipList, months, DBNew.getLabelText(getString(R.string.Compare_Zip), languageCode), Color.rgb(255, 153, 0)));
            }
            if (compareMode.equals("utility") || compareMode.equals("all")) {
                sets.add(series(utilityList, months, DBNew.getLabelText(getString(R.string.Compare_Utility), languageCode), Color.rgb(153, 153, 153)));
            }
            mChart.setDescription("");
            mChart.setDrawGridBackground(false);
            // The month names go below the bars, clear of the values drawn above them, and so
            // few months are shown at once (the rest scrolled to) that each bar's value fits its bar.
            mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            mChart.getAxisRight().setEnabled(false);
            mChart.setData(new BarData(xVals, sets));
            mChart.enableScroll();
            // The range is 8 divided by the number of sets. A single-comparison mode has 2 sets
            // and shows 4 months at a time, while "all" has 4 sets and shows 2 months.
            mChart.setVisibleXRange(0, 8f / sets.size());
            mChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the comparison of the chosen utility and the monthly usage ranges.
     */
    private class CompareSpendingTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        /**
         * Starts as an empty list, so onPostExecute can loop over it even when the range request
         * is never reached.
         */
        ArrayList<UsagesRangeDataset> ranges = new ArrayList<UsagesRangeDataset>();

        @Override
        protected void onPreExecute() {
            try {
                // The dialog is created on the main thread before the background work starts. If
                // creating it fails, the field stays null and the cancel call below fails into its
                // own catch.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // Both values come from shared preferences, and the same account and token are
                // used for both requests.
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String logintoken = sharedpref.loadPreferences("logintoken");
                // The comparison is of consumption (type K, as the usage ranges name kWh).
                if (tabSelected.equalsIgnoreCase("Water")) {
                    result = WebServicesPost.loadcomparespendingwaterdata(accountnumber, "K", logintoken);
                } else if (tabSelected.equalsIgnoreCase("Gas")) {
                    result = WebServicesPost.loadcomparespendinggasdata(accountnumber, "K", logintoken);
                } else {
                    result = WebServicesPost.loadcomparespendingdata(accountnumber, "K", logintoken);
                }
                // The ranges are fetched after the comparison. If the comparison call throws, the
                // range call is skipped and ranges keeps its empty list.
                ranges = WebServicesPost.loadUsagerange(accountnumber, logintoken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty string returned here means there is nothing to parse.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The cancel call is wrapped separately, so a missing dialog never stops the data
                // from being applied.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (ranges != null) {
                    for (UsagesRangeDataset range : ranges) {
                        // Only monthly ranges ("M") are kept: type "K" fills the kWh pair and type
                        // "D" fills the dollar pair. If several rows match, the last one wins.
                        if (range.getRangeMode().equalsIgnoreCase("M") && range.getType().equalsIgnoreCase("K")) {
                            monthlylowrangekwh = range.getLowRange();
                            monthlyhighrangekwh = range.getHighRange();
                        } else if (range.getRangeMode().equalsIgnoreCase("M") && range.getType().equalsIgnoreCase("D")) {
                            monthlylowrangedollar = range.getLowRange();
                            monthlyhighrangedollar = range.getHighRange();
                        }
                    }
                }
                // An empty or null reply leaves the four series as they were. On a first load they
                // are null, so drawChart shows the no-data message.
                if (result != null && !result.equalsIgnoreCase("")) {
                    CompareSpendingHandler handler = new CompareSpendingHandler();
                    // The handler parses the reply once and then returns each series from that
                    // parse.
                    handler.setParserObjIntoObjNew(result);
                    currentList = handler.fetchcurrentdata();
                    previousList = handler.fetchpreviousdata();
                    utilityList = handler.fetchutilitydata();
                    zipList = handler.fetchzipdata();
                }
                // The chart is drawn for whichever mode was picked in onCreateView or tapped while
                // the data was loading.
                drawChart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
