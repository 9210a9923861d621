package com.solsavo.scm_milpitas.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_milpitas.fragments.LoginAysnc_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

/**
 * The log-in form. The log in itself runs in LoginAysnc_Fragment, a retained fragment that reads
 * the statics UserId, UserPass, regId, et_userpassword and cb_rememberme of this screen and opens
 * the next screen. Remember me fills the user id again on the next visit. The pre-login links open
 * pay bill, contact us, outages, energy efficiency and report water waste without logging in.
 * Extras: "sessiontimeout" (boolean) shows the session-timeout message, "contactus" ("true")
 * opens contact us; "redirect", "topic" and "subject" are handed to the log-in fragment.
 */
public class Login_Screen extends Activity implements View.OnClickListener,
		LoginAysnc_Fragment.TaskCallbacks, LoginAysnc_Fragment.GetDynamicHideShowTaskCallBack {

	/**
	 * Read by LoginAysnc_Fragment while it logs in.
	 */
	public static String UserId = "", UserPass = "", regId = "";
	public static EditText et_userpassword;
	public static CheckBox cb_rememberme;

	/**
	 * Tag of the retained log-in fragment. A new log in removes the one left from the last try.
	 */
	private static final String LOGIN_FRAGMENT_TAG = "LoginAysnc_Fragment";

	EditText et_userid;
	Button btn_login;
	TextView tv_loginhelp, tv_register;
	TextView tv_prelogin_paybill, tv_prelogin_contactus, tv_prelogin_outage,
			tv_prelogin_energyefficiency, tv_prelogin_reportwaterwaste;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (!Boolean.parseBoolean(Constant.IsExternalCrashLog))
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Login_Screen.this);
			DBNew = DBHelper.getInstance(Login_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_login_screen);

		try {
			et_userid = (EditText) findViewById(R.id.et_userid);
			et_userpassword = (EditText) findViewById(R.id.et_userpassword);
			cb_rememberme = (CheckBox) findViewById(R.id.cb_rememberme);
			btn_login = (Button) findViewById(R.id.btn_login);
			tv_loginhelp = (TextView) findViewById(R.id.tv_loginhelp);
			tv_register = (TextView) findViewById(R.id.tv_register);
			tv_prelogin_paybill = (TextView) findViewById(R.id.tv_prelogin_paybill);
			tv_prelogin_contactus = (TextView) findViewById(R.id.tv_prelogin_contactus);
			tv_prelogin_outage = (TextView) findViewById(R.id.tv_prelogin_outage);
			tv_prelogin_energyefficiency = (TextView) findViewById(R.id.tv_prelogin_energyefficiency);
			tv_prelogin_reportwaterwaste = (TextView) findViewById(R.id.tv_prelogin_reportwaterwaste);

			btn_login.setOnClickListener(this);
			tv_loginhelp.setOnClickListener(this);
			tv_register.setOnClickListener(this);
			tv_prelogin_paybill.setOnClickListener(this);
			tv_prelogin_contactus.setOnClickListener(this);
			tv_prelogin_outage.setOnClickListener(this);
			tv_prelogin_energyefficiency.setOnClickListener(this);
			tv_prelogin_reportwaterwaste.setOnClickListener(this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			et_userpassword.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
			et_userid.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Exception e) {
			e.printStackTrace();
		}

		fillRememberedUser();

		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null && savedInstanceState == null) {
				if (extras.getBoolean("sessiontimeout", false)) {
					String msg = DBNew.getLabelText("ML_Common_Session_Timeout", languageCode);
					if (msg.equalsIgnoreCase(""))
						msg = getString(R.string.screens_session_timeout);
					Constant.showAlert(Login_Screen.this, msg);
				}
				if ("true".equalsIgnoreCase(extras.getString("contactus"))) {
					Intent i = new Intent(Login_Screen.this, PreContactUsActivity.class);
					startActivity(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With remember me on, the user id of the last log in is filled in again and the box stays
	 * checked. The password is never filled in.
	 */
	private void fillRememberedUser() {
		try {
			boolean rememberme = sharedpref.loadPreferencesBoolean("isrememberme");
			globalvariables.IsRememberMe = rememberme;
			cb_rememberme.setChecked(rememberme);
			if (rememberme) {
				String loginid = sharedpref.loadPreferences("loginid");
				et_userid.setText(loginid);
				globalvariables.LASTLOGINID = loginid;
			} else {
				et_userid.setText("");
			}
			et_userpassword.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The session count starts when a logged-in screen pauses. On this screen the session
			// is over, so the flag is cleared and the countdown stopped; otherwise the next
			// logged-in screen would send the user straight back here.
			globalvariables.Sessiontimecomplete = false;
			globalvariables.stopTimer(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (et_userpassword == findViewById(R.id.et_userpassword))
			et_userpassword = null;
		if (cb_rememberme == findViewById(R.id.cb_rememberme))
			cb_rememberme = null;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == btn_login) {
				login();
			} else if (v == tv_loginhelp) {
				startActivity(new Intent(Login_Screen.this, LoginSupport_Activity.class));
			} else if (v == tv_register) {
				startActivity(new Intent(Login_Screen.this, Registration_Screen.class));
			} else if (v == tv_prelogin_paybill) {
				startActivity(new Intent(Login_Screen.this, PreBillingActivity.class));
			} else if (v == tv_prelogin_contactus) {
				startActivity(new Intent(Login_Screen.this, PreContactUsActivity.class));
			} else if (v == tv_prelogin_outage) {
				startActivity(new Intent(Login_Screen.this, PreOutageActivity.class));
			} else if (v == tv_prelogin_energyefficiency) {
				startActivity(new Intent(Login_Screen.this, PreEnergyEfficiencyActivity.class));
			} else if (v == tv_prelogin_reportwaterwaste) {
				startActivity(new Intent(Login_Screen.this, Report_Water_Waste_Screen.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks that both fields are filled in and that there is a network, then starts the log-in
	 * fragment. The fragment reads UserId and UserPass from here.
	 */
	private void login() {
		Constant.keyboardhide(Login_Screen.this);
		UserId = et_userid.getText().toString().trim();
		UserPass = et_userpassword.getText().toString();

		if (UserId.equalsIgnoreCase("") || UserPass.equalsIgnoreCase("")) {
			Constant.showAlert(Login_Screen.this, DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
			return;
		}
		if (!globalvariables.haveNetworkConnection(Login_Screen.this)) {
			globalvariables.Networkalertmessage(Login_Screen.this);
			return;
		}

		globalvariables.IsRememberMe = cb_rememberme.isChecked();
		globalvariables.LASTLOGINID = UserId;
		globalvariables.LASTPASSWORD = UserPass;

		FragmentManager fm = getFragmentManager();
		Fragment oldFragment = fm.findFragmentByTag(LOGIN_FRAGMENT_TAG);
		if (oldFragment != null) {
			fm.beginTransaction().remove(oldFragment).commit();
		}

		LoginAysnc_Fragment loginFragment = new LoginAysnc_Fragment();
		Bundle args = new Bundle();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			args.putString("redirect", extras.getString("redirect"));
			args.putString("topic", extras.getString("topic"));
			args.putString("subject", extras.getString("subject"));
		}
		loginFragment.setArguments(args);
		fm.beginTransaction().add(loginFragment, LOGIN_FRAGMENT_TAG).commit();
	}

	/**
	 * Called by LoginAysnc_Fragment before its log-in request: the button is off while it runs.
	 */
	@Override
	public void onPreExecute() {
		try {
			btn_login.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by LoginAysnc_Fragment when the log-in request, and later the hide/show download,
	 * have finished.
	 */
	@Override
	public void onPostExecute() {
		try {
			btn_login.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
