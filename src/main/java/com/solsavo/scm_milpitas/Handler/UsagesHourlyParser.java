package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetUsageGenerationMobResult":"[{\"DateOfReading\":..,\"Hourly\":..,\"Unit\":..,\"Average\":..,\"Highest\":..,\"High_fahrenheit\":..,\"Icon_url\":..}]"}
/**
 * Parses hourly power usage (GetUsageGenerationMob) into one UsageHourlydataset per hour.
 * Average and Highest are the day's figures, repeated on each row; High_fahrenheit and Icon_url
 * are the weather of the hour and are "" when weather is not asked for.
 */
public class UsagesHourlyParser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<UsageHourlydataset> jobsList = null;
	JSONObject wholedata = null;
	UsageHourlydataset rowObject = null;
	String methodName = "";

	public UsagesHourlyParser()
	{
		this("GetUsageGenerationMob");
	}

	/**
	 * For a reply of the same shape under another operation name.
	 */
	protected UsagesHourlyParser(String methodName)
	{
		this.methodName = methodName;
		jobsList = new ArrayList<UsageHourlydataset>();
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
						rowObject = new UsageHourlydataset();
						// A missing key is stored as "".
						rowObject.setDateOfReading(row.optString("DateOfReading"));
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

	public ArrayList<UsageHourlydataset> fetchJobsList()
	{
		return jobsList;
	}
}
