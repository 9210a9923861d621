package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// <method> is the operation name given to the constructor (GetPowerRangeMob or GetWaterRangeMob).
// Reply: {"<method>Result":"[{\"Type\":..,\"RangeMode\":..,\"LowRange\":..,\"HighRange\":..}]"}  (LowRange and HighRange are numbers)
/**
 * Parses the usage ranges (low and high limit of each range mode H, D, M or S and type K or D)
 * into UsagesRangeDataset rows.
 */
public class UsagesRangeParser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<UsagesRangeDataset> jobsList = null;
	JSONObject wholedata = null;
	UsagesRangeDataset rowObject = null;
	String methodName = "";

	/**
	 * @param methodName the operation whose reply is read, the result key being
	 *                   methodName + "Result" (GetPowerRangeMob or GetWaterRangeMob)
	 */
	public UsagesRangeParser(String methodName)
	{
		this.methodName = methodName;
		jobsList = new ArrayList<UsagesRangeDataset>();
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
						rowObject = new UsagesRangeDataset();
						// A missing key is stored as "".
						rowObject.setType(row.optString("Type"));
						rowObject.setRangeMode(row.optString("RangeMode"));
						rowObject.setLowRange(row.optDouble("LowRange", 0));
						rowObject.setHighRange(row.optDouble("HighRange", 0));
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

	public ArrayList<UsagesRangeDataset> fetchusagerangeList()
	{
		return jobsList;
	}
}
