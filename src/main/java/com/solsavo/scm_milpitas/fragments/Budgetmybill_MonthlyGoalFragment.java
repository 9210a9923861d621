/*
 * Shows a monthly bill-budget screen: it fetches a budget summary and per-month chart rows from a
 * web service, fills the goal field and notification switch, and draws one grouped bar per month
 * for zip average, budget and usage. Colour strings are resolved by setColorDataset before the
 * labels are tinted, and the same fields later colour the bars and the hand-built legend. The load
 * task's onPostExecute replaces budgetdata and Arraybudgetchartdata, which the info button, the
 * chart and the three value labels then read. Submitting a goal between 1 and 200 runs the send
 * task, and confirming its success dialog runs the load task again.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.Budgetmybill_monthlygoal_Handler;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.InputFilterMinMax;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Each month occupies four consecutive x slots in the chart: zip average, budget, usage and an
 * empty spacer; the label builder and generateBarData both depend on that layout.
 */
public class Budgetmybill_MonthlyGoalFragment extends Fragment{

    /**
     * tv_modulename and tv_editmode are looked up in the hosting activity's views, the other three
     * in this fragment's layout.
     */
    public TextView tv_modulename,tv_editmode,tv_usage_value,tv_budget_value,tv_zip_average_value;
    Button bt_submit,iv_information;
    EditText et_totalsavinggoalvalue;
    LinearLayout li_monthlychart;
    VerticalTextView tv_yaxistitle;
    LinearLayout usagelegendlayout;
    String languageCode ;
    SharedprefStorage sharedpref;
    boolean editmode=false;
    /**
     * Summary record from the most recent load; it stays null until the first load finishes, and
     * the info button reads its notify text.
     */
    budgetmybill_monthlygoal_dataset budgetdata;

    DBHelper DBNew=null;
    SwitchButton sw_budgetnotification;
    GlobalAccess globalvariables;

    /**
     * One row per month, replaced on every load; the last row also feeds the three dollar labels
     * above the chart.
     */
    ArrayList<budgetmybill_monthlygoal_dataset> Arraybudgetchartdata=new ArrayList<>();
    ColorHandler commonSingleton = ColorHandler.getInstance();

    String  tabskey = "";
    String  MonthlyGoal = "" , AnnualGoal = "" ,EfficiencyRank="";
    /**
     * Set to 1 when the notification switch is checked and 0 otherwise, just before the goal is
     * posted.
     */
    int togglevalue=0;

    private CombinedChart mChart;
    /**
     * These three colour strings come from the ColorHandler options MyBudget, MyUsage and
     * ZipAverage, and they stay null until setColorDataset finds a matching entry.
     */
    private String myBudgetColor = null;
    private String myUsageColor = null;
    private String zipAverageColor = null;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated without attaching it, because the fragment manager adds the
		// returned view itself.
		View rootView = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_monthly, container, false);
     try{
         globalvariables = (GlobalAccess)getActivity().getApplicationContext();
         sharedpref = SharedprefStorage.getInstance(getActivity());
         DBNew = DBHelper.getInstance(getActivity());
         languageCode =sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
         // The window is resized rather than panned when the keyboard opens, which keeps the goal
         // field and submit button on screen.
         getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         mChart=(CombinedChart)rootView.findViewById(R.id.chart1);
     }catch(Exception e){
       e.printStackTrace();
     }
        commonSingleton = ColorHandler.getInstance();
        if(!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())) {
            // No chart colours cached yet, so request them
            commonSingleton.getChartColorAsync(getActivity());
        }
        // This reads whatever colour list is cached right now. If the fetch above has only just
        // started, the colour fields stay null, and each Color.parseColor call below throws into
        // its own catch, leaving the shape's default colour.
        setColorDataset();

     try{
         tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);

         // The label is a comma-separated list whose first three parts become the monthly, annual
         // and efficiency tab names; an empty label or one without commas leaves all three empty.
         if(!(tabskey.equalsIgnoreCase(""))&&tabskey.contains(",")){
             String tabarray[] = tabskey.split("\\,");
             MonthlyGoal = tabarray[0];
             AnnualGoal = tabarray[1];
             EfficiencyRank = tabarray[2];
         }

         tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);

         tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
         tv_editmode.setVisibility(View.GONE);

         tv_usage_value=(TextView)rootView.findViewById(R.id.tv_usage_value);
         tv_budget_value=(TextView)rootView.findViewById(R.id.tv_budget_value);
         tv_zip_average_value=(TextView)rootView.findViewById(R.id.tv_zip_average_value);
         bt_submit=(Button)rootView.findViewById(R.id.bt_submit);
         et_totalsavinggoalvalue = (EditText)rootView.findViewById(R.id.et_totalsavinggoalvalue);
         sw_budgetnotification  = (SwitchButton) rootView.findViewById(R.id.sw_budgetnotification);
         tv_yaxistitle=(VerticalTextView)rootView.findViewById(R.id.tv_yaxistitle);
         usagelegendlayout=(LinearLayout)rootView.findViewById(R.id.usagelegendlayout);
         li_monthlychart=(LinearLayout)rootView.findViewById(R.id.li_monthlychart);
         iv_information=(Button)rootView.findViewById(R.id.iv_information);
         tv_modulename.setText(DBNew.getLabelText("ML_Title_Budget_My_Bill",languageCode));
         // Each value label gets the rounded shape resource as its background, and that shape is
         // then recoloured so the label matches its bar series.
         tv_usage_value.setBackgroundResource(R.drawable.rounded_usage_shape);
         GradientDrawable shapeUsage =  (GradientDrawable)tv_usage_value.getBackground();
         try {
             shapeUsage.setColor(Color.parseColor(myUsageColor));
         }catch(Exception e){
             e.printStackTrace();
         }
         tv_budget_value.setBackgroundResource(R.drawable.rounded_usage_shape);
         GradientDrawable shapeBudget =  (GradientDrawable)tv_budget_value.getBackground();
         try {
             shapeBudget.setColor(Color.parseColor(myBudgetColor));
         }catch(Exception e){
             e.printStackTrace();
         }
         tv_zip_average_value.setBackgroundResource(R.drawable.rounded_usage_shape);
         GradientDrawable shapeZip =  (GradientDrawable)tv_zip_average_value.getBackground();
         try {
             shapeZip.setColor(Color.parseColor(zipAverageColor));
         }catch(Exception e){
             e.printStackTrace();
         }

     }catch(Resources.NotFoundException e){
       e.printStackTrace();
     }

        try{
            // Filters run in array order. The min/max filter keeps the typed value within 0 to
            // 200, and DecimalDigitsInputFilter then allows at most two digits after the
            // separator.
            et_totalsavinggoalvalue.setFilters(new InputFilter[] { new InputFilterMinMax("0.0", "200.00")
            {
                // This returns whatever the min/max filter returns. If anything in the block
                // throws, the parent filter is simply called again for its result.
                public CharSequence filter(CharSequence src, int start,int end,
                                           Spanned dest, int dstart, int dend) {
                    CharSequence retval = null;
                    try {
                        retval = super.filter(src, start, end, dest, dstart, dend);
                        String dataValue = dest.toString();
                        if (retval != null
                                && dataValue.length() > 1) {
                            if (retval.toString().equalsIgnoreCase(et_totalsavinggoalvalue.getText().toString().trim())) {
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        retval = super.filter(src, start, end, dest, dstart, dend);
                    }
                    return retval;
                }
            }, new DecimalDigitsInputFilter(2)});

            // A tap puts the cursor after the last character, so that typing extends the existing
            // amount.
            et_totalsavinggoalvalue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_totalsavinggoalvalue.setSelection(et_totalsavinggoalvalue.getText().length());
                }
            });
            try
            {
                // The first load starts only with a network connection; otherwise GlobalAccess
                // shows its network alert and the chart stays empty.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadbudgetdatatask task = new loadbudgetdatatask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else
                    globalvariables.Networkalertmessage(getActivity());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }



            // The dialog shows budgetdata's notify text. Before a load has finished, budgetdata is
            // null, the call throws, and the catch swallows it, so no dialog appears.
            iv_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String message= budgetdata.getNotifyText();
                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
                        alt_bld.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                        alt_bld.setMessage(message).setCancelable(
                                false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = alt_bld.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // An empty field shows the minimum-budget alert. A value from 1 to 200 inclusive
            // starts the send task. Above 200 shows the maximum alert, and below 1 shows the other
            // minimum alert; for example "0.5" fails the range check and lands in the second
            // branch. Text that is not a number, such as ".", throws at the range check, and the
            // outer catch swallows it silently.
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (!(et_totalsavinggoalvalue.getText().toString().equalsIgnoreCase(""))) {
                            if ((Double.parseDouble(et_totalsavinggoalvalue.getText().toString())) >= 1 && ((Double.parseDouble(et_totalsavinggoalvalue.getText().toString())) <= 200)) {
                                try {
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        sendbudgetdatatask task = new sendbudgetdatatask();

                                        task.applicationContext = getActivity();
                                        task.execute();
                                    } else
                                        globalvariables.Networkalertmessage(getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    if ((Double.parseDouble(et_totalsavinggoalvalue.getText().toString())) > 200) {
                                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Compare_Spending_Alert_Maximum_Budget),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                                    } else if ((Double.parseDouble(et_totalsavinggoalvalue.getText().toString())) <= 1) {
                                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("ML_Compare_Spending_alert_minimumbudget",languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Compare_Spending_Alert_Minimum_Budget),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            globalvariables.findAlltexts((ViewGroup) rootView);
        }catch(Exception e){
         e.printStackTrace();
        }

    return rootView;
	}

   int  getPixels(int unit, float size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, size, metrics);
    }
 /**
  * Builds a single bar data set. For month m, slot 4m holds the zip average, 4m+1 the budget, 4m+2
  * the usage and 4m+3 a spacer. A value that is missing or not positive becomes a -1 entry, and
  * its colour slot keeps the int default 0, which is fully transparent.
  */
 private BarData generateBarData( ArrayList<budgetmybill_monthlygoal_dataset> budgetChartRows) {

     BarData d=null;
        try{

            List<Float> totalZipvalues=new ArrayList<Float>();
            List<Float> totalMonthlyvalues=new ArrayList<Float>();
            List<Float> totalvalues=new ArrayList<Float>();


            d = new BarData();
            // US symbols make the formatted string use '.', which Float.parseFloat accepts. With a
            // comma-decimal default locale, a plain formatter would produce text that parseFloat
            // rejects.
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));


            // Empty strings become 0, which later turns into a -1 placeholder. A non-numeric
            // string throws NumberFormatException, which exits to the catch below with no data set
            // added.
            for(int i=0;i<budgetChartRows.size();i++)
            {

                if (!(budgetChartRows.get(i).getZipConsumed().equalsIgnoreCase("")))
                {
                    totalZipvalues.add(Float.parseFloat(budgetChartRows.get(i).getZipConsumed()));

                }
                else
                {

                    totalZipvalues.add(0.0f);


                }
            }
            // The parsed values are copied into primitive arrays indexed by month, for the slot
            // loop below.
            float[] round1 = new float[totalZipvalues .size()];
            for (int i = 0; i < budgetChartRows.size(); i++) {
                Float d1 = totalZipvalues.get(i);
                round1[i] = d1 != null ? (float)d1: Float.NaN;
            }

           for(int i=0;i<budgetChartRows.size();i++)
            {

                if (!(budgetChartRows.get(i).getMonthlybudget().equalsIgnoreCase("")))
                {
                    totalMonthlyvalues.add(Float.parseFloat(budgetChartRows.get(i).getMonthlybudget()));

                }
                else
                {
                    totalMonthlyvalues.add(0.0f);

                }
            }
            float[] previousround1 = new float[totalMonthlyvalues .size()];
            for (int i = 0; i < budgetChartRows.size(); i++) {
                Float d1 = totalMonthlyvalues.get(i);
                previousround1[i] = d1 != null ? (float)d1: Float.NaN;
            }

             for(int i=0;i<budgetChartRows.size();i++)
            {

                if (!(budgetChartRows.get(i).getCurrentConsumed().equalsIgnoreCase("")))
                {
                    // Usage is rounded to two decimals before plotting; for example, "45.678" is
                    // formatted to "45.68" and parsed back as 45.68f.
                    totalvalues.add(Float.parseFloat(df.format(Double.parseDouble(budgetChartRows.get(i).getCurrentConsumed()))));

                }
                else
                {
                    totalvalues.add(0.0f);

                }
            }
            float[] currentround1 = new float[totalvalues .size()];
            for (int i = 0; i < budgetChartRows.size(); i++) {
                Float d1 = totalvalues.get(i);
                currentround1[i] = d1 != null ? (float)d1: Float.NaN;
            }

            ArrayList<BarEntry> yVals1 = new ArrayList<>();


            // The three indices advance together, so each one always equals the current month
            // number.
            int zipIndex = 0, monthlyIndex = 0, currentIndex = 0;

            // There is one colour per x slot, and the entries below are added in slot order too.
            // That lets the data set pair entry n with colors[n].
            int colors[] = new int[round1.length*4];


            // i runs over 1, 5, 9 and so on, so i-1, i, i+1 and i+2 are the four slots of one
            // month. Three rows, for example, give slots 0 to 11.
            for (int i = 1; i < ((round1).length * 4); i += 4) {

                if(round1[zipIndex]>0)
                {if(round1[zipIndex]>0 ) {
                        yVals1.add(new BarEntry(round1[zipIndex], i-1));
                    }


                    try {
                        String barColor = zipAverageColor;
                        colors[i-1] = Color.parseColor(barColor);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                {
                    yVals1.add(new BarEntry(-1, i-1));
                }
                if(previousround1[monthlyIndex]>0)
                {if(previousround1[monthlyIndex]>0) {
                    yVals1.add(new BarEntry(previousround1[monthlyIndex], i));

                    }
                    try {
                        String barColor = myBudgetColor;
                        colors[i] = Color.parseColor(barColor);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else  {
                    yVals1.add(new BarEntry(-1, i));
                }
                if(currentround1[currentIndex]>0)
                {
                    if(currentround1[currentIndex]>0 ) {
                       yVals1.add(new BarEntry(currentround1[currentIndex], i+1));
                    }


                    try {
                        String barColor = myUsageColor;
                        colors[i+1] = Color.parseColor(barColor);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                {
                    yVals1.add(new BarEntry(-1, i+1));
                }
                //Added for adding space between the bars
                yVals1.add(new BarEntry(-1,i+2));

                zipIndex = zipIndex + 1;
                monthlyIndex = monthlyIndex + 1;
                currentIndex = currentIndex + 1;
            }

            // The data set's own label is left empty because the library legend is turned off;
            // showrangelegend draws the legend instead.
            String ylabel="";
            tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",languageCode));
            BarDataSet set1;

            set1 = new BarDataSet(yVals1,ylabel);
            set1.setColors(colors);
            // With zero bar spacing, a month's three bars touch each other, and the spacer slot
            // provides the gap between months.
            set1.setBarSpacePercent(0f);
            set1.setDrawValues(true);
            set1.setValueTextSize(8f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            d.addDataSet(set1);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // After a parse failure this still returns the BarData object, but with no data set in it.
        return d;
    }

    /*****************************
     * Purpose : Specifying Line chart Chart
     *************************************/
    private LineData generateLineData(ArrayList<budgetmybill_monthlygoal_dataset> budgetChartRows) {
        LineData d=null;
        try{
            List<Float> totalMonthlyvalues=new ArrayList<Float>();

            d = new LineData();
            DecimalFormat df = new DecimalFormat("#0.00");

            for(int i=0;i<budgetChartRows.size();i++)
            {

                if (!(budgetChartRows.get(i).getMonthlybudget().equalsIgnoreCase("")))
                {
                    totalMonthlyvalues.add(Float.parseFloat(budgetChartRows.get(i).getMonthlybudget()));

                }
                else
                {
                    totalMonthlyvalues.add(0.0f);

                }
            }
            float[] round1 = new float[totalMonthlyvalues .size()];
            for (int i = 0; i < budgetChartRows.size(); i++) {
                Float d1 = totalMonthlyvalues.get(i);
                round1[i] = d1 != null ? (float)d1: Float.NaN;
            }

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            // Only one index is needed here because a single series is plotted.
            int monthIndex=0;
            for (int i = 1; i < ((round1).length * 4); i += 4)
            {
                if (round1[monthIndex] > 0) {
                    if (round1[monthIndex] > 0) {
                        yVals1.add(new Entry(round1[monthIndex], i-1));
                    }
                } else {
                    yVals1.add(new Entry(-1,i-1));
                }
                if (round1[monthIndex] > 0) {
                    if (round1[monthIndex] > 0) {
                        yVals1.add(new Entry(round1[monthIndex],i));
                    }
                } else {
                    yVals1.add(new Entry(-1, i));
                }
                if (round1[monthIndex] > 0) {
                    if (round1[monthIndex] > 0) {
                        yVals1.add(new Entry(round1[monthIndex],i+1));
                    }
                    // The fourth slot is written inside the positive branch as well, so a month
                    // always contributes exactly four entries.
                    yVals1.add(new Entry(round1[monthIndex],i+2));
                } else {
                    yVals1.add(new Entry(-1,i+1));
                    yVals1.add(new Entry(-1,i+2));
                }

                monthIndex = monthIndex + 1;
            }
            LineDataSet set1 = new LineDataSet(yVals1,  DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",languageCode));
            tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",languageCode));
            set1.setLineWidth(2f);
            set1.setColor(getResources().getColor(R.color.apptheme_primary_color));
            set1.setCircleColor(getResources().getColor(R.color.apptheme_primary_color));
            set1.setCircleSize(4f);
            set1.setFillColor(getResources().getColor(R.color.apptheme_primary_color));
            set1.setDrawValues(true);
            // A value text size of 0 keeps point labels from showing, even though drawing values
            // is enabled.
            set1.setValueTextSize(0f);
            set1.setValueFormatter(new MyValueFormatter());
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            d.addDataSet(set1);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Rebuilds the custom legend below the chart. The old rows are removed first, so that repeated
     * loads do not stack duplicate rows.
     */
    public void showrangelegend()
    {
        try {

            usagelegendlayout.removeAllViews();

            ArrayList<String> rangeusage = new ArrayList<String>();
            ArrayList<Integer> rangecolor = new ArrayList<Integer>();

            // Labels and colours are added in the same order (usage, zip average, budget), so
            // index i pairs each label with its colour.
            rangeusage.add(DBNew.getLabelText("ML_Budget_My_Lbl_My_Usage",languageCode));
            rangeusage.add(DBNew.getLabelText("ML_Budget_My_Lbl_Zip_Avg",languageCode));
            rangeusage.add(DBNew.getLabelText("ML_Budget_My_Lbl_My_Budget",languageCode));

            try {
                rangecolor.add(Color.parseColor(myUsageColor));
                rangecolor.add(Color.parseColor(zipAverageColor));
                rangecolor.add(Color.parseColor(myBudgetColor));
            } catch (Exception e) {
                e.printStackTrace();
            }



            for (int i=0;i<rangeusage.size();i++) {
                // Each legend row is 30dp tall and holds a 10dp coloured dot with an 8dp left
                // margin, followed by an 11sp black label with a 3dp margin.
                LinearLayout.LayoutParams paramsll= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
                LinearLayout llout = new LinearLayout(getActivity());
                llout.setOrientation(LinearLayout.HORIZONTAL);
                llout.setGravity(Gravity.CENTER_VERTICAL);
                paramsll.gravity=Gravity.CENTER;
                llout.setLayoutParams(paramsll);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 10), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 10));

                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
                shape.setColor(rangecolor.get(i));

                params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8);

                ImageView iv = new ImageView(getActivity());
                iv.setBackgroundDrawable(shape);
                iv.setLayoutParams(params);

                llout.addView(iv);

                LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramstv.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
                TextView textview = new TextView(getActivity());
                textview.setLayoutParams(paramstv);
                textview.setTextColor(getResources().getColor(R.color.black));
                textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textview.setText(rangeusage.get(i));

                llout.addView(textview);


                usagelegendlayout.addView(llout);

            }
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        // The keyboard is hidden whenever the fragment pauses, so it does not stay open over the
        // next screen.
        super.onPause();

        Constant.keyboardhide(getActivity());
    }

    /**
     * Posts the account number, the notification toggle, the typed goal text and the login token,
     * then reports the server's answer to the user.
     */
    private class sendbudgetdatatask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        /**
         * Result stays empty if the post throws, which makes the JSONArray parse in onPostExecute
         * fail after the progress dialog has been cancelled.
         */
        String Result="";
        /**
         * The caller must set this before execute(), because the progress dialog needs an activity
         * context.
         */
        protected Context applicationContext;
        @Override
        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try{

                // The switch state is read at send time, so the posted toggle reflects the switch
                // as it is when the task runs.
                if(sw_budgetnotification.isChecked())
                {
                    togglevalue=1;
                }
                else
                {
                    togglevalue=0;
                }

                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String LoginToken=sharedpref.loadPreferences("logintoken");

                Result = WebServicesPost.sendBillingbudget(accountnumber,togglevalue,et_totalsavinggoalvalue.getText().toString(),LoginToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Result ;
        }
        @Override
        protected void onPostExecute(final String result) {

            super.onPostExecute(result);

            try
            {
                progressdialog.cancel();
                // The reply is read as a JSON array whose first object carries Status and Message;
                // a Status of "1" counts as success.
                JSONArray jarray=new JSONArray(Result);
                String Success = jarray.optJSONObject(0).optString("Status");

                String msg = jarray.optJSONObject(0).optString("Message");


                // If the field was cleared while the request ran, the valid-amount alert is shown
                // instead of the server reply.
                if(!(et_totalsavinggoalvalue.getText().toString().equalsIgnoreCase(""))) {
                    if (Success.equalsIgnoreCase("1")) {
                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
                        alt_bld.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        alt_bld.setMessage(
                                        msg).setCancelable(
                                false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        // Confirming the success message reloads the data, so the
                                        // field, the switch and the chart show what the server now
                                        // holds.
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            loadbudgetdatatask task = new loadbudgetdatatask();
                                            task.applicationContext = getActivity();
                                            task.execute();
                                        } else
                                            globalvariables.Networkalertmessage(getActivity());
                                        dialog.cancel();

                                    }
                                });

                        AlertDialog alert = alt_bld.create();
                        alert.show();
                    } else {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                }
                else
                {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Msg_Valid_Amount), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

            }catch (Exception e) {

            }
        }
    }
    /*****************************
     * Purpose : Datas are fetching from server and assign to the global array
     *
     *****************************/
    private class loadbudgetdatatask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        @Override
        protected void onPreExecute() {

            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        @Override
        protected String doInBackground(Void... params) {
            String accountnumber = null, LoginToken=null;
            try {
                accountnumber = sharedpref
                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                LoginToken=sharedpref.loadPreferences("logintoken");



            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = "";
            try {
                // Prefixing with an empty string turns the account number into text; a null
                // preference becomes the string "null".
                result = WebServicesPost.loadbudgetmybill_monthlygoal(""+accountnumber,LoginToken,sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            try {
                progressdialog.cancel();

                // Old chart children are cleared before the new data arrives.
                mChart.removeAllViews();
                Budgetmybill_monthlygoal_Handler budgetmybillhandler = new Budgetmybill_monthlygoal_Handler();
                // The handler parses the raw response once, and the two fetch calls then return
                // the summary record and the list of chart rows.
                budgetmybillhandler.setParserObjIntoObj(result);

                budgetdata = budgetmybillhandler.fetchbudgetmybilldata();
                Arraybudgetchartdata = budgetmybillhandler.fetchbudgetmybillchartdata();

                if(budgetdata!=null)
                {
                    // Only the value "1" checks the switch; any other value unchecks it.
                    if(budgetdata.getBudgetNotify().equalsIgnoreCase("1"))
                    {
                        sw_budgetnotification.setChecked(true);
                    }
                    else 	sw_budgetnotification.setChecked(false);

                    // The stored budget is shown with two decimals; for example, "75" appears as
                    // "75.00".
                    if (!budgetdata.getCurrentMonthBudget().equalsIgnoreCase("")) {
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String formattedBudget = df.format(Double.parseDouble(budgetdata.getCurrentMonthBudget()));
                        et_totalsavinggoalvalue.setText(""+formattedBudget);
                    }
                }

                // Without any chart rows, no chart is built and a service-unavailable alert is
                // shown.
                if (Arraybudgetchartdata.size() > 0) {
                    double budgetarray[] = new double[Arraybudgetchartdata.size()];
                    double ziparray[] = new double[Arraybudgetchartdata.size()];
                    double currentarray[] = new double[Arraybudgetchartdata.size()];

                    List<Float> budgetvalues = new ArrayList<Float>();
                    List<Float> zipvalues = new ArrayList<Float>();
                    List<Float> currentvalues = new ArrayList<Float>();

                    // Only non-empty strings are collected. If a series is empty for every month,
                    // its list stays empty, Collections.max below throws NoSuchElementException,
                    // and the outer catch stops the chart from being built.
                    for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
                        if (!Arraybudgetchartdata.get(i).getMonthlybudget().equalsIgnoreCase("")) {
                            budgetvalues.add(Float.parseFloat(Arraybudgetchartdata.get(i).getMonthlybudget()));
                            budgetarray[i] = Double.parseDouble(Arraybudgetchartdata.get(i).getMonthlybudget());
                            System.out.println("current value : " + Arraybudgetchartdata.get(i).getMonthlybudget());
                        }
                    }
                    for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
                        if (!Arraybudgetchartdata.get(i).getZipConsumed().equalsIgnoreCase("")) {
                            zipvalues.add(Float.parseFloat(Arraybudgetchartdata.get(i).getZipConsumed()));
                            ziparray[i] = Double.parseDouble(Arraybudgetchartdata.get(i).getZipConsumed());
                            System.out.println("previous value : " + Arraybudgetchartdata.get(i).getZipConsumed());
                        }
                    }
                    for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
                        if (!Arraybudgetchartdata.get(i).getCurrentConsumed().equalsIgnoreCase("")) {
                            currentvalues.add(Float.parseFloat(Arraybudgetchartdata.get(i).getCurrentConsumed()));
                            currentarray[i] = Double.parseDouble(Arraybudgetchartdata.get(i).getCurrentConsumed());
                            System.out.println("previous value : " + Arraybudgetchartdata.get(i).getCurrentConsumed());
                        }
                    }


                    //To get Maximum from Bar Arraylist
                    float maxBarvalue = Collections.max(currentvalues);

                    //To get Maximum value from line Arraylist

                    float maxLinevalue1 = Collections.max(zipvalues);
                    float maxLinevalue2 = Collections.max(budgetvalues);

                    float maxlinevalue = 0;
                    //To get overall Maximum value from the zip average and budget values

                    if (maxLinevalue1 >= maxLinevalue2) {
                        maxlinevalue = maxLinevalue1;
                    } else {
                        maxlinevalue = maxLinevalue2;
                    }
                    // The usage bars share the axes, so their maximum counts too.
                    if (maxBarvalue > maxlinevalue) {
                        maxlinevalue = maxBarvalue;
                    }





                    mChart.setDrawValueAboveBar(true);
                    mChart.setDescription("");

                    // scaling can now only be done on x- and y-axis separately
                    mChart.setPinchZoom(false);
                    mChart.setDrawGridBackground(false);
                    mChart.setDrawBarShadow(false);

                    int i = Arraybudgetchartdata.size() - 1;


                    System.out.print("value of i" + i);

                    // The labels show the last row's raw strings with a dollar prefix; for
                    // example, "52.3" becomes "$52.3".
                    tv_usage_value.setText("$" + Arraybudgetchartdata.get(Arraybudgetchartdata.size()-1).getCurrentConsumed());
                    tv_budget_value.setText("$" + Arraybudgetchartdata.get(Arraybudgetchartdata.size()-1).getMonthlybudget());
                    tv_zip_average_value.setText("$" + Arraybudgetchartdata.get(Arraybudgetchartdata.size()-1).getZipConsumed());


                    // The library legend would repeat the empty data set label, so the custom one
                    // from showrangelegend is used instead.
                    Legend legend = mChart.getLegend();

// set whether the legend widget should be drawn or not
                    legend.setEnabled(false);

                    YAxis rightAxis = mChart.getAxisRight();
                    rightAxis.setDrawGridLines(false);
                    // Both axes top out at 10% above the largest of the usage, zip-average and
                    // budget maxima. For maxima of 150, 120 and 100 the top is 165.
                    rightAxis.setAxisMaxValue((float) (maxlinevalue * 1.1));
                    rightAxis.setAxisMinValue(0f);
                    rightAxis.setEnabled(false);

                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setDrawGridLines(true);
                    leftAxis.setDrawAxisLine(false);   //Y-axis line hidden
                    leftAxis.setAxisMaxValue((float) (maxlinevalue * 1.1));
                    // With the minimum at 0, the -1 placeholder entries lie below the visible
                    // range.
                    leftAxis.setAxisMinValue(0f);
                    leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                    XAxis xAxis = mChart.getXAxis();
                    xAxis.setDrawAxisLine(false);
                    xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
                    xAxis.setDrawGridLines(false);
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setLabelsToSkip(0);
                    final ArrayList<String> xVals = new ArrayList<String>();

                    //Four x slots per month, with the month label on the second one
                    for (int k = 1, l = 0; k <= Arraybudgetchartdata.size() * 4; k += 4, l += 1) {
                        // Each add inserts at an index equal to the list's current size, so it
                        // simply appends. Two rows with MOD values A and B give the labels "", A,
                        // "", "", "", B, "", "".
                        String dayofmonth = Arraybudgetchartdata.get(l).getMOD().toString();

                        xVals.add(k - 1, "");
                        xVals.add(k, "" + dayofmonth);
                        xVals.add(k + 1, "");
                        xVals.add(k + 2, "");
                    }

                    // The labels are given to CombinedData, and only the bar data is attached, so
                    // every bar lands on a labelled slot.
                    CombinedData data = new CombinedData(xVals);
                   data.setData(generateBarData(Arraybudgetchartdata));


                    mChart.setData(data);

                    mChart.invalidate();
                    // The resource integer caps how many x slots are visible at once, so longer
                    // histories scroll sideways.
                    mChart.setVisibleXRange(0, getResources().getInteger(R.dimen.budgetbillingbarnumber));
                    mChart.animateY(2500);
                    mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                    mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });
                    // The legend is built last, after the colour fields have been used for the
                    // bars.
                    showrangelegend();

                }
                else
                {
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
    /**
     * Limits how many digits may follow the first '.' or ',' in the field. Returning null accepts
     * the typed text and returning "" rejects it.
     */
    public  class	DecimalDigitsInputFilter implements InputFilter {
        private final int decimalDigits;

        /**
         * Constructor.
         *
         * @param decimalDigits maximum decimal digits
         */
        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Finds the first separator in the text as it stands before this edit.
            int dotPos = -1;
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }
            if (dotPos >= 0) {
                // protects against many dots
                if (source.equals(".") || source.equals(","))
                {
                    return "";
                }
                // if the text is entered before the dot
                if (dend <= dotPos) {
                    return null;
                }
                // The length check uses the text before the insertion. With 2 digits allowed,
                // "12.3" has 4-2=2 chars from the dot, so one more digit is accepted; "12.34"
                // gives 5-2=3, which is over 2, so further typing after the dot is rejected.
                if (len - dotPos > decimalDigits) {
                    return "";
                }
            }

            return null;
        }

    }

    /**
     * Copies the three chart colour strings out of the cached list. Options with other names are
     * ignored, a later duplicate overrides an earlier one, and an invalid list leaves all three
     * fields as they were.
     */
    private void setColorDataset()
    {
        ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton.getArrayChartColorDataSet();
        if(commonSingleton.validateArrayList(arrayChartColorDataSet)) {
            for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
                ChartColorDataset chartColorDataset = arrayChartColorDataSet.get(i);
                if(chartColorDataset.getConfigOption().equalsIgnoreCase("MyBudget")) {
                    myBudgetColor = chartColorDataset.getConfigValue();
                }
                if(chartColorDataset.getConfigOption().equalsIgnoreCase("MyUsage")) {
                    myUsageColor = chartColorDataset.getConfigValue();
                }

                if(chartColorDataset.getConfigOption().equalsIgnoreCase("ZipAverage")) {
                    zipAverageColor = chartColorDataset.getConfigValue();
                }
            }
        }
    }
}
