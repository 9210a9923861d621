package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetNetUsageGenerationMobResult":"[{\"DateOfReading\":..,\"Usage\":..,\"Generation\":..,\"Average\":..,\"Highest\":..,\"High_fahrenheit\":..,\"Icon_url\":..}]"}
/**
 * Parses daily net usage (usage and generation of each day) into NetUsagesDailydataset rows.
 */
public class NetUsagesDailyparser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<NetUsagesDailydataset> jobsList = null;
	JSONObject wholedata = null;
	NetUsagesDailydataset rowObject = null;

	public NetUsagesDailyparser()
	{
		jobsList = new ArrayList<NetUsagesDailydataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetNetUsageGenerationMobResult");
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
						rowObject = new NetUsagesDailydataset();
						// A missing key is stored as "".
						rowObject.setDateOfReading(row.optString("DateOfReading"));
						rowObject.setUsage(row.optString("Usage"));
						rowObject.setGeneration(row.optString("Generation"));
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

	public ArrayList<NetUsagesDailydataset> fetchJobsList()
	{
		return jobsList;
	}
}
