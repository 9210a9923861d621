/*
 * Runs the service-request flow. On start it loads four lookup lists (states, zip codes, home
 * types and relationships). It then shows either the request list or, for users who arrive before
 * login, the move-in form, with one fragment at a time in li_fragmentlayout. When a reason is
 * picked from the list, onService_reasonlist_selected swaps in the move-in, transfer, move-out or
 * generic request fragment, and the first three go on the back stack. The activity also provides
 * shared helpers: date and date-time pickers that reject holidays, weekends and out-of-hours
 * times, camera and gallery attachment capture whose results return through onActivityResult,
 * upload of the attached file, and small dialogs and validators. Attachment state (file path,
 * uploaded name, coordinates and the two views the caller passes in) lives in fields shared by the
 * pickers, onActivityResult and the upload task.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ServiceRequestparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.RelationHomeTypeDataSet;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_milpitas.dataset.ZipCode_dataset;
import com.solsavo.scm_milpitas.fragments.ServiceMoveInFragment;
import com.solsavo.scm_milpitas.fragments.ServiceMoveOutFragment;
import com.solsavo.scm_milpitas.fragments.ServiceTransferFragment;
import com.solsavo.scm_milpitas.fragments.Service_Reasondetail_Fragment;
import com.solsavo.scm_milpitas.fragments.Service_fragment;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;
import com.solsavo.scm_milpitas.imageedit.Utils;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DatePickerDialog;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is the main Class of Service Module which calls Service_fragment and
 * it's child fragments according to Service request reason.
 *
 */
public class Service_Screen extends BaseActivity implements View.OnClickListener,
        Service_Reasondetail_Fragment.Service_listview_fragment_Listener {

    /**
     * Zip code strings copied out of the web response by GetZipCodeAsyncTask; they back zipAdapter
     * and are only rebuilt when the response holds at least one entry.
     */
    private String[] zipCode;

    /**
     * Set through setOnBackPressedListener; while it is non-null it takes over every back press.
     * Nothing in this class sets it back to null.
     */
    protected OnBackPressedListener onBackPressedListener;
    /**
     * Static, so it outlives this activity instance. It is built only when the zip list is
     * non-empty; otherwise it keeps whatever it held before, which may be null.
     */
    public static ArrayAdapter<String> zipAdapter = null;
    /**
     * Also static. It is replaced on every state fetch and bound to the application context rather
     * than the activity.
     */
    public static ArrayAdapter<String> stateAdapter = null;
    View bottombarinclude;
    private boolean isFromPreLogin = false;
    /**
     * Obtained during field initialisation. Each navigation step begins a new transaction on it.
     */
    private FragmentManager manager = getSupportFragmentManager();
    /**
     * Overwritten by every navigation method, so it only ever holds the most recently begun
     * transaction.
     */
    private FragmentTransaction transaction;
    // Take instance of global variable class
    private GlobalAccess globalvariables;
    private SharedprefStorage sharedpref;
    private String languageCode;
    private DBHelper DBNew = null;
    private ImageView iv_attachment_file;
    private TextView tv_attachments_text;
    /**
     * Request code for speech recognition. onActivityResult routes on it, and a cancelled speech
     * result is ignored rather than clearing the attachment.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Only read in the cancelled branch of onActivityResult, where results with this code are
     * excluded from clearing the attachment.
     */
    private final int REQ_CODE_SCANER = 65636;
    private TextView tv_back, tv_modulename, tv_editmode;
    /**
     * Local path of the last picked or captured file. The upload task and the preview dialog read
     * it, and it becomes "" when the attachment is removed.
     */
    private String filePathToPost;
    private String mStrFileName;
    /**
     * Coordinates that came with the last attachment. They start as "0.0", but removing the
     * attachment sets them to empty strings.
     */
    private String imageLatitude = "0.0", imageLongitude = "0.0";
    public static ArrayList<String> stringArrayState = new ArrayList<String>();
    /**
     * Name the server returned for the last upload. It is set only when the response is neither
     * empty nor "null", and it is cleared on removal or on a cancelled attachment pick.
     */
    public String uploadedFileName = "";
    private ArrayList<RelationHomeTypeDataSet> arrayListHomeType = new ArrayList<RelationHomeTypeDataSet>();
    private ArrayList<RelationHomeTypeDataSet> arrayRelationship = new ArrayList<RelationHomeTypeDataSet>();
    private String strVideoThumb, strGalleryVideoThumb;
    /**
     * Twelve-hour pattern shared by setServerDateTime and the schedule dialog. Text written in
     * this shape into a schedule field can be parsed back by scheduleDateDialog to preset its
     * pickers.
     */
    private final String dateformat = "MM/dd/yyyy hh:mm aaa";
    /**
     * These equal the Calendar.DAY_OF_WEEK values, where Sunday is 1, Friday 6 and Saturday 7.
     * checkDateTime adds 1 to the 0-based Date.getDay() so its weekday lines up with them.
     */
    private final int mFRI = 6, mSAT = 7, mSUN = 1;
    public int selectedPosition = -1;

    // Calling When click on BackPress of Hardware
    public void setOnBackPressedListener(
            OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * Lets a fragment handle the back button itself: while a listener is registered, onBackPressed
     * calls doBackPressFragment instead of doing any fragment-manager handling.
     */
    public interface OnBackPressedListener {
        public void doBackPressFragment();
    }

    // Oncreate Method of Class
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlogin);

        // Each setup block catches its own exceptions, so a failure here does not stop the view
        // lookups and data loading that follow.
        try {

            // The application object is cast to GlobalAccess. It supplies the network check, the
            // alerts, the argument keys and the shared IS_FILE_ATTACH flag.
            globalvariables = (GlobalAccess) getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(Service_Screen.this);
            DBNew = DBHelper.getInstance(this);
            // The language code selects the localized text for every DBNew.getLabelText call and
            // is also sent to the web services.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setMicroPhone(); // calling setMicrophone method to initialize

            // intents for speech to text conversion
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            // The header starts with the dashboard label; setTitle replaces it for pre-login
            // users.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode));
            tv_editmode.setVisibility(View.GONE);
            bottombarinclude = findViewById(R.id.bottombarinclude);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setComponent(this);
            // Pre-login mode is read once from the launching intent and then passed in the
            // arguments of every fragment this activity creates.
            isFromPreLogin = getIntent().getBooleanExtra("IS_FROM_PRE_LOGIN",
                    false);
            if (isFromPreLogin) {

                slidingMenuSlidingDisabled();
                bottombarinclude.setVisibility(View.GONE);
                // disabling the sliding menus

                setTitle(DBNew.getLabelText(getString(R.string.Prelogin_Module_ServiceTurnOnOff), languageCode));
            }

            // Without a connection nothing is loaded: only the network alert is shown, and the
            // fragment container stays empty.
            if (globalvariables.haveNetworkConnection(Service_Screen.this)) {

                // AsyncTask.execute queues tasks on a single serial background thread, so these
                // lookups run one after another in this order, followed by the list or pre-login
                // task. Every onPreExecute runs at once on the UI thread, so all their progress
                // dialogs open together and close as each task finishes.
                GetStateListAsyncTask getStateTask = new GetStateListAsyncTask();
                getStateTask.execute();

                GetZipCodeAsyncTask zipTask = new GetZipCodeAsyncTask();
                zipTask.execute();

                GetHomeTypeAsyncTask getHomeTypeAsyncTask = new GetHomeTypeAsyncTask();
                getHomeTypeAsyncTask.execute();

                GetRelationshipTask getRelationshipTask = new GetRelationshipTask();
                getRelationshipTask.execute();

                // The pre-login branch repeats the hiding of the sliding menu and bottom bar done
                // above, then loads the move-in form directly instead of the request list.
                if (isFromPreLogin) {
                    slidingMenuSlidingDisabled();
                    bottombarinclude.setVisibility(View.GONE);
                    // disabling the sliding menus

                    new PreLoginServiceReasonList().execute();

                } else {
                    new ServiceRequestAsyncTask().execute();
                }
            } else {
                globalvariables.Networkalertmessage(Service_Screen.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the Service request list from the webService
     *
     */

    private class ServiceRequestAsyncTask extends
            AsyncTask<Void, Void, ArrayList<ServiceRequestdataset>> {
        /**
         * Shown in onPreExecute and cancelled in onPostExecute, both on the UI thread.
         */
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(Service_Screen.this, null,
                    DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                            languageCode));
        }

        @Override
        protected ArrayList<ServiceRequestdataset> doInBackground(Void... params) {
            // Fetches account number of primary home
            String accountnumber = sharedpref
                    .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            // Fetches result String from the web
            String result = WebServicesPost.loadservicerequest(accountnumber,
                    sharedpref.loadPreferences("logintoken"), languageCode);
            // Passes result to parser for fetching list of topics
            ServiceRequestparser servicehandler = new ServiceRequestparser();

            ArrayList<ServiceRequestdataset> jobsList = servicehandler
                    .setParserObjIntoObj(result);

            return jobsList;
        }

        @Override
        protected void onPostExecute(ArrayList<ServiceRequestdataset> result) {
            super.onPostExecute(result);
            try {
                // Dismisses progress dialog
                if (progressdialog.isShowing()) {
                    progressdialog.cancel();
                }
                // A null or empty list leaves the container empty; the progress dialog has already
                // been dismissed above.
                if (result != null && result.size() > 0) {
                    // The request list goes in with replace and no back stack entry. It is tagged
                    // "Service_fragment" so that onBackPressed and the speech handler can find it.
                    transaction = manager.beginTransaction();
                    // Loads the service request fragment
                    Service_fragment service_fragment = new Service_fragment();
                    Bundle bd = new Bundle();
                    // Passing boolean value of prelogin to next Fragment
                    bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                    // Passing service request id to next Fragment
                    bd.putString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID, "0");
                    // Passing service request type to next Fragment
                    bd.putString(
                            globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,
                            DBNew.getLabelText(
                                    getString(R.string.Service_Dashboard_Label),
                                    languageCode));

                    service_fragment.setArguments(bd);

                    transaction.replace(R.id.li_fragmentlayout,
                            service_fragment, "Service_fragment");
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches the Service request list from the webService for pre login
     *
     */

    private class PreLoginServiceReasonList
            extends
            AsyncTask<Void, Void, ArrayList<ServiceRequestdataset>> {
        /**
         * Shown before the pre-login fetch and cancelled once the move-in form has been set up.
         */
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            // Unlike the logged-in task, a failure to show the dialog is caught here.
            try {
                progressdialog = ProgressDialog.show(Service_Screen.this, null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),
                                languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Nothing is parsed here. The pre-login reason list from the web service is wrapped as the
         * topic list of a single dataset, so the result always has exactly one element.
         */
        @Override
        protected ArrayList<ServiceRequestdataset> doInBackground(
                Void... params) {

            ArrayList<ServiceRequestdataset> serviceRequestDataSetArrayList = new ArrayList<ServiceRequestdataset>();
            ServiceRequestdataset serviceRequestdataset = new ServiceRequestdataset();
            serviceRequestdataset
                    .setTopicList(WebServicesPost
                            .preloginloadservicelistdata(languageCode));
            serviceRequestDataSetArrayList.add(serviceRequestdataset);
            return serviceRequestDataSetArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<ServiceRequestdataset> result) {

            super.onPostExecute(result);
            try {
                // The wrapped list is handed to ServiceRequestparser through its static setter
                // before the form is shown.
                ServiceRequestparser.setJobsList(result);
                progressdialog.cancel();

                // Pre-login users skip the request list. The move-in form is placed directly, with
                // the fixed id "30" and the localized move-in label, and without a back stack
                // entry.
                transaction = manager.beginTransaction();
                ServiceMoveInFragment Move_In_Fragment = new ServiceMoveInFragment();
                Bundle bd = new Bundle();

                bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                bd.putString(
                        globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,
                        "30");
                bd.putString(
                        globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,
                        DBNew.getLabelText(
                                getString(R.string.Service_DropDown_MoveIn),
                                languageCode));
                Move_In_Fragment.setArguments(bd);
                transaction.replace(R.id.li_fragmentlayout, Move_In_Fragment,
                        "ServiceMoveInFragment");
                transaction.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // tv_back is compared by reference; a click from any other view does nothing.
        if (v == tv_back) {
            onBackPressed();
        }

    }

    // Overridden method to respond to the BackPress of Hardware button
    @Override
    public void onBackPressed() {
        // A registered fragment listener takes priority over all fragment-manager handling.
        if (onBackPressedListener != null) {
            onBackPressedListener.doBackPressFragment();
        } else {
            try {
                Service_fragment service_fragment = (Service_fragment) getSupportFragmentManager()
                        .findFragmentByTag("Service_fragment");
                // When the request list is visible, the default activity back behaviour runs. From
                // any other fragment one back stack entry is popped, for example returning from
                // the move-out form to the list it was opened from.
                if (service_fragment != null && service_fragment.isVisible()) {
                    super.onBackPressed();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves to the next fragment after selecting a request type from the list.
     */
    @Override
    public void onService_reasonlist_selected(String id, String data) {
        // Each branch matches either the localized label exactly, ignoring case, or an English
        // phrase anywhere in the text. Branches are tried in order, so text that contains both
        // "Move In" and "Move Out" opens move-in.
        if (data.equalsIgnoreCase(DBNew.getLabelText(
                getString(R.string.Service_DropDown_MoveIn), languageCode))
                || (data.contains("Move In"))) {// Load moveIn
            // fragment
            transaction = manager.beginTransaction();
            ServiceMoveInFragment Move_In_Fragment = new ServiceMoveInFragment();
            Bundle bd = new Bundle();

            bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
            bd.putString(
                    globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,
                    id);
            bd.putString(
                    globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,
                    data);
            Move_In_Fragment.setArguments(bd);
            transaction.replace(R.id.li_fragmentlayout, Move_In_Fragment,
                    "ServiceMoveInFragment");
            // Adding the transaction to the back stack means a later back press pops back to the
            // list instead of leaving the activity.
            transaction.addToBackStack("ServiceMoveInFragment");
            transaction.commit();
        } else if (data.equalsIgnoreCase(DBNew.getLabelText(
                getString(R.string.Service_DropDown_Service_Transfer),
                languageCode))
                || (data.contains("Service Transfer"))) {// Load request
            // fragment
            transaction = manager.beginTransaction();
            ServiceTransferFragment service_request_Fragment = new ServiceTransferFragment();
            Bundle bd = new Bundle();

            bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
            bd.putString(
                    globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,
                    id);
            bd.putString(
                    globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,
                    data);

            service_request_Fragment.setArguments(bd);

            transaction.replace(R.id.li_fragmentlayout,
                    service_request_Fragment, "ServiceTransferFragment");
            // Same back stack handling as move-in: back returns to the list.
            transaction.addToBackStack("ServiceTransferFragment");
            transaction.commit();

        } else if (data.equalsIgnoreCase(DBNew.getLabelText(
                getString(R.string.Service_DropDown_Move_Out), languageCode))
                || (data.contains("Move Out"))) {// Load request
            // fragment
            transaction = manager.beginTransaction();
            ServiceMoveOutFragment service_request_Fragment = new ServiceMoveOutFragment();
            Bundle bd = new Bundle();

            bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
            bd.putString(
                    globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,
                    id);
            bd.putString(
                    globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,
                    data);

            service_request_Fragment.setArguments(bd);

            transaction.replace(R.id.li_fragmentlayout,
                    service_request_Fragment, "ServiceMoveOutFragment");
            // The move-out form is also stacked, so the list comes back when it is popped.
            transaction.addToBackStack("ServiceMoveOutFragment");
            transaction.commit();

        } else {// Loads the service fragment for other request types
            try {

                // Any other reason reloads Service_fragment under the same tag with the chosen id
                // and label. It replaces the current fragment without a back stack entry, so back
                // from it ends up in the default activity handling.
                transaction = manager.beginTransaction();
                Service_fragment service_fragment = new Service_fragment();
                Bundle bd = new Bundle();
                // Passing boolean value of prelogin to next Fragment
                bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                // Passing service request id to next Fragment
                bd.putString(
                        globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,
                        id);
                // Passing service request type to next Fragment
                bd.putString(
                        globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,
                        data);

                service_fragment.setArguments(bd);

                transaction.replace(R.id.li_fragmentlayout, service_fragment,
                        "Service_fragment");
                transaction.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates a full date and time in three ordered steps and returns false after showing an
     * alert for the first step that fails: holiday, then weekend, then the 9:00 AM to 5:00 PM
     * band. On a Wednesday, 16:59 and 17:00 pass but 17:01 fails; on a Saturday every time fails.
     */
    public Boolean checkDateTime(Date dateCheck, ArrayList<String> arrayholidays) {
        boolean Is_selectedholiday = false;
        Boolean Is_date_scheduled = true;
        Calendar c = Calendar.getInstance();

        int dd = dateCheck.getDate();
        int mm = dateCheck.getMonth();
        int yy = dateCheck.getYear() + 1900;
        c.set(yy, mm, dd);
        // Date.getDay() counts Sunday as 0, so adding 1 gives the Calendar numbering that mSAT and
        // mSUN use.
        int dayweek = dateCheck.getDay() + 1;
        System.out.println("mdayweek : " + dayweek);
        if (arrayholidays.size() > 0) {
            for (int i = 0; i < arrayholidays.size(); i++) {
                // Both dates are formatted to MM/dd/yyyy before comparing, so only the calendar
                // day matters. The time of dateCheck is ignored, and holiday entries written
                // without leading zeros still match. Entries that fail to parse are skipped.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date date = null;
                try {
                    date = formatter.parse(arrayholidays.get(i));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date != null && formatter.format(dateCheck).equals(formatter.format(date))) {
                    Is_selectedholiday = true;
                    break;
                }
            }
        }

        if (Is_selectedholiday) {
            Constant.showAlert(Service_Screen.this,
                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Service_Move_In_ScheduleDate_Holiday), languageCode), 1, Constant.OK,
                    DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
            Is_date_scheduled = false;
            return Is_date_scheduled;
        }

        else if (dayweek == mSAT || dayweek == mSUN) {

            Log.v("week day value", Integer.toString(dayweek));
            Constant.showAlert(Service_Screen.this, DBNew
                            .getLabelText(
                                    getString(R.string.Common_Message),
                                    languageCode), Constant.MSG_DATE_SAT_SUN,
                    1, Constant.OK, DBNew.getLabelText(
                            getString(R.string.Common_Cancel), languageCode));

            Is_date_scheduled = false;
            return Is_date_scheduled;
        } else {
            // getHours returns 0 to 23 in the device time zone, so the band test below works on
            // 24-hour values.
            int hour24 = dateCheck.getHours();
            int min24 = dateCheck.getMinutes();

            // Allowed band is 9:00 AM up to and including 5:00 PM
            if (hour24 > 8 && hour24 < 17) {
                Is_date_scheduled = true;

            } else if (hour24 == 17 && min24 == 0) {
                Is_date_scheduled = true;
            } else {
                Constant.showAlert(Service_Screen.this, DBNew
                                .getLabelText(
                                        getString(R.string.Common_Message),
                                        languageCode),
                        DBNew.getLabelText(getString(R.string.Error_TimeBand), languageCode),
                        1, Constant.OK, DBNew.getLabelText(
                                getString(R.string.Common_Cancel), languageCode));
                Is_date_scheduled = false;
            }
            return Is_date_scheduled;
        }

    }

    /**
     * Today's date in the device zone as MM/dd/yyyy, the same shape used for holiday strings.
     */
    public String getCurrentDate() {
        SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy");

        return s.format(new Date());
    }

    /**
     * Fills tvDate with the next working day after the server's UTC timestamp, keeping the same
     * local time of day. A value that is null, empty or a single space leaves the field unchanged.
     */
    public void setServerDateTime(String Server_Date_time, TextView tvDate) {

        if (Server_Date_time != null
                && !Server_Date_time.equalsIgnoreCase(" ")
                && !Server_Date_time.equalsIgnoreCase("")
                && !Server_Date_time.isEmpty()) {

            // The UTC text is converted to device-zone text in dateformat, then parsed back so the
            // calendar can step days. If that parse fails, cal keeps the current time.
            String dateresult = getLocalTimefromUTCString(Server_Date_time,
                    dateformat);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    dateformat);
            Calendar cal = Calendar.getInstance();

            try {
                Date date = simpleDateFormat.parse(dateresult);
                cal.setTime(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            int dayweek = cal.get(Calendar.DAY_OF_WEEK);
            System.out.println("mdayweek :" + dayweek);
            // Friday moves ahead 3 days and Saturday 2, so both land on Monday; every other day,
            // Sunday included, moves 1 day. Holidays are not checked here.
            if (dayweek == mFRI) {
                cal.add(Calendar.DATE, 3);
            } else if (dayweek == mSAT) {
                cal.add(Calendar.DATE, 2);
            } else {
                cal.add(Calendar.DATE, 1);
            }

            int yy = cal.get(Calendar.YEAR);
            int mm = cal.get(Calendar.MONTH);
            int dd = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.HOUR runs 0 to 11, and the fields are joined without padding, so 9:05 in
            // the morning becomes "9:5 AM". The parse and format below pad it to "09:05 AM", the
            // same shape the schedule dialog writes.
            int hour = cal.get(Calendar.HOUR);
            int min = cal.get(Calendar.MINUTE);
            int am_pm = cal.get(Calendar.AM_PM);
            String ampm = am_pm == 0 ? "AM" : "PM";
            String selected_dateTime = (mm + 1) + "/" + dd + "/" + yy + " "
                    + hour + ":" + min + " " + ampm;
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat(
                        dateformat, Locale.US);
                Date date = inputFormat.parse(selected_dateTime);
                selected_dateTime = inputFormat.format(date);

                tvDate.setText(selected_dateTime);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Treats date as a UTC time in MM/dd/yyyy hh:mm aaa form and appends " GMT" so the legacy
     * Date(String) parser reads it as GMT. It then formats that instant in the device zone using
     * formatdate. A UTC 09:00 AM comes back as 01:00 AM on a device eight hours behind UTC; any
     * failure is printed and "" is returned.
     */
    public String getLocalTimefromUTCString(String date, String formatdate) {

        String result = "";
        try {
            String timeSlot = date.concat(" GMT");

            SimpleDateFormat inputFormat = new SimpleDateFormat(
                    "MM/dd/yyyy hh:mm aaa 'GMT'", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            System.out.println("timestamp after formatting " + timeSlot);
            System.out.println("TimeZone.getDefault() "
                    + TimeZone.getDefault());

            SimpleDateFormat outputFormat = new SimpleDateFormat(formatdate);
            outputFormat.setTimeZone(TimeZone.getDefault());
            Long ts = System.currentTimeMillis();
            Date localTime = new Date(ts);
            Date date2 = new Date(timeSlot);

            System.out.println("timezone offset  "
                    + TimeZone.getDefault().getOffset(localTime.getTime()));
            result = outputFormat.format(date2);
            System.out.println("Local time " + result);
            System.out.println("GMT time " + timeSlot);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Show the date and time dialog box
    @SuppressWarnings("deprecation")
    public void scheduleDateDialog(final Context context,
                                   final TextView tv_schedule_date, final ArrayList<String> arrayholidays) {
        // Builds a two-tab dialog, with the date on the first tab and the time on the second, for
        // a schedule field. OK passes the picked values to onDateTimeSet, which writes the field
        // only if they pass its checks; Cancel discards them.
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.datetimepicker_dialog);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Single-element arrays let the anonymous listeners below change these values, because
        // captured local variables must be final.
        final int[] selected_day = new int[1];
        final String[] am_pm_set = new String[1];
        am_pm_set[0] = "";
        final int[] hours_set = new int[1];
        final int[] minutes_set = new int[1];
        final Boolean[] isShowing = new Boolean[1];
        isShowing[0] = false;

        // Holds the picked day so its weekday can be read. The date listener, the preset code and
        // the OK button all write it.
        final Calendar dateandtime = Calendar.getInstance(Locale.US);

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btn_ok.setText(DBNew.getLabelText(getString(R.string.Common_OK),
                languageCode));
        btn_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel),
                languageCode));

        // Get the DatePicker instance from xml

        final DatePicker datePicker = (DatePicker) dialog
                .findViewById(R.id.datePicker);
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // Gives the date picker a fixed far-future upper bound.
        Calendar currentcal = Calendar.getInstance();
        currentcal.set(2036, 11, 31, 23, 59, 59);

        // The minimum sits just before the current moment, so today is the earliest day that can
        // be chosen.
        datePicker.setMinDate(Calendar.getInstance().getTimeInMillis() - 100);
        datePicker.setMaxDate(currentcal.getTimeInMillis());

        // Getting tabhost Instance
        final TabHost tabHost = (TabHost) dialog.findViewById(R.id.tabHost);

        tabHost.setup();

        // Tab 0 is the date and tab 1 the time. Their title views are later rewritten to show the
        // current choice, which is why child indexes 0 and 1 are used below.
        TabHost.TabSpec date = tabHost.newTabSpec("Date Picker");
        date.setIndicator("Date");
        date.setContent(R.id.linearLayout1);

        TabHost.TabSpec time = tabHost.newTabSpec("Time Picker");
        time.setIndicator("Time");
        time.setContent(R.id.linearLayout2);

        tabHost.addTab(date);
        tabHost.addTab(time);

        final TimePicker timePicker = (TimePicker) dialog
                .findViewById(R.id.timePicker);
        timePicker.setIs24HourView(false);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay,
                                      int minutes) {

                // The picker reports hours 0 to 23, but the tab title shows 12-hour time: 13
                // becomes 1 PM and 0 becomes 12 AM, with hour and minute padded to two digits.
                am_pm_set[0] = (hourOfDay < 12) ? "AM" : "PM";
                if (hourOfDay > 12)
                    hourOfDay -= 12;
                if (hourOfDay == 0) {
                    hourOfDay = 12;
                }
                String hour = "", min = "";
                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = hourOfDay + "";
                }
                if (minutes < 10) {
                    min = "0" + minutes;
                } else {
                    min = minutes + "";
                }

                ((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
                        .findViewById(android.R.id.title))
                        .setText(hour + ":" + min + " " + am_pm_set[0]);
                ((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
                        .findViewById(android.R.id.title))
                        .setTextAppearance(context, R.style.dialog_text);
            }
        });

        // An empty field, or one still showing the mandatory placeholder, leaves both pickers at
        // today and now. Otherwise the current text is parsed with dateformat to preset them.
        if (tv_schedule_date.getText().toString().equalsIgnoreCase("")
                || tv_schedule_date.getText().toString()
                .equalsIgnoreCase(
                        DBNew.getLabelText(
                                getString(R.string.Common_Mandatory),
                                languageCode))) {

        } else {
            Date datetime = null;
            String oldDate = tv_schedule_date.getText().toString();
            try {
                datetime = new SimpleDateFormat(dateformat, Locale.US)
                        .parse(oldDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            final int month = datetime.getMonth();
            final int day = datetime.getDate();
            final int year = datetime.getYear() + 1900;
            // init both presets the date and installs the listener that keeps the Date tab title
            // in step with the picker; it is installed only in this branch.
            datePicker.init(year, month, day,
                    new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            dateandtime.set(year, monthOfYear, dayOfMonth);
                            selected_day[0] = dateandtime
                                    .get(Calendar.DAY_OF_WEEK);
                            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
                                    .findViewById(android.R.id.title))
                                    .setAllCaps(false);
                            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
                                    .findViewById(android.R.id.title))
                                    .setText(new SimpleDateFormat("EEE").format(
                                            dateandtime.getTime())
                                            + " "
                                            + new SimpleDateFormat("MMM")
                                            .format(dateandtime.getTime())
                                            + " "
                                            + dayOfMonth
                                            + ", "
                                            + year);
                            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
                                    .findViewById(android.R.id.title))
                                    .setTextAppearance(context, R.style.dialog_text);
                        }
                    });
            // Sets the Date tab title once for the preset day, because the listener only fires on
            // later changes.
            dateandtime.set(year, month, day);
            selected_day[0] = dateandtime.get(Calendar.DAY_OF_WEEK);
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
                    .findViewById(android.R.id.title)).setAllCaps(false);
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
                .findViewById(android.R.id.title))
                .setText(new SimpleDateFormat("EEE").format(dateandtime
                        .getTime())
                        + " "
                        + new SimpleDateFormat("MMM").format(dateandtime
                        .getTime())
                        + " "
                        + day
                        + ", "
                        + year);
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
                .findViewById(android.R.id.title))
                .setTextAppearance(context, R.style.dialog_text);
            // getHours gives 0 to 23, which is what setCurrentHour expects. The value is reduced
            // to 12-hour form only afterwards, for the title.
            hours_set[0] = datetime.getHours();
            minutes_set[0] = datetime.getMinutes();
            am_pm_set[0] = (hours_set[0] < 12) ? "AM" : "PM";
            timePicker.setCurrentHour(hours_set[0]);
            timePicker.setCurrentMinute(minutes_set[0]);
            if (hours_set[0] > 12)
                hours_set[0] -= 12;
            if (hours_set[0] == 0) {
                hours_set[0] = 12;
            }
            String hour = "", min = "";
            if (hours_set[0] < 10) {
                hour = "0" + hours_set[0];
            } else {
                hour = hours_set[0] + "";
            }
            if (minutes_set[0] < 10) {
                min = "0" + minutes_set[0];
            } else {
                min = minutes_set[0] + "";
            }

            ((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
                    .findViewById(android.R.id.title)).setText(hour + ":"
                    + min + " " + am_pm_set[0]);

            ((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
                    .findViewById(android.R.id.title))
                    .setTextAppearance(context, R.style.dialog_text);

        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The date is read directly from the picker, so it is current even when no date
                // listener was installed.
                String day_set = String.valueOf(datePicker.getDayOfMonth());
                String month_set = (datePicker.getMonth() + 1) + "";
                String year_set = String.valueOf(datePicker.getYear());
                dateandtime.set(Integer.parseInt(year_set),
                        Integer.parseInt(month_set) - 1,
                        Integer.parseInt(day_set));
                selected_day[0] = dateandtime.get(Calendar.DAY_OF_WEEK);
                // getCurrentHour returns 0 to 23, and the 24-hour value is passed on because
                // onDateTimeSet checks the band against it.
                hours_set[0] = timePicker.getCurrentHour();
                minutes_set[0] = timePicker.getCurrentMinute();
                am_pm_set[0] = (hours_set[0] < 12) ? "AM" : "PM";
                // Month and day are padded to two digits, so day 7 becomes "07". onDateTimeSet
                // compares date_set to the holiday strings by exact equality, so the padding
                // matters.
                month_set = (Integer.parseInt(month_set) < 10) ? "0"
                        + month_set : month_set;
                day_set = (Integer.parseInt(day_set) < 10) ? "0" + day_set
                        : day_set;
                String date_set = month_set + "/" + day_set + "/" + year_set;

                onDateTimeSet(context, tv_schedule_date, date_set,
                        hours_set[0], minutes_set[0], am_pm_set[0],
                        selected_day[0], arrayholidays);
                isShowing[0] = false;
                dialog.dismiss();
            }
        });

        dialog.show();
        isShowing[0] = true;

    }

    /**
     * Applies the same rules as checkDateTime but to separate parts: an exact string match against
     * the holidays, the weekday from selected_day, then the hour band. On any failure an alert is
     * shown and tv_schedule_date keeps its old text.
     */
    public void onDateTimeSet(Context context, TextView tv_schedule_date,
                              String date_set, int hours_set, int minutes_set, String am_pm_set,
                              int selected_day, ArrayList<String> arrayholidays) {

        try {
            boolean Is_selectedholiday = false;
            if (arrayholidays.size() > 0) {
                for (int i = 0; i < arrayholidays.size(); i++) {

                    if (date_set.equals(arrayholidays.get(i))) {
                        Is_selectedholiday = true;
                        break;
                    }
                }
            }

            if (Is_selectedholiday) {
                Constant.showAlert(
                        context,
                        DBNew.getLabelText(
                                getString(R.string.Common_Message),
                                languageCode),
                        DBNew.getLabelText(
                                getString(R.string.Service_Move_In_ScheduleDate_Holiday),
                                languageCode), 1, Constant.OK,
                        DBNew.getLabelText(
                                getString(R.string.Common_Cancel),
                                languageCode));
            } else if (selected_day == mSAT || selected_day == mSUN) {
                Constant.showAlert(
                        context,
                        DBNew.getLabelText(
                                getString(R.string.Common_Message),
                                languageCode), Constant.MSG_DATE_SAT_SUN, 1,
                        Constant.OK, DBNew.getLabelText(
                                getString(R.string.Common_Cancel),
                                languageCode));
            } else {
                try {
                    // Hours before 9 or after 17 fail, and 17 passes only with 0 minutes. So 16:45
                    // is shown as 04:45 PM and 17:00 as 05:00 PM, while 17:10 and 8:59 are
                    // rejected.
                    if (hours_set < 9 || hours_set > 17) {

                        Constant.showAlert(
                                context,
                                DBNew.getLabelText(
                                        getString(R.string.Common_Message),
                                        languageCode),
                                DBNew.getLabelText(
                                        getString(R.string.Error_TimeBand),
                                        languageCode), 1, Constant.OK,
                                DBNew.getLabelText(
                                        getString(R.string.Common_Cancel),
                                        languageCode));
                    } else if (hours_set == 17 && minutes_set > 0) {
                        Constant.showAlert(
                                context,
                                DBNew.getLabelText(
                                        getString(R.string.Common_Message),
                                        languageCode),
                                DBNew.getLabelText(
                                        getString(R.string.Error_TimeBand),
                                        languageCode), 1, Constant.OK,
                                DBNew.getLabelText(
                                        getString(R.string.Common_Cancel),
                                        languageCode));
                    } else {
                        // Converts the 24-hour value for display; within the accepted band, 13 to
                        // 17 become 1 to 5.
                        hours_set = (hours_set > 12) ? (hours_set - 12)
                                : hours_set;
                        hours_set = (hours_set == 0 && am_pm_set
                                .equalsIgnoreCase("am")) ? 12 : hours_set;

                        String hour = "", min = "";
                        if (hours_set < 10) {
                            hour = "0" + hours_set;
                        } else {
                            hour = hours_set + "";
                        }
                        if (minutes_set < 10) {
                            min = "0" + minutes_set;
                        } else {
                            min = minutes_set + "";
                        }
                        // Written in dateformat shape so that scheduleDateDialog can parse it back
                        // the next time it opens for this field.
                        tv_schedule_date.setText(date_set + " " + hour + ":"
                                + min + " " + am_pm_set);
                        Log.v("tv_schedule_date", "= " + date_set + " " + hour
                                + ":" + min + " " + am_pm_set);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * This function will be used for showing options of picture from gallery or
     * video from Gallery.
     */
    public void showGalleryOptions(final Context context,
                                   ImageView iv_attachment_file, TextView tv_attachments_text) {
        // The views are kept in fields so onActivityResult can fill them when
        // CameraOperationActivity returns.
        this.iv_attachment_file = iv_attachment_file;
        this.tv_attachments_text = tv_attachments_text;

        // The attach flag is cleared before picking and set again only when a result arrives.
        globalvariables.IS_FILE_ATTACH = false;

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);

        alt_bld.setTitle(DBNew.getLabelText(
                getString(R.string.Common_Gallery), languageCode));
        alt_bld.setMessage(
                DBNew.getLabelText(
                        getString(R.string.Common_what_To_Choose),
                        languageCode))
                .setCancelable(true)
                .setNeutralButton(
                        DBNew.getLabelText(
                                getString(R.string.Common_Image),
                                languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                Bundle bundle = new Bundle();
                                // Request code 33 marks a gallery image and 44 a gallery video.
                                // onActivityResult routes on these numbers, so the two must stay
                                // in step.
                                bundle.putString("action", "gallery_photo");
                                bundle.putString("storage",
                                        Constant.selectedStorage);
                                bundle.putString("imagename", "");
                                Intent i = new Intent();
                                i.setClass(context,
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 33);
                            }
                        })
                .setPositiveButton(
                        DBNew.getLabelText(
                                getString(R.string.Common_Video),
                                languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                Bundle bundle = new Bundle();
                                // The video option sends the "gallery_video" action, with
                                // "videoname" as its name key instead of "imagename".
                                bundle.putString("action", "gallery_video");
                                bundle.putString("storage",
                                        Constant.selectedStorage);
                                bundle.putString("videoname", "");
                                Intent i = new Intent();
                                i.setClass(context,
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 44);
                            }
                        });
        AlertDialog alert = alt_bld.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * This function will be used for showing options in and capturing video or
     * picture from camera.
     */
    public void showCameraOptions(final Context context,
                                  ImageView iv_attachment_file, TextView tv_attachments_text) {
        // Same view capture as the gallery options, so a camera result fills whichever views were
        // passed in last.
        this.iv_attachment_file = iv_attachment_file;
        this.tv_attachments_text = tv_attachments_text;

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);

        alt_bld.setTitle(DBNew.getLabelText(
                getString(R.string.Common_Capture), languageCode));
        alt_bld.setMessage(
                DBNew.getLabelText(
                        getString(R.string.Common_what_To_Capture),
                        languageCode))
                .setCancelable(true)
                .setPositiveButton(
                        DBNew.getLabelText(
                                getString(R.string.Common_Video),
                                languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                Bundle bundle = new Bundle();
                                // Request code 22 is the camera video and 11 the camera photo; the
                                // switch in onActivityResult handles both.
                                bundle.putString("action", "video");
                                bundle.putString("storage",
                                        Constant.selectedStorage);
                                bundle.putString("videoname", "");
                                Intent i = new Intent();
                                i.setClass(context,
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 22);
                            }
                        })
                .setNeutralButton(
                        DBNew.getLabelText(
                                getString(R.string.Common_Image),
                                languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                Bundle bundle = new Bundle();
                                bundle.putString("action", "camera");
                                bundle.putString("storage",
                                        Constant.selectedStorage);
                                bundle.putString("imagename", "");
                                Intent i = new Intent();
                                i.setClass(context,
                                        CameraOperationActivity.class);
                                i.putExtras(bundle);
                                startActivityForResult(i, 11);
                            }
                        });
        AlertDialog alert = alt_bld.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Shows a plain date picker that writes the choice as M/d/yyyy without padding. For
     * DATE_PICKER_DOB the latest day is 18 years back, and the earliest is 95 years before that,
     * so 113 years back from today; other types have no limits.
     */
    public void dateDialogue(final Context context, final TextView textview,
                             int type) {
        Calendar c = Calendar.getInstance();
        if (type == Constant.DATE_PICKER_DOB) {
            // For a date of birth, the picker opens 18 years back, and that day is also the latest
            // selectable date.
            c.add(Calendar.YEAR, -18);
        }
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        textview.setText((monthOfYear + 1) + "/" + dayOfMonth
                                + "/" + year);
                    }
                }, mYear, mMonth, mDay);
        DatePicker dp = dpd.getDatePicker();
        if (type == Constant.DATE_PICKER_DOB) {
            // The maximum must be set before c moves back another 95 years, because the same
            // calendar then supplies the minimum.
            dp.setMaxDate(c.getTimeInMillis());
            c.add(Calendar.YEAR, -95);
            dp.setMinDate(c.getTimeInMillis());
            dp.setCalendarViewShown(false);
        }
        // The dialog itself is passed as the listener for both buttons; only their labels are
        // localized here.
        dpd.setButton(DialogInterface.BUTTON_POSITIVE,
                DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                dpd);
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE,
                DBNew.getLabelText(getString(R.string.Common_Cancel),
                        languageCode), dpd);

        dpd.show();
    }

    @SuppressWarnings("deprecation")
    public void dateDialogueMinimum(final Context context,
                                    final TextView textview, final String compare_date) {

        final Calendar c = Calendar.getInstance();

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        try {
                            String day_set = String.valueOf(view
                                    .getDayOfMonth());
                            String month_set = (view.getMonth() + 1) + "";
                            String year_set = String.valueOf(view.getYear());

                            // c is the calendar captured from the outer method, reused here to
                            // find the weekday of the chosen day.
                            c.set(Integer.parseInt(year_set),
                                    Integer.parseInt(month_set) - 1,
                                    Integer.parseInt(day_set));
                            int dayweek = c.get(Calendar.DAY_OF_WEEK);
                            // Padding gives date_set the MM/dd/yyyy shape, because holidays are
                            // matched by exact string equality.
                            month_set = (Integer.parseInt(month_set) < 10) ? "0"
                                    + month_set
                                    : month_set;
                            day_set = (Integer.parseInt(day_set) < 10) ? "0"
                                    + day_set
                                    : day_set;
                            String date_set = month_set + "/" + day_set + "/"
                                    + year_set;

                            boolean Is_selectedholiday = false;
                            // Holidays come from ServiceRequestparser.fetchHolidayList, and a null
                            // list counts as no holidays.
                            ArrayList<String> arrayholidaydate = ServiceRequestparser
                                    .fetchHolidayList();

                            if (arrayholidaydate != null) {
                                if (arrayholidaydate.size() > 0) {
                                    for (int i = 0; i < arrayholidaydate.size(); i++) {

                                        if (date_set.equals(arrayholidaydate.get(i))) {
                                            Is_selectedholiday = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (Is_selectedholiday) {
                                Constant.showAlert(
                                        Service_Screen.this,
                                        DBNew.getLabelText(
                                                getString(R.string.Common_Message),
                                                languageCode),
                                        DBNew.getLabelText(
                                                getString(R.string.Service_Move_In_ScheduleDate_Holiday),
                                                languageCode), 1, Constant.OK,
                                        DBNew.getLabelText(
                                                getString(R.string.Common_Cancel),
                                                languageCode));
                            } else if (dayweek == mSAT || dayweek == mSUN) {
                                Constant.showAlert(
                                        Service_Screen.this,
                                        DBNew.getLabelText(
                                                getString(R.string.Common_Message),
                                                languageCode),
                                        Constant.MSG_DATE_SAT_SUN, 1, Constant.OK,
                                        DBNew.getLabelText(
                                                getString(R.string.Common_Cancel),
                                                languageCode));
                            } else {
                                // Display Selected date in textbox
                                if (compare_date.equalsIgnoreCase("")) {
                                    textview.setText((monthOfYear + 1) + "/"
                                            + dayOfMonth + "/" + year);
                                } else {
                                    SimpleDateFormat df = new SimpleDateFormat(
                                            "MM/dd/yyyy");
                                    String moveOutDate = (monthOfYear + 1) + "/"
                                            + dayOfMonth + "/" + year;
                                    // Both sides are parsed as MM/dd/yyyy, which also accepts the
                                    // unpadded text built above. A date is rejected only when
                                    // compare_date falls before it, so the same day passes: with
                                    // compare_date on the 10th, the 10th passes and the 11th
                                    // fails.
                                    Date dtMoveOut = df.parse(moveOutDate);
                                    Date dtMoveIn = df.parse(compare_date);

                                    if (dtMoveIn.before(dtMoveOut)) {
                                        Constant.showAlert(
                                                Service_Screen.this,
                                                DBNew.getLabelText(
                                                        getString(R.string.Common_Message),
                                                        languageCode),
                                                DBNew.getLabelText(
                                                        "ML_Service_DateErr_Msg",
                                                        languageCode), 1, Constant.OK,
                                                DBNew.getLabelText(
                                                        getString(R.string.Common_Cancel),
                                                        languageCode));
                                    } else {
                                        textview.setText(moveOutDate);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
        DatePicker dp = dpd.getDatePicker();
        // The minimum is now plus one day (86,400,000 ms) minus 100 ms, so today cannot be picked
        // and tomorrow can.
        dp.setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24 - 100);
        dpd.setButton(DialogInterface.BUTTON_POSITIVE,
                DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                dpd);
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE,
                DBNew.getLabelText(getString(R.string.Common_Cancel),
                        languageCode), dpd);

        dpd.show();
    }

    public void uploadImageOrVideoOnServer(Context context) {
        // Starts an upload of filePathToPost; its outcome ends up in uploadedFileName and the
        // attachment label.
        UploadBinaryDataOnServerTask uploadTask = new UploadBinaryDataOnServerTask();
        uploadTask.execute();
    }

    /**
     * Posts the current attachment file in the background. The server's reply, when usable,
     * becomes the uploaded file name shown to the user.
     */
    public class UploadBinaryDataOnServerTask extends
            AsyncTask<Void, Void, String> {

        ProgressDialog progressdialog;
        public Context applicationContext;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {

            Log.e("Thread1", "called");

            String result = "";
            // The target is Constant.upload_URLlocal with the fixed query Path=Notification.
            String postReceiverUrl = Constant.upload_URLlocal
                    + "?Path=Notification";
            try {
                result = WebServicesPost.executeMultipartImagePost(
                        postReceiverUrl, filePathToPost);

                // Only a reply that is neither empty nor the text "null" is taken as the server's
                // file name.
                if (!result.equalsIgnoreCase("") && result != null
                        && !result.equalsIgnoreCase("null")) {
                    uploadedFileName = result;
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (!result.equalsIgnoreCase("") && result != null
                        && !result.equalsIgnoreCase("null")) {

                    // On success the label shows the server's name in place of the local file
                    // name, and the attach flag is cleared.
                    tv_attachments_text.setText(uploadedFileName);
                    globalvariables.IS_FILE_ATTACH = false;
                } else {
                    // Any other reply, including an empty one after an exception, shows an error
                    // alert with a single OK button.
                    GlobalAccess.showAlert(
                            Service_Screen.this,
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message),
                                    languageCode),
                            DBNew.getLabelText(
                                    getString(R.string.SmartHome_Appliance_Detail_Error),
                                    languageCode), 1, DBNew.getLabelText(
                                    getString(R.string.Common_OK),
                                    languageCode), "");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each returned result by request code. With RESULT_OK, speech results drive voice
        // commands and codes 11, 22, 33 and 44 fill the attachment views. With any other result,
        // every code except speech and REQ_CODE_SCANER clears the uploaded name and hides the
        // preview.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQ_CODE_SPEECH_INPUT:
                    if (resultCode == RESULT_OK && null != data) {
                        Service_fragment fragReport = (Service_fragment) manager
                                .findFragmentByTag("Service_fragment");
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Only the top recognition candidate is used, lower-cased so the keyword
                        // checks ignore case.
                        String resultlowercase = result.get(0).toLowerCase();
                        // When the request list is visible, "camera", "attachment" and "submit"
                        // press its photo, attachment and submit controls. The checks run in that
                        // order, so "submit camera" presses the camera. "back" works on every
                        // screen, and anything else goes to commonspeech.
                        if (fragReport != null && fragReport.isVisible()) {

                            if (resultlowercase.contains("camera")) {
                                fragReport.iv_photoicon.performClick();
                            } else if (resultlowercase.contains("attachment")) {
                                fragReport.iv_attachment.performClick();
                            } else if (resultlowercase.contains("submit")) {
                                fragReport.bt_submit.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }

                        } else {
                            if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }

                        }

                    }
                    break;

                case 11:
                    // The extras carry the file path, name and coordinates that
                    // CameraOperationActivity put there; the same handler serves camera and
                    // gallery images.
                    Bundle bundlePicByCamera = data.getExtras();
                    showImageAttachement(Service_Screen.this, bundlePicByCamera);
                    break;

                case 22:
                    Bundle bundleVideoByCamera = data.getExtras();
                    showVideoByCameraAttachement(bundleVideoByCamera);
                    break;

                case 33:
                    Bundle bundlePicFromGallery = data.getExtras();
                    showImageAttachement(Service_Screen.this, bundlePicFromGallery);
                    break;

                case 44:
                    Bundle bundleVideoFromGallery = data.getExtras();
                    showVideoByGalleryAttachement(Service_Screen.this,
                            bundleVideoFromGallery);
                    break;

                default:
                    break;
            }
        } else {

            if (requestCode == REQ_CODE_SPEECH_INPUT
                    || requestCode == REQ_CODE_SCANER) {

            } else {
                uploadedFileName = "";
                // Only the hint is set, so any text already in the label stays.
                tv_attachments_text.setHint(DBNew.getLabelText(
                        getString(R.string.Common_No_Attachment_Selected),
                        languageCode));
                iv_attachment_file.setVisibility(View.GONE);
            }

        }
    }

    public void showAttachmentInDialog() {

        // Previews filePathToPost full screen, which is always the file most recently picked or
        // captured.
        Utils.showVideoOrImageWithFullScreenDialog(Service_Screen.this,
                R.layout.connectme_attachment_previewlayout, filePathToPost);
    }

    /**
     * Asks before removing the attachment. The dialog cannot be cancelled, so the user must choose
     * Yes or No.
     */
    public void showRemoveAttachementDialog(final Context context,
                                            final ImageView iv_attachment_file, final TextView tv_attachments_text) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set dialog message
        alertDialogBuilder
                .setMessage(
                        DBNew.getLabelText(
                                getString(R.string.ConnectMe_RemoveAttachment),
                                languageCode))
                .setCancelable(false)
                .setPositiveButton(
                        DBNew.getLabelText(getString(R.string.Common_Yes),
                                languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Yes clears all attachment state shared with the upload task. The
                                // coordinates become empty strings rather than their starting
                                // "0.0".
                                globalvariables.IS_FILE_ATTACH = false;
                                Service_Screen.this.filePathToPost = "";
                                uploadedFileName = "";
                                setImageLatitude("");
                                setImageLongitude("");
                                iv_attachment_file.setVisibility(View.GONE);

                                tv_attachments_text.setText("");
                            }
                        })
                .setNegativeButton(
                        DBNew.getLabelText(getString(R.string.Common_No),
                                languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * The bundle keys, including the spelling "lattitude", must match what CameraOperationActivity
     * writes. Any exception is swallowed, leaving in place whatever steps had already run.
     */
    private void showImageAttachement(Context context, Bundle bundle) {

        try {
            globalvariables.IS_FILE_ATTACH = true;

            filePathToPost = bundle.getString("filePath");
            mStrFileName = bundle.getString("filename");
            setImageLatitude(bundle.getString("lattitude"));
            setImageLongitude(bundle.getString("longitude"));

            tv_attachments_text.setVisibility(View.VISIBLE);
            tv_attachments_text.setText(mStrFileName);
            iv_attachment_file.setVisibility(View.VISIBLE);

            // Picasso loads the file asynchronously into the preview view.
            Picasso.with(context).load(Uri.fromFile(new File(filePathToPost)))
                    .into(iv_attachment_file);
        } catch (Exception e) {
        }

    }

    private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
        try {
            globalvariables.IS_FILE_ATTACH = true;

            filePathToPost = bundleVideoByCamera.getString("filePath");
            mStrFileName = bundleVideoByCamera.getString("filename");
            setImageLatitude(bundleVideoByCamera.getString("lattitude"));
            setImageLongitude(bundleVideoByCamera.getString("longitude"));

            strVideoThumb = bundleVideoByCamera.getString("video_thumb_path");
            // The camera-video thumbnail arrives as a Bitmap in the extras and is shown directly.
            Bitmap bm = bundleVideoByCamera.getParcelable("video_thumb_bm");

            tv_attachments_text.setVisibility(View.VISIBLE);
            tv_attachments_text.setText(mStrFileName);
            iv_attachment_file.setVisibility(View.VISIBLE);

            iv_attachment_file.setImageBitmap(bm);
        } catch (Exception e) {
        }

    }

    private void showVideoByGalleryAttachement(
            Context context,
            Bundle bundleVideoFromGallery) {
        try {
            globalvariables.IS_FILE_ATTACH = true;

            filePathToPost = bundleVideoFromGallery.getString("filePath");
            mStrFileName = bundleVideoFromGallery.getString("filename");
            strGalleryVideoThumb = bundleVideoFromGallery
                    .getString("video_thumb_path");
            setImageLatitude(bundleVideoFromGallery.getString("lattitude"));
            setImageLongitude(bundleVideoFromGallery.getString("longitude"));

            tv_attachments_text.setVisibility(View.VISIBLE);
            tv_attachments_text.setText(mStrFileName);
            iv_attachment_file.setVisibility(View.VISIBLE);

            // Gallery videos are previewed from the thumbnail file path instead, loaded through
            // Picasso.
            Picasso.with(context)
                    .load(Uri.fromFile(new File(strGalleryVideoThumb)))
                    .into(iv_attachment_file);
        } catch (Exception e) {
        }

    }

    public void showAlertMessage(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is wrapped in an HTML font tag to force black text.
        builder.setTitle(Html
                .fromHtml("<font color='#000000'>"
                        + DBNew.getLabelText(
                        getString(R.string.Common_Message),
                        languageCode) + "</font>"));
        // Concatenating with "" turns a null msg into the text "null" rather than failing.
        builder.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton(
                        DBNew.getLabelText(getString(R.string.Common_OK),
                                languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void singleChoiceDialogBox(Context context,
                                      @Nullable String title, ArrayList<String> arrayString,
                                      final TextView textview) {

        // An empty list shows nothing. The list is copied into an array for the builder, -1 means
        // no item starts checked, and tapping an item writes it to textview and closes the dialog
        // at once.
        if (arrayString.size() > 0) {
            final String[] stringArray = new String[arrayString.size()];

            for (int i = 0; i < arrayString.size(); i++) {
                stringArray[i] = arrayString.get(i);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setSingleChoiceItems(stringArray, -1,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {

                            textview.setText("");
                            textview.setText(stringArray[item]);

                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    // Email Validation pattern
    public boolean validateEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * Fetches the List of States from webservice
     */
    public class GetStateListAsyncTask extends
            AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(
                    Service_Screen.this,
                    null,
                    DBNew.getLabelText(
                            getString(R.string.Common_Please_Wait),
                            languageCode));

        }

        @Override
        protected String doInBackground(Void... params) {

            // A new list replaces the static stringArrayState instead of clearing the old one. An
            // adapter built on the old list keeps the old contents.
            ArrayList<State_PropertyAddress_dataset> stateList = WebServicesPost
                    .GetStatePropertyAddress();
            stringArrayState = new ArrayList<String>();

            for (int i = 0; i < stateList.size(); i++) {
                stringArrayState.add(stateList.get(i).getStateName());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String stateResult) {
            super.onPostExecute(stateResult);

            try {
                progressdialog.cancel();
                // The adapter is rebuilt on the new list with the application context, so it does
                // not hold on to this activity.
                stateAdapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, stringArrayState);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Fetches the List of Zip Codes from webservice
     */
    public class GetZipCodeAsyncTask extends
            AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        ArrayList<ZipCode_dataset> zipCodeList;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(
                    Service_Screen.this,
                    null,
                    DBNew.getLabelText(
                            getString(R.string.Common_Please_Wait),
                            languageCode));

        }

        @Override
        protected String doInBackground(Void... params) {

            // An empty string is passed to GetZipCode, so the request carries no filter value.
            zipCodeList = WebServicesPost.GetZipCode("");
            return null;
        }

        @Override
        protected void onPostExecute(String zipResult) {
            super.onPostExecute(zipResult);

            try {
                progressdialog.cancel();

                // The array and adapter are rebuilt only when at least one code came back;
                // otherwise both keep their earlier values.
                if (zipCodeList.size() > 0) {
                    zipCode = new String[zipCodeList.size()];
                    for (int i = 0; i < zipCodeList.size(); i++) {
                        zipCode[i] = zipCodeList.get(i).getZipCode_value();
                    }
                    zipAdapter = new ArrayAdapter<String>(Service_Screen.this,
                            android.R.layout.simple_list_item_1, zipCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the List of Home Types from webservice
     */
    public class GetHomeTypeAsyncTask extends
            AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            // The extra true argument makes the progress dialog indeterminate.
            progressdialog = ProgressDialog.show(
                    Service_Screen.this,
                    null,
                    DBNew.getLabelText(
                            getString(R.string.Common_Please_Wait),
                            languageCode), true);

        }

        @Override
        protected String doInBackground(Void... params) {

            // The language code is the only request parameter.
            Hashtable<String, String> variableHashMap = new Hashtable<String, String>();
            variableHashMap.put("languagecode", languageCode);

            // Stored through the setter so that getArrayListHomeType returns the new list; nothing
            // is passed on to onPostExecute.
            setArrayListHomeType(WebServicesPost
                    .getHomeTypeServiceMoveIn(variableHashMap));

            return null;
        }

        @Override
        protected void onPostExecute(String stateResult) {
            super.onPostExecute(stateResult);

            try {
                progressdialog.cancel();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    public class GetRelationshipTask extends
            AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(
                    Service_Screen.this,
                    null,
                    DBNew.getLabelText(
                            getString(R.string.Common_Please_Wait),
                            languageCode), true);

        }

        @Override
        protected String doInBackground(Void... params) {
            Hashtable<String, String> variableHashMap = new Hashtable<String, String>();

            variableHashMap.put("languagecode", languageCode);
            // Stored through the setter so that getArrayRelationship returns the new list; as with
            // home types, onPostExecute only closes the dialog.
            setArrayRelationship(WebServicesPost
                    .getRelationshipServiceMoveIn(variableHashMap));

            return null;
        }

        @Override
        protected void onPostExecute(String stateResult) {
            super.onPostExecute(stateResult);

            try {
                progressdialog.cancel();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Writes to the header TextView. Because it takes a String, calls with a CharSequence or a
     * resource id still go to the framework's own setTitle.
     */
    public void setTitle(String title) {
        tv_modulename.setText(title);

    }

    public String getImageLatitude() {
        return imageLatitude;
    }

    public void setImageLatitude(String imageLatitude) {
        this.imageLatitude = imageLatitude;
    }

    public String getImageLongitude() {
        return imageLongitude;
    }

    public void setImageLongitude(String imageLongitude) {
        this.imageLongitude = imageLongitude;
    }

    public ArrayList<RelationHomeTypeDataSet> getArrayRelationship() {
        return arrayRelationship;
    }

    public void setArrayRelationship(
            ArrayList<RelationHomeTypeDataSet> arrayRelationship) {
        this.arrayRelationship = arrayRelationship;
    }

    public ArrayList<RelationHomeTypeDataSet> getArrayListHomeType() {
        return arrayListHomeType;
    }

    public void setArrayListHomeType(
            ArrayList<RelationHomeTypeDataSet> arrayListHomeType) {
        this.arrayListHomeType = arrayListHomeType;
    }

    /**
     * Counts entries that are empty or still equal the localized mandatory placeholder, ignoring
     * case. For ["", "abc", placeholder] the result is 2; an empty list gives 0.
     */
    public int getEmptyFieldCount(ArrayList<String> mandatorcheckfield) {
        int count = 0;
        String labeltext = DBNew.getLabelText(
                getString(R.string.Common_Mandatory), languageCode);
        for (int i = 0; i < mandatorcheckfield.size(); i++) {
            if (mandatorcheckfield.get(i).isEmpty()
                    || mandatorcheckfield.get(i).equalsIgnoreCase(labeltext)) {
                count = count + 1;
            }
        }
        return count;
    }

    public void editTextEditable(EditText editText, boolean enabledfield) {

        // Enabling makes the field focusable by touch. Disabling removes focus and clicks, so the
        // field can no longer be edited.
        if (enabledfield) {

            editText.setFocusableInTouchMode(true);
        } else {
            editText.setFocusable(false);
            editText.setClickable(false);
        }

    }
}
