/*
 * Exercises the annual goal screen reached from the dashboard's energy efficiency tile. Tests add
 * saving tips from the tips list in edit mode, then return to the goal list. They compare its
 * totals, chart and details with the addedSavingTips records the server stored for account
 * 100200300. openGoal must run first because it sets goal; addTips and backToGoal then move
 * between the tips list and the goal within that one activity.
 */
package com.solsavo.scm_milpitas.budget;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.GoalRankActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.solsavo.scm_milpitas.billing.FromDashboard;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.time.LocalDate;

/** Budget my bill: the annual goal of saving tips, its chart and a tip's details, in GoalRankActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Budgetmybill_AnnualGoalFragmentTest {

	/**
	 * Set by openGoal; text and the waits below read it.
	 */
	GoalRankActivity goal;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	private String text(int id) {
		return ((TextView) goal.findViewById(id)).getText().toString();
	}

	private JSONArray added() {
		// Fetched on every call, so each read reflects tips added since.
		return AppRun.server.store.filter("addedSavingTips", "AccountNumber", "100200300");
	}

	/** Logs in, opens the goal screen and waits for the goal's total. */
	private void openGoal() throws Exception {
		goal = FromDashboard.openGoalRank("jsmith", "Welcome@123");
		// The "$" prefix shows the goal's total has been loaded.
		AppRun.runUntil(() -> text(R.id.tv_totalsavinggoalvalue).startsWith("$"));
	}

	/** Adds the tips in the given rows of the saving tips screen to the goal, as a user would. */
	private void addTips(int... rows) throws Exception {
		AppRun.tap(goal.findViewById(R.id.bt_addtips));
		AppRun.runUntil(() -> goal.findViewById(R.id.lv_savingtipsdetail) != null
				&& ((ListView) goal.findViewById(R.id.lv_savingtipsdetail)).getCount() > 0);
		// Edit mode is what makes the rows' checkboxes available for ticking.
		AppRun.tap(goal.findViewById(R.id.tv_editmode));
		// Robolectric lays the list out with no height: tick the rows the list's adapter draws
		ListView list = (ListView) goal.findViewById(R.id.lv_savingtipsdetail);
		for (int row : rows) {
			list.getAdapter().getView(row, null, list).findViewById(R.id.cb_savingtips).performClick();
		}
		AppRun.picture(goal, "budget_savingtips");
		// Taken before adding, so the wait can tell the new dialog apart from older ones.
		final Dialog last = ShadowDialog.getLatestDialog();
		AppRun.tap(goal.findViewById(R.id.bt_addtips));
		// Skips the progress dialog and waits for the result dialog, whose positive button closes
		// it.
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != last && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Goes back from the saving tips to the goal and waits for its list of the given size. */
	private ListView backToGoal(int size) throws Exception {
		goal.onBackPressed();
		// Waiting for the exact row count shows the goal list has reloaded with the new tips.
		AppRun.runUntil(() -> goal.findViewById(R.id.lv_annualgoal) != null && ((ListView) goal.findViewById(R.id.lv_annualgoal)).getCount() == size);
		return (ListView) goal.findViewById(R.id.lv_annualgoal);
	}

	@Test
	public void tipAddedToTheGoalCountsInItsTotal() throws Exception {
		openGoal();
		addTips(0);
		assertEquals(1, added().length());
		backToGoal(1);
		AppRun.picture(goal, "budget_annualgoal");
		String saving = added().getJSONObject(0).getString("SavingValue");
		// "#0.00" pads to two decimals, so a SavingValue of "12.5" must show as "$12.50".
		assertEquals("$" + new DecimalFormat("#0.00").format(Double.parseDouble(saving)), text(R.id.tv_totalsavinggoalvalue));
	}

	/** A tip ticked in a search result is the one added to the goal. */
	@Test
	public void tipTickedInASearchIsTheOneAdded() throws Exception {
		openGoal();
		AppRun.tap(goal.findViewById(R.id.bt_addtips));
		final ListView list = (ListView) goal.findViewById(R.id.lv_savingtipsdetail);
		// More than one row is needed so the search narrowing the list can be seen.
		AppRun.runUntil(() -> list.getCount() > 1);
		AppRun.tap(goal.findViewById(R.id.iv_searchicon));
		((SearchView) goal.findViewById(R.id.sv_message)).setQuery("LED", false);
		AppRun.runUntil(() -> list.getCount() == 1);
		AppRun.tap(goal.findViewById(R.id.tv_editmode));
		list.getAdapter().getView(0, null, list).findViewById(R.id.cb_savingtips).performClick();
		final Dialog last = ShadowDialog.getLatestDialog();
		AppRun.tap(goal.findViewById(R.id.bt_addtips));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != last && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals(1, added().length());
		// The tip with PromotionId 103 must be the one stored, not whatever row 0 held before the
		// search.
		assertEquals("103", added().getJSONObject(0).getString("PromotionId"));
	}

	@Test
	public void chartShowsWhatTheGoalSavedSoFar() throws Exception {
		openGoal();
		addTips(0, 1);
		backToGoal(2);
		double total = 0;
		// The goal's total is the sum of every stored tip's SavingValue.
		for (int i = 0; i < added().length(); i++) {
			total += added().getJSONObject(i).getDouble("SavingValue");
		}
		AppRun.tap(goal.findViewById(R.id.bt_viewchart));
		AppRun.runUntil(() -> goal.findViewById(R.id.chart1) != null && ((BarChart) goal.findViewById(R.id.chart1)).getData() != null);
		AppRun.picture(goal, "budget_annualchart");
		// the stand-in's goal year starts in January and each full month saves a twelfth
		double saved = Double.parseDouble(String.format(java.util.Locale.US, "%.2f", total * (LocalDate.now().getMonthValue() - 1) / 12));
		DecimalFormat money = new DecimalFormat("#0.00");
		assertEquals("$" + money.format(total), text(R.id.tv_totalsavinggoalvalue));
		assertEquals("$" + money.format(saved), text(R.id.tv_currentmonthlysavingvalue));
		// One decimal of the share saved, so 30 of 120 must appear as "25.0%".
		assertEquals(true, text(R.id.tv_percentachievevalue).contains(new DecimalFormat("#0.0").format(saved / total * 100) + "%"));
		assertEquals(true, text(R.id.tv_periodvalue).endsWith(" " + LocalDate.now().getYear()));
		BarChart chart = (BarChart) goal.findViewById(R.id.chart1);
		// Bar 0 holds the amount saved and bar 1 the rest, 90 in the example above.
		assertEquals(saved, chart.getData().getDataSetByIndex(0).getEntryForXIndex(0).getVal(), 0.01);
		assertEquals(total - saved, chart.getData().getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0.01);
	}

	@Test
	public void goalRowOpensItsTip() throws Exception {
		openGoal();
		addTips(1);
		ListView list = backToGoal(1);
		// The row view is built from the adapter, so the click works whether or not the list has
		// laid out rows.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppRun.runUntil(() -> goal.findViewById(R.id.tv_description) != null);
		AppRun.picture(goal, "budget_annualdetails");
		JSONObject tip = added().getJSONObject(0);
		assertEquals(tip.getString("Title"), text(R.id.tv_title));
		assertEquals("$" + new DecimalFormat("#0.00").format(tip.getDouble("SavingValue")), text(R.id.tv_savingvalue));
	}

	@Test
	public void emptyGoalHasNoChart() throws Exception {
		openGoal();
		assertEquals("$0.00", text(R.id.tv_totalsavinggoalvalue));
		// With no tips in the goal the chart button is disabled.
		assertEquals(false, goal.findViewById(R.id.bt_viewchart).isEnabled());
	}
}
