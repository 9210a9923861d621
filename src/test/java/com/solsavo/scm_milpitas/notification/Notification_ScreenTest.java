/*
 * Tests the notification screen opened from its dashboard tile. openInbox waits for rows, and row
 * and find scroll the RecyclerView to find a row by the start of its subject. open taps a row and
 * waits for the message fragment, and folder switches folders through the sliding menu. message
 * reads a record of the server store's inboxMessages by MessageId. Tests on reading, replying,
 * trashing, saving, putting back, searching and edit mode check the screen and, where something is
 * sent, the store record. The tests rely on fixed ids: 5104 is the leak message, 5101 the bill,
 * 5103 the service request and 5105 the trashed one.
 */
package com.solsavo.scm_milpitas.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Notification_Screen;
import com.solsavo.scm_milpitas.connectme.ConnectMe_ScreenTest;
import com.solsavo.scm_milpitas.connectme.FromDashboard;
import com.solsavo.scm_milpitas.fragments.NotificationDetail_Fragment;
import com.solsavo.scm_milpitas.fragments.Notification_individual_email_Fragment;
import com.solsavo.scm_milpitas.fragments.Notification_reply_fragment;
import com.solsavo.scm_milpitas.imageedit.CameraOperationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Notification_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Opens the notifications from their dashboard tile and waits for the inbox rows. */
	static Notification_Screen openInbox() throws Exception {
		final Notification_Screen screen = FromDashboard.open("ML_DASHBOARD_Lbl_Notifications", Notification_Screen.class);
		// The wait needs drawn children, not just the list view, so rows can be found by their
		// text right away.
		AppRun.runUntil(() -> list(screen) != null && list(screen).getChildCount() > 0);
		return screen;
	}

	/** The row of the list showing the subject, scrolled into view, once the list shows it. */
	static View row(final Notification_Screen screen, final String subject) throws Exception {
		// A one-slot array lets the lambda pass out the row it found, since a lambda can capture
		// only effectively final locals.
		final View[] found = { null };
		AppRun.runUntil(() -> (found[0] = find(screen, subject)) != null);
		return found[0];
	}

	static View find(Notification_Screen screen, String subject) {
		// Scrolls to each adapter position in turn and idles the main looper so the rows there are
		// laid out, then checks the drawn children. Returns the first row whose subject starts
		// with the text, or null if the list is missing or nothing matches; "Peak" thus matches
		// "Peak event tomorrow".
		RecyclerView list = list(screen);
		for (int p = 0; list != null && p < list.getAdapter().getItemCount(); p++) {
			list.scrollToPosition(p);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (((TextView) list.getChildAt(i).findViewById(R.id.tv_subject)).getText().toString().startsWith(subject)) return list.getChildAt(i);
			}
		}
		return null;
	}

	static RecyclerView list(Activity a) {
		// Null when the activity's layout has no my_recycler_view.
		return (RecyclerView) a.findViewById(R.id.my_recycler_view);
	}

	/** The stand-in backend's copy of the message. */
	static JSONObject message(String id) {
		// Returns the array's own element, not a copy, so a reference taken before a submit can be
		// polled later for the result; null when no id matches.
		JSONArray all = AppRun.server.store.list("inboxMessages");
		for (int i = 0; i < all.length(); i++) {
			if (id.equals(all.optJSONObject(i).optString("MessageId"))) return all.optJSONObject(i);
		}
		return null;
	}

	/** Taps the row with the subject and waits for the message to show. */
	static void open(final Notification_Screen screen, String subject) throws Exception {
		// The tap goes to the SwipeLayout's surface view, the row's face above its swipe actions,
		// so it opens the message.
		AppRun.tap(((SwipeLayout) row(screen, subject).findViewById(R.id.swipe)).getSurfaceView());
		AppRun.runUntil(() -> shown(screen) instanceof Notification_individual_email_Fragment
				&& ((TextView) screen.findViewById(R.id.tv_messagedetails)) != null);
		AppRun.picture(screen, "inbox_message");
	}

	/** Taps the folders icon and, in the menu it opens, the folder of the label key; waits for its rows. */
	static void folder(final Notification_Screen screen, String key) throws Exception {
		// The first row's count becoming visible marks the folder counts as loaded; only then is
		// the row labelled for key tapped.
		AppRun.tap(screen.findViewById(R.id.iv_sliding_menu_toggle));
		final ListView folders = (ListView) screen.findViewById(R.id.lv_notification_dashboard);
		AppRun.runUntil(() -> folders.getChildAt(0) != null && folders.getChildAt(0).findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
		AppRun.picture(screen, "inbox_folders");
		FromDashboard.tapRow(folders, FromDashboard.label(screen, key));
		AppRun.runUntil(() -> list(screen) != null && list(screen).getChildCount() > 0);
	}

	static Object shown(Notification_Screen screen) {
		// Whatever fragment is in li_fragmentlayout, returned as Object since callers only test
		// its class.
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	/** The count the folder menu shows beside the inbox, once it has loaded (the menu open). */
	static String inboxCount(final Notification_Screen screen) throws Exception {
		final ListView folders = (ListView) screen.findViewById(R.id.lv_notification_dashboard);
		// The menu must already be open; the wait is the same one folder uses for the counts.
		AppRun.runUntil(() -> folders.getChildAt(0) != null && folders.getChildAt(0).findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
		return ((TextView) folders.getChildAt(0).findViewById(R.id.tv_count)).getText().toString();
	}

	@Test
	public void openingAnUnreadMessageShowsItAndMarksItRead() throws Exception {
		Notification_Screen screen = openInbox();
		// The inbox holds four messages.
		assertEquals(4, list(screen).getAdapter().getItemCount());
		open(screen, "Possible leak detected");
		assertEquals("Your water meter has recorded continuous flow for 24 hours. Please check for leaks.",
				((TextView) screen.findViewById(R.id.tv_messagedetails)).getText().toString());
		assertEquals("water@city.example", ((TextView) screen.findViewById(R.id.tv_senderdetail)).getText().toString());
		// Opening the leak message sets its IsRead to the string "true" in the store.
		assertEquals("true", message("5104").optString("IsRead"));
	}

	@Test
	public void theFolderMenuCountsTheUnreadAndOpensAFolder() throws Exception {
		final Notification_Screen screen = openInbox();
		// The unread count of 3 is read from Dashboard_Screen's static field, and the menu must
		// show the same number beside the inbox.
		assertEquals(3, Dashboard_Screen.inboxcount);
		AppRun.picture(screen, "inbox");
		AppRun.tap(screen.findViewById(R.id.iv_sliding_menu_toggle));
		assertEquals("3", inboxCount(screen));
		// The second toggle closes the menu again, because folder taps the toggle itself to open
		// it.
		AppRun.tap(screen.findViewById(R.id.iv_sliding_menu_toggle));
		folder(screen, "Notification_Cell_Label_Trash");
		// The trash folder holds one message.
		assertEquals(1, list(screen).getAdapter().getItemCount());
		assertEquals("Peak event tomorrow", ((TextView) row(screen, "Peak").findViewById(R.id.tv_subject)).getText().toString());
	}

	/** A reply to the leak message, typed, with a photo taken. */
	static Notification_Screen replyWithAPhoto() throws Exception {
		final Notification_Screen screen = openInbox();
		open(screen, "Possible leak detected");
		// Reply-all opens the reply fragment; the text is then set and a photo taken with the
		// photo icon.
		AppRun.tap(screen.findViewById(R.id.iv_replyall));
		AppRun.runUntil(() -> shown(screen) instanceof Notification_reply_fragment);
		((EditText) screen.findViewById(R.id.et_message)).setText("Thanks, the leak is fixed.");
		ConnectMe_ScreenTest.takePhoto(screen, R.id.iv_photoicon, "leak.jpg");
		return screen;
	}

	@Test
	public void replyWithAPhotoJoinsTheThread() throws Exception {
		final Notification_Screen screen = replyWithAPhoto();
		AppRun.picture(screen, "inbox_reply");
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		// The thread is fetched once and polled; the reply becomes its second entry, after the
		// original.
		final JSONArray thread = message("5104").optJSONArray("Thread");
		AppRun.runUntil(() -> thread.length() == 2);
		// the app sends the reply as HTML
		assertTrue(thread.optJSONObject(1).optString("MessageBody").contains(">Thanks, the leak is fixed.<"));
		// The reply is addressed to the original sender.
		assertEquals("water@city.example", thread.optJSONObject(1).optString("MailTo"));
		// The attachment name ends with "_leak.jpg", the taken file's name after a prefix.
		assertTrue(thread.optJSONObject(1).optString("Attachment").endsWith("_leak.jpg"));
		// The test ends once an alert shows after the send.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** A camera cancelled after a photo drops the photo, as its hidden preview shows: the reply goes without it. */
	@Test
	public void aCancelledCameraDropsThePhoto() throws Exception {
		final Notification_Screen screen = replyWithAPhoto();
		AppRun.tap(screen.findViewById(R.id.iv_photoicon));
		// The neutral button in the photo dialog starts the camera; the next line answers it with
		// RESULT_CANCELED and no data.
		AppRun.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		final JSONArray thread = message("5104").optJSONArray("Thread");
		AppRun.runUntil(() -> thread.length() == 2);
		// optString gives "" for an empty or missing Attachment, so either way the reply went
		// without a photo.
		assertEquals("", thread.optJSONObject(1).optString("Attachment"));
	}

	/** A photo whose upload failed is uploaded on the next submit and sent with the reply. */
	@Test
	public void aFailedUploadIsTriedAgain() throws Exception {
		final Notification_Screen screen = replyWithAPhoto();
		// With every network marked disconnected, the first submit cannot upload.
		for (NetworkInfo info : ((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		// The wait skips progress dialogs and stops at the first other alert that differs from the
		// one kept before the submit.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		for (NetworkInfo info : ((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
		// Back online, the second submit has to upload the photo and send, so the thread reaches
		// two entries with the attachment.
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		final JSONArray thread = message("5104").optJSONArray("Thread");
		AppRun.runUntil(() -> thread.length() == 2);
		assertTrue(thread.optJSONObject(1).optString("Attachment").endsWith("_leak.jpg"));
	}

	@Test
	public void deleteMovesTheMessageToTheTrash() throws Exception {
		final Notification_Screen screen = openInbox();
		open(screen, "Your bill is ready");
		AppRun.tap(screen.findViewById(R.id.iv_trash));
		AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// The delete is confirmed, and its completion is seen through the toast carrying the
		// Notification_ErrMsg_MessagesDel label.
		AppRun.runUntil(() -> FromDashboard.label(screen, "Notification_ErrMsg_MessagesDel").equals(ShadowToast.getTextOfLatestToast()));
		// Delete sets IsTrashed on 5101 instead of removing the record.
		assertEquals("true", message("5101").optString("IsTrashed"));
	}

	@Test
	public void trashAfterNextTrashesTheMessageShown() throws Exception {
		final Notification_Screen screen = openInbox();
		open(screen, "Possible leak detected");
		// Next from the leak message shows the bill; trash then applies to the bill, the one
		// shown, and the leak message stays untrashed.
		AppRun.tap(screen.findViewById(R.id.iv_next));
		AppRun.runUntil(() -> ((TextView) screen.findViewById(R.id.tv_messagedetails)).getText().toString().startsWith("Your latest bill is ready"));
		AppRun.tap(screen.findViewById(R.id.iv_trash));
		AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.runUntil(() -> FromDashboard.label(screen, "Notification_ErrMsg_MessagesDel").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("true", message("5101").optString("IsTrashed"));
		assertEquals("false", message("5104").optString("IsTrashed"));
	}

	@Test
	public void anAfternoonMessageOfTodayShowsItsPmTime() throws Exception {
		message("5104").optJSONArray("Thread").optJSONObject(0)
				.put("Created", LocalDate.now(ZoneOffset.UTC) + " 15:30:00");
		final Notification_Screen screen = openInbox();
		assertEquals("03:30 PM", ((TextView) row(screen, "Possible leak detected").findViewById(R.id.tv_datetime)).getText().toString());
	}

	@Test
	public void writeANewMessageOpensConnectMe() throws Exception {
		Notification_Screen screen = openInbox();
		AppRun.tap(screen.findViewById(R.id.iv_editmode));
		// The edit icon starts ConnectMe_Screen; the intent is read from the shadow without
		// running that screen.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void anEmptyReplyAsksForTheMessage() throws Exception {
		final Notification_Screen screen = openInbox();
		open(screen, "Possible leak detected");
		AppRun.tap(screen.findViewById(R.id.iv_replyall));
		AppRun.runUntil(() -> shown(screen) instanceof Notification_reply_fragment);
		((EditText) screen.findViewById(R.id.et_message)).setText("   ");
		// A message of only spaces counts as empty: submit shows the Notification_Enter_Message
		// alert and the thread keeps its one entry.
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		assertEquals(FromDashboard.label(screen, "Notification_Enter_Message"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, message("5104").optJSONArray("Thread").length());
	}

	@Test
	public void aRowIsSavedAndATrashedMessagePutBack() throws Exception {
		final Notification_Screen screen = openInbox();
		SwipeLayout swipe = (SwipeLayout) row(screen, "Your bill is ready").findViewById(R.id.swipe);
		// Opening the right edge shows the row's actions, and tvSave marks 5101 saved.
		swipe.open(SwipeLayout.DragEdge.Right);
		AppRun.tap(swipe.findViewById(R.id.tvSave));
		AppRun.runUntil(() -> "true".equals(message("5101").optString("IsSaved")));
		// In the trash folder, putback on 5105 sets its IsTrashed to "false".
		folder(screen, "Notification_Cell_Label_Trash");
		open(screen, "Peak event tomorrow");
		AppRun.tap(screen.findViewById(R.id.iv_putback));
		AppRun.runUntil(() -> "false".equals(message("5105").optString("IsTrashed")));
	}

	@Test
	public void nextAndPreviousStepThroughTheFolder() throws Exception {
		final Notification_Screen screen = openInbox();
		open(screen, "Possible leak detected");
		AppRun.tap(screen.findViewById(R.id.iv_next));
		AppRun.runUntil(() -> ((TextView) screen.findViewById(R.id.tv_messagedetails)).getText().toString().startsWith("Your latest bill is ready"));
		AppRun.tap(screen.findViewById(R.id.iv_previous));
		AppRun.runUntil(() -> ((TextView) screen.findViewById(R.id.tv_messagedetails)).getText().toString().startsWith("Your water meter"));
	}

	@Test
	public void editModeTrashesTheChosenMessages() throws Exception {
		final Notification_Screen screen = openInbox();
		// edit mode needs the folder's messages loaded
		AppRun.runUntil(() -> NotificationDetail_Fragment.inboxdataarray != null && NotificationDetail_Fragment.inboxdataarray.size() == 4);
		// In the inbox the compose view reads Edit, and tapping it shows the bottom edit bar.
		assertEquals("Edit", ((TextView) screen.findViewById(R.id.tv_compose)).getText().toString());
		AppRun.picture(screen, "inbox_edit_toggle");
		AppRun.tap(screen.findViewById(R.id.tv_compose));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_editbottomlayout).getVisibility());
		// the rows show their check boxes once the list has redrawn them
		AppRun.runUntil(() -> row(screen, "Service request received").findViewById(R.id.cb_message).isShown());
		// Only 5103's box is checked, so trash flags 5103 alone and 5101 stays untrashed.
		AppRun.tap(row(screen, "Service request received").findViewById(R.id.cb_message));
		AppRun.picture(screen, "inbox_edit");
		AppRun.tap(screen.findViewById(R.id.iv_trash));
		AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.runUntil(() -> "true".equals(message("5103").optString("IsTrashed")));
		assertEquals("false", message("5101").optString("IsTrashed"));
	}

	@Test
	public void searchKeepsTheMatchingMessages() throws Exception {
		final Notification_Screen screen = openInbox();
		AppRun.tap(screen.findViewById(R.id.iv_search_icon));
		SearchView search = (SearchView) screen.findViewById(R.id.sv_message);
		// The search view must be shown and laid out with a height before a query is set.
		assertTrue(search.isShown() && search.getHeight() > 0);
		// The query is set without submitting, and the list filters from four rows to one for
		// "leak".
		search.setQuery("leak", false);
		AppRun.runUntil(() -> list(screen).getAdapter().getItemCount() == 1);
		AppRun.picture(screen, "inbox_search");
		assertEquals("Possible leak detected", ((TextView) row(screen, "Possible").findViewById(R.id.tv_subject)).getText().toString());
	}
}
