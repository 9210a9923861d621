/*
 * Adapts EnergyDetailBaseFragment to one rebate. The overrides pick the rebate from
 * EnergyRebatesFragment.tempList and make the register row visible only when the
 * "Efficiency.Register" feature is on. The register button becomes a jump to ConnectMe_Screen.
 * Sharing is passed to the host listener with the rebate's title, description and image URL.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;

/**
 * Shows the rebate that EnergyRebatesFragment lists at the "position" argument, with like, share
 * and register actions. Register opens Connect Me with the rebate as subject.
 */
public class EnergyRebateDetailsFragment extends EnergyDetailBaseFragment {

	public interface Energyefficiency_Rebatesdetails_Fragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(String TipsTitle,
				String TipsBody, String ImageURL, String ShareFrom);
	}

	Energyefficiency_Rebatesdetails_Fragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Energyefficiency_Rebatesdetails_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Energyefficiency_Rebatesdetails_Fragment_Listener");
		}
	}

	@Override
	void setUpViews() {
		setTitle(R.string.Efficiency_lbl_rebates);
		setAddedLabel(R.string.Efficiency_rebate_enroll);
		if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
			li_register.setVisibility(View.VISIBLE);
		}
	}

	@Override
	Savingtipsdataset readItem(Bundle extras) {
		// A stale index that is no longer inside EnergyRebatesFragment.tempList throws
		// IndexOutOfBoundsException.
		return EnergyRebatesFragment.tempList.get(Postion);
	}

	@Override
	void showItem() {
		Constant.PROMOTIONID = item.getPromotionId();
		tv_added_details.setText(item.getAddedCount() + " ");
		showEnrolState();

		bt_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Set again at click time, because other detail screens also write this static
					// value between display and click.
					Constant.PROMOTIONID = item.getPromotionId();
					Intent intent = new Intent(getActivity(), ConnectMe_Screen.class);
					// The extras pass the localized rebates label as topic and the rebate title as
					// Subject. They also set a flag marking that the request comes from the
					// efficiency program.
					intent.putExtra("topic", DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));
					intent.putExtra("FROM_EFFICIENCY_PROGRAM", true);
					intent.putExtra("Subject", item.getTitle());
					startActivity(intent);
					// Finishing the host removes it from the back stack, so Back from Connect Me
					// does not return to this rebate.
					getActivity().finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	void share(String shareType) {
		mCallback.onEnergyefficiency_sharebutton_selected(item.getTitle(),
				item.getDescription(), imageUrl(), shareType);
	}
}
