/*
 * Checks the smart plug page of the ecobee thermostat screen. It opens the loaded screen through
 * the helpers of SmartHome_Ecobee_thermostat_ActivityTest, moves to the plug tab, switches the
 * plug on, and then reads both the message shown and the device state in the store.
 */
package com.solsavo.scm_milpitas.smarthome;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_milpitas.efficiency.EfficiencyRun;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartHome_Ecobee_Thermostat_Smartplug_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		String base = AppRun.server.baseUrl();
		Constant.THERMOSTAT_URL = base.substring(0, base.length() - "portalservice/".length()) + "TStatAppCtl/Service.svc/";
	}

	@Test
	public void switchingThePlugOnIsStored() throws Exception {
		SmartHome_Ecobee_thermostat_Activity screen = SmartHome_Ecobee_thermostat_ActivityTest.open();
		// The plug tab is page index 2 of the pager, so page waits until the pager has scrolled
		// two page widths.
		SmartHome_Ecobee_thermostat_ActivityTest.page(screen, R.id.li_smartplugs, 2);
		// the plug page, built before the thermostat was loaded, shows its plug on the first visit
		assertEquals("Living Room Plug", ((TextView) screen.findViewById(R.id.tv_pluginnametext)).getText().toString());
		AppRun.picture(screen, "smarthome_ecobee_smartplug");
		AppRun.tap(screen.findViewById(R.id.sw_plugin));
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		assertEquals("Living Room Plug is on.", SmartHome_Ecobee_thermostat_ActivityTest.shown());
		// The switch must set State to on for the first device in the stored thermostat record.
		assertEquals("on", SmartHome_Ecobee_thermostat_ActivityTest.thermostat().optJSONArray("Devices").optJSONObject(0).optString("State"));
	}
}
