/*
 * The fragment runs a thermostat control screen. On creation it asks the smart-home service for
 * the account's thermostats and fills a single-choice dialog with their MAC IDs. Picking one
 * fetches that device's settings and loads them into the mode buttons, fan buttons and two number
 * pickers. The mode and fan buttons only restyle the screen and record the choice in settempstate
 * and isFanSelected. Tapping Done posts those two values and both picker values as a command for
 * the address at positionSelected, which is whichever entry was last picked, or index 0 before any
 * pick.
 */
package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.ThermostateLADWP_Details;
import com.solsavo.scm_milpitas.dataset.ThermostateMacAddress;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHome_Thermostat_Ladwp_Fragment extends BaseFragment {


    RelativeLayout rel_heat_temp, rel_cool_temp, rel_holdhours;
    Button btn_heat, btn_cool, btn_auto1, btn_off, btn_fanon, btn_auto2;
    TextView tv_hold, tv_currenttmp_detail, tv_coolmin, tv_coolmax, tv_heatmin, tv_heatmax, tv_temptype, txtDone;
    ImageView iv_modeicon;
    NumberPicker np_cool_temperature, np_heat_temperature;
    public TextView tv_editmode;
    /**
     * apiRequest is built in initalize for the account lookup, and the response callback reuses
     * its parseResponse to unwrap the result.
     */
    CreateRequestApi apiRequest,apiResquestMacAddress;

    /**
     * Both collections are rebuilt together in the response callback, so index i of the list and
     * of the array describe the same device, and positionSelected indexes into both.
     */
    ArrayList<ThermostateMacAddress> macAddressList;
    String[] macAddressForPopup;
    /**
     * thermo holds the details of the last fetched device. Each fetch that parses replaces it, and
     * only setServerValues reads it.
     */
    ThermostateLADWP_Details thermo;

    /**
     * Each tap starts a new save task. The activity is passed as its context because the task
     * opens a ProgressDialog, which needs a window-bearing context.
     */
    private View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SaveAddressDetail addressDetail = new SaveAddressDetail();
            addressDetail.applicationContext = getActivity();
            addressDetail.execute();
        }
    };

    /**
     * Mode code shared by the buttons, setVisibleOption, setServerValues and the save: 0 off, 1
     * heat, 2 cool, 3 auto. The save sends these as "00" to "03".
     */
    int settempstate = 0;
    /**
     * The catch covers resource lookups made while setVisibleOption recolours the buttons.
     */
    private View.OnClickListener heatClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                settempstate = 1;
                setVisibleOption();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener coolClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                settempstate = 2;
                setVisibleOption();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener autoOneClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                settempstate = 3;
                setVisibleOption();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Mode 0 also disables both pickers inside setVisibleOption.
     */
    private View.OnClickListener offClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            settempstate = 0;
            setVisibleOption();
        }
    };


    /**
     * The two fan buttons only call setFanModeOn. Their choice is kept in isFanSelected and
     * reaches the device only when the save runs.
     */
    private View.OnClickListener fanClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setFanModeOn(true);
        }
    };

    private View.OnClickListener autoTwoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setFanModeOn(false);
        }
    };

    /**
     * Tapping the hold row reopens the dialog from the already loaded array, with no new request.
     */
    private View.OnClickListener reOpenPopUp = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            createPopUpDialoge();
        }
    };


    /**
     * When true, the save sends "CF" as "02"; when false, it sends "00".
     */
    boolean isFanSelected = false;
    /**
     * Both change listeners do nothing, because picker values are read directly from the pickers
     * when the save is built.
     */
    private NumberPicker.OnValueChangeListener coolValueChanged = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int i, int i1) {

        }
    };

    private NumberPicker.OnValueChangeListener heatValueChanged = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int i, int i1) {

        }
    };


    /**
     * This callback unwraps "GetAccountMobResult", builds the address list and then opens the
     * selection dialog. An IOException or JSONException is only printed, so in that case no dialog
     * appears.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String jsonResponse) {
            try {

                // For example, a result array of two objects yields two ThermostateMacAddress
                // entries, and macAddressForPopup[i] holds entry i's thermostat MAC ID.
                JSONArray jsonArray = new JSONArray(apiRequest.parseResponse(jsonResponse, "GetAccountMobResult"));
                if (jsonArray == null)
                    jsonArray = new JSONArray();

                // Both are sized from the array. An empty array gives empty collections, and the
                // dialog then becomes cancellable.
                macAddressList = new ArrayList<>(jsonArray.length());
                macAddressForPopup = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    macAddressList.add(new ThermostateMacAddress(jsonArray.optJSONObject(i)));

                    macAddressForPopup[i] = macAddressList.get(i).getThermoStateMacID();
                }

                createPopUpDialoge();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int statusCode, String jsonError) {
            // The status code and error body are ignored; any error response shows the generic
            // network alert.
            globalvariables.Networkalertmessage(getActivity());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is set before initalize, which looks up every view in mainView. findAlltexts
        // then runs over the fully wired view.
        setLayout(inflater, container, R.layout.fragment_ecobee_thermostate);
        setDefaultVariables();
        initalize();/////// this method for layout id findview by id
        globalvariables.findAlltexts(mainView);
        return mainView;
    }

    /**
     * Besides binding views and listeners, this starts the account lookup whose callback opens the
     * address dialog. tv_editmode is looked up in the activity's view tree, not in this fragment's
     * layout.
     */
    private void initalize() {
        rel_heat_temp = (RelativeLayout) mainView.findViewById(R.id.rel_heat_temp);
        rel_cool_temp = (RelativeLayout) mainView.findViewById(R.id.rel_cool_temp);
        rel_holdhours = (RelativeLayout) mainView.findViewById(R.id.rel_holdhours);

        btn_heat = (Button) mainView.findViewById(R.id.btn_heat);
        btn_cool = (Button) mainView.findViewById(R.id.btn_cool);
        btn_auto1 = (Button) mainView.findViewById(R.id.btn_auto1);
        btn_off = (Button) mainView.findViewById(R.id.btn_off);
        btn_fanon = (Button) mainView.findViewById(R.id.btn_fanon);
        btn_auto2 = (Button) mainView.findViewById(R.id.btn_auto2);

        tv_hold = (TextView) mainView.findViewById(R.id.tv_hold);
        tv_currenttmp_detail = (TextView) mainView.findViewById(R.id.tv_currenttmp_detail);
        tv_coolmin = (TextView) mainView.findViewById(R.id.tv_coolmin);
        tv_coolmax = (TextView) mainView.findViewById(R.id.tv_coolmax);
        tv_heatmin = (TextView) mainView.findViewById(R.id.tv_heatmin);
        tv_heatmax = (TextView) mainView.findViewById(R.id.tv_heatmax);
        tv_temptype = (TextView) mainView.findViewById(R.id.tv_temptype);
        txtDone=(TextView)mainView.findViewById(R.id.txtDone);
        txtDone.setVisibility(View.VISIBLE);

        iv_modeicon = (ImageView) mainView.findViewById(R.id.iv_modeicon);

        np_cool_temperature = (NumberPicker) mainView.findViewById(R.id.np_cool_temperature);
        np_heat_temperature = (NumberPicker) mainView.findViewById(R.id.np_heat_temperature);

        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));

        // The request carries the stored default account number and mode "2". showDialog is called
        // before runApi so progress shows while the call is in flight.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("mode","2")
                .addEncType()
                .addEncQueryAndBuild(response);
        apiRequest.showDialog();
        apiRequest.runApi(Constant.BASE_URLlocal + "Smart.svc/GetAccountMob");
        // Hides the title view and the current-temperature row on this screen.
        mainView.findViewById(R.id.tv_ecobeethemostate).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.ll_currenttmp).setVisibility(View.INVISIBLE);
        rel_holdhours.setOnClickListener(reOpenPopUp);

        btn_fanon.setOnClickListener(fanClick);
        btn_auto2.setOnClickListener(autoTwoClick);

        np_cool_temperature.setOnValueChangedListener(coolValueChanged);
        np_heat_temperature.setOnValueChangedListener(heatValueChanged);

        btn_heat.setOnClickListener(heatClick);
        btn_cool.setOnClickListener(coolClick);
        btn_auto1.setOnClickListener(autoOneClick);
        btn_off.setOnClickListener(offClick);
        txtDone.setOnClickListener(doneClick);
        // This placeholder text stays in the hold row; picking an address does not replace it.
        tv_hold.setText("Select Mac Address");
    }

    /**
     * Every call first resets all four mode buttons to grey on the plain shape, shows both
     * temperature rows and enables both pickers. It then highlights only the mode in settempstate.
     * For example, settempstate 2 hides the heat row and turns Cool blue. A value outside 0 to 3
     * leaves everything reset, and tv_temptype is left unchanged.
     */
    private void setVisibleOption() {
        rel_cool_temp.setVisibility(View.VISIBLE);
        rel_heat_temp.setVisibility(View.VISIBLE);

        btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));

        btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
        btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
        btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
        btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);


        np_cool_temperature.setEnabled(true);
        np_heat_temperature.setEnabled(true);
        // Off is the only mode that disables the pickers. Its label comes from the localized text
        // table, while heat and cool clear the label.
        if (settempstate == 0) {
            btn_off.setTextColor(getResources().getColor(R.color.Orange));
            btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
            tv_temptype.setText(DBNew.getLabelText("ML_SmartCAS_btn_Off", languageCode));
            np_cool_temperature.setEnabled(false);
            np_heat_temperature.setEnabled(false);
        } else if (settempstate == 1) {
            rel_cool_temp.setVisibility(View.GONE);
            btn_heat.setTextColor(getResources().getColor(R.color.red));
            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);
            tv_temptype.setText("");
        } else if (settempstate == 2) {
            rel_heat_temp.setVisibility(View.GONE);
            btn_cool.setTextColor(getResources().getColor(R.color.blue));
            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
            tv_temptype.setText("");
        } else if (settempstate == 3) {
            btn_auto1.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
            tv_temptype.setText(DBNew.getLabelText("ML_SmartJac_div_Auto", languageCode));
        }


    }


    /**
     * The icon tag mirrors the choice as "fan" or "auto". isFanSelected is set first, so the save
     * sees the same state the buttons show.
     */
    private void setFanModeOn(boolean state) {
        isFanSelected = state;
        if (state) {
            iv_modeicon.setImageResource(R.drawable.fan_on);
            iv_modeicon.setTag("fan");
            btn_fanon.setTextColor(getResources().getColor(R.color.blue));
            btn_auto2.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
        } else {
            iv_modeicon.setImageResource(R.drawable.auto);
            iv_modeicon.setTag("auto");
            btn_auto2.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_fanon.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
            btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_shape);
        }
    }


    /**
     * Index into macAddressForPopup used by both background tasks. It stays 0 until an item is
     * tapped.
     */
    int positionSelected = 0;

    /**
     * Kept as a field so the item listener can dismiss it. Each createPopUpDialoge call replaces
     * it with a new dialog.
     */
    AlertDialog levelDialog = null;

    private void createPopUpDialoge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Mac Address");
        builder.setCancelable(macAddressForPopup == null || macAddressForPopup.length == 0);
        // No item is pre-checked (-1) and, unless the list is empty, the dialog cannot be
        // cancelled, so it closes only when an address is tapped. That tap stores the index and
        // starts the fetch for it.
        builder.setSingleChoiceItems(macAddressForPopup, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The index is stored before the task starts, because doInBackground reads
                // macAddressForPopup[positionSelected] on another thread.
                positionSelected = item;

                GetAddressDetail addressDetail = new GetAddressDetail();
                addressDetail.applicationContext = getActivity();
                addressDetail.execute();
                levelDialog.dismiss();
            }
        });
        levelDialog = builder.create();
        levelDialog.show();
    }


    /**
     * This copies the fetched thermo into the screen. Fan mode is applied first, outside the try,
     * so it survives a parse failure below. Each picker's range is 0 up to the server setpoint,
     * and its value is set to that maximum. For example, a COOL of "78" gives range 0 to 78 at 78,
     * and an empty COOL gives 0 to 0.
     */
    private void setServerValues() {
        if (thermo.isFMODE()) {
            setFanModeOn(true);
        } else {
            setFanModeOn(false);
        }
        try {
            np_cool_temperature.setMinValue(0);
            np_cool_temperature.setMaxValue(!thermo.getCOOL().isEmpty() ? Integer.parseInt(thermo.getCOOL()) : 0);
            np_cool_temperature.setWrapSelectorWheel(false);
            np_cool_temperature.setValue(!thermo.getCOOL().isEmpty() ? Integer.parseInt(thermo.getCOOL()) : 0);

            np_heat_temperature.setMinValue(0);
            np_heat_temperature.setMaxValue(!thermo.getHEAT().isEmpty() ? Integer.parseInt(thermo.getHEAT()) : 0);
            np_heat_temperature.setWrapSelectorWheel(false);
            np_heat_temperature.setValue(!thermo.getHEAT().isEmpty() ? Integer.parseInt(thermo.getHEAT()) : 0);

            // cMode values 0, 1 and 2 map directly; any other value falls through to auto (3).
            if (thermo.getcMode() == 0) {
                settempstate = 0;
                setVisibleOption();
            } else if (thermo.getcMode() == 1) {
                settempstate = 1;
                setVisibleOption();
            } else if (thermo.getcMode() == 2) {
                settempstate = 2;
                setVisibleOption();
            } else {
                settempstate = 3;
                setVisibleOption();
            }
        } catch (Exception e)
        {}
    }


    /**
     * Fetches one device's settings. onPreExecute shows progress, doInBackground sends {"mac":
     * selected ID} and keeps the raw body in result, and onPostExecute parses it into thermo and
     * refreshes the screen.
     */
    public class GetAddressDetail extends AsyncTask<Void, Void, Void> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection httpsconn = null;
            try {
                JSONObject jsonObject = new JSONObject();
                // The body is a single-field JSON object holding the MAC ID picked in the dialog.
                jsonObject.put("mac", macAddressForPopup[positionSelected]);

                System.out.println("json onject : " + jsonObject.toString());

                byte[] postData = jsonObject.toString().getBytes("UTF-8");
                int postDataLength = postData.length;

                URL url = new URL(Constant.THERMOSTAT_URL + "JSON/TStatData");

                httpsconn = (HttpURLConnection) url.openConnection();
                httpsconn.setDoOutput(true);
                httpsconn.setInstanceFollowRedirects(false);
                httpsconn.setRequestMethod("GET");
                httpsconn.setRequestProperty("Content-Type", "application/json");
                httpsconn.setRequestProperty("charset", "utf-8");
                httpsconn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                httpsconn.setUseCaches(false);

                // The connect timeout is 5 seconds and the read timeout is 120 seconds, so a slow
                // device reply can keep the progress dialog up for up to two minutes.
                httpsconn.setConnectTimeout(5000);  //set timeout to 5 seconds
                httpsconn.setReadTimeout(120000);

                DataOutputStream wr = new DataOutputStream(httpsconn.getOutputStream());
                wr.write(postData);
                wr.close();

                int responseCode = httpsconn.getResponseCode();
                httpsconn.getResponseMessage();

                // For any status of 400 or above, the body is not read and result stays "".
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    httpsconn.getErrorStream();
                } else {
                    result = WebServicesPost.convertStreamToString(httpsconn.getInputStream());
                }
            } catch (Exception e) {
                // Any failure is logged only, leaving result as "" for onPostExecute to handle.
                Log.e(e.getClass().getName(), e.getMessage());
            } finally {
                if (httpsconn != null) {
                    httpsconn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                progressdialog.dismiss();
                // If the request failed or returned an error status, result is still "". Parsing
                // it throws JSONException, so thermo and the screen are left unchanged and the
                // try-again alert is shown.
                JSONObject jobjResultTDs = new JSONObject(result);
                if (jobjResultTDs == null) {
                    jobjResultTDs = new JSONObject();
                }

                // Each missing level of TStatRecord, TStatDataSet and TD is replaced by an empty
                // object. So a body such as {"TStatRecord":{}} still builds thermo, from an empty
                // TD, rather than failing.
                JSONObject jobjResultTStatRecord = jobjResultTDs.optJSONObject("TStatRecord");
                if (jobjResultTStatRecord == null) {
                    jobjResultTStatRecord = new JSONObject();
                }
                JSONObject jobjTStatDataSet = jobjResultTStatRecord.optJSONObject("TStatDataSet");
                if (jobjTStatDataSet == null) {
                    jobjTStatDataSet = new JSONObject();
                }
                JSONObject object = jobjTStatDataSet.optJSONObject("TD");
                if (object == null) {
                    object = new JSONObject();
                }
                thermo = new ThermostateLADWP_Details(object);

                setServerValues();
            } catch (JSONException e) {
                e.printStackTrace();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode));
            }
        }
    }


    /**
     * Sends the on-screen settings as a command to the selected device. The payload is assembled
     * in onPreExecute on the UI thread, because it reads the pickers and mode fields.
     * doInBackground only transmits it and sets saved.
     */
    public class SaveAddressDetail extends AsyncTask<Void, Void, Void> {
        protected Context applicationContext;
        JSONObject jsonObject;
        private ProgressDialog progressdialog;
        String result = "";
        boolean saved = false;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                jsonObject = new JSONObject();
                // The payload has the shape {"mac": ID, "cmds": {...}}, with the command fields
                // nested under "cmds".
                jsonObject.put("mac", macAddressForPopup[positionSelected]);

                JSONObject detailObject = new JSONObject();
                // Both setpoints go in one comma-separated string, cool first. For example, cool
                // 74 and heat 68 give "74,68".
                detailObject.put("CT", String.valueOf(np_cool_temperature.getValue() + "," + np_heat_temperature.getValue()));
                // settempstate maps to a two-digit code: 0 to "00", 1 to "01", 2 to "02", and 3 or
                // any other value to "03".
                detailObject.put("CO", settempstate == 0 ? "00" : settempstate == 1 ? "01" : settempstate == 2 ? "02" : "03");
                detailObject.put("CF", isFanSelected ? "02" : "00");
                // CH, CE and CU are always sent as "00", whatever the screen shows.
                detailObject.put("CH", "00");
                detailObject.put("CE", "00");
                detailObject.put("CU", "00");

                jsonObject.put("cmds", detailObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection httpsconn = null;
            try {
                System.out.println("json onject : " + jsonObject.toString());

                byte[] postData = jsonObject.toString().getBytes("UTF-8");
                int postDataLength = postData.length;

                // Unlike the fetch, this request is an explicit POST to the command endpoint.
                URL url = new URL(Constant.THERMOSTAT_URL + "PCT/TStatCmds");

                httpsconn = (HttpURLConnection) url.openConnection();
                httpsconn.setDoOutput(true);
                httpsconn.setInstanceFollowRedirects(false);
                httpsconn.setRequestMethod("POST");
                httpsconn.setRequestProperty("Content-Type", "application/json");
                httpsconn.setRequestProperty("charset", "utf-8");
                httpsconn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                httpsconn.setUseCaches(false);

                httpsconn.setConnectTimeout(5000);  //set timeout to 5 seconds
                httpsconn.setReadTimeout(120000);

                DataOutputStream wr = new DataOutputStream(httpsconn.getOutputStream());
                wr.write(postData);
                wr.close();

                int responseCode = httpsconn.getResponseCode();
                httpsconn.getResponseMessage();

                // On an error status result stays "", and saved stays false.
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    httpsconn.getErrorStream();
                } else {
                    result = WebServicesPost.convertStreamToString(httpsconn.getInputStream());
                }
                // The gateway answers a command it refuses with "Status" "0".
                saved = responseCode < HttpURLConnection.HTTP_BAD_REQUEST
                        && !"0".equals(new JSONObject(result).optString("Status"));

            } catch (Exception e) {
                // An exception here also leaves saved false, including a JSONException from a
                // non-JSON success body, so the try-again alert shows.
                Log.e(e.getClass().getName(), e.getMessage());
            } finally {
                if (httpsconn != null) {
                    httpsconn.disconnect();
                }
            }
            return null;
        }

        /**
         * The progress dialog is closed, and a failed or refused save shows the try-again alert.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressdialog.dismiss();
            if (!saved) {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode));
            }
        }
    }
}
