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
import android.widget.CompoundButton;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Locale;

import stubserver.UsageOps;

/** Power usage: the net usage and weather overlays, and the landscape graph setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Usage_Power_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Net usage by month: each bar stacks the month's generation (below the axis) on its usage; off again, usage alone. */
	@Test
	public void netUsageStacksGenerationOnUsage() throws Exception {
		final Activity u = Usage_ScreenTest.openModule(R.id.cv_power);
		Usage_ScreenTest.tapForChart(u, R.id.btn_kWh_arrow);
		Chart<?> net = Usage_ScreenTest.tapForChart(u, R.id.sw_netusage_overlay);
		YearMonth last = YearMonth.now().minusMonths(1);
		double power = UsageOps.sumDays(Usage_ScreenTest.ACCOUNT, "power", last.atDay(1), last.plusMonths(1).atDay(1));
		double solar = UsageOps.sumDays(Usage_ScreenTest.ACCOUNT, "solar", last.atDay(1), last.plusMonths(1).atDay(1));
		int n = net.getData().getXValCount();
		assertTrue(solar > 0);
		assertEquals(power - solar, Usage_ScreenTest.val(net, n - 2), 0.02);
		AppRun.picture(u, "usage_power_net");
		Chart<?> plain = Usage_ScreenTest.tapForChart(u, R.id.sw_netusage_overlay);
		assertEquals(power, Usage_ScreenTest.val(plain, n - 2), 0.01);
	}

	/** The weather overlay on the daily chart: a line of each day's high stays on, over the bars. */
	@Test
	public void weatherOverlayDrawsEachDaysHigh() throws Exception {
		final Activity u = Usage_ScreenTest.openModule(R.id.cv_power);
		Usage_ScreenTest.tapForChart(u, R.id.btn_daily);
		Chart<?> c = Usage_ScreenTest.tapForChart(u, R.id.sw_weather_overlay);
		assertTrue(((CompoundButton) u.findViewById(R.id.sw_weather_overlay)).isChecked());
		IDataSet highs = ((CombinedData) c.getData()).getLineData().getDataSetByIndex(0);
		int n = c.getData().getXValCount();
		assertEquals(n, highs.getEntryCount());
		assertTrue(highs.getEntryForIndex(n - 1).getVal() > 30);
		AppRun.picture(u, "usage_power_weather");
	}

	/** The seasonal view opened again, on a later visit, draws the same seasons from the rows kept on the device. */
	@Test
	public void seasonalViewOnALaterVisitDrawsTheKeptSeasons() throws Exception {
		final Activity u = Usage_ScreenTest.openModule(R.id.cv_power);
		Chart<?> first = Usage_ScreenTest.tapForChart(u, R.id.btn_seasonal);
		int n = first.getData().getXValCount();
		float last = Usage_ScreenTest.val(first, n - 1);
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.findViewById(R.id.cv_power) != null);
		Usage_ScreenTest.tapForChart(u, R.id.cv_power);
		Chart<?> again = Usage_ScreenTest.tapForChart(u, R.id.btn_seasonal);
		assertEquals(n, again.getData().getXValCount());
		assertEquals(last, Usage_ScreenTest.val(again, n - 1), 0.01);
	}

	/** Power with its dollar, monthly, daily and seasonal views turned off opens on its hourly chart in kWh. */
	@Test
	public void withHourlyTheLongestPeriodShownOpensOnTheHourlyChart() throws Exception {
		for (String feature : new String[] { "Power.$", "Power.Monthly", "Power.Daily", "Power.Seasonal" }) {
			AppRun.server.store.find("hideshow", "FeatureName", feature).put("Status", "False");
		}
		Activity u = Usage_ScreenTest.openModule(R.id.cv_power);
		Chart<?> hours = Usage_ScreenTest.chart(u);
		assertEquals(24, hours.getData().getXValCount());
		LocalDate yesterday = LocalDate.now().minusDays(1);
		assertEquals(UsageOps.reading(Usage_ScreenTest.ACCOUNT, "power", yesterday.atTime(7, 0)), Usage_ScreenTest.val(hours, 7), 0.01);
	}

	/** A phone language with a decimal comma: the monthly kWh bars are still the months' readings summed. */
	@Test
	public void decimalCommaLanguageDrawsTheMonthlyBars() throws Exception {
		Locale language = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			final Activity u = Usage_ScreenTest.openModule(R.id.cv_power);
			Chart<?> months = Usage_ScreenTest.tapForChart(u, R.id.btn_kWh_arrow);
			int n = months.getData().getXValCount();
			assertEquals(Usage_ScreenTest.month("power", YearMonth.now().minusMonths(1)), Usage_ScreenTest.val(months, n - 2), 0.05);
		} finally {
			Locale.setDefault(language);
		}
	}

	/** Graph view chosen in the settings: the power usage in landscape shows the chart alone, inside the window. */
	@Test
	public void graphViewInLandscapeShowsTheChartAlone() throws Exception {
		Dashboard_Screen d = Usage_ScreenTest.start();
		// The dashboard and settings screens are another area's: reached by their clicks.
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

		RuntimeEnvironment.setQualifiers("+land-xxhdpi");
		final Activity u = DashboardTiles.open(d, "ML_DASHBOARD_Lbl_Usage");
		AppRun.runUntil(() -> u.findViewById(R.id.cv_power) != null);
		Usage_ScreenTest.tapForChart(u, R.id.cv_power);
		Chart<?> chart = Usage_ScreenTest.chart(u);
		for (int id : new int[] { R.id.ll_chart_extras, R.id.cv_usagedetails, R.id.cv_usagestats, R.id.rel_summarylayout }) {
			assertEquals(View.GONE, u.findViewById(id).getVisibility());
		}
		assertFalse(chart.getData().getXValCount() == 0);
		View window = u.getWindow().getDecorView();
		assertTrue(window.getWidth() > window.getHeight());
		// The chart stands at the top of the screen's frame: it shows inside the phone's landscape window.
		android.graphics.Rect seen = new android.graphics.Rect();
		assertTrue(chart.isShown() && chart.getGlobalVisibleRect(seen));
		assertTrue(seen.top < window.getHeight() / 2 && seen.height() > 0);
		// The whole chart, its month names at its foot, stands above the bottom bar, on a phone of a dense screen too.
		int[] bar = new int[2];
		u.findViewById(R.id.bottombarinclude).getLocationInWindow(bar);
		assertTrue(seen.bottom + " > " + bar[1], seen.height() == chart.getHeight() && seen.bottom <= bar[1]);
		AppRun.picture(u, "usage_power_landscape_graph");
	}
}
