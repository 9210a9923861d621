package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.Registration_Screen;
import com.solsavo.scm_milpitas.activity.WebView_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebView_ActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	@Test
	public void billSampleOpensInTheWebView() throws Exception {
		Login_Screen login = AppRun.firstRun();
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		login.findViewById(R.id.tv_register).performClick();
		Registration_Screen registration = AppRun.launch(Registration_Screen.class, AppRun.nextStarted(login));
		while (shadowOf(registration).getNextStartedActivity() != null) {
		}
		findInMenu(registration).performClick();
		Intent next = AppRun.nextStarted(registration);
		assertEquals(WebView_Activity.class.getName(), next.getComponent().getClassName());
		WebView_Activity page = AppRun.launch(WebView_Activity.class, next);
		String root = AppRun.server.baseUrl().replace("portalservice/", "");
		assertEquals(root + "images/utilitybill-img.png", shadowOf((WebView) page.findViewById(R.id.wb_details)).getLastLoadedUrl());
		assertEquals("Sample Bill", ((TextView) page.findViewById(R.id.tv_modulename)).getText().toString());
	}

	/** The bill sample item of the registration screen's side menu. */
	static android.view.View findInMenu(Registration_Screen registration) throws Exception {
		Object menu = org.robolectric.util.ReflectionHelpers.getField(registration, "slidingMenuRegistration");
		return ((android.view.View) menu).findViewById(R.id.ll_reg_bill_pdf);
	}
}
