/*
 * Adapts EnergyDetailBaseFragment to one saving tip and lets the user add it to the annual goal
 * over the network. readItem takes the tip and the previoussavedtips count. showItem shows the
 * count and the goal state and wires the add button, which starts addtipstogoaltask only when a
 * connection exists. The task posts the account number and promotion id with the stored login
 * token and session code, then parses the reply. On status "1" it marks the item and redraws the
 * button through showGoalState.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * Shows the saving tip that EnergySavingFragment lists at the "position" argument, with like and
 * share actions and a button that adds the tip to the annual goal. The "previoussavedtips"
 * argument is the number of the list's tips already in the goal.
 */
public class Energyefficiency_SavingTips_detail_Fragment extends EnergyDetailBaseFragment {

	/**
	 * Alias of the base's bt_register, assigned in setUpViews; it stays null until then, and both
	 * showGoalState and the click handler use it.
	 */
	public Button bt_addtips;
	int previoussavedtips = 0;

	public interface Energyefficiency_savingtipsdetailsfragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(int index,
				String TipsTitle, String TipsBody, String ImageURL,
				String ShareFrom);
	}

	Energyefficiency_savingtipsdetailsfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Energyefficiency_savingtipsdetailsfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Energyefficiency_savingtipsdetailsfragment_Listener");
		}
	}

	@Override
	void setUpViews() {
		bt_addtips = bt_register;
		setTitle(R.string.Efficiency_Saving_label_list);
		setAddedLabel(R.string.Efficiency_lbl_added_to_goal);
		if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
			li_register.setVisibility(View.VISIBLE);
		}
	}

	@Override
	Savingtipsdataset readItem(Bundle extras) {
		// getInt gives 0 when the argument is missing.
		previoussavedtips = extras.getInt("previoussavedtips");
		// ArrayList.get returns the list's own entry, so setProgram_status in the task also
		// changes the object held in EnergySavingFragment.tempListList.
		return EnergySavingFragment.tempListList.get(Postion);
	}

	@Override
	void showItem() {
		Constant.PROMOTIONID = item.getPromotionId();
		tv_added_details.setText(item.getAddedCount() + " ");
		showGoalState();

		bt_addtips.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Offline, only the network alert shows and the button state is left as it is.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						addtipstogoaltask task = new addtipstogoaltask();
						// The progress dialog needs the activity as its context, so it is captured
						// at click time.
						task.applicationContext = getActivity();
						task.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
								item.getPromotionId());
					} else
						globalvariables.Networkalertmessage(getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	void share(String shareType) {
		mCallback.onEnergyefficiency_sharebutton_selected(1, item.getTitle(),
				item.getDescription(), imageUrl(), shareType);
	}

	/**
	 * Program status "1" means the tip is already in the annual goal: the button is then greyed
	 * out and disabled. Otherwise it offers to add the tip.
	 */
	private void showGoalState() {
		// Only "1", in any letter case, counts as added; any other value, including empty, offers
		// the add action.
		if (item.getProgram_status().equalsIgnoreCase("1")) {
			bt_addtips.setBackgroundResource(R.color.gray_holo_light);
			bt_addtips.setText(DBNew.getLabelText(
					getString(R.string.Efficiency_lbl_added_to_goal), languageCode));
			bt_addtips.setEnabled(false);
			// The row is disabled together with the button, so neither can be tapped once the tip
			// is in the goal.
			li_register.setEnabled(false);
		} else {
			bt_addtips.setBackgroundResource(R.color.apptheme_secondary_color);
			bt_addtips.setText(DBNew.getLabelText(
					getString(R.string.Efficiency_lbl_add_to_goal), languageCode));
			bt_addtips.setEnabled(true);
			li_register.setEnabled(true);
		}
	}

	/**
	 * Adds one tip to the annual goal: params are the account number and the promotion id. The
	 * server's last non-empty Status and Message decide the outcome; status "1" marks the tip as
	 * added.
	 */
	private class addtipstogoaltask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// If the call throws, the empty string is returned, and onPostExecute reports it as
			// service unavailable.
			String result = "";
			try {
				result = WebServicesPost.addtipstogoal(params[0], params[1],
						sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences("sessioncode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is cancelled in its own try, so a missing dialog (onPreExecute
				// failed) still lets the reply be handled.
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String status = "";
				String message = "";
				// An empty reply, null or the text "null" skips parsing and leaves status empty.
				if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
					JSONArray resultarray = new JSONArray(result);
					// Later entries override earlier ones, and an entry without a key keeps the
					// earlier value. For example, [{Status:"0"},{Status:"1",Message:"Added"}] ends
					// with status "1" and message "Added".
					for (int i = 0; i < resultarray.length(); i++) {
						if (!resultarray.getJSONObject(i).optString("Status").equalsIgnoreCase("")) {
							status = resultarray.getJSONObject(i).optString("Status");
						}
						if (!resultarray.getJSONObject(i).optString("Message").equalsIgnoreCase("")) {
							message = resultarray.getJSONObject(i).optString("Message");
						}
					}
				}
				// An empty status across all entries counts as a service failure, and the server
				// message is not shown.
				if (status.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable), languageCode));
					return;
				}
				if (status.equalsIgnoreCase("1")) {
					item.setProgram_status("1");
					previoussavedtips++;
					showGoalState();
				}
				// The server message is shown whatever the status, so a refusal still reaches the
				// user.
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						message, 1,
						DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			} catch (Exception e) {
				Log.e("catch", e.toString());
			}
		}
	}
}
