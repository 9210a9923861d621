/*
 * Shows a single-choice list of two localized usage modes, plain usage and net usage, and tells
 * the host which row was tapped. The current mode arrives as the USAGESPOSTION argument and is
 * pre-checked. Labels come from DBHelper in the language saved in SharedprefStorage. A tap
 * re-enables the settings screen through the fragment tagged Setting_Fragment and then calls the
 * listener with setting number 1. The list is built only while Setting_fragment's static
 * settingDataSetArrayList is non-empty.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class Setting_usageconfig_detail_Fragment extends Fragment {

	Setting_usages_fragment_Listener mCallback;
	ListView lv_common;
	GlobalAccess globalvariables;
	TextView tv_editmode, tv_headerdetail, tv_modulename;
	SharedprefStorage sharedpref = null;
	String languageCode;
	private String[] usage_array;
	/**
	 * Row to pre-check, matching usage_array order: 0 is usage and 1 is net usage. It stays 0
	 * without arguments.
	 */
	int usagespostion = 0;
	DBHelper DBNew = null;

	public interface Setting_usages_fragment_Listener {
		public void onsetting_usages_selected(int switchpositionno, int uagespostion);
	}

	/* On Attach method */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Keep the callback only if the container activity implements
		// the callback interface; otherwise it stays null
		try {
			mCallback = (Setting_usages_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_setting_usageconfig_details, container, false);

		// Service lookups are in their own try block, so a failure is logged and the view setup
		// below still runs.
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

			tv_headerdetail = (TextView) view
					.findViewById(R.id.tv_headerdetail);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			lv_common = (ListView) view.findViewById(R.id.lv_common);

			// The activity's Done view is hidden because a row tap commits the choice immediately.
			tv_editmode.setVisibility(View.INVISIBLE);

			Bundle extras = getArguments();
			if (extras != null) {
				usagespostion = extras.getInt("USAGESPOSTION");
				System.out.println("USGAES VALUE" + usagespostion);

			}

			// If the shared settings list is empty, no adapter or click listener is attached.
			if (Setting_fragment.settingDataSetArrayList.size() > 0) {

				usage_array = new String[2];

				usage_array[0] = DBNew.getLabelText("ML_USAGE", languageCode);
				usage_array[1] = DBNew.getLabelText("ML_Settings_NetUsage", languageCode);

				// for single selection
				lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				ArrayAdapter<String> usageModeAdapter = new ArrayAdapter<String>(
						getActivity(),
						android.R.layout.simple_list_item_single_choice,
						usage_array);

				lv_common.setAdapter(usageModeAdapter);

				// This must run after setAdapter. For example, an argument of 1 checks the net
				// usage row.
				lv_common.setItemChecked(usagespostion, true);

				usageModeAdapter.notifyDataSetChanged();

				AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long id) {

						Setting_fragment fragment = (Setting_fragment) getFragmentManager()
								.findFragmentByTag("Setting_Fragment");
						fragment.setlayoutEanbled();

						// 1 identifies the usage setting to the host, and position is 0 or 1.
						mCallback.onsetting_usages_selected(1, position);
					}
				};

				lv_common.setOnItemClickListener(itemClickListener);
			}

		
			globalvariables.findAlltexts((ViewGroup)view);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
