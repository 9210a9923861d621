/*
 * Activity that hosts the electric-vehicle screens in one container, li_fragmentlayout, and swaps
 * fragments in it when those fragments call back through their listener interfaces. A feature flag
 * read from DBHelper decides whether the charging-station map or the vehicle list is shown first.
 * Back navigation and voice commands both find fragments by tag string and act on whichever one is
 * visible, so the tags passed to add/replace must match the tags used in the lookups. Each
 * navigation callback starts a fresh transaction in the shared transaction field and commits it
 * before returning.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.fragments.ChargingStation_detail_Fragment;
import com.solsavo.scm_milpitas.fragments.ChargingStation_googlemap_Fragment;
import com.solsavo.scm_milpitas.fragments.Chargingstation_listdetail_googlemapFragment;
import com.solsavo.scm_milpitas.fragments.ElectricVehicle_Fragment;
import com.solsavo.scm_milpitas.fragments.ElectricVehicle_Save_Cars_Fragment;
import com.solsavo.scm_milpitas.fragments.ElectricVehicle_list_Fragment;
import com.solsavo.scm_milpitas.fragments.Electricvehical_Carlist_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Electricvehicle_Screen extends BaseActivity implements View.OnClickListener, ElectricVehicle_Fragment.EV_fragment_Listener,
		ChargingStation_googlemap_Fragment.EV_Choargingstation_fragment_Listener,ChargingStation_detail_Fragment.EV_ChargingStationdetailfragment_Listener,Electricvehical_Carlist_Fragment.Electricvehicel_car_list_fragment_Listener,ElectricVehicle_list_Fragment.ElectricVehicle_Fragment_Listener,ElectricVehicle_Save_Cars_Fragment.ElectricVehicle_Save_Cars_Fragment_Listener{

	/**
	 * Static, so its value outlives this activity instance; back navigation sets it to true when
	 * leaving the charging-station detail fragment, and it is reset to false when leaving the map
	 * or opening the vehicle fragment.
	 */
	public static boolean Islistmapclosed = false;
	TextView tv_back, tv_modulename;
	int tabselected = 1;

	String languageCode;

	SharedprefStorage sharedpref;

	/**
	 * Obtained at field initialisation, and used by the navigation callbacks to begin every
	 * transaction.
	 */
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	DBHelper DBNew = null;
	LinearLayout li_fragmentlayout;

	GlobalAccess globalvariables;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postlogin);

		// Failures here are only printed, so DBNew, sharedpref or languageCode may remain null and
		// later code that uses them would throw.
		try {
			globalvariables=(GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);

			setMicroPhone();
			// On Lollipop and later the status bar is made translucent and tinted with the app's
			// primary colour.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}

			
			// The first fragment is added without addToBackStack, so the back stack starts empty;
			// onBackPressed relies on that to decide when to finish.
			transaction = manager.beginTransaction();

			// When the "EV.Vehicle" feature is hidden, the map opens directly; otherwise the
			// vehicle list is shown first and links onward.
			if (!DBNew.getFeatureShowStatus("EV.Vehicle")) 
			{
				transaction.add(R.id.li_fragmentlayout, new ChargingStation_googlemap_Fragment(),
						"ChargingStation_googleMap_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();
			}
			else
			{
				transaction.add(R.id.li_fragmentlayout, new ElectricVehicle_list_Fragment(),
						"ElectricVehicle_list_Fragment");
				transaction.commit();
			}
			// Hands the root content view to globalvariables.findAlltexts after the initial
			// fragment transaction is committed.
			View v=findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}


	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			setComponent(Electricvehicle_Screen.this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_back) {

			onBackPressed();
		} 
	}



	/**
	 * Checks run in a fixed order and only the first visible match acts. With the map as the start
	 * screen and nothing pushed, the back stack count is 0, so back finishes the activity; when
	 * the map was reached from the list, the same press pops back to the list instead.
	 */
	@Override
	public void onBackPressed() {
		try {
			Constant.keyboardhide(Electricvehicle_Screen.this);

			ElectricVehicle_Fragment electricvehicle_fragment=(ElectricVehicle_Fragment)getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
			ChargingStation_googlemap_Fragment ChargingStation_googlemap_Fragment=(ChargingStation_googlemap_Fragment)getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
			ChargingStation_detail_Fragment ChargingStation_list_Fragment=(ChargingStation_detail_Fragment)getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");
			ElectricVehicle_list_Fragment electricVehicle_list_fragment=(ElectricVehicle_list_Fragment)getSupportFragmentManager().findFragmentByTag("ElectricVehicle_list_Fragment");
			// The vehicle fragment is always reached through a back-stack entry, so popping
			// returns to the screen that opened it.
			if (electricvehicle_fragment!=null &&electricvehicle_fragment.isVisible()) 
			{
				getSupportFragmentManager().popBackStack();
			}
			else if (ChargingStation_googlemap_Fragment!=null &&ChargingStation_googlemap_Fragment.isVisible()) 
			{
				Islistmapclosed=false;
				if (getSupportFragmentManager().getBackStackEntryCount() == 0)
					finish();
				else
					getSupportFragmentManager().popBackStack();
			}
			else if (ChargingStation_list_Fragment !=null && ChargingStation_list_Fragment.isVisible())
			{
				// Marks that the user returned from the detail list to the map.
				Islistmapclosed=true;
				getSupportFragmentManager().popBackStack();
			}
			else if (electricVehicle_list_fragment!=null && electricVehicle_list_fragment.isVisible()) 
			{
				// The vehicle list is only ever the root screen here, so back from it leaves the
				// activity.
				finish();
			}
			else
			{
				// Covers fragments that these tag lookups cannot find, such as the list-detail map
				// fragment, which is added without a tag.
				getSupportFragmentManager().popBackStack();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	
	
	}
	/**
	 * Opens the map only when Google Play services reports SUCCESS.
	 * SERVICE_VERSION_UPDATE_REQUIRED shows a non-cancelable dialog, and any other status does
	 * nothing.
	 */
	@Override
	public void onEV_chargingstation_selected(int position) {

		int status =  GooglePlayServicesUtil.isGooglePlayServicesAvailable(Electricvehicle_Screen.this);
		if(status==ConnectionResult.SUCCESS)
		{
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new ChargingStation_googlemap_Fragment(),
					"ChargingStation_googleMap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("ChargingStation_googleMap_Fragment");
			transaction.commit();
		}
		else if(status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Electricvehicle_Screen.this);
			// Dialog texts are looked up by label key and the stored language code, so they follow
			// the user's chosen language.
			alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay),languageCode));
			alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices),languageCode))
			.setCancelable(false).setPositiveButton("Cancel",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).setNegativeButton("Update", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						// The "Update" button sends the pending intent that Play services provides
						// for this status code. The "Cancel" button only dismisses the dialog.
						GooglePlayServicesUtil.getErrorPendingIntent(status, Electricvehicle_Screen.this,
								0).send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	
		}

	@Override
	public void onEV_electricvehicle_selected(int position) {
		// Resets the map flag before the vehicle screen replaces the current fragment.
		Islistmapclosed=false;
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new ElectricVehicle_Fragment(),
				"ElectricVehicle_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ElectricVehicle_Fragment");
		transaction.commit();
	}
	
	@Override
	public void onEV_chargingstationdetail_selected(int position) {

		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new ChargingStation_detail_Fragment(),
				"ChargingStation_detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ChargingStation_detail_Fragment");
		transaction.commit();
	}
	
	/**
	 * Opens the map view for one list entry, passing only its index under the "position" argument
	 * key.
	 */
	@Override
	public void onChargingStaion_listview_selected(PevChargeStationdataset pevdataset,int position) {
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		Chargingstation_listdetail_googlemapFragment Chargingstation_listdetail_googlemapFragment=new Chargingstation_listdetail_googlemapFragment();
		Chargingstation_listdetail_googlemapFragment.setArguments(args);
		// Added without a tag, so onBackPressed and the voice handler cannot find it by tag and
		// fall through to their final branch.
		transaction.replace(R.id.li_fragmentlayout, Chargingstation_listdetail_googlemapFragment);
		transaction.addToBackStack("ChargingStation_listDetail_googlemapfragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onEV_carlist_selected(int position, String[] carnamearray) {
		
		// Hides the vehicle fragment instead of replacing it, so that instance and its entered
		// data survive while the car list is shown on top. Popping this back-stack entry reverses
		// both the hide and the add.
		transaction = manager.beginTransaction();
		ElectricVehicle_Fragment electric_vehical_Fragment=(ElectricVehicle_Fragment)manager.findFragmentByTag("ElectricVehicle_Fragment");
		Electricvehical_Carlist_Fragment electric_vehical_details_Fragment = new Electricvehical_Carlist_Fragment();
		Bundle args = new Bundle();
		args.putStringArray("CARNAME", carnamearray);
		args.putInt("CARPOSTION", position);
		electric_vehical_details_Fragment.setArguments(args);
		// Assumes the vehicle fragment exists under its tag; the car list is only opened from it.
		transaction.hide(electric_vehical_Fragment);
		transaction.add(R.id.li_fragmentlayout, electric_vehical_details_Fragment,
				"Electricvehical_Carlist_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Electricvehical_Carlist_Fragment");
		transaction.commit();
	
	}
	
	@Override
	public void onEV_plus_icon_selected() {
		transaction = manager.beginTransaction();
		ElectricVehicle_Save_Cars_Fragment electricVehicle_save_cars_fragment = new ElectricVehicle_Save_Cars_Fragment();
		transaction.replace(R.id.li_fragmentlayout, electricVehicle_save_cars_fragment, "ElectricVehicle_Save_Cars_Fragment");
		transaction.addToBackStack("ElectricVehicle_Save_Cars_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();

	}
	
	@Override
	public void onEV_CarList_saved() {
		onBackPressed();
	}
	@SuppressWarnings("static-access")
	@Override
	public void onelectricvehicle_carlist_selected(int carid) {

		// Returns from the car list to the hidden vehicle fragment. The chosen car id is passed to
		// that fragment under the "CARID" key.
		transaction = manager.beginTransaction();
		ElectricVehicle_Fragment electric_vehical_fragment =(ElectricVehicle_Fragment)manager.findFragmentByTag("ElectricVehicle_Fragment");
		Electricvehical_Carlist_Fragment electric_vehical_details_Fragment =(Electricvehical_Carlist_Fragment)manager.findFragmentByTag("Electricvehical_Carlist_Fragment");
		Bundle args = new Bundle();
		args.putInt("CARID", carid);
		System.out.println("POSTION OF LIST::::"+carid);
		// Arguments go through setUIArguments on the existing instance, because setArguments
		// cannot be called again once a fragment is attached.
		electric_vehical_fragment.setUIArguments(args);
		if(electric_vehical_details_Fragment != null)
		{
			// The remove is skipped if the car list is no longer registered under its tag.
			transaction.remove(electric_vehical_details_Fragment);
		}
		transaction.show(electric_vehical_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The entry pushed by onEV_carlist_selected is popped as well, so the car list does not
		// stay on the back stack after a selection.
		getSupportFragmentManager().popBackStack();
		transaction.commit();
	}
	
	/**
	 * Results arriving with request code 100 are treated as speech-recognition results.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Voice commands, dispatched according to the visible fragment
		case REQ_CODE_SPEECH_INPUT: {
			// Cancelled or empty recognitions are ignored.
			if (resultCode == RESULT_OK && null != data) {

				ElectricVehicle_Fragment electricvehicle_fragment=(ElectricVehicle_Fragment)getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
				ChargingStation_googlemap_Fragment ChargingStation_googlemap_Fragment=(ChargingStation_googlemap_Fragment)getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
				ChargingStation_detail_Fragment ChargingStation_list_Fragment=(ChargingStation_detail_Fragment)getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");
				ElectricVehicle_list_Fragment ElectricVehicle_list_Fragment=(ElectricVehicle_list_Fragment)getSupportFragmentManager().findFragmentByTag("ElectricVehicle_list_Fragment");
				
				ArrayList<String> result = data.getStringArrayListExtra(
						RecognizerIntent.EXTRA_RESULTS);


				// Only the first (best) recognition hypothesis is used, lower-cased so the keyword
				// checks ignore case.
				String resultlowercase=result.get(0).toLowerCase();
				// Keywords are matched with contains, and the first matching branch wins. For
				// example, "go back to charging station" on the vehicle list matches "charging
				// station" before "back", so it opens the map rather than going back. Phrases that
				// match nothing are passed to commonspeech.
				if (ElectricVehicle_list_Fragment!=null && ElectricVehicle_list_Fragment.isVisible()) 
				{
					// Navigation by voice also respects the feature flags, so a hidden feature
					// cannot be opened by speech.
					if (resultlowercase.contains("charging station") && DBNew.getFeatureShowStatus("EV.ChargingStations"))
					{
						onEV_chargingstation_selected(0);
					}
					else if (resultlowercase.contains("electric vehicle") && DBNew.getFeatureShowStatus("EV.Vehicle"))
					{
						onEV_electricvehicle_selected(0);
					}
					else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					}
					else {
						commonspeech(resultlowercase);	
					}

				}	else if (electricvehicle_fragment!=null &&electricvehicle_fragment.isVisible()) 
				{
					// "save" triggers the same action as tapping the fragment's tv_editmode view.
					if (resultlowercase.contains("save")) 
					{
						electricvehicle_fragment.tv_editmode.performClick();
					}
					else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					}
					else {
						commonspeech(resultlowercase);
					}
				}
				else if (ChargingStation_googlemap_Fragment!=null &&ChargingStation_googlemap_Fragment.isVisible()) 
				{
					
					// Each icon command acts only while its icon is visible; otherwise checking
					// continues down the chain. For example, "refresh list" with the refresh icon
					// hidden goes on to test "map type", "current location" and then "list".
					if (resultlowercase.contains("search")) 
					{
						ChargingStation_googlemap_Fragment.ll_search.setVisibility(View.VISIBLE);
					}
					else if (resultlowercase.contains("refresh") && ChargingStation_googlemap_Fragment.iv_refresh.getVisibility()==View.VISIBLE) 
					{
						ChargingStation_googlemap_Fragment.iv_refresh.performClick();
					}
					else if (resultlowercase.contains("map type") && ChargingStation_googlemap_Fragment.iv_map_type.getVisibility()==View.VISIBLE)
					{
						ChargingStation_googlemap_Fragment.iv_map_type.performClick();
					}
					else if (resultlowercase.contains("current location") && ChargingStation_googlemap_Fragment.iv_currentlocation.getVisibility()==View.VISIBLE)
					{
						ChargingStation_googlemap_Fragment.iv_currentlocation.performClick();
					}
					else if (resultlowercase.contains("list") && ChargingStation_googlemap_Fragment.iv_list_display.getVisibility()==View.VISIBLE)
					{
						ChargingStation_googlemap_Fragment.iv_list_display.performClick();
					}
					else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					}
					else {
						commonspeech(resultlowercase);
					}
				}else if (ChargingStation_list_Fragment!=null &&ChargingStation_list_Fragment.isVisible())
				{
			  
					// "distance" is checked before "rate", so a phrase that contains both clicks
					// the distance option.
					if (resultlowercase.contains("distance")) 
					{	
						ChargingStation_list_Fragment.li_distance.performClick();
					}
					else if (resultlowercase.contains("rate")) 
					{
						ChargingStation_list_Fragment.li_rate.performClick();
					}
						
					else if (resultlowercase.contains("search")) 
					{
						ChargingStation_list_Fragment.ll_search.setVisibility(View.VISIBLE);
					}
				
					else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					}	
			
					else 
					{
						commonspeech(resultlowercase);
					}
				}
				else {
					// For screens without their own commands, only "back" is recognised here.
					if (resultlowercase.contains("back")) 
					{
						onBackPressed();
					}
					else {
						commonspeech(resultlowercase);
					}
				}
			}
			break;
		}
		}

	}

	/**
	 * Same transaction as onEV_electricvehicle_selected, but without resetting Islistmapclosed.
	 */
	@Override
	public void goTo_ElectricVicle() {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new ElectricVehicle_Fragment(),
				"ElectricVehicle_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ElectricVehicle_Fragment");
		transaction.commit();
		
	}

	/**
	 * Replaces the current fragment with the map and pushes a back-stack entry; unlike
	 * onEV_chargingstation_selected, it does not check Google Play services first.
	 */
	@Override
	public void goTo_ChargingStation() {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new ChargingStation_googlemap_Fragment(),
				"ChargingStation_googleMap_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ChargingStation_googleMap_Fragment");
		transaction.commit();
		
	}
	
}
