package com.solsavo.scm_milpitas.webservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.solsavo.scm_milpitas.Handler.MyAccountHandler;
import com.solsavo.scm_milpitas.Handler.Properties_detail_Handler;
import com.solsavo.scm_milpitas.Handler.Recurring_detail_Handler;
import com.solsavo.scm_milpitas.dataset.Logindataset;
import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.dataset.Properties_detail_dataset;
import com.solsavo.scm_milpitas.dataset.Recurring_detail_dataset;
import com.solsavo.scm_milpitas.dataset.UsageMultiMeterDataset;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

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
				if (conn.getResponseCode() == 200) {
					response = conn.getInputStream();
				} else {
					response = conn.getErrorStream();
				}

			} catch (Exception e) {
				// Handle the exception
				e.printStackTrace();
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
			httpURLConnection.setDoOutput(true);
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
	 * insertion order. Each value is passed through encryptValue, and the whole string is then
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
				String val = encryptValue(URLDecoder.decode(params.get(key)));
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
				System.out.println("return string : " + l_string);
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
						JSONArray maqin_seain_array2 = new JSONArray(
								wholeresult);
						JSONObject jsval = maqin_seain_array2.getJSONObject(0);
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
				params.put("FullName", encryptValue(FullName));
				params.put("SessionCode", sessioncode);
				params.put("HintsAns", encryptValue(HintsAns));
				params.put("HintsAns2", encryptValue(HintsAns2));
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

}
