package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses energy-efficiency tips into Savingtipsdataset rows.
 */
public class SavingTipshandler {
	/**
	 * Static, so all handlers share one list, and each new handler replaces it for every instance.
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
			String wholeresult = wholedata.optString("GetEnergyEfficiencyMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					// The result is JSON text holding an array. An empty or missing result throws
					// JSONException and no tips are added.
					JSONArray myaccountArray = new JSONArray(wholeresult);
					if (myaccountArray != null && myaccountArray.length() > 0) {
						for (int i = 0; i < myaccountArray.length(); i++) {
							savingtipsObject = new Savingtipsdataset();
							// Every field is kept as a string, counts such as LikeCount and Views
							// included. Missing keys become empty strings through optString.
							if (!myaccountArray.getJSONObject(i).optString("CategoryName").toString().equals(null)) {
								savingtipsObject.setCategoryName(myaccountArray.getJSONObject(i).optString(
										"CategoryName"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Description").toString().equals(null)) {
								savingtipsObject.setDescription(myaccountArray.getJSONObject(i).optString("Description"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ImageUrl").toString().equals(null)) {
								savingtipsObject.setImageUrl(myaccountArray.getJSONObject(i).optString("ImageUrl"));
							}

							if (!myaccountArray.getJSONObject(i).optString("PromotionId").toString().equals(null)) {
								savingtipsObject.setPromotionId(myaccountArray.getJSONObject(i).optString("PromotionId"));

							}
							if (!myaccountArray.getJSONObject(i).optString("Title").toString().equals(null)) {
								savingtipsObject.setTitle(myaccountArray.getJSONObject(i).optString("Title"));
							}
							if (!myaccountArray.getJSONObject(i).optString("AddedCount").toString().equals(null)) {
								savingtipsObject.setAddedCount(myaccountArray.getJSONObject(i).optString("AddedCount"));
							}
							if (!myaccountArray.getJSONObject(i).optString("SavingValue").toString().equals(null)) {
								savingtipsObject.setSavingValue(myaccountArray.getJSONObject(i).optString("SavingValue"));
							}
							if (!myaccountArray.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {
								savingtipsObject.setAccountNumber(myaccountArray.getJSONObject(i).optString(
										"AccountNumber"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ColorHEX").toString().equals(null)) {
								savingtipsObject.setColorHEX(myaccountArray.getJSONObject(i).optString("ColorHEX"));
							}
							if (!myaccountArray.getJSONObject(i).optString("LikeCount").toString().equals(null)) {
								savingtipsObject.setLikeCount(myaccountArray.getJSONObject(i).optString("LikeCount"));
							}

							if (!myaccountArray.getJSONObject(i).optString("PromotionLike").toString().equals(null)) {
								savingtipsObject.setPromotionLike(myaccountArray.getJSONObject(i)
										.optString("PromotionLike"));
							}

							if (!myaccountArray.getJSONObject(i).optString("Views").toString().equals(null)) {
								savingtipsObject.setViews(myaccountArray.getJSONObject(i).optString("Views"));
							}

							if (!myaccountArray.getJSONObject(i).optString("RebateProgramDesc").toString().equals(null)) {
								savingtipsObject.setRebateProgramDesc(myaccountArray.getJSONObject(i).optString(
										"RebateProgramDesc"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ShareCount").toString().equals(null)) {
								savingtipsObject.setShareCount(myaccountArray.getJSONObject(i).optString("ShareCount"));
							}
							if (!myaccountArray.getJSONObject(i).optString("program_status").toString().equals(null)) {
								savingtipsObject
										.setProgram_status(myaccountArray.getJSONObject(i).optString("program_status"));
							}
							// Serial numbers are 1-based positions in this response: the first tip
							// gets 1, the tenth gets 10. They restart at 1 on each call while rows
							// are appended to the shared list, so a second parse repeats numbers.
							savingtipsObject.setSerialnumber(i + 1);
							jobsList.add(savingtipsObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live shared list, not a copy.
	 */
	public ArrayList<Savingtipsdataset> fetchJobsList() {
		return jobsList;
	}
}
