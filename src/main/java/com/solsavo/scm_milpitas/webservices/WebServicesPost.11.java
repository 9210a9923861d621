package com.solsavo.scm_milpitas.webservices;

import com.solsavo.scm_milpitas.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step2;
import com.solsavo.scm_milpitas.dataset.SmartHomeDataset;
import com.solsavo.scm_milpitas.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_milpitas.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request parameters, calls the web service endpoints and parses the JSON
 * responses for prelogin, payment location, address and appliance data.
 */
public class  WebServicesPost {
	
	/**
	 * Sends a prelogin service request and returns the submit result as text. Hashtable rejects
	 * null values, so every string that is put directly must be non-null, or put throws
	 * NullPointerException.
	 */
	public static String preloginsendservicerequestdata(String accountnumber,String reason,String DateTime,String name,String phoneno,int Pets,int LockedGate,String Comments,String AttachmentName,String BusinessPhone,String SessionCode,String StreetNo,String StreetName,String City,String State,String ZipCode,String UnitNo,String MovingInDate,String MailingStreetNo,String MailingStreetName,String MailingCity,String MailingState,String MailingZipCode,String MailingUnitNo,String Emailaddress,String MovingOutDate,String Mod,String MailingMod){
		String methodname="GetSetServiceRequestPreLoginMob";
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		// Commas are stripped before sending, so a value such as "12,30" goes out as "1230".
		// DateTime must not be null.
		String DateTimevalue=DateTime.replaceAll(",", "");;
		params.put("UtilityAccountNumber", accountnumber+"");
		params.put("Reason", encryptValue(reason));
		params.put("DateTime",DateTimevalue);
		params.put("HomePhone",phoneno);
		params.put("BusinessPhone", BusinessPhone);
		params.put("MessageBody",encryptValue(Comments));
		params.put("IsShow", "0");
		params.put("IsPreLogin", "1");
		params.put("SessionCode", SessionCode);
		params.put("FromEMail", encryptValue(Emailaddress));
		// The reason decides which address fields are sent. Matching ignores case, so "move in"
		// also takes this branch. A null reason throws before any request is made.
		if(reason.equalsIgnoreCase("Move In")){
			params.put("StreetNo", StreetNo);
			params.put("StreetName", encryptValue(StreetName));
			params.put("City", City);
			params.put("State", encryptValue(State));
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", MailingCity);
			params.put("MailingState", encryptValue(MailingState));
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", encryptValue(Emailaddress));
		}else if(reason.equalsIgnoreCase("Move Out")){
			params.put("MovingOutDate", MovingOutDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", encryptValue(MailingCity));
			params.put("MailingState", encryptValue(MailingState));
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", encryptValue(Emailaddress));
		}else if(reason.equalsIgnoreCase("Service Transfer")){
			params.put("MovingInDate", MovingInDate);
			params.put("MovingOutDate", MovingOutDate);
			params.put("Mod", Mod);
			params.put("MailingMod", MailingMod);
			params.put("StreetNo", StreetNo);
			params.put("StreetName", encryptValue(StreetName));
			params.put("City", encryptValue(City));
			params.put("State", encryptValue(State));
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", encryptValue(MailingStreetName));
			params.put("MailingCity", MailingCity);
			params.put("MailingState", encryptValue(MailingState));
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", encryptValue(Emailaddress));
		}
		else {
			params.put("Pets", Pets+"");
			params.put("LockedGate", LockedGate+"");
			params.put("ContactName", encryptValue(name));
		}
		// The attachment key is left out when the name is empty. A null name throws here.
		if(!AttachmentName.equalsIgnoreCase("")){
		params.put("AttachmentName",AttachmentName);
		}
		// This always leaves exactly one BusinessPhone entry, because put replaces the entry added
		// earlier under the same key.
		if(BusinessPhone.equalsIgnoreCase("")){
			params.put("BusinessPhone", "");	
		}else{
			params.put("BusinessPhone", BusinessPhone+"");	
		}
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Service",methodname, getUrl(params));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				// Concatenating with "" turns any returned value into text, and a null becomes
				// "null".
				result =   ""+resultaftersubmit(l_string, methodname);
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
	 * Posts the per-service amounts for a prelogin payment and returns the raw result text. The
	 * gas amount is sent under the key "co2amount".
	 */
	public static String PreloginPaybill(Dataset_prelogin_paybill_step2 mDataset_prelogin_paybill_step2){
		String methodname="SetPaymentInfoMob";
		InputStream response = null;
		new DataEncryptDecrypt();
		String result = "";
		String l_string="";
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AccountNumber", mDataset_prelogin_paybill_step2.getAccountNunber());
		params.put("Token", mDataset_prelogin_paybill_step2.getLoginToken());
		params.put("BillingId", "");
		
		params.put("PowerAmount", mDataset_prelogin_paybill_step2.getTotalPowerPaymentAmount());
		params.put("WaterAmount", mDataset_prelogin_paybill_step2.getWaterBill());
		params.put("SolidWasteAmount", mDataset_prelogin_paybill_step2.getOthersbill());
		params.put("co2amount", mDataset_prelogin_paybill_step2.getGasBills());
		
		params.put("PayID","369");
		params.put("PaymentTypeId", "1");
		params.put("paymentmode", "0");
		params.put("SessionCode", mDataset_prelogin_paybill_step2.getSessionCode());

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"PaymentGateway",methodname, getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
		
			try {
				// An absent result is compared against the text "null" and leaves the returned
				// string empty.
				String wholeresult=new JSONObject(l_string).getString(methodname+"Result");
				if(!wholeresult.equalsIgnoreCase("null")){
					result=wholeresult;
					try {
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
}
	
	/*
	 * Getting the postal code and formatted address from a lat/long lookup URL
	 * */
	public static ArrayList<String> GetZipCodeFromLatLong(String LatLongUrl ) {
		
		String l_string=null;
		ArrayList<String> result = new ArrayList<String>();
		InputStream response = null;
		JSONObject object = new JSONObject();
		
			try {
				// The body is the empty JSON object "{}", which is 2 bytes, so Content-Length is
				// sent as "2".
				byte[] postData = object.toString().getBytes("UTF-8");

				int postDataLength = postData.length;

				URL url = new URL(LatLongUrl);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				// Redirects are not followed, so a 3xx reply is read as it is rather than fetched
				// from its new location.
				conn.setInstanceFollowRedirects(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("charset", "utf-8");
				conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
				conn.setUseCaches(false);
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				wr.write(postData);

				int responseCode = conn.getResponseCode();
				conn.getResponseMessage();
				response = null;
				// Replies with status 400 or above are read from the error stream, so their body
				// still reaches the parser below.
				if (responseCode >= 400) {
					response = conn.getErrorStream();
				} else {
					response = conn.getInputStream();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			try {
				l_string = convertStreamToString(response);
				System.out.println("result from server123 :" + l_string);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
	
		
		// The null check must come first, because if the request failed the string may never have
		// been assigned.
		if(l_string!=null && !l_string.equalsIgnoreCase("")){
			try {
				
				JSONObject wholedata=new JSONObject(l_string);
				
				
				// optString gives "" when "status" is missing, so a reply without it is treated as
				// not OK.
				if(wholedata.optString("status").toString().equalsIgnoreCase("OK")){
					
					JSONArray wholeresult=wholedata.optJSONArray("results");
					
					JSONArray address_components=wholeresult.optJSONObject(0).optJSONArray("address_components");
					
					if(address_components.length()>0){
						for(int i=0;i<address_components.length();i++){
							
							if(address_components.optJSONObject(i).has("types")){
								
								JSONArray types=address_components.optJSONObject(i).optJSONArray("types");
								
								// A component whose types list postal_code is added once for each
								// match. The formatted address is appended only after all
								// components have been scanned.
								for(int j=0;j<types.length();j++){
									
									if(types.get(j).toString().equalsIgnoreCase("postal_code")){
										
										result.add(address_components.optJSONObject(i).getString("long_name").toString());
									
										System.out.println("postal code value from service :"+address_components.optJSONObject(i).getString("long_name").toString());
									}
								}
							}
						}
					}
					
					String formatted_address = wholeresult.optJSONObject(0).optString("formatted_address");
					result.add(formatted_address);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogE("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	
	
	/*
	 * Getting Payment Location before login
	 * */
	public static String prelogingetPayLocation(String zipcode) {
		
		String result = "";
		String methodname="GetPaymentLocationPreLoginMob";
		InputStream response = null;
		new DataEncryptDecrypt();
		
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		// With an empty zip code no ZipCode key is sent at all. A null zip code throws here.
		if(!zipcode.equalsIgnoreCase("")){
			params.put("ZipCode", zipcode);
			
		}
		
			try {
				response = executeMultipartPost(Constant.BASE_URLlocal,"AdminBilling",methodname, getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		String l_string="";
			try {
				l_string = convertStreamToString(response);
				System.out.println("result from server :" + l_string);
			} catch (IOException e) {
				e.printStackTrace();
			}
	
		
		if(!l_string.equalsIgnoreCase("") && l_string!=null){
			try {
				
				String wholeresult=new JSONObject(l_string).getString(methodname+"Result");
				if(!wholeresult.equalsIgnoreCase("null")){
					try {
						System.out.println("wholeresult : "+wholeresult);
						result=wholeresult;	
					} catch (Throwable e) {
							e.printStackTrace();
					}
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(result);
		return result;
	}

	/**
	 * Fetches the autofill zip code list. No parameters are sent, and one dataset is built per
	 * array element.
	 */
	public static ArrayList<ZipCode_propertyaddrs_dataset> GetZipCodePropertyAddress() {
		ZipCode_propertyaddrs_dataset zipCode_propertyaddrs_dataset;
		String methodname = "GetAutoFillZipCodeMob";
		ArrayList<ZipCode_propertyaddrs_dataset> result = new ArrayList<ZipCode_propertyaddrs_dataset>();
		InputStream response = null;
		new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", methodname, getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {

				String wholeresult = new JSONObject(l_string).getString(methodname + "Result");

				try {

					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray Jarray = new JSONArray(wholeresult);
					JSONObject dataobject;
					for (int i = 0; i < Jarray.length(); i++) {
						dataobject = Jarray.getJSONObject(i);
						zipCode_propertyaddrs_dataset = new ZipCode_propertyaddrs_dataset();
						zipCode_propertyaddrs_dataset.setZipcode(dataobject.optString("ZipCode"));
						// Keys are case-sensitive and must match the reply exactly. Here they are
						// "CityID" and "StateID", while the state list uses "StateId". optString
						// gives "" for a missing key.
						zipCode_propertyaddrs_dataset.setCityId(dataobject.optString("CityID"));
						zipCode_propertyaddrs_dataset.setCityName(dataobject.optString("CityName"));
						zipCode_propertyaddrs_dataset.setState(dataobject.optString("State"));
						zipCode_propertyaddrs_dataset.setStateID(dataobject.optString("StateID"));
						result.add(zipCode_propertyaddrs_dataset);
					}
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogE("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	
	
	/**
	 * Saves the contact address and returns the parsed result array. It returns null when the body
	 * is empty, cannot be parsed, or carries the text "null".
	 */
	public static JSONArray updatecommunicationaddress(String isPOBox,String Address1,String Address2,String CityName,String StateId,String ZipCode,String Country,String AptUnit,String CustomerId,String LoginToken,String sessioncode){
		String methodname="SaveContactAddressMob";
		String wholeresult="";
		JSONArray statusresult=null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("Address1", encryptValue(Address1));
		params.put("Address2", encryptValue(Address2));
		params.put("ZipCode", ZipCode);
		params.put("CustomerId", CustomerId);
		params.put("CityName", encryptValue(CityName));
		params.put("Token", LoginToken);
		params.put("StateId", StateId);
		params.put("SessionCode", sessioncode);
		params.put("IsPOBox", isPOBox);
		
		String result="";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserAccount",methodname, getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			
			if(l_string!=null && l_string.length()>0){
		
			
				try {
					JSONObject object=new JSONObject(l_string);
					wholeresult=object.getString("SaveContactAddressMobResult");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
					try {
						System.out.println("wholeresult : "+wholeresult);
					} catch (Throwable e) {
							e.printStackTrace();
					}
					// If parsing the body failed, wholeresult is still "". That fails the
					// JSONArray parse below, so statusresult stays null.
					if(!wholeresult.equalsIgnoreCase("null")){
						try {
							statusresult=new  JSONArray(wholeresult);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}else{
						result="";
					}
				
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return statusresult;
		
	}
	
	/**
	 * Checks an address with the service and returns its result array, or null under the same
	 * conditions as the address save. The inputs go out under the keys "City", "State" and "Zip".
	 */
	public static JSONArray validateandgetaddress(String Address1,String Address2,String ZipCode,String CityName,String StateId){
		String methodname="ValidateAndGetAddress";
		String wholeresult="";
		new DataEncryptDecrypt();
		JSONArray statusresult=null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("Address1", encryptValue(Address1));
		params.put("Address2", encryptValue(Address2));
		params.put("City", encryptValue(CityName));
		params.put("State", StateId);
		params.put("Zip", ZipCode);
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"USPSService",methodname, getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			
			if(l_string!=null && l_string.length()>0){
		
			
				try {
					JSONObject object=new JSONObject(l_string);
					wholeresult=object.getString("ValidateAndGetAddressResult");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
					if(!wholeresult.equalsIgnoreCase("null")){
						try {
							statusresult=new  JSONArray(wholeresult);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(wholeresult);
		return statusresult;
		
	}
	
	/**
	 * Loads the appliances already added to the account. Mode "2" is sent here and "1" when
	 * adding. All parsing is done by the handler.
	 */
	public static ArrayList<SmartHomeDataset> loadsmarthomeaddedappliancesdata(String accountnumber){
		String methodname="GetAppliances";
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", accountnumber+"");
		params.put("Mode", "2");
		ArrayList<SmartHomeDataset> result=new ArrayList<SmartHomeDataset>();
		SmartHomeDashboardHandler jobsParser = new SmartHomeDashboardHandler();
		try  {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Smart",methodname, getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			// The handler's list replaces the empty default, so the result depends on what
			// fetchJobsList returns.
			result=jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result);
		return result;
		
	}
	
	
	/**
	 * Adds appliances and returns a STATUS text. The ModelNumber is sent as the literal text
	 * "null".
	 */
	public static String sendsmarthomeaddappliancedata(String accountnumber,String appliance){
		String result="";
		String methodmame="AddAppliances";
		JSONArray statusresult=null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", accountnumber+"");
		params.put("ApplianceIds", appliance);
		params.put("ModelNumber", "null");
		params.put("Mode", "1");
		String wholeresult="";
		new DataEncryptDecrypt();
		

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Smart",methodmame, getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			if(l_string!=null){
				if(l_string.length()>0){
			
				
					try {
						JSONObject object=new JSONObject(l_string);
						wholeresult=object.getString(methodmame+"Result");
						
						try {
							System.out.println("wholeresult : "+wholeresult);
						} catch (Throwable e) {
								e.printStackTrace();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					if(!wholeresult.equalsIgnoreCase("null")){
						try {
							statusresult=new  JSONArray(wholeresult);
							if(statusresult!=null){
								if(statusresult.length()>0){
									// The last element with a non-empty STATUS wins. For example,
									// [{"STATUS":"A"},{"STATUS":""},{"STATUS":"B"}] gives "B", and
									// no non-empty STATUS gives "".
									for(int i=0;i<statusresult.length();i++){
										if(!statusresult.getJSONObject(i).optString("STATUS").equalsIgnoreCase("")){
											result=statusresult.getJSONObject(i).optString("STATUS");
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}else{
						result="";
					}
				}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
		
		
		logE(result);
		return result;
		
	}
	
	
	

	/**
	 * Fetches the state list. Elements are read with the key "StateId", and null elements are
	 * skipped.
	 */
	public static ArrayList<State_PropertyAddress_dataset> GetStatePropertyAddress() {
		State_PropertyAddress_dataset state_propertyaddrs_dataset;
		String methodname = "LoadStateMob";
		ArrayList<State_PropertyAddress_dataset> result = new ArrayList<State_PropertyAddress_dataset>();
		InputStream response = null;
		new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", methodname, getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {

				String wholeresult = new JSONObject(l_string).getString(methodname + "Result");

				try {

					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray Jarray = new JSONArray(wholeresult);

					JSONObject dataobject;
					for (int i = 0; i < Jarray.length(); i++) {
						dataobject = Jarray.getJSONObject(i);
						if (dataobject != null) {
							state_propertyaddrs_dataset = new State_PropertyAddress_dataset();
							state_propertyaddrs_dataset.setStateId(dataobject.optString("StateId"));
							state_propertyaddrs_dataset.setStateName(dataobject.optString("StateName"));
							result.add(state_propertyaddrs_dataset);

						}
					}
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
