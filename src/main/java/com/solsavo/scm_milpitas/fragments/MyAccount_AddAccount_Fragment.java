/*
 * Once both fields are filled in and the device is online, AddAccountTask sends the customer id,
 * session code, account number, zip code, language code and local IP address to
 * WebServicesPost.addNewAccount off the UI thread. Its onPostExecute shows the reply's Message and
 * pops the back stack when Status is "1". A reply that cannot be parsed shows the
 * service-unavailable label instead. The task reads the helpers and language code that
 * onCreateView stores in the fragment's fields.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a utility account to the customer (the properties screen's plus): the account number and
 * its zip code go to SaveAccountAddressMob (WebServicesPost.addNewAccount). The reply's message is
 * shown; once the account is added the properties list is shown again, holding it.
 */
public class MyAccount_AddAccount_Fragment extends Fragment {
	EditText et_accountnumber, et_zipcode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_account, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		et_accountnumber = (EditText) view.findViewById(R.id.et_accountnumber);
		et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
		view.findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed before the check, so input of only spaces counts as
				// blank and shows the all-blank message without calling the service.
				if (et_accountnumber.getText().toString().trim().equalsIgnoreCase("") || et_zipcode.getText().toString().trim().equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
				} else if (globalvariables.haveNetworkConnection(getActivity())) {
					AddAccountTask task = new AddAccountTask();
					// The activity is set before execute because onPreExecute runs inside execute
					// and needs it as the progress dialog's context.
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private class AddAccountTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String doInBackground(Void... arg0) {
			// Sends the same trimmed values the blank check tested, with six empty strings passed
			// between the session code and the language code.
			return WebServicesPost.addNewAccount(sharedpref.loadPreferences(Constant.CUSTID), et_accountnumber.getText().toString().trim(),
					et_zipcode.getText().toString().trim(), sharedpref.loadPreferences("sessioncode"), "", "", "", "", "", "", languageCode,
					Constant.getLocalIpAddress());
		}

		protected void onPostExecute(String result) {
			try {
				progressdialog.cancel();
				// SaveAccountAddressMobResult holds a JSON array, as text, and only its first
				// element is read, e.g.
				// {"SaveAccountAddressMobResult":"[{\"Status\":\"1\",\"Message\":\"...\"}]"}.
				JSONObject status = new JSONArray(new JSONObject(result).optString("SaveAccountAddressMobResult")).getJSONObject(0);
				Constant.showAlert(getActivity(), status.optString("Message"));
				// Only status "1", in any case, closes the form; any other status leaves the
				// entered values on screen after the message.
				if (status.optString("Status").equalsIgnoreCase("1"))
					getFragmentManager().popBackStack();
			} catch (Exception e) {
				e.printStackTrace();
				// A null result, text that is not JSON, or an empty result array all end up here.
				Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
			}
		}
	}
}
