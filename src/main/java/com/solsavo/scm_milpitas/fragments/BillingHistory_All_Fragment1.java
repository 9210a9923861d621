/*
 * Shows a combined bill-and-payment history list with All, Billing and Payment tabs, plus a header
 * that shows the date span of the rows. With no fragment arguments it fetches the history from a
 * web service in a background task and stores the bill and payment lists in the shared application
 * object. With arguments it narrows the current result list to a passed low–high date range. Each
 * tab click rebuilds the shared resultBillData list from the bill list, the payment list or both,
 * sorts it newest first, settles the date bounds and binds a new adapter over that list. The host
 * activity must implement the listener interface, which receives the tab name when the filter
 * label is tapped.
 */
package com.solsavo.scm_milpitas.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.BillingHistoryResultAdapter;
import com.solsavo.scm_milpitas.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_milpitas.dataset.BillHistory_Dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Displays the billing history loaded from the service, or the filtered data
 * when filter arguments are passed.
 */
@SuppressLint("ValidFragment")
public class BillingHistory_All_Fragment1 extends Fragment implements
		View.OnClickListener {

	public LinearLayout ll_payment, ll_billing, ll_all;
	public TextView tv_editmode, tv_modulename;// edit mode means filter
	TextView tv_billperiod_value;
	LinearLayout ll_fromto, ll_paymentsAndcharges;
	// LABELS
	TextView tv_all, tv_billing, tv_payment;
	String languageCode;
	String accountnumber = "";
	DBHelper DBNew = null;

	boolean dateSetFlag = false;
	ListView lv_histroiesResult;
	/**
	 * Date bounds of the shown range as MM/dd/yyyy text. When both are empty they are taken from
	 * the sorted result list, whose first row is the newest date (high) and whose last row is the
	 * oldest (low).
	 */
	String lowDueDate = "", highDueDate = "";
	String period = "";
	String tabskey = "";
	String All = "";
	String Billing = "";
	String Payment = "";
	/**
	 * Name of the active tab, "All", "Billing" or "Payment". It is set by onClick and passed to
	 * the host when the filter label is tapped.
	 */
	String selectedTabName = "All";
	/**
	 * True when the fragment was opened with filter arguments. While it is true, tab clicks leave
	 * resultBillData as it is. The tab tasks reset it to false in every branch except the one that
	 * derives the bounds from the data.
	 */
	boolean IsFiltered = false;
	int selectedWidget;

	/**
	 * Arguments captured in initView. The tab tasks read the date bounds from it again, and
	 * IsFiltered can only become true when it is non-null.
	 */
	Bundle args = null;

	SharedprefStorage sharedpref;
	// Array list to store data based on filter-between Low and High date
	ArrayList<BillHistory_Dataset> FilterBillingData = new ArrayList<BillHistory_Dataset>();

	/**
	 * Application object holding the shared lists billTransactionData, paymentTransactionData and
	 * resultBillData, which this fragment and its tasks read and rebuild and which each new
	 * adapter is given.
	 */
	GlobalAccess globalvariables;

	// Listner
	BillingHistory_All_Fragment_Listener mCallback;

	// Adapter
	BillingHistoryResultAdapter billingHistoryResultAdapter = null;

	/**
	 * Implemented by the host activity. onAttach casts the host to it, and a tap on tv_editmode
	 * calls it with the current tab name.
	 */
	public interface BillingHistory_All_Fragment_Listener {

		public void onBillinghistoryFilter_selected(String selectedTab);
	}

	/**
	 * Caches the host as the listener. A host that does not implement the interface fails here
	 * with a ClassCastException, before any view is built.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (BillingHistory_All_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Inflates the layout, looks up the shared helpers and the language code, labels the tabs,
	 * then runs initView. Each stage has its own try, so a failure in one still lets the later
	 * ones run and the root view is always returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_history_findresult, container, false);

		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tv_billing = (TextView) rootView.findViewById(R.id.tv_billing);
			tv_all = (TextView) rootView.findViewById(R.id.tv_all);
			tv_payment = (TextView) rootView.findViewById(R.id.tv_payment);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// The label text holds the three tab names separated by commas, in the order All,
			// Billing, Payment. If it splits into fewer than three parts, indexing throws before
			// any setText runs, so all three tabs keep their layout text.
			tabskey = DBNew.getLabelText(
					"ML_Billing_History_Btn_SegCntrl_Programs", languageCode);
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				All = tabarray[0];
				Billing = tabarray[1];
				Payment = tabarray[2];
				tv_all.setText(All);
				tv_billing.setText(Billing);
				tv_payment.setText(Payment);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			initView(rootView);
			globalvariables.findAlltexts(rootView);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Drops the adapter reference along with the view; initView or a task builds a new one when
	 * the view is created again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		billingHistoryResultAdapter = null;

	}

	/**
	 * initializing all the view elements and assigning values and styles
	 * 
	 * @param rootView
	 */

	private void initView(ViewGroup rootView) {

		// LINEAR LAYOUT
		ll_all = (LinearLayout) rootView.findViewById(R.id.ll_all);
		ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);
		ll_billing = (LinearLayout) rootView.findViewById(R.id.ll_billing);

		lv_histroiesResult = (ListView) rootView
				.findViewById(R.id.lv_histroiesResult);

		ll_paymentsAndcharges = (LinearLayout) rootView
				.findViewById(R.id.ll_paymentsAndcharges);
		// tv_modulename and tv_editmode are looked up in the activity rather than in rootView, so
		// they belong to the host's layout. The filter label is made visible and clickable here.
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_billperiod_value = (TextView) rootView
				.findViewById(R.id.tv_billperiod_value);

		ll_billing.setOnClickListener(this);
		ll_payment.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_modulename.setText(DBNew.getLabelText("ML_Title_BillingHistory",
				languageCode));
		tv_editmode.setText(DBNew.getLabelText("ML_History_Lbl_Filter",
				languageCode));
		tv_editmode.setOnClickListener(this);

		// Get the arguments(from/to date) passed

		args = getArguments();
		// With arguments the fragment shows a filtered range, taking the low and high bounds, the
		// filter flag and the tab from the bundle. Without arguments it loads the full history
		// from the service if a network connection exists.
		if (args != null) {

			lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
			highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
			IsFiltered = args.getBoolean("IsFiltered");
			selectedTabName = args.getString("selectedTabName");
			// Selecting the tab styles it and starts that tab's task. Because IsFiltered is
			// already true, the click does not rebuild resultBillData itself. Any tab name other
			// than All or Billing selects Payment.
			if (selectedTabName.equalsIgnoreCase("All")) {
				onClick(ll_all);
			} else if (selectedTabName.equalsIgnoreCase("Billing")) {
				onClick(ll_billing);
			} else {

				onClick(ll_payment);
			}
			System.out.println("low date received : " + lowDueDate);
			period = args.getString("PAYMENT_STATUS_STRING");

			// Narrows resultBillData to the passed range on the UI thread; an adapter is then
			// bound over that same list.
			loadFilteredData();

			// ADAPTER
			billingHistoryResultAdapter = null;
			billingHistoryResultAdapter = new BillingHistoryResultAdapter(
					getActivity(), globalvariables.resultBillData, languageCode);
			lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
		} else {
			System.out.println("Bundle is null.....");
			try {
				
				billingHistoryResultAdapter = null;
				// Only the no-argument path calls the service. Without a connection an alert is
				// shown and no adapter is set.
				if (globalvariables.haveNetworkConnection(getActivity())) {

					BillingHistory_All_Fragment1.GetPaymentDataHistoryAsync getPaymentDataHistoryAsync = new BillingHistory_All_Fragment1.GetPaymentDataHistoryAsync();
					getPaymentDataHistoryAsync.execute();
				}else{
					globalvariables.Networkalertmessage(getActivity());
				}
			} catch (Exception e) {

			}

		}

	}

	/** 
	 * click listner for payment,billing,all tabs
	 */

	@Override
	public void onClick(View v) {

		// Each tab case colours only the chosen label white, swaps the left, middle and right
		// shapes so the chosen tab is filled, and records selectedTabName. Unless filtered, it
		// then refills resultBillData from the matching source list and starts the tab's task,
		// which rebuilds and sorts the list again off the UI thread.
		switch (v.getId()) {

		case R.id.ll_all:
			try {
				tv_billing
						.setTextColor(getResources()
								.getColor(R.color.apptheme_primary_color));
				tv_all.setTextColor(Color.WHITE);
				tv_payment
						.setTextColor(getResources()
								.getColor(R.color.apptheme_primary_color));
				selectedTabName = "All";

				ll_payment.setBackgroundResource(R.drawable.rightblankshape);

				ll_all.setBackgroundResource(R.drawable.leftfilledshape);
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);

				// All is the bill list followed by the payment list; the task sorts the combined
				// list afterwards.
				if (!IsFiltered) {
					globalvariables.resultBillData.clear();

					globalvariables.resultBillData
							.addAll(globalvariables.billTransactionData);
					globalvariables.resultBillData
							.addAll(globalvariables.paymentTransactionData);
				}

				BillingHistory_All_Fragment1.GetAllBilldataAsync getAllBilldataAsync = new BillingHistory_All_Fragment1.GetAllBilldataAsync();
				getAllBilldataAsync.execute();

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

			break;

		case R.id.ll_billing:
			try {
				tv_billing.setTextColor(Color.WHITE);
				tv_all.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_payment.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				selectedTabName = "Billing";
				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing.setBackgroundResource(R.drawable.middlefilledshape);
				if (!IsFiltered) {
					globalvariables.resultBillData.clear();
					globalvariables.resultBillData
							.addAll(globalvariables.billTransactionData);
				}

				BillingHistory_All_Fragment1.GetBilldataAsync getBilldataAsync = new BillingHistory_All_Fragment1.GetBilldataAsync();
				getBilldataAsync.execute();

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_payment:
			try {
				tv_billing
						.setTextColor(getResources()
								.getColor(R.color.apptheme_primary_color));
				tv_all.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_payment.setTextColor(Color.WHITE);
				selectedTabName = "Payment";
				ll_payment.setBackgroundResource(R.drawable.rightfilledshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);
				if (!IsFiltered) {
					// clearing the data form result array to store payment data

					try {
						globalvariables.resultBillData.clear();
						System.out.println("Lenght of result array : "
								+ Integer
										.toString(globalvariables.resultBillData
												.size()));

						// add all the data from payment array to result array
						// to make sort/filter in result array
						globalvariables.resultBillData
								.addAll(globalvariables.paymentTransactionData);
						System.out.println("Lenght of result array : "
								+ Integer
										.toString(globalvariables.resultBillData
												.size()));
						System.out.println("Lenght of Payment array : "
								+ Integer
										.toString(globalvariables.paymentTransactionData
												.size()));
						// Both lists are sorted newest first, so their last entries hold the
						// oldest dates, which are only logged here. An empty list makes get(size -
						// 1) throw, and the inner catch absorbs it before the task starts.
						sortbillingHistoryDatawithDate(globalvariables.resultBillData);
						sortbillingHistoryDatawithDate(globalvariables.paymentTransactionData);
						String check_lowDueDate = globalvariables.resultBillData
								.get(globalvariables.resultBillData.size() - 1)
								.getTransactionDate();
						String chec_lowDueDate = globalvariables.paymentTransactionData
								.get(globalvariables.paymentTransactionData
										.size() - 1).getTransactionDate();
						System.out.println("Result Bill Low Date "
								+ check_lowDueDate + " PaymentArray Low Date "
								+ chec_lowDueDate);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				GetPaymentdataAsync getPaymentdataAsync = new GetPaymentdataAsync();
				getPaymentdataAsync.execute();

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			break;
		// Tapping the filter label hands the current tab name to the host activity.
		case R.id.tv_editmode:
			try {
				mCallback.onBillinghistoryFilter_selected(selectedTabName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * to sort the data based on transaction date, newest first
	 * 
	 * @param billDatasets
	 */
	private void sortbillingHistoryDatawithDate(
			ArrayList<BillHistory_Dataset> billDatasets) {
		// Sorts in place with BillingDataComparator, giving newest first; any exception from the
		// sort is swallowed.
		try {
			Collections.sort(billDatasets, new BillingDataComparator());

		} catch (Exception e) {
		}
	}

	/**
	 * comparator class to compare the transaction date
	 * 
	 */
	public class BillingDataComparator implements
			Comparator<BillHistory_Dataset> {

		/**
		 * Parses both dates as MM/dd/yyyy and compares rhs against lhs, which reverses the natural
		 * order. Example: with lhs in January and rhs in March of the same year, f1 > f2, so 1 is
		 * returned and the January row sorts after the March row. A null or unparsable date makes
		 * the pair compare as equal (0).
		 */
		@Override
		public int compare(BillHistory_Dataset lhs, BillHistory_Dataset rhs) {

			int compareValue = 0;
			try {
				SimpleDateFormat sdf_billdate = new SimpleDateFormat(
						"MM/dd/yyyy");

				long f1 = sdf_billdate.parse(rhs.getTransactionDate())
						.getTime();
				long f2 = sdf_billdate.parse(lhs.getTransactionDate())
						.getTime();

				if (f1 > f2) {
					compareValue = 1;
				} else {
					if (f1 < f2) {
						compareValue = -1;
					} else {
						compareValue = 0;
					}
				}
			} catch (Exception e) {
			}

			return compareValue;

		}
	}

	/**
	 * to initialize the text view which shows date range in header
	 */
	private void initDateTextViews() {
		try {

			// When no bounds are set yet, they come from the sorted result list: row 0 gives the
			// high date and the last row the low date. An empty list throws here and the header is
			// left unchanged.
			if (highDueDate.equalsIgnoreCase("")
					&& lowDueDate.equalsIgnoreCase("")) {
				highDueDate = globalvariables.resultBillData.get(0)
						.getTransactionDate();
				lowDueDate = globalvariables.resultBillData.get(
						globalvariables.resultBillData.size() - 1)
						.getTransactionDate();
			}

			String highdueDateString = highDueDate;
			String lowDueDateString = lowDueDate;
			SimpleDateFormat formatterWebservice = new SimpleDateFormat(
					"MM/dd/yyyy");
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

			try {
				Date lowDueDateObj = formatterWebservice
						.parse(lowDueDateString);
				Date HighDueDateObj = formatterWebservice
						.parse(highdueDateString);

				lowDueDateString = formatter.format(lowDueDateObj);
				highdueDateString = formatter.format(HighDueDateObj);
				System.out.println("From " + lowDueDateString + " To "
						+ highdueDateString);

				// The header text is built from the stored bound strings. If either bound fails to
				// parse, the ParseException skips this line and the header keeps its previous
				// text.
				tv_billperiod_value.setText(" " + lowDueDate + " to "
						+ highDueDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * load the filtered data between from and to date
	 */

	public void loadFilteredData() {
		// Clears the previous filter result and sorts resultBillData newest first before the
		// bounds are read. With both bounds empty, they are taken from the list's first and last
		// rows, as in initDateTextViews.
		FilterBillingData.clear();
		sortbillingHistoryDatawithDate(globalvariables.resultBillData);
		try {

			if (highDueDate.equalsIgnoreCase("")
					&& lowDueDate.equalsIgnoreCase("")) {
				highDueDate = globalvariables.resultBillData.get(0)
						.getTransactionDate();
				lowDueDate = globalvariables.resultBillData.get(
						globalvariables.resultBillData.size() - 1)
						.getTransactionDate();
			}

		} catch (Exception e2) {

			e2.printStackTrace();
		}

		String filter_highdueDateString = highDueDate;
		String filter_lowDueDateString = lowDueDate;

		// SET THE FORMAT STYLE

		SimpleDateFormat formatterWebservice = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		Date lowDueDateObj = null;
		Date HighDueDateObj = null;

		// If a bound fails to parse, its Date stays null. No row can then pass either test below,
		// so the no-data alert follows.
		try {
			lowDueDateObj = formatterWebservice
					.parse(filter_lowDueDateString);
			HighDueDateObj = formatterWebservice
					.parse(filter_highdueDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Log.v("result zise",
				Integer.toString(globalvariables.resultBillData.size()));

		// A row is kept when its date equals both bounds, which happens for a single-day range, or
		// when it falls strictly after the low bound and strictly before the high bound. Example:
		// bounds on the 1st and the 31st of a month keep a row dated the 15th. A row whose date
		// does not parse throws and is skipped by the per-row catch.
		for (int i = 0; i < globalvariables.resultBillData.size(); i++) {

			try {
				String TransactionDateString = globalvariables.resultBillData
						.get(i).getTransactionDate().toString();

				SimpleDateFormat transactionformatter = new SimpleDateFormat(
						"MM/dd/yyyy");
				Date transactionDateObj = null;
				try {
					transactionDateObj = transactionformatter
							.parse(TransactionDateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (transactionDateObj.equals(HighDueDateObj)
						&& transactionDateObj.equals(lowDueDateObj)) {
					System.out.println("Date compared" + TransactionDateString);
					System.out.println("Check which data is added"
							+ globalvariables.resultBillData.get(i)
									.getTransactionDate());
					FilterBillingData.add(globalvariables.resultBillData.get(i));
					System.out.println("date is equal");
					System.out.println("Filler aray Check which data is added"
							+ FilterBillingData.get(0).getTransactionDate());
				} else if (transactionDateObj.after(lowDueDateObj)
						&& transactionDateObj.before(HighDueDateObj)) {
					FilterBillingData.add(globalvariables.resultBillData.get(i));
					System.out.println("date is between");
				} else {
					System.out.println("no data removed");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only a non-empty result replaces resultBillData. When nothing matches, the list is left
		// unfiltered and a localized no-data alert is shown.
		if (FilterBillingData.size() > 0) {

			globalvariables.resultBillData.clear();
			globalvariables.resultBillData.addAll(FilterBillingData);
			System.out.println("Check which data is added121212"
					+ globalvariables.resultBillData.get(0)
							.getTransactionDate());

		} else {

			Constant.showAlert(getActivity(),
					DBNew.getLabelText(getString(R.string.Common_NoData),
							languageCode));

		}
	}

	/**
	 * Payment tab task. It rebuilds resultBillData from the payment list, sorts it and settles the
	 * header bounds in the background. It then binds a new adapter and refreshes the header on the
	 * UI thread, and dismisses the progress dialog opened in onPreExecute.
	 */
	private class GetPaymentdataAsync extends AsyncTask<Void, Void, Integer> {

		ProgressDialog progressdialog = null;

		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog
						.show(getActivity(),
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				globalvariables.resultBillData.clear();
				globalvariables.resultBillData
						.addAll(globalvariables.paymentTransactionData);
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);

				// Get the low and high due date
				if (globalvariables.resultBillData != null) {

					// The bounds are recomputed from the data when none are set or when no filter
					// result exists. Here they are read from the payment list, whose first and
					// last entries are the newest and oldest dates once it is sorted, as the
					// unfiltered Payment tab click does.
					if ((highDueDate.equalsIgnoreCase("") && lowDueDate
							.equalsIgnoreCase(""))
							|| FilterBillingData.size() <= 0) {
						highDueDate = globalvariables.paymentTransactionData
								.get(0).getTransactionDate();
						lowDueDate = globalvariables.paymentTransactionData
								.get(globalvariables.paymentTransactionData
										.size() - 1).getTransactionDate();
					} else if (IsFiltered) {
						// get the from and to date from bundle arguments
						highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
						lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
						// Cleared once the bounds are restored from the arguments, so later tab
						// clicks refill resultBillData from the full source lists.
						IsFiltered = false;
					} else {
						highDueDate = globalvariables.resultBillData.get(0)
								.getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData
										.size() - 1).getTransactionDate();
						IsFiltered = false;
					}
				} else {
					IsFiltered = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns 1 on every path, including after a caught exception, so onPostExecute always
			// rebuilds the adapter.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					Log.e("Payment list size", ""
							+ globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					// initDateTextViews only derives bounds when both are empty, so it normally
					// shows the ones settled in doInBackground.
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
					initDateTextViews();
					progressdialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Billing tab task with the same flow as the Payment task, but over the bill list. Its bounds
	 * come from the sorted resultBillData rather than from the source list.
	 */
	private class GetBilldataAsync extends AsyncTask<Void, Void, Integer> {

		ProgressDialog progressdialog = null;

		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog
						.show(getActivity(),
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				globalvariables.resultBillData.clear();
				globalvariables.resultBillData
						.addAll(globalvariables.billTransactionData);
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);

				// Get the low and high due date
				if (globalvariables.resultBillData != null) {

					if ((highDueDate.equalsIgnoreCase("") && lowDueDate
							.equalsIgnoreCase(""))
							|| FilterBillingData.size() <= 0) {
						highDueDate = globalvariables.resultBillData.get(0)
								.getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData
										.size() - 1).getTransactionDate();
					} else if (IsFiltered) {
						// get the from and to date from bundle arguments
						highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
						lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
						IsFiltered = false;
					} else {
						highDueDate = globalvariables.resultBillData.get(0)
								.getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData
										.size() - 1).getTransactionDate();
						IsFiltered = false;
					}
				} else {
					IsFiltered = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					Log.e("Billing list size", ""
							+ globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
					initDateTextViews();
					progressdialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * All tab task with the same flow. Bills and payments are merged into one list and sorted
	 * together, so rows of both kinds interleave by date.
	 */
	private class GetAllBilldataAsync extends AsyncTask<Void, Void, Integer> {

		ProgressDialog progressdialog = null;

		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog
						.show(getActivity(),
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				globalvariables.resultBillData.clear();
				globalvariables.resultBillData
						.addAll(globalvariables.billTransactionData);
				globalvariables.resultBillData
						.addAll(globalvariables.paymentTransactionData);
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);

				// Get the low and high due date
				if (globalvariables.resultBillData != null) {

					if ((highDueDate.equalsIgnoreCase("") && lowDueDate
							.equalsIgnoreCase(""))
							|| FilterBillingData.size() <= 0) {
						highDueDate = globalvariables.resultBillData.get(0)
								.getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData
										.size() - 1).getTransactionDate();
					} else if (IsFiltered) {
						// get the from and to date from bundle arguments
						highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
						lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
						IsFiltered = false;
					} else {
						highDueDate = globalvariables.resultBillData.get(0)
								.getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData
										.size() - 1).getTransactionDate();
						IsFiltered = false;
					}
				} else {
					IsFiltered = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					Log.e("All list size", ""
							+ globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
					initDateTextViews();
					progressdialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fetches the full history for the default account with the stored login token. It replaces
	 * the shared bill and payment lists with the service's lists and fills resultBillData with
	 * both, newest first.
	 */
	private class GetPaymentDataHistoryAsync extends AsyncTask<Void, Void, Integer> {

		ProgressDialog progressdialog = null;

		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog
						.show(getActivity(),
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				String LoginToken = sharedpref.loadPreferences("logintoken");
				BillHistoryAll_Dataset result = WebServicesPost.GetBillingHistory(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),LoginToken);
				// All three shared lists are cleared before the result is read. If the service
				// result is null, the getter call throws into the empty catch, the source lists
				// stay empty and the no-data branch runs.
				globalvariables.resultBillData.clear();
				globalvariables.billTransactionData.clear();
				globalvariables.paymentTransactionData.clear();
				try{
				// The shared fields are reassigned to whatever lists the result returns, replacing
				// the lists cleared above.
				globalvariables.billTransactionData = result.getBillTransaction_Dataset();
				globalvariables.paymentTransactionData = result.getPaymentTransaction_Dataset();
				}catch (Exception e){}
				globalvariables.resultBillData
						.addAll(globalvariables.billTransactionData);
				globalvariables.resultBillData
						.addAll(globalvariables.paymentTransactionData);
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);

				} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// An empty combined list still gets an adapter, so the list view shows no
					// rows. A localized no-data alert is shown instead of a header range.
					if(globalvariables.resultBillData.size()>0) {

						Log.e("billing size", ""
								+ globalvariables.billTransactionData.size());
						Log.e("payment size", ""
								+ globalvariables.paymentTransactionData.size());

						Log.e("Service all list size", ""
								+ globalvariables.resultBillData.size());
						billingHistoryResultAdapter = null;
						billingHistoryResultAdapter = new BillingHistoryResultAdapter(
								getActivity(), globalvariables.resultBillData,
								languageCode);
						lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						initDateTextViews();
						progressdialog.cancel();
					}else{
						// Set Adapter
						billingHistoryResultAdapter = null;
						billingHistoryResultAdapter = new BillingHistoryResultAdapter(
								getActivity(), globalvariables.resultBillData,
								languageCode);
						lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

						Constant.showAlert(getActivity(),
								DBNew.getLabelText(getString(R.string.Common_NoData),
										languageCode));
						progressdialog.cancel();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
