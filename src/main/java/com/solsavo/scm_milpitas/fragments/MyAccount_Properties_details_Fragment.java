/*
 * Shows the signed-in customer's properties from a web service and lets the user pick the default
 * account, delete another account, or edit and check the mailing address, depending on the "from"
 * argument. onCreateView wires header controls that live in the host activity, then callDataTask
 * starts three AsyncTasks that fill the shared property list and the zip and state lists. Each
 * AsyncTask shows a progress dialog in onPreExecute, calls WebServicesPost in doInBackground, and
 * updates fields or views in onPostExecute on the main thread. The edit dialog, StateDialog,
 * ZipDialog and the two address tasks read and write the same fragment fields (selected state ids,
 * selectedZip, isPOBox and the dialog's views), so the state picker needs GetStatetask to have
 * finished first. Default-account changes reach the host through
 * Properties_detail_fragment_Listener.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Properties_detail_dataset;
import com.solsavo.scm_milpitas.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_milpitas.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyAccount_Properties_details_Fragment extends Fragment {
    TextView tv_headerdetail;
    TextView tv_modulename;
    String languageCode;
    /**
     * Filled by GetStatetask. Each entry's state id has the form "numericId|alphaCode", and the
     * edit dialog and update handler split it to get one half or the other. It starts empty, so
     * the edit dialog's state prefill loop does nothing before the task finishes.
     */
    ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList<State_PropertyAddress_dataset>();
    /**
     * Raw result of GetZiptask; it stays null until that task's web call returns a list.
     * ZipDialog's choice handlers index into it by list position, which works because
     * onPostExecute makes zip_list_datasets point to this same list.
     */
    ArrayList<ZipCode_propertyaddrs_dataset> ZipArray;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Static, so every instance of this fragment shares one list and it outlives re-creation of
     * the view. loadpropertiesdatatask replaces it, the adapter reads it, and the edit dialog
     * prefills only from its first element.
     */
    public static ArrayList<Properties_detail_dataset> arrListPropertiesDetails = new ArrayList<>();
    Properties_detail_dataset Propertiesdatarow;
    private RecyclerViewAdapter adapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    String[] statelist_items;
    String[] stateIdList, stateIdListAlpha;
    String[] ziplist_items;
    public Dialog d;
    TextView tv_address_line_1, tv_address_line_2, tv_city_name, tv_state, tv_zip_code, tv_po_box, tv_country, title;
    TextView btnPlus;
    TextView iv_searchicon;
    ImageView iv_cross;

    LinearLayout li_po_box, li_zip_code, ll_standard;
    RelativeLayout li_state, cv_property_detail;
    EditText et_address_line_2, et_city_name, et_po_box, et_country, et_address_line_1;
    TextView et_state_detail, et_zip_code;
    RadioButton rb_po_box, rb_standard;
    RadioGroup rg_address;
    Button btn_update;
    Button bt_validate;
    /**
     * True while the PO box radio button is selected. It decides which field counts as the first
     * address line in the blank checks, in the update parameters and in the validation request,
     * and it picks the "true" or "false" flag sent with an update.
     */
    boolean isPOBox = false;
    DBHelper DBNew = null;
    String SelectedZipCityId = "";
    /**
     * Numeric half of a chosen state id, set by a tap in StateDialog, or from the entry's state id
     * when a zip is tapped in ZipDialog while the zip field is blank.
     */
    String SelectedStateId = "";
    /**
     * Alpha half of a state id. It is prefilled from the first property's communication state,
     * replaced by taps in StateDialog and by the validate handler, and sent as the state to
     * validateandgetaddress.
     */
    String SelectedStateIdforvalidation = "";
    String City = "";
    /**
     * Numeric state id resolved from the state field just before an update or a validation; when
     * no state entry matches, it keeps whatever value it had before.
     */
    String State = "";
    String Zip = "";
    String Address1 = "";
    String Address2 = "";
    ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList<>();
    /**
     * Pending picks from StateDialog and ZipDialog. They are fields rather than locals, so they
     * outlive each dialog: pressing Done without tapping an item reapplies the previous pick.
     */
    String selectedState = "";
    String selectedZip = "";
    String addressid = "";
    /**
     * Index preselected in StateDialog, where -1 means no preselection. The edit dialog prefill
     * sets it, StateDialog's own name match sets it again, and when nothing matches it keeps its
     * earlier value.
     */
    public int checkeditem = -1;
    /**
     * Current default account number. It is loaded from preferences in onCreateView, replaced when
     * a row's radio button is tapped, sent by DefaultAccountUpdateTask, and compared in
     * onBindViewHolder to decide which row is checked.
     */
    String accountnumber = "";
    /**
     * Mode taken from the "from" argument: "myaccount_mailing", "myaccount_property", or any other
     * value. It chooses the header controls in onCreateView, the swipe and delete behavior of each
     * row, and whether loadpropertiesdatatask fills the mailing card or the list.
     */
    String strFrom = "";
    private LinearLayout ll_SwiprRefresh;
    TextView tv_property_select;
    TextView tv_mailing_address;


    /**
     * Callbacks the host activity provides: onradiobutton_selected after the default account
     * changes, and onAddNewAccount when the header plus button is pressed.
     */
    public interface Properties_detail_fragment_Listener {
        public void onradiobutton_selected();

        public void onAddNewAccount();
    }

    Properties_detail_fragment_Listener mCallback;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The cast failure is ignored, so for a host without this interface mCallback stays null.
        // The plus-button and radio-button handlers call mCallback directly, so a host showing
        // this fragment needs to implement the interface.
        try {
            mCallback = (Properties_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_properties_details,
                container, false);

        try {
            // getApplicationContext() is cast to GlobalAccess, so this relies on the app's
            // Application object being a GlobalAccess. languageCode selects the language of every
            // DBNew label and error lookup that follows; a failure here is only printed.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


                tv_headerdetail = (TextView) v.findViewById(R.id.tv_headerdetail);
                // tv_modulename, iv_searchicon and btnPlus are looked up in the activity's view
                // hierarchy, not in this fragment's, so they are header controls shared with the
                // host. iv_searchicon gets the edit glyph here, and onDestroy puts the search
                // glyph back.
                tv_modulename = (TextView) getActivity().findViewById(
                        R.id.tv_modulename);
                iv_searchicon = (TextView)  getActivity().findViewById(R.id.iv_searchicon);

                btnPlus = (TextView) getActivity().findViewById(R.id.btn_Plus);
                btnPlus.setVisibility(View.GONE);

                mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
                ll_SwiprRefresh = (LinearLayout) v.findViewById(R.id.ll_SwiprRefresh);
                swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
                tv_property_select = (TextView) v.findViewById(R.id.tv_property_select);
                tv_mailing_address = (TextView) v.findViewById(R.id.tv_mailing_address);
                cv_property_detail = (RelativeLayout) v.findViewById(R.id.cv_property_detail);
                // The arguments must carry a "from" string. If the arguments or the string are
                // missing, the exception lands in the outer catch and the rest of the setup,
                // including the data load in callDataTask, is skipped.
                strFrom = getArguments().getString("from");


                iv_searchicon.setText(R.string.scm_edit);

                // Mailing mode shows the edit button and the mailing address card. Property mode
                // shows the plus button only when the "MyAccount.Profile.AddAccount" feature is
                // on. Any other mode hides both header buttons and shows the list container. The
                // comparisons ignore case.
                if(strFrom.equalsIgnoreCase("myaccount_mailing")) {
                    tv_property_select.setText(DBNew.getLabelText("ML_SrvcRqust_div_MailAdd", languageCode));
                    iv_searchicon.setVisibility(View.VISIBLE);
                    btnPlus.setVisibility(View.GONE);
                    cv_property_detail.setVisibility(View.VISIBLE);
                }else if(strFrom.equalsIgnoreCase("myaccount_property")) {
                    iv_searchicon.setVisibility(View.GONE);
                    boolean addaccount = DBNew.getFeatureShowStatus("MyAccount.Profile.AddAccount");
                    if(addaccount){
                        btnPlus.setVisibility(View.VISIBLE);
                        btnPlus.setText("+");
                    }
                    tv_property_select.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode));
                }else {
                    iv_searchicon.setVisibility(View.GONE);
                    btnPlus.setVisibility(View.GONE);
                    tv_property_select.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode));
                    ll_SwiprRefresh.setVisibility(View.VISIBLE);
                }



                //your layout manager
                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
                // Only logs scroll state changes; onScrolled adds nothing beyond the default
                // behavior.
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        Log.e("RecyclerView", "onScrollStateChanged");
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });


                btnPlus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mCallback.onAddNewAccount();

                    }
                });

                // Each click builds a new full-screen dimmed dialog and rebinds every dialog view
                // field to it. The update, validate, state and zip handlers and both address tasks
                // read those fields, so they work on the dialog opened most recently.
                iv_searchicon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        d = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                        d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        d.getWindow().getAttributes().dimAmount = 0.7f;
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back cannot close this dialog; it goes away through the cross button or
                        // when updatecommunicationaddresstask gets a reply.
                        d.setCancelable(false);
                        d.setContentView(R.layout.dailog_update_communication_address);
                        title = (TextView) d.findViewById(R.id.title);
                        tv_address_line_1 = (TextView) d.findViewById(R.id.tv_address_line_1);
                        tv_address_line_2 = (TextView) d.findViewById(R.id.tv_address_line_2);
                        tv_city_name = (TextView) d.findViewById(R.id.tv_city_name);
                        tv_state = (TextView) d.findViewById(R.id.tv_state);
                        tv_zip_code = (TextView) d.findViewById(R.id.tv_zip_code);
                        tv_po_box = (TextView) d.findViewById(R.id.tv_po_box);
                        tv_country = (TextView) d.findViewById(R.id.tv_country);
                        iv_cross = (ImageView) d.findViewById(R.id.iv_cross);


                        et_zip_code = (TextView) d.findViewById(R.id.et_zip_code);
                        et_address_line_2 = (EditText) d.findViewById(R.id.et_address_line_2);
                        et_address_line_1 = (EditText) d.findViewById(R.id.et_address_line_1);
                        et_city_name = (EditText) d.findViewById(R.id.et_city_name);
                        et_state_detail = (TextView) d.findViewById(R.id.et_state_detail);
                        et_country = (EditText) d.findViewById(R.id.et_country);
                        et_po_box = (EditText) d.findViewById(R.id.et_po_box);

                        rb_po_box = (RadioButton) d.findViewById(R.id.rb_po_box);
                        rb_standard = (RadioButton) d.findViewById(R.id.rb_standard);
                        rg_address = (RadioGroup) d.findViewById(R.id.rg_address);
                        btn_update = (Button) d.findViewById(R.id.btn_update);
                        bt_validate = (Button) d.findViewById(R.id.bt_validate);
                        li_zip_code = (LinearLayout) d.findViewById(R.id.li_zip_code);
                        li_state = (RelativeLayout) d.findViewById(R.id.li_state);
                        ll_standard = (LinearLayout) d.findViewById(R.id.ll_standard);
                        li_po_box = (LinearLayout) d.findViewById(R.id.li_po_box);

                        // Every caption, button text and hint in the dialog comes from DBNew,
                        // keyed by a string resource and languageCode, so the texts follow the
                        // stored language.
                        String labelTitle = DBNew.getLabelText(getString(R.string.MyAccount_Address_EditMailing), languageCode);
                        title.setText(labelTitle);

                        tv_po_box.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_POBox), languageCode));
                        tv_address_line_1.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode));
                        tv_address_line_2.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_AddrsLine2), languageCode));
                        tv_city_name.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_City), languageCode));
                        tv_zip_code.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Zip), languageCode));
                        tv_country.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Country), languageCode));
                        tv_state.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_State), languageCode));
                        btn_update.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Update), languageCode));
                        bt_validate.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Validate), languageCode));


                        // Required fields get the mandatory hint and only the second address line
                        // gets the optional hint, matching the blank checks done by the update and
                        // validate buttons.
                        et_address_line_1.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                        et_zip_code.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                        et_city_name.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                        et_state_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                        et_country.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                        et_po_box.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                        et_address_line_2.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));


                        rb_standard.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_StreetAddr), languageCode));
                        rb_po_box.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_POBox), languageCode));
                        // The prefill comes from the first property entry only. While the list is
                        // still empty, the fields stay blank, and addressid and
                        // SelectedStateIdforvalidation keep their earlier values.
                        if (arrListPropertiesDetails != null && arrListPropertiesDetails.size() > 0) {
                            et_zip_code.setText(arrListPropertiesDetails.get(0).getCommunicationZipCode());
                            et_city_name.setText(arrListPropertiesDetails.get(0).getCommunicationCity());
                            SelectedStateIdforvalidation = arrListPropertiesDetails.get(0).getCommunicationState();
                            addressid = arrListPropertiesDetails.get(0).getAddressid();

                            // setChecked runs before the radio group listener is attached further
                            // down, so the PO box case switches the layout by hand here. A flag of
                            // "true" in any case puts the stored first line into the PO box field;
                            // any other value fills both street lines.
                            if (arrListPropertiesDetails.get(0).getIsPOBox().equalsIgnoreCase("true")) {
                                rb_po_box.setChecked(true);
                                ll_standard.setVisibility(View.GONE);
                                li_po_box.setVisibility(View.VISIBLE);
                                isPOBox = true;
                                et_po_box.setText(arrListPropertiesDetails.get(0).getCommunicationAddress1());
                            } else {
                                et_address_line_1.setText(arrListPropertiesDetails.get(0).getCommunicationAddress1());
                                et_address_line_2.setText(arrListPropertiesDetails.get(0).getCommunicationAddress2());
                                rb_standard.setChecked(true);
                                isPOBox = false;

                            }

                        }

                        // Finds the state whose alpha code equals the stored communication state.
                        // For an id "12|CA", the bar is turned into a comma to give "12,CA" and
                        // index 1 gives "CA". A match fills the state field with its name and sets
                        // checkeditem so StateDialog preselects it; with several matches the last
                        // one wins.
                        if (StateArray != null) {
                            for (int i = 0; i < StateArray.size(); i++) {
                                String alphastatecode = StateArray.get(i).getStateId().replace("|", ",");
                                String statealphacode = alphastatecode.split(",")[1];
                                if (SelectedStateIdforvalidation.equalsIgnoreCase(statealphacode)) {
                                    et_state_detail.setText(StateArray.get(i).getStateName());
                                    checkeditem = i;
                                }
                            }
                        }

                        // Hides the keyboard against the dialog's window before dismissing it, so
                        // the soft keyboard does not stay open over the fragment.
                        iv_cross.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    Constant.keyboardhideonDialog(getActivity(), d);
                                    d.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Keeps isPOBox in step with the visible section. Switching modes only
                        // hides fields and does not clear them, so text typed in the hidden
                        // section is kept and comes back on a switch.
                        rg_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                Log.d("check ", "id: " + checkedId);
                                try {
                                    if (checkedId == R.id.rb_standard) {
                                        li_po_box.setVisibility(View.GONE);
                                        ll_standard.setVisibility(View.VISIBLE);
                                        isPOBox = false;
                                    } else if (checkedId == R.id.rb_po_box) {
                                        li_po_box.setVisibility(View.VISIBLE);
                                        ll_standard.setVisibility(View.GONE);
                                        isPOBox = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        // Checks the required fields, maps the chosen state name back to its
                        // numeric id, then starts updatecommunicationaddresstask. The edit dialog
                        // is dismissed in that task's onPostExecute, not here, so a failed check
                        // leaves the form open.
                        btn_update.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    int count = 0;
                                    if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                                        count = count + 1;
                                    }
                                    if (isPOBox) {
                                        if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                                            count = count + 1;
                                        }
                                    } else {
                                        if (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                                            count = count + 1;
                                        }
                                    }

                                    if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
                                        count = count + 1;
                                    }

                                    if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                        count = count + 1;
                                    }

                                    // Two or more blanks give one combined message. Example: zip
                                    // and city blank gives count 2 and the all-blank text; only
                                    // city blank gives count 1, so the chain falls through to the
                                    // city message. Order matters: zip, address, zip length, city,
                                    // then state.
                                    if (count > 1) {
                                        String ErrorAllBlankMsg = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
                                        alertmessage(ErrorAllBlankMsg);

                                    } else if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                                        String ErrorZipMsg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode);
                                        alertmessage(ErrorZipMsg);
                                    } else if (isPOBox == false && et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                                        String ErrorAddressline_1Msg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode);
                                        alertmessage(ErrorAddressline_1Msg);
                                    } else if (isPOBox == true && et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                                        String ErrorPOBox = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_POBox), languageCode);
                                        alertmessage(ErrorPOBox);
                                    } else if (et_zip_code.getText().toString().trim().length() != 5) {

                                        // Reached when the zip is filled but its trimmed length is
                                        // not exactly 5, for example "9503" or "95035-1234"; it
                                        // shows the same valid-zip message as a blank zip.
                                        String ErrorZipMsg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode);
                                        alertmessage(ErrorZipMsg);

                                    } else if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {

                                        String ErrorCityMsg = DBNew.getLabelText("ML_MakeOTP_txt_City", languageCode);

                                        alertmessage(ErrorCityMsg);

                                    } else if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {

                                        String ErrorStateMsg = DBNew.getLabelText("ML_ServiceRequest_Alert_State", languageCode);

                                        alertmessage(ErrorStateMsg);

                                    } else {
                                        // Maps the displayed state name back to its numeric id.
                                        // For an entry named "California" with id "12|CA", State
                                        // becomes "12". Matching ignores case, the last match
                                        // wins, and with no match State keeps its previous value.
                                        for (int i = 0; i < StateArray.size(); i++) {
                                            String statename = StateArray.get(i).getStateName();

                                            if (statename.equalsIgnoreCase(et_state_detail.getText().toString())) {

                                                String stateidwithactualid = StateArray.get(i).getStateId().replace("|", ",");
                                                State = stateidwithactualid.split(",")[0];

                                                System.out.print("///////////////////////StateId numeric:" + State);
                                            }

                                        }

                                        String adress1 = "";
                                        if (isPOBox) {

                                            adress1 = et_po_box.getText().toString();

                                        } else {
                                            adress1 = et_address_line_1.getText().toString();

                                        }

                                        // doInBackground reads these by position: first line,
                                        // second line, city, numeric state id, zip, country, an
                                        // empty string, then addressid.
                                        updatecommunicationaddresstask task = new updatecommunicationaddresstask();
                                        task.applicationContext = getActivity();
                                        task.execute(adress1, et_address_line_2.getText().toString(), et_city_name.getText().toString(), State, et_zip_code.getText().toString(), et_country.getText().toString(),"",addressid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Runs the same blank and length checks as the update button, then
                        // refreshes the alpha state code and State from the state field and asks
                        // the server to check the address. Nothing is saved by this path.
                        bt_validate.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                int count = 0;

                                try {
                                    if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                                        count = count + 1;
                                    }
                                    if (isPOBox) {
                                        if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                                            count = count + 1;
                                        }
                                    } else {
                                        if (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                                            count = count + 1;
                                        }
                                    }
                                    if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
                                        count = count + 1;
                                    }

                                    if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                        count = count + 1;
                                    }
                                    if (count > 1) {
                                        String ErrorAllBlankMsg = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
                                        alertmessage(ErrorAllBlankMsg);

                                    } else if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                                        String ErrorZipMsg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode);
                                        alertmessage(ErrorZipMsg);
                                    } else if (isPOBox == false && et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                                        String ErrorAddressline_1Msg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode);
                                        alertmessage(ErrorAddressline_1Msg);
                                    } else if (isPOBox == true && et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                                        String ErrorPOBox = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_POBox), languageCode);
                                        alertmessage(ErrorPOBox);
                                    } else if (et_zip_code.getText().toString().trim().length() != 5) {

                                        String ErrorZipMsg = DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode);
                                        alertmessage(ErrorZipMsg);

                                    } else if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {

                                        String ErrorCityMsg = DBNew.getLabelText("ML_MakeOTP_txt_City", languageCode);

                                        alertmessage(ErrorCityMsg);

                                    } else if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {

                                        String ErrorStateMsg = DBNew.getLabelText("ML_ServiceRequest_Alert_State", languageCode);

                                        alertmessage(ErrorStateMsg);

                                    } else {
                                        // statelist_items, stateIdList and stateIdListAlpha are
                                        // filled together in GetStatetask and share indexes, so a
                                        // name match at i picks the alpha code at the same i.
                                        // State is set when the alpha half itself equals the field
                                        // text. If the arrays have not loaded, the loop throws and
                                        // the catch prints it.
                                        for (int i = 0; i < stateIdList.length; i++) {
                                            String alphastatecode = stateIdList[i].replace("|", ",");
                                            String statename = alphastatecode.split(",")[1];
                                            if (statelist_items[i].equalsIgnoreCase(et_state_detail.getText().toString())) {
                                                SelectedStateIdforvalidation = stateIdListAlpha[i];
                                            }

                                            if (statename.equalsIgnoreCase(et_state_detail.getText().toString())) {

                                                State = alphastatecode.split(",")[0];

                                                System.out.print("///////////////////////StateId numeric:" + State);
                                            }

                                        }
                                        // Takes no execute arguments: doInBackground reads the
                                        // dialog fields, isPOBox and SelectedStateIdforvalidation
                                        // straight from the fragment.
                                        Validateandgetaddresstask validateandgetaddresstask = new Validateandgetaddresstask();
                                        validateandgetaddresstask.applicationContext = getActivity();
                                        validateandgetaddresstask.execute();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        // Passes et_zip_code as the target, because ZipDialog writes a pick back
                        // only when the target is that view.
                        li_zip_code.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                try {
                                    ZipDialog(et_zip_code);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Passes et_state_detail as the target, because StateDialog's Done handler
                        // writes the chosen name only into that view.
                        li_state.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                try {
                                    StateDialog(et_state_detail);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        d.show();


                    }
                });


                // accountnumber starts as the stored default account; onBindViewHolder compares
                // each row with it to decide which radio button is checked.
                sharedpref = SharedprefStorage.getInstance(getActivity());
                accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);


                tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_h1_Myaccount", languageCode));

                // The data load starts only after every view and listener above is set up, so
                // onPostExecute can safely fill tv_mailing_address or attach the adapter.
                callDataTask();
                globalvariables.findAlltexts((ViewGroup) v);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;

    }

    /**
     * Starts three independent AsyncTasks when online: properties, zips and states. Each one shows
     * its own progress dialog and fills its own fields in onPostExecute; nothing orders them
     * against each other, so the edit dialog can open before the state and zip lists arrive.
     * Offline, only the network alert appears and no list changes. DeleteAddressTask calls this
     * again to reload.
     */
    private void callDataTask() {

        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadpropertiesdatatask task = new loadpropertiesdatatask();
                task.applicationContext = getActivity();
                task.execute();

                GetZiptask ziptask = new GetZiptask();
                ziptask.applicationContext = getActivity();
                ziptask.execute();
                GetStatetask statetask = new GetStatetask();
                statetask.applicationContext = getActivity();
                statetask.execute();

            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new adapter over the current static list every time it runs, so a reload replaces
     * the old adapter instead of notifying it. Mode.Single lets only one row stay swiped open at a
     * time.
     */
    public void setupAdapter() {

        try {
            adapter = new RecyclerViewAdapter(getActivity(), arrListPropertiesDetails);
            adapter.setMode(Attributes.Mode.Single);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Binds each property to a swipeable row with a default-account radio button and a delete
     * action behind the swipe. Rows are read through filtereddata, which is the list given to the
     * constructor.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> implements SwipeItemMangerInterface {
        private Context context;
        private ArrayList<Properties_detail_dataset> originaldata = null;
        private ArrayList<Properties_detail_dataset> filtereddata = null;

        /**
         * originaldata and filtereddata both hold the list passed in, not a copy, so any change to
         * that list shows in the rows the next time they bind.
         */
        public RecyclerViewAdapter(Context context, ArrayList<Properties_detail_dataset> data) {
            this.context = context;
            originaldata = data;
            filtereddata = data;
        }

        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout ll_properties_details;
            public TextView tv_properties_details;
            public TextView tv_service_actdetail;
            public TextView tv_communication_details;
            public RadioButton rb_properties;
            SwipeLayout swipeLayout;
            TextView tv_delete;


            /**
             * The delete caption is looked up once per holder; recycled holders keep it, and only
             * its visibility changes on bind.
             */
            public SimpleViewHolder(View itemView) {
                super(itemView);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);

                ll_properties_details = (LinearLayout) itemView.findViewById(R.id.ll_properties_details);

                tv_properties_details = (TextView) itemView.findViewById(R.id.tv_properties_details);
                tv_service_actdetail = (TextView) itemView.findViewById(R.id.tv_service_actdetail);
                tv_communication_details = (TextView) itemView.findViewById(R.id.tv_communication_details);
                rb_properties = (RadioButton) itemView.findViewById(R.id.rb_properties);
                tv_delete = (TextView) itemView.findViewById(R.id.tvDelete);
                tv_delete.setText(DBNew.getLabelText(getString(R.string.Common_Delete), languageCode));


            }
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_properties_details, parent, false);

            return new SimpleViewHolder(v);
        }

        /**
         * Binds one row. Its swipe and delete settings come from the mode and a feature flag, its
         * radio state from the default account, and its delete action from whether the row is the
         * default.
         */
        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            // The view with id back is the panel pulled out from the right edge when the row is
            // swiped.
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));
            if(strFrom.equalsIgnoreCase("myaccount_mailing")) {
                viewHolder.tv_delete.setVisibility(View.GONE);
            }else if(strFrom.equalsIgnoreCase("myaccount_property")) {
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);
            }
            // The feature flag is applied after the mode: when "MyAccount.Profile.DeleteAccount"
            // is off, delete is hidden and swiping is turned off in every mode, including property
            // mode.
            boolean deleteAcc = DBNew.getFeatureShowStatus("MyAccount.Profile.DeleteAccount");
            if(!deleteAcc){
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);
            }

            // The radio button's click handler reads the position from this tag, so the tag is set
            // again on every bind to match the row now shown by a recycled holder.
            viewHolder.rb_properties.setTag(position);
            viewHolder.ll_properties_details.setTag(position);

            viewHolder.tv_properties_details.setText(filtereddata.get(position).getProperty());
            viewHolder.tv_communication_details.setText(filtereddata.get(position).getCommunicationAddress());
            viewHolder.tv_service_actdetail.setText(DBNew.getLabelText("ML_AboutMyHome_Lbl_AccountNumber",languageCode)
                    +" # "+ filtereddata.get(position).getUtilityAccountNumber());
            // The row whose account equals the default is checked, and its delete only shows the
            // default-address message. Every other row is unchecked, and its delete asks for
            // confirmation and then deletes that row's account. The checked state is set in both
            // branches because recycled holders keep the previous row's state.
            if (filtereddata.get(position).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                viewHolder.rb_properties.setChecked(true);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(DBNew.getLabelText("ML_MyAccount_Msg_DefaultAddress", languageCode))
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            } else {
                viewHolder.rb_properties.setChecked(false);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(DBNew.getLabelText("ML_MyAccount_Msg_DeleteAddressInfo", languageCode))
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    dialog.cancel();

                                                    // Network is checked when the user confirms; offline
                                                    // shows the network alert and nothing is sent.
                                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                                        DeleteAddressTask task = new DeleteAddressTask();
                                                        task.applicationContext = getActivity();
                                                        task.execute(filtereddata.get(position).getAccountNumber());
                                                    } else {
                                                        globalvariables.Networkalertmessage(getActivity());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            dialog.cancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

            }


            viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    //you are swiping.
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    //when user's hand released.
                }
            });


            viewHolder.rb_properties.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The new default account and meter type are saved locally and the host is
                        // notified before the server call. DefaultAccountUpdateTask notifies the host a
                        // second time only if the server returns "1".
                        int getPosition = (Integer) v.getTag();
                        accountnumber = filtereddata.get(getPosition).getAccountNumber();
                        System.out.println("ACTNO :::" + accountnumber);
                        sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, accountnumber);
                        sharedpref.savePreferences(Constant.meterType, filtereddata.get(getPosition).getMeterType());
                        mCallback.onradiobutton_selected();
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            DefaultAccountUpdateTask task = new DefaultAccountUpdateTask();
                            task.applicationContext = getActivity();
                            task.execute();
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // A click on the row surface is taken with no action.
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        }


        @Override
        public int getItemCount() {
            // Row count is the size of the shared property list at the time of the call.
            return filtereddata.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe item manager which child is each row's SwipeLayout, so Single mode
            // can close other open rows.
            return R.id.swipe;
        }
    }

    /**
     * Shows a single-choice list of zips from zip_list_datasets and writes the pick into
     * et_zip_code on Done. The preselected index is the last zip equal to the field text, or -1
     * for none. Before GetZiptask finishes, zip_list_datasets is the empty list it started with,
     * so the list has no items.
     */
    public void ZipDialog(final View v) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Zip Code");

            // With a blank field, a tap stores the zip and the state id of the entry at the same
            // index. With a filled field, a tap stores the zip and that entry's city id instead.
            if (et_zip_code.getText().toString().equalsIgnoreCase("")) {

                ziplist_items = new String[zip_list_datasets.size()];
                for (int i = 0; i < zip_list_datasets.size(); i++) {
                    ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();

                }
                int selectedZipPosition = -1;

                try {

                    for (int i = 0; i < ziplist_items.length; i++) {
                        if (ziplist_items[i].equalsIgnoreCase(et_zip_code.getText().toString())) {
                            selectedZipPosition = i;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                builder.setSingleChoiceItems(ziplist_items, selectedZipPosition, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            selectedZip = ziplist_items[id].toString();
                            // Once GetZiptask has a non-empty result, ZipArray and
                            // zip_list_datasets are the same list, so id indexes both.
                            SelectedStateId = ZipArray.get(id).getStateID();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {

                // A filled field with a target other than et_zip_code gives the builder no items,
                // so only the title and buttons show.
                if (!et_zip_code.getText().toString().equalsIgnoreCase("") && (v == et_zip_code)) {
                    ziplist_items = new String[zip_list_datasets.size()];
                    try {
                        for (int i = 0; i < zip_list_datasets.size(); i++) {
                            ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();
                            System.out.println("Zip:" + i + "1 " + ziplist_items[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int selectedZipPosition = -1;
                    try {
                        for (int i = 0; i < ziplist_items.length; i++) {
                            if (ziplist_items[i].equalsIgnoreCase(et_zip_code.getText().toString())) {
                                selectedZipPosition = i;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    builder.setSingleChoiceItems(ziplist_items, selectedZipPosition, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            selectedZip = ziplist_items[id].toString();
                            SelectedZipCityId = ZipArray.get(id).getCityId();


                        }
                    });
                }


            }
            // Done copies selectedZip into the field only when the dialog was opened for
            // et_zip_code; a blank pick clears the field. Cancel only dismisses, so selectedZip
            // stays as last tapped.
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface progress, int paramInt) {
                    try {
                        if (v == et_zip_code) {
                            if (!selectedZip.equalsIgnoreCase("")) {
                                et_zip_code.setText(selectedZip);
                            } else {

                                et_zip_code.setText("");
                                selectedZip = "";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface progress, int paramInt) {
                    try {
                        progress.dismiss();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Needs GetStatetask to have filled statelist_items; before that the loop throws and the catch
     * prints it, so no dialog appears. The preselection is the last name equal to the state field,
     * otherwise checkeditem keeps its earlier value.
     */
    public void StateDialog(final View view) {

        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select State");

            for (int i = 0; i < statelist_items.length; i++) {
                if (statelist_items[i].equalsIgnoreCase(et_state_detail.getText().toString())) {
                    checkeditem = i;
                }
            }


            builder.setSingleChoiceItems(statelist_items, checkeditem, new DialogInterface.OnClickListener() {

                // A tap updates both state ids at once, before Done: an id "12|CA" gives
                // SelectedStateId "12" and SelectedStateIdforvalidation "CA". Cancel closes
                // without touching the field text, but the ids set by the tap remain.
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        selectedState = statelist_items[id].toString();

                        String stateid = stateIdList[id].toString();
                        String stateidwithactualid = stateid.replace("|", ",");
                        SelectedStateId = stateidwithactualid.split(",")[0];
                        SelectedStateIdforvalidation = stateidwithactualid.split(",")[1];


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Done writes the picked name only when one has been picked and the target is the
            // state field. With no pick, the field keeps its text.
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface progress, int paramInt) {
                    try {


                        if (view == et_state_detail) {
                            if (!selectedState.equalsIgnoreCase("")) {
                                et_state_detail.setText(selectedState);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            });
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface progress, int paramInt) {
                    try {
                        progress.dismiss();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            AlertDialog alert = builder.create();
            alert.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows msg in a dialog that cannot be cancelled, with a localized title and OK button; OK
     * also hides the keyboard. Concatenating "" turns a null msg into the text "null".
     */
    public void alertmessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(msg + "")
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Constant.keyboardhide(getActivity());

                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Loads the zip entries used by ZipDialog. A thrown web call is only printed and leaves
     * ZipArray unchanged. onPostExecute publishes a non-empty result to zip_list_datasets and
     * ziplist_items, or shows the service-unavailable alert when the list is empty.
     */
    private class GetZiptask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // applicationContext must be set before execute; callers pass the activity because
                // a progress dialog needs an activity window to show in.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {


                ZipArray = WebServicesPost.GetZipCodePropertyAddress();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String zipResult) {
            super.onPostExecute(zipResult);

            try {
                progressdialog.cancel();


                // If ZipArray is still null here, the size check throws and the catch prints it,
                // so neither the list nor the alert changes.
                if (ZipArray.size() > 0) {
                    zip_list_datasets = ZipArray;
                    ziplist_items = new String[ZipArray.size()];
                    String[] ziplist_id = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        ziplist_items[i] = ZipArray.get(i).getZipcode();
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the states used by the edit dialog prefill, StateDialog and the update and validate
     * handlers, and derives three index-aligned arrays from them in onPostExecute.
     */
    private class GetStatetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                StateArray = WebServicesPost.GetStatePropertyAddress();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String stateResult) {
            super.onPostExecute(stateResult);

            try {
                progressdialog.cancel();


                // The three arrays are rebuilt together, so index i means the same state in each;
                // StateDialog and the validate handler rely on that. An id without a bar has no
                // index 1 after the split, so the loop throws and the catch stops it.
                if (StateArray.size() > 0) {
                    statelist_items = new String[StateArray.size()];
                    stateIdList = new String[StateArray.size()];
                    stateIdListAlpha = new String[StateArray.size()];
                    for (int i = 0; i < StateArray.size(); i++) {
                        statelist_items[i] = StateArray.get(i).getStateName().toString();
                        stateIdList[i] = StateArray.get(i).getStateId().toString();
                        // state ids have the form "numericId|alphaCode"
                        String alphastatecode = stateIdList[i].replace("|", ",");
                        stateIdListAlpha[i] = alphastatecode.split(",")[1];
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /********
     * Load property details of the customer
     *******/

    private class loadpropertiesdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;


        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Fetches properties for the stored customer id and login token and replaces the static
         * list. A thrown call leaves the old list in place; the returned 1 is ignored by
         * onPostExecute.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                String custid = sharedpref.loadPreferences(Constant.CUSTID);
                arrListPropertiesDetails = WebServicesPost.loadpropertiesdetail(custid,
                        sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Mailing mode shows only the first entry's communication address in the card; the
                // other modes bind the whole list to the RecyclerView. An empty list shows the
                // service-unavailable alert in every mode.
                if (arrListPropertiesDetails.size() > 0) {
                    if(strFrom.equalsIgnoreCase("myaccount_mailing")) {
                        tv_mailing_address.setText(arrListPropertiesDetails.get(0).getCommunicationAddress());
                    }else{
                        setupAdapter();
                    }

                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the new default account through saveprofile with every other profile field empty, plus
     * the login token and session code. result starts as "", so a thrown call ends with no further
     * change.
     */
    private class DefaultAccountUpdateTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                result = WebServicesPost.saveprofile("", accountnumber, "", "", "",
                        "", "", sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"), "", "", "", "", "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is cancelled only if it was created and is still showing,
                // because a failure in onPreExecute leaves it null.
                if (progressdialog != null && progressdialog.isShowing()) {
                    progressdialog.cancel();
                }
                if (result.equalsIgnoreCase("1")) {

                    sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, accountnumber);
                    mCallback.onradiobutton_selected();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The account number to delete is passed as accountNumbers[0].
     */
    private class DeleteAddressTask extends AsyncTask<String, Integer, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... accountNumbers) {
            String result = "";
            try {

                String accountno = accountNumbers[0];


                // Only the account number and the session code are sent; the login token is not
                // passed to this call.
                result = WebServicesPost.deletePropertiesAddress(accountNumbers[0],
                        sharedpref.loadPreferences("sessioncode"));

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

                // A null result shows nothing; an empty one shows the localized
                // service-unavailable text; any other text is shown as the server returned it. OK
                // reloads all three lists through callDataTask, whatever the message said.
                if (result != null) {


                    String messageError = "";

                    if (result.equalsIgnoreCase("")) {
                        messageError = DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode);

                    } else {
                        messageError = result;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(messageError)
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                dialog.dismiss();
                                                callDataTask();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private class Validateandgetaddresstask extends AsyncTask<String, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        JSONArray statusresult = null;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Integer doInBackground(String... params) {
            System.out.println("///////////////////////SelectedStateIdforvalidation: " + SelectedStateIdforvalidation);
            try {
                String adress1 = "";
                if (isPOBox) {
                    adress1 = et_po_box.getText().toString();

                    statusresult = WebServicesPost.validateandgetaddress(adress1, et_address_line_2.getText().toString(), et_zip_code.getText().toString(), et_city_name.getText().toString()
                            , SelectedStateIdforvalidation);
                } else {
                    adress1 = et_address_line_1.getText().toString();

                    statusresult = WebServicesPost.validateandgetaddress(adress1, et_address_line_2.getText().toString(), et_zip_code.getText().toString(), et_city_name.getText().toString()
                            , SelectedStateIdforvalidation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();

                Constant.keyboardhide(getActivity());

                // A null result means the web call threw or returned nothing; the
                // service-unavailable alert is shown and the rest is skipped.
                if (statusresult == null) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    return;
                }

                Log.e("statusresult", statusresult.toString());

                // Only the first array element is checked. A reply with State "CA" when the state
                // field reads "ca" gives the success label; State "NV" gives the mismatch text; a
                // blank City, State or Zip gives INVALIDADDRESS. An empty array throws at
                // getJSONObject(0), and the catch prints it.
                if (statusresult.getJSONObject(0).optString("City").toString().equalsIgnoreCase("") ||
                        statusresult.getJSONObject(0).optString("State").toString().equalsIgnoreCase("") ||
                        statusresult.getJSONObject(0).optString("Zip").toString().equalsIgnoreCase("")) {

                    alertmessage(globalvariables.INVALIDADDRESS);

                } else if (statusresult.getJSONObject(0).optString("State").toString().equalsIgnoreCase(et_state_detail.getText().toString())) {

                    alertmessage(DBNew.getLabelText("ML_MyAccount_Valid_Country", languageCode));

                } else {
                    alertmessage("Entered Zip does not belong to this State");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the edited mailing address, then closes the edit dialog and reports the server's
     * status; on success it reloads the property list.
     */
    private class updatecommunicationaddresstask extends AsyncTask<String, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        JSONArray statusresult = null;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Integer doInBackground(String... params) {
            // Sends "true" or "false" for isPOBox, then the first seven execute parameters in
            // order, then the customer id, login token and session code from preferences.
            try {
                if (isPOBox) {
                    statusresult = WebServicesPost.updatecommunicationaddress("true", params[0], params[1], params[2], params[3], params[4], params[5],params[6],sharedpref
                            .loadPreferences(Constant.CUSTID), sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
                } else {

                    statusresult = WebServicesPost.updatecommunicationaddress("false", params[0], params[1], params[2], params[3], params[4], params[5],params[6],
                            sharedpref.loadPreferences(Constant.CUSTID), sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // The edit dialog closes as soon as any reply arrives, before the status is known,
                // so a status "0" message shows over the fragment and the form has to be reopened.
                d.dismiss();

                Constant.keyboardhide(getActivity());

                String Status = "";
                String Msg = "";

                Log.e("statusresult", String.valueOf(statusresult));


                if (null != statusresult && statusresult.length() > 0) {


                    // Scans every element and keeps the last non-empty STATUS and Message. For
                    // example, [{"STATUS":"1"},{"Message":"Saved"}] yields Status "1" and Msg
                    // "Saved".
                    int i = 0;
                    for (i = 0; i < statusresult.length(); i++) {


                        if (!statusresult.getJSONObject(i).optString("STATUS").equalsIgnoreCase("")) {
                            Status = statusresult.getJSONObject(i).optString("STATUS");
                        }
                        if (!statusresult.getJSONObject(i).optString("Message").equalsIgnoreCase("")) {

                            Msg = statusresult.getJSONObject(i).optString("Message");
                        }
                    }

                    // Status "1" shows Msg and, on OK, reloads only the property list. Status "0"
                    // shows Msg through alertmessage. Any other status shows nothing.
                    if (Status.toString().equalsIgnoreCase("1")) {

                        // The network check only decides whether the success dialog appears,
                        // because its OK button starts a reload; offline, the network alert shows
                        // instead.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            Constant.keyboardhide(getActivity());
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                            builder.setMessage(Msg + "")
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();

                                                    loadpropertiesdatatask loadpropertiesdatatask = new loadpropertiesdatatask();
                                                    loadpropertiesdatatask.applicationContext = getActivity();
                                                    loadpropertiesdatatask.execute();

                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } else if (Status.toString().equalsIgnoreCase("0")) {
                        alertmessage(Msg);
                    }


                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard each time the fragment starts, so it does not stay open from the previous
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Constant.keyboardhide(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts back the shared header icon's text, which onCreateView switched to the edit glyph; this
     * assumes onCreateView ran far enough to bind iv_searchicon.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        iv_searchicon.setText(R.string.scm_search_icon_dark);
    }
}
