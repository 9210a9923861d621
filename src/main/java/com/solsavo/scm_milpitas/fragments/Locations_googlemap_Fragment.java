/*
 * Draws location pins on an embedded Google map and reloads them from the server, leaving
 * subclasses to supply the layout, the pins and what a tapped pin opens. onCreateView finds the
 * shared views, wires the search, refresh, current-location and map-type buttons, then adds a map
 * fragment when the Google Maps app is present. onResume takes the map from that fragment and
 * draws the first pins. Search and refresh both run LocationsTask, which calls fetch off the main
 * thread and then, back on it, keepLocations and initView. initView rebuilds markerKeys in step
 * with the markers, so onMarkerClick can pass the tapped pin's key to onPinSelected.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;

import java.util.HashMap;

/**
 * What the location maps share (ChargingStation_googlemap_Fragment, Footprint_googlemap_Fragment):
 * the map with its map type, current location and refresh buttons, and the search bar. An empty
 * text loads the locations near the device, any other text searches for them; the map names its
 * layout, asks the server (its reply type T), keeps the reply's locations, gives the pin of each
 * and what a tapped pin (its key K) opens.
 */
public abstract class Locations_googlemap_Fragment<K, T> extends BaseFragment implements OnMarkerClickListener {

    /**
     * Shown and hidden by the top bar's search icon; hiding it also hides the keyboard.
     */
    public LinearLayout ll_search;
    /**
     * Found in the subclass's layout, so that layout needs iv_refresh, iv_map_type and
     * iv_currentlocation; a missing one makes its setOnClickListener throw into onCreateView's
     * catch, leaving the rest of setup undone.
     */
    public Button iv_refresh, iv_map_type, iv_currentlocation;
    TextView iv_searchicon;
    EditText et_search;
    Button btn_search;

    /**
     * Null until onResume takes it from the map fragment; initView draws nothing while it is null.
     */
    GoogleMap googleMap;
    /**
     * Created and added only while still null, so a second onCreateView on this instance does not
     * add another map fragment.
     */
    private SupportMapFragment fragment;
    PopupWindow pwindo;
    /**
     * One of the names in showMapTypePopup, where it picks the highlighted button; it starts as
     * normal, the map's default type.
     */
    String current_map_type = "normal";
    /**
     * Marker id to the key of its location.
     */
    HashMap<String, K> markerKeys = new HashMap<String, K>();

    /**
     * Inflated by onCreateView; it must hold the search bar, the three buttons and the R.id.map
     * container.
     */
    abstract int layoutId();

    /**
     * The map's own views, the host's title and list icon; runs once the shared views are found.
     */
    abstract void setUpViews();

    /**
     * How many locations may get a pin.
     */
    abstract int pinCount();

    /**
     * The pin of the location at i, or null when it is not shown; throws when its coordinates
     * cannot be read.
     */
    abstract MarkerOptions pin(int i);

    /**
     * Called with the same index as pin, so both must refer to the same location; markerKeys
     * stores the result under the marker's id.
     */
    abstract K key(int i);

    /**
     * Receives the key of a tapped pin; taps on markers with no key in markerKeys never reach it.
     */
    abstract void onPinSelected(K key);

    /**
     * The server's reply: the locations near latitude/longitude (empty when unknown) for an empty
     * searchtext, else those matching searchtext. Runs off the main thread.
     */
    abstract T fetch(String searchtext, String latitude, String longitude, String accountnumber, String logintoken);

    /**
     * Keeps the reply's locations; true when there are none.
     */
    abstract boolean keepLocations(T result);

    /**
     * Marks the device's location once the camera has moved there.
     */
    void markCurrentLocation(LatLng here) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, layoutId());
        setDefaultVariables();
        try {
            ll_search = (LinearLayout) mainView.findViewById(R.id.ll_search);
            et_search = (EditText) mainView.findViewById(R.id.et_search);
            btn_search = (Button) mainView.findViewById(R.id.btn_search);
            iv_refresh = (Button) mainView.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) mainView.findViewById(R.id.iv_map_type);
            iv_currentlocation = (Button) mainView.findViewById(R.id.iv_currentlocation);
            // The search icon belongs to the host activity's top bar.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            // Runs after the shared views are found and before their labels and listeners are set.
            setUpViews();

            et_search.setHint(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
            btn_search.setText(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
            iv_searchicon.setVisibility(View.VISIBLE);

            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown is false while the bar or any ancestor is hidden, so a tap then
                    // shows the bar.
                    if (ll_search.isShown()) {
                        ll_search.setVisibility(View.GONE);
                        Constant.keyboardhide(getActivity());
                    } else {
                        ll_search.setVisibility(View.VISIBLE);
                    }
                }
            });
            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so text of only spaces counts as empty and gets the
                    // enter-city-or-zip alert instead of a search.
                    String text = et_search.getText().toString().trim();
                    if (text.equalsIgnoreCase("")) {
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText("ML_Outages_ErrMsg_EnterCityZip", languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {
                        Constant.keyboardhide(getActivity());
                        loadLocations(text);
                    }
                }
            });
            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is cleared so it matches the empty search, which LocationsTask
                    // turns into a nearby lookup by GPS.
                    et_search.setText("");
                    loadLocations("");
                }
            });
            iv_currentlocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCurrentLocation();
                }
            });
            iv_map_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMapTypePopup();
                }
            });

            FragmentManager fm = getChildFragmentManager();
            // Without the Maps app no map fragment is added; fragment stays null, onResume's
            // getMap call throws into its catch, and googleMap stays null so no pins are drawn.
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
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Looks up the Maps app package by name; a NameNotFoundException means it is not installed.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only a resume that still has no map sets it up and draws pins; later resumes keep
            // the pins already drawn.
            if (googleMap == null) {
                googleMap = fragment.getMap();
                try {
                    // Showing the device's location needs the location permission; without it the
                    // SecurityException is caught and the map still loads.
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // iv_currentlocation moves the camera instead of the built-in button.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Routes pin taps to onMarkerClick, which looks the key up in markerKeys.
                googleMap.setOnMarkerClickListener(this);
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty text loads the locations near the device, any other text searches for them.
     */
    void loadLocations(String searchtext) {
        // Offline, no task starts and the current pins stay.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            LocationsTask task = new LocationsTask();
            // The activity is passed because the task shows its dialog and reads GPS with it.
            task.applicationContext = getActivity();
            task.searchtext = searchtext;
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * One pin per shown location with coordinates; the camera fits them all, or centres on the
     * default coordinates when there are none.
     */
    public void initView() {
        if (googleMap == null) {
            return;
        }
        // The map and markerKeys are cleared together so markerKeys holds only ids of the markers
        // about to be added.
        googleMap.clear();
        markerKeys.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;
        // pin returns null for a hidden location, which is skipped and not counted.
        for (int i = 0; i < pinCount(); i++) {
            try {
                MarkerOptions pin = pin(i);
                if (pin == null) {
                    continue;
                }
                Marker marker = googleMap.addMarker(pin);
                markerKeys.put(marker.getId(), key(i));
                builder.include(marker.getPosition());
                count++;
            } catch (Exception e) {
                // A location without readable coordinates gets no pin.
                e.printStackTrace();
            }
        }
        // LatLngBounds.Builder.build throws when no point was included, so zero pins fall back to
        // the default centre at zoom 12; three readable shown locations give a count of 3 and
        // bounds around all three.
        if (count > 0) {
            fitPins(builder.build());
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude), 12));
        }
    }

    /** Moves the camera to the pins' bounds once the map has a size: before its first layout it has none. */
    private void fitPins(final LatLngBounds bounds) {
        // The map view is null before the map fragment has created it; the camera is then left as
        // it is.
        final View map = fragment.getView();
        if (map == null) {
            return;
        }
        if (map.getWidth() > 0 && map.getHeight() > 0) {
            // 30 is the padding in pixels around the bounds.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
            return;
        }
        // newLatLngBounds throws on a map without a size, so the move waits for the first layout
        // that gives it a width and height.
        map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (map.getWidth() > 0 && map.getHeight() > 0) {
                    // Removed before moving, so later layouts do not pull the camera back to these
                    // bounds after the user pans.
                    map.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
                }
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers with no entry in markerKeys do nothing.
        K key = markerKeys.get(marker.getId());
        if (key != null) {
            onPinSelected(key);
        }
        // Returning false keeps the map's default tap handling: centring on the marker and showing
        // its title and snippet.
        return false;
    }

    private void showCurrentLocation() {
        try {
            GPSTracker gps = new GPSTracker(getActivity());
            // Without a location the camera goes to the default coordinates and the GPS settings
            // alert is shown.
            if (gps.canGetLocation()) {
                LatLng here = new LatLng(gps.getLatitude(), gps.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 12));
                markCurrentLocation(here);
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude), 12));
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The normal, hybrid, satellite and terrain choices, the current one highlighted.
     */
    private void showMapTypePopup() {
        try {
            View maptypecallout = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
            // Focusable with a background drawable set, so a touch outside closes the popup.
            pwindo = new PopupWindow(maptypecallout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            pwindo.setOutsideTouchable(true);
            pwindo.setBackgroundDrawable(new BitmapDrawable());
            pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));
            final Button[] buttons = {
                    (Button) maptypecallout.findViewById(R.id.btn_normal),
                    (Button) maptypecallout.findViewById(R.id.btn_hybrid),
                    (Button) maptypecallout.findViewById(R.id.btn_satellite),
                    (Button) maptypecallout.findViewById(R.id.btn_terrain)};
            // names, types and buttons line up by index: index 2 is satellite, MAP_TYPE_SATELLITE
            // and btn_satellite.
            final String[] names = {"normal", "hybrid", "satellite", "terrain"};
            final int[] types = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
            final int primary = getResources().getColor(R.color.apptheme_primary_color);
            for (int i = 0; i < buttons.length; i++) {
                boolean selected = names[i].equals(current_map_type);
                buttons[i].setBackgroundColor(selected ? primary : Color.WHITE);
                buttons[i].setTextColor(selected ? Color.WHITE : primary);
                // Copied into a final local so each click listener keeps its own index.
                final int index = i;
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current_map_type = names[index];
                        googleMap.setMapType(types[index]);
                        pwindo.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the locations near the device, or those matching searchtext, keeps them and redraws
     * the pins.
     */
    private class LocationsTask extends AsyncTask<Void, Void, T> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        String searchtext = "";

        @Override
        protected void onPreExecute() {
            try {
                // If showing fails, progressdialog stays null and the cancel in onPostExecute
                // throws into its own catch.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected T doInBackground(Void... params) {
            T result = null;
            try {
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String logintoken = sharedpref.loadPreferences("logintoken");
                // Stay empty for a text search, and for a nearby load when no location is known;
                // fetch receives them as empty strings.
                String latitude = "", longitude = "";
                if (searchtext.equalsIgnoreCase("")) {
                    GPSTracker gps = new GPSTracker(applicationContext);
                    if (gps.canGetLocation()) {
                        latitude = Double.toString(gps.getLatitude());
                        longitude = Double.toString(gps.getLongitude());
                    }
                }
                // Any failure while reading preferences, GPS or fetch leaves the result null for
                // onPostExecute.
                result = fetch(searchtext, latitude, longitude, accountnumber, logintoken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(T result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // keepLocations runs before initView so the pins come from the new locations; if
                // it throws, initView and the alert are skipped.
                boolean none = keepLocations(result);
                initView();
                if (none) {
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            searchtext.equalsIgnoreCase("")
                                    ? DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode)
                                    : DBNew.getLabelText(getString(R.string.Common_Key_Not_Found), languageCode).replace("%@", searchtext),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
