/*
 * Tests the service request screen against the local backend for these cases: move in, move out,
 * transfer, another reason, and pre-login requests. Helpers open the screen from its dashboard
 * tile or before log in, choose a reason, and fill fields. They pick entries from list dialogs,
 * set the date picker, and find working days that are not holidays. sent() waits until the backend
 * stores a request and the confirmation names its reference number, then returns that request. The
 * tests check the stored fields, and that blank fields, holidays, weekends and past days are
 * refused or moved.
 */
package com.solsavo.scm_milpitas.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.Handler.ServiceRequestparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.Service_Screen;
import com.solsavo.scm_milpitas.connectme.FromDashboard;
import com.solsavo.scm_milpitas.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Service_ScreenTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** The service screen opened from its dashboard tile, once its form shows. */
	static Service_Screen open() throws Exception {
		final Service_Screen screen = FromDashboard.open("ML_DASHBOARD_Lbl_Service", Service_Screen.class);
		// Both the fragment and the reason row must exist before anything is tapped.
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("Service_fragment") != null
				&& screen.findViewById(R.id.rel_reason) != null);
		return screen;
	}

	/** Taps the reason row of the form and picks the reason from its list. */
	static void chooseReason(final Service_Screen screen, String reason) throws Exception {
		click(screen, R.id.rel_reason);
		// The reason list is reused as the common list view. Rows can be matched only once its
		// adapter is set.
		AppRun.runUntil(() -> screen.findViewById(R.id.lv_common) != null && ((ListView) screen.findViewById(R.id.lv_common)).getAdapter() != null);
		AppRun.picture(screen, "service_reasons");
		FromDashboard.tapRow((ListView) screen.findViewById(R.id.lv_common), reason);
	}

	static void type(Service_Screen screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Service_Screen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void click(Service_Screen screen, int id) {
		AppRun.tap(screen.findViewById(id));
	}

	/** Clicks the row that opens a list dialog and picks the entry with that text. */
	static void pick(Service_Screen screen, int row, String entry) {
		click(screen, row);
		// The list dialog just opened is the latest alert, so the entry is looked up in its list
		// view.
		FromDashboard.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), entry);
	}

	/** Clicks the row that opens the date picker, turns it to the day and presses OK. */
	static void pickDate(Service_Screen screen, int row, Calendar day) {
		click(screen, row);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date picker's month is zero-based, as Calendar.MONTH is, so the values pass straight
		// through.
		dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// The positive button applies the picked day. Refused days show a message instead of
		// changing the form.
		AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	static String mdy(Calendar day) {
		// Locale.US keeps the digits and format fixed, so the text matches the holiday list and
		// the form's date fields.
		return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
	}

	/** The first weekday at least that many days ahead that is not one of the holidays the backend sent. */
	static Calendar openDay(int daysAhead) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysAhead);
		// && binds tighter than ||, so a Saturday or Sunday always moves the day on. The holiday
		// list is consulted only when it is not null. Example: with daysAhead 3 on a Thursday,
		// Sunday moves to Monday, and Monday is kept unless it is a listed holiday.
		while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
				|| ServiceRequestparser.fetchHolidayList() != null && ServiceRequestparser.fetchHolidayList().contains(mdy(day))) {
			day.add(Calendar.DATE, 1);
		}
		return day;
	}

	static JSONObject lastRequest() {
		JSONArray all = AppRun.server.store.list("serviceRequests");
		// Gives null while nothing is stored, which lets sent() wait on it. Otherwise it gives the
		// last stored request.
		return all.length() == 0 ? null : all.optJSONObject(all.length() - 1);
	}

	static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Waits for the backend to store the request, then for the confirmation naming its reference number. */
	static JSONObject sent() throws Exception {
		AppRun.runUntil(() -> lastRequest() != null);
		final JSONObject sent = lastRequest();
		// The reference number the backend gave this request must appear in the alert. This ties
		// the confirmation to this request, not to an earlier message.
		AppRun.runUntil(() -> lastMessage().contains(sent.optString("ReferenceNumber")));
		return sent;
	}

	@Test
	public void moveInIsStoredAsARequest() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Move In");
		assertEquals("Move In", text(screen, R.id.tv_reason_detail));
		// Page one: the contact details come from the account; the date of birth is picked (18 years back).
		click(screen, R.id.rel_date_of_birth);
		AppRun.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.picture(screen, "service_move_in");
		click(screen, R.id.button_next_submit);
		moveInAddresses(screen, null);
		// Kept from the form's default, because no start day is passed to moveInAddresses. The
		// stored dates must equal it.
		String start = text(screen, R.id.tv_requested_start_date);
		// Page four: a valid card typed a digit at a time is not refused; then paid from a bank account.
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		// Appending one digit at a time runs any text watcher on the card field after each digit,
		// not just once.
		for (char c : "4111111111111111".toCharArray()) ((EditText) screen.findViewById(R.id.et_card_number)).append(String.valueOf(c));
		assertEquals("4111111111111111", text(screen, R.id.et_card_number));
		// Same dialog object as before the typing, so no refusal popped up for any partial card
		// number.
		assertTrue(before == ShadowDialog.getLatestDialog());
		JSONObject request = moveInPaidFromABank(screen);
		assertEquals("Move In", request.optString("Reason"));
		// The logged-in seed customer's account, since the request comes from the dashboard.
		assertEquals("100200300", request.optString("AccountNumber"));
		assertEquals(start, request.optString("MovingInDate"));
		assertEquals(start, request.optString("ScheduledDate"));
		assertEquals("455", request.optString("NewStreetNo"));
		assertEquals("2", request.optString("AddressType"));
		assertEquals("1", request.optString("NewAddressType"));
		assertEquals("Elm Avenue", request.optString("MailingStreetName"));
		assertEquals("Please start before noon.", request.optString("MessageBody"));
		// Home, checked by default and kept, is sent as home.
		assertEquals("1", request.optString("OwnOrRent"));
	}

	/**
	 * Fills move-in pages two (the current address) and three (the start day when given, and the new address, billed
	 * there) and goes on to page four.
	 */
	static void moveInAddresses(Service_Screen screen, Calendar start) throws Exception {
		type(screen, R.id.et_street_number, "120");
		type(screen, R.id.et_street_name, "Oak Street");
		pick(screen, R.id.rl_type, "Apartment");
		type(screen, R.id.et_city, "Milpitas");
		pick(screen, R.id.rl_state, "California");
		// This zip field has a tv_ id but is typed into like the other EditTexts. The cast in
		// type() would fail if it were not an EditText.
		type(screen, R.id.tv_zip_code_move_in_step_two, "95035");
		AppRun.picture(screen, "service_move_in_address");
		click(screen, R.id.button_next_submit);
		// A null start keeps the default start day the form offers. A given day goes through the
		// date picker with its checks.
		if (start != null) {
			pickDate(screen, R.id.rl_requested_start_date, start);
		}
		type(screen, R.id.et_street_number_moving_to, "455");
		type(screen, R.id.et_street_name_moving_to, "Elm Avenue");
		pick(screen, R.id.rl_type_moving_to, "Single Family Home");
		type(screen, R.id.et_city_moving_to, "Milpitas");
		pick(screen, R.id.rl_state_moving_to, "California");
		type(screen, R.id.tv_zip_code_moving_to, "95035");
		// The checkbox sends the bill to the new address, so no separate mailing page has to be
		// filled.
		click(screen, R.id.cb_same_moving_addr);
		AppRun.picture(screen, "service_move_in_new_address");
		click(screen, R.id.button_next_submit);
	}

	/** Move-in page four: pays from a bank account (its bank found from the routing number), submits, and gives what was stored. */
	static JSONObject moveInPaidFromABank(final Service_Screen screen) throws Exception {
		click(screen, R.id.rb_bank_account);
		type(screen, R.id.et_account_holder_name, "John Smith");
		type(screen, R.id.et_routing_number, "121000358");
		// The routing number is sent to the backend for the bank name. The test waits below until
		// that name appears in the bank name field.
		click(screen, R.id.iv_validate);
		AppRun.runUntil(() -> "Bank of America".equals(text(screen, R.id.et_bankname)));
		type(screen, R.id.et_bank_account_number, "000123456789");
		type(screen, R.id.et_comment, "Please start before noon.");
		AppRun.picture(screen, "service_move_in_payment");
		click(screen, R.id.button_next_submit);
		return sent();
	}

	/** The service screen opened before log in, once its move-in form shows. */
	static Service_Screen preLogin() throws Exception {
		Login_Screen login = AppRun.firstRun();
		// The extra marks the screen as opened before log in, which adds the utility account
		// number field to the form.
		final Service_Screen screen = AppRun.launch(Service_Screen.class,
				new Intent(login, Service_Screen.class).putExtra("IS_FROM_PRE_LOGIN", true));
		// The account number field showing means the pre-login move-in form has finished loading.
		AppRun.runUntil(() -> screen.findViewById(R.id.et_utility_account_number) != null && screen.findViewById(R.id.et_utility_account_number).isShown());
		return screen;
	}

	/** Before log in, the move-in request carries the account number typed on its first page. */
	@Test
	public void preLoginMoveInSendsTheTypedAccountNumber() throws Exception {
		Service_Screen screen = preLogin();
		type(screen, R.id.et_last_name, "Alex Chen");
		type(screen, R.id.et_email_id, "achen@mail.example");
		type(screen, R.id.et_mobile_no, "408-555-0105");
		type(screen, R.id.et_utility_account_number, "100200500");
		click(screen, R.id.rel_date_of_birth);
		AppRun.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		click(screen, R.id.button_next_submit);
		// openDay(3) gives a weekday at least three days ahead that is not a holiday.
		moveInAddresses(screen, openDay(3));
		JSONObject request = moveInPaidFromABank(screen);
		// The stored request is flagged as pre-login, and it keeps the typed number as
		// ServiceAccountNumber.
		assertEquals("1", request.optString("IsPreLogin"));
		assertEquals("100200500", request.optString("ServiceAccountNumber"));
	}

	/** Before log in, a request that leaves only the account number blank is refused by name; with it, it is sent. */
	@Test
	public void preLoginRequestNeedsTheAccountNumber() throws Exception {
		Service_Screen screen = preLogin();
		chooseReason(screen, "Meter Check");
		AppRun.runUntil(() -> screen.findViewById(R.id.et_contact_general) != null);
		type(screen, R.id.et_name, "Alex Chen");
		type(screen, R.id.et_contact_general, "408-555-0105");
		click(screen, R.id.bt_submit);
		// Only the account number is blank, so the refusal is its own error message. Nothing
		// reaches the backend.
		assertEquals(FromDashboard.error(screen, "Error_OTP_AccountNumber"), lastMessage());
		assertEquals(0, AppRun.server.store.list("serviceRequests").length());
		type(screen, R.id.et_utility_account_number, "100200500");
		click(screen, R.id.bt_submit);
		// The same form, now with the number, is sent. sent() waits for the store and the
		// confirmation.
		assertEquals("100200500", sent().optString("ServiceAccountNumber"));
	}

	@Test
	public void moveOutIsStoredAsARequest() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Move Out");
		Calendar day = openDay(3);
		// The chosen move-out day must come back as the stored ScheduledDate in MM/dd/yyyy form.
		pickDate(screen, R.id.rel_when, day);
		AppRun.picture(screen, "service_move_out");
		click(screen, R.id.bt_next_submit);
		type(screen, R.id.et_mailing_street_number, "78");
		type(screen, R.id.et_mailing_street_name, "Pine Court");
		type(screen, R.id.et_mailing_city, "Milpitas");
		pick(screen, R.id.ll_mailing_state, "California");
		type(screen, R.id.tv_mailing_zip_code, "95035");
		AppRun.picture(screen, "service_move_out_mailing");
		click(screen, R.id.bt_next_submit);
		JSONObject request = sent();
		assertEquals("Move Out", request.optString("Reason"));
		assertEquals(mdy(day), request.optString("ScheduledDate"));
		assertEquals("78", request.optString("MailingStreetNo"));
		assertEquals("95035", request.optString("MailingZipCode"));
		// The e-mail was not typed, so it comes prefilled from the logged-in account.
		assertEquals("jsmith@mail.example", request.optString("EmailAddress"));
	}

	@Test
	public void transferIsStoredAsARequest() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Service Transfer");
		// The move-in date the form fills in by default. It must be stored as both the moving-in
		// date and the scheduled date.
		String moveIn = text(screen, R.id.tv_when_are_movein_detail);
		type(screen, R.id.et_street_number, "9");
		type(screen, R.id.et_street_name, "Main Street");
		type(screen, R.id.et_city, "Milpitas");
		pick(screen, R.id.rl_state, "California");
		type(screen, R.id.et_zip_code, "95035");
		AppRun.picture(screen, "service_transfer");
		click(screen, R.id.bt_submit);
		// Copies the service address into the mailing fields, as the street name check below
		// shows.
		click(screen, R.id.cb_same_moving_addr);
		assertEquals("Main Street", text(screen, R.id.et_mailing_street_name));
		AppRun.picture(screen, "service_transfer_mailing");
		click(screen, R.id.bt_submit);
		JSONObject request = sent();
		assertEquals("Service Transfer", request.optString("Reason"));
		assertEquals(moveIn, request.optString("MovingInDate"));
		assertEquals(moveIn, request.optString("ScheduledDate"));
		assertEquals("9", request.optString("StreetNo"));
		assertEquals("95035", request.optString("ZipCode"));
	}

	/** A transfer form opened again, after the customer's name changed, shows the name the backend now gives. */
	@Test
	public void aTransferFormOpenedAgainShowsTheLatestName() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Service Transfer");
		// The change is made in the backend store after the first form has loaded its name.
		AppRun.server.store.find("users", "UserId", "jsmith").put("MiddleName", "Q");
		// A fresh screen from the same intent. It must ask the backend again, not reuse the
		// earlier name.
		final Service_Screen again = AppRun.launch(Service_Screen.class, screen.getIntent());
		AppRun.runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("Service_fragment") != null
				&& again.findViewById(R.id.rel_reason) != null);
		chooseReason(again, "Service Transfer");
		// The middle name sits between the first and last names with single spaces.
		assertEquals("John Q Smith", text(again, R.id.et_name));
	}

	@Test
	public void anotherReasonIsStoredAsARequest() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Meter Check");
		assertEquals("Meter Check", text(screen, R.id.tv_reasondetail));
		type(screen, R.id.et_name, "John Smith");
		type(screen, R.id.et_contact_general, "408-555-0101");
		type(screen, R.id.et_comment, "The meter dial does not turn.");
		click(screen, R.id.sw_pets);
		AppRun.picture(screen, "service_other");
		click(screen, R.id.bt_submit);
		JSONObject request = sent();
		assertEquals("Meter Check", request.optString("Reason"));
		assertEquals("100200300", request.optString("AccountNumber"));
		assertEquals("The meter dial does not turn.", request.optString("MessageBody"));
	}

	/** A customer with a middle name gets it between the first and last names on the move-out form. */
	@Test
	public void aMiddleNameIsSpacedOnTheMoveOutForm() throws Exception {
		// Set before the screen opens, so the first name load already includes it.
		AppRun.server.store.find("users", "UserId", "jsmith").put("MiddleName", "Q");
		Service_Screen screen = open();
		chooseReason(screen, "Move Out");
		assertEquals("John Q Smith", text(screen, R.id.et_name));
	}

	@Test
	public void blankFieldsGiveTheAllBlankMessage() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Move Out");
		// Clearing the prefilled contact and e-mail leaves the page blank. The generic all-blank
		// message is expected, and nothing is stored.
		type(screen, R.id.et_contact, "");
		type(screen, R.id.et_email, "");
		click(screen, R.id.bt_next_submit);
		assertEquals(FromDashboard.label(screen, "Common_All_Blank_Message"), lastMessage());
		assertEquals(0, AppRun.server.store.list("serviceRequests").length());
	}

	@Test
	public void aHolidayIsRefused() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Move Out");
		String before = text(screen, R.id.tv_when_move_out_detail);
		// The first holiday the backend sent that the picker offers (from tomorrow on).
		Calendar day = Calendar.getInstance();
		// Goes through the backend's holidays in order and stops at the first one that is not
		// today. Today is skipped because the picker offers days from tomorrow.
		for (String holiday : ServiceRequestparser.fetchHolidayList()) {
			day.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(holiday));
			if (!holiday.equals(mdy(Calendar.getInstance()))) {
				break;
			}
		}
		pickDate(screen, R.id.rel_when, day);
		assertEquals(FromDashboard.label(screen, "Service_Move_In_ScheduleDate_Holiday"), lastMessage());
		// The refused day leaves the earlier move-out date on the form.
		assertEquals(before, text(screen, R.id.tv_when_move_out_detail));
	}

	@Test
	public void aPastDayCannotBePicked() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Move Out");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		pickDate(screen, R.id.rel_when, yesterday);
		String picked = text(screen, R.id.tv_when_move_out_detail);
		Calendar chosen = Calendar.getInstance();
		// The shown date parses to midnight of that day. after(now) therefore holds only for
		// tomorrow or later. Example: if today's date were shown, its midnight is before now and
		// the check fails.
		chosen.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(picked));
		assertTrue(picked, chosen.after(Calendar.getInstance()));
	}

	/** A Saturday that is no holiday gives the working-day message, not the holiday one. */
	@Test
	public void aSaturdayGivesTheWorkingDayMessage() throws Exception {
		Service_Screen screen = open();
		chooseReason(screen, "Move Out");
		String before = text(screen, R.id.tv_when_move_out_detail);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		// From tomorrow on, steps to the first Saturday that is not a holiday, so only the weekend
		// rule can refuse it.
		while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY || ServiceRequestparser.fetchHolidayList().contains(mdy(day))) {
			day.add(Calendar.DATE, 1);
		}
		pickDate(screen, R.id.rel_when, day);
		// The expected text is the app constant itself, not a backend label. The form keeps its
		// earlier date.
		assertEquals(Constant.MSG_DATE_SAT_SUN, lastMessage());
		assertEquals(before, text(screen, R.id.tv_when_move_out_detail));
	}
}
