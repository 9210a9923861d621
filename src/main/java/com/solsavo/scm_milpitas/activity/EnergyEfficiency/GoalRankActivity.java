/*
 * Hosts an annual goal tab and a rank tab that swap their fragments into one container, along with
 * detail screens (annual chart, annual details, saving tips) that the annual goal and tips
 * fragments open through listener callbacks. Every swap is a replace transaction added to the back
 * stack, and all of them go through the shared fragment manager and transaction field. Detail
 * screens hide the tab bar, and back shows it again before popping, while back on either tab
 * fragment closes the activity. Voice results are checked against whichever tab fragment is
 * visible, then switch tabs, go back or pass to commonspeech. onCreate must load the database
 * helper and language code before initalize reads the tab labels.
 */
package com.solsavo.scm_milpitas.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm_milpitas.fragments.Budgetmybill_Annualchart_Fragment;
import com.solsavo.scm_milpitas.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm_milpitas.fragments.Budgetmybill_annuallydetails_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergySavingTipsFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Implements both fragment listeners so the annual goal and saving tips fragments can ask it to
 * open detail screens in its container.
 */
public class GoalRankActivity extends BaseActivity implements
        Budgetmybill_AnnualGoalFragment.paybill_budgetmybillAnuallyfragment_Listener,
        EnergySavingTipsFragment.Energyefficiency_Savingtipsfragment_Listener {

    /**
     * Tab buttons; their visibility also decides whether a voice command may switch to that tab.
     */
    public LinearLayout li_annual, li_rank;
    TextView tv_back, tv_modulename, tv_annual, tv_rank, tv_editmode;
    /**
     * Reassigned on every swap, because each transaction can be committed only once.
     */
    FragmentTransaction transaction;
    FragmentManager manager = getSupportFragmentManager();
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Selects which language's tab labels are read from the database.
     */
    String languageCode;
    RelativeLayout rel_topbar, rel_bottombar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_goal_rank);
        // Failures here are printed and ignored, so initalize still runs afterwards.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();
    }

    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        li_annual = (LinearLayout) findViewById(R.id.li_annual);
        li_rank = (LinearLayout) findViewById(R.id.li_rank);
        tv_annual = (TextView) findViewById(R.id.tv_annual);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);
        // Adds the first screen only when the container is empty; after recreation the manager
        // restores the previous fragment, and adding another would stack a second one.
        if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
            transaction = manager.beginTransaction();
            transaction.replace(
                    R.id.li_fragmentlayout,
                    new Budgetmybill_AnnualGoalFragment(),
                    "budgetmybill_annual_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The first screen is on the back stack too, so onBackPressed finishes the activity on
            // a tab fragment instead of popping to an empty container.
            transaction.addToBackStack("Budgetmybill_AnnualGoalFragment");
            transaction.commit();
        }
        // Highlights the tab of the fragment shown: the annual one committed above, or the rank
        // one restored with a recreated activity.
        setTabIconRank(manager.findFragmentById(R.id.li_fragmentlayout) instanceof Budgetmybill_RankFragment);

        // The label is a comma-separated list whose second and third items name the annual and
        // rank tabs; for example "A,B,C" gives annual "B" and rank "C", and item zero is unused
        // here.
        if (DBNew.getFeatureShowStatus("Efficiency.Goal")) {
            String tabskey = DBNew.getLabelText(getString(R.string.Efficiency_my_seg_central), languageCode);
            if (!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String[] tabarray = tabskey.split(",");
                    tv_annual.setText(tabarray[1]);
                    tv_rank.setText(tabarray[2]);
                }
            }
        }
        li_rank.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Highlights the tab at once because commit only schedules the swap; repeated taps
                // push another rank entry each time.
                setTabIconRank(true);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout,
                        new Budgetmybill_RankFragment(),
                        "budgetmybill_rankfragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Budgetmybill_RankFragment");
                transaction.commit();
            }
        });
        li_annual.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the rank tab, with the same tag that voice handling looks up.
                setTabIconRank(false);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout,
                        new Budgetmybill_AnnualGoalFragment(),
                        "budgetmybill_annual_fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Budgetmybill_AnnualGoalFragment");
                transaction.commit();
            }
        });
    }

    private OnClickListener backClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Resets both tabs to primary text on white, then inverts the chosen one; true gives rank
     * white on primary and leaves annual plain.
     */
    public void setTabIconRank(boolean tabIconRank) {
        tv_rank.setTextColor(ContextCompat.getColor(this, R.color.apptheme_primary_color));
        tv_rank.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        tv_annual.setTextColor(ContextCompat.getColor(this, R.color.apptheme_primary_color));
        tv_annual.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        if (tabIconRank) {
            tv_rank.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_rank.setBackgroundColor(ContextCompat.getColor(this, R.color.apptheme_primary_color));
        } else {
            tv_annual.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_annual.setBackgroundColor(ContextCompat.getColor(this, R.color.apptheme_primary_color));
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            // On either tab the whole activity closes, even though tab switches have added back
            // stack entries.
            if (fragment instanceof Budgetmybill_AnnualGoalFragment
                    || fragment instanceof Budgetmybill_RankFragment) {
                finish();
            } else {
                // Every detail screen hid the tab bar, so it is shown again before popping back to
                // the screen that opened it.
                findViewById(R.id.layTabLayout).setVisibility(View.VISIBLE);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnnualGoalDetail_selected() {
        try {
            // Chart view opened from the annual goal; the tab bar stays hidden until back is
            // pressed.
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);
            transaction = manager.beginTransaction();

            transaction.replace(R.id.li_fragmentlayout,
                    new Budgetmybill_Annualchart_Fragment(),
                    "Billing_Budgetmybill_Annualchart_Screen");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Budgetmybill_Annualchart_Screen");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_budgetmybill_listviewdetail_selected(int position) {
        try {
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);
            // The position is printed to standard output and passed on as the "position" argument,
            // which the details fragment reads to pick its row.
            System.out.println("position: " + position);
            transaction = manager.beginTransaction();
            Bundle bun = new Bundle();
            bun.putInt("position", position);
            Budgetmybill_annuallydetails_Fragment annaulgoal_Fragment = new Budgetmybill_annuallydetails_Fragment();
            annaulgoal_Fragment.setArguments(bun);
            // No tag is given, so this fragment cannot be found by tag later.
            transaction.replace(R.id.li_fragmentlayout, annaulgoal_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Budgetmybill_annuallydetails_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiencyprogram_tips_selected(int position) {
        try {
            // The position is not used; the tips list always opens the same way.
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new EnergySavingTipsFragment(),
                    "EnergySavingTipsFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergySavingTipsFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /** The saving tips opened from the annual goal are ticked and added there; a row tap opens nothing. */
    @Override
    public void onEnergyefficiencysavingtips_listview_selected(int position, int previousSavedTipsCount) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; other results go no further than the
        // superclass.
        switch (requestCode) {
            // speech recognition result
            case REQ_CODE_SPEECH_INPUT:
                // A cancelled recognition or missing data leaves the screen unchanged.
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        // These tags must match the ones used in the tab transactions, or the
                        // lookup returns null and the tab switch commands are ignored.
                        Budgetmybill_AnnualGoalFragment budgetmybill_AnnualGoalFragment = (Budgetmybill_AnnualGoalFragment)getSupportFragmentManager().findFragmentByTag("budgetmybill_annual_fragment");
                        Budgetmybill_RankFragment budgetmybill_RankFragment = (Budgetmybill_RankFragment)getSupportFragmentManager().findFragmentByTag("budgetmybill_rankfragment");
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // Only the top-ranked match is used, in lower case; an empty result list
                        // throws here and the catch drops the command silently.
                        String resultlowercase = result.get(0).toLowerCase();
                        if(budgetmybill_AnnualGoalFragment!=null && budgetmybill_AnnualGoalFragment.isVisible())
                        {

                            // Tab switching is tested before "back", so "rank back" switches to
                            // rank; the switch happens only while the rank tab button is visible.
                            if ((resultlowercase.contains("efficiency")||resultlowercase.contains("rank"))&&li_rank.getVisibility()==View.VISIBLE) {
                                li_rank.performClick();
                            }
                            else if(resultlowercase.contains("back")){
                                onBackPressed();
                            }
                            else {
                                commonspeech(resultlowercase);
                            }
                        }
                        else if(budgetmybill_RankFragment!=null && budgetmybill_RankFragment.isVisible())
                        {

                            // Needs the full phrase "annual goal"; "annual" alone falls through to
                            // back or commonspeech.
                            if (result.get(0).toLowerCase().contains("annual goal")&&li_annual.getVisibility()==View.VISIBLE) {
                                li_annual.performClick();
                            }
                            else if(resultlowercase.contains("back")){
                                onBackPressed();
                            }
                            else {
                                commonspeech(resultlowercase);
                            }
                        }
                        else if(resultlowercase.contains("back")){
                            onBackPressed();
                        }
                        else {
                            commonspeech(resultlowercase);
                        }

                    } catch (Exception e) {

                    }
                }
                break;
        }
    }
}
