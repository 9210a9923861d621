/*
 * Shows a searchable, sortable list of energy efficiency programs for the saved account and hands
 * the tapped item's tag to the host activity. initalize wires the views and listeners, then
 * callApi posts the request, and the response callback parses the reply into dataList. The full
 * result stays in dataList while tempList holds what the RecyclerView shows. Search, sort and
 * refresh each rebuild tempList from dataList and attach a new adapter. The host activity must
 * implement Efficiency_Program_Listener, which onAttach enforces.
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

public class EnergyProgramFragment extends BaseFragment {

    TextView iv_searchicon, iv_filter, tv_modulename;
    EditText edtSearch;
    public LinearLayout laySearch;
    MyApplicationAdapter adapter;
    boolean isSearchOpen;
    Efficiency_Program_Listener mCallback;
    /**
     * Rows currently displayed, either all of dataList or the search matches; it is static, so
     * every instance of this fragment class uses the same list.
     */
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    /**
     * Full parsed result from the last successful response; search and sort read from it, and
     * sorting reorders it in place.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    SavingTipshandler jobsParser = new SavingTipshandler();
    CreateRequestApi apiRequest;
    RecyclerView recyMyApplication;
    LinearLayoutManager verticalLayoutManagaer;
    SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host is kept as the click target; a host that doesn't implement the interface
            // gets a ClassCastException carrying its own description.
            mCallback = (Efficiency_Program_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initalize looks up views inside mainView and the method returns mainView, so the layout
        // is set up before initalize runs.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();

        return mainView;
    }
    private void initalize() {

        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);

        // The search icon and module title are looked up in the activity's view, not in mainView,
        // so they belong to the host screen.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);///search icon

        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));

        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView
                .findViewById(R.id.swipe_refresh_layout);

        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search),languageCode));
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);

        // The label names the order the next click will apply; isAtoZ starts true, so the first
        // click sorts ascending.
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));

        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        callApi();
        // Runs after callApi has been started, so the request is sent before the texts inside
        // mainView are processed.
        globalvariables.findAlltexts(mainView);

    }

    private void callApi() {
        // Sends the stored account number, the fixed category id and the login token; the reply
        // goes to the response callback below.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams("CategoryId", "4").addParams("Token", sharedpref.loadPreferences("logintoken")).addEncType().addEncQueryAndBuild(response);
        apiRequest.showDialog();
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/GetEnergyEfficiencymob");

    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is unboxed to an int; it must be an Integer or the cast throws before the
            // host is called.
            int tag = (int) v.getTag();
            mCallback.onEnergyefficiency_program_details_selected(tag);
        }
    };

    /********************
     * search and sorting
     ***************************************/
    boolean isAtoZ = true;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is stopped only in getResponse or getErrorResponse, after the reload
            // finishes.
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both branches clear the query; when it held text, the watcher then refills tempList
            // with all of dataList.
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                edtSearch.setText("");
                Constant.keyboardhide(getActivity());
            } else {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
                edtSearch.setText("");
            }
        }
    };
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the search row without clearing its text, and then shows every row of
            // dataList in the new order.
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            if (isAtoZ) {
                isAtoZ = false;
                // Titles are compared upper-cased, so case is ignored: "Attic fan" and "solar"
                // come out as Attic fan, solar.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
                        return lhs.getTitle().toUpperCase().compareTo(rhs.getTitle().toUpperCase());
                    }
                });
                // tempList is refilled from the sorted dataList so the displayed order matches;
                // later searches keep this order because dataList itself was sorted.
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                // Same comparison with the operands swapped, giving descending order: solar, Attic
                // fan.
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
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(final CharSequence charSequence,
                                  int start, int before, int count) {

            // An empty query shows everything; otherwise a row matches if its title contains the
            // query, ignoring case, so "led" matches both "LED Lighting" and "Sealed ducts".
            if (charSequence.toString().length() < 1) {
                tempList.clear();
                tempList.addAll(dataList);
            } else {
                tempList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTitle()
                            .toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        tempList.add(dataList.get(i));
                    }
                }

            }
            // A new adapter is built on every keystroke instead of notifying the old one.
            adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);
        }

        @Override
        public void afterTextChanged(final Editable arg0) {
        }
    };
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            // Runs for a null response too, which otherwise changes nothing on screen.
            swipeRefreshLayout.setRefreshing(false);
            if (response != null) {
                try {

                    // Both lists are emptied before parsing, so a parse failure leaves nothing
                    // from the previous load.
                    tempList.clear();
                    dataList.clear();
                    jobsParser.setParserObjIntoObj(response);
                    // dataList is replaced by the parser's list rather than filled, so the order
                    // comes from the parser even if the user had sorted before.
                    dataList = jobsParser.fetchJobsList();
                    tempList.addAll(dataList);
                    // Only a non-empty result gets a new adapter and a vertical layout manager;
                    // the layout manager is set here, not in initalize.
                    if (dataList.size() > 0) {
                        adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                        verticalLayoutManagaer = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                        recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                        recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                        adapter.setOnclick(itemClick);
                        recyMyApplication.setAdapter(adapter);
                    } else {
                        // With no rows, the old adapter, if any, is told to redraw after tempList
                        // was cleared, and the user is shown the service-unavailable message.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding gets the same handling as an empty
                    // result.
                    swipeRefreshLayout.setRefreshing(false);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }

        }

        @Override
        public void getErrorResponse(int errorCode, String error) {
            // A failed request stops the spinner and shows the alert, but leaves dataList and
            // tempList as they were.
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    /**
     * activity implements this interface to get the events from fragment
     */
    public interface Efficiency_Program_Listener {
        /**
         * fragment to activity sending message
         *
         * @param position
         */
        public void onEnergyefficiency_program_details_selected(int position);
    }
}
