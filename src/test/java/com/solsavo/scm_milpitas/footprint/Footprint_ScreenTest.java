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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Footprint_Screen;
import com.solsavo.scm_milpitas.fragments.Footprint_listdetail_googlemap_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Footprint_ScreenTest {

	Footprint_Screen screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		installMapsAndLocate(37.4300, -121.9000);
		AppRun.logIn("jsmith", "Welcome@123");
		screen = AppRun.launch(Footprint_Screen.class, new Intent());
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment") != null);
	}

	/** The map screens draw only when the Maps app is on the device; the device stands at the given place. */
	static void installMapsAndLocate(double lat, double lng) {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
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
		Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	GoogleMap map() {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentByTag("Footprint_googlemap_Fragment")
				.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	static List<String> titles(GoogleMap map) {
		List<String> names = new ArrayList<String>();
		for (Marker m : map.getMarkers()) names.add(m.getTitle());
		return names;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void markerDetailGivesDirections() throws Exception {
		GoogleMap map = map();
		assertEquals(8, map.getMarkers().size());
		// nearest first from the device
		assertEquals("City Hall EV Chargers", map.getMarkers().get(0).getTitle());
		map.performMarkerClick(map.getMarkers().get(titles(map).indexOf("Great Mall")));
		AppRun.runUntil(() -> inLayout() instanceof Footprint_listdetail_googlemap_Fragment);
		View detail = inLayout().getView();
		assertEquals("Great Mall", text(detail, R.id.tv_name));
		detail.findViewById(R.id.ll_direction).performClick();
		Intent directions = AppRun.nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		assertEquals("http://maps.google.com/maps?saddr=37.43,-121.9&daddr=37.4155,-121.8975", directions.getDataString());
	}

	@Test
	public void listOpensAPlace() throws Exception {
		screen.findViewById(R.id.iv_listview).performClick();
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment1") != null);
		ListView list = (ListView) shown("Footprint_googlemap_Fragment1").getView().findViewById(R.id.lv_footprint_dropdown_details);
		assertEquals(8, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		AppRun.runUntil(() -> inLayout() instanceof Footprint_listdetail_googlemap_Fragment);
		assertEquals("Main Street Farmers Market", text(inLayout().getView(), R.id.tv_name));
	}

	@Test
	public void filterHidesTheTypesSwitchedOff() throws Exception {
		shown("Footprint_googlemap_Fragment").getView().findViewById(R.id.li_filter).performClick();
		AppRun.runUntil(() -> shown("Footprint_dropdown_details_Fragment") != null);
		ListView types = (ListView) shown("Footprint_dropdown_details_Fragment").getView().findViewById(R.id.lv_footprint_dropdown_details);
		ListAdapter adapter = types.getAdapter();
		assertEquals(8, adapter.getCount());
		int shopping = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (text(adapter.getView(i, null, types), R.id.tv_footprint).equals("Shopping")) shopping = i;
		}
		((CompoundButton) adapter.getView(shopping, null, types).findViewById(R.id.sw_footprint)).setChecked(false);
		screen.findViewById(R.id.tv_editmode).performClick();
		AppRun.runUntil(() -> shown("Footprint_googlemap_Fragment") != null);
		List<String> names = titles(map());
		assertEquals(6, names.size());
		assertFalse(names.contains("Milpitas Square"));
		assertTrue(names.contains("Great Mall"));
	}
}
