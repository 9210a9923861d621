/*
 * Tests the ecobee thermostat screen end to end against the test server. open walks from the smart
 * home screen through the ecobee link dialog to the loaded thermostat pages. page switches tabs
 * and waits for the pager to settle, and thermostat reads the stored record that each save must
 * change. The tests save the system page's mode and set points, save the preferences page, check
 * that a blank name keeps the stored name, and check that cancelling the link dialog leaves no
 * wait dialog showing. setUp must run first, because THERMOSTAT_URL is a static field set to the
 * test server.
 */
package com.solsavo.scm_milpitas.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_milpitas.activity.Smart_home_Screen;
import com.solsavo.scm_milpitas.efficiency.EfficiencyRun;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartHome_Ecobee_thermostat_ActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		String base = AppRun.server.baseUrl();
		// Same derivation as in the other smart home tests: the base URL's final portalservice/ is
		// replaced by TStatAppCtl/Service.svc/.
		Constant.THERMOSTAT_URL = base.substring(0, base.length() - "portalservice/".length()) + "TStatAppCtl/Service.svc/";
	}

	static JSONObject thermostat() {
		// Looked up in the server's store on each call, so every assertion sees the state after
		// the latest save.
		return AppRun.server.store.find("ecobeeThermostats", "Identifier", "311019854211");
	}

	static String shown() {
		return EfficiencyRun.messageText();
	}

	/** From the dashboard's smart home tile through the ecobee link (its PIN) to the thermostat's pages, loaded. */
	static SmartHome_Ecobee_thermostat_Activity open() throws Exception {
		Smart_home_Screen home = Smart_home_ScreenTest.home("jsmith", "Welcome@123");
		// The first screen opened from the card is kept as pin. It shows the link dialog, and the
		// wait below polls until that dialog has its continue button.
		final SmartHome_Ecobee_thermostat_Activity pin = EfficiencyRun.open(home, home.findViewById(R.id.cv_thermostat), SmartHome_Ecobee_thermostat_Activity.class);
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_button) != null);
		Dialog link = ShadowDialog.getLatestDialog();
		// Only the fixed prefix of the PIN line is compared, not the key that follows it.
		assertTrue(((TextView) link.findViewById(R.id.tv_ecobeepin)).getText().toString().startsWith("4.Enter key "));
		Smart_home_ScreenTest.picture(link, "smarthome_ecobee_link");
		// Continue starts a second instance of the same activity class, and open returns that
		// second instance, not pin.
		final SmartHome_Ecobee_thermostat_Activity screen = EfficiencyRun.open(pin, link.findViewById(R.id.continue_button), SmartHome_Ecobee_thermostat_Activity.class);
		// Ready means that both pages' views exist, the current temperature shows 74.5℉, and
		// EfficiencyRun.idle() holds, so no test acts on a half-loaded screen.
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_currenttemp_detail) != null && screen.findViewById(R.id.bt_pref_save) != null
				&& "74.5℉".equals(((TextView) screen.findViewById(R.id.tv_currenttemp_detail)).getText().toString()) && EfficiencyRun.idle());
		return screen;
	}

	/** Taps the tab and waits for its page to have slid into view. */
	static void page(SmartHome_Ecobee_thermostat_Activity screen, int tab, final int index) throws Exception {
		AppRun.tap(screen.findViewById(tab));
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.vpPager);
		// the page slides as the pager is drawn: draw steps of it until it is in place
		AppRun.runUntil(() -> {
			// computeScroll is called on each poll to move the scroll forward; without it the
			// offset check below would not advance.
			pager.computeScroll();
			// The page is in place only when both the selected index and the scroll offset match.
			// With a pager 1080 pixels wide, index 1 needs scrollX 1080 and index 2 needs 2160.
			return pager.getCurrentItem() == index && pager.getScrollX() == index * pager.getWidth();
		});
	}

	@Test
	public void setPointAndModeAreSaved() throws Exception {
		SmartHome_Ecobee_thermostat_Activity screen = open();
		AppRun.picture(screen, "smarthome_ecobee_system");
		AppRun.tap(screen.findViewById(R.id.rb_mode_cool));
		((EditText) screen.findViewById(R.id.et_cool_setpoint)).setText("77");
		((EditText) screen.findViewById(R.id.et_heat_setpoint)).setText("66");
		AppRun.tap(screen.findViewById(R.id.bt_sys_save));
		// The stored hold temperatures are the typed degrees times ten, so 77 is stored as 770 and
		// 66 as 660. The wait also needs the confirmation message before the other fields are
		// checked.
		AppRun.runUntil(() -> "770".equals(thermostat().optJSONObject("Hold").optString("coolHoldTemp")) && EfficiencyRun.message() != null);
		assertEquals("660", thermostat().optJSONObject("Hold").optString("heatHoldTemp"));
		assertEquals("cool", thermostat().optString("HvacMode"));
	}

	@Test
	public void preferencesAreSaved() throws Exception {
		SmartHome_Ecobee_thermostat_Activity screen = open();
		// Preferences is page index 1 of the pager.
		page(screen, R.id.li_preferences, 1);
		AppRun.picture(screen, "smarthome_ecobee_preferences");
		((EditText) screen.findViewById(R.id.et_thermostat_name)).setText("Upstairs");
		AppRun.tap(screen.findViewById(R.id.rb_temp_c));
		AppRun.tap(screen.findViewById(R.id.rb_time_24));
		AppRun.tap(screen.findViewById(R.id.rb_holdaction_indefinite));
		AppRun.tap(screen.findViewById(R.id.bt_pref_save));
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		// The confirmation message names the new thermostat name.
		assertTrue(shown().contains("Upstairs"));
		assertEquals("Upstairs", thermostat().optString("Name"));
		// Each choice is stored as a string: Celsius as true, the 24 hour format as 24, and the
		// indefinite hold action as indefinite.
		assertEquals("true", thermostat().optString("UseCelsius"));
		assertEquals("24", thermostat().optString("TimeFormat"));
		assertEquals("indefinite", thermostat().optString("HoldAction"));
	}

	@Test
	public void blankThermostatNameIsNotSent() throws Exception {
		SmartHome_Ecobee_thermostat_Activity screen = open();
		page(screen, R.id.li_preferences, 1);
		((EditText) screen.findViewById(R.id.et_thermostat_name)).setText(" ");
		AppRun.tap(screen.findViewById(R.id.bt_pref_save));
		// A message still comes back after the blank save, so the wait ends even though nothing
		// was stored.
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		assertEquals("Hallway", thermostat().optString("Name"));
		// The save button stays visible after the refusal, so the user can correct the name and
		// save again.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_pref_save).getVisibility());
	}

	/** Closing the ecobee link dialog by touching outside it also closes the wait dialog under it. */
	@Test
	public void closingTheLinkDialogLeavesNoWaitDialog() throws Exception {
		Smart_home_Screen home = Smart_home_ScreenTest.home("jsmith", "Welcome@123");
		EfficiencyRun.open(home, home.findViewById(R.id.cv_thermostat), SmartHome_Ecobee_thermostat_Activity.class);
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_button) != null);
		// cancel() is the path that a touch outside the dialog takes, and the wait dialog opened
		// with the link dialog must be dismissed by it too.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// Every dialog shown during the test is checked, because the wait dialog is not the latest
		// one.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}
}
