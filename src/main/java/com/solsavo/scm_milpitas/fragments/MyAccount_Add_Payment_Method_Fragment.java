/*
 * Shows a card panel and a bank-account panel and reports which one was tapped to the host
 * activity through a listener interface. The optional arguments "Bank" and "Card" default to true,
 * and a false value hides that panel. onAttach stores the activity as the callback before any tap
 * can happen. onCreateView sets the activity's header text to two localized labels joined by a
 * space.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class MyAccount_Add_Payment_Method_Fragment extends Fragment
{
	RelativeLayout cv_creditcard, cv_bankaccount;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew = null;
	LinearLayout ll_credit, ll_bank_account;
	TextView tv_credit, tv_modulename;
	/**
	 * Both default to true, so with no arguments both panels are shown.
	 */
	Boolean bank = true, card = true;

	/**
	 * The host activity implements this to receive "Card" or "Bank" when a panel is tapped.
	 */
	public interface Addpaymentmethod_fragment_Listener
	{
		void onCreditDebit_Card_option_selected(String option);
	}

	Addpaymentmethod_fragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// If the activity does not implement the interface, the cast exception is caught and
			// mCallback stays null.
			mCallback = (Addpaymentmethod_fragment_Listener) activity;
		}
		catch (ClassCastException e)
		{
		}
	}

	/**
	 * Android needs a public no-argument constructor to re-create the fragment; options come in
	 * through arguments instead.
	 */
	public MyAccount_Add_Payment_Method_Fragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_add_payment_method,
				container, false);

		try
		{
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			cv_creditcard = (RelativeLayout) view
					.findViewById(R.id.cv_creditcard);
			cv_bankaccount = (RelativeLayout) view
					.findViewById(R.id.cv_bankaccount);
			ll_credit = (LinearLayout) view.findViewById(R.id.ll_credit);
			ll_bank_account = (LinearLayout) view
					.findViewById(R.id.ll_bank_account);
			tv_credit = (TextView) view.findViewById(R.id.tv_credit);
			// The header is looked up in the activity's layout, not in this fragment's view, so
			// the host layout must contain tv_modulename.
			tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename);
			Bundle extras = getArguments();
			if (extras != null) {
				bank = extras.getBoolean("Bank", true);
				card = extras.getBoolean("Card", true);
			}
			// For example, arguments with Bank=false and no Card key hide only the bank panel,
			// leaving the card panel.
			if(!bank) cv_bankaccount.setVisibility(View.GONE);
			if(!card) cv_creditcard.setVisibility(View.GONE);
		
			ll_credit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener receives these exact strings, "Card" here and "Bank" below, to
					// tell the two options apart.
					mCallback.onCreditDebit_Card_option_selected("Card");
				}
			});
			ll_bank_account.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.onCreditDebit_Card_option_selected("Bank");
				}
			});


			// The header reads as the localized "Add" label, a space, then the localized
			// payment-methods label.
			tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Button_Add", languageCode)+" "+
					DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods", languageCode));
			
			globalvariables.findAlltexts((ViewGroup) view);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}


}
