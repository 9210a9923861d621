/*
 * Runs a level-payment enrollment screen: on creation it prefills the account field and
 * description, then, if online, starts enrolllevelplan to read the account's current enrollment
 * flag. That task's reply sets the enroll button's colour and label and the isaveragebilling
 * value, and then chains getavgbill, which fills the amount field. Tapping the button with the
 * terms box checked starts enrollunenroll, which sends isaveragebilling and redraws the button
 * from the reply. All three tasks share the one progressdialog field, and tapping the terms text
 * opens the terms HTML in a full-screen dialog.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;

public class Billing_Level_Payment_Fragment extends BaseFragment {
    Button bt_enroll;
    CheckBox cb_tearm_condiion;
    TextView tv_level_discription, tv_term_condition;
    EditText et_service_account_number, et_level_pay_amount;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    /**
     * Empty until a server reply sets it: it becomes "1" when the reply's IsAverageBilling is
     * "False" and "0" otherwise. It is sent as the fourth argument of the enroll request, so a tap
     * before the first reply arrives sends an empty string.
     */
    String isaveragebilling = "";
    SharedprefStorage sharedpref;
    /**
     * Shared by every task in this fragment: each onPreExecute keeps it if it is still showing, or
     * else replaces it, and each onPostExecute dismisses it.
     */
    private ProgressDialog progressdialog;
    String languageCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_levelpayment, container, false);

        // Each stage has its own try block, so a failure in one stage is logged and the later
        // stages still run.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_level_discription = (TextView) view.findViewById(R.id.tv_level_discription);
            et_service_account_number = (EditText) view.findViewById(R.id.et_service_account_number);
            et_level_pay_amount = (EditText) view.findViewById(R.id.et_level_pay_amount);
            bt_enroll = (Button) view.findViewById(R.id.bt_enroll);
            cb_tearm_condiion = (CheckBox) view.findViewById(R.id.cb_tearm_condiion);
            tv_term_condition = (TextView) view.findViewById(R.id.tv_term_condition);
            // The requests below take the account from DEFAULTACCOUNTNUMBER in preferences, not
            // from this field.
            et_service_account_number.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            // Label text is looked up in the local database by the resource string's value and the
            // stored language code; the same pattern is used for every alert and button label
            // below.
            tv_level_discription.setText(DBNew.getLabelText(getString(R.string.Billling_LevelPay_Description), languageCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Initial status query; its reply sets the button state and then starts getavgbill, so
            // the amount field fills only after this task completes.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                enrolllevelplan levelPlanTask = new enrolllevelplan();
                levelPlanTask.applicationContext = getActivity();
                // Arguments are the default account number, the stored session code and the
                // literal "0".
                levelPlanTask.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"), "0");
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        bt_enroll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // With the box unchecked, only a localized alert asking the user to accept the
                    // terms is shown, and no request is sent.
                    if (cb_tearm_condiion.isChecked()) {
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            enrollunenroll enrollTask = new enrollunenroll();
                            enrollTask.applicationContext = getActivity();
                            // The fourth argument is the isaveragebilling value set by the most
                            // recent reply.
                            enrollTask.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"), "1", isaveragebilling);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_AcceptTermsCond), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_term_condition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // The dialog opens only when the terms HTML constant holds text.
                    if (!Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase("") && !Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase(null)) {

                        showTermsDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        globalvariables.findAlltexts(view);
        return view;
    }

    // Shows the terms and conditions HTML in a full-screen dialog.
    private void showTermsDialog() {
        // Width and height come from getWidth/getHeight above FROYO and from getSize otherwise;
        // both give the display size in pixels, which is then used for the window size.
        try {
            int width = 0;
            int height = 0;

            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            }

            final Dialog termsDialog = new Dialog(getActivity());
            // Android requires window features to be requested before setContentView, or it throws
            // a runtime exception.
            termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            termsDialog.setContentView(R.layout.html_layout);

            String termsHtml = Constant.TEARMS_AND_CONDITION_HTML;
            Log.e("url_efficiency", "= " + termsHtml);
            HtmlTextView text_view_html = (HtmlTextView) termsDialog.findViewById(R.id.text_view_html);
            text_view_html.setHtmlFromString(termsHtml, new HtmlTextView.LocalImageGetter());

            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            // Copying the current attributes first keeps every window setting except the width and
            // height set next.
            lp.copyFrom(termsDialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;

            termsDialog.getWindow().setAttributes(lp);
            // FLAG_FULLSCREEN hides the status bar while the dialog is up.
            termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            TextView closebutton = (TextView) termsDialog.findViewById(R.id.closebutton);
            closebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                }
            });
            // The back key also dismisses the dialog, besides the close button.
            termsDialog.setCancelable(true);
            termsDialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends the enroll request off the main thread and redraws the button from the reply. It
     * expects four params: account, session code, "1" and isaveragebilling.
     */
    private class enrollunenroll extends AsyncTask<String, Void, String> {

        String result;
        /**
         * Must be set before execute, because onPreExecute shows the progress dialog on it.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {
                // Keeps a single dialog on screen: a dialog still showing from another task is
                // left alone, and a missing or hidden one is replaced with a new one.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If the call throws, result stays null and onPostExecute only dismisses the
                // dialog.
                result = WebServicesPost.enrollunenroll(params[0], params[1], params[2], params[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Dismissed before parsing, so a malformed reply caught below does not leave the
                // dialog up.
                progressdialog.dismiss();
                if (result != null) {
                    // The reply is a JSON array whose first object holds STATUS, Message and
                    // IsAverageBilling; optString yields "" for a missing key.
                    JSONArray jarray = new JSONArray(result);
                    String status = jarray.optJSONObject(0).optString("STATUS");

                    String msg = jarray.optJSONObject(0).optString("Message");

                    String isaveragebillingdata = jarray.optJSONObject(0).optString("IsAverageBilling");
                    // Cleared after any parsed reply, so the user must accept the terms again
                    // before the next tap.
                    cb_tearm_condiion.setChecked(false);
                    // Only STATUS "1" shows the message and updates the button; any other status
                    // leaves the button and isaveragebilling unchanged.
                    if (status.equalsIgnoreCase("1")) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), msg, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        // Example: "False" gives isaveragebilling "1", a theme-coloured button and
                        // the enroll label; "True" (or any other value) gives "0", a gray button
                        // and the disenroll label.
                        if (isaveragebillingdata.equalsIgnoreCase("False")) {
                            isaveragebilling = "1";
                            bt_enroll.setBackgroundResource(R.color.apptheme_secondary_color);
                            bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Enroll), languageCode));
                        } else {
                            isaveragebilling = "0";
                            bt_enroll.setBackgroundResource(R.color.gray_holo_light);
                            bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_Disenroll), languageCode));
                        }


                    }
                }
            } catch (Exception e) {

            }


        }
    }

    /**
     * Fetches the average bill for the account using two params, account and session code; it is
     * started only from enrolllevelplan's onPostExecute.
     */
    private class getavgbill extends AsyncTask<String, Void, String> {

        String result;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                result = WebServicesPost.getavgbill(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.dismiss();

                if (result != null) {
                    JSONArray jarray = new JSONArray(result);
                    // The value is shown as returned; a missing AvgBilling key leaves the field
                    // empty.
                    String avgbilling = jarray.optJSONObject(0).optString("AvgBilling");
                    et_level_pay_amount.setText(avgbilling.toString());
                }
            } catch (Exception e) {

            }


        }
    }

    /**
     * Status query run once from onCreateView; the third param is "0".
     */
    private class enrolllevelplan extends AsyncTask<String, Void, String> {

        String result;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                result = WebServicesPost.enrolllevelplan(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.dismiss();
                if (result != null) {
                    JSONArray jarray = new JSONArray(result);
                    final String averageBillingFlag = jarray.optJSONObject(0).optString("IsAverageBilling");

                    cb_tearm_condiion.setChecked(false);
                    // Same mapping as in enrollunenroll, but here it is applied without checking
                    // STATUS.
                    if (averageBillingFlag.equalsIgnoreCase("False")) {
                        isaveragebilling = "1";
                        bt_enroll.setBackgroundResource(R.color.apptheme_secondary_color);
                        bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Enroll), languageCode));
                    } else {
                        bt_enroll.setBackgroundResource(R.color.gray_holo_light);
                        bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_Disenroll), languageCode));
                        isaveragebilling = "0";
                    }
                }


                // Load the average bill amount after the enrollment state is known.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    // Also runs when result is null, so the amount is still requested after a
                    // failed status query.
                    getavgbill avgBillTask = new getavgbill();
                    avgBillTask.applicationContext = getActivity();
                    avgBillTask.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"));
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }


            } catch (Exception e) {

            }


        }
    }
}
