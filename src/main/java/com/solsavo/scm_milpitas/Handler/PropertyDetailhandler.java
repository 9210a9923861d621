package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.PropertyDetaildataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetUserAddressMobResult":"[{\"AccountNumber\":..,\"DefaultAddressId\":..,\"ZipCode\":..,\"MeterType\":..,\"Latitude\":37.43,\"Longitude\":-121.90}]"}
// (DefaultAddressId is "" on every property but the default one). The caller hands over the
// result text only.
/**
 * Parses the user's properties (addresses with their service accounts) shown on the dashboard into
 * one PropertyDetaildataset per property.
 */
public class PropertyDetailhandler
{
	private ArrayList<PropertyDetaildataset> jobsList = null;
	PropertyDetaildataset propertyObject = null;

	public PropertyDetailhandler()
	{
		jobsList = new ArrayList<PropertyDetaildataset>();
	}

	/**
	 * @param wholeresult the result text of the reply. "null", "" and text that is not an array
	 *                    leave the list empty.
	 */
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			if (wholeresult != null && !wholeresult.equalsIgnoreCase("null"))
			{
				JSONArray propertyArray = new JSONArray(wholeresult);
				if (propertyArray != null && propertyArray.length() > 0)
				{
					for (int i = 0; i < propertyArray.length(); i++)
					{
						JSONObject row = propertyArray.getJSONObject(i);
						propertyObject = new PropertyDetaildataset();
						propertyObject.setAccountNumber(row.optString("AccountNumber"));
						propertyObject.setDefaultAddressId(row.optString("DefaultAddressId"));
						propertyObject.setZipCode(row.optString("ZipCode"));
						propertyObject.setMeterType(row.optString("MeterType"));
						// Coordinates may come as numbers or as numeric text; optDouble reads both.
						propertyObject.setLatitude(row.optDouble("Latitude", 0));
						propertyObject.setLongitude(row.optDouble("Longitude", 0));
						jobsList.add(propertyObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<PropertyDetaildataset> fetchJobsList()
	{
		return jobsList;
	}
}
