/*
 * Startup screen: it shows a bottom progress dialog and then either runs first-run setup or moves
 * straight to Login_Screen. On first run (install flag unset) it asks for runtime permissions. It
 * then downloads label text (DynamicLabelTask) and next the hide/show status
 * (GetDynamicHideShowTask), storing both through DBHelper. Only after that does it set the install
 * flag and open login. On later runs it opens login after a one-second delay. Whenever the network
 * is up, DownloadDynamicUrls runs alongside and copies the account-number length limits into the
 * GlobalAccess application object.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.NetworkProvider;
import com.solsavo.scm_milpitas.utilities.PermissionBO;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurity;
import com.solsavo.scm_milpitas.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class Splash_Screen extends RuntimeSecurity implements RuntimeSecurityComplete
{
	GlobalAccess globalvariables;
	boolean isBuildInstalled = false;
	private DBHelper DBNew = null;
	private SharedprefStorage sharedpref = null;
	private String languageCode = null;
	private Context context = null;
	private ProgressDialog progressDialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		Constant.keyboardhide(Splash_Screen.this);
		context = Splash_Screen.this;

		sharedpref = SharedprefStorage.getInstance(context);
		DBNew = DBHelper.getInstance(context);

		globalvariables = (GlobalAccess) getApplicationContext();
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The install flag must be loaded before createProgressDialog, because the dialog picks
		// its message from it.
		isBuildInstalled = sharedpref.loadPreferencesBoolean(GlobalAccess.ISBUILDINSTALLED);
		progressDialog = createProgressDialog();
		Log.e("is build installed ", "= " + isBuildInstalled);

		try{
		// First run needs the runtime permissions granted before the setup downloads
		if (!isBuildInstalled) {
			// When this check is false, initialTask is not called here; it runs later from _allow
			// once the permissions are granted.
			if (checkRuntimePermissions(Splash_Screen.this,Constant.PERMISSIONS, Splash_Screen.this,"",new PermissionBO(null, PERMISSION_REQ_TYPE.SPLASH_TYPE)))
				initialTask();
		} else
			initialTask();
		}catch(Exception e){
			e.printStackTrace();
		}

		// Crash reporting starts only when the constant parses as "true" (case ignored); any other
		// value leaves it off.
		if (Boolean.parseBoolean(Constant.IsExternalCrashLog))
	        Fabric.with(Splash_Screen.this, new Crashlytics());
	}

	/**
	 * With no network only the alert is shown: no task starts and the dialog opened in onCreate is
	 * not dismissed.
	 */
	private void initialTask(){
		if (NetworkProvider.haveNetworkConnection(context)) {
			new DownloadDynamicUrls().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		if (Boolean.parseBoolean("ISCurrentMaintainance")) {
			setContentView(R.layout.dialog_maintenance);
		} else {
			if (NetworkProvider.haveNetworkConnection(context)) {
				if (!isBuildInstalled)
					new DynamicLabelTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent i = new Intent(Splash_Screen.this, Login_Screen.class);
							startActivity(i);
							progressDialog.dismiss();
							finish();
						}
					}, 1000);
			} else
				NetworkProvider.networkAlertMessage(Splash_Screen.this);
		}
	}

	/**
	 * Builds and shows at once a non-cancelable dialog pinned to the bottom, without dimming the
	 * screen behind it.
	 */
	public ProgressDialog createProgressDialog() {

		ProgressDialog dialog = new ProgressDialog(Splash_Screen.this, R.style.CustomProgressBarTheme);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(wlp);
		if (!dialog.isShowing())
			dialog.show();
		dialog.setCancelable(false);
		// The custom layout is set after show(), since the dialog builds its own content when
		// first shown and would replace a layout set earlier.
		dialog.setContentView(R.layout.progressdialog);
		TextView textView = (TextView) dialog.findViewById(R.id.textView_progress);
		try{
			// Later runs look up a localized label, keyed by the TextView's tag and the stored
			// language code. First run has no labels stored yet, so fixed English text is used; a
			// failed lookup also falls back to it.
			if (isBuildInstalled)
				textView.setText(DBNew.getLabelText((String) textView.getTag(),
		        languageCode));
			else
				textView.setText("Configuring Utility Details. Please Wait...");
		}catch (Exception e) {
			e.printStackTrace();
			textView.setText("Configuring Utility Details. Please Wait...");
		}
		return dialog;
	}

	@Override
	public void _allow(PermissionBO permissionBO) {
		initialTask();
	}

	@Override
	public void _deny(PermissionBO permissionBO) {
	}

	@Override
	public void _cancel(PermissionBO permissionBO) {
	}

	/**
	 * First step of the first-run chain; a result of 1 starts GetDynamicHideShowTask, and 0 stops
	 * the chain.
	 */
	private class DynamicLabelTask extends AsyncTask<String, Void, Integer> {
		protected Context context;

		public DynamicLabelTask(Context context) {
			this.context = context;
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				JSONArray response = WebServicesPost.getDynamicLabels();
				// An empty response, or any exception (including a null response), yields 0. A
				// non-empty one sets the language code to "EN" before saving, so later label
				// lookups use that code.
				if (response.length() != 0) {
					sharedpref.savePreferences(Constant.LANGUAGE_CODE, "EN");
					DBNew.AddOrUpdateLabelTable(response);
					return 1;
				} else
					return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The current time is saved in GMT as "MM/dd/yyyy hh:mm:ss" whatever the download
				// result was.
				Date date = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
				formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				String updateddate = formatter.format(date);
				System.out.println("updated date is>>>>>>>" + updateddate);
				sharedpref.savePreferences(Constant.DATE, updateddate);
				if (result == 1) {
					new GetDynamicHideShowTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					// On failure the dialog is dismissed but the install flag stays unset, so the
					// next launch runs setup again.
					Constant.showAlert(Splash_Screen.this, "Sorry required download is incomplete, please try again later");
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Second and last step of the first-run chain, started only after labels were saved.
	 */
	private class GetDynamicHideShowTask extends AsyncTask<String, Void, Integer> {
		protected Context context;

		public GetDynamicHideShowTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String result = WebServicesPost.GetDynamicHideShowStatus();
				if (!result.isEmpty())
					DBNew.AddShowStatusTable(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns 0 in every case, so onPostExecute always continues to login.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The install flag is set even when the status came back empty or failed, so later
				// launches skip setup.
				sharedpref.savePreferences(GlobalAccess.ISBUILDINSTALLED, true);
				Intent intent = new Intent(context, Login_Screen.class);
				startActivity(intent);
				finish();
				progressDialog.dismiss();
			} catch (Exception e) {
				progressDialog.dismiss();
				e.printStackTrace();
			}
		}
	}

	private class DownloadDynamicUrls extends AsyncTask<String, Void, String> {
		/**
		 * Held in a field because doInBackground returns null and onPostExecute reads the response
		 * from here.
		 */
		String result = "";

		@Override
		protected String doInBackground(String... params) {
			String offset = GlobalAccess.offset();
			WebServicesPost.getdynamicurls(offset);
			result = WebServicesPost.GetDynamicRegistration();
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			try {
				if (!result.equalsIgnoreCase("")) {
					JSONArray resultarray = (new JSONArray(result));
					// For example,
					// [{"FieldLength":[{"AccountNumberMinLength":5,"AccountNumberMaxLength":10}]}]
					// gives min 5 and max 10. optInt yields 0 for a missing key, and a parse error
					// is caught, leaving the old values.
					JSONArray jarrayFieldLength = resultarray.getJSONObject(0).getJSONArray("FieldLength");
					globalvariables.accountNumberMinLength = jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMinLength");
					globalvariables.accountNumberMaxLength = jarrayFieldLength.optJSONObject(0).optInt("AccountNumberMaxLength");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
