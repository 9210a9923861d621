/*
 * Tests the dashboard after splash and log in. It covers tile order, which is read from the user's
 * DashboardOrder in the server store and written back at log out. It also covers dragging and
 * hiding tiles, the side menu, feature flags from the "hideshow" store, and switching account.
 * Helpers open the dashboard, drop intents already started so later checks see only new ones, and
 * read tile labels by scrolling each position into view. Tests that change the store do so before
 * opening the dashboard, since order and flags are read while it loads.
 */
package com.solsavo.scm_milpitas.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavo.dynamicgridview.RecyclerViewAdapter;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.activity.CompareSpending_Screen;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Electricvehicle_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.activity.Footprint_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
import com.solsavo.scm_milpitas.activity.Smart_home_Screen;
import com.solsavo.scm_milpitas.activity.Usage_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dashboard_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// As in a new app process: the first dashboard load takes the order from the backend.
		Dashboard_Screen.firsttime = true;
	}

	/** Drops the screens started so far, so that nextStarted shows only what comes after. */
	static void forgetStarted(Activity activity) {
		// The loop body is empty because each getNextStartedActivity call removes one queued
		// intent; the loop stops at null.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** Splash (labels and flags), log in, and the dashboard once its tiles and pages have loaded. */
	static Dashboard_Screen openDashboard(String user, String password) throws Exception {
		AppRun.firstRun();
		return loggedIn(user, password);
	}

	/**
	 * Also used alone, without firstRun, for a second log in within the same test.
	 */
	static Dashboard_Screen loggedIn(String user, String password) throws Exception {
		final Dashboard_Screen dashboard = (Dashboard_Screen) AppRun.logIn(user, password);
		forgetStarted(dashboard);
		final ViewPager pager = (ViewPager) dashboard.findViewById(R.id.vpPager);
		// The tests read the message and weather pages from this pager, so they wait until its
		// adapter is set.
		AppRun.runUntil(() -> pager.getAdapter() != null);
		return dashboard;
	}

	static RecyclerView grid(Activity dashboard) {
		return (RecyclerView) dashboard.findViewById(R.id.recycler_view);
	}

	/** The tile at the adapter position, scrolled into view. */
	static View tile(Activity dashboard, int position) {
		RecyclerView grid = grid(dashboard);
		// RecyclerView only binds holders near the visible area, so the position is scrolled to
		// and the looper idled before findViewHolderForAdapterPosition; otherwise off-screen
		// positions give null.
		grid.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return grid.findViewHolderForAdapterPosition(position).itemView;
	}

	static List<String> tileNames(Activity dashboard) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid(dashboard).getAdapter().getItemCount(); i++) {
			// Labels are upper-cased so comparisons don't depend on the case of the label text.
			names.add(((TextView) tile(dashboard, i).findViewById(R.id.tv_gridmoduletext_home)).getText().toString().toUpperCase());
		}
		return names;
	}

	static JSONObject user(String userId) throws Exception {
		return AppRun.server.store.find("users", "UserId", userId);
	}

	@Test
	public void tilesFollowTheSavedOrderWithTheMessageAndWeatherPages() throws Exception {
		// Modules 1 to 3 are MY ACCOUNT, BILLING and USAGE in the default order; putting Module3
		// first therefore yields USAGE, MY ACCOUNT, BILLING.
		user("jsmith").put("DashboardOrder", "Module3,Module1,Module2,Module4,Module5,Module6,Module7,Module8,Module9,Module10,Module11,Module12");
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");

		assertEquals(Arrays.asList("USAGE", "MY ACCOUNT", "BILLING", "CONNECT ME", "OUTAGES", "NOTIFICATIONS", "SERVICE",
				"COMPARE SPENDING", "SMART HOME", "ELECTRIC VEHICLE", "ENERGY EFFICIENCY", "GREEN FOOTPRINT"), tileNames(dashboard));
		assertTrue(((TextView) dashboard.findViewById(R.id.txtWelcomeName)).getText().toString().endsWith(", John Smith"));
		ViewPager pager = (ViewPager) dashboard.findViewById(R.id.vpPager);
		// Two pages: the message page with the balance and the weather page with a temperature.
		assertEquals(2, pager.getAdapter().getCount());
		String message = ((TextView) pager.findViewById(R.id.txtMessageOne)).getText().toString();
		assertTrue(message, message.startsWith("Your balance of $"));
		assertFalse(((TextView) pager.findViewById(R.id.tv_temprature)).getText().toString().isEmpty());
	}

	@Test
	public void draggedTileOrderIsSavedAtLogOutAndComesBack() throws Exception {
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");
		RecyclerViewAdapter tiles = (RecyclerViewAdapter) grid(dashboard).getAdapter();
		// Moving position 0 to 1 swaps the first two tiles, so MY ACCOUNT and BILLING trade
		// places, and log out saves Module2,Module1,...
		tiles.onItemMove(0, 1);
		tiles.onDrop();

		dashboard.onBackPressed();
		Dialog logout = ShadowDialog.getLatestDialog();
		// Back asks to log out, and confirming with tv_yes is what sends the order to the server.
		AppRun.tap(logout.findViewById(R.id.tv_yes));
		// The order reaches the store through a server call, so the test polls the store until it
		// shows the swap.
		AppRun.runUntil(() -> user("jsmith").optString("DashboardOrder").startsWith("Module2,Module1,"));
		assertEquals("Module2,Module1,Module3,Module4,Module5,Module6,Module7,Module8,Module9,Module10,Module11,Module12",
				user("jsmith").optString("DashboardOrder"));

		forgetStarted(dashboard);
		// A second log in without firstRun must read the saved order back, with BILLING first.
		Dashboard_Screen again = loggedIn("jsmith", "Welcome@123");
		assertEquals(Arrays.asList("BILLING", "MY ACCOUNT", "USAGE"), tileNames(again).subList(0, 3));
	}

	/** A tile dragged one row down (three cells) moves there, and the tiles between shift up: in the grid and in the saved order. */
	@Test
	public void aTileDraggedARowDownMovesAndTheOthersShiftUp() throws Exception {
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");
		RecyclerViewAdapter tiles = (RecyclerViewAdapter) grid(dashboard).getAdapter();
		// With three tiles per row, position 0 to 3 is one row down. MY ACCOUNT lands at index 3,
		// and BILLING, USAGE and CONNECT ME each shift up one.
		tiles.onItemMove(0, 3);
		tiles.onDrop();

		assertEquals(Arrays.asList("BILLING", "USAGE", "CONNECT ME", "MY ACCOUNT", "OUTAGES"), tileNames(dashboard).subList(0, 5));
		// The local copy under DASHBOARDLOADED holds module numbers only; "2,3,4,1" reads Billing,
		// Usage, Connect Me, My Account.
		assertEquals("2,3,4,1,5,6,7,8,9,10,11,12", Dashboard_Screen.sharedpref.loadPreferences(Constant.DASHBOARDLOADED));
	}

	@Test
	public void eachTileAndTheSideMenuOpenTheirScreen() throws Exception {
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");
		// The default order with no saved order: the tile at index i must start screens[i].
		Class<?>[] screens = { Myaccount_Screen.class, Billing_Screen.class, Usage_Screen.class, ConnectMe_Screen.class,
				OutagesMap_Screen.class, Notification_Screen.class, Service_Screen.class, CompareSpending_Screen.class,
				Smart_home_Screen.class, Electricvehicle_Screen.class, EnergyEfficiency_Screen.class, Footprint_Screen.class };
		for (int i = 0; i < screens.length; i++) {
			AppRun.tap(tile(dashboard, i));
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// tap just made.
			assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		}

		AppRun.tap(dashboard.findViewById(R.id.iv_setting_dots));
		View menu = dashboard.findViewById(R.id.ll_setting_drawer);
		assertEquals(View.VISIBLE, menu.getVisibility());
		int[] rows = { R.id.rel_change_theme, R.id.rel_change_password, R.id.rel_pay_locations, R.id.rel_help, R.id.rel_property_address, R.id.rel_settings };
		for (int i = 0; i < rows.length; i++) {
			// each row closes the menu as it opens its screen: open the menu again
			if (i > 0) AppRun.tap(dashboard.findViewById(R.id.iv_setting_dots));
			AppRun.tap(menu.findViewById(rows[i]));
			Intent settings = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(Settings_Drawer_Activity.class.getName(), settings.getComponent().getClassName());
			// The rows are listed in tab order, so row i must carry settingtab i+1; a missing
			// extra reads as 0 and fails.
			assertEquals(i + 1, settings.getIntExtra("settingtab", 0));
		}
	}

	@Test
	public void aFeatureTurnedOffIsNotOffered() throws Exception {
		// Flags are the string "False" in the store. EV removes the Electric Vehicle tile (12 to
		// 11), and Billing.PaymentLocation hides the pay locations menu row.
		AppRun.server.store.find("hideshow", "FeatureName", "EV").put("Status", "False");
		AppRun.server.store.find("hideshow", "FeatureName", "Billing.PaymentLocation").put("Status", "False");
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");

		List<String> names = tileNames(dashboard);
		assertEquals(11, names.size());
		assertFalse(names.contains("ELECTRIC VEHICLE"));
		assertEquals(View.GONE, dashboard.findViewById(R.id.rel_pay_locations).getVisibility());
	}

	@Test
	public void aModuleHiddenInTheDialogLeavesTheGridAndComesBack() throws Exception {
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");
		AppRun.tap(dashboard.findViewById(R.id.iv_addhidemodule));
		Dialog modules = ShadowDialog.getLatestDialog();
		android.widget.GridView cells = (android.widget.GridView) modules.findViewById(R.id.gv_hideshow);
		// The dialog lists modules in default order, so child 3 is checked to be Connect Me before
		// the tap that hides it.
		View connectMe = cells.getChildAt(3).findViewById(R.id.ll_griditemcontainer);
		assertEquals("Connect Me", ((TextView) connectMe.findViewById(R.id.tv_gridmoduletext)).getText().toString());
		AppRun.tap(connectMe);
		com.solsavo.scm_milpitas.smarthome.Smart_home_ScreenTest.picture(modules, "dashboard_hideshow_connectme_hidden");
		modules.dismiss();
		assertFalse(tileNames(dashboard).contains("CONNECT ME"));
		assertEquals(11, tileNames(dashboard).size());
		// With Connect Me gone, index 3 holds OUTAGES, which opens OutagesMap_Screen.
		AppRun.tap(tile(dashboard, 3));
		assertEquals(OutagesMap_Screen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		// Scrolls back to the first tile before the snapshot.
		tile(dashboard, 0);
		AppRun.picture(dashboard, "dashboard_connectme_hidden");

		AppRun.tap(dashboard.findViewById(R.id.iv_addhidemodule));
		modules = ShadowDialog.getLatestDialog();
		// Tapping the same cell again restores the module at its old index 3.
		AppRun.tap(((android.widget.GridView) modules.findViewById(R.id.gv_hideshow)).getChildAt(3).findViewById(R.id.ll_griditemcontainer));
		modules.dismiss();
		assertEquals("CONNECT ME", tileNames(dashboard).get(3));
		AppRun.tap(tile(dashboard, 3));
		assertEquals(ConnectMe_Screen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	/** The settings screen's texts leave its list no room on Robolectric's default 470dp high screen. */
	@Test
	@Config(qualifiers = "h1000dp")
	public void switchingAccountShowsTheChosenAccount() throws Exception {
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.rel_property_address).getVisibility());
		AppRun.tap(dashboard.findViewById(R.id.iv_setting_dots));
		AppRun.tap(dashboard.findViewById(R.id.rel_property_address));
		final Settings_Drawer_Activity properties = AppRun.launch(Settings_Drawer_Activity.class, shadowOf(dashboard).getNextStartedActivity());
		final RecyclerView list = (RecyclerView) properties.findViewById(R.id.my_recycler_view);
		// jsmith has two accounts; both rows must be listed before the second is picked.
		AppRun.runUntil(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
		list.scrollToPosition(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Picking the second account restarts the dashboard, and jsmith's DefaultAccount in the
		// store becomes 100200301.
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_properties).performClick();
		Intent next = shadowOf(properties).getNextStartedActivity();
		assertEquals(Dashboard_Screen.class.getName(), next.getComponent().getClassName());
		AppRun.runUntil(() -> "100200301".equals(user("jsmith").optString("DefaultAccount")));

		Dashboard_Screen chosen = AppRun.launch(Dashboard_Screen.class, next);
		final ViewPager pager = (ViewPager) chosen.findViewById(R.id.vpPager);
		AppRun.runUntil(() -> pager.getAdapter() != null);
		String message = ((TextView) pager.findViewById(R.id.txtMessageOne)).getText().toString();
		// The trailing space makes "$58.10" match as the whole amount, not as the start of a
		// longer number.
		assertTrue(message, message.startsWith("Your balance of $58.10 "));
	}

	@Test
	public void oneAccountHasNoPropertyChoice() throws Exception {
		// mgarcia is the single-account user here, so the property row must be gone.
		Dashboard_Screen dashboard = openDashboard("mgarcia", "Summer#2024");
		assertEquals(View.GONE, dashboard.findViewById(R.id.rel_property_address).getVisibility());
	}
}
