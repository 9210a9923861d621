/*
 * Collects an account number and a phone number before login, checks them, and posts them to the
 * pre-login bill-payment service in the background. actionSubmit checks the fields in a fixed
 * order and shows a localized alert for the first failure. Only when every check passes and a
 * network connection exists does it start paybillwebservicetask. That task shows a progress
 * dialog, strips formatting from the phone number, and calls WebServicesPost.loadpreloginpaybill.
 * onPostExecute then shows an error or a server message, or hands the result to the host through
 * Fragment_prelogin_step1_Listener, which the host activity must implement.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

public class Prelogin_paybill_step1 extends BaseFragment
{
	private Fragment_prelogin_step1_Listener mCallback;
	private EditText et_account_number,et_phone_number;
	private Button btn_submit;
	private TextView iv_listview,iv_searchicon,tv_editmode;
	RelativeLayout cv_submit;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			mCallback = (Fragment_prelogin_step1_Listener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen1, container, false);

		try
		{
			setDefaultVariables();

			/** variable Initialization */
			et_account_number = (EditText) view.findViewById(R.id.et_account_number);
			et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
			// These views are looked up in the activity rather than in this fragment's layout, so
			// they belong to the host screen; they are hidden below while this screen is shown.
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			btn_submit = (Button) view.findViewById(R.id.bt_submit);
			cv_submit = (RelativeLayout) view.findViewById(R.id.cv_submit);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			/** variable Initialization */

			globalvariables.findAlltexts((ViewGroup) view);

			/** Hide List icon */
			iv_listview.setVisibility(View.GONE);
			iv_searchicon.setVisibility(View.GONE);
			tv_editmode.setVisibility(View.GONE);
			// The "AccountNumberIsNumeric" preference decides whether the account field accepts
			// digits only or digits plus hyphens.
			if(sharedpref.loadPreferences("AccountNumberIsNumeric").equalsIgnoreCase("true")){
				et_account_number.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			}else{
				et_account_number.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
			}
			
			// The length check in actionSubmit needs at least 12 characters, which a ten-digit
			// number reaches only with two hyphens added, as in 555-555-5555.
			et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number, getActivity()));

			btn_submit.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					actionSubmit();

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}

	public interface Fragment_prelogin_step1_Listener
	{
		public void onPreLogin_PayBillAgreement(Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1);
		
		public void onPreLogin_PayBillCancel();
	}

	/**
	 * Only forwards the cancel to the host; the entered fields are not cleared here.
	 */
	public void actionCancel()
	{
		mCallback.onPreLogin_PayBillCancel();
		
	}

	/**
	 * Submit Button click get call
	 * 
	 */
	public void actionSubmit()
	{
		try
		{
			// When both fields are blank, one combined message is shown instead of a separate
			// error for each field.
			if (et_account_number.getText().toString().trim().equalsIgnoreCase("") && et_phone_number.getText().toString().trim().equalsIgnoreCase(""))
			{
				try
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
					builder.setMessage("" + DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode)).setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (et_account_number.getText().toString().trim().equalsIgnoreCase(""))
			{
				et_account_number.requestFocus();
				showerrormessage(getString(R.string.Error_OTP_AccountNumber));
			}
			else if (et_phone_number.getText().toString().trim().equalsIgnoreCase(""))
			{
				et_phone_number.requestFocus();
				showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
			}
			else if (et_account_number.getText().toString().trim().length() > 16)
			{
				// An account longer than 16 characters after trimming gets the same message as a
				// blank account.
				et_account_number.requestFocus();
				showerrormessage(getString(R.string.Error_OTP_AccountNumber));
			}
			else if (et_phone_number.getText().toString().trim().length() < 12)
			{
				// A phone value shorter than 12 characters is rejected: ten digits without hyphens
				// (10 characters) fail, while 555-555-5555 (12) passes.
				et_phone_number.requestFocus();
				showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
			}
			else
			{
				/**
				 * Execute webservice with AsyncTask
				 */
				if (globalvariables.haveNetworkConnection(getActivity()))
				{
					// The activity is given as the context for the task's progress dialog;
					// params[0] is the account and params[1] is the phone, both trimmed.
					paybillwebservicetask mpaybillwebservicetask = new paybillwebservicetask();
					mpaybillwebservicetask.applicationContext = getActivity();
					mpaybillwebservicetask.execute(new String[] { et_account_number.getText().toString().trim(), et_phone_number.getText().toString().trim() });
				}
				else
				{
					// Without a connection only an alert is shown, and nothing is sent.
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Error is a resource key that is resolved to localized text through getErrorMessageText. The
	 * returned string is always empty.
	 */
	public String showerrormessage(String Error)
	{
		String msg = "";
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			builder.setMessage("" + DBNew.getErrorMessageText(Error, languageCode)).setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Async task that posts the account and phone number for pre-login bill payment
	 * 
	 */
	private class paybillwebservicetask extends AsyncTask<String, Void, Dataset_prelogin_paybill_step1>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		Boolean current = true;

		@Override
		protected void onPreExecute()
		{
			try
			{
				// The indeterminate dialog stays up until onPostExecute cancels it.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected Dataset_prelogin_paybill_step1 doInBackground(String... params)
		{
			Dataset_prelogin_paybill_step1 resultDataset_prelogin_paybill_step1 = null;
			try
			{
				Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1 = new Dataset_prelogin_paybill_step1();
				mDataset_prelogin_paybill_step1.setAccountNumber(params[0]);
				
				// Removes whitespace, hyphens and parentheses, so 555-555-5555 is sent as
				// 5555555555.
				String mobnumber = params[1].replaceAll("[\\s\\-()]", "");
				mDataset_prelogin_paybill_step1.setPhoneNumber(mobnumber);
				// Any exception leaves the result null, and onPostExecute treats null as a
				// failure.
				resultDataset_prelogin_paybill_step1 = WebServicesPost.loadpreloginpaybill(mDataset_prelogin_paybill_step1, languageCode);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return resultDataset_prelogin_paybill_step1;

		}

		@Override
		protected void onPostExecute(Dataset_prelogin_paybill_step1 result)
		{
			super.onPostExecute(result);
			Constant.keyboardhide(getActivity());
			try
			{
				progressdialog.cancel();
				// A null result or a failed parse both produce the generic try-again message.
				if (result == null || !result.isParsingSuccess())
				{
					showerrormessage(getString(R.string.Common_Try_Again));
				}
				else if (!result.getStatus().equalsIgnoreCase(""))
				{
					// A non-empty status of "0" shows the server's own message. Any other
					// non-empty status, such as "1", shows the try-again message instead.
					if (result.getStatus().equalsIgnoreCase("0"))
					{
						String msg = result.getMessage();
						try
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							builder.setMessage("" + msg).setCancelable(false)
									.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int id)
										{
											dialog.dismiss();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						showerrormessage(getString(R.string.Common_Try_Again));
					}
				}
				else
				{
					// Only an empty status counts as success and moves the flow on to the
					// agreement step in the host.
					mCallback.onPreLogin_PayBillAgreement(result);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
