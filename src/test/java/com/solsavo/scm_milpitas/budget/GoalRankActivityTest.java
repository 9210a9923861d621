/*
 * A single Robolectric test walks the goal and rank screen. It waits until the annual savings goal
 * shows a dollar amount, then switches to the rank tab. There it checks the similar-homes count
 * against the accounts in the server's store, and checks the rank shown for last month.
 */
package com.solsavo.scm_milpitas.budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.GoalRankActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.solsavo.scm_milpitas.billing.FromDashboard;

/** The annual goal and the efficiency rank against the neighbours. */
@RunWith(RobolectricTestRunner.class)
public class GoalRankActivityTest {

	GoalRankActivity goal;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	private String text(int id) {
		return ((TextView) goal.findViewById(id)).getText().toString();
	}

	@Test
	public void annualGoalThenRank() throws Exception {
		goal = FromDashboard.openGoalRank("jsmith", "Welcome@123");
		// Waits for the leading "$", because the field exists before the goal has loaded and its
		// text is not a value yet.
		AppRun.runUntil(() -> goal.findViewById(R.id.tv_totalsavinggoalvalue) != null && text(R.id.tv_totalsavinggoalvalue).startsWith("$"));
		assertEquals("$0.00", text(R.id.tv_totalsavinggoalvalue));
		AppRun.tap(goal.findViewById(R.id.li_rank));
		// Waits for the "#" prefix, which shows that the rank has been filled in.
		AppRun.runUntil(() -> goal.findViewById(R.id.tv_ranklastmonth) != null && text(R.id.tv_ranklastmonth).startsWith("#"));
		JSONArray homes = AppRun.server.store.list("accounts");
		// The count of similar homes has to equal the number of stored accounts followed by a
		// space. For example, five accounts gives text starting with "5 ". The first argument puts
		// the actual text in the failure message.
		assertTrue(text(R.id.tv_similarhomes), text(R.id.tv_similarhomes).startsWith(homes.length() + " "));
		// jsmith uses the least power per square foot of the seed homes
		assertEquals("#1", text(R.id.tv_ranklastmonth));
	}
}
