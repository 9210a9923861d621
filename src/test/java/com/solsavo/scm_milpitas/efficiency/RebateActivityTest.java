/*
 * Tests the rebate screen through a shared helper that opens the rebates section, taps a row and
 * waits for the detail. One test checks the first rebate's name and amount. It also checks that
 * register starts the connect screen with the rebate as the subject and the efficiency flag set.
 * The other test checks that the second rebate, already enrolled, shows a disabled register
 * button.
 */
package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.RebateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RebateActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** The rebate at the row, in detail. */
	static RebateActivity openRebate(int row) throws Exception {
		// Static and package-visible, so other tests can reuse it to reach any rebate's detail by
		// its row index.
		final RebateActivity screen = EfficiencyRun.section(R.id.li_rebates, RebateActivity.class);
		AppRun.tap(EfficiencyRun.row(screen, row));
		// Opening is complete only when the fragment tagged EnergyRebateDetailsFragment exists,
		// its program view is found and EfficiencyRun.idle() holds, so callers can read the detail
		// texts at once.
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyRebateDetailsFragment") != null
				&& screen.findViewById(R.id.tv_program_details) != null && EfficiencyRun.idle());
		return screen;
	}

	@Test
	public void rebateDetailRegistersThroughConnectMe() throws Exception {
		RebateActivity screen = openRebate(0);
		assertEquals("ENERGY STAR refrigerator rebate", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		// The expected amount keeps its trailing space, since assertEquals compares the view's
		// exact string.
		assertEquals("15 ", ((TextView) screen.findViewById(R.id.tv_added_details)).getText().toString());
		AppRun.picture(screen, "efficiency_rebate_detail");
		AppRun.tap(screen.findViewById(R.id.bt_register));
		// Register hands off through an Intent; nextStarted gives that intent so its target class
		// and extras can be checked without running the next screen.
		Intent next = AppRun.nextStarted(screen);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		assertEquals("ENERGY STAR refrigerator rebate", next.getStringExtra("Subject"));
		assertTrue(next.getBooleanExtra("FROM_EFFICIENCY_PROGRAM", false));
	}

	@Test
	public void enrolledRebateCannotBeRegisteredAgain() throws Exception {
		RebateActivity screen = openRebate(1);
		assertEquals("Smart thermostat rebate", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		// An already enrolled rebate still opens its detail, but the register button is disabled.
		assertFalse(screen.findViewById(R.id.bt_register).isEnabled());
	}
}
