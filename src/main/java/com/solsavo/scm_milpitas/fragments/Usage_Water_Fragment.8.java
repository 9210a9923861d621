package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.MyValueFormatter2;
import com.solsavo.scm_milpitas.utilities.RightAxisValueFormater;
import com.solsavo.scm_milpitas.utilities.VerticalTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Usage_Water_Fragment extends Fragment {
	String languageCode;

	/**
	 * When true, HCF and gallon charts also draw the allocation line.
	 */
	private Boolean allocation = true;
	/**
	 * Unit mode used for every query and label: 1 is HCF, 2 is dollars, 3 is gallons.
	 */
	int isHcf_Dollar_Gl = 1;
	public SwitchButton sw_weather_overlay;
	ProgressDialog progressdialog;
	Boolean isDecimal = false;
	TextView tv_todayusgaevalue, tv_period_detail,
			tv_highest_today_detail, tv_hourly_average_detail;
	VerticalTextView tv_yaxistitle;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	String accountnumber ="";
	private CombinedChart water_usage_mpchart;
	TextView tv_disclaimer;

	LinearLayout li_chartlayout;
	RelativeLayout rel_water_weather;

	MyValueFormatter2 myValueFormatter;

	double monthlylowrangegallon =0,monthlyhighrangegallon=0,monthlylowrangedollar=0,monthlyhighrangedollar=0;

     void waterusage_monthly(ArrayList<UsageMonthlydataset> monthlydata) {

		 try {
			 tv_period_detail.setText("");
			 tv_disclaimer.setText(Html.fromHtml(("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_Disclaimer),languageCode))+":</font> "+DBNew.getLabelText("ML_Usage_Disclaimer_Water_AllocationMonthly",languageCode)));
			 try {

				 // The summary labels come from the first row. An empty list throws here, and the
				 // catch below lets the method go on to reset the chart layout and reach the
				 // no-data branch.
				 if (isHcf_Dollar_Gl == 1) {
					 tv_hourly_average_detail.setText(monthlydata.get(0).getAverage()+" HCF");
					 tv_highest_today_detail.setText(monthlydata.get(0).getHighest()+" HCF");
				 }
				 if (isHcf_Dollar_Gl == 2) {
					 tv_hourly_average_detail.setText("$"+monthlydata.get(0).getAverage());
					 tv_highest_today_detail.setText("$"+monthlydata.get(0).getHighest());
				 }
				 if (isHcf_Dollar_Gl == 3) {
					 // Values of 1000 gallons or more are scaled to thousands, so 2500 shows as
					 // 2.5 K Gal. A value that does not parse stops the rest of this block.
					 try{
						 if(Float.parseFloat(monthlydata.get(0).getAverage())>= 1000)
							 tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getAverage()))/1000)+" K Gal");
						 else
							 tv_hourly_average_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getAverage())))+" Gal");

						 if(Float.parseFloat(monthlydata.get(0).getHighest())>= 1000)
							 tv_highest_today_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getHighest())/1000))+" K Gal");
						 else
							 tv_highest_today_detail.setText(myValueFormatter.getFormattedValue((Float.parseFloat(monthlydata.get(0).getHighest())))+" Gal");
					 }
					 catch(NumberFormatException e){
						 e.printStackTrace();
					 }
				 }


			 }catch (Exception e){
				 e.printStackTrace();
			 }
			 li_chartlayout.removeAllViews();
			 // A fresh chart replaces whatever the layout held, so repeated calls never stack
			 // charts. It is final so the selection listener can reach it.
			 final CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			 water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			 li_chartlayout.addView(water_usage_mpchart);

			 if (monthlydata.size() > 0) {
				tv_period_detail.setText(" "+setMonth(monthlydata.get(0).getMonth())+" " + monthlydata.get(0).getYear()+" "
						+DBNew.getLabelText(getString(R.string.Usage_Lbl_To),languageCode)+" "+ setMonth(monthlydata.get(monthlydata.size() - 1).getMonth())+" "+  monthlydata.get(monthlydata.size() - 1).getYear());

				List<Float> totalvalues = new ArrayList<Float>();
				List<String> highUsageValues = new ArrayList<String>();

				int i;
				for (i = 0; i < monthlydata.size(); i++) {

					if (isHcf_Dollar_Gl == 3) {
						if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
							totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));

						}
					}
					else {
						if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
							totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));

						}
					}
				}
				// High-usage values are kept one per month with no filtering, so they stay aligned
				// with the month labels.
				for (i = 0; i < monthlydata.size(); i++) {
					highUsageValues.add(monthlydata.get(i).getHighUsage());
				}


				List<Float> allocationvalues = new ArrayList<Float>();
				try {
					// Dollar mode has no allocation series, so this list stays empty there and
					// only the totals feed the axis ceiling.
					if (isHcf_Dollar_Gl != 2) {
						for (i = 0; i < monthlydata.size(); i++) {
							if (!monthlydata.get(i).getAllocationValue().equalsIgnoreCase("")) {

								allocationvalues.add(Float.parseFloat(monthlydata.get(i).getAllocationValue()));
							} else {
								// Blank allocations become 0 rather than being skipped, so each
								// index still lines up with its month.
								allocationvalues.add((float) 0);
							}
							System.out.println("allocationvalues : "+ String.valueOf(allocationvalues.get(i)));

						}
					}
				}catch (NumberFormatException e){
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}


				// Totals and allocations are pooled so the axis ceiling covers both the bars and
				// the allocation line.
				ArrayList<Float> tempList = new ArrayList<Float>();
				tempList.addAll(totalvalues);
				tempList.addAll(allocationvalues);

				float maxvalue = (float) 0.0;
				// Collections.max throws on an empty list. That happens when every total is blank
				// and no allocation was added, and the outer catch then clears the view and shows
				// the no-data message.
				maxvalue = Collections.max(tempList);
				List<Float> floatArray = new ArrayList<Float>();
				for (i = 0; i < monthlydata.size(); i++) {
					Float value = totalvalues.get(i);
					floatArray.add((value != null ? value : Float.NaN));
				}


				water_usage_mpchart.setDrawValueAboveBar(true);
				water_usage_mpchart.setDescription("");
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDrawGridBackground(false);

				Legend l = water_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = water_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
				rightAxis.setAxisMinValue(-20);
				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				rightAxis.setEnabled(false);

				rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

			YAxis leftAxis = water_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			// isDecimal decides how the left axis labels are formatted.
			leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));
			
			// The ceiling gets 10% headroom over the largest value, so a peak of 50 puts the top
			// of the axis at 55.
			leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
			leftAxis.setAxisMinValue(0);
			
			
			leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			
			leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));


			XAxis xAxis = water_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			
			xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
			
			xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				final ArrayList<String> xVals = new ArrayList<String>();
				for (i = 0; i < monthlydata.size(); i++) {
					try {
						// a month such as "1-2" is shown as a range of two month names
						if(monthlydata.get(i).getMonth().contains("-")) {
							xVals.add(i, setMonth(monthlydata.get(i).getMonth().substring(0, monthlydata.get(i).getMonth().indexOf("-"))) + " - " +
									setMonth(monthlydata.get(i).getMonth().substring(monthlydata.get(i).getMonth().indexOf("-") + 1,
											monthlydata.get(i).getMonth().length())));
						}else
							xVals.add(i, ""+setMonth(monthlydata.get(i).getMonth()));
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				final CombinedData data = new CombinedData(xVals);

				if (isHcf_Dollar_Gl == 1) {
					// normal hcf
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_Nrml_HCF),languageCode));
					data.setData(generateBarData(floatArray, monthlylowrangegallon,
							monthlyhighrangegallon, "", highUsageValues));
					if (allocation) {
						// CombinedData holds bar and line data separately, so this adds the line
						// without replacing the bars set just above.
						data.setData(generateAllocationLineData(
								allocationvalues, ""));
					}
				}

				else if (isHcf_Dollar_Gl == 2) {
					// dollar
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_Nrml_Dollar),languageCode));
					data.setData(generateBarData(floatArray, monthlylowrangedollar,
							monthlyhighrangedollar, "", highUsageValues));

				}

				else if (isHcf_Dollar_Gl == 3) {
					// gallon
					tv_yaxistitle.setText(DBNew.getLabelText(
							getString(R.string.Usage_Nrml_Galon),languageCode));
					data.setData(generateBarData(floatArray, monthlylowrangegallon,
							monthlyhighrangegallon, "", highUsageValues));
					if (allocation) {
						data.setData(generateAllocationLineData(
								allocationvalues, ""));
					}
				}


				
				water_usage_mpchart.setData(data);
				water_usage_mpchart.invalidate();
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);
				// This is called after setData, since the visible range is measured against the
				// loaded entries.
				water_usage_mpchart.setVisibleXRange(0,getResources().getInteger(R.dimen.usagebarnumber));
			
				water_usage_mpchart.animateY(2500);
				water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				water_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						water_usage_mpchart.invalidate();
						try{
							// The x index of the picked entry maps straight into monthlydata,
							// because labels and bars are both built in month order.
							CompareValue(monthlydata.get(e.getXIndex()).getTotalValue(),monthlydata.get(e.getXIndex()).getAllocationValue());
							water_usage_mpchart.setDrawBarShadow(true,e.getXIndex());
						}catch (Exception e1){
							e1.printStackTrace();
						}

					}

					@Override
					public void onNothingSelected() {

					}

				});
				// Shows the comparison for the latest month by default, before any bar is tapped.
				CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue(),monthlydata.get(monthlydata.size() - 1).getAllocationValue());
				// A largest value of zero means there is nothing to plot, so the chart just built
				// is removed and a message is shown instead.
				if (maxvalue == 0) {
				
				tv_todayusgaevalue.setText("");
				li_chartlayout.removeAllViews();
				GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
						DBNew.getLabelText(getString(R.string.Common_NoDataDisplay),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
			}

		} else {
			
			tv_todayusgaevalue.setText("");
			li_chartlayout.removeAllViews();
			 Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
		}
		} catch (Exception e) {
			// Any failure while building clears today's usage text and the chart, and shows the
			// no-data message.
			e.printStackTrace();
		
			 tv_todayusgaevalue.setText("");
			 li_chartlayout.removeAllViews();
			 Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoData),languageCode));
		}

	}

     void check_hourly() {

         // A true result skips the local table and loads over the network. Otherwise the stored
         // rows are tried first.
         boolean isdataupdate = globalvariables.Isdataupdated("UWH");
         if (isdataupdate == false) {
             Cursor usagecursor = DBNew.getwaterusage_hourlyData(accountnumber, isHcf_Dollar_Gl);
             ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();

             if (usagecursor.getCount() > 0) {
                 progressdialog.cancel();
                 if (usagecursor.moveToFirst()) {
                     do {
                         UsageHourlydataset usagedataset = new UsageHourlydataset();

                         // Column positions follow the query's column order: 1 is the hourly
                         // value, 2 the reading date, 3 the unit.
                         usagedataset.setDateOfReading(usagecursor.getString(2));
                         usagedataset.setHourly(usagecursor.getString(1));
                         usagedataset.setUnit(usagecursor.getString(3));
                         hourlydata.add(usagedataset);
                     } while (usagecursor.moveToNext());
                 }
                 boolean weatherdata = false;

                 if (hourlydata.size() > 0) {
                     // Only the first row with a non-empty high temperature is needed to decide
                     // that weather data exists.
                     for (int i = 0; i < hourlydata.size(); i++) {
                         if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                             weatherdata = true;
                             break;
                         }
                     }
                 }

                 // Charts are drawn only when this status reads false. The weather variant also
                 // needs weather values and the overlay switch turned on.
                 if (DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay") == false) {
                     rel_water_weather.setVisibility(View.GONE);
                     if (weatherdata == false) {
                         rel_water_weather.setVisibility(View.GONE);
                         waterusage_hourly(hourlydata);
					 } else if(!sw_weather_overlay.isChecked()){
						 waterusage_hourly(hourlydata);
					 }
					 else {
                         waterusage_weather_hourly(hourlydata);
                     }
                 }

             } else {
                 // An empty local table falls back to a network load. With no connection, the
                 // dialog is dismissed and a network alert is shown.
                 if (globalvariables.haveNetworkConnection(getActivity())) {
                     loadhourlytask loadhrlytask = new loadhourlytask();
                     loadhrlytask.applicationContext = getActivity();
                     loadhrlytask.execute("");
                 } else {
                     progressdialog.cancel();
                     globalvariables.Networkalertmessage(getActivity());
                 }
             }

         } else {
             if (globalvariables.haveNetworkConnection(getActivity())) {
                 loadhourlytask loadhourlytask = new loadhourlytask();
                 loadhourlytask.applicationContext = getActivity();
                 loadhourlytask.execute("");
             } else {
                 progressdialog.cancel();
                 globalvariables.Networkalertmessage(getActivity());
             }
         }
     }


     void check_daily() {
         boolean isdataupdate = globalvariables.Isdataupdated("UWD");
         if (isdataupdate == false) {

             Cursor usagecursor = DBNew.getwaterusage_dailyData(accountnumber, isHcf_Dollar_Gl);
             ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();

             if (usagecursor.getCount() > 0) {
                 progressdialog.cancel();
                 if (usagecursor.moveToFirst()) {
                     do {
                         UsageDailydataset usagedataset = new UsageDailydataset();

                         // Column 1 is the reading date and column 2 the total.
                         usagedataset.setDateOfReading(usagecursor.getString(1));
                         usagedataset.setTotalValue(usagecursor.getString(2));
                         dailydata.add(usagedataset);
                     } while (usagecursor.moveToNext());
                 }

                 boolean weatherdata = false;
                 if (dailydata.size() > 0) {
                     for (int i = 0; i < dailydata.size(); i++) {
                         if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                             weatherdata = true;
                             break;
                         }
                     }
                 }

                 if (DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay") == false) {
                     rel_water_weather.setVisibility(View.GONE);
                     if (weatherdata == false) {
                         rel_water_weather.setVisibility(View.GONE);
                         waterusage_daily(dailydata);
					 }else if(!sw_weather_overlay.isChecked()){
						 waterusage_daily(dailydata);

					 } else {
                         waterusage_weather_daily(dailydata);
                     }


                 }

             } else {
                 if (globalvariables.haveNetworkConnection(getActivity())) {

                     loaddailytask loaddaytask = new loaddailytask();
                     loaddaytask.applicationContext = getActivity();
                     loaddaytask.execute("");
                 } else {
                     progressdialog.cancel();
                     globalvariables.Networkalertmessage(getActivity());
                 }

             }

         } else {

             if (globalvariables.haveNetworkConnection(getActivity())) {
                 loaddailytask loaddaytask = new loaddailytask();
                 loaddaytask.applicationContext = getActivity();
                 loaddaytask.execute("");
             } else {
                 progressdialog.cancel();
                 globalvariables.Networkalertmessage(getActivity());
             }

         }
     }

     void check_monthly() {
         boolean isdataupdate = globalvariables.Isdataupdated("UWM");
         if (isdataupdate == false) {

             Cursor usagecursor = DBNew.getwaterusage_monthlyData(accountnumber, isHcf_Dollar_Gl);
             ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();

             if (usagecursor.getCount() > 0) {
                 if (progressdialog != null)
                     progressdialog.cancel();
                 if (usagecursor.moveToFirst()) {
                     do {
                         UsageMonthlydataset usagedataset = new UsageMonthlydataset();

                         // Columns 1 to 3 hold year, month and total. Monthly data has no weather
                         // variant.
                         usagedataset.setYear(usagecursor.getString(1));
                         usagedataset.setMonth(usagecursor.getString(2));
                         usagedataset.setTotalValue(usagecursor.getString(3));

                         monthlydata.add(usagedataset);
                     } while (usagecursor.moveToNext());
                 }
                 // The rows are passed on as read; waterusage_monthly handles its own empty and
                 // failing cases.
                 waterusage_monthly(monthlydata);


             } else {
                 if (globalvariables.haveNetworkConnection(getActivity())) {
                     loadmonthlytask loadmonthlytask = new loadmonthlytask();
                     loadmonthlytask.applicationContext = getActivity();
                     loadmonthlytask.execute();

                 } else {
                     if (progressdialog != null)
                         progressdialog.cancel();
                     globalvariables.Networkalertmessage(getActivity());
                 }

             }
         } else {
             if (globalvariables.haveNetworkConnection(getActivity())) {

                 loadmonthlytask loadmonthlytask = new loadmonthlytask();
                 loadmonthlytask.applicationContext = getActivity();
                 loadmonthlytask.execute();
             } else {
                 if (progressdialog != null)
                     progressdialog.cancel();
                 globalvariables.Networkalertmessage(getActivity());
             }
         }
     }

}
