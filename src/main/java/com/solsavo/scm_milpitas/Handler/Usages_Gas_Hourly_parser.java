package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetGasUsageMobResult":"[{\"UsageDate\":..,\"Hourly\":..,\"Unit\":..,\"Average\":..,\"Highest\":..,\"High_fahrenheit\":..,\"Icon_url\":..}]"}
/**
 * Parses hourly gas usage into Usages_Gas_Hourly_dataset rows.
 */
public class Usages_Gas_Hourly_parser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Usages_Gas_Hourly_dataset> jobsList = null;
	JSONObject wholedata = null;
	Usages_Gas_Hourly_dataset rowObject = null;

	public Usages_Gas_Hourly_parser()
	{
		jobsList = new ArrayList<Usages_Gas_Hourly_dataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetGasUsageMobResult");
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
						rowObject = new Usages_Gas_Hourly_dataset();
						// A missing key is stored as "".
						rowObject.setUsageDate(row.optString("UsageDate"));
						rowObject.setHourly(row.optString("Hourly"));
						rowObject.setUnit(row.optString("Unit"));
						rowObject.setAverage(row.optString("Average"));
						rowObject.setHighest(row.optString("Highest"));
						rowObject.setHigh_fahrenheit(row.optString("High_fahrenheit"));
						rowObject.setIcon_url(row.optString("Icon_url"));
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

	public ArrayList<Usages_Gas_Hourly_dataset> fetchJobsList()
	{
		return jobsList;
	}
}
