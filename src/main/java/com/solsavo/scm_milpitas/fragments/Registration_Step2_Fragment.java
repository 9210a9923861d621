/*
 * Runs the second registration step: it loads the security questions, checks the user's entries,
 * and posts the sign-up. On creation, the arguments are copied into string fields, and
 * SecurityQuestionTask fetches the questions into securityquestions when there is a network. Each
 * of the two question slots opens a dialog of those questions, minus the one already taken by the
 * other slot, and stores the chosen id in questionId1 or questionId2. signup validates the form in
 * a fixed order and starts RegistrationTask, which reads those ids and the argument fields. Its
 * JSON reply decides whether the host activity is finished or the user stays to correct entries.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Securityquestion_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PasswordValidator;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.utilities.UserIdValidator;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Second registration step. Step 1 verified the account and hands over the customer's details as
 * arguments (SSN, ACCOUNTID, ZIPCODE, EMAILADDRESS, cityId, FirstName, MiddleName, LastName,
 * Address1, Address2, MobilePhone, AlternateEmail and the terms and privacy URLs). Here the user
 * picks a user id, a password and two security questions with answers, accepts the terms, and
 * signs up through SetCustomerRegistrationMob. A successful sign-up closes the registration screen.
 */
public class Registration_Step2_Fragment extends Fragment implements View.OnClickListener {

    public Button btn_signup, btn_cancel;
    EditText et_userid, et_password, et_confirmpassword, et_answer_1, et_answer_2;
    RelativeLayout rel_security_question_1, rel_security_question_2;
    TextView tv_security_question_1, tv_security_question_2, tv_terms, tv_privacy;
    CheckBox cb_terms;

    /**
     * Filled in onCreateView from the activity; every label and message lookup depends on it.
     */
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode = "";

    /**
     * Every field starts as "", so a missing argument is sent to the service as an empty string.
     */
    String SSN = "", Accountid = "", ZipCode = "", Emailaddress = "", cityId = "", FirstName = "",
            MiddleName = "", LastName = "", Address1 = "", Address2 = "", MobilePhone = "",
            AlternateEmail = "", RegistrationTermCond = "", RegistrationprivacyPol = "";

    /**
     * Empty until SecurityQuestionTask succeeds; until then both question dialogs list nothing.
     */
    ArrayList<Securityquestion_dataset> securityquestions = new ArrayList<Securityquestion_dataset>();
    /**
     * "" means the slot has no question yet, and signup rejects that.
     */
    String questionId1 = "", questionId2 = "";
    private UserIdValidator useridmatcher = new UserIdValidator();
    private PasswordValidator passwordmatcher = new PasswordValidator();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_step2, container, false);
        try {
            // Setup has its own try, so a failure here is logged and the view is still built
            // below; later uses of these fields then fail inside the next try.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                SSN = argument(bundle, "SSN");
                Accountid = argument(bundle, "ACCOUNTID");
                ZipCode = argument(bundle, "ZIPCODE");
                Emailaddress = argument(bundle, "EMAILADDRESS");
                cityId = argument(bundle, "cityId");
                FirstName = argument(bundle, "FirstName");
                MiddleName = argument(bundle, "MiddleName");
                LastName = argument(bundle, "LastName");
                Address1 = argument(bundle, "Address1");
                Address2 = argument(bundle, "Address2");
                MobilePhone = argument(bundle, "MobilePhone");
                AlternateEmail = argument(bundle, "AlternateEmail");
                RegistrationTermCond = argument(bundle, "RegistrationTermCond");
                RegistrationprivacyPol = argument(bundle, "RegistrationprivacyPol");
            }

            et_userid = (EditText) view.findViewById(R.id.et_userid);
            et_password = (EditText) view.findViewById(R.id.et_password);
            et_confirmpassword = (EditText) view.findViewById(R.id.et_confirmpassword);
            et_answer_1 = (EditText) view.findViewById(R.id.et_answer_1);
            et_answer_2 = (EditText) view.findViewById(R.id.et_answer_2);
            rel_security_question_1 = (RelativeLayout) view.findViewById(R.id.rel_security_question_1);
            rel_security_question_2 = (RelativeLayout) view.findViewById(R.id.rel_security_question_2);
            tv_security_question_1 = (TextView) view.findViewById(R.id.tv_security_question_1);
            tv_security_question_2 = (TextView) view.findViewById(R.id.tv_security_question_2);
            tv_terms = (TextView) view.findViewById(R.id.tv_terms);
            tv_privacy = (TextView) view.findViewById(R.id.tv_privacy);
            cb_terms = (CheckBox) view.findViewById(R.id.cb_terms);
            btn_signup = (Button) view.findViewById(R.id.btn_signup);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

            rel_security_question_1.setOnClickListener(this);
            rel_security_question_2.setOnClickListener(this);
            tv_terms.setOnClickListener(this);
            tv_privacy.setOnClickListener(this);
            btn_signup.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);

            // Without a connection the questions are never fetched, so the dialogs stay empty for
            // the life of this view.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new SecurityQuestionTask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Turns an absent key into "", so later equals checks need no null test.
     */
    private static String argument(Bundle bundle, String key) {
        String value = bundle.getString(key);
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks are matched by view identity against the fields set above.
            if (v == rel_security_question_1) {
                chooseQuestion(1);
            } else if (v == rel_security_question_2) {
                chooseQuestion(2);
            } else if (v == tv_terms) {
                // The link's own visible text becomes the dialog title.
                openPage(RegistrationTermCond, tv_terms.getText().toString());
            } else if (v == tv_privacy) {
                openPage(RegistrationprivacyPol, tv_privacy.getText().toString());
            } else if (v == btn_cancel) {
                // Cancel behaves like the back key, so the host's back handling decides where it
                // goes.
                getActivity().onBackPressed();
            } else if (v == btn_signup) {
                signup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The terms and the privacy policy come as HTML text: shown in the HTML dialog, as Setting_fragment shows its terms. */
    private void openPage(String html, String title) {
        // A blank or missing page argument makes the link do nothing.
        if (html == null || html.trim().equalsIgnoreCase("")) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.html_layout);
        ((HtmlTextView) dialog.findViewById(R.id.text_view_html)).setHtmlFromString(html, new HtmlTextView.LocalImageGetter());
        ((TextView) dialog.findViewById(R.id.tv_webview_label)).setText(title);
        dialog.findViewById(R.id.closebutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog can also be dismissed with back or by touching outside it, not only with the
        // close button.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Lists the security questions, leaving out the one chosen in the other slot, and sets the
     * slot's question and id on selection.
     */
    private void chooseQuestion(final int slot) {
        // Leaving out the other slot's choice keeps the two questions different. If questions A, B
        // and C exist and slot 2 holds B, slot 1 lists only A and C. While the other slot is
        // empty, otherId is "" and every question is listed.
        final String otherId = slot == 1 ? questionId2 : questionId1;
        final ArrayList<Securityquestion_dataset> choices = new ArrayList<Securityquestion_dataset>();
        for (Securityquestion_dataset question : securityquestions) {
            if (!question.getQuestionId().equalsIgnoreCase(otherId)) {
                choices.add(question);
            }
        }
        // Items are built from choices in the same order, so the dialog's index points into
        // choices, not into securityquestions.
        String[] items = new String[choices.size()];
        for (int i = 0; i < choices.size(); i++) {
            items[i] = choices.get(i).getQuestion();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText("ML_CustomerRegistration_Lbl_SecurityQuestion", languageCode));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Securityquestion_dataset chosen = choices.get(which);
                if (slot == 1) {
                    // Picking again replaces the slot's earlier choice; the id and the shown text
                    // are always set together.
                    questionId1 = chosen.getQuestionId();
                    tv_security_question_1.setText(chosen.getQuestion());
                } else {
                    questionId2 = chosen.getQuestionId();
                    tv_security_question_2.setText(chosen.getQuestion());
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Checks the entries in screen order and reports the first problem; when all are valid the
     * registration is sent.
     */
    private void signup() {
        // User id and answers are trimmed, but the passwords are not, so spaces in a password
        // count.
        String userid = et_userid.getText().toString().trim();
        String password = et_password.getText().toString();
        String confirmpassword = et_confirmpassword.getText().toString();
        String answer1 = et_answer_1.getText().toString().trim();
        String answer2 = et_answer_2.getText().toString().trim();

        // One general message when all five text fields are blank; the question slots and the
        // terms box do not count here.
        if (userid.equals("") && password.equals("") && confirmpassword.equals("")
                && answer1.equals("") && answer2.equals("")) {
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
        } else if (userid.equals("") || !useridmatcher.validate(userid)) {
            et_userid.requestFocus();
            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_ValidUserId), languageCode));
        } else if (password.equals("")) {
            et_password.requestFocus();
            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Login_BlankPassword), languageCode));
        } else if (!passwordmatcher.validate(password)) {
            et_password.requestFocus();
            Constant.showAlert(getActivity(), DBNew.getLabelText("ML_Msg_PasswordRestriction", languageCode));
        } else if (confirmpassword.equals("")) {
            et_confirmpassword.requestFocus();
            Constant.showAlert(getActivity(), DBNew.getLabelText("ML_CustomerRegistration_Txt_ConfrmPwd", languageCode));
        } else if (!password.equals(confirmpassword)) {
            et_confirmpassword.requestFocus();
            Constant.showAlert(getActivity(), DBNew.getLabelText("ML_LoginSupport_lbl_PwdDoNotMatch", languageCode));
        } else if (questionId1.equals("") || questionId2.equals("")) {
            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
        } else if (answer1.equals("") || answer2.equals("")) {
            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
        } else if (!cb_terms.isChecked()) {
            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_AcceptTerms), languageCode));
        } else if (!globalvariables.haveNetworkConnection(getActivity())) {
            globalvariables.Networkalertmessage(getActivity());
        } else {
            Constant.keyboardhide(getActivity());
            // A new task each time, because an AsyncTask can execute only once. applicationContext
            // must be set before execute, since onPreExecute builds the progress dialog with it.
            RegistrationTask task = new RegistrationTask();
            task.applicationContext = getActivity();
            // doInBackground reads these by position: 0 user id, 1 password, 2 confirmation, 3
            // answer 1, 4 answer 2.
            task.execute(userid, password, confirmpassword, answer1, answer2);
        }
    }

    private class SecurityQuestionTask extends AsyncTask<Void, Void, ArrayList<Securityquestion_dataset>> {
        @Override
        protected ArrayList<Securityquestion_dataset> doInBackground(Void... params) {
            try {
                return WebServicesPost.GetSecurityQuestion(languageCode);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Securityquestion_dataset> result) {
            super.onPostExecute(result);
            // On failure the previous list is kept, and the service-unavailable alert is shown.
            if (result != null && !result.isEmpty()) {
                securityquestions = result;
            } else {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }

    /**
     * Sends the registration. The reply is read like step 1's: a JSON array whose first object
     * has Status ("1" registered) and Message.
     */
    private class RegistrationTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // If the dialog cannot be shown, progressdialog stays null; the cancel in
                // onPostExecute then throws, and its own catch absorbs that.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // Question ids are read from the fields when the task runs, not when signup was
                // pressed. Hyphens are removed from the phone, so "123-456" is sent as "123456".
                // The "" arguments are sent empty on every call.
                result = WebServicesPost.SetCustomerRegistration(FirstName, MiddleName, LastName,
                        Emailaddress, params[0], params[1], params[2], questionId1, params[3],
                        Address1, cityId, ZipCode, MobilePhone.replace("-", ""), questionId2, params[4],
                        Address2, "", "", "", SSN, Accountid, "",
                        sharedpref.loadPreferences("sessioncode"), AlternateEmail, languageCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception leaves "", which onPostExecute reports as service unavailable.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Closing the dialog has its own try, so a failure here still lets the result be
                // shown.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (result == null || result.equalsIgnoreCase("")) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    return;
                }
                // Only the first object is read. A reply that is not a JSON array, or an empty
                // array, throws and falls to the service-unavailable alert below.
                JSONObject jobject = new JSONArray(result).getJSONObject(0);
                // optString gives "" for a missing key, so a reply without Status is handled as a
                // failure and still shows its Message.
                String status = jobject.optString("Status");
                String message = jobject.optString("Message");
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                alert.setMessage(message);
                // The alert cannot be dismissed without OK, so a successful user always goes
                // through the finish below.
                alert.setCancelable(false);
                if (status.equalsIgnoreCase("1")) {
                    // Registered: closing the screen goes back to log in.
                    alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Finishing the activity ends the whole registration flow, not just
                            // this fragment.
                            getActivity().finish();
                        }
                    });
                } else {
                    // Any other status only shows the server's message and leaves the form filled
                    // in for another try.
                    alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
                // Parsing and dialog errors end here with the same alert as an empty reply.
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }
}
