/*
 * Lets the user choose which of their electric vehicles are selected and saves that choice through
 * the web service. onCreateView hides the activity's search and plus buttons. When a network is
 * available it starts loadVehicleListTask, which fills carlist in the background and then shows it
 * as a multiple-choice list with the rows whose status is "true" already checked. The save button
 * turns the checked rows into a comma-separated id string for SaveVehicleListTask, and the reply
 * is shown in an alert. The hosting activity must implement the listener, and its
 * onEV_CarList_saved runs only after the user confirms a reply whose status is "1".
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Electric_Vehicle_Carlist_Dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * ElectricVehicle_Save_Cars_Fragment having functionality for save EV list to
 * selected
 * 
 */
public class ElectricVehicle_Save_Cars_Fragment extends BaseFragment {
	/**
	 * Car names in the same order as carlist, rebuilt by loadVehicleListTask to serve as the
	 * adapter's data.
	 */
	private String[] Carlistarray;
	ListView lv_common;
	RelativeLayout cv_save;
	public Button btn_save;
	TextView iv_searchicon, btn_Plus;
	/**
	 * Starts empty, so a save made before loading completes finds no rows and sends an empty id
	 * string; loadVehicleListTask replaces it with the service's list.
	 */
	ArrayList<Electric_Vehicle_Carlist_Dataset> carlist = new ArrayList<Electric_Vehicle_Carlist_Dataset>();
	TextView tv_headerdetail, tv_modulename;
	/**
	 * Set in onAttach from the hosting activity and used when a save reply is confirmed.
	 */
	ElectricVehicle_Save_Cars_Fragment_Listener mCallback;

	/**
	 * onAttach enforces that the hosting activity implements this; it is called once a save reply
	 * with status "1" is acknowledged.
	 */
	public interface ElectricVehicle_Save_Cars_Fragment_Listener {
		public void onEV_CarList_saved();
	}

	@Override
	public
	View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_electric_vehicle_save_cars_list, container,
				false);
		// Runs first, before the inherited globalvariables is used for the network check below.
		setDefaultVariables();
		try {
			// The module title, search icon and plus button live in the activity's layout, not in
			// this fragment's view, so they are looked up through getActivity().
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			lv_common = (ListView) v.findViewById(R.id.lv_common);
			cv_save = (RelativeLayout) v.findViewById(R.id.cv_save);
			btn_save = (Button) v.findViewById(R.id.bt_save);
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			btn_Plus.setVisibility(View.GONE);
			iv_searchicon.setVisibility(View.GONE);
			// Without a connection no task runs and the list stays empty, with no message shown.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadVehicleListTask carlistTask = new loadVehicleListTask();
				// The task's progress dialog uses this context, so it is set before execute().
				carlistTask.applicationContext = getActivity();
				carlistTask.execute();
			}

			btn_save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Builds a comma-separated string of the checked cars' ids. Checked
						// positions map to carlist because the adapter was built from it
						// in the same order, e.g. rows 0 and 2 checked with ids 5 and 9 give
						// "5,9,".
						StringBuffer checkedString = new StringBuffer("");
						SparseBooleanArray checked = lv_common
								.getCheckedItemPositions();
						for (int i = 0; i < carlist.size(); i++) {
							if (checked.get(i)) {
								checkedString.append(carlist.get(i)
										.getCustomerCarId() + ",");
							}
						}

						// Drops the trailing comma, so "5,9," becomes "5,9". With nothing checked,
						// lastIndexOf returns -1 and deleteCharAt throws; the catch swallows it
						// and an empty string is still sent.
						try {
							checkedString.deleteCharAt(checkedString
									.lastIndexOf(","));
							System.out.println("checkedString: "
									+ checkedString);
						} catch (Exception e) {
							e.printStackTrace();
						}

						SaveVehicleListTask saveVehicleListTask = new SaveVehicleListTask();
						saveVehicleListTask.applicationContext = getActivity();
						saveVehicleListTask.execute(checkedString.toString());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that doesn't implement the listener fails here, so mCallback is set before
			// any save reply can call it.
			mCallback = (ElectricVehicle_Save_Cars_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Fetches the vehicle list off the main thread. onPreExecute shows a spinner, doInBackground
	 * replaces carlist, and onPostExecute binds the list to lv_common.
	 */
	private class loadVehicleListTask extends AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;

		public Activity getactivity;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				// An indeterminate dialog whose title and message are localized through
				// DBNew.getLabelText with languageCode.
				progressdialog = ProgressDialog.show(
						applicationContext,
						DBNew.getLabelText(
								ElectricVehicle_Save_Cars_Fragment.this
										.getString(R.string.Common_Loading),
								languageCode),
						DBNew.getLabelText(
								ElectricVehicle_Save_Cars_Fragment.this
										.getString(R.string.Common_Please_Wait),
								languageCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			try {
				// The account number, login token and session code all come from shared
				// preferences and are sent with the request.
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String LoginToken = "";
				LoginToken = sharedpref
						.loadPreferences("logintoken");
				// Replaces carlist as a whole; onPostExecute and the save click both read
				// this field.
				carlist = WebServicesPost.loadVehicleList(
						accountnumber, LoginToken,
						sharedpref.loadPreferences("sessioncode"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns 1, so the result carries no success flag; a failed call leaves
			// carlist as it was.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed first, so it goes away even when the list is empty or
				// binding fails.
				progressdialog.cancel();
				// An empty list leaves lv_common without an adapter.
				if (carlist.size() > 0) {
					for (int i = 0; i < carlist.size(); i++) {
						System.out.println("CAR LIST ARRAY : :"+carlist.size());
						// Indexes match carlist; for example, carlist's third car lands in row 2.
						// The save click relies on this.
						Carlistarray = new String[carlist.size()];
						for (int j = 0; j < carlist.size(); j++) {
							Carlistarray[j] = carlist.get(j)
									.getCustomerCarName();
						}
						// Multiple-choice mode makes getCheckedItemPositions in the save click
						// report the user's checks.
						lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						ArrayAdapter<String> carListAdapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_list_item_multiple_choice,
								Carlistarray) {
							@Override
							public View getView(int position,
									View convertView, ViewGroup parent) {

								TextView textView = (TextView) super.getView(
										position, convertView, parent);
								// Only recolors the stock multiple-choice row; the text and check
								// box come from the superclass.
								textView.setTextColor(getResources().getColor(
										R.color.apptheme_color_subtitle));
								return textView;
							}
						};
						lv_common.setAdapter(carListAdapter);
						carListAdapter.notifyDataSetChanged();
						// Pre-checks the rows whose status the service reported as "true" in any
						// letter case, such as "True", so the saved selection shows when the
						// screen opens.
						for (int l = 0; l < carlist.size(); l++) {
							if (carlist.get(l).getStatus()
									.equalsIgnoreCase("true")) {
								lv_common.setItemChecked(l, true);
							}
						}
						// Does nothing itself; the ListView's multiple-choice mode toggles the
						// row's check on each tap.
						AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

							}
						};
						lv_common.setOnItemClickListener(itemClickListener);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the id string, passed as the single execute() argument, on a background thread and
	 * shows the service's reply.
	 */
	private class SaveVehicleListTask extends AsyncTask<String, String, String> {

		protected Context applicationContext;

		public Activity getactivity;
		private ProgressDialog progressdialog;
		/**
		 * Carries the raw response from doInBackground to onPostExecute, because doInBackground
		 * returns "" whatever happens.
		 */
		String result = "";

		@Override
		protected void onPreExecute() {
			try {
				// Unlike the loading dialog, this one has no title.
				progressdialog = ProgressDialog.show(
						applicationContext,
						null,
						DBNew.getLabelText(
								ElectricVehicle_Save_Cars_Fragment.this
										.getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... value) {
			try {
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String LoginToken = "";
				LoginToken = sharedpref
						.loadPreferences("logintoken");

				// value[0] is the comma-separated id string built by the save click.
				result = WebServicesPost.SaveVehicleList(accountnumber,
						LoginToken, sharedpref
								.loadPreferences("sessioncode"),
						value[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(final String res) {
			super.onPostExecute(res);
			try {
				progressdialog.cancel();
				// The response is a JSON object whose "GetSetElectricVehicle_List_MobResult" holds
				// a JSON array as a string. Only its first element's Message and Status are read.
				// Any parse error, as for a failed request, shows the service-unavailable alert.
				JSONObject root = new JSONObject(result);
				String jsonstring = root
						.optString("GetSetElectricVehicle_List_MobResult");
				JSONArray maintable = new JSONArray(jsonstring);
				final JSONObject jsonObject = maintable.getJSONObject(0);
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(DBNew.getLabelText(
						getString(R.string.Common_Message), languageCode));
				builder.setMessage(jsonObject.optString("Message"))
						.setPositiveButton(
								DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Only a status of "1" triggers the callback; any other
										// status just closes the alert.
										if (jsonObject.optString("Status")
												.equalsIgnoreCase("1")) {
											mCallback.onEV_CarList_saved();
										}
									}
								});
				final AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
				Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
			}
		}
	}
}
