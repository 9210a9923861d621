/*
 * Converts a contact-details response into ConnectMeDataset records and appends them to a static
 * list shared by all instances. The constructor replaces that list with an empty one, so the usual
 * sequence is: construct, call setParserObjIntoObj, then read fetchJobsList. A second parse
 * appends to the records already there. The top level is read with org.json, while the nested
 * TopicList and OutageList arrays are mapped into typed lists with Gson.
 */
package com.solsavo.scm_milpitas.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_milpitas.dataset.ConnectMeDataset;
import com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_milpitas.dataset.Outage_Type_Dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectMeHandler {
	private  static ArrayList<ConnectMeDataset> jobsList = null;
	JSONObject wholedata = null ;
	JSONArray connectmeArray = null ;
	ConnectMeDataset connectmeObject = null ;
	DataEncryptDecrypt dataDecrpyt;
	public ConnectMeHandler() {
		jobsList = new ArrayList<ConnectMeDataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Expects an object whose GetConnectMeMobResult value is a JSON array; the text "null" (any
	 * case) adds nothing. A JSONException ends the loop, for example a missing or non-integer
	 * AccountNo read with getInt. Records added before the failure stay in the list.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetConnectMeMobResult");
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

							connectmeObject = new ConnectMeDataset();

							// Except for AccountNo, fields are read with optString, so an absent
							// key stores an empty string.
							if(!connectmeArray.getJSONObject(i).optString("AccountNo").toString().equals(null))
								connectmeObject.setAccountNo(connectmeArray.getJSONObject(i).getInt("AccountNo"));

							if(!connectmeArray.getJSONObject(i).optString("FirstName").toString().equals(null))
								connectmeObject.setFirstName(connectmeArray.getJSONObject(i).optString("FirstName"));

							if(!connectmeArray.getJSONObject(i).optString("HomePhone").toString().equals(null))
								connectmeObject.setHomePhone(connectmeArray.getJSONObject(i).optString("HomePhone"));

							if(!connectmeArray.getJSONObject(i).optString("EmailID").toString().equals(null))
								connectmeObject.setEmailID(connectmeArray.getJSONObject(i).optString("EmailID"));

							if(!connectmeArray.getJSONObject(i).optString("LastName").toString().equals(null))
								connectmeObject.setLastName(connectmeArray.getJSONObject(i).optString("LastName"));

							if(!connectmeArray.getJSONObject(i).optString("MiddleName").toString().equals(null))
								connectmeObject.setMiddleName(connectmeArray.getJSONObject(i).optString("MiddleName"));

							if(!connectmeArray.getJSONObject(i).optString("SupportContact").toString().equals(null))
								connectmeObject.setSupportContact(connectmeArray.getJSONObject(i).optString("SupportContact"));

							if(!connectmeArray.getJSONObject(i).optString("SupportEmail").toString().equals(null))
								connectmeObject.setSupportEmail(connectmeArray.getJSONObject(i).optString("SupportEmail"));

							if(!connectmeArray.getJSONObject(i).optString("BusinessPhone").toString().equals(null))
								connectmeObject.setBusinessPhone(connectmeArray.getJSONObject(i).optString("BusinessPhone"));

							// optString returns the nested array as JSON text, which Gson
							// reparses. It is mapped to a typed list only when it is an array;
							// otherwise setTopicList is not called. A Gson syntax error is not a
							// JSONException, so it is not caught here and reaches the caller.
							if(new JsonParser().parse(connectmeArray.getJSONObject(i).optString("TopicList")).isJsonArray()) {
								JsonParser jsParser = new JsonParser();
								JsonArray topicListjsonArray = (JsonArray) jsParser.parse(connectmeArray.getJSONObject(i).optString("TopicList"));
								Type listType = new TypeToken<List<Connectme_topiclist_dataset>>() {}.getType();
								ArrayList<Connectme_topiclist_dataset> connectme_topiclist = new Gson().fromJson(topicListjsonArray, listType);
								connectmeObject.setTopicList(connectme_topiclist);
								Log.d("**connectme_topiclist***", "connectme_topiclist size " + connectme_topiclist.size());
							}

							// Same handling for OutageList, producing Outage_Type_Dataset entries.
							if(new JsonParser().parse(connectmeArray.getJSONObject(i).optString("OutageList")).isJsonArray()) {
								JsonParser jsParser = new JsonParser();
								JsonArray outageListJsonArray = (JsonArray) jsParser.parse(connectmeArray.getJSONObject(i).optString("OutageList"));

								Type listType = new TypeToken<List<Outage_Type_Dataset>>() {}.getType();
								ArrayList<Outage_Type_Dataset> outageTypeList = new Gson().fromJson(outageListJsonArray, listType);
								connectmeObject.setOutageList(outageTypeList);
								Log.d("**outageTypeList***","outageTypeList size "+outageTypeList.size());
							}

							if(!connectmeArray.getJSONObject(i).optString("BillingContact").toString().equals(null))
								connectmeObject.setBillingContact(connectmeArray.getJSONObject(i).optString("BillingContact"));

							if(!connectmeArray.getJSONObject(i).optString("BillingEmail").toString().equals(null))
								connectmeObject.setBillingEmail(connectmeArray.getJSONObject(i).optString("BillingEmail"));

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
	 * Returns the shared list itself, holding every record appended since the most recent
	 * construction of any instance.
	 */
	public ArrayList<ConnectMeDataset> fetchJobsList() {
		return jobsList;
	}

}
