package com.solsavo.scm_milpitas.webservices;
import android.util.Log;
import com.solsavo.scm_milpitas.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm_milpitas.Handler.UsageDailyParser;
import com.solsavo.scm_milpitas.Handler.UsageMonthlyParser;
import com.solsavo.scm_milpitas.Handler.Usage_seasonal_data_handler;
import com.solsavo.scm_milpitas.Handler.UsagesHourlyParser;
import com.solsavo.scm_milpitas.Handler.UsagesMinuteParser;
import com.solsavo.scm_milpitas.Handler.UsagesRangeParser;
import com.solsavo.scm_milpitas.dataset.Connectme_Outage_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_Programs_Rebates_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_Report_Water_Theft_dataset;
import com.solsavo.scm_milpitas.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMinutesdataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that share one shape: fill a Hashtable of form fields, post it to
 * Constant.BASE_URLlocal under a controller name and a method name, read the reply as text, then
 * parse it. Exceptions are printed and swallowed, so callers get the initial "" or list instead of
 * an error.
 */
public class WebServicesPost {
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
		params.put("custname", encryptValue(customername));
		params.put("MailTo", ""+ accountnumber);
		
		params.put("Reason", topics);
		params.put("Subject", encryptValue(subject));
		params.put("MessageBody", encryptValue(comment));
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
				// Fields wrapped in encryptValue go out encrypted. Dates, emails, phone numbers
				// and similar fields go as plain text. Every getter used here must return non-null
				// for the Hashtable.
				params.put("AddressT", encryptValue(connectme_report_water_theft_dataset.getAddressT()));
				params.put("DescriptionT", encryptValue(connectme_report_water_theft_dataset.getDescriptionT()));
				params.put("DateT", connectme_report_water_theft_dataset.getDateT());
				params.put("OtherT", connectme_report_water_theft_dataset.getOtherT());
				params.put("PersonNameT", encryptValue(connectme_report_water_theft_dataset.getPersonNameT()));
				params.put("AddressPersonT", encryptValue(connectme_report_water_theft_dataset.getAddressPersonT()));
				params.put("SuspectEmailT", connectme_report_water_theft_dataset.getSuspectEmailT());
				params.put("OccupationPersonT", encryptValue(connectme_report_water_theft_dataset.getOccupationPersonT()));
				params.put("ReporterNameT", encryptValue(connectme_report_water_theft_dataset.getReporterNameT()));
				params.put("ReporterAddressT", encryptValue(connectme_report_water_theft_dataset.getReporterAddressT()));
				params.put("ReporterPhone", connectme_report_water_theft_dataset.getReporterPhone());
				params.put("ReporterEmailT", connectme_report_water_theft_dataset.getReporterEmailT());
				params.put("SuspectRelationT", encryptValue(connectme_report_water_theft_dataset.getSuspectRelationT()));
				Log.d("@tagg", "Report Water Theft");
			}
		} 

		if(topics.equalsIgnoreCase("Outage")){
			
			if (connectme_outage_dataset!=null) {
				// The outage fields come only from connectme_outage_dataset.
				params.put("FirstName", encryptValue(connectme_outage_dataset.getFirstName()));
				params.put("LastName", encryptValue(connectme_outage_dataset.getLastName()));
				params.put("OutageType", encryptValue(connectme_outage_dataset.getOutageType()));
				params.put("PhoneNumber", connectme_outage_dataset.getPhoneNumber());
				params.put("OutageAdditionalInformation", encryptValue(connectme_outage_dataset.getOutageAdditionalInformation()));
				params.put("StreetNumber", connectme_outage_dataset.getStreetNumber());
				params.put("StreetName", encryptValue(connectme_outage_dataset.getStreetName()));
				params.put("AptUnit", connectme_outage_dataset.getAptUnit());
				params.put("City", encryptValue(connectme_outage_dataset.getCity()));
				params.put("zipcode", connectme_outage_dataset.getZipcode());
				params.put("CrossStreet", connectme_outage_dataset.getCrossStreet());
				params.put("Description", encryptValue(connectme_outage_dataset.getDescription()));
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
				params.put("Term_Condition", encryptValue(connectme_programs_rebates_dataset.getTerm_Condition()));
				params.put("PersonNameT", encryptValue(connectme_programs_rebates_dataset.getPersonNameT()));
				params.put("AddressPersonT", encryptValue(connectme_programs_rebates_dataset.getAddressPersonT()));
				params.put("SuspectEmailT", connectme_programs_rebates_dataset.getSuspectEmailT());
				params.put("OtherT", encryptValue(connectme_programs_rebates_dataset.getOtherT()));
				params.put("PhoneNumber", connectme_programs_rebates_dataset.getPersonNameT());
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
	 * supplies the complete field map, and nothing is added or encrypted here.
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

}
