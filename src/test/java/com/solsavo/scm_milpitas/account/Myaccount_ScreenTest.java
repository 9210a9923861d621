/*
 * Robolectric tests that drive the My Account screens against the backend started in setUp, then
 * check both what the screen shows and what the backend's store holds afterwards. Each test logs
 * in through AccountRun.myAccount, taps a row, waits with AppRun.runUntil for the asynchronous
 * result, and asserts on the dialog text or on a store record. The helpers message and messageText
 * read the dialog on screen, while user and home fetch the jsmith user and the 100200300 account's
 * Home object at the moment of the assertion. profile and aboutMyHome share the log-in-and-open
 * steps and return only once the loaded values are visible.
 */
package com.solsavo.scm_milpitas.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** My Account from the dashboard tile: the profile, about my home, marketing preferences. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Myaccount_ScreenTest {

	@Before
	public void setUp() throws Exception {
		// Starts the backend before each test; every test and helper below reads or writes
		// AppRun.server.store, which needs it running.
		AppRun.startServer();
	}

	/** The message dialog on screen (not a wait dialog), or null. */
	static AlertDialog message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert may already be dismissed, so isShowing filters it out; ProgressDialog
		// extends AlertDialog, so the instanceof check keeps a wait spinner shown during a save
		// from passing as the result message.
		return d == null || d instanceof ProgressDialog || !d.isShowing() ? null : d;
	}

	static String messageText() {
		// Call only once message() is non-null, or this throws; android.R.id.message is the
		// platform's message view inside an AlertDialog.
		return ((TextView) message().findViewById(android.R.id.message)).getText().toString();
	}

	static JSONObject user() {
		// Looked up on each call, so an assertion made after a save reads the record as the
		// backend holds it then.
		return AppRun.server.store.find("users", "UserId", "jsmith");
	}

	static JSONObject home() {
		// optJSONObject gives null when the account has no Home, and a caller's optString would
		// then throw.
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("Home");
	}

	/** My Account from the dashboard, then its profile row: the profile showing the customer's e-mail. */
	static Myaccount_Screen profile() throws Exception {
		final Myaccount_Screen screen = AccountRun.myAccount("jsmith", "Welcome@123");
		AppRun.picture(screen, "account_menu");
		AppRun.tap(screen.findViewById(R.id.ll_profile));
		// Waits until the e-mail field exists and holds the seeded address, so the caller's edits
		// happen after the loaded values are filled in.
		AppRun.runUntil(() -> screen.findViewById(R.id.et_email) != null
				&& "jsmith@mail.example".equals(((EditText) screen.findViewById(R.id.et_email)).getText().toString()));
		return screen;
	}

	@Test
	public void profileEditedAndSaved() throws Exception {
		Myaccount_Screen screen = profile();
		AppRun.picture(screen, "account_profile");
		((EditText) screen.findViewById(R.id.et_email)).setText("john.smith@mail.example");
		((EditText) screen.findViewById(R.id.et_primary_phone)).setText("408-555-0199");
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> message() != null);
		assertEquals("Your profile has been saved.", messageText());
		assertEquals("john.smith@mail.example", user().optString("Email"));
		// The phone was typed as 408-555-0199 but is stored as 4085550199, so the dashes are
		// removed between screen and store.
		assertEquals("4085550199", user().optString("Phone"));
	}

	@Test
	public void invalidEmailGivesItsMessage() throws Exception {
		Myaccount_Screen screen = profile();
		((EditText) screen.findViewById(R.id.et_email)).setText("john.smith@");
		AppRun.tap(screen.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> message() != null);
		// The expected text comes from DBHelper's error-message table for the Reg_BlankEmail key
		// in English, so the test follows that table's wording; the next line shows the refused
		// address was not stored.
		assertEquals(DBHelper.getInstance(screen).getErrorMessageText(screen.getString(R.string.Reg_BlankEmail), "EN"), messageText());
		assertEquals("jsmith@mail.example", user().optString("Email"));
	}

	/** About my home from My Account; a changed number of residents is saved, zero is refused. */
	@Test
	public void homeDetailsSavedAndZeroRefused() throws Exception {
		Myaccount_Screen account = AccountRun.myAccount("jsmith", "Welcome@123");
		AppRun.tap(account.findViewById(R.id.cv_aboutmyhome));
		// Robolectric records started activities without starting them, so the Intent is checked
		// here and launched by hand below.
		Intent next = AppRun.nextStarted(account);
		assertEquals(Myhome_Screen.class.getName(), next.getComponent().getClassName());
		final Myhome_Screen home = AppRun.launch(Myhome_Screen.class, next);
		AppRun.runUntil(() -> ((EditText) home.findViewById(R.id.et_noofresidence)).getText().length() > 0);
		AppRun.picture(home, "account_about_my_home");
		((EditText) home.findViewById(R.id.et_noofresidence)).setText("0");
		AppRun.tap(home.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> message() != null);
		assertEquals(DBHelper.getInstance(home).getLabelText(home.getString(R.string.Myhome_zerovalidation), "EN"), messageText());
		// After the refusal the store still holds the seeded 4 residents.
		assertEquals("4", home().optString("NoOfResidents"));
		// Dismissed so the next wait needs a new dialog; the text check at the later wait also
		// keeps a spinner or the earlier dialog from satisfying it.
		message().dismiss();

		((EditText) home.findViewById(R.id.et_noofresidence)).setText("5");
		AppRun.tap(home.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> message() != null && messageText().equals("Your home details have been saved."));
		assertEquals("5", home().optString("NoOfResidents"));
	}

	/** About my home switched off in the feature list: My Account does not offer it to a home customer. */
	@Test
	public void aboutMyHomeSwitchedOffIsNotOffered() throws Exception {
		// Set in the backend before logging in, so the screen reads the switched-off flag when it
		// loads.
		AppRun.server.store.find("hideshow", "FeatureName", "MyAccount.AboutMyHome").put("Status", "False");
		Myaccount_Screen account = AccountRun.myAccount("jsmith", "Welcome@123");
		// Waiting for the profile row to show ensures the menu has rendered, so the hidden row
		// below is not just unrendered.
		AppRun.runUntil(() -> account.findViewById(R.id.ll_profile) != null && account.findViewById(R.id.ll_profile).isShown());
		assertFalse(account.findViewById(R.id.cv_aboutmyhome).isShown());
	}

	/** About my home from My Account, once the home's details show. */
	static Myhome_Screen aboutMyHome() throws Exception {
		Myaccount_Screen account = AccountRun.myAccount("jsmith", "Welcome@123");
		AppRun.tap(account.findViewById(R.id.cv_aboutmyhome));
		final Myhome_Screen home = AppRun.launch(Myhome_Screen.class, AppRun.nextStarted(account));
		AppRun.runUntil(() -> ((EditText) home.findViewById(R.id.et_noofresidence)).getText().length() > 0);
		return home;
	}

	/** The home has one solar panel: the solar switch is on and the count row shows it. */
	@Test
	public void solarPanelCountTurnsTheSwitchOn() throws Exception {
		Myhome_Screen home = aboutMyHome();
		assertTrue(((CompoundButton) home.findViewById(R.id.cb_solor)).isChecked());
		assertEquals(View.VISIBLE, home.findViewById(R.id.li_solarpanelscount).getVisibility());
		assertEquals("1", ((EditText) home.findViewById(R.id.et_solarpanelscount)).getText().toString());
	}

	/** A year built too long for a number gives the year message, and nothing is saved. */
	@Test
	public void overlongYearBuiltGivesTheYearMessage() throws Exception {
		Myhome_Screen home = aboutMyHome();
		((EditText) home.findViewById(R.id.et_year_built)).setText("19980000000");
		AppRun.tap(home.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> message() != null);
		assertEquals(DBHelper.getInstance(home).getErrorMessageText(home.getString(R.string.MyHome_Yearbuild), "EN"), messageText());
		// The stored year stays at the seeded 1998.
		assertEquals("1998", home().optString("Yearbuilt"));
	}

	/** The marketing preferences row lists the customer's preferences; ticking one switches it in the stand-in. */
	@Test
	public void marketingPreferenceSwitched() throws Exception {
		final Myaccount_Screen account = AccountRun.myAccount("jsmith", "Welcome@123");
		AppRun.tap(account.findViewById(R.id.ll_marketing_preferences));
		// Waits until the preferences layout has four children; child 1 is taken as the checkbox,
		// and child 0 is not used.
		AppRun.runUntil(() -> account.findViewById(R.id.ll_preferences) != null && ((LinearLayout) account.findViewById(R.id.ll_preferences)).getChildCount() == 4);
		AppRun.picture(account, "account_marketing_preferences");
		final CheckBox first = (CheckBox) ((LinearLayout) account.findViewById(R.id.ll_preferences)).getChildAt(1);
		assertTrue(!first.isChecked());
		AppRun.tap(first);
		// The ticked preference is stored in the user's Marketing object under key 1 with value 1;
		// child 1 is fetched again rather than reusing first, so the check holds even if the
		// list's views are replaced after the change.
		AppRun.runUntil(() -> "1".equals(user().optJSONObject("Marketing").optString("1"))
				&& ((CheckBox) ((LinearLayout) account.findViewById(R.id.ll_preferences)).getChildAt(1)).isChecked());
	}
}
