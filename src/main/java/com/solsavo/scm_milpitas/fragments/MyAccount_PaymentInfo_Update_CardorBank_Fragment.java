/*
 * Shows an edit form for one stored payment method, either a card or a bank account, and sends the
 * edited values to the server. onCreateView reads the "ID" and "bankIDorcardID" arguments and
 * fills the form from the matching entry in the payment list held by GlobalAccess. "1" fills the
 * card page; "2" flips the ViewFlipper to the bank page and sets tabselected to 1. Both update
 * buttons call updatefunction, which checks fields in a fixed order and then starts
 * sendpaymentdatatask, and tabselected decides which checks and which web call run. iv_validate
 * starts routingnumbertask to fill the bank name, and the date picker writes an "MM/yy" expiry
 * that the update task later splits on "/".
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DatePickerDialog;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for rel_maindate and iv_validate only; the two update buttons get their own
 * anonymous listeners in onCreateView.
 */
public class MyAccount_PaymentInfo_Update_CardorBank_Fragment extends Fragment
		implements View.OnClickListener {
	final String TAG = getClass().getName();
	/**
	 * Holds the "ID" argument: "1" selects the card page and "2" the bank page. Any other value
	 * leaves the form empty. A missing argument makes getString return null, so the comparison
	 * throws and is caught at the end of onCreateView.
	 */
	String ID = "";
	TextView tv_editmode, tv_expdatedetail, iv_cardname;
	Button iv_scancard, btn_add_card, btn_add_bank;
	GlobalAccess globalvariables;
	EditText et_cardname, et_cardnumber, et_securitycode, et_actholdername,
			et_bankactnumber, et_routingnumber;
	ViewFlipper paymentinfoviewflipper;
	String PayTypeId, CardName, CardNumber, SecurityCode, ExpiryMonth,
			ExpiryYear, AccountHolderName, BankAccount, BankRouting, BankName;
	/**
	 * Passed as the make-primary flag in the card and bank update calls; both start at 0.
	 */
	int sw_creditcard_makeprimaryvalue = 0, sw_bankcard_makeprimaryvalue = 0;
	RelativeLayout rel_maindate, ll_addbutton, ll_addbank_button;
	Update_CardOrbank_fragment_Listener mCallback;
	Switch sw_creditcard_makeprimary, sw_bankcard_makeprimary;
	/**
	 * Filled by splitting the "MM/yy" expiry text on "/": index 0 is the month and index 1 the
	 * two-digit year.
	 */
	String[] expirymonthyear;

	/**
	 * cardnumber keeps the full stored card number while the field shows only a masked form.
	 * CardType is compared with "American Express" to choose the 15-digit number and 4-digit code
	 * rules over the 16 and 3 rules.
	 */
	String cardnumber = "", CardType = "";

	ImageView iv_validate;
	/**
	 * 0 means the card page and 1 the bank page. It is read by updatefunction and by
	 * sendpaymentdatatask on its background thread.
	 */
	int tabselected = 0;

	DBHelper DBNew = null;
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Static, so it is shared by every instance. It is set when the picker dialog is built and
	 * cleared by the first onDateSet, so a repeated callback from the same dialog changes nothing.
	 */
	public static boolean datesetflag = false;
	Date selectedDate;

	EditText et_bankname;
	LinearLayout ll_bankname, ll_credit_or_debit;
	View view_bankname;
	String starttimeofwork = "", tabskey = "", CreditCard = "", Bank_Account = "";
	SharedprefStorage sharedpref;
	String languageCode;
	DatePicker Dp_date;

	/**
	 * Callback the hosting activity may implement; onAttach stores the activity as this listener.
	 */
	public interface Update_CardOrbank_fragment_Listener {
		public void onupdate_cardorbank();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// If the activity does not implement the listener, the ClassCastException is swallowed
			// and mCallback stays null.
			mCallback = (Update_CardOrbank_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passes false for attachToRoot because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(
				R.layout.paymentinfo_update_cardorbank_fragment, container,
				false);

		try {
			// The cast works only if the app's Application class is GlobalAccess; the shared
			// payment list used below lives there.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			iv_scancard = (Button) view.findViewById(R.id.iv_scancard);
			tv_expdatedetail = (TextView) view
					.findViewById(R.id.tv_expdatedetail);
			// Looked up in the activity's view rather than the fragment's, because this label
			// belongs to the hosting screen; it is hidden while this form is open.
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);

			et_cardname = (EditText) view.findViewById(R.id.et_cardname);
			et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
			et_securitycode = (EditText) view.findViewById(R.id.et_securitycode);
			et_actholdername = (EditText) view.findViewById(R.id.et_actholdername);
			et_bankactnumber = (EditText) view.findViewById(R.id.et_bankactnumber);
			et_routingnumber = (EditText) view.findViewById(R.id.et_routingnumber);
			paymentinfoviewflipper = (ViewFlipper) view
					.findViewById(R.id.paymentinfoviewflipper);
			et_bankname = (EditText) view.findViewById(R.id.et_bankname);
			ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);
			rel_maindate = (RelativeLayout) view
					.findViewById(R.id.rel_maindate);
			ll_addbutton = (RelativeLayout) view
					.findViewById(R.id.ll_addbutton);
			ll_addbank_button = (RelativeLayout) view
					.findViewById(R.id.ll_addbank_button);

			btn_add_card = (Button) view.findViewById(R.id.btn_add_card);
			btn_add_bank = (Button) view.findViewById(R.id.btn_add_bank);
			iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);
			iv_validate = (ImageView) view.findViewById(R.id.iv_validate);
			view_bankname = view.findViewById(R.id.view_bankname);
			tv_editmode.setVisibility(View.GONE);
			tv_editmode.setText(DBNew.getLabelText("ML_ACCOUNT_Button_Update",
					languageCode)); // Update
			// The card number and routing number are read-only here, so the masked values written
			// below stay as shown when validation runs.
			et_cardnumber.setEnabled(false);
			et_routingnumber.setEnabled(false);
			iv_scancard.setVisibility(View.GONE);

			rel_maindate.setOnClickListener(this);
			iv_validate.setOnClickListener(this);
			ll_addbutton.setVisibility(View.VISIBLE);
			btn_add_card.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_UpdateCard",
					languageCode));
			ll_addbank_button.setVisibility(View.VISIBLE);
			btn_add_bank.setText(DBNew.getLabelText(
					"ML_ACCOUNT_Txt_UpdateBankAccount", languageCode));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Handling update card button click event
		btn_add_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updatefunction();
			}
		});
		// Handling update bank button click event
		btn_add_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updatefunction();
			}
		});

		try {
			Bundle extras = getArguments();
			if (extras != null) {
				ID = extras.getString("ID");
				bankIDorcardID = extras.getString("bankIDorcardID");

			}

			// Scans the whole list and fills the card page from every entry whose credit card ID
			// matches bankIDorcardID, case-insensitively.
			if (ID.equalsIgnoreCase("1")) { // Credit cards list
				tabselected = 0;
				for (int i = 0; i < globalvariables.ArraypaymentList.size(); i++) {
					if (globalvariables.getArraypaymentList().get(i)
							.getCreditCardId().equalsIgnoreCase(bankIDorcardID)) {
						et_cardname.setText(globalvariables
								.getArraypaymentList().get(i).getNameOfCard());
						cardnumber = globalvariables.getArraypaymentList()
										.get(i).getCardNumber().toString();

						// Takes the last four characters; Math.max stops the start index going
						// negative for short numbers. For example "4111111111111111" gives "1111"
						// and the field shows "************1111", 16 characters in all.
						String numbers = globalvariables.getArraypaymentList()
								.get(i)
								.getCardNumber()
								.substring(
										Math.max(
												0,
												globalvariables
														.getArraypaymentList()
														.get(i)
														.getCardNumber()
														.length() - 4));
						// numbers never has more than four characters, so the else branch only
						// handles shorter values. They are left-padded with zeros: "12" becomes
						// "************0012", and an empty number becomes "************0000".
						if (numbers.length() == 4) {
							et_cardnumber.setText("************" + numbers);
						} else {
							StringBuilder finalnumberstring = new StringBuilder();
							if (numbers.length() < 4) {
								for (int j = numbers.length(); j < 4; j++) {
									finalnumberstring.append("0");
								}
								finalnumberstring.append(numbers);
								et_cardnumber.setText("************"
										+ finalnumberstring);
							}

						}

						tv_expdatedetail
								.setText(globalvariables.getArraypaymentList()
										.get(i).getExpiryDate());
						// Maps the stored card type, case-insensitively, to an icon string; any
						// other type gets the generic card icon.
						if (globalvariables.getArraypaymentList().get(i).getCardType().equalsIgnoreCase("Visa")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_visa));
						} else if (globalvariables.getArraypaymentList().get(i).getCardType().equalsIgnoreCase("MasterCard")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_mastercard));
						} else if (globalvariables.getArraypaymentList().get(i).getCardType().equalsIgnoreCase("Discover")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_discover));
						} else if (globalvariables.getArraypaymentList().get(i).getCardType().equalsIgnoreCase("American Express")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_amex));
						} else {
							iv_cardname.setText(getResources().getString(
									R.string.scm_card_icon));
						}
					}
				}
			} else if (ID.equalsIgnoreCase("2")) { // Bank
				ll_bankname.setVisibility(View.VISIBLE);
				view_bankname.setVisibility(View.VISIBLE);
				tabselected = 1;
				// Moves from the first flipper child to the second, so the bank page must be the
				// second child in the layout.
				paymentinfoviewflipper.showNext();
				for (int i = 0; i < globalvariables.getArraypaymentList()
						.size(); i++) {
					if (globalvariables.getArraypaymentList().get(i)
							.getBankAccountID().equalsIgnoreCase(bankIDorcardID)) {
						et_actholdername.setText(globalvariables
								.getArraypaymentList().get(i)
								.getAccountHolderName());
						// When the stored account is the literal text "null", the account field is
						// left empty; otherwise it gets the same masking and zero padding as the
						// card number.
						if (!globalvariables.getArraypaymentList().get(i)
								.getBankAccount()
								.equalsIgnoreCase("null")) {
							try {
								String numbers = globalvariables.getArraypaymentList().get(i).getBankAccount().substring(Math.max(0, globalvariables.getArraypaymentList().get(i).getBankAccount().length() - 4));
								if (numbers.length() == 4) {
									et_bankactnumber.setText("************" + numbers);
								} else {
									StringBuilder finalnumberstring = new StringBuilder();
									if (numbers.length() < 4) {
										for (int j = numbers.length(); j < 4; j++) {
											finalnumberstring.append("0");
										}
										finalnumberstring.append(numbers);
										et_bankactnumber.setText("************"
												+ finalnumberstring);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						et_routingnumber.setText(globalvariables
								.getArraypaymentList().get(i)
								.getBankRoutingNumber());
						et_bankname.setText(globalvariables
								.getArraypaymentList().get(i).getBankName());
						// The routing lookup button is hidden because the routing field is
						// read-only in this form.
						iv_validate.setVisibility(View.GONE);
					}
				}
			}

			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_validate:
			try {
				// Requires exactly 9 characters before starting a lookup, the same length
				// updatefunction demands.
				if (et_routingnumber.getText().toString().length() == 9) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						routingnumbertask task = new routingnumbertask();
						// The task shows its progress dialog with this context, so it must be the
						// activity and not the application context.
						task.applicationContext = getActivity();
						task.execute();
					} else
						globalvariables
								.Networkalertmessage(getActivity());
				} else

				{

					et_routingnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingValid),
									languageCode));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.rel_maindate:
			try {
				// The picker is an inner (non-static) class, which the fragment manager
				// refuses to add; its dialog is shown directly instead.
				new DatePickerFragment().onCreateDialog(null).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever field has focus;
	 * both tasks call this when they finish.
	 */
	public void keyboardhide() { // This method is used for hiding keyboard.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * ID of the record being edited. It comes from the arguments, is matched against the payment
	 * list, and is sent as the record ID in the update call.
	 */
	String bankIDorcardID = "";
	/**
	 * Starts true; while it is false, the card branch of updatefunction rejects the card number
	 * even when every other check passes.
	 */
	boolean Isvalidcard = true;

	/**
	 * Validates the visible page and starts the update task. Checks run in order and stop at the
	 * first failure, which moves focus to that field and shows a localized message. Card order is:
	 * number present, expiry set, code present, number length 15–16, length by card type, code
	 * length by card type, Isvalidcard.
	 */
	private void updatefunction() {
		try {
			if (tabselected == 0) // checking credit card management
			{
				System.out.println("cardtype: " + CardType);
				if (et_cardnumber.getText().toString().trim()
						.equalsIgnoreCase("")) { // card number field should
													// not blank
					et_cardnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_CardHolderNameBlank),
									languageCode));
				} else if (tv_expdatedetail.getText().toString().trim()
						.equalsIgnoreCase("")
						|| tv_expdatedetail
								.getText()
								.toString()
								.trim()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												getString(R.string.Common_Mandatory),
												languageCode))) { // Expiry
																	// date
																	// should not
																	// blank
					tv_expdatedetail.requestFocus();
					// An expiry counts as unset when it is empty or still shows the localized
					// mandatory placeholder.
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_ExpiryBlank),
									languageCode));
				}

				else if (et_securitycode.getText().toString().trim()
						.equalsIgnoreCase("")) {

					et_securitycode.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.MA_ThreeDigitSecurityCode_BLank),
							languageCode));

				} else if (et_cardnumber.getText().toString().length() < 15
						|| et_cardnumber.getText().toString().length() > 16) {

					// Reached when the number is shorter than 15 or longer than 16 characters. The
					// next two branches narrow this: a 15-character number with a non-Amex
					// CardType passes here but fails the 16-character check.
					et_cardnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_CardNoValid),
									languageCode));

				} else if (CardType.equalsIgnoreCase("American Express")
						&& et_cardnumber.getText().toString().trim().length() != 15) {
					et_cardnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_CardNoValid),
									languageCode));

				} else if ((!CardType.equalsIgnoreCase("American Express") && et_cardnumber
						.getText().toString().trim().length() != 16)) {

					// Reached when CardType is anything other than "American Express" and the
					// trimmed number is not 16 characters; the masked stored number is always 16.
					et_cardnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_CardNoValid),
									languageCode));

				} else if (CardType.equalsIgnoreCase("American Express")
						&& et_securitycode.getText().toString().trim().length() != 4) { // four
																						// digit
					et_securitycode.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.MA_FourDigitSecurityCode_BLank),
							languageCode));

				} else if (!CardType.equalsIgnoreCase("American Express")
						&& et_securitycode.getText().toString().trim()
								.length() != 3) { // three digit
					// Amex cards need a 4-character code and every other type needs 3, so a
					// 3-digit code with CardType "American Express" stops at the branch above.
					et_securitycode.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.MA_ThreeDigitSecurityCode_BLank),
							languageCode));

				} else if (!Isvalidcard) {
					et_cardnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_CardNoValid),
									languageCode));
				}

				else {
					// Also requires a card name, which none of the checks above test; with a blank
					// name no request is sent and no message is shown.
					if (!et_cardname.getText().toString().trim()
							.equalsIgnoreCase("")
							&& !et_cardnumber.getText().toString().trim()
									.equalsIgnoreCase("")
							&& !tv_expdatedetail.getText().toString().trim()
									.equalsIgnoreCase("")
							&& !et_securitycode.getText().toString().trim()
									.equalsIgnoreCase("")) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							sendpaymentdatatask task = new sendpaymentdatatask();
							task.applicationContext = getActivity();
							task.execute();
						} else
							globalvariables
									.Networkalertmessage(getActivity());
					}

				}

			}

			else // checking bank management
			{
				// Bank order is: holder name present, account number present and at least 8
				// characters, routing number present and exactly 9, bank name present.
				if (et_actholdername.getText().toString().trim()
						.equalsIgnoreCase("")) { // account holder name should
													// not blank
					et_actholdername.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_BankHolderNameBlank),
									languageCode));

				} else if (et_bankactnumber.getText().toString()
						.equalsIgnoreCase("")) { // bank account number
													// should not blank
					et_bankactnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_BankAccNoBlank),
									languageCode));

				} else if (et_bankactnumber.getText().toString().length() < 8) { // bank
																					// account
																					// number
																					// too
																					// short
					et_bankactnumber.requestFocus();
					// Reached for 1 to 7 characters; the test counts characters, not digits.
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_BankAccNoValid),
									languageCode));

				} else if (et_routingnumber.getText().toString()
						.equalsIgnoreCase("")) { // routing number should
													// not blank
					et_routingnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingBlank),
									languageCode));

				} else if (et_routingnumber.getText().toString().length() != 9) { // routing
																					// number
																					// must
																					// have
																					// nine
																					// digits
					et_routingnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingValid),
									languageCode));

				}

				else if (et_bankname.getText().toString().equalsIgnoreCase("")) {

					// The bank name is normally filled by the routing lookup or loaded from the
					// stored record.
					et_bankname.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingBlank),
									languageCode));

				} else {
					// Repeats the holder, account and routing checks; only the network check can
					// still stop the request here.
					if (!et_actholdername.getText().toString().trim()
							.equalsIgnoreCase("")
							&& !et_bankactnumber.getText().toString()
									.equalsIgnoreCase("")
							&& !et_routingnumber.getText().toString()
									.equalsIgnoreCase("")) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							sendpaymentdatatask task = new sendpaymentdatatask();
							task.applicationContext = getActivity();
							task.execute();
						} else
							globalvariables
									.Networkalertmessage(getActivity());
					}

				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// /////////////// Bank Routing number api
	// ///////////////
	private class routingnumbertask extends AsyncTask<Void, Void, String> {
		/**
		 * Looks up a bank by the typed routing number. The caller sets applicationContext before
		 * execute, and the progress dialog shown in onPreExecute is cancelled in onPostExecute.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			// display a progress dialog for good user experience
			try {
				progressdialog = ProgressDialog
						.show(applicationContext, null, DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				// Sends the routing number with the stored login token; result stays null if the
				// call throws.
				result = WebServicesPost.GetRoutingNumber(et_routingnumber.getText().toString(), sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel(); // Now cancel the progress dialog
				keyboardhide();

				// A null result throws at the first comparison and is caught by the empty catch
				// below, so nothing is shown; the progress dialog is already cancelled by then.
				if (!result.equalsIgnoreCase("")
						&& !result.equalsIgnoreCase(null)) {
					JSONArray jarray = new JSONArray(result);

					// Expects a JSON array whose first object holds BankName. An empty array makes
					// isNull(0) true and shows the toast instead.
					if (!jarray.isNull(0)) {
						JSONObject Jobject = jarray.optJSONObject(0);
						String BankName = Jobject.optString("BankName");
						System.out.println(BankName.toString());
						et_bankname.setText("" + BankName);
						ll_bankname.setVisibility(View.VISIBLE);
						view_bankname.setVisibility(View.VISIBLE);

					} else {
						Toast.makeText(getActivity(), "Invalid RoutingId",
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	// ////////////// Update card or bank api ///////////
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
		/**
		 * Sends the edited card or bank data, chosen by tabselected. Field values are read in
		 * doInBackground, so they are whatever the form holds when the task runs.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			// display a progress dialog for good user experience
			try {
				progressdialog = ProgressDialog
						.show(applicationContext, null, DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				String custid = sharedpref.loadPreferences(Constant.CUSTID);
				if (tabselected == 0) { // Credit Card Selected
					String IsBankAccount = "0";
					CardName = et_cardname.getText().toString().trim();
					CardNumber = et_cardnumber.getText().toString();
					SecurityCode = et_securitycode.getText().toString();
					// Splits the expiry on "/" into month and year parts. Text without "/" yields
					// one element, so index 1 throws and the call is skipped with result left
					// null.
					expirymonthyear = tv_expdatedetail.getText().toString()
							.split("/");

					// Collapses runs of spaces into one. For "John   Smith", the spaces at indexes
					// 4 and 5 are skipped and the space at 6 flushes "John ". The partial last
					// word is then replaced by the text after the last space, giving "John Smith".
					// A single word such as "Visa" is returned unchanged, and an empty string
					// gives "".
					String str = et_cardname.getText().toString().trim();
					str = str.trim();
					String word = "", card_name = "";

					// collapse repeated spaces between words
					for (int i = 0; i < str.length() - 1; i++) {
						Character ch = str.charAt(i);
						if (ch != ' ') {
							word = word + ch;
						}
						if (ch == ' ' && str.charAt(i + 1) != ' ') {
							card_name = card_name + word + " ";
							word = "";
						}

					}
					card_name = card_name
							+ str.substring(str.lastIndexOf(' ') + 1,
									str.length());

					// split never returns null, so this test always passes once the split above
					// has run.
					if (expirymonthyear != null) {
						result = WebServicesPost.UpdatePaymentInfoCard(
								custid, bankIDorcardID, IsBankAccount, "1",
								card_name, CardType, CardNumber,
								SecurityCode, expirymonthyear[0],
								expirymonthyear[1],
								sw_creditcard_makeprimaryvalue, 
								sharedpref.loadPreferences("logintoken"));
					}

				} else { // Bank Account Selected
					String IsBankAccount = "1";

					BankName = et_bankname.getText().toString();
					BankAccount = et_bankactnumber.getText().toString();
					BankRouting = et_routingnumber.getText().toString();
					AccountHolderName = et_actholdername.getText().toString()
							.trim();

					// Same space collapsing as the card branch, applied to the account holder
					// name.
					String str = et_actholdername.getText().toString().trim();
					str = str.trim();
					String word = "", cust_name = "";

					// collapse repeated spaces between words
					for (int i = 0; i < str.length() - 1; i++) {
						Character ch = str.charAt(i);
						if (ch != ' ') {
							word = word + ch;
						}
						if (ch == ' ' && str.charAt(i + 1) != ' ') {
							cust_name = cust_name + word + " ";
							word = "";
						}

					}
					cust_name = cust_name
							+ str.substring(str.lastIndexOf(' ') + 1,
									str.length());

					// Unlike the card call, the bank call also sends the stored session code.
					result = WebServicesPost.UpdatePaymentInfoBank(
							custid, bankIDorcardID, IsBankAccount, "1",
							BankName, BankAccount, BankRouting,
							cust_name, 
							sw_bankcard_makeprimaryvalue, 
							sharedpref.loadPreferences("logintoken"), 
							sharedpref.loadPreferences("sessioncode"));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns null when either call throws or the card call is skipped.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel(); // Now cancel the progress dialog
				keyboardhide();

				// A null or non-array result throws here and is caught silently, so no message
				// appears.
				JSONArray jarray = new JSONArray(result);
				String Success = jarray.optJSONObject(0).optString("Updated");

				String msg = jarray.optJSONObject(0).optString("Message");
				// "1" shows the server message and leaves the screen on OK; "0" shows the server
				// message; any other value shows the localized service-unavailable text.
				if (Success.equalsIgnoreCase("1")) {
					// popup alert message
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());

					alertDialogBuilder.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode));
					alertDialogBuilder
							.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// The dialog is not cancelable, so tapping OK is the
											// only way out, and it returns to the previous screen.
											getActivity().onBackPressed(); // Go
																			// back
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				} else if (Success.equalsIgnoreCase("0")) {
					if (tabselected == 0) {
						Constant.showAlert(getActivity(), msg);
					} else {
						Constant.showAlert(getActivity(), msg);
					}

				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));

				}

			} catch (Exception e)

			{
			}
		}

	}

	// ////////////////setting expiry date///////////

	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		/**
		 * Builds a picker limited to the period from now to 19 years ahead and hides its day
		 * spinner, so only month and year are chosen. onDateSet stores the result as "MM/yy".
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar calenderview = Calendar.getInstance();
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);
			datesetflag = true; // flag so that a repeated onDateSet call
								// is handled only once

			DatePickerDialog datepicker = new DatePickerDialog(MyAccount_PaymentInfo_Update_CardorBank_Fragment.this.getActivity(),
					android.R.style.Theme_Holo_Dialog, this, year, month, day);

			// Reflection looks for a field named mDatePicker among the fields declared on the
			// dialog's own class. If none matches, the picker keeps its defaults; any failure is
			// swallowed and the dialog is still returned.
			try {
				Field f[] = datepicker.getClass().getDeclaredFields();
				for (Field field : f) {
					if (field.getName().equals("mDatePicker")) {
						field.setAccessible(true);
						DatePicker datePicker = (DatePicker) field
								.get(datepicker);

						// Subtracting 100 ms keeps the current moment selectable. The min date
						// must be set before the add below, because add changes the same Calendar.
						datePicker.setMinDate(calenderview.getTimeInMillis() - 100);

						calenderview.add(Calendar.YEAR, 19);
						datePicker.setMaxDate(calenderview.getTimeInMillis());

						boolean isCalendarShown = false;
						datePicker.setCalendarViewShown(isCalendarShown);

						// Searches only the fields declared on mDatePicker's declared type for
						// mDaySpinner and hides that spinner.
						Field[] datePickerfields = field.getType()
								.getDeclaredFields();

						// hide the day spinner so only month and year are picked
						for (Field datePickerField : datePickerfields) {
							if ("mDaySpinner"
									.equals(datePickerField.getName())) {
								datePickerField.setAccessible(true);
								Object dayPicker = new Object();
								dayPicker = datePickerField.get(datePicker);
								((View) dayPicker).setVisibility(View.GONE);
							}
						}

					}
				}
			} catch (Exception e) {
			}
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			// Only the first callback after the dialog is built does any work; later ones see the
			// flag already false.
			if (datesetflag == true) {
				datesetflag = false;
				Calendar c1 = Calendar.getInstance();
				// Calendar months are zero-based, so monthOfYear 6 is formatted as "07", and the
				// year is cut to its last two digits.
				c1.set(yr, monthOfYear, dayOfMonth);
				SimpleDateFormat formatter = new SimpleDateFormat("MM/yy");
				Date pickedExpiryDate = c1.getTime();
				String formattedExpiry = formatter.format(pickedExpiryDate);
				String expirydate = formattedExpiry;
				// The formatter always yields five characters, so this test always passes and the
				// split gives exactly two parts.
				if (!expirydate.equalsIgnoreCase("")) {

					expirymonthyear = expirydate.split("/");
					tv_expdatedetail.setText(formattedExpiry);
				}
			}
		}
	}

}
