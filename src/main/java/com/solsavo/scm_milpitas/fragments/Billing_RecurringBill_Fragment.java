/*
 * Runs the autopay enrollment screen: the user picks card or bank, picks how many days before the
 * due date to charge (1 to 28), accepts the terms, and submits the enrollment to the server. The
 * view either restores its state from fragment arguments or, when there are none, asks the server
 * for any existing enrollment and passes an enrolled account to the host activity through
 * RecurringBill_Listener. The CARD and BANK flags, the stored number and the payment id are shared
 * between the click handlers and three AsyncTasks, whose onPostExecute callbacks update the views
 * or call back into the activity. A password dialog, when shown, sends a SHA-256 hex digest of the
 * entered password for validation and, on success, reports the selection to the activity.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.activity.Billing_Screen;
import com.solsavo.scm_milpitas.dataset.Recurring_detail_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONArray;

/**
 * This Fragment represents the payment method on Recurring_Billing Screen.
 */
public class Billing_RecurringBill_Fragment extends BaseFragment {

	/**
	 * Host activity, set in onAttach; every callback to the activity goes through this field, so
	 * the fragment must be attached before any handler or task result runs.
	 */
	RecurringBill_Listener mCallback;
	private LinearLayout li_selectcardbank, ll_cardbankselectedlayout,
			li_reccuring_payment, li_authorize;
	private TextView tv_recurringbank, tv_recurringcredit, tv_selectcardbank, tv_selectedcardbank,
			tv_selectedcardbankname, tv_selectedcardbanknumber, tv_selecteddate, tv_selectedrecurringdate, tv_authorize;
	private CheckBox rb_authorize;
	HtmlTextView tv_term_condition;
	private Button bt_cancel, bt_submit;
	private Dialog passwordDialog = null;
	private EditText et_password;
	// The password dialog's close icon is a TextAwesome (a TextView), as the other screens read it.
	private TextView iv_cross;
	/**
	 * Holds the 28 labels "1 <days before>" to "28 <days before>" built by
	 * stringArrayNumberPicker; picker value i shows index i, so the array length must stay equal
	 * to the picker's max + 1.
	 */
	private String[] daysBefore = new String[28];
	private TextView iv_selectdate, tv_dialog_title, tv_enter_password;
	/**
	 * Boxed flags for the selected payment type; the toggle handlers set one true and the other
	 * false, and SetRecurringServiceTask maps them to pay type "1" for card or "2" for bank.
	 */
	private Boolean CARD = true;
	private Boolean BANK = false;
	/**
	 * Raw card or account number from the arguments; only its last four characters reach the
	 * screen, through hidebankcardnumber.
	 */
	private String cardnumber = "";
	/**
	 * Payment id from the arguments, sent unchanged by SetRecurringServiceTask; it stays "" when
	 * the view was built without arguments.
	 */
	private String payid = "";
	public Button bt_saveall;
	/**
	 * Numeric day prefix cut from the chosen picker label just before submitting; read by
	 * SetRecurringServiceTask on its worker thread.
	 */
	private String selectedDate = "";

	public LinearLayout li_recurringbank, li_recurringcredit;

	/**
	 * Written by LoadRecurringServiceTask on its background thread and read in its onPostExecute;
	 * it stays null if the fetch throws.
	 */
	private ArrayList<Recurring_detail_dataset> recurringdata=null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (RecurringBill_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement RecurringBill_Listener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Exceptions from setDefaultVariables are only printed, so creation continues even if
			// it fails.
			setDefaultVariables();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container, as fragments require. The header call below
		// casts the host to Billing_Screen and runs outside the try blocks, so a failure there is
		// not caught in this method.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill, container, false);

		// setting header values
		((Billing_Screen) getActivity())
				.setHeaderValues(false,
						DBNew.getLabelText(
								getString(R.string.Billing_AutoPay_header),languageCode));

		// Order matters: initViews must fill the view fields before anything below touches them,
		// and stringArrayNumberPicker must fill daysBefore before the date picker dialog can
		// display it.
		try {
			// initializing views
			initViews(view);

			// setting values to number picker
			stringArrayNumberPicker();

			// setting underline
			tv_authorize.setPaintFlags(tv_authorize.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			// setting date hint
			tv_selecteddate.setHint(DBNew.getLabelText(
					getString(R.string.Billing_AutoPay_SelectDate), languageCode));

			tv_term_condition.setHtmlFromString(
					DBNew.getLabelText(
							getString(R.string.Billing_AutoPay_Para_Terms1),languageCode),
					new HtmlTextView.LocalImageGetter());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Two entry paths: with arguments, the state handed back by the host is applied
			// directly; without them, the current enrollment is fetched and the load task decides
			// the layout.
			Bundle extras = getArguments();
			if (extras != null) {

				// Missing keys read as false for the booleans and null for the strings; a null
				// cardnumber makes hidebankcardnumber catch the error and return "".
				CARD = extras.getBoolean("card");
				BANK = extras.getBoolean("bank");
				cardnumber = extras.getString("cardnumber");
				tv_selecteddate.setText(extras.getString("recurringdate"));
				rb_authorize.setChecked(extras.getBoolean("authorizestate"));
				payid = extras.getString("payid");
				// Card branch: fills the left segment, outlines the right one, and hides the two
				// layouts used for an existing enrollment. If both flags were true, the BANK block
				// below runs last and its styling wins.
				if (CARD) {
					li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
					li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
					tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
					tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					tv_selectcardbank.setText(
							DBNew.getLabelText(
									getString(R.string.Common_Place_Select),languageCode)+" "+
								DBNew.getLabelText(getString(R.string.Billing_CreditCard),languageCode));
					tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
					li_reccuring_payment.setVisibility(View.GONE);
					ll_cardbankselectedlayout.setVisibility(View.GONE);
				}
				// Mirror of the card branch, with the right segment filled and the bank label
				// used.
				if (BANK) {
					li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
					li_recurringbank.setBackgroundResource(R.drawable.rightfilledshape);
					tv_recurringcredit.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					tv_recurringbank.setTextColor(getResources().getColor(R.color.white));
					tv_selectcardbank
							.setText(DBNew.getLabelText(
									getString(R.string.Common_Place_Select),languageCode)+" "+DBNew.getLabelText(getString(R.string.Billing_BankAccount),languageCode));
					tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
					li_reccuring_payment.setVisibility(View.GONE);
					ll_cardbankselectedlayout.setVisibility(View.GONE);
				}

			} else {

				// Without a connection only the network alert is shown, and the layout keeps its
				// inflated defaults.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					new LoadRecurringServiceTask(getActivity()).execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
			rb_authorize.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// When the save button reads "Already Enrolled", the checkbox is set back to
					// checked so the authorization cannot be cleared from here, and the user is
					// shown the enrolled message.
					if (bt_saveall.getText().toString().equalsIgnoreCase("Already Enrolled")) {
						rb_authorize.setChecked(true);
						globalvariables
								.showAlert(getActivity(),
										DBNew.getLabelText(
												getString(R.string.Common_Message),languageCode),
										DBNew.getLabelText(
												getString(R.string.Billing_Recurring_CnfrmDel),languageCode),
										1,
										DBNew.getLabelText(
												getString(R.string.Common_OK),languageCode),
										"");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The terms link opens the full-screen terms dialog whether or not the user is enrolled.
		tv_authorize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTermsDialog();
			}
		});
		li_selectcardbank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Each action handler repeats this guard: when the save button shows the
					// localized enrolled label, the action is refused with the same message and
					// nothing changes.
					if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled),languageCode))) {
						globalvariables.showAlert(
								getActivity(),DBNew.getLabelText(
										getString(R.string.Common_Message),languageCode),
								DBNew.getLabelText(
										getString(R.string.Billing_Recurring_CnfrmDel),languageCode),
								1,
								DBNew.getLabelText(
										getString(R.string.Common_OK),languageCode),
								"");
					} else {
						// Passes the current type flags, the date text as displayed and the
						// checkbox state to the host activity.
						mCallback.onCard_selected(CARD, BANK, tv_selecteddate.getText().toString(), rb_authorize.isChecked());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		li_recurringcredit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled),languageCode))) {
						globalvariables.showAlert(
								getActivity(),DBNew.getLabelText(
										getString(R.string.Common_Message),languageCode),
								DBNew.getLabelText(
										getString(R.string.Billing_Recurring_CnfrmDel),languageCode),
								1,
								DBNew.getLabelText(
										getString(R.string.Common_OK),languageCode),
								"");
					} else {
						// Switching to card restyles both segments, relabels the selector and
						// clears any chosen number, so a card must be picked again before the
						// submit checks pass.
						li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
						li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
						tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
						tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						tv_selectcardbank
								.setText(DBNew.getLabelText(
										getString(R.string.Common_Place_Select),languageCode)+" "+
										DBNew.getLabelText(getString(R.string.Billing_CreditCard),languageCode));
						tv_selectedcardbank.setText("");
						tv_selectedcardbank
								.setHint(DBNew.getLabelText(
														getString(R.string.Billing_CreditCardNum),languageCode));
						// The flags change only after the views are restyled, so an exception
						// while restyling leaves the previous type in effect.
						CARD = true;
						BANK = false;
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		li_recurringbank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled),languageCode))) {
						globalvariables.showAlert(
								getActivity(),DBNew.getLabelText(
										getString(R.string.Common_Message),languageCode),
								DBNew.getLabelText(
										getString(R.string.Billing_Recurring_CnfrmDel),languageCode),
								1,
								DBNew.getLabelText(
										getString(R.string.Common_OK),languageCode),
								"");
					} else {
						// Mirror of the card toggle: the right segment is filled, the bank label
						// and hint are used, and the chosen number is cleared.
						li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
						li_recurringbank.setBackgroundResource(R.drawable.rightfilledshape);
						tv_recurringcredit.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						tv_recurringbank.setTextColor(getResources().getColor(R.color.white));
						tv_selectcardbank
								.setText(DBNew.getLabelText(
										getString(R.string.Common_Place_Select),languageCode)+" "+
										DBNew.getLabelText(getString(R.string.Billing_BankAccount),languageCode));
						tv_selectedcardbank.setText("");
						tv_selectedcardbank
								.setHint(DBNew.getLabelText(
														getString(R.string.Billing_BankNum),languageCode));
						CARD = false;
						BANK = true;
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		bt_saveall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled),languageCode))) {
						globalvariables.showAlert(
								getActivity(),DBNew.getLabelText(
										getString(R.string.Common_Message),languageCode),
								DBNew.getLabelText(
										getString(R.string.Billing_Recurring_CnfrmDel),languageCode),
								1,
								DBNew.getLabelText(
										getString(R.string.Common_OK),languageCode),
								"");
					} else {
						// Counts missing inputs: unchecked authorization, no chosen card or
						// account, and no date (empty, or still showing the hint label). Two or
						// more missing gives one generic message; with exactly one missing, the
						// message for the first failing check below appears. Example: authorized,
						// card chosen, no date gives count 1 and the date message.
						int count = 0;
						if (!rb_authorize.isChecked())
							count++;
						if (tv_selectedcardbank.getText().toString().equalsIgnoreCase(""))
							count++;
						if (tv_selecteddate.getText().toString().equalsIgnoreCase("")
								|| tv_selecteddate.getText().toString().equalsIgnoreCase(
										DBNew.getLabelText(
												getString(R.string.Billing_AutoPay_SelectDate),languageCode)))
							count++;
						if (count > 1) {
							Constant.showAlert(getActivity(), DBNew.getLabelText(
											getString(R.string.Common_All_Blank_Message),languageCode));

						} else {
							// The checks run in a fixed order: authorization, then payment choice,
							// then date.
							if (!rb_authorize.isChecked()) {

								globalvariables.showAlert(
										getActivity(),DBNew.getLabelText(
												getString(R.string.Common_Message),languageCode),
										DBNew.getLabelText(
												getString(R.string.Common_AcceptTermCond),languageCode),
										1,
										DBNew.getLabelText(
												getString(R.string.Common_OK),languageCode),
										"");
							} else {
								if (tv_selectedcardbank.getText().toString()
										.equalsIgnoreCase("")) {
									// Both branches show the same message; CARD only decides which
									// branch runs.
									if (CARD) {
										globalvariables.showAlert(
												getActivity(),DBNew.getLabelText(
														getString(R.string.Common_Message),languageCode),
												DBNew.getLabelText(
														getString(R.string.Billing_Recurring_SelectPaymentMethod),languageCode),
												1,
												DBNew.getLabelText(
														getString(R.string.Common_OK),languageCode),
												"");
									} else {
										globalvariables.showAlert(
												getActivity(),DBNew.getLabelText(
														getString(R.string.Common_Message),languageCode),
												DBNew.getLabelText(
														getString(R.string.Billing_Recurring_SelectPaymentMethod),languageCode),
												1,
												DBNew.getLabelText(
														getString(R.string.Common_OK),languageCode),
												"");
									}
								} else {
									if (!tv_selecteddate.getText().toString()
											.equalsIgnoreCase("")
											&& !tv_selecteddate
													.getText()
													.toString()
													.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate),languageCode))) {
										// A picker label looks like "5 <days before>", so cutting
										// at the first space leaves "5". If the text has no space,
										// indexOf returns -1, substring throws, and the outer
										// catch prints it without sending anything.
										selectedDate = tv_selecteddate.getText().toString();
										selectedDate = selectedDate.substring(0, selectedDate.indexOf(" "));
										if (globalvariables.haveNetworkConnection(getActivity())) {
											// li_authorize is made non-clickable once the request
											// starts; nothing in this class makes it clickable
											// again.
											new SetRecurringServiceTask(getActivity()).execute();
											li_authorize.setClickable(false);
										} else
											globalvariables.Networkalertmessage(getActivity());
									} else {
										globalvariables
												.showAlert(
														getActivity(),DBNew.getLabelText(
																getString(R.string.Common_Message),languageCode),
														DBNew.getLabelText(
																getString(R.string.Billing_Recurring_SelectDate),languageCode),
														1,
														DBNew.getLabelText(
																getString(R.string.Common_OK),languageCode),
														"");
									}
								}

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		iv_selectdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Refuses to open the picker when enrolled, whether the button shows the
					// English text or the localized label.
					if (bt_saveall.getText().toString().equalsIgnoreCase("Already Enrolled")) {
						globalvariables.showAlert(getActivity(), 
								DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel),languageCode),
								1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
					} else if (bt_saveall.getText().toString()
							.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled),languageCode))) {
						globalvariables.showAlert(
								getActivity(),DBNew.getLabelText(
										getString(R.string.Common_Message),languageCode),
								DBNew.getLabelText(
										getString(R.string.Billing_Recurring_CnfrmDel),languageCode),
								1,
								DBNew.getLabelText(
										getString(R.string.Common_OK),languageCode),
								"");
					}else {
						try {
							// min and max span indices 0 to 27 of daysBefore; the picker shows
							// daysBefore[value], so value 4 displays, and later stores, "5 <days
							// before>".
							int min = 0;
							int max = 27;
							final Dialog d = new Dialog(getActivity());
							d.setTitle(DBNew.getLabelText(
									getString(R.string.Billing_AutoPay_SelectDate),languageCode));
							d.setContentView(R.layout.dailog_numberpicker);
							final NumberPicker np_recurring_days = (NumberPicker) d
									.findViewById(R.id.np_recurring_days);
							final Button bt_setdate = (Button) d.findViewById(R.id.bt_setdate);
							bt_setdate.setText(
									DBNew.getLabelText(
											getString(R.string.Common_Place_Select),languageCode));

							// Blocking descendant focus keeps the picker's inner text field from
							// being edited by keyboard, and with wrapping off, scrolling stops at
							// 1 and 28.
							np_recurring_days.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
							np_recurring_days.setDisplayedValues(daysBefore);
							np_recurring_days.setMaxValue(max);
							np_recurring_days.setMinValue(min);
							np_recurring_days.setWrapSelectorWheel(false);

							d.show();
							bt_setdate.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Stores the label, not the index, in tv_selecteddate; the
									// submit handler later cuts it back to the number.
									tv_selecteddate.setText(daysBefore[np_recurring_days.getValue()]);
									d.dismiss();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Applied last, so it sees every view set up above.
		globalvariables.findAlltexts(view);
		return view;
	}

	/**
	 * This method is used for set values to the number picker.
	 * */
	private void stringArrayNumberPicker() {
		// Fetches the localized suffix once, then builds label i+1 for each index, so index 0 is
		// "1 ..." and index 27 is "28 ...".
		String daysBeforeString = DBNew.getLabelText(getString(R.string.Billing_DaysBefore),languageCode);
		for (int i = 0; i < 28; i++) {
			daysBefore[i] = (i + 1) + " " + daysBeforeString;
		}
	}

	/**
	 * This method is
	 *  initialize views.
	 * */
	private void initViews(ViewGroup view) {
		// Only looks up views. Each id must exist in fragment_recurringbill, or later calls on the
		// null field will throw.
		li_selectcardbank = (LinearLayout) view.findViewById(R.id.li_selectcardbank);
		li_recurringbank = (LinearLayout) view.findViewById(R.id.li_recurringbank);
		li_recurringcredit = (LinearLayout) view.findViewById(R.id.li_recurringcredit);
		ll_cardbankselectedlayout = (LinearLayout) view.findViewById(R.id.ll_cardbankselectedlayout);
		li_reccuring_payment = (LinearLayout) view.findViewById(R.id.li_reccuring_payment);
		li_authorize = (LinearLayout) view.findViewById(R.id.li_authorize);
		tv_recurringbank = (TextView) view.findViewById(R.id.tv_recurringbank);
		tv_recurringcredit = (TextView) view.findViewById(R.id.tv_recurringcredit);
		tv_selectcardbank = (TextView) view.findViewById(R.id.tv_selectcardbank);
		tv_selecteddate = (TextView) view.findViewById(R.id.tv_selecteddate);
		tv_selectedcardbank = (TextView) view.findViewById(R.id.tv_selectedcardbank);
		tv_selectedcardbankname = (TextView) view.findViewById(R.id.tv_selectedcardbankname);
		tv_selectedcardbanknumber = (TextView) view.findViewById(R.id.tv_selectedcardbanknumber);
		tv_selectedrecurringdate = (TextView) view.findViewById(R.id.tv_selectedrecurringdate);
		tv_term_condition = (HtmlTextView) view.findViewById(R.id.tv_term_condition);
		tv_authorize = (TextView) view.findViewById(R.id.tv_authorize);
		bt_saveall = (Button) view.findViewById(R.id.bt_saveall);
		rb_authorize = (CheckBox) view.findViewById(R.id.rb_authorize);
		iv_selectdate = (TextView) view.findViewById(R.id.iv_selectdate);
	}

	/**
	 * Shows the terms and conditions in a full screen dialog.
	 */
	private void showTermsDialog() {
		// Measures the display, then gives the dialog window those dimensions plus the fullscreen
		// flag so the terms fill the screen. The text comes from
		// Constant.TEARMS_AND_CONDITION_HTML, not from the server.
		int width;
		int height;
		WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
			width = manager.getDefaultDisplay().getWidth();
			height = manager.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}
		final Dialog termsDialog = new Dialog(getActivity());
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setContentView(R.layout.html_layout);
		String termsHtml = "";

		termsHtml = Constant.TEARMS_AND_CONDITION_HTML;

		Log.e("url_efficiency", "= " + termsHtml);
		HtmlTextView text_view_html = (HtmlTextView) termsDialog.findViewById(R.id.text_view_html);
		text_view_html.setHtmlFromString(termsHtml, new HtmlTextView.LocalImageGetter());
		TextView tv_label = (TextView) termsDialog.findViewById(R.id.tv_webview_label);
		tv_label.setText(
				DBNew.getLabelText(getString(R.string.Common_TermsCond),languageCode));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the current window attributes first, so only width and height change.
		lp.copyFrom(termsDialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		termsDialog.getWindow().setAttributes(lp);
		termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView closebutton = (TextView) termsDialog.findViewById(R.id.closebutton);
		closebutton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				termsDialog.dismiss();
			}
		});

		// The back key also closes the dialog, as the close button does.
		termsDialog.setCancelable(true);
		termsDialog.show();
	}

	private void showPasswordDialog() {
		try {
			// Builds a new translucent dialog on each call and stores its views in fields,
			// replacing any earlier dialog's references. It is not cancelable, so only the cross,
			// Cancel or a successful validation closes it.
			passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			passwordDialog.setContentView(R.layout.dialog_enter_password);
			passwordDialog.setCancelable(false);
			// Lookup errors are only printed here; if a view is missing, the listener setup below
			// throws and the outer catch skips showing the dialog.
			try {
				et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
				bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
				bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
				iv_cross = (TextView) passwordDialog.findViewById(R.id.iv_cross);
				tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
				tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);
				et_password.setTypeface(Typeface.DEFAULT);
				et_password.setTransformationMethod(new PasswordTransformationMethod());
				et_password.setHint(
						DBNew.getLabelText(getString(R.string.Billing_Popup_Password),languageCode));
				bt_cancel.setText(
						DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode));
				bt_submit.setText(
						DBNew.getLabelText(getString(R.string.Common_Submit),languageCode));
				tv_dialog_title.setText(
						DBNew.getLabelText(getString(R.string.Billing_Popup_Security),languageCode));
				tv_enter_password.setText(
						DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

			iv_cross.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Hides the keyboard for both the activity and the dialog window before
						// dismissing; the cross and Cancel do the same thing.
						Constant.keyboardhide(getActivity());
						Constant.keyboardhideonDialog(getActivity(), passwordDialog);
						passwordDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			bt_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Constant.keyboardhide(getActivity());
						Constant.keyboardhideonDialog(getActivity(), passwordDialog);
						passwordDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			bt_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						Constant.keyboardhide(getActivity());
						Constant.keyboardhideonDialog(getActivity(), passwordDialog);
						// An empty field shows the valid-password message and sends no request.
						if (!et_password.getText().toString().equalsIgnoreCase("")) {
							if (globalvariables.haveNetworkConnection(getActivity())) {
								// Arguments in the order ValidatePassword passes them on: login
								// id, hex SHA-256 digest of the password, local IP address, the
								// fixed "0", and session code.
								new ValidatePassword(getActivity()).execute(sharedpref.loadPreferences("loginid"),
										encryptPassword(et_password.getText().toString()), Constant.getLocalIpAddress(),
										"0", sharedpref.loadPreferences("sessioncode"));
							} else {
								globalvariables.Networkalertmessage(getActivity());
							}
						} else {
							globalvariables.showAlert(
									getActivity(),DBNew.getLabelText(
											getString(R.string.Common_Message),languageCode),
									DBNew.getLabelText(
											getString(R.string.Billing_ValidPassword),languageCode),
									1,
									DBNew.getLabelText(
											getString(R.string.Common_OK),languageCode),
									"");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			passwordDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hashes the password's bytes, in the platform default charset, with SHA-256 and returns the
	 * 64-character lowercase hex form; it returns "" if hashing fails.
	 */
	private String encryptPassword(String password) {
		String sha256Hex = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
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
	 * Formats each byte as two lowercase hex digits. Formatter adds 256 to negative bytes, so -1
	 * becomes "ff" and 10 becomes "0a"; a 32-byte digest yields 64 characters.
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
	 * Posts the login id and hashed password on a worker thread, then acts on the JSON status on
	 * the UI thread.
	 */
	private class ValidatePassword extends AsyncTask<String, Void, String> {
		ProgressDialog progressdialog;
		String result;
		protected Context applicationContext;

		public ValidatePassword(Context applicationContext) {
			this.applicationContext = applicationContext;
		}

		@Override
		protected void onPreExecute() {

			try {
				// On a new instance the field is still null, so the else branch is the one that
				// shows the dialog.
				if (progressdialog != null) {
					if (!progressdialog.isShowing())
						progressdialog = ProgressDialog.show(applicationContext, null, 
								DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
				} else
					progressdialog = ProgressDialog.show(applicationContext, null, 
							DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// A failed call leaves result null; onPostExecute then only dismisses the progress
				// dialog.
				result = WebServicesPost.validatepassword(params[0], params[1], params[2], params[3], params[4]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Expects a JSON array whose first object carries STATUS, Message and AttemptLeft.
				progressdialog.dismiss();
				if (result != null) {
					JSONArray jarray = new JSONArray(result);
					String Success = jarray.optJSONObject(0).optString("STATUS");
					String msg = jarray.optJSONObject(0).optString("Message");
					String attemptleft = jarray.optJSONObject(0).optString("AttemptLeft");
					// "1" closes the password dialog and reports the selection. "0" with
					// AttemptLeft "0" signs the user out, and "0" otherwise shows the server
					// message. Any other status does nothing, and exceptions in this block are
					// swallowed without output.
					if (Success.equalsIgnoreCase("1")) {
						passwordDialog.dismiss();
						mCallback.onCard_selected(CARD, BANK, tv_selecteddate.getText().toString(),
								rb_authorize.isChecked());
					} else if (Success.equalsIgnoreCase("0")) {

						if (attemptleft.equalsIgnoreCase("0")) {
							((BaseActivity) getActivity()).signOut();
						} else {
							globalvariables.showAlert(
									getActivity(),DBNew.getLabelText(
											getString(R.string.Common_Message),languageCode),
									msg,
									1,
									DBNew.getLabelText(
											getString(R.string.Common_OK),languageCode),
									"");
						}
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Container Activity must implement this interface
	 */
	public interface RecurringBill_Listener {
		/**
		 * Receives the chosen type flags, the date label as shown and the authorization state.
		 */
		public void onCard_selected(Boolean card, Boolean bank, String recurringdate, Boolean checkstatus);

		/**
		 * Called after the server confirms enrollment and the user taps OK.
		 */
		public void onRecurringbill_selected();

		/**
		 * Called when the load finds an existing enrollment, with flags set from its first record
		 * and the full list.
		 */
		public void enrolledInAutoPay(boolean card, boolean bank, ArrayList<Recurring_detail_dataset> recurringdata);
	}

	/**
	 * Submits the enrollment on a worker thread and shows the server's message. The response
	 * travels through the settingrecurringdata field, not the return value.
	 */
	private class SetRecurringServiceTask extends AsyncTask<Void, Void, String> {
		String settingrecurringdata = "";
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		public SetRecurringServiceTask(Context applicationContext) {
			this.applicationContext = applicationContext;
		}

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				String PayTypeId = "";
				// Card maps to "1" and bank to "2"; if neither flag is set, the pay type is sent
				// empty.
				if (CARD) {
					PayTypeId = "1";
				} else if (BANK) {
					PayTypeId = "2";
				}
				settingrecurringdata = WebServicesPost.setrecurringbilling(
						sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), PayTypeId, payid, selectedDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns null; onPostExecute reads settingrecurringdata instead of its
			// parameter.
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The progress dialog is cancelled in its own try, so a failure there does not
				// skip the result handling.
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

				// If the web call threw, settingrecurringdata is still "", the parse throws, and
				// only the stack trace is printed.
				JSONArray resultArray = new JSONArray(settingrecurringdata);
				String status = resultArray.getJSONObject(0).optString("STATUS");
				String message = resultArray.getJSONObject(0).optString("Message");
				// On success the activity is notified only after OK is tapped; any other status
				// shows the message with no callback.
				if (status.equalsIgnoreCase("1")) {

					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message),languageCode));
					alert.setMessage(message);
					alert.setPositiveButton(
							DBNew.getLabelText(
									getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							mCallback.onRecurringbill_selected();
						}
					});
					alert.show();
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
							message,
							1, 
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches any existing enrollment for the default account, then either sets up an empty card
	 * form or hands the enrollment to the activity.
	 */
	private class LoadRecurringServiceTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		public LoadRecurringServiceTask(Context applicationContext) {
			this.applicationContext = applicationContext;
		}

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				recurringdata = WebServicesPost
						.loadrecurringbilling(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A null list from a failed fetch throws here and is caught, leaving the inflated
				// layout as is. An empty list means not enrolled: card is selected, and either the
				// hint or the masked stored number is shown.
				if (recurringdata.isEmpty()) {
					li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
					li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
					tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
					tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					tv_selectcardbank.setText(
							DBNew.getLabelText(
									getString(R.string.Common_Place_Select),languageCode)+" "
									+DBNew.getLabelText(getString(R.string.Billing_CreditCard),languageCode));
					if (cardnumber.equalsIgnoreCase(""))
						tv_selectedcardbank
								.setHint(DBNew.getLabelText(
																getString(R.string.Billing_CreditCardNum),languageCode));
					else
						tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
					li_reccuring_payment.setVisibility(View.GONE);
					ll_cardbankselectedlayout.setVisibility(View.GONE);
					CARD = true;
					BANK = false;
				}

				else if (recurringdata.get(0).getPaymentTypeID().equalsIgnoreCase("CD")) {

					// The first record's payment type "CD" selects card; only that record decides,
					// and a code other than "CD" or "BA" leaves the flags and views unchanged.
					CARD = true;
					BANK = false;
					mCallback.enrolledInAutoPay(CARD, BANK, recurringdata);

				} else if (recurringdata.get(0).getPaymentTypeID().equalsIgnoreCase("BA")) {

					// "BA" selects bank and hands the same list to the activity.
					CARD = false;
					BANK = true;
					mCallback.enrolledInAutoPay(CARD, BANK, recurringdata);

				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps at most the last four characters, left-pads them with zeros to four, and prefixes
	 * twelve asterisks. For "4111111111111111" the tail "1111" gives "************1111"; for "42"
	 * the tail becomes "0042". A null input throws inside the try and "" is returned.
	 */
	private String hidebankcardnumber(String cardnumber) {
		String finalcardstring="";
		try {
			String finalnumbercard = cardnumber.toString().substring(
					Math.max(0, cardnumber.toString().length() - 4));
			if (finalnumbercard.length() == 4)
				finalcardstring = "************" + finalnumbercard;
			else {
				StringBuilder finalnumberstring= new StringBuilder();
				for (int j = finalnumbercard.length(); j < 4; j++)
					finalnumberstring.append("0");
				finalnumberstring.append(finalnumbercard);
				finalcardstring = "************" + finalnumberstring;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalcardstring;
	}
}
