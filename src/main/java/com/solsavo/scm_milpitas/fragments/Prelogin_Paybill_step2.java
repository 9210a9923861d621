/*
 * Collects payer, address and payment details for a bill payment made before login, checks them,
 * and sends them to web services in the background. onCreateView fills the form from the step-one
 * dataset passed under "data" and wires the listeners; the Make Payment button runs
 * actionMakePayment, which checks blank fields, amount, phone and email and then branches to the
 * card or bank checks. A card payment with the store box ticked first saves the card through
 * sendpaymentdatatask, which starts PreloginpaybillTask only when the save reports "1"; otherwise
 * PreloginpaybillTask starts at once. A bank payment needs a bank name that routingnumbertask
 * fills from a routing-number lookup. The fields payment_Id, CardType, Isvalidcard and
 * expirymonthyear carry state from the listeners and checks into the background tasks.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_milpitas.dataset.Dataset_prelogin_paybill_step2;
import com.solsavo.scm_milpitas.dataset.Paymentgatewaydataset;
import com.solsavo.scm_milpitas.dataset.PreloginPaybilldataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Acts as the click listener for the validate icon, the expiry-date row and the Make Payment
 * button, and receives the month and year chosen in the expiry picker.
 */
public class Prelogin_Paybill_step2 extends BaseFragment implements
		View.OnClickListener, SimpleDatePickerDialog.OnDateSetListener {

	/**
	 * Bound in initialyzeFields. Every listener and check below reads these, so they must be set
	 * before any of them runs.
	 */
	private EditText et_firstname, et_lastname, et_account_address, et_city,
			et_state, et_zipcode, et_phone_number, et_email_address,
			et_total_payment_amount, et_cardnumber, et_cvv_code,
			et_actholdername, et_bankname, et_routingnumber,
			et_bankactnumber, et_name_on_card;
	private RadioButton rb_card_details, rb_bank_details;
	private RelativeLayout rel_maindate;
	private View view_bankname;
	private Button btn_make_payment;
	private TextView iv_cardname, iv_scancard, tv_expdatedetail;
	private ImageView iv_validate;
	private LinearLayout ll_card_details, ll_bankdetails, ll_bankname;
	private CheckBox cb_store_for_next_payment;

	/**
	 * firstname and lastname hold the first and last words of the step-one name. LoginToken is
	 * read from preferences and sent with the routing lookup.
	 */
	private String firstname = "", lastname = "", LoginToken = "";
	/**
	 * Set to "1" by the card path and "2" by the bank path just before PreloginpaybillTask starts.
	 * The task reads it in the background, so it matches the branch that started the task.
	 */
	private String payment_Id = "1";
	/**
	 * Request code passed with the card-scan intent in actionScanCard.
	 */
	private int MY_SCAN_REQUEST_CODE = 100;
	/**
	 * CardType follows the card-number listener. expirymonthyear holds the two parts split from
	 * the expiry text and is null until a date is picked or scanned.
	 */
	private String CardType = "", expirymonthyear[];
	/**
	 * Isvalidcard starts true and is then updated by onValidCardChange. The card path refuses to
	 * pay while it is false.
	 */
	private boolean Isvalidcard = true, datesetflag = false;
	/**
	 * Step-one data taken from the "data" argument. It supplies the contact details, account
	 * number, customer ID and token used below.
	 */
	private Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_prelogin_paybill_screen2, container, false);
		// All setup after inflation shares one try block. If any step throws, the view is still
		// returned, but the steps after the failure are skipped.
		try {
			setDefaultVariables();
			hideSearchIcon();
			hideEditTextView();
			// Read once here. routingnumbertask sends this value, while PreloginpaybillTask reads
			// the preference again when it runs.
			LoginToken = sharedpref.loadPreferences("logintoken");
			// Must run before anything below, since every field used afterwards is bound there.
			initialyzeFields(view);

			// The CVV is masked with a password transformation while keeping the default typeface.
			et_cvv_code.setTypeface(Typeface.DEFAULT);
			et_cvv_code.setTransformationMethod(new PasswordTransformationMethod());

			// Card payment starts checked, so actionMakePayment checks the card fields unless the
			// bank button is clicked.
			rb_card_details.setChecked(true);
			// Both name fields pass through Constant.filter and are capped at 50 characters.
			et_firstname.setFilters(new InputFilter[] { Constant.filter,
					new InputFilter.LengthFilter(50) });
			et_lastname.setFilters(new InputFilter[] { Constant.filter,
					new InputFilter.LengthFilter(50) });

			iv_validate.setOnClickListener(this);
			// Watches the routing number so that a bank name from an earlier lookup cannot outlive
			// the number it was looked up for.
			et_routingnumber.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any edit to the routing number clears the bank name. actionMakePaymentByBank
					// reads an empty bank name as an unvalidated number, so the user must tap
					// validate again.
					et_bankname.setText("");
				}
			});
			// The card button checks itself and unchecks bank by hand, because the two buttons are
			// toggled here rather than through a group.
			rb_card_details.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					rb_card_details.setChecked(true);
					rb_bank_details.setChecked(false);
					ll_card_details.setVisibility(View.VISIBLE);
					ll_bankdetails.setVisibility(View.GONE);
					// Returning to card clears all four bank fields, so stale bank data does not
					// reappear if the user switches back.
					et_bankname.setText("");
					et_routingnumber.setText("");
					et_actholdername.setText("");
					et_bankactnumber.setText("");
				}
			});

			// Switching to bank hides the card section but leaves its fields as they are.
			rb_bank_details.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					rb_card_details.setChecked(false);
					rb_bank_details.setChecked(true);
					ll_card_details.setVisibility(View.GONE);
					ll_bankdetails.setVisibility(View.VISIBLE);
				}
			});

			// get values from bundle
			Bundle bundle = getArguments();
			// getArguments must carry a Dataset_prelogin_paybill_step1 under "data". Without it,
			// the cast or the call below throws and the rest of the setup is skipped.
			mDataset_prelogin_paybill_step1 = (Dataset_prelogin_paybill_step1) bundle
					.getSerializable("data");

			ArrayList<PreloginPaybilldataset> arraypaybilldata = mDataset_prelogin_paybill_step1
					.getArraypaybilldata();
			
			// A null or empty list leaves the contact fields blank. Only the first entry is used.
			if(arraypaybilldata!=null)
			{
			try
			{
			if (arraypaybilldata.size() > 0) {

				// for first name and last name
				String Name = arraypaybilldata.get(0).getName().toString()
						.trim();
				// The name is split only when it contains a space. "Ann Marie Lee" splits into
				// three words, giving firstname "Ann" and lastname "Lee". A one-word name leaves
				// both fields empty.
				if (!Name.equalsIgnoreCase("") && Name.contains(" ")) {

					String tabarray1[] = Name.split("\\s+");

					firstname = tabarray1[0];
					lastname = tabarray1[tabarray1.length - 1];
						
					et_firstname.setText(firstname.toString().trim());
					et_lastname.setText(lastname.toString().trim());
				}

				et_account_address.setText(arraypaybilldata.get(0)
						.getAddress().toString().trim());
				et_city.setText(arraypaybilldata.get(0).getCityName()
						.toString().trim());
				et_state.setText(arraypaybilldata.get(0).getStateName()
						.toString().trim());
				et_zipcode.setText(arraypaybilldata.get(0).getZipCode()
						.toString().trim());

				et_email_address.setText(arraypaybilldata.get(0).getEmailID()
						.toString().trim());
				// The stored phone number is run through globalvariables.utilityFormatPhoneNumber
				// before display.
				et_phone_number.setText(globalvariables
						.utilityFormatPhoneNumber(arraypaybilldata.get(0)
								.getPhoneNumber().toString().trim()));
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			}
			// Adds hyphens while the number is typed, passing positions 3 and 6. The later check
			// wants at least 12 characters, which a ten-digit number such as 123-456-7890 reaches
			// with its two hyphens.
			et_phone_number
					.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,
							et_phone_number, getActivity()));

			btn_make_payment.setOnClickListener(this);
			rel_maindate.setOnClickListener(this);

			// The listener is given the card field, the card-name label and the CVV field. Its
			// callbacks keep Isvalidcard and CardType current for actionMakePaymentByCard and the
			// card-save task.
			CreditCardNumberTextChangeListener mCreditCardNumberTextChangeListener = new CreditCardNumberTextChangeListener(
					getActivity(), et_cardnumber, iv_cardname, et_cvv_code) {

				@Override
				public void onValidCardChange(boolean isValid) {
					Isvalidcard = isValid;
				}

				@Override
				public void onCardTypeChange(String type) {
					CardType = type;
				}
			};
			// Nothing is reported until the listener is started here.
			mCreditCardNumberTextChangeListener
					.startCardNumberTextChangeListener();

			// The scan label opens the camera scanner; its result comes back through
			// onActivityResult.
			iv_scancard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actionScanCard();
				}
			});

			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDateSet(int year, int monthOfYear) {
		// The picker's year and month are formatted, then split on "/". expirymonthyear[0] and [1]
		// then hold the two parts the card-save task sends as expiry month and year. An empty
		// formatted string leaves the previous expiry in place.
		String expirydate = DateDisplayUtils.formatMonthYear(year, monthOfYear);
		if (!expirydate.equalsIgnoreCase("")) {
			expirymonthyear = expirydate.split("/");
			tv_expdatedetail.setText(expirydate);
		}

	}

	/**
	 * Looks up each view in the inflated layout. A failure is only printed, which leaves the
	 * remaining fields null.
	 */
	private void initialyzeFields(View view) {

		try {
			tv_expdatedetail = (TextView) view
					.findViewById(R.id.tv_expdatedetail);
			rel_maindate = (RelativeLayout) view.findViewById(R.id.rel_maindate);
			et_firstname = (EditText) view.findViewById(R.id.et_firstname);
			et_lastname = (EditText) view.findViewById(R.id.et_lastname);
			et_account_address = (EditText) view
					.findViewById(R.id.et_account_address);
			et_city = (EditText) view.findViewById(R.id.et_city);
			et_state = (EditText) view.findViewById(R.id.et_state);
			et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
			et_phone_number = (EditText) view
					.findViewById(R.id.et_phone_number);
			et_email_address = (EditText) view
					.findViewById(R.id.et_email_address);
			et_total_payment_amount = (EditText) view
					.findViewById(R.id.et_total_payment_amount);
			et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
			et_cvv_code = (EditText) view.findViewById(R.id.et_cvv_code);
			iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);
			iv_scancard = (TextView) view.findViewById(R.id.iv_scancard);
			et_actholdername = (EditText) view
					.findViewById(R.id.et_actholdername);
			et_bankname = (EditText) view.findViewById(R.id.et_bankname);
			et_routingnumber = (EditText) view
					.findViewById(R.id.et_routingnumber);
			iv_validate = (ImageView) view.findViewById(R.id.iv_validate);

			rb_card_details = (RadioButton) view
					.findViewById(R.id.rb_card_details);
			rb_bank_details = (RadioButton) view
					.findViewById(R.id.rb_bank_details);

			et_bankactnumber = (EditText) view
					.findViewById(R.id.et_bankactnumber);
			btn_make_payment = (Button) view.findViewById(R.id.btn_make_payment);

			ll_card_details = (LinearLayout) view
					.findViewById(R.id.ll_card_details);
			ll_bankdetails = (LinearLayout) view
					.findViewById(R.id.ll_bankdetails);
			ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);
			view_bankname = view.findViewById(R.id.view_bankname);
			et_name_on_card = (EditText) view
					.findViewById(R.id.et_name_on_card);

			cb_store_for_next_payment = (CheckBox) view
					.findViewById(R.id.cb_store_for_next_payment);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks the scanner for the expiry but not for CVV or postal code, and leaves manual entry
	 * allowed.
	 */
	private void actionScanCard() {
		try {
			Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
			scanIntent
					.putExtra("io.card.payment.requireExpiry", true);
			scanIntent.putExtra("io.card.payment.requireCVV", false);
			scanIntent.putExtra("io.card.payment.requirePostalCode",
					false);
			scanIntent.putExtra("io.card.payment.requirePostalCode",
					false);
			scanIntent.putExtra("io.card.payment.suppressManual",
					false);

			// Started from the fragment, so the result returns to this fragment's
			// onActivityResult.
			startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hides the keyboard before finishing the host activity.
	 */
	public void actionCancel() {
		try {

			Constant.keyboardhide(getActivity());
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean validateEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Shows msg in a dialog that cannot be cancelled and whose OK only dismisses it. The title and
	 * button text come from DBNew.getLabelText with languageCode.
	 */
	public void alertmessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(
					getString(R.string.Common_Message), languageCode));
			builder.setMessage("" + msg)
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText(getString(R.string.Common_OK),
									languageCode),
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
		// Dispatches by view id: the validate icon looks up the routing number, the date row opens
		// the expiry picker, and the button runs the payment checks.
		switch (v.getId()) {
		case R.id.iv_validate:
			validateRoutingNumber();
			break;
		case R.id.rel_maindate:
			// for expiry date
			displaySimpleDatePickerDialogFragment();
			break;
		case R.id.btn_make_payment:
			actionMakePayment();
			break;
		default:
			break;
		}

	}

	/**
	 * The picker opens on the current year and month.
	 */
	private void displaySimpleDatePickerDialogFragment() {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());

		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDatePickerDialogFragment datePickerDialogFragment = SimpleDatePickerDialogFragment
				.getInstance(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH));
		datePickerDialogFragment.setOnDateSetListener(this);
		datePickerDialogFragment.show(getChildFragmentManager(), null);
	}

	/**
	 * Checks run in two stages. In the first, each blank required field adds one to count, and msg
	 * and mView keep only the last blank field found. In the second, reached only with no blanks,
	 * the amount, phone and email are checked before handing off to the card or bank method.
	 */
	public void actionMakePayment() {
		try {

			int count = 0;
			String msg = "";
			View mView=null;
			if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText("ML_CONNECTME_Txt_FName",
						languageCode);
				mView=et_firstname;
			}
			if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText("ML_CONNECTME_Lbl_LNameVal",
						languageCode);
				mView=et_lastname;
			}
			if (et_account_address.getText().toString().trim()
					.equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText(
						getString(R.string.OTP_AccAddrsBlank), languageCode);
				mView=et_account_address;
			}
			if (et_city.getText().toString().trim().equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText(getString(R.string.OTP_CityBlank),
						languageCode);
				mView=et_city;
			}
			if (et_state.getText().toString().trim().equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText(getString(R.string.OTP_StateBlank),
						languageCode);
				mView=et_state;
			}
			if (et_zipcode.getText().toString().trim().equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText(getString(R.string.OTP_ZipBlank),
						languageCode);
				mView=et_zipcode;
			}
			if (et_phone_number.getText().toString().trim()
					.equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText(
						getString(R.string.Error_OTP_PhoneNumber), languageCode);
				mView=et_phone_number;
			}
			if (et_email_address.getText().toString().trim()
					.equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getErrorMessageText("ML_MakeOTP_txt_EmailId",
						languageCode);
				mView=et_email_address;
			}
			if (et_total_payment_amount.getText().toString().trim()
					.equalsIgnoreCase("")) {
				count = count + 1;
				msg = DBNew.getLabelText(
						getString(R.string.OTP_AmountBlank), languageCode);
				mView=et_total_payment_amount;
			}

			// Card fields count as required only while card payment is checked.
			if (rb_card_details.isChecked()) {
				if (et_name_on_card.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
					msg = DBNew.getLabelText(
							getString(R.string.OTP_CardHolderNameBlank), languageCode);
					mView=et_name_on_card;
				}
				if (et_cardnumber.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
					msg = DBNew.getLabelText(
							getString(R.string.OTP_CardNoBlank), languageCode);
					mView=et_cardnumber;
				}
				if (tv_expdatedetail.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
					msg = DBNew.getLabelText(
							getString(R.string.OTP_ExpiryBlank), languageCode);
					mView=tv_expdatedetail;
				}
				if (et_cvv_code.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
					msg = DBNew.getLabelText(
							getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode);
					mView=et_cvv_code;
				}
			}

			// Bank fields count as required only while bank payment is checked. The bank name is
			// checked later, in actionMakePaymentByBank.
			if (rb_bank_details.isChecked()) {
				if (et_actholdername.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
					msg = DBNew.getLabelText(
							getString(R.string.OTP_BankHolderNameBlank), languageCode);
					mView=et_actholdername;
				}
				if (et_routingnumber.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
					msg = DBNew.getLabelText(
							getString(R.string.OTP_RoutingBlank), languageCode);
					mView=et_routingnumber;
				}
				if (et_bankactnumber.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
					msg = DBNew.getLabelText(
							getString(R.string.OTP_BankAccNoBlank), languageCode);
					mView=et_bankactnumber;
				}
			}

			// Example: a blank city and a blank zip give count 2, which shows the general message.
			// A blank zip alone gives count 1, which shows the zip message and focuses the zip
			// field.
			if (count > 1) {
				alertmessage(DBNew.getLabelText(
						getString(R.string.Common_All_Blank_Message),
						languageCode));

			} else if (count == 1) {
				alertmessage(msg);
				mView.requestFocus();
			} else {
				// Integer.parseInt fails on decimals such as "12.50". That exception is only
				// printed and the checks go on, so decimal amounts reach the pattern test below.
				int amnt = 0;
				try {
					amnt = Integer.parseInt(et_total_payment_amount.getText()
							.toString().trim());
					// A whole-number zero such as "0" or "000" stops here with its own message.
					if (amnt == 0) {
						et_total_payment_amount.requestFocus();
						alertmessage(DBNew.getLabelText(
								"ML_Msg_Billing_PaymentCanNotBeZero", languageCode));
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Catches a zero amount, such as "0.00", that got past the integer check.
				if (et_total_payment_amount.getText().toString().trim()
						.matches("0*\\.?0*")) {
					et_total_payment_amount.requestFocus();
					alertmessage(DBNew.getLabelText(
							getString(R.string.OTP_AmountValid), languageCode));
				} else {
					// The email text is not trimmed, so a trailing space fails the pattern.
					Boolean emailvalidation = validateEmail(et_email_address
							.getText().toString());
					// The phone number must have at least 12 characters after trimming, hyphens
					// included. The phone check comes before the email check, so only the first
					// failure is reported.
					if (et_phone_number
							.getText()
							.toString()
							.trim()
							.length() < 12) 
					{
						et_phone_number.requestFocus();
						alertmessage(DBNew.getLabelText(
								getString(R.string.OTP_PhoneValid), languageCode));
					} else if (emailvalidation.booleanValue() == false) {
						et_email_address.requestFocus();
						alertmessage(DBNew.getErrorMessageText(
								"ML_MakeOTP_txt_EmailId", languageCode));
					} else if (rb_card_details.isChecked()) {
						// card details
						actionMakePaymentByCard();
					} else {
						// bank details
						actionMakePaymentByBank();
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order: the routing number was validated, it has 9 characters, and the account
	 * number has at least 8. Only then, and only with a network connection, does
	 * PreloginpaybillTask start with the amount text.
	 */
	private void actionMakePaymentByBank() {
		try {

			payment_Id = "2";
			// The bank name is filled only by a successful routing lookup (iv_validate) and is
			// cleared whenever the routing number changes. An empty name therefore means the
			// current routing number was not validated.
			if (et_bankname.getText().toString()
					.equalsIgnoreCase("")) {
				et_bankname.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.OTP_RoutingValid), languageCode));
			} else if (et_routingnumber
					.getText().toString().length() != 9) {
				et_routingnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.OTP_RoutingBlank), languageCode));
			} else if (et_bankactnumber
					.getText().toString().length() < 8) {
				et_bankactnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.OTP_BankAccNoValid), languageCode));
			}

			else {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					PreloginpaybillTask preloginpaybillTask = new PreloginpaybillTask();
					preloginpaybillTask.applicationContext = getActivity();
					preloginpaybillTask.execute(et_total_payment_amount
							.getText().toString());
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The untrimmed card number must have 8 to 16 characters. After that, American Express needs
	 * 15 digits and a 4-character CVV, every other type needs a 3-character CVV, and the listener
	 * must report the number valid. Example: American Express with 15 digits and CVV "123" fails
	 * the second branch and asks for a four-digit code.
	 */
	private void actionMakePaymentByCard() {
		try {

			payment_Id = "1";
			if (et_cardnumber
					.getText().toString().length() >= 8
					&& et_cardnumber
							.getText().toString().length() <= 16) {

				if (CardType.equalsIgnoreCase("American Express")
						&& et_cardnumber
								.getText().toString().trim()
								.length() != 15) {
					et_cardnumber.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.OTP_CardNoValid), languageCode));
				} else if (CardType.equalsIgnoreCase("American Express")
						&& et_cvv_code.getText().toString().trim()
								.length() != 4) {

					et_cvv_code.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
				} else if (!CardType.equalsIgnoreCase("American Express")
						&& et_cvv_code.getText().toString().trim()
								.length() != 3) {
					et_cvv_code.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode));
				} else if (!Isvalidcard) {

					et_cardnumber.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.OTP_CardNoValid), languageCode));
				
				}

				else {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						// With the store box ticked, the payment waits for the card save, and
						// sendpaymentdatatask starts PreloginpaybillTask itself when the save
						// returns "1". With the box clear, the payment starts here.
						if (cb_store_for_next_payment.isChecked()) {
							sendpaymentdatatask saveCardTask = new sendpaymentdatatask();
							saveCardTask.applicationContext = getActivity();
							saveCardTask.execute();
						} else {
							PreloginpaybillTask preloginpaybillTask = new PreloginpaybillTask();
							preloginpaybillTask.applicationContext = getActivity();
							preloginpaybillTask.execute(et_total_payment_amount
									.getText().toString());
							System.out
									.println("/////////PreloginpaybillTask UNCHECKED CASE");

						}

					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			} else {

				et_cardnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.OTP_CardNoValid), languageCode));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only a 9-character routing number is sent. The lookup result fills et_bankname in
	 * routingnumbertask, which unlocks the bank payment path.
	 */
	private void validateRoutingNumber() {
		try {
			if (et_routingnumber.getText().toString().length() == 9) {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					routingnumbertask task = new routingnumbertask();
					task.applicationContext = getActivity();
					task.execute(et_routingnumber.getText().toString().trim());
				} else {
					globalvariables.Networkalertmessage(getActivity());

				}
			} else {
				et_routingnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.OTP_RoutingBlank), languageCode));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads a scan result from any returned intent that carries the scanResult extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			try {

				if (data.hasExtra("io.card.payment.scanResult")) {
					CreditCard scanResult = data
							.getParcelableExtra("io.card.payment.scanResult");

					// Spaces are removed from the formatted number, so the length checks count
					// digits only.
					String cardnumber = scanResult.getFormattedCardNumber()
							.replaceAll(" ", "");
					et_cardnumber.setText(cardnumber);
					// The expiry is written as month/year and split exactly as in onDateSet, so
					// expirymonthyear matches the displayed text.
					if (scanResult.isExpiryValid()) {

						tv_expdatedetail.setText(scanResult.expiryMonth + "/"
								+ scanResult.expiryYear);
						String expirydate = tv_expdatedetail.getText()
								.toString();
						if (!expirydate.equalsIgnoreCase("")) {
							expirymonthyear = expirydate.split("/");
						}

					}
					// The CVV field is filled only when the scan returned a CVV.
					if (scanResult.cvv != null) {
						et_cvv_code.setText(scanResult.cvv);
					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * Looks up the bank for a routing number in the background, then shows the bank name or clears
	 * it on the UI thread.
	 */
	private class routingnumbertask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		String result;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				// The wait dialog is shown before the lookup and cancelled first thing in
				// onPostExecute.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Sends the routing number with LoginToken; result keeps the raw response text.
				result = WebServicesPost.GetRoutingNumber(params[0],
						LoginToken);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				keyboardhide();
				// An empty response changes nothing on screen.
				if (!result.equalsIgnoreCase("")
						&& !result.equalsIgnoreCase(null)) {
					JSONArray jarray = new JSONArray(result);

					// A non-null first element supplies BankName and shows the bank-name row. A
					// null first element clears the name, hides the row and reports the routing
					// number as invalid.
					if (!jarray.isNull(0)) {

						String BankName = jarray.optJSONObject(0)
								.optString("BankName").toString();
						System.out.println(BankName.toString());
						et_bankname.setText("" + BankName);
						ll_bankname.setVisibility(View.VISIBLE);
						view_bankname.setVisibility(View.VISIBLE);
					} else {
						et_bankname.setText("");
						ll_bankname.setVisibility(View.GONE);
						view_bankname.setVisibility(View.GONE);
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.OTP_RoutingValid),
										languageCode));
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Saves the entered card for the step-one customer, and starts the payment if the save reports
	 * success.
	 */
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		String result;
		private ProgressDialog progressdialog;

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

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The card dataset takes the customer ID and token from step one and the rest from
				// the form. expirymonthyear must already hold two parts here, which the
				// blank-expiry check in actionMakePayment ensures comes first.
				Dataset_insertCreditCard mDataset_insertCreditCard = new Dataset_insertCreditCard();

				mDataset_insertCreditCard
						.setCustomerID(mDataset_prelogin_paybill_step1
								.getCustomerID());
				mDataset_insertCreditCard.setFirstName(et_firstname.getText()
						.toString());
				mDataset_insertCreditCard.setCardType(CardType);
				mDataset_insertCreditCard.setCardNumber(et_cardnumber.getText()
						.toString());
				mDataset_insertCreditCard
						.setExpiryMonth(expirymonthyear[0]);
				mDataset_insertCreditCard
						.setExpiryYear(expirymonthyear[1]);
				mDataset_insertCreditCard.setCvvCode(et_cvv_code.getText()
						.toString());
				mDataset_insertCreditCard
						.setLoginToken(mDataset_prelogin_paybill_step1
								.getToken());
				mDataset_insertCreditCard.setNameOnCard(et_name_on_card
						.getText().toString());

				result = WebServicesPost
						.insertpaycreditcard(mDataset_insertCreditCard);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				Constant.keyboardhide(getActivity());
				// A null response shows the service-unavailable alert. An empty one shows nothing.
				if (result == null) {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable),
							languageCode));
				} else if (!result.equalsIgnoreCase("")) {
					JSONArray jarray = new JSONArray(result);

					// Only the first object's "Updated" and "Message" values are read.
					String status = jarray.optJSONObject(0).optString("Updated");
					String statusmessage = jarray.optJSONObject(0).optString(
							"Message");

					// "1" means the card was saved. The payment starts, and the save message is
					// shown with an OK that closes the activity once the payment has finished.
					if (status.equalsIgnoreCase("1")) {
						final PreloginpaybillTask preloginpaybillTask = new PreloginpaybillTask();
						preloginpaybillTask.applicationContext = getActivity();
						preloginpaybillTask
								.execute(et_total_payment_amount.getText()
										.toString());
						System.out
								.println("/////////PreloginpaybillTask CHECKED CASE");
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));
						builder.setMessage(statusmessage)
								.setCancelable(false)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												// The activity finishes on OK only if the payment
												// task has ended. If OK is tapped earlier, the
												// activity stays open and the payment task's own
												// result dialog closes it.
												if (preloginpaybillTask.getStatus() == AsyncTask.Status.FINISHED) {
													getActivity().finish();
												}
											}
										});

						AlertDialog alert = builder.create();
						alert.show();
					}

					else {
						String message = statusmessage;
						// The server message may contain a [CCL4DIGIT] placeholder. It is replaced
						// with the last four characters of the entered number.
						if (statusmessage.contains("[CCL4DIGIT]")) {
							// Example: an entered number ending "5678" turns the placeholder into
							// "5678".
							message = statusmessage.trim().replace(
									"[CCL4DIGIT]",
									et_cardnumber
											.getText()
											.toString()
											.substring(et_cardnumber.getText().length() - 4));
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));
						builder.setMessage(message)
								.setCancelable(false)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {
											// The OK here only dismisses the dialog, leaving the
											// form open for another attempt.
											public void onClick(
													DialogInterface dialog,
													int id) {
												try {
													dialog.dismiss();
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
										});

						AlertDialog alert = builder.create();
						alert.show();

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sends the payment for the step-one account, with the amount, payment_Id and bill totals from
	 * globalvariables, then shows the server's reply. The success, failure and exception dialogs
	 * all close the activity on OK.
	 */
	private class PreloginpaybillTask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		String resultFromWebservice = "";
		private ProgressDialog progressdialog;
		Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

		@Override
		protected void onPreExecute() {
			try {
				// The wait dialog stays up until onPostExecute cancels it.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Float.parseFloat accepts decimal text: "12.50" becomes 12.5 and is sent as
				// "12.5". If parsing or any later step throws, the request is skipped and the
				// initial empty string is returned, which then fails JSON parsing in
				// onPostExecute.
				float total_power_payment_amount = Float.parseFloat(params[0]);
				String accountnumber = mDataset_prelogin_paybill_step1
						.getArraypaybilldata().get(0).getAccountNumber()
						.toString().trim();

				Dataset_prelogin_paybill_step2 mDataset_prelogin_paybill_step2 = new Dataset_prelogin_paybill_step2();
				mDataset_prelogin_paybill_step2
						.setAccountNunber(accountnumber);
				// The login token is read fresh from preferences here rather than taken from the
				// LoginToken field.
				mDataset_prelogin_paybill_step2.setLoginToken(sharedpref
						.loadPreferences("logintoken"));
			
				// The billing ID is sent empty, and the default pay ID comes from
				// GlobalAccess.DEFAULT_PAY_ID.
				mDataset_prelogin_paybill_step2.setBillingID("");
				mDataset_prelogin_paybill_step2
						.setDefaultPayID(GlobalAccess.DEFAULT_PAY_ID);
				mDataset_prelogin_paybill_step2.setPaymentID(payment_Id);
				mDataset_prelogin_paybill_step2
						.setTotalPowerPaymentAmount(String.valueOf(total_power_payment_amount));
				// Water, other and gas totals come from shared globalvariables fields, not from
				// this form.
				mDataset_prelogin_paybill_step2
						.setWaterBill(String.valueOf(globalvariables.water_bill));
				mDataset_prelogin_paybill_step2
						.setOthersbill(String.valueOf(globalvariables.others_bill));
				mDataset_prelogin_paybill_step2
						.setGasBills(String.valueOf(globalvariables.gas_bill));
				mDataset_prelogin_paybill_step2.setSessionCode(sharedpref.loadPreferences("sessioncode"));

				resultFromWebservice = WebServicesPost
						.PreloginPaybill(mDataset_prelogin_paybill_step2);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return resultFromWebservice;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				// A null result shows service unavailable. A result that is not a JSON array goes
				// to the catch below.
				if (result != null) {
					final JSONArray resultArray = new JSONArray(result);
					// A first object without "status" is treated as a service failure. A status of
					// "1" shows the message followed by remainingbalance, rendered as HTML.
					if (resultArray.getJSONObject(0).has("status")) {
						if (resultArray.getJSONObject(0).optString("status")
								.equalsIgnoreCase("1")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							builder.setMessage(
									Html.fromHtml(resultArray.getJSONObject(0)
											.optString("message").toString()
											+ resultArray.getJSONObject(0)
													.optString(
															"remainingbalance")
													.toString()))
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													try {
														dialog.dismiss();
														Constant.keyboardhide(getActivity());
														getActivity().finish();
													} catch (Exception e) {
														e.printStackTrace();
													}

												}
											});

							AlertDialog alert = builder.create();
							alert.show();

						} else {
							String message = "";

							// A twelve-x mask in the message is replaced with eight x's plus the
							// last four characters of the entered number.
							if (resultArray.getJSONObject(0).optString(
									"message").toString()
									.contains("xxxxxxxxxxxx")) {
								// Example: an entered number ending "5678" gives "xxxxxxxx5678".
								// Every twelve-x run in the message is replaced.
								String maskedcard = "xxxxxxxx"
										+ et_cardnumber
												.getText()
												.toString()
												.substring(et_cardnumber.getText().length() - 4);
								message = resultArray.getJSONObject(0).optString(
										"message").toString()
										.replace("xxxxxxxxxxxx",
												maskedcard);
							} else {
								message = resultArray.getJSONObject(0).optString(
										"message").toString();
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							builder.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													try {
														dialog.dismiss();
														Constant.keyboardhide(getActivity());
														getActivity().finish();
													} catch (Exception e) {
														e.printStackTrace();
													}

												}
											});

							AlertDialog alert = builder.create();
							alert.show();

						}
					} else {
						Constant.showAlert(getActivity(), DBNew.getLabelText(
								getString(R.string.Common_Service_Unavailable),
								languageCode));
					}

				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable),
							languageCode));
				}

			} catch (Exception e) {
				// Any parsing or dialog failure shows a service-unavailable dialog whose OK closes
				// the activity.
				e.printStackTrace();

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(DBNew.getLabelText(
						getString(R.string.Common_Message), languageCode));
				builder.setMessage(
						DBNew.getLabelText(
								getString(R.string.Common_Service_Unavailable),
								languageCode))
						.setCancelable(false)
						.setPositiveButton(
								DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Constant.keyboardhide(getActivity());
										getActivity().finish();

									}
								});

				final AlertDialog alert = builder.create();
				alert.show();

				e.printStackTrace();
			}
		}

	}
}
