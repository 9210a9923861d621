/*
 * Robolectric tests for the contact us screen reached before logging in. setUp points the geocode
 * URL at the server AppRun started, registers the Maps package, goes from first run to the log in
 * screen, taps contact us, launches the activity and waits for its home fragment. The tests open
 * the payment location list, one location's detail and the locations map. They also check the
 * Intents that the support, service request and water waste cards start. One test launches the
 * service form from its Intent and checks that a move-in starts with an empty name.
 */
package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.PreContactUsActivity;
import com.solsavo.scm_milpitas.activity.Report_Water_Waste_Screen;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreContactUsActivityTest {

	PreContactUsActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// Removing "portalservice/" from the base URL and appending the path sends geocode
		// requests to the same server. A base ending in ".../portalservice/" gives
		// ".../maps/api/geocode/json". Constant.GEOCODE_URL is static, so it is set again before
		// every test.
		Constant.GEOCODE_URL = AppRun.server.baseUrl().replace("portalservice/", "") + "maps/api/geocode/json";
		installMaps();
		Login_Screen login = AppRun.firstRun();
		// Drains the activities started during firstRun, so nextStarted returns the one from the
		// contact us tap.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		AppRun.tap(login.findViewById(R.id.tv_prelogin_contactus));
		screen = AppRun.launch(PreContactUsActivity.class, AppRun.nextStarted(login));
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_Home") != null);
	}

	/** The map screens draw only when the Maps app is on the device. */
	static void installMaps() {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps a card of the contact us home and answers the screen it starts. */
	Intent tapCard(int card) {
		// Drains first, because a test may call tapCard more than once. Each returned Intent must
		// come from this tap, not from an earlier one.
		while (shadowOf(screen).getNextStartedActivity() != null) {
		}
		AppRun.tap(shown("Prelogin_ContactUs_Home").getView().findViewById(card));
		return AppRun.nextStarted(screen);
	}

	ListView locations() throws Exception {
		AppRun.tap(shown("Prelogin_ContactUs_Home").getView().findViewById(R.id.cv_payment_location));
		// The list fragment can be resumed before its adapter is set, so the wait requires both
		// conditions before the list is returned.
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_PaymentLocations_List") != null
				&& ((ListView) shown("Prelogin_ContactUs_PaymentLocations_List").getView().findViewById(R.id.lv_paylocation_detail)).getAdapter() != null);
		return (ListView) shown("Prelogin_ContactUs_PaymentLocations_List").getView().findViewById(R.id.lv_paylocation_detail);
	}

	@Test
	public void paymentLocationsListedAndOneInDetail() throws Exception {
		AppRun.picture(screen, "prelogin_contactus");
		final ListView list = locations();
		// One row per entry in the store's paymentLocations list.
		assertEquals(AppRun.server.store.list("paymentLocations").length(), list.getAdapter().getCount());
		// Waits for more than two laid-out rows, so that getChildAt(2) below exists.
		AppRun.runUntil(() -> list.getChildCount() > 2);
		AppRun.picture(screen, "prelogin_contactus_locations");
		// The third row is expected to open the detail of the location checked below.
		AppRun.tap(list.getChildAt(2));
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_Payment_ListDetails") != null);
		View detail = shown("Prelogin_ContactUs_Payment_ListDetails").getView();
		assertEquals("Great Mall Service Desk", text(detail, R.id.tv_detail_header));
		assertEquals("447 Great Mall Dr Milpitas, CA 95035", text(detail, R.id.tv_address1));
		assertEquals("408-555-0320", text(detail, R.id.tv_contactno));
		AppRun.picture(screen, "prelogin_contactus_location_detail");
	}

	@Test
	public void paymentLocationsOnTheMap() throws Exception {
		locations();
		// The same iv_listview toggle switches the locations from the list to the map.
		AppRun.tap(screen.findViewById(R.id.iv_listview));
		// The map fragment, its child map, and at least one marker are each waited for in turn.
		// Checking the marker count before the markers are placed would see zero.
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_Paylocation_Map") != null
				&& shown("Prelogin_ContactUs_Paylocation_Map").getChildFragmentManager().findFragmentById(R.id.map) != null
				&& map().getMarkers().size() > 0);
		assertEquals(AppRun.server.store.list("paymentLocations").length(), map().getMarkers().size());
		// The first marker's latitude is compared within 1e-6 degrees.
		assertEquals(37.4323, map().getMarkers().get(0).getPosition().latitude, 1e-6);
		AppRun.picture(screen, "prelogin_contactus_locations_map");
	}

	GoogleMap map() {
		// Throws if the map fragment is not shown. It is called only after the wait above has seen
		// it.
		return ((SupportMapFragment) shown("Prelogin_ContactUs_Paylocation_Map").getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void customerSupportOpensTheConnectMeForm() throws Exception {
		Intent next = tapCard(R.id.cv_customer_support);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		// The default of false means that a missing IS_FROM_PRE_LOGIN extra fails the test.
		assertTrue(next.getBooleanExtra("IS_FROM_PRE_LOGIN", false));
		final ConnectMe_Screen form = AppRun.launch(ConnectMe_Screen.class, next);
		// The form counts as open only once its Connectme_fragment is resumed, not merely added.
		AppRun.runUntil(() -> form.getSupportFragmentManager().findFragmentByTag("Connectme_fragment") != null
				&& form.getSupportFragmentManager().findFragmentByTag("Connectme_fragment").isResumed());
	}

	@Test
	public void serviceRequestAndReportWaterWasteOpenTheirScreens() throws Exception {
		Intent service = tapCard(R.id.cv_service_request);
		assertEquals(Service_Screen.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getBooleanExtra("IS_FROM_PRE_LOGIN", false));
		// Checked only by class name. Unlike the other two cards, no extras are checked for water
		// waste.
		assertEquals(Report_Water_Waste_Screen.class.getName(), tapCard(R.id.cv_report_water_waste).getComponent().getClassName());
	}

	/** Before log in, the move-in form starts with no name: nobody is known yet. */
	@Test
	public void preLoginMoveInStartsWithNoName() throws Exception {
		final Service_Screen form = AppRun.launch(Service_Screen.class, tapCard(R.id.cv_service_request));
		// The activity's views appear only after it has set its content, so the reason row is
		// waited for before the tap.
		AppRun.runUntil(() -> form.findViewById(R.id.rel_reason) != null);
		AppRun.tap(form.findViewById(R.id.rel_reason));
		// The picker list must exist and have its adapter before a row can be tapped by its text.
		AppRun.runUntil(() -> form.findViewById(R.id.lv_common) != null && ((ListView) form.findViewById(R.id.lv_common)).getAdapter() != null);
		com.solsavo.scm_milpitas.connectme.FromDashboard.tapRow((ListView) form.findViewById(R.id.lv_common), "Move In");
		// The last name field appears only once the move-in choice has been applied, so it is
		// awaited before reading.
		AppRun.runUntil(() -> form.findViewById(R.id.et_last_name) != null);
		assertEquals("Move In", text(form.getWindow().getDecorView(), R.id.tv_reason_detail));
		// Empty because no user is logged in.
		assertEquals("", text(form.getWindow().getDecorView(), R.id.et_last_name));
		AppRun.picture(form, "prelogin_service_move_in");
	}
}
