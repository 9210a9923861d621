package com.solsavo.scm_milpitas.efficiency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.robolectric.shadows.ShadowDialog;

/** The efficiency and smart home screens reached as a person reaches them: from the dashboard's tiles. */
public class EfficiencyRun {

	/** First run, log in, and the dashboard once its tiles are there. */
	public static Activity dashboard(String user, String password) throws Exception {
		Dashboard_Screen.firsttime = true;
		AppRun.firstRun();
		final Activity dashboard = AppRun.logIn(user, password);
		final RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler_view);
		AppRun.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
		return dashboard;
	}

	/** Taps the dashboard tile that shows the label and starts the screen it opens. */
	public static <T extends Activity> T tile(Activity dashboard, String labelKey, Class<T> type) throws Exception {
		String name = Constant.Labeluppercase(DBHelper.getInstance(dashboard).getLabelText(labelKey, "EN"));
		RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler_view);
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			grid.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			View tile = grid.findViewHolderForAdapterPosition(i).itemView;
			if (name.equals(((TextView) tile.findViewById(R.id.tv_gridmoduletext_home)).getText().toString())) {
				return open(dashboard, tile, type);
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** Taps the view and starts the screen it opens (once it has), which must be of the type. */
	public static <T extends Activity> T open(final Activity from, View view, Class<T> type) throws Exception {
		while (shadowOf(from).getNextStartedActivity() != null) {
		}
		AppRun.tap(view);
		AppRun.runUntil(() -> AppRun.nextStarted(from) != null);
		Intent next = AppRun.nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return AppRun.launch(type, next);
	}

	/** The energy efficiency menu of the seed customer, from the dashboard. */
	public static EnergyEfficiency_Screen menu() throws Exception {
		return tile(dashboard("jsmith", "Welcome@123"), "ML_DASHBOARD_Lbl_EnergyEfficiency", EnergyEfficiency_Screen.class);
	}

	/** A section of the efficiency menu (its row id), opened from the dashboard. */
	public static <T extends Activity> T section(int row, Class<T> type) throws Exception {
		final EnergyEfficiency_Screen menu = menu();
		AppRun.runUntil(() -> menu.findViewById(row) != null);
		return open(menu, menu.findViewById(row), type);
	}

	/** The row of the screen's list at the position, once the list has it. */
	public static View row(Activity screen, final int position) throws Exception {
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyMyApplication);
		AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position && idle());
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The title a list row shows. */
	public static String title(View row) {
		return ((TextView) row.findViewById(R.id.tv_rebates_details)).getText().toString();
	}

	/** Taps the row of the picker list (the common list of the low-income screens) once it shows. */
	public static void choose(final FragmentActivity screen, int position) throws Exception {
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment") != null
				&& screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView() != null && idle());
		ListView list = (ListView) screen.getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeListFragment").getView().findViewById(R.id.lv_common);
		shadowOf(Looper.getMainLooper()).idle();
		tapItem(list, position);
	}

	/**
	 * Taps the list's row as a person would: a row that listens itself through AppRun.tap; otherwise,
	 * once the row is shown with a size and a word, the list's item click.
	 */
	public static void tapItem(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row.hasOnClickListeners()) {
			AppRun.tap(row);
			return;
		}
		if (!row.isShown() || row.getWidth() <= 0 || row.getHeight() <= 0 || words(row).trim().isEmpty()) {
			throw new AssertionError("row " + position + " cannot be seen or tapped");
		}
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The words the view shows. */
	static String words(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String all = "";
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				all += words(((android.view.ViewGroup) view).getChildAt(i));
			}
		}
		return all;
	}

	/** No wait dialog is showing. */
	public static boolean idle() {
		return ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
				|| !ShadowDialog.getLatestDialog().isShowing();
	}

	/** The message dialog on screen (not a wait dialog), or null. */
	public static android.app.AlertDialog message() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()) {
				return (android.app.AlertDialog) d;
			}
		}
		return null;
	}

	public static String messageText() {
		return ((TextView) message().findViewById(android.R.id.message)).getText().toString();
	}

	/** Closes the message on screen with its OK button. */
	public static void closeMessage() {
		AppRun.tap(message().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
	}
}
