/*
 * Displays the first enrolled recurring-payment record passed in through the fragment arguments,
 * and lets the user unenroll it after confirming. onCreateView reads the "card", "bank" and
 * "recurringlist" arguments, fills the text views from list entry 0 and masks the account number
 * with hidebankcardnumber. The button opens a confirmation dialog whose Delete choice starts
 * DeleteRecurringServiceTask when a network connection exists. The task posts the delete request
 * off the UI thread, reads STATUS and Message from the JSON array reply, and on STATUS "1" shows
 * the message and then calls the host's onUneroll. The host activity must implement the listener
 * interface and must also be a Billing_Screen.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.dataset.Recurring_detail_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

public class BillingRecurringBillEnrolledFragment extends BaseFragment {

    /**
     * Host activity, assigned in onAttach; its onUneroll is called only after the server reports a
     * successful delete and the user presses OK.
     */
    BillingRecurringBillEnrolledFragment_Listener mCallback;
    TextView tv_card_type, tv_card_number, tv_expiry_date, tv_payment_date, tv_msg_enroll;
    Button bt_saveall;
    /**
     * CARD comes from the "card" argument and decides whether the fourth line shows the expiry
     * date or the bank routing number.
     */
    boolean CARD, BANK;
    /**
     * Only index 0 is ever read, both for display and for the recurring id sent on delete; stays
     * null when the fragment has no arguments.
     */
    ArrayList<Recurring_detail_dataset> recurringdata = null;

    public interface BillingRecurringBillEnrolledFragment_Listener {
        void onUneroll();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {

            mCallback = (BillingRecurringBillEnrolledFragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Failures here are only logged, so the fragment is still created.
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill_enrolled, container, false);
        ((Billing_Screen) getActivity()).setHeaderValues(false, DBNew.getLabelText(getString(R.string.Billing_AutoPay_header), languageCode));
        initViews(view);
        // Without arguments both flags stay false and recurringdata stays null, so the block below
        // throws at once.
        Bundle extras = getArguments();
        if (extras != null) {
            CARD = extras.getBoolean("card");
            BANK = extras.getBoolean("bank");
            recurringdata = extras.getParcelableArrayList("recurringlist");
        }
        // A null or empty list, or any null field, throws inside this block; the catch leaves the
        // views partly filled and disables the button, so no delete can start without record 0.
        try {
            tv_card_type.setText(recurringdata.get(0).getCardType().toString());
            tv_card_number.setText(hidebankcardnumber(recurringdata.get(0).getCardNumber().toString()));
            tv_payment_date.setText(recurringdata.get(0).getRecPaymentDate().toString() + " " + DBNew.getLabelText(getString(R.string.Billing_DaysBefore), languageCode));
            // Card enrollments show the expiry date; every other case puts the routing number in
            // the same view.
            if (CARD) {
                tv_expiry_date.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Expiry), languageCode) + " : " + recurringdata.get(0).getExpirationDate().toString());
            } else {
                tv_expiry_date.setText(DBNew.getLabelText(getString(R.string.Common_RoutingNumber), languageCode) + " : " + recurringdata.get(0).getBankRoutingNumber().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            bt_saveall.setEnabled(false);
        }

        bt_saveall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePayMode();
            }
        });
        globalvariables.findAlltexts(view);
        return view;
    }

    private void initViews(ViewGroup view) {
        tv_card_type = (TextView) view.findViewById(R.id.tv_card_type);
        tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
        tv_expiry_date = (TextView) view.findViewById(R.id.tv_expiry_date);
        tv_payment_date = (TextView) view.findViewById(R.id.tv_payment_date);
        tv_msg_enroll = (TextView) view.findViewById(R.id.tv_msg_enroll);
        bt_saveall = (Button) view.findViewById(R.id.bt_saveall);
    }

    /**
     * Builds and shows the confirmation dialog; failures while building it are only logged.
     */
    public void deletePayMode() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText(getString(R.string.Common_Message), languageCode) + "</font>"));
            // The Cancel label is on the positive button and Delete is on the negative button, so
            // the delete request is started from the negative listener.
            builder.setMessage(DBNew.getLabelText(getString(R.string.Billing_Recurring_Msg_CnfrmDel), languageCode))
                    .setCancelable(true)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Delete), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // The task starts only when a connection exists; otherwise a
                                // network alert is shown and nothing is sent.
                                if (globalvariables.haveNetworkConnection(getActivity()))
                                    new DeleteRecurringServiceTask(getActivity()).execute();
                                else
                                    globalvariables.Networkalertmessage(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            // Tapping outside or pressing back dismisses the dialog just like Cancel.
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the last four characters behind twelve asterisks and left-pads shorter input with
     * zeros, e.g. "123456789" gives "************6789", "42" gives "************0042" and "" gives
     * "************0000"; a null input throws, is caught, and yields "".
     */
    private String hidebankcardnumber(String cardnumber) {
        String finalmaskednumber = "";
        try {
            // Math.max keeps the start index at zero for strings shorter than four characters, so
            // substring returns the whole string.
            String bankcardlastfewnumbers = cardnumber.toString().substring(Math.max(0, cardnumber.toString().length() - 4));
            if (bankcardlastfewnumbers.length() == 4) {
                finalmaskednumber = "************" + bankcardlastfewnumbers;
            } else {
                StringBuilder finalnumberstring = new StringBuilder();
                for (int i = bankcardlastfewnumbers.length(); i < 4; i++) {
                    finalnumberstring.append("0");
                }
                finalnumberstring.append(bankcardlastfewnumbers);
                finalmaskednumber = "************" + finalnumberstring;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalmaskednumber;
    }

    //-----------delete paymode----------------------------------------------------------------
    private class DeleteRecurringServiceTask extends AsyncTask<Void, Void, String> {
        /**
         * Shown in onPreExecute and cancelled in onPostExecute, both on the UI thread.
         */
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        /**
         * Both start empty, so a failed or skipped parse leaves status different from "1" and
         * leads to the failure alert.
         */
        String status = "", msg = "";

        public DeleteRecurringServiceTask(Context context) {
            // This is the activity passed in by deletePayMode; it is used for the progress dialog.
            this.applicationContext = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                // Sends the default account number from preferences, the literal "1" and the
                // recurring id of record 0; any exception leaves the response as "".
                response = WebServicesPost.deleterecurringbilling(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), "1", recurringdata.get(0).getRecurringId().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Wrapped in try because progressdialog stays null if showing it failed.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Skips parsing only for the literal text "null"; an empty response is parsed,
                // throws, and is caught, leaving status empty.
                if (!response.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + response);
                        JSONArray objJsonArray = new JSONArray(response);
                        // Only the first array element is read; optString returns "" for a missing
                        // key, e.g. [{"STATUS":"1","Message":"Done"}] gives status "1" and msg
                        // "Done".
                        status = objJsonArray.getJSONObject(0).optString("STATUS");
                        msg = objJsonArray.getJSONObject(0).optString("Message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (status.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    mCallback.onUneroll();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Every non-"1" status, including an empty one, shows the generic
                    // service-unavailable text; the server's Message is not used here.
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
