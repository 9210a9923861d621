package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetGPSChargingStationsMobResult":"[{\"LocationName\":..,\"Address1\":..,\"Address2\":..,\"Latitude\":..,\"Longitude\":..,\"Distance\":..,\"Rate\":..,\"UOM\":..}]"}
/**
 * Parses the charging stations near a point (GetGPSChargingStationsMob) into
 * PevChargeStationdataset rows, nearest first as the server sends them.
 */
public class PevChargeStationParser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<PevChargeStationdataset> jobsList = null;
	JSONObject wholedata = null;
	PevChargeStationdataset rowObject = null;
	String methodName = "";

	public PevChargeStationParser()
	{
		this("GetGPSChargingStationsMob");
	}

	/**
	 * For a reply of the same shape under another operation name.
	 */
	protected PevChargeStationParser(String methodName)
	{
		this.methodName = methodName;
		jobsList = new ArrayList<PevChargeStationdataset>();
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
						rowObject = new PevChargeStationdataset();
						// A missing key is stored as "".
						rowObject.setLocationName(row.optString("LocationName"));
						rowObject.setAddress1(row.optString("Address1"));
						rowObject.setAddress2(row.optString("Address2"));
						rowObject.setLatitude(row.optString("Latitude"));
						rowObject.setLongitude(row.optString("Longitude"));
						rowObject.setDistance(row.optString("Distance"));
						rowObject.setRate(row.optString("Rate"));
						rowObject.setUOM(row.optString("UOM"));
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

	public ArrayList<PevChargeStationdataset> fetchJobsList()
	{
		return jobsList;
	}
}
