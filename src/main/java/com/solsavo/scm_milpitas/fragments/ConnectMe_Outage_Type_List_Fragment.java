/*
 * Shows a single-choice list of outage causes and reports the tapped one to the host activity.
 * Arguments give the preselected row and whether the screen comes from pre-login. That flag picks
 * the source: the activity's outagelist, or the outage list held by the first entry of
 * Arrayconnectme. A tap sends the host the position, cause and description, then moves the check
 * mark.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.dataset.Outage_Type_Dataset;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

import java.util.ArrayList;

public class ConnectMe_Outage_Type_List_Fragment extends Fragment {

	ConnectMe_Outage_Type_List_Fragment_Listener mCallback;
	ListView lv_common;
	/**
	 * Checked row index; read from "Outage_selected" (getInt yields 0 when absent) and updated on
	 * each tap.
	 */
	int outagetypeposition = 0;
	ArrayList<Outage_Type_Dataset> arrayoutagetype;
	GlobalAccess globalvariables;
	/**
	 * Picks which of the host activity's lists backs the adapter.
	 */
	private boolean isFromPreLogin = false;



	/* This interface is used for fragment */
	public interface ConnectMe_Outage_Type_List_Fragment_Listener {
		public void onconnectme_outagetype_listitem_selected(int position, String outageCause, String outageCauseDescription);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host that does not implement the listener fails at attach with a
			// ClassCastException naming the activity.
			mCallback = (ConnectMe_Outage_Type_List_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.connectme_outage_type_list,
				container, false);
		try {

			lv_common = (ListView) view.findViewById(R.id.lv_common);
			// Single-choice mode makes setItemChecked clear the previously checked row.
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Bundle extras = getArguments();
			if (extras != null) {
				outagetypeposition = extras.getInt("Outage_selected");
			isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");
			}
			arrayoutagetype= new ArrayList<Outage_Type_Dataset>();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Clears the freshly created list; the assignment below replaces the reference, so the
			// adapter then shares the activity's list.
			arrayoutagetype.clear();
			 if (isFromPreLogin) {
				 arrayoutagetype = ((ConnectMe_Screen) getActivity()).outagelist;

				} 
			 else if(((ConnectMe_Screen) getActivity()).Arrayconnectme.size()>0){
				   // Each pass reads entry 0, so the result is the first entry's outage list
				   // whatever the size of Arrayconnectme.
				   for (int i = 0; i < ((ConnectMe_Screen) getActivity()).Arrayconnectme.size(); i++) {
					   arrayoutagetype = ((ConnectMe_Screen) getActivity()).Arrayconnectme.get(0).getOutageList();
					
				}
			   
		   }
				} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			// Uses the platform checked-row layout, with the row text set explicitly from
			// getOutageCause.
			ArrayAdapter<Outage_Type_Dataset> outagetypeadapter = new ArrayAdapter<Outage_Type_Dataset>(
					 getActivity(),
					android.R.layout.simple_list_item_checked,
					android.R.id.text1, arrayoutagetype) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// User super class to create the View
					View v = super.getView(position, convertView, parent);
					TextView tv = (TextView) v.findViewById(android.R.id.text1);
					
					// The currently selected row is checked again each time any row is drawn.
					lv_common.setItemChecked(outagetypeposition, true);
					tv.setText(arrayoutagetype.get(position).getOutageCause());
					
					// Every getView call installs a new click listener on the list, replacing the
					// previous one; it reads arrayoutagetype at tap time.
					AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() { 
						@Override public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
							try {
								String selectedOutageType = arrayoutagetype.get(position).getOutageCause();
								String selectedOutageTypeDiscripton = arrayoutagetype.get(position).getOutageCauseDescription();
								System.out.println("Selected TOPIC ID????????????????"+selectedOutageType);
								// The host is notified before the check moves; if the callback
								// throws, the catch logs it and the checked position stays
								// unchanged.
								mCallback.onconnectme_outagetype_listitem_selected(position,selectedOutageType, selectedOutageTypeDiscripton);
								outagetypeposition = position;
								lv_common.setItemChecked(position, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} };
						lv_common.setOnItemClickListener(itemClickListener);
						
						
						
						return v;
				}
			};
			lv_common.setAdapter(outagetypeadapter);

			lv_common.invalidate();
			// Checks the preselected row once the adapter is attached.
			lv_common.setItemChecked(outagetypeposition, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		globalvariables.findAlltexts((ViewGroup) view);

		return view;
	}
	

}
