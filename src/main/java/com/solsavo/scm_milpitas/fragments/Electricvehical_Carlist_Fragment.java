/*
 * Shows a single-choice list of car names passed in the arguments and reports the chosen car to
 * the hosting activity. onCreateView reads "CARNAME" and "CARPOSTION" from the arguments. It looks
 * up the current car's name in globalvariables.evcarmap, using that position value as the key, and
 * checks the row whose name matches. A tap maps the tapped name back through evcarmap.getKey and
 * passes the result to onelectricvehicle_carlist_selected. onAttach must have cast the host to the
 * listener before any tap arrives.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

/**
 * Electricvehical_Carlist_Fragment having functionality of Electric vehicle
 * list
 * 
 */
public class Electricvehical_Carlist_Fragment extends Fragment {

	ListView lv_common;

	TextView tv_headerdetail;
	TextView btn_Plus;

	TextView tv_editmode;

	/**
	 * Row labels from the "CARNAME" argument; an index into this array equals the list position a
	 * tap reports.
	 */
	String[] array_carname;

	Electricvehicel_car_list_fragment_Listener mCallback;
	SharedprefStorage sharedpref;
	String CarName = "";
	/**
	 * Defaults to 0 when no arguments are given, and is used as the key into evcarmap rather than
	 * as a row index.
	 */
	int Carpostion;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	String languageCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Electricvehicel_car_lis", "onCreate");

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Electricvehicel_car_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	@Override
	public
	View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_seeting_carlistdetails,
				container, false);

		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tv_headerdetail = (TextView) v.findViewById(R.id.tv_headerdetail);
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			lv_common = (ListView) v.findViewById(R.id.lv_common);
			btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			btn_Plus.setVisibility(View.GONE);
			tv_editmode.setVisibility(View.GONE);

			// Without arguments array_carname stays null; the adapter and preselection steps then
			// throw inside their try blocks, and the list shows no rows.
			Bundle extras = getArguments();
			if (extras != null) {
				array_carname = extras.getStringArray("CARNAME");
				Carpostion = extras.getInt("CARPOSTION");
			}

			// The looked-up name decides which row starts checked; if no row carries that name,
			// none is checked.
			CarName = globalvariables.evcarmap.get(Carpostion);

			// Single-choice mode makes each setItemChecked below uncheck the previous row, so at
			// most one row ends up checked.
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayAdapter<String> topicListAdapter = null;

		try {
			topicListAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_single_choice,
					array_carname) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					TextView textView = null;
					try {
						textView = (TextView) super.getView(position,
								convertView, parent);
						textView.setTextColor(getResources().getColor(
								R.color.apptheme_color_subtitle));
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}

					return textView;

				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			lv_common.setAdapter(topicListAdapter);

			// Matching ignores case, so "model a" checks a row labelled "Model A"; if several rows
			// match, the last match stays checked.
			for (int j = 0; j < array_carname.length; j++) {

				if (array_carname[j].equalsIgnoreCase(CarName)) {
					lv_common.setItemChecked(j, true);
				}

			}
			// The adapter is set before rows are checked, because setItemChecked acts on the
			// positions the adapter supplies.
			topicListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					// The listener receives the car's key from evcarmap, not the row position.
					int evcarid = globalvariables.evcarmap
							.getKey(array_carname[position]);
					System.out.println("EV CAR ID:::::::::::::::" + evcarid);
					mCallback.onelectricvehicle_carlist_selected(evcarid);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		lv_common.setOnItemClickListener(itemClickListener);
		globalvariables.findAlltexts((ViewGroup) v);
		return v;

	}

	public interface Electricvehicel_car_list_fragment_Listener {
		public void onelectricvehicle_carlist_selected(int carid);
	}
}
