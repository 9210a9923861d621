package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Usage_Power_Fragment extends Fragment {
	int durationBtnSelected;
	public TextView tv_calender_icon;
	DBHelper DBNew;
	boolean IsDateSelected;
	ArrayList<NetUsagesMonthlydataset> netmonthlydata;
	ArrayList<NetUsagesDailydataset> netusagedailydata;
	RelativeLayout rel_power_weather;
	SwitchButton sw_weather_overlay;
	private String mStrSelectedMeterNumber;
	GlobalAccess globalvariables;
	String languageCode;
	ProgressDialog progressdialog;
	SharedprefStorage sharedpref;
	String selectedyear = "";
	String selectedseason = "";
	int isKwhOrDoller;
	String accountnumber;
	boolean isNetUsage;
	String selecteddate;

	// set while the date selection dialog is open
	public static boolean datesetflag = false;

	String[] urltobitmap;

	// service reponse
	ArrayList<UsageSeasonaldataset> seasonaldata;

	// In case of error of the service just show message to the
	// user.
	public void alertmessage(String msg) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			// Concatenating with "" turns a null message into the text "null".
			builder.setMessage("" + msg)
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Replaces an English month abbreviation with its localized label.
	public String setMonth(String month) {

		try {
			// Matching uses contains, so "January" matches too, and the first hit wins. Text with
			// no month is returned unchanged. A null month throws inside the try, and null is
			// returned.
			if (month.contains("Jan"))
				month = DBNew.getLabelText(getString(R.string.Compare_Jan), languageCode);
			else if (month.contains("Feb"))
				month = DBNew.getLabelText(getString(R.string.Compare_Feb), languageCode);
			else if (month.contains("Mar"))
				month = DBNew.getLabelText(getString(R.string.Compare_Mar), languageCode);
			else if (month.contains("Apr"))
				month = DBNew.getLabelText(getString(R.string.Compare_Apr), languageCode);
			else if (month.contains("May"))
				month = DBNew.getLabelText(getString(R.string.Compare_May), languageCode);
			else if (month.contains("Jun"))
				month = DBNew.getLabelText(getString(R.string.Compare_Jun), languageCode);
			else if (month.contains("Jul"))
				month = DBNew.getLabelText(getString(R.string.Compare_Jul), languageCode);
			else if (month.contains("Aug"))
				month = DBNew.getLabelText(getString(R.string.Compare_Aug), languageCode);
			else if (month.contains("Sep"))
				month = DBNew.getLabelText(getString(R.string.Compare_Sep), languageCode);
			else if (month.contains("Oct"))
				month = DBNew.getLabelText(getString(R.string.Compare_Oct), languageCode);
			else if (month.contains("Nov"))
				month = DBNew.getLabelText(getString(R.string.Compare_Nov), languageCode);
			else if (month.contains("Dec"))
				month = DBNew.getLabelText(getString(R.string.Compare_Dec), languageCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return month;
	}

	// Stacks the regularity buttons vertically on normal-size screens.
	private void checkAndSetRegularityButtons(View rootView) {
		LinearLayout llButtons = (LinearLayout) rootView.findViewById(R.id.ll_btn_regularity);
		LinearLayout ll_button_lower = (LinearLayout) rootView.findViewById(R.id.ll_button_lower);
		// The vertical stacking applies only to the normal screen size class. Small, large and
		// xlarge screens stay horizontal.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			llButtons.setOrientation(LinearLayout.VERTICAL);
			ll_button_lower.setGravity(Gravity.CENTER);
		} else {
			llButtons.setOrientation(LinearLayout.HORIZONTAL);
		}
		ll_button_lower.setGravity(Gravity.LEFT);
	}

	@SuppressLint("NewApi")
	public Point getScreenSize() {
		Point size = new Point();
		WindowManager w = getActivity().getWindowManager();

		// Display.getSize needs API 13 (HONEYCOMB_MR2). Older devices fall back to getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);
		} else {
			Display d = w.getDefaultDisplay();
			size.x = d.getWidth();
			size.y = d.getHeight();
		}
		return size;
	}

	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DatePickerDialog datepicker = null;
			try {
				// default to yesterday
				Calendar calenderview = Calendar.getInstance();
				// The picker opens on the day before now, found by subtracting 24 hours in
				// milliseconds.
				calenderview.setTimeInMillis(calenderview.getTimeInMillis()
						- TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS));
				int year = calenderview.get(Calendar.YEAR);
				int month = calenderview.get(Calendar.MONTH);
				int day = calenderview.get(Calendar.DAY_OF_MONTH);
				// Arms the flag that onDateSet checks, so each created dialog can trigger at most
				// one load.
				datesetflag = true;
				datepicker = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
				DatePicker dp = datepicker.getDatePicker();
				try {
					// The year, month and day have already been read, so the calendar can be
					// reused to build the lower bound. Month 0 is January, and the time is one
					// second past midnight.
					calenderview.set(2011, 0, 1, 0, 0, 1);
					dp.setMinDate(calenderview.getTimeInMillis());
					// 86400000 ms is 24 hours, so today and later days cannot be chosen.
					dp.setMaxDate(System.currentTimeMillis() - 86400000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Shows only the spinners, without the calendar grid.
				dp.setCalendarViewShown(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			try {
				// Only the first onDateSet after the dialog is built starts a load. Clearing the
				// flag makes any repeat callback for the same dialog do nothing.
				if (datesetflag) {
					datesetflag = false;
					// Once set, this flag stops the net daily and monthly tasks from writing their
					// results to the local database.
					IsDateSelected = true;
					int year = yr;
					int month = monthOfYear;
					int day = dayOfMonth;
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					try {
						// DatePicker months are zero-based, so one is added. For example,
						// monthOfYear 2 and day 7 build "3/7/yyyy", which parse and format turn
						// into "03/07/yyyy".
						Date selectedDate = formatter.parse(month + 1 + "/" + day + "/" + year);
						selecteddate = formatter.format(selectedDate);

						// 1 loads hourly data and 2 loads daily data. Any other value picks a date
						// but fetches nothing.
						if (durationBtnSelected == 1) {
							if (!isNetUsage) {
								if (globalvariables.haveNetworkConnection(getActivity())) {
									loadhourlytask task = new loadhourlytask();
									task.applicationContext = getActivity();
									task.execute(new String[]{selecteddate});
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							} else if (globalvariables.haveNetworkConnection(getActivity())) {
								loadNethourlytask task = new loadNethourlytask();
								task.applicationContext = getActivity();
								task.execute(new String[]{selecteddate});
							} else {
								globalvariables.Networkalertmessage(getActivity());
							}
						} else if (durationBtnSelected == 2) {
							System.out.println("DATA FOR daily KWH");
							if (!isNetUsage) {
								if (globalvariables.haveNetworkConnection(getActivity())) {
									loaddailytask task = new loaddailytask();
									task.applicationContext = getActivity();
									task.execute(new String[]{selecteddate});
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							} else if (globalvariables.haveNetworkConnection(getActivity())) {
								loadNetDailytask task = new loadNetDailytask();
								task.applicationContext = getActivity();
								task.execute(new String[]{selecteddate});
							} else {
								globalvariables.Networkalertmessage(getActivity());
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class loadNetDailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsagesDailydataset> dailydata;

		@Override
		protected void onPreExecute() {

			try {
				// progressdialog must already be set. If it is null, the exception is caught and
				// no dialog is shown. The isShowing check keeps a second dialog from stacking on
				// one that is open.
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			try {
				String currentstate = "";
				// 1 sends "K" and 2 sends "D". Any other value sends an empty state to the
				// service.
				if (isKwhOrDoller == 1)
					currentstate = "K";
				else if (isKwhOrDoller == 2)
					currentstate = "D";

				String dateselected = params[0];
				 dailydata = WebServicesPost.loadNetUsageDaily(accountnumber,
						currentstate, "D", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);

				// weather icons are stored as encoded bitmaps
				if (dailydata != null) {
					// Entry i of this array holds the encoded icon for entry i of dailydata.
					// Entries with no icon URL hold an empty string.
					urltobitmap = new String[dailydata.size()];
					for (int i = 0; i < dailydata.size(); i++) {

						if (!dailydata.get(i).getIcon_url().equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(dailydata.get(i).getIcon_url()));

						} else
							urltobitmap[i] = "";
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Always returns 1. Service or decoding failures are only printed, so onPostExecute
			// runs even when dailydata is null or partly handled.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null)
					progressdialog.cancel();

				// The old list is emptied before the field is pointed at the new response.
				if (netusagedailydata == null)
					netusagedailydata = dailydata;
				else {
					netusagedailydata.clear();
					netusagedailydata = dailydata;

				}

				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;

				// The overlay needs at least one entry with a non-empty high temperature. Without
				// one, the switch is turned off and the plain chart is drawn.
				if (dailydata.size() > 0)
					for (int i = 0; i < dailydata.size(); i++) {

						if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {

							weatherdata = true;
							break;
						}
					}

				if (!weatherdata) {
					sw_weather_overlay.setChecked(false);
					netpowerusage_daily(dailydata);
				} else {
					if (!sw_weather_overlay.isChecked())
						netpowerusage_daily(dailydata);
					else
						netpowerusage_weather_daily(dailydata);
				}
				// Results for a date the user picked are not cached. Only loads of the default
				// date are stored.
				if (!IsDateSelected) {
					DBNew.addnetpowerdailyTable(accountnumber, dailydata, isKwhOrDoller);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}



	private class loadNetMonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			try {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(Void... params) {

			try {

				String currentstate = "";
				if (isKwhOrDoller == 1)
					currentstate = "K";
				else if (isKwhOrDoller == 2)
					currentstate = "D";
				// Failures leave netmonthlydata unchanged, or null if it was never loaded.
				// onPostExecute still draws and caches whatever it holds.
				netmonthlydata = WebServicesPost.loadNetUsageMonthly(accountnumber, currentstate, "M",
						sharedpref.loadPreferences("logintoken"),mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null)
					progressdialog.cancel();
				
				 // Monthly net usage has no weather row.
				 rel_power_weather.setVisibility(View.GONE);
				 netpowerusage_monthly(netmonthlydata);
				 
				// To add all the data of the monthly data to the database.
				if (IsDateSelected == false) {
					DBNew.addnetpowermonthlyTable(accountnumber, netmonthlydata, isKwhOrDoller);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class loadNetSeasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsageSeasonaldataset> seasonaldata;
		String seasonselected = "";
		String yearSelected = "";
		@Override
		protected void onPreExecute() {

			try {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog.show(applicationContext,
							null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			try {

				//load seasonal service according to call type
				String currentstate = "";
				if (isKwhOrDoller == 1)
					currentstate = "K";
				else if (isKwhOrDoller == 2)
					currentstate = "D";
				seasonselected = params[0];
				yearSelected = params[1];
				seasonaldata = WebServicesPost.loadNetUsageSeasonal(accountnumber, currentstate,"S",
						sharedpref.loadPreferences("logintoken"),
						seasonselected, yearSelected,mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null)
					progressdialog.cancel();

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// The chosen season and year are recorded only after the response arrives.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				
				  // Season "0" draws the whole seasonal summary. Any other season draws that
				  // season's months.
				  if(seasonselected.equalsIgnoreCase("0"))
				  netpowerusage_seasonal(seasonaldata); 
				  else
				  netpowerusage_seasonalmonthly(seasonaldata);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
