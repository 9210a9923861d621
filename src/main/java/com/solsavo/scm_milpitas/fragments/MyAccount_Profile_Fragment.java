/*
 * Shows and edits the profile of the account whose number is saved as the default, then posts
 * changes back to a web service. onCreateView finds the views, hides toolbar controls owned by the
 * host activity, wires the click listeners and starts loadmyaccounttask. That task replaces the
 * static Arrayaccount list and fills the form, the masked default payment method, QuestionMap
 * (question id to text) and the two question ids from the record that matches accountnumber. The
 * submit button validates the form in a fixed order and then runs sendprofiletask, which reloads
 * through loadmyaccounttask after a success status. Both tasks share one progressdialog field, and
 * the host must implement Myaccount_profilefragment_Listener for the property, mailing and payment
 * rows.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.MyAccountHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.dataset.Securityquestion_dataset;
import com.solsavo.scm_milpitas.utilities.BidirectionalMap;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * A support-library Fragment. It is tied to its host activity through mCallback, and to other
 * screens through the static Arrayaccount list and the static default-payment fields on
 * GlobalAccess.
 */
public class MyAccount_Profile_Fragment extends Fragment {
    /**
     * Set in onAttach. It is used only by the property, mailing and payment row clicks, so those
     * rows hand navigation to the activity.
     */
    Myaccount_profilefragment_Listener mCallback;
    TextView tv_custname, tv_customernumber_detail, tv_properties_details, tv_communication_properties_details, tv_cardandbankname_details,
            tv_cardandbanknumber_details, tv_cardexpiraydate_details, tv_properties, tv_disclaimer;
    EditText et_alternativephone, et_email, et_alternate_email, et_primary_phone, et_security_ans1, et_security_ans2;
    public static boolean IsPaymentInfo = true;
    Button bt_submit;
    RelativeLayout rel_security_question_1, rel_security_question_2, cv_paymentinfo, cv_mailing_address;
    /**
     * A static list shared across instances. loadmyaccounttask replaces it with each server
     * response. The question dialog and sendprofiletask read its first element without checking
     * which account it belongs to.
     */
    public static ArrayList<MyAccountdataset> Arrayaccount;
    TextView btn_Plus, iv_searchicon, tv_cardandbanknumber_details_label,
            tv_cardexpiraydate_details_label;
    public TextView tv_editmode;
    TextView tv_modulename;
    GlobalAccess globalvariables;
    private ProgressDialog progressdialog;
    TextView tv_security_question_1, tv_security_question_2, tv_actno_details;
    SharedprefStorage sharedpref;
    /**
     * Passed unchanged to onMyaccount_payment_selected. Here they keep their initial true values,
     * because no other assignment to them exists in this class.
     */
    Boolean card = true, bank = true;
    DBHelper DBNew = null;
    TextView iv_propertiesarrow, iv_paymentinfoarrow, iv_securityarrow2, iv_securityarrow;
    String accountnumber = "";
    Boolean changeQuestion1 = false, changeQuestion2 = false;
    /**
     * Keyed by question id with the question text as value. getKey does the reverse lookup from
     * the displayed text back to an id. It is only filled after a load completes.
     */
    BidirectionalMap<String, String> QuestionMap = new BidirectionalMap<String, String>();
    /**
     * The full list of selectable questions, taken from MyAccountHandler.securityarray after a
     * load. Each dialog builds its choices from it, minus the question held by the other slot.
     */
    ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<Securityquestion_dataset>();
    LinearLayout ll_properties, paymentlayout, ll_payment;
    /**
     * The ids sent to saveprofile. They start from the loaded account record and are replaced when
     * the user confirms a new question in the matching dialog.
     */
    String QuestionId = "", QuestionId2 = "";
    /**
     * Holds the text of the last tapped dialog item until OK applies it. The OK handler resets it
     * to empty after a change is applied.
     */
    String selectedSecurityQuestion = "";
    String Default_Payment_Type = "", Default_Pay_Id = "";
    StringBuilder sb = new StringBuilder();
    String languageCode;
    int contactkeyDel = 0;
    /**
     * Rebuilt each time the matching dialog opens. The item listeners index into them, so they are
     * fields rather than locals.
     */
    String[] securityquestion1_items;
    String[] securityquestion2_items;
    /**
     * Set just before the payment callback, so the activity knows which screen to return to.
     */
    String backstackEntry = "";

    static {
        // Starts empty so that the isEmpty check in loadmyaccounttask works before the first load.
        Arrayaccount = new ArrayList<MyAccountdataset>();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Fails fast at attach time with a descriptive ClassCastException, rather than at the
            // first row click, if the host activity does not implement the listener.
            mCallback = (Myaccount_profilefragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement "
                    + "Myaccount_profilefragment_Listener");
        }
    }

    /**
     * Inflates the profile layout and binds its views. It also wires validation and navigation and
     * starts the initial load. Any exception during setup is printed and the view is still
     * returned, possibly partly wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container,
                false);
        try {
            // The application object is cast to GlobalAccess. Network checks, alerts, phone
            // formatting and the default-payment statics all come from it.
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // This language code is passed to every DBNew label and error lookup below, so all
            // visible text follows the saved language.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            tv_custname = (TextView) view.findViewById(R.id.tv_custname);
            tv_customernumber_detail = (TextView) view
                    .findViewById(R.id.tv_customernumber_detail);
            tv_properties_details = (TextView) view
                    .findViewById(R.id.tv_properties_details);
            tv_communication_properties_details = (TextView) view
                    .findViewById(R.id.tv_communication_properties_details);
            tv_cardandbankname_details = (TextView) view
                    .findViewById(R.id.tv_cardandbankname_details);
            tv_cardandbanknumber_details = (TextView) view
                    .findViewById(R.id.tv_cardandbanknumber_details);
            tv_cardexpiraydate_details = (TextView) view
                    .findViewById(R.id.tv_cardexpiraydate_details);
            tv_actno_details = (TextView) view.findViewById(R.id.tv_actno_details);
            tv_security_question_1 = (TextView) view
                    .findViewById(R.id.tv_security_question_1);
            tv_security_question_2 = (TextView) view
                    .findViewById(R.id.tv_security_question_2);
            tv_properties = (TextView) view.findViewById(R.id.tv_properties);
            tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
            // Shown only when the feature flag is on. The text is the localized word for
            // disclaimer in red, a colon, then the localized disclaimer body, rendered through
            // Html.fromHtml.
            if (DBNew.getFeatureShowStatus("MyAccount.Profile.Disclaimer")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
                tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> " + DBNew.getLabelText("ML_MyAccount_Profile_Disclaimer", languageCode)));
            }
            // These views belong to the host activity's layout, not this fragment's. The edit,
            // plus and search controls are hidden while the profile is shown.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            btn_Plus.setVisibility(View.GONE);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            tv_cardandbanknumber_details_label = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details_label);
            tv_cardexpiraydate_details_label = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details_label);
            et_alternativephone = (EditText) view
                    .findViewById(R.id.et_alternativephone);
            et_email = (EditText) view.findViewById(R.id.et_email);
            et_alternate_email = (EditText) view.findViewById(R.id.et_alternate_email);
            et_primary_phone = (EditText) view.findViewById(R.id.et_primary_phone);
            et_security_ans1 = (EditText) view.findViewById(R.id.et_security_ans1);
            et_security_ans2 = (EditText) view.findViewById(R.id.et_security_ans2);
            rel_security_question_1 = (RelativeLayout) view
                    .findViewById(R.id.rel_security_question_1);
            rel_security_question_2 = (RelativeLayout) view
                    .findViewById(R.id.rel_security_question_2);
            cv_paymentinfo = (RelativeLayout) view.findViewById(R.id.cv_paymentinfo);
            cv_mailing_address = (RelativeLayout) view
                    .findViewById(R.id.cv_mailing_address);
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // This saved default account number drives the load request, picks which loaded record
            // fills the form, and is passed to the property and mailing callbacks.
            accountnumber = sharedpref
                    .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            iv_propertiesarrow = (TextView) view
                    .findViewById(R.id.iv_propertiesarrow);
            iv_paymentinfoarrow = (TextView) view
                    .findViewById(R.id.iv_paymentinfoarrow);
            iv_securityarrow2 = (TextView) view
                    .findViewById(R.id.iv_securityarrow2);
            iv_securityarrow = (TextView) view.findViewById(R.id.iv_securityarrow);
            ll_properties = (LinearLayout) view.findViewById(R.id.ll_properties);
            ll_payment = (LinearLayout) view.findViewById(R.id.ll_payment);
            paymentlayout = (LinearLayout) view.findViewById(R.id.paymentlayout);
            bt_submit = (Button) view.findViewById(R.id.bt_submit);
            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save", languageCode));
            // Built by concatenating the localized property-address label with the localized
            // default label in parentheses.
            tv_properties.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode) + "(" + DBNew.getLabelText("ML_MyAccount_span_Default", languageCode) + ")");
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_MyAccount), languageCode));
            // Both answers are masked with a password transformation and drawn in the default
            // typeface.
            et_security_ans1.setTypeface(Typeface.DEFAULT);
            et_security_ans1.setTransformationMethod(new PasswordTransformationMethod());
            et_security_ans2.setTypeface(Typeface.DEFAULT);
            et_security_ans2.setTransformationMethod(new PasswordTransformationMethod());
            // The property row and the mailing row share one callback and are told apart only by
            // the key string, "properties" here and "mailing" below.
            ll_properties.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onMyaccount_properties_selected(accountnumber, "properties");
                }
            });
            // Both question rows open the same dialog. SecurityQuesdialog compares the clicked
            // view against each row to decide which slot it edits.
            rel_security_question_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecurityQuesdialog(v);
                }
            });
            rel_security_question_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecurityQuesdialog(v);
                }
            });
            // Submit validation expects the 12-character hyphenated form, the same shape as the
            // 000-000-0000 value it rejects, so both phone fields get the hyphen filter.
            et_primary_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_primary_phone, getActivity()));
            et_alternativephone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternativephone, getActivity()));
            // Validates the form and, if everything passes, saves it. Each failed check shows a
            // single alert and stops. Any exception in the handler is swallowed, so nothing is
            // sent.
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Hyphen-free copies are used for the digit-count and digit-only checks.
                        // For example, 123-456-7890 becomes 1234567890.
                        String phoneNumber = et_alternativephone.getText()
                                .toString();
                        String primaryPhoneNumber = et_primary_phone.getText().toString();
                        if (phoneNumber.contains("-")) {
                            phoneNumber = phoneNumber.replace("-", "");
                        }
                        if (primaryPhoneNumber.contains("-")) {
                            primaryPhoneNumber = primaryPhoneNumber.replace("-", "");
                        }
                        // Computed up front even when email is blank. It is only read after the
                        // blank-email check has passed.
                        Boolean emailvalidation = validateEmail(et_email.getText().toString());
                        Boolean alternateemailvalidation = null;
                        // Counts blank required fields: primary phone, email, both answers and
                        // both questions. The phone is compared untrimmed and the rest trimmed.
                        // For example, a blank email and a blank second answer give count 2, so
                        // the common message appears. With a single blank field, count is 1 and
                        // the specific message below is used.
                        int count = 0;
                        if (et_primary_phone.getText().toString()
                                .equalsIgnoreCase("")) {
                            count++;
                        }
                        if (et_email.getText().toString().trim()
                                .equalsIgnoreCase("")) {
                            count++;
                        }
                        if (et_security_ans1.getText().toString().trim()
                                .equalsIgnoreCase("")) {
                            count++;
                        }
                        if (et_security_ans2.getText().toString().trim()
                                .equalsIgnoreCase("")) {
                            count++;
                        }
                        if (tv_security_question_1.getText().toString().trim()
                                .equalsIgnoreCase("")) {
                            count++;
                        }
                        if (tv_security_question_2.getText().toString().trim()
                                .equalsIgnoreCase("")) {
                            count++;
                        }
                        // The common message is used whenever two or more of the six required
                        // fields are blank.
                        if (count > 1) { // More than one required field is blank, so show the common message
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                        } else {
                            // Stays null when the alternate email is blank. It is read only in a
                            // condition that first requires the alternate email to be non-empty,
                            // so the null is never unboxed.
                            if (!et_alternate_email.getText().toString()
                                    .equalsIgnoreCase("")) {
                                alternateemailvalidation = validateEmail(et_alternate_email
                                        .getText().toString());
                            }
                            // The checks run in order and the first failure wins: phone, email,
                            // answer 1, question 1, answer 2, question 2, the all-zero phone, then
                            // length and format rules.
                            if (et_primary_phone.getText().toString()
                                    .equalsIgnoreCase("")) { // Mobile Phone Blank
                                // validation
                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                            } else if (et_email.getText().toString().trim().equalsIgnoreCase("")) { // Email Blank validation
                                Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankEmail), languageCode));
                            } else if (et_security_ans1.getText().toString()
                                    .equalsIgnoreCase("")) { // Security Answer 1 Blank validation
                                Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                            } else if (tv_security_question_1.getText().toString().trim()
                                    .equalsIgnoreCase("")) { // Security Question 1 Blank validation
                                Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                            } else if (et_security_ans2.getText().toString()
                                    .equalsIgnoreCase("")) { // Security Answer 2 Blank validation
                                Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                            } else if (tv_security_question_2.getText().toString()
                                    .trim().equalsIgnoreCase("")) { // Security Question 2 Blank validation
                                Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                            } else if (et_primary_phone.getText().toString()
                                    .equalsIgnoreCase("000-000-0000")) { // Default Mobile number validation
                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                            } else if (et_primary_phone.getText().toString().length() == 12) {
                                if (primaryPhoneNumber.length() == 10) {
                                    // An area code of 000 is rejected, and so is any stripped
                                    // value that Constant.isdigit does not accept.
                                    if (et_primary_phone.getText().toString()
                                            .substring(0, 3)
                                            .equalsIgnoreCase("000")) { //Default Mobile number validation
                                        Constant.showAlert(
                                                getActivity(),
                                                DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                                    } else if (!Constant.isdigit(primaryPhoneNumber)) { //Valid Mobile number validation
                                        Constant.showAlert(
                                                getActivity(),
                                                DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                                    } else if (!et_alternativephone.getText()
                                            .toString().equalsIgnoreCase("")
                                            && (et_alternativephone.getText()
                                            .toString().length() != 12 || et_alternativephone
                                            .getText().toString()
                                            .replaceAll("-", "").length() != 10)) { //Valid Alternative Mobile number validation
                                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_ValidAltNo), languageCode));
                                    } else if (!et_alternativephone.getText()
                                            .toString().equalsIgnoreCase("")
                                            && et_alternativephone.getText()
                                            .toString().substring(0, 3)
                                            .equalsIgnoreCase("000")) { //Default Alternative Mobile number validation
                                        // substring(0, 3) is in range here, because the previous
                                        // branch already requires a non-empty alternative phone to
                                        // be 12 characters long.
                                        Constant.showAlert(
                                                getActivity(),
                                                DBNew.getLabelText(getString(R.string.Reg_ValidAltNo), languageCode));
                                    } else if (!emailvalidation) { //Invalid Email validation
                                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankEmail), languageCode));
                                    } else if (!et_alternate_email.getText()
                                            .toString().equalsIgnoreCase("")
                                            && !alternateemailvalidation) { //Invalid Alternative Email validation
                                        // When this branch is reached the alternate email is
                                        // non-empty, so alternateemailvalidation was assigned
                                        // above.
                                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Alternate_EmailID_Invalid), languageCode));
                                    } else {
                                        // Every check passed. The keyboard is hidden and, only if
                                        // a network is available, sendprofiletask is started with
                                        // the activity as its context for the progress dialog.
                                        Constant.keyboardhide(getActivity());
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            sendprofiletask task = new sendprofiletask();
                                            task.applicationContext = getActivity();
                                            task.execute();
                                        } else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    }
                                } else {
                                    Constant.showAlert(
                                            getActivity(),
                                            DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                                }
                            } else {
                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // The first load starts when the view is created. Without a network only an alert is
            // shown, and the form keeps its layout defaults.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmyaccounttask task = new loadmyaccounttask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            cv_mailing_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onMyaccount_properties_selected(accountnumber, "mailing");
                }
            });
            // Passes the static GlobalAccess default-payment values last written by
            // loadmyaccounttask, so the payment screen receives whatever the latest load stored.
            ll_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backstackEntry = "Profile_Fragment";
                    mCallback.onMyaccount_payment_selected(GlobalAccess.DEFAULT_PAY_ID, GlobalAccess.DEFAULT_PAYMENT_ID, bank, card, backstackEntry);
                }
            });
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Removes the character at pos from s and returns the result. When length > pos, the part
     * after pos is kept. Otherwise only s.substring(0, pos) is returned. For example, ("abc-def",
     * 3, 7) gives "abcdef". If a substring call throws, s is returned unchanged, because the
     * reassignment never happens.
     */
    public static String removeCharAt(String s, int pos, int length) {
        try {
            String value = "";
            if (length > pos) {
                value = s.substring(pos + 1);
            }
            s = s.substring(0, pos) + value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Builds and shows a single-choice dialog for the clicked question row. Only the selection is
     * stored on tap; OK applies it to the slot and Cancel dismisses. Each list omits the question
     * currently shown in the other slot, so the two slots cannot end up with the same question.
     */
    public void SecurityQuesdialog(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_Register_Lbl_SecurtyQustn", languageCode));
        try {
            if (v == rel_security_question_1) {
                // Sized one less than the full list, to match the single question belonging to the
                // other slot. For example, with five questions whose ids are 1 to 5 and slot 2 on
                // id 3, the array holds the texts for 1, 2, 4 and 5.
                securityquestion1_items = new String[securityquestion_datasets.size() - 1];
                // The other slot's displayed text is turned back into an id through the reverse
                // lookup of QuestionMap. If the text is not in the map, the second question id stored
                // on the first account record is used instead.
                String selectedquestionid = QuestionMap.getKey(tv_security_question_2
                        .getText().toString());
                if (selectedquestionid == null) {
                    selectedquestionid = Arrayaccount.get(0).getSecurityQuestionId2();
                }
                // i walks the full list and j walks the smaller array. j advances only when an
                // entry is copied, so the skipped question leaves no gap.
                int i = 0, j = 0;
                while (i != securityquestion_datasets.size()) {
                    if (!securityquestion_datasets.get(i).getQuestionId()
                            .equalsIgnoreCase(selectedquestionid)) {
                        securityquestion1_items[j] = securityquestion_datasets
                                .get(i).getQuestion();
                        i++;
                        j++;
                    } else {
                        i++;
                    }
                }
                // Pre-checks slot 1's current question in the filtered list. It stays -1 when the
                // text is not found, which leaves no item checked.
                int selectedquestionposition1 = -1;
                for (int k = 0; k < securityquestion1_items.length; k++) {
                    if (securityquestion1_items[k].toString().equalsIgnoreCase(
                            tv_security_question_1.getText().toString())) {
                        selectedquestionposition1 = k;
                        break;
                    }
                }
                // Tapping an item only records its text in selectedSecurityQuestion. Nothing on
                // screen changes until OK is pressed.
                builder.setSingleChoiceItems(securityquestion1_items,
                        selectedquestionposition1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (securityquestion1_items[id] != null) {
                                    selectedSecurityQuestion = securityquestion1_items[id]
                                            .toString();
                                }
                            }
                        });
            } else if (v == rel_security_question_2) {
                securityquestion2_items = new String[securityquestion_datasets.size() - 1];
                // Mirror of the slot 1 branch. It excludes the question shown in slot 1, found by
                // its displayed text and otherwise by the stored first question id.
                String selectedquestionid = QuestionMap.getKey(tv_security_question_1
                        .getText().toString());
                // Falls back to the first stored question id when slot 1's text has no id in
                // QuestionMap.
                if (selectedquestionid == null)
                    selectedquestionid = Arrayaccount.get(0)
                            .getSecurityQuestionId();
                int i = 0, j = 0;
                while (i != securityquestion_datasets.size()) {
                    if (!securityquestion_datasets.get(i).getQuestionId()
                            .equalsIgnoreCase(selectedquestionid)) {
                        securityquestion2_items[j] = securityquestion_datasets
                                .get(i).getQuestion();
                        i++;
                        j++;
                    } else {
                        i++;
                    }
                }
                // Pre-checks slot 2's current question in its filtered list, or none when the text
                // is absent.
                int selectedquestionposition2 = -1;
                for (int k = 0; k < securityquestion2_items.length; k++) {
                    if (securityquestion2_items[k].equalsIgnoreCase(tv_security_question_2
                            .getText().toString())) {
                        selectedquestionposition2 = k;
                        break;
                    }
                }
                builder.setSingleChoiceItems(securityquestion2_items,
                        selectedquestionposition2,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (securityquestion2_items[id] != null) {
                                    selectedSecurityQuestion = securityquestion2_items[id]
                                            .toString();
                                }
                            }
                        });
            }
            // On OK with a pending selection, the slot text is replaced and its answer is cleared.
            // The pending text is then reset and the slot's id is looked up through
            // QuestionMap.getKey. The cleared answer makes the submit check demand a new answer
            // before saving. With no pending selection, only the answer is cleared.
            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface progress,
                                            int paramInt) {
                            try {
                                if (v == rel_security_question_1) {
                                    if (!(selectedSecurityQuestion
                                            .equalsIgnoreCase(""))
                                            && !(selectedSecurityQuestion
                                            .equalsIgnoreCase(""))) {
                                        tv_security_question_1
                                                .setText(selectedSecurityQuestion);
                                        et_security_ans1.setText("");
                                        selectedSecurityQuestion = "";
                                        QuestionId = QuestionMap
                                                .getKey(tv_security_question_1.getText()
                                                        .toString());
                                    } else if (selectedSecurityQuestion
                                            .equalsIgnoreCase("")) { // Empty is the
                                        // default option
                                        et_security_ans1.setText("");
                                    } else {
                                        tv_security_question_1.setText("");
                                        et_security_ans1.setText("");
                                        selectedSecurityQuestion = "";
                                    }
                                } else if (v == rel_security_question_2) {
                                    if (!(selectedSecurityQuestion
                                            .equalsIgnoreCase(""))
                                            && !(selectedSecurityQuestion
                                            .equalsIgnoreCase(""))) {
                                        tv_security_question_2
                                                .setText(selectedSecurityQuestion);
                                        et_security_ans2.setText("");
                                        selectedSecurityQuestion = "";
                                        QuestionId2 = QuestionMap
                                                .getKey(tv_security_question_2.getText()
                                                        .toString());
                                    } else if (selectedSecurityQuestion
                                            .equalsIgnoreCase("")) { // Empty is the
                                        // default option
                                        et_security_ans2.setText("");
                                    } else {
                                        tv_security_question_2.setText("");
                                        et_security_ans2.setText("");
                                        selectedSecurityQuestion = "";
                                    }
                                }
                                Constant.keyboardhide(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            // Cancel only dismisses the dialog. The slot text, the answer and the stored ids keep
            // their values.
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface progress,
                                            int paramInt) {
                            progress.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean validateEmail(String email) {
        Matcher matcher = null;
        try {
            String EMAIL_PATTERN = "^[_A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[_A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matcher.matches();

    }

    /**
     * Implemented by the host activity and cast in onAttach. The property and mailing rows call
     * the first method and the payment row calls the second. The third is not called from this
     * fragment.
     */
    public interface Myaccount_profilefragment_Listener {
        void onMyaccount_properties_selected(String accountnumber, String key);

        void onMyaccount_payment_selected(String Paytype, String PaymentId, Boolean bank, Boolean card, String backstackEntry);

        void onMyaccount_marketingpref_selected();
    }

    /**
     * Saves the form. onPreExecute reads the views on the UI thread, doInBackground posts them,
     * and onPostExecute reports the server's status and on success reloads the profile.
     */
    private class sendprofiletask extends AsyncTask<Void, Void, String> {
        String result;
        protected Context applicationContext;
        String email = "", alternate_email = "", primary_phone = "", alternativephone = "", security_ans1 = "",
                security_ans2 = "", name = "", UtilityAccountNumber = "";

        @Override
        protected void onPreExecute() {
            try {
                // The progress dialog is shared with loadmyaccounttask. A new one is shown only
                // when none exists or the current one is not showing, so the two tasks do not
                // stack dialogs.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext,
                                null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
                // The field values are copied here on the UI thread, so doInBackground never
                // touches views. Phones are sent without hyphens, and the name comes from the
                // first loaded record.
                UtilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                email = et_email.getText().toString();
                alternate_email = et_alternate_email.getText().toString();
                primary_phone = et_primary_phone.getText().toString().replace("-", "");
                alternativephone = et_alternativephone.getText().toString()
                        .replace("-", "");
                security_ans1 = et_security_ans1.getText().toString();
                security_ans2 = et_security_ans2.getText().toString();
                name = Arrayaccount.get(0).getFullName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String custid = sharedpref.loadPreferences(Constant.CUSTID);
                // Sends the copied values together with the stored login token, session code and
                // current question ids. The ids are read from the fragment fields at the time of
                // the call. On an exception, result stays null.
                result = WebServicesPost.saveprofile(UtilityAccountNumber, accountnumber, custid, email, alternate_email, primary_phone,
                        alternativephone, sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"), name,
                        security_ans1, security_ans2, QuestionId, QuestionId2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The response is expected to be a JSON array whose first object carries Status
                // and Message. A null or unparsable result lands in the catch, which only closes
                // the progress dialog.
                JSONArray jarray = new JSONArray(result);
                String Success = jarray.optJSONObject(0).optString("Status");
                String msg = jarray.optJSONObject(0).optString("Message");
                progressdialog.cancel();
                // Status "1" shows the server message and reloads the profile when OK is pressed.
                // Status "0" shows the message only. Any other status just closes the progress
                // dialog.
                if (Success.equalsIgnoreCase("1")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // Reloading refreshes both the form and the static
                                            // Arrayaccount list from the server after a successful
                                            // save.
                                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                                loadmyaccounttask task = new loadmyaccounttask();
                                                task.applicationContext = getActivity();
                                                task.execute();
                                            } else {
                                                globalvariables
                                                        .Networkalertmessage(getActivity());
                                            }
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (Success.equalsIgnoreCase("0")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {
                progressdialog.cancel();
            }
        }
    }

    /**
     * Loads the account records in the background, then fills the form on the UI thread. It is
     * started from onCreateView and again after a successful save.
     */
    public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext,
                                null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Clearing the old list also empties it for any other code still holding that same
                // list object, before the new response replaces the static reference. On an
                // exception the static keeps the cleared list.
                if (!Arrayaccount.isEmpty())
                    Arrayaccount.clear();
                Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns 1. onPostExecute decides what to show from the size of Arrayaccount,
            // not from this value.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // An empty list shows the service-unavailable alert. Otherwise every record is
                // scanned, and only those whose account number equals accountnumber (ignoring
                // case) fill the form. With no match, the fields keep their current text.
                if (Arrayaccount.size() > 0) {
                    for (int i = 0; i < Arrayaccount.size(); i++) {
                        if (Arrayaccount.get(i).getAccountNumber()
                                .equalsIgnoreCase(accountnumber)) {
                            // The primary phone and email are also saved to shared preferences
                            // under fixed keys, so other screens can read the latest values.
                            sharedpref.savePreferences("user_primary_phone", Arrayaccount.get(i).getMobilePhone());
                            sharedpref.savePreferences("user_email_id", Arrayaccount.get(i).getEmailID());
                            tv_custname.setText(Arrayaccount.get(i).getFullName());
                            tv_customernumber_detail.setText(Arrayaccount.get(i).getUtilityAccountNumber());
                            et_primary_phone.setText(globalvariables.utilityFormatPhoneNumber(Arrayaccount.get(i).getMobilePhone()));
                            et_alternativephone.setText(globalvariables.utilityFormatPhoneNumber(Arrayaccount.get(i).getHomePhone()));
                            et_email.setText(Arrayaccount.get(i).getEmailID());
                            et_alternate_email.setText(Arrayaccount.get(i).getAlternateEmailID());
                            tv_properties_details.setText(Arrayaccount.get(i).getProperties());
                            tv_communication_properties_details.setText(
                                    Arrayaccount.get(i).getCommunicationAddress());
                            tv_actno_details.setText(DBNew.getLabelText(getString(R.string.MyAccount_Profile_ServiceAccount), languageCode) + " # " + accountnumber);
                            // DEFAULT_PAYMENT_ID receives the record's default pay type and
                            // DEFAULT_PAY_ID its pay id. The payment row click reads both.
                            GlobalAccess.DEFAULT_PAYMENT_ID = Arrayaccount.get(i).getDefaultPayType();
                            GlobalAccess.DEFAULT_PAY_ID = Arrayaccount.get(i).getDefaultPayId();
                            // The stored answers are loaded into the masked fields. Submitting
                            // without changing them sends the same answers back.
                            et_security_ans1.setText(Arrayaccount.get(i).getHintsAns());
                            et_security_ans2.setText(Arrayaccount.get(i).getHintsAns2());
                            tv_security_question_1.setText(Arrayaccount.get(i).getSecurityQuestion());
                            tv_security_question_2.setText(Arrayaccount.get(i).getSecurityQuestion2());
                            QuestionId = Arrayaccount.get(i).getSecurityQuestionId();
                            QuestionId2 = Arrayaccount.get(i).getSecurityQuestionId2();
                            // The question list and QuestionMap are refreshed only when
                            // MyAccountHandler.securityarray has entries. Otherwise the previous
                            // list and map stay in use by the dialogs.
                            if (MyAccountHandler.securityarray.size() > 0) {
                                securityquestion_datasets = MyAccountHandler.securityarray;
                                securityquestion1_items = new String[MyAccountHandler.securityarray.size()];
                                for (int k = 0; k < MyAccountHandler.securityarray.size(); k++) {
                                    QuestionMap.put(MyAccountHandler.securityarray.get(k).getQuestionId(), MyAccountHandler.securityarray.get(k).getQuestion());
                                }
                            }
                            // Pay type "1" shows the card branch and "2" the bank branch. Any
                            // other value, or a card or bank record with an empty id or routing
                            // number, shows the no-default-account label and clears the number.
                            if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1")) {
                                if (!Arrayaccount.get(i).getCreditCardId()
                                        .equalsIgnoreCase(null)
                                        && !Arrayaccount.get(i).getCreditCardId()
                                        .equalsIgnoreCase("")) {
                                    tv_cardandbankname_details.setText(Arrayaccount.get(i).getCardType());
                                    tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getExpiryDate());
                                    tv_cardandbanknumber_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum", languageCode) + " ");
                                    tv_cardexpiraydate_details_label.setText(DBNew.getLabelText("ML_MyAccount_Lbl_ExpDt", languageCode));
                                    // Takes the last four characters, or the whole number when it
                                    // is shorter. For example, 1234567812345678 gives 5678 and the
                                    // display ************5678. A two-character value 12 is
                                    // left-padded to 0012, giving ************0012.
                                    String numbers = Arrayaccount.get(i).getCardnumber()
                                            .substring(
                                                    Math.max(
                                                            0,
                                                            (Arrayaccount
                                                                    .get(i)
                                                                    .getCardnumber()
                                                                    .length() - 4)));
                                    if (numbers.length() == 4) {
                                        tv_cardandbanknumber_details.setText("************" + numbers);
                                    } else {
                                        StringBuilder finalnumberstring = new StringBuilder();
                                        for (int j = numbers.length(); j < 4; j++) {
                                            finalnumberstring.append("0");
                                        }
                                        finalnumberstring.append(numbers);
                                        tv_cardandbanknumber_details
                                                .setText("************"
                                                        + finalnumberstring);

                                    }
                                } else {
                                    tv_cardandbankname_details.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                    tv_cardandbanknumber_details.setText("");
                                }
                            } else {
                                if (Arrayaccount.get(i).getDefaultPayType()
                                        .equalsIgnoreCase("2")) {
                                    if (!Arrayaccount.get(i).getBankRoutingNumber()
                                            .equalsIgnoreCase(null)
                                            && !Arrayaccount.get(i)
                                            .getBankRoutingNumber()
                                            .equalsIgnoreCase("")) {

                                        tv_cardandbankname_details.setText(Arrayaccount.get(i).getBankName());
                                        // In the bank case the routing number goes in the view
                                        // otherwise used for the card expiry date, and that view's
                                        // label is switched to the routing label.
                                        tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getBankRoutingNumber());
                                        tv_cardandbanknumber_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode));
                                        tv_cardexpiraydate_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode));
                                        if (!Arrayaccount.get(i).getBankAccount()
                                                .trim().equalsIgnoreCase("")) {
                                            // One asterisk is added for each character beyond the
                                            // last four. For example, 123456789 has length 9, so
                                            // it gets five asterisks and shows as " *****6789". A
                                            // blank account number skips this block and leaves the
                                            // number view's previous text.
                                            int bankaccountlength = Arrayaccount
                                                    .get(i).getBankAccount()
                                                    .length();
                                            String appendstring = "";
                                            int j = 0;
                                            while (j < bankaccountlength - 4) {
                                                appendstring = appendstring + "*";
                                                j++;
                                            }
                                            String numbers = Arrayaccount
                                                    .get(i)
                                                    .getBankAccount()
                                                    .substring(
                                                            Math.max(
                                                                    0,
                                                                    (Arrayaccount
                                                                            .get(i)
                                                                            .getBankAccount()
                                                                            .length() - 4)));
                                            // Accounts of four characters or fewer get no
                                            // asterisks and are zero-padded to four. For example,
                                            // 123 shows as " 0123".
                                            if (numbers.length() == 4) {
                                                tv_cardandbanknumber_details
                                                        .setText(" "
                                                                + appendstring
                                                                + numbers);
                                            } else {
                                                StringBuilder finalnumberstring = new StringBuilder();
                                                for (j = numbers.length(); j < 4; j++) {
                                                    finalnumberstring.append("0");
                                                }
                                                finalnumberstring
                                                        .append(numbers);
                                                tv_cardandbanknumber_details
                                                        .setText(" "
                                                                + appendstring
                                                                + finalnumberstring);
                                            }
                                        }
                                    } else {
                                        tv_cardandbankname_details.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                        tv_cardandbanknumber_details.setText("");
                                    }
                                } else {
                                    tv_cardandbankname_details.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                    tv_cardandbanknumber_details.setText("");
                                }
                            }
                        }
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The soft keyboard is hidden every time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Constant.keyboardhide(getActivity());
    }
}
