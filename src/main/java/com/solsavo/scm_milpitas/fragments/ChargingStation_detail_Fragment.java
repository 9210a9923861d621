/*
 * Shows the charging stations already held in the application-wide station list as a searchable,
 * sortable list. Each time the search text or the sort tab changes, showList rebuilds the
 * displayed list `shown` from the shared list, sorts it, recolours the two tabs and sets a new
 * adapter. A tapped row is mapped from its place in `shown` back to its place in the shared list
 * before the host is told, because the host's detail screen reads the shared list by index.
 * onAttach must run before any row tap so that the host callback is in place.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PevChargeStationdataset;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List of the charging stations the map loaded (GlobalAccess.arraychargingstations): name, address,
 * rate and distance, sorted by distance or by rate, narrowed by the search bar. A row opens that
 * station's detail; the host's map icon goes back to the map.
 */
public class ChargingStation_detail_Fragment extends BaseFragment implements SearchView.OnQueryTextListener {

    public LinearLayout li_distance, li_rate, ll_search;
    TextView tv_distance_sort, tv_rate_sort, tv_nodata, tv_modulename, iv_listview, iv_searchicon;
    SearchView sv_search;
    ListView lv_chargingstation;
    StationAdapter stationAdapter;
    /**
     * Holds the stations currently displayed, in display order. It is replaced by a new list on
     * every showList call, so row positions from the list view index into this list and not into
     * the shared list.
     */
    ArrayList<PevChargeStationdataset> shown = new ArrayList<PevChargeStationdataset>();
    /**
     * "distance" or "rate".
     */
    String sortBy = "distance";
    /**
     * Holds the last text typed or submitted in the search bar. An empty value means no filtering.
     */
    String searchtext = "";
    /**
     * Set in onAttach from the host activity and used on every row tap.
     */
    EV_ChargingStationdetailfragment_Listener mCallback;

    /**
     * Callback to Electricvehicle_Screen: open the detail of one station (its index in the station
     * list).
     */
    public interface EV_ChargingStationdetailfragment_Listener {
        public void onChargingStaion_listview_selected(PevChargeStationdataset pevdataset, int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the listener. If it does not, attaching fails at once with a
            // message naming the activity, instead of failing later on the first row tap.
            mCallback = (EV_ChargingStationdetailfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement EV_ChargingStationdetailfragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_chargingstation_detail);
        setDefaultVariables();
        try {
            li_distance = (LinearLayout) mainView.findViewById(R.id.li_distance);
            li_rate = (LinearLayout) mainView.findViewById(R.id.li_rate);
            ll_search = (LinearLayout) mainView.findViewById(R.id.ll_search);
            tv_distance_sort = (TextView) mainView.findViewById(R.id.tv_distance_sort);
            tv_rate_sort = (TextView) mainView.findViewById(R.id.tv_rate_sort);
            tv_nodata = (TextView) mainView.findViewById(R.id.tv_nodata);
            sv_search = (SearchView) mainView.findViewById(R.id.sv_search);
            lv_chargingstation = (ListView) mainView.findViewById(R.id.lv_chargingstation);
            // The title and the two icons belong to the host activity's top bar.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_label), languageCode));
            tv_distance_sort.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Distance), languageCode));
            tv_rate_sort.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode));

            // The top bar's shared icon is turned into a location pin here, and it leads back to
            // the map.
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
            iv_listview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list was opened from the map, so going back shows the map again.
                    Constant.keyboardhide(getActivity());
                    getActivity().onBackPressed();
                }
            });
            iv_searchicon.setVisibility(View.VISIBLE);
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search icon toggles the search row. Hiding the row also hides the
                    // keyboard, but the search text stays applied to the list.
                    if (ll_search.isShown()) {
                        ll_search.setVisibility(View.GONE);
                        Constant.keyboardhide(getActivity());
                    } else {
                        ll_search.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The search field is kept expanded, so the query box shows as soon as the search row
            // does. This fragment receives both typing events and submit events.
            sv_search.setIconifiedByDefault(false);
            sv_search.setOnQueryTextListener(this);
            sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));

            li_distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab tap only changes the sort key. showList applies the new key and also
                    // recolours the tabs.
                    sortBy = "distance";
                    showList();
                }
            });
            li_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy = "rate";
                    showList();
                }
            });
            lv_chargingstation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail reads the shared station list by index.
                    PevChargeStationdataset station = shown.get(position);
                    // indexOf returns the first entry in the shared list that counts as equal to
                    // the row's station. It returns -1 only if the shared list no longer holds
                    // that station.
                    mCallback.onChargingStaion_listview_selected(station,
                            globalvariables.arraychargingstations.indexOf(station));
                }
            });
            // The first display uses the default distance sort and an empty search, so every
            // loaded station is listed.
            showList();
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Parses a rate or a distance for sorting. Any failure, including a null value or text such as
     * "N/A", yields Double.MAX_VALUE, so those stations sort after all readable ones. For example,
     * distances "2.5", "abc" and "0.8" are ordered 0.8, 2.5, abc.
     */
    private static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    /**
     * Shows the stations matching the search text by name or address, sorted by the chosen key
     * (unreadable numbers last), and highlights that key's tab.
     */
    private void showList() {
        // A fresh list is made on each call. The previous adapter keeps its own items, and a
        // filter never narrows an earlier filtered result.
        shown = new ArrayList<PevChargeStationdataset>();
        String text = searchtext.toLowerCase().trim();
        if (globalvariables.arraychargingstations != null) {
            for (PevChargeStationdataset station : globalvariables.arraychargingstations) {
                // The name and both address lines are joined and lower-cased. The search is then a
                // case-insensitive substring test over this joined text, and a blank search keeps
                // every station.
                String all = (station.getLocationName() + " " + station.getAddress1() + " " + station.getAddress2()).toLowerCase();
                if (text.equals("") || all.contains(text)) {
                    shown.add(station);
                }
            }
        }
        // Collections.sort is stable, so stations with equal keys, including all the unreadable
        // ones, keep the order they have in the shared list.
        Collections.sort(shown, new Comparator<PevChargeStationdataset>() {
            @Override
            public int compare(PevChargeStationdataset a, PevChargeStationdataset b) {
                if (sortBy.equals("rate")) {
                    return Double.compare(number(a.getRate()), number(b.getRate()));
                }
                return Double.compare(number(a.getDistance()), number(b.getDistance()));
            }
        });
        // The chosen tab is filled with the theme colour and given white text, while the other tab
        // gets the inverse, so exactly one tab looks selected.
        int primary = getResources().getColor(R.color.apptheme_primary_color);
        boolean rate = sortBy.equals("rate");
        li_distance.setBackgroundColor(rate ? Color.WHITE : primary);
        tv_distance_sort.setTextColor(rate ? primary : Color.WHITE);
        li_rate.setBackgroundColor(rate ? primary : Color.WHITE);
        tv_rate_sort.setTextColor(rate ? Color.WHITE : primary);

        stationAdapter = new StationAdapter(getActivity(), shown);
        lv_chargingstation.setAdapter(stationAdapter);
        // An empty result shows the no-information message instead of a blank list. This happens
        // when the shared list is empty or when a search matches nothing.
        if (shown.isEmpty()) {
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode));
        } else {
            tv_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // On submit the list is refreshed just as it is on typing. An alert is raised only for a
        // non-blank query with no matches, and its message has the query in place of "%@".
        Constant.keyboardhide(getActivity());
        searchtext = query;
        showList();
        if (shown.isEmpty() && !query.trim().equals("")) {
            globalvariables.showAlert(getActivity(),
                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Common_Key_Not_Found), languageCode).replace("%@", query),
                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }
        // Returning false leaves the SearchView to its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchtext = newText;
        showList();
        // Returning true marks the change as handled here. Every keystroke rebuilds and re-sorts
        // the list.
        return true;
    }

    /**
     * Binds the list it is given to rows and keeps a reference to that list. showList therefore
     * passes in a new list each time instead of changing the old one.
     */
    class StationAdapter extends BaseAdapter {
        Context context;
        ArrayList<PevChargeStationdataset> items;

        StationAdapter(Context context, ArrayList<PevChargeStationdataset> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PevChargeStationdataset getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Recycled rows are reused as they are. Every text field is set again below, so no
            // value from an earlier station remains.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.listview_chargingstation_row, parent, false);
            }
            // The rate is shown with its unit appended directly after it, and the distance is
            // always followed by the word Miles.
            PevChargeStationdataset station = items.get(position);
            ((TextView) row.findViewById(R.id.tv_stationname)).setText(station.getLocationName());
            ((TextView) row.findViewById(R.id.tv_address)).setText(station.getAddress1() + " " + station.getAddress2());
            ((TextView) row.findViewById(R.id.tv_rate)).setText(
                    DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode) + " " + station.getRate() + station.getUOM());
            ((TextView) row.findViewById(R.id.tv_distance)).setText(
                    DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Distance), languageCode) + " " + station.getDistance() + " Miles");
            return row;
        }
    }
}
