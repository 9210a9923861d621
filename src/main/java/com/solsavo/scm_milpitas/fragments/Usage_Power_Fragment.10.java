package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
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
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Usage_Power_Fragment extends Fragment {
	  // General declarations
		LinearLayout li_chartlayout;
		public TextView tv_period_detail;
		TextView tv_hourly_average_detail,tv_highest_today_detail;
		VerticalTextView tv_yaxistitle;
		Button tv_todayusgaevalue;
		private CombinedChart power_usage_mpchart;
		GlobalAccess globalvariables;
		String languageCode;
		int isKwhOrDoller;
		/**
		 * Low and high bounds passed to the bar builder, chosen by period (hourly or daily) and
		 * mode (kWh or dollar).
		 */
		double hourlylowrangekwh, dailylowrangekwh, hourlyhighrangekwh, dailyhighrangekwh;
		double hourlylowrangedollar, dailylowrangedollar, hourlyhighrangedollar, dailyhighrangedollar;
		DBHelper DBNew;
		Boolean isDecimal;

		
		/**
		 * Rebuilds the hourly net-usage chart from scratch. Usage bars rise above zero, generation
		 * bars fall below it, and a temperature line is drawn over them. Any exception is printed
		 * and ends the build, leaving whatever was drawn so far.
		 */
		void netpowerusage_weather_hourly(final ArrayList<NetUsagesHourlydataset> hourlydata) {
			try {
				tv_period_detail.setText("");
				if(hourlydata.size()>0){
					// Mode 1 appends a kWh suffix and mode 2 prefixes "$". The summary labels
					// always come from the first row only.
					if(isKwhOrDoller==1){
						tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" KWh");
						tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+" KWh");
					}
					if(isKwhOrDoller==2){
						tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
						tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
					}
				}
				li_chartlayout.removeAllViews();

				// A fresh chart replaces the old one on every call, so no earlier data or listener
				// carries over. This local hides the field of the same name, and the listener
				// below uses this local.
				final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
				power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				li_chartlayout.addView(power_usage_mpchart);
				
				boolean emptyData=false;
				// Missing temperatures are replaced by a default reading
				for (int i = 0; i < hourlydata.size(); i++) {
					if (hourlydata.get(i).getHigh_fahrenheit()
							.equalsIgnoreCase("")) {
						// The placeholder keeps the "*F" suffix because the parse below always
						// drops the last two characters.
						hourlydata.get(i).setHigh_fahrenheit("0*F");
						Log.e("high value", hourlydata.get(i)
								.getHigh_fahrenheit().toString());
					}
				}
				
				if (hourlydata.size() > 0 && !emptyData) {
				tv_period_detail.setText(" "+hourlydata.get(0).getDateOfReading());
				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				// Every row needs non-empty usage and generation here. Both lists are read by row
				// index below, so a skipped row shifts every later index.
				for (int i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getUsage().equalsIgnoreCase(""))
						totalusagevalues.add(Float.parseFloat(hourlydata.get(i).getUsage()));
					if(!hourlydata.get(i).getGeneration().equalsIgnoreCase(""))
						totalgenerationvalues.add(Float.parseFloat(hourlydata.get(i).getGeneration()));
					System.out.println("totalusagevalues : "+String.valueOf(totalusagevalues.get(i)));
					System.out.println("totalgenerationvalues : "+String.valueOf(totalgenerationvalues.get(i)));
				}
				// maxvalue is the usage peak and minvalue is the generation peak, both still
				// positive here. Their larger value decides the no-data alert further down.
				float maxvalue = (float) Collections.max(totalusagevalues);
				float minvalue = (float) Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				String[] MaxTempArray = new String[totalusagevalues.size()];

				for (int i = 0; i < hourlydata.size(); i++) {
					Float f = totalusagevalues.get(i);
					floatusageArray.add(f != null ? f : Float.NaN);
					MaxTempArray[i] = hourlydata.get(i).getHigh_fahrenheit().toString();
					// Strip the trailing "*F" unit from the temperature
					MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0,(hourlydata.get(i).getHigh_fahrenheit().length())-2)));
				}   
				// Generation is plotted below the axis as negative values
				for (int i = 0; i < hourlydata.size(); i++) {
					Float f = totalgenerationvalues.get(i);
					floatgenerationArray.add(f != null ? f * -1 : Float.NaN);
				}
				System.out.println("hourlylowrangedollar : "+hourlylowrangedollar+" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);
				float wholemaxvalue = Math.max(minvalue, maxvalue);
				Collections.max(floatusageArray);
				Collections.max(MaxTempvalues);
				// The deepest generation bar gets headroom below it: 10 if its magnitude is under
				// 10, otherwise 50. For example, a generation of 4 gives -4, then -14, then an
				// axis minimum of -14 * 1.3 = -18.2. A generation of 80 gives -80, then -130, then
				// -169.
				float generationminvalue = (float) Collections.min(floatgenerationArray);
				if(generationminvalue*-1 < 10)
					generationminvalue -=10;
				else
					generationminvalue -=50;
				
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
				// The axis top sits 10% above the usage peak, for example 20 becomes 22.
				// Generation never raises it because it is plotted as negative values.
				leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
				leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis)); 
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < hourlydata.size(); i++) {
					xVals.add(i, (hourlydata.get(i).getHourly())+"");
					
				}
				CombinedData data = new CombinedData(xVals);
				// Only modes 1 (kWh) and 2 (dollar) attach data and set the axis title. Any other
				// mode leaves the chart empty.
				if(isKwhOrDoller==1){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, hourlylowrangekwh, hourlyhighrangekwh,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				}else if(isKwhOrDoller==2){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, hourlylowrangedollar, hourlyhighrangedollar,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				// Only a fixed number of bars is visible at once, and scrolling reaches the rest.
				power_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500,Easing.EasingOption.EaseInOutQuart);
				  
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					 @Override 
					 public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						power_usage_mpchart.invalidate();
						try {
						// Each x index maps to the row at the same position because xVals has one
						// label per row in row order.
						CompareValue(hourlydata.get(e.getXIndex()).getUsage());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						}
					 @Override
					 public void onNothingSelected() {
					                 
							}
						});
					 showrangelegendwithgeneration();
					 // The comparison starts on the last row, which stays in effect until the user
					 // taps a bar.
					 CompareValue(hourlydata.get(hourlydata.size()-1).getUsage());
						// A zero peak means no row had usage or generation above zero. The empty
						// chart stays in the layout and the no-data-display alert is shown on top
						// of it.
						if(wholemaxvalue==0.0)
					   	{
					   		tv_todayusgaevalue.setText("");
					   		 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					   	}
				} else {
					// With no rows, an empty chart is left in place and the no-data alert is
					// shown.
					tv_todayusgaevalue.setText("");
					 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Daily counterpart of the hourly builder. Here usage and generation are parsed without
		 * checking for empty text, so an empty value throws at once.
		 */
		void netpowerusage_weather_daily(final ArrayList<NetUsagesDailydataset> dailydata) {
			try {
				tv_period_detail.setText("");
				if(dailydata.size()>0){
					if(isKwhOrDoller==1){
						tv_hourly_average_detail.setText(dailydata.get(0).getAverage()+" KWh");
						tv_highest_today_detail.setText(dailydata.get(0).getHighest()+" KWh");
					}
					if(isKwhOrDoller==2){
						tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
						tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
					}
				}
				li_chartlayout.removeAllViews();

				final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
				power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				li_chartlayout.addView(power_usage_mpchart);
				
				boolean emptyData=false;
				// Missing temperatures are replaced by a default reading
				for (int i = 0; i < dailydata.size(); i++) {
					if (dailydata.get(i).getHigh_fahrenheit()
							.equalsIgnoreCase("")) {
						// Daily rows use "-21*F" as the placeholder, where hourly rows use "0*F".
						// It must keep the same two-character suffix.
						dailydata.get(i).setHigh_fahrenheit("-21*F");
						Log.e("high value", dailydata.get(i)
								.getHigh_fahrenheit().toString());
					}
				}
				if (dailydata.size() > 0 && !emptyData) {
				// The period runs from the first row's date to the last row's, so rows are
				// expected in date order.
				tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading()+" "+DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)+" "+dailydata.get(dailydata.size()-1).getDateOfReading());
				List<Float> totalusagevalues = new ArrayList<Float>();
				List<Float> totalgenerationvalues = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				for (int i = 0; i < dailydata.size(); i++) {
					totalusagevalues.add(Float.parseFloat(dailydata.get(i).getUsage()));
					totalgenerationvalues.add(Float.parseFloat(dailydata.get(i).getGeneration()));
				}    
				float maxvalue = (float) Collections.max(totalusagevalues);
				float minvalue = (float) Collections.max(totalgenerationvalues);
				List<Float> floatusageArray = new ArrayList<Float>();
				List<Float> floatgenerationArray = new ArrayList<Float>();
				String[] MaxTempArray = new String[totalusagevalues.size()];

				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalusagevalues.get(i);
					floatusageArray.add(f != null ? f : Float.NaN);
					MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
					// Strip the trailing "*F" unit from the temperature
					MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0,(dailydata.get(i).getHigh_fahrenheit().length())-2)));
				}
				// Generation is plotted below the axis as negative values
				for (int i = 0; i < dailydata.size(); i++) {
					Float f = totalgenerationvalues.get(i);
					floatgenerationArray.add(f != null ? f * -1 : Float.NaN);
				}
				
				float wholemaxvalue = Math.max(minvalue, maxvalue);
				// The usage peak is padded only after wholemaxvalue is taken, so the no-data check
				// still sees the raw peak. For example, a peak of 5 becomes 25, and the axis top
				// becomes 27.5.
				if(maxvalue<=10)
					maxvalue+=20;
				float generationminvalue = (float) Collections.min(floatgenerationArray);
				if(generationminvalue*-1 < 10)
					generationminvalue -=10;
				else
					generationminvalue -=50;
				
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
				leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
				// Daily charts use a 1.4 stretch below zero, where hourly charts use 1.3.
				leftAxis.setAxisMinValue((float) (generationminvalue*1.4));
				leftAxis.setStartAtZero(false);
				leftAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setEnabled(true);
				xAxis.setTextColor(getResources().getColor(
						R.color.usage_dark_gray));
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < dailydata.size(); i++) {
					String dayofmonth = dailydata.get(i).getDateOfReading();
					if (!dayofmonth.equalsIgnoreCase("")) {
						// The label is the first five characters of the reading date. A non-empty
						// date shorter than that throws.
						dayofmonth = dayofmonth.substring(0, 5);
					}
					xVals.add(i, dayofmonth + "");
				}
				CombinedData data = new CombinedData(xVals);
				if(isKwhOrDoller==1){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, dailylowrangekwh, dailyhighrangekwh,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
				}else if(isKwhOrDoller==2){
				data.setData(generationBarDatanetusage(floatusageArray,floatgenerationArray, dailylowrangedollar, dailyhighrangedollar,xVals,""));
				data.setData(generateLineData(MaxTempvalues));
				tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
				}
				
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500,Easing.EasingOption.EaseInOutQuart);
				showrangelegendwithgeneration();
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					 @Override 
					 public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						power_usage_mpchart.invalidate();
						try {
							CompareValue(dailydata.get(e.getXIndex()).getUsage());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						}
					 @Override
					 public void onNothingSelected() {
					                 
							}
						});
					 CompareValue(dailydata.get(dailydata.size()-1).getUsage());
						if(wholemaxvalue==0.0)
					   	{
					   		tv_todayusgaevalue.setText("");
					   		 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					   	}
				} else {
					tv_todayusgaevalue.setText("");
					 GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_NoData), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				}
				
				} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
