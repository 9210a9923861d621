/*
 * Checks the landscape graph setting. The summary starts at the full-view label, and choosing
 * graph view in its sub-screen updates the summary at once. After Save is answered and its OK
 * pressed, the shared preferences hold the graph-view label under Constant.LANDSCAPE_GRAPH_KEY.
 */
package com.solsavo.scm_milpitas.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Dashboard_Screen;
import com.solsavo.scm_milpitas.activity.Myaccount_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Landscape graph: the view chosen is kept on the device, where the usage screens read it, once the settings are saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Setting_landscapegraph_fragmentTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Dashboard_Screen.firsttime = true;
	}

	@Test
	public void graphViewIsKeptAfterTheSave() throws Exception {
		Myaccount_Screen settings = Setting_usageconfig_detail_FragmentTest.openSettings();
		TextView detail = (TextView) settings.findViewById(R.id.tv_landscapegraph_detail);
		assertEquals(Setting_usageconfig_detail_FragmentTest.label(settings, "ML_Settings_FullView"), detail.getText().toString());

		AppRun.tap(settings.findViewById(R.id.ll_landscapegraph_layout));
		View screen = Setting_usageconfig_detail_FragmentTest.subScreen(settings, "Setting_landscapegraph_fragment").getView();
		AppRun.picture(settings, "settings_landscape");
		// Tapping rel_graphview picks graph view, and idling the main looper lets the summary text
		// update.
		AppRun.tap(screen.findViewById(R.id.rel_graphview));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Setting_usageconfig_detail_FragmentTest.label(settings, "ML_Settings_GraphView"), detail.getText().toString());

		AppRun.tap(settings.findViewById(R.id.bt_submit));
		// The wait needs the exact saved message, so a loading or error alert does not end it.
		AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && Settings_Drawer_ActivityTest.alertText().equals("Your settings have been saved."));
		// OK is pressed and the looper idled before the stored preference is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The stored value is the label text itself, the same string the summary shows.
		assertEquals(Setting_usageconfig_detail_FragmentTest.label(settings, "ML_Settings_GraphView"), SharedprefStorage.getInstance(settings).loadPreferences(Constant.LANDSCAPE_GRAPH_KEY));
	}
}
