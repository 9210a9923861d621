/*
 * Shows the energy saving tips returned by the GetEnergyEfficiencymob service and lets the user
 * search them, sort them by title, and, in edit mode, tick tips and send them to AddSavingTipsMob.
 * onCreateView sets the layout, and initalize wires the views and listeners and then calls
 * callApi, whose response callback parses the reply into dataList and copies it into the static
 * tempListList that the adapter displays. Search and sort always rebuild tempListList from
 * dataList and attach a new adapter, so dataList holds the full list and tempListList holds the
 * rows on screen. Adding tips reads the checked rows from tempListList, and on a status of 0 or 1
 * the OK button reloads the list. The host activity must implement EnergySavingtipsListener, which
 * receives row taps.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.Handler.SavingTipshandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.SavingTipAdapter;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mainView, DBNew, languageCode, sharedpref and globalvariables without declaring them, so
 * these come from BaseFragment.
 */
public class EnergySavingFragment extends BaseFragment {

    public LinearLayout laySearch;
    RecyclerView recyMyApplication;
    EditText edtSearch;
    TextView iv_filter, iv_searchicon;
    SavingTipAdapter adapter;
    TextView tv_modulename;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout rel_editbottomlayout;
    TextView tv_editmode;
    /**
     * Every adapter built in this class is given this flag, so rebuilding the list after a search,
     * sort or reload keeps the current mode.
     */
    boolean Iseditmode = false;
    Button bt_addtips;
    /**
     * Number of loaded tips whose program status is "1", recounted on each load and passed to the
     * host with every row tap.
     */
    public int previoussavedtips = 0;
    /**
     * apiRequest is reassigned by both the list load and the tip submit, so it refers to whichever
     * request ran last.
     */
    CreateRequestApi apiRequest,addTipRequest;
    /**
     * Toggles edit mode: the toolbar label becomes Done and the bottom bar with the add button
     * appears, and the reverse on the next tap. If no list has loaded yet, adapter is null, so the
     * flag, label and bar still change, and the exception from the adapter call is caught and
     * printed.
     */
    private View.OnClickListener editClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {


                if (!Iseditmode) {

                    Iseditmode = true;

                    tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));
                    rel_editbottomlayout.setVisibility(View.VISIBLE);

                } else {
                    Iseditmode = false;

                    tv_editmode.setText(DBNew.getLabelText(getString(R.string.MyAccount_msg_edit), languageCode));
                    rel_editbottomlayout.setVisibility(View.GONE);

                }
                adapter.setEditMode(Iseditmode);

                // The adapter keeps its rows, so a full redraw is needed for the visible rows to
                // show or hide their check boxes.
                adapter.notifyDataSetChanged();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    EnergySavingtipsListener mCallback;
    int currentsavedtips = 0;
    /**
     * Builds a comma separated list of the checked tips' promotion ids. Only tempListList is
     * walked, so a tip hidden by the current search is not sent even if it was ticked earlier. For
     * example, checked rows with ids 12 and 40 build "12,40," and then send "12,40".
     */
    private View.OnClickListener addTipClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                currentsavedtips = 0;

                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < tempListList.size(); i++) {

                    if (tempListList.get(i).isTipchecked()) {
                        // currentsavedtips is only counted and printed here; nothing else in this
                        // class reads it.
                        currentsavedtips++;

                        sb.append(tempListList.get(i).getPromotionId() + ",");
                    }

                }


                System.out.println("previoussavedtips added : " + previoussavedtips);
                System.out.println("current checked row :" + currentsavedtips);


                String selectedtips = sb.toString();

                // An empty string means no row was checked, which leads to the alert asking the
                // user to select tips.
                if (selectedtips.length() > 0) {
                    // drop the trailing comma
                    selectedtips = selectedtips.substring(0, selectedtips.length() - 1);

                    if (globalvariables.haveNetworkConnection(getActivity())) {

                        // IsDeleted is sent as "0" on this request, and the session code and login
                        // token come from saved preferences.
                        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                                .addParams("PromotionId", selectedtips)
                                .addParams("IsDeleted", "0")
                                .addParams("SessionCode", sharedpref.loadPreferences("sessioncode"))
                                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                                .addEncType()
                                .addEncQueryAndBuild(addTipResponse);
                        apiRequest.showDialog();
                        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/AddSavingTipsMob");

                    } else
                        globalvariables.Networkalertmessage(getActivity());
                } else {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "Please select savings tip(s) to be added to the annual goal", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The AddSavingTipsMobResult field holds a JSON array encoded as a string, so it is parsed a
     * second time. Status and Message are each taken from the last element where they are not
     * empty. For example, [{"Status":"0","Message":"A"},{"Status":"","Message":"B"}] gives status
     * "0" and message "B".
     */
    private CreateRequestApi.GetResponse addTipResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            if (response != null) {
                try {

                    JSONObject jobj = new JSONObject(response);
                    String status = "", message = "";

                    JSONArray addTipsResultArray = new JSONArray(
                            jobj.getString("AddSavingTipsMobResult"));
                    if (addTipsResultArray != null && addTipsResultArray.length() > 0) {

                        for (int i = 0; i < addTipsResultArray.length(); i++) {
                            if (!addTipsResultArray.getJSONObject(i).optString("Status").equalsIgnoreCase("")) {
                                status = addTipsResultArray.getJSONObject(i).optString("Status");

                            }
                            if (!addTipsResultArray.getJSONObject(i).optString("Message").equalsIgnoreCase("")) {
                                message = addTipsResultArray.getJSONObject(i).optString("Message");


                            }


                        }


                    }


                    // A status other than "0" or "1" leaves the user with no dialog and no reload.
                    if (!jobj.getString("AddSavingTipsMobResult").equalsIgnoreCase("")) {

                        if (status.equalsIgnoreCase("0")) {

                            // The dialog cannot be cancelled, so the reload below only starts when
                            // OK is tapped. Resetting previoussavedtips first means that until the
                            // new reply arrives, taps pass a count of 0.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.dismiss();

                                            previoussavedtips = 0;


                                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                                System.out.println("loading data after saving");
                                                callApi();
                                            } else
                                                globalvariables.Networkalertmessage(getActivity());

                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();


                        } else if (status.equalsIgnoreCase("1")) {


                            // This branch does the same work as the status "0" branch: it shows
                            // the server message, then reloads on OK.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            previoussavedtips = 0;
                                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                                System.out.println("loading data after saving");
                                                callApi();
                                            } else
                                                globalvariables.Networkalertmessage(getActivity());
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }

        }

        @Override
        public void getErrorResponse(int responseCode, String responseString) {
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };
    /**
     * Closes the search bar before reloading. The search text is not cleared, and the spinner is
     * stopped only by the list response callback.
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

    /**
     * The host activity is cast to EnergySavingtipsListener, so attaching to an activity that does
     * not implement it throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (EnergySavingtipsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    LinearLayoutManager verticalLayoutManagaer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initalize looks up views in mainView, so it must run after the layout has been set here.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();

        initalize();

        return mainView;
    }

    /**
     * The search icon, module name and edit toggle are found in the activity, not in this
     * fragment's view. This fragment changes their visibility, text and click listeners. It ends
     * by starting the first list load.
     */
    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = mainView.findViewById(R.id.iv_filter);
        tv_modulename = getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_Saving_label_list), languageCode));

        edtSearch = mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        rel_editbottomlayout = (LinearLayout) mainView.findViewById(R.id.rel_editbottomlayout);

        tv_editmode = getActivity().findViewById(R.id.tv_editmode);
        // The edit toggle shows the check boxes and the add-to-goal button.
        tv_editmode.setVisibility(View.VISIBLE);
        tv_editmode.setText(DBNew.getLabelText(getString(R.string.MyAccount_msg_edit), languageCode));
        bt_addtips = mainView.findViewById(R.id.bt_addtips);

        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);


        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));

        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);

        // The label starts on the A-Z string to match isAtoZ starting as true.
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));

        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        tv_editmode.setOnClickListener(editClick);
        bt_addtips.setOnClickListener(addTipClick);

        callApi();

        globalvariables.findAlltexts(mainView);
    }

    /**
     * Requests category 1 tips for the default account. The reply goes to the response callback,
     * which parses it, counts saved tips and attaches the adapter.
     */
    private void callApi() {
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "1")
                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);
        apiRequest.showDialog();
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/GetEnergyEfficiencymob");

    }

    /**
     * Parses the raw reply; fetchJobsList then supplies the list that replaces dataList.
     */
    SavingTipshandler jobsParser = new SavingTipshandler();
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment. The adapter displays it, and
     * addTipClick reads the checked flags from it.
     */
    static ArrayList<Savingtipsdataset> tempListList = new ArrayList<>();
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            swipeRefreshLayout.setRefreshing(false);
            if (response != null) {
                try {

                    // Both lists are cleared before parsing, so a failed parse leaves an empty
                    // list behind.
                    tempListList.clear();
                    dataList.clear();

                    jobsParser.setParserObjIntoObj(response);
                    // dataList is replaced by the parser's list instead of being filled, so later
                    // sorting and filtering work on that list.
                    dataList = jobsParser.fetchJobsList();
                    tempListList.addAll(dataList);

                    previoussavedtips = 0;
                    // Counts tips already saved. For example, program statuses "1", "0", "1" give
                    // previoussavedtips = 2.
                    if (dataList.size() > 0) {

                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getProgram_status().equalsIgnoreCase("1")) {
                                previoussavedtips++;

                            }
                        }

                        // A new adapter and layout manager are created on every successful load.
                        // The new adapter takes the current edit mode, and its rows report taps to
                        // itemClick.
                        adapter = new SavingTipAdapter(getActivity(), tempListList, globalvariables);
                        adapter.setEditMode(Iseditmode);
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
                    // A parsing failure stops the spinner and reports the service as unavailable,
                    // and both lists stay cleared.
                    swipeRefreshLayout.setRefreshing(false);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }


        }

        @Override
        public void getErrorResponse(int responseCode, String responseString) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };
    /**
     * The row view's tag is cast to int, so the adapter must set an Integer tag on each row. That
     * value and the saved-tip count are handed to the host activity.
     */
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            mCallback.onEnergySavingtipsListviewSelected(pos, previoussavedtips);

        }


    };
    /**
     * Opening and closing both clear the search text, which fires the text watcher and restores
     * the full list. Only closing hides the keyboard.
     */
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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
    boolean isSearchOpen, isAtoZ = true;
    /**
     * Sorts dataList by title in the direction held by isAtoZ, copies it into tempListList, flips
     * the flag and swaps the label to the other order. Any search filter is discarded because the
     * whole list is copied back. The rows are the same objects, so their checked flags survive the
     * sort.
     */
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;

            if (isAtoZ) {
                isAtoZ = false;
                // Titles are upper-cased before comparing so case does not affect the order. For
                // example, "apple" comes before "Banana" because APPLE < BANANA, while a plain
                // compare would put "Banana" first because 'B' < 'a'.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset other) {
                        return savingtipsdataset.getTitle().toUpperCase().compareTo(other.getTitle().toUpperCase());
                    }
                });
                tempListList.clear();
                tempListList.addAll(dataList);
                adapter = new SavingTipAdapter(getActivity(), tempListList, globalvariables);
                adapter.setEditMode(Iseditmode);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                // The comparison arguments are swapped, which gives descending title order.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset other) {
                        return other.getTitle().toUpperCase().compareTo(savingtipsdataset.getTitle().toUpperCase());
                    }
                });
                tempListList.clear();
                tempListList.addAll(dataList);
                adapter = new SavingTipAdapter(getActivity(), tempListList, globalvariables);
                adapter.setEditMode(Iseditmode);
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
            // An empty query restores every tip. Otherwise a tip is kept when its title contains
            // the query, ignoring case. For example, "led" matches "LED bulbs".
            if (charSequence.toString().length() < 1) {
                tempListList.clear();
                tempListList.addAll(dataList);
            } else {
                tempListList.clear();
                for (int pos = 0; pos < dataList.size(); pos++) {
                    if (dataList.get(pos).getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        tempListList.add(dataList.get(pos));
                    }
                }
            }
            // A new adapter is attached on every keystroke and given the current edit mode and row
            // click listener.
            adapter = new SavingTipAdapter(getActivity(), tempListList, globalvariables);
            adapter.setEditMode(Iseditmode);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Must be implemented by the host activity. It receives the tapped row's tag position and the
     * count of tips with program status "1".
     */
    public interface EnergySavingtipsListener {
        void onEnergySavingtipsListviewSelected(int pos, int previoussavedtips);
    }
}
