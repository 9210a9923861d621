/*
 * Runs a two-page program enrollment form inside ConnectMe_Screen and posts it to a web service.
 * onCreate reads account, session and customer values from shared preferences. onCreateView builds
 * both ViewFlipper pages, then LoadProgramDetailTask fetches program details off the UI thread,
 * and setValueToPageViews fills the form and the topic-name-to-id map. The single button moves
 * past page one after validatePageOneFields; on page two it runs validatePageTwoFields and starts
 * sendconnectdatatask, which posts the collected values and reports the server status. The
 * validators share cancel, focusView and errorMessage with the click handler and
 * doBackPressFragment, and page two uses values that page one's validation has already read.
 */
package com.solsavo.scm_milpitas.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_milpitas.utilities.BidirectionalMap;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements RuntimeSecurityComplete so it can be passed as the callback to the activity's
 * permission check, and OnBackPressedListener so the activity can hand back presses to
 * doBackPressFragment.
 */
public class ConnectMeProgramFragment extends Fragment implements RuntimeSecurityComplete, ConnectMe_Screen.OnBackPressedListener {

    /**
     * Program details from the web service. It stays null until LoadProgramDetailTask runs, and
     * becomes an empty list if the service call throws. Only element 0 is ever read.
     */
    protected ArrayList<Connectme_Demand_response_dataset> RegisterProgramDetailsList;
    EditText et_contact_name, et_mailing_address, et_city, et_state, et_zip_code,
            et_email_address, et_subject, et_comment, et_program, et_terms_conditions, et_phone_number;
    TextView tv_custname, tv_actnumber_detail, tv_datedetail;
    TextView tv_topicdetail;
    GlobalAccess globalAccess;
    String languageCode;
    DBHelper dbHelper = null;
    SharedprefStorage sharedpref;
    private ViewFlipper view_flipper_connectme_program;
    private Button button_next_submit;
    private TextView tv_disclaimer;
    private TextView bt_attachment;
    private TextView bt_photo_icon;
    private TextView tv_call, tv_twitter, tv_youtube, tv_facebook, tv_attachments_text;
    private ImageView iv_attachment_file;
    /**
     * Validation state shared by both validators, the Next/Submit handler and doBackPressFragment.
     * cancel == true means the current page failed; errorMessage is the localized text to show and
     * focusView is the field to focus.
     */
    private String errorMessage = null;
    private String termAndCondotion;
    private View focusView = null;
    private boolean cancel = false;
    private String custName;
    private String customerName = "";
    private String serviceaccountNumber = "";
    private String utilityAccountNumber;
    private String default_account_number;
    private String program;
    private String login_token;
    private String session_code;
    private String TOPICS_TITLE = "";
    private int TOPICS_ID;
    private String strCity, strState, strMailingAddress, strPhone, strEmail, strZip, strContactName;
    /**
     * Topic and subject passed in through the "topic" and "Subject" arguments. setValueToPageViews
     * shows them; they default to "" when missing.
     */
    private String TOPICS_FROM_EFFICEENCY = "";

    private String SUBJECT_FROM_EFFICEENCY = "";

    TextAwesome arrow_topic;
    private String date, comment, subject, topicsdetails, attachedment, Outage_Selected = "";
    private String mStrFileName;
    private String lattitude;
    private String longitude;
    private String uploadedFileName = "";
    private String TopicId = "";
    private String attachmentName ="";
    private String PromotionId ="" ;
    /**
     * Maps numeric topic id to topic name. validatePageTwoFields looks it up in reverse, from the
     * topic text on page one to the id sent as TopicId.
     */
    BidirectionalMap<Integer, String> topicbimap = new BidirectionalMap<Integer, String>();

    public ConnectMeProgramFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Preferences are read once here. LoadProgramDetailTask reads the account number and login
        // token from preferences again instead of using these fields. If anything throws, the
        // remaining fields stay null.
        super.onCreate(savedInstanceState);
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            dbHelper = DBHelper.getInstance(getActivity());

            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            default_account_number = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            utilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
            login_token = sharedpref.loadPreferences("logintoken");
            session_code = sharedpref.loadPreferences("sessioncode");
            custName = sharedpref.loadPreferences(Constant.CUSTNAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connectme_program, container, false);
        globalAccess.findAlltexts((ViewGroup) view);
        ((ConnectMe_Screen) getActivity()).setOnBackPressedListener(this);
        Bundle bundel = getArguments();
        if (bundel != null) {

            TOPICS_TITLE = bundel.getString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_VALUE, "");
            TOPICS_ID = bundel.getInt(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_ID);

            // Both keys fall back to "" when absent, so the text views get an empty string rather
            // than null.
            TOPICS_FROM_EFFICEENCY = bundel.getString("topic", "");
            SUBJECT_FROM_EFFICEENCY = bundel.getString("Subject", "");

        }
        // Views must be found before the load task starts, because its onPostExecute writes into
        // them through setValueToPageViews.
        initViews(view);

        // Without a network, only the alert is shown. setValueToPageViews never runs, so the
        // argument topic and subject and the program fields stay empty, RegisterProgramDetailsList
        // stays null, and page one validation then blocks on the blank subject.
        if (globalAccess.haveNetworkConnection(getActivity())) {
            LoadProgramDetailTask loadProgramDetailTask = new LoadProgramDetailTask();
            loadProgramDetailTask.applicationContext = getActivity();
            loadProgramDetailTask.execute();
        } else {
            globalAccess.Networkalertmessage(getActivity());
        }

        button_next_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // get the active ViewFlipper child id
                int currentPageViewFlipper = view_flipper_connectme_program.getDisplayedChild();

                switch (currentPageViewFlipper) {

                    case 0:
                        // validating page one fields
                        if (validatePageOneFields()) {
                            // focus editView having wrong input
                            ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            // Each branch that sets cancel to true also sets focusView, so a
                            // failed validation always has a field to focus.
                            focusView.requestFocus();
                            return;

                        } else {

                            // The label switches to Submit before the flip, and
                            // doBackPressFragment switches it back to Next when returning to page
                            // 0.
                            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Submit),
                                    languageCode));
                            view_flipper_connectme_program.showNext();
                        }
                        break;

                    case 1:
                        // validating page two fields
                        if (validatePageTwoFields()) {
                            // focus editView having wrong input
                            ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            focusView.requestFocus();
                            return;

                        } else {
                            // The upload is started only while the shared IS_FILE_ATTACH flag is
                            // set. The attach button clears that flag before opening the gallery
                            // options.
                            if (globalAccess.IS_FILE_ATTACH) {
                                ((ConnectMe_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                            }
                            // A new task is created on every press, because an AsyncTask instance
                            // can run only once.
                            sendconnectdatatask sendconnectdatatask = new sendconnectdatatask(getActivity());
                            sendconnectdatatask.execute();
                        }
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Called only from LoadProgramDetailTask.onPostExecute. The topic, subject, date and phone
     * formatter are set before the try block, so they apply even when the program details are
     * missing.
     */
    private void setValueToPageViews() {
        // set data to pageone fields

        tv_topicdetail.setText(TOPICS_FROM_EFFICEENCY);
        et_subject.setText(SUBJECT_FROM_EFFICEENCY);
        // The subject can only come from the "Subject" argument. It is disabled and unfocusable,
        // so when the argument is absent page one validation stops on the blank subject.
        et_subject.setEnabled(false);
        et_subject.setFocusable(false);

        tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());

        // insert hyphens into the phone number while typing
        et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number, getActivity()));

        try {

            // A null list throws here and the catch skips all prefill. An empty list skips it
            // quietly, leaving the contact fields for the user to type.
            if (RegisterProgramDetailsList.size() > 0) {

                et_contact_name.setText(RegisterProgramDetailsList.get(0).getContactName());
                // The phone number comes from the activity's Arrayconnectme first entry, not from
                // the program details. This line throws if that list is empty, and the catch then
                // skips everything below it.
                et_phone_number.setText(globalAccess.utilityFormatPhoneNumber(((ConnectMe_Screen) getActivity()).Arrayconnectme.get(0).getBusinessPhone()));
                et_email_address.setText(RegisterProgramDetailsList.get(0).getEmailId());
                et_mailing_address.setText(RegisterProgramDetailsList.get(0).getMailingAddress());
                et_city.setText(RegisterProgramDetailsList.get(0).getCity());
                et_state.setText(RegisterProgramDetailsList.get(0).getState());
                et_zip_code.setText(RegisterProgramDetailsList.get(0).getZip());


                // set program and terms fields

                et_program.setText(RegisterProgramDetailsList.get(0).getTitle());
                // Html.fromHtml turns the description markup into styled text. When page one later
                // calls getText().toString() on this field, the tags are gone, so Term_Condition
                // is sent as plain text.
                et_terms_conditions.setText(Html.fromHtml(RegisterProgramDetailsList.get(0).getDescription()));

                et_subject.setEnabled(false);

                et_program.setEnabled(false);
                et_terms_conditions.setEnabled(false);

                ArrayList<Connectme_topiclist_dataset> topiclist =new ArrayList<>();
                if(((ConnectMe_Screen) getActivity()).Arrayconnectme.size()>0)
                {
                    for(int m=0;m< ((ConnectMe_Screen) getActivity()).Arrayconnectme.size();m++)
                    {
                        topiclist  = ((ConnectMe_Screen) getActivity()).Arrayconnectme.get(m).getTopicList();

                    }
                }
                // Each topic id must parse as an integer. A non-numeric id throws
                // NumberFormatException, the catch ends the loop, and the topics after it are left
                // out of the map.
                for (int n=0;n< topiclist.size();n++)
                {
                    topicbimap.put(Integer.parseInt( topiclist.get(n).getTopicId()),topiclist.get(n).getTopicName().toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when page two is invalid. It also copies every page two field into the str*
     * members that sendconnectdatatask sends. Only state, zip, phone and email are checked;
     * contact name, mailing address and city may be blank.
     */
    private boolean validatePageTwoFields() {
        int count = 0;
        try {
            // Reset errors.
            cancel = false;
            focusView = null;
            errorMessage = null;
            // get data from pagetwo fields

            strMailingAddress = et_mailing_address.getText().toString();
            strState = et_state.getText().toString();
            strZip = et_zip_code.getText().toString();
            strPhone = et_phone_number.getText().toString();
            strEmail = et_email_address.getText().toString();
            strCity = et_city.getText().toString();
            strContactName = et_contact_name.getText().toString();
            // topicsdetails is read by validatePageOneFields, so this lookup relies on page one
            // having been validated first. A topic name missing from the map gives an empty
            // TopicId.
            Object topicKey = topicbimap.getKey(topicsdetails);
            TopicId = topicKey != null ? topicKey.toString() : "";
            // PromotionId is sent only when this constant is not empty.
            PromotionId =Constant.PROMOTIONID;



            // These blank checks run in state, zip, phone, email order, and each one overwrites
            // focusView. When several fields are empty, the focus lands on the last blank one.
            if (strState.equalsIgnoreCase("")){
                count++;
                focusView = et_state;
            }

            if (strZip.equalsIgnoreCase("")){
                count++;
                focusView = et_zip_code;
            }

            if (strPhone.equalsIgnoreCase("")){
                count++;
                focusView = et_phone_number;
            }

            if (strEmail.equalsIgnoreCase("")){
                count++;
                focusView = et_email_address;
            }

            // Example: state and phone blank gives count 2, so the generic all-blank message is
            // shown and focus goes to et_phone_number. With only one field blank, the chain below
            // picks that field's own message.
            if (count>1){
                // more than one field is blank
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message),
                        languageCode);
            } else if (TextUtils.isEmpty(strState)) {
                focusView = et_state;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.MyAccount_Address_State),
                        languageCode);

            } else if (TextUtils.isEmpty(strZip) || (strZip.length() < 5) || strZip.trim().equalsIgnoreCase("00000")) {
                focusView = et_zip_code;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Reg_BlankZipCode),
                        languageCode);
            } else if (TextUtils.isEmpty(strPhone) || !Constant.IsMobileValid(strPhone)) {
                focusView = et_phone_number;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_MobNum),
                        languageCode);
            } else if (TextUtils.isEmpty(strEmail)
                    || !((ConnectMe_Screen) getActivity()).validateEmail(strEmail)) {
                focusView = et_email_address;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.ConnectMe_ValidateEmailID),
                        languageCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception is thrown after the reset, cancel stays false and the page counts as
        // valid.
        return cancel;
    }


    /**
     * Returns true when page one is invalid. It also stores topic, subject, date, program,
     * comment, terms and attachment text in the members that page two and sendconnectdatatask use
     * later.
     */
    private boolean validatePageOneFields() {
        int count = 0;
        try {
            // Reset errors.
            cancel = false;
            focusView = null;
            errorMessage = null;
            // get data from pageone fields
            topicsdetails = tv_topicdetail.getText().toString();
            subject = et_subject.getText().toString();
            date = tv_datedetail.getText().toString();
            program = et_program.getText().toString();
            comment = et_comment.getText().toString();
            termAndCondotion = et_terms_conditions.getText().toString();
            // getText returns only typed or set text, never the hint set in initViewPageOne. The
            // "no attachment" hint therefore reads as "", which keeps attachment fields out of the
            // request.
            attachmentName=tv_attachments_text.getText().toString();


            // The topic counts toward the blank total but has no message of its own. A blank topic
            // with subject and comment filled passes, while a blank topic plus one other blank
            // field triggers the all-blank message.
            if (topicsdetails.equalsIgnoreCase("")){
                count++;
                focusView = tv_topicdetail;
            }

            if (subject.equalsIgnoreCase("")){
                count++;
                focusView = et_subject;
            }

            if (comment.equalsIgnoreCase("")){
                count++;
                focusView = et_comment;
            }

            // Example: subject and comment both blank gives count 2, the all-blank message, and
            // focus on et_comment, which was the last blank field checked.
            if (count>1){
                // more than one field is blank
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message),
                        languageCode);
            }else if (TextUtils.isEmpty(subject)) {
                focusView = et_subject;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_TxtSubject),
                        languageCode);
            } else if (TextUtils.isEmpty(comment)) {
                focusView = et_comment;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_TxtComments),
                        languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cancel;
    }

    private void initViews(View view) {

        // Set the contaner to handle showNext and showPrevious
        view_flipper_connectme_program = (ViewFlipper) view.findViewById(R.id.view_flipper_connectme_program);
        button_next_submit = (Button) view.findViewById(R.id.button_next_submit);


        //initialize connectme first page fields

        initViewPageOne(view);
        initViewPageTwo(view);
        SetHideShow();

    }


    private void initViewPageOne(View view) //..............on first view
    {
        tv_custname = (TextView) view.findViewById(R.id.tv_custname);
        tv_actnumber_detail = (TextView) view.findViewById(R.id.tv_actnumber_detail);
        tv_datedetail = (TextView) view.findViewById(R.id.tv_datedetail);
        // setValueToPageViews sets this date again after the details load.
        tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
        tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
        tv_attachments_text = (TextView) view.findViewById(R.id.tv_attachments_text);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);

        tv_topicdetail.setTextColor(Color.parseColor("#808080"));

        et_subject = (EditText) view.findViewById(R.id.et_subject);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        et_program = (EditText) view.findViewById(R.id.et_program);
        et_terms_conditions = (EditText) view.findViewById(R.id.et_terms_conditions);
        iv_attachment_file = (ImageView) view.findViewById(R.id.iv_attachment_file);

        arrow_topic = (TextAwesome) view.findViewById(R.id.arrow_topic);
        arrow_topic.setVisibility(View.GONE);


        //binding value to customer name text

        tv_custname.setText(custName);
        tv_actnumber_detail.setText(utilityAccountNumber);
        bt_attachment = (TextView) view.findViewById(R.id.bt_attachment);
        bt_photo_icon = (TextView) view.findViewById(R.id.bt_photo_icon);

        // Builds one styled line from two localized labels, with the disclaimer heading in red
        // followed by the description in the default color.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + dbHelper.getLabelText(getString(R.string.ConnectMe_Disclaimer), languageCode) + "</font> "
                + dbHelper.getLabelText(getString(R.string.ConnectMe_DisclaimerDiscription), languageCode)));


        tv_attachments_text.setHint(dbHelper.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));

        // computing event for application icons

        bt_attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears the fragment's file name fields and the shared attach flag before the
                // gallery options open, so an earlier choice is not uploaded unless the activity
                // sets the flag again.
                uploadedFileName="";
                mStrFileName = "";
                globalAccess.IS_FILE_ATTACH = false;
                ((ConnectMe_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachment_file, tv_attachments_text);

            }
        });

        bt_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The camera options open only when checkRuntimePermissions returns true. The
                // permission callbacks in this fragment are empty, so granting later does not open
                // the camera by itself.
                if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(
                        getActivity(),
                        new String[]{
                                Manifest.permission.CAMERA},
                        ConnectMeProgramFragment.this,
                        "",
                        new PermissionBO(
                                null,
                                RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
                }


            }
        });


        //Work done for remove attachment
        iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the tap listener below does not also
            // run when the finger is released.
            @Override
            public boolean onLongClick(View view) {
                ((ConnectMe_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachment_file, tv_attachments_text);
                return true;
            }
        });


        //showing larger attachment image
        iv_attachment_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ConnectMe_Screen) getActivity()).showAttachmentInDialog();
            }
        });


    }

    /**
     * Finds the page two fields and wires the call and social buttons. Their visibility is set
     * afterwards by SetHideShow.
     */
    private void initViewPageTwo(View view)//..........on second view
    {

        et_contact_name = (EditText) view.findViewById(R.id.et_contact_name);
        et_mailing_address = (EditText) view.findViewById(R.id.et_mailing_address);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_state = (EditText) view.findViewById(R.id.et_state);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_zip_code = (EditText) view.findViewById(R.id.et_zip_code);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);

        tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_twitter = (TextView) view.findViewById(R.id.tv_twitter);
        tv_youtube = (TextView) view.findViewById(R.id.tv_youtube);
        tv_facebook = (TextView) view.findViewById(R.id.tv_facebook);


//facebook
        try {
            // The Facebook, YouTube and Twitter handlers differ only in their URL. Each opens
            // WebView_Activity with the URL under "WEBURL" and the same localized title under
            // "TITLE".
            tv_facebook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent inte = new Intent(getActivity(), WebView_Activity.class);
                        inte.putExtra("WEBURL", Constant.FacebookUrl);
                        inte.putExtra("TITLE",
                                dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level),
                                        languageCode));
                        startActivity(inte);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

//youtube
            tv_youtube.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent inte = new Intent(getActivity(), WebView_Activity.class);
                        inte.putExtra("WEBURL", Constant.YoutubeUrl);
                        inte.putExtra("TITLE",
                                dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level),
                                        languageCode));
                        startActivity(inte);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

//twitter
            tv_twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent inte = new Intent(getActivity(), WebView_Activity.class);
                        inte.putExtra("WEBURL", Constant.TwitterUrl);
                        inte.putExtra("TITLE",
                                dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level),
                                        languageCode));
                        startActivity(inte);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

//call to customer
            tv_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The dial path is offered only when the SIM is ready. Any other SIM state
                        // shows the service number in a dialog so the user can call it from
                        // another phone.
                        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            // callPhone runs only when checkRuntimePermissions reports the
                            // permission as already usable. A grant that arrives later goes to the
                            // empty _allow.
                            if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.CALL_PHONE},
                                    ConnectMeProgramFragment.this,
                                    "",
                                    new PermissionBO(
                                            null,
                                            RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE))) {
                                callPhone();
                            }
                        } else {
                            try {
                                // show alert for no sim

                                AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                                alertbox.setTitle(dbHelper.getLabelText(getString(R.string.Common_Message), languageCode));
                                // The message is the localized "not supported" text followed
                                // directly by the customer service number formatted by
                                // Constant.formattedMobileNo.
                                alertbox.setMessage(dbHelper.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode)
                                        + Constant.formattedMobileNo(Constant.CustomerServiceNumber))
                                        .setCancelable(true)
                                        .setPositiveButton(dbHelper.getLabelText(getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                AlertDialog alert = alertbox.create();
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The permission callbacks take no action. Camera and call actions happen only on a tap where
     * the check returns true.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Clears the validation state so an error from the page being left cannot carry over. Page 0
     * closes the whole activity; page 1 flips back and restores the Next label that was swapped
     * for Submit.
     */
    @Override
    public void doBackPressFragment() {
        errorMessage = null;
        focusView = null;
        cancel = false;
        int currentPageViewFlipper = view_flipper_connectme_program.getDisplayedChild();
        if (currentPageViewFlipper == 0) {
            getActivity().finish();
        } else {
            view_flipper_connectme_program.showPrevious();
            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Only switches views to VISIBLE and never hides any view. The disclaimer needs both the
     * Disclaimer and ContactUs flags, and the call button depends only on a non-empty service
     * number.
     */
    public void SetHideShow() {
        try {
            if (dbHelper.getFeatureShowStatus("ConnectMe.Facebook")) {
                tv_facebook.setVisibility(View.VISIBLE);
            }

            if (dbHelper.getFeatureShowStatus("ConnectMe.Twitter")) {
                tv_twitter.setVisibility(View.VISIBLE);
            }

            if (dbHelper.getFeatureShowStatus("ConnectMe.YouTube")) {
                tv_youtube.setVisibility(View.VISIBLE);
            }

            if (dbHelper.getFeatureShowStatus("ConnectMe.Disclaimer") && dbHelper.getFeatureShowStatus("ConnectMe.ContactUs")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
            }

            if (dbHelper.getFeatureShowStatus("ConnectMe.ContactUs")) {
            }

            if (!Constant.CustomerServiceNumber.equalsIgnoreCase("")) {
                tv_call.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void callPhone() {
        String uri = "tel:" + Constant.CustomerServiceNumber;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * URL-encodes with the platform default charset: spaces become '+'
     * and reserved characters become %XX, so "a b&c" turns into "a+b%26c". If encoding throws,
     * including on a null value, the input is returned unchanged.
     */
    public String urlEncodeValue(String value) {
        try {
            value = URLEncoder.encode(value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Posts the validated form. It must start after both validators have run, because it reads the
     * members they fill. UI work is done in onPreExecute and onPostExecute on the main thread, and
     * the request runs in doInBackground.
     */
    private class sendconnectdatatask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        ProgressDialog progressdialog;
        String result = "";
        String DRProgramValue = "";
        /**
         * Sent as IsDrMode; 1 becomes the string "1".
         */
        int ISDRVALUE = 1;

        public sendconnectdatatask(Context context) {
            applicationContext = context;
        }

        @Override
        protected void onPreExecute() {
            try {

                // progressdialog is a field of this task and a new task is created per submit, so
                // it starts null and the else branch shows the dialog.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {


                // Only custname, Subject, MessageBody, Term_Condition, PersonNameT, AddressPersonT
                // and OtherT pass through urlEncodeValue. Every other value, email and phone
                // included, is sent as typed. Hashtable rejects null values, so a null field such
                // as an unset preference throws here, and the catch then leaves result as "".
                Hashtable<String, String> variableHashMap = new Hashtable<String, String>();
                variableHashMap.put("ServiceAccountnumber", utilityAccountNumber);
                // String concatenation turns a null account number into the text "null", so
                // AccountNumber and MailTo never hit Hashtable's null check.
                variableHashMap.put("AccountNumber", default_account_number + "");
                variableHashMap.put("custname", urlEncodeValue(custName));
                variableHashMap.put("MailTo", default_account_number + "");
                variableHashMap.put("Reason", topicsdetails);
                variableHashMap.put("Subject", urlEncodeValue(subject));
                variableHashMap.put("MessageBody", urlEncodeValue(comment));
                variableHashMap.put("Token", login_token);
                variableHashMap.put("IsShow", "0");
                variableHashMap.put("IsDrMode", ISDRVALUE + "");
                variableHashMap.put("sessioncode", session_code);
                variableHashMap.put("IsPreLogin", "0");
                variableHashMap.put("TopicId", TopicId);

                // Empty PromotionId leaves the key out of the request entirely, not sent as an
                // empty value.
                if(!PromotionId.equalsIgnoreCase("")) {
                    variableHashMap.put("PromotionId", PromotionId);

                }

                lattitude = ((ConnectMe_Screen) getActivity()).getImageLatitude();
                longitude = ((ConnectMe_Screen) getActivity()).getImageLongitude();
                // Missing image coordinates are sent as "0.0", but only when an attachment is
                // named below.
                if (lattitude == null) {
                    lattitude = "0.0";
                }

                if (longitude == null) {
                    longitude = "0.0";
                }

                variableHashMap.put("Title", program);
                variableHashMap.put("Term_Condition", urlEncodeValue(termAndCondotion));
                variableHashMap.put("PersonNameT", urlEncodeValue(strContactName));
                variableHashMap.put("AddressPersonT", urlEncodeValue(strMailingAddress));
                variableHashMap.put("SuspectEmailT", strEmail);
                variableHashMap.put("OtherT", urlEncodeValue(strState));
                variableHashMap.put("PhoneNumber", strPhone);
                variableHashMap.put("City", strCity);
                variableHashMap.put("zipcode", strZip);


                // AttachmentName takes the activity's uploadedFileName, not this fragment's field
                // of the same name. The fragment's copy is only cleared by the attach button and
                // never sent.
                if (!attachmentName.equalsIgnoreCase("")) {
                    variableHashMap.put("AttachmentName", ((ConnectMe_Screen) getActivity()).uploadedFileName);
                    variableHashMap.put("Latitude", lattitude);
                    variableHashMap.put("Longitude", longitude);
                }

                // result keeps its initial "" when any step above throws, and onPostExecute then
                // shows the service-unavailable alert.
                result = WebServicesPost.sendconnectmedataOutageNotification(variableHashMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // The dialog is closed before parsing, so it goes away whatever the response is.
                progressdialog.cancel();

                String Success = "";
                String msg = "";
                try {
                    // Expects a JSON array whose first object has "Status" and "Message".
                    // Unparsable text such as "" is caught here and leaves Success empty. An empty
                    // array makes optJSONObject(0) null, the resulting exception reaches the outer
                    // catch, and no alert is shown.
                    JSONArray jarray = new JSONArray(result);
                    Success = jarray.optJSONObject(0).optString("Status");
                    msg = jarray.optJSONObject(0).optString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Only Status "1" counts as success; any other value, including a missing one,
                // shows the service-unavailable alert.
                if (Success.equalsIgnoreCase("1")) {
                    try {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(
                                getActivity());
                        alertbox.setTitle(dbHelper.getLabelText(getString(R.string.Common_Message),
                                languageCode));
                        // The dialog cannot be cancelled, so OK is the only way out. OK clears the
                        // attach flag and closes the activity.
                        alertbox.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(
                                        dbHelper.getLabelText(getString(R.string.Common_OK),
                                                languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.dismiss();
                                                globalAccess.IS_FILE_ATTACH = false;
                                                getActivity().finish();

                                            }
                                        });
                        AlertDialog alert = alertbox.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }


    /**
     * Loads program details for Constant.PROMOTIONID on a background thread and then fills the
     * form through setValueToPageViews on the main thread.
     */
    private class LoadProgramDetailTask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // Assigning an empty list first means a thrown service call leaves an empty list
                // rather than null, so setValueToPageViews sees size 0 and skips the prefill.
                RegisterProgramDetailsList = new ArrayList<>();
                RegisterProgramDetailsList.clear();
                RegisterProgramDetailsList = WebServicesPost.LoadProgramDetails(Constant.PROMOTIONID, sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Nothing is returned because the result is handed over through
            // RegisterProgramDetailsList.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // If onPreExecute failed, progressdialog is null, this call throws, and the catch
                // skips setValueToPageViews as well.
                progressdialog.cancel();

                setValueToPageViews();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
