package com.solsavo.scm_milpitas.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;

import org.json.JSONArray;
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
public class MyAccount_Payment_creditandcard_details_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Logs in after the splash, which downloads the labels the screens' messages are read from. */
	static void logIn(String user, String password) throws Exception {
		AppRun.firstRun();
		AppRun.logIn(user, password);
	}

	/** The label text the screens show for the key (never empty, so a message compared with it means something). */
	static String label(Context c, String key) {
		String text = DBHelper.getInstance(c).getLabelText(key, "EN");
		assertTrue(key, text.length() > 0);
		return text;
	}

	static boolean loading() {
		return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	static ListView list(Myaccount_Screen s) {
		return (ListView) s.findViewById(R.id.lv_payment_detail);
	}

	static int rows(Myaccount_Screen s) {
		ListView l = list(s);
		return l == null || l.getAdapter() == null || loading() ? -1 : l.getAdapter().getCount();
	}

	/** The row of the list as the list shows it. */
	static View row(Myaccount_Screen s, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list(s).getChildAt(position - list(s).getFirstVisiblePosition());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static JSONArray methods() {
		return AppRun.server.store.find("users", "UserId", "jsmith").optJSONArray("PaymentMethods");
	}

	static JSONObject method(String idKey, String id) {
		JSONArray m = methods();
		for (int i = 0; i < m.length(); i++) {
			if (id.equals(m.optJSONObject(i).optString(idKey))) return m.optJSONObject(i);
		}
		return null;
	}

	/** My Account, payment information, the password asked again: the list of jsmith's cards and bank accounts. */
	static Myaccount_Screen payments() throws Exception {
		final Myaccount_Screen s = AccountRun.myAccount("jsmith", "Welcome@123");
		AppRun.tap(s.findViewById(R.id.cv_payment_mode));
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_password)).setText("Welcome@123");
		AppRun.tap(password.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> rows(s) == 3);
		AppRun.picture(s, "account_payment_methods");
		return s;
	}

	/** Clicks the positive (or negative) button of the latest alert and lets the click (posted by the dialog) run. */
	static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long press on a row, then Update or Delete in the dialog it shows. */
	static void edit(Myaccount_Screen s, int position, int which) {
		AccountRun.longPress(row(s, position).findViewById(R.id.ll_payment_row));
		answer(which);
	}

	@Test
	public void deleteABankAccount() throws Exception {
		final Myaccount_Screen s = payments();
		edit(s, 2, DialogInterface.BUTTON_NEGATIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Payment method deleted.", Myaccount_ScreenTest.messageText());
		answer(DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> rows(s) == 2);
		assertNull(method("BankAccountID", "7003"));
		assertEquals(2, methods().length());
	}

	/** The row shows the card's expiry; an expired card is refused as the default with the code's message. */
	@Test
	public void expiredCardIsNotMadeTheDefault() throws Exception {
		final Myaccount_Screen s = payments();
		View expired = row(s, 1);
		assertEquals("01/24", text(expired, R.id.tv_expdate_detail).replaceAll(".* ", ""));
		assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_Mark).getVisibility());
		ShadowAlertDialog.reset();
		AppRun.tap(expired.findViewById(R.id.ll_payment_row));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null);
		assertEquals(label(s, s.getString(R.string.MA_ExpiredCard)), Myaccount_ScreenTest.messageText());
		assertEquals("7001", AppRun.server.store.find("users", "UserId", "jsmith").optString("DefaultPayId"));
	}

	/** A tap on the bank account's row makes it the default payment method. */
	@Test
	public void bankAccountMadeTheDefault() throws Exception {
		final Myaccount_Screen s = payments();
		AppRun.tap(row(s, 2).findViewById(R.id.ll_payment_row));
		AppRun.runUntil(() -> "7003".equals(AppRun.server.store.find("users", "UserId", "jsmith").optString("DefaultPayId")) && !loading());
		assertEquals("2", AppRun.server.store.find("users", "UserId", "jsmith").optString("DefaultPayType"));
	}
}
