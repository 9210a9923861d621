package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.GoalRankActivity;
import com.solsavo.scm_milpitas.efficiency.EfficiencyRun;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The way to the billing and budget screens as a person goes: log in, the dashboard, its tile. */
public class FromDashboard {

	/** The first run, the log in and the dashboard once its tiles and pages are loaded. */
	public static Dashboard_Screen openDashboard(String user, String password) throws Exception {
		Dashboard_Screen.firsttime = true;
		AppRun.firstRun();
		Dashboard_Screen dashboard = (Dashboard_Screen) AppRun.logIn(user, password);
		while (shadowOf(dashboard).getNextStartedActivity() != null) {
		}
		final ViewPager pager = (ViewPager) dashboard.findViewById(R.id.vpPager);
		AppRun.runUntil(() -> pager.getAdapter() != null);
		return dashboard;
	}

	/** The dashboard's tile that shows the given name. */
	public static View tile(Dashboard_Screen dashboard, String name) {
		RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler_view);
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			grid.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			View v = grid.findViewHolderForAdapterPosition(i).itemView;
			if (((TextView) v.findViewById(R.id.tv_gridmoduletext_home)).getText().toString().equalsIgnoreCase(name)) return v;
		}
		throw new AssertionError("no tile " + name);
	}

	/** jsmith's dashboard, its Billing tile tapped, and the Billing screen it starts with its tiles loaded. */
	public static Billing_Screen openBilling(String paymentConfig) throws Exception {
		Billing_NewCardPaymentTest.account().getJSONObject("Settings").put("PaymentConfig", paymentConfig);
		Dashboard_Screen dashboard = openDashboard("jsmith", "Welcome@123");
		AppRun.tap(tile(dashboard, "Billing"));
		Intent next = AppRun.nextStarted(dashboard);
		assertEquals(Billing_Screen.class.getName(), next.getComponent().getClassName());
		final Billing_Screen b = AppRun.launch(Billing_Screen.class, next);
		AppRun.runUntil(() -> Billing_NewCardPaymentTest.text(b, R.id.tv_due_date_value).contains("$")
				|| Billing_NewCardPaymentTest.text(b, R.id.tv_due_date_value).contains(","));
		return b;
	}

	/** The user's dashboard, its energy efficiency tile, and the goal and rank row of that menu. */
	public static GoalRankActivity openGoalRank(String user, String password) throws Exception {
		final EnergyEfficiency_Screen menu = EfficiencyRun.tile(EfficiencyRun.dashboard(user, password), "ML_DASHBOARD_Lbl_EnergyEfficiency", EnergyEfficiency_Screen.class);
		AppRun.runUntil(() -> menu.findViewById(R.id.li_goalrank) != null && menu.findViewById(R.id.li_goalrank).isShown());
		return EfficiencyRun.open(menu, menu.findViewById(R.id.li_goalrank), GoalRankActivity.class);
	}

	/** The page at the address, fetched over HTTP. */
	public static String fetch(String address) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			return out.toString("UTF-8");
		}
	}
}
