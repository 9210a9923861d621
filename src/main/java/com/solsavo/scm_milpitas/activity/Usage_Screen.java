/*
 * Hosts the usage screens for power, water, gas and solar generation, starting on a Usage_Fragment
 * once chart colors are ready. If ColorHandler's chart color list fails its check, the colors are
 * fetched asynchronously and colorTaskDone opens that fragment later; otherwise it opens at once.
 * The fragment reaches the module screens through the Usage_Fragment_Listener callbacks, and
 * onActivityResult reaches them from spoken commands, both replacing the content of
 * li_fragmentlayout. flagSelectedModule is the state shared between those callbacks and the
 * btn_Plus handler. visiblemodulecount, filled by SetHideShow, decides whether back pops a screen
 * or closes the activity.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.Usage_Fragment;
import com.solsavo.scm_milpitas.fragments.Usage_Gas_Fragment;
import com.solsavo.scm_milpitas.fragments.Usage_Generation_Fragment;
import com.solsavo.scm_milpitas.fragments.Usage_Power_Fragment;
import com.solsavo.scm_milpitas.fragments.Usage_Water_Fragment;
import com.solsavo.scm_milpitas.utilities.ColorTaskListener;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.List;

/**
 * Every fragment swap goes into R.id.li_fragmentlayout, and each fragment is registered under a
 * tag equal to its class name so later lookups by tag can find it.
 */
public class Usage_Screen extends BaseActivity implements View.OnClickListener, Usage_Fragment.Usage_Fragment_Listener,
        ColorTaskListener {
    /**
     * Single manager used by every transaction this class begins; lookups by tag call
     * getFragmentManager() again instead of reading this field.
     */
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction;
    TextView tv_back, tv_modulename, tv_editmode, btn_Plus;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    /**
     * selectedmetertype is filled in onCreate from the property whose account number matches the
     * stored default account.
     */
    String viewtype = "", languageCode, selectedmetertype = "";
    int modulecount = 0;
    /**
     * Set to true by dynamictabs, one for each recognized meter code; nothing here sets them back
     * to false.
     */
    boolean showelectricusage = false, showwaterusage = false, showgasusage = false, showsolar = false;
    /**
     * Number of modules that SetHideShow finds enabled, from 0 to 4; onBackPressed pops the back
     * stack only when this is above 1.
     */
    int visiblemodulecount = 0;
    /**
     * Which module screen was opened last: 0 power, 1 water, 2 gas, 3 solar. The btn_Plus handler
     * acts only on 0, 1 and 2.
     */
    int flagSelectedModule = 0;
    /**
     * Request code that onActivityResult handles as a speech recognizer result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_postlogin);
        // Failures while loading preferences or the database are only printed, so later steps can
        // run with these fields still null.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ColorHandler commonSingleton = ColorHandler.getInstance();
        // With colors already loaded the first fragment is shown at once; otherwise this activity
        // is passed as the ColorTaskListener and the fragment waits for colorTaskDone.
        if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())) {
            commonSingleton.getChartColorAsync(this);
        } else {
            loadInitialFragment();
        }

        try {
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            btn_Plus = (TextView) findViewById(R.id.btn_Plus);
            btn_Plus.setText(getString(R.string.scm_usage_meter));
            btn_Plus.setTextSize(20);
            // The meter button starts hidden and is shown only when onUsage_Power, onUsage_Water
            // or onUsage_Gas opens a module screen.
            btn_Plus.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            setMicroPhone();
            // The title is looked up in the database by the resource string and the saved language
            // code.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));
            tv_editmode.setVisibility(View.GONE);
            // visiblemodulecount has to be filled before the first back press, because
            // onBackPressed reads it.
            SetHideShow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag picks the fragment, found by the tag its onUsage_* method registered,
                // whose multi-meter dialog is opened.
                if (flagSelectedModule == 0) {
                    Usage_Power_Fragment PowerusageFragment = (Usage_Power_Fragment) getFragmentManager().findFragmentByTag("Usage_Power_Fragment");
                    PowerusageFragment.showMultiMeterDialog();
                } else if (flagSelectedModule == 1) {
                    Usage_Water_Fragment water = (Usage_Water_Fragment) getFragmentManager().findFragmentByTag("Usage_Water_Fragment");
                    water.showMultiMeterDialog();
                } else if (flagSelectedModule == 2) {
                    Usage_Gas_Fragment gas = (Usage_Gas_Fragment) getFragmentManager().findFragmentByTag("Usage_Gas_Fragment");
                    gas.showMultiMeterDialog();
                }
            }
        });
        // v stays null if anything before findViewById throws, and findAlltexts then receives
        // null.
        View v = null;
        try {
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            // Each property whose account number equals the default account, ignoring case,
            // overwrites selectedmetertype, so with duplicates the last match wins.
            if (globalvariables.arrayuserproperty.size() > 0) {
                for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                    if (globalvariables.arrayuserproperty.get(i).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                        selectedmetertype = globalvariables.arrayuserproperty.get(i).getMeterType();
                    }
                }
            }
            v = findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalvariables.findAlltexts((ViewGroup) v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
    }

    @Override
    public void onBackPressed() {
        // Any back press hides the meter button, including one that only pops from one module
        // screen to another.
        btn_Plus.setVisibility(View.GONE);
        System.out.println("back fragment count :" + getFragmentManager().getBackStackEntryCount());

        // For example, with two back stack entries and visiblemodulecount 3 the top screen is
        // popped. With visiblemodulecount 1, or an empty stack, the activity finishes.
        if (getFragmentManager().getBackStackEntryCount() > 0 && visiblemodulecount > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == tv_back) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a comma-separated list of meter codes. Each token is trimmed and compared exactly and
     * case-sensitively with E, W, G and PV; EV is matched but does nothing. For input "E, W" it
     * counts 2 and sets the electric and water flags. A repeated code such as "E,E" is counted
     * twice. An empty string changes nothing except resetting modulecount.
     */
    public void dynamictabs(String metertype) {
        try {
            modulecount = 0;
            if (!metertype.equalsIgnoreCase("")) {
                String[] MeterTypeValues = metertype.split(",");
                for (int j = 0; j < MeterTypeValues.length; j++) {
                    if (MeterTypeValues[j].trim().contentEquals("E")) {
                        modulecount++;
                        showelectricusage = true;
                    }
                    if (MeterTypeValues[j].trim().contentEquals("W")) {
                        modulecount++;
                        showwaterusage = true;
                    }
                    if (MeterTypeValues[j].trim().contentEquals("G")) {
                        modulecount++;
                        showgasusage = true;
                    }
                    if (MeterTypeValues[j].trim().contentEquals("PV")) {
                        modulecount++;
                        showsolar = true;
                    }
                    if (MeterTypeValues[j].trim().contentEquals("EV")) {

                    }
                }


                Log.e("Module Count", Integer.toString(modulecount));
                // Only one fragment opens, chosen in the order power, water, gas; showsolar alone
                // opens nothing. These replaces are not added to the back stack, unlike the
                // onUsage_* methods.
                if (showelectricusage) {
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.li_fragmentlayout, new Usage_Power_Fragment(), "Usage_Power_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                } else if (!showelectricusage && showwaterusage) {
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.li_fragmentlayout, new Usage_Water_Fragment(), "Usage_Water_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                } else if (!showelectricusage && !showwaterusage && showgasusage) {
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.li_fragmentlayout, new Usage_Gas_Fragment(), "Usage_Gas_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition, or one with no data, is ignored.
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        // All five fragments are looked up by tag; any not present comes back
                        // null, and only the visible one selects the command set below.
                        Usage_Power_Fragment PowerusageFragment = (Usage_Power_Fragment) getFragmentManager().findFragmentByTag("Usage_Power_Fragment");
                        Usage_Water_Fragment WaterusageFragment = (Usage_Water_Fragment) getFragmentManager().findFragmentByTag("Usage_Water_Fragment");
                        Usage_Gas_Fragment Gas_Usages_Fragment = (Usage_Gas_Fragment) getFragmentManager().findFragmentByTag("Usage_Gas_Fragment");
                        Usage_Generation_Fragment GenerationFragment = (Usage_Generation_Fragment) getFragmentManager().findFragmentByTag("Usage_Generation_Fragment");
                        Usage_Fragment Usage_Fragment = (Usage_Fragment) getFragmentManager().findFragmentByTag("Usage_Fragment");
                        // Only the first recognition result is used, lowercased. Matching is by
                        // substring, so the first branch whose word appears anywhere in the phrase
                        // wins. For example, "water daily" on the power screen switches to water
                        // and never reaches the daily button.
                        String resultlowercase = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toLowerCase();
                        String meterType = sharedpref.loadPreferences(Constant.meterType);

                        // Water and power switches depend on the codes in this list, while gas and
                        // solar depend directly on their feature flags.
                        List<String> meters = globalvariables.computeMeterType(meterType, DBNew.getFeatureShowStatus("Power"), DBNew.getFeatureShowStatus("Water"));

                        // On the starting screen only module switches and back are recognized.
                        if (Usage_Fragment != null && Usage_Fragment.isVisible()) {
                            if (resultlowercase.contains("water") && meters.contains("W")) {

                                onUsage_Water();

                            } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {

                                onUsage_Gas();

                            } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                                onUsage_Solar();
                            } else if (resultlowercase.contains("power") && meters.contains("E")) {
                                onUsage_Power();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                // Phrases that match no branch go to commonspeech.
                                commonspeech(resultlowercase);
                            }
                        } else if (PowerusageFragment != null && PowerusageFragment.isVisible()) {
                            if (resultlowercase.contains("water") && meters.contains("W")) {

                                onUsage_Water();

                            } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {

                                onUsage_Gas();

                            } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                                onUsage_Solar();
                            } else if (resultlowercase.contains("dollar") && DBNew.getFeatureShowStatus("Power.$")) {

                                PowerusageFragment.btn_dollar_arrow.performClick();

                            } else if (resultlowercase.contains("kwh") && DBNew.getFeatureShowStatus("Power.kWh")) {

                                PowerusageFragment.btn_kWh_arrow.performClick();

                            } else if (resultlowercase.contains("minute") && DBNew.getFeatureShowStatus("Power.15")) {

                                PowerusageFragment.btn_15mins.performClick();

                            } else if (resultlowercase.contains("weather")) {
                                PowerusageFragment.voice_weather_commad_for_switchon();

                            } else if (resultlowercase.contains("change") && PowerusageFragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                                PowerusageFragment.tv_calender_icon.performClick();
                            } else if (resultlowercase.contains("hourly") && DBNew.getFeatureShowStatus("Power.Hourly")) {

                                PowerusageFragment.btn_hourly.performClick();

                            } else if (resultlowercase.contains("daily") && DBNew.getFeatureShowStatus("Power.Daily")) {

                                PowerusageFragment.btn_daily.performClick();

                            } else if (resultlowercase.contains("monthly") && DBNew.getFeatureShowStatus("Power.Monthly")) {

                                PowerusageFragment.btn_monthly.performClick();

                            } else if (resultlowercase.contains("seasonal") && DBNew.getFeatureShowStatus("Power.Seasonal")) {

                                PowerusageFragment.btn_seasonal.performClick();

                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();

                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (WaterusageFragment != null && WaterusageFragment.isVisible()) {
                            if (resultlowercase.contains("power") && meters.contains("E")) {

                                onUsage_Power();

                            } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                                onUsage_Gas();

                            } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                                onUsage_Solar();
                            } else if (resultlowercase.contains("dollar") && DBNew.getFeatureShowStatus("Water.$")) {

                                WaterusageFragment.btn_dollar_arrow.performClick();

                            } else if (resultlowercase.contains("hcf") && DBNew.getFeatureShowStatus("Water.HCF")) {

                                WaterusageFragment.btn_hcf_arrow.performClick();

                            } else if (resultlowercase.contains("gallon") && DBNew.getFeatureShowStatus("Water.GAL")) {

                                WaterusageFragment.btn_gallon_arrow.performClick();

                            } else if (resultlowercase.contains("weather")) {
                                WaterusageFragment.voice_weather_commad_for_switchon();
                            } else if (resultlowercase.contains("change") && WaterusageFragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                                WaterusageFragment.tv_calender_icon.performClick();
                            } else if (resultlowercase.contains("hourly") && DBNew.getFeatureShowStatus("Water.Hourly")) {

                                WaterusageFragment.btn_hourly.performClick();

                            } else if (resultlowercase.contains("daily") && DBNew.getFeatureShowStatus("Water.Daily")) {

                                WaterusageFragment.btn_daily.performClick();

                            } else if (resultlowercase.contains("monthly") && DBNew.getFeatureShowStatus("Water.Monthly")) {

                                WaterusageFragment.btn_monthly.performClick();

                            } else if (resultlowercase.contains("seasonal") && DBNew.getFeatureShowStatus("Water.Seasonal")) {

                                WaterusageFragment.btn_seasonal.performClick();

                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();

                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (Gas_Usages_Fragment != null && Gas_Usages_Fragment.isVisible()) {
                            if (resultlowercase.contains("water") && meters.contains("W")) {

                                onUsage_Water();

                            } else if (resultlowercase.contains("power") && meters.contains("E")) {

                                onUsage_Power();

                            } else if (resultlowercase.contains("solar") && DBNew.getFeatureShowStatus("Solar")) {
                                onUsage_Solar();
                            } else if (resultlowercase.contains("dollar") && DBNew.getFeatureShowStatus("Gas.$")) {

                                Gas_Usages_Fragment.btn_dollar_arrow.performClick();

                            } else if (resultlowercase.contains("kwh") && DBNew.getFeatureShowStatus("Gas.CCF")) {

                                Gas_Usages_Fragment.btn_kWh_arrow.performClick();

                            } else if (resultlowercase.contains("weather")) {
                                Gas_Usages_Fragment.voice_weather_commad_for_switchon();
                            } else if (resultlowercase.contains("change") && Gas_Usages_Fragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                                Gas_Usages_Fragment.tv_calender_icon.performClick();
                            } else if (resultlowercase.contains("hourly") && DBNew.getFeatureShowStatus("Gas.Hourly")) {

                                Gas_Usages_Fragment.btn_hourly.performClick();

                            } else if (resultlowercase.contains("daily") && DBNew.getFeatureShowStatus("Gas.Daily")) {

                                Gas_Usages_Fragment.btn_daily.performClick();

                            } else if (resultlowercase.contains("monthly") && DBNew.getFeatureShowStatus("Gas.Monthly")) {

                                Gas_Usages_Fragment.btn_monthly.performClick();

                            } else if (resultlowercase.contains("seasonal") && DBNew.getFeatureShowStatus("Gas.Seasonal")) {

                                Gas_Usages_Fragment.btn_seasonal.performClick();

                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();

                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (GenerationFragment != null && GenerationFragment.isVisible()) {
                            if (resultlowercase.contains("water") && meters.contains("W")) {

                                onUsage_Water();

                            } else if (resultlowercase.contains("power") && meters.contains("E")) {

                                onUsage_Power();

                            } else if (resultlowercase.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                                onUsage_Gas();

                            } else if (resultlowercase.contains("dollar")) {

                                GenerationFragment.btn_dollar_arrow.performClick();

                            } else if (resultlowercase.contains("kwh")) {

                                GenerationFragment.btn_kWh_arrow.performClick();

                            } else if (resultlowercase.contains("weather")) {
                                GenerationFragment.voice_weather_commad_for_switchon();
                            } else if (resultlowercase.contains("change") && GenerationFragment.tv_calender_icon.getVisibility() == View.VISIBLE) {
                                GenerationFragment.tv_calender_icon.performClick();
                            } else if (resultlowercase.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(resultlowercase);
                            }
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(resultlowercase);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Each call commits a new Usage_Power_Fragment and pushes a back stack entry, so switching
     * between modules repeatedly grows the stack by one entry per switch.
     */
    @Override
    public void onUsage_Power() {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Usage_Power_Fragment(), "Usage_Power_Fragment");
            transaction.addToBackStack("Usage_Power_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            // The meter button and flag 0 let btn_Plus reach this fragment's multi-meter dialog.
            btn_Plus.setVisibility(View.VISIBLE);
            flagSelectedModule =0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Water() {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Usage_Water_Fragment(), "Usage_Water_Fragment");
            transaction.addToBackStack("Usage_Water_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            // Flag 1 sends btn_Plus presses to the water fragment's dialog.
            flagSelectedModule =1;
            btn_Plus.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Gas() {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Usage_Gas_Fragment(), "Usage_Gas_Fragment");
            transaction.addToBackStack("Usage_Gas_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            // Flag 2 sends btn_Plus presses to the gas fragment's dialog.
            flagSelectedModule =2;
            btn_Plus.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUsage_Solar() {
        // Flag 3 matches no branch in the btn_Plus handler. This method leaves btn_Plus visibility
        // as it was, so after a water screen the button stays visible.
        flagSelectedModule =3;
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Usage_Generation_Fragment(), "Usage_Generation_Fragment");
            transaction.addToBackStack("Usage_Generation_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the enabled modules into visiblemodulecount; it changes no view visibility. For
     * example, with meters [E, W], Solar off and Gas on, the count is 3.
     */
    private void SetHideShow() {
        try {
            String meterType = sharedpref.loadPreferences(Constant.meterType);
            List<String> meters = globalvariables.computeMeterType(meterType, DBNew.getFeatureShowStatus("Power"), DBNew.getFeatureShowStatus("Water"));
            // Reset first so that a repeated call does not add to an earlier count.
            visiblemodulecount = 0;

            if (meters.contains("W")) {

                visiblemodulecount++;

            }

            if (meters.contains("E")) {

                visiblemodulecount++;

            }

            // Solar and gas are counted from their feature flags alone, not from the meter type
            // list.
            if (DBNew.getFeatureShowStatus("Solar")) {


                visiblemodulecount++;

            }


            if (DBNew.getFeatureShowStatus("Gas")) {


                visiblemodulecount++;

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Called when the asynchronous color fetch started in onCreate finishes; the starting fragment
     * is shown only after that.
     */
    @Override
    public void colorTaskDone() {
        loadInitialFragment();
    }

    /**
     * Not added to the back stack, so this fragment is the root screen: pressing back while it
     * shows with an empty stack finishes the activity.
     */
    private void loadInitialFragment() {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Usage_Fragment(), "Usage_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
