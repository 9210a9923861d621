/*
 * Builds the energy efficiency menu and routes taps to the host activity. onCreateView calls
 * initalize last, after setLayout and setDefaultVariables; initalize then looks up the seven
 * sections in mainView, hides those whose feature flag is off and gives all of them one shared
 * click listener. If the device is online, loadmodulestask fetches the categories in the
 * background, and each one's name and description is written into the matching section by
 * showCategory. The host must implement Energyefficiency_fragment_Listener, because onAttach casts
 * it and every tap goes through that callback.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * The energy efficiency menu: saving tips, educational tips, rebates, programs, my applications,
 * goal and rank, and energy assistance. Each section shows only when its feature is on, and a tap
 * is passed to the host activity. The four tip and program sections take their name and
 * description from the categories the server returns (category ids 1 to 4).
 */
public class EnergyEfficiency_Fragment extends BaseFragment {

    /**
     * menuClick tells the sections apart by object identity against these fields, so they must be
     * assigned in initalize before any tap can arrive.
     */
    public LinearLayout li_savingtips, li_edutips, li_rebates, li_programs, li_myapplication,
            li_goalrank, li_lowincome;
    /**
     * Set in onAttach; it stays null until the fragment is attached.
     */
    Energyefficiency_fragment_Listener mCallback;

    /**
     * Four of these methods take a position, and menuClick always passes 0 to them; the other
     * three take none.
     */
    public interface Energyefficiency_fragment_Listener {
        public void onEnergyefficiencyprogram_rebates_selected(int position);

        public void onEnergyefficiencyprogram_tips_selected(int position);

        public void onEnergyefficiencyrebates_program_selected(int position);

        public void onEnergyefficiencysavingtips_edutips_selected(int position);

        public void onMyAppplicationSelected();

        public void onGoal_Rank_selected(int position);

        public void onEnergyefficiencyprogram_lowincome_selected();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks the interface fails here at attach time, with a message naming the
            // interface, not later on the first tap.
            mCallback = (Energyefficiency_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Energyefficiency_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_energyefficiency);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        try {
            li_savingtips = (LinearLayout) mainView.findViewById(R.id.li_savingtips);
            li_edutips = (LinearLayout) mainView.findViewById(R.id.li_edutips);
            li_rebates = (LinearLayout) mainView.findViewById(R.id.li_rebates);
            li_programs = (LinearLayout) mainView.findViewById(R.id.li_programs);
            li_myapplication = (LinearLayout) mainView.findViewById(R.id.li_myapplication);
            li_goalrank = (LinearLayout) mainView.findViewById(R.id.li_goalrank);
            li_lowincome = (LinearLayout) mainView.findViewById(R.id.li_lowincome);

            // Only five sections have a flag check; li_myapplication and li_lowincome keep
            // whatever visibility the layout gives them.
            showIfEnabled(li_savingtips, DBNew.getFeatureShowStatus("Efficiency.SavingTips"));
            showIfEnabled(li_edutips, DBNew.getFeatureShowStatus("Efficiency.EducationTips"));
            showIfEnabled(li_rebates, DBNew.getFeatureShowStatus("Efficiency.Rebates"));
            showIfEnabled(li_programs, DBNew.getFeatureShowStatus("Efficiency.Programs"));
            // The goal and rank row stays visible if either of the two features is on.
            showIfEnabled(li_goalrank, DBNew.getFeatureShowStatus("Efficiency.Goal")
                    || DBNew.getFeatureShowStatus("Efficiency.Rank"));

            // All seven sections share one listener, which sorts out the tapped view itself.
            li_savingtips.setOnClickListener(menuClick);
            li_edutips.setOnClickListener(menuClick);
            li_rebates.setOnClickListener(menuClick);
            li_programs.setOnClickListener(menuClick);
            li_myapplication.setOnClickListener(menuClick);
            li_goalrank.setOnClickListener(menuClick);
            li_lowincome.setOnClickListener(menuClick);

            globalvariables.findAlltexts(mainView);

            // When offline, only an alert is shown and no categories are fetched, so the sections
            // keep the texts from the layout.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmodulestask task = new loadmodulestask();
                task.applicationContext = getActivity();
                task.execute();
            } else
                globalvariables.Networkalertmessage(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showIfEnabled(View section, boolean enabled) {
        section.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener menuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saving tips calls the program_tips method, educational tips the savingtips_edutips
            // method and programs the rebates_program method; the callback is chosen by this
            // mapping, not by the method names.
            if (v == li_savingtips) {
                mCallback.onEnergyefficiencyprogram_tips_selected(0);
            } else if (v == li_edutips) {
                mCallback.onEnergyefficiencysavingtips_edutips_selected(0);
            } else if (v == li_rebates) {
                mCallback.onEnergyefficiencyprogram_rebates_selected(0);
            } else if (v == li_programs) {
                mCallback.onEnergyefficiencyrebates_program_selected(0);
            } else if (v == li_myapplication) {
                mCallback.onMyAppplicationSelected();
            } else if (v == li_goalrank) {
                mCallback.onGoal_Rank_selected(0);
            } else if (v == li_lowincome) {
                mCallback.onEnergyefficiencyprogram_lowincome_selected();
            }
        }
    };

    /**
     * Writes a category's name and description into its section. Category ids are the ones the
     * lists ask for: 1 saving tips, 2 educational tips, 3 rebates, 4 programs.
     */
    private void showCategory(Efficiency_Module_Dataset module) {
        int titleId, descId;
        // Only ids 1 to 4 match; any other id returns early, so extra categories from the server
        // are ignored.
        String categoryId = module.getCategoryId();
        if (categoryId.equalsIgnoreCase("1")) {
            titleId = R.id.li_savingtips_title;
            descId = R.id.li_savingtips_desc;
        } else if (categoryId.equalsIgnoreCase("2")) {
            titleId = R.id.li_edutips_title;
            descId = R.id.li_edutips_desc;
        } else if (categoryId.equalsIgnoreCase("3")) {
            titleId = R.id.li_rebates_title;
            descId = R.id.li_rebates_desc;
        } else if (categoryId.equalsIgnoreCase("4")) {
            titleId = R.id.li_programs_title;
            descId = R.id.li_programs_desc;
        } else {
            return;
        }
        // An empty category name keeps the layout's title, but the description is always
        // overwritten, even when it is empty.
        if (!module.getCategoryName().equalsIgnoreCase("")) {
            ((TextView) mainView.findViewById(titleId)).setText(module.getCategoryName());
        }
        ((TextView) mainView.findViewById(descId)).setText(
                Html.fromHtml(module.getDescription().replaceAll("\\<.*?\\>", "")));
    }

    /**
     * Loads the energy efficiency categories of the default account in the app's language.
     */
    private class loadmodulestask extends AsyncTask<Void, Void, ArrayList<Efficiency_Module_Dataset>> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // If showing the dialog throws, progressdialog stays null, and the cancel in
                // onPostExecute then fails inside its own try.
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<Efficiency_Module_Dataset> doInBackground(Void... params) {
            // Starts as an empty list, so if the call throws, onPostExecute loops zero times and
            // nothing changes.
            ArrayList<Efficiency_Module_Dataset> result = new ArrayList<Efficiency_Module_Dataset>();
            try {
                // The arguments are the stored session code, the app's language code and the
                // default account number.
                result = WebServicesPost.loadEfficiency_Module_List(
                        sharedpref.loadPreferences("sessioncode"), languageCode,
                        sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<Efficiency_Module_Dataset> result) {
            super.onPostExecute(result);
            try {
                // The cancel sits in its own try so that a failed cancel does not stop the
                // categories from being shown.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Without categories the sections keep their labels.
                for (int i = 0; i < result.size(); i++) {
                    // Each category is handled on its own; an exception in one stops the loop, so
                    // the categories after it are not shown.
                    showCategory(result.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
