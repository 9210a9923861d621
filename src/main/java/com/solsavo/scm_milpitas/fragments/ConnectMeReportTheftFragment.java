/*
 * Presents a two-page theft report form inside ConnectMe_Screen and posts it to a web service. The
 * Next/Submit button validates the page the ViewFlipper is showing. Page one takes the subject,
 * comment, theft address and description, plus optional suspect details and an attachment; page
 * two takes the reporter's contact details. When the theft address field loses focus, its text
 * goes to GoogleApiLocationAsync, whose callback fills in the latitude and longitude sent with the
 * report. The validators share errorMessage, focusView and cancel, which the click handler reads
 * right after each call, and a pre-login flag from the arguments decides which fields are shown,
 * prefilled, validated and sent.
 */
package com.solsavo.scm_milpitas.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.dataset.ConnectMeDataset;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.GetLocationListener;
import com.solsavo.scm_milpitas.webservices.GoogleApiLocationAsync;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Takes three kinds of callbacks: runtime permission results through _allow, _deny and _cancel,
 * back presses forwarded by ConnectMe_Screen through doBackPressFragment, and geocoding results
 * through getLatitudeLongitudeGoogleAPI.
 */
public class ConnectMeReportTheftFragment extends BaseFragment implements RuntimeSecurityComplete, ConnectMe_Screen.OnBackPressedListener,GetLocationListener
{
    /**
     * Set in onAttach to the host activity, so onCreate, the keyboard and call helpers and the
     * submit task can use it.
     */
    private Context mContext;
    private ViewFlipper view_flipper_connectme_theft;
    private Button button_next_submit;
    private EditText et_yourname,et_youremail, et_youraddress, et_yourtelephonenumber, et_yourrelation, et_receive_email;
    TextView tv_datedetail,tv_custname,tv_actnumber_detail,tv_attachment_selected;
    private RelativeLayout rel_theft_date,rel_account_info;
    /**
     * This is static so that the static DatePickerFragment, which has no reference to this
     * fragment, can write the picked date into it. It holds the view from the most recently
     * created instance of this fragment, and is cleared when that view is destroyed.
     */
    private static TextView tv_theft_date;
    private EditText et_theft_description, et_theftaddress, et_theft_name, et_theft_suspect_address, et_theft_suspect_occupation, et_theft_others;
    private ImageView iv_attachmentfile;
    public static String defaultId = "";
    public ImageView iv_arrow;
    public TextView iv_twitter,iv_facebook,iv_youtube,iv_call,iv_photoicon,iv_attachment;
    DBHelper DBNew = null;
    LinearLayout ll_btn,ll_topic,ll_datedetail,lin_comment_layout,lin_subject_layout,lin_attachment_layout,ll_form,ll_add_prelogin_field;
    EditText et_comment, et_subject,et_serviceaccountnodetail,et_email,et_customer_name;
    TextView tv_topicdetail,tv_disclaimer;
    private ProgressDialog progressdialog;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;
    View view_date_subject,view_date_subject_bold,view_attach_subject,view_attach_subject_bold;

    /**
     * Stays null when the host activity does not implement the interface, because onAttach
     * swallows the ClassCastException.
     */
    Connectme_fragment_Listener mCallback;
    /**
     * Callbacks a host activity can implement for topic and social actions; onAttach keeps the
     * activity as mCallback only when it implements this.
     */
    public interface Connectme_fragment_Listener
    {
        public void onconnectme_topic_selected(int id, String title);
        public void onconnectme_facebook_selected(int id, String url);
        public void onconnectme_twitter_selected(int id, String url);
        public void onconnectme_youtube_selected(int id, String url);
        public void onconnectme_linkedin_selected(int id);
        public void onconnectme_call_selected(int id);
    }



    /**
     * Opens the dialer for a granted call request and the camera options for any other request.
     */
    @Override
    public void _allow(PermissionBO result) {
        if (result.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE) {
            callPhone();
            return;
        }
        ((ConnectMe_Screen)getActivity()).showCameraOptions(getActivity(),iv_attachmentfile,tv_attachment_selected);
    }

    /**
     * A denied permission request leaves the form unchanged and shows nothing here.
     */
    @Override
    public void _deny(PermissionBO result) {

    }

    /**
     * A cancelled permission request also leaves the form unchanged.
     */
    @Override
    public void _cancel(PermissionBO result) {

    }

    /**
     * Filled in setValueToPageViews from ConnectMe_Screen.Arrayconnectme; only its first record is
     * read, to prefill the reporter fields.
     */
    public ArrayList<ConnectMeDataset> ConnectMeList = new ArrayList<ConnectMeDataset>();
    public ArrayList<ServiceRequestdataset> arrayServiceRequest = new ArrayList<ServiceRequestdataset>();
    public int count = 1;
    public String current = null;
    TextView arrow_topic;
    String accountnumber = "";
    String redirect = "";
    String SelectedTopic = "";
    int TOPIC_ID = 0;
    StringBuilder sb = new StringBuilder();
    String currentdateofmonth = "";
    /**
     * Read from the arguments in onCreateView, falling back to 0, and sent as TopicId.
     */
    int topicid = 0;
    /**
     * Comes from the IS_FROM_PRE_LOGIN argument. When true, the customer name, account number and
     * email fields are looked up and used; when false those three fields stay null, and every read
     * of them is guarded by this flag.
     */
    boolean isFromPreLogin=false;
    /**
     * errorMessage, focusView and cancel hold the output of the last validatePageOneFields or
     * validatePageTwoFields call; each validator resets all three before checking, and
     * doBackPressFragment resets them too.
     */
    private String errorMessage = "";
    private View focusView = null;
    private boolean cancel = false;
    /**
     * Latitude and longitude stay empty until a geocoding result arrives and are sent as they
     * stand, with null replaced by "0.0".
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Read from the arguments and shown read-only in tv_topicdetail.
     */
    private String TOPICS_TITLE = "";
    /**
     * Recycled after a successful submission when non-null; nothing in this class assigns it.
     */
    private Bitmap bitmapimagetosend = null;

    /**
     * Receives the geocoding result for the address sent from the focus listener. On success the
     * field text is replaced by the returned address and the coordinates are kept for the
     * submission. On failure the typed address and any earlier coordinates are left as they were.
     */
    @Override
    public void getLatitudeLongitudeGoogleAPI(boolean isSuccess, String address, String latitude, String longitude, String postalCode) {
        if(isSuccess){

            Log.e("isSuccess",""+isSuccess);
            Log.e("address",""+address);
            Log.e("latitude",""+latitude);
            Log.e("longitude",""+longitude);
            Log.e("postalCode",""+postalCode);
            et_theftaddress.setText(address);
            this.latitude=latitude;
            this.longitude=longitude;

        }
    }

    /**
     * Runs before onCreate, which depends on mContext being set here to reach the application
     * object.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Log.d("Fragment lifecycle", "onAttach");
        mContext=activity;
        try
        {
            mCallback = (Connectme_fragment_Listener) activity;
        }
        catch (ClassCastException e)
        {
        }
    }

    /**
     * Looks up the shared application object, the preferences, the database helper and the
     * language code that every label in this class uses. It also registers this fragment as the
     * listener for GoogleApiLocationAsync results. A failure is only logged and leaves the
     * remaining fields null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // The application object must be a GlobalAccess, or the cast throws and is caught
            // below.
            globalvariables = (GlobalAccess) mContext.getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            GoogleApiLocationAsync.setGetLocationListener(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the form and reads the topic id, pre-login flag and topic title from the arguments.
     * It then builds both pages before wiring the address focus listener and the Next/Submit
     * button. The arguments are read before initViews because initViews depends on isFromPreLogin
     * and TOPICS_TITLE.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_connectme_theft,container, false);
        globalvariables.findAlltexts((ViewGroup) view);

        try
        {
            ((ConnectMe_Screen) getActivity()).setOnBackPressedListener(this);

            Bundle args = getArguments();
            if (args != null)
            {
                // The keys come from globalvariables, so the caller must put the values under the
                // same constants; a missing title falls back to an empty string.
                topicid = args.getInt(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID,0);
                isFromPreLogin = args.getBoolean("IS_FROM_PRE_LOGIN");
                TOPICS_TITLE = args.getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,"");
            }

            initViews(view);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // When the theft address field loses focus, a non-empty address is geocoded and the
        // keyboard is hidden; an empty address starts no lookup, so any earlier coordinates
        // remain.
        et_theftaddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){


                    try {
                        // getString and the progress label need an attached fragment, so the
                        // lookup is skipped once the fragment has been detached.
                        if (isAdded() && getActivity() != null) {

                            // Look up the coordinates of the entered theft address
                            String address = et_theftaddress.getText().toString();
                            if (address != null && !address.equalsIgnoreCase("")) {
                                new GoogleApiLocationAsync(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode),
                                        address).execute();
                            }
                        }

                        InputMethodManager imm = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_theftaddress.getWindowToken(), 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Drives the two-page flow: page one moves forward after validating, and page two submits
        // after validating.
        button_next_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {


                    // The displayed ViewFlipper child is the page index: 0 for the event details
                    // and 1 for the reporter details.
                    int currentPageViewFlipper = view_flipper_connectme_theft.getDisplayedChild();
                    switch (currentPageViewFlipper) {
                        case 0:

                        // The validators return true when the page is invalid, with errorMessage
                        // and focusView already set for the alert and the focus request.
                        if(validatePageOneFields()){
                            ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            focusView.requestFocus();
                        }else {
                            // The label switches to Submit before advancing, and
                            // doBackPressFragment switches it back to Next when returning to page
                            // one.
                            button_next_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
                            view_flipper_connectme_theft.showNext();
                        }

                            break;

                        case 1:

                            if(validatePageTwoFields()){
                                ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                                focusView.requestFocus();
                            }else {

                                // Submission needs a connection; without one only the network
                                // alert is shown and the form stays on page two.
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    // A non-empty attachment label means a file was chosen, so the
                                    // upload is started on ConnectMe_Screen before the report
                                    // task. The task later reads ConnectMe_Screen.uploadedFileName
                                    // for AttachmentName.
                                    if (!tv_attachment_selected.getText().toString().equalsIgnoreCase("")) {
                                        ((ConnectMe_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                                        sendconnectdatatask connectdatatask = new sendconnectdatatask(getActivity());
                                        connectdatatask.execute();
                                    } else {
                                        sendconnectdatatask connectdatatask = new sendconnectdatatask(getActivity());
                                        connectdatatask.execute();
                                    }
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());

                                }
                            }


                            break;
                        default:
                            break;
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }


            }
        });

        return view;
    }

    /**
     * Finds the flipper and the button, then the views of both pages, and only then calls
     * SetHideShow and setValueToPageViews. Those two touch page-two views such as the social
     * icons, tv_disclaimer and the reporter fields, so they must run after initViewPageTwo.
     * Prefilling runs only for a logged-in user.
     */
    private void initViews(View view)
    {
        view_flipper_connectme_theft = (ViewFlipper) view.findViewById(R.id.view_flipper_connectme_theft);
        button_next_submit= (Button) view.findViewById(R.id.button_next_submit);

        initViewPageOne(view);
        initViewPageTwo(view);

        SetHideShow();

        if (!isFromPreLogin)
        {
            setValueToPageViews();
        }
    }

    /**
     * Looks up the page-one views, sets localized hints, and switches between the logged-in
     * layout, with account info and date shown, and the pre-login layout, with name, account
     * number and email inputs shown. It also wires the date, topic, attachment and camera actions.
     * Each of the two try blocks logs its failure and skips the rest of that block.
     */
    private void initViewPageOne(View view)
    {
        try
        {

            tv_custname = (TextView) view.findViewById(R.id.tv_custname);
            tv_actnumber_detail = (TextView) view.findViewById(R.id.tv_actnumber_detail);

            tv_datedetail = (TextView) view.findViewById(R.id.tv_datedetail);

            tv_topicdetail=(TextView) view.findViewById(R.id.tv_topicdetail);

            tv_attachment_selected=(TextView) view.findViewById(R.id.tv_attachment_selected);

            // Assigning the static field here makes the date picker write into this instance's
            // view.
            tv_theft_date = (TextView) view.findViewById(R.id.tv_theft_date);


            view_date_subject = view.findViewById(R.id.view_date_subject);
            view_date_subject_bold = view.findViewById(R.id.view_date_subject_bold);

            view_attach_subject = view.findViewById(R.id.view_attach_subject);
            view_attach_subject_bold = view.findViewById(R.id.view_attach_subject_bold);

            et_subject = (EditText) view.findViewById(R.id.et_subject);
            et_comment = (EditText) view.findViewById(R.id.et_comment);

            et_theftaddress= (EditText) view.findViewById(R.id.et_theftaddress);
            et_theft_description= (EditText) view.findViewById(R.id.et_theft_description);
            et_theft_name= (EditText) view.findViewById(R.id.et_theft_name);
            et_theft_suspect_address= (EditText) view.findViewById(R.id.et_theft_suspect_address);
            et_theft_suspect_occupation= (EditText) view.findViewById(R.id.et_theft_suspect_occupation);
            et_theft_others= (EditText) view.findViewById(R.id.et_theft_others);


            iv_photoicon = (TextView) view.findViewById(R.id.iv_photoicon);
            iv_attachment = (TextView) view.findViewById(R.id.iv_attachment);

            iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);

            arrow_topic=(TextView) view.findViewById(R.id.arrow_topic);
            ll_topic = (LinearLayout) view.findViewById(R.id.ll_topic);

            ll_datedetail = (LinearLayout) view.findViewById(R.id.ll_datedetail);


            rel_theft_date = (RelativeLayout) view.findViewById(R.id.rel_theft_date);
            rel_account_info = (RelativeLayout) view.findViewById(R.id.rel_account_info);


            ll_add_prelogin_field=(LinearLayout) view.findViewById(R.id.ll_add_prelogin_field);

            et_subject.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

            tv_topicdetail.setText(TOPICS_TITLE);

            et_comment.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

            tv_attachment_selected.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));

            iv_attachmentfile.setVisibility(View.GONE);

            tv_theft_date.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));

            // The pre-login inputs are looked up only in this branch, so they remain null for a
            // logged-in user.
            if(isFromPreLogin)
            {

                et_customer_name=(EditText) view.findViewById(R.id.et_customer_name);
                et_serviceaccountnodetail=(EditText) view.findViewById(R.id.et_serviceaccountnodetail);
                et_email=(EditText) view.findViewById(R.id.et_email);

                rel_account_info.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.GONE);
                ll_add_prelogin_field.setVisibility(View.VISIBLE);
                view_attach_subject.setVisibility(View.GONE);
                view_attach_subject_bold.setVisibility(View.VISIBLE);

                view_date_subject.setVisibility(View.VISIBLE);
                view_date_subject_bold.setVisibility(View.GONE);

                // Caps typed input at accountNumberMaxLength; the minimum is checked in
                // validatePageOneFields.
                InputFilter[] lengthFilter = {new InputFilter.LengthFilter(globalvariables.accountNumberMaxLength)};
                et_serviceaccountnodetail.setFilters(lengthFilter);

            }
            else
            {
                view_date_subject.setVisibility(View.GONE);
                view_date_subject_bold.setVisibility(View.VISIBLE);

                view_attach_subject.setVisibility(View.VISIBLE);
                view_attach_subject_bold.setVisibility(View.GONE);

                rel_account_info.setVisibility(View.VISIBLE);
                ll_add_prelogin_field.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Opens the static DatePickerFragment. It reports back only through the static
            // tv_theft_date, since it holds no reference to this fragment.
            rel_theft_date.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        DialogFragment newFragment = new DatePickerFragment();
                        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");



                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Replaces this form with the topic list and adds the change to the back stack, so
            // back returns to this form. The current topic name and the pre-login flag go along as
            // arguments.
            ll_topic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        FragmentManager fragmentmanager= getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentmanager.beginTransaction();
                        Connectme_topic_list_fragment topic_list_Fragment = new Connectme_topic_list_fragment();
                        Bundle bd = new Bundle();
                        bd.putString("TOPICNAME", SelectedTopic);
                        bd.putBoolean("IS_FROM_PRE_LOGIN",isFromPreLogin);
                        topic_list_Fragment.setArguments(bd);
                        transaction.replace(R.id.li_fragmentlayout, topic_list_Fragment, "Connectme_Topicsdetail_Fragment");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("Connectme_Topicsdetail_Fragment");
                        transaction.commit();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                   ((ConnectMe_Screen) getActivity()).showRemoveAttachementDialog(getActivity(),iv_attachmentfile,
                            tv_attachment_selected);
                   // Returning true consumes the long press, so the preview does not also open.
                   return true;
                }
            });
            // A tap previews the chosen attachment through ConnectMe_Screen, and the long press
            // handler above offers its removal.
            iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ConnectMe_Screen) getActivity()).showAttachmentInDialog();
                }
            });
            iv_photoicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When checkRuntimePermissions returns true, the camera options open at once.
                    // A grant reported later through _allow leads to the same call, because _allow
                    // sends every request type other than CALL_TYPE there.
                    if(((ConnectMe_Screen)getActivity()).checkRuntimePermissions(
                            getActivity(),
                            new
                                    String[]{Manifest.permission.CAMERA},ConnectMeReportTheftFragment.this
                            ,"",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                        ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile,
                                tv_attachment_selected);
                    }
                }
            });
            iv_attachment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Resets the shared IS_FILE_ATTACH flag before the gallery options open.
                        globalvariables.IS_FILE_ATTACH=false;
                        ((ConnectMe_Screen)getActivity()).showGalleryOptions(getActivity(),iv_attachmentfile,tv_attachment_selected);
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
     * Sets the disclaimer as a red label followed by its description. For a logged-in user it then
     * prefills the account, name, address, email, phone and date fields from stored preferences
     * and the first ConnectMe record. The two try blocks are separate, so a disclaimer failure
     * does not stop the prefill.
     */
    private void setValueToPageViews(){
        try {
            tv_disclaimer.setText(Html.fromHtml(
                    "<font color='#ff0000'>"+
                            DBNew.getLabelText(getString(R.string.ConnectMe_Disclaimer), languageCode) + "</font>" + " " +
                            DBNew.getLabelText(getString(R.string.ConnectMe_DisclaimerDiscription), languageCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(isFromPreLogin){

            }
            else {
                String custName = sharedpref.loadPreferences(Constant.CUSTNAME);
                tv_actnumber_detail.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
                tv_custname.setText(custName);

                // The stored default address prefills both the theft address and the reporter's
                // address. No coordinates are looked up for it unless the field later loses focus.
                et_theftaddress.setText(sharedpref.loadPreferences(Constant.DEFAULTADDRESS));

                et_youraddress.setText(sharedpref.loadPreferences(Constant.DEFAULTADDRESS));

                try {
                    ConnectMeList = ((ConnectMe_Screen) getActivity()).Arrayconnectme;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no ConnectMe record, the reporter name, emails and phone stay blank, and
                // page two then requires the emails to be typed.
                if (ConnectMeList != null && !ConnectMeList.isEmpty()) {

                    et_youremail.setText(ConnectMeList.get(0).getEmailID());
                    et_receive_email.setText(ConnectMeList.get(0).getEmailID());
                    // Trimming removes the joining space when a name part is empty; for example, a
                    // first name with an empty last name yields the first name alone.
                    et_yourname.setText((ConnectMeList.get(0).getFirstName() + " " + ConnectMeList.get(0).getLastName()).trim());
                    et_yourtelephonenumber.setText(globalvariables.utilityFormatPhoneNumber(ConnectMeList.get(0).getBusinessPhone()));
                }
                tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the reporter fields, the social and call icons and the disclaimer, and wires their
     * clicks; SetHideShow later decides which icons become visible.
     */
    private void initViewPageTwo(View view)
    {
        et_yourname = (EditText) view.findViewById(R.id.et_reporter_name);

        et_youraddress = (EditText) view.findViewById(R.id.et_reporter_address);

        et_yourtelephonenumber = (EditText) view.findViewById(R.id.et_reporter_phone);

        et_youremail = (EditText) view.findViewById(R.id.et_reporter_email);

        et_yourrelation = (EditText) view.findViewById(R.id.et_reporter_relation);

        et_receive_email = (EditText) view.findViewById(R.id.et_receive_email);

        iv_facebook = (TextView) view.findViewById(R.id.iv_facebook);

        iv_youtube = (TextView) view.findViewById(R.id.iv_youtube);

        iv_twitter = (TextView) view.findViewById(R.id.iv_twitter);

        iv_call = (TextView) view.findViewById(R.id.iv_call);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);


        // The phone field runs its input through PhoneNumberAddHyphenFilter with arguments 3 and
        // 6; page-two validation checks the resulting text with Constant.IsMobileValid.
        et_yourtelephonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3,6,et_yourtelephonenumber,getActivity()));

        try
        {
            // Each social icon opens WebView_Activity with its URL from Constant under WEBURL and
            // a localized title under TITLE.
            iv_facebook.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Intent intent = new Intent(getActivity(), WebView_Activity.class);
                    intent.putExtra("WEBURL", Constant.FacebookUrl);
                    intent.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                    startActivity(intent);
                }
            });

            iv_youtube.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), WebView_Activity.class);
                    intent.putExtra("WEBURL", Constant.YoutubeUrl);
                    intent.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                    startActivity(intent);

                }
            });

            iv_twitter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), WebView_Activity.class);
                    intent.putExtra("WEBURL", Constant.TwitterUrl);
                    intent.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                    startActivity(intent);

                }
            });


            iv_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Dialing is offered only when the SIM state is ready. Otherwise a dialog
                        // shows the unsupported-device text followed by the formatted customer
                        // service number.
                        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {

                            // When the permission is already held, the dialer opens now; a grant
                            // reported later reaches callPhone through _allow with CALL_TYPE.
                            if(((ConnectMe_Screen)getActivity()).checkRuntimePermissions(
                                    getActivity(),
                                    new
                                            String[]{Manifest.permission.CALL_PHONE},ConnectMeReportTheftFragment.this
                                    ,"",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE)))
                                callPhone();

                        } else {

                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode) + Constant.formattedMobileNo(Constant.CustomerServiceNumber)).setCancelable(true)
                                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();

                                            }
                                        });
                                AlertDialog alert = builder.create();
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
     * Returns true when page one is invalid. It first counts the blank required fields among
     * comment, subject, theft address and description. Two or more blanks give the generic
     * all-blank message, and exactly one gives that field's own message, checked in the order
     * subject, comment, address, description. Only when all four are filled are the optional
     * pre-login email and account number checked.
     */
    private boolean validatePageOneFields(){
        try
        {
            int count=0;
            cancel = false;
            focusView = null;
            errorMessage = "";

            // Each blank field overwrites focusView, so with several blanks the last one tested
            // gets focus. For example, a blank comment and subject give count 2, the all-blank
            // message and focus on et_subject. A blank address and description focus
            // et_theft_description.
            if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
                count++;
                focusView = et_comment;
            }
            if (et_subject.getText().toString().trim().equalsIgnoreCase("")) {
                count++;
                focusView = et_subject;
            }
            if (et_theftaddress.getText().toString().trim().equalsIgnoreCase("")) {
                count++;
                focusView = et_theftaddress;
            }
            if (et_theft_description.getText().toString().trim().equalsIgnoreCase("")) {
                count++;
                focusView = et_theft_description;
            }


            if (count > 1) {
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);

            } else if (TextUtils.isEmpty(et_subject.getText().toString().trim())) {

                focusView = et_subject;
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_SubjectBlanck), languageCode);
            } else if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {

                focusView = et_comment;
                cancel = true;
                errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_TxtComments), languageCode);
            } else if (TextUtils.isEmpty(et_theftaddress.getText().toString().trim())) {
                focusView = et_theftaddress;
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_AddressReportingValidation), languageCode);
            } else if (TextUtils.isEmpty(et_theft_description.getText().toString().trim())) {
                focusView = et_theft_description;
                cancel = true;
                errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_AddressReportingDescvalidation), languageCode);
            } else if(isFromPreLogin) {

                // Before login, email and account number are optional, and each is checked only
                // when non-empty. The email is tested first, so an account number error shows only
                // after the email passes validateEmail.
                if(!et_email.getText().toString().trim().equalsIgnoreCase("") && !validateEmail(et_email.getText().toString().trim()))
                {
                    focusView = et_email;
                    cancel = true;
                    errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
                }
                else  if(!et_serviceaccountnodetail.getText().toString().trim().equalsIgnoreCase("") && et_serviceaccountnodetail.getText().toString().trim().length()<globalvariables.accountNumberMinLength)
                {
                    focusView=et_serviceaccountnodetail;
                    cancel=true;
                    // Every "8" and then every "16" in the fetched message text is replaced with
                    // the configured minimum and maximum lengths.
                    errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_ServiceAccount), languageCode).
                            replace("8", Integer.toString(globalvariables.accountNumberMinLength)).replace("16", Integer.toString(globalvariables.accountNumberMaxLength));
                }
            }




        } catch (Exception e)
        {
            e.printStackTrace();

        }
        // If an exception is thrown, cancel keeps whatever value it had reached, starting from
        // false.
        return cancel;
    }

    /**
     * Returns true when page two is invalid. The reporter email is always required and must pass
     * validateEmail. The receive email is then required, the optional phone must pass
     * Constant.IsMobileValid, and finally the receive email must also pass validateEmail.
     */
    private boolean validatePageTwoFields(){
        try
        {
            int count = 0;
            cancel = false;
            focusView = null;
            errorMessage = "";


            if (et_youremail.getText().toString().trim().equalsIgnoreCase("")) {
                count++;
                focusView = et_youremail;
            }

            if (et_receive_email.getText().toString().trim().equalsIgnoreCase("")) {
                count++;
                focusView = et_receive_email;
            }

            // count reaches 2 only when both emails are blank; with just one blank, the branches
            // below report it. For example, a valid reporter email with a blank receive email goes
            // to the empty-receive branch, with focus on et_receive_email.
            if(count>1){
                cancel=true;
                errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
            }else if (!TextUtils.isEmpty(et_youremail.getText().toString().trim())) {
                if (validateEmail(et_youremail.getText().toString().trim())) {


                    if (TextUtils.isEmpty(et_receive_email.getText().toString().trim())) {
                        focusView = et_receive_email;
                        cancel = true;
                        errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
                    }

                    else if (!TextUtils.isEmpty(et_yourtelephonenumber.getText().toString()) && !Constant.IsMobileValid(et_yourtelephonenumber.getText().toString())) {
                        focusView = et_yourtelephonenumber;
                        cancel = true;
                        errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_MobNum), languageCode);
                    } else if (!validateEmail(et_receive_email.getText().toString().trim())) {
                        focusView = et_receive_email;
                        cancel = true;
                        errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);

                    }

                } else {
                    focusView = et_youremail;
                    cancel = true;
                    errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
                }

            }else{
                focusView = et_youremail;
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
            }

        } catch (Exception e)
        {
            e.printStackTrace();

        }
        return cancel;
    }

    /**
     * Only ever makes views visible. Each social icon appears when its feature flag is on, the
     * disclaimer needs both the Disclaimer and ContactUs flags, and the call icon needs a
     * non-empty customer service number. A view whose condition fails keeps the visibility set in
     * the layout.
     */
    public void SetHideShow() {
        try {

            if (DBNew.getFeatureShowStatus("ConnectMe.Facebook")) {
                iv_facebook.setVisibility(View.VISIBLE);
            }

            if (DBNew.getFeatureShowStatus("ConnectMe.Twitter")) {
                iv_twitter.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("ConnectMe.YouTube")) {
                iv_youtube.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("ConnectMe.Disclaimer") && DBNew.getFeatureShowStatus("ConnectMe.ContactUs")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
            }
            if (!Constant.CustomerServiceNumber.equalsIgnoreCase("")) {
                iv_call.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Being static lets the framework recreate the dialog without this fragment; it writes the
     * chosen date into the static tv_theft_date, the only link between them.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
                // Use the current date as the default date in the picker

            final Calendar calenderview = java.util.Calendar.getInstance();
            int year = calenderview.get(Calendar.YEAR);
            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it

            DatePickerDialog datepicker= new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            DatePicker dp=datepicker.getDatePicker();

            try{
                // Caps the picker at the current moment so a future date cannot be chosen; an
                // exception from this call is ignored and the dialog is still returned.
                dp.setMaxDate(System.currentTimeMillis());
            }catch(Exception e){

            }

            // Shows only the spinner fields, not the calendar grid.
            dp.setCalendarViewShown(false);

            return datepicker;


        }

        /**
         * DatePicker months are zero-based, so one is added before building the text. The text is
         * then parsed and formatted again with MM/dd/yyyy to pad the month and day. For example,
         * month index 2 and day 5 give "3/5/" plus the year, which becomes "03/05/" plus the year.
         */
        @Override
        public void onDateSet(DatePicker view, int yr, int monthOfYear,int dayOfMonth)
        {
            int year=yr;
            int month=monthOfYear;
            int day=dayOfMonth;


            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            Date selectedDate = null;
            try {
                selectedDate = formatter.parse(month + 1 + "/" + day + "/" + year );

                String selecteddate = formatter.format(selectedDate);

                // tv_theft_date is null once the owning view has been destroyed, and the picked
                // date is then dropped.
                if (tv_theft_date != null) {
                    tv_theft_date.setText(selecteddate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hides the soft keyboard using the window's decor view token, so it works whichever field
     * holds focus; it needs an attached activity.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

    }

    /**
     * Accepts a local part of letters, digits, underscores and hyphens in dot-separated runs, then
     * @, then dot-separated domain labels ending in a label of two or more letters. A value with
     * no dot after the @, one containing a plus sign, or one whose last label is a single letter
     * fails.
     */
    public boolean validateEmail(String email)
    {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();

    }

    /**
     * Refreshes the date line each time the fragment resumes, including on return from the topic
     * list; the line is updated even when it is hidden before login.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            tv_datedetail.setText(((ConnectMe_Screen)getActivity()).getCurrentDate());


        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Clears the static tv_theft_date only when it still points at this view's TextView, so
     * destroying an older instance's view does not cut off a newer instance that has reassigned
     * it.
     */
    @Override
    public void onDestroyView()
    {
        if (tv_theft_date != null && getView() != null
                && getView().findViewById(R.id.tv_theft_date) == tv_theft_date) {
            tv_theft_date = null;
        }
        super.onDestroyView();
    }

    /**
     * ACTION_DIAL opens the dialer with the customer service number filled in and leaves placing
     * the call to the user.
     */
    private void callPhone()
    {
        String uri = "tel:" + Constant.CustomerServiceNumber;
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(uri));
        startActivity(callIntent);
    }


    /**
     * Called by ConnectMe_Screen on back. It clears the validation state, then finishes the
     * activity from page one, or returns from page two to page one and restores the Next label.
     * errorMessage is set to null here until the next validation resets it to empty.
     */
    @Override
    public void doBackPressFragment() {

        errorMessage=null;
        focusView=null;
        cancel=false;

        if (view_flipper_connectme_theft.getDisplayedChild() == 0) {
            getActivity().finish();
        }else {
            view_flipper_connectme_theft.showPrevious();
            button_next_submit.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Posts the report in the background. onPreExecute shows a progress dialog, doInBackground
     * puts the form fields into a Hashtable and calls WebServicesPost.sendreporttheftdata, and
     * onPostExecute closes the dialog and reports the server's answer.
     */
    private class sendconnectdatatask extends AsyncTask<String, Void, String> {
        String subject = "", comment = "";
        /**
         * Stays empty when building or posting throws, which onPostExecute treats as a failure.
         */
        String result = "";
        int ISDRVALUE = 0;
        protected Context applicationContext;

        public sendconnectdatatask(Context applicationContext) {
            super();
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {

            try {
                // A dialog that is still showing is kept; otherwise a new one is shown, so a
                // repeated submit does not stack dialogs.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(mContext, null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(mContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

                subject = et_subject.getText().toString();
                comment = et_comment.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Hashtable throws on null keys and values, so every value put here must be
                // non-null; latitude and longitude are checked for null below.
                Hashtable<String, String> data = new Hashtable<String, String>();

                data.put("Reason", DBNew.getLabelText(getString(R.string.ConnectMe_ReportWaterTheft), languageCode));
                data.put("Subject", et_subject.getText().toString());
                data.put("MessageBody", et_comment.getText().toString());
                data.put("IsShow", "0");
                data.put("languageCode", languageCode);
                // Pre-login reports carry the typed name, email and account number plus the
                // session code. Logged-in reports carry stored account data and the login token.
                // The same flag is passed to the server call.
                if(isFromPreLogin)
                {
                    data.put("FirstName",et_customer_name.getText().toString());
                    data.put("LastName","");
                    data.put("SessionCode",sharedpref.loadPreferences("sessioncode"));
                    data.put("IsPreLogin","1");
                    data.put("FromEmail",et_email.getText().toString());
                    data.put("UtilityAccountNumber",et_serviceaccountnodetail.getText().toString().trim());

                }
                else
                {
                    data.put("ServiceAccountnumber", sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
                    data.put("AccountNumber", "" + sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
                    data.put("custname", sharedpref.loadPreferences(Constant.CUSTNAME));
                    data.put("MailTo", "" + sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
                    data.put("Token", sharedpref.loadPreferences("logintoken"));
                    data.put("sessioncode", sharedpref.loadPreferences("sessioncode"));
                    data.put("IsPreLogin","0");
                }


                data.put("TopicId", ""+topicid);

                // AttachmentName is sent only when an attachment label is set, using the file name
                // ConnectMe_Screen holds.
                if(!tv_attachment_selected.getText().toString().equalsIgnoreCase("")){
                    data.put("AttachmentName", ((ConnectMe_Screen)(getActivity())).uploadedFileName);
                }

                // Latitude and longitude start as empty strings, so without a geocoding result
                // those are sent; only a null from the callback becomes "0.0".
                if(latitude==null){
                    latitude="0.0";
                }
                if(longitude==null){
                    longitude="0.0";
                }
                data.put("Latitude", ""+latitude);

                data.put("Longitude", ""+longitude);

                data.put("AddressT", et_theftaddress.getText().toString());
                data.put("DescriptionT", et_theft_description.getText().toString());

                // DateT is optional and is left out when no date was picked.
                if(!tv_theft_date.getText().toString().equalsIgnoreCase("")){
                    data.put("DateT", tv_theft_date.getText().toString());
                }

                data.put("OtherT", et_theft_others.getText().toString());
                data.put("PersonNameT", et_theft_name.getText().toString());
                data.put("AddressPersonT", et_theft_suspect_address.getText().toString());
                data.put("SuspectEmailT",et_receive_email.getText().toString());
                data.put("OccupationPersonT", et_theft_suspect_occupation.getText().toString());

                data.put("ReporterNameT", et_yourname.getText().toString());
                data.put("ReporterAddressT", et_youraddress.getText().toString());
                data.put("ReporterPhone", et_yourtelephonenumber.getText().toString());
                data.put("ReporterEmailT", et_youremail.getText().toString());
                data.put("SuspectRelationT", et_yourrelation.getText().toString());

                result = WebServicesPost.sendreporttheftdata(data,isFromPreLogin);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {

                // The progress dialog is closed before the result is read, whatever it holds.
                progressdialog.cancel();

                String Success = "",msg="";
                try
                {
                    // The response is read as a JSON array whose first object carries Status and
                    // Message. Text that is not an array leaves Success empty, which leads to the
                    // service-unavailable alert.
                    JSONArray jarray = new JSONArray(result);
                    Success = jarray.optJSONObject(0).optString("Status");

                    msg = jarray.optJSONObject(0).optString("Message");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Status "1" means success; any other status shows the generic service-unavailable
                // alert rather than the server Message.
                if (Success.equalsIgnoreCase("1"))
                {
                    try
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        // The dialog cannot be cancelled, so the user must press OK, which is
                        // where the form is left.
                        builder.setMessage(msg).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog,int id)
                                    {
                                        dialog.dismiss();
                                        // Both branches replace this form with a new
                                        // Connectme_Fragment without adding to the back stack. The
                                        // pre-login branch passes the flag, and the logged-in
                                        // branch first resets IS_FILE_ATTACH.
                                        if(isFromPreLogin)
                                        {
                                            Connectme_Fragment connectme_fragment=new Connectme_Fragment();
                                            Bundle bd=new Bundle();
                                            bd.putBoolean("IS_FROM_PRE_LOGIN",isFromPreLogin);
                                            connectme_fragment.setArguments(bd);
                                            android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.replace(R.id.li_fragmentlayout, connectme_fragment,
                                                    "Connectme_fragment");
                                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                            fragmentTransaction.commit();

                                        }
                                        else
                                        {
                                            globalvariables.IS_FILE_ATTACH=false;
                                            android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.replace(R.id.li_fragmentlayout, new Connectme_Fragment(),
                                                    "Connectme_fragment");
                                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                            fragmentTransaction.commit();

                                        }
                                        if (bitmapimagetosend!=null){
                                            bitmapimagetosend.recycle();
                                        }
                                    }

                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    globalvariables.showAlert(mContext, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

    }
}
