package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EducationTipsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationTipsActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		AppRun.logIn("jsmith", "Welcome@123");
	}

	@Test
	public void educationTipDetailCountsTheView() throws Exception {
		final EducationTipsActivity screen = AppRun.launch(EducationTipsActivity.class, new Intent());
		EnergyEfficiency_ScreenTest.rows(screen).getChildAt(1).performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyEduTipsDetailFragment") != null
				&& screen.findViewById(R.id.tv_viewed_details) != null
				&& "151".equals(((TextView) screen.findViewById(R.id.tv_viewed_details)).getText().toString()));
		assertEquals("Where your home loses heat", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
	}
}
