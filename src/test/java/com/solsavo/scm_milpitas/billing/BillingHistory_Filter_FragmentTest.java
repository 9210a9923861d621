/*
 * Robolectric tests of the bill history filter. openFilter reaches the filter fragment through
 * Billing_NewCardPaymentTest's helpers, and pick sets each date through its DatePickerDialog and
 * waits for the label to show it. inRange counts backend rows whose date falls in the chosen
 * window, giving the number of history rows the list must show after filtering. Other tests cover
 * a start date after the end date and a tab with no rows.
 */
package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm_milpitas.fragments.BillingHistory_Filter_Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Bill history narrowed to the dates picked on the filter screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingHistory_Filter_FragmentTest {

	/**
	 * Format used both for the dates in the backend records and for the date labels on the filter
	 * screen.
	 */
	static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** History, then its filter with "from - to" chosen. */
	static Billing_Screen openFilter() throws Exception {
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("1");
		AppRun.tap(b.findViewById(R.id.cv_payment));
		// Waits until the history list has at least one row, so the filter opens on loaded data.
		AppRun.runUntil(() -> b.findViewById(R.id.lv_histroiesResult) != null && ((RecyclerView) b.findViewById(R.id.lv_histroiesResult)).getAdapter() != null
				&& ((RecyclerView) b.findViewById(R.id.lv_histroiesResult)).getAdapter().getItemCount() > 0);
		AppRun.tap(b.findViewById(R.id.iv_filter));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof BillingHistory_Filter_Fragment && Billing_NewCardPaymentTest.shown(b).getView() != null);
		AppRun.tap(b.findViewById(R.id.layFromToYear));
		return b;
	}

	/** Clicks a date label and picks the date in its picker. */
	static void pick(Billing_Screen b, int label, LocalDate date) throws Exception {
		// Remembered so the wait accepts only a newly opened picker, not a dialog left from
		// earlier.
		final Dialog before = ShadowDialog.getLatestDialog();
		b.findViewById(label).performClick();
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0 while getMonthValue counts from 1, hence the minus one:
		// March, month 3, is set as 2.
		d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		AppRun.tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.text(b, label).equals(date.format(MDY)));
	}

	static int inRange(JSONArray rows, String field, LocalDate from, LocalDate to) {
		int n = 0;
		for (int i = 0; i < rows.length(); i++) {
			LocalDate d = LocalDate.parse(rows.optJSONObject(i).optString(field), MDY);
			// Both ends are inclusive, so a date equal to from or to is counted; a date not in
			// MM/dd/yyyy throws while parsing.
			if (!d.isBefore(from) && !d.isAfter(to)) n++;
		}
		return n;
	}

	@Test
	public void historyShowsOnlyTheChosenDates() throws Exception {
		final Billing_Screen b = openFilter();
		JSONArray bills = AppRun.server.store.filter("bills", "AccountNumber", Billing_NewCardPaymentTest.ACCOUNT);
		LocalDate from = LocalDate.parse(bills.getJSONObject(bills.length() - 6).getString("BillDate"), MDY);
		// A window from the sixth bill from the end up to the day before the same day three months
		// later, e.g. day 10 of one month to day 9 three months on.
		LocalDate to = from.plusMonths(3).minusDays(1);
		pick(b, R.id.tv_fromdate, from);
		pick(b, R.id.tv_todate, to);
		AppRun.picture(b, "billing_history_filter");
		AppRun.tap(b.findViewById(R.id.tv_editmode));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof BillingHistory_All_Fragment && b.findViewById(R.id.lv_histroiesResult) != null
				&& ((RecyclerView) b.findViewById(R.id.lv_histroiesResult)).getAdapter() != null);
		int expected = inRange(bills, "BillDate", from, to)
				+ inRange(AppRun.server.store.filter("payments", "AccountNumber", Billing_NewCardPaymentTest.ACCOUNT), "TransactionDate", from, to);
		// Bills are counted by BillDate and payments by TransactionDate; pinning the sum at 6
		// makes a change in seed data fail here instead of comparing against a different number.
		assertEquals(6, expected);
		AppRun.picture(b, "billing_history_found");
		assertEquals(expected, ((RecyclerView) b.findViewById(R.id.lv_histroiesResult)).getAdapter().getItemCount());
	}

	@Test
	public void fromAfterToIsRefused() throws Exception {
		final Billing_Screen b = openFilter();
		// From one month ago and to two months ago, so from is later than to.
		LocalDate today = LocalDate.now();
		pick(b, R.id.tv_fromdate, today.minusMonths(1));
		pick(b, R.id.tv_todate, today.minusMonths(2));
		// Remembered so nextDialog returns the refusal raised by the tap.
		Dialog before = ShadowDialog.getLatestDialog();
		AppRun.tap(b.findViewById(R.id.tv_editmode));
		String msg = Billing_NewCardPaymentTest.message(Billing_NewCardPaymentTest.nextDialog(before));
		assertTrue(msg, msg.startsWith("The start date cannot be later than the end date"));
		// The refusal keeps the filter fragment on screen.
		assertTrue(Billing_NewCardPaymentTest.shown(b) instanceof BillingHistory_Filter_Fragment);
	}

	/** A tab with no rows (Payments, for an account whose one bill is not paid yet) shows an empty list, not the rows shown before. */
	@Test
	public void aTabWithoutRowsShowsNoRows() throws Exception {
		// First day of last month; the bill covers that month, is billed on the first of this
		// month and is due on the 21st.
		LocalDate month = LocalDate.now().minusMonths(1).withDayOfMonth(1);
		JSONObject bill = new JSONObject().put("AccountNumber", Billing_NewCardPaymentTest.ACCOUNT)
				.put("BillingId", Billing_NewCardPaymentTest.ACCOUNT + "01").put("PeriodFrom", month.format(MDY))
				.put("PeriodTo", month.plusMonths(1).minusDays(1).format(MDY)).put("BillDate", month.plusMonths(1).format(MDY))
				.put("DueDate", month.plusMonths(1).withDayOfMonth(21).format(MDY)).put("PowerUnits", 480).put("PowerCharges", 96.5)
				.put("WaterUnits", 0).put("WaterCharges", 0).put("GasUnits", 0).put("GasCharges", 0).put("Amount", 120.25);
		// Added before opening billing so the history loads it.
		AppRun.server.store.list("bills").put(bill);
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("1");
		AppRun.tap(b.findViewById(R.id.cv_payment));
		// Waits for rows to be drawn first, so switching tabs has earlier rows to replace.
		AppRun.runUntil(() -> b.findViewById(R.id.lv_histroiesResult) != null && ((RecyclerView) b.findViewById(R.id.lv_histroiesResult)).getChildCount() > 0);
		final RecyclerView list = b.findViewById(R.id.lv_histroiesResult);
		AppRun.tap(b.findViewById(R.id.ll_payment));
		// Waits for layout to finish, so the child count reflects the new, empty data rather than
		// views drawn before.
		AppRun.runUntil(() -> !list.isLayoutRequested());
		AppRun.picture(b, "billing_history_no_payments");
		assertEquals(0, list.getAdapter().getItemCount());
		assertEquals(0, list.getChildCount());
	}
}
