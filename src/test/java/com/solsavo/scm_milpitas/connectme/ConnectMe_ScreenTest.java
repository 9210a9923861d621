/*
 * Drives the Connect Me screen under Robolectric as a person would. Each test reaches it from its
 * dashboard tile, fills the form, taps submit, and then checks two results: the JSON request
 * AppRun.server stored under "connectMeRequests", and the alert the screen showed. open,
 * openWithTopic, lastRequest and lastMessage are also used by Connectme_FragmentTest, so a change
 * to them affects both files. Every helper relies on setUp having started the server first.
 */
package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectMe_ScreenTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test; the tests later read what the app sent through
		// AppRun.server.store.
		AppRun.startServer();
	}

	/** Opens Connect Me from its dashboard tile, once its form shows. */
	static ConnectMe_Screen open() throws Exception {
		final ConnectMe_Screen screen = FromDashboard.open("ML_DASHBOARD_Lbl_ConnectMe", ConnectMe_Screen.class);
		// The activity can exist before its form does, so runUntil keeps polling until the topic
		// row can be found.
		AppRun.runUntil(() -> screen.findViewById(R.id.ll_topic) != null);
		return screen;
	}

	/** Opens Connect Me from the dashboard, taps the topic row and picks the topic from its list. */
	static ConnectMe_Screen openWithTopic(String topic) throws Exception {
		final ConnectMe_Screen screen = open();
		AppRun.tap(screen.findViewById(R.id.ll_topic));
		// Both the ListView and its adapter must exist before tapRow runs, because tapRow loops
		// over adapter.getCount().
		AppRun.runUntil(() -> screen.findViewById(R.id.lv_common) != null && ((ListView) screen.findViewById(R.id.lv_common)).getAdapter() != null);
		AppRun.picture(screen, "connectme_topics");
		FromDashboard.tapRow((ListView) screen.findViewById(R.id.lv_common), topic);
		return screen;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null while nothing is stored, which the runUntil waits treat as "not sent yet";
	 * otherwise it returns the last entry, the most recent request.
	 */
	static JSONObject lastRequest() {
		JSONArray all = AppRun.server.store.list("connectMeRequests");
		return all.length() == 0 ? null : all.optJSONObject(all.length() - 1);
	}

	static String lastMessage() {
		// Reads the text of the latest alert dialog, so call it only after the screen is expected
		// to have shown one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps the photo icon, chooses the camera and answers the camera screen with a photo file. */
	public static void takePhoto(Activity screen, int photoIcon, String name) throws Exception {
		AppRun.tap(screen.findViewById(photoIcon));
		// The photo icon offers a choice dialog; its neutral button leads to
		// CameraOperationActivity, as the next assertion checks.
		AppRun.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(CameraOperationActivity.class.getName(), camera.getComponent().getClassName());
		// The camera screen is never run. Instead, a small file is written to the cache dir, and
		// its absolute path and name are handed back as the camera's result extras "filePath" and
		// "filename".
		File photo = new File(screen.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		out.close();
		Intent result = new Intent().putExtra("filePath", photo.getAbsolutePath()).putExtra("filename", photo.getName());
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);
		// receiveResult delivers the result to the screen; idling the main looper lets the work it
		// posts finish before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aMessageWithAPhotoIsSentAndConfirmed() throws Exception {
		final ConnectMe_Screen screen = openWithTopic("Billing");
		assertEquals("Billing", text(screen, R.id.tv_topicdetail));
		type(screen, R.id.et_subject, "Meter reading");
		type(screen, R.id.et_comment, "My last bill shows twice the usual use.");
		takePhoto(screen, R.id.bt_photo_icon, "meter.jpg");
		AppRun.picture(screen, "connectme_message");
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> lastRequest() != null);
		JSONObject sent = lastRequest();
		// The stored request carries the chosen topic as Reason, the logged-in customer's account
		// number, and the typed subject.
		assertEquals("Billing", sent.optString("Reason"));
		assertEquals("100200300", sent.optString("AccountNumber"));
		assertEquals("Meter reading", sent.optString("Subject"));
		// The stored attachment name has something put in front of the file name, so only the
		// "_meter.jpg" suffix is checked.
		assertTrue(sent.optString("AttachmentName").endsWith("_meter.jpg"));
		// Waits until the confirmation alert quotes the ReferenceNumber stored with this very
		// request, which ties the alert to this submission.
		AppRun.runUntil(() -> lastMessage().contains(sent.optString("ReferenceNumber")));
	}

	/** The program screens leave the last program viewed in Constant.PROMOTIONID: a plain message enrols in nothing. */
	@Test
	public void aPlainMessageIsSentWithoutEnrolling() throws Exception {
		// Stands in for a program screen viewed just before; the last assertion checks that
		// account 100200300 is not enrolled in program 402 afterwards.
		Constant.PROMOTIONID = "402";
		ConnectMe_Screen screen = openWithTopic("General Inquiry");
		type(screen, R.id.et_subject, "Opening hours");
		type(screen, R.id.et_comment, "When is the office open?");
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> lastRequest() != null);
		assertEquals("Opening hours", lastRequest().optString("Subject"));
		// No photo was taken; optString gives "" whether AttachmentName is empty or absent, so
		// both count as "no attachment".
		assertEquals("", lastRequest().optString("AttachmentName"));
		assertFalse(ConnectMeProgramFragmentTest.enrolled("100200300", "402"));
	}

	@Test
	public void anEmptyMessageIsRefused() throws Exception {
		ConnectMe_Screen screen = openWithTopic("Billing");
		type(screen, R.id.et_subject, "Meter reading");
		// Only the subject is filled in. Submit must stop on the localized ConnectMe_TxtComments
		// error and store no request.
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		assertEquals(FromDashboard.error(screen, "ConnectMe_TxtComments"), lastMessage());
		assertEquals(0, AppRun.server.store.list("connectMeRequests").length());
	}

	@Test
	public void socialLinksOpenTheSitePagesAndCallDials() throws Exception {
		ConnectMe_Screen screen = open();
		// The expected URLs come from the server's seed data under siteUrls.objGetURLInfo;
		// icons[i] pairs with keys[i].
		JSONObject urls = AppRun.server.store.data.optJSONObject("siteUrls").optJSONObject("objGetURLInfo");
		int[] icons = { R.id.iv_facebook_neeee, R.id.iv_youtube, R.id.iv_twitter };
		String[] keys = { "FacebookUrl", "YoutubeUrl", "TwitterUrl" };
		for (int i = 0; i < icons.length; i++) {
			AppRun.tap(screen.findViewById(icons[i]));
			Intent page = AppRun.nextStarted(screen);
			assertEquals(WebView_Activity.class.getName(), page.getComponent().getClassName());
			// Checks that the seed URL is a real local one, since an empty URL would also equal an
			// empty WEBURL extra.
			assertTrue(urls.optString(keys[i]).startsWith("http://127.0.0.1:"));
			assertEquals(urls.optString(keys[i]), page.getStringExtra("WEBURL"));
		}
		// Sets the shadow TelephonyManager's SIM state to ready before tapping call, so the screen
		// sees a device able to dial.
		shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		AppRun.tap(screen.findViewById(R.id.iv_call));
		Intent call = AppRun.nextStarted(screen);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// Non-digits are stripped from the dial data, so spacing, dashes or a leading prefix don't
		// matter; the raw data string serves as the failure message.
		assertTrue(call.getDataString(), call.getDataString().replaceAll("\\D", "").endsWith("4085550300"));
	}
}
