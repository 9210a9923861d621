/*
 * Robolectric tests of the rank tab of GoalRankActivity. Each test opens the screen through
 * FromDashboard.openGoalRank, taps the rank tab, waits until a chart has data, and then checks the
 * chart against the reply that WebServicesPost.loadbudget_efficiencyrank gives for the same
 * account, so the expected numbers come from the server's data and are not written into the test.
 * Before each test, setUp starts the server and then registers BillingOps. The third test wraps
 * the registered GetEfficiencyRankMob operation so that one field comes back blank.
 */
package com.solsavo.scm_milpitas.budget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.GoalRankActivity;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import com.solsavo.scm_milpitas.billing.FromDashboard;

import java.util.Map;

import stubserver.BillingOps;
import stubserver.Store;
import stubserver.StubServer;

/** Budget my bill: the efficiency rank against the neighbours over the last year, on the rank tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Budgetmybill_RankFragmentTest {

	/**
	 * Kept as a field rather than a local because each test assigns it after the runUntil lambdas
	 * are written, and those lambdas read it.
	 */
	GoalRankActivity goal;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// The stand-in's own billing operations, in place of any a test changed.
		BillingOps.register();
	}

	@Test
	public void lastYearRankIsChartedWithItsTrend() throws Exception {
		goal = FromDashboard.openGoalRank("mgarcia", "Summer#2024");
		AppRun.tap(goal.findViewById(R.id.li_rank));
		// Waits for both the view and its data, because the view can exist before the reply is
		// charted, and getData() would still be null at that point.
		AppRun.runUntil(() -> goal.findViewById(R.id.yearlyrank_linechart) != null
				&& ((CombinedChart) goal.findViewById(R.id.yearlyrank_linechart)).getData() != null);
		AppRun.picture(goal, "budget_rank");
		// the month-by-month ranks the backend gives for the account
		String reply = WebServicesPost.loadbudget_efficiencyrank("100200400", SharedprefStorage.getInstance(goal).loadPreferences("logintoken"));
		// The first element of the reply holds Node2, the month-by-month ranks that the line chart
		// plots.
		JSONArray months = new JSONArray(reply).getJSONObject(0).getJSONArray("Node2");
		CombinedChart chart = (CombinedChart) goal.findViewById(R.id.yearlyrank_linechart);
		// Twelve x values, one for each month of the year that is charted.
		assertEquals(12, chart.getData().getXValCount());
		for (int i = 0; i < months.length(); i++) {
			// Month i of Node2 has to match the line entry at x index i exactly, so the delta is
			// 0.
			assertEquals(months.getJSONObject(i).getDouble("RankNo"), chart.getData().getLineData().getDataSetByIndex(0).getEntryForXIndex(i).getVal(), 0);
		}
		// Indexes 11 and 10 are the last two of the twelve months.
		int last = months.getJSONObject(11).getInt("RankNo");
		int before = months.getJSONObject(10).getInt("RankNo");
		// A smaller RankNo is a better rank, so a drop reads as "went up". For example, 5 the
		// month before and 3 last month gives 3 < 5, which is "Your rank went up since last
		// month."
		String trend = last < before ? "Your rank went up since last month." : last == before ? "Your rank is the same as last month." : "Your rank went down since last month.";
		assertEquals(trend, ((TextView) goal.findViewById(R.id.tv_rankstatus)).getText().toString());
	}

	/** Last month's bars: the efficient neighbours in the low-usage colour, yours in the colour of your difference, the inefficient in the high-usage colour. */
	@Test
	public void lastMonthBarsHaveTheirOwnColours() throws Exception {
		goal = FromDashboard.openGoalRank("mgarcia", "Summer#2024");
		AppRun.tap(goal.findViewById(R.id.li_rank));
		AppRun.runUntil(() -> goal.findViewById(R.id.montlhyneighbor_rank_barchart) != null
				&& ((BarChart) goal.findViewById(R.id.montlhyneighbor_rank_barchart)).getData() != null);
		String reply = WebServicesPost.loadbudget_efficiencyrank("100200400", SharedprefStorage.getInstance(goal).loadPreferences("logintoken"));
		// MyDifference from the first Node1 row decides the colour of the account's own bar.
		double mine = new JSONArray(reply).getJSONObject(0).getJSONArray("Node1").getJSONObject(0).getDouble("MyDifference");
		int low = goal.getResources().getColor(R.color.low_usage);
		int high = goal.getResources().getColor(R.color.high_usage);
		BarChart chart = (BarChart) goal.findViewById(R.id.montlhyneighbor_rank_barchart);
		assertEquals(low, chart.getData().getDataSetByIndex(0).getColor(0));
		// The middle bar is the account's own. A MyDifference of -2.5 gives the low-usage colour.
		// Zero or any positive value gives the high-usage colour, because the test uses a strict <
		// 0.
		assertEquals(mine < 0 ? low : high, chart.getData().getDataSetByIndex(0).getColor(1));
		assertEquals(high, chart.getData().getDataSetByIndex(0).getColor(2));
	}

	/** Last month's rank with an empty value, which the chart counts as 0: the bars and both legend rows are still built. */
	@Test
	public void lastMonthWithAnEmptyValueStillHasItsBarsAndLegend() throws Exception {
		// Reads the static OPS map by reflection to get the handler that is registered now, before
		// the next line replaces it.
		Map<String, StubServer.Operation> ops = ReflectionHelpers.getStaticField(StubServer.class, "OPS");
		StubServer.Operation rank = ops.get("UserBilling/GetEfficiencyRankMob");
		// The new handler calls the saved one and then blanks AboveMe in the first Node1 row. It
		// is registered before the screen opens, so the screen's first load already gets the blank
		// value.
		StubServer.register("UserBilling", "GetEfficiencyRankMob", (q, s) -> {
			JSONArray reply = new JSONArray((String) rank.handle(q, s));
			Store.put(reply.getJSONObject(0).getJSONArray("Node1").getJSONObject(0), "AboveMe", "");
			return reply.toString();
		});
		goal = FromDashboard.openGoalRank("mgarcia", "Summer#2024");
		AppRun.tap(goal.findViewById(R.id.li_rank));
		AppRun.runUntil(() -> goal.findViewById(R.id.montlhyneighbor_rank_barchart) != null
				&& ((BarChart) goal.findViewById(R.id.montlhyneighbor_rank_barchart)).getData() != null);
		BarChart chart = (BarChart) goal.findViewById(R.id.montlhyneighbor_rank_barchart);
		// The blank AboveMe becomes the first bar, and its value is 0.
		assertEquals(0, chart.getData().getDataSetByIndex(0).getEntryForXIndex(0).getVal(), 0);
		// Two legend rows are still added even when the value is blank.
		assertEquals(2, ((LinearLayout) goal.findViewById(R.id.li_monthlychartlegend)).getChildCount());
	}
}
