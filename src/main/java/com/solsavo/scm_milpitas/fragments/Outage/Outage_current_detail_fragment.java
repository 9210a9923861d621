package com.solsavo.scm_milpitas.fragments.Outage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.activity.OutagesMap_Screen;
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;

/**
 * List of the current outages that OutagesMap_Screen loaded (OutagesMap_Screen.vectCurrentOutageDetailArray).
 * A row opens that outage's report info; the tabs switch to the planned list or to reporting an
 * outage, and the host's list icon goes back to the map. The search bar narrows the rows by title,
 * area or circuit.
 */
public class Outage_current_detail_fragment extends BaseFragment implements SearchView.OnQueryTextListener {

    public LinearLayout li_current_outage, li_planned_outage, li_report_outage;
    public LinearLayout ll_searchview;
    TextView tv_current, tv_planned, tv_report, tv_nodata;
    TextView iv_listview, iv_searchicon, tv_modulename;
    SearchView sv_search;
    ListView lv_outage;
    OutageListAdapter outageListAdapter;
    ArrayList<Zipcode_outage_dataset> outagearray = new ArrayList<Zipcode_outage_dataset>();
    OutageCurrent_detail_fragment_Listener mCallback;

    /**
     * Callbacks to OutagesMap_Screen: open the report info of a row (its index in the current
     * outage list), switch to the planned list, or go back to the map on the given tab.
     */
    public interface OutageCurrent_detail_fragment_Listener {
        public void onPaybill_outage_current_detail_reportinfo_selected(int position);

        public void onPaybill_outage_planned_detail_selected(int position);

        public void onOutage_googlemap_fragment_selected(String tabselected);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OutageCurrent_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OutageCurrent_detail_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_outage_detail_list);
        setDefaultVariables();
        try {
            li_current_outage = (LinearLayout) mainView.findViewById(R.id.li_current_outage);
            li_planned_outage = (LinearLayout) mainView.findViewById(R.id.li_planned_outage);
            li_report_outage = (LinearLayout) mainView.findViewById(R.id.li_report_outage);
            ll_searchview = (LinearLayout) mainView.findViewById(R.id.ll_searchview);
            tv_current = (TextView) mainView.findViewById(R.id.tv_current);
            tv_planned = (TextView) mainView.findViewById(R.id.tv_planned);
            tv_report = (TextView) mainView.findViewById(R.id.tv_report);
            tv_nodata = (TextView) mainView.findViewById(R.id.tv_nodata);
            sv_search = (SearchView) mainView.findViewById(R.id.sv_search);
            lv_outage = (ListView) mainView.findViewById(R.id.lv_outage);
            // The title and the two icons belong to the host activity's top bar.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));
            setTabs();

            // On the list the host's list icon shows the map pin and leads back to the map.
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setEnabled(true);
            iv_listview.setAlpha(1f);
            iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
            iv_listview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    mCallback.onOutage_googlemap_fragment_selected("current");
                }
            });

            if (DBNew.getFeatureShowStatus("Outages.Search")) {
                iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                iv_searchicon.setVisibility(View.GONE);
            }
            iv_searchicon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_searchview.isShown()) {
                        ll_searchview.setVisibility(View.GONE);
                        Constant.keyboardhide(getActivity());
                    } else {
                        ll_searchview.setVisibility(View.VISIBLE);
                    }
                }
            });

            sv_search.setIconifiedByDefault(false);
            sv_search.setOnQueryTextListener(this);
            sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));

            li_current_outage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Already on the current list: show all rows again.
                    sv_search.setQuery("", false);
                    showList("");
                }
            });
            li_planned_outage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    mCallback.onPaybill_outage_planned_detail_selected(0);
                }
            });
            li_report_outage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the map's report tab: the contact screen with the outage topic.
                    Intent i = new Intent(getActivity(), ConnectMe_Screen.class);
                    i.putExtra("topic", DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode));
                    i.putExtra("Subject", DBNew.getLabelText(getString(R.string.Outage_Report_Outage), languageCode));
                    startActivity(i);
                }
            });

            lv_outage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The report info reads the full current list by index.
                    Zipcode_outage_dataset item = outageListAdapter.getItem(position);
                    mCallback.onPaybill_outage_current_detail_reportinfo_selected(
                            OutagesMap_Screen.vectCurrentOutageDetailArray.indexOf(item));
                }
            });

            showList("");
            globalvariables.findAlltexts((ViewGroup) mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Tab labels come from one comma-separated label "current,planned,report"; a tab whose
     * feature is switched off is hidden. The current tab is the selected one.
     */
    private void setTabs() {
        String tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
        if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
            String[] tabarray = tabskey.split(",");
            tv_current.setText(tabarray[0]);
            tv_planned.setText(tabarray[1]);
            if (tabarray.length > 2) {
                tv_report.setText(tabarray[2]);
            }
        }
        if (!DBNew.getFeatureShowStatus("Outages.Planed")) {
            li_planned_outage.setVisibility(View.GONE);
        }
        if (!DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
            li_report_outage.setVisibility(View.GONE);
        }
        int primary = getResources().getColor(R.color.apptheme_primary_color);
        li_current_outage.setBackgroundColor(primary);
        tv_current.setTextColor(Color.WHITE);
        li_planned_outage.setBackgroundColor(Color.WHITE);
        tv_planned.setTextColor(primary);
        li_report_outage.setBackgroundColor(Color.WHITE);
        tv_report.setTextColor(primary);
    }

    /**
     * Shows the current outages whose title, area or circuit contain the text (all of them for an
     * empty text), or the no-outage message when none do.
     */
    private void showList(String searchtext) {
        outagearray = new ArrayList<Zipcode_outage_dataset>();
        ArrayList<Zipcode_outage_dataset> all = OutagesMap_Screen.vectCurrentOutageDetailArray;
        String text = searchtext.toLowerCase().trim();
        if (all != null) {
            for (Zipcode_outage_dataset outage : all) {
                if (text.equals("")
                        || outage.getTitle().toLowerCase().contains(text)
                        || outage.getArea().toLowerCase().contains(text)
                        || outage.getCircuit().toLowerCase().contains(text)) {
                    outagearray.add(outage);
                }
            }
        }
        outageListAdapter = new OutageListAdapter(getActivity(), outagearray);
        lv_outage.setAdapter(outageListAdapter);
        if (outagearray.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode));
        } else {
            tv_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Constant.keyboardhide(getActivity());
        showList(query);
        if (outagearray.size() == 0 && !query.trim().equals("")) {
            globalvariables.showAlert(getActivity(),
                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode),
                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        showList(newText);
        return true;
    }

    /**
     * One row per outage: title, area, outage date and estimated restoration.
     */
    class OutageListAdapter extends BaseAdapter {
        Context context;
        ArrayList<Zipcode_outage_dataset> items;

        OutageListAdapter(Context context, ArrayList<Zipcode_outage_dataset> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Zipcode_outage_dataset getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.listview_outage_detail_row, parent, false);
            }
            Zipcode_outage_dataset outage = items.get(position);
            ((TextView) row.findViewById(R.id.tv_title)).setText(outage.getTitle());
            ((TextView) row.findViewById(R.id.tv_area)).setText(outage.getArea());
            ((TextView) row.findViewById(R.id.tv_outagedate)).setText(
                    DBNew.getLabelText(getString(R.string.Outage_lbl_OutageDate), languageCode) + " " + outage.getOutagedate());
            ((TextView) row.findViewById(R.id.tv_restoration)).setText(
                    DBNew.getLabelText(getString(R.string.Outage_lbl_Restoration), languageCode) + " " + outage.getRestorationTime());
            return row;
        }
    }
}
