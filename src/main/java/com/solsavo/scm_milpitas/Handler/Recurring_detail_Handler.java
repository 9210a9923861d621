/*
 * Turns a service response into a list of Recurring_detail_dataset records. The response's
 * GetAccountRecurringPaymentMobResult field holds a JSON array, and each element becomes one
 * record, kept in array order. A caller constructs the handler, passes the raw response text to
 * setParserObjIntoObj, then reads the records through fetchJobsList. The list is static, so all
 * instances share it, and each constructor call replaces it with a new empty list.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Recurring_detail_dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recurring_detail_Handler {

	/**
	 * Static and replaced by every constructor: a list fetched earlier keeps its contents, but
	 * later fetches from any instance see only the newest list.
	 */
	private static ArrayList<Recurring_detail_dataset> jobsList = null;
	JSONObject wholedata = null;
	Recurring_detail_dataset reccuring_detailObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Recurring_detail_Handler() {

		jobsList = new ArrayList<Recurring_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	@SuppressWarnings("static-access")
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			// optString gives the field as text whether the service sent an encoded string or a
			// nested array. An absent key gives an empty string, which passes the "null" test and
			// then fails to parse as an array, landing in the JSONException handler.
			String wholeresult = wholedata.optString("GetAccountRecurringPaymentMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray reccuringArray = new JSONArray(wholeresult);
					if (reccuringArray != null && reccuringArray.length() > 0) {
						// getJSONObject throws if an element is not an object; records added
						// before that element stay in the list.
						for (int i = 0; i < reccuringArray.length(); i++) {
							reccuring_detailObject = new Recurring_detail_dataset();
							if (!reccuringArray.getJSONObject(i).optString("PaymentTypeID").toString().equals(null)) {
								reccuring_detailObject.setPaymentTypeID(reccuringArray.getJSONObject(i)
										.optString("PaymentTypeID"));
							}

							if (!reccuringArray.getJSONObject(i).optString("CardType").toString().equals(null)) {
								reccuring_detailObject
										.setCardType(reccuringArray.getJSONObject(i).optString("CardType"));
							}

							if (!reccuringArray.getJSONObject(i).optString("NameOnCard").toString().equals(null)) {
								reccuring_detailObject.setNameOnCard(reccuringArray.getJSONObject(i)
										.optString("NameOnCard"));
							}

							if (!reccuringArray.getJSONObject(i).optString("CardId").toString().equals(null)) {
								reccuring_detailObject.setCardId(reccuringArray.getJSONObject(i).optString("CardId"));
							}

							if (!reccuringArray.getJSONObject(i).optString("CardNumber").toString().equals(null)) {
								reccuring_detailObject.setCardNumber(reccuringArray.getJSONObject(i).optString(
										"CardNumber"));
							}

							if (!reccuringArray.getJSONObject(i).optString("RecurringId").toString().equals(null)) {
								reccuring_detailObject.setRecurringId(reccuringArray.getJSONObject(i).optString(
										"RecurringId"));
							}

							if (!reccuringArray.getJSONObject(i).optString("RecPaymentDateRecPaymentDate").toString()
									.equals(null)) {
								reccuring_detailObject.setRecPaymentDate(reccuringArray.getJSONObject(i).optString(
										"RecPaymentDate"));
							}

							if (!reccuringArray.getJSONObject(i).optString("ExpirationDate").toString().equals(null)) {
								reccuring_detailObject.setExpirationDate(reccuringArray.getJSONObject(i).optString(
										"ExpirationDate"));
							}
							if (!reccuringArray.getJSONObject(i).optString("BankRoutingNumber").toString()
									.equals(null)) {
								reccuring_detailObject.setBankRoutingNumber(reccuringArray.getJSONObject(i).optString(
										"BankRoutingNumber"));
							}

							// A fresh dataset is built per element, so list entries never share
							// state even though the field reference is reused.
							jobsList.add(reccuring_detailObject);
						}
					}
				}

			}
		} catch (JSONException e) {
			// Failures are only printed; the list keeps whatever was added before the failure,
			// possibly nothing.
			e.printStackTrace();
		}
	}

	public ArrayList<Recurring_detail_dataset> fetchJobsList() {
		return jobsList;
	}

}
