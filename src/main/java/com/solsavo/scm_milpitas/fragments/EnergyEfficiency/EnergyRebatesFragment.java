/*
 * Shows a list of rebates fetched from a web service, with pull-to-refresh, title search and
 * A–Z/Z–A sorting. onCreateView inflates the layout and initalize wires the views and listeners,
 * then starts the first fetch. The response callback parses the reply into dataList and copies it
 * into tempList, which backs the adapter. Search and sort rebuild tempList from dataList and
 * install a fresh adapter, so dataList keeps the full result while tempList holds what is shown.
 * Row taps forward a position to the host activity through the listener bound in onAttach.
 */
package com.solsavo.scm_milpitas.fragments.EnergyEfficiency;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_milpitas.Handler.SavingTipshandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.MyApplicationAdapter;
import com.solsavo.scm_milpitas.api.CreateRequestApi;
import com.solsavo.scm_milpitas.dataset.Savingtipsdataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyRebatesFragment extends BaseFragment {
	RecyclerView recyMyApplication ;
	/**
	 * Static, so every instance of this fragment shares one displayed list; it is the list each
	 * adapter here is built on.
	 */
	static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
	/**
	 * Full unfiltered result; search and sort always read from it and write their output into
	 * tempList.
	 */
	ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
	MyApplicationAdapter adapter ;
	public LinearLayout laySearch;
	TextView tv_modulename,iv_filter;
	TextView iv_searchicon;
	EditText edtSearch;
	boolean isSearchOpen;
	CreateRequestApi apiRequest;
	SavingTipshandler jobsParser = new SavingTipshandler();
	LinearLayoutManager verticalLayoutManagaer;
	SwipeRefreshLayout swipeRefreshLayout;
	View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped view's tag must hold an Integer, or this cast fails; the value is passed
			// to the host unchanged.
			int pos =(Integer) v.getTag();
			mCallback.onEnergyefficiency_rebates_details_selected(pos);
		}
	};
	/**
	 * True means the next filter tap sorts ascending; the button label is swapped to show the
	 * direction the following tap will apply.
	 */
	boolean isAtoZ = true;
	private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
		@Override
		public void getResponse(String response) {
			swipeRefreshLayout.setRefreshing(false);
			// A null reply only stops the spinner; the list and adapter are left as they were.
			if(response!=null) {
				try {
					tempList.clear();
					dataList.clear();
					jobsParser.setParserObjIntoObj(response);
					// dataList is replaced by the parser's list rather than filled, so the clear
					// just above only empties the previous list object.
					dataList = jobsParser.fetchJobsList();
					tempList.addAll(dataList);
					// A non-empty result builds a new adapter and layout manager each time; an
					// empty one notifies any existing adapter so the cleared tempList shows no
					// rows, then shows the alert.
					if (dataList.size() > 0) {
						adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
						verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
						recyMyApplication.setLayoutManager(verticalLayoutManagaer);
						recyMyApplication.setItemAnimator(new DefaultItemAnimator());
						adapter.setOnclick(itemClick);
						recyMyApplication.setAdapter(adapter);
					} else {
						if (adapter != null) adapter.notifyDataSetChanged();
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
					}
				} catch (Exception e) {
					// A parse or binding failure stops the spinner, tells the adapter the lists
					// were emptied and shows the service-unavailable alert.
					swipeRefreshLayout.setRefreshing(false);
					if (adapter != null) adapter.notifyDataSetChanged();
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
			}
		}

		@Override
		public void getErrorResponse(int errorcode, String responsemsg) {
			swipeRefreshLayout.setRefreshing(false);
			Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
		}
	};
	/**
	 * Set in onAttach; itemClick relies on it being non-null when a row is tapped.
	 */
	Energyefficiency_Rebates_Listener mCallback;

	@Override
	public void onAttach(final Context activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener interface, otherwise attaching fails
			// with a ClassCastException.
			mCallback = (Energyefficiency_Rebates_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Energyefficiency_Rebatesfragment_Listener");
		}
	}

	public interface Energyefficiency_Rebates_Listener {
		void onEnergyefficiency_rebates_details_selected(int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setLayout(inflater, container,R.layout.fragment_efficiency_list_commmon);
		setDefaultVariables();
		initalize();
		return mainView;
	}

	private void initalize(){
		laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
		iv_searchicon =(TextView) getActivity().findViewById(R.id.iv_searchicon);
		iv_searchicon.setVisibility(View.VISIBLE);
		iv_filter =(TextView) mainView.findViewById(R.id.iv_filter);
		tv_modulename =(TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));
		edtSearch =(EditText) mainView.findViewById(R.id.edtSearch);
		recyMyApplication =(RecyclerView) mainView.findViewById(R.id.recyMyApplication);
		swipeRefreshLayout =(SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
		edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));
		swipeRefreshLayout.setColorSchemeResources(R.color.Orange,R.color.green,R.color.cyan,R.color.red);
		iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
		iv_searchicon.setOnClickListener(searchClick);
		iv_filter.setOnClickListener(filterClick);
		edtSearch.addTextChangedListener(textChanegListener);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		// The fetch starts here, so every creation of the view issues a request.
		callApi();
		globalvariables.findAlltexts(mainView);
	}

	/**
	 * Each call sends CategoryId 3 with the stored account number and login token, and hands the
	 * reply to the response callback above.
	 */
	private void callApi(){
		apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
				.addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
				.addParams("CategoryId","3")
				.addParams("Token",sharedpref.loadPreferences("logintoken"))
				.addEncType().addEncQueryAndBuild(response);
		// The progress dialog is shown for every fetch, including swipe refreshes where the
		// spinner is already running.
		apiRequest.showDialog();
		apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency.svc/GetEnergyEfficiencymob");
	}
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Refresh closes the search bar and keyboard before refetching; the reply then
			// repopulates both lists from scratch.
			swipeRefreshLayout.setRefreshing(true);
			laySearch.setVisibility(View.GONE);
			isSearchOpen = false;
			Constant.keyboardhide(getActivity());
			callApi();
		}
	};

	private View.OnClickListener searchClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both branches clear the search text, which through the text watcher resets tempList
			// to the full dataList.
			if(isSearchOpen) {
				isSearchOpen = false;
				laySearch.setVisibility(View.GONE);
				edtSearch.setText("");
				Constant.keyboardhide(getActivity());
			}else{
				isSearchOpen = true;
				laySearch.setVisibility(View.VISIBLE);
				edtSearch.setText("");
			}
		}
	};
	private View.OnClickListener filterClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sorting closes the search bar and copies all of dataList into tempList, so any
			// active search filter is dropped from the display.
			laySearch.setVisibility(View.GONE);
			isSearchOpen = false;
			if(isAtoZ) {
				isAtoZ = false;
				Collections.sort(dataList, new Comparator<Savingtipsdataset>() {

					@Override
					public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
						// Titles are uppercased before comparing so case is ignored; for example
						// "apple" and "Banana" compare as "APPLE" and "BANANA", putting apple
						// first. A null title would throw here.
						return lhs.getTitle().toUpperCase().compareTo(rhs.getTitle().toUpperCase());
					}
				});
				tempList.clear();
				tempList.addAll(dataList);
				adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
				adapter.setOnclick(itemClick);
				recyMyApplication.setAdapter(adapter);
				iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
			}else{
				isAtoZ = true;
				Collections.sort(dataList, new Comparator<Savingtipsdataset>() {

					@Override
					public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
						// Swapping the arguments reverses the order, giving Z to A.
						return rhs.getTitle().toUpperCase().compareTo(lhs.getTitle().toUpperCase());
					}
				});
				tempList.clear();
				tempList.addAll(dataList);
				adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
				adapter.setOnclick(itemClick);
				recyMyApplication.setAdapter(adapter);
				iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
			}
		}
	};

	private TextWatcher textChanegListener = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text restores the full list; otherwise a case-insensitive substring match
			// keeps rows, so typing "led" keeps a title like "LED Lighting".
			if(s.toString().length()<1) {
				tempList.clear();
				tempList.addAll(dataList);
			}else {
				tempList.clear();
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
						tempList.add(dataList.get(i));
					}
				}
			}
			// A new adapter is created and set on every keystroke instead of notifying the old
			// one.
			adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
			adapter.setOnclick(itemClick);
			recyMyApplication.setAdapter(adapter);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
