/*
 * Shows up to four usage cards (water, power, solar, gas) and hands taps on them to the hosting
 * activity through Usage_Fragment_Listener. Which cards appear comes from SetHideShow, which reads
 * the stored meter type and language plus database feature flags, fills each shown card's label,
 * and records the shown cards in modulecount and four boolean flags. onCreateView reads that
 * shared state right after SetHideShow runs. When exactly one card is shown, it calls the matching
 * listener method at once instead of waiting for a tap.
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

public class Usage_Fragment extends Fragment {

    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
	TextView tv_water_details,tv_power_details,tv_gas_details,
	tv_solar_details,tv_editmode, tv_modulename;
	RelativeLayout cv_water, cv_power, cv_solar, cv_gas;
    String languageCode;
    /**
     * Set in onAttach, so it is ready before onCreateView registers any click handler or makes the
     * single-card call.
     */
    Usage_Fragment_Listener mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise the cast fails and a new
            // ClassCastException naming the activity is thrown, stopping the attach.
            mCallback = (Usage_Fragment.Usage_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.fragment_usage_screen, container, false);

        // If any lookup here fails, the trace is printed and the field stays null; later uses then
        // throw inside their own try blocks and are only logged.
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // The cast requires the app's Application class to be GlobalAccess.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
    		cv_water = (RelativeLayout) view.findViewById(R.id.cv_water);
    		cv_power = (RelativeLayout) view.findViewById(R.id.cv_power);
    		cv_solar = (RelativeLayout) view.findViewById(R.id.cv_solar);
    		cv_gas = (RelativeLayout) view.findViewById(R.id.cv_gas);
    	
    		tv_water_details = (TextView) view.findViewById(R.id.tv_water_details);
			tv_power_details = (TextView) view.findViewById(R.id.tv_power_details);
			tv_gas_details = (TextView) view.findViewById(R.id.tv_gas_details);
			tv_solar_details = (TextView) view.findViewById(R.id.tv_solar_details);
    		
    		
        } catch (Exception e1) {
            e1.printStackTrace();
        }

		try{
			// Must run after the card and label views are found, because it sets their visibility
			// and text.
			SetHideShow();
			// With only one usage module available, open it directly
			if (modulecount == 1) {
				// Each modulecount increment in SetHideShow comes with exactly one flag set to
				// true, so a count of 1 fires one callback. Example: meter type gives only "W" and
				// Solar and Gas are off, so the count is 1 and onUsage_Water is called.
				if (hideshowelectricusage == true) {
					mCallback.onUsage_Power();

				}
				if (hideshowwaterusage == true) {
					mCallback.onUsage_Water();

				}
				if (hideshowgasusage == true) {
					mCallback.onUsage_Gas();

				}
				if (hideshowsolarusage == true) {
					mCallback.onUsage_Solar();
				}
			}

			// Each card handler first hides the soft keyboard, then forwards the tap to the host.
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

			cv_solar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();

                        mCallback.onUsage_Solar();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

			globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
		return view;
	}

	/**
	 * Number of cards SetHideShow made visible, from 0 to 4; onCreateView reads it only right
	 * after SetHideShow.
	 */
	int modulecount =0;

    /**
     * Cards are only switched to visible here, never hidden, so a card that is not selected keeps
     * the visibility given by the layout.
     */
    private void SetHideShow() {
        // Reset so a repeated call counts and flags again from zero.
        modulecount = 0;
        hideshowsolarusage = false;
        hideshowelectricusage = false;
        hideshowwaterusage = false;
        hideshowgasusage = false;

        try {
            String MeterType = sharedpref.loadPreferences(Constant.meterType);
            // Water and power depend on the list computed from the meter type and the Power and
            // Water feature flags, checked below for "W" and "E"; solar and gas depend only on
            // their own feature flags.
            List<String> serviceProvider = globalvariables.computeMeterType(MeterType,DBNew.getFeatureShowStatus("Power"),DBNew.getFeatureShowStatus("Water"));

            if (serviceProvider.contains("W")) {
                cv_water.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowwaterusage = true;
                // The label is looked up in the database by the resource string and the saved
                // language code.
                tv_water_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewWaterConsumption),languageCode));
            }
            if (serviceProvider.contains("E")) {
                cv_power.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowelectricusage = true;
                tv_power_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewPowerConsumption),languageCode));
            }
            if (DBNew.getFeatureShowStatus("Solar")) {
                cv_solar.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowsolarusage = true;
                tv_solar_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewSolarConsumption),languageCode));
            }
            if (DBNew.getFeatureShowStatus("Gas")) {
                cv_gas.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowgasusage = true;
                tv_gas_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewGasConsumption),languageCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Each flag is cleared by SetHideShow and set to true when its card is shown.
	 */
	boolean hideshowsolarusage=false,hideshowelectricusage=false,
			hideshowwaterusage=false,hideshowgasusage=false;

    /**
     * Uses the decor view's window token, so it works whichever view has focus; if the fragment is
     * detached and getActivity returns null, the exception is caught and printed.
     */
    public void keyboardhide()
    {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity, with one method for each usage card; each is called on a
     * tap or by the single-card shortcut in onCreateView.
     */
    public interface Usage_Fragment_Listener
    {
        public void onUsage_Water();
        public void onUsage_Power();
        public void onUsage_Gas();
        public void onUsage_Solar();
    }

}
