/*
 * Loads a customer's home details from a web service, lets the user edit them, and posts the
 * edited values back. onCreate binds the views, derives the water, power and gas flags and uses
 * them to show or hide the field rows, then starts loadpropertiesMemberdatatask, which fills the
 * address and home type spinners. Choosing an address copies that entry into the form, and the
 * submit button runs actionSubmit, which validates the input and starts registermyhometask. The
 * switch listeners, the address listener and actionSubmit share the String fields electricVehicle,
 * havePool, solarPanels and homeType, which end up in the DatasetRegisterMyHomeTask that is sent.
 * The "fromMyAccount" intent extra picks between the my-account layout and the onboarding layout,
 * which ends on Dashboard_Screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_milpitas.Handler.MyHomeHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.AddressDetail_dataset;
import com.solsavo.scm_milpitas.dataset.DatasetRegisterMyHomeTask;
import com.solsavo.scm_milpitas.dataset.HomeTypes_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener for the seven informative labels bound in initview, dispatching on
 * the view id in onClick(View); all other listeners are anonymous classes set up in onCreate.
 */
public class Myhome_Screen extends BaseActivity implements OnClickListener {

    /**
     * sp_address lists addresses in the same order as addresslist, so a spinner position doubles
     * as an index into that list; sp_hometpye lists home type names in homeList order.
     */
    private Spinner sp_address, sp_hometpye;
    private EditText et_solarpanelscount, et_noofresidence, et_homesize;
    private EditText et_floors, et_Yearbuilt, et_Numberofbathrooms;
    private EditText et_Numberofhighefficiencyappliances, et_LotSize,
            et_LandscapeArea, et_SpecialLandscapeArea;
    private Button bt_submit;
    private TextView iv_homesize_informative, iv_electric_vehicle_informative,
            iv_no_high_appliances_informative, iv_lot_size_informative,
            iv_landScape_informative, iv_spl_landScape_informative, iv_solar_informative;
    /**
     * Its checked state decides the HomeInfoStatus sent on submit: "1" when checked, "0"
     * otherwise.
     */
    private CheckBox ck_skipaddress;
    private RelativeLayout rel_solarpanels, rel_do_have_pool, rel_electricVehicle;
    private SharedprefStorage sharedprefStorage;
    /**
     * Solar, electric-vehicle and pool switches. The last two copy their state into
     * electricVehicle and havePool as "1" or "0" through listeners set in onCreate, and the solar
     * switch also shows or hides the panel-count row.
     */
    private SwitchButton cb_solor, cb_electric_vehicle, cb_do_have_pool;
    /**
     * Values copied into the DatasetRegisterMyHomeTask on submit. electricVehicle and havePool
     * hold "1" or "0", and homeType holds a home type id as text. The rest are read from the text
     * fields in actionSubmit, which also overwrites solarPanels with the panel-count text.
     */
    private String homeType, noOfResidents, areaDefined, solarPanels, floors, yearBuilt,
            numberOfBathrooms, numberOfHighEfficiencyAppliances, lotSize, landscapeArea,
            SpecialLandscapeArea, electricVehicle, havePool;
    private GlobalAccess globalvariables;
    private View vb_solarpanels, vb_homesize, vb_floor, vb_electricVehicle,
            vb_year_built, vb_no_of_bathroom, vb_no_of_high_eff_appliances, vb_lot_size, vb_landScape_area,
            vb_spl_landSpace_area, view_myaccount, vb_solar_panel, vb_solarpanelscount;
    private LinearLayout ll_no_of_high_eff_appliances,
            ll_checkbox, ll_detail, ll_bottom_bar, ll_spl_landSpace_area,
            ll_landScape_area, ll_lot_size, ll_no_of_bathroom,
            ll_year_built, ll_noofresidence, ll_floor, ll_homesize,
            ll_accountnumber, ll_accountnumber_myaccount, ll_hometype, ll_hometype_address,li_solarpanelscount;
    private TextView tv_accountnumbervalue, tv_accountnumbervalue_myaccount;
    TextView tv_back;
    /**
     * Read from the "fromMyAccount" intent extra, false when the extra is absent. It picks the
     * account-number row, the visible sections, the flag sent with the properties request, and
     * whether a save or an empty result leads to Dashboard_Screen.
     */
    private Boolean isMyAccount = false;
    /**
     * Replaced as a whole by the parsed server result in loadpropertiesMemberdatatask; the address
     * spinner listener indexes into whichever list is current.
     */
    private ArrayList<AddressDetail_dataset> addresslist = new ArrayList<AddressDetail_dataset>();
    /**
     * Display strings for the two spinners. They are only appended to, in the same order as
     * homeList and addresslist.
     */
    private ArrayList<String> hometype_array = new ArrayList<String>(),
            address_array = new ArrayList<String>();
    private ArrayList<HomeTypes_dataset> homeList = new ArrayList<HomeTypes_dataset>();
    private DBHelper DBNew;
    private String accountNumber, languageCode;
    /**
     * Service flags, false until hideShowModule sets them. viewVisible reads them to choose which
     * field groups to show, so it must run after hideShowModule.
     */
    private boolean water, power, gas;
    TextView closebutton;

    /**
     * Sets up in a fixed order: services and preferences, view binding, service flags, visibility,
     * then the server load and the listeners. The whole body sits in one try, so an exception in
     * any step is printed and every later step is skipped, including listener registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_myhome);
            // Boolean.parseBoolean gives true only for "true" in any case. Any other value, null
            // included, installs ExceptionHandler as the process-wide handler for uncaught
            // exceptions.
            if (!Boolean.parseBoolean(com.solsavo.scm_milpitas.utilities.Constant.IsExternalCrashLog)) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                        this));
            }
            // A failure here is only printed and leaves fields such as DBNew or globalvariables
            // null. Later code that uses them then throws into the outer catch.
            try {
                sharedprefStorage = SharedprefStorage.getInstance(this);
                globalvariables = (GlobalAccess) getApplicationContext();
                DBNew = DBHelper.getInstance(this);
                // languageCode goes to every DBNew.getLabelText lookup. accountNumber is the
                // stored default account: in my-account mode it is matched against the server
                // entries, and it is sent on submit.
                languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
                accountNumber = sharedprefStorage
                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                com.solsavo.scm_milpitas.utilities.Constant.keyboardhide(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initview();
            // Must come before viewVisible, because the water, power and gas flags stay false
            // until this call sets them.
            hideShowModule();
            try {
                // getBooleanExtra returns the false default when the intent carries no such extra.
                isMyAccount = getIntent().getBooleanExtra("fromMyAccount", false);
                viewVisible();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // My-account mode hides the checkbox and detail sections and swaps the close button
            // for a back link; otherwise the bottom bar and the back link are hidden.
            if (isMyAccount) {
                ll_checkbox.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                closebutton.setVisibility(View.GONE);
                tv_back.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_bar.setVisibility(View.GONE);
                tv_back.setVisibility(View.GONE);

            }
            // Without a connection only the network alert appears and the spinners get no
            // adapters. A later submit then ends in the caught exception from getSelectedItem
            // returning null.
            if (globalvariables.haveNetworkConnection(this)) {
                loadpropertiesMemberdatatask task = new loadpropertiesMemberdatatask();
                task.applicationContext = this;
                task.execute();
            } else {
                globalvariables.Networkalertmessage(Myhome_Screen.this);
            }
            // Checking shows the panel-count row and its dividers, focuses the count and marks it
            // mandatory, which matches the actionSubmit check that rejects a blank count while the
            // switch is on. Unchecking hides the row and the count divider but leaves
            // vb_solar_panel visible.
            cb_solor.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        li_solarpanelscount.setVisibility(View.VISIBLE);
                        vb_solar_panel.setVisibility(View.VISIBLE);
                        vb_solarpanelscount.setVisibility(View.VISIBLE);
                        et_solarpanelscount.requestFocus();
                        et_solarpanelscount.setHint(DBNew.getLabelText(
                                getString(R.string.Common_Mandatory),languageCode));

                    } else {
                        li_solarpanelscount.setVisibility(View.GONE);
                        vb_solarpanelscount.setVisibility(View.GONE);
                        et_solarpanelscount.setHint(DBNew.getLabelText(
                                getString(R.string.Common_Optional),languageCode));

                    }
                }
            });
            // Keeps electricVehicle in step with the switch as "1" or "0"; actionSubmit reads the
            // value when it builds the dataset.
            cb_electric_vehicle
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            try {
                                if (isChecked) {
                                    electricVehicle = "1";
                                } else {
                                    electricVehicle = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            // Same pattern as the electric-vehicle switch, writing "1" or "0" into havePool.
            cb_do_have_pool
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            try {
                                if (isChecked) {
                                    havePool = "1";
                                } else {
                                    havePool = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            // A tap anywhere on the row opens the home type picker through performClick. The
            // address row below does the same for sp_address.
            ll_hometype.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    sp_hometpye.performClick();

                }
            });
            ll_hometype_address.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp_address.performClick();

                }
            });

            // An empty listener still makes the row clickable, so taps on it are consumed and do
            // nothing.
            rel_solarpanels.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            tv_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back closes this screen and returns to whatever opened it.
                    finish();
                }
            });
            // Registered before any adapter exists. It starts firing once
            // loadpropertiesMemberdatatask gives sp_address its adapter.
            setAddressItemSelectedListener();
            bt_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionSubmit();
                }
            });

            // Close leaves through callIntent, which opens Dashboard_Screen without finishing this
            // screen.
            closebutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callIntent();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view by id and wires the informative labels to onClick(View); it must run before
     * any listener or visibility call in onCreate. A failed cast is printed and stops the binding,
     * so every field after that point stays null.
     */
    public void initview() {
        try {

            bt_submit = (Button) findViewById(R.id.bt_submit);
            closebutton = (TextView) findViewById(R.id.closebutton);
            sp_address = (Spinner) findViewById(R.id.sp_address);
            sp_hometpye = (Spinner) findViewById(R.id.sp_hometpye);
            et_solarpanelscount = (EditText) findViewById(R.id.et_solarpanelscount);
            et_noofresidence = (EditText) findViewById(R.id.et_noofresidence);
            et_homesize = (EditText) findViewById(R.id.et_homesize);
            et_floors = (EditText) findViewById(R.id.et_floor);
            et_Yearbuilt = (EditText) findViewById(R.id.et_year_built);
            et_Numberofbathrooms = (EditText) findViewById(R.id.et_no_of_bathroom);
            et_Numberofhighefficiencyappliances = (EditText) findViewById(R.id.et_no_of_high_eff_appliances);
            et_LotSize = (EditText) findViewById(R.id.et_lot_size);
            et_LandscapeArea = (EditText) findViewById(R.id.et_landScape_area);
            et_SpecialLandscapeArea = (EditText) findViewById(R.id.et_spl_landSpace_area);
            ck_skipaddress = (CheckBox) findViewById(R.id.ck_skipaddress);
            tv_accountnumbervalue = (TextView) findViewById(R.id.tv_accountnumbervalue);
            tv_accountnumbervalue_myaccount = (TextView) findViewById(R.id.tv_accountnumbervalue_myaccount);
            tv_back = (TextView) findViewById(R.id.tv_back);
            ll_accountnumber = (LinearLayout) findViewById(R.id.ll_accountnumber);
            ll_accountnumber_myaccount = (LinearLayout) findViewById(R.id.ll_accountnumber_myaccount);
            ll_noofresidence = (LinearLayout) findViewById(R.id.ll_noofresidence);
            ll_homesize = (LinearLayout) findViewById(R.id.ll_homesize);
            ll_floor = (LinearLayout) findViewById(R.id.ll_floor);
            ll_year_built = (LinearLayout) findViewById(R.id.ll_year_built);
            ll_no_of_bathroom = (LinearLayout) findViewById(R.id.ll_no_of_bathroom);
            ll_no_of_high_eff_appliances = (LinearLayout) findViewById(R.id.ll_no_of_high_eff_appliances);
            ll_lot_size = (LinearLayout) findViewById(R.id.ll_lot_size);
            ll_landScape_area = (LinearLayout) findViewById(R.id.ll_landScape_area);
            ll_spl_landSpace_area = (LinearLayout) findViewById(R.id.ll_spl_landSpace_area);
            rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
            rel_do_have_pool = (RelativeLayout) findViewById(R.id.rel_do_have_pool);
            rel_electricVehicle = (RelativeLayout) findViewById(R.id.rel_electricVehicle);
            vb_solarpanels = findViewById(R.id.vb_solarpanels);
            vb_homesize = findViewById(R.id.vb_homesize);
            vb_floor = findViewById(R.id.vb_floor);
            vb_electricVehicle = findViewById(R.id.vb_electricVehicle);
            vb_year_built = findViewById(R.id.vb_year_built);
            vb_no_of_bathroom = findViewById(R.id.vb_no_of_bathroom);
            vb_no_of_high_eff_appliances = findViewById(R.id.vb_no_of_high_eff_appliances);
            vb_lot_size = findViewById(R.id.vb_lot_size);
            vb_landScape_area = findViewById(R.id.vb_landScape_area);
            vb_spl_landSpace_area = findViewById(R.id.vb_spl_landSpace_area);
            view_myaccount = findViewById(R.id.view_myaccount);
            li_solarpanelscount=(LinearLayout)findViewById(R.id.li_solarpanelscount);
            ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
            ll_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);
            ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
            ll_hometype_address = (LinearLayout) findViewById(R.id.ll_hometype_address);
            ll_hometype = (LinearLayout) findViewById(R.id.ll_hometype);
            rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
            cb_solor = (SwitchButton) findViewById(R.id.cb_solor);
            cb_electric_vehicle = (SwitchButton) findViewById(R.id.cb_electric_vehicle);
            cb_do_have_pool = (SwitchButton) findViewById(R.id.cb_do_have_pool);


            // Bound to R.id.vb_solarpanels, the same id as vb_solarpanels, so both fields refer to
            // one divider view.
            vb_solar_panel = findViewById(R.id.vb_solarpanels);
            vb_solarpanelscount = findViewById(R.id.vb_solarpanelscount);
            iv_solar_informative=(TextView)findViewById(R.id.iv_solar_informative);
            iv_homesize_informative =(TextView) findViewById(R.id.iv_homesize_informative);
            iv_electric_vehicle_informative = (TextView)findViewById(R.id.iv_electric_vehicle_informative);
            iv_no_high_appliances_informative = (TextView) findViewById(R.id.iv_no_high_appliances_informative);
            iv_lot_size_informative = (TextView)findViewById(R.id.iv_lot_size_informative);
            iv_landScape_informative = (TextView)findViewById(R.id.iv_landScape_informative);
            iv_spl_landScape_informative = (TextView)findViewById(R.id.iv_spl_landScape_informative);
            // Each label routes to onClick(View), which shows a localized explanation chosen by
            // the label's id.
            iv_solar_informative.setOnClickListener(this);
            iv_homesize_informative.setOnClickListener(this);
            iv_electric_vehicle_informative.setOnClickListener(this);
            iv_no_high_appliances_informative.setOnClickListener(this);
            iv_lot_size_informative.setOnClickListener(this);
            iv_landScape_informative.setOnClickListener(this);
            iv_spl_landScape_informative.setOnClickListener(this);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Copies the chosen address entry's stored values into every field and switch. Position arg2
     * indexes addresslist directly, which holds because address_array is built from addresslist in
     * the same order. Any exception, for example from a null getter value, is printed and stops
     * the copying, so fields after that point keep their old content.
     */
    private void setAddressItemSelectedListener() {
        sp_address.setOnItemSelectedListener(new OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                try {
                    System.out.println("arg2-->" + arg2);

                    // The account-number labels change only when the entry's address equals the
                    // spinner's selected text, ignoring case; the field copying below runs in
                    // every case.
                    if (addresslist.get(arg2).getAddress()
                            .equalsIgnoreCase(arg0.getSelectedItem().toString())) {
                        tv_accountnumbervalue.setText(addresslist.get(arg2)
                                .getUtilityAccountNumber());
                        tv_accountnumbervalue_myaccount.setText(addresslist
                                .get(arg2).getUtilityAccountNumber());
                    }

                    // Text fields get the entry's raw strings, with no trimming or validation;
                    // actionSubmit checks them only on submit.
                    et_noofresidence.setText(addresslist.get(arg2)
                            .getNoOfResidents());
                    et_homesize.setText(addresslist.get(arg2).getAreaDefined());
                    et_floors.setText(addresslist.get(arg2).getFloors());
                    et_Yearbuilt.setText(addresslist.get(arg2).getYearbuilt());
                    et_Numberofbathrooms.setText(addresslist.get(arg2)
                            .getNumberofbathrooms());
                    et_Numberofhighefficiencyappliances.setText(addresslist
                            .get(arg2).getNumberofhighefficiencyappliances());
                    et_LotSize.setText(addresslist.get(arg2).getLotSize());
                    et_LandscapeArea.setText(addresslist.get(arg2)
                            .getLandscapeArea());
                    et_SpecialLandscapeArea.setText(addresslist.get(arg2)
                            .getSpecialLandscapeArea());
                    et_solarpanelscount.setText((addresslist.get(arg2)
                            .getSolarPanels()));

                    // Only "True" in any case turns the switch on. "false", "1" or anything else
                    // turns it off and sets electricVehicle to "0".
                    if (addresslist.get(arg2).getElectricVehicle()
                            .equalsIgnoreCase("True")) {
                        cb_electric_vehicle.setChecked(true);
                        electricVehicle = "1";
                    } else {
                        cb_electric_vehicle.setChecked(false);
                        electricVehicle = "0";
                    }
                    // getSolarPanels feeds both the count field above and this check. A value
                    // equal to "True", in any case, or a count above zero turns the switch on.
                    // Anything else leaves it off with solarPanels set to "0".
                    String solarValue = addresslist.get(arg2).getSolarPanels();
                    if (solarValue.equalsIgnoreCase("True")
                            || isPositiveCount(solarValue)) {
                        cb_solor.setChecked(true);
                        solarPanels="1";
                    } else {
                        cb_solor.setChecked(false);
                        solarPanels="0";
                    }
                    // The pool switch follows the same "True" rule and sets havePool to match.
                    if (addresslist.get(arg2).getPool()
                            .equalsIgnoreCase("True")) {
                        cb_do_have_pool.setChecked(true);
                        havePool="1";
                    } else {
                        cb_do_have_pool.setChecked(false);
                        havePool="0";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Trims the text, then parses it as an int. " 4 " gives 4 and so true; "0" and "-2" give
     * false; "", "2.5", "True" and "99999999999" throw NumberFormatException and give false. A
     * null value throws NullPointerException from trim, which this catch does not handle.
     */
    private static boolean isPositiveCount(String value) {
        try {
            return Integer.parseInt(value.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Runs the validations in a fixed order and stops at the first failure, which focuses that
     * field and shows a localized alert. Only when every check passes does it map the home type
     * name to an id, read each field and start registermyhometask. Home size, floors and
     * high-efficiency appliances go through no check.
     */
    private void actionSubmit() {
        String HomeInfoStatus=null;
        try {


            HomeInfoStatus = "0";
            if (ck_skipaddress.isChecked()) {
                HomeInfoStatus = "1";
            } else {
                HomeInfoStatus = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of these five fields is checked only when it is non-empty, and a return of 0 from
        // Constant.CheckZeroValidation rejects it with the same Myhome_zerovalidation message. The
        // order is residents, bathrooms, lot size, landscape, then special landscape, so only the
        // first rejected field gets focus.
        if (!(et_noofresidence.getText().toString().equalsIgnoreCase("")) &&
                (com.solsavo.scm_milpitas.utilities.Constant.CheckZeroValidation(
                        et_noofresidence.getText().toString()) == 0)) {
            et_noofresidence.requestFocus();
            String errorMessage = DBNew.getLabelText(
                    getString(R.string.Myhome_zerovalidation),languageCode);
            alertmessage(errorMessage);
        }
        else if (!(et_Numberofbathrooms.getText().toString().equalsIgnoreCase(""))
                &&(com.solsavo.scm_milpitas.utilities.Constant.CheckZeroValidation(
                et_Numberofbathrooms.getText().toString()) == 0)){
            et_Numberofbathrooms.requestFocus();
            String errorMessage = DBNew.getLabelText(
                    getString(R.string.Myhome_zerovalidation),languageCode);
            alertmessage(errorMessage);

        }else if (!(et_LotSize.getText().toString().equalsIgnoreCase("")) &&
                (com.solsavo.scm_milpitas.utilities.Constant.CheckZeroValidation(
                        et_LotSize.getText().toString()) == 0)){
            et_LotSize.requestFocus();
            String errorMessage = DBNew.getLabelText(
                    getString(R.string.Myhome_zerovalidation),languageCode);
            alertmessage(errorMessage);


        }else if (!(et_LandscapeArea.getText().toString().equalsIgnoreCase("")) &&
                (com.solsavo.scm_milpitas.utilities.Constant.CheckZeroValidation
                        (et_LandscapeArea.getText().toString()) == 0)){
            et_LandscapeArea.requestFocus();
            String errorMessage = DBNew.getLabelText(
                    getString(R.string.Myhome_zerovalidation),languageCode);
            alertmessage(errorMessage);

        }else if (!(et_SpecialLandscapeArea.getText().toString().equalsIgnoreCase("")) &&
                (com.solsavo.scm_milpitas.utilities.Constant.CheckZeroValidation
                        (et_SpecialLandscapeArea.getText().toString()) == 0)){
            et_SpecialLandscapeArea.requestFocus();
            String errorMessage = DBNew.getLabelText(
                    getString(R.string.Myhome_zerovalidation),languageCode);
            alertmessage(errorMessage);

        }else if (cb_solor.isChecked() && et_solarpanelscount.getText().toString().
                trim().equalsIgnoreCase("")){
            String errorMessage = DBNew.getErrorMessageText(
                    getString(R.string.MyHome_NoofSolar),languageCode);
            alertmessage(errorMessage);

        }
        else{

            // An empty year skips this check. Otherwise the untrimmed text must parse as an int
            // from 1900 up to the current calendar year, both ends included. "1900" passes and
            // "1899" fails; " 1990" with a leading space fails to parse, becomes -1 and fails. A
            // failure returns before anything is sent.
            if(!(et_Yearbuilt.getText().toString().equalsIgnoreCase(""))){


                int year;
                try {
                    year =Integer.parseInt(et_Yearbuilt.getText().toString());
                } catch (NumberFormatException e) {
                    year = -1;
                }
                Calendar cal = Calendar.getInstance();
                int currentyear=cal.get(Calendar.YEAR);
                if( year < 1900 || year > currentyear){
                    String errorMessage = DBNew.getErrorMessageText(
                            getString(R.string.MyHome_Yearbuild),languageCode);
                    alertmessage(errorMessage);
                    et_Yearbuilt.requestFocus();
                    return;
                }
            }
            try {
                // Only an entry whose text is "Select", in any case, counts as no choice. With no
                // adapter set, getSelectedItem returns null and toString throws, which the final
                // catch prints, so nothing is sent.
                if(sp_hometpye.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    alertmessage(DBNew.getLabelText(
                            getString(R.string.Common_All_Blank_Message),languageCode));
                } else {
                    try{
                        // Maps the selected name to its id by scanning homeList. With duplicate
                        // names the last match wins; with no match homeType keeps whatever it
                        // held, such as the id set during the my-account load.
                        for(int i=0;i<homeList.size();i++ ){
                            if (sp_hometpye.getSelectedItem().toString().equalsIgnoreCase(homeList.get(i).getName()) ){
                                  homeType =homeList.get(i).getId()+"";
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Field text is taken as typed, untrimmed. solarPanels is overwritten here
                        // with the count text, replacing the "1" or "0" set when an address was
                        // selected.
                        noOfResidents = et_noofresidence.getText().toString();
                        areaDefined = et_homesize.getText().toString();
                        solarPanels = et_solarpanelscount.getText().toString();
                        floors =et_floors.getText().toString();
                        yearBuilt = et_Yearbuilt.getText().toString();
                        numberOfBathrooms = et_Numberofbathrooms.getText().toString();
                        numberOfHighEfficiencyAppliances =  et_Numberofhighefficiencyappliances.getText().toString();
                        lotSize = et_LotSize.getText().toString();
                        landscapeArea =  et_LandscapeArea.getText().toString();
                        SpecialLandscapeArea = et_SpecialLandscapeArea.getText().toString();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        // The customer id comes from sharedprefStorage, while the session code is
                        // read through sharedpref. accountNumber is the stored default account,
                        // not the one shown for the selected address.
                        String customerid=  sharedprefStorage.loadPreferences(Constant.CUSTID);
                        DatasetRegisterMyHomeTask mDatasetRegisterMyHomeTask=new DatasetRegisterMyHomeTask();
                        mDatasetRegisterMyHomeTask.setCustomerID(customerid);
                        mDatasetRegisterMyHomeTask.setHomeInfoStatus(HomeInfoStatus);
                        mDatasetRegisterMyHomeTask.setAccountNumber(accountNumber);
                        mDatasetRegisterMyHomeTask.setHomeType(homeType);
                        mDatasetRegisterMyHomeTask.setNoOfResidents(noOfResidents);
                        mDatasetRegisterMyHomeTask.setAreaDefined(areaDefined);
                        mDatasetRegisterMyHomeTask.setSolarPanels(solarPanels);
                        mDatasetRegisterMyHomeTask.setFloors(floors);
                        mDatasetRegisterMyHomeTask.setYearBuilt(yearBuilt);
                        mDatasetRegisterMyHomeTask.setNumberOfBathrooms(numberOfBathrooms);
                        mDatasetRegisterMyHomeTask.setNumberOfHighEfficiencyAppliances(numberOfHighEfficiencyAppliances);
                        mDatasetRegisterMyHomeTask.setLotSize(lotSize);
                        mDatasetRegisterMyHomeTask.setLandscapeArea(landscapeArea);
                        mDatasetRegisterMyHomeTask.setSpecialLandscapeArea(SpecialLandscapeArea);
                        mDatasetRegisterMyHomeTask.setElectricVehicle(electricVehicle);
                        mDatasetRegisterMyHomeTask.setHavePool(havePool);
                        mDatasetRegisterMyHomeTask.setSessionCode(sharedpref.loadPreferences("sessioncode"));

                        // Connectivity is checked again at send time; without it only the alert
                        // appears and the input stays on screen.
                        if (globalvariables.haveNetworkConnection(this)) {
                            registermyhometask task = new registermyhometask();
                            task.applicationContext = this;
                            task.execute(mDatasetRegisterMyHomeTask);
                        } else {
                            globalvariables.Networkalertmessage(Myhome_Screen.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Outside my-account mode it moves on to Dashboard_Screen through callIntent, leaving this
     * screen on the back stack; in my-account mode it just closes this screen.
     */
    private void actionCancelButton() {
        try {
            if (isMyAccount == false) {
                callIntent();
            }else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes two separate choices. First it shows the account-number row for my-account or for
     * onboarding. Then the water, power and gas flags pick which rows and dividers to show; each
     * branch changes only the views it names, and every other view keeps its layout default. No
     * branch matches when all three flags are false or when only gas is set.
     */
    private void viewVisible() {
        try {
            if (isMyAccount == true) {
                ll_accountnumber_myaccount.setVisibility(View.VISIBLE);
                ll_accountnumber.setVisibility(View.GONE);
                view_myaccount.setVisibility(View.VISIBLE);

            } else {
                ll_accountnumber.setVisibility(View.VISIBLE);
                ll_accountnumber_myaccount.setVisibility(View.GONE);
                view_myaccount.setVisibility(View.GONE);

            }

            // Only this branch touches ll_hometype and ll_noofresidence; the other branches leave
            // those two rows as the layout sets them.
            if (power == true && water == true && gas == true) {
                ll_hometype.setVisibility(View.VISIBLE);
                ll_noofresidence.setVisibility(View.VISIBLE);
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);
                vb_solarpanels.setVisibility(View.VISIBLE);
            } else if (gas == false && power == true && water == false) {

                // Power only: shows the building rows (solar, home size, floors, electric vehicle,
                // year built) and their dividers.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);

            } else if (gas == false && power == false && water == true) {

                // Water only: shows the bathroom, lot and landscape rows and the pool row, and
                // hides the power rows and the high-efficiency appliances row.
                // vb_no_of_high_eff_appliances is shown first and hidden further down, so it ends
                // up hidden.
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);
                rel_solarpanels.setVisibility(View.GONE);
                ll_homesize.setVisibility(View.GONE);
                ll_floor.setVisibility(View.GONE);
                rel_electricVehicle.setVisibility(View.GONE);
                ll_year_built.setVisibility(View.GONE);
                ll_no_of_high_eff_appliances.setVisibility(View.GONE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.GONE);
                vb_homesize.setVisibility(View.GONE);
                vb_floor.setVisibility(View.GONE);
                vb_electricVehicle.setVisibility(View.GONE);
                vb_year_built.setVisibility(View.GONE);
                vb_no_of_high_eff_appliances.setVisibility(View.GONE);


            } else if (gas == false && power == true && water == true) {

                // Power and water without gas: shows both groups, high-efficiency appliances
                // included.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);

                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);


            } else if (gas == true && power == true && water == false) {


                // Gas and power: shows the same rows as the power-only branch.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);

            } else if (gas == true && power == false && water == true) {

                // Gas and water: shows the water rows plus high-efficiency appliances, which the
                // water-only branch hides.
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Derives the service flags. computeMeterType receives the stored meter type and the Power and
     * Water feature flags, and its result marks water with "W" and power with "E"; gas depends on
     * the Gas feature flag alone. This method only ever sets the flags to true and never clears
     * them.
     */
    private void hideShowModule() {
        String meterType = sharedpref.loadPreferences(Constant.meterType);
        // This call sits outside the try, so an exception from it reaches the catch in onCreate
        // and skips viewVisible and everything after it.
        List<String> meters = globalvariables.computeMeterType(meterType,
                DBNew.getFeatureShowStatus("Power"),
                DBNew.getFeatureShowStatus("Water"));
        try {
            if (meters.contains("W"))
                water = true;
            if (meters.contains("E"))
                power = true;
            if (DBNew.getFeatureShowStatus("Gas"))
                gas = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every return to the screen: it registers this activity through setComponent, hides
     * the keyboard and sets the soft input mode so the keyboard stays hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setComponent(this);
            com.solsavo.scm_milpitas.utilities.Constant.keyboardhide(this);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the localized explanation for the tapped informative label and shows it with
     * alertmessage. Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_solar_informative: {
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_SolarPanelInfo),languageCode));
            }
            break;
            case R.id.iv_homesize_informative: {
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_HomeSizeInfo),languageCode));
            }
            break;
            case R.id.iv_electric_vehicle_informative: {
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_EVInfo),languageCode));
            }
            break;
            case R.id.iv_no_high_appliances_informative: {
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_NoOfApplianceInfo),languageCode));
            }
            break;
            case R.id.iv_lot_size_informative: {
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_LotSizeInfo),languageCode));
            }
            break;
            case R.id.iv_landScape_informative: {
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_LandscapeInfo),languageCode));
            }
            break;
            case R.id.iv_spl_landScape_informative: {
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_SpclLandscapeInfo),languageCode));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Both branches set alreadyLoggedFlag to 0, so case 0 runs in every call: it stores
     * ISALREADYLOGGED as true and opens Dashboard_Screen. This screen is not finished here; the
     * empty-address path in loadpropertiesMemberdatatask calls finish itself before calling this
     * method.
     */
    public void callIntent() {
        try {
            boolean isAlreadyLogged = sharedprefStorage.loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);
            int alreadyLoggedFlag;
            if (isAlreadyLogged) {
                alreadyLoggedFlag = 0;
            } else
                alreadyLoggedFlag = 0;
            switch (alreadyLoggedFlag) {
                case 0: {
                    sharedprefStorage.savePreferences(globalvariables.ISALREADYLOGGED,true);
                    Intent intent = new Intent(Myhome_Screen.this, Dashboard_Screen.class);
                    startActivity(intent);
                }
                break;
                default: {
                    Intent intent = new Intent(Myhome_Screen.this, Dashboard_Screen.class);
                    startActivity(intent);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg in a non-cancelable dialog with a localized title and an OK button that only
     * dismisses it. Html.fromHtml parses the markup and the + "" turns the result into a plain
     * String, so tags are stripped and their styling is lost; "<b>Required</b>" shows as plain
     * Required.
     */
    public void alertmessage(String msg) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    Myhome_Screen.this);
            builder.setTitle(DBNew.getLabelText(
                    getString(R.string.Common_Message),languageCode));
            builder.setMessage(Html.fromHtml(msg) + "")
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();

                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // aboutRegister async task class
    private class registermyhometask extends
            AsyncTask<DatasetRegisterMyHomeTask, Void, String> {
        /**
         * Must be set before execute(), because onPreExecute uses it as the Context for the
         * progress dialog; actionSubmit passes this activity.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // If showing the dialog fails, progressdialog stays null. The cancel call in
                // onPostExecute then throws into its outer catch, and no result dialog appears.
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs off the main thread and posts the first dataset through
         * WebServicesPost.SaveAbouthomeregister. Any exception leaves result as "", which
         * onPostExecute reports as service unavailable.
         */
        @Override
        protected String doInBackground(DatasetRegisterMyHomeTask... params) {
            String result = "";
            try {

                result = WebServicesPost.SaveAbouthomeregister(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Expects a JSON array whose first object has "Status" and "Message". A Status of "1",
         * ignoring case, shows the message with an OK that leads to Dashboard_Screen outside
         * my-account mode; any other status only shows the message. An empty array shows nothing.
         * Text that is not a JSON array, or that lacks either key, raises JSONException, which is
         * printed with no dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The progress dialog is closed first, so it is gone before any result dialog
                // opens.
                progressdialog.cancel();
                if (!result.equalsIgnoreCase("")) {
                    try {

                        JSONArray registerarray = new JSONArray(result);
                        if (registerarray != null && registerarray.length() > 0) {
                            String Status = registerarray.getJSONObject(0)
                                    .getString("Status");
                            String msg = registerarray.getJSONObject(0)
                                    .getString("Message");

                            if (Status.equalsIgnoreCase("1")) {

                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        Myhome_Screen.this);
                                alert.setTitle(DBNew.getLabelText(
                                        getString(R.string.Common_Message),languageCode));

                                // Setting Dialog Message
                                alert.setMessage(msg);
                                alert.setPositiveButton( DBNew.getLabelText(
                                        getString(R.string.Common_OK),languageCode),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                dialog.dismiss();
                                                // In my-account mode the user stays here after
                                                // saving; otherwise the flow goes on to the
                                                // dashboard.
                                                if (isMyAccount == false) {
                                                    callIntent();
                                                }
                                            }
                                        });
                                alert.show();

                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        Myhome_Screen.this);
                                alert.setTitle(DBNew.getLabelText(
                                        getString(R.string.Common_Message),languageCode));

                                // Setting Dialog Message
                                alert.setMessage(msg);
                                alert.setPositiveButton(DBNew.getLabelText(
                                        getString(R.string.Common_OK),languageCode),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                dialog.dismiss();

                                            }
                                        });
                                alert.show();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    com.solsavo.scm_milpitas.utilities.Constant
                            .showAlert(
                                    Myhome_Screen.this,
                                    DBNew.getLabelText(
                                            getString(R.string.Common_Service_Unavailable),languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // loads the home properties async task class
    private class loadpropertiesMemberdatatask extends
            AsyncTask<String, Void, String> {
        /**
         * Context for the progress dialog; onCreate sets it to this activity before execute().
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Fetches the properties for the stored customer id and session code and passes
         * isMyAccount through to the request. An exception leaves "", which is handed to
         * MyHomeHandler unchanged.
         */
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {

                result = WebServicesPost
                        .MyHomeloadpropertiesdetail(sharedprefStorage
                                        .loadPreferences(Constant.CUSTID), isMyAccount,
                                sharedprefStorage.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Parses the response with MyHomeHandler and fills both spinners; in my-account mode it
         * also fills the form for the stored default account. An exception anywhere is printed,
         * and the finally block still closes the progress dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                MyHomeHandler jobsParser = new MyHomeHandler();
                jobsParser.setParserObjIntoObj(result);

                // These fields must be replaced because the address listener and actionSubmit read
                // addresslist and homeList, not the parser.
                addresslist = jobsParser.fetchJobsList();
                homeList = jobsParser.fetchHomeList();
                System.out.println("home type"+ homeList.size());
                for (int i = 0; i < homeList.size(); i++) {
                    hometype_array.add(homeList.get(i).getName());
                }
                for (int i = 0; i < addresslist.size(); i++) {
                    address_array.add(addresslist.get(i).getAddress());
                }
                // Overrides getView only to color the closed spinner's text with
                // apptheme_color_subtitle; the dropdown rows keep their standard look.
                ArrayAdapter<String> adapter_hometype = new ArrayAdapter<String>(
                        Myhome_Screen.this,
                        android.R.layout.simple_spinner_item,
                        hometype_array) {
                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {

                        TextView textView = (TextView) super.getView(
                                position, convertView, parent);
                        textView.setTextColor(getResources().getColor(
                                R.color.apptheme_color_subtitle));
                        return textView;

                    }
                };

                // select_dialog_singlechoice gives the home type dropdown radio-style rows, while
                // the address dropdown uses simple_spinner_dropdown_item.
                adapter_hometype
                        .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                sp_hometpye.setAdapter(adapter_hometype);


                // With no addresses, onboarding finishes and moves to the dashboard; finish() only
                // schedules the close, so callIntent can still start the next screen. In
                // my-account mode a localized no-information alert appears instead.
                if (address_array.size() == 0) {
                    if (isMyAccount == false) {
                        finish();
                        callIntent();
                    } else {
                        globalvariables.showAlert(
                                Myhome_Screen.this,
                                DBNew.getLabelText(
                                        getString(R.string.Common_Message),languageCode),
                                DBNew.getLabelText(
                                        getString(R.string.MyAccount_ErrMsg_No_Information),languageCode),
                                1,
                                DBNew.getLabelText(
                                        getString(R.string.Common_OK),languageCode),
                                "");
                    }
                } else {
                    // Setting this adapter makes the spinner report its first selection, which
                    // runs the address listener and fills the form from that entry.
                    ArrayAdapter<String> adapter_address = new ArrayAdapter<String>(
                            Myhome_Screen.this,
                            android.R.layout.simple_spinner_item,
                            address_array) {
                        @Override
                        public View getView(int position, View convertView,
                                            ViewGroup parent) {

                            TextView textView = (TextView) super.getView(
                                    position, convertView, parent);
                            textView.setTextColor(getResources().getColor(
                                    R.color.apptheme_color_subtitle));
                            return textView;

                        }
                    };
                    adapter_address
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_address.setAdapter(adapter_address);
                    // Looks for entries whose account number, as text, equals the stored default
                    // account ignoring case; with several matches, the last one's values remain.
                    // Unlike the address listener, only "True" turns the solar switch on here, so
                    // a numeric count leaves it off.
                    if (isMyAccount) {
                        for (int i = 0; i < addresslist.size(); i++) {

                            if (accountNumber
                                    .equalsIgnoreCase(""
                                            + addresslist.get(i)
                                            .getAccountNumber())) {
                                tv_accountnumbervalue.setText(addresslist
                                        .get(i).getUtilityAccountNumber());
                                tv_accountnumbervalue_myaccount
                                        .setText(addresslist.get(i)
                                                .getUtilityAccountNumber());

                                et_noofresidence.setText(addresslist.get(i)
                                        .getNoOfResidents());
                                et_homesize.setText(addresslist.get(i)
                                        .getAreaDefined());
                                et_floors.setText(addresslist.get(i)
                                        .getFloors());
                                et_Yearbuilt
                                        .setText(addresslist.get(i).getYearbuilt());
                                et_Numberofbathrooms.setText(addresslist.get(i)
                                        .getNumberofbathrooms());
                                et_Numberofhighefficiencyappliances
                                        .setText(addresslist.get(i)
                                                .getNumberofhighefficiencyappliances());
                                et_LotSize.setText(addresslist.get(i)
                                        .getLotSize());
                                et_LandscapeArea.setText(addresslist.get(i)
                                        .getLandscapeArea());
                                et_SpecialLandscapeArea.setText(addresslist.get(
                                        i).getSpecialLandscapeArea());
                                et_solarpanelscount.setText((addresslist
                                        .get(i).getSolarPanels()));

                                // The switches follow the "True" rule and write "1" or "0" to
                                // electricVehicle, solarPanels and havePool.
                                if (addresslist.get(i).getElectricVehicle()
                                        .equalsIgnoreCase("True")) {
                                    cb_electric_vehicle.setChecked(true);
                                    electricVehicle="1";
                                } else {
                                    cb_electric_vehicle.setChecked(false);
                                    electricVehicle="0";
                                }
                                if (addresslist.get(i).getSolarPanels()
                                        .equalsIgnoreCase("True")) {
                                    cb_solor.setChecked(true);
                                    solarPanels="1";
                                } else {
                                    cb_solor.setChecked(false);
                                    solarPanels="0";
                                }
                                if (addresslist.get(i).getPool()
                                        .equalsIgnoreCase("True")) {
                                    cb_do_have_pool.setChecked(true);
                                    havePool="1";
                                } else {
                                    cb_do_have_pool.setChecked(false);
                                    havePool="0";
                                }

                                // homeType is set only from a matching entry. With no match it
                                // stays null, and if homeList is non-empty the equalsIgnoreCase
                                // call below throws into the catch, so the home type spinner keeps
                                // its first item.
                                homeType= addresslist.get(i).getHomeType();

                            }


                        }


                        // Selects the home type whose id, as text, equals homeType, using the
                        // adapter's position for that name.
                        for (int i = 0; i <homeList.size(); i++) {
                            if(homeType.equalsIgnoreCase(""+homeList.get(i).getId())){
                                String homevalue=homeList.get(i).getName();
                                int pos=adapter_hometype.getPosition(homevalue);
                                sp_hometpye.setSelection(pos);
                                adapter_hometype.notifyDataSetChanged();
                                System.out.println("homevalue"+homevalue+", pos"+pos);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Also runs on the early finish() path and after exceptions, so the progress
                // dialog is closed there as well; the null check covers a failed show in
                // onPreExecute.
                try {
                    if ((progressdialog != null)
                            && progressdialog.isShowing()) {
                        progressdialog.dismiss();
                        progressdialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
