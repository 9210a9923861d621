/*
 * Shows an annual savings goal for the default account as totals, a percentage reached, a two-bar
 * chart and a custom legend. onCreateView binds header labels from the host activity and value
 * labels from its own layout, then starts a background task only when a network connection exists.
 * The task fetches the goal rows and the saved amount into fields. Its completion step sums the
 * goals, fills the labels, chart and legend, and formats a twelve-month period. All label text
 * comes from DBNew using languageCode, so both must be set before the task runs.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_milpitas.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_milpitas.dataset.budgetmybill_annualgoal_chartdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Budgetmybill_Annualchart_Fragment  extends Fragment implements View.OnClickListener, OnChartValueSelectedListener{

	protected String[] mChartContents;
	SharedprefStorage sharedpref;
	String languageCode;

	/**
	 * Starts as an empty instance and is replaced only if doInBackground reaches its last fetch;
	 * otherwise onPostExecute reads this default object.
	 */
	Bugdetmybill_annualgoal_savingdataset saveddata=new Bugdetmybill_annualgoal_savingdataset();
    Budgetmybill_annualygoal_dataset budgetanuallydata=new Budgetmybill_annualygoal_dataset();
	
	/**
	 * Replaced wholesale by the handler's list in doInBackground; an empty list sends
	 * onPostExecute to its no-data branch.
	 */
	public ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata=new ArrayList<Budgetmybill_annualygoal_dataset>();
	/**
	 * Rebuilt on each completion to hold exactly two entries, saved first and remaining second, in
	 * the same order as the chart bars.
	 */
	public ArrayList<budgetmybill_annualgoal_chartdataset> Arraybudgetanuallychartdata=new ArrayList<budgetmybill_annualgoal_chartdataset>();
	private RelativeLayout.LayoutParams layoutparams;
	GlobalAccess globalvariables;
	private Typeface tf;
	private BarChart mChart;
	TextView tv_modulename,tv_back,tv_editmode;
	TextView tv_totalsavinggoalvalue,tv_percentachievevalue,tv_periodvalue,tv_currentmonthlysavingvalue;
	/**
	 * Both are reset at the start of onPostExecute; savingtipspiechart reads totalsavingvalue to
	 * decide whether to draw any legend rows.
	 */
	double totalsavingvalue=0.0,savedvalue=0.0;
	Budgetmybill_AnnualGoalFragment.BudgetannuallyAdapter budgetannuallyAdapter;
	LinearLayout lisavingtipsmepiechartlegends;
	DBHelper DBNew = null;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_annualchart, container, false);

		// Each setup block has its own try so a failure in one still lets the later blocks run; a
		// field left null then throws inside a later block's catch instead.
		try{
			globalvariables=(GlobalAccess)getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew=DBHelper.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			// These three header views are looked up in the activity's layout, not rootView, so
			// they resolve only when the host activity holds these ids.
			tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_back=(TextView)getActivity().findViewById(R.id.tv_back);
			tv_totalsavinggoalvalue=(TextView) rootView.findViewById(R.id.tv_totalsavinggoalvalue);
			tv_percentachievevalue=(TextView) rootView.findViewById(R.id.tv_percentachievevalue);
			tv_periodvalue=(TextView) rootView.findViewById(R.id.tv_periodvalue);
			tv_currentmonthlysavingvalue=(TextView) rootView.findViewById(R.id.tv_currentmonthlysavingvalue);
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			lisavingtipsmepiechartlegends = (LinearLayout) rootView.findViewById(R.id.lisavingtipsmepiechartlegends);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_Annual_Goal), languageCode));

			tv_editmode.setVisibility(View.GONE);
		}catch(Exception e){
			
			e.printStackTrace();
		}

		try{
			mChart = (BarChart) rootView.findViewById(R.id.chart1);
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			// Without a connection no fetch happens; an alert is shown and the value labels keep
			// their inflated text.
			if(globalvariables.haveNetworkConnection(getActivity())){
				System.out.println("first time loading data");
				loadbudgetanuallytask applianceLoadtask = new loadbudgetanuallytask();
                // Must be set before execute, because onPreExecute uses it as the context for the
                // progress dialog.
                applianceLoadtask.applicationContext=getActivity();
				applianceLoadtask.execute();
			}else{
				globalvariables.Networkalertmessage(getActivity());
			}
			// Runs in both branches, after the task has only been started, not finished.
			globalvariables.findAlltexts(rootView);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rootView;
		
	}
	
	@Override
	public void onClick(View v) {
	}

	/**
	 * Clears the legend container, then adds one row per entry: a 40x40 swatch in the entry's
	 * color and the text "description  $value" with two decimals. For example, a Savings entry of
	 * 150 reads "Savings  $150.00".
	 */
	public void savingtipspiechart(ArrayList<budgetmybill_annualgoal_chartdataset> chartarray) {

		try{

			// Clearing first keeps repeated calls from stacking old rows under new ones.
			lisavingtipsmepiechartlegends.removeAllViews();
			for(int i=0;i<chartarray.size();i++){

				// The test does not depend on i, so either every entry gets a row or none does;
				// with a zero total the legend stays empty.
				if(totalsavingvalue>0.0){

				LinearLayout verticalllout=new LinearLayout(getActivity());
				verticalllout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams paramsv1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsv1.topMargin=15;
				verticalllout.setLayoutParams(paramsv1);

				LinearLayout horizontalllout=new LinearLayout(getActivity());
				horizontalllout.setOrientation(LinearLayout.HORIZONTAL);
				horizontalllout.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				horizontalllout.setLayoutParams(paramsll);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
				ImageView iv=new ImageView(getActivity());
				iv.setBackgroundColor(chartarray.get(i).getColorvalue());
				iv.setLayoutParams(params);
				horizontalllout.addView(iv);

				LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramstv.leftMargin=10;
				TextView textview=new TextView(getActivity());
				textview.setLayoutParams(paramstv);
				textview.setTextColor(Color.parseColor("#000000"));
				textview.setTextSize(12);

				DecimalFormat df1 = new DecimalFormat("#0.00");
				textview.setText(chartarray.get(i).getChartdescription()+"  $"+df1.format(chartarray.get(i).getChartvalue()));
				textview.setTypeface(null, Typeface.NORMAL);
				horizontalllout.addView(textview);
				
				verticalllout.addView(horizontalllout);
				
				lisavingtipsmepiechartlegends.addView(verticalllout);
				}
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {

	}
	
	
	 /** adds random sample data to the bar chart */
    private void setData(int count, float range) {


        // The count and range arguments are not read; exactly two bars are made, each with a
        // random height from 20 up to but not including 120.
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for(int i = 0; i < 2;i++)
        yVals1.add(new BarEntry((float) (Math.random() * 100) + 20, i));

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("Savings");
        xVals.add("Target");

        BarDataSet dataSet = new BarDataSet(yVals1, "");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        
        colors.add(Color.rgb(150,200,0));
        colors.add(Color.rgb(0,101,153));

        dataSet.setColors(colors);

        BarData data = new BarData(xVals, dataSet);
			// PercentFormatter shows each bar value as a percentage, unlike the MyValueFormatter
			// used for the fetched data.
			data.setValueFormatter(new PercentFormatter());
			data.setValueTextSize(11f);
			data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();


        
    }

	/**
	 * Checks the string for English month abbreviations in January-to-December order and replaces
	 * the whole string with the localized label of the first match. Because contains is used,
	 * "March" also matches "Mar". Input with no match, or a lookup that throws, comes back
	 * unchanged.
	 */
	public String setMonth(String month){
		try{
			if(month.contains("Jan")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);
			}else if(month.contains("Feb")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);
			}else if(month.contains("Mar")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
			}else if(month.contains("Apr")){
				month=DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
			}else if(month.contains("May")){
				month=DBNew.getLabelText("ML_Month_May", languageCode);
			}else if(month.contains("Jun")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
			}else if(month.contains("Jul")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);
			}else if(month.contains("Aug")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
			}else if(month.contains("Sep")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);
			}else if(month.contains("Oct")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);
			}else if(month.contains("Nov")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);
			}else if(month.contains("Dec")){
				month=DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return month;
	}
	
	/**
	 * onPreExecute shows a wait dialog, doInBackground fetches and parses into the fragment's
	 * fields, and onPostExecute closes the dialog and fills the screen from those fields.
	 */
	private class loadbudgetanuallytask extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;
        protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			// The returned string is always empty; results travel through the fragment's fields
			// instead.
			String wsresponsedata = "";

			try {

				String LoginToken=sharedpref.loadPreferences("logintoken");

				wsresponsedata=WebServicesPost
						.loadbudgetannualygoal(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),LoginToken);
				Budgetmybill_annuallygoal_handler budgetmybillhandler = new Budgetmybill_annuallygoal_handler();
				// The response must be handed to the parser before either fetch call reads from
				// it.
				budgetmybillhandler.setParserObjIntoObj(wsresponsedata);
				Arraybudgetanuallydata =budgetmybillhandler.fetchbudgetmybillannualdata();

				saveddata =budgetmybillhandler.fetchbudgetmybillannualchartdata();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				// Resetting here keeps a second run from adding onto the previous totals.
				totalsavingvalue=0.0;
				savedvalue=0.0;

				// A blank saving string leaves savedvalue at 0.
				if(!saveddata.getSaving().equalsIgnoreCase("")){

					savedvalue =  Double.parseDouble(saveddata.getSaving());
				}
				if(Arraybudgetanuallydata.size()>0){

					// Goal amounts are trimmed before parsing; for example, rows of "200" and "
					// 400 " give a total of 600.
					for(int i =  0;i < Arraybudgetanuallydata.size(); i++){
						  // Blank or unreadable goal rows are skipped, so they add nothing to the total.
						  try {
							  String savingValue = Arraybudgetanuallydata.get(i).getSavingValue();
							  if(savingValue != null && !savingValue.trim().equalsIgnoreCase(""))
							  {
								  totalsavingvalue=totalsavingvalue+(Double.parseDouble(savingValue.trim()));
							  }
						  } catch (NumberFormatException e) {
							  e.printStackTrace();
						  }

					}

					// Two decimals: a total of 600 shows as "$600.00".
					DecimalFormat df1 = new DecimalFormat("#0.00");
					tv_totalsavinggoalvalue.setText("$"+df1.format(totalsavingvalue));
					tv_currentmonthlysavingvalue.setText("$"+df1.format(savedvalue));

					  // For example, saved 150 against a total of 600 gives 25.0%. A zero total or
					  // a negative saved amount shows 0% instead.
					  if(savedvalue>=0 && totalsavingvalue>0){

					double percentachieved = (savedvalue/totalsavingvalue)*100;

					DecimalFormat df = new DecimalFormat("#0.0");
					tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)+" "+df.format(percentachieved)+"% "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));

					  }else{
						  tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)+" "+
								  0+"% "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));

					}

					// Clearing keeps the list at exactly two entries on each run.
					if(!Arraybudgetanuallychartdata.isEmpty()){
						Arraybudgetanuallychartdata.clear();
					}

					// Computed without the guard above, so a zero total gives NaN or Infinity in
					// double arithmetic rather than an exception. With 150 of 600 they are 25.00
					// and 75.00; they are only stored on the entries as percent strings.
					double percentofsavedvalue=(savedvalue/totalsavingvalue)*100;
					double percentoftargetvalue=((totalsavingvalue-savedvalue)/totalsavingvalue)*100;

					DecimalFormat df = new DecimalFormat("#0.00");

					budgetmybill_annualgoal_chartdataset chartobject=new budgetmybill_annualgoal_chartdataset();
					chartobject.setChartvalue(savedvalue);
					chartobject.setColorvalue(Color.parseColor("#96C800"));
					chartobject.setChartdescription(DBNew.getLabelText("ML_DREvent_Lbl_Savings", languageCode));
					chartobject.setPercentvalue(df.format(percentofsavedvalue)+"%");
					Arraybudgetanuallychartdata.add(chartobject);

					budgetmybill_annualgoal_chartdataset chartobject1=new budgetmybill_annualgoal_chartdataset();
					// Remaining is clamped at zero when savings pass the goal: saved 700 against
					// 600 stores 0 rather than -100.
					if(totalsavingvalue-savedvalue >= 0){
						chartobject1.setChartvalue(totalsavingvalue-savedvalue);
					}else{
						chartobject1.setChartvalue(0);
					}

					chartobject1.setColorvalue(Color.parseColor("#006699"));
					chartobject1.setChartdescription(DBNew.getLabelText("ML_BILLING_Label_Target", languageCode));
					chartobject1.setPercentvalue("("+df.format(percentoftargetvalue)+"%)");
					Arraybudgetanuallychartdata.add(chartobject1);			

						// Called after both entries exist, so the legend follows the same
						// saved-then-remaining order.
						savingtipspiechart(Arraybudgetanuallychartdata);

					mChart.setDescription("");

					mChart.setDrawBorders(false);
					mChart.setBorderColor(Color.WHITE);

					mChart.setGridBackgroundColor(Color.WHITE);
					
					mChart.getAxisRight().setDrawLabels(false);
					mChart.setDrawGridBackground(false);
					mChart.getAxisLeft().setDrawGridLines(true);
					mChart.getXAxis().setDrawGridLines(false);
					mChart.setBackgroundColor(Color.WHITE);

					Legend l = mChart.getLegend();
					// The chart's built-in legend is off; the visible legend rows come from
					// savingtipspiechart.
					l.setEnabled(false);

					mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

					ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
					
					// Bar 0 is the saved amount and bar 1 the clamped remainder, matching the two
					// legend entries.
					yVals1.add(new BarEntry((float) savedvalue, 0));
					
					if(totalsavingvalue-savedvalue >= 0){
						yVals1.add(new BarEntry((float) (totalsavingvalue-savedvalue), 1));
					}else{
						yVals1.add(new BarEntry((float) 0, 1));
					}
			
			 ArrayList<String> xVals = new ArrayList<String>();
		        // One empty label per bar keeps the x axis blank; the legend rows carry the names.
		        xVals.add("");
		        xVals.add("");
		        
		        // Prints each bar entry to standard output only; it does not affect the chart.
		        for (int p = 0; p < yVals1.size(); p++) {

		            System.out.println("----chart values :" + (p + 1) + " " + yVals1.get(p).toString());
		              }

		        BarDataSet dataSet = new BarDataSet(yVals1, "");
		        ArrayList<Integer> colors = new ArrayList<Integer>();
		        
		        // Colors are applied by bar order, green for saved and blue for remaining.
		        colors.add(Color.rgb(150,200,0));
		        colors.add(Color.rgb(0,101,153));

		        dataSet.setColors(colors);

		        BarData data = new BarData(xVals, dataSet);
						data.setValueFormatter(new MyValueFormatter());
						data.setValueTextSize(11f);
						data.setValueTextColor(Color.WHITE);

		        mChart.setData(data);
		        mChart.highlightValues(null);
		        mChart.invalidate();					
					
				}else{
					
					// With no goal rows, the total and percent show zero, the legend is cleared
					// and an alert is raised; the chart is left as it was.
					DecimalFormat df1 = new DecimalFormat("#0.00");
					tv_periodvalue.setText("");
					tv_totalsavinggoalvalue.setText("$"+0);
					tv_currentmonthlysavingvalue.setText("$"+df1.format(savedvalue));
							
					tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)+" "+
							0+"% "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
					
					lisavingtipsmepiechartlegends.removeAllViews();
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}


				// Runs after either branch, so the period label is filled whenever a saving period
				// string exists.
				if(!saveddata.getSavingPeriod().equalsIgnoreCase("")){

				String startperiod=saveddata.getSavingPeriod();

				// Reformats from "MM/dd/yyyy HH:mm:ss a" to "MMM yyyy", which the parser below
				// expects.
				String fromperiod=globalvariables.userdateformattoshow(startperiod, "MM/dd/yyyy HH:mm:ss a", "MMM yyyy");
				
				Calendar date = Calendar.getInstance();

					String myFormatString="MMM yyyy";
					SimpleDateFormat formatter = new SimpleDateFormat(myFormatString);

					Date startDTE = null;
					try {
						// If parsing fails, startDTE stays null and setTime throws, so the outer
						// catch leaves the period label unchanged.
						startDTE = formatter.parse(fromperiod);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// period ends eleven months after the start month
					date.setTime(startDTE);
					// Stepping back one month and forward one year lands on the month before the
					// start month in the next year; a March start gives February of the following
					// year.
					date.add(Calendar.MONTH, -1);
					date.add(Calendar.YEAR, 1);
					String toperiod=formatter.format(date.getTime());

					// The first three characters are the month abbreviation passed through
					// setMonth for localization, and the remainder is the space and year.
					tv_periodvalue.setText(setMonth(fromperiod.substring(0, 3))+fromperiod.substring(3)+" - "+setMonth(toperiod.substring(0, 3))+toperiod.substring(3));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
