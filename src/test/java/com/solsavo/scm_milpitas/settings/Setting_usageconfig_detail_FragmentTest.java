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
import org.robolectric.annotation.GraphicsMode;

/** Usage configuration: the settings row opens the usage / net usage list, and the choice comes back to the settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
		AppRun.picture(settings, "settings_list");
		return settings;
	}

	/** The label text of the key (the label table is being rewritten: compare with it, not with words). */
	static String label(android.content.Context c, String key) {
		String text = com.solsavo.scm.database.DBHelper.getInstance(c).getLabelText(key, "EN");
		assertTrue(key, text.length() > 0);
		return text;
	}

	/** The settings sub-screen the host added under the tag, once its transaction ran. */
	static Fragment subScreen(FragmentActivity activity, String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void netUsageChosenIsShownOnTheSettings() throws Exception {
		Myaccount_Screen settings = openSettings();
		assertEquals(label(settings, "Usage_USAGE"), ((TextView) settings.findViewById(R.id.tv_usagedetail)).getText().toString());

		AppRun.tap(settings.findViewById(R.id.ll_usageconfig));
		ListView list = (ListView) subScreen(settings, "Setting_usageconfig_detail_Fragment").getView().findViewById(R.id.lv_common);
		AppRun.picture(settings, "settings_usage");
		assertEquals(0, list.getCheckedItemPosition());
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(label(settings, "Usage_NetUsage"), ((TextView) settings.findViewById(R.id.tv_usagedetail)).getText().toString());
		assertEquals(1, ((GlobalAccess) settings.getApplicationContext()).USAGESCONFIG);
		assertTrue(subScreen(settings, "Setting_Fragment").isVisible());
		assertTrue(settings.findViewById(R.id.ll_usageconfig).isEnabled());
	}
}
