/*
 * Drives a four-page move-in service request form that sits in a ViewFlipper inside the
 * Service_Screen activity, then posts the collected answers to a web service. onCreate loads
 * stored account and session values and builds the relationship and home-type name lists from the
 * activity. onCreateView wires every page, reads the reason and pre-login flag from the arguments,
 * proposes a start date and pre-fills contact fields. The single Next/Submit button runs the
 * validator of the shown page; each validator copies that page's view text into fields and reports
 * failure through errorMessage and focusView. On page four a passing form starts
 * SendServiceDataTask, which reads those copied fields, so each page must be validated in order
 * before submitting. Back presses step the flipper backward, or close the activity from page one.
 */
package com.solsavo.scm_milpitas.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ServiceRequestparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.dataset.RelationHomeTypeDataSet;
import com.solsavo.scm_milpitas.dataset.ServiceRequestdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import io.card.payment.CardIOActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Implements three callbacks: back presses forwarded by Service_Screen arrive in
 * doBackPressFragment, camera permission results arrive in _allow, _deny and _cancel, and the
 * month-year expiry picker result arrives in onDateSet. Every getActivity() cast here assumes the
 * host is a Service_Screen, and the first such cast already runs inside onCreate through
 * addRelationShipArrayList.
 */
public class ServiceMoveInFragment extends Fragment implements Service_Screen.OnBackPressedListener, RuntimeSecurityComplete, SimpleDatePickerDialog.OnDateSetListener {

    /**
     * Holds the four form pages. Children 0 to 3 match the cases in the Next/Submit click handler,
     * and getDisplayedChild() is the only record of which page the user is on.
     */
    private ViewFlipper view_flipper_service_move_in;
    private TextView tv_schedule_date, tv_reason_detail, tv_date_of_birth, tv_relation_ship_adult, tv_dob_adult, tv_type, tv_state,
            tv_requested_start_date, tv_type_moving_to, tv_state_moving_to,
            tv_type_billing_address, tv_state_billing, text_view_conditions, tv_expiry_date, tv_attachments_text, tv_disclaimer;
    private AutoCompleteTextView tv_zip_code_move_in_step_two, tv_zip_code_moving_to, tv_zip_code_billing_address;
    private EditText et_mobile_no, et_alternate_mobile_no, et_utility_account_number, et_email_id,
            et_first_name_adult, et_last_name_adult, et_social_security_number_adult, et_first_name,
            et_last_name, et_social_security_number, et_street_number, et_street_name,
            et_apt_unit, et_city, et_street_number_moving_to, et_street_name_moving_to, et_apt_unit_moving_to, et_city_moving_to,
            et_street_number_billing_address, et_street_name_billing_address, et_apt_unit_billing_address, et_city_billing_address,
            et_po_box, et_card_number, et_security_code, et_account_holder_name, et_routing_number, et_bankname, et_bank_account_number, et_comment;
    private RadioButton rb_no, rb_yes, rb_rent, rb_home, rb_po_box, rb_street_address, rb_credit_debit_card, rb_bank_account;
    /**
     * Filled by onDateSet by splitting the formatted expiry on "/", so it holds the pieces of the
     * last chosen month and year. It stays null until a date is picked.
     */
    private String[] expirymonthyear;
    private RelativeLayout rel_schedule_date, rel_reason, rel_date_of_birth, relation_ship_adult, rel_date_of_birth_adult,
            rl_type, rl_state, rl_zip_code, rl_requested_start_date,
            rl_type_moving_to, rl_zip_code_moving_to, rl_zip_code_billing_address,
            rl_state_moving_to, rl_type_billing_address, rl_state_billing_address, rl_date_expiry, rl_attachments;

    private LinearLayout ll_credit_card_selected, ll_bank_account_selected, li_adult, li_street_address_selected, po_box_selected;
    private Button button_next_submit, bt_attachment, bt_photo_icon;
    private DBHelper dbHelper = null;
    /**
     * Filled in onCreateView from the parser's holiday list after the start date is computed.
     * checkHolidayDates fetches the list itself rather than reading this copy.
     */
    private ArrayList<String> array_holidaydates = new ArrayList<String>();
    private GlobalAccess globalAccess;
    /**
     * Receives the parser's job list in onCreateView; setValueToViews uses only the first entry to
     * pre-fill page one.
     */
    public ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
    private ServiceRequestdataset serviceRequestdataset;
    /**
     * Snapshot of the form. Each validatePage method overwrites its own page's entries from the
     * views, and SendServiceDataTask later reads all of them. A value therefore reflects the view
     * text as of the last Next press on its page, not any later edits.
     */
    private String errorMessage = null, scheduleDate, reasonDetail, utilityAccountNumber, dateOfBirth, firstName,
            lastName, emailId, socialSecurityNumber, mobileNo, alternateMobileNo,
            firstNameAdult, lastNameAdult, socialSecurityNumberAdult,
            relationShipAdult, dobAdult, streetNumber_current, streetName_current, aptUnit_current,
            city_current, type_current, zipCode_current, state_current, requested_start_date, streetNumber_movingTo,
            streetName_movingTo, aptUnit_MovingTo, city_movingTo, state_moving_to, zip_code_moving_to,
            type_moving_to, streetName_billingAddress, aptUnit_billingAddress,
            city_billingAddress, state_billing, zip_code_billing_address, type_billing_address,
            conditions, card_number, expiryDate, security_code, account_holder_name, bank_account_number,
            routing_number;
    /**
     * Shared result of the most recent validation. focusView is the view to focus after the alert,
     * and stays null for the all-blank message. cancel is the value each validator returns.
     * doBackPressFragment clears both.
     */
    private View focusView = null;
    private boolean cancel = false;
    private SharedprefStorage sharedprefStorage;
    private String languageCode;
    /**
     * Localized "mandatory" label, which is also set as the hint on the picker fields. Validators
     * treat text equal to it, ignoring case, the same as empty text.
     */
    private String dbTextMandatory;
    /**
     * Sent as OwnOrRent, with "0" for rent and "1" for home. It starts as "1" to match Home, the
     * radio checked by default, and then changes only through the radio listener.
     */
    private String ownOrRent = "1";
    /**
     * Display names shown in the relationship and home-type choice dialogs. getRelationshipID and
     * getHomeTypeID map a chosen name back to its ID through the activity's lists.
     */
    private ArrayList<String> relationShipArrayList = new ArrayList<>();
    private ArrayList<String> typeArrayList = new ArrayList<>();
    private CheckBox cb_same_moving_addr;
    private ImageView iv_validate;
    TextView tv_bank_name;

    private TextView iv_scancard, iv_cardname;
    /**
     * Request code passed when the card-scanning activity is started, so its result can be told
     * apart from other activity results.
     */
    private int MY_SCAN_REQUEST_CODE = 100; // arbitrary int
    /**
     * Updated by the card number listener's callbacks as the user types: CardType gets the
     * detected card type and Isvalidcard gets whether the number is valid.
     */
    private String CardType = "";
    private boolean Isvalidcard = true;

    private ImageView iv_attachment_file;
    private String mStrFileName;
    private String filePathToPost = "";
    private String uploadedFileName = "";

    /**
     * 1 when the Yes radio for other adults is checked and 0 for No; it is sent as IsOtherAdults.
     * It starts at 0 because No is checked before the radio listener is attached.
     */
    private int IsOtherAdults = 0;


    /**
     * Start empty rather than null. SendServiceDataTask calls isEmpty on
     * streetNumber_billingAddress to choose between it and the PO box for MailingStreetNo.
     */
    private String poBox_billing_address = "", streetNumber_billingAddress = "";
    private RadioGroup radio_group_adult_living, rg_card_account, rg_own_rent_home, rg_pobox_street_address;
    private String attachmentName = "";
    /**
     * Loaded from preferences in onCreate, except bankName and comments, which
     * validatePageFourFields fills. login_token and session_code travel with the request.
     */
    private String bankName = "", comments = "", login_token = "", default_account_number = "", session_code = "";
    /**
     * Title and ID of the chosen service reason, taken from the fragment arguments. The title
     * fills the reason field and the screen title, and the ID is sent as ReasonID.
     */
    private String REASON_TITLE = "", REASON_ID = "";
    /**
     * True when the form was opened before login, read from the IS_FROM_PRE_LOGIN argument. It
     * makes the account number editable, skips the default start date, adds the account number
     * length check, drops SessionCode and picks the pre-login endpoint.
     */
    private boolean isFromPreLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values that outlive the views are read here once per fragment instance: the
        // application-wide GlobalAccess, preferences, the label database and the stored
        // identifiers.
        globalAccess = ((GlobalAccess) getActivity().getApplicationContext());
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        dbHelper = DBHelper.getInstance(getActivity());
        languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        utilityAccountNumber = sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");
        // The dialog name lists are built before any view exists, so the pickers wired in
        // onCreateView already have their choices. They are copied from the activity's lists at
        // this moment and are not refreshed later.
        addRelationShipArrayList();
        addHomeTypeArrayList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_move_in, container, false);
        // The inflated tree is passed to globalAccess before any view is looked up or wired.
        globalAccess.findAlltexts((ViewGroup) view);
        // Read before initViews because the validators compare picker text against this label.
        dbTextMandatory = dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode);
        initViews(view);
        ((Service_Screen) getActivity()).setOnBackPressedListener(this);

        // Arguments carry the reason title and ID and the pre-login flag. Without them, the title
        // and ID stay empty and the flag stays false, so the form behaves as the logged-in one
        // with no reason shown.
        Bundle extras = getArguments();
        if (extras != null) {
            REASON_TITLE = extras.getString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_VALUE);
            REASON_ID = extras.getString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_ID);
            isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");
            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }

        // Only a pre-login user may type an account number. A logged-in user sees the stored
        // number, set by setValueToViews, in a locked field.
        if (isFromPreLogin) {
            et_utility_account_number.setEnabled(true);
        } else {
            et_utility_account_number.setEnabled(false);
        }

        // A start date is proposed only for logged-in users. Before login the field keeps its
        // mandatory hint until the user picks a date.
        if (!isFromPreLogin) {
            try {
                // Next working day that is not a holiday
                Calendar c = Calendar.getInstance();
                // Counting starts from tomorrow, so today is never proposed.
                c.add(Calendar.DATE, 1);

                // Run on a Friday, the line above moves to Saturday, and this loop moves on through
                // Sunday to Monday.
                while ((c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                        || (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) {
                    c.add(Calendar.DATE, 1);
                }

                // The MM/dd/yyyy pattern must match the form of the holiday list entries, because
                // checkHolidayDates compares whole strings.
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = df.format(c.getTime());

                // checkHolidayDates returns false for a holiday, so each pass moves one day past a
                // listed date. For example, if the Monday reached above is listed, Tuesday is
                // formatted and checked next.
                while (!(checkHolidayDates(formattedDate))) {
                    c.add(Calendar.DATE, 1);
                    df = new SimpleDateFormat("MM/dd/yyyy");
                    formattedDate = df.format(c.getTime());
                }

                df = new SimpleDateFormat("MM/dd/yyyy");
                formattedDate = df.format(c.getTime());
                tv_requested_start_date.setText(formattedDate);
            } catch (Exception e) {
                // Any exception here is printed and leaves the start date unset; that includes one
                // from checkHolidayDates when the parser holds no holiday list.
                e.printStackTrace();
            }
        }


        // Pre-fill happens only when the parser holds a job list. Otherwise setValueToViews is
        // skipped entirely, so the contact fields, reason title and account number keep their
        // inflated state.
        if (ServiceRequestparser.fetchJobsList() != null) {
            arrayservice.addAll(ServiceRequestparser.fetchJobsList());
            setValueToViews();
        }
        if (ServiceRequestparser.fetchHolidayList() != null) {
            array_holidaydates.addAll(ServiceRequestparser.fetchHolidayList());
        }

        // Each validator returns true when its page has an error. In that case the alert is shown
        // and the flipper stays put; otherwise it advances one page.
        button_next_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page index 0 to 3. Any other index matches no case, and the click does nothing.
                int currentPageViewFlipper = view_flipper_service_move_in.getDisplayedChild();
                switch (currentPageViewFlipper) {
                    case 0:
                        if (validatePageOneFields()) {
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            // focusView is still null after the all-blank message, so nothing is
                            // focused then.
                            if (focusView != null)
                                focusView.requestFocus();
                        } else {
                            view_flipper_service_move_in.showNext();
                        }
                        break;
                    case 1:
                        if (validatePageTwoFields()) {
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            if (focusView != null)
                                focusView.requestFocus();
                        } else {
                            view_flipper_service_move_in.showNext();
                        }
                        break;
                    case 2:
                        if (validatePageThreeFields()) {
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            if (focusView != null)
                                focusView.requestFocus();
                        } else {
                            // The label becomes Submit before page four is shown;
                            // doBackPressFragment sets it back to Next when the user leaves.
                            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Submit), languageCode));
                            view_flipper_service_move_in.showNext();
                        }
                        break;
                    // Page four is checked like the others, which also captures the comment and
                    // attachment that the request sends.
                    case 3:
                        if (validatePageFourFields()) {
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            if (focusView != null)
                                focusView.requestFocus();
                        } else if (globalAccess.IS_FILE_ATTACH) {
                            if (globalAccess.haveNetworkConnection(getActivity())) {
                                ((Service_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                                new SendServiceDataTask(getActivity()).execute();
                            } else {
                                globalAccess.Networkalertmessage(getActivity());
                            }
                        } else {
                            if (globalAccess.haveNetworkConnection(getActivity())) {
                                new SendServiceDataTask(getActivity()).execute();
                            } else {
                                globalAccess.Networkalertmessage(getActivity());
                            }
                        }
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Looks up the flipper and button first, then wires each page in order. All four pages exist
     * in the inflated layout from the start, so every field is found here even though only one
     * page shows.
     */
    private void initViews(View view) {
        view_flipper_service_move_in = (ViewFlipper) view.findViewById(R.id.view_flipper_service_move_in);
        button_next_submit = (Button) view.findViewById(R.id.button_next_submit);
        initViewPageOne(view);
        initViewPageTwo(view);
        initViewPageThree(view);
        initViewPageFour(view);
    }

    private void initViewPageOne(View view) {
        rel_schedule_date = (RelativeLayout) view.findViewById(R.id.rel_schedule_date);
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        rel_date_of_birth = (RelativeLayout) view.findViewById(R.id.rel_date_of_birth);
        relation_ship_adult = (RelativeLayout) view.findViewById(R.id.relation_ship_adult);
        rel_date_of_birth_adult = (RelativeLayout) view.findViewById(R.id.rel_date_of_birth_adult);

        tv_reason_detail = (TextView) view.findViewById(R.id.tv_reason_detail);
        et_utility_account_number = (EditText) view.findViewById(R.id.et_utility_account_number);
        tv_date_of_birth = (TextView) view.findViewById(R.id.tv_date_of_birth);
        tv_relation_ship_adult = (TextView) view.findViewById(R.id.tv_relation_ship_adult);
        et_social_security_number_adult = (EditText) view.findViewById(R.id.et_social_security_number_adult);
        // The SSN fields get the hyphen filter with 3 and 5, while the phone fields get it with 3
        // and 6. SendServiceDataTask strips the hyphens these fields hold before sending.
        et_social_security_number_adult.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 5, et_social_security_number_adult, getActivity()));
        tv_dob_adult = (TextView) view.findViewById(R.id.tv_dob_adult);
        et_first_name = (EditText) view.findViewById(R.id.et_first_name);
        et_last_name = (EditText) view.findViewById(R.id.et_last_name);

        et_email_id = (EditText) view.findViewById(R.id.et_email_id);
        et_social_security_number = (EditText) view.findViewById(R.id.et_social_security_number);
        et_social_security_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 5, et_social_security_number, getActivity()));
        tv_schedule_date = (TextView) view.findViewById(R.id.tv_schedule_date);
        et_mobile_no = (EditText) view.findViewById(R.id.et_mobile_no);
        et_alternate_mobile_no = (EditText) view.findViewById(R.id.et_alternate_mobile_no);

        et_first_name_adult = (EditText) view.findViewById(R.id.et_first_name_adult);
        et_last_name_adult = (EditText) view.findViewById(R.id.et_last_name_adult);
        li_adult = (LinearLayout) view.findViewById(R.id.li_adult);
        radio_group_adult_living = (RadioGroup) view.findViewById(R.id.radio_group_adult_living);
        rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);
        rb_no = (RadioButton) view.findViewById(R.id.rb_no);

        // The picker fields show the localized mandatory label as a hint until a value is chosen.
        tv_date_of_birth.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_dob_adult.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_relation_ship_adult.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        // No is checked before the listener is attached, so the listener does not run for this
        // default; IsOtherAdults already starts at 0 to match it.
        radio_group_adult_living.check(rb_no.getId());
        radio_group_adult_living.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching shows or hides the extra adult fields and sets the flag sent as
                // IsOtherAdults. Hiding the fields does not clear what was typed in them.
                switch (checkedId) {
                    case R.id.rb_yes:
                        li_adult.setVisibility(View.VISIBLE);
                        IsOtherAdults = 1;
                        break;
                    case R.id.rb_no:
                        li_adult.setVisibility(View.GONE);
                        IsOtherAdults = 0;
                        break;
                }
            }
        });

        // The reason list opens as a new fragment in the same container and is added to the back
        // stack, so Back returns to this form.
        rel_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Service_Reasondetail_Fragment reasonlist_Fragment = new Service_Reasondetail_Fragment();
                transaction.replace(R.id.li_fragmentlayout, reasonlist_Fragment, "Service_Reasondetail_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Service_Reasondetail_Fragment");
                transaction.commit();
            }
        });

        rel_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogue(getActivity(), tv_date_of_birth, Constant.DATE_PICKER_DOB);
            }
        });

        // The relationship dialog is given relationShipArrayList, filled in onCreate, and writes
        // the chosen name into tv_relation_ship_adult.
        relation_ship_adult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, relationShipArrayList, tv_relation_ship_adult);
            }
        });

        rel_date_of_birth_adult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogue(getActivity(), tv_dob_adult, Constant.DATE_PICKER_DOB);
            }
        });
    }

    private void setValueToViews() {
        if (!arrayservice.isEmpty()) {
            // Only the first record is used. With an empty list, only the reason title and account
            // number below are set.
            serviceRequestdataset = arrayservice.get(0);
            String firstname = serviceRequestdataset.getFirstName();
            String lastname = serviceRequestdataset.getLastName();
            serviceRequestdataset.getMiddleName();
            serviceRequestdataset.getAccountNumber();
            String businessPhone = serviceRequestdataset.getBusinessPhone();
            String homePhone = serviceRequestdataset.getHomePhone();
            String emailId = serviceRequestdataset.getEmailId();
            String requestDate = serviceRequestdataset.getRequestDate();
            String requestTime = serviceRequestdataset.getRequestTime();
            String scheduledDateTime = requestDate + " " + requestTime;
            // The schedule date is the current date from the activity, not the record's request
            // date and time.
            tv_schedule_date.setText(((Service_Screen) getActivity()).getCurrentDate());
            // The hyphen filters are attached before setText, so the pre-filled numbers pass
            // through them too. They are attached only here, so without a record the phone fields
            // have no filter.
            et_mobile_no.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_mobile_no, getActivity()));
            et_alternate_mobile_no.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_mobile_no, getActivity()));
            // The record's home phone fills the alternate field, and its business phone fills the
            // mobile field.
            et_alternate_mobile_no.setText(globalAccess.utilityFormatPhoneNumber(homePhone));
            et_mobile_no.setText(globalAccess.utilityFormatPhoneNumber(businessPhone));
            et_email_id.setText(emailId);
            // The full name goes into the last name field, which the validators check and the
            // request sends as Name. trim drops the joining space when the first name is empty, so
            // "" and "Lee" give "Lee".
            et_last_name.setText((firstname + " " + lastname).trim());
        }
        tv_reason_detail.setText(REASON_TITLE);
        // Before login the account number is cleared for the user to type. Otherwise the stored
        // utility account number is shown in the locked field.
        if (isFromPreLogin) {
            et_utility_account_number.setText("");
        } else {
            et_utility_account_number.setText(utilityAccountNumber);
        }
    }

    private void initViewPageTwo(View view) {
        rl_type = (RelativeLayout) view.findViewById(R.id.rl_type);
        rl_state = (RelativeLayout) view.findViewById(R.id.rl_state);
        rl_zip_code = (RelativeLayout) view.findViewById(R.id.rl_zip_code);

        et_street_number = (EditText) view.findViewById(R.id.et_street_number);
        et_street_name = (EditText) view.findViewById(R.id.et_street_name);
        et_apt_unit = (EditText) view.findViewById(R.id.et_apt_unit);
        et_city = (EditText) view.findViewById(R.id.et_city);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_zip_code_move_in_step_two = (AutoCompleteTextView) view.findViewById(R.id.tv_zip_code_move_in_step_two);

        // All three zip fields share the activity's static zipAdapter; threshold 1 makes
        // suggestions appear after the first typed character.
        tv_zip_code_move_in_step_two.setAdapter(Service_Screen.zipAdapter);
        tv_zip_code_move_in_step_two.setThreshold(1);

        tv_type.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_state.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));

        // Home type is picked from typeArrayList. getHomeTypeID later turns the chosen name back
        // into an ID for AddressType.
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, typeArrayList, tv_type);
            }
        });

        // States come from the activity's static stringArrayState, and the chosen name is sent as
        // shown in the field.
        rl_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_state);
            }
        });
    }

    private void initViewPageThree(View view) {
        et_street_number_moving_to = (EditText) view.findViewById(R.id.et_street_number_moving_to);
        et_street_name_moving_to = (EditText) view.findViewById(R.id.et_street_name_moving_to);
        et_apt_unit_moving_to = (EditText) view.findViewById(R.id.et_apt_unit_moving_to);
        et_city_moving_to = (EditText) view.findViewById(R.id.et_city_moving_to);
        et_street_name_billing_address = (EditText) view.findViewById(R.id.et_street_name_billing_address);
        et_apt_unit_billing_address = (EditText) view.findViewById(R.id.et_apt_unit_billing_address);
        et_city_billing_address = (EditText) view.findViewById(R.id.et_city_billing_address);
        et_street_number_billing_address = (EditText) view.findViewById(R.id.et_street_number_billing_address);
        rl_requested_start_date = (RelativeLayout) view.findViewById(R.id.rl_requested_start_date);
        rl_type_moving_to = (RelativeLayout) view.findViewById(R.id.rl_type_moving_to);
        rl_state_moving_to = (RelativeLayout) view.findViewById(R.id.rl_state_moving_to);
        rl_zip_code_moving_to = (RelativeLayout) view.findViewById(R.id.rl_zip_code_moving_to);
        rl_type_billing_address = (RelativeLayout) view.findViewById(R.id.rl_type_billing_address);
        rl_state_billing_address = (RelativeLayout) view.findViewById(R.id.rl_state_billing_address);
        rl_zip_code_billing_address = (RelativeLayout) view.findViewById(R.id.rl_zip_code_billing_address);
        tv_type_moving_to = (TextView) view.findViewById(R.id.tv_type_moving_to);
        tv_state_moving_to = (TextView) view.findViewById(R.id.tv_state_moving_to);
        tv_zip_code_moving_to = (AutoCompleteTextView) view.findViewById(R.id.tv_zip_code_moving_to);
        tv_type_billing_address = (TextView) view.findViewById(R.id.tv_type_billing_address);
        tv_state_billing = (TextView) view.findViewById(R.id.tv_state_billing);
        tv_zip_code_billing_address = (AutoCompleteTextView) view.findViewById(R.id.tv_zip_code_billing_address);
        tv_requested_start_date = (TextView) view.findViewById(R.id.tv_requested_start_date);


        tv_zip_code_moving_to.setAdapter(Service_Screen.zipAdapter);
        tv_zip_code_moving_to.setThreshold(1);
        tv_zip_code_billing_address.setAdapter(Service_Screen.zipAdapter);
        tv_zip_code_billing_address.setThreshold(1);


        rg_own_rent_home = (RadioGroup) view.findViewById(R.id.rg_own_rent_home);
        rg_pobox_street_address = (RadioGroup) view.findViewById(R.id.rg_pobox_street_address);
        rb_rent = (RadioButton) view.findViewById(R.id.rb_rent);
        rb_home = (RadioButton) view.findViewById(R.id.rb_home);
        rb_street_address = (RadioButton) view.findViewById(R.id.rb_street_address);
        rb_po_box = (RadioButton) view.findViewById(R.id.rb_po_box);
        li_street_address_selected = (LinearLayout) view.findViewById(R.id.li_street_address_selected);
        po_box_selected = (LinearLayout) view.findViewById(R.id.po_box_selected);
        et_po_box = (EditText) view.findViewById(R.id.et_po_box);

        cb_same_moving_addr = (CheckBox) view.findViewById(R.id.cb_same_moving_addr);


        tv_requested_start_date.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_type_moving_to.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_state_moving_to.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_type_billing_address.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_state_billing.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));

        // Checking copies the moving-to address into the billing fields once and locks them; later
        // edits to the moving-to fields are not mirrored. Unchecking clears every billing field,
        // including the PO box, and unlocks them.
        cb_same_moving_addr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    et_po_box.setText(et_po_box.getText().toString());
                    et_street_number_billing_address.setText(et_street_number_moving_to.getText().toString());
                    et_street_name_billing_address.setText(et_street_name_moving_to.getText().toString());
                    et_city_billing_address.setText(et_city_moving_to.getText().toString());
                    et_apt_unit_billing_address.setText(et_apt_unit_moving_to.getText().toString());
                    tv_type_billing_address.setText(tv_type_moving_to.getText().toString());
                    tv_state_billing.setText(tv_state_moving_to.getText().toString());
                    tv_zip_code_billing_address.setText(tv_zip_code_moving_to.getText().toString());


                    ((Service_Screen) getActivity()).editTextEditable(et_street_number_billing_address, false);
                    ((Service_Screen) getActivity()).editTextEditable(et_street_name_billing_address, false);
                    ((Service_Screen) getActivity()).editTextEditable(et_city_billing_address, false);
                    ((Service_Screen) getActivity()).editTextEditable(et_apt_unit_billing_address, false);
                    rl_type_billing_address.setClickable(false);
                    rl_state_billing_address.setClickable(false);
                    // Only focus is turned off for the billing zip here; its text comes from the
                    // copy above.
                    tv_zip_code_billing_address.setFocusable(false);


                } else {
                    et_po_box.setText("");
                    et_street_number_billing_address.setText("");
                    et_street_name_billing_address.setText("");
                    et_city_billing_address.setText("");
                    et_apt_unit_billing_address.setText("");
                    tv_type_billing_address.setText("");
                    tv_state_billing.setText("");
                    tv_zip_code_billing_address.setText("");
                    ((Service_Screen) getActivity()).editTextEditable(et_street_number_billing_address, true);
                    ((Service_Screen) getActivity()).editTextEditable(et_street_name_billing_address, true);
                    ((Service_Screen) getActivity()).editTextEditable(et_city_billing_address, true);
                    ((Service_Screen) getActivity()).editTextEditable(et_apt_unit_billing_address, true);
                    rl_type_billing_address.setClickable(true);
                    rl_state_billing_address.setClickable(true);
                    // setFocusableInTouchMode(true) also makes the view focusable again, undoing
                    // the setFocusable(false) from the checked branch.
                    tv_zip_code_billing_address.setFocusableInTouchMode(true);
                }
            }
        });

        // Home is checked before the listener is attached, so the listener does not run for this
        // default; ownOrRent already starts as "1" (home) to match it.
        rg_own_rent_home.check(rb_home.getId());
        rg_own_rent_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rent:
                        ownOrRent = "0";
                        break;
                    case R.id.rb_home:
                        ownOrRent = "1";
                        break;
                }
            }
        });

        // Street address is the default billing mode. It is checked before the listener is
        // attached, so the listener does not run for it.
        rg_pobox_street_address.check(rb_street_address.getId());
        rg_pobox_street_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Toggles which billing inputs are visible; validatePageThreeFields reads the
                // checked radio to decide which of them to require.
                switch (checkedId) {
                    case R.id.rb_po_box:
                        li_street_address_selected.setVisibility(View.GONE);
                        po_box_selected.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_street_address:
                        li_street_address_selected.setVisibility(View.VISIBLE);
                        po_box_selected.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // The requested start date is picked through the activity's dateDialogueMinimum, which
        // writes into tv_requested_start_date.
        rl_requested_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogueMinimum(getActivity(), tv_requested_start_date, "");
            }
        });

        rl_type_moving_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, typeArrayList, tv_type_moving_to);
            }
        });

        rl_state_moving_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_state_moving_to);
            }
        });

        rl_type_billing_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, typeArrayList, tv_type_billing_address);
            }
        });

        rl_state_billing_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_state_billing);
            }
        });
    }

    /**
     * Returns true when the date is not a holiday and false when it is, comparing exact strings
     * against the parser's list, which is fetched on every call. A listed date in the same
     * MM/dd/yyyy form gives false, any other date gives true, and an empty list gives true for
     * every date.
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

    private void initViewPageFour(View view) {
        text_view_conditions = (TextView) view.findViewById(R.id.text_view_conditions);
        tv_expiry_date = (TextView) view.findViewById(R.id.tv_expiry_date);
        tv_attachments_text = (TextView) view.findViewById(R.id.tv_attachments_text);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        // The disclaimer title is shown in red by wrapping it in a font tag and rendering it with
        // Html.fromHtml; the disclaimer text follows it.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + dbHelper.getLabelText(getString(R.string.Common_ML_MAKE_PAYMENT_BILL_Label_Disclaimer), languageCode) + ":" + "</font>" + " " + dbHelper.getLabelText(getString(R.string.Common_Service_Disclaimer), languageCode)));


        rg_card_account = (RadioGroup) view.findViewById(R.id.rg_card_account);
        rb_credit_debit_card = (RadioButton) view.findViewById(R.id.rb_credit_debit_card);
        rb_bank_account = (RadioButton) view.findViewById(R.id.rb_bank_account);

        et_card_number = (EditText) view.findViewById(R.id.et_card_number);
        et_security_code = (EditText) view.findViewById(R.id.et_security_code);
        et_security_code.setTypeface(Typeface.DEFAULT);

        // The card number is masked as dots on screen, but its text stays the real digits, which
        // validatePageFourFields reads.
        et_card_number.setTransformationMethod(new PasswordTransformationMethod());

        et_bankname = (EditText) view.findViewById(R.id.et_bankname);
        tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);

        tv_bank_name.setText(dbHelper.getLabelText(getString(R.string.Service_Bank_Name), languageCode));

        rl_date_expiry = (RelativeLayout) view.findViewById(R.id.rl_date_expiry);
        rl_attachments = (RelativeLayout) view.findViewById(R.id.rl_attachments);
        iv_attachment_file = (ImageView) view.findViewById(R.id.iv_attachment_file);
        tv_attachments_text.setHint(dbHelper.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
        et_bank_account_number = (EditText) view.findViewById(R.id.et_bank_account_number);
        et_routing_number = (EditText) view.findViewById(R.id.et_routing_number);
        et_account_holder_name = (EditText) view.findViewById(R.id.et_account_holder_name);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        bt_attachment = (Button) view.findViewById(R.id.bt_attachment);
        bt_photo_icon = (Button) view.findViewById(R.id.bt_photo_icon);
        iv_scancard = (TextView) view.findViewById(R.id.iv_scancard);

        iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);
        iv_validate = (ImageView) view.findViewById(R.id.iv_validate);
        ll_credit_card_selected = (LinearLayout) view.findViewById(R.id.ll_credit_card_selected);
        ll_bank_account_selected = (LinearLayout) view.findViewById(R.id.ll_bank_account_selected);

        // Tapping the check icon looks up the typed routing number; validateRoutingNumber applies
        // the length rule first.
        iv_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateRoutingNumber(et_routing_number.getText().toString());
            }
        });

        // The listener is subclassed so that validity and card-type changes land in Isvalidcard
        // and CardType. It is given the card number, card name view and security code field, and
        // it starts watching only after startCardNumberTextChangeListener().
        CreditCardNumberTextChangeListener mCreditCardNumberTextChangeListener = new CreditCardNumberTextChangeListener(getActivity(),
                et_card_number, iv_cardname, et_security_code) {
            @Override
            public void onValidCardChange(boolean isValid) {
                Isvalidcard = isValid;
            }

            @Override
            public void onCardTypeChange(String type) {
                CardType = type;
            }
        };
        mCreditCardNumberTextChangeListener.startCardNumberTextChangeListener();

        iv_scancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionScanCard();
            }
        });

        // Returning true consumes the long press, so the click listener below does not also run
        // when the finger is lifted.
        iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Service_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachment_file, tv_attachments_text);
                return true;
            }
        });

        // A short tap shows the attached file through the activity.
        iv_attachment_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });

        // Card payment is the default and is checked before the listener is attached.
        // validatePageFourFields requires only the fields of the checked method.
        rg_card_account.check(rb_credit_debit_card.getId());
        rg_card_account.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_credit_debit_card:
                        ll_credit_card_selected.setVisibility(View.VISIBLE);
                        ll_bank_account_selected.setVisibility(View.GONE);
                        break;
                    case R.id.rb_bank_account:
                        ll_credit_card_selected.setVisibility(View.GONE);
                        ll_bank_account_selected.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        rl_date_expiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySimpleDatePickerDialogFragment();
            }
        });

        // Picking a new file first clears the previous file name state and the shared
        // IS_FILE_ATTACH flag; the submit step reads that flag to decide whether to upload.
        bt_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadedFileName = "";
                mStrFileName = "";
                globalAccess.IS_FILE_ATTACH = false;
                ((Service_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachment_file, tv_attachments_text);
            }
        });

        bt_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the camera permission is already granted, the camera options open at once.
                // Otherwise this fragment is passed as the listener, and its _allow opens the same
                // options once permission is given.
                if (((Service_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, ServiceMoveInFragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
                }
            }
        });
    }

    /**
     * Returns true when page one must not advance. It first copies every page-one view into the
     * snapshot fields. It then shows one all-blank message when more than one required entry is
     * empty, or otherwise checks the fields one at a time. The adult block runs before the main
     * chain, so a main-field error replaces an adult error, while an adult error alone still stops
     * the page.
     */
    private boolean validatePageOneFields() {
        cancel = false;
        focusView = null;
        errorMessage = null;
        scheduleDate = tv_schedule_date.getText().toString();
        reasonDetail = tv_reason_detail.getText().toString();
        utilityAccountNumber = et_utility_account_number.getText().toString();
        dateOfBirth = tv_date_of_birth.getText().toString();
        firstName = et_first_name.getText().toString();
        lastName = et_last_name.getText().toString();
        emailId = et_email_id.getText().toString();
        socialSecurityNumber = et_social_security_number.getText().toString();
        mobileNo = et_mobile_no.getText().toString();
        alternateMobileNo = et_alternate_mobile_no.getText().toString();

        firstNameAdult = et_first_name_adult.getText().toString();
        lastNameAdult = et_last_name_adult.getText().toString();
        socialSecurityNumberAdult = et_social_security_number_adult.getText().toString();
        relationShipAdult = tv_relation_ship_adult.getText().toString();
        dobAdult = tv_dob_adult.getText().toString();

        // Required entries for the all-blank test; the adult entries join only when Yes is
        // checked. First name and SSN are captured for sending but are not in this list or in the
        // checks below.
        ArrayList<String> validateMultiFields = new ArrayList<>();
        validateMultiFields.add(scheduleDate);
        validateMultiFields.add(reasonDetail);
        validateMultiFields.add(dateOfBirth);
        validateMultiFields.add(lastName);
        validateMultiFields.add(emailId);
        validateMultiFields.add(mobileNo);
        if (radio_group_adult_living.getCheckedRadioButtonId() == R.id.rb_yes) {
            validateMultiFields.add(firstNameAdult);
            validateMultiFields.add(lastNameAdult);
            validateMultiFields.add(relationShipAdult);
            validateMultiFields.add(dobAdult);
        }
        // More than one empty entry gives the generic message with no focus. With mobile and email
        // both blank, the user sees the all-blank message; with only email blank, the user sees
        // the email error.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else {
            if (radio_group_adult_living.getCheckedRadioButtonId() == R.id.rb_yes) {
                if (TextUtils.isEmpty(firstNameAdult)) {
                    focusView = et_first_name_adult;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Enter_First_Name), languageCode);
                } else if (TextUtils.isEmpty(lastNameAdult)) {
                    focusView = et_last_name_adult;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Enter_Last_Name), languageCode);
                } else if (TextUtils.isEmpty(relationShipAdult) || relationShipAdult.equalsIgnoreCase(dbTextMandatory)) {
                    focusView = tv_relation_ship_adult;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Relation_Ship), languageCode);
                } else if (TextUtils.isEmpty(dobAdult) || dobAdult.equalsIgnoreCase(dbTextMandatory)) {
                    focusView = tv_dob_adult;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.Common_Date_of_Birth), languageCode);
                }
            }
            // Text equal to the localized "please select" label counts as no reason chosen.
            if (TextUtils.isEmpty(reasonDetail) || reasonDetail.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Place_Select), languageCode))) {
                focusView = tv_reason_detail;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Select_Reason), languageCode);
            } else if (TextUtils.isEmpty(lastName)) {
                focusView = et_last_name;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.ConnectMe_EnterCustomerName), languageCode);
            } else if (TextUtils.isEmpty(emailId) || !((Service_Screen) getActivity()).validateEmail(emailId)) {
                focusView = et_email_id;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Email_Id), languageCode);
            } else if (TextUtils.isEmpty(dateOfBirth) || dateOfBirth.equalsIgnoreCase(dbTextMandatory)) {
                focusView = tv_date_of_birth;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Common_Date_of_Birth), languageCode);
            } else if (TextUtils.isEmpty(mobileNo) || !Constant.IsMobileValid(mobileNo)) {
                focusView = et_mobile_no;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Phone_Number), languageCode);
            } else if ((!TextUtils.isEmpty(alternateMobileNo) && !Constant.IsMobileValid(alternateMobileNo))) {
                focusView = et_alternate_mobile_no;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Alternate_Number), languageCode);
            } else if (!TextUtils.isEmpty(utilityAccountNumber) && utilityAccountNumber.length() < globalAccess.accountNumberMinLength && isFromPreLogin) {
                focusView = et_utility_account_number;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.AccountNumberValidation), languageCode);
            }
        }
        return cancel;
    }

    /**
     * Returns true when page two, the current address, must not advance. It follows page one's
     * scheme: snapshot, all-blank test, then one field at a time in the order street number,
     * street name, type, city, state, zip. Apartment or unit is captured but never required.
     */
    private boolean validatePageTwoFields() {
        cancel = false;
        focusView = null;
        errorMessage = null;
        streetNumber_current = et_street_number.getText().toString();
        streetName_current = et_street_name.getText().toString();
        aptUnit_current = et_apt_unit.getText().toString();
        city_current = et_city.getText().toString();
        type_current = tv_type.getText().toString();
        zipCode_current = tv_zip_code_move_in_step_two.getText().toString();
        state_current = tv_state.getText().toString();

        ArrayList<String> validateMultiFields = new ArrayList<>();
        validateMultiFields.add(streetNumber_current);
        validateMultiFields.add(streetName_current);
        validateMultiFields.add(type_current);
        validateMultiFields.add(state_current);
        validateMultiFields.add(zipCode_current);
        validateMultiFields.add(city_current);
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(streetNumber_current)) {
            focusView = et_street_number;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(streetName_current)) {
            focusView = et_street_name;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(type_current) || type_current.equalsIgnoreCase(dbTextMandatory)) {
            focusView = tv_type;
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Error_Home_Type), languageCode);
        } else if (TextUtils.isEmpty(city_current)) {
            focusView = et_city;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(state_current) || state_current.equalsIgnoreCase(dbTextMandatory)) {
            focusView = tv_state;
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Error_State), languageCode);
        } else if (TextUtils.isEmpty(zipCode_current) || zipCode_current.equalsIgnoreCase(dbTextMandatory) || zipCode_current.trim().length() < 5 || zipCode_current.trim().equalsIgnoreCase("00000")) {
            focusView = tv_zip_code_move_in_step_two;
            cancel = true;
            if (zipCode_current.length() < 5) {
                errorMessage = dbHelper.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
            } else {
                errorMessage = dbHelper.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
            }
        }
        return cancel;
    }

    /**
     * Returns true when page three must not advance. It covers the requested start date, the new
     * address, and the billing address in whichever mode the PO box/street radio shows. The
     * billing mode decides both the all-blank list and the billing-specific checks. Billing city,
     * state and zip are checked in the main chain for either mode.
     */
    private boolean validatePageThreeFields() {
        cancel = false;
        focusView = null;
        errorMessage = null;
        requested_start_date = tv_requested_start_date.getText().toString();
        streetNumber_movingTo = et_street_number_moving_to.getText().toString();
        streetName_movingTo = et_street_name_moving_to.getText().toString();
        type_moving_to = tv_type_moving_to.getText().toString();
        aptUnit_MovingTo = et_apt_unit_moving_to.getText().toString();
        city_movingTo = et_city_moving_to.getText().toString();
        state_moving_to = tv_state_moving_to.getText().toString();
        zip_code_moving_to = tv_zip_code_moving_to.getText().toString();

        poBox_billing_address = et_po_box.getText().toString();
        streetNumber_billingAddress = et_street_number_billing_address.getText().toString();
        streetName_billingAddress = et_street_name_billing_address.getText().toString();
        type_billing_address = tv_type_billing_address.getText().toString();
        aptUnit_billingAddress = et_apt_unit_billing_address.getText().toString();
        state_billing = tv_state_billing.getText().toString();
        city_billingAddress = et_city_billing_address.getText().toString();
        zip_code_billing_address = tv_zip_code_billing_address.getText().toString();

        ArrayList<String> validateMultiFields = new ArrayList<>();
        validateMultiFields.add(requested_start_date);
        validateMultiFields.add(streetNumber_movingTo);
        validateMultiFields.add(streetName_movingTo);
        validateMultiFields.add(type_moving_to);
        validateMultiFields.add(city_movingTo);
        validateMultiFields.add(state_moving_to);
        validateMultiFields.add(zip_code_moving_to);
        // Street mode requires street number, name, type, state, city and zip, while PO box mode
        // needs only the box, city, state and zip.
        if (rg_pobox_street_address.getCheckedRadioButtonId() == R.id.rb_street_address) {
            validateMultiFields.add(streetNumber_billingAddress);
            validateMultiFields.add(streetName_billingAddress);
            validateMultiFields.add(type_billing_address);
            validateMultiFields.add(state_billing);
            validateMultiFields.add(city_billingAddress);
            validateMultiFields.add(zip_code_billing_address);
        } else if (rg_pobox_street_address.getCheckedRadioButtonId() == R.id.rb_po_box) {
            validateMultiFields.add(poBox_billing_address);
            validateMultiFields.add(city_billingAddress);
            validateMultiFields.add(state_billing);
            validateMultiFields.add(zip_code_billing_address);
        }
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else {
            // These billing checks run before the main chain, so any error found there replaces
            // theirs; a billing error alone still makes the method return true.
            if (rg_pobox_street_address.getCheckedRadioButtonId() == R.id.rb_street_address) {
                if (TextUtils.isEmpty(streetNumber_billingAddress)) {
                    focusView = et_street_number_billing_address;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
                } else if (TextUtils.isEmpty(streetName_billingAddress)) {
                    focusView = et_street_name_billing_address;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
                } else if (TextUtils.isEmpty(type_billing_address) || type_billing_address.equalsIgnoreCase(dbTextMandatory)) {
                    focusView = tv_type_billing_address;
                    cancel = true;
                    errorMessage = dbHelper.getLabelText(getString(R.string.Error_Home_Type), languageCode);
                }
            } else if (rg_pobox_street_address.getCheckedRadioButtonId() == R.id.rb_po_box) {
                if (TextUtils.isEmpty(poBox_billing_address)) {
                    focusView = et_po_box;
                    cancel = true;
                    errorMessage = dbHelper.getLabelText(getString(R.string.Common_Error_Please_Enter_A_Valid), languageCode) + " " + dbHelper.getLabelText(getString(R.string.Service_Move_In_PO_Box), languageCode);
                }
            }
            // Before login the start date field begins blank, so a missing date is caught here.
            // For logged-in users the field was pre-filled in onCreateView.
            if (TextUtils.isEmpty(requested_start_date) || requested_start_date.equalsIgnoreCase(dbTextMandatory)) {
                focusView = tv_requested_start_date;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_StrtDate), languageCode);
            } else if (TextUtils.isEmpty(streetNumber_movingTo)) {
                focusView = et_street_number_moving_to;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
            } else if (TextUtils.isEmpty(streetName_movingTo)) {
                focusView = et_street_name_moving_to;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
            } else if (TextUtils.isEmpty(type_moving_to) || type_moving_to.equalsIgnoreCase(dbTextMandatory)) {
                focusView = tv_type_moving_to;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Error_Home_Type), languageCode);
            } else if (TextUtils.isEmpty(city_movingTo)) {
                focusView = et_city_moving_to;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_City_Service), languageCode);
            } else if (TextUtils.isEmpty(state_moving_to) || state_moving_to.equalsIgnoreCase(dbTextMandatory)) {
                focusView = tv_state_moving_to;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Error_State), languageCode);
            } else if (TextUtils.isEmpty(zip_code_moving_to) || zip_code_moving_to.equalsIgnoreCase(dbTextMandatory) || zip_code_moving_to.trim().length() < 5 || zip_code_moving_to.trim().equalsIgnoreCase("00000")) {
                focusView = tv_zip_code_moving_to;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
            } else if (TextUtils.isEmpty(city_billingAddress)) {
                focusView = et_city_billing_address;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_City), languageCode);
            } else if (TextUtils.isEmpty(state_billing) || state_billing.equalsIgnoreCase(dbTextMandatory)) {
                focusView = tv_state_billing;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Error_State), languageCode);
            } else if (TextUtils.isEmpty(zip_code_billing_address) || zip_code_billing_address.equalsIgnoreCase(dbTextMandatory) || zip_code_billing_address.trim().length() < 5 || zip_code_billing_address.trim().equalsIgnoreCase("00000")) {
                focusView = tv_zip_code_billing_address;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
            }
        }
        return cancel;
    }

    /**
     * Returns true when page four must not submit. Besides the payment fields, it captures the
     * attachment label text and the comment, which SendServiceDataTask sends. Only the fields of
     * the checked payment method are required, and each is checked only for being empty or equal
     * to the mandatory label.
     */
    private boolean validatePageFourFields() {
        cancel = false;
        focusView = null;
        errorMessage = null;
        conditions = text_view_conditions.getText().toString();
        // This is the attachment text view's content, not its hint, so with nothing attached it is
        // empty and no attachment fields are sent.
        attachmentName = tv_attachments_text.getText().toString();
        card_number = et_card_number.getText().toString();
        expiryDate = tv_expiry_date.getText().toString();
        security_code = et_security_code.getText().toString();

        account_holder_name = et_account_holder_name.getText().toString();
        routing_number = et_routing_number.getText().toString();
        bankName = et_bankname.getText().toString();
        bank_account_number = et_bank_account_number.getText().toString();

        comments = et_comment.getText().toString();

        ArrayList<String> validateMultiFields = new ArrayList<>();
        if (rg_card_account.getCheckedRadioButtonId() == R.id.rb_credit_debit_card) {
            validateMultiFields.add(card_number);
            validateMultiFields.add(expiryDate);
            validateMultiFields.add(security_code);
        } else if (rg_card_account.getCheckedRadioButtonId() == R.id.rb_bank_account) {
            validateMultiFields.add(account_holder_name);
            validateMultiFields.add(routing_number);
            validateMultiFields.add(bankName);
            validateMultiFields.add(bank_account_number);
        }
        // With card payment, two or three of card number, expiry and security code empty give the
        // all-blank message, while exactly one empty gives that field's own message.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(validateMultiFields) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (rg_card_account.getCheckedRadioButtonId() == R.id.rb_credit_debit_card) {
            if (TextUtils.isEmpty(card_number)) {
                focusView = et_card_number;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Error_Card_Number), languageCode);
            } else if (TextUtils.isEmpty(expiryDate) || expiryDate.equalsIgnoreCase(dbTextMandatory)) {
                focusView = tv_expiry_date;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Error_Card_Expiry_Date), languageCode);
            } else if (TextUtils.isEmpty(security_code)) {
                focusView = et_security_code;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Error_Security_Code), languageCode);
            }
        } else if (rg_card_account.getCheckedRadioButtonId() == R.id.rb_bank_account) {
            if (TextUtils.isEmpty(account_holder_name)) {
                focusView = et_account_holder_name;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Account_Holder_Name), languageCode);
            } else if (TextUtils.isEmpty(routing_number)) {
                focusView = et_routing_number;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Error_Routing_Number), languageCode);
            } else if (TextUtils.isEmpty(bankName) || bankName.equalsIgnoreCase(dbTextMandatory)) {
                focusView = et_bankname;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Service_Bank_Name), languageCode);
            } else if (TextUtils.isEmpty(bank_account_number)) {
                focusView = et_bank_account_number;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Bank_Account_Number), languageCode);
            }
        }
        return cancel;
    }

    /**
     * Clears the last validation result, then leaves the activity from page one or steps back one
     * page. The button reverts to Next because only page four shows Submit. The snapshot fields
     * keep their values until the next Next press overwrites them.
     */
    @Override
    public void doBackPressFragment() {
        errorMessage = null;
        focusView = null;
        cancel = false;
        if (view_flipper_service_move_in.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper_service_move_in.showPrevious();
            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Called when the camera permission is granted after a request; it opens the same camera
     * options as the photo button.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Receives the picked month and year from the expiry picker. An empty formatted result leaves
     * the previous expiry untouched; otherwise the text is shown and split on "/" into
     * expirymonthyear.
     */
    @Override
    public void onDateSet(int year, int monthOfYear) {
        String expirydate = DateDisplayUtils.formatMonthYear(year, monthOfYear);
        if (!expirydate.equalsIgnoreCase("")) {
            expirymonthyear = expirydate.split("/");
            tv_expiry_date.setText(expirydate);
        }
    }

    /**
     * Starts the card.io scanner with expiry required, CVV and postal code not required, and
     * manual entry allowed. The result comes back tagged with MY_SCAN_REQUEST_CODE. A failure to
     * start is printed and nothing else happens.
     */
    private void actionScanCard() {
        try {
            Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

            scanIntent.putExtra("io.card.payment.requireExpiry", true);
            scanIntent.putExtra("io.card.payment.requireCVV", false);
            scanIntent.putExtra("io.card.payment.requirePostalCode", false);
            scanIntent.putExtra("io.card.payment.requirePostalCode", false);
            scanIntent.putExtra("io.card.payment.suppressManual", false);
            startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up only a number of exactly nine characters, and only with a network connection; an
     * eight-character entry gets focus and an alert instead. The lookup runs on
     * RoutingNumberAsyncTask, which fills in and locks the bank name field.
     */
    private void validateRoutingNumber(String routingNumber) {
        try {
            if (routingNumber.length() == 9) {
                if (globalAccess.haveNetworkConnection(getActivity())) {
                    RoutingNumberAsyncTask task = new RoutingNumberAsyncTask(getActivity(), routingNumber);
                    task.execute();
                } else {
                    globalAccess.Networkalertmessage(getActivity());
                }
            } else {
                et_routing_number.requestFocus();
                Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.MA_RoutingBlank), languageCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a bank name for a routing number off the main thread and shows a wait dialog
     * meanwhile. The result is the raw response string, or null when the call throws.
     */
    private class RoutingNumberAsyncTask extends AsyncTask<Void, Void, String> {
        String result;
        private ProgressDialog progressdialog;
        String routingNumber = "";
        protected Context applicationContext;

        public RoutingNumberAsyncTask(Context applicationContext, String routingNumber) {
            this.applicationContext = applicationContext;
            this.routingNumber = routingNumber;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The login token is read from preferences again here rather than taken from
                // login_token.
                result = WebServicesPost.GetRoutingNumber(routingNumber, sharedprefStorage.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is cancelled before the response is parsed, so it closes even when
                // parsing fails.
                progressdialog.cancel();
                Constant.keyboardhide(getActivity());
                // An empty response changes nothing. When the JSON array has a first element, its
                // BankName is filled in; an empty array or a null first element clears the field
                // and shows the invalid routing message. In both parsed cases the bank name field
                // becomes read-only.
                if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {
                    JSONArray jarray = new JSONArray(result);
                    if (!jarray.isNull(0)) {
                        String BankName = jarray.optJSONObject(0).optString("BankName").toString();
                        System.out.println(BankName.toString());
                        et_bankname.setText("" + BankName);
                        ((Service_Screen) getActivity()).editTextEditable(et_bankname, false);
                    } else {
                        et_bankname.setText("");
                        ((Service_Screen) getActivity()).editTextEditable(et_bankname, false);
                        Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.MA_RoutingValid), languageCode));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies only the names, in the activity's order. An empty activity list leaves the
     * relationship dialog with no choices.
     */
    private void addRelationShipArrayList() {
        if (((Service_Screen) getActivity()).getArrayRelationship().size() > 0) {
            for (int i = 0; i < ((Service_Screen) getActivity()).getArrayRelationship().size(); i++) {
                relationShipArrayList.add(((Service_Screen) getActivity()).getArrayRelationship().get(i).getName());
            }
        }
    }

    /**
     * Copies only the home-type names, in the activity's order, for the three type pickers.
     */
    private void addHomeTypeArrayList() {
        if (((Service_Screen) getActivity()).getArrayListHomeType().size() > 0) {
            for (int i = 0; i < ((Service_Screen) getActivity()).getArrayListHomeType().size(); i++) {
                typeArrayList.add(((Service_Screen) getActivity()).getArrayListHomeType().get(i).getName());
            }
        }
    }

    /**
     * Finds the first home type whose name equals the given text, ignoring case, and returns its
     * ID. No match, including text never filled in, yields "", which is then sent as the address
     * type. The println calls log each name compared.
     */
    private String getHomeTypeID(String hometypevalue) {
        String homeTypeId = "";
        System.out.println("hometypevalue: " + hometypevalue);
        if (((Service_Screen) getActivity()).getArrayListHomeType().size() > 0) {
            for (int i = 0; i < ((Service_Screen) getActivity()).getArrayListHomeType().size(); i++) {

                System.out.println("getname from type: " + ((Service_Screen) getActivity()).getArrayListHomeType().get(i).getName());
                if (((Service_Screen) getActivity()).getArrayListHomeType().get(i).getName().equalsIgnoreCase(hometypevalue)) {

                    homeTypeId = ((Service_Screen) getActivity()).getArrayListHomeType().get(i).getID();
                    break;
                }

            }
        }
        System.out.println("typeid: " + homeTypeId);
        return homeTypeId;

    }

    /**
     * Same lookup as getHomeTypeID, over the activity's relationship list: returns the first
     * matching ID, or "" when no name matches.
     */
    private String getRelationshipID(String relation) {
        String relationshipId = "";
        System.out.println("relation: " + relation);
        if (((Service_Screen) getActivity()).getArrayRelationship().size() > 0) {
            for (int i = 0; i < ((Service_Screen) getActivity()).getArrayRelationship().size(); i++) {
                System.out.println("getname from type: " + ((Service_Screen) getActivity()).getArrayRelationship().get(i).getName());
                if (((Service_Screen) getActivity()).getArrayRelationship().get(i).getName().equalsIgnoreCase(relation)) {
                    relationshipId = ((Service_Screen) getActivity()).getArrayRelationship().get(i).getID();
                    break;
                }
            }
        }
        System.out.println("relationtypeid: " + relationshipId);
        return relationshipId;

    }

    /**
     * Opens the month-year picker at the current year and month through the child fragment
     * manager, with this fragment as the listener, so onDateSet receives the choice. The second
     * Calendar is only printed.
     */
    private void displaySimpleDatePickerDialogFragment() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDatePickerDialogFragment datePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        datePickerDialogFragment.setOnDateSetListener(this);
        datePickerDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Sends the move-in request built from the snapshot fields and shows the server's message on
     * success. It is started only after validatePageFourFields passes, so the fields of all four
     * pages have been captured by then.
     */
    private class SendServiceDataTask extends AsyncTask<String, Void, String> {
        String result = "";
        ProgressDialog progressdialog;
        protected Context applicationContext;

        public SendServiceDataTask(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {
            // A new task starts with progressdialog null, so the else branch shows the wait
            // dialog.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } else {
                progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Hashtable refuses null keys and values, so every value put here must be non-null.
            // The form values come from getText().toString() and are therefore non-null.
            Hashtable<String, String> variableHashMap = new Hashtable<String, String>();
            variableHashMap.put("AccountNumber", default_account_number);
            variableHashMap.put("DateTime", scheduleDate);
            if (isFromPreLogin) {
                variableHashMap.put("IsPreLogin", "1");
            } else {
                variableHashMap.put("IsPreLogin", "0");
            }
            variableHashMap.put("IsShow", "0");
            variableHashMap.put("Name", lastName);
            variableHashMap.put("Reason", reasonDetail);
            variableHashMap.put("ReasonID", REASON_ID);
            // Hyphens added by the input filters are removed, so "123-456-7890" is sent as
            // "1234567890"; an empty alternate number stays empty.
            variableHashMap.put("Phone", mobileNo.replaceAll("-", ""));
            variableHashMap.put("HomePhone", alternateMobileNo.replaceAll("-", ""));
            variableHashMap.put("MovingInDate", requested_start_date);
            variableHashMap.put("DateOfBirth", dateOfBirth);
            variableHashMap.put("FromEMail", emailId);
            variableHashMap.put("SSNNumber", socialSecurityNumber.replaceAll("-", ""));

            variableHashMap.put("IsMobileContactPhone", "0");
            variableHashMap.put("IsMobileAlternatePhone", "0");
            variableHashMap.put("IsOtherAdults", String.valueOf(IsOtherAdults));

            // The other-adult fields are sent whenever an adult first name was captured, even if
            // No was checked after typing it. The relationship goes out as its ID.
            if (!firstNameAdult.isEmpty()) {
                variableHashMap.put("MFirstName", firstNameAdult);
                variableHashMap.put("MLastName", lastNameAdult);
                variableHashMap.put("MSSNNumber", socialSecurityNumberAdult.replaceAll("-", ""));
                variableHashMap.put("MRelationship", getRelationshipID(relationShipAdult));
                variableHashMap.put("MDateOfBirth", dobAdult);
            }
            variableHashMap.put("StreetNo", streetNumber_current);
            variableHashMap.put("StreetName", streetName_current);
            // Address types are sent as IDs through getHomeTypeID, while states and zips are sent
            // as shown in their fields.
            variableHashMap.put("AddressType", getHomeTypeID(type_current));
            variableHashMap.put("UnitNo", aptUnit_current);
            variableHashMap.put("City", city_current);
            variableHashMap.put("State", state_current);
            variableHashMap.put("ZipCode", zipCode_current);
            variableHashMap.put("NewStreetNo", streetNumber_movingTo);
            variableHashMap.put("NewStreetName", streetName_movingTo);
            variableHashMap.put("NewAddressType", getHomeTypeID(type_moving_to));
            variableHashMap.put("NewUnitNo", aptUnit_MovingTo);
            variableHashMap.put("NewCity", city_movingTo);
            variableHashMap.put("NewState", state_moving_to);
            variableHashMap.put("NewZipCode", zip_code_moving_to);
            variableHashMap.put("OwnOrRent", ownOrRent);
            // In PO box mode the street number field is usually blank, so the box number is sent
            // as MailingStreetNo. A non-blank street number wins even when PO box is checked.
            if (streetNumber_billingAddress.isEmpty())
                variableHashMap.put("MailingStreetNo", poBox_billing_address);
            else
                variableHashMap.put("MailingStreetNo", streetNumber_billingAddress);
            variableHashMap.put("MailingStreetName", streetName_billingAddress);
            variableHashMap.put("MailingUnitNo", aptUnit_billingAddress);
            variableHashMap.put("MailingAddressType", getHomeTypeID(type_billing_address));
            variableHashMap.put("MailingCity", city_billingAddress);
            variableHashMap.put("MailingState", state_billing);
            variableHashMap.put("MailingZipCode", zip_code_billing_address);
            // The service account number is the one on the form: the stored one for logged-in
            // users, the typed one (possibly blank) before login. The session code is sent only
            // for logged-in users.
            variableHashMap.put("ServiceAccountNumber", utilityAccountNumber);
            variableHashMap.put("MessageBody", comments);
            variableHashMap.put("Token", login_token);
            if (!isFromPreLogin) {
                variableHashMap.put("SessionCode", session_code);
            }
            // Attachment fields are added only when the attachment label has text. The name and
            // coordinates come from the activity, which holds the upload state.
            if (!attachmentName.equalsIgnoreCase("")) {
                variableHashMap.put("AttachmentName", ((Service_Screen) getActivity()).uploadedFileName);
                variableHashMap.put("Latitude", ((Service_Screen) getActivity()).getImageLatitude());
                variableHashMap.put("Longitude", ((Service_Screen) getActivity()).getImageLongitude());
            }
            // Pre-login and logged-in requests go to different WebServicesPost calls with the same
            // kind of table; the contents differ only in IsPreLogin and SessionCode.
            if (isFromPreLogin) {
                result = WebServicesPost.preLoginSendServiceMoveIndata(variableHashMap);
            } else {
                result = WebServicesPost.sendServiceMoveInData(variableHashMap);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // An empty result shows the service-unavailable message, and so does a status
                // other than "1". The server's Message text is therefore displayed only on
                // success.
                if (!result.isEmpty()) {
                    JSONArray jarray = new JSONArray(result);
                    String Success = jarray.optJSONObject(0).optString("Status");
                    String msg = jarray.optJSONObject(0).optString("Message");
                    if (Success.equalsIgnoreCase("1")) {
                        // The success dialog cannot be dismissed by Back or outside taps; only OK
                        // continues.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(dbHelper.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(msg).setCancelable(false).setPositiveButton(dbHelper.getLabelText(getString(R.string.Common_OK), languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                        // Logged-in users go on to Service_fragment. Pre-login
                                        // users get a fresh move-in form with the same flag and
                                        // the move-in reason, so every field starts over. Neither
                                        // transaction is added to the back stack.
                                        if (!isFromPreLogin) {
                                            FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                                                    .beginTransaction();
                                            transaction.replace(R.id.li_fragmentlayout, new Service_fragment(), "Service_fragment");
                                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                            transaction.commit();
                                        } else {
                                            FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                                                    .beginTransaction();
                                            ServiceMoveInFragment serviceMoveInFragment = new ServiceMoveInFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                                            bundle.putString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_ID, "30");
                                            bundle.putString(globalAccess.SERVICE_LISTVIEW_SELECTEDITEM_VALUE, dbHelper.getLabelText(getString(R.string.Service_DropDown_MoveIn), languageCode));
                                            serviceMoveInFragment.setArguments(bundle);
                                            transaction.replace(R.id.li_fragmentlayout, serviceMoveInFragment, "ServiceMoveInFragment");
                                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                            transaction.commit();
                                        }
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }
                } else {
                    Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
            }
        }
    }
}
