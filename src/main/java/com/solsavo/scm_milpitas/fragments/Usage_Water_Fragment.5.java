package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.util.Log;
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
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter2;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws seasonal water usage charts in the unit picked by isHcf_Dollar_Gl. It shows average and
 * highest values and compares a bar's total with its allocation on tap.
 */
public class Usage_Water_Fragment extends Fragment {

	/**
	 * Unit mode: 1 is HCF, 2 is dollars and 3 is gallons shown in thousands. Any other value skips
	 * the summary and leaves the chart without data.
	 */
	int isHcf_Dollar_Gl = 1;
	GlobalAccess globalvariables;

	String languageCode;
	TextView tv_highest_today_detail, tv_hourly_average_detail,tv_todayusgaevalue, tv_period_detail;
	LinearLayout li_chartlayout;
	VerticalTextView tv_yaxistitle;

	int durationBtnSelected = 1;
	MyValueFormatter2 myValueFormatter;

	DBHelper DBNew = null;

	private CombinedChart water_usage_mpchart;

	/**
	 * Low and high ranges go to generateBarData. The dollar pair is used only in mode 2, the
	 * gallon pair in modes 1 and 3.
	 */
	double seasonallowrangegallon = 0.0;
	double seasonalhighrangegallon = 0.0;
	double seasonallowrangedollar = 0.0;
	double seasonalhighrangedollar = 0.0;
	Boolean isDecimal = false;

	/**
	 * Month-based seasonal view. Axis labels come from getseasonname of each row's month date, and
	 * durationBtnSelected is set to 32.
	 */
	void waterusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		// Any exception in this method is caught and dropped silently. An empty list fails at
		// get(0) below, before the size check, and nothing is shown. waterusage_seasonal shows the
		// no-data alert instead.
		try {
			durationBtnSelected = 32;
			// Cleared first, so a failure below leaves no stale period text.
			tv_period_detail.setText("");
			if (isHcf_Dollar_Gl == 1) {// hcf

				tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+ " HCF");

				tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+ " HCF");

			}
			if(isHcf_Dollar_Gl == 2){// dollar

				tv_hourly_average_detail.setText("$"
						+ seasonaldata.get(0).getAverage());

				tv_highest_today_detail.setText("$"
						+ seasonaldata.get(0).getHighest());

			}
			if(isHcf_Dollar_Gl == 3){// gallon
				try {
					// Mode 3 shows thousands of gallons. An average of "12500" becomes 12.5 before
					// formatting.
					tv_hourly_average_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getAverage()) / 1000) + " K Gal");

					tv_highest_today_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getHighest()) / 1000) + " K Gal");
				} catch (Exception e) {

					// An unparseable value leaves any label not yet set showing its earlier text.
					// The chart is still built.
					e.printStackTrace();
				}

			}

			li_chartlayout.removeAllViews();
			// This local chart shadows the field of the same name. The listener below captures
			// this instance, and the field is never assigned here.
			CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(water_usage_mpchart);
			if(seasonaldata.size()>0){
			// The period reads the first row's season and date, then the localized "to" label,
			// then the last row's, so rows are taken in display order.
			tv_period_detail.setText(" "+ getseasonname(seasonaldata.get(0).getMonthUsageDate()
							.toString())+ " "
							+ seasonaldata.get(0).getGenerationDate() + " "
							+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode)
							+ " "
							+ getseasonname(seasonaldata.get(seasonaldata.size()-1)
									.getMonthUsageDate().toString())
							+ " "
							+ seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
			float maxvalue;
			List<Float> totalvalues = new ArrayList<Float>();

			for (int i = 0; i < seasonaldata.size(); i++) {

				// Blank totals are not added, so totalvalues holds one entry per non-blank row.
				// Bar i reads totalvalues.get(i), which matches row i only while no total is
				// blank.
				if (!seasonaldata.get(i).getTotalValue()
						.equalsIgnoreCase("")) {
					// Gallon totals are charted in thousands to match the " K Gal" summary. For
					// example, "25000" becomes 25.0.
					if (isHcf_Dollar_Gl == 3) {// gallon
						totalvalues
						.add((float) (Float.parseFloat(seasonaldata
								.get(i).getTotalValue()) / 1000));
					} else {

						totalvalues.add((Float.parseFloat(seasonaldata
								.get(i).getTotalValue())));
					}

				}

			}
			// Collections.max throws NoSuchElementException when every total is blank. The outer
			// catch then ends the method with no message.
			maxvalue = Collections.max(totalvalues);
			List<Float> floatArray = new ArrayList<Float>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				Float f = totalvalues.get(i);
				floatArray
				.add(Float.valueOf(f != null ? f : Float.NaN));
			}

			water_usage_mpchart.setDrawValueAboveBar(true);

			water_usage_mpchart.setDescription("");

			water_usage_mpchart.setDrawGridBackground(false);
			water_usage_mpchart.setVisibleXRange(0, getResources()
					.getInteger(R.dimen.usagebarnumber));
			water_usage_mpchart.canScrollHorizontally(4);

			Legend l = water_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = water_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			// Leaves 10% headroom over the tallest bar for values drawn above bars. For example, a
			// max of 40 gives an axis top of 44.
			rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			rightAxis.setAxisMinValue(-20f);
			rightAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			rightAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));
			rightAxis.setEnabled(false);

			YAxis leftAxis = water_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setValueFormatter(new RightAxisValueFormater(
					isDecimal));
			leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			leftAxis.setAxisMinValue(0f);
			leftAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));
			leftAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			XAxis xAxis = water_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			xAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			// Adds one label per row at index i, which keeps bar positions equal to seasonaldata
			// indexes.
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < seasonaldata.size(); i++) {

				String monthname = getseasonname( seasonaldata.get(i).getMonthUsageDate().toString());

				xVals.add(i, monthname);
			}

			CombinedData data = new CombinedData(xVals);

			if (isHcf_Dollar_Gl == 1)// hcf
				data.setData(generateBarData(
						floatArray,
						seasonallowrangegallon,
						seasonalhighrangegallon,
						DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode),
						null));
			else if (isHcf_Dollar_Gl == 2) {// dollar
				data.setData(generateBarData(
						floatArray,
						seasonallowrangedollar,
						seasonalhighrangedollar,
						DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode),
						null));

			} else if (isHcf_Dollar_Gl == 3) {// gallon

				data.setData(generateBarData(
						floatArray,
						seasonallowrangegallon,
						seasonalhighrangegallon,
						"Units Consumed (GL)",
						null));

			}

			data.setValueTextSize(10f);
			water_usage_mpchart.setData(data);
			water_usage_mpchart.invalidate();
			water_usage_mpchart.enableScroll();
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDoubleTapToZoomEnabled(false);
			water_usage_mpchart.setVisibleXRange(0, getResources()
					.getInteger(R.dimen.usagebarnumber));
			water_usage_mpchart.animateY(2500);
			water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			// A tap reads seasonaldata at the entry's x index. This lines up because xVals holds
			// one label per row, in row order.
			water_usage_mpchart
			.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex,
						Highlight h) {

					water_usage_mpchart.invalidate();
					try {

						CompareValue(
								seasonaldata.get(e.getXIndex())
								.getTotalValue(),
								seasonaldata.get(e.getXIndex())
								.getAllocationValue());

						water_usage_mpchart.setDrawBarShadow(true,
								e.getXIndex());

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				public void onNothingSelected() {

				}
			});
			// Before any tap, the comparison shows the last row.
			CompareValue(seasonaldata.get(seasonaldata.size()-1)
					.getTotalValue(),
					seasonaldata.get(seasonaldata.size()-1)
					.getAllocationValue());

			// When all totals are zero, the chart stays drawn and an alert reports there is
			// nothing to display.
			if (maxvalue == 0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(
								getString(R.string.Common_NoDataDisplay),
								languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK), languageCode), "");

			}
			} else {
				tv_todayusgaevalue.setText("");
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText(getString(R.string.Common_NoData),
								languageCode));
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Season view. Labels are the season name plus the usage date, bars carry each row's
	 * high-usage value, and modes 1 and 3 add an allocation line.
	 */
	void waterusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		try {

			tv_period_detail.setText("");
			if (isHcf_Dollar_Gl == 1) {// hcf

				tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+ " HCF");

				tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+ " HCF");

			}
			if(isHcf_Dollar_Gl == 2){// dollar

				tv_hourly_average_detail.setText("$"
						+ seasonaldata.get(0).getAverage());

				tv_highest_today_detail.setText("$"
						+ seasonaldata.get(0).getHighest());

			}
			if(isHcf_Dollar_Gl == 3){// gallon
				try {
					tv_hourly_average_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getAverage()) / 1000) + " K Gal");

					tv_highest_today_detail.setText(myValueFormatter
							.getFormattedValue(Float.parseFloat(seasonaldata
									.get(0).getHighest()) / 1000) + " K Gal");
				} catch (NumberFormatException e) {

					e.printStackTrace();
				}

			}
			li_chartlayout.removeAllViews();
			// As in the monthly view, a new local chart replaces whatever li_chartlayout held, and
			// the field stays untouched.
			CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			li_chartlayout.addView(water_usage_mpchart);
			if(seasonaldata.size()>0){
			tv_period_detail.setText(" "+ seasonaldata.get(0).getSeasonName()+ " "
					+ seasonaldata.get(0).getUsageDate() + " "
					+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) + " "
					+ seasonaldata.get(seasonaldata.size()-1).getSeasonName() + " "
					+ seasonaldata.get(seasonaldata.size()-1).getUsageDate());
			float maxvalue;
			List<Float> totalvalues = new ArrayList<Float>();
			List<Float> allocationvalues = new ArrayList<Float>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				if (!seasonaldata.get(i).getTotalValue()
						.equalsIgnoreCase("")) {

					totalvalues
					.add((Float.parseFloat(seasonaldata
							.get(i).getTotalValue())));
				}
			}
			maxvalue = Collections.max(totalvalues);
			List<Float> floatArray = new ArrayList<Float>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				Float f = totalvalues.get(i);
				floatArray
				.add(Float.valueOf(f != null ? f : Float.NaN));
			}
			// Has one entry per row, null or not, so it stays aligned with the bars.
			List<String> highUsageValues = new ArrayList<String>();
			for (int i = 0; i < seasonaldata.size(); i++) {
				highUsageValues.add(seasonaldata.get(i).getHighUsage());
			}

			water_usage_mpchart.setDrawValueAboveBar(true);

			water_usage_mpchart.setDescription("");
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDrawGridBackground(false);

			Legend l = water_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = water_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			rightAxis.setAxisMinValue(-20f);
			rightAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			rightAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));
			rightAxis.setEnabled(false);

			YAxis leftAxis = water_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setValueFormatter(new RightAxisValueFormater(
					isDecimal));
			leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
			leftAxis.setAxisMinValue(0f);
			leftAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			XAxis xAxis = water_usage_mpchart.getXAxis();

			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			xAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			xAxis.setTextSize(getResources().getInteger(
					R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(
					R.color.usage_dark_gray));

			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < seasonaldata.size(); i++) {

				String dayofmonth = seasonaldata.get(i).getSeasonName() + " "
						+ seasonaldata.get(i).getUsageDate();

				xVals.add(i, dayofmonth + "");
			}

			CombinedData data = new CombinedData(xVals);

			if (isHcf_Dollar_Gl != 2) {
				// Dollar mode builds no allocation list. In the other modes a blank allocation
				// becomes 0, so the line keeps one point per row, aligned with the bars.
				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getAllocationValue()
							.equalsIgnoreCase(""))
						allocationvalues.add(Float.parseFloat(seasonaldata.get(i).getAllocationValue()));
					else
						allocationvalues.add(0.0f);
					System.out.println("allocationvalues : "+allocationvalues.get(i));
				}
			}
			if (isHcf_Dollar_Gl == 1) {// hcf
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF),languageCode));
				data.setData(generateBarData(floatArray, seasonallowrangegallon,
						seasonalhighrangegallon,
						"",highUsageValues));
				// CombinedData keeps bar and line data apart, so this second setData adds the
				// allocation line and keeps the bars.
				data.setData(generateAllocationLineData(allocationvalues, ""));
			}

			else if (isHcf_Dollar_Gl == 2) {// dollar

				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode));
				data.setData(generateBarData(floatArray, seasonallowrangedollar,
						seasonalhighrangedollar,
						"",highUsageValues));
			} else if (isHcf_Dollar_Gl == 3) {// gallon

				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode));
				data.setData(generateBarData(floatArray, seasonallowrangegallon,
						seasonalhighrangegallon,
						"",highUsageValues));
				data.setData(generateAllocationLineData(allocationvalues, ""));
			}

			water_usage_mpchart.setData(data);
			water_usage_mpchart.invalidate();
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDoubleTapToZoomEnabled(false);
			water_usage_mpchart.setVisibleXRange(0, getResources()
					.getInteger(R.dimen.seasonalusagebarnumber));

			water_usage_mpchart.animateY(2500);
			water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			water_usage_mpchart
			.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex,
						Highlight h) {

					water_usage_mpchart.invalidate();
					try {

						CompareValue(seasonaldata.get(e.getXIndex())
								.getTotalValue(), seasonaldata
								.get(e.getXIndex()).getAllocationValue());

						water_usage_mpchart.setDrawBarShadow(true,
								e.getXIndex());

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				public void onNothingSelected() {
				}
			});
			Log.v("check ----->",
					seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
			CompareValue(seasonaldata.get(seasonaldata.size()-1)
					.getTotalValue(),
					seasonaldata.get(seasonaldata.size()-1)
					.getAllocationValue());

			 // When all totals are zero, the chart is removed before the alert, unlike in the
			 // monthly view.
			 if (maxvalue == 0) {
			 tv_todayusgaevalue.setText("");
			 li_chartlayout.removeAllViews();
			 globalvariables.showAlert(getActivity(), DBNew.getLabelText(
			 getString(R.string.Common_Message), languageCode), DBNew
			 .getLabelText(
			 getString(R.string.Common_NoDataDisplay),
			 languageCode), 1, DBNew.getLabelText(
			 getString(R.string.Common_OK),languageCode), "");

			 }
			} else {
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
			}
		} catch (Exception e) {
			// Reached on any failure, such as an empty list at get(0), an all-blank list at
			// Collections.max or an unparseable total. It clears the chart and shows the no-data
			// alert.
			tv_todayusgaevalue.setText("");

			li_chartlayout.removeAllViews();
			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData), languageCode));
		}
	}

}
