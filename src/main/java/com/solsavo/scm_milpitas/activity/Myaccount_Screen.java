/*
 * Hosts the my account and settings fragments in one container and answers the callbacks they send
 * through their listener interfaces. My account callbacks replace the visible fragment and push a
 * back-stack entry named after its tag, so back returns to the screen before. Settings callbacks
 * go through showSettingsDetail, which hides Setting_fragment and adds a sub-screen over it, and
 * returnSettingsChoice, which pops the sub-screen and hands the choice to Setting_fragment through
 * setUIArguments. onBackPressed closes the screen only from a root fragment or an empty back
 * stack. Voice commands come back through onActivityResult, where "back" steps back and any other
 * text goes to commonspeech.
 */
package com.solsavo.scm_milpitas.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.ElectricVehicle_Save_Cars_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_AddAccount_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_MarketingPreference_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Profile_Fragment;
import com.solsavo.scm_milpitas.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_milpitas.fragments.My_Account_Fragment;
import com.solsavo.scm_milpitas.fragments.Setting_BudgetLimit;
import com.solsavo.scm_milpitas.fragments.Setting_NotificationChannels;
import com.solsavo.scm_milpitas.fragments.Setting_Paymentconfig_Fragment;
import com.solsavo.scm_milpitas.fragments.Setting_SelectLanguage;
import com.solsavo.scm_milpitas.fragments.Setting_SelectWaterUnit;
import com.solsavo.scm_milpitas.fragments.Setting_fragment;
import com.solsavo.scm_milpitas.fragments.Setting_landscapegraph_fragment;
import com.solsavo.scm_milpitas.fragments.Setting_usageconfig_detail_Fragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * My account menu screen. It opens on My_Account_Fragment (profile, payment information, about
 * my home or business), or on Setting_fragment when started with the extra "Setting_Fragment"
 * = 1 (the settings row of the side menu, through Settings_Drawer_Activity). Every fragment
 * callback swaps the fragment in li_fragmentlayout.
 * My account screens replace one another on the back stack. Settings sub-screens are added over
 * the hidden Setting_fragment, which stays alive under the tag "Setting_Fragment" so that the
 * sub-screens and setUIArguments can reach it.
 */
public class Myaccount_Screen extends BaseActivity implements View.OnClickListener,
		My_Account_Fragment.MyAccount_fragment_listener,
		MyAccount_Profile_Fragment.Myaccount_profilefragment_Listener,
		MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener,
		MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
		MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener,
		MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
		MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
		Setting_fragment.Setting_fragment_Listener,
		Setting_usageconfig_detail_Fragment.Setting_usages_fragment_Listener,
		Setting_Paymentconfig_Fragment.Setting_payment_fragment_Listener,
		Setting_SelectWaterUnit.Setting_selectwaterunit_fragment_Listener,
		Setting_landscapegraph_fragment.Setting_landscapegraph_fragment_Listener,
		Setting_NotificationChannels.Setting_notificationchannels_fragment_Listener,
		Setting_BudgetLimit.Setting_budgetlimit_fragment_Listener,
		Setting_SelectLanguage.Setting_selectlanguage_fragment_Listener,
		ElectricVehicle_Save_Cars_Fragment.ElectricVehicle_Save_Cars_Fragment_Listener {

	static final String TAG_MYACCOUNT = "My_Account_Fragment";
	/**
	 * The tag the settings sub-screens look Setting_fragment up by.
	 */
	static final String TAG_SETTING = "Setting_Fragment";

	/**
	 * The support fragment manager that every method here goes through. It is fetched once, when
	 * the activity object is built, and all later transactions, look-ups and pops use it.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Reused by each callback: every method calls beginTransaction afresh and commits before it
	 * returns, so no transaction stays open between calls.
	 */
	FragmentTransaction transaction;
	TextView tv_back, tv_modulename, tv_editmode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlogin);
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Myaccount_Screen.this);
			DBNew = DBHelper.getInstance(Myaccount_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			setMicroPhone();
			tv_back.setOnClickListener(this);
			// The edit-mode link of the shared header layout is not used on this screen.
			tv_editmode.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			boolean openSettings = false;
			Bundle extras = getIntent().getExtras();
			// The extra must be exactly 1. A missing extra gives 0, so the screen opens on my
			// account, and so does any other number, for example 2.
			if (extras != null)
				openSettings = extras.getInt("Setting_Fragment", 0) == 1;

			// The first fragment is the root: it is not on the back stack, so back from it closes
			// the screen.
			transaction = manager.beginTransaction();
			if (openSettings) {
				tv_modulename.setText(settingsTitle());
				// After a recreation the fragment manager restores the fragments it held, so
				// adding the root again would put a second copy in the container. The header text
				// is still set, because it is not restored with the fragments.
				if (savedInstanceState == null)
					transaction.replace(R.id.li_fragmentlayout, new Setting_fragment(), TAG_SETTING);
			} else {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_MyAccount), languageCode));
				if (savedInstanceState == null)
					transaction.replace(R.id.li_fragmentlayout, new My_Account_Fragment(), TAG_MYACCOUNT);
			}
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// On a recreation nothing was added, so this commit carries no fragment change.
			transaction.commit();

			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header text of the settings screen: its side-menu label, or the default text when the
	 * label table has none.
	 */
	private String settingsTitle() {
		String title = "";
		try {
			title = DBNew.getLabelText("ML_SideMenu_Settings", languageCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null, an empty label or an exception from the label table all end here, because title
		// starts as "". The title then comes from the string resources.
		if (title == null || title.equalsIgnoreCase(""))
			title = getString(R.string.screens_settings);
		return title;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			setComponent(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == tv_back) {
				// The header arrow goes through the same path as the device back key, so both
				// follow the same finish-or-pop rule.
				onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			Constant.keyboardhide(Myaccount_Screen.this);
			// Setting_fragment is only hidden while a sub-screen shows, so it is found here but
			// not visible, and the sub-screen is popped. My_Account_Fragment, once replaced, is
			// not visible either, so a my account sub-screen is popped too.
			Fragment myaccount_fragment = manager.findFragmentByTag(TAG_MYACCOUNT);
			Setting_fragment setting_fragment = (Setting_fragment) manager.findFragmentByTag(TAG_SETTING);
			if ((myaccount_fragment != null && myaccount_fragment.isVisible())
					|| (setting_fragment != null && setting_fragment.isVisible())
					|| manager.getBackStackEntryCount() == 0) {
				finish();
			} else {
				// popBackStack is queued and applied later on the main thread. returnToSettings
				// therefore works on the hidden settings fragment, which is still alive under its
				// tag while the sub-screen is still on screen.
				manager.popBackStack();
				// In my account mode no fragment holds TAG_SETTING, so only the pop happens and
				// the header is left as it was.
				if (setting_fragment != null) {
					returnToSettings(setting_fragment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back on the settings screen: its header, and its rows enabled again (each row disables
	 * itself when tapped).
	 */
	private void returnToSettings(Setting_fragment setting_fragment) {
		try {
			tv_modulename.setText(settingsTitle());
			setting_fragment.setlayoutEanbled();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------- My account ----------------------------- //

	@Override
	public void onMyaccount_profile_selected() {
		try {
			transaction = manager.beginTransaction();
			// The back-stack entry has the same name as the tag, so back brings the my account
			// list again.
			transaction.replace(R.id.li_fragmentlayout, new MyAccount_Profile_Fragment(), "MyAccount_Profile_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Profile_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The marketing preferences; the row is shown only when the "MyAccount.MarketingPreference"
	 * flag is on.
	 */
	@Override
	public void onMyaccount_marketingpref_selected() {
		try {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new MyAccount_MarketingPreference_Fragment(), "MyAccount_MarketingPreference_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_MarketingPreference_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMyaccount_about_my_home_selected() {
		try {
			Intent i = new Intent(Myaccount_Screen.this, Myhome_Screen.class);
			i.putExtra("fromMyAccount", true);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMyAccount_about_my_business_selected() {
		try {
			Intent i = new Intent(Myaccount_Screen.this, MyAccount_AboutMyBusiness.class);
			i.putExtra("fromMyAccount", true);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * From My_Account_Fragment (after the password check) and from the profile: the list of saved
	 * cards and bank accounts, outside billing mode so that rows can be edited and deleted.
	 */
	@Override
	public void onMyaccount_payment_selected(String defaultpayid, String defaultpaytype, Boolean bank, Boolean card, String backstackEntry) {
		try {
			Constant.keyboardhide(Myaccount_Screen.this);
			Bundle bundle = new Bundle();
			bundle.putString("DEFAULT_PAY_ID", defaultpayid);
			bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
			bundle.putBoolean("Bank", bank);
			bundle.putBoolean("Card", card);
			bundle.putBoolean("Billing", false);
			MyAccount_Payment_creditandcard_details_Fragment payments_details_Fragment = new MyAccount_Payment_creditandcard_details_Fragment();
			payments_details_Fragment.setArguments(bundle);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, payments_details_Fragment, "MyAccount_Payment_creditandcard_details_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * From the profile: key "properties" lists the properties of the account, "mailing" shows the
	 * mailing address.
	 */
	@Override
	public void onMyaccount_properties_selected(String accountnumber, String key) {
		try {
			Bundle bundle = new Bundle();
			// equalsIgnoreCase is called on the literal, so a null key does not throw and, like
			// any other key, gives the property list.
			if ("mailing".equalsIgnoreCase(key))
				bundle.putString("from", "myaccount_mailing");
			else
				bundle.putString("from", "myaccount_property");
			MyAccount_Properties_details_Fragment property_detail_fragement = new MyAccount_Properties_details_Fragment();
			property_detail_fragement.setArguments(bundle);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, property_detail_fragement, "property_detail_fragement");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("property_detail_fragement");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new default property: the dashboard is opened afresh for it, as from the settings
	 * drawer.
	 */
	@Override
	public void onradiobutton_selected() {
		try {
			// finish only marks this screen to close, so startActivity still runs. The dashboard
			// then opens without this screen left under it.
			finish();
			Intent intent = new Intent(Myaccount_Screen.this, Dashboard_Screen.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The form that adds an account to the customer; the plus button shows only with the
	 * "MyAccount.Profile.AddAccount" flag on.
	 */
	@Override
	public void onAddNewAccount() {
		try {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new MyAccount_AddAccount_Fragment(), "MyAccount_AddAccount_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_AddAccount_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onnewpmentmethod(int position, Boolean bank, Boolean card) {
		try {
			// The header is set before the switch, and the method-choice fragment does not reset
			// it.
			tv_modulename.setText(DBNew.getLabelText("ML_Payment_add_payment_method", languageCode));
			Constant.keyboardhide(Myaccount_Screen.this);
			MyAccount_Add_Payment_Method_Fragment add_payment_method_fragment = new MyAccount_Add_Payment_Method_Fragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("Bank", bank);
			bundle.putBoolean("Card", card);
			add_payment_method_fragment.setArguments(bundle);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, add_payment_method_fragment, "MyAccount_Add_Payment_Method_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only reported in billing mode, which this screen does not use; back to the list.
	 */
	@Override
	public void billing_onpaymengt_creditandbank_radiobutton_selected(int position) {
		try {
			// This screen sets Billing to false, so this only steps back: the list is on the back
			// stack, so onBackPressed pops it.
			onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A card or bank account row was chosen for editing. ID "1" is a card, any other a bank
	 * account; the header shows the matching half of the "card,bank" label.
	 */
	@Override
	public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID) {
		Constant.keyboardhide(Myaccount_Screen.this);
		// The header and the navigation are in separate try blocks, so a failure in the header
		// step does not stop the update form from opening.
		try {
			String tabskey = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
			// For example, the label "Card,Bank" gives "Card" for ID "1" and "Bank" for ID "2". A
			// label with no comma leaves the header unchanged. If the label has nothing after the
			// comma, a bank row throws here, the exception is caught, and the form still opens.
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				if (ID.equalsIgnoreCase("1")) {
					tv_modulename.setText(tabarray[0]);
				} else {
					tv_modulename.setText(tabarray[1]);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Bundle bundle = new Bundle();
			bundle.putString("ID", ID);
			bundle.putString("bankIDorcardID", bankIDorcardID);
			MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
			paymentinfo_updatecardorbank_fragment.setArguments(bundle);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, paymentinfo_updatecardorbank_fragment, "paymentinfo_update_fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("paymentinfo_update_fragment");
			transaction.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreditDebit_Card_option_selected(String Accounttype) {
		try {
			// A type other than Card or Bank leaves the header as it was, but the form still opens
			// with that type.
			if (Accounttype.equalsIgnoreCase("Card")) {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddCard_AddCard), languageCode));
			} else if (Accounttype.equalsIgnoreCase("Bank")) {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddBankAcc_AddBankAccount), languageCode));
			}
			Constant.keyboardhide(Myaccount_Screen.this);
			Bundle bundle = new Bundle();
			bundle.putString("ModeSelected", Accounttype);
			MyAccount_Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();
			addnewpaymentmethod_creditcard_fragment.setArguments(bundle);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, addnewpaymentmethod_creditcard_fragment, "MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A card or bank account was added or updated: back past the form and the method choice (or
	 * the update form) to the list, which loads again.
	 */
	@Override
	public void onupdate_cardorbank() {
		try {
			Constant.keyboardhide(Myaccount_Screen.this);
			Fragment update_fragment = manager.findFragmentByTag("paymentinfo_update_fragment");
			Fragment add_fragment = manager.findFragmentByTag("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			// An added method was reached through two entries, the method choice and then the
			// form. Two pops go from the form past the method choice to the list. An update was
			// reached through one entry, so one pop goes back to the list.
			if (add_fragment != null && add_fragment.isVisible()) {
				manager.popBackStack();
				manager.popBackStack();
			} else if (update_fragment != null && update_fragment.isVisible()) {
				// If neither form is visible, nothing is popped and the current screen stays.
				manager.popBackStack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------- Settings ----------------------------- //

	/**
	 * Adds a settings sub-screen over the hidden Setting_fragment.
	 */
	private void showSettingsDetail(Fragment fragment, String tag, Bundle args) {
		try {
			Constant.keyboardhide(Myaccount_Screen.this);
			// With no args, the fragment keeps whatever arguments it already has, for example
			// none.
			if (args != null)
				fragment.setArguments(args);
			transaction = manager.beginTransaction();
			Fragment setting_fragment = manager.findFragmentByTag(TAG_SETTING);
			// hide keeps Setting_fragment added, with its state. This is why onBackPressed finds
			// it but not visible, and why returnSettingsChoice can hand it the choice afterwards.
			if (setting_fragment != null)
				transaction.hide(setting_fragment);
			// The tag is also the back-stack name, so one pop removes this sub-screen and shows
			// the hidden Setting_fragment again.
			transaction.add(R.id.li_fragmentlayout, fragment, tag);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack(tag);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A settings sub-screen made its choice: back to the settings screen, which takes the choice
	 * through setUIArguments.
	 */
	private void returnSettingsChoice(Bundle choice) {
		try {
			// The pop is only queued, so setUIArguments below reaches the settings fragment before
			// the sub-screen has left the screen.
			manager.popBackStack();
			Setting_fragment setting_fragment = (Setting_fragment) manager.findFragmentByTag(TAG_SETTING);
			if (setting_fragment != null) {
				returnToSettings(setting_fragment);
				// If no settings fragment is found, the sub-screen is still popped but the choice
				// is dropped.
				setting_fragment.setUIArguments(choice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSetting_usageconfig_selected(int usageconfig) {
		Bundle args = new Bundle();
		// The current choice of the row goes to the sub-screen. The new choice comes back through
		// onsetting_usages_selected.
		args.putInt("USAGESPOSTION", usageconfig);
		showSettingsDetail(new Setting_usageconfig_detail_Fragment(), "Setting_usageconfig_detail_Fragment", args);
	}

	@Override
	public void onsetting_usages_selected(int switchpositionno, int uagespostion) {
		Bundle choice = new Bundle();
		// MODULETYPE tells setUIArguments which row the value belongs to. The sub-screen supplies
		// it here.
		choice.putInt("MODULETYPE", switchpositionno);
		choice.putInt("USAGESVALUE", uagespostion);
		returnSettingsChoice(choice);
	}

	@Override
	public void onSetting_paymentconfig_selected(int paymentconfig) {
		Bundle args = new Bundle();
		args.putInt("PAYMENTPOSTION", paymentconfig);
		showSettingsDetail(new Setting_Paymentconfig_Fragment(), "Setting_Paymentconfig_Fragment", args);
	}

	@Override
	public void onsetting_payment_selected(int switchpositionno, int paymentpostion) {
		Bundle choice = new Bundle();
		choice.putInt("MODULETYPE", switchpositionno);
		choice.putInt("PAYMENTVALUE", paymentpostion);
		returnSettingsChoice(choice);
	}

	/**
	 * The customer's electric vehicles: the list of cars to check and save.
	 */
	@Override
	public void onSetting_carview_selected(int selectedcarindex) {
		showSettingsDetail(new ElectricVehicle_Save_Cars_Fragment(), "ElectricVehicle_Save_Cars_Fragment", null);
	}

	/**
	 * The cars were saved: the settings screen is built again, so that it loads the saved list.
	 */
	@Override
	public void onEV_CarList_saved() {
		try {
			// The pop is queued before the replace, so both run in that order: the car list leaves
			// first, then the old hidden settings fragment is swapped out.
			manager.popBackStack();
			tv_modulename.setText(settingsTitle());
			transaction = manager.beginTransaction();
			// The replace has no back-stack entry, so the new Setting_fragment becomes the root.
			// Back from it then finishes the screen.
			transaction.replace(R.id.li_fragmentlayout, new Setting_fragment(), TAG_SETTING);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A notification row: its channels, handed back under the keys setUIArguments reads.
	 */
	@Override
	public void onSetting_notification_selected(String modulename, boolean texts, boolean emails, boolean pushnotifications, boolean ivrs, String smsText, String emailText, String IVRText) {
		Bundle args = new Bundle();
		args.putString("MODULENAME", modulename);
		args.putBoolean("TEXT", texts);
		args.putBoolean("EMAIL", emails);
		args.putBoolean("PUSH", pushnotifications);
		args.putBoolean("IVR", ivrs);
		args.putString("TextNumber", smsText);
		args.putString("EmailText", emailText);
		args.putString("IVRText", IVRText);
		// The current channels and their contact texts are sent so the sub-screen can start from
		// them. The edited channels come back whole as the Bundle of
		// onsetting_notificationchannels_selected.
		showSettingsDetail(new Setting_NotificationChannels(), "Setting_NotificationChannels", args);
	}

	@Override
	public void onsetting_notificationchannels_selected(Bundle choice) {
		// The sub-screen builds this Bundle itself, so its keys pass to setUIArguments unchanged.
		returnSettingsChoice(choice);
	}

	@Override
	public void onSetting_budgetlimit_selected(String modulename, boolean fiftys, boolean seventyfive, boolean ninety, String others) {
		Bundle args = new Bundle();
		args.putBoolean("FiFTY", fiftys);
		args.putBoolean("SEVENTYFIVE", seventyfive);
		args.putBoolean("NINETY", ninety);
		args.putString("OTHERS", others);
		showSettingsDetail(new Setting_BudgetLimit(), "Setting_BudgetLimit", args);
	}

	@Override
	public void onsetting_budgetlimit_chosen(Bundle choice) {
		returnSettingsChoice(choice);
	}

	@Override
	public void onSetting_language_selected(String laguage) {
		Bundle args = new Bundle();
		args.putString("LANGUAGECODE", laguage);
		showSettingsDetail(new Setting_SelectLanguage(), "Setting_SelectLanguage", args);
	}

	@Override
	public void onsetting_language_chosen(String languagecode) {
		Bundle choice = new Bundle();
		// Unlike the usage and payment choices, this module type is fixed here and not passed back
		// by the sub-screen.
		choice.putInt("MODULETYPE", 4);
		choice.putString("LANGUAGECODE", languagecode);
		returnSettingsChoice(choice);
	}

	@Override
	public void onSetting_WaterUnit_selected(boolean hcfvisible, boolean gallonvisible) {
		Bundle args = new Bundle();
		args.putBoolean("HCF", hcfvisible);
		args.putBoolean("GALLON", gallonvisible);
		showSettingsDetail(new Setting_SelectWaterUnit(), "Setting_SelectWaterUnit", args);
	}

	@Override
	public void onsetting_waterunittype_selected(boolean hcf, boolean gallon) {
		Bundle choice = new Bundle();
		// The water unit choice carries no MODULETYPE, only the two unit flags.
		choice.putBoolean("HCF", hcf);
		choice.putBoolean("GALLON", gallon);
		returnSettingsChoice(choice);
	}

	@Override
	public void onSetting_Landscapegraph_selected() {
		showSettingsDetail(new Setting_landscapegraph_fragment(), "Setting_landscapegraph_fragment", null);
	}

	@Override
	public void onsetting_landscapegraph_selected(String textType) {
		Bundle choice = new Bundle();
		// The landscape-graph choice goes back as a single "viewtype" string.
		choice.putString("viewtype", textType);
		returnSettingsChoice(choice);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != data) {
					try {
						// As BaseActivity asks: the recognised text, lower-cased, goes to
						// commonspeech; "back" steps back here.
						ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						// Only the first result is used, since the recognizer lists its results
						// most likely first. An empty list throws here, and the catch below ends
						// the handling.
						String resultlowercase = result.get(0).toLowerCase();
						// This is a substring match, so "go back" or "back please" also steps
						// back, and so does any phrase that contains "back".
						if (resultlowercase.contains("back")) {
							onBackPressed();
						} else
							commonspeech(resultlowercase);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}
}
