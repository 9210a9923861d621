/*
 * Opens a bill's power charges, finds the row whose total-charges icon has "Power Icon" as its
 * content description, and checks its rate popup against the tiers in the server's rates data. The
 * second test makes the bill replies carry a very long water charge name, then checks that the
 * water list lays out every row within its height. setUp starts the server and registers
 * BillingOps before each test.
 */
package com.solsavo.scm_milpitas.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.BillingOps;
import stubserver.StubServer;

/** A bill's power charges and the rate popup of their total. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Billing_Popup_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// The stand-in's own billing operations, in place of any a test changed.
		BillingOps.register();
	}

	@Test
	public void totalChargesIconShowsTheRateTiers() throws Exception {
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("1");
		Billing_NewCardPaymentTest.openBill(b);
		AppRun.tap(b.findViewById(R.id.li_power_tab));
		AppRun.runUntil(() -> ((ListView) b.findViewById(R.id.lv_powerbill)).getAdapter() != null && ((ListView) b.findViewById(R.id.lv_powerbill)).getAdapter().getCount() > 0);
		ListView charges = b.findViewById(R.id.lv_powerbill);
		View icon = null;
		// Only laid-out children are searched, and the loop stops at the first matching icon; if
		// none matches, icon stays null.
		for (int i = 0; i < charges.getChildCount() && icon == null; i++) {
			View row = charges.getChildAt(i);
			if ("Power Icon".equals(String.valueOf(row.findViewById(R.id.iv_totalchargesicon).getContentDescription()))) icon = row.findViewById(R.id.iv_totalchargesicon);
		}
		AppRun.picture(b, "billing_power_charges_rates");
		AppRun.tap(icon);
		// The popup is found by its "popup_dialog" tag, and the wait lasts until its view exists.
		AppRun.runUntil(() -> b.getSupportFragmentManager().findFragmentByTag("popup_dialog") != null
				&& b.getSupportFragmentManager().findFragmentByTag("popup_dialog").getView() != null);
		Billing_Popup_Fragment popup = (Billing_Popup_Fragment) b.getSupportFragmentManager().findFragmentByTag("popup_dialog");
		ListView rates = popup.getView().findViewById(R.id.lv_ratelist);
		JSONArray tiers = AppRun.server.store.data.getJSONObject("rates").getJSONObject("power").getJSONArray("Tiers");
		// The adapter's count includes header views, so they are subtracted before comparing with
		// the number of tiers.
		assertEquals(tiers.length(), rates.getAdapter().getCount() - rates.getHeaderViewsCount());
		// Equal counts mean every rate row is laid out, with none left off-screen.
		assertEquals(rates.getAdapter().getCount(), rates.getChildCount());
		View first = rates.getChildAt(rates.getHeaderViewsCount());
		com.solsavo.scm_milpitas.smarthome.Smart_home_ScreenTest.picture(popup.getDialog(), "billing_rate_popup");
		// The first tier's rate is formatted to two decimals with Locale.US and compared with the
		// shown text once "$" is removed, for example "0.12" against "$0.12".
		assertEquals(String.format(java.util.Locale.US, "%.2f", tiers.getJSONObject(0).getDouble("Rate")),
				((TextView) first.findViewById(R.id.tv_rate_value)).getText().toString().replace("$", ""));
	}

	/** After the power charges, the water charges, whose first row's name wraps at the list's width: the list is tall enough for every row. */
	@Test
	public void aChargeNameThatWrapsLeavesNoRowCutOff() throws Exception {
		// The OPS map is read by reflection so that the handlers currently registered can be
		// wrapped.
		Map<String, StubServer.Operation> ops = ReflectionHelpers.getStaticField(StubServer.class, "OPS");
		for (String name : new String[] { "GetBillMob", "GetBillPayNowMob" }) {
			StubServer.Operation bill = ops.get("UserBilling/" + name);
			// bill holds the handler fetched before register, so each new handler calls that
			// earlier one and lengthens only the "Water Usage (gal)" name in its reply.
			StubServer.register("UserBilling", name, (q, s) -> ((String) bill.handle(q, s))
					.replace("Water Usage (gal)", "Water Usage (gal) of the meter at the home, as read by the utility at the end of each month"));
		}
		final Billing_Screen b = Billing_NewCardPaymentTest.openBilling("1");
		Billing_NewCardPaymentTest.openBill(b);
		AppRun.tap(b.findViewById(R.id.li_power_tab));
		final ListView charges = b.findViewById(R.id.lv_powerbill);
		AppRun.runUntil(() -> charges.getAdapter() != null && charges.getAdapter().getCount() > 0);
		// The power adapter is kept so the wait after the water tab can tell when a new adapter
		// has been set.
		final android.widget.ListAdapter power = charges.getAdapter();
		AppRun.tap(b.findViewById(R.id.li_water_tab));
		AppRun.runUntil(() -> charges.getAdapter() != power && charges.getAdapter().getCount() > 0);
		assertEquals(charges.getAdapter().getCount(), charges.getChildCount());
		// The last row's bottom at or above the list's height means no row is cut off.
		assertTrue(charges.getChildAt(charges.getChildCount() - 1).getBottom() <= charges.getHeight());
	}
}
