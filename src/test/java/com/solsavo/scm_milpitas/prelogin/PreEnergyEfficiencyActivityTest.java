package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_milpitas.activity.Login_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreEnergyEfficiencyActivityTest {

	PreEnergyEfficiencyActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Login_Screen login = AppRun.firstRun();
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		login.findViewById(R.id.tv_prelogin_energyefficiency).performClick();
		screen = AppRun.launch(PreEnergyEfficiencyActivity.class, AppRun.nextStarted(login));
		AppRun.runUntil(() -> shown("PreloginEnergyFragment") != null);
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the row of the list shown, waits for the detail fragment and the view count it reports. */
	void open(int row, final String detailTag, final String views) throws Exception {
		AppRun.runUntil(() -> screen.findViewById(R.id.recyMyApplication) != null
				&& ((RecyclerView) screen.findViewById(R.id.recyMyApplication)).getAdapter() != null
				&& ((RecyclerView) screen.findViewById(R.id.recyMyApplication)).getAdapter().getItemCount() > 0);
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyMyApplication);
		// laid out at a phone's size, so that its rows are bound
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		list.getChildAt(row).performClick();
		AppRun.runUntil(() -> shown(detailTag) != null && views.equals(text(R.id.tv_viewed_details)));
	}

	@Test
	public void savingTipInDetail() throws Exception {
		shown("PreloginEnergyFragment").getView().findViewById(R.id.cv_saving_tips).performClick();
		open(2, "PreEnergySE_DetailFragment", "403");
		assertEquals("Switch to LED bulbs", text(R.id.tv_program_details));
	}

	@Test
	public void programInDetail() throws Exception {
		shown("PreloginEnergyFragment").getView().findViewById(R.id.cv_programs).performClick();
		open(0, "PreLogin_EnergyEfficiency_programdetails_Fragment", "241");
		assertEquals("Summer peak savings program", text(R.id.tv_program_details));
	}
}
