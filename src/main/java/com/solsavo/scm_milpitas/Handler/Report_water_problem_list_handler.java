/*
 * Turns the GetSetConnectMeTopicMobResult field of a service response into a list of
 * Problem_list_dataset entries, one per topic, in response order. A caller constructs the handler,
 * passes the raw text to setParserObjIntoObj, then reads the entries with fetchJobsList. The list
 * is static, so every instance shares it, and a new handler starts it empty.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Problem_list_dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_water_problem_list_handler {

	private static ArrayList<Problem_list_dataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray problem_list_array = null;
	Problem_list_dataset problem_list_object = null;
	DataEncryptDecrypt dataDecrpyt;

	public Report_water_problem_list_handler() {

		jobsList = new ArrayList<Problem_list_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	@SuppressWarnings("static-access")
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetSetConnectMeTopicMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					// Here the result decodes to an object rather than an array, and the entries
					// sit in its TopicList member. If TopicList is missing or is not an array,
					// optJSONArray gives null and the list stays empty.
					JSONObject problemObject = new JSONObject(wholeresult);
					JSONArray problemListArray = problemObject.optJSONArray("TopicList");
					if (problemListArray != null && problemListArray.length() > 0) {
						for (int i = 0; i < problemListArray.length(); i++) {
							problem_list_object = new Problem_list_dataset();

							if (!problemListArray.getJSONObject(i).optString("TopicId").toString().equals(null)) {
								problem_list_object.setTopicId(problemListArray.getJSONObject(i).optString("TopicId"));
							}
							if (!problemListArray.getJSONObject(i).optString("TopicName").toString().equals(null)) {
								problem_list_object.setTopicName(problemListArray.getJSONObject(i).optString("TopicName"));
							}
							if (!problemListArray.getJSONObject(i).optString("ImageUrl").toString().equals(null)) {
								problem_list_object.setImageUrl(problemListArray.getJSONObject(i).optString("ImageUrl"));
							}
							// An element that is not an object makes getJSONObject throw, ending
							// the loop; entries already added remain.
							jobsList.add(problem_list_object);
						}
					}

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	public ArrayList<Problem_list_dataset> fetchJobsList() {
		return jobsList;
	}

}
