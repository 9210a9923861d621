/*
 * Opens the settings screen the way the side menu does: it takes the intent
 * Settings_Drawer_Activity started and launches Myaccount_Screen with it. It then checks the
 * paperless switch being saved to the account on the local server. It also checks that a text
 * number typed into the outage channels survives a relaunch, and that the payment dialog's terms
 * dialog stacks above it and closes alone. A save counts as done once a non-progress alert has
 * appeared.
 */
package com.solsavo.scm_milpitas.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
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
		// getNextStartedActivity returns the intent the drawer fired, and launching it reproduces
		// the menu's navigation.
		final Activity settings = AppRun.launch(Myaccount_Screen.class, shadowOf(drawer).getNextStartedActivity());
		final CompoundButton paperless = (CompoundButton) settings.findViewById(R.id.sw_papaerlessbill);
		// The switch is filled from the loaded settings, so the test waits until it shows on
		// before flipping it.
		AppRun.runUntil(() -> paperless.isChecked());

		paperless.performClick();
		AppRun.tap(settings.findViewById(R.id.bt_submit));
		final JSONObject saved = AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("Settings");
		// ProgressDialog extends AlertDialog, so it is excluded. Otherwise the wait could end on
		// the loading spinner instead of the save reply.
		AppRun.runUntil(() -> "false".equals(saved.optString("Paperless")) && ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Your settings have been saved.",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
		assertFalse(paperless.isChecked());
	}

	/** The text number typed for the outage row is kept by the stand-in and shown again when the settings open anew. */
	@Test
	public void notificationNumberIsKeptForItsRow() throws Exception {
		Settings_Drawer_Activity drawer = Settings_Drawer_ActivityTest.openFromMenu(R.id.rel_settings);
		android.content.Intent open = shadowOf(drawer).getNextStartedActivity();
		Myaccount_Screen settings = AppRun.launch(Myaccount_Screen.class, open);
		// Waiting for the outage summary to have text ensures the settings have loaded before the
		// row is opened.
		AppRun.runUntil(() -> ((TextView) settings.findViewById(R.id.tv_outagedetail)).getText().length() > 0);
		AppRun.tap(settings.findViewById(R.id.ll_outagelayout));
		((EditText) Setting_usageconfig_detail_FragmentTest.subScreen(settings, "Setting_NotificationChannels").getView().findViewById(R.id.et_textnumber)).setText("408-555-0177");
		AppRun.tap(settings.findViewById(R.id.tv_editmode));
		// save resets the alert record and waits for the reply, so NotificationContacts can be
		// read right after. Key "1" is the outage row's first notification index, as in
		// Setting_fragment_ChoicesTest.
		Setting_fragment_ChoicesTest.save(settings);
		assertEquals("408-555-0177", Setting_fragment_ChoicesTest.account().optJSONObject("NotificationContacts").optString("1"));

		// The same intent opens a second screen, which must fill the number from the server.
		final Myaccount_Screen again = AppRun.launch(Myaccount_Screen.class, open);
		AppRun.runUntil(() -> ((TextView) again.findViewById(R.id.tv_outagedetail)).getText().length() > 0);
		AppRun.tap(again.findViewById(R.id.ll_outagelayout));
		View channels = Setting_usageconfig_detail_FragmentTest.subScreen(again, "Setting_NotificationChannels").getView();
		assertEquals("408-555-0177", ((TextView) channels.findViewById(R.id.et_textnumber)).getText().toString());
		AppRun.picture(again, "settings_notification_number_kept");
	}

	/** The payment row's dialog takes the screen's width and shows its words; its terms link opens the terms. */
	@Test
	public void paymentDialogsTermsLinkOpensTheTerms() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		AppRun.tap(settings.findViewById(R.id.ll_payment_config));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The two decor view widths must match, so the dialog has to be laid out at the full
		// screen width.
		assertEquals(settings.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
		Smart_home_ScreenTest.picture(dialog, "settings_payment_dialog");
		AppRun.tap(dialog.findViewById(R.id.tv_term_condition));
		Dialog terms = ShadowDialog.getLatestDialog();
		// The terms open as a separate dialog, and closing it must leave the payment dialog
		// showing underneath.
		assertNotSame(dialog, terms);
		AppRun.tap(terms.findViewById(R.id.closebutton));
		assertFalse(terms.isShowing());
		assertTrue(dialog.isShowing());
	}
}
