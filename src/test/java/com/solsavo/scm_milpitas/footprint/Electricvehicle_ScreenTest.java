package com.solsavo.scm_milpitas.footprint;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Electricvehicle_Screen;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Electricvehicle_ScreenTest {

	Electricvehicle_Screen screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		Footprint_ScreenTest.installMapsAndLocate(37.4300, -121.9000);
		AppRun.logIn("jsmith", "Welcome@123");
		screen = AppRun.launch(Electricvehicle_Screen.class, new Intent());
		AppRun.runUntil(() -> shown("ElectricVehicle_list_Fragment") != null);
	}

	Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() || d instanceof ProgressDialog || d.findViewById(android.R.id.message) == null ? null
				: ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/** Opens the vehicle, waits for its car, then opens the car list of the plus icon. */
	ListView openCarList(String shownCar) throws Exception {
		shown("ElectricVehicle_list_Fragment").getView().findViewById(R.id.cv_electric_vehicle).performClick();
		AppRun.runUntil(() -> shown("ElectricVehicle_Fragment") != null
				&& shownCar.equals(((TextView) shown("ElectricVehicle_Fragment").getView().findViewById(R.id.tv_carname)).getText().toString()));
		screen.findViewById(R.id.btn_Plus).performClick();
		AppRun.runUntil(() -> shown("ElectricVehicle_Save_Cars_Fragment") != null
				&& ((ListView) shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.lv_common)).getAdapter() != null);
		return (ListView) shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.lv_common);
	}

	@Test
	public void chosenCarsAreSavedAndShown() throws Exception {
		ListView cars = openCarList("Tesla Model 3");
		assertEquals(4, cars.getAdapter().getCount());
		assertEquals("Nissan Leaf", cars.getAdapter().getItem(0));
		cars.setItemChecked(0, true);
		cars.setItemChecked(1, false);
		shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.bt_save).performClick();
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("Your vehicle list has been saved.", dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> shown("ElectricVehicle_Fragment") != null
				&& "Nissan Leaf".equals(((TextView) shown("ElectricVehicle_Fragment").getView().findViewById(R.id.tv_carname)).getText().toString()));
		JSONArray saved = AppRun.server.store.filter("evCars", "AccountNumber", "100200300");
		assertEquals(1, saved.length());
		assertEquals("1", saved.optJSONObject(0).optString("EVId"));
	}

	@Test
	public void savingWithNoCarChosenGivesTheMessage() throws Exception {
		ListView cars = openCarList("Tesla Model 3");
		cars.setItemChecked(1, false);
		shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.bt_save).performClick();
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("Your vehicles have been removed.", dialogMessage());
		assertEquals(0, AppRun.server.store.filter("evCars", "AccountNumber", "100200300").length());
	}

	@Test
	public void chargingStationsNearAnAddress() throws Exception {
		shown("ElectricVehicle_list_Fragment").getView().findViewById(R.id.cv_charging).performClick();
		AppRun.runUntil(() -> shown("ChargingStation_googleMap_Fragment") != null);
		Fragment f = shown("ChargingStation_googleMap_Fragment");
		final GoogleMap map = ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
		AppRun.runUntil(() -> map.getMarkers().size() == 5);
		View root = f.getView();
		((EditText) root.findViewById(R.id.et_search)).setText("Main St");
		root.findViewById(R.id.btn_search).performClick();
		AppRun.runUntil(() -> map.getMarkers().size() == 1);
		assertEquals(37.4338, map.getMarkers().get(0).getPosition().latitude, 1e-6);
	}
}
