/*
 * Shows a thermostat's current temperature and its attached smart plug, and lets the user switch
 * that plug on or off. onCreateView gets the application object, the database helper and the
 * language code, binds the views, then calls showplugs, which reads the thermostat list held in
 * the application object. Turning the switch starts updatesmartplugtask, which sends the plug
 * name, the new state, the thermostat id and the access token off the main thread, then shows the
 * returned status in a dialog. devicelist, selectedplugin and plugstatus are fields shared between
 * showplugs and the switch listener.
 */
package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Ecobee_thermostatDevicesdataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartHome_Ecobee_Thermostat_Smartplug_Fragment extends BaseFragment {
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	TextView tv_editmode, tv_modulename, tv_smartplug_name, tv_pluginnametext,tv_currenttemp_detail;
	String tempunit="";
	String languageCode = "";
	LinearLayout li_smartpluglayout;
	/**
	 * Initially empty; showplugs repoints it at a thermostat's own device list, and the switch
	 * listener reads it only when the switch is toggled.
	 */
	ArrayList<Ecobee_thermostatDevicesdataset> devicelist = new ArrayList<Ecobee_thermostatDevicesdataset>();
	SwitchButton sw_plugin;
	String plugstatus = "on";
	/**
	 * Index into devicelist of the device the switch controls, set by showplugs and read by the
	 * listener at click time.
	 */
	int selectedplugin = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_ecobee_thermostat_smartplug, container,
				false);

		// *******Code to cast activity object to Global variable class object
		// ****************//
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// *******Initialize views in the main layout included layout*******//
		try {
			
			li_smartpluglayout=(LinearLayout)view.findViewById(R.id.li_smartpluglayout);
			// These two views belong to the host activity's layout, not to this fragment's view.
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_pluginnametext = (TextView) view
					.findViewById(R.id.tv_pluginnametext);
			tv_currenttemp_detail=(TextView)view.findViewById(R.id.tv_currenttemp_detail);
			sw_plugin = (SwitchButton) view.findViewById(R.id.sw_plugin);

			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.SmartHome_Thermostate_Prefrence_Thermostate),
					languageCode));

			li_smartpluglayout = (LinearLayout) view
					.findViewById(R.id.li_smartpluglayout);

			
		} catch (Exception e) {
			e.printStackTrace();
		}

		

		// Runs after the views are bound because showplugs writes into them; findAlltexts then
		// receives the whole inflated tree.
		showplugs();
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Shows the plug of the thermostats in globalvariables.getthermostatarray. The system details
	 * page loads that list after this page is built, and calls this again once it has.
	 */
	public void showplugs() {
		try {
			devicelist.clear();
			if (globalvariables.getthermostatarray.size()>0){
			for (int i = 0; i < globalvariables.getthermostatarray.size(); i++) {
				// Each pass repoints devicelist, so after the loop it holds the last thermostat's
				// devices.
				devicelist = globalvariables.getthermostatarray.get(i).getThermostatdevices();
				
				
				if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true")){
					tempunit = "℃";
				}
				else{
					tempunit = "℉";
				}

				// The runtime temperature is in tenths of a degree Fahrenheit: "720" gives 72.0;
				// with Celsius on, valueincelcius(72.0) gives 22, shown as "22℃", otherwise
				// "72.0℉". A blank value leaves the previous text.
				if (tempunit.equalsIgnoreCase("℃")) {
					if(!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase("")){
					tv_currenttemp_detail.setText(valueincelcius(Double.parseDouble(globalvariables.getthermostatarray.get(i)
							.getThermostatRuntime().getActualTemperature().trim())/10)
							+ tempunit);
					}	
				} else {
					if(!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase("")){	
					tv_currenttemp_detail.setText((Double.parseDouble(globalvariables.getthermostatarray.get(i)
							.getThermostatRuntime().getActualTemperature().trim())/10)
							+ tempunit);
					}
				}
				System.out.println("DEVICE LIST????????????"+devicelist.size());
				// All named devices write into the same text view and switch, so the last device
				// with a non-empty name is the one shown and controlled.
				for(int j=0;j< devicelist.size();j++){
					if (!devicelist.get(j).getDevicename().equalsIgnoreCase("")) {
						selectedplugin = j;
					tv_pluginnametext.setText(devicelist.get(j).getDevicename());
					System.out.println("DEVICE NAme????????????"+devicelist.get(j).getDevicename());
					// The previous listener is removed before the switch is reset, so the reset
					// itself sends no request.
					sw_plugin.setOnCheckedChangeListener(null);
					// The switch always starts unchecked here, whatever the plug's real state.
					sw_plugin.setChecked(false);
					sw_plugin
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									// plugstatus carries the literal "on" or "off" that is sent to
									// the web service.
									if (isChecked) {
										plugstatus = "on";
									} else {
										plugstatus = "off";
									}

									// With no connection only an alert is shown, and the switch
									// stays in its new position.
									if (globalvariables
											.haveNetworkConnection(getActivity())) {
										updatesmartplugtask updateplugtask = new updatesmartplugtask();
										// Must be set before execute, because onPreExecute builds
										// the progress dialog from this context.
										updateplugtask.applicationContext = getActivity();
										updateplugtask
												.execute(
														globalvariables.THERMOSTAT_ID
																+ "",
														devicelist
																.get(selectedplugin)
																.getDevicename(),
														plugstatus,globalvariables.ACESSTOKEN);
									} else
										globalvariables
												.Networkalertmessage(getActivity());
								}
							});
				}	
				}
			}
			}
		} catch (NumberFormatException e) {
			// Only a number parse failure is caught here; it ends the loop early, leaving whatever
			// was already displayed.
			e.printStackTrace();
		}
	}

	/**
	 * Converts Fahrenheit to Celsius with (F − 32) × 5/9.
	 */
	public int valueincelcius(double farenhite) {
		double celciusvalue=0;
		try{
		System.out.println("farenhite:"+farenhite);
		celciusvalue = (farenhite-32)*(0.5555555555555556);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// The cast truncates toward zero: 75.0 gives 23.88 and returns 23, and 31.0 gives −0.55
		// and returns 0.
		return (int) celciusvalue;
	}

	private class updatesmartplugtask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			try {

				// If this fails, progressdialog stays null and the cancel in onPostExecute throws
				// into its empty catch, so no status dialog appears.
				progressdialog = ProgressDialog
						.show(applicationContext,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays empty when the request throws.
			String result = "";
			try {

				// Parameter order must match the execute call: thermostat id, plug name,
				// "on"/"off", access token.
				String id = params[0];
				String plugname = params[1];
				String status = params[2];
				String token=params[3];

				result = WebServicesPost.setecobee_smartplug(id, plugname, status,token);

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Closed before parsing, so the wait dialog goes away even when the response
				// cannot be read.
				progressdialog.cancel();
				if (result != null) {

					// An empty result makes this throw; the empty catch below then drops it, so a
					// failed request shows no message.
					JSONArray jsonarray = new JSONArray(result);

					if (jsonarray != null && jsonarray.length() > 0) {

						// Only the first element is read, and its "status" text is shown as the
						// dialog message unchanged.
						JSONObject jobj = jsonarray.getJSONObject(0);

						String strstatus = jobj.getString("status");

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));
						builder.setMessage(strstatus)
								.setCancelable(false)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});

						AlertDialog alert = builder.create();
						alert.show();
					}

				}
			} catch (Exception e) {

			}

		}

	}
}
