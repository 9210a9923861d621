/*
 * Builds the first pay-bill screen. onCreateView fills the bill period, due date and totals from
 * shared static state, then starts loadmyaccounttask, whose onPostExecute fills in the default
 * card or bank details. Tapping the payment row opens a password dialog: submit hashes the typed
 * text with SHA-256 and runs validatePassword, and status "1" from the server hands the default
 * pay ids to the host activity. The two radio buttons switch amount_authorised between the
 * total-due text and the requested text. Next writes the per-utility amounts into globalvariables
 * and passes amount_authorised on to the listener. The host activity must implement the listener
 * interface, which onAttach checks.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First step of paying a utility bill: shows the bill summary, the amount to
 * pay and the default payment method.
 */
public class Billing_UtilityBillPayBillFragment_step1 extends BaseFragment {


	/**
	 * Set in onAttach, so every button handler relies on the fragment being attached before it
	 * fires.
	 */
	UtilityBillScheduleFragment1_Listener mCallback;
	TextView tv_billing_period_value, tv_due_date_value,
			tv_minimum_amount_due_value, tv_amount_requested_value,
			tv_cardandbankname_details, tv_cardandbanknumber_details,tv_cardexpiraydate_details_label,tv_cardexpiraydate_details,tv_cardandbanknumber_details_label,tv_dialog_title;
	RadioButton rb_minimum_amount_due_label, rb_amount_requested;
	Button btn_next, btn_cancel,bt_cancel,bt_submit;
	EditText et_password;
	/**
	 * amount_authorised holds the chosen amount as displayed text without the "$", for example
	 * "12.50"; it is set at view creation and by the radio buttons, and Next sends it unchanged.
	 */
	String accountnumber = "", amount_authorised="";
	LinearLayout ll_payment;
	/**
	 * Both flags start true, are not reassigned in this class and are passed as they stand to
	 * onBilling_payment_selected.
	 */
	Boolean card = true, bank = true;
	TextView iv_cross,tv_enter_password;
	/**
	 * Static, so all instances share it; loadmyaccounttask clears and replaces it on a worker
	 * thread and reads it back on the UI thread in onPostExecute.
	 */
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
	/**
	 * Kept in a field so validatePassword.onPostExecute can dismiss the dialog after a successful
	 * check.
	 */
	Dialog passwordDialog = null;
	String finalvalue="";
	/**
	 * The amounts typed in the amounts dialog, kept when step 1 first shows, so that Next sends them
	 * again when "Amount requested" is chosen after the total due.
	 */
	float[] amounts_entered = null;

	/**
	 * Callbacks the host activity must provide: moving to step 2 with the amount, opening the
	 * payment selection with the default ids, and cancelling.
	 */
	public interface UtilityBillScheduleFragment1_Listener {

		public void onUtility_step2(String amount);

		public void onBilling_payment_selected(int position, String Paymentid,
				String Paymenttypeid, Boolean bank, Boolean card);

		public void onPaybill_schedulepayment_cancel_selected(int position);
	}

	/**
	 * this method is checking the intance of the interface
	 */
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			// A host that does not implement the listener makes attach fail with a
			// ClassCastException that carries the activity's description.
			mCallback = (UtilityBillScheduleFragment1_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		rootView = inflater.inflate(R.layout.fragment_pay_amount_step1,
				container, false);

		try {
			setDefaultVariables();
			// Captured only when the field is still null, so a recreated view keeps the first
			// amounts even after Next has overwritten globalvariables with the total-due split.
			if (amounts_entered == null) {
				amounts_entered = new float[] { globalvariables.electric_bill, globalvariables.water_bill,
						globalvariables.gas_bill, globalvariables.others_bill };
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			// Read before the task starts because doInBackground sends this account number with
			// the request.
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			btn_next = (Button) rootView.findViewById(R.id.btn_next);
			btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);

			tv_billing_period_value = (TextView) rootView
					.findViewById(R.id.tv_billing_period_value);

			tv_due_date_value = (TextView) rootView
					.findViewById(R.id.tv_due_date_value);

			tv_minimum_amount_due_value = (TextView) rootView
					.findViewById(R.id.tv_minimum_amount_due_value);

			tv_amount_requested_value = (TextView) rootView
					.findViewById(R.id.tv_amount_requested_value);

			tv_cardandbankname_details = (TextView) rootView
					.findViewById(R.id.tv_cardandbankname_details);

			tv_cardandbanknumber_details = (TextView) rootView
					.findViewById(R.id.tv_cardandbanknumber_details);
			tv_cardexpiraydate_details_label = (TextView) rootView
					.findViewById(R.id.tv_cardexpiraydate_details_label);
			tv_cardexpiraydate_details = (TextView) rootView
					.findViewById(R.id.tv_cardexpiraydate_details);
			tv_cardandbanknumber_details_label = (TextView) rootView
					.findViewById(R.id.tv_cardandbanknumber_details_label);
			
			rb_minimum_amount_due_label = (RadioButton) rootView
					.findViewById(R.id.rb_minimum_amount_due_label);

			rb_amount_requested = (RadioButton) rootView
					.findViewById(R.id.rb_amount_requested);

			// The requested amount is selected by default, which matches amount_authorised being
			// taken from tv_amount_requested_value a few lines below.
			rb_amount_requested.setChecked(true);

			ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);

			Constant.keyboardhide(getActivity());

			// The task runs asynchronously, so the payment detail views stay empty until
			// onPostExecute; a Next tap before then gets the no-default-payment alert.
			loadmyaccounttask load = new loadmyaccounttask();
			load.applicationContext = getActivity();
			load.execute();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			try {
				// "#0.00" always prints two decimals, so 12.5 becomes "12.50" and 7 becomes
				// "7.00"; a value that cannot be parsed is caught and leaves the text and
				// amount_authorised unchanged.
				DecimalFormat noFormat = new DecimalFormat("#0.00");
				 Double ftvalue = Double.parseDouble(String.valueOf(globalvariables.total_distinct_bill_entered));
				 finalvalue = noFormat.format(ftvalue);
				tv_amount_requested_value.setText("$" +finalvalue);
				// The "$" is stripped back off the shown text, so "$12.50" gives amount_authorised
				// "12.50".
				amount_authorised = tv_amount_requested_value.getText().toString().replace("$", "");
			} catch (NumberFormatException e) {

				 e.printStackTrace();

			}

		} catch (NumberFormatException e) {

			e.printStackTrace();

		}
		try {
			// Each pass overwrites the same three views, so only the last row's period, due date
			// and total payable remain; with an empty list the views keep their layout text.
			for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray
					.size(); i++) {
				tv_billing_period_value
						.setText(Billing_Selection_Screen_Fragment.billingdatarray
								.get(i).getBillingPeriod());
				tv_due_date_value
						.setText(Billing_Selection_Screen_Fragment.billingdatarray
								.get(i).getBillDueDate());
				tv_minimum_amount_due_value
						.setText("$"
								+ Billing_Selection_Screen_Fragment.billingdatarray
										.get(i).getTotalPayable());
			}
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		try {

			// Tapping the payment row requires the password before the payment selection is
			// reached.
			ll_payment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showPasswordDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("amount authorised : " + amount_authorised);
				try {
					// An empty card or account number text means no default payment was shown,
					// either because the task has not finished or because no default was found.
					if (!tv_cardandbanknumber_details.getText().toString()
							.equalsIgnoreCase("")){
						// An amount text that contains "CR" makes Next do nothing at all and shows
						// no message.
						if (!amount_authorised.contains("CR")){
						// Step 2 sends the per-utility amounts: the total due goes as one amount, the
						// amount requested as the amounts typed.
						if (rb_minimum_amount_due_label.isChecked()) {
							// Commas are removed before parsing, so "1,234.50" becomes 1234.5;
							// text that still fails to parse is caught below, and then step 2 is
							// not called.
							globalvariables.electric_bill = Float.parseFloat(amount_authorised.replace(",", ""));
							globalvariables.water_bill = 0;
							globalvariables.gas_bill = 0;
							globalvariables.others_bill = 0;
						} else {
							// Indexes 0 to 3 hold electric, water, gas and others, the same order
							// in which onCreateView captured them.
							globalvariables.electric_bill = amounts_entered[0];
							globalvariables.water_bill = amounts_entered[1];
							globalvariables.gas_bill = amounts_entered[2];
							globalvariables.others_bill = amounts_entered[3];
						}
						mCallback.onUtility_step2(amount_authorised);
						}
					}
					else
					{
						globalvariables.showAlert(getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
										DBNew.getLabelText(
												getString(R.string.Billing_NoDefaultPayment),
												languageCode), 1,
												DBNew.getLabelText(
														getString(R.string.Common_OK),
														languageCode), "");
					}
				} catch (Exception e) {
					// A failure is only printed, so the user sees no change and no message.
					System.out.println(e.getMessage());
					
				}

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("amount authorised : " + amount_authorised);
				try {
					// Cancel always reports position 0 to the host.
					mCallback.onPaybill_schedulepayment_cancel_selected(0);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		rb_minimum_amount_due_label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					rb_minimum_amount_due_label.setChecked(true);
					rb_amount_requested.setChecked(false);
					// Takes the total-due text minus "$", so "$85.20" gives "85.20".
					amount_authorised = tv_minimum_amount_due_value.getText()
							.toString().replace("$", "");
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		rb_amount_requested.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					rb_minimum_amount_due_label.setChecked(false);
					rb_amount_requested.setChecked(true);
					// Restores the requested amount shown at creation, again without the "$".
					amount_authorised = tv_amount_requested_value.getText()
							.toString().replace("$", "");
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		
		try {
			globalvariables.findAlltexts((ViewGroup) rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Builds a new, non-cancelable dialog on every tap, so only the cross, the cancel button or a
	 * successful check closes it. Submit hides the keyboard and then checks, in order, for an
	 * empty field, for a network connection and with the server.
	 */
	private void showPasswordDialog() {
		
		try{
		passwordDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		passwordDialog.setContentView(R.layout.dialog_enter_password);
		passwordDialog.setCancelable(false);
		
		et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
		bt_cancel = (Button)passwordDialog.findViewById(R.id.bt_cancel);
		bt_submit = (Button)passwordDialog.findViewById(R.id.bt_submit);
		iv_cross = (TextView)passwordDialog.findViewById(R.id.iv_cross);
		tv_enter_password = (TextView)passwordDialog.findViewById(R.id.tv_enter_password);
		tv_dialog_title = (TextView)passwordDialog.findViewById(R.id.tv_dialog_title);
		
		et_password.setTypeface(Typeface.DEFAULT);
		// Masks the typed characters; the typeface is set first so the hint and dots use the
		// default font.
		et_password.setTransformationMethod(new PasswordTransformationMethod());
		et_password.setHint(DBNew.getLabelText(getString(R.string.Billing_Popup_Password), languageCode));
		bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
		bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
		tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Security), languageCode));
		tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword), languageCode));
		iv_cross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				passwordDialog.dismiss();
			}
		});
		
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				passwordDialog.dismiss();
			}
		});
		
		bt_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), passwordDialog);
				// The dialog stays open while the check runs, so a wrong password can be retyped
				// at once.
				if(!et_password.getText().toString().equalsIgnoreCase("")){
					if(globalvariables.haveNetworkConnection(getActivity())){
						validatePassword validate = new validatePassword();
						validate.applicationContext = getActivity();
						// The argument order must match doInBackground: login id, hashed password,
						// local IP, the fixed "0", then the session code.
						validate.execute(sharedpref
								.loadPreferences("loginid"),
								encryptPassword(et_password.getText()
										.toString()), Constant
										.getLocalIpAddress(), "0", sharedpref
										.loadPreferences("sessioncode"));
						
					}else{
						
						globalvariables.Networkalertmessage(getActivity());
					}
					
				}else{
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Billing_Utility_NoDefaultAccount),
									languageCode), 1,
							DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
				}
				
			}
		});

		passwordDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Hashes the password with SHA-256 and returns the 32-byte digest as 64 lowercase hex
	 * characters; if hashing fails it returns an empty string.
	 */
	private String encryptPassword(String password) {
		String sha256Hex = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			// getBytes() uses the platform default charset, so non-ASCII passwords hash according
			// to that encoding.
			crypt.update(password.getBytes());
			sha256Hex = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return sha256Hex;
	}

	/**
	 * Formats each byte as two lowercase hex digits; "%02x" treats a negative byte as unsigned, so
	 * -1 prints as "ff" and 10 as "0a".
	 */
	private static String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

	/**
	 * Sends the hashed password to the server and acts on the first JSON object of the reply:
	 * status "1" closes the dialog and goes on, and status "0" either signs out or shows the
	 * server message.
	 */
	private class validatePassword extends
	AsyncTask<String, Void, String> {

		protected Context applicationContext;
		ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			try {
				// Every execute uses a new instance, so progressdialog starts null; the inner
				// branch only shows a spinner when none is already showing.
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog.show(applicationContext,
								null, DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
					}
				} else {
					progressdialog = ProgressDialog.show(applicationContext, null,
							DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),
									languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			try {
				result = WebServicesPost.validatepassword(param[0], param[1],
						param[2], param[3], param[4]);
			} catch (Exception e) {

				e.printStackTrace();
			}
			// Stays null when the call throws, and onPostExecute then skips parsing.
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// The spinner is dismissed before parsing so it closes for every outcome.
				progressdialog.dismiss();
				if (result != null) {
					JSONArray jarray = new JSONArray(result);
					// optString returns "" for a missing key, so a status other than "1" or "0"
					// leaves the dialog open with no message.
					String Success = jarray.optJSONObject(0).optString("STATUS");
					String msg = jarray.optJSONObject(0).optString("Message");
					String attemptleft = jarray.optJSONObject(0).optString(
							"AttemptLeft");
					if (Success.equalsIgnoreCase("1")) {
						passwordDialog.dismiss();
						mCallback.onBilling_payment_selected(0,
								globalvariables.DEFAULT_PAY_ID,
								globalvariables.DEFAULT_PAYMENT_ID, bank, card);
					} else if (Success.equalsIgnoreCase("0")) {
						// With no attempts left the host is cast to BaseActivity and signed out.
						if (attemptleft.equalsIgnoreCase("0")) {
							((BaseActivity) getActivity()).signOut();
						} else {
							// Otherwise the server's own message is shown and the password dialog
							// stays up.
							globalvariables.showAlert(getActivity(), 
									DBNew.getLabelText(getString(R.string.Common_Message), languageCode),msg,1,
									DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
						}
					}
				}

			} catch (Exception e) {

			}
		}
	}


	/**
	 * Fetches the account rows and, for each row, shows its default card or bank account in the
	 * payment section, masking all but four digits.
	 */
	public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressdialog;

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {

				progressdialog = ProgressDialog.show(
						applicationContext,
						null,
						DBNew.getLabelText(
								Billing_UtilityBillPayBillFragment_step1.this
										.getString(R.string.Common_Please_Wait),
										languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Clears the shared list before the fetch replaces it; if the fetch throws, the
				// cleared list stays and onPostExecute shows the service-unavailable alert.
				if (!Arrayaccount.isEmpty()) {
					Arrayaccount.clear();
				}

				Arrayaccount = WebServicesPost.loadmyaccount(accountnumber,
						sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences("sessioncode"));

			} catch (Exception e) {

				e.printStackTrace();

			}
			// The return value is not used; onPostExecute decides by the size of Arrayaccount.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {

				progressdialog.cancel();
			} catch (Exception e) {

				e.printStackTrace();
			}
			try {
				// An empty account list brings up the service-unavailable alert instead of payment
				// details.
				if (Arrayaccount.size() > 0) {
					for (int i = 0; i < Arrayaccount.size(); i++) {

						// Type "1" is matched through CreditCardId entries and type "2" through
						// BankAccountID entries; each row is handled in turn, so a later row can
						// overwrite what an earlier one showed.
						if (Arrayaccount.get(i).getDefaultPayType()
								.equalsIgnoreCase("1")) {
							String PaymentTypeInfoList = Arrayaccount.get(i)
									.getPaymentTypeInfoList();
							JSONArray PayInfoArray = new JSONArray(
									PaymentTypeInfoList);

							// Scans the JSON entries until the card whose CreditCardId equals
							// DEFAULT_PAY_ID is found.
							for (int k = 0; k < PayInfoArray.length(); k++) {
								JSONObject PayInfoObject = PayInfoArray
										.optJSONObject(k);
								if (!PayInfoObject.optString("CreditCardId")
										.toString()
										.equalsIgnoreCase(null)
										&& !PayInfoObject.optString("CreditCardId")
										.toString()
										.equalsIgnoreCase("")) {
									if (PayInfoObject.optString("CreditCardId")
											.toString()
											.equalsIgnoreCase(
													globalvariables.DEFAULT_PAY_ID)) {
										tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_CardNum), languageCode)+" ");
										tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_ExpDt), languageCode)+" ");
										tv_cardandbankname_details
												.setText(PayInfoObject.optString(
														"CardType").toString());
										tv_cardexpiraydate_details
										.setText(" "+PayInfoObject.optString(
												"ExpiryDate").toString());
										// only the last four digits are shown, left-padded with zeros
										String numbers = PayInfoObject.optString(
												"Cardnumber").toString().substring(Math.max(0, PayInfoObject.optString(
														"Cardnumber").toString().length() - 4));
										System.out.println("card number in schedule payment : " +numbers);
										// For example "4111111111111234" keeps "1234" and shows
										// "************1234", while "12" is padded to "0012".
										if(numbers.length()==4){
											tv_cardandbanknumber_details
												.setText("************" + numbers);
										}else{
											StringBuilder finalnumberstring = new StringBuilder();
											for (int k1 = numbers.length(); k1 < 4; k1++) {
												finalnumberstring.append("0");
											}
											
											finalnumberstring.append(numbers);
											tv_cardandbanknumber_details
											.setText("************" + finalnumberstring);
										}
										// Stop at the default card, so a later bank entry does
										// not blank it again.
										break;
									} 
								} else {
									// An entry with an empty CreditCardId sets the no-default
									// text, which a matching card later in the list replaces.
									tv_cardandbankname_details.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_NoDefaultAccount), languageCode));
									tv_cardandbanknumber_details.setText("");
								}
							}
						} else if (Arrayaccount.get(i).getDefaultPayType()
								.equalsIgnoreCase("2")) {
							String PaymentTypeInfoList = Arrayaccount.get(
									i).getPaymentTypeInfoList();
							JSONArray PayInfoArray = new JSONArray(
									PaymentTypeInfoList);

							// The entry of the default bank account, wherever it is in the list.
							JSONObject PayInfoObject = PayInfoArray.optJSONObject(0);
							// The loop has no break, so the last matching entry wins; an empty
							// array makes PayInfoObject null, and the exception is caught below
							// with the views left as they were.
							for (int k = 0; k < PayInfoArray.length(); k++)
								if (PayInfoArray.optJSONObject(k).optString("BankAccountID").equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID))
									PayInfoObject = PayInfoArray.optJSONObject(k);
							if (!PayInfoObject.optString("BankRoutingNumber")
									.toString().equalsIgnoreCase(null)
									&& !PayInfoObject.optString("BankRoutingNumber")
									.toString().equalsIgnoreCase("")) {
								// The match is checked on the account row's BankAccountID, not on
								// the chosen JSON entry's.
								if (Arrayaccount.get(i).getBankAccountID()
										.equalsIgnoreCase(
												globalvariables.DEFAULT_PAY_ID)) {
									tv_cardandbankname_details
											.setText(PayInfoObject.optString(
													"BankName").toString());
									tv_cardexpiraydate_details.setText(" "+PayInfoObject.optString(
													"BankRoutingNumber").toString());
									tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_AccountNum), languageCode));
									tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Routing), languageCode));
									if(!Arrayaccount.get(i).getBankAccount().trim().equalsIgnoreCase("")){
										// mask all but the last four digits of the bank account
										int bankaccountlength = PayInfoObject.optString(
												"BankAccount").toString().length();
										String appendstring="";
										// The star count is the JSON BankAccount length minus
										// four, for example six stars for ten digits; four digits
										// or fewer get no stars.
										for(int l = 0;l<bankaccountlength-4;l++){
											appendstring= appendstring+"*";
										}
										// With a JSON length of 9 the substring starts at 5, so
										// "123456789" gives "6789" and " *****6789" is shown.
										String numbers =  Arrayaccount.get(i).getBankAccount().substring(Math.max(0, PayInfoObject.optString(
												"BankAccount").toString().length() - 4));
										
										if(numbers.length()==4){
											tv_cardandbanknumber_details
												.setText(" "+appendstring + numbers);
										}else{
											
											StringBuilder finalnumberstring = new StringBuilder();
											// Fewer than four digits are left-padded with zeros up
											// to four, as with cards.
											for (int k1 = numbers.length(); k1 < 4; k1++) {
												finalnumberstring.append("0");
											}
											finalnumberstring.append(numbers);
											tv_cardandbanknumber_details
											.setText(" "+appendstring + finalnumberstring);
										}
									}
								}
							} else {
								// When the routing number is empty, only the row matching
								// DEFAULT_PAY_ID resets the views to the no-default text.
								if (Arrayaccount.get(i).getBankAccountID()
										.equalsIgnoreCase(
												globalvariables.DEFAULT_PAY_ID)) {
									tv_cardandbankname_details.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_NoDefaultAccount), languageCode));
									tv_cardandbanknumber_details.setText("");
								}
							}
						} else {
							// Any other default pay type clears the number, so Next shows the
							// no-default-payment alert.
							tv_cardandbankname_details.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_NoDefaultAccount), languageCode));
							tv_cardandbanknumber_details.setText("");
						}
					}
				} else {
					globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode),1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}
}
