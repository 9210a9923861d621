/*
 * Exercises the mailing address card and the properties list of My Account's profile, under
 * Robolectric against the local server. The mailing tests edit the address in its dialog and
 * validate it through the server, then either save it or are refused on a state and zip mismatch.
 * Results are read from the user's CommunicationAddress in the server store. The properties tests
 * swipe a row to delete it, try to delete the default, make another account the default, and add
 * an account from the plus button. picture saves dialogs as PNG files under target/screens.
 */
package com.solsavo.scm_milpitas.account;

import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.answer;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.loading;
import static com.solsavo.scm_milpitas.account.MyAccount_Payment_creditandcard_details_FragmentTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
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

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccount_Properties_details_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/**
	 * Reads the user record straight from the server store, so asserts see what was sent rather
	 * than what the screen shows.
	 */
	static JSONObject user() {
		return AppRun.server.store.find("users", "UserId", "jsmith");
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the window's decor view, so a view anywhere in the window is found.
	 */
	static String text(Myaccount_Screen s, int id) {
		return text(s.getWindow().getDecorView(), id);
	}

	/** The profile, then its mailing address card: the address shown, with the states and zip codes loaded. */
	static Myaccount_Screen mailing() throws Exception {
		final Myaccount_Screen s = Myaccount_ScreenTest.profile();
		AppRun.tap(s.findViewById(R.id.cv_mailing_address));
		// Waits for a non-empty address and the end of loading, because the card's content comes
		// from the server.
		AppRun.runUntil(() -> s.findViewById(R.id.tv_mailing_address) != null && text(s, R.id.tv_mailing_address).length() > 0 && !loading());
		return s;
	}

	/** The edit button (the header's search icon on this screen) opens the address dialog, filled in. */
	static Dialog editAddress(Myaccount_Screen s) {
		AppRun.tap(s.findViewById(R.id.iv_searchicon));
		return ShadowDialog.getLatestDialog();
	}

	/** Picks the item of the single-choice list of the latest alert, then Done. */
	static void choose(String item) {
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// A missing item leaves nothing selected, and Done is still pressed.
		for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
			if (item.equals(list.getListView().getAdapter().getItem(i).toString())) shadowOf(list).clickOnItem(i);
		}
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws a dialog's window into target/screens/<name>.png, as AppRun.picture draws an activity's. */
	static void picture(Dialog dialog, String name) throws Exception {
		View root = dialog.getWindow().getDecorView();
		// Math.max(1, ...) keeps the bitmap at least 1 by 1, because createBitmap throws on a zero
		// width or height, which a dialog that has not been laid out would have.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs creates target/screens when it is absent, and a folder that already exists is no
		// problem.
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"));
		// PNG is lossless, so the quality of 100 has no effect on the file.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static String label(Myaccount_Screen s, String key) {
		return MyAccount_Payment_creditandcard_details_FragmentTest.label(s, key);
	}

	/** The new address is checked with the postal service, then saved; the screen shows it from the reload. */
	@Test
	public void mailingAddressValidatedAndUpdated() throws Exception {
		final Myaccount_Screen s = mailing();
		assertEquals("455 E Calaveras Blvd, Milpitas, CA 95035", text(s, R.id.tv_mailing_address));
		AppRun.picture(s, "account_mailing_address");
		Dialog d = editAddress(s);
		// The dialog shows the state's full name, while the store keeps the two-letter StateId
		// asserted at the end.
		assertEquals("California", text(d.getWindow().getDecorView(), R.id.et_state_detail));
		picture(d, "account_mailing_address_edit");
		((EditText) d.findViewById(R.id.et_address_line_1)).setText("1500 N Milpitas Blvd");
		((EditText) d.findViewById(R.id.et_address_line_2)).setText("Apt 4");
		AppRun.tap(d.findViewById(R.id.li_zip_code));
		choose("95036");
		ShadowAlertDialog.reset();
		// Validate is answered before Update is tapped, and the dialog record is reset in between,
		// so the second message read is the update's own.
		AppRun.tap(d.findViewById(R.id.bt_validate));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("The address is valid.", Myaccount_ScreenTest.messageText());
		picture(Myaccount_ScreenTest.message(), "account_mailing_address_valid");
		answer(DialogInterface.BUTTON_POSITIVE);
		ShadowAlertDialog.reset();
		AppRun.tap(d.findViewById(R.id.btn_update));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Your mailing address has been saved.", Myaccount_ScreenTest.messageText());
		answer(DialogInterface.BUTTON_POSITIVE);
		// Waits for the card text to change, which happens only when the saved address comes back
		// in the reload.
		AppRun.runUntil(() -> text(s, R.id.tv_mailing_address).startsWith("1500") && !loading());
		assertEquals("1500 N Milpitas Blvd Apt 4, Milpitas, CA 95036", text(s, R.id.tv_mailing_address));
		JSONObject saved = user().optJSONObject("CommunicationAddress");
		assertEquals("95036", saved.optString("ZipCode"));
		assertEquals("CA", saved.optString("StateId"));
	}

	/** A state the zip code is not in gives the code's message, and nothing is saved. */
	@Test
	public void zipOfAnotherStateIsRefused() throws Exception {
		final Myaccount_Screen s = mailing();
		Dialog d = editAddress(s);
		AppRun.tap(d.findViewById(R.id.li_state));
		// Only the state changes, so the zip loaded with the address no longer belongs to it.
		choose("Nevada");
		ShadowAlertDialog.reset();
		AppRun.tap(d.findViewById(R.id.bt_validate));
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("Entered Zip does not belong to this State", Myaccount_ScreenTest.messageText());
		// CommunicationAddress is still absent, so the refusal caused no save.
		assertEquals(null, user().optJSONObject("CommunicationAddress"));
	}

	/** The profile, then its properties row: the customer's accounts, the default one checked. */
	static RecyclerView properties(final Myaccount_Screen s) throws Exception {
		AppRun.tap(s.findViewById(R.id.ll_properties));
		// Waits for the list and its adapter, then idles so the RecyclerView lays out its rows
		// before getChildAt is used.
		AppRun.runUntil(() -> s.findViewById(R.id.my_recycler_view) != null && ((RecyclerView) s.findViewById(R.id.my_recycler_view)).getAdapter() != null && !loading());
		shadowOf(Looper.getMainLooper()).idle();
		return (RecyclerView) s.findViewById(R.id.my_recycler_view);
	}

	/** Swipes the row open and taps its delete action. */
	static void swipeDelete(RecyclerView rv, int position) {
		// getChildAt indexes the visible children, which match adapter positions only while the
		// list is scrolled to its top.
		SwipeLayout row = (SwipeLayout) rv.getChildAt(position).findViewById(R.id.swipe);
		// Opening the swipe from the right edge shows the delete action, so the tap lands on a
		// shown view.
		row.open(SwipeLayout.DragEdge.Right);
		AppRun.tap(row.findViewById(R.id.tvDelete));
	}

	@Test
	public void deleteAProperty() throws Exception {
		final Myaccount_Screen s = Myaccount_ScreenTest.profile();
		RecyclerView rv = properties(s);
		AppRun.picture(s, "account_properties");
		// Two accounts load, and position 1 is not the default, so it may be deleted.
		assertEquals(2, rv.getAdapter().getItemCount());
		assertEquals("1200 S Main St, Milpitas, CA 95035", text(rv.getChildAt(1), R.id.tv_properties_details));
		swipeDelete(rv, 1);
		// The first OK confirms the delete, and the second dismisses the result message so the
		// list reloads to one row.
		answer(DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> Myaccount_ScreenTest.message() != null && !loading());
		assertEquals("The account has been removed.", Myaccount_ScreenTest.messageText());
		answer(DialogInterface.BUTTON_POSITIVE);
		AppRun.runUntil(() -> rv.getAdapter().getItemCount() == 1 && !loading());
		JSONArray accounts = user().optJSONArray("Accounts");
		assertEquals(1, accounts.length());
		// Only account 100200300, the default, remains in the user's Accounts.
		assertEquals("100200300", accounts.optString(0));
	}

	/** The default property cannot be deleted: the code's message, nothing sent. */
	@Test
	public void defaultPropertyIsNotDeleted() throws Exception {
		final Myaccount_Screen s = Myaccount_ScreenTest.profile();
		RecyclerView rv = properties(s);
		ShadowAlertDialog.reset();
		swipeDelete(rv, 0);
		// No wait is needed: the default row's delete is refused at once with the label message,
		// and the store keeps both accounts.
		assertEquals(label(s, "ML_MyAccount_Msg_DefaultAddress"), Myaccount_ScreenTest.messageText());
		assertEquals(2, user().optJSONArray("Accounts").length());
	}

	/** Another property made the default: the dashboard opens afresh for it and the stand-in keeps it. */
	@Test
	public void anotherPropertyMadeTheDefault() throws Exception {
		final Myaccount_Screen s = Myaccount_ScreenTest.profile();
		RecyclerView rv = properties(s);
		// Checking row 1's radio button makes that account the default, and the screen starts the
		// dashboard afresh instead of staying on the list.
		AppRun.tap(rv.getChildAt(1).findViewById(R.id.rb_properties));
		assertEquals(Dashboard_Screen.class.getName(), AppRun.nextStarted(s).getComponent().getClassName());
		// The store's DefaultAccount is polled, since the change may land after the dashboard
		// intent is sent.
		AppRun.runUntil(() -> "100200301".equals(user().optString("DefaultAccount")));
	}

	/** The plus on the properties screen opens the form that adds an account; the list then holds it. */
	@Test
	public void anAccountAdded() throws Exception {
		// This test uses a different login and opens the profile by hand, waiting for the
		// properties row, instead of calling Myaccount_ScreenTest.profile.
		final Myaccount_Screen s = AccountRun.myAccount("bwong", "Harbor#2025");
		AppRun.tap(s.findViewById(R.id.ll_profile));
		AppRun.runUntil(() -> s.findViewById(R.id.ll_properties) != null && !loading());
		properties(s);
		AppRun.tap(s.findViewById(R.id.btn_Plus));
		((EditText) s.findViewById(R.id.et_accountnumber)).setText("100200701");
		((EditText) s.findViewById(R.id.et_zipcode)).setText("95035");
		AppRun.picture(s, "account_add_account");
		ShadowAlertDialog.reset();
		AppRun.tap(s.findViewById(R.id.bt_submit));
		// First the store must link account 100200701 to the login, then the list must reload
		// until it shows two rows.
		AppRun.runUntil(() -> "bwong".equals(AppRun.server.store.find("accounts", "AccountNumber", "100200701").optString("UserId")));
		AppRun.runUntil(() -> s.findViewById(R.id.my_recycler_view) != null && ((RecyclerView) s.findViewById(R.id.my_recycler_view)).getAdapter() != null
				&& ((RecyclerView) s.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() == 2 && !loading());
	}
}
