/*
 * Shows a searchable, sortable list of energy-efficiency entries fetched from a pre-login service,
 * with the category picked by the "statedvalue" argument. onCreateView calls initalize, which
 * binds views and listeners and then calls callApi. The response callback parses the reply into
 * dataList and copies it into tempList, which every adapter built here displays. Search typing and
 * the filter button each rebuild tempList from dataList and then replace the adapter. Item taps
 * pass the tapped position and statedvalue to the host activity through the callback set in
 * onAttach.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.content.Context;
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

import com.solsavo.scm_milpitas.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.MyApplicationAdapter;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PreEnergyProgramRebateFragment extends BaseFragment {

    /**
     * The host activity must implement PreLoginEnergyProgramFragmentCallback; otherwise attaching
     * fails with a ClassCastException whose message starts with the context's description.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (PreLoginEnergyProgramFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Assigned in onAttach and used only by itemClick.
     */
    PreLoginEnergyProgramFragmentCallback mCallback;

    public interface PreLoginEnergyProgramFragmentCallback {
        void onPreLogin_Saving_detail_selected(int position,int selectvalue);
    }

    EditText edtSearch;
    LinearLayoutManager verticalLayoutManagaer;
    RecyclerView recyMyApplication;
    SwipeRefreshLayout swipeRefreshLayout;
    CreateRequestApi apiRequest;
    public TextView iv_searchicon, iv_filter;
    public TextView tv_modulename;
    public LinearLayout laySearch;
    /**
     * A value of 1 selects the programs title and CategoryId "4", and 2 selects the rebates title.
     * Any other value, including 0 when no arguments are given, keeps the title unchanged and
     * requests CategoryId "3".
     */
    int statedvalue = 0;
    /**
     * Pull-to-refresh hides the search panel and the keyboard before refetching. Text already
     * typed stays in edtSearch.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };
    MyApplicationAdapter adapter;
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment. dataList holds the full parsed
     * set, and tempList holds the rows currently shown.
     */
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {

            swipeRefreshLayout.setRefreshing(false);

            // A null reply only stops the spinner and leaves the list as it was.
            if (response != null) {

                try {
                    // Both lists are emptied before parsing, so a reply that parses to nothing
                    // leaves an empty list.
                    tempList.clear();
                    dataList.clear();
                    jobsParser.setParserObjIntoObj(response);
                    dataList = jobsParser.fetchJobsList();
                    tempList.addAll(dataList);

                    // Only a non-empty result gets a fresh adapter and layout manager. An empty
                    // result shows the service-unavailable alert and notifies the existing
                    // adapter, if there is one.
                    if(dataList.size()>0)
                    {
                        adapter = new MyApplicationAdapter(getActivity(), tempList,globalvariables);
                        verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                        recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                        adapter.setOnclick(itemClick);
                        recyMyApplication.setAdapter(adapter);
                    }
                    else
                    {
                        Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

                }
            }
        }

        // Every error type gets the same generic alert.
        @Override
        public void getErrorResponse(int ErrorType, String Error) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout must run before initalize, because initalize looks up every view through
        // mainView.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {

        laySearch = mainView.findViewById(R.id.laySearch);

        // The search icon and the module title are found through getActivity(), not mainView,
        // because they belong to the activity's layout.
        iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter =  mainView.findViewById(R.id.iv_filter);
        tv_modulename = getActivity().findViewById(R.id.tv_modulename);
        Bundle extras = getArguments();
        if (extras != null) {
            statedvalue = extras.getInt("statedvalue");

            if (statedvalue == 1)
            {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs),languageCode));
            }
            else if(statedvalue==2)
            {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates),languageCode));
            }
        }

        edtSearch = mainView.findViewById(R.id.edtSearch);
        recyMyApplication = mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout =  mainView.findViewById(R.id.swipe_refresh_layout);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search),languageCode));
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);

        // The label starts as A-Z, and the first press sorts ascending.
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));

        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);


        // The list is fetched again each time the view is created.
        callApi();

        globalvariables.findAlltexts(mainView);
    }

    private void callApi() {

        if (statedvalue == 1)
        {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).
                    addParams("CategoryId", "4").addEncType().
                    addEncQueryAndBuild(response);
        }else

        {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).
                    addParams("CategoryId", "3").addEncType().
                    addEncQueryAndBuild(response);
        }

        // The dialog is shown before the request starts.
        apiRequest.showDialog();
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/GetEnergyEfficiencyPreloginMob");
    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is cast to int, so the item view must carry an Integer tag.
            int pos = (int) view.getTag();
            mCallback.onPreLogin_Saving_detail_selected(pos, statedvalue);

        }
    };



    /**
     * Also reset to false by pull-to-refresh and by the filter button, both of which hide the
     * panel.
     */
    boolean isSearchOpen;

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                // Clearing the text fires textChanegListener with empty input, which restores
                // tempList to all of dataList.
                edtSearch.setText("");
                Constant.keyboardhide(getActivity());
            } else {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
                edtSearch.setText("");
            }

        }
    };

    /**
     * Holds the direction of the next sort: true means the next press sorts ascending.
     */
    boolean isAtoZ = true;

    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            if (isAtoZ) {
                isAtoZ = false;

                // Titles are compared in upper case, so "apple", "Banana" and "cherry" sort in
                // that order regardless of case. The descending branch swaps the arguments to
                // reverse the order.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset file1, Savingtipsdataset file2) {
                        return file1.getTitle().toUpperCase().compareTo(file2.getTitle().toUpperCase());
                    }
                });


                // tempList is rebuilt from the whole sorted dataList, so any search filter in
                // effect is dropped.
                tempList.clear();
                tempList.addAll(dataList);

                adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);

                // The label now shows the direction the next press will apply.
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset file1, Savingtipsdataset file2) {
                        return file2.getTitle().toUpperCase().compareTo(file1.getTitle().toUpperCase());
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

            // Empty input restores every row. Otherwise a title matches by case-insensitive
            // substring, so "sol" keeps "Solar Rebate". Matches keep dataList's current sort
            // order.
            if (charSequence.toString().length() < 1) {
                tempList.clear();
                tempList.addAll(dataList);
            } else {

                tempList.clear();

                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        tempList.add(dataList.get(j));
                    }
                }
            }

            // A new adapter is created and attached on every text change.
            adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

}
