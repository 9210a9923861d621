package com.solsavo.scm_milpitas.fragments.Outage;

import android.app.Activity;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;

import java.util.ArrayList;

/**
 * List of the current outages that OutagesMap_Screen loaded (OutagesMap_Screen.vectCurrentOutageDetailArray).
 * A row opens that outage's report info; the tabs switch to the planned list or to reporting an
 * outage, and the host's list icon goes back to the map. The search bar narrows the rows by title,
 * area or circuit.
 */
public class Outage_current_detail_fragment extends Outage_list_base_Fragment {

    OutageCurrent_detail_fragment_Listener mCallback;

    /**
     * Callbacks to OutagesMap_Screen: open the report info of a row (its index in the current
     * outage list), switch to the planned list, or go back to the map on the given tab.
     */
    public interface OutageCurrent_detail_fragment_Listener {
        public void onPaybill_outage_current_detail_reportinfo_selected(int position);

        public void onPaybill_outage_planned_detail_selected(int position);

        public void onOutage_googlemap_fragment_selected(String tabselected);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OutageCurrent_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OutageCurrent_detail_fragment_Listener");
        }
    }

    @Override
    void setUpTabs() {
        // The current tab is the selected one.
        setTabs(false);
    }

    @Override
    void onOtherTabSelected() {
        mCallback.onPaybill_outage_planned_detail_selected(0);
    }

    @Override
    ArrayList<Zipcode_outage_dataset> tabOutages() {
        return OutagesMap_Screen.vectCurrentOutageDetailArray;
    }

    @Override
    String noOutageMessage() {
        return DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode);
    }

    @Override
    void onMapSelected() {
        mCallback.onOutage_googlemap_fragment_selected("current");
    }

    @Override
    void onOutageSelected(int position) {
        mCallback.onPaybill_outage_current_detail_reportinfo_selected(position);
    }
}
