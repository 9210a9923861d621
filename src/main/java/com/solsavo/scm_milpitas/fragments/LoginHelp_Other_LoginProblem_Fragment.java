/*
 * Lets a user who cannot sign in for other reasons send an email address and a free-text comment
 * to the login-support web service. onCreateView wires the form and a watcher that keeps a
 * remaining-character label for the comment. Submit checks that both fields are filled, that the
 * address matches the email pattern and that the device is online. It then copies the trimmed
 * address and the comment into fields and starts OtherLoginTask, which shows a wait dialog, posts
 * them with type "3" and the stored session code, and reports the reply in a dialog.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class LoginHelp_Other_LoginProblem_Fragment extends Fragment implements
		View.OnClickListener {
	GlobalAccess globalvariables;
	public Button btn_cancel, btn_submit;
	Button iv_microphone;
	EditText et_userid, et_comment;
	DBHelper DBNew = null;
	String languageCode;
	SharedprefStorage sharedpref;
	TextView tv_charcount, tv_modulename;
	/**
	 * Copied from the form on submit and read later by the background task.
	 */
	String UserName = "", Comment = "", LoginSupportType = "";
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_other_loginproblem,
					container, false);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			
			et_userid = (EditText) view.findViewById(R.id.et_userid);
			et_comment = (EditText) view.findViewById(R.id.et_comment);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			btn_submit = (Button) view.findViewById(R.id.btn_submit);
			tv_charcount = (TextView) view.findViewById(R.id.tv_charcount);
			// The title view belongs to the host activity's layout, so it is looked up on the
			// activity rather than on this fragment's view; selecting it lets a marquee-ellipsized
			// title scroll.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setSelected(true);
			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			et_comment.addTextChangedListener(mTextEditorWatcher);
			// Starts at the full budget of 500 before anything is typed; the watcher updates it
			// from then on.
			tv_charcount.setText(String.valueOf("500 "
					+ DBNew.getLabelText("ML_Msg_CharactersLeft", languageCode)));
			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Shows a non-cancelable dialog with a localized title and OK button; a null msg is shown as
	 * the text "null".
	 */
	public void alertmessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(
					getString(R.string.Common_Message), languageCode));
			builder.setMessage("" + msg)
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText(
									getString(R.string.Common_OK), languageCode),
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
			// Cancel closes the whole host activity.
			getActivity().finish();
			break;
		case R.id.btn_submit:
			// count records how many of the two fields are blank. Only when both are blank (count
			// 2) is the single all-blank message shown; otherwise each field is checked in turn,
			// so the first problem gets its own message and focus.
			int count = 0;
			try {

				if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
					count++;

				}
				if (et_comment.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count++;

				}
				if (count > 1) {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
					getString(R.string.Common_All_Blank_Message),
							languageCode));

				} else {

					if (et_userid.getText().toString().trim()
							.equalsIgnoreCase("")) {
						et_userid.requestFocus();
						// Field errors come from DBNew's error-message table rather than its label
						// table.
						Constant.showAlert(getActivity(), DBNew
								.getErrorMessageText(
										getString(R.string.LH_EmailValid),
										languageCode));

					} else {
						// The trimmed text is validated, so surrounding spaces do not make the
						// address fail the pattern.
						Boolean emailvalidation = validateEmail(et_userid
								.getText().toString().trim());

						if (emailvalidation == false) {

							et_userid.requestFocus();
							Constant.showAlert(getActivity(), DBNew
									.getErrorMessageText(
											getString(R.string.LH_EmailValid),
											languageCode));

						} else if (et_comment.getText().toString().trim()
								.equalsIgnoreCase("")) {
							et_comment.requestFocus();
							Constant.showAlert(getActivity(), DBNew
									.getErrorMessageText(
											getString(R.string.LH_CommentBlank),
											languageCode));

						} else {

							if (globalvariables
									.haveNetworkConnection(getActivity()) == true) {
								UserName = et_userid.getText().toString().trim();
								// The address is trimmed but the comment is sent as typed,
								// including any surrounding spaces.
								Comment = et_comment.getText().toString();
								OtherLoginTask otherlogintask = new OtherLoginTask();
								// The context must be set before execute, since onPreExecute runs
								// at once and builds the wait dialog from it.
								otherlogintask.applicationContext = getActivity();
								otherlogintask.execute();

							} else {
								globalvariables.Networkalertmessage(getActivity());

							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	// Method for email validation

	public boolean validateEmail(String email) {

		Pattern pattern = null;
		Matcher matcher = null;
		try {
			String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
			pattern = Pattern.compile(EMAIL_PATTERN);

			matcher = pattern.matcher(email);
		} catch (Exception e) {

			e.printStackTrace();

		}

		return matcher.matches();
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread; only doInBackground runs on the worker
	 * thread.
	 */
	private class OtherLoginTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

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

		protected String doInBackground(Void... urls) {
			// Stays null if the service call throws.
			String result = null;
			try {
				LoginSupportType = "3";// For other loginproblem
				// The fields were read when the button was pressed, not when the task runs.

				result = WebServicesPost.LoginSupport(UserName,	LoginSupportType, Comment, sharedpref.loadPreferences("sessioncode"),
						languageCode);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// Called outside the try, so the keyboard is hidden even when the reply handling below
			// fails.
			keyboardhide();	
			try {
				progressdialog.cancel();

				// A null result throws here and lands in the catch. There, as for an empty reply
				// or unparsable JSON, the service-unavailable alert is shown.
				if (!result.equalsIgnoreCase("")) {

					JSONArray jsondata = new JSONArray(result);
					JSONObject Jobject = jsondata.optJSONObject(0);
					String status = Jobject.optString("Status");
					String msg = Jobject.optString("Message");

					// On status "1" the message is shown and OK closes the activity; any other
					// status shows the message and keeps the form open.
					if (status.equalsIgnoreCase("1")) {
						
						AlertDialog.Builder a_alert = new AlertDialog.Builder(getActivity());
						a_alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						a_alert.setMessage(msg);
						a_alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {

												dialog.dismiss();
												getActivity().finish();

											}
										});
						a_alert.show();
					}

					else {
						Constant.showAlert(getActivity(), msg);
					}

				}

				else {

					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable),
							languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.Common_Service_Unavailable),
						languageCode));
			}
		}

	}

	/**
	 * Keeps tv_charcount at 500 minus the comment length. beforeTextChanged shows the length
	 * before an edit and onTextChanged the length after it, so the label ends on the current
	 * length; typing one letter into 10 characters shows 490, then 489.
	 */
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			tv_charcount.setText(String.valueOf(500 - s.length()) + " "
					+ DBNew.getLabelText("ML_Msg_CharactersLeft", languageCode));

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			tv_charcount.setText(String.valueOf(500 - s.length()) + " "
					+ DBNew.getLabelText("ML_Msg_CharactersLeft", languageCode));
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever field had focus.
	 */
	public void keyboardhide() {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0); // Hide keyboard

	}
}
