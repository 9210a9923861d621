package com.solsavo.scm_milpitas.account;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.activity.Myhome_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Myaccount_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		AppRun.firstRun();
		AppRun.logIn("jsmith", "Welcome@123");
	}

	/** The message dialog on screen (not a wait dialog), or null. */
	static AlertDialog message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || d instanceof ProgressDialog || !d.isShowing() ? null : d;
	}

	static String messageText() {
		return ((TextView) message().findViewById(android.R.id.message)).getText().toString();
	}

	static JSONObject user() {
		return AppRun.server.store.find("users", "UserId", "jsmith");
	}

	static JSONObject home() {
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("Home");
	}

	/** Opens the profile from My Account and waits for it to show the customer's e-mail. */
	static Myaccount_Screen profile() throws Exception {
		final Myaccount_Screen screen = AppRun.launch(Myaccount_Screen.class, new Intent());
		screen.findViewById(R.id.ll_profile).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.et_email) != null
				&& "jsmith@mail.example".equals(((EditText) screen.findViewById(R.id.et_email)).getText().toString()));
		return screen;
	}

	@Test
	public void profileEditedAndSaved() throws Exception {
		Myaccount_Screen screen = profile();
		((EditText) screen.findViewById(R.id.et_email)).setText("john.smith@mail.example");
		((EditText) screen.findViewById(R.id.et_primary_phone)).setText("408-555-0199");
		screen.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> message() != null);
		assertEquals("Your profile has been saved.", messageText());
		assertEquals("john.smith@mail.example", user().optString("Email"));
		assertEquals("4085550199", user().optString("Phone"));
	}

	@Test
	public void invalidEmailGivesItsMessage() throws Exception {
		Myaccount_Screen screen = profile();
		((EditText) screen.findViewById(R.id.et_email)).setText("john.smith@");
		screen.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> message() != null);
		assertEquals(DBHelper.getInstance(screen).getErrorMessageText(screen.getString(R.string.Reg_BlankEmail), "EN"), messageText());
		assertEquals("jsmith@mail.example", user().optString("Email"));
	}

	@Test
	public void homeDetailsSaved() throws Exception {
		Myaccount_Screen account = AppRun.launch(Myaccount_Screen.class, new Intent());
		account.findViewById(R.id.cv_aboutmyhome).performClick();
		Intent next = AppRun.nextStarted(account);
		assertEquals(Myhome_Screen.class.getName(), next.getComponent().getClassName());
		final Myhome_Screen home = AppRun.launch(Myhome_Screen.class, next);
		AppRun.runUntil(() -> ((EditText) home.findViewById(R.id.et_noofresidence)).getText().length() > 0);
		((EditText) home.findViewById(R.id.et_noofresidence)).setText("5");
		home.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> message() != null);
		assertEquals("Your home details have been saved.", messageText());
		assertEquals("5", home().optString("NoOfResidents"));
	}

	@Test
	public void zeroResidentsGivesTheZeroMessage() throws Exception {
		final Myhome_Screen home = AppRun.launch(Myhome_Screen.class, new Intent().putExtra("fromMyAccount", true));
		AppRun.runUntil(() -> ((EditText) home.findViewById(R.id.et_noofresidence)).getText().length() > 0);
		((EditText) home.findViewById(R.id.et_noofresidence)).setText("0");
		home.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> message() != null);
		assertEquals(DBHelper.getInstance(home).getLabelText(home.getString(R.string.Myhome_zerovalidation), "EN"), messageText());
		assertEquals("4", home().optString("NoOfResidents"));
	}
}
