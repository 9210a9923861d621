/*
 * Fetches energy-efficiency tips for the stored default account from a remote service and shows
 * them in a RecyclerView, with title search, an A–Z/Z–A sort toggle, pull-to-refresh and item
 * taps. onCreateView inflates the layout and calls initalize, which binds the views, wires the
 * listeners and makes the first request through callApi. The response callback parses the reply
 * into dataList and copies it into tempList, which backs the adapter. Sorting and searching both
 * rebuild tempList from dataList and attach a new adapter. Taps pass the row view's tag to the
 * host activity, which must implement EnergyEduTipsFragmentListener.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.Handler.SavingTipshandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.MyApplicationAdapter;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyEduTipsFragment extends BaseFragment {

    public LinearLayout laySearch;
    TextView iv_searchicon, iv_filter;
    TextView tv_modulename;
    EditText edtSearch;
    RecyclerView recyMyApplication;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Host activity, set in onAttach and used by itemClick to report the tapped row.
     */
    EnergyEduTipsFragmentListener mCallback;

    /**
     * Host activities implement this to receive the integer tag of the tapped row.
     */
    public interface EnergyEduTipsFragmentListener {
        public void onEnergyefficiencyedutips_listview_details_selected(int groupid);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails when the host does not implement the listener; the exception is rethrown with
            // the activity's name in the message.
            mCallback = (EnergyEduTipsFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();

        return mainView;

    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and module title are looked up in the activity's view, not in mainView,
        // and the icon is made visible here.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode));
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        callApi();
        globalvariables.findAlltexts(mainView);

    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Closes the search panel and hides the keyboard before reloading, and resets
            // isSearchOpen so the next search tap opens the panel again.
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };

    CreateRequestApi apiRequest;
    MyApplicationAdapter adapter;
    LinearLayoutManager verticalLayoutManagaer;

    /**
     * Full parsed result; each successful response replaces this reference with the list returned
     * by the parser.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    // Items currently shown in the list (sorted or filtered copy of dataList)
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();

    SavingTipshandler jobsParser = new SavingTipshandler();

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {

        @Override
        public void getResponse(String response) {
            // The spinner is stopped on every reply, including a null one, which otherwise leaves
            // the list untouched.
            swipeRefreshLayout.setRefreshing(false);
            if (response != null) {
                try {
                    // Both lists are cleared before parsing, so if parsing throws, the catch
                    // block's notify shows an empty list.
                    tempList.clear();
                    dataList.clear();
                    jobsParser.setParserObjIntoObj(response);

                    dataList = jobsParser.fetchJobsList();
                    tempList.addAll(dataList);

                    // Only a non-empty result creates a new adapter and layout manager; an empty
                    // result refreshes any existing adapter, which now shows nothing, and shows
                    // the service-unavailable alert.
                    if (dataList.size() > 0) {

                        adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                        verticalLayoutManagaer
                                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                        recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                        adapter.setOnclick(itemClick);
                        recyMyApplication.setAdapter(adapter);
                    } else {
                        if (adapter != null) adapter.notifyDataSetChanged();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                    }


                } catch (Exception e) {
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }
        }

        @Override
        public void getErrorResponse(int code, String errorResponse) {
            // On an error the list keeps whatever it showed before, and only the alert is shown.
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view's tag must hold an Integer, or the cast throws; the value is passed
            // to the host unchanged.
            int pos = (int) view.getTag();
            mCallback.onEnergyefficiencyedutips_listview_details_selected(pos);
        }
    };
    /**
     * Tracks whether laySearch is showing; refresh and sort taps also reset it to false.
     */
    boolean isSearchOpen = false;
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
            } else {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * True means the next tap sorts ascending; the label shows the order the next tap will apply,
     * starting as A–Z from initalize.
     */
    boolean isAtoZ = true;
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sorting closes the search panel, and the list is rebuilt from the full dataList, so
            // any typed filter is dropped from the view while its text stays in edtSearch.
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            if (isAtoZ) {
                isAtoZ = false;
                // Sorts dataList in place, ignoring case through toUpperCase; for example
                // "cherry", "Banana", "apple" becomes "apple", "Banana", "cherry".
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset jModel1, Savingtipsdataset jModel2) {
                        return (jModel1.getTitle().toUpperCase()).compareTo(
                                jModel2.getTitle().toUpperCase());
                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                // Swapping the arguments reverses the order, so the same three titles become
                // "cherry", "Banana", "apple".
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset jModel1, Savingtipsdataset jModel2) {
                        return (jModel2.getTitle().toUpperCase()).compareTo(
                                jModel1.getTitle().toUpperCase());
                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
            }
        }
    };

    private TextWatcher textChanegListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // An empty query restores the whole list in dataList's current, possibly sorted,
            // order.
            if (charSequence.toString().length() < 1) {
                tempList.clear();
                tempList.addAll(dataList);

            } else {

                tempList.clear();

                for (int i3 = 0; i3 < dataList.size(); i3++) {

                    // Case-insensitive substring match on the title; the query "led" keeps both
                    // "LED Bulbs" and "Sealed windows".
                    if (dataList.get(i3).getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        tempList.add(dataList.get(i3));
                    }
                }

            }

            // Each keystroke attaches a new adapter over the rebuilt tempList instead of notifying
            // the old one.
            adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    private void callApi() {

        // Sends the stored default account number, a fixed category id and the saved login token;
        // the built request reports back through the response callback.
        apiRequest = new CreateRequestApi.CreateBuilder
                (getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "2")
                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);
        // The progress dialog is shown before the request runs, on the first load as well as on
        // each refresh.
        apiRequest.showDialog();
        // The endpoint path is appended to the base URL constant.
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/GetEnergyEfficiencymob");

    }
}
