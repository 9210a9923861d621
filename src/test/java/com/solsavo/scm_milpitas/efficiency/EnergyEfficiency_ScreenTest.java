package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.LowIncomeActivity;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.ProgramsActivity;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.SavingTipsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EnergyEfficiency_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		AppRun.logIn("jsmith", "Welcome@123");
	}

	/** The list once its rows are laid out. */
	static RecyclerView rows(final Activity screen) throws Exception {
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyMyApplication);
		AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		layOut(list);
		return list;
	}

	/** Lays the list out at a phone's size, so that its rows are bound. */
	static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 1600);
	}

	/** The message dialog on screen (not a wait dialog), or null. */
	static android.app.AlertDialog message() {
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || d instanceof android.app.ProgressDialog || !d.isShowing() ? null : d;
	}

	static boolean has(JSONArray rows, String account, String promotionId) {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.optJSONObject(i);
			if (account.equals(r.optString("AccountNumber")) && promotionId.equals(r.optString("PromotionId"))) return true;
		}
		return false;
	}

	@Test
	public void checkedTipIsAddedToTheGoal() throws Exception {
		SavingTipsActivity screen = AppRun.launch(SavingTipsActivity.class, new Intent());
		RecyclerView list = rows(screen);
		screen.findViewById(R.id.tv_editmode).performClick();
		layOut(list);
		((CheckBox) list.getChildAt(0).findViewById(R.id.chk_saving_tips)).setChecked(true);
		screen.findViewById(R.id.bt_addtips).performClick();
		AppRun.runUntil(() -> message() != null);
		assertTrue(has(AppRun.server.store.list("addedSavingTips"), "100200300", "101"));
		assertEquals("1 tip has been added to your annual savings goal.",
				((TextView) message().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void likingATipCountsIt() throws Exception {
		SavingTipsActivity screen = AppRun.launch(SavingTipsActivity.class, new Intent());
		rows(screen).getChildAt(0).performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment") != null
				&& screen.findViewById(R.id.iv_likeicon) != null);
		assertEquals("Set the thermostat to 78 in summer", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		screen.findViewById(R.id.iv_likeicon).performClick();
		AppRun.runUntil(() -> ((TextView) screen.findViewById(R.id.butLikeDetail)).getText().toString().endsWith(" 15"));
		assertTrue(has(AppRun.server.store.list("efficiencyLikes"), "100200300", "101"));
	}

	@Test
	public void programDetailShowsTheProgram() throws Exception {
		ProgramsActivity screen = AppRun.launch(ProgramsActivity.class, new Intent());
		rows(screen).getChildAt(0).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_program_details) != null
				&& ((TextView) screen.findViewById(R.id.tv_program_details)).getText().length() > 0);
		assertEquals("Summer peak savings program", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		assertEquals("36 ", ((TextView) screen.findViewById(R.id.tv_added_details)).getText().toString());
		assertTrue(!screen.findViewById(R.id.bt_register).isEnabled());
	}

	@Test
	public void lowIncomeEstimateThenBlankRegistrationGivesItsMessage() throws Exception {
		final LowIncomeActivity screen = AppRun.launch(LowIncomeActivity.class, new Intent());
		AppRun.runUntil(() -> mastersLoaded(screen));
		screen.findViewById(R.id.cv_income).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.lv_common) != null
				&& ((ListView) screen.findViewById(R.id.lv_common)).getAdapter() != null);
		ListView incomes = (ListView) screen.findViewById(R.id.lv_common);
		layOut(incomes);
		incomes.getChildAt(0).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_income_range_details) != null
				&& ((TextView) screen.findViewById(R.id.tv_income_range_details)).getText().toString().equals("Under $20,000"));
		screen.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_estimated_saving_message) != null);
		assertEquals("You may be eligible for these programs.",
				((TextView) screen.findViewById(R.id.tv_estimated_saving_message)).getText().toString());
		screen.findViewById(R.id.bt_lowincome_register).performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment") != null
				&& screen.findViewById(R.id.bt_submit) != null);
		screen.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> message() != null);
		assertEquals(DBHelper.getInstance(screen).getLabelText(screen.getString(R.string.Efficiency_payment_span_msg), "EN"),
				((TextView) message().findViewById(android.R.id.message)).getText().toString());
	}

	/** The low-income screen once its master lists have come (no wait dialog left). */
	static boolean mastersLoaded(LowIncomeActivity screen) {
		return screen.findViewById(R.id.cv_income) != null && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
	}
}
