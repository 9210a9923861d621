package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.LowIncomeActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Members_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Register_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Sources_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnergyEfficiency_LowIncome_Sources_FragmentTest {

	LowIncomeActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		AppRun.firstRun();
		AppRun.logIn("jsmith", "Welcome@123");
		// a fresh app process starts with no household in memory
		EnergyEfficiency_LowIncome_Members_Fragment.MembersList = null;
		EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList = null;
	}

	static boolean idle() {
		return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
	}

	Fragment top() {
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	EnergyEfficiency_LowIncome_Register_Fragment register() {
		return (EnergyEfficiency_LowIncome_Register_Fragment) screen.getSupportFragmentManager()
				.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
	}

	Fragment list() {
		return screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment");
	}

	/** The first income source row, laid out. */
	View firstRow() throws Exception {
		AppRun.runUntil(() -> top() instanceof EnergyEfficiency_LowIncome_Sources_Fragment && top().getView() != null && idle());
		RecyclerView rv = (RecyclerView) top().getView().findViewById(R.id.rv_members);
		EnergyEfficiency_ScreenTest.layOut(rv);
		return rv.getChildAt(0);
	}

	/** Opens "how often paid" of the first source; answers how many choices the list shows, after picking the row. */
	int pickOftenPaid(int row) throws Exception {
		firstRow().findViewById(R.id.ll_often_paid).performClick();
		AppRun.runUntil(() -> list() != null && list().getView() != null);
		ListView choices = (ListView) list().getView().findViewById(R.id.lv_common);
		int count = choices.getAdapter().getCount();
		choices.performItemClick(null, row, row);
		AppRun.runUntil(() -> list() == null);
		return count;
	}

	@Test
	public void howOftenPaidCanBePickedAgain() throws Exception {
		screen = AppRun.launch(LowIncomeActivity.class, new Intent());
		AppRun.runUntil(() -> EnergyEfficiency_ScreenTest.mastersLoaded(screen));
		screen.findViewById(R.id.cv_income).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.lv_common) != null && ((ListView) screen.findViewById(R.id.lv_common)).getAdapter() != null);
		ListView incomes = (ListView) screen.findViewById(R.id.lv_common);
		EnergyEfficiency_ScreenTest.layOut(incomes);
		incomes.getChildAt(0).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.bt_submit) != null && screen.findViewById(R.id.tv_income_range_details) != null
				&& ((TextView) screen.findViewById(R.id.tv_income_range_details)).getText().length() > 0);
		screen.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.bt_lowincome_register) != null);
		screen.findViewById(R.id.bt_lowincome_register).performClick();
		AppRun.runUntil(() -> register() != null && register().getView() != null && register().frequencyList != null && idle());

		register().getView().findViewById(R.id.rel_earned_income).performClick();
		assertEquals(3, pickOftenPaid(0));
		assertEquals("Weekly", ((TextView) firstRow().findViewById(R.id.tv_often_paid_detail)).getText().toString());
		// the page the first pick came back to offers the same choices
		assertEquals(3, pickOftenPaid(2));
		assertEquals("Monthly", ((TextView) firstRow().findViewById(R.id.tv_often_paid_detail)).getText().toString());
	}
}
