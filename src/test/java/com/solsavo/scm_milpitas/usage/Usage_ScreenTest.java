package com.solsavo.scm_milpitas.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.UsageOps;

/** The usage screen from the dashboard's tile: power, water, gas and solar, each period and unit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Usage_ScreenTest {

	static final String ACCOUNT = "100200300";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// The stand-in's own usage operations, in place of any a test changed.
		UsageOps.register();
	}

	/** Has the stand-in answer the solar days as it does, each answer's rows then changed by edit (with the query asked). */
	static void editSolarDays(BiConsumer<Map<String, String>, JSONArray> edit) {
		Map<String, StubServer.Operation> ops = ReflectionHelpers.getStaticField(StubServer.class, "OPS");
		StubServer.Operation days = ops.get("Generation/GetGeneratedAndExpectedMob");
		StubServer.register("Generation", "GetGeneratedAndExpectedMob", (q, s) -> {
			JSONArray rows = new JSONArray((String) days.handle(q, s));
			edit.accept(q, rows);
			return rows.toString();
		});
	}

	/** From the splash (which downloads the labels the dashboard tiles are matched by) to the dashboard of jsmith. */
	static Dashboard_Screen start() throws Exception {
		return DashboardTiles.dashboard("jsmith", "Welcome@123");
	}

	/** The chart the usage fragment has put in li_chartlayout, or null. */
	static Chart<?> chart(Activity u) {
		ViewGroup g = (ViewGroup) u.findViewById(R.id.li_chartlayout);
		return g != null && g.getChildCount() > 0 && g.getChildAt(0) instanceof Chart ? (Chart<?>) g.getChildAt(0) : null;
	}

	static boolean loading() {
		return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Taps the view and waits until the fragment has loaded and drawn a new chart. */
	static Chart<?> tapForChart(final Activity u, int id) throws Exception {
		final Chart<?> before = chart(u);
		AppRun.tap(u.findViewById(id));
		AppRun.runUntil(() -> chart(u) != null && chart(u) != before && chart(u).getData() != null && !loading());
		return chart(u);
	}

	/** The usage tile, then the module's card. */
	static Activity openModule(int card) throws Exception {
		final Activity u = DashboardTiles.open(start(), "ML_DASHBOARD_Lbl_Usage");
		AppRun.runUntil(() -> u.findViewById(card) != null);
		tapForChart(u, card);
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

	/** Picks the date in the date picker that the view opens, and waits for what it loads. */
	static void pickDate(final Activity u, int opener, LocalDate date) throws Exception {
		final Chart<?> before = chart(u);
		ShadowAlertDialog.reset();
		AppRun.tap(u.findViewById(opener));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> !loading() && (chart(u) != before || ShadowAlertDialog.getLatestAlertDialog() != null));
	}

	static double month(String kind, YearMonth ym) {
		return UsageOps.sumDays(ACCOUNT, kind, ym.atDay(1), ym.plusMonths(1).atDay(1));
	}

	/** Power in kWh by day, then in dollars: each bar is the day's seed readings summed. */
	@Test
	public void powerByDayInUnitsAndDollars() throws Exception {
		Activity u = openModule(R.id.cv_power);
		AppRun.picture(u, "usage_power_monthly_dollars");
		tapForChart(u, R.id.btn_kWh_arrow);
		Chart<?> kwh = tapForChart(u, R.id.btn_daily);
		LocalDate last = LocalDate.now().minusDays(1);
		int n = kwh.getData().getXValCount();
		assertEquals(30, n);
		for (int i = 0; i < n; i++) {
			assertEquals(UsageOps.sumDay(ACCOUNT, "power", last.minusDays(n - 1 - i)), val(kwh, i), 0.01);
		}
		assertTrue(text(u, R.id.tv_average_type), text(u, R.id.tv_hourly_average_detail).endsWith("KWh"));
		AppRun.picture(u, "usage_power_daily_kwh");
		Chart<?> dollars = tapForChart(u, R.id.btn_dollar_arrow);
		double rate = val(dollars, 0) / val(kwh, 0);
		assertTrue(rate > 0);
		assertEquals(val(kwh, n - 1) * rate, val(dollars, n - 1), 0.02);
		assertTrue(text(u, R.id.tv_hourly_average_detail).startsWith("$"));
	}

	/** Power by month, season, quarter hour and hour, in kWh: the bars are the periods' readings summed. */
	@Test
	public void powerByMonthSeasonQuarterHourAndHour() throws Exception {
		Activity u = openModule(R.id.cv_power);
		Chart<?> months = tapForChart(u, R.id.btn_kWh_arrow);
		int n = months.getData().getXValCount();
		assertEquals(13, n);
		YearMonth ym = YearMonth.now();
		assertEquals(month("power", ym.minusMonths(1)), val(months, n - 2), 0.05);
		Chart<?> seasons = tapForChart(u, R.id.btn_seasonal);
		double total = 0;
		for (int i = 0; i < seasons.getData().getXValCount(); i++) total += val(seasons, i);
		double all = 0;
		for (int i = 0; i < n; i++) all += val(months, i);
		assertEquals(all, total, 0.5);
		AppRun.picture(u, "usage_power_seasonal");
		LocalDate yesterday = LocalDate.now().minusDays(1);
		Chart<?> quarters = tapForChart(u, R.id.btn_15mins);
		assertEquals(96, quarters.getData().getXValCount());
		assertEquals(UsageOps.reading(ACCOUNT, "power", yesterday.atTime(18, 0)) / 4, val(quarters, 18 * 4), 0.01);
		AppRun.picture(u, "usage_power_15min");
		Chart<?> hours = tapForChart(u, R.id.btn_hourly);
		assertEquals(24, hours.getData().getXValCount());
		assertEquals(UsageOps.reading(ACCOUNT, "power", yesterday.atTime(7, 0)), val(hours, 7), 0.01);
	}

	/** Water opens on two-month periods; HCF is the gallons over 748; monthly, then two-month again. */
	@Test
	public void waterInEachUnitAndPeriod() throws Exception {
		Activity u = openModule(R.id.cv_water);
		Chart<?> hcf = tapForChart(u, R.id.btn_hcf_arrow);
		YearMonth first = YearMonth.now().minusMonths(12);
		double gallons = month("water", first) + month("water", first.plusMonths(1));
		assertEquals(7, hcf.getData().getXValCount());
		assertEquals(gallons / 748, val(hcf, 0), 0.01);
		AppRun.picture(u, "usage_water_bimonthly_hcf");
		Chart<?> gal = tapForChart(u, R.id.btn_gallon_arrow);
		assertEquals(gallons, val(gal, 0), 0.5);
		Chart<?> monthly = tapForChart(u, R.id.btn_monthly);
		assertEquals(13, monthly.getData().getXValCount());
		assertEquals(month("water", first), val(monthly, 0), 0.5);
		Chart<?> twoMonths = tapForChart(u, R.id.btn_bimonthly);
		assertEquals(7, twoMonths.getData().getXValCount());
		assertEquals(gallons, val(twoMonths, 0), 0.5);
		Chart<?> daily = tapForChart(u, R.id.btn_daily);
		assertEquals(UsageOps.sumDay(ACCOUNT, "water", LocalDate.now().minusDays(1)), val(daily, daily.getData().getXValCount() - 1), 0.5);
		tapForChart(u, R.id.btn_dollar_arrow);
		AppRun.picture(u, "usage_water_daily_dollars");
	}

	/** With the weather overlay turned off, water by hour and by day still draws the rows that carry temperatures. */
	@Test
	public void waterWithoutWeatherOverlayDrawsHourAndDay() throws Exception {
		AppRun.server.store.find("hideshow", "FeatureName", "Usage.IsWeatherOverlay").put("Status", "False");
		Activity u = openModule(R.id.cv_water);
		AppRun.tap(u.findViewById(R.id.btn_hourly));
		AppRun.runUntil(() -> !loading());
		assertEquals(24, chart(u).getData().getXValCount());
		AppRun.tap(u.findViewById(R.id.btn_daily));
		AppRun.runUntil(() -> !loading());
		assertEquals(30, chart(u).getData().getXValCount());
	}

	/** Gas and solar each draw their own chart from the seed readings. */
	@Test
	public void gasAndSolarShowTheirUsage() throws Exception {
		final Activity u = openModule(R.id.cv_gas);
		Chart<?> gas = tapForChart(u, R.id.btn_kWh_arrow);
		assertEquals(month("gas", YearMonth.now().minusMonths(1)), val(gas, gas.getData().getXValCount() - 2), 0.05);
		AppRun.picture(u, "usage_gas_monthly");
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.findViewById(R.id.cv_solar) != null);
		tapForChart(u, R.id.cv_solar);
		Chart<?> solar = tapForChart(u, R.id.btn_kWh_arrow);
		int n = solar.getData().getXValCount();
		assertEquals(UsageOps.sumDay(ACCOUNT, "solar", LocalDate.now().minusDays(1)), val(solar, n - 1), 0.01);
		AppRun.picture(u, "usage_solar");
	}

	/** Gas with its dollar view turned off opens on its monthly chart in CCF. */
	@Test
	public void gasWithoutDollarsOpensOnItsMonthlyChart() throws Exception {
		AppRun.server.store.find("hideshow", "FeatureName", "Gas.$").put("Status", "False");
		Activity u = openModule(R.id.cv_gas);
		Chart<?> gas = chart(u);
		assertEquals(month("gas", YearMonth.now().minusMonths(1)), val(gas, gas.getData().getXValCount() - 2), 0.05);
	}

	/** Every period button of water and gas, and solar in dollars, draws its chart. */
	@Test
	public void eachPeriodOfWaterAndGasDrawsItsChart() throws Exception {
		final Activity u = openModule(R.id.cv_water);
		for (int period : new int[] { R.id.btn_hourly, R.id.btn_daily, R.id.btn_monthly, R.id.btn_seasonal, R.id.btn_bimonthly }) {
			assertTrue(tapForChart(u, period).getData().getXValCount() > 0);
		}
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.findViewById(R.id.cv_gas) != null);
		tapForChart(u, R.id.cv_gas);
		for (int period : new int[] { R.id.btn_hourly, R.id.btn_daily, R.id.btn_seasonal, R.id.btn_monthly }) {
			assertTrue(tapForChart(u, period).getData().getXValCount() > 0);
		}
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.findViewById(R.id.cv_solar) != null);
		tapForChart(u, R.id.cv_solar);
		tapForChart(u, R.id.btn_kWh_arrow);
		assertTrue(tapForChart(u, R.id.btn_dollar_arrow).getData().getXValCount() > 0);
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.findViewById(R.id.cv_power) != null);
		AppRun.tap(u.findViewById(R.id.tv_back));
		assertTrue(u.isFinishing());
	}

	/** Water's seasons are kept on the device as water's, and leave power's seasons alone. */
	@Test
	public void waterSeasonsAreKeptAsWater() throws Exception {
		Activity u = openModule(R.id.cv_water);
		tapForChart(u, R.id.btn_seasonal);
		DBHelper db = DBHelper.getInstance(u);
		int water = 0, power = 0;
		for (int unit = 1; unit <= 3; unit++) water += db.getwaterusage_SeasonalData(ACCOUNT, unit).getCount();
		for (int unit = 1; unit <= 2; unit++) power += db.getpowerusage_SeasonalData(ACCOUNT, unit).getCount();
		assertTrue(water > 0);
		assertEquals(0, power);
	}

	/** A period tapped again in one visit draws its chart again, from the rows kept on the device. */
	@Test
	public void periodTappedAgainDrawsItsChartAgain() throws Exception {
		final Activity u = openModule(R.id.cv_power);
		tapForChart(u, R.id.btn_kWh_arrow);
		LocalDate yesterday = LocalDate.now().minusDays(1);
		for (int twice = 0; twice < 2; twice++) {
			assertEquals(UsageOps.reading(ACCOUNT, "power", yesterday.atTime(7, 0)), val(tapForChart(u, R.id.btn_hourly), 7), 0.01);
			Chart<?> daily = tapForChart(u, R.id.btn_daily);
			assertEquals(UsageOps.sumDay(ACCOUNT, "power", yesterday), val(daily, daily.getData().getXValCount() - 1), 0.01);
		}
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.findViewById(R.id.cv_water) != null);
		tapForChart(u, R.id.cv_water);
		tapForChart(u, R.id.btn_gallon_arrow);
		for (int twice = 0; twice < 2; twice++) {
			Chart<?> daily = tapForChart(u, R.id.btn_daily);
			assertEquals(UsageOps.sumDay(ACCOUNT, "water", yesterday), val(daily, daily.getData().getXValCount() - 1), 0.5);
			AppRun.picture(u, "usage_water_daily_" + twice);
			assertEquals(UsageOps.reading(ACCOUNT, "water", yesterday.atTime(19, 0)), val(tapForChart(u, R.id.btn_hourly), 19), 0.01);
		}
		AppRun.tap(u.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> u.findViewById(R.id.cv_gas) != null);
		tapForChart(u, R.id.cv_gas);
		tapForChart(u, R.id.btn_kWh_arrow);
		for (int twice = 0; twice < 2; twice++) {
			Chart<?> daily = tapForChart(u, R.id.btn_daily);
			assertEquals(UsageOps.sumDay(ACCOUNT, "gas", yesterday), val(daily, daily.getData().getXValCount() - 1), 0.01);
			tapForChart(u, R.id.btn_monthly);
		}
	}

	/** Water in HCF by day: the days' use is below 1 HCF, and the axis is labelled in hundredths. */
	@Test
	public void waterInHcfByDayHasDecimalAxisLabels() throws Exception {
		Activity u = openModule(R.id.cv_water);
		tapForChart(u, R.id.btn_hcf_arrow);
		Chart<?> daily = tapForChart(u, R.id.btn_daily);
		float day = val(daily, daily.getData().getXValCount() - 1);
		assertTrue(day > 0 && day < 1);
		assertEquals(String.format(java.util.Locale.US, "%.2f", day / 2), daily.getAxisLeft().getFormattedLabel(day / 2));
		AppRun.picture(u, "usage_water_daily_hcf");
	}

	/** The phone turned with a chart shown keeps the chart, sized for landscape, and turns back to it. */
	@Test
	public void turningThePhoneKeepsTheChart() throws Exception {
		Dashboard_Screen d = start();
		org.robolectric.android.controller.ActivityController<Activity> c = DashboardTiles.controller(d, "ML_DASHBOARD_Lbl_Usage");
		final Activity u = c.get();
		AppRun.runUntil(() -> u.findViewById(R.id.cv_power) != null);
		Chart<?> shown = tapForChart(u, R.id.cv_power);
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		AppRun.runUntil(() -> u.getWindow().getDecorView().getWidth() > u.getWindow().getDecorView().getHeight());
		assertTrue(c.get() == u && chart(u) == shown && shown.isShown() && shown.getHeight() > 0);
		AppRun.picture(u, "usage_power_turned");
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(chart(u) == shown && shown.isShown());
	}

	/** The calendar icon and the period text each open the picker; the hourly chart moves to the chosen day. */
	@Test
	public void datePickerMovesTheHourlyChart() throws Exception {
		Activity u = openModule(R.id.cv_power);
		tapForChart(u, R.id.btn_kWh_arrow);
		tapForChart(u, R.id.btn_hourly);
		LocalDate day = LocalDate.now().minusDays(5);
		pickDate(u, R.id.tv_calender_icon, day);
		Chart<?> c = chart(u);
		assertEquals(24, c.getData().getXValCount());
		for (int h = 0; h < 24; h++) {
			assertEquals(UsageOps.reading(ACCOUNT, "power", day.atTime(h, 0)), val(c, h), 0.01);
		}
		LocalDate other = day.minusDays(3);
		pickDate(u, R.id.tv_period_detail, other);
		assertEquals(UsageOps.reading(ACCOUNT, "power", other.atTime(19, 0)), val(chart(u), 19), 0.01);
	}

	/** A day before the first reading (two years back) gives the no-data message and no chart. */
	@Test
	public void dayWithoutReadingsGivesNoData() throws Exception {
		Activity u = openModule(R.id.cv_power);
		tapForChart(u, R.id.btn_hourly);
		pickDate(u, R.id.tv_calender_icon, LocalDate.now().minusYears(3));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(DBHelper.getInstance(u).getLabelText(u.getString(R.string.Common_NoData), "EN"),
				shadowOf(alert).getMessage().toString());
		assertNull(chart(u));
	}

	/** The meter button lists the account's meters; choosing one reloads the chart for it. */
	@Test
	public void choosingAMeterReloadsTheChart() throws Exception {
		Activity u = openModule(R.id.cv_power);
		Chart<?> before = chart(u);
		AppRun.tap(u.findViewById(R.id.btn_Plus));
		AlertDialog meters = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("E-" + ACCOUNT, meters.getListView().getAdapter().getItem(1).toString());
		shadowOf(meters).clickOnItem(1);
		meters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> chart(u) != before && chart(u) != null && !loading());
		assertTrue(chart(u).getData().getYValCount() > 0);
	}

	/** The all-meters entry under the utility's own label (not "All"): the chart is then asked for every meter, an empty meter number. */
	@Test
	public void allMetersUnderItsOwnLabelAsksForEveryMeter() throws Exception {
		Store.put(AppRun.server.store.find("labels", "ControlId", "Usage_All"), "ControlText", "Every meter");
		Map<String, StubServer.Operation> ops = ReflectionHelpers.getStaticField(StubServer.class, "OPS");
		StubServer.Operation usage = ops.get("Usage/GetUsageGenerationMob");
		final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<String>();
		StubServer.register("Usage", "GetUsageGenerationMob", (q, s) -> {
			asked.add(q.get("MeterNumber"));
			return usage.handle(q, s);
		});
		Activity u = openModule(R.id.cv_power);
		AppRun.tap(u.findViewById(R.id.btn_Plus));
		AlertDialog meters = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Every meter", meters.getListView().getAdapter().getItem(0).toString());
		shadowOf(meters).clickOnItem(0);
		meters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> !loading());
		asked.clear();
		tapForChart(u, R.id.btn_hourly);
		assertEquals("", asked.get(0));
	}

	/** A solar day whose total comes blank: the kWh chart still draws each day, that one at nothing. */
	@Test
	public void solarDayWithABlankTotalStillDrawsTheChart() throws Exception {
		editSolarDays((q, rows) -> Store.put(rows.optJSONObject(0), "TotalUnit", ""));
		Chart<?> c = tapForChart(openModule(R.id.cv_solar), R.id.btn_kWh_arrow);
		assertEquals(-1, val(c, 0), 0);
		assertEquals(UsageOps.sumDay(ACCOUNT, "solar", LocalDate.now().minusDays(1)), val(c, 9), 0.01);
	}

	/** The weather overlay on, then kWh days that come without temperatures: their bars are drawn alone. */
	@Test
	public void weatherOverlayOnWithDaysWithoutTemperaturesDrawsTheBars() throws Exception {
		editSolarDays((q, rows) -> {
			for (int i = 0; "0".equals(q.get("IsUSD")) && i < rows.length(); i++) Store.put(rows.optJSONObject(i), "High_fahrenheit", "");
		});
		Activity u = openModule(R.id.cv_solar);
		tapForChart(u, R.id.sw_weather_overlay);
		Chart<?> c = tapForChart(u, R.id.btn_kWh_arrow);
		assertEquals(UsageOps.sumDay(ACCOUNT, "solar", LocalDate.now().minusDays(1)), val(c, 9), 0.01);
	}

	/** Solar with its Dollar unit turned off in the server's configuration opens on its kWh chart. */
	@Test
	public void solarWithoutDollarsOpensOnItsKwhChart() throws Exception {
		Store.put(AppRun.server.store.find("moduleConfig", "ModuleID", "2").optJSONArray("HideShow").optJSONObject(1), "IsActive", "FALSE");
		Chart<?> c = chart(openModule(R.id.cv_solar));
		assertEquals(UsageOps.sumDay(ACCOUNT, "solar", LocalDate.now().minusDays(1)), val(c, 9), 0.01);
	}
}
