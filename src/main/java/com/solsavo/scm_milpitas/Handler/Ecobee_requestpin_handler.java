/*
 * Parses a PIN request response. The RequestPinMobResult value is parsed as a JSON array, and its
 * first object fills one dataset with the PIN, code, scope, expiry and polling interval. The
 * dataset is appended to a static list exposed by fetchJobsList. A result equal to the text null
 * in any case adds nothing. JSONExceptions, such as from a missing result key or an empty array,
 * are printed and leave the list as it was.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_requestpin_handler
{

	/**
	 * Static, so building another handler resets the list every instance returns.
	 */
	private static ArrayList<Ecobee_requestpin_dataset> jobsList;//List of jobs(main list which holds all the list items)
	JSONObject wholedata=null;
	Ecobee_requestpin_dataset requestpinObject=null;
	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_requestpin_handler()
	{
		jobsList = new ArrayList<Ecobee_requestpin_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata=new JSONObject(p_string);
			String wholeresult=wholedata.optString("RequestPinMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				System.out.println("wholeresult length : " + wholeresult.length());

				if (!wholeresult.equalsIgnoreCase("null"))
				{
					JSONArray wholearray=new JSONArray(wholeresult);

					// Only index 0 is read; any later objects in the array are ignored.
					JSONObject wholeobject=wholearray.getJSONObject(0);

					requestpinObject = new Ecobee_requestpin_dataset();

					if(wholeobject.optString("ecobeePin").toString() !=null)
					{
						// optString yields empty text for an absent key, so each setter runs even
						// when the field is missing.
						requestpinObject.setEcobeePin(wholeobject.optString("ecobeePin").toString());
					}
					if(wholeobject.optString("code").toString() !=null)
					{
						requestpinObject.setCode(wholeobject.optString("code").toString());
					}
					if(wholeobject.optString("scope").toString() !=null)
					{
						requestpinObject.setScope(wholeobject.optString("scope").toString());
					}
					if(wholeobject.optString("expires_in").toString() !=null)
					{
						requestpinObject.setExpires_in(wholeobject.optString("expires_in").toString());
					}
					if(wholeobject.optString("interval").toString() !=null)
					{
						requestpinObject.setInterval(wholeobject.optString("interval").toString());
					}

					jobsList.add(requestpinObject);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public ArrayList<Ecobee_requestpin_dataset> fetchJobsList() {
		return jobsList;
	}

}
