package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_UtilityBillPayBillFragment_step1;
import com.solsavo.scm_milpitas.fragments.Billing_UtilityBillPayBillFragment_step2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.concurrent.Callable;

/** Paying the bill with a card added during the payment (step 1, add payment method, step 2). */
@RunWith(RobolectricTestRunner.class)
public class Billing_NewCardPaymentTest {

	static final String ACCOUNT = "100200300";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	static JSONObject account() {
		return AppRun.server.store.find("accounts", "AccountNumber", ACCOUNT);
	}

	static String text(Billing_Screen b, int id) {
		View v = b.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	static Fragment shown(Billing_Screen b) {
		return b.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		AppRun.runUntil(c);
	}

	/** A dialog newer than the given one, once it shows. */
	static Dialog nextDialog(final Dialog before) throws Exception {
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		return ShadowDialog.getLatestDialog();
	}

	static String message(Dialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * From the splash (which loads the labels) through the log in of jsmith and the dashboard's Billing
	 * tile to the Billing screen, with the account's PaymentConfig set first ("0" shows the prepaid tiles and flows).
	 */
	static Billing_Screen openBilling(String paymentConfig) throws Exception {
		return FromDashboard.openBilling(paymentConfig);
	}

	/** The Billing screen's utility bill tile, once the bill's balance shows. */
	static void openBill(final Billing_Screen b) throws Exception {
		AppRun.tap(b.findViewById(R.id.cv_utility));
		AppRun.runUntil(() -> b.findViewById(R.id.tv_total_balence_due_detail) != null && text(b, R.id.tv_total_balence_due_detail).startsWith("$"));
	}

	/** The list of the customer's cards and bank accounts, once it has at least the given rows. */
	static ListView methods(final Billing_Screen b, final int rows) throws Exception {
		AppRun.runUntil(() -> shown(b) != null && shown(b).getView() != null && shown(b).getView().findViewById(R.id.lv_payment_detail) != null
				&& ((ListView) shown(b).getView().findViewById(R.id.lv_payment_detail)).getAdapter() != null
				&& ((ListView) shown(b).getView().findViewById(R.id.lv_payment_detail)).getAdapter().getCount() >= rows);
		return (ListView) shown(b).getView().findViewById(R.id.lv_payment_detail);
	}

	/** The row of the method list whose number ends with the digits. */
	static View row(ListView lv, String last4) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (((TextView) row.findViewById(R.id.tv_cardnumber_detail)).getText().toString().endsWith(last4)) return row;
		}
		throw new AssertionError("no row ending " + last4);
	}

	/** Fills the password dialog that is showing and submits it. */
	static void password(String password) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_password)).setText(password);
		AppRun.tap(d.findViewById(R.id.bt_submit));
	}

	static NumberPicker picker(View v, int index) {
		int[] seen = { 0 };
		return find(v, index, seen);
	}

	static NumberPicker find(View v, int index, int[] seen) {
		if (v instanceof NumberPicker) return seen[0]++ == index ? (NumberPicker) v : null;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				NumberPicker p = find(((ViewGroup) v).getChildAt(i), index, seen);
				if (p != null) return p;
			}
		}
		return null;
	}

	@Test
	public void payWithACardAddedDuringThePayment() throws Exception {
		final Billing_Screen b = openBilling("1");
		openBill(b);
		double balance = account().getDouble("Balance");
		// pay bill, stay in the app, 25 for power only
		AppRun.tap(b.findViewById(R.id.bt_paybill));
		AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_done) != null);
		Dialog amounts = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.et_power_payment, R.id.et_water_payment, R.id.et_gas_payment, R.id.et_solidwaste_payment }) {
			((EditText) amounts.findViewById(id)).setText("");
		}
		((EditText) amounts.findViewById(R.id.et_power_payment)).setText("25");
		AppRun.tap(amounts.findViewById(R.id.bt_done));
		// step 1: the password opens the list of methods, which offers to add one
		AppRun.runUntil(() -> shown(b) instanceof Billing_UtilityBillPayBillFragment_step1 && shown(b).getView() != null);
		AppRun.tap(b.findViewById(R.id.ll_payment));
		password("Welcome@123");
		methods(b, 3);
		b.findViewById(R.id.ll_paymentmethod).performClick();
		AppRun.runUntil(() -> b.findViewById(R.id.ll_credit) != null);
		b.findViewById(R.id.ll_credit).performClick();
		AppRun.runUntil(() -> shown(b) instanceof MyAccount_Addnewpaymentmethod_creditcard_Fragment && shown(b).getView() != null);
		((EditText) b.findViewById(R.id.et_cardname)).setText("John Smith");
		// typed a digit at a time, as the number's watcher checks it keystroke by keystroke: no refusal shows
		Dialog typing = ShadowDialog.getLatestDialog();
		for (char c : "5105105105105100".toCharArray()) ((EditText) b.findViewById(R.id.et_cardnumber)).append(String.valueOf(c));
		assertSame(typing, ShadowDialog.getLatestDialog());
		((EditText) b.findViewById(R.id.et_securitycode)).setText("321");
		// expiry: two years on from the month the picker opens on
		b.findViewById(R.id.rel_maindate).performClick();
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && picker(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1) != null);
		AlertDialog expiry = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker year = picker(expiry.getWindow().getDecorView(), 1);
		year.setValue(year.getValue() + 2);
		AppRun.tap(expiry.getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.runUntil(() -> text(b, R.id.tv_expdatedetail).contains("/"));
		Dialog before = ShadowDialog.getLatestDialog();
		b.findViewById(R.id.btn_add_card).performClick();
		AlertDialog added = (AlertDialog) nextDialog(before);
		assertEquals("Card added.", message(added));
		JSONArray saved = AppRun.server.store.find("users", "UserId", "jsmith").getJSONArray("PaymentMethods");
		JSONObject card = saved.getJSONObject(saved.length() - 1);
		assertEquals("5105105105105100", card.getString("Number"));
		assertEquals(YearMonth.now().plusYears(2).format(java.time.format.DateTimeFormatter.ofPattern("MM/yyyy")), card.getString("ExpiryDate"));
		// back on the list, the new card is chosen for the payment
		AppRun.tap(added.getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.runUntil(() -> shown(b) instanceof MyAccount_Payment_creditandcard_details_Fragment);
		row(methods(b, 4), "5100").findViewById(R.id.ll_payment_row).performClick();
		AppRun.runUntil(() -> shown(b) instanceof Billing_UtilityBillPayBillFragment_step1 && shown(b).getView() != null
				&& text(b, R.id.tv_cardandbanknumber_details).endsWith("5100"));
		assertEquals("$25.00", text(b, R.id.tv_amount_requested_value));
		AppRun.tap(b.findViewById(R.id.btn_next));
		AppRun.runUntil(() -> shown(b) instanceof Billing_UtilityBillPayBillFragment_step2 && shown(b).getView() != null);
		((EditText) b.findViewById(R.id.et_security_code_value)).setText("321");
		before = ShadowDialog.getLatestDialog();
		AppRun.tap(b.findViewById(R.id.btn_next));
		AlertDialog result = (AlertDialog) nextDialog(before);
		assertEquals(String.format("Your payment of $25.00 was approved.\nRemaining balance: $%.2f", balance - 25), message(result));
		assertEquals(balance - 25, account().getDouble("Balance"), 0.005);
		JSONArray payments = AppRun.server.store.filter("payments", "AccountNumber", ACCOUNT);
		assertEquals(card.getString("CreditCardId"), payments.getJSONObject(payments.length() - 1).getString("PayId"));
	}
}
