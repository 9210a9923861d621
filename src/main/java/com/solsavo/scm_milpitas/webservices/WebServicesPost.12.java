package com.solsavo.scm_milpitas.webservices;

import com.solsavo.scm_milpitas.Handler.Report_water_problem_list_handler;
import com.solsavo.scm_milpitas.dataset.LowIncome_Register_dataset;
import com.solsavo.scm_milpitas.dataset.Problem_list_dataset;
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
 * Web service calls that build request parameters, send them, and parse the replies.
 */
public class WebServicesPost {

	/**
	 * Returns the reply text exactly as received, without unwrapping any Result field. An
	 * IOException while reading yields "".
	 */
	public static String MyHomeloadpropertiesdetail(String CustomerId,boolean MyAccount,String SessionCode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream is = null;

		// Hashtable.put throws on a null CustomerId or SessionCode. This happens outside any try,
		// so the exception reaches the caller.
		params.put("CustomerId",CustomerId);
		params.put("sessionCode",SessionCode );
		// The boolean is sent as "1" or "0", not as true or false.
		if(MyAccount)
		{
		params.put("IsAboutMyHome", "1");
		}
		else
		{
		params.put("IsAboutMyHome", "0");	
		}

		try
		{
			// A failed post is only printed. The read below still runs, with is left null.
			is=executeMultipartPost(Constant.BASE_URLlocal,"UserLogin", "GetCustomerPropertiesMob", getUrl(params));
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(is);
			System.out.println("return string : "+ l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return l_string;
		
	}
	
	/**
	 * Returns the unwrapped GetSetRegValidationMobResult, or "" when the reply is empty,
	 * unparsable or "null".
	 */
	public static String GetDynamicRegistration()
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream is = null;
		
		new DataEncryptDecrypt();
		String result = "";
		params.put("Mode","0");

		try
		{
			is=executeMultipartPost(Constant.BASE_URLlocal,"UserLogin", "GetSetRegValidationMob", getUrl(params));
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(is);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty reply skips parsing and returns "". The same happens when the reply has no
		// GetSetRegValidationMobResult key, because the JSONException is caught below.
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				String wholeresult = new JSONObject(l_string)
						.getString("GetSetRegValidationMobResult");

				// The service can report "no result" as the literal text "null" in this field.
				// That case is treated like an empty reply, so the caller gets "".
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		return result;
		
	}
	
	public static String getCompareSpendingChartType()
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream is = null;
		String l_string = "";
		String result="";
		new DataEncryptDecrypt();
		
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal,"UserAccount", "GetGUISettingMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		
		try {
			l_string = convertStreamToString(is);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		// There is no empty-reply guard here. A reply that fails to parse leaves result as "".
		// Unlike the other unwrapping methods, a field holding the text "null" is returned as the
		// string "null".
		try {
			result = new JSONObject(l_string).getString("GetGUISettingMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
			try {
				System.out.println("decrypted result : " + is);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		logE(result);
		
		return result;
	}
	
	/**
	 * Returns the unwrapped GetSetConnectMeTopicMobResult, or "" when there is no usable result.
	 */
	public static String Send_ReportWaterWaste_Data(String Reason, String TopicId,String Subject,String MessageBody,String SessionCode,String ReporterAddressT,String Latitude,String Longitude,String AttachmentName,String languageCode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream is = null;
		new DataEncryptDecrypt();
		String result = "";
		params.put("Reason",Reason);
		params.put("IsShow","0");
		params.put("TopicId",TopicId);
		// Unused form fields are sent as "" because Hashtable cannot hold null. Any of the
		// caller's arguments that are null, such as Reason or Subject, throw NullPointerException
		// here, before any request is made.
		params.put("FirstName","");
		params.put("PhoneNumber","");
		params.put("OutageType", "");
		params.put("StreetNumber", "");
		params.put("StreetName", "");
		params.put("AptUnit", "");
		params.put("zipcode", "");
		params.put("CrossStreet", "");
		params.put("Description", "");
		params.put("Subject",Subject);
		// Only MessageBody and AddressT go through encryptValue. Every other field is sent as
		// passed.
		params.put("MessageBody",encryptValue(MessageBody));
		params.put("SessionCode", SessionCode);
		params.put("AccountNumber","");
		params.put("AddressT",encryptValue(ReporterAddressT));
		params.put("Latitude",Latitude);
		params.put("Longitude",Longitude);
		params.put("isPreLogin","1");
		params.put("UtilityAccountNumber", "");
		params.put("LastName", "");
		params.put("City", "");
		params.put("MailTo", "");
		params.put("languageCode", languageCode);	
		// The AttachmentName key is left out entirely when there is no attachment, rather than
		// being sent empty. The null test also matters because Hashtable rejects null values.
		if(AttachmentName!=null && !AttachmentName.equalsIgnoreCase(""))
		{
		params.put("AttachmentName",AttachmentName);
		}
		

		try
		{
			is=executeMultipartPost(Constant.BASE_URLlocal,"Connectme", "GetSetConnectMeTopicMob", getUrl(params));
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(is);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {
				String wholeresult = new JSONObject(l_string)
						.getString("GetSetConnectMeTopicMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		return result;
	}
	
	public static ArrayList<Problem_list_dataset> loadReport_problemList_Data(String languagecode)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream is = null;
		ArrayList<Problem_list_dataset> result = new ArrayList<Problem_list_dataset>();
		Report_water_problem_list_handler jobsParser = new Report_water_problem_list_handler();
		params.put("isMobile","1");
		params.put("IsReportWaterWaste","1");
		params.put("LanguageCode",languagecode);
		params.put("Isprelogin","1");
		
		try
		{
			// This is the same service method that Send_ReportWaterWaste_Data posts to; only the
			// parameters differ. The reply is handed to the parser instead of being unwrapped
			// here.
			is=executeMultipartPost(Constant.BASE_URLlocal,"Connectme", "GetSetConnectMeTopicMob", getUrl(params));
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
	
		String l_string = "";
		try {
			 l_string = convertStreamToString(is);
			 System.out.println("return string : "+ l_string);
			 // Parsing runs only if the read succeeds. If convertStreamToString throws, the empty
			 // list created above is returned.
			 jobsParser.setParserObjIntoObj(l_string);
			 result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------","Apply Result :: "+ result);

		return result;
	}
	
	/**
	 * Returns the Message of the first entry in the delete result, or "" if the reply cannot be
	 * parsed at all.
	 */
	public static String deletePropertiesAddress(String accountNumber,String sessioncode) {
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream is = null;
		new DataEncryptDecrypt();
		
		params.put("AccountNumber",accountNumber);
		params.put("SessionCode", sessioncode);
	

		try {
			is = executeMultipartPost(
					Constant.BASE_URLlocal,
					"UserAccount",
					"DeleteAccountAddressMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(is);
			System.out.println("return string : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The result field holds a JSON array encoded as a string, and only the Message of its
		// first element is returned. If the outer lookup succeeds but the array is empty or
		// unparsable, result keeps the raw inner text rather than "".
		try {
			result = new JSONObject(l_string).getString("DeleteAccountAddressMobResult");
			 result =new JSONArray(result).getJSONObject(0).getString("Message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	/**
	 * Returns the raw reply text; nothing here unwraps it.
	 */
	public static String addNewAccount(String customerID,String utilityAccNum,String ZipCode,String sessioncode,
			String SSN, String emailID, String MeterId, String Phone, String StreetNumber, String DrivingLicense, String languageCode, String IPAddress) {
		String result = "";
		InputStream is = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		// These puts sit inside the try, so a null argument makes Hashtable.put throw here. The
		// catch then skips the remaining keys, and the request is still sent with only the keys
		// added before the null. Fields written as "" + x never throw: a null becomes the
		// four-letter text "null".
		try {
			params.put("CustomerId","" + customerID);
			params.put("UtilityAccountNumber", "" + utilityAccNum);
			params.put("PostalCode", "" + ZipCode);
			params.put("SessionCode",	sessioncode);
			params.put("LanguageCode",languageCode);
			params.put("IPAddress",IPAddress);
			params.put("SSNNumber", SSN);
			params.put("MeterNumber",MeterId);
			params.put("StreetNumber",""+StreetNumber);
			params.put("DrivingLicence",DrivingLicense);
			params.put("MobileNumber","" + Phone);
			// This second IPAddress put replaces the ipaddress argument from above, because
			// Hashtable keeps one value per key. The server therefore always receives
			// Constant.getLocalIpAddress(), whatever the caller passed.
			params.put("IPAddress",Constant.getLocalIpAddress());
			params.put("EmailId", emailID);
			

		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		try {
			is = executeMultipartPost(
					Constant.BASE_URLlocal,
					"UserAccount",
					"SaveAccountAddressMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			result = convertStreamToString(is);
			System.out.println("result from server :" + result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	/**
	 * The request carries no parameters and returns the raw reply text.
	 */
	public static String fqaquestions() {
		String result = "";
		InputStream is = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
	
		try {
			is = executeMultipartPost(
					Constant.BASE_URLlocal,
					"UserLogin",
					"GetSetFAQMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			result = convertStreamToString(is);
			System.out.println("result from server :" + result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	public static String getzipcode() {
		String result = "";
		InputStream is = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
	
		// CityName is always sent as an empty string.
		params.put("CityName", "");
	
		try {
			is = executeMultipartPost(
					Constant.BASE_URLlocal,
					"UserLogin",
					"GetZipCodeMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			result = convertStreamToString(is);
			System.out.println("result from server :" + result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	

	public static String registerLowIncomeEligibility(String AccountNumber, String SessionCode,
							LowIncome_Register_dataset mLowIncome_Register_dataset,String MyXML){
		String result = "";
		InputStream is = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		
				// Each getter's value goes straight into a Hashtable. A null from any getter, or a
				// null dataset, throws NullPointerException before the request is sent, and
				// nothing here catches it.
				params.put("AccountNumber", AccountNumber);
				params.put("SessionCode", SessionCode);
				params.put("ApplicantId", mLowIncome_Register_dataset.getApplicantId());
				params.put("HomeAddressLine1", mLowIncome_Register_dataset.getHomeAddressLine1());
				params.put("HomeAddressLine2", mLowIncome_Register_dataset.getHomeAddressLine2());
				params.put("HomeZipCode",mLowIncome_Register_dataset.getHomeZipCode());
				params.put("HomeCity", mLowIncome_Register_dataset.getHomeCity());
				params.put("HomeState", mLowIncome_Register_dataset.getHomeState());
				params.put("HomeCountry",mLowIncome_Register_dataset.getHomeCountry());
				params.put("MailingAddressLine1", mLowIncome_Register_dataset.getMailingAddressLine1());
				params.put("MailingAddressLine2", mLowIncome_Register_dataset.getMailingAddressLine2());
				params.put("MailingZipCode", mLowIncome_Register_dataset.getMailingZipCode());
				params.put("MailingCity", mLowIncome_Register_dataset.getMailingCity());
				params.put("MailingState", mLowIncome_Register_dataset.getMailingState());
				params.put("MailingCountry", mLowIncome_Register_dataset.getMailingCountry());
				params.put("PhoneNumber", mLowIncome_Register_dataset.getPhoneNumber());
				params.put("AlternateNumber", mLowIncome_Register_dataset.getAlternateNumber());
				params.put("EmailID",mLowIncome_Register_dataset.getEmailID());
				params.put("DwellingType", mLowIncome_Register_dataset.getDwellingType());
				params.put("DwellOwnership", mLowIncome_Register_dataset.getDwellOwnership());
				params.put("LandlordsMobileNo",mLowIncome_Register_dataset.getLandlordsMobileNo());
				params.put("LandlordAddress", mLowIncome_Register_dataset.getLandlordAddress());
				params.put("IsIncludeElec", mLowIncome_Register_dataset.getIsIncludeElec());
				params.put("IsLowincomeAssist", mLowIncome_Register_dataset.getIsLowincomeAssist());
				params.put("IsResidentHCare", mLowIncome_Register_dataset.getIsResidentHCare());
				params.put("PrimaryFuelSupplierName", mLowIncome_Register_dataset.getPrimaryFuelSupplierName());
				params.put("PrimaryFuelTypeID", mLowIncome_Register_dataset.getPrimaryFuelTypeID());
				params.put("PrimaryFuelAccount", mLowIncome_Register_dataset.getPrimaryFuelAccount());
				params.put("SecondaryFuelSupplierName", mLowIncome_Register_dataset.getSecondaryFuelSupplierName());
				params.put("SecondaryFuelAccount", mLowIncome_Register_dataset.getSecondaryFuelAccount());
				params.put("SecondaryFuelTypeID",mLowIncome_Register_dataset.getSecondaryFuelTypeID());
				params.put("MyXML",MyXML);
		
				try {
					is = executeMultipartPost(
							Constant.BASE_URLlocal,
							"UserLogin",
							"GetSetApplicantHouseholdInformationMob",
							getUrl(params));
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					result = convertStreamToString(is);
					System.out.println("result from server :" + result);
				} catch (IOException e) {
					e.printStackTrace();
				}
		
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	
	
	/**
	 * Returns the unwrapped ValidatePasswordMobResult. It returns "" for an empty reply, a missing
	 * key, or a field holding "null".
	 */
	public static String validatepassword(String userid,String password,String ipaddress,String flag,String sessioncode) {
		String result = "";
		InputStream is = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		// A null argument throws NullPointerException from Hashtable.put before the request is
		// made.
		params.put("UserId", userid);
		params.put("password", password);
		params.put("IPAddress", ipaddress);
		params.put("flag", flag);
		params.put("SessionCode",sessioncode);
	try {
			is = executeMultipartPost(
					Constant.BASE_URLlocal,
					"userlogin",
					"validatePasswordMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(is);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!l_string.equalsIgnoreCase("") && l_string != null){
			try {
				// The reply key starts with a capital V, while the service method name starts with
				// a lower-case v.
				String wholeresult = new JSONObject(l_string)
						.getString("ValidatePasswordMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;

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
	 * Returns the raw reply text. Both arguments must be non-null for Hashtable.put to accept
	 * them.
	 */
	public static String gethouseholdinfo(String AccountNumber,String SessionCode) {
		String result = "";
		InputStream is = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		
				params.put("AccountNumber", AccountNumber);
				params.put("SessionCode", SessionCode);	
				
				try {
					is = executeMultipartPost(
							Constant.BASE_URLlocal,
							"UserLogin",
							"GetApplicantHouseholdInformationMob",
							getUrl(params));
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					result = convertStreamToString(is);
					System.out.println("result from server :" + result);
				} catch (IOException e) {
					e.printStackTrace();
				}
		
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * The request carries no parameters and returns the raw reply text.
	 */
	public static String getprimaryfueltype() {
		String result = "";
		InputStream is = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
				
				try {
					is = executeMultipartPost(
							Constant.BASE_URLlocal,
							"UserLogin",
							"GetPrimaryFuelTypeMob",
							getUrl(params));
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					result = convertStreamToString(is);
					System.out.println("result from server :" + result);
				} catch (IOException e) {
					e.printStackTrace();
				}
		
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * The service method name is spelled GetSecondryFuelTypeMob and must match the server as
	 * written.
	 */
	public static String getsecondaryfueltype() {
		String result = "";
		InputStream is = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
				
				try {
					is = executeMultipartPost(
							Constant.BASE_URLlocal,
							"UserLogin",
							"GetSecondryFuelTypeMob",
							getUrl(params));
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					result = convertStreamToString(is);
					System.out.println("result from server :" + result);
				} catch (IOException e) {
					e.printStackTrace();
				}
		
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	
	public static String getdwellinginfo() {
		String result = "";
		InputStream is = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
				
				try {
					is = executeMultipartPost(
							Constant.BASE_URLlocal,
							"UserLogin",
							"GetDwellingTypeMob",
							getUrl(params));
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					result = convertStreamToString(is);
					System.out.println("result from server :" + result);
				} catch (IOException e) {
					e.printStackTrace();
				}
		
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	
	public static String getoftenpaidinfo() {
		String result = "";
		InputStream is = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
				
				try {
					is = executeMultipartPost(
							Constant.BASE_URLlocal,
							"UserLogin",
							"GetApplicantOftenPaidMob",
							getUrl(params));
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					result = convertStreamToString(is);
					System.out.println("result from server :" + result);
				} catch (IOException e) {
					e.printStackTrace();
				}
		
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	
	/**
	 * A null ZipCode throws from Hashtable.put before any request is made.
	 */
	public static String getcitystateandcountry(String ZipCode) {
		String result = "";
		InputStream is = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		
				params.put("ZipCode",ZipCode);
		
				try {
					is = executeMultipartPost(
							Constant.BASE_URLlocal,
							"UserLogin",
							"GetCityStateAndCountryMob",
							getUrl(params));
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					result = convertStreamToString(is);
					System.out.println("result from server :" + result);
				} catch (IOException e) {
					e.printStackTrace();
				}
		
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;
	}
	
	public static String registerLowIncomeEligibility(String AccountNumber, String SessionCode,
			LowIncome_Register_dataset mLowIncome_Register_dataset,String MyXML,String EarnedXML,String UnearnedXML){
			String result = "";
			InputStream is = null;
			Hashtable<String, String> params = new Hashtable<String, String>();
			
					// This overload posts to the same GetSetApplicantHouseholdInformationMob
					// method as the one above. It only adds EarnedXML and the key spelled
					// UnEarnedXML.
					params.put("AccountNumber", AccountNumber);
					params.put("SessionCode", SessionCode);
					params.put("ApplicantId", mLowIncome_Register_dataset.getApplicantId());
					params.put("HomeAddressLine1", mLowIncome_Register_dataset.getHomeAddressLine1());
					params.put("HomeAddressLine2", mLowIncome_Register_dataset.getHomeAddressLine2());
					params.put("HomeZipCode",mLowIncome_Register_dataset.getHomeZipCode());
					params.put("HomeCity", mLowIncome_Register_dataset.getHomeCity());
					params.put("HomeState", mLowIncome_Register_dataset.getHomeState());
					params.put("HomeCountry",mLowIncome_Register_dataset.getHomeCountry());
					params.put("MailingAddressLine1", mLowIncome_Register_dataset.getMailingAddressLine1());
					params.put("MailingAddressLine2", mLowIncome_Register_dataset.getMailingAddressLine2());
					params.put("MailingZipCode", mLowIncome_Register_dataset.getMailingZipCode());
					params.put("MailingCity", mLowIncome_Register_dataset.getMailingCity());
					params.put("MailingState", mLowIncome_Register_dataset.getMailingState());
					params.put("MailingCountry", mLowIncome_Register_dataset.getMailingCountry());
					params.put("PhoneNumber", mLowIncome_Register_dataset.getPhoneNumber());
					params.put("AlternateNumber", mLowIncome_Register_dataset.getAlternateNumber());
					params.put("EmailID",mLowIncome_Register_dataset.getEmailID());
					params.put("DwellingType", mLowIncome_Register_dataset.getDwellingType());
					params.put("DwellOwnership", mLowIncome_Register_dataset.getDwellOwnership());
					params.put("LandlordsMobileNo",mLowIncome_Register_dataset.getLandlordsMobileNo());
					params.put("LandlordAddress", mLowIncome_Register_dataset.getLandlordAddress());
					params.put("IsIncludeElec", mLowIncome_Register_dataset.getIsIncludeElec());
					params.put("IsLowincomeAssist", mLowIncome_Register_dataset.getIsLowincomeAssist());
					params.put("IsResidentHCare", mLowIncome_Register_dataset.getIsResidentHCare());
					params.put("PrimaryFuelSupplierName", mLowIncome_Register_dataset.getPrimaryFuelSupplierName());
					params.put("PrimaryFuelTypeID", mLowIncome_Register_dataset.getPrimaryFuelTypeID());
					params.put("PrimaryFuelAccount", mLowIncome_Register_dataset.getPrimaryFuelAccount());
					params.put("SecondaryFuelSupplierName", mLowIncome_Register_dataset.getSecondaryFuelSupplierName());
					params.put("SecondaryFuelAccount", mLowIncome_Register_dataset.getSecondaryFuelAccount());
					params.put("SecondaryFuelTypeID",mLowIncome_Register_dataset.getSecondaryFuelTypeID());
					params.put("MyXML",MyXML);
					params.put("EarnedXML",EarnedXML);			
					params.put("UnEarnedXML",UnearnedXML);
			
					try {
						is = executeMultipartPost(
								Constant.BASE_URLlocal,
								"UserLogin",
								"GetSetApplicantHouseholdInformationMob",
								getUrl(params));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
	
					try {
						result = convertStreamToString(is);
						System.out.println("result from server :" + result);
					} catch (IOException e) {
						e.printStackTrace();
					}
			
			LogE("--WebServices--", "Apply Result :: " + result);
			return result;
		}
}
