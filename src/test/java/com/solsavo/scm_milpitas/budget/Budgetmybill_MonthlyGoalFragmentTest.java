/*
 * Sets the monthly budget from the Billing screen of the prepaid customer and checks the Budget
 * record in the server's store. openBudget opens Billing with PaymentConfig "0", taps the budget
 * tile and waits for the current budget in dollars. The first test saves 150 with notifications
 * off, then checks the chart's bar colours against the colorCodes records. The other two submit an
 * empty value and 250 and expect the stored budget to stay as it was once a dialog appears.
 */
package com.solsavo.scm_milpitas.budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.solsavo.scm_milpitas.billing.FromDashboard;
import org.robolectric.shadows.ShadowDialog;

/** Budget my bill: the monthly goal, opened from the Billing screen of a prepaid customer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Budgetmybill_MonthlyGoalFragmentTest {

	/**
	 * Set by openBudget; text reads it, so it must be called first.
	 */
	Billing_Screen billing;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	private JSONObject account() {
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300");
	}

	private String text(int id) {
		return ((TextView) billing.findViewById(id)).getText().toString();
	}

	private void openBudget() throws Exception {
		billing = FromDashboard.openBilling("0");
		AppRun.tap(billing.findViewById(R.id.cv_budget));
		// The "$" prefix shows the budget value has been loaded.
		AppRun.runUntil(() -> billing.findViewById(R.id.tv_budget_value) != null && text(R.id.tv_budget_value).startsWith("$"));
	}

	@Test
	public void newGoalIsSavedAndCharted() throws Exception {
		openBudget();
		// A trailing run of zeros after the point is stripped, so a stored "100.00" must show as
		// "$100", while "150.5" is kept whole.
		assertEquals("$" + account().getJSONObject("Budget").getString("Monthlybudget").replaceAll("\\.0+$", ""), text(R.id.tv_budget_value));
		((EditText) billing.findViewById(R.id.et_totalsavinggoalvalue)).setText("150");
		android.widget.Switch notify = (android.widget.Switch) billing.findViewById(R.id.sw_budgetnotification);
		assertEquals("Notifications", notify.getText().toString());
		assertEquals(true, notify.isChecked());
		// Notifications start on, so this tap turns them off, which is later stored as Notify "0".
		AppRun.tap(notify);
		// A layout check: the submit button must sit wholly below the switch.
		assertEquals(true, billing.findViewById(R.id.bt_submit).getTop() >= notify.getBottom());
		AppRun.tap(billing.findViewById(R.id.bt_submit));
		// Waits for both the stored budget and the confirmation dialog, so the next steps do not
		// run before the save has finished.
		AppRun.runUntil(() -> "150".equals(account().getJSONObject("Budget").optString("Monthlybudget")) && ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("0", account().getJSONObject("Budget").getString("Notify"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After OK the screen reloads and shows the new budget without decimals.
		AppRun.runUntil(() -> text(R.id.tv_budget_value).equals("$150"));
		AppRun.picture(billing, "budget_monthly");
		com.github.mikephil.charting.data.CombinedData chart = ((com.github.mikephil.charting.charts.CombinedChart) billing.findViewById(R.id.chart1)).getData();
		assertNotNull(chart);
		// each month's bars: zip average, budget, usage, in the colours of the legend
		java.util.List<Integer> colors = ((com.github.mikephil.charting.data.BarDataSet) chart.getBarData().getDataSetByIndex(0)).getColors();
		assertEquals(color("ZipAverage"), (int) colors.get(0));
		assertEquals(color("MyBudget"), (int) colors.get(1));
		assertEquals(color("MyUsage"), (int) colors.get(2));
	}

	private int color(String option) {
		// Color.parseColor throws IllegalArgumentException if the stored ConfigValue is empty or
		// not a colour.
		return android.graphics.Color.parseColor(AppRun.server.store.find("colorCodes", "ConfigOption", option).optString("ConfigValue"));
	}

	@Test
	public void emptyGoalIsRefused() throws Exception {
		openBudget();
		String before = account().getJSONObject("Budget").getString("Monthlybudget");
		// Snapshot so the wait below notices the refusal dialog.
		final Dialog last = ShadowDialog.getLatestDialog();
		((EditText) billing.findViewById(R.id.et_totalsavinggoalvalue)).setText("");
		AppRun.tap(billing.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != last);
		// A refused goal leaves Monthlybudget exactly as it was read before the submit.
		assertEquals(before, account().getJSONObject("Budget").getString("Monthlybudget"));
	}

	@Test
	public void goalOverTwoHundredIsRefused() throws Exception {
		openBudget();
		String before = account().getJSONObject("Budget").getString("Monthlybudget");
		final Dialog last = ShadowDialog.getLatestDialog();
		((EditText) billing.findViewById(R.id.et_totalsavinggoalvalue)).setText("250");
		AppRun.tap(billing.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != last);
		// 250 is refused the same way, with the stored budget unchanged.
		assertEquals(before, account().getJSONObject("Budget").getString("Monthlybudget"));
	}
}
