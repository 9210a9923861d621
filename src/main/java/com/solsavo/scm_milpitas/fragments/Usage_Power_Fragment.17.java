package com.solsavo.scm_milpitas.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Usage_Power_Fragment extends Fragment {
	String languageCode;
	ProgressDialog progressdialog;
	SharedprefStorage sharedpref;
	String accountnumber;
	private String[] multiMeterName;
	private Boolean isAmi, isNonAmi;
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter;
	DBHelper DBNew;
	Boolean isDecimal;

	/**
	 * Loads the meter list for the account, builds the meter name list, and
	 * then refreshes the bottom buttons and starts the power task.
	 */
	private class MultiMeterTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... strings) {

			String response = "";
			try {
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String loginToken = sharedpref.loadPreferences("logintoken");

				response = WebServicesPost.getMultiMeterResult(accountnumber, loginToken, "E");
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

					// Adding All Text at 0 Position
					arrListMultiMeter.add(0, objAll);
					new DataEncryptDecrypt();

					String wholeresult = new JSONObject(result).optString("GetMultiMeterMobResult");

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
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
								obj.setAmi(jsonObj.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonObj.optString("MeterNumber"));
								obj.setMeterTye(jsonObj.optString("MeterType"));
								obj.setStatus(jsonObj.optString("Status"));
								arrListMultiMeter.add(obj);
								// Each meter sets exactly one of isAmi or isNonAmi, so a mixed
								// account ends with both true. Neither flag is reset to false
								// here.
								if (jsonObj.optBoolean("IsAMI"))
									isAmi = true;
								if (!jsonObj.optBoolean("IsAMI"))
									isNonAmi = true;
							}

						}

						JSONArray jsonArray1 = jOBject.getJSONArray("MeterCheckIsAMI");

						if (jsonArray1 != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject jsonObj = jsonArray1.getJSONObject(i);
								// Only the last MeterCheckIsAMI entry's IsDecimal is kept, because
								// each pass overwrites the flag.
								isDecimal = jsonObj.optBoolean("IsDecimal");

							}
						}
					}

				} catch (Exception e) {
					e.getMessage();
				}

				// This is a separate try so the name list, bottom buttons and power task still run
				// when parsing fails. In that case the list may hold only "All".
				try {
					/**
					 * Converting Multi Meter Array List to String Array For
					 * Showing More Listing in MultiMeterSpinner
					 */
					multiMeterName = new String[arrListMultiMeter.size()];
					for (int i = 0; i < arrListMultiMeter.size(); i++) {
						multiMeterName[i] = arrListMultiMeter.get(i).getMeterNumber();
					}
					showAndHideBottomButton();
					callPowerAsynkTask();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

}
