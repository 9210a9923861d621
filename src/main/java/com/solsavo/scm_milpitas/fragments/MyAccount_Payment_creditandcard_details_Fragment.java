/*
 * Shows the customer's saved payment methods, both cards and bank accounts, in a list, and lets
 * the user make one the default, edit it or delete it. onCreateView reads the arguments into the
 * shared GlobalAccess object and the bank/card filters. It then runs loadpaymentdatatask, which
 * stores the fetched list in globalvariables.ArraypaymentList and binds AllpaymentAdapter to it.
 * Tapping a row writes the chosen ids into globalvariables and runs loadmyaccounttask, which
 * starts updatedefaultpaymenttask. A long press opens a dialog that either hands the method to the
 * host activity for editing or runs deletebankorcardtask, which reloads the list on success. The
 * host activity is reached only through the Payment_creditandcard_detail_fragment_Listener
 * callbacks.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.MyAccountdataset;
import com.solsavo.scm_milpitas.dataset.Payment_detail_Dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Rows whose pay type is "1" are treated as cards and all others as bank accounts. The default
 * method is tracked by globalvariables.DEFAULT_PAY_ID and DEFAULT_PAYMENT_ID, not by the radio
 * buttons.
 */
public class MyAccount_Payment_creditandcard_details_Fragment extends Fragment
{
	/**
	 * Set in onAttach. It stays null if the host activity does not implement the listener, because
	 * the cast failure is caught there and ignored.
	 */
	Payment_creditandcard_detail_fragment_Listener mCallback;
	TextView tv_headerdetail,tv_modulename,tv_editmode;
	ListView lv_payment_detail,lv_paymentunverified_detail;
	/**
	 * Holds the row that getView is currently binding, so each getView call overwrites it.
	 */
	Payment_detail_Dataset Paymentdatarow;
	AllpaymentAdapter paymentadapter;
	/**
	 * Static, so every instance of this fragment shares it. loadmyaccounttask replaces it with a
	 * fresh list from loadmyaccount.
	 */
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<>();
	/**
	 * Shared by loadpaymentdatatask, loadmyaccounttask and updatedefaultpaymenttask. Each of them
	 * creates a new dialog only when none is showing, so one dialog can span the whole chain.
	 */
	ProgressDialog progressdialog;
	LinearLayout ll_paymentmethod;
	RelativeLayout cv_paymentmethod;
	/**
	 * accountnumber is read from the DEFAULTACCOUNTNUMBER preference in onCreateView and is used
	 * by loadmyaccounttask.
	 */
	String accountnumber = "",addressid="";
	/**
	 * bank and card filter what loadpaymentdetail returns and are passed on to onnewpmentmethod.
	 * When billing is true, long press does nothing and a successful default change calls back to
	 * the host instead of showing a message.
	 */
	Boolean bank=true,card=true,billing=false;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * 0 means a card and 1 means a bank account. It is set just before deletebankorcardtask
	 * starts, because its doInBackground reads it.
	 */
	int tabselected = 0;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// If the host does not implement the listener, the cast throws and the empty catch
			// leaves mCallback null.
			mCallback = (Payment_creditandcard_detail_fragment_Listener) activity;
		}
		catch (ClassCastException e)
		{

		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);
		try
		{
			globalvariables=(GlobalAccess) getActivity().getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			tv_headerdetail=(TextView)view.findViewById(R.id.tv_headerdetail);
			// tv_modulename and tv_editmode are looked up in the activity's layout, not in this
			// fragment's view, so the texts set here change the host's header.
			tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			lv_payment_detail=(ListView)view.findViewById(R.id.lv_payment_detail);
			ll_paymentmethod=(LinearLayout)view.findViewById(R.id.ll_paymentmethod);
			cv_paymentmethod=(RelativeLayout)view.findViewById(R.id.cv_paymentmethod);
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			tv_editmode.setVisibility(View.GONE);
			tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
			tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods", languageCode));
			Bundle extras=getArguments();
			// Defaults are set and the list is loaded only when arguments are present. Without
			// arguments, bank and card keep their initial true values and the list stays empty.
			if(extras!=null)
			{
				// DEFAULT_PAY_ID holds the id of the default card or bank account, and
				// DEFAULT_PAYMENT_ID holds its pay type. getView and updatedefaultpaymenttask both
				// read these shared fields.
				globalvariables.DEFAULT_PAY_ID	 = extras.getString("DEFAULT_PAY_ID");
				globalvariables.DEFAULT_PAYMENT_ID = extras.getString("DEFAULT_PAY_TYPE");
				bank = extras.getBoolean("Bank");
				card = extras.getBoolean("Card");
				// A missing "Billing" key gives false. The "Bank" and "Card" lookups have no
				// fallback given and return false when the key is missing.
				billing=extras.getBoolean("Billing",false);
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadpaymentdatatask task = new loadpaymentdatatask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
			Constant.keyboardhide(getActivity());
			ll_paymentmethod.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Asks the host to open the add-method screen, passing position 0 and the
					// current bank/card filters.
					mCallback.onnewpmentmethod(0, bank, card);
				}
			});
			globalvariables.findAlltexts((ViewGroup) view);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}
	/**
	 * Binds each Payment_detail_Dataset to a row: a masked number, an expiry or routing line, a
	 * radio button checked for the current default, and a mark for expired or expiring cards.
	 */
	public class AllpaymentAdapter extends BaseAdapter
	{
		public class ViewHolder
		{
			public TextView tv_cardname_details, tv_cardnumber_detail,tv_expdate_detail;
			public RadioButton rb_payment;
			public LinearLayout ll_payment_row;
			public Button iv_Mark;
		}
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Payment_detail_Dataset> paymentList = new ArrayList<Payment_detail_Dataset>();

		public AllpaymentAdapter(Context context,
				ArrayList<Payment_detail_Dataset> paymentList)
		{
			this.context = context;
			this.paymentList = paymentList;
		}

		@Override
		public int getCount()
		{
			return paymentList.size();
		}

		@Override
		public Payment_detail_Dataset getItem(int position)
		{
			return paymentList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View listview = convertView;
			// The soft keyboard is forced hidden each time a row is bound.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder kept in the view's tag. The radio button is also
			// stored under its own id key.
			if (listview == null)
			{
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				listview = vi.inflate(R.layout.lstview_payents_details, null);
				
				holder.tv_cardname_details = (TextView) listview.findViewById(R.id.tv_cardname_details);
				holder.tv_cardnumber_detail = (TextView) listview.findViewById(R.id.tv_cardnumber_detail);
				holder.tv_expdate_detail = (TextView) listview.findViewById(R.id.tv_expdate_detail);
				holder.rb_payment=(RadioButton)listview.findViewById(R.id.rb_payment);
				holder.ll_payment_row=(LinearLayout)listview.findViewById(R.id.ll_payment_row);
				holder.iv_Mark=(Button)listview.findViewById(R.id.iv_Mark);
				listview.setTag(holder);
				listview.setTag(R.id.rb_payment, holder.rb_payment);
			}
			else
			{
				holder = (ViewHolder) listview.getTag();
			}
			try
			{
			Paymentdatarow = getItem(position);
			// The radio button's tag carries the row position.
			holder.rb_payment.setTag(position);
			
				if (Paymentdatarow != null)
				{
					// The mark is hidden first so a recycled row never keeps a mark from the row
					// it showed before.
					holder.iv_Mark.setVisibility(View.INVISIBLE);
					if(Paymentdatarow.getPaytypeId().equalsIgnoreCase("1"))
					{
						boolean isExpire = false,isCurrentMonth = false;
						
						//check for expired cards (expiry is MM/YY, compared with the two-digit current year)
						String expiryDate = globalvariables.ArraypaymentList.get(position).getExpiryDate();
						Calendar mCalendar = Calendar.getInstance();
						// Takes the two-digit year: 2025 becomes "2025", then substring(2) gives
						// 25. Calendar.MONTH is zero-based, so 1 is added and May becomes 5.
						int year_current = Integer.parseInt((mCalendar.get(Calendar.YEAR)+"").substring(2));
						int month_current = mCalendar.get(Calendar.MONTH) + 1;
						// An empty expiry counts as expired.
						if(expiryDate.length() == 0) isExpire = true;
						else
						{
							// "03/25" splits into month 3 and year 25. If today is May 2025 the
							// card is expired; in March 2025 it is flagged as the current month.
							// An expiry without "/" throws here, and the outer catch returns the
							// row partly bound.
							String [] date = expiryDate.split("/");
							int year_card = Integer.parseInt(date[1]);
							int month_card = Integer.parseInt(date[0]);
							if(year_card < year_current){
								isExpire = true;
							}else if(year_card == year_current && month_current > month_card){
								isExpire = true;
							}else if(year_card == year_current && month_current == month_card){
								isCurrentMonth = true;
							}
						}
						// An expired card gets a red mark. A card expiring this month gets an
						// orange mark from rgb(255,170,24). Any later expiry shows no mark.
						if(isExpire){
							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(Color.RED);
						}else if(isCurrentMonth){
							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(Color.rgb(0xff, 0xaa, 0x18));
							
						}else{
							holder.iv_Mark.setVisibility(View.INVISIBLE);
						}
						
						holder.tv_cardname_details.setText(Paymentdatarow.getCardType()+"");
						holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_MyAccount_Lbl_ExpDt", languageCode)+" "+Paymentdatarow.getExpiryDate());
						// Keeps the last four characters. Math.max lets numbers shorter than four
						// pass without an index error: "4111111111111111" becomes "1111" and shows
						// as twelve asterisks followed by 1111.
						String numbers =Paymentdatarow.getCardNumber().substring(Math.max(0,Paymentdatarow.getCardNumber().length()-4));
						if (numbers.length()==4)
						{
							holder.tv_cardnumber_detail.setText("************"+numbers);	
						}
						else
						{
							StringBuilder finalnumberstring=new StringBuilder();
							// Left-pads a short tail with zeros up to four digits, so "12" is
							// shown as "************0012".
							for ( int j=numbers.length();j<4;j++)
							{
								finalnumberstring.append("0");
							}
							finalnumberstring.append(numbers);
							holder.tv_cardnumber_detail.setText("************"+finalnumberstring);	
						}
						
						// The row is checked when its card id matches the stored default id,
						// ignoring case. A null DEFAULT_PAY_ID makes equalsIgnoreCase return
						// false.
						if(Paymentdatarow.getCreditCardId().equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID))
						{
							holder.rb_payment.setChecked(true);
					    }
						else
						{	
							holder.rb_payment.setChecked(false);
							
						}
						
					}
					else
					{
						// Every pay type other than "1" lands here and is shown with its bank name
						// and routing number.
						holder.tv_cardname_details.setText(Paymentdatarow.getBankName()+"");
						holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode)+" "+Paymentdatarow.getBankRoutingNumber());
						// A blank bank account shows no number.
						if(!Paymentdatarow.getBankAccount().trim().equalsIgnoreCase(""))
						{
							int bankaccountlength=Paymentdatarow.getBankAccount().length();
							String appendstring="";
							// Writes one asterisk for each character beyond the last four.
							// "123456789" gives five asterisks plus "6789". For lengths of four or
							// less the loop does not run.
							for ( int j=0;j<bankaccountlength-4;j++)
							{
								appendstring=appendstring+"*";
							}
							
							String numbers =Paymentdatarow.getBankAccount().substring(Math.max(0,Paymentdatarow.getBankAccount().length()-4));
							if (numbers.length()==4)
							{
								holder.tv_cardnumber_detail.setText(appendstring+numbers);	
							}
							else
							{
								StringBuilder finalnumberstring=new StringBuilder();
								for ( int j=numbers.length();j<4;j++)
								{
									finalnumberstring.append("0");
								}
								finalnumberstring.append(numbers);
								holder.tv_cardnumber_detail.setText(appendstring+""+finalnumberstring);	
							}
						}
						else
						{
							holder.tv_cardnumber_detail.setText("");
						}
						
						
						// The bank row is matched against the same DEFAULT_PAY_ID field, using its
						// bank account id.
						if(Paymentdatarow.getBankAccountID().equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID))
						{
							holder.rb_payment.setChecked(true);
						}
						else
						{
							holder.rb_payment.setChecked(false);
						}
					}
					// Unverified methods hide their radio button. INVISIBLE keeps the space so
					// rows stay aligned, but the row still responds to clicks.
					if(Paymentdatarow.getIsVerified().equalsIgnoreCase("False"))
					{
						holder.rb_payment.setVisibility(View.INVISIBLE);
					}
					else
					{
						holder.rb_payment.setVisibility(View.VISIBLE);
					}
                }  
				
				
					// A row click makes this method the default. Cards are checked for expiry
					// first; then loadmyaccounttask runs, which chains into updatedefaultpaymenttask to
					// post the change.
					holder.ll_payment_row.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v)
						{
							Log.e("","");
							try {
								// Pay type "1" takes the card path and "2" the bank path. Any
								// other type sets nothing, and the tasks still run with the
								// previous defaults.
								if (globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("1")){
									String expiryDate = globalvariables.ArraypaymentList.get(position).getExpiryDate();
									Calendar mCalendar = Calendar.getInstance();
									int year_current = Integer.parseInt((mCalendar.get(Calendar.YEAR)+"").substring(2));
									int month_current = mCalendar.get(Calendar.MONTH) + 1;
									// An empty expiry stops the selection after a log entry,
									// leaving the current default unchanged.
									if(expiryDate.length() == 0){
										Log.e("Invalid Date","Invalid Expiry Date");
										return;
									}

									String [] date = expiryDate.split("/");
									int year_card = Integer.parseInt(date[1]);
									int month_card = Integer.parseInt(date[0]);
									// Only past expiries are refused. A card expiring in the
									// current month can still be made the default.
									if(year_card < year_current){
										Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard),languageCode));
										return;
									}else if(year_card == year_current && month_current > month_card){
										Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard),languageCode));
										return;
									}

									// The defaults are set before the tasks start because
									// updatedefaultpaymenttask reads them from globalvariables when it
									// posts the update.
									globalvariables.DEFAULT_PAY_ID=globalvariables.ArraypaymentList.get(position).getCreditCardId();
									globalvariables.DEFAULT_PAYMENT_ID=globalvariables.ArraypaymentList.get(position).getPaytypeId();
									System.out.println("PAY ID For Credit Card:::::::::"+globalvariables.DEFAULT_PAY_ID);
									System.out.println("PAYMENT ID For Credit Card :::::::::"+globalvariables.DEFAULT_PAYMENT_ID);


								}else if (globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("2")){

									globalvariables.DEFAULT_PAY_ID=globalvariables.ArraypaymentList.get(position).getBankAccountID();
									globalvariables.DEFAULT_PAYMENT_ID=globalvariables.ArraypaymentList.get(position).getPaytypeId();
									System.out.println("PAY ID For baNK:::::::::"+globalvariables.DEFAULT_PAY_ID);
									System.out.println("PAYMENT ID For bANK :::::::::"+globalvariables.DEFAULT_PAYMENT_ID);

								}
							// The chain starts only with a network connection. The defaults
							// written above stay changed in globalvariables even when the alert is
							// shown instead.
							if(globalvariables.haveNetworkConnection(getActivity()))
							{
							loadmyaccounttask task=new loadmyaccounttask();
							task.applicationContext=getActivity();
							// The row position travels through loadmyaccounttask to
							// updatedefaultpaymenttask, which may pass it to the host in billing
							// mode.
							task.execute(position);
							}
							else
							{
							globalvariables.Networkalertmessage(getActivity());
							}

							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					});
					
					holder.ll_payment_row.setOnLongClickListener(new View.OnLongClickListener() 
					{
						
					@Override
					public boolean onLongClick(View v) {

							// In billing mode the long press does nothing. Returning true consumes
							// the event either way, so the click handler does not also fire.
							if (!billing)
							{
								deletepaymode(position);
							}
							return true;
					}
				});		

			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			return listview;
		}
		
	}
	
	/**
	 * Opens a two-button dialog. The positive "Update" button gives the host the pay type and id
	 * for editing, and the negative "Delete" button asks for confirmation and then deletes through
	 * deletebankorcardtask.
	 */
	public void deletepaymode( final int position){
	    try{
	        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
	        builder.setTitle(Html.fromHtml("<font color='#000000'>EDIT</font>"));
	        builder.setMessage(DBNew.getLabelText("ML_MyAccount_Span_ChooseYourOption", languageCode))
	                .setCancelable(true)
	                .setPositiveButton(DBNew.getLabelText("ML_ACCOUNT_Button_Update", languageCode), new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        // Pay type "1" sends the card id. Any other type sends the bank
	                        // account id.
	                        String ID = globalvariables.ArraypaymentList.get(position).getPaytypeId().toString();
	                        String bankIDorcardID;
	                        if (ID.equalsIgnoreCase("1")) {
	                            System.out.println("id value" + ID);
	                            bankIDorcardID = globalvariables.ArraypaymentList.get(position).getCreditCardId();

	                        } else {
	                            System.out.println("id value" + ID);
	                            bankIDorcardID = globalvariables.ArraypaymentList.get(position).getBankAccountID();
	                        }

	                        mCallback.onPaymentInfo_paymode_update(ID, bankIDorcardID);
	                    }
	                })

	                .setNegativeButton(DBNew.getLabelText("ML_RecurringBill_Caption_Delete", languageCode), new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
	                        builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
	                        String msg;
	                        // Only pay type "2" gets the bank deletion message. All other types
	                        // get the card message.
	                        if (globalvariables.ArraypaymentList.get(position).getPaytypeId().toString().equalsIgnoreCase("2")) {
	                            msg = DBNew.getLabelText("ML_MyAccount_Msg_DeleteBankInfo", languageCode);
	                        } else {
	                            msg = DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Delete_CardDetails", languageCode);
	                        }
	                        builder.setMessage(msg)
	                                .setCancelable(false)
	                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog, int id) {
	                                        String bankIDorcardID;
	                                        if (globalvariables.ArraypaymentList.get(position).getPaytypeId().toString().equalsIgnoreCase("2")) {
	                                            // tabselected is set before the task starts, because
	                                            // the task reads it in the background to build the
	                                            // IsBankAccount flag.
	                                            tabselected = 1;
	                                            bankIDorcardID = globalvariables.ArraypaymentList.get(position).getBankAccountID();
	                                            if (globalvariables.haveNetworkConnection(getActivity())) {
	                                                deletebankorcardtask task = new deletebankorcardtask();
	                                                task.applicationContext = getActivity();
	                                                task.execute(bankIDorcardID);
	                                            } else {
	                                                globalvariables.Networkalertmessage(getActivity());
	                                            }

	                                        } else {
	                                            tabselected = 0;
	                                            bankIDorcardID = globalvariables.ArraypaymentList.get(position).getCreditCardId();
	                                            if (globalvariables.haveNetworkConnection(getActivity())) {
	                                                deletebankorcardtask task = new deletebankorcardtask();
	                                                task.applicationContext = getActivity();
	                                                task.execute(bankIDorcardID);
	                                            } else {
	                                                globalvariables.Networkalertmessage(getActivity());
	                                            }
	                                        }
	                                    }
	                                })
	                                .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog, int id) {
	                                        dialog.dismiss();
	                                    }
	                                });
	                        AlertDialog alert=builder.create();
	                        alert.show();
	                    }
	                });
	        AlertDialog alert=builder.create();
	        alert.setCancelable(true);
	        alert.setCanceledOnTouchOutside(true);
	        alert.show();
	    }
	    catch(Exception e){
	    	e.printStackTrace();
		}
	}

	/**
	 * Sends the delete request and, on success, reloads the list after the user confirms. It keeps
	 * its own progress dialog and does not use the fragment's shared field.
	 */
	private class deletebankorcardtask extends AsyncTask<String, Void, String>{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		protected void onPreExecute() {
			try{
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		};

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				String custid =sharedpref.loadPreferences(Constant.CUSTID);
				String IsBankAccount;
				// tabselected 0 sends IsBankAccount "0". Any other value sends "1".
				if(tabselected==0)
					IsBankAccount="0";
				else
					IsBankAccount="1";

				// Reads the CUSTID preference here, while loadpaymentdatatask sends
				// DEFAULTACCOUNTNUMBER. If the call throws, result stays "".
				result = WebServicesPost.DeletePaymentInfo_CardorBank(custid, params[0], IsBankAccount, "2", sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}


		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String Success;
			String msg;
			try{
				progressdialog.cancel();
				// The reply must be a JSON array whose first object holds "Updated" and "Message".
				// An empty or malformed result throws here and is reported with the network alert.
				JSONArray jarray = new JSONArray(result);
				Success=jarray.optJSONObject(0).optString("Updated");
				msg=jarray.optJSONObject(0).optString("Message");
				if(Success.equalsIgnoreCase("1"))
				{
					if(globalvariables.haveNetworkConnection(getActivity()))
					{
						AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The list is reloaded only after the user dismisses the success
								// message, so the deleted row disappears then.
								loadpaymentdatatask task = new loadpaymentdatatask();
								task.applicationContext = getActivity();
								task.execute();
							}
						});
						AlertDialog alert=builder.create();
						alert.show();
					}
					else
					{
						globalvariables.Networkalertmessage(getActivity());
					}	

				}
				else
					Constant.showAlert(getActivity(), msg);	


			}
			catch(Exception e){
				e.printStackTrace();
				globalvariables.Networkalertmessage(getActivity());
			}
		};
	}

	/**
	 * Fetches the payment methods into the shared globalvariables.ArraypaymentList and binds a new
	 * adapter over that list.
	 */
	private class loadpaymentdatatask extends AsyncTask<Void, Void, Integer>
	{
		protected Context applicationContext;
		
		protected void onPreExecute()
		{
			try 
			{
				// A dialog is shown only when none is already showing, so a reload started from
				// another task's callback does not stack dialogs.
				if(progressdialog!=null)
				{
					if(!progressdialog.isShowing())
					{
						progressdialog = ProgressDialog.show(applicationContext,null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
					}
				}
				else
				{
					progressdialog = ProgressDialog.show(applicationContext,null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		protected Integer doInBackground(Void... params)
		{
			try
			{
				String custid=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				// The shared list is replaced only when the call returns. If it throws, the
				// previous list stays in place.
				globalvariables.ArraypaymentList=WebServicesPost.loadpaymentdetail(custid,bank,card, sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Always returns 1, and onPostExecute does not look at it.
			return 1; 

		}
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try 
			{
				progressdialog.cancel();
				// The adapter gets the same list object that getView also reads by position
				// through globalvariables, so both views of the data stay in step.
				paymentadapter=new AllpaymentAdapter(getActivity(), globalvariables.ArraypaymentList);
				lv_payment_detail.setAdapter(paymentadapter);
				lv_payment_detail.invalidate();
			}
			catch(Exception e)
			{
			
			}
		}
	}
	/**
	 * First step of changing the default: it refreshes the static Arrayaccount, then starts
	 * updatedefaultpaymenttask with the same row position.
	 */
	public class loadmyaccounttask extends AsyncTask<Integer, Void, Integer>
	{
		protected Context applicationContext;
		/**
		 * Carries the row position from doInBackground to onPostExecute so it can be passed to
		 * updatedefaultpaymenttask.
		 */
		int selectedposition = 0;
		protected void onPreExecute() 
		{
			try
			{
				if(progressdialog!=null)
				{
					if(!progressdialog.isShowing())
					{
						progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
					}
				}
				else
				{
					progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}


			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) 
		{

			try
			{
				selectedposition=params[0];
				// The old list is cleared in place before the field is reassigned. Any holder of
				// the previous reference therefore sees an empty list.
				if(!Arrayaccount.isEmpty())
				{
					Arrayaccount.clear();
				}
				Arrayaccount = WebServicesPost.loadmyaccount(accountnumber,sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return 1;
		}
		protected void onPostExecute(Integer result) 
		{ 
			super.onPostExecute(result);
			try 
			{
				// The progress dialog is left showing here; updatedefaultpaymenttask reuses it and cancels
				// it when it finishes.
				if(globalvariables.haveNetworkConnection(getActivity()))
				{
					// Runs whatever loadmyaccount returned, even if that call threw, because
					// doInBackground catches its own errors.
					updatedefaultpaymenttask task=new updatedefaultpaymenttask();
					task.applicationContext=getActivity();
					task.execute(selectedposition);
				}
				else
					globalvariables.Networkalertmessage(getActivity());
			} 
			catch (Exception e) 
			{

			}
		}
	}

	/**
	 * Posts the default pay type and id from globalvariables. It then either calls back to the
	 * host (billing) or shows the server message and reloads the list.
	 */
	private class updatedefaultpaymenttask extends AsyncTask<Integer, Void, String> {
		protected Context applicationContext;
		/**
		 * Stays "" if UpdatePayment throws. The JSONArray parse then fails and the catch only logs
		 * it.
		 */
		String result = "";
		int selectedposition=0;


		@Override
		protected void onPreExecute() {
			try{
				if(progressdialog!=null)
				{
					if(!progressdialog.isShowing())
					{
						progressdialog = ProgressDialog.show(applicationContext, null,
								DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
					}
				}
				else
				{
					progressdialog = ProgressDialog.show(applicationContext, null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
				}


			}
			catch(Exception e){
				e.printStackTrace();
			}
		};

		@Override
		protected String doInBackground(Integer... params) {
			try {

				selectedposition=params[0];
				Log.e("Position",selectedposition+"");
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				result = WebServicesPost.UpdatePayment(accountnumber,globalvariables.DEFAULT_PAYMENT_ID, globalvariables.DEFAULT_PAY_ID, sharedpref.loadPreferences("sessioncode"),sharedpref.loadPreferences("logintoken"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}


		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String Success;
			String msg;
			try{
				progressdialog.cancel();
				Log.e("Result",result);
				JSONArray jarray = new JSONArray(result);
				// This reply reports success under "STATUS", while the delete reply uses
				// "Updated". Any value other than "1" leaves the screen without a message.
				Success=jarray.optJSONObject(0).optString("STATUS");
				msg=jarray.optJSONObject(0).optString("Message");
				if(Success.equalsIgnoreCase("1"))
				{
					// In billing mode the host gets the selected position and no reload happens.
					// Otherwise the reload after OK redraws the radio buttons against the new
					// default.
					if(billing)
					{
						mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(selectedposition);
					}

					else
					{
						AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {


								dialog.dismiss();

								if (globalvariables.haveNetworkConnection(getActivity()))
								{
									loadpaymentdatatask task = new loadpaymentdatatask();
									task.applicationContext = getActivity();
									task.execute();
								}
								else
								{
									globalvariables.Networkalertmessage(getActivity());
								}
							}
						});

						AlertDialog alert=builder.create();
						alert.show();

					}


				}

				System.out.println("DEFAULT PAY ID WHEN SENDING DATA"+globalvariables.DEFAULT_PAY_ID);
				System.out.println("Selected Position"+selectedposition);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		};
	}
	/**
	 * Implemented by the host activity: editing a method, reporting a default picked in billing
	 * mode, and opening the add-method screen.
	 */
	public interface Payment_creditandcard_detail_fragment_Listener {
		 void onPaymentInfo_paymode_update(String paymenttypeid, String paymentid);
		 void billing_onpaymengt_creditandbank_radiobutton_selected(int position);
		 void onnewpmentmethod(int position,Boolean bank,Boolean card);
	}
	/**
	 * Hides the keyboard each time the fragment becomes visible, including returns from other
	 * screens.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		Constant.keyboardhide(getActivity());
	}

}
