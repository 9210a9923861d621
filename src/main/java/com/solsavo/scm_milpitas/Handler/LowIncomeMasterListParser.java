/*
 * Turns one JSON response text into five lists of low-income master records: utility providers,
 * household sizes, occupancy types, monthly energy bill ranges and income ranges. Callers build a
 * parser, pass the raw text to setParserObjIntoObj, then read the lists through the getters. The
 * getters return the same list objects, so a later parse shows up in lists already handed out.
 * Each entry of the result array also overwrites two static default identifiers shared by every
 * instance. A JSON error stops parsing and is printed, and whatever was already added stays in
 * place.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_OccupancyType_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_UtilityProvider_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LowIncomeMasterListParser {

	/**
	 * Holds the top-level object of the most recent parse; it is only read inside
	 * setParserObjIntoObj.
	 */
	JSONObject wholedata = null;
	/**
	 * With two master entries whose defaults hold HouseHoldId "2" then "4", this ends as "4"; it
	 * stays empty text until a parse reaches a DefaultHousehold object.
	 */
	public static String defaulthouseId = "";
	public static String defaultbillId = "";

	/**
	 * Scratch references: each loop iteration assigns a fresh dataset object here before adding it
	 * to its list, so after parsing they point at the last record built.
	 */
	LowIncome_IncomeRange_Dataset lowIncome_incomeRange_dataset = null;
	LowIncome_OccupancyType_Dataset lowIncome_occupancyType_dataset = null;
	LowIncome_UtilityProvider_Dataset lowIncome_utilityProvider_dataset = null;
	LowIncome_HouseHoldSize_Dataset lowIncome_houseHoldSize_dataset = null;
	LowIncome_MonthlyBills_Dataset lowIncome_monthlyBills_dataset = null;

	/**
	 * Created empty by the constructor and only ever appended to; nothing here clears them, so a
	 * second call with the same text doubles every list.
	 */
	public ArrayList<LowIncome_UtilityProvider_Dataset> utilityList = null;
	public ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldsList = null;
	public ArrayList<LowIncome_OccupancyType_Dataset> occupancyList = null;
	public ArrayList<LowIncome_IncomeRange_Dataset> incomeList = null;
	public ArrayList<LowIncome_MonthlyBills_Dataset> billsList = null;

	public LowIncomeMasterListParser() {

		utilityList = new ArrayList<LowIncome_UtilityProvider_Dataset>();
		houseHoldsList = new ArrayList<LowIncome_HouseHoldSize_Dataset>();
		occupancyList = new ArrayList<LowIncome_OccupancyType_Dataset>();
		incomeList = new ArrayList<LowIncome_IncomeRange_Dataset>();
		billsList = new ArrayList<LowIncome_MonthlyBills_Dataset>();

	}

	/**
	 * Walks every entry of the master array in order and, for each, reads the default household,
	 * then the utility, household size, occupancy, bill and income arrays, appending one dataset
	 * per element. Lists from all entries are merged: with two entries holding 2 and 3 providers,
	 * utilityList grows by 5.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			// The result is itself JSON text inside a string field and is parsed again below; if
			// the key is missing optString gives empty text, which makes the JSONArray constructor
			// throw and ends the parse.
			String wholeresult = wholedata.optString("GetAllMastersMobResult");
			// Skips everything when the service returned the literal text null, leaving the lists
			// unchanged.
			if (!(wholeresult.equalsIgnoreCase("null"))) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!(wholeresult.equalsIgnoreCase("null"))) {

					JSONArray masterArray = new JSONArray(wholeresult);

					// An empty array adds nothing and keeps the previous static defaults.
					if (null != masterArray && 0 < masterArray.length()) {
						for (int i = 0; i < masterArray.length(); ++i) {

							// Also nested JSON text; if the key is absent the empty string fails
							// to parse and the JSONException aborts the whole method before this
							// entry's lists are read.
							String defaulthousehold = masterArray.getJSONObject(i).optString("DefaultHousehold");
							JSONObject defaultJsonObject = new JSONObject(defaulthousehold);
							defaultbillId = defaultJsonObject.optString("BillId");
							defaulthouseId = defaultJsonObject.optString("HouseHoldId");

							String utility = masterArray.getJSONObject(i).optString("oUtilityProviders");
							JSONArray utilityArray = new JSONArray(utility);
							// Within an entry the five arrays are processed in a fixed order, so a
							// failure in a later array keeps the records already added from
							// earlier ones.
							for (int j = 0; j < utilityArray.length(); j++) {
								lowIncome_utilityProvider_dataset = new LowIncome_UtilityProvider_Dataset();
								if (!(utilityArray.getJSONObject(j).optString("UtilityProviderName").toString().equals(null))) {
									lowIncome_utilityProvider_dataset.setUtilityProviderName(utilityArray.getJSONObject(j).optString("UtilityProviderName"));
								}
								if (!(utilityArray.getJSONObject(j).optString("ID").toString().equals(null))) {
									lowIncome_utilityProvider_dataset.setID(utilityArray.getJSONObject(j).optString("ID"));
								}
								utilityList.add(lowIncome_utilityProvider_dataset);
							}

							String households = masterArray.getJSONObject(i).optString("oHouseHoldSizeList");
							JSONArray houseArray = new JSONArray(households);
							if (houseArray != null) {
								for (int k = 0; k < houseArray.length(); ++k) {
									lowIncome_houseHoldSize_dataset = new LowIncome_HouseHoldSize_Dataset();
									if (!(houseArray.getJSONObject(k).optString("HouseholdSize").toString().equals(null))) {
										lowIncome_houseHoldSize_dataset.setHouseholdSize(houseArray.getJSONObject(k).optString("HouseholdSize"));
									}
									if (!(houseArray.getJSONObject(k).optString("ID").toString().equals(null))) {
										lowIncome_houseHoldSize_dataset.setID(houseArray.getJSONObject(k).optString("ID"));
									}

									houseHoldsList.add(lowIncome_houseHoldSize_dataset);

								}
							}

							String occupancy = masterArray.getJSONObject(i).optString("oOccupancyList");
							JSONArray occupancyArray = new JSONArray(occupancy);
							if (occupancyArray != null) {
								for (int l = 0; l < occupancyArray.length(); ++l) {
									lowIncome_occupancyType_dataset = new LowIncome_OccupancyType_Dataset();
									if (!(occupancyArray.getJSONObject(l).optString("OccupancyType").toString().equals(null))) {
										lowIncome_occupancyType_dataset.setOccupancyType((occupancyArray.getJSONObject(l).optString("OccupancyType")));
									}
									if (!(occupancyArray.getJSONObject(l).optString("ID").toString().equals(null))) {
										lowIncome_occupancyType_dataset.setID(occupancyArray.getJSONObject(l).optString("ID"));
									}

									occupancyList.add(lowIncome_occupancyType_dataset);

								}

							}

							String bills = masterArray.getJSONObject(i).optString("oMonthlyEnergyBills");
							JSONArray billsArray = new JSONArray(bills);
							if (billsArray != null) {
								for (int m = 0; m < billsArray.length(); ++m) {
									lowIncome_monthlyBills_dataset = new LowIncome_MonthlyBills_Dataset();
									if (!(billsArray.getJSONObject(m).optString("TypicalMonthlyEnergyBills").toString().equals(null))) {
										lowIncome_monthlyBills_dataset.setTypicalMonthlyEnergyBills(billsArray.getJSONObject(m).optString("TypicalMonthlyEnergyBills"));
									}
									if (!(billsArray.getJSONObject(m).optString("ID").toString().equals(null))) {
										lowIncome_monthlyBills_dataset.setID(billsArray.getJSONObject(m).optString("ID"));
									}
									billsList.add(lowIncome_monthlyBills_dataset);

								}

							}

							// Income records carry six fields, all copied as strings; range bounds
							// are not converted to numbers here.
							String income = masterArray.getJSONObject(i).optString("oIncomeRangeList");
							JSONArray incomeArray = new JSONArray(income);
							if (incomeArray != null) {
								for (int n = 0; n < incomeArray.length(); ++n) {
									lowIncome_incomeRange_dataset = new LowIncome_IncomeRange_Dataset();
									if (!(incomeArray.getJSONObject(n).optString("IncomeRange").toString().equals(null))) {
										lowIncome_incomeRange_dataset.setIncomeRange(incomeArray.getJSONObject(n).optString("IncomeRange"));
									}
									if (!(incomeArray.getJSONObject(n).optString("RangeFromValue").toString().equals(null))) {
										lowIncome_incomeRange_dataset.setRangeFromValue(incomeArray.getJSONObject(n).optString("RangeFromValue"));
									}
									if (!(incomeArray.getJSONObject(n).optString("RangeToValue").toString().equals(null))) {
										lowIncome_incomeRange_dataset.setRangeToValue((incomeArray.getJSONObject(n).optString("RangeToValue")));
									}
									if (!(incomeArray.getJSONObject(n).optString("LIHEAP").toString().equals(null))) {
										lowIncome_incomeRange_dataset.setLIHEAP((incomeArray.getJSONObject(n).optString("LIHEAP")));
									}
									if (!(incomeArray.getJSONObject(n).optString("CARE").toString().equals(null))) {
										lowIncome_incomeRange_dataset.setCARE((incomeArray.getJSONObject(n).optString("CARE")));
									}
									if (!(incomeArray.getJSONObject(n).optString("ID").toString().equals(null))) {
										lowIncome_incomeRange_dataset.setID((incomeArray.getJSONObject(n).optString("ID")));
									}
									incomeList.add(lowIncome_incomeRange_dataset);
								}

							}

						}

					}

				}
			}
		} catch (JSONException e) {
			// Errors are printed rather than rethrown, so the caller cannot tell a failed parse
			// from an empty response except by checking list sizes.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the live list itself, so changes made by the caller affect this parser's list.
	 */
	public ArrayList<LowIncome_UtilityProvider_Dataset> getUtilityList() {
		return utilityList;
	}

	public ArrayList<LowIncome_HouseHoldSize_Dataset> getHouseList() {
		return houseHoldsList;
	}

	public ArrayList<LowIncome_OccupancyType_Dataset> getOccupancyList() {
		return occupancyList;
	}

	public ArrayList<LowIncome_IncomeRange_Dataset> getIncomelist() {
		return incomeList;
	}

	public ArrayList<LowIncome_MonthlyBills_Dataset> getBillslist() {
		return billsList;
	}

}
