/*
 * Shows the budget-limit settings as three checkboxes and a text field, filled from the fragment
 * arguments. When the host's shared Done button is tapped, the current state is copied into a new
 * Bundle and handed to the host activity through the listener interface. The listener is taken
 * from the attached context in onAttach, so the host must implement it before the button is
 * tapped. The button belongs to the activity's layout, not this fragment's, so its label and click
 * handler are replaced each time this view is created.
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
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

/**
 * The budget limits to be told of (50, 75, 90 per cent and one other). As in
 * Setting_SelectWaterUnit, the choice is handed back when the shared edit button is tapped, under
 * the keys Setting_fragment.setUIArguments reads (MODULENAME "BudgetLimit").
 */
public class Setting_BudgetLimit extends Fragment {
	/**
	 * Set in onAttach only when the host implements the interface, otherwise left null; the Done
	 * handler calls it directly.
	 */
	Setting_budgetlimit_fragment_Listener mCallback;
	public TextView tv_editmode;
	CheckBox cb_fifty, cb_seventyfive, cb_ninety;
	EditText et_others;

	public interface Setting_budgetlimit_fragment_Listener {
		public void onsetting_budgetlimit_chosen(Bundle choice);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallback = (Setting_budgetlimit_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_budgetlimit, container, false);
		// A missing arguments bundle becomes an empty one, so each read below falls back to the
		// Bundle defaults: false for the boxes and null for OTHERS.
		final Bundle extras = getArguments() == null ? new Bundle() : getArguments();
		cb_fifty = (CheckBox) view.findViewById(R.id.cb_fifty);
		cb_seventyfive = (CheckBox) view.findViewById(R.id.cb_seventyfive);
		cb_ninety = (CheckBox) view.findViewById(R.id.cb_ninety);
		et_others = (EditText) view.findViewById(R.id.et_others);
		// The mixed-case key must match the one written back in the Done handler.
		cb_fifty.setChecked(extras.getBoolean("FiFTY"));
		cb_seventyfive.setChecked(extras.getBoolean("SEVENTYFIVE"));
		cb_ninety.setChecked(extras.getBoolean("NINETY"));
		et_others.setText(extras.getString("OTHERS"));

		// tv_editmode is looked up in the activity, so the host layout must contain it; it is
		// shown and labeled with the Done text for the saved language code.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBHelper.getInstance(getActivity()).getLabelText(getString(R.string.Common_Done),
				SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.LANGUAGE_CODE)));
		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle choice = new Bundle();
				choice.putString("MODULENAME", "BudgetLimit");
				choice.putBoolean("FiFTY", cb_fifty.isChecked());
				choice.putBoolean("SEVENTYFIVE", cb_seventyfive.isChecked());
				choice.putBoolean("NINETY", cb_ninety.isChecked());
				// OTHERS is trimmed, so "  80 " comes back as "80"; the boxes are sent as they
				// stand at the moment of the tap.
				choice.putString("OTHERS", et_others.getText().toString().trim());
				mCallback.onsetting_budgetlimit_chosen(choice);
			}
		});
		return view;
	}
}
