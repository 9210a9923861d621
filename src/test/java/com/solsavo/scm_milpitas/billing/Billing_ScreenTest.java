/*
 * Runs the billing tasks for jsmith's account 100200300 through the real screens, checking what is
 * shown and what the server's store holds afterwards. The helpers form a chain that must be called
 * in order, because each waits for the screen the previous one leaves. openBilling or openPrepaid
 * comes first, then openBill for the utility bill, then openAmounts for the pay dialog.
 * chooseMethod unlocks the saved methods with the password and picks a row, and confirm passes
 * through steps 1 and 2 and returns the result message. The tests cover the bill's figures,
 * payments by card and by bank, a declined card, a zero amount, an extension, level pay and rate
 * analysis.
 */
package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.fragments.Billing_Rate_Compare_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_UtilityBillPayBillFragment_step1;
import com.solsavo.scm_milpitas.fragments.Billing_UtilityBillPayBillFragment_step2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The billing jobs, run from the Billing screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Billing_ScreenTest {

	/**
	 * Set by openBilling; text and shown read it, so both work only after a screen has been
	 * opened.
	 */
	Billing_Screen billing;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	private JSONObject account() {
		// Looked up again on every call, so each read reflects whatever the screens have written
		// to the store since.
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300");
	}

	private JSONObject latestBill() {
		JSONArray bills = AppRun.server.store.filter("bills", "AccountNumber", "100200300");
		// The last of the account's bills counts as the current one; with no bills,
		// optJSONObject(-1) gives null.
		return bills.optJSONObject(bills.length() - 1);
	}

	private String text(int id) {
		return ((TextView) billing.findViewById(id)).getText().toString();
	}

	private Fragment shown() {
		// The fragment now in the billing container; tests compare its class to tell which step is
		// on screen.
		return billing.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	/** Logs in as jsmith, taps the dashboard's Billing tile and waits for the Billing screen's tiles. */
	private void openBilling() throws Exception {
		// Reads the stored PaymentConfig, defaulting to "1" when it is absent, and hands it back,
		// so the "0" that openPrepaid writes survives FromDashboard.openBilling writing it again.
		billing = FromDashboard.openBilling(account().getJSONObject("Settings").optString("PaymentConfig", "1"));
	}

	private void openBill() throws Exception {
		openBilling();
		AppRun.tap(billing.findViewById(R.id.cv_utility));
		// The balance view appearing is not enough; its text starting with "$" shows the bill's
		// figures have arrived.
		AppRun.runUntil(() -> billing.findViewById(R.id.tv_total_balence_due_detail) != null && text(R.id.tv_total_balence_due_detail).startsWith("$"));
	}

	/** Pay bill, OK to stay in the app: the dialog with an amount for each utility. */
	private Dialog openAmounts() throws Exception {
		AppRun.tap(billing.findViewById(R.id.bt_paybill));
		// Pay bill first asks whether to stay in the app; the negative button is the choice that
		// stays.
		AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
		// Waits until the latest dialog is the one holding the per-utility amounts and the Done
		// button.
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_done) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Step 1: enter the password and pick the saved method at the given row. */
	private void chooseMethod(int row) throws Exception {
		AppRun.runUntil(() -> shown() instanceof Billing_UtilityBillPayBillFragment_step1 && shown().getView() != null);
		AppRun.tap(billing.findViewById(R.id.ll_payment));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_password)).setText("Welcome@123");
		AppRun.tap(d.findViewById(R.id.bt_submit));
		// The count must exceed row so getView(row) is in range; row 2, for example, needs at
		// least three methods.
		AppRun.runUntil(() -> billing.findViewById(R.id.lv_payment_detail) != null && ((ListView) billing.findViewById(R.id.lv_payment_detail)).getAdapter() != null
				&& ((ListView) billing.findViewById(R.id.lv_payment_detail)).getAdapter().getCount() > row);
		ListView lv = billing.findViewById(R.id.lv_payment_detail);
		// The click goes to the row's inner layout, which carries the click handler, rather than
		// through the list.
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.ll_payment_row).performClick();
	}

	/** Step 1 Next once the chosen method shows, then step 2 Next; answers the result dialog's text. */
	private String confirm(String securityCode) throws Exception {
		// Next is tapped only once step 1 shows the chosen method's number, so the selection has
		// taken effect.
		AppRun.runUntil(() -> shown() instanceof Billing_UtilityBillPayBillFragment_step1 && shown().getView() != null
				&& !text(R.id.tv_cardandbanknumber_details).isEmpty());
		AppRun.tap(billing.findViewById(R.id.btn_next));
		AppRun.runUntil(() -> shown() instanceof Billing_UtilityBillPayBillFragment_step2 && shown().getView() != null);
		// Null leaves the field as it is; the bank payment passes null because it needs no
		// security code.
		if (securityCode != null) ((EditText) billing.findViewById(R.id.et_security_code_value)).setText(securityCode);
		// The payment posts a wait dialog and then the result; comparing against this snapshot
		// ignores any dialog from before.
		final Dialog before = ShadowDialog.getLatestDialog();
		AppRun.tap(billing.findViewById(R.id.btn_next));
		// The wait dialog is an AlertDialog with a message too: wait for the result dialog after it.
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void billShowsChargesDueDateAndBalance() throws Exception {
		openBill();
		JSONObject bill = latestBill();
		// Locale.US keeps the decimal point, so a balance of 142.37 must read "$142.37".
		assertEquals(String.format(Locale.US, "$%.2f", account().getDouble("Balance")), text(R.id.tv_total_balence_due_detail));
		assertEquals(String.format(Locale.US, "$%.2f", bill.getDouble("Amount")), text(R.id.tv_current_charges_detail));
		assertEquals(bill.getString("DueDate"), text(R.id.tv_tv_due_date_detail));
		// The period shows as the from and to dates joined by " - ".
		assertEquals(bill.getString("PeriodFrom") + " - " + bill.getString("PeriodTo"), text(R.id.tv_billing_period_detail));
	}

	@Test
	public void payWithSavedCardLowersTheBalance() throws Exception {
		openBill();
		double balance = account().getDouble("Balance");
		Dialog amounts = openAmounts();
		double total = 0;
		for (int id : new int[] { R.id.et_power_payment, R.id.et_water_payment, R.id.et_gas_payment, R.id.et_solidwaste_payment }) {
			String v = ((EditText) amounts.findViewById(id)).getText().toString();
			// The prefilled amounts are summed with an empty field counting as 0, giving the total
			// the payment should take off the balance.
			total += v.isEmpty() ? 0 : Double.parseDouble(v);
		}
		AppRun.tap(amounts.findViewById(R.id.bt_done));
		chooseMethod(0);
		String message = confirm("123");
		assertTrue(message, message.contains("approved"));
		// A tolerance of half a cent absorbs floating point error in the subtraction.
		assertEquals(balance - total, account().getDouble("Balance"), 0.005);
		JSONArray payments = AppRun.server.store.filter("payments", "AccountNumber", "100200300");
		// The newest payment record must carry the PayId of the method in row 0.
		assertEquals("7001", payments.getJSONObject(payments.length() - 1).getString("PayId"));
	}

	@Test
	public void payWithBankAccount() throws Exception {
		openBill();
		Dialog amounts = openAmounts();
		// Clearing every field first means only the power amount of 40 is paid.
		for (int id : new int[] { R.id.et_power_payment, R.id.et_water_payment, R.id.et_gas_payment, R.id.et_solidwaste_payment }) {
			((EditText) amounts.findViewById(id)).setText("");
		}
		((EditText) amounts.findViewById(R.id.et_power_payment)).setText("40");
		AppRun.tap(amounts.findViewById(R.id.bt_done));
		// Row 2 is the saved bank account.
		chooseMethod(2);
		String message = confirm(null);
		// 142.37 minus 40 leaves 102.37, which the message reports along with the amount paid.
		assertEquals("Your payment of $40.00 was approved.\nRemaining balance: $102.37", message);
		assertEquals(142.37 - 40, account().getDouble("Balance"), 0.005);
	}

	@Test
	public void cardFailingTheLuhnCheckIsDeclined() throws Exception {
		// The first saved method's number is changed before any screen opens, so the app loads the
		// changed number.
		AppRun.server.store.find("users", "UserId", "jsmith").getJSONArray("PaymentMethods").getJSONObject(0).put("Number", "4111111111111112");
		openBill();
		// The prefilled amounts are kept unchanged.
		AppRun.tap(openAmounts().findViewById(R.id.bt_done));
		chooseMethod(0);
		String message = confirm("123");
		assertFalse(message, message.contains("approved"));
		// A declined payment leaves the balance at its starting 142.37.
		assertEquals(142.37, account().getDouble("Balance"), 0.005);
	}

	@Test
	public void amountOfZeroStaysOnTheBill() throws Exception {
		openBill();
		Dialog amounts = openAmounts();
		for (int id : new int[] { R.id.et_power_payment, R.id.et_water_payment, R.id.et_gas_payment, R.id.et_solidwaste_payment }) {
			((EditText) amounts.findViewById(id)).setText("0");
		}
		AppRun.tap(amounts.findViewById(R.id.bt_done));
		AppRun.runUntil(() -> true);
		// With every amount at 0, the amounts dialog stays open, another dialog appears over it,
		// and step 1 is never reached.
		assertTrue(amounts.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() != amounts);
		assertFalse(shown() instanceof Billing_UtilityBillPayBillFragment_step1);
	}

	@Test
	public void paymentExtensionMovesTheDueDate() throws Exception {
		openBill();
		String due = latestBill().getString("DueDate");
		AppRun.tap(billing.findViewById(R.id.tv_requestquery));
		// Waits for both the stored Extended flag and a dialog, so the date is read only after the
		// request has finished.
		AppRun.runUntil(() -> latestBill().optBoolean("Extended") && ShadowDialog.getLatestDialog() != null);
		AppRun.picture(billing, "billing_extension");
		java.time.format.DateTimeFormatter mdy = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");
		// Dates use the MM/dd/yyyy pattern; LocalDate adds fourteen days and rolls over month and
		// year ends.
		assertEquals(java.time.LocalDate.parse(due, mdy).plusDays(14).format(mdy), latestBill().getString("DueDate"));
	}

	/** The prepaid customer (PaymentConfig 0) sees the level pay, rate analysis, budget and auto pay tiles. */
	private void openPrepaid() throws Exception {
		// Must come before openBilling, which reads this setting back from the store.
		account().getJSONObject("Settings").put("PaymentConfig", "0");
		openBilling();
	}

	@Test
	public void levelPayShowsTheAverageAndEnrols() throws Exception {
		openPrepaid();
		AppRun.tap(billing.findViewById(R.id.cv_level_payment));
		AppRun.runUntil(() -> billing.findViewById(R.id.et_level_pay_amount) != null && !text(R.id.et_level_pay_amount).isEmpty());
		JSONArray bills = AppRun.server.store.filter("bills", "AccountNumber", "100200300");
		double sum = 0;
		// Averages the account's last twelve bills; fewer than twelve bills would make the start
		// index negative and getJSONObject throw.
		for (int i = bills.length() - 12; i < bills.length(); i++) sum += bills.getJSONObject(i).getDouble("Amount");
		assertEquals(sum / 12, Double.parseDouble(text(R.id.et_level_pay_amount)), 0.005);
		AppRun.picture(billing, "billing_levelpay");
		((android.widget.CheckBox) billing.findViewById(R.id.cb_tearm_condiion)).setChecked(true);
		// The terms box is ticked first, since enrolment without it is refused.
		AppRun.tap(billing.findViewById(R.id.bt_enroll));
		AppRun.runUntil(() -> account().optBoolean("LevelPay"));
	}

	@Test
	public void levelPayWithoutTermsIsRefused() throws Exception {
		openPrepaid();
		AppRun.tap(billing.findViewById(R.id.cv_level_payment));
		AppRun.runUntil(() -> billing.findViewById(R.id.et_level_pay_amount) != null && !text(R.id.et_level_pay_amount).isEmpty());
		AppRun.tap(billing.findViewById(R.id.bt_enroll));
		AppRun.runUntil(() -> true);
		// optBoolean yields false when LevelPay is absent, so the assertion also covers an account
		// that never had the key.
		assertFalse(account().optBoolean("LevelPay"));
	}

	@Test
	public void rateAnalysisComparesWithTheFlatRate() throws Exception {
		openPrepaid();
		AppRun.tap(billing.findViewById(R.id.cv_rate_analysis));
		// Three child rows mean the comparison list has loaded.
		AppRun.runUntil(() -> billing.findViewById(R.id.layCompareItems) != null && ((LinearLayout) billing.findViewById(R.id.layCompareItems)).getChildCount() == 3);
		assertEquals("Residential Tiered", text(R.id.txt_PowerPlan));
		LinearLayout plans = billing.findViewById(R.id.layCompareItems);
		assertEquals("Flat power rate", ((TextView) plans.getChildAt(0).findViewById(R.id.txt_Heading)).getText().toString());
		// Tapping the first row, the flat rate, opens the rate comparison fragment.
		AppRun.tap(plans.getChildAt(0));
		AppRun.runUntil(() -> shown() instanceof Billing_Rate_Compare_Fragment && shown().getView() != null);
		assertNotNull(shown().getView());
	}
}
