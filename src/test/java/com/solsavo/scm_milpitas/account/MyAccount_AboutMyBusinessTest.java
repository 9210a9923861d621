/*
 * Drives the About my business screen under Robolectric against the local server, opening it from
 * My Account with a business-customer login. Tests fill its lists, counts and switches, then
 * submit. They read the server store's Workplace record of account 100200700 to see what was sent,
 * and reopen the screen to see the values read back. The other tests cover a zero count refused
 * with the screen's label message, Done on a list with no pick, and a lot size beyond the int
 * range.
 */
package com.solsavo.scm_milpitas.account;

import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.label;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.loading;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.MyAccount_AboutMyBusiness;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccount_AboutMyBusinessTest {

	/** mgarcia made a business customer (customer type 2) before logging in. */
	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	static JSONObject workplace() {
		// Reads the Workplace object straight from the server's store, not through the app, so
		// asserts see what the submit sent. optJSONObject gives null when the key is absent.
		return AppRun.server.store.find("accounts", "AccountNumber", "100200700").optJSONObject("Workplace");
	}

	static EditText field(MyAccount_AboutMyBusiness b, int id) {
		return (EditText) b.findViewById(id);
	}

	/** My Account shows About my business to a business customer; it opens the screen and its lists load. */
	static MyAccount_AboutMyBusiness open() throws Exception {
		// The login must belong to a business account, since the About my business card is tapped
		// right after.
		Myaccount_Screen account = AccountRun.myAccount("bwong", "Harbor#2025");
		AppRun.tap(account.findViewById(R.id.cv_aboutmybusiness));
		Intent next = AppRun.nextStarted(account);
		// Checks that the intent targets this screen before launching it, so a tap that opened
		// another screen fails here rather than later.
		assertEquals(MyAccount_AboutMyBusiness.class.getName(), next.getComponent().getClassName());
		final MyAccount_AboutMyBusiness b = AppRun.launch(MyAccount_AboutMyBusiness.class, next);
		// Waits until the progress dialog is gone and the employee count is filled, the sign that
		// the saved details have arrived.
		AppRun.runUntil(() -> !loading() && field(b, R.id.et_emp_no).length() > 0);
		AppRun.picture(b, "account_about_my_business");
		return b;
	}

	/** Picks the item of the single-choice list the row opens, then Done. */
	static void choose(MyAccount_AboutMyBusiness b, int row, String item) {
		AppRun.tap(b.findViewById(row));
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks each adapter item whose text equals the item. With no match nothing is picked,
		// and Done is still pressed.
		for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
			if (item.equals(list.getListView().getAdapter().getItem(i).toString())) shadowOf(list).clickOnItem(i);
		}
		// Done is pressed and the main looper idled so the click's posted work updates the screen
		// before the caller reads it.
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void businessDetailsSavedAndReadBack() throws Exception {
		MyAccount_AboutMyBusiness b = open();
		choose(b, R.id.ll_business_size, "Large");
		choose(b, R.id.ll_business_type, "Restaurant");
		field(b, R.id.et_emp_no).setText("12");
		field(b, R.id.et_floors).setText("2");
		((CompoundButton) b.findViewById(R.id.sb_solarpanel)).setChecked(true);
		field(b, R.id.et_gen_cap).setText("30");
		((CompoundButton) b.findViewById(R.id.sb_hvac)).setChecked(true);
		// Clearing the dialog record makes message() report only the dialog the submit shows, not
		// one left over from the lists.
		ShadowAlertDialog.reset();
		AppRun.tap(b.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Your business details have been saved.", Myaccount_ScreenTest.messageText());
		JSONObject w = workplace();
		// The store keeps codes, not labels: Large and Restaurant are both saved as "3".
		assertEquals("3", w.optString("BusinessSize"));
		assertEquals("3", w.optString("BusinessType"));
		assertEquals("12", w.optString("NoOfEmployees"));
		assertEquals("30", w.optString("GeneratingCapacity"));

		// A second launch with the fromMyAccount extra reads the saved details back, waiting on
		// the employee count as open() does.
		MyAccount_AboutMyBusiness again = AppRun.launch(MyAccount_AboutMyBusiness.class, new Intent().putExtra("fromMyAccount", true));
		AppRun.runUntil(() -> field(again, R.id.et_emp_no).length() > 0);
		assertEquals("Large", field(again, R.id.et_business_size).getText().toString());
		assertEquals("Restaurant", field(again, R.id.et_business_type).getText().toString());
		assertEquals("2", field(again, R.id.et_floors).getText().toString());
		assertTrue(((CompoundButton) again.findViewById(R.id.sb_solarpanel)).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.sb_hvac)).isChecked());
		// The server switch was never set in this test, so it must come back off.
		assertEquals(false, ((CompoundButton) again.findViewById(R.id.sb_server)).isChecked());
	}

	/** A count of zero gives the code's message and nothing is saved. */
	@Test
	public void zeroCountIsRefused() throws Exception {
		MyAccount_AboutMyBusiness b = open();
		field(b, R.id.et_restroom).setText("0");
		ShadowAlertDialog.reset();
		AppRun.tap(b.findViewById(R.id.bt_submit));
		// The refusal is asserted right after the tap with no wait, and the store's restroom count
		// is still "4", the value the screen loaded.
		assertEquals(label(b, "ML_Msz_Valid_Information"), Myaccount_ScreenTest.messageText());
		assertEquals("4", workplace().optString("NoOfRestrooms"));
	}

	/** Done on the business type list without picking a row keeps the saved type. */
	@Test
	public void typeDoneWithoutPickingKeepsTheType() throws Exception {
		MyAccount_AboutMyBusiness b = open();
		assertEquals("Office", field(b, R.id.et_business_type).getText().toString());
		AppRun.tap(b.findViewById(R.id.ll_business_type));
		// Done is pressed with no item clicked, so the field must keep its loaded type.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Office", field(b, R.id.et_business_type).getText().toString());
	}

	/** A lot size past the int range is saved, not a crash. */
	@Test
	public void largeLotSizeIsSaved() throws Exception {
		MyAccount_AboutMyBusiness b = open();
		// 3000000000 exceeds Integer.MAX_VALUE (2147483647). The test expects a save with the same
		// digits, not a crash.
		field(b, R.id.et_lot_size).setText("3000000000");
		ShadowAlertDialog.reset();
		AppRun.tap(b.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Your business details have been saved.", Myaccount_ScreenTest.messageText());
		assertEquals("3000000000", workplace().optString("LotSize"));
	}
}
