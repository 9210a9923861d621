/*
 * Hosts the energy-efficiency program list and its details inside one fragment container. onCreate
 * loads the preferences, the database helper and the language code, and initalize puts the program
 * list fragment into li_fragmentlayout on a fresh start. Selecting a program adds a detail
 * fragment over the list through onEnergyefficiency_program_details_selected, and the detail's
 * share action is forwarded to Constant.shareButtonSelected. Screens are kept on the back stack.
 * onBackPressed finishes the activity while the list is current and otherwise pops back to the
 * previous screen.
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

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyProgramDetailsFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyProgramFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class ProgramsActivity extends BaseActivity implements EnergyProgramFragment.Efficiency_Program_Listener, EnergyProgramDetailsFragment.Energyefficiency_programdetailsfragment_Listener {
    DBHelper DBNew = null;
    String languageCode;
    TextView tv_modulename, tv_editmode, tv_back, iv_searchicon;
    SharedprefStorage sharedpref;
    /**
     * Obtained while the activity is being constructed and shared by every transaction;
     * transaction is begun afresh for each screen change.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    RelativeLayout rel_topbar, rel_bottombar;
    GlobalAccess globalvariables;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        // Errors here are only printed; initalize runs afterwards regardless.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(ProgramsActivity.this);
            DBNew = DBHelper.getInstance(ProgramsActivity.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();

    }

    private void initalize() {
        // No title text is set in this activity, so tv_modulename keeps whatever the layout gives
        // it.
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);

        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);
        // Adds the list only when the container is empty, so a recreated activity keeps its
        // restored fragment instead of stacking a duplicate.
        if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new EnergyProgramFragment(), "Energyefficiency_Program_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The list itself is on the back stack, so popping it would empty the container.
            // onBackPressed finishes the activity instead while the list is current.
            transaction.addToBackStack("Energyefficiency_Program_Fragment");
            transaction.commit();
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
            // When a detail has been added over the list, this returns the detail and Back pops
            // it. With only the list present it returns the list, and the activity closes.
            Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);

            if (fragment1 instanceof EnergyProgramFragment) {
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
    public void onEnergyefficiency_program_details_selected(int position) {
        try {

            // add keeps the list in place beneath the detail, and the row position travels under
            // the key "position".
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            EnergyProgramDetailsFragment energyEfficiency_programdetails_Fragment = new EnergyProgramDetailsFragment();
            energyEfficiency_programdetails_Fragment.setArguments(bundle);
            transaction.add(R.id.li_fragmentlayout, energyEfficiency_programdetails_Fragment, "EnergyProgramDetailsFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyProgramDetailsFragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int moduleposition,
            String Title, String Description, String imageurl,
            String sharetype) {
        // moduleposition is not passed on; only the text, image and share type are.
        Constant.shareButtonSelected(ProgramsActivity.this, Title, Description, imageurl, sharetype);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && null != data) {

                    try {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        result.get(0).toLowerCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // setComponent receives this activity on every resume, including returns from other
        // screens, not only after onCreate.
        super.onResume();
        setComponent(this);
    }
}
