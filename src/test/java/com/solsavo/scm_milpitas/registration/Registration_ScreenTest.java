package com.solsavo.scm_milpitas.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Registration_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// Every seed account has its user; this one, a copy of another at a new address, has none yet.
		JSONObject account = new JSONObject(AppRun.server.store.find("accounts", "AccountNumber", "100200400").toString());
		account.put("AccountNumber", "100200500").put("UtilityAccountNumber", "100200500").put("AddressId", "9005")
				.put("Address", "88 N Abel St").put("UserId", "").put("CustomerId", "")
				.put("OwnerFirstName", "Alex").put("OwnerLastName", "Chen");
		account.remove("Home");
		AppRun.server.store.list("accounts").put(account);
	}

	/** Registration_Screen as the log in screen's register link opens it. */
	private static Registration_Screen openRegistration(Login_Screen login) throws Exception {
		login.findViewById(R.id.tv_register).performClick();
		Intent next = AppRun.nextStarted(login);
		assertEquals(Registration_Screen.class.getName(), next.getComponent().getClassName());
		final Registration_Screen registration = AppRun.launch(Registration_Screen.class, next);
		// The zip codes and the form's settings load first (each behind a progress dialog).
		AppRun.runUntil(() -> ((EditText) registration.findViewById(R.id.et_accountid)).getFilters().length > 0);
		return registration;
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Step 1 with every field the form shows filled in, then Next. */
	private static void step1(Registration_Screen registration, String accountNumber) {
		type(registration, R.id.et_accountid, accountNumber);
		type(registration, R.id.et_emailaddress, "achen@mail.example");
		type(registration, R.id.et_zip, "95035");
		type(registration, R.id.et_ssn, "4321");
		type(registration, R.id.et_meterid, "E-100200500");
		type(registration, R.id.et_street_number, "88");
		type(registration, R.id.et_driving_license, "D7654321");
		type(registration, R.id.et_phone, "4085550105");
		registration.findViewById(R.id.bt_next).performClick();
	}

	private static boolean step2Showing(Registration_Screen registration) {
		android.app.Fragment step2 = registration.getFragmentManager().findFragmentByTag("fragment_registration_step2");
		return step2 != null && step2.isVisible();
	}

	/** Opens the question list of a slot (once the questions have come) and picks the first. */
	private static String chooseQuestion(final Registration_Screen registration, final int slot) throws Exception {
		AppRun.runUntil(() -> {
			registration.findViewById(slot).performClick();
			AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
			if (shadowOf(list).getItems() != null && shadowOf(list).getItems().length > 0) {
				return true;
			}
			list.dismiss();
			return false;
		});
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		String question = String.valueOf(shadowOf(list).getItems()[0]);
		shadowOf(list).clickOnItem(0);
		return question;
	}

	private static String alertMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void registeredUserCanLogIn() throws Exception {
		final Registration_Screen registration = openRegistration(AppRun.launch(Login_Screen.class, new Intent()));
		step1(registration, "100200500");
		AppRun.runUntil(() -> step2Showing(registration));

		type(registration, R.id.et_userid, "achen.01");
		type(registration, R.id.et_password, "Spring@2025");
		type(registration, R.id.et_confirmpassword, "Spring@2025");
		String question1 = chooseQuestion(registration, R.id.rel_security_question_1);
		chooseQuestion(registration, R.id.rel_security_question_2);
		type(registration, R.id.et_answer_1, "Rover");
		type(registration, R.id.et_answer_2, "Fremont");
		((CheckBox) registration.findViewById(R.id.cb_terms)).setChecked(true);
		registration.findViewById(R.id.btn_signup).performClick();
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& alertMessage().startsWith("Your registration"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(registration.isFinishing());

		JSONObject user = AppRun.server.store.find("users", "UserId", "achen.01");
		assertEquals("Alex", user.optString("FirstName"));
		assertEquals("Rover", user.optString("HintsAns"));
		assertEquals(question1, AppRun.server.store.find("securityQuestions", "QuestionId", user.optString("SecurityQuestionId")).optString("Question"));
		assertEquals("achen.01", AppRun.server.store.find("accounts", "AccountNumber", "100200500").optString("UserId"));

		final Login_Screen login = AppRun.launch(Login_Screen.class, new Intent());
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		type(login, R.id.et_userid, "achen.01");
		type(login, R.id.et_userpassword, "Spring@2025");
		login.findViewById(R.id.btn_login).performClick();
		AppRun.runUntil(() -> AppRun.nextStarted(login) != null);
		// The new account has no home details yet, so the log in asks for them first.
		assertEquals(Myhome_Screen.class.getName(), AppRun.nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void mismatchedAccountNumberGivesTheBackendMessage() throws Exception {
		final Registration_Screen registration = openRegistration(AppRun.firstRun());
		step1(registration, "100200599");
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && alertMessage().startsWith("No account"));
		assertEquals("No account matches that account number and zip code.", alertMessage());
		assertFalse(step2Showing(registration));
	}

	@Test
	public void faqShowsTheAnswersFromTheBackend() throws Exception {
		Registration_Screen registration = openRegistration(AppRun.firstRun());
		registration.findViewById(R.id.btn_Plus).performClick();
		registration.findViewById(R.id.ll_reg_faq).performClick();
		Intent faq = AppRun.nextStarted(registration);
		assertEquals(Registration_FAQ_Screen.class.getName(), faq.getComponent().getClassName());

		Registration_FAQ_Screen screen = AppRun.launch(Registration_FAQ_Screen.class, faq);
		assertEquals(View.GONE, screen.findViewById(R.id.ll_screenshot1).getVisibility());
		screen.findViewById(R.id.iv_question1).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_screenshot1).getVisibility());
		assertEquals(label("ML_Reg_FAQ_lbl_1_title"), ((TextView) screen.findViewById(R.id.tv_infovalue1)).getText().toString());
	}

	private static String label(String controlId) {
		return AppRun.server.store.find("labels", "ControlId", controlId).optString("ControlText");
	}
}
