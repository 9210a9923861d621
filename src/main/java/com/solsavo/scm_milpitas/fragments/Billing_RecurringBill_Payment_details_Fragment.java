/*
 * Shows the saved cards or bank accounts that can pay a recurring bill and hands the tapped one
 * back to the host activity. onCreateView reads the bank, card, recurringdate and authorizestate
 * arguments, then starts loadpaymentdatatask, which fetches the payment details off the main
 * thread and fills cardresult and bankresult. onPostExecute binds one of those lists to an
 * AllpaymentAdapter. The click listener then reads the same list by position and passes the row's
 * number and ID to the host through Billing_Payment_details_Fragment_Listener. The bank and card
 * flags decide which lists are requested, which one is shown and which one is read on a tap.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.Handler.Payment_details_Handler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.dataset.Payment_detail_Dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

public class Billing_RecurringBill_Payment_details_Fragment extends BaseFragment
{

	/**
	 * Host activity cast in onAttach; every selection is reported through it.
	 */
	Billing_Payment_details_Fragment_Listener mCallback;
	
	ListView lv_payment_detail;
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();

	LinearLayout ll_paymentmethod;

	String accountnumber="", addressid="";
	AllpaymentAdapter paymentadapter;
	TextView tv_editmode;
	TextView tv_modulename;
	Payment_detail_Dataset Paymentdatarow;

	/**
	 * bank and card start true, so both lists are requested when no arguments arrive;
	 * authorizestate stays null in that case.
	 */
	Boolean authorizestate;
    Boolean bank=true;
    Boolean card=true;
    Boolean billing=false;

    /**
     * Set by loadpaymentdatatask and read later by onPostExecute and the click listener, which
     * index them by list position.
     */
    ArrayList<Payment_detail_Dataset> cardresult=null;
    ArrayList<Payment_detail_Dataset> bankresult=null;
    int tabselected=0;
    String recurringdate="";

	/**
	 * Fails fast with a ClassCastException when the host activity does not implement the listener,
	 * so mCallback is never left with a wrong type.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			mCallback = (Billing_Payment_details_Fragment_Listener) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);
        try {

            // Any failure here is printed and view setup goes on.
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header title lives in the host activity's layout, not in this fragment's view, so it
        // is looked up through getActivity.
        tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Headr_RecurringBill", languageCode));
		try
		{

			lv_payment_detail = (ListView) rootView.findViewById(R.id.lv_payment_detail);
            ll_paymentmethod = (LinearLayout) rootView.findViewById(R.id.ll_paymentmethod);

            ll_paymentmethod.setVisibility(View.GONE);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
            // Bundle.getBoolean returns false for a missing key, so a bundle without "bank" or
            // "card" turns that flag off rather than keeping the default true.
            Bundle	extras = getArguments();
            if (extras != null)
            {
                bank=extras.getBoolean("bank");
                card=extras.getBoolean("card");
                recurringdate=extras.getString("recurringdate");
                authorizestate=extras.getBoolean("authorizestate");
            }
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Without a connection no request is made and both result lists stay null.
		if (globalvariables.haveNetworkConnection(getActivity())) {
            loadpaymentdatatask task = new loadpaymentdatatask();
            // Must be set before execute, because onPreExecute builds the ProgressDialog from this
            // context.
            task.applicationContext = getActivity();
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
		try
		{
			lv_payment_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3)
                {
                    // When bank is set, the tapped position is read from bankresult, otherwise
                    // from cardresult. The row's number and ID are passed to the host along with
                    // the flags received as arguments.
                    if(bank) {
                        mCallback.onRecurringbill_selected(bankresult.get(position).getBankAccount().toString(),
                                bankresult.get(position).getBankAccountID().toString(),
                                bank, card,recurringdate,authorizestate);
                    }
                    else if(card) {
                        mCallback.onRecurringbill_selected(cardresult.get(position).getCardNumber().toString(),
                                cardresult.get(position).getCreditCardId().toString(),
                                bank, card,recurringdate,authorizestate);

                    }
                }
            });
			
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
        // Runs after the view is built so it can reach the texts of the whole inflated tree.
        globalvariables.findAlltexts((ViewGroup)rootView);
		return rootView;
	}

	/**
	 * Shows a progress dialog, calls the web service in the background, then binds the parsed list
	 * on the UI thread.
	 */
	private class loadpaymentdatatask extends
			AsyncTask<Void, Void, Integer>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		protected void onPreExecute()
		{
			// The resource string is used as a key into DBNew, so the wait message follows
			// languageCode.
			String keyworkmletsp=getActivity().getResources().getString(R.string.Common_Please_Wait);
			
			progressdialog = ProgressDialog.show(applicationContext, null,  DBNew.getLabelText(keyworkmletsp, languageCode));
		}

		protected Integer doInBackground(Void... params) {
			try {

				Payment_details_Handler jobsParser = new Payment_details_Handler();
				// The request is made for the stored default account number, using the saved login
				// token and session code.
				String	custid=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String l_string = WebServicesPost.billingloadpaymentdetail(custid,bank,card,
                        sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"));

                // The parser fills both lists from one response. Any failure here is printed,
                // and a list that was never set is made empty.
                jobsParser.setParserObjIntoObj(l_string,bank,card);
                cardresult=	jobsParser.fetchCardList();
                bankresult=	jobsParser.fetchBankList();

			} catch (Exception e) {
				e.printStackTrace();
				if (cardresult == null) cardresult = new ArrayList<Payment_detail_Dataset>();
				if (bankresult == null) bankresult = new ArrayList<Payment_detail_Dataset>();
			}
			
			
			// The result is always 1, and onPostExecute does not read it.
			return 1;
		}
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
                progressdialog.cancel();
                // When both flags are true, the bank adapter is set second and replaces the card
                // one, so the bank list is shown, which matches the bank-first check in the click
                // listener.
                if(card) {
                    paymentadapter = new AllpaymentAdapter(getActivity(), cardresult);
                    lv_payment_detail.setAdapter(paymentadapter);
                    lv_payment_detail.invalidate();
                }
                if(bank) {
                    paymentadapter = new AllpaymentAdapter(getActivity(), bankresult);
                    lv_payment_detail.setAdapter(paymentadapter);
                    lv_payment_detail.invalidate();
                }
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
    }

	
	
	/**
	 * Binds one list of Payment_detail_Dataset rows. Each row is drawn either as a card or as a
	 * bank account, chosen by its paytype ID.
	 */
	public class AllpaymentAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Payment_detail_Dataset> paymentList = new ArrayList<Payment_detail_Dataset>();
		private Context context;

		public AllpaymentAdapter(Context context, ArrayList<Payment_detail_Dataset> paymentList) {
			this.context = context;
			this.paymentList = paymentList;
		}

		@Override
		public int getCount() {
			return paymentList.size();
		}

		@Override
		public Payment_detail_Dataset getItem(int position) {
			return paymentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item ID is just the position, so the ID passed to click callbacks equals the
			// index into the list.
			return position;
		}


		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Runs on every row draw and keeps the soft keyboard hidden while the list is on
			// screen.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


			ViewHolder holder = null;
			// A new row view and its ViewHolder are made only when no recycled view is offered.
			// Otherwise the holder stored in the tag is reused, so every field set below must be
			// set again for each position.
			if (view == null)
			{
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.lstview_payents_details, null);

				holder.tv_cardname_details = (TextView) view.findViewById(R.id.tv_cardname_details);
				holder.tv_cardnumber_detail = (TextView) view.findViewById(R.id.tv_cardnumber_detail);
				holder.tv_expdate_detail = (TextView) view.findViewById(R.id.tv_expdate_detail);
				holder.rb_payment = (RadioButton) view.findViewById(R.id.rb_payment);
				holder.iv_Mark=(Button)view.findViewById(R.id.iv_Mark);

				view.setTag(holder);
				view.setTag(R.id.rb_payment, holder.rb_payment);
			} else
			{
				holder = (ViewHolder) view.getTag();
			}

			try
			{
				// Paymentdatarow is a fragment field, so it holds whichever row was drawn last.
				Paymentdatarow = getItem(position);
				// Tags the radio button with its row index so code reading the button can find its
				// row.
				holder.rb_payment.setTag(Integer.valueOf(position));



				if (Paymentdatarow != null)
				{
					// Paytype "1" is drawn as a card with an expiry mark. Any other value is drawn
					// as a bank account.
					if (Paymentdatarow.getPaytypeId().equalsIgnoreCase("1")) {
						boolean isExpire=false;
						boolean isCurrentMonth=false;

						String date1String=Paymentdatarow.getExpiryDate();

						Calendar mCalendar = Calendar.getInstance();

						// Keeps the digits after the first two of the four-digit year, giving a
						// two-digit year to compare with the card's "YY" part.
						String  getYear=mCalendar.get(Calendar.YEAR)+"";
						int year_current=Integer.parseInt(getYear.substring(2));
						// Calendar months start at 0, so one is added to match the card's 1 to 12
						// month.
						int month_current = mCalendar.get(Calendar.MONTH);
						month_current=month_current+1;

						// Expiry date is "MM/YY"; an empty one counts as expired
						if(date1String.length()==0){isExpire=true;}
						else{

						String[] date = date1String.split("/");
						int year_card = Integer.parseInt(date[1]);
						int month_card = Integer.parseInt(date[0]);



						// Example: card "03/40" with current year 40 and month 5 is expired. With
						// month 3 it is the current month. With year 39 it is neither.
						if (year_card <year_current) {
							isExpire=true;
						}
						else {
							if (year_card == year_current) {
								if (month_current > month_card)
									isExpire=true;
								else if(month_current==month_card)
									isCurrentMonth=true;
								else
                                    isCurrentMonth=false;
							}
							else {
                                isCurrentMonth=false;
                            }
						}}
						// Expired cards get a red mark and cards expiring this month an orange
						// one. Otherwise the mark stays INVISIBLE, so the row layout keeps its
						// space.
						if(isExpire){
							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(Color.RED);
						} else if(isCurrentMonth){
							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(0xffffaa18);
						} else
							holder.iv_Mark.setVisibility(View.INVISIBLE);

						holder.tv_cardname_details.setText("" + Paymentdatarow.getCardType());
						holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_BILLING_Lbl_ExpryDate", languageCode) +": "+ Paymentdatarow.getExpiryDate());
						// Takes at most the last four digits, so a number shorter than four keeps
						// all of its digits.
						String numbers= Paymentdatarow.getCardNumber().substring(Math.max(0, Paymentdatarow.getCardNumber().length() - 4));
						// Four digits show only the masked number. Fewer are zero-padded on the
						// left and get the card label, so "12" becomes the label plus
						// "************0012".
						if(numbers.length()==4) {
							holder.tv_cardnumber_detail.setText("************" +  numbers);
						}
						else
						{
							StringBuilder finalnumberstring=new StringBuilder();
							for(int j=numbers.length();j<4;j++)
								finalnumberstring.append("0");

							finalnumberstring.append(numbers);
							holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum", languageCode)+" "+"************" + finalnumberstring);
						}
					} else
					{
						holder.tv_cardname_details.setText("" + Paymentdatarow.getBankName());
						holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode) +": "+ Paymentdatarow.getBankRoutingNumber());

						String numbers;
						// A blank account number clears the account line.
						if (!(Paymentdatarow.getBankAccount().trim().equalsIgnoreCase(""))) {

							// One asterisk per digit beyond the last four, so "123456789" shows
							// "*****6789". Accounts of four digits or fewer get no asterisks, and
							// shorter ones are zero-padded to four.
							int bankaccountlength=Paymentdatarow.getBankAccount().length();
							String appendstring="";
							for(int i=0;i<(bankaccountlength-4);i++)
							{
								appendstring=appendstring+"*";
							}
							numbers= Paymentdatarow.getBankAccount().substring(Math.max(0, Paymentdatarow.getBankAccount().length() - 4));
							if(numbers.length()==4) {
								holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode) +" "+appendstring+numbers);
							}
							else
							{
								StringBuilder finalnumberstring=new StringBuilder();
								for(int j=numbers.length();j<4;j++)
									finalnumberstring.append("0");

								finalnumberstring.append(numbers);
								holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode)+" "+appendstring + finalnumberstring);
							}

						} else {
							holder.tv_cardnumber_detail.setText("");
						}

					}

                    // Rows whose IsVerified is "False" hide the radio button; other rows show it.
                    if(Paymentdatarow.getIsVerified().equalsIgnoreCase("False"))
                        holder.rb_payment.setVisibility(View.INVISIBLE);
                    else
                        holder.rb_payment.setVisibility(View.VISIBLE);


					// Every row is drawn unchecked, which also clears a checked state left on a
					// recycled view.
					holder.rb_payment.setChecked(false);

				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			return view;
		}

		/**
		 * Caches the row's child views so findViewById runs only when a row view is first
		 * inflated.
		 */
		public class ViewHolder {
			public TextView tv_cardname_details, tv_expdate_detail,
					tv_cardnumber_detail;
			public RadioButton rb_payment;
			public Button iv_Mark;
		}

	}
	
	
	

	/**
	 * Contract the host activity must implement to receive the chosen payment method.
	 */
	public interface Billing_Payment_details_Fragment_Listener
	{
		public void onRecurringbill_selected();
		/**
		 * Gets the selected row's number and ID together with the flags, recurring date and
		 * authorize state this fragment received as arguments.
		 */
		public void onRecurringbill_selected(String cardnumber, String cardid,Boolean bank,Boolean card,String recurringdate,Boolean authorizestate);


	}

}
