/*
 * Robolectric tests for the energy efficiency screen reached before logging in. setUp goes from
 * first run to the log in screen, lets EfficiencyRun.open tap the energy efficiency link and
 * return the launched screen, then waits for the menu fragment. The open helper taps a section
 * card and then a row by index. It waits until the detail fragment is shown, the view count text
 * equals the expected string and EfficiencyRun.idle holds. The tests check the detail's title. One
 * of them also taps Register and checks the ConnectMe Intent's extras.
 */
package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.efficiency.EfficiencyRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreEnergyEfficiencyActivityTest {

	PreEnergyEfficiencyActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Login_Screen login = AppRun.firstRun();
		screen = EfficiencyRun.open(login, login.findViewById(R.id.tv_prelogin_energyefficiency), PreEnergyEfficiencyActivity.class);
		AppRun.runUntil(() -> shown("PreloginEnergyFragment") != null);
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		// Requires resumed and visible, so the menu still held under a detail counts as not shown.
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	String text(int id) {
		// Searches the whole activity and returns the first view with that id, whichever fragment
		// holds it.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the section, then its row, and waits for the detail and the view count it reports. */
	void open(int section, int row, final String detailTag, final String views) throws Exception {
		AppRun.tap(shown("PreloginEnergyFragment").getView().findViewById(section));
		AppRun.tap(EfficiencyRun.row(screen, row));
		// All three conditions must hold together. The view count is compared as text, for example
		// "403", so the detail is checked only after its count has loaded and background work has
		// stopped.
		AppRun.runUntil(() -> shown(detailTag) != null && views.equals(text(R.id.tv_viewed_details)) && EfficiencyRun.idle());
	}

	@Test
	public void savingTipInDetail() throws Exception {
		AppRun.picture(screen, "prelogin_energy_menu");
		// Row index 2 of the saving tips section.
		open(R.id.cv_saving_tips, 2, "PreEnergySE_DetailFragment", "403");
		assertEquals("Switch to LED bulbs", text(R.id.tv_program_details));
		AppRun.picture(screen, "prelogin_energy_tip_detail");
	}

	@Test
	public void programIsRegisteredThroughConnectMe() throws Exception {
		// Row index 0 of the programs section.
		open(R.id.cv_programs, 0, "PreLogin_EnergyEfficiency_programdetails_Fragment", "241");
		assertEquals("Summer peak savings program", text(R.id.tv_program_details));
		AppRun.picture(screen, "prelogin_energy_program_detail");
		AppRun.tap(screen.findViewById(R.id.bt_register));
		Intent next = AppRun.nextStarted(screen);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("IS_FROM_PRE_LOGIN", false));
		assertEquals("Summer peak savings program", next.getStringExtra("Subject"));
		// The topic must equal the module name shown on the screen at the moment of the tap.
		assertEquals(text(R.id.tv_modulename), next.getStringExtra("topic"));
		// Only checks that the description contains "peak", so the rest of its wording is not
		// pinned.
		assertTrue(next.getStringExtra("Description").contains("peak"));
	}
}
