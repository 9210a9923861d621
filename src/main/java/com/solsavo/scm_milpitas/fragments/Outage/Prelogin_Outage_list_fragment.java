package com.solsavo.scm_milpitas.fragments.Outage;

import android.app.Activity;
import android.content.Context;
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
import com.solsavo.scm_milpitas.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;

/**
 * Pre-login list of the current or planned outages that the outage map loaded into GlobalAccess.
 * The "tabselected" argument picks the first tab; the tab chosen here stays in tabselected (with
 * GlobalAccess.selectedtab set) so the map opens on it again. A row opens that outage's detail, the
 * host's list icon goes back to the map, and the search bar narrows the rows by title, area or
 * circuit.
 */
public class Prelogin_Outage_list_fragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * The tab shown, "current" or "planned". Read by Prelogin_Outage_googlemap_Fragment.
     */
    public static String tabselected = "current";

    public LinearLayout li_current_outage, li_planned_outage, li_report_outage;
    public LinearLayout ll_searchview;
    public TextView iv_listview;
    TextView tv_current, tv_planned, tv_report, tv_nodata;
    TextView iv_searchicon, tv_modulename;
    SearchView sv_search;
    ListView lv_outage;
    OutageListAdapter outageListAdapter;
    ArrayList<Zipcode_outage_dataset> outagearray = new ArrayList<Zipcode_outage_dataset>();
    Prelogin_Outage_list_fragment_Listener mCallback;
    boolean tabFromArguments = false;

    /**
     * Callbacks to PreOutageActivity: open the detail of a row (its index in the tab's outage list),
     * go back to the map on the given tab, or open the detail of a map marker's outage.
     */
    public interface Prelogin_Outage_list_fragment_Listener {
        public void onPaybill_outage_current_detail_reportinfo_selected(int position, String tab);

        public void onOutage_googlemap_fragment_selected(String tab);

        public void onOutage_list_detail_fromMap_selected(int position, String tabname);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Prelogin_Outage_list_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Prelogin_Outage_list_fragment_Listener");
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
            // The argument picks the first tab; when the view comes back (from a detail) the tab
            // last chosen here stays.
            Bundle args = getArguments();
            if (!tabFromArguments && args != null && args.getString("tabselected") != null) {
                selectTab(args.getString("tabselected"));
            } else {
                selectTab(tabselected);
            }
            tabFromArguments = true;
            tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
            // Reporting is offered on the map screen before login.
            li_report_outage.setVisibility(View.GONE);
            String tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] tabarray = tabskey.split(",");
                tv_current.setText(tabarray[0]);
                tv_planned.setText(tabarray[1]);
            }
            if (!DBNew.getFeatureShowStatus("Outages.Planed")) {
                li_planned_outage.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("Outages.Current")) {
                li_current_outage.setVisibility(View.GONE);
            }

            // On the list the host's list icon shows the map pin and leads back to the map.
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setEnabled(true);
            iv_listview.setAlpha(1f);
            iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
            iv_listview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    mCallback.onOutage_googlemap_fragment_selected(tabselected);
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
                    selectTab("current");
                    sv_search.setQuery("", false);
                    showList("");
                }
            });
            li_planned_outage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab("planned");
                    sv_search.setQuery("", false);
                    showList("");
                }
            });

            lv_outage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail reads the tab's full list by index.
                    Zipcode_outage_dataset item = outageListAdapter.getItem(position);
                    mCallback.onPaybill_outage_current_detail_reportinfo_selected(
                            tabOutages().indexOf(item), tabselected);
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
     * Makes the given tab ("current" or "planned") the shown one and colours the tabs to match.
     */
    private void selectTab(String tab) {
        tabselected = tab.equalsIgnoreCase("planned") ? "planned" : "current";
        globalvariables.selectedtab = true;
        int primary = getResources().getColor(R.color.apptheme_primary_color);
        boolean planned = tabselected.equals("planned");
        li_current_outage.setBackgroundColor(planned ? Color.WHITE : primary);
        tv_current.setTextColor(planned ? primary : Color.WHITE);
        li_planned_outage.setBackgroundColor(planned ? primary : Color.WHITE);
        tv_planned.setTextColor(planned ? Color.WHITE : primary);
    }

    private ArrayList<Zipcode_outage_dataset> tabOutages() {
        if (tabselected.equals("planned")) {
            return globalvariables.PlannedOutage_detailarray;
        }
        return globalvariables.CurrentOutage_detailarray;
    }

    private String noOutageMessage() {
        if (tabselected.equals("planned")) {
            return DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode);
        }
        return DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode);
    }

    /**
     * Shows the tab's outages whose title, area or circuit contain the text (all of them for an
     * empty text), or the no-outage message when none do.
     */
    private void showList(String searchtext) {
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
