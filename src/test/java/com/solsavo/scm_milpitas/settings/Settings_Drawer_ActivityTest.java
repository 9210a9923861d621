/*
 * Drives the settings screens reached from the dashboard's side menu against the local test
 * server, and checks what each screen shows or stores. Each test opens its screen with
 * openFromMenu, which logs in and taps one menu row. The password tests fill the form through
 * changePassword and read the resulting alert through alertText. The other tests read the pay
 * location list and the help page's URL. setUp must run first, because the user record and the
 * seeded locations read here live in that server's store.
 */
package com.solsavo.scm_milpitas.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
import com.solsavo.scm_milpitas.account.AccountRun;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screens, opened from the dashboard's side menu. The screen's texts need more than Robolectric's default height. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Settings_Drawer_ActivityTest {

	@Before
	public void setUp() throws Exception {
		// A fresh server for each test, so one test's password change is not seen by the next.
		AppRun.startServer();
		// firsttime is a static field, so each test sets it back to true itself rather than
		// relying on what an earlier test left.
		Dashboard_Screen.firsttime = true;
	}

	/**
	 * Drains the activity's queue of started intents, so that a later getNextStartedActivity
	 * returns only intents started after this call.
	 */
	static void forgetStarted(Activity activity) {
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** Splash, log in, the dashboard, then the side menu row: the settings screen it opens. */
	static Settings_Drawer_Activity openFromMenu(int row) throws Exception {
		return AccountRun.menu("jsmith", "Welcome@123", row);
	}

	/**
	 * The same new password goes into both the new field and the confirm field, so a mismatch
	 * between them cannot be what refuses it. Only the old password and the new password's own
	 * rules decide the outcome.
	 */
	static void changePassword(Activity settings, String old, String typed) {
		((EditText) settings.findViewById(R.id.et_oldpassword)).setText(old);
		((EditText) settings.findViewById(R.id.et_newpassword)).setText(typed);
		((EditText) settings.findViewById(R.id.et_confirmpassword)).setText(typed);
		AppRun.tap(settings.findViewById(R.id.btn_submit));
	}

	/**
	 * Reads the message of the latest alert dialog and throws a NullPointerException when no alert
	 * has been shown yet. The waits therefore check getLatestAlertDialog() for null first and rely
	 * on && to skip this call.
	 */
	static String alertText() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void changedPasswordLogsInAfterwards() throws Exception {
		final Settings_Drawer_Activity settings = openFromMenu(R.id.rel_change_password);
		AppRun.picture(settings, "settings_change_password");
		changePassword(settings, "Welcome@123", "Autumn#2025");
		// The answer to the password change arrives asynchronously, so the test polls until the
		// alert carries the success text instead of asserting right after the tap.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && alertText().equals("Your password has been changed."));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the success alert must start the log in screen, and the next check proves
		// that the server now accepts the new password.
		assertEquals(Login_Screen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		assertEquals(Dashboard_Screen.class, AppRun.logIn("jsmith", "Autumn#2025").getClass());
	}

	@Test
	public void wrongOldPasswordGivesTheBackendsMessage() throws Exception {
		final Settings_Drawer_Activity settings = openFromMenu(R.id.rel_change_password);
		changePassword(settings, "Welcome@124", "Autumn#2025");
		// The expected text is the backend's answer to a wrong old password, and no screen is
		// started afterwards, so the user stays on the form.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && alertText().equals("The current password is not correct."));
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void weakNewPasswordIsRefusedBeforeSending() throws Exception {
		// The stored hash is read before the attempt, so an unchanged hash afterwards shows that
		// no change reached the store.
		String hash = AppRun.server.store.find("users", "UserId", "jsmith").optString("PasswordHash");
		Settings_Drawer_Activity settings = openFromMenu(R.id.rel_change_password);
		// The new password has no capital letter and no symbol, unlike the one accepted in the
		// first test.
		changePassword(settings, "Welcome@123", "autumn2025");
		// This is checked right after the tap with no waiting, so the refusal must be on screen
		// before any server round trip finishes.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(hash, AppRun.server.store.find("users", "UserId", "jsmith").optString("PasswordHash"));
	}

	@Test
	public void payLocationsListTheUtilitysOffices() throws Exception {
		Settings_Drawer_Activity settings = openFromMenu(R.id.rel_pay_locations);
		final ListView list = (ListView) settings.findViewById(R.id.lv_paylocation_detail);
		final JSONArray seed = AppRun.server.store.list("paymentLocations");
		// Waits until the adapter holds exactly one row per seeded payment location.
		AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == seed.length());
		// The list's rows are not laid out on their own here, so populateItems creates the child
		// views; without it getChildAt(0) would return null.
		shadowOf(list).populateItems();
		TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_locationtitle);
		// The first row must show the first seeded location, so the screen keeps the order the
		// server returns.
		assertEquals(seed.optJSONObject(0).optString("LocationName"), title.getText().toString());
	}

	@Test
	public void helpShowsTheFaqPageInTheUsersLanguage() throws Exception {
		Settings_Drawer_Activity settings = openFromMenu(R.id.rel_help);
		String url = shadowOf((WebView) settings.findViewById(R.id.viewhelpwebview)).getLastLoadedUrl();
		// The URL must point at the local test server, ask for the FAQ page, and end with the
		// language parameter EN.
		assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("FAQ") && url.endsWith("LanguageCode=EN"));
	}
}
