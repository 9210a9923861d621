/*
 * Tests the usage rate screen opened from the dashboard's side menu. open logs in, clicks the menu
 * icon and its usage rate row, and launches the started intent. Tapping the power card adds a
 * popup fragment with a candlestick chart, and the tests compare the chart's entries with the
 * Tiers of the power rate plan in the server's store. The second test edits the store before
 * opening the screen, so that the screen reads the edited plan.
 */
package com.solsavo.scm_milpitas.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.UsageRate_Screen;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The usage rate screen, opened from the dashboard's side menu: the tiers of the account's rate plan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsageRate_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Splash, log in, then the side menu's usage rate row (the side menu is the dashboard's, reached by its clicks). */
	static UsageRate_Screen open() throws Exception {
		// DashboardTiles.dashboard drains the intents started during log in, so the next started
		// intent below is the one that the usage rate row starts.
		Activity dashboard = DashboardTiles.dashboard("jsmith", "Welcome@123");
		// The dots icon is clicked first to show the side menu, and then its usage rate row, whose
		// click starts the screen.
		dashboard.findViewById(R.id.iv_setting_dots).performClick();
		dashboard.findViewById(R.id.rel_usagerate).performClick();
		return AppRun.launch(UsageRate_Screen.class, shadowOf(dashboard).getNextStartedActivity());
	}

	/** Power: each tier of the seed rate plan becomes a candle from its lower to its upper bound. */
	@Test
	public void powerShowsTheTiersOfTheRatePlan() throws Exception {
		final UsageRate_Screen u = open();
		AppRun.runUntil(() -> u.findViewById(R.id.cv_power) != null);
		AppRun.picture(u, "usage_rate");
		AppRun.tap(u.findViewById(R.id.cv_power));
		// The popup is looked up in the framework fragment manager under the tag usageratepopup,
		// and the wait also needs the chart to have data.
		AppRun.runUntil(() -> u.getFragmentManager().findFragmentByTag("usageratepopup") != null
				&& ((CandleStickChart) u.findViewById(R.id.usage_rate_cschart)).getData() != null);
		CandleStickChart chart = (CandleStickChart) u.findViewById(R.id.usage_rate_cschart);
		// The chart must be shown and laid out with a height, so an empty or collapsed popup fails
		// here.
		assertTrue(chart.isShown() && chart.getHeight() > 0);
		JSONArray tiers = AppRun.server.store.data.optJSONObject("rates").optJSONObject("power").optJSONArray("Tiers");
		CandleDataSet set = chart.getData().getDataSetByIndex(0);
		assertEquals("KWh", set.getLabel());
		assertEquals(tiers.length(), set.getEntryCount());
		for (int i = 0; i < tiers.length(); i++) {
			CandleEntry e = set.getEntryForIndex(i);
			// Each tier becomes one candle whose low is TierFrom and whose high is TierTo,
			// compared within 0.001, with the tier's name as the x label at the same index. For
			// example, a tier from 0 to 500 gives a candle with low 0 and high 500.
			assertEquals(tiers.optJSONObject(i).optDouble("TierFrom"), e.getLow(), 0.001);
			assertEquals(tiers.optJSONObject(i).optDouble("TierTo"), e.getHigh(), 0.001);
			assertEquals(tiers.optJSONObject(i).optString("TierName"), chart.getData().getXVals().get(i));
		}
		AppRun.picture(u, "usage_rate_power");
		// The first back closes the popup and keeps the screen with its power card, and the second
		// back finishes the screen.
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.getFragmentManager().findFragmentByTag("usageratepopup") == null);
		assertNotNull(u.findViewById(R.id.cv_power));
		AppRun.tap(u.findViewById(R.id.tv_back));
		assertTrue(u.isFinishing());
	}

	/** Power: a plan whose last tier is open-ended (blank upper bound) still draws the other tiers. */
	@Test
	public void openEndedLastTierDrawsTheOtherTiers() throws Exception {
		JSONArray tiers = AppRun.server.store.data.optJSONObject("rates").optJSONObject("power").optJSONArray("Tiers");
		// The last tier's upper bound is blanked in the store before the screen opens, so the
		// screen reads the edited plan.
		tiers.optJSONObject(tiers.length() - 1).put("TierTo", "");
		final UsageRate_Screen u = open();
		AppRun.runUntil(() -> u.findViewById(R.id.cv_power) != null);
		AppRun.tap(u.findViewById(R.id.cv_power));
		AppRun.runUntil(() -> u.getFragmentManager().findFragmentByTag("usageratepopup") != null
				&& ((CandleStickChart) u.findViewById(R.id.usage_rate_cschart)).getData() != null);
		CandleStickChart chart = (CandleStickChart) u.findViewById(R.id.usage_rate_cschart);
		CandleDataSet set = chart.getData().getDataSetByIndex(0);
		// The open-ended tier gets no candle: with four tiers, three candles are drawn, one for
		// each of the first three tiers in order.
		assertEquals(tiers.length() - 1, set.getEntryCount());
		for (int i = 0; i < tiers.length() - 1; i++) {
			CandleEntry e = set.getEntryForIndex(i);
			assertEquals(tiers.optJSONObject(i).optDouble("TierFrom"), e.getLow(), 0.001);
			assertEquals(tiers.optJSONObject(i).optDouble("TierTo"), e.getHigh(), 0.001);
		}
		// The x labels still cover every tier, so the last tier's name stays at the last index,
		// which is index 3 for four tiers.
		assertEquals(tiers.optJSONObject(tiers.length() - 1).optString("TierName"), chart.getData().getXVals().get(tiers.length() - 1));
	}
}
