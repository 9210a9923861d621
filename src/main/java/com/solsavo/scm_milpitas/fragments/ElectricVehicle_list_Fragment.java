/*
 * Shows two entry cards, one for electric vehicles and one for charging stations, and hands each
 * tap to the hosting activity through ElectricVehicle_Fragment_Listener. onCreateView loads
 * preferences, the label database and the language code. It then hides the activity's search, list
 * and plus icons, sets the module title and lets feature flags reveal the cards. onResume hides
 * the search and list icons again. onAttach requires the activity to implement the listener, so
 * mCallback is set before any tap.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * ElectricVehicle_list_Fragment having functionality of Electric Vehicle List
 * and charging Station List
 * 
 */
public class ElectricVehicle_list_Fragment extends Fragment {
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	RelativeLayout cv_electric_vehicle, cv_charge_station;
	TextView iv_searchicon, iv_list_display, btn_Plus;
	TextView tv_editmode;
	String languageCode;
	/**
	 * Label text and feature-flag lookups both go through this helper; it stays null if the setup
	 * block fails, and the later lookups then throw inside their own try blocks.
	 */
	DBHelper DBNew = null;
	int modulecount = 0;
	/**
	 * Holds the comma-separated localized segment titles; only the first part is used.
	 */
	String tabskey = "";
	String Electric_Vehicle = "";
	TextView tv_modulename;

	ElectricVehicle_Fragment_Listener mCallback;

	public interface ElectricVehicle_Fragment_Listener {
		public void goTo_ChargingStation();

		public void goTo_ElectricVicle();

	}

	@Override
	public
	View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_electric_vehicle_list,
				container, false);
		try {
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			cv_electric_vehicle = (RelativeLayout) v
					.findViewById(R.id.cv_electric_vehicle);
			cv_charge_station = (RelativeLayout) v.findViewById(R.id.cv_charging);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_list_display = (TextView) getActivity().findViewById(
					R.id.iv_listview);
			btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			iv_searchicon.setVisibility(View.GONE);
			iv_list_display.setVisibility(View.GONE);

			btn_Plus.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// For a label such as "Electric Vehicle,Charging Station" the title becomes "Electric
			// Vehicle"; an empty label or one with no comma leaves the activity's title as it was.
			tabskey = DBNew.getLabelText(
					"ML_ELECTRIC_VEHICLE_SegCntrl_Title", languageCode);
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				Electric_Vehicle = tabskey.split(",")[0];
				tv_modulename.setText(Electric_Vehicle);
			}
			// Runs after the views are found, because it changes the cards' visibility.
			SetHideShow();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each tap hides the soft keyboard before telling the activity to switch screens.
		cv_electric_vehicle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				mCallback.goTo_ElectricVicle();
			}
		});

		cv_charge_station.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				mCallback.goTo_ChargingStation();
			}
		});
		globalvariables.findAlltexts((ViewGroup) v);
		return v;
	}

	/**
	 * Only ever makes cards visible; a false flag leaves a card with the visibility it gets from
	 * the layout.
	 */
	private void SetHideShow() {
		modulecount = 0;
		try {
			if (DBNew.getFeatureShowStatus("EV.ChargingStations")) {
				cv_charge_station.setVisibility(View.VISIBLE);
			}

			if (DBNew.getFeatureShowStatus("EV.Vehicle")) {
				cv_electric_vehicle.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Uses the token of the activity window's decor view, so the keyboard closes whichever view
	 * has focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * These icons belong to the activity's shared header, so they are hidden again each time this
	 * screen resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			iv_searchicon.setVisibility(View.GONE);
			iv_list_display.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Throws a ClassCastException naming the activity when the host doesn't implement the
			// listener.
			mCallback = (ElectricVehicle_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
}
