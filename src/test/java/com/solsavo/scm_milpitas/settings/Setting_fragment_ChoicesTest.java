/*
 * Exercises each row of the settings screen against the account record on the local server. The
 * helpers account and saved read account 100200300 and its Settings on every call, and text reads
 * a view's text. answered decides when a save reply is up, while paymentDialog and save clear the
 * alert record before tapping, so an earlier alert can't end a wait. Tests open the screen with
 * Setting_usageconfig_detail_FragmentTest.openSettings, change a row and tap tv_editmode to leave
 * its sub-screen. They then check the summary text and the saved fields. Other test classes reuse
 * account and save.
 */
package com.solsavo.scm_milpitas.settings;

import static com.solsavo.scm_milpitas.settings.Setting_usageconfig_detail_FragmentTest.label;
import static com.solsavo.scm_milpitas.settings.Setting_usageconfig_detail_FragmentTest.subScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings rows opened from the side menu: payment, notification channels, budget limit, language, quiet hours, electric vehicles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Setting_fragment_ChoicesTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/**
	 * Looked up on each call rather than kept, so callers after a save read what the server holds
	 * then.
	 */
	static JSONObject account() {
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300");
	}

	static JSONObject saved() {
		return account().optJSONObject("Settings");
	}

	static String text(Myaccount_Screen settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	/**
	 * Only a showing, non-progress alert counts: a ProgressDialog is an AlertDialog, and an
	 * earlier reply that was dismissed must not end a wait.
	 */
	static boolean answered() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && !(d instanceof ProgressDialog) && d.isShowing();
	}

	/** The payment row's dialog: the radio chosen, the terms agreed or not, then Save. */
	static Dialog paymentDialog(Myaccount_Screen settings, int radio, boolean agreed) {
		AppRun.tap(settings.findViewById(R.id.ll_payment_config));
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppRun.tap(dialog.findViewById(radio));
		if (agreed)
			AppRun.tap(dialog.findViewById(R.id.check_box_agree_tc));
		// Clearing the record before Save means any alert found afterwards came from this save,
		// either the reply or the terms warning.
		ShadowAlertDialog.reset();
		AppRun.tap(dialog.findViewById(R.id.button_payment_save));
		return dialog;
	}

	/** Save at the foot of the settings, until the stand-in's answer shows. */
	static void save(Myaccount_Screen settings) throws Exception {
		ShadowAlertDialog.reset();
		AppRun.tap(settings.findViewById(R.id.bt_submit));
		// This waits on the reply alone, not on any field, so callers check the stored values
		// after it returns.
		AppRun.runUntil(() -> answered());
	}

	/** Pre-pay chosen and saved, then monthly payment chosen again: one radio group, so the second choice wins. */
	@Test
	public void paymentSwitchedToPrePayAndBack() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		assertEquals(label(settings, "Setting_MonthlyPayment"), text(settings, R.id.tv_paymentdetail));

		paymentDialog(settings, R.id.radio_button_pre_payment, true);
		// PaymentConfig holds "0" for pre-pay and "1" for monthly payment, as this wait, the one
		// below and the starting value in the next test show.
		AppRun.runUntil(() -> "0".equals(saved().optString("PaymentConfig")) && answered());
		assertEquals(label(settings, "Notification_PrePay"), text(settings, R.id.tv_paymentdetail));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		Dialog dialog = paymentDialog(settings, R.id.radio_button_post_payment, true);
		// Pre-pay was saved before, so it starts checked, and choosing post-payment must uncheck
		// it, since both sit in one group.
		assertFalse(((android.widget.RadioButton) dialog.findViewById(R.id.radio_button_pre_payment)).isChecked());
		AppRun.runUntil(() -> "1".equals(saved().optString("PaymentConfig")) && answered());
		assertEquals(label(settings, "Setting_MonthlyPayment"), text(settings, R.id.tv_paymentdetail));
	}

	@Test
	public void paymentChoiceWithoutTheTermsIsNotSaved() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		// Without the terms box ticked, the dialog stays open and an alert shows the terms
		// message.
		assertTrue(paymentDialog(settings, R.id.radio_button_pre_payment, false).isShowing());
		assertEquals(label(settings, "Setting_LevelPlay_TrmsndCondition"), Settings_Drawer_ActivityTest.alertText());
		// Idling the looper lets pending work run, so an unchanged "1" shows that nothing was
		// saved.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", saved().optString("PaymentConfig"));
	}

	/** Each notification row opens its channels; the text channel cleared there is gone from the row and saved off. */
	@Test
	public void eachNotificationRowChangesItsChannels() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		String textChannel = label(settings, "MyAccount_Chk_Box_Text");
		// Each entry holds the row's layout, its summary view and its text notification key; the
		// email key is the next number. Outage uses 1 and 2, billing 5 and 6, and so on in steps
		// of four up to leak at 21 and 22.
		int[][] rows = { { R.id.ll_outagelayout, R.id.tv_outagedetail, 1 }, { R.id.ll_billinglayout, R.id.tv_billingdetail, 5 },
				{ R.id.ll_connectmelayout, R.id.tv_connectmedetail, 9 }, { R.id.ll_servicelayout, R.id.tv_serviceedetail, 13 },
				{ R.id.ll_Budgetlayout, R.id.tv_budgetnotificationdetail, 17 }, { R.id.ll_Leaklayout, R.id.tv_leaknotificationdetail, 21 } };
		for (int[] row : rows) {
			assertTrue(text(settings, row[1]).contains(textChannel));
			AppRun.tap(settings.findViewById(row[0]));
			View channels = subScreen(settings, "Setting_NotificationChannels").getView();
			// Only the first row, outage, is pictured.
			if (row[2] == 1)
				AppRun.picture(settings, "settings_notification_channels");
			assertTrue(((android.widget.CheckBox) channels.findViewById(R.id.cb_text)).isChecked());
			AppRun.tap(channels.findViewById(R.id.cb_text));
			((EditText) channels.findViewById(R.id.et_emailtext)).setText("jsmith@mail.example");
			AppRun.tap(settings.findViewById(R.id.tv_editmode));
			shadowOf(Looper.getMainLooper()).idle();
			// The summary text is the failure message, so a failure shows what the row reads.
			assertFalse(text(settings, row[1]), text(settings, row[1]).contains(textChannel));
		}
		// One save follows all six rows, and the loop then checks each key pair in the account's
		// Notifications.
		save(settings);
		for (int[] row : rows) {
			assertEquals("false", account().optJSONObject("Notifications").optString(String.valueOf(row[2])));
			assertEquals("true", account().optJSONObject("Notifications").optString(String.valueOf(row[2] + 1)));
		}
	}

	/** The budget limit row: 50 % cleared and another share typed; both shown and saved. */
	@Test
	public void budgetLimitChosenAndSaved() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		AppRun.tap(settings.findViewById(R.id.ll_budegtlimitlayout));
		View limits = subScreen(settings, "Setting_BudgetLimit").getView();
		AppRun.picture(settings, "settings_budget_limit");
		// Tapping cb_fifty clears the 50 % share. The summary then lists the shares left and the
		// typed one, "75%, 90%, 80%".
		AppRun.tap(limits.findViewById(R.id.cb_fifty));
		((EditText) limits.findViewById(R.id.et_others)).setText("80");
		AppRun.tap(settings.findViewById(R.id.tv_editmode));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("75%, 90%, 80%", text(settings, R.id.tv_budgetlimitdetail));
		save(settings);
		assertEquals("false", saved().optString("BudgetFiftyNotify"));
		// The typed share is stored as the bare "80", without the percent sign the summary shows.
		assertEquals("80", saved().optString("BudgetOtherNotify"));
	}

	/** The language row lists the languages the settings give; the one chosen is saved after the confirmation. */
	@Test
	public void languageChosenAndSaved() throws Exception {
		// A third language, ES, goes into the server's list before the screen loads it.
		AppRun.server.store.list("languages").put(new JSONObject().put("LanguageCode", "ES").put("LanguageDescription", "Español"));
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		assertEquals("English", text(settings, R.id.tv_languauedetail));
		AppRun.tap(settings.findViewById(R.id.ll_language));
		LinearLayout languages = (LinearLayout) subScreen(settings, "Setting_SelectLanguage").getView().findViewById(R.id.ll_languages);
		AppRun.picture(settings, "settings_language");
		// The layout holds three children. Child 1 is checked on entry, as English, and child 2 is
		// the one that leads to ES.
		assertEquals(3, languages.getChildCount());
		assertTrue(((android.widget.RadioButton) languages.getChildAt(1)).isChecked());
		AppRun.tap(languages.getChildAt(2));
		AppRun.tap(settings.findViewById(R.id.tv_editmode));
		// Leaving the sub-screen asks for confirmation, and the positive button leads to the save,
		// which the wait checks as LanguageCode "ES".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> "ES".equals(saved().optString("LanguageCode")));
	}

	/** Quiet hours switched on and the start time picked from the time picker; both saved. */
	@Test
	public void quietHoursPickedAndSaved() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		AppRun.tap(settings.findViewById(R.id.sw_quiethours));
		AppRun.tap(settings.findViewById(R.id.et_hoursfrom));
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 21:30 on the picker's 24-hour clock is shown and stored as "09:30 PM".
		picker.updateTime(21, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("09:30 PM", text(settings, R.id.et_hoursfrom));
		View quiet = settings.findViewById(R.id.ll_quiet);
		((View) quiet.getParent().getParent()).scrollTo(0, quiet.getTop());
		AppRun.picture(settings, "settings_quiet_hours");
		save(settings);
		assertEquals("true", saved().optString("IsQuietHours"));
		assertEquals("09:30 PM", saved().optString("HoursFrom"));
	}

	@Test
	public void quietHoursWithoutTimesAreRefused() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		AppRun.tap(settings.findViewById(R.id.sw_quiethours));
		((EditText) settings.findViewById(R.id.et_hoursto)).setText("");
		ShadowAlertDialog.reset();
		AppRun.tap(settings.findViewById(R.id.bt_submit));
		assertTrue(Settings_Drawer_ActivityTest.alertText().length() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("false", saved().optString("IsQuietHours"));
	}

	/** The electric vehicle row shows the account's plan and cars from the stand-in, and opens the car list. */
	@Test
	public void electricVehiclesShownAndOpened() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		// The row's summary is the PlanName of the server's evPlan object.
		assertEquals(AppRun.server.store.data.optJSONObject("evPlan").optString("PlanName"), text(settings, R.id.tv_electric_vehicle_detail));
		ListView cars = (ListView) settings.findViewById(R.id.lv_cardetails);
		// populateItems lays out the list's rows so that getChildAt(0) exists.
		shadowOf(cars).populateItems();
		// The expected name is found by looking up the first car's EVId in evModels.
		String model = AppRun.server.store.find("evModels", "EVId", AppRun.server.store.list("evCars").optJSONObject(0).optString("EVId")).optString("Name");
		assertEquals(model, ((TextView) cars.getChildAt(0).findViewById(R.id.vehicletextview1)).getText().toString());
		AppRun.tap(settings.findViewById(R.id.cv_electric_vehicle));
		assertTrue(subScreen(settings, "ElectricVehicle_Save_Cars_Fragment").isVisible());
	}
}
