package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Usages_Gas_Monthly_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// <method> is the operation name given to the constructor (GetGasUsageMob).
// Reply: {"<method>Result":"[{\"Month\":..,\"Year\":..,\"TotalValue\":..,\"Average\":..,\"Highest\":..}]"}
/**
 * Parses monthly gas usage into Usages_Gas_Monthly_dataset rows.
 */
public class Usages_Gas_Monthlyparser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Usages_Gas_Monthly_dataset> jobsList = null;
	JSONObject wholedata = null;
	Usages_Gas_Monthly_dataset rowObject = null;
	String methodName = "";

	/**
	 * @param methodName the operation whose reply is read, the result key being
	 *                   methodName + "Result" (GetGasUsageMob)
	 */
	public Usages_Gas_Monthlyparser(String methodName)
	{
		this.methodName = methodName;
		jobsList = new ArrayList<Usages_Gas_Monthly_dataset>();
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
						rowObject = new Usages_Gas_Monthly_dataset();
						// A missing key is stored as "".
						rowObject.setMonth(row.optString("Month"));
						rowObject.setYear(row.optString("Year"));
						rowObject.setTotalValue(row.optString("TotalValue"));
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

	public ArrayList<Usages_Gas_Monthly_dataset> fetchJobsList()
	{
		return jobsList;
	}
}
