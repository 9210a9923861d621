package com.solsavo.scm_milpitas.webservices;

import com.solsavo.scm_milpitas.Handler.MarketPrefparser;
import com.solsavo.scm_milpitas.Handler.UsageRatepopupparser;
import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_milpitas.dataset.ContactUsOutageDataset;
import com.solsavo.scm_milpitas.dataset.MarketPref_dataset;
import com.solsavo.scm_milpitas.dataset.Outage_Type_Dataset;
import com.solsavo.scm_milpitas.dataset.Paymentgatewaydataset;
import com.solsavo.scm_milpitas.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Web service calls that build request parameters, post them, and parse the
 * JSON replies.
 */
public class WebServicesPost {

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

            String wholeresult = wholedata.optString("GetSetMarketingPreferenceMobResult");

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
            String wholeresult = wholedata.optString("GetSetConnectMeTopicMobResult");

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

            String wholeresult = wholedata.optString("GetSetServiceRequestPreLoginMobResult");

            if (!wholeresult.equalsIgnoreCase("null")) {
                String decryptedresult = "";
                try {

                    System.out.println("wholeresult : " + wholeresult);
                    decryptedresult = wholeresult;

                    JSONArray connectmetopicArray = new JSONArray(decryptedresult);
                    for (int i = 0; i < connectmetopicArray.length(); i++) {
                        Service_reason_detail_dataset servicelistObject = new Service_reason_detail_dataset();
                        if (!connectmetopicArray.getJSONObject(i).getString("ReasonId").toString().equals(null)) {
                            servicelistObject.setReasonId(connectmetopicArray.getJSONObject(i).getString("ReasonId"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ReasonName").toString().equals(null)) {
                            servicelistObject.setReasonName(connectmetopicArray.getJSONObject(i).getString("ReasonName"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null)) {
                            servicelistObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));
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
        // Names, the message body and the person fields below go through encryptValue. Phone,
        // subject and email are posted as given.
        params.put("FirstName", encryptValue(fname));
        params.put("LastName", encryptValue(lname));
        params.put("PhoneNumber", phoneno);
        params.put("Reason", topics);
        params.put("Subject", subject);
        params.put("MessageBody", encryptValue(comment));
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
            params.put("Title", topics);
            params.put("Term_Condition", encryptValue(Term_Condition));
            params.put("PersonNameT", encryptValue(PersonNameT));
            params.put("AddressPersonT", encryptValue(AddressPersonT));
            params.put("SuspectEmailT", SuspectEmailT);
            params.put("OtherT", encryptValue(OtherT));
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
     * encrypting any field.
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
        // Only the search string passes through encryptValue; the other fields are posted as
        // given.
        params.put("SearchString", encryptValue(SearchString));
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

}
