/*
 * Parses a rate-plan web response into a list of Billing_Ratepopup_dataset objects, one per
 * element of the result array, each carrying power, water and gas detail lists.
 * setParserObjIntoObj reads the result text with org.json. It then hands each element's Power,
 * Water and Gas text to Gson, which maps it into Billing_ratepopup_detail_dataset lists.
 * fetchJobsList returns the static list the constructor created, so building a new parser replaces
 * the results seen through that field for every instance.
 */
package com.solsavo.scm_milpitas.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_milpitas.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This JAVA class is used to parse the json data to java variable 
 * For the billing rate popup
 * */
public class BillingRatepopupparser
{
	JSONObject wholedata = null;
	/**
	 * Static and replaced by each constructor call; parsing appends to it and never clears it.
	 */
	private static ArrayList<Billing_Ratepopup_dataset>jobsList=null;
	
	
	Billing_Ratepopup_dataset billingratepopupObject=null;
	String wholeresult=null;
	DataEncryptDecrypt dataDecrpyt;
	
	public BillingRatepopupparser()
	{
		jobsList = new ArrayList<Billing_Ratepopup_dataset>();
		dataDecrpyt  = new DataEncryptDecrypt();
	}
	
	/**
	 * This method implements or code parsing and set the value in dataset
	 * @param p_string contents complete src 
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			// optString turns a missing key into "", which passes the checks below, so new
			// JSONArray("") throws, is caught, and leaves the list empty.
			wholeresult=wholedata.optString("GetUsageRatePlanMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
			try 
			{
				System.out.println("wholeresult : "+wholeresult);
				
			} catch (Throwable  e) 
			{
				e.printStackTrace();
			}
			
			if(!wholeresult.equalsIgnoreCase("null"))
			{
			JSONArray billingArray =new JSONArray(wholeresult);
			
			if(billingArray!=null && billingArray.length()>0)
			{
				for(int i=0;i<billingArray.length();i++)
				{
					billingratepopupObject=new Billing_Ratepopup_dataset();
					
					/*********Power List********/
					if(!(billingArray.getJSONObject(i).optString("Power").toString().equals(null)))
					{
						JsonParser jsParser  = new JsonParser();
					
						// optString renders the field as JSON text and JsonParser reads it again;
						// the cast needs that text to be an array. Anything else throws, is caught
						// by the Exception handler, and stops the loop, keeping the elements
						// already added.
						JsonArray ElectricdatalistArray = (JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("Power"));
					
						// The anonymous TypeToken subclass keeps the generic element type that
						// erasure would drop, so Gson builds Billing_ratepopup_detail_dataset
						// objects; for a List type Gson creates an ArrayList, which is why the
						// assignment holds at runtime.
						Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {}.getType();
						ArrayList <Billing_ratepopup_detail_dataset> billing_utilitylist= new Gson().fromJson(ElectricdatalistArray   , listType);
						billingratepopupObject.setPowerList(billing_utilitylist);
						Log.d("**power list***", "billing_topiclist size "+billing_utilitylist.size());
				
					}
					/*********Water List********/
					
					if(!(billingArray.getJSONObject(i).optString("Water").toString().equals(null)))
					{
						JsonParser jsParser  = new JsonParser();
					
						JsonArray WaterdatalistArray = (JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("Water"));
					
						Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {}.getType();
						ArrayList <Billing_ratepopup_detail_dataset> billing_waterlist= new Gson().fromJson(WaterdatalistArray   , listType);
						billingratepopupObject.setWaterList(billing_waterlist);
						Log.d("**water list***", "billing_topiclist size "+billing_waterlist.size());
					}
					
					/*********Gas List********/
					if(!(billingArray.getJSONObject(i).optString("Gas").toString().equals(null)))
					{
						JsonParser jsParser  = new JsonParser();
					
						JsonArray GasdatalistArray = (JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("Gas"));
					
						Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {}.getType();
						ArrayList <Billing_ratepopup_detail_dataset> billing_gaslist= new Gson().fromJson(GasdatalistArray   , listType);
						billingratepopupObject.setGasList(billing_gaslist);
						Log.d("**gas list***", "billing_topiclist size "+billing_gaslist.size());
					}										
					// The dataset is added only after all three lists are set, so an element that
					// fails part-way is not added.
					jobsList.add(billingratepopupObject);
				}//end of for
			}//end of if
								
			}//from null check
			}//end of null check
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method returns the value which is stored in the dataset class
	 * @return returns the list of Billing_Ratepopup_dataset
	 */
	public ArrayList<Billing_Ratepopup_dataset> fetchJobsList()
	{
	    // Returns the static list itself, not a copy; it is empty rather than null when nothing
	    // was parsed.
	    return jobsList;
	}
}
