/*
 * Hosts the low-income energy-assistance screens in one container view and moves between them when
 * its fragments call back through the listener interfaces it implements. It opens on the
 * low-income main form. Each callback builds a FragmentTransaction on the shared manager and
 * passes choices to the next screen through a Bundle or setter calls. Selection lists opened over
 * the main or register form are layered with hide-and-add, so the form instance underneath stays
 * alive. Picking an item sends the value back through setUIArguments and pops the list, while the
 * members and sources lists instead lead to a freshly built page.
 */
package com.solsavo.scm_milpitas.activity.EnergyEfficiency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.BaseActivity;
import com.solsavo.scm_milpitas.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_milpitas.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Members_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Register_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Sources_Fragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyEstimatedSavingFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyLowIncomeFragment;
import com.solsavo.scm_milpitas.fragments.EnergyEfficiency.EnergyLowIncomeListFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Six fragment listener interfaces are implemented, so every navigation request from those screens
 * arrives at one of the callbacks below.
 */
public class LowIncomeActivity extends BaseActivity implements
		EnergyLowIncomeFragment.EnergyEfficiency_LowIncome_Fragment_Listener,
		EnergyEstimatedSavingFragment.EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener,EnergyLowIncomeListFragment.Efficiency_LowIncome_List_Fragment_Listener,EnergyEfficiency_LowIncome_Register_Fragment.EnergyEfficiency_LowIncome_Register_Fragment_Listener,EnergyEfficiency_LowIncome_Members_Fragment.EnergyEfficiency_LowIncome_Members_Fragment_Listener,EnergyEfficiency_LowIncome_Sources_Fragment.EnergyEfficiency_LowIncome_Sources_Fragment_Listener{
	TextView tv_modulename, tv_editmode, tv_back;
	FragmentManager manager;
	/**
	 * Shared by every callback; each one begins a new transaction here and commits it before
	 * returning, so nothing carries over between calls.
	 */
	FragmentTransaction transaction;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	RelativeLayout rel_topbar, rel_bottombar;
	String languageCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		manager = getSupportFragmentManager();
		// If any lookup in this block throws, the remaining steps are skipped and the trace is
		// printed, but initalize still runs, so fields assigned after the failing step stay null.
		try {
			// The cast succeeds only when the manifest's application class is GlobalAccess;
			// otherwise the ClassCastException lands in the catch below.
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref =SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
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
		setMicroPhone();
		tv_back.setOnClickListener(backClick);
		rel_topbar.setVisibility(View.VISIBLE);
		// A restored activity gets its back stack back from the fragment manager, so the count is
		// nonzero and the main form is not added a second time; only a fresh start adds it.
		if (manager.getBackStackEntryCount() == 0) {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					new EnergyLowIncomeFragment(), "EnergyLowIncomeFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Putting the first form on the back stack means onBackPressed sees it as the current
			// fragment and finishes the activity, instead of popping to an empty container.
			transaction.addToBackStack("EnergyLowIncomeFragment");
			transaction.commit();
		}
	}

	private View.OnClickListener backClick = new View.OnClickListener() {
		public void onClick(View v) {
			LowIncomeActivity.this.onBackPressed();

		}
	};

	/**
	 * findFragmentById returns the most recently added fragment in the container, even while an
	 * older one is hidden. So with a list shown over the main form, the list is found, and the
	 * default handling pops the list's back-stack entry. Only when the main form itself is on top
	 * does the activity close.
	 */
	public void onBackPressed() {
		try {
			Fragment fm = getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout);
			if ((fm instanceof EnergyLowIncomeFragment)) {

				finish();
			} else {
				super.onBackPressed();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The saving page replaces whatever is in the container and gets the caller's text under
	 * "Message"; Back reverses the replace and restores the previous page.
	 */
	@Override
	public void LowIncome_Estimated_Saving_Selected(String msg) {
		try {
			transaction = manager.beginTransaction();
			EnergyEstimatedSavingFragment energyAssistanceEstimatedSavingFragment = new EnergyEstimatedSavingFragment();
			Bundle bd = new Bundle();
			bd.putString("Message", msg);
			energyAssistanceEstimatedSavingFragment.setArguments(bd);
			transaction.replace(R.id.li_fragmentlayout,
					energyAssistanceEstimatedSavingFragment,
					"EnergyEstimatedSavingFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction
					.addToBackStack("EnergyEstimatedSavingFragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The three option callbacks differ only in the Bundle key for the index: "position" here,
	 * "housePosition" and "billsPosition" below. For example, a household choice at index 2 yields
	 * Type plus housePosition=2. The matching Listitem callback later returns the pick under the
	 * same key.
	 */
	@Override
	public void low_income_option_selected(String Type,
			ArrayList<LowIncome_HouseHoldSize_Dataset> houselist,
			ArrayList<LowIncome_MonthlyBills_Dataset> billslist,
			ArrayList<LowIncome_IncomeRange_Dataset> incomelist,
			int positionSelected) {

		try {
			Bundle bd = new Bundle();
			bd.putString("Type", Type);
			bd.putInt("position", positionSelected);

			openListWithRequiredBundle(bd, houselist, billslist, incomelist);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void house_hold_option_selected(
			String Type,
			ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldSizeList,
			ArrayList<LowIncome_MonthlyBills_Dataset> billsList,
			ArrayList<LowIncome_IncomeRange_Dataset> incomeRangeList,
			int positionHouseSelect) {
		try {
			Bundle bd = new Bundle();
			bd.putString("Type", Type);
			bd.putInt("housePosition", positionHouseSelect);

			openListWithRequiredBundle(bd, houseHoldSizeList, billsList,
					incomeRangeList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bills_typical_option_selected(
			String Type,
			ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldSizeList,
			ArrayList<LowIncome_MonthlyBills_Dataset> billsList,
			ArrayList<LowIncome_IncomeRange_Dataset> incomeRangeList,
			int positionBillsSelected) {
		try {
			Bundle bd = new Bundle();
			bd.putString("Type", Type);
			bd.putInt("billsPosition", positionBillsSelected);

			openListWithRequiredBundle(bd, houseHoldSizeList, billsList,
					incomeRangeList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Not wrapped in a try, so an exception here reaches the catch of whichever option callback
	 * called it. The main form is hidden rather than replaced, so its instance and entered values
	 * survive while the list sits on top.
	 */
	private void openListWithRequiredBundle(Bundle bd,
			ArrayList<LowIncome_HouseHoldSize_Dataset> houselist,
			ArrayList<LowIncome_MonthlyBills_Dataset> billslist,
			ArrayList<LowIncome_IncomeRange_Dataset> incomelist) {
		transaction = manager.beginTransaction();
		EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = new EnergyLowIncomeListFragment();
		EnergyLowIncomeFragment energyEfficiency_lowIncome_fragment = (EnergyLowIncomeFragment) manager
				.findFragmentByTag("EnergyLowIncomeFragment");
		efficiency_lowIncome_list_fragment.setArguments(bd);
		transaction.hide(energyEfficiency_lowIncome_fragment);
		transaction.add(R.id.li_fragmentlayout,
				efficiency_lowIncome_list_fragment, "EnergyLowIncomeListFragment");
		// The three lists are set on the instance before commit, and commit runs asynchronously,
		// so they are in place before the manager attaches the fragment.
		efficiency_lowIncome_list_fragment.setHouseholdList(houselist);
		efficiency_lowIncome_list_fragment.setIncomeList(incomelist);
		efficiency_lowIncome_list_fragment.setBillsList(billslist);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// With this entry, Back reverses the add-and-hide: the list is removed and the main form
		// is shown again.
		transaction.addToBackStack("EnergyLowIncomeListFragment");
		transaction.commit();
	}

	@Override
	public void LowIncome_Register_Selected() {
		try {
			// The register page is tagged so later callbacks can find it with findFragmentByTag,
			// including the sources flow that reads its frequencyList.
			transaction = manager.beginTransaction();
			transaction
					.replace(R.id.li_fragmentlayout,
							new EnergyEfficiency_LowIncome_Register_Fragment(),
							"EnergyEfficiency_LowIncome_Register_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction
					.addToBackStack("EnergyEfficiency_LowIncome_Register_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The chosen value goes back to the hidden main form through setUIArguments on the existing
	 * instance, rather than on a new fragment. The list is then taken down.
	 */
	@Override
	public void lowincome_Listitem_selected(String Type, String selecteditemvalue,
			int position) {
		try {
			transaction = manager.beginTransaction();
			EnergyLowIncomeFragment energyEfficiency_lowIncome_fragment = (EnergyLowIncomeFragment) manager
					.findFragmentByTag("EnergyLowIncomeFragment");
			EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = (EnergyLowIncomeListFragment) manager
					.findFragmentByTag("EnergyLowIncomeListFragment");

			Bundle bd = new Bundle();
			bd.putString("selecteditemvalue", selecteditemvalue);
			bd.putString("Type", Type);
			bd.putInt("position", position);
			energyEfficiency_lowIncome_fragment.setUIArguments(bd);
			transaction.remove(efficiency_lowIncome_list_fragment);
			transaction.show(energyEfficiency_lowIncome_fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// popBackStack is queued before this transaction commits, so the entry that added the
			// list is reversed first. The remove and show then apply in a transaction that is not
			// itself added to the back stack.
			getSupportFragmentManager().popBackStack();
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Same return path as lowincome_Listitem_selected; only the index key differs,
	 * "housePosition", matching house_hold_option_selected.
	 */
	@Override
	public void houseHold_Listitem_selected(String Type,
			String selecteditemvalue, int position) {
		try {
			transaction = manager.beginTransaction();
			EnergyLowIncomeFragment energyEfficiency_lowIncome_fragment = (EnergyLowIncomeFragment) manager
					.findFragmentByTag("EnergyLowIncomeFragment");
			EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = (EnergyLowIncomeListFragment) manager
					.findFragmentByTag("EnergyLowIncomeListFragment");

			Bundle bd = new Bundle();
			bd.putString("selecteditemvalue", selecteditemvalue);
			bd.putString("Type", Type);
			bd.putInt("housePosition", position);
			energyEfficiency_lowIncome_fragment.setUIArguments(bd);
			transaction.remove(efficiency_lowIncome_list_fragment);
			transaction.show(energyEfficiency_lowIncome_fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			getSupportFragmentManager().popBackStack();
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The register form, hidden by lowIncome_register_option_selected, gets the choice and is
	 * shown again; unlike the main-form lists, no index is passed back.
	 */
	@Override
	public void lowincome_Register_Listitem_selected(String Type, String selecteditemvalue) {
		try {
			transaction = manager.beginTransaction();
			EnergyEfficiency_LowIncome_Register_Fragment energyEfficiency_lowIncome_register_fragment = (EnergyEfficiency_LowIncome_Register_Fragment) manager
					.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
			EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = (EnergyLowIncomeListFragment) manager
					.findFragmentByTag("EnergyLowIncomeListFragment");

			Bundle bd = new Bundle();
			bd.putString("selecteditemvalue", selecteditemvalue);
			bd.putString("Type", Type);
			energyEfficiency_lowIncome_register_fragment.setUIArguments(bd);
			transaction.remove(efficiency_lowIncome_list_fragment);
			transaction.show(energyEfficiency_lowIncome_register_fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			getSupportFragmentManager().popBackStack();
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The members list replaced the members page, so the stack ends with the members entry and
	 * then the list entry. Two pops drop both, going back to whatever preceded the first members
	 * page, and a new members page carrying the selection is pushed in their place.
	 */
	@Override
	public void lowincome_Member_Listitem_selected(int position, String Type,
			String selecteditemvalue) {
		try {
			transaction = manager.beginTransaction();
			EnergyEfficiency_LowIncome_Members_Fragment energyEfficiency_lowIncome_members_fragment= new EnergyEfficiency_LowIncome_Members_Fragment();

			Bundle bd = new Bundle();
			bd.putString("selecteditemvalue", selecteditemvalue);
			bd.putString("Type", Type);
			bd.putInt("position", position);
			energyEfficiency_lowIncome_members_fragment.setArguments(bd);
			transaction.replace(R.id.li_fragmentlayout,
					energyEfficiency_lowIncome_members_fragment,
					"EnergyEfficiency_LowIncome_Members_Fragment");
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().popBackStack();
			transaction
					.addToBackStack("EnergyEfficiency_LowIncome_Members_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void lowincome_Source_Listitem_selected(int position, String Type,
			String selecteditemvalue) {
		try {
			transaction = manager.beginTransaction();
			// Same double pop and rebuild as the members case, applied to the sources page and its
			// list.
			EnergyEfficiency_LowIncome_Sources_Fragment energyEfficiency_lowIncome_sources_fragment= new EnergyEfficiency_LowIncome_Sources_Fragment();

			Bundle bd = new Bundle();
			bd.putString("selecteditemvalue", selecteditemvalue);
			bd.putString("Type", Type);
			bd.putInt("position", position);
			energyEfficiency_lowIncome_sources_fragment.setArguments(bd);
			// the new page gets the "how often paid" choices the register form handed the first one
			energyEfficiency_lowIncome_sources_fragment.setLowIncomeRegisterList(((EnergyEfficiency_LowIncome_Register_Fragment) manager
					.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment")).frequencyList);
			// The register page was replaced earlier, but findFragmentByTag also searches
			// fragments held by the back stack, which is how it is still found. If none is found,
			// the field access throws, the catch prints it, and nothing is committed.
			transaction.replace(R.id.li_fragmentlayout,
					energyEfficiency_lowIncome_sources_fragment,
					"EnergyEfficiency_LowIncome_Sources_Fragment");
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().popBackStack();
			transaction
					.addToBackStack("EnergyEfficiency_LowIncome_Sources_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void bills_Listitem_selected(String Type, String selecteditemvalue,
			int position) {
		try {
			transaction = manager.beginTransaction();
			EnergyLowIncomeFragment energyEfficiency_lowIncome_fragment = (EnergyLowIncomeFragment) manager
					.findFragmentByTag("EnergyLowIncomeFragment");
			EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = (EnergyLowIncomeListFragment) manager
					.findFragmentByTag("EnergyLowIncomeListFragment");

			Bundle bd = new Bundle();
			bd.putString("selecteditemvalue", selecteditemvalue);
			bd.putString("Type", Type);
			bd.putInt("billsPosition", position);
			energyEfficiency_lowIncome_fragment.setUIArguments(bd);
			transaction.remove(efficiency_lowIncome_list_fragment);
			transaction.show(energyEfficiency_lowIncome_fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			getSupportFragmentManager().popBackStack();
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set to "register", "member" or "source" by the three callbacks that open those lists. Lists
	 * opened through openListWithRequiredBundle leave it at its last value.
	 */
	public String listfrag = "";

	/**
	 * Uses the same hide-and-add layering as openListWithRequiredBundle, but over the register
	 * form, so lowincome_Register_Listitem_selected can show that same instance again.
	 */
	@Override
	public void lowIncome_register_option_selected(String Type,
			ArrayList<LowIncome_Object_Dataset> lowincomelist) {
		try {
			transaction = manager.beginTransaction();
			listfrag = "register";
			EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = new EnergyLowIncomeListFragment();
			EnergyEfficiency_LowIncome_Register_Fragment energyEfficiency_lowIncome_register_fragment = (EnergyEfficiency_LowIncome_Register_Fragment) manager
					.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
			Bundle bd = new Bundle();
			bd.putString("Type", Type);
			efficiency_lowIncome_list_fragment.setArguments(bd);
			transaction.hide(energyEfficiency_lowIncome_register_fragment);
			transaction.add(R.id.li_fragmentlayout,
					efficiency_lowIncome_list_fragment, "EnergyLowIncomeListFragment");
			efficiency_lowIncome_list_fragment
					.setLowIncomeRegisterList(lowincomelist);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyLowIncomeListFragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The members page starts with no arguments; a later rebuild in
	 * lowincome_Member_Listitem_selected is what gives it a selection.
	 */
	@Override
	public void lowIncome_Members_Fragment_Selected() {
		try {
			transaction = manager.beginTransaction();
			EnergyEfficiency_LowIncome_Members_Fragment energyEfficiency_lowIncome_members_fragment=new EnergyEfficiency_LowIncome_Members_Fragment();
			transaction
					.replace(R.id.li_fragmentlayout,
							energyEfficiency_lowIncome_members_fragment,
							"EnergyEfficiency_LowIncome_Members_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction
					.addToBackStack("EnergyEfficiency_LowIncome_Members_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The often-paid list is set on the new sources page before commit, and
	 * lowincome_Source_Listitem_selected relies on the register page's own frequencyList when it
	 * rebuilds this page.
	 */
	@Override
	public void lowIncome_Sources_Fragment_Selected(
			ArrayList<LowIncome_Object_Dataset> oftenpaidlist) {
		try {
			transaction = manager.beginTransaction();
			EnergyEfficiency_LowIncome_Sources_Fragment energyEfficiency_lowIncome_sources_fragment=new EnergyEfficiency_LowIncome_Sources_Fragment();
			energyEfficiency_lowIncome_sources_fragment
					.setLowIncomeRegisterList(oftenpaidlist);
			transaction.replace(R.id.li_fragmentlayout,
					energyEfficiency_lowIncome_sources_fragment,
					"EnergyEfficiency_LowIncome_Sources_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction
					.addToBackStack("EnergyEfficiency_LowIncome_Sources_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike the register flow, this replaces the members page instead of hiding it. Returning
	 * from the list therefore builds a fresh members page after two pops, rather than showing the
	 * old one.
	 */
	@Override
	public void low_income_option_members_selected(String Type,
			int positionSelected) {
		try {
			transaction = manager.beginTransaction();
			listfrag = "member";
			EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = new EnergyLowIncomeListFragment();
			Bundle bd = new Bundle();
			bd.putString("Type", Type);
			bd.putInt("position", positionSelected);
			efficiency_lowIncome_list_fragment.setArguments(bd);
			transaction.replace(R.id.li_fragmentlayout,
					efficiency_lowIncome_list_fragment, "EnergyLowIncomeListFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyLowIncomeListFragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the sources page like the members flow, and also hands the often-paid list to the
	 * list fragment before commit so its choices are available when it attaches.
	 */
	@Override
	public void low_income_sources_option_selected(String Type,
			int positionSelected,
			ArrayList<LowIncome_Object_Dataset> oftenpaidlist) {
		try {
			transaction = manager.beginTransaction();
			listfrag = "source";
			EnergyLowIncomeListFragment efficiency_lowIncome_list_fragment = new EnergyLowIncomeListFragment();
			Bundle bd = new Bundle();
			bd.putString("Type", Type);
			bd.putInt("position", positionSelected);
			efficiency_lowIncome_list_fragment.setArguments(bd);
			efficiency_lowIncome_list_fragment
					.setLowIncomeRegisterList(oftenpaidlist);
			transaction.replace(R.id.li_fragmentlayout,
					efficiency_lowIncome_list_fragment, "EnergyLowIncomeListFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyLowIncomeListFragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
