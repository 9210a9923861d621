/*
 * Shows three login-help choices and reports the tapped one to the host activity through
 * Login_support_Fragment_Listener, leaving the screen switch to the activity. onAttach must obtain
 * the listener before any click can arrive, and onCreateView wires each row to this fragment's
 * onClick.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class LoginHelp_Login_Support_Fragment extends Fragment implements
		View.OnClickListener {
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	RelativeLayout rel_forgotpassowrd, rel_forgotuserid, rel_otherloginproblem;
	DBHelper DBNew = null;
	Login_support_Fragment_Listener mCallback;
	private Context mContext;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the listener, the cast failure is only printed and
			// mCallback stays null.
			mCallback = (Login_support_Fragment_Listener) activity;

		} catch (ClassCastException e) {
			e.printStackTrace();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_support,
				container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		rel_forgotpassowrd = (RelativeLayout) view
				.findViewById(R.id.rel_forgotpassowrd);
		rel_forgotuserid = (RelativeLayout) view
				.findViewById(R.id.rel_forgotuserid);
		rel_otherloginproblem = (RelativeLayout) view
				.findViewById(R.id.rel_otherloginproblem);

		rel_forgotpassowrd.setOnClickListener(this);
		rel_forgotuserid.setOnClickListener(this);
		rel_otherloginproblem.setOnClickListener(this);
		
		globalvariables.findAlltexts((ViewGroup) view);

		return view;

	}

	/**
	 * Implemented by the host activity; type is 0 for forgotten password, 1 for forgotten user ID
	 * and 2 for other login problems.
	 */
	public interface Login_support_Fragment_Listener {
		public void LoginSupport_Typeselected(int type);
	}

	@Override
	public void onClick(View v) {

		// These selection codes are separate from the type strings the help screens send to the
		// web service.
		switch (v.getId()) {
		case R.id.rel_forgotuserid:
			mCallback.LoginSupport_Typeselected(1);
			break;
		case R.id.rel_forgotpassowrd:
			mCallback.LoginSupport_Typeselected(0);
			break;
		case R.id.rel_otherloginproblem:
			mCallback.LoginSupport_Typeselected(2);
			break;

		}
	}

}
