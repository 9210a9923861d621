package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.text.Html;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows net power usage as bar charts, with usage above the axis and generation below it as
 * negative bars. isKwhOrDoller picks units: 1 selects kWh text and ranges, 2 selects dollars, and
 * any other value sets neither.
 */
public class Usage_Power_Fragment extends Fragment {
	
	private CombinedChart power_usage_mpchart;

	public TextView tv_period_detail;
	TextView tv_hourly_average_detail;
	TextView tv_highest_today_detail;
	TextView tv_disclaimer;

	LinearLayout li_chartlayout;
	Button tv_todayusgaevalue;
	VerticalTextView tv_yaxistitle;

	GlobalAccess globalvariables;
	ArrayList<UsageMonthlydataset> monthlydata;

	int isKwhOrDoller;
	String accountnumber, languageCode;

	double dailylowrangekwh;
	double monthlylowrangekwh;

	double dailyhighrangekwh;
	double monthlyhighrangekwh;

	double dailylowrangedollar;
	double monthlylowrangedollar;

	double dailyhighrangedollar;
	double monthlyhighrangedollar;

	DBHelper DBNew;
	ProgressDialog progressdialog;
	Boolean isDecimal;

	/**
	 * Draws the daily net usage chart and its summary texts. An empty list still replaces the
	 * chart, then shows the NoData alert. Any exception is printed and leaves the screen partly
	 * updated.
	 */
	void netpowerusage_daily(final ArrayList<NetUsagesDailydataset> dailydata) {
		try {
			tv_period_detail.setText("");
			this.tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode)
					+ ":</font> "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily", languageCode)));

			// Summary texts come from the first entry only. Average and highest are the same for
			// every row.
			if (dailydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage()
							+ " KWh");
					this.tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest()
							+ " KWh");

				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ dailydata.get(0).getHighest());

				}

			}

			// Clears the previous chart so repeated calls replace it instead of stacking charts.
			li_chartlayout.removeAllViews();
			// This local BarChart hides the CombinedChart field of the same name, and the field is
			// left untouched. It is final so the selection listener below can invalidate it.
			final BarChart power_usage_mpchart = new BarChart(getActivity());

			LinearLayout.LayoutParams linearparms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			power_usage_mpchart.setLayoutParams(linearparms);
			li_chartlayout.addView(power_usage_mpchart);

			if (dailydata.size() > 0) {

				// The period runs from the first entry's date to the last entry's, so the list is
				// taken to be in date order.
				tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading()
						+ " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
						+ " "
						+ dailydata.get(dailydata.size() - 1).getDateOfReading());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();

				for (int i = 0; i < dailydata.size(); i++) {
					// Float.parseFloat throws on empty or non-numeric text. The outer catch then
					// swallows it, leaving the summary texts set but the chart empty.
					totalusagevalues.add(Float.parseFloat(dailydata.get(i)
							.getUsage()));
					totalgenerationvalues.add(Float.parseFloat(dailydata.get(i)
							.getGeneration()));

				}
				float maxvalue = Collections.max(totalusagevalues);
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();

				for (int i = 0; i < dailydata.size(); i++) {
					Float usagevalue = totalusagevalues.get(i);
					floatusageArray.add(usagevalue != null ? usagevalue
							: Float.NaN);
				}
				// generation is drawn below the axis as negative bars
				for (int j = 0; j < dailydata.size(); j++) {
					Float usagevalue = totalgenerationvalues.get(j);
					floatgenerationArray.add(usagevalue != null ? -usagevalue
							: Float.NaN);
				}

				System.out.println("dailylowrangedollar : "
						+ dailylowrangedollar + " !!!@@ dailyhighrangedollar : "
						+ dailyhighrangedollar);

				// This is the larger of the usage and generation peaks. When both peaks are 0, the
				// chart is still built, and the NoDataDisplay alert is raised at the end.
				float wholemaxvalue = Math.max(minvalue, maxvalue);

				// Gives small usage peaks headroom. A peak of 4 gives an axis maximum of (4 + 20)
				// * 1.1 = 26.4, while a peak of 100 gives 110.
				if (maxvalue <= 10)
					maxvalue = maxvalue + 20;

				minvalue = Collections.min(floatgenerationArray);
				// Pads the negative side so generation bars never touch the axis edge. A low bar
				// of -6 becomes -16, giving an axis minimum of -16 * 1.3 = -20.8. A low bar of -80
				// becomes -130, giving -169. With no generation at all, 0 becomes -10, giving -13.
				if (-minvalue < 10)
					minvalue = minvalue - 10;
				else
					minvalue = minvalue - 50;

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

				leftAxis.setDrawGridLines(true);

				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (minvalue * 1.3));
				// Turned off after the custom minimum is set, so the negative minimum is used
				// instead of pinning the axis at zero.
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				ArrayList<String> xVals = new ArrayList<String>();

				for (int i = 0; i < dailydata.size(); i++) {
					String dayofmonth = dailydata.get(i).getDateOfReading();
					// Labels keep only the first five characters of the reading date. Empty dates
					// stay as empty labels.
					if (!dayofmonth.equalsIgnoreCase(""))
						dayofmonth = dayofmonth.substring(0, 5);
					xVals.add(i, "" + dayofmonth);

				}

				String ylabel = "";
				BarData data = null;
				if (isKwhOrDoller == 1) {
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, dailylowrangekwh,
							dailyhighrangekwh, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh),
							languageCode));

				} else if (isKwhOrDoller == 2) {

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, dailylowrangedollar,
							dailyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),
							languageCode));

				}

				// isKwhOrDoller must be 1 or 2 by this point, otherwise data is still null.
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);

				power_usage_mpchart.enableScroll();
				// Only usagebarnumber bars are visible at once, and the rest are reached by
				// scrolling.
				power_usage_mpchart.setVisibleXRange(0, getResources()
						.getInteger(R.dimen.usagebarnumber)); 

				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				// A tapped bar's x index equals its list index, because xVals is built in list
				// order. Its usage goes to CompareValue, and any failure is caught so a tap cannot
				// crash the screen.
				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
							{
								power_usage_mpchart.invalidate();
								try {
									CompareValue(
											(dailydata.get(e.getXIndex())
													.getUsage()));

								} catch (Exception e1) {
									e1.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				showrangelegendwithgeneration();
				// Before any tap, the last entry in the list is compared.
				CompareValue(dailydata.get(dailydata.size() - 1).getUsage());

				if (wholemaxvalue == 0.00) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),
							1,
							DBNew.getLabelText(getString(R.string.Common_OK),
									languageCode), "");

				}
			}

			else {
				tv_todayusgaevalue.setText("");
				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(getString(R.string.Common_NoData),
										languageCode),
								1,
								DBNew.getLabelText(getString(R.string.Common_OK),
										languageCode), "");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as the daily chart, but with month labels from setMonth, the monthly disclaimer
	 * key and the monthly range limits.
	 */
	void netpowerusage_monthly(final ArrayList<NetUsagesMonthlydataset> monthlydata)
	{
		try {

			tv_period_detail.setText("");
			this.tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode)
					+ ":</font> "
					+ DBNew.getLabelText(
							"ML_Usage_Disclaimer_Water_AllocationMonthly",
							languageCode)));

			if (monthlydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(monthlydata.get(0)
							.getAverage()
							+ " KWh");
					this.tv_highest_today_detail.setText(monthlydata.get(0)
							.getHighest()
							+ " KWh");

				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ monthlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ monthlydata.get(0).getHighest());

				}

			}

			li_chartlayout.removeAllViews();
			final BarChart power_usage_mpchart = new BarChart(getActivity());

			LinearLayout.LayoutParams linearparms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			power_usage_mpchart.setLayoutParams(linearparms);
			li_chartlayout.addView(power_usage_mpchart);

			if (monthlydata.size() > 0) {
				// The period is built from the first and last entries' month and year.
				tv_period_detail.setText(" "
						+ setMonth(monthlydata.get(0).getMonth()) + " "
						+ monthlydata.get(0).getYear() + " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)
						+ " "
						+ setMonth(monthlydata.get(monthlydata.size() - 1)
								.getMonth()) + " "
						+ monthlydata.get(monthlydata.size() - 1).getYear());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				// Empty strings are skipped here, so these lists can be shorter than monthlydata.
				for (int i = 0; i < monthlydata.size(); i++) {
					if (!monthlydata.get(i).getUsage().equalsIgnoreCase(""))
						totalusagevalues.add(Float.parseFloat(monthlydata
								.get(i).getUsage()));
					if (!monthlydata.get(i).getGeneration()
							.equalsIgnoreCase(""))
						totalgenerationvalues.add(Float
								.parseFloat(monthlydata.get(i).getGeneration()));

				}

				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();

				for (int i = 0; i < monthlydata.size(); i++) {
					Float usagevalue = totalusagevalues.get(i);
					floatusageArray.add(usagevalue != null ? usagevalue
							: Float.NaN);
				}
				// generation is drawn below the axis as negative bars
				for (int j = 0; j < monthlydata.size(); j++) {
					Float usagevalue = totalgenerationvalues.get(j);
					floatgenerationArray.add(usagevalue != null ? -usagevalue
							: Float.NaN);
				}

				float maxvalue = Collections.max(floatusageArray);
				float minvalue = Collections.max(floatgenerationArray) - 50;

				System.out.println("monthlylowrangedollar : "
						+ monthlylowrangedollar
						+ " !!!@@ monthlyhighrangedollar : "
						+ monthlyhighrangedollar);

				float wholemaxvalue = Math.max(minvalue, maxvalue);

				if (maxvalue <= 10)
					maxvalue = maxvalue + 20;

				minvalue = Collections.min(floatgenerationArray);
				if (-minvalue < 10)
					minvalue = minvalue - 10;
				else
					minvalue = minvalue - 50;

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.canScrollHorizontally(1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true);

				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (minvalue * 1.3));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				ArrayList<String> xVals = new ArrayList<String>();

				for (int i = 0; i < monthlydata.size(); i++) {
					xVals.add(i, "" + setMonth(monthlydata.get(i).getMonth()));

				}

				String ylabel = "";
				BarData data = null;
				if (isKwhOrDoller == 1) {
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, monthlylowrangekwh,
							monthlyhighrangekwh, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh),
							languageCode));

				} else if (isKwhOrDoller == 2) {

					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, monthlylowrangedollar,
							monthlyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar),
							languageCode));

				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);

				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500,
						Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

								power_usage_mpchart.invalidate();
								try {
									CompareValue(
											(monthlydata.get(e.getXIndex())
													.getUsage()));

								} catch (Exception e1) {
									e1.printStackTrace();
								}

							}

							@Override
							public void onNothingSelected() {

							}
						});

				showrangelegendwithgeneration();
				CompareValue(monthlydata.get(monthlydata.size() - 1)
						.getUsage());
				if (wholemaxvalue == 0.00) {
					tv_todayusgaevalue.setText("");
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_NoDataDisplay),
											languageCode),
									1,
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode), "");

				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_NoData),
										languageCode),
								1,
								DBNew.getLabelText(getString(R.string.Common_OK),
										languageCode), "");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses cached hourly rows when the "UPH" flag reports no update. An empty cache, or an update,
	 * triggers a download if the network is up, otherwise the network alert.
	 */
	void check_netusage_hourly() {
		try {
			boolean isdataupdate = globalvariables.Isdataupdated("UPH");

			if (!isdataupdate) {

				if (progressdialog != null) {
					progressdialog.cancel();
				}
				// Column 0 is not read. Columns 1 to 4 hold hour, date, usage and generation in
				// that order.
				Cursor usagecursor = DBNew.getnetpowerusage_hourlyData(
						accountnumber, isKwhOrDoller);
				ArrayList<NetUsagesHourlydataset> hourlydata = new ArrayList<NetUsagesHourlydataset>();
				// The chart is drawn only from a non-empty cursor, and moveToFirst guards the
				// do-while, which needs a current row.
				if (usagecursor.getCount() > 0) {
					if (usagecursor.moveToFirst()) {
						do {
							NetUsagesHourlydataset usagedataset = new NetUsagesHourlydataset();
							usagedataset.setHourly(usagecursor.getString(1));
							usagedataset.setDateOfReading(usagecursor
									.getString(2));
							usagedataset.setUsage(usagecursor.getString(3));
							usagedataset.setGeneration(usagecursor
									.getString(4));
							hourlydata.add(usagedataset);
						} while (usagecursor.moveToNext());
					}
					netpowerusage_hourly(hourlydata);
				}

				else {
					if (globalvariables.haveNetworkConnection(getActivity()))
					{
						loadNethourlytask task = new loadNethourlytask();
						// The task receives the activity before execute, since it runs with that
						// context.
						task.applicationContext = getActivity();
						task.execute("") ;
						

					} else {
						if (progressdialog != null) {
							progressdialog.cancel();
						}
						globalvariables.Networkalertmessage(getActivity());

					}
				}
			} else {

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadNethourlytask task = new loadNethourlytask();
					task.applicationContext = getActivity();
					task.execute("") ;

				} else {
					if (progressdialog != null) {
						progressdialog.cancel();
					}
					globalvariables.Networkalertmessage(getActivity());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
