package com.solsavo.scm_milpitas.smarthome;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_milpitas.activity.Smart_home_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmartHome_Ecobee_thermostat_ActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		String base = AppRun.server.baseUrl();
		Constant.THERMOSTAT_URL = base.substring(0, base.length() - "portalservice/".length()) + "TStatAppCtl/Service.svc/";
		AppRun.logIn("jsmith", "Welcome@123");
	}

	static JSONObject thermostat() {
		return AppRun.server.store.find("ecobeeThermostats", "Identifier", "311019854211");
	}

	static String shown() {
		return ((TextView) Smart_home_ScreenTest.message().findViewById(android.R.id.message)).getText().toString();
	}

	/** From the smart home tile through the ecobee PIN to the thermostat's tabs, loaded. */
	static SmartHome_Ecobee_thermostat_Activity open() throws Exception {
		Smart_home_Screen home = AppRun.launch(Smart_home_Screen.class, new Intent());
		home.findViewById(R.id.cv_thermostat).performClick();
		final SmartHome_Ecobee_thermostat_Activity pin = AppRun.launch(SmartHome_Ecobee_thermostat_Activity.class, AppRun.nextStarted(home));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_button) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.continue_button).performClick();
		AppRun.runUntil(() -> AppRun.nextStarted(pin) != null);
		final SmartHome_Ecobee_thermostat_Activity screen = AppRun.launch(SmartHome_Ecobee_thermostat_Activity.class, AppRun.nextStarted(pin));
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_currenttemp_detail) != null && screen.findViewById(R.id.bt_pref_save) != null
				&& "74.5℉".equals(((TextView) screen.findViewById(R.id.tv_currenttemp_detail)).getText().toString())
				&& (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
		return screen;
	}

	@Test
	public void preferencesAreSaved() throws Exception {
		SmartHome_Ecobee_thermostat_Activity screen = open();
		screen.findViewById(R.id.li_preferences).performClick();
		((EditText) screen.findViewById(R.id.et_thermostat_name)).setText("Upstairs");
		((RadioButton) screen.findViewById(R.id.rb_temp_c)).setChecked(true);
		((RadioButton) screen.findViewById(R.id.rb_time_24)).setChecked(true);
		((RadioButton) screen.findViewById(R.id.rb_holdaction_indefinite)).setChecked(true);
		screen.findViewById(R.id.bt_pref_save).performClick();
		AppRun.runUntil(() -> Smart_home_ScreenTest.message() != null);
		assertEquals("Your preferences for Upstairs have been saved.", shown());
		assertEquals("Upstairs", thermostat().optString("Name"));
		assertEquals("true", thermostat().optString("UseCelsius"));
		assertEquals("24", thermostat().optString("TimeFormat"));
		assertEquals("indefinite", thermostat().optString("HoldAction"));
	}

	@Test
	public void blankThermostatNameIsNotSent() throws Exception {
		SmartHome_Ecobee_thermostat_Activity screen = open();
		screen.findViewById(R.id.li_preferences).performClick();
		((EditText) screen.findViewById(R.id.et_thermostat_name)).setText(" ");
		screen.findViewById(R.id.bt_pref_save).performClick();
		AppRun.runUntil(() -> Smart_home_ScreenTest.message() != null);
		assertEquals("Hallway", thermostat().optString("Name"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_pref_save).getVisibility());
	}
}
