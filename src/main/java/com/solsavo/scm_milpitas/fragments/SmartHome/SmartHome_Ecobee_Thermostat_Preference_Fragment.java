/*
 * Edits and saves the ecobee thermostat's display preferences, sharing state with the other
 * thermostat pages through globalvariables. The name field starts from THERMOSTAT_NAME. The unit
 * starts from the first entry of getthermostatarray, which the system details page fills. Save
 * rejects a blank name, then sends the thermostat id, name, unit, time format and hold action in
 * that order. Once the reply carries a "status", the name and unit sent are written back into the
 * shared state, so the other pages see the same values.
 */
package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * Second page of the ecobee thermostat screen: the thermostat's name, temperature unit ("F" or
 * "C"), time format ("12" or "24") and hold action ("nextPeriod", "indefinite" or "askMe"), saved
 * with the ecobee access token.
 */
public class SmartHome_Ecobee_Thermostat_Preference_Fragment extends SmartHome_base_Fragment {

    EditText et_thermostat_name;
    RadioGroup rg_tempdisplay, rg_timeformat, rg_holdaction;
    Button bt_pref_save;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_ecobee_thermostat_preference);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        try {
            et_thermostat_name = (EditText) mainView.findViewById(R.id.et_thermostat_name);
            rg_tempdisplay = (RadioGroup) mainView.findViewById(R.id.rg_tempdisplay);
            rg_timeformat = (RadioGroup) mainView.findViewById(R.id.rg_timeformat);
            rg_holdaction = (RadioGroup) mainView.findViewById(R.id.rg_holdaction);
            bt_pref_save = (Button) mainView.findViewById(R.id.bt_pref_save);

            et_thermostat_name.setText(globalvariables.THERMOSTAT_NAME);
            // Fahrenheit is checked first, so it stays selected when the list is empty or reading
            // the unit fails.
            rg_tempdisplay.check(R.id.rb_temp_f);
            try {
                // The unit the thermostat uses now, once the first page has loaded it.
                if (globalvariables.getthermostatarray.size() > 0
                        && globalvariables.getthermostatarray.get(0).getThermostatSettings()
                        .getUseCelsius().equalsIgnoreCase("true")) {
                    rg_tempdisplay.check(R.id.rb_temp_c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The time format and hold action are not read from the thermostat: they always start
            // at 12 hours and next period.
            rg_timeformat.check(R.id.rb_time_12);
            rg_holdaction.check(R.id.rb_holdaction_nextperiod);
            bt_pref_save.setOnClickListener(saveClick);

            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No selection (-1) or any other id falls through to "nextPeriod".
     */
    private String selectedHoldAction() {
        int id = rg_holdaction.getCheckedRadioButtonId();
        if (id == R.id.rb_holdaction_indefinite) {
            return "indefinite";
        } else if (id == R.id.rb_holdaction_askme) {
            return "askMe";
        }
        return "nextPeriod";
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimmed, so a name of only spaces counts as blank and is not sent.
            String name = et_thermostat_name.getText().toString().trim();
            if (name.equalsIgnoreCase("")) {
                showMessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                return;
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                setpreferencestask task = new setpreferencestask();
                task.applicationContext = getActivity();
                // The argument order must match the params indexes that setpreferencestask reads.
                task.execute(globalvariables.THERMOSTAT_ID, name,
                        rg_tempdisplay.getCheckedRadioButtonId() == R.id.rb_temp_c ? "C" : "F",
                        rg_timeformat.getCheckedRadioButtonId() == R.id.rb_time_24 ? "24" : "12",
                        selectedHoldAction());
            } else
                globalvariables.Networkalertmessage(getActivity());
        }
    };

    /**
     * Saves the preferences. Params: thermostat id, name, temperature display, time format, hold
     * action. On success the new name and unit are kept for the other pages, and the first
     * element's "status" of the reply is shown.
     */
    private class setpreferencestask extends waittask<String, String> {

        /**
         * Set in doInBackground from the values sent, so showResult stores what the server
         * received rather than what the widgets show later.
         */
        String name, tempdisplay;

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            name = params[1];
            tempdisplay = params[2];
            try {
                result = WebServicesPost.setecobee_preferences(params[0], params[1], params[2],
                        params[3], params[4], globalvariables.ACESSTOKEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        void showResult(String result) {
            try {
                JSONArray jsonarray = new JSONArray(result);
                // getString throws when "status" is missing. The catch then shows Try Again and
                // leaves the shared name and unit as they were.
                String status = jsonarray.getJSONObject(0).getString("status");
                // Stored for any reply that has a "status", whatever its text says.
                globalvariables.THERMOSTAT_NAME = name;
                // Skipped when the system details page has not loaded a thermostat yet.
                if (globalvariables.getthermostatarray.size() > 0) {
                    globalvariables.getthermostatarray.get(0).getThermostatSettings()
                            .setUseCelsius(tempdisplay.equalsIgnoreCase("C") ? "true" : "false");
                }
                showMessage(status);
            } catch (Exception e) {
                showMessage(DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode));
            }
        }
    }
}
