package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Paybill_payment_Credit_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetTransactionDetailsMobResult":"[{\"TransactionDate\":..,\"TransactionAmount\":..}]"}
/**
 * Parses the payments and credits of one bill (GetTransactionDetailsMob) into
 * Paybill_payment_Credit_Dataset rows.
 */
public class Paybill_PAyment_Credit_parser
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Paybill_payment_Credit_Dataset> jobsList = null;
	JSONObject wholedata = null;
	Paybill_payment_Credit_Dataset rowObject = null;

	public Paybill_PAyment_Credit_parser()
	{
		jobsList = new ArrayList<Paybill_payment_Credit_Dataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetTransactionDetailsMobResult");
			// The result is JSON text holding an array. "null" is skipped, and an empty or missing
			// result fails the array parse and ends in the catch, so the list stays empty.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray resultArray = new JSONArray(wholeresult);
				if (resultArray != null && resultArray.length() > 0)
				{
					for (int i = 0; i < resultArray.length(); i++)
					{
						JSONObject row = resultArray.getJSONObject(i);
						rowObject = new Paybill_payment_Credit_Dataset();
						// A missing key is stored as "".
						rowObject.setTransactionDate(row.optString("TransactionDate"));
						rowObject.setTransactionAmount(row.optString("TransactionAmount"));
						jobsList.add(rowObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Paybill_payment_Credit_Dataset> fetchJobsList()
	{
		return jobsList;
	}
}
