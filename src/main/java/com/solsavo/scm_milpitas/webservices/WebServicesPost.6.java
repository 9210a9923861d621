package com.solsavo.scm_milpitas.webservices;
import com.solsavo.scm_milpitas.Handler.InboxdetailHandler;
import com.solsavo.scm_milpitas.Handler.InboxgridHandler;
import com.solsavo.scm_milpitas.Handler.PevChargeStationParser;
import com.solsavo.scm_milpitas.Handler.Usages_Gas_Hourly_parser;
import com.solsavo.scm_milpitas.Handler.searchevchargingstationhandler;
import com.solsavo.scm_milpitas.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_milpitas.dataset.Inboxdetaildataset;
import com.solsavo.scm_milpitas.dataset.Inboxgriddataset;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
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
 * Static wrappers for the mobile service calls. Each builds a parameter table, posts it through
 * executeMultipartPost with a service name and method name, and reads the reply. Checked failures
 * are printed and swallowed, so callers get "" or an empty list instead of an exception.
 */
public class WebServicesPost {

	public static String sendelectricvehicledata(String accountnumber,int carid,final int togglebutton,
			String interiortemp,String schedulechargetime,String logintoken, String sessioncode){
		// Hashtable throws NullPointerException on a null value, so a null interiortemp,
		// schedulechargetime, sessioncode or logintoken fails here, before any request is made.
		// Arguments prefixed with "" become the text "null" instead.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		params.put("AccountNumber", ""+accountnumber);
		params.put("EvId", ""+carid);
		// The int toggle is sent as its decimal text, so 1 becomes "1". IsShow is always "0".
		params.put("IsOn", ""+togglebutton);
		params.put("IsShow", "0");
		params.put("InteriorTemp", interiortemp);
		params.put("ScheduleChargeTime", schedulechargetime);
		params.put("SessionCode", sessioncode);
		params.put("Token", logintoken);
		
		try {
			// When the post throws, response stays null and the read below still runs on it.
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"ElectricVehicle",
					"SetElectricVehicleMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				 result=resultaftersubmit(l_string,"SetElectricVehicleMob");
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
	 * Loads one page of inbox messages for the folder named by placeholdername.
	 */
	public static ArrayList<Inboxgriddataset> loadinboxdata(String Accountnumber,final String placeholdername,String logintoken, int pageNo,String timeOffset) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", ""+Accountnumber);
		// Map the folder name to its placeholder id
		String folderName = placeholdername;
		// Matching ignores case, and a null placeholdername throws NullPointerException. The
		// checks are independent, and each result is a number that no later check can match, so
		// their order does not matter.
		if (folderName.equalsIgnoreCase("Outage")) {
			folderName = "1";
		}
		if (folderName.equalsIgnoreCase("Connect Me")) {
			folderName = "2";
		}
		if (folderName.equalsIgnoreCase("Services")) {
			folderName = "3";
		}
		if (folderName.equalsIgnoreCase("Billing")) {
			folderName = "4";
		}
		if (folderName.equalsIgnoreCase("Demand Response")) {
			folderName = "5";
		}
		if (folderName.equalsIgnoreCase("Inbox")) {
			folderName = "7";
		}
		if (folderName.equalsIgnoreCase("Sent")) {
			folderName = "8";
		}
		if (folderName.equalsIgnoreCase("Trash")) {
			folderName = "9";
		}
		if (folderName.equalsIgnoreCase("Saved")) {
			folderName = "10";
		}
		if (folderName.equalsIgnoreCase("Leak Alert")) {
			folderName = "13";
		}

		// "All mail" is checked against the original name, not the mapped one, and sends an empty
		// PlaceHolderId. Any name not listed above is sent unchanged as the id.
		params.put("PlaceHolderId",""+(placeholdername.equalsIgnoreCase("All mail")?"":folderName));
		params.put("Token", logintoken);
		params.put("Sortorder", "");
		params.put("SortColumn", "");
		// Pages hold a fixed 10 messages, and pageNo is passed through unchanged.
		params.put("PageIndex", String.valueOf(pageNo));
		params.put("PageSize", "10");
		params.put("Timeoffset", timeOffset);
		ArrayList<Inboxgriddataset> result = new ArrayList<Inboxgriddataset>();
		InboxgridHandler jobsParser = new InboxgridHandler ();

		try {
					response = executeMultipartPost(Constant.BASE_URLlocal,
									"Notifications",
									"GetInboxMessagesMob",
									getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			
				// Whatever the parser returns replaces the empty list. Only an IOException while
				// reading keeps the empty list.
				jobsParser.setParserObjIntoObj(l_string);
			    result =jobsParser.fetchinboxList();
			
			
		 } catch (IOException e) {
	            e.printStackTrace();
	        } 
		
		LogE("-------WebServices-------", "Apply Result :: "+result);
		return result;
	}
	
public static ArrayList<Inboxdetaildataset> loadinboxdetaildata(String Accountnumber,String MessageId,String offset) {
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", ""+Accountnumber);
		params.put("MessageId", ""+MessageId);
		params.put("Timeoffset", offset);

		ArrayList<Inboxdetaildataset> result = new ArrayList<Inboxdetaildataset>();
		InboxdetailHandler jobsParser = new InboxdetailHandler();

		try {
				response = executeMultipartPost(Constant.BASE_URLlocal,
								"Notifications",
								"GetMessageBodyMob",
								getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : "+l_string);
		
			jobsParser.setParserObjIntoObj(l_string);
		    result =jobsParser.fetchinboxList();
	
		} catch (IOException e) {
        e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: "+result);
		return result;
}
	
	public static String updateinboxmsgdetails(String AccountNumber,String MessageID,String MessageDetailId,
			String IsTrashed,String IsRead,String IsSaved,String IsDeleted,String logintoken,String sessioncode){
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AccountNumber", AccountNumber);
		params.put("MessageID", MessageID);
		// Each optional flag is left out of the request when it is empty. A null flag throws
		// NullPointerException at equalsIgnoreCase. The IsDeleted argument goes under the key
		// "IsDelete".
		if(!MessageDetailId.equalsIgnoreCase(""))
		params.put("MessageDetailId", MessageDetailId);
		if(!IsTrashed.equalsIgnoreCase(""))
		params.put("IsTrashed", IsTrashed);
		if(!IsRead.equalsIgnoreCase(""))
		params.put("IsRead", IsRead);
		if(!IsSaved.equalsIgnoreCase(""))
		params.put("IsSaved", IsSaved);
		if(!IsDeleted.equalsIgnoreCase(""))
		params.put("IsDelete", IsDeleted);
		params.put("SessionCode", sessioncode);
		params.put("Token", logintoken);
		
		String result="";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications",
					"UpdateMessageDetailsMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
		String	l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				 result=resultaftersubmit(l_string,"UpdateMessageDetailsMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}
	
	public static String getMailCount(String AccountNumber){
		String result="";
		InputStream response = null;
		DataEncryptDecrypt endecrpt =new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AccountNumber", AccountNumber);
		params.put("Mode", "1");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications",
					"GetNotificationCountMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String l_string="";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server for mail count :"+l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty reply, or a result equal to the text "null", leaves the count as "".
		if(!l_string.equalsIgnoreCase("") && l_string!=null){
			JSONObject obj;
			try {
				obj = new JSONObject(l_string);
				String wholeresult = obj.getString("GetNotificationCountMobResult");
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
	
	public static String replyinboxmsg(String AccountNumber,String MessageID,String Msgbody,String attachmentname,
			String attachmentlatitude,String attachmentlongitude,String sessioncode){
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		params.put("CreatedBy", AccountNumber);
		params.put("MessageId", MessageID);
		// Only the message body is run through encryptValue; the other fields are sent in plain.
		params.put("MessageBody", encryptValue(Msgbody));
		params.put("AttachmentName", attachmentname);
		params.put("SessionCode", sessioncode);
		
		String result="";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications",
					"MsgReplyMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
		String	l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				 result=resultaftersubmit(l_string,"MsgReplyMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
		
	}
public static String loadbudgetannualygoal(String accountnumber,String logintoken) {
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string="";
		String result="";
		DataEncryptDecrypt endecrpt =new DataEncryptDecrypt();
		params.put("AccountNumber", ""+accountnumber);
		params.put("Token", logintoken);
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling",
					"GetMyYearlyGoalMob",
					getUrl(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : "+l_string);	
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Unlike getMailCount, this returns the value even when it is the text "null". An empty or
		// non-JSON reply makes JSONObject throw, which leaves "".
		JSONObject obj;
		try {
			obj = new JSONObject(l_string);
			 result = obj.getString("GetMyYearlyGoalMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (!result.equalsIgnoreCase("null")) {
			try {
				
				System.out.println("decrypted result : "+response);					
				
				
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		logE(result);
		return result;
	}

public static String likesavingtips(String AccountNumber,String PromotionId,String likeorunlike,String logintoken){
	Hashtable<String, String> params = new Hashtable<String, String>();
	
	params.put("PromotionId", PromotionId);
	params.put("AccountNumber", AccountNumber);
	params.put("IsLike", ""+likeorunlike);
	params.put("Token", logintoken);
	
	String result="";
	InputStream response = null;
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal,
						"EnergyEfficiency",
						"LikeSavingTipMob",
						getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
	String	l_string = convertStreamToString(response);
		System.out.println("return string : "+l_string);
		try {
			 result=resultaftersubmit(l_string,"LikeSavingTipMob");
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
 * Only PromotionId is sent, with no token or account number.
 */
public static String viewedservice(String PromotionId){
	Hashtable<String, String> params = new Hashtable<String, String>();
	
	params.put("PromotionId", PromotionId);
	
	String result="";
	InputStream response = null;
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal,
						"EnergyEfficiency",
						"ViewSavingTipMob",
						getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
	String	l_string = convertStreamToString(response);
		System.out.println("return string : "+l_string);
		try {
			 result=resultaftersubmit(l_string,"ViewSavingTipMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;
}

public static String loadbudgetmybill_monthlygoal(String AccountNumber,String logintoken,String sessioncode) {
	
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String l_string="";
	String result="";
	DataEncryptDecrypt endecrpt =new DataEncryptDecrypt();
	params.put("AccountNumber", AccountNumber);
	params.put("SessionCode", sessioncode);
	params.put("Token", logintoken);
	
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal,
				"UserBilling",
				"GetMyBudgetBillMob",
				getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		l_string = convertStreamToString(response);
		System.out.println("Return String From Server : "+l_string);	
	} catch (IOException e) {
		e.printStackTrace();
	}
	// As in loadbudgetannualygoal, the text "null" is returned as is, and an unreadable reply
	// gives "".
	JSONObject obj;
	try {
		obj = new JSONObject(l_string);
		 result = obj.getString("GetMyBudgetBillMobResult");
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
	if (!result.equalsIgnoreCase("null")) {
		try {
			
			System.out.println("decrypted result : "+response);					
			
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	logE(result);
	return result;
}

public static String sendBillingbudget(String accountnumber,int togglevalue,String amount,String logintoken){
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String result="";
	
	params.put("AccountNumber", ""+accountnumber);
	params.put("Amount", ""+amount);
	params.put("Notify", Integer.toString(togglevalue));
	params.put("Token", logintoken);
	
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal,
				"UserBilling",
				"SetMyBudgetBillMob",
				getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string: "+l_string);
		try {
			 result=resultaftersubmit(l_string,"SetMyBudgetBillMob");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;
}

public static String loadbudget_efficiencyrank(String accountnumber,String logintoken) {
	
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String l_string="";
	String result="";
	DataEncryptDecrypt endecrpt =new DataEncryptDecrypt();
	params.put("AccountNumber", ""+accountnumber);
	params.put("Token", logintoken);
	
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal,
				"UserBilling",
				"GetEfficiencyRankMob",
				getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		l_string = convertStreamToString(response);
		System.out.println("Return String From Server : "+l_string);	
	} catch (IOException e) {
		e.printStackTrace();
	}
	// As in loadbudgetannualygoal, the text "null" is returned as is, and an unreadable reply
	// gives "".
	JSONObject obj;
	try {
		obj = new JSONObject(l_string);
		 result = obj.getString("GetEfficiencyRankMobResult");
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
	if (!result.equalsIgnoreCase("null")) {
		try {
			
			System.out.println("decrypted result : "+response);					
			
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	logE(result);
	return result;
}

public static ArrayList<PevChargeStationdataset> loadelectricvehiclechargingstation(String latitude,String longitude,String AccountNumber,String logintoken) {
	
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	params.put("AccountNumber", ""+AccountNumber);
	params.put("latitude", ""+latitude);
	params.put("longitude", ""+longitude);
	params.put("Token", logintoken);
	
	ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
	PevChargeStationParser jobsParser = new PevChargeStationParser ();

	try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
							"ElectricVehicle",
							"GetGPSChargingStationsMob",
							getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : "+l_string);
		
			jobsParser.setParserObjIntoObj(l_string);
		    result =jobsParser.fetchJobsList();
		
		
	} catch (IOException e) {
        e.printStackTrace();
	}
LogE("-------WebServices-------", "Apply Result :: "+result);
	return result;
}

public static ArrayList<PevChargeStationdataset> searchelectricvehiclechargingstation(String searchtext,String accountnumber,String logintoken) {
	
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	// The search text is run through encryptValue, while the account number and token are sent in
	// plain.
	params.put("searchtext", ""+encryptValue(searchtext));
	params.put("accountnumber", ""+accountnumber);
	params.put("Token", logintoken);
	
	ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
	searchevchargingstationhandler jobsParser = new searchevchargingstationhandler ();

	try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
							"ElectricVehicle",
							"SearchChargingStationsMob",
							getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : "+l_string);
		
			jobsParser.setParserObjIntoObj(l_string);
		    result =jobsParser.fetchJobsList();
		
		
	} catch (IOException e) {
        e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: "+result);
	return result;
}

public static String insertpaycreditcard(Dataset_insertCreditCard mDataset_insertCreditCard){
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String result="";
	DataEncryptDecrypt endecrpt =new DataEncryptDecrypt();
	params.put("Custid", mDataset_insertCreditCard.getCustomerID());
	params.put("CardName", mDataset_insertCreditCard.getFirstName());
	params.put("CardType", mDataset_insertCreditCard.getCardType());
	params.put("CardNumber", mDataset_insertCreditCard.getCardNumber());
	params.put("ExpiryMonth", mDataset_insertCreditCard.getExpiryMonth());		
	params.put("ExpiryYear", mDataset_insertCreditCard.getExpiryYear());	
	// Card and bank entries share SetInsertBillPayModeMob with Mode "3". IsBankAccount "0" marks
	// this entry as a card, and "1" in insertpaycardofbank marks a bank account.
	params.put("Mode", "3");				
	params.put("IsBankAccount", "0");
	params.put("SecurityCode", mDataset_insertCreditCard.getCvvCode());
	params.put("Token", ""+mDataset_insertCreditCard.getLoginToken());
	
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal,
				"UserBilling",
				"SetInsertBillPayModeMob",
				getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		String	l_string = convertStreamToString(response);
		System.out.println("return string : "+l_string);
		try {
			JSONObject obj = new JSONObject(l_string);
		String wholeresult = obj.getString("SetInsertBillPayModeMobResult");
		// The text "null" maps to "", so callers can test for an empty result.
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
		
	} catch (IOException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;
}

/**
 * Returns the raw value stored under methodname plus "Result"; for example, "MsgReplyMob" reads
 * "MsgReplyMobResult". A null or empty response returns "". A reply that is not JSON, or that
 * lacks that key, throws JSONException.
 */
public static String resultaftersubmit(String response,String methodname) throws JSONException {

	String wholeresult = "";
	DataEncryptDecrypt endecrpt = new DataEncryptDecrypt();
	
	if (response != null && response.length() > 0) {
		JSONObject jsonResponse = new JSONObject(response);
		wholeresult = jsonResponse.getString(methodname+"Result");

		try {
			System.out.println("wholeresult : "+wholeresult);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (!wholeresult.equalsIgnoreCase("null")) {
			// Any value other than the text "null" must parse as a JSON array, or JSONException
			// propagates. Every caller catches it and then returns "" instead of the value.
			JSONArray forgetpasswordarray = new JSONArray(wholeresult);
			if (forgetpasswordarray != null && forgetpasswordarray.length() > 0) {
			    	for (int i = 0; i < forgetpasswordarray.length(); i++) {
			    		
			    		if (!forgetpasswordarray.getString(i).toString().equals(null)) {
			    		
						}

			    	}
				
			}
		}
	}
	return wholeresult;
}

public static String insertpaycardofbank(String customerid,String bankname,String bankholdername,
		String bankaccount,String bankrouting,String logintoken){
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	String result="";
	DataEncryptDecrypt endecrpt =new DataEncryptDecrypt();
	params.put("Custid", customerid);		
	params.put("IsBankAccount", "1");
	params.put("Mode", "3");
	params.put("BankName", bankname);
	params.put("AccountHolderName", bankholdername);
	params.put("BankAccount", bankaccount);
	params.put("BankRouting", bankrouting);		
	params.put("Token", ""+logintoken);
	
	try {
		response = executeMultipartPost(Constant.BASE_URLlocal,
				"UserBilling",
				"SetInsertBillPayModeMob",
				getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String	l_string="";
	try {
		 l_string = convertStreamToString(response);
		
		System.out.println("return string : "+l_string);
		
	} catch (IOException e) {
		e.printStackTrace();
	}
	// Unlike insertpaycreditcard, this passes the text "null" back unchanged.
	try {
		JSONObject obj = new JSONObject(l_string);
		result = obj.getString("SetInsertBillPayModeMobResult");
		
	}  catch (JSONException e) {
		e.printStackTrace();
	}
	logE(result);
	return result;
}

public static ArrayList<Usages_Gas_Hourly_dataset> loadGasUsagehourly(String accountnumber,String type,String mode,String date,String logintoken,
		String IsWeatherEnable,String meterNumber) {
	
	Hashtable<String, String> params = new Hashtable<String, String>();
	InputStream response = null;
	
	params.put("AccountNumber", ""+accountnumber);
	params.put("Type", type);
	params.put("Mode", mode);
	params.put("MeterNumber", meterNumber);
	params.put("IsWeatherEnable", IsWeatherEnable);
	
	// An empty date leaves the key out of the request. A null date throws NullPointerException
	// here.
	if(!date.equalsIgnoreCase("")){
		params.put("date", date);
	}
	params.put("Token", logintoken);
	// HourlyType is always sent as "F", whatever mode or type is given.
	params.put("HourlyType", "F");
	ArrayList<Usages_Gas_Hourly_dataset> result = new ArrayList<Usages_Gas_Hourly_dataset>();
	Usages_Gas_Hourly_parser jobsParser = new Usages_Gas_Hourly_parser ();

	try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
							"Usage",
							"GetGasUsageMob",
							getUrl(params));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		String l_string = convertStreamToString(response);
		System.out.println("return string : "+l_string);
		
			jobsParser.setParserObjIntoObj(l_string);
		    result =jobsParser.fetchJobsList();
		
		
	} catch (IOException e) {
        e.printStackTrace();
	}
	LogE("-------WebServices-------", "Apply Result :: "+result);
	return result;
}


}
