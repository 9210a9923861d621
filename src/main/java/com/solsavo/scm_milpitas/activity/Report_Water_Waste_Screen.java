/*
 * Runs the pre-login water-waste report: a report fragment plus a topic-list fragment, both
 * handled by the FragmentManagerSCM helper in one container. Opening the problem list hides the
 * report fragment and adds the list with the chosen topic. Picking an entry pops the stack, hands
 * the topic and its description back to the report fragment, and shows it again. Back closes the
 * activity while the report fragment is visible and otherwise pops the stack.
 */
package com.solsavo.scm_milpitas.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.Prelogin_ReportWaterWaste_problem_list_fragment;
import com.solsavo.scm_milpitas.fragments.Prelogin_Report_water_waste_Fragment;
import com.solsavo.scm_milpitas.utilities.FragmentManagerSCM;

public class Report_Water_Waste_Screen extends BaseActivity implements View.OnClickListener,Prelogin_Report_water_waste_Fragment.Fragment_Report_water_waste_Listener, Prelogin_ReportWaterWaste_problem_list_fragment.ReportWaterWaste_problem_list_fragment_Listener {

	TextView tv_back, tv_modulename;
	String module_name = "";
	Prelogin_Report_water_waste_Fragment fragmentReportWaterWaste;
	Prelogin_ReportWaterWaste_problem_list_fragment topicListFragment;
	
	FragmentManagerSCM fragmentManagerSCM;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_reportwaterwaste);
		
			tv_back = (TextView) findViewById(R.id.tv_back);
			fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
			// Looks the fragment up by tag first, so an activity created again reuses the restored
			// instance instead of adding a second one.
			fragmentReportWaterWaste = (Prelogin_Report_water_waste_Fragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("Prelogin_Report_water_waste_Fragment");
			if (fragmentReportWaterWaste == null) {
				fragmentReportWaterWaste = new Prelogin_Report_water_waste_Fragment();
				fragmentManagerSCM.addFragment(fragmentReportWaterWaste, null, "Prelogin_Report_water_waste_Fragment");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View arg0) {
		try {
			if (arg0 == tv_back) {
				onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Like the registration flow, the report fragment is the bottom of the stack: when it
			// is visible, back closes the activity, and otherwise back pops to it.
			if (fragmentReportWaterWaste != null && fragmentReportWaterWaste.isVisible())
				super.onBackPressed();
			else 
				fragmentManagerSCM.getSCM_FragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProblem_list_opened(String selectedtopic) {
		try {
			System.out.println("selected topic: " + selectedtopic);
			// A new list fragment is made for each opening and stored in topicListFragment; the
			// selection callback later removes that same instance.
			topicListFragment = new Prelogin_ReportWaterWaste_problem_list_fragment();
			Bundle bd = new Bundle();
			bd.putString("topic", selectedtopic);
			fragmentManagerSCM.fragmentHideAdd(fragmentReportWaterWaste, topicListFragment, "Prelogin_ReportWaterWaste_problem_list_fragment", bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onconnectme_topiclist_selected(String value, String Selecteddescription) {
		try {
			Bundle bd = new Bundle();
			bd.putString("topic", value);
			bd.putString("Selecteddescription", Selecteddescription);
			// Order matters here: pop the list's back-stack entry first, then pass the chosen
			// topic and description to the report fragment, and only then remove the list and show
			// the report fragment.
			fragmentManagerSCM.getSCM_FragmentManager().popBackStack();
			fragmentReportWaterWaste.setUIArguments(bd);
			fragmentManagerSCM.fragmentRemoveShow(topicListFragment,fragmentReportWaterWaste, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
