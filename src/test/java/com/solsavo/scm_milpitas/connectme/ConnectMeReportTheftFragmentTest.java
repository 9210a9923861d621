/*
 * Robolectric tests of the Report Water Theft form in Connect Me. type() and next() are shared
 * with the other Connect Me tests. One test fills both pages, including a date and a photo, and
 * checks the stored request and the message that quotes its reference number. The other test shows
 * that a form holding only a subject is refused.
 */
package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectMeReportTheftFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	static void type(ConnectMe_Screen screen, int id, String text) {
		ConnectMe_ScreenTest.type(screen, id, text);
	}

	/** Taps the form's Next (or, on its last page, Submit) button. */
	static void next(ConnectMe_Screen screen) {
		AppRun.tap(screen.findViewById(R.id.button_next_submit));
	}

	@Test
	public void aTheftReportWithAPhotoIsStoredAndConfirmed() throws Exception {
		ConnectMe_Screen screen = ConnectMe_ScreenTest.openWithTopic("Report Water Theft");
		type(screen, R.id.et_subject, "Hydrant tapped");
		type(screen, R.id.et_comment, "Someone fills a tank truck from the hydrant each night.");
		// Opens the date picker and confirms it with its positive button, which leaves its default
		// date.
		AppRun.tap(screen.findViewById(R.id.rel_theft_date));
		AppRun.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		type(screen, R.id.et_theftaddress, "200 Main Street");
		type(screen, R.id.et_theft_description, "White tank truck, hose to the hydrant");
		// Attaches a photo through the photo icon before moving to the next page.
		ConnectMe_ScreenTest.takePhoto(screen, R.id.iv_photoicon, "truck.jpg");
		AppRun.picture(screen, "connectme_theft");
		next(screen);
		// The second page asks for the reporter's email and for the address to reply to.
		type(screen, R.id.et_reporter_email, "jsmith@mail.example");
		type(screen, R.id.et_receive_email, "jsmith@mail.example");
		AppRun.picture(screen, "connectme_theft_reporter");
		next(screen);
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastRequest() != null);
		JSONObject sent = ConnectMe_ScreenTest.lastRequest();
		assertEquals("Report Water Theft", sent.optString("Reason"));
		assertEquals("100200300", sent.optString("AccountNumber"));
		assertEquals("200 Main Street", sent.optString("AddressT"));
		assertEquals("White tank truck, hose to the hydrant", sent.optString("DescriptionT"));
		// Waits until the message contains the stored reference number, because the message can
		// follow the stored request.
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastMessage().contains(sent.optString("ReferenceNumber")));
	}

	@Test
	public void aBlankReportIsRefused() throws Exception {
		ConnectMe_Screen screen = ConnectMe_ScreenTest.openWithTopic("Report Water Theft");
		type(screen, R.id.et_subject, "Hydrant tapped");
		// Only the subject is filled in, so Next is refused with Common_All_Blank_Message and
		// nothing is stored.
		next(screen);
		assertEquals(FromDashboard.label(screen, "Common_All_Blank_Message"), ConnectMe_ScreenTest.lastMessage());
		assertEquals(0, AppRun.server.store.list("connectMeRequests").length());
	}
}
