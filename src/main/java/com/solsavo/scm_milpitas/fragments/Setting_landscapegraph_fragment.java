/*
 * Offers two radio options, full view and graph view, for how a graph is shown in landscape. The
 * choice is kept in SharedprefStorage under LANDSCAPE_GRAPH_KEY as the localized label text
 * itself. onCreateView restores the saved choice and then wires three paths back to the host
 * listener. Tapping either row selects it and reports it at once. The activity's Done view
 * re-enables the settings screen and reports whichever button is checked. This fragment writes the
 * preference only to store the full-view default when nothing was saved.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class Setting_landscapegraph_fragment extends Fragment {

	Setting_landscapegraph_fragment_Listener mCallback;
	GlobalAccess globalvariables;
	public TextView tv_editmode, tv_graph_view, tv_full_view,
			tv_landscape_title;
	RadioButton rb_fullview, rb_graphview;
	RelativeLayout rel_graphview, rel_fullview;
	SharedprefStorage sharedpref = null;
	String languageCode;
	DBHelper DBNew = null;

	public interface Setting_landscapegraph_fragment_Listener {
		public void onsetting_landscapegraph_selected(String textType);
	}

	/* On Attach method */
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		// This uses the Activity overload of onAttach, hence the suppressed deprecation warning.
		super.onAttach(activity);
		// Keep the callback only if the container activity implements
		// the callback interface; otherwise it stays null
		try {
			mCallback = (Setting_landscapegraph_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_setting_landscapegraph,
				container, false);

		try {

			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			rb_fullview = (RadioButton) view.findViewById(R.id.rb_fullview);
			rb_graphview = (RadioButton) view.findViewById(R.id.rb_graphview);
			rel_graphview = (RelativeLayout) view
					.findViewById(R.id.rel_graphview);
			rel_fullview = (RelativeLayout) view
					.findViewById(R.id.rel_fullview);
			tv_full_view = (TextView) view.findViewById(R.id.tv_full_view);
			tv_graph_view = (TextView) view.findViewById(R.id.tv_graph_view);
			tv_landscape_title = (TextView) view
					.findViewById(R.id.tv_landscape_title);

			tv_full_view.setText(DBNew.getLabelText("ML_Settings_FullView", languageCode));
			tv_graph_view.setText(DBNew.getLabelText("ML_Settings_GraphView", languageCode));
			tv_landscape_title.setText(DBNew.getLabelText("ML_Settings_SelectLandscapeGraph", languageCode));

			// The Done view is hidden on entry, yet it still gets a click listener below; the rows
			// report on tap.
			tv_editmode.setVisibility(View.INVISIBLE);

			// The stored value is a label in the current language, so the branches below compare
			// it with freshly looked-up labels. A value saved under another language matches
			// neither label, and the code then checks no button.
			String viewtype = sharedpref
					.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

			// An empty value means nothing has been saved yet. Full view becomes the default and
			// is stored, so later visits take the second branch.
			if (viewtype.equalsIgnoreCase("")) {
				rb_fullview.setChecked(true);
				sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY,
						DBNew.getLabelText("ML_Settings_FullView", languageCode));
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				rb_fullview.setChecked(true);
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				rb_graphview.setChecked(true);
			}

			tv_editmode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Setting_fragment fragment = (Setting_fragment) getFragmentManager()
							.findFragmentByTag("Setting_Fragment");
					fragment.setlayoutEanbled();

					// viewtype stays empty if neither button is checked, and the host then gets an
					// empty string. If both were checked, graph view would win because it is
					// tested last.
					String viewtype = "";

					if (rb_fullview.isChecked()) {
						viewtype = DBNew.getLabelText("ML_Settings_FullView", languageCode);
					}
					if (rb_graphview.isChecked()) {
						viewtype = DBNew.getLabelText("ML_Settings_GraphView", languageCode);
					}
					mCallback.onsetting_landscapegraph_selected(viewtype);
				}
			});

			rel_fullview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The other button is cleared by hand so that only one stays checked.
					rb_fullview.setChecked(true);

					if (rb_graphview.isChecked()) {
						rb_graphview.setChecked(false);
					}

					String ml_settings_fullView = DBNew.getLabelText(
							"ML_Settings_FullView", languageCode);
					// This reports right away, without calling setlayoutEanbled as the Done path
					// does.
					mCallback.onsetting_landscapegraph_selected(ml_settings_fullView);
				}
			});

			rel_graphview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// This mirrors the full-view row: check this button, clear the other one, and
					// report the graph-view label.
					rb_graphview.setChecked(true);

					if (rb_fullview.isChecked()) {
						rb_fullview.setChecked(false);
					}

					String ml_settings_graphView = DBNew.getLabelText(
							"ML_Settings_GraphView", languageCode);
					mCallback.onsetting_landscapegraph_selected(ml_settings_graphView);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();

		}

		return view;
	}

}
