package com.solsavo.scm_milpitas.webservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import com.solsavo.scm_milpitas.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_milpitas.Handler.BillingRatepopupparser;
import com.solsavo.scm_milpitas.Handler.Billingparser;
import com.solsavo.scm_milpitas.Handler.ConnectMeHandler;
import com.solsavo.scm_milpitas.Handler.Connectme_Demandresponse_handler;
import com.solsavo.scm_milpitas.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_milpitas.Handler.Ecobee_Getdevicehandler;
import com.solsavo.scm_milpitas.Handler.Ecobee_Requesttokenhandler;
import com.solsavo.scm_milpitas.Handler.Ecobee_Rereshtokenhandler;
import com.solsavo.scm_milpitas.Handler.Ecobee_requestpin_handler;
import com.solsavo.scm_milpitas.Handler.Efficiency_Modules_Parser;
import com.solsavo.scm_milpitas.Handler.Electric_Vehicle_Carlist_Parser;
import com.solsavo.scm_milpitas.Handler.Eobee_thermostathandler;
import com.solsavo.scm_milpitas.Handler.GenerationHandler;
import com.solsavo.scm_milpitas.Handler.HideShowparser;
import com.solsavo.scm_milpitas.Handler.HistoryHandler;
import com.solsavo.scm_milpitas.Handler.InboxdetailHandler;
import com.solsavo.scm_milpitas.Handler.InboxgridHandler;
import com.solsavo.scm_milpitas.Handler.MarketPrefparser;
import com.solsavo.scm_milpitas.Handler.MyAccountHandler;
import com.solsavo.scm_milpitas.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm_milpitas.Handler.NetUsagesDailyparser;
import com.solsavo.scm_milpitas.Handler.NetUsagesHourlyparser;
import com.solsavo.scm_milpitas.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_milpitas.Handler.PEVParser;
import com.solsavo.scm_milpitas.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm_milpitas.Handler.Payment_details_Handler;
import com.solsavo.scm_milpitas.Handler.PevChargeStationParser;
import com.solsavo.scm_milpitas.Handler.PreLoginPayBillhandler;
import com.solsavo.scm_milpitas.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_milpitas.Handler.Properties_detail_Handler;
import com.solsavo.scm_milpitas.Handler.Recurring_detail_Handler;
import com.solsavo.scm_milpitas.Handler.Report_water_problem_list_handler;
import com.solsavo.scm_milpitas.Handler.SavingTipshandler;
import com.solsavo.scm_milpitas.Handler.SettingInfoParser;
import com.solsavo.scm_milpitas.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm_milpitas.Handler.SmartHomeDetailparser;
import com.solsavo.scm_milpitas.Handler.UsageDailyParser;
import com.solsavo.scm_milpitas.Handler.UsageMonthlyParser;
import com.solsavo.scm_milpitas.Handler.UsageRatepopupparser;
import com.solsavo.scm_milpitas.Handler.Usage_seasonal_data_handler;
import com.solsavo.scm_milpitas.Handler.UsagesHourlyParser;
import com.solsavo.scm_milpitas.Handler.UsagesMinuteParser;
import com.solsavo.scm_milpitas.Handler.UsagesRangeParser;
import com.solsavo.scm_milpitas.Handler.Usages_Gas_Dailyparser;
import com.solsavo.scm_milpitas.Handler.Usages_Gas_Hourly_parser;
import com.solsavo.scm_milpitas.Handler.Usages_Gas_Monthlyparser;
import com.solsavo.scm_milpitas.Handler.Usages_Water_Hourly_Parser;
import com.solsavo.scm_milpitas.Handler.WeatherHandler;
import com.solsavo.scm_milpitas.Handler.searchevchargingstationhandler;
import com.solsavo.scm_milpitas.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_milpitas.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_milpitas.dataset.Billing_dataset;
import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_milpitas.dataset.ConnectMeDataset;
import com.solsavo.scm_milpitas.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_Outage_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_Programs_Rebates_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_Report_Water_Theft_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_milpitas.dataset.ContactUsOutageDataset;
import com.solsavo.scm_milpitas.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_milpitas.dataset.DatasetRegisterMyHomeTask;
import com.solsavo.scm_milpitas.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step2;
import com.solsavo.scm_milpitas.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_milpitas.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_milpitas.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_milpitas.dataset.Electric_Vehicle_Carlist_Dataset;
import com.solsavo.scm_milpitas.dataset.GetCity_dataset;
import com.solsavo.scm_milpitas.dataset.Handetaildatadataset;
import com.solsavo.scm_milpitas.dataset.Historydataset;
import com.solsavo.scm_milpitas.dataset.Inboxdetaildataset;
import com.solsavo.scm_milpitas.dataset.Inboxgriddataset;
import com.solsavo.scm_milpitas.dataset.Logindataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_Register_dataset;
import com.solsavo.scm_milpitas.dataset.MarketPref_dataset;
import com.solsavo.scm_milpitas.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_milpitas.dataset.Outage_Type_Dataset;
import com.solsavo.scm_milpitas.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_milpitas.dataset.Payment_detail_Dataset;
import com.solsavo.scm_milpitas.dataset.Paymentgatewaydataset;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.dataset.Pevdataset;
import com.solsavo.scm_milpitas.dataset.Problem_list_dataset;
import com.solsavo.scm_milpitas.dataset.Properties_detail_dataset;
import com.solsavo.scm_milpitas.dataset.Recurring_detail_dataset;
import com.solsavo.scm_milpitas.dataset.RelationHomeTypeDataSet;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.dataset.Securityquestion_dataset;
import com.solsavo.scm_milpitas.dataset.SendSmartHomedataset;
import com.solsavo.scm_milpitas.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_milpitas.dataset.SettingDataSet;
import com.solsavo.scm_milpitas.dataset.SmartHomeDataset;
import com.solsavo.scm_milpitas.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMinutesdataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_milpitas.dataset.Whetherinfodataset;
import com.solsavo.scm_milpitas.dataset.ZipCode_dataset;
import com.solsavo.scm_milpitas.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_milpitas.dataset.generation_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the web services. Most calls follow the same pattern: fill a parameter table,
 * encrypt it with getUrl, post it to "<Service>.svc/<Operation>" through executeMultipartPost,
 * then read the "<Operation>Result" field from the JSON reply. Failures are printed and swallowed,
 * so callers get "" or an empty list rather than an exception.
 */
public class WebServicesPost {

	/**
	 * Posts one encrypted query as a JSON body and returns the response stream. For example,
	 * mainmethodname "UserLogin" and submethodname "ValidateUserLoginMob" give baseurl +
	 * "UserLogin.svc/ValidateUserLoginMob". The body is
	 * {"EncType":"A","EncQuery":<encryptedvalue>}.
	 */
	public static InputStream executeMultipartPost(String baseurl,
			String mainmethodname, String submethodname, String encryptedvalue)
			throws Exception {

		InputStream stream = null;
		String result = "";

		try {
			StringBuffer sb = new StringBuffer(baseurl);

			// An empty name skips its segment, and with it the ".svc/" suffix. A null name throws
			// inside the try, so the caller gets the empty stream.
			if (!mainmethodname.equalsIgnoreCase("")) {
				sb.append(mainmethodname + ".svc/");
			}

			if (!submethodname.equalsIgnoreCase("")) {
				sb.append(submethodname);
			}

			System.out.println("URL TO POST DATA :  " + sb.toString());
			System.out.println("<<<<<<ENCRYPTED VALUE>>>>>>" + encryptedvalue);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("EncType", "A");
			jsonObject.put("EncQuery", encryptedvalue);
			System.out.println("json onject : " + jsonObject.toString());
			// Content-Length must be the byte count of the UTF-8 encoding, not the character
			// count, so the body is encoded before the header is set.
			byte[] postData = jsonObject.toString().getBytes("UTF-8");
			int postDataLength = postData.length;

			URL url = new URL(sb.toString());

			HttpURLConnection httpsconn = (HttpURLConnection) url
					.openConnection();

			httpsconn.setDoOutput(true);
			// Redirects are not followed. A 3xx status is below 400, so its own body is returned
			// through getInputStream.
			httpsconn.setInstanceFollowRedirects(false);
			httpsconn.setRequestMethod("POST");
			httpsconn.setRequestProperty("Content-Type", "application/json");
			httpsconn.setRequestProperty("charset", "utf-8");
			httpsconn.setRequestProperty("Content-Length",
					Integer.toString(postDataLength));
			httpsconn.setUseCaches(false);
			// Connecting may take up to 5 seconds; each read may wait up to 120 seconds for the
			// reply.
			httpsconn.setConnectTimeout(5000);
			httpsconn.setReadTimeout(120000);

			DataOutputStream wr = new DataOutputStream(
					httpsconn.getOutputStream());
			wr.write(postData);

			// Asking for the status sends the request and waits for the reply headers, so it must
			// come after the body is written.
			int responseCode = httpsconn.getResponseCode();
			httpsconn.getResponseMessage();
			
			// For 4xx and 5xx statuses, getInputStream throws. Reading the error stream hands the
			// server's error body to the caller as if it were a normal reply.
			if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
				// error code.
				stream = httpsconn.getErrorStream();
			} else {
				stream = httpsconn.getInputStream();
			}

		}

		catch (Exception e) {
			LogE(e.getClass().getName(), e.getMessage());
			// Any failure yields a stream over "", so callers always read an empty string, never
			// an exception.
			stream = new ByteArrayInputStream(result.getBytes());
		}

		return stream;
	}

	/**
	 * Uploads the file at Imagepath as the multipart part "attachment" with type
	 * application/octet-stream. Returns the whole response body. Only status 200 reads the normal
	 * stream; any other status reads the error stream.
	 */
	public static String executeMultipartImagePost(String url, String Imagepath) throws Exception {
		String uploadedFileName = "";
		InputStream response = null;
		URL urlstring = new URL(url);
		URLConnection connectiontype = urlstring.openConnection();
		if (connectiontype instanceof HttpURLConnection) {
			HttpURLConnection conn = (HttpURLConnection) urlstring.openConnection();

			// Initialize a multipart HTTP request
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// Add the contents of the uploaded file to the HTTP request
			File imagefile = new File(Imagepath);
			final String contentType = "application/octet-stream";
			FileBody filebody = new FileBody(imagefile, contentType);
			reqEntity.addPart("attachment", filebody);
			// Set the timeouts
			try {
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(15000);

				// Declare that this is a HTTP POST
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// Keep the connection open after the request is fired
				conn.setRequestProperty("Connection", "Keep-Alive");
				// Apply the HTTP request body to the connection
				conn.addRequestProperty("Content-length", reqEntity.getContentLength() + "");
				// This Content-Type header carries the multipart boundary, which the server needs
				// to split the body into parts.
				conn.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());
				OutputStream os = conn.getOutputStream();
				reqEntity.writeTo(conn.getOutputStream());
				os.close();
				// Fire the request
				conn.connect();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					response = conn.getInputStream();
				} else {
					response = conn.getErrorStream();
				}

			} catch (Exception e) {
				// Handle the exception
				e.printStackTrace();
				throw e;
			}
		}
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(response, "UTF-8"));
		StringBuilder s = new StringBuilder();
		String sResponse;
		// readLine drops line terminators, so a multi-line reply comes back joined into a single
		// line.
		while ((sResponse = reader.readLine()) != null) {
			s = s.append(sResponse);
		}
		System.out.println("Response frm server: " + s);

		try {
			uploadedFileName = (s.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploadedFileName;
	}

	/**
	 * Returns null if the request fails, or if BitmapFactory cannot decode the bytes as an image.
	 */
	public static Bitmap URLToBitmap(String url1) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(url1);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoOutput(false);
			httpURLConnection.connect();

			// This is a process-wide system property, not a setting of this one connection.
			System.setProperty("http.keepAlive", "false");

			InputStream inputStream = httpURLConnection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Reads the stream to its end in 1 KB chunks and decodes everything as UTF-8 in one pass.
	 * Because of this, a multi-byte character split across two chunks still decodes correctly. A
	 * read error or a null stream is caught here and returns "".
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {

		String s = "";
		int length;

		try {

			ByteArrayOutputStream result = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];

			while ((length = is.read(buffer)) != -1) {
				result.write(buffer, 0, length);
			}

			s = result.toString("UTF-8");

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * Joins the parameters as "key=value&key=value" in Hashtable enumeration order, which is not
	 * insertion order. Each value is passed through urlEncodeValue, and the whole string is then
	 * encrypted with Constant.EncryptDecryptKey. A null or empty table encrypts "".
	 */
	private static String getUrl(Hashtable<String, String> params) {

		DataEncryptDecrypt dataencrypt = new DataEncryptDecrypt();

		StringBuffer sub = new StringBuffer();
		String Encrypteddata = "";
		// checks if parameter is available or not
		if (params == null || params.isEmpty()) {
			try {
				Encrypteddata = dataencrypt.Encrypt("",
						Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.out.println("encrpted data : " + Encrypteddata);

		} else {
			// iterate all parameters available in the hash table
			for (Enumeration<String> keys = params.keys(); keys
					.hasMoreElements();) {
				String key = keys.nextElement();
				sub.append(key + "=");
				// Every value is URL-decoded first. "%41" becomes "A" and "+" becomes a space, so
				// a caller that wants a value kept literally must URL-encode it before putting it
				// in the table.
				String val = urlEncodeValue(URLDecoder.decode(params.get(key)));
				// put & for next value
				sub.append(val + "&");
			}

			// remove last &
			sub.deleteCharAt(sub.length() - 1);

			Encrypteddata = sub.toString();
			try {
				Encrypteddata = dataencrypt.Encrypt(Encrypteddata,
						Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.out.println("encrpted data : " + Encrypteddata);
		}

		return Encrypteddata;
	}

	// @starts of login webservice
		public static String Login(String username,
				String password, String PushToken, int ispackage, String ip,
				String UpdatedDate, String sessionCode, String languageCode) {

			// Hashtable rejects null values, so a null argument stored here throws
			// NullPointerException before any request is sent.
			Hashtable<String, String> params = new Hashtable<String, String>();
			new Logindataset();
			InputStream response = null;
			new DataEncryptDecrypt();
			String result = "";

			// Encoded because getUrl decodes every value. The encode/decode pair passes the user
			// id through unchanged, including any "+" or "%".
			params.put("userid", URLEncoder.encode(username));
			params.put("password", password);
			params.put("Deviceid", PushToken);
			params.put("IPAddress", ip);
			params.put("UpdatedDate", UpdatedDate);
			params.put("TimeOffSet", "0");
			params.put("LUpdHideShow", UpdatedDate);
			params.put("SessionCode", sessionCode);
			params.put("LanguageCode", languageCode);

			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserLogin",
						"ValidateUserLoginMob", getUrl(params));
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

			// An empty body, which is what any failed request produces, leaves the result as "".
			if (!l_string.equalsIgnoreCase("")
					&& l_string != null) {
				try {
					String wholeresult = new JSONObject(l_string).getString(
							"ValidateUserLoginMobResult");

					// A JSON null read with getString arrives as the text "null", so it is
					// compared as a string.
					if (!wholeresult.equalsIgnoreCase("null")) {
						try {
							System.out.println("wholeresult : " + wholeresult);
							result = wholeresult;
						} catch (Throwable e) {
							e.printStackTrace();

						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			return result;
		}

	// @ends login webservice

		// @starts of MultiMeter data
		public static String getMultiMeterResult(String accountNumber, String token,
				String meterType) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			new UsageMultiMeterDataset();
			InputStream response = null;
			String result = "";
			params.put("AccountNumber", accountNumber);
			params.put("Token", token);
			params.put("MeterType", meterType);

			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "Usage", "GetMultiMeterMob",
						getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Unlike the other calls, this returns the raw response body without picking out a
			// result field.
			try {
				String l_string = convertStreamToString(response);
				System.out.println("result from server :" + l_string);
				result = l_string;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		// @ends of MultiMeter data

		// @starts of FORGET PASSWORD webservice
		public static String forgetpassword(String username) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			String CustID = "";
			InputStream response = null;
			new DataEncryptDecrypt();

			params.put("UserName", URLEncoder.encode(username));

			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserLogin",
						"GetPasswordMob", getUrl(params));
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

			try {
				JSONObject jsval = new JSONObject(l_string);

				String wholeresult = jsval.getString("GetPasswordMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();

					}

					if (!wholeresult.equalsIgnoreCase("null")) {
						// The result field is itself a JSON array in text form. The loop keeps the
						// last element: ["a","b"] gives "b", and an empty array leaves "".
						JSONArray forgetpasswordarray = new JSONArray(wholeresult);

						if (forgetpasswordarray != null
								&& forgetpasswordarray.length() > 0) {
							for (int i = 0; i < forgetpasswordarray.length(); i++) {

								if (!forgetpasswordarray.getString(i).toString()
										.equals(null)) {
									CustID = forgetpasswordarray.getString(i);
								}
							}
						}
					}
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			logE(CustID);
			return CustID;
		}

		// @ends FORGET PASSWORD webservice

		// @starts of CHANGE USER ID webservice
		public static String ChangeUserId(String customerId, String newUserId,
				String sessionCode, String loginToken, String ipAddress,
				String oldUserId) {
			String result = "";
			InputStream response = null;

			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("CustomerId", customerId);
			// Both user ids are encoded for the same reason as in Login: getUrl decodes them
			// again.
			params.put("NewUserId", URLEncoder.encode(newUserId));
			params.put("SessionCode", sessionCode);
			params.put("Token", loginToken);
			params.put("IpAddress", ipAddress);
			params.put("OldUserId", URLEncoder.encode(oldUserId));

			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserLogin",
						"UpdateUserIdMob", getUrl(params));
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

			if (!l_string.equalsIgnoreCase("")
					&& l_string != null) {
				try {
					String wholeresult = new JSONObject(l_string).getString(
							"UpdateUserIdMobResult");

					if (!wholeresult.equalsIgnoreCase("null")) {
						try {
							System.out.println("wholeresult : " + wholeresult);
							result = wholeresult;
						} catch (Throwable e) {
							e.printStackTrace();

						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			logE(result);
			return result;
		}

		// @ends CHANGE USER ID webservice

		// @starts MY ACCOUNT PROFILE
		public static ArrayList<MyAccountdataset> loadmyaccount(String accountnumber,
				String logintoken, String SessionCode) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			InputStream response = null;
			params.put("AccountNumber", accountnumber);
			params.put("Token", logintoken);
			params.put("SessionCode", SessionCode);
			// Stays an empty list unless reading and parsing the reply complete.
			ArrayList<MyAccountdataset> result = new ArrayList<MyAccountdataset>();

			MyAccountHandler jobsParser = new MyAccountHandler();

			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserAccount",
						"GetMyAccountProfileMob", getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				jobsParser.setParserObjIntoObj(l_string);
				result = jobsParser.fetchJobsList();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogE("-------WebServices-------", "Apply Result :: "+result);
			return result;
		}

		// @ends MY ACCOUNT PROFILE

		// >>>>>Start Recurring Billing
		public static ArrayList<Recurring_detail_dataset> loadrecurringbilling(
				String accountnumber) {

			Hashtable<String, String> params = new Hashtable<String, String>();
			InputStream response = null;
			ArrayList<Recurring_detail_dataset> result = new ArrayList<Recurring_detail_dataset>();
			Recurring_detail_Handler jobsParser = new Recurring_detail_Handler();
			params.put("AccountNumber", accountnumber);
			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserAccount",
						"GetAccountRecurringPaymentMob", getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String l_string = convertStreamToString(response);
				System.out.println("return string length : " + l_string.length());
				jobsParser.setParserObjIntoObj(l_string);
				result = jobsParser.fetchJobsList();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		// >>>>>End Recurring Billing

		// >>>>>Start Recurring Billing
		public static String setrecurringbilling(String accountnumber,
				String PayTypeId, String PayId, String RecPaymentDate) {

			Hashtable<String, String> params = new Hashtable<String, String>();
			InputStream response = null;
			new DataEncryptDecrypt();
			params.put("AccountNumber", accountnumber);
			params.put("PayTypeId", PayTypeId);
			params.put("PayId", PayId);
			params.put("RecPaymentDate", RecPaymentDate);

			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserAccount",
						"SetAccountRecurringPaymentMob", getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String wholeresult = "";
			try {
				String rr = convertStreamToString(response);
				System.out.println("return string : " + rr);
				// optString gives "" when the field is absent; getString would throw instead.
				wholeresult = new JSONObject(rr)
						.optString("SetAccountRecurringPaymentMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						JSONArray resultArray = new JSONArray(
								wholeresult);
						JSONObject jsval = resultArray.getJSONObject(0);
						jsval.optString("STATUS");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return wholeresult;

		}

		// >>>>>End Recurring Billing

		// >>>>>Start Recurring Billing
		public static String deleterecurringbilling(String accountnumber,
				String IsDeleted, String Id) {

			Hashtable<String, String> params = new Hashtable<String, String>();
			InputStream response = null;
			new DataEncryptDecrypt();
			String wholeresult = "";
			params.put("AccountNumber", accountnumber);
			params.put("IsDeleted", IsDeleted);
			params.put("Id", Id);

			try {
				// Uses the same operation as setrecurringbilling; only the set of parameters
				// differs.
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserAccount",
						"SetAccountRecurringPaymentMob", getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String rr = convertStreamToString(response);
				System.out.println("return string : " + rr);
				wholeresult = new JSONObject(rr)
						.optString("SetAccountRecurringPaymentMobResult");

			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return wholeresult;

		}

		// >>>>>End Recurring Billing

		// @starts MY ACCOUNT PROFILE SAVE PROFILE
		public static String saveprofile(String UtilityAccountNumber,
				String ACCOUNTNUMBER, String customerID, String EmailId,
				String AlternateEmailId, String mobilephone, String Homephone,
				String logintoken, String sessioncode, String FullName,
				String HintsAns, String HintsAns2, String SecurityQuestionId,
				String SecurityQuestionId2) {

			String result = "";
			Hashtable<String, String> params = new Hashtable<String, String>();
			InputStream response = null;

			// A non-empty customer id sends the full profile. An empty one sends only the account
			// number with ismobile=1. customerID must not be null, because the check here is
			// outside any try.
			if (!customerID.equalsIgnoreCase("")) {
				params.put("CustId", customerID);
				params.put("EmailId", EmailId);
				params.put("AlternateEmailID", AlternateEmailId);
				params.put("MobilePhone", mobilephone);
				params.put("HomePhone", Homephone);
				// Concatenating with "" turns a null account number into the text "null", so this
				// entry never puts null into the Hashtable.
				params.put("AccountNumber", "" + ACCOUNTNUMBER);
				params.put("UtilityAccountNumber", UtilityAccountNumber);
				params.put("Token", logintoken);
				params.put("FullName", urlEncodeValue(FullName));
				params.put("SessionCode", sessioncode);
				params.put("HintsAns", urlEncodeValue(HintsAns));
				params.put("HintsAns2", urlEncodeValue(HintsAns2));
				params.put("SecurityQuestionId", SecurityQuestionId);
				params.put("SecurityQuestionId2", SecurityQuestionId2);

			} else {

				params.put("AccountNumber", "" + ACCOUNTNUMBER);
				params.put("ismobile", "1");

			}

			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserAccount",
						"SetMyAccountProfileMob", getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				try {
					result = resultaftersubmit(l_string,
							"SetMyAccountProfileMob") + "";
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			logE(result);
			return result;
		}

		// @ends MY ACCOUNT PROFILE SAVE PROFILE

		public static ArrayList<Properties_detail_dataset> loadpropertiesdetail(
				String customerID, String logintoken) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			InputStream response = null;
			
			params.put("CustomerId", customerID);
			ArrayList<Properties_detail_dataset> result = new ArrayList<Properties_detail_dataset>();
			Properties_detail_Handler jobsParser = new Properties_detail_Handler();
			try {
				response = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserBilling", "GetPropertiesMob",
						getUrl(params));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String l_string = convertStreamToString(response);
				System.out.println("return string : " + l_string);
				jobsParser.setParserObjIntoObj(l_string);
				result = jobsParser.fetchJobsList();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogE("-------WebServices-------", "Apply Result :: "+result);
			return result;

		}
		
		public static String loadoutagemapdata(String accountnumber, int IsPlannedOutage, String offset, String logintoken) {
	        Hashtable<String, String> params = new Hashtable<String, String>();
	        InputStream response = null;
	        String l_string = "";
	        String result = "";
	        new DataEncryptDecrypt();

	        params.put("AccountNumber", accountnumber);
	        // The int is sent as decimal text; for example, 1 becomes "1".
	        params.put("IsPlannedOutage", "" + IsPlannedOutage);
	        params.put("offset", offset);
	        params.put("ismobile", "1");
	        params.put("Token", logintoken);

	        try {
	            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongMob", getUrl(params));
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        try {
	            l_string = convertStreamToString(response);
	            System.out.println("Return String From Server : " + l_string);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }

	        try {
	            // A missing field or a non-JSON body throws here, so the result stays "".
	            result = new JSONObject(l_string).getString("GetLatLongMobResult");

	        } catch (JSONException e1) {
	            e1.printStackTrace();
	        }
	        if (!result.equalsIgnoreCase("null")) {
	            try {
	                System.out.println("decrypted result : " + response);
	            } catch (Throwable e) {
	                e.printStackTrace();
	            }
	        }
	        logE(result);
	        return result;

	    }

	    // @starts of pre login GetLatLongPreloginMob Methode
	    public static String preloginloadoutagemapdata(int IsPlannedOutage, String offset, int mode) {
	        Hashtable<String, String> params = new Hashtable<String, String>();
	        InputStream response = null;
	        String l_string = "";
	        String result = "";
	        new DataEncryptDecrypt();

	        // The pre-login variant sends no account number or token. Mode is passed as decimal
	        // text.
	        params.put("IsPlannedOutage", "" + IsPlannedOutage);
	        params.put("offset", offset);
	        params.put("Mode", "" + mode);

	        try {
	            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongPreloginMob", getUrl(params));
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        try {
	            l_string = convertStreamToString(response);
	            System.out.println("Return String From Server : " + l_string);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }

	        try {
	            result = new JSONObject(l_string).getString("GetLatLongPreloginMobResult");

	        } catch (JSONException e1) {
	            e1.printStackTrace();
	        }
	        if (!result.equalsIgnoreCase("null")) {
	            try {
	                System.out.println("decrypted result : " + response);
	            } catch (Throwable e) {
	                e.printStackTrace();
	            }
	        }
	        logE(result);
	        return result;

	    }
	    // @ends of pre login GetLatLongPreloginMob Methode


/**
 * Static wrappers for the web service calls. Each one builds a parameter table, posts it to
 * Constant.BASE_URLlocal with a service and method name, and reads the JSON reply. Network, read
 * and parse failures are caught and printed, never rethrown, so callers get "" or an empty list
 * instead of an exception.
 */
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
		        // Only the search text is passed through urlEncodeValue. The other parameters go as
		        // plain text.
		        params.put("SearchString", urlEncodeValue(SearchString));
		        params.put("CustId", Custid);
		        params.put("IsPlannedOutage", ""+IsPlannedOutage);
		        params.put("Token", logintoken);
		        params.put("SessionCode", SessionCode);
		         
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

								JSONArray addTipsResultArray;
								try {
									addTipsResultArray = new JSONArray(wholeresult);
									

									if (addTipsResultArray != null
											&& addTipsResultArray.length() > 0) {
										// If several elements carry a non-empty Status, the last
										// one wins. That status is only logged, and the caller
										// gets the raw wholeresult string.
										for (int i = 0; i < addTipsResultArray.length(); i++) {
	
											if (!addTipsResultArray.getJSONObject(i)
													.optString("Status")
													.equalsIgnoreCase("")) {
												result = addTipsResultArray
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

								JSONArray deleteTipsResultArray;
								try {
									deleteTipsResultArray = new JSONArray(wholeresult);
									

									if (deleteTipsResultArray != null
											&& deleteTipsResultArray.length() > 0) {
										// This mirrors addtipstogoal but keeps the last non-empty
										// Message instead of Status. Only the log sees it.
										for (int i = 0; i < deleteTipsResultArray.length(); i++) {
	
											if (!deleteTipsResultArray.getJSONObject(i)
													.optString("Message")
													.equalsIgnoreCase("")) {
												result = deleteTipsResultArray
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
		   
		   
		   



/**
 * Static helpers that share one shape: fill a Hashtable of form fields, post it to
 * Constant.BASE_URLlocal under a controller name and a method name, read the reply as text, then
 * parse it. Exceptions are printed and swallowed, so callers get the initial "" or list instead of
 * an error.
 */
	/************************
	 * Connectme WebServices
	 ********************************/
		
	
	public static String sendconnectmedata(String serviceccount, String accountnumber, String customername,
			String topics,String PromotionId,String subject, String comment,String AttachmentName,String lattitude,String longitude,String topicid,String logintoken,String sessioncode,String ISDRVALUE,String FirstName,
			String LastName,
			String PhoneNumber,
			String OutageType,
			String OutageAdditionalInformation,
			String StreetNumber,
			String StreetName,
			String AptUnit,
			String City,
			String zipcode,
			String CrossStreet,Connectme_Programs_Rebates_dataset connectme_programs_rebates_dataset,Connectme_Report_Water_Theft_dataset connectme_report_water_theft_dataset,
			Connectme_Outage_dataset connectme_outage_dataset) {
		

		// Hashtable throws NullPointerException on a null value, so every argument stored without
		// a null check must be non-null. The "" + prefix used for account numbers stores the text
		// "null" instead.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		System.out.println("REASONS TOPICS>>>>>>>>>"+topics);
		
		params.put("ServiceAccountnumber", serviceccount);
		params.put("AccountNumber", ""+ accountnumber);
		params.put("custname", urlEncodeValue(customername));
		params.put("MailTo", ""+ accountnumber);
		
		params.put("Reason", topics);
		params.put("Subject", urlEncodeValue(subject));
		params.put("MessageBody", urlEncodeValue(comment));
		params.put("Token", logintoken);
		
		params.put("IsShow", "0");
		params.put("IsDrMode", ISDRVALUE);
		params.put("sessioncode", sessioncode);
		params.put("IsPreLogin", "0");

		// PromotionId, topicid and AttachmentName must be non-null, because equalsIgnoreCase is
		// called on them. An empty string leaves the field out of the request.
		if(!PromotionId.equalsIgnoreCase("")){
		params.put("PromotionId", PromotionId);
		}
		
		
		if(!topicid.equalsIgnoreCase("")){
		params.put("TopicId", topicid);
		}
		// Null coordinates become "0.0" so the puts below cannot throw.
		if(lattitude==null){
			lattitude="0.0";
		}
		if(longitude==null){
			longitude="0.0";
		}
		
		// Latitude and Longitude are sent only together with an attachment name, never on their
		// own.
		if(!AttachmentName.equalsIgnoreCase("")){
		params.put("AttachmentName", AttachmentName);
		params.put("Latitude", lattitude);
		params.put("Longitude", longitude);
		}

		// extra properties for the topic-specific connect-me forms
		
		if(topics.equalsIgnoreCase("Report Water Theft")){
			
			// A null dataset sends the request without the topic fields. Topics are matched
			// ignoring case, and the three topic names differ, so at most one block runs.
			if (connectme_report_water_theft_dataset!=null) {
				// Fields wrapped in urlEncodeValue go out URL-encoded. Dates, emails, phone numbers
				// and similar fields go as plain text. Every getter used here must return non-null
				// for the Hashtable.
				params.put("AddressT", urlEncodeValue(connectme_report_water_theft_dataset.getAddressT()));
				params.put("DescriptionT", urlEncodeValue(connectme_report_water_theft_dataset.getDescriptionT()));
				params.put("DateT", connectme_report_water_theft_dataset.getDateT());
				params.put("OtherT", connectme_report_water_theft_dataset.getOtherT());
				params.put("PersonNameT", urlEncodeValue(connectme_report_water_theft_dataset.getPersonNameT()));
				params.put("AddressPersonT", urlEncodeValue(connectme_report_water_theft_dataset.getAddressPersonT()));
				params.put("SuspectEmailT", connectme_report_water_theft_dataset.getSuspectEmailT());
				params.put("OccupationPersonT", urlEncodeValue(connectme_report_water_theft_dataset.getOccupationPersonT()));
				params.put("ReporterNameT", urlEncodeValue(connectme_report_water_theft_dataset.getReporterNameT()));
				params.put("ReporterAddressT", urlEncodeValue(connectme_report_water_theft_dataset.getReporterAddressT()));
				params.put("ReporterPhone", connectme_report_water_theft_dataset.getReporterPhone());
				params.put("ReporterEmailT", connectme_report_water_theft_dataset.getReporterEmailT());
				params.put("SuspectRelationT", urlEncodeValue(connectme_report_water_theft_dataset.getSuspectRelationT()));
				Log.d("@tagg", "Report Water Theft");
			}
		} 

		if(topics.equalsIgnoreCase("Outage")){
			
			if (connectme_outage_dataset!=null) {
				// The outage fields come only from connectme_outage_dataset.
				params.put("FirstName", urlEncodeValue(connectme_outage_dataset.getFirstName()));
				params.put("LastName", urlEncodeValue(connectme_outage_dataset.getLastName()));
				params.put("OutageType", urlEncodeValue(connectme_outage_dataset.getOutageType()));
				params.put("PhoneNumber", connectme_outage_dataset.getPhoneNumber());
				params.put("OutageAdditionalInformation", urlEncodeValue(connectme_outage_dataset.getOutageAdditionalInformation()));
				params.put("StreetNumber", connectme_outage_dataset.getStreetNumber());
				params.put("StreetName", urlEncodeValue(connectme_outage_dataset.getStreetName()));
				params.put("AptUnit", connectme_outage_dataset.getAptUnit());
				params.put("City", urlEncodeValue(connectme_outage_dataset.getCity()));
				params.put("zipcode", connectme_outage_dataset.getZipcode());
				params.put("CrossStreet", connectme_outage_dataset.getCrossStreet());
				params.put("Description", urlEncodeValue(connectme_outage_dataset.getDescription()));
				Log.d("@tagg", "Outage");
				Log.i("@all new Data ", connectme_outage_dataset.getFirstName()+" "+connectme_outage_dataset.getLastName()+" "+connectme_outage_dataset.getOutageType()+" "+connectme_outage_dataset.getPhoneNumber()+" "+connectme_outage_dataset.getOutageAdditionalInformation()+" "+connectme_outage_dataset.getStreetNumber()+" "+connectme_outage_dataset.getStreetName()+" "+connectme_outage_dataset.getAptUnit()+" "+connectme_outage_dataset.getCity()+"" +
						connectme_outage_dataset.getZipcode()+" "+connectme_outage_dataset.getCrossStreet()+" "+connectme_outage_dataset.getDescription());

				Log.i("@ old data ",FirstName+" "+LastName+" "+ OutageType+" "+  PhoneNumber+" "+ OutageAdditionalInformation+" "+StreetNumber+" "+StreetName+" "+AptUnit+" "+City+" "+zipcode+" "+CrossStreet+" "+ CrossStreet);
			}
		}

		if(topics.equalsIgnoreCase("Programs")){
			if (connectme_programs_rebates_dataset!=null) {
				// This block reuses the keys PersonNameT, AddressPersonT, SuspectEmailT and OtherT
				// from the water theft form. That is possible only because a single topic block
				// runs per call.
				params.put("Title", connectme_programs_rebates_dataset.getTitle());
				params.put("Term_Condition", urlEncodeValue(connectme_programs_rebates_dataset.getTerm_Condition()));
				params.put("PersonNameT", urlEncodeValue(connectme_programs_rebates_dataset.getPersonNameT()));
				params.put("AddressPersonT", urlEncodeValue(connectme_programs_rebates_dataset.getAddressPersonT()));
				params.put("SuspectEmailT", connectme_programs_rebates_dataset.getSuspectEmailT());
				params.put("OtherT", urlEncodeValue(connectme_programs_rebates_dataset.getOtherT()));
				params.put("PhoneNumber", connectme_programs_rebates_dataset.getPhoneNumber());
				params.put("City", connectme_programs_rebates_dataset.getCity());
				params.put("zipcode", connectme_programs_rebates_dataset.getZipcode());
				Log.d("@ tagg", "Programs  Rebates ");
			}
		}
	
		try {
			// If the post throws, response stays null and is still handed to
			// convertStreamToString.
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "SetConnectMeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				// The "" + prefix turns whatever resultaftersubmit returns into text, with null
				// becoming "null". If parsing throws, result keeps "".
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
	
	
	
	
	/**
	 * Posts to the same Connectme/SetConnectMeMob endpoint as sendconnectmedata. The caller
	 * supplies the complete field map, and nothing is added or URL-encoded here.
	 */
	public static String sendconnectmedataviewpager( Hashtable<String, String> variableHashMap, boolean isFromPreLogin) {
		
		InputStream response = null;
		String result = "";

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "SetConnectMeMob", getUrl(variableHashMap));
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
	

	/*************************
	 * Service WebServices
	 *****************************/

	public static String loadservicerequest(String accountnumber,String logintoken,String languagecode) {

		// Returns the raw reply text, unparsed. It is "" if reading the stream throws.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("IsShow", "1");
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		params.put("LanguageCode", languagecode);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetServiceRequestMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return l_string;
	}

	/************************
	 * Usage WebServices
	 ********************************/

	public static ArrayList<UsagesRangeDataset> loadUsagerange(
			String accountnumber,String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("AccountNumber", "" + accountnumber);

		ArrayList<UsagesRangeDataset> result = new ArrayList<UsagesRangeDataset>();
		// The parser is given the same method name as the call below, so the two must change
		// together.
		UsagesRangeParser jobsParser = new UsagesRangeParser("GetPowerRangeMob");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetPowerRangeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			String l_string = convertStreamToString(response);
			System.out.println( "return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchusagerangeList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);

		return result;

	}

	/**
	 * Returns only the GetUsageGenerationTentativeMobResult field of the reply. It stays "" if the
	 * reply is not a JSON object or lacks that key.
	 */
	public static String loadusagesdashboarddetail(String accountnumber,String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		new DataEncryptDecrypt();

		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);
	
		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationTentativeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String return_string = "";
		try {
			return_string = convertStreamToString(response);
			System.out.println("Return String From Server : "+return_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			JSONObject job = new JSONObject(return_string);
			// The result key is the method name with "Result" appended.
			result = job.getString("GetUsageGenerationTentativeMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// org.json's getString returns a JSON null as the text "null", so the check compares
		// against that text rather than Java null.
		if (!result.equalsIgnoreCase("null")) {
			try {
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		logE(result);
		return result;
	}
	/**
	 * Calls the same endpoint and reads the same result field as loadusagesdashboarddetail.
	 */
	public static String getCompareSpendingDetailsResult(String accountnumber,String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		new DataEncryptDecrypt();

		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);
	
		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationTentativeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String return_string = "";
		try {
			return_string = convertStreamToString(response);
			System.out.println("Return String From Server : "+return_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			JSONObject job = new JSONObject(return_string);
			result = job.getString("GetUsageGenerationTentativeMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
		}
		logE(result);
		return result;
	}

// usage minute wise data
	
	public static ArrayList<UsageMinutesdataset> loadUsageMinute(
			String accountnumber, String type, String mode,String date,String logintoken,String IsWeatherEnable,String meterNumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		// Minute, hourly, daily and monthly data all post to Usage/GetUsageGenerationMob. Only the
		// fields sent and the parser used to read the reply differ.
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		// date must be non-null. An empty date leaves the field out of the request.
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}
		
		params.put("Token", logintoken);
		ArrayList<UsageMinutesdataset> result = new ArrayList<UsageMinutesdataset>();
		UsagesMinuteParser jobsParser = new UsagesMinuteParser();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);
			// If reading the stream throws, result keeps the empty list created above.
			result = jobsParser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);

		return result;

	}

	// usage Hourly wise data

	public static ArrayList<UsageHourlydataset> loadUsagehourly(
			String accountnumber,String usages, String type,
			String mode,String date,String logintoken,String IsWeatherEnable,String meterNumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("IsWeatherEnable", IsWeatherEnable);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}
		
		params.put("Token", logintoken);
		// Hourly requests always send these two fixed values, whatever the caller passes.
		params.put("SeasonType", "0");
		params.put("HourlyType", "F");

		ArrayList<UsageHourlydataset> result = new ArrayList<UsageHourlydataset>();
		UsagesHourlyParser jobsParser = new UsagesHourlyParser();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(params));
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

	// usage daily wise data

	public static ArrayList<UsageDailydataset> loadUsageDaily(
			String accountnumber,String usages, String type,
			String mode,String date,String logintoken,String IsWeatherEnable,String meterNumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}
		
		params.put("Token", logintoken);
		params.put("IsWeatherEnable", IsWeatherEnable);

		ArrayList<UsageDailydataset> result = new ArrayList<UsageDailydataset>();
		// The parser's method name matches the endpoint posted to below.
		UsageDailyParser jobsParser = new UsageDailyParser("GetUsageGenerationMob");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(params));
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

	// usage Monthly wise data

	public static ArrayList<UsageMonthlydataset> loadUsageMonthly(
			String accountnumber,String usages, String type,
			String mode,String logintoken,String meterNumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("Token", logintoken);

		ArrayList<UsageMonthlydataset> result = new ArrayList<UsageMonthlydataset>();
		UsageMonthlyParser jobsParser = new UsageMonthlyParser("GetUsageGenerationMob");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(params));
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

		LogE("WebServices", "Apply Result :: " + result);

		return result;
	}

// usage Seasonal wise data

	public static ArrayList<UsageSeasonaldataset> loadUsageSeasonal(
			String accountnumber,String usages, String type,
			String mode,String logintoken,String SeasonType,String yearSelected,String meterNumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("AccountNumber", "" + accountnumber);
		params.put("UsageOrGeneration", usages);
		params.put("Type", type);
		
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("Token", logintoken);
		params.put("SeasonType", SeasonType);
		// year is sent only when SeasonType is not "0". A null yearSelected is therefore accepted
		// only with SeasonType "0". SeasonType itself must be non-null.
		if (!SeasonType.equalsIgnoreCase("0")) {
			params.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler("GetUsageGenerationMob");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();

		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	// Net usage seasonal
	
	public static ArrayList<NetUsageSeasonaldataset> loadNetUsageSeasonal(
			String accountnumber, String type,
			String mode,String logintoken,String SeasonType,String yearSelected,String meterNumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("AccountNumber", "" + accountnumber);
		// Net usage sends HourlyType "H", while the hourly request sends "F".
		params.put("HourlyType", "H");
		params.put("Type", type);
		
		params.put("Mode", mode);
		params.put("MeterNumber", meterNumber);
		params.put("Token", logintoken);
		params.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")) {
			params.put("year", yearSelected);
		}

		ArrayList<NetUsageSeasonaldataset> result = new ArrayList<NetUsageSeasonaldataset>();
		// Reads GetNetUsageGenerationMob with a parser built for that same method name.
		NetUsage_seasonal_data_handler jobsParser = new NetUsage_seasonal_data_handler("GetNetUsageGenerationMob");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetNetUsageGenerationMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();

		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	// usage water Seasonal wise data

	public static ArrayList<UsageSeasonaldataset> loadWaterUsageSeasonal(
			String accountnumber, String type,
			String mode,String logintoken,String SeasonType,
			String yearSelected,String meterNumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("MeterNumber", meterNumber);
		// The water endpoint takes the account under WaterAccountNumber, not AccountNumber.
		params.put("WaterAccountNumber", ""+ accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("Token", logintoken);
		params.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")) {
			params.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		// Reuses the usage seasonal handler and dataset type, constructed with the water method
		// name.
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler("GetWaterUsageMob");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterUsageMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();

		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}


/**
 * Every loader here posts its params to Constant.BASE_URLlocal and swallows exceptions. If the
 * request or the read fails, the caller gets the empty list or empty string created at the start,
 * not an exception.
 */
    /**
     * Loads seasonal gas usage. The parser is built with the same method name that is posted,
     * GetGasUsageMob.
     */
    public static ArrayList<UsageSeasonaldataset>loadGasUsageSeasonal(String accountnumber, String type, String mode, String logintoken, String SeasonType, String yearSelected,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        // Prefixing with "" turns a null account number into the text "null". Hashtable.put would
        // throw NullPointerException on a null value, so the other arguments here must be
        // non-null.
        params.put("AccountNumber", ""+accountnumber);
        params.put("Type",type);
        params.put("Mode",mode);
        params.put("MeterNumber",meterNumber);
        params.put("Token",logintoken);
        params.put("SeasonType",SeasonType);
        // SeasonType "0" sends no year. Any other value, in any letter case, adds the year, so
        // yearSelected is needed only then. A null SeasonType throws here.
        if(!SeasonType.equalsIgnoreCase("0")) {
            params.put("year", yearSelected);
        }
        ArrayList<UsageSeasonaldataset> result = new ArrayList<>();

        // The parser only receives the body after the request, so its constructor argument must
        // match the posted method name.
        Usage_seasonal_data_handler jobsParser=new Usage_seasonal_data_handler("GetGasUsageMob");

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetGasUsageMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            // Replaces the empty list only if reading and parsing got this far. An IOException
            // keeps the empty list.
            result = jobsParser.fetchUsage_seasonal_datalist();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("WebServices", "Apply Result :: "+result);
        return result;

    }
    /**
     * Hourly, daily and monthly net usage all post to the same GetNetUsageGenerationMob method.
     * Only the params and the parser class differ, so the parser must match the mode sent.
     */
    public static ArrayList<NetUsagesHourlydataset>loadNetUsagehourly(String accountnumber, String type, String mode, String date, String logintoken,String IsWeatherEnable,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        params.put("Type",type);
        params.put("Mode",mode);
        params.put("MeterNumber",meterNumber);

        // An empty date leaves the key out. A null date throws NullPointerException here rather
        // than being skipped.
        if(!date.equalsIgnoreCase("")) {
            params.put("date", date);
        }
        params.put("Token",logintoken);
        // IsWeatherEnable and MeterNumber go into a Hashtable, so null for either throws before
        // any request is made.
        params.put("IsWeatherEnable",IsWeatherEnable);
        ArrayList<NetUsagesHourlydataset> result = new ArrayList<>();

        NetUsagesHourlyparser jobsParser=new NetUsagesHourlyparser();

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetNetUsageGenerationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + result);
        return result;

    }
    /**
     * Same endpoint as loadNetUsagehourly. NetUsagesDailyparser reads the reply instead.
     */
    public static ArrayList<NetUsagesDailydataset>loadNetUsageDaily(String accountnumber, String type, String mode, String date, String logintoken,String IsWeatherEnable ,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        params.put("Type",type);
        params.put("Mode",mode);
        params.put("MeterNumber",meterNumber);
        params.put("IsWeatherEnable",IsWeatherEnable);
        // Only an empty string omits the date. A null date throws.
        if(!date.equalsIgnoreCase("")) {
            params.put("date", date);
        }
        params.put("Token",logintoken);
        ArrayList<NetUsagesDailydataset> result = new ArrayList<>();

        NetUsagesDailyparser jobsParser=new NetUsagesDailyparser();

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetNetUsageGenerationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("WebServices", "Apply Result :: "+result);
        return result;

    }
    /**
     * No date parameter is sent for the monthly net view.
     */
    public static ArrayList<NetUsagesMonthlydataset>loadNetUsageMonthly(String accountnumber, String type, String mode, String logintoken,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        params.put("Type",type);
        params.put("Mode",mode);
        params.put("MeterNumber",meterNumber);
        params.put("Token",logintoken);
        ArrayList<NetUsagesMonthlydataset> result = new ArrayList<>();

        NetUsagesMonthlyparser jobsParser=new NetUsagesMonthlyparser();

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetNetUsageGenerationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }


        LogE("-------WebServices-------", "Apply Result :: "+result);
        return result;

    }
    /**
     * The two int flags are sent as decimal text, for example islastdays 1 becomes "1". This is
     * the only loader posting to the Generation service.
     */
    public static ArrayList<generation_dataset>loadgenerationdata(String accountnumber,int islastdays,int Iskwhdollervalue,String date,String logintoken,String IsWeatherEnable,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        // The key is IsLastTendays, whatever the argument name, and Iskwhdollervalue is sent as
        // IsUSD.
        params.put("IsLastTendays",""+islastdays);
        params.put("IsUSD", ""+Iskwhdollervalue);
        params.put("IsWeatherEnable",IsWeatherEnable);
        params.put("MeterNumber",meterNumber);
        // Only an empty string omits the date. A null date throws.
        if(!date.equalsIgnoreCase("")) {
            params.put("date", "" + date);
        }
        params.put("Token",logintoken);
        ArrayList<generation_dataset> result = new ArrayList<>();

        GenerationHandler jobsParser=new GenerationHandler();

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Generation", "GetGeneratedAndExpectedMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchgenerationList();
        } catch (IOException e) {
            e.printStackTrace();
        }


        LogE("-------WebServices-------", "Apply Result :: "+result);
        return result;

    }
    /**
     * Sends only the account number, with no token, type or mode.
     */
    public static ArrayList<UsagesRangeDataset>loadWaterUsagerange(String accountnumber ) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        ArrayList<UsagesRangeDataset> result = new ArrayList<>();

        UsagesRangeParser jobsParser=new UsagesRangeParser("GetWaterRangeMob");

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterRangeMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchusagerangeList();
        } catch (IOException e) {
            e.printStackTrace();
        }


        LogE("-------WebServices-------", "Apply Result :: "+result);
        return result;

    }
    /**
     * The water loaders send the account under WaterAccountNumber, not AccountNumber.
     */
    public static ArrayList<UsageHourlydataset>loadWaterUsageHourly(String accountnumber, String type, String mode, String date, String logintoken,String IsWeatherEnable,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("WaterAccountNumber", ""+accountnumber);
        params.put("Type",type);
        params.put("Mode",mode);
        params.put("MeterNumber",meterNumber);
        params.put("IsWeatherEnable",IsWeatherEnable);
        // This is the only loader that also skips the date when it is null. The others require a
        // non-null date.
        if(date!=null && !date.isEmpty()) {
            params.put("date", date);
        }
        params.put("Token",logintoken);
        ArrayList<UsageHourlydataset> result = new ArrayList<>();

        Usages_Water_Hourly_Parser jobsParser=new Usages_Water_Hourly_Parser();

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterUsageMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }


        LogE("-------WebServices-------", "Apply Result :: "+result);
        return result;

    }
    /**
     * Same endpoint and key as loadWaterUsageHourly, but parsed by UsageDailyParser.
     */
    public static ArrayList<UsageDailydataset>loadWaterUsageDaily(String accountnumber, String type, String mode, String date, String logintoken,String IsWeatherEnable,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("WaterAccountNumber", ""+accountnumber);
        params.put("Type",type);
        params.put("Mode",mode);
        params.put("IsWeatherEnable",IsWeatherEnable);
        params.put("MeterNumber",meterNumber);
        // Unlike loadWaterUsageHourly, a null date throws here.
        if(!date.equalsIgnoreCase("")) {
            params.put("date", date);
        }
        params.put("Token",logintoken);
        ArrayList<UsageDailydataset> result = new ArrayList<>();

        UsageDailyParser jobsParser=new UsageDailyParser("GetWaterUsageMob");

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterUsageMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }


        LogE("-------WebServices-------", "Apply Result :: "+result);
        return result;

    }
    /**
     * Monthly water usage sends no date and no IsWeatherEnable.
     */
    public static ArrayList<UsageMonthlydataset>loadWaterUsageMonthly(String accountnumber, String type, String mode, String logintoken,String meterNumber) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("WaterAccountNumber", ""+accountnumber);
        params.put("Type",type);
        params.put("Mode",mode);
        params.put("MeterNumber",meterNumber);
        params.put("Token",logintoken);
        ArrayList<UsageMonthlydataset> result = new ArrayList<>();

        UsageMonthlyParser jobsParser=new UsageMonthlyParser("GetWaterUsageMob");

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterUsageMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: "+result);
        return result;

    }
    /**
     * IsShow and ismobile are always sent as "1". Callers cannot change them.
     */
    public static ArrayList<Pevdataset>loadelectricvehicle(String accountnumber, String logintoken,String sessioncode) {
        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        params.put("IsShow","1");
        params.put("ismobile", "1");
        params.put("Token",logintoken);
        // The session code goes in a Hashtable, so it must not be null.
        params.put("sessioncode", sessioncode);
        ArrayList<Pevdataset> result = new ArrayList<>();

        PEVParser jobsParser=new PEVParser();

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle", "GetElectricVehicleMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }


        LogE("-------WebServices-------", "Apply Result :: "+result);
        return result;

    }
    /**
     * Returns the raw string under GetGPSMyFootPrintMobResult, or "" when the body is missing, not
     * JSON, or lacks that key.
     */
    public static String loadfootprint(String accountnumber,String latitude, String longitude,String logintoken){

        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;
        String l_string="";
        String result="";
        new DataEncryptDecrypt();
        params.put("AccountNumber", ""+accountnumber);
        // Latitude and longitude are prefixed with "", so null coordinates are sent as the text
        // "null" instead of throwing.
        params.put("latitude", ""+latitude);
        params.put("longitude", ""+longitude);
        params.put("Token",logintoken);
        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint", "GetGPSMyFootPrintMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : "+l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A JSONException leaves result at "", which still passes the "null" check below.
        try {
            JSONObject object;
            object = new JSONObject(l_string);
            // The reply key is always the posted method name plus "Result".
            result=object.getString("GetGPSMyFootPrintMobResult");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Compared case-insensitively with the text "null", so "NULL" also counts as no result. It
        // is still returned and logged either way.
        if(!result.equalsIgnoreCase("null")){
            try {

                System.out.println("decrypted result : "+	response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else{
            System.out.println("Result is NULL..");
        }

        logE(result);
        return result;
    }
    /**
     * Only the search text is passed through urlEncodeValue before posting. AccountNumber and the
     * token are sent as given.
     */
    public static String searchmyfootprintdata(String SearchString,String AccountNumber, String logintoken){

        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;
        String l_string="";
        String result="";
        new DataEncryptDecrypt();
        params.put("searchtext", urlEncodeValue(SearchString));
        // Without the "" prefix used elsewhere, a null AccountNumber throws NullPointerException.
        params.put("AccountNumber", AccountNumber);
        params.put("Token",logintoken);
        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint", "SearchMyFootPrintMob", getUrl(params));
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
            JSONObject object;
            object = new JSONObject(l_string);
            // Missing key or invalid JSON leaves result as "".
            result=object.getString("SearchMyFootPrintMobResult");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if(!result.equalsIgnoreCase("null")){
            try {

                System.out.println("decrypted result : "+	response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        logE(result);
        return result;
    }
    /**
     * Posts GetCompareSpendingPowerMob and returns the string under
     * GetCompareSpendingPowerMobResult, or "" if it can't be read.
     */
    public static String loadcomparespendingdata(String AccountNumber,String type, String logintoken){

        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;
        String l_string="";
        String result="";
        new DataEncryptDecrypt();
        // AccountNumber, type and token must all be non-null, because Hashtable rejects null
        // values.
        params.put("AccountNumber", AccountNumber);
        params.put("Type", type);
        params.put("Token",logintoken);
        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareSpendingPowerMob", getUrl(params));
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
            JSONObject object;
            object = new JSONObject(l_string);
            result=object.getString("GetCompareSpendingPowerMobResult");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if(!result.equalsIgnoreCase("null")){
            try {

                System.out.println("decrypted result : "+	response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        logE(result);
        return result;
    }
    /**
     * Same endpoint and result key as loadcomparespendingwaterdata, but it also sends MODE
     * (upper-case key) and SessionCode.
     */
    public static String loadCompareSpendingWaterDataBioMonthly(String AccountNumber, String type, String logintoken,String mode,String session_code){

        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;
        String l_string="";
        String result="";
        new DataEncryptDecrypt();
        params.put("AccountNumber", AccountNumber);
        params.put("Type", type);
        params.put("Token",logintoken);
        // The key is spelled MODE here, unlike the Mode used by the usage loaders.
        params.put("MODE",mode);
        // A null mode or session_code throws before the request is made.
        params.put("SessionCode",session_code);
        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareSpendingWaterMob", getUrl(params));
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
            JSONObject object;
            object = new JSONObject(l_string);
            result=object.getString("GetCompareSpendingWaterMobResult");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if(!result.equalsIgnoreCase("null")){
            try {

                System.out.println("decrypted result : "+	response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        logE(result);
        return result;
    }
    /**
     * Posts GetCompareSpendingCo2GasMob. The result key follows the same name plus "Result" rule.
     */
    public static String loadcomparespendinggasdata(String AccountNumber,String type, String logintoken){

        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;
        String l_string="";
        String result="";
        new DataEncryptDecrypt();
        params.put("AccountNumber", AccountNumber);
        params.put("Type", type);
        params.put("Token",logintoken);
        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareSpendingCo2GasMob", getUrl(params));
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
            JSONObject object;
            object = new JSONObject(l_string);
            result=object.getString("GetCompareSpendingCo2GasMobResult");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if(!result.equalsIgnoreCase("null")){
            try {

                System.out.println("decrypted result : "+	response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        logE(result);
        return result;
    }

    /**
     * Sends no MODE or SessionCode. loadCompareSpendingWaterDataBioMonthly posts the same method
     * with both.
     */
    public static String loadcomparespendingwaterdata(String AccountNumber,String type, String logintoken){

        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;
        String l_string="";
        String result="";
        new DataEncryptDecrypt();
        params.put("AccountNumber", AccountNumber);
        params.put("Type", type);
        params.put("Token",logintoken);
        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareSpendingWaterMob", getUrl(params));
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
            JSONObject object;
            object = new JSONObject(l_string);
            result=object.getString("GetCompareSpendingWaterMobResult");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if(!result.equalsIgnoreCase("null")){
            try {

                System.out.println("decrypted result : "+	response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        logE(result);
        return result;
    }

/**
 * Builds web service requests, sends them, and parses the replies into data objects.
 */
    /**
     * Sends a service request whose extra fields depend on reason. DateTime, AttachmentName,
     * BusinessPhone and reason are dereferenced directly, so a null in any of them throws before
     * the request is built. Returns "" when sending or parsing fails.
     */
    public static String sendservicerequestdata(String accountnumber, String utilityaccountnumber, String reason, String DateTime
            , String name, String phoneno, int pets, int lockedgates, String Comments, String AttachmentName, String lattitude, String longitude,
                                                String BusinessPhone, String logintoken, String sessioncode, String StreetNo, String StreetName,
                                                String City, String State, String ZipCode, String UnitNo, String MovingInDate, String MailingStreetNo
            , String MailingStreetName, String MailingCity, String MailingState, String MailingZipCode, String MailingUnitNo, String EmailAddress, String MovingOutDate,
                                                String Mod, String MailingMod, String isPrelogin) {
        // Hashtable.put throws NullPointerException on a null value. So every value put below must
        // be non-null, including phoneno, the token, the session code and whatever urlEncodeValue
        // returns.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";

        // Every comma is removed from DateTime, so "12,30" is sent as "1230".
        String DateTimevalue = DateTime.replaceAll("\\,", "");

        params.put("AccountNumber", "" + accountnumber);
        params.put("ServiceAccountNumber", "" + utilityaccountnumber);
        params.put("MailTo", "" + accountnumber);
        params.put("Reason", reason);
        params.put("DateTime", DateTimevalue);
        params.put("Name", urlEncodeValue(name));
        params.put("HomePhone", phoneno);
        params.put("Pets", "" + pets);
        params.put("LockedGate", "" + lockedgates);
        params.put("MessageBody", urlEncodeValue(Comments));
        params.put("IsShow", "0");
        params.put("IsPreLogin", isPrelogin);
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);
        // Null coordinates are replaced with "0.0". They only reach the request when an attachment
        // name is present.
        if (lattitude == null)
            lattitude = "0.0";
        if (longitude == null)
            longitude = "0.0";

        // An empty AttachmentName means no attachment. In that case AttachmentName, Latitude and
        // Longitude are all left out of the request.
        if (!AttachmentName.equalsIgnoreCase("")) {
            params.put("AttachmentName", AttachmentName);
            params.put("Latitude", lattitude);
            params.put("Longitude", longitude);
        }
        if (BusinessPhone.equalsIgnoreCase(""))
            params.put("BusinessPhone", "");
        else
            params.put("BusinessPhone", "" + BusinessPhone);

        // reason is matched case-insensitively against three values. Any other reason sends only
        // the common fields above. Each branch passes a different set of fields through
        // urlEncodeValue, so changing one branch does not carry over to the others.
        if (reason.equalsIgnoreCase("Move In")) {
            params.put("StreetNo", StreetNo);
            params.put("StreetName", urlEncodeValue(StreetName));
            params.put("City", City);
            params.put("State", urlEncodeValue(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreetNo);
            params.put("MailingStreetName", urlEncodeValue(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", urlEncodeValue(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);
        } else if (reason.equalsIgnoreCase("Move Out")) {
            params.put("MovingOutDate", MovingOutDate);
            params.put("MailingStreetNo", MailingStreetNo);
            params.put("MailingStreetName", urlEncodeValue(MailingStreetName));
            params.put("MailingCity", urlEncodeValue(MailingCity));
            params.put("MailingState", urlEncodeValue(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);
        } else if (reason.equalsIgnoreCase("Service Transfer")) {
            params.put("MovingInDate", MovingInDate);
            params.put("MovingOutDate", MovingOutDate);
            params.put("Mod", Mod);
            params.put("MailingMod", MailingMod);
            params.put("StreetNo", StreetNo);
            params.put("StreetName", urlEncodeValue(StreetName));
            params.put("City", City);
            params.put("State", urlEncodeValue(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreetNo);
            params.put("MailingStreetName", urlEncodeValue(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", urlEncodeValue(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);
        }
        try {
            // If the post throws, the exception is only printed. response stays null and is still
            // handed to convertStreamToString below.
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Service", "SetServiceRequestMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                // The "" + prefix turns a null from resultaftersubmit into the text "null" instead
                // of leaving result null.
                result = "" + resultaftersubmit(l_string, "SetServiceRequestMob");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // result is still "" here if any step above threw.
        logE(result);
        return result;
    }


    /**
     * Fetches bill data for one account. The list is empty if reading the reply throws; otherwise
     * it is whatever the parser produces.
     */
    public static ArrayList<Billing_dataset> loadbilling(String accountnumber, String logintoken, String languagecode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("ismobile", "1");
        params.put("LanguageCode", languagecode);
        params.put("Token", logintoken);
        ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
        Billingparser jobsParser = new Billingparser();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBillMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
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
     * Sends a bill payment and returns the parsed gateway reply. It returns null when the result
     * is the text null, when the array is empty, or when a JSON or IO exception is caught. Callers
     * must handle null.
     */
    public static Paymentgatewaydataset sendpaybillconfirm(String accountnumber, String BillingId, String amountpaid, String PayId, String Paymenttypeid
            , float WaterAmount, float SolidWasteAmount, float co2amount, String logintoken, String sessioncode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        new DataEncryptDecrypt();
        Paymentgatewaydataset paymentgatewayObject = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("BillingId", BillingId);
        params.put("PowerAmount", amountpaid);
        // String.valueOf on a float always shows a decimal part: 12.5f is sent as "12.5" and 10f
        // as "10.0".
        params.put("WaterAmount", String.valueOf(WaterAmount));
        params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
        params.put("co2amount", String.valueOf(co2amount));
        params.put("PayID", PayId);
        params.put("PaymentTypeId", "" + Paymenttypeid);
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentInfoMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);

            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("SetPaymentInfoMobResult");
                if (wholeresult.equalsIgnoreCase("null"))
                    return paymentgatewayObject;
                try {
                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (wholeresult.equalsIgnoreCase("null"))
                    return paymentgatewayObject;
                // The result field holds JSON text rather than an array, so it is parsed a second
                // time here. A reply such as {"SetPaymentInfoMobResult":"[{...}]"} yields a
                // one-entry array.
                JSONArray BillStatusarray = new JSONArray(wholeresult);

                if (BillStatusarray == null)
                    return paymentgatewayObject;
                if (BillStatusarray.length() <= 0)
                    return paymentgatewayObject;
                // Each entry replaces paymentgatewayObject with a new instance. When the array has
                // several entries, only the last entry's fields are returned.
                for (int i = 0; i < BillStatusarray.length(); i++) {
                    paymentgatewayObject = new Paymentgatewaydataset();
                    // optString gives "" for a missing key, so each setter below runs, and an
                    // absent field becomes "" rather than staying unset.
                    if (!BillStatusarray.getJSONObject(i).optString("amount").toString().equals(null))
                        paymentgatewayObject.setAmount(BillStatusarray.getJSONObject(i).optString("amount"));

                    if (!BillStatusarray.getJSONObject(i).optString("message").toString().equals(null))
                        paymentgatewayObject.setMessage(BillStatusarray.getJSONObject(i).optString("message"));

                    if (!BillStatusarray.getJSONObject(i).optString("status").toString().equals(null))
                        paymentgatewayObject.setStatus(BillStatusarray.getJSONObject(i).optString("status"));

                    if (!BillStatusarray.getJSONObject(i).optString("transactionid").toString().equals(null))
                        paymentgatewayObject.setTransactionid(BillStatusarray.getJSONObject(i).optString("transactionid"));


                    if (!BillStatusarray.getJSONObject(i).optString("RemainingAmount").toString().equals(null))
                        paymentgatewayObject.setRemainingAmount(BillStatusarray.getJSONObject(i).optString("RemainingAmount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paymentgatewayObject;

    }

    /**
     * Uses the same parser as loadbilling but a different action, and sends neither ismobile nor
     * LanguageCode.
     */
    public static ArrayList<Billing_dataset> loadpowerpaynowinfo(String accountnumber, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);
        ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
        Billingparser jobsParser = new Billingparser();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBillPayNowMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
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
     * The billing id goes under the lowercase key "billingid", unlike "BillingId" in
     * sendpaybillconfirm.
     */
    public static ArrayList<Paybill_payment_Credit_Dataset> loadpaymentcreditinfo(String accountnumber, String billingid, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("billingid", billingid);
        params.put("Token", logintoken);
        ArrayList<Paybill_payment_Credit_Dataset> result = new ArrayList<Paybill_payment_Credit_Dataset>();
        Paybill_PAyment_Credit_parser jobsParser = new Paybill_PAyment_Credit_parser();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetTransactionDetailsMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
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
     * Fetches bill history with ismobile set to "1". The list is empty if reading the reply
     * throws.
     */
    public static ArrayList<Historydataset> loadhistorydata(String accountnumber, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("ismobile", "1");
        params.put("Token", logintoken);
        ArrayList<Historydataset> result = new ArrayList<Historydataset>();
        HistoryHandler jobsParser = new HistoryHandler();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBillHistoryMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = WebServicesPost.convertStreamToString(response);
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
     * Looks up a routing number without a token or session code. Returns the raw result text, or
     * "" when the result is the text null or any step throws.
     */
    public static String GetRoutingNumber(String RoutingNumber, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        new DataEncryptDecrypt();

        params.put("RoutingNumber", RoutingNumber);

        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBankRoutingMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);

            try {
                JSONObject object = new JSONObject(l_string);
                String wholeresult = object.getString("GetBankRoutingMobResult");
                // A result given as the text null leaves result as "", so callers cannot tell a
                // null reply from a failed call.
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
     * The session code and language go under the keys "sessioncode" and "languageCode", spelled
     * differently from the "SessionCode" and "LanguageCode" keys used by other calls here.
     */
    public static ArrayList<SettingDataSet> loadsettinginfo(String accountnumber, String customerid, String logintoken,
                                                            String sessioncode, String languageCode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("CustId", customerid);
        params.put("Token",logintoken);
        params.put("sessioncode",sessioncode);
        params.put("languageCode",languageCode);
        ArrayList<SettingDataSet> result = new ArrayList<SettingDataSet>();
        SettingInfoParser jobsParser = new SettingInfoParser();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetMyAccountSettingMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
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
     * Posts to the same SetAddressProfileMob action as sendsettinginfo. Mode "1" and the
     * PaymentConfig value are the only settings sent.
     */
    public static String sendsettingpaymentconfiginfo(String accountnumber, int PaymentConfig, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        params.put("AccountNumber", "" + accountnumber);
        params.put("Mode", "1");
        params.put("PaymentConfig", "" + PaymentConfig);
        params.put("Token",logintoken);
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetAddressProfileMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                result = "" + resultaftersubmit(l_string, "SetAddressProfileMob");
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
     * Saves account settings. Each flag that equals "true", ignoring case, is sent as "1"; any
     * other text, such as "yes" or "", is sent as "0". Every String argument is dereferenced or
     * put into the Hashtable, so none may be null.
     */
    public static String sendsettinginfo(String customerid, String accountnumber, int PaymentConfig, String Paperless,
                                         String BudgetFiftyNotify, String BudgetSeventyFiveNotify, String BudgetNinetyNotify, String Language, String BudgetOtherNotify, String HoursFrom, String HoursTo,
                                         String IsQuietHours, String logintoken, String sessioncode,String water_hcf,String water_gallon,String xml) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        params.put("CustId", customerid);
        params.put("AccountNumber", "" + accountnumber);
        params.put("PaymentConfig", "" + PaymentConfig);

        if (Paperless.equalsIgnoreCase("true"))
            params.put("Paperless", "1");
        else
            params.put("Paperless", "0");
        if (BudgetFiftyNotify.equalsIgnoreCase("true"))
            params.put("BudgetFiftyNotify", "1");
        else
            params.put("BudgetFiftyNotify", "0");
        if (BudgetSeventyFiveNotify.equalsIgnoreCase("true"))
            params.put("BudgetSeventyFiveNotify", "1");
        else
            params.put("BudgetSeventyFiveNotify", "0");
        if (BudgetNinetyNotify.equalsIgnoreCase("true"))
            params.put("BudgetNinetyNotify", "1");
        else
            params.put("BudgetNinetyNotify", "0");
        // xml is passed through unchanged.
        params.put("xml", xml);
        // DashboardOption and GraphMode are fixed values, whatever the caller passes.
        params.put("DashboardOption", "1");
        params.put("GraphMode", "0");
        params.put("LanguageCode", Language);
        params.put("BudgetOtherNotify", BudgetOtherNotify);
        params.put("HoursFrom", "" + HoursFrom);
        // HoursFrom and HoursTo are sent as given. The "" + prefix means a null value would be
        // sent as "null".
        params.put("HoursTo", "" + HoursTo);
        if (IsQuietHours.equalsIgnoreCase("true"))
            params.put("IsQuietHours", "1");
        else
            params.put("IsQuietHours", "0");
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);
        if (water_hcf.equalsIgnoreCase("true"))
            params.put("IsShowHCF", "1");
        else
            params.put("IsShowHCF", "0");
        if (water_gallon.equalsIgnoreCase("true"))
            params.put("IsShowGallon", "1");
        else
            params.put("IsShowGallon", "0");
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetAddressProfileMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                result = "" + resultaftersubmit(l_string, "SetAddressProfileMob");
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
     * Fetches stored payment details. customerID is sent under the AccountNumber key. bank and
     * card are not sent; they go to the parser only.
     */
    public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(String customerID, Boolean bank, Boolean card,
                                                            String logintoken, String SessionCode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", customerID);
        params.put("Mode","0");
        params.put("Token",logintoken);
        params.put("SessionCode",SessionCode);
        ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
        Payment_details_Handler jobsParser = new Payment_details_Handler();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetPaymentsDetailsMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string length : " + l_string.length());
            jobsParser.setParserObjIntoObj(l_string,bank,card);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogE("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Sends the same request as loadpaymentdetail but returns the unparsed reply text. The text is
     * "" when reading the reply throws.
     */
    public static String billingloadpaymentdetail(String customerID,Boolean bank, Boolean card,
                                                        String logintoken,String SessionCode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", customerID);
        params.put("Mode","0");
        params.put("Token",logintoken);
        params.put("SessionCode",SessionCode);
        ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
        new Payment_details_Handler();
        try {
            response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetPaymentsDetailsMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = WebServicesPost.convertStreamToString(response);
            System.out.println("return string length : " + l_string.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // result is never filled in this method, so this always logs an empty list.
        LogE("-------WebServices-------", "Apply Result :: " + result);
        return l_string;
    }

/**
 * Static wrappers for the mobile service calls. Each builds a parameter table, posts it through
 * executeMultipartPost with a service name and method name, and reads the reply. Checked failures
 * are printed and swallowed, so callers get "" or an empty list instead of an exception.
 */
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
		// Only the message body is run through urlEncodeValue; the other fields are sent in plain.
		params.put("MessageBody", urlEncodeValue(Msgbody));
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
	// The search text is run through urlEncodeValue, while the account number and token are sent in
	// plain.
	params.put("searchtext", ""+urlEncodeValue(searchtext));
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
			JSONArray resultArray = new JSONArray(wholeresult);
			if (resultArray != null && resultArray.length() > 0) {
			    	for (int i = 0; i < resultArray.length(); i++) {
			    		
			    		if (!resultArray.getString(i).toString().equals(null)) {
			    		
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



/*
 * Static helpers that build request parameters, call the server, and parse
 * the replies for gas usage, ecobee devices and smart home appliances.
 */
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
		System.out.println("return string length : " + l_string.length());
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

/**
 * Each method posts a form to a service and method under Constant.BASE_URLlocal and reads back the
 * "<Method>Result" field. Errors are printed, not thrown, so callers get "" or an empty list when
 * a call fails.
 */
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
					result = new JSONObject(l_string).getString("UnregisterMobResult");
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
	 * Names, user id, passwords, hint answers and both address lines go through urlEncodeValue. All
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
			params.put("FirstName", "" + urlEncodeValue(FirstName));
			params.put("MiddleName", "" + urlEncodeValue(MiddleName));
			params.put("LastName", "" + urlEncodeValue(LastName));
			params.put("EmailId", "" + EmailId);
			params.put("Userid", "" + urlEncodeValue(Userid));
			params.put("Password", "" + urlEncodeValue(Password));
			params.put("ConfirmPassword", "" + urlEncodeValue(ConfirmPassword));
			params.put("SecurityQuestionId", "" + SecurityQuestionId);
			params.put("HintAns", "" + urlEncodeValue(HintAns));
			params.put("Address1", "" + urlEncodeValue(Address1));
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

			params.put("HintsAns2", "" + urlEncodeValue(HintsAns2));
			params.put("Address2", "" + urlEncodeValue(Address2));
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
			params.put("MessageBody", urlEncodeValue(Comments));
			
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
		params.put("AccountHolderName", urlEncodeValue(AccountHolderName));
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

	

/*
 * Web service calls that build request parameters, post them, and parse the
 * JSON replies.
 */
    public static String loadrequestpaymentextensiondatatask(String accountnumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        // "" + accountnumber sends the text "null" when the account number is null. The other
        // values go straight into a Hashtable, which throws NullPointerException on a null value,
        // so they must be non-null.
        params.put("AccountNumber", "" + accountnumber);
        params.put("IsExtDueDate", "1");
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetRequestPaymentMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ArrayList<Billing_ratepopup_detail_dataset> loadratepopupusage(String accountnumber, String type, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);
        params.put("type", type);
        // result starts as an empty list, so an IOException while reading returns an empty list
        // rather than null.
        ArrayList<Billing_ratepopup_detail_dataset> result = new ArrayList<Billing_ratepopup_detail_dataset>();
        UsageRatepopupparser jobsParser = new UsageRatepopupparser();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetCurrentRateMob", getUrl(params));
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

    public static String sendonetimepaybillconfirm(String accountnumber, String BillingId, String amountpaid, String PayId, String Paymenttypeid, float WaterAmount, float SolidWasteAmount, float co2amount, String logintoken, String sessioncode, String cardname, String cardnumber, String cardexpirymonth, String cardexpiryyear, String transactionid, String transactionstatus, String transactiondate, String paymentdate) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        new DataEncryptDecrypt();
        params.put("AccountNumber", "" + accountnumber);
        params.put("BillingId", BillingId);
        params.put("PowerAmount", amountpaid);
        // String.valueOf prints a float with at least one decimal place, so zero is sent as "0.0".
        params.put("WaterAmount", String.valueOf(WaterAmount));
        params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
        params.put("co2amount", String.valueOf(co2amount));
        params.put("PayID", PayId);
        params.put("PaymentTypeId", "" + Paymenttypeid);
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);

        params.put("NameOnCard", cardname);
        params.put("CardNumber", cardnumber);
        params.put("CardExpiryMonth", cardexpirymonth);
        params.put("CardExpiryYear", cardexpiryyear);
        params.put("TransactionID", transactionid);
        params.put("TransactionStatus", transactionstatus);
        params.put("TransactionDate", transactiondate);
        params.put("PaymentDate", paymentdate);

        // paymentAmount is the power amount parsed from its string plus the three float amounts.
        // For example, "12.50" with 3.0, 1.25 and 0.25 gives "17.0". A null or non-numeric
        // amountpaid throws NumberFormatException here, outside any try block, so the exception
        // reaches the caller.
        params.put("paymentAmount", String.valueOf((Float.parseFloat(amountpaid)) + WaterAmount + SolidWasteAmount + co2amount));
        params.put("PaymentMode", "0");

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetPayRecursiveBillMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            JSONArray BillStatusarray;
            try {
                JSONObject wholedata = new JSONObject(l_string);
                String wholeresult = wholedata.getString("SetPayRecursiveBillMobResult");
                // The server's literal text "null" means no result, and the method returns "".
                // getString throws JSONException if the key is absent, which the catch below also
                // turns into "".
                if (wholeresult.equalsIgnoreCase("null")) return "";
                String decryptedresult = "";
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    decryptedresult = wholeresult;
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (decryptedresult.equalsIgnoreCase("null")) {
                    return "";
                }

                // JSONArray throws JSONException if the result text is not an array. The catch
                // below handles that and returns "".
                BillStatusarray = new JSONArray(decryptedresult);

                if (BillStatusarray == null)
                    return "";
                // An empty status array returns "" before any item is read.
                if (BillStatusarray.length() <= 0) {
                    return "";
                }

                for (int i = 0; i < BillStatusarray.length(); i++) {
                    Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

                    if (!BillStatusarray.getJSONObject(i).optString("amount").toString().equals(null)) {
                        paymentgatewayObject.setAmount(BillStatusarray.getJSONObject(i).optString("amount"));
                    }
                    if (!BillStatusarray.getJSONObject(i).optString("message").toString().equals(null)) {
                        paymentgatewayObject.setMessage(BillStatusarray.getJSONObject(i).optString("message"));
                    }
                    if (!BillStatusarray.getJSONObject(i).optString("status").toString().equals(null)) {
                        paymentgatewayObject.setStatus(BillStatusarray.getJSONObject(i).optString("status"));
                    }
                    if (!BillStatusarray.getJSONObject(i).optString("transactionid").toString().equals(null)) {
                        paymentgatewayObject.setTransactionid(BillStatusarray.getJSONObject(i).optString("transactionid"));
                    }
                    if (!BillStatusarray.getJSONObject(i).optString("RemainingAmount").toString().equals(null)) {
                        paymentgatewayObject.setRemainingAmount(BillStatusarray.getJSONObject(i).optString("RemainingAmount"));
                    }
                }
                return decryptedresult;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        return "";
    }


    public static ArrayList<MarketPref_dataset> marketprefrence(String CustomerId) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        // The key is lowercase customerid here, unlike in savemarketprefrence. Keep each spelling
        // as its request sends it.
        params.put("customerid", CustomerId);

        InputStream response = null;

        // result starts empty, so an IOException while reading returns an empty list rather than
        // null.
        ArrayList<MarketPref_dataset> result = new ArrayList<MarketPref_dataset>();
        MarketPrefparser marketprefParser = new MarketPrefparser();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            marketprefParser.setParserObjIntoObj(l_string);

            result = marketprefParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + result);


        return result;


    }

    /**
     * Posts to the same action as marketprefrence. The CustomerId spelling and the added
     * PreferenceId are what distinguish this request.
     */
    public static JSONArray savemarketprefrence(String CustomerId, String PrefrenceId) {
        Hashtable<String, String> params = new Hashtable<String, String>();

        new DataEncryptDecrypt();
        params.put("CustomerId", CustomerId);
        params.put("PreferenceId", PrefrenceId);

        InputStream response = null;
        JSONArray statusArray = null;

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            JSONObject wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String wholeresult = wholedata == null ? "null" : wholedata.optString("GetSetMarketingPreferenceMobResult");

            // optString gives "" for a missing key, and "" passes this check. Parsing "" then
            // throws inside the try, so statusArray stays null. Callers get null on any failure
            // and must check for it.
            if (!wholeresult.equalsIgnoreCase("null")) {
                String decryptedresult = "";
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    decryptedresult = wholeresult;
                    statusArray = new JSONObject(decryptedresult).getJSONArray("STATUS");

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        return statusArray;


    }

    public static ContactUsOutageDataset preloginloadconnectmedata(String languagecode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        new DataEncryptDecrypt();

        // The dataset is created before the call, so the method always returns a dataset, never
        // null, even when the post or the parse fails.
        ContactUsOutageDataset contactUsOutageDataset = new ContactUsOutageDataset();
        ArrayList<Connectme_topiclist_dataset> arrayListTopic = new ArrayList<Connectme_topiclist_dataset>();
        ArrayList<Outage_Type_Dataset> arrayListContactUSOutage = new ArrayList<Outage_Type_Dataset>();
        // isMobile and isPreLogin are always sent as "1" by this method.
        params.put("isMobile", "1");
        params.put("LanguageCode", languagecode);
        // Key spelling differs per endpoint: this action takes isPreLogin, while the service list
        // call uses IsPreLogin.
        params.put("isPreLogin", "1");

        try {

            response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);

            JSONObject wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A missing result key yields "" here, so the parse below throws and the returned
            // dataset stays as first constructed.
            String wholeresult = wholedata == null ? "null" : wholedata.optString("GetSetConnectMeTopicMobResult");

            if (!wholeresult.equalsIgnoreCase("null")) {
                String decryptedresult = "";
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    decryptedresult = wholeresult;
                    System.out.println("decrypted result : " + decryptedresult);
                    JSONObject connectmetopicObject = new JSONObject(decryptedresult);
                    JSONArray connectmetopicArray = connectmetopicObject.getJSONArray("TopicList");
                    JSONArray outagelist = connectmetopicObject.getJSONArray("OutageList");
                    for (int i = 0; i < connectmetopicArray.length(); i++) {
                        Connectme_topiclist_dataset connectmeObject = new Connectme_topiclist_dataset();
                        // getString throws JSONException when a key is missing, which abandons
                        // every remaining topic and outage entry.
                        if (!connectmetopicArray.getJSONObject(i).getString("TopicId").toString().equals(null)) {
                            connectmeObject.setTopicId(connectmetopicArray.getJSONObject(i).getString("TopicId"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("TopicName").toString().equals(null)) {
                            connectmeObject.setTopicName(connectmetopicArray.getJSONObject(i).getString("TopicName"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null)) {
                            connectmeObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));
                        }


                        arrayListTopic.add(connectmeObject);
                    }

                    for (int i = 0; i < outagelist.length(); i++) {
                        Outage_Type_Dataset contactUSOutageListDataset = new Outage_Type_Dataset();
                        // An empty OutageCauseID is skipped because Integer.parseInt("") throws.
                        // Any other non-numeric value still throws and ends the whole parse
                        // through the catch below.
                        if (!outagelist.getJSONObject(i).getString("OutageCauseID").toString().equals(null) && !outagelist.getJSONObject(i).getString("OutageCauseID").toString().equalsIgnoreCase("")) {
                            contactUSOutageListDataset.setOutageCauseID(Integer.parseInt(outagelist.getJSONObject(i).getString("OutageCauseID")));
                        }
                        if (!outagelist.getJSONObject(i).getString("OutageCause").toString().equals(null)) {
                            contactUSOutageListDataset.setOutageCause(outagelist.getJSONObject(i).getString("OutageCause"));
                        }
                        if (!outagelist.getJSONObject(i).getString("OutageCauseDescription").toString().equals(null)) {
                            contactUSOutageListDataset.setOutageCauseDescription(outagelist.getJSONObject(i).getString("OutageCauseDescription"));
                        }
                        arrayListContactUSOutage.add(contactUSOutageListDataset);

                    }
                    // Both lists are set only after every topic and outage entry has parsed. One
                    // bad entry therefore leaves the dataset with neither list set, rather than
                    // with a partial one.
                    contactUsOutageDataset.setArrayListContactUsOutage(arrayListContactUSOutage);
                    contactUsOutageDataset.setArrayListContactUsTopic(arrayListTopic);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactUsOutageDataset;

    }

    public static ArrayList<Service_reason_detail_dataset> preloginloadservicelistdata(String languagecode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        new DataEncryptDecrypt();
        // The list is created up front and returned on every path, so callers never get null.
        ArrayList<Service_reason_detail_dataset> result = new ArrayList<Service_reason_detail_dataset>();

        params.put("isMobile", "1");
        params.put("IsPreLogin", "1");
        params.put("LanguageCode", languagecode);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetSetServiceRequestPreLoginMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            JSONObject wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String wholeresult = wholedata == null ? "null" : wholedata.optString("GetSetServiceRequestPreLoginMobResult");

            if (!wholeresult.equalsIgnoreCase("null")) {
                String decryptedresult = "";
                try {

                    System.out.println("wholeresult : " + wholeresult);
                    decryptedresult = wholeresult;

                    JSONArray serviceReasonArray = new JSONArray(decryptedresult);
                    for (int i = 0; i < serviceReasonArray.length(); i++) {
                        Service_reason_detail_dataset servicelistObject = new Service_reason_detail_dataset();
                        if (!serviceReasonArray.getJSONObject(i).getString("ReasonId").toString().equals(null)) {
                            servicelistObject.setReasonId(serviceReasonArray.getJSONObject(i).getString("ReasonId"));
                        }
                        if (!serviceReasonArray.getJSONObject(i).getString("ReasonName").toString().equals(null)) {
                            servicelistObject.setReasonName(serviceReasonArray.getJSONObject(i).getString("ReasonName"));
                        }
                        if (!serviceReasonArray.getJSONObject(i).getString("ImageUrl").toString().equals(null)) {
                            servicelistObject.setImageUrl(serviceReasonArray.getJSONObject(i).getString("ImageUrl"));
                        }
                        // Items are added one at a time, so if a later entry fails to parse, the
                        // list keeps the entries read before it.
                        result.add(servicelistObject);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * reportTheftData is posted exactly as given, so the caller supplies every field. isPrelogin
     * selects between the prelogin topic action and SetConnectMeMob.
     */
    public static String sendreporttheftdata(Hashtable<String, String> reportTheftData, boolean isPrelogin) {
        InputStream response = null;
        String result = "";
        try {
            if (isPrelogin) {
                response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", getUrl(reportTheftData));
            } else {
                response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "SetConnectMeMob", getUrl(reportTheftData));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            try {
                if (isPrelogin) {
                    // The name passed to resultaftersubmit matches the action posted in the branch
                    // above, so the two if/else blocks must stay in step.
                    result = "" + resultaftersubmit(l_string, "GetSetConnectMeTopicMob");
                } else {
                    result = "" + resultaftersubmit(l_string, "SetConnectMeMob");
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

    public static String prelogingetPayLocation() {
        String result = "";
        InputStream response = null;
        new DataEncryptDecrypt();
        // The parameter table stays empty, so no fields are posted with this action.
        Hashtable<String, String> params = new Hashtable<String, String>();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "AdminBilling", "GetPaymentLocationPreLoginMob", getUrl(params));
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
        // An empty reply skips parsing, and the method returns "".
        if (!l_string.equalsIgnoreCase("") && l_string != null) {
            try {
                String wholeresult = new JSONObject(l_string).getString("GetPaymentLocationPreLoginMobResult");

                // A literal "null" result leaves result as "".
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

    public static String preloginsendconnectmedata(String fname, String lname, String phoneno, String topics, String PromotionId, String subject, String comment, String AttachmentName, String topicid, String sessioncode, String EmailID, String Title, String Term_Condition, String PersonNameT, String SuspectEmailT, String AddressPersonT, String OtherT, String City, String zipcode, String PhoneNumber, String UtilityAccountNumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        System.out.println("REASONS TOPICS>>>>>>>>>" + topics);
        // Names, the message body and the person fields below go through urlEncodeValue. Phone,
        // subject and email are posted as given.
        params.put("FirstName", urlEncodeValue(fname));
        params.put("LastName", urlEncodeValue(lname));
        params.put("PhoneNumber", phoneno);
        params.put("Reason", topics);
        params.put("Subject", subject);
        params.put("MessageBody", urlEncodeValue(comment));
        params.put("IsShow", "0");

        params.put("SessionCode", sessioncode);
        params.put("IsPreLogin", "1");
        params.put("FromEmail", EmailID);
        params.put("UtilityAccountNumber", UtilityAccountNumber);

        // Optional fields are sent only when non-empty. PromotionId, topicid and AttachmentName
        // must not be null, since equalsIgnoreCase is called on them.
        if (!PromotionId.equalsIgnoreCase("")) {
            params.put("PromotionId", PromotionId);
        }
        if (!topicid.equalsIgnoreCase("")) {
            params.put("TopicId", topicid);
        }
        if (!AttachmentName.equalsIgnoreCase("")) {
            params.put("AttachmentName", AttachmentName);
        }

        // The topic match is case-insensitive. Only Programs and Rebates send the extra title,
        // terms, person, city and zipcode fields.
        if (topics.equalsIgnoreCase("Programs") || topics.equalsIgnoreCase("Rebates")) {
            params.put("Title", Title);
            params.put("Term_Condition", urlEncodeValue(Term_Condition));
            params.put("PersonNameT", urlEncodeValue(PersonNameT));
            params.put("AddressPersonT", urlEncodeValue(AddressPersonT));
            params.put("SuspectEmailT", SuspectEmailT);
            params.put("OtherT", urlEncodeValue(OtherT));
            // For Programs and Rebates, the PhoneNumber argument overwrites the phoneno value put
            // earlier under the same key, so only one phone number is sent.
            params.put("PhoneNumber", PhoneNumber);
            params.put("City", City);
            params.put("zipcode", zipcode);
        }

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", getUrl(params));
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


    /**
     * Posts the caller's table to the same action as preloginsendconnectmedata, without adding or
     * URL-encoding any field.
     */
    public static String preloginsendconnectmedataViewPager(Hashtable<String, String> variableHashMap) {

        InputStream response = null;
        String result = "";


        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", getUrl(variableHashMap));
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

    public static String searchoutagemapdata_prelogin(String SearchString, String IsPlanned, int mode, String languageCode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        new DataEncryptDecrypt();
        // Only the search string passes through urlEncodeValue; the other fields are posted as
        // given.
        params.put("SearchString", urlEncodeValue(SearchString));
        params.put("IsPlannedOutage", IsPlanned);
        // mode is sent as its decimal text; for example, 2 becomes "2".
        params.put("Mode", "" + mode);

        params.put("languageCode", languageCode);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongPreloginMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {

            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If reading the stream failed, l_string is still "", so the JSONObject constructor throws
        // and the method returns "".
        try {
            JSONObject reader = new JSONObject(l_string);
            // The result value is returned as raw text for the caller to parse.
            result = reader.getString("GetLatLongPreloginMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logE(result);
        return result;
    }


/**
 * Builds request parameters, calls the web service endpoints and parses the JSON
 * responses for prelogin, payment location, address and appliance data.
 */
	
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
		params.put("Reason", urlEncodeValue(reason));
		params.put("DateTime",DateTimevalue);
		params.put("HomePhone",phoneno);
		params.put("BusinessPhone", BusinessPhone);
		params.put("MessageBody",urlEncodeValue(Comments));
		params.put("IsShow", "0");
		params.put("IsPreLogin", "1");
		params.put("SessionCode", SessionCode);
		params.put("FromEMail", urlEncodeValue(Emailaddress));
		// The reason decides which address fields are sent. Matching ignores case, so "move in"
		// also takes this branch. A null reason throws before any request is made.
		if(reason.equalsIgnoreCase("Move In")){
			params.put("StreetNo", StreetNo);
			params.put("StreetName", urlEncodeValue(StreetName));
			params.put("City", City);
			params.put("State", urlEncodeValue(State));
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", MailingCity);
			params.put("MailingState", urlEncodeValue(MailingState));
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", urlEncodeValue(Emailaddress));
		}else if(reason.equalsIgnoreCase("Move Out")){
			params.put("MovingOutDate", MovingOutDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", urlEncodeValue(MailingCity));
			params.put("MailingState", urlEncodeValue(MailingState));
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", urlEncodeValue(Emailaddress));
		}else if(reason.equalsIgnoreCase("Service Transfer")){
			params.put("MovingInDate", MovingInDate);
			params.put("MovingOutDate", MovingOutDate);
			params.put("Mod", Mod);
			params.put("MailingMod", MailingMod);
			params.put("StreetNo", StreetNo);
			params.put("StreetName", urlEncodeValue(StreetName));
			params.put("City", urlEncodeValue(City));
			params.put("State", urlEncodeValue(State));
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", urlEncodeValue(MailingStreetName));
			params.put("MailingCity", MailingCity);
			params.put("MailingState", urlEncodeValue(MailingState));
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", urlEncodeValue(Emailaddress));
		}
		else {
			params.put("Pets", Pets+"");
			params.put("LockedGate", LockedGate+"");
			params.put("ContactName", urlEncodeValue(name));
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
				if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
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
		params.put("Address1", urlEncodeValue(Address1));
		params.put("Address2", urlEncodeValue(Address2));
		params.put("ZipCode", ZipCode);
		params.put("CustomerId", CustomerId);
		params.put("CityName", urlEncodeValue(CityName));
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
		params.put("Address1", urlEncodeValue(Address1));
		params.put("Address2", urlEncodeValue(Address2));
		params.put("City", urlEncodeValue(CityName));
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

/**
 * Web service calls that build request parameters, send them, and parse the replies.
 */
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
		// Only MessageBody and AddressT go through urlEncodeValue. Every other field is sent as
		// passed.
		params.put("MessageBody",urlEncodeValue(MessageBody));
		params.put("SessionCode", SessionCode);
		params.put("AccountNumber","");
		params.put("AddressT",urlEncodeValue(ReporterAddressT));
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
				params.put("LandlordsName", mLowIncome_Register_dataset.getLandlordsName());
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
					params.put("LandlordsName", mLowIncome_Register_dataset.getLandlordsName());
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

/**
 * Static wrappers around the utility's web services. Each one posts a parameter table to a service
 * and method under Constant.BASE_URLlocal and reads back one result field. Network, stream and
 * JSON errors are printed and swallowed, so callers see a default value ("", null or an empty
 * list) rather than an exception.
 */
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
        ArrayList<RelationHomeTypeDataSet> relationshipList = new ArrayList<>();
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
            String relationshipResult = jsonObject.optString("GetRelationshipMobResult");
            if (!TextUtils.isEmpty(relationshipResult)) {
                JSONArray jsonArray = new JSONArray(relationshipResult);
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
                    relationshipList.add(relationHomeTypeDataSet);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return relationshipList;
    }

    public static ArrayList<RelationHomeTypeDataSet> getHomeTypeServiceMoveIn(Hashtable hashtable) {
        ArrayList<RelationHomeTypeDataSet> homeTypeList = new ArrayList<>();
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
                    homeTypeList.add(relationHomeTypeDataSet);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeTypeList;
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
	public static String urlEncodeValue(String encrypt) {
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
