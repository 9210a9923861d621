/*
 * Tests account registration and the registration screen's links against the local backend.
 * openRegistration opens the screen from the login screen and waits for the form's settings to
 * load. step1 then fills the first page, and step2Showing detects the second page. chooseQuestion
 * fills the security questions once they have arrived. The tests check these results: a new
 * account is stored and can log in, a hyphenated e-mail domain is accepted, the terms and privacy
 * text match the backend, a wrong account number is refused, and the FAQ answers expand. A
 * dialog's window can also be saved as a picture.
 */
package com.solsavo.scm_milpitas.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.Myhome_Screen;
import com.solsavo.scm_milpitas.activity.Registration_FAQ_Screen;
import com.solsavo.scm_milpitas.activity.Registration_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Registration_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Registration_Screen as the log in screen's register link opens it, after the first run. */
	private static Registration_Screen openRegistration() throws Exception {
		Login_Screen login = AppRun.firstRun();
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		AppRun.tap(login.findViewById(R.id.tv_register));
		Intent next = AppRun.nextStarted(login);
		assertEquals(Registration_Screen.class.getName(), next.getComponent().getClassName());
		final Registration_Screen registration = AppRun.launch(Registration_Screen.class, next);
		// The zip codes and the form's settings load first (each behind a progress dialog).
		AppRun.runUntil(() -> ((EditText) registration.findViewById(R.id.et_accountid)).getFilters().length > 0
				&& registration.findViewById(R.id.et_phone).isShown());
		return registration;
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Step 1 with the fields the form shows (account, e-mail, zip, phone) filled in, then Next. */
	private static void step1(Registration_Screen registration, String accountNumber) throws Exception {
		type(registration, R.id.et_accountid, accountNumber);
		type(registration, R.id.et_emailaddress, "achen@mail.example");
		type(registration, R.id.et_zip, "95035");
		type(registration, R.id.et_phone, "4085550105");
		AppRun.picture(registration, "prelogin_registration_step1");
		AppRun.tap(registration.findViewById(R.id.bt_next));
	}

	private static boolean step2Showing(Registration_Screen registration) {
		// Step 2 is a framework fragment, so it is found through getFragmentManager, not the
		// support manager.
		android.app.Fragment step2 = registration.getFragmentManager().findFragmentByTag("fragment_registration_step2");
		return step2 != null && step2.isVisible();
	}

	/** Step 2 of an unregistered seed account. */
	private static Registration_Screen toStep2() throws Exception {
		final Registration_Screen registration = openRegistration();
		// The account "100200500" is a seed account with no user yet. Step 1 with it leads on to
		// step 2.
		step1(registration, "100200500");
		AppRun.runUntil(() -> step2Showing(registration));
		return registration;
	}

	/** Taps a question slot (once the questions have come) and picks the first of the list. */
	private static String chooseQuestion(final Registration_Screen registration, final int slot) throws Exception {
		// The question list may open before the questions arrive. Each try taps the slot, and if
		// the list is empty it dismisses that list so the next try opens a fresh one.
		AppRun.runUntil(() -> {
			AppRun.tap(registration.findViewById(slot));
			AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
			if (shadowOf(list).getItems() != null && shadowOf(list).getItems().length > 0) {
				return true;
			}
			list.dismiss();
			return false;
		});
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// The first offered question is returned, so the test can match it against the stored user
		// later.
		String question = String.valueOf(shadowOf(list).getItems()[0]);
		shadowOf(list).clickOnItem(0);
		return question;
	}

	private static String alertMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void newUserRegistersAnUnregisteredAccountAndLogsIn() throws Exception {
		final Registration_Screen registration = toStep2();
		type(registration, R.id.et_userid, "achen.01");
		type(registration, R.id.et_password, "Spring@2025");
		type(registration, R.id.et_confirmpassword, "Spring@2025");
		String question1 = chooseQuestion(registration, R.id.rel_security_question_1);
		chooseQuestion(registration, R.id.rel_security_question_2);
		type(registration, R.id.et_answer_1, "Rover");
		type(registration, R.id.et_answer_2, "Fremont");
		AppRun.tap(registration.findViewById(R.id.cb_terms));
		AppRun.picture(registration, "prelogin_registration_step2");
		AppRun.tap(registration.findViewById(R.id.btn_signup));
		// The wait ends only when a dialog has a positive button and a message starting "Your
		// registration". This skips progress and other dialogs.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& alertMessage().startsWith("Your registration"));
		AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(registration.isFinishing());

		// The seed account data gives the stored user the first name "Alex". The answer and
		// question are those chosen for slot 1.
		JSONObject user = AppRun.server.store.find("users", "UserId", "achen.01");
		assertEquals("Alex", user.optString("FirstName"));
		assertEquals("Rover", user.optString("HintsAns"));
		// The stored question ID is resolved back to its text through the backend's question
		// table.
		assertEquals(question1, AppRun.server.store.find("securityQuestions", "QuestionId", user.optString("SecurityQuestionId")).optString("Question"));
		// The account is now linked to the new user ID, so it no longer counts as unregistered.
		assertEquals("achen.01", AppRun.server.store.find("accounts", "AccountNumber", "100200500").optString("UserId"));

		final Login_Screen login = AppRun.launch(Login_Screen.class, new Intent());
		// Drains intents the fresh login screen started, so the next check sees only the result of
		// logging in.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		type(login, R.id.et_userid, "achen.01");
		type(login, R.id.et_userpassword, "Spring@2025");
		AppRun.tap(login.findViewById(R.id.btn_login));
		AppRun.runUntil(() -> AppRun.nextStarted(login) != null);
		// The new account has no home details yet, so the log in asks for them first.
		assertEquals(Myhome_Screen.class.getName(), AppRun.nextStarted(login).getComponent().getClassName());
	}

	/** An e-mail address whose domain has a hyphen is taken, and step 2 opens. */
	@Test
	public void anEmailWithAHyphenInItsDomainIsTaken() throws Exception {
		final Registration_Screen registration = openRegistration();
		type(registration, R.id.et_accountid, "100200500");
		type(registration, R.id.et_emailaddress, "achen@my-mail.example");
		type(registration, R.id.et_zip, "95035");
		type(registration, R.id.et_phone, "4085550105");
		AppRun.tap(registration.findViewById(R.id.bt_next));
		// Waits for whichever comes first, step 2 or a refusal dialog, so a refusal fails at once
		// instead of running out the wait.
		AppRun.runUntil(() -> step2Showing(registration) || refusalShowing());
		assertTrue(step2Showing(registration));
	}

	private static boolean refusalShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Progress dialogs are not refusals, so they are excluded, as are dialogs already closed.
		return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
	}

	@Test
	public void termsAndPrivacyShowTheirTextFromTheBackend() throws Exception {
		Registration_Screen registration = toStep2();
		JSONObject config = AppRun.server.store.data.optJSONObject("registrationConfig");
		int[] links = { R.id.tv_terms, R.id.tv_privacy };
		String[] keys = { "RegistrationTermCond", "RegistrationPrivacyPol" };
		for (int i = 0; i < links.length; i++) {
			AppRun.tap(registration.findViewById(links[i]));
			Dialog page = ShadowDialog.getLatestDialog();
			assertTrue(page.isShowing());
			// The backend sends HTML, so the expected text is the same HTML rendered through
			// Html.fromHtml. Both sides are trimmed because rendering can leave edge whitespace.
			assertEquals(Html.fromHtml(config.optString(keys[i])).toString().trim(),
					((TextView) page.findViewById(R.id.text_view_html)).getText().toString().trim());
			if (i == 0) {
				picture(page, "prelogin_registration_terms");
			}
			// Each page is dismissed so the next link's dialog becomes the latest one.
			page.dismiss();
		}
	}

	@Test
	public void mismatchedAccountNumberGivesTheBackendMessage() throws Exception {
		final Registration_Screen registration = openRegistration();
		// "100200599" is expected not to match the zip code typed in step 1, so step 2 must stay
		// hidden.
		step1(registration, "100200599");
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && alertMessage().startsWith("No account"));
		assertEquals("No account matches that account number and zip code.", alertMessage());
		assertFalse(step2Showing(registration));
	}

	@Test
	public void faqFromTheSideMenuShowsTheAnswers() throws Exception {
		Registration_Screen registration = openRegistration();
		AppRun.tap(registration.findViewById(R.id.btn_Plus));
		View menu = (View) org.robolectric.util.ReflectionHelpers.getField(registration, "slidingMenuRegistration");
		AppRun.picture(registration, "prelogin_registration_menu");
		AppRun.tap(menu.findViewById(R.id.ll_reg_faq));
		Intent faq = AppRun.nextStarted(registration);
		assertEquals(Registration_FAQ_Screen.class.getName(), faq.getComponent().getClassName());

		Registration_FAQ_Screen screen = AppRun.launch(Registration_FAQ_Screen.class, faq);
		// The answers start collapsed. Tapping a question's icon shows its answer.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_screenshot1).getVisibility());
		AppRun.tap(screen.findViewById(R.id.iv_question1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_screenshot1).getVisibility());
		// The first answer's text comes from the backend's label with ControlId
		// ML_Reg_FAQ_lbl_1_title.
		assertEquals(label("ML_Reg_FAQ_lbl_1_title"), ((TextView) screen.findViewById(R.id.tv_infovalue1)).getText().toString());
		AppRun.tap(screen.findViewById(R.id.iv_question2));
		// Each answer under its question: the second question asks where the account number is.
		android.view.ViewGroup list = (android.view.ViewGroup) screen.findViewById(R.id.ll_screenshot2).getParent();
		// The question rows share one parent. Child 2 of that parent is the second question's row,
		// and its first child holds the question text.
		assertEquals("Where do I find my account number?", ((TextView) ((android.view.ViewGroup) list.getChildAt(2)).getChildAt(0)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.tv_infovalue2)).getText().toString().startsWith("Your account number is printed"));
		assertTrue(((TextView) screen.findViewById(R.id.tv_infovalue1)).getText().toString().startsWith("Tap Register"));
		AppRun.picture(screen, "prelogin_registration_faq");
	}

	/** Draws a dialog's window into target/screens/<name>.png, as AppRun.picture draws an activity's. */
	private static void picture(Dialog dialog, String name) throws Exception {
		View root = dialog.getWindow().getDecorView();
		// Bitmap.createBitmap refuses zero sizes, so a window not yet laid out gets a 1 by 1
		// bitmap instead of throwing.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Writes into target/screens. That folder must already exist, because FileOutputStream
		// does not create folders.
		FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"));
		// PNG is lossless, so the quality argument of 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static String label(String controlId) {
		// Reads a label's text straight from the backend's label table. This returns "" when the
		// label row has no ControlText.
		return AppRun.server.store.find("labels", "ControlId", controlId).optString("ControlText");
	}
}
