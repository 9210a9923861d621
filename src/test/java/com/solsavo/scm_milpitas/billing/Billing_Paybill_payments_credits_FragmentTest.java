/*
 * Adds one payment dated today to the server's store before the app loads. It then opens the
 * latest bill's payments row and checks that the list holds exactly that payment with its date and
 * amount.
 */
package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.fragments.Billing_Paybill_payments_credits_Fragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/** The payments made since the latest bill, opened from the bill's payments row. */
@RunWith(RobolectricTestRunner.class)
public class Billing_Paybill_payments_credits_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	@Test
	public void paymentsRowListsThePaymentsSinceTheBill() throws Exception {
		// a payment of 40.50 made today on the latest bill, as the gateway records one
		String account = Billing_NewCardPaymentTest.ACCOUNT;
		JSONObject p = new JSONObject();
		p.put("AccountNumber", account);
		// BillingId joins the account number with last month's year and month as yyyyMM, which is
		// the id the test takes the latest bill to have.
		p.put("BillingId", account + YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM")));
		p.put("TransactionId", "TX1");
		p.put("TransactionDate", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
		p.put("Amount", 40.5);
		p.put("PayId", "7001");
		// The payment is added before Billing opens, so the app's first fetch of the bill already
		// includes it.
		AppRun.server.store.list("payments").put(p);
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("1");
		Billing_NewCardPaymentTest.openBill(b);
		AppRun.tap(b.findViewById(R.id.rel_payments));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_Paybill_payments_credits_Fragment
				&& b.findViewById(R.id.lv_payments_credit_detail) != null && ((ListView) b.findViewById(R.id.lv_payments_credit_detail)).getAdapter() != null);
		ListView list = b.findViewById(R.id.lv_payments_credit_detail);
		// Exactly one row means only the added payment falls on this bill.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(p.getString("TransactionDate"), ((TextView) row.findViewById(R.id.tv_payments_date)).getText().toString());
		// The stored 40.5 must show with two decimals as "$40.50".
		assertEquals("$40.50", ((TextView) row.findViewById(R.id.tv_payments_value)).getText().toString());
	}
}
