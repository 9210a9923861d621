package com.solsavo.scm_milpitas.fragments.Outage;

import android.os.Bundle;

import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;

/**
 * Report info of one planned outage: the entry at the "position" argument of
 * OutagesMap_Screen.vectPlannedOutageDetailArray, handed over by the planned list or, with
 * "fromMap" true, a map marker (OutagesMap_Screen reads that argument to choose where back goes).
 */
public class Outage_Planned_Reportinfo_Fragment extends Outage_reportinfo_base_Fragment {

    @Override
    Zipcode_outage_dataset outageAt(int position, Bundle args) {
        return OutagesMap_Screen.vectPlannedOutageDetailArray.get(position);
    }
}
