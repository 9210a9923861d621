/*
 * Opens an existing payment method for update from the list used by the details test, changes it
 * and saves it under Robolectric against the local server. updateForm long-presses a row and picks
 * Update. save submits, checks the updated message and waits for the list to reload. Each test
 * then finds the method by its id in the user's PaymentMethods to check what changed and what was
 * kept.
 */
package com.solsavo.scm_milpitas.account;

import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.answer;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.edit;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.loading;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.logIn;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.method;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.payments;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.row;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.rows;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccount_PaymentInfo_Update_CardorBank_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	static EditText field(Myaccount_Screen s, int id) {
		return (EditText) s.findViewById(id);
	}

	/** The list, then Update on the row: the form filled from it. */
	static Myaccount_Screen updateForm(int position) throws Exception {
		final Myaccount_Screen s = payments();
		edit(s, position, DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> s.findViewById(R.id.ll_addbutton) != null);
		return s;
	}

	/** Saves the form and goes back to the list with the message's OK. */
	static void save(final Myaccount_Screen s, int button) throws Exception {
		ShadowAlertDialog.reset();
		AppRun.tap(s.findViewById(button));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Payment method updated.", Myaccount_ScreenTest.messageText());
		answer(DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> rows(s) == 3);
	}

	@Test
	public void updateACardsExpiry() throws Exception {
		final Myaccount_Screen s = updateForm(0);
		AppRun.picture(s, "account_update_card");
		// The stored number 4111111111111111 is shown masked, with only its last four digits,
		// 1111.
		assertEquals("************1111", field(s, R.id.et_cardnumber).getText().toString());
		assertEquals("08/29", ((TextView) s.findViewById(R.id.tv_expdatedetail)).getText().toString());
		YearMonth expiry = YearMonth.now().plusYears(5).withMonth(3);
		AppRun.tap(s.findViewById(R.id.rel_maindate));
		// Unlike the add form's wheel picker, this form's expiry uses a DatePickerDialog.
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's month is 0-based, so March is set as 2. The day is fixed at 1, since only
		// the month and year are shown.
		picker.updateDate(expiry.getYear(), expiry.getMonthValue() - 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = String.format("03/%02d", expiry.getYear() % 100);
		assertEquals(shown, ((TextView) s.findViewById(R.id.tv_expdatedetail)).getText().toString());
		field(s, R.id.et_securitycode).setText("321");
		save(s, R.id.btn_add_card);
		JSONObject card = method("CreditCardId", "7001");
		assertEquals("03/" + expiry.getYear(), card.optString("ExpiryDate"));
		// The number and CardType must survive an update that changed only the expiry and the
		// security code.
		assertEquals("4111111111111111", card.optString("Number"));
		assertEquals("VISA", card.optString("CardType"));
		assertEquals(shown, text(row(s, 0), R.id.tv_expdate_detail).replaceAll(".* ", ""));
	}

	@Test
	public void updateABankAccountsHolder() throws Exception {
		final Myaccount_Screen s = updateForm(2);
		assertEquals("121000358", field(s, R.id.et_routingnumber).getText().toString());
		// Two spaces are typed between the words, and the saved holder name must have one.
		field(s, R.id.et_actholdername).setText("Jane  Smith");
		save(s, R.id.btn_add_bank);
		JSONObject bank = method("BankAccountID", "7003");
		assertEquals("Jane Smith", bank.optString("AccountHolderName"));
		// The account number keeps its leading zeros, so it is compared as a string.
		assertEquals("000123456789", bank.optString("Number"));
		assertEquals("Bank of America", text(row(s, 2), R.id.tv_cardname_details));
	}
}
