/*
 * Collects a service request (reason, schedule date, account number, contact name and phones, pets
 * and locked-gates flags, comment, optional attachment), posts it and shows the server's answer.
 * onCreate loads language, account numbers and session tokens from shared preferences.
 * onCreateView builds the form, applies arguments that preset the reason and the pre-login mode,
 * and prefills from ServiceRequestparser data. On submit, validatePageData copies the form into
 * the request fields and returns true when something is wrong; only when it returns false and a
 * network is present does SendServiceDataTask post those fields. Camera, gallery, attachment
 * preview, upload and back handling go through the hosting Service_Screen, which getActivity() is
 * cast to throughout.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ServiceRequestparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.ConstantMethods;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Implementing RuntimeSecurityComplete routes the camera permission result to _allow, _deny and
 * _cancel; implementing the back listener lets Back on this form finish the activity.
 */
public class Service_fragment extends Fragment implements RuntimeSecurityComplete, Service_Screen.OnBackPressedListener {
    private GlobalAccess globalvariables;

    private SharedprefStorage sharedprefStorage;
    private DBHelper DBNew = null;
    private TextView tv_date_detail, tv_reasondetail, tv_disclaimer, tv_attachmentstext;
    private EditText et_name, et_utility_account_number, et_contact_general, et_alternate_contact_general, et_comment;
    public Button iv_attachment, iv_photoicon;
    private ImageView iv_image, iv_attachmentfile;
    private SwitchButton sw_pets, sw_lockedgates;
    private LinearLayout ll_contact_information;
    private RelativeLayout rel_reason, rel_date, rel_pets, rel_lockedgates;
    public Button bt_submit;
    int service_listview_selectedItem_id = 0;
    /**
     * REASON_TITLE and REASON_ID come from the fragment arguments; the reason text shown in
     * tv_reasondetail is what validation checks and what gets sent.
     */
    private String languageCode, selecteddate = "", REASON_TITLE = "", REASON_ID = "", AccountNumber;
    private String default_account_number = "", dbStringMandatory, dbTextMandatory;
    private ArrayList<String> array_holidaydates = new ArrayList<String>();
    public ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
    private boolean isFromPreLogin = false;
    private DatePicker datePicker;
    private Calendar calenderview;
    private Dialog dialog;
    private ProgressDialog progressdialog;
    private String mStrFileName;
    private ServiceRequestdataset serviceRequestdataset;

    //Request Variables
    private String scheduleDate = "", reasonDetail = "", utilityAccountNumber = "", personName = "",
            primaryPhone = "", secondaryPhone = "", attachmentName = "", comments = "";
    /**
     * Set to 1 or 0 from the two switches in validatePageData and passed as numbers to the web
     * call.
     */
    private int pets = 0, lockedGates = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A cast of the application context, so the app's Application class must be GlobalAccess
        // or this throws ClassCastException.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        // After login the account field is disabled and shows this stored value, so this is also
        // the number that gets sent.
        utilityAccountNumber = sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        // These fields are declared further down, but their initializers run at construction,
        // before onCreate, so the loaded values are not reset to empty.
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");
    }

    /**
     * Written by validatePageData and read by the submit handler to pick the alert text and the
     * field to focus.
     */
    private String errorMessage = null;
    private View focusView = null;
    private boolean cancel = false;
    private String login_token = "", session_code = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_new, container, false);
        globalvariables.findAlltexts((ViewGroup) view);

        dbStringMandatory = DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);
        initViewPageOne(view);
        ((Service_Screen) getActivity()).setOnBackPressedListener(this);
        ((Service_Screen) getActivity()).setTitle(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode));

        // Arguments are optional; without them the form stays in post-login mode with the generic
        // title.
        Bundle extras = getArguments();
        if (extras != null) {
            isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");
            REASON_TITLE = extras.getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE);
            REASON_ID = extras.getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID);
            // An id of "0" means no reason was preselected, so the reason row keeps its layout
            // text until the user picks one.
            if (!REASON_ID.equalsIgnoreCase("0")) {
                System.out.println("REASON_ID: " + REASON_ID + " !! REASON_TITLE: " + REASON_TITLE);
                tv_reasondetail.setText(REASON_TITLE);
            }
            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }

        /*account number is editable only before login*/
        if (isFromPreLogin) {
            et_utility_account_number.setEnabled(true);
        } else {
            et_utility_account_number.setEnabled(false);
        }

        // The fragment instance outlives its view when the reason list replaces it, so this runs
        // again on return and appends to arrayservice; setValueToViews reads only index 0, so the
        // repeated entries do not change what is shown.
        if (ServiceRequestparser.fetchJobsList() != null) {
            arrayservice.addAll(ServiceRequestparser.fetchJobsList());
            setValueToViews();
        }
        if (ServiceRequestparser.fetchHolidayList() != null)
            array_holidaydates.addAll(ServiceRequestparser.fetchHolidayList());

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatePageData returns true when a check failed, not when the form is valid.
                if (validatePageData()) {
                    if (focusView != null)
                        focusView.requestFocus();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), errorMessage, 1, "OK", "");
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        // The flag is cleared before the upload starts, so a second tap on submit
                        // does not start the same upload again.
                        if (globalvariables.IS_FILE_ATTACH) {
                            globalvariables.IS_FILE_ATTACH = false;
                            ((Service_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                        }

                        // A new task is created on each tap because an AsyncTask instance can be
                        // executed only once.
                        SendServiceDataTask task = new SendServiceDataTask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            }
        });


        return view;
    }

    private void initViewPageOne(View view) {
        tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
        tv_reasondetail = (TextView) view.findViewById(R.id.tv_reasondetail);
        tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);
        et_utility_account_number = (EditText) view.findViewById(R.id.et_utility_account_number);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        et_alternate_contact_general = (EditText) view.findViewById(R.id.et_alternate_contact_general);
        et_contact_general = (EditText) view.findViewById(R.id.et_contact_general);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        iv_photoicon = (Button) view.findViewById(R.id.iv_photoicon);
        iv_attachment = (Button) view.findViewById(R.id.iv_attachment);
        iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
        sw_pets = (SwitchButton) view.findViewById(R.id.sw_pets);
        sw_lockedgates = (SwitchButton) view.findViewById(R.id.sw_lockedgates);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        ll_contact_information = (LinearLayout) view.findViewById(R.id.ll_contact_information);
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        rel_date = (RelativeLayout) view.findViewById(R.id.rel_date);
        rel_pets = (RelativeLayout) view.findViewById(R.id.rel_pets);
        rel_lockedgates = (RelativeLayout) view.findViewById(R.id.rel_lockedgates);

        // Starting unchecked matches the 0 defaults of pets and lockedGates.
        sw_pets.setChecked(false);
        sw_lockedgates.setChecked(false);
        rel_pets.setVisibility(View.VISIBLE);
        rel_lockedgates.setVisibility(View.VISIBLE);

        // The hyphen watcher rewrites what the user types, and validation later checks that
        // formatted text with Constant.IsMobileValid.
        et_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact_general, getActivity()));
        et_alternate_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact_general, getActivity()));
        // Caps the name at 60 characters and applies ConstantMethods.namefilter to every edit.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60), ConstantMethods.namefilter});

        rel_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason list takes this fragment's place in li_fragmentlayout and is put on
                // the back stack under its tag, so Back returns to this form and onCreateView runs
                // again.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Service_Reasondetail_Fragment reasonlist_Fragment = new Service_Reasondetail_Fragment();
                fragmentTransaction.replace(R.id.li_fragmentlayout, reasonlist_Fragment, "Service_Reasondetail_Fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Service_Reasondetail_Fragment");
                fragmentTransaction.commit();
            }
        });

        // A long press offers to remove the attachment; a normal click previews it.
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Service_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachmentfile, tv_attachmentstext);
                // Returning true consumes the long press, so lifting the finger does not also
                // deliver the click handled below.
                return true;
            }
        });

        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });

        iv_photoicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkRuntimePermissions returns true the camera options open at once;
                // otherwise they open later through _allow once the permission is granted.
                if (((Service_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{"android.permission.CAMERA"}, Service_fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE)))
                    ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);

            }
        });

        iv_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the name and the attach flag before the gallery opens means submit
                // uploads only if the flag is set again after this point.
                mStrFileName = "";
                globalvariables.IS_FILE_ATTACH = false;
                ((Service_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);
            }
        });
    }

    /**
     * Prefills from the first parsed record: after login it fills the name, both phones and the
     * date, and the account number; in both modes it sets the disclaimer.
     */
    private void setValueToViews() {
        if (!arrayservice.isEmpty()) {
            serviceRequestdataset = arrayservice.get(0);
            String fname = serviceRequestdataset.getFirstName();
            String lname = serviceRequestdataset.getLastName();
            String mname = serviceRequestdataset.getMiddleName();
            serviceRequestdataset.getAccountNumber();
            String businessPhone = serviceRequestdataset.getBusinessPhone();
            String homePhone = serviceRequestdataset.getHomePhone();
            serviceRequestdataset.getEmailId();
            String serviceDate = serviceRequestdataset.getRequestDate();
            String serviceTime = serviceRequestdataset.getRequestTime();

            if (!isFromPreLogin) {
                // First, middle and last names are joined with single spaces. trim removes the
                // extra spaces when a part is empty.
                et_name.setText(((fname + " " + mname).trim() + " " + lname).trim());
                // Business phone goes to the primary field and home phone to the alternate field.
                et_contact_general.setText(globalvariables.utilityFormatPhoneNumber(businessPhone));
                et_alternate_contact_general.setText(globalvariables.utilityFormatPhoneNumber(homePhone));
                String getCompleteDateinFormat = serviceDate + " " + serviceTime;
                // The date row shows Service_Screen's current date, not the record's date, and
                // validatePageData later sends this text as scheduleDate.
                tv_date_detail.setText(((Service_Screen) getActivity()).getCurrentDate());
            }
        }

        // Before login the field stays empty and editable so the user types the account number.
        if (!isFromPreLogin)
            et_utility_account_number.setText(utilityAccountNumber);

        // Html.fromHtml colors only the disclaimer label and its colon red; the disclaimer text
        // after it keeps the normal color.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ":</font> " + DBNew.getLabelText("ML_Service_Disclaimer", languageCode)));
    }

    /**
     * Reached after the camera permission is granted, and opens the same camera options as the
     * direct path in the photo click handler.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);
    }

    /**
     * A denied or cancelled permission does nothing; the user can tap the photo icon again.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Registered as the back listener in onCreateView; finishing the activity closes the whole
     * service screen rather than popping a fragment.
     */
    @Override
    public void doBackPressFragment() {
        getActivity().finish();
    }

    /**
     * Posts the fields captured by the latest validatePageData call, which always runs on the UI
     * thread just before execute, and reports the result in a dialog.
     */
    private class SendServiceDataTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result = "";

        @Override
        protected void onPreExecute() {
            // A dialog is created only when none exists or the existing one is hidden, so repeated
            // submits do not stack progress dialogs.
            if (progressdialog != null) {
                if (progressdialog.isShowing()) {
                } else
                    progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } else
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // The server receives the pre-login mode as the string "1" or "0".
            String isPrelogin = "";
            if (isFromPreLogin)
                isPrelogin = "1";
            else
                isPrelogin = "0";

            // Arguments are positional: the file name and image coordinates come from
            // Service_Screen at send time, and the run of empty strings fills the remaining
            // parameters, so the order must match sendservicerequestdata exactly.
            result = WebServicesPost.sendservicerequestdata(default_account_number, utilityAccountNumber,
                    reasonDetail, scheduleDate, personName, primaryPhone, pets, lockedGates, comments,
                    ((Service_Screen) getActivity()).uploadedFileName, ((Service_Screen) getActivity()).getImageLatitude(), ((Service_Screen) getActivity()).getImageLongitude(), secondaryPhone,
                    login_token, session_code, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", isPrelogin);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is cancelled before parsing so it closes even when parsing fails. A
                // null or non-JSON result, or an empty array, ends in the catch, which shows the
                // generic unavailable text.
                progressdialog.cancel();
                JSONArray jarray = new JSONArray(result);
                // Only the first object of the returned array is read; a Status of "1" means
                // success and its Message is shown to the user.
                String Success = jarray.optJSONObject(0).optString("Status"), msg = jarray.optJSONObject(0).optString("Message");
                if (Success.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        // Resets only the per-request parts (reason back to its
                                        // mandatory label, attachment, switches, comment), leaving
                                        // name, phones, account and date in place for another
                                        // request.
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.dismiss();
                                            service_listview_selectedItem_id = 0;
                                            tv_attachmentstext.setText("");
                                            iv_attachmentfile.setVisibility(View.GONE);
                                            sw_pets.setChecked(false);
                                            sw_lockedgates.setChecked(false);
                                            et_comment.setText("");
                                            tv_reasondetail.setText(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            } catch (Exception ee) {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }

    /**
     * Copies every form value into the request fields, then runs checks in order and stops at the
     * first failure, setting errorMessage and usually focusView. Example: reason chosen, name
     * empty, primary phone valid gives one empty value, so the general message is skipped and the
     * name check fails with Error_Person_Available, focusing et_name.
     */
    private boolean validatePageData() {
        cancel = false;
        focusView = null;
        errorMessage = null;
        // These copies are what SendServiceDataTask sends, so they must be taken here, before the
        // task starts.
        scheduleDate = tv_date_detail.getText().toString().trim();
        reasonDetail = tv_reasondetail.getText().toString().trim();
        utilityAccountNumber = et_utility_account_number.getText().toString().trim();
        personName = et_name.getText().toString().trim();
        primaryPhone = et_contact_general.getText().toString().trim();
        secondaryPhone = et_alternate_contact_general.getText().toString().trim();
        pets = sw_pets.isChecked() ? 1 : 0;
        lockedGates = sw_lockedgates.isChecked() ? 1 : 0;
        attachmentName = tv_attachmentstext.getText().toString().trim();
        comments = et_comment.getText().toString().trim();

        // Only the reason, account number, name and primary phone count toward the all-blank
        // check; the alternate phone and comment are optional.
        ArrayList<String> validateMultiFields = new ArrayList<>();
        validateMultiFields.add(reasonDetail);
        validateMultiFields.add(utilityAccountNumber);
        validateMultiFields.add(personName);
        validateMultiFields.add(primaryPhone);

        // A count above one from getEmptyFieldCount shows the general all-blank message without a
        // focus target. After that the reason counts as missing when empty or still equal to the
        // mandatory label, which the success dialog also puts back.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(reasonDetail) || reasonDetail.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
            focusView = tv_reasondetail;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Select_Reason), languageCode);
        } else if (isFromPreLogin && TextUtils.isEmpty(utilityAccountNumber)) {
            // Only before login: after login the field is disabled and holds the stored number.
            focusView = et_utility_account_number;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_OTP_AccountNumber), languageCode);
        } else if (TextUtils.isEmpty(personName)) {
            focusView = et_name;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Person_Available), languageCode);
        } else if (TextUtils.isEmpty(primaryPhone) || !Constant.IsMobileValid(primaryPhone)) {
            // The primary phone fails when empty or when Constant.IsMobileValid rejects it.
            focusView = et_contact_general;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Phone_Number), languageCode);
        } else if (!TextUtils.isEmpty(secondaryPhone) && !Constant.IsMobileValid(et_alternate_contact_general.getText().toString())) {
            // The alternate phone is checked only when something was typed; an empty value passes.
            focusView = et_alternate_contact_general;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Alternate_Number), languageCode);
        }

        // True means the form is invalid and must not be sent.
        return cancel;
    }
}
