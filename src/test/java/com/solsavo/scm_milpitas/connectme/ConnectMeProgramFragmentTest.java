/*
 * Robolectric tests of signing up for an efficiency program through Connect Me. register() goes
 * from the dashboard to the programs list, finds the program by title, taps Register and launches
 * the Connect Me screen from the intent that was started. The tests then fill the form's two pages
 * and check the request that was stored, the enrollment, and the confirmation dialog. enrolled()
 * looks for a row in the server's efficiencyEnrollments. The last test calls
 * WebServicesPost.sendconnectmedata directly, without the UI.
 */
package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.ProgramsActivity;
import com.solsavo.scm_milpitas.dataset.Connectme_Programs_Rebates_dataset;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectMeProgramFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	static String text(ConnectMe_Screen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns true on the first row whose account number and promotion id both match. It returns
	 * false for an empty list or when no row matches.
	 */
	static boolean enrolled(String account, String promotionId) {
		JSONArray rows = AppRun.server.store.list("efficiencyEnrollments");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.optJSONObject(i);
			if (account.equals(r.optString("AccountNumber")) && promotionId.equals(r.optString("PromotionId"))) return true;
		}
		return false;
	}

	/**
	 * From the dashboard's energy efficiency tile, its programs section, the program
	 * of the given title and its register button; then the Connect Me screen that button opens, with the
	 * program's sign-up form loaded.
	 */
	static ConnectMe_Screen register(String title) throws Exception {
		final EnergyEfficiency_Screen efficiency = FromDashboard.open("ML_DASHBOARD_Lbl_EnergyEfficiency", EnergyEfficiency_Screen.class);
		AppRun.runUntil(() -> efficiency.findViewById(R.id.li_programs) != null && efficiency.findViewById(R.id.li_programs).isShown());
		AppRun.tap(efficiency.findViewById(R.id.li_programs));
		// The programs screen is launched from the intent that the efficiency screen started when
		// Programs was tapped.
		final ProgramsActivity programs = AppRun.launch(ProgramsActivity.class, AppRun.nextStarted(efficiency));
		final RecyclerView list = (RecyclerView) programs.findViewById(R.id.recyMyApplication);
		// Waits until the adapter has at least one row, so the loop below has something to search.
		AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// Scrolls to each position and idles the main looper so the row is bound before its
			// view holder is looked up. If a title matches no row, nothing is tapped and the wait
			// below never succeeds.
			list.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			if (((TextView) row.findViewById(R.id.tv_rebates_details)).getText().toString().equals(title)) {
				AppRun.tap(row);
				break;
			}
		}
		// Waits until the details view shows the chosen title, which confirms the right program
		// opened.
		AppRun.runUntil(() -> programs.findViewById(R.id.tv_program_details) != null
				&& title.equals(((TextView) programs.findViewById(R.id.tv_program_details)).getText().toString()));
		// Empties the queue of started activities so that the next nextStarted reads the intent
		// from Register and not an older one.
		while (shadowOf(programs).getNextStartedActivity() != null) {
		}
		AppRun.tap(programs.findViewById(R.id.bt_register));
		Intent next = AppRun.nextStarted(programs);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		final ConnectMe_Screen screen = AppRun.launch(ConnectMe_Screen.class, next);
		// Waits until the program field is filled in, which shows that the sign-up form has
		// loaded.
		AppRun.runUntil(() -> screen.findViewById(R.id.et_program) != null && text(screen, R.id.et_program).length() > 0);
		return screen;
	}

	@Test
	public void signingUpForAProgramEnrolsTheAccount() throws Exception {
		ConnectMe_Screen screen = register("Free home energy audit");
		assertEquals("Programs", text(screen, R.id.tv_topicdetail));
		assertEquals("Free home energy audit", text(screen, R.id.et_subject));
		// Checked before submitting, so the later enrolled() call shows that this submission
		// created the enrollment.
		assertFalse(enrolled("100200300", "402"));
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_comment, "Weekday mornings suit me best.");
		AppRun.picture(screen, "connectme_program");
		ConnectMeReportTheftFragmentTest.next(screen);
		AppRun.picture(screen, "connectme_program_contact");
		// the contact page is filled from the account
		assertEquals("John Smith", text(screen, R.id.et_contact_name));
		assertEquals("95035", text(screen, R.id.et_zip_code));
		ConnectMeReportTheftFragmentTest.next(screen);
		// Waits for both the stored request and the dialog, because the dialog can appear after
		// the request is stored.
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastRequest() != null && ConnectMe_Outage_Notification_FragmentTest.message() != null);
		JSONObject sent = ConnectMe_ScreenTest.lastRequest();
		assertEquals("Programs", sent.optString("Reason"));
		assertEquals("5", sent.optString("TopicId"));
		assertEquals("402", sent.optString("PromotionId"));
		assertEquals("1", sent.optString("IsDrMode"));
		assertEquals("jsmith@mail.example", sent.optString("SuspectEmailT"));
		assertTrue(enrolled("100200300", "402"));
		android.app.AlertDialog done = ConnectMe_Outage_Notification_FragmentTest.message();
		// The confirmation has to quote the reference number of the request that was stored.
		assertTrue(shadowOf(done).getMessage().toString().contains(sent.optString("ReferenceNumber")));
		AppRun.tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
		// Tapping OK on the confirmation closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongEmailIsRefused() throws Exception {
		ConnectMe_Screen screen = register("Free home energy audit");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_comment, "Weekday mornings suit me best.");
		ConnectMeReportTheftFragmentTest.next(screen);
		// The domain has no dot, so Next is refused with the label ConnectMe_ValidateEmailID, no
		// request is stored and no enrollment is made.
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_email_address, "jsmith@mail");
		ConnectMeReportTheftFragmentTest.next(screen);
		assertEquals(FromDashboard.label(screen, "ConnectMe_ValidateEmailID"), ConnectMe_ScreenTest.lastMessage());
		assertEquals(0, AppRun.server.store.list("connectMeRequests").length());
		assertFalse(enrolled("100200300", "402"));
	}

	@Test
	public void anEmailWithAHyphenatedDomainIsTaken() throws Exception {
		ConnectMe_Screen screen = register("Free home energy audit");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_comment, "Weekday mornings suit me best.");
		ConnectMeReportTheftFragmentTest.next(screen);
		// A hyphen inside the domain is accepted and the address is sent unchanged.
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_email_address, "jsmith@mail-box.example");
		ConnectMeReportTheftFragmentTest.next(screen);
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastRequest() != null && ConnectMe_Outage_Notification_FragmentTest.message() != null);
		assertEquals("jsmith@mail-box.example", ConnectMe_ScreenTest.lastRequest().optString("SuspectEmailT"));
		assertTrue(enrolled("100200300", "402"));
	}

	/** The Programs connect-me form sends the person's phone number as the phone number. */
	@Test
	public void programsFormSendsItsPhoneNumber() throws Exception {
		// Calls the request method directly with blanks and nulls for the fields it doesn't need.
		// The dataset carries the phone number as its seventh argument.
		WebServicesPost.sendconnectmedata("", "100200300", "Jane Smith", "Programs", "", "Rebates", "Please call me.", "", null, null, "", "",
				"", "0", "", "", "", "", "", "", "", "", "", "", "",
				new Connectme_Programs_Rebates_dataset("Ms", "1", "Jane Smith", "1 Main St", "jane@example.com", "", "408-555-0100", "Milpitas", "95035"),
				null, null);
		JSONArray sent = AppRun.server.store.list("connectMeRequests");
		// The newest stored request is the last element, so any earlier requests in the store
		// don't affect the check.
		assertEquals("408-555-0100", sent.getJSONObject(sent.length() - 1).optString("PhoneNumber"));
	}
}
