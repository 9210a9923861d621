package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetCurrentRateMobResult":"[{\"PlanType\":..,\"TierName\":..,\"TierFrom\":..,\"TierTo\":..,\"Range\":..,\"Rate\":..,\"CurrentTime\":..,\"TimeMeridian\":..,\"HexaCode\":..}]"}
/**
 * Parses the current rate plan of one utility type (GetCurrentRateMob) into one
 * Billing_ratepopup_detail_dataset per tier or time-of-use period.
 */
public class UsageRatepopupparser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Billing_ratepopup_detail_dataset> jobsList = null;
	JSONObject wholedata = null;
	Billing_ratepopup_detail_dataset rowObject = null;

	public UsageRatepopupparser()
	{
		jobsList = new ArrayList<Billing_ratepopup_detail_dataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetCurrentRateMobResult");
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
						rowObject = new Billing_ratepopup_detail_dataset();
						// A missing key is stored as "".
						rowObject.setPlanType(row.optString("PlanType"));
						rowObject.setTierName(row.optString("TierName"));
						rowObject.setTierFrom(row.optString("TierFrom"));
						rowObject.setTierTo(row.optString("TierTo"));
						rowObject.setRange(row.optString("Range"));
						rowObject.setRate(row.optString("Rate"));
						rowObject.setCurrentTime(row.optString("CurrentTime"));
						rowObject.setTimeMeridian(row.optString("TimeMeridian"));
						rowObject.setHexaCode(row.optString("HexaCode"));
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

	public ArrayList<Billing_ratepopup_detail_dataset> fetchJobsList()
	{
		return jobsList;
	}
}
