/*
 * Shows a list of energy-saving tips for a signed-out user. The screen loads category 1 or
 * category 2 according to the "statedvalue" argument, and lets the user search, sort by title, and
 * open a tip. An AsyncTask fetches the tips through WebServicesPost into the static
 * Arraysavingtipsdata list, then binds them to SavingtipsAdapter. The adapter's filter and the
 * sort button both write to the shared filteredsavingdata list, which getCount and getItem read. A
 * row click maps the shown item back to its index in Arraysavingtipsdata and passes that index to
 * the host activity through the listener set in onAttach.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Deprecated
public class PreLogin_Energyefficiency_Tips_Fragment extends Fragment implements SearchView.OnQueryTextListener {
	GlobalAccess globalvariables;
	DBHelper DBNew=null;
	/**
	 * Static, so it is shared by every instance of this fragment. Each load replaces it with a new
	 * list, and the sort, the checkboxes and the row-click lookup all read whatever list it holds
	 * at that moment.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	PreLogin_Energyefficiency_Tips_Fragment_Listener mCallback;
	TextView tv_modulename;
	Button bt_addtips;
	SharedprefStorage sharedpref;
	/**
	 * Counts loaded tips that have a non-empty account number. It is only ever incremented, once
	 * for each such tip on each completed load.
	 */
	public int previoussavedtips = 0;
	LinearLayout rel_editbottomlayout;
	RelativeLayout rel_topbar;
	/**
	 * Counts clicks on the sort button, and its parity picks the order. Odd counts sort A to Z and
	 * even counts sort Z to A.
	 */
	public int count = 0;
	private ImageLoader imageloader;
	TextView iv_searchicon;
	public TextView iv_filter;
	ListView lv_savingtipsdetail;
	public LinearLayout searchlayout;
	/**
	 * SavingTips and EducationalTips come from a single comma-separated label. For example,
	 * "Saving,Educational" gives "Saving" and "Educational".
	 */
	String SavingTips="",EducationalTips="",tabskey="";
	/**
	 * While false, rows show an arrow and open the tip when clicked. While true, rows show
	 * checkboxes and clicks do nothing.
	 */
	boolean Iseditmode = false;
	SearchView sv_message;
	String languageCode;
	private SavingtipsAdapter savingtipsadapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The list the adapter actually shows. Each SavingtipsAdapter constructor resets it to the
	 * adapter's list, and publishing a filter result replaces it.
	 */
	private ArrayList<Savingtipsdataset> filteredsavingdata = null;
	SavingtipsAdapter lvAdapter1;
	TextView tv_editmode;
	Savingtipsdataset savingtipsdata;
	/**
	 * Read from the fragment arguments, and stays 0 when there are none. Value 1 selects category
	 * 1 with the saving-tips title, value 2 selects category 2, and any other value starts no
	 * load.
	 */
	int statedvalue=0;

	/**
	 * Binds mCallback before any view exists, so row clicks can always report a selection to the
	 * host activity.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// Check that the container activity has implemented the callback
			// interface
			mCallback = (PreLogin_Energyefficiency_Tips_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			// The container Activity must implement the
			// PreLogin_Energyefficiency_Tips_Fragment_Listener
			// interface so we can send events to the container
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips, container, false);
		try{
			// The application object is cast to GlobalAccess. That object supplies the network
			// check, alerts, the image base name and text setup used below.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			rel_editbottomlayout = (LinearLayout) view.findViewById(R.id.rel_editbottomlayout);
			bt_addtips = (Button) view.findViewById(R.id.bt_addtips);
			searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
			// The search icon, module title and edit-mode label are found in the activity's
			// layout, not in this fragment's view.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_filter = (TextView) view.findViewById(R.id.iv_filter);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setVisibility(View.VISIBLE);
			tabskey=DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_SavingTips",languageCode);
			// The labels are split only when the text contains a comma. Otherwise both keep their
			// empty defaults, and an index past the second entry is never read.
			if (!tabskey.equalsIgnoreCase("")){
				if (tabskey.contains(",")){
					String tabarray[]=tabskey.split(",");
					SavingTips=tabarray[0];
					EducationalTips=tabarray[1];
				}
			}

			sv_message = (SearchView) view.findViewById(R.id.sv_message);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);

			lv_savingtipsdetail = (ListView) view.findViewById(R.id.lv_savingtipsdetail);

			imageloader = new ImageLoader(getActivity());

			Bundle extras = getArguments();
			if (extras != null) {
				statedvalue=	extras.getInt("statedvalue");
			}
			// The title label depends on statedvalue. Values other than 1 or 2 leave the title as
			// it was.
			if (statedvalue == 1){
				tv_modulename.setText(DBNew.getLabelText("ML_SvngTips_h1_SavingTip",languageCode));
			}
			else if (statedvalue == 2){
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et),languageCode));
			}

			setupSearchView();


			swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
			swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);

			// The first load is posted so it runs after the layout is attached, which lets
			// setRefreshing(true) show the spinner. Only this first load checks the network. If
			// there is no connection, it stops the spinner and shows the network alert.
			swipeRefreshLayout.post(new Runnable() {

				@Override
				public void run() {

					swipeRefreshLayout.setRefreshing(true);
					if(globalvariables.haveNetworkConnection(getActivity()))
					{

						if (statedvalue==1){
							keyboardhide();
							loadsavingtipsdatatask task = new loadsavingtipsdatatask();
							task.applicationContext = getActivity();
							task.execute(1);
						}
						else if (statedvalue==2){
							keyboardhide();
							loadsavingtipsdatatask task = new loadsavingtipsdatatask();
							task.applicationContext = getActivity();
							task.execute(2);
						}
					}else{
						swipeRefreshLayout.setRefreshing(false);
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			});

			// Pull-to-refresh reloads the same category as the first load, without checking the
			// network first.
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// A zero delay still defers the reload to a later pass of the main message
					// loop instead of running it inside the refresh callback.
					new Handler().postDelayed(new Runnable() {
						@Override public void run() {
							if (statedvalue==1){
								keyboardhide();
								loadsavingtipsdatatask task = new loadsavingtipsdatatask();
								task.applicationContext = getActivity();
								task.execute(1);
							}
							else if (statedvalue==2){
								keyboardhide();
								loadsavingtipsdatatask task = new loadsavingtipsdatatask();
								task.applicationContext = getActivity();
								task.execute(2);
							}
						}
					}, 0);
				}
			});

			iv_filter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The counter is incremented before the parity test, so the first click (count
					// 1) sorts ascending and the second click (count 2) sorts descending.
					count++;

					// When a filter or an adapter has set the displayed list, that list is sorted.
					// Otherwise the full loaded list is sorted.
					if (filteredsavingdata != null && !filteredsavingdata.isEmpty()){

						if (count % 2 != 0) {
							Collections.sort(filteredsavingdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset st1, Savingtipsdataset st2) {

									// Titles are compared after upper-casing, so "apple" and
									// "Apple" order the same way as "APPLE".
									return st1.getTitle().toUpperCase().compareTo(st2.getTitle().toUpperCase());
								}
							});
							// After an ascending sort, the label shows the order the next click
							// will apply (Z to A).
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
						} else {
							Collections.sort(filteredsavingdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset st1, Savingtipsdataset st2) {

									return st2.getTitle().toUpperCase().compareTo(st1.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
						}
						// A new adapter is built over the sorted list. Its constructor points
						// filteredsavingdata at that list, so getCount and getItem read the sorted
						// order.
						lvAdapter1 = new SavingtipsAdapter(getActivity(), filteredsavingdata);

						lv_savingtipsdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();

						lv_savingtipsdetail.invalidate();

					}else {
						if (count % 2 != 0) {
							Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset st1, Savingtipsdataset st2) {

									return st1.getTitle().toUpperCase().compareTo(st2.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
						} else {
							Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset st1, Savingtipsdataset st2) {

									return st2.getTitle().toUpperCase().compareTo(st1.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
						}
						lvAdapter1 = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);

						lv_savingtipsdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();
						lv_savingtipsdetail.invalidate();
					}
				}
			});


			iv_searchicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The search icon toggles the search bar. Hiding the bar also hides the
					// keyboard, and showing it focuses the query field and opens the keyboard.
					if (searchlayout.isShown()) {
						searchlayout.setVisibility(View.GONE);
						Constant.keyboardhide(getActivity());
					} else {
						searchlayout.setVisibility(View.VISIBLE);

						sv_message.requestFocus();
						Constant.keyboardshow(getActivity());
					}
				}
			});

			// Runs the application's text setup over the whole inflated view once all views are
			// bound.
			globalvariables.findAlltexts((ViewGroup)view);

		}catch (Exception e){
			e.printStackTrace();
		}

		return view;


	}

	private void setupSearchView() {
		try{
			// The field is kept expanded with no submit button. Typing goes to onQueryTextChange
			// and the keyboard action goes to onQueryTextSubmit.
			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(false);
			sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_lbl_search),languageCode));
			sv_message.clearFocus();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// Update the list filter with the current search text
		try{
			// Filtering starts only after a load has set savingtipsadapter and the loaded list is
			// non-empty. The filter runs asynchronously, and its result arrives in publishResults.
			if(savingtipsadapter!=null && Arraysavingtipsdata!=null && Arraysavingtipsdata.size()>0){
				savingtipsadapter.getFilter().filter(newText);
				lvAdapter1.notifyDataSetChanged();
				System.out.println("character search : ");
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		// Returning true tells the SearchView the text change was handled here.
		return true;

	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		try{
			// The alert is shown only when the current filter leaves no rows. Returning false lets
			// the SearchView perform its default submit action.
			if(savingtipsadapter!=null && savingtipsadapter.isEmpty()){
				GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Efficiency_Error_Search),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		try{

			// The search icon is shown only when the "Efficiency.Search" feature flag is on.
			if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
				iv_searchicon.setVisibility(View.VISIBLE);
			} else {
				iv_searchicon.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		try{
			// The icon belongs to the activity, so it is hidden while this fragment is paused.
			iv_searchicon.setVisibility(View.GONE);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Loads one category of tips in the background. The category id is passed as the single
	 * execute argument, and the result is bound on the main thread.
	 */
	private class loadsavingtipsdatatask extends AsyncTask<Integer, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try{
				swipeRefreshLayout.setRefreshing(true);
			}catch (Exception e){
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			try{
				// A fresh empty list is set first, so if the service call throws, the list stays empty
				// and onPostExecute shows the unavailable alert.
				Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
				// The category id becomes params[0], so execute(1) asks for category 1.
				Integer CategoryId=params[0];
				Arraysavingtipsdata=WebServicesPost.loadpreloginsavingtipsdetail(CategoryId);

			}catch (Exception e){
				e.printStackTrace();
			}
			// The return value is always 1. onPostExecute decides between success and failure by
			// the list size, not by this value.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try{
				swipeRefreshLayout.setRefreshing(false);
				// A non-empty list is bound to a new adapter, and that adapter also becomes the
				// one the search filter uses. An empty list shows the service-unavailable alert
				// instead.
				if (Arraysavingtipsdata.size()>0){
					for (int i = 0; i <Arraysavingtipsdata.size(); i++) {
						if (!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase("")) {
							previoussavedtips++;
						}
					}

					// Building the adapter resets filteredsavingdata to the full new list, which
					// drops any earlier sort or filter result.
					savingtipsadapter = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					lv_savingtipsdetail.invalidate();
				}
				else
				{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	// This container Activity must implement this interface
	public interface PreLogin_Energyefficiency_Tips_Fragment_Listener {

		/**
		 * Receives the index of the chosen tip within Arraysavingtipsdata, not its row position in
		 * the possibly filtered list.
		 */
		public void onPreLogin_Saving_tipsdetail_selected(int position);
	}





	/**
	 * Binds tip rows from filteredsavingdata. It keeps its own saving_data_list as the unfiltered
	 * source for searching.
	 */
	public class SavingtipsAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Savingtipsdataset> saving_data_list = new ArrayList<Savingtipsdataset>();
		private ItemFilter mFilter = new ItemFilter();
		int arrayposition = 0;

		public SavingtipsAdapter(Context context, ArrayList<Savingtipsdataset> savingtipslist) {
			try{
				this.context = context;
				this.saving_data_list = savingtipslist;
				filteredsavingdata = null;
				filteredsavingdata=savingtipslist;
			}catch (Exception e){
				e.printStackTrace();
			}

		}


		@Override
		public int getCount() {
			// Counts the shared displayed list rather than saving_data_list, so a published filter
			// result changes the row count.
			return filteredsavingdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			return filteredsavingdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public Filter getFilter() {
			return mFilter;
		}

		@SuppressLint("DefaultLocale")
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {

			ViewHolderEffi holder;

			// Rows are recycled. The holder is created once per inflated row and read back from
			// the Tag_View tag on reuse.
			if (convertView == null) {

				convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_energyefficiency_rebates_program, null);

				holder = new ViewHolderEffi(convertView);

			} else {
				holder = (ViewHolderEffi) convertView.getTag(R.string.Tag_View);
			}

			convertView.setTag(R.string.Tag_View, holder);
			// The plain tag stores the row position, separately from the holder's keyed tag.
			convertView.setTag(position);

			try{

				savingtipsdata=getItem(position);
				// The checkbox tag holds this row's position, and the change listener reads it
				// back to find which tip to update.
				holder.cb_savingtips.setTag(position);
				if (savingtipsdata !=null){
					holder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription(), new HtmlTextView.LocalImageGetter());
					// Outside edit mode show the arrow, in edit mode the checkbox
					if (!Iseditmode){
						holder.cb_savingtips.setVisibility(View.GONE);
						holder.iv_ef_arrow.setVisibility(View.VISIBLE);
						if (savingtipsdata.getAccountNumber().trim().equalsIgnoreCase("")){
						}
					}
					else {
						holder.iv_ef_arrow.setVisibility(View.GONE);
						holder.cb_savingtips.setVisibility(View.VISIBLE);
						// In edit mode, a tip with an empty account number gets a visible
						// checkbox. Any other tip gets INVISIBLE, which keeps the row layout
						// aligned.
						if (savingtipsdata.getAccountNumber().trim().equalsIgnoreCase("")){
							holder.cb_savingtips.setVisibility(View.VISIBLE);
						}
						else {
							holder.cb_savingtips.setVisibility(View.INVISIBLE);
						}
					}

					holder.tv_rebates_details.setText(savingtipsdata.getTitle());
					holder.tv_added_details.setText(savingtipsdata.getAddedCount()+"");
					holder.tv_like_details.setText(savingtipsdata.getLikeCount());
					holder.tv_viewed_details.setText(savingtipsdata.getViews());
					// An image is requested only when the tip has an image name. The URL joins the
					// download base, the application image prefix, the trimmed name and a width
					// taken from the small icon size.
					if (!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")) {
						String imageurl = globalvariables.ImageName + savingtipsdata.getImageUrl().toString().trim()+"&width="+getResources().getInteger(R.dimen.small_circle_icon_size);
						imageloader.DisplayImage(Constant.Image_download_URL+imageurl, holder.iv_eficon);
					}

					holder.cb_savingtips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// The position comes from the tag, not from the captured position, so
							// it matches the row the checkbox is currently bound to. The loops set
							// the tipchecked flag on the tip at that index in Arraysavingtipsdata.
							int getPosition = (Integer) buttonView.getTag();
							if (isChecked) {

								for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
									if (i == getPosition) {
										Arraysavingtipsdata.get(i).setTipchecked(true);
									}
								}
							} else {

								for (int i = 0; i < Arraysavingtipsdata.size(); i++) {

									if (i == getPosition) {
										Arraysavingtipsdata.get(i).setTipchecked(false);
									}
								}
							}
							((SavingtipsAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
							lv_savingtipsdetail.invalidate();
						}
					});
				}


			}catch (Exception e){
				e.printStackTrace();
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					keyboardhide();
					// A row opens a tip only outside edit mode.
					if (!Iseditmode) {
						int SelectedPosition = 0;
						keyboardhide();
						Savingtipsdataset itemdata = savingtipsadapter.getItem(position);
						System.out.println("selecteditem id : " + itemdata.getPromotionId());
						System.out.println("selecteditem title : " + itemdata.getTitle());
						// The clicked item is matched to the full loaded list by promotion id,
						// case-insensitively. For example, if it appears at index 4 in
						// Arraysavingtipsdata, 4 is reported. With no match, 0 is reported.
						for (int i = 0; i < Arraysavingtipsdata.size(); i++) {

							if (Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(itemdata.getPromotionId())) {
								SelectedPosition = i;

								break;
							}
						}

						mCallback.onPreLogin_Saving_tipsdetail_selected(SelectedPosition);
					}
				}
			});


			return convertView;
		}


		/**
		 * Caches one row's child views so recycled rows skip repeated findViewById calls.
		 */
		public class ViewHolderEffi {

			public ImageView iv_eficon;
			public TextView iv_ef_arrow;
			public TextView tv_rebates_details, tv_added_details,
					tv_viewed_details, tv_like_details,tv_incentiverate;
			public CheckBox cb_savingtips;
			public HtmlTextView tv_incentiverate_details;

			public ViewHolderEffi(View listview) {
				cb_savingtips = (CheckBox) listview.findViewById(R.id.cb_savingtips);
				iv_eficon = (ImageView) listview.findViewById(R.id.iv_eficon);
				iv_ef_arrow = (TextView) listview.findViewById(R.id.iv_ef_arrow);
				tv_rebates_details = (TextView) listview.findViewById(R.id.tv_rebates_details);
				tv_added_details = (TextView) listview.findViewById(R.id.tv_added_details);
				tv_viewed_details = (TextView) listview.findViewById(R.id.tv_viewed_details);
				tv_like_details = (TextView) listview.findViewById(R.id.tv_like_details);
				tv_incentiverate= (TextView) listview.findViewById(R.id.tv_incentiverate);
				tv_incentiverate_details = (HtmlTextView) listview.findViewById(R.id.tv_incentiverate_details);
			}


		}

		/**
		 * Matches tips whose title or description contains the typed text, ignoring case. For
		 * example, "led" matches "LED bulbs". An empty query matches every tip, because any string
		 * contains the empty string.
		 */
		private class ItemFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String filterString = constraint.toString().toLowerCase();
				FilterResults results= new FilterResults();
				// Always searches the adapter's full source list, so narrowing and then widening a
				// query works from all tips, not from the previous result.
				final ArrayList<Savingtipsdataset> list = saving_data_list;

				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);

				Savingtipsdataset filterableString ;

				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					if (filterableString.getTitle().toLowerCase().contains((filterString)) || filterableString.getDescription().toLowerCase().contains((filterString))) {

						nlist.add(filterableString);
					}
				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {


				// Replaces the shared filteredsavingdata that getCount and getItem read, then
				// redraws the adapter currently shown by the list.
				filteredsavingdata = (ArrayList<Savingtipsdataset>) results.values;
				((BaseAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
			}

		}

	}


	/**
	 * Hides the soft keyboard using the window token of the activity's decor view. This works
	 * whichever view currently has focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

	}
}
