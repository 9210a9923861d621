/*
 * Hosts the energy education tips screens: a list fragment fills the shared container on creation,
 * and choosing an item stacks a detail fragment on top of it. The back arrow, the hardware back
 * key and the spoken "back" command all go through onBackPressed. It closes the activity from the
 * list and pops the detail otherwise. Speech results reaching onActivityResult are routed to
 * whichever fragment is showing, and database feature flags decide whether like and share commands
 * apply.
 */
package com.solsavo.scm_milpitas.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEduTipsDetailFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEduTipsFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class EducationTipsActivity extends BaseActivity implements EnergyEduTipsFragment.EnergyEduTipsFragmentListener, EnergyEduTipsDetailFragment.Energyefficiency_educationtipsdetailsfragment_Listener{


	// ################ globally Decleration start #################
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	// ################ globally Decleration end #################

	// ################## Variable Decleration Start ######################
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Reused for each fragment change, but a fresh transaction is begun every time, since a
	 * committed transaction cannot be committed again.
	 */
	FragmentTransaction transaction;
	TextView tv_modulename;
	TextView tv_back, tv_editmode;
	RelativeLayout rel_topbar, rel_bottombar;
	TextView iv_searchicon;
	// ################## Variable Decleration end ######################

	private View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_efficiency_common);

		// Setup failures are printed and swallowed, so initalize still runs; a null DBNew would
		// only surface later, when speech commands query feature flags.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			setMicroPhone();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		initalize();
	}

	private void initalize() {

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);

		tv_back.setOnClickListener(backClick);
		rel_topbar.setVisibility(View.VISIBLE);

		// The tag check stops a recreated activity, whose fragment manager restores the list
		// fragment, from stacking a second copy.
		if (manager.findFragmentByTag("Energyefficiency_Edutips_Fragment") == null) {
			transaction = manager.beginTransaction();

			transaction.replace(R.id.li_fragmentlayout,
					new EnergyEduTipsFragment(),
					"Energyefficiency_Edutips_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// The list fragment is on the back stack too, which is why onBackPressed finishes the
			// activity from the list instead of popping it; popping would leave the container
			// empty.
			transaction.addToBackStack("Energyefficiency_Edutips_Fragment");
			transaction.commit();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			Fragment fragment = getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout);
			// Only the fragment currently in the container decides the action; with the detail
			// added over the list, findFragmentById returns the detail, so back pops it and the
			// list shows again.
			if (fragment instanceof EnergyEduTipsFragment) {
				finish();
			} else {
				// The search icon is shown again on the way back to the list; it is looked up here
				// because initalize never binds it.
				iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
				iv_searchicon.setVisibility(View.VISIBLE);
			
				super.onBackPressed();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnergyefficiencyedutips_listview_details_selected(int position) {
		try {
			transaction = manager.beginTransaction();
			Bundle args = new Bundle();
			// The selected index travels to the detail fragment under the "position" argument key.
			args.putInt("position", position);
			EnergyEduTipsDetailFragment energyEfficiency_edutips_detail_Fragment = new EnergyEduTipsDetailFragment();
			energyEfficiency_edutips_detail_Fragment.setArguments(args);
			// add, not replace, keeps the list fragment and its state beneath the detail, so
			// popping this entry returns to the list as it was.
			transaction.add(R.id.li_fragmentlayout,
					energyEfficiency_edutips_detail_Fragment,
					"EnergyEduTipsDetailFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.addToBackStack("EnergyEduTipsDetailFragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onEnergyefficiency_sharebutton_selected(int moduleposition,
			String title, String description, String imageurl, String sharetype) {
		// The module position is dropped; sharing uses only the content fields and the share type.
		Constant.shareButtonSelected(this, title, description, imageurl, sharetype);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// speech input result
		case REQ_CODE_SPEECH_INPUT:
			if (resultCode == RESULT_OK && null != data) {

				try {

					EnergyEduTipsDetailFragment energyefficiency_edutips_detail_Fragment = (EnergyEduTipsDetailFragment) getSupportFragmentManager()
							.findFragmentByTag("EnergyEduTipsDetailFragment");
					EnergyEduTipsFragment Energyefficiency_Edutips_Fragment = (EnergyEduTipsFragment) getSupportFragmentManager()
							.findFragmentByTag(
									"Energyefficiency_Edutips_Fragment");
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the top recognition candidate is used, lowercased so keyword checks
					// ignore case; an empty list throws and the empty catch below ends handling
					// with no effect.
					String resulttxt = result.get(0);
					resulttxt = resulttxt.toLowerCase();
					// The detail is checked first because it is added over the list and both stay
					// attached; otherwise a detail screen would get list commands.
					if (energyefficiency_edutips_detail_Fragment != null
							&& energyefficiency_edutips_detail_Fragment
									.isVisible()) {

						// Keywords match as substrings in order: "like and share" triggers like
						// only, and a like command with Efficiency.Like off falls through to the
						// share test.
						if (resulttxt.contains("like")
								&& DBNew.getFeatureShowStatus("Efficiency.Like")) {
							energyefficiency_edutips_detail_Fragment.iv_likeicon
									.performClick();

						} else if (resulttxt.contains("share")
								&& DBNew.getFeatureShowStatus("Efficiency.Share")) {
							energyefficiency_edutips_detail_Fragment.iv_shareicon
									.performClick();

						} else if (resulttxt.contains("back")) {
							onBackPressed();

						} else {
							commonspeech(resulttxt);
						}

					} else if (Energyefficiency_Edutips_Fragment != null
							&& Energyefficiency_Edutips_Fragment.isVisible()) {
						// On the list, "search" only reveals the fragment's search layout; no
						// search is run.
						if (resulttxt.contains("search")) {
							Energyefficiency_Edutips_Fragment.laySearch
									.setVisibility(View.VISIBLE);
						} else if (resulttxt.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resulttxt);
						}
					}
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}
}
