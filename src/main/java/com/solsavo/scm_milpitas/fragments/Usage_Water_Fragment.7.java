package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.text.Html;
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
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter2;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Daily water usage screen that draws a combined bar and line chart, either alone or with a daily
 * high temperature overlay, in the unit chosen by isHcf_Dollar_Gl.
 */
public class Usage_Water_Fragment extends Fragment {
	
	
	String languageCode;
	 
	DBHelper DBNew=null;
	
	 
	/**
	 * Controls whether the allocation line is added to the chart without the weather overlay; the
	 * overlay chart ignores it.
	 */
	private Boolean allocation=true; 
	 
	VerticalTextView  tv_yaxistitle;
	TextView tv_period_detail,tv_hourly_average_detail,tv_highest_today_detail,tv_disclaimer,tv_todayusgaevalue;
	
	LinearLayout li_chartlayout;
	public SwitchButton sw_weather_overlay;

	private CombinedChart water_usage_mpchart;

	/**
	 * Unit mode: 1 draws HCF, 2 draws dollars and 3 draws gallons. Any other value builds a chart
	 * with no data sets and leaves the y-axis title unchanged.
	 */
	int isHcf_Dollar_Gl=1;
	/**
	 * Low and high range values passed to generateBarData. Modes 1 and 3 share the gallon pair,
	 * and only mode 2 uses the dollar pair.
	 */
	double dailylowrangegallon=0.0;
	double dailyhighrangegallon=0.0;
	double dailylowrangedollar=0.0;
	double dailyhighrangedollar=0.0;

    GlobalAccess globalvariables;
	Boolean isDecimal=false;
	MyValueFormatter2 myValueFormatter;
	/**
	 * Builds the usage chart with a temperature line on the right axis. Any exception thrown while
	 * building it falls back to waterusage_daily, so the screen still gets a chart without the
	 * overlay.
	 */
	void waterusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {

		try {
			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml(
					"<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font> "+
							DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));
			if(isHcf_Dollar_Gl==1) {
				tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " HCF");
				tv_highest_today_detail.setText(dailydata.get(0).getHighest()+ " HCF");
			}
			if(isHcf_Dollar_Gl==2) {
				tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
				tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
			}
			if(isHcf_Dollar_Gl==3) {
				// A value that does not parse leaves both labels with their previous text, but the
				// chart is still built. For example, an average of "2500" shows as 2.5 K Gal,
				// formatted by myValueFormatter.
				try {
					tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue(
							Float.parseFloat(dailydata.get(0).getAverage()) / 1000)+" K Gal");
					tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(
							Float.parseFloat(dailydata.get(0).getHighest()) / 1000)+" K Gal");

				}catch (NumberFormatException e){
					e.printStackTrace();
				}

			}
			// A new chart is created on every call instead of reusing the field, so no data,
			// highlight or listener carries over from the last unit or mode. The local variable
			// shadows the field, and the listener below captures this local one.
			li_chartlayout.removeAllViews();
			final CombinedChart water_usage_mpchart=new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(water_usage_mpchart);

            boolean emptyData = false;
			for(int i=0;i<dailydata.size();i++){
				// Blank temperatures are replaced in the caller's own list, so the change remains
				// after this method returns.
				if(dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")){
					dailydata.get(i).setHigh_fahrenheit("0*F"); // placeholder temperature so the value can be parsed
				}
			}

			if(dailydata.size()>0 && !emptyData){
				tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading()+ " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) + " "+dailydata.get(dailydata.size()-1).getDateOfReading());
				List<Float> totalvalues=new ArrayList<Float>();
				List<Float> allocationvalues=new ArrayList<Float>();
				for (int i = 0; i < dailydata.size(); i++) {
					if(!dailydata.get(i).getTotalValue().equalsIgnoreCase("")){
						totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
					}
				}
				float maxvalue=Collections.max(totalvalues);
				List<Float> floatArray=new ArrayList<Float>();
				List<Float> MaxTempvalues=new ArrayList<Float>();
				String[] MaxTempArray = new String[totalvalues.size()];
				for (int i = 0; i < dailydata.size(); i++) {

					Float f = totalvalues.get(i);
					floatArray.add(f != null ? f : Float.NaN);

					MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
					// Drops the last two characters of the reading, which are expected to be a
					// two-character unit suffix. For example, "85*F" becomes 85 and the
					// placeholder "0*F" becomes 0. A shorter value throws here and triggers the
					// fallback to the plain chart.
					MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length()-2)));
				}

				List<String> highUsageValues=new ArrayList<>();
				for (int i = 0; i < dailydata.size(); i++) {
					highUsageValues.add(dailydata.get(i).getHighUsage());
				}

				float bar_max= Collections.max(totalvalues);

				float temp_line_max= Collections.max(MaxTempvalues);

				water_usage_mpchart.setDrawValueAboveBar(true);
				
				water_usage_mpchart.setDescription("");
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDrawGridBackground(false);
				water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
				water_usage_mpchart.canScrollHorizontally(4);
				
				Legend l = water_usage_mpchart.getLegend(); 
				l.setEnabled(false); 						
				
				
				YAxis rightAxis = water_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// Adds 10% headroom above the highest temperature. For example, a maximum of 90
				// gives an axis top of 99. The floor of -20 leaves room for temperatures below
				// zero.
				rightAxis.setAxisMaxValue((float) (temp_line_max*1.1));
				rightAxis.setAxisMinValue(-20);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(true);
				
				YAxis leftAxis = water_usage_mpchart.getAxisLeft(); 
				leftAxis.setDrawGridLines(true);
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
				// Adds 10% headroom so value labels drawn above the tallest bar stay inside the
				// chart. For example, a maximum of 200 gives an axis top of 220.
				leftAxis.setAxisMaxValue((float) (bar_max*1.1));
				leftAxis.setAxisMinValue(0);
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				
				XAxis xAxis = water_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setSpaceBetweenLabels(2); 
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				
				
				
				ArrayList<String> xVals=new ArrayList<String>();
				for (int i = 0; i < dailydata.size(); i++) {
					
					String dayofmonth=dailydata.get(i).getDateOfReading();
					// Keeps only the first five characters of the date as the x label. A non-empty
					// date shorter than five characters throws.
					if(!dayofmonth.equalsIgnoreCase(""))
					dayofmonth=dayofmonth.substring(0, 5);
					xVals.add(i, ""+dayofmonth);
				}
				
				CombinedData data = new CombinedData(xVals); 

				// Dollar mode has no allocation line, so the list stays empty there. Other modes
				// add 0 for a missing allocation to keep the list index-aligned with dailydata.
				if(isHcf_Dollar_Gl!=2 ) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
							allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
						} else {
							allocationvalues.add(Float.valueOf(0));
						}
						System.out.println("allocationvalues : " + allocationvalues.get(i));
					}
				}



				if (isHcf_Dollar_Gl==1) {
					data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon,"",highUsageValues)); // bar chart

					data.setData(generateAllocationAndWeatherLineData(MaxTempvalues,allocationvalues, xVals,"")); // Line chart
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF),languageCode)); //"HCF"
				}else if (isHcf_Dollar_Gl==2) {
					data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar,"",highUsageValues)); // bar chart
					
					data.setData(generateLineData(MaxTempvalues)); // Line chart
					
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode)); //"Dollar"
				}  
				else if (isHcf_Dollar_Gl==3) {
					data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon,"",highUsageValues)); // bar chart

					data.setData(generateAllocationAndWeatherLineData(MaxTempvalues,allocationvalues, xVals,"")); // Line chart

					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode)); //"gallon"
				}
				 
				
				water_usage_mpchart.setData(data);
				water_usage_mpchart.invalidate();
				
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);
				
				water_usage_mpchart.enableScroll();
				// Set again after setData so the visible range applies to the loaded x values,
				// keeping the chart scrollable instead of fitting every day on screen.
				water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
		        water_usage_mpchart.animateY(2500);
		        water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				
				
				  //****On select Listener
		        water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						 water_usage_mpchart.invalidate();

						try {
							// The x index is used directly as an index into dailydata. This holds
							// because xVals and the bar entries are built from dailydata in the
							// same order.
							CompareValue(dailydata.get(e.getXIndex()).getTotalValue(), dailydata.get(e.getXIndex()).getAllocationValue());
							
							water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());


						} catch (Exception e1) {
							e1.printStackTrace();
						}
				        
				       
					}

					@Override
					public void onNothingSelected() {
						
					}
		        	
		        	
				});
				
				
				
				
				// Shows the comparison for the latest reading before the user taps any bar.
				CompareValue(dailydata.get(dailydata.size()-1).getTotalValue(), dailydata.get(dailydata.size()-1).getAllocationValue());
				
				
				
				// When every day's usage is zero, the chart stays on screen but the no-data alert
				// is shown.
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1, 
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
 				}
				
				
				
				
			}else{
				// If data not available then check scenario.			
				tv_todayusgaevalue.setText("");
				// With no rows, the user gets the no-data alert, the plain chart path runs, and
				// the overlay switch is turned off so it matches what is shown.
				Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
				waterusage_daily(dailydata);
				sw_weather_overlay.setChecked(false);

			}
			
		} catch (Exception e2) {
			System.out.println(e2.getMessage().toString());
			waterusage_daily(dailydata);
		}
	
	}

	

	/**
	 * Builds the usage chart without a temperature line. On any exception it clears the chart area
	 * and shows the no-data alert. The right axis is disabled here, so its settings have no
	 * visible effect.
	 */
	void waterusage_daily(final ArrayList<UsageDailydataset> dailydata) {

		try {
			tv_period_detail.setText("");
			tv_disclaimer.setText(Html.fromHtml(
			"<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode)+":</font> "+
					DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDaily",languageCode)));

			// Guards the dailydata.get(0) calls. An empty list shows "NA" in both summary fields.
			if(dailydata.size()>0) {
				if(isHcf_Dollar_Gl==1) {
					tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " HCF");
					tv_highest_today_detail.setText(dailydata.get(0).getHighest()+ " HCF");
				}
				if(isHcf_Dollar_Gl==2) {
					tv_hourly_average_detail.setText("$"+dailydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"+dailydata.get(0).getHighest());
				}
				if(isHcf_Dollar_Gl==3) {
					try{
						tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue(
								Float.parseFloat(dailydata.get(0).getAverage()) / 1000)+" K Gal");
						tv_highest_today_detail.setText(myValueFormatter.getFormattedValue(
								Float.parseFloat(dailydata.get(0).getHighest()) / 1000)+" K Gal");
					}catch (NumberFormatException e){
						e.printStackTrace();
					}
				}
			}else{
				tv_hourly_average_detail.setText("NA");
				tv_highest_today_detail.setText("NA");
			}
			li_chartlayout.removeAllViews();
			final CombinedChart water_usage_mpchart=new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(water_usage_mpchart);
		
			if(dailydata.size()>0){
			tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading()+ " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode) + " "+dailydata.get(dailydata.size()-1).getDateOfReading());
			
			
			List<Float> totalvalues=new ArrayList<Float>();
			for (int i = 0; i < dailydata.size(); i++) {
				if(!dailydata.get(i).getTotalValue().equalsIgnoreCase("")){
				totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
				}
			}
			
			float maxvalue=Collections.max(totalvalues);
			
			
			
			
			
			List<Float> floatArray=new ArrayList<Float>();
			
			for (int i = 0; i < dailydata.size(); i++) {
				
				Float f = totalvalues.get(i);
				floatArray.add(f != null ? f : Float.NaN);

			}

			List<String> highUsageValues=new ArrayList<>();
			for (int i = 0; i < dailydata.size(); i++) {
				highUsageValues.add(dailydata.get(i).getHighUsage());
			}


			water_usage_mpchart.setDrawValueAboveBar(true);

			water_usage_mpchart.setDescription("");
			water_usage_mpchart.setPinchZoom(false);
			water_usage_mpchart.setDrawGridBackground(false);
		  	water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
		  	
			Legend l = water_usage_mpchart.getLegend(); 
			l.setEnabled(false); 						
			
			
			YAxis rightAxis = water_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
			rightAxis.setAxisMinValue(-20);
			rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			rightAxis.setEnabled(false);
			
			YAxis leftAxis = water_usage_mpchart.getAxisLeft(); 
			leftAxis.setDrawGridLines(true);
			leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
			leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
			leftAxis.setAxisMinValue(0);
			leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			
			XAxis xAxis = water_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				
				
				
				ArrayList<String> xVals=new ArrayList<String>();
				for (int i = 0; i < dailydata.size(); i++) {
					
					String dayofmonth=dailydata.get(i).getDateOfReading();
					if(!dayofmonth.equalsIgnoreCase(""))
						dayofmonth=dayofmonth.substring(0, 5);
					xVals.add(i, ""+dayofmonth);
				}
				
				
				
				
				
				CombinedData data = new CombinedData(xVals); 
				List<Float> allocationvalues=new ArrayList<Float>();
				// Allocation values are only read outside dollar mode. A blank value becomes 0 so
				// indexes line up with the days.
				if(isHcf_Dollar_Gl!=2) {
				for (int i = 0; i < dailydata.size(); i++) {
					if(!dailydata.get(i).getAllocationValue().equalsIgnoreCase("")) {
						allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
					}else{
						allocationvalues.add(Float.valueOf(0));
					}
					System.out.println("allocationvalues : "+allocationvalues.get(i));

				}
				}


				if (isHcf_Dollar_Gl==1) {
					data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon,"",highUsageValues)); // bar chart  HCF
					// The allocation line is drawn only when the allocation field is true.
					if(allocation){
					data.setData(generateAllocationLineData(allocationvalues,"")); // Line chart
					}
					
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF),languageCode)); //"HCF"
				}else if (isHcf_Dollar_Gl==2) {
					data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar,"",highUsageValues)); // bar chart $
					
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Dollar),languageCode)); //"Dollar"
				}
				else if (isHcf_Dollar_Gl==3) {
					data.setData(generateBarData(floatArray, dailylowrangegallon,
							dailyhighrangegallon,"",highUsageValues)); // bar chart gallon

					if(allocation){
					data.setData(generateAllocationLineData(allocationvalues,"")); // Line chart
					}
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon),languageCode)); //"gallon"
				} 
				 
				 
				water_usage_mpchart.setData(data);
				
				water_usage_mpchart.invalidate();
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);

			   // Repeated after setData so the visible range is measured against the loaded x
			   // values.
			   water_usage_mpchart.setVisibleXRange(0, getResources().getInteger(R.dimen.usagebarnumber));
		      water_usage_mpchart.animateY(2500);
		      water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


			 
			  //****On select Listener
		    	water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						 water_usage_mpchart.invalidate();
						try {
							CompareValue(dailydata.get(e.getXIndex()).getTotalValue(), dailydata.get(e.getXIndex()).getAllocationValue());
							
							water_usage_mpchart.setDrawBarShadow(true, e.getXIndex());


						} catch (Exception e1) {
							e1.printStackTrace();
						}
				       
					}

					@Override
					public void onNothingSelected() {
						
					}
		        	
		        	
				});
		    	
		    	
		    	
		    	
		    	CompareValue(dailydata.get(dailydata.size()-1).getTotalValue(), dailydata.get(dailydata.size()-1).getAllocationValue());
				
				// All-zero usage removes the chart that was just drawn and shows the no-data
				// message instead. This differs from the overlay chart, which keeps its chart.
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
					li_chartlayout.removeAllViews();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode),1, 
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
				}
				
				
				
				
			}else{
				// If data not available then check scenario.
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
			 
			}
			
		} catch (Exception e2) {
			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
		 
		}
	
	}
	
}
