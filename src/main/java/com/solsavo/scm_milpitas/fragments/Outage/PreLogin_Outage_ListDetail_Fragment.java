package com.solsavo.scm_milpitas.fragments.Outage;

import android.os.Bundle;

import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;

/**
 * Pre-login detail of one outage: the entry at the "position" argument of the current or planned
 * outage list in GlobalAccess, as the "tabselected" argument says. PreOutageActivity opens it from
 * the outage list or ("fromMap") from a map marker.
 */
public class PreLogin_Outage_ListDetail_Fragment extends Outage_reportinfo_base_Fragment {

    @Override
    Zipcode_outage_dataset outageAt(int position, Bundle args) {
        String tabselected = "current";
        if (args != null && args.getString("tabselected") != null) {
            tabselected = args.getString("tabselected");
        }
        if (tabselected.equalsIgnoreCase("planned")) {
            return globalvariables.PlannedOutage_detailarray.get(position);
        }
        return globalvariables.CurrentOutage_detailarray.get(position);
    }
}
