/*
 * Shows the app's payment locations as pins on a Google map embedded as a child fragment, with a
 * toolbar list icon, a refresh button, a current-location button and a popup for choosing the map
 * type. The order of setup matters: onAttach binds the hosting activity as the listener, onCreate
 * loads the shared services and language code, onCreateView wires the views and adds the
 * SupportMapFragment, and onResume obtains the GoogleMap and calls initView, so googleMap is null
 * until the first onResume. initView turns each location entry into a marker and records its
 * details in extraMarkerInfo under the marker's ID. onMarkerClick reads them back to report the
 * entry's position to the host. updateContent installs an info window whose click opens driving
 * directions.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PayLocation_dataset;
import com.solsavo.scm_milpitas.utilities.ClearableEditText;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class SideDrawer_PaylocationGoogleMap_Fragment extends Fragment implements
		OnMarkerClickListener {
	/**
	 * Declared for callout handling but not read or written anywhere in this class.
	 */
	private int m_calloutStyle;
	private boolean m_isMapLoaded;
	private GoogleMap googleMap;
	private View calloutContent;
	SharedprefStorage sharedpref;
	/**
	 * Static, so one Handler and one dialog are shared by every instance of this fragment;
	 * MyRunnable works only through the dialog field.
	 */
	static Handler handler;
	static ProgressDialog dialog;
	/**
	 * Child map fragment; it stays null when Google Maps is not installed, and onResume then
	 * cannot obtain a map.
	 */
	private SupportMapFragment fragment;
	String FootprintDetail = null;
	View view;
	GlobalAccess globalvariables;
	String languageCode;
	Button iv_currentlocation, iv_refresh, iv_map_type;
	TextView tv_mapview, tv_listview;
	ClearableEditText et_search_footprint;
	TextView iv_searchicon;
	public TextView iv_listview;
	/**
	 * Marker ID to attribute map ("type", "address", "time", "lat", "long", "possition") filled by
	 * initView; entries are added on every initView call and never removed.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	DBHelper DBNew = null;
	Context applicationContext;
	GPSTracker gps;
	Marker marker;
	/**
	 * Last GPS fix, used as the start point of the directions URL in updateContent.
	 */
	double src_lat = 0.0;
	double src_long = 0.0;
	int imageposition = 0;
	Settings_paylocationfragment_Listener mCallback;
	/**
	 * Set in onCreateView to the list held by GlobalAccess, so changes to that list show up on the
	 * next initView.
	 */
	ArrayList<PayLocation_dataset> paylocationdata;
	/**
	 * Localised tab labels: tabskey holds "List,Map"-style text, split into Listview and Mapview.
	 */
	String tabskey = "";
	String Listview = "";
	String Mapview = "";
	LinearLayout li_listview;
	LinearLayout li_mapview;
	RelativeLayout rel_zoomview;
	/**
	 * Must be implemented by the hosting activity: the first call asks it to switch to the list
	 * screen, the second passes the list position stored with a tapped marker.
	 */
	public interface Settings_paylocationfragment_Listener {
		public void onSettings_paylocation_listview_selected();
        public void onSettings_paymentlocation_listitem_selected(int position);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here at attach time rather than at
			// the first click.
			mCallback = (Settings_paylocationfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Created on the main thread, so anything later posted to it runs there.
			handler = new Handler();
			// The application object is cast to GlobalAccess; if that or any later step throws,
			// the remaining fields stay null and the error is only printed.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_paylocation_googlemap, container,
						false);
		// Read before the view lookups, so a null globalvariables from onCreate fails here,
		// outside both try blocks.
		paylocationdata=globalvariables.arraypaylocation;
		try {
			li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout) view.findViewById(R.id.li_listview);
			iv_currentlocation = (Button) view
					.findViewById(R.id.iv_currentlocation);
			iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
			iv_map_type = (Button)view.findViewById(R.id.iv_map_type);
			
			tv_listview = (TextView) view.findViewById(R.id.tv_listview);
			tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);
			// These two views come from the hosting activity's layout, not from this fragment's
			// view: the search icon is hidden and the list icon shown while the map is on screen.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.VISIBLE);
			iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));
			
			// Label text such as "List,Map" gives Listview "List" and Mapview "Map"; without a
			// comma the layout's default labels stay.
			tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                  String[] tabarray = tabskey.split(",");
                  Listview=tabarray[0];
                  Mapview=tabarray[1];
                  tv_listview.setText(Listview);
                  tv_mapview.setText(Mapview);
            }

			iv_listview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						mCallback.onSettings_paylocation_listview_selected();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			iv_refresh.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Refresh rebuilds all markers from the current list, which also restores
						// them after the current-location button has cleared the map.
						initView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			iv_map_type.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						// The popup is inflated anew on each press; only current_map_type carries
						// the selection from one opening to the next.
						final View maptypecallout = getActivity()
								.getLayoutInflater().inflate(
										R.layout.map_type_popup, null);
						pwindo = new PopupWindow(maptypecallout,
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, true);
						pwindo.setOutsideTouchable(true);
						pwindo.setBackgroundDrawable(new BitmapDrawable());
						// Consumes touches reported as outside the popup and passes every other
						// touch to the popup's own handling.
						pwindo.setTouchInterceptor(new OnTouchListener() {
				            @Override
				            public boolean onTouch(View v, MotionEvent event) {
				                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
				                    return true;
				                }
				                return false;
				            }
				        });
						
						
						// Drops the popup below the map-type button with no x offset and a y
						// offset from a dimension resource converted by Constant.getPixels.
						pwindo.showAsDropDown(iv_map_type, 0, Constant
								.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(
										R.dimen.maptypecalloutyposition)));
						final Button btn_hybrid = (Button) maptypecallout
								.findViewById(R.id.btn_hybrid);
						final Button btn_satellite = (Button) maptypecallout
								.findViewById(R.id.btn_satellite);
						final Button btn_terrain = (Button) maptypecallout
								.findViewById(R.id.btn_terrain);
						final Button btn_normal = (Button) maptypecallout
								.findViewById(R.id.btn_normal);

						// Highlights the button matching current_map_type: theme-coloured
						// background with white text for the selected one, white background with
						// theme-coloured text for the other three.
						if (current_map_type.equalsIgnoreCase("hybrid")) {
							btn_hybrid.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);
							btn_hybrid.setTextColor(Color.WHITE);
							btn_satellite.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_terrain.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_normal.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
						} else if (current_map_type.equalsIgnoreCase("satellite")) {
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_satellite.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);
							btn_hybrid.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_satellite.setTextColor(Color.WHITE);
							btn_terrain.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_normal.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
						} else if (current_map_type.equalsIgnoreCase("terrain")) {
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_normal.setBackgroundColor(Color.WHITE);
							btn_hybrid.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_satellite.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_terrain.setTextColor(Color.WHITE);
							btn_normal.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
						} else if (current_map_type.equalsIgnoreCase("normal")) {
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_hybrid.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_satellite.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_terrain.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_normal.setTextColor(Color.WHITE);
						}

						// Each of the four handlers repeats that highlight for its own button,
						// stores the new type name, applies it to the map and closes the popup.
						btn_hybrid.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								try {
									btn_hybrid
											.setBackgroundColor(getResources()
													.getColor(
															R.color.apptheme_primary_color));
									btn_satellite.setBackgroundColor(Color.WHITE);
									btn_terrain.setBackgroundColor(Color.WHITE);
									btn_normal.setBackgroundColor(Color.WHITE);
									btn_hybrid.setTextColor(Color.WHITE);
									btn_satellite.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_terrain.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_normal.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									// Saved so the next opening of the popup highlights this
									// choice.
									current_map_type = "hybrid";
									googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
									pwindo.dismiss();
								} catch (NotFoundException e) {
									e.printStackTrace();
								}

							}
						});

						btn_satellite.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								try {
									btn_hybrid.setBackgroundColor(Color.WHITE);
									btn_satellite
											.setBackgroundColor(getResources()
													.getColor(
															R.color.apptheme_primary_color));
									btn_terrain.setBackgroundColor(Color.WHITE);
									btn_normal.setBackgroundColor(Color.WHITE);
									btn_hybrid.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_satellite.setTextColor(Color.WHITE);
									btn_terrain.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_normal.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									current_map_type = "satellite";
									googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
									pwindo.dismiss();
								} catch (NotFoundException e) {
									e.printStackTrace();
								}

							}
						});
						btn_terrain.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								try {
									btn_satellite
											.setBackgroundColor(Color.WHITE);
									btn_hybrid.setBackgroundColor(Color.WHITE);
									btn_terrain
											.setBackgroundColor(getResources()
													.getColor(
															R.color.apptheme_primary_color));
									btn_normal.setBackgroundColor(Color.WHITE);
									btn_hybrid.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_satellite.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_terrain.setTextColor(Color.WHITE);
									btn_normal.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									current_map_type = "terrain";
									googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
									pwindo.dismiss();
								} catch (NotFoundException e) {
									e.printStackTrace();
								}

							}
						});
						btn_normal.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								try {
									btn_hybrid.setBackgroundColor(Color.WHITE);
									btn_satellite.setBackgroundColor(Color.WHITE);
									btn_terrain.setBackgroundColor(Color.WHITE);
									btn_normal
											.setBackgroundColor(getResources()
													.getColor(
															R.color.apptheme_primary_color));
									btn_hybrid.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_satellite.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_terrain.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
									btn_normal.setTextColor(Color.WHITE);
									current_map_type = "normal";
									googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
									pwindo.dismiss();
								} catch (NotFoundException e) {
									e.printStackTrace();
								}
							}
						});
					}catch(NotFoundException e) {
						e.printStackTrace();
					}
				}
			});


			// The child fragment manager nests the map inside this fragment's R.id.map container.
			FragmentManager fm = getChildFragmentManager();
			boolean isinstall = isGoogleMapsInstalled();
			if (isinstall) {
				// The null check keeps a second map fragment from being added when the view is
				// recreated on the same fragment instance.
				if (fragment == null) {
					 GoogleMapOptions op = new GoogleMapOptions();
					 // Built-in zoom buttons are turned off.
					 op.zoomControlsEnabled(false);
					fragment = SupportMapFragment.newInstance(op);
					fm.beginTransaction().add(R.id.map, fragment).commit();					
				}
			} else {
				// Without the Maps app no map fragment is added, so fragment stays null.
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();
			}

			

			iv_currentlocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A new tracker is created on each press, so the position is re-read every
						// time.
						gps = new GPSTracker(getActivity());
						if (gps.canGetLocation()) {
							Double latitude = gps.getLatitude();
							Double longitude = gps.getLongitude();
							// Clears all payment markers before drawing the user's position; the
							// refresh button brings them back.
							googleMap.clear();
							googleMap.setMyLocationEnabled(true);
							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngZoom(new LatLng(latitude,
											longitude), 12));
							
							
							CircleOptions circleOptions = new CircleOptions();
							circleOptions.center(new LatLng(latitude, longitude));
							// Radius is in metres: 1 * 1000 gives a 1 km circle.
							circleOptions.radius(1 * 1000);
							
							circleOptions.strokeColor(Color.RED);
							// ARGB value: alpha 0x55 (85 of 255, about one third opaque) over pure
							// red.
							circleOptions.fillColor(0x55FF0000);
							circleOptions.strokeWidth(2);
							
							googleMap.addCircle(circleOptions);
						} else {
							// Without a location fix the camera falls back to the Constant
							// coordinates at zoom 12, and the user is prompted to turn location
							// on.
							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngZoom(new LatLng(
											Constant.Lattitude,
											Constant.Longitude), 12));
							gps.showSettingsAlert();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			globalvariables.findAlltexts((ViewGroup) view);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}

		return view;
	}
	
	public boolean isGoogleMapsInstalled() {
		try {
			// getApplicationInfo throws NameNotFoundException when no package with that name is
			// installed, which becomes false.
			getActivity().getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
			return true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// The null check runs the setup only once per fragment instance; later resumes keep
			// the existing map, listeners and markers.
			if (googleMap == null) {
				// If fragment is null, or getMap returns no map yet, the exception lands in the
				// empty catch, googleMap stays null and the next onResume tries again.
				googleMap = fragment.getMap();
				try {
					// Throws SecurityException when location permission is missing; catching it
					// here lets the remaining setup still run.
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				// The built-in location button is hidden; iv_currentlocation takes its place.
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				// Routes marker taps to onMarkerClick.
				googleMap.setOnMarkerClickListener(this);			
				initView();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	PopupWindow pwindo,popupWindow;
	/**
	 * Rebuilds all markers and fits the camera around them. Any failure (no entries, a non-numeric
	 * coordinate) ends the loop early and centres on the Constant coordinates at zoom 12.
	 */
	public void initView() {
		try {
			// Counts entries with a non-empty location name; the count is not used afterwards.
			int countlcation = 0;
			for (int i = 0; i < paylocationdata.size(); i++) {
					if (!paylocationdata.get(i).getLocationName()
							.equalsIgnoreCase("")) {
						countlcation++;
					}
				}

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			// Clearing before the loop means that when a later entry fails, the markers already
			// added stay on the map.
			googleMap.clear();
			for (int i = 0; i < paylocationdata.size(); i++) {
				double lattitude=0.0,longitude=0.0;
				// Entries with an empty latitude or longitude get no marker and do not widen the
				// bounds.
				if (paylocationdata.get(i)
						.getPaymentLatitude().equalsIgnoreCase("")
						|| paylocationdata.get(i)
						.getPaymentLongitude().equalsIgnoreCase("")) {
					continue;
				} else {
					 // A non-numeric value throws NumberFormatException, which skips to the catch
					 // below.
					 lattitude = Double.parseDouble(paylocationdata.get(
							i).getPaymentLatitude());
					System.out.println("LAT" + lattitude);
					longitude = Double.parseDouble(paylocationdata.get(i)
							.getPaymentLongitude());
					System.out.println("Long" + longitude);

				}
				// The marker field always ends up holding the last marker added.
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.pev_result_pin))
						.position(new LatLng(lattitude,
								longitude)));
				
				builder.include(marker.getPosition());
				HashMap<String, Object>  attrMap = new HashMap<String, Object> ();
				attrMap.put(
        				"type",
        				paylocationdata.get(i)
								.getLocationName());
        		// For "12 Main St" and "Suite 4" this gives "12 Main St, Suite 4"; an empty second
        		// line leaves a trailing ", ".
        		attrMap.put(
        				"address",
        				paylocationdata.get(i).getAddress1()+ ", "
						+ paylocationdata.get(i).getAddress2());
        		// Only the first three letters of each day are kept: "Monday", "Friday", "9:00
        		// AM", "5:00 PM" gives "Open (Mon - Fri) 9:00 AM - 5:00 PM". A shorter day value is
        		// used as it is.
        		attrMap.put("time", "Open ("+paylocationdata.get(i).getPaymentFromDay().substring(0,Math.min(3,paylocationdata.get(i).getPaymentFromDay().length()))+" - "+paylocationdata.get(i).getPaymentToDay().substring(0,Math.min(3,paylocationdata.get(i).getPaymentToDay().length()))+") "+paylocationdata.get(i).getPayTimeFrom()+" - "+paylocationdata.get(i).getPayTimeTo());
        		// Raw coordinate strings and the list position are stored alongside the display
        		// text for later use.
        		attrMap.put("lat", paylocationdata.get(i).getPaymentLatitude());
        		attrMap.put("long", paylocationdata.get(i).getPaymentLongitude());
        		attrMap.put("possition", paylocationdata.get(i).getPostion());
        		System.out.println(i+"th address"+paylocationdata.get(i).getAddress1());            		
        		// Keyed by the map's marker ID, which is what onMarkerClick receives.
        		extraMarkerInfo.put(marker.getId(), attrMap);

			}
			// build throws IllegalStateException when no marker was added, for example with an
			// empty list, which also leads to the catch.
			final LatLngBounds bounds = builder.build();
			final int padding = 30; // offset from the map edges in pixels
			final CameraUpdate cu = CameraUpdateFactory
					.newLatLngBounds(bounds, padding);
			// The camera move waits for the map load callback because a bounds update without an
			// explicit size needs the map view to have been laid out.
			googleMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {

				@Override
				public void onMapLoaded() {
					googleMap.moveCamera(cu);
				}
			});

		} catch (Exception e) {

			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					Constant.Lattitude, Constant.Longitude), 12));
			e.printStackTrace();
		}

	}

	/**
	 * Uses only the static dialog, so it needs no fragment instance; a null dialog throws inside
	 * the try and is only printed.
	 */
	public static class MyRunnable implements Runnable {
		public void run() {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onMarkerClick(Marker markerr) {
		// Looked up by marker ID; a marker not added by initView has no entry and nothing is
		// reported.
		HashMap<String, String> marker_data = extraMarkerInfo.get(markerr.getId());
		if(marker_data != null){
			try{
				// The stored "possition" value is parsed as the list index passed to the host; a
				// non-numeric value is printed and ignored.
				mCallback.onSettings_paymentlocation_listitem_selected(Integer.parseInt(marker_data.get("possition")));
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		} 
		// Returning false keeps the map's default marker tap behaviour, which centres the camera
		// and shows the info window.
		return false;

	}

	/**
	 * Name of the map type in use; starts at "normal" and is updated by the popup buttons.
	 */
	String current_map_type = "normal";

	public void updateContent(String type, String address, String time, final double destlatitude,
			final double destlongitude) {
		// Hides the map toolbar that otherwise appears when a marker is tapped.
		googleMap.getUiSettings().setMapToolbarEnabled(false);

		InfoWindowAdapter infoWinAdapter = new InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				// The adapter ignores its marker argument, so every marker's info window shows the
				// type, address and time passed to updateContent.
				View infoWindow = null;
				try {
					infoWindow = getActivity().getLayoutInflater().inflate(
							R.layout.footprint_esri_pinpopup, null);

					TextView tv_locationName = (TextView) infoWindow
							.findViewById(R.id.tv_locationName);
					TextView tv_address = (TextView) infoWindow
							.findViewById(R.id.tv_address);

					TextView tv_rate_distance = (TextView) infoWindow
							.findViewById(R.id.tv_rate_distance);

					Button button = (Button) infoWindow
							.findViewById(R.id.btn_getDirection);

					 
					tv_locationName.setText("" + type);
					tv_address.setText("" + address);
					tv_rate_distance.setText("" + time);					

					// The click listener is registered again each time the contents are built; the
					// last registration wins and all of them point to the same destination.
					googleMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker markerr) {
							try {
								gps = new GPSTracker(getActivity());
								// Without a fix the settings prompt is shown and no directions are
								// opened.
								if (!gps.canGetLocation()) {
									gps.showSettingsAlert();
								} else {
									src_lat = gps.getLatitude();
									src_long = gps.getLongitude();
									try {
										Intent i = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("http://maps.google.com/maps?saddr="
														+ src_lat + ","
														+ src_long + "&daddr="
														+ destlatitude + ","
														+ destlongitude));

										// Sends the intent straight to the Maps app's activity; if
										// that start throws, the catch sends the same URI without
										// a class, so the system picks a handler.
										i.setClassName(
												"com.google.android.apps.maps",
												"com.google.android.maps.MapsActivity");

										startActivity(i);
									} catch (Exception e) {
										e.printStackTrace();
										Intent i = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("http://maps.google.com/maps?saddr="
														+ src_lat + ","
														+ src_long + "&daddr="
														+ destlatitude + ","
														+ destlongitude));
										startActivity(i);
									}

								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}

						});

				} catch (Exception e) {
					e.printStackTrace();
				}
				return infoWindow;
			}

		};
		// Installing the adapter replaces any earlier one, so each call changes the info window
		// for every marker.
		googleMap.setInfoWindowAdapter(infoWinAdapter);
	}
}
