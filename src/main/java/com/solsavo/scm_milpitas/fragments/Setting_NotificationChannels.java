/*
 * Edits the channels of one notification row: four checkboxes and three text fields are filled
 * from the arguments, and the title is set from the MODULENAME argument. Tapping the activity's
 * shared Done button copies the current state into a new Bundle, together with the MODULENAME the
 * fragment was opened with. That Bundle goes to the host through the listener taken in onAttach.
 * The host must implement the interface before the first tap, because the handler calls the
 * listener without a check.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

/**
 * The channels of one notification row (text, e-mail, push, IVR) with the number or address of
 * each. As in Setting_SelectWaterUnit, the choice is handed back when the shared edit button is
 * tapped, under the keys Setting_fragment.setUIArguments reads.
 */
public class Setting_NotificationChannels extends Fragment {
	/**
	 * Null unless the host activity implements the interface; the cast failure is swallowed.
	 */
	Setting_notificationchannels_fragment_Listener mCallback;
	public TextView tv_editmode;
	CheckBox cb_text, cb_email, cb_push, cb_ivr;
	EditText et_textnumber, et_emailtext, et_ivrtext;

	public interface Setting_notificationchannels_fragment_Listener {
		public void onsetting_notificationchannels_selected(Bundle choice);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallback = (Setting_notificationchannels_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_notificationchannels, container, false);
		// Final because the click handler reads MODULENAME from it later. With no arguments, the
		// boxes start unchecked and the title and fields are given null.
		final Bundle extras = getArguments() == null ? new Bundle() : getArguments();
		// Fetched once here and used only for the Done label below.
		DBHelper DBNew = DBHelper.getInstance(getActivity());
		String languageCode = SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.LANGUAGE_CODE);
		((TextView) view.findViewById(R.id.tv_title)).setText(extras.getString("MODULENAME"));
		cb_text = (CheckBox) view.findViewById(R.id.cb_text);
		cb_email = (CheckBox) view.findViewById(R.id.cb_email);
		cb_push = (CheckBox) view.findViewById(R.id.cb_push);
		cb_ivr = (CheckBox) view.findViewById(R.id.cb_ivr);
		et_textnumber = (EditText) view.findViewById(R.id.et_textnumber);
		et_emailtext = (EditText) view.findViewById(R.id.et_emailtext);
		et_ivrtext = (EditText) view.findViewById(R.id.et_ivrtext);
		// Each key here is written back under the same name in the Done handler, so the host can
		// read both directions with one set of keys.
		cb_text.setChecked(extras.getBoolean("TEXT"));
		cb_email.setChecked(extras.getBoolean("EMAIL"));
		cb_push.setChecked(extras.getBoolean("PUSH"));
		cb_ivr.setChecked(extras.getBoolean("IVR"));
		et_textnumber.setText(extras.getString("TextNumber"));
		et_emailtext.setText(extras.getString("EmailText"));
		et_ivrtext.setText(extras.getString("IVRText"));
		((GlobalAccess) getActivity().getApplicationContext()).findAlltexts((ViewGroup) view);

		// The Done button lives in the activity's layout, so this fragment takes it over by
		// showing it, relabeling it and replacing its click listener.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));
		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle choice = new Bundle();
				// Echoed from the arguments rather than the screen, so a row opened without
				// MODULENAME returns null under that key.
				choice.putString("MODULENAME", extras.getString("MODULENAME"));
				choice.putBoolean("TEXT", cb_text.isChecked());
				choice.putBoolean("EMAIL", cb_email.isChecked());
				choice.putBoolean("PUSH", cb_push.isChecked());
				choice.putBoolean("IVR", cb_ivr.isChecked());
				// Unlike the budget screen's OTHERS, these three strings are sent untrimmed,
				// exactly as typed.
				choice.putString("TextNumber", et_textnumber.getText().toString());
				choice.putString("EmailText", et_emailtext.getText().toString());
				choice.putString("IVRText", et_ivrtext.getText().toString());
				mCallback.onsetting_notificationchannels_selected(choice);
			}
		});
		return view;
	}
}
