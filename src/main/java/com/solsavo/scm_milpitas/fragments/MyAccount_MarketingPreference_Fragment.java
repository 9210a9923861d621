/*
 * MarketPrefTask does both the first load and each save, and every run ends by rebuilding one
 * CheckBox per returned preference inside ll_preferences. onCreateView starts it with an empty id
 * when the device is online. Each box's click listener starts a new task with that preference's id
 * and the box itself. When a run fails, onPostExecute flips the clicked box back and shows the
 * network alert.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.MarketPref_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The customer's marketing preferences (WebServicesPost.marketprefrence), one check box each;
 * ticking or clearing a box saves that preference (savemarketprefrence, which switches it) and
 * shows the saved state again.
 */
public class MyAccount_MarketingPreference_Fragment extends Fragment {
	LinearLayout ll_preferences;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Holds exactly the boxes this fragment added, so a rebuild removes only those and leaves the
	 * layout's other children in place.
	 */
	ArrayList<CheckBox> boxes = new ArrayList<CheckBox>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_marketing_preference, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		ll_preferences = (LinearLayout) view.findViewById(R.id.ll_preferences);
		if (globalvariables.haveNetworkConnection(getActivity())) {
			MarketPrefTask task = new MarketPrefTask();
			task.applicationContext = getActivity();
			// The empty string is the load-only signal that doInBackground tests for.
			task.execute("");
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		return view;
	}

	/** Loads the preferences (no preference id) or saves the one given, then shows them all. */
	private class MarketPrefTask extends AsyncTask<String, Void, ArrayList<MarketPref_dataset>> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		/**
		 * Null for the first load; for a save, it is the box whose click started the task, so a
		 * failure can undo that click.
		 */
		protected CheckBox clicked;

		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected ArrayList<MarketPref_dataset> doInBackground(String... id) {
			ArrayList<MarketPref_dataset> prefs = new ArrayList<MarketPref_dataset>();
			try {
				String custid = sharedpref.loadPreferences(Constant.CUSTID);
				if (id[0].equalsIgnoreCase("")) {
					prefs = WebServicesPost.marketprefrence(custid);
				} else {
					// The save replies with the preferences as a JSON array, which is parsed here
					// into the same dataset form the load returns.
					JSONArray saved = WebServicesPost.savemarketprefrence(custid, id[0]);
					// A null array is treated as a failure, the same as an exception.
					if (saved == null)
						return null;
					for (int i = 0; saved != null && i < saved.length(); i++) {
						MarketPref_dataset pref = new MarketPref_dataset();
						pref.setPreferenceId(saved.getJSONObject(i).optString("PreferenceId"));
						pref.setPreferenceName(saved.getJSONObject(i).optString("PreferenceName"));
						pref.setIsEnabled(saved.getJSONObject(i).optString("IsEnabled"));
						prefs.add(pref);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Null, not an empty list, is what tells onPostExecute that the call failed.
				prefs = null;
			}
			return prefs;
		}

		protected void onPostExecute(ArrayList<MarketPref_dataset> prefs) {
			try {
				progressdialog.cancel();
				if (prefs == null) {
					if (clicked != null)
						clicked.toggle();
					globalvariables.Networkalertmessage(getActivity());
					return;
				}
				// Every box is replaced rather than updated, so the states shown are the ones the
				// server returned.
				for (CheckBox box : boxes)
					ll_preferences.removeView(box);
				boxes.clear();
				for (final MarketPref_dataset pref : prefs) {
					CheckBox box = new CheckBox(getActivity());
					box.setText(pref.getPreferenceName());
					// IsEnabled of "1" or "true", in any case, checks the box; any other value,
					// including empty, leaves it clear.
					box.setChecked(pref.getIsEnabled().equalsIgnoreCase("1") || pref.getIsEnabled().equalsIgnoreCase("true"));
					box.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MarketPrefTask task = new MarketPrefTask();
							task.applicationContext = getActivity();
							task.clicked = (CheckBox) v;
							// pref is final, so each listener keeps its own preference id, and
							// each click runs a fresh task with its own progress dialog.
							task.execute(pref.getPreferenceId());
						}
					});
					boxes.add(box);
					ll_preferences.addView(box);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
