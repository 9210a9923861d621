/*
 * Robolectric tests of the Compare screen, which is reached from the dashboard tile. openCompare
 * and loading() are shared with CompareSpending_Detail_FragmentTest. The power test waits for the
 * chart and checks each of the twelve months, for this year and for the year before, against
 * UsageOps.sumDays for the same account. It then switches to "all" and backs out twice, which
 * finishes the activity.
 */
package com.solsavo.scm_milpitas.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.usage.DashboardTiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;

import stubserver.UsageOps;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompareSpending_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Splash (labels), log in, then the dashboard's Compare tile. */
	static Activity openCompare() throws Exception {
		return DashboardTiles.open(DashboardTiles.dashboard("jsmith", "Welcome@123"), "ML_DASHBOARD_Lbl_CompareSpending");
	}

	/**
	 * Only the most recent dialog is checked. The result is true while that dialog is a
	 * ProgressDialog that is still showing.
	 */
	static boolean loading() {
		return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	/** This year's power by month against each month of last year; "all" adds the zip code's and the utility's homes. */
	@Test
	public void powerAgainstLastYearThenAll() throws Exception {
		final Activity c = openCompare();
		AppRun.runUntil(() -> c.findViewById(R.id.cv_power) != null);
		AppRun.picture(c, "compare_modules");
		AppRun.tap(c.findViewById(R.id.cv_power));
		// Waits for the chart to exist, to have data and for loading to end, so that the data sets
		// are complete before they are counted.
		AppRun.runUntil(() -> c.findViewById(R.id.chart1) != null && ((BarChart) c.findViewById(R.id.chart1)).getData() != null && !loading());
		BarChart chart = (BarChart) c.findViewById(R.id.chart1);
		assertEquals(2, chart.getData().getDataSetCount());
		IDataSet mine = chart.getData().getDataSetByIndex(0), before = chart.getData().getDataSetByIndex(1);
		assertEquals(12, mine.getEntryCount());
		// The window starts twelve months before the current month. If the current month is March,
		// i = 0 to 11 runs from March of the year before through February.
		YearMonth first = YearMonth.now().minusMonths(12);
		for (int i = 0; i < 12; i++) {
			YearMonth ym = first.plusMonths(i);
			// Each month is summed from its first day up to the first day of the next month. The
			// tolerance is 0.01 because the chart stores floats.
			assertEquals(UsageOps.sumDays("100200300", "power", ym.atDay(1), ym.plusMonths(1).atDay(1)), mine.getEntryForIndex(i).getVal(), 0.01);
			YearMonth ago = ym.minusYears(1);
			double lastYear = UsageOps.sumDays("100200300", "power", ago.atDay(1), ago.plusMonths(1).atDay(1));
			// Last year's total must not be zero, because a comparison series of all zeros would
			// otherwise pass without checking anything.
			assertFalse(lastYear == 0);
			assertEquals(lastYear, before.getEntryForIndex(i).getVal(), 0.01);
		}
		// Every one of the four comparison tabs has to have a non-blank label.
		for (int tab : new int[] { R.id.tv_compareme, R.id.tv_comparezip, R.id.tv_compareutility, R.id.tv_compareall }) {
			assertFalse(((TextView) c.findViewById(tab)).getText().toString().trim().isEmpty());
		}
		AppRun.picture(c, "compare_power_last_year");
		AppRun.tap(c.findViewById(R.id.tv_compareall));
		// "All" adds the zip code and utility series to the two shown before, which makes 4. The
		// check runs right after the tap on the same chart object, with no wait.
		assertEquals(4, chart.getData().getDataSetCount());
		AppRun.picture(c, "compare_power_all");
		// The first back press goes from the chart back to the module list, which the test waits
		// for. The second back press finishes the activity.
		AppRun.tap(c.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> c.findViewById(R.id.cv_power) != null && c.findViewById(R.id.cv_power).isShown());
		AppRun.tap(c.findViewById(R.id.tv_back));
		assertTrue(c.isFinishing());
	}
}
