/*
 * Shows the energy saving tips screens in one fragment container. A tips list is placed there at
 * startup, and a details fragment is added over it when the list reports a selection. Back presses
 * from the hardware key or the toolbar arrow close the activity while the list is on top.
 * Otherwise they restore the search icon and the edit toggle and pop the details. Voice results
 * are matched by keyword against whichever of the two tagged fragments is visible. The fragment
 * manager and the transaction fields are shared by initalize and the selection callback.
 */
package com.solsavo.scm_milpitas.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergySavingFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergySavingTipsFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class SavingTipsActivity extends BaseActivity implements EnergySavingFragment.EnergySavingtipsListener, Energyefficiency_SavingTips_detail_Fragment.Energyefficiency_savingtipsdetailsfragment_Listener {

    TextView tv_back, tv_modulename, tv_editmode;
    RelativeLayout rel_topbar, rel_bottombar;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    FragmentTransaction transaction;
    String languageCode;
    DBHelper DBNew = null;
    TextView iv_searchicon;
    FragmentManager manager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);

        // Failures here are only printed and initalize still runs, so DBNew can stay null until a
        // like or share command reaches it inside the silent catch in onActivityResult.
        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(SavingTipsActivity.this);
            DBNew = DBHelper.getInstance(SavingTipsActivity.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();
    }

    private void initalize() {

        tv_modulename = findViewById(R.id.tv_modulename);
        tv_back = findViewById(R.id.tv_back);
        rel_topbar = findViewById(R.id.rel_topbar);
        rel_bottombar = findViewById(R.id.rel_bottombar);
        // tv_editmode is stored here because onBackPressed shows it again, so that handler depends
        // on initalize having run.
        tv_editmode = findViewById(R.id.tv_editmode);
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);
        tv_editmode.setVisibility(View.VISIBLE);
        // Skipped when restored fragments already fill the container after a configuration change.
        if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
            transaction = manager.beginTransaction();
            // The list is an EnergySavingFragment tagged "EnergySavingTipsFragment", and
            // onActivityResult finds it by that tag, so the two must stay in step.
            transaction.replace(R.id.li_fragmentlayout, new EnergySavingFragment(), "EnergySavingTipsFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // With the list on the back stack, onBackPressed finishes rather than popping it,
            // since popping would empty the container.
            transaction.addToBackStack("EnergySavingTipsFragment");
            transaction.commit();
        }

    }


    @Override
    public void onBackPressed() {
        try {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            // findFragmentById gives the fragment most recently added to the container, so this is
            // true only when no details cover the list.
            if (fragment instanceof EnergySavingFragment) {
                finish();
            } else {
                // Leaving the detail makes the search icon and the Edit toggle visible again before
                // popping back to the list.
                iv_searchicon = findViewById(R.id.iv_searchicon);
                iv_searchicon.setVisibility(View.VISIBLE);
                tv_editmode.setVisibility(View.VISIBLE);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*Backpres Click*/
    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onEnergySavingtipsListviewSelected(int position, int previoussavedtips) {
        try {

            transaction = manager.beginTransaction();
            Bundle args = new Bundle();
            args.putInt("position", position);
            // The details receive the selected index and the list's previoussavedtips value; the
            // fragment is added rather than replaced, so the list survives beneath it and
            // reappears on pop.
            args.putInt("previoussavedtips", previoussavedtips);

            Fragment fragment = new Energyefficiency_SavingTips_detail_Fragment();
            fragment.setArguments(args);
            transaction.add(R.id.li_fragmentlayout, fragment, "Energyefficiency_SavingTips_detail_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Energyefficiency_SavingTips_detail_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onEnergyefficiency_sharebutton_selected(int moduleposition, String title, String description, String imageurl, String sharetype) {
        // moduleposition is not used; the other four values go to Constant.shareButtonSelected
        // with this activity as context.
        Constant.shareButtonSelected(SavingTipsActivity.this, title, description, imageurl, sharetype);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:

                if (resultCode == RESULT_OK && null != data) {

                    // Any exception here, such as an empty result list at result.get(0), is
                    // swallowed silently.
                    try {

                        EnergySavingFragment Energyefficiency_Savingtips_Fragment = (EnergySavingFragment) getSupportFragmentManager().findFragmentByTag("EnergySavingTipsFragment");
                        Energyefficiency_SavingTips_detail_Fragment energyefficiency_SavingTips_detail_Fragment = (Energyefficiency_SavingTips_detail_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment");
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // Only the top recognition result is checked, lowercased, by substring:
                        // "show search" reveals the list's search bar.
                        String resultlowercase = result.get(0).toLowerCase();

                        // The list stays visible under an added details fragment, so the details
                        // must be absent or hidden for the list to take the phrase. If neither
                        // fragment is visible, the phrase is ignored, with no generic fallback.
                        if (Energyefficiency_Savingtips_Fragment != null && Energyefficiency_Savingtips_Fragment.isVisible()
                                && (energyefficiency_SavingTips_detail_Fragment == null || !energyefficiency_SavingTips_detail_Fragment.isVisible())) {
                            if (resultlowercase.contains("search")) {
                                Energyefficiency_Savingtips_Fragment.laySearch.setVisibility(View.VISIBLE);
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }

                        } else if (energyefficiency_SavingTips_detail_Fragment != null && energyefficiency_SavingTips_detail_Fragment.isVisible()) {
                            if (resultlowercase.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")) {
                                energyefficiency_SavingTips_detail_Fragment.iv_likeicon.performClick();
                            } else if (resultlowercase.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Share")) {
                                energyefficiency_SavingTips_detail_Fragment.iv_shareicon.performClick();
                            } else if (resultlowercase.contains("register")) {
                                // "register" drives the add-tips button: if it is hidden nothing
                                // happens, and if it is disabled the toast is shown.
                                if (energyefficiency_SavingTips_detail_Fragment.bt_addtips.getVisibility() == View.VISIBLE) {
                                    if (energyefficiency_SavingTips_detail_Fragment.bt_addtips.isEnabled()) {
                                        energyefficiency_SavingTips_detail_Fragment.bt_addtips.performClick();
                                    } else {
                                        Toast.makeText(SavingTipsActivity.this, "Already registered", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        }

                    } catch (Exception e) {
                    }
                }

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inherited setComponent receives this activity on every resume.
        setComponent(SavingTipsActivity.this);
    }
}
