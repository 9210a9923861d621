/*
 * Tests the green footprint screen reached from its dashboard tile. setUp installs the maps
 * package and places the device at 37.43, -121.9. It then opens the tile and waits until the map
 * fragment has markers. Tests work the map's pins, the search, the list, the type filter and a
 * place's detail with its directions. The static helpers installMapsAndLocate and pinsInView are
 * shared with the electric vehicle test. shown and inLayout return a fragment only while it is
 * resumed and visible, so waits on them pass only once the screen has switched.
 */
package com.solsavo.scm_milpitas.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Footprint_Screen;
import com.solsavo.scm_milpitas.fragments.Footprint_listdetail_googlemap_Fragment;
import com.solsavo.scm_milpitas.usage.DashboardTiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The green footprint screen from the dashboard's tile: the map, search, filter, list and a place's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Footprint_ScreenTest {

	/**
	 * Set in each setUp from the dashboard tile and read by every helper.
	 */
	Footprint_Screen screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		installMapsAndLocate(37.4300, -121.9000);
		screen = (Footprint_Screen) DashboardTiles.open(DashboardTiles.dashboard("jsmith", "Welcome@123"), "ML_DASHBOARD_Lbl_GreenFootprint");
		// Waiting for markers as well as the fragment ensures the places have loaded before any
		// test counts pins.
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment") != null && map().getMarkers().size() > 0);
	}

	/** The map screens draw only when the Maps app is on the device; the device stands at the given place. */
	static void installMapsAndLocate(double lat, double lng) {
		// A bare PackageInfo with a matching ApplicationInfo is enough for the shadow package
		// manager to list the package as installed.
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled before the location is simulated, and the fix is stamped
		// with the current time.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	Fragment inLayout() {
		// Unlike shown, this looks up by container id, whatever sits in li_fragmentlayout, so the
		// detail can be checked by its class instead of a tag.
		Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	GoogleMap map() {
		// Expects the tagged map fragment to exist; if it does not, the chained call throws
		// NullPointerException.
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentByTag("Footprint_googlemap_Fragment")
				.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	static List<String> titles(GoogleMap map) {
		// Titles in marker order, used to find a pin by name and to check what the search and
		// filter leave.
		List<String> names = new ArrayList<String>();
		for (Marker m : map.getMarkers()) names.add(m.getTitle());
		return names;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The camera is centred on the pins' bounds: every pin is in view. */
	static void pinsInView(GoogleMap map) {
		// For example, pins at latitudes 37.41 and 37.45 give a bounds centre of 37.43, and the
		// camera target must match within 1e-3 on both axes.
		LatLngBounds.Builder all = new LatLngBounds.Builder();
		for (Marker m : map.getMarkers()) all.include(m.getPosition());
		LatLng centre = all.build().getCenter(), camera = map.getCameraPosition().target;
		assertEquals(centre.latitude, camera.latitude, 1e-3);
		assertEquals(centre.longitude, camera.longitude, 1e-3);
	}

	@Test
	public void mapShowsThePinsAndAMarkersDetailGivesDirections() throws Exception {
		GoogleMap map = map();
		// Eight places are expected.
		assertEquals(8, map.getMarkers().size());
		pinsInView(map);
		// nearest first from the device
		assertEquals("City Hall EV Chargers", map.getMarkers().get(0).getTitle());
		AppRun.picture(screen, "footprint_map");
		// The wanted marker is found by title, not by index, since the order follows distance from
		// the device.
		map.performMarkerClick(map.getMarkers().get(titles(map).indexOf("Great Mall")));
		AppRun.runUntil(() -> inLayout() instanceof Footprint_listdetail_googlemap_Fragment);
		View detail = inLayout().getView();
		assertEquals("Great Mall", text(detail, R.id.tv_name));
		AppRun.picture(screen, "footprint_detail");
		AppRun.tap(detail.findViewById(R.id.ll_direction));
		Intent directions = AppRun.nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The start address is the device position from setUp, 37.43,-121.9, and the destination
		// is the place's position.
		assertEquals("http://maps.google.com/maps?saddr=37.43,-121.9&daddr=37.4155,-121.8975", directions.getDataString());
	}

	@Test
	public void searchKeepsThePlacesThatMatch() throws Exception {
		DashboardTiles.tapFrame(screen.findViewById(R.id.iv_searchicon));
		View root = shown("Footprint_googlemap_Fragment").getView();
		((EditText) root.findViewById(R.id.et_search)).setText("Main St");
		AppRun.tap(root.findViewById(R.id.btn_search));
		// The wait requires fewer than eight pins and more than zero, leaving the exact count
		// after the search open.
		AppRun.runUntil(() -> map().getMarkers().size() < 8 && map().getMarkers().size() > 0);
		assertTrue(titles(map()).contains("Main Street Farmers Market"));
		pinsInView(map());
		AppRun.picture(screen, "footprint_search");
	}

	@Test
	public void listOpensAPlace() throws Exception {
		DashboardTiles.tapFrame(screen.findViewById(R.id.iv_listview));
		// The list is shown under its own tag, Footprint_googlemap_Fragment1, distinct from the
		// map's tag.
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment1") != null);
		ListView list = (ListView) shown("Footprint_googlemap_Fragment1").getView().findViewById(R.id.lv_footprint_dropdown_details);
		assertEquals(8, list.getAdapter().getCount());
		AppRun.picture(screen, "footprint_list");
		// Row 1 of the list opens the farmers market place.
		DashboardTiles.tapRow(list, 1);
		AppRun.runUntil(() -> inLayout() instanceof Footprint_listdetail_googlemap_Fragment);
		assertEquals("Main Street Farmers Market", text(inLayout().getView(), R.id.tv_name));
		// Three back taps go from the detail to the list, then to the map, and the last one
		// finishes the activity.
		AppRun.tap(screen.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment1") != null);
		AppRun.tap(screen.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment") != null);
		AppRun.tap(screen.findViewById(R.id.tv_back));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void filterHidesTheTypesSwitchedOff() throws Exception {
		AppRun.tap(shown("Footprint_googlemap_Fragment").getView().findViewById(R.id.li_filter));
		AppRun.runUntil(() -> shown("Footprint_dropdown_details_Fragment") != null);
		ListView types = (ListView) shown("Footprint_dropdown_details_Fragment").getView().findViewById(R.id.lv_footprint_dropdown_details);
		ListAdapter adapter = types.getAdapter();
		assertEquals(8, adapter.getCount());
		AppRun.picture(screen, "footprint_filter");
		// The Shopping row is found by its label among the drawn rows; if it is not drawn,
		// shopping stays -1, getChildAt gives null and the next line throws.
		int shopping = -1;
		for (int i = 0; i < types.getChildCount(); i++) {
			if (text(types.getChildAt(i), R.id.tv_footprint).equals("Shopping")) shopping = i;
		}
		CompoundButton on = (CompoundButton) types.getChildAt(shopping).findViewById(R.id.sw_footprint);
		AppRun.tap(on);
		// Tapping the switch turns that type off.
		assertFalse(on.isChecked());
		// tv_editmode leaves the filter and returns to the map.
		DashboardTiles.tapFrame(screen.findViewById(R.id.tv_editmode));
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment") != null);
		List<String> names = titles(map());
		// With Shopping off, six of the eight pins remain: one named place is gone and another is
		// kept.
		assertEquals(6, names.size());
		assertFalse(names.contains("Milpitas Square"));
		assertTrue(names.contains("Great Mall"));
	}
}
