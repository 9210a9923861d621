package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Whetherinfodataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetWeatherCityNameMobResult":"[{\"CityName\":..,\"High_fahrenheit\":..,\"Low_fahrenheit\":..,\"Avg_fahrenheit\":..,\"Icon\":..,\"Icon_url\":..}]"}
/**
 * Parses the weather of the account's city (GetWeatherCityNameMob) into Whetherinfodataset rows.
 */
public class WeatherHandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Whetherinfodataset> jobsList = null;
	JSONObject wholedata = null;
	Whetherinfodataset rowObject = null;

	public WeatherHandler()
	{
		jobsList = new ArrayList<Whetherinfodataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetWeatherCityNameMobResult");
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
						rowObject = new Whetherinfodataset();
						// A missing key is stored as "".
						rowObject.setCityName(row.optString("CityName"));
						rowObject.setHigh_fahrenheit(row.optString("High_fahrenheit"));
						rowObject.setLow_fahrenheit(row.optString("Low_fahrenheit"));
						rowObject.setAvg_fahrenheit(row.optString("Avg_fahrenheit"));
						rowObject.setIcon(row.optString("Icon"));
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

	public ArrayList<Whetherinfodataset> fetchWeatherList()
	{
		return jobsList;
	}
}
