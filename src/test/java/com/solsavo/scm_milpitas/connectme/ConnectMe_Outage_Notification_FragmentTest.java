package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class ConnectMe_Outage_Notification_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** The message dialog on screen (not a wait dialog), or null. */
	static AlertDialog message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || d instanceof ProgressDialog || !d.isShowing() ? null : d;
	}

	static String text(ConnectMe_Screen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Picks the outage type from the list the form's outage type row opens. */
	static void chooseOutageType(final ConnectMe_Screen screen, String type) throws Exception {
		screen.findViewById(R.id.rel_outage_type).performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("ConnectMe_Outage_Type_List_Fragment") != null
				&& screen.getSupportFragmentManager().findFragmentByTag("ConnectMe_Outage_Type_List_Fragment").getView() != null);
		ListView types = (ListView) screen.getSupportFragmentManager().findFragmentByTag("ConnectMe_Outage_Type_List_Fragment").getView()
				.findViewById(R.id.lv_common);
		// the list sets its click listener as it draws its rows
		types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		types.layout(0, 0, 480, 1600);
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			if (type.equals(((TextView) types.getChildAt(i).findViewById(android.R.id.text1)).getText().toString())) {
				types.performItemClick(types.getChildAt(i), i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the outage form from the topic list and fills its first page. */
	static ConnectMe_Screen firstPage() throws Exception {
		ConnectMe_ScreenTest.logIn("jsmith", "Welcome@123");
		ConnectMe_Screen screen = ConnectMe_ScreenTest.openWithTopic("Outage Notification");
		assertEquals("Outage Notification", text(screen, R.id.tv_topicdetail));
		assertEquals("John Smith", text(screen, R.id.et_lastname));
		chooseOutageType(screen, "Line down");
		assertEquals("A power line is down. Stay at least 30 feet away.", text(screen, R.id.tv_outagetype_discription));
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_subject, "Wire on the street");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_outage_others, "Sparks near the pole");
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
		assertEquals("Thank you. Your request has been sent; its reference number is " + sent.optString("ReferenceNumber") + ".",
				shadowOf(message()).getMessage().toString());
	}

	@Test
	public void aZipOfZerosIsRefused() throws Exception {
		ConnectMe_Screen screen = firstPage();
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_streetname, "E Calaveras Blvd");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_city, "Milpitas");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_zip_code, "00000");
		ConnectMeReportTheftFragmentTest.type(screen, R.id.et_neareststreet, "Abel St");
		ConnectMeReportTheftFragmentTest.next(screen);
		assertEquals("Please enter a valid ZIP code.", shadowOf(message()).getMessage().toString());
		assertEquals(0, AppRun.server.store.list("connectMeRequests").length());
	}
}
