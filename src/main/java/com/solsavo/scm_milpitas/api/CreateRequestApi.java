/*
 * Builds an encrypted service request and posts it through CallSCMApi. The builder keeps a
 * parameter map and a JSON object. addEncType puts "EncType":"A" into the object, and
 * addEncQueryAndBuild encrypts the map as a query string into "EncQuery" before creating the
 * request. Parameters must therefore be complete before that call. The built request binds the
 * callback, loads the language code from shared preferences, and can show loading dialogs whose
 * label comes from DBHelper.
 */
package com.solsavo.scm_milpitas.api;

import android.app.Activity;
import android.content.Context;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateRequestApi {


    String languageCode;
    /**
     * Static and shared by all instances; every query is encrypted with it.
     */
    public  static String EncryptDecryptKey = Constant.EncryptDecryptKey;
    LinkedHashMap<String, String> params;
    JSONObject object;
    CallSCMApi scmApi;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;

    private CreateRequestApi(CreateBuilder builder, GetResponse response1) {
        params = builder.params;
        object = builder.object;
        scmApi = new CallSCMApi(builder.context);
        // The application object must be a GlobalAccess, or this cast throws.
        globalvariables = (GlobalAccess) builder.context.getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(builder.context);
        DBNew = DBHelper.getInstance(builder.context);
        // Used only by showDialog() to look up the localized loading label.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        setInterface(response1);
    }

    public JSONObject getJsonToSend() {
        return object;
    }


    public void runApi(String url) {
        runApi(url, null);
    }


    /**
     * A non-null jsonToSend replaces the built EncType/EncQuery body entirely.
     */
    public void runApi(String url, String jsonToSend) {
        try {
            if (jsonToSend == null)
                scmApi.post(url, getJsonToSend().toString());
            else
                scmApi.post(url, jsonToSend);
        } catch (IOException e) {
            // An IOException here is only printed, and the callback is not called for it.
            e.printStackTrace();
        }
    }

    private void setInterface(GetResponse getResponse) {
        scmApi.setInterface(getResponse);
    }

    public static class CreateBuilder {

        LinkedHashMap<String, String> params;
        JSONObject object;
        Context context;

        /**
         * Starts with an empty map and an empty JSON object.
         */
        public CreateBuilder(Activity context) {
            params = new LinkedHashMap<>();
            object = new JSONObject();
            this.context = context;
        }

        public CreateBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Replaces the map without copying, so entries added earlier through addParams are lost
         * and later addParams calls write into the caller's map.
         */
        public CreateBuilder addLinkedHashMap(LinkedHashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public CreateBuilder addEncType() {
            try {
                object.put("EncType", "A");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public CreateRequestApi addEncQueryAndBuild(GetResponse getResponse) {
            try {
                // getUrl runs once here, so map changes after this call are not sent.
                object.put("EncQuery", getUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new CreateRequestApi(this, getResponse);
        }

        /**
         * Joins entries in insertion order as "k1=v1&k2=v2" and drops the trailing '&'. Each value
         * is URL-encoded as given (a null one as ""), so "a b" becomes "a+b" and "a+b" becomes
         * "a%2Bb". An empty or null map encrypts "". An encryption failure returns "".
         */
        private String getUrl() {
            DataEncryptDecrypt dataencrypt = new DataEncryptDecrypt();
            StringBuffer sub = new StringBuffer();
            String subsetting = "";
            String Encrpteddata = "";
            String value = "";
            if (params != null && !params.isEmpty()) {
                for (Map.Entry mapelement : params.entrySet()) {
                    // Keys are appended without encoding; only values go through urlEncodeValue.
                    String key = (String) mapelement.getKey();
                    sub.append(key + "=");
                    value = urlEncodeValue(mapelement.getValue() == null ? "" : (String) mapelement.getValue());
                    sub.append(value + "&");
                }
                // The map is non-empty in this branch, so the buffer always ends with an '&' to
                // delete.
                sub.deleteCharAt(sub.length() - 1);
                subsetting = sub.toString();
                System.out.println("data before encryption : " + subsetting.length() + " chars");
                try {
                    Encrpteddata = dataencrypt.Encrypt(subsetting, EncryptDecryptKey);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                System.out.println("encrpted data : " + Encrpteddata);
            } else {
                try {
                    Encrpteddata = dataencrypt.Encrypt("", EncryptDecryptKey);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                System.out.println("encrpted data : " + Encrpteddata);
            }
            return Encrpteddata;
        }

        private String urlEncodeValue(String value) {
            try {
                // The one-argument encode uses the platform default charset. If it throws, the
                // value is returned unencoded.
                value = URLEncoder.encode(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
    }

    /**
     * getResponse receives the body of a successful call. getErrorResponse receives the HTTP code,
     * or 0 when no response arrived, plus any body text.
     */
    public interface GetResponse {
        void getResponse(String response);

        void getErrorResponse(int error, String response);
    }


    /**
     * Same rules as CallApi.parseResponse: "" for an empty or bad response, a missing key, or a
     * "null" value.
     */
    public String parseResponse(String response, String nameToParse) throws IOException {
        if (response != null && !response.equalsIgnoreCase("")) {
            try {

                JSONObject wholedata = new JSONObject(response);
                String wholeresult = wholedata.getString(nameToParse);
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        return wholeresult;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void showDialog() {
        // If the label for the key and language is "Loading", the dialog shows "Loading...".
        showDialog(DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode) + "...");
    }

    public void showDialog(String message) {
        showDialog("", message);
    }

    public void showDialog(String title, String message) {
        // Each call stacks another dialog; all of them close together when the request's task
        // finishes.
        scmApi.showDailoge(title, message);
    }
}
