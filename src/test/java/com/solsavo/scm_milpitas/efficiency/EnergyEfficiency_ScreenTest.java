/*
 * Drives the energy-efficiency menu and its sections from the user's side: the menu starts each
 * section's activity, saving tips can be searched, sorted, ticked in edit mode and added to a
 * goal, a spoken "search" opens the search bar, a tip's detail is liked, shared and added, and a
 * program's register button leads to ConnectMe. Screens are opened through EfficiencyRun. Results
 * are checked on AppRun.server.store lists such as addedSavingTips and efficiencyLikes, mostly
 * through has(). Waits use AppRun.runUntil, because the server replies and fragment changes arrive
 * later.
 */
package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EducationTipsActivity;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.LowIncomeActivity;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.MyApplicationActivity;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.ProgramsActivity;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.RebateActivity;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.SavingTipsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnergyEfficiency_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/**
	 * Returns true when any row matches both the account number and the promotion id, and false
	 * for an empty array; the loop stops at the first match.
	 */
	static boolean has(JSONArray rows, String account, String promotionId) {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.optJSONObject(i);
			if (account.equals(r.optString("AccountNumber")) && promotionId.equals(r.optString("PromotionId"))) return true;
		}
		return false;
	}

	@Test
	public void menuOpensEachSection() throws Exception {
		EnergyEfficiency_Screen menu = EfficiencyRun.menu();
		// The menu rows are filled in later, so the loop waits for the first one before tapping.
		AppRun.runUntil(() -> menu.findViewById(R.id.li_savingtips) != null);
		AppRun.picture(menu, "efficiency_menu");
		// rows and screens are parallel arrays: the row at index i must start the activity class
		// at the same index.
		int[] rows = { R.id.li_savingtips, R.id.li_edutips, R.id.li_rebates, R.id.li_programs, R.id.li_myapplication, R.id.li_lowincome };
		Class<?>[] screens = { SavingTipsActivity.class, EducationTipsActivity.class, RebateActivity.class, ProgramsActivity.class,
				MyApplicationActivity.class, LowIncomeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			AppRun.tap(menu.findViewById(rows[i]));
			assertEquals(screens[i].getName(), AppRun.nextStarted(menu).getComponent().getClassName());
			// Takes one entry off Robolectric's queue of started activities between taps, so each
			// row's check deals with its own start.
			org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity();
		}
	}

	@Test
	public void savingTipsAreSearchedSortedAndAddedToTheGoal() throws Exception {
		final SavingTipsActivity screen = EfficiencyRun.section(R.id.li_savingtips, SavingTipsActivity.class);
		// Before any search or sort, the first row holds the thermostat tip.
		assertEquals("Set the thermostat to 78 in summer", EfficiencyRun.title(EfficiencyRun.row(screen, 0)));
		AppRun.picture(screen, "efficiency_saving_tips");

		AppRun.tap(screen.findViewById(R.id.iv_searchicon));
		((EditText) screen.findViewById(R.id.edtSearch)).setText("LED");
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyMyApplication);
		// Filtering does not finish at once, so the test waits until "LED" leaves exactly one tip.
		AppRun.runUntil(() -> list.getAdapter().getItemCount() == 1);
		assertEquals("Switch to LED bulbs", EfficiencyRun.title(EfficiencyRun.row(screen, 0)));
		AppRun.picture(screen, "efficiency_saving_tips_search");

		// the sort (A to Z) shows all tips again
		AppRun.tap(screen.findViewById(R.id.iv_filter));
		// The sort shows all six seed tips again, in A to Z order, so "Fix leaking faucets" comes
		// first.
		AppRun.runUntil(() -> list.getAdapter().getItemCount() == 6);
		assertEquals("Fix leaking faucets", EfficiencyRun.title(EfficiencyRun.row(screen, 0)));

		AppRun.tap(screen.findViewById(R.id.tv_editmode));
		// The check box becomes usable only after tv_editmode is tapped.
		AppRun.tap(EfficiencyRun.row(screen, 0).findViewById(R.id.chk_saving_tips));
		AppRun.picture(screen, "efficiency_saving_tips_edit");
		AppRun.tap(screen.findViewById(R.id.bt_addtips));
		// The store is read only after the message appears, which follows the server's reply to
		// bt_addtips.
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		assertTrue(has(AppRun.server.store.list("addedSavingTips"), "100200300", "105"));
	}

	/** A tick stays with its tip when its row scrolls away and shows another tip. */
	@Test
	public void tickStaysWithItsTipWhenTheListScrolls() throws Exception {
		JSONArray items = AppRun.server.store.list("efficiencyItems");
		for (int i = 0; i < 12; i++)
			items.put(new JSONObject(items.getJSONObject(0).toString()).put("PromotionId", "9" + i).put("Title", "Tip " + i));
		final SavingTipsActivity screen = EfficiencyRun.section(R.id.li_savingtips, SavingTipsActivity.class);
		EfficiencyRun.row(screen, 0);
		AppRun.tap(screen.findViewById(R.id.tv_editmode));
		AppRun.tap(EfficiencyRun.row(screen, 0).findViewById(R.id.chk_saving_tips));
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyMyApplication);
		// Scrolling to the last row lets the list reuse row 0's view for other tips, which must
		// not show its tick.
		EfficiencyRun.row(screen, list.getAdapter().getItemCount() - 1);
		for (int i = 0; i < list.getChildCount(); i++)
			assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.chk_saving_tips)).isChecked());
		// Scrolling back, row 0 still shows the tick it was given.
		assertTrue(((CheckBox) EfficiencyRun.row(screen, 0).findViewById(R.id.chk_saving_tips)).isChecked());
	}

	/** In edit mode a search keeps the check boxes, and the tip ticked in it is added to the goal. */
	@Test
	public void tipTickedInASearchInEditModeIsAdded() throws Exception {
		final SavingTipsActivity screen = EfficiencyRun.section(R.id.li_savingtips, SavingTipsActivity.class);
		// Waiting for the first row makes sure the list has loaded before edit mode is switched
		// on.
		EfficiencyRun.row(screen, 0);
		AppRun.tap(screen.findViewById(R.id.tv_editmode));
		AppRun.tap(screen.findViewById(R.id.iv_searchicon));
		((EditText) screen.findViewById(R.id.edtSearch)).setText("LED");
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyMyApplication);
		AppRun.runUntil(() -> list.getAdapter().getItemCount() == 1);
		// Row 0 of the filtered list is the LED tip, so the stored id has to be that tip's (103)
		// and not that of the first tip in the full list.
		AppRun.tap(EfficiencyRun.row(screen, 0).findViewById(R.id.chk_saving_tips));
		AppRun.tap(screen.findViewById(R.id.bt_addtips));
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		assertTrue(has(AppRun.server.store.list("addedSavingTips"), "100200300", "103"));
	}

	/** "search" said into the microphone on the saving tips opens their search bar. */
	@Test
	public void spokenSearchOpensTheSavingTipsSearch() throws Exception {
		final SavingTipsActivity screen = EfficiencyRun.section(R.id.li_savingtips, SavingTipsActivity.class);
		EfficiencyRun.row(screen, 0);
		assertEquals(View.GONE, screen.findViewById(R.id.laySearch).getVisibility());
		AppRun.tap(screen.findViewById(R.id.iv_microphone));
		// The microphone starts a speech recognition activity for a result, which is taken here so
		// a reply can be fed back to it.
		ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		// The recognizer's reply is faked with one result, "Search".
		Shadows.shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("Search"))));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.laySearch).getVisibility());
	}

	@Test
	public void tipDetailIsLikedSharedAndAddedToTheGoal() throws Exception {
		final SavingTipsActivity screen = EfficiencyRun.section(R.id.li_savingtips, SavingTipsActivity.class);
		AppRun.tap(EfficiencyRun.row(screen, 0));
		AppRun.runUntil(() -> screen.findViewById(R.id.iv_likeicon) != null && "Set the thermostat to 78 in summer"
				.equals(((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString()) && EfficiencyRun.idle());
		AppRun.picture(screen, "efficiency_saving_tip_detail");

		AppRun.tap(screen.findViewById(R.id.iv_likeicon));
		// The like label is updated from the server's reply, so the test waits for the new count
		// before checking the stored like.
		AppRun.runUntil(() -> ((TextView) screen.findViewById(R.id.butLikeDetail)).getText().toString().endsWith(" 15"));
		assertTrue(has(AppRun.server.store.list("efficiencyLikes"), "100200300", "101"));

		AppRun.tap(screen.findViewById(R.id.iv_shareicon));
		AppRun.tap(screen.findViewById(R.id.iv_message_icon));
		Intent sms = AppRun.nextStarted(screen);
		// The SMS share puts the tip's title at the start of the message body.
		assertTrue(sms.getStringExtra("sms_body").startsWith("Set the thermostat to 78 in summer"));
		// Robolectric keeps one list of started activities for the whole app: drop what earlier screens started.
		while (Shadows.shadowOf(screen).getNextStartedActivity() != null) {
		}
		AppRun.tap(screen.findViewById(R.id.iv_shareicon));
		AppRun.tap(screen.findViewById(R.id.iv_mail_icon));
		AppRun.runUntil(() -> AppRun.nextStarted(screen) != null);
		// The mail share goes through a system chooser and not straight to a mail app.
		assertEquals(Intent.ACTION_CHOOSER, AppRun.nextStarted(screen).getAction());

		AppRun.tap(screen.findViewById(R.id.bt_register));
		// The tip is stored under id 101 once the server has answered the register tap.
		AppRun.runUntil(() -> has(AppRun.server.store.list("addedSavingTips"), "100200300", "101"));

		// back on the list, the Edit toggle shows again and adds another tip to the goal
		EfficiencyRun.closeMessage();
		AppRun.tap(screen.findViewById(R.id.tv_back));
		// The count before the second add lets the wait below work no matter how many tips were
		// stored earlier.
		final int added = AppRun.server.store.list("addedSavingTips").length();
		AppRun.tap(screen.findViewById(R.id.tv_editmode));
		AppRun.tap(EfficiencyRun.row(screen, 1).findViewById(R.id.chk_saving_tips));
		AppRun.picture(screen, "efficiency_saving_tips_edit_after_detail");
		AppRun.tap(screen.findViewById(R.id.bt_addtips));
		AppRun.runUntil(() -> AppRun.server.store.list("addedSavingTips").length() > added);
	}

	@Test
	public void programDetailRegistersThroughConnectMe() throws Exception {
		final ProgramsActivity screen = EfficiencyRun.section(R.id.li_programs, ProgramsActivity.class);
		AppRun.picture(screen, "efficiency_programs");
		// the enrolled program cannot be registered again
		AppRun.tap(EfficiencyRun.row(screen, 0));
		AppRun.runUntil(() -> screen.findViewById(R.id.tv_program_details) != null
				&& ((TextView) screen.findViewById(R.id.tv_program_details)).getText().length() > 0 && EfficiencyRun.idle());
		assertEquals("Summer peak savings program", ((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString());
		// Row 0 is a program the account is already enrolled in, so its register button is
		// disabled.
		assertTrue(!screen.findViewById(R.id.bt_register).isEnabled());
		AppRun.tap(screen.findViewById(R.id.tv_back));

		AppRun.tap(EfficiencyRun.row(screen, 1));
		AppRun.runUntil(() -> "Free home energy audit".equals(((TextView) screen.findViewById(R.id.tv_program_details)).getText().toString())
				&& EfficiencyRun.idle());
		AppRun.picture(screen, "efficiency_program_detail");
		AppRun.tap(screen.findViewById(R.id.bt_register));
		Intent next = AppRun.nextStarted(screen);
		// Registering for a program is handed to ConnectMe_Screen, with the program title as
		// Subject and a flag marking the efficiency origin.
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		assertEquals("Free home energy audit", next.getStringExtra("Subject"));
		assertTrue(next.getBooleanExtra("FROM_EFFICIENCY_PROGRAM", false));
		assertNotNull(screen);
	}

}
