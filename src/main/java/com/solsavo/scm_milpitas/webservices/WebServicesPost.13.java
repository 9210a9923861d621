package com.solsavo.scm_milpitas.webservices;
import android.text.TextUtils;
import android.util.Log;
import com.solsavo.scm_milpitas.Handler.Electric_Vehicle_Carlist_Parser;
import com.solsavo.scm_milpitas.dataset.Electric_Vehicle_Carlist_Dataset;
import com.solsavo.scm_milpitas.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_milpitas.dataset.RelationHomeTypeDataSet;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the utility's web services. Each one posts a parameter table to a service
 * and method under Constant.BASE_URLlocal and reads back one result field. Network, stream and
 * JSON errors are printed and swallowed, so callers see a default value ("", null or an empty
 * list) rather than an exception.
 */
public class WebServicesPost {


	public static String enrolllevelplan(String accountnumber,
			String sessioncode, String mode) {
		String result = "";
		InputStream response = null;
		new DataEncryptDecrypt();
		// Hashtable.put throws NullPointerException for a null value, and these puts sit outside
		// any try. A null argument therefore reaches the caller as an exception instead of the
		// usual default result.
		Hashtable<String, String> params = new Hashtable<>();
		params.put("AccountNumber", accountnumber);
		params.put("SessionCode", sessioncode);
		params.put("mode", mode);
		try {
			// If the post throws, response stays null and processing still goes on to the stream
			// read below.
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling",
					"EnrollLevelPlanMob", getUrl(params));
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
		// An empty body skips parsing and the method returns "".
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				// getString throws JSONException when the key is absent; that is caught below and
				// the method returns "".
				String wholeresult = json.getString("EnrollLevelPlanMobResult");
				// The service can put the literal text "null" in the result field (in any letter
				// case). That is treated like no result, so the method returns "".
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	public static String getavgbill(String accountnumber, String sessioncode) {
		String result = "";
		InputStream response = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<>();
		params.put("AccountNumber", accountnumber);
		params.put("SessionCode", sessioncode);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling",
					"GetAvgBillMob", getUrl(params));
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
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json.getString("GetAvgBillMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	/**
	 * Posts to the same EnrollLevelPlanMob method as enrolllevelplan and reads the same result
	 * key. The only difference is the extra IsAverageBilling parameter.
	 */
	public static String enrollunenroll(String accountnumber,
			String sessioncode, String mode, String isaveragebilling) {
		String result = "";
		InputStream response = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<>();
		params.put("AccountNumber", accountnumber);
		params.put("SessionCode", sessioncode);
		params.put("mode", mode);
		params.put("IsAverageBilling", isaveragebilling);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling",
					"EnrollLevelPlanMob", getUrl(params));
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
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json.getString("EnrollLevelPlanMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	public static String SetPaymentExtension(String accountnumber,
			String billingId, String sessioncode) {
		String result = "";
		InputStream response = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<>();
		params.put("AccountNumber", accountnumber);
		params.put("BillingID", billingId);
		params.put("SessionCode", sessioncode);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling",
					"SetPaymentExtensionMob", getUrl(params));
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
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json
						.getString("SetPaymentExtensionMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	public static ArrayList<Electric_Vehicle_Carlist_Dataset> loadVehicleList(
			String accountnumber, String logintoken, String sessioncode) {
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		// Concatenation with "" keeps the put from throwing when accountnumber is null; a null is
		// sent as the text "null". Token and SessionCode get no such guard.
		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);
		// Mode "0" selects the read side of GetSetElectricVehicle_List_Mob, with EVId "0".
		// SaveVehicleList calls the same method with Mode "1" and a real EVId.
		params.put("Mode", "0");
		params.put("EVId", "0");
		// Stays the empty list when reading the stream fails, because data is only replaced after
		// a successful read.
		ArrayList<Electric_Vehicle_Carlist_Dataset> data = new ArrayList<Electric_Vehicle_Carlist_Dataset>();
		Electric_Vehicle_Carlist_Parser jobsParser = new Electric_Vehicle_Carlist_Parser();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle",
					"GetSetElectricVehicle_List_Mob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			// The parser receives the raw body, not an extracted result field.
			jobsParser.setParserObjIntoObj(l_string);
			data = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + data);

		return data;
	}

	public static String SaveVehicleList(String accountnumber,
			String logintoken, String sessioncode, String EVId) {
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);
		params.put("Mode", "1");
		params.put("EVId", EVId);
		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle",
					"GetSetElectricVehicle_List_Mob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		// Returns the whole response body unparsed, unlike the other setters, so the caller gets
		// the service's JSON wrapper.
		return l_string;
	}

	public static String UpdatePayment(String accountnumber, String PayTypeId,
			String DefaultPayId, String sessioncode, String loginToken) {
		String result = "";
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<>();
		params.put("AccountNumber", accountnumber);
		params.put("Token", loginToken);
		params.put("PayTypeId", PayTypeId);
		params.put("DefaultPayId", DefaultPayId);
		params.put("SessionCode", sessioncode);
		params.put("Mode", "1");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount",
					"UpdatePaymentInfoMob", getUrl(params));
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
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json
						.getString("UpdatePaymentInfoMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	public static String getDashboardMessage(String accountnumber,
			String timeoffset, String sessioncode, String loginToken,
			String Zipcode) {
		String result = "";
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<>();
		params.put("AccountNumber", accountnumber);
		params.put("Token", loginToken);
		params.put("TimeOffSet", timeoffset);
		params.put("SessionCode", sessioncode);
		params.put("zipcode", Zipcode);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"DashboardMessageMob", getUrl(params));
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
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json
						.getString("DashboardMessageMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	public static String getAboutMyBusiness(String UtilityAccountNumber,
			String sessioncode, String loginToken) {
		String result = "";
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<>();
		params.put("UtilityAccountNumber", UtilityAccountNumber);
		params.put("Token", loginToken);
		// Mode "0" reads the workplace details; setAboutMyBusiness sends "1" to the same
		// GetSetWorkplaceDetailMob method.
		params.put("Mode", "0");
		params.put("SessionCode", sessioncode);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetSetWorkplaceDetailMob", getUrl(params));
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
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json
						.getString("GetSetWorkplaceDetailMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	public static String setAboutMyBusiness(
			MyAccount_AboutMyBusiness_dataset myAccount_AboutMyBusiness_dataset,
			String UtilityAccountNumber, String sessioncode, String loginToken) {
		String result = "";
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<>();
		params.put("UtilityAccountNumber", UtilityAccountNumber);
		params.put("Token", loginToken);
		params.put("Mode", "1");
		params.put("SessionCode", sessioncode);

		// Every dataset getter must return non-null, because Hashtable rejects null values. Keys
		// are sent exactly as written, so a renamed key changes what the service receives.
		params.put("BusinessSize",
				myAccount_AboutMyBusiness_dataset.getBusinessSize());
		params.put("BusinessType",
				myAccount_AboutMyBusiness_dataset.getBusinessType());
		params.put("NoOfEmployees",
				myAccount_AboutMyBusiness_dataset.getNoOfEmployees());
		params.put("OfficeArea",
				myAccount_AboutMyBusiness_dataset.getOfficeArea());
		params.put("LotSize", myAccount_AboutMyBusiness_dataset.getLotSize());
		params.put("NoOfFloors",
				myAccount_AboutMyBusiness_dataset.getNoOfFloors());
		params.put("NoOfRestrooms",
				myAccount_AboutMyBusiness_dataset.getNoOfRestrooms());
		params.put("LandcapeArea",
				myAccount_AboutMyBusiness_dataset.getLandcapeArea());
		params.put("HasSolarPanels",
				myAccount_AboutMyBusiness_dataset.getHasSolarPanels());
		params.put("GeneratingCapacity",
				myAccount_AboutMyBusiness_dataset.getGeneratingCapacity());
		params.put("HasElevator",
				myAccount_AboutMyBusiness_dataset.getHasElevator());
		params.put("HasHVACSystem",
				myAccount_AboutMyBusiness_dataset.getHasHVACSystem());
		params.put("HasElectricalSystem",
				myAccount_AboutMyBusiness_dataset.getHasElectricalSystem());
		params.put("HasPlumingWaterSystem",
				myAccount_AboutMyBusiness_dataset.getHasPlumingWaterSystem());
		params.put("HasServerRoom",
				myAccount_AboutMyBusiness_dataset.getHasServerRoom());
		params.put("HasSwimmingPool",
				myAccount_AboutMyBusiness_dataset.getHasSwimmingPool());
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetSetWorkplaceDetailMob", getUrl(params));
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
			JSONObject json = null;
			try {
				json = new JSONObject(l_string);
				String wholeresult = json
						.getString("GetSetWorkplaceDetailMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result = wholeresult;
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

	/**
	 * Sends only Mode "2", with no account or session values.
	 */
	public static String getColorCodes() {
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		String l_string = "";
		String result = "";
		params.put("Mode", "2");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"BindColorCodesMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// This path has no empty-body check and no "null" filtering. An empty body makes the
			// JSONObject constructor throw, which is caught and leaves result as "".
			result = new JSONObject(l_string).getString("BindColorCodesMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

    public static ArrayList<RelationHomeTypeDataSet> getRelationshipServiceMoveIn(Hashtable hashtable) {
        ArrayList<RelationHomeTypeDataSet> stringArrayList = new ArrayList<>();
        InputStream response = null;
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetRelationshipMob", getUrl(hashtable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        try {
            String responseToString = convertStreamToString(response);
            JSONObject jsonObject = new JSONObject(responseToString);
            // optString gives "" for a missing key, so isEmpty then yields an empty list. The
            // field holds a JSON array encoded as a string, which is parsed a second time below.
            String getHomeTypeMobResult = jsonObject.optString("GetRelationshipMobResult");
            if (!TextUtils.isEmpty(getHomeTypeMobResult)) {
                JSONArray jsonArray = new JSONArray(getHomeTypeMobResult);
                // A malformed element throws JSONException partway through. The items added before
                // it stay in the list and are returned.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    RelationHomeTypeDataSet relationHomeTypeDataSet = new RelationHomeTypeDataSet();
                    // Relationship items carry the key "ID", while home-type items use "Id". JSON
                    // keys are case-sensitive, so each must match its service; an absent key gives
                    // "".
                    relationHomeTypeDataSet.setID(jsonObject1.optString("ID"));
                    relationHomeTypeDataSet.setName(jsonObject1.optString("Name"));
                    stringArrayList.add(relationHomeTypeDataSet);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringArrayList;
    }

    public static ArrayList<RelationHomeTypeDataSet> getHomeTypeServiceMoveIn(Hashtable hashtable) {
        ArrayList<RelationHomeTypeDataSet> stringArrayList = new ArrayList<>();
        InputStream response = null;
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetHomeTypeMob", getUrl(hashtable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        try {
            String responseToString = convertStreamToString(response);
            JSONObject jsonObject = new JSONObject(responseToString);
            String getHomeTypeMobResult = jsonObject.optString("GetHomeTypeMobResult");
            if (!TextUtils.isEmpty(getHomeTypeMobResult)) {
                JSONArray jsonArray = new JSONArray(getHomeTypeMobResult);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    RelationHomeTypeDataSet relationHomeTypeDataSet = new RelationHomeTypeDataSet();
                    relationHomeTypeDataSet.setID(jsonObject1.optString("Id"));
                    relationHomeTypeDataSet.setName(jsonObject1.optString("Name"));
                    stringArrayList.add(relationHomeTypeDataSet);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringArrayList;
    }

	/**
	 * Adds no account or session values itself; the caller's table is sent as given.
	 */
	public static String preLoginSendServiceMoveIndata(
			Hashtable<String, String> variables) {
		new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Service",
					"GetSetServiceRequestPreLoginMob", getUrl(variables));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				// Concatenating with "" turns whatever resultaftersubmit returns into a String,
				// and a null return becomes the text "null".
				result = "" + resultaftersubmit(l_string, "GetSetServiceRequestPreLoginMob");
			} catch (JSONException e) {
               	e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

	public static String sendServiceMoveInData(
			Hashtable<String, String> variables) {
		InputStream response = null;
		// Starts as null, unlike the pre-login variant which starts as "". A failed post, read or
		// parse therefore returns null to the caller.
		String result = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Service",
					"SetServiceRequestMob", getUrl(variables));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string, "SetServiceRequestMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("WebServices", "sendServiceMoveInData :: " + result);

		return result;
	}

	/**
	 * Only URL-encodes the value as UTF-8, for example "a b&c" becomes "a+b%26c". If encoding
	 * throws, the input is returned as it was, and a null input comes back as null.
	 */
	public static String encryptValue(String encrypt) {
		try {
			encrypt = URLEncoder.encode(encrypt, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypt;
	}

	private static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	private static void logE(String result) {
		LogE("WebService", "Result =" + result);
	}

	private static void logE(JSONArray result) {
		LogE("WebServices", "JSONArray Result :: " + result);
	}

	public static String sendconnectmedataOutageNotification(
			Hashtable<String, String> variables) {
		InputStream response = null;
		// Starts as null, so any failure returns null rather than "".
		String result = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme",
					"SetConnectMeMob", getUrl(variables));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string, "SetConnectMeMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}


	public static String preloginsendconnectmeOutageViewPager(
			Hashtable<String, String> variables) {
		InputStream response = null;
		// Starts as "", so a failure before the parse returns "" here, unlike the other Connectme
		// senders.
		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme",
					"GetSetConnectMeTopicMob", getUrl(variables));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string, "GetSetConnectMeTopicMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}



	public static String sendconnectmedataregisterProgram(
			Hashtable<String, String> variables) {
		InputStream response = null;
		// Sends to the same SetConnectMeMob method as sendconnectmedataOutageNotification. What is
		// registered depends only on the caller's table; a failure returns null.
		String result = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme",
					"SetConnectMeMob", getUrl(variables));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + resultaftersubmit(l_string, "SetConnectMeMob");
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
