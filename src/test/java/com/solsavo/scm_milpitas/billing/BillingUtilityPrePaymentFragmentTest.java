/*
 * Drives the prepaid recharge through the app's screens under Robolectric, against the server that
 * setUp starts before each test. openPrePayment opens Billing with PaymentConfig "0" and taps the
 * utility tile and Pay bill. It then taps the alert's negative button, fills the single amount and
 * the terms box, and returns once the prepayment fragment is laid out. The test picks a saved card
 * behind the password dialog, types the CVV and recharges. It checks the result message, the
 * account balance and the newest stored payment in the server's store.
 */
package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.fragments.BillingUtilityPrePaymentFragment;
import com.solsavo.scm_milpitas.smarthome.Smart_home_ScreenTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The prepaid customer's recharge: one amount, a saved card chosen behind the password, the CVV. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingUtilityPrePaymentFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Pay bill on the prepaid bill, an amount in the one-amount dialog, to the prepayment screen. */
	static Billing_Screen openPrePayment(String amount) throws Exception {
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("0");
		AppRun.tap(b.findViewById(R.id.cv_utility));
		// Pay bill is tapped only once it is enabled and the due-days text has loaded. text()
		// returns "" for a missing view, so the isEmpty check also covers a view that does not
		// exist yet.
		AppRun.runUntil(() -> b.findViewById(R.id.bt_paybill) != null && b.findViewById(R.id.bt_paybill).isEnabled()
				&& !Billing_NewCardPaymentTest.text(b, R.id.tv_due_days).isEmpty());
		AppRun.tap(b.findViewById(R.id.bt_paybill));
		// The latest dialog is taken to be the alert that Pay bill just opened, so the cast and
		// the button lookup depend on that order.
		AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
		// The amount dialog is recognised by its recharge button, because the alert before it has
		// no such view.
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_recharge_now) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		// the amount dialog takes the screen's width: its title and words show whole
		assertEquals(b.getWindow().getDecorView().getWidth(), d.getWindow().getDecorView().getWidth());
		// A line count of 1 means the recharge button's label does not wrap.
		assertEquals(1, ((TextView) d.findViewById(R.id.bt_recharge_now)).getLineCount());
		((EditText) d.findViewById(R.id.et_amount_payment)).setText(amount);
		AppRun.tap(d.findViewById(R.id.check_box_agree_tc));
		Smart_home_ScreenTest.picture(d, "billing_prepayment_amount");
		AppRun.tap(d.findViewById(R.id.bt_recharge_now));
		// The method returns only after the fragment's view exists, so callers can look up its
		// views on b straight away.
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof BillingUtilityPrePaymentFragment && Billing_NewCardPaymentTest.shown(b).getView() != null);
		return b;
	}

	@Test
	public void rechargeWithASavedCard() throws Exception {
		final Billing_Screen b = openPrePayment("30");
		assertEquals("$30.00", Billing_NewCardPaymentTest.text(b, R.id.tv_prepaid_amount));
		// The balance is read before paying, so the expected remainder is balance - 30. A balance
		// of 100.00, for example, must end as "Remaining balance: $70.00".
		double balance = Billing_NewCardPaymentTest.account().getDouble("Balance");
		AppRun.tap(b.findViewById(R.id.ll_prepaid_payment));
		Billing_NewCardPaymentTest.password("Welcome@123");
		// This waits until the payment-method list has at least three rows.
		ListView methods = Billing_NewCardPaymentTest.methods(b, 3);
		Billing_NewCardPaymentTest.row(methods, "1111").findViewById(R.id.ll_payment_row).performClick();
		// The wait ends only when the prepayment fragment is back and shows the card ending 1111.
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof BillingUtilityPrePaymentFragment && Billing_NewCardPaymentTest.shown(b).getView() != null
				&& Billing_NewCardPaymentTest.text(b, R.id.tv_cardandbanknumber_details).endsWith("1111"));
		((EditText) b.findViewById(R.id.edit_text_cvv_code)).setText("123");
		((CheckBox) b.findViewById(R.id.check_box_agree_tc)).setChecked(true);
		AppRun.picture(b, "billing_prepayment");
		// The dialog showing before the tap is kept, so nextDialog skips it and returns the result
		// dialog instead.
		Dialog before = ShadowDialog.getLatestDialog();
		AppRun.tap(b.findViewById(R.id.btn_recharge));
		String msg = Billing_NewCardPaymentTest.message(Billing_NewCardPaymentTest.nextDialog(before));
		assertEquals(String.format("Your payment of $30.00 was approved.\nRemaining balance: $%.2f", balance - 30), msg);
		// The 0.005 tolerance allows half a cent of floating-point error in the stored balance.
		assertEquals(balance - 30, Billing_NewCardPaymentTest.account().getDouble("Balance"), 0.005);
		JSONArray payments = AppRun.server.store.filter("payments", "AccountNumber", Billing_NewCardPaymentTest.ACCOUNT);
		// filter keeps the store's order, so the last entry is the payment just made.
		assertEquals("7001", payments.getJSONObject(payments.length() - 1).getString("PayId"));
	}
}
