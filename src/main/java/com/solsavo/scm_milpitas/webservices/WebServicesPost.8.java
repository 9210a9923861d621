package com.solsavo.scm_milpitas.webservices;
import com.solsavo.scm_milpitas.Handler.WeatherHandler;
import com.solsavo.scm_milpitas.dataset.GetCity_dataset;
import com.solsavo.scm_milpitas.dataset.Securityquestion_dataset;
import com.solsavo.scm_milpitas.dataset.Whetherinfodataset;
import com.solsavo.scm_milpitas.dataset.ZipCode_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method posts a form to a service and method under Constant.BASE_URLlocal and reads back the
 * "<Method>Result" field. Errors are printed, not thrown, so callers get "" or an empty list when
 * a call fails.
 */
public class WebServicesPost {

	public static String sendoptinoutdata(String accountnumber,String promotioneventid,int eventoption) {

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		String result = "";
		// The "" + prefix turns a null argument into the text "null". Hashtable never receives a
		// null value this way.
		params.put("AccountNumber", "" + accountnumber);
		params.put("PromotionEventId", "" + promotioneventid);
		// The int option is sent as its decimal text, for example 1 becomes "1".
		params.put("EventOption", "" + eventoption);
			try {
				response = executeMultipartPost(Constant.BASE_URLlocal,
						"DRProgram",
						"SetDRProgramEventMob", getUrl(params));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				

				try {
					// If the reply cannot be parsed, result stays "".
					result = "" + resultaftersubmit(l_string,
							"SetDRProgramEventMob");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			logE(result);
			return result;
			

	}

	public static String sendunregisteredprogram(String accountnumber,String promotionid) {

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		String result = "";
		// Keys are sent exactly as written, including case. This service gets "accountnumber",
		// while others get "AccountNumber".
		params.put("accountnumber", "" + accountnumber);
		params.put("PromotionId", "" + promotionid);
			try {
				response = executeMultipartPost(Constant.BASE_URLlocal,
						"EnergyEfficiency",
						"UnregisterMob", getUrl(params));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				

				try {
					result = "" + resultaftersubmit(l_string,
							"UnregisterMob");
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
	 * Posts with no parameters and returns the raw result text. Returns "" when the field is
	 * missing or "null".
	 */
	public static String GetDynamicHideShowStatus() { 

		Hashtable<String, String> params = new Hashtable<String, String>();
	    new DataEncryptDecrypt();

		InputStream response = null;
		String result = "";
			try {
				response = executeMultipartPost(Constant.BASE_URLlocal,
						"UserLogin",
						"GetSetFeatureMob", getUrl(params));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				String l_string = convertStreamToString(response);
				
				try {

					JSONObject wholedata = new JSONObject(l_string);
					String wholeresult = wholedata.getString("GetSetFeatureMobResult");
					
					// The server sends the literal text "null" when it has no data. The check
					// ignores case, so "NULL" is also treated as no result.
					if (!wholeresult.equalsIgnoreCase("null")) {							
						result = wholeresult;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				

			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
			

	}

	/**
	 * Loads server-supplied URLs and settings into static Constant fields. Nothing is returned. On
	 * any failure, the previous Constant values stay in place.
	 */
	public static void getdynamicurls(String offset) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		// Not wrapped in a try, so a null offset throws NullPointerException to the caller.
		params.put("offset", offset);
		InputStream response = null;
		String l_string = "";
		String result = "";
		new DataEncryptDecrypt();
		
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin",
					"GetAllURLInfoMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : "+l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {

			JSONObject wholedata = new JSONObject(l_string);
			
			
			result = wholedata.getString("GetAllURLInfoMobResult");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If the read or the parse above failed, result is still "". That passes this check, and
		// parsing it below throws. The Throwable catch then leaves every Constant field as it was.
		if (!result.equalsIgnoreCase("null")) {
			try {
				
				System.out.println("decrypted result : "+result);
				// Only the first element of the array is used.
				JSONObject dataobject = new JSONArray(result).getJSONObject(0);
				// Both objects are fetched before any field is assigned. If either key is missing,
				// getJSONObject throws and no Constant field changes.
				JSONObject dataarray=dataobject.getJSONObject("objGetURLInfo");
				JSONObject MaintanancearrayArray=dataobject.getJSONObject("objGetSiteStatus_CL");
				
				// optString gives "" for a missing key, so a key absent from the reply overwrites
				// the old value with "". A JSON null comes back as the text "null".
				Constant.upload_URLlocal = dataarray.optString("UploadURL");
				Constant.Image_download_URL = dataarray.optString("DownloadURL");
				Constant.BaseUrl=dataarray.optString("BaseURL");
				Constant.PAYMENT_GATEWAY_BASEURL=dataarray.optString("PaymentGetwayURL");
				// This value always ends in "?". When the key is absent it is just "?".
				Constant.PdfBillUrl=dataarray.optString("PdfBillUrl")+"?";
				Constant.FAQ_URL=dataarray.optString("FAQ");
				Constant.HelpUrl=dataarray.optString("HelpUrl");
				Constant.CustomerServiceNumber=dataarray.optString("CustomerServiceNumber");
				Constant.IsExternalCrashLog=dataarray.optString("IsExternalCrashLog");
				// The whole site status object is stored as its JSON text.
				Constant.ServerMaintainanceDetail=MaintanancearrayArray.toString();
				System.out.println("PdfBillUrl: "+Constant.PdfBillUrl);

				Constant.FacebookUrl = dataarray.optString("FacebookUrl");
				Constant.TwitterUrl = dataarray.optString("TwitterUrl");
				Constant.YoutubeUrl = dataarray.optString("YoutubeUrl");
				Constant.CompanyUrl = dataarray.optString("CompanyUrl");
				Constant.PaymentExternalUrl = dataarray.optString("PaymentExternalUrl");
				// Fall back to the default FAQ page when the server sends none
				if (Constant.FAQ_URL==null || Constant.FAQ_URL.equalsIgnoreCase("") || Constant.FAQ_URL.equalsIgnoreCase("null")) {
					Constant.FAQ_URL="http://portal.example/FAQ.aspx";
				}
				

			} catch (Throwable e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Returns the ChangePasswordMobResult text, or "" when the call, the read or the parse fails,
	 * or when the server sends "null".
	 */
	public static String ChangePassword(String userID,
			String changepassword, String CurrentPassword, String sessioncode, String loginToken,String IPAddress) {
		InputStream response = null;

		String result = "";
		new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();

		try {				
			// Hashtable.put throws NullPointerException on a null value. A null IPAddress
			// therefore stops here, and none of the later keys are added. The post still goes out.
			params.put("IPAddress", IPAddress);
			params.put("customerid", "" + userID);
			params.put("newpassword", "" + changepassword);
			params.put("oldpassword", "" + CurrentPassword);
			// sessioncode and loginToken are put without the "" + prefix, so a null value throws.
			// It is caught below, and the keys after it are skipped.
			params.put("sessioncode", sessioncode);
			params.put("Token", loginToken);
		} catch (Exception e2) {				
			e2.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "ChangePasswordMob",
					getUrl(params));
		} catch (Exception e1) {				
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {				
			e.printStackTrace();
		}

		// l_string starts as "", so a failed read leaves it empty and parsing is skipped. The
		// result then stays "".
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata.getString("ChangePasswordMobResult");
				
				try {
					if (!wholeresult.equalsIgnoreCase("null")) {							
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
						
					}
				} catch (Throwable e) {				
					e.printStackTrace();
				}

			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}

		logE(result);
		return result;

	}

	/**
	 * Returns the GetPasswordMobResult text for the given user name, or "" on any failure.
	 */
	public static String ForgotPassword(String Email) {
		InputStream response = null;

		String result = "";
		new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();

		try {				
			params.put("UserName", "" + Email);
		} catch (Exception e2) {				
			e2.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "GetPasswordMob",
					getUrl(params));
		} catch (Exception e1) {				
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {				
			e.printStackTrace();
		}

		// A failed read leaves l_string as "", so parsing is skipped and "" is returned.
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata.getString("GetPasswordMobResult");
				
				try {
					if (!wholeresult.equalsIgnoreCase("null")) {
						
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
					}
				} catch (Throwable e) {				
					e.printStackTrace();
				}

			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}

		logE(result);
		return result;

	}

	/**
	 * Returns one entry per array element. The list is empty when the call fails or the result is
	 * "null".
	 */
	public static ArrayList<Securityquestion_dataset> GetSecurityQuestion(String languageCode) {

		ArrayList<Securityquestion_dataset> result = new ArrayList<Securityquestion_dataset>();
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		// A null languageCode throws NullPointerException here, before any request is made.
		params.put("languageCode", languageCode);
		new DataEncryptDecrypt();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetSecurityQuestionMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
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
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata
						.getString("GetSecurityQuestionMobResult");
				
				try {
					if (!wholeresult.equalsIgnoreCase("null")) {
						System.out.println("wholeresult : " + wholeresult);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					// A JSONException partway through the loop keeps the entries added so far. The
					// caller can get a partial list.
					JSONArray Jarray = new JSONArray(wholeresult);


					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject dataobject = Jarray.getJSONObject(i);
						
						Securityquestion_dataset SecurityQuesdata = new Securityquestion_dataset();


						SecurityQuesdata.setQuestionId(dataobject
								.optString("QuestionId"));
						SecurityQuesdata.setQuestion(dataobject
								.optString("Question"));

						result.add(SecurityQuesdata);
						System.out.println(""
								+ SecurityQuesdata.getQuestion().toString());

					}

					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>..."
							+ "result is" + result);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * This service takes no parameters, so an empty string is posted instead of getUrl output.
	 */
	public static ArrayList<GetCity_dataset> GetCityName() {

		ArrayList<GetCity_dataset> result = new ArrayList<GetCity_dataset>();
		InputStream response = null;
		new DataEncryptDecrypt();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetCityMob", "");
		} catch (Exception e1) {
			e1.printStackTrace();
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
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata.getString("GetCityMobResult");
				try {
					if (!wholeresult.equalsIgnoreCase("null")) {							
						System.out.println("wholeresult : " + wholeresult);
					}
				} catch (Throwable e) {				
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					// A parse error partway through the array leaves a partial list of cities.
					JSONArray Jarray = new JSONArray(wholeresult);

					for (int i = 0; i < Jarray.length(); i++) {

						JSONObject dataobject = Jarray.getJSONObject(i);

						GetCity_dataset Cityname_data = new GetCity_dataset();

						
						Cityname_data.setCityId(dataobject.optString("CityId"));
						Cityname_data.setCityName(dataobject.optString("CityName"));

						result.add(Cityname_data);
						System.out.println(""
								+ Cityname_data.getCityName().toString());

					}

					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>..."
							+ "result is" + result);

				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);

		return result;

	}

	/**
	 * Returns one entry per zip code in the reply. The list is empty when nothing matches or the
	 * call fails.
	 */
	public static ArrayList<ZipCode_dataset> GetZipCode(String ZipCode) {

		ArrayList<ZipCode_dataset> result = new ArrayList<ZipCode_dataset>();
		InputStream response = null;
		new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();

		try {				
			params.put("ZipCode", "" + ZipCode);
		} catch (Exception e2) {				
			e2.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetAutoFillZipCodeMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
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
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata
						.getString("GetAutoFillZipCodeMobResult");
				
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// Only the ZipCode field of each element is kept.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray Jarray = new JSONArray(wholeresult);

					for (int i = 0; i < Jarray.length(); i++) {

						JSONObject dataobject = Jarray.getJSONObject(i);

						ZipCode_dataset ZipCode_data = new ZipCode_dataset();


						ZipCode_data.setZipCode_value(dataobject
								.optString("ZipCode"));
						

						result.add(ZipCode_data);
						System.out.println(""
								+ ZipCode_data.getZipCode_value().toString());

					}

					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>..."
							+ "result is" + result);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);

		return result;

	}

	/**
	 * Names, user id, passwords, hint answers and both address lines go through encryptValue. All
	 * other fields are sent as plain text. Returns the result text, or "" on failure.
	 */
	public static String SetCustomerRegistration(String FirstName,
			String MiddleName, String LastName, String EmailId, String Userid,
			String Password, String ConfirmPassword,
			String SecurityQuestionId, String HintAns, String Address1,
			String CityId, String PostalCode, String MobileNumber,
			String SecurityQuestionId2, String HintsAns2, String Address2,
			String BillingAddress, String DefaultUsageView,
			String DefaultpaymentType, String SSNNumber,
			String UtilityAccountNumber, String HomePhone,
			String sessioncode,String AlternateEmailId,String languageCode) {
		String result = "";
		InputStream response = null;
		new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();

		try {				
			params.put("FirstName", "" + encryptValue(FirstName));
			params.put("MiddleName", "" + encryptValue(MiddleName));
			params.put("LastName", "" + encryptValue(LastName));
			params.put("EmailId", "" + EmailId);
			params.put("Userid", "" + encryptValue(Userid));
			params.put("Password", "" + encryptValue(Password));
			params.put("ConfirmPassword", "" + encryptValue(ConfirmPassword));
			params.put("SecurityQuestionId", "" + SecurityQuestionId);
			params.put("HintAns", "" + encryptValue(HintAns));
			params.put("Address1", "" + encryptValue(Address1));
			params.put("CityId", "" + CityId);
			params.put("PostalCode", "" + PostalCode);
			params.put("MobileNumber", "" + MobileNumber);
			params.put("SSNNumber", ""+ SSNNumber);

			// Put without the "" prefix. A null AlternateEmailId throws and skips every key after
			// it, from SessionCode onward.
			params.put("AlternateEmailId", AlternateEmailId);
	        params.put("UtilityAccountNumber", "" + UtilityAccountNumber);
			params.put("SessionCode", sessioncode);
			params.put("IPAddress", Constant.getLocalIpAddress());
			params.put("CustomerId", Constant.CUSTOMER_ID);
			// Always sent as "0". The key spelling is the one the server reads.
			params.put("IsVerfication", "0");
			params.put("languageCode", languageCode);
			// Without this check, a null phone would go out as the text "null". This sends an
			// empty value instead.
			if (HomePhone == null) {
				params.put("HomePhone", "");
			} else {
				params.put("HomePhone", "" + HomePhone);
			}
			// Same rule as HomePhone: a null second question id is sent as "".
			if (SecurityQuestionId2 == null) {
				params.put("SecurityQuestionId2", "");
			} else {
				params.put("SecurityQuestionId2", "" + SecurityQuestionId2);
			}

			params.put("HintsAns2", "" + encryptValue(HintsAns2));
			params.put("Address2", "" + encryptValue(Address2));
			params.put("BillingAddress", "" + BillingAddress);
			params.put("DefaultUsageView", "" + DefaultUsageView);
			params.put("DefaultpaymentType", "" + DefaultpaymentType);
		} catch (Exception e2) {				
			e2.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "SetCustomerRegistrationMob",
					getUrl(params));
		} catch (Exception e1) {				
			e1.printStackTrace();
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
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata
						.getString("SetCustomerRegistrationMobResult");
				
				try {
					if (!wholeresult.equalsIgnoreCase("null")) {						
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}

		logE(result);
		return result;

	}
	
	
	
	/**
	 * Calls UserAccount/GetUserAddressMob and returns its result text unparsed, or "" on failure.
	 */
	public static String getMeterType(String customerID,  String loginToken) {

		String result = "";
		InputStream response = null;

		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();

		try {				
			params.put("CustId", "" + customerID);
			params.put("Token", loginToken);
		} catch (Exception e2) {				
			e2.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetUserAddressMob",
					getUrl(params));
		} catch (Exception e1) {				
			e1.printStackTrace();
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
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata
						.getString("GetUserAddressMobResult");
				
				try {
					if (!wholeresult.equalsIgnoreCase("null")) {							
						System.out.println("wholeresult : " + wholeresult);
						result=wholeresult;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}

		logE(result);
		return result;
	}
	
	
	/**
	 * Returns the MobGetPaymentLocationsResult text unparsed, or "" on failure.
	 */
	public static String getPayLocation(String customerID, String logintoken) {
		
		String result = "";
		InputStream response = null;

		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();

		try {				
			params.put("CustomerId", "" + customerID);
			params.put("Token", logintoken);
		} catch (Exception e2) {				
			e2.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"AdminBilling", "MobGetPaymentLocations",
					getUrl(params));
		} catch (Exception e1) {				
			e1.printStackTrace();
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
				JSONObject wholedata = new JSONObject(l_string);
				String wholeresult = wholedata
						.getString("MobGetPaymentLocationsResult");
				
				try {
					if (!wholeresult.equalsIgnoreCase("null")) {							
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}

		logE(result);
		return result;
	}
	
	/**
	 * Parsing is left to WeatherHandler. If reading the reply fails, the empty list created above
	 * is returned.
	 */
	public static ArrayList<Whetherinfodataset> loadWeatherInfo(String accountnumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);

		ArrayList<Whetherinfodataset> result = new ArrayList<Whetherinfodataset>();
		WeatherHandler jobsParser = new WeatherHandler();

			try {
				response = executeMultipartPost(Constant.BASE_URLlocal,
						"Generation",
						"GetWeatherCityNameMob", getUrl(params));
			} catch (Exception e1) {
				e1.printStackTrace();
				
			}

			try {

				String l_string = convertStreamToString(response);				

				System.out.println("return string : " + l_string);

				jobsParser.setParserObjIntoObj(l_string);
				// Replaces the initial list with whatever the handler built.
				result = jobsParser.fetchWeatherList();

			} catch (IOException e) {				
				e.printStackTrace();
			}
			LogE("-------WebServices-------", "Apply Result :: " + result);
			return result;

	}

}
