/*
 * Drives the settings screen through the water unit sub-screen and checks the choice from end to
 * end. It checks the summary row text, the list's checked rows, the account record on the local
 * server after Save, and a second settings screen launched afresh. Each test starts the server and
 * sets Dashboard_Screen.firsttime before any screen opens.
 */
package com.solsavo.scm_milpitas.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Water unit: the settings row opens the HCF / gallon list; the units chosen are saved to the backend and shown again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Setting_SelectWaterUnitTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// The flag is static, so a value left by an earlier test would carry over, since JUnit
		// does not reset static fields between tests.
		Dashboard_Screen.firsttime = true;
	}

	@Test
	public void gallonsOnlyIsSavedAndShownAgain() throws Exception {
		final Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		String gallon = Setting_usageconfig_detail_FragmentTest.label(settings, "Setting_Msg_View_Gallon");
		// Both units start selected, so the summary reads "HCF, " followed by the gallon label.
		assertEquals("HCF, " + gallon, ((TextView) settings.findViewById(R.id.tv_selectedunitdetail)).getText().toString());

		AppRun.tap(settings.findViewById(R.id.ll_waterlayout));
		ListView list = (ListView) Setting_usageconfig_detail_FragmentTest.subScreen(settings, "Setting_SelectWaterUnit").getView().findViewById(R.id.lv_common);
		// Row 0 is HCF, and it is checked on entry to match the starting summary.
		assertTrue(list.isItemChecked(0));
		AppRun.picture(settings, "settings_water_unit");
		// Clicking row 0 unchecks HCF and leaves only gallons. The tv_editmode tap then closes the
		// sub-screen, and idling the main looper lets the summary update before it is read.
		list.performItemClick(null, 0, 0);
		AppRun.tap(settings.findViewById(R.id.tv_editmode));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gallon, ((TextView) settings.findViewById(R.id.tv_selectedunitdetail)).getText().toString());

		AppRun.tap(settings.findViewById(R.id.bt_submit));
		final JSONObject saved = AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("Settings");
		// The wait needs both the stored IsShowHCF to turn "false" and a non-progress alert, so
		// the save's reply has arrived before IsShowGallon is checked.
		AppRun.runUntil(() -> "false".equals(saved.optString("IsShowHCF")) && ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("true", saved.optString("IsShowGallon"));

		// A copy of the first screen's intent opens a second instance, which must fill the units
		// from the server rather than from the first screen's views.
		final Myaccount_Screen again = AppRun.launch(Myaccount_Screen.class, new Intent(settings.getIntent()));
		final TextView units = (TextView) again.findViewById(R.id.tv_selectedunitdetail);
		AppRun.runUntil(() -> units.getText().length() > 0);
		assertEquals(gallon, units.getText().toString());
		AppRun.tap(again.findViewById(R.id.ll_waterlayout));
		list = (ListView) Setting_usageconfig_detail_FragmentTest.subScreen(again, "Setting_SelectWaterUnit").getView().findViewById(R.id.lv_common);
		// Row 1 is gallons, and after the reload only it is checked.
		assertFalse(list.isItemChecked(0));
		assertTrue(list.isItemChecked(1));
	}
}
