/*
 * Shows the detail screen for one smart-home device. onCreate reads the "position" extra, and
 * initalize places a SmartHomeDetail_Fragment in the container with that value as its "hanpageno"
 * argument. Both the top-bar back control and system back finish the activity while that fragment
 * fills the container. Legacy onCreateDialog requests are forwarded to the same fragment.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.SmartHome.SmartHomeDetail_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class SmartHomeDeviceDetailActivity extends BaseActivity {
	RelativeLayout rel_bottombar;
	RelativeLayout rel_topbar;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	TextView tv_modulename;
	TextView tv_back,tv_editmode;

	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	int position;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		try {

			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			// A missing "position" extra gives 0, so the fragment then opens with hanpageno 0.
			position=getIntent().getIntExtra("position", 0);
			setMicroPhone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called outside the try, so the views and the fragment are set up even if the preference
		// or database setup above failed.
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
		transaction = manager.beginTransaction();
		SmartHomeDetail_Fragment smartHomeDetail_Screen = new SmartHomeDetail_Fragment();
		Bundle bd=new Bundle();
		bd.putInt("hanpageno", position);
		smartHomeDetail_Screen.setArguments(bd);
		// Lookups in this class go by container id, not by this tag.
		transaction.replace(R.id.li_fragmentlayout,smartHomeDetail_Screen, "Energyefficiency_rebates_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The first fragment is on the back stack, so the default back handling would pop it and
		// leave an empty container. onBackPressed avoids this by finishing the activity instead.
		transaction.addToBackStack(("Energyefficiency_rebates_Fragment"));
		transaction.commit();
	}
	private View.OnClickListener backClick = new View.OnClickListener() {
		public void onClick(View v) {
			onBackPressed();
		}
	};

	public void onBackPressed() {
		try {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
			// Any other fragment in the container falls through to the default behaviour, which
			// pops the back stack.
			if (fragment instanceof SmartHomeDetail_Fragment){
				finish();
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns the dialog the detail fragment builds for id. When another fragment is shown it
		// returns null, and the activity then creates no dialog.
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
		if (frag instanceof SmartHomeDetail_Fragment){
			Dialog d = ((SmartHomeDetail_Fragment) frag).onCreateDialog(id);
			return d;
		}
		return null;
	}
}
