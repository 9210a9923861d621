/*
 * Tests the smart home screen reached from the dashboard tile, against the test server's store.
 * home opens the screen for a user, openAppliances shows the appliance page once its saved
 * appliances are checked, appliance reads one row of the store's smartAppliances list, and picture
 * saves a dialog's image under target/screens. The appliance tests add, discard and edit
 * appliances of one account. The last two tests use a second account, whose thermostat card opens
 * the utility thermostat fragment; they choose a gateway thermostat from its MAC list and send
 * mode commands to it.
 */
package com.solsavo.scm_milpitas.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.SmartHomeDeviceDetailActivity;
import com.solsavo.scm_milpitas.activity.Smart_home_Screen;
import com.solsavo.scm_milpitas.efficiency.EfficiencyRun;
import com.solsavo.scm_milpitas.fragments.SmartHome.SmartHome_Thermostat_Ladwp_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Smart_home_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		String base = AppRun.server.baseUrl();
		// Same URL derivation as in the ecobee tests, made before any thermostat screen opens.
		Constant.THERMOSTAT_URL = base.substring(0, base.length() - "portalservice/".length()) + "TStatAppCtl/Service.svc/";
	}

	/** The smart home screen of the user, from the dashboard's tile. */
	static Smart_home_Screen home(String user, String password) throws Exception {
		// The tile is found by its label key, and the wait then needs the appliance card, which
		// shows that the screen's home page is built.
		final Smart_home_Screen home = EfficiencyRun.tile(EfficiencyRun.dashboard(user, password), "ML_DASHBOARD_Lbl_SmartHome", Smart_home_Screen.class);
		AppRun.runUntil(() -> home.findViewById(R.id.cv_appliance) != null);
		return home;
	}

	/** Draws a dialog's window into target/screens/<name>.png. */
	public static void picture(Dialog dialog, String name) throws Exception {
		View root = dialog.getWindow().getDecorView();
		// A dialog window that has not been laid out has a width or height of 0, and
		// Bitmap.createBitmap refuses sizes below 1. Each side is therefore raised to at least 1,
		// and such a window is saved as a 1 by 1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The directory is made before the stream is opened, because FileOutputStream does not
		// create missing parent directories.
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"));
		// PNG is lossless, so the quality argument 100 does not change the result.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static JSONObject appliance(String account, String applianceId) {
		org.json.JSONArray rows = AppRun.server.store.list("smartAppliances");
		// A linear scan over all rows: the first row that matches both the account number and the
		// appliance id is returned, and null when no row matches.
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.optJSONObject(i);
			if (account.equals(r.optString("AccountNumber")) && applianceId.equals(r.optString("ApplianceId"))) return r;
		}
		return null;
	}

	/** The appliance page, its saved appliances checked. */
	static void openAppliances(final Activity home) throws Exception {
		AppRun.tap(home.findViewById(R.id.cv_appliance));
		// Waits for the central air box to be checked, which shows that the saved appliances have
		// been applied to the page and not only that the page was built.
		AppRun.runUntil(() -> home.findViewById(R.id.cb_centralairsystem) != null
				&& ((CheckBox) home.findViewById(R.id.cb_centralairsystem)).isChecked() && EfficiencyRun.idle());
	}

	@Test
	public void addedApplianceIsSaved() throws Exception {
		final Smart_home_Screen home = home("jsmith", "Welcome@123");
		AppRun.picture(home, "smarthome_home");
		openAppliances(home);
		AppRun.picture(home, "smarthome_appliances");
		AppRun.tap(home.findViewById(R.id.cb_dishwasher));
		AppRun.tap(home.findViewById(R.id.btn_add_appliance));
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		// The dishwasher box just tapped marks appliance 1 as added, and appliance 3, saved
		// before, stays added.
		assertEquals("1", appliance("100200300", "1").optString("Added"));
		assertEquals("1", appliance("100200300", "3").optString("Added"));
		// Closing the message returns to the home page, where the appliance card is back and the
		// dishwasher box is gone.
		EfficiencyRun.closeMessage();
		AppRun.runUntil(() -> home.findViewById(R.id.cv_appliance) != null && home.findViewById(R.id.cb_dishwasher) == null);
	}

	@Test
	public void applianceCheckedButNotSavedIsNotAddedOnALaterVisit() throws Exception {
		final Smart_home_Screen home = home("jsmith", "Welcome@123");
		openAppliances(home);
		AppRun.tap(home.findViewById(R.id.cb_dishwasher));
		// Back leaves the appliance page without saving the box that was just tapped.
		AppRun.tap(home.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> home.findViewById(R.id.cv_appliance) != null && home.findViewById(R.id.cb_dishwasher) == null);
		openAppliances(home);
		// The second visit rebuilds the boxes from saved data, so the unsaved check must not come
		// back.
		assertFalse(((CheckBox) home.findViewById(R.id.cb_dishwasher)).isChecked());
		AppRun.tap(home.findViewById(R.id.btn_add_appliance));
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		JSONObject dishwasher = appliance("100200300", "1");
		// Appliance 1 may have no row at all or a row not marked as added, and both cases count as
		// not added.
		assertTrue(dishwasher == null || !"1".equals(dishwasher.optString("Added")));
		assertEquals("1", appliance("100200300", "3").optString("Added"));
	}

	@Test
	public void deviceDetailShowsItsSettings() throws Exception {
		Smart_home_Screen home = home("jsmith", "Welcome@123");
		openAppliances(home);
		final SmartHomeDeviceDetailActivity screen = EfficiencyRun.open(home, home.findViewById(R.id.tv_details_centralairsystem),
				SmartHomeDeviceDetailActivity.class);
		// The detail screen is ready once the on time shows 16:00 and EfficiencyRun.idle() holds.
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_han_ontime) != null
				&& "16:00".equals(((TextView) screen.findViewById(R.id.tv_han_ontime)).getText().toString()) && EfficiencyRun.idle());
		assertEquals("22:00", ((TextView) screen.findViewById(R.id.tv_han_offtime)).getText().toString());
		assertEquals("Central Air System", ((TextView) screen.findViewById(R.id.tv_modulename)).getText().toString());
		android.widget.Switch active = (android.widget.Switch) screen.findViewById(R.id.sw_han_active);
		// The switch's state before the tap decides the expected stored value: if it was checked,
		// IsActive must become 0, and if it was unchecked, 1.
		boolean was = active.isChecked();
		AppRun.tap(active);
		AppRun.picture(screen, "smarthome_device_detail");
		AppRun.tap(screen.findViewById(R.id.bt_han_save));
		AppRun.runUntil(() -> appliance("100200300", "3").getJSONObject("Settings").optString("IsActive").equals(was ? "0" : "1"));
	}

	@Test
	public void utilityThermostatReadAndCommanded() throws Exception {
		// A second account, whose thermostat card leads to the utility thermostat fragment rather
		// than to the ecobee screen.
		final Smart_home_Screen screen = home("mgarcia", "Summer#2024");
		AppRun.tap(screen.findViewById(R.id.cv_thermostat));
		// Both the fragment under its tag and the AlertDialog listing the thermostats must exist
		// before a choice is made.
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("SmartHome_Thermostat_Ladwp_Fragment") instanceof SmartHome_Thermostat_Ladwp_Fragment
				&& ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog macs = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first entry of the choice list is the MAC address that is also used as the key to
		// find the thermostat's stored record below.
		assertEquals("00:1B:C5:0A:22:01", macs.getListView().getAdapter().getItem(0));
		picture(macs, "smarthome_utility_thermostat_choice");
		EfficiencyRun.tapItem(macs.getListView(), 0);
		final NumberPicker cool = (NumberPicker) screen.findViewById(R.id.np_cool_temperature);
		// The pickers load from the chosen thermostat: cool shows 76 here and heat shows 70 below.
		AppRun.runUntil(() -> cool.getValue() == 76 && EfficiencyRun.idle());
		assertEquals(70, ((NumberPicker) screen.findViewById(R.id.np_heat_temperature)).getValue());
		AppRun.picture(screen, "smarthome_utility_thermostat");
		AppRun.tap(screen.findViewById(R.id.btn_auto1));
		AppRun.tap(screen.findViewById(R.id.btn_fanon));
		AppRun.tap(screen.findViewById(R.id.txtDone));
		// Done sends the commands. The wait ends once that thermostat's stored cMode is 3, the
		// value expected after choosing auto, and FMODE is then checked for fan on.
		AppRun.runUntil(() -> AppRun.server.store.find("gatewayThermostats", "ThermoStateMacID", "00:1B:C5:0A:22:01").optInt("cMode") == 3);
		assertTrue(AppRun.server.store.find("gatewayThermostats", "ThermoStateMacID", "00:1B:C5:0A:22:01").optBoolean("FMODE"));
	}

	@Test
	public void utilityThermostatRefusingTheCommandsSaysSo() throws Exception {
		final Smart_home_Screen screen = home("mgarcia", "Summer#2024");
		AppRun.tap(screen.findViewById(R.id.cv_thermostat));
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("SmartHome_Thermostat_Ladwp_Fragment") instanceof SmartHome_Thermostat_Ladwp_Fragment
				&& ShadowDialog.getLatestDialog() instanceof AlertDialog);
		EfficiencyRun.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
		final NumberPicker cool = (NumberPicker) screen.findViewById(R.id.np_cool_temperature);
		AppRun.runUntil(() -> cool.getValue() == 76 && EfficiencyRun.idle());
		// auto with the cool set point below the heat one (70): the gateway refuses the commands
		cool.setValue(60);
		AppRun.tap(screen.findViewById(R.id.btn_auto1));
		AppRun.tap(screen.findViewById(R.id.txtDone));
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		// The refused commands surface only as this generic message.
		assertEquals("Something went wrong. Please try again.", EfficiencyRun.messageText());
		// The stored cool set point keeps its earlier 76, so none of the refused commands was
		// applied.
		assertEquals("76", AppRun.server.store.find("gatewayThermostats", "ThermoStateMacID", "00:1B:C5:0A:22:01").optString("COOL"));
	}
}
