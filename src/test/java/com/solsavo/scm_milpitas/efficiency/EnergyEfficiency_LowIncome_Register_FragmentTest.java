/*
 * Checks that a submitted low-income application comes back when the form is opened again. The
 * form is filled through LowIncomeRun and submitted, then reopened through LowIncomeRun.form(),
 * whose freshProcess() clears the static member and source lists, so every value checked
 * afterwards has to be reloaded from the stored account. The reloaded form is then sent unchanged,
 * and saved() reads the stored record to confirm it kept the same ApplicantId and the same ids.
 * AppRun.startServer() runs before each test, ahead of any screen.
 */
package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class EnergyEfficiency_LowIncome_Register_FragmentTest {

	LowIncomeRun run;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Submits the form and closes the message it gives. */
	void submit() throws Exception {
		// bt_submit is looked up in the fragment on top, which after save() is the register form.
		run.tap(R.id.bt_submit);
		// The message has to appear and the screen has to go idle before the store is read or the
		// message is closed, or the checks could run before the reply is handled.
		AppRun.runUntil(() -> EfficiencyRun.message() != null && EfficiencyRun.idle());
		// Closing the message before returning means later taps reach the form and not the dialog.
		EfficiencyRun.closeMessage();
	}

	JSONObject saved() {
		// Reads the application nested under account 100200300 again on every call, so each
		// assertion sees the latest stored state and not a copy taken earlier.
		return AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("LowIncomeApplication");
	}

	@Test
	public void submittedApplicationIsShownWhenTheFormIsOpenedAgain() throws Exception {
		run = LowIncomeRun.form();
		run.tap(R.id.rel_members);
		View m = run.row(0);
		run.type(m, R.id.et_firstname, "Ana");
		run.type(m, R.id.et_lastname, "Lee");
		run.pick(m.findViewById(R.id.ll_citizen), 0);
		run.save();
		run.tap(R.id.rel_earned_income);
		View s = run.row(0);
		run.type(s, R.id.et_personname, "Ana Lee");
		run.type(s, R.id.et_employer, "Acme");
		// Position 2 in the "how often paid" list is shown as "Monthly" and stored as OftenPaid 3,
		// as the later checks show.
		run.pick(s.findViewById(R.id.ll_often_paid), 2);
		run.save();
		View f = run.register().getView();
		run.type(f, R.id.et_address_line_1, "12 Oak St");
		run.type(f, R.id.et_address_line_2, "Apt 4");
		run.type(f, R.id.et_zip_code, "95035");
		run.pick(R.id.rel_city, 0);
		run.pick(R.id.rel_state, 0);
		run.pick(R.id.rel_country, 0);
		run.pick(R.id.rel_dwelling_type, 1);
		run.tap(R.id.layOwnership);
		// Ownership is offered in a PopupWindow and not through the common list, so pick() cannot
		// be used and the Rent entry is tapped in the latest popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppRun.tap(popup.getContentView().findViewById(R.id.txtRent));
		run.pick(R.id.ll_subsidized_home, 1);
		run.pick(R.id.ll_income_assistance, 0);
		run.pick(R.id.ll_health_care, 1);
		run.pick(R.id.rel_primary_fuel, 1);
		run.type(f, R.id.et_pri_heat_fuel_supplier_name, "Bay Gas");
		run.type(f, R.id.et_pri_heat_fuel_accnt, "778899");
		submit();
		String applicant = saved().optString("ApplicantId");
		// parseInt throws on an empty or non-numeric id, which also fails the test, and the
		// message shows the id that was received.
		assertTrue(applicant, Integer.parseInt(applicant) > 0);

		// the app started again: the form, its members and incomes come from the backend
		run = LowIncomeRun.form();
		// form() has cleared the static lists, so the members and incomes checked below can only
		// come from what the first submit stored.
		f = run.register().getView();
		assertEquals("12 Oak St", run.text(f, R.id.et_address_line_1));
		assertEquals("Apt 4", run.text(f, R.id.et_address_line_2));
		assertEquals("95035", run.text(f, R.id.et_zip_code));
		// City position 0 is shown as Milpitas but stored as HomeCity "1", so the form has to map
		// the stored ids back to labels.
		assertEquals("Milpitas", run.text(f, R.id.et_city));
		assertEquals("CA", run.text(f, R.id.et_state));
		assertEquals("United States", run.text(f, R.id.et_country));
		assertEquals("Apartment", run.text(f, R.id.et_dwellingtype));
		assertEquals("Natural Gas", run.text(f, R.id.et_pri_heat_fuel));
		assertEquals("Bay Gas", run.text(f, R.id.et_pri_heat_fuel_supplier_name));
		assertEquals("778899", run.text(f, R.id.et_pri_heat_fuel_accnt));
		run.tap(R.id.rel_members);
		m = run.row(0);
		assertEquals("Ana", run.text(m, R.id.et_firstname));
		assertEquals("Lee", run.text(m, R.id.et_lastname));
		// save() taps bt_submit_eelim and waits for the form again, so the reloaded rows go back
		// to the register form before the next page is opened.
		run.save();
		run.tap(R.id.rel_earned_income);
		s = run.row(0);
		assertEquals("Ana Lee", run.text(s, R.id.et_personname));
		assertEquals("Acme", run.text(s, R.id.et_employer));
		assertEquals("Monthly", run.text(s, R.id.tv_often_paid_detail));
		run.save();

		// sent again as loaded, it is the same application with the same answers
		submit();
		// An unchanged ApplicantId shows that the second submit updated the first application and
		// did not create a new one.
		assertEquals(applicant, saved().optString("ApplicantId"));
		assertEquals("1", saved().optString("HomeCity"));
		assertEquals("5", saved().optString("HomeState"));
		assertEquals("2", saved().optString("DwellingType"));
		assertEquals("2", saved().optString("DwellOwnership"));
		assertEquals("2", saved().optString("PrimaryFuelTypeID"));
		assertEquals("True", saved().optString("IsLowincomeAssist"));
		assertTrue(saved().optString("MyXML"), saved().optString("MyXML").contains("<FirstName>Ana</FirstName><LastName>Lee</LastName>"));
		assertTrue(saved().optString("MyXML"), saved().optString("MyXML").contains("<Citizen>True</Citizen>"));
		// EarnedXML is stored URL-encoded, so it is decoded as UTF-8 before the search, while
		// MyXML above is compared as stored.
		assertTrue(URLDecoder.decode(saved().optString("EarnedXML"), "UTF-8").contains("<OftenPaid>3</OftenPaid>"));
	}
}
