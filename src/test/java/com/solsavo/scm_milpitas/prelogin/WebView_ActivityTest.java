/*
 * Checks the bill-sample page opened from the registration screen's side menu. The test goes from
 * first run to the login screen and on to registration. It opens the side menu and taps its
 * bill-sample entry, then launches the started WebView activity. It then checks four things: the
 * URL the WebView loaded, that the local server serves that URL as a PNG, the module title label
 * in the saved language, and that back finishes the page.
 */
package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.Registration_Screen;
import com.solsavo.scm_milpitas.activity.WebView_Activity;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebView_ActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
	}

	@Test
	public void billSampleFromTheRegistrationMenuOpensTheStandInPicture() throws Exception {
		Login_Screen login = AppRun.firstRun();
		// Drains intents that first run started, so nextStarted below returns only the one from
		// the register tap.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		AppRun.tap(login.findViewById(R.id.tv_register));
		Registration_Screen registration = AppRun.launch(Registration_Screen.class, AppRun.nextStarted(login));
		while (shadowOf(registration).getNextStartedActivity() != null) {
		}
		// The plus button opens the side menu, so its entries can be tapped.
		AppRun.tap(registration.findViewById(R.id.btn_Plus));
		AppRun.tap(findInMenu(registration));
		Intent next = AppRun.nextStarted(registration);
		assertEquals(WebView_Activity.class.getName(), next.getComponent().getClassName());
		WebView_Activity page = AppRun.launch(WebView_Activity.class, next);
		String url = shadowOf((WebView) page.findViewById(R.id.wb_details)).getLastLoadedUrl();
		// The image sits at the server root, outside the "portalservice/" path of the service
		// calls.
		assertEquals(AppRun.server.baseUrl().replace("portalservice/", "") + "images/utilitybill-img.png", url);
		HttpURLConnection picture = (HttpURLConnection) new URL(url).openConnection();
		// A real HTTP request to the local server: status 200 and a PNG content type show that the
		// URL serves an image.
		assertEquals(200, picture.getResponseCode());
		assertEquals("image/png", picture.getContentType());
		// The label is looked up in the app's own database, using the language code saved in
		// preferences, so the expected title follows the current language.
		String language = SharedprefStorage.getInstance(page).loadPreferences(Constant.LANGUAGE_CODE);
		assertEquals(DBHelper.getInstance(page).getLabelText("Login_SideDrawer_billsample", language),
				((TextView) page.findViewById(R.id.tv_modulename)).getText().toString());
		AppRun.picture(page, "prelogin_billsample");
		AppRun.tap(page.findViewById(R.id.tv_back));
		assertEquals(true, page.isFinishing());
	}

	/** The bill sample item of the registration screen's side menu. */
	static android.view.View findInMenu(Registration_Screen registration) throws Exception {
		// The menu is held in a non-public field of the registration screen, so it is read by
		// reflection under that exact field name. Renaming the field breaks this lookup at run
		// time.
		Object menu = org.robolectric.util.ReflectionHelpers.getField(registration, "slidingMenuRegistration");
		return ((android.view.View) menu).findViewById(R.id.ll_reg_bill_pdf);
	}
}
