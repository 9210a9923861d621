/*
 * Parses a refresh-token response into the same dataset type used for requested tokens. The
 * RefreshTokenMobResult value is parsed as a JSON array, and only its first object supplies the
 * access token, expiry, refresh token, scope and token type. The filled dataset is appended to a
 * static list that fetchJobsList returns. A result equal to the text null is skipped. An empty
 * array, a missing key or malformed text raises a JSONException, which is printed, and the list
 * stays as it was.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_Rereshtokenhandler
{

	/**
	 * Shared across instances and replaced by each constructor call.
	 */
	private static ArrayList<Ecobeee_Requesttokendataset> jobsList;//List of jobs(main list which holds all the list items)
	JSONObject wholedata=null;
	Ecobeee_Requesttokendataset requesttokenObject=null;
	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_Rereshtokenhandler()
	{
		jobsList = new ArrayList<Ecobeee_Requesttokendataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata=new JSONObject(p_string);
			String wholeresult=wholedata.optString("RefreshTokenMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				System.out.println("wholeresult length : " + wholeresult.length());

				if (!wholeresult.equalsIgnoreCase("null"))
				{
					JSONArray wholearray=new JSONArray(wholeresult);

					JSONObject wholeobject=wholearray.getJSONObject(0);

					requesttokenObject = new Ecobeee_Requesttokendataset();

					if(wholeobject.optString("access_token").toString() !=null)
					{
						// Absent keys come back from optString as empty strings, so every setter
						// runs.
						requesttokenObject.setAccess_token(wholeobject.optString("access_token").toString());
					}
					if(wholeobject.optString("expires_in").toString() !=null)
					{
						requesttokenObject.setExpires_in(wholeobject.optString("expires_in").toString());
					}
					if(wholeobject.optString("refresh_token").toString() !=null)
					{
						requesttokenObject.setRefresh_token(wholeobject.optString("refresh_token").toString());
					}
					if(wholeobject.optString("scope").toString() !=null)
					{
						requesttokenObject.setScope(wholeobject.optString("scope").toString());
					}
					if(wholeobject.optString("token_type").toString() !=null)
					{
						requesttokenObject.setToken_type(wholeobject.optString("token_type").toString());
					}
					jobsList.add(requesttokenObject);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public ArrayList<Ecobeee_Requesttokendataset> fetchJobsList() {
		return jobsList;
	}

}
