/*
 * Provides a "forgot user ID" screen that takes a registered email address and asks the server to
 * handle it. Submitting checks that the text is non-empty, checks it against an email pattern, and
 * checks for a network connection. It then runs a background task that posts the text with the
 * stored session code and language code. The reply is read as a JSON array: a Status of "1" shows
 * a dialog whose OK closes the activity, any other status shows the server's Message, and a null
 * or empty reply shows a service-unavailable text. Every label is looked up in DBNew by
 * languageCode, so onCreateView must run before any click or dialog.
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

public class LoginHelp_forgot_userid_Fragment extends Fragment implements View.OnClickListener
{
	public Button btn_cancel,btn_submit;
	SharedprefStorage sharedpref;
	EditText et_userid;
	/**
	 * These are written on the background thread in doInBackground just before the request, so
	 * they hold the last submitted values.
	 */
	String UserName="",LoginSupportType="";
	String languageCode;
	GlobalAccess globalvariables;
	DBHelper DBNew=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_forgot_userid, container, false);
			// The fields set here are shared by onClick, alertmessage and the task; if any call
			// throws, the rest stay null and the view is still returned.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew=DBHelper.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			et_userid=(EditText)view.findViewById(R.id.et_userid);
			btn_cancel=(Button)view.findViewById(R.id.btn_cancel);
			btn_submit=(Button)view.findViewById(R.id.btn_submit);
			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
			((GlobalAccess)getActivity().getApplicationContext()).findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Shows msg in a dialog that can only be closed with its OK button; the title and button text
	 * come from DBNew for languageCode.
	 */
	public void alertmessage(String msg)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			// Concatenating with "" turns a null msg into the text "null" instead of failing.
			builder.setMessage(""+msg)
			.setCancelable(false)
			.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{													
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_cancel:
			// Cancel ends the whole host activity, not just this fragment.
			getActivity().finish();
			break;

		case R.id.btn_submit:
			try
			{
				// Whitespace-only input counts as empty, and it gets the same message as a
				// malformed address.
				if(et_userid.getText().toString().trim().equalsIgnoreCase("")){
					et_userid.requestFocus();
					Constant.showAlert(getActivity(),(DBNew.getLabelText(getString(R.string.LH_RegisteredEmailValid), languageCode)));
				}else{
					// The untrimmed text is validated, so an address with surrounding spaces fails
					// here and shows the same alert.
					Boolean emailvalidation=validateEmail(et_userid.getText().toString());
					if (!emailvalidation){
						et_userid.requestFocus();
						Constant.showAlert(getActivity(),(DBNew.getLabelText(getString(R.string.LH_RegisteredEmailValid), languageCode)));
					}else{
						// Without a connection no task is started and only the network alert is
						// shown.
						if(globalvariables.haveNetworkConnection(getActivity())){
							// The task gets a context so it can show a progress dialog
							ForgotUserIDTask UserIDtask = new ForgotUserIDTask();
                            // A new task is built on each tap because an AsyncTask instance can
                            // execute only once.
                            UserIDtask.applicationContext = getActivity();
                            UserIDtask.execute();
						}else
							globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			break;
		}
	}

	public boolean validateEmail(String email)
	{
		Matcher matcher=null;
		try
		{
			// Local part and domain labels allow only letters, digits, underscore and hyphen, plus
			// dots between them (the domain takes no underscore). The final label must
			// be two or more letters. So a plus sign or a domain with no dot is rejected.
			String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
			Pattern pattern = Pattern.compile(EMAIL_PATTERN);
			matcher = pattern.matcher(email);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return matcher.matches();
	}
	
	/**
	 * Runs on the UI thread before and after the request and on a worker thread for the request
	 * itself.
	 */
	private class ForgotUserIDTask extends AsyncTask<Void, Void, String>
	{
		private ProgressDialog progressdialog;
        /**
         * This must be set before execute(), because onPreExecute uses it as the progress dialog's
         * context.
         */
        protected Context applicationContext;
		@Override
		protected void onPreExecute() 
		{
			try 
			{
				progressdialog = ProgressDialog.show(applicationContext,null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(Void... params) 
		{
			String result=null;
			try 
			{
				// The support type is fixed to "2" and the third argument is sent empty for this
				// request.
				LoginSupportType="2";
				UserName=et_userid.getText().toString();
				// The result is the raw response text, or null when the call throws.
				result = WebServicesPost.LoginSupport(UserName, LoginSupportType, "", sharedpref.loadPreferences("sessioncode"), languageCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try 
			{
				// The keyboard and progress dialog are closed before any result dialog appears.
				keyboardhide();
				progressdialog.cancel();
				if(result != null && !result.equalsIgnoreCase(""))
				{
					JSONArray Jarray = new JSONArray(result);
					// Only the first array element is read, and optString yields "" for a missing
					// key, so a reply without Status takes the else branch.
					JSONObject Jobject=Jarray.optJSONObject(0);
					String status=Jobject.optString("Status");
					String msg=Jobject.optString("Message");
					if(status.equalsIgnoreCase("1"))
					{
						// On success the user must press OK, which dismisses the dialog and
						// finishes the activity.
						AlertDialog.Builder alert =	new AlertDialog.Builder(getActivity());
						alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						alert.setMessage(msg);
						alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								getActivity().finish();
							}
						});
						alert.show();
					}else
					Constant.showAlert(getActivity(),msg);
					
				}else{
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
			}
			catch (Exception e) 
			{
				
			}
			
		}
		
	}
 
	public void keyboardhide() 
	{
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Using the decor view's window token hides the keyboard whichever field has focus.
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}
}
