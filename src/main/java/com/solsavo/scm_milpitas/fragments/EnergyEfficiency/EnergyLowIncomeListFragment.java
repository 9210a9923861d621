/*
 * Shows one selectable list for a low-income energy-assistance form and reports the tapped value
 * to the host activity through Efficiency_LowIncome_List_Fragment_Listener. The host supplies the
 * data through the public set...List methods before the view is built, and a "Type" argument picks
 * both the header text and the list content. The income, household and bills types use custom
 * adapters whose click callbacks clear and set selection flags on the shared dataset objects.
 * Every other type uses a plain string ArrayAdapter, and a single item-click listener maps the
 * tapped row back to the same array.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.BillsListAdapter;
import com.solsavo.scm_milpitas.adapters.HouseHoldListAdapter;
import com.solsavo.scm_milpitas.adapters.IncomeListAdapter;
import com.solsavo.scm_milpitas.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.Interfaces;

import java.util.ArrayList;

public class EnergyLowIncomeListFragment extends BaseFragment {

    /**
     * Value of the "Type" argument; read once in onCreateView and matched case-insensitively there
     * and again in the item-click listener.
     */
    String selecteditem;
    TextView tv_headerdetail;
    ListView lv_common;
    ArrayAdapter<String> lowIncomeListAdapter;

    /**
     * Each array is rebuilt from lowincomeregisterlist when its type is shown. The click listener
     * indexes it with the tapped row, so each array must match the adapter's contents.
     */
    String[] cityArray, countryArray, stateArray, sfuelsArray, pfuelsArray, frequencyArray, dwellingArray;
    /**
     * These defaults are overwritten in onCreateView with label text looked up for languageCode,
     * so callbacks receive the looked-up labels rather than "Yes", "No", "Male" or "Female".
     */
    String[] yesornoArray = {"Yes", "No"}, maleorfemaleArray = {"Male", "Female"};
    /**
     * Fixed list for the "incometype" type; unlike the other arrays it is not filled from
     * lowincomeregisterlist or from label lookups.
     */
    String[] incomeTypeArray = {"Social Security", "Supplemental Security Income (SSI)",
            "TANF, SAB, BP, SP, Foster Care", "Alimony", "Child Support", "Unemployment Compensation",
            "Veterans Benefits", "Pensions", "Railroad Retirement", "Rent Received From Land or Buildings",
            "Money Received from Friends, Family or Organizations", "Armed Forces Allotment",
            "Union Funds or Strike Benefits", "Worker’s Compensation or Temporary Private Disability", "Other"};

    /**
     * Row index the host passed as "position" for the sex, handicapped, citizen and oftenpaid
     * types; it is echoed back unchanged so the host knows which entry the answer belongs to.
     */
    public int positioninarraylist = 0;
    /**
     * Each starts at -1 and keeps that value when the matching argument key is absent. The value
     * is passed to the custom adapter as its initial selection.
     */
    int positionIncomeSelected = -1;
    int positionHouseSelected = -1;
    int positionBillsSelected = -1;
    /**
     * These hold the caller's list references, not copies, so the selection flags set by the
     * callbacks below are visible to whoever passed the lists in.
     */
    public ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldList;
    public ArrayList<LowIncome_MonthlyBills_Dataset> billsList;
    public ArrayList<LowIncome_IncomeRange_Dataset> incomeList;
    public ArrayList<LowIncome_Object_Dataset> lowincomeregisterlist;
    IncomeListAdapter listAdapter;
    HouseHoldListAdapter houseListAdapter;
    BillsListAdapter billsAdapter;
    TextView iv_searchicon;

    /**
     * Click callback handed to IncomeListAdapter. It clears every flag and then sets one, so only
     * one income range is selected at a time.
     */
    Interfaces.GetViewAndPosition getValues = new Interfaces.GetViewAndPosition() {
        @Override
        public void getValues(View v, int position) {
            for (int i = 0; i < incomeList.size(); i++) {
                incomeList.get(i).setObjectSelected(false);
            }
            // Example: with three ranges and a tap on index 1, the flags end up false, true,
            // false, and the host receives ("income", the range of item 1, 1).
            incomeList.get(position).setObjectSelected(true);
            mCallback.lowincome_Listitem_selected("income", incomeList.get(position).getIncomeRange(), position);
        }
    };

    /**
     * Same single-selection pattern as getValues, applied to houseHoldList and reported under the
     * role "household".
     */
    private Interfaces.GetViewAndPosition getHouseValues = new Interfaces.GetViewAndPosition() {
        @Override
        public void getValues(View v, int position) {
            for (int i = 0; i < houseHoldList.size(); i++) {
                houseHoldList.get(i).setObjectSelected(false);
            }
            houseHoldList.get(position).setObjectSelected(true);
            mCallback.houseHold_Listitem_selected("household", houseHoldList.get(position).getHouseholdSize(), position);
        }
    };

    /**
     * Same single-selection pattern applied to billsList and reported under the role "bills" with
     * the item's typical monthly bill text.
     */
    private Interfaces.GetViewAndPosition getBillsValues = new Interfaces.GetViewAndPosition() {
        @Override
        public void getValues(View v, int position) {
            for (int i = 0; i < billsList.size(); i++) {
                billsList.get(i).setObjectSelected(false);
            }
            billsList.get(position).setObjectSelected(true);
            mCallback.bills_Listitem_selected("bills", billsList.get(position).getTypicalMonthlyEnergyBills(), position);
        }
    };

    // Container Activity must implement this interface
    public interface Efficiency_LowIncome_List_Fragment_Listener {
        /**
         * The first three methods pass the role, the chosen value and its index. The member and
         * source methods take a row position first, and the register method takes only the role
         * and the value.
         */
        void lowincome_Listitem_selected(String role, String item, int position);

        void houseHold_Listitem_selected(String role, String item, int position);

        void bills_Listitem_selected(String role, String item, int position);

        void lowincome_Member_Listitem_selected(int position, String role,
                                                String item);

        void lowincome_Source_Listitem_selected(int position, String role,
                                                String item);

        void lowincome_Register_Listitem_selected(String role,
                                                  String item);
    }

    Efficiency_LowIncome_List_Fragment_Listener mCallback;

    /**
     * The host activity must implement the listener; otherwise attaching throws a
     * ClassCastException that includes the activity's toString.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Efficiency_LowIncome_List_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first time the fragment is shown.
        Constant.keyboardhide(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_efficiency_low_income_list, container, false);
        // Any exception during setup is caught at the end of this method and only printed. The
        // inflated view is still returned, possibly without a header or adapter.
        try {
            // Runs before any lookups, since the DBNew label calls below use languageCode.
            setDefaultVariables();

            lv_common = (ListView) rootView.findViewById(R.id.lv_common);
            tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            // The search icon lives in the activity's layout, not the fragment's. If it is
            // missing, the null result ends the rest of setup through the catch below.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);

            maleorfemaleArray[0] = DBNew.getLabelText(getString(R.string.Efficiency_low_income_male), languageCode);
            maleorfemaleArray[1] = DBNew.getLabelText(getString(R.string.Efficiency_low_income_female), languageCode);
            yesornoArray[0] = DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode);
            yesornoArray[1] = DBNew.getLabelText(getString(R.string.Efficiency_registration_rdb_pool), languageCode);

            Bundle bundle = getArguments();
            if (bundle != null) {
                selecteditem = bundle.getString("Type");
                // A key that is absent leaves the field at -1, so the custom adapters start with
                // nothing preselected.
                if(bundle.containsKey("position")){
                    positionIncomeSelected = bundle.getInt("position");
                }
                if(bundle.containsKey("housePosition")){
                    positionHouseSelected = bundle.getInt("housePosition");
                }
                if(bundle.containsKey("billsPosition")){
                    positionBillsSelected = bundle.getInt("billsPosition");
                }
                System.out.println("selected selecteditem::::::::--"+selecteditem);
                // These checks are separate ifs, not an else-if chain, but at most one can match a
                // given type. Only the last setUpAdapter call decides lowIncomeListAdapter.
                if (selecteditem.equalsIgnoreCase("income")) {
                    tv_headerdetail.setText("Income Range");
                    // An empty list skips the adapter, and lv_common then stays without one. A
                    // list the host never set causes a null failure that the outer catch absorbs.
                    if (incomeList.size() > 0) {
                        setIncomeUiAdapter(incomeList);
                    }
                }
                if (selecteditem.equalsIgnoreCase("household")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_house_hold_size), languageCode));
                    if (houseHoldList.size() > 0) {
                        setHouseHoldAdapter(houseHoldList);
                    }
                }
                if (selecteditem.equalsIgnoreCase("bills")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_bills), languageCode));
                    if (billsList.size() > 0) {
                        setBillsAdapter(billsList);
                    }
                }
                if (selecteditem.equalsIgnoreCase("sex")) {
                    tv_headerdetail.setText("Sex");
                    // getInt returns 0 when "position" is absent. The same key also fed
                    // positionIncomeSelected above.
                    positioninarraylist = bundle.getInt("position");
                    setUpAdapter(maleorfemaleArray);
                }
                if (selecteditem.equalsIgnoreCase("handicapped")) {
                    tv_headerdetail.setText(
                                    DBNew.getLabelText(getString(R.string.Efficiency_low_income_physically_challenged), languageCode));
                    positioninarraylist = bundle.getInt("position");
                    setUpAdapter(yesornoArray);
                }
                if (selecteditem.equalsIgnoreCase("citizen")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_non_citizen), languageCode));
                    positioninarraylist = bundle.getInt("position");
                    setUpAdapter(yesornoArray);
                }
                if (selecteditem.equalsIgnoreCase("primaryfuel")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_fuel_type), languageCode));
                    // The primary and secondary fuel, city, state, country, frequency, dwelling
                    // and oftenpaid types all copy the object names from lowincomeregisterlist, in
                    // list order. The host must therefore load the matching list before this
                    // fragment's view is created.
                    pfuelsArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        pfuelsArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(pfuelsArray);
                }
                if (selecteditem.equalsIgnoreCase("secondaryfuel")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_second_fuel), languageCode));
                    sfuelsArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        sfuelsArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(sfuelsArray);
                }
                if (selecteditem.equalsIgnoreCase("healthcare")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_health_care), languageCode));
                    setUpAdapter(yesornoArray);
                }
                if (selecteditem.equalsIgnoreCase("subsidizedhome")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_included), languageCode));
                    setUpAdapter(yesornoArray);
                }
                if (selecteditem.equalsIgnoreCase("incomeassistance")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_income_rental_assis), languageCode));
                    setUpAdapter(yesornoArray);
                }
                // The m-prefixed variants share the array and header with their plain forms; only
                // the role string passed back in the click listener tells them apart.
                if (selecteditem.equalsIgnoreCase("city") || selecteditem.equalsIgnoreCase("mcity")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_register_label_city), languageCode));
                    cityArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        cityArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(cityArray);
                }
                if (selecteditem.equalsIgnoreCase("state") || selecteditem.equalsIgnoreCase("mstate")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.OTP_State),languageCode));
                    stateArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        stateArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(stateArray);
                }
                if (selecteditem.equalsIgnoreCase("country") || selecteditem.equalsIgnoreCase("mcountry")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Country), languageCode));
                    countryArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        countryArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(countryArray);
                }
                if (selecteditem.equalsIgnoreCase("unearnedincome")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_sorce_of_unearned), languageCode));
                    setUpAdapter(yesornoArray);
                }
                if (selecteditem.equalsIgnoreCase("incometype")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_income_type), languageCode));
                    setUpAdapter(incomeTypeArray);
                }
                if (selecteditem.equalsIgnoreCase("frequency")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_frequency), languageCode));
                    frequencyArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        frequencyArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(frequencyArray);
                }
                if (selecteditem.equalsIgnoreCase("dwelling")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_dwelling_type), languageCode));
                    dwellingArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        dwellingArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(dwellingArray);
                }
                if (selecteditem.equalsIgnoreCase("workingmember")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_reg_label_age), languageCode));
                    setUpAdapter(yesornoArray);
                }
                if (selecteditem.equalsIgnoreCase("oftenpaid")) {
                    tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_lowincome_Reg_OftenPaid), languageCode));
                    positioninarraylist = bundle.getInt("position");
                    frequencyArray = new String[lowincomeregisterlist.size()];
                    for (int i = 0; i < lowincomeregisterlist.size(); i++) {
                        frequencyArray[i] = lowincomeregisterlist.get(i).getObjectName();
                    }
                    setUpAdapter(frequencyArray);
                }

                // The three custom-adapter types already attached their own adapter above. Setting
                // lowIncomeListAdapter here would replace it. For a type that matches no case,
                // lowIncomeListAdapter stays null.
                if (!selecteditem.equalsIgnoreCase("income") && !selecteditem.equalsIgnoreCase("household") && !selecteditem.equalsIgnoreCase("bills") ) {
                    lv_common.setAdapter(lowIncomeListAdapter);
                }

                // Handles only the string-array types. Taps on income, household and bills rows
                // are reported by the adapter callbacks instead, so this chain has no branch for
                // them.
                lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Each branch indexes the same array its type was built from, so the
                        // tapped position always lies within that array's bounds.
                        if (selecteditem.equalsIgnoreCase("citizen")) {
                            // Member answers go back with positioninarraylist so the host can
                            // place the value on the right member row.
                            mCallback.lowincome_Member_Listitem_selected(
                                    positioninarraylist, "citizen", yesornoArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("handicapped")) {
                            mCallback.lowincome_Member_Listitem_selected(
                                    positioninarraylist, "handicapped", yesornoArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("sex")) {
                            mCallback.lowincome_Member_Listitem_selected(
                                    positioninarraylist, "sex", maleorfemaleArray[position]);
                        }
                        else if (selecteditem.equalsIgnoreCase("primaryfuel")) {
                            // Register answers carry only a role and a value, with no row index.
                            mCallback.lowincome_Register_Listitem_selected(
                                    "primaryfuel", pfuelsArray[position]);
                        } else if (selecteditem
                                .equalsIgnoreCase("secondaryfuel")) {
                            mCallback
                                    .lowincome_Register_Listitem_selected(
                                            "secondaryfuel", sfuelsArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("healthcare")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                            "healthcare", yesornoArray[position]);
                        } else if (selecteditem
                                .equalsIgnoreCase("subsidizedhome")) {
                            mCallback
                                    .lowincome_Register_Listitem_selected(
                                            "subsidizedhome", yesornoArray[position]);
                        } else if (selecteditem
                                .equalsIgnoreCase("incomeassistance")) {
                            mCallback
                                    .lowincome_Register_Listitem_selected(
                                            "incomeassistance",
                                            yesornoArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("city")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                            "city", cityArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("mcity")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                            "mcity", cityArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("state")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                            "state", stateArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("mstate")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                            "mstate", stateArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("country")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                            "country", countryArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("mcountry")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                            "mcountry", countryArray[position]);
                        } else if (selecteditem
                                .equalsIgnoreCase("unearnedincome")) {
                            mCallback
                                    .lowincome_Register_Listitem_selected(
                                            "unearnedincome",
                                            yesornoArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("incometype")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                    "incometype", incomeTypeArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("frequency")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                    "frequency", frequencyArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("dwelling")) {
                            mCallback.lowincome_Register_Listitem_selected(
                                    "dwelling", dwellingArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("workingmember")) {
                            // workingmember reports through the source callback with a fixed
                            // position of -1, while oftenpaid below passes the index it was given.
                            mCallback.lowincome_Source_Listitem_selected(-1,
                                    "workingmember", yesornoArray[position]);
                        } else if (selecteditem.equalsIgnoreCase("oftenpaid")) {
                            mCallback.lowincome_Source_Listitem_selected(
                                    positioninarraylist, "oftenpaid",
                                    frequencyArray[position]);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Only builds the adapter; it is attached later in onCreateView, after all type checks have
     * run.
     */
    private void setUpAdapter(String[] adapterArray) {
        lowIncomeListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, adapterArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = null;
                try {
                    // textView is assigned before the color lookup, so if the color resource is
                    // missing the row is still returned with its default color.
                    textView = (TextView) super.getView(position, convertView, parent);
                    textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return textView;
            }
        };
    }

    /**
     * The adapter receives positionIncomeSelected as its starting selection and reports taps
     * through getValues.
     */
    private void setIncomeUiAdapter(ArrayList<LowIncome_IncomeRange_Dataset> adapterArray) {
        listAdapter = new IncomeListAdapter(getActivity(), adapterArray, positionIncomeSelected);
        listAdapter.setClickCalback(getValues);
        lv_common.setAdapter(listAdapter);
    }

    /**
     * The parameter shadows the field of the same name; onCreateView passes that field, so both
     * refer to the same list here.
     */
    private void setHouseHoldAdapter(ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldList) {
        houseListAdapter = new HouseHoldListAdapter(getActivity(), houseHoldList, positionHouseSelected);
        houseListAdapter.setClickCalback(getHouseValues);
        lv_common.setAdapter(houseListAdapter);
    }

    /**
     * Same wiring as the income and household adapters, using positionBillsSelected and the
     * getBillsValues callback.
     */
    private void setBillsAdapter(ArrayList<LowIncome_MonthlyBills_Dataset> billsList) {
        billsAdapter = new BillsListAdapter(getActivity(), billsList, positionBillsSelected);
        billsAdapter.setClickCalback(getBillsValues);
        lv_common.setAdapter(billsAdapter);
    }

    /**
     * Must be called before onCreateView with the "household" type. The fragment keeps the
     * caller's list reference rather than a copy.
     */
    public void setHouseholdList(ArrayList<LowIncome_HouseHoldSize_Dataset> houselist) {
        try {
            houseHoldList = new ArrayList<>();
            houseHoldList = houselist;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needed before a "income" view is built. The reference is shared, so the selection flags set
     * by getValues land on the caller's objects.
     */
    public void setIncomeList(ArrayList<LowIncome_IncomeRange_Dataset> incomelist) {
        try {
            incomeList = incomelist;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needed before a "bills" view is built. As with the other setters, the caller's list is kept
     * by reference.
     */
    public void setBillsList(ArrayList<LowIncome_MonthlyBills_Dataset> billslist) {
        try {
            billsList = new ArrayList<>();
            billsList = billslist;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds every type that builds its array from object names, so the host must load the list
     * that matches the "Type" it passes.
     */
    public void setLowIncomeRegisterList(ArrayList<LowIncome_Object_Dataset> lowIncomeRegisterList) {
        try {
            lowincomeregisterlist = new ArrayList<>();
            lowincomeregisterlist = lowIncomeRegisterList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
