/*
 * Shows a list of energy saving tips fetched from a web service and lets the user search them,
 * sort them by title and tick tips to post to an annual goal. loadsavingtipsdatatask replaces the
 * static Arraysavingtipsdata list in the background, then counts the tips whose program status is
 * "1" and attaches a new SavingtipsAdapter. Every SavingtipsAdapter reads its rows from the
 * fragment field filteredsavingdata. Each adapter constructor, the search filter and the sort
 * button reassign that field, so the latest assignment decides what the list shows. Checkbox ticks
 * are stored on the shared tip objects, which is how the add button finds them in the full list.
 * addtipstogoaltask posts the ticked ids and reloads the list when the server answers with status
 * "0" or "1".
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements SearchView.OnQueryTextListener so that the search field in the inflated layout
 * reports each keystroke and each submit straight to this fragment.
 */
@Deprecated
public class EnergySavingTipsFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * The application object, cast in onCreateView. It supplies the network check, the network
     * alert, the image name prefix and the text scan of the inflated view.
     */
    GlobalAccess globalvariables;
    /**
     * Language code read from preferences. Every label lookup on DBNew passes it, so all visible
     * texts follow the saved language.
     */
    String languageCode;
    SharedprefStorage sharedpref;
    /**
     * Source of localized label texts and of the feature flag that onResume checks.
     */
    DBHelper DBNew = null;
    /**
     * Adapter built by the sort button around the sorted list. It stays null until the first sort
     * click, which is why onQueryTextChange checks it first.
     */
    SavingtipsAdapter lvAdapter1;
    /**
     * Scratch holder for the row being bound in getView. It is overwritten on every bind and
     * carries no state between rows.
     */
    Savingtipsdataset savingtipsdata;

    private ImageLoader imageloader;

    /**
     * Static, so it outlives a single fragment instance. The load task replaces it as a whole, the
     * checkbox listeners set isTipchecked on its elements, and the add button reads those flags
     * back from it.
     */
    public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<>();
    /**
     * Adapter created by the load task. Search filtering and row clicks go through it even after
     * the sort button has put lvAdapter1 on the list.
     */
    private SavingtipsAdapter savingtipsadapter;
    Energyefficiency_Savingtipsfragment_Listener mCallback;
    /**
     * Number of tips with program status "1" after the last load. It is reset to 0 before each
     * count and passed to the host on row clicks.
     */
    public int previoussavedtips = 0;
    LinearLayout rel_editbottomlayout;
    Button bt_addtips;
    /**
     * Sort click counter. An odd value means the click sorts A to Z and an even value means Z to
     * A; the value is never reset, so reloading the list keeps the toggle phase.
     */
    public int count = 0;
    /**
     * Number of ticked tips, recomputed from zero on each add click before the ids are joined.
     */
    int currentsavedtips = 0;
    String SavingTips = "";
    String EducationalTips = "";
    /**
     * Raw label text that onCreateView splits at the comma into SavingTips and EducationalTips.
     */
    String tabskey = "";
    /**
     * The list every SavingtipsAdapter draws its count and items from. Its value is the same list
     * object passed to the latest adapter constructor, or the newest filter result.
     */
    private ArrayList<Savingtipsdataset> filteredsavingdata = null;
    RelativeLayout rel_topbar;
    /**
     * Edit mode switch. While it is true, rows show checkboxes instead of the arrow, row clicks do
     * nothing and the add button bar is visible.
     */
    boolean Iseditmode = false;

    public LinearLayout searchlayout;
    TextView iv_filter, iv_searchicon, tv_editmode, tv_modulename;
    SearchView sv_message;
    ListView lv_savingtipsdetail;
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Implemented by the host activity. It receives the index of the tapped tip within the full
     * Arraysavingtipsdata list, plus previoussavedtips.
     */
    public interface Energyefficiency_Savingtipsfragment_Listener {
        public void onEnergyefficiencysavingtips_listview_selected(int position, int previousSavedTipsCount);
    }

    /**
     * Binds mCallback to the host activity. A host that does not implement the listener interface
     * makes attach fail with a ClassCastException.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback inspection we can trigger it
        try {
            mCallback = (Energyefficiency_Savingtipsfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Inflates the layout, resolves the singletons, wires every listener and posts the first load.
     * Failures are caught and printed inside the try blocks, so the view is still returned even
     * when the wiring stops partway.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_energyefficiency_savingtips, container, false);
        try {
            // The cast requires the application class to be GlobalAccess; otherwise the exception
            // is caught and globalvariables stays null.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rel_editbottomlayout = (LinearLayout) view
                    .findViewById(R.id.rel_editbottomlayout);
            bt_addtips = (Button) view.findViewById(R.id.bt_addtips);
            searchlayout = (LinearLayout) view
                    .findViewById(R.id.searchlayout);
            // The search icon, edit text and module title are looked up in the activity, not in
            // this fragment's view, so they live in the host's own layout.
            iv_searchicon = (TextView) getActivity()
                    .findViewById(R.id.iv_searchicon);
            iv_filter = (TextView) view.findViewById(R.id.iv_filter);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

            // Scheme colors for animation
            swipeRefreshLayout.setColorSchemeResources(R.color.Orange,
                    R.color.green,
                    R.color.cyan,
                    R.color.red);


            tabskey = DBNew
                    .getLabelText(
                            "ML_ENERGY_EFFICIENCY_Btn_SegCntrl_SavingTips",
                            languageCode);

            // The label is split only when it contains a comma. For a label "A,B", SavingTips
            // becomes "A" and EducationalTips becomes "B", and any further parts are ignored.
            // Without a comma, both stay empty.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] tabarray = tabskey.split(",");
                SavingTips = tabarray[0];
                EducationalTips = tabarray[1];
            }


            sv_message = (SearchView) view.findViewById(R.id.sv_message);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.VISIBLE);
            tv_editmode.setText(DBNew.getLabelText(
                    this.getString(R.string.MyAccount_msg_edit), languageCode));
            lv_savingtipsdetail = (ListView) view
                    .findViewById(R.id.lv_savingtipsdetail);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText("ML_SvngTips_h1_SavingTip", languageCode));

            imageloader = new ImageLoader(getActivity());

            // For Spanish, on screens up to the large size class, the search icon gets fixed 120
            // by 130 pixel layout params with 1 pixel margins. The edit text also drops to 16
            // scaled pixels, the unit setTextSize(float) uses.
            if (languageCode.equalsIgnoreCase("ES"))
                try {

                    // The masked size class is 0 for undefined, 1 for small, 2 for normal, 3 for
                    // large and 4 for xlarge. So only xlarge screens skip the resizing.
                    final int screenSizeMask = getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                    if (screenSizeMask <= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                        iv_searchicon.requestLayout();
                        LinearLayout.LayoutParams searchIconParams = new LinearLayout.LayoutParams(120, 130);
                        searchIconParams.setMargins(1, 1, 0, 1);
                        iv_searchicon.setLayoutParams(searchIconParams);
                        tv_editmode.setTextSize(16);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            // Posting defers the first load until the refresh layout is attached, so
            // setRefreshing(true) actually shows the spinner. With no network, the spinner is
            // turned off again and the network alert is shown.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        swipeRefreshLayout.setRefreshing(true);
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                            task.applicationContext = getActivity();
                            task.execute();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            globalvariables
                                    .Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            // Pull to refresh starts the same load task. postDelayed with a delay of 0 runs it on
            // a later pass of the main thread's message loop, not inside the gesture callback.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                                task.applicationContext = getActivity();
                                task.execute();
                            } else
                                globalvariables
                                        .Networkalertmessage(getActivity());
                        }
                    }, 0);
                }
            });
            setupSearchView();

            // Each click bumps count and sorts by upper-cased title. For example, the first click
            // (count 1) sorts ascending and sets the label to the Z-A text, and the second (count
            // 2) sorts descending and sets the A-Z text. The filtered list is sorted when it is
            // non-empty, otherwise the full list.
            iv_filter.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View arg0) {
                    try {
                        count++;
                        if (filteredsavingdata != null && !filteredsavingdata.isEmpty()) {
                            if (count % 2 != 0) {

                                // When no search has run, filteredsavingdata is the full list
                                // object itself, so this sort also reorders Arraysavingtipsdata in
                                // place.
                                Collections.sort(filteredsavingdata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
                                        return (savingtipsdataset
                                                .getTitle().toUpperCase().compareTo(t1
                                                        .getTitle().toUpperCase()));

                                    }
                                });
                                iv_filter.setText(getResources().getString(
                                        R.string.scm_filter_z_a));
                            } else {

                                Collections.sort(filteredsavingdata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
                                        return (t1
                                                .getTitle().toUpperCase().compareTo(savingtipsdataset
                                                        .getTitle().toUpperCase()));
                                    }
                                });

                                iv_filter.setText(getResources().getString(
                                        R.string.scm_filter_a_z));

                            }
                            // The new adapter's constructor points filteredsavingdata at the
                            // sorted list, so that list becomes the one shown. savingtipsadapter
                            // keeps its own unsorted source, so a later search filters from that
                            // source.
                            lvAdapter1 = new SavingtipsAdapter(getActivity(),
                                    filteredsavingdata);
                            lv_savingtipsdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_savingtipsdetail.invalidate();
                        } else {

                            if (count % 2 != 0) {

                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
                                        return (savingtipsdataset
                                                .getTitle().toUpperCase().compareTo(t1
                                                        .getTitle().toUpperCase()));

                                    }
                                });
                                iv_filter.setText(getResources().getString(
                                        R.string.scm_filter_z_a));
                            } else {

                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
                                        return (t1
                                                .getTitle().toUpperCase().compareTo(savingtipsdataset
                                                        .getTitle().toUpperCase()));
                                    }
                                });

                                iv_filter.setText(getResources().getString(
                                        R.string.scm_filter_a_z));

                            }
                            // Same replacement as above, but over the full list, which the
                            // constructor makes the shown list.
                            lvAdapter1 = new SavingtipsAdapter(getActivity(),
                                    Arraysavingtipsdata);
                            lv_savingtipsdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_savingtipsdetail.invalidate();
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Toggles the search bar. Hiding it also hides the keyboard, and showing it opens the
            // keyboard through the Constant helpers.
            iv_searchicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        if (searchlayout.isShown()) {
                            searchlayout.setVisibility(View.GONE);
                            Constant.keyboardhide(getActivity());
                        } else {
                            searchlayout.setVisibility(View.VISIBLE);
                            Constant.keyboardshow(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_editmode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Entering edit mode shows checkboxes and the add button; leaving hides
                        // them. The notify call goes to the adapter the list view shows, if any.
                        if (!Iseditmode) {
                            Iseditmode = true;
                            tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
                            if (lv_savingtipsdetail.getAdapter() != null) {
                                ((BaseAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
                            }
                            rel_editbottomlayout.setVisibility(View.VISIBLE);
                        } else {
                            Iseditmode = false;
                            tv_editmode.setText(DBNew.getLabelText(EnergySavingTipsFragment.this.getString(R.string.MyAccount_msg_edit), languageCode));
                            if (lv_savingtipsdetail.getAdapter() != null) {
                                ((BaseAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
                            }
                            rel_editbottomlayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });
            // Collects the promotion ids of all ticked tips in the full list, whatever the search
            // or sort state, joined with commas. For example, ticked ids 12 and 40 build "12,40,",
            // and the trailing comma is cut to "12,40".
            bt_addtips.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        currentsavedtips = 0;
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < Arraysavingtipsdata.size(); i++) {

                            if (Arraysavingtipsdata.get(i).isTipchecked()) {
                                currentsavedtips++;
                                sb.append(Arraysavingtipsdata
                                        .get(i)
                                        .getPromotionId());
                                sb.append(",");
                            }
                        }
                        System.out.println("previoussavedtips added : "
                                + previoussavedtips);
                        System.out.println("current checked row :"
                                + currentsavedtips);

                        String selectedtips = sb.toString();
                        // The text is non-empty exactly when at least one tip is ticked, because
                        // each ticked tip appends at least a comma. With nothing ticked, the alert
                        // asks the user to select tips.
                        if (selectedtips.length() > 0) {
                            selectedtips = selectedtips.substring(0,
                                    selectedtips.length() - 1);

                            if (globalvariables
                                    .haveNetworkConnection(getActivity())) {
                                String accountnumber = sharedpref
                                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                                // The task's context must be set before execute, because
                                // onPreExecute shows the progress dialog with it. The parameters
                                // arrive in doInBackground as params[0] (the account) and
                                // params[1] (the ids).
                                addtipstogoaltask task = new addtipstogoaltask();
                                task.applicationContext = getActivity();
                                task.execute(accountnumber + "", selectedtips);
                            } else {
                                globalvariables
                                        .Networkalertmessage(getActivity());
                            }
                        } else {
                            GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "Please select savings tip(s) to be added to the annual goal", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Keeps the search field expanded, routes its events to this fragment, hides the submit
     * button, sets the localized hint and clears focus so the keyboard does not open on display.
     */
    private void setupSearchView() {
        try {
            sv_message.setIconifiedByDefault(false);
            sv_message.setOnQueryTextListener(this);

            sv_message.setSubmitButtonEnabled(false);
            sv_message.setQueryHint(DBNew.getLabelText(this
                    .getString(R.string.Outage_lbl_search), languageCode));
            sv_message.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Filtering starts only after the load task has built savingtipsadapter and the list has
     * entries. Filter.filter works on a worker thread, and publishResults later updates
     * filteredsavingdata and notifies whichever adapter the list shows. Returning true marks the
     * change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        if (savingtipsadapter != null
                && Arraysavingtipsdata != null
                && Arraysavingtipsdata.size() > 0) {
            savingtipsadapter.getFilter().filter(newText);
            // the sorted adapter only exists once the sort button has been used
            if (lvAdapter1 != null) {
                lvAdapter1.notifyDataSetChanged();
            }
            System.out.println("character search : ");
        }
        return true;
    }


    /**
     * When the search adapter's count is zero, shows the localized search error in an alert. The
     * count reads the shared filteredsavingdata. Returning false lets SearchView run its default
     * submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (savingtipsadapter != null && savingtipsadapter.isEmpty()) {
                GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(
                        getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(
                                getString(R.string.Efficiency_Error_Search),
                                languageCode), 1, DBNew.getLabelText(
                                getString(R.string.Common_OK), languageCode), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Row adapter that keeps its own source list for filtering but takes count and items from the
     * fragment's filteredsavingdata. As a result, two instances show the same rows after any
     * reassignment.
     */
    public class SavingtipsAdapter extends BaseAdapter {

        /**
         * The unfiltered source that ItemFilter searches. It is the list passed to the
         * constructor, not a copy.
         */
        private ArrayList<Savingtipsdataset> saving_data_list = new ArrayList<Savingtipsdataset>();

        private ItemFilter mFilter = new ItemFilter();
        private Context context;
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;

        /**
         * Sets filteredsavingdata to the same list object as the source. Creating any adapter
         * therefore replaces the shown rows and discards earlier filter results.
         */
        public SavingtipsAdapter(Context context,
                                 ArrayList<Savingtipsdataset> savingtipslist) {
            try {
                this.context = context;
                this.saving_data_list = savingtipslist;
                filteredsavingdata = null;
                filteredsavingdata = savingtipslist;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public int getCount() {
            return filteredsavingdata.size();
        }

        public Savingtipsdataset getItem(int position) {
            return filteredsavingdata.get(position);
        }

        /**
         * The row position doubles as the id, so ids change when the list is sorted or filtered.
         */
        public long getItemId(int position) {
            return position;
        }

        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Binds one row through a ViewHolder, inflating the row layout only when no recycled view
         * is supplied. Outside edit mode a row shows the arrow. In edit mode it shows a checkbox
         * only for tips with program status "0", and for any other status it keeps the checkbox's
         * space with INVISIBLE.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View listview = convertView;
            ViewHolder holder;
            // Each bind asks the window to keep the soft keyboard hidden while the list is drawn.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (listview == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listview = layoutInflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);
                holder = new ViewHolder();
                try {
                    holder.cb_savingtips = (CheckBox) listview
                            .findViewById(R.id.cb_savingtips);
                    holder.iv_eficon = (ImageView) listview.findViewById(R.id.iv_eficon);
                    holder.iv_ef_arrow = (TextView) listview
                            .findViewById(R.id.iv_ef_arrow);
                    holder.tv_rebates_details = (TextView) listview
                            .findViewById(R.id.tv_rebates_details);
                    holder.tv_added_details = (TextView) listview
                            .findViewById(R.id.tv_added_details);

                    holder.tv_viewed_details = (TextView) listview
                            .findViewById(R.id.tv_viewed_details);
                    holder.tv_like_details = (TextView) listview
                            .findViewById(R.id.tv_like_details);
                    holder.tv_incentiverate = (TextView) listview.findViewById(R.id.tv_incentiverate);
                    holder.tv_incentiverate_details = (HtmlTextView) listview.findViewById(R.id.tv_incentiverate_details);

                    // The checkbox and arrow are also tagged under their view ids, but recycling
                    // reads back only the holder tag set next.
                    listview.setTag(R.id.cb_savingtips, holder.cb_savingtips);
                    listview.setTag(R.id.iv_ef_arrow, holder.iv_ef_arrow);
                    listview.setTag(holder);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                holder = (ViewHolder) listview.getTag();
            }
            try {

                savingtipsdata = getItem(position);
                // The position tag lets the checkbox listener find this row's item at click time,
                // even when the checkbox belongs to a recycled view.
                holder.cb_savingtips.setTag(position);
                if (savingtipsdata != null) {
                    holder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription(),
                            new HtmlTextView.LocalImageGetter());
                    if (!Iseditmode) {
                        holder.cb_savingtips.setVisibility(View.GONE);
                        holder.iv_ef_arrow.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_ef_arrow.setVisibility(View.GONE);
                        holder.cb_savingtips.setVisibility(View.VISIBLE);
                        if (savingtipsdata.getProgram_status().equalsIgnoreCase("0")) {
                            holder.cb_savingtips.setVisibility(View.VISIBLE);
                        } else {
                            holder.cb_savingtips.setVisibility(View.INVISIBLE);
                        }

                    }
                    holder.tv_rebates_details.setText(savingtipsdata.getTitle());
                    holder.tv_added_details
                            .setText(savingtipsdata.getAddedCount() + ", ");
                    holder.tv_like_details
                            .setText(savingtipsdata.getLikeCount());
                    holder.tv_viewed_details
                            .setText(savingtipsdata.getViews());

                    // The position tag is already updated, so if a recycled checkbox still carries
                    // its previous listener, setChecked here resolves this row's item and writes
                    // back the flag that item already has.
                    if (savingtipsdata.isTipchecked()) {
                        holder.cb_savingtips.setChecked(true);

                    } else {
                        holder.cb_savingtips.setChecked(false);
                    }


                    // The image URL is the download base, then the image name prefix, the trimmed
                    // image value, and "&width=" with the icon size resource. A tip with an empty
                    // image value starts no download.
                    if (!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")) {

                        String imageurl = globalvariables.ImageName
                                + savingtipsdata
                                .getImageUrl().toString().trim() + "&width="
                                + getResources().getInteger(R.dimen.small_circle_icon_size);
                        System.out.println("image url: "
                                + Constant.Image_download_URL + imageurl);
                        imageloader.DisplayImage(Constant.Image_download_URL
                                + imageurl, holder.iv_eficon);

                    }

                    // Copies the checkbox state onto the full-list element that is the very same
                    // object as the shown item, compared by identity. Sorted and filtered lists
                    // hold those same objects, so the add button sees the tick. The list's adapter
                    // is then refreshed.
                    holder.cb_savingtips
                            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(
                                        CompoundButton buttonView, boolean isChecked) {

                                    int getPosition = (Integer) buttonView.getTag();

                                    if (isChecked) {
                                        for (int i = 0; i < Arraysavingtipsdata
                                                .size(); i++) {
                                            if (Arraysavingtipsdata.get(i) == getItem(getPosition)) {
                                                Arraysavingtipsdata.get(i)
                                                        .setTipchecked(true);
                                            }
                                        }

                                    } else {
                                        for (int i = 0; i < Arraysavingtipsdata
                                                .size(); i++) {
                                            if (Arraysavingtipsdata.get(i) == getItem(getPosition)) {
                                                Arraysavingtipsdata.get(i)
                                                        .setTipchecked(false);
                                            }
                                        }
                                    }
                                    ((SavingtipsAdapter) lv_savingtipsdetail
                                            .getAdapter())
                                            .notifyDataSetChanged();
                                    lv_savingtipsdetail.invalidate();

                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Row clicks act only outside edit mode. The item comes from savingtipsadapter, which
            // reads the same shared filteredsavingdata as the shown adapter. The loop finds its
            // index in the full list by promotion id, ignoring case, and reports 0 when no id
            // matches.
            listview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    keyboardhide();
                    if (!Iseditmode) {
                        int SelectedPosition = 0;
                        keyboardhide();
                        Savingtipsdataset itemdata = savingtipsadapter
                                .getItem(position);
                        System.out.println("selecteditem id : "
                                + itemdata.getPromotionId());
                        System.out.println("selecteditem title : "
                                + itemdata.getTitle());

                        for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                            if (Arraysavingtipsdata.get(i).getPromotionId()
                                    .equalsIgnoreCase(itemdata.getPromotionId())) {
                                SelectedPosition = i;
                                break;
                            }
                        }

                        mCallback.onEnergyefficiencysavingtips_listview_selected(
                                SelectedPosition, previoussavedtips);
                    }

                }
            });

            return listview;
        }

        /**
         * Keeps tips whose title or description contains the query, ignoring case, and always
         * searches the adapter's source list, not the shown rows. For example, "LED" becomes "led"
         * and matches a title "Use LED bulbs". An empty query matches every tip.
         */
        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<Savingtipsdataset> list = saving_data_list;
                int count = list.size();
                final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(
                        count);
                Savingtipsdataset filterableString;
                // If reading a tip fails, the loop stops, and the matches found before the failure
                // are still returned.
                try {
                    for (int i = 0; i < count; i++) {
                        filterableString = list.get(i);
                        if (filterableString.getTitle().toLowerCase()
                                .contains(filterString)
                                || filterableString.getDescription().toLowerCase().contains(filterString)) {
                            nlist.add(filterableString);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Replaces the shared filteredsavingdata with the new match list. Later sorts then
                // reorder that list, not the full list. Both this adapter and the adapter the list
                // actually shows are notified, because the two can differ after a sort.
                filteredsavingdata = (ArrayList<Savingtipsdataset>) results.values;
                notifyDataSetChanged();
                if (lv_savingtipsdetail.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
                }
            }

        }

        /**
         * Per-row view cache stored as the row's tag, so recycled rows skip the findViewById
         * calls.
         */
        public class ViewHolder {
            public CheckBox cb_savingtips;
            public ImageView iv_eficon;
            public TextView iv_ef_arrow, tv_like_details, tv_viewed_details,
                    tv_rebates_details, tv_added_details, tv_incentiverate;
            public HtmlTextView tv_incentiverate_details;

        }

    }

    /**
     * Shows the search icon only when the "Efficiency.Search" feature flag is on. The icon sits in
     * the activity layout, so onPause hides it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
                iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                iv_searchicon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the activity-level search icon so it does not stay visible once this fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            iv_searchicon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view
     * currently has focus.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow()
                        .getDecorView().getWindowToken(),
                0);
    }

    /**
     * Loads the tips for the default account with the stored login token. doInBackground only
     * replaces the static list; the UI work happens in onPostExecute on the main thread.
     */
    private class loadsavingtipsdatatask extends AsyncTask<Void, Void, Integer> {


        protected Context applicationContext;

        protected void onPreExecute() {
            try {
                swipeRefreshLayout.setRefreshing(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String LoginToken = sharedpref.loadPreferences("logintoken");
                Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(accountnumber, 1, LoginToken);


            } catch (Exception e) {
                // Any failure in the web service call yields 0, which onPostExecute turns into the
                // service unavailable alert.
                e.printStackTrace();
                return 0;
            }
            // A failed call returns 0. Otherwise success is judged in onPostExecute by the list
            // size.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                swipeRefreshLayout.setRefreshing(false);
                // Reset first so that reloads recount from zero rather than adding to the previous
                // count.
                previoussavedtips = 0;

                // A result of 1 with an empty list shows the same alert as a failure. Otherwise
                // the tips with program status "1" are counted and a fresh search adapter is
                // attached.
                if (result == 1 && Arraysavingtipsdata.size() > 0) {
                    // Count the tips already added to the goal
                    for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                        if (Arraysavingtipsdata.get(i).getProgram_status().equalsIgnoreCase("1")) {
                            previoussavedtips++;
                        }
                    }
                    // The new adapter points filteredsavingdata at the freshly loaded list, so
                    // earlier search results and sorted lists are no longer shown.
                    savingtipsadapter = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
                    lv_savingtipsdetail.setAdapter(savingtipsadapter);
                    lv_savingtipsdetail.invalidate();
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Posts the comma-separated tip ids for the account with the stored login token and session
     * code, under a progress dialog. On a status of "0" or "1" it shows the server message, and
     * confirming it reloads the list.
     */
    private class addtipstogoaltask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog
                        .show(applicationContext,
                                null,
                                DBNew.getLabelText(
                                        getString(R.string.Common_Please_Wait),
                                        languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when the call throws, which onPostExecute treats as the service being
            // unavailable.
            String result = "";
            try {

                String accountnumber = params[0];
                String tipsID = params[1];

                result = WebServicesPost.addtipstogoal(accountnumber, tipsID, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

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

                String status = "";
                String Message = "";

                // A response of the text "null" is turned into an empty result. When there is a
                // response, each object in the JSON array is read in order, and the last non-empty
                // Status and Message win. For example, [{"Status":"1","Message":"Added"}] gives
                // status "1" and message "Added".
                if (!result.equalsIgnoreCase("null")) {
                    try {
                        JSONArray addTipsResultArray = new JSONArray(result);
                        if (addTipsResultArray != null
                                && addTipsResultArray.length() > 0) {
                            for (int i = 0; i < addTipsResultArray.length(); i++) {
                                if (!addTipsResultArray.getJSONObject(i)
                                        .optString("Status")
                                        .equalsIgnoreCase("")) {
                                    status = addTipsResultArray
                                            .getJSONObject(i).optString(
                                                    "Status");
                                }
                                if (!addTipsResultArray.getJSONObject(i)
                                        .optString("Message")
                                        .equalsIgnoreCase("")) {
                                    Message = addTipsResultArray
                                            .getJSONObject(i).optString(
                                                    "Message");

                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = "";
                }
                // Only statuses "0" and "1" show a dialog. A non-empty response with any other
                // status, or one that failed to parse, shows nothing after the progress dialog
                // closes.
                if (!result.equalsIgnoreCase("")) {
                    if (status.equalsIgnoreCase("0")) {

                        // The dialog cannot be dismissed without OK. Its OK handler resets
                        // previoussavedtips and starts a reload, which recounts the saved tips and
                        // rebuilds the list from the server.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                                getActivity());
                        // Setting Dialog Title
                        builder.setTitle(DBNew
                                .getLabelText(
                                        getString(R.string.Common_Message),
                                        languageCode));
                        // Setting Dialog Message
                        builder.setMessage(Message)
                                .setCancelable(false)
                                .setPositiveButton(
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                previoussavedtips = 0;
                                                if (globalvariables
                                                        .haveNetworkConnection(getActivity())) {
                                                    System.out.println("loading data after saving");
                                                    loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                                                    task.applicationContext = getActivity();
                                                    task.execute();
                                                } else
                                                    globalvariables
                                                            .Networkalertmessage(getActivity());
                                            }
                                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                    } else if (status.equalsIgnoreCase("1")) {

                        // Same dialog and reload as for status "0", showing the server's message
                        // for status "1".
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                                getActivity());
                        // Setting Dialog Title
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        // Setting Dialog Message
                        builder.setMessage(Message)
                                .setCancelable(false)
                                .setPositiveButton(
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                previoussavedtips = 0;
                                                if (globalvariables
                                                        .haveNetworkConnection(getActivity())) {
                                                    System.out.println("loading data after saving");
                                                    loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                                                    task.applicationContext = getActivity();
                                                    task.execute();
                                                } else
                                                    globalvariables
                                                            .Networkalertmessage(getActivity());
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                } else {
                    // An empty or "null" response ends with the localized service unavailable
                    // alert.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(
                            getString(R.string.Common_Service_Unavailable),
                            languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
