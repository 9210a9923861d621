package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.dataset.Zipcodelatlong_dataset;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetLatLongMobResult":"[{\"OutageId\":..,\"Title\":..,\"Area\":..,\"Outagedate\":..,\"Circuit\":..,\"RestorationTime\":..,\"Restorationdate\":..,\"OutageReportInfo\":..,\"OutageLatitude\":37.4,\"OutageLongitude\":-121.9,\"AreaPoints\":[{\"Latitude\":\"37.41\",\"Longitude\":\"-121.90\"},..]}]"}
// (the same under GetLocationSearchMobResult and GetLatLongPreloginMobResult; no outage is "[]",
// a failure is "[{\"STATUS\":\"0\",\"Message\":\"..\"}]"). The caller hands over the result text only.
/**
 * Parses the outages of one map request (current or planned outages, or a search) into the outage
 * list and, per outage, the points of its affected area.
 */
public class OutageMapParser
{
	/**
	 * The area outline of each outage, keyed by OutageId (or by the row's position when the row has
	 * none). Each outline is drawn as one polygon.
	 */
	private HashMap<String, ArrayList<Zipcodelatlong_dataset>> areapoints = null;
	private ArrayList<Zipcode_outage_dataset> outagedetails = null;
	private String errorMessage = "";
	Zipcode_outage_dataset outageObject = null;
	Zipcodelatlong_dataset pointObject = null;

	public OutageMapParser()
	{
		areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		outagedetails = new ArrayList<Zipcode_outage_dataset>();
	}

	/**
	 * @param wholeresult the result text of the reply. "", "null" and text that is not an array
	 *                    leave both lists empty.
	 */
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			if (wholeresult != null && !wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray outageArray = new JSONArray(wholeresult);
				if (outageArray != null && outageArray.length() > 0)
				{
					for (int i = 0; i < outageArray.length(); i++)
					{
						JSONObject row = outageArray.getJSONObject(i);

						// A failure answer carries STATUS and Message instead of an outage.
						if (row.has("STATUS"))
						{
							errorMessage = row.optString("Message");
							continue;
						}

						outageObject = new Zipcode_outage_dataset();
						outageObject.setTitle(row.optString("Title"));
						outageObject.setArea(row.optString("Area"));
						outageObject.setOutagedate(row.optString("Outagedate"));
						outageObject.setCircuit(row.optString("Circuit"));
						outageObject.setRestorationTime(row.optString("RestorationTime"));
						outageObject.setRestorationdate(row.optString("Restorationdate"));
						outageObject.setOutageReportInfo(row.optString("OutageReportInfo"));
						// Coordinates may come as numbers or as numeric text; optDouble reads both.
						outageObject.setOutageLatitude(row.optDouble("OutageLatitude", 0));
						outageObject.setOutageLongitude(row.optDouble("OutageLongitude", 0));
						// The position in this list, which the map's marker hands back on a tap.
						outageObject.setPosition(String.valueOf(outagedetails.size()));
						outagedetails.add(outageObject);

						String key = row.optString("OutageId");
						if (key.equalsIgnoreCase(""))
						{
							key = String.valueOf(i);
						}
						ArrayList<Zipcodelatlong_dataset> points = new ArrayList<Zipcodelatlong_dataset>();
						JSONArray pointArray = row.optJSONArray("AreaPoints");
						if (pointArray != null)
						{
							for (int j = 0; j < pointArray.length(); j++)
							{
								pointObject = new Zipcodelatlong_dataset();
								pointObject.setArealattitude(pointArray.getJSONObject(j).optString("Latitude"));
								pointObject.setArealongitude(pointArray.getJSONObject(j).optString("Longitude"));
								points.add(pointObject);
							}
						}
						if (points.size() > 0)
						{
							areapoints.put(key, points);
						}
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> fetchareapoints()
	{
		return areapoints;
	}

	public ArrayList<Zipcode_outage_dataset> fetchoutagedetails()
	{
		return outagedetails;
	}

	/**
	 * The Message of a failure answer, or "" when the reply held none.
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}
}
