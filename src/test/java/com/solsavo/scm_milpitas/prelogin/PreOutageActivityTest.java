/*
 * Drives the pre-login outage screen end to end against the local backend under Robolectric, and
 * checks what the screen shows and what it starts. setUp starts the server, installs maps support,
 * runs first launch, then opens the outage screen from the login screen's outage link. It waits
 * until the map fragment is showing with markers loaded, so each test starts from a map that
 * already has data. The tests reach fragments only through shown(), so a fragment counts only once
 * it is both resumed and visible.
 */
package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.PreOutageActivity;
import com.solsavo.scm_milpitas.connectme.FromDashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreOutageActivityTest {

	PreOutageActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		PreContactUsActivityTest.installMaps();
		Login_Screen login = AppRun.firstRun();
		// getNextStartedActivity removes each queued intent as it returns it, so this empty loop
		// drains whatever first run started. The nextStarted call below then sees only the intent
		// from the outage tap.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		AppRun.tap(login.findViewById(R.id.tv_prelogin_outage));
		screen = AppRun.launch(PreOutageActivity.class, AppRun.nextStarted(login));
		// Markers arrive after the backend answers, so a map with zero markers is not ready yet.
		AppRun.runUntil(() -> shown("Prelogin_Outage_googlemap_Fragment") != null
				&& map(shown("Prelogin_Outage_googlemap_Fragment")).getMarkers().size() > 0);
	}

	/**
	 * Returns null for a fragment that is missing, paused or hidden. Conditions passed to runUntil
	 * can therefore poll it until the screen has really switched.
	 */
	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static GoogleMap map(Fragment f) {
		// The map is the child fragment with id map inside the given outer fragment. Its getMap
		// result is used directly, with no null check.
		return ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	String title() {
		// Only valid while the detail fragment is showing; otherwise shown() is null and this call
		// throws.
		return ((TextView) shown("PreLogin_Outage_ListDetail_Fragment").getView().findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void markerOnTheMapOpensTheOutage() throws Exception {
		GoogleMap map = map(shown("Prelogin_Outage_googlemap_Fragment"));
		// The backend's outage data gives two markers. Marker 0 below is expected to be the
		// Calaveras Blvd outage.
		assertEquals(2, map.getMarkers().size());
		AppRun.picture(screen, "outage_prelogin_map");
		map.performMarkerClick(map.getMarkers().get(0));
		AppRun.runUntil(() -> shown("PreLogin_Outage_ListDetail_Fragment") != null);
		AppRun.picture(screen, "outage_prelogin_report");
		assertEquals("Power outage - Calaveras Blvd", title());
	}

	@Test
	public void listSearchedAndOneOpened() throws Exception {
		AppRun.tap(screen.findViewById(R.id.iv_listview));
		// The list icon swaps the map out for the list fragment, which appears asynchronously, so
		// the test waits for it.
		AppRun.runUntil(() -> shown("Prelogin_Outage_list_fragment") != null);
		Fragment list = shown("Prelogin_Outage_list_fragment");
		ListView rows = (ListView) list.getView().findViewById(R.id.lv_outage);
		assertEquals(2, rows.getAdapter().getCount());
		((SearchView) list.getView().findViewById(R.id.sv_search)).setQuery("Main St", true);
		// Submitting the query filters the adapter in place: of the two outages, only one matches
		// "Main St".
		assertEquals(1, rows.getAdapter().getCount());
		AppRun.picture(screen, "outage_prelogin_list");
		FromDashboard.tapRow(rows, "Water main break - S Main St");
		AppRun.runUntil(() -> shown("PreLogin_Outage_ListDetail_Fragment") != null);
		assertEquals("Water main break - S Main St", title());
	}

	@Test
	public void reportingAnOutageContactsSupportWithTheOutageTopic() throws Exception {
		AppRun.tap(shown("Prelogin_Outage_googlemap_Fragment").getView().findViewById(R.id.li_report));
		Intent next = AppRun.nextStarted(screen);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		// Both extras are compared with the label texts for the current language, not with fixed
		// strings.
		assertEquals(FromDashboard.label(screen, "Outage_Report_Outage"), next.getStringExtra("Subject"));
		assertEquals(FromDashboard.label(screen, "ConnectMe_OutageNotification"), next.getStringExtra("topic"));
	}
}
