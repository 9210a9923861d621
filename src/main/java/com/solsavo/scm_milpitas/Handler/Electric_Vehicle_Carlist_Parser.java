/*
 * Parses an electric-vehicle list read from the GetSetElectricVehicle_List_MobResult value as JSON
 * array text. Each element becomes one dataset whose customer car id comes from EVId, customer car
 * name from Name, and status from Status. Datasets are appended in array order to a static list
 * that fetchJobsList returns. A JSONException is printed, keeping the elements parsed before it.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Electric_Vehicle_Carlist_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Electric_Vehicle_Carlist_Parser
{
	/**
	 * Static, so each new parser replaces the list returned by every instance.
	 */
	private static ArrayList<Electric_Vehicle_Carlist_Dataset> jobsList;
	JSONObject wholedata=null;
	Electric_Vehicle_Carlist_Dataset electric_vehicle_carlist_dataset=null;

	public Electric_Vehicle_Carlist_Parser()
	{
		jobsList = new ArrayList<Electric_Vehicle_Carlist_Dataset>();
	}

	public void setParserObjIntoObj(String p_string)
	{

		try
		{
			wholedata=new JSONObject(p_string);
			String wholeresult=wholedata.optString("GetSetElectricVehicle_List_MobResult");

			{
				// There is no check for the text null, so an empty or null result throws here and
				// is caught, adding nothing.
				JSONArray wholearray=new JSONArray(wholeresult);

				if (wholearray != null && wholearray.length() > 0)
				{

					try {
						// show main result here
						System.out.println("wholearray : " + wholearray);

					} catch (Throwable e) {
						e.printStackTrace();
					}

					if (wholearray != null && wholearray.length() > 0)
					{

						for (int i = 0; i < wholearray.length(); i++)
						{
							electric_vehicle_carlist_dataset = new Electric_Vehicle_Carlist_Dataset();

							// The JSON keys differ from the setter names: EVId fills the car id,
							// and Name fills the car name further down.
							if (wholearray.getJSONObject(i).optString("EVId").toString() != null) {
								electric_vehicle_carlist_dataset.setCustomerCarId(wholearray.getJSONObject(i).optString("EVId"));
							}
							if (wholearray.getJSONObject(i).optString("Status").toString() != null) {
								electric_vehicle_carlist_dataset.setStatus(wholearray.getJSONObject(i).optString("Status"));
							}
							if (wholearray.getJSONObject(i).optString("Name").toString() != null) {
								electric_vehicle_carlist_dataset.setCustomerCarName(wholearray.getJSONObject(i).optString("Name"));
							}

							// The dataset is added even when its keys were absent; optString then
							// leaves each field as empty text.
							jobsList.add(electric_vehicle_carlist_dataset);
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

	public ArrayList<Electric_Vehicle_Carlist_Dataset> fetchJobsList()
	{
		return jobsList;
	}

}
