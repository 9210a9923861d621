/*
 * Builds the customer dashboard settings, a module order plus weather fields, from the first
 * element of a JSON response. The result is appended as one CustomDashBoardorderDetail_Dataset to
 * a static list that the constructor resets. setParserObjIntoObj both fills and returns that list.
 * When parsing throws, a default record is appended instead, with order 1 to 12 and empty weather
 * fields, so a failed parse still adds one record.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDashBoardorderDetail_Handler {
	private  static ArrayList<CustomDashBoardorderDetail_Dataset> dashBoardList = null;
	JSONObject wholedata = null ;
	String[] module_array = null;
	String dashboard_array = "";
	CustomDashBoardorderDetail_Dataset customDashBoardorderDetail_Dataset = null ;
	DataEncryptDecrypt dataDecrpyt;
	public CustomerDashBoardorderDetail_Handler() {
		dashBoardList = new ArrayList<CustomDashBoardorderDetail_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Only element 0 of the result array is read; an empty array makes getJSONObject(0) throw,
	 * which leads to the fallback. A result of the text "null" adds nothing. The returned list may
	 * also hold records from earlier calls since the last construction.
	 */
	public  ArrayList<CustomDashBoardorderDetail_Dataset> setParserObjIntoObj(String p_string) {
		try {

			String wholeresult = new JSONObject(p_string).optString("CustomerDashBoardorderDetailMobResult");
			System.out.println("wholeresult : "+ wholeresult);
			try {
				System.out.println("wholeresult : "+ wholeresult);

			} catch (Throwable e) {
				e.printStackTrace();
			}
			if(!wholeresult.equalsIgnoreCase("null")){

				JSONArray jArray = new JSONArray(wholeresult);
				customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();

				// An absent or empty order leaves the record's order unset rather than using the
				// default.
				if(!jArray.getJSONObject(0).optString("order").toString().equalsIgnoreCase("")) {
					String moduleOrder = jArray.getJSONObject(0).optString("order").toString();

					if(!moduleOrder.equalsIgnoreCase(""))
								module_array = moduleOrder.split(",");
					dashboard_array = "";

					// Removes every "Module" from each comma-separated token and rejoins them. For
					// example "Module3,Module1,Module12" becomes "3,1,12". Spaces are kept, so
					// "Module3, Module1" gives "3, 1".
					for(int i=0;i<module_array.length;i++)
					{
						module_array[i]=module_array[i].replace("Module", "");
						String mm =module_array[i];
						if(i == module_array.length-1)
							dashboard_array = dashboard_array+mm;
						else
							dashboard_array = dashboard_array+mm+",";

					}

					customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
				}

				// Weather fields are copied only when non-empty; otherwise they stay unset.
				if(!jArray.getJSONObject(0).optString("High_fahrenheit").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setHigh_fahrenheit(jArray.getJSONObject(0).optString("High_fahrenheit").toString());

				if(!jArray.getJSONObject(0).optString("Low_fahrenheit").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setLow_fahrenheit(jArray.getJSONObject(0).optString("Low_fahrenheit").toString());

				if(!jArray.getJSONObject(0).optString("Avg_fahrenheit").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setAvg_fahrenheit(jArray.getJSONObject(0).optString("Avg_fahrenheit").toString());

				if(!jArray.getJSONObject(0).optString("Icon").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setIcon(jArray.getJSONObject(0).optString("Icon").toString());

				if(!jArray.getJSONObject(0).optString("CityName").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setCityName(jArray.getJSONObject(0).optString("CityName").toString());

				if(!jArray.getJSONObject(0).optString("Icon_url").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setIcon_url(jArray.getJSONObject(0).optString("Icon_url").toString());

				// The record is added only after every field has been read, so a failure part way
				// through adds just the fallback record, never a half-filled one.
				dashBoardList.add(customDashBoardorderDetail_Dataset);

			}
		}
		catch (JSONException e) {

			// The fallback order is the twelve module numbers in sequence, and its weather fields
			// are empty strings rather than unset.
			dashboard_array = "1,2,3,4,5,6,7,8,9,10,11,12";
			customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
			customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
			customDashBoardorderDetail_Dataset.setHigh_fahrenheit("");
			customDashBoardorderDetail_Dataset.setLow_fahrenheit("");
			customDashBoardorderDetail_Dataset.setAvg_fahrenheit("");
			customDashBoardorderDetail_Dataset.setIcon("");
			customDashBoardorderDetail_Dataset.setCityName("");
			customDashBoardorderDetail_Dataset.setIcon_url("");
			dashBoardList.add(customDashBoardorderDetail_Dataset);
			e.printStackTrace();
		}
		catch (Exception e) {

			// Any other exception produces the same fallback record, without printing the stack
			// trace.
			dashboard_array = "1,2,3,4,5,6,7,8,9,10,11,12";
			customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
			customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
			customDashBoardorderDetail_Dataset.setHigh_fahrenheit("");
			customDashBoardorderDetail_Dataset.setLow_fahrenheit("");
			customDashBoardorderDetail_Dataset.setAvg_fahrenheit("");
			customDashBoardorderDetail_Dataset.setIcon("");
			customDashBoardorderDetail_Dataset.setCityName("");
			customDashBoardorderDetail_Dataset.setIcon_url("");
			dashBoardList.add(customDashBoardorderDetail_Dataset);
		}
		return dashBoardList;
	}


}
