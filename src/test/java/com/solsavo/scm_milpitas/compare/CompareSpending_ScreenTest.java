package com.solsavo.scm_milpitas.compare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;

import stubserver.UsageOps;

@RunWith(RobolectricTestRunner.class)
public class CompareSpending_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Splash (labels), log in, then the dashboard's Compare tile. */
	static Activity openCompare() throws Exception {
		AppRun.firstRun();
		Dashboard_Screen d = (Dashboard_Screen) AppRun.logIn("jsmith", "Welcome@123");
		final RecyclerView rv = (RecyclerView) d.findViewById(R.id.recycler_view);
		AppRun.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 4000);
		rv.findViewWithTag(d.DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending", d.languageCode)).performClick();
		Intent next = AppRun.nextStarted(d);
		return AppRun.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** This year's power by month against last year's; "all" adds the zip code's and the utility's homes. */
	@Test
	public void powerAgainstLastYearThenAll() throws Exception {
		final Activity c = openCompare();
		AppRun.runUntil(() -> c.findViewById(R.id.cv_power) != null);
		c.findViewById(R.id.cv_power).performClick();
		AppRun.runUntil(() -> c.findViewById(R.id.chart1) != null && ((BarChart) c.findViewById(R.id.chart1)).getData() != null
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
		BarChart chart = (BarChart) c.findViewById(R.id.chart1);
		assertEquals(2, chart.getData().getDataSetCount());
		YearMonth last = YearMonth.now().minusMonths(1);
		IDataSet mine = chart.getData().getDataSetByIndex(0), before = chart.getData().getDataSetByIndex(1);
		assertEquals(12, mine.getEntryCount());
		assertEquals(UsageOps.sumDays("100200300", "power", last.atDay(1), last.plusMonths(1).atDay(1)), mine.getEntryForIndex(11).getVal(), 0.01);
		assertEquals(UsageOps.sumDays("100200300", "power", last.minusYears(1).atDay(1), last.minusYears(1).plusMonths(1).atDay(1)),
				before.getEntryForIndex(11).getVal(), 0.01);
		c.findViewById(R.id.tv_compareall).performClick();
		assertEquals(4, chart.getData().getDataSetCount());
	}
}
