package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.Footprintparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_milpitas.dataset.Footprintdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Footprint map: one pin per footprint location that Footprint_Screen loaded (the "footprintdata"
 * argument, also GlobalAccess.arrayfootprints), limited to the location types chosen in the
 * dropdown ("dropdownfootprintdata" lists the types). A tapped pin opens that location's detail.
 * The search bar looks locations up (SearchMyFootPrintMob) and refresh reloads the nearby ones
 * (GetGPSMyFootPrintMob).
 */
public class Footprint_googlemap_Fragment extends BaseFragment implements OnMarkerClickListener {

    public LinearLayout ll_search;
    public Button iv_refresh, iv_map_type, iv_currentlocation;
    /**
     * The map screen shows only the map; the list is Footprint_googlemapList_Fragment.
     */
    public boolean Islistview = false;
    LinearLayout li_filter;
    TextView tv_filter, iv_searchicon, iv_listview;
    EditText et_search;
    Button btn_search;

    private GoogleMap googleMap;
    private SupportMapFragment fragment;
    PopupWindow pwindo;
    String current_map_type = "normal";

    ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();
    ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();
    /**
     * The location types shown; null shows every type.
     */
    ArrayList<String> selectedTypes = null;
    HashMap<String, Footprintdataset> markerItems = new HashMap<String, Footprintdataset>();
    Footprint_fragment_Listener mCallback;

    /**
     * Callbacks to Footprint_Screen: open the location types dropdown (the types with their checked
     * state, the checked names, and which screen asks), or open a location's detail (its index in
     * GlobalAccess.arrayfootprints; true for the map).
     */
    public interface Footprint_fragment_Listener {
        public void onfootprint_footprint_dropdown_detail_selected(ArrayList<Dropdowntopic_dataset> arrayNameList, ArrayList<String> selectedNameArrayList, String listOrMapFrag);

        public void onFootprint_listview_selected(Footprintdataset footprintdataset, int position, Boolean isGoogleFragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Footprint_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Footprint_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_footprint_googlemap);
        setDefaultVariables();
        try {
            Bundle args = getArguments();
            if (args != null) {
                if (args.getParcelableArrayList("footprintdata") != null) {
                    footprintdata = args.getParcelableArrayList("footprintdata");
                }
                if (args.getParcelableArrayList("dropdownfootprintdata") != null) {
                    dropdownfootprintdata = args.getParcelableArrayList("dropdownfootprintdata");
                }
            }
            ll_search = (LinearLayout) mainView.findViewById(R.id.ll_search);
            et_search = (EditText) mainView.findViewById(R.id.et_search);
            btn_search = (Button) mainView.findViewById(R.id.btn_search);
            li_filter = (LinearLayout) mainView.findViewById(R.id.li_filter);
            tv_filter = (TextView) mainView.findViewById(R.id.tv_filter);
            iv_refresh = (Button) mainView.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) mainView.findViewById(R.id.iv_map_type);
            iv_currentlocation = (Button) mainView.findViewById(R.id.iv_currentlocation);
            // The search and list icons belong to the host's top bar; the host switches between
            // map and list itself.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));
            iv_searchicon.setVisibility(View.VISIBLE);

            tv_filter.setText(DBNew.getLabelText(getString(R.string.Footprint_WantToView), languageCode));
            et_search.setHint(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
            btn_search.setText(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));

            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_search.isShown()) {
                        ll_search.setVisibility(View.GONE);
                        Constant.keyboardhide(getActivity());
                    } else {
                        ll_search.setVisibility(View.VISIBLE);
                    }
                }
            });
            li_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onfootprint_footprint_dropdown_detail_selected(
                            topics(dropdownfootprintdata, selectedTypes), checkedNames(selectedTypes), "footprintGoogleMap");
                }
            });
            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = et_search.getText().toString().trim();
                    if (text.equalsIgnoreCase("")) {
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText("ML_Outages_ErrMsg_EnterCityZip", languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {
                        Constant.keyboardhide(getActivity());
                        loadFootprints(text);
                    }
                }
            });
            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_search.setText("");
                    loadFootprints("");
                }
            });
            iv_currentlocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GPSTracker gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gps.getLatitude(), gps.getLongitude()), 12));
                        } else {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude), 12));
                            gps.showSettingsAlert();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iv_map_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMapTypePopup();
                }
            });

            FragmentManager fm = getChildFragmentManager();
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
            globalvariables.findAlltexts((ViewGroup) mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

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
            if (googleMap == null) {
                googleMap = fragment.getMap();
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.setOnMarkerClickListener(this);
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by Footprint_Screen when the dropdown closes: "selectedarrayListName" holds every
     * location type with its checked state. The map then shows the checked types only.
     */
    public void setUIArguments(Bundle args) {
        try {
            ArrayList<Dropdowntopic_dataset> topics = args.getParcelableArrayList("selectedarrayListName");
            if (topics != null) {
                selectedTypes = new ArrayList<String>();
                for (Dropdowntopic_dataset topic : topics) {
                    if (topic.isChecked()) {
                        selectedTypes.add(topic.getTopicName());
                    }
                }
            }
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The location types named in the dropdown rows (their Locationtype, or Name when that is
     * empty), without repeats, each checked when it is shown.
     */
    static ArrayList<Dropdowntopic_dataset> topics(ArrayList<Footprintdataset> dropdown, ArrayList<String> selected) {
        ArrayList<Dropdowntopic_dataset> topics = new ArrayList<Dropdowntopic_dataset>();
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; dropdown != null && i < dropdown.size(); i++) {
            String name = topicName(dropdown.get(i));
            if (name.equals("") || names.contains(name)) {
                continue;
            }
            names.add(name);
            Dropdowntopic_dataset topic = new Dropdowntopic_dataset();
            topic.setTopicName(name);
            topic.setChecked(selected == null || selected.contains(name));
            topics.add(topic);
        }
        return topics;
    }

    static String topicName(Footprintdataset row) {
        String name = row.getLocationtype();
        if (name == null || name.trim().equals("")) {
            name = row.getName();
        }
        return name == null ? "" : name.trim();
    }

    static ArrayList<String> checkedNames(ArrayList<String> selected) {
        return selected == null ? new ArrayList<String>() : new ArrayList<String>(selected);
    }

    /**
     * True when the location's type is among the selected ones (or no selection was made).
     */
    static boolean isShown(Footprintdataset item, ArrayList<String> selected) {
        if (selected == null) {
            return true;
        }
        for (String type : selected) {
            if (type.equalsIgnoreCase(item.getLocationtype())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pin of a location type, as the footprint detail map chooses it.
     */
    static int pinFor(Context context, DBHelper DBNew, String languageCode, String locationtype) {
        if (locationtype.equalsIgnoreCase(DBNew.getLabelText(context.getString(R.string.Footprint_Shopping), languageCode))) {
            return R.drawable.groceries_green;
        } else if (locationtype.equalsIgnoreCase(DBNew.getLabelText(context.getString(R.string.Footprint_Charging), languageCode))) {
            return R.drawable.pev_green;
        } else if (locationtype.equalsIgnoreCase(DBNew.getLabelText(context.getString(R.string.Footprint_Retail), languageCode))) {
            return R.drawable.retail_green;
        } else if (locationtype.equalsIgnoreCase(DBNew.getLabelText(context.getString(R.string.Footprint_Entertainment), languageCode))) {
            return R.drawable.entertainment_green;
        } else if (locationtype.equalsIgnoreCase(DBNew.getLabelText(context.getString(R.string.Footprint_Dining), languageCode))) {
            return R.drawable.dining_green;
        } else if (locationtype.equalsIgnoreCase(DBNew.getLabelText(context.getString(R.string.Footprint_AppliancesDropOff), languageCode))) {
            return R.drawable.appliances_drop_off;
        } else if (locationtype.equalsIgnoreCase(DBNew.getLabelText(context.getString(R.string.Footprint_PaintDropOff), languageCode))) {
            return R.drawable.drop_off_location;
        }
        return R.drawable.pev_result_pin;
    }

    /**
     * Pins for the shown locations; the camera fits them, or centres on the default coordinates.
     */
    public void initView() {
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        markerItems.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;
        for (int i = 0; footprintdata != null && i < footprintdata.size(); i++) {
            Footprintdataset item = footprintdata.get(i);
            if (!isShown(item, selectedTypes)) {
                continue;
            }
            try {
                double lat = Double.parseDouble(item.getLatitude());
                double lng = Double.parseDouble(item.getLongitude());
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(pinFor(getActivity(), DBNew, languageCode, item.getLocationtype())))
                        .position(new LatLng(lat, lng))
                        .title(item.getName())
                        .snippet(item.getFpTitle() + ", " + item.getFpSubTitle()));
                markerItems.put(marker.getId(), item);
                builder.include(marker.getPosition());
                count++;
            } catch (Exception e) {
                // A location without readable coordinates gets no pin.
                e.printStackTrace();
            }
        }
        if (count > 0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 30));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude), 12));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Footprintdataset item = markerItems.get(marker.getId());
        if (item != null) {
            mCallback.onFootprint_listview_selected(item, globalvariables.arrayfootprints.indexOf(item), true);
        }
        return false;
    }

    private void showMapTypePopup() {
        try {
            View maptypecallout = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
            pwindo = new PopupWindow(maptypecallout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            pwindo.setOutsideTouchable(true);
            pwindo.setBackgroundDrawable(new BitmapDrawable());
            pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(1, getResources().getDimension(R.dimen.maptypecalloutyposition)));
            final Button[] buttons = {
                    (Button) maptypecallout.findViewById(R.id.btn_normal),
                    (Button) maptypecallout.findViewById(R.id.btn_hybrid),
                    (Button) maptypecallout.findViewById(R.id.btn_satellite),
                    (Button) maptypecallout.findViewById(R.id.btn_terrain)};
            final String[] names = {"normal", "hybrid", "satellite", "terrain"};
            final int[] types = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
            final int primary = getResources().getColor(R.color.apptheme_primary_color);
            for (int i = 0; i < buttons.length; i++) {
                boolean selected = names[i].equals(current_map_type);
                buttons[i].setBackgroundColor(selected ? primary : Color.WHITE);
                buttons[i].setTextColor(selected ? Color.WHITE : primary);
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

    private void loadFootprints(String searchtext) {
        if (globalvariables.haveNetworkConnection(getActivity())) {
            FootprintTask task = new FootprintTask();
            task.applicationContext = getActivity();
            task.searchtext = searchtext;
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Fetches the locations near the device, or those matching searchtext, and redraws the pins.
     * The parser also keeps them in GlobalAccess.arrayfootprints for the detail screen.
     */
    private class FootprintTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        String searchtext = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String logintoken = sharedpref.loadPreferences("logintoken");
                if (searchtext.equalsIgnoreCase("")) {
                    String latitude = "", longitude = "";
                    GPSTracker gps = new GPSTracker(applicationContext);
                    if (gps.canGetLocation()) {
                        latitude = Double.toString(gps.getLatitude());
                        longitude = Double.toString(gps.getLongitude());
                    }
                    result = WebServicesPost.loadfootprint(accountnumber, latitude, longitude, logintoken);
                } else {
                    result = WebServicesPost.searchmyfootprintdata(searchtext, accountnumber, logintoken);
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
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Footprintparser parser = new Footprintparser();
                parser.setParserObjIntoObj(result, getActivity());
                footprintdata = parser.fetchfootprintdetailList();
                if (!parser.fetchfootprintdropdownList().isEmpty()) {
                    dropdownfootprintdata = parser.fetchfootprintdropdownList();
                }
                initView();
                if (footprintdata.isEmpty()) {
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
