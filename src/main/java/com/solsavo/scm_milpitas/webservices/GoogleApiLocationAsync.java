/*
 * Turns an address into coordinates by calling a web location API off the main thread, then hands
 * the result to a listener. onPreExecute shows a progress dialog on the UI thread, doInBackground
 * downloads the whole response body as a string, and onPostExecute closes the dialog, parses the
 * JSON and calls the listener. The listener is a static field shared by every instance. Whichever
 * listener was set last receives each task's result, and one must be set before any task finishes.
 */
package com.solsavo.scm_milpitas.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_milpitas.utilities.Constant;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleApiLocationAsync extends AsyncTask<String, String, String> {
    public static GetLocationListener getLocationListener;
    private Context context;
    private String progressMessage;
    private String address;
    /**
     * Created in onPreExecute and closed in onPostExecute; each task instance owns its own dialog.
     */
    private ProgressDialog progressdialog;

    public GoogleApiLocationAsync(Context context, String progressMessage, String address) {
        this.context = context;
        this.progressMessage = progressMessage;
        this.address = address;
    }

    public static void setGetLocationListener(GetLocationListener getLocationListener) {
        GoogleApiLocationAsync.getLocationListener = getLocationListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Checking first keeps a dialog that is still showing from being replaced by a second
            // one.
            if (progressdialog == null || !progressdialog.isShowing()) {
                progressdialog = ProgressDialog.show(context, null, progressMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        // Stays empty on any download failure, which onPostExecute treats as a failed lookup.
        String result = "";
        HttpURLConnection urlConnection = null;
        try {
            // The strings passed to execute are ignored; the URL is built from the address given
            // to the constructor.
            String apiURL = Constant.getGoogleLocationApiURL(address);
            URL url = new URL(apiURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Connecting gives up after 5000 ms; no read timeout is set here.
            urlConnection.setConnectTimeout(5000);
            InputStream is = urlConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            // Reads one character at a time in the platform default charset and appends it until
            // read returns -1 at end of stream.
            int data = inputStreamReader.read();
            while (data != -1) {
                char curr = (char) data;
                result += curr;
                data = inputStreamReader.read();
            }
            inputStreamReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONObject locationObject = null;
        JSONObject results = null;
        JSONObject locationGeo = null;
        String postalCode = "";
        String address = "";
        String latitude = "";
        String longitude = "";
        boolean isSuccess = false;
        try {
            // The dialog is closed before parsing, so it goes away whatever the outcome.
            if (progressdialog != null && progressdialog.isShowing()) {
                progressdialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an empty result the listener gets false and four empty strings.
        if (!result.equalsIgnoreCase("")) {
            try {
                locationObject = new JSONObject(result);
                // Only a status of "OK", in any letter case, counts as success. Because isSuccess
                // is set first, a JSONException thrown further down still reports true along with
                // whatever fields were already filled.
                if ((locationObject.has("status")) && locationObject.optString("status").equalsIgnoreCase("OK")) {
                    isSuccess = true;
                    // Only the first match is used when the API returns several results.
                    results = locationObject.optJSONArray("results").getJSONObject(0);
                    locationGeo = results.optJSONObject("geometry").getJSONObject("location");
                    JSONArray address_components = results.optJSONArray("address_components");
                    JSONObject jsonObject;
                    if (address_components.length() > 0) {
                        for (int i = 0; i < address_components.length(); i++) {
                            jsonObject = address_components.optJSONObject(i);
                            if (jsonObject.has("types")) {
                                JSONArray types = jsonObject.optJSONArray("types");
                                for (int j = 0; j < types.length(); j++) {
                                    // A component whose types include "postal_code" supplies its
                                    // long_name; if several components match, the last one wins.
                                    if (types.optString(j).equalsIgnoreCase("postal_code")) {
                                        postalCode = jsonObject.optString("long_name").toString();
                                    }
                                }
                            }
                        }
                    }
                    address = results.optString("formatted_address");
                    // optString returns the numbers as text, e.g. 37.43 becomes "37.43"; a missing
                    // key gives "".
                    latitude = locationGeo.optString("lat");
                    longitude = locationGeo.optString("lng");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Called on the UI thread in every case, including failures.
        getLocationListener.getLatitudeLongitudeGoogleAPI(isSuccess, address, latitude, longitude, postalCode);
    }
}
