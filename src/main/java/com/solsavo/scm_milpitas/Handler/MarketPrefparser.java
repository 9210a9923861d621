/*
 * Parses the marketing-preference response into MarketPref_dataset records and exposes them
 * through fetchJobsList. The result string is nested JSON whose STATUS array holds one object per
 * preference. Each object becomes a record with four string fields. The list is static, so all
 * instances share it and each new instance replaces it with an empty one.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.MarketPref_dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketPrefparser {

	/**
	 * A list fetched before another parser is constructed keeps its old contents, while
	 * fetchJobsList then returns the new empty list.
	 */
	private static ArrayList<MarketPref_dataset> jobsList;

	JSONObject wholedata = null;

	MarketPref_dataset marketprefObject = null;

	String wholeresult = null;
	DataEncryptDecrypt dataDecrpyt;

	public MarketPrefparser() {
		jobsList = new ArrayList<MarketPref_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);

			wholeresult = wholedata.optString("GetSetMarketingPreferenceMobResult");

			// A literal null result, in any letter case, adds nothing.
			if (!(wholeresult.equalsIgnoreCase("null"))) {

				try {

					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!(wholeresult.equalsIgnoreCase("null"))) {
					JSONObject root = new JSONObject(wholeresult);
					// getJSONArray throws when STATUS is missing or not an array, which is caught
					// below and leaves the list unchanged.
					JSONArray prefArray = root.getJSONArray("STATUS");

					if (null != prefArray && 0 < prefArray.length()) {
						for (int i = 0; i < prefArray.length(); ++i) {

							marketprefObject = new MarketPref_dataset();

							if (!(prefArray.getJSONObject(i).optString("PreferenceId").toString().equals(null))) {
								marketprefObject.setPreferenceId(prefArray.getJSONObject(i).optString("PreferenceId"));
							}
							if (!(prefArray.getJSONObject(i).optString("PreferenceName").toString().equals(null))) {
								marketprefObject.setPreferenceName(prefArray.getJSONObject(i).optString("PreferenceName"));
							}
							if (!(prefArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))) {
								marketprefObject.setAccountNumber(prefArray.getJSONObject(i).optString("AccountNumber"));
							}
							if (!(prefArray.getJSONObject(i).optString("IsEnabled").toString().equals(null))) {
								marketprefObject.setIsEnabled(prefArray.getJSONObject(i).optString("IsEnabled"));
							}

							jobsList.add(marketprefObject);
						}

					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<MarketPref_dataset> fetchJobsList() {
		return jobsList;
	}

}
