package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Map of the charging stations near the device (GetGPSChargingStationsMob), or those a search found
 * (SearchChargingStationsMob). The stations are kept in GlobalAccess.arraychargingstations, which
 * the station list and the station detail read. A tapped pin opens that station's detail and the
 * host's list icon opens the station list.
 */
public class ChargingStation_googlemap_Fragment extends Locations_googlemap_Fragment<Integer, ArrayList<PevChargeStationdataset>> {

    /**
     * The host's list icon, which opens the station list.
     */
    public TextView iv_list_display;
    TextView tv_modulename;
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
    int layoutId() {
        return R.layout.fragment_chargingstation_googlemap;
    }

    @Override
    void setUpViews() {
        // The title and the list icon belong to the host activity's top bar.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        iv_list_display = (TextView) getActivity().findViewById(R.id.iv_listview);

        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_label), languageCode));
        iv_list_display.setVisibility(View.VISIBLE);
        iv_list_display.setText(getResources().getString(R.string.scm_T_icon_dark));
        iv_list_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                mCallback.onEV_chargingstationdetail_selected(0);
            }
        });

        // A new map fetches the nearby stations; coming back from the list or a detail shows
        // the stations already loaded.
        if (!loaded) {
            loaded = true;
            loadLocations("");
        }
    }

    /**
     * The stations are those in GlobalAccess.arraychargingstations; each gets a green pin.
     */
    @Override
    int pinCount() {
        ArrayList<PevChargeStationdataset> stations = globalvariables.arraychargingstations;
        return stations == null ? 0 : stations.size();
    }

    @Override
    MarkerOptions pin(int i) {
        PevChargeStationdataset station = globalvariables.arraychargingstations.get(i);
        double lat = Double.parseDouble(station.getLatitude());
        double lng = Double.parseDouble(station.getLongitude());
        return new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green))
                .position(new LatLng(lat, lng))
                .title(station.getLocationName())
                .snippet(station.getAddress1() + " " + station.getAddress2());
    }

    /**
     * A pin's key is the station's index in GlobalAccess.arraychargingstations.
     */
    @Override
    Integer key(int i) {
        return i;
    }

    @Override
    void onPinSelected(Integer position) {
        mCallback.onChargingStaion_listview_selected(globalvariables.arraychargingstations.get(position), position);
    }

    @Override
    void markCurrentLocation(LatLng here) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(here);
        circleOptions.radius(1000);
        circleOptions.strokeColor(Color.RED);
        circleOptions.fillColor(0x55FF0000);
        circleOptions.strokeWidth(2);
        googleMap.addCircle(circleOptions);
    }

    @Override
    ArrayList<PevChargeStationdataset> fetch(String searchtext, String latitude, String longitude, String accountnumber, String logintoken) {
        if (searchtext.equalsIgnoreCase("")) {
            return WebServicesPost.loadelectricvehiclechargingstation(latitude, longitude, accountnumber, logintoken);
        }
        return WebServicesPost.searchelectricvehiclechargingstation(searchtext, accountnumber, logintoken);
    }

    /**
     * The stations go to the shared list that the station list and detail read.
     */
    @Override
    boolean keepLocations(ArrayList<PevChargeStationdataset> result) {
        globalvariables.arraychargingstations = result == null ? new ArrayList<PevChargeStationdataset>() : result;
        return globalvariables.arraychargingstations.isEmpty();
    }
}
