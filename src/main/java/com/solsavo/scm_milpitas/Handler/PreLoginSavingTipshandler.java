package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetEnergyEfficiencyPreloginMobResult":"[{\"CategoryName\":..,\"Description\":..,\"ImageUrl\":..,\"PromotionId\":..,\"Title\":..,\"AddedCount\":..,\"SavingValue\":..,\"AccountNumber\":..,\"ColorHEX\":..,\"LikeCount\":..,\"PromotionLike\":..,\"Views\":..,\"RebateProgramDesc\":..,\"ShareCount\":..,\"program_status\":..}]"}
/**
 * Parses the pre-login energy-efficiency items of one category (GetEnergyEfficiencyPreloginMob)
 * into Savingtipsdataset rows, read as SavingTipshandler reads the post-login ones. One handler may
 * parse several replies; each appends to the same list.
 */
public class PreLoginSavingTipshandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Savingtipsdataset> jobsList = null;
	JSONObject wholedata = null;
	Savingtipsdataset rowObject = null;

	public PreLoginSavingTipshandler()
	{
		jobsList = new ArrayList<Savingtipsdataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetEnergyEfficiencyPreloginMobResult");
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
						rowObject = new Savingtipsdataset();
						// A missing key is stored as "".
						rowObject.setCategoryName(row.optString("CategoryName"));
						rowObject.setDescription(row.optString("Description"));
						rowObject.setImageUrl(row.optString("ImageUrl"));
						rowObject.setPromotionId(row.optString("PromotionId"));
						rowObject.setTitle(row.optString("Title"));
						rowObject.setAddedCount(row.optString("AddedCount"));
						rowObject.setSavingValue(row.optString("SavingValue"));
						rowObject.setAccountNumber(row.optString("AccountNumber"));
						rowObject.setColorHEX(row.optString("ColorHEX"));
						rowObject.setLikeCount(row.optString("LikeCount"));
						rowObject.setPromotionLike(row.optString("PromotionLike"));
						rowObject.setViews(row.optString("Views"));
						rowObject.setRebateProgramDesc(row.optString("RebateProgramDesc"));
						rowObject.setShareCount(row.optString("ShareCount"));
						rowObject.setProgram_status(row.optString("program_status"));
						// 1-based position in this reply, as in SavingTipshandler.
						rowObject.setSerialnumber(i + 1);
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

	public ArrayList<Savingtipsdataset> fetchJobsList()
	{
		return jobsList;
	}
}
