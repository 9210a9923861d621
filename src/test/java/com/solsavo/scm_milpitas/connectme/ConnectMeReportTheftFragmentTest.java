package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectMeReportTheftFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	static void type(ConnectMe_Screen screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void next(ConnectMe_Screen screen) {
		screen.findViewById(R.id.button_next_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aTheftReportIsStoredAndConfirmed() throws Exception {
		ConnectMe_ScreenTest.logIn("jsmith", "Welcome@123");
		ConnectMe_Screen screen = ConnectMe_ScreenTest.openWithTopic("Report Water Theft");
		type(screen, R.id.et_subject, "Hydrant tapped");
		type(screen, R.id.et_comment, "Someone fills a tank truck from the hydrant each night.");
		type(screen, R.id.et_theftaddress, "200 Main Street");
		type(screen, R.id.et_theft_description, "White tank truck, hose to the hydrant");
		next(screen);
		type(screen, R.id.et_reporter_email, "jsmith@mail.example");
		type(screen, R.id.et_receive_email, "jsmith@mail.example");
		next(screen);
		AppRun.runUntil(() -> ConnectMe_ScreenTest.lastRequest() != null);
		JSONObject sent = ConnectMe_ScreenTest.lastRequest();
		assertEquals("Report Water Theft", sent.optString("Reason"));
		assertEquals("100200300", sent.optString("AccountNumber"));
		assertEquals("200 Main Street", sent.optString("AddressT"));
		assertEquals("White tank truck, hose to the hydrant", sent.optString("DescriptionT"));
		AppRun.runUntil(() -> lastMessage().contains(sent.optString("ReferenceNumber")));
	}

	@Test
	public void aBlankReportIsRefused() throws Exception {
		ConnectMe_ScreenTest.logIn("jsmith", "Welcome@123");
		ConnectMe_Screen screen = ConnectMe_ScreenTest.openWithTopic("Report Water Theft");
		type(screen, R.id.et_subject, "Hydrant tapped");
		next(screen);
		assertEquals("Please fill in all the fields.", lastMessage());
		assertTrue(AppRun.server.store.list("connectMeRequests").length() == 0);
	}
}
