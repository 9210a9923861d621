package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.content.res.Resources;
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
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws gas usage as a bar chart, either hourly or daily, or hourly with a temperature line. Each
 * call builds a fresh chart inside li_chartlayout.
 */
public class Usage_Gas_Fragment extends Fragment
{
	private CombinedChart gas_usage_mpchart;

	double[] floatArray1;
	double[] floatArray2;
	double[] floatArray3;
	GlobalAccess globalvariables;
	SwitchButton sw_weather_overlay;
	TextView tv_todayusgaevalue, tv_period_detail, tv_hourly_average_detail, tv_highest_today_detail;
	VerticalTextView tv_yaxistitle;

	/**
	 * Any value other than 1 or 2 leaves the average and highest labels untouched and adds no bar
	 * data.
	 */
	int currentstate1 = 1; //1 - CCF    2 - Dollar

	/**
	 * The *kwh ranges are passed to generateBarData in mode 1, and the *dollar ranges in mode 2.
	 */
	double hourlylowrangekwh = 0.0 , dailylowrangekwh = 0.0, hourlyhighrangekwh = 0.0 , dailyhighrangekwh = 0.0;
	double hourlylowrangedollar = 0.0 , dailylowrangedollar = 0.0, hourlyhighrangedollar = 0.0 , dailyhighrangedollar = 0.0;

	LinearLayout li_chartlayout;
	DBHelper DBNew = null;
	String languageCode;
	
	
	
	/**
	 * Passed to the left-axis formatter in every chart mode.
	 */
	Boolean isDecimal = false;

	void gasusage_hourly(final ArrayList<Usages_Gas_Hourly_dataset> hourlydata)
	{
		try
		{

			tv_period_detail.setText("");
			
			if(currentstate1 == 1 )
			{
				// Element 0 is read before the size check further down, so an empty list throws
				// IndexOutOfBoundsException here and never reaches the else branch.
				tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" CCF");
				tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+" CCF");
			}
			
			if(currentstate1 == 2)
			{	
				tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
			}

			// Removing the old chart first keeps exactly one chart in the layout across repeated
			// calls.
			li_chartlayout.removeAllViews();
			
			// This local hides the field of the same name. It is final so the selection listener
			// below can capture it.
			final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(gas_usage_mpchart);

			if (hourlydata.size() > 0)
			{
				// The hourly view shows only the first entry's date as its period.
				tv_period_detail.setText("  "+hourlydata.get(0).getUsageDate());

				List<Float> totalvalues = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					if (!hourlydata.get(i).getUnit().equalsIgnoreCase(""))
					{
						totalvalues.add(Float.parseFloat((hourlydata.get(i).getUnit())));
					}
				}

				// Needs at least one non-blank unit. With none, Collections.max throws
				// NoSuchElementException, which neither catch clause below handles.
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					// Indexes here follow hourlydata, but totalvalues skips blank units, so the
					// two lists line up only when every unit is filled in.
					Float f = totalvalues.get(i);
					floatArray.add(f != null ? f : Float.NaN);
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDrawGridBackground(false);

				gas_usage_mpchart.setVisibleXRange(0, 6);
				gas_usage_mpchart.canScrollHorizontally(1);
				
				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);
				
				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// Leaves 10% headroom above the tallest bar so the bar and its value label fit.
				// For example, a maximum of 20 gives an axis top of 22.
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(0);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				// The plain charts hide the right axis. Only the weather chart enables it, for the
				// temperature line.
				rightAxis.setEnabled(false);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);

				
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				
				
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));


				ArrayList<String> xVals = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					xVals.add(i, "" + hourlydata.get(i).getHourly());
				}

				// X labels are positional, so bar i, label i and hourlydata.get(i) must stay in
				// the same order.
				CombinedData data = new CombinedData(xVals);

				if(currentstate1 == 1)
				{
					data.setData(generateBarData(floatArray, hourlylowrangekwh ,hourlyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
					
				}else if(currentstate1 == 2)
				{
					data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);
				
				// Data has to be set before invalidate so the redraw uses it.
				gas_usage_mpchart.setData(data);

				gas_usage_mpchart.invalidate();
				gas_usage_mpchart.setPinchZoom(false);
				
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				
				// Applied after setData, this visible range overrides the earlier fixed value of
				// 6.
				gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				
				
				// Tapping a bar shows that hour's unit in the readout and shadows that bar. Errors
				// are only printed, so a bad index does not crash the tap.
				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
				{
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
					{
						gas_usage_mpchart.invalidate();

						try
						{
							// The selected X index is used directly as a position in hourlydata.
							CompareValue(hourlydata.get(e.getXIndex()).getUnit());
							gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected()
					{

					}
				});

				// Before any tap, the readout shows the last hour.
				CompareValue(hourlydata.get(hourlydata.size()-1).getUnit());
				showrangelegend();
				// A maximum of 0 means every value is zero. The chart is still drawn, but the
				// usage text is cleared and a no-data alert is shown.
				if (maxvalue == 0.0)
				{
					tv_todayusgaevalue.setText("");
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}

			} else {
				// Reached only when the list is empty and element 0 was not read above.
				tv_todayusgaevalue.setText("");
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Service_Unavailable),
						languageCode));
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		

	}

	void gasusage_daily(final ArrayList<Usages_Gas_Dailydataset> dailydata)
	{
		
		try
		{
			tv_period_detail.setText("");
			if(currentstate1 == 1 )
			{
				// Element 0 is read before the size check below, so an empty list throws here.
				tv_hourly_average_detail.setText(dailydata.get(0).getAverage()+" CCF");
				tv_highest_today_detail.setText(dailydata.get(0).getHighest()+" CCF");
			}
			
			if(currentstate1 == 2)
			{	
				tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
			}
			
			li_chartlayout.removeAllViews();
			
			final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(gas_usage_mpchart);

			if (dailydata.size() > 0)
			{
				// The period runs from the first entry's date to the last one's, so the list is
				// expected to be in date order.
				tv_period_detail.setText(" "+dailydata.get(0).getUsageDate()+" "+DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) +" "+ dailydata.get(dailydata.size()-1).getUsageDate());
				
				List<Float> totalvalues = new ArrayList<>();

				for (int i = 0; i < dailydata.size(); i++)
				{
					if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
					{
						totalvalues.add(Float.parseFloat((dailydata.get(i).getTotalValue())));
					}
				}

				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<>();

				for (int i = 0; i < dailydata.size(); i++)
				{
					Float f = totalvalues.get(i);
					floatArray.add(f != null ? f : Float.NaN);
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDrawGridBackground(false);

				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(0);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				
				
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				ArrayList<String> xVals = new ArrayList<>();

				for (int i = 0; i < dailydata.size(); i++)
				{
					String dayofmonth = dailydata.get(i).getUsageDate();
					if (!dayofmonth.equalsIgnoreCase("")) {
						// Keeps only the first five characters as the axis label. A non-blank date
						// shorter than five characters throws StringIndexOutOfBoundsException,
						// which is not caught here.
						dayofmonth = dayofmonth.substring(0, 5);
					}
					xVals.add(i, "" + dayofmonth);
				}

				CombinedData data = new CombinedData(xVals);
				

				if(currentstate1 == 1)
				{
					data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
					
				}else if(currentstate1 == 2)
				{
					data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}

				data.setValueTextSize(10f);

				gas_usage_mpchart.setData(data);

				
				gas_usage_mpchart.invalidate();
				gas_usage_mpchart.setPinchZoom(false);
				
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
				{
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
					{
						gas_usage_mpchart.invalidate();

						try
						{
							// The selected X index is used directly as a position in dailydata.
							CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
							gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected()
					{

					}
				});

					// Before any tap, the readout shows the last day.
					CompareValue(dailydata.get(dailydata.size()-1).getTotalValue());
					showrangelegend();
				if (maxvalue == 0.0)
				{
					tv_todayusgaevalue.setText("");
					
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Service_Unavailable),
						languageCode));
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}  catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		
	}

	void gasusage_weather_hourly(final ArrayList<Usages_Gas_Hourly_dataset> hourlydata)
	{
		try
		{
			tv_period_detail.setText("");
			if(currentstate1 == 1 )
			{
				// Element 0 is read before the size check below, so an empty list throws here.
				tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" CCF");
				tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+" CCF");
			}
			
			if(currentstate1 == 2)
			{	
				tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
			}
			
			li_chartlayout.removeAllViews();
			
			final CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			gas_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(gas_usage_mpchart);
			boolean emptyData=false;
			// missing temperatures get a placeholder so every hour has a line point
			for(int i=0;i<hourlydata.size();i++)
			{
				// The placeholder keeps the parse at the temperature step from failing on a blank
				// value.
				if(hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase(""))
					hourlydata.get(i).setHigh_fahrenheit("-21*F");
			}
			
			if (hourlydata.size() > 0 && emptyData==false)
			{
				tv_period_detail.setText("  "+hourlydata.get(0).getUsageDate());

				List<double[]> values = new ArrayList<double[]>();

				List<Float> totalvalues = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					if (!hourlydata.get(i).getUnit().equalsIgnoreCase(""))
					{
						totalvalues.add(Float.parseFloat((hourlydata.get(i).getUnit())));
					}
				}

				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<>();

				List<Float> MaxTempvalues = new ArrayList<>();

				ArrayList<String> MaxTempArray = new ArrayList<>();
				
				for (int i = 0; i < hourlydata.size(); i++)
				{
					Float f = totalvalues.get(i);
					floatArray.add(f != null ? f : Float.NaN);

					// Every blank temperature was replaced above, so each hour adds one entry.
					// That keeps MaxTempArray the same size as hourlydata.
					if (!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
					{
						MaxTempArray.add(hourlydata.get(i).getHigh_fahrenheit().toString());
						// Drops the last two characters (the unit suffix) before parsing. For
						// example, the placeholder "-21*F" becomes -21.
						MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0,hourlydata.get(i).getHigh_fahrenheit().length() - 2)));
					}
				}

				float bar_max = Collections.max(totalvalues);

				float temp_line_max = Collections.max(MaxTempvalues);

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDrawGridBackground(false);

				gas_usage_mpchart.setVisibleXRange(0, 6);
				gas_usage_mpchart.canScrollHorizontally(4);
				
				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// The right axis follows the temperature line, not usage. For example, a highest
				// reading of 80 gives 88. Its minimum is 0, so negative temperatures, including
				// the -21 placeholder, fall below the visible range.
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
				rightAxis.setAxisMinValue(0f);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(true);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				
				
				// The left axis follows the bars only. bar_max holds the same value as maxvalue.
				leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
				leftAxis.setAxisMinValue(0f);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				
				
				ArrayList<String> xVals = new ArrayList<>();

				for (int i = 0; i < hourlydata.size(); i++)
				{
					xVals.add(i, "" + hourlydata.get(i).getHourly());
				}

				CombinedData data = new CombinedData(xVals);

				System.out.println("hourlylowrangedollar : "+ hourlylowrangedollar + " !!!@@ hourlylowrangedollar : "+hourlyhighrangedollar);
				
				values.add(floatArray1);
				values.add(floatArray2);
				values.add(floatArray3);

				if(currentstate1 == 1)
				{
					// Bar data and line data are both set on the same CombinedData, so they draw
					// together. The line is added the same way in both units.
					data.setData(generateBarData(floatArray, hourlylowrangekwh ,hourlyhighrangekwh, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
					data.setData(generateLineData(MaxTempvalues));
					
				}else if(currentstate1 == 2)
				{
					data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
					data.setData(generateLineData(MaxTempvalues));
				}

				data.setValueTextSize(10f);

				gas_usage_mpchart.setData(data);

				gas_usage_mpchart.invalidate();
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				// Scrolling is turned on so the bars beyond the visible range can still be
				// reached.
				gas_usage_mpchart.enableScroll();
				gas_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
				{
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h)
					{
						gas_usage_mpchart.invalidate();

						try
						{
							CompareValue(hourlydata.get(e.getXIndex()).getUnit());
							gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected()
					{

					}
				});

				// MaxTempArray has one entry per hour, so this is the last hour, the same index
				// the plain hourly chart uses.
				CompareValue(hourlydata.get(MaxTempArray.size()-1).getUnit());
				showrangelegend();
				if (maxvalue == 0.0)
				{
					tv_todayusgaevalue.setText("");
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode),1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}

			} else {
				tv_todayusgaevalue.setText("");
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Service_Unavailable),
						languageCode));
				// fall back to the plain hourly chart and uncheck the weather switch
				gasusage_hourly(hourlydata);
				// Unchecking the switch keeps its state in line with the plain chart drawn just
				// above.
				sw_weather_overlay.setChecked(false);
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}  catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		


	}
}
