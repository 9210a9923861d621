package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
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
import com.solsavo.scm_milpitas.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows net power usage as bar charts, with usage above zero and generation below. Each call
 * builds a new BarChart inside li_chartlayout and clears out the previous one.
 */
public class Usage_Power_Fragment extends Fragment {
	Button tv_todayusgaevalue;
	TextView tv_disclaimer;
	TextView tv_hourly_average_detail;
	public TextView tv_period_detail;
	TextView tv_highest_today_detail;
	LinearLayout li_chartlayout;
	VerticalTextView tv_yaxistitle;
	DBHelper DBNew;
	String languageCode;
	GlobalAccess globalvariables;
	int isKwhOrDoller;
	double hourlylowrangedollar, hourlyhighrangedollar, hourlylowrangekwh,
			hourlyhighrangekwh;
	double seasonallowrangedollar, seasonalhighrangedollar,
			seasonallowrangekwh, seasonalhighrangekwh;
	ArrayList<UsageSeasonaldataset> seasonaldata;
	int durationBtnSelected;
	Boolean isDecimal;
	private CombinedChart power_usage_mpchart;

	/**
	 * Draws one bar pair per seasonal or monthly row. Every failure, including parse errors and
	 * empty value lists, lands in the catch at the end, so the chart area may stay empty.
	 */
	void netpowerusage_seasonalmonthly(
			ArrayList<NetUsageSeasonaldataset> seasonaldata) {
		// Stored before any other step, so 32 is recorded even when the data turns out to be empty
		// or drawing fails.
		durationBtnSelected = 32;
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
			// A new chart object is made on every call. Clearing the layout first keeps only one
			// chart on screen. The chart is added even when there are no rows, so the empty area
			// shows behind the alert.
			li_chartlayout.removeAllViews();

			BarChart power_usage_mpchart = new BarChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);

			if (seasonaldata.size() > 0) {
				tv_period_detail.setText(" "
						+ getseasonname(seasonaldata.get(0).getMonthUsageDate()
								.toString()) + " "
						+ seasonaldata.get(0).getGenerationDate() + " "
						+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " "
						+ getseasonname(seasonaldata
								.get(seasonaldata.size() - 1)
								.getMonthUsageDate().toString())
						+ " "
						+ seasonaldata.get(seasonaldata.size() - 1)
								.getGenerationDate());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				// Empty strings are skipped rather than parsed. Any other text that is not a
				// number makes Float.parseFloat throw, which ends the method in the outer catch.
				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getUsageValue()
							.equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(
								seasonaldata.get(i).getUsageValue()));
					}
					if (!seasonaldata.get(i).getGenerationValue()
							.equalsIgnoreCase("")) {
						totalgenerationvalues.add(Float.parseFloat(
								seasonaldata.get(i).getGenerationValue()));
					}
				}
				// Collections.max throws on an empty list. If every usage or every generation
				// value is blank, nothing is drawn.
				float maxvalue = Collections.max(totalusagevalues);
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					Float value = totalusagevalues.get(i);
					floatusageArray.add(value != null ? value : Float.NaN);
				}
				// generation is drawn as negative bars below the axis
				for (int i = 0; i < seasonaldata.size(); i++) {
					Float value = totalgenerationvalues.get(i);
					floatgenerationArray
							.add(value != null ? -(value) : Float.NaN);
				}
				Math.max(minvalue, maxvalue);
				// Small peaks get fixed headroom before the 10% margin. For example, a peak of 8
				// becomes 28, so the axis top is 30.8.
				if (maxvalue <= 10) {
					maxvalue = maxvalue + 20;
				}
				float generationminvalue = Collections.min(floatgenerationArray);
				// Generation values are negative at this point, so subtracting pushes the floor
				// further down. For example, -6 becomes -16, giving an axis bottom of -20.8. A
				// value of -40 becomes -90, giving -117.
				if (-(generationminvalue) < 10) {
					generationminvalue = generationminvalue - 10;
				} else {
					generationminvalue = generationminvalue - 50;
				}
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				power_usage_mpchart.setDrawBarShadow(false);
				power_usage_mpchart.setVisibleXRange(0, 5);
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setEnabled(false);
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				leftAxis.setDrawGridLines(true);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				// setStartAtZero(false) below keeps the library from pulling this negative minimum
				// back up to zero.
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					String monthname = getseasonname(seasonaldata.get(i)
							.getMonthUsageDate().toString());

					// Label i must line up with bar i, because the selection listener uses the x
					// index to look up the row.
					xVals.add(i, monthname);
				}
				BarData data = null;

				// Only 1 (kWh) and 2 (dollars) are handled. The same choice selects the seasonal
				// range pair and the y-axis title.
				if (isKwhOrDoller == 1) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangekwh,
							seasonalhighrangekwh, xVals, ylabel);

					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, seasonallowrangedollar,
							seasonalhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				// This call comes after setData and sets the number of bars visible at once. It
				// replaces the fixed range of 5 given above.
				power_usage_mpchart.setVisibleXRange(0, getResources()
						.getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
									int dataSetIndex, Highlight h) {
								power_usage_mpchart.invalidate();

								try {
									// The highlighted entry's x index is used directly as the
									// position in seasonaldata. Errors are caught here so a bad
									// tap cannot escape the listener.
									CompareValue(seasonaldata.get(e.getXIndex())
											.getUsageValue());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void onNothingSelected() {
							}
						});

				// show the details for the last entry
				CompareValue(seasonaldata.get(seasonaldata.size() - 1)
						.getUsageValue());

				showrangelegendwithgeneration();
				// No-data alert for a series whose peak is zero. It is separate from the
				// empty-list alert in the else branch.
				if (maxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Common_NoData),
								languageCode), 1,
						DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hourly form of the seasonal method. It uses the same axis padding and sign rules, but takes
	 * the hourly ranges, the hourly labels and a reading date for the period text.
	 */
	void netpowerusage_hourly(ArrayList<NetUsagesHourlydataset> hourlydata) {
		try {

			tv_period_detail.setText("");
			// The disclaimer label is wrapped in a red font tag, and Html.fromHtml turns it into
			// styled text. The text after it keeps the default colour.
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
					+ DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":"
					+ "</font> "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationHourly",
							languageCode)));
			if (hourlydata.size() > 0) {

				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(hourlydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(hourlydata.get(0)
							.getHighest() + " KWh");
				}
				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ hourlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ hourlydata.get(0).getHighest());
				}
			}
			li_chartlayout.removeAllViews();

			BarChart power_usage_mpchart = new BarChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(power_usage_mpchart);

			if (hourlydata.size() > 0) {
				tv_period_detail.setText(" "
						+ hourlydata.get(0).getDateOfReading());

				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				for (int i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getUsage()
							.equalsIgnoreCase("")) {
						totalusagevalues.add(Float.parseFloat(hourlydata
								.get(i).getUsage()));
					}
					if (!hourlydata.get(i).getGeneration()
							.equalsIgnoreCase("")) {
						totalgenerationvalues.add(Float.parseFloat(hourlydata
								.get(i).getGeneration()));
					}
					System.out.println("totalusagevalues : "
							+ String.valueOf(totalusagevalues.get(i)));
					System.out.println("totalgenerationvalues : "
							+ String.valueOf(totalgenerationvalues.get(i)));
				}
				float maxvalue = Collections.max(totalusagevalues);
				float minvalue = Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				for (int i = 0; i < hourlydata.size(); i++) {
					Float value = totalusagevalues.get(i);
					floatusageArray.add(value != null ? value : Float.NaN);
				}
				// generation is drawn as negative bars below the axis
				for (int i = 0; i < hourlydata.size(); i++) {
					Float value = totalgenerationvalues.get(i);
					floatgenerationArray
							.add(value != null ? -(value) : Float.NaN);
				}

				System.out.println("hourlylowrangedollar : "
						+ hourlylowrangedollar + " !!!@@ hourlyhighrangedollar : " + hourlyhighrangedollar);
				// Taken before the +20 padding below, so it is 0 only when the largest usage and
				// the largest generation are both 0. It drives the no-data alert at the end.
				float wholemaxvalue = Math.max(minvalue, maxvalue);
				if (maxvalue <= 10) {
					maxvalue = maxvalue + 20;
				}
				// Generation values were negated above, so the minimum here is the largest
				// generation, shown as a negative number.
				float generationminvalue = Collections.min(floatgenerationArray);
				if (-(generationminvalue) < 10) {
					generationminvalue = generationminvalue - 10;
				} else {
					generationminvalue = generationminvalue - 50;
				}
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
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue * 1.3));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				// Every hour gets its own label, with none skipped when space is tight.
				xAxis.setLabelsToSkip(0);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(
						R.integer.textsize_usage_axis));
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < hourlydata.size(); i++) {

					// Labels are built from getHourly() in row order, so bar i and label i refer
					// to the same hourly row.
					xVals.add(i, "" + hourlydata.get(i).getHourly());
				}
				BarData data = null;

				if (isKwhOrDoller == 1) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangekwh,
							hourlyhighrangekwh, xVals, ylabel);

					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				} else if (isKwhOrDoller == 2) {
					String ylabel = "";
					data = generationBarDatanetusage(floatusageArray,
							floatgenerationArray, hourlylowrangedollar,
							hourlyhighrangedollar, xVals, ylabel);
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(0, getResources()
						.getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
									int dataSetIndex, Highlight h) {
								power_usage_mpchart.invalidate();

								try {
									// Same index mapping as the seasonal listener: the bar's x
									// index selects the hourly row whose usage is compared.
									CompareValue(hourlydata.get(e.getXIndex())
											.getUsage());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void onNothingSelected() {
							}
						});
				showrangelegendwithgeneration();
				// show the details for the last entry
				CompareValue(hourlydata.get(hourlydata.size() - 1).getUsage());

				// The alert appears after the chart and legend are set up, so an all-zero day
				// still shows its empty axes behind the message.
				if (wholemaxvalue == 0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Common_NoData),
								languageCode), 1,
						DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
