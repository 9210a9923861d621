/*
 * Shows a home's energy-efficiency rank against its neighbors in two charts: a bar chart of last
 * month's difference values for efficient neighbors, the user and inefficient neighbors, and a
 * scrollable line chart of monthly rank numbers. onCreateView finds the views and sets localized
 * labels read from DBHelper. When a network connection exists, it then starts loadbudgetdatatask.
 * The task posts the default account number and login token to the web service off the UI thread.
 * It parses the reply with budgetmybill_rank_Handler into rankmonthdata and array_yearrank, fills
 * the text views, and then calls lastyearrankchart and lastmonthrankchart, which read those shared
 * fields.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.budgetmybill_rank_Handler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_milpitas.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Budgetmybill_RankFragment extends Fragment {
	/**
	 * Combined chart that holds only a line data set of monthly rank numbers, filled by
	 * lastyearrankchart.
	 */
	private CombinedChart yearlyrank_linechart;
	/**
	 * The application object is cast from the activity's application context; every label lookup
	 * passes languageCode, read from preferences, to DBHelper.getLabelText.
	 */
	GlobalAccess globalvariables; String languageCode;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * Three-bar chart for last month: efficient neighbors, the user and inefficient neighbors,
	 * drawn from rankmonthdata.
	 */
	private BarChart montlhyneighbor_rank_barchart;
	private RelativeLayout.LayoutParams layoutparams;
	SharedprefStorage sharedpref; DBHelper DBNew=null;
	/**
	 * Most of these views come from rootView, but tv_editmode and tv_modulename are looked up in
	 * the host activity.
	 */
	TextView tv_ranklastmonth, tv_rankstatus, tv_piechart_value, tv_month,
			tv_area, tv_similarhomes, tv_rankdetails, tv_editmode,
			tv_modulename;
	/**
	 * li_monthlychartlegend receives two new legend rows on each lastmonthrankchart call.
	 */
	LinearLayout li_rank, relneighbor_efficiecy_rankchart,
			li_monthlychartlegend;
	/**
	 * Holds an empty dataset until onPostExecute replaces it with the parsed month data;
	 * lastmonthrankchart reads whatever this field holds when it runs.
	 */
	Budgetmybill_rank_lastmonth_dataset rankmonthdata = new Budgetmybill_rank_lastmonth_dataset();
	/**
	 * Replaced by the parsed yearly list in onPostExecute; lastyearrankchart treats the list order
	 * as month order, with the last entry as the latest month.
	 */
	ArrayList<Budgetmybill_rank_lastyear_dataset> array_yearrank = new ArrayList<Budgetmybill_rank_lastyear_dataset>();
	TextView tv_annual, tv_rank;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false, so the fragment manager adds the returned view to
		// container.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_rank, container, false);
		// Each setup stage has its own try block, so a failure in one stage is printed and the
		// later stages still run, possibly with fields left null.
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(getActivity());
			 DBNew = DBHelper.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			montlhyneighbor_rank_barchart = (BarChart) rootView
					.findViewById(R.id.montlhyneighbor_rank_barchart);
			yearlyrank_linechart = (CombinedChart) rootView
					.findViewById(R.id.yearlyrank_linechart);
			tv_annual = (TextView) rootView.findViewById(R.id.tv_annual);
			tv_rank = (TextView) rootView.findViewById(R.id.tv_rank);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			// The label holds comma-separated tab titles; the first three items go to MonthlyGoal,
			// AnnualGoal and EfficiencyRank, and only the last two are shown.
			tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title",
					languageCode);
			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					final String[] tabarray = tabskey.split(",");
					MonthlyGoal = tabarray[0];
					AnnualGoal = tabarray[1];
					EfficiencyRank = tabarray[2];
					tv_annual.setText(AnnualGoal);
					tv_rank.setText(EfficiencyRank);
				}
			}
			li_rank = (LinearLayout) rootView.findViewById(R.id.li_rank);
			relneighbor_efficiecy_rankchart = (LinearLayout) rootView
					.findViewById(R.id.relneighbor_efficiecy_rankchart);
			li_monthlychartlegend = (LinearLayout) rootView
					.findViewById(R.id.li_monthlychartlegend);
			// These two views belong to the activity layout rather than rootView, so the host
			// activity must contain them.
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_month = (TextView) rootView.findViewById(R.id.tv_month);
			tv_area = (TextView) rootView.findViewById(R.id.tv_area);
			tv_similarhomes = (TextView) rootView
					.findViewById(R.id.tv_similarhomes);
			tv_ranklastmonth = (TextView) rootView
					.findViewById(R.id.tv_ranklastmonth);
			tv_rankstatus = (TextView) rootView.findViewById(R.id.tv_rankstatus);
			tv_rankdetails = (TextView) rootView
					.findViewById(R.id.tv_rankdetails);
			tv_piechart_value = (TextView) rootView.
					findViewById(R.id.tv_piechart_value);
			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank",
					languageCode));

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// When the Efficiency.Goal feature is on, this label replaces the module name set in
			// the block above.
			if (DBNew.getFeatureShowStatus("Efficiency.Goal")) {
				tv_modulename.setText(DBNew.getLabelText(
						"ML_EFFICIENCY_Lbl_Goal_Rank", languageCode));
			}
			sharedpref = SharedprefStorage.getInstance(getActivity());
			

			/**
			 * Load Efficiency data for the default account
			 */
			try {
				// Without a connection no task starts, so the charts stay empty and only the
				// network alert shows.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadbudgetdatatask task = new loadbudgetdatatask();
					// onPreExecute builds its progress dialog from applicationContext, so the
					// context must be set before execute.
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			globalvariables.findAlltexts(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Monthly bar chart of your efficiency
	 */
	public void lastmonthrankchart() {
		// Each non-empty value is parsed, formatted to two decimals with US symbols so the dot
		// separator parses back, and then parsed again, e.g. "3.456" becomes 3.46. An empty string
		// leaves the value at 0.
		try {
			float abovemevalue = 0, yourvalue = 0, othersvalue = 0;
			DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
			montlhyneighbor_rank_barchart.removeAllViews();
			if (!rankmonthdata.getAboveMe().equalsIgnoreCase("")) {
				abovemevalue = Float.parseFloat(df.format(Float
						.parseFloat(rankmonthdata.getAboveMe())));
			}
			if (!(rankmonthdata.getBelowMe().equalsIgnoreCase(""))) {
				othersvalue = Float.parseFloat(df.format(Float
						.parseFloat(rankmonthdata.getBelowMe())));
			}
			if (!rankmonthdata.getMyDifference().equalsIgnoreCase("")) {
				yourvalue = Float.parseFloat(rankmonthdata.getMyDifference());
				yourvalue = Float.parseFloat(df.format(yourvalue));
			}
			// The axis top is 1.3 times the largest absolute value, which leaves room above the
			// bars. For example, above 2.5, you -4.0 and below 6.0 give a max of 6.0 and an axis
			// max of 7.8. The bars from generateBarData are absolute values too, so a minimum of 0
			// fits them.
			float wholemaxvalue = Math.max((Math.abs(abovemevalue)),
					(Math.abs(yourvalue)));
			
			wholemaxvalue = Math.max(wholemaxvalue, Math.abs(othersvalue));
			// Label order matches the bar indices 0, 1 and 2 that generateBarData uses.
			final ArrayList<String> xVals = new ArrayList<String>();
			xVals.add(0, "" + DBNew.getLabelText("ML_Budget_My_Lbl_Effecient_Neighbor", languageCode));
			xVals.add(1, "" + DBNew.getLabelText("ML_Budget_My_Lbl_You", languageCode));
			xVals.add(2, "" + DBNew.getLabelText("ML_Billing_Span_Inefficient", languageCode));
			montlhyneighbor_rank_barchart.setDrawValueAboveBar(true);
			montlhyneighbor_rank_barchart.setDescription("");
			montlhyneighbor_rank_barchart.setPinchZoom(false);
			montlhyneighbor_rank_barchart.setDrawGridBackground(false);
			montlhyneighbor_rank_barchart.setDrawBarShadow(false);
			montlhyneighbor_rank_barchart.setDescription("");
			YAxis rightAxis = montlhyneighbor_rank_barchart.getAxisRight();
			rightAxis.setEnabled(false);
			YAxis leftAxis = montlhyneighbor_rank_barchart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			leftAxis.setAxisMaxValue((float) (wholemaxvalue * 1.3));
			leftAxis.setAxisMinValue(0);
			XAxis xAxis = montlhyneighbor_rank_barchart.getXAxis();
			xAxis.setDrawGridLines(false);
			xAxis.setPosition(XAxisPosition.BOTTOM);
			// generateBarData sets the bar data on the chart itself and invalidates it before the
			// animation starts.
			generateBarData(rankmonthdata, xVals);
			montlhyneighbor_rank_barchart.animateY(1500,
					EasingOption.EaseInOutQuad);
			/**
			 * Neighbors details
			 */
			LinearLayout.LayoutParams params;
			// Two legend rows are built: i == 0 for the efficient group and i == 1 for the
			// inefficient group. Rows are appended to li_monthlychartlegend without clearing it
			// first.
			for (int i = 0; i < 2; i++) {
				if (i == 0) {

					LinearLayout llout = new LinearLayout(getActivity());
					llout.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					paramsll.rightMargin = 5;
					llout.setLayoutParams(paramsll);
					params = new LinearLayout.LayoutParams(30, 30);
					params.topMargin = 5;

					LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					paramstv.leftMargin = 10;
					TextView textview = new TextView(getActivity());
					textview.setLayoutParams(paramstv);
					textview.setTextColor(getResources().getColor(
							R.color.low_usage));
					textview.setCompoundDrawablePadding(15);
					textview.setTypeface(Typeface.DEFAULT_BOLD);
					textview.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.legend_efficient, 0, 0, 0);
					textview.setTextSize(getResources().getDimensionPixelSize(
							R.dimen.chart_legend_text));
					textview.setGravity(Gravity.CENTER_VERTICAL);
					// The user is added to the efficient count when yourvalue is zero or more,
					// e.g. AboveMeHomes "12" with yourvalue 3.0 shows 13. A count that is not a
					// number throws NumberFormatException, which is caught below and leaves the
					// remaining rows unbuilt.
					if (!rankmonthdata.getAboveMeHomes().equalsIgnoreCase("")) {
						if (yourvalue >= 0) {
							int totalnumber = Integer.parseInt(rankmonthdata
									.getAboveMeHomes()) + 1;
							textview.setText("" + totalnumber + " "
									+ DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You", languageCode) + "");
						} else {
							textview.setText(rankmonthdata.getAboveMeHomes()
									+ " "
									+ DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You", languageCode));
						}
					}
					llout.addView(textview);
					li_monthlychartlegend.addView(llout);

				} else {

					LinearLayout llout = new LinearLayout(getActivity());
					llout.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					llout.setLayoutParams(paramsll);
					params = new LinearLayout.LayoutParams(30, 30);
					params.topMargin = 3;
					LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					paramstv.leftMargin = 10;
					TextView textview = new TextView(getActivity());
					textview.setLayoutParams(paramstv);
					textview.setCompoundDrawablePadding(15);
					textview.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.legend_inefficient, 0, 0, 0);
					textview.setTextColor(getResources().getColor(
							R.color.high_usage));
					textview.setTypeface(Typeface.DEFAULT_BOLD);
					textview.setTextSize(getResources().getDimensionPixelSize(
							R.dimen.chart_legend_text));
					textview.setGravity(Gravity.CENTER);
					// Here the user is added only when yourvalue is negative: BelowMeHomes "40"
					// with yourvalue -1.5 shows 41, while with 1.5 it shows 40.
					if (!rankmonthdata.getBelowMeHomes().equalsIgnoreCase("")) {
						if (yourvalue >= 0) {
							textview.setText(rankmonthdata.getBelowMeHomes()
									+ " "
									+ DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour", languageCode));
						} else {
							int totalnumber = Integer.parseInt(rankmonthdata
									.getBelowMeHomes()) + 1;
							textview.setText("" + totalnumber + " "
									+ DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour", languageCode) + "");
						}
					}
					llout.addView(textview);
					li_monthlychartlegend.addView(llout);
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Convert month abbreviation to its localized label.
	 * 
	 */
	public String setMonth(String month) {
		// Matches three-letter abbreviations case-insensitively and returns the localized label;
		// any other input, such as a full month name, comes back unchanged. A failed lookup
		// returns the input as received, and a null input returns null after the caught exception.
		try {
			if (month.equalsIgnoreCase("Jan")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_1",languageCode);
			} else if (month.equalsIgnoreCase("Feb")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_2",languageCode);
			} else if (month.equalsIgnoreCase("Mar")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_3",languageCode);
			} else if (month.equalsIgnoreCase("Apr")) {
				month = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr",languageCode);
			} else if (month.equalsIgnoreCase("May")) {
				month = DBNew.getLabelText("ML_Month_May",languageCode);
			} else if (month.equalsIgnoreCase("Jun")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_6",languageCode);
			} else if (month.equalsIgnoreCase("Jul")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_7",languageCode);
			} else if (month.equalsIgnoreCase("Aug")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_8",languageCode);
			} else if (month.equalsIgnoreCase("Sep")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_9",languageCode);
			} else if (month.equalsIgnoreCase("Oct")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_10",languageCode);
			} else if (month.equalsIgnoreCase("Nov")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_11",languageCode);
			} else if (month.equalsIgnoreCase("Dec")) {
				month = DBNew.getLabelText("ML_SvngLdr_LstItem_12",languageCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return month;
	}

	/**
	 * Line chart for efficiency rank for a year
	 * 
	 * @param lastyeardata
	 */
	public void lastyearrankchart(ArrayList<Budgetmybill_rank_lastyear_dataset> lastyeardata) {
		String AllColorsListCUr[] = new String[1];
		final List<float[]> values = new ArrayList<float[]>();
		float[] currentarray;

		// Nothing is drawn for an empty list. The last entry's rank is shown as "#" followed by
		// its text.
		if (lastyeardata.size() > 0) {
			tv_ranklastmonth.setText("#"+ lastyeardata.get(lastyeardata.size() - 1).getRankNo() + "");
			yearlyrank_linechart.removeAllViews();
			// A trend needs the two latest ranks to be non-empty. A smaller number is better, so 5
			// after 8 shows the improve label and 8 after 5 shows the decline label.
			if(lastyeardata.size()>=2
					&& !lastyeardata.get(lastyeardata.size()-1).getRankNo().equalsIgnoreCase("")
					&& !lastyeardata.get(lastyeardata.size()-2).getRankNo().equalsIgnoreCase("")) {
				int lastmonthrank = Integer.parseInt(lastyeardata.get(lastyeardata.size()-1).getRankNo());
				int previoustolastmonthrank = Integer.parseInt(lastyeardata.get(lastyeardata.size()-2).getRankNo());
				if(lastmonthrank<previoustolastmonthrank) {
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Improve", languageCode));
				} else if (lastmonthrank==previoustolastmonthrank) {
					tv_rankstatus.setText(DBNew.getLabelText("ML_EfficiencyRank_Lbl_ConstRank", languageCode));
				} else if (lastmonthrank>previoustolastmonthrank) {
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Decline", languageCode));
				}
			}
			AllColorsListCUr[0] = "";
			// currentarray keeps one slot per month so its indices line up with xVals. An empty
			// rank stays 0 there and is later drawn at -1, while currentvalues holds only the
			// parsed ranks for the axis range.
			currentarray = new float[lastyeardata.size()];
			List<Double> currentvalues = new ArrayList<Double>();
			for (int i = 0; i < lastyeardata.size(); i++) {
				if (!lastyeardata.get(i).getRankNo().equalsIgnoreCase("")) {
					currentvalues.add(Double
							.parseDouble(lastyeardata.get(i).getRankNo()) + 0);
					currentarray[i] = Float.parseFloat(lastyeardata.get(i)
							.getRankNo());
					System.out.println("current value : "
							+ lastyeardata.get(i).getRankNo());
				}
			}
			values.add(currentarray);
			
			// If every rank is empty, currentvalues is empty and Collections.max throws
			// NoSuchElementException. The method then ends, and onPostExecute's catch also skips
			// the monthly bar chart.
			Double maxvaluecurrentchart = Collections.max(currentvalues);
			Double minvaluecurrentchart = Collections.min(currentvalues);
			
			final ArrayList<String> xVals = new ArrayList<String>();
			String dayofmonth = "";

			// Month labels are localized through setMonth, one per entry in list order.
			for (int i = 0; i < lastyeardata.size(); i++) {
				dayofmonth = lastyeardata.get(i).getMonth();
				dayofmonth = setMonth(dayofmonth);
				xVals.add(i, "" + dayofmonth + "");
			}
			yearlyrank_linechart.setDrawValueAboveBar(true);
			yearlyrank_linechart.setDescription("");
			yearlyrank_linechart.setPinchZoom(false);
			yearlyrank_linechart.setDragEnabled(true);
			yearlyrank_linechart.enableScroll();
			yearlyrank_linechart.canScrollHorizontally(2);
			yearlyrank_linechart.setDrawGridBackground(false);
			yearlyrank_linechart.setDrawBarShadow(false);
			Legend l = yearlyrank_linechart.getLegend();
			l.setEnabled(false);
			YAxis rightAxis = yearlyrank_linechart.getAxisRight();
			rightAxis.setEnabled(false);
			YAxis leftAxis = yearlyrank_linechart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			// The axis top is 1.2 times the largest rank, e.g. ranks 3, 7 and 10 give 12. The next
			// call replaces the minimum taken from the smallest rank, so this axis starts at 0.
			leftAxis.setAxisMaxValue((float) ((maxvaluecurrentchart) * 1.2));
			leftAxis.setAxisMinValue((float) ((minvaluecurrentchart) * 1.0));
			leftAxis.setAxisMinValue(0);
			XAxis xAxis = yearlyrank_linechart.getXAxis();
			xAxis.setDrawGridLines(false);
			xAxis.setPosition(XAxisPosition.BOTTOM);

			CombinedData data = new CombinedData(xVals);
			data.setData(generateLineData(currentarray));
			data.setValueTextSize(10f);
			yearlyrank_linechart.setData(data);
			yearlyrank_linechart.invalidate();
			yearlyrank_linechart.animateY(2500);
			yearlyrank_linechart
					.animateX(2500, EasingOption.EaseInOutQuart);
			// Limits the visible x range to 5 units, so longer series are reached by dragging.
			yearlyrank_linechart.setVisibleXRange(0, 5);

		}
	}

	/**
	 * Get double points to fill in staring x axis
	 */
	public static ArrayList<String> getDoublePoints(double number,
			int decimalplaces) {

		// Splits number into equal steps that end at number, working in hundredths: d is
		// number*100 rounded, each step is d/5, and the running value is rounded before it is
		// stored. For example, 1.0 gives d 100 and results 0.2, 0.4, 0.6, 0.8 and 1.0, while 0.07
		// gives step 1.4 and results 0.01 through 0.06.
		ArrayList<String> doubleresult = new ArrayList<String>();
		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		String twodeciamlvalue;
		double firstPart, fraction;
		int rem, limit = 0;
		double result[] = new double[6];
		int i = 0;
		// Zero returns an empty list, and so does a negative number, because its first step
		// already lies above d: d -100 gives step -20, and -20 <= -100 is false.
		if (number != 0) {
			double d = Math.round(number * 100);
			rem = (int) (d % 5);
			System.out.println("rem is " + rem);
			fraction = d / 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + (5 * fraction));
			firstPart = fraction;
			while (compare(fraction, d)) {
				fraction = Math.round(fraction);
				result[i] = fraction / 100;
				fraction = fraction + firstPart;
				i++;
				limit = i;
			}
			// With 2 decimal places, values go through String.format in the default locale;
			// otherwise Double's own text is used, e.g. "0.2".
			if (decimalplaces == 2) {
				for (int j = 0; j < limit; j++) {
					System.out.println("number " + j + " " + result[j]);
					twodeciamlvalue = String.format("%.2f", result[j]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number " + j + " "
							+ df.format(result[j]));
				}
			} else {
				for (int j = 0; j < limit; j++) {
					doubleresult.add("" + result[j]);
				}

			}

		}
		return doubleresult;
	}

	/**
	 * Loop condition for getDoublePoints, which keeps stepping while the running value has not
	 * passed the target.
	 */
	public static boolean compare(double fraction, double number) {
		return fraction <= number;
	}

	private LineData generateLineData(float[] rankValues) {
		float[] gen = null;
		List<Float> totalvalues = new ArrayList<Float>();
		DecimalFormat df = new DecimalFormat("#0.00");

		for (int i = 0; i < rankValues.length; i++) {
			totalvalues.add(rankValues[i]);
		}
		gen = new float[totalvalues.size()];
		for (int i = 0; i < rankValues.length; i++) {
			Float f = totalvalues.get(i);
			gen[i] = (f != null ? f : Float.NaN);
		}

		LineData d = new LineData();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		// Positive ranks become points at their month index. Zero, negative and NaN values,
		// including the 0 left for empty ranks, are plotted at -1, so each month still has a
		// point.
		for (int i = 0; i < gen.length; i++) {
			if (gen[i] > 0 || gen[i] > 0.0) {
				float usagevalue = 0f;
				usagevalue = gen[i];
				if (usagevalue > 0) {
					Entry valueentry = new Entry(usagevalue, i);
					yVals1.add(valueentry);
				}
			} else {
				Entry valueentry = new Entry(-1, i);
				yVals1.add(valueentry);
			}

		}
		// A single line in the low_usage color with values drawn, tied to the left axis whose
		// range lastyearrankchart sets.
		LineDataSet set = new LineDataSet(yVals1, "");
		set.setColor(getResources().getColor(R.color.low_usage));
		set.setLineWidth(2.5f);
		set.setCircleColor(getResources().getColor(R.color.low_usage));
		set.setCircleSize(5);
		set.setFillColor(getResources().getColor(R.color.low_usage));
		set.setDrawValues(true);
		set.setValueTextSize(10f);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setAxisDependency(AxisDependency.LEFT);
		d.addDataSet(set);
		return d;
	}

	/**
	 * Generates bar data for last month efficiency
	 */
	private BarData generateBarData(
			Budgetmybill_rank_lastmonth_dataset lastMonthRank,
			ArrayList<String> xVals) {
		// Builds three bars in the order efficient neighbors, you, inefficient neighbors, matching
		// the xVals indices. Empty values count as 0 and each value is drawn as its absolute
		// value. Only the sign of MyDifference matters, and it picks the color of the middle bar.
		Float aboveme = 0f, mydifference = 0f, belowme = 0f;
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// As in lastmonthrankchart, an empty value counts as 0.
		String aboveMeText = lastMonthRank.getAboveMe().equalsIgnoreCase("") ? "0" : lastMonthRank.getAboveMe();
		String myDifferenceText = lastMonthRank.getMyDifference().equalsIgnoreCase("") ? "0" : lastMonthRank.getMyDifference();
		String belowMeText = lastMonthRank.getBelowMe().equalsIgnoreCase("") ? "0" : lastMonthRank.getBelowMe();
		if (Float.parseFloat(aboveMeText) < 0) {
			aboveme = Float.parseFloat(aboveMeText) * -1;
		} else {
			aboveme = Float.parseFloat(aboveMeText);
		}
		// A negative difference colors your bar low_usage and zero or positive colors it
		// high_usage, e.g. -4.0 draws a 4.0 bar in low_usage.
		if (Float.parseFloat(myDifferenceText) < 0) {
			mydifference = Float.parseFloat(myDifferenceText)
					* -1;
			colors.add(getResources().getColor(R.color.low_usage));
		} else {
			mydifference = Float
					.parseFloat(myDifferenceText);
			colors.add(getResources().getColor(R.color.high_usage));
		}
		if (Float.parseFloat(belowMeText) < 0) {
			belowme = Float.parseFloat(belowMeText) * -1;
		} else {
			belowme = Float.parseFloat(belowMeText);
		}
		yVals1.add(new BarEntry(aboveme, 0));
		yVals1.add(new BarEntry(mydifference, 1));
		yVals1.add(new BarEntry(belowme, 2));
		BarDataSet set1 = new BarDataSet(yVals1, null);
		montlhyneighbor_rank_barchart.getLegend().setEnabled(false);
		// Inserting at index 0 and then appending gives the list low_usage, your color,
		// high_usage: one color per bar, in bar order.
		colors.add(0, getResources().getColor(R.color.low_usage));
		colors.add(getResources().getColor(R.color.high_usage));
		set1.setColors(colors);

		set1.setValueFormatter(new MyValueFormatter());
		set1.setValueTextSize(6f);
		BarData data = new BarData(xVals, set1);
		// These data-level settings come after the set-level ones and are applied to the data's
		// sets, so PercentFormatter and text size 0 replace the MyValueFormatter and size 6 set
		// above.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(0f);
		data.setValueTextColor(Color.WHITE);
		montlhyneighbor_rank_barchart.setData(data);
		// Clearing highlights before invalidate means the redraw starts with no bar selected.
		montlhyneighbor_rank_barchart.highlightValues(null);
		montlhyneighbor_rank_barchart.invalidate();
		return data;
	}

	/**
	 * Tab titles read in onCreateView, and the three items split from them.
	 */
	String tabskey = "";// ML_Budget_My_SegCntrl_Title
	String MonthlyGoal = "";
	String AnnualGoal = "";
	String EfficiencyRank = "";

	/**
	 * Load Efficiency data
	 */
	private class loadbudgetdatatask extends AsyncTask<Void, Void, String> {
		/**
		 * Set by the caller before execute and used as the progress dialog's context.
		 */
		protected Context applicationContext;
		/**
		 * Shown in onPreExecute and cancelled in onPostExecute.
		 */
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// The resource string serves as a label key, and its localized text becomes the dialog
			// message.
			try {
			progressdialog = ProgressDialog.show(applicationContext, null,
					DBNew.getLabelText(getString(R.string.Common_Please_Wait),
							languageCode));
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			// Any failure during the request leaves result empty, and that empty string is still
			// handed to the parser in onPostExecute.
			String result = "";
			try {
				// Both values are read from preferences: the default account number and the login
				// token used for the request.
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String LoginToken = sharedpref.loadPreferences("logintoken");
				result = WebServicesPost.loadbudget_efficiencyrank(""
						+ accountnumber, LoginToken);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread. The two shared fields are replaced before the charts are
			// drawn because both chart methods read them.
			try {
				progressdialog.cancel();
				budgetmybill_rank_Handler budgetmybillhandler = new budgetmybill_rank_Handler();
				budgetmybillhandler.setParserObjIntoObj(result);
				array_yearrank= budgetmybillhandler.fetchbudgetmybill_yeardata();
				rankmonthdata = budgetmybillhandler.fetchbudgetmybill_monthdata();
				tv_month.setText(rankmonthdata.getMonthYear());
				// The month text is set and then hidden.
				tv_month.setVisibility(View.GONE);
				tv_area.setText(rankmonthdata.getAreaDefined() + " "+DBNew.getLabelText("ML_Budget_My_Lbl_Sq_Ft_Home", languageCode));
				tv_similarhomes.setText(rankmonthdata.getTotalHomes() + " "+DBNew.getLabelText("ML_Budget_My_Lbl_Similar_home_in_Zip", languageCode));
				tv_rankdetails.setText(" " +DBNew.getLabelText("ML_Budget_My_Lbl_Out_of", languageCode)+" "+ rankmonthdata.getTotalHomes() + " "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour", languageCode));
				// Without yearly data the line chart is skipped and a service-unavailable alert
				// shows, but the monthly chart below is still drawn from the month data.
				if(array_yearrank.size()>0) {
					lastyearrankchart(array_yearrank);
				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}

				lastmonthrankchart();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
