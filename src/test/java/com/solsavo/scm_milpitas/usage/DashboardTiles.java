package com.solsavo.scm_milpitas.usage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import org.robolectric.android.controller.ActivityController;

/** The usage, compare, footprint and vehicle tests' way in: the splash, the log in, and a dashboard tile. */
public class DashboardTiles {

	/** Splash (labels and flags), log in, and the dashboard once its tiles have loaded. */
	public static Dashboard_Screen dashboard(String user, String password) throws Exception {
		Dashboard_Screen.firsttime = true;
		AppRun.firstRun();
		final Dashboard_Screen d = (Dashboard_Screen) AppRun.logIn(user, password);
		while (shadowOf(d).getNextStartedActivity() != null) {
		}
		final RecyclerView rv = (RecyclerView) d.findViewById(R.id.recycler_view);
		AppRun.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
		return d;
	}

	/**
	 * Taps the tile that shows the label of the key, as a person would (through AppRun.tap when the
	 * tile can be tapped, else its click gives the intent), and starts the screen it opens.
	 */
	public static Activity open(Dashboard_Screen d, String labelKey) throws Exception {
		return controller(d, labelKey).get();
	}

	/** As open, giving the started screen's controller. */
	@SuppressWarnings("unchecked")
	public static ActivityController<Activity> controller(Dashboard_Screen d, String labelKey) throws Exception {
		RecyclerView rv = (RecyclerView) d.findViewById(R.id.recycler_view);
		String label = d.DBNew.getLabelText(labelKey, SharedprefStorage.getInstance(d).loadPreferences(Constant.LANGUAGE_CODE));
		View tile = null;
		for (int i = 0; i < rv.getAdapter().getItemCount() && tile == null; i++) {
			rv.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			View item = rv.findViewHolderForAdapterPosition(i).itemView;
			if (((TextView) item.findViewById(R.id.tv_gridmoduletext_home)).getText().toString().equalsIgnoreCase(label)) {
				tile = item;
			}
		}
		AppRun.tap(tile);
		Intent next = AppRun.nextStarted(d);
		return AppRun.controller((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/**
	 * Taps a list's row as a person would: the row must be shown with a size and a word; the list
	 * then gets the item click that a touch on the row gives it.
	 */
	public static void tapRow(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null || !row.isShown() || row.getWidth() <= 0 || row.getHeight() <= 0) {
			throw new AssertionError("row " + position + " is not shown");
		}
		if (!hasWord(row)) {
			throw new AssertionError("row " + position + " shows no word");
		}
		shadowOf(list).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean hasWord(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().length() > 0) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (hasWord(((android.view.ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps an icon of the screens' frame (activity_postlogin's top bar: search, list, plus). */
	public static void tapFrame(View icon) {
		AppRun.tap(icon);
	}
}
