/*
 * Shows the default account's payment and credit transactions in a list. onCreateView hides the
 * host activity's edit-mode view and, if online, starts loadbillingdatatask. That task replaces
 * the static billingdatarray with the web service result, queried by account, BILLINGID and the
 * stored login token. Its onPostExecute binds the list to PaymentscreditAdapter, or shows a
 * service-unavailable alert when the list is empty.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

public class Billing_Paybill_payments_credits_Fragment extends BaseFragment
{
	ListView lv_payments_credit_detail;
	Paybill_payment_Credit_Dataset paymentsdataforrow;
	/**
	 * Static, so it is shared by every instance of this fragment and survives between screens;
	 * each load replaces it.
	 */
	public static ArrayList<Paybill_payment_Credit_Dataset> billingdatarray = new ArrayList<Paybill_payment_Credit_Dataset>();
	private PaymentscreditAdapter paymentscreditadapter;
	TextView tv_editmode;
	String accountnumber="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_paybill_payments_credit, container, false);
		try{
			setDefaultVariables();
			}catch(Exception e){
				e.printStackTrace();}
		try{
			lv_payments_credit_detail=(ListView)view.findViewById(R.id.lv_payments_credit_detail);
			// Looked up in the activity's layout, not this fragment's, and hidden while this
			// screen is shown.
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			// Read on the main thread before the task starts; doInBackground uses this field.
			accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			
			if(globalvariables.haveNetworkConnection(getActivity()))
			{
				loadbillingdatatask task=new loadbillingdatatask();
				task.applicationContext=getActivity();
				task.execute();
			}
			else
			{
				globalvariables.Networkalertmessage(getActivity());
			}
			
			globalvariables.findAlltexts((ViewGroup)view);
			}catch(Exception e){
				e.printStackTrace();}
		return view;
	}
	private class loadbillingdatatask  extends AsyncTask<Void, Void, Integer>
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		@Override
		protected void onPreExecute() {
			progressdialog=ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}
		@Override
		protected Integer doInBackground(Void... params) {
						try
						{
							// Cleared before the call, so if the web service throws, the list
							// stays empty and onPostExecute shows the unavailable alert.
							if(!billingdatarray.isEmpty())
							{
								billingdatarray.clear();
							}
							
								
							billingdatarray=WebServicesPost.loadpaymentcreditinfo(accountnumber, globalvariables.BILLINGID,sharedpref.loadPreferences("logintoken"));
							 
							
							
							
						}catch(Exception e){
							e.printStackTrace();}
						
			
			
			// The return value is not used; onPostExecute reads the static list instead.
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try{
				progressdialog.cancel();
				// A non-empty list is bound to the adapter; an empty one shows the
				// service-unavailable alert.
				if(billingdatarray.size()>0 && !billingdatarray.toString().equalsIgnoreCase("null"))
				 {
					for(int i=0;i<billingdatarray.size();i++)
					{
						paymentscreditadapter = new PaymentscreditAdapter(getActivity(), billingdatarray);
						lv_payments_credit_detail.setAdapter(paymentscreditadapter);
						lv_payments_credit_detail.invalidate(); 
					}
				}
				 else
				 {
					 Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				 }
				
			 System.out.println("Data from array  : "+billingdatarray.get(0).getTransactionDate());
			}catch(Exception e)
			{
				
			}

			
		}
	}
	
	/**
	 * Reads the list object passed in directly, so the rows reflect whatever that list holds when
	 * the ListView asks for them.
	 */
	public class PaymentscreditAdapter extends BaseAdapter {

		private Context context;

		int arrayposition=0;
		private ArrayList<Paybill_payment_Credit_Dataset> paymentList = new ArrayList<Paybill_payment_Credit_Dataset>();
		public static final String LOG_TAG = "BI::CA";

		public PaymentscreditAdapter(Context context, ArrayList<Paybill_payment_Credit_Dataset> paymentList) {
			this.context = context;
			this.paymentList = paymentList;
		}
		@Override
		public int getCount()
		{
			// A null or empty list yields zero rows.
			if(paymentList!=null && paymentList.size()>0)
			return paymentList.size();
			else
				return 0;	
			
		}
		@Override
		public Paybill_payment_Credit_Dataset getItem(int position)
		{
			return paymentList.get(position);
		}		
		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Keeps the soft keyboard hidden whenever a row is drawn.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			View listviewrow = convertView;
			// A new holder is made and both TextViews are looked up on every call, even when a
			// recycled row is reused; the holder is tagged under the row layout's id.
			ViewHolder holderobj = new ViewHolder();
			if (listviewrow == null) {
				LayoutInflater thisActivityinflatobj = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listviewrow = thisActivityinflatobj.inflate(R.layout.listview_paybill_payment_credits, null);				
			}
			holderobj.tv_payments_date=(TextView)listviewrow.findViewById(R.id.tv_payments_date);
			holderobj.tv_payments_value=(TextView)listviewrow.findViewById(R.id.tv_payments_value);
			listviewrow.setTag(R.layout.listview_paybill_payment_credits, holderobj);

			try 
			{
				paymentsdataforrow = getItem(position);
				if(paymentsdataforrow!=null)
				{
					holderobj.tv_payments_date.setText(""+paymentsdataforrow.getTransactionDate());
					// The amount is concatenated without formatting; for example, an amount of
					// 25.5 shows as "$25.5".
					holderobj.tv_payments_value.setText("$"+paymentsdataforrow.getTransactionAmount());
				}else
				{
					// A null item shows the service-unavailable alert while its row is drawn, and
					// the row keeps whatever text it had.
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
				
				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
			return listviewrow;
		}
		public class ViewHolder {
			public TextView tv_payments_date,tv_payments_value;
			
		}
		
		

	}

}
