/*
 * Fetches a list of items from a remote service and shows it in a pull-to-refresh RecyclerView
 * that can be searched and sorted by title. The "statedvalue" argument picks both the heading text
 * and the CategoryId sent in the request. A successful response is parsed into dataList, the full
 * result, while the static tempList holds what the list actually displays. Sorting and searching
 * both rebuild tempList from dataList and install a new adapter. A tapped item's tag position goes
 * to the hosting activity, which must implement the callback interface or attaching fails.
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

public class PreEnergySavingEducationFragment extends BaseFragment {
    /**
     * Set from the fragment arguments: 1 and 2 choose the heading, and any value other than 1,
     * including the default 0 when no arguments are given, makes callApi send CategoryId "2".
     */
    int statedvalue = 0;
    MyApplicationAdapter adapter;
    CreateRequestApi apiRequest;
    RecyclerView recyMyApplication;
    LinearLayoutManager verticalLayoutManagaer;
    /**
     * Full parsed result of the last successful response. Sorting reorders it in place, and
     * searching only reads from it, so it always keeps every fetched item.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    // Currently displayed (sorted or filtered) items
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    public TextView iv_searchicon, iv_filter, tv_modulename;
    public LinearLayout laySearch;
    EditText edtSearch;
    /**
     * True while the search bar is visible. Refresh and the sort button both reset it to false as
     * they hide the bar.
     */
    boolean isSearchOpen;
    PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag holds the item position
            int pos = (int) v.getTag();
            // mCallback is assigned in onAttach, so clicks depend on the fragment having been
            // attached to a host that implements the callback.
            mCallback.onPreLogin_Saving_tipsdetail_selected(pos);
        }
    };


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Any host that does not implement the callback fails here, and the error is rethrown
            // with the host's toString in the message.
            mCallback = (PreLoginEnergyEducationSavingCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        // initalize reads its views through mainView, so it must run after setLayout has inflated
        // the layout.
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and the module title are looked up in the activity's view hierarchy, not
        // in this fragment's layout.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        Bundle extras = getArguments();
        if (extras != null) {
            statedvalue = extras.getInt("statedvalue");
            // Only 1 and 2 change the heading; any other value leaves the title text as the
            // activity had it.
            if (statedvalue == 1) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_saving_tips), languageCode));
            } else if (statedvalue == 2) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode));
            }

        }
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

    private void callApi() {

        // For example, statedvalue 1 sends CategoryId "1", and 2 or 0 sends "2".
        if(statedvalue==1){
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("CategoryId", "1").addEncType().addEncQueryAndBuild(response);
        }else {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("CategoryId", "2").addEncType().addEncQueryAndBuild(response);
        }
        // The progress dialog is shown before the request starts; response is the callback that
        // receives the result.
        apiRequest.showDialog();


        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/GetEnergyEfficiencyPreloginMob");


    }

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getErrorResponse(int resultCode, String Error) {
            // Stops the pull-to-refresh spinner so a failed request does not leave it spinning,
            // then alerts the user.
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }

        @Override
        public void getResponse(String response) {
            swipeRefreshLayout.setRefreshing(false);
            // A null response only stops the spinner, with no alert and no change to the list.
            if (response != null) {
                try {
                    // Both lists are emptied first. tempList is static, so this also clears the
                    // list shown by any other instance of this fragment.
                    tempList.clear();
                    dataList.clear();
                    jobsParser.setParserObjIntoObj(response);
                    dataList = jobsParser.fetchJobsList();
                    tempList.addAll(dataList);
                    // With zero items the existing adapter, if any, still points at the now-empty
                    // tempList, so notifying it empties the screen before the alert appears.
                    if (dataList.size() > 0) {
                        // Each non-empty result gets a fresh adapter and layout manager over
                        // tempList.
                        adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                        verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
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
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            }
        }
    };


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // Hides the search bar and the keyboard before reloading, so the new data appears
            // without the search panel open.
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Closing the search clears the text. That fires onTextChanged with an empty string,
            // which restores tempList to the full dataList.
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                edtSearch.setText("");
                Constant.keyboardhide(getActivity());
            } else {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * True means the next button press sorts A to Z. The button label always names the order the
     * next press will apply.
     */
    boolean isAtoZ = true;
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sorting drops any active search, because tempList is refilled from the whole
            // dataList below.
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            if (isAtoZ) {
                isAtoZ = false;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                        // Uppercasing both titles makes the order case-insensitive: "apple" and
                        // "Banana" compare as "APPLE" and "BANANA", so "apple" comes first.
                        return (object1.getTitle().toUpperCase()).compareTo(object2.getTitle().toUpperCase());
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
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                        // The arguments are swapped compared with the A to Z branch, which gives
                        // descending order.
                        return (object2.getTitle().toUpperCase()).compareTo(object1.getTitle().toUpperCase());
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query shows every item. Any other query keeps only items whose title
            // contains it, ignoring case, so "led" matches "LED Bulbs".
            if (s.toString().length() < 1) {

                tempList.clear();
                tempList.addAll(dataList);
            } else {
                tempList.clear();
                // The filter walks dataList in order, so matches keep whatever sort order was last
                // applied.
                for (int pos = 0; pos < dataList.size(); pos++) {
                    if (dataList.get(pos).getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                        tempList.add(dataList.get(pos));
                    }
                }
            }
            // A new adapter is installed on every text change, including the empty-text case that
            // restores the full list.
            adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * The host activity must implement this interface. It receives the position stored in the
     * clicked view's tag.
     */
    public interface PreLoginEnergyEducationSavingCallback {
        void onPreLogin_Saving_tipsdetail_selected(int position);
    }

    PreLoginEnergyEducationSavingCallback mCallback;


}
