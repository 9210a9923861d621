/*
 * Parses the GetServiceRequestMobResult array of a service response into ServiceRequestdataset
 * records and gathers holiday dates into a separate string list. For each record, the nested
 * ReasonList is mapped with Gson into Service_reason_detail_dataset objects. Both lists are static
 * and are reset by the constructor. The records are returned from setParserObjIntoObj, and both
 * lists can later be read through the static fetch methods without an instance.
 */
package com.solsavo.scm_milpitas.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.dataset.Service_reason_detail_dataset;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequestparser {
	private static ArrayList<ServiceRequestdataset> jobsList = null;
	private static ArrayList<String> holidayList = null;
	/**
	 * Instance field: within one call it ends up holding the HolidayList of the last record that
	 * had one. Only that array is turned into dates.
	 */
	private JSONArray holidayArray = null;

	public ServiceRequestparser() {
		holidayList = new ArrayList<String>();
		jobsList = new ArrayList<ServiceRequestdataset>();
	}

	public ArrayList<ServiceRequestdataset> setParserObjIntoObj(String p_string) {
		try {
			JSONObject wholedata = new JSONObject(p_string);
			// An absent key gives an empty string, which passes the "null" test but fails to parse
			// as an array and is caught below.
			String getServiceRequestMobResult = wholedata.optString("GetServiceRequestMobResult");
			if (!getServiceRequestMobResult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult : " + getServiceRequestMobResult);

				JSONArray jsonArrayServiceRequest = new JSONArray(getServiceRequestMobResult);
				if (jsonArrayServiceRequest != null && jsonArrayServiceRequest.length() > 0) {
					for (int i = 0; i < jsonArrayServiceRequest.length(); i++) {

						ServiceRequestdataset servicerequestObject = new ServiceRequestdataset();
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("AccountNumber").toString()
								.equals(null)) {
							servicerequestObject.setAccountNumber(jsonArrayServiceRequest.getJSONObject(i).optString(
									"AccountNumber"));
						}
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("FirstName").toString().equals(null)) {
							servicerequestObject.setFirstName(jsonArrayServiceRequest.getJSONObject(i).optString(
									"FirstName"));
						}
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("HomePhone").toString().equals(null)) {
							servicerequestObject.setHomePhone(jsonArrayServiceRequest.getJSONObject(i).optString(
									"HomePhone"));
						}
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("BusinessPhone").toString()
								.equals(null)) {
							servicerequestObject.setBusinessPhone(jsonArrayServiceRequest.getJSONObject(i).optString(
									"BusinessPhone"));
						}
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("LastName").toString().equals(null)) {
							servicerequestObject.setLastName(jsonArrayServiceRequest.getJSONObject(i).optString(
									"LastName"));
						}
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("MiddleName").toString().equals(null)) {
							servicerequestObject.setMiddleName(jsonArrayServiceRequest.getJSONObject(i).optString(
									"MiddleName"));
						}
						// optString turns a nested array into its JSON text, which Gson then
						// parses again.
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("ReasonList").toString().equals(null)) {

							JsonParser jsParser = new JsonParser();
							JsonElement topicListElement = jsParser.parse(jsonArrayServiceRequest
									.getJSONObject(i).optString("ReasonList"));
							// A value that does not parse as a JSON array leaves the topic list
							// unset. Malformed text makes Gson throw an unchecked exception that
							// the JSONException handler does not catch.
							if (topicListElement.isJsonArray()) {
							JsonArray topicListjsonArray = topicListElement.getAsJsonArray();
							Type listType = new TypeToken<List<Service_reason_detail_dataset>>() {
							}.getType();

							// The TypeToken keeps the element type at run time so Gson can build
							// Service_reason_detail_dataset objects by matching JSON member names
							// to fields.
							ArrayList<Service_reason_detail_dataset> service_topiclist = new Gson().fromJson(
									topicListjsonArray, listType);
							servicerequestObject.setTopicList(service_topiclist);
							}
						}
						if (!jsonArrayServiceRequest.getJSONObject(i).optString("EmailId").toString().equals(null)) {
							servicerequestObject
									.setEmailId(jsonArrayServiceRequest.getJSONObject(i).optString("EmailId"));
						}

						if (!jsonArrayServiceRequest.getJSONObject(i).optString("RequestDate").toString().equals(null)) {
							servicerequestObject.setRequestDate(jsonArrayServiceRequest.getJSONObject(i).optString(
									"RequestDate"));
						}

						if (!jsonArrayServiceRequest.getJSONObject(i).optString("RequestTime").toString().equals(null)) {
							servicerequestObject.setRequestTime(jsonArrayServiceRequest.getJSONObject(i).optString(
									"RequestTime"));
						}
						jobsList.add(servicerequestObject);
						setJobsList(jobsList);
						if (jsonArrayServiceRequest.getJSONObject(i).optJSONArray("HolidayList") != null) {
							// Only a value that is an array is taken; any other value is skipped.
							holidayArray = jsonArrayServiceRequest.getJSONObject(i).getJSONArray("HolidayList");
						}

					}
				}
				// Holiday dates are read once, after all records, from whichever HolidayList was
				// seen last. For example, if records 1 and 3 carry lists, only record 3's dates
				// are added.
				if (holidayArray != null && holidayArray.length() > 0) {

					for (int i = 0; i < holidayArray.length(); i++) {
						if (!holidayArray.getJSONObject(i).optString("HolidayDate").toString().equals(null)) {

							// An entry lacking HolidayDate still adds an empty string; an entry
							// that is not an object throws and stops the loop.
							String holidaydate = holidayArray.getJSONObject(i).optString("HolidayDate");

							holidayList.add(holidaydate);
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the same static list that fetchJobsList exposes, so the caller and later static
		// readers share one object.
		return jobsList;
	}

	public static void setJobsList(ArrayList<ServiceRequestdataset> jobsList) {
		ServiceRequestparser.jobsList = jobsList;
	}

	public static ArrayList<ServiceRequestdataset> fetchJobsList() {
		return jobsList;
	}

	/**
	 * Holds dates from every parse since the last constructor call; parsing twice on one instance
	 * appends to the same list.
	 */
	public static ArrayList<String> fetchHolidayList() {
		return holidayList;
	}

}
