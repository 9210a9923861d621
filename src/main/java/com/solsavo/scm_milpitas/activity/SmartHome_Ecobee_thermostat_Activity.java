/*
 * Shows an Ecobee thermostat screen with three tabs in a ViewPager, after first getting an access
 * token and the device data through a chain of AsyncTasks. When the network is up, initalize opens
 * a progress dialog and starts Ecobeechkrefreshtokentask. If the server returns a refresh token,
 * it is saved and passed through Ecobee_refreshtokentask and then Ecobee_getdevicetask, which
 * fills the shared revision list and attaches the pager adapter. If no token comes back,
 * Ecobee_requestpintask shows a PIN dialog, and Continue runs Ecobee_requesttokentask, which
 * stores the tokens and relaunches the screen. The tasks share the one progress dialog, the access
 * token on GlobalAccess and the code fields, so each step must finish before the next one reads
 * them.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.adapters.ViewPagerSmartHomeAdapter;
import com.solsavo.scm_milpitas.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_milpitas.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_milpitas.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

/** this screen is MainHolderScreen which holds all the three screens System screen, preference, smartPlugs */
public class SmartHome_Ecobee_thermostat_Activity extends BaseActivity {
	// ---------------------------- variable declaration ----------------------------- //
	private GlobalAccess globalvariables;
	public static int REQUEST_CODE_SYS_DETAIL = 201;
	
	TextView tv_systemdetails, tv_preference, tv_smartplugs,tv_modulename,tv_editmode;
	LinearLayout li_systemdetails, li_preferences, li_smartplugs;
	
	ViewPager vPager; // Pager holding the tab fragments
	public ViewPagerSmartHomeAdapter adapter; // Adapter supplying the tab fragments
	
	FragmentTransaction transaction;
	ProgressDialog progressdialog;
	
	/**
	 * Both codes are filled by Ecobee_requestpintask; AUTHORIZATIONCODE is then sent by
	 * Ecobee_requesttokentask, so it is still empty until a PIN request succeeds.
	 */
	String ECOBEEPIN = "";
	String AUTHORIZATIONCODE = "";
	/**
	 * Set only once the device data has loaded.
	 */
	String accountnumber = "";
	FragmentManager manager = getSupportFragmentManager();

	// ---------------------------- Component Overriding ----------------------------- //
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecobee_thermostat_screen); // Setting the layout of this screen

		/*
		 * Application-wide shared values
		 */
		globalvariables = (GlobalAccess) getApplicationContext();

		/*
		 * For using shared preference storage and Database instance
		 */
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE); // Loading language code


		initalize(); // layout initialization
	}	
	
	
	/**
	 * Method initalize initializing all the controls
	 * */
	private void initalize() {
		// A failure while finding views is printed and ignored, and the second block below still
		// runs.
		try {

			/*
			 * Components of three layouts
			 */
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			li_systemdetails = (LinearLayout) findViewById(R.id.li_systemdetails);
			li_preferences = (LinearLayout) findViewById(R.id.li_preferences);
			li_smartplugs = (LinearLayout) findViewById(R.id.li_smartplugs);

			tv_systemdetails = (TextView) findViewById(R.id.tv_systemdetails);
			tv_preference = (TextView) findViewById(R.id.tv_preference);
			tv_smartplugs = (TextView) findViewById(R.id.tv_smartplugs);

			
			// ---------- Calling Pager view and its property ------------------------------//
			vPager = (ViewPager) findViewById(R.id.vpPager);
			vPager.setOnPageChangeListener(onPageChange);
			// A limit of 3 pages on each side of the current one keeps all three tab fragments
			// alive whenever any one is shown.
			vPager.setOffscreenPageLimit(3);

			// -------------- Setting Click Events for tabs ----------------------------- //
			li_systemdetails.setOnClickListener(systemDetailClick);
			li_preferences.setOnClickListener(prefrenceClick);
			li_smartplugs.setOnClickListener(smartPlugsClick);
			
			//--- Setting Click for Back --//
			findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Setting Localization language
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading),languageCode));
		if (globalvariables.haveNetworkConnection(SmartHome_Ecobee_thermostat_Activity.this)) {		
			// This dialog stays open across the whole task chain, and whichever task ends the
			// chain cancels it.
			progressdialog=ProgressDialog.show(SmartHome_Ecobee_thermostat_Activity.this, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			Ecobeechkrefreshtokentask ecobee_task = new Ecobeechkrefreshtokentask();
			ecobee_task.execute();
			 
		}else{
			
			// Without a network no task starts, so the tabs get no adapter and stay empty.
			globalvariables.Networkalertmessage(SmartHome_Ecobee_thermostat_Activity.this);
		}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}

	// --------------- Pager Change Event for viewpager -------------------------//
	private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

			// The tab highlight is set while scrolling rather than in onPageSelected; pos is the
			// leftmost visible page, so any value other than 0 or 1 counts as the third tab.
			if (pos == 0) {
				tabSelected = TabSelected.SYSTEM;
				changeTabSelection();
			} else if (pos == 1) {
				tabSelected = TabSelected.PREFRENCE;
				changeTabSelection();
			} else {
				tabSelected = TabSelected.SMART;
				changeTabSelection();
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	TabSelected tabSelected = TabSelected.SYSTEM;

	/**
	 * enum of three tabs
	 * 
	 * */
	enum TabSelected {
		SYSTEM, PREFRENCE, SMART
	}

	// ---------------- Change Tab Color when on clicking as per the selected tab ------------ //
	private void changeTabSelection() {

		// All three tabs are first reset to the unselected text colour and outline shapes, so
		// exactly one tab ends up filled after the branch below.
		tv_systemdetails.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		tv_preference.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		tv_smartplugs.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

		li_systemdetails.setBackgroundResource(R.drawable.leftblankshape);
		li_preferences.setBackgroundResource(R.drawable.middleblankshape);
		li_smartplugs.setBackgroundResource(R.drawable.rightblankshape);

		if (tabSelected == TabSelected.SYSTEM) {
			tv_systemdetails.setTextColor(Color.WHITE);
			li_systemdetails.setBackgroundResource(R.drawable.leftfilledshape);
		} else if (tabSelected == TabSelected.PREFRENCE) {
			tv_preference.setTextColor(Color.WHITE);
			li_preferences.setBackgroundResource(R.drawable.middlefilledshape);
		} else {
			tv_smartplugs.setTextColor(Color.WHITE);
			li_smartplugs.setBackgroundResource(R.drawable.rightfilledshape);
		}

	}

	/**
	 * OnclickListner for tab 
	 * */
	// -------- On Click Handling for Systems ------------- //
	private View.OnClickListener systemDetailClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Moving the pager fires onPageScrolled, which updates the tab highlight, so the
				// click handlers never change colours directly.
				vPager.setCurrentItem(0);

			} catch (Resources.NotFoundException e) {

				e.printStackTrace();
			}
		}
	};

	// ---- OnClick Handling for Prefrences -------- //
	private View.OnClickListener prefrenceClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {			
				vPager.setCurrentItem(1);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		}
	};

	// --------- OnClick Handling Smart Plugs ----------------- //
	private View.OnClickListener smartPlugsClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				
				vPager.setCurrentItem(2);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	};





	// --------------- Overriding on Activity Result --------------- //
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	

	}
	/**
	 * Converts Fahrenheit to Celsius and truncates toward zero, so 72 gives (72-32)*0.5556 = 22.2
	 * and returns 22, and 30 gives -1.11 and returns -1.
	 */
	public int valueincelcius(double farenhite){
		
		double celciusvalue = 0;
		try{
			  System.out.println("farenhite:"+farenhite);
			  celciusvalue=(farenhite-32)*(0.5555555555555556);	
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return (int) celciusvalue;
		
	}
	
	/**
	 * enum of Option Selected
	 * */
	public enum OptionSelected {
		SYSTEM_DETAIL, TEMP_DESPLAY, TIME_FORMAT, HOLD_ACTION
	}

	public String setdaytime(String startsetback) {
		String strstatus = "";
		try {

			// Only these eight exact strings are matched, ignoring case; any other time gives "",
			// and a null input throws inside the try and also gives "".
			if (startsetback.equalsIgnoreCase("03:00:00")
					|| startsetback.equalsIgnoreCase("03:00:00 AM")) {

				strstatus = "Night";
			} else if (startsetback.equalsIgnoreCase("09:00:00")
					|| startsetback.equalsIgnoreCase("09:00:00 AM")) {
				strstatus = "Morning";
			} else if (startsetback.equalsIgnoreCase("15:00:00")
					|| startsetback.equalsIgnoreCase("03:00:00 PM")) {
				strstatus = "Afternoon";
			} else if (startsetback.equalsIgnoreCase("21:00:00")
					|| startsetback.equalsIgnoreCase("09:00:00 PM")) {
				strstatus = "Evening";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strstatus;
	}

	private class Ecobee_getdevicetask extends
			AsyncTask<Void, Void, String> {
		ArrayList<Ecobee_Getdevicedetaildataset> getdevicearray = new ArrayList<Ecobee_Getdevicedetaildataset>();

		@Override
		protected void onPreExecute() {
			try {
				// Clearing first stops a repeat fetch from appending a second copy of the
				// revisions to the app-wide list.
				if(!globalvariables.revisionList.isEmpty()){
					globalvariables.revisionList.clear();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String accountnum = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				// Reads the access token that Ecobee_refreshtokentask stored just before starting
				// this task.
				getdevicearray = WebServicesPost.ecobee_getdevicedata(globalvariables.ACESSTOKEN, accountnum,sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is returned through the getdevicearray field, so the returned string is
			// not used.
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				if (getdevicearray.size()>0) {

					// Every device's revision entries are merged into one list, and the first
					// entry supplies the thermostat name (its value) and id (its key).
					for(int i=0;i<getdevicearray.size();i++){
					globalvariables.revisionList.addAll(getdevicearray.get(i).getRevisionList());
					}
					if(globalvariables.revisionList.size()>0){
					 globalvariables.THERMOSTAT_NAME=globalvariables.revisionList.get(0).getAttributeValue();
					 globalvariables.THERMOSTAT_ID=globalvariables.revisionList.get(0).getAttributeKey();
					 Constant.ECOBEE_ATTRIBUTEKEY=globalvariables.revisionList.get(0).getAttributeKey();
					}
					accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
					// The adapter is attached only after the revision list and thermostat fields
					// are filled, and performClick then selects the first tab through
					// systemDetailClick.
					adapter = new ViewPagerSmartHomeAdapter(getSupportFragmentManager()); // adding fragment manager
					vPager.setAdapter(adapter); // setting the pager adapter to pager view
					li_systemdetails.performClick(); // performing a click event on system screen
					
					// The progress dialog is cancelled on every path, success, empty result or
					// exception, because this task ends the chain.
					progressdialog.cancel();
					
				} else {
					progressdialog.cancel();
				}
			} catch (Exception e) {
			    progressdialog.cancel();
			}

		}
	}

	private class Ecobee_requesttokentask extends
			AsyncTask<Void, Void, String> {

		ArrayList<Ecobeee_Requesttokendataset> requesttokenarray = new ArrayList<Ecobeee_Requesttokendataset>();
	
		@Override
		protected String doInBackground(Void... params) {
			try {
				String custid=sharedpref.loadPreferences(Constant.CUSTID);
				// Trades the authorization code from the PIN step for an access token and a
				// refresh token.
				requesttokenarray = WebServicesPost.ecobee_requesttokendata(AUTHORIZATIONCODE,custid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (requesttokenarray.size()>0 && requesttokenarray!=null) {
					// The access token is kept only in memory, while the refresh token goes to
					// preferences for later launches.
					globalvariables.ACESSTOKEN=requesttokenarray.get(0).getAccess_token();
					sharedpref.savePreferences(Constant.TOKENVALUE, requesttokenarray.get(0).getRefresh_token());
					progressdialog.cancel();
					// Finishing and starting the same intent reruns onCreate, so the whole chain
					// starts again from the refresh-token check.
					finish();
					startActivity(getIntent());
					
				} else {
					progressdialog.cancel();
					// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
					// Dashboard_Screen in the back stack instead of stacking a new copy on top.
					Intent i = new Intent(SmartHome_Ecobee_thermostat_Activity.this,Dashboard_Screen.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}

	private class Ecobee_requestpintask extends
			AsyncTask<Void, Void, String> {

		ArrayList<Ecobee_requestpin_dataset> requestpinarray = new ArrayList<Ecobee_requestpin_dataset>();
	
		@Override
		protected String doInBackground(Void... params) {
			try {
				// Takes no arguments; the response holds both the PIN shown to the user and the
				// code used later for the token request.
				requestpinarray = WebServicesPost.ecobee_requestpindata();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (requestpinarray.size()>0) {
					System.out.println("ecobpin>>>>>>>>>>>>>>>>>>" + ECOBEEPIN);
					ECOBEEPIN=requestpinarray.get(0).getEcobeePin();
					// This must be set before Continue is pressed, since Ecobee_requesttokentask
					// reads it from the field.
					AUTHORIZATIONCODE=requestpinarray.get(0).getCode();
					final Dialog Ecobee_dialog = new Dialog(	SmartHome_Ecobee_thermostat_Activity.this);
				Ecobee_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Ecobee_dialog.setContentView(R.layout.ecobee_popup);
				 Button continue_button= (Button) Ecobee_dialog.findViewById(R.id.continue_button);
				 TextView tv_ecobeepin= (TextView) Ecobee_dialog.findViewById(R.id.tv_ecobeepin);
				 TextView tv_Ecobee_sitelink= (TextView) Ecobee_dialog.findViewById(R.id.tv_Ecobee_sitelink);
					// The width comes from a dimension resource and the height wraps the popup
					// content.
					Ecobee_dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.addnew_width), LayoutParams.WRAP_CONTENT);
					Ecobee_dialog.setCanceledOnTouchOutside(true);
					// Touching outside the popup cancels it, and this listener then closes the
					// progress dialog and ends the chain; dismiss() on Continue does not fire this
					// listener.
					Ecobee_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							progressdialog.cancel();
						}
					});
					Ecobee_dialog.show();
					
					// The PIN is built into an instruction line that the user types into the
					// Ecobee site.
					tv_ecobeepin.setText("4.Enter key "+requestpinarray.get(0).getEcobeePin()+" in my apps");
					tv_Ecobee_sitelink.setText("http://www.ecobee.com/");
					tv_Ecobee_sitelink.setTextColor(Color.parseColor("#92CF93"));
					continue_button.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								// The progress dialog is left open here, and
								// Ecobee_requesttokentask cancels it when it finishes.
								Ecobee_dialog.dismiss();
								 Ecobee_requesttokentask ecobee_task=new Ecobee_requesttokentask();
								 ecobee_task.execute();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					});
					tv_Ecobee_sitelink.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								// ACTION_VIEW with an http Uri hands the link to whichever browser
								// app handles it.
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ecobee.com/"));
								startActivity(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					});
				} else {
					progressdialog.cancel();
				}
			} catch (Exception e) {
				progressdialog.cancel();
				e.printStackTrace();
			}
		}
	}
	
	private class Ecobee_refreshtokentask extends
			AsyncTask<Void, Void, String> {

		ArrayList<Ecobeee_Requesttokendataset> refreshtokenarray = new ArrayList<Ecobeee_Requesttokendataset>();
	
		@Override
		protected String doInBackground(Void... params) {
			try {
				String custid=sharedpref.loadPreferences(Constant.CUSTID);
				// This is the refresh token that Ecobeechkrefreshtokentask saved just before
				// starting this task.
				String refreshtoken=sharedpref.loadPreferences(Constant.TOKENVALUE);
				refreshtokenarray = WebServicesPost.ecobee_refrshtokendata(refreshtoken,custid,sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (refreshtokenarray.size()>0) {
					// On success the progress dialog stays open, because the device task started
					// next will close it.
					globalvariables.ACESSTOKEN=refreshtokenarray.get(0).getAccess_token();
					Ecobee_getdevicetask ecobee_getdevice_task=new Ecobee_getdevicetask();
					ecobee_getdevice_task.execute(); 
					
				} else {
					progressdialog.cancel();
				}
			} catch (Exception e) {
				progressdialog.cancel();
			}
		}
	}
	private class Ecobeechkrefreshtokentask extends
	AsyncTask<Void, Void, String> {
     String result="";

@Override
protected String doInBackground(Void... params) {
	try {
		String custid=sharedpref.loadPreferences(Constant.CUSTID);
		// The result field keeps "" if the call throws, so a failed request takes the same path as
		// a missing token.
		result = WebServicesPost.ecobee_checkrefreshtokendata(custid,sharedpref.loadPreferences("logintoken"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	return result;
}

protected void onPostExecute(String result) {
 super.onPostExecute(result);
try {
	// An empty string or "0" means the server has no refresh token for this customer, so the PIN
	// authorization flow starts; any other value is treated as the refresh token itself.
	if (result.equalsIgnoreCase("")||result.equalsIgnoreCase("0")) {
		if (globalvariables.haveNetworkConnection(SmartHome_Ecobee_thermostat_Activity.this)) {
			// The old dialog is cancelled before a new one is shown, because the progressdialog
			// field is replaced and later cancels reach only the newest one.
			progressdialog.cancel();
			progressdialog=ProgressDialog.show(SmartHome_Ecobee_thermostat_Activity.this, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			Ecobee_requestpintask ecobee_pintask=new Ecobee_requestpintask();
			ecobee_pintask.execute(); 
			
		}else{
			progressdialog.cancel();
			globalvariables.Networkalertmessage(SmartHome_Ecobee_thermostat_Activity.this);
		}
		 
	} else {
		// The network is checked again before each follow-up request; if it is down, the dialog is
		// closed and the standard network alert is shown.
		if (globalvariables.haveNetworkConnection(SmartHome_Ecobee_thermostat_Activity.this)) {
			// Saved before the refresh task runs, because that task reads the token back from
			// preferences.
			sharedpref.savePreferences(Constant.TOKENVALUE, result);
			Ecobee_refreshtokentask ecobee_task=new Ecobee_refreshtokentask();
			ecobee_task.execute(); 
		}else{
			progressdialog.cancel();
			globalvariables.Networkalertmessage(SmartHome_Ecobee_thermostat_Activity.this);
		}
		
	}
} catch (Exception e) {
	e.printStackTrace();
}
}
}
}
