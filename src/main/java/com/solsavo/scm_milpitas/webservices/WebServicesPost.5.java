package com.solsavo.scm_milpitas.webservices;
import com.solsavo.scm_milpitas.Handler.Billingparser;
import com.solsavo.scm_milpitas.Handler.HistoryHandler;
import com.solsavo.scm_milpitas.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm_milpitas.Handler.Payment_details_Handler;
import com.solsavo.scm_milpitas.Handler.SettingInfoParser;
import com.solsavo.scm_milpitas.dataset.Billing_dataset;
import com.solsavo.scm_milpitas.dataset.Historydataset;
import com.solsavo.scm_milpitas.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_milpitas.dataset.Payment_detail_Dataset;
import com.solsavo.scm_milpitas.dataset.Paymentgatewaydataset;
import com.solsavo.scm_milpitas.dataset.SettingDataSet;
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
 * Builds web service requests, sends them, and parses the replies into data objects.
 */
public class WebServicesPost {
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
        // be non-null, including phoneno, the token, the session code and whatever encryptValue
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
        params.put("Name", encryptValue(name));
        params.put("HomePhone", phoneno);
        params.put("Pets", "" + pets);
        params.put("LockedGate", "" + lockedgates);
        params.put("MessageBody", encryptValue(Comments));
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
        // encryptValue, so changing one branch does not carry over to the others.
        if (reason.equalsIgnoreCase("Move In")) {
            params.put("StreetNo", StreetNo);
            params.put("StreetName", encryptValue(StreetName));
            params.put("City", City);
            params.put("State", encryptValue(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreetNo);
            params.put("MailingStreetName", encryptValue(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", encryptValue(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);
        } else if (reason.equalsIgnoreCase("Move Out")) {
            params.put("MovingOutDate", MovingOutDate);
            params.put("MailingStreetNo", MailingStreetNo);
            params.put("MailingStreetName", encryptValue(MailingStreetName));
            params.put("MailingCity", encryptValue(MailingCity));
            params.put("MailingState", encryptValue(MailingState));
            params.put("MailingZipCode", MailingZipCode);
            params.put("MailingUnitNo", MailingUnitNo);
            params.put("EmailAddress", EmailAddress);
        } else if (reason.equalsIgnoreCase("Service Transfer")) {
            params.put("MovingInDate", MovingInDate);
            params.put("MovingOutDate", MovingOutDate);
            params.put("Mod", Mod);
            params.put("MailingMod", MailingMod);
            params.put("StreetNo", StreetNo);
            params.put("StreetName", encryptValue(StreetName));
            params.put("City", City);
            params.put("State", encryptValue(State));
            params.put("ZipCode", ZipCode);
            params.put("UnitNo", UnitNo);
            params.put("MovingInDate", MovingInDate);
            params.put("MailingStreetNo", MailingStreetNo);
            params.put("MailingStreetName", encryptValue(MailingStreetName));
            params.put("MailingCity", MailingCity);
            params.put("MailingState", encryptValue(MailingState));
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
            params.put("IsShowHCF", "1");
        if (water_gallon.equalsIgnoreCase("true"))
            params.put("IsShowGallon", "1");
        else
            params.put("IsShowGallon", "1");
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
            System.out.println("return string : " + l_string);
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
            System.out.println("return string : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // result is never filled in this method, so this always logs an empty list.
        LogE("-------WebServices-------", "Apply Result :: " + result);
        return l_string;
    }
}
