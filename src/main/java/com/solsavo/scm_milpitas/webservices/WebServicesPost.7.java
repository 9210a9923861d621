package com.solsavo.scm_milpitas.webservices;

import com.solsavo.scm_milpitas.Handler.Ecobee_Getdevicehandler;
import com.solsavo.scm_milpitas.Handler.Ecobee_Requesttokenhandler;
import com.solsavo.scm_milpitas.Handler.Ecobee_Rereshtokenhandler;
import com.solsavo.scm_milpitas.Handler.Ecobee_requestpin_handler;
import com.solsavo.scm_milpitas.Handler.Eobee_thermostathandler;
import com.solsavo.scm_milpitas.Handler.SmartHomeDetailparser;
import com.solsavo.scm_milpitas.Handler.Usages_Gas_Dailyparser;
import com.solsavo.scm_milpitas.Handler.Usages_Gas_Monthlyparser;
import com.solsavo.scm_milpitas.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_milpitas.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_milpitas.dataset.Handetaildatadataset;
import com.solsavo.scm_milpitas.dataset.SendSmartHomedataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Static helpers that build request parameters, call the server, and parse
 * the replies for gas usage, ecobee devices and smart home appliances.
 */
public class WebServicesPost {
/**
 * Fetches daily gas usage for one meter. The date is optional, and the weather flag is passed
 * through as given. The same GetGasUsageMob method serves the monthly call, which differs only in
 * the parameters sent.
 */
public static ArrayList<Usages_Gas_Dailydataset> loadGasUsageDaily(
			String accountnumber, String type, String mode, String date,String logintoken,String IsWeatherEnable,String meterNumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		// Hashtable rejects null values with a NullPointerException, and these puts sit outside
		// any try. Prefixing with "" turns a null account number into the text "null" instead.
		// Every other argument here must be non-null.
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("IsWeatherEnable", IsWeatherEnable);
		// The date must not be null, because equalsIgnoreCase is called on it. An empty date
		// leaves the key out, so no date parameter is sent at all.
		if(!date.equalsIgnoreCase("")){
			params.put("date", date);
		}
		params.put("Token", logintoken);
		ArrayList<Usages_Gas_Dailydataset> result = new ArrayList<Usages_Gas_Dailydataset>();
		Usages_Gas_Dailyparser jobsParser = new Usages_Gas_Dailyparser("GetGasUsageMob");
		
		
		try {
			// If the post throws, the exception is only printed and response stays null. The null
			// stream is still handed to convertStreamToString below.
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetGasUsageMob", getUrl(params));
		
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		
		
		try {
			// Only IOException is caught here. If conversion fails, result keeps the empty list
			// created above, so callers get an empty list and never null.
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result);
		return result;

	}

/**
 * Monthly variant of the gas usage call. It posts to the same GetGasUsageMob method but sends no
 * date or weather flag.
 */
public static ArrayList<Usages_Gas_Monthly_dataset> loadGasUsageMonthly(
		String accountnumber, String type, String mode,String logintoken,String meterNumber) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	params.put("AccountNumber", "" + accountnumber);
	params.put("Type", type);
	params.put("Mode", mode);
	params.put("MeterNumber",meterNumber);
	params.put("Token", logintoken);
	ArrayList<Usages_Gas_Monthly_dataset> result = new ArrayList<Usages_Gas_Monthly_dataset>();
	Usages_Gas_Monthlyparser jobsParser = new Usages_Gas_Monthlyparser("GetGasUsageMob");
	
	
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
				"GetGasUsageMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		jobsParser.setParserObjIntoObj(l_string);
		result = jobsParser.fetchJobsList();
	} catch (IOException e) {
		e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: " + result);
	return result;

}
/**
 * Asks the server whether a stored ecobee refresh token exists for the customer. It returns the
 * Status text from the reply, or an empty string when the reply is empty, "null" or unparsable.
 */
public static String ecobee_checkrefreshtokendata(String customerid,String LoginToken) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	new DataEncryptDecrypt();
	String result = "";
String l_string="";
	params.put("customerid", ""+customerid);
	params.put("Token", LoginToken);
	
			try {
				response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService","CheckRefreshTokenMob", getUrl(params));
				} catch (Exception e1) {
				e1.printStackTrace();
			}
		
			try {
				l_string = convertStreamToString(response);
				System.out.println("result from server :" + l_string);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An empty reply skips parsing, and the method then returns an empty string.
			if (!l_string.equalsIgnoreCase("") && l_string != null) {
				try {
					JSONObject object = new JSONObject(l_string);
					// A missing key throws JSONException, which is caught below, so the result
					// stays empty.
					String wholeresult = object.getString("CheckRefreshTokenMobResult");
					// The server sends the literal text "null" when there is no value. That case
					// gives an empty result, not a parse attempt.
					if (!wholeresult.equalsIgnoreCase("null")) {
						try {
							System.out.println("wholeresult : " + wholeresult);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (!wholeresult.equalsIgnoreCase("null")) {
							// The value is the text of a JSON array, and only the Status of its
							// first element is read. An empty array throws JSONException, which
							// leaves the result empty.
							JSONObject loginobj = new JSONArray(wholeresult).getJSONObject(0);
							if (loginobj != null
									&& !loginobj.toString().equalsIgnoreCase("null")
									&& !loginobj.getString("Status").toString()
											.equals(null))
								result=loginobj.getString("Status");
						}
					}
					else{
						result="";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
	
	
	logE(result);
	return result;

}
/**
 * Exchanges a refresh token for new ecobee tokens. Both the customer id and the login Token are
 * sent with it.
 */
public static ArrayList<Ecobeee_Requesttokendataset> ecobee_refrshtokendata(
		String refreshtoken,String customerid,String LoginToken) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	params.put("refreshtoken", refreshtoken);
	params.put("customerid", customerid);
	params.put("Token", LoginToken);
	ArrayList<Ecobeee_Requesttokendataset> result = new ArrayList<Ecobeee_Requesttokendataset>();
	Ecobee_Rereshtokenhandler jobsParser = new Ecobee_Rereshtokenhandler();
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService",
				"RefreshTokenMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		// the reply carries access and refresh tokens, so it is not printed
		String l_string = convertStreamToString(response);
		jobsParser.setParserObjIntoObj(l_string);
		result = jobsParser.fetchJobsList();
	} catch (IOException e) {
		e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: " + result);
	return result;

}
/**
 * Requests a new ecobee pin. The parameter table is empty, so getUrl receives no fields.
 */
public static ArrayList<Ecobee_requestpin_dataset> ecobee_requestpindata() {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	ArrayList<Ecobee_requestpin_dataset> result = new ArrayList<Ecobee_requestpin_dataset>();
	Ecobee_requestpin_handler jobsParser = new Ecobee_requestpin_handler();
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService",
				"RequestPinMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		jobsParser.setParserObjIntoObj(l_string);
		result = jobsParser.fetchJobsList();
	} catch (IOException e) {
		e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: " + result);
	return result;

}
/**
 * Only the ecobee access token and thermostat value are sent here, with no login Token.
 */
public static ArrayList<Ecobee_thermostatdataset> ecobee_getthermostatdata(
		String acesstoken,String thermostat) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	params.put("accesstoken", acesstoken);
	params.put("thermostat", thermostat);
	ArrayList<Ecobee_thermostatdataset> result = new ArrayList<Ecobee_thermostatdataset>();
	Eobee_thermostathandler jobsParser = new Eobee_thermostathandler();
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService",
				"GetThermostatMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		jobsParser.setParserObjIntoObj(l_string);
		result = jobsParser.fetchJobsList();
	} catch (IOException e) {
		e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: " + result);
	return result;

}
/**
 * Exchanges an authorization token for ecobee tokens. No login Token is sent, only the customer
 * id.
 */
public static ArrayList<Ecobeee_Requesttokendataset> ecobee_requesttokendata(
		String authorizationtoken,String customerid) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	params.put("authorizationtoken", authorizationtoken);
	params.put("customerid", customerid);
	ArrayList<Ecobeee_Requesttokendataset> result = new ArrayList<Ecobeee_Requesttokendataset>();
	Ecobee_Requesttokenhandler jobsParser = new Ecobee_Requesttokenhandler();
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService",
				"RequestTokenMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		// the reply carries access and refresh tokens, so it is not printed
		String l_string = convertStreamToString(response);
		jobsParser.setParserObjIntoObj(l_string);
		result = jobsParser.fetchJobsList();
	} catch (IOException e) {
		e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: " + result);
	return result;

}
/**
 * The account number is prefixed with "" so that a null becomes "null" instead of failing in
 * Hashtable.put.
 */
public static ArrayList<Ecobee_Getdevicedetaildataset> ecobee_getdevicedata(
		String acesstoken,String accountno,String LoginToken) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	params.put("accesstoken", acesstoken);
	params.put("accountnumber", ""+accountno);
	params.put("Token", LoginToken);
	ArrayList<Ecobee_Getdevicedetaildataset> result = new ArrayList<Ecobee_Getdevicedetaildataset>();
	Ecobee_Getdevicehandler jobsParser = new Ecobee_Getdevicehandler();
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService",
				"GetDevicesMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		jobsParser.setParserObjIntoObj(l_string);
		result = jobsParser.fetchJobsList();
	} catch (IOException e) {
		e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: " + result);
	return result;

}
/**
 * Turns an ecobee smart plug on or off. The reply goes through resultaftersubmit, and any failure
 * leaves the result as an empty string.
 */
public static String setecobee_smartplug(String thermostatid,
		String plugname, String status, String accesstoken) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	params.put("thermostatid", thermostatid);
	params.put("plugname", plugname);
	params.put("status", status);
	params.put("accesstoken", accesstoken);
	String result="";
	InputStream response = null;
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService","SetPlugMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		try {
			// The second argument is the same method name the request was posted to. Prefixing
			// with "" turns the return value into a String, so a null becomes "null".
			result=""+resultaftersubmit(l_string,"SetPlugMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;

	
}
/**
 * Sends the ecobee display preferences. Like the plug call, it carries the ecobee access token but
 * no login Token.
 */
public static String setecobee_preferences(String thermostatid,
		String thermostatname, String tempdisplay, String timeformat,
		String holdaction, String accesstoken) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	params.put("thermostatid", thermostatid);
	params.put("thermostatname", thermostatname);
	params.put("tempdisplay", tempdisplay);
	params.put("timeformat", timeformat);
	params.put("holdaction", holdaction);
	params.put("accesstoken", accesstoken);
	String result="";
	InputStream response = null;
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService","SetPreferencesMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		try {
			result=""+resultaftersubmit(l_string,"SetPreferencesMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;

	
}
/**
 * Sets an ecobee hold. This call sends both the ecobee access token and the login Token.
 */
public static String setecobee_hold(String thermostatid,
		String cooltemp, String heattemp, String fan,
		String holdtype, String hvacmode, String accesstoken, String loginToken) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	params.put("thermostatid", thermostatid);
	params.put("cooltemp", cooltemp);
	params.put("heattemp", heattemp);
	params.put("fan", fan);
	params.put("holdtype", holdtype);
	params.put("hvacmode", hvacmode);
	params.put("accesstoken", accesstoken);
	params.put("Token", loginToken);
	String result="";
	InputStream response = null;
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService","SetHoldMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		try {
			result=""+resultaftersubmit(l_string,"SetHoldMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;

	
}
/**
 * Toggles one appliance on the smart home dashboard for the given account.
 */
public static String sendsmarthomedashboarddata(String accountnumber,
		String applianceid, String activeappliance) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String result="";
	params.put("AccountNumber", ""+accountnumber);
	params.put("ApplianceId", applianceid);
	params.put("Isactive", activeappliance);
	// IsShow is always sent as "0", whatever the arguments.
	params.put("IsShow", "0");
	
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "Smart","SetSmartApplianceStatusMob", getUrl(params));
		} catch (Exception e1) {
		e1.printStackTrace();
	}

	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		try {
			result=""+resultaftersubmit(l_string,"SetSmartApplianceStatusMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
logE(result);
return result;
}
/**
 * The appliance type id is sent as decimal text, and the same id selects how SmartHomeDetailparser
 * reads the reply.
 */
public static ArrayList<Handetaildatadataset> loadSmartHomedetaildata(
		String accountnumber, int typeid) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	params.put("ApplianceId",""+typeid);
	params.put("AccountNumber", ""+accountnumber);
	ArrayList<Handetaildatadataset> result = new ArrayList<Handetaildatadataset>();
	// Unlike the other loaders, this one calls fetchHandata, and the raw reply is not printed.
	SmartHomeDetailparser jobsParser = new SmartHomeDetailparser(typeid);
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "Smart",
				"GetSmartHomeMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		jobsParser.setParserObjIntoObj(l_string);
		result = jobsParser.fetchHandata();
	} catch (IOException e) {
		e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: " + result);
	return result;
}
public static String sendsmarthomedata(String accountnumber, int ApplianceID,
		String userapplianceid, SendSmartHomedataset data,String modelnumber) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String result="";
	// Each appliance id sends its own set of fields, and every branch reads from data, so data
	// must be non-null for ids 1 to 9. Any other id leaves params empty, and the request is still
	// posted with no fields.
	if(ApplianceID==1){
	params.put("AccountNumber", ""+accountnumber);
	params.put("UserApplianceId", userapplianceid);
	// Prefixing with "" turns each getter's value into its string form. A null getter result
	// becomes "null" rather than throwing in Hashtable.put.
	params.put("TypeOfWash", ""+data.getTypeOfWash());
	params.put("DayId", data.getDayId());
	params.put("OnTime", ""+data.getOnTime());
	params.put("IsActive", ""+data.getIsActive());
	params.put("ModelNumber", modelnumber);
	params.put("ApplianceId", "1");
	}else if (ApplianceID==2) {
		params.put("AccountNumber", ""+accountnumber);
		params.put("Brightness", ""+data.getBrightness());
		params.put("UserApplianceId", userapplianceid);
		params.put("DayId", ""+data.getDayId());
		params.put("OnTime", ""+data.getOnTime());
		params.put("OffTime", ""+data.getOffTime());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "2");
	}else if (ApplianceID==3) {
		params.put("AccountNumber", ""+accountnumber);
		params.put("UserApplianceId", userapplianceid);
		params.put("TemperatureMode", ""+data.getTemperatureMode());
		params.put("Temperature", ""+data.getTemperature());
		params.put("RoomTemperature", ""+data.getRoomTemparture());
		params.put("DayId", ""+data.getDayId());
		params.put("OnTime", ""+data.getOnTime());
		params.put("OffTime", ""+data.getOffTime());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "3");
	}else if(ApplianceID==4){
		params.put("AccountNumber", ""+accountnumber);
		params.put("UserApplianceId", userapplianceid);
		params.put("DayId", ""+data.getDayId());
		params.put("OnTime", ""+data.getOnTime());
		params.put("OffTime", ""+data.getOffTime());
		params.put("Mode", ""+data.getTvMode());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "4");
	}else if(ApplianceID==5){
		params.put("AccountNumber", ""+accountnumber);
		params.put("UserApplianceId", userapplianceid);
		params.put("Mode", ""+data.getMode());
		params.put("FridgeTemp", ""+data.getFridgeTemp());
		params.put("FreezerTemp", ""+data.getFreezerTemp());
		params.put("RefrigeratorLight", ""+data.getRefrigeratorLight());
		params.put("WaterFilterStatus", ""+data.getWaterFilterStatus());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "5");
	}else if (ApplianceID==6) {
		params.put("AccountNumber", ""+accountnumber);
		params.put("UserApplianceId", userapplianceid);
		params.put("TemperatureMode", ""+data.getTemperatureMode());
		params.put("LoadType", ""+data.getLoadType());
		params.put("DayId", ""+data.getDayId());
		params.put("OnTime", ""+data.getOnTime());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "6");
	}else if(ApplianceID==7){
		params.put("AccountNumber", ""+accountnumber);
		// This first ApplianceId put is overwritten by the literal "7" at the end of the branch.
		// The value sent is the same either way.
		params.put("ApplianceId", ""+ApplianceID);
		params.put("Temperature",""+ data.getTemperature());
		params.put("UserApplianceId", userapplianceid);
		params.put("JacuzziAuto", ""+data.getJacuzziAuto());
		params.put("JacuzziLight", ""+data.getJacuzziLight());
		params.put("DayId", ""+data.getDayId());
		params.put("OnTime", ""+data.getOnTime());
		params.put("OffTime", ""+data.getOffTime());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "7");
		
	}else if(ApplianceID==8){
		params.put("AccountNumber", ""+accountnumber);
		params.put("UserApplianceId", userapplianceid);
		params.put("TemperatureMode", ""+data.getTemperatureMode());
		params.put("LoadType", ""+data.getLoadType());
		params.put("DayId", ""+data.getDayId());
		params.put("OnTime", ""+data.getOnTime());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "8");
		
	}else if(ApplianceID==9){
		params.put("AccountNumber", ""+accountnumber);
		params.put("UserApplianceId", userapplianceid);
		params.put("DayId", ""+data.getDayId());
		params.put("OnTime", ""+data.getOnTime());
		params.put("TemperatureMode", ""+data.getTemperatureMode());
		params.put("LoadType", ""+data.getLoadType());
		params.put("IsActive", ""+data.getIsActive());
		params.put("ModelNumber", modelnumber);
		params.put("ApplianceId", "9");		
		
	}
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "Smart","SetSmartHomeMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		try {
			result=""+resultaftersubmit(l_string,"SetSmartHomeMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;


}
/**
 * The four notification flags are ints sent as decimal text, for example 1 becomes "1".
 */
public static String sendnotifymedata(String accountnumber, int notifyphone,
		int notifysms, int notifyemail, int notifypush) {
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String result="";
	params.put("AccountNumber", ""+accountnumber);
	params.put("NotifyPhone", ""+notifyphone);
	params.put("NotifySms", ""+notifysms);
	params.put("NotifyEmail", ""+notifyemail);
	params.put("NotifyPush", ""+notifypush);
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal, "DRProgram","SetPromotionEventNotifyMob", getUrl(params));
	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
	
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : " + l_string);
		try {
			result=""+resultaftersubmit(l_string,"SetPromotionEventNotifyMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;
	
}
}
