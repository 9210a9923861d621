package com.solsavo.scm_milpitas.fragments.Outage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;

import java.util.ArrayList;

/**
 * Pre-login list of the current or planned outages that the outage map loaded into GlobalAccess.
 * The "tabselected" argument picks the first tab; the tab chosen here stays in tabselected (with
 * GlobalAccess.selectedtab set) so the map opens on it again. A row opens that outage's detail, the
 * host's list icon goes back to the map, and the search bar narrows the rows by title, area or
 * circuit.
 */
public class Prelogin_Outage_list_fragment extends Outage_list_base_Fragment {

    /**
     * The tab shown, "current" or "planned". Read by Prelogin_Outage_googlemap_Fragment.
     */
    public static String tabselected = "current";

    Prelogin_Outage_list_fragment_Listener mCallback;
    boolean tabFromArguments = false;

    /**
     * Callbacks to PreOutageActivity: open the detail of a row (its index in the tab's outage list),
     * go back to the map on the given tab, or open the detail of a map marker's outage.
     */
    public interface Prelogin_Outage_list_fragment_Listener {
        public void onPaybill_outage_current_detail_reportinfo_selected(int position, String tab);

        public void onOutage_googlemap_fragment_selected(String tab);

        public void onOutage_list_detail_fromMap_selected(int position, String tabname);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Prelogin_Outage_list_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Prelogin_Outage_list_fragment_Listener");
        }
    }

    @Override
    void setUpTabs() {
        // The argument picks the first tab; when the view comes back (from a detail) the tab
        // last chosen here stays.
        Bundle args = getArguments();
        if (!tabFromArguments && args != null && args.getString("tabselected") != null) {
            selectTab(args.getString("tabselected"));
        } else {
            selectTab(tabselected);
        }
        tabFromArguments = true;
        tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
        // Reporting is offered on the map screen before login.
        li_report_outage.setVisibility(View.GONE);
        String tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
        if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
            String[] tabarray = tabskey.split(",");
            tv_current.setText(tabarray[0]);
            tv_planned.setText(tabarray[1]);
        }
        if (!DBNew.getFeatureShowStatus("Outages.Planed")) {
            li_planned_outage.setVisibility(View.GONE);
        }
        if (!DBNew.getFeatureShowStatus("Outages.Current")) {
            li_current_outage.setVisibility(View.GONE);
        }

        li_current_outage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("current");
                sv_search.setQuery("", false);
                showList("");
            }
        });
        li_planned_outage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("planned");
                sv_search.setQuery("", false);
                showList("");
            }
        });
    }

    /**
     * Makes the given tab ("current" or "planned") the shown one and colours the tabs to match.
     */
    private void selectTab(String tab) {
        tabselected = tab.equalsIgnoreCase("planned") ? "planned" : "current";
        globalvariables.selectedtab = true;
        colourTabs(tabselected.equals("planned"));
    }

    @Override
    ArrayList<Zipcode_outage_dataset> tabOutages() {
        if (tabselected.equals("planned")) {
            return globalvariables.PlannedOutage_detailarray;
        }
        return globalvariables.CurrentOutage_detailarray;
    }

    @Override
    String noOutageMessage() {
        if (tabselected.equals("planned")) {
            return DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode);
        }
        return DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode);
    }

    @Override
    void onMapSelected() {
        mCallback.onOutage_googlemap_fragment_selected(tabselected);
    }

    @Override
    void onOutageSelected(int position) {
        // The detail reads the tab's full list by index.
        mCallback.onPaybill_outage_current_detail_reportinfo_selected(position, tabselected);
    }
}
