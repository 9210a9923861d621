/*
 * Runs a one-screen prepaid utility payment. On creation it formats the entered bill total as a
 * dollar amount, then loads the account's saved payment methods in the background. Among those it
 * finds the card that matches the global default pay id and shows it with only its last four
 * digits. The recharge button checks that a card was found, that the terms box is ticked, the
 * security code length and the network, then runs a background task that posts the payment and
 * shows the result in a non-cancelable dialog whose OK button calls the host activity's
 * onUtilityPrePayment. Tapping the payment panel opens a password dialog instead; a correct
 * password passes the default payment ids to the activity through onBillingPrePaymentSelected.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.dataset.Paymentgatewaydataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The host activity must implement BillingUtilityPrePaymentFragmentListener. globalvariables,
 * sharedpref, DBNew and languageCode are inherited fields that setDefaultVariables fills in.
 */
public class BillingUtilityPrePaymentFragment extends BaseFragment {

	TextView iv_cross;
	TextView tv_cardexpiraydate_details_label, tv_cardandbanknumber_details_label, tv_cardandbanknumber_details, tv_cardexpiraydate_details, tv_name_on_card, tv_enter_password, tv_dialog_title, tv_tearm_condition;
	EditText et_password;
	Button bt_cancel, bt_submit;
	TextView tv_prepaid_amount;
	/**
	 * Static, so every instance of this fragment shares one list; each loadmyaccounttask run
	 * clears it and then replaces it.
	 */
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
	private ProgressBar mProgressBarHorizontal, mProgressBarRate;
	private RelativeLayout cv_payment_mode;
	Button btn_next, btn_cancel, btn_recharge;
	LinearLayout ll_prepaid_payment;
	private Dialog termsDialog;
	/**
	 * finalvalue is the two-decimal amount without the dollar sign, which the payment task parses
	 * as a float; dateString is the view-creation date in MM/dd/yyyy, sent as the payment time
	 * stamp.
	 */
	String finalvalue, dateString;
	RadioButton rb_minimum_amount_due_label, rb_amount_requested;
	CheckBox check_box_agree_tc;
	private EditText edit_text_cvv_code;
	String accountnumber = "";
	String amount_authorised = "";
	/**
	 * Filled from the matched card in the account load; a value of "American Express" makes
	 * recharge demand a four-digit security code.
	 */
	String selectedCardType = "";
	private BillingUtilityPrePaymentFragmentListener mCallback;
	/**
	 * Both flags stay true and are passed unchanged to onBillingPrePaymentSelected.
	 */
	Boolean card = true;
	Boolean bank = true;

	/**
	 * Becomes true only when the account load finds a default card-type entry whose card id equals
	 * DEFAULT_PAY_ID; until then recharge only shows the payment-info alert.
	 */
	boolean isSelected = false;

	public interface BillingUtilityPrePaymentFragmentListener {
		public void onBillingPrePaymentSelected(int postion, String PAYID, String payment_id, Boolean isbankselected, Boolean iscardselected);

		public void onUtilityPrePayment(int positoin);
	}

	/**
	 * The cast fails at attach time if the activity does not implement the listener, so later
	 * callbacks through mCallback have a target.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mCallback = (BillingUtilityPrePaymentFragmentListener) activity;
		} catch (ClassCastException e) {
			// The Activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement UtilityBillScheduleFragment1_Listener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_prepayment_step1, container, false);
		// Must run before the code below, which reads globalvariables, sharedpref, DBNew and
		// languageCode.
		setDefaultVariables();

		// The date is captured once here, so a payment submitted after midnight still carries the
		// earlier date.
		long date = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		dateString = sdf.format(date);
		cv_payment_mode = (RelativeLayout) view.findViewById(R.id.cv_payment_mode);
		ll_prepaid_payment = (LinearLayout) view.findViewById(R.id.ll_prepaid_payment);
		check_box_agree_tc = (CheckBox) view.findViewById(R.id.check_box_agree_tc);
		btn_recharge = (Button) view.findViewById(R.id.btn_recharge);
		edit_text_cvv_code = (EditText) view.findViewById(R.id.edit_text_cvv_code);
		tv_tearm_condition = (TextView) view.findViewById(R.id.tv_tearm_condition);

		btn_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in a fixed order: payment method found, terms accepted, code length,
				// American Express length, network; only the first failing check shows its alert.
				if (isSelected) {

					if (check_box_agree_tc.isChecked()) {

						// For example, "12" fails here for any card; "123" passes here, but for an
						// American Express card it fails the next check; "1234" passes both. Both
						// checks show the same message.
						if (edit_text_cvv_code.getText().length() < 3) {

							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_SecCode), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
						}
						// American Express cards need a 4-digit security code
						else if ("American Express".equalsIgnoreCase(selectedCardType) && edit_text_cvv_code.getText().length() < 4) {

							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_SecCode), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
						}

						else if (globalvariables.haveNetworkConnection(getActivity())) {
							// A new task object is built on each click because an AsyncTask can
							// execute only once; the context must be set before execute because
							// onPreExecute uses it for the progress dialog.
							setbillingpaymenttask mauthtask = new setbillingpaymenttask();
							mauthtask.applicationContext = getActivity();
							mauthtask.execute();
						}

						else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}

					else {

						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_TermsAndConditions), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					}

				}

				else {
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_PaymentInfo), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			}
		});

		tv_tearm_condition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The terms dialog opens only when the terms HTML string is non-empty.
				if (!Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase("") && !Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase(null)) {
					showTermsDialog();
				}
			}
		});

		tv_name_on_card = (TextView) view.findViewById(R.id.tv_name_on_card);
		tv_cardexpiraydate_details_label = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details_label);
		tv_cardexpiraydate_details = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details);
		tv_cardandbanknumber_details_label = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details_label);
		tv_cardandbanknumber_details = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details);
		tv_prepaid_amount = (TextView) view.findViewById(R.id.tv_prepaid_amount);

		// The hint comes straight from the string resource, not from the DBNew label table used
		// elsewhere.
		tv_prepaid_amount.setHint(getResources().getString(R.string.Billing_Utility_EnterAmount));

		Constant.keyboardhide(getActivity());

		// Started on every view creation; its onPostExecute fills the card views found just above.
		loadmyaccounttask aTask = new loadmyaccounttask();
		aTask.applicationContext = getActivity();
		aTask.execute();

		try {

			// For example, a total of 12.5 formats as "12.50" and is shown as "$12.50". If parsing
			// throws, finalvalue stays unset and the payment task's Float.parseFloat fails inside
			// its own catch.
			DecimalFormat noFormat = new DecimalFormat("#0.00");
			Double ftvalue = Double.parseDouble(String.valueOf(globalvariables.total_distinct_bill_entered));
			finalvalue = noFormat.format(ftvalue);
			tv_prepaid_amount.setText("$" + finalvalue);
			amount_authorised = tv_prepaid_amount.getText().toString();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Read here for the account load; the payment task reads the same preference again on its
		// own.
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		Log.e("accountnumber", "= " + accountnumber);

		// Tapping the payment panel asks for the password before handing the default payment
		// method to the activity; any exception is only printed.
		ll_prepaid_payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					showPasswordDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		globalvariables.findAlltexts(view);
		return view;

	}

	/**
	 * The dialog is not cancelable, so the back key does not close it; only the cross, Cancel or a
	 * correct password do. Each call rebinds the dialog view fields to the new dialog.
	 */
	private void showPasswordDialog() {

		try {

			final Dialog passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			passwordDialog.setContentView(R.layout.dialog_enter_password);
			passwordDialog.setCancelable(false);

			et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
			bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextView) passwordDialog.findViewById(R.id.iv_cross);
			tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
			tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);

			et_password.setTypeface(Typeface.DEFAULT);
			// Masks typed characters; the typeface is set first on the same field.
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

					// An empty entry shows the blank-password alert. A wrong one clears the field,
					// resets the prompt text and shows the invalid-password alert. In both cases
					// the dialog stays open.
					if (!et_password.getText().toString().equalsIgnoreCase("")) {

						// Exact, case-sensitive comparison with the password kept in the global
						// application state.
						if (globalvariables.LASTPASSWORD.equals(et_password.getText().toString())) {

							// Password accepted, hand the default payment method to the activity
							Constant.keyboardhide(getActivity());
							passwordDialog.dismiss();

							// Position 0 and the global default pay ids are sent, with bank and
							// card both true.
							mCallback.onBillingPrePaymentSelected(0, globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID, bank, card);

						} else {

							et_password.setText("");
							tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Password), languageCode));
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_InvalidPassword), languageCode));
						}

					} else {

						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Login_BlankPassword), languageCode));
					}

				}
			});

			passwordDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setDefaultVariables() {

		try {
			// Each failure is only printed, which leaves the fields unset, so later uses of them
			// would throw.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showTermsDialog() {

		int height, width;

		WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
		// Below API 18 the older display width and height getters are used; otherwise getSize
		// fills a Point. Either way the dialog is sized to the full display.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			width = wm.getDefaultDisplay().getWidth();
			height = wm.getDefaultDisplay().getHeight();
		} else {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);

			width = size.x;
			height = size.y;
		}

		termsDialog = new Dialog(getActivity());
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setContentView(R.layout.html_layout);

		String termsHtml = Constant.TEARMS_AND_CONDITION_HTML;

		Log.e("url_efficiency", "= " + termsHtml);
		HtmlTextView text_view_html = (HtmlTextView) termsDialog.findViewById(R.id.text_view_html);

		text_view_html.setHtmlFromString(termsHtml, new HtmlTextView.LocalImageGetter());

		android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
		// copyFrom keeps the dialog's existing window attributes and overrides only width and
		// height.
		lp.copyFrom(termsDialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		termsDialog.getWindow().setAttributes(lp);
		// The fullscreen flag hides the status bar while the terms are shown.
		termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView closebutton = (TextView) termsDialog.findViewById(R.id.closebutton);
		closebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				termsDialog.dismiss();
			}
		});
		// Besides the close button, the back key can also dismiss this dialog.
		termsDialog.setCancelable(true);
		termsDialog.show();
	}

	/**
	 * Sends the payment in the background and shows the server's answer. The result defaults to an
	 * empty string, so any failure before or during the call returns "".
	 */
	private class setbillingpaymenttask extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;
		String resultFromWebservice = "";

		Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

		protected Context applicationContext;

		protected void onPreExecute() {
			try {

				// applicationContext must be an activity context for the progress dialog to show;
				// a failure here leaves progressdialog null.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				String ACCOUNT_NUMBER = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String TOKENID = sharedpref.loadPreferences("logintoken");
				String BILLING_ID = globalvariables.BILLINGID;
				String PAY_ID = globalvariables.DEFAULT_PAY_ID;
				String PAY_MODE = globalvariables.DEFAULT_PAYMENT_ID;
				// For example, finalvalue "12.50" becomes 12.5f; the water, other and gas amounts
				// come from the global state as they are.
				Float PAY_AMOUNT = Float.parseFloat(finalvalue);
				float WATER_BILL = globalvariables.water_bill;
				float OTHER_BILL = globalvariables.others_bill;
				float GAS_BILL = globalvariables.gas_bill;
				String TIME_STAMP = dateString;
				String SESSIONCODE = sharedpref.loadPreferences("sessioncode");

				resultFromWebservice = WebServicesPost.SetBillingPayment(ACCOUNT_NUMBER, TOKENID, BILLING_ID, PAY_ID, PAY_MODE, PAY_AMOUNT, WATER_BILL, OTHER_BILL, GAS_BILL, TIME_STAMP, SESSIONCODE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns "", not null, after an exception, so onPostExecute passes its null check,
			// fails to parse "" as JSON and shows the unsuccessful-payment dialog from its outer
			// catch.
			return resultFromWebservice;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Closed first so the spinner goes away on every path; a null progressdialog
				// throws here and goes to the outer catch.
				progressdialog.cancel();

				// A null result only closes the progress dialog; no message is shown.
				if (result != null) {

					JSONArray resultArray = new JSONArray(result);

					// Only the first object in the array is read. Statuses "1" and "2" are handled
					// the same way: the transaction fields are stored globally and the message is
					// shown. Any other status shows the unsuccessful-payment message.
					if (resultArray.getJSONObject(0).optString("status").equalsIgnoreCase("1")) {

						try {

							// ****STORING THE TRANSCATION ID IN GLOBAL VARIABLE****//

							globalvariables.TRANSACTIONID = resultArray.getJSONObject(0).optString("transactionid").toString();

							// ****STORING THE PAY AMOUNT IN GLOBAL VARIABLE****//

							globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0).optString("amount").toString();

							// ****STORING THE PAY MESSAGE IN GLOBAL VARIABLE****//

							globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0).optString("message").toString();

							// ****STORING THE REMAINING BALANCE IN GLOBAL VARIABLE****//

							globalvariables.REMAINING_AMOUNT = resultArray.getJSONObject(0).optString("remainingbalance").toString();

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// Writes the stored values to standard output for debugging.
						System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);

						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							// The message and remaining balance are joined with nothing between
							// them and rendered as HTML. The dialog cannot be cancelled, so OK is
							// the only exit and it always calls onUtilityPrePayment(0).
							builder.setMessage(Html.fromHtml(resultArray.getJSONObject(0).optString("message").toString() + resultArray.getJSONObject(0).optString("remainingbalance").toString())).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									mCallback.onUtilityPrePayment(0);

								}
							});

							// Create the alert dialog.

							final AlertDialog alert = builder.create();
							alert.show();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					else if (resultArray.getJSONObject(0).optString("status").equalsIgnoreCase("2")) {

						try {

							// ****STORING THE TRANSCATION ID IN GLOBAL VARIABLE****//

							globalvariables.TRANSACTIONID = resultArray.getJSONObject(0).optString("transactionid").toString();

							// ****STORING THE PAY AMOUNT IN GLOBAL VARIABLE****//

							globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0).optString("amount").toString();

							// ****STORING THE PAY MESSAGE IN GLOBAL VARIABLE****//

							globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0).optString("message").toString();

							// ****STORING THE REMAINING BALANCE IN GLOBAL VARIABLE****//

							globalvariables.REMAINING_AMOUNT = resultArray.getJSONObject(0).optString("remainingbalance").toString();

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);

						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							builder.setMessage(Html.fromHtml(resultArray.getJSONObject(0).optString("message").toString() + resultArray.getJSONObject(0).optString("remainingbalance").toString())).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									mCallback.onUtilityPrePayment(0);
								}
							});

							// Create the alert dialog.

							final AlertDialog alert = builder.create();
							alert.show();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					else {

						// Any other status, including a missing one, which optString returns as
						// "".
						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							builder.setMessage(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay), languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									mCallback.onUtilityPrePayment(0);
								}
							});

							// Create the alert dialog.

							final AlertDialog alert = builder.create();
							alert.show();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

				}
			} catch (Exception e) {

				// Reached by any exception, for example unparsable JSON or an empty array, where
				// getJSONObject(0) throws; the same unsuccessful-payment dialog is shown, and its
				// OK also calls onUtilityPrePayment(0).
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
					builder.setMessage(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay), languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							mCallback.onUtilityPrePayment(0);
						}
					});

					// Create the alert dialog.

					final AlertDialog alert = builder.create();
					alert.show();
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		}
	}

	/**
	 * Loads the account's saved payment methods and fills the card views with the default card.
	 */
	public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressdialog;

		protected Context applicationContext;

		protected void onPreExecute() {

			try {

				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// doing background task

		@Override
		protected Integer doInBackground(Void... params) {

			try {

				// The shared list is cleared before the call; if the call throws, the list stays
				// empty and no card is ever selected.
				if (!Arrayaccount.isEmpty()) {
					Arrayaccount.clear();
				}

				Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Always returns 1; onPostExecute does not use the value.
			return 1;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				if (Arrayaccount.size() > 0) {

					// Every entry is checked; if several match the default card, the last one's
					// details are the ones left in the views and in selectedCardType.
					for (int i = 0; i < Arrayaccount.size(); i++) {

						// Only entries with default pay type "1" are considered, and among them
						// only the one whose card id equals the global default pay id.
						if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1")) {

							if (Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID)) {

								cv_payment_mode.setVisibility(View.VISIBLE);
								isSelected = true;
								selectedCardType = Arrayaccount.get(i).getCardType();
								tv_name_on_card.setText(Arrayaccount.get(i).getNameOnCard());
								tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getExpiryDate());

								// Takes at most the last four characters, for example
								// "4111111111111111" gives "1111" and "12" gives "12".
								String numbers = Arrayaccount.get(i).getCardnumber().substring(Math.max(0, (Arrayaccount.get(i).getCardnumber().length() - 4)));

								System.out.println("card number in schedule payment : " + numbers);
								if (numbers.length() == 4) {

									tv_cardandbanknumber_details.setText("************" + numbers);

								} else {

									// Shorter tails are left-padded with zeros to four digits, so
									// "12" is shown as "************0012" and an empty number as
									// "************0000".
									StringBuilder finalnumberstring = new StringBuilder();

									for (int j = numbers.length(); j < 4; j++) {
										finalnumberstring.append("0");

									}

									finalnumberstring.append(numbers);

									tv_cardandbanknumber_details.setText("************" + finalnumberstring);
								}
							}
						}
					}

				}
			} catch (Exception e) {
				// Any exception, such as a null list from the web call or a null field on a
				// matched entry, is only printed, and the card views keep their layout defaults.
				e.printStackTrace();
			}

		}
	}
}
