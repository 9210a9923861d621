/*
 * Rate screen that first hosts UsageRate_Fragment and reacts to its power, water and gas
 * callbacks. For each utility, a "true" IsExternal…RateLink preference opens the stored link in a
 * browser-style view; otherwise rate data is fetched and UsageRate_Graph_Fragment replaces the
 * selection fragment on the back stack. Power first runs callpowerwebservicetask to read the
 * hourly dollar range, then hands on to loadratepopupdatatask; water and gas go to
 * loadratepopupdatatask directly. The two tasks share one progress dialog field, and the fetched
 * rates land in the static RatepopupElectricdataList. The y-axis unit ("KWh", "HCF" or "CCF") is
 * set per utility and passed in the fragment's arguments.
 */
package com.solsavo.scm_milpitas.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.fragments.UsageRate_Fragment;
import com.solsavo.scm_milpitas.fragments.UsageRate_Graph_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

public class UsageRate_Screen extends BaseActivity implements
		View.OnClickListener, UsageRate_Fragment.UsageRate_Fragment_Listener {

	GlobalAccess globalvariables;
	LinearLayout li_powerusage, li_waterusage, li_gasusage,li_solar;

	TextView tv_editmode, tv_back, tv_modulename,tv_powerusage,tv_waterusage,tv_gasusage;
	/**
	 * Replaced by callpowerwebservicetask; read only to pick the hourly dollar range.
	 */
	ArrayList<UsagesRangeDataset> usagerangedata = 	new ArrayList<UsagesRangeDataset>();

	private ProgressDialog progressdialog;
	/**
	 * Static, so the list outlives this activity; each rate fetch clears and replaces it.
	 */
	public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String ylabel = "",accountnumber="";
	
	/**
	 * Set only by the power path and never reset, so water and gas graphs get the values from the
	 * last power fetch (0 before any).
	 */
	double hourlylowrangedollar = 0, hourlyhighrangedollar = 0;
	

	private Boolean power_tab = false, water_tab = false, gas_tab = false;

	FragmentManager fragmentManager = getFragmentManager();
	FragmentTransaction transaction = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_postlogin);
		try {
			DBNew = DBHelper.getInstance(this);
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getApplicationContext());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			tv_modulename.setText(DBNew.getLabelText(
					"ML_Settings_Usagerate", languageCode));
			ylabel = "KWh";

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow(); // in Activity's onCreate() for instance
				w.setFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(
						R.color.apptheme_primary_color));
			}

			// The first fragment is not added to the back stack, so back from it closes the
			// activity (see onBackPressed).
			transaction = fragmentManager.beginTransaction();
			UsageRate_Fragment UsageRate_Fragment1 = new UsageRate_Fragment();
			transaction.replace(R.id.li_fragmentlayout, UsageRate_Fragment1,
					"UsageRate_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == tv_back) {
				onBackPressed();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try {
			System.out.println("back fragment count :"
					+ getFragmentManager().getBackStackEntryCount());
			// A shown graph fragment sits on the back stack, so back pops it to return to the
			// selection fragment before leaving the screen.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				super.onBackPressed();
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

	/**
	 * First step of the power path: loads usage ranges, then starts loadratepopupdatatask with
	 * "power".
	 */
	private class callpowerwebservicetask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
			// A new dialog is created only when none exists or the old one is no longer showing,
			// so chained tasks share one visible dialog.
			if (progressdialog != null) {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog
							.show(UsageRate_Screen.this,
									null,
									DBNew.getLabelText(
											getString(R.string.Common_Please_Wait),
											languageCode));

			} else {
				progressdialog = ProgressDialog
						.show(UsageRate_Screen.this,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));

			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				// If the call throws, the assignment is skipped and the previous list is kept; the
				// task still returns 1.
				usagerangedata = WebServicesPost.loadUsagerange(
						accountnumber,
						sharedpref.loadPreferences("logintoken"));

			} catch (Exception e) {

				e.printStackTrace();

			}

			return 1;

		}

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {

				// Hourly dollar range bounds for the power graph
				for (int i = 0; i < usagerangedata.size(); i++) {

					// Only the entry with range mode "H" and type "D" is used. If several match,
					// the last one wins; if none match, the old bounds remain.
					if (usagerangedata.get(i).getRangeMode()
							.equalsIgnoreCase("H")
							&& usagerangedata.get(i).getType()
									.equalsIgnoreCase("D")) {
						hourlylowrangedollar = usagerangedata.get(i)
								.getLowRange();
						hourlyhighrangedollar = usagerangedata.get(i)
								.getHighRange();

					}

				}

				ylabel = "KWh";

				if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
					// The dialog is left showing here; the next task's onPreExecute sees it
					// showing and reuses it, and its onPostExecute cancels it.
					loadratepopupdatatask serve_task = new loadratepopupdatatask();
					serve_task.applicationContext = getApplicationContext();
					serve_task.execute("power");
				} else {
					progressdialog.cancel();
					globalvariables.Networkalertmessage(UsageRate_Screen.this);
				}

			} catch (Exception e) {
				progressdialog.cancel();
				System.out.println("on catch Usage POWER..........");
			}

		}
	}

	@Override
	public void onUsage_Power() {
		try {
			// The flag is compared case-insensitively with "true"; any other value takes the
			// in-app rate path.
			if (sharedpref.loadPreferences(
					"IsExternalPowerRateLink").equalsIgnoreCase("true")) {
				try {
					String uri = sharedpref.loadPreferences(
							"ExternalPowerRateLink");
					Intent rateLinkIntent = new Intent(Intent.ACTION_VIEW);
					rateLinkIntent.setData(Uri.parse(uri));
					startActivity(rateLinkIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (globalvariables.haveNetworkConnection(this)) {
					callpowerwebservicetask serve_task = new callpowerwebservicetask();
					serve_task.applicationContext = getApplicationContext();
					serve_task.execute();

				} else {
					globalvariables.Networkalertmessage(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUsage_Water() {

		try {
			if (sharedpref.loadPreferences(
					"IsExternalWaterRateLink").equalsIgnoreCase("true")) {
				try {
					String uri = sharedpref.loadPreferences(
							"ExternalWaterRateLink");
					Intent rateLinkIntent = new Intent(Intent.ACTION_VIEW);
					rateLinkIntent.setData(Uri.parse(uri));
					startActivity(rateLinkIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// The unit is set before the network check, so it changes even when only the
				// network alert is shown.
				ylabel = "HCF";
				if (globalvariables.haveNetworkConnection(this)) {
					loadratepopupdatatask serve_task = new loadratepopupdatatask();
					serve_task.applicationContext = getApplicationContext();
					serve_task.execute("water");
				} else {
					globalvariables.Networkalertmessage(this);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUsage_Gas() {
		try {
			if (sharedpref.loadPreferences(
					"IsExternalGasRateLink").equalsIgnoreCase("true")) {
				try {
					String url = sharedpref.loadPreferences(
							"ExternalGasRateLink");
					Intent rateLinkIntent = new Intent(Intent.ACTION_VIEW);
					rateLinkIntent.setData(Uri.parse(url));
					startActivity(rateLinkIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				ylabel = "CCF";
				if (globalvariables.haveNetworkConnection(this)) {
					loadratepopupdatatask serve_task = new loadratepopupdatatask();
					serve_task.applicationContext = getApplicationContext();
					serve_task.execute("gas");
				} else {
					globalvariables.Networkalertmessage(this);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared by all three utilities; the single string parameter names the module sent to the rate
	 * service.
	 */
	private class loadratepopupdatatask extends
			AsyncTask<String, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
			if (progressdialog != null) {
				if (!progressdialog.isShowing())
					progressdialog = ProgressDialog
							.show(UsageRate_Screen.this,
									null,
									DBNew.getLabelText(
											getString(R.string.Common_Please_Wait),
											languageCode));

			} else {
				progressdialog = ProgressDialog
						.show(UsageRate_Screen.this,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));

			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {

				String module = params[0];
				// The list is cleared before the call, so a failed fetch leaves it empty and
				// onPostExecute shows the no-rate-info alert.
				if (!RatepopupElectricdataList.isEmpty()) {
					RatepopupElectricdataList.clear();
				}

				RatepopupElectricdataList = WebServicesPost
						.loadratepopupusage(
								accountnumber,
								module,	sharedpref.loadPreferences("logintoken"));

			} catch (Exception e) {

				e.printStackTrace();

			}

			return 1;

		}

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				// Cancelling here closes the dialog shared with callpowerwebservicetask as well.
				progressdialog.cancel();

				if (RatepopupElectricdataList.size() != 0) {

					transaction = fragmentManager.beginTransaction();
					UsageRate_Graph_Fragment Usage_rate_Fragment = new UsageRate_Graph_Fragment();

					// The graph fragment receives the hourly dollar bounds and the unit chosen by
					// the calling callback through its arguments.
					Bundle bundle = new Bundle();
					bundle.putString("icon value", "Power Icon");
					bundle.putDouble("hourlylowrangedollar",
							hourlylowrangedollar);
					bundle.putDouble("hourlyhighrangedollar",
							hourlyhighrangedollar);
					bundle.putString("ylabel", ylabel);

					Usage_rate_Fragment.setArguments(bundle);
					transaction.replace(R.id.li_fragmentlayout,
							Usage_rate_Fragment, "usageratepopup");
					// Back stack entry named "usageratepopup" lets onBackPressed return to the
					// selection fragment.
					transaction.addToBackStack("usageratepopup");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.commit();

				} else {
					// The empty-result alert uses localized labels for title, message and button,
					// looked up with the current language code.
					GlobalAccess.showAlert(
							getApplicationContext(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),

							DBNew.getLabelText("ML_Msg_RateInfo",
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
				}

			} catch (Exception e) {

				e.printStackTrace();

			}

		}
	}
}
