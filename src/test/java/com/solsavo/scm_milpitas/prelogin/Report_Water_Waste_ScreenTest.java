/*
 * Tests the pre-login water-waste report from the problem list to the stored request. setUp points
 * the app's geocoding URL at the local server and registers a maps package. It also enables GPS
 * with a fixed position, so both address lookup and location use reach controlled data. It then
 * opens the report screen from the login screen. The test picks a problem, fills the address from
 * the device location, adds a comment and submits. Finally it reads the backend's stored request
 * to check the reason and address sent.
 */
package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.Report_Water_Waste_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Report_Water_Waste_ScreenTest {

	Report_Water_Waste_Screen screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// The backend's base URL ends in "portalservice/". Stripping that leaves the server root,
		// where the geocode path is served, so reverse geocoding stays local.
		Constant.GEOCODE_URL = AppRun.server.baseUrl().replace("portalservice/", "") + "maps/api/geocode/json";
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		// The shadow package manager now reports this package as installed, so any check the app
		// makes for the maps app finds it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		// the device stands by the Great Mall
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.4156);
		here.setLongitude(-121.8976);
		// A current timestamp keeps the simulated fix from looking stale.
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
		// Reaches the login screen through the splash flow, as the billing test does, rather than
		// through AppRun.firstRun.
		Login_Screen login = PreBillingActivityTest.fromSplash();
		// Drains intents already started, so nextStarted below returns the one from the report
		// link.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		AppRun.tap(login.findViewById(R.id.tv_prelogin_reportwaterwaste));
		screen = AppRun.launch(Report_Water_Waste_Screen.class, AppRun.nextStarted(login));
		AppRun.runUntil(() -> shown("Prelogin_Report_water_waste_Fragment") != null);
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void reportWithTheAddressOfTheLocationIsStored() throws Exception {
		final View form = shown("Prelogin_Report_water_waste_Fragment").getView();
		AppRun.picture(screen, "prelogin_reportwaterwaste");
		AppRun.tap(form.findViewById(R.id.rel_problemdetail));
		AppRun.runUntil(() -> shown("Prelogin_ReportWaterWaste_problem_list_fragment") != null
				&& ((ListView) shown("Prelogin_ReportWaterWaste_problem_list_fragment").getView().findViewById(R.id.lv_common)).getAdapter() != null);
		ListView problems = (ListView) shown("Prelogin_ReportWaterWaste_problem_list_fragment").getView().findViewById(R.id.lv_common);
		assertEquals(5, problems.getAdapter().getCount());
		// Rows are laid out after the adapter is set. At least three children are needed before
		// getChildAt(2) can be tapped.
		AppRun.runUntil(() -> problems.getChildCount() > 2);
		AppRun.picture(screen, "prelogin_reportwaterwaste_problems");
		// The row is shown with its problem's name; the list hands its tap to the screen.
		AppRun.tap(problems.getChildAt(2));
		// Position 2 is the third of the five problems. Its selection must put "Runoff to street"
		// on the form.
		shadowOf(problems).performItemClick(2);
		AppRun.runUntil(() -> shown("Prelogin_Report_water_waste_Fragment") != null && text(form, R.id.tv_problem).equals("Runoff to street"));
		AppRun.tap(form.findViewById(R.id.iv_addresslocation));
		// The address is filled in only after the geocode reply, so the test waits for its start
		// before comparing the whole line.
		AppRun.runUntil(() -> text(form, R.id.et_address).startsWith("447 Great Mall Dr"));
		assertEquals("447 Great Mall Dr, Milpitas, CA 95035, USA", text(form, R.id.et_address));
		((EditText) form.findViewById(R.id.et_comment)).setText("Water running down the gutter");
		AppRun.tap(form.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> AppRun.server.store.list("connectMeRequests").length() > 0);
		JSONArray sent = AppRun.server.store.list("connectMeRequests");
		// The request just submitted is the last entry, so any earlier entries in the list do not
		// matter.
		JSONObject report = sent.optJSONObject(sent.length() - 1);
		assertEquals("Runoff to street", report.optString("Reason"));
		assertEquals("447 Great Mall Dr, Milpitas, CA 95035, USA", report.optString("AddressT"));
	}
}
