package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.PreloginPaybilldataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"ValidateOnetimepaymentMobResult":"[{\"AccountNumber\":..,\"Name\":..,\"Address\":..,\"CityName\":..,\"StateName\":..,\"ZipCode\":..,\"EmailID\":..,\"PhoneNumber\":..}]"}  (the row also carries Customerid and LoginToken, read by the caller; a failure is [{"STATUS":"0","Message":".."}])
/**
 * Parses the customer found by the pre-login one-time payment check (ValidateOnetimepaymentMob)
 * into PreloginPaybilldataset rows.
 */
public class PreLoginPayBillhandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<PreloginPaybilldataset> jobsList = null;
	JSONObject wholedata = null;
	PreloginPaybilldataset rowObject = null;

	public PreLoginPayBillhandler()
	{
		jobsList = new ArrayList<PreloginPaybilldataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("ValidateOnetimepaymentMobResult");
			// The result is JSON text holding an array. "null" is skipped, and an empty or missing
			// result fails the array parse and ends in the catch, so the list stays empty.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray resultArray = new JSONArray(wholeresult);
				if (resultArray != null && resultArray.length() > 0)
				{
					for (int i = 0; i < resultArray.length(); i++)
					{
						JSONObject row = resultArray.getJSONObject(i);
						// A row carrying STATUS is the failure answer (STATUS and Message), read by the
						// caller; it holds no customer.
						if (row.has("STATUS"))
						{
							continue;
						}
						rowObject = new PreloginPaybilldataset();
						// A missing key is stored as "".
						rowObject.setAccountNumber(row.optString("AccountNumber"));
						rowObject.setName(row.optString("Name"));
						rowObject.setAddress(row.optString("Address"));
						rowObject.setCityName(row.optString("CityName"));
						rowObject.setStateName(row.optString("StateName"));
						rowObject.setZipCode(row.optString("ZipCode"));
						rowObject.setEmailID(row.optString("EmailID"));
						rowObject.setPhoneNumber(row.optString("PhoneNumber"));
						jobsList.add(rowObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<PreloginPaybilldataset> fetchJobsList()
	{
		return jobsList;
	}
}
