package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The program list under the name and tag "Energyefficiency_Program_Fragment" that the voice
 * commands look up. It is EnergyProgramFragment, with its search bar also reachable as
 * searchlayout.
 */
public class Energyefficiency_Program_Fragment extends EnergyProgramFragment {

    public LinearLayout searchlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        searchlayout = laySearch;
        return view;
    }
}
