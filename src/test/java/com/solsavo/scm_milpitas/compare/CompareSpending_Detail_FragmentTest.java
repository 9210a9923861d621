/*
 * One Robolectric test of the gas comparison for an account with no months of data. It opens
 * Compare through CompareSpending_ScreenTest.openCompare and saves a different default account and
 * meter list in shared preferences. It then opens the gas module and expects the no-information
 * label from DBHelper instead of a chart.
 */
package com.solsavo.scm_milpitas.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompareSpending_Detail_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	/** jsmith's second account has no gas meter: its gas comparison has no months and shows the message, no chart. */
	@Test
	public void accountWithoutMonthsShowsTheMessage() throws Exception {
		final Activity c = CompareSpending_ScreenTest.openCompare();
		// As choosing the property in the account's properties list saves them.
		SharedprefStorage pref = SharedprefStorage.getInstance(c);
		// Saved after Compare opens but before gas is tapped, so the gas detail reads the second
		// account and its meter list when it loads.
		pref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, "100200301");
		pref.savePreferences(Constant.meterType, "E,W");
		AppRun.runUntil(() -> c.findViewById(R.id.cv_gas) != null);
		AppRun.tap(c.findViewById(R.id.cv_gas));
		// Waits for the message to be visible and for the progress dialog to be gone, so that the
		// text is not read in the middle of a load.
		AppRun.runUntil(() -> c.findViewById(R.id.tv_nodata) != null && c.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE
				&& !CompareSpending_ScreenTest.loading());
		assertEquals(DBHelper.getInstance(c).getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", "EN"),
				((TextView) c.findViewById(R.id.tv_nodata)).getText().toString());
		// A chart with no data shows that nothing was plotted for the empty account.
		assertNull(((BarChart) c.findViewById(R.id.chart1)).getData());
	}
}
