package com.solsavo.scm_milpitas.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.activity.PreContactUsActivity;
import com.solsavo.scm_milpitas.utilities.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreContactUsActivityTest {

	PreContactUsActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Constant.GEOCODE_URL = AppRun.server.baseUrl().replace("portalservice/", "") + "maps/api/geocode/json";
		installMaps();
		Login_Screen login = AppRun.firstRun();
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		login.findViewById(R.id.tv_prelogin_contactus).performClick();
		screen = AppRun.launch(PreContactUsActivity.class, AppRun.nextStarted(login));
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_Home") != null);
	}

	/** The map screens draw only when the Maps app is on the device. */
	static void installMaps() {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	ListView locations() throws Exception {
		shown("Prelogin_ContactUs_Home").getView().findViewById(R.id.cv_payment_location).performClick();
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_PaymentLocations_List") != null
				&& ((ListView) shown("Prelogin_ContactUs_PaymentLocations_List").getView().findViewById(R.id.lv_paylocation_detail)).getAdapter() != null);
		return (ListView) shown("Prelogin_ContactUs_PaymentLocations_List").getView().findViewById(R.id.lv_paylocation_detail);
	}

	@Test
	public void paymentLocationsListedAndOneInDetail() throws Exception {
		ListView list = locations();
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		list.getChildAt(2).performClick();
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_Payment_ListDetails") != null);
		View detail = shown("Prelogin_ContactUs_Payment_ListDetails").getView();
		assertEquals("Great Mall Service Desk", text(detail, R.id.tv_detail_header));
		assertEquals("447 Great Mall Dr Milpitas, CA 95035", text(detail, R.id.tv_address1));
		assertEquals("408-555-0320", text(detail, R.id.tv_contactno));
	}

	@Test
	public void paymentLocationsOnTheMap() throws Exception {
		locations();
		screen.findViewById(R.id.iv_listview).performClick();
		AppRun.runUntil(() -> shown("Prelogin_ContactUs_Paylocation_Map") != null
				&& shown("Prelogin_ContactUs_Paylocation_Map").getChildFragmentManager().findFragmentById(R.id.map) != null
				&& map().getMarkers().size() > 0);
		assertEquals(4, map().getMarkers().size());
		assertEquals(37.4323, map().getMarkers().get(0).getPosition().latitude, 1e-6);
	}

	GoogleMap map() {
		return ((SupportMapFragment) shown("Prelogin_ContactUs_Paylocation_Map").getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void customerSupportOpensConnectMe() throws Exception {
		shown("Prelogin_ContactUs_Home").getView().findViewById(R.id.cv_customer_support).performClick();
		Intent next = AppRun.nextStarted(screen);
		assertEquals(ConnectMe_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("IS_FROM_PRE_LOGIN", false));
	}
}
