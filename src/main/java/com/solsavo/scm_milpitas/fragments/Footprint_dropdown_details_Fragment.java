/*
 * Shows a list of dropdown topics, each with an on/off switch, and hands the edited list back to
 * the host activity. onAttach takes the host as the listener, and onCreateView loads the topics
 * from the arguments (or keeps the ones already held), sets up the activity's header controls and
 * binds the list through the inner adapter. Row 0 acts as an all-topics switch: the adapter's
 * switch listener writes checked flags straight into NameArrayList and keeps row 0 in step with
 * the others. Pressing Done passes that same list, with its flags, to onlistview_selected.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Footprint_dropdown_details_Fragment extends Fragment {
	
	ListView lv_footprint_dropdown_details;
	/**
	 * Host activity that receives the edited list; stays null when the host does not implement the
	 * interface.
	 */
	Footprint_dropdown_detail_fragment_Listener mCallback;	
	
	ArrayList<Dropdowntopic_dataset> NameArrayList;
	ArrayList<String> selectedNameArrayList = new ArrayList<String>();
	
	
	TextView tvDoneButtton;
	TextView tv_modulename;
	TextView iv_searchicon;
	TextView iv_listview;
	GlobalAccess globalvariables;
	String languageCode;
	SharedprefStorage sharedpref;

	boolean setposition = true;
	Boolean all = true;
	DBHelper DBNew = null;
	/**
	 * Set true when row 0 is switched on and false once a single row is switched off, so a later
	 * row 0 off event clears only row 0 instead of every row.
	 */
	boolean switchOff = true;
	// callback for selected activity

	public static interface Footprint_dropdown_detail_fragment_Listener {
		public void onlistview_selected(ArrayList<Dropdowntopic_dataset> NameArrayList);
	}

	@Override public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		try {
			// The cast fails if the host does not implement the listener; the exception is only
			// printed.
			mCallback = (Footprint_dropdown_details_Fragment.Footprint_dropdown_detail_fragment_Listener) activity;
		} 
		
		catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflate the fragment layout
		View view = inflater.inflate(R.layout.fragment_footprint_dropdowndetails,
				container, false);
		
		try{
			
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			

		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		Bundle args = getArguments();
		
		try {
			
			
			if(NameArrayList != null){
				// Keep the retained list and its checked flags for the recreated view.
				
				
			}
			else{
				// On first creation the topics and previously selected names come from the
				// arguments under arrayListName and selectedNameArrayList; if either is missing,
				// the exception is caught and the rest of the setup below is skipped.
				NameArrayList = new ArrayList<Dropdowntopic_dataset>();
				NameArrayList = args.getParcelableArrayList("arrayListName");
				selectedNameArrayList.addAll(args.getStringArrayList("selectedNameArrayList"));
				
			}
			
			// These header views belong to the activity layout, not this fragment: the search and
			// list icons are hidden and the edit-mode view becomes a Done button whose label is
			// looked up for languageCode.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			lv_footprint_dropdown_details = (ListView) view.findViewById(R.id.lv_footprint_dropdown_details);
			iv_searchicon.setVisibility(View.GONE);
			tvDoneButtton = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			iv_listview.setVisibility(View.GONE);
			tvDoneButtton.setText(DBNew.getLabelText(
					getString(R.string.Common_Done), languageCode));
			tvDoneButtton.setVisibility(View.VISIBLE);
			
			allfootprintdropdownadapter = new AllFootprintdropdownAdapter(NameArrayList);

			lv_footprint_dropdown_details.setAdapter(allfootprintdropdownadapter);
			GlobalAccess.setListViewHeightBasedOnChildren(lv_footprint_dropdown_details);

			Constant.keyboardhide(getActivity());
			if(all){
				
			
			}
			// Done hands back NameArrayList itself, so the host receives the checked flags set by
			// the switches.
			tvDoneButtton.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View v) {

				
					for (int i = 0; i < selectedarray.size(); i++) {
						
						System.out.println("final array"+ selectedarray.get(i));
					}
					mCallback.onlistview_selected(NameArrayList);
				}
			});
			
			globalvariables.findAlltexts((ViewGroup) view);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;

		
		
	}

	private AllFootprintdropdownAdapter allfootprintdropdownadapter;


	

	ArrayList<String> selectedarray = new ArrayList<String>();
	ArrayList<Boolean> isSelected = new ArrayList<Boolean>();
	
	

	/**
	 * Binds one row per topic; the count comes from topicList while row text and flags are read
	 * from NameArrayList, which is the list onCreateView passes in.
	 */
	public class AllFootprintdropdownAdapter extends BaseAdapter {

	
		private ArrayList<Dropdowntopic_dataset> topicList;
		ArrayList<SwitchButton> switchButtons;
	

		public AllFootprintdropdownAdapter(ArrayList<Dropdowntopic_dataset> topicList) {
			this.topicList = topicList;
			this.switchButtons=new ArrayList<SwitchButton>();
		}

		@Override public int getCount() {
			return topicList.size();
		}


		@Override
		public Object getItem(int position) {
			return topicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override public View getView(final int position, View convertView, ViewGroup parent) {
			
			View listview = convertView;
			// Hides the soft keyboard each time a row is bound.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			final ViewHolder holder;
			// Rows are inflated once, with their subviews cached in a ViewHolder on the tag;
			// recycled rows reuse that holder.
			if (listview == null) {
				holder = new ViewHolder();
				try
				{
					LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = layoutInflater.inflate(R.layout.listview_footprint_dropdown_details, null);

				


				holder.iv_footprint=(ImageView)listview.findViewById(R.id.iv_footprint);
				holder.tv_footprint = (TextView) listview.findViewById(R.id.tv_footprint);
				holder.tv_footprint_details = (TextView) listview.findViewById(R.id.tv_footprint_details);
				holder.sw_footprint = (SwitchButton) listview.findViewById(R.id.sw_footprint);
				
				listview.setTag(holder);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			} 
			else {
				holder = (ViewHolder) listview.getTag();
			}
			try
			{
				// The position is stored on the switch so its listener can tell which row fired,
				// even after the view is reused for another row.
				holder.sw_footprint.setTag(position);
				System.out.println("ITEM POSITION::::::" +position);
				// For a topic named Water, the detail line is the localized label, a space, then
				// water.
				holder.tv_footprint_details.setText(DBNew.getLabelText(
						getString(R.string.Footprint_WantToView), languageCode)+" "+NameArrayList.get(position).getTopicName().toLowerCase());
				holder.tv_footprint.setText(NameArrayList.get(position).getTopicName());
				// Keeps the most recent switch for each position: the slot is replaced if it
				// exists, otherwise the switch is inserted at that index.
				if (position < this.switchButtons.size()) {
					this.switchButtons.set(position, holder.sw_footprint);
				} else {
					this.switchButtons.add(position, holder.sw_footprint);
				}
				
					
					
					// The switch mirrors the stored flag, so redraws after notifyDataSetChanged
					// show the state the listener wrote.
					if(NameArrayList.get(position).isChecked()){
						holder.sw_footprint.setChecked(true);
					}
					else{
						holder.sw_footprint.setChecked(false);
					}
					
				
					
						
				
			}
			
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			holder.sw_footprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					int getPosition = (Integer)buttonView.getTag();  // Here we get the position that we have set for the switch using setTag.
						
				
					
					// With rows 0 to 3 and rows 1 and 2 on, turning on row 3 makes the count over
					// rows 1 to 3 equal three, which is size minus one, so row 0 is turned on too;
					// turning row 0 on instead checks every row.
					if(isChecked)

					{
						if(getPosition==0)
						{
							switchOff=true;
							for(int i=0; i< NameArrayList.size();i++)
							{
								NameArrayList.get(i).setChecked(true);
							}
						}
						else
						{
							NameArrayList.get(getPosition).setChecked(true);
							int count=0;
							for(int i= 1; i< NameArrayList.size();i++)
							{
								if(NameArrayList.get(i).isChecked())
								{
									count++;
								}
							}
							if(count==NameArrayList.size()-1){
							NameArrayList.get(0).setChecked(true);
							}
						}
						
					} 
					else{
						// Turning row 0 off clears every row only while switchOff is true;
						// otherwise, and for any other row, that row is cleared and row 0 goes off
						// as soon as any of rows 1 onward is off.
						if(getPosition==0 && switchOff)
						{
							for(int i=0; i<NameArrayList.size();i++)
							{
								NameArrayList.get(i).setChecked(false);
							}
						}
						
						else{
							NameArrayList.get(getPosition).setChecked(false);
							for(int i= 1; i< NameArrayList.size();i++)
							{
								if(!NameArrayList.get(i).isChecked())
								{
									NameArrayList.get(0).setChecked(false);
									switchOff=false;
								}
							}

						}
					}
					// Redraws all rows so row 0 and the other switches show the flags just
					// changed.
					AllFootprintdropdownAdapter.this.notifyDataSetChanged();
					
				}
			});
			
			
			if(null != listview)
			{
				try
				{
					
					listview.setOnClickListener(new View.OnClickListener() {

						@Override public void onClick(View arg0) {
							
							
							
						

						}
					});
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			return listview;
		}
		
	}


	/**
	 * Holds a row's subviews so getView need not look them up again when a row is reused.
	 */
	public class ViewHolder {
		public ImageView iv_footprint;
		public TextView  tv_footprint;
		public TextView  tv_footprint_details;
		public SwitchButton sw_footprint;
		

	}

}
