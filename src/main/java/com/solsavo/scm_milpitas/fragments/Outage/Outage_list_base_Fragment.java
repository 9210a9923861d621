package com.solsavo.scm_milpitas.fragments.Outage;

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
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;

/**
 * What the outage lists share (Outage_current_detail_fragment, Outage_planned_detail_Fragment and
 * Prelogin_Outage_list_fragment): the tabs, the host's list icon that goes back to the map, the
 * search bar that narrows the rows by title, area or circuit, and the rows. A list names its
 * outages, its no-outage message, sets up its tabs and passes a row or the map icon on to its host.
 */
public abstract class Outage_list_base_Fragment extends BaseFragment implements SearchView.OnQueryTextListener {

    public LinearLayout li_current_outage, li_planned_outage, li_report_outage;
    public LinearLayout ll_searchview;
    public TextView iv_listview;
    TextView tv_current, tv_planned, tv_report, tv_nodata;
    TextView iv_searchicon, tv_modulename;
    SearchView sv_search;
    ListView lv_outage;
    OutageListAdapter outageListAdapter;
    ArrayList<Zipcode_outage_dataset> outagearray = new ArrayList<Zipcode_outage_dataset>();

    /**
     * The full list the rows come from.
     */
    abstract ArrayList<Zipcode_outage_dataset> tabOutages();

    /**
     * The message shown when no outage matches.
     */
    abstract String noOutageMessage();

    /**
     * Title and tabs (labels, colours, clicks); runs first once the views are found.
     */
    abstract void setUpTabs();

    /**
     * The host's list icon was clicked: back to the map.
     */
    abstract void onMapSelected();

    /**
     * A row was clicked; position is its index in tabOutages().
     */
    abstract void onOutageSelected(int position);

    /**
     * After login, the other list's tab was clicked: switch to that list.
     */
    void onOtherTabSelected() {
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
            setUpTabs();

            // On the list the host's list icon shows the map pin and leads back to the map.
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setEnabled(true);
            iv_listview.setAlpha(1f);
            iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
            iv_listview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    onMapSelected();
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

            lv_outage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The report info reads the full list by index.
                    Zipcode_outage_dataset item = outageListAdapter.getItem(position);
                    onOutageSelected(tabOutages().indexOf(item));
                }
            });

            showList("");
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Title and tabs of the lists after login. Labels come from one comma-separated label
     * "current,planned,report"; a tab whose feature is switched off is hidden (the shown list's own
     * tab stays). The shown list's tab shows all rows again, the other one switches lists, and the
     * report tab opens the contact screen with the outage topic.
     */
    void setTabs(boolean planned) {
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));
        String tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
        if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
            String[] tabarray = tabskey.split(",");
            tv_current.setText(tabarray[0]);
            tv_planned.setText(tabarray[1]);
            if (tabarray.length > 2) {
                tv_report.setText(tabarray[2]);
            }
        }
        if (!planned && !DBNew.getFeatureShowStatus("Outages.Planed")) {
            li_planned_outage.setVisibility(View.GONE);
        }
        if (planned && !DBNew.getFeatureShowStatus("Outages.Current")) {
            li_current_outage.setVisibility(View.GONE);
        }
        if (!DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
            li_report_outage.setVisibility(View.GONE);
        }
        colourTabs(planned);
        int primary = getResources().getColor(R.color.apptheme_primary_color);
        li_report_outage.setBackgroundColor(Color.WHITE);
        tv_report.setTextColor(primary);

        (planned ? li_planned_outage : li_current_outage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on this list: show all rows again.
                sv_search.setQuery("", false);
                showList("");
            }
        });
        (planned ? li_current_outage : li_planned_outage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                onOtherTabSelected();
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
    }

    /**
     * Colours the current and planned tabs with the given one selected.
     */
    void colourTabs(boolean planned) {
        int primary = getResources().getColor(R.color.apptheme_primary_color);
        li_current_outage.setBackgroundColor(planned ? Color.WHITE : primary);
        tv_current.setTextColor(planned ? primary : Color.WHITE);
        li_planned_outage.setBackgroundColor(planned ? primary : Color.WHITE);
        tv_planned.setTextColor(planned ? Color.WHITE : primary);
    }

    /**
     * Shows the outages whose title, area or circuit contain the text (all of them for an empty
     * text), or the no-outage message when none do.
     */
    void showList(String searchtext) {
        outagearray = new ArrayList<Zipcode_outage_dataset>();
        ArrayList<Zipcode_outage_dataset> all = tabOutages();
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
            tv_nodata.setText(noOutageMessage());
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
                    noOutageMessage(),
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
