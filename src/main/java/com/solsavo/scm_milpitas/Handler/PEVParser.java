package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Pevdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetElectricVehicleMobResult":"[{\"CarID\":..,\"CarName\":..,\"CarImage\":..,\"Description\":..,\"BatteryStatus\":..,\"ChargeOn\":..,\"CurrentChargeTime\":..,\"TimeRemainingCharge\":..,\"ScheduleChargeTime\":..,\"RecomendChargeTime\":..,\"DrivingRange\":..,\"InteriorTemprature\":..,\"CurrentPlan\":..,\"CurrentMonthCost\":..,\"MonthlySavings\":..,\"URL\":..}]"}  (CarID is a number)
/**
 * Parses the customer's electric vehicles (GetElectricVehicleMob) into one Pevdataset per car.
 */
public class PEVParser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Pevdataset> jobsList = null;
	JSONObject wholedata = null;
	Pevdataset rowObject = null;

	public PEVParser()
	{
		jobsList = new ArrayList<Pevdataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetElectricVehicleMobResult");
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
						rowObject = new Pevdataset();
						// A missing key is stored as "".
						rowObject.setCarID(row.optInt("CarID"));
						rowObject.setCarName(row.optString("CarName"));
						rowObject.setCarImage(row.optString("CarImage"));
						rowObject.setDescription(row.optString("Description"));
						rowObject.setBatteryStatus(row.optString("BatteryStatus"));
						rowObject.setChargeOn(row.optString("ChargeOn"));
						rowObject.setCurrentChargeTime(row.optString("CurrentChargeTime"));
						rowObject.setTimeRemainingCharge(row.optString("TimeRemainingCharge"));
						rowObject.setScheduleChargeTime(row.optString("ScheduleChargeTime"));
						rowObject.setRecomendChargeTime(row.optString("RecomendChargeTime"));
						rowObject.setDrivingRange(row.optString("DrivingRange"));
						rowObject.setInteriorTemprature(row.optString("InteriorTemprature"));
						rowObject.setCurrentPlan(row.optString("CurrentPlan"));
						rowObject.setCurrentMonthCost(row.optString("CurrentMonthCost"));
						rowObject.setMonthlySavings(row.optString("MonthlySavings"));
						rowObject.setURL(row.optString("URL"));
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

	public ArrayList<Pevdataset> fetchJobsList()
	{
		return jobsList;
	}
}
