/*
 * Shows payment locations as pins on a Google Map inside a fragment whose host activity must
 * implement the nested listener interface. onCreate caches app-wide state, the label database and
 * the language code; onCreateView inflates the layout, wires the shared header views and the map
 * controls, and adds a child SupportMapFragment when the Maps app is present. onResume takes the
 * GoogleMap from that child once and calls initView, which draws one pin per location that has
 * coordinates, files each location's details under its marker id in extraMarkerInfo, and fits the
 * camera to all pins once the map has loaded. Marker taps and the list toggle go back to the host
 * activity through the listener; updateContent installs an info window whose tap opens directions
 * from the device's GPS position.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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

/**
 * Both listener callbacks go to the host activity, so this fragment never switches views itself;
 * googleMap and extraMarkerInfo are shared between drawing in initView and lookups in
 * onMarkerClick.
 */
public class Prelogin_ContactUs_Paylocation_Map extends Fragment implements GoogleMap.OnMarkerClickListener {
    /**
     * Null until onResume fetches it from the child map fragment; the refresh, map-type,
     * current-location and updateContent code all call it directly and so depend on that step
     * having worked.
     */
    private GoogleMap googleMap;
    Button iv_currentlocation;
    public TextView iv_listview;
    public Button iv_refresh;
    /**
     * Source coordinates for directions; they stay 0.0 until an info window tap reads them from
     * GPS.
     */
    double src_lat = 0.0d;
    double src_long = 0.0d;
    public Button iv_map_type;
    TextView tv_modulename, tv_listview, tv_mapview, tv_editmode;
    private int m_calloutStyle;
    TextView iv_searchicon;
    Prelogin_ContactUs_Paylocation_Map_Listener mCallback;
    GlobalAccess globalvariables;
    Context applicationContext;
    private View calloutContent;
    String FootprintDetail;
    /**
     * Static, so shared by every instance of this fragment; onCreate replaces the handler each
     * time an instance is created.
     */
    static Handler handler;
    static ProgressDialog dialog;
    ClearableEditText et_search_footprint;
    private boolean m_isMapLoaded;
    PopupWindow popupWindow;
    LinearLayout ll_search;
    PopupWindow pwindo;
    LinearLayout li_mapview, li_listview;
    /**
     * Keyed by Marker.getId(); each value holds the keys type, address, time, lat, long and
     * possition, all taken from one location record.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    SharedprefStorage sharedpref; String languageCode;
    DBHelper DBNew = null;
    GPSTracker gps;
    RelativeLayout rel_zoomview;
    int imageposition = 0;
    /**
     * tabskey holds the raw list/map label; Listview and Mapview hold its first and second
     * comma-separated parts.
     */
    String tabskey = "", Listview = "", Mapview = "";
    /**
     * Lower-case name of the chosen map type; it starts as "normal" and decides which button the
     * map-type popup highlights.
     */
    String current_map_type = "normal";
    /**
     * Created at most once per fragment instance, and only when the Maps app is installed;
     * otherwise it stays null.
     */
    private SupportMapFragment fragment;

    /**
     * The host activity implements this: the first method switches to the list screen, the second
     * receives the position value stored for a tapped marker.
     */
    public interface Prelogin_ContactUs_Paylocation_Map_Listener {
        public void onSettings_paylocation_listview_selected();

        public void onSettings_paymentlocation_listitem_selected(int position);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here at attach time instead of on
            // the first tap.
            mCallback = (Prelogin_ContactUs_Paylocation_Map_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Refers to the application-wide list held by GlobalAccess; the assignment in onCreateView
     * shares that list rather than copying it, and initView reads it.
     */
    ArrayList<PayLocation_dataset> paylocationdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here is only logged, so later methods may find these fields null.
        try {
            handler = new Handler();
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // Passed as the language argument to every DBNew.getLabelText lookup in this class.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View view;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paylocation_googlemap, container, false);

        try {
            // Read again by initView, including on refresh, so changes made to the shared list
            // show up on the next redraw.
            paylocationdata = globalvariables.preloginarraypaylocation;

            li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
            li_listview = (LinearLayout) view.findViewById(R.id.li_listview);

            // This view, and iv_searchicon, iv_listview and tv_modulename, are looked up in the
            // activity's layout rather than this fragment's, so these calls change the shared
            // header for as long as this screen is shown.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            iv_currentlocation = (Button) view.findViewById(R.id.iv_currentlocation);
            iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) view.findViewById(R.id.iv_map_type);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);

            ll_search = (LinearLayout) view.findViewById(R.id.ll_search);

            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));
            /** For Module name Display **/
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // The header title comes from the label table in the current language.
            tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap", languageCode));
            tv_listview = (TextView) view.findViewById(R.id.tv_listview);
            tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);

            try {

                // The label is expected as "list,map": "List,Map" gives Listview "List" and
                // Mapview "Map"; with no comma the tab texts keep their layout values, and "List,"
                // splits to one element, so tabarray[1] throws and the inner catch leaves the
                // second text unchanged.
                tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
                if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                    String[] tabarray = tabskey.split(",");
                    Listview = tabarray[0];

                    Mapview = tabarray[1];

                    tv_listview.setText(Listview);

                    tv_mapview.setText(Mapview);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
			/* To handle the list view facility */
            iv_listview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mCallback.onSettings_paylocation_listview_selected();
                }
            });

            // The icon is hidden above, so this toggle works only if other code shows it again;
            // isShown is also false while any ancestor of ll_search is hidden.
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // toggle the search bar
                        if (!ll_search.isShown())
                            ll_search.setVisibility(View.VISIBLE);
                        else
                            ll_search.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Redraws every marker from the current list; googleMap must already have been set by
            // onResume.
            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initView();

                }
            });

            // Builds a fresh popup on each tap and keeps it in pwindo so the option handlers below
            // can dismiss it.
            iv_map_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        View maptypecallout = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
                        pwindo = new PopupWindow(maptypecallout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                true);
                        pwindo.setOutsideTouchable(true);

                        // An outside-touchable PopupWindow needs a background drawable before
                        // outside touches can dismiss it.
                        pwindo.setBackgroundDrawable(new BitmapDrawable());

                        // Returning true consumes ACTION_OUTSIDE events; every other touch goes on
                        // to the popup's normal handling.
                        pwindo.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));

                        final Button btn_hybrid = (Button) maptypecallout.findViewById(R.id.btn_hybrid);
                        final Button btn_satellite = (Button) maptypecallout.findViewById(R.id.btn_satellite);
                        final Button btn_terrain = (Button) maptypecallout.findViewById(R.id.btn_terrain);
                        final Button btn_normal = (Button) maptypecallout.findViewById(R.id.btn_normal);
                        // The button for the current type gets the accent background with white
                        // text, and the others get white with accent text; a value matching none
                        // of the four leaves the layout's own colours.
                        if (current_map_type.equalsIgnoreCase("hybrid")) {
                            btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
                            btn_satellite.setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setTextColor(Color.WHITE);
                            btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                            btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                            btn_normal.setTextColor(Color.rgb(31, 139, 107));
                        } else if (current_map_type.equalsIgnoreCase("satellite")) {
                            btn_hybrid.setBackgroundColor(Color.WHITE);
                            btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                            btn_satellite.setTextColor(Color.WHITE);
                            btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                            btn_normal.setTextColor(Color.rgb(31, 139, 107));

                        } else if (current_map_type.equalsIgnoreCase("terrain")) {
                            btn_satellite.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                            btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                            btn_terrain.setTextColor(Color.WHITE);
                            btn_normal.setTextColor(Color.rgb(31, 139, 107));
                        } else if (current_map_type.equalsIgnoreCase("normal")) {
                            btn_hybrid.setBackgroundColor(Color.WHITE);
                            btn_satellite.setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));
                            btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                            btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                            btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                            btn_normal.setTextColor(Color.WHITE);
                        }
                        // Each option repeats the highlighting, stores its name in
                        // current_map_type so the next popup highlights it, switches the map and
                        // closes the popup.
                        btn_hybrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
                                btn_satellite.setBackgroundColor(Color.WHITE);
                                btn_terrain.setBackgroundColor(Color.WHITE);
                                btn_normal.setBackgroundColor(Color.WHITE);
                                btn_hybrid.setTextColor(Color.WHITE);
                                btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                                btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                                btn_normal.setTextColor(Color.rgb(31, 139, 107));
                                current_map_type = "hybrid";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                pwindo.dismiss();
                            }
                        });
                        btn_satellite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                btn_hybrid.setBackgroundColor(Color.WHITE);
                                btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
                                btn_terrain.setBackgroundColor(Color.WHITE);
                                btn_normal.setBackgroundColor(Color.WHITE);
                                btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                                btn_satellite.setTextColor(Color.WHITE);
                                btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                                btn_normal.setTextColor(Color.rgb(31, 139, 107));
                                current_map_type = "satellite";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                pwindo.dismiss();
                            }
                        });
                        btn_terrain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                btn_satellite.setBackgroundColor(Color.WHITE);
                                btn_hybrid.setBackgroundColor(Color.WHITE);
                                btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
                                btn_normal.setBackgroundColor(Color.WHITE);
                                btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                                btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                                btn_terrain.setTextColor(Color.WHITE);
                                btn_normal.setTextColor(Color.rgb(31, 139, 107));
                                current_map_type = "terrain";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                pwindo.dismiss();
                            }
                        });
                        btn_normal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                btn_hybrid.setBackgroundColor(Color.WHITE);
                                btn_satellite.setBackgroundColor(Color.WHITE);
                                btn_terrain.setBackgroundColor(Color.WHITE);
                                btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));
                                btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                                btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                                btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                                btn_normal.setTextColor(Color.WHITE);
                                current_map_type = "normal";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                pwindo.dismiss();
                            }
                        });
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The child fragment manager nests the map inside this fragment; the null check stops
            // a second map fragment being added when this fragment's view is created again.
            FragmentManager fm = getChildFragmentManager();
            // When the Maps app is missing only a toast is shown and no map fragment is added, so
            // onResume cannot obtain a GoogleMap.
            if (isGoogleMapsInstalled()) {
                if (fragment == null) {
                    GoogleMapOptions op = new GoogleMapOptions();
                    op.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(op);

                    fm.beginTransaction()
                            .add(R.id.map, fragment).commit();
                }
            } else {
                Toast.makeText(getActivity(), "Please install google map",
                        Toast.LENGTH_SHORT).show();
            }

            // Replaces the pins with a 1000 m circle around the GPS position at zoom 12;
            // googleMap.clear() removes the markers, and the refresh button draws them again
            // through initView.
            iv_currentlocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            Double latitude = gps.getLatitude();
                            Double longitude = gps.getLongitude();
                            googleMap.clear();
                            // Any exception here, including a SecurityException when location
                            // permission is missing, is caught by the catch below, so the circle
                            // is then not drawn.
                            googleMap.setMyLocationEnabled(true);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(latitude, longitude), 12));
                            CircleOptions circleOptions = new CircleOptions();
                            circleOptions.center(new LatLng(latitude, longitude));// set center
                            circleOptions.radius(1000); // set radius
                            circleOptions.strokeColor(Color.RED);
                            circleOptions.fillColor(0x55FF0000);
                            circleOptions.strokeWidth(2);
                            googleMap.addCircle(circleOptions);
                        } else {
                            gps.showSettingsAlert();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the Maps package is absent, which turns
     * into false after the stack trace is printed.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // The map is taken only while googleMap is null; if fragment is null the call throws,
            // the outer catch logs it and googleMap stays null, so the next resume tries again.
            if (googleMap == null) {
                googleMap = fragment.getMap();
                try {
                    // Caught on its own so that missing location permission does not skip the
                    // listener setup and marker drawing below.
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // The built-in my-location button is turned off; iv_currentlocation provides that
                // action instead.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Routes marker taps to onMarkerClick, which reads the details initView stores.
                googleMap.setOnMarkerClickListener(this);
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    Marker marker;

    public void initView() {
        try {
            int countmarker = 0;
            for (int i = 0; i < paylocationdata.size(); i++) {
                if (!paylocationdata.get(i).getLocationName().equalsIgnoreCase("")) {
                    countmarker = countmarker + 1;
                }
            }

            // Clearing first stops a refresh from stacking duplicate pins on top of those already
            // drawn.
            googleMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();


            for (int i = 0; i < paylocationdata.size(); i++) {
                double lattitude = 0.0;
                double longitude = 0.0;
                // A location with an empty latitude or longitude gets no marker and is left out of
                // the bounds.
                if (!paylocationdata.get(i).getPaymentLatitude().equalsIgnoreCase("")
                        && !paylocationdata.get(i).getPaymentLongitude().equalsIgnoreCase("")) {
                    // A non-numeric coordinate makes parseDouble throw; the outer catch then ends
                    // the loop, pins already added stay, and the camera is not fitted.
                    lattitude = Double.parseDouble(paylocationdata.get(i)
                            .getPaymentLatitude());
                    System.out.println("LAT" + lattitude);
                    longitude = Double.parseDouble(paylocationdata.get(i)
                            .getPaymentLongitude());
                    System.out.println("Long" + longitude);

                } else {
                    continue;
                }
                // Holds the most recently added marker; only its id and position are used in this
                // iteration.
                marker = googleMap
                        .addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))
                                .position(
                                        new LatLng(lattitude,
                                                longitude)));

                // Only locations that get a pin widen the bounds; if none do, builder.build()
                // throws IllegalStateException and the catch skips the camera move.
                builder.include(marker.getPosition());
                HashMap<String, Object> AttrMap = new HashMap<String, Object>();
                AttrMap.put("type", paylocationdata.get(i)
                        .getLocationName());
                AttrMap.put("address", paylocationdata.get(i).getAddress1()
                        + ", " + paylocationdata.get(i).getAddress2());
                // Day names are cut to their first three characters, e.g. "Monday" and "Friday"
                // with 9:00 and 17:00 give "Open (Mon - Fri) 9:00 - 17:00". A day value shorter
                // than three characters is used as it is.
                AttrMap.put("time", "Open ("
                        + paylocationdata.get(i).getPaymentFromDay()
                        .substring(0, Math.min(3, paylocationdata.get(i).getPaymentFromDay().length()))
                        + " - "
                        + paylocationdata.get(i).getPaymentToDay()
                        .substring(0, Math.min(3, paylocationdata.get(i).getPaymentToDay().length())) + ") "
                        + paylocationdata.get(i).getPayTimeFrom() + " - "
                        + paylocationdata.get(i).getPayTimeTo());
                AttrMap.put("lat", paylocationdata.get(i)
                        .getPaymentLatitude());
                AttrMap.put("long", paylocationdata.get(i)
                        .getPaymentLongitude());

                // This key must match the one onMarkerClick reads to find the location's position.
                AttrMap.put("possition", paylocationdata.get(i)
                        .getPostion());

                System.out.println(i + "th address" + paylocationdata.get(i).getAddress1());
                // The marker id links a tapped pin back to its location's details.
                extraMarkerInfo.put(marker.getId(), AttrMap); //Here marker id i.e. key and AttrMap is the hashmap
            }

            LatLngBounds bounds = builder.build();
            int padding = 30; // offset from edges of the map in pixels
            // A bounds-based camera update needs the map to be laid out, so the move waits for the
            // map-loaded callback instead of running here.
            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
                    padding);

            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Fits every pin into view with the padding set above.
                    googleMap.moveCamera(cu);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the shared static dialog when run; it touches UI, so it must run on the main
     * thread, for example posted through the static handler.
     */
    public static class MyRunnable implements Runnable {
        public void run() {
            dialog.dismiss();
        }
    }


    @Override
    public boolean onMarkerClick(Marker markerr) {
        // Markers without an entry, such as any added outside initView, are ignored.
        HashMap<String, String> marker_data = extraMarkerInfo.get(markerr.getId());

        if (marker_data != null) {
            try {
                // The stored position text is parsed to an int and given to the host, e.g. "3"
                // calls the host with 3.
                this.mCallback.onSettings_paymentlocation_listitem_selected(Integer.parseInt(marker_data.get("possition")));
            } catch (NumberFormatException e) {
                // A position that is not a number is logged and the host is not notified.
                e.printStackTrace();
            }

        }

        // Returning false keeps the map's default marker-tap behaviour running after the callback.
        return false;
    }


    /**
     * Sets one info window adapter for the whole map, so every marker's window shows the type,
     * address and time passed here until this is called again.
     */
    public void updateContent(final String type, final String address, final String time, final double destlatitude, final double destlongitude) {
        try {
            // Turns off the map toolbar that the map can otherwise show when a marker is tapped.
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker arg0) {
                    // Returning null keeps the default window frame and asks getInfoContents for
                    // the inner view.
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // A new view is inflated each time a window opens, filled from the values
                    // captured when updateContent was called.
                    View calloutContent = getActivity().getLayoutInflater().inflate(R.layout.footprint_esri_pinpopup, null);

                    TextView tv_locationName = (TextView) calloutContent.findViewById(R.id.tv_locationName);
                    TextView tv_address = (TextView) calloutContent.findViewById(R.id.tv_address);
                    TextView tv_rate_distance = (TextView) calloutContent.findViewById(R.id.tv_rate_distance);
                    Button button = (Button) calloutContent.findViewById(R.id.btn_getDirection);
                    tv_locationName.setText("" + type);
                    tv_address.setText("" + address);
                    tv_rate_distance.setText("" + time);

                    // This listener is installed again every time a window's contents are built,
                    // each time replacing the previous one.
                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            if (String.valueOf(destlatitude).equalsIgnoreCase("") || String.valueOf(destlongitude).equalsIgnoreCase("")) {
                                GlobalAccess.showAlert(getActivity(), DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode), "Destination information not available", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            } else {
                                gps = new GPSTracker(getActivity());
                                // Without a usable location fix the settings prompt is shown and
                                // no directions are started.
                                if (!gps.canGetLocation()) {
                                    gps.showSettingsAlert();
                                } else {
                                    src_lat = gps.getLatitude();
                                    src_long = gps.getLongitude();


                                    try {
                                        // when Google Maps is installed
                                        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude + "," + destlongitude));
                                        // Naming the Maps activity explicitly makes startActivity
                                        // throw when it cannot be found, which sends control to
                                        // the catch below.
                                        navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                        startActivity(navigation);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        // when Google Maps is NOT installed
                                        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude + "," + destlongitude));

                                        // This intent names no class, so any app that handles the
                                        // link, such as a browser, can open it.
                                        startActivity(navigation);


                                    }

                                }


                            }
                        }
                    });


                    return calloutContent;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
