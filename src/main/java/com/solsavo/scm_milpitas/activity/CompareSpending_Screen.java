/*
 * Shows a spending comparison screen. On creation it loads the post-login layout, counts which of
 * the Water, Power and Gas features are shown, and places Compare_Fragment in the fragment
 * container. That fragment's callbacks replace it with CompareSpending_Detail_Fragment, carrying a
 * "TabSelected" argument and pushed on the back stack. The back text view and the system back key
 * apply the same rule for leaving or popping. Speech results come back through onActivityResult
 * and are routed, by whichever fragment is visible, to those callbacks or to clicks on the detail
 * fragment's views.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.ColorHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.CompareSpending_Detail_Fragment;
import com.solsavo.scm_milpitas.fragments.Compare_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

public class CompareSpending_Screen extends BaseActivity implements View.OnClickListener, Compare_Fragment.Compare_Fragment_Listener {

	TextView tv_back ;
	private TextView tv_modulename;
	private SharedprefStorage sharedpref;
	private GlobalAccess globalvariables;
	/**
	 * Single manager used for every transaction and every lookup by tag in this class, so the tags
	 * used here must match the ones the lookups search for.
	 */
	FragmentManager manager = getFragmentManager();
	FragmentTransaction transaction;
	public static int tabselected=0;

	private String languageCode;

	/**
	 * Number of the three meter features that are shown, from 0 to 3. When it is exactly 1, back
	 * finishes the activity instead of popping the detail screen.
	 */
	int modulecount = 0;

	private DBHelper DBNew = null;
	List<String> meterTypeHideShow = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// setUI must run first, because initialize looks up views in the layout it inflates.
		setUI();initialize();
		ColorHandler commonSingleton = ColorHandler.getInstance();
		// Chart colours are fetched in the background only when the cached list fails validation,
		// so later screens reuse an already valid list.
		if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet()))
			commonSingleton.getChartColorAsync(this);

	}


	private void setUI() {
		try {
			setContentView(R.layout.activity_postlogin);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	

	/**
	 * @Description:To initialize component and declare global variables
	 */
	private void initialize() {
		try {
			globalvariables=(GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			// The stored language code selects which translation getLabelText returns for the
			// title below.
			languageCode =sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);


			setMicroPhone();
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Compare),languageCode));

			// Each shown feature adds one. For example, with Water and Gas shown and Power hidden,
			// modulecount ends at 2.
			if(DBNew.getFeatureShowStatus("Water"))
			{
				modulecount++;
			}
			if(DBNew.getFeatureShowStatus("Power"))
			{
				modulecount++;
			}
			if(DBNew.getFeatureShowStatus("Gas"))
			{
				modulecount++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only Resources.NotFoundException is caught here. Any other exception from the
		// transaction or the text walk propagates out of onCreate.
		try
		{	
			transaction = manager.beginTransaction(); 
			// The root fragment is tagged "Compare_Fragment" for the later lookups and is not
			// added to the back stack, so popping can never remove it.
			transaction.replace(R.id.li_fragmentlayout, new Compare_Fragment(), "Compare_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

			// find all text components
			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup)v);
		}
		catch (Resources.NotFoundException e) 
		{
			e.printStackTrace();  
		}
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so setComponent sees this activity each time
		// it returns to the foreground.
		try {setComponent(this);} catch (Exception e) { e.printStackTrace();}
	}
	
	/*(non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		try {
			// Checks run in order. If the root list is visible, or only one module is shown, the
			// activity finishes. Otherwise one back-stack entry is popped, or the default back
			// handling runs. Example: with three modules and the Gas detail showing, the stack
			// count is 1, so the pop brings back Compare_Fragment.
			if (v == tv_back) {
				Compare_Fragment compare_fragment = (Compare_Fragment) manager.findFragmentByTag("Compare_Fragment");
				if (compare_fragment != null && compare_fragment.isVisible())
				{
					finish();
				}
				else if(modulecount == 1)
				{
					finish();
				}
				else if (getFragmentManager().getBackStackEntryCount()>0)
				{
					getFragmentManager().popBackStack();
				}
				else
				{
					super.onBackPressed();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		try {

			// Same decision order as the back text view in onClick. Changing one without the other
			// makes the two back paths behave differently.
			Compare_Fragment compare_fragment = (Compare_Fragment) manager.findFragmentByTag("Compare_Fragment");
			if (compare_fragment != null && compare_fragment.isVisible())
			{
				finish();
			}
			else if(modulecount == 1)
			{
				finish();
			}
			else if (getFragmentManager().getBackStackEntryCount()>0)
			{
				getFragmentManager().popBackStack();
			}
			else
			{
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompare_Power() {
		try {

			// The argument names the meter the detail fragment opens with. The three onCompare
			// methods differ only in this value.
			Bundle bundle = new Bundle();
			bundle.putString("TabSelected","Power");
			CompareSpending_Detail_Fragment compareSpending_detail_fragment = new CompareSpending_Detail_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, compareSpending_detail_fragment, "CompareSpending_Detail_Fragment");
			// Setting arguments after replace still works, because the transaction does nothing
			// until commit.
			compareSpending_detail_fragment.setArguments(bundle);
			// Pushing onto the back stack is what lets the popBackStack branches return to
			// Compare_Fragment.
			transaction.addToBackStack("CompareSpending_Detail_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onCompare_Water() {
		try {

			Bundle bundle = new Bundle();
			// Same sequence as onCompare_Power, with "Water" as the argument.
			bundle.putString("TabSelected","Water");
			CompareSpending_Detail_Fragment compareSpending_detail_fragment = new CompareSpending_Detail_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, compareSpending_detail_fragment, "CompareSpending_Detail_Fragment");
			compareSpending_detail_fragment.setArguments(bundle);
			transaction.addToBackStack("CompareSpending_Detail_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCompare_Gas() {

		try {

			Bundle bundle = new Bundle();
			// Same sequence as onCompare_Power, with "Gas" as the argument.
			bundle.putString("TabSelected","Gas");
			CompareSpending_Detail_Fragment compareSpending_detail_fragment = new CompareSpending_Detail_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, compareSpending_detail_fragment, "CompareSpending_Detail_Fragment");
			compareSpending_detail_fragment.setArguments(bundle);
			transaction.addToBackStack("CompareSpending_Detail_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT:
			// Only the speech request code is handled. Cancelled or empty results fall through and
			// nothing happens.
			if (resultCode == RESULT_OK && null != data)
			{

				Compare_Fragment compare_fragment = (Compare_Fragment) getFragmentManager().findFragmentByTag("Compare_Fragment");
				CompareSpending_Detail_Fragment compareSpending_detail_fragment = (CompareSpending_Detail_Fragment) getFragmentManager().findFragmentByTag("CompareSpending_Detail_Fragment");


				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first recognition candidate is used, lowercased so that the keyword
				// tests ignore case.
				String resultlowercase = result.get(0).toLowerCase();

				try
				{

					// Keywords are tested in order and the first match wins. For example, "compare
					// water and gas" opens Water, because water is checked before gas.
					if (compare_fragment != null && compare_fragment.isVisible())
					{
						if (resultlowercase.contains("water")) {
							onCompare_Water();
						} else if (resultlowercase.contains("gas")) {
							onCompare_Gas();
						} else if (resultlowercase.contains("power")) {
							onCompare_Power();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else{
							commonspeech(resultlowercase);
						}

					}
					else if (compareSpending_detail_fragment != null && compareSpending_detail_fragment.isVisible())
					{
						// Tests run in order and the first match wins. Any phrase with the word "me"
						// selects Compare.Me when that feature shows, before zip,
						// utility or all are checked.
						if (resultlowercase.matches(".*\\bme\\b.*") && DBNew.getFeatureShowStatus("Compare.Me")) {
							compareSpending_detail_fragment.tv_compareme.performClick();
						}
						else if (resultlowercase.contains("zip") && DBNew.getFeatureShowStatus("Compare.Zip")) {
							compareSpending_detail_fragment.tv_comparezip.performClick();
						}
						else if (resultlowercase.contains("utility") && DBNew.getFeatureShowStatus("Compare.Utility") ) {
							compareSpending_detail_fragment.tv_compareutility.performClick();
						}
						else if (resultlowercase.contains("all") && DBNew.getFeatureShowStatus("Compare.All")) {
							// This is a substring test, so "call back" contains "all" and selects
							// Compare.All when that feature shows, before the back check is
							// reached.
							compareSpending_detail_fragment.tv_compareall.performClick();
						}

						else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else
						{
							commonspeech(resultlowercase);
						}
					}
					else
					{
						// Neither fragment is visible, for example during a transition, so only
						// "back" or the shared speech handling apply.
						if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else
						{
							commonspeech(resultlowercase);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		}

	}


}
