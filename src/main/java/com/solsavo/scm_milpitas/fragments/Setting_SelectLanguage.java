package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * The languages of the account's settings (Setting_fragment's getLanguageList), the current one
 * chosen. As in Setting_SelectWaterUnit, the choice is handed back when the shared edit button is
 * tapped, as MODULETYPE 4 and LANGUAGECODE.
 */
public class Setting_SelectLanguage extends Fragment {
	Setting_selectlanguage_fragment_Listener mCallback;
	public TextView tv_editmode;
	RadioGroup rg_language;

	public interface Setting_selectlanguage_fragment_Listener {
		public void onsetting_language_chosen(String languagecode);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallback = (Setting_selectlanguage_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_selectlanguage, container, false);
		String current = getArguments() == null ? "" : getArguments().getString("LANGUAGECODE", "");
		rg_language = (RadioGroup) view.findViewById(R.id.rg_language);
		ArrayList<Setting_Laguage_Dataset> languages = Setting_fragment.settingDataSetArrayList.isEmpty()
				? new ArrayList<Setting_Laguage_Dataset>() : Setting_fragment.settingDataSetArrayList.get(0).getLanguageList();
		for (int i = 0; i < languages.size(); i++) {
			Setting_Laguage_Dataset language = languages.get(i);
			RadioButton rb = new RadioButton(getActivity());
			rb.setId(i + 1);
			rb.setText(language.getLanguageDescription());
			rb.setTag(language.getLanguageCode());
			rg_language.addView(rb);
			if (language.getLanguageCode().equalsIgnoreCase(current))
				rg_language.check(rb.getId());
		}

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBHelper.getInstance(getActivity()).getLabelText(getString(R.string.Common_Done),
				SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.LANGUAGE_CODE)));
		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View checked = rg_language.findViewById(rg_language.getCheckedRadioButtonId());
				if (checked != null)
					mCallback.onsetting_language_chosen((String) checked.getTag());
			}
		});
		return view;
	}
}
