/*
 * Offers the four energy efficiency sections before log in, each card shown only when its feature
 * flag is on. initalize binds the cards in the inflated layout, hides the host's search icon and
 * sets the host's title. It routes every card tap through sectionClick, which maps the card to a
 * host callback and a statedvalue.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.BaseFragment;

/**
 * Before log in: the energy efficiency landing screen with programs, rebates, saving tips and
 * educational tips. Programs and rebates open the program list (statedvalue 1 and 2), saving and
 * educational tips open the tips list (statedvalue 1 and 2).
 */
public class PreloginEnergyFragment extends BaseFragment {

    /**
     * sectionClick tells the cards apart by comparing the clicked view with these references, so
     * they must be the views bound in initalize.
     */
    public LinearLayout cv_programs, cv_rebates, cv_saving_tips, cv_educational_tips;
    TextView iv_searchicon, tv_modulename;
    /**
     * Assigned in onAttach from the host context; every card tap calls through it.
     */
    PreloginEnergyFragmentCallback mCallback;

    public interface PreloginEnergyFragmentCallback {
        void onPreloginSavingProgram(int statedvalue);

        void onPreLogin_Saving_tips_selected(int statedvalue);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement the callback, or attaching throws at once with a
            // message naming the interface.
            mCallback = (PreloginEnergyFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PreloginEnergyFragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout runs first so that mainView holds the layout initalize searches and this
        // method returns.
        setLayout(inflater, container, R.layout.fragment_prelogin_energyefficiency);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        // All lookups and wiring share one try, so an exception stops set-up at that step and
        // later listeners are not attached.
        try {
            cv_programs = (LinearLayout) mainView.findViewById(R.id.cv_programs);
            cv_rebates = (LinearLayout) mainView.findViewById(R.id.cv_rebates);
            cv_saving_tips = (LinearLayout) mainView.findViewById(R.id.cv_saving_tips);
            cv_educational_tips = (LinearLayout) mainView.findViewById(R.id.cv_educational_tips);

            // The search icon and title are in the host activity's layout. The landing screen has
            // nothing to search.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Prelogin_Module_EnergyEff), languageCode));

            // A card hidden by its flag cannot be tapped, so the host only receives statedvalues
            // for enabled sections.
            cv_programs.setVisibility(DBNew.getFeatureShowStatus("Efficiency.Programs") ? View.VISIBLE : View.GONE);
            cv_rebates.setVisibility(DBNew.getFeatureShowStatus("Efficiency.Rebates") ? View.VISIBLE : View.GONE);
            cv_saving_tips.setVisibility(DBNew.getFeatureShowStatus("Efficiency.SavingTips") ? View.VISIBLE : View.GONE);
            cv_educational_tips.setVisibility(DBNew.getFeatureShowStatus("Efficiency.EducationTips") ? View.VISIBLE : View.GONE);

            cv_programs.setOnClickListener(sectionClick);
            cv_rebates.setOnClickListener(sectionClick);
            cv_saving_tips.setOnClickListener(sectionClick);
            cv_educational_tips.setOnClickListener(sectionClick);

            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener sectionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matching is by view identity; a view that is none of the four cards falls through
            // and nothing is called.
            if (v == cv_programs) {
                mCallback.onPreloginSavingProgram(1);
            } else if (v == cv_rebates) {
                mCallback.onPreloginSavingProgram(2);
            } else if (v == cv_saving_tips) {
                mCallback.onPreLogin_Saving_tips_selected(1);
            } else if (v == cv_educational_tips) {
                mCallback.onPreLogin_Saving_tips_selected(2);
            }
        }
    };
}
