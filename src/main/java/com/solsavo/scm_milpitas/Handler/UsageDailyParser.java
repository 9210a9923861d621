package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.UsageDailydataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// <method> is the operation name given to the constructor (GetUsageGenerationMob or GetWaterUsageMob).
// Reply: {"<method>Result":"[{\"DateOfReading\":..,\"TotalValue\":..,\"AllocationValue\":..,\"HighUsage\":..,\"Average\":..,\"Highest\":..,\"High_fahrenheit\":..,\"Icon_url\":..}]"}
/**
 * Parses daily usage (power or water) into one UsageDailydataset per day.
 */
public class UsageDailyParser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<UsageDailydataset> jobsList = null;
	JSONObject wholedata = null;
	UsageDailydataset rowObject = null;
	String methodName = "";

	/**
	 * @param methodName the operation whose reply is read, the result key being
	 *                   methodName + "Result" (GetUsageGenerationMob or GetWaterUsageMob)
	 */
	public UsageDailyParser(String methodName)
	{
		this.methodName = methodName;
		jobsList = new ArrayList<UsageDailydataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString(methodName + "Result");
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
						rowObject = new UsageDailydataset();
						// A missing key is stored as "".
						rowObject.setDateOfReading(row.optString("DateOfReading"));
						rowObject.setTotalValue(row.optString("TotalValue"));
						rowObject.setAllocationValue(row.optString("AllocationValue"));
						rowObject.setHighUsage(row.optString("HighUsage"));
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

	public ArrayList<UsageDailydataset> fetchJobsList()
	{
		return jobsList;
	}
}
