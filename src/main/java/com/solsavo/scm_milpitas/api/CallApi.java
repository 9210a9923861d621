/*
 * Static helpers for a service call. requestApi hands the parameters to the CreateRequestApi
 * builder, which encrypts them and posts the body to a service endpoint URL; the result arrives
 * through the GetResponse callback. parseResponse pulls one named string field out of a JSON
 * response.
 */
package com.solsavo.scm_milpitas.api;

import android.app.Activity;

import com.solsavo.scm_milpitas.utilities.Constant;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallApi {
    /**
     * Overwritten on every requestApi call, so it refers only to the most recent request.
     */
    static CreateRequestApi apiRequest;

    public static void requestApi(LinkedHashMap<String, String> params, String callClass, String method, CreateRequestApi.GetResponse getResponse, Activity activity) {
        apiRequest = new CreateRequestApi.CreateBuilder(activity).addLinkedHashMap(params).addEncType().addEncQueryAndBuild(getResponse);
        // For callClass "Account" and method "Login" the URL is BASE_URLlocal +
        // "Account.svc/Login".
        apiRequest.runApi(Constant.BASE_URLlocal + callClass + ".svc/" + method);
    }

    /**
     * Returns "" for a null or empty response, unparsable JSON, a missing key (getString throws),
     * or a value whose text is "null" in any case.
     */
    public static String parseResponse(String response, String nameToParse) throws IOException {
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
}
