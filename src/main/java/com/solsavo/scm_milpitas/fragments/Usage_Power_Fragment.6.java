package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.text.Html;
import android.util.Log;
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
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws daily power usage as a combined bar chart, optionally with a daily high
 * temperature line, inside li_chartlayout.
 */
public class Usage_Power_Fragment extends Fragment {
	GlobalAccess globalvariables;

	TextView tv_hourly_average_detail, tv_highest_today_detail,
			tv_disclaimer;
	public TextView tv_period_detail;
	Button tv_todayusgaevalue;

	LinearLayout li_chartlayout;
	VerticalTextView tv_yaxistitle;

	SwitchButton sw_weather_overlay;

	private CombinedChart power_usage_mpchart;

	/**
	 * 1 shows values in kWh and 2 in dollars; any other value leaves the summary texts unchanged
	 * and adds no bar data to the chart.
	 */
	int isKwhOrDoller;

	/**
	 * Low and high range bounds passed to generateBarData, one pair per unit.
	 */
	double dailylowrangekwh, dailyhighrangekwh, dailylowrangedollar,
			dailyhighrangedollar;

	DBHelper DBNew;
	String languageCode;
	/**
	 * Passed to RightAxisValueFormater for both Y axes.
	 */
	Boolean isDecimal;

	// #########Daily Chart###########

	void powerusage_daily(final ArrayList<UsageDailydataset> dailydata) {

		try {
			tv_period_detail.setText("");
			// Only the disclaimer label is wrapped in red; the body text follows uncolored.
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font>" + " "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));

			if (dailydata.size() > 0) {
				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest() + " KWh");
				}
				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ dailydata.get(0).getHighest());
				}
			}

			// A new chart is built on every call, so the old one is removed first to keep a single
			// chart in the layout. This local chart shadows the field of the same name.
			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


					li_chartlayout.addView(power_usage_mpchart);

					if (dailydata.size() > 0) {
						tv_period_detail.setText(" "
								+ dailydata.get(0).getDateOfReading()
								+ " "
								+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
										languageCode)
								+ " "
								+ dailydata.get(dailydata.size()-1).getDateOfReading());

						List<Float> totalvalues = new ArrayList<Float>();
						for (int i = 0; i < dailydata.size(); i++) {
							if(!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
							totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
						}

						// If every total is empty, the list is empty, max throws, and the outer
						// catch shows the no-data alert.
						float maxvalue = Collections.max(totalvalues);

						List<Float> floatArray = new ArrayList<Float>();
						for (int i = 0; i < dailydata.size(); i++) {
							Float f = totalvalues.get(i);
							floatArray.add((f != null ? (float) f : Float.NaN));

						}

						power_usage_mpchart.setDrawValueAboveBar(true);
						power_usage_mpchart.setDescription("");

						power_usage_mpchart.setPinchZoom(false);

						// Shadows the last bar, which is the most recent day and matches the
						// CompareValue call below.
						power_usage_mpchart.setDrawBarShadow(true,dailydata.size() - 1);

						power_usage_mpchart.setDrawGridBackground(false);

						Legend l = power_usage_mpchart.getLegend();
						l.setEnabled(false);

						YAxis rightAxis = power_usage_mpchart.getAxisRight();

						rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

						rightAxis.setDrawGridLines(false);
						// Leaves 10% headroom above the tallest bar, e.g. a max of 50 gives an
						// axis top of 55.
						rightAxis
								.setAxisMaxValue((float) (
										maxvalue * 1.1));
						rightAxis.setAxisMinValue(-20f);
						rightAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));
						rightAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						rightAxis.setEnabled(false);

						YAxis leftAxis = power_usage_mpchart.getAxisLeft();
						leftAxis.setDrawGridLines(true);
						leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

						leftAxis.setAxisMaxValue((float) (
										maxvalue * 1.1));
						leftAxis.setAxisMinValue(0f);
						leftAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						leftAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						leftAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						XAxis xAxis = power_usage_mpchart.getXAxis();
						xAxis.setDrawGridLines(true);

						xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
						xAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						xAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						ArrayList<String> xVals = new ArrayList<String>();
						for (int i = 0; i < dailydata.size(); i++) {
							String dayofmonth=dailydata.get(i).getDateOfReading();
							if(!dayofmonth.equalsIgnoreCase(""))
							{
								// Keeps the first five characters of the date as the bar label; a
								// non-empty date shorter than that throws into the outer catch.
								dayofmonth=dayofmonth.substring(0,5);
							}
							xVals.add(i, ""+dayofmonth);
						}

						CombinedData data = new CombinedData(xVals);

						if (isKwhOrDoller == 1) {
							data.setData(generateBarData(floatArray,dailylowrangekwh,dailyhighrangekwh,""));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));

						} else if (isKwhOrDoller == 2) {
							data.setData(generateBarData(floatArray,dailylowrangedollar,dailyhighrangedollar,DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode)));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
						}

						data.setValueTextSize(10f);
						power_usage_mpchart.setData(data);
						power_usage_mpchart.invalidate();
						power_usage_mpchart.setPinchZoom(false);
						power_usage_mpchart.setDoubleTapToZoomEnabled(false);
						power_usage_mpchart
								.setVisibleXRange(
										0,
										getResources().getInteger(
												R.dimen.usagebarnumber));

						power_usage_mpchart.animateY(2500);

						power_usage_mpchart.animateX(2500,
								Easing.EasingOption.EaseInOutQuart);

						power_usage_mpchart
								.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

									@Override
									public void onValueSelected(Entry e,
											int dataSetIndex, Highlight h) {
										power_usage_mpchart.invalidate();
										try {
											// The X index of the tapped entry is used directly as
											// the index into dailydata, so bars must stay in list
											// order.
											CompareValue(dailydata.get(e.getXIndex())
													.getTotalValue());
											power_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}

									@Override
									public void onNothingSelected() {

									}
								});

						// Starts with the latest day shown as the selected value.
						CompareValue(dailydata.get(dailydata.size()-1)
								.getTotalValue());
						// All totals are zero, so the chart is dropped and the no-data message is
						// shown instead.
						if (maxvalue == 0) {
							tv_todayusgaevalue.setText("");
							li_chartlayout.removeAllViews();

							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						}
					} else {
						tv_todayusgaevalue.setText("");
						li_chartlayout.removeAllViews();
						tv_hourly_average_detail
								.setText("");
						tv_highest_today_detail
								.setText("");

						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					}
		} catch (Exception e) {
			e.printStackTrace();
			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			tv_hourly_average_detail.setText("");
			tv_highest_today_detail.setText("");

			globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");

		}
	}


	/**
	 * Same chart as powerusage_daily, plus a temperature line. On no data or any exception it
	 * falls back to powerusage_daily and turns the weather switch off.
	 */
	void powerusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {
		try {
			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font>" + " "
					+ DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));
			if (dailydata.size() > 0) {
				if (isKwhOrDoller == 1) {
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest() + " KWh");
				}
				if (isKwhOrDoller == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"
							+ dailydata.get(0).getHighest());
				}
			}

			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

					li_chartlayout.addView(power_usage_mpchart);
					boolean emptyData = false;
					// Writes the default back into the caller's dataset objects, so a later
					// fallback call to powerusage_daily sees the patched values.
					for (int i = 0; i < dailydata.size(); i++) {

						// Missing temperature readings default to zero
						if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
							dailydata.get(i).setHigh_fahrenheit("0*F");
						 Log.e("high value",dailydata.get(i).getHigh_fahrenheit().toString());
						}
					}

					if (dailydata.size() > 0 && !emptyData) {
						tv_period_detail.setText(" "
								+ dailydata.get(0).getDateOfReading()
								+ " "
								+ DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
										languageCode)
								+ " "
								+ dailydata.get(dailydata.size()-1).getDateOfReading());

						List<Float> totalvalues = new ArrayList<Float>();
						for (int i = 0; i < dailydata.size(); i++) {
							if(!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
							totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
						}

						float maxvalue = Collections.max(totalvalues);

						List<Float> floatArray = new ArrayList<Float>();
						List<Float> MaxTempvalues = new ArrayList<Float>();
						String[] MaxTempArray = new String[totalvalues.size()];

						for (int i = 0; i < dailydata.size(); i++) {
							Float f = totalvalues.get(i);
							floatArray.add((f != null ? (float) f : Float.NaN));
							MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
							// Strips the last two characters of the temperature string before
							// parsing, e.g. "85*F" gives 85 and the default "0*F" gives 0.
							MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length()-2)));
						}

						// Same value as maxvalue; kept separately for the left axis scale.
						float bar_max = Collections.max(totalvalues);
						float temp_line_max = Collections.max(MaxTempvalues);

						power_usage_mpchart.setDrawValueAboveBar(true);
						power_usage_mpchart.setDescription("");

						power_usage_mpchart.setPinchZoom(false);

						power_usage_mpchart.setDrawGridBackground(false);
						power_usage_mpchart.canScrollHorizontally(4);

						Legend l = power_usage_mpchart.getLegend();
						l.setEnabled(false);

						YAxis rightAxis = power_usage_mpchart.getAxisRight();
						rightAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

						rightAxis.setDrawGridLines(false);
						rightAxis
								.setAxisMaxValue((float) (
										temp_line_max * 1.1));
						rightAxis.setAxisMinValue(-20f);
						rightAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));
						rightAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));

						rightAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));
						rightAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));

						YAxis leftAxis = power_usage_mpchart.getAxisLeft();
						leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
						leftAxis.setDrawGridLines(true);
						leftAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						leftAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						leftAxis
								.setAxisMaxValue((float) (
										bar_max * 2.1));
						leftAxis.setAxisMinValue(0f);

						XAxis xAxis = power_usage_mpchart.getXAxis();
						xAxis.setDrawGridLines(true);
						xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
						xAxis.setTextColor(getResources().getColor(
								R.color.usage_dark_gray));
						xAxis.setTextSize(getResources().getInteger(
								R.integer.textsize_usage_axis));

						ArrayList<String> xVals = new ArrayList<String>();
						for (int i = 0; i < dailydata.size(); i++) {
							String dayofmonth=dailydata.get(i).getDateOfReading();
							if(!dayofmonth.equalsIgnoreCase(""))
							{
								dayofmonth=dayofmonth.substring(0,5);
							}
							xVals.add(i, ""+dayofmonth);
						}

						CombinedData data = new CombinedData(xVals);

						// Bar data must be set before line data; each setData call adds its type
						// to the same CombinedData.
						if (isKwhOrDoller == 1) {
							data.setData(generateBarData(floatArray,dailylowrangekwh,dailyhighrangekwh,""));
							data.setData(generateLineData(MaxTempvalues));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));

						} else if (isKwhOrDoller == 2) {
							data.setData(generateBarData(floatArray,dailylowrangedollar,dailyhighrangedollar,""));
							data.setData(generateLineData(MaxTempvalues));
							tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
						}
						data.setValueTextSize(10f);
						power_usage_mpchart.setData(data);
						power_usage_mpchart.invalidate();
						power_usage_mpchart.setPinchZoom(false);
						power_usage_mpchart.setDoubleTapToZoomEnabled(false);
						power_usage_mpchart.enableScroll();
						power_usage_mpchart
								.setVisibleXRange(
										0,
										getResources().getInteger(
												R.dimen.usagebarnumber));

						power_usage_mpchart.animateY(2500);

						power_usage_mpchart.animateX(2500,
								Easing.EasingOption.EaseInOutQuart);

						power_usage_mpchart.setDrawBarShadow(true,dailydata.size() - 1);

						power_usage_mpchart
								.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

									@Override
									public void onValueSelected(Entry e,
											int dataSetIndex, Highlight h) {
										power_usage_mpchart.invalidate();
										try {
											CompareValue(dailydata.get(e.getXIndex())
													.getTotalValue());
											power_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}

									@Override
									public void onNothingSelected() {

									}
								});

						CompareValue(dailydata.get(dailydata.size()-1)
								.getTotalValue());
						// Unlike the plain daily chart, a zero maximum here only clears the value
						// text and keeps the chart.
						if (maxvalue == 0) {
							tv_todayusgaevalue.setText("");
						}
					} else {
						tv_todayusgaevalue.setText("");
						tv_hourly_average_detail
								.setText("");
						tv_highest_today_detail
								.setText("");
						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						// Redraws without weather after the alert, then unchecks the switch so it
						// matches what is shown.
						powerusage_daily(dailydata);
						sw_weather_overlay.setChecked(false);
						}

		} catch (Exception e) {
			// Any exception in the weather path leads to the plain daily chart rather than an
			// empty view.
			Log.e("Execption", e.toString());
			tv_hourly_average_detail.setText("");
			tv_highest_today_detail.setText("");
			powerusage_daily(dailydata);
			sw_weather_overlay.setChecked(false);
		}

	}

}
