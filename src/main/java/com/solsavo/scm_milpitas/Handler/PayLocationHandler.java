package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.PayLocation_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"GetPaymentLocationPreLoginMobResult":"[{\"LocationName\":..,\"Address1\":..,\"Address2\":..,\"ContactNo\":..,\"Emailid\":..,\"PaymentLocWebsite\":..,\"PaymentFromDay\":..,\"PaymentToDay\":..,\"PayTimeFrom\":..,\"PayTimeTo\":..,\"PaymentLatitude\":\"37.43\",\"PaymentLongitude\":\"-121.90\"}]"}
// The caller hands over the result text only.
/**
 * Parses the payment locations (pre-login contact us) into one PayLocation_dataset per location.
 */
public class PayLocationHandler
{
	private ArrayList<PayLocation_dataset> jobsList = null;
	PayLocation_dataset paylocationObject = null;

	public PayLocationHandler()
	{
		jobsList = new ArrayList<PayLocation_dataset>();
	}

	/**
	 * @param wholeresult the result text of the reply. "null", "" and text that is not an array
	 *                    leave the list empty.
	 */
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			if (wholeresult != null && !wholeresult.equalsIgnoreCase("null"))
			{
				JSONArray paylocationArray = new JSONArray(wholeresult);
				if (paylocationArray != null && paylocationArray.length() > 0)
				{
					for (int i = 0; i < paylocationArray.length(); i++)
					{
						JSONObject row = paylocationArray.getJSONObject(i);
						paylocationObject = new PayLocation_dataset();
						paylocationObject.setLocationName(row.optString("LocationName"));
						paylocationObject.setAddress1(row.optString("Address1"));
						paylocationObject.setAddress2(row.optString("Address2"));
						paylocationObject.setContactNo(row.optString("ContactNo"));
						paylocationObject.setEmailid(row.optString("Emailid"));
						paylocationObject.setPaymentLocWebsite(row.optString("PaymentLocWebsite"));
						paylocationObject.setPaymentFromDay(row.optString("PaymentFromDay"));
						paylocationObject.setPaymentToDay(row.optString("PaymentToDay"));
						paylocationObject.setPayTimeFrom(row.optString("PayTimeFrom"));
						paylocationObject.setPayTimeTo(row.optString("PayTimeTo"));
						paylocationObject.setPaymentLatitude(row.optString("PaymentLatitude"));
						paylocationObject.setPaymentLongitude(row.optString("PaymentLongitude"));
						// The position in this list, which a map marker hands back on a tap.
						paylocationObject.setPostion(String.valueOf(jobsList.size()));
						jobsList.add(paylocationObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<PayLocation_dataset> fetchJobsList()
	{
		return jobsList;
	}
}
