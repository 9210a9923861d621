package com.solsavo.scm_milpitas.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.SmartHomeDeviceDetailActivity;
import com.solsavo.scm_milpitas.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_milpitas.activity.Smart_home_Screen;
import com.solsavo.scm_milpitas.fragments.SmartHome.SmartHome_Thermostat_Ladwp_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Smart_home_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		String base = AppRun.server.baseUrl();
		Constant.THERMOSTAT_URL = base.substring(0, base.length() - "portalservice/".length()) + "TStatAppCtl/Service.svc/";
	}

	/** The message dialog on screen (not a wait dialog), or null. */
	static android.app.AlertDialog message() {
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || d instanceof android.app.ProgressDialog || !d.isShowing() ? null : d;
	}

	static JSONObject appliance(String account, String applianceId) {
		org.json.JSONArray rows = AppRun.server.store.list("smartAppliances");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.optJSONObject(i);
			if (account.equals(r.optString("AccountNumber")) && applianceId.equals(r.optString("ApplianceId"))) return r;
		}
		return null;
	}

	@Test
	public void addedApplianceIsSaved() throws Exception {
		AppRun.logIn("jsmith", "Welcome@123");
		final Smart_home_Screen screen = AppRun.launch(Smart_home_Screen.class, new Intent());
		screen.findViewById(R.id.cv_appliance).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.cb_centralairsystem) != null
				&& ((CheckBox) screen.findViewById(R.id.cb_centralairsystem)).isChecked());
		((CheckBox) screen.findViewById(R.id.cb_dishwasher)).setChecked(true);
		screen.findViewById(R.id.btn_add_appliance).performClick();
		AppRun.runUntil(() -> message() != null);
		assertEquals("1", appliance("100200300", "1").optString("Added"));
		assertEquals("1", appliance("100200300", "3").optString("Added"));
		message().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.cv_appliance) != null && screen.findViewById(R.id.cb_dishwasher) == null);
	}

	@Test
	public void deviceDetailShowsItsSettings() throws Exception {
		AppRun.logIn("jsmith", "Welcome@123");
		final SmartHomeDeviceDetailActivity screen = AppRun.launch(SmartHomeDeviceDetailActivity.class,
				new Intent().putExtra("position", 3));
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_han_ontime) != null
				&& "16:00".equals(((TextView) screen.findViewById(R.id.tv_han_ontime)).getText().toString()));
		assertEquals("22:00", ((TextView) screen.findViewById(R.id.tv_han_offtime)).getText().toString());
	}

	@Test
	public void ecobeePinTokenAndSetPoint() throws Exception {
		AppRun.logIn("jsmith", "Welcome@123");
		Smart_home_Screen home = AppRun.launch(Smart_home_Screen.class, new Intent());
		home.findViewById(R.id.cv_thermostat).performClick();
		Intent next = AppRun.nextStarted(home);
		assertEquals(SmartHome_Ecobee_thermostat_Activity.class.getName(), next.getComponent().getClassName());

		final SmartHome_Ecobee_thermostat_Activity pin = AppRun.launch(SmartHome_Ecobee_thermostat_Activity.class, next);
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_button) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.tv_ecobeepin)).getText().toString().startsWith("4.Enter key "));
		dialog.findViewById(R.id.continue_button).performClick();
		AppRun.runUntil(() -> AppRun.nextStarted(pin) != null);

		final SmartHome_Ecobee_thermostat_Activity screen = AppRun.launch(SmartHome_Ecobee_thermostat_Activity.class, AppRun.nextStarted(pin));
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_currenttemp_detail) != null
				&& ((TextView) screen.findViewById(R.id.tv_currenttemp_detail)).getText().toString().equals("74.5℉"));
		((EditText) screen.findViewById(R.id.et_cool_setpoint)).setText("77");
		((EditText) screen.findViewById(R.id.et_heat_setpoint)).setText("66");
		screen.findViewById(R.id.bt_sys_save).performClick();
		AppRun.runUntil(() -> "770".equals(AppRun.server.store.find("ecobeeThermostats", "Identifier", "311019854211")
				.optJSONObject("Hold").optString("coolHoldTemp")) && message() != null);
		assertEquals("660", AppRun.server.store.find("ecobeeThermostats", "Identifier", "311019854211").optJSONObject("Hold").optString("heatHoldTemp"));
	}

	@Test
	public void gatewayThermostatReadAndCommanded() throws Exception {
		AppRun.logIn("mgarcia", "Summer#2024");
		final Smart_home_Screen screen = AppRun.launch(Smart_home_Screen.class, new Intent());
		screen.findViewById(R.id.cv_thermostat).performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("SmartHome_Thermostat_Ladwp_Fragment") instanceof SmartHome_Thermostat_Ladwp_Fragment
				&& ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog macs = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("00:1B:C5:0A:22:01", macs.getListView().getAdapter().getItem(0));
		macs.getListView().performItemClick(null, 0, 0);
		final NumberPicker cool = (NumberPicker) screen.findViewById(R.id.np_cool_temperature);
		AppRun.runUntil(() -> cool.getValue() == 76);
		assertEquals(70, ((NumberPicker) screen.findViewById(R.id.np_heat_temperature)).getValue());
		screen.findViewById(R.id.btn_auto1).performClick();
		screen.findViewById(R.id.btn_fanon).performClick();
		screen.findViewById(R.id.txtDone).performClick();
		AppRun.runUntil(() -> AppRun.server.store.find("gatewayThermostats", "ThermoStateMacID", "00:1B:C5:0A:22:01").optInt("cMode") == 3);
		assertTrue(AppRun.server.store.find("gatewayThermostats", "ThermoStateMacID", "00:1B:C5:0A:22:01").optBoolean("FMODE"));
		assertNotNull(screen);
	}
}
