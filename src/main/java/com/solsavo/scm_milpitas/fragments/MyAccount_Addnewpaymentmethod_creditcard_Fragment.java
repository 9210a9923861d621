/*
 * A fragment screen that collects either a new payment card or a bank account, checks the input on
 * the device, and then posts it to web services on AsyncTasks. The card page can be filled by
 * typing, by a card.io scan, or by a month/year picker for the expiry. The bank page needs a
 * routing-number lookup that fills the bank name before it can be submitted. Fields shared between
 * the UI and the tasks carry the state: tabselected picks card or bank, expirymonthyear holds the
 * expiry parts, CardType and Isvalidcard come from the card-number listener, and radiobutton picks
 * between saving the card and the bill-payment chain. After a successful save, the host is told
 * through mCallback.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_milpitas.dataset.Paymentgatewaydataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Card and bank forms live in two children of paymentinfoviewflipper, with child 0 for the card
 * and child 1 for the bank. This class handles clicks on the validate button and the expiry row,
 * and it receives the picked expiry month and year.
 */
public class MyAccount_Addnewpaymentmethod_creditcard_Fragment extends Fragment
		implements View.OnClickListener, SimpleDatePickerDialog.OnDateSetListener {


	/**
	 * The host activity implements this to hear when a card or bank account has been saved. It is
	 * called from the OK button of the success dialog in sendpaymentdatatask.
	 */
	public interface Addnewpaymentmethod_fragment_Listener {
		public void onupdate_cardorbank();
	}

	Addnewpaymentmethod_fragment_Listener mCallback;

	/**
	 * mCallback is assigned only when the attaching context implements the listener interface.
	 * Otherwise the ClassCastException is ignored and mCallback keeps its previous value.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallback = (Addnewpaymentmethod_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	final String TAG = getClass().getName();
	static final int DATE_DIALOG_ID = 1;
	EditText et_cardname, et_cardnumber, et_securitycode, et_actholdername,
			et_bankname, et_bankactnumber, et_routingnumber;
	TextView tv_modulename, tv_editmode, tv_expdatedetail, iv_cardname,
			tv_card_type, tv_credit_or_debit;
	private int mdayweek;
	private int CurrentDate;
	ImageView iv_validate;
	private int month, day, yr;
	private int currentMonth;
	private int currentYear;
	GlobalAccess globalvariables;
	ViewFlipper paymentinfoviewflipper;
	Date selectedDate;
	RelativeLayout rel_maindate, rel_bankotu, rel_cardotu;
	DatePicker Dp_date;
	String Routingnumber;
	/**
	 * An empty value sends a card through sendpaymentdatatask to be saved. Any other value sends
	 * it through Confirmbilldatatask instead, and "schedule" or "due" then chain on to
	 * Confirmrecursivedatatask.
	 */
	String radiobutton = "";
	Button btn_add_bank, btn_add_card, iv_scancard;
	LinearLayout ll_bankname;
	View view_bankname;
	/**
	 * Passed to startActivityForResult for the scan. onActivityResult does not compare it and
	 * reacts to any result carrying a scan extra.
	 */
	private int MY_SCAN_REQUEST_CODE = 100;
	String CardType = "";
	/**
	 * 0 means the card page and 1 means the bank page. sendpaymentdatatask reads it to decide what
	 * to build and post.
	 */
	int tabselected = 0;
	String LoginToken = "";
	/**
	 * The expiry text split on "/". Index 0 is sent as the month and index 1 as the year. It is
	 * set only by onDateSet or by a scan that has a valid expiry.
	 */
	String[] expirymonthyear;
	int sw_creditcard_makeprimaryvalue;
	// Shared preferances
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew = null;
	/**
	 * Both default to true when the arguments lack them. A card value of false forces the bank
	 * page whatever ModeSelected says.
	 */
	Boolean bank = true, card = true;
	/**
	 * A non-empty transactiondate from the arguments shows the rel_cardotu and rel_bankotu rows.
	 * Confirmrecursivedatatask also sends it unchanged.
	 */
	String starttimeofwork = "", transactiondate = "";
	String tabskey = "";

	public static boolean datesetflag = false;

	/**
	 * Binds the widgets, sets label texts by languageCode, and reads the arguments to choose the
	 * page. It then attaches the card-number, routing-number, submit and scan listeners. Any
	 * exception during setup is printed and the view returned as it stands.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_newpayment_creditcard_method, container,
				false);

		try {

			// initializing the global variables
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();

			// Intializing the shared preferance files
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			// intializing the widgets

			iv_scancard = (Button) view.findViewById(R.id.iv_scancard);
			tv_expdatedetail = (TextView) view
					.findViewById(R.id.tv_expdatedetail);

			// tv_editmode and tv_modulename are looked up in the host activity's layout, not in
			// this fragment's view, so the activity must provide them.
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);

			et_cardname = (EditText) view.findViewById(R.id.et_cardname);
			et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
			et_securitycode = (EditText) view.findViewById(R.id.et_securitycode);
			et_securitycode.setTypeface(Typeface.DEFAULT);
			et_actholdername = (EditText) view
					.findViewById(R.id.et_actholdername);
			et_bankname = (EditText) view.findViewById(R.id.et_bankname);
			et_bankactnumber = (EditText) view
					.findViewById(R.id.et_bankactnumber);
			et_routingnumber = (EditText) view
					.findViewById(R.id.et_routingnumber);

			paymentinfoviewflipper = (ViewFlipper) view
					.findViewById(R.id.paymentinfoviewflipper);
			rel_maindate = (RelativeLayout) view.findViewById(R.id.rel_maindate);
			rel_bankotu = (RelativeLayout) view.findViewById(R.id.rel_bankotu);
			rel_cardotu = (RelativeLayout) view.findViewById(R.id.rel_cardotu);
			iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);

			iv_validate = (ImageView) view.findViewById(R.id.iv_validate);
			ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);
			btn_add_bank = (Button) view.findViewById(R.id.btn_add_bank);
			btn_add_card = (Button) view.findViewById(R.id.btn_add_card);
			view_bankname = view.findViewById(R.id.view_bankname);

			tv_editmode.setVisibility(View.GONE);
			tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done",
					languageCode));

			btn_add_card.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddCard",
					languageCode));
			btn_add_bank.setText(DBNew.getLabelText(
					"ML_ACCOUNT_Txt_AddBankAccount", languageCode));

			LoginToken = sharedpref.loadPreferences("logintoken");
			tv_expdatedetail.setText(DBNew.getLabelText(
					"ML_SERVICE_Place_Mandatory", languageCode));

			et_bankactnumber.setHint(DBNew.getLabelText(
					"ML_ACCOUNT_Txt_EnterCheckingAccountNumber", languageCode));
			et_bankactnumber.setTypeface(Typeface.DEFAULT);
			et_bankactnumber
					.setTransformationMethod(new PasswordTransformationMethod());

			rel_maindate.setOnClickListener(this);
			iv_validate.setOnClickListener(this);

			// getting the details of the bank or card from the arguments

			Bundle extras = getArguments();
			// ModeSelected "Bank", compared ignoring case, flips to the bank child and sets
			// tabselected to 1. Any other non-null value keeps the card page. With no arguments or
			// a null mode, tabselected stays 0.
			if (extras != null) {
				radiobutton = extras.getString("radiobutton", "");
				bank = extras.getBoolean("Bank", true);
				card = extras.getBoolean("Card", true);
				transactiondate = extras.getString("transactiondate", "");
				paymentMode = extras.getString("ModeSelected");

				if (paymentMode != null) {
					if (paymentMode.equalsIgnoreCase("Bank")) {
						paymentinfoviewflipper.showNext();
						tv_modulename.setText(DBNew.getLabelText(
								"ML_ACCOUNT_Txt_AddBankAccount", languageCode));
						tabselected = 1;

					} else {
						tabselected = 0;
						tv_modulename.setText(DBNew.getLabelText(
								"ML_ACCOUNT_Txt_AddCard", languageCode));
					}
				}

			}

			if (!transactiondate.equalsIgnoreCase("")) {
				rel_cardotu.setVisibility(View.VISIBLE);
				rel_bankotu.setVisibility(View.VISIBLE);
			}

			if (!bank) {

			}

			// This runs after the mode handling, so Card=false wins over ModeSelected and sets the
			// displayed child directly rather than calling showNext.
			if (!card) {
				tabselected = 1;
				paymentinfoviewflipper.setDisplayedChild(1);
			}

			// The label is split only when it contains a comma. For example, "Card,Bank" gives
			// CreditCard "Card" and BankAccount "Bank". Without a comma, both keep "".
			tabskey = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title",
					languageCode);
			if (!tabskey.equalsIgnoreCase("")) {

				if (tabskey.contains(",")) {

					String tabarray[] = tabskey.split(",");

					CreditCard = tabarray[0];
					BankAccount = tabarray[1];
				}

			}

			// The listener's callbacks write Isvalidcard and CardType as the user types. The
			// submit handler reads those values later, so card-type rules use whatever the
			// listener last reported.
			CreditCardNumberTextChangeListener mCreditCardNumberTextChangeListener = new CreditCardNumberTextChangeListener(
					getActivity(), et_cardnumber, iv_cardname, et_securitycode) {

				@Override
				public void onValidCardChange(boolean isValid) {
					Isvalidcard = isValid;
				}

				@Override
				public void onCardTypeChange(String type) {
					CardType = type;
				}
			};
			mCreditCardNumberTextChangeListener.startCardNumberTextChangeListener();

			et_routingnumber.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Any edit of the routing number clears the looked-up bank name and hides
					// its row. The routing number must then be validated again to show the
					// looked-up name.
					try {
						et_bankname.setText("");
						ll_bankname.setVisibility(View.GONE);
						view_bankname.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

			// Validation runs in a fixed order and stops at the first failure, with one alert per
			// failure. Blank fields come first, then the number length, the type-specific number
			// and CVV lengths, and finally the Luhn-style validity flag from the listener.
			btn_add_card.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// This counts how many of the four card fields are blank. Two or more blanks
					// give one generic alert instead of naming the first missing field.
					int empty_count = 0;
					try {
						if (et_cardname.getText().toString().trim()
								.equalsIgnoreCase("")) {
							empty_count++;
						}
						if (et_cardnumber.getText().toString().trim()
								.equalsIgnoreCase("")) {
							empty_count++;
						}
						// The expiry counts as unset while its text still equals the label for
						// R.string.Common_Mandatory, or is blank.
						if (tv_expdatedetail
								.getText()
								.toString()
								.trim()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												getString(R.string.Common_Mandatory),
												languageCode))
								|| tv_expdatedetail.getText().toString()
										.trim().equalsIgnoreCase("")) {
							empty_count++;
						}
						if (et_securitycode.getText().toString().trim()
								.equalsIgnoreCase("")) {
							empty_count++;

						}

						if (empty_count > 1) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_All_Blank_Message),
											languageCode));
						} else if (et_cardname.getText().toString().trim()
								.equalsIgnoreCase("")) {
							et_cardname.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_CardHolderNameBlank),
											languageCode));
						} else if (et_cardnumber.getText().toString().trim()
								.equalsIgnoreCase("")) {
							et_cardnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_CardNoBlank),
											languageCode));
						} else if (tv_expdatedetail
								.getText()
								.toString()
								.trim()
								.equalsIgnoreCase(
										DBNew.getLabelText(
												getString(R.string.Common_Mandatory),
												languageCode))) {
							tv_expdatedetail.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_ExpiryBlank),
											languageCode));
						} else if (tv_expdatedetail.getText().toString().trim()
								.equalsIgnoreCase("")) {
							tv_expdatedetail.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_ExpiryBlank),
											languageCode));
						} else if (et_securitycode.getText().toString().trim()
								.equalsIgnoreCase("")) {
							et_securitycode.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_ThreeDigitSecurityCode_BLank),
											languageCode));
						} else if(et_cardnumber.getText().toString().length()<15||et_cardnumber.getText().toString().length()>16){
							empty_count++;
							et_cardnumber.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getLabelText(
									getString(R.string.MA_CardNoValid),
									languageCode));	
						}else if (CardType.equalsIgnoreCase("American Express")
								&& et_cardnumber.getText().toString().trim()
										.length() != 15) {
							empty_count++;
							et_cardnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_CardNoBlank),
											languageCode));
						} else if (!CardType.equalsIgnoreCase("American Express")
								&& (et_cardnumber.getText().toString().trim()
										.length() != 16 )) {
							empty_count++;
							et_cardnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_CardNoBlank),
											languageCode));
						} 
						else if (CardType.equalsIgnoreCase("American Express")
								&& et_securitycode.getText().toString().trim()
										.length() != 4) {
							empty_count++;
							et_securitycode.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_FourDigitSecurityCode_BLank),
											languageCode));
						} else if (!CardType.equalsIgnoreCase("American Express")
								&& et_securitycode.getText().toString().trim()
										.length() != 3) {
							empty_count++;
							et_securitycode.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_FourDigitSecurityCode_BLank),
											languageCode));
						} else if (!Isvalidcard) {
							empty_count++;
							et_cardnumber.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getLabelText(
									getString(R.string.MA_CardNoValid),
									languageCode));						

						} else {

							// Only after every check passes, and only with a network connection,
							// does either task start.
							if (radiobutton.equalsIgnoreCase("")) {

								if (globalvariables
										.haveNetworkConnection(getActivity())) {
									sendpaymentdatatask task = new sendpaymentdatatask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}
							} else {

								if (globalvariables
										.haveNetworkConnection(getActivity())) {
									Confirmbilldatatask task = new Confirmbilldatatask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Bank validation follows the same pattern. Blank holder name, routing number and
			// account number are counted first, and then each field is checked in turn, followed
			// by the lengths.
			btn_add_bank.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					int empty_count = 0;
					try {
						if (et_actholdername.getText().toString().trim()
								.equalsIgnoreCase("")) {
							empty_count++;
						}
						// Routing and account numbers are tested untrimmed, so a value of only
						// spaces is not treated as blank here.
						if (et_routingnumber.getText().toString()
								.equalsIgnoreCase("")) {
							empty_count++;
						}
						if (et_bankactnumber.getText().toString()
								.equalsIgnoreCase("")) {
							empty_count++;
						}

						if (empty_count > 1) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_All_Blank_Message),
											languageCode));
						} else if (et_actholdername.getText().toString().trim()
								.equalsIgnoreCase("")) {
							et_actholdername.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_CardHolderNameBlank),
											languageCode));
						} else if (et_routingnumber.getText().toString()
								.equalsIgnoreCase("")) {
							et_routingnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_RoutingBlank),
											languageCode));
						} else if (et_bankactnumber.getText().toString()
								.equalsIgnoreCase("")) {
							et_bankactnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_BankAccNoBlank),
											languageCode));
						} else if (et_bankname.getText().toString()
								.equalsIgnoreCase("")) {

							et_bankname.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_RoutingBlank),
											languageCode));

						} else if (et_routingnumber.getText().toString()
								.length() != 9) {
							et_routingnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_RoutingValid),
											languageCode));
						} else if (et_bankactnumber.getText().toString()
								.length() < 8) {
							et_bankactnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_BankAccNoValid),
											languageCode));

						} else {
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								sendpaymentdatatask task = new sendpaymentdatatask();
								task.applicationContext = getActivity();
								task.execute();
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

			// Starts the card.io scanner, which requires an expiry but neither a CVV nor a postal
			// code, and still allows manual entry. The result comes back to onActivityResult.
			iv_scancard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent scanIntent = new Intent(getActivity(),
								CardIOActivity.class);
						scanIntent
								.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY,
										true);
						scanIntent.putExtra(
								CardIOActivity.EXTRA_REQUIRE_CVV, false);
						scanIntent.putExtra(
								CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
						scanIntent.putExtra(
								CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
						scanIntent.putExtra(
								CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY,
								false);
						startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;

	}

	String CreditCard = "";
	String BankAccount = "";
	boolean Isvalidcard = true;

	/**
	 * Handles the two views registered with this fragment as their listener: the routing-number
	 * validate icon and the expiry row.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_validate:
			try {
				// The lookup runs only when the routing text is exactly 9 characters. Any other
				// length focuses the field and alerts without calling the service.
				if (et_routingnumber.getText().toString().length() == 9) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						routingnumbertask task = new routingnumbertask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				} else {

					et_routingnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingBlank),
									languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.rel_maindate:
			try {
				displaySimpleDatePickerDialogFragment();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Fills the card form from a card.io result whenever the returned intent carries a scan extra,
	 * whatever the request or result code.
	 */
	@SuppressLint("ValidFragment")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			try {
				if (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
					CreditCard scanResult = (CreditCard) data
							.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
					// Spaces are removed from the formatted number so that the length checks and
					// the submitted value see digits only.
					String cardnumber = scanResult.getFormattedCardNumber()
							.replaceAll(" ", "");
					et_cardnumber.setText(cardnumber);
					if (scanResult.isExpiryValid()) {
						System.out.println("scanResult.expiryMonth "
								+ scanResult.expiryMonth);
						System.out.println("scanResult.expiryYear "
								+ scanResult.expiryYear);
						Calendar c1 = Calendar.getInstance();
						// card.io months start at 1 while Calendar months start at 0, hence the
						// minus one. For example, expiryMonth 3 becomes Calendar month 2 and
						// formats as "03/" followed by the two-digit year.
						c1.set(scanResult.expiryYear, scanResult.expiryMonth - 1, 1);
						Date startDate = c1.getTime();
						SimpleDateFormat Formatter = new SimpleDateFormat(
								"MM/yy");
						String setExpiry = Formatter.format(startDate);
						System.out.println("expiry date " + setExpiry);
						tv_expdatedetail.setText(setExpiry.toString());
						String expirydate = tv_expdatedetail.getText()
								.toString();
						if (!expirydate.equalsIgnoreCase("")) {
							// This keeps expirymonthyear in step with the text, just as onDateSet
							// does, so the submit tasks send the scanned month and year.
							expirymonthyear = expirydate.split("/");

						}
					}

					// The CVV is copied only when the scanner returned one. Otherwise the security
					// code field keeps whatever it already held.
					if (scanResult.cvv != null) {
						et_securitycode.setText(scanResult.cvv);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	/**
	 * Hides the soft keyboard for the activity's window. It is called after the lookup and submit
	 * tasks finish.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Looks up the bank name for the 9-character routing number with the stored login token. The
	 * result decides whether the bank-name row is shown.
	 */
	private class routingnumbertask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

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

		/**
		 * The routing text is read on the background thread. Any exception leaves result unset,
		 * and onPostExecute then meets a null result.
		 */
		protected String doInBackground(Void... arg0) {
			try {
				result = WebServicesPost.GetRoutingNumber(
						et_routingnumber.getText().toString(), LoginToken);

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				keyboardhide();
				// The response is parsed as a JSON array. When element 0 is present, its BankName
				// is copied into et_bankname, which btn_add_bank requires to be non-empty, and the
				// row is shown.
				if (!result.equalsIgnoreCase("")
						&& !result.equalsIgnoreCase(null)) {
					JSONArray jarray = new JSONArray(result);
					// A missing first element is treated as an unknown routing number: the name is
					// cleared, the row is hidden and an alert is shown.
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
										getString(R.string.MA_RoutingValid),
										languageCode));

					}
				}
			} catch (Exception e) {

			}
		}

	}

	// To display the datepickerfragaments

	private void displaySimpleDatePickerDialogFragment() {
		// Opens the month/year picker at the current year and month. The chosen values come back
		// through onDateSet on this fragment.
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());

		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());
		SimpleDatePickerDialogFragment datePickerDialogFragment = SimpleDatePickerDialogFragment
				.getInstance(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH)
				);
		datePickerDialogFragment.setOnDateSetListener(this);
		datePickerDialogFragment.show(getChildFragmentManager(), null);
	}

	@Override
	public void onDateSet(int year, int monthOfYear) {
		// The formatted text is split on "/" into expirymonthyear and also shown in
		// tv_expdatedetail. The submit validation compares that text against the mandatory label,
		// so setting it here marks the expiry as chosen.
		String expirydate = DateDisplayUtils.formatMonthYear(year, monthOfYear);
		if (!expirydate.equalsIgnoreCase("")) {
			expirymonthyear = expirydate.split("/");
			tv_expdatedetail.setText(expirydate);
		}

	}

	// Send the bill details to the payment gateway
	private class Confirmbilldatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		String Result = "";

		/**
		 * The outcome is carried in this field rather than in the returned string, which is always
		 * "". onPostExecute reads the field.
		 */
		Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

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

		protected String doInBackground(Void... arg0) {
			try {

				paymentgatewayObject = WebServicesPost.sendpaybillconfirm(
						sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
						globalvariables.BILLINGID, String
								.valueOf(globalvariables.electric_bill),
						GlobalAccess.DEFAULT_PAY_ID,
						GlobalAccess.DEFAULT_PAYMENT_ID,
						globalvariables.water_bill,
						globalvariables.others_bill,
						globalvariables.gas_bill,
						sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences("sessioncode")

						);

			} catch (Exception e) {
				e.printStackTrace();

			}

			return Result;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (paymentgatewayObject != null) {
					System.out.println("paymentgatewayObject status :  " + paymentgatewayObject.getStatus());
					// Status "1" stores the transaction id, amount and message in globalvariables.
					// Confirmrecursivedatatask reads TRANSACTIONID from there, so this assignment
					// must happen before that task starts.
					if (paymentgatewayObject.getStatus().toString().equalsIgnoreCase("1")) {
						globalvariables.TRANSACTIONID = paymentgatewayObject.getTransactionid().toString();
						globalvariables.PAY_AMOUNT = paymentgatewayObject.getAmount().toString();
						globalvariables.PAY_MESSAGE = paymentgatewayObject.getMessage().toString();

						System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);

						// Only "schedule" and "due" continue to the recurring call. "now" takes no
						// further action here.
						if (radiobutton.equalsIgnoreCase("schedule") || radiobutton.equalsIgnoreCase("due")) {
							
							if (globalvariables.haveNetworkConnection(getActivity())) {
								Confirmrecursivedatatask task = new Confirmrecursivedatatask();
								task.applicationContext = getActivity();
								task.execute();
							} else {
								globalvariables.Networkalertmessage(getActivity());
							}

						} else if (radiobutton.equalsIgnoreCase("now")) {

						}

					} else if (paymentgatewayObject.getStatus().toString().equalsIgnoreCase("0")) {
						Constant.showAlert(getActivity(), paymentgatewayObject.getMessage());
						System.out.println("MESSAGE>>>>>>>>>>>>>>>>>>>" + paymentgatewayObject.getMessage());

					} else {
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Service_Unavailable),
										languageCode));
					}
				}

				else {
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));

				}

			} catch (Exception e) {

			}

		}

	}

	String paymentMode = "";

	// uploading the recursive bill details
	private class Confirmrecursivedatatask extends
			AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		String result;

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

		protected String doInBackground(Void... arg0) {
			try {
				Calendar calenderview = Calendar.getInstance();

				int year = calenderview.get(Calendar.YEAR);

				int month = calenderview.get(Calendar.MONTH);

				int day = calenderview.get(Calendar.DAY_OF_MONTH);

				// Today's date is built as month/day/year with no zero padding. For example,
				// Calendar month 0 and day 5 give "1/5/" followed by the four-digit year.
				String paymentdate = Integer.toString(month + 1) + "/"
						+ Integer.toString(day) + "/" + Integer.toString(year);
				// expirymonthyear must already be set by the picker or a scan. Otherwise the array
				// index throws, the exception is printed, and result stays null.
				result = WebServicesPost.sendonetimepaybillconfirm(
						sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
						globalvariables.BILLINGID, String
								.valueOf(globalvariables.electric_bill),
						GlobalAccess.DEFAULT_PAY_ID,
						GlobalAccess.DEFAULT_PAYMENT_ID,
						globalvariables.water_bill,
						globalvariables.others_bill,
						globalvariables.gas_bill,
						sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences("sessioncode"),
						et_cardname.getText().toString(),
						et_cardnumber.getText().toString(),
						expirymonthyear[0], expirymonthyear[1],
						globalvariables.TRANSACTIONID, "1", transactiondate,
						paymentdate);

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				keyboardhide();

			} catch (Exception e) {

			}

		}

	}

	// adding the new card or bank details

	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		String result;

		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
				progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String doInBackground(Void... arg0) {
			try {

				String custid = sharedpref.loadPreferences(Constant.CUSTID);
				if (tabselected == 0) {
					String name = et_cardname.getText().toString().trim();
					String card_name = "";
					name = name.trim();
					String f_n = "";
					// This collapses runs of spaces between words to a single space. Each word is
					// flushed only at a space that is followed by a non-space, and the loop stops
					// before the last character, so the final word is appended afterwards from the
					// text after the last space. For example, "Ab  Cd" flushes "Ab " at the second
					// space and then adds "Cd", giving "Ab Cd".
					for (int i = 0; i < name.length() - 1; i++) {

						Character ch = name.charAt(i);

						if (ch != ' ') {
							f_n = f_n + ch;
						}
						if (ch == ' ') {
							if (name.charAt(i + 1) != ' ') {
								card_name = card_name + f_n + " ";
								f_n = "";
							}
						}
					}

					// For a single word, lastIndexOf returns -1, so the substring starts at 0 and
					// the whole name is used.
					card_name = card_name
							+ name.substring(name.lastIndexOf(' ') + 1,
									name.length());

					// The whole normalized name goes into the first-name field. CardType is
					// whatever the card-number listener last reported.
					Dataset_insertCreditCard mDataset_insertCreditCard = new Dataset_insertCreditCard();

					mDataset_insertCreditCard.setCustomerID(custid);
					mDataset_insertCreditCard.setFirstName(card_name);
					mDataset_insertCreditCard.setCardType(CardType);
					mDataset_insertCreditCard.setCardNumber(et_cardnumber
							.getText().toString());
					// The expiry parts come from expirymonthyear, which the card validation
					// requires to be set before this task starts.
					mDataset_insertCreditCard.setExpiryMonth(expirymonthyear[0]);
					mDataset_insertCreditCard.setExpiryYear(expirymonthyear[1]);
					mDataset_insertCreditCard.setCvvCode(et_securitycode
							.getText().toString());
					mDataset_insertCreditCard.setLoginToken(LoginToken);

					result = WebServicesPost
							.insertpaycreditcard(mDataset_insertCreditCard);
				} else {
					// The bank branch normalizes the holder name the same way. It posts the bank
					// name filled in by the routing lookup along with the account and routing
					// numbers.
					String name = et_actholdername.getText().toString().trim();
					String cust_name = "";
					name = name.trim();
					String f_n = "";
					for (int i = 0; i < name.length() - 1; i++) {

						Character ch = name.charAt(i);

						if (ch != ' ') {
							f_n = f_n + ch;
						}
						if (ch == ' ') {
							if (name.charAt(i + 1) != ' ') {
								cust_name = cust_name + f_n + " ";

								f_n = "";
							}
						}
					}
					cust_name = cust_name
							+ name.substring(name.lastIndexOf(' ') + 1,
									name.length());
					result = WebServicesPost.insertpaycardofbank(custid,
							et_bankname.getText().toString(), cust_name,
							et_bankactnumber.getText().toString(),
							et_routingnumber.getText().toString(), LoginToken);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				keyboardhide();
				String status = "", message = "";
				// The response is a JSON array whose first object holds "Updated" and "Message",
				// and "Updated" equal to "1" means success. A missing or empty response, as a
				// failed request leaves, shows the service-unavailable alert.
				if (result == null || result.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));
					return;
				}
				// Card and bank responses are read the same way. They differ only in how a failure
				// message is shown.
				if (tabselected == 0) {
					if (!result.equalsIgnoreCase("")) {
						JSONArray jarray = new JSONArray(result);
						status = jarray.optJSONObject(0).optString("Updated");
						message = jarray.optJSONObject(0).optString("Message");
					// On success, a non-cancelable dialog shows the server message. Its OK button
					// is the only path to mCallback.onupdate_cardorbank.
					if (status.equalsIgnoreCase("1")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew
									.getLabelText(getString(R.string.Common_Message),
											languageCode));
							builder.setMessage(message).setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(getString(R.string.Common_OK),
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
													mCallback.onupdate_cardorbank();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						} else {

							// show the masked card number with its last four digits
							String regex = "xxxxxxxxxxxxxxxx";
							String sourceString = message;
							Pattern p = Pattern.compile(regex);
							Matcher m = p.matcher(sourceString);
							StringBuffer sb = new StringBuffer();
							// The last four characters of the entered number replace the last four
							// x's of each 16-x run in the message. For example, a number ending
							// 4242 turns the run into twelve x's followed by 4242.
							String cardno = et_cardnumber.getText().toString();
							cardno = cardno.substring(
									cardno.length() - 4, cardno.length());
						
							while (m.find()) {
								String replacement = m.group().replace(
										"xxxxxxxxxxxxxxxx",
										"xxxxxxxxxxxx" + cardno);
								m.appendReplacement(sb, replacement);

							}
							m.appendTail(sb);
							String sourceString1 = sb.toString();
							Constant.showAlert(getActivity()	,sourceString1);	
				}					
					}

				}

				else {
					if (!result.equalsIgnoreCase("")) {
						JSONArray jarray = new JSONArray(result);
						status = jarray.optJSONObject(0).optString("Updated");
						message = jarray.optJSONObject(0).optString("Message");
						if (status.equalsIgnoreCase("1")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew
									.getLabelText(getString(R.string.Common_Message),
											languageCode));
							builder.setMessage(message).setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(getString(R.string.Common_OK),
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													mCallback.onupdate_cardorbank();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						} else {

							// A bank failure shows the server message unchanged, without any
							// masking.
							Constant.showAlert(getActivity(),
									message);

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				Constant.showAlert(getActivity(),
						DBNew.getLabelText(
								getString(R.string.Common_Service_Unavailable),
								languageCode));
			}

		}

	}
}
