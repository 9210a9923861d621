/*
 * Shows the customer's pay locations as a searchable list. onCreateView takes over the activity's
 * title, search and map icons and, when a connection exists, runs PayLocationdatatask. That task
 * posts the customer id and login token, parses the reply with PayLocationHandler, stores the
 * result in GlobalAccess.arraypaylocation and builds the adapter on it. onResume rebuilds the
 * adapter from that shared list when it already has entries. Typing in the SearchView filters rows
 * by location name through the adapter's ItemFilter; a row tap or the map icon calls back into the
 * host, and onAttach throws if the host does not implement the listener.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.PayLocationHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PayLocation_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Post-login list of the pay locations that MobGetPaymentLocations returns for the customer. The
 * list is kept in GlobalAccess.arraypaylocation, which the map and the location detail read; a tapped
 * row hands the host its index in that list.
 */
public class SideDrawer_PaylocationList_Fragment extends Fragment implements SearchView.OnQueryTextListener {
	/**
	 * DBNew, sharedpref, languageCode and globalvariables are filled in onCreate, before
	 * onCreateView and the task use them; an exception there is only printed.
	 */
	DBHelper DBNew = null;
	public TextView iv_listview;
	LinearLayout li_mapview, li_listview;
	LinearLayout searchlayout;
	TextView tv_mapview, tv_listview;
	ListView lv_paylocation_detail;
	private PayLocationAdapter paylocationdetailadapter;
	SharedprefStorage sharedpref;
	String languageCode;
	GlobalAccess globalvariables;
	/**
	 * tabskey holds the localized list/map label pair; Listview and Mapview keep its two halves
	 * and stay "" when it has no comma.
	 */
	String tabskey="",Listview="",Mapview="";
	TextView tv_modulename,tv_editmode,iv_searchicon;
	SearchView sv_message;
	/**
	 * Always set once onAttach returns, because a host without the interface makes onAttach throw.
	 */
	Settings_paylocationlistfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Settings_paylocationlistfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Settings_paylocationlistfragment_Listener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paylocation_list,
				container, false);
		
		try {
			li_mapview = (LinearLayout) v.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout) v.findViewById(R.id.li_listview);
			lv_paylocation_detail = (ListView) v.findViewById(R.id.lv_paylocation_detail);
			tv_listview = (TextView) v.findViewById(R.id.tv_listview);
			tv_mapview = (TextView) v.findViewById(R.id.tv_mapview);
			// These three views belong to the activity, not to this fragment's layout, so they
			// keep whatever state is set here after the fragment leaves.
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			iv_searchicon = (TextView)getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView)getActivity().findViewById(R.id.iv_listview);
			searchlayout =	(LinearLayout) v.findViewById(R.id.searchlayout);
			sv_message = (SearchView) v.findViewById(R.id.sv_message);
			// The search and map icons are shown and the Done button hidden while this screen is
			// up.
			iv_searchicon.setVisibility(View.VISIBLE);
			iv_listview.setVisibility(View.VISIBLE);
			iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
			tv_editmode.setVisibility(View.GONE);

			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation", languageCode));
			
			tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
			// Split only when the label contains a comma: "List,Map" gives the tabs "List" and
			// "Map", and anything after a second comma is ignored.
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				 Listview = tabarray[0];
				 Mapview = tabarray[1];
				
				tv_listview.setText(Listview);
				tv_mapview.setText(Mapview);
			}
			
			
			// Wires the query listener before any data arrives; onQueryTextChange ignores input
			// until the adapter exists.
			setupSearchView();
			iv_listview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallback.onSettings_paylocation_map_selected();
				}
			});
			iv_searchicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tap of the search icon toggles the search row between shown and gone.
					if (searchlayout.isShown() != true) {
						searchlayout.setVisibility(View.VISIBLE);
					} else {
						searchlayout.setVisibility(View.GONE);
					}
				}
			});
			
			
			
			// Without a connection only the network alert is shown, and the list keeps whatever
			// onResume sets from the shared list.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				
				PayLocationdatatask task = new PayLocationdatatask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
		
		return v;
	}
	
	/**
	 * Keeps the search field expanded, with a submit button and a localized hint, and drops its
	 * focus as the screen opens.
	 */
	private void setupSearchView() {
		 try {

sv_message.setIconifiedByDefault(false);
sv_message.setOnQueryTextListener(this);
sv_message.setSubmitButtonEnabled(true);
sv_message.setQueryHint(DBNew.getLabelText(
		"ML_Outage_Lbl_Search", languageCode));
sv_message.clearFocus();

} catch (Exception e) {

e.printStackTrace();

}
		
	}
	
	/**
	 * Hides the keyboard, then shows the not-found message when the adapter has no rows, with %@
	 * replaced by the query. The emptiness reflects the last published filter result. Returning
	 * false leaves the SearchView's default submit handling in place.
	 */
	public boolean onQueryTextSubmit(String searchedtext) {
		try {

			if (sv_message == null
					|| sv_message.toString().equalsIgnoreCase("")) {
				globalvariables.showAlert(
						getActivity(),
						DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode),
						DBNew.getLabelText(
								"ML_Outages_ErrMsg_EnterCityZip",
								languageCode), 1,
						DBNew.getLabelText(
								"ML_Others_Span_OK",
								languageCode), "");
			} else {

				Constant.keyboardhide(getActivity());

				if (paylocationdetailadapter != null
						&& paylocationdetailadapter.isEmpty()) {
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_Key_Not_Found),
											languageCode)
											.replace(
													"%@",
													searchedtext),
									1,
									DBNew.getLabelText(
											getString(
													R.string.Common_OK),
											languageCode), "");
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}
	
	
	/**
	 * Passes each change to the adapter's filter, but only once the adapter exists and the shared
	 * list has entries; returning true marks the change as handled.
	 */
	public boolean onQueryTextChange(String searchedText) {
		try {
			if (paylocationdetailadapter != null && globalvariables.arraypaylocation!=null && globalvariables.arraypaylocation.size()>0 ) {
				
				paylocationdetailadapter.getFilter()
						.filter(searchedText);
				System.out.println("character search : "+searchedText);
				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			// On a return to the screen, the last fetched list is shown again without a new
			// request; an empty or null shared list leaves the current adapter as it is.
			if( globalvariables.arraypaylocation!=null && !(globalvariables.arraypaylocation.isEmpty()))
			{
				
				 paylocationdetailadapter = new PayLocationAdapter(
						getActivity(), globalvariables.arraypaylocation);
				lv_paylocation_detail.setAdapter(paylocationdetailadapter);
				
				lv_paylocation_detail.invalidate();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
	}
	
	
/**
 * Works over two lists: Paylocationarray is the full list it was built with, and
 * filteredpaylocationarray is what is shown. Both start as the same list object, and only
 * publishResults swaps the shown one.
 */
public class PayLocationAdapter extends BaseAdapter implements Filterable
{
	private Context context;
	public static final String LOG_TAG = "BI::CA";
	private ItemFilter mFilter = new ItemFilter();
	int arrayposition=0;
	ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();
	ArrayList<PayLocation_dataset> filteredpaylocationarray = new ArrayList<PayLocation_dataset>();
	public PayLocationAdapter(Context context,
			ArrayList<PayLocation_dataset> paylocationarray) {
		this.context = context;
		Paylocationarray = paylocationarray;
		filteredpaylocationarray = Paylocationarray;
	}

	@Override
	public int getCount() {
		// A null or empty shown list counts as zero rows, so the list view stays blank instead of
		// failing.
		int count = 0;
		if (filteredpaylocationarray != null && filteredpaylocationarray.size() > 0) {
			count = filteredpaylocationarray.size();
			System.out.println("" + count);
		}
		return count;
	}

	@Override
	public PayLocation_dataset getItem(int position) {
		return filteredpaylocationarray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public Filter getFilter() {
		return mFilter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		((android.app.Activity) getActivity()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		ViewHolder holder = null;

		// A row is inflated only when no recycled view is offered; a recycled row carries its
		// ViewHolder as its tag, so its four TextViews are not looked up again.
		if (rowView == null) 
		{

			holder = new ViewHolder();
			try {

				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(
						R.layout.listview_paylocation_detail, null);

				holder.tv_locationtitle = (TextView) rowView
						.findViewById(R.id.tv_locationtitle);
				holder.tv_addressdetails = (TextView) rowView
						.findViewById(R.id.tv_addressdetails);
				holder.tv_email = (TextView) rowView
						.findViewById(R.id.tv_email);
				holder.tv_contact = (TextView) rowView
						.findViewById(R.id.tv_contact);

				rowView.setTag(holder);
			} catch (Exception e) {

				e.printStackTrace();

			}
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		try {
			
			PayLocation_dataset paylocationdetail = getItem(position);
			if (paylocationdetail != null) {

				holder.tv_locationtitle.setText(paylocationdetail
						.getLocationName());
				holder.tv_addressdetails.setText(paylocationdetail
						.getAddress1().trim()
						+ " "
						+ paylocationdetail.getAddress2());
				
				// The email and contact lines are prefixed with their localized labels and ": ".
				holder.tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email",
						languageCode)+": "+paylocationdetail.getEmailid());
				holder.tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact",
						languageCode)+": "+paylocationdetail.getContactNo());
				
			}
			else{
				Constant
				.showAlert(getActivity(),
						DBNew.getLabelText(
								getString(R.string.Common_Service_Unavailable),
								languageCode));
			}
		}
		catch (Exception e) {

			e.printStackTrace();
		}

		if (rowView != null) 
		{
			// Set on every bind, so a recycled row's handler uses the position it now shows.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) 
				{
					try {
					// The detail reads the shared list by index, so the row's index there is
					// handed on, not its place in the filtered list.
					mCallback.onSettings_paymentlocation_listitem_selected(
							globalvariables.arraypaylocation.indexOf(getItem(position)));
					}
					catch (Exception e) {

						e.printStackTrace();
					}

				}
			});
		}
		
		return rowView;
	}

	public class ViewHolder {
		public TextView tv_locationtitle, tv_addressdetails,tv_email,tv_contact;
	}

	
	/**
	 * performFiltering runs on a worker thread and publishResults runs on the UI thread. The
	 * adapter's backing list is therefore only replaced on the UI thread.
	 */
	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// A case-insensitive substring match on the location name only: "mil" matches
			// "Milpitas City Hall", and an empty query matches every row.
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			// Each query filters the full list, so widening a query brings back rows that a
			// narrower one hid.
			ArrayList<PayLocation_dataset> list = Paylocationarray;

			int count = list.size();
			final ArrayList<PayLocation_dataset> nlist = new ArrayList<PayLocation_dataset>(
					count);

			String filterableString;

			for (int i = 0; i < count; i++) {
				filterableString = list.get(i).getLocationName();
				
				if (filterableString.toLowerCase().contains(filterString)) {
					nlist.add(list.get(i));
				}
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			try {
				// The shown list is replaced wholesale by the result, and Paylocationarray stays
				// as it is for the next query.
				filteredpaylocationarray = (ArrayList<PayLocation_dataset>) results.values;
				notifyDataSetChanged();
				paylocationdetailadapter.notifyDataSetChanged();
				lv_paylocation_detail.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}

/**
 * Implemented by the host: the map icon calls the first method, and a row tap calls the second
 * with the row's index in GlobalAccess.arraypaylocation.
 */
public interface Settings_paylocationlistfragment_Listener {
	public void onSettings_paylocation_map_selected();
	public void onSettings_paymentlocation_listitem_selected(int position);	
}

/**
 * Fetches the locations off the UI thread and rebuilds the list with them. applicationContext must
 * be set before execute, because onPreExecute shows the wait dialog on it.
 */
private class PayLocationdatatask extends AsyncTask<Void, Void, String> {
	boolean ispackage;
	private ProgressDialog progressdialog;
	protected Context applicationContext;

	@Override
	protected void onPreExecute() {
		try {
			progressdialog = ProgressDialog
					.show(applicationContext,
							null,
							DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),
									languageCode));

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(Void... arg0) {
		// Starts as "", so a failed post reaches onPostExecute as an empty string.
		String Payloca = "";
		try {
			Payloca = WebServicesPost.getPayLocation(
					sharedpref.loadPreferences(Constant.CUSTID),
					sharedpref.loadPreferences("logintoken"));

		} catch (Exception e) {

			e.printStackTrace();
		}
		return Payloca;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	try {
			// The wait dialog is closed before the reply is checked, so it goes away on whichever
			// branch follows.
			progressdialog.cancel();
			// An empty reply leads to the service-unavailable alert; any other reply is parsed.
			if (!result.equalsIgnoreCase("") && result != null) {
				PayLocationHandler paylocationhandler = new PayLocationHandler();
				paylocationhandler.setParserObjIntoObj(result);
				// The fresh reply replaces the shared list that the map and the detail read.
				globalvariables.arraypaylocation = paylocationhandler.fetchJobsList();
				
				System.out.println("Paylocation array:::"
						+ globalvariables.arraypaylocation.size());
				// A parsed but empty list gets a non-cancelable dialog with the no-location
				// message, and the list view keeps its previous adapter.
				if (globalvariables.arraypaylocation.size() != 0) {
					
					paylocationdetailadapter = new PayLocationAdapter(
							getActivity(), globalvariables.arraypaylocation);
					lv_paylocation_detail.setAdapter(paylocationdetailadapter);
					lv_paylocation_detail.invalidate();
				} else {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());

					alertDialogBuilder
							.setTitle(DBNew
									.getLabelText(
											getString(R.string.Common_Message),
											languageCode));

					alertDialogBuilder
							.setMessage(
									DBNew.getLabelText(
											"ML_Msg_NoPaymentLocation",
											languageCode))
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();

										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

			} else {
				Constant
				.showAlert(getActivity(),
						DBNew.getLabelText(
								getString(R.string.Common_Service_Unavailable),
								languageCode));
			}
	}
	catch (Exception e) {

		e.printStackTrace();
	}

	}
}

}
