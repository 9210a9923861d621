/*
 * Hosts the side-drawer settings screens in the single R.id.li_fragmentlayout container, and
 * onCreate picks the first screen from the integer "settingtab" extra. The pay-location list, map
 * and report fragments call back through the listener methods below. Each callback replaces the
 * container's fragment and pushes it on the back stack. onBackPressed and onActivityResult find
 * fragments again by the tag strings passed to replace, so a tag renamed in one place must be
 * renamed in all of them. Speech results are mapped by keyword to the visible fragment's buttons
 * or to back navigation, and anything else falls back to commonspeech.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.PayLocation_dataset;
import com.solsavo.scm_milpitas.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_milpitas.fragments.SideDrawer_Change_Theme_Fragment;
import com.solsavo.scm_milpitas.fragments.SideDrawer_Changepassword_Fragment;
import com.solsavo.scm_milpitas.fragments.SideDrawer_PaylocationGoogleMap_Fragment;
import com.solsavo.scm_milpitas.fragments.SideDrawer_PaylocationList_Fragment;
import com.solsavo.scm_milpitas.fragments.SideDrawer_PaymentLocation_reportinfo_googlemapFragment;
import com.solsavo.scm_milpitas.fragments.SideDrawer_Settings_Help_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Settings_Drawer_Activity extends BaseActivity implements View.OnClickListener, SideDrawer_PaylocationGoogleMap_Fragment.Settings_paylocationfragment_Listener, SideDrawer_PaylocationList_Fragment.Settings_paylocationlistfragment_Listener, MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener {
	LinearLayout li_fragmentlayout;
	/**
	 * Shared by every transaction in this class, while transaction is reassigned each time a new
	 * one begins because a committed FragmentTransaction cannot be reused.
	 */
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	View bottombarinclude;
	/**
	 * Static, so it is one list for the whole process rather than per activity instance, and each
	 * onCreate replaces it with a new empty list.
	 */
	public static ArrayList<PayLocation_dataset> paylocationarray;
	TextView iv_setting, tv_modulename, tv_back;
	/**
	 * Request code that onActivityResult matches before treating the returned Intent as speech
	 * recognizer results.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	/********** Called when Activity is first created. **********/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** hide the window title. **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postlogin);
		// A failed lookup here leaves the remaining view fields null, and later code such as the
		// tab branches calls methods on them.
		try {
			tv_back = (TextView) findViewById(R.id.tv_back);
			iv_home = (TextView) findViewById(R.id.iv_home);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			setMicroPhone();
			iv_setting = (TextView) findViewById(R.id.iv_setting);
			bottombarinclude = findViewById(R.id.bottombarinclude);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			// languageCode is the language argument for every getLabelText lookup in this class,
			// so all titles and dialog texts follow this preference.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();

		}
		try {

			paylocationarray = new ArrayList<PayLocation_dataset>();

			// setStatusBarColor exists only from API 21. With FLAG_TRANSLUCENT_STATUS in the mask
			// but not in the flags, setFlags turns on system bar background drawing and turns
			// translucency off, so the colour is actually shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		View v = null;
		try {

			// With no extras at all, no transaction is started and the container stays empty.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// getInt returns 0 when "settingtab" is absent, and 0 matches no branch, so an
				// empty transaction is committed below.
				int selectedvalue = extras.getInt("settingtab");
				System.out.println("idvalue :" + selectedvalue);
				// One transaction serves every branch and is committed after the if-chain, even
				// when a branch throws before calling replace.
				transaction = manager.beginTransaction();
				if (selectedvalue == 1) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Change_Theme", languageCode));
						SideDrawer_Change_Theme_Fragment changetheme_fragement = new SideDrawer_Change_Theme_Fragment();

						transaction.replace(R.id.li_fragmentlayout,
								changetheme_fragement, "changetheme_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (selectedvalue == 2) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Change_Password", languageCode));
						SideDrawer_Changepassword_Fragment changepassword_fragement = new SideDrawer_Changepassword_Fragment();
						transaction.replace(R.id.li_fragmentlayout,
								changepassword_fragement,
								"changepassword_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (selectedvalue == 3) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation", languageCode));
						SideDrawer_PaylocationList_Fragment paylocation_list_fragement = new SideDrawer_PaylocationList_Fragment();
						transaction.replace(R.id.li_fragmentlayout,
								paylocation_list_fragement,
								"SideDrawer_PaylocationList_Fragment");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (selectedvalue == 4) {
					try {


						// The bottom bar is hidden only for the help tab and only when "prelogin"
						// is true, and it defaults to false when the extra is missing.
						boolean isPrelogin = extras.getBoolean("prelogin", false);
						if (isPrelogin)
							bottombarinclude.setVisibility(View.GONE);
						tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode));
						SideDrawer_Settings_Help_Fragment help_fragement = new SideDrawer_Settings_Help_Fragment();
						transaction.replace(R.id.li_fragmentlayout,
								help_fragement, "help_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (selectedvalue == 5) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode));
						MyAccount_Properties_details_Fragment property_detail_fragement = new MyAccount_Properties_details_Fragment();
						// The property detail fragment receives "from" = "setting_property" in its
						// arguments.
						Bundle bundle = new Bundle();
						bundle.putString("from", "setting_property");
						property_detail_fragement.setArguments(bundle);
						transaction.replace(R.id.li_fragmentlayout,
								property_detail_fragement,
								"property_detail_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (selectedvalue == 6) {
					// Tab 6 shows no fragment here: it opens Myaccount_Screen with
					// Setting_Fragment = 1 and finishes this activity, and the empty transaction
					// is still committed afterwards.
					try {
						Intent i = new Intent(Settings_Drawer_Activity.this,
								Myaccount_Screen.class);
						i.putExtra("Setting_Fragment", 1);
						startActivity(i);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();

			}
			// v stays null if an exception skips this lookup, and findAlltexts below still runs
			// with that value because it sits outside the try.
			v = findViewById(android.R.id.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}

	/**
	 * The checks run in a fixed order: list, map, report, help, then everything else. The first
	 * visible fragment found decides the action.
	 */
	@Override
	public void onBackPressed() {
		try {
			Constant.keyboardhide(Settings_Drawer_Activity.this);

			SideDrawer_Settings_Help_Fragment fragment_help =(SideDrawer_Settings_Help_Fragment) getSupportFragmentManager()
					.findFragmentByTag("help_fragement");

			SideDrawer_PaylocationList_Fragment fragment_Settings_PaylocationList = (SideDrawer_PaylocationList_Fragment) getSupportFragmentManager()
					.findFragmentByTag("SideDrawer_PaylocationList_Fragment");
			SideDrawer_PaylocationGoogleMap_Fragment fragment_Setting_PaylocationGoogleMap = (SideDrawer_PaylocationGoogleMap_Fragment) getSupportFragmentManager()
					.findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");
			SideDrawer_PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment = (SideDrawer_PaymentLocation_reportinfo_googlemapFragment) getSupportFragmentManager()
					.findFragmentByTag("SideDrawer_PaymentLocation_reportinfo_googlemapFragment");
			// When the list is visible the activity finishes, even if the list was pushed onto the
			// back stack from the map screen.
			if (fragment_Settings_PaylocationList != null
					&& fragment_Settings_PaylocationList.isVisible()) {
				finish();
			} else if (fragment_Setting_PaylocationGoogleMap != null
					&& fragment_Setting_PaylocationGoogleMap.isVisible()) {
				// The map and report screens were added with addToBackStack, so popBackStack
				// returns to whichever screen they replaced.
				getSupportFragmentManager().popBackStack();
			} else if (paymentLocation_reportinfo_googlemapFragment != null
					&& paymentLocation_reportinfo_googlemapFragment.isVisible()) {
				getSupportFragmentManager().popBackStack();
			} else if (fragment_help != null && fragment_help.isVisible()) {
			// viewhelpwebview is a static field of the help fragment. With history index 2, for
			// example, back goes to page 1, and at index 0 the activity finishes instead.
			if (SideDrawer_Settings_Help_Fragment.viewhelpwebview.copyBackForwardList().getCurrentIndex() > 0) {
						SideDrawer_Settings_Help_Fragment.viewhelpwebview.goBack();
					} else {
						finish();
					}

			} else{
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Only tv_back is handled here, and clicks from any other view do nothing.
			if (v == tv_back) {
				onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a fresh pay-location list and records it on the back stack. The
	 * "SideDrawer_PaylocationList_Fragment" tag is the one onBackPressed and onActivityResult
	 * search for.
	 */
	@Override
	public void onSettings_paylocation_listview_selected() {
		try {
			SideDrawer_PaylocationList_Fragment fragment_Settings_PaylocationList = new SideDrawer_PaylocationList_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					fragment_Settings_PaylocationList,
					"SideDrawer_PaylocationList_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			// Back stack names are only labels here. popBackStack() without arguments pops the top
			// entry whatever its name, so this name and the map's differing name do not affect
			// navigation.
			transaction.addToBackStack(("SideDrawer_PaylocationList_Fragment"));
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSettings_paylocation_map_selected() {
		try {

			// The map fragment is shown only on SUCCESS, and an outdated Play Services install
			// gets the update dialog. Any other status, such as missing services, leaves the
			// screen unchanged with no message.
			final int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(Settings_Drawer_Activity.this);

			if(status == ConnectionResult.SUCCESS)
			{
				transaction = manager.beginTransaction();
				SideDrawer_PaylocationGoogleMap_Fragment fragment_Setting_PaylocationGoogleMap = new SideDrawer_PaylocationGoogleMap_Fragment();
				transaction.replace(R.id.li_fragmentlayout,
						fragment_Setting_PaylocationGoogleMap,
						"SideDrawer_PaylocationGoogleMap_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

				transaction.addToBackStack("Fragment_Settings_PaylocationGoogleMap");
				transaction.commit();
			}
			else if(status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
			{
				// Title and message are resolved by passing the string resource values as
				// getLabelText keys. setCancelable(false) means only the two buttons close the
				// dialog.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder
						.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay), languageCode))
						.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices), languageCode))
						.setCancelable(false)
						.setPositiveButton(("Cancel"),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.dismiss();
							}
						})
						.setNegativeButton(("Update"),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								try {
									// Sends the Play Services resolution PendingIntent for the
									// same status. If that intent was cancelled, send throws
									// CanceledException and nothing else happens.
									GooglePlayServicesUtil.getErrorPendingIntent(status,Settings_Drawer_Activity.this, 0).send();
								} catch (PendingIntent.CanceledException e) {
									e.printStackTrace();
								}

							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The clicked list index is handed to the report fragment under the key "position", and the
	 * fragment is put on the back stack so back returns to the list.
	 */
	@Override
	public void onSettings_paymentlocation_listitem_selected(int position) {
		try {
			transaction = manager.beginTransaction();
			Bundle args = new Bundle();
			args.putInt("position", position);

			SideDrawer_PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment = new SideDrawer_PaymentLocation_reportinfo_googlemapFragment();
			paymentLocation_reportinfo_googlemapFragment.setArguments(args);
			transaction.replace(R.id.li_fragmentlayout,
					paymentLocation_reportinfo_googlemapFragment,
					"SideDrawer_PaymentLocation_reportinfo_googlemapFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction
					.addToBackStack(("SideDrawer_PaymentLocation_reportinfo_googlemapFragment"));

			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * finish() only schedules the activity to close and does not return, so startActivity still
	 * runs from this context and Dashboard_Screen opens.
	 */
	@Override
	public void onradiobutton_selected() {
		try {
			finish();
			Intent intent = new Intent(
					Settings_Drawer_Activity.this,
					Dashboard_Screen.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onAddNewAccount() {

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the speech request code is handled, and any other request code ends after the super
		// call.
		switch (requestCode) {

			case REQ_CODE_SPEECH_INPUT: {
				// A cancelled or empty recognition (resultCode not RESULT_OK, or no data) is
				// ignored.
				if (resultCode == RESULT_OK && null != data) {
					try {
						SideDrawer_Changepassword_Fragment Setting_Changepassword_Fragment = (SideDrawer_Changepassword_Fragment) manager
								.findFragmentByTag("changepassword_fragement");

						SideDrawer_PaylocationList_Fragment Fragment_Settings_PaylocationList = (SideDrawer_PaylocationList_Fragment) manager
								.findFragmentByTag("SideDrawer_PaylocationList_Fragment");
						SideDrawer_PaylocationGoogleMap_Fragment Fragment_Setting_PaylocationGoogleMap = (SideDrawer_PaylocationGoogleMap_Fragment) manager
								.findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");

						// Only the top recognition result is used, lowercased so that "Submit"
						// matches "submit". A null or empty result list throws and is caught
						// below.
						ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						String resultlowercase = result.get(0).toLowerCase();
						// Fragment precedence is change password, then list, then map, then
						// default. Keywords match by contains and are tested in order, so "cancel
						// and go back" triggers cancel, not back.
						if (Setting_Changepassword_Fragment != null && Setting_Changepassword_Fragment.isVisible()) {
							if (resultlowercase.contains("submit")) {
								Setting_Changepassword_Fragment.btn_submit.performClick();
							}else if (resultlowercase.contains("cancel")) {
								Setting_Changepassword_Fragment.btn_cancel.performClick();
							} else if (resultlowercase.contains("back")) {
								onBackPressed();
							} else
								commonspeech(resultlowercase);
						} else if (Fragment_Settings_PaylocationList != null && Fragment_Settings_PaylocationList.isVisible()) {
							if (resultlowercase.contains("list")) {
								Fragment_Settings_PaylocationList.iv_listview.performClick();
							} else if (resultlowercase.contains("back")) {
								onBackPressed();
							} else
								commonspeech(resultlowercase);
						} else if (Fragment_Setting_PaylocationGoogleMap != null && Fragment_Setting_PaylocationGoogleMap.isVisible()) {
							if (resultlowercase.contains("map")) {
								// On the map screen the word "map" clicks the map fragment's own
								// iv_listview.
								Fragment_Setting_PaylocationGoogleMap.iv_listview.performClick();
							} else if (resultlowercase.contains("back")) {
								onBackPressed();
							} else
								commonspeech(resultlowercase);
						} else {
							// When none of the three fragments is visible, only "back" is
							// recognised directly.
							if (resultlowercase.contains("back")) {
								onBackPressed();
							} else
								commonspeech(resultlowercase);
						}
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			break;
		}

	}


}
