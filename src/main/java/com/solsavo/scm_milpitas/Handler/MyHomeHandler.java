package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.AddressDetail_dataset;
import com.solsavo.scm_milpitas.dataset.HomeTypes_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetCustomerPropertiesMobResult":"[{\"AddressDetail\":[{\"AccountNumber\":..,\"UtilityAccountNumber\":..,\"Address\":..,\"HomeType\":..,\"NoOfResidents\":..,\"AreaDefined\":..,\"Floors\":..,\"Yearbuilt\":..,\"Numberofbathrooms\":..,\"Numberofhighefficiencyappliances\":..,\"LotSize\":..,\"LandscapeArea\":..,\"SpecialLandscapeArea\":..,\"SolarPanels\":..,\"ElectricVehicle\":\"True\",\"Pool\":\"False\"}],\"HomeTypes\":[{\"Id\":\"1\",\"Name\":..}]}]"}
// (AddressDetail: one entry per property with the facts of the home; HomeTypes: the choices of
// the home type spinner, HomeType of an address being one of their Ids)
/**
 * Parses the customer's properties for the my home screen and the list of home types.
 */
public class MyHomeHandler
{
	private ArrayList<AddressDetail_dataset> jobsList = null;
	private ArrayList<HomeTypes_dataset> homeList = null;
	JSONObject wholedata = null;
	AddressDetail_dataset addressObject = null;
	HomeTypes_dataset homeTypeObject = null;

	public MyHomeHandler()
	{
		jobsList = new ArrayList<AddressDetail_dataset>();
		homeList = new ArrayList<HomeTypes_dataset>();
	}

	/**
	 * @param p_string the whole reply of the web service. An empty reply, a "null" result or a
	 *                 result that is not an array leaves both lists empty.
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetCustomerPropertiesMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray myhomeArray = new JSONArray(wholeresult);
				// Only element 0 of the outer array is read.
				if (myhomeArray != null && myhomeArray.length() > 0)
				{
					JSONArray addressArray = myhomeArray.getJSONObject(0).optJSONArray("AddressDetail");
					if (addressArray != null)
					{
						for (int i = 0; i < addressArray.length(); i++)
						{
							JSONObject row = addressArray.getJSONObject(i);
							addressObject = new AddressDetail_dataset();
							addressObject.setAccountNumber(row.optString("AccountNumber"));
							addressObject.setUtilityAccountNumber(row.optString("UtilityAccountNumber"));
							addressObject.setAddress(row.optString("Address"));
							addressObject.setHomeType(row.optString("HomeType"));
							addressObject.setNoOfResidents(row.optString("NoOfResidents"));
							addressObject.setAreaDefined(row.optString("AreaDefined"));
							addressObject.setFloors(row.optString("Floors"));
							addressObject.setYearbuilt(row.optString("Yearbuilt"));
							addressObject.setNumberofbathrooms(row.optString("Numberofbathrooms"));
							addressObject.setNumberofhighefficiencyappliances(row.optString("Numberofhighefficiencyappliances"));
							addressObject.setLotSize(row.optString("LotSize"));
							addressObject.setLandscapeArea(row.optString("LandscapeArea"));
							addressObject.setSpecialLandscapeArea(row.optString("SpecialLandscapeArea"));
							addressObject.setSolarPanels(row.optString("SolarPanels"));
							addressObject.setElectricVehicle(row.optString("ElectricVehicle"));
							addressObject.setPool(row.optString("Pool"));
							jobsList.add(addressObject);
						}
					}

					JSONArray homeTypeArray = myhomeArray.getJSONObject(0).optJSONArray("HomeTypes");
					if (homeTypeArray != null)
					{
						for (int i = 0; i < homeTypeArray.length(); i++)
						{
							homeTypeObject = new HomeTypes_dataset();
							homeTypeObject.setId(homeTypeArray.getJSONObject(i).optString("Id"));
							homeTypeObject.setName(homeTypeArray.getJSONObject(i).optString("Name"));
							homeList.add(homeTypeObject);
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

	public ArrayList<AddressDetail_dataset> fetchJobsList()
	{
		return jobsList;
	}

	public ArrayList<HomeTypes_dataset> fetchHomeList()
	{
		return homeList;
	}
}
