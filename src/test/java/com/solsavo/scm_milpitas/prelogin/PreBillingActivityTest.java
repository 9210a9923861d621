package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.PreBillingActivity;
import com.solsavo.scm_milpitas.activity.Splash_Screen;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreBillingActivityTest {

	PreBillingActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Login_Screen login = fromSplash();
		login.findViewById(R.id.tv_prelogin_paybill).performClick();
		screen = AppRun.launch(PreBillingActivity.class, AppRun.nextStarted(login));
		AppRun.runUntil(() -> shown("Prelogin_paybill_step1") != null);
	}

	/** Starts the app at Splash_Screen, which loads the labels, and opens the log in screen it leads to. */
	static Login_Screen fromSplash() throws Exception {
		return AppRun.firstRun();
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() || d instanceof ProgressDialog || d.findViewById(android.R.id.message) == null ? null
				: ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	void lookUp(String account, String phone) {
		View step1 = shown("Prelogin_paybill_step1").getView();
		type(step1, R.id.et_account_number, account);
		type(step1, R.id.et_phone_number, phone);
		step1.findViewById(R.id.bt_submit).performClick();
	}

	@Test
	public void payABillWithoutLoggingIn() throws Exception {
		lookUp("100200300", "408-555-0101");
		AppRun.runUntil(() -> shown("Prelogin_Paybill_agreement") != null);
		shown("Prelogin_Paybill_agreement").getView().findViewById(R.id.bt_agree).performClick();
		AppRun.runUntil(() -> shown("Prelogin_Paybill_step2") != null);
		final Fragment step2 = shown("Prelogin_Paybill_step2");
		View v = step2.getView();
		// the account's holder and address come from the lookup
		assertEquals("John", ((EditText) v.findViewById(R.id.et_firstname)).getText().toString());
		type(v, R.id.et_total_payment_amount, "25");
		type(v, R.id.et_name_on_card, "John Smith");
		// key by key, as the card's checks follow the typing
		for (char c : "4111111111111111".toCharArray()) ((EditText) v.findViewById(R.id.et_cardnumber)).append(String.valueOf(c));
		type(v, R.id.et_cvv_code, "123");
		v.findViewById(R.id.rel_maindate).performClick();
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final TextView expiry = (TextView) v.findViewById(R.id.tv_expdatedetail);
		AppRun.runUntil(() -> expiry.getText().length() > 0);
		v.findViewById(R.id.btn_make_payment).performClick();
		AppRun.runUntil(() -> dialogMessage() != null && dialogMessage().startsWith("Your payment"));
		assertEquals("Your payment of $25.00 was approved.", dialogMessage());
		JSONArray payments = AppRun.server.store.filter("payments", "AccountNumber", "100200300");
		assertEquals(25.0, payments.optJSONObject(payments.length() - 1).optDouble("Amount"), 0.001);
	}

	@Test
	public void unknownAccountGivesTheMessage() throws Exception {
		lookUp("999999999", "408-555-0101");
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("No account matches that account number and phone number.", dialogMessage());
		assertNull(shown("Prelogin_Paybill_agreement"));
	}

	@Test
	public void shortPhoneNumberIsRefused() throws Exception {
		lookUp("100200300", "408555");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shown("Prelogin_Paybill_agreement"));
	}
}
