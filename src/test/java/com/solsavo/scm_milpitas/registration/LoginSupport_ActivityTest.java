/*
 * Tests the login help screen's three choices against the local backend: forgotten user ID,
 * forgotten password and other problems. openHelp opens the screen from the login screen and
 * selects one choice. type fills fields, and submit taps submit and returns the message of the
 * first non-progress alert. The tests check the message text and whether the screen finishes.
 * Where the backend keeps the request, they also check the stored records.
 */
package com.solsavo.scm_milpitas.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.LoginSupport_Activity;
import com.solsavo.scm_milpitas.activity.Login_Screen;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginSupport_ActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** LoginSupport_Activity as the log in screen's help link opens it, with the given help choice open. */
	private static LoginSupport_Activity openHelp(Login_Screen login, int choice) throws Exception {
		AppRun.tap(login.findViewById(R.id.tv_loginhelp));
		Intent next = AppRun.nextStarted(login);
		assertEquals(LoginSupport_Activity.class.getName(), next.getComponent().getClassName());
		LoginSupport_Activity help = AppRun.launch(LoginSupport_Activity.class, next);
		AppRun.picture(help, "prelogin_loginhelp");
		AppRun.tap(help.findViewById(choice));
		// Runs the main-looper tasks the choice tap posted, so the picture shows the opened
		// choice.
		shadowOf(Looper.getMainLooper()).idle();
		// The file name carries the choice's resource entry name, so each choice gets its own
		// picture.
		AppRun.picture(help, "prelogin_loginhelp_" + help.getResources().getResourceEntryName(choice));
		return help;
	}

	private static void type(LoginSupport_Activity help, int id, String text) {
		((EditText) help.findViewById(id)).setText(text);
	}

	/** Submits and waits for the backend's answer. */
	private static String submit(LoginSupport_Activity help) throws Exception {
		AppRun.tap(help.findViewById(R.id.btn_submit));
		// A progress dialog is shown while the request runs, and it is an AlertDialog too. It is
		// skipped, so the wait ends only at the backend's answer.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return alertMessage();
	}

	private static String alertMessage() {
		// String.valueOf turns a missing message into "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void forgotUserIdIsSentToTheRegisteredEmail() throws Exception {
		LoginSupport_Activity help = openHelp(AppRun.firstRun(), R.id.rel_forgotuserid);
		type(help, R.id.et_userid, "jsmith@mail.example");
		assertEquals("Your user ID has been sent to jsmith@mail.example.", submit(help));
		// Confirming the success alert closes the help screen. The looper is idled so the finish
		// runs before the check.
		AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(help.isFinishing());
	}

	@Test
	public void forgotUserIdTakesAnEmailWhoseDomainHasAHyphen() throws Exception {
		// Rewrites the seed user's e-mail in the backend store before the screen opens, so the
		// hyphenated address belongs to a registered account.
		Store.put(AppRun.server.store.find("users", "Email", "jsmith@mail.example"), "Email", "jsmith@city-mail.example");
		LoginSupport_Activity help = openHelp(AppRun.firstRun(), R.id.rel_forgotuserid);
		type(help, R.id.et_userid, "jsmith@city-mail.example");
		assertEquals("Your user ID has been sent to jsmith@city-mail.example.", submit(help));
	}

	@Test
	public void forgotPasswordSendsTheResetToTheRegisteredEmail() throws Exception {
		LoginSupport_Activity help = openHelp(AppRun.firstRun(), R.id.rel_forgotpassowrd);
		type(help, R.id.et_userid, "mgarcia@mail.example");
		assertEquals("Instructions to reset your password have been sent to mgarcia@mail.example.", submit(help));
	}

	@Test
	public void otherLogInProblemIsKeptByTheBackend() throws Exception {
		LoginSupport_Activity help = openHelp(AppRun.firstRun(), R.id.rel_otherloginproblem);
		type(help, R.id.et_userid, "mgarcia@mail.example");
		type(help, R.id.et_comment, "My account is locked & I cannot sign in");
		assertEquals("Thank you. We will contact you soon.", submit(help));
		JSONArray kept = AppRun.server.store.list("loginHelp");
		assertEquals(1, kept.length());
		assertEquals("mgarcia@mail.example", kept.optJSONObject(0).optString("Email"));
		assertEquals("My account is locked & I cannot sign in", kept.optJSONObject(0).optString("MessageBody"));
	}

	@Test
	public void otherLogInProblemTakesAnEmailWithATrailingSpace() throws Exception {
		LoginSupport_Activity help = openHelp(AppRun.firstRun(), R.id.rel_otherloginproblem);
		type(help, R.id.et_userid, "mgarcia@mail.example ");
		type(help, R.id.et_comment, "I cannot sign in");
		assertEquals("Thank you. We will contact you soon.", submit(help));
		// The trailing space typed above is gone from the stored e-mail, so the address is trimmed
		// before sending.
		assertEquals("mgarcia@mail.example", AppRun.server.store.list("loginHelp").optJSONObject(0).optString("Email"));
	}

	@Test
	public void unknownEmailGivesTheBackendMessageAndStays() throws Exception {
		LoginSupport_Activity help = openHelp(AppRun.firstRun(), R.id.rel_forgotuserid);
		type(help, R.id.et_userid, "nobody@mail.example");
		// The alert shows the backend's own refusal text, and the screen stays open for another
		// try.
		assertEquals("No account is registered with that e-mail address.", submit(help));
		assertFalse(help.isFinishing());
	}

	@Test
	public void emptyEmailGivesTheMandatoryMessage() throws Exception {
		LoginSupport_Activity help = openHelp(AppRun.firstRun(), R.id.rel_forgotpassowrd);
		// No wait is needed: the empty e-mail is refused before any request, so the alert is
		// already up.
		AppRun.tap(help.findViewById(R.id.btn_submit));
		// The expected text is the label with ControlId LH_RegisteredEmailValid, taken from the
		// backend's label table.
		assertEquals(AppRun.server.store.find("labels", "ControlId", "LH_RegisteredEmailValid").optString("ControlText"), alertMessage());
		// No password reset was stored, which shows that nothing reached the backend.
		assertTrue(AppRun.server.store.list("passwordResets").length() == 0 && !help.isFinishing());
	}
}
