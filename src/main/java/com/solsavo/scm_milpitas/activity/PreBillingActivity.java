/*
 * Runs the pre-login bill payment flow in one pane. Step1 is shown first, and listener callbacks
 * from the fragments replace it with the agreement or step2 screen, passing the step1 dataset as a
 * Serializable under the key data. Every step keeps the top bar visible and the bottom bar hidden.
 * Back from step1 closes the activity; on other steps it uses the default Back handling. Spoken
 * results are matched by keyword against whichever step is visible and mapped to that fragment's
 * action methods.
 */
package com.solsavo.scm_milpitas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_milpitas.fragments.Prelogin_Paybill_agreement;
import com.solsavo.scm_milpitas.fragments.Prelogin_Paybill_step2;
import com.solsavo.scm_milpitas.fragments.Prelogin_paybill_step1;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.FragmentManagerSCM;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreBillingActivity extends  BaseActivity implements Prelogin_paybill_step1.Fragment_prelogin_step1_Listener,Prelogin_Paybill_agreement.Prelogin_Paybill_agreement_Listener{
    RelativeLayout rel_topbar;
    FragmentManagerSCM fragmentManagerSCM;
    RelativeLayout rel_bottombar;
    String languageCode;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    TextView tv_modulename, tv_editmode, tv_back;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_comman);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            // The saved language code selects which translation getLabelText returns for the title
            // in initalize.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the database and language code are loaded, since the title lookup in
        // initalize needs both.
        initalize();
    }


    private void initalize() {

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);

        tv_back = (TextView) findViewById(R.id.tv_back);
        // Every screen swap goes through this helper, bound to li_fragmentlayout, the same
        // container onBackPressed inspects.
        fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
        rel_topbar=(RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar=(RelativeLayout)findViewById(R.id.rel_bottombar);
        tv_back.setOnClickListener(backClick);

        // The title text is looked up by label key for the current language rather than taken from
        // a string resource.
        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_BTN_PayBill", languageCode));

        // The name strings passed here are the ones onActivityResult uses with findFragmentByTag,
        // so they must match exactly.
        fragmentManagerSCM.replaceFragment(new Prelogin_paybill_step1(), null,"Prelogin_paybill_step1", "Prelogin_paybill_step1");
        rel_topbar.setVisibility(View.VISIBLE);
        rel_bottombar.setVisibility(View.GONE);
    }

    /**
     * Makes the top-bar back label behave exactly like the hardware Back key.
     */
    private View.OnClickListener backClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };


    @Override
    public void onBackPressed() {

        try {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            // Step1 is the first screen, so Back there leaves the activity instead of popping.
            if (fragment instanceof Prelogin_paybill_step1) {

                finish();

            } else {

                super.onBackPressed();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the step1 dataset to the agreement screen under the key data and resets both bars so
     * each step looks the same.
     */
    @Override
    public void onPreLogin_PayBillAgreement(Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1) {
        try{
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("data",mDataset_prelogin_paybill_step1);
            fragmentManagerSCM.replaceFragment(new Prelogin_Paybill_agreement(),mBundle,"Prelogin_Paybill_agreement","Prelogin_Paybill_agreement");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancel is treated as Back, so from step1 it finishes the activity.
     */
    @Override
    public void onPreLogin_PayBillCancel() {
       onBackPressed();
    }

    /**
     * Same hand-off as the agreement callback, but it opens step2 instead.
     */
    @Override
    public void onPreLogin_PayBill2(Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1) {
        try{
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("data",mDataset_prelogin_paybill_step1);
            fragmentManagerSCM.replaceFragment(new Prelogin_Paybill_step2(),mBundle,"Prelogin_Paybill_step2","Prelogin_Paybill_step2");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only successful results that carry data are handled. Any exception in the
                // matching below is swallowed without logging.
                if (resultCode == RESULT_OK && null != data) {
                    try {

                        Prelogin_paybill_step1 prelogin_paybill_step1 = (Prelogin_paybill_step1) getSupportFragmentManager().findFragmentByTag("Prelogin_paybill_step1");
                        Prelogin_Paybill_step2 prelogin_paybill_step2 = (Prelogin_Paybill_step2) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2");
                        Prelogin_Paybill_agreement prelogin_paybill_agreement = (Prelogin_Paybill_agreement) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_agreement");

                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Lowercased with Locale.ENGLISH so keyword matching does not depend on
                        // the device locale; the toasts still show the original text.
                        String str_speech = result.get(0).toLowerCase(Locale.ENGLISH);


                        // Fragments are tested in the order step1, step2, agreement; if none is
                        // visible the result is dropped.
                        if (prelogin_paybill_step1 != null && prelogin_paybill_step1.isVisible()) {

                            if (str_speech.contains("submit")) {
                                prelogin_paybill_step1.actionSubmit();
                            } else if (str_speech.contains("cancel")) {
                                prelogin_paybill_step1.actionCancel();
                            } else if (str_speech.contains("back")) {
                                onBackPressed();
                            } else {
                                Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                            }

                        } else if (prelogin_paybill_step2 != null && prelogin_paybill_step2.isVisible()) {

                            // Step2 needs the two-word phrase make payment; 'payment' alone falls
                            // through to the toast.
                            if (str_speech.contains("make payment")) {
                                prelogin_paybill_step2.actionMakePayment();
                            } else if (str_speech.contains("cancel")) {
                                prelogin_paybill_step2.actionCancel();
                            } else if (str_speech.contains("back")) {
                                onBackPressed();
                            } else {
                                Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                            }
                        } else if (prelogin_paybill_agreement != null && prelogin_paybill_agreement.isVisible()) {
                            // 'i agree' is tested before 'disagree', but 'i disagree' does not
                            // contain 'i agree', so it reaches the cancel branch.
                            if (str_speech.contains("i agree")) {
                                prelogin_paybill_agreement.actionMakePayment();
                            } else if (str_speech.contains("cancel") || str_speech.contains("disagree")) {
                                prelogin_paybill_agreement.actionCancel();
                            } else if (str_speech.contains("back")) {
                                onBackPressed();
                            } else {
                                Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {

                    }

                }
                break;
            }
        }
    }

}
