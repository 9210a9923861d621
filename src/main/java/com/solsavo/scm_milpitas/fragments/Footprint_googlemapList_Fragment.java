/*
 * Builds the footprint list screen from the location data and keeps it in step with the type
 * filter and the search text. onCreateView reads the arguments, binds the views and wires the
 * host's search icon, the filter row and row taps, then calls showList. showList alone rebuilds
 * the visible list: it filters footprintdata by the selected types and the search text into shown
 * and sets a new FootprintAdapter. setUIArguments, onQueryTextChange and onQueryTextSubmit only
 * update selectedTypes or searchtext before calling showList. Row taps read from shown, so
 * positions match the screen.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_milpitas.dataset.Footprintdataset;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;

/**
 * Footprint list: the footprint locations Footprint_Screen loaded (the "footprintdata" argument,
 * kept up to date in GlobalAccess.arrayfootprints when the map searches or refreshes) with name,
 * address, distance and rating, limited to the location types chosen in the dropdown (initially
 * the "selectedNameArrayList" argument, all types without it) and narrowed by the search bar. A
 * row opens that location's detail.
 */
public class Footprint_googlemapList_Fragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * Shown and hidden by the host's search icon; its current visibility decides which way the
     * next tap toggles.
     */
    public LinearLayout ll_search;
    /**
     * The list of locations; it sits in a FrameLayout under the search bar.
     */
    public ListView lv_footprint_dropdown_details;
    LinearLayout li_filter;
    TextView tv_filter, tv_nodata, iv_searchicon, iv_listview;
    SearchView sv_search;
    FootprintAdapter footprintAdapter;

    /**
     * Starts empty, so showList shows the no-information label when no data arrives.
     */
    ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();
    /**
     * Used only to build the dropdown topics behind the filter row.
     */
    ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();
    /**
     * What the adapter currently displays; showList rebuilds it, and row clicks read it so a
     * position maps to the filtered entry.
     */
    ArrayList<Footprintdataset> shown = new ArrayList<Footprintdataset>();
    /**
     * Stays null until the arguments or the dropdown supply a selection; it is handed as is to the
     * map fragment's helpers.
     */
    ArrayList<String> selectedTypes = null;
    /**
     * Kept between calls so that changing the type filter still applies the last search.
     */
    String searchtext = "";
    Footprint_fragment_Listener mCallback;

    /**
     * Callbacks to Footprint_Screen: open the location types dropdown (the types with their checked
     * state, the checked names, and which screen asks), or open a location's detail (its index in
     * GlobalAccess.arrayfootprints; false for the list).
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
        setLayout(inflater, container, R.layout.fragment_footprint_googlemaplist);
        setDefaultVariables();
        try {
            Bundle args = getArguments();
            if (args != null) {
                // A missing key leaves the empty default in place instead of null.
                if (args.getParcelableArrayList("footprintdata") != null) {
                    footprintdata = args.getParcelableArrayList("footprintdata");
                }
                // The parser keeps the latest locations (including a search on the map) in
                // GlobalAccess; the detail screen reads that list by index, so the list shows it.
                if (globalvariables.arrayfootprints != null) {
                    footprintdata = globalvariables.arrayfootprints;
                }
                if (args.getParcelableArrayList("dropdownfootprintdata") != null) {
                    dropdownfootprintdata = args.getParcelableArrayList("dropdownfootprintdata");
                }
                if (args.getStringArrayList("selectedNameArrayList") != null) {
                    // Copied, so that changes made here do not touch the arguments' list.
                    selectedTypes = new ArrayList<String>(args.getStringArrayList("selectedNameArrayList"));
                }
            }
            ll_search = (LinearLayout) mainView.findViewById(R.id.ll_search);
            sv_search = (SearchView) mainView.findViewById(R.id.sv_search);
            lv_footprint_dropdown_details = (ListView) mainView.findViewById(R.id.lv_footprint_dropdown_details);
            li_filter = (LinearLayout) mainView.findViewById(R.id.li_filter);
            tv_filter = (TextView) mainView.findViewById(R.id.tv_filter);
            tv_nodata = (TextView) mainView.findViewById(R.id.tv_nodata);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
            iv_searchicon.setVisibility(View.VISIBLE);
            tv_filter.setText(DBNew.getLabelText(getString(R.string.Footprint_WantToView), languageCode));

            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown also requires the ancestors to be visible; here it decides whether
                    // this tap hides or shows the bar.
                    if (ll_search.isShown()) {
                        ll_search.setVisibility(View.GONE);
                        // Hiding the bar also closes the keyboard and moves the list back to the
                        // top.
                        Constant.keyboardhide(getActivity());
                        setListTopMargin(0);
                    } else {
                        ll_search.setVisibility(View.VISIBLE);
                        // The list moves down below the search bar.
                        ll_search.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        setListTopMargin(ll_search.getMeasuredHeight());
                    }
                }
            });
            sv_search.setIconifiedByDefault(false);
            sv_search.setOnQueryTextListener(this);
            sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
            li_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends every type with its checked state and the checked names, plus
                    // "footprintListview" so the host knows the list asked. The new choice comes
                    // back through setUIArguments.
                    mCallback.onfootprint_footprint_dropdown_detail_selected(
                            Footprint_googlemap_Fragment.topics(dropdownfootprintdata, selectedTypes),
                            Footprint_googlemap_Fragment.checkedNames(selectedTypes), "footprintListview");
                }
            });
            lv_footprint_dropdown_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes shown, not footprintdata, because the adapter holds the
                    // filtered list.
                    Footprintdataset item = shown.get(position);
                    // The index is looked up in the global list rather than taken from position,
                    // since shown is filtered and can be shorter.
                    mCallback.onFootprint_listview_selected(item, globalvariables.arrayfootprints.indexOf(item), false);
                }
            });
            showList();
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Fresh FrameLayout params replace the old ones, so only the top margin is kept and the list
     * must sit directly in a FrameLayout.
     */
    private void setListTopMargin(int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, top, 0, 0);
        lv_footprint_dropdown_details.setLayoutParams(params);
    }

    /**
     * Called by Footprint_Screen when the dropdown closes: "selectedarrayListName" holds every
     * location type with its checked state. The list then shows the checked types only.
     */
    public void setUIArguments(Bundle args) {
        try {
            // Without that key, selectedTypes keeps its previous value, but the list is still
            // rebuilt.
            ArrayList<Dropdowntopic_dataset> topics = args.getParcelableArrayList("selectedarrayListName");
            if (topics != null) {
                // A new list on every call, so unchecking every type gives an empty, non-null
                // selection.
                selectedTypes = new ArrayList<String>();
                for (Dropdowntopic_dataset topic : topics) {
                    if (topic.isChecked()) {
                        selectedTypes.add(topic.getTopicName());
                    }
                }
            }
            showList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showList() {
        shown = new ArrayList<Footprintdataset>();
        // The match is a case-insensitive substring test: "main" finds a location titled "Main
        // St".
        String text = searchtext.toLowerCase().trim();
        // The null check sits in the loop condition, so null data simply yields an empty list.
        for (int i = 0; footprintdata != null && i < footprintdata.size(); i++) {
            Footprintdataset item = footprintdata.get(i);
            // Name, title and subtitle are joined with spaces, so a search can match any of them.
            String all = (item.getName() + " " + item.getFpTitle() + " " + item.getFpSubTitle()).toLowerCase();
            // A location must pass the type filter and, unless the search text is blank, contain
            // it.
            if (Footprint_googlemap_Fragment.isShown(item, selectedTypes) && (text.equals("") || all.contains(text))) {
                shown.add(item);
            }
        }
        footprintAdapter = new FootprintAdapter(getActivity(), shown);
        lv_footprint_dropdown_details.setAdapter(footprintAdapter);
        // An empty result, from the filters or from missing data, shows the no-information label
        // instead.
        if (shown.isEmpty()) {
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode));
        } else {
            tv_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Constant.keyboardhide(getActivity());
        searchtext = query;
        showList();
        // A blank submit never alerts; otherwise %@ in the not-found label is replaced by the raw
        // query.
        if (shown.isEmpty() && !query.trim().equals("")) {
            globalvariables.showAlert(getActivity(),
                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Common_Key_Not_Found), languageCode).replace("%@", query),
                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchtext = newText;
        showList();
        // Every keystroke refilters the whole list; true marks the change as handled.
        return true;
    }

    class FootprintAdapter extends BaseAdapter {
        Context context;
        ArrayList<Footprintdataset> items;

        FootprintAdapter(Context context, ArrayList<Footprintdataset> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Footprintdataset getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across refiltering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                // Passing parent with false applies the row's layout params without attaching it;
                // the ListView attaches the row itself.
                row = LayoutInflater.from(context).inflate(R.layout.listview_footprint_row, parent, false);
            }
            // Every field is set on each call because a recycled row still holds the previous
            // location's values.
            Footprintdataset item = items.get(position);
            ((ImageView) row.findViewById(R.id.iv_locationtype)).setImageResource(
                    Footprint_googlemap_Fragment.pinFor(context, DBNew, languageCode, item.getLocationtype()));
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tv_address)).setText(item.getFpTitle().trim() + " " + item.getFpSubTitle().trim());
            ((TextView) row.findViewById(R.id.tv_distance)).setText(
                    item.getDistance() + " " + DBNew.getLabelText(getString(R.string.Footprint_MilesAway), languageCode));
            ((TextView) row.findViewById(R.id.tv_rating)).setText(item.getRating());
            return row;
        }
    }
}
