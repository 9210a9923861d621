/*
 * Shows an account's billing and payment transactions in a list with All, Billing and Payment tabs
 * and a date-range label. With no fragment arguments it fetches both transaction lists in the
 * background into shared lists on globalvariables, merges them and sorts them newest first. With
 * arguments it rebuilds the list from those shared lists for the given tab, keeping only
 * transactions between the given dates. Tab clicks set selectedTab, rebuild
 * globalvariables.resultBillData from the shared lists and replace the RecyclerView adapter. The
 * filter button passes the current tab, inside the argument bundle, to the host activity through
 * BillingHistory_All_Fragment_Listener.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.BilingHistoryResultAdapterNew;
import com.solsavo.scm_milpitas.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_milpitas.dataset.BillHistory_Dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class BillingHistory_All_Fragment extends BaseFragment {
    LinearLayout ll_fromto;
    TextView tv_billing, tv_all, tv_payment;
    public LinearLayout ll_all, ll_payment,ll_billing;
    String tabskey = "";
    SelectedTab selectedTab;
    BillingHistory_All_Fragment_Listener mCallback;
    RecyclerView lv_histroiesResult;
    /**
     * Bounds of the date range, held as transaction-date strings. Because lists are sorted newest
     * first, high comes from index 0 and low from the last index. Both empty means no range is set
     * yet, which makes loadFilteredData and initDateTextViews take them from the ends of
     * resultBillData.
     */
    String lowDueDate = "", highDueDate = "";
    TextView iv_filter;
    /**
     * Holds the incoming arguments, or a fresh bundle when there are none, so editModeClick has a
     * bundle to add the tab to. It stays null only if initalize throws before reaching that step.
     */
    Bundle args = null;
    public TextView tv_editmode;
    TextView tv_billperiod_value, tv_modulename;
    LinearLayout ll_paymentsAndcharges;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout runs first because initalize looks up every view through mainView.
        setLayout(inflater, container, R.layout.fragment_history_findresult);
        setDefaultVariables();
        initalize();
        return mainView;
    }


    /**
     * Binds views, sets labels and tab layout, then either rebuilds from the shared lists when
     * arguments are present or starts a network fetch. Every step sits in one try block, so the
     * first exception skips all setup after it.
     */
    private void initalize() {
        try {

            tv_billing = (TextView) mainView.findViewById(R.id.tv_billing);
            tv_all = (TextView) mainView.findViewById(R.id.tv_all);
            tv_payment = (TextView) mainView.findViewById(R.id.tv_payment);
            ll_all = (LinearLayout) mainView.findViewById(R.id.ll_all);
            ll_payment = (LinearLayout) mainView.findViewById(R.id.ll_payment);
            ll_billing = (LinearLayout) mainView.findViewById(R.id.ll_billing);
            lv_histroiesResult = (RecyclerView) mainView.findViewById(R.id.lv_histroiesResult);
            ll_paymentsAndcharges = (LinearLayout) mainView.findViewById(R.id.ll_paymentsAndcharges);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_billperiod_value = (TextView) mainView.findViewById(R.id.tv_billperiod_value);
            iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
            ll_billing.setOnClickListener(billingClick);
            ll_payment.setOnClickListener(paymentClick);
            ll_all.setOnClickListener(allClick);
            iv_filter.setOnClickListener(editModeClick);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_History),languageCode));
            tv_editmode.setText(DBNew.getLabelText(getString(R.string.Billing_History_Filter),languageCode));

            // Tab labels come from one comma-separated label text in All, Billing, Payment order.
            // A value with no comma keeps the layout's own labels. A value with a comma but fewer
            // than three parts throws here, and the catch skips the rest of setup.
            tabskey = DBNew.getLabelText(getString(R.string.Billing_History_Tabs),languageCode);
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String tabarray[] = tabskey.split(",");
                tv_all.setText(tabarray[0]);
                tv_billing.setText(tabarray[1]);
                tv_payment.setText(tabarray[2]);
            }

            // PAYMENTCONFIG 1 shows all three tabs. PAYMENTCONFIG 0 gives All and Billing zero
            // weight so Payment fills the row with a recharge label. Any other value leaves the
            // layout as inflated.
            if (globalvariables.PAYMENTCONFIG== 1) {
                ll_all.setVisibility(View.VISIBLE);
                ll_payment.setVisibility(View.VISIBLE);
                ll_billing.setVisibility(View.VISIBLE);
            }
            if (globalvariables.PAYMENTCONFIG  == 0){
                LinearLayout.LayoutParams button_params = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 0f);
                LinearLayout.LayoutParams button_params1 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 100f);
                ll_all.setVisibility(View.GONE);
                ll_billing.setVisibility(View.GONE);
                ll_billing.setLayoutParams(button_params);
                ll_all.setLayoutParams(button_params);
                ll_payment.setLayoutParams(button_params1);
                tv_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Recharge), languageCode));
                ll_payment.setBackgroundResource(R.drawable.middlefilledshape);
                tv_payment.setTextColor(getResources().getColor(R.color.white));

            }


            globalvariables.findAlltexts(mainView);
            // All is selected first; an argument bundle then overrides it with the tab stored
            // under selectedTabName.
            changeSelectedOption(SelectedTab.ALL);
            // The host activity must implement the listener; otherwise the cast throws and the
            // list is never set up.
            mCallback = (BillingHistory_All_Fragment_Listener) getActivity();

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            lv_histroiesResult.setLayoutManager(mLayoutManager);
            lv_histroiesResult.setItemAnimator(new DefaultItemAnimator());

            args = getArguments();
            // Arguments carry the date range, filter flag and tab, as editModeClick sends them
            // out. Here the shared lists from an earlier fetch are narrowed to that range instead
            // of calling the service again.
            if (args != null) {

                lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
                highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
                IsFiltered=args.getBoolean("IsFiltered");
                // getSerializable returns null when the key is absent; the switch in
                // changeSelectedOption then throws on null and the catch ends setup.
                selectedTab = (SelectedTab) args.getSerializable("selectedTabName");
                changeSelectedOption(selectedTab);
                System.out.println("low date received : "+lowDueDate);
                // Must run before the adapter is built, because it rewrites resultBillData in
                // place.
                loadFilteredData();
                billingHistoryResultAdapter = null;
                billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData,languageCode);
                lv_histroiesResult.setAdapter(billingHistoryResultAdapter);


            } else {

                // A fresh bundle gives editModeClick somewhere to store the tab; selectedTab is
                // ALL at this point.
                args = new Bundle();
                args.putSerializable("selectedTabName", selectedTab);

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new GetPaymentDataHistoryAsync().execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds resultBillData from the two source lists for the current tab. For All, bills come
     * before payments, and callers sort afterwards. A null selectedTab matches no branch and
     * leaves the list empty.
     */
    public void setDataAccordingToTab() {
        try {
            globalvariables.resultBillData.clear();
            if (selectedTab == SelectedTab.ALL) {
                globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
                globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
            } else if (selectedTab == SelectedTab.BILLING) {
                globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
            } else if (selectedTab == SelectedTab.PAYMENT) {
                globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sorts the tab's data, resets the shown range and replaces the adapter. Tab data comes from
     * the full source lists, so an earlier date filter does not carry over to a tab switch.
     */
    private void showDataInListView() {
        try {

            sortbillingHistoryDatawithDate(globalvariables.resultBillData);
            if (globalvariables.resultBillData != null && globalvariables.resultBillData.size() > 0) {
                // An empty resultBillData skips the date lookup, and the adapter is still replaced.
                // initDateTextViews still runs after the catch.
                if(!(highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("") ) && FilterBillingData.size()>0){
                    IsFiltered=false;
                    if(IsFiltered){
                        highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
                        lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
                    }else {
                        highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
                        lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
                    }

                }else{
                    highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
                    lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
                }
            }else{
                IsFiltered=false;
            }
            // A new adapter is created on every call instead of notifying the old one.
            billingHistoryResultAdapter = null;
            billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData, languageCode);
            lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the label is refreshed even after a failure above. For an empty
        // list it keeps the earlier bounds, or fails quietly if none were set.
        initDateTextViews();
    }

    /**
     * Records the tab in selectedTab as well as restyling it, so click handlers call this before
     * setDataAccordingToTab reads selectedTab. In each case exactly one tab gets the filled
     * drawable and white text.
     */
    private void changeSelectedOption(SelectedTab tab) {
        selectedTab = tab;
        switch (tab) {
            case ALL:
                try {
                    tv_billing.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_all.setTextColor(Color.WHITE);
                    tv_payment.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    ll_payment.setBackgroundResource(R.drawable.rightblankshape);
                    ll_all.setBackgroundResource(R.drawable.leftfilledshape);
                    ll_billing.setBackgroundResource(R.drawable.middleblankshape);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case BILLING:
                try {
                    tv_billing.setTextColor(Color.WHITE);
                    tv_all.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_payment.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    ll_payment.setBackgroundResource(R.drawable.rightblankshape);
                    ll_all.setBackgroundResource(R.drawable.leftblankshape);
                    ll_billing.setBackgroundResource(R.drawable.middlefilledshape);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case PAYMENT:
                try {
                    tv_billing.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_all.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_payment.setTextColor(Color.WHITE);
                    ll_payment.setBackgroundResource(R.drawable.rightfilledshape);
                    ll_all.setBackgroundResource(R.drawable.leftblankshape);
                    ll_billing.setBackgroundResource(R.drawable.middleblankshape);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Enums are Serializable, which lets the tab travel in the argument bundle under
     * selectedTabName.
     */
    public enum SelectedTab {
        ALL, BILLING, PAYMENT
    }


    /**
     * Adds the current tab to args, which may still hold the dates received with the arguments,
     * and passes the whole bundle to the host activity.
     */
    private View.OnClickListener editModeClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {

                args.putSerializable("selectedTabName", selectedTab);
                mCallback.onBillinghistoryFilter_selected(args);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Read from the arguments in initalize; showDataInListView resets it to false.
     */
    boolean IsFiltered=false;
    /**
     * Output of the last loadFilteredData run; its size also decides which branch
     * showDataInListView takes.
     */
    ArrayList<BillHistory_Dataset> FilterBillingData = new ArrayList<BillHistory_Dataset>();
    /**
     * Fetches both transaction lists for the saved default account and login token off the main
     * thread, then fills the shared lists. onPostExecute picks what to show according to
     * PAYMENTCONFIG.
     */
    private class GetPaymentDataHistoryAsync extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                // If this call throws, the catch below skips the clearing, so the shared lists
                // keep what they held before.
                BillHistoryAll_Dataset result = WebServicesPost.GetBillingHistory(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"));
                globalvariables.resultBillData.clear();
                globalvariables.billTransactionData.clear();
                globalvariables.paymentTransactionData.clear();
                try{
                    // Assignment replaces the shared list objects with the result's own lists
                    // rather than copying into the cleared ones. If result is null, the exception
                    // is swallowed here and the lists stay empty.
                    globalvariables.billTransactionData  = result.getBillTransaction_Dataset();
                    globalvariables.paymentTransactionData  = result.getPaymentTransaction_Dataset();
                }catch (Exception e){

                }
                globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
                globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
                // Sorted newest first so the range can be read from the first and last entries.
                sortbillingHistoryDatawithDate(globalvariables.resultBillData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns 1 on every path, so the null check in onPostExecute always passes; an empty
            // list is what signals a failed fetch.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                dismissDialog();

                if (result != null) {
                    if (globalvariables.resultBillData.size() > 0) {
                        Log.e("billing size", "" + globalvariables.billTransactionData.size());
                        Log.e("payment size", "" + globalvariables.paymentTransactionData.size());
                        Log.e("Service all list size", "" + globalvariables.resultBillData.size());
                        ll_paymentsAndcharges.setVisibility(View.VISIBLE);
                        // The range label is set from the combined list before the payment-only
                        // trim below, so with PAYMENTCONFIG 0 it can span bill dates too.
                        initDateTextViews();
                        // With PAYMENTCONFIG 0, billing rows are dropped. resultBillData keeps a
                        // copy of the payments, and the adapter reads paymentTransactionData
                        // directly.
                        if (globalvariables.PAYMENTCONFIG  == 0){
                            globalvariables.billTransactionData.clear();
                            globalvariables.resultBillData.clear();
                            globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
                            billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.paymentTransactionData, languageCode);
                            lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
                            changeSelectedOption(SelectedTab.PAYMENT);
                        }
// for both (billing and payment )
                        else {
                            billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData, languageCode);
                            lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
                        }
                    } else {
                        // Service all list is empty
                        billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData,languageCode);
                        lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
                        // Shown when the fetch left nothing to display.
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Replaced with a new instance whenever the shown data changes.
     */
    BilingHistoryResultAdapterNew billingHistoryResultAdapter = null;


    /**
     * The host activity implements this to receive the bundle holding the selected tab, plus any
     * dates, when the filter button is pressed.
     */
    public interface BillingHistory_All_Fragment_Listener {
        public void onBillinghistoryFilter_selected(Bundle args);
    }

    /**
     * Orders by MM/dd/yyyy transaction date, newest first. It parses right before left, so when
     * right is later it returns 1 and left sorts after right. A date that fails to parse compares
     * as equal to anything.
     */
    public class BillingDataComparator implements Comparator<BillHistory_Dataset> {
        @Override
        public int compare(BillHistory_Dataset left, BillHistory_Dataset right) {
            int order = 0;
            try {
                // A new formatter per comparison, so no SimpleDateFormat instance is shared
                // between calls.
                SimpleDateFormat sdf_billdate = new SimpleDateFormat("MM/dd/yyyy");
                long f1 = sdf_billdate.parse(right.getTransactionDate()).getTime();
                long f2 = sdf_billdate.parse(left.getTransactionDate()).getTime();
                if (f1 > f2) {
                    order = 1;
                } else if (f1 < f2) {
                    order = -1;
                }
            } catch (Exception e) {
            }
            return order;
        }
    }
    /**
     * Sorts the given list in place; any exception, such as from a null list, is swallowed and
     * leaves the list unsorted.
     */
    private void sortbillingHistoryDatawithDate(ArrayList<BillHistory_Dataset> billingHistoryDatasets) {
        try {
            Collections.sort(billingHistoryDatasets, new BillingHistory_All_Fragment.BillingDataComparator());
        } catch (Exception e) {
        }
    }

    /*
    * To set start and end date on label_billperiod view
    * */
    private void initDateTextViews() {
        try {
            // Falls back to the newest and oldest entries when no range is set. An empty
            // resultBillData then throws, and the outer catch leaves the label untouched.
            if(highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("") ){
                highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
                lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
            }
            String highdueDateString = highDueDate;
            String lowDueDateString = lowDueDate;
            try {
                // The parse and reformat act as a check that both bounds match getDateFormater's
                // pattern. On a ParseException the label is not updated; otherwise it shows the
                // raw bound strings, and the reformatted ones only go to the console.
                Date lowDueDateObj = getDateFormater().parse(lowDueDateString);
                Date HighDueDateObj = getDateFormater().parse(highdueDateString);

                lowDueDateString = getDateFormater().format(lowDueDateObj);
                highdueDateString = getDateFormater().format(HighDueDateObj);

                System.out.println("From "+lowDueDateString+" To "+highdueDateString);
                tv_billperiod_value.setText(" " + lowDueDate + " to " + highDueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * To get data from High Date and Low Date inclduing both dates and fill in resultBillData
    * */
    public void loadFilteredData() {
        // Rebuilds the current tab's data, sorts it and keeps only entries dated within the range,
        // both ends included. With no range set, it first takes the range from the list ends, so
        // every entry passes.
        FilterBillingData.clear();
        setDataAccordingToTab();
        sortbillingHistoryDatawithDate(globalvariables.resultBillData);
        try {
            // With an empty list and no range, get(0) throws and the catch keeps both bounds
            // empty. The else branch below then copies the empty list.
            if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("")) {
                highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
                lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If only one bound is set, no filtering happens and every entry is kept.
            if (!lowDueDate.isEmpty() && !highDueDate.isEmpty()) {
                Date lowDueDateObj = getDateFormater().parse(lowDueDate);
                Date HighDueDateObj = getDateFormater().parse(highDueDate);
                for (int i = 0; i < globalvariables.resultBillData.size(); i++) {
                    Date transsectionDate = getDateFormater().parse(globalvariables.resultBillData.get(i).getTransactionDate());
                    // Inclusive check: strictly between the bounds, or equal to either one. For
                    // example, with low on day 1 and high on day 10 of a month, entries on days 1,
                    // 5 and 10 are kept and one on day 11 is dropped.
                    if ((transsectionDate.after(lowDueDateObj) && transsectionDate.before(HighDueDateObj)) || (transsectionDate.equals(HighDueDateObj)) || (transsectionDate.equals(lowDueDateObj))) {
                        FilterBillingData.add(globalvariables.resultBillData.get(i));
                    }
                }
            } else {
                FilterBillingData.addAll(globalvariables.resultBillData);
            }
        } catch (ParseException e) {
            // A transaction date that fails to parse ends the loop, so only the entries matched
            // before it are kept.
            e.printStackTrace();
        }
        // resultBillData is replaced by the filtered entries, which the caller then hands to a new
        // adapter.
        globalvariables.resultBillData.clear();
        globalvariables.resultBillData.addAll(FilterBillingData);
        // When no entry falls in range, it shows the service-unavailable alert, the same message
        // used for an empty fetch.
        if (FilterBillingData.size() <= 0) {
            globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");

        }


    }

    /**
     * Each tab handler runs the same three steps in this order: set selectedTab, rebuild
     * resultBillData for it, then sort and show.
     */
    private View.OnClickListener allClick = new View.OnClickListener() {
        public void onClick(View v) {
            changeSelectedOption(SelectedTab.ALL);
            setDataAccordingToTab();
            showDataInListView();
        }
    };
    private View.OnClickListener billingClick = new View.OnClickListener() {
        public void onClick(View v) {
            changeSelectedOption(SelectedTab.BILLING);
            setDataAccordingToTab();
            showDataInListView();


        }
    };


    private View.OnClickListener paymentClick = new View.OnClickListener() {
        public void onClick(View v) {
            changeSelectedOption(SelectedTab.PAYMENT);
            setDataAccordingToTab();
            showDataInListView();

        }
    };
}
