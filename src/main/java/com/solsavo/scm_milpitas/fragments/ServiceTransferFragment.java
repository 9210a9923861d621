/*
 * Collects a two-page service transfer request inside a ViewFlipper and posts it to the server.
 * Page one takes the account number, contact details, service address and move-in date. Page two
 * takes the move-out date, mailing address, a comment and an optional attachment. One bottom
 * button validates the visible page: on page one it moves to page two, and on page two it starts
 * SendServiceDataTask. The validators copy every field into string members, and the background
 * task sends those members, so page-one values are captured only when the user leaves page one.
 * After a successful post, the dialog's OK button replaces this fragment with a screen chosen by
 * isFromPreLogin.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ServiceRequestparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Must be hosted by Service_Screen, because getActivity() is cast to it throughout. It also serves
 * as that activity's back-press listener and as the callback for camera permission results.
 */
public class ServiceTransferFragment extends Fragment implements Service_Screen.OnBackPressedListener, RuntimeSecurityComplete {
    /**
     * Static, so its contents outlive this fragment instance. onCreateView empties it and refills
     * it with the parser's jobs list each time it runs, so the first record is the latest one.
     */
    public static ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();

    /**
     * Inputs from both pages; each is bound in initViewPageOne or initViewPageTwo before
     * onCreateView fills it or a validator reads it.
     */
    private EditText et_street_name, et_street_number, et_mod, et_city, et_apt, et_utility_account_number,
            et_name, et_contact, et_alternate_contact, et_email, et_mailing_street_name, et_mailing_street_number, et_mailing_mod,
            et_mailing_apt, et_mailing_city, et_comment;
    private AutoCompleteTextView et_zip_code, et_mailing_zip_code;
    /**
     * Labels whose text comes from pickers or code rather than typing; the validators read their
     * text the same way they read the EditTexts.
     */
    private TextView tv_when_moveout_detail, tv_attachmentstext, tv_when_are_movein_detail, tv_mailing_state, tv_state,
            tv_reason_detail, tv_date_detail, tv_disclaimer;
    private RelativeLayout rel_reason, rel_when_are_movein, rel_date, rv_when, rl_state, rl_mailing_state;
    private ImageView iv_attachmentfile;
    private Button bt_submit, btn_photo_icon, btn_attachment;
    /**
     * dbTextMandatory is the localized mandatory label, which is also the hint on the state
     * labels; the validators treat a zip or date equal to it as unset.
     */
    private String languageCode, default_account_number, dbTextMandatory;
    private SharedprefStorage sharedprefStorage;

    private GlobalAccess globalvariables;
    private ViewFlipper view_flipper;
    private ServiceRequestdataset serviceRequestdataset;
    private CheckBox cb_same_moving_addr;
    /**
     * Source of every localized label and error message, looked up by a string resource and
     * languageCode.
     */
    private DBHelper DBNew = null;
    private Context mContext;

    /**
     * Holiday date strings appended from the parser in onCreateView.
     */
    private ArrayList<String> array_holidays_list = new ArrayList<>();
    /**
     * Result of the last validation. Each validator resets these, and the first failing check sets
     * them; the submit handler then focuses focusView and shows errorMessage. focusView stays null
     * for the generic all-blank message.
     */
    private String errorMessage = null;
    private View focusView = null;
    private boolean cancel = false;

    /**
     * Filled from the fragment arguments; REASON_TITLE becomes the screen title and the reason
     * label.
     */
    private String REASON_TITLE = "", REASON_ID = "";
    /**
     * When true, the account number is editable and starts empty, no default move dates are set,
     * preLoginStatus "1" is posted, and success leads to the move-in screen instead of the service
     * list.
     */
    private boolean isFromPreLogin = false;
    /**
     * Starts as the stored preference, then validatePageOneFields overwrites it with the trimmed
     * field text, so the posted value is whatever the field showed.
     */
    private String utilityAccountNumber = "";

    /**
     * Snapshot of the form. Page-one members are set by validatePageOneFields and page-two members
     * by validatePageTwoFields; doInBackground sends these strings and does not read the views.
     */
    private String scheduleDate = "";
    private String reason = "";
    private String person_name = "", primary_phone = "", secondary_phone = "";
    private String street_number = "", street_name = "", mod = "", apt = "", city = "", state = "", zipcode = "";
    private String when_move_in = "", when_move_out = "";
    private String mailing_street_number = "", mailing_street_name = "", mailing_mod = "", mailing_apt = "",
            mailing_city = "", mailing_state = "", mailing_zipcode = "", comments = "", login_token = "", session_code = "";

    /**
     * email is captured with the page-one values; attachmentName holds the attachment label text
     * at page-two validation.
     */
    private String email = "", attachmentName = "";

    /**
     * Reads shared preferences once per fragment instance; these values survive view recreation
     * because they are not reloaded in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // languageCode is the key for every DBNew lookup in this fragment.
        languageCode = sharedprefStorage
                .loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

        utilityAccountNumber = sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);

        // Both tokens are passed to the web service call unchanged.
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");

    }

    /**
     * Runs in a fixed order: bind both pages, read arguments, set default dates, fill values from
     * the parser, then attach click handlers. Going to the reason detail fragment and coming back
     * runs this again, which re-reads the arguments and refills the form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_request,
                container, false);
        mContext = getActivity();
        // Passes the freshly inflated tree to the application object before any view is bound or
        // given text.
        globalvariables.findAlltexts((ViewGroup) view);
        // Loaded before the pages are bound, because the validators compare zip and date text
        // against it.
        dbTextMandatory =  DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);
        // Both pages are bound up front because later steps here touch views on either page, such
        // as the move-out date label on page two.
        initViewPageOne(view);
        initViewPageTwo(view);
        ((Service_Screen) getActivity()).setOnBackPressedListener(ServiceTransferFragment.this);
        Bundle extras = getArguments();
        // Without arguments, REASON_TITLE stays empty and isFromPreLogin stays false, so the
        // logged-in behaviour applies.
        if (extras != null) {
            REASON_TITLE = extras
                    .getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE);
            REASON_ID = extras
                    .getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID);

            isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");

            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }

        // Pre-login users type their own account number; logged-in users see the stored number
        // read-only.
        if(isFromPreLogin){
            et_utility_account_number.setEnabled(true);
        }else {
            et_utility_account_number.setEnabled(false);
        }

        // Default move date is the next weekday after today whose formatted string is not in the
        // parser's holiday list.
        if(!isFromPreLogin){
            try{

                // Default move date: next weekday that is not a holiday
                Calendar now = Calendar.getInstance();
                // Starts at tomorrow. For example, run on a Friday, tomorrow is Saturday, and the
                // weekend loop advances through Sunday to Monday.
                now.add(Calendar.DAY_OF_MONTH, 1);
                while(now.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY || now.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
                    now.add(Calendar.DAY_OF_MONTH,1);
                }
                // MM/dd/yyyy is compared by exact string equality against the holiday list, so a
                // holiday matches only if the parser stores it in this same format.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String date=simpleDateFormat.format(now.getTime());
                // Each holiday match moves one day later and formats again; with Monday listed as
                // a holiday, the result becomes Tuesday.
                while (checkHolidayDates(date)==false){
                    now.add(Calendar.DAY_OF_MONTH, 1);
                    simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    date=simpleDateFormat.format(now.getTime());
                }
                simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                date=simpleDateFormat.format(now.getTime());
                // Both move dates start on the same day; the user can change either one through
                // its picker.
                tv_when_are_movein_detail.setText(date);
                tv_when_moveout_detail.setText(date);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Emptied first so that entries from an earlier view creation do not stay in front of the
        // parser's current list.
        arrayservice.clear();
        if (ServiceRequestparser.fetchJobsList() != null) {
            arrayservice.addAll(ServiceRequestparser.fetchJobsList());

            // setValueToViews runs only when the parser has a jobs list, so without one the reason
            // label, disclaimer and account number are also left unfilled.
            setValueToViews();
        }

        if (ServiceRequestparser.fetchHolidayList() != null) {
            array_holidays_list.addAll(ServiceRequestparser.fetchHolidayList());

        }

        // Looked up after the page initializers; the submit handler and doBackPressFragment both
        // use it.
        view_flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);


        // Hands tv_state to the activity's single-choice dialog together with the activity's
        // shared state list.
        rl_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(
                        getActivity(), null, Service_Screen.stringArrayState,
                        tv_state);

            }

        });

        // Same picker for the mailing state; cb_same_moving_addr disables this row while it is
        // checked.
        rl_mailing_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(
                        getActivity(), null, Service_Screen.stringArrayState,
                        tv_mailing_state);
            }
        });

        // The one button acts as Next on page one and as Submit on page two; doBackPressFragment
        // restores the Next label.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The displayed child decides the action: 0 is page one, and any other index is
                // treated as page two.
                int position = view_flipper.getDisplayedChild();

                if (position == 0) {
                    // cheking validdations
                    if (validatePageOneFields() == true) {
                        // Null after the generic all-blank message, so only the alert is shown.
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                        Constant.showAlert(getActivity(), DBNew
                                        .getLabelText(
                                                getString(R.string.Common_Message),
                                                languageCode),
                                errorMessage,
                                1, "OK", "");
                    } else {
                        // The label changes before the flip, so page two always shows Submit.
                        bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
                        view_flipper.showNext();
                    }
                } else {
                    // cheking validdations
                    if (validatePageTwoFields() == true) {
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                        Constant.showAlert(getActivity(), DBNew
                                        .getLabelText(
                                                getString(R.string.Common_Message),
                                                languageCode),
                                errorMessage,
                                1, "OK", "");
                    } else {

                        // Without a connection, only the network alert is shown and nothing is
                        // sent.
                        if (globalvariables.haveNetworkConnection(
                                getActivity())) {

                            // The activity starts the upload here, and doInBackground later reads
                            // the activity's uploadedFileName and image coordinates for the
                            // request.
                            if (globalvariables.IS_FILE_ATTACH) {
                                ((Service_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                            }
                            // A new task per submit, since an AsyncTask instance can execute only
                            // once.
                            SendServiceDataTask task = new SendServiceDataTask();
                            task.applicationContext = getActivity();
                            task.execute(new String[0]);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }

                    }

                }

            }

        });

        return view;
    }

    /**
     * Returns false when the date string equals an entry in the parser's holiday list, and true
     * otherwise, including when the list is empty. It reads the parser directly, so a null list
     * throws here.
     */
    public boolean checkHolidayDates(String date) {
        ArrayList<String> array_holidaydates = ServiceRequestparser.fetchHolidayList();
        if (array_holidaydates.size() > 0) {
            for (int i = 0; i < array_holidaydates.size(); i++) {
                if (date.equals(array_holidaydates.get(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Posts the captured form values off the main thread, then shows the server's message and
     * navigates on success.
     */
    private class SendServiceDataTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressdialog;
        protected Context applicationContext;
        String result = "";

        @Override
        protected void onPreExecute() {

            // Each submit builds a fresh task, so progressdialog is still null here and the else
            // branch shows the dialog.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(getActivity(), null,
                            DBNew.getLabelText(
                                    getString(R.string.Common_Please_Wait),
                                    languageCode));
                }
            } else {
                progressdialog = ProgressDialog.show(getActivity(), null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),
                                languageCode));
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            Log.e("Thread2", "called");

            // The web service receives the pre-login flag as the string "1" or "0".
            String preLoginStatus;
            if (isFromPreLogin) {
                preLoginStatus = "1";
            } else {
                preLoginStatus = "0";
            }

            // Argument order must match sendservicerequestdata exactly; most parameters are
            // Strings, so a swapped pair would still compile and send the wrong values.
            result = WebServicesPost.sendservicerequestdata(
                    default_account_number, utilityAccountNumber,
                    reason, scheduleDate,
                    person_name, primary_phone, 0, 0, comments,
                    ((Service_Screen) getActivity()).uploadedFileName,
                    ((Service_Screen) getActivity()).getImageLatitude(),
                    ((Service_Screen) getActivity()).getImageLongitude(),
                    secondary_phone, login_token,
                    session_code, street_number,
                    street_name, city, state,
                    zipcode, apt,
                    when_move_in, mailing_street_number,
                    mailing_street_name, mailing_city,
                    mailing_state, mailing_zipcode,
                    mailing_apt, email,
                    when_move_out, mod,
                    mailing_mod, preLoginStatus);
            // The raw response string goes to onPostExecute on the main thread.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Cancelled first so the spinner closes even when parsing below throws.
                progressdialog.cancel();
                // Expects a JSON array whose first object carries Status and Message. A null or
                // non-array result, or a non-object first element, throws into the empty catch,
                // and the user sees nothing more.
                JSONArray jarray = new JSONArray(result);
                String Success = jarray.optJSONObject(0).optString("Status");
                String msg = jarray.optJSONObject(0).optString("Message");
                // Only Status "1", ignoring case, counts as success. Any other value, including
                // the empty string optString returns for a missing key, shows the
                // service-unavailable alert instead of the server message.
                if (Success.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    // Change the title
                    builder.setTitle(Html.fromHtml("<font color='#000000'>"
                            + DBNew.getLabelText(
                            getString(R.string.Common_Message),
                            languageCode) + "</font>"));
                    // Not cancelable, so the only way out is the OK button, which performs the
                    // navigation.
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(
                                    DBNew.getLabelText(
                                            getString(R.string.Common_OK),
                                            languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                            dialog.dismiss();
                                            // Logged-in users go to the service list. The
                                            // transaction is not added to the back stack, so back
                                            // does not return to this form.
                                            if (!isFromPreLogin) {
                                                FragmentTransaction transaction = getActivity()
                                                        .getSupportFragmentManager()
                                                        .beginTransaction();
                                                Service_fragment service_fragment = new Service_fragment();
                                                transaction.replace(
                                                        R.id.li_fragmentlayout,
                                                        service_fragment,
                                                        "Service_fragment");
                                                transaction
                                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                transaction.commit();
                                            } else {
                                                FragmentTransaction transaction = getActivity()
                                                        .getSupportFragmentManager()
                                                        .beginTransaction();
                                                // Pre-login users go on to a move-in request. The
                                                // arguments use the same keys this fragment reads in
                                                // onCreateView, with a fixed ID string and the
                                                // localized move-in label as the title.
                                                ServiceMoveInFragment serviceMoveInFragment = new ServiceMoveInFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                                                bundle.putString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID
                                                        , "30");
                                                bundle.putString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE
                                                        , DBNew.getLabelText(
                                                                getString(R.string.Service_DropDown_MoveIn),
                                                                languageCode));

                                                serviceMoveInFragment.setArguments(bundle);
                                                transaction.replace(
                                                        R.id.li_fragmentlayout,
                                                        serviceMoveInFragment,
                                                        "ServiceMoveInFragment");
                                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                transaction.commit();
                                            }

                                        }
                                    });
                    // The dialog is built and shown on the main thread inside onPostExecute.
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Shows a generic localized message; the server's Message text is not shown on
                    // failure.
                    Constant.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Service_Unavailable),
                                    languageCode));

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Prefills page one from the first parser record and sets the reason label, account number and
     * disclaimer. It needs both pages bound and REASON_TITLE already read from the arguments.
     */
    private void setValueToViews() {


        if (!arrayservice.isEmpty()) {
            // Index 0 is the first record copied from the parser list in onCreateView.
            serviceRequestdataset = arrayservice.get(0);
            String firstName = serviceRequestdataset.getFirstName();
            String lastName = serviceRequestdataset.getLastName();
            String middleName = serviceRequestdataset.getMiddleName();
            String accountNumber = serviceRequestdataset.getAccountNumber();
            String businessPhone = serviceRequestdataset.getBusinessPhone();
            String homePhone = serviceRequestdataset.getHomePhone();
            String emailId = serviceRequestdataset.getEmailId();
            String currentDate = serviceRequestdataset.getRequestDate();
            String currentTime = serviceRequestdataset.getRequestTime();

            // Joined with single spaces whatever the parts hold; an empty middle name gives two
            // spaces, so "A", "" and "B" become "A  B".
            et_name.setText(firstName + " " + middleName + " " + lastName);
            // Phones pass through the application's formatter before display, and the hyphen
            // filters from initViewPageOne also watch these fields.
            et_contact.setText(globalvariables
                    .utilityFormatPhoneNumber(businessPhone));
            et_alternate_contact.setText(globalvariables
                    .utilityFormatPhoneNumber(homePhone));
            et_email.setText(emailId);
            String date = currentDate + " " + currentTime;
            // The date label shows the activity's current date, and validatePageOneFields sends it
            // as scheduleDate.
            tv_date_detail.setText(((Service_Screen) getActivity()).getCurrentDate());

        }

        // Pre-login clears the field so the user enters the number; otherwise the stored
        // preference is shown.
        if (isFromPreLogin) {
            et_utility_account_number.setText("");
        } else {
            et_utility_account_number.setText(utilityAccountNumber);
        }


        tv_reason_detail.setText(REASON_TITLE);
        // Red localized "Disclaimer:" prefix followed by the localized disclaimer text, rendered
        // as HTML.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
                + DBNew.getLabelText(
                getString(R.string.Common_ML_MAKE_PAYMENT_BILL_Label_Disclaimer),
                languageCode) + ":</font> " + DBNew.getLabelText(
                getString(R.string.Common_Service_Disclaimer), languageCode)));
    }

    /**
     * Binds page-one views, adds input helpers, and wires the reason and move-in date rows; state
     * row wiring happens later in onCreateView.
     */
    private void initViewPageOne(View view) {
        rel_date = (RelativeLayout) view.findViewById(R.id.rel_date);
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        rl_state = (RelativeLayout) view.findViewById(R.id.rl_state);
        et_utility_account_number = (EditText) view
                .findViewById(R.id.et_utility_account_number);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_contact = (EditText) view.findViewById(R.id.et_contact);
        et_alternate_contact = (EditText) view
                .findViewById(R.id.et_alternate_contact);
        tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
        tv_reason_detail = (TextView) view.findViewById(R.id.tv_reason_detail);
        tv_when_are_movein_detail = (TextView) view
                .findViewById(R.id.tv_when_are_movein_detail);
        et_street_number = (EditText) view.findViewById(R.id.et_street_number);
        et_street_name = (EditText) view.findViewById(R.id.et_street_name);
        et_mod = (EditText) view.findViewById(R.id.et_mod);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_when_moveout_detail = (TextView) view
                .findViewById(R.id.tv_when_moveout_detail);
        et_apt = (EditText) view.findViewById(R.id.et_apt);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_zip_code = (AutoCompleteTextView) view.findViewById(R.id.et_zip_code);
        rel_when_are_movein = (RelativeLayout) view
                .findViewById(R.id.rel_when_are_movein);
        et_email = (EditText) view.findViewById(R.id.et_email);

        // Each phone field gets its own hyphen-inserting watcher, so typed digits are reformatted
        // as the user types.
        et_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact, getActivity()));
        et_alternate_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact, getActivity()));

        // Suggestions appear after the first typed character, from the activity's shared zip
        // adapter.
        et_zip_code.setThreshold(1);
        et_zip_code.setAdapter(Service_Screen.zipAdapter);

        // The hint is the mandatory label, which the state check in validatePageOneFields also
        // rejects as a value.
        tv_state.setHint(DBNew.getLabelText(
                getString(R.string.Common_Mandatory), languageCode));

        // Opens the reason detail screen on the back stack, so back returns here and onCreateView
        // rebuilds this form.
        rel_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                Service_Reasondetail_Fragment reasonlist_Fragment = new Service_Reasondetail_Fragment();
                transaction.replace(R.id.li_fragmentlayout,
                        reasonlist_Fragment, "Service_Reasondetail_Fragment");
                transaction.addToBackStack("Service_Reasondetail_Fragment");
                transaction.commit();
            }
        });

        // The move-in picker gets an empty third argument, while the move-out picker passes the
        // move-in text in that slot.
        rel_when_are_movein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogueMinimum(mContext,
                        tv_when_are_movein_detail, "");
            }
        });
    }

    /**
     * Binds page-two views and wires the attachment, camera, move-out date and same-address
     * controls.
     */
    private void initViewPageTwo(View view) {

        rv_when = (RelativeLayout) view.findViewById(R.id.rv_when);
        tv_mailing_state = (TextView) view.findViewById(R.id.tv_mailing_state);
        cb_same_moving_addr = (CheckBox) view
                .findViewById(R.id.cb_same_moving_addr);
        rl_mailing_state = (RelativeLayout) view
                .findViewById(R.id.rl_mailing_state);
        et_mailing_street_number = (EditText) view
                .findViewById(R.id.et_mailing_street_number);
        et_mailing_street_name = (EditText) view
                .findViewById(R.id.et_mailing_street_name);
        et_mailing_mod = (EditText) view
                .findViewById(R.id.et_mailing_mod);
        et_mailing_apt = (EditText) view.findViewById(R.id.et_mailing_apt);
        et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);
        et_mailing_zip_code = (AutoCompleteTextView) view
                .findViewById(R.id.et_mailing_zip_code);
        iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
        tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        btn_photo_icon = (Button) view.findViewById(R.id.btn_photo_icon);
        btn_attachment = (Button) view.findViewById(R.id.btn_attachment);

        // Hint shown while no attachment is chosen; the label's text is later read as
        // attachmentName.
        tv_attachmentstext.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
        tv_mailing_state.setHint(DBNew.getLabelText(
                getString(R.string.Common_Mandatory), languageCode));
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        et_mailing_zip_code.setThreshold(1);
        et_mailing_zip_code.setAdapter(Service_Screen.zipAdapter);
        // Tap previews the current attachment through the activity.
        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });

        // Long press offers removal; returning true consumes the event so the tap preview does not
        // also run.
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Service_Screen) getActivity())
                        .showRemoveAttachementDialog(mContext,
                                iv_attachmentfile, tv_attachmentstext);
                return true;
            }
        });

        // Gallery picker; the activity receives the image view and label to update with the chosen
        // file.
        btn_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).showGalleryOptions(mContext,
                        iv_attachmentfile, tv_attachmentstext);
            }
        });
        // Camera entry point gated by the runtime permission check.
        btn_photo_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When permission is already granted, the camera options open at once. Otherwise
                // this fragment, passed as the callback, opens them from _allow.
                if (((Service_Screen) getActivity())
                        .checkRuntimePermissions(
                                getActivity(),
                                new String[]{"android.permission.CAMERA"},
                                ServiceTransferFragment.this,
                                "",
                                new PermissionBO(null,
                                        RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((Service_Screen) getActivity())
                            .showCameraOptions(mContext, iv_attachmentfile,
                                    tv_attachmentstext);
                }

            }
        });

        // Passes the current move-in text in the third argument, the slot the move-in picker
        // leaves empty.
        rv_when.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogueMinimum(mContext, tv_when_moveout_detail, tv_when_are_movein_detail.getText().toString().trim());
            }
        });

        // Copies the service address into the mailing fields at the moment of checking; later
        // edits on page one are not copied again.
        cb_same_moving_addr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: copy the values and lock the mailing inputs, the zip field and the
                // state row.
                if (isChecked == true) {
                    et_mailing_street_number.setText(et_street_number.getText()
                            .toString());
                    et_mailing_street_name.setText(et_street_name.getText()
                            .toString());
                    et_mailing_mod.setText(et_mod.getText()
                            .toString());
                    et_mailing_apt.setText(et_apt.getText().toString());
                    et_mailing_city.setText(et_city.getText().toString());
                    et_mailing_zip_code.setText(et_zip_code.getText()
                            .toString());
                    tv_mailing_state.setText(tv_state.getText().toString());
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_street_number, false);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_street_name, false);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_apt, false);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_mod, false);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_city, false);
                    // setFocusable(false) keeps the zip field from taking focus while the
                    // same-address box is checked.
                    et_mailing_zip_code.setFocusable(false);
                    rl_mailing_state.setEnabled(false);
                } else {
                    // Unchecked: clears every mailing field, including anything typed before the
                    // box was checked, then unlocks them.
                    et_mailing_street_number.setText("");
                    et_mailing_street_name.setText("");
                    et_mailing_apt.setText("");
                    tv_mailing_state.setText("");
                    et_mailing_zip_code.setText("");
                    et_mailing_city.setText("");
                    et_mailing_mod.setText("");
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_street_number, true);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_street_name, true);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_apt, true);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_mod, true);
                    ((Service_Screen) getActivity()).editTextEditable(
                            et_mailing_city, true);
                    // setFocusableInTouchMode(true) also makes the view focusable again, undoing
                    // setFocusable(false).
                    et_mailing_zip_code.setFocusableInTouchMode(true);
                    rl_mailing_state.setEnabled(true);
                }

            }
        });
    }

    /**
     * Captures all page-one values into members, then runs one chain of checks; only the first
     * failure sets focusView and errorMessage. Returns true when a check failed.
     */
    private boolean validatePageOneFields() {
        cancel = false;
        focusView = null;
        errorMessage = null;

        // These assignments are the only place page-one values are captured for the request.
        scheduleDate = tv_date_detail.getText().toString().trim();
        reason = tv_reason_detail.getText().toString().trim();
        utilityAccountNumber = et_utility_account_number.getText().toString().trim();
        person_name = et_name.getText().toString().trim();
        primary_phone = et_contact.getText().toString().trim();
        secondary_phone = et_alternate_contact.getText().toString().trim();
        email = et_email.getText().toString().trim();
        street_number = et_street_number.getText().toString().trim();
        street_name = et_street_name.getText().toString().trim();
        mod = et_mod.getText().toString().trim();
        apt = et_apt.getText().toString().trim();
        city = et_city.getText().toString().trim();
        state = tv_state.getText().toString().trim();
        zipcode = et_zip_code.getText().toString().trim();
        when_move_in = tv_when_are_movein_detail.getText().toString().trim();

        // Nine required values are counted together before the per-field checks.
        ArrayList<String> validateMultiFields = new ArrayList<>();
        validateMultiFields.add(reason);
        validateMultiFields.add(primary_phone);
        validateMultiFields.add(email);
        validateMultiFields.add(street_number);
        validateMultiFields.add(street_name);
        validateMultiFields.add(city);
        validateMultiFields.add(state);
        validateMultiFields.add(zipcode);
        validateMultiFields.add(when_move_in);


        // When getEmptyFieldCount reports more than one of the nine, a single generic message
        // replaces the per-field errors. Otherwise the chain runs in order: phone, alternate
        // phone, email, street number, street name, city, state, zip, move-in date, account
        // number.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(primary_phone)
                || !Constant.IsMobileValid(primary_phone)) {
            // The primary phone is required and must pass Constant.IsMobileValid.
            focusView = et_contact;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Phone_Number), languageCode);
        } else if (!TextUtils.isEmpty(et_alternate_contact.getText()
                .toString().trim())
                && !Constant.IsMobileValid(et_alternate_contact.getText()
                .toString().trim())) {
            // The alternate phone is optional and is checked only when it has text.
            focusView = et_alternate_contact;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Alternate_Number), languageCode);
        } else if (TextUtils.isEmpty(email)
                || !((Service_Screen) getActivity()).validateEmail(email)) {
            focusView = et_email;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Email_Id), languageCode);
        } else if (TextUtils.isEmpty(street_number)) {
            focusView = et_street_number;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(street_name)) {
            focusView = et_street_name;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(city)) {
            focusView = et_city;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(state)
                || state.equalsIgnoreCase(DBNew.getLabelText(
                getString(R.string.Common_Mandatory), languageCode))) {
            // A state equal to the mandatory hint label counts as unset.
            focusView = tv_state;
            cancel = true;
            errorMessage = DBNew.getLabelText(
                    getString(R.string.Error_State), languageCode);
        } else if (TextUtils.isEmpty(zipcode)
                || zipcode.length() < 5 || zipcode.equalsIgnoreCase(dbTextMandatory) || zipcode.trim().equalsIgnoreCase("00000")) {
            // Rejected when empty, shorter than 5 characters, equal to the mandatory label, or
            // "00000"; for example, "9503" fails on length alone.
            focusView = et_zip_code;
            cancel = true;
            errorMessage = DBNew.getLabelText(
                    getString(R.string.OTP_ZipBlank), languageCode);
        } else if (TextUtils.isEmpty(when_move_in) || when_move_in.equalsIgnoreCase(dbTextMandatory)) {
            focusView = tv_when_are_movein_detail;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Common_Please_Select_Date), languageCode);
        } else if (!TextUtils.isEmpty(utilityAccountNumber) && utilityAccountNumber.length() < 5 && isFromPreLogin == true) {
            // Checked only in pre-login mode; an empty number passes, and a non-empty one must
            // have at least 5 characters.
            focusView = et_utility_account_number;
            cancel = true;
            errorMessage = DBNew.getLabelText(
                    getString(R.string.AccountNumberValidation), languageCode);

        }
        // True means show errorMessage and stay on page one.
        return cancel;
    }

    /**
     * Same pattern for page two over six values; the page-one members are left as they were.
     */
    private boolean validatePageTwoFields() {
        cancel = false;
        focusView = null;
        errorMessage = null;

        // These assignments are the only place page-two values are captured for the request.
        when_move_out = tv_when_moveout_detail.getText().toString().trim();
        mailing_street_number = et_mailing_street_number.getText().toString()
                .trim();
        mailing_street_name = et_mailing_street_name.getText().toString()
                .trim();
        mailing_mod = et_mailing_mod.getText().toString()
                .trim();
        mailing_apt = et_mailing_apt.getText().toString().trim();
        mailing_city = et_mailing_city.getText().toString().trim();
        mailing_state = tv_mailing_state.getText().toString().trim();
        mailing_zipcode = et_mailing_zip_code.getText().toString().trim();

        // The comment is kept untrimmed, unlike the other captured values.
        comments = et_comment.getText().toString();
        attachmentName = tv_attachmentstext.getText().toString().trim();

        // Six required values are counted together; comment and attachment are optional.
        ArrayList<String> validateMultiFieldsTwo = new ArrayList<>();
        validateMultiFieldsTwo.add(when_move_out);
        validateMultiFieldsTwo.add(mailing_street_number);
        validateMultiFieldsTwo.add(mailing_street_name);
        validateMultiFieldsTwo.add(mailing_city);
        validateMultiFieldsTwo.add(mailing_state);
        validateMultiFieldsTwo.add(mailing_zipcode);

        // More than one empty value gives the generic message. Otherwise the order is street
        // number, street name, city, state, zip, then move-out date.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFieldsTwo) > 1) {
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(mailing_street_number)) {
            focusView = et_mailing_street_number;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(mailing_street_name)) {
            focusView = et_mailing_street_name;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(mailing_city)) {
            focusView = et_mailing_city;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(mailing_state)
                || mailing_state.equalsIgnoreCase(DBNew.getLabelText(
                getString(R.string.Common_Mandatory), languageCode))) {
            focusView = tv_mailing_state;
            cancel = true;
            errorMessage = DBNew.getLabelText(
                    getString(R.string.Error_State), languageCode);
        } else if (TextUtils.isEmpty(mailing_zipcode)
                || mailing_zipcode.trim().length() < 5 || mailing_zipcode.trim().equalsIgnoreCase(dbTextMandatory) || mailing_zipcode.trim().equalsIgnoreCase("00000")) {
            // Same zip rule as page one: at least 5 characters, not the mandatory label, and not
            // "00000".
            focusView = et_mailing_zip_code;
            cancel = true;
            errorMessage = DBNew.getLabelText(
                    getString(R.string.OTP_ZipBlank), languageCode);
        } else if (TextUtils.isEmpty(when_move_out)
                || when_move_out.equalsIgnoreCase(DBNew.getLabelText(
                getString(R.string.Common_Mandatory), languageCode))) {
            // The move-out date is checked last, so address errors are shown before a missing
            // date.
            focusView = tv_when_moveout_detail;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Common_Please_Select_Date), languageCode);
        }
        // True means show errorMessage and stay on page two without sending.
        return cancel;
    }

    /**
     * Back on page one finishes the whole host activity; back on page two returns to page one and
     * restores the Next label.
     */
    @Override
    public void doBackPressFragment() {
        if (view_flipper.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper.showPrevious();
            bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Runs after the camera permission is granted and opens the same options as the direct path in
     * the camera button handler.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(mContext, iv_attachmentfile, tv_attachmentstext);
    }

    /**
     * Denial and cancel do nothing, so the camera simply does not open.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

}
