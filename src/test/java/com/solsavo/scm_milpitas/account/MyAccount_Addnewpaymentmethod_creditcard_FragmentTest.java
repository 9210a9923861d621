/*
 * Adds card and bank account payment methods through My Account's payment list under Robolectric,
 * against the local server, using the list helpers of
 * MyAccount_Payment_creditandcard_details_FragmentTest. addForm reaches the add form, and type and
 * pickExpiry fill it as a person would. Each test submits, answers the message and reads the
 * user's PaymentMethods array from the server store. A successful add must raise the list to four
 * rows, with the new method at index 3. A failed card checksum or an unknown routing number must
 * give its label message.
 */
package com.solsavo.scm_milpitas.account;

import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.answer;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.loading;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.logIn;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.method;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.methods;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.payments;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.row;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.rows;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccount_Addnewpaymentmethod_creditcard_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** From the list: add a payment method, then the card or the bank account option. */
	static Myaccount_Screen addForm(int option) throws Exception {
		// The option id is R.id.ll_credit or R.id.ll_bank_account. Each wait lets the view swapped
		// in by the previous tap appear before it is used.
		final Myaccount_Screen s = payments();
		AppRun.tap(s.findViewById(R.id.ll_paymentmethod));
		AppRun.runUntil(() -> s.findViewById(option) != null);
		AppRun.tap(s.findViewById(option));
		AppRun.runUntil(() -> s.findViewById(R.id.btn_add_card) != null);
		return s;
	}

	static EditText field(Myaccount_Screen s, int id) {
		return (EditText) s.findViewById(id);
	}

	/** Types as a keyboard does, one character at a time (the card number's watcher reads single insertions). */
	static void type(EditText e, String text) {
		// Appending one character at a time fires the text watcher once per insertion, whereas
		// setText would deliver the whole number in one change.
		for (char c : text.toCharArray()) e.append(String.valueOf(c));
	}

	/**
	 * Depth-first walk that collects every NumberPicker in view order. pickExpiry relies on the
	 * first one found being the month and the second the year.
	 */
	static void pickers(View v, List<NumberPicker> found) {
		if (v instanceof NumberPicker) found.add((NumberPicker) v);
		else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), found);
	}

	/** Opens the expiry picker, turns its month and year wheels to the month, and presses OK. */
	static void pickExpiry(Myaccount_Screen s, YearMonth expiry) throws Exception {
		AppRun.tap(s.findViewById(R.id.rel_maindate));
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		List<NumberPicker> wheels = new ArrayList<>();
		pickers(picker.getWindow().getDecorView(), wheels);
		// The month wheel is 0-based here, so June (month value 6) is set as 5.
		wheels.get(0).setValue(expiry.getMonthValue() - 1);
		wheels.get(1).setValue(expiry.getYear());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Turns the string resource into its key name, then the key into the downloaded label text,
	 * which the helper requires to be non-empty.
	 */
	static String label(Myaccount_Screen s, int key) {
		return MyAccount_Payment_creditandcard_details_FragmentTest.label(s, s.getString(key));
	}

	@Test
	public void addACardWithItsExpiry() throws Exception {
		final Myaccount_Screen s = addForm(R.id.ll_credit);
		AppRun.picture(s, "account_add_card");
		// The two words are separated by two spaces, and the saved NameOnCard must have one, as
		// asserted below.
		field(s, R.id.et_cardname).setText("John  Smith");
		ShadowAlertDialog.reset();
		// 4012888888881881 passes the Luhn check: doubling every second digit from the right gives
		// a digit sum of 90, a multiple of 10. No message may appear while it is typed.
		type(field(s, R.id.et_cardnumber), "4012888888881881");
		// a valid card is checked once complete: no refusal while it is typed
		assertNull(Myaccount_ScreenTest.message());
		// The expiry is June three years ahead, so it is never in the past on the day of the run.
		// year % 100 with %02d keeps two digits, so a year ending in 05 shows "06/05".
		YearMonth expiry = YearMonth.now().plusYears(3).withMonth(6);
		pickExpiry(s, expiry);
		String shown = String.format("06/%02d", expiry.getYear() % 100);
		assertEquals(shown, ((TextView) s.findViewById(R.id.tv_expdatedetail)).getText().toString());
		field(s, R.id.et_securitycode).setText("123");
		ShadowAlertDialog.reset();
		AppRun.tap(s.findViewById(R.id.btn_add_card));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Card added.", Myaccount_ScreenTest.messageText());
		// OK on the message returns to the list. Four rows means the new method came after the
		// three loaded ones.
		answer(DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> rows(s) == 4);
		JSONObject card = methods().optJSONObject(3);
		assertEquals("4012888888881881", card.optString("Number"));
		assertEquals("John Smith", card.optString("NameOnCard"));
		// The store keeps the four-digit year while the screen shows two.
		assertEquals("06/" + expiry.getYear(), card.optString("ExpiryDate"));
		// The row masks all but the last four digits, which means twelve asterisks for a 16-digit
		// number.
		assertEquals("************1881", text(row(s, 3), R.id.tv_cardnumber_detail));
		// replaceAll drops everything up to the last space, leaving only the date that follows the
		// row's label.
		assertEquals(shown, text(row(s, 3), R.id.tv_expdate_detail).replaceAll(".* ", ""));
	}

	@Test
	public void addABankAccountWithItsRoutingNumber() throws Exception {
		final Myaccount_Screen s = addForm(R.id.ll_bank_account);
		field(s, R.id.et_actholdername).setText("John Smith");
		AppRun.picture(s, "account_add_bank");
		field(s, R.id.et_routingnumber).setText("322271627");
		// The validate icon asks the server about the routing number, and the bank name field
		// fills from the answer.
		AppRun.tap(s.findViewById(R.id.iv_validate));
		AppRun.runUntil(() -> field(s, R.id.et_bankname).length() > 0 && !loading());
		assertEquals("JPMorgan Chase", field(s, R.id.et_bankname).getText().toString());
		field(s, R.id.et_bankactnumber).setText("4455667788");
		ShadowAlertDialog.reset();
		AppRun.tap(s.findViewById(R.id.btn_add_bank));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Bank account added.", Myaccount_ScreenTest.messageText());
		answer(DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> rows(s) == 4);
		JSONObject bank = methods().optJSONObject(3);
		assertEquals("4455667788", bank.optString("Number"));
		assertEquals("322271627", bank.optString("BankRoutingNumber"));
		assertEquals("JPMorgan Chase", text(row(s, 3), R.id.tv_cardname_details));
	}

	/** A number failing the card checksum gives the invalid card message and is cleared. */
	@Test
	public void invalidCardNumberGivesItsMessage() throws Exception {
		final Myaccount_Screen s = addForm(R.id.ll_credit);
		ShadowAlertDialog.reset();
		// Changing only the last digit to 2 raises the Luhn sum to 91, which is not a multiple of
		// 10, so the check fails.
		type(field(s, R.id.et_cardnumber), "4012888888881882");
		// The refusal comes while the number is typed, before any submit.
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null);
		assertEquals(label(s, R.string.Common_ErrMsg_Invalid_CardNumber), Myaccount_ScreenTest.messageText());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", field(s, R.id.et_cardnumber).getText().toString());
	}

	/** A routing number the backend does not know gives the invalid routing message; no bank account can be added. */
	@Test
	public void unknownRoutingNumberGivesItsMessage() throws Exception {
		final Myaccount_Screen s = addForm(R.id.ll_bank_account);
		field(s, R.id.et_actholdername).setText("John Smith");
		AppRun.picture(s, "account_add_bank");
		// After this number is refused, the add itself is refused with the MA_RoutingBlank
		// message, and the store still holds only the three methods loaded at the start.
		field(s, R.id.et_routingnumber).setText("123456789");
		ShadowAlertDialog.reset();
		AppRun.tap(s.findViewById(R.id.iv_validate));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals(label(s, R.string.MA_RoutingValid), Myaccount_ScreenTest.messageText());
		answer(DialogInterface.BUTTON_POSITIVE);
		field(s, R.id.et_bankactnumber).setText("4455667788");
		ShadowAlertDialog.reset();
		AppRun.tap(s.findViewById(R.id.btn_add_bank));
		// The message is asserted right after the tap, with no wait for loading.
		assertEquals(label(s, R.string.MA_RoutingBlank), Myaccount_ScreenTest.messageText());
		assertEquals(3, methods().length());
	}
}
