/*
 * Hosts a two-step registration flow in one fragment container. Step 1 is placed on first
 * creation. When step 1 reports its entered fields through the listener callback, step 2 replaces
 * it with those fields in its arguments and is pushed on the back stack. Back closes the activity
 * while step 1 is visible and otherwise pops back to step 1. Spoken commands are routed to
 * whichever step is visible. A left sliding menu opens a bill sample, a video, the FAQ screen and
 * a web page. The shared manager, DBNew and languageCode fields tie these paths together.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.Registration_Step1_Fragment;
import com.solsavo.scm_milpitas.fragments.Registration_Step2_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Implementing the step-1 listener lets Registration_Step1_Fragment call
 * onregistration_step2_selected on this activity to move forward.
 */
public class Registration_Screen extends Activity implements View.OnClickListener, Registration_Step1_Fragment.Registration_fragment_Listener {

	private SlidingMenu slidingMenuRegistration;
	GlobalAccess globalvariables;
	LinearLayout li_fragmentlayout;
	SharedprefStorage sharedpref;
	/**
	 * Set when the instance is constructed, before onCreate. It is used by the initial step-1
	 * transaction, the step-2 transaction and the step-2 lookup for speech results.
	 */
	FragmentManager manager = getFragmentManager();
	/**
	 * Kept as a field but started fresh with beginTransaction before each use; a transaction is
	 * never committed twice.
	 */
	FragmentTransaction transaction;
	String languageCode;
	TextView tv_modulename, tv_back, tv_editmode, btn_Plus;
	DBHelper DBNew = null;
	/**
	 * onActivityResult acts only on results that carry this request code.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);

		// Boolean.parseBoolean is true only for "true" in any case. So for any other value, null
		// included, the custom ExceptionHandler becomes the default handler for uncaught
		// exceptions.
		if (!Boolean.parseBoolean(Constant.IsExternalCrashLog))
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		// If this block fails, DBNew or languageCode can stay null. The label lookups in the next
		// block would then throw, and the rest of that setup would be skipped and only logged.
		try {
			
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			btn_Plus = (TextView) findViewById(R.id.btn_Plus);
			btn_Plus.setVisibility(View.VISIBLE);
			tv_back.setOnClickListener(this);
			btn_Plus.setOnClickListener(this);
			btn_Plus.setText(getString(R.string.scm_ellipsis_icon_large_dark));
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Registration_HeaderText),languageCode));
			tv_editmode.setVisibility(View.GONE);
			
			initSlidingMenu();
			// Runs only on a fresh start; after recreation the fragment manager restores the
			// visible step, and replacing it would throw that state away.
			if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			// This tag is how onBackPressed and onActivityResult find step 1 again. Step 1 is not
			// put on the back stack, so it is the bottom of the flow.
			transaction.replace(R.id.li_fragmentlayout,new Registration_Step1_Fragment(),"fragment_registration_step1");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			}
			
			// setFlags takes a value and a mask. With this value and mask,
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared.
			// setStatusBarColor takes effect only when the window draws the system bar backgrounds
			// and the status bar is not translucent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}
			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {
		try {
			// Two separate checks compare the view by reference, so only tv_back and btn_Plus do
			// anything; any other view is ignored.
			if (arg0 == tv_back) {
				onBackPressed();
			}
			if (arg0 == btn_Plus) {
				slidingMenuRegistration.toggle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// When step 1 is visible, the default back handling runs and the activity closes,
			// since step 1 was never added to the back stack. Otherwise, for example with step 2
			// on screen, popping the stack brings step 1 back.
			Registration_Step1_Fragment Fragment_Registration_Step1 = (Registration_Step1_Fragment) getFragmentManager().findFragmentByTag("fragment_registration_step1");
			if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible())
				super.onBackPressed();
			else 
				getFragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Fragment onclick Listener
	 */

	@Override
	public void onregistration_step2_selected(String SSN, String Accountid, String ZipCode, String Emailaddress, String cityId, String FirstName, String MiddleName, String LastName, String Address1, String Address2, String MobilePhone, String AlternateEmail, String RegistrationTermCond, String RegistrationprivacyPol) {
		// Moves every step-1 field into the step-2 arguments under these exact keys. The key
		// spelling is mixed (for example "ACCOUNTID" and "cityId"), so any reader must use the
		// same strings.
		try {
			transaction = manager.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putString("SSN", SSN);
			bundle.putString("ACCOUNTID", Accountid);
			bundle.putString("ZIPCODE", ZipCode);
			bundle.putString("EMAILADDRESS", Emailaddress);
			bundle.putString("cityId", cityId);
			bundle.putString("FirstName", FirstName);
			bundle.putString("MiddleName", MiddleName);
			bundle.putString("LastName", LastName);
			bundle.putString("Address1", Address1);
			bundle.putString("Address2", Address2);
			bundle.putString("MobilePhone", MobilePhone);
			bundle.putString("AlternateEmail", AlternateEmail);
			bundle.putString("RegistrationTermCond", RegistrationTermCond);
			bundle.putString("RegistrationprivacyPol", RegistrationprivacyPol);
			
			Registration_Step2_Fragment fragment_registration_step2 = new Registration_Step2_Fragment();
			fragment_registration_step2.setArguments(bundle);
			transaction.replace(R.id.li_fragmentlayout, fragment_registration_step2, "fragment_registration_step2");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Putting step 2 on the back stack is what lets popBackStack in onBackPressed return
			// to step 1.
			transaction.addToBackStack("fragment_registration_step2");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receiving speech input
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the first recognition result is used. It is lowercased and matched by substring,
		// and the first command that matches wins. For example, "go next" clicks step 1's next
		// button, and "next then back" also triggers next because "next" is checked first.
		// "Feedback" contains "back", so it acts as back.
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && null != data) {
				try {
					Registration_Step1_Fragment Fragment_Registration_Step1 = (Registration_Step1_Fragment) getFragmentManager().findFragmentByTag("fragment_registration_step1");
					Registration_Step2_Fragment Fragment_Registration_Step2 = (Registration_Step2_Fragment) manager.findFragmentByTag("fragment_registration_step2");
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// An empty or missing results list makes this line throw, and the catch below
					// only logs it.
					String resultlowercase = result.get(0).toLowerCase();
					if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible()) {
						if (resultlowercase.contains("next")) {
							Fragment_Registration_Step1.bt_next.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							// With step 1 visible, text that matches neither command shows a toast
							// with the heard text, and no navigation happens.
							Toast.makeText(this,Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
						}
					} else if (Fragment_Registration_Step2 != null && Fragment_Registration_Step2.isVisible()) {
						if (resultlowercase.contains("register")) {
							Fragment_Registration_Step2.btn_signup.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0),Toast.LENGTH_SHORT).show();
						}
					} else {
						// If neither step is visible, only "back" is acted on and nothing else
						// gets a toast.
						if (resultlowercase.contains("back")) {
							onBackPressed();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		}
	}

	/**
	 * The menu layout must be set with setMenu before the findViewById calls below, or they find
	 * nothing. An exception at any point, for example a missing view, skips every later listener
	 * setup and is only logged. The menu slides in from the left and can be dragged open only from
	 * the screen margin.
	 */
	public void initSlidingMenu() {
		try {
			slidingMenuRegistration = new SlidingMenu(this);
			slidingMenuRegistration.setShadowDrawable(R.drawable.sm_shadow_notification);
			slidingMenuRegistration.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenuRegistration.setFadeDegree(0.5f);
			slidingMenuRegistration.setSlidingEnabled(true);
			slidingMenuRegistration.setMode(SlidingMenu.LEFT);
			slidingMenuRegistration.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			slidingMenuRegistration.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			slidingMenuRegistration.setMenu(R.layout.registration_slidemenu);

			LinearLayout ll_reg_bill_pdf = (LinearLayout) slidingMenuRegistration.findViewById(R.id.ll_reg_bill_pdf);
			LinearLayout ll_reg_faq = (LinearLayout) slidingMenuRegistration.findViewById(R.id.ll_reg_faq);
			LinearLayout ll_reg_video = (LinearLayout) slidingMenuRegistration.findViewById(R.id.ll_reg_video);
			ImageView image_view_sus = (ImageView) slidingMenuRegistration.findViewById(R.id.image_view_sus);
			TextView view1 = (TextView) slidingMenuRegistration.findViewById(R.id.tv_reg_bill_sample);
			TextView view2 = (TextView) slidingMenuRegistration.findViewById(R.id.tv_reg_faq);
			
			TextView tv_all_right_reserved = (TextView) slidingMenuRegistration.findViewById(R.id.tv_all_right_reserved);
			tv_all_right_reserved.setText(Constant.getCopyRightText(this, languageCode));
			TextView textControl;
			textControl = (TextView) slidingMenuRegistration.findViewById(R.id.tv_version);
			textControl.setText("Version: 6.6.2");
			
			image_view_sus.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Each menu item closes the menu before it starts another activity, so the
					// menu is shut when the user comes back.
					slidingMenuRegistration.toggle();
					
					Intent startWebActivity = new Intent(Registration_Screen.this,WebView_Activity.class);
					startWebActivity.putExtra("WEBURL", "http://www.vendor.example/");
					startWebActivity.putExtra("TITLE", "Vendor");
					startActivity(startWebActivity);
				}
			});

			ll_reg_bill_pdf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if ("images/utilitybill-img.png".equalsIgnoreCase("")|| "images/utilitybill-img.png".equalsIgnoreCase("http://")) {
							Toast.makeText(getApplication(),"No Bill Sample Available.", Toast.LENGTH_SHORT).show();
						} else {
							// The page title is a localized label, and the page address is
							// Constant.BaseUrl joined with the relative image path.
							Intent startWebActivity = new Intent(Registration_Screen.this,WebView_Activity.class);
							String Title=DBNew.getLabelText(getString(R.string.Login_SideDrawer_billsample),languageCode);
							startWebActivity.putExtra("WEBURL",Constant.BaseUrl+ "images/utilitybill-img.png");
							startWebActivity.putExtra("TITLE",Title);
							startActivity(startWebActivity);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			ll_reg_video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if (Constant.VIDEO_TUTORIAL_URL.equalsIgnoreCase("")|| Constant.VIDEO_TUTORIAL_URL.equalsIgnoreCase("http://")) {
							Toast.makeText(getApplication(),"No Video URL to Playback..", Toast.LENGTH_SHORT).show();
						} else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.VIDEO_TUTORIAL_URL)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			ll_reg_faq.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					slidingMenuRegistration.toggle();
					Intent Help = new Intent(Registration_Screen.this,Registration_FAQ_Screen.class);
					// The FAQ title is passed as the TITLE extra, in the same language as the rest
					// of the menu.
					Help.putExtra("TITLE", DBNew.getLabelText("ML_Login_Lbl_Faq",languageCode));
					startActivity(Help);
				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
