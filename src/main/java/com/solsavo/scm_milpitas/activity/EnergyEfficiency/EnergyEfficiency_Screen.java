/*
 * Shows the energy efficiency hub: on creation it puts the main efficiency fragment in the
 * container, and that fragment's callbacks each open a separate activity for rebates, tips,
 * programs, education tips, applications, goals and ranks, or low-income help. Voice results come
 * back through onActivityResult, where keywords in the recognised text call the same callbacks
 * when their database feature flag is on. The back arrow and the "back" command both go through
 * onBackPressed, which keeps the default behaviour.
 */
package com.solsavo.scm_milpitas.activity.EnergyEfficiency;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class EnergyEfficiency_Screen extends BaseActivity implements
		View.OnClickListener, EnergyEfficiency_Fragment.Energyefficiency_fragment_Listener {

	// ################## Variable Decleration Start ######################
	private final int REQ_CODE_SPEECH_INPUT = 100;
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	TextView tv_back;
	LinearLayout li_fragmentlayout;
	TextView tv_editmode;
	TextView tv_modulename;

	// ################## Variable Decleration end ######################

	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_postlogin);

		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only Resources.NotFoundException is caught here, so other failures, such as a null DBNew
		// left by the block above, propagate out of onCreate.
		try {

			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			
			setMicroPhone();

			// The header text is looked up in the database by label key and the saved language
			// code, not read straight from resources.
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Effici_navigation_), languageCode));
			tv_editmode.setVisibility(View.VISIBLE);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);

			// Status bar colouring needs API 21, where setStatusBarColor and the system bar
			// background flag first exist.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				// draw the system bar backgrounds and clear translucent status
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(
						R.color.apptheme_primary_color));
			}
			
			// ########## Setting Fragment to show all Rebates and rewards
			// Tips,Education, Efficiency Program ############

			if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
				// Checking the container stops a recreated activity from adding a second hub
				// fragment; no back stack entry is made, so back leaves the activity directly.
				transaction = manager.beginTransaction();
				transaction.add(R.id.li_fragmentlayout,
						new EnergyEfficiency_Fragment(),
						"Energyefficiency_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.commit();
			}

			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);

		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			setComponent(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		try {
			// Identity check: only the back arrow is handled, and any other view reporting here is
			// ignored.
			if (v == tv_back) {
				onBackPressed();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnergyefficiencyprogram_rebates_selected(int position) {
		// Each navigation callback ignores its position argument and starts its activity with no
		// extras, which is why the voice handler passes 0.
		Intent i = new Intent(this, RebateActivity.class);
		startActivity(i);
	}

	@Override
	public void onEnergyefficiencyprogram_tips_selected(int position) {
		Intent i = new Intent(this, SavingTipsActivity.class);
		startActivity(i);
	}

	@Override
	public void onEnergyefficiencyrebates_program_selected(int position) {
		Intent i = new Intent(this, ProgramsActivity.class);
		startActivity(i);
	}

	@Override
	public void onEnergyefficiencysavingtips_edutips_selected(int position) {
		Intent i = new Intent(this, EducationTipsActivity.class);
		startActivity(i);
	}
	
	
	@Override
	public void onMyAppplicationSelected() {
		Intent i = new Intent(this, MyApplicationActivity.class);
		startActivity(i);
	}

	@Override
	public void onGoal_Rank_selected(int position) {
		Intent i = new Intent(this, GoalRankActivity.class);
		startActivity(i);
	}

	@Override
	public void onEnergyefficiencyprogram_lowincome_selected() {
		Intent i = new Intent(this, LowIncomeActivity.class);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case REQ_CODE_SPEECH_INPUT:
			// Only a successful recognition carrying data is handled; cancelled results are
			// ignored.
			if (resultCode == RESULT_OK && null != data) {

				try {

					EnergyEfficiency_Fragment EnergyEfficiency_Fragment = (EnergyEfficiency_Fragment) getSupportFragmentManager()
							.findFragmentByTag(
									"Energyefficiency_Fragment");

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String resulttxt = result.get(0);
					resulttxt = resulttxt.toLowerCase();

					// With the hub fragment showing, keywords match as substrings in fixed order,
					// each gated by its flag, and a test whose flag is off falls through to the
					// next. Example: "show rebate programs" contains "program", so it opens
					// ProgramsActivity when Efficiency.Programs is on, and reaches the rebate test
					// only when that flag is off.
					if (EnergyEfficiency_Fragment != null
							&& EnergyEfficiency_Fragment
									.isVisible()) {
						// contains("program") already matches "programs", and likewise "rebate"
						// matches "rebates", so the first test of each pair decides it.
						if ((resulttxt.contains("programs") || resulttxt.contains("program"))
								&& DBNew.getFeatureShowStatus("Efficiency.Programs")) {
							onEnergyefficiencyrebates_program_selected(0);
						}else if ((resulttxt.contains("rebates") || resulttxt.contains("rebate"))
								&& DBNew.getFeatureShowStatus("Efficiency.Rebates")) {
							onEnergyefficiencyprogram_rebates_selected(0);
						}else if (resulttxt.contains("educational tips")
								&& DBNew.getFeatureShowStatus("Efficiency.EducationTips")) {
							// Reached only when "educational tips" appears verbatim; "education
							// tips" does not match and goes on to later tests.
							onEnergyefficiencysavingtips_edutips_selected(0);
						}else if (resulttxt.contains("saving tips")
								&& DBNew.getFeatureShowStatus("Efficiency.SavingTips")) {
							onEnergyefficiencyprogram_tips_selected(0);
						}else if (resulttxt.contains("rank")
								&& DBNew.getFeatureShowStatus("Efficiency.Rank")) {
							// Rank and goal open the same activity, each under its own feature
							// flag.
							onGoal_Rank_selected(0);
						}else if (resulttxt.contains("goal")
								&& DBNew.getFeatureShowStatus("Efficiency.Goal")) {
							onGoal_Rank_selected(0);
						}else if (resulttxt.contains("back")) {
							
							onBackPressed();
						} else {
							commonspeech(resulttxt);
						}

					}else {
						// Without the hub fragment visible, only the back command is recognised,
						// and anything else goes to commonspeech.
						if (resulttxt.contains("back")) {
							
							onBackPressed();
						} else {
							commonspeech(resulttxt);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}

	}
}
