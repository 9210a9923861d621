/*
 * Tests the electric vehicle screen reached from the dashboard tile. setUp starts the server,
 * installs the maps package and fixes the device location, opens the tile and waits for the
 * vehicle list fragment, so every test starts from there. Helpers find a fragment only while it is
 * resumed and visible and read the message of the latest showing alert. They also open the car
 * view or its car list, each waiting for the expected car name. Tests drive taps and pickers, then
 * check both the shown text and the evCars records the server store holds for account 100200300.
 */
package com.solsavo.scm_milpitas.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm_milpitas.AppRun;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Electricvehicle_Screen;
import com.solsavo.scm_milpitas.connectme.FromDashboard;
import com.solsavo.scm_milpitas.fragments.Chargingstation_listdetail_googlemapFragment;
import com.solsavo.scm_milpitas.usage.DashboardTiles;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.OutageOps;
import stubserver.StubServer;

/** The electric vehicle screen from the dashboard's tile: the cars, the car's settings and the charging stations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Electricvehicle_ScreenTest {

	/**
	 * The activity opened by the dashboard tile, set afresh in each setUp and read by every
	 * helper.
	 */
	Electricvehicle_Screen screen;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		// Uses the same maps-package and location setup as the footprint tests, done before the
		// screen opens.
		Footprint_ScreenTest.installMapsAndLocate(37.4300, -121.9000);
		// The cast holds only because this label key opens Electricvehicle_Screen; another key
		// would throw ClassCastException here.
		screen = (Electricvehicle_Screen) DashboardTiles.open(DashboardTiles.dashboard("jsmith", "Welcome@123"), "ML_DASHBOARD_Lbl_ElectricVehicle");
		AppRun.runUntil(() -> shown("ElectricVehicle_list_Fragment") != null);
	}

	Fragment shown(String tag) {
		// Returns the tagged fragment only once it is resumed and visible, else null. A fragment
		// still added but hidden behind another counts as not shown, so the waits pass only when
		// the screen has really switched.
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when there is no dialog, it is dismissed, it is a ProgressDialog, or it has no
		// message view; waits on a non-null value therefore skip the progress spinner and stop at
		// the result alert.
		return d == null || !d.isShowing() || d instanceof ProgressDialog || d.findViewById(android.R.id.message) == null ? null
				: ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/** Opens the vehicle and waits for its car. */
	View openCar(String shownCar) throws Exception {
		AppRun.picture(screen, "ev_home");
		AppRun.tap(shown("ElectricVehicle_list_Fragment").getView().findViewById(R.id.cv_electric_vehicle));
		// The car fragment can appear before its data, so the wait also requires tv_carname to
		// equal the expected car.
		AppRun.runUntil(() -> shown("ElectricVehicle_Fragment") != null
				&& shownCar.equals(((TextView) shown("ElectricVehicle_Fragment").getView().findViewById(R.id.tv_carname)).getText().toString()));
		return shown("ElectricVehicle_Fragment").getView();
	}

	/** The car list of the plus icon. */
	ListView openCarList(String shownCar) throws Exception {
		openCar(shownCar);
		DashboardTiles.tapFrame(screen.findViewById(R.id.btn_Plus));
		// The list's adapter is set only after the cars load, so the wait requires it non-null
		// before returning the ListView.
		AppRun.runUntil(() -> shown("ElectricVehicle_Save_Cars_Fragment") != null
				&& ((ListView) shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.lv_common)).getAdapter() != null);
		return (ListView) shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.lv_common);
	}

	@Test
	public void chosenCarsAreSavedAndShown() throws Exception {
		ListView cars = openCarList("Tesla Model 3");
		// The car list offers four cars.
		assertEquals(4, cars.getAdapter().getCount());
		assertEquals("Nissan Leaf", cars.getAdapter().getItem(0));
		AppRun.picture(screen, "ev_cars");
		// Tapping row 1 alone, in the no-car test, leaves no saved car, so row 1 starts chosen.
		// Here row 0 is added and row 1 dropped, leaving one saved record, EVId 1, and the car
		// view then shows the row 0 car.
		DashboardTiles.tapRow(cars, 0);
		DashboardTiles.tapRow(cars, 1);
		AppRun.tap(shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.bt_save));
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("Your vehicle list has been saved.", dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.runUntil(() -> shown("ElectricVehicle_Fragment") != null
				&& "Nissan Leaf".equals(((TextView) shown("ElectricVehicle_Fragment").getView().findViewById(R.id.tv_carname)).getText().toString()));
		// filter reads the records the server holds for the account, checking what the app sent
		// rather than only what it shows.
		JSONArray saved = AppRun.server.store.filter("evCars", "AccountNumber", "100200300");
		assertEquals(1, saved.length());
		assertEquals("1", saved.optJSONObject(0).optString("EVId"));
		// Two back taps: the first returns from the car view to the vehicle list, the second, from
		// the list, finishes the activity.
		AppRun.tap(screen.findViewById(R.id.tv_back));
		AppRun.runUntil(() -> shown("ElectricVehicle_list_Fragment") != null);
		AppRun.tap(screen.findViewById(R.id.tv_back));
		assertTrue(screen.isFinishing());
	}

	/** A save that the server fails says so. */
	@Test
	public void aFailedSaveSaysSo() throws Exception {
		ListView cars = openCarList("Tesla Model 3");
		DashboardTiles.tapRow(cars, 0);
		// A handler that throws for GetSetElectricVehicle_List_Mob makes the save request fail on
		// the server side.
		StubServer.register("ElectricVehicle", "GetSetElectricVehicle_List_Mob", (q, s) -> { throw new IllegalStateException("down"); });
		try {
			AppRun.tap(shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.bt_save));
			AppRun.runUntil(() -> dialogMessage() != null);
			// The expected message is looked up through FromDashboard.label for the key, not
			// written as a literal.
			assertEquals(FromDashboard.label(screen, "Common_Service_Unavailable"), dialogMessage());
		} finally {
			// In finally, so OutageOps.register runs after the throwing handler even when the wait
			// or the assert fails.
			OutageOps.register();
		}
	}

	@Test
	public void savingWithNoCarChosenGivesTheMessage() throws Exception {
		ListView cars = openCarList("Tesla Model 3");
		// Tapping only row 1 unchooses the one car chosen at the start, so the save leaves none:
		// the message speaks of removal and the store keeps zero records for the account.
		DashboardTiles.tapRow(cars, 1);
		AppRun.tap(shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.bt_save));
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("Your vehicles have been removed.", dialogMessage());
		assertEquals(0, AppRun.server.store.filter("evCars", "AccountNumber", "100200300").length());
	}

	/** The car's settings: the charge time and the interior temperature chosen in their pickers are saved with Submit. */
	@Test
	public void chargeTimeAndInteriorTemperatureAreSaved() throws Exception {
		View car = openCar("Tesla Model 3");
		AppRun.picture(screen, "ev_car");
		AppRun.tap(car.findViewById(R.id.ll_set_interior_temperature));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker degrees = (NumberPicker) picker.findViewById(R.id.numberpicker);
		// as turning the wheel does
		ReflectionHelpers.callInstanceMethod(degrees, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, 64),
				ReflectionHelpers.ClassParameter.from(boolean.class, true));
		// setValueInternal with notify true, called by reflection above, fires the picker's change
		// listener as a user scroll would, so 64 is chosen before OK is clicked.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click handling run before the text is read; 64 is then
		// shown as "64°F".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("64°F", ((TextView) car.findViewById(R.id.tv_setinteriortemp_detail)).getText().toString());
		AppRun.tap(car.findViewById(R.id.ll_schedule_charge_time));
		// The time picker appears through posted work, so the test waits for a showing
		// TimePickerDialog instead of taking the latest dialog at once.
		AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 22:30 in 24-hour form; the assert checks only that the shown text starts with "10:30",
		// leaving any suffix to the app.
		time.updateTime(22, 30);
		time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String chosen = ((TextView) car.findViewById(R.id.tv_schedulechargetime_detail)).getText().toString();
		assertTrue(chosen, chosen.startsWith("10:30"));
		AppRun.tap(car.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("Your vehicle settings have been saved.", dialogMessage());
		JSONArray saved = AppRun.server.store.filter("evCars", "AccountNumber", "100200300");
		// The temperature is stored as the bare number "64", without the degree sign.
		assertEquals("64", saved.optJSONObject(0).optString("InteriorTemprature"));
		// The stored charge time must match the shown text exactly, so the shown value is reused
		// as the expected one.
		assertEquals(chosen, saved.optJSONObject(0).optString("ScheduleChargeTime"));
	}

	/** Cancel in the temperature picker keeps the shown temperature, and Submit saves that one. */
	@Test
	public void cancelledTemperatureKeepsTheShownOne() throws Exception {
		View car = openCar("Tesla Model 3");
		AppRun.tap(car.findViewById(R.id.ll_set_interior_temperature));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel leaves the temperature the view showed before the picker, 72°F, and Submit then
		// saves "72".
		assertEquals("72°F", ((TextView) car.findViewById(R.id.tv_setinteriortemp_detail)).getText().toString());
		AppRun.tap(car.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("Your vehicle settings have been saved.", dialogMessage());
		assertEquals("72", AppRun.server.store.filter("evCars", "AccountNumber", "100200300").optJSONObject(0).optString("InteriorTemprature"));
	}

	/** Another car chosen from the car list shows its own charge status, and Submit saves its own temperature. */
	@Test
	public void chosenCarShowsItsOwnSettings() throws Exception {
		// Adds a settings record for EVId 1 before the screen opens, with charge off and 60
		// degrees, so that car's values differ from the first car's.
		AppRun.server.store.list("evCars").put(new JSONObject().put("AccountNumber", "100200300").put("EVId", "1")
				.put("ChargePercent", 80).put("ChargeOn", "False").put("InteriorTemprature", "60").put("ScheduleChargeTime", "11:00 PM")
				.put("DailyMiles", 20).put("KWhPerMile", 0.25).put("ChargerKW", 7.2));
		View car = openCar("Tesla Model 3");
		// The first car shows ON; the added record's ChargeOn "False" should show OFF once its car
		// is chosen.
		assertEquals("ON", ((TextView) car.findViewById(R.id.sw_chargestatus)).getText().toString());
		AppRun.tap(car.findViewById(R.id.ll_carlayout));
		AppRun.runUntil(() -> shown("Electricvehical_Carlist_Fragment") != null);
		ListView cars = (ListView) shown("Electricvehical_Carlist_Fragment").getView().findViewById(R.id.lv_common);
		// The list order is not fixed here, so the wanted row is 0 if the first item is that car,
		// otherwise 1.
		int nissan = "Nissan Leaf".equals(cars.getAdapter().getItem(0)) ? 0 : 1;
		DashboardTiles.tapRow(cars, nissan);
		AppRun.runUntil(() -> shown("ElectricVehicle_Fragment") != null
				&& "Nissan Leaf".equals(((TextView) shown("ElectricVehicle_Fragment").getView().findViewById(R.id.tv_carname)).getText().toString()));
		car = shown("ElectricVehicle_Fragment").getView();
		assertEquals("OFF", ((TextView) car.findViewById(R.id.sw_chargestatus)).getText().toString());
		assertEquals("60°F", ((TextView) car.findViewById(R.id.tv_setinteriortemp_detail)).getText().toString());
		AppRun.tap(car.findViewById(R.id.bt_submit));
		AppRun.runUntil(() -> dialogMessage() != null);
		assertEquals("Your vehicle settings have been saved.", dialogMessage());
		// find looks the record up by EVId, which confirms that the save went to the chosen car's
		// record.
		assertEquals("60", AppRun.server.store.find("evCars", "EVId", "1").optString("InteriorTemprature"));
	}

	@Test
	public void chargingStationsNearAnAddress() throws Exception {
		AppRun.tap(shown("ElectricVehicle_list_Fragment").getView().findViewById(R.id.cv_charging));
		AppRun.runUntil(() -> shown("ChargingStation_googleMap_Fragment") != null);
		Fragment f = shown("ChargingStation_googleMap_Fragment");
		// getMap on the child SupportMapFragment under R.id.map gives the map whose markers are
		// counted below.
		final GoogleMap map = ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
		// Five stations are expected before any search.
		AppRun.runUntil(() -> map.getMarkers().size() == 5);
		Footprint_ScreenTest.pinsInView(map);
		AppRun.picture(screen, "ev_stations");
		View root = f.getView();
		// The search icon is on the activity, while the edit text and button are in the fragment's
		// view.
		DashboardTiles.tapFrame(screen.findViewById(R.id.iv_searchicon));
		((EditText) root.findViewById(R.id.et_search)).setText("Main St");
		AppRun.tap(root.findViewById(R.id.btn_search));
		AppRun.runUntil(() -> map.getMarkers().size() == 1);
		// The Main St search leaves one marker, at latitude 37.4338 within 1e-6.
		assertEquals(37.4338, map.getMarkers().get(0).getPosition().latitude, 1e-6);
		// the station's detail, then directions to it
		map.performMarkerClick(map.getMarkers().get(0));
		// A marker click puts the station detail fragment in li_fragmentlayout, and its name must
		// equal the marker's title.
		AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof Chargingstation_listdetail_googlemapFragment);
		View detail = screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout).getView();
		assertEquals(map.getMarkers().get(0).getTitle(), ((TextView) detail.findViewById(R.id.tv_stationname)).getText().toString());
		AppRun.picture(screen, "ev_station_detail");
		AppRun.tap(detail.findViewById(R.id.ll_direction));
		// The directions intent's data must end with "&daddr=37.4338," followed by the marker's
		// longitude.
		assertTrue(AppRun.nextStarted(screen).getDataString().endsWith("&daddr=37.4338," + map.getMarkers().get(0).getPosition().longitude));
	}
}
