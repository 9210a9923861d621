/*
 * Shows a single-choice list of problem topics taken from
 * Prelogin_Report_water_waste_Fragment.ArrayProblemList and reports the chosen topic's name and id
 * to the host activity. onAttach requires the activity to implement
 * ReportWaterWaste_problem_list_fragment_Listener. onCreateView finds the row whose name matches
 * the "topic" argument, stores its index in topicIndex, and installs AllTopicsAdapter. Both a row
 * tap and a radio-button tap parse the topic id and call onconnectme_topiclist_selected. The
 * adapter reads topicIndex on every bind to decide which radio button is checked, and a radio tap
 * moves topicIndex and redraws the list.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Problem_list_dataset;

import java.util.ArrayList;

public class Prelogin_ReportWaterWaste_problem_list_fragment extends BaseFragment {
	ReportWaterWaste_problem_list_fragment_Listener mCallback;
	private ImageLoader imageloader;
	ListView lv_common;
	TextView tv_headerdetail;

	AllTopicsAdapter alltopicAdapter;
	String accountnumber = "";
	int topicid = 0;
	Problem_list_dataset Topicdatarow;
	/**
	 * -1 leaves every radio button unchecked until a name matches or the user taps a radio button.
	 */
	int topicIndex = -1;
	String selectedtopic = "";
	ArrayList<Problem_list_dataset> TopicList = new ArrayList<Problem_list_dataset>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (ReportWaterWaste_problem_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setLayout(inflater, container, R.layout.fragment_report_problem_listview);
		setDefaultVariables();

		try {
			/** variable Initialization */
			tv_headerdetail = (TextView) mainView.findViewById(R.id.tv_headerdetail);
			tv_headerdetail.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " +DBNew.getLabelText(getString(R.string.ConnectMe_Topic), languageCode));
			/** variable Initialization */

			lv_common = (ListView) mainView.findViewById(R.id.lv_common);

			imageloader = new ImageLoader(getActivity());
			Bundle extras = getArguments();
			if (extras != null) {
				
				// Later compared case-insensitively against each topic name to find the row to
				// pre-check.
				selectedtopic = extras.getString("topic");
				System.out.println("selected topic::::::::--"+selectedtopic);

			}

			if (Prelogin_Report_water_waste_Fragment.ArrayProblemList.size() > 0) {
				
				for(int i=0;i<Prelogin_Report_water_waste_Fragment.ArrayProblemList.size();i++){
					// Assigns the same list object, not a copy, so the adapter shows whatever the
					// static list holds.
					TopicList = Prelogin_Report_water_waste_Fragment.ArrayProblemList;
			
					try {
						for (int j = 0; j < TopicList.size(); j++) {
							// If several names match, the last match wins: with matches at rows 1
							// and 4, topicid and topicIndex end up as the values for row 4.
							if(selectedtopic.equalsIgnoreCase(TopicList.get(j).getTopicName())){
							// A non-numeric id throws NumberFormatException, which ends the scan
							// at that row; values from earlier matches stay set.
							topicid = Integer.parseInt(TopicList.get(j).getTopicId());
							lv_common.setItemChecked(j, true);
							topicIndex = j;}
						}
					} catch (NumberFormatException e1) {
						e1.printStackTrace();
					}
					lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					// The adapter reads topicIndex, set just above, to decide which row's radio
					// button starts checked.
					alltopicAdapter = new AllTopicsAdapter(getActivity(),
							TopicList);
					lv_common.setAdapter(alltopicAdapter);
					lv_common.invalidate();
					
					/** Item In the List Click */
					AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							/** get item from position */
							try {
								// A row tap sends the tapped row's name and its id as a string,
								// but it does not change topicIndex, so the checked radio button
								// stays where it was.
								int selectedTopicId = Integer.parseInt(TopicList.get(position).getTopicId());
								String selectedTopicData = TopicList.get(position).getTopicName();
								String selectedTopicName = TopicList.get(position).getTopicName();
								System.out.println("Selected TOPIC ID????????????????"+topicid);
								System.out.println("Selected TOPIC DATA????????????????"+selectedTopicData);
								
								// The listener's second parameter is named app_type, but it
								// receives the topic id here.
								mCallback.onconnectme_topiclist_selected(selectedTopicData, String.valueOf(selectedTopicId));
								
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					};
					/** set OnItemClickListener to ListView */
					lv_common.setOnItemClickListener(itemClickListener);
				
			}
		 
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return mainView;
	}

	/**
	 * Backs the list with the fragment's TopicList reference; item ids are just row positions.
	 */
	public class AllTopicsAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Problem_list_dataset> topics = new ArrayList<Problem_list_dataset>();

		public AllTopicsAdapter(Context context,
				ArrayList<Problem_list_dataset> Array_urlContent) {
			try {
				this.context = context;

				topics = Array_urlContent;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {
			return topics.size();
		}

		@Override
		public Problem_list_dataset getItem(int position) {
			return topics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Keeps the soft keyboard hidden each time a row is drawn.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;
			// A new row is inflated once and its child views are cached in a ViewHolder tag; a
			// recycled row reuses that holder.
			if (v == null) {
				holder = new ViewHolder();
				LayoutInflater vi;
				try {
					vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.topic_list_layout, null);

					/** get Variable Intilization Inflate Layout */
					holder.tv_topic_details = (TextView) v.findViewById(R.id.tv_topic_details);
					holder.iv_topic_icon = (ImageView) v.findViewById(R.id.iv_topic_icon);
					holder.rb_topic = (RadioButton) v.findViewById(R.id.rb_topic);
					// The icon stays hidden even though an image is still loaded into it below.
					holder.iv_topic_icon.setVisibility(View.GONE);

					v.setTag(holder);
					v.setTag(R.id.rb_topic, holder.rb_topic);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder = (ViewHolder) v.getTag();
			}

			try {
				Topicdatarow = getItem(position);
				// Tags the radio button with its current row, because a recycled view may now show
				// a different row than when it was created.
				holder.rb_topic.setTag(position);
				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>" + Topicdatarow);
				System.out.println("image url >>>" + Topicdatarow.getImageUrl());

				imageloader.DisplayImage(Topicdatarow.getImageUrl(), holder.iv_topic_icon);

				if (Topicdatarow != null) {

					holder.tv_topic_details.setText(Topicdatarow.getTopicName());
					// Checked state is set on every bind because a recycled radio button keeps the
					// state of the row it showed before.
					if (position == topicIndex) {
						holder.rb_topic.setChecked(true);
					} else {
						holder.rb_topic.setChecked(false);
					}
					
					holder.rb_topic.setOnClickListener(new View.OnClickListener() 
					{	
						@Override
						public void onClick(View v) {
							// Reads the row position stored in the tag during the latest bind.
							Integer pos = (Integer)v.getTag();
						try {
						int selectedTopicId = Integer.parseInt(TopicList.get(pos).getTopicId());
						String selectedTopicData = TopicList.get(pos).getTopicName();
						System.out.println("Selected TOPIC ID????????????????"+selectedTopicId);
						System.out.println("Selected TOPIC DATA????????????????"+selectedTopicData);
						
						mCallback.onconnectme_topiclist_selected(selectedTopicData, Integer.toString(selectedTopicId));
						// Moving topicIndex and then calling notifyDataSetChanged rebinds every
						// row, so only the tapped row stays checked.
						topicIndex = pos;
						lv_common.setItemChecked(topicIndex, true);
						AllTopicsAdapter.this.notifyDataSetChanged();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						}
					});

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return v;
		}

		public class ViewHolder {
			public TextView tv_topic_details;
			public RadioButton rb_topic;
			public ImageView iv_topic_icon;
		}
	}

	/**
	 * Implemented by the host activity; it receives the topic name and the numeric topic id as a
	 * string.
	 */
	public interface ReportWaterWaste_problem_list_fragment_Listener {

		public void onconnectme_topiclist_selected(String subTopic, String app_type						
				);
	}

}
