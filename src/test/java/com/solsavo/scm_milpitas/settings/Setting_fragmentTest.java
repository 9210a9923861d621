package com.solsavo.scm_milpitas.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
import com.solsavo.scm_milpitas.smarthome.Smart_home_ScreenTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings list (side menu, Settings), which Settings_Drawer_Activity hands on to Myaccount_Screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Setting_fragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Dashboard_Screen.firsttime = true;
	}

	@Test
	public void paperlessChoiceIsSavedToTheBackend() throws Exception {
		Settings_Drawer_Activity drawer = Settings_Drawer_ActivityTest.openFromMenu(R.id.rel_settings);
		final Activity settings = AppRun.launch(Myaccount_Screen.class, shadowOf(drawer).getNextStartedActivity());
		final CompoundButton paperless = (CompoundButton) settings.findViewById(R.id.sw_papaerlessbill);
		AppRun.runUntil(() -> paperless.isChecked());

		paperless.performClick();
		AppRun.tap(settings.findViewById(R.id.bt_submit));
		final JSONObject saved = AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("Settings");
		AppRun.runUntil(() -> "false".equals(saved.optString("Paperless")) && ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Your settings have been saved.",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
		assertFalse(paperless.isChecked());
	}

	/** The payment row's dialog takes the screen's width and shows its words; its terms link opens the terms. */
	@Test
	public void paymentDialogsTermsLinkOpensTheTerms() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		AppRun.tap(settings.findViewById(R.id.ll_payment_config));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(settings.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
		Smart_home_ScreenTest.picture(dialog, "settings_payment_dialog");
		AppRun.tap(dialog.findViewById(R.id.tv_term_condition));
		Dialog terms = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, terms);
		AppRun.tap(terms.findViewById(R.id.closebutton));
		assertFalse(terms.isShowing());
		assertTrue(dialog.isShowing());
	}
}
