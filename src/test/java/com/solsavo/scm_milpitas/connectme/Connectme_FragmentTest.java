/*
 * Checks the Leak Alert topic of Connect Me, which fills its address field from the device's
 * location. setUp points the geocode lookup at the local server and gives the shadow
 * LocationManager a GPS fix. The tests then read the found address, submit, and inspect the stored
 * request or the refusal. Opening and reading results go through ConnectMe_ScreenTest's helpers.
 */
package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Connectme_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// Removing "portalservice/" from the server's base URL gives its root, so reverse
		// geocoding is answered by the local server.
		Constant.GEOCODE_URL = AppRun.server.baseUrl().replace("portalservice/", "") + "maps/api/geocode/json";
		// the device stands by the Great Mall, away from the account's own address
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS must be enabled for the fix to count; the fix is stamped with the current time
		// before the shadow reports it.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.4156);
		here.setLongitude(-121.8976);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
	}

	static String address(ConnectMe_Screen screen) {
		return ((TextView) screen.findViewById(R.id.et_address)).getText().toString();
	}

	/** Opens the leak alert form and waits for the address found from the device location. */
	static ConnectMe_Screen leakAlert() throws Exception {
		final ConnectMe_Screen screen = ConnectMe_ScreenTest.openWithTopic("Leak Alert");
		// The field can exist before the geocode answer arrives, so the wait is for its text to
		// end in "USA", the last part of the formatted address.
		AppRun.runUntil(() -> screen.findViewById(R.id.et_address) != null && address(screen).endsWith("USA"));
		return screen;
	}

	@Test
	public void aLeakAlertCarriesTheAddressOfTheDeviceLocation() throws Exception {
		ConnectMe_Screen screen = leakAlert();
		assertEquals("447 Great Mall Dr, Milpitas, CA 95035, USA", address(screen));
		((EditText) screen.findViewById(R.id.et_subject)).setText("Water in the parking lot");
		((EditText) screen.findViewById(R.id.et_comment)).setText("Water bubbles up from the pavement.");
		AppRun.picture(screen, "connectme_leak");
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastRequest() != null);
		JSONObject sent = ConnectMe_ScreenTest.lastRequest();
		assertEquals("Leak Alert", sent.optString("Reason"));
		assertEquals("447 Great Mall Dr, Milpitas, CA 95035, USA", sent.optString("AddressT"));
		// Latitude and Longitude are sent as text equal to the simulated fix, not the account's
		// address.
		assertEquals("37.4156", sent.optString("Latitude"));
		assertEquals("-121.8976", sent.optString("Longitude"));
	}

	@Test
	public void aLeakAlertWithoutAnAddressIsRefused() throws Exception {
		ConnectMe_Screen screen = leakAlert();
		((EditText) screen.findViewById(R.id.et_address)).setText("");
		((EditText) screen.findViewById(R.id.et_subject)).setText("Water in the parking lot");
		((EditText) screen.findViewById(R.id.et_comment)).setText("Water bubbles up from the pavement.");
		// With the found address cleared, submit must stop on the ConnectMe_EnterTxtAddress error
		// and store nothing.
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		assertEquals(FromDashboard.error(screen, "ConnectMe_EnterTxtAddress"), ConnectMe_ScreenTest.lastMessage());
		assertEquals(0, AppRun.server.store.list("connectMeRequests").length());
	}
}
