/*
 * Converts a demand-response program response into Connectme_Demand_response_dataset records. They
 * are appended to a static list shared by all instances, which the constructor resets to empty.
 * The usual sequence is: construct the handler, call setParserObjIntoObj, then read fetchJobsList.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connectme_Demandresponse_handler {
	private  static ArrayList<Connectme_Demand_response_dataset> jobsList = null;
	JSONObject wholedata = null ;
	JSONArray connectmeArray = null ;
	Connectme_Demand_response_dataset connectmeObject = null ;
	DataEncryptDecrypt dataDecrpyt;
	public Connectme_Demandresponse_handler() {
		jobsList = new ArrayList<Connectme_Demand_response_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Expects an object whose GetDRProgramMobResult value is a JSON array, giving one record per
	 * element; the text "null" (any case) adds nothing. A JSONException, such as a result that is
	 * not an array or an element that is not an object, ends the loop and keeps the records
	 * already added.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetDRProgramMobResult");
			if(!wholeresult.equalsIgnoreCase("null")){
				try {
					System.out.println("wholeresult : "+ wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}

				if(!wholeresult.equalsIgnoreCase("null")){
					JSONArray connectmeArray = new JSONArray(wholeresult);

					if(connectmeArray != null && connectmeArray.length()>0) {
						for(int i=0;i<connectmeArray.length();i++){

							connectmeObject = new Connectme_Demand_response_dataset();

							// Every field is copied with optString, so a missing key becomes an
							// empty string and no element is skipped.
							if(!connectmeArray.getJSONObject(i).optString("Description").toString().equals(null))
								connectmeObject.setDescription(connectmeArray.getJSONObject(i).optString("Description"));

							if(!connectmeArray.getJSONObject(i).optString("PromotionDisclaimer").toString().equals(null))
								connectmeObject.setPromotionDisclaimer(connectmeArray.getJSONObject(i).optString("PromotionDisclaimer"));

							if(!connectmeArray.getJSONObject(i).optString("Title").toString().equals(null))
								connectmeObject.setTitle(connectmeArray.getJSONObject(i).optString("Title"));

							if(!connectmeArray.getJSONObject(i).optString("City").toString().equals(null))
								connectmeObject.setCity(connectmeArray.getJSONObject(i).optString("City"));

							if(!connectmeArray.getJSONObject(i).optString("ContactName").toString().equals(null))
								connectmeObject.setContactName(connectmeArray.getJSONObject(i).optString("ContactName"));

							if(!connectmeArray.getJSONObject(i).optString("EmailId").toString().equals(null))
								connectmeObject.setEmailId(connectmeArray.getJSONObject(i).optString("EmailId"));

							if(!connectmeArray.getJSONObject(i).optString("MailingAddress").toString().equals(null))
								connectmeObject.setMailingAddress(connectmeArray.getJSONObject(i).optString("MailingAddress"));

							if(!connectmeArray.getJSONObject(i).optString("Phone").toString().equals(null))
								connectmeObject.setPhone(connectmeArray.getJSONObject(i).optString("Phone"));

							if(!connectmeArray.getJSONObject(i).optString("State").toString().equals(null))
								connectmeObject.setState(connectmeArray.getJSONObject(i).optString("State"));

							if(!connectmeArray.getJSONObject(i).optString("Zip").toString().equals(null))
								connectmeObject.setZip(connectmeArray.getJSONObject(i).optString("Zip"));

							jobsList.add(connectmeObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared list itself, including records from every parse since the last
	 * construction.
	 */
	public ArrayList<Connectme_Demand_response_dataset> fetchJobsList() {
		return jobsList;
	}

}
