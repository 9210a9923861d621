package com.solsavo.scm_milpitas.webservices;
import android.os.Build;

import com.solsavo.scm_milpitas.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_milpitas.Handler.BillingRatepopupparser;
import com.solsavo.scm_milpitas.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_milpitas.Handler.HideShowparser;
import com.solsavo.scm_milpitas.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_milpitas.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_milpitas.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_milpitas.dataset.DatasetRegisterMyHomeTask;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesPost {
	

	public static String setAudit(String accountnumber,String UserId,String SourceURL,String DestinationURL,String ScreenName,String ScreenResolution){
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		params.put("CustomerId", UserId);
		params.put("AccountNumber", accountnumber);
		params.put("SourceURL", SourceURL);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		String utcTime = dateFormat.format(new Date());
		params.put("DateTimeIN", utcTime);
		params.put("DestinationURL", DestinationURL);
		params.put("ScreenName", ScreenName);
		params.put("OS", "3");
		params.put("OSVersion", Build.VERSION.RELEASE);
		params.put("ScreenResolution", ScreenResolution);
		params.put("Browser", "");
		
		InputStream response = null;
		String l_string = null;
		String result="";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBehaviour", "SetUserBehaviourMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
			try {
				l_string = convertStreamToString(response);
				
				System.out.println("Return String From Server : "+l_string);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
				
		new DataEncryptDecrypt();
				if(!(l_string==null) && l_string.length()>0)
				{
					try {
						JSONObject object = new JSONObject(l_string);
						// The result is read but not returned; callers always get an empty string.
						object.getString("SetUserBehaviourMobResult");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				logE(result);
				return result;
	}
	
	public static String LoginSupport(String Email, String LoginSupportType, String Comments, String sessioncode,String languagecode)
	{
		
		InputStream response = null;
		String result = "";
		
		new DataEncryptDecrypt();
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		try{
		params.put("LanguageCode", languagecode);
		params.put("type",LoginSupportType);
		params.put("Email",Email);
		params.put("SessionCode", sessioncode);
		
		if(LoginSupportType.equalsIgnoreCase("1"))
		{
		}
		else if(LoginSupportType.equalsIgnoreCase("2"))
		{
		}
		else if(LoginSupportType.equalsIgnoreCase("3"))
		{
			params.put("MessageBody", encryptValue(Comments));
			
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "LoginHelpMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
							String wholeresult="";
							String l_string = "";
							try {
								
								l_string = convertStreamToString(response);
								
								System.out.println("result from server :"+l_string);
								
							} catch (IOException e) {
								e.printStackTrace();
							}
				
			if(!(l_string.equalsIgnoreCase("")) && !(l_string==null))
						{
				try {
					JSONObject object = new JSONObject(l_string);
					wholeresult=object.getString("LoginHelpMobResult");
					if(!wholeresult.equalsIgnoreCase("null"))
					{
	                  try {
	                        System.out.println("wholeresult : " + wholeresult);
	                        result=wholeresult;
	                        

	                    } catch (Throwable t) {
	                        t.printStackTrace();
	                    }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			logE(result);
			return result;
		
		
		
	}


	public static String UpdatePaymentInfoBank(String CustId, String PayTypeId,
			String IsBankAccount, String Mode, String BankName, String BankAccount,
			String BankRouting, String AccountHolderName, int MakePrimary,
			String logintoken,String sessioncode)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		new DataEncryptDecrypt();
		
		params.put("CustId", CustId);
		params.put("PayTypeId",PayTypeId);
		params.put("IsBankAccount",IsBankAccount);
		params.put("Mode",Mode);
		params.put("BankName", BankName);
		params.put("AccountHolderName", encryptValue(AccountHolderName));
		params.put("BankAccount",  BankAccount);
		params.put("BankRouting", BankRouting);
		params.put("MakePrimary", ""+MakePrimary);
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);
		
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		String l_string = "";
		try {
			
			l_string = convertStreamToString(response);
			
			System.out.println("return string : "+l_string);

			
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject object = new JSONObject(l_string);
		result=object.getString("SetInsertBillPayModeMobResult");
	} catch (JSONException e) {
		e.printStackTrace();
	}
		logE(result);
        return result;		
		
		 
	}
    
	public static String UpdatePaymentInfoCard(String CustId, String PayTypeId,
			String IsBankAccount, String Mode, String CardName,
			String CardType, String CardNumber, String SecurityCode,
			String ExpiryMonth, String ExpiryYear, int MakePrimary,
			String logintoken)
	 {
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		new DataEncryptDecrypt();
		
		params.put("CustId", CustId);
		params.put("PayTypeId", PayTypeId);
		params.put("IsBankAccount", IsBankAccount);
		params.put("Mode", Mode);
		params.put("CardName", CardName);
		params.put("CardType", CardType);
		params.put("CardNumber", CardNumber);
		params.put("ExpiryMonth", ExpiryMonth);
		params.put("ExpiryYear", ExpiryYear);
		params.put("SecurityCode", SecurityCode);
		params.put("MakePrimary", ""+MakePrimary);
		params.put("Token", logintoken);
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		
		String l_string = "";
		try {
			
			l_string = convertStreamToString(response);
			
			System.out.println("return string : "+l_string);

			
			String wholeresult = "";
			
			try {
			JSONObject object = new JSONObject(l_string);
			wholeresult=object.getString("SetInsertBillPayModeMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
			try {
               System.out.println("wholeresult : " + wholeresult);
               result=wholeresult;

           } catch (Throwable t) {
               t.printStackTrace();
           }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

			
		}catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}
	
	public static String DeletePaymentInfo_CardorBank(String CustId, String PayTypeId,
			String IsBankAccount, String Mode,String logintoken,String sessioncode)
	{
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		new DataEncryptDecrypt();
		
		params.put("CustId", CustId);
		params.put("PayTypeId",PayTypeId);
		params.put("IsBankAccount",IsBankAccount);
		params.put("Mode",Mode);
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);
		// Placeholder card number sent with the delete request
		params.put("CardNumber",  "0000000000000000");
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		String l_string = "";
		try {
			
			l_string = convertStreamToString(response);
			
			System.out.println("return string : "+l_string);

			
			String wholeresult = "";
			
			try {
			JSONObject object = new JSONObject(l_string);
			wholeresult=object.getString("SetInsertBillPayModeMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
			try {
               System.out.println("wholeresult : " + wholeresult);
               result=wholeresult;

           } catch (Throwable t) {
               t.printStackTrace();
           }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

			
		}catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
        return result;		
		
		 
	}
	public static BillHistoryAll_Dataset GetBillingHistory(String AccountNumber,String logintoken)
	{
		InputStream response = null;
		
		BillHistoryAll_Dataset result = new BillHistoryAll_Dataset();
		Hashtable<String, String> params = new Hashtable<String, String>();
		BillingHistoryData_Handler billhistoryParser=new BillingHistoryData_Handler();
		params.put("AccountNumber",AccountNumber);
		params.put("Token", logintoken);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "GetHistoryMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		String l_string = "";
		try {
			
			l_string = convertStreamToString(response);
			
			System.out.println("result from server :"+l_string);
			
			billhistoryParser.setParserObjIntoObj(l_string);

			 
			result=billhistoryParser.fetchJobsList();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
				
		if(!(l_string.equalsIgnoreCase("")) && !(l_string==null))
		{
				
		}
		LogE("-------WebServices-------", "Apply Result :: "+result);
		return result ;
	}
	
	public static String SetBillingPayment(String AccountNumber,String logintoken,String BillingId,String PayId, String Paymenttypeid, float powerAmount, float WaterAmount,float SolidWasteAmount, float co2amount,String ScheduledPaymentDate,String SessionCode)
	{
		InputStream response = null;
		
		new DataEncryptDecrypt();
		String result="";
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		params.put("AccountNumber",AccountNumber);
		params.put("Token", logintoken);
		params.put("BillingId",BillingId);
		params.put("PowerAmount", String.valueOf(powerAmount));
		params.put("WaterAmount", String.valueOf(WaterAmount));
		params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		params.put("co2amount", String.valueOf(co2amount));
		params.put("PayID", PayId);
		params.put("PaymentTypeId", ""+Paymenttypeid);
		params.put("Token", logintoken);
		params.put("ScheduleDate", ScheduledPaymentDate);
		params.put("SessionCode", SessionCode);
		params.put("paymentmode", "0");	
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"PaymentGateway", "SetPaymentMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		String l_string = "";
		String wholeresult="";
		try {
			
			l_string = convertStreamToString(response);
			
			try {
				JSONObject object = new JSONObject(l_string);
				wholeresult=object.getString("SetPaymentMobResult");
				if(!wholeresult.equalsIgnoreCase("null"))
				{
                try {
                    System.out.println("wholeresult : " + wholeresult);
  					result=wholeresult;

                } catch (Throwable t) {
                    t.printStackTrace();
                }
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
				
		return result ;
	}
	
	public static  JSONArray getDynamicLabels() {

		
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string = "";
		
		JSONArray result=null;
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Multilingual","GetApplicationLabelsMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		

			try {
				l_string = convertStreamToString(response);
				System.out.print("RESULT =  "+l_string);				
				try {
					JSONObject object = new JSONObject(l_string);
					result=object.optJSONArray("GetApplicationLabelsMobResult");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}

		return result;
		
	}	
	
	public static String SaveAbouthomeregister(DatasetRegisterMyHomeTask mDatasetRegisterMyHomeTask)	
	{
		
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		new DataEncryptDecrypt();
				
		params.put("CustomerId",mDatasetRegisterMyHomeTask.getCustomerID());
		params.put("HomeInfoStatus", mDatasetRegisterMyHomeTask.getHomeInfoStatus());		
		params.put("accountnumber", mDatasetRegisterMyHomeTask.getAccountNumber());		
		params.put("HomeType", mDatasetRegisterMyHomeTask.getHomeType());		
		params.put("NoOfResidents", mDatasetRegisterMyHomeTask.getNoOfResidents());
		params.put("AreaDefined",mDatasetRegisterMyHomeTask.getAreaDefined());
		params.put("SessionCode", mDatasetRegisterMyHomeTask.getSessionCode());
		params.put("Floors", mDatasetRegisterMyHomeTask.getFloors());
		params.put("Yearbuilt", mDatasetRegisterMyHomeTask.getYearBuilt());
		params.put("Numberofbathrooms",  mDatasetRegisterMyHomeTask.getNumberOfBathrooms());
		params.put("Numberofhighefficiencyappliances", mDatasetRegisterMyHomeTask.getNumberOfHighEfficiencyAppliances());
		params.put("LotSize", mDatasetRegisterMyHomeTask.getLotSize());
		params.put("LandscapeArea",  mDatasetRegisterMyHomeTask.getLandscapeArea());
		params.put("SpecialLandscapeArea", mDatasetRegisterMyHomeTask.getSpecialLandscapeArea());
		params.put("ElectricVehicle", mDatasetRegisterMyHomeTask.getElectricVehicle());
		params.put("Pool", mDatasetRegisterMyHomeTask.getHavePool());     	
		if(mDatasetRegisterMyHomeTask.getSolarPanels().equalsIgnoreCase("")|| mDatasetRegisterMyHomeTask.getSolarPanels().equalsIgnoreCase(null))
		{
			params.put("SolarPanels", "0");
		}
		else
		{
			params.put("SolarPanels", mDatasetRegisterMyHomeTask.getSolarPanels());	
		}
		
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserLogin","SetHomeInfoMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		String wholeresult="";
		String l_string = "";
		try {
			
			l_string = convertStreamToString(response);
			
			System.out.println("result from server :"+l_string);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(!(l_string.equalsIgnoreCase("")) && !(l_string==null))
		{
		 wholeresult="";
			try {
				JSONObject object = new JSONObject(l_string);

			      wholeresult=object.getString("SetHomeInfoMobResult");
					if(!wholeresult.equalsIgnoreCase("null"))
					{
		                try {
		                    System.out.println("wholeresult : " + wholeresult);
		  					result=wholeresult;

		                } catch (Throwable t) {
		                    t.printStackTrace();
		                }
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(result);
		return result;
	}
	
	
	public static String VerifyCustomerRegistrationStep1(String SSN,String Accountid,String ZipCode,String Emailaddress,String sessioncode ,String MeterId,String Phone , String StreetNumber,String DrivingLicense,String languageCode) {
		String result="";
		
		InputStream response = null;
		
		new DataEncryptDecrypt();
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		try{
		params.put("SSNNumber", ""+SSN);
		params.put("UtilityAccountNumber",""+Accountid);
		params.put("EmailId", ""+Emailaddress);
		params.put("LanguageCode", languageCode);
		params.put("PostalCode", ""+ZipCode);
		params.put("IsVerfication","1");
		params.put("SessionCode",sessioncode);
		params.put("IPAddress", Constant.getLocalIpAddress());
		params.put("MeterNumber", ""+MeterId);
		params.put("StreetNumber", ""+StreetNumber);
		params.put("DrivingLicence", ""+DrivingLicense);
		params.put("MobileNumber", ""+Phone);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserLogin","SetCustomerRegistrationMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		String wholeresult="";
		try {
			String l_string = "";
			
			l_string = convertStreamToString(response);
			
			System.out.println("result from server :"+l_string);
			
			if(!(l_string.equalsIgnoreCase("")) && !(l_string==null))
			{
				try {
					JSONObject object = new JSONObject(l_string);
					wholeresult=object.getString("SetCustomerRegistrationMobResult");
					if(!wholeresult.equalsIgnoreCase("null"))
					{
	                  try {
	                        System.out.println("wholeresult : " + wholeresult);
	                        result=wholeresult;

	                    } catch (Throwable t) {
	                        t.printStackTrace();
	                    }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
					
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

	public static JSONArray loadhideshow(String moduleid) {
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("ModuleID", moduleid);
		JSONArray result = null;
		HideShowparser valueParser = new HideShowparser();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"AdminBilling", "MobConfigureBilling", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		
			try {

				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				valueParser.setParserObjIntoObj(l_string);
				result = valueParser.fetchJobsList();

			} catch (IOException e) {
				e.printStackTrace();
			}

		logE(result);
		return result;

	}
	
	
	
	public static JSONArray loadhideshowforusage(String moduleid,String accountnumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("ModuleID", moduleid);
		params.put("AccountNumber", accountnumber);
		JSONArray result = null;
		HideShowparser valueParser = new HideShowparser();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"AdminBilling", "MobConfigureBilling", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
			try {

				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				valueParser.setParserObjIntoObj(l_string);
				result = valueParser.fetchJobsList();

			} catch (IOException e) {
				e.printStackTrace();
			}

		logE(result);
		return result;

	}
	public static JSONArray paymentloadhideshow(String moduleid) {
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("ModuleID", moduleid);
		JSONArray result = null;
		JSONArray paymentArray = null;
		HideShowparser valueParser = new HideShowparser();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"AdminBilling", "MobConfigureBilling", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
			try {

				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				valueParser.setParserObjIntoObj(l_string);
				paymentArray = valueParser.fetchpaymentArray();

			} catch (IOException e) {
				e.printStackTrace();
			}

		logE(result);
		return paymentArray;

	}
	
	public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(String custid,String isUpdated,String ModuleOrder,String logintoken,String AccountNumber,String Zipcode)
	{
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		CustomerDashBoardorderDetail_Handler customerDashBoardorderDetail_Handler = new CustomerDashBoardorderDetail_Handler();
		ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDetailDashboard = null;
		params.put("CustomerID", custid);
		params.put("DashBoradOption", "4");
		params.put("IsUpdated", isUpdated);
		params.put("Token", logintoken);
		params.put("ModuleCode", ModuleOrder);
		params.put("AccountNumber", AccountNumber);
		params.put("zipcode", Zipcode);
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserLogin", "CustomerDashBoardorderDetailMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		String l_string = "";
		try {
			
			l_string = convertStreamToString(response);
			
			System.out.println("result from server :"+l_string);
			CustomerDetailDashboard = customerDashBoardorderDetail_Handler.setParserObjIntoObj(l_string);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
				
		if(!(l_string.equalsIgnoreCase("")) && !(l_string==null))
		{
			
		}
		LogE("-------WebServices-------", "Apply Result ::CustomerDashBoardorderDetail "+l_string);
		return CustomerDetailDashboard ;
	}


	public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(
			String accountnumber, String logintoken) {

		
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);
		ArrayList<Billing_Ratepopup_dataset> result=new ArrayList<Billing_Ratepopup_dataset>();
		
		BillingRatepopupparser jobsParser=new BillingRatepopupparser();
		
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Usage", "GetUsageRatePlanMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
			try {

				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				jobsParser.setParserObjIntoObj(l_string);
				result=jobsParser.fetchJobsList();

			} catch (IOException e) {
				e.printStackTrace();
			}
         
		LogE("-------WebServices-------", "Apply Result :: "+result);

		return result ;
	}

	
}
