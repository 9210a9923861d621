package com.solsavo.scm_milpitas.webservices;

import com.solsavo.scm_milpitas.Handler.GenerationHandler;
import com.solsavo.scm_milpitas.Handler.NetUsagesDailyparser;
import com.solsavo.scm_milpitas.Handler.NetUsagesHourlyparser;
import com.solsavo.scm_milpitas.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_milpitas.Handler.PEVParser;
import com.solsavo.scm_milpitas.Handler.UsageDailyParser;
import com.solsavo.scm_milpitas.Handler.UsageMonthlyParser;
import com.solsavo.scm_milpitas.Handler.Usage_seasonal_data_handler;
import com.solsavo.scm_milpitas.Handler.UsagesRangeParser;
import com.solsavo.scm_milpitas.Handler.Usages_Water_Hourly_Parser;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_milpitas.dataset.Pevdataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.dataset.generation_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every loader here posts its params to Constant.BASE_URLlocal and swallows exceptions. If the
 * request or the read fails, the caller gets the empty list or empty string created at the start,
 * not an exception.
 */
public class WebServicesPost {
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
     * Only the search text is passed through encryptValue before posting. AccountNumber and the
     * token are sent as given.
     */
    public static String searchmyfootprintdata(String SearchString,String AccountNumber, String logintoken){

        Hashtable<String, String> params = new Hashtable<>();
        InputStream response = null;
        String l_string="";
        String result="";
        new DataEncryptDecrypt();
        params.put("searchtext", encryptValue(SearchString));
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
}
