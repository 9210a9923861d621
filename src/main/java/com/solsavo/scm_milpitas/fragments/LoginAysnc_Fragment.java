/*
 * Runs a one-shot login in a retained fragment and routes the user to the right screen afterwards.
 * onCreate starts logindatatask at once, and onActivityCreated shows a progress dialog while
 * GlobalAccess.loginScreenloginButtonclick is true. The task posts the user id, a SHA-256 hex of
 * the password and a fresh session code, then parses the JSON reply. It stores translated labels
 * in DBHelper and profile values in SharedprefStorage. It then either runs GetDynamicHideShowTask
 * first or calls performaction directly, which opens the next activity. Every failure path clears
 * the session code, hides the dialog and resets the shared click flag.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.CacheHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.MyAccount_AboutMyBusiness;
import com.solsavo.scm_milpitas.activity.Myhome_Screen;
import com.solsavo.scm_milpitas.dataset.Labeldataset;
import com.solsavo.scm_milpitas.dataset.Logindataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginAysnc_Fragment extends Fragment {

    /**
     * Notified by GetDynamicHideShowTask when it finishes; set in onAttach and nulled in onDetach,
     * so each use is null-checked.
     */
    protected GetDynamicHideShowTaskCallBack mCall;
    /**
     * Receives the login task's pre/post events; it has the same lifecycle as mCall, so a task
     * finishing while no activity is attached skips the callback.
     */
    protected TaskCallbacks mCallbacks;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    private logindatatask mTask;
    private ProgressDialog progressdialog;
    /**
     * 1 when the ISALREADYLOGGED preference was true at task start, otherwise 0; sent to the login
     * service as the package flag.
     */
    int ispackageflag = 0;
    String customerType;
    /**
     * Read from the fragment arguments; redirect "yes" sends performaction to ConnectMe_Screen
     * with topic and subject. homeinfostatus is filled from the Login response.
     */
    String redirect = "", topic = "", subject = "", homeinfostatus = "";
    /**
     * Characters for getAlphaNumeric. Each position is equally likely, so a character listed twice
     * is drawn twice as often as one listed once.
     */
    private static final String ALPHA_NUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ112233";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Hold a reference to the parent Activity so we can report the task's
     * current progress and results. The Android framework will pass us a
     * reference to the newly created Activity after each configuration change.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host activity implements both callback
        // interfaces.
        mCall = (GetDynamicHideShowTaskCallBack) activity;

        mCallbacks = (TaskCallbacks) activity;
    }

    /**
     * This method will only be called once when the retained Fragment is first
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Requires the Application object to be a GlobalAccess. Any exception in this block is
            // only printed, so the login task would not start.
            globalvariables=((GlobalAccess) getActivity().getApplicationContext());
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // Set before onActivityCreated reads it, so the dialog appears on first attach. It
            // stays true until an outcome clears it, so a recreated activity shows the dialog
            // again.
            globalvariables.loginScreenloginButtonclick=true;
            // Retain this fragment across configuration changes.
            setRetainInstance(true);
            // Arguments are optional; a missing key yields null, which is why performaction
            // null-checks redirect.
            Bundle extras = getArguments();
            if (extras != null) {
                redirect = extras.getString("redirect");
                topic = extras.getString("topic");
                subject = extras.getString("subject");
            }

            // Create and execute the background task.
            mTask = new logindatatask();
            // Started here rather than in an activity callback, so the retained fragment keeps
            // exactly one running task across rotations.
            mTask.execute();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only shown while a login is still pending; the label text is looked up in the local
        // label table for the saved language.
        if(globalvariables.loginScreenloginButtonclick)
        { progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));}
    }

    /**
     * Ensure that the parent Activity does not reference the just-destroyed
     * Activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        /**
         * Try to dismiss the dialog as the underlying Activity has been
         * destroyed. Note: we need to check for null, because onDetach() is
         * also being called when the Fragment's Activity has already been
         * destroyed.
         */
        hideProgressDialog();
        // Dropping the references stops the tasks from calling back into a destroyed activity;
        // this method is also called directly after navigation or a rejected login.
        mCallbacks = null;
        mCall = null;
    }

    /**
     * This interface needs to be implemented by the parent Activity.
     */
    public interface TaskCallbacks {
        /**
         * Called from logindatatask.onPreExecute on the main thread before the request is sent.
         */
        void onPreExecute();

        /**
         * Called when the login reply arrives, before it is parsed or any screen change happens.
         */
        void onPostExecute();
    }

    /**
     * Notified when the dynamic hide/show status task has finished.
     */
    public interface GetDynamicHideShowTaskCallBack {
        /**
         * Fired before the timestamp is stored and before performaction navigates.
         */
        void onPostExecute();
    }

    /**
     * A task that performs the asynchronous login. This class takes care of
     * creating and executing the work on a background thread.
     */
    private class logindatatask extends AsyncTask<Void, Void, String> {
        /**
         * Captured in doInBackground and read again in onPostExecute to choose between marking the
         * first login and loading the default package values.
         */
        boolean ispackage;

        /**
         * Set up the task before it actually launches (onPreExecute() is
         * invoked on the main thread).
         */
        @Override
        protected void onPreExecute() {
            try {

                if (mCallbacks != null) {
                    mCallbacks.onPreExecute();
                }

                // Persists the remember-me flag and last login id currently held in GlobalAccess
                // before the request goes out.
                sharedpref.savePreferences(
                        "isrememberme", globalvariables.IsRememberMe);
                sharedpref.savePreferences(
                        "loginid", globalvariables.LASTLOGINID);
                // The password is kept in memory only, never in the preferences.
                sharedpref.removePrefrence("password");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Calls the login web service in the background and returns its
         * response.
         */
        @Override
        protected String doInBackground(Void... params) {
            String logindata = null;

            try {
                // Example: ISALREADYLOGGED stored as true gives ispackage true and ispackageflag
                // 1; missing or false gives 0.
                ispackageflag = 0;
                ispackage = sharedpref
                        .loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);
                // A new 10-character code is stored, then read back below for the request; failure
                // paths later reset it to "".
                sharedpref.savePreferences("sessioncode",
                        getAlphaNumeric(10));
                if (ispackage)
                    ispackageflag = 1;
                else
                    ispackageflag = 0;
                // Only the hex digest goes to the server; if hashing fails, encryptPassword
                // returns "".
                String strEncryptedPassword = encryptPassword(Login_Screen.UserPass);
                // Timestamp written by GetDynamicHideShowTask after an earlier login; it is sent
                // so the server knows when data was last refreshed.
                String updateddate = sharedpref.loadPreferences(Constant.DATE);

                // A null push registration id is sent as an empty string.
                String regID="";
                   if(Login_Screen.regId!=null){
                        regID=Login_Screen.regId;
                    }
                logindata = WebServicesPost.Login(Login_Screen.UserId, strEncryptedPassword,
                        regID, ispackageflag,
                        Constant.getLocalIpAddress(), updateddate,
                        sharedpref.loadPreferences("sessioncode"),
                        sharedpref.loadPreferences(Constant.LANGUAGE_CODE));

                // Runs after logindata is assigned, so an exception here still returns the login
                // reply.
                WebServicesPost.getdynamicurls(GlobalAccess.offset());

            } catch (Exception e) {
                // An exception before the Login call leaves logindata null, which onPostExecute
                // reports as service unavailable.
                e.printStackTrace();
            }

            return logindata;
        }

        /**
         * Once the background process completes, we need to report back to the
         * parent Activity via the TaskCallbacks interface.
         */
        @Override
        protected void onPostExecute(String loginresult) {
            super.onPostExecute(loginresult);
            try {
                if (mCallbacks != null) {
                    mCallbacks.onPostExecute();
                }

                // A null reply takes the generic-alert branch at the bottom; a reply that is the
                // text "null" is not parsed.
                if (loginresult != null) {

                    if (!loginresult.equalsIgnoreCase("null")) {
                        // The reply is an array whose first object carries MultilingualLabels,
                        // Login, Package, Status and Message.
                        JSONArray wholearray1 = new JSONArray(loginresult);
                        if (wholearray1.optJSONObject(0).has("MultilingualLabels")) {
                            if (wholearray1.optJSONObject(0).optString("MultilingualLabels") != null) {
                                // MultilingualLabels holds a JSON array encoded as a string. Each
                                // entry is written with updateLabelTable, so three entries give
                                // count 3.
                                JSONArray wholearray = new JSONArray(wholearray1.optJSONObject(0).optString("MultilingualLabels"));
                                if (wholearray != null) {
                                    int count = 0;

                                    for (int i = 0; i < wholearray.length(); i++) {
                                        Labeldataset labeldataset = new Labeldataset();
                                        Log.e("abcd", String.valueOf(i + 1));

                                        labeldataset.setControlGuId(wholearray.getJSONObject(i)
                                                .optString("ControlGuId"));
                                        labeldataset.setControlId(wholearray.getJSONObject(i)
                                                .optString("ControlId"));
                                        labeldataset.setControlText(wholearray.getJSONObject(i)
                                                .optString("ControlText"));
                                        labeldataset.setLanguageCode(wholearray.getJSONObject(i)
                                                .optString("LanguageCode"));
                                        DBNew.updateLabelTable(labeldataset);
                                        count++;
                                    }
                                    System.out.println("total updated labels are>>>>>>" + count);
                                }
                            }
                        }


                        // With neither a Package nor a Login array the reply is a rejection.
                        // Status "0" shows the server's Message; any other status shows the
                        // generic text.
                        if (wholearray1.optJSONObject(0).optJSONArray("Package") == null && wholearray1.optJSONObject(0).optJSONArray("Login") == null) {

                            sharedpref
                                    .savePreferences("sessioncode", "");

                            String status = wholearray1.optJSONObject(0).optString("Status");
                            String Msg = wholearray1.optJSONObject(0).optString("Message");
                            // Clears the stored customer id and the password field, then calls
                            // onDetach to dismiss the dialog and release the callbacks.
                            if (status.equalsIgnoreCase("0")) {
                                hideProgressDialog();
                                globalvariables.loginScreenloginButtonclick = false;
                                sharedpref.savePreferences(Constant.CUSTID, "");
                                Constant.showAlert(getActivity(),Msg);
                                Login_Screen.et_userpassword.setText("");
                                onDetach();
                            } else {
                                hideProgressDialog();
                                globalvariables.loginScreenloginButtonclick = false;
                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                            }
                        } else {
                            try {

                                JSONArray wholearray = new JSONArray(loginresult);

                                Logindataset responsedataset = null;
                                JSONArray jarraydata = null;
                                JSONObject objectdata;
                                responsedataset = new Logindataset();
                                if (ispackageflag == 0) {

                                    jarraydata = wholearray.optJSONObject(0)
                                            .optJSONArray("Login");

                                } else if (ispackageflag == 1) {
                                    jarraydata = wholearray.optJSONObject(0).optJSONArray("Login");
                                }

                                // The first Login entry holds the signed-in customer's profile;
                                // every field is read with optString, so missing keys become "".
                                objectdata = jarraydata.optJSONObject(0);
                                if (objectdata != null) {
                                    responsedataset.setCustomerid(objectdata.optString("Customerid"));
                                    responsedataset.setName(objectdata.optString("Name"));
                                    responsedataset.setAddressid(objectdata.optString("Addressid"));
                                    responsedataset.setAddress(objectdata.optString("Address"));
                                    responsedataset.setUtilityPackages(objectdata
                                            .optString("UtilityPackages"));
                                    responsedataset.setSwipScreen(objectdata
                                            .optString("SwipScreen"));
                                    responsedataset.setAccountNumber(objectdata
                                            .optString("AccountNumber"));
                                    responsedataset.setTokenValue(objectdata
                                            .optString("TokenValue"));
                                    responsedataset.setMeterType(objectdata
                                            .optString("MeterType"));
                                    responsedataset.setIsEnableHideShow(objectdata
                                            .optString("IsEnableHideShow"));
                                    responsedataset.setIsEnableHideShow(objectdata
                                            .optString("IsEnableHideShow"));

                                    responsedataset.setIsShowGallon(objectdata.optString("IsShowGallon"));
                                    responsedataset.setIsShowHCF(objectdata.optString("IsShowHCF"));
                                    responsedataset.setCustomerType(objectdata.optString("CustomerType"));
                                responsedataset.setHomeInfoStatus(objectdata.optString("HomeInfoStatus"));
                                    homeinfostatus=objectdata.optString("HomeInfoStatus");
                                    sharedpref.savePreferences("user_email_id",objectdata.optString("EmailID"));
                                    sharedpref.savePreferences("user_primary_phone",objectdata.optString("MobilePhone"));

                                    if (!objectdata.optString("DefaultPaymentType").equalsIgnoreCase("")) {
                                        // A non-numeric DefaultPaymentType throws
                                        // NumberFormatException, which is caught below and shown
                                        // as service unavailable.
                                        globalvariables.PAYMENTCONFIG = Integer.parseInt(objectdata.optString("DefaultPaymentType"));
                                    }
                                    // Registration terms and conditions HTML
                                    Constant.TEARMS_AND_CONDITION_HTML=objectdata.optString("RegistrationTermCond");

                                    // Each guarded block below saves a value only when the server
                                    // sent a non-empty one, so earlier stored values survive empty
                                    // fields.
                                    if (!objectdata.optString("LoginToken").equalsIgnoreCase("")) {
                                        responsedataset.setLoginToken(objectdata
                                                .optString("LoginToken"));

                                        sharedpref
                                                .savePreferences(
                                                        "logintoken",
                                                        objectdata
                                                                .optString("LoginToken"));
                                    }

                                    if (!objectdata.optString("MeterType")
                                            .equalsIgnoreCase("")) {

                                        sharedpref.savePreferences(Constant.meterType,
                                                objectdata
                                                        .optString("MeterType"));

                                    }

                                    if (!objectdata.optString("IsEnableHideShow")
                                            .equalsIgnoreCase("")) {
                                        responsedataset
                                                .setIsEnableHideShow(objectdata
                                                        .optString("IsEnableHideShow"));
                                        sharedpref.savePreferences(
                                                "enablehideshow",
                                                objectdata
                                                        .optString("IsEnableHideShow"));
                                    }

                                    if (!objectdata.optString("IsShowGallon")
                                            .equalsIgnoreCase("")) {
                                        responsedataset.setIsShowGallon(objectdata
                                                .optString("IsShowGallon"));
                                        // Boolean.parseBoolean is true only for "true" in any
                                        // case. "True" gives true, while "1" gives false.
                                        sharedpref.savePreferences(
                                                "showgallon",
                                                Boolean.parseBoolean(objectdata
                                                        .optString("IsShowGallon")));
                                    }

                                    if (!objectdata.optString("IsShowHCF")
                                            .equalsIgnoreCase("")) {
                                        responsedataset.setIsShowHCF(objectdata
                                                .optString("IsShowHCF"));
                                        sharedpref.savePreferences(
                                                "showhcf",
                                                Boolean.parseBoolean(objectdata
                                                        .optString("IsShowHCF")));
                                    }

                                    if (!objectdata.optString("LanguageCode")
                                            .equalsIgnoreCase("")) {

                                        responsedataset.setLanguageCode(objectdata
                                                .optString("LanguageCode"));
                                        sharedpref
                                                .savePreferences(
                                                        Constant.LANGUAGE_CODE,
                                                        objectdata
                                                                .optString("LanguageCode"));
                                    }

                                    if (!objectdata.optString("UtilityAccountNumber")
                                            .equalsIgnoreCase("")) {

                                        sharedpref.savePreferences(Constant.UTILITY_ACCOUNT_NUMBER, objectdata
                                                .optString("UtilityAccountNumber"));
                                    }
                                    else if (objectdata.optString("LanguageCode")
                                            .equalsIgnoreCase("")) {
                                        sharedpref
                                                .savePreferences(
                                                        Constant.LANGUAGE_CODE,
                                                        "EN"
                                                );
                                    }

                                    // Each link flag and its URL are stored together, and only
                                    // when the flag itself is non-empty.
                                    if (!objectdata.optString("IsExternalPowerRateLink")
                                            .equalsIgnoreCase("")) {

                                        sharedpref.savePreferences(
                                                "IsExternalPowerRateLink",

                                                objectdata.optString("IsExternalPowerRateLink"));

                                        sharedpref.savePreferences("ExternalPowerRateLink", objectdata.optString("ExternalPowerRateLink"));
                                    }
                                    if (!objectdata.optString("IsExternalWaterRateLink")
                                            .equalsIgnoreCase("")) {

                                        sharedpref.savePreferences(
                                                "IsExternalWaterRateLink",

                                                objectdata.optString("IsExternalWaterRateLink"));

                                        sharedpref.savePreferences("ExternalWaterRateLink", objectdata.optString("ExternalWaterRateLink"));
                                    }
                                    if (!objectdata.optString("IsExternalGasRateLink")
                                            .equalsIgnoreCase("")) {

                                        sharedpref.savePreferences(
                                                "IsExternalGasRateLink",

                                                objectdata.optString("IsExternalGasRateLink"));

                                        sharedpref.savePreferences("ExternalGasRateLink", objectdata.optString("ExternalGasRateLink"));
                                    }
                                    if (!objectdata.optString("IsExternalPaymentLink")
                                            .equalsIgnoreCase("")) {

                                        sharedpref.savePreferences(
                                                "IsExternalPaymentLink",

                                                objectdata.optString("IsExternalPaymentLink"));

                                        sharedpref.savePreferences("ExternalPaymentLink", objectdata.optString("ExternalPaymentLink"));
                                    }

                                }

                                final CacheHandler cachehandler = new CacheHandler();
                                // The whole raw reply is parsed into the cache list kept in the
                                // static GlobalAccess.cachearray.
                                cachehandler.setParserObjIntoObj(loginresult);
                                GlobalAccess.cachearray = cachehandler
                                        .fetchJobsList();

                                // Uses objectdata from the Login entry; if that entry was absent,
                                // this throws and the catch below shows the generic alert.
                                sharedpref.savePreferences("dashboard_view", objectdata.optString("DashboardView"));
                                sharedpref.savePreferences("ThermostateValue", objectdata.optString("ThermostatVersion"));
                                sharedpref.savePreferences(Constant.CUSTID,
                                        responsedataset.getCustomerid());
                                sharedpref.savePreferences(
                                        Constant.CUSTNAME,
                                        responsedataset.getName());
                                sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, responsedataset.getAccountNumber());
                                sharedpref.savePreferences(
                                        Constant.DEFAULTADDRESSID,
                                        responsedataset.getAddressid());
                                sharedpref.savePreferences(
                                        Constant.DEFAULTADDRESS,
                                        responsedataset.getAddress());
                                sharedpref.savePreferences(Constant.TOKENVALUE,
                                        responsedataset.getTokenValue());

                                sharedpref.savePreferences("CustomerType",
                                        responsedataset.getCustomerType());

                                // Kept in a field because performaction, which may run later from
                                // GetDynamicHideShowTask, picks the home screen by it.
                                customerType=responsedataset.getCustomerType();

                                // Only on a successful parse are the remember-me checkbox state
                                // and login id taken from Login_Screen and persisted.
                                globalvariables.IsRememberMe =Login_Screen.cb_rememberme.isChecked();
                                globalvariables.LASTLOGINID = Login_Screen.UserId;
                                globalvariables.LASTPASSWORD = Login_Screen.UserPass;

                                sharedpref.savePreferences(
                                        "isrememberme",
                                        globalvariables.IsRememberMe);
                                sharedpref.savePreferences(
                                        "loginid",
                                        globalvariables.LASTLOGINID);
                                sharedpref.removePrefrence("password");

                                // The first successful login sets ISALREADYLOGGED, so the next
                                // attempt sends ispackageflag 1. Later logins copy UtilityPackages
                                // and SwipScreen into the Constant defaults instead.
                                if (!ispackage) {
                                    sharedpref.savePreferences(
                                            globalvariables.ISALREADYLOGGED,
                                            true);

                                } else {
                                    if (!responsedataset.UtilityPackages.toString()
                                            .equalsIgnoreCase(null))
                                        Constant.DEFAULT_PACKAGE_VALUE = responsedataset.UtilityPackages;

                                    if (!responsedataset.SwipScreen.toString()
                                            .equalsIgnoreCase(null))
                                        Constant.DEFAULT_SWIPE_PACKAGE_VALUE = responsedataset.SwipScreen;

                                }
                                // "1" fetches the hide/show status first and navigates when that
                                // finishes; any other value navigates at once.
                                if ((responsedataset.getIsEnableHideShow().equalsIgnoreCase("1"))) {
                                    final GetDynamicHideShowTask task = new GetDynamicHideShowTask();

                                    task.context = getActivity();
                                    task.execute(responsedataset.getCustomerid());
                                } else {
                                    performaction(responsedataset.getCustomerid());
                                }

                            } catch (Exception e) {
                                // Any failure while reading the Login data ends the attempt with
                                // the generic alert and a cleared session code.
                                e.printStackTrace();
                                hideProgressDialog();
                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                                globalvariables.loginScreenloginButtonclick = false;
                                sharedpref
                                        .savePreferences("sessioncode", "");
                            }
                        }
                    }
                } else {
                    // The null reply path also clears the stored customer id and the password
                    // field, like a rejected login.
                    sharedpref
                            .savePreferences("sessioncode", "");
                    hideProgressDialog();
                    globalvariables.loginScreenloginButtonclick = false;
                    sharedpref.savePreferences(Constant.CUSTID, "");
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    Login_Screen.et_userpassword.setText("");

                }
            } catch (Exception e) {
                // Catches errors from the top-level parse, such as a reply that is not a JSON
                // array.
                sharedpref
                        .savePreferences("sessioncode", "");
                hideProgressDialog();
                globalvariables.loginScreenloginButtonclick = false;
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

            }
        }
    }

    /**
     * Fetches the hide/show status into the local DB, records a GMT refresh time and then calls
     * performaction with the customer id passed to execute.
     */
    private class GetDynamicHideShowTask extends AsyncTask<String, Void, Integer> {
        protected Context context;
        String customerid = "";

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // Stored in a field because onPostExecute needs it for performaction and receives
                // only the Integer result.
                customerid = params[0];
                String statusvalue = WebServicesPost.GetDynamicHideShowStatus();

                // An empty status skips the DB update; a null one throws, is caught, and
                // navigation still follows in onPostExecute.
                if (!statusvalue.isEmpty()) {
                    DBNew.updateStatusTable(statusvalue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (mCall != null) {
                mCall.onPostExecute();
            }

            try {
                Date date = new Date();
                System.out.println("date is>>>>>>>" + date);
                // Pattern gives month/day/year with a 12-hour clock (01–12) and no AM/PM marker,
                // in GMT.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                String updateddate = formatter.format(date);
                System.out.println("updated date is>>>>>>>" + updateddate);
                sharedpref.removePrefrence(Constant.DATE);
                // This value is sent as updateddate on the next login.
                sharedpref.savePreferences(Constant.DATE, updateddate);
                hideProgressDialog();
                performaction(customerid);
            } catch (Exception e) {
                // On failure the session code is cleared but no screen is opened.
                sharedpref.savePreferences("sessioncode", "");
                hideProgressDialog();
                e.printStackTrace();

            }
        }

    }

    /**
     * Opens the next screen after a successful login. An empty customer id shows the generic
     * alert, and no network shows the network alert; both leave the user on the login screen. Each
     * navigation clears the click flag and calls onDetach, which also dismisses the dialog.
     */
    void performaction(String customerid) {
        if (!customerid.equalsIgnoreCase("")) {
            if (globalvariables.haveNetworkConnection(getActivity())) {

                // Notification-style redirect: the extras go to ConnectMe_Screen under the key
                // "Subject" with a capital S.
                if (redirect != null && redirect.equalsIgnoreCase("yes")) {

                    // Show Panel
                    Intent intent = new Intent(getActivity(),
                            ConnectMe_Screen.class);
                    intent.putExtra("redirect", redirect);
                    intent.putExtra("topic", topic);
                    intent.putExtra("Subject", subject);
                    intent.putExtra("homeinfostatus",homeinfostatus);
                    globalvariables.loginScreenloginButtonclick = false;
                    startActivity(intent);
                    onDetach();

                } else {
                    // Example: HomeInfoStatus "false" matches, so a customer type "2" opens
                    // MyAccount_AboutMyBusiness and any other type opens Myhome_Screen. An empty
                    // or "True" status opens Dashboard_Screen.
                    if(homeinfostatus.equalsIgnoreCase("False")){
                        // Show Panel
                        if (customerType.equals("2")) {
                            Intent intent = new Intent(getActivity(),
                                    MyAccount_AboutMyBusiness.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    Myhome_Screen.class);
                            startActivity(intent);
                        }
                        globalvariables.loginScreenloginButtonclick = false;
                        onDetach();
                    }else {
                        Intent intent = new Intent(getActivity(),
                                Dashboard_Screen.class);
                        startActivity(intent);
                        globalvariables.loginScreenloginButtonclick = false;
                        onDetach();
                    }
                }

            } else {
                hideProgressDialog();
                globalvariables.Networkalertmessage(getActivity());
                globalvariables.loginScreenloginButtonclick = false;
            }
        } else {
            hideProgressDialog();
            globalvariables.loginScreenloginButtonclick = false;
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    }

    private void hideProgressDialog() {
        // Can be called before the dialog exists or after it is dismissed; both checks make repeat
        // calls do nothing.
        if (progressdialog != null) {
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
        }
    }

    /**
     * Returns the lowercase SHA-256 hex of the password bytes in the platform default charset; a
     * 32-byte digest gives 64 characters. Any exception, such as a null password, yields "".
     */
    private String encryptPassword(String password) {
        String sha256Hex = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-256");
            crypt.update(password.getBytes());
            sha256Hex = byteToHex(crypt.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha256Hex;
    }

    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            // %02x prints a Byte as unsigned two-digit hex: 10 gives "0a" and -1 gives "ff".
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    /**
     * Builds len characters, each drawn from ALPHA_NUM with SecureRandom; len 10 gives the session
     * code sent at login, and len 0 gives "".
     */
    public String getAlphaNumeric(int len) {
        StringBuffer sb = new StringBuffer(len);
        try {
            for (int i = 0; i < len; i++) {
                int ndx = RANDOM.nextInt(ALPHA_NUM.length());
                sb.append(ALPHA_NUM.charAt(ndx));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
