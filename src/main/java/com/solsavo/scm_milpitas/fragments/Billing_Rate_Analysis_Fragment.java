/*
 * Loads a rate analysis for the stored default account and shows the current plans alongside a
 * list of comparable plans. onCreateView sets up the layout through BaseFragment, then initalize
 * binds the views and sends a GetRateAnalysisMob request with the account number, session code and
 * IsCompare "0". The response callback expects json1 as a two-element array. The first element's
 * first object becomes a CurrentPlan that fills four plan-name fields, and each object in the
 * second becomes a tappable CompareList row. Tapping a row passes that row's JSON to the host
 * activity, which onAttach requires to implement the listener interface.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.CompareList;
import com.solsavo.scm_milpitas.dataset.CurrentPlan;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Billing_Rate_Analysis_Fragment extends BaseFragment {
    /**
     * Implemented by the host activity; receives the JSON object of the comparison row the user
     * tapped.
     */
    public interface Billing_Rate_Analysis_Fragment_Listener {
        void onCompareClick(JSONObject jsonObject);
    }
    Billing_Rate_Analysis_Fragment_Listener rateListener;

    TextView txt_PowerPlan, txt_WaterPlan, txt_GasPlan, txt_ElectricPlan;
    LinearLayout layCompareItems;
    CreateRequestApi apiRequest;
    ArrayList<CompareList> compareList;
    CurrentPlan currentPlan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initalize reads mainView and sharedpref, so it runs only after the layout and
        // default-variable setup.
        setLayout(inflater, container, R.layout.fragment_rate_analysis);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener. Otherwise the cast failure is
            // rethrown as a ClassCastException naming the activity.
            rateListener = (Billing_Rate_Analysis_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void initalize() {

        txt_PowerPlan = (TextView) mainView.findViewById(R.id.txt_PowerPlan);
        txt_WaterPlan = (TextView) mainView.findViewById(R.id.txt_WaterPlan);
        txt_GasPlan = (TextView) mainView.findViewById(R.id.txt_GasPlan);
        txt_ElectricPlan = (TextView) mainView.findViewById(R.id.txt_ElectricPlan);

        layCompareItems = (LinearLayout) mainView.findViewById(R.id.layCompareItems);


        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();

        linkedHashMap.put("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
        linkedHashMap.put("SessionCode", sharedpref.loadPreferences("sessioncode"));

        linkedHashMap.put("IsCompare", "0");

        // The builder adds the three parameters and encoding, and registers response as the
        // callback before building.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).
                addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams("SessionCode", sharedpref.loadPreferences("sessioncode")).
                addParams("IsCompare", "0").addEncType().addEncQueryAndBuild(response);
        // The dialog is shown before the call starts; results arrive later in response, not in
        // this method.
        apiRequest.showDialog();
        apiRequest.runApi(Constant.BASE_URLlocal + "UserBilling.svc/GetRateAnalysisMob");

        globalvariables.findAlltexts(mainView);

    }

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String responce) {

            // A null response is ignored, and nothing on screen changes.
            if (responce != null) {
                try {
                    // parseResponse extracts the "GetRateAnalysisMobResult" payload, which is then
                    // parsed as a JSON object.
                    JSONObject object = new JSONObject(apiRequest.parseResponse(responce, "GetRateAnalysisMobResult"));
                    JSONArray jsonArray = object.optJSONArray("json1");
                    // expects [currentPlanArray, compareArray]
                    if (jsonArray != null && jsonArray.length() == 2) {

                        // Index 0 holds the current plan array, of which only the first object is
                        // used; index 1 holds the comparison entries.
                        JSONArray jsonPlan = jsonArray.optJSONArray(0);
                        JSONArray jsonCompare = jsonArray.optJSONArray(1);

                        compareList = new ArrayList<CompareList>(jsonCompare.length());

                        currentPlan = new CurrentPlan(jsonPlan.optJSONObject(0));
                        setCurrentItems();

                        // Rows are added in array order. For example, three comparison entries
                        // produce three cells in that order, and each is also kept in compareList.
                        for (int i = 0; i < jsonCompare.length(); i++) {
                            CompareList compare = new CompareList(jsonCompare.optJSONObject(i));
                            setCompareItem(compare);
                            compareList.add(compare);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or binding error is logged. The service-unavailable alert is shown
                    // only while the fragment is still attached to an activity.
                    Log.e("RateAnalysis", "Could not read rate analysis response", e);
                    if (getActivity() != null) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                }


            }
        }

        @Override
        public void getErrorResponse(int code, String errorResponse) {

        }
    };

    private void setCurrentItems() {

        txt_PowerPlan.setText(currentPlan.getPowerPlanName());
        txt_GasPlan.setText(currentPlan.getGasPlanName());
        txt_WaterPlan.setText(currentPlan.getWaterPlanName());
        txt_ElectricPlan.setText(currentPlan.getElectricVehiclePlanName());

    }

    /**
     * Inflates one comparison cell, fills its heading and description, and appends it to
     * layCompareItems.
     */
    private void setCompareItem(CompareList compare) {

        View currentView = getActivity().getLayoutInflater().inflate(R.layout.cell_rate_analysis, null);

        TextView txt_Heading = (TextView) currentView.findViewById(R.id.txt_Heading);
        TextView txt_Description = (TextView) currentView.findViewById(R.id.txt_Description);

        txt_Heading.setText(compare.getPlanName());
        // The description is rendered as HTML, so markup in the server text shows as formatting.
        txt_Description.setText(Html.fromHtml(compare.getDescription().toString()));

        // The row's JSON travels on the view tag, so the shared click handler reads the data from
        // whichever view was tapped.
        currentView.setTag(compare.getJsonObject());
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rateListener.onCompareClick((JSONObject) view.getTag());
            }
        });

        layCompareItems.addView(currentView);
    }

}
