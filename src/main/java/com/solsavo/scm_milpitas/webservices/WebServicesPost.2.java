package com.solsavo.scm_milpitas.webservices;

import com.solsavo.scm_milpitas.Handler.ConnectMeHandler;
import com.solsavo.scm_milpitas.Handler.Connectme_Demandresponse_handler;
import com.solsavo.scm_milpitas.Handler.Efficiency_Modules_Parser;
import com.solsavo.scm_milpitas.Handler.PreLoginPayBillhandler;
import com.solsavo.scm_milpitas.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_milpitas.Handler.SavingTipshandler;
import com.solsavo.scm_milpitas.dataset.ConnectMeDataset;
import com.solsavo.scm_milpitas.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_milpitas.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers for the web service calls. Each one builds a parameter table, posts it to
 * Constant.BASE_URLlocal with a service and method name, and reads the JSON reply. Network, read
 * and parse failures are caught and printed, never rethrown, so callers get "" or an empty list
 * instead of an exception.
 */
public class WebServicesPost {

	/**
	 * Get prelogin outage location data, sending the device's local UTC offset in minutes.
	 */
	   public static String preloginloadoutagecount() 
	    {
		   Hashtable<String, String> params = new Hashtable<String, String>();
		   
		   InputStream response = null;
		   String l_string = "";
		   
		   String result ="";
		   new DataEncryptDecrypt();
			// The calendar's zone does not matter, since only the instant is taken. The formatter
			// below has no zone set, so it uses the device's default zone, including daylight
			// saving at this moment.
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
			Date currentLocalTime = calendar.getTime();
			DateFormat date = new SimpleDateFormat("Z");
			String localTime = date.format(currentLocalTime);
			String sign=localTime.substring(0, 1);
			String hours=localTime.substring(1, 3);
			String minutes=localTime.substring(3, 5);
			// The "Z" pattern always gives a sign and four digits, so the fixed substrings hold.
			// For example, "-0800" becomes 8*60+0 = 480 and is sent as "-480", and "+0530" becomes
			// 330 and is sent as "+330". The plus sign is kept.
			int intoffset=(Integer.parseInt(hours)*60)+Integer.parseInt(minutes);
			
			String offset=sign+Integer.toString(intoffset);
			
	        params.put("IsPlannedOutage", "0");
	        params.put("offset", offset);
	        params.put("Mode", "0");

	         
	            try {
					// If the post throws, response stays null and l_string usually stays empty.
					// Then new JSONObject("") throws, which is caught, and the method returns "".
					response =executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongPreloginMob" , getUrl(params));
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
				JSONObject jsonResponse = new JSONObject(l_string);
				// getString throws when the key is absent. That is caught, so a missing key also
				// yields "".
				result = jsonResponse.getString("GetLatLongPreloginMobResult");
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			logE(result);
	            return result;
	
	    }
	   
	   /**
		 * Search map data for specific key
		 */
		  
		   
		   public static String searchoutagemapdata(String SearchString, String Custid,int IsPlannedOutage ,String logintoken,String offset,String SessionCode)
		    {
			   // Hashtable rejects null values, so a null Custid, logintoken, offset or
			   // SessionCode throws NullPointerException before any request is made.
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   
			   InputStream response = null;
			   String l_string = "";
			   String result = "";
			   new DataEncryptDecrypt();
		        params.put("offset", offset);
		        // Only the search text is passed through encryptValue. The other parameters go as
		        // plain text.
		        params.put("SearchString", encryptValue(SearchString));
		        params.put("CustId", Custid);
		        params.put("IsPlannedOutage", ""+IsPlannedOutage);
		        params.put("Token", logintoken);
		        params.put("SessionCode ", SessionCode);
		         
		            try {
						response =executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLocationSearchMob" , getUrl(params));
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
					JSONObject jsonResponse = new JSONObject(l_string);
					result = jsonResponse.getString("GetLocationSearchMobResult");
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
	            logE(result);
		            return result;
		
		    }
		 
		   
		   /**
			 * Set category id to get prelogin saving tips details Data from server.
			 * @param CategoryId
			 * @return {@link ArrayList<Savingtipsdataset>}
			 */
	   
		   
		   public static ArrayList<Savingtipsdataset> loadpreloginsavingtipsdetail(int CategoryId) 
		    {
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   
			   InputStream response = null;
		        params.put("CategoryId", ""+CategoryId); 
		       	
		        // The list starts empty, so a failed read returns an empty list rather than null.
		        ArrayList<Savingtipsdataset> result = new ArrayList<Savingtipsdataset>();
		        final PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();
		            try {
						response =executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "GetEnergyEfficiencyPreloginMob" , getUrl(params));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
		       
				try {
					String l_string = convertStreamToString(response);
					System.out.println("return string : " + l_string);
					jobsParser.setParserObjIntoObj(l_string);
					// The handler's list replaces the empty default only when the stream was read
					// without an IOException.
					result = jobsParser.fetchJobsList();
				} catch (IOException e) {
					e.printStackTrace();
				}
				LogE("-------WebServices-------", "Apply Result :: " + result);
			return result;
		    }
		   
		   /**
			 * Set account number/phone number/language code to validate a prelogin one-time payment.
			 * @param mDataset_prelogin_paybill_step1
			 * @return {@link Dataset_prelogin_paybill_step1}
			 */
		   public static Dataset_prelogin_paybill_step1 loadpreloginpaybill(Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1,String laguageCode)
		    {
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   InputStream response = null;
		        // Concatenating with "" turns a null account or phone number into the text "null"
		        // rather than throwing in Hashtable.put.
		        params.put("AccountNumber", ""+mDataset_prelogin_paybill_step1.getAccountNumber());
		        params.put("MobilePhone", ""+mDataset_prelogin_paybill_step1.getPhoneNumber());
		        params.put("LanguageCode", ""+laguageCode);
		         
		        PreLoginPayBillhandler jobsParser = new PreLoginPayBillhandler();
			 new DataEncryptDecrypt();
		        String result ="";
			    try {
						response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "ValidateOnetimepaymentMob" , getUrl(params));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
		       
		        String l_string ="";
		        Dataset_prelogin_paybill_step1 resultDataset_prelogin_paybill_step1 = new Dataset_prelogin_paybill_step1();
				try {
					l_string = convertStreamToString(response);
					jobsParser.setParserObjIntoObj(l_string);
					// The handler parses the same raw reply into the paybill list. The code below
					// parses it again for status, customer id and token.
					resultDataset_prelogin_paybill_step1.setArraypaybilldata(jobsParser.fetchJobsList());
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			    try {
					JSONObject jsonResponse = new JSONObject(l_string);
					result = jsonResponse.getString("ValidateOnetimepaymentMobResult");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			    // The result is itself JSON text holding an array. A result reading "null" in any
			    // case means there is nothing more to parse, and the parsing-success flag is left
			    // as it was.
			    if (!result.equalsIgnoreCase("null"))
				{
					try{
						JSONArray jsonArray =new JSONArray(result);
						JSONObject jobject =jsonArray.getJSONObject(0);
						
						// Only the first array element is read. If it has STATUS, only the status
						// and message are stored. Otherwise the customer id and login token are
						// taken from it.
						if (jobject.has("STATUS"))
						{
							String status = jobject.optString("STATUS");
							String msg = jobject.optString("Message");
							
							resultDataset_prelogin_paybill_step1.setStatus(status);
							resultDataset_prelogin_paybill_step1.setMessage(msg);
				
						}else
						{
							resultDataset_prelogin_paybill_step1.setCustomerID(jsonArray.optJSONObject(0).optString("Customerid"));
							resultDataset_prelogin_paybill_step1.setToken(jsonArray.optJSONObject(0).optString("LoginToken"));
							
				        	
						}
						// This is reached only when the array parses and element 0 exists. Any
						// failure above is caught as Throwable and skips it.
						resultDataset_prelogin_paybill_step1.setParsingSuccess(true);
						 System.out.println("decrypted result : " + response);
					}catch (Throwable e) {
						e.printStackTrace();
					}
	
				}
			    logE(result);
			return resultDataset_prelogin_paybill_step1;
		    }
		   
		   /**
			 * Set sessionCode/languageCode/accountNo to get load EfficiencyModules List Data from server.
			 * @param sessionCode
			 * @return {@link ArrayList<Efficiency_Module_Dataset>}
			 */
		   
		   public static ArrayList<Efficiency_Module_Dataset> loadEfficiency_Module_List(String sessionCode,String languageCode,String accountNo) 
		    {
			   
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   
			   InputStream response = null;
		        params.put("SessionCode", sessionCode); 
		        params.put("AccountNumber", accountNo); 
		        params.put("LanguageCode", languageCode); 
		        ArrayList<Efficiency_Module_Dataset> result = new ArrayList<Efficiency_Module_Dataset>();
		        final Efficiency_Modules_Parser jobsParser = new Efficiency_Modules_Parser();
		            try {
						response =executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddPromotionCategoryMob" , getUrl(params));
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
		 * Set accountnumber/category id/loginToken to get load savingtips detail Data from server.
		 * @param accountnumber
		 * @return {@link ArrayList<Savingtipsdataset>}
		 */
		   public static ArrayList<Savingtipsdataset> loadsavingtipsdetail(String accountnumber,int CategoryId,String logintoken) 
		    {
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   
			   InputStream response = null;
		        // The account number is concatenated and so cannot be null here. A null logintoken
		        // still throws NullPointerException in Hashtable.put.
		        params.put("AccountNumber", ""+accountnumber); 
		        params.put("CategoryId", ""+CategoryId); 
		        params.put("Token", logintoken);      
		        
		        ArrayList<Savingtipsdataset> result = new ArrayList<Savingtipsdataset>();
		        final SavingTipshandler jobsParser = new SavingTipshandler();
		            try {
						response =executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "GetEnergyEfficiencyMob" , getUrl(params));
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
		 * Set accountnumber/promotion id/loginToken/sessionCode to add tips to goal.
		 * @param AccountNumber
		 * @return the raw AddSavingTipsMobResult string
		 */
		
		public static String addtipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode)
			{
				String wholeresult = "";
				new DataEncryptDecrypt();
				Hashtable<String, String> params = new Hashtable<String, String>();
				
				params.put("PromotionId", PromotionId);
				params.put("AccountNumber", AccountNumber);
				// The same AddSavingTipsMob endpoint both adds and removes. "0" here adds, and
				// deletetipstogoal sends "1".
				params.put("IsDeleted", "0");
				params.put("SessionCode", sessioncode);
				params.put("Token", logintoken);
	        
				String result = "";
				InputStream response = null;
				try {
					
					response = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob" , getUrl(params));
				} catch (Exception e1) {
		
					e1.printStackTrace();
				}
				try 
				{
					String l_string = convertStreamToString(response);
					System.out.println("return string : " + l_string);

					// An empty or null reply skips all parsing, and wholeresult stays "".
					if (l_string != null && l_string.length() > 0) {
						try {
							JSONObject jsonResponse = new JSONObject(l_string);
							wholeresult = jsonResponse.getString("AddSavingTipsMobResult");
						} catch (JSONException e) {
							e.printStackTrace();
						}
	

						try {
							System.out.println("wholeresult : " + wholeresult);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						
						// An empty wholeresult, for example when the key was missing, is not
						// "null". new JSONArray("") then throws JSONException, which is caught,
						// and "" is returned.
						if (!wholeresult.equalsIgnoreCase("null")) 
						{

								JSONArray forgetpasswordarray;
								try {
									forgetpasswordarray = new JSONArray(wholeresult);
									

									if (forgetpasswordarray != null
											&& forgetpasswordarray.length() > 0) {
										// If several elements carry a non-empty Status, the last
										// one wins. That status is only logged, and the caller
										// gets the raw wholeresult string.
										for (int i = 0; i < forgetpasswordarray.length(); i++) {
	
											if (!forgetpasswordarray.getJSONObject(i)
													.optString("Status")
													.equalsIgnoreCase("")) {
												result = forgetpasswordarray
														.getJSONObject(i).optString(
																"Status");
	
											}
										}
									}
								} catch (JSONException e) {
									
									e.printStackTrace();
								}
								
						} else {
							result = "";
						}
					}
	
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				logE(result);
				return wholeresult;
	
			}

		/**
		 * Set logintoken/accountnumber/sessionCode to delete tips from goal.
		 * @param AccountNumber
		 * @return the raw AddSavingTipsMobResult string
		 */
		public static String deletetipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode)
			{
				String wholeresult = "";
				new DataEncryptDecrypt();
				Hashtable<String, String> params = new Hashtable<String, String>();
				
				params.put("PromotionId", PromotionId);
				params.put("AccountNumber", AccountNumber);
				// "1" selects removal on the shared AddSavingTipsMob endpoint.
				params.put("IsDeleted", "1");
				params.put("SessionCode", sessioncode);
				params.put("Token", logintoken);
	        
				String result = "";
				InputStream response = null;
				try {
					
					response = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob" , getUrl(params));
				} catch (Exception e1) {
		
					e1.printStackTrace();
				}
				try 
				{
					String l_string = convertStreamToString(response);
					System.out.println("return string : " + l_string);

					if (l_string != null && l_string.length() > 0) {
						try {
							JSONObject jsonResponse = new JSONObject(l_string);
							wholeresult = jsonResponse.getString("AddSavingTipsMobResult");
						} catch (JSONException e) {
							e.printStackTrace();
						}
	

						try {
							System.out.println("wholeresult : " + wholeresult);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						
						if (!wholeresult.equalsIgnoreCase("null")) 
						{

								JSONArray forgetpasswordarray;
								try {
									forgetpasswordarray = new JSONArray(wholeresult);
									

									if (forgetpasswordarray != null
											&& forgetpasswordarray.length() > 0) {
										// This mirrors addtipstogoal but keeps the last non-empty
										// Message instead of Status. Only the log sees it.
										for (int i = 0; i < forgetpasswordarray.length(); i++) {
	
											if (!forgetpasswordarray.getJSONObject(i)
													.optString("Message")
													.equalsIgnoreCase("")) {
												result = forgetpasswordarray
														.getJSONObject(i).optString(
																"Message");
	
											}
										}
									}
								} catch (JSONException e) {
									
									e.printStackTrace();
								}
								
						} else {
							result = "";
						}
					}
	
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				logE(result);
				return wholeresult;
	
			}
		/**
		 * Set accountnumber/loginToken to get Connect Me data from server.
		 * @param accountnumber
		 * @return {@link ArrayList<ConnectMeDataset>}
		 */
		
		   public static ArrayList<ConnectMeDataset> loadconnectmedata(String accountnumber,String logintoken,String SessionCode) 
		    {
			   
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   
			   InputStream response = null;
		        params.put("AccountNumber", ""+accountnumber); 
		        // Unlike the account number, a null logintoken or SessionCode throws
		        // NullPointerException in Hashtable.put.
		        params.put("Token", logintoken);
				params.put("IsShow", "1");
				params.put("SessionCode", SessionCode);
		        
		        ArrayList<ConnectMeDataset> result = new ArrayList<ConnectMeDataset>();
		        final ConnectMeHandler jobsParser = new ConnectMeHandler();
		            try {
						response =executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetConnectMeMob" , getUrl(params));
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
			 * Set PromotionId/accountnumber to get Programs Details data from server.
			 * @param PromotionId /accountnumber
			 * @return {@link ArrayList<Connectme_Demand_response_dataset>}
			 */
		   
		   public static ArrayList<Connectme_Demand_response_dataset> loadconnectmedemandresponsedata(String PromotionId,String accountno) 
		    {
			   
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   
			   InputStream response = null;
		        params.put("PromotionId", ""+PromotionId); 
		        params.put("accountnumber", ""+accountno); 
		       
		        ArrayList<Connectme_Demand_response_dataset> result = new ArrayList<Connectme_Demand_response_dataset>();
		        final Connectme_Demandresponse_handler jobsParser = new Connectme_Demandresponse_handler();
		            try {
						response =executeMultipartPost(Constant.BASE_URLlocal, "DRProgram", "GetDRProgramMob" , getUrl(params));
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
			 * Set PromotionId/accountnumber/Token to load program details data from server.
			 * @param PromotionId /accountnumber
			 * @return {@link ArrayList<Connectme_Demand_response_dataset>}
			 */
		   
		public static ArrayList<Connectme_Demand_response_dataset> LoadProgramDetails(String PromotionId,String accountno,String Token)
		    {
			   
			   Hashtable<String, String> params = new Hashtable<String, String>();
			   
			   InputStream response = null;
		        params.put("PromotionId", ""+PromotionId); 
		        params.put("accountnumber", ""+accountno); 
		        // Concatenation sends a null Token as the text "null" instead of throwing.
		        params.put("Token", ""+Token); 
		       
		        ArrayList<Connectme_Demand_response_dataset> result = new ArrayList<Connectme_Demand_response_dataset>();
		        final Connectme_Demandresponse_handler jobsParser = new Connectme_Demandresponse_handler();
		            try {
						// This uses the same GetDRProgramMob endpoint as
						// loadconnectmedemandresponsedata, adding only the token.
						response =executeMultipartPost(Constant.BASE_URLlocal, "DRProgram", "GetDRProgramMob" , getUrl(params));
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
		   
		   
		   


}
