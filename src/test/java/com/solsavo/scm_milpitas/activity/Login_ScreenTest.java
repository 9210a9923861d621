/*
 * Robolectric tests of logging in and out. Each test drives Login_Screen or a later screen through
 * AppRun, then checks which activity was started next, the alert's message, the stored
 * preferences, or the user record in AppRun.server.store. Tests that compare against downloaded
 * labels start from AppRun.firstRun, and must drain the activity started during that run before
 * asserting nothing new opened. The log out tests keep the user's JSONObject and poll it for the
 * LoginToken key under the store's lock.
 */
package com.solsavo.scm_milpitas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Login_ScreenTest {

	@Before
	public void setUp() throws Exception {
		// Every test logs in against this backend, so it must be running first.
		AppRun.startServer();
	}

	private Login_Screen logIn(String user, String password) {
		// logIn fills both fields and taps log in but does not wait; each caller waits for its own
		// outcome.
		Login_Screen login = AppRun.launch(Login_Screen.class, new Intent());
		((EditText) login.findViewById(R.id.et_userid)).setText(user);
		((EditText) login.findViewById(R.id.et_userpassword)).setText(password);
		AppRun.tap(login.findViewById(R.id.btn_login));
		return login;
	}

	/** The splash's first run, which downloads the labels, then the log in screen it opens. */
	private Login_Screen startApp() throws Exception {
		return AppRun.firstRun();
	}

	private static String alertMessage() {
		// Only valid once an alert exists; String.valueOf turns the message CharSequence into a
		// String.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static String label(String controlId) {
		// The expected text is read from the backend's labels table by ControlId, so assertions
		// follow the label data rather than a fixed string.
		return AppRun.server.store.find("labels", "ControlId", controlId).optString("ControlText");
	}

	/** Forgets the activities started so far (Robolectric keeps one list for the whole app). */
	private static void forgetStarted(Activity activity) {
		// The body is empty because each call removes one recorded intent; looping until null
		// leaves only intents fired after this point.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** Clicks Yes in the log out dialog and waits until the backend no longer holds the user's session. */
	private static void confirmLogOut(Activity screen, final JSONObject user) throws Exception {
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
		// Reads the user record while holding the store's lock, so the check does not interleave
		// with work done under that same lock.
		AppRun.runUntil(() -> {
			synchronized (AppRun.server.store) {
				return !user.has("LoginToken");
			}
		});
		// Logging out must also start Login_Screen from the screen that showed the dialog.
		assertEquals(Login_Screen.class.getName(), AppRun.nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void rightPasswordOpensTheDashboard() throws Exception {
		final Login_Screen login = logIn("jsmith", "Welcome@123");
		AppRun.runUntil(() -> AppRun.nextStarted(login) != null);
		assertEquals(Dashboard_Screen.class.getName(), AppRun.nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordStaysWithAnAlert() throws Exception {
		final Login_Screen login = logIn("jsmith", "wrong");
		// Also waiting for the button to be enabled means the checks run once the screen lets the
		// user try again.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && login.findViewById(R.id.btn_login).isEnabled());
		assertNull(AppRun.nextStarted(login));
		assertEquals("The user ID or password is not correct.", alertMessage());
		// The wrong password is cleared from its field.
		assertEquals("", ((EditText) login.findViewById(R.id.et_userpassword)).getText().toString());
	}

	/** With no network, log in says so and opens nothing. */
	@Test
	public void logInWithoutANetworkSaysSo() throws Exception {
		Login_Screen login = AppRun.launch(Login_Screen.class, new Intent());
		// Marks every reported network DISCONNECTED through its shadow; the alert is then checked
		// straight after the tap with no wait, so it must appear without a request.
		for (NetworkInfo info : ((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		((EditText) login.findViewById(R.id.et_userid)).setText("jsmith");
		((EditText) login.findViewById(R.id.et_userpassword)).setText("Welcome@123");
		AppRun.tap(login.findViewById(R.id.btn_login));
		assertEquals("Please check your internet connection and try again.", alertMessage());
		assertNull(AppRun.nextStarted(login));
	}

	@Test
	public void blankFieldsAskForBoth() throws Exception {
		Login_Screen login = logIn("jsmith", "");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(AppRun.nextStarted(login));
	}

	@Test
	public void emptyUserIdShowsTheMandatoryMessage() throws Exception {
		Login_Screen login = startApp();
		// Without draining, the Login_Screen intent started by the splash during firstRun would
		// make the assertNull below fail.
		forgetStarted(login);
		((EditText) login.findViewById(R.id.et_userpassword)).setText("Welcome@123");
		AppRun.tap(login.findViewById(R.id.btn_login));
		assertEquals(label("Common_All_Blank_Message"), alertMessage());
		assertNull(AppRun.nextStarted(login));
	}

	@Test
	public void rememberMeBringsTheUserIdBackOnTheNextStart() throws Exception {
		final Login_Screen login = AppRun.launch(Login_Screen.class, new Intent());
		((EditText) login.findViewById(R.id.et_userid)).setText("mgarcia");
		((EditText) login.findViewById(R.id.et_userpassword)).setText("Summer#2024");
		// Tapping the unticked checkbox turns remember me on before log in.
		AppRun.tap(login.findViewById(R.id.cb_rememberme));
		AppRun.picture(login, "prelogin_login");
		AppRun.tap(login.findViewById(R.id.btn_login));
		AppRun.runUntil(() -> AppRun.nextStarted(login) != null);

		// A second launch stands for the next app start; the user ID and tick come back, but the
		// password field is empty and no password preference exists.
		Login_Screen again = AppRun.launch(Login_Screen.class, new Intent());
		assertEquals("mgarcia", ((EditText) again.findViewById(R.id.et_userid)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.cb_rememberme)).isChecked());
		assertEquals("", ((EditText) again.findViewById(R.id.et_userpassword)).getText().toString());
		assertFalse(SharedprefStorage.getInstance(again).iscontains("password"));
	}

	@Test
	public void logOutFromTheDashboardEndsTheSession() throws Exception {
		AppRun.firstRun();
		Activity dashboard = AppRun.logIn("jsmith", "Welcome@123");
		JSONObject user = AppRun.server.store.find("users", "UserId", "jsmith");
		assertTrue(user.has("LoginToken"));
		// Back on the dashboard opens the log out dialog that confirmLogOut answers.
		dashboard.onBackPressed();
		confirmLogOut(dashboard, user);
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void logOutFromTheSideMenuEndsTheSession() throws Exception {
		AppRun.firstRun();
		AppRun.logIn("mgarcia", "Summer#2024");
		JSONObject user = AppRun.server.store.find("users", "UserId", "mgarcia");
		// Launched straight after logIn, relying on the session it set up.
		Notification_Screen screen = AppRun.launch(Notification_Screen.class, new Intent());
		AppRun.tap(screen.findViewById(R.id.iv_setting));
		AppRun.tap(screen.findViewById(R.id.logoffbutton));
		confirmLogOut(screen, user);
		// Log out leaves the user's DashboardOrder in the store.
		assertFalse(user.optString("DashboardOrder").isEmpty());
	}
}
