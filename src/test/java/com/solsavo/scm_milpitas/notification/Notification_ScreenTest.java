package com.solsavo.scm_milpitas.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.activity.Splash_Screen;
import com.solsavo.scm_milpitas.fragments.Notification_individual_email_Fragment;
import com.solsavo.scm_milpitas.fragments.Notification_reply_fragment;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Notification_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Starts the app at Splash_Screen (which downloads the labels the screens show), then logs in. */
	static Activity logIn(String user, String password) throws Exception {
		AppRun.firstRun();
		return AppRun.logIn(user, password);
	}

	/** Opens the notifications as the app does (no extras) and waits for the inbox rows. */
	static Notification_Screen openInbox() throws Exception {
		final Notification_Screen screen = AppRun.launch(Notification_Screen.class, new Intent());
		AppRun.runUntil(() -> list(screen) != null && list(screen).getChildCount() > 0);
		return screen;
	}

	static RecyclerView list(Activity a) {
		return (RecyclerView) a.findViewById(R.id.my_recycler_view);
	}

	/** The stand-in backend's copy of the message. */
	static JSONObject message(String id) {
		JSONArray all = AppRun.server.store.list("inboxMessages");
		for (int i = 0; i < all.length(); i++) {
			if (id.equals(all.optJSONObject(i).optString("MessageId"))) return all.optJSONObject(i);
		}
		return null;
	}

	/** Scrolls the inbox to the row with the subject, taps it and waits for the message to show. */
	static void open(final Notification_Screen screen, String subject) throws Exception {
		RecyclerView list = list(screen);
		View found = null;
		for (int p = 0; p < list.getAdapter().getItemCount() && found == null; p++) {
			list.scrollToPosition(p);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (((TextView) list.getChildAt(i).findViewById(R.id.tv_subject)).getText().toString().startsWith(subject)) found = list.getChildAt(i);
			}
		}
		((SwipeLayout) found.findViewById(R.id.swipe)).getSurfaceView().performClick();
		AppRun.runUntil(() -> shown(screen) instanceof Notification_individual_email_Fragment
				&& ((TextView) screen.findViewById(R.id.tv_messagedetails)) != null);
	}

	static Object shown(Notification_Screen screen) {
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	/** The count the folder menu shows beside the inbox, once it has loaded. */
	static String inboxCount(final Notification_Screen screen) throws Exception {
		final ListView folders = (ListView) screen.findViewById(R.id.lv_notification_dashboard);
		AppRun.runUntil(() -> folders.getChildAt(0).findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
		return ((TextView) folders.getChildAt(0).findViewById(R.id.tv_count)).getText().toString();
	}

	@Test
	public void openingAnUnreadMessageShowsItAndMarksItRead() throws Exception {
		logIn("jsmith", "Welcome@123");
		Notification_Screen screen = openInbox();
		assertEquals(4, list(screen).getAdapter().getItemCount());
		open(screen, "Possible leak detected");
		assertEquals("Your water meter has recorded continuous flow for 24 hours. Please check for leaks.",
				((TextView) screen.findViewById(R.id.tv_messagedetails)).getText().toString());
		assertEquals("water@city.example", ((TextView) screen.findViewById(R.id.tv_senderdetail)).getText().toString());
		assertEquals("true", message("5104").optString("IsRead"));
	}

	@Test
	public void unreadCountFollowsWhatIsRead() throws Exception {
		logIn("jsmith", "Welcome@123");
		assertEquals(3, Dashboard_Screen.inboxcount);
		Notification_Screen screen = openInbox();
		assertEquals("3", inboxCount(screen));
		open(screen, "Your bill is ready");
		assertEquals("2", inboxCount(openInbox()));
	}

	@Test
	public void replyWithAPhotoJoinsTheThread() throws Exception {
		logIn("jsmith", "Welcome@123");
		final Notification_Screen screen = openInbox();
		open(screen, "Possible leak detected");
		screen.findViewById(R.id.iv_replyall).performClick();
		AppRun.runUntil(() -> shown(screen) instanceof Notification_reply_fragment);
		((EditText) screen.findViewById(R.id.et_message)).setText("Thanks, the leak is fixed.");
		screen.findViewById(R.id.iv_photoicon).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		takePhoto(screen, "leak.jpg");
		screen.findViewById(R.id.bt_submit).performClick();
		final JSONArray thread = message("5104").optJSONArray("Thread");
		AppRun.runUntil(() -> thread.length() == 2);
		// the app sends the reply as HTML
		assertTrue(thread.optJSONObject(1).optString("MessageBody").contains(">Thanks, the leak is fixed.<"));
		assertEquals("water@city.example", thread.optJSONObject(1).optString("MailTo"));
		assertTrue(thread.optJSONObject(1).optString("Attachment").endsWith("_leak.jpg"));
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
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
	public void deleteMovesTheMessageToTheTrash() throws Exception {
		logIn("jsmith", "Welcome@123");
		final Notification_Screen screen = openInbox();
		open(screen, "Your bill is ready");
		screen.findViewById(R.id.iv_trash).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> "The messages were deleted.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("true", message("5101").optString("IsTrashed"));
	}

	@Test
	public void writeANewMessageOpensConnectMe() throws Exception {
		logIn("jsmith", "Welcome@123");
		Notification_Screen screen = openInbox();
		screen.findViewById(R.id.iv_editmode).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void anEmptyReplyAsksForTheMessage() throws Exception {
		logIn("jsmith", "Welcome@123");
		final Notification_Screen screen = openInbox();
		open(screen, "Possible leak detected");
		screen.findViewById(R.id.iv_replyall).performClick();
		AppRun.runUntil(() -> shown(screen) instanceof Notification_reply_fragment);
		((EditText) screen.findViewById(R.id.et_message)).setText("   ");
		screen.findViewById(R.id.bt_submit).performClick();
		assertEquals("Please enter a message.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, message("5104").optJSONArray("Thread").length());
	}
}
