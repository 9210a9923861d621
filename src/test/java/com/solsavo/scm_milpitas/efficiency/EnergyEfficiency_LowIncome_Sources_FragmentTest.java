package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnergyEfficiency_LowIncome_Sources_FragmentTest {

	LowIncomeRun run;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Opens "how often paid" of the first source; answers how many choices the list shows, after picking the row. */
	int pickOftenPaid(int position) throws Exception {
		AppRun.tap(run.row(0).findViewById(R.id.ll_often_paid));
		AppRun.runUntil(() -> run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") != null
				&& run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView() != null);
		int count = ((ListView) run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView()
				.findViewById(R.id.lv_common)).getAdapter().getCount();
		EfficiencyRun.choose(run.screen, position);
		AppRun.runUntil(() -> run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") == null);
		return count;
	}

	@Test
	public void howOftenPaidCanBePickedAgain() throws Exception {
		run = LowIncomeRun.form();
		run.tap(R.id.rel_earned_income);
		assertEquals(3, pickOftenPaid(0));
		assertEquals("Weekly", run.text(run.row(0), R.id.tv_often_paid_detail));
		// the page the first pick came back to offers the same choices
		assertEquals(3, pickOftenPaid(2));
		assertEquals("Monthly", run.text(run.row(0), R.id.tv_often_paid_detail));
	}
}
