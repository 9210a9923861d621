/*
 * Runs the first registration screen: it asks a server which identity fields to show and how long
 * account, meter and licence numbers may be, loads zip codes for the zip field, checks the entries
 * when Next is pressed and sends them for verification. onCreateView wires the views and, when a
 * network is present, starts GetZiptask and GetDynamicRegistrationTask. The second task's response
 * decides which optional rows are visible and sets the length limits that onClick reads. onClick
 * checks fields in a fixed order and only then starts Registration_Step1_verification_task, whose
 * success passes the server's customer data to the hosting activity through
 * Registration_fragment_Listener. Every label and message is looked up in DBHelper using
 * languageCode from shared preferences.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.ZipCode_dataset;
import com.solsavo.scm_milpitas.utilities.BidirectionalMap;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Registration_Step1_Fragment extends Fragment implements View.OnClickListener{
	/**
	 * Set in onAttach from the hosting activity; it stays null when that activity does not
	 * implement Registration_fragment_Listener.
	 */
	Registration_fragment_Listener mCallback;
	EditText  et_ssn;
	AutoCompleteTextView et_zip;
	EditText et_accountid,et_meterid, et_street_number,et_phone;
	EditText et_emailaddress,et_driving_license;
	public Button bt_next,btn_cancel;
	String SSN,Accountid,ZipCode,Emailaddress;
	/**
	 * Holds the zip code last tapped in ZipDialog; an empty string means none was chosen.
	 */
	String selectedZip="";
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	LinearLayout ll_account_no, ll_email, ll_ssn, ll_zip, ll_phone, ll_meter_id,ll_street_number,ll_driving_license;
	/**
	 * Filled from a successful verification response and handed on, unchanged, to the listener.
	 */
	String FirstName ="", LastName="", MiddleName = "", Address1="", Address2="", MobilePhone="", AlternateEmail ="" ,RegistrationTermCond = "", RegistrationprivacyPol="";
	String languageCode, CustomerId = "",status = "";
	DBHelper DBNew = null;
	/**
	 * Replaced by GetZiptask once zip codes arrive; ZipDialog builds its choice list from it.
	 */
	ArrayList<ZipCode_dataset> zip_list_datasets = new ArrayList<ZipCode_dataset>();
	BidirectionalMap<String, String> ZipMap = new BidirectionalMap<String, String>();

	/**
	 * Display array for ZipDialog, rebuilt from zip_list_datasets each time the dialog is built.
	 */
	String[] ziplist_items;
	/**
	 * The hosting activity implements this to receive the checked step-one values and the customer
	 * details the server returned.
	 */
	public interface Registration_fragment_Listener
	{
		public void onregistration_step2_selected(String SSN,String Accountid,String ZipCode, String Emailaddress,String cityId,String FirstName, String MiddleName, String LastName, String Address1, String Address2,String MobilePhone,String AlternateEmail,String RegistrationTermCond,String RegistrationprivacyPol);
	}
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");
		try
		{
			// A failed cast is swallowed here, so the fragment still attaches but has no listener
			// to report success to.
			mCallback = (Registration_fragment_Listener) activity;
		}
		catch (ClassCastException e)
		{

		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_registration_step1, container, false);
		try {
			// Any failure in this block is only printed, so these fields may stay null.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			et_ssn = (EditText) view.findViewById(R.id.et_ssn);
			this.et_accountid = (EditText) view.findViewById(R.id.et_accountid);
			this.et_zip = (AutoCompleteTextView) view.findViewById(R.id.et_zip);
			this.et_emailaddress = (EditText) view.findViewById(R.id.et_emailaddress);
			this.et_meterid = (EditText) view.findViewById(R.id.et_meterid);
			this.et_street_number = (EditText) view.findViewById(R.id.et_street_number);
			this.et_driving_license = (EditText) view.findViewById(R.id.et_driving_license);
			et_phone = (EditText) view.findViewById(R.id.et_phone);
			this.bt_next = (Button) view.findViewById(R.id.bt_next);
			ll_account_no = (LinearLayout) view.findViewById(R.id.ll_account_no);
			ll_email = (LinearLayout) view.findViewById(R.id.ll_email);
			this.ll_zip = (LinearLayout) view.findViewById(R.id.ll_zip);
			this.ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
			this.ll_ssn = (LinearLayout) view.findViewById(R.id.ll_ssn);
			this.ll_driving_license = (LinearLayout) view.findViewById(R.id.ll_driving_license);
			this.ll_meter_id = (LinearLayout) view.findViewById(R.id.ll_meter_id);
			this.ll_street_number = (LinearLayout) view.findViewById(R.id.ll_street_number);
			// An account number stored as numeric accepts digits only; otherwise the hyphen may be
			// typed as well.
			if (sharedpref.loadPreferences("AccountNumberIsNumeric").equalsIgnoreCase("true")) {
				this.et_accountid.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			} else {
				this.et_accountid.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
			}


			bt_next.setOnClickListener(this);
			et_zip.setOnClickListener(this);

			et_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3,6,et_phone,getActivity()));


			// Both server tasks start only when a connection exists; without one the user sees the
			// network alert and the optional rows and length limits are never loaded.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				GetZiptask ZipTask = new GetZiptask();
				ZipTask.execute();

				GetDynamicRegistrationTask DynamicRegistrationTask = new GetDynamicRegistrationTask();
				DynamicRegistrationTask.execute();
			} else
				globalvariables.Networkalertmessage(getActivity());

			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}


		return view;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bt_next:

				try
				{
					// Account number and email are always counted when blank; the other fields
					// count only while visible, since hidden rows are not asked for.
					int blankCount = 0;
					System.out.println("length--"+this.et_accountid.getText().toString().trim().length()+"min"+accountNumberMinLength+"max"+accountNumberMaxLength);
					try {
						if(this.et_accountid.getText().toString().trim().equalsIgnoreCase("")){
							blankCount = blankCount+1;
						}
						if(et_emailaddress.getText().toString().trim().equalsIgnoreCase("")){
							blankCount = blankCount+1;
						}
						if(et_ssn.getText().toString().trim().equalsIgnoreCase("") && et_ssn.isShown()){
							blankCount = blankCount+1;
						}
						if(et_zip.getText().toString().trim().equalsIgnoreCase("") && et_zip.isShown()){
							blankCount = blankCount+1;
						}
						if(et_phone.getText().toString().trim().equalsIgnoreCase("") && et_phone.isShown()){
							blankCount = blankCount+1;
						}

						if(et_street_number.getText().toString().trim().equalsIgnoreCase("") && et_street_number.isShown()){
							blankCount = blankCount+1;
						}
						if(et_meterid.getText().toString().trim().equalsIgnoreCase("") && et_meterid.isShown()){
							blankCount = blankCount+1;
						}

						if(et_driving_license.getText().toString().trim().equalsIgnoreCase("") && et_driving_license.isShown()){
							blankCount = blankCount+1;
						}

						// Two or more blanks give one general message instead of a field-by-field
						// one; for example, blank account and email give blankCount 2.
						if(blankCount > 1){
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
						}

						else if(this.et_accountid.getText().toString().trim().equalsIgnoreCase(""))
						{
							et_accountid.requestFocus();  
							// The database message has each "8" and then each "16" replaced with
							// the loaded limits, so with limits 6 and 12 a text reading 8 to 16
							// reads 6 to 12.
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.AccountNumberErrorMessage),languageCode).replace("8",Integer.toString(accountNumberMinLength)).replace("16",Integer.toString(accountNumberMaxLength)));
						}
						else if(et_emailaddress.getText().toString().trim().equalsIgnoreCase("")){
							et_emailaddress.requestFocus();  
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankEmail),languageCode));
						}
						else if(ll_ssn.isShown() && et_ssn.getText().toString().trim().equalsIgnoreCase("")){
							et_ssn.requestFocus();  
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSSN),languageCode));
						}

						else if((ll_zip.isShown() && (et_zip.getText().toString().trim().equalsIgnoreCase("") || (et_zip.getText().toString().trim().length()<5))) || et_zip.getText().toString().trim().equalsIgnoreCase("00000")){
							et_zip.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankZipCode),languageCode));
						}

						else if(ll_meter_id.isShown() && et_meterid.getText().toString().trim().equalsIgnoreCase("")){
							et_meterid.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankMeterId),languageCode));
						}

						else if(ll_street_number.isShown() && et_street_number.getText().toString().trim().equalsIgnoreCase("")){
							et_street_number.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankStreetNo),languageCode));
						}

						else if(ll_phone.isShown() && et_phone.getText().toString().trim().equalsIgnoreCase("")){
							et_phone.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankPhone),languageCode));
						}

						else if(ll_driving_license.isShown() && et_driving_license.getText().toString().trim().equalsIgnoreCase("")){
							et_driving_license.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankDrivingLic),languageCode));
						}

						else if(!validateEmail(et_emailaddress.getText().toString()))
						{
							et_emailaddress.requestFocus();  
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankEmail),languageCode));

						}
						else if(this.et_accountid.getText().toString().trim().length() < accountNumberMinLength || this.et_accountid.getText().toString().trim().length() > this.accountNumberMaxLength)
						{
							et_accountid.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.AccountNumberErrorMessage),languageCode).replace("8",Integer.toString(accountNumberMinLength)).replace("16",Integer.toString(accountNumberMaxLength)));
						}
						else if(ll_ssn.isShown() && !et_ssn.getText().toString().equalsIgnoreCase("") && this.et_ssn.getText().toString().trim().length() < 4)
						{
							et_ssn.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSSN),languageCode));
						}

						else if(ll_ssn.isShown() && !et_ssn.getText().toString().equalsIgnoreCase("") && this.et_ssn.getText().toString().trim().contains("0000"))
						{
							et_ssn.requestFocus();
							et_ssn.setText("");
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSSN),languageCode));
						}

						else if(ll_meter_id.isShown() && (this.et_meterid.getText().toString().trim().length() < meterNumberMinLength || this.et_meterid.getText().toString().trim().length() > meterNumberMaxLength))
						{
							et_meterid.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_ValidMeterNo),languageCode).replace("{min}", Integer.toString(meterNumberMinLength)).replace("{max}", Integer.toString(meterNumberMaxLength)));
						}

						else if(ll_driving_license.isShown() && (this.et_driving_license.getText().toString().trim().length() < drivingNumberMinLength || this.et_driving_license.getText().toString().trim().length() > drivingNumberMaxLength))
						{
							et_driving_license.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_ValidDrivingNo),languageCode).replace("{min}", Integer.toString(drivingNumberMinLength)).replace("{max}", Integer.toString(drivingNumberMaxLength)));
						}

						else if(ll_phone.isShown() && !et_phone.getText().toString().equalsIgnoreCase("") && !Constant.IsMobileValid(et_phone.getText().toString().trim()))
						{
							et_phone.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankPhone),languageCode));
						}
						else{
							// Stored in fields so that onPostExecute can pass the same values to
							// the listener.
							SSN = this.et_ssn.getText().toString().trim();
							Accountid = this.et_accountid.getText().toString().trim();
							ZipCode = this.et_zip.getText().toString().toString().trim();
							Emailaddress  = this.et_emailaddress.getText().toString().trim();

							// The keyboard is hidden before the progress dialog of the
							// verification task appears.
							Constant.keyboardhide(getActivity());
							Registration_Step1_verification_task 	RegTask = new Registration_Step1_verification_task();
							RegTask.execute();

						}
					}catch (Exception e) {
						e.printStackTrace();
					}


				}

				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}


	}
	/**
	 * Builds a dialog with a localized title and OK button; setCancelable(false) means the back
	 * key does not close it, only OK does.
	 */
	public void alertmessage(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		  builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode ));
		  builder.setMessage(""+msg)
		         .setCancelable(false)
		         .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int id) {
		            	  dialog.dismiss();
		             }
		         });
		  AlertDialog alert = builder.create();
		  alert.show();
		}

	public boolean validateEmail(String email)
	{
		String EMAIL_PATTERN ="^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

		Pattern pattern= Pattern.compile(EMAIL_PATTERN);
		Matcher matcher=pattern.matcher(email);
		return matcher.matches();
	}
	/**
	 * Shows the loaded zip codes as a single-choice list; a tap only records selectedZip, and the
	 * field changes only when OK is pressed.
	 */
	public void ZipDialog(final View v) {
		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select",languageCode)
					+" "+DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8",languageCode));

			// With an empty field, no list item equals the text, so the list usually opens with
			// nothing preselected.
			if (this.et_zip.getText().toString().equalsIgnoreCase("")) {
				this.ziplist_items = new String[zip_list_datasets.size()];
				for (int i = 0; i < zip_list_datasets.size(); i++) {
					ziplist_items[i] = zip_list_datasets.get(i).getZipCode_value().toString();
				}

				int selectedZipPosition = -1;
				for (int i = 0; i < ziplist_items.length; i++) {
					if (ziplist_items[i].equalsIgnoreCase(this.et_zip.getText().toString())) {
						System.out.println("hi" + ziplist_items[i]);
						selectedZipPosition = i;

					}

				}

				builder.setSingleChoiceItems(ziplist_items, selectedZipPosition,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								selectedZip = ziplist_items[id].toString();

							}
						});
			} else if (!et_zip.getText().toString().equalsIgnoreCase("")) {
				// When the view passed in is not et_zip, no list is attached and the dialog shows
				// only its title and buttons.
				if(v==et_zip) {
					this.ziplist_items = new String[zip_list_datasets.size()];
					for (int i = 0; i < zip_list_datasets.size(); i++) {
						ziplist_items[i] = zip_list_datasets.get(i).getZipCode_value().toString();
						System.out.println("Zip:" + i + "1 " + ziplist_items[i]);
					}

					// When the typed text equals a loaded zip code, that item opens checked; if it
					// matches several, the last match wins.
					int selectedZipPosition = -1;
					for (int i = 0; i < ziplist_items.length; i++) {
						if (ziplist_items[i].equalsIgnoreCase(this.et_zip.getText().toString())) {
							selectedZipPosition = i;
						}
					}
					builder.setSingleChoiceItems(ziplist_items, selectedZipPosition,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									try {
										selectedZip = ziplist_items[id].toString();

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			}

				builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface progress,
												int which) {
								try {
									// OK writes the chosen code into the zip field; with nothing
									// chosen it clears the field and the choice.
									if (v == et_zip) {
										if (!selectedZip.equalsIgnoreCase("")) {

											et_zip.setText(selectedZip);
										} else {
											et_zip.setText("");
											selectedZip = "";
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface progress,
												int which) {
								try {
									progress.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});

			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the character at pos when length is greater than pos: removeCharAt("12-34", 2, 5)
	 * gives "12" + "34" = "1234"; otherwise it returns only the part before pos.
	 */
	public static String removeCharAt(String s, int pos, int length) {
		String value = "";
		if (length > pos) {
			value = s.substring(pos + 1);
		}
		return s.substring(0, pos) + value;
	}

	/**
	 * Sends the step-one answers to the verification service and routes the JSON reply to the
	 * listener, a message dialog or a service-unavailable alert.
	 */
	private class Registration_Step1_verification_task extends AsyncTask<String, Void, String>  {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute(){
			try {
				progressdialog=ProgressDialog.show(getActivity(),null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params){
			String result="";

			try{
				// The field texts are read again here, so the request carries what the views hold
				// when the task runs.
				SSN = et_ssn.getText().toString().trim();
				Accountid = et_accountid.getText().toString().trim();
				ZipCode = et_zip.getText().toString().toString().trim();
				Emailaddress  = et_emailaddress.getText().toString().trim();

				// Hyphens are removed from the phone before sending, so "408-555-1234" is sent as
				// "4085551234"; meter, street number and licence are sent untrimmed.
				result = WebServicesPost.VerifyCustomerRegistrationStep1(SSN, Accountid, ZipCode, Emailaddress,sharedpref.loadPreferences("sessioncode"),et_meterid.getText().toString(),et_phone.getText().toString().replace("-",""),et_street_number.getText().toString(),et_driving_license.getText().toString(),languageCode);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}
		@Override
		protected void onPostExecute(String result){
			super.onPostExecute(result);

			try{
				// The wait dialog is closed before the reply is inspected, so it goes away
				// whatever the outcome.
				progressdialog.cancel();

				// An empty result comes from a failed or empty service call, because
				// doInBackground starts from "" and keeps it when the call throws.
				if(!result.equalsIgnoreCase("")){
					JSONArray jsonArray = new JSONArray(result);
					// Only the first element of the returned array is read.
					JSONObject jobject =  jsonArray.getJSONObject(0);
					status = jobject.optString("Status");
					String message = jobject.optString("Message");
					if(status.equalsIgnoreCase("1")){
						String cityId = jobject.optString("CityId");
						RegistrationTermCond = jobject.optString("RegistrationTermCond");
						RegistrationprivacyPol = jobject.optString("RegistrationPrivacyPol");


						// The customer id goes into a static field of Constant rather than into
						// this fragment, so other screens can read it.
						Constant.CUSTOMER_ID = jobject.optString("CustomerId");
						FirstName = jobject.optString("FirstName");
						MiddleName = jobject.optString("MiddleName");
						LastName = jobject.optString("LastName");
						Address1 = jobject.optString("Address1");
						Address2 = jobject.optString("Address2");
						MobilePhone = jobject.optString("MobilePhone");
						AlternateEmail = jobject.optString("AlternateEmailID");
						// Status "1" is the only path that moves the flow on; the values sent are
						// those stored when Next was pressed.
						mCallback.onregistration_step2_selected(SSN, Accountid, ZipCode, Emailaddress,cityId,FirstName, MiddleName, LastName, Address1, Address2,MobilePhone,AlternateEmail,RegistrationTermCond,RegistrationprivacyPol);
					}else if(status.equalsIgnoreCase("0")){
						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						alert.setMessage(message);
						alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,int whichButton){
								dialog.dismiss();

							}
						});
						alert.show();
					}else{
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
					}
				} else{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * If GetZipCode throws, ZipArray stays null. onPostExecute then cancels the progress dialog
	 * and shows the service-unavailable alert.
	 */
	private class GetZiptask extends AsyncTask<Void, Void, String>  {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		ArrayList<ZipCode_dataset> ZipArray;

		@Override
		protected void onPreExecute(){
			try {
				progressdialog=ProgressDialog.show(getActivity(),null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params){

			try{
				ZipArray = WebServicesPost.GetZipCode("");
			}catch (Exception e) {
				e.printStackTrace();
			}
			return "";

		}
		@Override
		protected void onPostExecute(String zipResult){
			super.onPostExecute(zipResult);

			try{
				progressdialog.cancel();

				// The list is accepted only when it has at least one entry; a null list, as after
				// a failed call, or an empty one gives the service-unavailable alert.
				if (ZipArray != null && ZipArray.size() > 0) {
					zip_list_datasets = ZipArray;
					ziplist_items = new String[ZipArray.size()];
					for (int i = 0; i < ZipArray.size(); i++) {

						// ZipMap pairs each code's key with its value; the second loop repeats the
						// same puts.
						ZipMap.put(ZipArray.get(i).getZipCode_key(), ZipArray.get(i).getZipCode_value());
					}
					zip_list_datasets = ZipArray;
					ziplist_items = new String[ZipArray.size()];
					for (int i = 0; i < ZipArray.size(); i++) {

						ZipMap.put(ZipArray.get(i).getZipCode_key(), ZipArray.get(i).getZipCode_value());
					}
					// The autocomplete suggestions show the zip values, not the keys.
					String[] zipcode = new String[ZipArray.size()];
					for (int i = 0; i < ZipArray.size(); i++) {
						zipcode[i] = ZipArray.get(i).getZipCode_value();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, zipcode);
					et_zip.setAdapter(adapter);
				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Asks the server which optional fields the registration needs and how long the numbers may
	 * be, and applies the answer to the rows and input filters.
	 */
	private class GetDynamicRegistrationTask extends AsyncTask<String, Void, String>{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute(){
			try {
				progressdialog=ProgressDialog.show(getActivity(),null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try{
				result = WebServicesPost.GetDynamicRegistration();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				progressdialog.cancel();
				// An empty result, as after a failed call, gives the service-unavailable alert and
				// leaves every optional row as the layout defined it.
				if(!result.equalsIgnoreCase("")){
					JSONArray jsonArray = new JSONArray(result);
					JSONObject jsonObj = jsonArray.getJSONObject(0);
					JSONArray jarrayQuestions = jsonObj.getJSONArray("Questions");
					// getJSONArray throws when the key is missing; the outer catch then only
					// prints it, so no alert is shown.
					JSONArray jarrayFieldLength = jsonObj.getJSONArray("FieldLength");
					if(jarrayQuestions.length() > 0){
						for (int i = 0; i < jarrayQuestions.length(); i++) {
							// A row is shown only when its entry has a matching FieledName,
							// compared ignoring case, and a Status of "True"; entries with other
							// names change nothing.
							if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("SSN") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
								ll_ssn.setVisibility(View.VISIBLE);

							}
							if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Zipcode") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
								ll_zip.setVisibility(View.VISIBLE);

							}
							if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Meter ID") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
								ll_meter_id.setVisibility(View.VISIBLE);

							}
							if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Street Number") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
								ll_street_number.setVisibility(View.VISIBLE);

							}
							if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Driving License") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
								ll_driving_license.setVisibility(View.VISIBLE);

							}
							if(jarrayQuestions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Phone") && jarrayQuestions.optJSONObject(i).optString("Status").equalsIgnoreCase("True")){
								ll_phone.setVisibility(View.VISIBLE);

							}
						}
						// Limits come from the first FieldLength object; optInt yields 0 for a
						// missing key.
						accountNumberMinLength = jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMinLength");
						accountNumberMaxLength = jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMaxLength");
						meterNumberMinLength = jarrayFieldLength.optJSONObject(0).optInt("MeterNumberMinLength");
						meterNumberMaxLength = jarrayFieldLength.optJSONObject(0).optInt("MeterNumberMaxLength");
						drivingNumberMinLength = jarrayFieldLength.optJSONObject(0).optInt("DrivingLicenseMinLength");
						drivingNumberMaxLength = jarrayFieldLength.optJSONObject(0).optInt("DrivingLicenseMaxLength");

						// The length filter stops typing at the maximum, so with
						// AccountNumberMaxLength 10 an eleventh character is refused.
						InputFilter[] FilterArray = new InputFilter[1];
						FilterArray[0] = new InputFilter.LengthFilter(accountNumberMaxLength);
						et_accountid.setFilters(FilterArray);

						FilterArray = new InputFilter[]{new InputFilter.LengthFilter(meterNumberMaxLength)};
						et_meterid.setFilters(FilterArray);


					}else{
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
					}
				}else{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * All limits start at 0 and are set only by GetDynamicRegistrationTask; onClick's range checks
	 * depend on them being loaded first.
	 */
	private int accountNumberMinLength = 0, accountNumberMaxLength = 0;
	private int meterNumberMinLength = 0, meterNumberMaxLength = 0;
	private int drivingNumberMinLength = 0, drivingNumberMaxLength = 0;
}
