package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.RebateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RebateActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		AppRun.logIn("jsmith", "Welcome@123");
	}

	static RebateActivity openRebate(int row) throws Exception {
		final RebateActivity screen = AppRun.launch(RebateActivity.class, new Intent());
		RecyclerView list = EnergyEfficiency_ScreenTest.rows(screen);
		list.getChildAt(row).performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyRebateDetailsFragment") != null
				&& screen.findViewById(R.id.tv_program_details) != null);
		return screen;
	}

	@Test
	public void rebateDetailRegistersThroughConnectMe() throws Exception {
		RebateActivity screen = openRebate(0);
		assertEquals("ENERGY STAR refrigerator rebate", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		assertEquals("15 ", ((TextView) screen.findViewById(R.id.tv_added_details)).getText().toString());
		screen.findViewById(R.id.bt_register).performClick();
		Intent next = AppRun.nextStarted(screen);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		assertEquals("ENERGY STAR refrigerator rebate", next.getStringExtra("Subject"));
		assertTrue(next.getBooleanExtra("FROM_EFFICIENCY_PROGRAM", false));
	}

	@Test
	public void enrolledRebateCannotBeRegisteredAgain() throws Exception {
		RebateActivity screen = openRebate(1);
		assertEquals("Smart thermostat rebate", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		assertFalse(screen.findViewById(R.id.bt_register).isEnabled());
	}
}
