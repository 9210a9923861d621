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
 * What the outage report info screens share (Outage_current_reportinfo_Fragment,
 * Outage_Planned_Reportinfo_Fragment and PreLogin_Outage_ListDetail_Fragment): the host's map and
 * search icons hidden, and the title, area, date, circuit, restoration time and report info of the
 * outage at the "position" argument. A screen names the list that position is in.
 */
public abstract class Outage_reportinfo_base_Fragment extends BaseFragment {

    TextView tv_title, tv_area, tv_outagedate, tv_circuit, tv_restoration, tv_reportinfo;
    TextView tv_area_label, tv_outagedate_label, tv_circuit_label, tv_restoration_label, tv_reportinfo_label;

    /**
     * The outage at position of the screen's list; args are the fragment's arguments, or null.
     */
    abstract Zipcode_outage_dataset outageAt(int position, Bundle args);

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
            Bundle args = getArguments();
            if (args != null) {
                position = args.getInt("position", 0);
            }
            showOutage(outageAt(position, args));
            globalvariables.findAlltexts(mainView);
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
