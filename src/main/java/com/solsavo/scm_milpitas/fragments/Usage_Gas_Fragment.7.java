package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows gas usage as seasonal, monthly, daily or hourly charts, with an optional weather overlay
 * for daily and hourly data, and caches the loaded data in the local database.
 */
public class Usage_Gas_Fragment extends Fragment {
	GlobalAccess globalvariables;
	public TextView tv_calender_icon;
    String languageCode;
	SwitchButton sw_weather_overlay ;
	String selectedseason="";
	String selectedyear="";
	/** Weather icons of the loaded daily or hourly data, encoded as strings */
	String[] urltobitmap;
	SharedprefStorage sharedpref;
	ArrayList<Usages_Gas_Dailydataset> usagedailydata = null;
	ArrayList<Usages_Gas_Hourly_dataset> usagehourlydata = null;
	ProgressDialog progressdialog;
	int currentstate1=1;
    int currentstate2=1;
	String accountnumber="";
	/**
	 * Static, so the flag is shared by every instance of this fragment.
	 */
	public static boolean datesetflag=false;
	RelativeLayout rel_gas_weather;
    DBHelper DBNew = null;
	/** Flag decides whether data is selected from calendar or not*/
    boolean IsDateSelected = false;
	/** Selected Date string*/
	String selecteddate = "";
	private String mStrSelectedMeterNumber = "";
	/**
	 * Loads seasonal gas usage; params[0] is the season and params[1] the year.
	 */
	private class loadseasonaltask extends AsyncTask<String, Void, Integer>{
		protected Context applicationContext;
		String seasonselected ="";
		String yearSelected ="";
		ArrayList<UsageSeasonaldataset> seasonaldata;
		@Override
		protected void onPreExecute() {
			// A new wait dialog opens only when none is showing, so overlapping loads share one
			// dialog.
			if(!progressdialog.isShowing())
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected Integer doInBackground(String... params) {
			seasonselected = params[0];
			yearSelected = params[1];
			String currentstate="";
        	// currentstate1 maps 1 to "C" and 2 to "D"; any other value sends an empty state to
        	// the service.
        	if(currentstate1==1){
        		currentstate="C";
        	}else if(currentstate1==2){
        		currentstate="D";
        	}
        	seasonaldata = WebServicesPost.loadGasUsageSeasonal(accountnumber,currentstate,"S",sharedpref.loadPreferences("logintoken"),seasonselected,yearSelected,mStrSelectedMeterNumber);
			return 1;
		}
		@Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
            	if (progressdialog != null)
    				progressdialog.cancel();

            	// Seasonal and monthly views have no weather overlay or date picker, so both
            	// controls are hidden; the daily and hourly tasks show them again.
            	rel_gas_weather.setVisibility(View.GONE);
            	tv_calender_icon.setVisibility(View.GONE);
            	
            	selectedseason=seasonselected;
            	selectedyear=yearSelected;
            	// A season of "0" draws the seasonal chart; any other season draws the
            	// seasonal-monthly chart.
            	if(seasonselected.equalsIgnoreCase("0")){
            		gasusage_seasonal(seasonaldata);
            	}
            	else{
            		gasusage_seasonalmonthly(seasonaldata);
            	}
            	// Seasonal results are always written to the local table, whether or not a
            	// calendar date was picked.
            	DBNew.addpowerseasonalTable(accountnumber, seasonaldata,currentstate1);         	
            }
            catch(Exception e){}
        }		
	}
	/**
	 * Loads daily gas usage for the date in params[0] and fetches each row's weather icon in the
	 * background.
	 */
	private class loaddailytask extends AsyncTask<String, Void, Integer>{
		protected Context applicationContext;
		ArrayList<Usages_Gas_Dailydataset> dailydata;
		@Override
        protected void onPreExecute() 
		{
			try
            {
				if(!progressdialog.isShowing())
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		
		@Override
		protected Integer doInBackground(String... params) 
		{
			String dateselected = params[0];
			try
			{
				String currentstate="";
	        	if(currentstate1==1){
	        		currentstate="C";
	        	}else if(currentstate1==2){
	        		currentstate="D";
	        	}
	        	dailydata = WebServicesPost.loadGasUsageDaily(accountnumber, currentstate, "D",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);

	        	// One entry per daily row, "" where the row has no icon URL. If a download fails,
	        	// the loop stops and the remaining entries stay null.
	        	urltobitmap = new String[dailydata.size()];
	        	try{
					for (int r=0;r<dailydata.size();r++){
						if(!dailydata.get(r).getIcon_url().equalsIgnoreCase("")){
							urltobitmap[r] =  BitMapToString(WebServicesPost.URLToBitmap(dailydata.get(r).getIcon_url()));
						}else{
							urltobitmap[r]="";
						}
					}
				}catch(Exception e){

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return 1;
		}
		
		@Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
            	if(progressdialog!=null)
            		progressdialog.cancel();
	        	rel_gas_weather.setVisibility(View.VISIBLE);
	        	tv_calender_icon.setVisibility(View.VISIBLE);

				if (usagedailydata == null)
                {
                    usagedailydata = dailydata;
                }
                else
                {
                    // clear() empties the previous list object itself, so anything else still
                    // holding that reference sees it empty.
                    usagedailydata.clear();
                    usagedailydata = dailydata;
                }
			boolean checkweatherdiff = false;
		  	// If no row carries a high temperature, the overlay row is hidden and the switch is
		  	// unchecked, so the plain chart is always drawn.
		  	if(dailydata.size()>0)
		  	{
		  	for(int k=0;k<dailydata.size();k++)
		  	{
		  		if(dailydata.get(k).getHigh_fahrenheit().toString()!=null && !dailydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
		  			checkweatherdiff=true;
		  			break;
		  		}
		  	}
		  	}
			if (!checkweatherdiff) {
                rel_gas_weather.setVisibility(View.GONE);
                sw_weather_overlay.setChecked(false);
				gasusage_daily(dailydata);
			}
			else
			{
				if(!sw_weather_overlay.isChecked())
				{
					gasusage_daily(dailydata);
				}
				else
				{
					gasusage_weather_daily(dailydata);
				}
			}
			// Once a date has been picked from the calendar, daily results are shown but no longer
			// written to the local table.
			if(!IsDateSelected)
            DBNew.addgasdailyTable(accountnumber, dailydata,currentstate1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }	
	}
	
	/**
	 * Loads hourly gas usage for the date in params[0], with weather icons.
	 */
	private class loadhourlytask extends AsyncTask<String, Void, Integer>{
		protected Context applicationContext;
		ArrayList<Usages_Gas_Hourly_dataset> hourlydata;
		@Override
        protected void onPreExecute() 
		{
			try
            {
				if(!progressdialog.isShowing())
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		
		@Override
		protected Integer doInBackground(String... params) 
		{
			String dateselected = params[0];
			try
			{
				String currentstate="";
	        	if(currentstate1==1){
	        		currentstate="C";
	        	}else if(currentstate1==2){
	        		currentstate="D";
	        	}
	        	hourlydata = WebServicesPost.loadGasUsagehourly(accountnumber, currentstate, "H",dateselected,sharedpref.loadPreferences("logintoken"),"1",mStrSelectedMeterNumber);
	        	urltobitmap = new String[hourlydata.size()];
	        	try{
	        		for (int r=0;r<hourlydata.size();r++){
						if(!hourlydata.get(r).getIcon_url().equalsIgnoreCase("")){
							urltobitmap[r] =  BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(r).getIcon_url()));
						}else{
							urltobitmap[r]="";
						}
					}
	        	}catch(Exception e){
					
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return 1;
		}
		
		@Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
            	if(progressdialog!=null)
                    progressdialog.cancel();
            	rel_gas_weather.setVisibility(View.VISIBLE);
            	tv_calender_icon.setVisibility(View.VISIBLE);

                if (usagehourlydata == null)
                {
                    usagehourlydata = hourlydata;
                }
                else
                {
                    usagehourlydata.clear();
                    usagehourlydata = hourlydata;
                }
                
              boolean checkweatherdiff = false;
              // Same weather check as the daily view: without any high temperature the plain
              // hourly chart is forced.
              if(hourlydata.size()>0)
              {
              for(int k=0;k<hourlydata.size();k++)
              {
            	  if(hourlydata.get(k).getHigh_fahrenheit().toString()!=null && !hourlydata.get(k).getHigh_fahrenheit().toString().equalsIgnoreCase(""))
                  {
                  checkweatherdiff=true;
                  break;
                  }
              }
              }
              
			if (!checkweatherdiff) {
                rel_gas_weather.setVisibility(View.GONE);
                sw_weather_overlay.setChecked(false);
				gasusage_hourly(hourlydata);
			}else {
			if (!sw_weather_overlay.isChecked())
            {
				gasusage_hourly(hourlydata);
			}
      			else {
				gasusage_weather_hourly(hourlydata);
			}
		}
		
			// Date-specific hourly results are shown but not cached once a calendar date has been
			// picked.
			if(!IsDateSelected)
            DBNew.addgashourlyTable(accountnumber, hourlydata,currentstate1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }	
	}	
	/**
	 * Loads monthly gas usage; takes no parameters and never touches the calendar.
	 */
	private class loadmonthlytask extends AsyncTask<Void, Void, Integer>{
		protected Context applicationContext;
		ArrayList<Usages_Gas_Monthly_dataset> monthlydata;
		@Override
        protected void onPreExecute()
		{
			try
            {
				if(!progressdialog.isShowing())
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		
		@Override
		protected Integer doInBackground(Void... params) 
		{
			try
			{
				String currentstate="";
	        	if(currentstate1==1){
	        		currentstate="C";
	        	}else if(currentstate1==2){
	        		currentstate="D";
	        	}
	        	monthlydata = WebServicesPost.loadGasUsageMonthly(accountnumber, currentstate, "M",sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return 1;
		}
		
		@Override
        protected void onPostExecute(Integer result) 
        {
            super.onPostExecute(result);
            try
            {
            	if(progressdialog!=null)
            		progressdialog.cancel();
				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				gasusage_monthly(monthlydata);
				if(!IsDateSelected)
                DBNew.addgasmonthlyTable(accountnumber, monthlydata,currentstate1);
            }
            catch (Exception e)
            {
            }
        }	
	}

	/**
	 * A non-static inner class so it can reach the fragment's fields and start its tasks, which is
	 * why the ValidFragment lint check is suppressed.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@SuppressWarnings("deprecation")
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday as the default date in the picker
			DatePickerDialog datepicker = null;
			try{
				final Calendar c = Calendar.getInstance();
				// Calendar is lenient, so day minus one rolls back across month and year ends; on
				// the first of a month the picker opens on the last day of the previous month.
				c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)-1);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DATE);
				datesetflag=true;
				// Create a new instance of DatePickerDialog and return it
				datepicker = new DatePickerDialog(getActivity(), this, year, month, day);
				DatePicker dp = datepicker.getDatePicker();
				try {
					Calendar c1 = Calendar.getInstance();
					// Month index 0 is January; the lower bound is one second past midnight of
					// that day.
					c1.set(2011, 0, 1, 0, 0, 1);
					dp.setMinDate(c1.getTimeInMillis());
					// The latest pickable day is 24*60*60*1000 = 86,400,000 ms before now, so
					// today can never be chosen.
					dp.setMaxDate(System.currentTimeMillis()-(24*60*60*1000));
				} catch (Exception e) {
				}

				dp.setCalendarViewShown(false);
			}catch(Exception e){
				e.printStackTrace();
			}
			return datepicker;
		}


		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			try{
				// datesetflag is set when the dialog is built and cleared here, so one dialog
				// triggers at most one load even if this callback fires more than once.
				if(datesetflag){
					datesetflag=false;
                    IsDateSelected = true;
					int year =yr;
					int month=monthOfYear;
					int day = dayOfMonth;

					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					Date d = null;
					try {
						// DatePicker months are zero-based, hence month+1. Parsing then formatting
						// zero-pads the result: month index 2, day 5 gives "3/5/yyyy" and then
						// "03/05/yyyy".
						d = formatter.parse((month+1)+"/"+day+"/"+year);
						selecteddate = formatter.format(d);
						// currentstate2 picks the view: 1 loads hourly data, 2 loads daily data,
						// any other value loads nothing.
						if(currentstate2==1){
							System.out.println("DATA FOR HOURLY KWH");
							if (globalvariables.haveNetworkConnection(getActivity())) {
								loadhourlytask task = new loadhourlytask();
								task.applicationContext = getActivity();
								task.execute(selecteddate);
							}else{
								globalvariables.Networkalertmessage(getActivity());	
							}
						}else if(currentstate2==2){
							System.out.println("DATA FOR daily KWH");
							if (globalvariables.haveNetworkConnection(getActivity())) {
								loaddailytask task = new loaddailytask();
								task.applicationContext = getActivity();
								task.execute(selecteddate);
							}else{
								globalvariables.Networkalertmessage(getActivity());	
							}
						}  
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}	
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}	
	}
	
}
