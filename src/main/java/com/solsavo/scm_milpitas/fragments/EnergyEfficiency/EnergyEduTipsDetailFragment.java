package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;

/**
 * Shows the education tip that EnergyEduTipsFragment lists at the "position" argument, with like
 * and share actions. Education tips have nothing to register for, so the register row stays
 * hidden.
 */
public class EnergyEduTipsDetailFragment extends EnergyDetailBaseFragment {

	public interface Energyefficiency_educationtipsdetailsfragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(int index,
				String TipsTitle, String TipsBody, String ImageURL,
				String ShareFrom);
	}

	Energyefficiency_educationtipsdetailsfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Energyefficiency_educationtipsdetailsfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Energyefficiency_educationtipsdetailsfragment_Listener");
		}
	}

	@Override
	void setUpViews() {
		setTitle(R.string.Efficiency_lbl_et);
		// A tip has no enrolment count, so that row is hidden.
		tv_added.setVisibility(View.GONE);
		tv_added_details.setVisibility(View.GONE);
		li_register.setVisibility(View.GONE);
	}

	@Override
	Savingtipsdataset readItem(Bundle extras) {
		return EnergyEduTipsFragment.tempList.get(Postion);
	}

	@Override
	void share(String shareType) {
		mCallback.onEnergyefficiency_sharebutton_selected(1, item.getTitle(),
				item.getDescription(), imageUrl(), shareType);
	}
}
