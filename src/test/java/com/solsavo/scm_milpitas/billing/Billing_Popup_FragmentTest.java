package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.fragments.Billing_Popup_Fragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A bill's power charges and the rate popup of their total. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Billing_Popup_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	@Test
	public void totalChargesIconShowsTheRateTiers() throws Exception {
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("1");
		Billing_NewCardPaymentTest.openBill(b);
		AppRun.tap(b.findViewById(R.id.li_power_tab));
		AppRun.runUntil(() -> ((ListView) b.findViewById(R.id.lv_powerbill)).getAdapter() != null && ((ListView) b.findViewById(R.id.lv_powerbill)).getAdapter().getCount() > 0);
		ListView charges = b.findViewById(R.id.lv_powerbill);
		View icon = null;
		for (int i = 0; i < charges.getChildCount() && icon == null; i++) {
			View row = charges.getChildAt(i);
			if ("Power Icon".equals(String.valueOf(row.findViewById(R.id.iv_totalchargesicon).getContentDescription()))) icon = row.findViewById(R.id.iv_totalchargesicon);
		}
		AppRun.picture(b, "billing_power_charges_rates");
		AppRun.tap(icon);
		AppRun.runUntil(() -> b.getSupportFragmentManager().findFragmentByTag("popup_dialog") != null
				&& b.getSupportFragmentManager().findFragmentByTag("popup_dialog").getView() != null);
		Billing_Popup_Fragment popup = (Billing_Popup_Fragment) b.getSupportFragmentManager().findFragmentByTag("popup_dialog");
		ListView rates = popup.getView().findViewById(R.id.lv_ratelist);
		JSONArray tiers = AppRun.server.store.data.getJSONObject("rates").getJSONObject("power").getJSONArray("Tiers");
		assertEquals(tiers.length(), rates.getAdapter().getCount() - rates.getHeaderViewsCount());
		assertEquals(rates.getAdapter().getCount(), rates.getChildCount());
		View first = rates.getChildAt(rates.getHeaderViewsCount());
		com.solsavo.scm_milpitas.smarthome.Smart_home_ScreenTest.picture(popup.getDialog(), "billing_rate_popup");
		assertEquals(String.format(java.util.Locale.US, "%.2f", tiers.getJSONObject(0).getDouble("Rate")),
				((TextView) first.findViewById(R.id.tv_rate_value)).getText().toString().replace("$", ""));
	}
}
