/*
 * Shows current or planned outages on a Google map held in a child SupportMapFragment. Each outage
 * area is drawn as a filled polygon and each outage as a tappable marker, and the user can switch
 * tabs, change the map type, jump to the GPS position, refresh, or search by city or zip.
 * onCreateView wires the views and picks the starting tab and data, either from the TABSELECTED
 * argument or from the feature flags read in SetHideShow; onResume then obtains the GoogleMap on
 * first entry and draws that data. The tabname field drives colors, alert texts and listener
 * callbacks, and it decides which shared lists are read: OutagesMap_Screen's static detail lists
 * and the area maps held in GlobalAccess. Mapdata records each marker's attributes in
 * extraMarkerInfo so onMarkerClick can pass a row position back to the host activity, which must
 * implement both listener interfaces checked in onAttach.
 */
package com.solsavo.scm_milpitas.fragments.Outage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.kml.KmlLayer;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.OutageMapParser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements OnMarkerClickListener so marker taps reach onMarkerClick, and OnQueryTextListener so
 * the search box drives onQueryTextChange and onQueryTextSubmit. setupSearchView registers the
 * query listener and onResume registers the marker listener.
 */
public class Outage_googlemap_Fragment extends Fragment implements
		OnMarkerClickListener,
		SearchView.OnQueryTextListener {
	
	
	/**
	 * Assigned in onResume only while it is still null; the drawing methods and click handlers all
	 * dereference it, so they depend on onResume having run first.
	 */
	private GoogleMap googleMap;
	// callback to backhome screen
	OutageCurrent_fragment_Listener mCallback;

	// callback to backhome screen
	OutagePlanned_fragment_Listener mCallback2;

	/**
	 * Child map fragment. onCreateView creates it only when this field is null and the Google Maps
	 * app is installed, and adds it to the R.id.map container through the child fragment manager.
	 */
	private SupportMapFragment fragment;

	public TextView iv_listview;
	public ImageView iv_leftarrowicon;
	TextView iv_searchicon;
	DBHelper DBNew = null;
	/**
	 * Application object cast to GlobalAccess; it holds the shared outage rows and area maps plus
	 * the alert and network helpers used throughout this class.
	 */
	GlobalAccess globalvariables;
	public Button iv_currentlocation;
	public Button iv_refresh;
	public LinearLayout ll_searchview;
	SharedprefStorage sharedpref;
	GPSTracker gps;
	double latitude;
	public LinearLayout li_current_outages, li_plannd_outages, li_report;
	double longitude;
	SearchView sv_search;
	String accountnumber = "";
	String CurrentResult = "";
	String PlannedResult = "";
	/**
	 * Feature flags for the three tabs, set by SetHideShow from DBHelper.getFeatureShowStatus;
	 * SetHideShowOnClick reads them to decide which neighbouring tabs stay visible and which
	 * rounded shape each one gets.
	 */
	boolean showplanned = true;
	boolean showcurrent = true;
	boolean showreport = true;
	/**
	 * Count of enabled tabs, incremented in SetHideShow and used there to choose the tab bar
	 * weights.
	 */
	int modulecount = 0;
	/**
	 * Map-type popup; each press of the map-type button builds a new one, and each type button
	 * dismisses it.
	 */
	PopupWindow pwindo;
	/**
	 * Hold the last polygon and marker added by Mapdata; polygonOptions is rebuilt for every area
	 * before its points are added.
	 */
	Polygon polygon;
	Marker marker;
	PolygonOptions polygonOptions;
	public Button iv_map_type;

	/**
	 * Outage rows currently plotted for the active tab. Tab changes point it at the shared
	 * OutagesMap_Screen lists and refresh points it at the GlobalAccess lists, by reference rather
	 * than by copy, and moveCamera frames the camera around these rows.
	 */
	ArrayList<Zipcode_outage_dataset> outagedetailarray = null;

	/**
	 * Outage outlines under string keys; each value is the ordered corner list that Mapdata turns
	 * into one polygon. It is switched to the GlobalAccess current or planned map along with the
	 * tab.
	 */
	HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;

	TextView tv_current, tv_planned, tv_report;
	LinearLayout li_fragmentlayout, li_tabbarlayout;

	/**
	 * Rows parsed from the last search reply and renumbered against the tab's whole list in
	 * searchoutagetask.onPostExecute before being plotted; being static, it is shared by all
	 * instances of this fragment.
	 */
	public static ArrayList<Zipcode_outage_dataset> searchOutageDetailArray;

	/**
	 * Comma-separated tab labels from the label table, read in the order current, planned, report.
	 */
	String tabskey = "";
	String Current = "";
	String Planned = "";
	String Report = "";

	/**
	 * Maps a marker's id to the attributes stored for it in Mapdata; onMarkerClick reads the
	 * possition entry back from it.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();

	/**
	 * Active tab, either current or planned. SetHideShow picks the default from the feature flags,
	 * and the TABSELECTED argument or a tab click can replace it. Colors, alert texts, listener
	 * calls and the search's IsPlannedOutage flag all branch on this value.
	 */
	String tabname = "current";

	String languageCode;
	/**
	 * Last map type chosen in the popup (normal, hybrid, satellite or terrain), kept so the popup
	 * can highlight the matching button when it opens again.
	 */
	String current_map_type = "normal";

	/**
	 * Service-area KML overlay loaded from the raw servicearea resource. It is rebuilt after each
	 * googleMap.clear(), because clearing removes the overlay's shapes together with the outage
	 * shapes.
	 */
	KmlLayer layer = null;

	/* The activity that creates an instance of this fragment must implement this
     * interface in order to receive event callbacks.
     */
    public interface OutageCurrent_fragment_Listener {
        /**
         * Called from onMarkerClick with the tapped current-outage marker's possition value.
         */
        public void onPaybill_outage_current_detail_reportinfo_selected(int possition);
        /**
         * Called with 0 when the list button is pressed while the current tab is active.
         */
        public void outage_current_leftarrow_selected(int possition);
    }
    
    public interface OutagePlanned_fragment_Listener {
    	public void onPaybill_outage_planned_detail_reportinfo_selected(int possition);
    	/**
    	 * Called with 0 when the list button is pressed while the planned tab is active.
    	 */
    	public void onPaybill_outage_planned_leftarrow_selected(int possition);
        /**
         * Called from onMarkerClick with the tapped planned-outage marker's possition value.
         */
        public void onOutage_planned_detail_reportinfo_selected_from_Map(int possition);
    }

	/**
	 * Inflates the layout, resolves helpers and views, applies the feature flags, sets the tab
	 * labels, adds the map fragment, picks the tab's data and installs every click listener.
	 * Nothing is drawn here: googleMap is still null until onResume, so drawing waits for that
	 * callback.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_outage_googlemap,
				container, false);

		try { 

			// create class object
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			// get shared preference object
			sharedpref = SharedprefStorage.getInstance(getActivity());
			// database helper object
			DBNew = DBHelper.getInstance(getActivity());
			// languageCode selects the translation for every DBNew.getLabelText lookup in this
			// class.
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			 
			// Empty containers let the later size() checks work even when no tab branch below
			// assigns the shared lists, for example when TABSELECTED holds some other value.
			outagedetailarray = new ArrayList<Zipcode_outage_dataset>();

			Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

			iv_currentlocation = (Button) view
					.findViewById(R.id.iv_currentlocation);

			iv_refresh = (Button) view.findViewById(R.id.iv_refresh);

			iv_map_type = (Button) view.findViewById(R.id.iv_map_type);

			// The search and list icons are looked up in the host activity's view tree, not in
			// this fragment's inflated layout.
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);

			iv_listview = (TextView) getActivity().findViewById(
					R.id.iv_listview);

			ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);

			li_tabbarlayout = (LinearLayout) view.findViewById(R.id.tabbarlayout);
			iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));

			li_current_outages = (LinearLayout) view
					.findViewById(R.id.li_current_outages);

			li_plannd_outages = (LinearLayout) view
					.findViewById(R.id.li_plannd_outages);

			li_report = (LinearLayout) view.findViewById(R.id.li_report);
			

			tv_current = (TextView) view.findViewById(R.id.tv_current);

			tv_planned = (TextView) view.findViewById(R.id.tv_planned);
			
			tv_report = (TextView) view.findViewById(R.id.tv_report);
			
			iv_listview.setVisibility(View.VISIBLE);

			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			sv_search = (SearchView) view.findViewById(R.id.sv_search);

			// Must run after the tab views are found, because it sets their weights and
			// visibility. It also sets the default tabname, which the argument handling below may
			// override.
			SetHideShow();



			/*
			 * Tabs Labels Get From Database And set the text to tabs
			 */
			tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
			// Splitting expects three labels; for example, a value of A,B,C gives Current A,
			// Planned B and Report C. A value without a comma leaves the layout's own labels in
			// place.
			if (!tabskey.equalsIgnoreCase("")) {
				if(tabskey.contains(",")){
				String[] tabarray = tabskey.split(",");
				Current = tabarray[0];
				Planned = tabarray[1];
				Report = tabarray[2];
				tv_current.setText(Current);
				tv_planned.setText(Planned);
				tv_report.setText(Report);
				}
			}

			// check whether the google map application is installed on the
			// device
			FragmentManager fm = getChildFragmentManager();

			// The map fragment is created only when the Google Maps app package is present.
			// Otherwise a translated toast is shown and fragment stays null.
			if (isGoogleMapsInstalled()) {
				// Getting GoogleMap object from the fragment
				
				if (fragment == null) {
			        // Zoom buttons are turned off, and onResume also hides the built-in
			        // my-location button, so iv_currentlocation handles that action.
			        GoogleMapOptions op = new GoogleMapOptions();
			        op.zoomControlsEnabled(false);
					// google map is installed
					fragment = SupportMapFragment.newInstance(op);

					// Adding the fragment object to the
					// fragment container
					fm.beginTransaction().add(R.id.map, fragment).commit();
				}
			} else {

				// otherwise
				// alert user to install google map application, then
				Toast.makeText(
						getActivity(),
						DBNew.getLabelText(getString(R.string.Outage_Install_Google_Map), languageCode),
						Toast.LENGTH_SHORT).show();

			}

			// TABSELECTED picks the tab requested by the host: outagedetailarray is pointed at
			// OutagesMap_Screen's static list and Areapoints at GlobalAccess's area map for that
			// tab, then the tab bar is restyled.
			Bundle extras = getArguments();
			if (extras != null) {
				try {
					// If the key is absent, getString returns null, the comparison below throws
					// NullPointerException, and the catch keeps the empty lists and the tab chosen
					// from the feature flags.
					String tabnameselected = extras.getString("TABSELECTED");

					if (tabnameselected.equalsIgnoreCase("current")) {
						tabname = "current";
						outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray ; 
						Areapoints =  globalvariables.CurrentOutage_Areapoints;
						SetHideShowOnClick("current");

					} else if (tabnameselected.equalsIgnoreCase("planned")) {
						tabname = "planned";
						Areapoints =  globalvariables.PlannedOutage_Areapoints;
						outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray ; 
						SetHideShowOnClick("planned");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// Without arguments, the tab chosen by SetHideShow from the feature flags decides
				// which shared data is shown.
				try {
					if (tabname.equalsIgnoreCase("current")) {
						outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray ; 
						Areapoints =  globalvariables.CurrentOutage_Areapoints;
						SetHideShowOnClick("current");

					} else if (tabname.equalsIgnoreCase("planned")) {
						Areapoints =  globalvariables.PlannedOutage_Areapoints;
						outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray ; 
						SetHideShowOnClick("planned");

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Initiating Data
			// leftarrow on click to goto backhome screen
			iv_listview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// code for hide keyboard

						keyboardhide();
						// Hides the keyboard and reports the press to the listener for the active
						// tab, passing 0 as the position.
						if(tabname.equalsIgnoreCase("current")){
							mCallback.outage_current_leftarrow_selected(0);
						}
						else if(tabname.equalsIgnoreCase("planned"))
						{
							mCallback2.onPaybill_outage_planned_leftarrow_selected(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			iv_searchicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Toggles the search bar: a visible bar is hidden together with the
						// keyboard, and a hidden bar is shown.
						if (ll_searchview.isShown()) {

							ll_searchview.setVisibility(View.GONE);
							Constant.keyboardhide(getActivity());
						} else {

							ll_searchview.setVisibility(View.VISIBLE);

						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			iv_map_type.setOnClickListener(new OnClickListener() {

				@SuppressLint("RtlHardcoded")
				@Override
				public void onClick(View v) {
					// Builds a fresh popup with the four map-type buttons on every press, drops it
					// below the map-type button and highlights the type stored in
					// current_map_type.
					try {
						// Inflate the Pop-Up Calloutlayout
						View maptypecallout = getActivity().getLayoutInflater()
								.inflate(R.layout.map_type_popup, null);
						// Create the PopUp Window
						pwindo = new PopupWindow(maptypecallout,
				                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
						// set the window dismiss when touched
						// anywhere on the screen outside the popup
						pwindo.setOutsideTouchable(true);

						// empty background so that outside touches reach the popup
						pwindo.setBackgroundDrawable(new BitmapDrawable());

						// consume touches outside the popup
						pwindo.setTouchInterceptor(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								// Returning true marks a touch outside the popup as handled by
								// this interceptor; other events return false and go on to the
								// popup's own views.
								if (event.getAction() == MotionEvent.ACTION_OUTSIDE)

								{
									return true;
								}
								return false;
							}
						});

						// Horizontal offset is 0; the vertical offset comes from
						// Constant.getPixels applied to the maptypecalloutyposition dimension.
						pwindo.showAsDropDown(
								iv_map_type,
								0,
								Constant.getPixels(
										TypedValue.COMPLEX_UNIT_DIP,
										getResources().getDimension(
												R.dimen.maptypecalloutyposition)));

						// map button
						final Button btn_hybrid = (Button) maptypecallout
								.findViewById(R.id.btn_hybrid);
						final Button btn_satellite = (Button) maptypecallout
								.findViewById(R.id.btn_satellite);
						final Button btn_terrain = (Button) maptypecallout
								.findViewById(R.id.btn_terrain);
						final Button btn_normal = (Button) maptypecallout
								.findViewById(R.id.btn_normal);

						// Button captions come from the label table in the current language.
						btn_hybrid.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Hybrid), languageCode));
						btn_satellite.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Satellite), languageCode));
						btn_terrain.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Terrain), languageCode));
						btn_normal.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Normal), languageCode));
						
						// Highlights the stored type: that button gets the theme-color background
						// with white text, and the other three get white backgrounds with
						// theme-color text. A value matching none of the four names leaves the
						// layout's colors.
						if (current_map_type
								.equalsIgnoreCase("hybrid")) {
							btn_hybrid
									.setBackgroundColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid.setTextColor(Color.WHITE);
							btn_satellite
									.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_terrain.setTextColor(getResources()
									.getColor(
											R.color.apptheme_primary_color));
							btn_normal.setTextColor(getResources()
									.getColor(
											R.color.apptheme_primary_color));
						} else if (current_map_type
								.equalsIgnoreCase("satellite")) {
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_satellite
									.setBackgroundColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid
									.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_satellite.setTextColor(Color.WHITE);
							btn_terrain.setTextColor(getResources()
									.getColor(
											R.color.apptheme_primary_color));
							btn_normal.setTextColor(getResources()
									.getColor(
											R.color.apptheme_primary_color));
						} else if (current_map_type
								.equalsIgnoreCase("terrain")) {
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_terrain
									.setBackgroundColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid
									.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_satellite
									.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_terrain.setTextColor(Color.WHITE);
							btn_normal.setTextColor(getResources()
									.getColor(
											R.color.apptheme_primary_color));

						} else if (current_map_type
								.equalsIgnoreCase("normal")) {

							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal
									.setBackgroundColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));

							btn_hybrid
									.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_satellite
									.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_terrain
									.setTextColor(getResources()
											.getColor(
													R.color.apptheme_primary_color));
							btn_normal.setTextColor(Color.WHITE);
						}

						// Each of the four handlers repeats the highlighting for its own button,
						// stores its type name in current_map_type so the next popup opens with it
						// selected, switches the map type and dismisses the popup.
						btn_hybrid
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										btn_hybrid
												.setBackgroundColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_satellite
												.setBackgroundColor(Color.WHITE);
										btn_terrain
												.setBackgroundColor(Color.WHITE);
										btn_normal
												.setBackgroundColor(Color.WHITE);
										
										btn_hybrid.setTextColor(Color.WHITE);
										btn_satellite
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_terrain
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_normal
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));

										current_map_type = "hybrid";
										// The map type is kept across googleMap.clear(), which
										// removes shapes, markers and overlays but not the base
										// map type.
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_HYBRID);

										pwindo.dismiss();
									}
								});

						btn_satellite
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										btn_hybrid
												.setBackgroundColor(Color.WHITE);
										btn_satellite.setBackgroundColor(getResources()
												.getColor(
														R.color.apptheme_primary_color));
										btn_terrain
												.setBackgroundColor(Color.WHITE);
										btn_normal
												.setBackgroundColor(Color.WHITE);

										btn_hybrid.setTextColor(getResources()
												.getColor(
														R.color.apptheme_primary_color));
										btn_satellite
												.setTextColor(Color.WHITE);
										btn_terrain
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_normal
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));

										current_map_type = "satellite";
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
										pwindo.dismiss();
									}
								});

						btn_terrain
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										btn_satellite
												.setBackgroundColor(Color.WHITE);
										btn_hybrid
												.setBackgroundColor(Color.WHITE);
										btn_terrain
												.setBackgroundColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_normal
												.setBackgroundColor(Color.WHITE);

										btn_hybrid.setTextColor(getResources()
												.getColor(
														R.color.apptheme_primary_color));
										btn_satellite
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_terrain
												.setTextColor(Color.WHITE);
										btn_normal
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));

										current_map_type = "terrain";
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
										pwindo.dismiss();
									}
								});

						btn_normal
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										btn_hybrid
												.setBackgroundColor(Color.WHITE);
										btn_satellite
												.setBackgroundColor(Color.WHITE);
										btn_terrain
												.setBackgroundColor(Color.WHITE);

										btn_normal
												.setBackgroundColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_hybrid
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_satellite
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_terrain
												.setTextColor(getResources()
														.getColor(
																R.color.apptheme_primary_color));
										btn_normal.setTextColor(Color.WHITE);

										current_map_type = "normal";
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_NORMAL);
										pwindo.dismiss();
									}
								});

					} catch (NotFoundException e) {
					  
						e.printStackTrace();
					}
				}
			});

			// set value current location click event
			iv_currentlocation.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					try {

						// create class object
						gps = new GPSTracker(getActivity());
						// Passing false clears the search text without submitting it, so no search
						// task starts.
						sv_search.setQuery("", false);
						// check if GPS enabled
						if (gps.canGetLocation()) {

							// A new GPSTracker is built on each press; its reading is stored in
							// the latitude and longitude fields used by the camera move and the
							// circle below.
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();

							// Clearing removes all outage polygons and markers, so after this
							// press only the service area and the location circle remain until a
							// tab, refresh or search draws outages again.
							googleMap.clear();

							try {
								layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
								layer.removeLayerFromMap();
								layer.addLayerToMap();
							} catch (XmlPullParserException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

							// setMyLocationEnabled throws SecurityException without location
							// permission; that falls into the outer catch and skips the camera
							// move and the circle.
							googleMap.setMyLocationEnabled(true);

							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngZoom(new LatLng(latitude,
											longitude), 12f));

							// The circle marks a 1000 metre radius around the device. 0x55FF0000
							// is ARGB red with alpha 0x55 (85 of 255, about one third opaque), the
							// same fill as the current-outage polygons.
							CircleOptions circleOptions = new CircleOptions();
							circleOptions.center(new LatLng(latitude, longitude));
							circleOptions.radius(1000);
							circleOptions.strokeColor(Color.RED);
							circleOptions.fillColor(0x55FF0000);

							circleOptions.strokeWidth(2);

							googleMap.addCircle(circleOptions);
						} else {
							// alert user
							googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude), 12f));
							// Without a location fix, the camera falls back to Constant.Lattitude
							// and Constant.Longitude at zoom 12, and the dialog offers the system
							// location settings.
							showSettingsAlert();
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			
				
			});

			// refresh marker set on google map
			iv_refresh.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						sv_search.setQuery("", false);
						// clear googlemap
						googleMap.clear();

						try {
							layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
							layer.removeLayerFromMap();
							layer.addLayerToMap();
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						try {
							// Refresh reloads the active tab's rows from GlobalAccess and writes
							// them back into OutagesMap_Screen's static list, so later tab
							// switches read the same rows. Areapoints is not reloaded: the
							// polygons come from whatever area map the field already holds.
							if (tabname.equalsIgnoreCase("planned")) {
								// setup map to planned outages
								outagedetailarray = globalvariables.PlannedOutage_detailarray;
								OutagesMap_Screen.vectPlannedOutageDetailArray = globalvariables.PlannedOutage_detailarray;

							} else if (tabname.equalsIgnoreCase("current")) {
								// setup map to current outages
								outagedetailarray = globalvariables.CurrentOutage_detailarray;
								OutagesMap_Screen.vectCurrentOutageDetailArray = globalvariables.CurrentOutage_detailarray;
							}
							
							// When the list is empty nothing is drawn; an alert explains this, and
							// the list button is disabled and dimmed to half opacity until Mapdata
							// enables it again.
							if (outagedetailarray.size() != 0) {
								Mapdata(outagedetailarray, Areapoints);
							} else {

								
									// code for alert title , message title

									if (tabname.equalsIgnoreCase("planned")) {
										globalvariables.showAlert(
												getActivity(),
												
												DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
												DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode),
												1,
												DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
												"");

										// disabled listview item
										iv_listview.setEnabled(false);

										iv_listview.setAlpha((float) .5);

									} else if (tabname
											.equalsIgnoreCase("current")) {
										globalvariables.showAlert(
												getActivity(),
												
												DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
												DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode),
												1,
												DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
												"");

										iv_listview.setEnabled(false);
										iv_listview.setAlpha((float) .5);
									}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// tab report
			li_report.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// code for hide keyboard
						keyboardhide();

						// Opens ConnectMe_Screen with the translated outage-notification topic and
						// report-outage subject as the topic and Subject extras; the map is left
						// as it is.
						Intent i = new Intent(getActivity(), ConnectMe_Screen.class );
						i.putExtra("topic",DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification),languageCode));
						i.putExtra("Subject",DBNew.getLabelText(getString(R.string.Outage_Report_Outage), languageCode));
						startActivity(i);
						

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// planned outage tab
			li_plannd_outages.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
            
						// tabname changes first, so SetHideShowOnClick, Mapdata's colors and any
						// later search all see the planned tab.
						tabname = "planned";
						SetHideShowOnClick("planned");
						// code for hide keyboard
						keyboardhide();

						// clear googlemap
						googleMap.clear();
						
						try {
							layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
							layer.removeLayerFromMap();
							layer.addLayerToMap();
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// setup map to fit planned outage markers on mapview

						Areapoints = globalvariables.PlannedOutage_Areapoints;
						// The rows come from OutagesMap_Screen's static planned list, while
						// refresh reads GlobalAccess instead; both are assigned by reference.
						outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;
						
						// When planned rows exist, Mapdata draws them and enables the list button.
						// When there are none, the camera centers on the device or on the default
						// coordinates and the empty-tab alert is shown.
						if (outagedetailarray.size() != 0) {
							Mapdata(outagedetailarray, Areapoints);
						} else {

							gps = new GPSTracker(getActivity());
							// check if GPS enabled
							if (gps.canGetLocation()) {
								latitude = gps.getLatitude();
								longitude = gps.getLongitude();
								googleMap.setMyLocationEnabled(true);
								// code for alert title , message title
								globalvariables
										.showAlert(
												getActivity(),
												
												DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
												DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode),
												1,
												DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
												"");

								// disabled listview item
								iv_listview.setEnabled(false);

								iv_listview.setAlpha((float) .5);

								googleMap
										.moveCamera(CameraUpdateFactory
												.newLatLngZoom(new LatLng(
														latitude, longitude),
														12f));

								CircleOptions circleOptions = new CircleOptions();
								circleOptions.center(new LatLng(latitude,
										longitude));
								circleOptions.radius(1000);
								circleOptions.strokeColor(Color.RED);
								circleOptions.fillColor(0x55FF0000);

								circleOptions.strokeWidth(2);

								googleMap.addCircle(circleOptions);
							} else {
								googleMap
								.moveCamera(CameraUpdateFactory
										.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude),12f));
								// alert user
								if (tabname.equalsIgnoreCase("planned")) {
									globalvariables.showAlert(
											getActivity(),
											
											DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
											DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode),
											1,
											DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
											"");

									iv_listview.setEnabled(false);

									iv_listview.setAlpha((float) .5);
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// current outage tab
			li_current_outages.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {
					try {

						// Set before restyling and drawing, as in the planned handler, so colors
						// and alerts follow the current tab.
						tabname = "current";
						SetHideShowOnClick("current");

						// code for hide keyboard
						keyboardhide();

						googleMap.clear();

						try {
							layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
							layer.removeLayerFromMap();
							layer.addLayerToMap();
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// setup map to fit current outage markers on
						// mapview
						outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray;

						Areapoints = globalvariables.CurrentOutage_Areapoints;
						
						// Same flow as the planned tab: existing rows are drawn, and an empty list
						// centers the camera and shows the current-outage alert.
						if (outagedetailarray.size() != 0) {
							Mapdata(outagedetailarray, Areapoints);
						} else {

							gps = new GPSTracker(getActivity());
							// check if GPS enabled
							if (gps.canGetLocation()) {
								latitude = gps.getLatitude();
								longitude = gps.getLongitude();
								googleMap.setMyLocationEnabled(true);
								// code for alert title , message title
								globalvariables.showAlert(
										getActivity(),
										
										DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
										DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),languageCode),
										1,
										DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
										"");

								iv_listview.setEnabled(false);

								iv_listview.setAlpha((float) .5);

								googleMap.moveCamera(CameraUpdateFactory
										.newLatLngZoom(new LatLng(latitude,
												longitude), 12f));

								CircleOptions circleOptions = new CircleOptions();
								circleOptions.center(new LatLng(latitude,
										longitude));
								circleOptions.radius(1000);
								circleOptions.strokeColor(Color.RED);
								circleOptions.fillColor(0x55FF0000);

								circleOptions.strokeWidth(2);

								googleMap.addCircle(circleOptions);
							} else {
								// tabname is current inside this handler, so the current-outage
								// branch below is the one that shows the alert.
								googleMap
								.moveCamera(CameraUpdateFactory
										.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude),12f));
								// alert user
								if (tabname.equalsIgnoreCase("planned")) {
									globalvariables
											.showAlert(
													getActivity(),
													
													DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
													DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),languageCode),
													1,
													DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
													"");

									iv_listview.setEnabled(false);

									iv_listview.setAlpha((float) .5);

								} else if (tabname.equalsIgnoreCase("current")) {
									globalvariables
											.showAlert(
													getActivity(),
													
													DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
													DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode),
													1,
													DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
													"");

									iv_listview.setEnabled(false);

									iv_listview.setAlpha((float) .5);

								}
							}
						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});

			// Runs last, after all view references above are set, so the query listener and hint
			// attach to the resolved search view.
			setupSearchView();

		} catch (NotFoundException e) {
			e.printStackTrace();
		}

		return view;
	}
	
	

	/**
	 * Shows a dialog with the translated location-disabled message. The positive button opens the
	 * system location source settings and the negative button only closes the dialog; both
	 * captions are fixed English strings, not label lookups.
	 */
	public void showSettingsAlert()
    {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage(DBNew.getLabelText(getString(R.string.Outage_Location_disabled), languageCode));
 
            alertDialog.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivity(intent); 
                    }
            });
 
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                    }
            });
 
            alertDialog.show();
    }

	/*
	 * setup searchview component
	 */
	@SuppressLint("NewApi")
	private void setupSearchView() {
		try {
			// Keeps the search field expanded, routes query events to this fragment, adds a submit
			// button and a translated city-or-zip hint, then clears focus from the field.
			sv_search.setIconifiedByDefault(false);

			sv_search.setOnQueryTextListener(this);

			sv_search.setSubmitButtonEnabled(true);
			sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
			

			sv_search.clearFocus();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caps the query at 34 characters: a 40-character entry is replaced by its first 34 and the
	 * keyboard is hidden. The setQuery call runs this method again with 34 characters, which
	 * passes the check, so the call does not repeat. Returning false leaves the SearchView's
	 * default handling in place.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {

		if (newText.length() > 34) {
			sv_search.setQuery(newText.substring(0, 34), false);
			Toast.makeText(getActivity(), "Only 35 charater allowed",
					Toast.LENGTH_SHORT).show();

			// close keyboard
			keyboardhide();
		}

		return false;
	}

	/**
	 * On submit, starts searchoutagetask for the current query when a network connection exists;
	 * otherwise GlobalAccess shows its network alert. Returning false leaves the SearchView's
	 * default submit handling in place.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		try {

			if (sv_search != null
					&& !sv_search.toString().equalsIgnoreCase("")) {
				// hide keyboard
				keyboardhide();
				// network calling
				if (globalvariables.haveNetworkConnection(getActivity())) {
					searchoutagetask task = new searchoutagetask();
					// applicationContext must be set before execute(), because onPreExecute builds
					// the progress dialog from it.
					task.applicationContext = getActivity();
					task.execute();
				} else {
					// show network alert message
					globalvariables.Networkalertmessage(getActivity());
				}

			} else {
				// show alert
				globalvariables
				.showAlert(
						getActivity(),
						
						DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip), languageCode),
						1,
						DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
						"");

			}

		} catch (Exception e) {
		
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Requires the host activity to implement both listener interfaces. A failed cast is rethrown
	 * as a ClassCastException carrying the activity's name, so attaching to any other activity
	 * fails at once.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (OutageCurrent_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
        
        
        try {
            mCallback2 = (OutagePlanned_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
	}

	/**
	 * Looks up the Google Maps app package. getApplicationInfo throws NameNotFoundException when
	 * the package is absent, which leaves the result false.
	 */
	public boolean isGoogleMapsInstalled() {
		boolean isfound = false;
		try {
			getActivity().getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
			isfound = true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return isfound;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Reloads the tab labels. On the first resume it also obtains the GoogleMap, enables location,
	 * loads the service-area layer and plots the active tab's rows. Later resumes skip the map
	 * block, because googleMap is already set.
	 */
	@Override
	public void onResume() {
		super.onResume();

		try {
			/*
			 * Tabs Labels Get From Database And set the text to tabs
			 */
			tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
			if (!tabskey.equalsIgnoreCase("")) {
				if(tabskey.contains(",")){
				String[] tabarray = tabskey.split(",");
				Current = tabarray[0];
				Planned = tabarray[1];
				Report = tabarray[2];
				tv_current.setText(Current);
				tv_planned.setText(Planned);
				}
			}

			if (googleMap == null) {
				// Obtained only while googleMap is still null, so the setup below runs once per
				// fragment instance.
				googleMap = fragment.getMap();
				
				try {
					// Without location permission this throws SecurityException, which is caught
					// here so the layer and the outage data still load.
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				try {
					layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
					layer.removeLayerFromMap();
					layer.addLayerToMap();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The built-in my-location button is hidden; iv_currentlocation provides that
				// action and also draws the red circle.
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				// Bounds-based camera moves need a laid-out map. Once the map reports it has
				// loaded, the camera is framed again over outagedetailarray and the marker
				// listener is set.
				googleMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
					
					@Override
					public void onMapLoaded() {
						moveCamera();
						googleMap.setOnMarkerClickListener(Outage_googlemap_Fragment.this);
					}
				});
				
					// Plotting starts right away. If moveCamera is called before layout, it fails
					// inside its own try, and the load callback frames the camera afterwards.
					if (outagedetailarray.size() != 0) {
						Mapdata(outagedetailarray, Areapoints);
					} else {
						// With no rows and a GPS fix, the view centers at zoom 12 with a 1000
						// metre circle on the device; without a fix, it uses the default
						// coordinates. In both cases the tab's empty alert is shown and the list
						// button is dimmed.
						gps = new GPSTracker(getActivity());
						
						// check if GPS enabled
						if (gps.canGetLocation()) {
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							
							if (tabname.equalsIgnoreCase("current")) {
								globalvariables
										.showAlert(
												getActivity(),
												
												DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
												DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),languageCode),
												1,
												DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
												"");
							} else if (tabname.equalsIgnoreCase("planned")) {
								globalvariables
										.showAlert(
												getActivity(),
												
												DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
												DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),languageCode),
												1,
												DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
												"");
							}
							
							iv_listview.setEnabled(false);

							iv_listview.setAlpha((float) .5);

							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngZoom(new LatLng(latitude,
											longitude), 12f));

							CircleOptions circleOptions = new CircleOptions();
							circleOptions.center(new LatLng(latitude,
									longitude));
							circleOptions.radius(1000);
							circleOptions.strokeColor(Color.RED);
							circleOptions.fillColor(0x55FF0000);

							circleOptions.strokeWidth(2);

							googleMap.addCircle(circleOptions);
						} else {
							googleMap
							.moveCamera(CameraUpdateFactory
									.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude),12f));
							// alert user
							if (tabname.equalsIgnoreCase("planned")) {
								globalvariables
										.showAlert(
												getActivity(),
												
												DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
												DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),languageCode),
												1,
												DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
												"");

								iv_listview.setEnabled(false);
								iv_listview.setAlpha((float) .5);
								
							} else if (tabname.equalsIgnoreCase("current")) {
								globalvariables
										.showAlert(
												getActivity(),
												
												DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
												DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode),
												1,
												DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
												"");

								iv_listview.setEnabled(false);

								iv_listview.setAlpha((float) .5);

							}
						}
					}
				
				// Also registered here, besides in the load callback, so taps are handled even
				// before the map reports it has loaded.
				googleMap.setOnMarkerClickListener(this);

			} 
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the tapped marker's attributes and passes its possition, parsed as an int, to the
	 * listener for the active tab. Markers without recorded attributes are ignored. Returning
	 * false keeps the map's default marker-click behaviour.
	 */
	@Override
	public boolean onMarkerClick(Marker markerr) {
		 HashMap<String, String> marker_data = extraMarkerInfo.get(markerr.getId());
		 if(marker_data != null)
		 {
			 if(tabname.equalsIgnoreCase("planned")){
				 // For search results, possition was reset to the row's index in the tab's shared
				 // list before plotting, so the index refers to that list.
				 mCallback2.onOutage_planned_detail_reportinfo_selected_from_Map(Integer.parseInt(marker_data.get("possition")));
				}
				else
				{
				mCallback.onPaybill_outage_current_detail_reportinfo_selected(Integer.parseInt(marker_data.get("possition")));
				}
		 }
		return false;
	}

	/**
	 * Adds one polygon per area and one marker per outage row without clearing the map: tab and
	 * refresh handlers clear it beforehand, while search results are added on top. Colors follow
	 * tabname, red for current and orange for planned, and each marker's attributes go into
	 * extraMarkerInfo for onMarkerClick.
	 */
	@SuppressLint("NewApi")
	private void Mapdata(final ArrayList detail, final HashMap area) {

		try {
			
			double lati;
			double longi;

			// detailarray and areadetail end up referring to the caller's own list and map, not to
			// copies.
			ArrayList<Zipcode_outage_dataset> detailarray = new ArrayList<Zipcode_outage_dataset>();
			detailarray = detail;
			HashMap<String, ArrayList<Zipcodelatlong_dataset>> areadetail = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

			areadetail = area;
			
			// Enables the list button and restores full opacity, undoing the dimming done by the
			// empty-data branches.
			iv_listview.setEnabled(true);
			iv_listview.setAlpha((float) 1.0);

			// One buffer is reused for all areas; it is cleared before each area's points are
			// copied in, so each polygon gets only its own points.
			ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
			
			// draw one polygon per outage area
			for (ArrayList<Zipcodelatlong_dataset> value : areadetail.values()) {
				latlongarray.clear();
				latlongarray.addAll(value);
				

				System.out.println("size of latlongarray" + latlongarray.size());
				if (latlongarray.size() > 0) {

					// Current areas get a red outline with a red fill at alpha 0x55. Planned areas
					// get an orange rgb(255,165,0) outline with alpha 50 of 255 in the fill, about
					// one fifth opaque.
					if (tabname.equalsIgnoreCase("current")) {
						polygonOptions = new PolygonOptions();
						polygonOptions.strokeColor(Color.RED);
						polygonOptions.fillColor(0x55FF0000);

						polygonOptions.strokeWidth(4);
					} else if (tabname.equalsIgnoreCase("planned")) {
						polygonOptions = new PolygonOptions();
						polygonOptions.strokeColor(Color.rgb(255, 165, 0));
						polygonOptions.fillColor(Color.argb(50, 255, 165, 0));

						polygonOptions.strokeWidth(4);
					}
					// Points are added in list order, and the polygon joins them in that order;
					// the map closes the shape back to the first point on its own.
					for (int j = 0; j < latlongarray.size(); j++) {
						// Coordinates are stored as strings. A value that is not a number throws
						// NumberFormatException, and the catch at the end of the method then skips
						// the remaining polygons and every marker.
						double y = Double.parseDouble(latlongarray.get(j)
								.getArealattitude());
						double x = Double.parseDouble(latlongarray.get(j)
								.getArealongitude());
						

						System.out.println("x: " + x + "!!!" + "y:" + y);
						// LatLng takes latitude first, so y holds the latitude and x the
						// longitude.
						polygonOptions.add(new LatLng(y, x));

					}

					polygon = googleMap.addPolygon(polygonOptions);
				}
			}

			// google map
			if (detailarray.size() > 0) {

				
				System.out.println("detailarray :" + detailarray.size());

				for (int i = 0; i < detailarray.size(); i++) {

					// for getting latitude and longitude
					lati = detailarray.get(i).getOutageLatitude();
					longi = detailarray.get(i).getOutageLongitude();

					System.out.println("lati :" + lati + "!! longi +" + longi);
					// moveCamera frames the fragment's outagedetailarray field, not this method's
					// detail list, and it is called once per row.
					moveCamera();
				
					// for current
					if (tabname.equalsIgnoreCase("current")) {
						// Red pins mark current outages and yellow pins mark planned ones.
						marker = googleMap.addMarker(new MarkerOptions().icon(
								BitmapDescriptorFactory
										.fromResource(R.drawable.sus_red_pick))
								.position(new LatLng(lati, longi)));
					}
					// for planned
					else if (tabname.equalsIgnoreCase("planned")) {
						marker = googleMap.addMarker(new MarkerOptions().icon(
								BitmapDescriptorFactory
										.fromResource(R.drawable.sus_yellow_pick))
								.position(new LatLng(lati, longi)));

					}

					// Attributes kept for each marker; of these, only possition is read back in
					// this class, by onMarkerClick.
					HashMap<String, Object> attrMap = new HashMap<String, Object>();

					attrMap.put("type", "Current Outage");
					attrMap.put("title",  detailarray.get(i).getTitle());
					attrMap.put("outagereportinfo",
							detailarray.get(i).getOutageReportInfo());
					attrMap.put("address", detailarray.get(i).getArea());
					attrMap.put("date", detailarray.get(i).getOutagedate());
					attrMap.put("circuit",
							detailarray.get(i).getCircuit());
					attrMap.put("estimated time",
							detailarray.get(i).getRestorationdate());
					attrMap.put("possition", detailarray.get(i).getPosition());

					// Keyed by the marker's id, which is the value onMarkerClick gets back from
					// the map.
					extraMarkerInfo.put(marker.getId(), attrMap);

				}

			}

		}

		catch (NumberFormatException e) {
			
			e.printStackTrace();
		}

	}

	// code for hiding keyboard
	public void keyboardhide() {
		// Hides the soft keyboard using the window token of the activity's decor view, so it does
		// not depend on which view holds focus.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow()
				.getDecorView().getWindowToken(), 0);
	}

	/**
	 * Runs the outage search. onPreExecute shows a progress dialog; doInBackground posts the query
	 * with the tab flag and the device's UTC offset in minutes; onPostExecute parses the reply and
	 * then either renumbers and plots the matches or shows the server's error message.
	 */
	private class searchoutagetask extends AsyncTask<Void, Void, String> {
		/**
		 * Reply text; it stays empty if offset parsing throws before the request is made.
		 */
		String wholeresult = "";
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		/**
		 * These fields share names with the fragment's fields and hide them inside the task.
		 * onPostExecute fills this Areapoints from the parser, so a search does not replace the
		 * fragment's own area map.
		 */
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		 String outageError = "";

		@Override
		protected void onPreExecute() {
			try {
				// create progressDialog
				progressdialog = ProgressDialog.show(applicationContext, null,
						
		        			DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

				if (!Areapoints.isEmpty()) {
					Areapoints.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// 0 asks the service for current outages and 1 for planned ones, following
				// tabname.
				int IsPlannedOutage = 0;
				if (tabname.equalsIgnoreCase("current")) {
					IsPlannedOutage = 0;

				}
				if (tabname.equalsIgnoreCase("planned")) {
					IsPlannedOutage = 1;
				}

				// A Calendar's time zone does not change getTime, so the formatter below prints
				// the offset of the default time zone at the current instant.
				Calendar cal = Calendar.getInstance(
						TimeZone.getTimeZone("GMT"), Locale.getDefault());

				Date currentLocalTime = cal.getTime();

				// The Z pattern formats the zone offset as a sign, two hour digits and two minute
				// digits.
				DateFormat date = new SimpleDateFormat("Z");

				String localTime = date.format(currentLocalTime);

				// Converts the offset to signed minutes. For example, -0800 gives sign -, hours 08
				// and minutes 00, so 8*60+0 = 480 and offset -480; +0530 gives 330 and offset
				// +330.
				String sign = localTime.substring(0, 1);
				String hours = localTime.substring(1, 3);
				String minutes = localTime.substring(3, 5);

				int intoffset = (Integer.parseInt(hours) * 60)
						+ (Integer.parseInt(minutes));

				String offset = sign + Integer.toString(intoffset);

				String custid = sharedpref.loadPreferences(Constant.CUSTID);

				// Sends the query text, customer id, tab flag, stored login token, minute offset
				// and session code through WebServicesPost.searchoutagemapdata; the reply comes
				// back as one string for onPostExecute.
				wholeresult = WebServicesPost.searchoutagemapdata(
						sv_search.getQuery().toString(), custid,
						IsPlannedOutage,sharedpref.loadPreferences("logintoken"), offset,sharedpref.loadPreferences("sessioncode"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return wholeresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// Closes the progress dialog, clears the query and restores its hint before any
				// parsing takes place.
				progressdialog.cancel();
				// close keyboard
				keyboardhide();
				sv_search.setQuery("", false);
				sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));


				// OutageMapParser fills its area map and outage rows from the reply. A null or
				// empty area map sends the reply to the else branch, where it is read as an error
				// message.
				OutageMapParser outagehandler = new OutageMapParser();
				// parse the search result
				outagehandler.setParserObjIntoObj(result);
				Areapoints = outagehandler.fetchareapoints();
				searchOutageDetailArray = outagehandler.fetchoutagedetails();
				if (Areapoints != null && Areapoints.size() > 0) {

					try {
						double x = 0;
						double y = 0;

						System.out.println("Areapoints.size() : "
								+ Areapoints.size());
						ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
						// This loop only parses and logs each point. A point that is not a number
						// throws NumberFormatException, which skips the renumbering and drawing
						// below.
						for (ArrayList<Zipcodelatlong_dataset> value : Areapoints
								.values()) {
							latlongarray.clear();
							latlongarray.addAll(value);
							
							System.out.println("size of latlongarray"+ latlongarray.size());
							if (latlongarray.size() > 0) {

								System.out.println("latlongarray :"+ latlongarray.size());
								for (int j = 0; j < latlongarray.size(); j++) {
									y = Double.parseDouble(latlongarray.get(j).getArealattitude());
									x = Double.parseDouble(latlongarray.get(j).getArealongitude());

									System.out.println("x: " + x + "!!!"+ "y:" + y);
								}
							}
						}

						double lati, longi;

						if (searchOutageDetailArray.size() > 0) {

							System.out.println("searchOutageDetailArray :"+ searchOutageDetailArray.size());

							for (int i = 0; i < searchOutageDetailArray.size(); i++) {

								System.out.println("current tab");
								// for getting latitude and
								// longitude
								lati = searchOutageDetailArray.get(i).getOutageLatitude();
								longi = searchOutageDetailArray.get(i).getOutageLongitude();

								System.out.println("lati :" + lati+ "!! longi +" + longi);
								HashMap<String, Object> attrMap = new HashMap<String, Object>();

								attrMap.put("type", "Current Outage");
								attrMap.put("title",searchOutageDetailArray.get(i).getTitle());
								attrMap.put("address",searchOutageDetailArray.get(i).getArea());
								attrMap.put("date",searchOutageDetailArray.get(i).getOutagedate());
								attrMap.put("circuit",searchOutageDetailArray.get(i).getCircuit());
								attrMap.put("estimated time", searchOutageDetailArray.get(i).getRestorationTime());

								// The parser numbers a row within the search reply, but the report screen
								// reads the position in the tab's whole list: renumber the row by its place
								// there (the same title and spot), adding it when the list lacks it.
								ArrayList<Zipcode_outage_dataset> whole = tabname.equalsIgnoreCase("planned")
										? OutagesMap_Screen.vectPlannedOutageDetailArray : OutagesMap_Screen.vectCurrentOutageDetailArray;
								// For example, with five rows in the shared list and a match at
								// index 2, place ends as 2. With no match, place stays 5, the row
								// is appended at index 5 and gets position 5. Because the scan
								// runs downward, the lowest matching index wins when there are
								// duplicates.
								int place = whole.size();
								for (int w = whole.size() - 1; w >= 0; w--) {
									// A match needs an equal title and exactly equal latitude and
									// longitude doubles.
									if (whole.get(w).getTitle().equals(searchOutageDetailArray.get(i).getTitle())
											&& whole.get(w).getOutageLatitude() == lati && whole.get(w).getOutageLongitude() == longi) {
										place = w;
									}
								}
								if (place == whole.size()) {
									whole.add(searchOutageDetailArray.get(i));
								}
								searchOutageDetailArray.get(i).setPosition(String.valueOf(place));
							}

						}
						
						// hide keyboard
						keyboardhide();

						// Search areas and markers are drawn over whatever the map already shows,
						// and extraMarkerInfo gains their entries.
						Mapdata(searchOutageDetailArray, Areapoints);




					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
						
				} else {
					//check server api error
					 JSONArray jarray = null;
					
					    	// An error reply is read as a JSON array whose first object has a
					    	// Message field. An empty message shows no alert, and a reply that is
					    	// not a JSON array is only logged.
					    	try {
								// get json api object by jsonarray  
						    	jarray = new JSONArray(result);
						        JSONObject jobject = jarray.optJSONObject(0);
						        
						      outageError =	jobject.optString("Message");
						      
						      if(outageError != null && !outageError.equalsIgnoreCase("")){
						    	// setup dialog for server api failure
								// code for alert title , message title
								
									globalvariables
									.showAlert(
											getActivity(),
											
											DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
											outageError,
											1,
											DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
											"");
							}
							
							} catch (JSONException e) {
								e.printStackTrace();
							}
				}

			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads the feature flags, shows each optional button whose feature is enabled, picks the
	 * default tab and lays out the tab bar according to how many tabs are enabled. Buttons whose
	 * features are off keep the visibility set in the layout.
	 */
	public void SetHideShow() {
		try {
			if(DBNew.getFeatureShowStatus("Outages.CurrentLocation"))
			{
				iv_currentlocation.setVisibility(View.VISIBLE);
			}
			
			if(DBNew.getFeatureShowStatus("Outages.Search"))
			{
				iv_searchicon.setVisibility(View.VISIBLE);
			}
			
			if(DBNew.getFeatureShowStatus("Outages.Refresh"))
			{
				iv_refresh.setVisibility(View.VISIBLE);
			}
			
			// The current tab is the default when it is enabled; otherwise tabname becomes
			// planned, whether or not the planned feature is enabled.
			if(DBNew.getFeatureShowStatus("Outages.Current")){
				modulecount++;
				tabname ="current";
				showcurrent = true;
			}
			else
			{
				tabname = "planned";
				showcurrent = false;
			}
			
			if(DBNew.getFeatureShowStatus("Outages.Planed")){
				modulecount++;
				showplanned =  true;
			}
			else
			{
				showplanned =  false;
			}
			
			
			if(DBNew.getFeatureShowStatus("Outages.ReportOutages")){
				modulecount++;
				showreport = true;
			}
			else
			{
				showreport = false;
			}
			
			
			
			// With one tab, that tab fills the bar (weightSum 1, weight 1), gets the fully rounded
			// filled shape and white text, and the other two are hidden.
			if(modulecount == 1)
			{
				li_tabbarlayout.setWeightSum(1);
				
				if(showcurrent)
				{
					
					
				LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
				layoutparams.weight =  1;
				li_current_outages.refreshDrawableState();
				
				tv_current.setTextColor(getResources().getColor(R.color.white));
				
				li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
				li_plannd_outages.setVisibility(View.GONE);
				li_report.setVisibility(View.GONE);
			
				}
				else if(showplanned)
				{
					
					
					LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
					layoutparams.weight = 1;
					li_plannd_outages.refreshDrawableState();
					
					tv_planned.setTextColor(getResources().getColor(R.color.white));
					
					li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
					
					li_current_outages.setVisibility(View.GONE);
					li_report.setVisibility(View.GONE);
				
				}
				else if(showreport)
				{
					LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) li_report.getLayoutParams();
					layoutparams.weight = 1;
					li_report.refreshDrawableState();
					
					tv_report.setTextColor(getResources().getColor(R.color.white));
					
					li_report.setBackgroundResource(R.drawable.roundfilledshape);
					
					li_current_outages.setVisibility(View.GONE);
					li_plannd_outages.setVisibility(View.GONE);
				
				}
			}
			else if(modulecount == 2)
			{
				// With two tabs, each enabled tab gets weight 0.5 of a sum of 1, so they split the
				// bar evenly. The first visible tab gets the left filled shape and the second the
				// right blank shape.
				li_tabbarlayout.setWeightSum(1);
				
				if(showcurrent)
				{
					LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
					layoutparams.weight = (float) 0.5;
					li_current_outages.refreshDrawableState();
					li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
				}
				else
				{
					li_current_outages.setVisibility(View.GONE);
				}
				
				
				if(showplanned)
				{
					LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
					layoutparams.weight =  (float) 0.5;
					li_plannd_outages.refreshDrawableState();
					
					if(showcurrent){
						li_plannd_outages.setBackgroundResource(R.drawable.rightblankshape);
					}else
					{
					
					tv_planned.setTextColor(getResources().getColor(R.color.white));
					li_plannd_outages.setBackgroundResource(R.drawable.leftfilledshape);
					
					}
					
				}
				else
				{
					li_plannd_outages.setVisibility(View.GONE);
				}
				
				
				if(showreport)
				{
					LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) li_report.getLayoutParams();
					layoutparams.weight = (float) 0.5;
					li_report.refreshDrawableState();
					
					if(showcurrent || showplanned)
					{
						li_report.setBackgroundResource(R.drawable.rightblankshape);
					}
				}
				else
				{
					li_report.setVisibility(View.GONE);
				}
			}
			else if(modulecount == 3)
			{
				// With three tabs, each gets weight 0.3 of a sum of 0.9, one third each: current
				// starts filled on the left, planned in the middle and report on the right.
				li_tabbarlayout.setWeightSum((float) 0.9);
				LinearLayout.LayoutParams currentlayoutparams = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
				 currentlayoutparams.weight =  (float) 0.3;
				li_current_outages.refreshDrawableState();
				li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
				
				LinearLayout.LayoutParams plannedlayoutparams = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
				plannedlayoutparams.weight =  (float) 0.3;
				li_plannd_outages.refreshDrawableState();
				li_plannd_outages.setBackgroundResource(R.drawable.middleblankshape);
				
				LinearLayout.LayoutParams reportlayoutparams = (LinearLayout.LayoutParams) li_report.getLayoutParams();
				reportlayoutparams.weight =  (float) 0.3;
				li_report.refreshDrawableState();
				li_report.setBackgroundResource(R.drawable.rightblankshape);
				
			}
			
			
		
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restyles the tab bar after a tab becomes active: the chosen tab gets a filled shape and
	 * white text, the others get blank shapes with theme-color text, and tabs disabled by the
	 * feature flags are hidden. Shapes depend on position, so the chosen tab's shape changes with
	 * which neighbours are visible.
	 */
	public void SetHideShowOnClick(String tab) {
		try {
			
			if(tab.equalsIgnoreCase("current")){
				
				// set currrent background
				li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
				tv_current.setTextColor(Color.WHITE);
				
				// Current is the leftmost tab. With planned and report both shown, planned becomes
				// the middle blank tab; with neither shown, current takes the fully rounded shape
				// alone; with only one shown, that tab takes the right blank shape.
				if(showplanned && showreport){
					li_plannd_outages.setBackgroundResource(R.drawable.middleblankshape);
					tv_planned.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				}else if(!showplanned && !showreport)
				{
					li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
					li_plannd_outages.setVisibility(View.GONE);
					li_report.setVisibility(View.GONE);
				}
				else if(!showplanned)
				{
					li_plannd_outages.setVisibility(View.GONE);
					li_report.setBackgroundResource(R.drawable.rightblankshape);
					tv_report.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				}
				else if(!showreport)
				{
					li_report.setVisibility(View.GONE);
					
					li_plannd_outages.setBackgroundResource(R.drawable.rightblankshape);
					tv_planned.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				}
				
			}
			
			
			if(tab.equalsIgnoreCase("planned")){
                tv_planned.setTextColor(Color.WHITE);
                
                // With all three tabs, planned sits filled in the middle. With only report beside
                // it, planned becomes the left filled tab; with only current beside it, it becomes
                // the right filled tab; alone, it takes the fully rounded shape.
                if(showcurrent && showreport){
					li_plannd_outages.setBackgroundResource(R.drawable.middlefilledshape);
					li_current_outages.setBackgroundResource(R.drawable.leftblankshape);
					tv_current.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					li_report.setBackgroundResource(R.drawable.rightblankshape);
					tv_report.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				}else if(!showcurrent && !showreport)
				{
					li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
					li_current_outages.setVisibility(View.GONE);
					li_report.setVisibility(View.GONE);
				}
				else if(!showcurrent)
				{
					li_current_outages.setVisibility(View.GONE);
					li_current_outages.setBackgroundResource(R.drawable.rightblankshape);
					tv_current.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					
					li_plannd_outages.setBackgroundResource(R.drawable.leftfilledshape);
				}
				else if(!showreport)
				{
					li_report.setVisibility(View.GONE);
					
					li_plannd_outages.setBackgroundResource(R.drawable.rightfilledshape);
					li_current_outages.setBackgroundResource(R.drawable.leftblankshape);
					tv_current.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				}
				
			}
			
		
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	// move camera according to all markers
	@SuppressLint("NewApi")
	private void moveCamera() {
		try {
			   // Frames the camera on outagedetailarray: two or more rows fit a bounds box with 30
			   // pixels of padding, one row is centered at zoom 12, and an empty list leaves the
			   // camera where it is. Any exception, such as a bounds move before the map is laid
			   // out, is caught and only logged.
			   if(outagedetailarray.size() > 1)

			   {

			    // The builder grows a box that includes every row; for example, rows at (10, 20)
			    // and (12, 25) give a southwest corner of (10, 20) and a northeast corner of (12,
			    // 25).
			    LatLngBounds.Builder builder = new LatLngBounds.Builder();

			    // make loop to all location markers

			    for (int i = 0; i < outagedetailarray.size(); i++) {

			    	double lati, longi;

			        lati = outagedetailarray.get(i).getOutageLatitude();
						longi = outagedetailarray.get(i).getOutageLongitude();

			        LatLng position =new LatLng(lati, longi); // location your marker lat and long

			        builder.include(position);

			    }

			    LatLngBounds bounds = builder.build();

			    //  the padding from edge of map

			    int padding = 30;// offset from edges of the map 30 pixels

			    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

			    // move camera

			    googleMap.moveCamera(cu);

			   }

			   // one marker

			   else if(outagedetailarray.size()== 1)

			   {

			    double lati, longi;
			    lati = outagedetailarray.get(0).getOutageLatitude();
				longi = outagedetailarray.get(0).getOutageLongitude();
				System.out.println("lati :" + lati+ "!! longi +" + longi);
			    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 12f));
			   }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
