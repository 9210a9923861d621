/*
 * Builds the My Account menu screen and, for the payment entry, asks for the user's password
 * before opening it. On creation, menu cards are shown or hidden from database feature flags and
 * the stored customer type, and their labels come from the database in the saved language.
 * Profile, marketing, home and business clicks go straight to the host activity through the
 * listener. A payment click opens a password dialog that hashes the input with SHA-256 and sends
 * it to the server in a background task. The task's reply either opens payment, shows a message or
 * signs the user out.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONArray;

public class My_Account_Fragment extends Fragment
{
	/**
	 * Shared by every validatePassword task, so a progress dialog that is still showing is reused
	 * rather than stacked.
	 */
	private ProgressDialog progressdialog;
	GlobalAccess globalvariables;
	Button bt_cancel;
	SharedprefStorage sharedpref;
	String languageCode;
	Button bt_submit;
	Dialog passwordDialog;
	TextAwesome iv_cross;
	EditText et_password;
	TextView tv_enter_password, tv_dialog_title;
	public LinearLayout profile;
	public LinearLayout marketing_pref;
	/**
	 * Set in onAttach; it stays null when the host activity does not implement the listener,
	 * because the cast failure is swallowed.
	 */
	MyAccount_fragment_listener mCallback;
	DBHelper DBNew = null;
	RelativeLayout cv_preference, cv_aboutmyhome, cv_payment_mode,cv_aboutmybusiness;
	/**
	 * Both start true and nothing here changes them; they are forwarded unchanged to the payment
	 * callback.
	 */
	Boolean card = true, bank = true;
	/**
	 * Must be implemented by the host activity; each method is the navigation target for one menu
	 * card.
	 */
	public interface MyAccount_fragment_listener
	{
		public void onMyaccount_profile_selected();
		public void onMyaccount_marketingpref_selected();
		public void onMyaccount_about_my_home_selected();
		public void onMyAccount_about_my_business_selected();
		public void onMyaccount_payment_selected(String filepath, String paymentid, Boolean bank, Boolean card, String paymentmodel);
	}
 TextView tv_modulename;
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity is the only callback target, so every click handler below depends
			// on this cast having succeeded.
			mCallback = (MyAccount_fragment_listener) activity;
		}
		catch (ClassCastException e)
		{
		}
	}	
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_myaccount, container, false);
		try
		{
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
		
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			profile = (LinearLayout) view.findViewById(R.id.ll_profile);
			marketing_pref = (LinearLayout) view.findViewById(R.id.ll_marketing_preferences);
			 // Looked up in the activity's layout, not the fragment's view, because the title text
			 // belongs to the host screen.
			 tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			cv_preference = (RelativeLayout) view.findViewById(R.id.cv_preference);
			cv_aboutmyhome = (RelativeLayout) view.findViewById(R.id.cv_aboutmyhome);
			cv_payment_mode = (RelativeLayout) view.findViewById(R.id.cv_payment_mode);
			cv_aboutmybusiness = (RelativeLayout) view.findViewById(R.id.cv_aboutmybusiness);
			
			
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_MyAccount),
					languageCode));
			// Each card is shown only when its feature key reports true in the database; the About
			// My Home result may be overridden below by customer type.
			if (DBNew.getFeatureShowStatus("MyAccount.MarketingPreference")){
				cv_preference.setVisibility(View.VISIBLE);
			}
			else{
				cv_preference.setVisibility(View.GONE);			
			}
			
			if (DBNew.getFeatureShowStatus("MyAccount.AboutMyHome")){
				cv_aboutmyhome.setVisibility(View.VISIBLE);
			}
			else{
				cv_aboutmyhome.setVisibility(View.GONE);			
			}
			
			if (DBNew.getFeatureShowStatus("MyAccount.PaymentInfo")){
				cv_payment_mode.setVisibility(View.VISIBLE);
			}
			else{
				cv_payment_mode.setVisibility(View.GONE);			
			}
			
			// Customer types 1 and 8 get "About My Home" (when the feature is enabled), all others "About My Business"
			if(sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("1") || sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("8"))
			{
				cv_aboutmyhome.setVisibility(DBNew.getFeatureShowStatus("MyAccount.AboutMyHome") ? View.VISIBLE : View.GONE);
				cv_aboutmybusiness.setVisibility(View.GONE);
			}
			else
			{
				cv_aboutmybusiness.setVisibility(View.VISIBLE);
				cv_aboutmyhome.setVisibility(View.GONE);
			}
			profile.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					mCallback.onMyaccount_profile_selected();
				}
			});

			// Payment is not opened directly; it requires the password check in showPasswordDialog
			// first.
			cv_payment_mode.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					showPasswordDialog();
				}
			});

			marketing_pref.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					mCallback.onMyaccount_marketingpref_selected();
				}
			});

			cv_aboutmyhome.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					mCallback.onMyaccount_about_my_home_selected();
				}
			});
			
			cv_aboutmybusiness.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					mCallback.onMyAccount_about_my_business_selected();
				}
			});
			// Runs on the whole inflated root after the cards and listeners are set up.
			globalvariables.findAlltexts((ViewGroup) view);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Builds a new dialog on each payment click and overwrites the dialog and widget fields, so
	 * later handlers always refer to the most recent dialog.
	 */
	private void showPasswordDialog()
	{
		try
		{
			passwordDialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_DialogWhenLarge);
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			passwordDialog.setContentView(R.layout.dialog_enter_password);
			// The back key cannot close it; only the cross, Cancel, or a successful check
			// dismisses it.
			passwordDialog.setCancelable(false);
			et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
			bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextAwesome) passwordDialog.findViewById(R.id.iv_cross);
			tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
			tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);

			et_password.setTypeface(Typeface.DEFAULT);
			// Masks the typed characters; the typeface is reset first so the hint and dots use the
			// default font.
			et_password.setTransformationMethod(new PasswordTransformationMethod());
			et_password.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
			bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
			bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
			tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Security), languageCode));
			tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword), languageCode));

			iv_cross.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					try
					{
						// The keyboard is hidden for both the activity and the dialog window
						// before dismissing, so it does not stay open after the dialog closes.
						Constant.keyboardhide(getActivity());
						Constant.keyboardhideonDialog(getActivity(), passwordDialog);
						passwordDialog.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			bt_cancel.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					try
					{
						Constant.keyboardhide(getActivity());
						Constant.keyboardhideonDialog(getActivity(), passwordDialog);
						passwordDialog.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			bt_submit.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					try
					{
						// Only a completely empty field is rejected; input made only of spaces
						// passes and is hashed.
						if (!et_password.getText().toString().equalsIgnoreCase(""))
						{
							if (globalvariables.haveNetworkConnection(getActivity()))
							{
								validatePassword task = new validatePassword();
								task.applicationContext = getActivity();
								// Arguments are passed by position to validatepassword: login id,
								// hex password hash, local IP address, the literal "0", and the
								// session code.
								task.execute(sharedpref.loadPreferences("loginid"), encryptPassword(et_password.getText().toString()), Constant.getLocalIpAddress(), "0", sharedpref.loadPreferences("sessioncode"));
							}
							else
								globalvariables.Networkalertmessage(getActivity());
						}
						else
						{
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Login_BlankPassword), languageCode));
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			passwordDialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Hashes the password with SHA-256 and returns it as lowercase hex. If hashing throws, the
	 * exception is logged and an empty string is returned instead.
	 */
	private String encryptPassword(String password)
	{
		String sha256Hex = "";
		try
		{
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			crypt.update(password.getBytes());
			sha256Hex = byteToHex(crypt.digest());
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sha256Hex;
	}

	/**
	 * Each byte becomes exactly two lowercase hex digits, with negative bytes written as their
	 * unsigned value. For example, -1 gives "ff" and 10 gives "0a", so a 32-byte SHA-256 digest
	 * yields 64 characters.
	 */
	private static String byteToHex(final byte[] hash)
	{
		Formatter formatter = new Formatter();
		for (byte b : hash)
		{
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

	/**
	 * Posts the password check off the main thread, then acts on the JSON reply on the main
	 * thread. The progress dialog is opened before the call and dismissed when the reply arrives.
	 */
	private class validatePassword extends AsyncTask<String, Void, String>
	{
		String result;
		/**
		 * Must be set before execute, since onPreExecute uses it to show the progress dialog.
		 */
		protected Context applicationContext;

		protected void onPreExecute()
		{
			try
			{
				// A new progress dialog is created only when none exists or the previous one is no
				// longer showing.
				if (progressdialog != null)
				{
					if (!progressdialog.isShowing())
					{
						progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
					}
				}
				else
				{
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... arg0)
		{
			try
			{
				// Any exception leaves result null; onPostExecute then only dismisses the progress
				// dialog.
				result = WebServicesPost.validatepassword(arg0[0], arg0[1], arg0[2], arg0[3], arg0[4]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				// Dismissed before parsing, so the spinner closes even when the reply is null or
				// cannot be parsed.
				progressdialog.dismiss();
				if (result != null)
				{
					JSONArray jarray = new JSONArray(result);
					// Only the first object of the returned array is read; missing keys give empty
					// strings from optString.
					String Success = jarray.optJSONObject(0).optString("STATUS");
					String msg = jarray.optJSONObject(0).optString("Message");
					String attemptleft = jarray.optJSONObject(0).optString("AttemptLeft");
					// STATUS "1" closes the password dialog and opens payment with the default ids
					// and an empty model string.
					if (Success.equalsIgnoreCase("1"))
					{
						passwordDialog.dismiss();
						mCallback.onMyaccount_payment_selected(GlobalAccess.DEFAULT_PAY_ID, GlobalAccess.DEFAULT_PAYMENT_ID, bank, card, "");
					}
					else if (Success.equalsIgnoreCase("0"))
					{
						if (attemptleft.equalsIgnoreCase("0"))
						{
							((BaseActivity) getActivity()).signOut();
						}
						else
						{
							Constant.showAlert(getActivity(), msg);
						}
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}

}
