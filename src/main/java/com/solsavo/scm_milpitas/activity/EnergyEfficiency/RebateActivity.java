/*
 * Shows the energy rebate screens in one fragment container. A rebate list is placed there at
 * startup, and a details fragment is stacked on it when the list reports a selection. Back presses
 * close the activity while the list is on top and otherwise pop the stack. Recognized speech
 * returns through onActivityResult, where the top phrase is matched against keywords for whichever
 * tagged fragment is visible first. The fragment manager and the current transaction are kept in
 * fields that initalize and the selection callback share.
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
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyProgramDetailsFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyRebateDetailsFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyRebatesFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.Energyefficiency_Program_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Implements the rebate list's selection callback and the rebate details' share callback, so both
 * requests are handled by this activity.
 */
public class RebateActivity extends BaseActivity implements EnergyRebatesFragment.Energyefficiency_Rebates_Listener, EnergyRebateDetailsFragment.Energyefficiency_Rebatesdetails_Fragment_Listener {

    TextView tv_back, tv_modulename, tv_editmode;
    RelativeLayout rel_topbar, rel_bottombar;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    FragmentTransaction transaction;
    String languageCode;
    DBHelper DBNew = null;
    TextView iv_searchicon;
    /**
     * Captured when the activity object is constructed, before onCreate runs; both initalize and
     * the selection callback begin their transactions from it.
     */
    FragmentManager manager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);

        // Failures in this block are only printed and initalize still runs, so the screen is built
        // even if DBNew stays null; a voice command that later reaches a DBNew lookup then fails
        // inside onActivityResult's silent catch.
        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(RebateActivity.this);
            DBNew = DBHelper.getInstance(RebateActivity.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must follow setContentView, because initalize looks up views in that layout.
        initalize();
    }

    private void initalize() {
        tv_modulename = findViewById(R.id.tv_modulename);
        tv_back = findViewById(R.id.tv_back);
        rel_topbar = findViewById(R.id.rel_topbar);
        rel_bottombar = findViewById(R.id.rel_bottombar);
        setMicroPhone();
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);
        // After a configuration change the fragment manager restores the container's fragments, so
        // the list is placed only when the container is empty; otherwise a fresh list would
        // replace whatever was restored.
        if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new EnergyRebatesFragment(), "Energyefficiency_rebates_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The list's own transaction is on the back stack, which is why onBackPressed finishes
        // instead of popping while the list is on top: popping it would leave the container empty.
        transaction.addToBackStack("Energyefficiency_rebates_Fragment");
        transaction.commit();
        }

    }


    @Override
    public void onBackPressed() {
        try {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            // findFragmentById returns the fragment most recently added to the container, so with
            // details added over the list this test is false and the back press pops the details
            // entry.
            if (fragment instanceof EnergyRebatesFragment) {
                finish();
            } else {
                // The search icon is looked up here, not in initalize, and made visible before the
                // pop, so the list has it again on return.
                iv_searchicon = findViewById(R.id.iv_searchicon);
                iv_searchicon.setVisibility(View.VISIBLE);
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
            // The toolbar back arrow follows the same rule as the hardware back key.
            onBackPressed();
        }
    };

    @Override
    public void onEnergyefficiency_rebates_details_selected(int position) {
        try {

            transaction = manager.beginTransaction();
            Bundle args = new Bundle();
            args.putInt("position", position);

            Fragment fragment = new EnergyRebateDetailsFragment();
            fragment.setArguments(args);
            // add rather than replace keeps the list in the container beneath the details, so
            // popping this entry shows the list as it was; the selected index reaches the details
            // as the "position" argument.
            transaction.add(R.id.li_fragmentlayout, fragment, "EnergyRebateDetailsFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyRebateDetailsFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onEnergyefficiency_sharebutton_selected(String title, String description, String imageurl, String sharetype) {
        Constant.shareButtonSelected(RebateActivity.this, title, description, imageurl, sharetype);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; other results only pass through the base class.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:

                if (resultCode == RESULT_OK && null != data) {

                    // Every exception here, such as an empty result list at result.get(0) or an
                    // unexpected type under a tag, is swallowed without a trace, so a failed
                    // command simply does nothing.
                    try {

                        Energyefficiency_Program_Fragment Energyefficiency_Program_Fragment = (Energyefficiency_Program_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_Program_Fragment");
                        EnergyProgramDetailsFragment energyEfficiency_programdetails_Fragment = (EnergyProgramDetailsFragment) getSupportFragmentManager().findFragmentByTag("EnergyProgramDetailsFragment");
                        Energyefficiency_SavingTips_detail_Fragment energyefficiency_SavingTips_detail_Fragment = (Energyefficiency_SavingTips_detail_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment");
                        EnergyRebatesFragment Energyefficiency_rebates_Fragment = (EnergyRebatesFragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_rebates_Fragment");
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // Only the first, highest-ranked recognition result is used, lowercased so
                        // that case is ignored. Matching is by substring: "go back please" reaches
                        // onBackPressed, and "research" also counts as "search".
                        String resultlowercase = result.get(0).toLowerCase();

                        // Branches are tried in order and the first visible fragment wins; within
                        // a branch, keywords are also tried in order, so a phrase containing both
                        // "search" and "back" opens the search bar.
                        if (Energyefficiency_Program_Fragment != null && Energyefficiency_Program_Fragment.isVisible()) {
                            if (resultlowercase.contains("search")) {
                                Energyefficiency_Program_Fragment.searchlayout.setVisibility(View.VISIBLE);
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }

                        } else if (energyEfficiency_programdetails_Fragment != null && energyEfficiency_programdetails_Fragment.isVisible()) {
                            // Like fires only when "Efficiency.Like" is on, and share only when
                            // "Efficiency.Share" is on. Otherwise the phrase falls through to
                            // the register, back and generic checks.
                            if (resultlowercase.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")) {
                                // performClick runs the fragment's own click handler, so voice and
                                // touch share one path.
                                energyEfficiency_programdetails_Fragment.iv_likeicon.performClick();
                            } else if (resultlowercase.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Share")) {
                                energyEfficiency_programdetails_Fragment.iv_shareicon.performClick();
                            } else if (resultlowercase.contains("register")) {
                                // If the register button is hidden, the command does nothing at
                                // all, not even the generic fallback; if it is visible but
                                // disabled, the "Already registered" toast is shown.
                                if (energyEfficiency_programdetails_Fragment.bt_register.getVisibility() == View.VISIBLE) {
                                    if (energyEfficiency_programdetails_Fragment.bt_register.isEnabled()) {
                                        energyEfficiency_programdetails_Fragment.bt_register.performClick();
                                    } else {
                                        Toast.makeText(RebateActivity.this, "Already registered", Toast.LENGTH_LONG).show();
                                    }
                                }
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
                                if (energyefficiency_SavingTips_detail_Fragment.bt_addtips.getVisibility() == View.VISIBLE) {
                                    if (energyefficiency_SavingTips_detail_Fragment.bt_addtips.isEnabled()) {
                                        energyefficiency_SavingTips_detail_Fragment.bt_addtips.performClick();
                                    } else {
                                        Toast.makeText(RebateActivity.this, "Already registered", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (Energyefficiency_rebates_Fragment != null && Energyefficiency_rebates_Fragment.isVisible()
                                && getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) == Energyefficiency_rebates_Fragment) {
                            // The list counts only when it is also the container's topmost
                            // fragment, because an added details fragment leaves the list itself
                            // visible underneath.
                            if (resultlowercase.contains("search")) {
                                Energyefficiency_rebates_Fragment.laySearch.setVisibility(View.VISIBLE);
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }

                        } else if (resultlowercase.contains("back")) {
                            // Reached when no checked fragment is on top, for example while rebate
                            // details cover the list and none of the other tagged fragments is
                            // shown.
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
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
        // The inherited setComponent receives this activity on every resume, not only at creation.
        setComponent(RebateActivity.this);
    }
}
