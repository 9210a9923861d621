/*
 * Drives the change-password screen: it binds three masked password fields, colours a strength bar
 * as the new password is typed, and checks the form on submit before sending anything. Checks that
 * pass start a background task that SHA-256 hashes both passwords, posts them with the stored
 * customer id, session code and login token, and then reads a JSON status. The onCreateView
 * listeners and the ChangePasswordtask all share the fragment's fields, and DBNew, languageCode
 * and sharedprefStorage must be loaded in onCreateView before any listener or the task runs,
 * because every label is looked up through DBNew for languageCode.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PasswordValidator;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is handle the Changepassword Screen operations
 * 
 */
public class SideDrawer_Changepassword_Fragment extends Fragment {
	private SharedprefStorage sharedprefStorage;
	EditText et_oldpassword, et_newpassword, et_confirmpassword;
	private String accountnumber = "", languageCode;
	TextView  tv_showPassword, tv_password_indiactor_value;
	ProgressBar pb_password_indiactor;
	public Button btn_submit, btn_cancel;
	private GlobalAccess globalvariables;
	private DBHelper DBNew = null;
	/**
	 * Visibility toggle state for the new-password field, flipped on each tap of its right-hand
	 * drawable.
	 */
	private boolean isChecked = false;
	private PasswordValidator passwordmatcher = new PasswordValidator();
	private LinearLayout ll_progress_bar;
	/**
	 * Checked in onPostExecute before the JSON is parsed; when true, the lock dialog is shown in
	 * place of the server's status.
	 */
	boolean IsLocked = false;
	/**
	 * Bumped each time the server answers status "0"; the submit listener declares its own local
	 * count that hides this field.
	 */
	int count = 0;
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

	}

	/**
	 * Setup runs in three separate try blocks that only print their exceptions, so the view is
	 * returned even when a lookup or listener binding fails.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_changepassword,
				container, false);

		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedprefStorage = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedprefStorage
					.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tv_password_indiactor_value = (TextView) rootView
					.findViewById(R.id.tv_password_indiactor_value);
			et_oldpassword = (EditText) rootView
					.findViewById(R.id.et_oldpassword);
			et_newpassword = (EditText) rootView
					.findViewById(R.id.et_newpassword);
			et_confirmpassword = (EditText) rootView
					.findViewById(R.id.et_confirmpassword);
			pb_password_indiactor = (ProgressBar) rootView
					.findViewById(R.id.pb_password_indiactor);
			accountnumber = sharedprefStorage
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			// Each field gets the default typeface and a password mask, so all three start hidden
			// and use the normal font.
			tv_password_indiactor_value.setText("");
			et_oldpassword.setTypeface(Typeface.DEFAULT);
			et_oldpassword.setTransformationMethod(new PasswordTransformationMethod());
			et_newpassword.setTypeface(Typeface.DEFAULT);
			et_newpassword.setTransformationMethod(new PasswordTransformationMethod());
			et_confirmpassword.setTypeface(Typeface.DEFAULT);
			et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());

			// White is the bar's neutral state; the text watcher returns to it when the new
			// password is cleared.
			pb_password_indiactor.getProgressDrawable().setColorFilter(
					Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);

			btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
			btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
			ll_progress_bar = (LinearLayout) rootView
					.findViewById(R.id.ll_progress_bar);
			tv_showPassword = (TextView) rootView.findViewById(R.id.tv_showPassword);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Cancel finishes the whole hosting activity rather than just removing this fragment.
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg) {
					try {
						getActivity().finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			et_newpassword.addTextChangedListener(new TextWatcher() {


				public void afterTextChanged(Editable s) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					try {
						// Input the validator rejects shows the bar at 30 in orange with the
						// invalid label, unless the field is empty, in which case the bar is
						// hidden and reset to white at 0.
						if(!passwordmatcher.validate(s.toString())){
							if(s.length()<=0){
								ll_progress_bar.setVisibility(View.GONE);
								tv_password_indiactor_value.setText("");
								pb_password_indiactor.getProgressDrawable().setColorFilter(
										Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
								pb_password_indiactor.setProgress(0);
							}else{
								ll_progress_bar.setVisibility(View.VISIBLE);
								tv_password_indiactor_value.setText(DBNew.getLabelText(
								getString(R.string.Invalid_Password), languageCode));
								pb_password_indiactor.getProgressDrawable().setColorFilter(
								ContextCompat.getColor(getActivity(), R.color.Orange), android.graphics.PorterDuff.Mode.SRC_IN);
								pb_password_indiactor.setProgress(30);
							}
						}else{
							ll_progress_bar.setVisibility(View.VISIBLE);
							// Accepted input is ranked by length only: under 8 is orange at 30, 8
							// to 10 yellow at 60, 11 to 13 green at 90, 14 to 16 cyan at 100. For
							// example an accepted 12-character password shows green at 90. A
							// length above 16 matches no branch, so the bar keeps what it last
							// showed.
							if (s.length() < 8) {
								pb_password_indiactor
										.getProgressDrawable()
										.setColorFilter(
												ContextCompat.getColor(
														getActivity(),
														R.color.Orange),
												android.graphics.PorterDuff.Mode.SRC_IN);
								tv_password_indiactor_value.setText(DBNew
										.getLabelText(
												getString(R.string.Invalid_Password),
												languageCode));
								pb_password_indiactor.setProgress(30);
							} else if (s.length() >= 8
									&& s.length() <= 10) {
								pb_password_indiactor
										.getProgressDrawable()
										.setColorFilter(
												Color.YELLOW,
												android.graphics.PorterDuff.Mode.SRC_IN);
								tv_password_indiactor_value
										.setText(DBNew
												.getLabelText(
														"ML_Msg_PasswordCheck_Reasonable",
														languageCode));
								pb_password_indiactor.setProgress(60);
							} else if (s.length() >= 11
									&& s.length() <= 13) {
								pb_password_indiactor
										.getProgressDrawable()
										.setColorFilter(
												Color.GREEN,
												android.graphics.PorterDuff.Mode.SRC_IN);
								tv_password_indiactor_value.setText(DBNew
										.getLabelText(
												"ML_Msg_PasswordCheck_Strong",
												languageCode));
								pb_password_indiactor.setProgress(90);
							} else if (s.length() >= 14
									&& s.length() <= 16) {
								pb_password_indiactor
										.getProgressDrawable()
										.setColorFilter(
												ContextCompat.getColor(
														getActivity(),
														R.color.cyan),
												android.graphics.PorterDuff.Mode.SRC_IN);
								tv_password_indiactor_value
										.setText(DBNew
												.getLabelText(
														"ML_Msg_PasswordCheck_VeryStrong",
														languageCode));
								pb_password_indiactor.setProgress(100);
							}
						}

					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			// Checks run in a fixed order and the first one that fails shows its message and
			// stops: missing fields, old empty, new empty, new same as old, confirm empty,
			// validator rules, unknown special characters, and confirm mismatch. Only when all
			// pass is the network checked and the task started.
			btn_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg) {
					try {
						// Values are trimmed, so leading or trailing spaces are never part of the
						// password that is checked, hashed or sent.
						String oldpassword = et_oldpassword.getText()
								.toString().trim();
						String newpassword = et_newpassword.getText()
								.toString().trim();
						String confirmpassword = et_confirmpassword.getText()
								.toString().trim();

						int count = 0;
						if (et_oldpassword.getText().toString().trim()
								.equalsIgnoreCase("")) {
							count++;
						}
						if (et_newpassword.getText().toString().trim()
								.equalsIgnoreCase("")) {
							count++;
						}
						if (et_confirmpassword.getText().toString().trim()
								.equalsIgnoreCase("")) {
							count++;
						}

						// Two or more empty fields give one general "enter all mandatory info"
						// alert; a single empty field falls through to its own message. For
						// example, old filled but new and confirm empty gives count 2 and the
						// general alert, while only confirm empty gives count 1 and the
						// confirm-password message.
						if ((count) > 1) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											"ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo",
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");

						} else if (oldpassword.equalsIgnoreCase("")) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getErrorMessageText(
											"ML_CHANGEPWDPOPUP_EXPWD",
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");
							et_oldpassword.requestFocus();
						} else if (newpassword.equalsIgnoreCase("")) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getErrorMessageText(
											"ML_CHANGEPWDPOPUP_NEWPWD",
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");
							et_newpassword.requestFocus();
						}

						else if (newpassword.equalsIgnoreCase(oldpassword)) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											"ML_LoginSupport_lbl_CurrentNewNotMatch",
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");
							et_newpassword.requestFocus();
						}

						else if (confirmpassword.equalsIgnoreCase("")) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getErrorMessageText(
											"ML_CustomerRegistration_Txt_ConfrmPwd",
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");
							et_confirmpassword.requestFocus();
						}

						else if (passwordmatcher.validate(newpassword) == false) {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									getActivity());
							alert.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							alert.setMessage(DBNew
									.getLabelText(
											"ML_Registration_Span_ErrMsg_Valid-Password",
											languageCode));
							alert.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									});
							alert.show();
						} else if (passwordmatcher
								.isUnknownSpecialCharExists(newpassword)) {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									getActivity());
							alert.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							alert.setMessage(DBNew.getLabelText(
									"ML_Msg_PasswordRestriction", languageCode)
									+ "\n1)"
									+ DBNew.getLabelText(
											"ML_Msg_Password_Length",
											languageCode)
									+ "\n2)"
									+ DBNew.getLabelText(
											"ML_Msg_Password_CapitalLetter",
											languageCode)
									+ "\n3)"
									+ DBNew.getLabelText(
											"ML_Msg_Password_Numeric",
											languageCode)
									+ "\n4)"
									+ DBNew.getLabelText(
											"ML_Msg_Password_SpecialCharacter",
											languageCode));
							alert.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									});
							alert.show();
						} else if (!newpassword.equals(confirmpassword)) {

							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											"ML_LoginSupport_lbl_PwdDoNotMatch",
											languageCode), 1, Constant.OK, "");

						} else {
							// The task needs the activity as its context for the progress dialog,
							// and its arguments go new password first, old second, which is the
							// order doInBackground reads them in.
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								ChangePasswordtask changepasswordtask = new ChangePasswordtask();
								changepasswordtask.applicationContext = getActivity();
								changepasswordtask.execute(newpassword, oldpassword);
							} else {
								globalvariables
										.Networkalertmessage(getActivity());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			et_newpassword.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Index 2 of getCompoundDrawables is the right drawable in the left, top,
					// right, bottom order.
					final int DRAWABLE_RIGHT = 2;

					if (event.getAction() == MotionEvent.ACTION_UP) {
						// A release counts as a drawable tap when its x position is at or past the
						// field's right edge minus the drawable's width.
						if (event.getRawX() >= (et_newpassword.getRight() - et_newpassword
								.getCompoundDrawables()[DRAWABLE_RIGHT]
								.getBounds().width())) {
							// Tap on the right drawable toggles password visibility
							if (!isChecked) {
								isChecked = true;
								et_newpassword
										.setTransformationMethod(PasswordTransformationMethod
												.getInstance());
							} else {
								isChecked = false;
								et_newpassword
										.setTransformationMethod(HideReturnsTransformationMethod
												.getInstance());
							}
							// Returning true consumes the tap, so the EditText does not also
							// handle it as a normal touch; other touches return false and are
							// handled as usual.
							return true;
						}
					}
					return false;
				}
			});
			globalvariables.findAlltexts((ViewGroup) rootView);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Sends the change request off the UI thread: a progress dialog is shown before the call, and
	 * the result string is read back on the UI thread to pick which dialog to show.
	 */
	private class ChangePasswordtask extends
			AsyncTask<String, Void, String> {

		/**
		 * result stays empty if the request throws, which onPostExecute treats as the service
		 * being unavailable.
		 */
		String result = "", newpassword = "", currentpassword = "";

		/**
		 * Must be set before execute, since onPreExecute passes it straight to
		 * ProgressDialog.show.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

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

		protected String doInBackground(String... params) {
			try {
				// Both passwords are hashed here, off the UI thread, so only their hex digests are
				// sent.
				currentpassword = encryptPassword(params[1]);
				newpassword = encryptPassword(params[0]);
				String userID = sharedprefStorage
						.loadPreferences(Constant.CUSTID);
				String LoginToken = sharedprefStorage
						.loadPreferences("logintoken");
				// The customer id, login token and session code all come from shared preferences,
				// together with the device's local IP address.
				result = WebServicesPost.ChangePassword(userID, newpassword,
						currentpassword, sharedprefStorage
								.loadPreferences("sessioncode"), LoginToken,
						Constant.getLocalIpAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {
				// The wait dialog is closed first so it does not stay over any of the result
				// dialogs below.
				progressdialog.cancel();
				// An empty result, which covers a failed request, goes straight to the
				// service-unavailable alert.
				if (!result.equalsIgnoreCase("")) {
					if (IsLocked) {
						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						alert.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));
						alert.setMessage("Your account has been locked");
						alert.setPositiveButton(
								DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

										dialog.dismiss();
										getActivity().finish();
										Intent contactintent = new Intent(
												getActivity(),
												Login_Screen.class);
										contactintent.putExtra("contactus",
												"true");
										startActivity(contactintent);

									}

								});
						alert.show();
					} else {
						// Only the first object of the returned JSON array is read, using its
						// Status and Message fields; a parse failure falls into the empty catch
						// below and shows no alert.
						JSONArray jarray = new JSONArray(result);
						JSONObject Jobject = jarray.optJSONObject(0);
						String resultstatus = Jobject.optString("Status")
								.toString();
						String message = Jobject.optString("Message")
								.toString();

						// Success shows the server's message in a dialog that cannot be cancelled,
						// so the user must press OK to leave this screen.
						if (resultstatus.equalsIgnoreCase("1")) {
							AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
							alert.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							alert.setMessage(message);
							alert.setCancelable(false);
							alert.setPositiveButton(DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
											// Stores the field's current text, which is not
											// trimmed, before the fields are cleared and the login
											// screen is opened.
											globalvariables.LASTPASSWORD = et_newpassword
													.getText().toString();
											et_oldpassword.setText("");
											et_newpassword.setText("");
											et_confirmpassword.setText("");

											Intent intent = new Intent(
													getActivity(),
													Login_Screen.class);
											startActivity(intent);
										}
									});
							alert.show();
						} else if (resultstatus.equalsIgnoreCase("0")) {
							// Status "0" shows the server's own message and leaves the fields as
							// they are, so the user can edit and submit again.
							count++;

							GlobalAccess.showAlert(getActivity(),

							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode), message,
									1,
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode), "");

						} else {
							// Any status other than "1" or "0" is reported as service unavailable.
							Constant.showAlert(getActivity(), DBNew
									.getLabelText(
											getString(R.string.Common_Service_Unavailable),
											languageCode));

						}
					}
				} else {

					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable),
							languageCode));
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Returns the lowercase hex SHA-256 digest of the string's bytes in the platform's default
	 * charset, or an empty string if hashing fails.
	 */
	private String encryptPassword(String passwordtoHash) {
		String password = "";

		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			crypt.update(passwordtoHash.getBytes());
			// SHA-256 yields 32 bytes, so a successful hash is always 64 hex characters.
			password = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return password;
	}

	/**
	 * Formats each byte as two lowercase hex digits, in order.
	 */
	private static String byteToHex(final byte[] hash) {
		String result = "";
		try {
			Formatter formatter = new Formatter();
			for (byte b : hash) {
				// Formatter treats a negative byte as unsigned, so -1 becomes "ff" and 10 becomes
				// "0a", which keeps every byte at exactly two characters.
				formatter.format("%02x", b);
			}
			result = formatter.toString();
			formatter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
