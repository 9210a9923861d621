/*
 * Lists the yearly goal's saving tips with their summed saving and passes clicks to the hosting
 * activity. onAttach binds the activity as the listener, and onCreateView labels the views and,
 * when online, starts loadbudgetanuallytask. The task fetches and parses on a background thread.
 * Then, on the UI thread, it stores the tips in the static list, sums their savings and sets a new
 * adapter. Each completed load replaces the static list, even with an empty list after a failed
 * fetch.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Annual goal tab of GoalRankActivity: the saving tips added to the yearly goal (GetMyYearlyGoalMob),
 * each with its yearly saving, and their total. A row opens its details
 * (Budgetmybill_annuallydetails_Fragment reads the row from Arraybudgetanuallydata by position),
 * the chart button opens the goal chart and the tips button opens the saving tips to add more.
 */
public class Budgetmybill_AnnualGoalFragment extends BaseFragment {

    /**
     * The goal's tips from the latest load, in list order.
     */
    public static ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();

    /**
     * tv_modulename and tv_editmode come from the activity and the rest from mainView; all are
     * looked up before the load task starts, so onPostExecute can rely on them.
     */
    TextView tv_modulename, tv_editmode, tv_totalsavinggoal, tv_totalsavinggoalvalue, tv_nodata;
    Button bt_viewchart, bt_addtips;
    ListView lv_annualgoal;
    BudgetannuallyAdapter budgetannuallyAdapter;
    /**
     * mCallback is set in onAttach and used by every click handler below.
     */
    paybill_budgetmybillAnuallyfragment_Listener mCallback;

    /**
     * Callbacks to GoalRankActivity: open the goal chart, open the details of a goal row, or open
     * the saving tips.
     */
    public interface paybill_budgetmybillAnuallyfragment_Listener {
        public void onAnnualGoalDetail_selected();

        /**
         * The position is the tapped row's index in the adapter's list, which is the list last
         * stored in Arraybudgetanuallydata.
         */
        public void onPaybill_budgetmybill_listviewdetail_selected(int position);

        /**
         * The tips button always passes 0.
         */
        public void onEnergyefficiencyprogram_tips_selected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (paybill_budgetmybillAnuallyfragment_Listener) activity;
        } catch (ClassCastException e) {
            // Rethrowing with a clearer message makes a host without this listener fail at attach
            // time rather than on the first click.
            throw new ClassCastException(activity.toString()
                    + " must implement paybill_budgetmybillAnuallyfragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // setLayout runs first so mainView exists for the lookups below. setDefaultVariables
        // supplies the DBNew, languageCode and globalvariables used next.
        setLayout(inflater, container, R.layout.fragment_budgetmybill_annualgoal);
        setDefaultVariables();
        // One try covers all view setup: if a lookup or label fails, the later ones are skipped,
        // but the load below still runs.
        try {
            // The header views belong to the hosting activity.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_totalsavinggoal = (TextView) mainView.findViewById(R.id.tv_totalsavinggoal);
            tv_totalsavinggoalvalue = (TextView) mainView.findViewById(R.id.tv_totalsavinggoalvalue);
            tv_nodata = (TextView) mainView.findViewById(R.id.tv_nodata);
            bt_viewchart = (Button) mainView.findViewById(R.id.bt_viewchart);
            bt_addtips = (Button) mainView.findViewById(R.id.bt_addtips);
            lv_annualgoal = (ListView) mainView.findViewById(R.id.lv_annualgoal);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_Annual_Goal), languageCode));
            tv_editmode.setVisibility(View.GONE);
            tv_totalsavinggoal.setText(DBNew.getLabelText(getString(R.string.Budget_lbl_total_saving_goal), languageCode));
            bt_viewchart.setText(DBNew.getLabelText(getString(R.string.Budget_lbl_view_chart), languageCode));
            bt_addtips.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_saving_tips), languageCode));

            bt_viewchart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onAnnualGoalDetail_selected();
                }
            });
            bt_addtips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onEnergyefficiencyprogram_tips_selected(0);
                }
            });
            lv_annualgoal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCallback.onPaybill_budgetmybill_listviewdetail_selected(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The load starts only with a network connection. Otherwise an alert is shown, and the
        // list, total and no-data text stay as the layout left them.
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadbudgetanuallytask task = new loadbudgetanuallytask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            // findAlltexts is called on mainView right after execute returns, so it runs before
            // onPostExecute fills the list and the total.
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * One row per goal tip: title, category and yearly saving.
     */
    public class BudgetannuallyAdapter extends BaseAdapter {
        Context context;
        ArrayList<Budgetmybill_annualygoal_dataset> items;

        public BudgetannuallyAdapter(Context context, ArrayList<Budgetmybill_annualygoal_dataset> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Counts the list the adapter was built with. A later replacement of the static list
            // does not change this count until a new adapter is set.
            return items.size();
        }

        @Override
        public Budgetmybill_annualygoal_dataset getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused, and only its three texts are overwritten.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.listview_budgetmybill_annualgoal_row, parent, false);
            }
            Budgetmybill_annualygoal_dataset tip = items.get(position);
            ((TextView) row.findViewById(R.id.tv_title)).setText(tip.getTitle());
            ((TextView) row.findViewById(R.id.tv_category)).setText(tip.getCategoryName());
            ((TextView) row.findViewById(R.id.tv_savingvalue)).setText(formatDollar(tip.getSavingValue()));
            return row;
        }
    }

    /**
     * "12.5" gives "$12.50"; a blank or unreadable value gives "$0.00".
     */
    static String formatDollar(String value) {
        double amount = 0.0;
        try {
            // The null and blank checks come before parsing, so those cases never reach the
            // exception path. Spaces are trimmed first, so " 7.5 " parses as 7.5.
            if (value != null && !value.trim().equalsIgnoreCase("")) {
                amount = Double.parseDouble(value.trim());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The #0.00 pattern keeps at least one integer digit and exactly two decimals, with no
        // grouping: 0.5 gives $0.50, 1234.567 gives $1234.57 and -3 gives $-3.00.
        return "$" + new DecimalFormat("#0.00").format(amount);
    }

    /**
     * Fetches the goal's tips and fills the list and the total.
     */
    private class loadbudgetanuallytask extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;
        protected Context applicationContext;
        /**
         * tips starts empty, so a failed fetch or parse still hands an empty list, not null, to
         * onPostExecute.
         */
        ArrayList<Budgetmybill_annualygoal_dataset> tips = new ArrayList<Budgetmybill_annualygoal_dataset>();

        @Override
        protected void onPreExecute() {
            try {
                // If the dialog cannot be shown, progressdialog stays null, and the cancel in
                // onPostExecute throws and is caught.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String wsresponsedata = "";
            try {
                // The network call and the parsing run off the UI thread. The account number and
                // login token are read from stored preferences when the task runs.
                wsresponsedata = WebServicesPost.loadbudgetannualygoal(
                        sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        sharedpref.loadPreferences("logintoken"));
                Budgetmybill_annuallygoal_handler budgetmybillhandler = new Budgetmybill_annuallygoal_handler();
                // The response is handed to the handler first, and the rows are fetched from it
                // afterwards.
                budgetmybillhandler.setParserObjIntoObj(wsresponsedata);
                tips = budgetmybillhandler.fetchbudgetmybillannualdata();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return wsresponsedata;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is cancelled in its own try, so a failure there does not stop the
                // list from being filled.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The static list is replaced on the UI thread before the adapter is built, so
                // details opened by row position read this load's tips.
                Arraybudgetanuallydata = tips;
                double total = 0.0;
                for (int i = 0; i < tips.size(); i++) {
                    // Each saving is parsed in its own try, so one bad value is skipped without
                    // losing the rest: savings of 10, blank and 2.5 total $12.50.
                    try {
                        String savingValue = tips.get(i).getSavingValue();
                        if (savingValue != null && !savingValue.trim().equalsIgnoreCase("")) {
                            total = total + Double.parseDouble(savingValue.trim());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                tv_totalsavinggoalvalue.setText("$" + new DecimalFormat("#0.00").format(total));
                budgetannuallyAdapter = new BudgetannuallyAdapter(getActivity(), Arraybudgetanuallydata);
                lv_annualgoal.setAdapter(budgetannuallyAdapter);
                // With no tips, the no-data message shows and the chart button is disabled; a
                // later load that returns tips enables it again.
                if (tips.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText(DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode));
                    bt_viewchart.setEnabled(false);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    bt_viewchart.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
