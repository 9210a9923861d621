/*
 * setParserObjIntoObj turns the GetThermostatMobResult string, which is itself JSON array text,
 * into Ecobee_thermostatdataset objects and appends them to jobsList. fetchJobsList hands out that
 * same list. Each call appends, so parsing twice with one handler keeps the rows of both replies.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Ecobee_thermostatDevicesdataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_thermostatdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetThermostatMobResult":"[{\"Identifier\":..,\"Name\":..,\"ThermostatSettings\":{\"UseCelsius\":\"false\"},\"ThermostatRuntime\":{\"ActualTemperature\":\"72\"},\"Thermostatdevices\":[{\"Devicename\":..}]}]"}
/**
 * Parses the ecobee thermostats of the account (GetThermostatMob) into one Ecobee_thermostatdataset
 * per thermostat, with the devices attached to it.
 */
public class Eobee_thermostathandler
{
	private ArrayList<Ecobee_thermostatdataset> jobsList = null;
	JSONObject wholedata = null;
	Ecobee_thermostatdataset thermostatObject = null;

	public Eobee_thermostathandler()
	{
		jobsList = new ArrayList<Ecobee_thermostatdataset>();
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
			String wholeresult = wholedata.optString("GetThermostatMobResult");
			// A missing key comes back from optString as "". That passes this check, then fails
			// the array parse and lands in the catch.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray thermostatArray = new JSONArray(wholeresult);
				if (thermostatArray != null && thermostatArray.length() > 0)
				{
					for (int i = 0; i < thermostatArray.length(); i++)
					{
						// A row that is not an object throws and ends the loop. Thermostats before
						// it stay in the list, and the rest are dropped.
						JSONObject row = thermostatArray.getJSONObject(i);
						thermostatObject = new Ecobee_thermostatdataset();
						thermostatObject.setIdentifier(row.optString("Identifier"));
						thermostatObject.setName(row.optString("Name"));

						// Settings and runtime are always set, with "" values when their part is
						// missing.
						JSONObject settings = row.optJSONObject("ThermostatSettings");
						Ecobee_thermostatdataset.ThermostatSettings thermostatSettings = new Ecobee_thermostatdataset.ThermostatSettings();
						thermostatSettings.setUseCelsius(settings != null ? settings.optString("UseCelsius") : "");
						thermostatObject.setThermostatSettings(thermostatSettings);

						JSONObject runtime = row.optJSONObject("ThermostatRuntime");
						Ecobee_thermostatdataset.ThermostatRuntime thermostatRuntime = new Ecobee_thermostatdataset.ThermostatRuntime();
						thermostatRuntime.setActualTemperature(runtime != null ? runtime.optString("ActualTemperature") : "");
						thermostatObject.setThermostatRuntime(thermostatRuntime);

						ArrayList<Ecobee_thermostatDevicesdataset> devices = new ArrayList<Ecobee_thermostatDevicesdataset>();
						// A missing device key leaves an empty list, never null.
						JSONArray deviceArray = row.optJSONArray("Thermostatdevices");
						if (deviceArray != null)
						{
							for (int k = 0; k < deviceArray.length(); k++)
							{
								Ecobee_thermostatDevicesdataset device = new Ecobee_thermostatDevicesdataset();
								// A device entry that is not an object throws here, before the add
								// below, so this thermostat and all after it are left out.
								device.setDevicename(deviceArray.getJSONObject(k).optString("Devicename"));
								devices.add(device);
							}
						}
						thermostatObject.setThermostatdevices(devices);

						// thermostatObject is reassigned for each row, so after parsing the field
						// holds only the last thermostat.
						jobsList.add(thermostatObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the handler's own list, not a copy.
	 */
	public ArrayList<Ecobee_thermostatdataset> fetchJobsList()
	{
		return jobsList;
	}
}
