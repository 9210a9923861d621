/*
 * Drives the energy-efficiency applications screen end to end. The test opens the screen from its
 * section and taps the first row. It checks that the list holds one application and that the
 * detail shows the program name. It then taps register and checks that the status fragment fills
 * its applied text. A picture is taken at each of the list, detail and status stages.
 */
package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.MyApplicationActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyMyAppicationViewStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyApplicationActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test begins by starting the server before any screen is
		// opened.
		AppRun.startServer();
	}

	@Test
	public void myApplicationsListTheEnrolledProgramAndItsStatus() throws Exception {
		final MyApplicationActivity screen = EfficiencyRun.section(R.id.li_myapplication, MyApplicationActivity.class);
		android.view.View row = EfficiencyRun.row(screen, 0);
		AppRun.picture(screen, "efficiency_my_applications");
		AppRun.tap(row);
		assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyMyApplication)).getAdapter().getItemCount());
		// The wait needs a non-empty program name and EfficiencyRun.idle() as well as the view,
		// because an assertion made as soon as the view exists could read text that is filled in
		// later.
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_program_details) != null
				&& ((TextView) screen.findViewById(R.id.tv_program_details)).getText().length() > 0 && EfficiencyRun.idle());
		assertEquals("Summer peak savings program", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		AppRun.picture(screen, "efficiency_my_application_detail");
		AppRun.tap(screen.findViewById(R.id.bt_register));
		// Register here swaps a fragment into li_fragmentlayout rather than starting an activity,
		// so the wait checks the fragment manager for the status fragment.
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof EnergyMyAppicationViewStatusFragment);
		assertEquals(true, ((TextView) screen.findViewById(R.id.txtApplied)).getText().length() > 0);
		AppRun.picture(screen, "efficiency_my_application_status");
	}
}
