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

/**
 * Lists the water, power and gas comparison entries that are enabled and hands each tap to the
 * host activity.
 */
public class Compare_Fragment extends Fragment {
	RelativeLayout cv_water, cv_power, cv_gas, cv_solar;
	Compare_Fragment_Listener mCallback;
	boolean hideshowsolarusage = false, hideshowelectricusage = false, hideshowwaterusage = false, hideshowgasusage = false;
	int modulecount = 0;
	TextView tv_water_details, tv_power_details, tv_gas_details,tv_modulename,tv_editmode;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	String languageCode;
	
	// Container Activity must implement this interface
    public interface Compare_Fragment_Listener {
        public void onCompare_Water();
        public void onCompare_Power();
        public void onCompare_Gas();
    }
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);

	    // This makes sure that the container activity has implemented
	    // the callback interface. If not, it throws an exception
	    try {
	        // The host activity must implement Compare_Fragment_Listener. Otherwise attaching
	        // fails with a ClassCastException.
	        mCallback = (Compare_Fragment_Listener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement OnHeadlineSelectedListener");
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_usage_screen,container, false);
		try {
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			cv_water = (RelativeLayout) view.findViewById(R.id.cv_water);
			cv_power = (RelativeLayout) view.findViewById(R.id.cv_power);
			cv_gas = (RelativeLayout) view.findViewById(R.id.cv_gas);
			cv_solar = (RelativeLayout) view.findViewById(R.id.cv_solar);
			tv_power_details = (TextView) view.findViewById(R.id.tv_power_details);
			tv_water_details = (TextView) view.findViewById(R.id.tv_water_details);
			tv_gas_details = (TextView) view.findViewById(R.id.tv_gas_details);
			cv_solar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This must run after the views are looked up, because it sets their visibility. It must
		// also run before the modulecount check below, which depends on it.
		SetHideShow();

		try {
			// With a single module available, open its comparison directly
			if (modulecount == 1) {
				if (hideshowelectricusage)
					mCallback.onCompare_Power();
				if (hideshowwaterusage)
					mCallback.onCompare_Water();
				if (hideshowgasusage)
					mCallback.onCompare_Gas();
			}

			cv_water.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					keyboardhide();
					mCallback.onCompare_Water();

				}
			});
			cv_power.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					keyboardhide();
					mCallback.onCompare_Power();

				}
			});
			cv_gas.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					keyboardhide();
					mCallback.onCompare_Gas();

				}
			});
			
			globalvariables.findAlltexts((ViewGroup) view);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		

		return view;
	}
	
	/**
	 * Makes visible each module card that is enabled and counts them. modulecount and the module
	 * flags are reset first so that re-creating the view does not add to an old total. Water and power come from the "W"
	 * and "E" entries of computeMeterType. Gas depends only on its feature flag. Cards not enabled
	 * keep their layout visibility.
	 */
	private void SetHideShow() {
		modulecount = 0;
		hideshowwaterusage = hideshowelectricusage = hideshowgasusage = false;
		// if modules is show then show or hid it
		try {
			String meterType_hideShow = sharedpref.loadPreferences(Constant.meterType);

			List<String> meters = globalvariables.computeMeterType(meterType_hideShow, DBNew.getFeatureShowStatus("Power"), DBNew.getFeatureShowStatus("Water"));
			// Hide Show Water
			if (meters.contains("W")) {
				// Water
				cv_water.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowwaterusage = true;
				tv_water_details.setText(DBNew.getLabelText(getString(R.string.Compare_ViewWaterConsumption),languageCode));
			}
			// Hide Show Electric
			if (meters.contains("E")) {
				// Electric
				cv_power.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowelectricusage = true;
				tv_power_details.setText(DBNew.getLabelText(getString(R.string.Compare_ViewPowerConsumption),languageCode));
			}
			// Hide Show Gas
			if (DBNew.getFeatureShowStatus("Gas")) {
				cv_gas.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowgasusage = true;
				tv_gas_details.setText(DBNew.getLabelText(getString(R.string.Compare_ViewGasConsumption),languageCode));
			}
	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the soft keyboard through the window's decor view token before the host switches
	 * screens.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}
	
	
}
