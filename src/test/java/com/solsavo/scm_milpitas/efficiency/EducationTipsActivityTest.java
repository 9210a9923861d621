/*
 * Opens the education tips section of the energy efficiency menu from the dashboard, then taps the
 * tip at list position 1. It waits for the detail fragment to show a view count of "151" with no
 * wait dialog up, then checks the tip's title.
 */
package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EducationTipsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EducationTipsActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	@Test
	public void educationTipDetailCountsTheView() throws Exception {
		// section goes dashboard, efficiency tile, then the li_edutips row of the menu.
		final EducationTipsActivity screen = EfficiencyRun.section(R.id.li_edutips, EducationTipsActivity.class);
		android.view.View row = EfficiencyRun.row(screen, 1);
		AppRun.picture(screen, "efficiency_education_tips");
		AppRun.tap(row);
		// The title is read only once the detail fragment exists, its count shows "151" and
		// EfficiencyRun.idle finds no progress dialog showing.
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyEduTipsDetailFragment") != null
				&& screen.findViewById(R.id.tv_viewed_details) != null
				&& "151".equals(((TextView) screen.findViewById(R.id.tv_viewed_details)).getText().toString()) && EfficiencyRun.idle());
		assertEquals("Where your home loses heat", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		AppRun.picture(screen, "efficiency_education_tip_detail");
	}
}
