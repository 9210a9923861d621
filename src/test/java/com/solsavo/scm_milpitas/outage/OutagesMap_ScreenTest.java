/*
 * Robolectric tests for the outages map screen. Each test starts the server, registers the Maps
 * package, opens the screen from the dashboard anchor and waits until the map fragment is resumed.
 * The helpers find a fragment by tag only once it is resumed, pull the GoogleMap out of the child
 * SupportMapFragment at R.id.map, read TextViews, and return the text of the latest showing dialog
 * that is not a progress dialog. The tests then drive the screen through marker clicks, the list
 * view, the planned tab, the search field and the report button. Each one checks the fragment that
 * opens, a dialog message or the Intent that is started.
 */
package com.solsavo.scm_milpitas.outage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.connectme.FromDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutagesMap_ScreenTest {

	/**
	 * Set anew in each setUp. Every helper that looks up fragments goes through it, so it must be
	 * assigned before shown is called.
	 */
	OutagesMap_Screen screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		installMaps();
		// The Maps package must already be registered when the screen opens, which is why
		// installMaps runs first.
		screen = FromDashboard.open("ML_DASHBOARD_Anchor_Outages", OutagesMap_Screen.class);
		// Waits until the map fragment is resumed, so each test can read its map straight away
		// without a wait of its own.
		AppRun.runUntil(() -> shown("Outages_google_Fragment") != null);
	}

	/** The map screens draw only when the Maps app is on the device. */
	static void installMaps() {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		// The shadow package manager now reports the package as installed, for any check the
		// screens make later in the same test.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	/**
	 * Returns null both when no fragment has the tag and when it exists but is not resumed. That
	 * lets runUntil conditions poll it as a plain null check.
	 */
	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() ? f : null;
	}

	static GoogleMap map(Fragment f) {
		// Fails with a cast or null-pointer exception if the child fragment at R.id.map is missing
		// or is not a SupportMapFragment.
		return ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when there is no dialog, when it is hidden, or when it is a ProgressDialog,
		// so a loading spinner never counts as the message a test is waiting for.
		return d == null || !d.isShowing() || d instanceof ProgressDialog ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/** Types the query into the map page's search field and sends it, as the keyboard's search key does. */
	static void search(Fragment f, String query) {
		SearchView search = (SearchView) f.getView().findViewById(R.id.sv_search);
		// A hidden or zero-height field fails here, instead of taking a query the user could not
		// have typed.
		assertTrue(search.isShown() && search.getHeight() > 0);
		// Passing true submits the query as well as setting it, so the view's submit listener
		// runs.
		search.setQuery(query, true);
	}

	String reportTitle(String tag) throws Exception {
		AppRun.runUntil(() -> shown(tag) != null);
		// The picture is taken only after the report fragment is resumed, so it shows the report
		// rather than the map.
		AppRun.picture(screen, "outage_report");
		return text(shown(tag).getView(), R.id.tv_title);
	}

	@Test
	public void markerOpensTheOutageReport() throws Exception {
		AppRun.picture(screen, "outage_map");
		GoogleMap map = map(shown("Outages_google_Fragment"));
		// the two current outages of the seed, each with its area, and the service area of the KML
		assertEquals(2, map.getMarkers().size());
		assertEquals(3, map.getPolygons().size());
		Marker first = map.getMarkers().get(0);
		// Compared within 1e-6 degrees, because marker positions are doubles.
		assertEquals(37.4325, first.getPosition().latitude, 1e-6);
		map.performMarkerClick(first);
		assertEquals("Power outage - Calaveras Blvd", reportTitle("Outage_current_reportinfo_Fragment"));
		// Only the prefix is checked, so the number of customers after it is not pinned by this
		// test.
		assertTrue(text(shown("Outage_current_reportinfo_Fragment").getView(), R.id.tv_reportinfo).startsWith("Equipment failure. Customers affected: "));
	}

	@Test
	public void listShowsTheOutagesAndOpensOne() throws Exception {
		AppRun.tap(screen.findViewById(R.id.iv_listview));
		AppRun.runUntil(() -> shown("Outage_current_detail_fragment") != null);
		AppRun.picture(screen, "outage_list");
		ListView list = (ListView) shown("Outage_current_detail_fragment").getView().findViewById(R.id.lv_outage);
		assertEquals(2, list.getAdapter().getCount());
		FromDashboard.tapRow(list, "Water main break - S Main St");
		assertEquals("Water main break - S Main St", reportTitle("Outage_current_reportinfo_Fragment"));
	}

	@Test
	public void plannedTabShowsThePlannedOutages() throws Exception {
		AppRun.tap(shown("Outages_google_Fragment").getView().findViewById(R.id.li_plannd_outages));
		// Both outage sets have two markers, so the count alone cannot show that the tab switched.
		// The condition therefore also requires the first marker to have left the current outage's
		// latitude of 37.4325.
		AppRun.runUntil(() -> map(shown("Outages_google_Fragment")).getMarkers().size() == 2
				&& map(shown("Outages_google_Fragment")).getMarkers().get(0).getPosition().latitude != 37.4325);
		GoogleMap map = map(shown("Outages_google_Fragment"));
		map.performMarkerClick(map.getMarkers().get(1));
		assertEquals("Planned pole replacement - Tasman Dr", reportTitle("Outage_Planned_Reportinfo_Fragment"));
	}

	/** The search's marker opens its own outage, the second of the current list. */
	@Test
	public void aSearchedOutagesMarkerOpensThatOutage() throws Exception {
		final GoogleMap map = map(shown("Outages_google_Fragment"));
		search(shown("Outages_google_Fragment"), "Main St");
		// The search adds its marker after the two current ones, so a count of 3 means it has been
		// placed, and it sits at index 2.
		AppRun.runUntil(() -> map.getMarkers().size() == 3);
		assertEquals(37.415, map.getMarkers().get(2).getPosition().latitude, 1e-6);
		map.performMarkerClick(map.getMarkers().get(2));
		assertEquals("Water main break - S Main St", reportTitle("Outage_current_reportinfo_Fragment"));
	}

	@Test
	public void searchWithNoMatchGivesTheMessage() throws Exception {
		Fragment f = shown("Outages_google_Fragment");
		search(f, "94000");
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("No current outages were found for 94000.", dialogMessage());
		// A search with no match leaves the two current outage markers on the map.
		assertEquals(2, map(f).getMarkers().size());
	}

	@Test
	public void reportOpensConnectMeWithTheOutageTopic() throws Exception {
		AppRun.tap(shown("Outages_google_Fragment").getView().findViewById(R.id.li_report));
		Intent next = AppRun.nextStarted(screen);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		// The expected topic comes from the label table under its key, not from a fixed string, so
		// the test follows whatever text the labels hold.
		assertEquals(FromDashboard.label(screen, "ConnectMe_OutageNotification"), next.getStringExtra("topic"));
	}
}
