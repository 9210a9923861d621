/*
 * Loads, edits and saves a business profile for the utility account held in shared preferences.
 * onCreate binds the views, then starts getAboutMyBusinesswebservicetask, which fills the size and
 * type pick lists, the text fields and the switches from the server reply. The submit button
 * checks the numbers, copies every field into a MyAccount_AboutMyBusiness_dataset and posts it
 * through setAboutMyBusinesswebservicetask. That task shows the server's message, and dismissing
 * it may leave for the dashboard. Both tasks and the dialogs share this activity's fields, mainly
 * userdataObject, the two code/name maps and the selected-row indexes.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.BidirectionalMap;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DrawableClickListener;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields that the two background tasks write in onPostExecute and the
 * click listeners read later on the UI thread.
 */
public class MyAccount_AboutMyBusiness extends BaseActivity{
    Button bt_submit;
    Context mContext;
    LinearLayout ll_gen_cap,ll_business_size, ll_business_type,ll_bottom_bar;

    SwitchButton sb_solarpanel, sb_elevator, sb_hvac, sb_electrical, sb_water, sb_server, sb_swimming_pool;
    TextView tv_hvac, tv_electrical, tv_water, tv_server, tv_area_size, tv_lot_size,tv_hvac_info, tv_electrical_info, tv_water_info, tv_server_info, tv_lot_size_info,tv_area_size_info,tv_elevator_info, tv_back, closebutton,tv_accountnumbervalue_myaccount;
    EditText et_business_size, et_business_type, et_emp_no, et_offc_area, et_lot_size, et_floors, et_restroom, et_area_size, et_gen_cap;
    /**
     * Maps each master code to its display name, filled from "Table1". On submit, getKey turns the
     * name shown in the field back into the code that is posted; the type map below works the same
     * way with "Table2".
     */
    BidirectionalMap<String, String> BusinessSizeList = new BidirectionalMap<String, String>();
    BidirectionalMap<String, String> BusinessTypeList = new BidirectionalMap<String, String>();
    /**
     * Holds the first row of "Table" from the last reply. The fetch task sets it and setedit and
     * setswitchbutton read it; the save task then replaces it with its own reply row.
     */
    JSONObject userdataObject;
    /**
     * Display names in server order, used as the rows of the pick dialogs. They stay null until
     * the fetch task has finished.
     */
    String[] BusinessSizeList_item = null;
    String[] BusinessTypeList_item = null;
    String bussiness_size_selected_id="0";
    /**
     * Row checked when a pick dialog opens. Each tap in the dialog updates it, and loading saved
     * data also sets it, to the index of the saved name in the item array.
     */
    int selectedbusSize=0;
    int selectedbusType=0;
    public GlobalAccess globalvariables;
    /**
     * True only when the launching intent carries fromMyAccount=true. It picks the back or close
     * layout and decides whether a save leaves for the dashboard.
     */
    Boolean isMyAccount = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_account__about_my_business);
        // The app context is cast to GlobalAccess, and sharedpref, DBNew and languageCode are set
        // here for the rest of the class. A failure is only printed, so later uses of these fields
        // would then throw.
        try {
            mContext = this;
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(mContext);
            DBNew = DBHelper.getInstance(mContext);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Binds every view. It must run before the visibility branch below and before the
        // listeners are attached, since both use the bound views.
        intializeview();

        try{
            // A missing extra gives false, which selects the standalone layout with no bottom bar
            // and a close button.
            isMyAccount = getIntent().getBooleanExtra("fromMyAccount",false);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached from My Account: the screen keeps its bottom bar and offers back (finish).
        // Otherwise only close is shown, and it opens the dashboard.
        if (isMyAccount) {
            setComponent(MyAccount_AboutMyBusiness.this);
            closebutton.setVisibility(View.GONE);
            tv_back.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_bar.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);

            closebutton.setVisibility(View.VISIBLE);
        }

        // Shows the stored utility account number, the same one both tasks send to the server.
        tv_accountnumbervalue_myaccount.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));

        try {
            // The fetch runs only with a network connection; otherwise GlobalAccess shows its
            // network alert and the form stays empty.
            if (globalvariables.haveNetworkConnection(MyAccount_AboutMyBusiness.this)) {
                getAboutMyBusinesswebservicetask gettask = new getAboutMyBusinesswebservicetask();
                gettask.applicationContext = mContext;
                gettask.execute();
            } else {
                globalvariables.Networkalertmessage(MyAccount_AboutMyBusiness.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each row's drawable tap shows the localized help text for its label key. The keys match
        // those used by the separate info views bound in intializeview.
        try {
            drawableclick(tv_hvac, "ML_AboutMyBusiness_Info_HVACSystem");
            drawableclick(tv_server, "ML_AboutMyBusiness_Info_ServerRoom");
            drawableclick(tv_water, "ML_AboutMyBusiness_Info_PlumbingWaterSystem");
            drawableclick(tv_electrical, "ML_AboutMyBusiness_Info_ElectricalSystem");
            drawableclick(tv_area_size, "ML_AboutMyBusiness_Info_LandscapeAreaSize");
            drawableclick(tv_lot_size, "ML_AboutMyBusiness_Info_LotSize");

        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // The generating-capacity row shows only while the solar switch is on. Setting the switch
        // from loaded data also fires this, so a saved "on" reveals the row.
        sb_solarpanel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (sb_solarpanel.isChecked()) {
                        ll_gen_cap.setVisibility(View.VISIBLE);
                    } else {
                        ll_gen_cap.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens a single-choice list of business types. A tap only records the row, and Done
        // copies that row's name into et_business_type.
        ll_business_type.setOnClickListener(new View.OnClickListener() {


            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                // This title joins a localized "select" label with a fixed English suffix, while
                // the size dialog uses a second label lookup for its suffix.
                builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select",languageCode) + " business type");


                // selectedbusType preselects the row. Tapping a row changes only the fields in the
                // handler below, not the visible text.
                builder.setSingleChoiceItems(BusinessTypeList_item,selectedbusType,new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Turns the row index into a one-based code string, e.g. index 2 gives
                            // "3". The Done button reads the row from selectedbusType.
                            bussiness_size_selected_id = ("" + (id+1));
                            selectedbusType = id;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Reads the name by index from BusinessTypeList_item. If the index is -1 or the
                // array is null, the caught exception leaves the field as it was.
                builder.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done",languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    et_business_type.setText(BusinessTypeList_item[selectedbusType]);
                                    Constant.keyboardhide(MyAccount_AboutMyBusiness.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // Cancel only dismisses. A row tapped before cancelling stays in selectedbusType,
                // so it is the one checked the next time the dialog opens.
                builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode),
                        new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Same pattern as the type dialog, applied to business size, with selectedbusSize and
        // et_business_size.
        ll_business_size.setOnClickListener(new View.OnClickListener() {


            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select",languageCode) + " " + DBNew.getLabelText("ML_AboutMyBusiness_Lbl_BusinessSize",languageCode));


                builder.setSingleChoiceItems(BusinessSizeList_item,selectedbusSize,new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Index 0 becomes "1". The Done button reads the chosen row from
                            // selectedbusSize.
                            bussiness_size_selected_id = ("" + (id+1));
                            selectedbusSize = id;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done",languageCode),
                        new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    et_business_size.setText(BusinessSizeList_item[selectedbusSize]);
                                    Constant.keyboardhide(MyAccount_AboutMyBusiness.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode),
                        new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Validates, then builds the post payload from the current view state and sends it in the
        // background.
        bt_submit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String str_et_emp_no = et_emp_no.getText().toString().trim();
                String str_et_offc_area = et_offc_area.getText().toString().trim();
                String str_et_lot_size = et_lot_size.getText().toString().trim();
                String str_et_floors = et_floors.getText().toString().trim();
                String str_et_restroom = et_restroom.getText().toString().trim();
                String str_et_area_size = et_area_size.getText().toString().trim();
                String str_et_gen_cap = et_gen_cap.getText().toString().trim();
                // Because && binds tighter than ||, each clause tests one field, and a blank field
                // passes. Examples: "0" or "abc" in floors shows the alert, while "" or "3"
                // passes. Generating capacity is checked only while the solar switch is on.
                if ((!str_et_emp_no.equalsIgnoreCase(""))&&isZero(str_et_emp_no) || (!str_et_offc_area.equalsIgnoreCase(""))&&isZero(str_et_offc_area) || (!str_et_lot_size.equalsIgnoreCase(""))&&isZero(str_et_lot_size) || (!str_et_floors.equalsIgnoreCase(""))&&isZero(str_et_floors) || (!str_et_restroom.equalsIgnoreCase(""))&&isZero(str_et_restroom) || (!str_et_area_size.equalsIgnoreCase(""))&&isZero(str_et_area_size) || (sb_solarpanel.isChecked() && !str_et_gen_cap.equalsIgnoreCase(""))&&isZero(str_et_gen_cap)) {
                    alertmessageInfo(DBNew.getLabelText("ML_Msz_Valid_Information",languageCode));
                } else {
                    // Filled in the same shape as the fetched data, so the server receives codes
                    // and "1"/"0" flags, not display names.
                    MyAccount_AboutMyBusiness_dataset setaboutmybusinesspostdata = new MyAccount_AboutMyBusiness_dataset();
                    try {
                        try {
                            // A blank field posts "". A name that cannot be mapped back makes
                            // getKey throw or return no code, and the catch then also posts "".
                            if(!et_business_size.getText().toString().equalsIgnoreCase("")) {
                                setaboutmybusinesspostdata.setBusinessSize(BusinessSizeList.getKey(et_business_size.getText().toString()));
                            }else{
                                setaboutmybusinesspostdata.setBusinessSize("");
                            }
                        } catch (Exception e) {
                            setaboutmybusinesspostdata.setBusinessSize("");
                            e.printStackTrace();
                        }
                        try{
                            if(!et_business_type.getText().toString().equalsIgnoreCase("")) {
                                setaboutmybusinesspostdata.setBusinessType(BusinessTypeList.getKey(et_business_type.getText().toString()));
                            }else{
                                setaboutmybusinesspostdata.setBusinessType("");
                            }
                        } catch (Exception e) {
                            setaboutmybusinesspostdata.setBusinessType("");
                            e.printStackTrace();
                        }
                        // Posts the untrimmed field text, although the validation above worked on
                        // trimmed copies.
                        setaboutmybusinesspostdata.setNoOfEmployees(et_emp_no.getText().toString());
                        setaboutmybusinesspostdata.setOfficeArea(et_offc_area.getText().toString());
                        setaboutmybusinesspostdata.setLotSize(et_lot_size.getText().toString());
                        setaboutmybusinesspostdata.setNoOfFloors(et_floors.getText().toString());
                        setaboutmybusinesspostdata.setNoOfRestrooms(et_restroom.getText().toString());
                        setaboutmybusinesspostdata.setLandcapeArea(et_area_size.getText().toString());
                        // Each switch is sent as "1" when on and "0" when off. Capacity is sent
                        // whatever the switch state, even if its row is hidden.
                        setaboutmybusinesspostdata.setHasSolarPanels((sb_solarpanel.isChecked() ? "1" : "0"));
                        setaboutmybusinesspostdata.setGeneratingCapacity(et_gen_cap.getText().toString());
                        setaboutmybusinesspostdata.setHasElevator((sb_elevator.isChecked() ? "1" : "0"));
                        setaboutmybusinesspostdata.setHasHVACSystem((sb_hvac.isChecked() ? "1" : "0"));
                        setaboutmybusinesspostdata.setHasElectricalSystem((sb_electrical.isChecked() ? "1" : "0"));
                        setaboutmybusinesspostdata.setHasPlumingWaterSystem((sb_water.isChecked() ? "1" : "0"));
                        setaboutmybusinesspostdata.setHasServerRoom((sb_server.isChecked() ? "1" : "0"));
                        setaboutmybusinesspostdata.setHasSwimmingPool((sb_swimming_pool.isChecked() ? "1" : "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs only with a network connection; otherwise the network alert is shown
                    // and nothing is posted.
                    try {
                        if (globalvariables.haveNetworkConnection(MyAccount_AboutMyBusiness.this)) {
                            setAboutMyBusinesswebservicetask settask = new setAboutMyBusinesswebservicetask();
                            settask.applicationContext = mContext;
                            settask.execute(setaboutmybusinesspostdata);
                        } else {
                            globalvariables.Networkalertmessage(MyAccount_AboutMyBusiness.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        View v = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) v);
    }

    /**
     * Posts the dataset with the account number, session code and login token from preferences,
     * then shows the message from the reply.
     */
    private class setAboutMyBusinesswebservicetask extends AsyncTask<MyAccount_AboutMyBusiness_dataset, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";


        @Override
        protected void onPreExecute() {
            try {
                // Shown on the context passed in through applicationContext, which the caller must
                // set before execute().
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(MyAccount_AboutMyBusiness_dataset... params) {

            try {
                // Runs off the UI thread. A failure leaves result as "", which onPostExecute then
                // fails to parse.
                String UtilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                result = WebServicesPost.setAboutMyBusiness(params[0], UtilityAccountNumber, sharedpref.loadPreferences("sessioncode"),sharedpref.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns 1, whether or not the post worked. onPostExecute never reads
            // taskResult and judges success only by parsing result.
            return 1;

        }

        @Override
        protected void onPostExecute(Integer taskResult) {
            try {
                // If the progress dialog was never created, cancel throws and the outer catch
                // skips the whole reply handling.
                progressdialog.cancel();
                JSONArray userdataarray;
                try {
                    // Expects the reply as {"Table":[{"Message":...}]}. It also replaces
                    // userdataObject with this row.
                    userdataarray = new JSONObject(result).getJSONArray("Table");
                    userdataObject = userdataarray.getJSONObject(0);
                    try {
                    	// Passing true means the OK button finishes this screen and opens the
                    	// dashboard, but only when it was not opened from My Account.
                    	alertmessage(userdataObject.optString("Message").toString(),true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(taskResult);
        }

    }

    /**
     * Fetches the saved profile and both pick lists in one request, then fills the form on the UI
     * thread.
     */
    private class getAboutMyBusinesswebservicetask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        JSONArray userdataarray = null;
        JSONArray businesstypedataarray = null;
        JSONArray businesssizedataarray = null;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                String UtilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                // Uses the same account number, session code and login token keys as the save
                // task.
                result = WebServicesPost.getAboutMyBusiness(UtilityAccountNumber, sharedpref.loadPreferences("sessioncode"),sharedpref.loadPreferences("logintoken"));

                // The reply holds "Table" (saved profile), "Table1" (sizes) and "Table2" (types).
                // If one lookup throws, the arrays after it stay null.
                JSONObject wholeobject = new JSONObject(result);
                userdataarray = wholeobject.getJSONArray("Table");
                businesssizedataarray = wholeobject.getJSONArray("Table1");
                businesstypedataarray = wholeobject.getJSONArray("Table2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;

        }

        @Override
        protected void onPostExecute(Integer taskResult) {
            try {
                progressdialog.cancel();
                try {

                    try {
                        // Takes the first profile row when the array exists. A failure leaves
                        // userdataObject as it was, which is null on the first load.
                        if ((userdataarray != null) && !userdataarray.equals("[]") && !userdataarray.equals("")) {
                            try {
                                userdataObject = userdataarray.getJSONObject(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // A null size or type array throws here, and the catch skips all list
                            // building and field filling below.
                            BusinessSizeList_item = new String[businesssizedataarray.length()];
                            BusinessTypeList_item = new String[businesstypedataarray.length()];

                            for (int i = 0; i < businesssizedataarray.length(); i++) {
                                // Stores MasterCode→Name for mapping codes later and keeps the
                                // names in server order as the dialog rows.
                                BusinessSizeList.put(businesssizedataarray.getJSONObject(i).optString("MasterCode"), businesssizedataarray.getJSONObject(i).optString("Name"));
                                BusinessSizeList_item[i] = businesssizedataarray.getJSONObject(i).optString("Name");

                            }
                            for (int i = 0; i < businesstypedataarray.length(); i++) {
                                BusinessTypeList.put(businesstypedataarray.getJSONObject(i).optString("MasterCode"), businesstypedataarray.getJSONObject(i).optString("Name"));
                                BusinessTypeList_item[i] = businesstypedataarray.getJSONObject(i).optString("Name");

                            }
                            try {

                                // The saved value is a code. It is shown as its mapped name, and
                                // blank codes leave the field and the checked row alone.
                                if ((userdataObject.optString("BusinessSize") != null) && !userdataObject.optString("BusinessSize").equalsIgnoreCase("")) {
                                    et_business_size.setText(BusinessSizeList.get(userdataObject.optString("BusinessSize")));
                                    // Finds the mapped name's position among the rows, e.g. names
                                    // ["Small","Medium","Large"] and saved name "Medium" give 1. A
                                    // name not in the list gives -1.
                                    selectedbusSize = Arrays.asList(BusinessSizeList_item).indexOf(BusinessSizeList.get(userdataObject.optString("BusinessSize")));
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                if ((userdataObject.optString("BusinessType") != null) && !userdataObject.optString("BusinessType").equalsIgnoreCase("")) {
                                    et_business_type.setText(BusinessTypeList.get(userdataObject.optString("BusinessType")));
                                    selectedbusType = Arrays.asList(BusinessTypeList_item).indexOf(BusinessTypeList.get(userdataObject.optString("BusinessType")));

                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Copies each saved value to its field under the same JSON key names
                            // the save dataset uses.
                            setedit("NoOfEmployees", et_emp_no);
                            setedit("OfficeArea", et_offc_area);
                            setedit("LotSize", et_lot_size);
                            setedit("NoOfFloors", et_floors);
                            setedit("NoOfRestrooms", et_restroom);
                            setedit("LandcapeArea", et_area_size);
                            setedit("GeneratingCapacity", et_gen_cap);
                            // Switches are set after the text fields; turning solar on here also
                            // reveals the capacity row through its listener.
                            setswitchbutton("HasSolarPanels", sb_solarpanel);
                            setswitchbutton("HasElevator", sb_elevator);
                            setswitchbutton("HasHVACSystem", sb_hvac);
                            setswitchbutton("HasElectricalSystem", sb_electrical);
                            setswitchbutton("HasPlumingWaterSystem", sb_water);
                            setswitchbutton("HasServerRoom", sb_server);
                            setswitchbutton("HasSwimmingPool", sb_swimming_pool);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(taskResult);
        }

    }

    /**
     * True when the text is zero, or is not a readable number.
     */
    private boolean isZero(String value) {
        // Any value that Double can parse counts, e.g. "0.00" gives true and "12.5" gives false;
        // whitespace is already trimmed by the caller.
        try {
            return Double.parseDouble(value) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Fills the field only when the key has a non-empty value, so blank or absent keys keep
     * whatever text the field had. A null userdataObject throws inside the try and is only
     * printed.
     */
    void setedit(String type, EditText et_general) {
        try {
            if ((userdataObject.optString(type) != null) && !userdataObject.optString(type).equalsIgnoreCase("")) {
                et_general.setText(userdataObject.optString(type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case, so "1", "" or a missing key all
     * turn the switch off.
     */
    void setswitchbutton(String type, SwitchButton sw_general) {
        try {
            if (Boolean.parseBoolean(userdataObject.optString(type).toString())) {
                sw_general.setChecked(true);
            } else {
                sw_general.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a touch listener on the text view that shows the localized help text for the given key.
     * Passing false means the dialog never leaves the screen.
     */
    void drawableclick(TextView tv, final String message) {
        tv.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(tv) {
            @Override
            public boolean onDrawableClick() {
                alertmessage(DBNew.getLabelText(message,languageCode),false);
                return true;
            }
        });
    }
    /**
     * Shows a non-cancelable message dialog. After OK, the screen goes to the dashboard only when
     * isMoveToDeshboard is true and the screen was not opened from My Account.
     */
    public void alertmessage(String msg, final Boolean isMoveToDeshboard) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
            // Html.fromHtml parses markup in the message, and concatenating with "" turns the
            // result into a plain String, so styling spans are dropped and only the text remains.
            builder.setMessage("" + Html.fromHtml(msg))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // finish() comes before starting the dashboard, so this screen
                                    // is removed and is not left beneath it.
                                    if(isMoveToDeshboard && !isMyAccount){
                                        finish();
                                        moveToDeshboard();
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
     * Binds views in separate try blocks, so a failed cast in one group does not stop the others
     * from binding.
     */
    void intializeview() {
        try {
            bt_submit = (Button) findViewById(R.id.bt_submit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These layouts act as tap targets for the pick dialogs and the solar row, and
        // ll_bottom_bar is hidden outside My Account.
        try {
            ll_gen_cap = (LinearLayout) findViewById(R.id.ll_gen_cap);
            ll_business_size = (LinearLayout) findViewById(R.id.ll_business_size);
            ll_business_type = (LinearLayout) findViewById(R.id.ll_business_type);
            ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_hvac = (TextView) findViewById(R.id.tv_hvac);
            tv_electrical = (TextView) findViewById(R.id.tv_electrical);
            tv_water = (TextView) findViewById(R.id.tv_water);
            tv_server = (TextView) findViewById(R.id.tv_server);
            tv_area_size = (TextView) findViewById(R.id.tv_area_size);
            tv_lot_size = (TextView) findViewById(R.id.tv_lot_size);
            tv_lot_size_info = (TextView) findViewById(R.id.tv_lot_size_info);
            tv_area_size_info = (TextView) findViewById(R.id.tv_area_size_info);
            tv_elevator_info = (TextView) findViewById(R.id.tv_elevator_info);
            tv_hvac_info = (TextView) findViewById(R.id.tv_hvac_info);
            tv_electrical_info = (TextView) findViewById(R.id.tv_electrical_info);
            tv_water_info = (TextView) findViewById(R.id.tv_water_info);
            tv_server_info = (TextView) findViewById(R.id.tv_server_info);
            tv_accountnumbervalue_myaccount = (TextView) findViewById(R.id.tv_accountnumbervalue_myaccount);
            // The info views show help in alertmessageInfo, which only dismisses and never leaves
            // the screen.
            tv_lot_size_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_LotSize",languageCode));

                }
            });
            tv_area_size_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_LandscapeAreaSize",languageCode));

                }
            });
            tv_elevator_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            tv_hvac_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_HVACSystem",languageCode));

                }
            });
            tv_electrical_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_ElectricalSystem",languageCode));

                }
            });
            tv_water_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_PlumbingWaterSystem",languageCode));

                }
            });
            tv_server_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_ServerRoom",languageCode));

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            et_business_size = (EditText) findViewById(R.id.et_business_size);
            et_business_type = (EditText) findViewById(R.id.et_business_type);
            et_emp_no = (EditText) findViewById(R.id.et_emp_no);
            et_offc_area = (EditText) findViewById(R.id.et_offc_area);
            et_lot_size = (EditText) findViewById(R.id.et_lot_size);
            et_floors = (EditText) findViewById(R.id.et_floors);
            et_restroom = (EditText) findViewById(R.id.et_restroom);
            et_area_size = (EditText) findViewById(R.id.et_area_size);
            et_gen_cap = (EditText) findViewById(R.id.et_gen_cap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sb_solarpanel = (SwitchButton) findViewById(R.id.sb_solarpanel);
            sb_elevator = (SwitchButton) findViewById(R.id.sb_elevator);
            sb_hvac = (SwitchButton) findViewById(R.id.sb_hvac);
            sb_electrical = (SwitchButton) findViewById(R.id.sb_electrical);
            sb_water = (SwitchButton) findViewById(R.id.sb_water);
            sb_server = (SwitchButton) findViewById(R.id.sb_server);
            sb_swimming_pool = (SwitchButton) findViewById(R.id.sb_swimming_pool);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These two lookups and listeners are not inside a try, so an exception here propagates
        // out of intializeview and out of onCreate.
        closebutton = (TextView) findViewById(R.id.closebutton);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // Opens the dashboard without calling finish(), so this screen stays on the back stack.
        closebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    moveToDeshboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the keyboard, marks the session as logged in, then starts Dashboard_Screen. Any
     * exception is only printed.
     */
    private void moveToDeshboard() {
        try {
            Constant.keyboardhide(MyAccount_AboutMyBusiness.this);


            // Stores true under the key held in GlobalAccess.ISALREADYLOGGED before leaving for
            // the dashboard.
            sharedpref.savePreferences(globalvariables.ISALREADYLOGGED, true);
            Intent mainac = new Intent(mContext, Dashboard_Screen.class);
            startActivity(mainac);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as alertmessage, but OK only dismisses. It is used for help texts and the
     * validation message.
     */
    public void alertmessageInfo(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
            builder.setMessage("" + Html.fromHtml(msg))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
