package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class MyApplicationActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		AppRun.logIn("jsmith", "Welcome@123");
	}

	@Test
	public void myApplicationsListTheEnrolledProgramAndItsStatus() throws Exception {
		final MyApplicationActivity screen = AppRun.launch(MyApplicationActivity.class, new Intent());
		RecyclerView list = EnergyEfficiency_ScreenTest.rows(screen);
		assertEquals(1, list.getAdapter().getItemCount());
		list.getChildAt(0).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_program_details) != null
				&& ((TextView) screen.findViewById(R.id.tv_program_details)).getText().length() > 0);
		assertEquals("Summer peak savings program", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		screen.findViewById(R.id.bt_register).performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof EnergyMyAppicationViewStatusFragment);
		assertNotNull(screen.findViewById(R.id.txtApplied));
	}
}
