package com.solsavo.scm_milpitas.fragments.Outage;

import android.os.Bundle;

import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;

/**
 * Report info of one current outage: the entry at the "position" argument of
 * OutagesMap_Screen.vectCurrentOutageDetailArray, handed over by the current list or a map marker.
 */
public class Outage_current_reportinfo_Fragment extends Outage_reportinfo_base_Fragment {

    @Override
    Zipcode_outage_dataset outageAt(int position, Bundle args) {
        return OutagesMap_Screen.vectCurrentOutageDetailArray.get(position);
    }
}
