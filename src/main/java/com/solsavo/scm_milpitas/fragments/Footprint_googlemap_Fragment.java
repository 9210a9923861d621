package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.Footprintparser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_milpitas.dataset.Footprintdataset;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Footprint map: one pin per footprint location that Footprint_Screen loaded (the "footprintdata"
 * argument, also GlobalAccess.arrayfootprints), limited to the location types chosen in the
 * dropdown ("dropdownfootprintdata" lists the types). A tapped pin opens that location's detail.
 * The search bar looks locations up (SearchMyFootPrintMob) and refresh reloads the nearby ones
 * (GetGPSMyFootPrintMob).
 */
public class Footprint_googlemap_Fragment extends Locations_googlemap_Fragment<Footprintdataset, String> {

    /**
     * The map screen shows only the map; the list is Footprint_googlemapList_Fragment.
     */
    public boolean Islistview = false;
    LinearLayout li_filter;
    TextView tv_filter, iv_listview;

    ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();
    ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();
    /**
     * The location types shown; null shows every type.
     */
    ArrayList<String> selectedTypes = null;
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
    int layoutId() {
        return R.layout.fragment_footprint_googlemap;
    }

    @Override
    void setUpViews() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.getParcelableArrayList("footprintdata") != null) {
                footprintdata = args.getParcelableArrayList("footprintdata");
            }
            if (args.getParcelableArrayList("dropdownfootprintdata") != null) {
                dropdownfootprintdata = args.getParcelableArrayList("dropdownfootprintdata");
            }
        }
        li_filter = (LinearLayout) mainView.findViewById(R.id.li_filter);
        tv_filter = (TextView) mainView.findViewById(R.id.tv_filter);
        // The list icon belongs to the host's top bar; the host switches between map and list
        // itself.
        iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
        iv_listview.setVisibility(View.VISIBLE);
        iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));

        tv_filter.setText(DBNew.getLabelText(getString(R.string.Footprint_WantToView), languageCode));
        li_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onfootprint_footprint_dropdown_detail_selected(
                        topics(dropdownfootprintdata, selectedTypes), checkedNames(selectedTypes), "footprintGoogleMap");
            }
        });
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
        if (locationtype == null) {
            return R.drawable.pev_result_pin;
        }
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
     * Pins for the shown locations, each with the pin of its type.
     */
    @Override
    int pinCount() {
        return footprintdata == null ? 0 : footprintdata.size();
    }

    @Override
    MarkerOptions pin(int i) {
        Footprintdataset item = footprintdata.get(i);
        if (!isShown(item, selectedTypes)) {
            return null;
        }
        double lat = Double.parseDouble(item.getLatitude());
        double lng = Double.parseDouble(item.getLongitude());
        return new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(pinFor(getActivity(), DBNew, languageCode, item.getLocationtype())))
                .position(new LatLng(lat, lng))
                .title(item.getName())
                .snippet(item.getFpTitle() + ", " + item.getFpSubTitle());
    }

    @Override
    Footprintdataset key(int i) {
        return footprintdata.get(i);
    }

    @Override
    void onPinSelected(Footprintdataset item) {
        mCallback.onFootprint_listview_selected(item, globalvariables.arrayfootprints.indexOf(item), true);
    }

    @Override
    String fetch(String searchtext, String latitude, String longitude, String accountnumber, String logintoken) {
        if (searchtext.equalsIgnoreCase("")) {
            return WebServicesPost.loadfootprint(accountnumber, latitude, longitude, logintoken);
        }
        return WebServicesPost.searchmyfootprintdata(searchtext, accountnumber, logintoken);
    }

    /**
     * The parser also keeps the locations in GlobalAccess.arrayfootprints for the detail screen.
     */
    @Override
    boolean keepLocations(String result) {
        Footprintparser parser = new Footprintparser();
        parser.setParserObjIntoObj(result, getActivity());
        footprintdata = parser.fetchfootprintdetailList();
        if (!parser.fetchfootprintdropdownList().isEmpty()) {
            dropdownfootprintdata = parser.fetchfootprintdropdownList();
        }
        return footprintdata.isEmpty();
    }
}
