/*
 * Covers the earned-income sources page. The first test opens the "how often paid" list twice and
 * checks that both times it offers the same three choices and that each pick shows on the row. The
 * second test recreates the activity while a source's date-of-hire picker is open, then picks a
 * date in the surviving dialog and checks that the date lands only on that source. Both tests
 * reach the page through LowIncomeRun.form() after AppRun.startServer().
 */
package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.LowIncomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnergyEfficiency_LowIncome_Sources_FragmentTest {

	LowIncomeRun run;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Opens "how often paid" of the first source; answers how many choices the list shows, after picking the row. */
	int pickOftenPaid(int position) throws Exception {
		// Always opens the first source's list, whatever position is picked.
		AppRun.tap(run.row(0).findViewById(R.id.ll_often_paid));
		// The list fragment is added asynchronously, so the wait covers both the fragment and its
		// view before lv_common is read.
		AppRun.runUntil(() -> run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") != null
				&& run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView() != null);
		// The choice count is read before choosing, because choosing removes the fragment that
		// holds the list.
		int count = ((ListView) run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView()
				.findViewById(R.id.lv_common)).getAdapter().getCount();
		EfficiencyRun.choose(run.screen, position);
		// Waiting until the tagged fragment is gone means the next call finds a newly opened list
		// and not this one.
		AppRun.runUntil(() -> run.screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") == null);
		return count;
	}

	@Test
	public void howOftenPaidCanBePickedAgain() throws Exception {
		run = LowIncomeRun.form();
		run.tap(R.id.rel_earned_income);
		// Position 0 is "Weekly" and the list holds three choices.
		assertEquals(3, pickOftenPaid(0));
		assertEquals("Weekly", run.text(run.row(0), R.id.tv_often_paid_detail));
		// the page the first pick came back to offers the same choices
		assertEquals(3, pickOftenPaid(2));
		assertEquals("Monthly", run.text(run.row(0), R.id.tv_often_paid_detail));
	}

	/** The phone turned while the date of hire picker of the second source shows: the date picked lands on that source. */
	@Test
	public void dateOfHirePickedAfterTurningLandsOnItsSource() throws Exception {
		run = LowIncomeRun.form();
		run.tap(R.id.rel_earned_income);
		// The plus icon adds a second source, so row 1 exists.
		AppRun.tap(run.screen.findViewById(R.id.iv_searchicon));
		AppRun.tap(run.row(1).findViewById(R.id.ll_dob));
		// recreate() stands in for turning the phone, and idling the main looper lets the new
		// activity and the restored dialog finish coming up.
		run.screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The old screen reference points to the destroyed activity, so the run is rebuilt around
		// the dialog's owner.
		run = new LowIncomeRun((LowIncomeActivity) picker.getOwnerActivity());
		// DatePickerDialog months start at zero, so 2 is March and shows as 03/05/2020.
		picker.updateDate(2020, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("03/05/2020", run.text(run.row(1), R.id.tv_dob_detail));
		// The first source must stay blank, which shows the date was not routed to another row
		// after recreation.
		assertEquals("", run.text(run.row(0), R.id.tv_dob_detail));
	}
}
