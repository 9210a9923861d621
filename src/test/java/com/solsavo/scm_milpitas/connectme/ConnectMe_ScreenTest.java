package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Splash_Screen;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConnectMe_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Starts the app at Splash_Screen (which downloads the labels the screens show), then logs in. */
	static Activity logIn(String user, String password) throws Exception {
		AppRun.firstRun();
		return AppRun.logIn(user, password);
	}

	/** Opens Connect Me as the app does (no extras), waits for its form and picks the topic from its list. */
	static ConnectMe_Screen openWithTopic(String topic) throws Exception {
		final ConnectMe_Screen screen = AppRun.launch(ConnectMe_Screen.class, new Intent());
		AppRun.runUntil(() -> screen.findViewById(R.id.ll_topic) != null);
		screen.findViewById(R.id.ll_topic).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.lv_common) != null && ((ListView) screen.findViewById(R.id.lv_common)).getAdapter() != null);
		ListView topics = (ListView) screen.findViewById(R.id.lv_common);
		for (int i = 0; i < topics.getAdapter().getCount(); i++) {
			if (topic.equals(topicName(topics, i))) {
				topics.performItemClick(topics.getChildAt(i), i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	static String topicName(ListView topics, int i) {
		return ((com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset) topics.getAdapter().getItem(i)).getTopicName();
	}

	static JSONObject lastRequest() {
		JSONArray all = AppRun.server.store.list("connectMeRequests");
		return all.length() == 0 ? null : all.optJSONObject(all.length() - 1);
	}

	/** Answers the camera screen the app started with a photo file, as CameraOperationActivity does. */
	static void takePhoto(Activity screen, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(CameraOperationActivity.class.getName(), camera.getComponent().getClassName());
		File photo = new File(screen.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		out.close();
		Intent result = new Intent().putExtra("filePath", photo.getAbsolutePath()).putExtra("filename", photo.getName());
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aMessageWithAPhotoIsSentAndConfirmed() throws Exception {
		logIn("jsmith", "Welcome@123");
		final ConnectMe_Screen screen = openWithTopic("Billing");
		assertEquals("Billing", ((TextView) screen.findViewById(R.id.tv_topicdetail)).getText().toString());
		((EditText) screen.findViewById(R.id.et_subject)).setText("Meter reading");
		((EditText) screen.findViewById(R.id.et_comment)).setText("My last bill shows twice the usual use.");
		screen.findViewById(R.id.bt_photo_icon).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		takePhoto(screen, "meter.jpg");
		screen.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> lastRequest() != null);
		JSONObject sent = lastRequest();
		assertEquals("Billing", sent.optString("Reason"));
		assertEquals("100200300", sent.optString("AccountNumber"));
		assertEquals("Meter reading", sent.optString("Subject"));
		assertTrue(sent.optString("AttachmentName").endsWith("_meter.jpg"));
		AppRun.runUntil(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(sent.optString("ReferenceNumber")));
	}

	@Test
	public void anEmptyMessageIsRefused() throws Exception {
		logIn("jsmith", "Welcome@123");
		ConnectMe_Screen screen = openWithTopic("Billing");
		((EditText) screen.findViewById(R.id.et_subject)).setText("Meter reading");
		screen.findViewById(R.id.bt_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please enter your comments.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, AppRun.server.store.list("connectMeRequests").length());
	}
}
