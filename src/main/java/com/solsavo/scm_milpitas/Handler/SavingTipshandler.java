/*
 * Turns the GetEnergyEfficiencyMobResult field of a service response, a JSON array of
 * energy-saving tips, into Savingtipsdataset entries in array order. Each entry also gets a
 * 1-based serial number from its array position. Callers construct the handler, call
 * setParserObjIntoObj with the raw response, then read the entries through fetchJobsList. The
 * static list is shared by all instances and reset by each constructor.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavingTipshandler {
	/**
	 * Static, so a second handler's constructor swaps in a new empty list and later fetches from
	 * either instance see that list.
	 */
	private static ArrayList<Savingtipsdataset> jobsList = null;
	JSONObject wholedata = null;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public SavingTipshandler() {

		jobsList = new ArrayList<Savingtipsdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	@SuppressWarnings("static-access")
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			// An absent key yields an empty string from optString, which fails to parse as an
			// array below and is caught as a JSONException, so the list stays empty.
			String wholeresult = wholedata.optString("GetEnergyEfficiencyMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray savingTipsArray = new JSONArray(wholeresult);
					if (savingTipsArray != null && savingTipsArray.length() > 0) {
						// Each element must be a JSON object; otherwise getJSONObject throws, and
						// tips added before it remain in the list.
						for (int i = 0; i < savingTipsArray.length(); i++) {
							savingtipsObject = new Savingtipsdataset();
							if (!savingTipsArray.getJSONObject(i).optString("CategoryName").toString().equals(null)) {
								savingtipsObject.setCategoryName(savingTipsArray.getJSONObject(i).optString(
										"CategoryName"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("Description").toString().equals(null)) {
								savingtipsObject.setDescription(savingTipsArray.getJSONObject(i).optString("Description"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("ImageUrl").toString().equals(null)) {
								savingtipsObject.setImageUrl(savingTipsArray.getJSONObject(i).optString("ImageUrl"));
							}

							if (!savingTipsArray.getJSONObject(i).optString("PromotionId").toString().equals(null)) {
								savingtipsObject.setPromotionId(savingTipsArray.getJSONObject(i).optString("PromotionId"));

							}
							if (!savingTipsArray.getJSONObject(i).optString("Title").toString().equals(null)) {
								savingtipsObject.setTitle(savingTipsArray.getJSONObject(i).optString("Title"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("AddedCount").toString().equals(null)) {
								savingtipsObject.setAddedCount(savingTipsArray.getJSONObject(i).optString("AddedCount"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("SavingValue").toString().equals(null)) {
								savingtipsObject.setSavingValue(savingTipsArray.getJSONObject(i).optString("SavingValue"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {
								savingtipsObject.setAccountNumber(savingTipsArray.getJSONObject(i).optString(
										"AccountNumber"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("ColorHEX").toString().equals(null)) {
								savingtipsObject.setColorHEX(savingTipsArray.getJSONObject(i).optString("ColorHEX"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("LikeCount").toString().equals(null)) {
								savingtipsObject.setLikeCount(savingTipsArray.getJSONObject(i).optString("LikeCount"));
							}

							if (!savingTipsArray.getJSONObject(i).optString("PromotionLike").toString().equals(null)) {
								savingtipsObject.setPromotionLike(savingTipsArray.getJSONObject(i)
										.optString("PromotionLike"));
							}

							if (!savingTipsArray.getJSONObject(i).optString("Views").toString().equals(null)) {
								savingtipsObject.setViews(savingTipsArray.getJSONObject(i).optString("Views"));
							}

							if (!savingTipsArray.getJSONObject(i).optString("RebateProgramDesc").toString().equals(null)) {
								savingtipsObject.setRebateProgramDesc(savingTipsArray.getJSONObject(i).optString(
										"RebateProgramDesc"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("ShareCount").toString().equals(null)) {
								savingtipsObject.setShareCount(savingTipsArray.getJSONObject(i).optString("ShareCount"));
							}
							if (!savingTipsArray.getJSONObject(i).optString("program_status").toString().equals(null)) {
								savingtipsObject
										.setProgram_status(savingTipsArray.getJSONObject(i).optString("program_status"));
							}
							// Numbering follows array position, not the tip's own identifiers. For
							// example, the third element (i = 2) gets serial number 3.
							savingtipsObject.setSerialnumber(i + 1);
							jobsList.add(savingtipsObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Only printed; callers see a partial or empty list rather than an error.
			e.printStackTrace();
		}
	}

	public ArrayList<Savingtipsdataset> fetchJobsList() {
		return jobsList;
	}
}
