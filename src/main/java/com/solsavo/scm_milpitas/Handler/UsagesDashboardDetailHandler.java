package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.UsagesDashboardDetailDataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetUsageGenerationTentativeMobResult":"[{\"Power\":[{\"PowerExpectedUsage\":..,\"Powerunitexpectedusage\":..}],\"Water\":[{\"WaterExpectedUsage\":..,\"Waterunitexpectedusage\":..}],\"Gas\":[{\"Co2ExpectedUsage\":..,\"Co2unitexpectedusage\":..}]}]"}
// (the expected charges of the current period in dollars, and in units). The caller hands over
// the result text only.
/**
 * Parses the expected usage of the current period, one list per utility.
 */
public class UsagesDashboardDetailHandler
{
	private ArrayList<UsagesDashboardDetailDataset> powerList = null;
	private ArrayList<UsagesDashboardDetailDataset> waterList = null;
	private ArrayList<UsagesDashboardDetailDataset> gasList = null;
	UsagesDashboardDetailDataset dashboardObject = null;

	public UsagesDashboardDetailHandler()
	{
		powerList = new ArrayList<UsagesDashboardDetailDataset>();
		waterList = new ArrayList<UsagesDashboardDetailDataset>();
		gasList = new ArrayList<UsagesDashboardDetailDataset>();
	}

	/**
	 * @param wholeresult the result text of the reply. "null", "" and text that is not an array
	 *                    leave all lists empty, as does a missing node for its own list.
	 */
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			if (wholeresult != null && !wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray dashboardArray = new JSONArray(wholeresult);
				// Only element 0 of the outer array is read.
				if (dashboardArray != null && dashboardArray.length() > 0)
				{
					JSONObject nodes = dashboardArray.getJSONObject(0);

					JSONArray powerArray = nodes.optJSONArray("Power");
					if (powerArray != null)
					{
						for (int i = 0; i < powerArray.length(); i++)
						{
							dashboardObject = new UsagesDashboardDetailDataset();
							dashboardObject.setPowerExpectedUsage(powerArray.getJSONObject(i).optString("PowerExpectedUsage"));
							dashboardObject.setPowerunitexpectedusage(powerArray.getJSONObject(i).optString("Powerunitexpectedusage"));
							powerList.add(dashboardObject);
						}
					}

					JSONArray waterArray = nodes.optJSONArray("Water");
					if (waterArray != null)
					{
						for (int i = 0; i < waterArray.length(); i++)
						{
							dashboardObject = new UsagesDashboardDetailDataset();
							dashboardObject.setWaterExpectedUsage(waterArray.getJSONObject(i).optString("WaterExpectedUsage"));
							dashboardObject.setWaterunitexpectedusage(waterArray.getJSONObject(i).optString("Waterunitexpectedusage"));
							waterList.add(dashboardObject);
						}
					}

					JSONArray gasArray = nodes.optJSONArray("Gas");
					if (gasArray != null)
					{
						for (int i = 0; i < gasArray.length(); i++)
						{
							dashboardObject = new UsagesDashboardDetailDataset();
							dashboardObject.setCo2ExpectedUsage(gasArray.getJSONObject(i).optString("Co2ExpectedUsage"));
							dashboardObject.setCo2unitexpectedusage(gasArray.getJSONObject(i).optString("Co2unitexpectedusage"));
							gasList.add(dashboardObject);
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

	public ArrayList<UsagesDashboardDetailDataset> fetchpowerList()
	{
		return powerList;
	}

	public ArrayList<UsagesDashboardDetailDataset> fetchwaterList()
	{
		return waterList;
	}

	public ArrayList<UsagesDashboardDetailDataset> fetchGasList()
	{
		return gasList;
	}
}
