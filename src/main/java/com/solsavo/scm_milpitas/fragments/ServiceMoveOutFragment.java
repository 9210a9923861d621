/*
 * Runs a two-page move-out service request form held in a ViewFlipper. Page one gathers the
 * reason, move-out date, name, phones, email and, when opened before login, a utility account
 * number. Page two gathers a mailing address, a comment and an optional attachment. onCreate loads
 * stored preferences, and onCreateView binds both pages and prefills page one from the first
 * parsed job record. A single Next/Submit button validates the visible page before flipping
 * forward or starting SendServiceDataTask, which reads the values the validators copied into
 * shared fields. A successful send replaces the content of li_fragmentlayout with another
 * fragment.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ServiceRequestparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.ConstantMethods;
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
 * Handles clicks on the reason and date rows itself, and acts as the host activity's back-press
 * listener and as the callback for the camera permission request.
 */
public class ServiceMoveOutFragment extends Fragment implements View.OnClickListener, Service_Screen.OnBackPressedListener, RuntimeSecurityComplete {
    private GlobalAccess globalAccess;
    private Button btn_attachment, btn_photo_icon;
    private ViewFlipper view_flipper_service_move_out;
    private Button bt_next_submit;

    private RelativeLayout rel_date, rel_reason, rel_when;
    private LinearLayout ll_when_moving, ll_contact_information, ll_mailingaddress_block, ll_mailing_state, ll_submit;
    private TextView tv_when_move_out_detail, tv_date_detail, tv_reason_detail, tv_attachments_text;
    private EditText et_utility_account_number, et_contact, et_alternate_contact, et_email, et_name, et_comment;
    private EditText et_mailing_street_number, et_mailing_street_name, et_mailing_apt, et_mailing_city;
    private AutoCompleteTextView tv_mailing_zip_code;
    private TextView tv_mailing_state;
    /**
     * Page-one input copied by validatePageOneFields. SendServiceDataTask reads these later, so a
     * send is only correct after page one has passed validation, which the flipper order enforces.
     */
    private String whenMoveOutDetail, contact, alternateContact, email, scheduleDate, reasonDetail, name, comment, streetName, apt,
            zip_codeapt, imagelattitude, imagelongitude, moveOutDetail;
    /**
     * Page-two input copied by validatePageTwoFields just before the send task starts.
     */
    private String mailingStreetNumber, mailingStreetName, mailingApt, mailingCity, mailingState, mailingZipCode;

    private DBHelper dbHelper = null;
    private SharedprefStorage sharedprefStorage;
    private Context mContext;
    private ServiceRequestdataset serviceRequestdataset;
    private LinearLayout stepTwoUi;
    public ArrayList<String> array_holidaydates = new ArrayList<>();
    /**
     * Job records from the parser. Only element 0 is used, to prefill page one.
     */
    public ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<>();
    private String languageCode;
    private ProgressDialog progressdialog = null;
    /**
     * Shared by both validators, the Next/Submit handler and doBackPressFragment. Either field may
     * stay null: the all-blank branches set a message but leave focusView null.
     */
    private String errorMessage = null;
    private View focusView = null;
    /**
     * True means the page just validated failed; the validators return this value.
     */
    private boolean cancel = false;
    /**
     * Both stay empty when the fragment has no arguments. REASON_TITLE is shown in the reason row
     * and is also sent as the service id.
     */
    private String REASON_TITLE = "";
    private String REASON_ID = "";
    private String service_listview_select, et_mod, uploadedFileName, attachmentName = "";
    private ImageView iv_attachmentfile;
    private String city, state, streetNumber;
    private String dbTextMandatory;
    /**
     * Set from the arguments. It enables typing an account number and adds the short-number check.
     * It also sets the prelogin flag sent to the server and picks the screen opened after success.
     */
    private boolean isFromPreLogin = false;
    /**
     * Loaded in onCreate. utilityAccountNumber is overwritten with the typed value during page-one
     * validation, so the typed value is what gets sent.
     */
    private String utilityAccountNumber = "", login_token = "", session_code = "", default_account_number = "";
    private String zip_code = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a GlobalAccess, or a ClassCastException
        // is thrown here.
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        dbHelper = DBHelper.getInstance(getActivity());
        languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        utilityAccountNumber = sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        // The token and session code are stored once here and passed unchanged with every send
        // from this fragment.
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_move_out, container, false);
        globalAccess.findAlltexts((ViewGroup) view);

        // Labels come from the database by resource key plus the current language code; the same
        // pattern gives every message in this class.
        dbTextMandatory = dbHelper.getLabelText(getString(R.string.Common_Mandatory),languageCode);
        mContext = getActivity();
        // Both pages must be bound before setValueToViews and the validators touch their widgets.
        initViewPageOne(view);
        initViewPageTwo(view);
        ((Service_Screen) getActivity()).setOnBackPressedListener(this);
        // Without arguments the title is not set and isFromPreLogin stays false, so the account
        // field ends up disabled.
        Bundle extras = getArguments();
        if (extras != null) {
            REASON_TITLE = extras.getString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_VALUE);
            REASON_ID = extras.getString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_ID);
            isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");
            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }
        if (isFromPreLogin) {
            et_utility_account_number.setEnabled(true);
        } else {
            et_utility_account_number.setEnabled(false);
        }
        // setValueToViews also fills the reason row and the account field, and it runs only when
        // the parser's job list is non-null.
        if (ServiceRequestparser.fetchJobsList() != null) {
            arrayservice.addAll(ServiceRequestparser.fetchJobsList());
            setValueToViews();

        }
        if (ServiceRequestparser.fetchHolidayList() != null) {
            array_holidaydates.addAll(ServiceRequestparser.fetchHolidayList());
        }
        view_flipper_service_move_out = (ViewFlipper) view.findViewById(R.id.view_flipper);
        bt_next_submit = (Button) view.findViewById(R.id.bt_next_submit);

        bt_next_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Child 0 is page one; any other child is treated as page two.
                int position = view_flipper_service_move_out.getDisplayedChild();
                if (position == 0) {
                    // The validators return true on failure, so this branch reports the error and
                    // stays on the page.
                    if (validatePageOneFields()) {
                        if (errorMessage != null) {
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                        }
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                    } else {
                        // On success the label switches to Submit before page two is shown;
                        // doBackPressFragment puts Next back.
                        bt_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Submit),languageCode));
                        view_flipper_service_move_out.showNext();
                    }
                } else {
                    if (validatePageTwoFields()) {
                        if (errorMessage != null) {
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                        }
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                    } else if (globalAccess.IS_FILE_ATTACH) {
                        if (globalAccess.haveNetworkConnection(getActivity())) {
                            ((Service_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                            // A new task is built on each submit because an AsyncTask instance can
                            // be executed only once.
                            SendServiceDataTask task = new SendServiceDataTask(getActivity());
                            task.execute();
                        } else {
                            globalAccess.Networkalertmessage(getActivity());
                        }
                    } else {
                        if (globalAccess.haveNetworkConnection(getActivity())) {
                            SendServiceDataTask task = new SendServiceDataTask(getActivity());
                            task.execute();
                        } else {
                            globalAccess.Networkalertmessage(getActivity());

                        }
                    }
                }
            }
        });
        return view;
    }

    private void initViewPageOne(View view) {
        rel_date = (RelativeLayout) view.findViewById(R.id.rel_date);
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
        tv_reason_detail = (TextView) view.findViewById(R.id.tv_reason_detail);
        et_utility_account_number = (EditText) view.findViewById(R.id.et_utility_account_number);
        ll_when_moving = (LinearLayout) view.findViewById(R.id.ll_when_moving);
        rel_when = (RelativeLayout) view.findViewById(R.id.rel_when);
        tv_when_move_out_detail = (TextView) view.findViewById(R.id.tv_when_move_out_detail);
        ll_contact_information = (LinearLayout) view.findViewById(R.id.ll_contact_information);
        et_contact = (EditText) view.findViewById(R.id.et_contact);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_alternate_contact = (EditText) view.findViewById(R.id.et_alternate_contact);
        et_email = (EditText) view.findViewById(R.id.et_email);
        // Names are capped at 60 characters and must also pass namefilter.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60), ConstantMethods.namefilter});
        // Both phone fields get a PhoneNumberAddHyphenFilter watcher with the same arguments.
        et_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact, getActivity()));
        et_alternate_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact, getActivity()));
        try {
            Calendar c = Calendar.getInstance(); // this takes current date
            // The move-out date defaults to tomorrow in MM/dd/yyyy. Calendar.add carries past the
            // end of a month or year into the next one.
            c.add(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = df.format(c.getTime());
            tv_when_move_out_detail.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The date row is registered here, but onClick has no case for it, so a tap reaches the
        // default branch.
        rel_date.setOnClickListener(this);
        rel_when.setOnClickListener(this);
        rel_reason.setOnClickListener(this);
    }

    /**
     * Fills name, phones and email from the first job record when one exists. It then always sets
     * the reason row and the account field.
     */
    private void setValueToViews() {
        if (!arrayservice.isEmpty()) {
            serviceRequestdataset = arrayservice.get(0);
            String firstName = serviceRequestdataset.getFirstName();
            String lastName = serviceRequestdataset.getLastName();
            String middleName = serviceRequestdataset.getMiddleName();
            serviceRequestdataset.getAccountNumber();
            String businessPhone = serviceRequestdataset.getBusinessPhone();
            String homePhone = serviceRequestdataset.getHomePhone();
            String emailId = serviceRequestdataset.getEmailId();
            String requestDate = serviceRequestdataset.getRequestDate();
            String requestTime = serviceRequestdataset.getRequestTime();
            String s = requestDate + " " + requestTime;

            // The schedule date row shows the activity's current date, not the record's request
            // date.
            tv_date_detail.setText(((Service_Screen) getActivity()).getCurrentDate());

            // A middle name is inserted only when non-empty: first A, middle empty, last B gives
            // "A B"; with middle M it gives "A M B".
            et_name.setText(firstName + " " + (TextUtils.isEmpty(middleName) ? "" : middleName + " ") + lastName);

            // The business phone fills the main contact field and the home phone fills the
            // alternate one, both through the utility formatter.
            et_contact.setText(globalAccess.utilityFormatPhoneNumber(businessPhone));
            et_alternate_contact.setText(globalAccess.utilityFormatPhoneNumber(homePhone));
            et_email.setText(emailId);
        }

        tv_reason_detail.setText(REASON_TITLE);
        // Before login the account field starts blank for the user to type; after login it shows
        // the stored utility account number and is disabled.
        if (isFromPreLogin) {
            et_utility_account_number.setText("");
        } else {
            et_utility_account_number.setText(utilityAccountNumber);
        }
    }

    private void initViewPageTwo(View view) {
        ll_mailingaddress_block = (LinearLayout) view.findViewById(R.id.ll_mailingaddress_block);
        et_mailing_street_number = (EditText) view.findViewById(R.id.et_mailing_street_number);
        et_mailing_street_name = (EditText) view.findViewById(R.id.et_mailing_street_name);
        et_mailing_apt = (EditText) view.findViewById(R.id.et_mailing_apt);
        et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);
        tv_mailing_state = (TextView) view.findViewById(R.id.tv_mailing_state);

        tv_mailing_zip_code = (AutoCompleteTextView) view.findViewById(R.id.tv_mailing_zip_code);
        tv_attachments_text = (TextView) view.findViewById(R.id.tv_attachments_text);

        btn_attachment = (Button) view.findViewById(R.id.btn_attachment);
        btn_photo_icon = (Button) view.findViewById(R.id.btn_photo_icon);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        ll_submit = (LinearLayout) view.findViewById(R.id.ll_submit);
        ll_mailing_state = (LinearLayout) view.findViewById(R.id.ll_mailing_state);
        iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);

        // The state hint is the localized mandatory label, which is the same label the state check
        // compares against.
        tv_mailing_state.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory),languageCode));
        tv_attachments_text.setHint(dbHelper.getLabelText(getString(R.string.Common_No_Attachment_Selected),languageCode));
        // A long press on the attachment preview offers removal through the activity. The existing
        // note explains why it returns true.
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Service_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachmentfile, tv_attachments_text);
                // Returning true consumes the long press, so the release does not reach the click
                // listener below.
                return true;
            }
        });
        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });
        btn_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera options open at once only when checkRuntimePermissions returns true.
                // Otherwise this fragment is the callback, and _allow opens them.
                if(((Service_Screen) getActivity()).checkRuntimePermissions(getActivity(),new String[] {android.Manifest.permission.CAMERA}, ServiceMoveOutFragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE)))
                {
                    ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachments_text);
                }
            }
        });
        btn_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attach flag is cleared before the gallery options open, so Submit skips the
                // upload unless the flag is set again.
                globalAccess.IS_FILE_ATTACH=false;
                ((Service_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachmentfile, tv_attachments_text);
            }
        });
        // Zip suggestions come from the activity's static adapter and appear after one typed
        // character.
        tv_mailing_zip_code.setAdapter(Service_Screen.zipAdapter);
        tv_mailing_zip_code.setThreshold(1);

        ll_mailing_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_mailing_state);

            }
        });


    }

    /**
     * Copies page-one text into fields and checks them in a fixed order, stopping at the first
     * failure.
     */
    private boolean validatePageOneFields() {
        cancel = false;
        errorMessage = null;
        focusView = null;

        utilityAccountNumber = et_utility_account_number.getText().toString();
        whenMoveOutDetail = tv_when_move_out_detail.getText().toString();
        contact = et_contact.getText().toString();
        alternateContact = et_alternate_contact.getText().toString();
        email = et_email.getText().toString();
        scheduleDate = tv_date_detail.getText().toString();
        reasonDetail = tv_reason_detail.getText().toString();
        name = et_name.getText().toString();

        // If getEmptyFieldCount reports more than one blank among reason, move-out date, phone and
        // email, one all-blank message is shown with no focus target. For example, blank phone and
        // email together hit this branch, while a blank email alone falls through to the email
        // check.
        ArrayList<String> validateMultiFields = new ArrayList<>();
        validateMultiFields.add(reasonDetail);
        validateMultiFields.add(whenMoveOutDetail);
        validateMultiFields.add(contact);
        validateMultiFields.add(email);
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode);
        } else if (TextUtils.isEmpty(reasonDetail) || reasonDetail.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Place_Select),languageCode))) {
            focusView = tv_reason_detail;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Select_Reason),languageCode);
        }else if (TextUtils.isEmpty(whenMoveOutDetail) || whenMoveOutDetail.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory),languageCode))) {
            focusView = tv_when_move_out_detail;
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_Error_Please_Enter_A_Valid),languageCode)+" "
                    + dbHelper.getLabelText(getString(R.string.Service_Move_Out_Date),languageCode);
        } else if (TextUtils.isEmpty(contact) || (!Constant.IsMobileValid(contact))) {
            focusView = et_contact;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Phone_Number),languageCode);
        } else if (!alternateContact.equalsIgnoreCase("") && !Constant.IsMobileValid(alternateContact)) {
            errorMessage =dbHelper.getErrorMessageText(getString(R.string.Error_Alternate_Number),languageCode);
            focusView = et_alternate_contact;
            cancel = true;
        } else if (TextUtils.isEmpty(email) || !((Service_Screen) getActivity()).validateEmail(email)) {
            focusView = et_email;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Email_Id),languageCode);
        } else if (!TextUtils.isEmpty(utilityAccountNumber) && utilityAccountNumber.length() < 5 && isFromPreLogin) {
            focusView = et_utility_account_number;
            cancel = true;
            errorMessage =  dbHelper.getLabelText(getString(R.string.AccountNumberValidation),languageCode);
        }
        return cancel;
    }
    /**
     * Same first-failure pattern for the mailing address. Apartment, comment and attachment name
     * are captured but not checked.
     */
    private boolean validatePageTwoFields() {
        focusView = null;
        cancel = false;
        errorMessage = null;
        mailingStreetNumber = et_mailing_street_number.getText().toString();
        mailingStreetName = et_mailing_street_name.getText().toString();
        mailingApt = et_mailing_apt.getText().toString();
        mailingCity = et_mailing_city.getText().toString();
        mailingState = tv_mailing_state.getText().toString();
        mailingZipCode = tv_mailing_zip_code.getText().toString();
        comment = et_comment.getEditableText().toString().trim();
        attachmentName = tv_attachments_text.getText().toString();

        // The apartment is left out of the blank count, so an empty apartment never triggers the
        // all-blank message.
        ArrayList<String> validateMultiFields = new ArrayList<>();
        validateMultiFields.add(mailingStreetNumber);
        validateMultiFields.add(mailingStreetName);
        validateMultiFields.add(mailingCity);
        validateMultiFields.add(mailingState);
        validateMultiFields.add(mailingZipCode);

        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode);
        } else if (TextUtils.isEmpty(mailingStreetNumber)) {
            focusView = et_mailing_street_number;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Number),languageCode);
        } else if (TextUtils.isEmpty(mailingStreetName)) {
            focusView = et_mailing_street_name;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Name),languageCode);
        } else if (TextUtils.isEmpty(mailingCity)) {
            focusView = et_mailing_city;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_City),languageCode);
        } else if (TextUtils.isEmpty(mailingState) || mailingState.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory),languageCode))) {
            focusView = tv_mailing_state;
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Error_State),languageCode);
        } else if (TextUtils.isEmpty(mailingZipCode) || mailingZipCode.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory),languageCode))) {
            errorMessage = dbHelper.getLabelText(getString(R.string.OTP_ZipBlank),languageCode);
            focusView = tv_mailing_zip_code;
            cancel = true;
        } else if (mailingZipCode.trim().length() < 5) {
            errorMessage =  dbHelper.getLabelText(getString(R.string.OTP_ZipBlank),languageCode);
            focusView = tv_mailing_zip_code;
            cancel = true;
        }else if (mailingZipCode.trim().equalsIgnoreCase("00000")) {
            errorMessage =  dbHelper.getLabelText(getString(R.string.OTP_ZipBlank),languageCode);
            focusView = tv_mailing_zip_code;
            cancel = true;
        }
        return cancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reason list replaces the content of the same container and is put on the back
            // stack, so back returns to this form.
            case R.id.rel_reason:
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Service_Reasondetail_Fragment reasonlist_Fragment = new Service_Reasondetail_Fragment();
                transaction.replace(R.id.li_fragmentlayout, reasonlist_Fragment, "Service_Reasondetail_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Service_Reasondetail_Fragment");
                transaction.commit();
                break;

            case R.id.rel_when:
                try {
                    ((Service_Screen) getActivity()).dateDialogueMinimum(mContext, tv_when_move_out_detail, "");
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * Clears the validation state first. On page one it finishes the whole activity; on page two
     * it returns to page one and restores the Next label.
     */
    @Override
    public void doBackPressFragment() {

        cancel = false;
        errorMessage = null;
        focusView = null;

        if (view_flipper_service_move_out.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper_service_move_out.showPrevious();
            bt_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Next),languageCode));

        }
    }

    /**
     * Runs when the camera permission request succeeds through the callback path, and opens the
     * same options as the direct path.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachments_text);
    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Posts the captured form values off the main thread and reports the reply. It reads the outer
     * fragment's fields, so both validations must have run first. The dialogs use the fragment's
     * mContext, not the context stored here.
     */
    private class SendServiceDataTask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        String result = "";

        SendServiceDataTask(Context mContext) {
            this.applicationContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            // A dialog is created only when none exists or the earlier one is no longer showing,
            // so repeated submits do not stack wait dialogs.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(mContext, null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait),languageCode), true);
                }
            } else {
                progressdialog = ProgressDialog.show(mContext, null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait),languageCode), true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String AC_NUMBER = default_account_number;
            String UTILITY_ACC_NUMBER = utilityAccountNumber;
            // SERVICE_ID is filled with the reason title, and TIME_SERVICE with the schedule date
            // row.
            String SERVICE_ID = REASON_TITLE;
            String TIME_SERVICE = scheduleDate;
            String NAME = name;
            String PHONE_NO = contact;
            int PETS;
            int lg = 0;
            PETS = 0;

            String COMMENT = comment;
            String ALTERNATE_PHONE = alternateContact;

            // Both social keys are sent as a single space.
            String SOCIAL_LOGIN_KEY = " ";
            String SOCIAL_CHANNEL_KEY = " ";
            String MAILING_STRNUMBER = "";
            String MAILING_STRNAME = "";
            String MAILING_CITY = "";
            String MAILING_STATE = "";
            String MAILING_ZIP = "";
            String MAILING_APT = "";
            String FDATE= "";
            String MAILING_ADD ="";
            String preLoginFlag ="";

            // Mailing values come from page-two validation. MAILING_ADD carries the page-one email
            // and FDATE the move-out date.
            MAILING_STRNUMBER = mailingStreetNumber;
            MAILING_STRNAME = mailingStreetName;
            MAILING_CITY = mailingCity;
            MAILING_STATE = mailingState;
            MAILING_ZIP = mailingZipCode;
            MAILING_APT = mailingApt;
            MAILING_ADD = email;
            FDATE = whenMoveOutDetail;

            // The prelogin flag is sent as the string "1" or "0".
            if(isFromPreLogin)
            {
                preLoginFlag = "1";
            }
            else
            {
                preLoginFlag = "0";
            }
            // The upload file name and image coordinates are read from the activity at send time;
            // the empty-string arguments fill fixed positions of the request.
            result = WebServicesPost.sendservicerequestdata(AC_NUMBER, UTILITY_ACC_NUMBER, SERVICE_ID, TIME_SERVICE, NAME,
                    PHONE_NO, PETS, lg, COMMENT, ((Service_Screen) getActivity()).uploadedFileName,
                    ((Service_Screen) getActivity()).getImageLatitude(),
                    ((Service_Screen) getActivity()).getImageLongitude(), ALTERNATE_PHONE, login_token, session_code, SOCIAL_LOGIN_KEY, SOCIAL_CHANNEL_KEY, "", "", "", "", "", MAILING_STRNUMBER , MAILING_STRNAME , MAILING_CITY , MAILING_STATE ,MAILING_ZIP , MAILING_APT , MAILING_ADD , FDATE ,"","", preLoginFlag);


            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is cancelled before parsing, so it closes even when the reply is null
                // or not JSON. Those cases show the service-unavailable alert in the catch.
                progressdialog.cancel();
                JSONArray jarray = new JSONArray(result);
                // The reply must be a JSON array whose first object has Status and Message. A
                // missing first object throws and is reported below.
                String Success = jarray.optJSONObject(0).optString("Status");
                String msg = jarray.optJSONObject(0).optString("Message");
                // Only a Status of "1" counts as success; any other status shows the
                // service-unavailable alert.
                if (Success.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(Html.fromHtml("<font color='#000000'>"+dbHelper.getLabelText(getString(R.string.Common_Message),languageCode)+"</font>"));
                    // The alert cannot be cancelled, so OK is the only way on. It clears the
                    // fragment's upload name and the comment before moving on.
                    builder.setMessage(msg).setCancelable(false).setPositiveButton(dbHelper.getLabelText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            uploadedFileName = "";
                            et_comment.setText("");
                            // After login the service list fragment replaces this form. Before
                            // login the move-in form opens next with the prelogin flag kept, id
                            // "30" and the localized move-in label as its title. Neither
                            // replacement is added to the back stack.
                            if(!isFromPreLogin) {
                                final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.li_fragmentlayout, new Service_fragment(), "Service_fragment");
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                transaction.commit();
                            }
                            else
                            {
                                final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                Fragment movein = new ServiceMoveInFragment();
                                Bundle b = new Bundle();
                                b.putBoolean("IS_FROM_PRE_LOGIN",isFromPreLogin);
                                b.putString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_ID,"30");
                                b.putString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,dbHelper.getLabelText(getString(R.string.Service_DropDown_MoveIn),languageCode));
                                movein.setArguments(b);
                                transaction.replace(R.id.li_fragmentlayout, movein, "ServiceMoveInFragment");
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                transaction.commit();
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Constant.showAlert(getActivity(),dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Constant.showAlert(getActivity(),dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
            }
        }
    }
}
