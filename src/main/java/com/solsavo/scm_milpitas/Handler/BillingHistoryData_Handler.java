/*
 * Turns a billing-history web response into one BillHistoryAll_Dataset holding two lists: bill
 * transactions and payment transactions. The constructor resets both static lists.
 * setParserObjIntoObj then fills them and wraps them, and fetchJobsList returns that wrapper,
 * which stays null until a parse gets past the "null" check. Because the lists are static,
 * constructing another handler replaces them for every instance, and parsing twice on one instance
 * appends to the same lists.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_milpitas.dataset.BillHistory_Dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This JAVA class is used to parse the json data to java variable 
 * For Billing History Screen
 * */
public class BillingHistoryData_Handler
{
	JSONObject wholedata = null;
	/**
	 * Static, so shared by all instances; holds bill rows in response order and is only replaced
	 * by the constructor, never cleared by parsing.
	 */
	private static ArrayList<BillHistory_Dataset>jobsList=null;
	/**
	 * Static list of payment rows, kept the same way as jobsList.
	 */
	private static ArrayList<BillHistory_Dataset>jobsList1=null;
	
	BillHistory_Dataset bill_detailObject=null; 
	BillHistory_Dataset payment_detailObject=null;
	BillHistoryAll_Dataset allbillingdata=null;
	BillHistory_Dataset responsedataset=new BillHistory_Dataset();
	DataEncryptDecrypt dataDecrpyt;
	
	public BillingHistoryData_Handler()
	{
		jobsList = new ArrayList<BillHistory_Dataset>();
		jobsList1 = new ArrayList<BillHistory_Dataset>();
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
			// optString gives "" when the key is absent; new JSONArray("") then throws a
			// JSONException, which the outer catch swallows, leaving allbillingdata unset.
			String wholeresult=new JSONObject(p_string).optString("GetHistoryMobResult");
			try
			{
			System.out.println("wholeresult : "+wholeresult);
				
			}
			catch (Throwable  e) {
				e.printStackTrace();
			}
			
			// A result reading "null" in any case skips all parsing, so fetchJobsList keeps
			// returning whatever allbillingdata held before, which is null on a fresh handler.
			if(!wholeresult.equalsIgnoreCase("null"))
			{
			
			JSONArray billingArray =new JSONArray(wholeresult);
			
			// Only the first element of the result array is read; a missing or non-array
			// BillTransactions gives null and the loop is skipped.
			JSONArray recordsArray=billingArray.optJSONObject(0).optJSONArray("BillTransactions");

			
			if(recordsArray!=null && recordsArray.length()>0)
			{
				for(int i=0;i<recordsArray.length();i++)
				{
					bill_detailObject=new BillHistory_Dataset();
				
					
					// An empty string leaves the setter uncalled, so that field keeps the
					// dataset's default; a non-object element makes getJSONObject throw and ends
					// the whole parse.
					if(!recordsArray.getJSONObject(i).optString("AccountNumber").toString().equalsIgnoreCase(""))
					{
					bill_detailObject.setAccountNumber(recordsArray.getJSONObject(i).optString("AccountNumber"));
					}
			
					if(!recordsArray.getJSONObject(i).optString("TransactionDate").toString().equalsIgnoreCase(""))
					{
					bill_detailObject.setTransactionDate((recordsArray.getJSONObject(i).optString("TransactionDate")));
					}
			
					if(!recordsArray.getJSONObject(i).optString("TransactionAmount").toString().equalsIgnoreCase(""))
					{
					// Amounts are trimmed; account numbers and dates are stored as received.
					bill_detailObject.setTransactionAmount((recordsArray.getJSONObject(i).optString("TransactionAmount").trim()));
					}
			
					bill_detailObject.setIspayment(false);
					
					jobsList.add(bill_detailObject);
				
				}
			
			}
		
			JSONArray pay_recordsArray=billingArray.optJSONObject(0).optJSONArray("PaymentTransactions");

			
			if(pay_recordsArray!=null && pay_recordsArray.length()>0)
			{
				for(int i=0;i<pay_recordsArray.length();i++)
				{
					payment_detailObject=new BillHistory_Dataset();
				
					
					if(!pay_recordsArray.getJSONObject(i).optString("AccountNumber").toString().equalsIgnoreCase(""))
					{
					payment_detailObject.setAccountNumber(pay_recordsArray.getJSONObject(i).optString("AccountNumber"));
					}
			
					if(!pay_recordsArray.getJSONObject(i).optString("TransactionDate").toString().equalsIgnoreCase(""))
					{
					payment_detailObject.setTransactionDate(pay_recordsArray.getJSONObject(i).optString("TransactionDate"));
					}
					
					if(!pay_recordsArray.getJSONObject(i).optString("TransactionAmount").toString().equalsIgnoreCase(""))
					{
					payment_detailObject.setTransactionAmount((pay_recordsArray.getJSONObject(i).optString("TransactionAmount").trim()));
					}
			
					payment_detailObject.setIspayment(true);
					
					jobsList1.add(payment_detailObject);
				}
			
			}
									
			// The wrapper is built only after both loops finish, so a JSONException in either loop
			// leaves it unbuilt, while rows added before the failure stay in the static lists.
			allbillingdata=new BillHistoryAll_Dataset();										
			allbillingdata.setBillTransaction_Dataset(jobsList);
			allbillingdata.setPaymentTransaction_Dataset(jobsList1);
			}
			
		
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		} 
	}

	/**
	 * This method returns the value which is stored in the dataset class
	 * @return returns the object of the BillHistoryAll_Dataset
	 */
	public BillHistoryAll_Dataset fetchJobsList()
	{
	    return allbillingdata;
	}
}
