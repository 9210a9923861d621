/*
 * Shows a list of energy-efficiency entries fetched from a remote service, with search, title sort
 * and pull-to-refresh. initalize wires the listeners and calls callApi, whose reply lands in the
 * response listener; that listener parses it into dataList and copies it into the static tempList
 * that the adapter displays. Search and sort never refetch: they rebuild tempList from dataList
 * and then either notify the adapter or replace it. Taps on rows are passed to the host activity
 * through MyApplicationCallback.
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

public class EnergyMyAppicationFragment extends BaseFragment {
    EditText edtSearch;
    TextView iv_filter, iv_searchicon;
    LinearLayout laySearch;
    RecyclerView recyMyApplication;
    boolean isSearchOpen;
    LinearLayoutManager verticalLayoutManagaer;
    CreateRequestApi apiRequest;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Full parsed result, and the source that every search and sort rebuilds the displayed list
     * from; it is replaced by the parser's list on each successful reply.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    SavingTipshandler jobsParser = new SavingTipshandler();
    /**
     * The list the adapter holds and shows; it is static, so one instance is shared by every
     * instance of this fragment.
     */
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    MyApplicationAdapter adapter;

    MyApplicationCallback myApplicationCallback;

    /**
     * Keeps the host activity as the row-click callback when it implements MyApplicationCallback;
     * otherwise the field stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            myApplicationCallback = (MyApplicationCallback) context;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon lives in the activity's layout rather than this fragment's, so it is
        // found through getActivity() and made visible here.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The first load starts as soon as the views and listeners are set up.
        callApi();

        globalvariables.findAlltexts(mainView);
    }


    /**
     * Handles the service reply, and the refresh spinner is stopped first on every path.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            swipeRefreshLayout.setRefreshing(false);
            // A null reply leaves the current list and adapter untouched.
            if (response != null) {
                // Snapshot of the shown data, so a parse failure can put it back.
                ArrayList<Savingtipsdataset> previous = new ArrayList<>(dataList);
                try {
                    tempList.clear();
                    dataList.clear();
                    jobsParser.setParserObjIntoObj(response);
                    dataList = jobsParser.fetchJobsList();
                    tempList.addAll(dataList);
                    // A new adapter and layout manager are set on every successful reply, bound to
                    // the refilled tempList.
                    adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);
                } catch (Exception e) {
                    swipeRefreshLayout.setRefreshing(false);
                    // Restores the snapshot into both lists, so a failed parse shows the previous
                    // entries with an alert instead of an empty list.
                    dataList = previous;
                    tempList.clear();
                    tempList.addAll(previous);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String errorResponse) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Closes the search bar before refetching, because callApi's reply rebuilds the list
            // and adapter from scratch.
            swipeRefreshLayout.setRefreshing(true);
            isSearchOpen = false;
            laySearch.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };

    /**
     * Builds the encrypted request with the saved account number and login token from shared
     * preferences, shows the progress dialog, then runs it; the reply arrives in the response
     * listener.
     */
    private void callApi() {
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "4")
                .addParams("Mode", "1")
                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);
        apiRequest.showDialog();
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/GetEnergyEfficiencymob");

    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the int tag on the clicked row view and is handed unchanged
            // to the host's callback.
            int pos = (int) v.getTag();
            myApplicationCallback.MyApplicationItemSelected(pos);
        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second tap closes the bar and empties the text, which through the text watcher
            // restores the full list.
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
     * True means the next tap sorts A to Z; the button label shows the order that the following
     * tap will give.
     */
    boolean isAtoZ = true;
    // Toggles the list between ascending and descending order by title
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isSearchOpen = false;
            laySearch.setVisibility(View.GONE);
            if (isAtoZ) {
                isAtoZ = false;
                // Titles are compared upper-cased, so case does not change the order; for example
                // "led", "Attic", "Zone" sorts to Attic, led, Zone.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
                        return lhs.getTitle().toUpperCase().compareTo(rhs.getTitle().toUpperCase());
                    }
                });
                // Copying the whole sorted dataList into tempList drops any search filter from the
                // shown list.
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                // Same comparison with the arguments swapped, giving Z to A.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
                        return rhs.getTitle().toUpperCase().compareTo(lhs.getTitle().toUpperCase());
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
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Empty text shows all of dataList; otherwise the title is matched as a
            // case-insensitive substring, so "led" keeps both "LED Bulbs" and "Sealed Ducts".
            if (s.toString().length() < 1) {
                tempList.clear();
                tempList.addAll(dataList);
            } else {
                tempList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase()))
                        tempList.add(dataList.get(i));
                }
            }
            // The adapter holds tempList itself, so notifying it is enough to redraw; before the
            // first reply there is no adapter yet.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Implemented by the host activity to receive the tapped row's position.
     */
    public interface MyApplicationCallback {
        void MyApplicationItemSelected(int position);
    }
}
