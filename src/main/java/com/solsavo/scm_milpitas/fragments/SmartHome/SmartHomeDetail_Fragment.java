/*
 * Loads one appliance's readings from the server, shows them, and sends them back with the user's
 * switch and time edits. onCreateView builds the layout and then wires the views, takes the
 * appliance id from the arguments and starts loaddetailtask. That task's result replaces the
 * readings list, which showReadings draws. reading() and buildSettings later look fields up in
 * that same list. The on and off time labels open pickers through the host's showDialog, and each
 * picker writes its time back into the label it was opened from. Save builds the settings on the
 * UI thread and hands them to savedetailtask.
 */
package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Handetaildatadataset;
import com.solsavo.scm_milpitas.dataset.SendSmartHomedataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Shows one smart home appliance: the readings GetSmartHomeMob returns for the appliance type id
 * given as "hanpageno" (1 to 9), then its on/off switch and on and off times. Save sends the
 * readings back through SetSmartHomeMob with the edited switch and times. The host activity asks
 * this fragment for the time picker dialogs through onCreateDialog.
 */
public class SmartHomeDetail_Fragment extends SmartHome_base_Fragment {

    /**
     * Ids passed to the activity's showDialog and matched in onCreateDialog. Activity.showDialog
     * creates a dialog once per id and reuses it, so the picker's start time is read only the
     * first time it opens.
     */
    public static final int DIALOG_ON_TIME = 1;
    public static final int DIALOG_OFF_TIME = 2;

    LinearLayout li_han_readings;
    SwitchButton sw_han_active;
    TextView tv_han_ontime, tv_han_offtime, iv_searchicon, tv_editmode;
    Button bt_han_save;
    /**
     * Stays 0 when no arguments are given, because getInt returns 0 for a missing key. It is sent
     * unchanged to both the load and the save call.
     */
    int applianceid = 0;
    /**
     * Empty until a load succeeds, so reading() returns "" for every name before then. A
     * successful load replaces the whole list rather than adding to it.
     */
    ArrayList<Handetaildatadataset> readings = new ArrayList<Handetaildatadataset>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setLayout must run first: initalize looks every view up in mainView.
        setLayout(inflater, container, R.layout.fragment_smarthome_detail);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        try {
            li_han_readings = (LinearLayout) mainView.findViewById(R.id.li_han_readings);
            sw_han_active = (SwitchButton) mainView.findViewById(R.id.sw_han_active);
            tv_han_ontime = (TextView) mainView.findViewById(R.id.tv_han_ontime);
            tv_han_offtime = (TextView) mainView.findViewById(R.id.tv_han_offtime);
            bt_han_save = (Button) mainView.findViewById(R.id.bt_han_save);
            // The search icon and edit label of the host's top bar have no use here.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            // Without arguments applianceid keeps its default of 0.
            Bundle extras = getArguments();
            if (extras != null) {
                applianceid = extras.getInt("hanpageno");
            }

            tv_han_ontime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().showDialog(DIALOG_ON_TIME);
                }
            });
            tv_han_offtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().showDialog(DIALOG_OFF_TIME);
                }
            });
            bt_han_save.setOnClickListener(saveClick);

            // Runs after all views are found, so it sees the finished layout.
            globalvariables.findAlltexts(mainView);

            // Without a network the readings stay empty. Save then sends "" for every
            // reading-based field.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loaddetailtask task = new loaddetailtask();
                task.applicationContext = getActivity();
                task.execute();
            } else
                globalvariables.Networkalertmessage(getActivity());
        } catch (Exception e) {
            // One catch covers the whole setup, so a failure at any step skips every later step,
            // including the load.
            e.printStackTrace();
        }
    }

    /**
     * The time pickers for the on time (DIALOG_ON_TIME) and the off time (DIALOG_OFF_TIME); null
     * for any other id. Each starts at the time shown, or 00:00.
     */
    public Dialog onCreateDialog(int id) {
        // Final so the OnTimeSetListener below can write back to the same label.
        final TextView target;
        if (id == DIALOG_ON_TIME) {
            target = tv_han_ontime;
        } else if (id == DIALOG_OFF_TIME) {
            target = tv_han_offtime;
        } else {
            return null;
        }
        int hour = 0, minute = 0;
        try {
            // For example "07:30 PM" splits into "07" and "30 PM", giving hour 7 and minute 30. An
            // empty label makes parseInt throw, so the picker starts at 00:00.
            String[] parts = target.getText().toString().split(":");
            hour = Integer.parseInt(parts[0].trim());
            // Only the first two characters are read. A one-digit minute such as "8:5" makes
            // substring throw after the hour is set, so the picker starts at 08:00.
            minute = Integer.parseInt(parts[1].trim().substring(0, 2));
        } catch (Exception e) {
            // no time shown yet
        }
        // The 24-hour picker writes back zero-padded, e.g. 9 and 5 become "09:05". Locale.US keeps
        // the digits ASCII.
        return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                target.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour));
            }
        }, hour, minute, true);
    }

    /** The value of the reading with this name, or "" when there is none. */
    private String reading(String name) {
        // Names compare without regard to case, and the first match wins when a name appears
        // twice.
        for (int i = 0; i < readings.size(); i++) {
            if (readings.get(i).getName().equalsIgnoreCase(name)) {
                return readings.get(i).getValue();
            }
        }
        return "";
    }

    private void showReadings() {
        // Clearing first keeps a second load from adding duplicate rows.
        li_han_readings.removeAllViews();
        for (int i = 0; i < readings.size(); i++) {
            TextView row = new TextView(getActivity());
            row.setText(readings.get(i).getName() + ": " + readings.get(i).getValue());
            row.setTextSize(16);
            row.setPadding(0, 6, 0, 6);
            li_han_readings.addView(row);
        }
        // Only "1" or "true", in any case, turns the switch on. A missing IsActive gives "" and
        // leaves it off.
        sw_han_active.setChecked(reading("IsActive").equalsIgnoreCase("1")
                || reading("IsActive").equalsIgnoreCase("true"));
        // The times are shown exactly as the server sends them. onCreateDialog parses this text
        // when a picker first opens.
        tv_han_ontime.setText(reading("OnTime"));
        tv_han_offtime.setText(reading("OffTime"));
        ((TextView) getActivity().findViewById(R.id.tv_modulename)).setText(reading("Appliance"));
    }

    /**
     * The appliance's settings as read, with the switch and the times the user set. Which of them
     * go to the server depends on the appliance type.
     */
    private SendSmartHomedataset buildSettings() {
        // Each field missing from the readings is sent as "".
        SendSmartHomedataset data = new SendSmartHomedataset();
        data.setTypeOfWash(reading("TypeOfWash"));
        data.setDayId(reading("DayId"));
        data.setBrightness(reading("Brightness"));
        data.setTemperatureMode(reading("TemperatureMode"));
        data.setTemperature(reading("Temperature"));
        data.setRoomTemparture(reading("RoomTemperature"));
        // Both the TV mode and the general mode take the same "Mode" reading.
        data.setTvMode(reading("Mode"));
        data.setMode(reading("Mode"));
        data.setFridgeTemp(reading("FridgeTemp"));
        data.setFreezerTemp(reading("FreezerTemp"));
        data.setRefrigeratorLight(reading("RefrigeratorLight"));
        data.setWaterFilterStatus(reading("WaterFilterStatus"));
        data.setLoadType(reading("LoadType"));
        data.setJacuzziAuto(reading("JacuzziAuto"));
        data.setJacuzziLight(reading("JacuzziLight"));
        // Either the server's text or a picker's HH:mm, whichever was set last.
        data.setOnTime(tv_han_ontime.getText().toString());
        data.setOffTime(tv_han_offtime.getText().toString());
        // Always sent as "1" or "0", whatever form IsActive had when it was loaded.
        data.setIsActive(sw_han_active.isChecked() ? "1" : "0");
        return data;
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // buildSettings runs here on the UI thread, as the argument to execute, so the
            // background work never reads the widgets.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                savedetailtask task = new savedetailtask();
                task.applicationContext = getActivity();
                task.execute(buildSettings());
            } else
                globalvariables.Networkalertmessage(getActivity());
        }
    };

    /** Loads the readings of the appliance for the default account. */
    private class loaddetailtask extends waittask<Void, ArrayList<Handetaildatadataset>> {

        @Override
        protected ArrayList<Handetaildatadataset> doInBackground(Void... params) {
            // Starts as an empty list, so an exception in the call ends in the error message
            // rather than a null.
            ArrayList<Handetaildatadataset> result = new ArrayList<Handetaildatadataset>();
            try {
                result = WebServicesPost.loadSmartHomedetaildata(
                        sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), applianceid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        void showResult(ArrayList<Handetaildatadataset> result) {
            try {
                if (result != null && result.size() > 0) {
                    // The returned list itself becomes the readings that reading() searches on
                    // later saves.
                    readings = result;
                    showReadings();
                } else {
                    // On an empty or null result the previous readings are kept. On the first load
                    // that means an empty list.
                    showMessage(DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Error), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the settings for the appliance; the first element's "status" (or "Message") of the
     * reply is shown.
     */
    private class savedetailtask extends waittask<SendSmartHomedataset, String> {

        @Override
        protected String doInBackground(SendSmartHomedataset... params) {
            // An empty reply makes the JSONArray parse in showResult fail, which shows Try Again.
            String result = "";
            try {
                // UserApplianceId and ModelNumber come from the loaded readings and are "" if the
                // load never succeeded.
                result = WebServicesPost.sendsmarthomedata(
                        sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), applianceid,
                        reading("UserApplianceId"), params[0], reading("ModelNumber"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        void showResult(String result) {
            try {
                JSONArray jsonarray = new JSONArray(result);
                // "Message" is used only when the first object has no "status" key. If it has
                // neither, the dialog shows an empty message.
                String message = jsonarray.getJSONObject(0).optString("status",
                        jsonarray.getJSONObject(0).optString("Message"));
                showMessage(message);
            } catch (Exception e) {
                // This also covers an empty array, because getJSONObject(0) throws.
                showMessage(DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode));
            }
        }
    }
}
