/*
 * Shows the ConnectMe topics as a single-choice list, marks the topic named in the fragment
 * arguments, and reports taps back to the host activity. The topic data comes from the host
 * ConnectMe_Screen: its topiclist when the arguments flag a pre-login entry, otherwise the list
 * held by its account entries. A tap on a row and a tap on a row's radio button both parse the
 * topic id and call the listener captured in onAttach. The adapter checks a row's radio button
 * only when its position equals topicIndex, which is shared between onCreateView and the button
 * click handler.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.ConnectMe_Screen;
import com.solsavo.scm_milpitas.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Connectme_topic_list_fragment extends Fragment
{

	/**
	 * Host activity cast in onAttach; every selection is reported through it.
	 */
	Connectme_listview_fragment_Listener mCallback;
	GlobalAccess globalvariables;
	ListView lv_common;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	Connectme_topiclist_dataset Topicdatarow;
	TextView tv_headerdetail;
	String languageCode;
	AllTopicsAdapter alltopicAdapter;
	private ImageLoader imageloader;
	String accountnumber = "";
	int topicid = 0;
	/**
	 * Row position of the selected topic; stays -1 when no topic name matches the argument.
	 */
	int topicIndex = -1;
	/**
	 * Topic name passed in the "TOPICNAME" argument and matched case-insensitively against topic
	 * names.
	 */
	String selectedtopic = "";
	private String[] topiclistarray;
	private boolean isFromPreLogin = false;

	public interface Connectme_listview_fragment_Listener
	{
		public void onconnectme_topiclist_selected(int topic_id, String data);
	}


	/**
	 * Attaching to an activity that does not implement the listener interface throws
	 * ClassCastException, so the fragment cannot run without a listener.
	 */
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The cast must succeed here, because both click paths call mCallback without a null
			// check.
			mCallback = (Connectme_topic_list_fragment.Connectme_listview_fragment_Listener) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(
					activity.toString()
							+ " must implement OnHeadlineSelectedListener");
		}
	}

	ArrayList<Connectme_topiclist_dataset> TopicList = new ArrayList<Connectme_topiclist_dataset>();

	public Connectme_topic_list_fragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_commonlistview, container, false);
		try
		{
			globalvariables = (GlobalAccess)getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
			lv_common = (ListView)view.findViewById(R.id.lv_common);
			imageloader = new ImageLoader(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try
		{

			// Both argument keys are optional; without a bundle the fragment keeps an empty
			// selected topic and the post-login path.
			Bundle extras = getArguments();
			if (extras != null) {
				selectedtopic = extras.getString("TOPICNAME");
				isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");
				System.out.println("selected topic::::::::--"+selectedtopic);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}


		try
		{

			// Both branches cast getActivity() to ConnectMe_Screen, so the fragment only works
			// inside that activity.
			if(isFromPreLogin){
				TopicList = new ArrayList<Connectme_topiclist_dataset>();
				TopicList = ((ConnectMe_Screen)getActivity()).topiclist;
			}else{
				if(((ConnectMe_Screen)getActivity()).Arrayconnectme.size() > 0){
					// the topic list of the last account is used
					for(int i=0; i<((ConnectMe_Screen)getActivity()).Arrayconnectme.size(); i++){
						TopicList = ((ConnectMe_Screen)getActivity()).Arrayconnectme.get(i).getTopicList();
					}
				}

			}

			// An empty topic list skips adapter setup entirely, leaving the list view blank and
			// without a click listener.
			if(TopicList.size() > 0){
				topiclistarray = new String[TopicList.size()];
				for(int j=0; j<TopicList.size(); j++){
					topiclistarray[j] = TopicList.get(j).getTopicName().toString();
					// On a match the topic id is parsed and the row index remembered; if several
					// names match, the last one wins.
					if(selectedtopic.equalsIgnoreCase(TopicList.get(j).getTopicName()))
					{
						topicid = Integer.parseInt(TopicList.get(j).getTopicId());
						System.out.println("TOPIC ID WHEN I CAME FROM CONNECT ME FRAGMENT------->>"+topicid);
						lv_common.setItemChecked(j,true);
						topicIndex = j;
					}
				}
				lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				alltopicAdapter = new AllTopicsAdapter(getActivity(), TopicList);
				lv_common.setAdapter(alltopicAdapter);
				lv_common.invalidate();

				// Checked again after setAdapter so the choice state applies to the newly bound
				// rows.
				lv_common.setItemChecked(topicIndex,true);


				AdapterView.OnItemClickListener ItemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try
						{
							// A topic id that is not numeric throws NumberFormatException, which
							// is caught, so the tap is logged and not reported.
							int selectedTopicId =  Integer.parseInt(TopicList.get(position).getTopicId());
							String selectedTopicData = TopicList.get(position).getTopicName();
							System.out.println("Selected TOPIC ID????????????????"+ selectedTopicId);
							System.out.println("Selected TOPIC DATA????????????????"+ selectedTopicData);
							mCallback.onconnectme_topiclist_selected(selectedTopicId, selectedTopicData);
							lv_common.setItemChecked(selectedTopicId-1,true);
						} catch (NumberFormatException e)
						{
							e.printStackTrace();
						}


					}
				};
				lv_common.setOnItemClickListener(ItemClickListener);

			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		globalvariables.findAlltexts((ViewGroup)view);
		return view;
	}



	/**
	 * Binds topics to rows with an icon, a name and a radio button; the checked state comes from
	 * the outer topicIndex and selectedtopic.
	 */
	public class AllTopicsAdapter extends BaseAdapter
	{

		public static final String LOG_TAG = "BI::CA";

		private Context context;
		private ArrayList<Connectme_topiclist_dataset> topics = new ArrayList<Connectme_topiclist_dataset>();

		public AllTopicsAdapter(Context context, ArrayList<Connectme_topiclist_dataset> topics) {

			this.context = context;
			this.topics = topics;
		}

		@Override
		public int getCount() {
			return topics.size();
		}

		@Override
		public Connectme_topiclist_dataset getItem(int position) {
			return topics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			View listview;
			listview = convertView;

			// Runs on every row bind and keeps the soft keyboard hidden while the list is on
			// screen.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// A recycled row reuses the ViewHolder stored as its tag; only new rows are inflated
			// and looked up.
			if (listview == null)
			{
				holder = new ViewHolder();
				LayoutInflater IF = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = IF.inflate(R.layout.topic_list_layout, null);
				holder.iv_topic_icon = (ImageView) listview
						.findViewById(R.id.iv_topic_icon);
				holder.tv_topic_details = (TextView) listview
						.findViewById(R.id.tv_topic_details);
				holder.rb_topic = (RadioButton) listview
						.findViewById(R.id.rb_topic);

				listview.setTag(holder);
				listview.setTag(R.id.rb_topic, holder.rb_topic);
			}
		else
			{
			holder = (ViewHolder) listview.getTag();
		}


			try
			{

				Topicdatarow = getItem(position);

				holder.rb_topic.setTag(position);

				// A row is checked only when a topic was named in the arguments; recycled rows are
				// explicitly unchecked so a stale check does not carry over.
				if(position == topicIndex && !selectedtopic.equalsIgnoreCase(""))
				{
					holder.rb_topic.setChecked(true);
				}else{
					holder.rb_topic.setChecked(false);
				}
				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>" + Topicdatarow);

				if(Topicdatarow!=null)
				{
					holder.tv_topic_details.setText(Topicdatarow.getTopicName());
					// Images load through ImageLoader into the row icon using the topic's image
					// URL.
					imageloader.DisplayImage(Topicdatarow.getImageUrl(),holder.iv_topic_icon);
					System.out.println("Image URL : "+ Topicdatarow.getImageUrl().toString());

					holder.rb_topic.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							try
							{
								Integer pos = (Integer)v.getTag();
								pos.intValue();
								// Uses the position captured when this row was bound.
								int selectedTopicId =  Integer.parseInt(TopicList.get(position).getTopicId());
								String selectedTopicData = TopicList.get(position).getTopicName();
								System.out.println("Selected TOPIC ID????????????????"+ selectedTopicId);
								System.out.println("Selected TOPIC DATA????????????????"+ selectedTopicData);
								mCallback.onconnectme_topiclist_selected(selectedTopicId, selectedTopicData);
								// The checked index is derived from the topic id, so id 3 marks
								// row 2 as checked.
								topicIndex = selectedTopicId - 1;
								lv_common.setItemChecked(topicIndex,true);

							} catch (NumberFormatException e)
							{
								e.printStackTrace();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			return listview;
		}
		public class ViewHolder {
			public RadioButton rb_topic;
			public ImageView iv_topic_icon;
			public TextView tv_topic_details;
		}

	}
}
