/*
 * Runs the pre-login contact-us screen: after loading the language code and label database, it
 * shows Prelogin_ContactUs_Home in R.id.li_fragmentlayout through fragmentManagerSCM. The hosted
 * fragments report taps through the three listener interfaces. Each callback either starts another
 * activity or swaps in the payment-location list, map or detail fragment, and may set
 * tv_modulename to a DBNew label in the current languageCode. Speech results come back through
 * onActivityResult and become clicks on the visible fragment's public views. Those fragments are
 * found by the same tag strings passed to replaceFragment.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.Prelogin_ContactUs_Home;
import com.solsavo.scm_milpitas.fragments.Prelogin_ContactUs_Paylocation_Map;
import com.solsavo.scm_milpitas.fragments.Prelogin_ContactUs_PaymentLocations_List;
import com.solsavo.scm_milpitas.fragments.Prelogin_ContactUs_Payment_ListDetails;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.FragmentManagerSCM;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreContactUsActivity extends BaseActivity implements Prelogin_ContactUs_Home.Prelogin_ContactUs_Home_Listener,Prelogin_ContactUs_PaymentLocations_List.Prelogin_ContactUs_PaymentLocations_List_Listener,Prelogin_ContactUs_Paylocation_Map.Prelogin_ContactUs_Paylocation_Map_Listener{

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	FragmentManagerSCM fragmentManagerSCM;
	String languageCode;
	TextView tv_modulename,tv_editmode,tv_back;
	/**
	 * Singleton label store; titles and dialog texts in this class are looked up here by key and
	 * languageCode.
	 */
	DBHelper DBNew=null;
	RelativeLayout rel_topbar,rel_bottombar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prelogin_comman);
		try {
			globalvariables = (GlobalAccess)getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			// languageCode must be loaded before initalize runs, because initalize and the
			// callbacks pass it to DBNew.getLabelText.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			setMicroPhone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so the views and first fragment are set up even if the lookups
		// above throw.
		initalize();
	}


	private void initalize(){
		tv_modulename = (TextView)findViewById(R.id.tv_modulename);
		tv_back = (TextView)findViewById(R.id.tv_back);
		// Every fragment swap below goes into R.id.li_fragmentlayout, the same container
		// onBackPressed inspects.
		fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
		rel_topbar = (RelativeLayout)findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout)findViewById(R.id.rel_bottombar);
		tv_back.setOnClickListener(backClick);
		tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
		// The tag "Prelogin_ContactUs_Home" is what onActivityResult searches for, so both strings
		// must stay identical.
		fragmentManagerSCM.replaceFragment(new Prelogin_ContactUs_Home(), null, "Prelogin_ContactUs_Home", "Prelogin_ContactUs_Home");
		// Every fragment change in this class repeats this pair: top bar shown, bottom bar hidden.
		rel_topbar.setVisibility(View.VISIBLE);rel_bottombar.setVisibility(View.GONE);
	}
	private View.OnClickListener backClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	
	@Override
	public void onBackPressed() {
		try{
			// Decides by whatever fragment currently fills the container, not by the depth of the
			// back stack.
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
			// On the home fragment the activity finishes outright; on any other fragment the
			// default handling runs, which steps back through the fragment back stack when it
			// holds entries.
			if(fragment instanceof Prelogin_ContactUs_Home){
				finish();
			}else{
				super.onBackPressed();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// speech recognition result
		case REQ_CODE_SPEECH_INPUT:
		{
			if(resultCode == RESULT_OK && data!=null)
				try{
					// Either lookup returns null when that fragment was never added; the null and
					// visibility checks below cover this.
					Prelogin_ContactUs_Home prelogin_contactUs_home = (Prelogin_ContactUs_Home) getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Home");
					Prelogin_ContactUs_PaymentLocations_List payLocationFragment = (Prelogin_ContactUs_PaymentLocations_List) getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_PaymentLocations_List");
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the top recognition result is matched, lowercased with Locale.ENGLISH
					// so the phrases below match regardless of case.
					String resultlowercase = result.get(0).toLowerCase(Locale.ENGLISH);

					if(prelogin_contactUs_home != null && prelogin_contactUs_home.isVisible())
					{
						// Checks run in order with contains, so the first phrase found wins: "go
						// back to payment location" opens payment locations, because "payment
						// location" is tested before "back".
						if(resultlowercase.contains("customer support")){
							prelogin_contactUs_home.ll_customer_support.performClick();
						}else if(resultlowercase.contains("service request")){
							prelogin_contactUs_home.ll_service_request.performClick();
						}else if(resultlowercase.contains("payment location")){
							prelogin_contactUs_home.ll_payment_location.performClick();
						}else if(resultlowercase.contains("back")){
							onBackPressed();
						}else{
							Toast.makeText(this, Constant.NO_MATCHES_FOUND+result.get(0), Toast.LENGTH_SHORT).show();
						}

					}else if(payLocationFragment != null && payLocationFragment.isVisible())
					{
						// On the payment list screen only "list" and "back" are recognised; when
						// neither fragment is visible the result is dropped.
						if(resultlowercase.contains("list")){
							payLocationFragment.iv_listview.performClick();
						}else if(resultlowercase.contains("back")){
							onBackPressed();
						}else{
							Toast.makeText(this, Constant.NO_MATCHES_FOUND+result.get(0), Toast.LENGTH_SHORT).show();
						}
					}
				}catch(Exception ex){
					
				}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onPrelogin_contactUs_customerSupport_selected(int position,String selectedtopic) {
		try{
			tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
			Intent intent = new Intent(this, ConnectMe_Screen.class);
		    intent.putExtra("IS_FROM_PRE_LOGIN", true);
		    // Only a topic equal, ignoring case, to the localised Report Outage label gets a
		    // preset Subject and topic; any other topic opens ConnectMe_Screen with just the
		    // pre-login flag.
		    if (selectedtopic.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage),languageCode))) {
		    	intent.putExtra("Subject",DBNew.getLabelText(getString(R.string.Outage_Report_Outage),languageCode));
				intent.putExtra("topic",DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification),languageCode));
		    }
			startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrelogin_contactUs_servicesRequest_selected(int position) {
		try{
		Intent intent = new Intent(this, Service_Screen.class);
	    intent.putExtra("IS_FROM_PRE_LOGIN", true);
		startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrelogin_contactUs_paymentLocation_selected(int position) {
		try{
	    // The list is only shown when this status is SUCCESS.
	    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);  
		
	    if(status != ConnectionResult.SUCCESS){
	    	// An outdated Play services install gets a non-cancelable dialog; any other failure
	    	// status ends here with no message and no fragment change.
	    	if(status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    		alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay),languageCode));
	    		alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices),languageCode))
	    		.setCancelable(false)
	    		.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				dialog.dismiss();
	    			}
	    		}).setNegativeButton("Update",
	    				new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				try {
	    					PendingIntent errorPendingIntent = GooglePlayServicesUtil.
	    							getErrorPendingIntent(status, PreContactUsActivity.this, 0);
	    					errorPendingIntent.send();
	    				} catch (PendingIntent.CanceledException e) {
	    					e.printStackTrace();
	    				}
	    			}
	    		});
	    		AlertDialog alertDialog = alertDialogBuilder.create();
	    		alertDialog.show();
	    		return;
	    	}
	    }else{
	    	// The title switches to the pay-location label before the list fragment replaces home.
	    	tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation", languageCode));
			fragmentManagerSCM.replaceFragment(new Prelogin_ContactUs_PaymentLocations_List(), null, "Prelogin_ContactUs_PaymentLocations_List", "Prelogin_ContactUs_PaymentLocations_List");
			rel_topbar.setVisibility(View.VISIBLE);rel_bottombar.setVisibility(View.GONE);
	    	
	    }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** Call  on when user clicks report water waste list item*/ 
	@Override
	public void onPreLogin_Report_Water_Waste() {
		try{
		// Builds the Intent from its class alone, without the IS_FROM_PRE_LOGIN extra that the
		// other launches add.
		Intent intent = new Intent();
		intent.setClass(this, Report_Water_Waste_Screen.class);
		startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void onSettings_paylocation_map_selected() {
		try{
		// The map gets its own tag like the other fragments, but onActivityResult never looks this
		// tag up, so speech matching covers only home and the list.
		fragmentManagerSCM.replaceFragment(new Prelogin_ContactUs_Paylocation_Map(), null, "Prelogin_ContactUs_Paylocation_Map", "Prelogin_ContactUs_Paylocation_Map");
		rel_topbar.setVisibility(View.VISIBLE);rel_bottombar.setVisibility(View.GONE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onSettings_paymentlocation_listitem_selected(int position) {
		try{
			Prelogin_ContactUs_Payment_ListDetails prelogin_ContactUs_Payment_ListDetails = new Prelogin_ContactUs_Payment_ListDetails();
		Bundle bundle = new Bundle();
		// The tapped list position travels under the key "position"; the same bundle is set as
		// arguments and also handed to replaceFragment.
		bundle.putInt("position",position);
		prelogin_ContactUs_Payment_ListDetails.setArguments(bundle);
		fragmentManagerSCM.replaceFragment(prelogin_ContactUs_Payment_ListDetails, bundle, "Prelogin_ContactUs_Payment_ListDetails", "Prelogin_ContactUs_Payment_ListDetails");
		rel_topbar.setVisibility(View.VISIBLE);rel_bottombar.setVisibility(View.GONE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onSettings_paylocation_listview_selected() {
		try{		
			tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation", languageCode));
		// Leaves the map by calling fragmentManagerSCM.popUpBackStack() instead of building a new
		// list fragment, and restores the pay-location title first.
		fragmentManagerSCM.popUpBackStack();
		rel_topbar.setVisibility(View.VISIBLE);rel_bottombar.setVisibility(View.GONE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


}
