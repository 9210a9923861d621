package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.os.Bundle;
import android.view.View;

import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;

/**
 * Before log in: shows the saving or education tip that PreEnergySavingEducationFragment lists at
 * the "position" argument. There is no account to like, share or add with, so only the view count
 * is reported.
 */
public class PreEnergySE_DetailFragment extends EnergyDetailBaseFragment {

	@Override
	boolean canLike() {
		return false;
	}

	@Override
	void setUpViews() {
		// A tip has no enrolment count and nothing to register for.
		tv_added.setVisibility(View.GONE);
		tv_added_details.setVisibility(View.GONE);
		li_register.setVisibility(View.GONE);
		bt_register.setVisibility(View.GONE);
	}

	@Override
	Savingtipsdataset readItem(Bundle extras) {
		return PreEnergySavingEducationFragment.tempList.get(Postion);
	}
}
