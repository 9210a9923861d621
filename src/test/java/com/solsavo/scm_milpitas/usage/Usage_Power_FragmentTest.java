package com.solsavo.scm_milpitas.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.YearMonth;

import stubserver.UsageOps;

/** Power usage: the net usage switch, and the landscape graph setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Usage_Power_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Dashboard_Screen.firsttime = true;
	}

	/** Net usage by month: each bar stacks the month's generation (below the axis) on its usage; off again, usage alone. */
	@Test
	public void netUsageStacksGenerationOnUsage() throws Exception {
		final Activity u = Usage_ScreenTest.openModule(R.id.cv_power);
		Usage_ScreenTest.clickForChart(u, R.id.btn_kWh_arrow);
		Chart<?> net = Usage_ScreenTest.clickForChart(u, R.id.sw_netusage_overlay);
		YearMonth last = YearMonth.now().minusMonths(1);
		double power = UsageOps.sumDays(Usage_ScreenTest.ACCOUNT, "power", last.atDay(1), last.plusMonths(1).atDay(1));
		double solar = UsageOps.sumDays(Usage_ScreenTest.ACCOUNT, "solar", last.atDay(1), last.plusMonths(1).atDay(1));
		int n = net.getData().getXValCount();
		assertTrue(solar > 0);
		assertEquals(power - solar, Usage_ScreenTest.val(net, n - 2), 0.02);
		Chart<?> plain = Usage_ScreenTest.clickForChart(u, R.id.sw_netusage_overlay);
		assertEquals(power, Usage_ScreenTest.val(plain, n - 2), 0.01);
	}

	/** Graph view chosen in the settings: the power usage in landscape shows the chart alone. */
	@Test
	public void graphViewInLandscapeShowsTheChartAlone() throws Exception {
		Dashboard_Screen d = Usage_ScreenTest.start();
		while (shadowOf(d).getNextStartedActivity() != null) {
		}
		AppRun.runUntil(() -> d.findViewById(R.id.iv_setting_dots) != null);
		d.findViewById(R.id.iv_setting_dots).performClick();
		d.findViewById(R.id.rel_settings).performClick();
		Activity drawer = AppRun.launch(Settings_Drawer_Activity.class, shadowOf(d).getNextStartedActivity());
		final Activity settings = AppRun.launch(Myaccount_Screen.class, shadowOf(drawer).getNextStartedActivity());
		AppRun.runUntil(() -> settings.findViewById(R.id.ll_landscapegraph_layout) != null);
		settings.findViewById(R.id.ll_landscapegraph_layout).performClick();
		AppRun.runUntil(() -> settings.findViewById(R.id.rel_graphview) != null);
		settings.findViewById(R.id.rel_graphview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		settings.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Graph View", SharedprefStorage.getInstance(settings).loadPreferences(Constant.LANDSCAPE_GRAPH_KEY));

		RuntimeEnvironment.setQualifiers("+land");
		final Activity u = Usage_ScreenTest.openTile(d, "ML_DASHBOARD_Lbl_Usage");
		AppRun.runUntil(() -> u.findViewById(R.id.cv_power) != null);
		Usage_ScreenTest.clickForChart(u, R.id.cv_power);
		assertNotNull(Usage_ScreenTest.chart(u));
		for (int id : new int[] { R.id.ll_chart_extras, R.id.cv_usagedetails, R.id.cv_usagestats, R.id.rel_summarylayout }) {
			assertEquals(View.GONE, u.findViewById(id).getVisibility());
		}
		assertFalse(Usage_ScreenTest.chart(u).getData().getXValCount() == 0);
	}
}
