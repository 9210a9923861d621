package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetNetUsageGenerationMobResult":"[{\"Month\":..,\"Year\":..,\"Usage\":..,\"Generation\":..,\"Average\":..,\"Highest\":..}]"}
/**
 * Parses monthly net usage (usage and generation of each month) into NetUsagesMonthlydataset rows.
 */
public class NetUsagesMonthlyparser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<NetUsagesMonthlydataset> jobsList = null;
	JSONObject wholedata = null;
	NetUsagesMonthlydataset rowObject = null;

	public NetUsagesMonthlyparser()
	{
		jobsList = new ArrayList<NetUsagesMonthlydataset>();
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
						rowObject = new NetUsagesMonthlydataset();
						// A missing key is stored as "".
						rowObject.setMonth(row.optString("Month"));
						rowObject.setYear(row.optString("Year"));
						rowObject.setUsage(row.optString("Usage"));
						rowObject.setGeneration(row.optString("Generation"));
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

	public ArrayList<NetUsagesMonthlydataset> fetchJobsList()
	{
		return jobsList;
	}
}
