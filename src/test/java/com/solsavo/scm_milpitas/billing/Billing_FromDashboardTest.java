/*
 * Walks billing tasks as a user reaches them from the dashboard, on a server started in setUp
 * before each test. openDashboard and openBilling set the fields dashboard and b, which every
 * later helper reads, so a test calls one of them first. payBillWith leaves step 1 with the chosen
 * method shown, and confirm follows it to reach step 2 and pay. Each payment test checks the
 * result dialog's message against the account balance or the server's stored payments and
 * schedules. webPage checks where a tapped row leads by fetching the page at the started intent's
 * address.
 */
package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.fragments.Billing_Rate_Compare_Fragment;
import com.solsavo.scm_milpitas.fragments.Billing_Selection_Screen_Fragment;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The billing jobs as a person reaches them: from the dashboard's Billing tile, each control tapped through AppRun.tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Billing_FromDashboardTest {

	/**
	 * This is set only by openDashboard and used by the dashboard and side-menu tests.
	 */
	Dashboard_Screen dashboard;
	/**
	 * This is set by openBilling and read by text, openBill, payBillWith and confirm.
	 */
	Billing_Screen b;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	void openDashboard() throws Exception {
		dashboard = FromDashboard.openDashboard("jsmith", "Welcome@123");
	}

	/** The Billing tile of the dashboard, then the Billing screen it starts, with its tiles loaded. */
	void openBilling(String paymentConfig) throws Exception {
		b = FromDashboard.openBilling(paymentConfig);
	}

	/**
	 * This returns "" when the view is missing or is not a TextView, so wait conditions can call
	 * it before a fragment has loaded.
	 */
	String text(int id) {
		return Billing_NewCardPaymentTest.text(b, id);
	}

	void openBill() throws Exception {
		AppRun.tap(b.findViewById(R.id.cv_utility));
		// A leading "$" in the total due shows that the bill's amounts have arrived.
		AppRun.runUntil(() -> b.findViewById(R.id.tv_total_balence_due_detail) != null && text(R.id.tv_total_balence_due_detail).startsWith("$"));
	}

	/**
	 * With no power amount, the amounts dialog's fields are left as the dialog fills them.
	 */
	void payBillWith(String last4) throws Exception {
		payBillWith(last4, null);
	}

	/**
	 * Pay now, stay in the app, the amounts dialog (the power amount typed when given, the others emptied) and its Done,
	 * the password and the saved method at the row ending in the digits.
	 */
	void payBillWith(String last4, String power) throws Exception {
		AppRun.tap(b.findViewById(R.id.bt_paybill));
		AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_done) != null);
		Dialog amounts = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.et_power_payment, R.id.et_water_payment, R.id.et_gas_payment, R.id.et_solidwaste_payment }) {
			// When power is given, only the power field keeps a value and the other three are
			// emptied. For example, "6.50" makes $6.50 the amount requested.
			if (power != null) ((EditText) amounts.findViewById(id)).setText(id == R.id.et_power_payment ? power : "");
		}
		AppRun.tap(amounts.findViewById(R.id.bt_done));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_UtilityBillPayBillFragment_step1
				&& Billing_NewCardPaymentTest.shown(b).getView() != null);
		// This opens the password dialog, which the next line takes to be the latest dialog.
		AppRun.tap(b.findViewById(R.id.ll_payment));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_password)).setText("Welcome@123");
		AppRun.tap(d.findViewById(R.id.bt_submit));
		ListView methods = Billing_NewCardPaymentTest.methods(b, 3);
		// row() builds row views from the adapter rather than from the list's children, and the
		// click goes to that row's ll_payment_row.
		Billing_NewCardPaymentTest.row(methods, last4).findViewById(R.id.ll_payment_row).performClick();
		// The wait ends only when step 1 is back and shows the method ending in the given digits.
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_UtilityBillPayBillFragment_step1
				&& Billing_NewCardPaymentTest.shown(b).getView() != null && text(R.id.tv_cardandbanknumber_details).endsWith(last4));
	}

	/** Step 1's Next, then step 2 with the security code, its picture, and Pay; answers the result's message. */
	String confirm(String picture) throws Exception {
		// The same btn_next id moves step 1 to step 2, and on step 2 it submits the payment.
		AppRun.tap(b.findViewById(R.id.btn_next));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_UtilityBillPayBillFragment_step2
				&& Billing_NewCardPaymentTest.shown(b).getView() != null);
		((EditText) b.findViewById(R.id.et_security_code_value)).setText("123");
		// A null picture name skips the screenshot.
		if (picture != null) AppRun.picture(b, picture);
		Dialog before = ShadowDialog.getLatestDialog();
		AppRun.tap(b.findViewById(R.id.btn_next));
		return Billing_NewCardPaymentTest.message(Billing_NewCardPaymentTest.nextDialog(before));
	}

	@Test
	public void dashboardHidesAModuleAndOpensTheSideMenuAndBilling() throws Exception {
		openDashboard();
		AppRun.picture(dashboard, "dashboard_dashboard");
		AppRun.tap(dashboard.findViewById(R.id.iv_addhidemodule));
		Dialog hideShow = ShadowDialog.getLatestDialog();
		GridView modules = (GridView) hideShow.findViewById(R.id.gv_hideshow);
		// The hide/show grid fills after the dialog opens, so its first child exists only after
		// this wait.
		AppRun.runUntil(() -> modules.getChildCount() > 0);
		int tiles = ((RecyclerView) dashboard.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
		// Tapping the first module's tile hides it, so the dashboard's list must shrink by exactly
		// one.
		AppRun.tap(modules.getChildAt(0).findViewById(R.id.ll_griditemcontainer));
		assertEquals(tiles - 1, ((RecyclerView) dashboard.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
		hideShow.dismiss();

		AppRun.tap(dashboard.findViewById(R.id.iv_setting_dots));
		AppRun.picture(dashboard, "dashboard_sidemenu");
		AppRun.tap(dashboard.findViewById(R.id.rel_help));
		// getIntExtra defaults to 0, so a missing extra fails the check rather than passing it.
		assertEquals(4, AppRun.nextStarted(dashboard).getIntExtra("settingtab", 0));
	}

	@Test
	public void billShowsItsLinesAndTheBackArrowReturns() throws Exception {
		openBilling("1");
		AppRun.picture(b, "billing_selection");
		openBill();
		AppRun.picture(b, "billing_bill");
		assertEquals("$0.00", text(R.id.tv_late_penalty_charges_detail));
		// The total due must equal the account's stored balance formatted as "$%.2f", for example
		// 142.37 as "$142.37".
		assertEquals(String.format("$%.2f", Billing_NewCardPaymentTest.account().getDouble("Balance")), text(R.id.tv_total_balence_due_detail));
		AppRun.tap(b.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_Selection_Screen_Fragment);
	}

	@Test
	public void payingTheTotalDueChargesTheTotalDue() throws Exception {
		openBilling("1");
		openBill();
		payBillWith("1111");
		AppRun.picture(b, "billing_paybill_step1");
		// Tapping rb_minimum_amount_due_label selects the amount this test expects, $142.37, which
		// leaves $0.00.
		AppRun.tap(b.findViewById(R.id.rb_minimum_amount_due_label));
		String message = confirm("billing_paybill_step2");
		assertEquals("Your payment of $142.37 was approved.\nRemaining balance: $0.00", message);
		assertEquals(0, Billing_NewCardPaymentTest.account().getDouble("Balance"), 0.005);
	}

	/** The total due chosen, step 2, back, and the amount requested chosen again: the amount typed is charged. */
	@Test
	public void backFromTheTotalDueToTheAmountRequestedChargesTheAmountTyped() throws Exception {
		openBilling("1");
		openBill();
		// Power 6.50 with the other fields emptied makes $6.50 the requested amount.
		payBillWith("1111", "6.50");
		AppRun.tap(b.findViewById(R.id.rb_minimum_amount_due_label));
		AppRun.tap(b.findViewById(R.id.btn_next));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_UtilityBillPayBillFragment_step2);
		AppRun.tap(b.findViewById(R.id.tv_back));
		// The card details text is filled again once step 1 returns, so this wait ensures step 1
		// is ready before the radio button is tapped.
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_UtilityBillPayBillFragment_step1
				&& Billing_NewCardPaymentTest.shown(b).getView() != null && !text(R.id.tv_cardandbanknumber_details).isEmpty());
		// Choosing the requested amount again must charge the typed 6.50, not the total due chosen
		// earlier: 142.37 - 6.50 = 135.87.
		AppRun.tap(b.findViewById(R.id.rb_amount_requested));
		String message = confirm(null);
		assertEquals("Your payment of $6.50 was approved.\nRemaining balance: $135.87", message);
		assertEquals(135.87, Billing_NewCardPaymentTest.account().getDouble("Balance"), 0.005);
	}

	@Test
	public void aDeclinedCardShowsTheReason() throws Exception {
		// Changing the first saved method's number in the store before Billing opens makes the
		// list show a row ending 1112. The payment then fails with the reason checked below, and
		// the balance stays at 142.37.
		AppRun.server.store.find("users", "UserId", "jsmith").getJSONArray("PaymentMethods").getJSONObject(0).put("Number", "4111111111111112");
		openBilling("1");
		openBill();
		payBillWith("1112");
		String message = confirm(null);
		assertTrue(message, message.contains("The card number is not valid."));
		assertEquals(142.37, Billing_NewCardPaymentTest.account().getDouble("Balance"), 0.005);
	}

	@Test
	public void aPaymentForALaterDateIsScheduled() throws Exception {
		openBilling("1");
		openBill();
		payBillWith("1111");
		// No amount option is tapped here, so step 1's preselected amount is the one scheduled.
		AppRun.tap(b.findViewById(R.id.btn_next));
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_UtilityBillPayBillFragment_step2
				&& Billing_NewCardPaymentTest.shown(b).getView() != null);
		AppRun.tap(b.findViewById(R.id.iv_schedule_date));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate later = LocalDate.now().plusDays(7);
		// DatePicker months count from zero, so getMonthValue() - 1 is passed; a date seven days
		// ahead is chosen.
		picker.getDatePicker().updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
		AppRun.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		// The same MM/dd/yyyy text must appear on screen, in the message and in the stored
		// ScheduleDate.
		String day = later.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
		assertEquals(day, text(R.id.tv_payment_schedule_date_value));
		((EditText) b.findViewById(R.id.et_security_code_value)).setText("123");
		Dialog before = ShadowDialog.getLatestDialog();
		AppRun.tap(b.findViewById(R.id.btn_next));
		String message = Billing_NewCardPaymentTest.message(Billing_NewCardPaymentTest.nextDialog(before));
		assertEquals("Your payment of $199.53 is scheduled for " + day + ".\nRemaining balance: $142.37", message);
		// A scheduled payment leaves the balance unchanged.
		assertEquals(142.37, Billing_NewCardPaymentTest.account().getDouble("Balance"), 0.005);
		JSONArray scheduled = AppRun.server.store.filter("scheduledpayments", "AccountNumber", Billing_NewCardPaymentTest.ACCOUNT);
		assertEquals(day, scheduled.getJSONObject(scheduled.length() - 1).getString("ScheduleDate"));
	}

	@Test
	public void rateCompareDrawsBothPlans() throws Exception {
		openBilling("0");
		AppRun.tap(b.findViewById(R.id.cv_rate_analysis));
		// The wait ends only when the compare layout has exactly three items, so the first child
		// is not tapped before the list is built.
		AppRun.runUntil(() -> b.findViewById(R.id.layCompareItems) != null && ((LinearLayout) b.findViewById(R.id.layCompareItems)).getChildCount() == 3);
		AppRun.picture(b, "billing_rates");
		AppRun.tap(((LinearLayout) b.findViewById(R.id.layCompareItems)).getChildAt(0));
		// The chart's data is set after the fragment shows, so the wait covers both.
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.shown(b) instanceof Billing_Rate_Compare_Fragment
				&& ((BarChart) b.findViewById(R.id.rate_analysis_mpchart)).getData() != null);
		AppRun.picture(b, "billing_rate_compare");
		assertEquals(2, ((BarChart) b.findViewById(R.id.rate_analysis_mpchart)).getData().getDataSetCount());
	}

	/** The web view a tap started: its address, once the page at it holds the given text. */
	static String webPage(Intent next, String holds) throws Exception {
		// The started intent must target WebView_Activity; the activity itself is not launched.
		assertEquals(WebView_Activity.class.getName(), next.getComponent().getClassName());
		// The page at WEBURL is fetched directly, and its text is checked instead of what a web
		// view would render.
		String page = FromDashboard.fetch(next.getStringExtra("WEBURL"));
		assertTrue(page, page.contains(holds));
		return next.getStringExtra("WEBURL");
	}

	@Test
	public void theBillsPdfRowShowsTheAccountsBill() throws Exception {
		openBilling("1");
		openBill();
		AppRun.tap(b.findViewById(R.id.rel_pdfview));
		webPage(AppRun.nextStarted(b), "Bill of account " + Billing_NewCardPaymentTest.ACCOUNT);
	}

	@Test
	public void historyListsTheBillsAndABillRowShowsTheBill() throws Exception {
		openBilling("1");
		AppRun.tap(b.findViewById(R.id.cv_payment));
		AppRun.runUntil(() -> b.findViewById(R.id.lv_histroiesResult) != null && ((RecyclerView) b.findViewById(R.id.lv_histroiesResult)).getAdapter() != null
				&& ((RecyclerView) b.findViewById(R.id.lv_histroiesResult)).getChildCount() > 0);
		AppRun.picture(b, "billing_history");
		RecyclerView list = b.findViewById(R.id.lv_histroiesResult);
		// newest first: the first row is the latest bill
		JSONArray bills = AppRun.server.store.filter("bills", "AccountNumber", Billing_NewCardPaymentTest.ACCOUNT);
		// The list shows the newest bill first, so the store's last bill matches the first row.
		// Locale.US keeps "." as the decimal mark.
		assertEquals(String.format(java.util.Locale.US, "$%.2f", bills.getJSONObject(bills.length() - 1).getDouble("Amount")),
				((TextView) list.getChildAt(0).findViewById(R.id.tv_billamount_value)).getText().toString());
		AppRun.tap(list.getChildAt(0).findViewById(R.id.rel_billrow));
		webPage(AppRun.nextStarted(b), "Bill of account " + Billing_NewCardPaymentTest.ACCOUNT);
	}

	@Test
	public void helpInTheSideMenuShowsTheFaq() throws Exception {
		openDashboard();
		AppRun.tap(dashboard.findViewById(R.id.iv_setting_dots));
		AppRun.tap(dashboard.findViewById(R.id.rel_help));
		// The settings activity is launched with the very intent the Help tap started, including
		// its settingtab extra.
		Settings_Drawer_Activity help = AppRun.launch(Settings_Drawer_Activity.class, AppRun.nextStarted(dashboard));
		AppRun.runUntil(() -> help.findViewById(R.id.viewhelpwebview) != null);
		String language = SharedprefStorage.getInstance(help).loadPreferences(Constant.LANGUAGE_CODE);
		// The web view must load FAQ_URL with the stored language code appended as
		// "?LanguageCode=".
		assertEquals(Constant.FAQ_URL + "?LanguageCode=" + language, shadowOf((WebView) help.findViewById(R.id.viewhelpwebview)).getLastLoadedUrl());
		String page = FromDashboard.fetch(Constant.FAQ_URL);
		assertTrue(page, page.contains("How do I pay my bill?"));
	}
}
