package com.solsavo.scm_milpitas.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Usage_Gas_Fragment extends Fragment {
	public TextView tv_current_charges_detail, tv_calender_icon;
	Boolean dollar = true;
	Boolean hourly = true;
	Boolean daily = true;
	Boolean monthly = true;
	Boolean seasonal = true;
	private Boolean isAmi = false, isNonAmi = false;

	int currentstate1 = 1;
	int currentstate2 = 1;
	String languageCode;
	double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0, seasonallowrangekwh = 0;
	double hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0, seasonalhighrangekwh = 0;
	double hourlylowrangedollar = 0, dailylowrangedollar = 0, monthlylowrangedollar = 0, seasonallowrangedollar = 0;
	double hourlyhighrangedollar = 0, dailyhighrangedollar = 0, monthlyhighrangedollar = 0, seasonalhighrangedollar = 0;

	String accountnumber = "";
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;

	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<>();
	String gasusagetentativestring = "";
	ProgressDialog progressdialog;

	DBHelper DBNew = null;
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
	Boolean isDecimal = false;
	private String[] multiMeterName;

	/**
	 * Loads the gas dashboard detail and the gas usage ranges. Ranges come from the service when
	 * the "UGH" update flag is set or nothing is cached, otherwise from the local range table.
	 */
	private class CallGasWebServiceTask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// A failed dialog is only logged, so the fetch still runs; onPostExecute checks
				// progressdialog for null for this reason.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Emptied first so cached rows are not appended to the previous load's ranges.
				if (!usagerangedata.isEmpty()) {
					usagerangedata.clear();
				}

				boolean isdataupdate;
				isdataupdate = globalvariables.Isdataupdated("UGH");

				// The dashboard detail is fetched on every run, whatever the update flag says.
				gasusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber, sharedpref.loadPreferences("logintoken"));

				if (isdataupdate) {
					usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
					DBNew.updaterangeTable("gas", usagerangedata, accountnumber);
				} else {
					Cursor rangecursor = DBNew.getrangeData("gas", accountnumber);
					// No cached rows for this account: fetch once and insert them, rather than
					// update.
					if (rangecursor.getCount() <= 0) {
						usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
						DBNew.addrangeTable("gas", usagerangedata, accountnumber);
					} else {

						if (rangecursor.moveToFirst()) {
							do {
								UsagesRangeDataset rangedata = new UsagesRangeDataset();
								// Columns 2 to 5 are range mode, type, low range and high range.
								rangedata.setRangeMode(rangecursor.getString(2));
								rangedata.setType(rangecursor.getString(3));

								// check for only if data is there or not
								if (!rangecursor.getString(4).equalsIgnoreCase(""))
									rangedata.setLowRange(Double.parseDouble(rangecursor.getString(4)));
								else
									rangedata.setLowRange(0);
								// An empty stored value becomes 0 instead of reaching
								// Double.parseDouble, which would throw.
								if (!rangecursor.getString(5).equalsIgnoreCase(""))
									rangedata.setHighRange(Double.parseDouble(rangecursor.getString(5)));
								else
									rangedata.setHighRange(0);

								usagerangedata.add(rangedata);
							} while (rangecursor.moveToNext());
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// onPostExecute does not branch on this result.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				showAndHideBottomButton();
				UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
				dashboardhandler.setParserObjIntoObj(gasusagetentativestring);
				usagesdashboarddata = dashboardhandler.fetchGasList();

				// Each entry overwrites the text, so only the last entry stays visible.
				// currentstate1 == 2 shows the dollar value, any other value shows CCF.
				if (usagesdashboarddata.size() > 0) {
					for (int i = 0; i < usagesdashboarddata.size(); i++) {
						if (currentstate1 == 2) {
							tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getCo2ExpectedUsage().toString());
						} else {
							tv_current_charges_detail.setText(usagesdashboarddata.get(i).getCo2unitexpectedusage().toString() + " CCF");
						}
					}

				}

				// Mode H/D/M/S with type K (units) or D (dollars) selects the field pair. A later
				// matching row overwrites an earlier one, and a pair with no row keeps its
				// previous value, which starts at 0.
				for (int i = 0; i < usagerangedata.size(); i++) {
					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						hourlylowrangekwh = usagerangedata.get(i).getLowRange();
						hourlyhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						hourlylowrangedollar = usagerangedata.get(i).getLowRange();
						hourlyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						dailylowrangekwh = usagerangedata.get(i).getLowRange();
						dailyhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						dailylowrangedollar = usagerangedata.get(i).getLowRange();
						dailyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						monthlylowrangekwh = usagerangedata.get(i).getLowRange();
						monthlyhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						monthlylowrangedollar = usagerangedata.get(i).getLowRange();
						monthlyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						seasonallowrangekwh = usagerangedata.get(i).getLowRange();
						seasonalhighrangekwh = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						seasonallowrangedollar = usagerangedata.get(i).getLowRange();
						seasonalhighrangedollar = usagerangedata.get(i).getHighRange();
					}

				}

				// This only runs for state (2, 3), dollars and monthly. If the monthly view or
				// dollars are not available, it falls back to daily, then hourly, and resets
				// currentstate1 to 1 when units replace dollars. Daily and hourly also show the
				// calendar icon. Any other state leaves the buttons unchanged.
				if ((currentstate1 == 2 && currentstate2 == 3) && dollar && monthly) {
					button_monthly_selected();
					button_dollar_selected();
					check_monthly();
				} else if ((currentstate1 == 2 && currentstate2 == 3) && !dollar && monthly) {
					button_monthly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					check_monthly();
				} else if ((currentstate1 == 2 && currentstate2 == 3) && dollar && !monthly && daily) {
					button_daily_selected();
					button_dollar_selected();
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_daily();
				} else if ((currentstate1 == 2 && currentstate2 == 3) && !dollar && !monthly && daily) {
					button_daily_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);

					check_daily();
				}

				else if ((currentstate1 == 2 && currentstate2 == 3) && dollar && !monthly && !daily && hourly) {
					button_hourly_selected();
					button_dollar_selected();
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();
				} else if ((currentstate1 == 2 && currentstate2 == 3) && !dollar && !monthly && !daily && seasonal) {
					button_hourly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();
				}
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Loads the gas ("G") meter list for the default account, then starts the gas usage load.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			}catch (Exception e){
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... strings) {
			String response = "";
			try {
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String loginToken = sharedpref.loadPreferences("logintoken");
				response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "G");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					progressdialog.dismiss();
					UsageMultiMeterDataset objAll = new UsageMultiMeterDataset();
					objAll.setMeterNumber(DBNew.getLabelText(getString(R.string.Usage_All), languageCode));
					objAll.setAmi(false);
					objAll.setStatus("0");
					objAll.setMeterTye("");
					// "All" is always placed at index 0, so multiMeterName[0] is the aggregate
					// label.
					arrListMultiMeter.add(0, objAll);

					new DataEncryptDecrypt();
					JSONObject jsonObj = new JSONObject(result);
					String wholeresult = jsonObj.optString("GetMultiMeterMobResult");

					if (wholeresult != null) {
						try {
							System.out.println("wholeresult : " + wholeresult);

							System.out.println("decrypted result : " + wholeresult);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						JSONObject jOBject = new JSONObject(wholeresult);
						JSONArray jsonArray = jOBject.getJSONArray("MeterDetails");
						if (jsonArray.length() > 0) {

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj2 = jsonArray.getJSONObject(i);
								UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
								obj.setAmi(jsonObj2.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonObj2.optString("MeterNumber"));
								obj.setMeterTye(jsonObj2.optString("MeterType"));
								obj.setStatus(jsonObj2.optString("Status"));
								arrListMultiMeter.add(obj);
								// Each meter sets one of the two flags. A mixed list sets both,
								// and neither flag is cleared here.
								if (jsonObj2.optBoolean("IsAMI")) {
									isAmi = true;
								}
								if (!jsonObj2.optBoolean("IsAMI")) {
									isNonAmi = true;
								}
							}
							JSONArray jsonArray1 = jOBject.getJSONArray("MeterCheckIsAMI");
							// isDecimal ends up with the value from the last MeterCheckIsAMI
							// entry.
							if (jsonArray1 != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray1.length(); i++) {
									JSONObject jsonObj3 = jsonArray1.getJSONObject(i);
									isDecimal = jsonObj3.optBoolean("IsDecimal");
								}
							}
						}
					}

				} catch (Exception e) {
					e.getMessage();
				}

				try {
					// This runs even when parsing threw, so the names array still holds at least
					// the "All" entry.
					multiMeterName = new String[arrListMultiMeter.size()];
					for (int i = 0; i < arrListMultiMeter.size(); i++) {
						multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
					}
					showAndHideBottomButton();

					// Chained here so this task's dialog is dismissed before the gas task shows
					// its own, because both use the progressdialog field.
					callGasAsynkTask();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
