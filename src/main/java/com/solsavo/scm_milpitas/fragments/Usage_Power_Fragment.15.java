package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMinutesdataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.util.ArrayList;

/**
 * Loads power usage for one account and meter at minute, hourly, net hourly, daily, monthly and
 * seasonal resolution. Each resolution has its own AsyncTask that shows the shared wait dialog,
 * fetches the data, draws it and, in most cases, caches it through DBNew.
 */
public class Usage_Power_Fragment extends Fragment {
	/**
	 * 1 selects kWh values and 2 selects dollar values. Any other value sends an empty state to
	 * the web service.
	 */
	int isKwhOrDoller;
	SharedprefStorage sharedpref;

	String languageCode;
	public TextView tv_calender_icon;
	RelativeLayout rel_power_weather;
	ProgressDialog progressdialog;
	String accountnumber;
	SwitchButton sw_weather_overlay;
	DBHelper DBNew;
	private String mStrSelectedMeterNumber;
	/**
	 * Holds one encoded icon string per row of the last hourly or daily result, in row order. Rows
	 * without an icon URL get an empty string.
	 */
	String[] urltobitmap;
	String selectedyear = "";
	String selectedseason = "";

	/**
	 * When true, loaded hourly, net hourly and daily results are drawn but not written to the
	 * local tables.
	 */
	boolean IsDateSelected;

	ArrayList<UsageHourlydataset> usagehourlydata;
	ArrayList<UsageDailydataset> usagedailydata;
	ArrayList<UsageMonthlydataset> monthlydata;
	ArrayList<UsageSeasonaldataset> seasonaldata;
	ArrayList<NetUsagesHourlydataset> netusagehourlydata;
	ArrayList<UsageMinutesdataset> usageminutedata;

	private class CallPowerWebServiceTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Must be set before execute(), because onPreExecute shows the dialog with this context.
		 */
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {

			return 1;
		}

	}


	private class loadhourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			try {
				// A new dialog is created only when none is showing, so overlapping loads share
				// one dialog and the first finishing task cancels it. This needs progressdialog to
				// be non-null already; otherwise the catch leaves no dialog shown.
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String dateselected = params[0];
				// "K" requests kWh values, "D" requests dollar values
				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}
				hourlydata = WebServicesPost.loadUsagehourly(accountnumber, "1",
						currentstate, "H", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);
			} catch (Exception e) {
				e.printStackTrace();
				// Every path returns 1, so the result carries no status. onPostExecute relies on
				// hourlydata instead, and a null list ends inside its catch.
				return 1;
			}
			try {

				// The array is sized to the new result so index i matches row i. A failure while
				// fetching an icon stops filling and leaves later entries null.
				urltobitmap = new String[hourlydata.size()];

				for (int i = 0; i < hourlydata.size(); i++) {


					if (!(hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))) {
						urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(i).getIcon_url()));
					} else {
						urltobitmap[i] = "";
					}
				}
			} catch (Exception e) {
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				rel_power_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;
				} else {
					// clear() empties the previous list object before the field points at the new
					// one, so any other reference to the old list also sees it empty.
					usagehourlydata.clear();
					usagehourlydata = hourlydata;
				}

				// Weather is treated as present if at least one row has a non-empty high
				// temperature.
				boolean weatherdata = false;
				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				// Without weather data the overlay row is hidden and the switch is forced off, so
				// a later load does not try to draw the weather chart.
				if (!weatherdata) {
					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					powerusage_hourly(hourlydata);
				} else {
					rel_power_weather.setVisibility(View.VISIBLE);

					if (sw_weather_overlay.isChecked()) {

						powerusage_weather_hourly(hourlydata);
					} else {
						powerusage_hourly(hourlydata);
					}
				}

				// Only loads for the default date are cached, keyed by account and the kWh/dollar
				// mode.
				if (!IsDateSelected) {
					DBNew.addpowerhourlyTable(accountnumber, hourlydata, isKwhOrDoller);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class loadNethourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<NetUsagesHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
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
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}
				hourlydata = WebServicesPost.loadNetUsagehourly(accountnumber,
						currentstate, "H", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);

				// Unlike the hourly task, this fills urltobitmap without resizing it, so the array
				// must already have at least as many slots as there are rows.
				if (hourlydata != null) {

					for (int i = 0; i < hourlydata.size(); i++) {
						if (!(hourlydata.get(i).getIcon_url().equalsIgnoreCase(""))) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(hourlydata.get(i).getIcon_url()));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				if (netusagehourlydata == null) {
					netusagehourlydata = hourlydata;
				} else {
					netusagehourlydata.clear();
					netusagehourlydata = hourlydata;
				}

				// Unlike the hourly task, the calendar icon's visibility is left unchanged here.
				rel_power_weather.setVisibility(View.VISIBLE);

				boolean weatherdata = false;
				if (hourlydata.size() > 0) {
					for (int i = 0; i < hourlydata.size(); i++) {
						if (hourlydata.get(i).getHigh_fahrenheit().toString() != null && !hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!weatherdata) {

					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					netpowerusage_hourly(hourlydata);
				} else {

					rel_power_weather.setVisibility(View.VISIBLE);
					if (sw_weather_overlay.isChecked()) {

						netpowerusage_weather_hourly(hourlydata);
					} else {
						netpowerusage_hourly(hourlydata);
					}

				}

				if (!IsDateSelected) {
					DBNew.addnetpowerhourlyTable(accountnumber, hourlydata, isKwhOrDoller);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class loaddailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageDailydataset> dailydata;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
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
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}
				dailydata = WebServicesPost.loadUsageDaily(accountnumber, "1",
						currentstate, "D", dateselected,
						sharedpref.loadPreferences("logintoken"), "1",
						mStrSelectedMeterNumber);


				// As in the hourly task, the array is rebuilt so entry i belongs to daily row i.
				urltobitmap = new String[dailydata.size()];

				for (int i = 0; i < dailydata.size(); i++) {


					if (!(dailydata.get(i).getIcon_url().equalsIgnoreCase(""))) {
						urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(dailydata.get(i).getIcon_url()));
					} else {
						urltobitmap[i] = "";
					}
				}


			} catch (Exception e) {
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				rel_power_weather.setVisibility(View.VISIBLE);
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
						if (dailydata.get(i).getHigh_fahrenheit().toString() != null && !dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
							weatherdata = true;
							break;
						}
					}
				}

				if (!weatherdata) {

					rel_power_weather.setVisibility(View.GONE);
					sw_weather_overlay.setChecked(false);
					powerusage_daily(dailydata);
				} else {

					rel_power_weather.setVisibility(View.VISIBLE);
					if (sw_weather_overlay.isChecked()) {
						powerusage_weather_daily(dailydata);
					} else {
						powerusage_daily(dailydata);
					}

				}

				if (!IsDateSelected) {
					DBNew.addpowerdailyTable(accountnumber, dailydata, isKwhOrDoller);
				}
			} catch (Exception e) {
			}
		}

	}

	private class loadminutetask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		ArrayList<UsageMinutesdataset> minutedata;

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
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}

				minutedata = WebServicesPost.loadUsageMinute(accountnumber, currentstate, "MI", dateselected,
						sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				// Minute data has no weather overlay, so the row stays hidden and no weather check
				// is made.
				rel_power_weather.setVisibility(View.GONE);
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.VISIBLE);

				if (usageminutedata == null) {
					usageminutedata = minutedata;
				} else {
					usageminutedata.clear();
					usageminutedata = minutedata;
				}

				// Minute results are drawn but never cached.
				powerusage_minute(minutedata);


			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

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
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}

				monthlydata = WebServicesPost.loadUsageMonthly(accountnumber, "1",
						currentstate, "M", sharedpref.loadPreferences("logintoken"),
						mStrSelectedMeterNumber);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}
				rel_power_weather.setVisibility(View.GONE);
				// Monthly data has no date choice, so the calendar icon is hidden.
				tv_calender_icon.setVisibility(View.GONE);

				powerusage_monthly(monthlydata);

				// Monthly results are cached on every load, whatever IsDateSelected holds.
				DBNew.addpowermonthlyTable(accountnumber, monthlydata, isKwhOrDoller);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		String seasonselected = "";
		String yearSelected = "";

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// params[0] is the season and params[1] the year. Both must be passed, or the
				// catch leaves seasonaldata unchanged.
				seasonselected = params[0];
				yearSelected = params[1];

				String currentstate = "";
				if (isKwhOrDoller == 1) {
					currentstate = "K";
				} else if (isKwhOrDoller == 2) {
					currentstate = "D";
				}

				seasonaldata = WebServicesPost.loadUsageSeasonal(accountnumber, "1",
						currentstate, "S",
						sharedpref.loadPreferences("logintoken"), seasonselected,
						yearSelected, mStrSelectedMeterNumber);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);

				// These fields record the season and year of the last completed load, not of the
				// last request.
				selectedseason = seasonselected;
				selectedyear = yearSelected;

				// season "0" shows the season overview, any other season its months
				if (seasonselected.equalsIgnoreCase("0")) {
					powerusage_seasonal(seasonaldata);
				} else {
					powerusage_seasonalmonthly(seasonaldata);
				}
				DBNew.addpowerseasonalTable(accountnumber, seasonaldata, isKwhOrDoller);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
