package com.solsavo.scm_milpitas.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.activity.Settings_Drawer_Activity;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Usage configuration: the settings row opens the usage / net usage list, and the choice comes back to the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Setting_usageconfig_detail_FragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Dashboard_Screen.firsttime = true;
	}

	/** The side menu's Settings row, with the account's settings loaded. */
	static Myaccount_Screen openSettings() throws Exception {
		Settings_Drawer_Activity drawer = Settings_Drawer_ActivityTest.openFromMenu(R.id.rel_settings);
		final Myaccount_Screen settings = AppRun.launch(Myaccount_Screen.class, shadowOf(drawer).getNextStartedActivity());
		final TextView usage = (TextView) settings.findViewById(R.id.tv_usagedetail);
		AppRun.runUntil(() -> usage.getText().length() > 0);
		return settings;
	}

	/** The settings sub-screen the host added under the tag, once its transaction ran. */
	static Fragment subScreen(FragmentActivity activity, String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void netUsageChosenIsShownOnTheSettings() throws Exception {
		Myaccount_Screen settings = openSettings();
		assertEquals("Usage", ((TextView) settings.findViewById(R.id.tv_usagedetail)).getText().toString());

		settings.findViewById(R.id.ll_usageconfig).performClick();
		ListView list = (ListView) subScreen(settings, "Setting_usageconfig_detail_Fragment").getView().findViewById(R.id.lv_common);
		assertEquals(0, list.getCheckedItemPosition());
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Net Usage", ((TextView) settings.findViewById(R.id.tv_usagedetail)).getText().toString());
		assertEquals(1, ((GlobalAccess) settings.getApplicationContext()).USAGESCONFIG);
		assertTrue(subScreen(settings, "Setting_Fragment").isVisible());
		assertTrue(settings.findViewById(R.id.ll_usageconfig).isEnabled());
	}
}
