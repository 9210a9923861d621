package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;

/**
 * Before log in: shows the program or rebate that PreEnergyProgramRebateFragment lists at the
 * "position" argument ("statedvalue" 1 for programs, 2 for rebates). There is no account to like
 * or share with, so only the view count is reported; register hands the item to the host.
 */
public class PreEnergyPR_DetailsFragment extends EnergyDetailBaseFragment {

	int statedvalue = 0;

	public interface PreLogin_EnergyEfficiency_details_Fragment_Listener {
		public void on_Prelogin_Efficiency_Register_Clicked(String topic,
				String Title, String Description);
	}

	PreLogin_EnergyEfficiency_details_Fragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (PreLogin_EnergyEfficiency_details_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement PreLogin_EnergyEfficiency_details_Fragment_Listener");
		}
	}

	@Override
	boolean canLike() {
		return false;
	}

	@Override
	void setUpViews() {
		setAddedLabel(R.string.Efficiency_rebate_enroll);
		if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
			li_register.setVisibility(View.VISIBLE);
		}
	}

	@Override
	Savingtipsdataset readItem(Bundle extras) {
		statedvalue = extras.getInt("statedvalue");
		return PreEnergyProgramRebateFragment.tempList.get(Postion);
	}

	@Override
	void showItem() {
		tv_modulename.setText(DBNew.getLabelText(getString(topicLabel()), languageCode));
		Constant.PROMOTIONID = item.getPromotionId();
		tv_added_details.setText(item.getAddedCount() + " ");
		showEnrolState();

		bt_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Constant.PROMOTIONID = item.getPromotionId();
					mCallback.on_Prelogin_Efficiency_Register_Clicked(
							DBNew.getLabelText(getString(topicLabel()), languageCode),
							item.getTitle(), item.getDescription());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Programs (1) or rebates (any other value), as PreEnergyProgramRebateFragment lists them. */
	private int topicLabel() {
		return statedvalue == 1 ? R.string.Efficiency_lbl_programs : R.string.Efficiency_lbl_rebates;
	}
}
