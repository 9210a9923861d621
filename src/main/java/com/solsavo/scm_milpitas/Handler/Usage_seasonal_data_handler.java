package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// <method> is the operation name given to the constructor (GetUsageGenerationMob, GetWaterUsageMob or GetGasUsageMob).
// Reply: {"<method>Result":"[{\"SeasonName\":..,\"TotalValue\":..,\"UsageDate\":..,\"MonthUsageDate\":..,\"UsageValue\":..,\"GenerationDate\":..,\"GenerationValue\":..,\"AllocationValue\":..,\"HighUsage\":..,\"Average\":..,\"Highest\":..}]"}
/**
 * Parses seasonal usage (power, water or gas) into one UsageSeasonaldataset per season or month
 * of the season.
 */
public class Usage_seasonal_data_handler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<UsageSeasonaldataset> jobsList = null;
	JSONObject wholedata = null;
	UsageSeasonaldataset rowObject = null;
	String methodName = "";

	/**
	 * @param methodName the operation whose reply is read, the result key being
	 *                   methodName + "Result" (GetUsageGenerationMob, GetWaterUsageMob or GetGasUsageMob)
	 */
	public Usage_seasonal_data_handler(String methodName)
	{
		this.methodName = methodName;
		jobsList = new ArrayList<UsageSeasonaldataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString(methodName + "Result");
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
						rowObject = new UsageSeasonaldataset();
						// A missing key is stored as "".
						rowObject.setSeasonName(row.optString("SeasonName"));
						rowObject.setTotalValue(row.optString("TotalValue"));
						rowObject.setUsageDate(row.optString("UsageDate"));
						rowObject.setMonthUsageDate(row.optString("MonthUsageDate"));
						rowObject.setUsageValue(row.optString("UsageValue"));
						rowObject.setGenerationDate(row.optString("GenerationDate"));
						rowObject.setGenerationValue(row.optString("GenerationValue"));
						rowObject.setAllocationValue(row.optString("AllocationValue"));
						rowObject.setHighUsage(row.optString("HighUsage"));
						rowObject.setAverage(row.optString("Average"));
						rowObject.setHighest(row.optString("Highest"));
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

	public ArrayList<UsageSeasonaldataset> fetchUsage_seasonal_datalist()
	{
		return jobsList;
	}
}
