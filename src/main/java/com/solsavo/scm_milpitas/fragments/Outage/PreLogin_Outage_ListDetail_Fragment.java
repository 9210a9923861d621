package com.solsavo.scm_milpitas.fragments.Outage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;

/**
 * Pre-login detail of one outage: the entry at the "position" argument of the current or planned
 * outage list in GlobalAccess, as the "tabselected" argument says. PreOutageActivity opens it from
 * the outage list or ("fromMap") from a map marker.
 */
public class PreLogin_Outage_ListDetail_Fragment extends BaseFragment {

    TextView tv_title, tv_area, tv_outagedate, tv_circuit, tv_restoration, tv_reportinfo;
    TextView tv_area_label, tv_outagedate_label, tv_circuit_label, tv_restoration_label, tv_reportinfo_label;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_outage_reportinfo);
        setDefaultVariables();
        try {
            findViews();
            // The top bar's map and search icons do not apply to a single outage.
            getActivity().findViewById(R.id.iv_listview).setVisibility(View.GONE);
            getActivity().findViewById(R.id.iv_searchicon).setVisibility(View.GONE);

            int position = 0;
            String tabselected = "current";
            Bundle args = getArguments();
            if (args != null) {
                position = args.getInt("position", 0);
                if (args.getString("tabselected") != null) {
                    tabselected = args.getString("tabselected");
                }
            }
            if (tabselected.equalsIgnoreCase("planned")) {
                showOutage(globalvariables.PlannedOutage_detailarray.get(position));
            } else {
                showOutage(globalvariables.CurrentOutage_detailarray.get(position));
            }
            globalvariables.findAlltexts((ViewGroup) mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    void findViews() {
        tv_title = (TextView) mainView.findViewById(R.id.tv_title);
        tv_area = (TextView) mainView.findViewById(R.id.tv_area);
        tv_outagedate = (TextView) mainView.findViewById(R.id.tv_outagedate);
        tv_circuit = (TextView) mainView.findViewById(R.id.tv_circuit);
        tv_restoration = (TextView) mainView.findViewById(R.id.tv_restoration);
        tv_reportinfo = (TextView) mainView.findViewById(R.id.tv_reportinfo);
        tv_area_label = (TextView) mainView.findViewById(R.id.tv_area_label);
        tv_outagedate_label = (TextView) mainView.findViewById(R.id.tv_outagedate_label);
        tv_circuit_label = (TextView) mainView.findViewById(R.id.tv_circuit_label);
        tv_restoration_label = (TextView) mainView.findViewById(R.id.tv_restoration_label);
        tv_reportinfo_label = (TextView) mainView.findViewById(R.id.tv_reportinfo_label);
    }

    void showOutage(Zipcode_outage_dataset outage) {
        tv_area_label.setText(DBNew.getLabelText(getString(R.string.Outage_lbl_Area), languageCode));
        tv_outagedate_label.setText(DBNew.getLabelText(getString(R.string.Outage_lbl_OutageDate), languageCode));
        tv_circuit_label.setText(DBNew.getLabelText(getString(R.string.Outage_lbl_Circuit), languageCode));
        tv_restoration_label.setText(DBNew.getLabelText(getString(R.string.Outage_lbl_Restoration), languageCode));
        tv_reportinfo_label.setText(DBNew.getLabelText(getString(R.string.Outage_lbl_ReportInfo), languageCode));

        tv_title.setText(outage.getTitle());
        tv_area.setText(outage.getArea());
        tv_outagedate.setText(outage.getOutagedate());
        tv_circuit.setText(outage.getCircuit());
        tv_restoration.setText(outage.getRestorationTime());
        tv_reportinfo.setText(outage.getOutageReportInfo());
    }
}
