package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Handetaildatadataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetSmartHomeMobResult":"[{\"ApplianceId\":\"3\",\"Name\":..,\"Value\":..}]"}
// (one row per reading of the appliance asked for; rows of another ApplianceId are skipped)
/**
 * Parses the details of one smart home appliance (GetSmartHomeMob) into Handetaildatadataset rows.
 */
public class SmartHomeDetailparser
{
	private ArrayList<Handetaildatadataset> handataList = null;
	JSONObject wholedata = null;
	Handetaildatadataset handataObject = null;
	/**
	 * The appliance type id the request was made for.
	 */
	int typeid;

	public SmartHomeDetailparser(int typeid)
	{
		this.typeid = typeid;
		handataList = new ArrayList<Handetaildatadataset>();
	}

	/**
	 * @param p_string the whole reply of the web service. An empty reply, a "null" result or a
	 *                 result that is not an array leaves the list empty.
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetSmartHomeMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray handataArray = new JSONArray(wholeresult);
				if (handataArray != null && handataArray.length() > 0)
				{
					for (int i = 0; i < handataArray.length(); i++)
					{
						JSONObject row = handataArray.getJSONObject(i);
						// A row without ApplianceId belongs to the appliance asked for.
						String applianceId = row.optString("ApplianceId", String.valueOf(typeid));
						if (!applianceId.equalsIgnoreCase(String.valueOf(typeid)))
						{
							continue;
						}
						handataObject = new Handetaildatadataset();
						handataObject.setApplianceId(applianceId);
						handataObject.setName(row.optString("Name"));
						handataObject.setValue(row.optString("Value"));
						handataList.add(handataObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Handetaildatadataset> fetchHandata()
	{
		return handataList;
	}
}
