/*
 * Runs a two-page outage report form inside ConnectMe_Screen and posts it to one of two web
 * services. Page one holds the topic, subject, caller details and outage type, and page two holds
 * the outage location. A single Next/Submit button moves through the ViewFlipper pages. Each page
 * has a validator that fills the shared errorMessage/focusView/cancel fields, and the validators
 * also copy the field texts into member strings that the AsyncTask later reads on its background
 * thread. isFromPreLogin, read from the fragment arguments, decides which fields are shown, where
 * the outage type list comes from, and which task and endpoint the form is sent through.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.dataset.ConnectMeDataset;
import com.solsavo.scm_milpitas.dataset.Outage_Type_Dataset;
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
 * Registers with ConnectMe_Screen as its back-press listener so the hardware back button steps
 * between form pages before leaving. It also acts as the RuntimeSecurityComplete callback target
 * for camera and call permission requests started from its buttons.
 */
public class ConnectMe_Outage_Notification_Fragment extends Fragment implements
        RuntimeSecurityComplete, ConnectMe_Screen.OnBackPressedListener {
    private SharedprefStorage sharedprefStorage;
    private GlobalAccess globalAccess;
    /**
     * Nearly every user-visible string in this class comes from dbHelper.getLabelText or
     * getErrorMessageText, keyed by a resource string plus languageCode. Localised text therefore
     * depends on both the database and the language stored in preferences.
     */
    private DBHelper dbHelper = null;
    private RelativeLayout ll_topic, rel_account_info, rel_outage_type;
    private TextView bt_attachment, bt_photo_icon, tv_facebook, tv_youtube,
            tv_twitter, tv_outage_type, tv_outagetype_discription, tv_custname,
            tv_actnumber_detail, tv_disclaimer, tv_topicdetail,
            tv_attachments_text, tv_datedetail, tv_call;
    private EditText et_firstname, et_lastname, et_phonenumber, et_subject,
            et_outage_others, et_streetnumber, et_streetname, et_apt_unit,
            et_city, et_zip, et_neareststreet, et_locationdescription,
            et_costomer_name, et_serviceaccountnodetail, et_email;
    private ImageView iv_attachment_file;
    private ViewFlipper view_flipper_connectme_outage_notification;
    private LinearLayout ll_add_prelogin_field, ll_datedetail;
    /**
     * Loaded once in onCreate from shared preferences and not refreshed afterwards. The post-login
     * task sends these stored values, while the pre-login task sends what the user typed for the
     * account number instead.
     */
    private String login_token = "", default_account_number = "",
            session_code = "", utilityAccountNumber = "", languageCode;
    private Button button_next_submit;
    /**
     * Output of the last validator run. validatePageOneFields and validatePageTwoFields reset
     * these three fields and then set them, and the Next/Submit click handler reads errorMessage
     * and focusView straight after the validator returns true.
     */
    private String errorMessage = null;
    private View focusView = null;
    private boolean cancel = false;
    /**
     * TOPICS_TITLE and TOPICS_ID come from the fragment arguments. TOPICS_ID is sent as TopicId,
     * and TOPICS_TITLE fills the topic row unless the Report Outage subject path overrides it.
     * Outage_Selected and SelectedOutageDiscrition are replaced whenever setUIArguments delivers a
     * choice from the outage type list.
     */
    private String TOPICS_TITLE = "", TOPICS_ID = "", Outage_Selected = "",
            SelectedOutageDiscrition = "", attachmentName = "",
            custName = "";
    /**
     * Index of the outage type last chosen in the list fragment. It starts at 0, matching the
     * first entry shown by setValueToPageViews, and is passed back as "Outage_selected" each time
     * the list is reopened.
     */
    private int position = 0;
    Bundle extras;
    private ArrayList<Outage_Type_Dataset> listoutagetype;
    /**
     * After onCreate this refers to the activity's Arrayconnectme list itself rather than a copy,
     * so both see the same records. Only element 0 is read, for the post-login caller's name,
     * phone and outage types.
     */
    private ArrayList<ConnectMeDataset> listconnectme;
    /**
     * Snapshot of the form contents taken by the validators. Page one fills topicsdetails through
     * emailId and page two fills the address fields. The tasks read these strings instead of the
     * views, so the matching validator must have run before a task executes.
     */
    private String topicsdetails, subject, date, firstName, lastName,
            phonenumber, outagetype, outageoAdditional, streetname,
            streetnumber, aptunit, cityName, zipcode, neareststreet,
            locationdescription, uploadedFileName = "", PromotionId = "",
            customerName = "", serviceaccountNumber = "", emailId = "";
    /**
     * Pre-login mode shows the typed customer name, account number and email fields and hides the
     * account info and date rows. Post-login mode shows the stored customer name and account
     * number. isFromPostLogin is used only to let a pre-filled Report Outage subject stay
     * editable.
     */
    private boolean isFromPreLogin = false, isFromPostLogin = false;

    TextAwesome iv_topic_arrow;

    private String mStrFileName;
    /**
     * Topic and subject passed in the arguments. When strSubject equals the localised Report
     * Outage label, the form is pre-filled and, after a successful submit, the whole activity
     * finishes instead of returning to the ConnectMe list.
     */
    private String strTopics = "", strSubject = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the session and account values from preferences before any view exists, so
        // initViewPageOne can display custName and utilityAccountNumber as soon as the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        dbHelper = DBHelper.getInstance(getActivity());
        languageCode = sharedprefStorage
                .loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        utilityAccountNumber = sharedprefStorage
                .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");
        custName = sharedprefStorage.loadPreferences(Constant.CUSTNAME);
        listoutagetype = new ArrayList<Outage_Type_Dataset>();
        listconnectme = new ArrayList<ConnectMeDataset>();
        // The activity must be a ConnectMe_Screen: this cast, and the many later casts of
        // getActivity(), throw ClassCastException for any other host.
        listconnectme = ((ConnectMe_Screen) getActivity()).Arrayconnectme;
        PromotionId = Constant.PROMOTIONID;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.connectme_outage_notification, container,
                false);
        globalAccess.findAlltexts((ViewGroup) view);
        ((ConnectMe_Screen) getActivity())
                .setOnBackPressedListener(this);
        // Arguments are read before initViews because initViewPageOne branches on isFromPreLogin
        // to pick the outage list and field visibility. Missing keys leave the defaults: empty
        // strings, except Outage_Selected, which becomes null without a default.
        extras = getArguments();
        if (extras != null) {
            TOPICS_TITLE = extras.getString(
                    globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_VALUE, "");
            TOPICS_ID = extras.getString(
                    globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_ID, "");
            isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");
            isFromPostLogin = extras.getBoolean("IS_FROM_POST_LOGIN", false);
            Outage_Selected = extras.getString("Outage_Selected");

            strTopics = extras.getString("topic", "");
            strSubject = extras.getString("Subject", "");
        }
        // initViews must run first: setValueToPageViews writes into the views it binds and reads
        // listoutagetype, which initViewPageOne fills.
        initViews(view);
        setValueToPageViews();
        button_next_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button's role follows the displayed flipper page. On page 0 it validates and
                // advances, and on page 1 it validates and submits. Other page indexes fall
                // through the switch without action.
                int currentPageViewFlipper = view_flipper_connectme_outage_notification
                        .getDisplayedChild();
                switch (currentPageViewFlipper) {
                    case 0:
                        // The validators return true when there is an error. In that case the
                        // message is shown through the activity and the offending view is focused,
                        // and the page does not change.
                        if (validatePageOneFields()) {
                            ((ConnectMe_Screen) getActivity())
                                    .showAlertMessage(getActivity(),
                                            errorMessage);
                            focusView.requestFocus();
                        } else {
                            // Moving to the second page relabels the button to Submit.
                            // doBackPressFragment changes it back to Next when the user returns to
                            // page one.
                            button_next_submit
                                    .setText(dbHelper
                                            .getLabelText(getString(R.string.Common_Submit),
                                                    languageCode));
                            view_flipper_connectme_outage_notification
                                    .showNext();
                        }
                        break;
                    case 1:
                        if (validatePageTwoFields()) {
                            ((ConnectMe_Screen) getActivity())
                                    .showAlertMessage(getActivity(),
                                            errorMessage);
                            focusView.requestFocus();
                        } else {
                            // Pre-login and post-login submissions differ only in the task class,
                            // and therefore in the endpoint and account fields sent. The network
                            // check and optional attachment upload are the same in both branches.
                            if (isFromPreLogin) {
                                if (globalAccess.haveNetworkConnection(getActivity())) {
                                    // When an attachment is flagged, the upload is started through
                                    // the activity before the report task is created. The task
                                    // later reads the activity's uploadedFileName for the
                                    // AttachmentName parameter.
                                    if (globalAccess.IS_FILE_ATTACH)
                                        ((ConnectMe_Screen) getActivity())
                                                .uploadImageOrVideoOnServer(getActivity());

                                    // A fresh task instance is created per submit because an
                                    // AsyncTask can be executed only once. The constructor
                                    // argument is stored, but the dialogs inside the task use
                                    // getActivity().
                                    sendconnectdataprelogintask task = new sendconnectdataprelogintask(
                                            getActivity());
                                    task.execute();
                                } else {
                                    globalAccess
                                            .Networkalertmessage(getActivity());
                                }
                            } else {

                                if (globalAccess.haveNetworkConnection(getActivity())) {
                                    if (globalAccess.IS_FILE_ATTACH)
                                        ((ConnectMe_Screen) getActivity())
                                                .uploadImageOrVideoOnServer(getActivity());

                                    sendconnectdatatask task = new sendconnectdatatask(
                                            getActivity());
                                    task.execute();
                                } else {
                                    globalAccess
                                            .Networkalertmessage(getActivity());
                                }
                            }

                        }
                        break;
                }

            }

        });
        return view;

    }

    /**
     * this method is used to initialize the view
     */

    private void initViews(View view) {
        // Page Flipper
        view_flipper_connectme_outage_notification = (ViewFlipper) view
                .findViewById(R.id.view_flipper_connectme_outage_notification);

        button_next_submit = (Button) view
                .findViewById(R.id.button_next_submit);
        // Page two views must be bound before SetHideShow, which toggles the social, disclaimer
        // and call views that initViewPageTwo looks up.
        initViewPageOne(view);
        initViewPageTwo(view);
        SetHideShow();
    }

    /**
     * This method is used to initialize first page views
     *
     * @param view
     */

    private void initViewPageOne(View view) {

        try {
            ll_topic = (RelativeLayout) view.findViewById(R.id.ll_topic);
            tv_topicdetail = (TextView) view
                    .findViewById(R.id.tv_topicdetail);
            tv_datedetail = (TextView) view
                    .findViewById(R.id.tv_datedetail);
            et_subject = (EditText) view.findViewById(R.id.et_subject);
            rel_outage_type = (RelativeLayout) view.findViewById(R.id.rel_outage_type);
            tv_outage_type = (TextView) view
                    .findViewById(R.id.tv_outage_type);
            tv_outagetype_discription = (TextView) view
                    .findViewById(R.id.tv_outagetype_discription);
            tv_custname = (TextView) view
                    .findViewById(R.id.tv_custname);
            tv_actnumber_detail = (TextView) view
                    .findViewById(R.id.tv_actnumber_detail);
            iv_topic_arrow = (TextAwesome) view.findViewById(R.id.iv_topic_arrow);


            rel_account_info = (RelativeLayout) view.findViewById(R.id.rel_account_info);

            et_firstname = (EditText) view.findViewById(R.id.et_firstname);
            et_lastname = (EditText) view.findViewById(R.id.et_lastname);
            et_phonenumber = (EditText) view
                    .findViewById(R.id.et_phonenumber);
            et_outage_others = (EditText) view
                    .findViewById(R.id.et_outage_others);
            // The stored customer name and utility account are shown read-only in the account info
            // row. That row is only visible in post-login mode.
            tv_custname.setText(custName);
            tv_actnumber_detail.setText(utilityAccountNumber);
            bt_attachment = (TextView) view.findViewById(R.id.bt_attachment);
            bt_photo_icon = (TextView) view.findViewById(R.id.bt_photo_icon);
            iv_attachment_file = (ImageView) view
                    .findViewById(R.id.iv_attachment_file);

            et_subject.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));


            tv_attachments_text = (TextView) view
                    .findViewById(R.id.tv_attachments_text);


            ll_add_prelogin_field = (LinearLayout) view.findViewById(R.id.ll_add_prelogin_field);
            et_costomer_name = (EditText) view.findViewById(R.id.et_costomer_name);
            et_serviceaccountnodetail = (EditText) view.findViewById(R.id.et_serviceaccountnodetail);
            et_email = (EditText) view.findViewById(R.id.et_email);
            ll_datedetail = (LinearLayout) view.findViewById(R.id.ll_datedetail);


            tv_attachments_text
                    .setHint(dbHelper
                            .getLabelText(getString(R.string.Common_No_Attachment_Selected),
                                    languageCode));


            // Caps typed account numbers at globalAccess.accountNumberMaxLength characters at
            // entry time. The minimum length is enforced later in validatePageOneFields, and only
            // for pre-login.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(globalAccess.accountNumberMaxLength);
            et_serviceaccountnodetail.setFilters(FilterArray);

            // Pre-login copies the activity's outagelist into the local list, so later changes to
            // the activity list are not reflected here. The typed customer fields replace the
            // stored account and date rows.
            if (isFromPreLogin) {
                listoutagetype.clear();
                listoutagetype.addAll(((ConnectMe_Screen) getActivity()).outagelist);
                rel_account_info.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.GONE);
                ll_add_prelogin_field.setVisibility(View.VISIBLE);

            } else {
                // Post-login replaces listoutagetype with the outage list of the first ConnectMe
                // record. With no records, the empty list created in onCreate stays in place and
                // no default outage type is displayed.
                if (listconnectme.size() > 0) {
                    listoutagetype = listconnectme.get(0)
                            .getOutageList();
                }
                rel_account_info.setVisibility(View.VISIBLE);
                ll_add_prelogin_field.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Filled here and again in onResume, so the shown date is refreshed when the user
            // comes back from another screen. Any failure is only logged.
            tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());

        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * TOPICS LISTDIALOG ON CLICK EVENT
         */

        ll_topic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    // Opens the topic picker in place of this fragment, with the current title so
                    // it can mark the selection. Because the transaction is on the back stack,
                    // back returns to this form.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    Connectme_topic_list_fragment topic_list_Fragment = new Connectme_topic_list_fragment();
                    Bundle bd = new Bundle();
                    bd.putString("TOPICNAME", TOPICS_TITLE);
                    bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                    topic_list_Fragment.setArguments(bd);
                    transaction.replace(R.id.li_fragmentlayout,
                            topic_list_Fragment,
                            "Connectme_Topicsdetail_Fragment");
                    transaction
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction
                            .addToBackStack("Connectme_Topicsdetail_Fragment");
                    transaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        rel_outage_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {


                    // Unlike the topic picker, the outage type list is added on top while this
                    // fragment is only hidden. The form keeps its entered text and flipper page
                    // until setUIArguments reports the choice. The lookup by tag
                    // "outageNotificationFragment" requires this fragment to have been added under
                    // that tag.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


                    ConnectMe_Outage_Notification_Fragment outage_notification_fragment = (ConnectMe_Outage_Notification_Fragment) fragmentManager.findFragmentByTag("outageNotificationFragment");

                    // Initialize the list fragment and pass the selected position to it
                    ConnectMe_Outage_Type_List_Fragment connectMe_outage_type_list_fragment = new ConnectMe_Outage_Type_List_Fragment();
                    Bundle bd = new Bundle();
                    // Passes the last chosen index so the list can show the current selection. The
                    // initial value 0 corresponds to the first outage type displayed by
                    // setValueToPageViews.
                    bd.putInt("Outage_selected", position);
                    bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                    connectMe_outage_type_list_fragment.setArguments(bd);


                    fragmentTransaction.hide(outage_notification_fragment);

                        fragmentTransaction.add(R.id.li_fragmentlayout,
                                connectMe_outage_type_list_fragment,
                                "ConnectMe_Outage_Type_List_Fragment");
                        fragmentTransaction
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        fragmentTransaction
                                .addToBackStack("ConnectMe_Outage_Type_List_Fragment");
                        fragmentTransaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        bt_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the previous attachment state before offering a new pick. If the user
                // cancels the picker, no attachment remains flagged in
                // globalAccess.IS_FILE_ATTACH.
                uploadedFileName = "";
                mStrFileName = "";
                globalAccess.IS_FILE_ATTACH = false;
                ((ConnectMe_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachment_file, tv_attachments_text);

            }
        });


        bt_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // checkRuntimePermissions returning true opens the camera options at once.
                // Otherwise the fragment, passed as listener, receives the outcome through _allow,
                // which opens the same options for the PIC_IMAGE type.
                if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(getActivity(),
                        new String[]{"android.permission.CAMERA"}, ConnectMe_Outage_Notification_Fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
                }

            }
        });


        // A long press asks to remove the attachment and a plain tap previews it. Both hand the
        // thumbnail and caption views to the activity so it can update them.
        iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ((ConnectMe_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachment_file, tv_attachments_text);
                return true;
            }
        });


        iv_attachment_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ConnectMe_Screen) getActivity()).showAttachmentInDialog();
            }
        });

    }

    /**
     * This method sets the values to view elements
     */
    private void setValueToPageViews() {
        // In post-login mode, fields are pre-filled only when a ConnectMe record exists. The
        // pre-login branch reads element 0 without a size check, so it relies on the activity's
        // outagelist having at least one entry.
        if (!isFromPreLogin) {
            if (!listconnectme.isEmpty()) {
                String mobNumber = listconnectme.get(0)
                        .getBusinessPhone();
                et_phonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phonenumber, getActivity()));
                String firstName = listconnectme.get(0)
                        .getFirstName();
                String lastName = listconnectme.get(0)
                        .getLastName();
                // The first and last names are joined into the single last-name field and trimmed.
                // For example, an empty first name gives just the last name with no leading space.
                // et_firstname itself is not filled here.
                et_lastname.setText((firstName + " " + lastName)
                        .trim());
                et_phonenumber.setText(globalAccess
                        .utilityFormatPhoneNumber(mobNumber));
                if (listoutagetype.size() > 0) {
                    tv_outage_type.setText(listoutagetype.get(0)
                            .getOutageCause());
                    tv_outagetype_discription
                            .setText(listoutagetype.get(0)
                                    .getOutageCauseDescription());
                    et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                }
            }
        } else {
            tv_outage_type.setText(listoutagetype.get(0)
                    .getOutageCause());
            tv_outagetype_discription
                    .setText(listoutagetype.get(0)
                            .getOutageCauseDescription());
            et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        }
        et_phonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phonenumber, getActivity()));

        // When opened with the Report Outage subject in pre-login mode, subject and topic are
        // fixed. Editing is disabled and the topic arrow is hidden, so the topic picker cannot be
        // reached. In post-login mode the same values are pre-filled but stay editable.
        if (strSubject.equalsIgnoreCase(dbHelper
                .getLabelText(getString(R.string.Outage_Report_Outage),
                        languageCode))
                && isFromPreLogin) {

            et_subject.setText(strSubject);
            tv_topicdetail.setText(strTopics);
            et_subject.setEnabled(false);
            et_subject.setFocusable(false);
            ll_topic.setClickable(false);
            ll_topic.setEnabled(false);
            iv_topic_arrow.setVisibility(View.GONE);

        } else if (strSubject.equalsIgnoreCase(dbHelper
                .getLabelText(getString(R.string.Outage_Report_Outage),
                        languageCode))
                && isFromPostLogin) {
            et_subject.setText(strSubject);

            tv_topicdetail.setText(strTopics);

        } else {

            // For any other subject only the topic title from the arguments is shown, and the
            // subject is left for the user to type.
            tv_topicdetail.setText(TOPICS_TITLE);

        }


    }

    /**
     * This method initialize second page views
     *
     * @param view
     */
    private void initViewPageTwo(View view) {

        et_streetnumber = (EditText) view
                .findViewById(R.id.et_streetnumber);
        et_streetname = (EditText) view.findViewById(R.id.et_streetname);
        et_apt_unit = (EditText) view.findViewById(R.id.et_apt_unit);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_zip = (EditText) view.findViewById(R.id.et_zip_code);
        et_neareststreet = (EditText) view
                .findViewById(R.id.et_neareststreet);
        et_locationdescription = (EditText) view
                .findViewById(R.id.et_locationdescription);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_twitter = (TextView) view.findViewById(R.id.tv_twitter);
        tv_youtube = (TextView) view.findViewById(R.id.tv_youtube);
        tv_facebook = (TextView) view.findViewById(R.id.tv_facebook);

        // Builds one styled line: the disclaimer label in red followed by its description. Because
        // both parts pass through Html.fromHtml, any markup inside the label texts is interpreted
        // too.
        tv_disclaimer
                .setText(Html
                        .fromHtml("<font color='#ff0000'>"
                                + dbHelper
                                .getLabelText(
                                        getString(R.string.ConnectMe_Disclaimer),
                                        languageCode) + "</font> "
                                + dbHelper
                                .getLabelText(
                                        getString(R.string.ConnectMe_DisclaimerDiscription),
                                        languageCode)));

        try {

            tv_facebook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Facebook, YouTube and Twitter open the same in-app WebView_Activity.
                        // Only the URL taken from Constant differs, and the screen title is the
                        // same ConnectMe label for all three.
                        Intent intent = new Intent(getActivity(),
                                WebView_Activity.class);
                        intent.putExtra("WEBURL", Constant.FacebookUrl);
                        intent.putExtra(
                                "TITLE",
                                dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level),
                                        languageCode));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_youtube.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        Intent intent = new Intent(getActivity(),
                                WebView_Activity.class);
                        intent.putExtra("WEBURL", Constant.YoutubeUrl);
                        intent.putExtra(
                                "TITLE",
                                dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level),
                                        languageCode));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            tv_twitter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        Intent intent = new Intent(getActivity(),
                                WebView_Activity.class);
                        intent.putExtra("WEBURL", Constant.TwitterUrl);
                        intent.putExtra(
                                "TITLE",
                                dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level),
                                        languageCode));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        TelephonyManager manager = (TelephonyManager) getActivity()
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        // Dialing is attempted only with a ready SIM, and only after the
                        // CALL_PHONE permission check. If the permission is granted later, _allow
                        // calls callPhone for the CALL_TYPE request.
                        if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{"android.permission.CALL_PHONE"}, ConnectMe_Outage_Notification_Fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE))) {
                                callPhone();
                            }
                        } else {
                            try {
                                // Without a ready SIM, the user sees a dismissible message that
                                // ends with the formatted customer service number, so they can
                                // call from another phone.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        getActivity());
                                // set title
                                alertDialogBuilder
                                        .setTitle(dbHelper
                                                .getLabelText(
                                                        getString(R.string.Common_Message),
                                                        languageCode));

                                // set dialog message
                                alertDialogBuilder
                                        .setMessage(
                                                dbHelper.getLabelText(
                                                        getString(R.string.ConnectMe_DeviveNotSupport),
                                                        languageCode)
                                                        + Constant
                                                        .formattedMobileNo(Constant.CustomerServiceNumber))
                                        .setCancelable(true)
                                        .setPositiveButton(
                                                dbHelper.getLabelText(
                                                        getString(R.string.Common_OK),
                                                        languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.setCancelable(true);
                                alertDialog.setCanceledOnTouchOutside(true);
                                // show it
                                alertDialog.show();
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
     * This method is used to validate first page fields
     *
     */
    private boolean validatePageOneFields() {
        // count tallies the blank required fields: topic, subject, last name, phone, plus the Pipe
        // Burst details. More than one blank gives the generic all-blank message, and exactly one
        // falls through to the specific checks below.
        int count = 0;
        try {

            cancel = false;
            focusView = null;
            errorMessage = null;
            topicsdetails = tv_topicdetail.getText().toString();

            subject = et_subject.getText().toString();
            date = tv_datedetail.getText().toString();

            firstName = et_firstname.getText().toString();
            lastName = et_lastname.getText().toString();
            phonenumber = et_phonenumber.getText().toString();
            outagetype = tv_outage_type.getText().toString();

            outageoAdditional = et_outage_others.getText().toString();
            attachmentName = tv_attachments_text.getText().toString();

            customerName = et_costomer_name.getText().toString();
            serviceaccountNumber = et_serviceaccountnodetail.getText().toString();
            emailId = et_email.getText().toString();

            // Each blank field also moves focusView, so with several blanks the focus lands on the
            // last blank one checked. For example, if subject and last name are blank, count is 2
            // and focus goes to the last-name field.
            if (topicsdetails.equalsIgnoreCase("")) {
                count++;
                focusView = tv_topicdetail;
            }

            if (subject.equalsIgnoreCase("")) {
                count++;
                focusView = et_subject;
            }

            if (lastName.equalsIgnoreCase("")) {
                count++;
                focusView = et_lastname;
            }
            // A blank phone number raises the count but does not set focusView. If it is the only
            // blank field, the specific phone check below sets the focus.
            if (phonenumber.equalsIgnoreCase("")) {
                count++;
            }
            // For the Pipe Burst outage type the details field is required. Text equal to the
            // localised Mandatory label also counts as blank here.
            if (outagetype.equalsIgnoreCase("Pipe Burst") &&
                    (outageoAdditional.equalsIgnoreCase("") || outageoAdditional.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode)))) {
                count++;
                focusView = et_outage_others;
            }


            // Uses the generic message for two or more blanks. The focus stays on the last blank
            // field found above.
            if (count > 1) {
                cancel = true;
                errorMessage = dbHelper.getLabelText(
                        getString(R.string.Common_All_Blank_Message),
                        languageCode);


            } else {

                // These pre-login checks run first, and the later checks can overwrite their
                // message and focus. For example, an invalid email together with a blank subject
                // reports only the subject error. Email and account number are optional; each is
                // checked only when non-empty.
                if (isFromPreLogin) {
                    if (!emailId.equalsIgnoreCase("") && !((ConnectMe_Screen) getActivity()).validateEmail(emailId)) {
                        cancel = true;
                        focusView = et_email;
                        errorMessage = dbHelper
                                .getLabelText(
                                        getString(R.string.ConnectMe_ValidateEmailID),
                                        languageCode);
                    }


                    if (!serviceaccountNumber.equalsIgnoreCase("") && serviceaccountNumber.length() < globalAccess.accountNumberMinLength && isFromPreLogin) {
                        cancel = true;
                        focusView = et_serviceaccountnodetail;
                        // The stored error text is rewritten by replacing the substrings "8" and
                        // "16" with the configured minimum and maximum lengths, so the message
                        // tracks the globalAccess limits.
                        errorMessage = dbHelper
                                .getErrorMessageText(getString(R.string.ConnectMe_ServiceAccount),
                                        languageCode).replace("8", Integer.toString(globalAccess.accountNumberMinLength)).replace("16", Integer.toString(globalAccess.accountNumberMaxLength));
                    }
                }
                // Only the first failing field in this chain sets the message. The Pipe Burst
                // check after it is a separate if and can still override it.
                if (TextUtils.isEmpty(topicsdetails)) {
                    focusView = tv_topicdetail;
                    cancel = true;
                    errorMessage = dbHelper
                            .getLabelText(
                                    getString(R.string.ConnectMe_SelectTopic),
                                    languageCode);
                } else if (TextUtils.isEmpty(subject)) {// subject
                    focusView = et_subject;
                    cancel = true;
                    errorMessage = dbHelper
                            .getLabelText(
                                    getString(R.string.ConnectMe_SubjectBlanck),
                                    languageCode);
                } else if (TextUtils.isEmpty(lastName)) {// lastname
                    focusView = et_lastname;
                    cancel = true;
                    errorMessage = dbHelper
                            .getLabelText(
                                    getString(R.string.ConnectMe_EnterCustomerName),
                                    languageCode);
                } else if (TextUtils.isEmpty(phonenumber)
                        || !Constant.IsMobileValid(phonenumber)) { // phone number
                    focusView = et_phonenumber;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(
                            getString(R.string.ConnectMe_MobNum),
                            languageCode);
                }
                // Here only an empty details field fails. Unlike the count pass above, text equal
                // to the Mandatory label is not rejected at this step.
                if (outagetype.equalsIgnoreCase("Pipe Burst")) {
                    if (TextUtils.isEmpty(outageoAdditional)) { // Outage other
                        focusView = et_outage_others;
                        cancel = true;
                        errorMessage = dbHelper
                                .getErrorMessageText(
                                        getString(R.string.ConnectMe_EnterTxtAreaComments),
                                        languageCode);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method returns true for "stop and show errorMessage". An exception while reading the
        // views is only logged, and cancel keeps whatever value it had reached.
        return cancel;

    }

    /**
     * This method is used to validate second page fields
     *
     */
    private boolean validatePageTwoFields() {
        try {
            cancel = false;
            focusView = null;
            errorMessage = null;
            // Street name, city, zip and nearest street are required. Street number,
            // apartment/unit and location description are only copied for the request.
            int count = 0;
            streetname = et_streetname.getText().toString();
            streetnumber = et_streetnumber.getText().toString();
            cityName = et_city.getText().toString();
            zipcode = et_zip.getText().toString();
            neareststreet = et_neareststreet.getText().toString();
            aptunit = et_apt_unit.getText().toString();
            locationdescription = et_locationdescription.getText().toString();

            if (streetname.equalsIgnoreCase("")) {
                count++;
                focusView = et_streetname;
            }
            if (cityName.equalsIgnoreCase("")) {
                count++;
                focusView = et_city;
            }
            if (zipcode.equalsIgnoreCase("")) {
                count++;
                focusView = et_zip;
            }
            if (neareststreet.equalsIgnoreCase("")) {
                count++;
                focusView = et_neareststreet;
            }

            // Two or more blanks give the generic message with focus on the last blank field.
            // Otherwise the checks below report the first failing field in order.
            if (count > 1) {
                cancel = true;
                errorMessage = dbHelper.getLabelText(
                        getString(R.string.Common_All_Blank_Message),
                        languageCode);


            } else if (TextUtils.isEmpty(streetname)) {
                focusView = et_streetname;
                cancel = true;
                errorMessage = dbHelper
                        .getErrorMessageText(
                                getString(R.string.ConnectMe_StreetName_Validation),
                                languageCode);
            } else if (TextUtils.isEmpty(cityName)) {
                focusView = et_city;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(
                        getString(R.string.Error_City),
                        languageCode);
            } else if (TextUtils.isEmpty(zipcode) || zipcode.length() < 5
                    || zipcode.trim().equalsIgnoreCase("00000")) {
                // Rejects an empty zip, one shorter than 5 characters, or one that is "00000"
                // after trimming. For example, "1234" fails, "00000" fails, and "12345" passes.
                // Lengths above 5 are not rejected by this check.
                focusView = et_zip;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(
                        getString(R.string.Reg_BlankZipCode),
                        languageCode);
            } else if (!TextUtils.isEmpty(zipcode) && zipcode.length() < 5) {

                focusView = et_zip;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(
                        getString(R.string.Reg_BlankZipCode),
                        languageCode);
            } else if (TextUtils.isEmpty(neareststreet)) {
                focusView = et_neareststreet;
                cancel = true;
                errorMessage = dbHelper
                        .getErrorMessageText(
                                getString(R.string.ConnectMe_ErrorTxtNearestStreet),
                                languageCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancel;
    }

    /**
     * This method shows the outage type selected in the outage type list
     *
     * @param bd
     */
    public void setUIArguments(final Bundle bd) {

        // Posts the update to the UI thread, so callers may deliver the selection from any thread.
        // A null bundle changes nothing.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (bd != null) {
                        Outage_Selected = bd
                                .getString("SelectedOutageType");
                        SelectedOutageDiscrition = bd
                                .getString("SelectedOutageDiscrition");
                        position = bd.getInt("POSITION");
                        // Pipe Burst makes the details field mandatory and any other type makes it
                        // optional. This matches the extra validation in validatePageOneFields,
                        // which compares the same literal text.
                        if (Outage_Selected.equalsIgnoreCase("Pipe Burst")) {
                            et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                        } else {
                            et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Optional), languageCode));
                        }
                        tv_outage_type.setText(Outage_Selected);
                        tv_outagetype_discription
                                .setText(SelectedOutageDiscrition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void doBackPressFragment() {

        errorMessage = null;
        focusView = null;
        cancel = false;

        // Back on page one leaves the whole activity, not just this fragment. On page two it
        // returns to page one and restores the Next label, keeping the text already entered.
        if (view_flipper_connectme_outage_notification.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper_connectme_outage_notification.showPrevious();
            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }


    @Override
    public void _allow(PermissionBO permissionBO) {

        // Handles both permission requests made by this fragment: CALL_TYPE dials, and any other
        // type opens the camera options. Denial and cancel leave the form unchanged.
        if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE) {
            callPhone();
            return;
        }
        ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }


    /**
     * Each feature flag can only make a view visible; nothing is hidden here, so the starting
     * visibility comes from the layout.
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

            // The disclaimer needs both the Disclaimer and ContactUs flags to be on.
            if (dbHelper.getFeatureShowStatus("ConnectMe.Disclaimer")&&dbHelper.getFeatureShowStatus("ConnectMe.ContactUs")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
            }
            if (dbHelper.getFeatureShowStatus("ConnectMe.ContactUs")) {
            }

            // The call row appears only when a customer service number is configured, since
            // callPhone dials that number.
            if (!Constant.CustomerServiceNumber.equalsIgnoreCase("")) {
                tv_call.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-login submission: sends IsPreLogin "1", the typed account as UtilityAccountNumber, the
     * typed email as FromEMail and the typed customer name as custname.
     */
    private class sendconnectdataprelogintask extends AsyncTask<String, Void, String> {
        ProgressDialog progressdialog;
        String result = "";
        String DRProgramValue = "";
        /**
         * ISDRVALUE stays 0 in this task, so IsDrMode is sent as "0".
         */
        int ISDRVALUE = 0;
        protected Context applicationContext;

        public sendconnectdataprelogintask(Context applicationContext) {
            this.applicationContext = applicationContext;

        }

        @Override
        protected void onPreExecute() {

            try {

                // A new task starts with no dialog, so the else branch shows the Please Wait
                // dialog. onPostExecute cancels it whether or not the request succeeded.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {

                        progressdialog = ProgressDialog.show(getActivity(),
                                null, (dbHelper.getLabelText(
                                        getString(R.string.Common_Please_Wait),
                                        languageCode)));

                    }
                } else {

                    progressdialog = ProgressDialog.show(getActivity(),
                            null, (dbHelper.getLabelText(
                                    getString(R.string.Common_Please_Wait),
                                    languageCode)));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Hashtable rejects null values. If any value is null, or the post itself throws,
                // the exception is logged and result stays "". onPostExecute then cannot parse it
                // and shows the service-unavailable alert.
                Hashtable<String, String> variableHashMap = new Hashtable<String, String>();

                variableHashMap.put("UtilityAccountNumber",
                        serviceaccountNumber);
                variableHashMap.put("FromEMail", emailId);
                variableHashMap.put("custname", urlEncodeValue(customerName));
                // Both AccountNumber and MailTo carry the default account number from preferences,
                // even in pre-login mode where the user typed a separate account number.
                variableHashMap.put("AccountNumber", ""
                        + default_account_number);
                variableHashMap.put("MailTo", ""
                        + default_account_number);
                variableHashMap.put("Reason", topicsdetails);
                // Free-text fields go through urlEncodeValue. Phone, street number, apt/unit, zip
                // and cross street are sent as entered.
                variableHashMap.put("Subject",
                        urlEncodeValue(subject));
                variableHashMap.put("MessageBody",
                        urlEncodeValue(outageoAdditional));
                variableHashMap.put("Token", login_token);
                variableHashMap.put("IsShow", "0");
                variableHashMap.put("IsDrMode", ""
                        + ISDRVALUE);
                variableHashMap.put("sessioncode", session_code);
                variableHashMap.put("IsPreLogin", "1");
                variableHashMap.put("languageCode", languageCode);

                variableHashMap.put("TopicId", TOPICS_ID);
                variableHashMap.put("FirstName", urlEncodeValue(firstName));
                variableHashMap.put("LastName", urlEncodeValue(lastName));

                variableHashMap.put("OutageType", urlEncodeValue(outagetype));
                variableHashMap.put("PhoneNumber", phonenumber);
                variableHashMap.put("OutageAdditionalInformation", urlEncodeValue(outageoAdditional));
                variableHashMap.put("StreetNumber", streetnumber);
                variableHashMap.put("StreetName",
                        urlEncodeValue(streetname));
                variableHashMap.put("AptUnit", aptunit);
                variableHashMap.put("City",
                        urlEncodeValue(cityName));
                variableHashMap.put("zipcode", zipcode);
                variableHashMap.put("CrossStreet", neareststreet);
                variableHashMap.put("Description",
                        urlEncodeValue(locationdescription));
                // PromotionId is sent only when Constant.PROMOTIONID is non-empty.
                if (!PromotionId.equalsIgnoreCase("")) {
                    variableHashMap.put("PromotionId", PromotionId);
                }
                // An attachment is reported only when the attachment caption has text. The name
                // and coordinates come from the activity, which performs the upload, not from this
                // fragment's own uploadedFileName field.
                if (!attachmentName.equalsIgnoreCase(""))
                {
                    variableHashMap.put("AttachmentName", ((ConnectMe_Screen) getActivity()).uploadedFileName);
                    variableHashMap.put("Latitude", ((ConnectMe_Screen) getActivity()).getImageLatitude());
                    variableHashMap.put("Longitude", ((ConnectMe_Screen) getActivity()).getImageLongitude());
                }

                // Runs on the background thread and returns the raw response text for
                // onPostExecute to parse.
                result = WebServicesPost
                        .preloginsendconnectmeOutageViewPager(variableHashMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                progressdialog.cancel();
                String Success = "", msg = "";


                try {
                    // Expects a JSON array whose first object has Status and Message. A parse
                    // failure leaves Success empty, which leads to the failure alert below.
                    JSONArray jarray = new JSONArray(result);
                    Success = jarray.optJSONObject(0).optString("Status");
                    msg = jarray.optJSONObject(0).optString("Message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a Status of "1" counts as success. Any other value, including an empty one,
                // shows the generic service-unavailable message, and the server's Message is not
                // displayed.
                if (Success.equalsIgnoreCase("1")) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(dbHelper.getLabelText(getString(R.string.Common_Message),languageCode));
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(
                                        dbHelper.getLabelText(
                                                getString(R.string.Common_OK),
                                                languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();

                                                globalAccess.IS_FILE_ATTACH = false;
                                                // After the user acknowledges success, the
                                                // attachment flag is cleared. A report started from
                                                // Report Outage ends the activity, and any other
                                                // report replaces this form with the ConnectMe list
                                                // without a back stack entry, so back cannot return
                                                // to the submitted form.
                                                if (strSubject.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Outage_Report_Outage),
                                                        languageCode))) {
                                                    getActivity().finish();
                                                } else {
                                                    Connectme_Fragment connectme_fragment = new Connectme_Fragment();

                                                    Bundle bd = new Bundle();
                                                    bd.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                                                    connectme_fragment.setArguments(bd);

                                                    FragmentTransaction outageNotificationFragmentTransaction = getActivity().getSupportFragmentManager()
                                                            .beginTransaction();
                                                    outageNotificationFragmentTransaction
                                                            .replace(R.id.li_fragmentlayout,
                                                                    connectme_fragment,
                                                                    "Connectme_fragment");
                                                    outageNotificationFragmentTransaction
                                                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                                    outageNotificationFragmentTransaction
                                                            .commit();
                                                }
                                            }
                                        });
                        AlertDialog alert = builder.create();

                        alert.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Constant.showAlert(getActivity(), dbHelper.getLabelText(
                            getString(R.string.Common_Service_Unavailable),
                            languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Uses URLEncoder.encode with the platform default charset, so spaces become '+'; for example,
     * "Main St" becomes "Main+St". If encoding throws, the exception is logged and the input is
     * returned unchanged.
     */
    public String urlEncodeValue(String value) {
        try {
            value = URLEncoder.encode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Post-login submission: identical in flow to the pre-login task, but it sends the stored
     * account and customer name and posts to sendconnectmedataOutageNotification.
     */
    private class sendconnectdatatask extends AsyncTask<String, Void, String> {
        ProgressDialog progressdialog;
        String result = "";
        String DRProgramValue = "";
        int ISDRVALUE = 0;
        protected Context applicationContext;

        public sendconnectdatatask(Context applicationContext) {
            this.applicationContext = applicationContext;

        }

        @Override
        protected void onPreExecute() {

            try {

                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {

                        progressdialog = ProgressDialog.show(getActivity(),
                                null, (dbHelper.getLabelText(
                                        getString(R.string.Common_Please_Wait),
                                        languageCode)));

                    }
                } else {

                    progressdialog = ProgressDialog.show(getActivity(),
                            null, (dbHelper.getLabelText(
                                    getString(R.string.Common_Please_Wait),
                                    languageCode)));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Hashtable<String, String> variableHashMap = new Hashtable<String, String>();

                // The account comes from preferences under the key ServiceAccountnumber, and
                // custname is the stored customer name, not a typed field. FromEMail is not sent
                // in this mode.
                variableHashMap.put("ServiceAccountnumber",
                        utilityAccountNumber);
                variableHashMap.put("AccountNumber", ""
                        + default_account_number);
                variableHashMap.put("custname",urlEncodeValue(custName));
                variableHashMap.put("MailTo", ""
                        + default_account_number);
                variableHashMap.put("Reason", topicsdetails);
                variableHashMap.put("Subject",
                        urlEncodeValue(subject));
                variableHashMap.put("MessageBody",
                        urlEncodeValue(outageoAdditional));
                variableHashMap.put("Token", login_token);
                variableHashMap.put("IsShow", "0");
                variableHashMap.put("IsDrMode", ""
                        + ISDRVALUE);
                variableHashMap.put("sessioncode", session_code);
                // IsPreLogin "0" marks the request as coming from a logged-in session, alongside
                // the stored Token and sessioncode.
                variableHashMap.put("IsPreLogin", "0");
                variableHashMap.put("languageCode", languageCode);

                variableHashMap.put("FirstName", urlEncodeValue(firstName));
                variableHashMap.put("LastName", urlEncodeValue(lastName));

                variableHashMap.put("OutageType", urlEncodeValue(outagetype));
                variableHashMap.put("PhoneNumber", phonenumber);
                variableHashMap.put("OutageAdditionalInformation", urlEncodeValue(outageoAdditional));
                variableHashMap.put("StreetNumber", streetnumber);
                variableHashMap.put("TopicId", TOPICS_ID);
                variableHashMap.put("StreetName",
                        urlEncodeValue(streetname));
                variableHashMap.put("AptUnit", aptunit);
                variableHashMap.put("City",
                        urlEncodeValue(cityName));
                variableHashMap.put("zipcode", zipcode);
                variableHashMap.put("CrossStreet", neareststreet);
                variableHashMap.put("Description",
                        urlEncodeValue(locationdescription));
                if (!PromotionId.equalsIgnoreCase("")) {
                    variableHashMap.put("PromotionId", PromotionId);
                }
                if (!attachmentName.equalsIgnoreCase(""))
                {
                    variableHashMap.put("AttachmentName", ((ConnectMe_Screen) getActivity()).uploadedFileName);
                    variableHashMap.put("Latitude", ((ConnectMe_Screen) getActivity()).getImageLatitude());
                    variableHashMap.put("Longitude", ((ConnectMe_Screen) getActivity()).getImageLongitude());
                }

                // Any exception while building or posting leaves result as "", which onPostExecute
                // reports as service unavailable.
                result = WebServicesPost
                        .sendconnectmedataOutageNotification(variableHashMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                progressdialog.cancel();
                String Success = "", msg = "";


                try {
                    JSONArray jarray = new JSONArray(result);
                    // Same response handling as the pre-login task: only the first array element
                    // is read.
                    Success = jarray.optJSONObject(0).optString("Status");
                    msg = jarray.optJSONObject(0).optString("Message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (Success.equalsIgnoreCase("1")) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(dbHelper.getLabelText(getString(R.string.Common_Message),languageCode));
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(
                                        dbHelper.getLabelText(
                                                getString(R.string.Common_OK),
                                                languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();

                                                globalAccess.IS_FILE_ATTACH = false;
                                                if (strSubject.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Outage_Report_Outage),
                                                        languageCode))) {
                                                    getActivity().finish();
                                                } else {
                                                    // Unlike the pre-login path, the new ConnectMe list
                                                    // fragment gets no arguments, so it receives no
                                                    // IS_FROM_PRE_LOGIN flag.
                                                    FragmentTransaction outageNotificationFragmentTransaction = getActivity().getSupportFragmentManager()
                                                            .beginTransaction();
                                                    outageNotificationFragmentTransaction
                                                            .replace(R.id.li_fragmentlayout,
                                                                    new Connectme_Fragment(),
                                                                    "Connectme_fragment");
                                                    outageNotificationFragmentTransaction
                                                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                                    outageNotificationFragmentTransaction
                                                            .commit();
                                                }
                                            }
                                        });
                        AlertDialog alert = builder.create();

                        alert.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Constant.showAlert(getActivity(), dbHelper.getLabelText(
                            getString(R.string.Common_Service_Unavailable),
                            languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }


    @Override
    public void onResume() {
        // Refreshes the displayed date each time the fragment resumes, for example after returning
        // from the camera, gallery or a web page.
        super.onResume();
        try {

            tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer pre-filled with the customer service number. The user still has
     * to start the call themselves.
     */
    private void callPhone() {
        String uri = "tel:" + Constant.CustomerServiceNumber;
        Intent callIntent = new Intent(
                "android.intent.action.DIAL");
        callIntent.setData(Uri.parse(uri));
        startActivity(callIntent);
    }

}
