/*
 * Takes the low-income flow end to end. The check is answered and gives an estimate, and a blank
 * application form, when submitted, gives the payment-span message. A full application with one
 * member and one earned-income source is submitted, and the stored record is checked field by
 * field. Both the member and source pages also add a row with the plus icon and swipe it away
 * before saving, and the stored XML shows that the removed rows are not sent.
 */
package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LowIncomeActivityTest {

	LowIncomeRun run;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** Adds a row with the bar's plus icon, then swipes the new row open and deletes it. */
	void addThenSwipeDelete() throws Exception {
		// Requires exactly one row beforehand: the plus icon brings the count to 2 and the delete
		// brings it back to 1.
		AppRun.tap(run.screen.findViewById(R.id.iv_searchicon));
		assertEquals(2, run.rows().getAdapter().getItemCount());
		View added = run.row(1);
		((SwipeLayout) added.findViewById(R.id.swipe)).open(SwipeLayout.DragEdge.Right);
		AppRun.tap(added.findViewById(R.id.tv_delete));
		assertEquals(1, run.rows().getAdapter().getItemCount());
	}

	@Test
	public void checkShowsTheEstimateAndABlankFormGivesItsMessage() throws Exception {
		run = LowIncomeRun.check();
		AppRun.picture(run.screen, "efficiency_low_income_check");
		run.tap(R.id.cv_income);
		// The income ranges appear in a list fragment on top, so the wait is for its lv_common.
		AppRun.runUntil(() -> run.top().getView().findViewById(R.id.lv_common) != null && EfficiencyRun.idle());
		AppRun.picture(run.screen, "efficiency_low_income_ranges");
		EfficiencyRun.choose(run.screen, 0);
		// The picked range has to show on the check page before the next questions are answered.
		AppRun.runUntil(() -> run.view(R.id.tv_income_range_details) != null && "Under $20,000".equals(run.text(run.top().getView(), R.id.tv_income_range_details)));
		run.pick(R.id.cv_household, 1);
		run.pick(R.id.cv_bills, 1);
		run.tap(R.id.bt_submit);
		// The estimate message exists only after the server answers the submit, and it must be
		// non-empty.
		AppRun.runUntil(() -> run.screen.findViewById(R.id.tv_estimated_saving_message) != null && EfficiencyRun.idle());
		assertTrue(run.text(run.top().getView(), R.id.tv_estimated_saving_message).length() > 0);
		AppRun.picture(run.screen, "efficiency_low_income_estimate");
		run.tap(R.id.bt_lowincome_register);
		run.awaitForm();
		AppRun.picture(run.screen, "efficiency_low_income_form");
		// A blank form submitted here shows the payment-span message and does not save anything.
		run.tap(R.id.bt_submit);
		AppRun.runUntil(() -> EfficiencyRun.message() != null);
		// The expected text comes from DBHelper's English label for the string key, so it follows
		// the stored labels and not the string resource itself.
		assertEquals(DBHelper.getInstance(run.screen).getLabelText(run.screen.getString(R.string.Efficiency_payment_span_msg), "EN"),
				EfficiencyRun.messageText());
	}

	@Test
	public void applicationWithMembersAndIncomeIsSubmitted() throws Exception {
		run = LowIncomeRun.form();

		// household members: one filled in (its choices through the common list), one added and swiped away
		run.tap(R.id.rel_members);
		View m = run.row(0);
		AppRun.picture(run.screen, "efficiency_low_income_members");
		run.type(m, R.id.et_firstname, "Ana");
		run.type(m, R.id.et_lastname, "Lee");
		run.type(m, R.id.et_relation, "Self");
		run.type(m, R.id.et_ssn, "123-45-6789");
		AppRun.tap(m.findViewById(R.id.ll_dob));
		DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month starts at zero, so 4 is May and is stored as 5/12/1980, without zero padding.
		dob.updateDate(1980, 4, 12);
		AppRun.tap(dob.getButton(DialogInterface.BUTTON_POSITIVE));
		// Sex position 1 is stored as 2, citizen position 0 as True and handicapped position 1 as
		// False, as MyXML shows below.
		run.pick(run.row(0).findViewById(R.id.ll_sex), 1);
		run.pick(run.row(0).findViewById(R.id.ll_citizen), 0);
		run.pick(run.row(0).findViewById(R.id.ll_handicapped), 1);
		// The swiped-away member is absent from MyXML, which holds exactly one Member.
		addThenSwipeDelete();
		run.save();

		// earned income: one source filled in, one added and swiped away
		run.tap(R.id.rel_earned_income);
		View s = run.row(0);
		AppRun.picture(run.screen, "efficiency_low_income_sources");
		run.type(s, R.id.et_personname, "Ana Lee");
		run.type(s, R.id.et_employer, "Acme");
		run.type(s, R.id.et_gross_pay, "1200");
		// Position 2 is stored as OftenPaid 3.
		run.pick(s.findViewById(R.id.ll_often_paid), 2);
		addThenSwipeDelete();
		run.save();

		View f = run.register().getView();
		run.type(f, R.id.et_address_line_1, "12 Oak St");
		run.type(f, R.id.et_address_line_2, "Apt 4");
		run.type(f, R.id.et_zip_code, "95035");
		// Position 0 of city, state and country is stored as 1, 5 and 1, and dwelling type
		// position 1 as 2.
		run.pick(R.id.rel_city, 0);
		run.pick(R.id.rel_state, 0);
		run.pick(R.id.rel_country, 0);
		run.pick(R.id.rel_dwelling_type, 1);
		run.tap(R.id.layOwnership);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppRun.tap(popup.getContentView().findViewById(R.id.txtRent));
		run.pick(R.id.ll_subsidized_home, 1);
		// Income-assistance position 0 is stored as "True" in IsLowincomeAssist.
		run.pick(R.id.ll_income_assistance, 0);
		run.pick(R.id.ll_health_care, 1);
		run.pick(R.id.rel_primary_fuel, 1);
		run.type(f, R.id.et_pri_heat_fuel_supplier_name, "Bay Gas");
		run.type(f, R.id.et_pri_heat_fuel_accnt, "778899");
		AppRun.picture(run.screen, "efficiency_low_income_form_filled");
		run.tap(R.id.bt_submit);

		// The stored record is read only after the message and idle, once the server has saved it.
		AppRun.runUntil(() -> EfficiencyRun.message() != null && EfficiencyRun.idle());
		JSONObject app = AppRun.server.store.find("accounts", "AccountNumber", "100200300").optJSONObject("LowIncomeApplication");
		assertEquals("1", app.optString("HomeCity"));
		assertEquals("5", app.optString("HomeState"));
		assertEquals("1", app.optString("HomeCountry"));
		assertEquals("2", app.optString("DwellingType"));
		assertEquals("2", app.optString("DwellOwnership"));
		assertEquals("2", app.optString("PrimaryFuelTypeID"));
		assertEquals("True", app.optString("IsLowincomeAssist"));
		assertEquals("False", app.optString("IsIncludeElec"));
		// MyXML is compared whole, so field order and the missing zero padding in the date both
		// count.
		assertEquals("<Family><Member><FirstName>Ana</FirstName><LastName>Lee</LastName><RelationshipToYou>Self</RelationshipToYou>"
				+ "<DateOfBirth>5/12/1980</DateOfBirth><SocialSecurityNumber>123-45-6789</SocialSecurityNumber>"
				+ "<Citizen>True</Citizen><ISDisable>False</ISDisable><Sex>2</Sex></Member></Family>", app.optString("MyXML"));
		// EarnedXML is stored URL-encoded, so it is decoded as UTF-8 before the checks.
		String earned = URLDecoder.decode(app.optString("EarnedXML"), "UTF-8");
		assertTrue(earned, earned.contains("<NameOfPerson>Ana Lee</NameOfPerson><Employer>Acme</Employer>"));
		assertTrue(earned, earned.contains("<GrossPerCheck>1200</GrossPerCheck><OftenPaid>3</OftenPaid>"));
	}
}
