/*
 * A fragment that lists payment locations, looked up by a zip code derived from the device
 * position, and lets the user narrow the list by name. onCreate reads the GPS position and starts
 * GetZipCodeFromLatLong. onCreateView sets up the shared toolbar views and starts
 * PayLocationdatatask, which sends the zip code to the web service. The parsed result is kept in
 * globalvariables.preloginarraypaylocation, which the adapter reads; onResume rebuilds the adapter
 * from that list. The zipcode field is written by the geocode task and read by the fetch task. The
 * host activity must implement the listener interface, which receives the map toggle and row taps.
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
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

public class Prelogin_ContactUs_PaymentLocations_List extends Fragment implements SearchView.OnQueryTextListener {
	/**
	 * Label lookup by key and language code; every visible string in this screen comes from it.
	 */
	DBHelper DBNew = null;
	public TextView iv_listview;
	LinearLayout li_mapview, li_listview;
	LinearLayout searchlayout;
	TextView tv_mapview, tv_listview;
	ListView lv_paylocation_detail;
	private PayLocationAdapter paylocationdetailadapter;
	SharedprefStorage sharedpref;
	/**
	 * The zip code sent to the payment-location service; it stays empty when there is no GPS fix
	 * or the geocode lookup returns nothing.
	 */
	String languageCode,zipcode="";
	GlobalAccess globalvariables;
	String tabskey="",Listview="",Mapview="";
	TextView tv_modulename,tv_editmode,iv_searchicon;
	SearchView sv_message;
	GPSTracker gps;
	double latitude,longitude;
	Prelogin_ContactUs_PaymentLocations_List_Listener mCallback;

			 @Override
				public void onAttach(Activity activity) 
				 {
					  super.onAttach(activity);
					    try
						 {
					    	// The cast makes implementing
					    	// Prelogin_ContactUs_PaymentLocations_List_Listener a precondition for
					    	// hosting this fragment; any other activity makes attach fail with
					    	// ClassCastException.
					    	mCallback = (Prelogin_ContactUs_PaymentLocations_List_Listener) activity;
					    }
						 catch (ClassCastException e)
						 {

						    throw new ClassCastException(activity.toString()
						    		+ " must implement OnHeadlineSelectedListener");
						 }
				 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Failures here are only printed, so later code that uses globalvariables, sharedpref
			// or DBNew can hit a null if this step fails.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			
         gps = new GPSTracker(getActivity());

			    // check if GPS enabled		
	          if(gps.canGetLocation()){
				
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				
				
				System.out.println("payment location lat long : "+latitude+" "+longitude);
				
				// Starting this task in onCreate puts it ahead of the fetch task started in
				// onCreateView.
				new GetZipCodeFromLatLong(latitude, longitude).execute();
			}
			}		          
			
		 catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paylocation_list,
				container, false);
		
		try {
			System.out.println("on create...........................");
			li_mapview = (LinearLayout) v.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout) v.findViewById(R.id.li_listview);
			lv_paylocation_detail = (ListView) v.findViewById(R.id.lv_paylocation_detail);
			tv_listview = (TextView) v.findViewById(R.id.tv_listview);
			tv_mapview = (TextView) v.findViewById(R.id.tv_mapview);
			// tv_editmode, iv_searchicon, iv_listview and tv_modulename belong to the activity's
			// layout, not this fragment's, so they are looked up through getActivity().
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			iv_searchicon = (TextView)getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView)getActivity().findViewById(R.id.iv_listview);
			searchlayout =	(LinearLayout) v.findViewById(R.id.searchlayout);
			sv_message = (SearchView) v.findViewById(R.id.sv_message);
			iv_searchicon.setVisibility(View.VISIBLE);
			iv_listview.setVisibility(View.VISIBLE);
			iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
			tv_editmode.setVisibility(View.GONE);

			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap", languageCode));
			
			tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
			// The label holds both tab captions separated by a comma, for example "List,Map": the
			// first part goes to the list tab and the second to the map tab; without a comma the
			// default texts stay.
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				 Listview = tabarray[0];
				 Mapview = tabarray[1];
				
				tv_listview.setText(Listview);
				tv_mapview.setText(Mapview);
			}
			
			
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
					// The search icon toggles the search bar between shown and gone.
					if (searchlayout.isShown() != true) {
						searchlayout.setVisibility(View.VISIBLE);
					} else {
						searchlayout.setVisibility(View.GONE);
					}
				}
			});
			
			
			
			// The fetch runs only with a network connection; otherwise only a network alert is
			// shown and the list stays as onResume left it.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				
				PayLocationdatatask task = new PayLocationdatatask();
				// applicationContext must be set before execute, because onPreExecute uses it to
				// show the progress dialog.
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
	
	private void setupSearchView() {
		 try {

// The search field stays expanded with a submit button, and focus is cleared so the keyboard does
// not open on entry.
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
	 * On submit the keyboard is hidden, and if the current filter left no rows, a not-found
	 * message is shown with %@ replaced by the query; for example, "xyz" gives that message naming
	 * xyz. Returning false leaves the SearchView's default submit handling in place.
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
	 * Each keystroke refilters by location name, but only once the adapter exists and the shared
	 * list has entries; returning true marks the change as handled.
	 */
	public boolean onQueryTextChange(String searchedText) {
		try {
			if (paylocationdetailadapter != null && globalvariables.preloginarraypaylocation!=null && globalvariables.preloginarraypaylocation.size()>0 ) {
				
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
			if( globalvariables.preloginarraypaylocation!=null && !(globalvariables.preloginarraypaylocation.isEmpty()))
			{
				
				 paylocationdetailadapter = new PayLocationAdapter(
						getActivity(), globalvariables.preloginarraypaylocation);
				lv_paylocation_detail.setAdapter(paylocationdetailadapter);
				
				lv_paylocation_detail.invalidate();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
	}
	
	
/**
 * Backs the ListView with two lists: the full shared list and the filtered list shown on screen,
 * which the ItemFilter replaces.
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
		// Both fields start as the same list, so the full set is shown until the first filter
		// result is published.
		filteredpaylocationarray = Paylocationarray;
	}

	@Override
	public int getCount() {
		// A null or empty filtered list yields zero rows.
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
		// Each row render forces the soft keyboard hidden for the activity window.
		View rowView = convertView;
		((android.app.Activity) getActivity()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		ViewHolder holder = null;

		// New rows are inflated once and their TextViews cached in a ViewHolder tag; recycled rows
		// reuse the cached views.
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
				// The address shows the trimmed first line, a space, then the second line, for
				// example "12 Main St " + "Suite 4" gives "12 Main St Suite 4".
				holder.tv_addressdetails.setText(paylocationdetail
						.getAddress1().trim()
						+ " "
						+ paylocationdetail.getAddress2());
				
				holder.tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email",
						languageCode)+": "+paylocationdetail.getEmailid());
				holder.tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact",
						languageCode)+": "+paylocationdetail.getContactNo());
				
			}
			else{
				// A null item shows the service-unavailable alert instead of filling the row.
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
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) 
				{
					try {
					// The position is the row index in the currently filtered list, so once a
					// filter is active it can differ from the index in the shared list.
					mCallback.onSettings_paymentlocation_listitem_selected(position);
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
	 * performFiltering runs on a worker thread and publishResults on the UI thread, as Filter
	 * schedules them.
	 */
	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is a case-insensitive substring test on the location name: the query "LIB"
			// matches "City Library". An empty query matches every entry, which restores the full
			// list.
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			// Filtering always starts from the full list, so deleting characters widens the result
			// again.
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
				// Swapping the filtered list and notifying the adapter makes getCount and getItem
				// reflect the new result.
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
 * Implemented by the host activity; it receives the switch to the map view and the filtered
 * position of a tapped row.
 */
public interface Prelogin_ContactUs_PaymentLocations_List_Listener {
	public void onSettings_paylocation_map_selected();
	public void onSettings_paymentlocation_listitem_selected(int position);	
}

private class PayLocationdatatask extends AsyncTask<Void, Void, String> {
	boolean ispackage;
	private ProgressDialog progressdialog;
	protected Context applicationContext;

	@Override
	protected void onPreExecute() {
		try {
			// Shows a blocking progress dialog until onPostExecute cancels it.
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
		String Payloca = "";
		try {
			// zipcode is read when this runs on the worker thread. GetZipCodeFromLatLong sets it
			// in its own background step, which the serial executor runs before this task
			// because it is started first, from onCreate.
			Payloca = WebServicesPost
					.prelogingetPayLocation(zipcode); 

		} catch (Exception e) {

			e.printStackTrace();
			// On an exception, null is returned, so onPostExecute treats the outcome as a failed
			// request.
			Payloca = null;
		}
		return Payloca;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	try {
			progressdialog.cancel();
			// A null or empty result means the request failed. In that case the dialog is closed
			// and an alert is shown.
			if (result == null || result.equalsIgnoreCase("")) {
				Constant
				.showAlert(getActivity(),
						DBNew.getLabelText(
								getString(R.string.Common_Service_Unavailable),
								languageCode));
			}
			if (result != null && !result.equalsIgnoreCase("")) {
				PayLocationHandler paylocationhandler = new PayLocationHandler();
				paylocationhandler.setParserObjIntoObj(result);
				// The parsed list replaces the shared list only while that list is empty, so a
				// list loaded earlier is kept even when a new response arrives.
				if(globalvariables.preloginarraypaylocation.size()==0)
				{
					globalvariables.preloginarraypaylocation = paylocationhandler.fetchJobsList();
				}
				
				System.out.println("Paylocation array:::"
						+ globalvariables.preloginarraypaylocation.size());
				// A non-empty list is bound to a new adapter; an empty one clears zipcode and
				// shows the no-payment-location dialog, which can be closed only with its OK
				// button.
				if (globalvariables.preloginarraypaylocation.size() != 0) {
					
					paylocationdetailadapter = new PayLocationAdapter(
							getActivity(), globalvariables.preloginarraypaylocation);
					lv_paylocation_detail.setAdapter(paylocationdetailadapter);
					lv_paylocation_detail.invalidate();
				} else {
					
					zipcode = "";
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());

					// set title
					alertDialogBuilder
							.setTitle(DBNew
									.getLabelText(
											getString(R.string.Common_Message),
											languageCode));

					// set dialog message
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
					// show alert
					alertDialog.show();
				}

			}
	}
	catch (Exception e) {

		e.printStackTrace();
	}

	}
}


/**
 * Turns the GPS coordinates into a zip code through the geocode service; its only output is the
 * zipcode field.
 */
private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {
	ArrayList<String> address_Result = new ArrayList<String>();
	double x,y;
	StringBuffer url_for_zipcode=new StringBuffer();

	/**
	 * x is the latitude and y the longitude.
	 */
	public GetZipCodeFromLatLong(double latitude, double longitude) {
		x = latitude;
		y= longitude;
	}

	@Override
	protected void onPreExecute() {
		
		try {
			 
			
			 // Builds the request URL as the geocode base, then "?latlng=", then latitude, a comma
			 // and longitude; for example, 37.43 and -121.9 give "...?latlng=37.43,-121.9".
			 url_for_zipcode.append(Constant.GEOCODE_URL + "?latlng=");
			 url_for_zipcode.append(x+",");
			 url_for_zipcode.append(y);
			 
			
			System.out.println("url in async : "+url_for_zipcode.toString());
			
		} catch (Exception e) {
           
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(Void... arg0) {

		
		try {

			
			address_Result=WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());
			if(address_Result.size()>0){
				// zipcode is set on the worker thread so that the fetch task, which runs after
				// this one, can read it; only the first returned entry is used.
				zipcode=address_Result.get(0).toString();
			}

		} catch (Exception e) {
			
			
			e.printStackTrace();
		}
		// The return value is always empty; the result is passed on through address_Result and
		// zipcode.
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// Clearing the buffer means a second execute would build the URL from scratch rather
			// than append to the old one.
			url_for_zipcode.setLength(0);
			if(address_Result.size()>0){
				try {
				
					// The zip code is set again from the same first entry; this only takes effect
					// if the background step did not set it.
					zipcode=address_Result.get(0).toString();
					System.out.println("zipcode in async :"+zipcode);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				  
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}
}


}
