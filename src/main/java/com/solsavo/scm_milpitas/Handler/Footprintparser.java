package com.solsavo.scm_milpitas.Handler;

import android.content.Context;

import com.solsavo.scm_milpitas.dataset.Footprintdataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetGPSMyFootPrintMobResult":"[{\"FootPrintList\":[{\"Name\":..,\"FpTitle\":..,\"FpSubTitle\":..,\"Locationtype\":..,\"Latitude\":\"37.43\",\"Longitude\":\"-121.90\",\"Distance\":..,\"Rating\":\"4\"}],\"DropDownList\":[{\"Locationtype\":..,\"Name\":..}]}]"}
// (DropDownList holds the location types offered by the filter). The caller hands over the result
// text only.
/**
 * Parses the footprint locations near the user and the location types of the filter drop-down.
 */
public class Footprintparser
{
	private ArrayList<Footprintdataset> footprintdetailList = null;
	private ArrayList<Footprintdataset> footprintdropdownList = null;
	Footprintdataset footprintObject = null;

	public Footprintparser()
	{
		footprintdetailList = new ArrayList<Footprintdataset>();
		footprintdropdownList = new ArrayList<Footprintdataset>();
	}

	/**
	 * @param wholeresult the result text of the reply. "null", "" and text that is not an array
	 *                    leave both lists empty.
	 * @param context     any context of the app; the locations are also kept in GlobalAccess
	 *                    (arrayfootprints), where the detail screen reads them.
	 */
	public void setParserObjIntoObj(String wholeresult, Context context)
	{
		try
		{
			if (wholeresult != null && !wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray footprintArray = new JSONArray(wholeresult);
				// Only element 0 of the outer array is read.
				if (footprintArray != null && footprintArray.length() > 0)
				{
					JSONArray detailArray = footprintArray.getJSONObject(0).optJSONArray("FootPrintList");
					if (detailArray != null)
					{
						for (int i = 0; i < detailArray.length(); i++)
						{
							JSONObject row = detailArray.getJSONObject(i);
							footprintObject = new Footprintdataset();
							footprintObject.setName(row.optString("Name"));
							footprintObject.setFpTitle(row.optString("FpTitle"));
							footprintObject.setFpSubTitle(row.optString("FpSubTitle"));
							footprintObject.setLocationtype(row.optString("Locationtype"));
							footprintObject.setLatitude(row.optString("Latitude"));
							footprintObject.setLongitude(row.optString("Longitude"));
							footprintObject.setDistance(row.optString("Distance"));
							footprintObject.setRating(row.optString("Rating"));
							footprintdetailList.add(footprintObject);
						}
					}

					JSONArray dropdownArray = footprintArray.getJSONObject(0).optJSONArray("DropDownList");
					if (dropdownArray != null)
					{
						for (int i = 0; i < dropdownArray.length(); i++)
						{
							JSONObject row = dropdownArray.getJSONObject(i);
							footprintObject = new Footprintdataset();
							footprintObject.setLocationtype(row.optString("Locationtype"));
							footprintObject.setName(row.optString("Name"));
							footprintdropdownList.add(footprintObject);
						}
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		GlobalAccess globalvariables = (GlobalAccess) context.getApplicationContext();
		globalvariables.arrayfootprints = footprintdetailList;
	}

	public ArrayList<Footprintdataset> fetchfootprintdetailList()
	{
		return footprintdetailList;
	}

	public ArrayList<Footprintdataset> fetchfootprintdropdownList()
	{
		return footprintdropdownList;
	}
}
