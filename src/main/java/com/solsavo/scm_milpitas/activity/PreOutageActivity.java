/*
 * Runs the pre-login outage screen, which opens on Prelogin_Outage_googlemap_Fragment in
 * R.id.li_fragmentlayout after the language code and label database are loaded. The map and list
 * fragments report taps through their listener interfaces. The callbacks swap between map, list
 * and detail fragments via fragmentManagerSCM, passing the selected tab and position in a Bundle
 * and mostly updating the title from DBNew. tabname and isFlowFromPlannedScreen keep the last tab
 * choice on the activity itself. Speech results are matched against fixed phrases and turned into
 * clicks or visibility changes on whichever of the map or list fragment is visible.
 */
package com.solsavo.scm_milpitas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.Outage.PreLogin_Outage_ListDetail_Fragment;
import com.solsavo.scm_milpitas.fragments.Outage.Prelogin_Outage_googlemap_Fragment;
import com.solsavo.scm_milpitas.fragments.Outage.Prelogin_Outage_list_fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.FragmentManagerSCM;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreOutageActivity extends BaseActivity implements
		Prelogin_Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,	Prelogin_Outage_list_fragment.Prelogin_Outage_list_fragment_Listener{
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	FragmentManagerSCM fragmentManagerSCM;
	String languageCode;
	DBHelper DBNew = null;
	TextView tv_modulename, tv_editmode, tv_back;
	/**
	 * Public state written by the callbacks below; this class writes it but never reads it.
	 */
	public String tabname = "";
	/**
	 * Set true when a planned-tab detail is opened from the list; nothing in this class sets it
	 * back to false, so it stays true for the rest of the activity's life.
	 */
	public boolean isFlowFromPlannedScreen = false;
	RelativeLayout rel_topbar, rel_bottombar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prelogin_comman);
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			// Loaded before initalize, which passes it to DBNew for the first title.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			setMicroPhone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the views and map are still set up if the lookups above throw.
		initalize();
	}

	private void initalize() {
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		fragmentManagerSCM = new FragmentManagerSCM(this,
				R.id.li_fragmentlayout);
		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

		tv_back.setOnClickListener(backClick);
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",
				languageCode));
		// This first map is added with a null bundle, so unlike the map built in
		// onOutage_googlemap_fragment_selected it receives no TABSELECTED value.
		fragmentManagerSCM.replaceFragment(
				new Prelogin_Outage_googlemap_Fragment(), null,
				"Prelogin_Outage_googlemap_Fragment",
				"Prelogin_Outage_googlemap_Fragment");

		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.GONE);

	}

	private View.OnClickListener backClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	@Override
	public void onBackPressed() {
		try {
			Fragment fragment = getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout);
			// Back on the map closes the activity; on the list or detail the default handling
			// runs, which pops the fragment back stack when it holds entries.
			if (fragment instanceof Prelogin_Outage_googlemap_Fragment) {
				finish();
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void outage_current_leftarrow_selected(int position, String tabselected) {
		try {
			// Unlike the other fragment-swapping callbacks, this one leaves the title unchanged
			// and does not touch isFlowFromPlannedScreen.
			tabname = tabselected;
			Bundle bund = new Bundle();
			bund.putString("tabselected", tabselected);
			Prelogin_Outage_list_fragment outagecurrent_list_Fragment = new Prelogin_Outage_list_fragment();
			fragmentManagerSCM.replaceFragment(outagecurrent_list_Fragment,
					bund, "Prelogin_Outage_list_fragment", "Prelogin_Outage_list_fragment");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPaybill_outage_current_detail_reportinfo_selected(int position, String tabselected) {
		try {
			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Seg_Outage_Detail", languageCode));
			tabname = tabselected;
			Bundle bund = new Bundle();
			bund.putInt("position", position);
			bund.putString("tabselected", tabselected);
			// The comparison ignores case, so "Planned" also sets the flag; other tab names leave
			// it as it was.
			if (tabselected.equalsIgnoreCase("planned")) {
				isFlowFromPlannedScreen = true;
			}
			PreLogin_Outage_ListDetail_Fragment outagecurrent_report_Fragment = new PreLogin_Outage_ListDetail_Fragment();
			fragmentManagerSCM.replaceFragment(outagecurrent_report_Fragment,
					bund, "PreLogin_Outage_ListDetail_Fragment", "PreLogin_Outage_ListDetail_Fragment");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrelogin_contactUs_customerSupport_selected(int position,
			String selectedtopic) {
		try {
			Intent intent = new Intent(this, ConnectMe_Screen.class);
			intent.putExtra("IS_FROM_PRE_LOGIN", true);
			// Only a topic equal, ignoring case, to the localised Report Outage label adds the
			// Subject and topic extras; other topics get just the pre-login flag.
			if (selectedtopic.equalsIgnoreCase(DBNew.getLabelText(
					getString(R.string.ConnectMe_ReportOutage), languageCode))) {
				intent.putExtra("Subject", DBNew.getLabelText(
						getString(R.string.Outage_Report_Outage), languageCode));
				intent.putExtra("topic", DBNew.getLabelText(
						getString(R.string.ConnectMe_OutageNotification),
						languageCode));
			}
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOutage_googlemap_fragment_selected(String tabselected) {
		try {
			Bundle bundle = new Bundle();
			// The key here is "TABSELECTED" in upper case, while the list and detail bundles use
			// "tabselected"; Bundle keys are case-sensitive.
			bundle.putString("TABSELECTED", tabselected);
			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Navigation_Outage", languageCode));
			// A fresh map fragment is created each time rather than returning to an earlier
			// instance.
			Prelogin_Outage_googlemap_Fragment prelogin_outage_googlemap_fragment = new Prelogin_Outage_googlemap_Fragment();
			fragmentManagerSCM.replaceFragment(
					prelogin_outage_googlemap_fragment, bundle,
					"Prelogin_Outage_googlemap_Fragment",
					"Prelogin_Outage_googlemap_Fragment");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onOutage_list_detail_fromMap_selected(int position,
			String tabselected) {
		try {
			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Seg_Outage_Detail", languageCode));
			Bundle bund = new Bundle();
			bund.putInt("position", position);
			bund.putString("tabselected", tabselected);
			// fromMap marks details opened from the map; unlike the list path this does not update
			// tabname or isFlowFromPlannedScreen.
			bund.putBoolean("fromMap", true);

			PreLogin_Outage_ListDetail_Fragment outagecurrent_report_Fragment = new PreLogin_Outage_ListDetail_Fragment();
			fragmentManagerSCM.replaceFragment(outagecurrent_report_Fragment,
					bund, "PreLogin_Outage_ListDetail_Fragment", "PreLogin_Outage_ListDetail_Fragment");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// speech recognition result
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && data != null)
				try {
					Prelogin_Outage_googlemap_Fragment prelogin_Outage_googlemap_Fragment = (Prelogin_Outage_googlemap_Fragment) getSupportFragmentManager()
							.findFragmentByTag(
									"Prelogin_Outage_googlemap_Fragment");
					Prelogin_Outage_list_fragment prelogin_Outage_list_fragment = (Prelogin_Outage_list_fragment) getSupportFragmentManager()
							.findFragmentByTag(
									"Prelogin_Outage_list_fragment");
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the top result is used, lowercased with Locale.ENGLISH.
					String resultlowercase = result.get(0).toLowerCase(
							Locale.ENGLISH);

					// The map screen is checked first; when neither fragment is visible the result
					// is dropped.
					if (prelogin_Outage_googlemap_Fragment != null
							&& prelogin_Outage_googlemap_Fragment.isVisible()) {
						// First match wins, in this order: "refresh planned outages" opens planned
						// outages, because "planned" is tested before "refresh".
						if (resultlowercase.contains("current")) {
							prelogin_Outage_googlemap_Fragment.li_current_outages
									.performClick();
						} else if (resultlowercase.contains("planned")) {
							prelogin_Outage_googlemap_Fragment.li_plannd_outages
									.performClick();
						} else if (resultlowercase.contains("map type")) {
							prelogin_Outage_googlemap_Fragment.iv_map_type
									.performClick();
						} else if (resultlowercase.contains("refresh")) {
							prelogin_Outage_googlemap_Fragment.iv_refresh
									.performClick();
						} else if (resultlowercase.contains("listview")) {
							// Only the single word "listview" matches; "list view" with a space
							// matches none of these phrases and ends in the no-match toast.
							prelogin_Outage_googlemap_Fragment.iv_listview
									.performClick();
						} else if (resultlowercase.contains("search")) {
							// "search" only reveals the search view; no click is simulated.
							prelogin_Outage_googlemap_Fragment.ll_searchview
									.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(this,
									Constant.NO_MATCHES_FOUND + result.get(0),
									Toast.LENGTH_SHORT).show();
						}
					} else if (prelogin_Outage_list_fragment != null
							&& prelogin_Outage_list_fragment.isVisible()) {
						// On the list screen "map" clicks the list fragment's iv_listview, but it
						// is tested after "current" and "planned", so "planned map" selects
						// planned outages instead.
						if (resultlowercase.contains("current")) {
							prelogin_Outage_list_fragment.li_current_outage
									.performClick();
						} else if (resultlowercase.contains("planned")) {
							prelogin_Outage_list_fragment.li_planned_outage
									.performClick();
						} else if (resultlowercase.contains("map")) {
							prelogin_Outage_list_fragment.iv_listview
									.performClick();
						} else if (resultlowercase.contains("search")) {
							prelogin_Outage_list_fragment.ll_searchview
									.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(this,
									Constant.NO_MATCHES_FOUND + result.get(0),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception ex) {

				}
			break;
		}
		default:
			break;
		}
	}

}
