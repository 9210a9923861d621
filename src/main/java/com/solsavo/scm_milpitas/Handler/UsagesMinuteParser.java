package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.UsageMinutesdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetUsageGenerationMobResult":"[{\"UsageDate\":..,\"Hourly\":..,\"Unit\":..,\"Average\":..,\"Highest\":..}]"}
/**
 * Parses the readings within an hour (GetUsageGenerationMob) into one UsageMinutesdataset per
 * reading. Hourly holds the time of the reading.
 */
public class UsagesMinuteParser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<UsageMinutesdataset> jobsList = null;
	JSONObject wholedata = null;
	UsageMinutesdataset rowObject = null;

	public UsagesMinuteParser()
	{
		jobsList = new ArrayList<UsageMinutesdataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetUsageGenerationMobResult");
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
						rowObject = new UsageMinutesdataset();
						// A missing key is stored as "".
						rowObject.setUsageDate(row.optString("UsageDate"));
						rowObject.setHourly(row.optString("Hourly"));
						rowObject.setUnit(row.optString("Unit"));
						rowObject.setAverage(row.optString("Average"));
						rowObject.setHighest(row.optString("Highest"));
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

	public ArrayList<UsageMinutesdataset> fetchJobsList()
	{
		return jobsList;
	}
}
