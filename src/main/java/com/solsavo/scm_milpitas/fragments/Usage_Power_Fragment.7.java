package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows power usage as a bar chart in one of two views, monthly or seasonal. Each view clears
 * li_chartlayout and builds a fresh chart on every call.
 */
public class Usage_Power_Fragment extends Fragment{
	GlobalAccess globalvariables;
	String languageCode;
	ArrayList<UsageSeasonaldataset> seasonaldata;
	ArrayList<UsageMonthlydataset> monthlydata;
	VerticalTextView tv_yaxistitle;
	Button tv_todayusgaevalue;
	TextView tv_highest_today_detail;
	TextView tv_hourly_average_detail;

	public TextView tv_period_detail;
	TextView tv_disclaimer;
	LinearLayout li_chartlayout;

	private CombinedChart power_usage_mpchart;

	/**
	 * 1 selects kWh labels and ranges and 2 selects dollar ones. Any other value leaves the chart
	 * with no bar data and the unit labels untouched.
	 */
	int isKwhOrDoller;
	/**
	 * Low/high pairs passed to generateBarData for whichever period and unit is being drawn.
	 */
	double monthlylowrangekwh, monthlyhighrangekwh, seasonallowrangedollar,
			seasonalhighrangedollar, seasonallowrangekwh,
			seasonalhighrangekwh, monthlylowrangedollar, monthlyhighrangedollar;

	DBHelper DBNew;
	Boolean isDecimal;

	/**
	 * Draws one bar per monthly row, in list order. The first row is treated as the start of the
	 * period and the last row as the most recent. Any exception clears the chart and shows the "no
	 * data" alert from the catch block.
	 */
	void powerusage_monthly(final ArrayList<UsageMonthlydataset> monthlydata) {
		try {

			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(
							getString(R.string.Common_Disclaimer),
							languageCode) + ":</font> "
					+ DBNew.getLabelText(
							"ML_Usage_Disclaimer_Water_AllocationMonthly",
							languageCode)));

			// Average and highest come from the first row only.
			if (monthlydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(monthlydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(monthlydata.get(0)
							.getHighest() + " KWh");
				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ monthlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ monthlydata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();

			// This local hides the field of the same name. The tap listener below captures this
			// instance, so taps act on the chart currently on screen.
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);

			if (monthlydata.size() > 0) {
				tv_period_detail.setText(" "
						+ setMonth(monthlydata.get(0).getMonth())
						+ " "
						+ monthlydata.get(0).getYear()
						+ " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
								languageCode)
						+ " "
						+ setMonth(monthlydata.get(monthlydata.size() - 1)
								.getMonth())
						+ " "
						+ monthlydata.get(monthlydata.size() - 1).getYear());

				final List<Float> totalvalues = new ArrayList<Float>();

				// Blank totals are skipped, so this list can be shorter than monthlydata. A
				// non-numeric total makes parseFloat throw, which goes to the catch block.
				for (int i = 0; i < monthlydata.size(); i++) {
					if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues
								.add(Float.parseFloat(monthlydata.get(i)
										.getTotalValue()));
					}
				}

				// If every total is blank, the list is empty and Collections.max throws, so the
				// user sees the "no data" alert instead of an empty chart.
				float maxvalue = Collections.max(totalvalues);

				final List<Float> floatArray = new ArrayList<Float>();
				// Reads totalvalues by the row's position, so bar i lines up with x label i and
				// with monthlydata.get(i).
				for (int i = 0; i < monthlydata.size(); i++) {
					Float d = totalvalues.get(i);
					floatArray.add(d != null ? d.floatValue() : Float.NaN);
				}

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);

				// shade the most recent bar
				power_usage_mpchart.setDrawBarShadow(true,
						monthlydata.size() - 1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				rightAxis.setDrawGridLines(true);
				// Puts the axis top 10% above the tallest bar, e.g. a peak of 200 gives a top of
				// 220. This leaves room for the value labels drawn above the bars.
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(-20f);
				rightAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				rightAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				leftAxis.setDrawGridLines(true);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				// Must match the right axis maximum so both axes share one scale.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));

				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				xAxis.setDrawAxisLine(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				ArrayList<String> xVals = new ArrayList<String>();
				// Labels are added in the same order as the bars, so an entry's x index also
				// indexes monthlydata.
				for (int i = 0; i < monthlydata.size(); i++) {
					xVals.add(i, "" + setMonth(monthlydata.get(i).getMonth()));
				}

				CombinedData data = new CombinedData(xVals);

				if (isKwhOrDoller == 1) {
					data.setData(generateBarData(floatArray, monthlylowrangekwh,
							monthlyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					data.setData(generateBarData(floatArray,
							monthlylowrangedollar, monthlyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);

				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.setVisibleXRange(
						0,
						getResources().getInteger(R.dimen.usagebarnumber)
								);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				// on tap, compare the selected bar's value and shade that bar
				OnChartValueSelectedListener chart = new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						power_usage_mpchart.invalidate();
						try {

							// Failures here are caught locally, so a bad tap leaves the chart in
							// place instead of reaching the outer catch.
							Usage_Power_Fragment.this
									.CompareValue(monthlydata.get(
											e.getXIndex())
											.getTotalValue());
							power_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected() {
					}
				};

				power_usage_mpchart.setOnChartValueSelectedListener(chart);

				// Starts with the comparison for the most recent row, matching the bar shaded
				// above.
				CompareValue(monthlydata.get(monthlydata.size() - 1)
						.getTotalValue());

				// An all-zero period is first built as a chart and then removed. It shows the
				// "nothing to display" message, which differs from the empty-list "no data"
				// message.
				if (maxvalue == 0) {

					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();

					GlobalAccess
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_NoDataDisplay),
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");

				}

			} else {
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				tv_hourly_average_detail.setText("");
				tv_highest_today_detail.setText("");

				GlobalAccess
						.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_NoData),
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
			}
		} catch (Exception e) {
			// Reached for an empty totals list, an unparsable total, or a bar index past the
			// parsed values. All of these clear the chart and summary fields.
			e.printStackTrace();

			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			tv_hourly_average_detail.setText("");
			tv_highest_today_detail.setText("");

			GlobalAccess
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_NoData),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
		}
	}

	/**
	 * Same flow as the monthly view. X labels combine season name and generation date, and the
	 * period text spans the first and last season rows.
	 */
	void powerusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		try {
			tv_period_detail.setText("");

			if (seasonaldata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(seasonaldata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(seasonaldata.get(0)
							.getHighest() + " KWh");
				}

				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ seasonaldata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ seasonaldata.get(0).getHighest());
				}

			}

			li_chartlayout.removeAllViews();

			// The local chart hides the field, and the listener below uses this instance.
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);
			if (seasonaldata.size() > 0) {
				tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName()
						+ " " + seasonaldata.get(0).getGenerationDate()
						+ " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
								languageCode)
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
								.getSeasonName()
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
								.getGenerationDate());

				final List<Float> totalvalues = new ArrayList<Float>();

				// Blank totals are skipped, and an empty result makes Collections.max throw into
				// the catch block below.
				for (int i = 0; i < seasonaldata.size(); i++) {

					if (!seasonaldata.get(i).getTotalValue()
							.equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i)
								.getTotalValue()));
					}

				}

				float maxvalue = Collections.max(totalvalues);

				final List<Float> floatArray = new ArrayList<Float>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					Float d = totalvalues.get(i);
					floatArray.add(d != null ? d.floatValue() : Float.NaN);
				}

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);

				// shade the most recent bar
				power_usage_mpchart.setDrawBarShadow(true,
						seasonaldata.size() - 1);

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				rightAxis.setDrawGridLines(false);
				// Both axis maxima are the peak plus 10%, e.g. 50 becomes 55.
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(-20f);
				rightAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				leftAxis.setValueFormatter(new RightAxisValueFormater(
						isDecimal));
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));

				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
 				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				ArrayList<String> xVals = new ArrayList<String>();
				// Labels follow row order, so the tapped entry's x index selects the matching
				// season row.
				for (int i = 0; i < seasonaldata.size(); i++) {
					xVals.add(i,
							seasonaldata.get(i).getSeasonName() + " "
									+ seasonaldata.get(i).getGenerationDate());
				}

				CombinedData data = new CombinedData(xVals);

				// The seasonal ranges apply here. Any unit value other than 1 or 2 leaves the data
				// and the axis title unset.
				if (isKwhOrDoller == 1) {
					data.setData(generateBarData(floatArray,
							seasonallowrangekwh, seasonalhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					data.setData(generateBarData(floatArray,
							seasonallowrangedollar, seasonalhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_NrmlDollar), languageCode));
				}
				data.setValueTextSize(10f);

				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();

				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				 power_usage_mpchart.setVisibleXRange(0, 
							getResources().getInteger(R.dimen.seasonalusagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				// on tap, compare the selected bar's value and shade that bar
				OnChartValueSelectedListener chart = new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						power_usage_mpchart.invalidate();
						try {

							// Caught locally, so a failed comparison does not clear the chart.
							Usage_Power_Fragment.this
									.CompareValue(seasonaldata.get(
											e.getXIndex())
											.getTotalValue());
							power_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected() {
					}
				};

				power_usage_mpchart.setOnChartValueSelectedListener(chart);

				// Starts with the comparison for the last season, matching the shaded bar.
				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getTotalValue());

				// An all-zero period removes the chart it just built and shows the "nothing to
				// display" alert.
				if (maxvalue == 0) {

					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();

					GlobalAccess
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_NoDataDisplay),
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");

				}

			} else {
				// Unlike the monthly view, average and highest keep whatever they showed before.
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();

				GlobalAccess
						.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_NoData),
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();

			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			GlobalAccess
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_NoData),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
		}
	}
}
