/*
 * Parses a device response whose GetDevicesMobResult value holds a JSON array. The first object of
 * that array carries a revisionList of colon-separated strings, and each string becomes one
 * dataset object in the shared static list. setParserObjIntoObj drives the parse and calls
 * splitEcobeedeviceValue for each entry, which leaves its result in the revisionList field for the
 * caller to attach right after. Results are read through fetchJobsList. A JSONException at any
 * step is printed and ends the parse, keeping any entries already added.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_Getdevicehandler
{

	/**
	 * Static, so each new handler replaces the list that fetchJobsList returns for every instance.
	 */
	private static ArrayList<Ecobee_Getdevicedetaildataset> jobsList;//List of jobs(main list which holds all the list items)
	JSONObject wholedata=null;
	JSONArray ecobee_array=null;
	Ecobee_Getdevicedetaildataset ecobeeObject=null;
	String Attributekey,Attributevalue;
	ArrayList<Ecobee_Getdevicedetaildataset> revisionList;
	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_Getdevicehandler()
	{
		jobsList = new ArrayList<Ecobee_Getdevicedetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			// get your whole result from here
			String wholeresult = wholedata.optString("GetDevicesMobResult");
			// A missing key yields an empty string, which passes this check and then fails in the
			// JSONArray constructor, landing in the catch.
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				try {
					// show main result here
					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}
				ecobee_array = new JSONArray(wholeresult);
				wholedata =ecobee_array.getJSONObject(0);

				// getJSONArray throws when the first object has no revisionList, and
				// getJSONObject(0) throws on an empty array; both end in the catch with nothing
				// added.
				JSONArray ecobee_devicerray=wholedata.getJSONArray("revisionList");
				if (ecobee_devicerray != null && ecobee_devicerray.length() > 0)
				{
					for (int i=0;i<ecobee_devicerray.length();i++)
					{
						ecobeeObject = new Ecobee_Getdevicedetaildataset();

						// Empty entries are still added to the list, just without a revision list.
						if (ecobee_devicerray.optString(i).toString() != null && !ecobee_devicerray.optString(i).toString().equalsIgnoreCase(""))
						{
							splitEcobeedeviceValue(ecobee_devicerray.optString(i).toString());
							ecobeeObject.setRevisionList(revisionList);
							Attributekey=ecobeeObject.getAttributeKey();
							Attributevalue=ecobeeObject.getAttributeValue();
						}
						jobsList.add(ecobeeObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	private void splitEcobeedeviceValue(String ecobeerevision)
	{
		revisionList=new ArrayList<Ecobee_Getdevicedetaildataset>();
		// Pattern.quote makes the colon match literally, and split drops trailing empty parts:
		// "mode:heat:x" gives key mode and value heat, while "mode:" gives one part and so no
		// entry.
		String[] revisionParts=ecobeerevision.split(Pattern.quote(":"));

		{
			// both a key and a value are needed
			if(revisionParts.length>1)
			{
				Ecobee_Getdevicedetaildataset ecobee_getdevicedetaildataset=new Ecobee_Getdevicedetaildataset();
				ecobee_getdevicedetaildataset.setAttributeKey(revisionParts[0]);
				ecobee_getdevicedetaildataset.setAttributeValue(revisionParts[1]);
				System.out.println("POwersubvalue[0]"+revisionParts[0]);
				revisionList.add(ecobee_getdevicedetaildataset);
			}

		}

	}

	public ArrayList<Ecobee_Getdevicedetaildataset> fetchJobsList() {
		return jobsList;
	}


}
