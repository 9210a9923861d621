/*
 * Drives the auto pay screen of the prepaid customer under Robolectric, with
 * Billing_NewCardPaymentTest's helpers for opening Billing, finding the shown fragment, reading
 * dialogs and reading the stored account. openAutoPay is the shared start for both tests: it opens
 * Billing with PaymentConfig "0", taps the recurring bill tile and waits for the unenrolled
 * fragment to fill in. The full test picks the first saved card, sets the day picker, authorises
 * and saves. It then checks the Recurring record the server stored, reopens on the enrolled
 * fragment and cancels, which removes that record. The second test skips the authorisation and
 * expects a refusal with nothing stored.
 */
package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.fragments.BillingRecurringBillEnrolledFragment;
import com.solsavo.scm_milpitas.fragments.Billing_RecurringBill_Fragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Auto pay: enrol with a saved card, see the enrolment, cancel it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Billing_RecurringBill_FragmentTest {

	@Before
	public void setUp() throws Exception {
		// The backend must be running before any screen opens, because every check below reads the
		// account record it keeps.
		AppRun.startServer();
	}

	static String text(Billing_Screen b, int id) {
		return Billing_NewCardPaymentTest.text(b, id);
	}

	/** The auto pay tile of the prepaid customer, once the screen has loaded (not enrolled). */
	static Billing_Screen openAutoPay() throws Exception {
		// "0" is the PaymentConfig under which the Billing screen shows the prepaid tiles, auto
		// pay among them.
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("0");
		AppRun.tap(b.findViewById(R.id.cv_recurring_bill));
		// Waiting on the fragment type alone could let the test tap too early; the card label
		// being non-empty shows the fragment's content has been filled.
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_RecurringBill_Fragment && !text(b, R.id.tv_selectcardbank).isEmpty());
		return b;
	}

	@Test
	public void enrolWithACardSeeItAndCancel() throws Exception {
		final Billing_Screen b = openAutoPay();
		// choose the card ending 1111
		AppRun.tap(b.findViewById(R.id.li_selectcardbank));
		// The list of saved payment methods; row 0 must be the card ending 1111, which the wait
		// below confirms.
		ListView cards = Billing_NewCardPaymentTest.methods(b, 2);
		// The row view is taken from the adapter rather than from the list's children, so the
		// click works even when the list has laid out no rows.
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_RecurringBill_Fragment && text(b, R.id.tv_selectedcardbank).endsWith("1111"));
		// pay 5 days before the due date, authorised
		AppRun.tap(b.findViewById(R.id.iv_selectdate));
		Dialog days = ShadowDialog.getLatestDialog();
		((NumberPicker) days.findViewById(R.id.np_recurring_days)).setValue(4);
		AppRun.tap(days.findViewById(R.id.bt_setdate));
		assertEquals("5 day(s) before the due date", text(b, R.id.tv_selecteddate));
		AppRun.tap(b.findViewById(R.id.rb_authorize));
		AppRun.picture(b, "billing_autopay");
		// Taken before saving so nextDialog can wait for a dialog newer than this one.
		Dialog before = ShadowDialog.getLatestDialog();
		AppRun.tap(b.findViewById(R.id.bt_saveall));
		AlertDialog saved = (AlertDialog) Billing_NewCardPaymentTest.nextDialog(before);
		assertEquals("You are enrolled in auto pay.", Billing_NewCardPaymentTest.message(saved));
		// 7001 is the PayId the saved-card payment test also records for the method in row 0.
		JSONObject rec = Billing_NewCardPaymentTest.account().getJSONObject("Recurring");
		assertEquals("7001", rec.getString("PayId"));
		assertEquals("5", rec.getString("RecPaymentDate"));
		// the screen opens again and shows the enrolment
		AppRun.tap(saved.getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof BillingRecurringBillEnrolledFragment && !text(b, R.id.tv_card_number).isEmpty());
		// Twelve asterisks mask the card, leaving only its last four digits.
		assertEquals("************1111", text(b, R.id.tv_card_number));
		assertEquals("VISA", text(b, R.id.tv_card_type));
		assertEquals("5 day(s) before the due date", text(b, R.id.tv_payment_date));
		AppRun.picture(b, "billing_autopay_enrolled");
		// cancel it: confirm with Delete
		AppRun.tap(b.findViewById(R.id.bt_saveall));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Delete sits on the negative button of the confirmation dialog.
		AppRun.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
		AlertDialog done = (AlertDialog) Billing_NewCardPaymentTest.nextDialog(confirm);
		assertEquals("Auto pay has been cancelled.", Billing_NewCardPaymentTest.message(done));
		// Cancelling removes the whole Recurring key from the account, not just its fields.
		assertFalse(Billing_NewCardPaymentTest.account().has("Recurring"));
		AppRun.tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
		// After the cancellation is acknowledged, the screen goes back to the unenrolled fragment.
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_RecurringBill_Fragment);
	}

	@Test
	public void savingWithoutAuthorisingIsRefused() throws Exception {
		final Billing_Screen b = openAutoPay();
		AppRun.tap(b.findViewById(R.id.li_selectcardbank));
		ListView cards = Billing_NewCardPaymentTest.methods(b, 2);
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_RecurringBill_Fragment && text(b, R.id.tv_selectedcardbank).endsWith("1111"));
		AppRun.tap(b.findViewById(R.id.iv_selectdate));
		// Setting the date without touching the picker keeps its default value, so only the
		// missing authorisation can cause the refusal.
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_setdate));
		Dialog before = ShadowDialog.getLatestDialog();
		AppRun.tap(b.findViewById(R.id.bt_saveall));
		AppRun.runUntil(() -> true);
		assertEquals("Please accept the terms and conditions.", Billing_NewCardPaymentTest.message(Billing_NewCardPaymentTest.nextDialog(before)));
		// A refused save must leave the account without a Recurring record.
		assertFalse(Billing_NewCardPaymentTest.account().has("Recurring"));
	}
}
