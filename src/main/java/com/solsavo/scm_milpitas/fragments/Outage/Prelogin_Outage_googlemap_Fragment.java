/*
 * Shows current and planned outages on a Google map before login, with a search box, a map-type
 * popup, a current-location button and a refresh button. onCreateView picks the starting tab and
 * adds the map fragment. onResume takes the map, draws the KML service area and starts
 * outagewebservicetask. That task fetches both outage feeds, stores both parsed lists in
 * globalvariables and hands the selected tab's areas and points to Mapdata. Mapdata draws polygons
 * and markers and records per-marker attributes, which onMarkerClick forwards to the host
 * activity. The fields outagedetailarray, Areapoints and tabname are shared by every handler, so
 * refresh and tab redraws use whatever the last fetch stored.
 */
package com.solsavo.scm_milpitas.fragments.Outage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.solsavo.scm_milpitas.Handler.OutageMapParser;
import com.solsavo.scm_milpitas.Handler.Prelogin_OutageMapParser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.PreOutageActivity;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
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

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements OnMarkerClickListener so that marker taps reach onMarkerClick, and
 * OnQueryTextListener so that the layout's SearchView reports typing and submits here. The host
 * activity must implement OutageCurrent_fragment_Listener, and onAttach enforces this.
 */
public class Prelogin_Outage_googlemap_Fragment extends BaseFragment implements GoogleMap.OnMarkerClickListener, SearchView.OnQueryTextListener {

    /**
     * iv_listview is found in the activity's layout, not in this fragment's view, like
     * iv_searchicon, tv_back, tv_editmode and tv_modulename below. onPause hides the list and
     * search icons and onResume shows them again.
     */
    public TextView iv_listview;
    public LinearLayout li_current_outages, li_plannd_outages, li_report;
    public Button iv_refresh, iv_currentlocation, iv_map_type;
    PopupWindow pwindo;
    /**
     * Raw responses of the current and planned feeds. outagewebservicetask.doInBackground writes
     * them on the worker thread and its onPostExecute parses them on the UI thread.
     */
    String CurrentResult = "", PlannedResult = "";
    Marker marker;
    /**
     * Outage points of the tab currently drawn; the fetch task replaces this list with its parsed
     * result. onCreateView creates it empty rather than leaving it null, so size checks made
     * before the first fetch see zero.
     */
    ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
    Polygon polygon;
    PolygonOptions polygonOptions;
    /**
     * Polygon vertex lists of the drawn tab, keyed by area. Mapdata iterates only the values,
     * turning each non-empty list into one polygon; the keys are not used when drawing.
     */
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;
    public LinearLayout ll_searchview;
    String tabskey = "", Current = "", Planned = "", Report = "";
    TextView tv_current, tv_planned, tv_report, tv_modulename, tv_editmode;
    public TextView tv_back;
    /**
     * tabname drives every tab-dependent choice: the polygon and marker colours, the alert texts,
     * the search type and the tab passed to callbacks. The values handled are "current" and
     * "planned". current_map_type mirrors the map type so the popup can highlight the active
     * entry.
     */
    String tabname = "", current_map_type = "normal";
    /**
     * Set true in onCreateView and possibly replaced by the FIRSTTIME argument; onResume reads it
     * to decide how the first load is chosen.
     */
    boolean firsttime;
    SearchView sv_search;
    TextView iv_searchicon;
    ImageView iv_leftarrowicon;
    /**
     * Attributes of each drawn marker, keyed by the map's marker id. Mapdata fills it and
     * onMarkerClick reads it.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    /**
     * KML overlay built from the raw servicearea resource. It is rebuilt and re-added after every
     * googleMap.clear(), because clear removes all shapes from the map, including the KML outline.
     */
    KmlLayer layer = null;
    GPSTracker gps;
    double latitude;
    double longitude;
    /**
     * Host activity saved in onAttach; onCreateView casts it to PreOutageActivity to read and
     * reset isFlowFromPlannedScreen.
     */
    Activity activity_;
    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    Prelogin_Outage_list_fragment_Listener mCallback2;
    OutageCurrent_fragment_Listener mCallback;
    /**
     * Switches to the current tab: restyles both tab buttons, hides the keyboard, wipes the map,
     * restores the service-area outline and refetches with argument 0, so outagewebservicetask
     * draws the current feed. Without a network connection only the network alert is shown, and
     * the map keeps just the outline.
     */
    private View.OnClickListener currentOutage = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                tabname = "current";
                currentTabSelected();
                li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftfilledshape));

                Constant.keyboardhide(getActivity());

                googleMap.clear();
                try {
                    // Each reload builds a new KmlLayer from R.raw.servicearea. An XML or read
                    // error only skips the outline; the steps after it still run.
                    layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                    layer.removeLayerFromMap();
                    layer.addLayerToMap();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    outagewebservicetask task = new outagewebservicetask();
                    task.execute(0);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
                if (outagedetailarray.size() != 0)
                    Mapdata(outagedetailarray, Areapoints);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Same sequence as the current tab, but with argument 1 so the task draws the planned feed,
     * and with the middle filled shape for the planned button.
     */
    private View.OnClickListener plannedOutage = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                tabname = "planned";
                plannnedTabSelected();
                li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.middlefilledshape));

                Constant.keyboardhide(getActivity());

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
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    outagewebservicetask task = new outagewebservicetask();
                    task.execute(1);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Redraws from data already held, with no network call. It clears the search text without
     * submitting it (second argument false), resets the map to the outline and replays Mapdata.
     * With no stored points it shows the tab's no-outage alert, disables the list icon and dims it
     * to half opacity, since there is nothing to list.
     */
    private View.OnClickListener refreshClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                sv_search.setQuery("", false);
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
                if (outagedetailarray.size() != 0) {
                    Mapdata(outagedetailarray, Areapoints);
                } else {

                    if (tabname.equalsIgnoreCase("current")) {
                        globalvariables.showAlert(
                                getActivity(),
                                DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    } else if (tabname.equalsIgnoreCase("planned")) {
                        globalvariables.showAlert(
                                getActivity(),
                                DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                    iv_listview.setEnabled(false);
                    iv_listview.setAlpha((float) 0.5);

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    };
    /**
     * Centres the map on the device. A new GPSTracker is asked for a location. With one, the map
     * is reset, the my-location layer is switched on, the camera zooms to level 12 on that
     * position and a red 1000 m circle marks it. The circle's fill alpha is 0x55, which is 85 of
     * 255, about one third opaque. Without a location, showSettingsAlert offers the location
     * settings.
     */
    private View.OnClickListener currentLocationClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                gps = new GPSTracker(getActivity());
                sv_search.setQuery("", false);
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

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
                    // Without location permission this call throws SecurityException; the outer
                    // catch takes it, so the camera move and the circle are skipped.
                    googleMap.setMyLocationEnabled(true);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                            longitude), 12));
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(new LatLng(latitude, longitude));
                    circleOptions.radius(1000);
                    circleOptions.strokeColor(Color.RED);
                    circleOptions.fillColor(0x55ff0000);
                    circleOptions.strokeWidth(2);
                    googleMap.addCircle(circleOptions);

                } else {
                    showSettingsAlert();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Opens the list screen through the host activity, passing the current tab name. Setting
     * globalvariables.selectedtab first tells onCreateView, when this fragment is created again,
     * to take its tab from Prelogin_Outage_list_fragment.tabselected. If tabname is neither value,
     * only the flag is set.
     */
    private View.OnClickListener listviewClick = new View.OnClickListener() {
        public void onClick(View v) {
            Constant.keyboardhide(getActivity());
            try {
                globalvariables.selectedtab = true;

                if (tabname.equalsIgnoreCase("current")) {
                    mCallback.outage_current_leftarrow_selected(0, "current");
                } else if (tabname.equalsIgnoreCase("planned")) {
                    mCallback.outage_current_leftarrow_selected(0, "planned");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Toggles the search bar on each tap of the toolbar search icon and hides the keyboard in both
     * cases.
     */
    private View.OnClickListener searchIconClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                if (ll_searchview.isShown()) {
                    ll_searchview.setVisibility(View.GONE);
                } else {
                    ll_searchview.setVisibility(View.VISIBLE);
                }
                Constant.keyboardhide(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Opens a focusable popup with four map types below the map-type button. The entry matching
     * current_map_type is drawn inverted (theme-colour background, white text) and the others
     * white with theme-colour text. Each choice stores its name in current_map_type, applies the
     * matching GoogleMap constant and dismisses the popup, so the next opening highlights the new
     * choice.
     */
    private View.OnClickListener mapTypeClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                LayoutInflater li = getActivity().getLayoutInflater();
                View maptypecallout = li.inflate(R.layout.map_type_popup, null);
                pwindo = new PopupWindow(maptypecallout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                pwindo.setOutsideTouchable(true);

                pwindo.setAnimationStyle(R.style.DialogAnimation);
                // On older platform versions a PopupWindow reacts to outside touches only when it
                // has a background; an empty BitmapDrawable supplies one without drawing anything.
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                // Returns true only for ACTION_OUTSIDE, consuming that event; every other touch
                // goes on to the popup's normal handling.
                pwindo.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            return true;
                        }
                        return false;
                    }
                });
                // The vertical offset comes from a dimension resource, passed through
                // Constant.getPixels as a dip value.
                pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));

                Button btn_hybrid = (Button) maptypecallout.findViewById(R.id.btn_hybrid);
                Button btn_satellite = (Button) maptypecallout.findViewById(R.id.btn_satellite);
                Button btn_terrain = (Button) maptypecallout.findViewById(R.id.btn_terrain);
                Button btn_normal = (Button) maptypecallout.findViewById(R.id.btn_normal);

                btn_hybrid.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Hybrid), languageCode));
                btn_satellite.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Satellite), languageCode));
                btn_terrain.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Terrain), languageCode));
                btn_normal.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Normal), languageCode));

                btn_hybrid.setBackgroundColor(Color.WHITE);
                btn_satellite.setBackgroundColor(Color.WHITE);
                btn_terrain.setBackgroundColor(Color.WHITE);
                btn_normal.setBackgroundColor(Color.WHITE);

                btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                if (current_map_type.equalsIgnoreCase("hybrid")) {
                    btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_hybrid.setTextColor(Color.WHITE);

                } else if (current_map_type.equalsIgnoreCase("satellite")) {
                    btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_satellite.setTextColor(Color.WHITE);

                } else if (current_map_type.equalsIgnoreCase("terrain")) {
                    btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_terrain.setTextColor(Color.WHITE);

                } else if (current_map_type.equalsIgnoreCase("normal")) {
                    btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_normal.setTextColor(Color.WHITE);
                }

                btn_hybrid.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        current_map_type = "hybrid";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        pwindo.dismiss();
                    }
                });

                btn_satellite.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        current_map_type = "satellite";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        pwindo.dismiss();
                    }
                });

                btn_terrain.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        current_map_type = "terrain";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        pwindo.dismiss();
                    }
                });
                btn_normal.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        current_map_type = "normal";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        pwindo.dismiss();
                    }
                });

            } catch (Resources.NotFoundException e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps the activity for later casts and binds mCallback. A host that does not implement
     * OutageCurrent_fragment_Listener fails here with a ClassCastException naming the activity,
     * not later on the first click.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity_=activity;
        try {
            mCallback = (OutageCurrent_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OutageCurrent_fragment_Listener");
        }

    
    }

    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_outage_googlemap);
        setDefaultVariables();
        try {
            // Both collections start empty rather than null, so the size checks in the click
            // handlers and in onResume work before the first fetch completes.
            outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
            Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
            firsttime = true;

            iv_currentlocation = (Button) mainView.findViewById(R.id.iv_currentlocation);
            iv_refresh = (Button) mainView.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) mainView.findViewById(R.id.iv_map_type);
            // The search icon, list icon, back button, edit-mode text and module title belong to
            // the activity's layout, so they are looked up through getActivity() rather than
            // mainView.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            ll_searchview = (LinearLayout) mainView.findViewById(R.id.ll_searchview);

            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            tv_report = (TextView) mainView.findViewById(R.id.tv_report);
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));
            li_current_outages = (LinearLayout) mainView.findViewById(R.id.li_current_outages);
            li_plannd_outages = (LinearLayout) mainView.findViewById(R.id.li_plannd_outages);
            li_report = (LinearLayout) mainView.findViewById(R.id.li_report);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            tv_current = (TextView) mainView.findViewById(R.id.tv_current);

            tv_planned = (TextView) mainView.findViewById(R.id.tv_planned);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            sv_search = (SearchView) mainView.findViewById(R.id.sv_search);

            tv_editmode.setVisibility(View.GONE);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Label), languageCode));
            // These checks only switch buttons on; when a feature is disabled, the button keeps
            // whatever visibility the layout gives it.
            if (DBNew.getFeatureShowStatus("Outages.CurrentLocation"))
                iv_currentlocation.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("Outages.Search"))
                iv_searchicon.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("Outages.Refresh"))
                iv_refresh.setVisibility(View.VISIBLE);
            // Chooses the first tab from the two feature flags. With both on, the tab is current
            // and the planned button is blank. With only current on, the planned button is hidden
            // and the current one rounded; with only planned on, the reverse. With both off,
            // tabname stays empty and no tab is styled.
            if (DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")) {
                tabname = "current";
                li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.middleblankshape));
            } else if (!DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")) {
                tabname = "current";
                li_plannd_outages.setVisibility(View.GONE);
                li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
            } else if (DBNew.getFeatureShowStatus("Outages.Planed") && !DBNew.getFeatureShowStatus("Outages.Current")) {
                tabname = "planned";
                li_current_outages.setVisibility(View.GONE);
                li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
            }

            // The label text is read as comma-separated captions in the order current, planned,
            // report; for example, "Current,Planned,Report" yields the three tab texts. A text
            // without a comma leaves the layout's own captions.
            tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);

            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] tabarray = tabskey.split(",");
                Current = tabarray[0];
                Planned = tabarray[1];
                tv_current.setText(Current);
                tv_planned.setText(Planned);
                tv_report.setText(tabarray[2]);
            }

            FragmentManager fm = getChildFragmentManager();

            // Creates the map fragment only once, only when the Maps app is present, with zoom
            // controls off, and adds it as a child fragment into R.id.map. The transaction commit
            // is scheduled rather than immediate; the GoogleMap itself is taken later in onResume.
            if (isGoogleMapsInstalled()) {
                if (fragment == null) {
                    GoogleMapOptions op = new GoogleMapOptions();

                    op.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(op);
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }
            } else {
                Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Outage_Install_Google_Map), languageCode), Toast.LENGTH_SHORT).show();
            }

            gps = new GPSTracker(getActivity());

            // The tab is resolved in order, each later source overriding the earlier ones: the
            // list screen's selection (when listviewClick set globalvariables.selectedtab), then
            // the host activity's planned-screen flag, then the fragment arguments. Example: the
            // flags pick current, the list screen had planned and the arguments carry TABSELECTED
            // "current", so the result is current.
            if (globalvariables.selectedtab) {
                globalvariables.selectedtab = false;
                if (Prelogin_Outage_list_fragment.tabselected.equalsIgnoreCase("current")) {
                    tabname = "current";
                } else if (Prelogin_Outage_list_fragment.tabselected.equalsIgnoreCase("planned")) {
                    tabname = "planned";
                }
            }

            // When the flow came from the planned screen, reopen the planned tab.
            if (((PreOutageActivity) activity_).isFlowFromPlannedScreen) {
                tabname = "planned";
                ((PreOutageActivity) activity_).isFlowFromPlannedScreen = false;
            }
            // When arguments exist they replace both tabname and firsttime. A missing FIRSTTIME
            // key reads as false, and a missing TABSELECTED key sets tabname to null.
            Bundle extras = getArguments();
            if (extras != null) {
                String tabnameselected = extras.getString("TABSELECTED");
                firsttime = extras.getBoolean("FIRSTTIME");
                tabname = tabnameselected;
            }
            // Applies the resolved tab's styling before any listener is attached.
            setTabSelected();

            iv_searchicon.setOnClickListener(searchIconClick);
            iv_listview.setOnClickListener(listviewClick);
            iv_map_type.setOnClickListener(mapTypeClick);
            iv_currentlocation.setOnClickListener(currentLocationClick);
            iv_refresh.setOnClickListener(refreshClick);
            li_plannd_outages.setOnClickListener(plannedOutage);
            li_current_outages.setOnClickListener(currentOutage);
            setupSearchView();
            // The report tab does not change the map; it asks the host activity to open customer
            // support titled with the report-outage label.
            li_report.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    mCallback.onPrelogin_contactUs_customerSupport_selected(0, (DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage), languageCode)));
                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Offers the system location settings. The positive button starts
     * ACTION_LOCATION_SOURCE_SETTINGS and the negative one only cancels the dialog; the location
     * is not checked again until the location button is pressed.
     */
    public void showSettingsAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(DBNew.getLabelText(getString(R.string.Outage_Location_disabled), languageCode));
        alertDialog.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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

    /**
     * Styles the tab buttons for tabname. The selected button is filled, using the left or right
     * filled shape when the other tab is enabled and the round shape when it stands alone.
     * currentTabSelected or plannnedTabSelected runs first because it sets the text colours and
     * blanks the other button.
     */
    private void setTabSelected() {
        try {
            if (tabname.equalsIgnoreCase("current")) {
                currentTabSelected();
                if (DBNew.getFeatureShowStatus("Outages.Planed"))
                    li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftfilledshape));
                else
                    li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundfilledshape));
            } else if (tabname.equalsIgnoreCase("planned")) {
                plannnedTabSelected();
                if (DBNew.getFeatureShowStatus("Outages.Current"))
                    li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.rightfilledshape));
                else
                    li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundfilledshape));
            }
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Shows current as selected in the text colours and blanks the planned button. Callers then
     * set the current button's filled drawable, since the right shape depends on which tabs exist.
     */
    public void currentTabSelected() {
        try {
            tv_current.setTextColor(getResources().getColor(R.color.white));
            tv_planned.setTextColor(getResources().getColorStateList(R.color.apptheme_primary_color));

            li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.middleblankshape));
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Mirror of currentTabSelected for the planned tab: planned text white, current text in the
     * theme colour, and the current button blanked with the left shape.
     */
    public void plannnedTabSelected() {
        try {
            tv_planned.setTextColor(getResources().getColor(R.color.white));
            tv_current.setTextColor(getResources().getColorStateList(R.color.apptheme_primary_color));

            li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftblankshape));
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Keeps the search field expanded, routes its text events to this fragment, shows a submit
     * button and sets the localised city/ZIP hint. clearFocus keeps the field from taking focus
     * and raising the keyboard when the screen opens.
     */
    private void setupSearchView() {
        try {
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
     * Caps the query at 35 characters. A 40-character entry is cut to its first 35 by
     * setQuery(str, false), which fires this callback again with length 35, and that call passes
     * untouched. A toast then explains the limit and the keyboard is hidden. Returning false
     * leaves the SearchView's default handling in place.
     */
    public boolean onQueryTextChange(String s) {
        try {
            if (s.length() > 35) {
                System.out.println("Text character is more than 35");
                String str = s.substring(0, 35);
                sv_search.setQuery(str, false);

                Toast.makeText(getActivity(), "Only 35 Charaters Allowed", Toast.LENGTH_SHORT).show();
                Constant.keyboardhide(getActivity());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * An empty query only shows the valid city/ZIP alert. Any other query starts searchOutageTask
     * when a network is available. That task reads the text from sv_search itself, so the field
     * must keep its value until the task's doInBackground has run.
     */
    public boolean onQueryTextSubmit(String query) {
        try {
            if (sv_search != null && !query.equalsIgnoreCase("")) {
                Constant.keyboardhide(getActivity());

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    searchOutageTask task = new searchOutageTask();
                    task.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            } else {
                globalvariables.showAlert(
                        getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip), languageCode), 1,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counts the Maps app as installed when the package manager returns application info for its
     * package name. NameNotFoundException means it is absent, and the method returns false.
     */
    public boolean isGoogleMapsInstalled() {
        boolean result = false;
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            result = true;
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Restores the toolbar icons that onPause hid. Only while googleMap is still null, on the
     * first resume after the view is created, does it set up the map and decide what to load.
     * Later resumes, with a map already held, only touch the icons.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (DBNew.getFeatureShowStatus("Outages.Search")) {
                iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                iv_searchicon.setVisibility(View.GONE);
            }
            iv_listview.setVisibility(View.VISIBLE);

            if (googleMap == null) {

                googleMap = fragment.getMap();
                try {
                    layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                    layer.removeLayerFromMap();
                    layer.addLayerToMap();
                } catch (XmlPullParserException e) {

                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }
                // A SecurityException here means location permission is missing; catching it lets
                // the rest of the map setup continue.
                try {
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // The fragment's own current-location button replaces the map's built-in one.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Framing waits until the map has loaded, because a bounds-based camera update
                // needs the map to have a size. The marker listener is set again at that point.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                    public void onMapLoaded() {
                        moveCamera();

                        googleMap.setOnMarkerClickListener(Prelogin_Outage_googlemap_Fragment.this);
                    }
                });
                // On the first display the selected tab's list is loaded: planned (1), otherwise current (0).
                if (firsttime) {

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        outagewebservicetask task = new outagewebservicetask();
                        task.execute(tabname.equalsIgnoreCase("planned") ? 1 : 0);
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } else {
                    // Later displays refetch the feed named by tabname. When tabname is neither
                    // value, for example empty, the stored points are redrawn. With none stored, a
                    // no-outage alert is shown and the camera goes to the device position with a
                    // 1000 m circle, or to a fixed default coordinate when no position is
                    // available.
                    if (tabname.equalsIgnoreCase("current")) {
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            outagewebservicetask task = new outagewebservicetask();
                            task.execute(0);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }

                    } else if (tabname.equalsIgnoreCase("planned")) {
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            outagewebservicetask task = new outagewebservicetask();
                            task.execute(1);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } else {
                        if (outagedetailarray.size() != 0) {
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
                            Mapdata(outagedetailarray, Areapoints);
                        } else {
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                                globalvariables.showAlert(
                                        getActivity(),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                iv_listview.setEnabled(false);
                                iv_listview.setAlpha((float) 0.5);
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                        latitude, longitude), 12));
                                CircleOptions circleOptions = new CircleOptions();
                                circleOptions.center(new LatLng(latitude, longitude));
                                circleOptions.radius(1000);
                                circleOptions.strokeColor(Color.RED);
                                circleOptions.fillColor(0x55ff0000);
                                circleOptions.strokeWidth(2);
                                googleMap.addCircle(circleOptions);
                            } else {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.662431, -121.874679), 12));

                                globalvariables.showAlert(
                                        getActivity(),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                iv_listview.setEnabled(false);
                                iv_listview.setAlpha((float) 0.5);
                            }
                        }
                    }
                }
                // Registers marker taps here as well, so they work before onMapLoaded fires.
                googleMap.setOnMarkerClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the attributes Mapdata stored under the tapped marker's id and passes the parsed
     * "possition" value, with tabname, to the host activity; markers without stored data are
     * ignored. Returning false keeps the map's default behaviour of centring on the marker and
     * opening its info window.
     */
    public boolean onMarkerClick(Marker markerr) {
        HashMap<String, String> marker_data = extraMarkerInfo.get(markerr.getId());
        if (marker_data != null) {
            mCallback.onPaybill_outage_current_detail_reportinfo_selected(Integer.parseInt(marker_data.get("possition")), tabname);
        }
        return false;
    }

    /**
     * Draws one polygon per non-empty area and one marker per outage without clearing the map, so
     * callers clear it first when they need a fresh view. It also enables the list icon at full
     * opacity, since there is data to list. Current uses a red stroke, translucent red fill and
     * red pins. Planned uses an orange stroke, orange fill at alpha 50 of 255 and yellow pins. A
     * malformed coordinate throws NumberFormatException, which stops drawing there and keeps what
     * was already added.
     */
    private void Mapdata(ArrayList<Zipcode_outage_dataset> detail, HashMap area) {
        try {
            double x, y;
            HashMap<String, ArrayList<Zipcodelatlong_dataset>> areadetail = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
            areadetail = area;
            iv_listview.setEnabled(true);
            iv_listview.setAlpha(1);
            ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
            for (ArrayList<Zipcodelatlong_dataset> value : areadetail.values()) {

                // latlongarray is reused across areas; clearing it before each copy keeps one
                // area's points out of the next polygon.
                latlongarray.clear();
                latlongarray.addAll(value);
                System.out.println("size of latlongarray" + latlongarray.size());
                if (latlongarray.size() > 0) {
                    if (tabname.equalsIgnoreCase("current")) {
                        polygonOptions = new PolygonOptions();
                        polygonOptions.strokeColor(Color.RED);
                        polygonOptions.fillColor(0x55ff0000);
                        polygonOptions.strokeWidth(4);
                    } else if (tabname.equalsIgnoreCase("planned")) {
                        polygonOptions = new PolygonOptions();
                        polygonOptions.strokeColor(Color.rgb(255, 165, 0));
                        polygonOptions.fillColor(Color.argb(50, 255, 165, 0));
                        polygonOptions.strokeWidth(4);
                    }
                    for (int j = 0; j < latlongarray.size(); j++) {
                        // Vertices are stored as strings. y holds latitude and x longitude,
                        // matching LatLng's latitude-first order.
                        y = Double.parseDouble(latlongarray.get(j).getArealattitude());
                        x = Double.parseDouble(latlongarray.get(j).getArealongitude());
                        System.out.println("x: " + x + "!!!" + "y:" + y);
                        polygonOptions.add(new LatLng(y, x));
                    }
                    polygon = googleMap.addPolygon(polygonOptions);
                }
            }
            if (detail.size() > 0) {
                System.out.println("detailarray :" + detail.size());
                double lati, longi;
                for (int i = 0; i < detail.size(); i++) {

                    lati = detail.get(i).getOutageLatitude();
                    longi = detail.get(i).getOutageLongitude();

                    System.out.println("lati :" + lati + "!! longi +" + longi);

                    // moveCamera frames the points in the fragment's outagedetailarray field, not
                    // in detail. For fetch results these are the same list, so every pass gives
                    // the same framing.
                    moveCamera();

                    if (tabname.equalsIgnoreCase("current")) {
                        marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_red_pick)).position(
                                new LatLng(lati, longi)));

                    } else if (tabname.equalsIgnoreCase("planned")) {
                        marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_yellow_pick)).position(
                                new LatLng(lati, longi)));

                    }
                    // The per-marker record kept in extraMarkerInfo. onMarkerClick reads only
                    // "possition", which becomes the index passed to the host activity.
                    HashMap<String, Object> attrMap = new HashMap<String, Object>();
                    attrMap.put("type", "Current Outage");
                    attrMap.put("title", detail.get(i).getTitle());
                    attrMap.put("outagereportinfo", detail.get(i).getOutageReportInfo());
                    attrMap.put("address", detail.get(i).getArea());
                    attrMap.put("date", detail.get(i).getOutagedate());
                    attrMap.put("circuit", detail.get(i).getCircuit());
                    attrMap.put("estimated time", detail.get(i).getRestorationdate());
                    attrMap.put("possition", detail.get(i).getPosition());
                    extraMarkerInfo.put(marker.getId(), attrMap);
                }

            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

    }

    /**
     * Hides the shared toolbar's search and list icons while this screen is not in front; onResume
     * shows them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Frames all outage points. Two or more points build a LatLngBounds spanning their lowest and
     * highest latitude and longitude, fitted with 30 px padding. Exactly one point zooms to level
     * 12 on it. No points leave the camera where it is. Any exception, such as a bounds update
     * before the map has a size, is caught and leaves the camera unchanged.
     */
    private void moveCamera() {
        try {

            if (outagedetailarray.size() > 1) {
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                for (int i = 0; i < outagedetailarray.size(); i++) {
                    double lati, longi;
                    lati = outagedetailarray.get(i).getOutageLatitude();
                    longi = outagedetailarray.get(i).getOutageLongitude();
                    b.include(new LatLng(lati, longi));

                }

                LatLngBounds bounds = b.build();
                int padding = 30;
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                googleMap.moveCamera(cu);
            } else if (outagedetailarray.size() == 1) {
                double lati, longi;
                lati = outagedetailarray.get(0).getOutageLatitude();
                longi = outagedetailarray.get(0).getOutageLongitude();
                System.out.println("lati :" + lati + "!! longi +" + longi);

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 12));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Callback set with hooks for opening an item from the map, showing its report details and
     * selecting the map for a tab, each carrying a tab name; mCallback2 is declared with this
     * type.
     */
    public interface Prelogin_Outage_list_fragment_Listener {
        public void onOutage_list_detail_fromMap_selected(int possition, String tabname);

        public void onPaybill_outage_current_detail_reportinfo_selected(int possition, String tab);

        public void onOutage_googlemap_fragment_selected(String tab);

    }

    /**
     * Searches outages by the typed city or ZIP, as type "0" on the current tab and "1" otherwise.
     * Its own Areapoints and outagedetailarray fields shadow the fragment's, so search results are
     * drawn without replacing the lists that refresh and the tab handlers use.
     */
    private class searchOutageTask extends AsyncTask<Void, Void, String> {

        HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
        ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
        String outageError = "";

        @Override
        protected void onPreExecute() {
            try {

                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                if (!Areapoints.isEmpty()) {
                    Areapoints.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                if (tabname.equalsIgnoreCase("current")) {
                    // The query is read from sv_search on the worker thread. Any exception leaves
                    // result as an empty string for onPostExecute.
                    result = WebServicesPost.searchoutagemapdata_prelogin(sv_search.getQuery().toString(), "0", 1, sharedpref.loadPreferences(Constant.LANGUAGE_CODE));
                } else {
                    result = WebServicesPost.searchoutagemapdata_prelogin(sv_search.getQuery().toString(), "1", 1, sharedpref.loadPreferences(Constant.LANGUAGE_CODE));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The field is cleared only here, after doInBackground has read the query, and the
                // hint is set again.
                sv_search.setQuery("", false);
                sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));

                dismissDialog();
                // Parses with OutageMapParser, whereas the fetch task uses
                // Prelogin_OutageMapParser. Results are drawn only when at least one area came
                // back. Otherwise a non-empty parser error message is shown, and with neither,
                // nothing happens.
                OutageMapParser outagehandler = new OutageMapParser();
                outagehandler.setParserObjIntoObj(result);
                Areapoints = outagehandler.fetchareapoints();
                outagedetailarray = outagehandler.fetchoutagedetails();
                outageError = outagehandler.getErrorMessage();
                if (Areapoints != null && Areapoints.size() > 0) {
                    System.out.println("Areapoints.size() : " + Areapoints.size());
                    ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
                    for (ArrayList<Zipcodelatlong_dataset> value : Areapoints.values()) {

                        latlongarray.clear();
                        latlongarray.addAll(value);
                        System.out.println("size of latlongarray" + latlongarray.size());
                        if (latlongarray.size() > 0) {
                            System.out.println("latlongarray :" + latlongarray.size());
                            double y, x;
                            // Each vertex is parsed here as well, so a malformed coordinate throws
                            // before Mapdata runs, and the catch below skips drawing the whole
                            // result.
                            for (int j = 0; j < latlongarray.size(); j++) {
                                y = Double.parseDouble(latlongarray.get(j).getArealattitude());
                                x = Double.parseDouble(latlongarray.get(j).getArealongitude());
                                System.out.println("x: " + x + "!!!" + "y:" + y);

                            }

                        }

                    }

                    if (outagedetailarray.size() > 0) {
                        System.out.println("OutageDetailArray :" + outagedetailarray.size());
                        double lati, longi;
                        for (int i = 0; i < outagedetailarray.size(); i++) {
                            System.out.println("current tab");

                            lati = outagedetailarray.get(i).getOutageLatitude();
                            longi = outagedetailarray.get(i).getOutageLongitude();
                            System.out.println("lati :" + lati + "!! longi +" + longi);
                            HashMap<String, Object> attrMap = new HashMap<String, Object>();
                            attrMap.put("type", "Current Outage");
                            attrMap.put("title", outagedetailarray.get(i).getTitle());
                            attrMap.put("address", outagedetailarray.get(i).getArea());
                            attrMap.put("date", outagedetailarray.get(i).getOutagedate());
                            attrMap.put("circuit", outagedetailarray.get(i).getCircuit());
                            attrMap.put("estimated time", outagedetailarray.get(i).getRestorationTime());
                        }

                    }
                    // Mapdata adds to the map without clearing it, so search results appear on top
                    // of what is already drawn.
                    Constant.keyboardhide(getActivity());
                    Mapdata(outagedetailarray, Areapoints);
                } else if (outageError != null && !outageError.equalsIgnoreCase("")) {
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode), outageError, 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    /**
     * Contract the host activity must implement, checked in onAttach. listviewClick uses it to
     * open the list for a tab, onMarkerClick to open an outage's details, and the report tab to
     * open customer support with a title.
     */
    public interface OutageCurrent_fragment_Listener {
        public void outage_current_leftarrow_selected(int possition, String outage_tabname);

        public void onPaybill_outage_current_detail_reportinfo_selected(int possition, String tab);

        public void onPrelogin_contactUs_customerSupport_selected(int possofbut, String title);
    }

    /**
     * Fetches both outage feeds in one background pass and draws the one chosen by the execute
     * argument: 0 for current, anything else for planned. The tab handlers and onResume pass 0 or
     * 1.
     */
    private class outagewebservicetask extends AsyncTask<Integer, Void, String> {
        Boolean current = true;

        @Override
        protected void onPreExecute() {
            try {
                // This runs on the UI thread inside execute(), before the background work starts.
                // After an earlier run, outagedetailarray is the same list object stored in
                // globalvariables, so clearing it also empties that global list until new results
                // arrive.
                Areapoints.clear();
                outagedetailarray.clear();
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Integer... param) {
            try {

                // Builds the device's UTC offset in minutes, with its sign. The "Z" pattern
                // formats in the formatter's default time zone, not the calendar's GMT. For
                // example, "-0800" gives sign "-", hours "08", minutes "00" and offset "-480";
                // "+0530" gives "+330". A NumberFormatException skips both requests and leaves the
                // previous responses in place.
                Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                Date currentLocalTime = mCalendar.getTime();
                DateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                final String sign = localTime.substring(0, 1);
                final String hours = localTime.substring(1, 3);
                final String minutes = localTime.substring(3, 5);
                int intoffset = (Integer.parseInt(hours) * 60) + Integer.parseInt(minutes);
                String offset = sign + Integer.toString(intoffset);

                // Both lists are always loaded; the flag only picks which one is drawn.
                current = param[0] == 0;
                // Both feeds get the same offset; 0 fills CurrentResult and 1 fills PlannedResult.
                CurrentResult = WebServicesPost.preloginloadoutagemapdata(0, offset, 2);
                PlannedResult = WebServicesPost.preloginloadoutagemapdata(1, offset, 2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Results travel through the CurrentResult and PlannedResult fields rather than the
            // returned string.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The map is reset and the outline restored before parsing, so each fetch redraws
                // from scratch.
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
                dismissDialog();
                Areapoints.clear();
                outagedetailarray.clear();
                // Both responses are parsed every time and published as
                // globalvariables.CurrentOutage_detailarray and PlannedOutage_detailarray. Only
                // the selected feed's areas and points are assigned to the fragment fields, so
                // those fields share list objects with globalvariables.
                Prelogin_OutageMapParser currenthandler = new Prelogin_OutageMapParser();
                currenthandler.setParserObjIntoObj(CurrentResult);
                globalvariables.CurrentOutage_detailarray = currenthandler.fetchoutagedetails();
                Prelogin_OutageMapParser plannedhandler = new Prelogin_OutageMapParser();
                plannedhandler.setParserObjIntoObj(PlannedResult);
                globalvariables.PlannedOutage_detailarray = plannedhandler.fetchoutagedetails();
                if (current) {
                    Areapoints = currenthandler.fetchareapoints();

                    outagedetailarray = globalvariables.CurrentOutage_detailarray;
                } else {
                    Areapoints = plannedhandler.fetchareapoints();
                    outagedetailarray = globalvariables.PlannedOutage_detailarray;
                }
                // With no points in the selected feed, the tab's no-outage alert is shown and the
                // list icon is disabled at half opacity. The camera then goes to the device
                // position with a red 1000 m circle, or to a fixed default coordinate when no
                // position is available.
                if (outagedetailarray.size() != 0) {
                    Mapdata(outagedetailarray, Areapoints);
                } else {
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        if (tabname.equalsIgnoreCase("current")) {
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                        } else if (tabname.equalsIgnoreCase("planned")) {

                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                        iv_listview.setEnabled(false);
                        iv_listview.setAlpha((float) 0.5);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                latitude, longitude), 12));
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(latitude, longitude));
                        circleOptions.radius(1000);
                        circleOptions.strokeColor(Color.RED);
                        circleOptions.fillColor(0x55ff0000);
                        circleOptions.strokeWidth(2);
                        googleMap.addCircle(circleOptions);
                    } else {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.432335, -121.899574), 12));
                        if (tabname.equalsIgnoreCase("current")) {
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                        } else if (tabname.equalsIgnoreCase("planned")) {

                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                        iv_listview.setEnabled(false);
                        iv_listview.setAlpha((float) 0.5);
                    }

                }
            } catch (Exception e) {
                // A failure during drawing only prints its message. The progress dialog has
                // already been dismissed, unless the failure came before the dismissDialog call.
                System.out.println(e.getMessage());
            }

        }

    }

}
