/*
 * Hosts the billing section as one activity whose content area is swapped between fragments.
 * onCreate shows the selection fragment first. Each listener callback from a hosted fragment then
 * packs its values into a Bundle, often resets the header from a localized label looked up through
 * DBHelper with languageCode, and replaces the container with the next fragment under a string tag
 * and back stack name. Those tags are the shared state the rest of the class relies on:
 * onBackPressed and the speech handler in onActivityResult find fragments by tag and act on
 * whichever one is visible. Voice results are matched by keyword either to the same navigation
 * callbacks or to performClick on view fields the fragments expose.
 */
package com.solsavo.scm_milpitas.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Recurring_detail_dataset;
import com.solsavo.scm_milpitas.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm_milpitas.fragments.BillingHistory_Filter_Fragment;
import com.solsavo.scm_milpitas.fragments.BillingRecurringBillEnrolledFragment;
import com.solsavo.scm_milpitas.fragments.BillingUtilityPrePaymentFragment;
import com.solsavo.scm_milpitas.fragments.Billing_Level_Payment_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_Paybill_payments_credits_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_Popup_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_Rate_Analysis_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_Rate_Compare_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_RecurringBill_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_RecurringBill_Payment_details_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_Selection_Screen_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_UtilityBillFragment;
import com.solsavo.scm_milpitas.fragments.Billing_UtilityBillPayBillFragment_step1;
import com.solsavo.scm_milpitas.fragments.Billing_UtilityBillPayBillFragment_step2;
import com.solsavo.scm_milpitas.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_milpitas.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Billing_Screen extends BaseActivity implements View.OnClickListener,
        Billing_UtilityBillFragment.paybill_Utilitybillfragment_Listener,
        BillingHistory_All_Fragment.BillingHistory_All_Fragment_Listener,
        MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
        MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
        Billing_UtilityBillPayBillFragment_step1.UtilityBillScheduleFragment1_Listener,
        Billing_RecurringBill_Fragment.RecurringBill_Listener,
        Billing_RecurringBill_Payment_details_Fragment.Billing_Payment_details_Fragment_Listener,
        Billing_UtilityBillPayBillFragment_step2.UtilityBillScheduleFragment2_Listener,
        Billing_Selection_Screen_Fragment.Billing_Selection_Screen_Fragment_Listener,
        MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
        MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener,
        Billing_Rate_Analysis_Fragment.Billing_Rate_Analysis_Fragment_Listener,
        BillingUtilityPrePaymentFragment.BillingUtilityPrePaymentFragmentListener,
        BillingRecurringBillEnrolledFragment.BillingRecurringBillEnrolledFragment_Listener {
    /**
     * Reused for every navigation. Each method overwrites it with a fresh transaction from manager
     * and commits it, so it carries no state from one call to the next.
     */
    FragmentTransaction transaction;
    /**
     * Header views from activity_postlogin. tv_modulename shows the localized screen title.
     * tv_editmode is the header action view: it is hidden in onCreate and toggled by
     * setHeaderValues. tv_back routes to onBackPressed through onClick.
     */
    TextView tv_modulename, tv_editmode, tv_back;
    SharedprefStorage sharedpref;
    /**
     * The view with id li_fragmentlayout is the container that every replace in this class
     * targets.
     */
    LinearLayout li_middlelayout, li_fragmentlayout;
    TextView tv_history;
    TextView tv_budgetmybill;
    /**
     * Singleton used here for two things: localized labels, via getLabelText with a key and
     * languageCode, and feature flags, via getFeatureShowStatus, which gate several voice
     * commands.
     */
    DBHelper DBNew = null;
    /**
     * Read once in onCreate from shared preferences and passed to every label lookup in this
     * class.
     */
    String languageCode;
    /**
     * The support fragment manager of this activity. Every transaction here comes from it, and the
     * direct getSupportFragmentManager() calls reach the same instance.
     */
    FragmentManager manager = getSupportFragmentManager();

    /**
     * The application object cast to GlobalAccess. Its PAYMENTCONFIG value chooses between the
     * pre-payment and pay-bill flows and gates several voice commands. Its computeMeterType
     * supplies the meter list that the power and water voice commands check.
     */
    GlobalAccess globalvariables;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_postlogin);
        // Preferences, database and header views are set up first, because the label lookup in the
        // second block needs DBNew, languageCode and tv_modulename. An exception here is only
        // printed, and any field not yet assigned stays null.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(Billing_Screen.this);
            DBNew = DBHelper.getInstance(Billing_Screen.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // to chartarray colour
        ColorHandler commonSingleton = ColorHandler.getInstance();
        // Chart colours are held in the ColorHandler singleton. The asynchronous fetch starts only
        // when the stored list fails validateArrayList, so colours already loaded are reused.
        if (!commonSingleton.validateArrayList(commonSingleton
                .getArrayChartColorDataSet()))
            commonSingleton.getChartColorAsync(this);
        // This block catches only Resources.NotFoundException. Any other exception, such as a null
        // DBNew or tv_modulename left by the first block, propagates out of onCreate.
        try {
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            li_middlelayout = (LinearLayout) findViewById(R.id.li_middlelayout);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            tv_editmode.setVisibility(View.GONE);

            // The selection fragment is the start screen. It is committed with a back stack entry,
            // and that entry is the bottom one. Popping it would reverse this replace and leave
            // the container empty, so onBackPressed finishes the activity when this fragment is
            // visible instead of popping.
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Selection_Screen_Fragment(),
                    "Billing_Selection_Screen_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Selection_Screen_Fragment");
            transaction.commit();
            View v = findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) v);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // setComponent is inherited and is given this activity on every resume.
            // Constant.LOG_ACTIVITY_NAME is a static field, so it holds the simple name of
            // whichever activity resumed last.
            setComponent(Billing_Screen.this);
            //To get activity name
            Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
            System.out.println("Activity Name :" + Constant.LOG_ACTIVITY_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());
            // Each fragment is looked up by the exact tag it was committed with. Tags are
            // case-sensitive, so "billingHistory_All_Fragment" and
            // "billingHistory_Filter_Fragment" must keep their lowercase first letter both here
            // and where they are committed. A tag with no match gives null, and its branch is
            // skipped.
            Billing_Selection_Screen_Fragment Billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_Selection_Screen_Fragment");
            BillingHistory_All_Fragment billingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager().findFragmentByTag("billingHistory_All_Fragment");
            BillingHistory_Filter_Fragment BillingHistory_Filter_Fragment = (BillingHistory_Filter_Fragment) getSupportFragmentManager().findFragmentByTag("billingHistory_Filter_Fragment");
            Billing_RecurringBill_Fragment Billing_RecurringBill_Fragment = (Billing_RecurringBill_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_RecurringBill_Fragment");
            BillingRecurringBillEnrolledFragment billingRecurringBillEnrolledFragment = (BillingRecurringBillEnrolledFragment) getSupportFragmentManager().findFragmentByTag("BillingRecurringBillEnrolledFragment");
            // On the history, recurring-bill and enrolled screens, back starts a new
            // Billing_Screen and finishes this one. That discards the whole back stack, so the
            // user lands on the selection fragment however many entries lay beneath, instead of on
            // the previous entry.
            if (billingHistory_All_Fragment != null && billingHistory_All_Fragment.isVisible()) {
                Intent i = new Intent(this, Billing_Screen.class);
                startActivity(i);
                finish();
            } else if (BillingHistory_Filter_Fragment != null && BillingHistory_Filter_Fragment.isVisible()) {
                onPaybill_history_selected(0);
            } else if (Billing_RecurringBill_Fragment != null && Billing_RecurringBill_Fragment.isVisible()) {
                Intent i = new Intent(this, Billing_Screen.class);
                startActivity(i);
                finish();
            } else if (Billing_Selection_Screen_Fragment != null && Billing_Selection_Screen_Fragment.isVisible()) {
                finish();
            } else if (billingRecurringBillEnrolledFragment != null && billingRecurringBillEnrolledFragment.isVisible()) {
                Intent i = new Intent(this, Billing_Screen.class);
                startActivity(i);
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // tv_back is the only view that registers this listener, in onCreate.
        if (v == tv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onPaybill_Payment_credit_selected(int position) {
        try {
            // Committed without a tag, so neither onBackPressed nor the speech handler can
            // identify this screen. Both fall through to their default branches here.
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Paybill_payments_credits_Fragment());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Billing_Paybill_payments_credits_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_Budgetmybill_selected(int position) {
        try {
            // The speech handler looks this screen up by the tag "budgetmybill_monthly_fragment".
            // The back stack name is the class's simple name, a separate string, so renaming the
            // class changes only the entry name.
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Budgetmybill_MonthlyGoalFragment(), "budgetmybill_monthly_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(Budgetmybill_MonthlyGoalFragment.class
                    .getSimpleName());
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_utlitybill_selected(int position) {
        try {
            // If the step 2 fragment is found, two pops remove the top two back stack entries.
            // After the pay-bill flow those are step 2 and step 1, so the user returns to the
            // screen that opened step 1 instead of getting another utility bill fragment on top.
            // Otherwise a fresh utility bill fragment opens under "Utility_Fragment", the tag the
            // speech handler looks for.
            Billing_UtilityBillPayBillFragment_step2 UtilityBillScheduleFragment2 =
                    (Billing_UtilityBillPayBillFragment_step2) getSupportFragmentManager().findFragmentByTag("Billing_UtilityBillPayBillFragment_step2");
            if (UtilityBillScheduleFragment2 != null) {
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
            } else {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout,
                        new Billing_UtilityBillFragment(), "Utility_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(Billing_UtilityBillFragment.class
                        .getSimpleName());
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_levelPayment_selected(int position) {
        try {
            // The title key comes from string resources: getString gives the key and DBNew returns
            // its text for languageCode. It is set before the transaction so the header already
            // matches the new screen.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_LevelPay), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Level_Payment_Fragment(),
                    "Billing_Level_Payment_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Level_Payment_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_rateAnalysis_selected(int position) {
        try {
            // The tag "Billing_Rate_Analysis_Fragment" is not checked by onBackPressed, so back
            // from this screen takes the default pop.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Rate_Analysis_Fragment(),
                    "Billing_Rate_Analysis_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Rate_Analysis_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompareClick(JSONObject object) {
        try {
            // A JSONObject cannot be put into a Bundle directly, so it travels as its toString()
            // text under "compareObject". The receiving side gets a string, not an object. A null
            // object throws here; the exception is printed and no screen opens.
            Billing_Rate_Compare_Fragment compareFragment = new Billing_Rate_Compare_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("compareObject", object.toString());
            compareFragment.setArguments(bundle);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_Compare), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    compareFragment, "Billing_Rate_Compare_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Rate_Compare_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPDF(Boolean Pdfutility) {
        try {
            // The Boolean goes through putBoolean, which unboxes it. A null argument therefore
            // throws before the transaction starts, and the PDF screen is not shown.
            PdfRendererBasicFragment pdfFragment = new PdfRendererBasicFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("PDFutility", Pdfutility);
            pdfFragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    pdfFragment, "PdfRendererBasicFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("PdfRendererBasicFragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_history_selected(int position) {
        try {
            // Also reached from onBackPressed on the filter screen and from the "payment history"
            // voice command. Each call pushes a new entry, even when a history fragment already
            // sits lower in the back stack.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_History), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new BillingHistory_All_Fragment(), "billingHistory_All_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("billingHistory_All_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBilling_payment_selected(int position, String defaultpayid, String defaultpaytype, Boolean bank, Boolean card) {

        try {

            // This builds the same Bundle as onBillingPrePaymentSelected: the default pay id and
            // type, the bank and card flags, and "Billing" and "showPasswordDialog" both set to
            // true. Keys are case-sensitive and differ from the lowercase "bank" and "card" keys
            // of the recurring-bill methods. A null Boolean throws during unboxing. The fragment
            // has no tag, so back presses pop it.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing),
                    languageCode));

            Constant.keyboardhide(Billing_Screen.this);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("DEFAULT_PAY_ID", defaultpayid);
            bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
            bundle.putBoolean("Bank", bank);
            bundle.putBoolean("Card", card);
            bundle.putBoolean("Billing", true);
            bundle.putBoolean("showPasswordDialog", true);
            System.out.println("DEFAULT_PAY_ID>>>>>>" + defaultpayid);
            System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + defaultpaytype);
            MyAccount_Payment_creditandcard_details_Fragment payments_details_Fragment = new MyAccount_Payment_creditandcard_details_Fragment();
            payments_details_Fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, payments_details_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(MyAccount_Payment_creditandcard_details_Fragment.class.getSimpleName());
            transaction.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onnewpmentmethod(int position, Boolean bank, Boolean card) {

        try {
            // The header key here is a literal label key, not a string resource. The bank and card
            // flags reach the add-payment-method chooser under the capitalised "Bank" and "Card"
            // keys, and its tag matches its back stack name.
            tv_modulename.setText(DBNew.getLabelText("ML_Payment_add_payment_method",
                    languageCode));
            Constant.keyboardhide(Billing_Screen.this);

            MyAccount_Add_Payment_Method_Fragment add_payment_method_fragment = new MyAccount_Add_Payment_Method_Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("Bank", bank);
            bundle.putBoolean("Card", card);
            add_payment_method_fragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, add_payment_method_fragment, "MyAccount_Add_Payment_Method_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void billing_onpaymengt_creditandbank_radiobutton_selected(
            int position) {
        try {
            // Resets the title, then delegates to onBackPressed. Where the user lands therefore
            // depends on which tagged fragment is visible. From the untagged payment details
            // screen, this pops one entry.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing),
                    languageCode));
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /*
        onPaymentInfo_paymode_update***
            This method is called when Creditcard or Bankaccount list Item click..
            this time it's open Update credit card or Bank acoount fragment...
     */
    @Override
    public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID) {

        Constant.keyboardhide(Billing_Screen.this);
        try {
            // The label for "ML_ADDCARDBANKDETAIL_Seg_Title" holds two comma-separated titles. The
            // first is used when ID is "1" and the second for any other ID; for example, a label
            // "Card,Bank" with ID "2" sets the header to "Bank". A label without a comma leaves
            // the header unchanged. A label like "Card," splits into one element, so index 1
            // throws and is caught here.
            String tabskey = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] tabarray = tabskey.split(",");
                String CreditCard = tabarray[0];
                String Bank_Account = tabarray[1];
                if (ID
                        .equalsIgnoreCase("1")) {
                    tv_modulename.setText(CreditCard);
                } else {
                    tv_modulename.setText(Bank_Account);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Kept in its own try so that a failure while choosing the title still lets the update
        // screen open. ID and bankIDorcardID are passed on unchanged under keys of the same names.
        // The tag "paymentinfo_update_fragment" is one of the two that onupdate_cardorbank looks
        // for.
        try {
            System.out.println("id value" + ID);
            System.out.println("bankIDorcardID................." + bankIDorcardID);
            Bundle bundle = new Bundle();
            bundle.putString("ID", ID);
            bundle.putString("bankIDorcardID", bankIDorcardID);
            transaction = manager.beginTransaction();
            MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
            paymentinfo_updatecardorbank_fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, paymentinfo_updatecardorbank_fragment, "paymentinfo_update_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("paymentinfo_update_fragment");
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onupdate_cardorbank() {

        try {
            // Hide Keyboard
            Constant.keyboardhide(Billing_Screen.this);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing),
                    languageCode));
            // If either the update form or the add card/bank form is found by tag, two pops remove
            // the top two entries: the form and the screen that opened it. The user lands on
            // whatever lay beneath both. If neither tag is found, nothing is popped and only the
            // header changes.
            MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager().findFragmentByTag("paymentinfo_update_fragment");
            MyAccount_Addnewpaymentmethod_creditcard_Fragment paymentinfo_addcardorbank_fragment = (MyAccount_Addnewpaymentmethod_creditcard_Fragment) getSupportFragmentManager().findFragmentByTag("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            if (paymentinfo_updatecardorbank_fragment != null || paymentinfo_addcardorbank_fragment != null) {
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCard_selected(Boolean card, Boolean bank, String recurringdate, Boolean authorizestate) {

        try {
            // The recurring-bill methods use lowercase "card" and "bank" keys, unlike the
            // capitalised keys of the payment details flow. The Boolean flags are unboxed by
            // putBoolean, so a null flag throws and the screen is not opened.
            Bundle bundle = new Bundle();
            bundle.putBoolean("card", card);
            bundle.putBoolean("bank", bank);
            bundle.putBoolean("authorizestate", authorizestate);
            bundle.putString("recurringdate", recurringdate);
            transaction = manager.beginTransaction();
            Billing_RecurringBill_Payment_details_Fragment Billing_RecurringBill_Payment_details_Fragment = new Billing_RecurringBill_Payment_details_Fragment();
            Billing_RecurringBill_Payment_details_Fragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, Billing_RecurringBill_Payment_details_Fragment, "Billing_RecurringBill_Payment_details_Fragment");
            transaction.addToBackStack("Billing_RecurringBill_Payment_details_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecurringbill_selected() {

        try {
            // Opens without arguments, unlike the six-argument overload, which carries the chosen
            // card number, pay id, flags and date. Both use the tag
            // "Billing_RecurringBill_Fragment", which onBackPressed treats as a screen that
            // restarts the activity.
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Billing_RecurringBill_Fragment(), "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enrolledInAutoPay(boolean card, boolean bank, ArrayList<Recurring_detail_dataset> recurringdata) {
        // Unlike the other callbacks, this body is not inside a try, so an exception here reaches
        // the caller. putParcelableArrayList requires Recurring_detail_dataset to be Parcelable.
        // The replace adds no back stack entry. Back from this screen is handled by onBackPressed,
        // which finds the tag "BillingRecurringBillEnrolledFragment" and restarts the activity.
        BillingRecurringBillEnrolledFragment recurringBillEnrolledFragment = new BillingRecurringBillEnrolledFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("recurringlist", recurringdata);
        bundle.putBoolean("card", card);
        bundle.putBoolean("bank", bank);
        recurringBillEnrolledFragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, recurringBillEnrolledFragment, "BillingRecurringBillEnrolledFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onRecurringbill_selected(String cardnumber, String payid, Boolean bank, Boolean card, String recurringdate, Boolean authorizestate) {

        try {
            // Carries the selected card number, pay id and recurring date as strings, alongside
            // the lowercase-keyed flags. The tag matches the no-argument overload, so back
            // handling and voice commands treat both the same way.
            Bundle bundle = new Bundle();
            bundle.putString("cardnumber", cardnumber);
            bundle.putString("payid", payid);
            bundle.putBoolean("bank", bank);
            bundle.putBoolean("card", card);
            bundle.putBoolean("authorizestate", authorizestate);
            bundle.putString("recurringdate", recurringdate);

            Billing_RecurringBill_Fragment recurringBill_fragment = new Billing_RecurringBill_Fragment();
            recurringBill_fragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, recurringBill_fragment, "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBillinghistoryFilter_selected(Bundle tabname) {
        try {
            transaction = manager.beginTransaction();
            // The tab bundle from the caller is passed on unchanged as its arguments.
            BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = new BillingHistory_Filter_Fragment();
            billingHistory_Filter_Fragment.setArguments(tabname);

            // The tag "billingHistory_Filter_Fragment" is how onBackPressed recognises this screen
            // and sends the user to a new history list.
            transaction.replace(R.id.li_fragmentlayout,
                    billingHistory_Filter_Fragment, "billingHistory_Filter_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("billingHistory_Filter_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPaybill_schedulepayment_cancel_selected(int position) {
        try {
            // A single pop returns to the entry beneath the scheduling screen.
            getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_Utility_Button_selected() {
        try {


            // A PAYMENTCONFIG of 0 opens the pre-payment fragment, and any other value opens
            // pay-bill step 1. The speech commands for budget, auto pay, level pay and rate
            // analysis instead require exactly 1. For example, a value of 2 opens step 1 here but
            // disables those voice commands.
            if (globalvariables.PAYMENTCONFIG == 0) {
                try {
                    transaction = manager.beginTransaction();
                    BillingUtilityPrePaymentFragment billingutilityprepaymentfragment = new BillingUtilityPrePaymentFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.li_fragmentlayout, billingutilityprepaymentfragment, "BillingUtilityPrePaymentFragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("BillingUtilityPrePaymentFragment");
                    transaction.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else {
                try {
                    transaction = manager.beginTransaction();
                    Billing_UtilityBillPayBillFragment_step1 UtilityBillScheduleFragment1 = new Billing_UtilityBillPayBillFragment_step1();
                    transaction = manager.beginTransaction();
                    // Step 1 is tagged "UtilityBillScheduleFragment1". onUtility_step2 later
                    // pushes step 2 under "Billing_UtilityBillPayBillFragment_step2", the tag
                    // onPaybill_utlitybill_selected checks before popping twice.
                    transaction.replace(R.id.li_fragmentlayout, UtilityBillScheduleFragment1, "UtilityBillScheduleFragment1");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("UtilityBillScheduleFragment1");
                    transaction.commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUtilityPrePayment(int position) {
        try {
            // If the pre-payment fragment is found by tag, one pop returns beneath it. Otherwise
            // the utility bill screen opens, just as in onPaybill_utlitybill_selected.
            BillingUtilityPrePaymentFragment BillingUtilityPrePaymentFragment = (BillingUtilityPrePaymentFragment) getSupportFragmentManager().findFragmentByTag("BillingUtilityPrePaymentFragment");
            if (BillingUtilityPrePaymentFragment != null) {
                getSupportFragmentManager().popBackStack();
            } else {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout,
                        new Billing_UtilityBillFragment(), "Utility_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(Billing_UtilityBillFragment.class
                        .getSimpleName());
                transaction.commit();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingPrePaymentSelected(int position, String defaultpayid, String defaultpaytype, Boolean bank, Boolean card) {
        try{

            // Mirrors onBilling_payment_selected for the pre-payment flow: same title, same Bundle
            // keys and values, and the same untagged payment details fragment.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing),
                    languageCode));

            Constant.keyboardhide(Billing_Screen.this);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("DEFAULT_PAY_ID", defaultpayid);
            bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
            bundle.putBoolean("Bank", bank);
            bundle.putBoolean("Card", card);
            bundle.putBoolean("Billing", true);
            bundle.putBoolean("showPasswordDialog", true);
            System        .out
                    .println("DEFAULT_PAY_ID>>>>>>" + defaultpayid);
            System.out
                    .println("DEFAULT_PAY_TYPE::::::>>>>>>" + defaultpaytype);
            MyAccount_Payment_creditandcard_details_Fragment payments_details_Fragment = new MyAccount_Payment_creditandcard_details_Fragment();
            payments_details_Fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, payments_details_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(MyAccount_Payment_creditandcard_details_Fragment.class.getSimpleName());
            transaction.commit();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUtility_step2(String Amount_Authorised) {
        try {
            System.out.println("On miidle Layout Fragment>>>>>>>");
            // Step 2 receives the authorised amount as a string under "Amount_Authorised". Its
            // back stack name and its tag differ, and only the tag is used for lookups.
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("Amount_Authorised", Amount_Authorised);
            Billing_UtilityBillPayBillFragment_step2 UtilityBillScheduleFragment2 = new Billing_UtilityBillPayBillFragment_step2();
            System.out.println("Bundle for step 2 payment : " + bundle);
            UtilityBillScheduleFragment2.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, UtilityBillScheduleFragment2, "Billing_UtilityBillPayBillFragment_step2");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("UtilityBillScheduleFragment1");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreditDebit_Card_option_selected(String Accounttype) {
        try {
            // "Card" or "Bank", compared ignoring case, selects the add-card or add-bank title;
            // any other value keeps the current header. The raw value goes on under
            // "ModeSelected". A null value throws at the first comparison; the exception is
            // printed and nothing opens.
            if (!Accounttype
                    .equalsIgnoreCase("") && Accounttype.equalsIgnoreCase("Card")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddCard_AddCard),
                        languageCode));
            } else if (!Accounttype
                    .equalsIgnoreCase("") && Accounttype.equalsIgnoreCase("Bank")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddBankAcc_AddBankAccount),
                        languageCode));
            }
            Constant.keyboardhide(Billing_Screen.this);
            Bundle bundle = new Bundle();
            bundle.putString("ModeSelected", Accounttype);
            transaction = manager.beginTransaction();

            MyAccount_Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();
            addnewpaymentmethod_creditcard_fragment.setArguments(bundle);
            // This tag is one of the two that onupdate_cardorbank looks for before popping twice.
            transaction.replace(R.id.li_fragmentlayout, addnewpaymentmethod_creditcard_fragment, "MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRateInfoClick(String icon_value) {
        try {
            transaction = manager.beginTransaction();
            // The popup is shown as a dialog. DialogFragment.show commits the given transaction
            // itself, this code adds no back stack entry, and the content area stays as it was.
            // The value goes under the key "icon value", space included.
            Billing_Popup_Fragment Fragment = new Billing_Popup_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("icon value", icon_value);
            Fragment.setArguments(bundle);
            Fragment.show(transaction, "popup_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUneroll() {
        try {
            transaction = manager.beginTransaction();
            // After unenrolling, the recurring-bill setup screen opens without arguments, the same
            // way onRecurringbill_selected() opens it.
            transaction.replace(R.id.li_fragmentlayout, new Billing_RecurringBill_Fragment(), "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request code is handled. Other request codes get only the superclass
        // handling.
        switch (requestCode) {
            // speech recognition result
            case REQ_CODE_SPEECH_INPUT:
                // All candidate fragments are looked up by tag once, before matching. Each one may
                // be null when it is not in the manager.
                if (resultCode == RESULT_OK && null != data) {
                    Billing_Selection_Screen_Fragment Billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
                            .findFragmentByTag("Billing_Selection_Screen_Fragment");
                    Billing_UtilityBillFragment UtilityBillFragment = (Billing_UtilityBillFragment) getSupportFragmentManager()
                            .findFragmentByTag("Utility_Fragment");
                    BillingHistory_All_Fragment BillingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
                            .findFragmentByTag("billingHistory_All_Fragment");
                    Budgetmybill_MonthlyGoalFragment Budgetmybill_MonthlyGoalFragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager()
                            .findFragmentByTag("budgetmybill_monthly_fragment");
                    Billing_RecurringBill_Fragment Billing_Recurringbill_Fragment = (Billing_RecurringBill_Fragment) getSupportFragmentManager()
                            .findFragmentByTag("Billing_RecurringBill_Fragment");

                    // Matching uses only the first recognition hypothesis, lower-cased, and relies
                    // on contains, so a keyword anywhere in the phrase counts.
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String resultlowercase = result.get(0).toLowerCase();

                    // The meter list is computed from the stored meter type and the Power and
                    // Water feature flags. Its "E" and "W" entries gate the power and water tab
                    // commands.
                    String meterType = sharedpref.loadPreferences(Constant.meterType);
                    List<String> meters = globalvariables.computeMeterType(meterType, DBNew.getFeatureShowStatus("Power"), DBNew.getFeatureShowStatus("Water"));
                    try {

                        // The first visible fragment in this order decides which command set
                        // applies, and within a set the first matching keyword wins. For example,
                        // "go back to utility" on the selection screen contains "utility", so it
                        // opens the utility bill instead of going back.
                        if (Billing_Selection_Screen_Fragment != null && Billing_Selection_Screen_Fragment.isVisible()) {
                            if (resultlowercase.contains("utility") && DBNew.getFeatureShowStatus("Billing.UtilityBill")) {
                                onPaybill_utlitybill_selected(0);
                            } else if (resultlowercase.contains("payment history") && DBNew.getFeatureShowStatus("Billing.History")) {
                                onPaybill_history_selected(0);
                            } else if (resultlowercase.contains("budget") && DBNew.getFeatureShowStatus("Billing.BudgetMyBill") && globalvariables.PAYMENTCONFIG == 1) {
                                onPaybill_Budgetmybill_selected(0);
                            } else if (resultlowercase.contains("auto pay") && DBNew.getFeatureShowStatus("Billing.Billing_RecurringBill_Fragment") && globalvariables.PAYMENTCONFIG == 1) {
                                onRecurringbill_selected();
                            } else if (resultlowercase.contains("level pay") && globalvariables.PAYMENTCONFIG == 1) {
                                onPaybill_levelPayment_selected(0);
                            } else if (resultlowercase.contains("rate analysis") && globalvariables.PAYMENTCONFIG == 1) {
                                onPaybill_rateAnalysis_selected(0);
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (UtilityBillFragment != null && UtilityBillFragment.isVisible()) {

                            // Order matters because contains is used. "All water" reaches the
                            // "all" check before "water" and selects the all tab, while "power" is
                            // tested first and needs "E" in the meter list. These performClick
                            // calls reach view fields on the fragment, so renaming those fields
                            // breaks voice control here.
                            if (resultlowercase.contains("power") && meters.contains("E")) {
                                UtilityBillFragment.li_power_tab.performClick();
                            } else if (resultlowercase.contains("all")) {
                                UtilityBillFragment.li_all_tab.performClick();
                            } else if (resultlowercase.contains("water") && meters.contains("W")) {
                                UtilityBillFragment.li_water_tab.performClick();
                            } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                                UtilityBillFragment.li_gas_tab.performClick();
                            } else if (resultlowercase.contains("solid waste") && DBNew.getFeatureShowStatus("Billing.SolidWasteBill")) {
                                UtilityBillFragment.li_solid_waste_tab.performClick();
                            } else if (resultlowercase.contains("view bill") && DBNew.getFeatureShowStatus("Billing.ViewBill")) {
                                UtilityBillFragment.rel_pdfview.performClick();
                            } else if (resultlowercase.contains("pay bill") && DBNew.getFeatureShowStatus("Billing.PayBill")) {
                                UtilityBillFragment.bt_paybill.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (BillingHistory_All_Fragment != null && BillingHistory_All_Fragment.isVisible()) {
                            // "All" is tested before "billing" and "payment", so "all payments"
                            // selects the all tab. "Filter" clicks the fragment's own tv_editmode
                            // field.
                            if (resultlowercase.contains("all")) {
                                BillingHistory_All_Fragment.ll_all.performClick();
                            } else if (resultlowercase.contains("billing")) {
                                BillingHistory_All_Fragment.ll_billing.performClick();
                            } else if (resultlowercase.contains("payment")) {
                                BillingHistory_All_Fragment.ll_payment.performClick();
                            } else if (resultlowercase.contains("filter")) {
                                BillingHistory_All_Fragment.tv_editmode.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (Budgetmybill_MonthlyGoalFragment != null && Budgetmybill_MonthlyGoalFragment.isVisible()) {
                            // "Done" clicks the fragment's tv_editmode field. Anything other than
                            // "back" goes to commonspeech.
                            if (resultlowercase.contains("done")) {
                                Budgetmybill_MonthlyGoalFragment.tv_editmode.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (Billing_Recurringbill_Fragment != null && Billing_Recurringbill_Fragment.isVisible()) {

                            // "Save" is tested first, so "save card" clicks the save button rather
                            // than selecting the card option.
                            if (resultlowercase.contains("save")) {
                                Billing_Recurringbill_Fragment.bt_saveall.performClick();
                            } else if (resultlowercase.contains("card")) {
                                Billing_Recurringbill_Fragment.li_recurringcredit.performClick();
                            } else if (resultlowercase.contains("bank")) {
                                Billing_Recurringbill_Fragment.li_recurringbank.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else {
                            // When no tagged fragment is visible, only "back" is recognised. Every
                            // other phrase goes to the inherited commonspeech, as it does at the
                            // end of each command set.
                            if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * @param button     pass true if you want to show the button in header else false
     * @param headername header name to be shown
     */
    public void setHeaderValues(boolean button, String headername) {
        // Unlike the navigation callbacks, which look the title up through DBNew, this takes the
        // header text exactly as given and sets the action view's visibility in the same call.
        if (button)
            tv_editmode.setVisibility(View.VISIBLE);
        else
            tv_editmode.setVisibility(View.GONE);
        tv_modulename.setText(headername);
    }
}
