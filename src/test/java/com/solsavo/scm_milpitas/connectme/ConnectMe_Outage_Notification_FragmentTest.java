/*
 * Robolectric tests of the Outage Notification form in Connect Me, both after log in and before
 * it. firstPage() chooses an outage type from its list fragment and fills the first page. The
 * tests then fill the location page and check the stored request, or check that the request was
 * refused. message() and outageForm() turn the dialog and fragment state into null or an object,
 * so that runUntil conditions can poll them.
 */
package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Login_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectMe_Outage_Notification_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** The message dialog on screen (not a wait dialog), or null. */
	static AlertDialog message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is a subclass of AlertDialog, so it is filtered out. A dialog that is
		// hidden also gives null, so callers keep polling until a real message shows.
		return d == null || d instanceof ProgressDialog || !d.isShowing() ? null : d;
	}

	static String text(ConnectMe_Screen screen, int id) {
		return ConnectMe_ScreenTest.text(screen, id);
	}

	/** Opens the outage form from the topic list, picks the outage type from its list and fills its first page. */
	static ConnectMe_Screen firstPage() throws Exception {
		final ConnectMe_Screen screen = ConnectMe_ScreenTest.openWithTopic("Outage Notification");
		assertEquals("Outage Notification", text(screen, R.id.tv_topicdetail));
		// After log in, the name field on the first page comes filled from the account.
		assertEquals("John Smith", text(screen, R.id.et_lastname));
		AppRun.tap(screen.findViewById(R.id.rel_outage_type));
		// Waits until the type-list fragment exists and has created its view, because the view
		// appears only after the fragment transaction runs.
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("ConnectMe_Outage_Type_List_Fragment") != null
				&& screen.getSupportFragmentManager().findFragmentByTag("ConnectMe_Outage_Type_List_Fragment").getView() != null);
		AppRun.picture(screen, "connectme_outage_types");
		FromDashboard.tapRow((ListView) screen.getSupportFragmentManager().findFragmentByTag("ConnectMe_Outage_Type_List_Fragment").getView()
				.findViewById(R.id.lv_common), "Line down");
		// Choosing "Line down" fills in that type's description.
		assertEquals("A power line is down. Stay at least 30 feet away.", text(screen, R.id.tv_outagetype_discription));
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_subject, "Wire on the street");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_outage_others, "Sparks near the pole");
		AppRun.picture(screen, "connectme_outage");
		// Moves on to the location page, which callers fill in.
		ConnectMeReportTheftFragmentTest.next(screen);
		return screen;
	}

	@Test
	public void anOutageNotificationIsStoredAndConfirmed() throws Exception {
		ConnectMe_Screen screen = firstPage();
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_streetnumber, "455");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_streetname, "E Calaveras Blvd");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_city, "Milpitas");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_zip_code, "95035");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_neareststreet, "Abel St");
		AppRun.picture(screen, "connectme_outage_location");
		ConnectMeReportTheftFragmentTest.next(screen);
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastRequest() != null && message() != null);
		JSONObject sent = ConnectMe_ScreenTest.lastRequest();
		assertEquals("Outage Notification", sent.optString("Reason"));
		assertEquals("3", sent.optString("TopicId"));
		assertEquals("100200300", sent.optString("AccountNumber"));
		// the form sends its free text URL-encoded
		assertEquals("Line down", URLDecoder.decode(sent.optString("OutageType"), "UTF-8"));
		assertEquals("Sparks near the pole", URLDecoder.decode(sent.optString("OutageAdditionalInformation"), "UTF-8"));
		assertEquals("E Calaveras Blvd", URLDecoder.decode(sent.optString("StreetName"), "UTF-8"));
		assertEquals("95035", sent.optString("zipcode"));
		assertEquals("Abel St", sent.optString("CrossStreet"));
		// The stored reference number has to appear in the confirmation message.
		assertTrue(ConnectMe_ScreenTest.lastMessage().contains(sent.optString("ReferenceNumber")));
	}

	@Test
	public void aZipOfZerosIsRefused() throws Exception {
		ConnectMe_Screen screen = firstPage();
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_streetname, "E Calaveras Blvd");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_city, "Milpitas");
		// A zip code made only of zeros is refused with the Reg_BlankZipCode error, and nothing is
		// stored.
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_zip_code, "00000");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_neareststreet, "Abel St");
		ConnectMeReportTheftFragmentTest.next(screen);
		assertEquals(FromDashboard.error(screen, "Reg_BlankZipCode"), ConnectMe_ScreenTest.lastMessage());
		assertEquals(0, AppRun.server.store.list("connectMeRequests").length());
	}

	/** Before log in, going to the topic list and back shows the outage form again with its first outage type. */
	@Test
	public void preLoginFormComesBackFromTheTopicList() throws Exception {
		final ConnectMe_Screen screen = preLoginForm();
		assertEquals("No power", text(screen, R.id.tv_outage_type));
		// Tapping the topic row replaces the form with the topic list. The wait checks that the
		// form is gone and the list has appeared before going back.
		AppRun.tap(outageForm(screen).getView().findViewById(R.id.ll_topic));
		AppRun.runUntil(() -> outageForm(screen) == null && screen.findViewById(R.id.lv_common) != null);
		screen.onBackPressed();
		AppRun.runUntil(() -> outageForm(screen) != null);
		AppRun.picture(screen, "connectme_outage_prelogin_again");
		// After going back, the form shows its first outage type again.
		assertEquals("No power", text(screen, R.id.tv_outage_type));
	}

	/** Before log in, the report carries the customer name, account number and email typed on its first page. */
	@Test
	public void preLoginReportSendsTheTypedCustomer() throws Exception {
		ConnectMe_Screen screen = preLoginForm();
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_subject, "No power on the street");
		// Before log in, the first page also asks for the customer name, the account number and an
		// email. These are sent instead of account data.
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_lastname, "Alex Chen");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_phonenumber, "408-555-0105");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_costomer_name, "Alex Chen");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_serviceaccountnodetail, "100200500");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_email, "achen@mail.example");
		ConnectMeReportTheftFragmentTest.next(screen);
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_streetname, "E Calaveras Blvd");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_city, "Milpitas");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_zip_code, "95035");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_neareststreet, "Abel St");
		ConnectMeReportTheftFragmentTest.next(screen);
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastRequest() != null && message() != null);
		JSONObject sent = ConnectMe_ScreenTest.lastRequest();
		// The typed account number and email are sent as is. The name is URL-encoded.
		assertEquals("100200500", sent.optString("UtilityAccountNumber"));
		assertEquals("achen@mail.example", sent.optString("FromEMail"));
		assertEquals("Alex Chen", URLDecoder.decode(sent.optString("custname"), "UTF-8"));
	}

	/** Connect Me opened before log in, once its outage form shows. */
	static ConnectMe_Screen preLoginForm() throws Exception {
		// The login screen is used only as the Context for the intent that opens Connect Me.
		Login_Screen login = AppRun.firstRun();
		final ConnectMe_Screen screen = AppRun.launch(ConnectMe_Screen.class,
				new Intent(login, ConnectMe_Screen.class).putExtra("IS_FROM_PRE_LOGIN", true));
		AppRun.runUntil(() -> screen.findViewById(R.id.ll_topic) != null && screen.findViewById(R.id.ll_topic).isShown());
		AppRun.tap(screen.findViewById(R.id.ll_topic));
		AppRun.runUntil(() -> screen.findViewById(R.id.lv_common) != null && ((ListView) screen.findViewById(R.id.lv_common)).getAdapter() != null);
		// Picks the outage topic from the list and waits until its form is actually shown.
		FromDashboard.tapRow((ListView) screen.findViewById(R.id.lv_common), "Outage Notification");
		AppRun.runUntil(() -> outageForm(screen) != null);
		return screen;
	}

	/** The outage form when it is shown, or null. */
	static Fragment outageForm(ConnectMe_Screen screen) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag("outageNotificationFragment");
		// A fragment that is still registered but not resumed, has no view, or is not shown counts
		// as absent. This is how the back-stack test can tell that the form has left and later
		// returned.
		return f != null && f.isResumed() && f.getView() != null && f.getView().isShown() ? f : null;
	}
}
