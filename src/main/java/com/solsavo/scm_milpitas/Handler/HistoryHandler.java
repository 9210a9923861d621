package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Historydataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetBillHistoryMobResult":"[{\"AccountNumber\":..,\"TransactionDate\":..,\"TransactionAmount\":..}]"}
/**
 * Parses the bill history (GetBillHistoryMob) into one Historydataset per bill.
 */
public class HistoryHandler
{
	/**
	 * Filled by setParserObjIntoObj. It stays empty when the result is "null", empty or not an
	 * array.
	 */
	private ArrayList<Historydataset> jobsList = null;
	JSONObject wholedata = null;
	Historydataset rowObject = null;

	public HistoryHandler()
	{
		jobsList = new ArrayList<Historydataset>();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetBillHistoryMobResult");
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
						rowObject = new Historydataset();
						// A missing key is stored as "".
						rowObject.setAccountNumber(row.optString("AccountNumber"));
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

	public ArrayList<Historydataset> fetchJobsList()
	{
		return jobsList;
	}
}
