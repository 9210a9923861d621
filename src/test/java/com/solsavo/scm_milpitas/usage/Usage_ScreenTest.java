package com.solsavo.scm_milpitas.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import stubserver.UsageOps;

@RunWith(RobolectricTestRunner.class)
public class Usage_ScreenTest {

	static final String ACCOUNT = "100200300";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** From the splash (which downloads the labels the dashboard tiles are matched by) to the dashboard of jsmith. */
	static Dashboard_Screen start() throws Exception {
		AppRun.firstRun();
		return (Dashboard_Screen) AppRun.logIn("jsmith", "Welcome@123");
	}

	/** Clicks the dashboard tile with the label of the key and starts the screen it opens. */
	static Activity openTile(Dashboard_Screen d, String labelKey) throws Exception {
		final RecyclerView rv = (RecyclerView) d.findViewById(R.id.recycler_view);
		AppRun.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 4000);
		rv.findViewWithTag(d.DBNew.getLabelText(labelKey, d.languageCode)).performClick();
		Intent next = AppRun.nextStarted(d);
		return AppRun.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** The chart the usage fragment has put in li_chartlayout, or null. */
	static Chart<?> chart(Activity u) {
		ViewGroup g = (ViewGroup) u.findViewById(R.id.li_chartlayout);
		return g != null && g.getChildCount() > 0 && g.getChildAt(0) instanceof Chart ? (Chart<?>) g.getChildAt(0) : null;
	}

	static boolean loading() {
		return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Clicks the view and waits until the fragment has loaded and drawn a new chart. */
	static Chart<?> clickForChart(final Activity u, int id) throws Exception {
		final Chart<?> before = chart(u);
		u.findViewById(id).performClick();
		AppRun.runUntil(() -> chart(u) != null && chart(u) != before && chart(u).getData() != null && !loading());
		return chart(u);
	}

	static Activity openModule(int card) throws Exception {
		final Activity u = openTile(start(), "ML_DASHBOARD_Lbl_Usage");
		AppRun.runUntil(() -> u.findViewById(card) != null);
		clickForChart(u, card);
		return u;
	}

	static List<?> bars(Chart<?> c) {
		return c.getData().getDataSets();
	}

	static float val(Chart<?> c, int index) {
		return ((IDataSet) bars(c).get(0)).getEntryForIndex(index).getVal();
	}

	static String text(Activity u, int id) {
		return ((TextView) u.findViewById(id)).getText().toString();
	}

	/** Picks the date in the usage fragment's date picker, as the user would, and waits for what it loads. */
	static void pickDate(final Activity u, LocalDate date) throws Exception {
		final Chart<?> before = chart(u);
		ShadowAlertDialog.reset();
		u.findViewById(R.id.tv_calender_icon).performClick();
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> !loading() && (chart(u) != before || ShadowAlertDialog.getLatestAlertDialog() != null));
	}

	/** Power in kWh by day, then in dollars: each bar is the day's seed readings summed. */
	@Test
	public void powerByDayInUnitsAndDollars() throws Exception {
		Activity u = openModule(R.id.cv_power);
		clickForChart(u, R.id.btn_kWh_arrow);
		Chart<?> kwh = clickForChart(u, R.id.btn_daily);
		LocalDate last = LocalDate.now().minusDays(1);
		int n = kwh.getData().getXValCount();
		assertEquals(30, n);
		for (int i = 0; i < n; i++) {
			assertEquals(UsageOps.sumDay(ACCOUNT, "power", last.minusDays(n - 1 - i)), val(kwh, i), 0.01);
		}
		assertTrue(text(u, R.id.tv_average_type), text(u, R.id.tv_hourly_average_detail).endsWith("KWh"));
		Chart<?> dollars = clickForChart(u, R.id.btn_dollar_arrow);
		double rate = val(dollars, 0) / val(kwh, 0);
		assertTrue(rate > 0);
		assertEquals(val(kwh, n - 1) * rate, val(dollars, n - 1), 0.02);
		assertTrue(text(u, R.id.tv_hourly_average_detail).startsWith("$"));
	}

	/** Power by month and by season, in kWh: the bars are the months' (seasons') readings summed. */
	@Test
	public void powerByMonthAndSeason() throws Exception {
		Activity u = openModule(R.id.cv_power);
		Chart<?> months = clickForChart(u, R.id.btn_kWh_arrow);
		int n = months.getData().getXValCount();
		java.time.YearMonth ym = java.time.YearMonth.now();
		assertEquals(UsageOps.sumDays(ACCOUNT, "power", ym.minusMonths(1).atDay(1), ym.atDay(1)), val(months, n - 2), 0.05);
		Chart<?> seasons = clickForChart(u, R.id.btn_seasonal);
		double total = 0;
		for (int i = 0; i < seasons.getData().getXValCount(); i++) total += val(seasons, i);
		double all = 0;
		for (int i = 0; i < n; i++) all += val(months, i);
		assertEquals(all, total, 0.5);
	}

	/** Water, gas and solar each draw their own chart from the seed readings. */
	@Test
	public void waterGasAndSolarShowTheirUsage() throws Exception {
		final Activity u = openModule(R.id.cv_water);
		assertTrue(val(chart(u), 0) > 0);
		for (int card : new int[] { R.id.cv_gas, R.id.cv_solar }) {
			u.onBackPressed();
			AppRun.runUntil(() -> u.findViewById(card) != null);
			clickForChart(u, card);
			assertTrue(chart(u).getData().getYValCount() > 0);
		}
	}

	/** The date picker moves the hourly chart to the chosen day. */
	@Test
	public void datePickerMovesTheHourlyChart() throws Exception {
		Activity u = openModule(R.id.cv_power);
		clickForChart(u, R.id.btn_kWh_arrow);
		clickForChart(u, R.id.btn_hourly);
		LocalDate day = LocalDate.now().minusDays(5);
		pickDate(u, day);
		Chart<?> c = chart(u);
		assertEquals(24, c.getData().getXValCount());
		for (int h = 0; h < 24; h++) {
			assertEquals(UsageOps.reading(ACCOUNT, "power", day.atTime(h, 0)), val(c, h), 0.01);
		}
	}

	/** A day before the first reading gives the no-data message and no chart. */
	@Test
	public void dayWithoutReadingsGivesNoData() throws Exception {
		Activity u = openModule(R.id.cv_power);
		clickForChart(u, R.id.btn_hourly);
		pickDate(u, LocalDate.now().minusYears(2));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(com.solsavo.scm.database.DBHelper.getInstance(u).getLabelText(u.getString(R.string.Common_NoData), "EN"),
				shadowOf(alert).getMessage().toString());
		assertEquals(null, chart(u));
	}

	/** The meter button lists the account's meters; choosing one reloads the chart for it. */
	@Test
	public void choosingAMeterReloadsTheChart() throws Exception {
		Activity u = openModule(R.id.cv_power);
		Chart<?> before = chart(u);
		u.findViewById(R.id.btn_Plus).performClick();
		AlertDialog meters = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("E-" + ACCOUNT, meters.getListView().getAdapter().getItem(1).toString());
		shadowOf(meters).clickOnItem(1);
		meters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> chart(u) != before && chart(u) != null && !loading());
		assertTrue(chart(u).getData().getYValCount() > 0);
	}
}
