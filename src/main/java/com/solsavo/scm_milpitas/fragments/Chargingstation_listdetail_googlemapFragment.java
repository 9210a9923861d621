/*
 * Shows one charging station's details and pins it on an embedded map. onCreate loads the app
 * globals, preferences, database helper and language code. onCreateView takes the shared station
 * list, fills the text views from the entry at the "position" argument, adds a map child fragment
 * when the maps package is present, and wires the directions and website taps. onResume then
 * fetches the GoogleMap once and calls initView to centre it and add the marker. onDestroyView
 * clears googleMap, so the next view gets a fresh marker. Position, set in onCreateView, is read
 * later by both onResume and the directions tap.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class Chargingstation_listdetail_googlemapFragment extends Fragment {

	static ProgressDialog dialog;
	static Handler handler;

	View view;
	private GoogleMap googleMap;
	private View calloutContent;
	private SupportMapFragment fragment;

	Marker marker;

	Drawable pevgreen, pevred, pevyellow;
	Drawable entertaingreen, entertainred, entertainyellow;
	Drawable retailgreen, retailred, retailyellow;
	Drawable shopgreen, shopred, shopyellow;
	Drawable Dinninggreen, Dinningred, Dinningyellow;
	Drawable currentlocationticon = null;

	double latitude, longitude;
	double currentlat = 0.0, currentlong = 0.0;
	TextView tv_modulename, tv_stationname, tv_address1;
	TextView tv_rate, tv_distance;
	TextView iv_listview, iv_searchicon;

	LinearLayout ll_direction, ll_website;
	TextView  tv_address2;
	RelativeLayout rel_zoomview;
	PopupWindow popupWindow;

	String languageCode;
	Context applicationContext;
	/**
	 * Index into ChargingStationArray; it stays 0 unless the arguments carry "position".
	 */
	int Position=0;
	int imageposition = 0;
	DBHelper DBNew = null;
	/**
	 * Overwritten with the GPS fix on each directions tap.
	 */
	double src_lat = 00.0000, src_long = 0.00000;
	GPSTracker gps;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	String FootprintDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			handler=new Handler();
			// Only Resources.NotFoundException is caught below, so a failed cast or lookup here
			// propagates out of onCreate.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	@SuppressWarnings({"deprecation"})
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chargingstation_listdetail_googlemap, container, false);		
		try {
			try {
				// Assigns the same list object rather than a copy, so this fragment sees whatever
				// the global list holds.
				ChargingStationArray = globalvariables.arraychargingstations;
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				tv_stationname = (TextView) view.findViewById(R.id.tv_stationname);
				// These three views are looked up in the host activity's layout, not in this
				// fragment's view.
				tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
				tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
				iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
				iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
				iv_listview.setVisibility(View.GONE);
				tv_rate = (TextView) view.findViewById(R.id.tv_rate);
				tv_distance = (TextView) view.findViewById(R.id.tv_distance);
				ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
				ll_website = (LinearLayout) view.findViewById(R.id.ll_website);

				iv_searchicon.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			FragmentManager fm = getChildFragmentManager();

			// The child map fragment is created once per fragment instance; when the view is
			// rebuilt, the existing fragment field skips a second add.
			if(isGoogleMapsInstalled()) {
				if (fragment == null) {
					GoogleMapOptions op = new GoogleMapOptions();
					op.zoomControlsEnabled(false);
					fragment = SupportMapFragment.newInstance(op);
					fm.beginTransaction().add(R.id.map, fragment).commit();
				}
			}
			else{
				Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
			}

			try {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_label),languageCode));
				Bundle args = getArguments();
				// Without a "position" key the text views keep their layout text, while the map
				// and directions still use index 0.
				if (args != null) {
					if(args.containsKey("position"))
					{
						Position = args.getInt("position");
						// An index past the end of the list throws here; the empty catch swallows
						// it and leaves the remaining labels unfilled.
						tv_stationname.setText(ChargingStationArray.get(Position).getLocationName());
						tv_address1.setText(ChargingStationArray.get(Position).getAddress1()+" "+ChargingStationArray.get(Position).getAddress2());
						tv_rate.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate),languageCode)+" "+ChargingStationArray.get(Position).getRate() + ChargingStationArray.get(Position).getUOM());
						tv_distance.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Distance),languageCode)+" "+ChargingStationArray.get(Position).getDistance()+" Miles");
					}
				}
			} catch (Exception e) {
			}

			ll_direction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// A new tracker is built on every tap, so each tap reads a fresh location.
						gps = new GPSTracker(getActivity());

						// check if GPS enabled     
						if(gps.canGetLocation()){

							src_lat = gps.getLatitude();
							src_long = gps.getLongitude();
							double dest_lat = 0.0,dest_long = 0.0;
							// An empty coordinate string keeps 0.0; a non-numeric one throws
							// NumberFormatException, which the outer catch logs, so the tap does
							// nothing.
							if(!ChargingStationArray.get(Position).getLatitude().equalsIgnoreCase(""))
								dest_lat = Double.parseDouble(ChargingStationArray.get(Position).getLatitude());
							if(!ChargingStationArray.get(Position).getLongitude().equalsIgnoreCase("")) {
								dest_long = Double.parseDouble(ChargingStationArray.get(Position).getLongitude());
							}
							try {
								// Builds a directions URL with saddr set to the device fix and
								// daddr set to the station. For example, a fix of 37.43,-121.9 and
								// a station at 37.41,-121.89 give
								// "saddr=37.43,-121.9&daddr=37.41,-121.89". setClassName pins the
								// request to the maps app.
								Intent in = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+src_lat+","+src_long+"&daddr="+dest_lat+","+dest_long));
								in.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
								startActivity(in);
							} catch (Exception e) {
								e.printStackTrace();
								// Fall back to any app that can show the directions URL
								Intent in = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+src_lat+","+src_long+"&daddr="+dest_lat+","+dest_long));
								// With no component set, any app that handles ACTION_VIEW for this
								// URL can open it.
								startActivity(in);
							}
						} else{
							// can't get location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in settings
							gps.showSettingsAlert();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});


			ll_website.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Opens a fixed site URL; any failure is only logged.
						String url = "http://www.utilityportal.example/";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
	/**
	 * Starts empty and is replaced by the global list in onCreateView.
	 */
	ArrayList<PevChargeStationdataset> ChargingStationArray = new ArrayList<PevChargeStationdataset>();

	/**
	 * Returns true when the package manager has application info for the maps package, and false
	 * when NameNotFoundException is thrown.
	 */
	public boolean isGoogleMapsInstalled()
	{
		boolean isfound=false;
		try
		{
			getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
			return true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return isfound;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Only the first resume after a view is created sets up the map, so later resumes do
			// not add duplicate markers.
			if (googleMap == null) {
				// If fragment or the returned map is null, the exception reaches the empty outer
				// catch with googleMap still null, so the next onResume tries again.
				googleMap = fragment.getMap();
				try {
					// The my-location layer needs location permission; catching SecurityException
					// lets the rest of the setup continue without it.
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				// Keeps the location layer but hides its on-map button.
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				initView(Position);
			}


		} catch (Exception e) {

		}
	}


	@Override
	public void onDestroyView() {		
		super.onDestroyView();
		// Cleared so that the onResume after the view is recreated fetches the new map and adds
		// the marker again.
		googleMap = null;
	}

	@SuppressWarnings("deprecation")
	public void initView(int Position) {
		double Lat = 0, Long = 0;
		try {
			if(!ChargingStationArray.get(Position).getLatitude().equalsIgnoreCase("")&&!ChargingStationArray.get(Position).getLongitude().equalsIgnoreCase("")){
				Lat = Double.parseDouble(ChargingStationArray.get(Position).getLatitude());
				System.out.println("LAT"+Lat);
				Long = Double.parseDouble(ChargingStationArray.get(Position).getLongitude());
				System.out.println("Long"+Long);
			}

			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Lat, Long), 15));

			marker = googleMap.addMarker(new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green))
					.position(new LatLng(Lat, Long)));

			HashMap<String, Object> attrMap = new HashMap<String, Object>();

			// Gathers the station's display fields into a map that is local to this method.
			attrMap.put("LocationName",ChargingStationArray.get(Position).getLocationName()) ;
			attrMap.put("address", ChargingStationArray.get(Position).getAddress1()+", "+ChargingStationArray.get(Position).getAddress2());
			attrMap.put("Rate",ChargingStationArray.get(Position).getRate() + ChargingStationArray.get(Position).getUOM());
			attrMap.put("Distance",ChargingStationArray.get(Position).getDistance()+" Miles");
			System.out.println(Position+"th address"+ChargingStationArray.get(Position).getAddress1());


		} catch (Exception e) {
			e.printStackTrace();
		}


	}



}
