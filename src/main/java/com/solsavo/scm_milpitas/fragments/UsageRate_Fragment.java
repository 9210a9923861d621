/*
 * Shows usage cards for water, power and gas, and passes the user's choice to the host activity
 * through the listener interface. onAttach stores the host as the callback. onCreateView then
 * loads the helpers, binds the cards and calls SetHideShow, which decides which cards appear and
 * counts them. When exactly one card appears, its callback fires at once instead of waiting for a
 * tap.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.List;

public class UsageRate_Fragment extends Fragment {
	SharedprefStorage sharedpref;

	GlobalAccess globalvariables;
	String languageCode;

	DBHelper DBNew = null;
	boolean hideshowsolarusage = false, hideshowelectricusage = false,
			hideshowwaterusage = false, hideshowgasusage = false;

	/**
	 * Number of cards the latest SetHideShow run made visible, from 0 to 3.
	 */
	int modulecount = 0;


	RelativeLayout cv_water, cv_power, cv_gas, cv_solar;
	TextView tv_water_details, tv_power_details,tv_gas_details;
	TextView tv_modulename, tv_editmode;

	/**
	 * Runs before onCreateView, so mCallback is set before any view code or click handler uses it;
	 * a host that does not implement the listener fails here with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (UsageRate_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_usage_screen, container, false);

		try {
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			globalvariables = ((GlobalAccess) getActivity()
					.getApplicationContext());

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cv_water = (RelativeLayout) view.findViewById(R.id.cv_water);
			cv_power = (RelativeLayout) view.findViewById(R.id.cv_power);
			cv_gas = (RelativeLayout) view.findViewById(R.id.cv_gas);
			tv_water_details = (TextView) view.findViewById(R.id.tv_water_details);
			tv_power_details = (TextView) view.findViewById(R.id.tv_power_details);
			tv_gas_details = (TextView) view.findViewById(R.id.tv_gas_details);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// SetHideShow must follow the binding above, since it writes into these cards and
		// TextViews.
		try {
			SetHideShow();
			// With a single available module, open it directly
			if (modulecount == 1) {
				if (hideshowelectricusage == true)
					mCallback.onUsage_Power();
				if (hideshowwaterusage == true)
					mCallback.onUsage_Water();
				if (hideshowgasusage == true)
					mCallback.onUsage_Gas();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cv_water.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						keyboardhide();
						mCallback.onUsage_Water();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			cv_power.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						keyboardhide();
						mCallback.onUsage_Power();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			cv_gas.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						keyboardhide();
						mCallback.onUsage_Gas();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		globalvariables.findAlltexts((ViewGroup) view);

		return view;
	}

	/**
	 * Water and power need their rate feature plus their code ("W" or "E") in the list built from
	 * the saved meter type and the Power and Water flags; gas needs only Gas.Rate. Cards are only
	 * ever set visible here, never hidden, and each label comes from a database lookup of a string
	 * resource in the saved language.
	 */
	private void SetHideShow() {
		// Counted and flagged afresh on every call, so a repeated onCreateView does not add to the
		// previous total or keep the flags of modules no longer shown.
		modulecount = 0;
		hideshowwaterusage = hideshowelectricusage = hideshowgasusage = false;
		try {
			String wantedmetergroups = sharedpref
					.loadPreferences(Constant.meterType);

			List<String> metertypes = globalvariables.computeMeterType(wantedmetergroups, DBNew.getFeatureShowStatus("Power"), DBNew.getFeatureShowStatus("Water"));

			if (DBNew.getFeatureShowStatus("Water.Rate") && metertypes.contains("W")) {
				cv_water.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowwaterusage = true;
				tv_water_details.setText(DBNew.getLabelText(
						getString(R.string.Rates_ViewWaterConsumption),
						languageCode));
			}

			if (DBNew.getFeatureShowStatus("Power.Rate") && metertypes.contains("E")) {
				cv_power.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowelectricusage = true;
				tv_power_details.setText(DBNew.getLabelText(
						getString(R.string.Rates_ViewPowerConsumption),
						languageCode));
			}
			if (DBNew.getFeatureShowStatus("Gas.Rate")) {
				cv_gas.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowgasusage = true;
				tv_gas_details.setText(DBNew.getLabelText(
						getString(R.string.Rates_ViewGasConsumption),
						languageCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Needs an attached activity, because both the input service and the decor view's window token
	 * come from getActivity().
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}


	// Container Activity must implement this interface
	public interface UsageRate_Fragment_Listener {
		public void onUsage_Power();

		public void onUsage_Water();
		public void onUsage_Gas();
	}

	/**
	 * The host activity stored in onAttach; it gets one of the three calls either from a card tap
	 * or automatically when only one card is visible.
	 */
	UsageRate_Fragment_Listener mCallback;
}
