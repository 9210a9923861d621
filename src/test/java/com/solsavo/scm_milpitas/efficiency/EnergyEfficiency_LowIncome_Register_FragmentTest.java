package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
public class EnergyEfficiency_LowIncome_Register_FragmentTest {

	LowIncomeActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		AppRun.firstRun();
		AppRun.logIn("jsmith", "Welcome@123");
		freshProcess();
	}

	/** A fresh app process starts with no household in memory. */
	static void freshProcess() {
		EnergyEfficiency_LowIncome_Members_Fragment.MembersList = null;
		EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList = null;
	}

	static boolean idle() {
		return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
	}

	Fragment top() {
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	EnergyEfficiency_LowIncome_Register_Fragment register() {
		return (EnergyEfficiency_LowIncome_Register_Fragment) screen.getSupportFragmentManager()
				.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
	}

	/** Waits for the register form to be shown with its saved application and look-up lists loaded. */
	void awaitForm() throws Exception {
		AppRun.runUntil(() -> register() != null && register().isVisible() && register().getView() != null
				&& register().countryList != null && register().cityList != null && register().PrimaryFuels != null
				&& register().dwellingList != null && register().frequencyList != null && idle());
	}

	/** Low income from the start: the income range checked, then the register button of the result. */
	void openForm() throws Exception {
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
	}

	View form(int id) {
		return register().getView().findViewById(id);
	}

	String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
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

	/** The first row of the members or sources page on top, laid out. */
	View firstRow() throws Exception {
		AppRun.runUntil(() -> top() != null && top().getView() != null && idle());
		RecyclerView rv = (RecyclerView) top().getView().findViewById(R.id.rv_members);
		EnergyEfficiency_ScreenTest.layOut(rv);
		return rv.getChildAt(0);
	}

	/** The message dialog on screen (the reload after the submit shows a wait dialog over it), or null. */
	static android.app.AlertDialog shownMessage() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()) {
				return (android.app.AlertDialog) d;
			}
		}
		return null;
	}

	/** Submits the form and closes the message it gives; answers the message. */
	String submit() throws Exception {
		form(R.id.bt_submit).performClick();
		AppRun.runUntil(() -> shownMessage() != null && idle());
		android.app.AlertDialog message = shownMessage();
		String text = ((TextView) message.findViewById(android.R.id.message)).getText().toString();
		message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return text;
	}

	JSONObject saved() {
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("LowIncomeApplication");
	}

	@Test
	public void submittedApplicationIsShownWhenTheFormIsOpenedAgain() throws Exception {
		openForm();
		form(R.id.rel_members).performClick();
		View m = firstRow();
		((EditText) m.findViewById(R.id.et_firstname)).setText("Ana");
		((EditText) m.findViewById(R.id.et_lastname)).setText("Lee");
		pick(m.findViewById(R.id.ll_citizen), 0);
		top().getView().findViewById(R.id.bt_submit_eelim).performClick();
		awaitForm();
		form(R.id.rel_earned_income).performClick();
		View s = firstRow();
		((EditText) s.findViewById(R.id.et_personname)).setText("Ana Lee");
		((EditText) s.findViewById(R.id.et_employer)).setText("Acme");
		pick(s.findViewById(R.id.ll_often_paid), 2);
		top().getView().findViewById(R.id.bt_submit_eelim).performClick();
		awaitForm();
		((EditText) form(R.id.et_address_line_1)).setText("12 Oak St");
		((EditText) form(R.id.et_address_line_2)).setText("Apt 4");
		((EditText) form(R.id.et_zip_code)).setText("95035");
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
		((EditText) form(R.id.et_pri_heat_fuel_supplier_name)).setText("Bay Gas");
		((EditText) form(R.id.et_pri_heat_fuel_accnt)).setText("778899");
		assertEquals("Your application has been submitted.", submit());
		String applicant = saved().optString("ApplicantId");
		assertTrue(applicant, Integer.parseInt(applicant) > 0);

		// the app started again: the form, its members and incomes come from the backend
		freshProcess();
		openForm();
		View f = register().getView();
		assertEquals("12 Oak St", text(f, R.id.et_address_line_1));
		assertEquals("Apt 4", text(f, R.id.et_address_line_2));
		assertEquals("95035", text(f, R.id.et_zip_code));
		assertEquals("Milpitas", text(f, R.id.et_city));
		assertEquals("CA", text(f, R.id.et_state));
		assertEquals("United States", text(f, R.id.et_country));
		assertEquals("Apartment", text(f, R.id.et_dwellingtype));
		assertEquals("Renter", text(f, R.id.et_ownership));
		assertEquals("Yes", text(f, R.id.et_low_income));
		assertEquals("Natural Gas", text(f, R.id.et_pri_heat_fuel));
		assertEquals("Bay Gas", text(f, R.id.et_pri_heat_fuel_supplier_name));
		assertEquals("778899", text(f, R.id.et_pri_heat_fuel_accnt));
		form(R.id.rel_members).performClick();
		m = firstRow();
		assertEquals("Ana", text(m, R.id.et_firstname));
		assertEquals("Lee", text(m, R.id.et_lastname));
		assertEquals("Yes", text(m, R.id.tv_citizen_detail));
		top().getView().findViewById(R.id.bt_submit_eelim).performClick();
		awaitForm();
		form(R.id.rel_earned_income).performClick();
		s = firstRow();
		assertEquals("Ana Lee", text(s, R.id.et_personname));
		assertEquals("Acme", text(s, R.id.et_employer));
		assertEquals("Monthly", text(s, R.id.tv_often_paid_detail));
		top().getView().findViewById(R.id.bt_submit_eelim).performClick();
		awaitForm();

		// sent again as loaded, it is the same application with the same answers
		assertEquals("Your application has been submitted.", submit());
		assertEquals(applicant, saved().optString("ApplicantId"));
		assertEquals("1", saved().optString("HomeCity"));
		assertEquals("5", saved().optString("HomeState"));
		assertEquals("2", saved().optString("DwellingType"));
		assertEquals("2", saved().optString("DwellOwnership"));
		assertEquals("2", saved().optString("PrimaryFuelTypeID"));
		assertEquals("True", saved().optString("IsLowincomeAssist"));
		assertTrue(saved().optString("MyXML"), saved().optString("MyXML").contains("<FirstName>Ana</FirstName><LastName>Lee</LastName>"));
		assertTrue(saved().optString("MyXML"), saved().optString("MyXML").contains("<Citizen>True</Citizen>"));
		assertTrue(URLDecoder.decode(saved().optString("EarnedXML"), "UTF-8").contains("<OftenPaid>3</OftenPaid>"));
	}
}
