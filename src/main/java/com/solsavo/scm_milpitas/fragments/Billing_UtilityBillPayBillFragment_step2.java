/*
 * Shows the confirmation step of a utility bill payment for the default payment method picked
 * earlier, either a card or a bank account, lets the user choose a schedule date, and submits the
 * payment. onCreateView binds the views, sets the schedule date to today, reads the authorised
 * amount from the arguments, and scans Billing_UtilityBillPayBillFragment_step1.Arrayaccount for
 * the entry whose id equals globalvariables.DEFAULT_PAY_ID. That entry fills either the card page
 * or the bank page of the flipper. Next checks the security code length for cards and then runs
 * setbillingpaymenttask, which posts the payment in the background and shows the gateway's answer
 * in a dialog. OK in that dialog, like Cancel, reports back to the host activity through the
 * listener that onAttach must set before any click.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Paymentgatewaydataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.DatePickerDialog;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class Billing_UtilityBillPayBillFragment_step2 extends BaseFragment {
	Button btn_next, btn_cancel, iv_schedule_date, iv_schedule_date_bank;
	EditText et_security_code_value;
	TextView tv_note;
	ViewFlipper vf_pay_amount_step2;
	TextView tv_name_on_card_value, tv_payment_date_value,
			tv_payment_schedule_date_value, tv_card_number_value,
			tv_amount_authorized_value, tv_card_type_value,
			tv_expiration_date_value, tv_account_number_value,
			tv_payment_date_bank_value, tv_amount_authorized_bank_value,
			tv_bank_name_value, tv_payment_schedule_date_bank_value,
			iv_cardname;
	/**
	 * currentdateofmonth holds today's date as MM/dd/yyyy and is shown as the payment date.
	 * selecteddate is the schedule date shown on both pages and is rewritten by the picker.
	 * amount_authorised comes from the arguments and is shown unchanged.
	 */
	String currentdateofmonth = "", selecteddate = "", amount_authorised = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement UtilityBillScheduleFragment2_Listener. If it
			// doesn't, attaching fails here with a ClassCastException instead of failing later on
			// the first button press.
			mCallback = (UtilityBillScheduleFragment2_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.fragment_pay_amount_step2, container, false);
		try {
			// A failure here is only printed, and the view is still built.
			setDefaultVariables();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * TextView initialization
		 * */
		try {
			btn_next = (Button) view.findViewById(R.id.btn_next);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			Constant.keyboardhide(getActivity());
			tv_name_on_card_value = (TextView) view.findViewById(R.id.tv_name_on_card_value);
			tv_payment_date_value = (TextView) view.findViewById(R.id.tv_payment_date_value);
			tv_amount_authorized_value = (TextView) view.findViewById(R.id.tv_amount_authorized_value);
			tv_payment_schedule_date_value = (TextView) view.findViewById(R.id.tv_payment_schedule_date_value);
			tv_card_type_value = (TextView) view.findViewById(R.id.tv_card_type_value);
			tv_card_number_value = (TextView) view.findViewById(R.id.tv_card_number_value);
			tv_expiration_date_value = (TextView) view.findViewById(R.id.tv_expiration_date_value);

			tv_note = (TextView) view.findViewById(R.id.tv_note);
			et_security_code_value = (EditText) view.findViewById(R.id.et_security_code_value);
			et_security_code_value.setTypeface(Typeface.DEFAULT);
			iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);
			iv_schedule_date = (Button) view.findViewById(R.id.iv_schedule_date);
			iv_schedule_date_bank = (Button) view.findViewById(R.id.iv_schedule_date_bank);

			tv_account_number_value = (TextView) view.findViewById(R.id.tv_account_number_value);
			tv_payment_date_bank_value = (TextView) view.findViewById(R.id.tv_payment_date_bank_value);
			tv_amount_authorized_bank_value = (TextView) view.findViewById(R.id.tv_amount_authorized_bank_value);
			tv_payment_schedule_date_bank_value = (TextView) view.findViewById(R.id.tv_payment_schedule_date_bank_value);
			tv_bank_name_value = (TextView) view.findViewById(R.id.tv_bank_name_value);

			vf_pay_amount_step2 = (ViewFlipper) view.findViewById(R.id.vf_pay_amount_step2);
			// With this off, the flipper sizes itself to the visible page only, so the taller of
			// the card and bank pages doesn't set the height of the other.
			vf_pay_amount_step2.setMeasureAllChildren(false);
			// The label's placeholders are filled in: "XXXXX" becomes "1.00" and "AAAA" becomes
			// "50.00". A label without them is shown unchanged.
			tv_note.setText(DBNew.getLabelText(
					getString(R.string.Billing_Utility_TransactionFee),
					languageCode).replace("XXXXX", "1.00").replace("AAAA",
					"50.00"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Calendar calenderview = Calendar.getInstance();
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			Date selectedDate;
			try {
				// Calendar months are zero-based, hence the +1. The round trip through parse and
				// format pads the fields: month index 2 and day 5 give "3/5/…", which becomes
				// "03/05/…".
				selectedDate = formatter.parse((month + 1) + "/" + day + "/"
						+ year);
				selecteddate = formatter.format(selectedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// If parsing fails, selecteddate keeps its previous value (initially empty), and both
			// schedule labels show that value.
			tv_payment_schedule_date_value.setText(selecteddate);
			tv_payment_schedule_date_bank_value.setText(selecteddate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Bundle extras = getArguments();
			if (extras != null) {
				// The amount is not checked or formatted. It is copied as-is into the authorised
				// amount field of whichever page is filled below.
				amount_authorised = extras.getString("Amount_Authorised");
				System.out.println("selected topic::::::::--"
						+ amount_authorised);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The card and bank schedule buttons open the same picker.
			iv_schedule_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker is an inner (non-static) class, which the fragment manager
					// refuses to add; its dialog is shown directly instead.
					new DatePickerFragment().onCreateDialog(null).show();
				}
			});
			iv_schedule_date_bank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker is an inner (non-static) class, which the fragment manager
					// refuses to add; its dialog is shown directly instead.
					new DatePickerFragment().onCreateDialog(null).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// get current date of the month
		try {
			java.util.Calendar currentdate1 = java.util.Calendar.getInstance();
			SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
			Date endDate = currentdate1.getTime();
			currentdateofmonth = formatter1.format(endDate);
			// Pay type "1" marks a card and "2" a bank account. Of those, only the entry whose
			// card id or bank account id equals DEFAULT_PAY_ID fills the screen. Every entry with
			// any other pay type raises its own "No payment mode exist." toast.
			for (int i = 0; i < Billing_UtilityBillPayBillFragment_step1.Arrayaccount
					.size(); i++) {
				if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount.get(i)
						.getDefaultPayType().equalsIgnoreCase("1")) {
					if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
							.get(i).getCreditCardId()
							.equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID)) {
						tv_name_on_card_value
								.setText(""
										+ Billing_UtilityBillPayBillFragment_step1.Arrayaccount
												.get(i).getNameOnCard());
						tv_payment_date_value.setText("" + currentdateofmonth);
						tv_amount_authorized_value.setText(""
								+ amount_authorised);
						tv_card_type_value
								.setText(""
										+ Billing_UtilityBillPayBillFragment_step1.Arrayaccount
												.get(i).getCardType());
						// The card type picks the card label and the security code length limit: 3
						// for Discover, Visa and MasterCard, 4 for American Express. Any other
						// type sets no label and no filter here.
						if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
								.get(i).getCardType()
								.equalsIgnoreCase("Discover")) {
							iv_cardname
									.setText(getResources().getString(
											R.string.scm_cc_discover));
							InputFilter maxLengthFilter = new InputFilter.LengthFilter(
									3);
							et_security_code_value
									.setFilters(new InputFilter[] { maxLengthFilter });
						}
						if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
								.get(i).getCardType()
								.equalsIgnoreCase("Visa")) {
							iv_cardname
									.setText(getResources().getString(
											R.string.scm_cc_visa));
							InputFilter maxLengthFilter = new InputFilter.LengthFilter(
									3);
							et_security_code_value
									.setFilters(new InputFilter[] { maxLengthFilter });
						}
						if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
								.get(i).getCardType()
								.equalsIgnoreCase("MasterCard")) {
							iv_cardname
									.setText(getResources().getString(
											R.string.scm_cc_mastercard));
							InputFilter maxLengthFilter = new InputFilter.LengthFilter(
									3);
							et_security_code_value
									.setFilters(new InputFilter[] { maxLengthFilter });
						}
						if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
								.get(i).getCardType()
								.equalsIgnoreCase("American Express")) {
							iv_cardname
									.setText(getResources().getString(
											R.string.scm_cc_amex));
							InputFilter maxLengthFilter = new InputFilter.LengthFilter(
									4);
							et_security_code_value
									.setFilters(new InputFilter[] { maxLengthFilter });
						}
						// The stored number is replaced by twelve asterisks plus its last four
						// characters (see hidebankcardnumber).
						tv_card_number_value
								.setText(hidebankcardnumber(""
										+ Billing_UtilityBillPayBillFragment_step1.Arrayaccount
												.get(i).getCardnumber()));
						tv_expiration_date_value
								.setText(""
										+ Billing_UtilityBillPayBillFragment_step1.Arrayaccount
												.get(i).getExpiryDate());
					}

				} else if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
						.get(i).getDefaultPayType().equalsIgnoreCase("2")) {
					if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
							.get(i)
							.getBankAccountID()
							.equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID)) {

						// The card page is the first child of the flipper, so a matching bank
						// entry advances it to the bank page before that page's fields are filled.
						vf_pay_amount_step2.showNext();
						tv_account_number_value
								.setText(hidebankcardnumber(""
										+ Billing_UtilityBillPayBillFragment_step1.Arrayaccount
												.get(i).getBankAccount()));

						tv_payment_date_bank_value
								.setText("" + currentdateofmonth);

						tv_amount_authorized_bank_value
								.setText("" + amount_authorised);
						tv_bank_name_value
								.setText(""
										+ Billing_UtilityBillPayBillFragment_step1.Arrayaccount
												.get(i).getBankName());
					}

				} else {
					Toast.makeText(getActivity(), "No payment mode exist.",
							Toast.LENGTH_SHORT).show();
				}

			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		/**
		 * Click event on Next Button
		 * */
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The branch is chosen by the pay type of the first entry in Arrayaccount. For
					// a card, the code needs at least 3 characters, and at least 4 for American
					// Express. For example, an American Express code "123" passes the first check
					// but fails the second. A bank payment goes straight to submission with no
					// code check.
					if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
							.get(0).getDefaultPayType().equalsIgnoreCase("1")) {
						if (et_security_code_value.getText().length() < 3) {
							globalvariables.showAlert(
									getActivity(),
									DBNew.getLabelText(getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(getString(R.string.Billing_SecCode),
											languageCode), 1, DBNew
											.getLabelText(getString(R.string.Common_OK),
													languageCode), "");

						} else if (Billing_UtilityBillPayBillFragment_step1.Arrayaccount
								.get(0).getCardType()
								.equalsIgnoreCase("American Express")
								&& et_security_code_value.getText().length() < 4) {
							globalvariables.showAlert(
									getActivity(),
									DBNew.getLabelText(getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(getString(R.string.Billing_SecCode),
											languageCode), 1, DBNew
											.getLabelText(getString(R.string.Common_OK),
													languageCode), "");

						}

						else {
							// And then you can hide your keyboard
							keyboardhide();
							try {
								// Each click builds a new task because an AsyncTask instance can
								// run only once. applicationContext must be set before execute
								// because onPreExecute uses it for the progress dialog.
								setbillingpaymenttask setbillingpaymentAsyncTask = new setbillingpaymenttask();
								setbillingpaymentAsyncTask.applicationContext = getActivity();
								setbillingpaymentAsyncTask.execute();

							} catch (Exception er) {
								er.printStackTrace();
							}
						}
					} else {
						try {
							setbillingpaymenttask setbillingpaymentAsyncTask = new setbillingpaymenttask();
							setbillingpaymentAsyncTask.applicationContext = getActivity();
							setbillingpaymentAsyncTask.execute();
						} catch (Exception er) {
							er.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		/**
		 * Click event on Cancel Button
		 * */
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Cancel hands control back to the host with position 0 and submits nothing.
					mCallback.onPaybill_schedulepayment_cancel_selected(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			globalvariables.findAlltexts(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/** Hides the soft keyboard **/
	public void keyboardhide() {
		// The token of the window's decor view is used, so the keyboard is hidden whichever view
		// has focus. This needs the fragment to be attached, since getActivity() is dereferenced.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hide your keyboard
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * The host implements both callbacks. onPaybill_utlitybill_selected(0) runs when OK is pressed
	 * in any result dialog, and onPaybill_schedulepayment_cancel_selected(0) runs from the Cancel
	 * button.
	 */
	public interface UtilityBillScheduleFragment2_Listener {
		public void onPaybill_utlitybill_selected(int position);

		public void onPaybill_schedulepayment_cancel_selected(int position);

	}

	UtilityBillScheduleFragment2_Listener mCallback;

	// bank card number hide
	private String hidebankcardnumber(String cardnumber) {
		// The method keeps the last four characters of the input and puts twelve asterisks in
		// front. Shorter input is left-padded with zeros to four characters: "1234567890" gives
		// "************7890", "42" gives "************0042" and "" gives "************0000". If
		// any exception is thrown, the empty initial value is returned.
		String finalnumber = "";
		try {

			String s = cardnumber.toString().substring(
					Math.max(0, cardnumber.toString().length() - 4));
			if (s.length() == 4) {
				finalnumber = "************" + s;
			} else {
				StringBuilder finalnumberstring = new StringBuilder();
				for (int j = s.length(); j < 4; j++) {
					finalnumberstring.append("0");

				}
				finalnumberstring.append(s);
				finalnumber = "************" + finalnumberstring;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalnumber;
	}

	/**
	 * The onDateSet callback writes the chosen date straight into the enclosing fragment's field
	 * and labels, which is why the class is inner.
	 */
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar calenderview = Calendar.getInstance();
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog datepicker;

			// The dialog uses the Holo dialog theme with this picker class as its date listener,
			// and it starts from the current year, month and day.
			datepicker = new DatePickerDialog(Billing_UtilityBillPayBillFragment_step2.this.getActivity(),
					android.R.style.Theme_Holo_Dialog, this, year,
					(month + 1), day);
			DatePicker dp = datepicker.getDatePicker();
			try {
				calenderview.set(year, (month + 1), (day + 1), 00, 00, 1);
				// 2419200000 ms is 28 days (28 × 86,400,000 ms). The minimum is now minus 100 ms
				// so that today can still be picked, and the maximum is 28 days ahead. If setting
				// either limit throws, the exception is swallowed and the dialog is returned
				// without that limit.
				Long alloweddays = 2419200000L;

				dp.setMinDate(System.currentTimeMillis() - 100);
				dp.setMaxDate(System.currentTimeMillis() + alloweddays);
			} catch (Exception e) {

			}
			// Only the spinner fields are shown, not the calendar grid.
			dp.setCalendarViewShown(false);

			// Create a new instance of DatePickerDialog and return it
			return datepicker;

		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, so it gets +1 below. The date is padded the same way as
			// the initial date in onCreateView.
			int year = yr;
			int month = monthOfYear;
			int day = dayOfMonth;
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			Date selectedDate;
			try {
				selectedDate = formatter
						.parse((month + 1) + "/" + day + "/" + year);
				selecteddate = formatter.format(selectedDate);
				// Both the card and bank schedule labels are updated, so whichever flipper page is
				// showing has the date. doInBackground reads the card label.
				tv_payment_schedule_date_value.setText(selecteddate);
				tv_payment_schedule_date_bank_value.setText(selecteddate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	/** Billing payment Async Task **/
	private class setbillingpaymenttask extends
			AsyncTask<Void, Void, String> {
		/**
		 * The caller sets applicationContext before execute. onPreExecute needs it to show the
		 * progress dialog.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * The result starts empty. If the web service call throws, "" is returned, and
		 * onPostExecute then fails to parse it and shows the generic unsuccessful dialog from its
		 * outer catch.
		 */
		String resultFromWebservice = "";
		Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

		@Override
		protected void onPreExecute() {
			/** Progress dialog to show user that the payment is processing. */
			try {
				// If showing the dialog fails, progressdialog stays null. The cancel call in
				// onPostExecute then throws, and control falls to the outer catch there.
				this.progressdialog = ProgressDialog.show(applicationContext,
						null, DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// The request combines the account number, logintoken and sessioncode from
				// sharedpref with the billing id, pay ids and the four bill amounts from
				// globalvariables. It also takes the schedule date from the card page's label,
				// which onCreateView and onDateSet keep equal to the bank label.
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String s = sharedpref.loadPreferences("logintoken");
				resultFromWebservice = WebServicesPost.SetBillingPayment(
						accountnumber, s, globalvariables.BILLINGID,
						globalvariables.DEFAULT_PAY_ID,
						globalvariables.DEFAULT_PAYMENT_ID,
						globalvariables.electric_bill,
						globalvariables.water_bill,
						globalvariables.others_bill,
						globalvariables.gas_bill,
						tv_payment_schedule_date_value.getText().toString(),
						sharedpref.loadPreferences("sessioncode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultFromWebservice;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The progress dialog is dismissed first, so it closes on every path, including
				// the failure dialogs.
				progressdialog.cancel();
				// A null result cancels the progress dialog and does nothing else: no dialog
				// appears and no callback is made.
				if (result != null) {
					JSONArray resultArray = new JSONArray(result);
					// The schedule date is stored for any parseable response, before the status is
					// inspected.
					globalvariables.SCHEDULE_DATE = tv_payment_schedule_date_value
							.getText().toString();
					// Only the first object of the array is read. Status "1" and status "2" are
					// handled identically. optString yields "" for a missing key, so absent fields
					// become empty strings, not errors.
					if (resultArray.getJSONObject(0).optString("status")
							.equalsIgnoreCase("1")) {
						try {

							globalvariables.TRANSACTIONID = resultArray
									.getJSONObject(0)
									.optString("transactionid").toString();
							globalvariables.PAY_AMOUNT = resultArray
									.getJSONObject(0).optString("amount")
									.toString();
							globalvariables.PAY_MESSAGE = resultArray
									.getJSONObject(0).optString("message")
									.toString();
							globalvariables.REMAINING_AMOUNT = resultArray
									.getJSONObject(0)
									.optString("remainingbalance").toString();

						} catch (JSONException e) {
							e.printStackTrace();
						}

						System.out
								.println("TRANSCATION ID::::"
										+ globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::"
								+ globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::"
								+ globalvariables.PAY_MESSAGE);

						try {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							// The message and remaining balance are joined with no separator and
							// rendered through Html.fromHtml, so markup in the gateway's text is
							// applied. The dialog can't be cancelled, so OK is the only way to
							// reach the callback.
							builder.setMessage(
									Html.fromHtml(""
											+ resultArray.getJSONObject(0)
													.optString("message")
													.toString()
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
														final DialogInterface dialog,
														final int id) {

													// OK returns control to the host with position 0,
													// the same call used by every result dialog here.
													mCallback
															.onPaybill_utlitybill_selected(0);

												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					else if (resultArray.getJSONObject(0).optString("status")
							.equalsIgnoreCase("2")) {

						try {

							globalvariables.TRANSACTIONID = resultArray
									.getJSONObject(0)
									.optString("transactionid").toString();
							globalvariables.PAY_AMOUNT = resultArray
									.getJSONObject(0).optString("amount")
									.toString();
							globalvariables.PAY_MESSAGE = resultArray
									.getJSONObject(0).optString("message")
									.toString();
							globalvariables.REMAINING_AMOUNT = resultArray
									.getJSONObject(0)
									.optString("remainingbalance").toString();

						} catch (JSONException e) {
							e.printStackTrace();
						}

						System.out
								.println("TRANSCATION ID::::"
										+ globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::"
								+ globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::"
								+ globalvariables.PAY_MESSAGE);

						try {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							builder.setMessage(
									Html.fromHtml(""
											+ resultArray.getJSONObject(0)
													.optString("message")
													.toString()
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
														final DialogInterface dialog,
														final int id) {

													mCallback
															.onPaybill_utlitybill_selected(0);

												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					else {
						// Any status other than "1" or "2" is treated as a declined payment. None
						// of the transaction globals are stored in this case.
						try{
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));
						// The label once, then the gateway's reason for the decline.
						builder.setMessage(
								DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay),
										languageCode) + " " + resultArray.getJSONObject(0).optString("message")).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										mCallback
												.onPaybill_utlitybill_selected(0);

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

				}
			} catch (Exception e) {
				// This is reached when the result is not a JSON array or is an empty one
				// (getJSONObject(0) throws), or when any step above throws. The user sees the
				// generic unsuccessful label without the gateway's message, and OK still calls the
				// host with position 0.
				try{
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(DBNew.getLabelText(
						getString(R.string.Common_Message),
						languageCode));
				builder.setMessage(
						DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay),
								languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),
								languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								mCallback
										.onPaybill_utlitybill_selected(0);

							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				e.printStackTrace();
			}
				catch(Exception er)

				{
					// If building this fallback dialog fails too, the error is only printed and
					// the user gets no dialog.
					er.printStackTrace();
				}
			}
		}

	}
}
