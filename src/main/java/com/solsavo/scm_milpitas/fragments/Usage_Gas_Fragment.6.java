package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Gas usage screen. It draws a combined bar and line chart and switches the units and time ranges
 * based on which features are enabled.
 */
public class Usage_Gas_Fragment extends Fragment {
	GlobalAccess globalvariables;
	private CombinedChart gas_usage_mpchart;
	/**
	 * These flags start as true and only reflect the feature settings after setHideShow has run.
	 */
	Boolean ccf=true;Boolean dollar=true;Boolean hourly=true;Boolean daily=true;Boolean monthly=true;Boolean seasonal=true;
	public Button btn_dollar_arrow, btn_kWh_arrow;
	SwitchButton sw_weather_overlay;
	public TextView btn_hourly, btn_daily, btn_monthly, btn_seasonal;
	TextView tv_average_type;
	LinearLayout ll_top_buttons,rel_projected_usage;
	String languageCode;String[] urltobitmap;
	String selectedseason="",selectedyear="";
	ArrayList<Usages_Gas_Dailydataset> usagedailydata=null;
	ArrayList<Usages_Gas_Hourly_dataset> usagehourlydata=null;
	/**
	 * currentstate1 is passed to the seasonal query, and setHideShow changes it when a unit button
	 * is removed. currentstate2 chooses between the hourly and daily weather overlay.
	 */
	int currentstate1=1;int currentstate2=1;
	String accountnumber="";
   DBHelper DBNew=null;
	DecimalFormat df=new DecimalFormat("#0.00");
	String low_usage=null,high_usage=null,medium_usage=null;
    void check_seasonal()
	{
		try
		{
			// When the "UGS" flag reports updated data, the cache is skipped and the server is
			// queried. Otherwise cached seasonal rows are used if there are any.
			boolean isdataupdate = globalvariables.Isdataupdated("UGS");
			if (!isdataupdate) 
			{
				Cursor usagecursor = DBNew.getgasusage_SeasonalData(accountnumber, currentstate1);
				ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
				if (usagecursor.getCount() > 0) {
					if (usagecursor.moveToFirst()) 
					{
						do 
						{
							UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
							// Column 1 holds the season name and column 2 the total value. Both
							// are kept as strings.
							usagedataset.setSeasonName(usagecursor.getString(1));
							usagedataset.setTotalValue(usagecursor.getString(2));
							seasoanldata.add(usagedataset);
						} while (usagecursor.moveToNext());
					}
					gasusage_seasonal(seasoanldata);
				} else {
					// An empty cache falls back to a network load, just as updated data does.
					if (globalvariables.haveNetworkConnection(getActivity())) 
					{
						loadseasonaltask task=new loadseasonaltask();
						task.applicationContext = getActivity();
						// The task is started with "0" and an empty second argument, not with the
						// selected season and year.
						task.execute("0","");
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			} else 
			{
				if (globalvariables.haveNetworkConnection(getActivity())) 
				{
					loadseasonaltask task=new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute("0","");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	void check_seasonalmonthly()
	{
		try
		{
			// Both branches do the same thing, so the selected season and year are always fetched
			// from the network whatever the flag says.
			boolean isdataupdate = globalvariables.Isdataupdated("UGS");
			if(!isdataupdate)
			{
				if (globalvariables.haveNetworkConnection(getActivity())) 
				{
					loadseasonaltask task=new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute(selectedseason, selectedyear);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}else
			{
				if (globalvariables.haveNetworkConnection(getActivity())) 
				{
					loadseasonaltask task=new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute(selectedseason, selectedyear);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Maps "1" through "12" to month abbreviations. Any other text, including "01", returns "". A
	 * null month is caught and also returns "".
	 */
	private String getseasonname(String month)
	{
		String monthname = "";
		try{
		
			if(month.equalsIgnoreCase("1"))
			{
				monthname = "Jan";
			}else if(month.equalsIgnoreCase("2"))
			{
				monthname = "Feb";
			}else if(month.equalsIgnoreCase("3"))
			{
				monthname = "Mar";
			}else if(month.equalsIgnoreCase("4"))
			{
				monthname = "Apr";
			}else if(month.equalsIgnoreCase("5"))
			{
				monthname = "May";
			}else if(month.equalsIgnoreCase("6"))
			{
				monthname = "Jun";
			}else if(month.equalsIgnoreCase("7"))
			{
				monthname = "Jul";
			}else if(month.equalsIgnoreCase("8"))
			{
				monthname = "Aug";
			}else if(month.equalsIgnoreCase("9"))
			{
				monthname = "Sep";
			}else if(month.equalsIgnoreCase("10"))
			{
				monthname = "Oct";
			}else if(month.equalsIgnoreCase("11"))
			{
				monthname = "Nov";
			}else if(month.equalsIgnoreCase("12"))
			{
				monthname = "Dec";
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return monthname;
	}
	public String BitMapToString(Bitmap bitmap)
	{
	     ByteArrayOutputStream baos = new ByteArrayOutputStream();
	     // PNG is lossless, so the quality argument of 100 has no effect on the output.
	     bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);        
	     // Base64.DEFAULT wraps lines with newlines, so the result is multi-line text.
	     String temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	     return temp;
	}
	private BarData generateBarData(List<Float> floatArray,double max1,double max2,String ylabel) 
	{
		List<Float> totalvalues=new ArrayList<Float>();
		BarData d=null;
		try
		{
		
		int[] barColorArray=new int[floatArray.size()];
		DecimalFormat df = new DecimalFormat("#0.00");
		for(int i = 0; i < floatArray.size(); i++)
		{
			if(!floatArray.get(i).toString().equalsIgnoreCase(""))
			{
				totalvalues.add(floatArray.get(i));
			}
		}
		gas_usage_mpchart.getLegend().setEnabled(false);
	  	// d is created before the loop. If parsing fails, the catch returns this BarData without
	  	// any data set added.
	  	d = new BarData();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		 for(int index = 0; index < floatArray.size(); index++)
		 {
			if (floatArray.get(index) > 0) {
				// Rounds to two decimals through text, so 3.14159 plots as 3.14. A positive value
				// that rounds to 0.00, such as 0.004, gets no entry at all, so yVals1 can end up
				// shorter than barColorArray.
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index).toString())));
				if(usagevalue>0.0){
		        yVals1.add(new BarEntry(usagevalue, index));
				}
			} else 
			{
			    // Zero and negative usage are plotted as -1 rather than dropped, which keeps each
			    // bar at its own x index.
			    yVals1.add(new BarEntry(-1, index));

			}
			try
			{
				// Colour bands: [0, max1] is low, (max1, max2] is medium and above max2 is high.
				// For example, with max1=10 and max2=20, 10 is low, 15 is medium and 25 is high. A
				// negative value matches no band and its colour stays 0.
				if (floatArray.get(index)>=0 && floatArray.get(index)<=max1)  
				{
					
					barColorArray[index] = Color.parseColor(low_usage);

				}else if(floatArray.get(index)>max1 && floatArray.get(index)<=max2)
				{
					
					barColorArray[index] = Color.parseColor(medium_usage);

				}else if(floatArray.get(index)>max2)
				{
				
					barColorArray[index] = Color.parseColor(high_usage);

				}
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		 }
		 
		// Values are hidden on the bars, while the line data set shows them.
		BarDataSet set = new BarDataSet(yVals1,ylabel);
		set.setDrawValues(false);
		set.setColors(barColorArray);
		set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray)); // styling, ...
		set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));// styling, ...
		set.setBarSpacePercent(60f);
		d.addDataSet(set);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return d;
	}
	private LineData generateLineData(List<Float> temp_array) 
	{
		List<Float> totalvalues=new ArrayList<Float>();
		DecimalFormat df = new DecimalFormat("#0.00");
		LineData d=null;
		try
		{
		for(int i = 0; i < temp_array.size(); i++)
		{
			totalvalues.add(temp_array.get(i));
		}
		float[] floatArray = new float[totalvalues.size()];
		for(int i = 0; i < temp_array.size(); i++)
		{
			Float f = totalvalues.get(i); 
		    // A null value becomes NaN. NaN is not greater than 0, so that point is plotted as -1
		    // below.
		    floatArray[i] = (f != null ? f : Float.NaN);
		}
		gas_usage_mpchart.getLegend().setEnabled(false);
	  	 // If a NumberFormatException is thrown later, this LineData is returned without its data
	  	 // set.
	  	 d = new LineData();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		 for(int index = 0; index < floatArray.length; index++)
		 { 
			 if(floatArray[index]>0){
				 // This uses the same two-decimal rounding as the bar data, so the line points
				 // line up with the bar values.
				 float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
				 if(usagevalue>0.0){
					 yVals1.add(new Entry(usagevalue,index));
				 }
			 } else{
				 yVals1.add(new Entry(-1,index));
			 }
		 }

		LineDataSet set = new LineDataSet(yVals1, "");
		set.setColor(Color.rgb(0, 0, 0));
		set.setLineWidth(1f);
		set.setAnnotationIcons(urltobitmap);
		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100,100, 255));
		set.setDrawValues(true);
		set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray)); // styling, ...
		set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));// styling, ...
		// The line is drawn against the right axis, keeping it on a separate scale from the usage
		// bars on the left.
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		d.addDataSet(set);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return d;
	}
	
	/**
	 * Each selector highlights its own button, resets the other three and sets the matching
	 * average label.
	 */
	private void button_daily_selected() 
	{
		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	private void button_monthly_selected() 
	{
		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	private void button_hourly_selected() 
	{
		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_seasonal.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	private void button_seasonal_selected() 
	{

		try{
		tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
		btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_hourly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		btn_monthly.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	private void button_dollar_selected() 
	{
		try{
		// When CCF is switched off, the kWh button has already been removed by setHideShow, so
		// only the dollar button is styled, as a standalone round shape.
		if(!ccf){
			btn_dollar_arrow.setBackgroundResource(R.drawable.roundfilledshape);
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		}else
		{
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
			btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	private void button_kwh_selected() 
	{
		try{
		// When $ is switched off, the dollar button has been removed, so only the kWh button is
		// styled, as a round shape.
		if(!dollar){
			btn_kWh_arrow.setBackgroundResource(R.drawable.roundfilledshape);
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		}else{
			btn_kWh_arrow.setBackgroundResource(R.drawable.rightfilledshape);
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	private void setHideShow()
	{
		try{
		dollar=DBNew.getFeatureShowStatus("Gas.$");
		ccf=DBNew.getFeatureShowStatus("Gas.CCF");
		hourly=DBNew.getFeatureShowStatus("Gas.Hourly");
		daily=DBNew.getFeatureShowStatus("Gas.Daily");
		monthly=DBNew.getFeatureShowStatus("Gas.Monthly");
		seasonal=DBNew.getFeatureShowStatus("Gas.Seasonal");
		// The check order decides currentstate1. Hiding $ sets it to 1, hiding CCF sets it to 2,
		// and if both are hidden the later CCF check leaves it at 2.
		if(dollar!=true){
			ViewParent layout = btn_dollar_arrow.getParent();
			((ViewGroup) layout).removeView(btn_dollar_arrow);currentstate1=1;
		}
		if(ccf!=true){
			ViewParent layout = btn_kWh_arrow.getParent();
			 ((ViewGroup) layout).removeView(btn_kWh_arrow);currentstate1=2;
		}
		if(hourly!=true){
			ViewParent layout = btn_hourly.getParent();
			((ViewGroup) layout).removeView(btn_hourly);
		}
		if(daily!=true){
			ViewParent layout = btn_daily.getParent();
			((ViewGroup) layout).removeView(btn_daily);
		}
		if(monthly!=true){
			ViewParent layout = btn_monthly.getParent();
			((ViewGroup) layout).removeView(btn_monthly);
		}
		if(seasonal!=true){
			ViewParent layout = btn_seasonal.getParent();
			((ViewGroup) layout).removeView(btn_seasonal);
		}
		if(DBNew.getFeatureShowStatus("ProjectUsage"))
		{
			rel_projected_usage.setVisibility(LinearLayout.VISIBLE);
		}else{
			rel_projected_usage.setVisibility(LinearLayout.GONE);
		}
		// With only one unit left there is nothing to switch between, so the whole top button row
		// is hidden.
		if(dollar!=true || ccf!=true){
			ll_top_buttons.setVisibility(LinearLayout.GONE);
		}
	    }catch (Exception e) {
	    	e.printStackTrace();
		}
	}
   	public void voice_weather_commad_for_switchon()
   	{
   		try {
   		// Only states 1 (hourly) and 2 (daily) redraw with the weather overlay. Any other state
   		// does nothing.
   		if(currentstate2==2)
   		{
   			sw_weather_overlay.setChecked(true);
   			gasusage_weather_daily(usagedailydata);
   		}if(currentstate2==1)
   		{
   			sw_weather_overlay.setChecked(true);
   			gasusage_weather_hourly(usagehourlydata);
   		}
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   	
   	}
    public void alertmessage(String msg) 
	{
		try
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
		// Concatenating with "" turns a null message into the text "null". The dialog cannot be
		// cancelled, so only OK closes it.
		builder.setMessage(""+msg).setCancelable(false)
	            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	dialog.dismiss();
	                }
	            });
		AlertDialog alert = builder.create();
		alert.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    public String setMonth(String month)
	{
		try {
				// Matching uses contains, so "Jan 2021" still matches. The first month found wins,
				// and text with no month is returned unchanged.
				if(month.contains("Jan"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Jan), languageCode);
				}else if(month.contains("Feb"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Feb), languageCode);
				}else if(month.contains("Mar"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Mar), languageCode);
				}else if(month.contains("Apr"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Apr), languageCode);
				}else if(month.contains("May"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_May), languageCode);
				}else if(month.contains("Jun"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Jun), languageCode);
				}else if(month.contains("Jul"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Jul), languageCode);
				}else if(month.contains("Aug"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Aug), languageCode);
				}else if(month.contains("Sep"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Sep), languageCode);
				}else if(month.contains("Oct"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Oct), languageCode);
				}else if(month.contains("Nov"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Nov), languageCode);
				}else if(month.contains("Dec"))
				{
					month = DBNew.getLabelText(getString(R.string.Compare_Dec), languageCode);
				}
			} catch (Exception e) {
			e.printStackTrace();
		}
		return month;
	}
}
