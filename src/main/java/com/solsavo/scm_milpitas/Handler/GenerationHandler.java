package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.generation_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetGeneratedAndExpectedMobResult":"[{\"DateOfReading\":..,\"ODateOfReading\":..,\"TotalUnit\":..,\"High_fahrenheit\":..,\"Icon_url\":..}]"}
/**
 * Parses solar generation per day (GetGeneratedAndExpectedMob) into generation_dataset rows.
 * ODateOfReading is the full date shown in the period line, DateOfReading the day label of the
 * chart.
 */
public class GenerationHandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<generation_dataset> jobsList = null;
	JSONObject wholedata = null;
	generation_dataset rowObject = null;

	public GenerationHandler()
	{
		jobsList = new ArrayList<generation_dataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetGeneratedAndExpectedMobResult");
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
						rowObject = new generation_dataset();
						// A missing key is stored as "".
						rowObject.setDateOfReading(row.optString("DateOfReading"));
						rowObject.setODateOfReading(row.optString("ODateOfReading"));
						rowObject.setTotalUnit(row.optString("TotalUnit"));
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

	public ArrayList<generation_dataset> fetchgenerationList()
	{
		return jobsList;
	}
}
