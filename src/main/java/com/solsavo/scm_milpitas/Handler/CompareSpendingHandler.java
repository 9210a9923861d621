/*
 * Turns a spending-comparison response into four lists of CompareSpendingDataSet records. The
 * response is a JSON array whose first object may hold the arrays Node1 to Node4. The lists live
 * in static fields, so every instance reads the result of the most recent parse.
 * setParserObjIntoObjNew must run before the fetch methods. It clears all four lists first and
 * creates a list only for a node that is present, so a fetch returns null for a missing node, a
 * "null" response, a status of 0 or a failure before that node was reached.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.CompareSpendingDataSet;
import com.solsavo.scm_milpitas.dataset.CompareStatusDataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompareSpendingHandler {
	/**
	 * Static, so the four result lists are shared by all instances and replaced on each parse.
	 */
	private  static ArrayList<CompareSpendingDataSet> currentList = null;
	private  static ArrayList<CompareSpendingDataSet> previousList = null;
	private  static ArrayList<CompareSpendingDataSet> utilityList = null;
	private  static ArrayList<CompareSpendingDataSet> zipList = null;
	private static ArrayList<CompareStatusDataset> status = null;
	/**
	 * Record being filled; it is replaced with a fresh object for each array element, so no two
	 * list entries share a record.
	 */
	CompareSpendingDataSet csobject = null;
	JSONArray currentarray = null;
	JSONArray previousarray = null;
	JSONArray utilityarray = null;
	JSONArray ziparray = null;
	JSONArray statusArray = null ;
	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

	public CompareSpendingHandler() {
		csobject = new CompareSpendingDataSet();
	}

	/**
	 * Picks up all four node arrays first and only then builds records, so the status check in
	 * between can discard everything. Any exception, such as a node whose value is not an array,
	 * is caught and printed. Lists created before the failure stay non-null but may be empty or
	 * only partly filled.
	 */
	public void setParserObjIntoObjNew(String wholeresult) {
		try{
			// Reset so that results from an earlier call never outlive a call that lacks a node or
			// fails.
			currentList = null;
			previousList = null;
			utilityList = null;
			zipList = null;
			currentarray = null;
			previousarray = null;
			utilityarray = null;
			ziparray = null;

				if(!wholeresult.equalsIgnoreCase("null")){
					JSONArray CSDataArray = new JSONArray(wholeresult);
					// optString gives "" for an absent key, which passes the first test, so has()
					// is what skips a missing node; a value whose text is "null" is skipped as
					// well. The list is created before any record is parsed, so a present but
					// empty array yields an empty, non-null list.
					if (!CSDataArray.getJSONObject(0).optString("Node1").equalsIgnoreCase("null") && CSDataArray.getJSONObject(0).has("Node1")) {
						currentList = new ArrayList<>();
						currentarray = CSDataArray.getJSONObject(0).getJSONArray("Node1");
					}
					if (!CSDataArray.getJSONObject(0).optString("Node2").equalsIgnoreCase("null") && CSDataArray.getJSONObject(0).has("Node2")) {
						previousList = new ArrayList<>();
						previousarray = CSDataArray.getJSONObject(0).getJSONArray("Node2");
					}
					if (!CSDataArray.getJSONObject(0).optString("Node3").equalsIgnoreCase("null") && CSDataArray.getJSONObject(0).has("Node3")) {
						utilityList = new ArrayList<>();
						utilityarray = CSDataArray.getJSONObject(0).getJSONArray("Node3");
					}
					if (!CSDataArray.getJSONObject(0).optString("Node4").equalsIgnoreCase("null") && CSDataArray.getJSONObject(0).has("Node4")) {
						zipList = new ArrayList<>();
						ziparray = CSDataArray.getJSONObject(0).getJSONArray("Node4");
					}

					// Only the first status object is read. Status defaults to 5 when the key is
					// absent or unreadable, and only 0 clears the lists and returns before any
					// record is built.
					if(statusArray!=null){
						JSONObject jsonObject = statusArray.getJSONObject(0);
						int Status = 5;
						try {
							if (jsonObject.has("Status")) {
								Status = jsonObject.getInt("Status");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						String Message = jsonObject.optString("Message");
						 if (Status == 0) {
							currentList = null;
							previousList = null;
							utilityList = null;
							zipList = null;
							return;
						}

					}

					// Each element becomes one record. Type, MOD, YOD and Consumed are set only
					// when the key exists and its text is not "null"; otherwise their setters are
					// not called.
					if(currentarray!=null){
						for (int q = 0; q < currentarray.length(); q++) {
							csobject = new CompareSpendingDataSet();
							JSONObject jsonObject = currentarray.getJSONObject(q);
							if(jsonObject.has("Type") && !jsonObject.optString("Type").toString().equals("null")){
								csobject.setType(jsonObject.optString("Type"));
							}
							if(jsonObject.has("MOD") && !jsonObject.optString("MOD").toString().equals("null")){
							                    csobject.setMOD(jsonObject.optString("MOD"));
							}
							if(jsonObject.has("YOD") &&  !jsonObject.optString("YOD").toString().equals("null")){
								csobject.setYOD(jsonObject.optString("YOD"));
							}
							if(jsonObject.has("Consumed") && !jsonObject.optString("Consumed").toString().equals("null")){
								csobject.setConsumed(jsonObject.optString("Consumed"));
							}
							// There is no has() check here: an absent AllocationValue makes
							// optString return "", which is not "null", so the record is given an
							// empty string.
							if(!jsonObject.optString("AllocationValue").toString().equals("null")){
								csobject.setAllocationValue(jsonObject.optString("AllocationValue"));
							}
							currentList.add(csobject);
						}
					}


					if(previousarray!=null){
						for (int q = 0; q < previousarray.length(); q++) {
							csobject = new CompareSpendingDataSet();
							JSONObject jsonObject = previousarray.getJSONObject(q);
							if(jsonObject.has("Type") && !jsonObject.optString("Type").toString().equals("null")){
								csobject.setType(jsonObject.optString("Type"));
							}
							if(jsonObject.has("MOD") && !jsonObject.optString("MOD").toString().equals("null")){
							                    csobject.setMOD(jsonObject.optString("MOD"));
							}
							if((jsonObject.has("YOD")) && !jsonObject.optString("YOD").toString().equals("null")){
								csobject.setYOD(jsonObject.optString("YOD"));
							}
							if(jsonObject.has("Consumed") &&  !jsonObject.optString("Consumed").toString().equals("null")){
								csobject.setConsumed(jsonObject.optString("Consumed"));
							}
							if(!jsonObject.optString("AllocationValue").toString().equals("null")){
								csobject.setAllocationValue(jsonObject.optString("AllocationValue"));
							}
							previousList.add(csobject);
						}
					}


					if(utilityarray!=null){
						for (int q = 0; q < utilityarray.length(); q++) {
							csobject = new CompareSpendingDataSet();
							JSONObject jsonObject = utilityarray.getJSONObject(q);
							if(jsonObject.has("Type") &&  !jsonObject.optString("Type").toString().equals("null")){
								csobject.setType(jsonObject.optString("Type"));
							}
							if(jsonObject.has("MOD") && !jsonObject.optString("MOD").toString().equals("null")){
							                    csobject.setMOD(jsonObject.optString("MOD"));
							}
							if((jsonObject.has("YOD")) && !jsonObject.optString("YOD").toString().equals("null")){
								csobject.setYOD(jsonObject.optString("YOD"));
							}
							if(jsonObject.has("Consumed") && !jsonObject.optString("Consumed").toString().equals("null")){
								csobject.setConsumed(jsonObject.optString("Consumed"));
							}
							if(!jsonObject.optString("AllocationValue").toString().equals("null")){
									csobject.setAllocationValue(jsonObject.optString("AllocationValue"));
								}

							utilityList.add(csobject);
						}
					}


					if(ziparray!=null){
						for (int q = 0; q < ziparray.length(); q++) {
							csobject = new CompareSpendingDataSet();
							JSONObject jsonObject = ziparray.getJSONObject(q);
							if((jsonObject.has("Type")) && !jsonObject.optString("Type").toString().equals("null")){
								csobject.setType(jsonObject.optString("Type"));
							}
							if(jsonObject.has("MOD") && !jsonObject.optString("MOD").toString().equals("null")){
							                    csobject.setMOD(jsonObject.optString("MOD"));
							}
							if((jsonObject.has("YOD")) && !jsonObject.optString("YOD").toString().equals("null")){
								csobject.setYOD(jsonObject.optString("YOD"));
							}
							if(jsonObject.has("Consumed") && !jsonObject.optString("Consumed").toString().equals("null")){
								csobject.setConsumed(jsonObject.optString("Consumed"));
							}
							if(!jsonObject.optString("AllocationValue").toString().equals("null")){
								csobject.setAllocationValue(jsonObject.optString("AllocationValue"));
							}
							zipList.add(csobject);
						}
					}


				}

		}
		catch (Exception e) {
			e.printStackTrace();
		}


	}
	/**
	 * Returns the shared list itself, so a change made by one caller is seen by all; null when
	 * Node1 was not loaded. The three getters below behave the same for Node2, Node3 and Node4.
	 */
	public ArrayList<CompareSpendingDataSet> fetchcurrentdata() {
		return currentList;
	}
	public ArrayList<CompareSpendingDataSet> fetchpreviousdata() {
		return previousList;
	}
	public ArrayList<CompareSpendingDataSet> fetchutilitydata() {
		return utilityList;
	}
	public ArrayList<CompareSpendingDataSet> fetchzipdata() {
		return zipList;
	}

}
