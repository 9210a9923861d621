package com.solsavo.scm_milpitas.efficiency;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.LowIncomeActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Members_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Register_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Sources_Fragment;

/** The low-income screens of the seed customer, reached from the dashboard as a person reaches them. */
public class LowIncomeRun {

	final LowIncomeActivity screen;

	LowIncomeRun(LowIncomeActivity screen) {
		this.screen = screen;
	}

	/** A fresh app process starts with no household in memory. */
	static void freshProcess() {
		EnergyEfficiency_LowIncome_Members_Fragment.MembersList = null;
		EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList = null;
	}

	/** The low-income check, its income, household and bill lists loaded. */
	static LowIncomeRun check() throws Exception {
		freshProcess();
		final LowIncomeActivity screen = EfficiencyRun.section(R.id.li_lowincome, LowIncomeActivity.class);
		AppRun.runUntil(() -> screen.findViewById(R.id.cv_income) != null && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& EfficiencyRun.idle());
		return new LowIncomeRun(screen);
	}

	/** The check with the first income range, then its result's register button: the application form, loaded. */
	static LowIncomeRun form() throws Exception {
		LowIncomeRun run = check();
		run.pick(R.id.cv_income, 0);
		run.tap(R.id.bt_submit);
		AppRun.runUntil(() -> run.screen.findViewById(R.id.bt_lowincome_register) != null && EfficiencyRun.idle());
		run.tap(R.id.bt_lowincome_register);
		run.awaitForm();
		return run;
	}

	Fragment top() {
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	EnergyEfficiency_LowIncome_Register_Fragment register() {
		return (EnergyEfficiency_LowIncome_Register_Fragment) screen.getSupportFragmentManager()
				.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
	}

	/** Waits for the form to be shown with its saved application and look-up lists loaded. */
	void awaitForm() throws Exception {
		AppRun.runUntil(() -> register() != null && register().isVisible() && register().getView() != null
				&& register().countryList != null && register().cityList != null && register().PrimaryFuels != null
				&& register().dwellingList != null && register().frequencyList != null && EfficiencyRun.idle());
	}

	/** The view of the screen on top. */
	View view(int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return top().getView().findViewById(id);
	}

	void tap(int id) {
		AppRun.tap(view(id));
	}

	void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the row that opens the common list, and the list's row at the position. */
	void pick(View opener, int position) throws Exception {
		AppRun.tap(opener);
		EfficiencyRun.choose(screen, position);
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") == null && EfficiencyRun.idle());
	}

	void pick(int openerId, int position) throws Exception {
		pick(view(openerId), position);
	}

	/** The rows of the members or sources page on top. */
	RecyclerView rows() throws Exception {
		AppRun.runUntil(() -> top() != null && top().getView() != null && top().getView().findViewById(R.id.rv_members) != null && EfficiencyRun.idle());
		return (RecyclerView) view(R.id.rv_members);
	}

	/** The row of the members or sources page at the position. */
	View row(int position) throws Exception {
		final RecyclerView rows = rows();
		AppRun.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
		rows.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return rows.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Saves the members or sources page and waits for the form. */
	void save() throws Exception {
		tap(R.id.bt_submit_eelim);
		awaitForm();
	}
}
