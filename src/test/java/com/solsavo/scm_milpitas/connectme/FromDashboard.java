package com.solsavo.scm_milpitas.connectme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

/** Reaches the Connect Me, outage, service and inbox screens as a person does: from the dashboard's tiles. */
public class FromDashboard {

	/** The error message of the key in the app's language, as the screens' checks show it. */
	public static String label(Activity a, String key) {
		return DBHelper.getInstance(a).getErrorMessageText(key, SharedprefStorage.getInstance(a).loadPreferences(Constant.LANGUAGE_CODE));
	}

	/** The error message text of the key in the app's language. */
	public static String error(Activity a, String key) {
		return DBHelper.getInstance(a).getErrorMessageText(key, SharedprefStorage.getInstance(a).loadPreferences(Constant.LANGUAGE_CODE));
	}

	/** Splash (labels and flags), log in as the seed customer jsmith, and the dashboard once its tiles show. */
	public static Dashboard_Screen dashboard() throws Exception {
		Dashboard_Screen.firsttime = true;
		AppRun.firstRun();
		final Dashboard_Screen dashboard = (Dashboard_Screen) AppRun.logIn("jsmith", "Welcome@123");
		while (shadowOf(dashboard).getNextStartedActivity() != null) {
		}
		final RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler_view);
		AppRun.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
		return dashboard;
	}

	/** Taps the dashboard tile named by the label key and starts the screen it opens, of that type. */
	public static <T extends Activity> T open(String tileKey, Class<T> type) throws Exception {
		Dashboard_Screen dashboard = dashboard();
		String name = label(dashboard, tileKey);
		RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler_view);
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			grid.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			View tile = grid.findViewHolderForAdapterPosition(i).itemView;
			if (name.equalsIgnoreCase(((TextView) tile.findViewById(R.id.tv_gridmoduletext_home)).getText().toString())) {
				AppRun.tap(tile);
				break;
			}
		}
		Intent next = AppRun.nextStarted(dashboard);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return AppRun.launch(type, next);
	}

	/** Whether the view or a view inside it shows exactly that text. */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the row of the list that shows the text, as a person would: the row must be shown with a size. */
	public static void tapRow(ListView list, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			View row = list.getChildAt(i - list.getFirstVisiblePosition());
			if (row != null && shows(row, text)) {
				assertTrue(text + " row is not shown", row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}
}
