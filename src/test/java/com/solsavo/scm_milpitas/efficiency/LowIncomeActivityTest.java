package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.LowIncomeActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Members_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Register_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Sources_Fragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class LowIncomeActivityTest {

	LowIncomeActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// the splash downloads the labels the yes/no answers are compared with
		AppRun.firstRun();
		AppRun.logIn("jsmith", "Welcome@123");
		// a fresh app process starts with no household in memory
		EnergyEfficiency_LowIncome_Members_Fragment.MembersList = null;
		EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList = null;
	}

	Fragment top() {
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	EnergyEfficiency_LowIncome_Register_Fragment register() {
		return (EnergyEfficiency_LowIncome_Register_Fragment) screen.getSupportFragmentManager()
				.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
	}

	static boolean idle() {
		return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
	}

	/** Waits for the register form to be shown with its look-up lists loaded. */
	void awaitForm() throws Exception {
		AppRun.runUntil(() -> register() != null && register().isVisible() && register().getView() != null
				&& register().countryList != null && register().cityList != null && register().PrimaryFuels != null
				&& register().dwellingList != null && register().frequencyList != null && idle());
	}

	View form(int id) {
		return register().getView().findViewById(id);
	}

	void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Clicks the view that opens the common list, and picks the row. */
	void pick(View opener, int row) throws Exception {
		opener.performClick();
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") != null
				&& screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView() != null);
		ListView list = (ListView) screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView().findViewById(R.id.lv_common);
		list.performItemClick(null, row, row);
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") == null);
	}

	/** The rows of the members or sources list on top, laid out. */
	RecyclerView rows() throws Exception {
		AppRun.runUntil(() -> top() != null && top().getView() != null && idle());
		RecyclerView rv = (RecyclerView) top().getView().findViewById(R.id.rv_members);
		EnergyEfficiency_ScreenTest.layOut(rv);
		return rv;
	}

	/** Adds a row with the bar's plus icon, then swipes the new row open and deletes it. */
	void addThenSwipeDelete() throws Exception {
		screen.findViewById(R.id.iv_searchicon).performClick();
		RecyclerView rv = rows();
		assertEquals(2, rv.getAdapter().getItemCount());
		SwipeLayout swipe = (SwipeLayout) rv.getChildAt(1).findViewById(R.id.swipe);
		swipe.open(SwipeLayout.DragEdge.Right);
		rv.getChildAt(1).findViewById(R.id.tv_delete).performClick();
		assertEquals(1, rows().getAdapter().getItemCount());
	}

	/** The text of the message dialog on screen (the reload after the submit shows a wait dialog over it), or null. */
	static String shownMessage() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()) {
				return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void registrationWithMembersAndIncomeIsSubmitted() throws Exception {
		screen = AppRun.launch(LowIncomeActivity.class, new Intent());
		AppRun.runUntil(() -> EnergyEfficiency_ScreenTest.mastersLoaded(screen));
		screen.findViewById(R.id.cv_income).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.lv_common) != null && ((ListView) screen.findViewById(R.id.lv_common)).getAdapter() != null);
		ListView incomes = (ListView) screen.findViewById(R.id.lv_common);
		EnergyEfficiency_ScreenTest.layOut(incomes);
		incomes.getChildAt(0).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.bt_submit) != null && screen.findViewById(R.id.tv_income_range_details) != null
				&& ((TextView) screen.findViewById(R.id.tv_income_range_details)).getText().length() > 0);
		screen.findViewById(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> screen.findViewById(R.id.bt_lowincome_register) != null);
		screen.findViewById(R.id.bt_lowincome_register).performClick();
		awaitForm();

		// household members: one filled in (its choices through the common list), one added and swiped away
		form(R.id.rel_members).performClick();
		RecyclerView members = rows();
		View m = members.getChildAt(0);
		type(m, R.id.et_firstname, "Ana");
		type(m, R.id.et_lastname, "Lee");
		type(m, R.id.et_relation, "Self");
		type(m, R.id.et_ssn, "123-45-6789");
		m.findViewById(R.id.ll_dob).performClick();
		DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dob.updateDate(1980, 4, 12);
		dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pick(m.findViewById(R.id.ll_sex), 1);
		pick(rows().getChildAt(0).findViewById(R.id.ll_citizen), 0);
		pick(rows().getChildAt(0).findViewById(R.id.ll_handicapped), 1);
		addThenSwipeDelete();
		top().getView().findViewById(R.id.bt_submit_eelim).performClick();
		awaitForm();

		// earned income: one source filled in, one added and swiped away
		form(R.id.rel_earned_income).performClick();
		View s = rows().getChildAt(0);
		type(s, R.id.et_personname, "Ana Lee");
		type(s, R.id.et_employer, "Acme");
		type(s, R.id.et_gross_pay, "1200");
		pick(s.findViewById(R.id.ll_often_paid), 2);
		addThenSwipeDelete();
		top().getView().findViewById(R.id.bt_submit_eelim).performClick();
		awaitForm();

		type(register().getView(), R.id.et_address_line_1, "12 Oak St");
		type(register().getView(), R.id.et_address_line_2, "Apt 4");
		type(register().getView(), R.id.et_zip_code, "95035");
		pick(form(R.id.rel_city), 0);
		pick(form(R.id.rel_state), 0);
		pick(form(R.id.rel_country), 0);
		pick(form(R.id.rel_dwelling_type), 1);
		form(R.id.layOwnership).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.txtRent).performClick();
		pick(form(R.id.ll_subsidized_home), 1);
		pick(form(R.id.ll_income_assistance), 0);
		pick(form(R.id.ll_health_care), 1);
		pick(form(R.id.rel_primary_fuel), 1);
		type(register().getView(), R.id.et_pri_heat_fuel_supplier_name, "Bay Gas");
		type(register().getView(), R.id.et_pri_heat_fuel_accnt, "778899");
		form(R.id.bt_submit).performClick();

		AppRun.runUntil(() -> shownMessage() != null && idle());
		assertEquals("Your application has been submitted.", shownMessage());
		JSONObject app = AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("LowIncomeApplication");
		assertEquals("1", app.optString("HomeCity"));
		assertEquals("5", app.optString("HomeState"));
		assertEquals("1", app.optString("HomeCountry"));
		assertEquals("2", app.optString("DwellingType"));
		assertEquals("2", app.optString("DwellOwnership"));
		assertEquals("2", app.optString("PrimaryFuelTypeID"));
		assertEquals("True", app.optString("IsLowincomeAssist"));
		assertEquals("False", app.optString("IsIncludeElec"));
		assertEquals("<Family><Member><FirstName>Ana</FirstName><LastName>Lee</LastName><RelationshipToYou>Self</RelationshipToYou>"
				+ "<DateOfBirth>5/12/1980</DateOfBirth><SocialSecurityNumber>123-45-6789</SocialSecurityNumber>"
				+ "<Citizen>True</Citizen><ISDisable>False</ISDisable><Sex>2</Sex></Member></Family>", app.optString("MyXML"));
		String earned = URLDecoder.decode(app.optString("EarnedXML"), "UTF-8");
		assertTrue(earned, earned.contains("<NameOfPerson>Ana Lee</NameOfPerson><Employer>Acme</Employer>"));
		assertTrue(earned, earned.contains("<GrossPerCheck>1200</GrossPerCheck><OftenPaid>3</OftenPaid>"));
	}
}
