/*
 * Robolectric tests for paying a bill before logging in. setUp goes from the splash screen to the
 * log in screen, taps the pay bill link, launches PreBillingActivity with the Intent that tap
 * started, and waits for step 1. Within a test, lookUp submits the account and phone on step 1;
 * toStep2 then passes the agreement and types the amount; card or cardDetails fills in the card;
 * and payAndCheck pays and compares the approval message with the server's store. The failure
 * tests stop at step 1 or before a payment is stored, and check the message or the missing next
 * step.
 */
package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.solsavo.scm_milpitas.smarthome.Smart_home_ScreenTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreBillingActivityTest {

	/**
	 * Assigned in setUp from the launched activity. Every helper reads its fragments through it.
	 */
	PreBillingActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Login_Screen login = fromSplash();
		// The empty loop drains the activities started so far. After it, nextStarted returns the
		// Intent from the pay bill tap rather than one queued earlier by firstRun.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		AppRun.tap(login.findViewById(R.id.tv_prelogin_paybill));
		screen = AppRun.launch(PreBillingActivity.class, AppRun.nextStarted(login));
		AppRun.runUntil(() -> shown("Prelogin_paybill_step1") != null);
	}

	/** Starts the app at Splash_Screen, which loads the labels, and opens the log in screen it leads to. */
	static Login_Screen fromSplash() throws Exception {
		return AppRun.firstRun();
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		// Unlike a plain lookup, this also requires isVisible. A step that is still in the manager
		// but hidden behind the next one therefore counts as not shown.
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Also returns null for a dialog without an android.R.id.message view, so a custom dialog
		// neither ends a wait for a message nor fails the cast.
		return d == null || !d.isShowing() || d instanceof ProgressDialog || d.findViewById(android.R.id.message) == null ? null
				: ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	void lookUp(String account, String phone) throws Exception {
		// Throws if step 1 is not the shown fragment, so lookUp works only while the screen is
		// still on step 1.
		View step1 = shown("Prelogin_paybill_step1").getView();
		type(step1, R.id.et_account_number, account);
		type(step1, R.id.et_phone_number, phone);
		AppRun.picture(screen, "prelogin_paybill_step1");
		// Only taps submit. Callers wait themselves for whichever outcome they expect: the
		// agreement, a message, or nothing.
		AppRun.tap(step1.findViewById(R.id.bt_submit));
	}

	/** Finds the account, agrees, and fills in the amount on step 2. */
	View toStep2(String account, String phone, String firstName, String amount) throws Exception {
		lookUp(account, phone);
		AppRun.runUntil(() -> shown("Prelogin_Paybill_agreement") != null);
		View agreement = shown("Prelogin_Paybill_agreement").getView();
		// Both texts must be non-empty before agreeing, so an agreement page with empty title or
		// body fails here.
		assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement_title)).getText().length() > 0);
		assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement_text)).getText().length() > 0);
		AppRun.picture(screen, "prelogin_paybill_agreement");
		AppRun.tap(agreement.findViewById(R.id.bt_agree));
		AppRun.runUntil(() -> shown("Prelogin_Paybill_step2") != null);
		View v = shown("Prelogin_Paybill_step2").getView();
		// the account's holder and address come from the lookup
		assertEquals(firstName, ((EditText) v.findViewById(R.id.et_firstname)).getText().toString());
		// The amount is only typed here. It is parsed when payAndCheck or a test taps the payment
		// button.
		type(v, R.id.et_total_payment_amount, amount);
		return v;
	}

	/** Pays and checks the approval shows the balance left, and that the stand-in kept the payment. */
	void payAndCheck(View step2, String account, double amount) throws Exception {
		AppRun.tap(step2.findViewById(R.id.btn_make_payment));
		// Other messages do not end the wait. Only a dialog whose text starts with "Your payment"
		// does.
		AppRun.runUntil(() -> dialogMessage() != null && dialogMessage().startsWith("Your payment"));
		// The balance is read from the server's store after the payment and formatted to two
		// decimals, for example a stored 75 becomes "75.00".
		String left = String.format("%.2f", AppRun.server.store.find("accounts", "AccountNumber", account).optDouble("Balance"));
		// For an amount of 25 the expected text is "Your payment of $25.00 was
		// approved.\nRemaining balance: $" followed by the stored balance.
		assertEquals(String.format("Your payment of $%.2f was approved.\nRemaining balance: $", amount) + left, dialogMessage());
		Smart_home_ScreenTest.picture(ShadowDialog.getLatestDialog(), "prelogin_paybill_result");
		JSONArray payments = AppRun.server.store.filter("payments", "AccountNumber", account);
		// The newest payment for the account is the last element of the filtered array, and its
		// amount must match within 0.001.
		assertEquals(amount, payments.optJSONObject(payments.length() - 1).optDouble("Amount"), 0.001);
		// the one-time payment that the request names, not a stored card or bank account
		assertEquals("369", payments.optJSONObject(payments.length() - 1).optString("PayId"));
	}

	/** Fills in the card, its number key by key (the card's checks follow the typing): no refusal shows. */
	void card(View v, String name, String number) throws Exception {
		// Appending one character at a time lets the field's text watchers run after each key.
		// payWithAPastedCardNumber sets the whole number at once instead.
		for (char c : number.toCharArray()) ((EditText) v.findViewById(R.id.et_cardnumber)).append(String.valueOf(c));
		cardDetails(v, name, number);
	}

	/** Fills in the rest of the card once its number is in: no refusal shows. */
	void cardDetails(View v, String name, String number) throws Exception {
		type(v, R.id.et_name_on_card, name);
		// A refusal raised by the card number checks would show as a dialog by now, so a null
		// message means the number was accepted.
		assertNull(dialogMessage());
		// The field must still hold the full number, so checks that rewrite or truncate the text
		// are caught here.
		assertEquals(number, ((EditText) v.findViewById(R.id.et_cardnumber)).getText().toString());
		type(v, R.id.et_cvv_code, "123");
		AppRun.tap(v.findViewById(R.id.rel_maindate));
		// Tapping the date row opens an AlertDialog picker. The test waits for it to show before
		// pressing its positive button.
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		final TextView expiry = (TextView) v.findViewById(R.id.tv_expdatedetail);
		// The picker's choice is written to the expiry text. Waiting for it ensures the date is
		// set before payment.
		AppRun.runUntil(() -> expiry.getText().length() > 0);
	}

	@Test
	public void payABillByCardWithoutLoggingIn() throws Exception {
		View v = toStep2("100200300", "408-555-0101", "John", "25");
		// The labels are looked up by view tag rather than by id, and checked against their text.
		assertEquals("City", ((TextView) v.findViewWithTag("OTP_CityBlank")).getText().toString());
		assertEquals("Security code", ((TextView) v.findViewWithTag("OTP_SecurityCode")).getText().toString());
		card(v, "John Smith", "5555555555554444");
		AppRun.picture(screen, "prelogin_paybill_step2_card");
		payAndCheck(v, "100200300", 25);
	}

	/** An account that no user holds yet is found by its owner's phone and paid. */
	@Test
	public void payForAnAccountWithNoUserYet() throws Exception {
		View v = toStep2("100200500", "408-555-0105", "Alex", "30");
		type(v, R.id.et_email_address, "alex.chen@example.com");
		card(v, "Alex Chen", "4111111111111111");
		payAndCheck(v, "100200500", 30);
	}

	/** A whole card number pasted at once is checked as a whole, and pays. */
	@Test
	public void payWithAPastedCardNumber() throws Exception {
		View v = toStep2("100200300", "408-555-0101", "John", "20");
		// setText puts in the whole number in one change, unlike card, which appends it key by
		// key.
		type(v, R.id.et_cardnumber, "4111111111111111");
		cardDetails(v, "John Smith", "4111111111111111");
		payAndCheck(v, "100200300", 20);
	}

	@Test
	public void payABillByBankAccountWithoutLoggingIn() throws Exception {
		final View v = toStep2("100200300", "408-555-0101", "John", "40");
		AppRun.tap(v.findViewById(R.id.rb_bank_details));
		type(v, R.id.et_actholdername, "John Smith");
		type(v, R.id.et_routingnumber, "121000358");
		// Tapping validate looks up the routing number. The bank name field is then filled in from
		// the answer, so the test waits for it to be non-empty.
		AppRun.tap(v.findViewById(R.id.iv_validate));
		AppRun.runUntil(() -> ((EditText) v.findViewById(R.id.et_bankname)).getText().length() > 0);
		assertEquals("Bank of America", ((EditText) v.findViewById(R.id.et_bankname)).getText().toString());
		type(v, R.id.et_bankactnumber, "000123456789");
		AppRun.picture(screen, "prelogin_paybill_step2_bank");
		payAndCheck(v, "100200300", 40);
	}

	/** An amount of zero written with decimals is refused like "0", and nothing is paid. */
	@Test
	public void aZeroAmountWithDecimalsIsRefused() throws Exception {
		View v = toStep2("100200300", "408-555-0101", "John", "0.00");
		card(v, "John Smith", "5555555555554444");
		// The count of stored payments before the tap, compared afterwards to show that nothing
		// was added.
		int before = AppRun.server.store.filter("payments", "AccountNumber", "100200300").length();
		AppRun.tap(v.findViewById(R.id.btn_make_payment));
		// No wait comes before this assertion, so the refusal must show during the tap itself,
		// with no server round trip.
		assertEquals("Please enter a valid payment amount.", dialogMessage());
		assertEquals(before, AppRun.server.store.filter("payments", "AccountNumber", "100200300").length());
	}

	@Test
	public void unknownAccountGivesTheMessage() throws Exception {
		lookUp("999999999", "408-555-0101");
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("No account matches that account number and phone number.", dialogMessage());
		// The agreement never appears after a failed lookup.
		assertNull(shown("Prelogin_Paybill_agreement"));
	}

	@Test
	public void shortPhoneNumberIsRefused() throws Exception {
		lookUp("100200300", "408555");
		// The assertion comes straight after the tap, so the short number is refused before any
		// lookup. Only the fact that a dialog shows is checked, not its text.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shown("Prelogin_Paybill_agreement"));
	}
}
