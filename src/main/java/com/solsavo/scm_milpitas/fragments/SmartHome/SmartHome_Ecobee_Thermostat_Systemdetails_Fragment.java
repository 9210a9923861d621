/*
 * Loads the current ecobee thermostat, shows its temperature and sends holds built from the user's
 * choices. loadthermostattask stores the reply in globalvariables.getthermostatarray, which the
 * preference page also reads. It then calls showThermostat, which sets useCelsius, and asks the
 * smart plug page to redraw. useCelsius decides how the typed set points are converted on save.
 * Before a load succeeds it is false, so input is taken as Fahrenheit. Save parses both set points
 * before checking the network, then sends six strings whose order setholdtask relies on.
 */
package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_milpitas.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * First page of the ecobee thermostat screen. It loads the current thermostat
 * (globalvariables.THERMOSTAT_ID) into globalvariables.getthermostatarray, shows its name and
 * temperature, and sets a hold: system mode, heat and cool set points, fan and how long the hold
 * lasts. Set points are typed in the thermostat's unit and sent in tenths of a degree Fahrenheit,
 * the way the thermostat reports its temperature.
 */
public class SmartHome_Ecobee_Thermostat_Systemdetails_Fragment extends SmartHome_base_Fragment {

    TextView tv_thermostat_name, tv_currenttemp_detail, tv_editmode;
    RadioGroup rg_hvacmode, rg_fan, rg_holdtype;
    EditText et_heat_setpoint, et_cool_setpoint;
    Button bt_sys_save;
    /**
     * Set only by showThermostat and read by toTenthsFahrenheit.
     */
    boolean useCelsius = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_ecobee_thermostat_systemdetails);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        try {
            tv_thermostat_name = (TextView) mainView.findViewById(R.id.tv_thermostat_name);
            tv_currenttemp_detail = (TextView) mainView.findViewById(R.id.tv_currenttemp_detail);
            rg_hvacmode = (RadioGroup) mainView.findViewById(R.id.rg_hvacmode);
            rg_fan = (RadioGroup) mainView.findViewById(R.id.rg_fan);
            rg_holdtype = (RadioGroup) mainView.findViewById(R.id.rg_holdtype);
            et_heat_setpoint = (EditText) mainView.findViewById(R.id.et_heat_setpoint);
            et_cool_setpoint = (EditText) mainView.findViewById(R.id.et_cool_setpoint);
            bt_sys_save = (Button) mainView.findViewById(R.id.bt_sys_save);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            // The name the preference page stores after a save.
            tv_thermostat_name.setText(globalvariables.THERMOSTAT_NAME);
            // These defaults are not read from the thermostat.
            rg_hvacmode.check(R.id.rb_mode_auto);
            rg_fan.check(R.id.rb_fan_auto);
            rg_holdtype.check(R.id.rb_hold_next);
            bt_sys_save.setOnClickListener(saveClick);

            globalvariables.findAlltexts(mainView);

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadthermostattask task = new loadthermostattask();
                task.applicationContext = getActivity();
                task.execute();
            } else
                globalvariables.Networkalertmessage(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the first thermostat's temperature, reported in tenths of a degree Fahrenheit. */
    private void showThermostat() {
        // With an empty list nothing is shown and useCelsius keeps its old value.
        if (globalvariables.getthermostatarray.size() > 0) {
            Ecobee_thermostatdataset thermostat = globalvariables.getthermostatarray.get(0);
            // Only "true", in any case, counts as Celsius.
            useCelsius = thermostat.getThermostatSettings().getUseCelsius().equalsIgnoreCase("true");
            String actual = thermostat.getThermostatRuntime().getActualTemperature().trim();
            if (!actual.equalsIgnoreCase("")) {
                // For example "712" gives 71.2 ℉. In Celsius that is (71.2 - 32) × 5/9 = 21.77,
                // shown as 21 ℃.
                double fahrenheit = Double.parseDouble(actual) / 10;
                if (useCelsius) {
                    tv_currenttemp_detail.setText(valueincelcius(fahrenheit) + "℃");
                } else {
                    tv_currenttemp_detail.setText(fahrenheit + "℉");
                }
            }
        }
    }

    /** Fahrenheit to Celsius, truncated toward zero. */
    public int valueincelcius(double farenhite) {
        // Multiplying by 5/9 and casting truncates, so 31.1 ℉ gives -0.5, which becomes 0.
        return (int) ((farenhite - 32) * (0.5555555555555556));
    }

    /**
     * A set point typed in the thermostat's unit, in tenths of a degree Fahrenheit. For example
     * 70 (℉) gives "700" and 21 (℃) gives "698".
     */
    private String toTenthsFahrenheit(String typed) {
        // A blank or non-numeric entry makes parseDouble throw NumberFormatException, which
        // saveClick catches.
        double value = Double.parseDouble(typed.trim());
        if (useCelsius) {
            // For example 22.5 ℃ becomes 72.5 ℉ and is then sent as "725".
            value = value * 9 / 5 + 32;
        }
        // Math.round rounds halves up: 70.25 ℉ becomes 702.5 and is sent as "703".
        return String.valueOf(Math.round(value * 10));
    }

    private String selectedMode() {
        int id = rg_hvacmode.getCheckedRadioButtonId();
        if (id == R.id.rb_mode_heat) {
            return "heat";
        } else if (id == R.id.rb_mode_cool) {
            return "cool";
        } else if (id == R.id.rb_mode_off) {
            return "off";
        }
        // No selection or any other id sends "auto".
        return "auto";
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both values are converted before anything is sent. If either is invalid, the
            // blank-field message is shown and no request starts.
            String heat, cool;
            try {
                heat = toTenthsFahrenheit(et_heat_setpoint.getText().toString());
                cool = toTenthsFahrenheit(et_cool_setpoint.getText().toString());
            } catch (NumberFormatException e) {
                showMessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                return;
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                setholdtask task = new setholdtask();
                task.applicationContext = getActivity();
                // Cool comes before heat here, and the order must match setholdtask's params
                // indexes. Any fan choice but "on" sends "auto", and any hold choice but
                // indefinite sends "nextTransition".
                task.execute(globalvariables.THERMOSTAT_ID, cool, heat,
                        rg_fan.getCheckedRadioButtonId() == R.id.rb_fan_on ? "on" : "auto",
                        rg_holdtype.getCheckedRadioButtonId() == R.id.rb_hold_indefinite ? "indefinite" : "nextTransition",
                        selectedMode());
            } else
                globalvariables.Networkalertmessage(getActivity());
        }
    };

    /** Loads the current thermostat with the ecobee access token. */
    private class loadthermostattask extends waittask<Void, ArrayList<Ecobee_thermostatdataset>> {

        @Override
        protected ArrayList<Ecobee_thermostatdataset> doInBackground(Void... params) {
            // An exception leaves this empty list, which showResult treats as a failed load and
            // answers by disabling Save.
            ArrayList<Ecobee_thermostatdataset> result = new ArrayList<Ecobee_thermostatdataset>();
            try {
                result = WebServicesPost.ecobee_getthermostatdata(globalvariables.ACESSTOKEN,
                        globalvariables.THERMOSTAT_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        void showResult(ArrayList<Ecobee_thermostatdataset> result) {
            try {
                if (result != null && result.size() > 0) {
                    // Replaces the shared list, so the preference page and showThermostat both
                    // read this reply.
                    globalvariables.getthermostatarray = result;
                    showThermostat();
                    // The smart plug page was built with the pager, before this list arrived.
                    ((SmartHome_Ecobee_thermostat_Activity) getActivity()).adapter.Ecobee_Thermostat_Smartplug_Fragment.showplugs();
                } else {
                    // The thermostat's unit is unknown, so set points cannot be sent.
                    bt_sys_save.setEnabled(false);
                    showMessage(DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode));
                }
            } catch (Exception e) {
                // If showThermostat throws, for example on a temperature that is not a number, the
                // smart plug page is not redrawn.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the hold. Params: thermostat id, cool and heat set points, fan, hold type, mode. The
     * first element's "status" of the reply is shown.
     */
    private class setholdtask extends waittask<String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // Both the ecobee access token and the stored login token are sent.
                result = WebServicesPost.setecobee_hold(params[0], params[1], params[2], params[3],
                        params[4], params[5], globalvariables.ACESSTOKEN,
                        sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        void showResult(String result) {
            try {
                JSONArray jsonarray = new JSONArray(result);
                // An empty reply, an empty array or a missing "status" all land in the catch and
                // show Try Again.
                showMessage(jsonarray.getJSONObject(0).getString("status"));
            } catch (Exception e) {
                showMessage(DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode));
            }
        }
    }
}
