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
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Map of the charging stations near the device (GetGPSChargingStationsMob), or those a search found
 * (SearchChargingStationsMob). The stations are kept in GlobalAccess.arraychargingstations, which
 * the station list and the station detail read. A tapped pin opens that station's detail and the
 * host's list icon opens the station list.
 */
public class ChargingStation_googlemap_Fragment extends BaseFragment implements OnMarkerClickListener {

    public LinearLayout ll_search;
    public Button iv_refresh, iv_map_type, iv_currentlocation;
    /**
     * The host's list icon, which opens the station list.
     */
    public TextView iv_list_display;
    TextView iv_searchicon, tv_modulename;
    EditText et_search;
    Button btn_search;

    private GoogleMap googleMap;
    private SupportMapFragment fragment;
    PopupWindow pwindo;
    String current_map_type = "normal";
    /**
     * Marker id to the station's index in GlobalAccess.arraychargingstations.
     */
    HashMap<String, Integer> markerPositions = new HashMap<String, Integer>();
    boolean loaded = false;
    EV_Choargingstation_fragment_Listener mCallback;

    /**
     * Callbacks to Electricvehicle_Screen: open the station list, open the detail of one station
     * (its index in the station list), or open the vehicle screen.
     */
    public interface EV_Choargingstation_fragment_Listener {
        public void onEV_chargingstationdetail_selected(int position);

        public void onChargingStaion_listview_selected(PevChargeStationdataset pevdataset, int position);

        public void onEV_electricvehicle_selected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (EV_Choargingstation_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement EV_Choargingstation_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_chargingstation_googlemap);
        setDefaultVariables();
        try {
            ll_search = (LinearLayout) mainView.findViewById(R.id.ll_search);
            et_search = (EditText) mainView.findViewById(R.id.et_search);
            btn_search = (Button) mainView.findViewById(R.id.btn_search);
            iv_refresh = (Button) mainView.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) mainView.findViewById(R.id.iv_map_type);
            iv_currentlocation = (Button) mainView.findViewById(R.id.iv_currentlocation);
            // The title and the two icons belong to the host activity's top bar.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_list_display = (TextView) getActivity().findViewById(R.id.iv_listview);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_label), languageCode));
            et_search.setHint(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
            btn_search.setText(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
            iv_searchicon.setVisibility(View.VISIBLE);
            iv_list_display.setVisibility(View.VISIBLE);
            iv_list_display.setText(getResources().getString(R.string.scm_T_icon_dark));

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
            iv_list_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    mCallback.onEV_chargingstationdetail_selected(0);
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
                        loadStations(text);
                    }
                }
            });
            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_search.setText("");
                    loadStations("");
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

            // A new map fetches the nearby stations; coming back from the list or a detail shows
            // the stations already loaded.
            if (!loaded) {
                loaded = true;
                loadStations("");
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
     * An empty text loads the stations near the device, any other text searches for them.
     */
    private void loadStations(String searchtext) {
        if (globalvariables.haveNetworkConnection(getActivity())) {
            ChargingStationTask task = new ChargingStationTask();
            task.applicationContext = getActivity();
            task.searchtext = searchtext;
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * One green pin per station with coordinates; the camera fits them all, or centres on the
     * default coordinates when there are none.
     */
    public void initView() {
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        markerPositions.clear();
        ArrayList<PevChargeStationdataset> stations = globalvariables.arraychargingstations;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;
        for (int i = 0; stations != null && i < stations.size(); i++) {
            try {
                double lat = Double.parseDouble(stations.get(i).getLatitude());
                double lng = Double.parseDouble(stations.get(i).getLongitude());
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green))
                        .position(new LatLng(lat, lng))
                        .title(stations.get(i).getLocationName())
                        .snippet(stations.get(i).getAddress1() + " " + stations.get(i).getAddress2()));
                markerPositions.put(marker.getId(), i);
                builder.include(marker.getPosition());
                count++;
            } catch (Exception e) {
                // A station without readable coordinates gets no pin.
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
        Integer position = markerPositions.get(marker.getId());
        if (position != null) {
            mCallback.onChargingStaion_listview_selected(globalvariables.arraychargingstations.get(position), position);
        }
        return false;
    }

    private void showCurrentLocation() {
        try {
            GPSTracker gps = new GPSTracker(getActivity());
            if (gps.canGetLocation()) {
                LatLng here = new LatLng(gps.getLatitude(), gps.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 12));
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(here);
                circleOptions.radius(1000);
                circleOptions.strokeColor(Color.RED);
                circleOptions.fillColor(0x55FF0000);
                circleOptions.strokeWidth(2);
                googleMap.addCircle(circleOptions);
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

    /**
     * Fetches the stations near the device, or those matching searchtext, into the shared list and
     * redraws the pins.
     */
    private class ChargingStationTask extends AsyncTask<Void, Void, ArrayList<PevChargeStationdataset>> {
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
        protected ArrayList<PevChargeStationdataset> doInBackground(Void... params) {
            ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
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
                    result = WebServicesPost.loadelectricvehiclechargingstation(latitude, longitude, accountnumber, logintoken);
                } else {
                    result = WebServicesPost.searchelectricvehiclechargingstation(searchtext, accountnumber, logintoken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<PevChargeStationdataset> result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                globalvariables.arraychargingstations = result == null ? new ArrayList<PevChargeStationdataset>() : result;
                initView();
                if (globalvariables.arraychargingstations.isEmpty()) {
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
