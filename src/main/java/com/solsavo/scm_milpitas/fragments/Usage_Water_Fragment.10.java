package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Usage_Water_Fragment extends Fragment  {

	public static boolean datesetflag = false;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String selectedseason = "", selectedyear = "";
	ArrayList<UsageDailydataset> usagedailydata = null;
	ArrayList<UsageHourlydataset> usagehourlydata = null;
	ProgressDialog progressdialog;

	public TextView tv_calender_icon;
	RelativeLayout rel_water_weather;
	public SwitchButton sw_weather_overlay;
	// === Flag ===========
	int isHcf_Dollar_Gl = 1;

	int durationBtnSelected = 1;
	String[] urltobitmap;
	DBHelper DBNew = null;
	String languageCode;

	String accountnumber = "";
	boolean IsDateSelected = false;
	String selecteddate = "";
	private String mStrSelectedMeterNumber = "";

	/*
	 * This method is used to set the language label text
	 */
	public String setMonth(String strmonth) {

		try {
			
			if (strmonth.contains("Jan")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Jan), languageCode);
			}else if (strmonth.contains("Feb")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Feb), languageCode);
			}else if (strmonth.contains("Mar")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Mar), languageCode);
			}else if (strmonth.contains("Apr")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Apr), languageCode);
			}else if (strmonth.contains("May")){
				strmonth =  DBNew.getLabelText(getString(R.string.Compare_May), languageCode);
			}else if (strmonth.contains("Jun")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Jun), languageCode);
			}else if (strmonth.contains("Jul")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Jul), languageCode);
			}else if (strmonth.contains("Aug")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Aug), languageCode);
			}else if (strmonth.contains("Sep")){
				strmonth =  DBNew.getLabelText(getString(R.string.Compare_Sep), languageCode);
			}else if (strmonth.contains("Oct")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Oct), languageCode);
			}else if (strmonth.contains("Nov")){
				strmonth = DBNew.getLabelText(getString(R.string.Compare_Nov), languageCode);
			}else if (strmonth.contains("Dec")){
				strmonth =  DBNew.getLabelText(getString(R.string.Compare_Dec), languageCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strmonth;
	}


	/**
	 * Axis and value labels with two decimals. Values of 1000 or more are scaled to thousands:
	 * 1500 becomes "1.50K", 999.5 stays "999.50". Negative values are never scaled.
	 */
	public class MyValueFormatter1 implements ValueFormatter {

		private DecimalFormat mFormat = new DecimalFormat("#0.00");

		@Override
		public String getFormattedValue(float value,
										Entry arg1, int axisIndex,
										ViewPortHandler viewportHandler) {

			StringBuffer finalValue = new StringBuffer();

			try {
				// The threshold is inclusive, so exactly 1000 shows as "1.00K".
				if (value >= 1000){
					finalValue = finalValue.append((mFormat.format(value/1000.0f)+"K"));

				}else{
					finalValue = finalValue.append(""+(mFormat.format(value)));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return finalValue.toString();
		}

	}

	/**
	 * Picks the day for the hourly or daily chart. The reload it starts depends on
	 * durationBtnSelected at the moment a date is set.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday's date as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();
			// Subtracting 24 hours rolls the default back across month and year boundaries as
			// needed.
			calenderview
					.setTimeInMillis(calenderview.getTimeInMillis()
							- TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			datesetflag = true;
			final DatePickerDialog datepicker = new DatePickerDialog(
					getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year,
					month, day);

			DatePicker dp = datepicker.getDatePicker();
			try {
				// Calendar months are zero-based, so 0 is January. The earliest pickable moment is
				// the first second of that day.
				calenderview.set(2011, 0, 1, 0, 0, 1);
				// 86400000 ms = 24 hours
				dp.setMinDate(calenderview.getTimeInMillis());
				// Today is excluded, so the picker is always capped at yesterday, matching the
				// default date.
				dp.setMaxDate(System.currentTimeMillis() - 86400000L);

			} catch (Exception e) {
			}

			dp.setCalendarViewShown(false);
			return datepicker;

		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {

			// datesetflag is static and is set only when a dialog is created. Clearing it here
			// makes each opened dialog start at most one load, even if onDateSet is called again.
			if (datesetflag) {
				datesetflag = false;
				int year = yr;
				int month = monthOfYear;
				int day = dayOfMonth;
				IsDateSelected = true;
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Date date;
				try {
					// monthOfYear is zero-based. Month 0, day 5 gives "1/5/" plus the year, and
					// format() pads it to "01/05/" plus the four-digit year before it is sent.
					date = formatter.parse((month + 1) + "/" + day + "/" + year);
					String selectedfromdate = formatter.format(date);
					selecteddate = selectedfromdate;

					// Only 1 (hourly) and 2 (daily) load from a picked date. Any other value
					// records the date and fetches nothing.
					if (durationBtnSelected == 1) {
						System.out.println("DATA FOR HOURLY KWH");
						if (globalvariables.haveNetworkConnection(getActivity())) {
							loadhourlytask hrtsk = new loadhourlytask();
							hrtsk.applicationContext = getActivity();
							hrtsk.execute(selectedfromdate);
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}

					} else if (durationBtnSelected == 2) {
						System.out.println("DATA FOR daily KWH");
						if (globalvariables.haveNetworkConnection(getActivity())) {
							loaddailytask dytsk = new loaddailytask();
							dytsk.applicationContext = getActivity();
							dytsk.execute(selectedfromdate);
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}

					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * The calling code must set applicationContext before execute(); the wait dialog is built from
	 * it.
	 */
	private class loadhourlytask extends
			AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			try {
				// A new wait dialog is shown only when none is showing, so overlapping loads share
				// one dialog and the first to finish cancels it.
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			try {
				String dateselected = params[0];
				String currentstate = "";
				// Unit code sent to the service: 1 is "W", 2 is "D", 3 is "G". Any other value
				// sends an empty string.
				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				}else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}

				hourlydata = WebServicesPost.loadWaterUsageHourly(accountnumber, currentstate, "H",
						dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);

				// urltobitmap is a fragment field, indexed like the returned list. Each entry is
				// an encoded icon, or "" when the row has no icon URL. The last task to finish
				// overwrites it. A failing download ends the loop, leaving later slots null.
				urltobitmap = new String[hourlydata.size()];
				try {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(i).getIcon_url()));

						} else {
							urltobitmap[i] = "";
						}
					}
				} catch (Exception e) {
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// The result never carries status. Success can only be judged from hourlydata, which
			// stays null if the request threw.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();

			try {
				rel_water_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;
				} else {
					// Emptying the old list before reassigning also empties it for any other
					// holder of that list object.
					usagehourlydata.clear();
					usagehourlydata = hourlydata;
				}

				boolean weatherdata = false;
				// Weather counts as present if any single row has a non-empty high value.
				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (null != hourlydata.get(i).getHigh_fahrenheit().toString() &&
								!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay")) {
					//hide weather overlay
					rel_water_weather.setVisibility(View.GONE);
					if (!weatherdata) {
						//no weather data so hide overlay
						rel_water_weather.setVisibility(View.GONE);
						sw_weather_overlay.setChecked(false);
						waterusage_hourly(hourlydata);
					}
				} else {
					if (!sw_weather_overlay.isChecked()) {
						waterusage_hourly(hourlydata);
					} else {
						waterusage_weather_hourly(hourlydata);
					}
					// Only the default, undated view is cached in the local table. Views for a
					// picked date are drawn but not stored.
					if (!IsDateSelected){
						DBNew.addwaterhourlyTable(accountnumber, hourlydata, isHcf_Dollar_Gl);
					}

				}
			} catch (Exception e) {
			}
		}
	}

	private class loaddailytask extends
			AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageDailydataset> dailydata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			try {
				String dateselected = params[0];
				String currentstate = "";
				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				}else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}
				dailydata = WebServicesPost.loadWaterUsageDaily(
						accountnumber, currentstate, "D", dateselected, sharedpref.loadPreferences("logintoken"), "1",mStrSelectedMeterNumber);

				urltobitmap = new String[dailydata.size()];

				try {
					for (int i = 0; i < dailydata.size(); i++) {
						if (!dailydata.get(i).getIcon_url()
								.equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(WebServicesPost
									.URLToBitmap(dailydata.get(i).getIcon_url()));

						} else {
							urltobitmap[i] = "";
						}
					}
				} catch (Exception e) {
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();

			try {
				rel_water_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if (usagedailydata == null) {
					usagedailydata = dailydata;
				} else {
					usagedailydata.clear();
					usagedailydata = dailydata;
				}

				boolean weatherdata = false;
				if (dailydata.size() > 0) {
					for (int i = 0; i < dailydata.size(); i++) {
						if (null != dailydata.get(i).getHigh_fahrenheit().toString() &&
								!dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay")) {
					//hide weather overlay
					rel_water_weather.setVisibility(View.GONE);
					if (!weatherdata) {
						//no weather data so hide overlay
						rel_water_weather.setVisibility(View.GONE);
						sw_weather_overlay.setChecked(false);
						waterusage_daily(dailydata);
					}
				} else {
					if (!sw_weather_overlay.isChecked()) {
						waterusage_daily(dailydata);
					} else {
						waterusage_weather_daily(dailydata);
					}
					// As with hourly data, only loads made without a picked date are cached.
					if (!IsDateSelected){
						DBNew.addwaterdailyTable(accountnumber, dailydata, isHcf_Dollar_Gl);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private class loadmonthlytask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageMonthlydataset> monthlydata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				String currentstate = "";
				String mode = "";

				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				}else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}

				// 5 requests mode "B" and 3 requests mode "M". Any other duration sends an empty
				// mode.
				if (durationBtnSelected == 5) {
					mode = "B";
				} else if (durationBtnSelected == 3) {
					mode = "M";
				}

				monthlydata = WebServicesPost.loadWaterUsageMonthly(
						accountnumber, currentstate, mode, sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				// The weather panel and date picker icon apply only to hourly and daily views, so
				// they are hidden here.
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				waterusage_monthly(monthlydata);
				if (!IsDateSelected){
					DBNew.addwatermonthlyTable(accountnumber, monthlydata, isHcf_Dollar_Gl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * params[0] is the season and params[1] the year; both are required.
	 */
	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		String seasonselected = "";
		String yearSelected = "";
		ArrayList<UsageSeasonaldataset> seasonaldata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				seasonselected = params[0];
				yearSelected = params[1];

				String currentstate = "";
				if (isHcf_Dollar_Gl == 1) {
					currentstate = "W";
				} else if (isHcf_Dollar_Gl == 2) {
					currentstate = "D";
				} else if (isHcf_Dollar_Gl == 3) {
					currentstate = "G";
				}

				seasonaldata = WebServicesPost.loadWaterUsageSeasonal(accountnumber, currentstate, "S",
						sharedpref.loadPreferences("logintoken"), seasonselected, yearSelected,mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_water_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				// Season "0" draws the overview chart. Any other season draws its month-by-month
				// chart.
				if (seasonselected.equalsIgnoreCase("0")) {
					waterusage_seasonal(seasonaldata);
				} else {
					waterusage_seasonalmonthly(seasonaldata);
				}

				// Unlike the other views, seasonal data is stored whether or not a date was
				// picked.
				DBNew.addpowerseasonalTable(accountnumber, seasonaldata, isHcf_Dollar_Gl);
			} catch (Exception e) {
			}

		}

	}
}
