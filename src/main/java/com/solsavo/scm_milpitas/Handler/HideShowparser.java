package com.solsavo.scm_milpitas.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reply: {"MobConfigureBillingResult":"[{\"HideShow\":[{\"SubModule\":\"Solar Usage\",\"Section\":\"Configure Solar Unit\",\"Label\":\"kWh\",\"IsActive\":\"TRUE\"}],\"PaymentConfig\":[{\"ConfigType\":\"Processing Fee\",\"ConfigValue\":\"1.50\"}]}]"}
// (the configuration of one module: HideShow says which controls are shown, PaymentConfig holds
// the payment settings; a module without one of them sends it as [])
/**
 * Reads the module configuration of MobConfigureBilling. The rows are handed on as JSON, since the
 * screens look them up by SubModule, Section and Label or by ConfigType.
 */
public class HideShowparser
{
	/**
	 * Both start empty, and stay so when the result is "null", empty or not an array.
	 */
	private JSONArray hideshowArray = null;
	private JSONArray paymentArray = null;
	JSONObject wholedata = null;

	public HideShowparser()
	{
		hideshowArray = new JSONArray();
		paymentArray = new JSONArray();
	}

	/**
	 * @param p_string the whole reply of the web service
	 */
	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("MobConfigureBillingResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				System.out.println("wholeresult : " + wholeresult);

				JSONArray configArray = new JSONArray(wholeresult);
				// Only element 0 of the outer array is read.
				if (configArray != null && configArray.length() > 0)
				{
					JSONArray rows = configArray.getJSONObject(0).optJSONArray("HideShow");
					if (rows != null)
					{
						hideshowArray = rows;
					}
					rows = configArray.getJSONObject(0).optJSONArray("PaymentConfig");
					if (rows != null)
					{
						paymentArray = rows;
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The hide/show rows: SubModule, Section, Label and IsActive ("TRUE" or "FALSE").
	 */
	public JSONArray fetchJobsList()
	{
		return hideshowArray;
	}

	/**
	 * The payment configuration rows: ConfigType and ConfigValue.
	 */
	public JSONArray fetchpaymentArray()
	{
		return paymentArray;
	}
}
