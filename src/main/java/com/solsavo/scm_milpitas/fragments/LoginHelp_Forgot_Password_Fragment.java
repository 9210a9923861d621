/*
 * Collects a registered email address, checks it locally against an email pattern and, when the
 * device is online, sends a forgot-password request to the login-support web service on a
 * background task. onCreateView wires the buttons and loads the shared preferences, database
 * helper and language code that every later label lookup needs, so it has to run before any click.
 * Submit stores the address in UserName, which ForgotPasswordTask reads on its worker thread. The
 * task shows a wait dialog, calls the service, then hides the keyboard and reports the reply in a
 * dialog.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelp_Forgot_Password_Fragment extends Fragment implements
		View.OnClickListener {
	GlobalAccess globalvariables;
	public Button btn_cancel, btn_submit;
	EditText et_userid ;
	/**
	 * UserName is filled by the submit handler and read by the background task; LoginSupportType
	 * is set just before the service call.
	 */
	String UserName = "", LoginSupportType="";
	DBHelper DBNew = null;
	/**
	 * Language code from shared preferences, passed with every label key to DBNew so dialog texts
	 * come out in the chosen language.
	 */
	String languageCode;
	SharedprefStorage sharedpref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_forgot_password,
					container, false);
			et_userid = (EditText)view.findViewById(R.id.et_userid);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			btn_submit = (Button) view.findViewById(R.id.btn_submit);

			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
          
			// The application object is cast to GlobalAccess, which supplies the network check,
			// the offline alert and the text pass over the inflated views.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			// Runs after every view is found, handing the whole inflated tree to GlobalAccess.
			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			// Any setup failure is only printed; the view is still returned, and it is null if
			// inflation itself failed.
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Shows a non-cancelable dialog with a localized title and OK button; the empty-string prefix
	 * turns a null message into the text "null".
	 */
	public void alertmessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(
					getString(R.string.Common_Message), languageCode));
			builder.setMessage("" + msg).setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(
									getString(R.string.Common_OK),languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {

											dialog.dismiss();

										}
									});
			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_cancel:
			// Cancel closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
			
		case R.id.btn_submit:
			
			try {
				
			// Blank or whitespace-only input is rejected before the pattern check, with the same
			// registered-email message as an invalid address.
			if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
				et_userid.requestFocus();
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText(
								getString(R.string.LH_RegisteredEmailValid),
								languageCode));
				
			} else {
				// The untrimmed text is stored and validated, so an address typed with surrounding
				// spaces fails the pattern.
				UserName = et_userid.getText().toString();
				Boolean emailvalidation = validateEmail(UserName);

			
				if (emailvalidation == false) {
					et_userid.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.LH_RegisteredEmailValid),
									languageCode));
				} else {
					
					// The request only starts when GlobalAccess reports a connection; otherwise
					// its offline alert is shown and nothing is sent.
					if (globalvariables.haveNetworkConnection(getActivity()) == true) {

						ForgotPasswordTask passwordtask = new ForgotPasswordTask();
						// The context must be set before execute, because execute runs
						// onPreExecute at once on this thread and that method builds the wait
						// dialog from it.
						passwordtask.applicationContext = getActivity();
						passwordtask.execute();

					}

					else {
						globalvariables.Networkalertmessage(getActivity());

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			break;
		}
	}

	public boolean validateEmail(String email) {
        Pattern pattern = null;
        Matcher matcher = null;
        try {
	        	String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
	            pattern = Pattern.compile(EMAIL_PATTERN);
	    
	            matcher = pattern.matcher(email);
        }
        catch (Exception e) {
        	e.printStackTrace();
		}
      
        return matcher.matches();
    }

	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so dialogs are
	 * only touched in those two methods.
	 */
	private class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		/**
		 * Before starting background thread
		 * Show Progress Bar Dialog
		 * 
		 */
		@Override
		protected void onPreExecute() {
			
			try {

				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		/**
		 * Calling a web service using parameters
		 * 
		 */
		protected String doInBackground(Void... urls) {
			// Null is returned if the call throws, and onPostExecute handles it like an empty
			// reply.
			String result = null;
			try {

				LoginSupportType="1";//For ForgotPassword
				// The field was read when the button was pressed, not when the task runs.
				
				result = WebServicesPost.LoginSupport(UserName,LoginSupportType,"",sharedpref.loadPreferences("sessioncode"),languageCode);

				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * After completing background task
		 * Dismiss Progress Bar Dialog
		 * 
		 * @param result
		 */

		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {
				keyboardhide();
                // The keyboard is hidden and the wait dialog cancelled before either outcome
                // dialog appears.
                progressdialog.cancel();
				// An empty or missing response is treated as the service being unavailable.
				// Otherwise the response is parsed as a JSON array whose first object carries
				// "Status" and "Message".
				if (result != null && !result.equalsIgnoreCase("")) {
					JSONArray jsondata = new JSONArray(result);
					JSONObject Jobject = jsondata.optJSONObject(0);
					String status = Jobject.optString("Status");
					String  msg= Jobject.optString("Message");
					
 
					
					// On status "1" the service message is shown and its OK button closes the
					// activity; any other status shows the message in a plain alert and leaves the
					// form open for another try.
					if (status.equalsIgnoreCase("1")) { 
						AlertDialog.Builder a_alert = new AlertDialog.Builder(
								getActivity());
						a_alert.setTitle(DBNew
								.getLabelText(
										getString(R.string.Common_Message),
										languageCode));

						a_alert.setMessage(msg);
						a_alert.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {

												dialog.dismiss();
												getActivity().finish();
											}
										});
						a_alert.show();
			
					}

					else {
						Constant.showAlert(getActivity(),msg);
					}
				
				}

				else {
                
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));
				}
			} catch (Exception e) {
				// A parse failure or other exception here is only printed, so no result dialog
				// appears.
				e.printStackTrace();
				

			}
		}

	}
    //Hide keyboard
	public void keyboardhide() {

		// Uses the window token of the activity's decor view, so the keyboard is hidden whichever
		// field had focus.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}

}
