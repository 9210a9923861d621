/*
 * Runs the pre-login energy-efficiency section inside li_fragmentlayout. A home fragment leads to
 * program/rebate lists and to saving/education tip lists, and those lead on to detail screens.
 * Each fragment calls back into this activity, which builds an argument Bundle for the next screen
 * and hands it to FragmentManagerSCM. List screens go through replaceFragment and details through
 * addFragment, and each callback keeps the top bar shown and the bottom bar hidden. A program's
 * register action opens the Connect Me screen. Speech results arriving in onActivityResult are
 * turned into clicks or back presses on whichever list-level fragment is visible; that fragment is
 * found by the same tag it was shown with.
 */
package com.solsavo.scm_milpitas.activity.EnergyEfficiency;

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
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.PreEnergyPR_DetailsFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.PreEnergyProgramRebateFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.PreEnergySE_DetailFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.PreEnergySavingEducationFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.PreloginEnergyFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.FragmentManagerSCM;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreEnergyEfficiencyActivity extends BaseActivity implements PreloginEnergyFragment.PreloginEnergyFragmentCallback, PreEnergyProgramRebateFragment.PreLoginEnergyProgramFragmentCallback, PreEnergySavingEducationFragment.PreLoginEnergyEducationSavingCallback, PreEnergyPR_DetailsFragment.PreLogin_EnergyEfficiency_details_Fragment_Listener {

    DBHelper DBNew = null;
    PreEnergySavingEducationFragment preLogin_Energyefficiency_Tips_Fragment;
    /**
     * Assigned whenever the program list or a detail screen is opened, so each field keeps the
     * latest instance. The speech handler finds fragments by tag, not through these fields.
     */
    PreEnergyProgramRebateFragment preLogin_Energyefficiency_Program_Fragment;
    PreEnergyPR_DetailsFragment preloginenergyEfficiency_details_Fragment;
    PreEnergySE_DetailFragment preloginenergyEfficiency_tipsdetails_Fragment;
    TextView tv_modulename, tv_editmode, tv_back, iv_searchicon;
    /**
     * Bound to li_fragmentlayout in initalize, and every screen change in this class goes through
     * it. getSCM_FragmentManager exposes the underlying manager for the tag lookups in
     * onActivityResult.
     */
    FragmentManagerSCM fragmentManagerSCM;
    SharedprefStorage sharedpref;
    RelativeLayout rel_topbar, rel_bottombar;
    GlobalAccess globalvariables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_energy_eff);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(PreEnergyEfficiencyActivity.this);
            DBNew = DBHelper.getInstance(PreEnergyEfficiencyActivity.this);
            // This language code selects the language of every label later read through
            // DBNew.getLabelText.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the setup above threw. Its label lookup and first fragment swap sit in
        // their own try block, so a failure there leaves the container empty while the back button
        // stays wired.
        initalize();
    }

    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_back.setOnClickListener(backClick);

        try {

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Prelogin_Module_EnergyEff), languageCode));
            // onActivityResult looks this fragment up by the tag "PreloginEnergyFragment", so both
            // places must keep the same string.
            fragmentManagerSCM.replaceFragment(new PreloginEnergyFragment(), null, "PreloginEnergyFragment", "PreloginEnergyFragment");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {


        try {
            Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            // The home fragment is the bottom screen, so Back there closes the activity. From any
            // other screen, the search icon is shown again and the previous fragment is restored.
            if (fragment1 instanceof PreloginEnergyFragment) {
                finish();
            } else {
                iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
                iv_searchicon.setVisibility(View.VISIBLE);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPreloginSavingProgram(int statedvalue) {
        try {
            // Only this callback changes the title; opening the tip list or a detail screen keeps
            // whatever title is already showing.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_billing_label), languageCode));

            Bundle bundle = new Bundle();
            // statedvalue is passed through unchanged under the key "statedvalue"; this activity
            // never interprets it.
            bundle.putInt("statedvalue", statedvalue);

            preLogin_Energyefficiency_Program_Fragment = new PreEnergyProgramRebateFragment();
            // This tag must match the one onActivityResult looks up, or voice commands on the
            // program list are ignored.
            fragmentManagerSCM.replaceFragment(preLogin_Energyefficiency_Program_Fragment, bundle, "PreLogin_Energyefficiency_Program_Fragment", "PreLogin_Energyefficiency_Program_Fragment");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLogin_Saving_tips_selected(int statedvalue) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("statedvalue", statedvalue);
            // This local variable has the same name as the field, so the field keeps its earlier
            // value and only the tag below identifies the fragment later.
            PreEnergySavingEducationFragment preLogin_Energyefficiency_Tips_Fragment = new PreEnergySavingEducationFragment();
            fragmentManagerSCM.replaceFragment(preLogin_Energyefficiency_Tips_Fragment, bundle, "PreLogin_Energyefficiency_Tips_Fragment", "PreLogin_Energyefficiency_Tips_Fragment");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLogin_Saving_detail_selected(int position, int statedvalue) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("statedvalue", statedvalue);
            preloginenergyEfficiency_details_Fragment = new PreEnergyPR_DetailsFragment();
            // Carries the row position together with the statedvalue its list was opened with.
            fragmentManagerSCM.addFragment(preloginenergyEfficiency_details_Fragment, bundle, "PreLogin_EnergyEfficiency_programdetails_Fragment", "PreLogin_EnergyEfficiency_programdetails_Fragment");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLogin_Saving_tipsdetail_selected(int position) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // Unlike the program detail, the tip detail receives only the position and no
            // statedvalue.
            preloginenergyEfficiency_tipsdetails_Fragment = new PreEnergySE_DetailFragment();
            fragmentManagerSCM.addFragment(preloginenergyEfficiency_tipsdetails_Fragment, bundle, "PreEnergySE_DetailFragment", "PreEnergySE_DetailFragment");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void on_Prelogin_Efficiency_Register_Clicked(String topic, String Title, String Description) {
        try {
            // The request goes to the pre-login Connect Me form, started as PreContactUsActivity
            // starts it, with the program's topic, subject and description.
            Bundle bundle = new Bundle();
            // The extra keys are "topic", "Subject" with a capital S, and "Description"; the
            // receiving screen must read exactly these names.
            bundle.putString("topic", topic);
            bundle.putString("Subject", Title);
            bundle.putString("Description", Description);
            Intent intent = new Intent(this, ConnectMe_Screen.class);
            // finish is not called, so Back from the Connect Me screen returns here with the same
            // fragment still showing.
            intent.putExtra("IS_FROM_PRE_LOGIN", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; any other result is ignored after the base
        // class has seen it.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:
                // A cancelled recognition or a null Intent does nothing.
                if (resultCode == RESULT_OK && null != data) {
                    try {


                        // Screens that were replaced but kept on the back stack can still be found
                        // by tag while not being visible. That is why each branch below checks
                        // isVisible as well as null.
                        PreloginEnergyFragment Prelogin_EnergyEfficiency_Fragment = (PreloginEnergyFragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("PreloginEnergyFragment");
                        PreEnergyProgramRebateFragment PreLogin_Energyefficiency_Program_Fragment = (PreEnergyProgramRebateFragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("PreLogin_Energyefficiency_Program_Fragment");
                        PreEnergySavingEducationFragment PreLogin_Energyefficiency_Tips_Fragment = (PreEnergySavingEducationFragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("PreLogin_Energyefficiency_Tips_Fragment");

                        // An empty result list makes get(0) throw, and the empty catch below
                        // swallows that without any message.
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // Match the recognised speech against the commands of the visible fragment
                        String resultlowercase = result.get(0).toLowerCase(Locale.ENGLISH);
                        // The branches are tried in order, and only the first visible fragment
                        // handles the command.
                        if (null != Prelogin_EnergyEfficiency_Fragment && Prelogin_EnergyEfficiency_Fragment.isVisible()) {
                            // The tests run top to bottom with contains, so the first keyword
                            // found wins. For example, "show rebate programs" contains "program",
                            // so it opens programs rather than rebates.
                            if (resultlowercase.contains("program") || resultlowercase.contains("programs")) {
                                Prelogin_EnergyEfficiency_Fragment.cv_programs.performClick();
                            } else if (resultlowercase.contains("rebate") || resultlowercase.contains("rebates")) {
                                Prelogin_EnergyEfficiency_Fragment.cv_rebates.performClick();
                            } else if (resultlowercase.contains("saving tips") || resultlowercase.contains("saving tip")) {
                                Prelogin_EnergyEfficiency_Fragment.cv_saving_tips.performClick();
                            } else if (resultlowercase.contains("educational tips") || resultlowercase.contains("educational tip")) {
                                Prelogin_EnergyEfficiency_Fragment.cv_educational_tips.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                // The toast repeats the recognised text as spoken, not the
                                // lower-cased copy.
                                Toast.makeText(PreEnergyEfficiencyActivity.this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                            }
                        } else if (null != PreLogin_Energyefficiency_Program_Fragment && PreLogin_Energyefficiency_Program_Fragment.isVisible()) {
                            if (resultlowercase.contains("search")) {
                                // "search" only reveals the search layout, while "filter"
                                // simulates a tap on the filter icon.
                                PreLogin_Energyefficiency_Program_Fragment.laySearch.setVisibility(View.VISIBLE);
                            } else if (resultlowercase.contains("filter")) {
                                PreLogin_Energyefficiency_Program_Fragment.iv_filter.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                Toast.makeText(PreEnergyEfficiencyActivity.this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                            }
                        } else if (null != PreLogin_Energyefficiency_Tips_Fragment && PreLogin_Energyefficiency_Tips_Fragment.isVisible()) {
                            if (resultlowercase.contains("search")) {
                                PreLogin_Energyefficiency_Tips_Fragment.laySearch.setVisibility(View.VISIBLE);
                            } else if (resultlowercase.contains("filter")) {
                                PreLogin_Energyefficiency_Tips_Fragment.iv_filter.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                Toast.makeText(PreEnergyEfficiencyActivity.this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
