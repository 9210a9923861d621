package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;

/**
 * Shows the application that EnergyMyAppicationFragment lists at the "position" argument, with
 * like and share actions and a button that asks the host to show the application's status.
 */
public class EnergyMyAppicationDetailFragment extends EnergyDetailBaseFragment {

	public interface Energyefficiency_MyAppDetail_Listener {
		public void onEnergyefficiency_sharebutton_selected(int index,
				String TipsTitle, String TipsBody, String ImageURL,
				String ShareFrom);

		public void viewStatusClicked();
	}

	Energyefficiency_MyAppDetail_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Energyefficiency_MyAppDetail_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Energyefficiency_MyAppDetail_Listener");
		}
	}

	@Override
	void setUpViews() {
		setTitle(R.string.Efficiency_Program_Navigation);
		setAddedLabel(R.string.Efficiency_rebate_enroll);
		// The status button belongs to every application, whatever the register flag says.
		li_register.setVisibility(View.VISIBLE);
	}

	@Override
	Savingtipsdataset readItem(Bundle extras) {
		return EnergyMyAppicationFragment.tempList.get(Postion);
	}

	@Override
	void showItem() {
		Constant.PROMOTIONID = item.getPromotionId();
		tv_added_details.setText(item.getAddedCount() + " ");

		bt_register.setBackgroundResource(R.color.apptheme_secondary_color);
		// The label table has no text under the view-status key: the button then reads "View status".
		String viewStatus = DBNew.getLabelText(getString(R.string.Efficiency_my_app_view_status), languageCode);
		bt_register.setText(viewStatus.equals("") ? "View status" : viewStatus);
		bt_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mCallback.viewStatusClicked();
			}
		});
	}

	@Override
	void share(String shareType) {
		mCallback.onEnergyefficiency_sharebutton_selected(1, item.getTitle(),
				item.getDescription(), imageUrl(), shareType);
	}
}
