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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Water unit: the settings row opens the HCF / gallon list; the units chosen are saved to the backend and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Setting_SelectWaterUnitTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Dashboard_Screen.firsttime = true;
	}

	@Test
	public void gallonsOnlyIsSavedAndShownAgain() throws Exception {
		final Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		assertEquals("HCF, Gallons", ((TextView) settings.findViewById(R.id.tv_selectedunitdetail)).getText().toString());

		settings.findViewById(R.id.ll_waterlayout).performClick();
		ListView list = (ListView) Setting_usageconfig_detail_FragmentTest.subScreen(settings, "Setting_SelectWaterUnit").getView().findViewById(R.id.lv_common);
		assertTrue(list.isItemChecked(0));
		list.performItemClick(null, 0, 0);
		settings.findViewById(R.id.tv_editmode).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Gallons", ((TextView) settings.findViewById(R.id.tv_selectedunitdetail)).getText().toString());

		settings.findViewById(R.id.bt_submit).performClick();
		final JSONObject saved = AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("Settings");
		AppRun.runUntil(() -> "false".equals(saved.optString("IsShowHCF")) && ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("true", saved.optString("IsShowGallon"));

		final Myaccount_Screen again = AppRun.launch(Myaccount_Screen.class, new Intent(settings.getIntent()));
		final TextView units = (TextView) again.findViewById(R.id.tv_selectedunitdetail);
		AppRun.runUntil(() -> units.getText().length() > 0);
		assertEquals("Gallons", units.getText().toString());
		again.findViewById(R.id.ll_waterlayout).performClick();
		list = (ListView) Setting_usageconfig_detail_FragmentTest.subScreen(again, "Setting_SelectWaterUnit").getView().findViewById(R.id.lv_common);
		assertFalse(list.isItemChecked(0));
		assertTrue(list.isItemChecked(1));
	}
}
