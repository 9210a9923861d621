/*
 * Collects a household size, income range, typical monthly energy bill and zip code, and checks
 * them for energy assistance eligibility. On view creation it fetches master lists from
 * GetAllMastersMob and keeps them in fields. Tapping a row hands the current lists and the last
 * chosen position to the host activity through the listener, and the host reports the pick back
 * through setUIArguments. Submit checks that income and zip are filled, maps the shown texts back
 * to IDs and posts them to ValidateEligibilityMob. The reply is shown in a dialog or forwarded to
 * the host, and its rebate programs go into the static ProgramsList.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.Handler.LowIncomeMasterListParser;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_OccupancyType_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_ProgramsList_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_UtilityProvider_Dataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnergyLowIncomeFragment extends BaseFragment {
    /**
     * Static, so the values are shared by every instance and outlive the fragment; each
     * master-list response replaces UtilityProvidersList and OccupancyList, and each validation
     * response replaces ProgramsList.
     */
    public static ArrayList<LowIncome_UtilityProvider_Dataset> UtilityProvidersList;
    public static ArrayList<LowIncome_OccupancyType_Dataset> OccupancyList;
    public static ArrayList<LowIncome_ProgramsList_Dataset> ProgramsList;
    /**
     * Null until the first master-list response is parsed; a row tapped before then passes null
     * lists to the host.
     */
    public ArrayList<LowIncome_HouseHoldSize_Dataset> HouseHoldSizeList;
    public ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList;
    public ArrayList<LowIncome_MonthlyBills_Dataset> BillsList;
    /**
     * Host activity, assigned in onAttach; every row tap and the eligible result go through it.
     */
    EnergyEfficiency_LowIncome_Fragment_Listener mCallback;
    CreateRequestApi apiRequest, validateRequest;
    Button bt_submit;
    TextView tv_typical_bill_details, tv_household_size_details, tv_income_range_details, tv_zip_code_details;
    RelativeLayout cv_bills, cv_income, cv_household, cv_zipcode;
    /**
     * These IDs are resolved at submit time from the displayed texts and are never reset, so a
     * later submit whose text matches nothing sends the earlier ID (or the initial empty string).
     */
    String billId = "";
    String houseId = "";
    String IncomeiD = "";
    /**
     * -1 means nothing picked yet; setUIArguments updates these, and each row tap hands its value
     * to the host so the picker can preselect it.
     */
    int positionSelected = -1, positionHouseSelect = -1, positionBillsSelected = -1;
    LowIncome_ProgramsList_Dataset lowIncome_programsList_dataset;
    /**
     * Fills the picker lists from the master data and shows the default household entry; an error
     * response shows the service-unavailable alert, and the lists stay null until a call succeeds.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            if (response != null) {

                try {

                    LowIncomeMasterListParser lowIncome_master_list_parser = new LowIncomeMasterListParser();
                    // The parser must be fed the response before any of its getters are read
                    // below.
                    lowIncome_master_list_parser.setParserObjIntoObj(response);
                    // These empty lists are replaced right away by whatever the parser getters
                    // return.
                    HouseHoldSizeList = new ArrayList<LowIncome_HouseHoldSize_Dataset>();
                    IncomeRangeList = new ArrayList<LowIncome_IncomeRange_Dataset>();
                    BillsList = new ArrayList<LowIncome_MonthlyBills_Dataset>();

                    UtilityProvidersList = lowIncome_master_list_parser.getUtilityList();
                    HouseHoldSizeList = lowIncome_master_list_parser.getHouseList();
                    OccupancyList = lowIncome_master_list_parser.getOccupancyList();
                    IncomeRangeList = lowIncome_master_list_parser.getIncomelist();
                    BillsList = lowIncome_master_list_parser.getBillslist();


                        // Shows the household size whose ID equals the parser's default ID; every
                        // entry is scanned, so the last match wins and no match leaves the text
                        // unchanged.
                        for (int i = 0; i < HouseHoldSizeList.size(); i++)
                        {
                        if (LowIncomeMasterListParser.defaulthouseId.equalsIgnoreCase(HouseHoldSizeList.get(i).getID())) {
                            tv_household_size_details.setText(HouseHoldSizeList.get(i).getHouseholdSize());
                        }
                    }

                    // The same parser default ID is matched against bill entry IDs to prefill the
                    // bill text, again with the last match winning.
                    for (int i = 0; i < BillsList.size(); i++)
                    {
                        if (LowIncomeMasterListParser.defaulthouseId.equalsIgnoreCase(BillsList.get(i).getID())) {
                            tv_typical_bill_details.setText(BillsList.get(i).getTypicalMonthlyEnergyBills());
                        }
                    }


                } catch (Exception e) {
                    // A parse failure is only printed, so fields assigned before the failing step
                    // keep their new values and later ones keep their old values.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getErrorResponse(int responseCode, String response)
        {
            // The response code and body are not used; any failure shows the same localized alert.
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        try {
            // The cast fails for an activity that does not implement the listener, and attaching
            // then throws ClassCastException carrying the activity's name.
            mCallback = (EnergyEfficiency_LowIncome_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        setLayout(inflater, container, R.layout.fragment_low_income);
        setDefaultVariables();
        try
        {
            bt_submit = (Button) mainView.findViewById(R.id.bt_submit);
            tv_typical_bill_details = (TextView) mainView.findViewById(R.id.tv_typical_bill_details);
            tv_household_size_details = (TextView) mainView.findViewById(R.id.tv_household_size_details);
            tv_income_range_details = (TextView) mainView.findViewById(R.id.tv_income_range_details);
            tv_zip_code_details = (TextView) mainView.findViewById(R.id.tv_zip_code_details);
            cv_bills = (RelativeLayout) mainView.findViewById(R.id.cv_bills);
            cv_income = (RelativeLayout) mainView.findViewById(R.id.cv_income);
            cv_household = (RelativeLayout) mainView.findViewById(R.id.cv_household);
            cv_zipcode = (RelativeLayout) mainView.findViewById(R.id.cv_zipcode);
            // The zip row starts with the stored preference value and can later be replaced by
            // setUIArguments with Type "zipcode".
            tv_zip_code_details.setText(sharedpref.loadPreferences(Constant.Zipcode));

            // The title view lives in the activity's toolbar, not in this fragment's layout, so it
            // is looked up through getActivity().
            TextView tv_toolbar_header_title = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_toolbar_header_title.setText(DBNew.getLabelText(getString(R.string.Efficiency_energy_assistance), languageCode));

            cv_bills.setOnClickListener(billClick);
            cv_household.setOnClickListener(houseClick);
            cv_income.setOnClickListener(incomeClick);
            bt_submit.setOnClickListener(submitClick);

            // Without a connection the master lists are never requested, so they stay null and
            // submit cannot resolve any IDs.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                callApi();
            } else {
                globalvariables.Networkalertmessage(getActivity());

            }
        }

        catch (Exception e)
        {
            // Any failure in view setup is printed, and the texts are still processed and the view
            // is still returned.
            e.printStackTrace();

        }
        globalvariables.findAlltexts(mainView);

        return mainView;
    }

    private View.OnClickListener billClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The lists are passed as they are, so they are null if the master-list call has not
            // succeeded.
            mCallback.bills_typical_option_selected("bills", HouseHoldSizeList, BillsList, IncomeRangeList, positionBillsSelected);

        }
    };
    private View.OnClickListener houseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallback.house_hold_option_selected("household", HouseHoldSizeList, BillsList, IncomeRangeList, positionHouseSelect);
        }
    };

    /**
     * Applies a picker result on the UI thread. Only the first position key found is read, so a
     * bundle holding both "position" and "billsPosition" updates only positionSelected. The bundle
     * must carry a "Type" string: getString returns null when the key is missing, and calling
     * equalsIgnoreCase on that null throws a NullPointerException that the catch below does not
     * handle.
     */
    public void setUIArguments(Bundle bd) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bd != null) {

                        if (bd.containsKey("position"))
                            positionSelected = bd.getInt("position");
                        else if (bd.containsKey("housePosition"))
                            positionHouseSelect = bd.getInt("housePosition");
                        else if (bd.containsKey("billsPosition"))
                            positionBillsSelected = bd.getInt("billsPosition");

                        // "Type" picks which row shows "selecteditemvalue"; for example Type
                        // "income" with value "Under 20,000" changes only the income text.
                        if(bd.getString("Type").equalsIgnoreCase("zipcode"))
                        {
                            tv_zip_code_details.setText(bd.getString("selecteditemvalue"));
                        }

                        if (bd.getString("Type").equalsIgnoreCase("income"))
                            tv_income_range_details.setText(bd.getString("selecteditemvalue"));

                        if (bd.getString("Type").equalsIgnoreCase("bills"))
                            tv_typical_bill_details.setText(bd.getString("selecteditemvalue"));

                        if (bd.getString("Type").equalsIgnoreCase("household"))
                            tv_household_size_details.setText(bd.getString("selecteditemvalue"));

                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private View.OnClickListener incomeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallback.low_income_option_selected("income", HouseHoldSizeList, BillsList, IncomeRangeList, positionSelected);
        }
    };

    private View.OnClickListener submitClick = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            try
            {


                // Only income and zip are required, and income is checked first, so at most one
                // alert appears per tap; empty household or bill texts just resolve no ID.
                if (tv_income_range_details.getText().toString().trim().equalsIgnoreCase(""))
                {
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),
                                    languageCode),
                            DBNew.getLabelText(getString(R.string.Efficiency_low_income_range), languageCode),1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                }
                else if (tv_zip_code_details.getText().toString().trim().equalsIgnoreCase(""))
                {
                    GlobalAccess.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message),
                                    languageCode)
                            , DBNew.getLabelText(getString(R.string.Efficiency_make_otp_txt), languageCode),1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                } else
                    {
                    // Maps each displayed text back to an ID by a case-insensitive match on the
                    // trimmed text. With entries {"1","2 people"} and {"2","3 people"}, the text
                    // "2 People" gives houseId "1". The last match wins.
                    for (int i = 0; i < HouseHoldSizeList.size(); i++) {
                        if (tv_household_size_details.getText().toString().trim().
                                equalsIgnoreCase(HouseHoldSizeList.get(i).getHouseholdSize())) {
                            houseId = HouseHoldSizeList.get(i).getID();
                        }
                    }

                    for (int i = 0; i < IncomeRangeList.size(); i++) {
                        if (tv_income_range_details.getText().toString().trim().
                                equalsIgnoreCase(IncomeRangeList.get(i).getIncomeRange())) {
                            IncomeiD = IncomeRangeList.get(i).getID();
                        }
                    }

                    for (int i = 0; i < BillsList.size(); i++) {
                        if (tv_typical_bill_details.getText().toString().trim().
                                equalsIgnoreCase(BillsList.get(i).getTypicalMonthlyEnergyBills())) {
                            billId = BillsList.get(i).getID();
                        }
                    }
                    // Called only after all three lookups, so the request carries the IDs just
                    // resolved.
                    callValidateApi();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };


    private void callApi() {
        // The master request sends an empty ZipCode along with the stored account number and
        // session code, and the query is encrypted before the builder builds.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).
                addParams("ZipCode", "").addParams("SessionCode", sharedpref.loadPreferences("sessioncode")).addEncType().
                addEncQueryAndBuild(response);
        // The wait dialog is shown before runApi starts the call to the base URL plus the service
        // path.
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        apiRequest.runApi(Constant.BASE_URLlocal + "UserLogin.svc/GetAllMastersMob");
    }

    private void callValidateApi() {

        // Utility provider and occupancy are always sent empty, and the zip is sent as displayed,
        // without trimming.
        validateRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).
                addParams("ZipCode", tv_zip_code_details.getText().toString()).
                addParams("SessionCode", sharedpref.loadPreferences("sessioncode")).
                addParams("UtilityProvideId", "").addParams("OccupancyId", "").addParams("HouseholdSize", houseId).
                addParams("HHIncomeId", IncomeiD).addParams("MonthlyEnergyBillId", billId).addEncType().
                addEncQueryAndBuild(validateResponse);
        validateRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        validateRequest.runApi(Constant.BASE_URLlocal + "UserLogin.svc/ValidateEligibilityMob");


    }

    private CreateRequestApi.GetResponse validateResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {

            try {
                if (response != null) {

                    if (response.length() > 0) {

                        // The result field holds JSON text, so it is parsed a second time. Status
                        // and Message come from the first entry of objListLIHEAPMessage, and a
                        // missing array or empty array throws into the catch below.
                        JSONObject jsonObject = new JSONObject(response);
                        String content = jsonObject.optString("ValidateEligibilityMobResult");
                        JSONObject object = new JSONObject(content);
                        JSONArray array = object.optJSONArray("objListLIHEAPMessage");
                        String Status = array.getJSONObject(0).optString("Status");
                        String Message = array.getJSONObject(0).optString("Message");
                        JSONArray programsArray = object.optJSONArray("RebateProgram");

                        // "1" forwards the message to the host and "0" shows it in a dialog; any
                        // other status does neither, but the programs are still parsed.
                        if (Status.equalsIgnoreCase("1")) {

                            mCallback.LowIncome_Estimated_Saving_Selected(Message);

                        } else if (Status.equalsIgnoreCase("0"))  {

                            // The dialog cannot be cancelled by back or an outside tap, so the
                            // user must press OK.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(Message)
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                        // The list is replaced only after the host callback above has run, so a
                        // host that reads ProgramsList inside that callback sees the previous list
                        // (or null on the first check).
                        ProgramsList = new ArrayList<LowIncome_ProgramsList_Dataset>();

                        if(programsArray!=null && programsArray.length()>0)
                        { for(int i =0;i<programsArray.length();i++)
                            {
                                // Each array element gets a new dataset object, so list entries
                                // are distinct; optString gives an empty string for a missing key.
                                lowIncome_programsList_dataset = new LowIncome_ProgramsList_Dataset();
                                if(!programsArray.getJSONObject(i).optString("Id").toString().equals(null))
                                {
                                    lowIncome_programsList_dataset.setId(programsArray.getJSONObject(i).optString("Id"));

                                }

                                if(!programsArray.getJSONObject(i).optString("ProgramName").toString().equals(null))
                                {
                                    lowIncome_programsList_dataset.setProgramName(programsArray.getJSONObject(i).optString("ProgramName"));

                                }

                                if(!programsArray.getJSONObject(i).optString("RebateAmount").toString().equals(null))
                                {
                                    lowIncome_programsList_dataset.setRebateAmount(programsArray.getJSONObject(i).optString("RebateAmount"));

                                }
                                ProgramsList.add(lowIncome_programsList_dataset);

                            }
                        }

                    }
                }
            } catch (Exception e) {
                // Any parse error is only printed, and the user gets neither a dialog nor a
                // callback.
                e.printStackTrace();
            }

        }

        @Override
        public void getErrorResponse(int responseCode, String response)
        {
            // As with the master-list call, any failure shows the same service-unavailable alert.
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };


    /**
     * Contract for the host activity. The three picker methods receive the tag "bills",
     * "household" or "income", the three current lists (possibly null) and the last chosen
     * position (-1 if none).
     */
    public interface EnergyEfficiency_LowIncome_Fragment_Listener {
        void bills_typical_option_selected(String clickFrom, ArrayList<LowIncome_HouseHoldSize_Dataset> HouseHoldSizeList,
                                           ArrayList<LowIncome_MonthlyBills_Dataset> BillsList, ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList,
                                           int positionBillsSelected);

        void house_hold_option_selected(String clickFrom, ArrayList<LowIncome_HouseHoldSize_Dataset> HouseHoldSizeList,
                                        ArrayList<LowIncome_MonthlyBills_Dataset> BillsList, ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList,
                                        int positionHouseSelect);

        void low_income_option_selected(String clickFrom, ArrayList<LowIncome_HouseHoldSize_Dataset> HouseHoldSizeList,
                                        ArrayList<LowIncome_MonthlyBills_Dataset> BillsList, ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList, int positionSelected);


        /**
         * Called only when the eligibility status is "1", with the server's message text.
         */
        void LowIncome_Estimated_Saving_Selected(String message);
    }
}
