package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Properties_detail_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetPropertiesMobResult":"[{\"AccountNumber\":..,\"UtilityAccountNumber\":..,\"Addressid\":..,\"Property\":..,\"MeterType\":..,\"IsPOBox\":..,\"CommunicationAddress\":..,\"CommunicationAddress1\":..,\"CommunicationAddress2\":..,\"CommunicationCity\":..,\"CommunicationState\":..,\"CommunicationZipCode\":..}]"}
/**
 * Parses the properties of a customer (GetPropertiesMob) into one Properties_detail_dataset per
 * property.
 */
public class Properties_detail_Handler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Properties_detail_dataset> jobsList = null;
	JSONObject wholedata = null;
	Properties_detail_dataset rowObject = null;

	public Properties_detail_Handler()
	{
		jobsList = new ArrayList<Properties_detail_dataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetPropertiesMobResult");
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
						rowObject = new Properties_detail_dataset();
						// A missing key is stored as "".
						rowObject.setAccountNumber(row.optString("AccountNumber"));
						rowObject.setUtilityAccountNumber(row.optString("UtilityAccountNumber"));
						rowObject.setAddressid(row.optString("Addressid"));
						rowObject.setProperty(row.optString("Property"));
						rowObject.setMeterType(row.optString("MeterType"));
						rowObject.setIsPOBox(row.optString("IsPOBox"));
						rowObject.setCommunicationAddress(row.optString("CommunicationAddress"));
						rowObject.setCommunicationAddress1(row.optString("CommunicationAddress1"));
						rowObject.setCommunicationAddress2(row.optString("CommunicationAddress2"));
						rowObject.setCommunicationCity(row.optString("CommunicationCity"));
						rowObject.setCommunicationState(row.optString("CommunicationState"));
						rowObject.setCommunicationZipCode(row.optString("CommunicationZipCode"));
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

	public ArrayList<Properties_detail_dataset> fetchJobsList()
	{
		return jobsList;
	}
}
