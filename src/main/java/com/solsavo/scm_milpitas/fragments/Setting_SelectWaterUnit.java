/*
 * Lets the user pick any combination of two water units, HCF and gallons, in a multi-choice list,
 * and returns both flags to the host when Done is tapped. onCreate loads the language code and
 * DBHelper before onCreateView needs them for labels. The starting flags come from the HCF and
 * GALLON arguments. Without arguments the list gets no adapter or choice mode, and both flags stay
 * false. The Done view belongs to the activity, not to this fragment's layout, so it is made
 * visible and given a new click listener each time the view is created.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class Setting_SelectWaterUnit extends Fragment {
	Setting_selectwaterunit_fragment_Listener mCallback;
	ListView lv_common;
	public TextView tv_editmode;
	/**
	 * These hold the current unit flags. They are first set from the arguments and then
	 * overwritten from the list's checked state when Done is tapped.
	 */
	boolean Hcf, Gallon;
	SharedprefStorage sharedpref;
	TextView tv_title;
	private String[] waterunit_array;
	DBHelper DBNew = null;
	String languageCode = "";

	public interface Setting_selectwaterunit_fragment_Listener {
		public void onsetting_waterunittype_selected(boolean hcf, boolean gallon);
	}

	/* On Attach method */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Keep the callback only if the container activity implements
		// the callback interface; otherwise it stays null
		try {
			mCallback = (Setting_selectwaterunit_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.setting_selectwaterunit, container, false);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		lv_common = (ListView) view.findViewById(R.id.lv_common);
		tv_editmode.setVisibility(View.VISIBLE);
		// The label key is the resource string's value, not a fixed ML_ name.
		tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(DBNew.getLabelText("ML_Msg_SelectWaterUnit", languageCode));

		Bundle extras = getArguments();
		if (extras != null) {

			Hcf = extras.getBoolean("HCF");
			Gallon = extras.getBoolean("GALLON");

			// The order fixes the positions: 0 is HCF and 1 is gallon. The setItemChecked calls
			// below rely on it.
			waterunit_array = new String[2];

			// HCF is fixed text and is not looked up for the language.
			waterunit_array[0] = "HCF";

			waterunit_array[1] = DBNew.getLabelText("ML_MYACCOUNT_chkbx_WaterUnit_Gallon", languageCode);

			lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			ArrayAdapter<String> waterUnitAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_multiple_choice,
					waterunit_array);

			lv_common.setAdapter(waterUnitAdapter);

			// Each row is set explicitly to true or false, so both rows match the arguments
			// whatever state the list had before.
			if (Hcf) {
				lv_common.setItemChecked(0, true);
			} else {
				lv_common.setItemChecked(0, false);
			}

			if (Gallon) {
				lv_common.setItemChecked(1, true);
			} else {
				lv_common.setItemChecked(1, false);
			}
		}

		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Setting_fragment fragment = (Setting_fragment) getFragmentManager()
						.findFragmentByTag("Setting_Fragment");
				fragment.setlayoutEanbled();

				// In multiple-choice mode this sparse array maps row positions to their checked
				// state.
				SparseBooleanArray checkedItemPositions = lv_common.getCheckedItemPositions();

				System.out.println("checkd item size: " + checkedItemPositions.size());
				// Entries are read by index: the first entry sets Hcf and the second sets Gallon.
				// With fewer entries, the matching flag keeps the value from the arguments.
				for (int i = 0; i < checkedItemPositions.size(); i++) {

					if (i == 0) {
						Hcf = checkedItemPositions.valueAt(i);
					}
					if (i == 1) {
						Gallon = checkedItemPositions.valueAt(i);
					}

				}

				mCallback.onsetting_waterunittype_selected(Hcf, Gallon);
			}
		});

		return view;
	}

}
