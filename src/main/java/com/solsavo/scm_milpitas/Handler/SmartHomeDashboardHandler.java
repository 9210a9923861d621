package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.SmartHomeDataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetAppliancesResult":"[{\"SmartApplianceId\":..,\"IsActive\":..}]"}  (IsActive is a number, 1 for an added appliance)
/**
 * Parses the smart home appliances of the account (Smart.svc/GetAppliances) into SmartHomeDataset
 * rows.
 */
public class SmartHomeDashboardHandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<SmartHomeDataset> jobsList = null;
	JSONObject wholedata = null;
	SmartHomeDataset rowObject = null;

	public SmartHomeDashboardHandler()
	{
		jobsList = new ArrayList<SmartHomeDataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetAppliancesResult");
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
						rowObject = new SmartHomeDataset();
						// A missing key is stored as "".
						rowObject.setSmartApplianceId(row.optString("SmartApplianceId"));
						rowObject.setIsActive(row.optInt("IsActive"));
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

	public ArrayList<SmartHomeDataset> fetchJobsList()
	{
		return jobsList;
	}
}
