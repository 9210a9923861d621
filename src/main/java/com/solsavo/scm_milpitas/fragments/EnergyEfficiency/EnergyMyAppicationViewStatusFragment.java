/*
 * Fills the five step labels of a status screen, from applied through pre-inspection,
 * authorization and post-inspection to approval, with text looked up for the current language
 * code. It only sets label text and does not mark which step an entry has reached.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.BaseFragment;

public class EnergyMyAppicationViewStatusFragment extends BaseFragment {

    TextView txtApplied, txtPreInspection, txtAuthorized, txtPostInspection, txtApprove;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_energy_view_status);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    /**
     * Each label's text is its resource string passed through DBNew.getLabelText with
     * languageCode, so the words shown follow that lookup rather than the resource alone.
     */
    private void initalize() {
        txtApplied = (TextView) mainView.findViewById(R.id.txtApplied);
        txtPreInspection = (TextView) mainView.findViewById(R.id.txtPreInspection);
        txtAuthorized = (TextView) mainView.findViewById(R.id.txtAuthorized);
        txtPostInspection = (TextView) mainView.findViewById(R.id.txtPostInspection);
        txtApprove = (TextView) mainView.findViewById(R.id.txtApprove);
        txtApplied.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_applied), languageCode));
        txtPreInspection.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_pre_inspection), languageCode));
        txtAuthorized.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_authorized), languageCode));
        txtPostInspection.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_post_inspection), languageCode));
        txtApprove.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_approve), languageCode));

    }

}
