package com.solsavo.scm_milpitas.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;

/** The way in to the account and settings screens, as a person goes: from the dashboard. */
public class AccountRun {

	/** Splash, log in and the dashboard with its tiles. */
	public static Activity dashboard(String user, String password) throws Exception {
		Dashboard_Screen.firsttime = true;
		AppRun.firstRun();
		Activity dashboard = AppRun.logIn(user, password);
		while (shadowOf(dashboard).getNextStartedActivity() != null) {
		}
		final ViewPager pager = (ViewPager) dashboard.findViewById(R.id.vpPager);
		AppRun.runUntil(() -> pager.getAdapter() != null);
		return dashboard;
	}

	/** The dashboard's My Account tile (the first) and the screen it opens. */
	public static Myaccount_Screen myAccount(String user, String password) throws Exception {
		Activity dashboard = dashboard(user, password);
		RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler_view);
		grid.scrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idle();
		AppRun.tap(grid.findViewHolderForAdapterPosition(0).itemView);
		return AppRun.launch(Myaccount_Screen.class, shadowOf(dashboard).getNextStartedActivity());
	}

	/** The side menu's row and the screen it opens. */
	public static Settings_Drawer_Activity menu(String user, String password, int row) throws Exception {
		Activity dashboard = dashboard(user, password);
		dashboardControl(dashboard.findViewById(R.id.iv_setting_dots));
		dashboardControl(dashboard.findViewById(row));
		return AppRun.launch(Settings_Drawer_Activity.class, shadowOf(dashboard).getNextStartedActivity());
	}

	/** Taps a control of the dashboard's own layouts (activity_dashboard_screen1, slidemenu_setting). */
	static void dashboardControl(View view) {
		AppRun.tap(view);
	}

	/** A long press as a person would: only on a view that is shown with a size. */
	public static void longPress(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
			throw new AssertionError(view + " cannot be pressed");
		}
		view.performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
