package com.solsavo.scm_milpitas.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.SmartHome.SmartHome_Thermostat_Ladwp_Fragment;
import com.solsavo.scm_milpitas.fragments.SmartHome.Smart_Home_Add_Appliance_Fragment;
import com.solsavo.scm_milpitas.fragments.SmartHome.Smart_Home_Intro_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Smart home menu screen. It opens on Smart_Home_Intro_Fragment, whose two tiles lead to the
 * appliance list (Smart_Home_Add_Appliance_Fragment) and to the thermostat. The thermostat is the
 * one the log in reported under Constant.THERMOSTATE_VALUE: version "2" is the utility's own
 * thermostat (SmartHome_Thermostat_Ladwp_Fragment, shown here), any other value the Ecobee
 * thermostat, whose system details, preferences and smart plugs live in
 * SmartHome_Ecobee_thermostat_Activity.
 */
public class Smart_home_Screen extends BaseActivity implements View.OnClickListener,
		Smart_Home_Intro_Fragment.Smart_Home_Intro_Fragment_Listener,
		Smart_Home_Add_Appliance_Fragment.Smart_Home_Add_Appliance_Fragment_Listener {

	/**
	 * The ThermostatVersion value that selects the utility's own thermostat screen.
	 */
	static final String THERMOSTAT_VERSION_UTILITY = "2";

	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	TextView tv_back, tv_modulename, tv_editmode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlogin);
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Smart_home_Screen.this);
			DBNew = DBHelper.getInstance(Smart_home_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			setMicroPhone();
			tv_back.setOnClickListener(this);
			tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", languageCode));
			tv_editmode.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The intro is the root: it is not on the back stack, so back from it closes the
			// screen.
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new Smart_Home_Intro_Fragment(), "Smart_Home_Intro_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			setComponent(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == tv_back) {
				onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			Constant.keyboardhide(Smart_home_Screen.this);
			if (manager.getBackStackEntryCount() > 0) {
				manager.popBackStack();
				// Back on the intro the header and the edit button are the screen's own again.
				tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", languageCode));
				tv_editmode.setVisibility(View.GONE);
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The appliance tile: the list of appliances to check and save.
	 */
	@Override
	public void on_Smart_Home_Fragment_Selected() {
		try {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new Smart_Home_Add_Appliance_Fragment(),
					"Smart_Home_Add_Appliance_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Smart_Home_Add_Appliance_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An appliance's details, on their own screen for the appliance id given as "position".
	 */
	@Override
	public void on_Smart_Home_Device_Selected(int applianceId) {
		Intent i = new Intent(Smart_home_Screen.this, SmartHomeDeviceDetailActivity.class);
		i.putExtra("position", applianceId);
		startActivity(i);
	}

	/**
	 * The thermostat tile, chosen by the thermostat version the log in stored.
	 */
	@Override
	public void on_Ecobee_thermostat_selected() {
		try {
			String thermostatversion = sharedpref.loadPreferences(Constant.THERMOSTATE_VALUE);
			if (THERMOSTAT_VERSION_UTILITY.equalsIgnoreCase(thermostatversion)) {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading), languageCode));
				tv_editmode.setVisibility(View.GONE);
				transaction = manager.beginTransaction();
				transaction.replace(R.id.li_fragmentlayout, new SmartHome_Thermostat_Ladwp_Fragment(),
						"SmartHome_Thermostat_Ladwp_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("SmartHome_Thermostat_Ladwp_Fragment");
				transaction.commit();
			} else {
				Intent i = new Intent(Smart_home_Screen.this, SmartHome_Ecobee_thermostat_Activity.class);
				startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != data) {
					try {
						// As BaseActivity asks: the recognised text, lower-cased, goes to
						// commonspeech; "back" steps back here.
						ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						String resultlowercase = result.get(0).toLowerCase();
						if (resultlowercase.contains("back")) {
							onBackPressed();
						} else
							commonspeech(resultlowercase);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}
}
