package com.solsavo.scm_milpitas.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's payment configuration, notification choices and language, saved to the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Setting_fragment_ChoicesTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Dashboard_Screen.firsttime = true;
	}

	static JSONObject account() {
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300");
	}

	static String text(Myaccount_Screen settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	static Dialog paymentDialog(Myaccount_Screen settings, boolean agreed) {
		settings.findViewById(R.id.ll_payment_config).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.radio_button_pre_payment).performClick();
		if (agreed)
			dialog.findViewById(R.id.check_box_agree_tc).performClick();
		dialog.findViewById(R.id.button_payment_save).performClick();
		return dialog;
	}

	@Test
	public void prePaymentIsSavedAndShownAgain() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		assertEquals("Monthly Payment", text(settings, R.id.tv_paymentdetail));

		paymentDialog(settings, true);
		final JSONObject saved = account().optJSONObject("Settings");
		AppRun.runUntil(() -> "0".equals(saved.optString("PaymentConfig")) && ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Your settings have been saved.", Settings_Drawer_ActivityTest.alertText());
		assertEquals("Prepaid", text(settings, R.id.tv_paymentdetail));

		final Myaccount_Screen again = AppRun.launch(Myaccount_Screen.class, new Intent(settings.getIntent()));
		AppRun.runUntil(() -> text(again, R.id.tv_paymentdetail).length() > 0);
		assertEquals("Prepaid", text(again, R.id.tv_paymentdetail));
	}

	@Test
	public void paymentChoiceWithoutTheTermsIsNotSaved() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		assertTrue(paymentDialog(settings, false).isShowing());
		assertEquals("Please accept the terms and conditions.", Settings_Drawer_ActivityTest.alertText());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", account().optJSONObject("Settings").optString("PaymentConfig"));
		assertEquals("Monthly Payment", text(settings, R.id.tv_paymentdetail));
	}

	@Test
	public void notificationChoicesAreShownAndSentBack() throws Exception {
		account().put("Notifications", new JSONObject().put("1", "false"));
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		assertEquals("Email, Push notification, Phone call", text(settings, R.id.tv_outagedetail));
		assertEquals("Text message, Email, Push notification, Phone call", text(settings, R.id.tv_billingdetail));

		settings.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> account().optJSONObject("Notifications").length() == 28);
		assertEquals("false", account().optJSONObject("Notifications").optString("1"));
		assertEquals("true", account().optJSONObject("Notifications").optString("2"));
	}

	@Test
	public void languageRowShowsTheSavedLanguage() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		assertEquals("English", text(settings, R.id.tv_languauedetail));
		settings.findViewById(R.id.ll_language).performClick();
		assertTrue(settings.findViewById(R.id.ll_language).isEnabled());
	}

	@Test
	public void quietHoursWithoutTimesAreRefused() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		((SwitchButton) settings.findViewById(R.id.sw_quiethours)).setChecked(true);
		((EditText) settings.findViewById(R.id.et_hoursto)).setText("");
		settings.findViewById(R.id.bt_submit).performClick();
		assertEquals("Please enter valid Quite hours", Settings_Drawer_ActivityTest.alertText());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("false", account().optJSONObject("Settings").optString("IsQuietHours"));
	}
}
