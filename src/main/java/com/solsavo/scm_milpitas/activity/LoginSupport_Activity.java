/*
 * Hosts the login help flow as a stack of fragments in one container. onCreate loads shared
 * services and sets the header from a database label in the saved language. On a fresh start it
 * also pushes the support menu fragment. The menu calls back into LoginSupport_Typeselected with a
 * position, which swaps in one of three help fragments and retitles the header. Back, from the
 * header button or the system key, restores the help title and then either pops to the menu or, if
 * the menu is showing, closes the activity.
 */
package com.solsavo.scm_milpitas.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.LoginHelp_Forgot_Password_Fragment;
import com.solsavo.scm_milpitas.fragments.LoginHelp_Login_Support_Fragment;
import com.solsavo.scm_milpitas.fragments.LoginHelp_Other_LoginProblem_Fragment;
import com.solsavo.scm_milpitas.fragments.LoginHelp_forgot_userid_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

public class LoginSupport_Activity extends FragmentActivity implements View.OnClickListener, LoginHelp_Login_Support_Fragment.Login_support_Fragment_Listener {
	/**
	 * Shared by onCreate and LoginSupport_Typeselected; transaction is reassigned from it before
	 * each use because a committed transaction cannot be reused.
	 */
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	TextView tv_back, tv_modulename, tv_cancel;
	LinearLayout li_fragmentlayout;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	String otherloginissue = "";
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Boolean.parseBoolean gives false for null or anything but "true" in any case, so this
		// in-app crash handler is installed unless the constant reads exactly true.
		if (!Boolean.parseBoolean(Constant.IsExternalCrashLog)) {
			// Set the default crash exception handler
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(LoginSupport_Activity.this));
		}
		
		// Failures here are only printed, so the view setup below runs even if sharedpref, DBNew
		// or languageCode were not set.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(LoginSupport_Activity.this);
			DBNew = DBHelper.getInstance(LoginSupport_Activity.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			sharedpref.savePreferences("ScreenResolution", globalvariables.getScreenResolution(LoginSupport_Activity.this));

		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_login_support);

		try {
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_cancel = (TextView) findViewById(R.id.tv_cancel);
			tv_back.setOnClickListener(this);
			tv_cancel.setOnClickListener(this);
			// setPadding takes pixels, so this left inset is 30 px whatever the screen density.
			tv_modulename.setPadding(30, 0, 0, 0);
			tv_modulename.setText(DBNew.getLabelText("ML_LOGIN_BTN_LoginHelp", languageCode));

			// On recreation the fragment manager restores the saved stack itself, so adding here
			// again would put a second menu fragment on top.
			if (savedInstanceState == null) {
				transaction = manager.beginTransaction();
				LoginHelp_Login_Support_Fragment support_fragment = new LoginHelp_Login_Support_Fragment();
				// The tag is what onBackPressed looks up to decide between popping and finishing.
				transaction.add(R.id.li_fragmentlayout, support_fragment, "login_support_fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("login_support_fragment");
				transaction.commit();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				// The mask covers both flags, so this turns on system bar background drawing and
				// clears any translucent status flag, letting setStatusBarColor take effect on API
				// 21 and above.
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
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
	public void onBackPressed() {
		try {
			keyboardhide();
			// Resets the header before the back action, since the help screens change its text and
			// the other-problem screen also sets its size.
			tv_modulename.setTextSize(16);
			tv_modulename.setText(DBNew.getLabelText("ML_LOGIN_BTN_LoginHelp", languageCode));

			LoginHelp_Login_Support_Fragment support_fragment = (LoginHelp_Login_Support_Fragment) getSupportFragmentManager().findFragmentByTag(
					"login_support_fragment");
			// With the stack [menu, forgot password] the menu is hidden, so the pop shows it
			// again. With [menu] alone it is visible and the activity finishes instead of popping
			// to an empty container.
			if (support_fragment != null && support_fragment.isVisible()) {
				this.finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Cancel closes the whole flow at once, however many help screens are stacked.
		case R.id.tv_cancel:
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	@Override
	public void LoginSupport_Typeselected(int position) {
		try {
			keyboardhide();
			if (position == 0) { // Forgot Password
				try {
					tv_modulename.setText(DBNew.getLabelText("ML_LOGIN_Lbl_ForgotPassword", languageCode));
					transaction = manager.beginTransaction();
					LoginHelp_Forgot_Password_Fragment fragment = new LoginHelp_Forgot_Password_Fragment();
					transaction.replace(R.id.li_fragmentlayout, fragment, "forgotpassword_fragment");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("forgotpassword_fragment");
					transaction.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (position == 1) {// forgot your user id
				try {
					tv_modulename.setText(DBNew.getLabelText("ML_LoginSupport_h1_Forgot_UserId", languageCode));
					transaction = manager.beginTransaction();
					LoginHelp_forgot_userid_Fragment fragment = new LoginHelp_forgot_userid_Fragment();
					transaction.replace(R.id.li_fragmentlayout, fragment, "forgotuserid_fragment");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("forgotuserid_fragment");
					transaction.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (position == 2) {// other login problem

				try {
					tv_modulename.setText(DBNew.getLabelText("ML_LoginSupport_hyprlnk_signing_in", languageCode));
					tv_modulename.setTextSize(16);

					transaction = manager.beginTransaction();
					LoginHelp_Other_LoginProblem_Fragment fragment = new LoginHelp_Other_LoginProblem_Fragment();
					transaction.replace(R.id.li_fragmentlayout, fragment, "otherloginproblem_fragment");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("otherloginproblem_fragment");
					transaction.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the decor view's window token, so the keyboard closes whichever field held focus. The
	 * flag value 0 puts no condition on hiding.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
