/*
 * Shows and edits a utility account's settings. On creation it fetches the settings from a web
 * service. It fills summary rows for plans, usage and payment mode, language, water units, quiet
 * hours, paperless billing, per-module notification channels, budget thresholds and cars, and
 * keeps the values in fields. Row taps either open local dialogs or pass the current values to the
 * host through Setting_fragment_Listener; setUIArguments applies returned bundles to the fields
 * and to the notification entries. Submit posts all settings at once with those entries as
 * percent-encoded XML, while the payment dialog posts only the payment mode. DBHelper feature
 * switches decide which rows and channels are used.
 */
package com.solsavo.scm_milpitas.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.activity.Login_Screen;
import com.solsavo.scm_milpitas.dataset.SettingDataSet;
import com.solsavo.scm_milpitas.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_milpitas.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_milpitas.dataset.Setting_notification_types_dataset;
import com.solsavo.scm_milpitas.switch_button_helper.SwitchButton;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * Fragment for the settings list. It implements OnClickListener itself so that the submit button
 * can route through the onClick switch below; the other rows use anonymous listeners bound in
 * onCreateView.
 */
public class Setting_fragment extends Fragment implements OnClickListener{

	/**
	 * Callbacks the host activity must implement, because onAttach casts the host to this type. A
	 * row tap calls one of these with the values the fragment currently holds. setUIArguments
	 * reads bundles keyed MODULETYPE, MODULENAME, HCF or viewtype, and their contents mirror these
	 * arguments.
	 */
	public interface Setting_fragment_Listener
	{
		public void onSetting_usageconfig_selected(int usageconfig);
		public void onSetting_paymentconfig_selected(int paymentconfig);
		public void onSetting_carview_selected(int selectedcarindex);
		/**
		 * Passes one notification module's four channel flags and three contact strings.
		 * modulename is the localized label that setUIArguments later compares a returned
		 * MODULENAME against to decide which module's fields receive the values.
		 */
		public void onSetting_notification_selected(String modulename,boolean texts,boolean emails,boolean pushnotifications,boolean ivrs,String smsText,String emailText,String IVRText);
		/**
		 * Called with the literal module name "BudgetLimit", which setUIArguments compares
		 * ignoring case, plus the three fixed threshold flags and the free percentage kept as
		 * text.
		 */
		public void onSetting_budgetlimit_selected(String modulename,boolean fiftys,boolean seventyfive,boolean ninety,String others);
		public void onSetting_language_selected(String laguage);
		public void onSetting_WaterUnit_selected(boolean hcfvisible,boolean gallonvisible);
		public void onSetting_Landscapegraph_selected();
		
	}


	/**
	 * Binds mCallback to the hosting context. A host that does not implement the listener fails
	 * here with a ClassCastException that names the host, so the failure does not wait until the
	 * first row tap.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try{
			mCallback=(Setting_fragment_Listener)activity;
		}catch(ClassCastException ex)
		{
			throw new ClassCastException(activity.toString()+" must implement Setting_fragment_Listener");

		}


	}
	
	/**
	 * Static and replaced on every onCreateView, so it points at the most recently inflated
	 * settings layout. onTimeSet finds the target EditText through it by the id in selectedviewid.
	 */
	static View fragmentview;

	TextView tv_powerplandetail,tv_waterplandetail,tv_gasplandetail,tv_languauedetail,tv_selectedunitdetail,tv_usagedetail,tv_paymentdetail,iv_cararrow;
	TextView tv_outagedetail,tv_connectmedetail,tv_serviceedetail,tv_billingdetail,tv_budgetnotificationdetail,tv_leaknotificationdetail,tv_budgetlimitdetail,tv_landscapegraph_detail;

	TextView tv_utility_plan,tv_electric_vehicle,tv_electric_vehicle_detail,tv_paparlessbill_value,tv_modulename,tv_billing,tv_hours_value;


	LinearLayout ll_usageconfig,ll_payment_config,ll_language,ll_landscapegraph_layout,ll_ev,ll_ev_detail,ll_billinglayout,ll_servicelayout;

	LinearLayout ll_connectmelayout,ll_Leaklayout,ll_Budgetlayout,ll_budegtlimitlayout,ll_outagelayout;
	RelativeLayout rel_quiethoursset,cv_electric_vehicle,cv_utility_bill;


	GlobalAccess globalvariables;
	
	ListView lv_cardetails;

	/**
	 * Static quiet-hours fields. onTimeSet reads them to compare a newly picked time against the
	 * other end of the range, and the send task reads them for HoursFrom and HoursTo.
	 */
	static EditText et_hoursfrom,et_hoursto;

	/**
	 * Replaced as a whole by the load task's result. onPostExecute reads plans, switches and
	 * notifications from each entry, but usage, payment and language only from entry 0.
	 */
	public static  ArrayList<SettingDataSet> settingDataSetArrayList = new ArrayList<SettingDataSet>();

	Boolean ev=true;

	TextView text_view_message;
	TextView text_view_configure_payment;
	TextView text_view_select_payment_type;
	View view_service,view_billing,view_budget,view_budgetlimit;

	LinearLayout ll_paperlessbill,ll_quiet,ll_waterlayout;
	LinearLayout ll_userdetail,ll_waterdetail,ll_gasdetail;

	TextView btn_cancel_dialog;

	EvehicleAdapter EVAdapter;


	/**
	 * Id of the quiet-hours field whose tap opened the picker. onTimeSet chooses its comparison
	 * from this id and writes the time into the view that has it. It stays 0 until a field is
	 * tapped, and with 0 and both fields filled, a pick changes nothing.
	 */
	static int selectedviewid=0;

	Setting_fragment_Listener mCallback;

	SharedprefStorage sharedpref;

	TextView btn_info,btn_info_paperbill;

	String accountnumber="";
	DBHelper DBNew =null;

	String languageCode="";

	public TextView tv_editmode;
	
	SwitchButton sw_papaerlessbill,sw_quiethours;

	String Viewtype="";
	
	Setting_Customer_Carlist_Dataset EVehicledata;

	int tabselected=1;

	/**
	 * Hold -1 until a MODULETYPE bundle supplies a value. Only 0 and 1 change the UI; any other
	 * number is logged and ignored.
	 */
	int usagesvalues=-1;
	int paymentvalues=-1,payremindervalue=-1;
	/**
	 * Holds the last MODULETYPE received by setUIArguments: 1 for usage, 2 for payment, 3 for the
	 * car list, 4 for language. After a successful full save, a value of 4 makes the OK button
	 * store the new language and restart at the login screen.
	 */
	int moduletype=0;

	String selectedmetertype="";

	CheckBox check_box_agree_tc;
	Button button_payment_save;
	RadioButton radio_button_post_payment,radio_button_pre_payment;


	/**
	 * The load task points both of these at the server's notification entries. notification is
	 * only read to seed the per-module fields. setUIArguments edits set_notification_type in place
	 * and ConvertStringToXml serializes it, so edits reach the server only through that list.
	 */
	ArrayList<Setting_notification_types_dataset> notification = new ArrayList<Setting_notification_types_dataset>();
	ArrayList<Setting_notification_types_dataset> set_notification_type = new ArrayList<Setting_notification_types_dataset>();

	public static ArrayList<Setting_Customer_Carlist_Dataset> ArrayEV = new ArrayList<Setting_Customer_Carlist_Dataset>(); 


	/**
	 * Channel feature switches set by SetHideShow. The load task reads a module's Text, Email,
	 * Push or IVR entry only when the matching switch is on; otherwise the module field keeps its
	 * default of false and empty text.
	 */
	boolean email = false;
	boolean pushnotification = false;
	boolean ivr = false;
	boolean text = false;

	/**
	 * Per-module state for the six notification modules. Each has four channel flags and three
	 * contact strings, because push has no contact value. The load task seeds these from the
	 * server, setUIArguments overwrites them, and row taps hand them to the host.
	 */
	boolean outage_text,outage_email,outage_push,outage_ivr; 
	String outage_smsText ="",outage_emailText ="",outage_ivrText ="";
	boolean connectme_text,connectme_email,connectme_push,connectme_ivr; 
	String connectme_smsText ="",connectme_emailText ="",connectme_ivrText ="";
	boolean service_text,service_email,service_push,service_ivr; 
	String service_smsText ="",service_emailText ="",service_ivrText ="";
	
	boolean billing_text,billing_email,billing_push,billing_ivr; 
	String billing_smsText ="",billing_emailText ="",billing_ivrText ="";
	boolean budget_text,budget_email,budget_push,budget_ivr; 
	String budget_smsText ="",budget_emailText ="",budget_ivrText="";
	boolean leak_text,leak_email,leak_push,leak_ivr; 
	String leak_smsText ="",leak_emailText ="",leak_ivrText="";
	/**
	 * Budget alert thresholds: three fixed percentages plus others, a free percentage kept as
	 * text. A summary shows others only when it is not empty and not zero. The send task turns an
	 * empty others into "0.0".
	 */
	boolean budget_fifty,budget_seventyfive,budget_ninety;
	String others ="";
	/**
	 * Snapshots of the quiet-hours field texts, taken in the send task just before the request is
	 * built.
	 */
	String HoursFrom ="";
	String HoursTo ="";
	/**
	 * Water unit display flags. The load task seeds them from IsShowHCF and IsShowGallon, an HCF
	 * bundle changes them, and the full save sends them. They are stored in preferences under
	 * showhcf and showgallon only after that save succeeds.
	 */
	boolean water_hcf,water_gallon;
	String HCF ="",Gallon ="";
	
	Button bt_submit;
	
	/**
	 * Reads the account number, language code and shared singletons before any view exists, then
	 * starts the load. The load's onPostExecute writes into views bound in onCreateView, so it
	 * relies on those fields being set by the time it runs. Without a connection nothing is
	 * loaded, and the rows keep the defaults from their layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{

			sharedpref = SharedprefStorage.getInstance(getActivity());
			accountnumber =sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			globalvariables = (GlobalAccess)getActivity().getApplicationContext();
			DBNew =DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			if(globalvariables.haveNetworkConnection(getActivity()))
			{
				LoadSettingDataAsyncTask loadsettingdataasyntask = new LoadSettingDataAsyncTask();
				loadsettingdataasyntask.applicationContext=getActivity();
				loadsettingdataasyntask.execute();

			}else {
				globalvariables.Networkalertmessage(getActivity());
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Inflated into the static field so that TimePickerFragment can reach it. Every lookup
		// below depends on the ids in fragment_setting_new.
		fragmentview = inflater.inflate(R.layout.fragment_setting_new, container, false);

		try{

			tv_powerplandetail = (TextView)fragmentview.findViewById(R.id.tv_powerplandetail);
			tv_usagedetail = (TextView)fragmentview.findViewById(R.id.tv_usagedetail);
			tv_paymentdetail = (TextView)fragmentview.findViewById(R.id.tv_paymentdetail);
			tv_electric_vehicle_detail = (TextView)fragmentview.findViewById(R.id.tv_electric_vehicle_detail);
			// tv_modulename and, further down, tv_editmode are looked up through getActivity(), so
			// they come from the activity's layout and not from this fragment's view.
			tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename);

			tv_waterplandetail = (TextView)fragmentview.findViewById(R.id.tv_waterplandetail);
			tv_utility_plan = (TextView)fragmentview.findViewById(R.id.tv_utility_plan);
			tv_gasplandetail= (TextView)fragmentview.findViewById(R.id.tv_gasplandetail);

			tv_languauedetail = (TextView)fragmentview.findViewById(R.id.tv_languauedetail);
			tv_selectedunitdetail = (TextView)fragmentview.findViewById(R.id.tv_selectedunitdetail);
			tv_outagedetail = (TextView)fragmentview.findViewById(R.id.tv_outagedetail);
			tv_connectmedetail = (TextView)fragmentview.findViewById(R.id.tv_connectmedetail);
			tv_serviceedetail = (TextView)fragmentview.findViewById(R.id.tv_serviceedetail);
			tv_billingdetail = (TextView)fragmentview.findViewById(R.id.tv_billingdetail);
			tv_budgetnotificationdetail = (TextView)fragmentview.findViewById(R.id.tv_budgetnotificationdetail);
			tv_leaknotificationdetail = (TextView)fragmentview.findViewById(R.id.tv_leaknotificationdetail);
			tv_budgetlimitdetail = (TextView)fragmentview.findViewById(R.id.tv_budgetlimitdetail);
			tv_landscapegraph_detail = (TextView)fragmentview.findViewById(R.id.tv_landscapegraph_detail);


			tv_paparlessbill_value= (TextView)fragmentview.findViewById(R.id.tv_paparlessbill_value);
			tv_hours_value= (TextView)fragmentview.findViewById(R.id.tv_hours_value);

			tv_electric_vehicle = (TextView)fragmentview.findViewById(R.id.tv_electric_vehicle);
			tv_billing = (TextView)fragmentview.findViewById(R.id.tv_billing);
			iv_cararrow = (TextView)fragmentview.findViewById(R.id.iv_cararrow);


			
			bt_submit = (Button)fragmentview.findViewById(R.id.bt_submit);
			bt_submit.setOnClickListener(this);
			
			sw_papaerlessbill = (SwitchButton)fragmentview.findViewById(R.id.sw_papaerlessbill);
			sw_quiethours = (SwitchButton)fragmentview.findViewById(R.id.sw_quiethours);

			ll_ev = (LinearLayout)fragmentview.findViewById(R.id.ll_ev);
			ll_ev_detail = (LinearLayout)fragmentview.findViewById(R.id.ll_ev_detail);
			ll_usageconfig = (LinearLayout)fragmentview.findViewById(R.id.ll_usageconfig);
			ll_payment_config = (LinearLayout)fragmentview.findViewById(R.id.ll_payment_config);
			ll_language = (LinearLayout)fragmentview.findViewById(R.id.ll_language);
			ll_landscapegraph_layout=(LinearLayout)fragmentview.findViewById(R.id.ll_landscapegraph_layout);
			ll_outagelayout=(LinearLayout)fragmentview.findViewById(R.id.ll_outagelayout);
			ll_billinglayout=(LinearLayout)fragmentview.findViewById(R.id.ll_billinglayout);
			ll_Budgetlayout=(LinearLayout)fragmentview.findViewById(R.id.ll_Budgetlayout);
			ll_Leaklayout=(LinearLayout)fragmentview.findViewById(R.id.ll_Leaklayout);
			ll_budegtlimitlayout=(LinearLayout)fragmentview.findViewById(R.id.ll_budegtlimitlayout);
			ll_waterlayout=(LinearLayout)fragmentview.findViewById(R.id.ll_waterlayout);


			rel_quiethoursset=(RelativeLayout)fragmentview.findViewById(R.id.rel_quiethoursset);
			ll_userdetail=(LinearLayout)fragmentview.findViewById(R.id.ll_userdetail);
			ll_waterdetail=(LinearLayout)fragmentview.findViewById(R.id.ll_waterdetail);
			ll_gasdetail=(LinearLayout)fragmentview.findViewById(R.id.ll_gasdetail);

			ll_quiet=(LinearLayout)fragmentview.findViewById(R.id.ll_quiet);
			ll_paperlessbill=(LinearLayout)fragmentview.findViewById(R.id.ll_paperlessbill);

			ll_connectmelayout=(LinearLayout)fragmentview.findViewById(R.id.ll_connectmelayout);
			ll_servicelayout=(LinearLayout)fragmentview.findViewById(R.id.ll_servicelayout);

			btn_info=(TextView)fragmentview.findViewById(R.id.btn_info);
			btn_info_paperbill=(TextView)fragmentview.findViewById(R.id.btn_info_paperbill);

			cv_electric_vehicle=(RelativeLayout)fragmentview.findViewById(R.id.cv_electric_vehicle);
			cv_utility_bill=(RelativeLayout)fragmentview.findViewById(R.id.cv_utility_bill);

			view_service=fragmentview.findViewById(R.id.view_service);
			view_billing=fragmentview.findViewById(R.id.view_billing);
			view_budget=fragmentview.findViewById(R.id.view_budget);
			view_budgetlimit=fragmentview.findViewById(R.id.view_budgetlimit);

			
			// A stored landscape graph view type is shown as it is. With an empty preference the
			// caption shows the localized full-view label while Viewtype stays empty, so a later
			// successful save stores empty again unless a viewtype bundle arrives first.
			Viewtype=sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
			if(Viewtype.equalsIgnoreCase(""))
				tv_landscapegraph_detail.setText(DBNew.getLabelText(getString(R.string.Compare_FullView),languageCode));
			else
				tv_landscapegraph_detail.setText(Viewtype);

			lv_cardetails = (ListView)fragmentview.findViewById(R.id.lv_cardetails);
			et_hoursfrom = (EditText)fragmentview.findViewById(R.id.et_hoursfrom);
			et_hoursto = (EditText)fragmentview.findViewById(R.id.et_hoursto);

			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);



			// Finds the meter type for the default account. If several entries match, the last one
			// wins; if none match, selectedmetertype stays empty.
			if(globalvariables.arrayuserproperty.size()>0)
			{
				for (int i = 0 ; i < globalvariables.arrayuserproperty.size(); i++) {
					if (globalvariables.arrayuserproperty.get(i).getAccountNumber().equalsIgnoreCase(accountnumber))
					{
						selectedmetertype= globalvariables.arrayuserproperty.get(i).getMeterType();
					}
				}
			}
			btn_info.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Alert),languageCode),DBNew.getLabelText(getString(R.string.MyAccount_Msg_Help_Icon),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				}
			});

			btn_info_paperbill.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Alert),languageCode),DBNew.getLabelText(getString(R.string.MyAccount_Msg_Help_Icon_1),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				}
			});


			// Rows that hand off to the host disable themselves before calling back, so a second
			// quick tap cannot fire the callback twice. setlayoutEanbled is the only place in this
			// class that enables them again.
			ll_landscapegraph_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_landscapegraph_layout.setEnabled(false);
					mCallback.onSetting_Landscapegraph_selected();
				}
			});


			cv_electric_vehicle.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					cv_electric_vehicle.setEnabled(false);

					// Always passes index 0. The car list itself is not handed over through this
					// callback.
					mCallback.onSetting_carview_selected(0);
				}
			});

			ll_usageconfig.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) 
				{
					ll_usageconfig.setEnabled(false);

					// Passes the current usage mode from the shared GlobalAccess. The load task
					// and setUIArguments keep that value at 0 or 1.
					mCallback.onSetting_usageconfig_selected(globalvariables.USAGESCONFIG);
				}
			});

			ll_payment_config.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) 
				{
					// The payment mode is edited in a local dialog and not through the host, so
					// this row is not disabled on tap.
					filterDialoguePayment(getActivity());
					
				}
			});

			ll_outagelayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_outagelayout.setEnabled(false);

					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Setting_Outage),languageCode),outage_text,outage_email,outage_push,outage_ivr,outage_smsText,outage_emailText,outage_ivrText);

				}
			});
			ll_connectmelayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_connectmelayout.setEnabled(false);

					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level),languageCode),connectme_text,connectme_email,connectme_push,connectme_ivr,connectme_smsText,connectme_emailText,connectme_ivrText);

				}
			});
			ll_servicelayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_servicelayout.setEnabled(false);

					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label),languageCode),service_text,service_email,service_push,service_ivr,service_smsText,service_emailText,service_ivrText);

				}
			});

			ll_billinglayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_billinglayout.setEnabled(false);

					// Uses the billing row's current caption, which switches between the billing
					// and pre-pay labels. Either way, the module name sent matches one of the two
					// labels that setUIArguments accepts for billing.
					mCallback.onSetting_notification_selected(tv_billing.getText().toString(),billing_text,billing_email,billing_push,billing_ivr,billing_smsText,billing_emailText,billing_ivrText);

				}
			});

			ll_Budgetlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_Budgetlayout.setEnabled(false);

					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Setting_Budget),languageCode),budget_text,budget_email,budget_push,budget_ivr,budget_smsText,budget_emailText,budget_ivrText);

				}
			});

			ll_Leaklayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_Leaklayout.setEnabled(false);

					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert),languageCode),leak_text,leak_email,leak_push,leak_ivr,leak_smsText,leak_emailText,leak_ivrText);
				}
			});

			ll_budegtlimitlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					ll_budegtlimitlayout.setEnabled(false);

					mCallback.onSetting_budgetlimit_selected("BudgetLimit",budget_fifty,budget_seventyfive,budget_ninety,others);
				}
			});

			ll_waterlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// This row is neither disabled on tap nor listed in setlayoutEanbled, so it
					// can be tapped again right away.
					mCallback.onSetting_WaterUnit_selected(water_hcf,water_gallon);
				}
			});

			ll_language.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					ll_language.setEnabled(false);

					// Passes the code currently held. Once the load task has finished, that is the
					// server's language code and no longer the one from preferences.
					mCallback.onSetting_language_selected(languageCode);
				}
			});




			et_hoursfrom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Recorded before the dialog opens, because onTimeSet has no other way to
					// learn which field was tapped.
					selectedviewid=R.id.et_hoursfrom;

					// The picker is an inner (non-static) class, which the fragment manager
					// refuses to add; its dialog is shown directly instead.
					new TimePickerFragment().onCreateDialog(null).show();
				}
			});


			et_hoursto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					selectedviewid=R.id.et_hoursto;

					// The picker is an inner (non-static) class, which the fragment manager
					// refuses to add; its dialog is shown directly instead.
					new TimePickerFragment().onCreateDialog(null).show();
				}
			});


			// Turning quiet hours off only hides the time fields. Their text stays, and the full
			// save still sends it together with the switch state.
			sw_quiethours.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						tv_hours_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On),languageCode));
						rel_quiethoursset.setVisibility(View.VISIBLE);
					}else
					{
						tv_hours_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off),languageCode));
						rel_quiethoursset.setVisibility(View.GONE);
					}
				}
			});


			// Only the caption follows the switch. The paperless value reaches the server through
			// the full save, not when the switch is toggled.
			sw_papaerlessbill.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On),languageCode));
					}else
					{
						tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off),languageCode));
					}
				}
			});

			tv_editmode.setOnClickListener(this);
			globalvariables.findAlltexts((ViewGroup)fragmentview);

		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return fragmentview;
	}
	/**
	 * Applies a result bundle on the UI thread, so any thread may call it. The first matching key
	 * decides the branch, in the order MODULETYPE, MODULENAME, HCF, viewtype. A null bundle, or
	 * one with none of these keys, only hides tv_editmode.
	 */
	public void setUIArguments(final Bundle extras)
	{
		try{

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tv_editmode.setVisibility(View.GONE);
					if(extras!=null){

						tv_editmode.setOnClickListener(Setting_fragment.this);

						if(extras.containsKey("MODULETYPE")){

							moduletype = extras.getInt("MODULETYPE");

							Log.d("moduletype ",moduletype+"");

							// Usage mode: 0 shows the usage label and 1 the net-usage label, and
							// each is also written to GlobalAccess. Any other value is logged and
							// leaves the row unchanged.
							if(moduletype==1){

								usagesvalues = extras.getInt("USAGESVALUE");

								Log.d("usage value ",usagesvalues+"");

								if(usagesvalues==0){
									globalvariables.USAGESCONFIG = 0;
									tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE),languageCode));
								}else if(usagesvalues==1){
									globalvariables.USAGESCONFIG = 1;
									tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_NetUsage),languageCode));
								}
							}
							else if(moduletype==2){

								paymentvalues = extras.getInt("PAYMENTVALUE");
								Log.d("payment value ",paymentvalues+"");

								// Pre-pay (0) relabels the billing row as pre-pay and hides the
								// budget limit and paperless rows. Monthly (1) restores the
								// billing caption and shows both rows. Other values change
								// nothing.
								if(paymentvalues==0){

									globalvariables.PAYMENTCONFIG= 0;
									tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay),languageCode));
									tv_billing.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay),languageCode));
									ll_budegtlimitlayout.setVisibility(View.GONE);
									ll_paperlessbill.setVisibility(View.GONE);

								}
								else if(paymentvalues ==1)
								{
									globalvariables.PAYMENTCONFIG= 1;
									tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment),languageCode));
									tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing),languageCode));
									ll_budegtlimitlayout.setVisibility(View.VISIBLE);
									ll_paperlessbill.setVisibility(View.VISIBLE);

								}
							}else if(moduletype==3){

								tv_editmode.setOnClickListener(Setting_fragment.this);
								// The bundle's CARLIST replaces ArrayEV only when ArrayEV already
								// holds cars. Each returned car is then marked checked. When
								// ArrayEV is empty, the bundle's list is not read and the list
								// area collapses to zero height.
								if(!ArrayEV.isEmpty())
								{
									ArrayEV = extras.getParcelableArrayList("CARLIST");
									if(ArrayEV.size()>0)
									{
										for (int i = 0; i < ArrayEV.size(); i++) {
											ArrayEV.get(i).Carchecked = true;
										}
										LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
										// The list area is one row taller than the car count. For
										// example, three cars give four times the
										// setting_ev_list_height size as converted by
										// Constant.getPixels.
										params.height=(ArrayEV.size()+1)*Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height));
										ll_ev_detail.setLayoutParams(params);
										EVAdapter = new EvehicleAdapter(getActivity(),ArrayEV);
										lv_cardetails.setAdapter(EVAdapter);
										lv_cardetails.invalidate();
									}

								}else
								{
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
									if(ArrayEV.size()>0)
										params.height=(ArrayEV.size()+1)*Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height));
									else
										params.height=0;
									ll_ev_detail.setLayoutParams(params);
									EVAdapter = new EvehicleAdapter(getActivity(),ArrayEV);
									lv_cardetails.setAdapter(EVAdapter);
									lv_cardetails.invalidate();
								}
							}else if(moduletype==4){
								// A language change is confirmed first. Only Yes adopts the
								// bundle's LANGUAGECODE and sends the full settings; the restart
								// happens later, after that save succeeds. No leaves languageCode
								// untouched.
								AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
								alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
								alert.setMessage(DBNew.getLabelText(getString(R.string.Setting_Msg_Language_Change),languageCode));
								alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes),languageCode),
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();

												// languageCode is replaced before the send so the
												// request carries the new code. The caption shows
												// the raw code, not a description, until the next
												// load.
												languageCode=extras.getString("LANGUAGECODE");
												Log.d("language value ",languageCode+"");
												tv_languauedetail.setText(languageCode);

												if(globalvariables.haveNetworkConnection(getActivity()))
												{
													SendSettingDataAsynkTask sendsettingdatasyntask = new SendSettingDataAsynkTask();
													sendsettingdatasyntask.applicationContext=getActivity();
													sendsettingdatasyntask.execute();

												}else {
													globalvariables.Networkalertmessage(getActivity());
												}
											}
										});
								alert.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No),languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();
											}
										});
								alert.show();


							}
						}else if(extras.containsKey("MODULENAME"))
						{
							String modulename=extras.getString("MODULENAME");
							// Module results are routed by comparing MODULENAME with the same
							// localized labels the row taps sent. The checks below are independent
							// ifs, not else-ifs, so each label is tested in turn.
							if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_Outage),languageCode)))
							{
								// A missing boolean key reads as false, and a missing string key
								// reads as null and is stored that way.
								outage_text=extras.getBoolean("TEXT");
								outage_email=extras.getBoolean("EMAIL");
								outage_push=extras.getBoolean("PUSH");
								outage_ivr=extras.getBoolean("IVR");
								outage_smsText=extras.getString("TextNumber");
								outage_emailText=extras.getString("EmailText");
								outage_ivrText=extras.getString("IVRText");
								
								System.out.println("Outage : "+outage_smsText+" "+outage_emailText+" "+outage_ivrText);
								
								// Builds the summary text. It joins the labels of the chosen
								// channels with ", " in the fixed order Text, Email, Push, IVR,
								// and includes each label only when its feature switch is on. For
								// example, text and IVR chosen with all switches on gives the Text
								// label, a comma, then the IVR label. Nothing chosen gives an
								// empty caption.
								String selected="";
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
								{

									if(outage_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
								}

								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
								{
									if(outage_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
								{
									if(outage_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
								{
									if(outage_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
								}

								tv_outagedetail.setText(selected);

								// Writes the choices back into the entries that ConvertStringToXml
								// serializes, matched by type name ignoring case. Push entries
								// carry no contact string, so only IsNotify is set for them.
								// Entries with other names are left as they are.
								for (int i = 0; i < set_notification_type.size(); i++) 
								{
									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageText"))
									{
										set_notification_type.get(i).setEmailORPhone(outage_smsText);
										set_notification_type.get(i).setIsNotify(String.valueOf(outage_text));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageEmail"))
									{
										set_notification_type.get(i).setEmailORPhone(outage_emailText);
										set_notification_type.get(i).setIsNotify(String.valueOf(outage_email));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification"))
									{
										set_notification_type.get(i).setIsNotify(String.valueOf(outage_push));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageIVR"))
									{
										set_notification_type.get(i).setEmailORPhone(outage_ivrText);
										set_notification_type.get(i).setIsNotify(String.valueOf(outage_ivr));
									}
								}
							}
							// ConnectMe module: the same steps, writing the ConnectMe entries and
							// tv_connectmedetail.
							if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level),languageCode)))
							{
								connectme_text=extras.getBoolean("TEXT");
								connectme_email=extras.getBoolean("EMAIL");
								connectme_push=extras.getBoolean("PUSH");
								connectme_ivr=extras.getBoolean("IVR");
								connectme_smsText=extras.getString("TextNumber");
								connectme_emailText=extras.getString("EmailText");
								connectme_ivrText=extras.getString("IVRText");
								String selected="";
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
								{

									if(connectme_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
								}

								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
								{
									if(connectme_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
								{
									if(connectme_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
								{
									if(connectme_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
								}

								tv_connectmedetail.setText(selected);

								for (int i = 0; i < set_notification_type.size(); i++) 
								{
									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeText"))
									{
										set_notification_type.get(i).setEmailORPhone(connectme_smsText);
										set_notification_type.get(i).setIsNotify(String.valueOf(connectme_text));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail"))
									{
										set_notification_type.get(i).setEmailORPhone(connectme_emailText);
										set_notification_type.get(i).setIsNotify(String.valueOf(connectme_email));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification"))
									{
										set_notification_type.get(i).setIsNotify(String.valueOf(connectme_push));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR"))
									{
										set_notification_type.get(i).setEmailORPhone(connectme_ivrText);
										set_notification_type.get(i).setIsNotify(String.valueOf(connectme_ivr));
									}
								}

							}

							// Service module: the same flow, writing the four Service entries and
							// tv_serviceedetail.
							if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label),languageCode)))
							{
								service_text=extras.getBoolean("TEXT");
								service_email=extras.getBoolean("EMAIL");
								service_push=extras.getBoolean("PUSH");
								service_ivr=extras.getBoolean("IVR");
								service_smsText=extras.getString("TextNumber");
								service_emailText=extras.getString("EmailText");
								service_ivrText=extras.getString("IVRText");

								String selected="";
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
								{

									if(service_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
								}

								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
								{
									if(service_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
								{
									if(service_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
								{
									if(service_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
								}

								tv_serviceedetail.setText(selected);

								for (int i = 0; i < set_notification_type.size(); i++) 
								{
									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceText"))
									{
										set_notification_type.get(i).setEmailORPhone(service_smsText);
										set_notification_type.get(i).setIsNotify(String.valueOf(service_text));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceEmail"))
									{
										set_notification_type.get(i).setEmailORPhone(service_emailText);
										set_notification_type.get(i).setIsNotify(String.valueOf(service_email));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification"))
									{
										set_notification_type.get(i).setIsNotify(String.valueOf(service_push));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceIVR"))
									{
										set_notification_type.get(i).setEmailORPhone(service_ivrText);
										set_notification_type.get(i).setIsNotify(String.valueOf(service_ivr));
									}
								}
							}

							// Billing accepts either the billing or the pre-pay label, because the
							// billing row's caption follows the payment mode.
							if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Billing),languageCode)) || modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_PrePay),languageCode)))
							{
								billing_text=extras.getBoolean("TEXT");
								billing_email=extras.getBoolean("EMAIL");
								billing_push=extras.getBoolean("PUSH");
								billing_ivr=extras.getBoolean("IVR");
								billing_smsText=extras.getString("TextNumber");
								billing_emailText=extras.getString("EmailText");
								billing_ivrText=extras.getString("IVRText");
								
								System.out.println("Billing : "+billing_smsText+" "+billing_emailText+" "+billing_ivrText);
								
								String selected="";
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
								{

									if(billing_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
								}

								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
								{
									if(billing_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
								{
									if(billing_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
								{
									if(billing_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
								}

								tv_billingdetail.setText(selected);

								for (int i = 0; i < set_notification_type.size(); i++) 
								{
									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingText"))
									{										
										set_notification_type.get(i).setEmailORPhone(billing_smsText);
										set_notification_type.get(i).setIsNotify(String.valueOf(billing_text));
									}

									

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingEmail"))
									{
										set_notification_type.get(i).setEmailORPhone(billing_emailText);
										set_notification_type.get(i).setIsNotify(String.valueOf(billing_email));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification"))
									{
										set_notification_type.get(i).setIsNotify(String.valueOf(billing_push));
									}

									

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingIVR"))
									{
										set_notification_type.get(i).setEmailORPhone(billing_ivrText);
										set_notification_type.get(i).setIsNotify(String.valueOf(billing_ivr));
									}
								}
							}

							// Budget notification channels, kept separate from the BudgetLimit
							// thresholds handled further down.
							if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_Budget),languageCode)))
							{
								budget_text=extras.getBoolean("TEXT");
								budget_email=extras.getBoolean("EMAIL");
								budget_push=extras.getBoolean("PUSH");
								budget_ivr=extras.getBoolean("IVR");
								budget_smsText=extras.getString("TextNumber");
								budget_emailText=extras.getString("EmailText");
								budget_ivrText=extras.getString("IVRText");
								System.out.println("Budget : "+budget_smsText+" "+budget_emailText+" "+budget_ivrText);
								
								String selected="";
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
								{

									if(budget_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
								}

								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
								{
									if(budget_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
								{
									if(budget_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
								{
									if(budget_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
								}

								tv_budgetnotificationdetail.setText(selected);

								for (int i = 0; i < set_notification_type.size(); i++) 
								{
									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetText"))
									{
										set_notification_type.get(i).setEmailORPhone(budget_smsText);
										set_notification_type.get(i).setIsNotify(String.valueOf(budget_text));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetEmail"))
									{
										set_notification_type.get(i).setEmailORPhone(budget_emailText);
										set_notification_type.get(i).setIsNotify(String.valueOf(budget_email));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification"))
									{
										set_notification_type.get(i).setIsNotify(String.valueOf(budget_push));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetIVR"))
									{
										set_notification_type.get(i).setEmailORPhone(budget_ivrText);
										set_notification_type.get(i).setIsNotify(String.valueOf(budget_ivr));
									}
								}

							}


							// Leak alert module, written to the LeakAlertText, LeakAlertEmail,
							// LeakAlertPushNotification and LeakAlertIVR entries.
							if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert),languageCode)))
							{
								leak_text=extras.getBoolean("TEXT");
								leak_email=extras.getBoolean("EMAIL");
								leak_push=extras.getBoolean("PUSH");
								leak_ivr=extras.getBoolean("IVR");
								leak_smsText=extras.getString("TextNumber");
								leak_emailText=extras.getString("EmailText");
								leak_ivrText=extras.getString("IVRText");
								System.out.println("leak : "+leak_smsText+" "+leak_emailText+" "+leak_ivrText);
								
								String selected="";
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
								{

									if(leak_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
								}

								if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
								{
									if(leak_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
								{
									if(leak_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}
								if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
								{
									if(leak_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
								}

								tv_leaknotificationdetail.setText(selected);

								for (int i = 0; i < set_notification_type.size(); i++) 
								{
									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertText"))
									{
										set_notification_type.get(i).setEmailORPhone(leak_smsText);
										set_notification_type.get(i).setIsNotify(String.valueOf(leak_text));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail"))
									{
										set_notification_type.get(i).setEmailORPhone(leak_emailText);
										set_notification_type.get(i).setIsNotify(String.valueOf(leak_email));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification"))
									{
										set_notification_type.get(i).setIsNotify(String.valueOf(leak_push));
									}

									if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR"))
									{
										set_notification_type.get(i).setEmailORPhone(leak_ivrText);
										set_notification_type.get(i).setIsNotify(String.valueOf(leak_ivr));
									}
								}

							}

							// Thresholds only update the fields and the caption. They are sent as
							// separate arguments of the full save, not through the notification
							// entries.
							if(modulename.equalsIgnoreCase("BudgetLimit"))
							{
								budget_fifty=extras.getBoolean("FiFTY");
								budget_seventyfive=extras.getBoolean("SEVENTYFIVE");
								budget_ninety=extras.getBoolean("NINETY");
								others=extras.getString("OTHERS");
								String selected="";

								// For example, fifty and ninety true, seventyfive false and OTHERS
								// "80" give "50%, 90%, 80%". With nothing chosen the caption is
								// empty.
								if(budget_fifty)
								{
									selected="50%";	
								}

								if(budget_seventyfive)
								{
									if(!selected.equalsIgnoreCase(""))
									{
										selected=selected+", 75%";	
									}else
									{
										selected="75%";
									}
									
								}

								if(budget_ninety)
								{
									if(!selected.equalsIgnoreCase(""))
									{
										selected=selected+", 90%";	
									}else
									{
										selected="90%";
									}
								}

								// An OTHERS value of "" or "0" adds nothing to the summary.
								if(!others.equalsIgnoreCase("") && !others.equalsIgnoreCase("0"))
								{
									if(!selected.equalsIgnoreCase(""))
									{
										selected=selected+", "+others+"%";	
									}else
									{
										selected=others+"%";
									}
								}
								tv_budgetlimitdetail.setText(selected);
							}
						}else if(extras.containsKey("HCF"))
						{
							// Water units: HCF alone shows "HCF", gallon alone shows the localized
							// gallon label, and both are joined with ", ". With neither, the
							// caption is empty.
							water_hcf=extras.getBoolean("HCF");
							water_gallon=extras.getBoolean("GALLON");
							Log.v(String.valueOf(water_hcf), String.valueOf(water_gallon));
							String selected="";

							if(water_hcf)
								selected="HCF";
							if(water_gallon)
							{
								if(!selected.equalsIgnoreCase(""))
									selected=selected+", "+DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon),languageCode);
								else
									selected=DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon),languageCode);
							}

							tv_selectedunitdetail.setText(selected);
						}else if(extras.containsKey("viewtype"))
						{
							// A null viewtype leaves both the caption and Viewtype unchanged.
							// Otherwise Viewtype is what a later successful save stores.
							if(extras.getString("viewtype")!=null){
								
								tv_landscapegraph_detail.setText(extras.getString("viewtype"));
								Viewtype=extras.getString("viewtype");
							}
							
						}
					}


				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Only bt_submit is handled. With quiet hours on, both time fields must be non-blank after
	 * trimming before the full save is sent. With quiet hours off, the save goes out without
	 * checking the fields.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_submit:
		{
			try
			{
				if(sw_quiethours.isChecked())
				{
					if(et_hoursfrom.getText().toString().trim().equalsIgnoreCase("") || et_hoursto.getText().toString().trim().equalsIgnoreCase(""))
					{
						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),"Please enter valid Quite hours", 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
					}
					else
					{
						if(globalvariables.haveNetworkConnection(getActivity()))
						{
							SendSettingDataAsynkTask sendsettingdatasyntask = new SendSettingDataAsynkTask();
							sendsettingdatasyntask.applicationContext=getActivity();
							sendsettingdatasyntask.execute();

						}else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}
				else
				{
					if(globalvariables.haveNetworkConnection(getActivity()))
					{
						SendSettingDataAsynkTask sendsettingdatasyntask = new SendSettingDataAsynkTask();
						sendsettingdatasyntask.applicationContext=getActivity();
						sendsettingdatasyntask.execute();
					}
					else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
				
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		break;

		default:
			break;
		}
	}

	/**
	 * Public re-enable point for the rows that disable themselves on tap, plus ll_ev and
	 * rel_quiethoursset. Until it runs, those rows stay disabled and ignore taps.
	 */
	public void setlayoutEanbled()
	{
		try{

			ll_language.setEnabled(true);
			ll_ev.setEnabled(true);
			ll_usageconfig.setEnabled(true);
			ll_payment_config.setEnabled(true);

			ll_language.setEnabled(true);
			ll_outagelayout.setEnabled(true);
			ll_billinglayout.setEnabled(true);

			ll_servicelayout.setEnabled(true);
			ll_connectmelayout.setEnabled(true);
			ll_Leaklayout.setEnabled(true);
			ll_Budgetlayout.setEnabled(true);

			ll_budegtlimitlayout.setEnabled(true);

			rel_quiethoursset.setEnabled(true);
			ll_landscapegraph_layout.setEnabled(true);

			cv_electric_vehicle.setEnabled(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Builds the NotificationDetail payload from set_notification_type and returns it
	 * percent-encoded. Exactly the first 28 entries are written, so the list must hold at least
	 * 28. With fewer, get throws, the exception is caught and an empty string is returned.
	 */
	public String ConvertStringToXml()
	{
		String result="";

		try{

			StringBuilder sb = new StringBuilder();

			sb.append("<NotificationDetail>");

			for (int i = 0; i < 28; i++) {

				sb.append("<NotificationType ");
				// The attribute quotes are written already encoded as %22. The encoding pass below
				// never touches %, so they come out as written.
				sb.append("id=%22"+set_notification_type.get(i).getAccountNotificationTypeID());
				sb.append("%22>");

				// IsNotify is omitted when empty, written as 1 for "true" in any case, and written
				// as 0 for anything else.
				if(!set_notification_type.get(i).getIsNotify().equalsIgnoreCase(""))
				{
					sb.append("<IsNotify>");
					if(set_notification_type.get(i).getIsNotify().equalsIgnoreCase("true"))
						sb.append("1");
					else
						sb.append("0");
					sb.append("</IsNotify>");
				}

				// EmailORPhone is always written, and left empty when the stored value is blank.
				if(!set_notification_type.get(i).getEmailORPhone().equalsIgnoreCase(""))
				{
					sb.append("<EmailORPhone>");
					sb.append(""+set_notification_type.get(i).getEmailORPhone());
					sb.append("</EmailORPhone>");
				}else
				{
					sb.append("<EmailORPhone>");
					sb.append("</EmailORPhone>");
				}
				sb.append("</NotificationType>");
			}
			sb.append("</NotificationDetail>");

			// Percent-encodes exactly five characters. For example, <IsNotify>1</IsNotify> becomes
			// %3CIsNotify%3E1%3C%2FIsNotify%3E. Every other character, including those inside
			// contact values, passes through unchanged.
			result = sb.toString().replaceAll("<", "%3C").replaceAll(">", "%3E").replaceAll(" ", "%20").replaceAll("=", "%3D").replaceAll("/", "%2F");

			System.out.println("result XML : "+result);

		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Splits a comma-separated meter type string, trims each code and sets a local flag for each
	 * of E, W and G that it finds. An empty string skips the loop.
	 */
	public void dynamiclayout(String metertype)
	{
		try{

			Boolean electric = false;
			Boolean water = false;
			Boolean gas = false;

			if(!metertype.equalsIgnoreCase(""))
			{
				String[] MeterTypeValues = metertype.split(",");

				for (int i = 0; i < MeterTypeValues.length; i++) {
					Log.v("meter type ",MeterTypeValues[i]);
					if(MeterTypeValues[i].trim().contentEquals("E"))
						electric = true;
					if(MeterTypeValues[i].trim().contentEquals("W"))
						water = true;
					if(MeterTypeValues[i].trim().contentEquals("G"))
						gas = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Applies the feature switches stored in DBHelper. Most rows are only made visible when their
	 * switch is on, so a row whose switch is off keeps its layout default. The language row is set
	 * both ways, and the budget limit row is always hidden here. It also sets the four channel
	 * flags that the load task checks, which is why that task calls this before reading
	 * notifications.
	 */
	public void SetHideShow()
	{
		try{
			
			if(DBNew.getFeatureShowStatus("MyAccount.Settings.ConfigPayment")==true)
			{
				ll_payment_config.setVisibility(View.VISIBLE);
			}
			
			if(DBNew.getFeatureShowStatus("MyAccount.Settings.Language")==true){
				ll_language.setVisibility(View.VISIBLE);
			}else{
				ll_language.setVisibility(View.GONE);
			}

			// Hidden unconditionally. The load task's payment branch runs after this and shows the
			// row again for monthly payment.
			ll_budegtlimitlayout.setVisibility(View.GONE);

			if(DBNew.getFeatureShowStatus("Billing.BudgetMyBill")==true){
				ll_Budgetlayout.setVisibility(View.VISIBLE);
				view_budget.setVisibility(View.VISIBLE);
				view_budgetlimit.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("Notification.LeakAlert")==true){
				ll_Leaklayout.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("Notification.Outages")==true){
				ll_outagelayout.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("Notification.Billing")==true){
				ll_billinglayout.setVisibility(View.VISIBLE);
				view_billing.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("MyAccount.QuiteHours")==true){
				ll_quiet.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("MyAccount.Settings.PaperlessBill")==true){
				ll_paperlessbill.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("Notification.ConnectMe")==true){
				ll_connectmelayout.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("Notification.Services")==true){
				ll_servicelayout.setVisibility(View.VISIBLE);
				view_service.setVisibility(View.VISIBLE);
			}

			// These four flags are only ever set to true here and never reset, so once a flag is
			// on it stays on for the fragment's lifetime.
			if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")==true){
				email=true;
			}

			if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR")==true){
				ivr=true;
			}

			if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")==true){
				pushnotification=true;
			}

			if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")==true){
				text=true;
			}

			// The plan card and its heading disappear only when all three plan switches are off.
			// Each plan line is shown when its own switch is on.
			if(DBNew.getFeatureShowStatus("MyAccount.Setting.PowerPlan")==false && DBNew.getFeatureShowStatus("MyAccount.Setting.WaterPlan")==false && DBNew.getFeatureShowStatus("MyAccount.Setting.GasPlan")==false){
				tv_utility_plan.setVisibility(View.GONE);
				cv_utility_bill.setVisibility(View.GONE);
			}

			if(DBNew.getFeatureShowStatus("MyAccount.Setting.PowerPlan")==true){
				ll_userdetail.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("MyAccount.Setting.WaterPlan")==true){
				ll_waterdetail.setVisibility(View.VISIBLE);
			}

			if(DBNew.getFeatureShowStatus("MyAccount.Setting.GasPlan")==true){
				ll_gasdetail.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Picks quiet-hours times with a 12-hour TimePickerDialog that starts at the current time. As
	 * an inner class it reads the fragment's static fields, DBNew and languageCode directly.
	 */
	public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(Setting_fragment.this.getActivity(), this, hour, minute,
					false);
		}

		/**
		 * Formats the picked time as hh:mm with an AM or PM marker. It refuses the time when it
		 * equals the other end of the quiet-hours range, and otherwise writes it into the field
		 * recorded in selectedviewid.
		 */
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String Meridian = ""; 

			// Converts 24-hour time to 12-hour time. Hours 13 to 23 lose 12 and get PM, 12 keeps
			// PM, and 0 to 11 are AM with the hour unchanged, so midnight is still 0 at this
			// point. For example, 22:05 becomes hour 10, PM.
			if (hourOfDay > 12) { 
				hourOfDay -= 12; 
				Meridian = "PM"; 
			}  

			else if (hourOfDay == 0) { 
				Meridian = "AM"; 
			} 
			else if (hourOfDay == 12) 

				Meridian = "PM"; 

			else

				Meridian = "AM";

			String start_time;

			// Zero-pads hour and minute to two digits. For example, hour 9 and minute 5 give
			// "09:05 AM", and hour 10 and minute 5 give "10:05 PM".
			if(minute<10 && hourOfDay<10)
			{
				start_time="0"+hourOfDay +":"+"0"+ minute +" "+Meridian;

			}else if(minute<10)
			{
				start_time=hourOfDay +":"+"0"+ minute +" "+Meridian;
			}else if(hourOfDay<10)
			{
				start_time="0"+hourOfDay +":"+ minute +" "+Meridian;
			}else{

				start_time=hourOfDay +":"+ minute +" "+Meridian;
			}

			// Uses the default locale; hh is the 12-hour hour and aa the AM/PM marker.
			SimpleDateFormat sf = new SimpleDateFormat("hh:mm aa");

			Date dt;
			Date dt1;
			Date dt2;

			String et_hoursfrm=null;
			String et_hourstoo=null;

			try {
				// A round trip through the formatter brings the new time and the stored field
				// texts into one format, so the equality checks below compare like with like. A
				// field text that does not parse throws ParseException, which is only logged, and
				// both fields keep their text.
				dt = sf.parse(start_time);
				start_time=sf.format(dt);

				if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					dt1=sf.parse(et_hoursfrom.getText().toString());
					et_hoursfrm=sf.format(dt1);

					dt2=sf.parse(et_hoursto.getText().toString());
					et_hourstoo=sf.format(dt2);

				}else if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					dt1=sf.parse(et_hoursfrom.getText().toString());
					et_hoursfrm=sf.format(dt1);

				}
				else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{

					dt2=sf.parse(et_hoursto.getText().toString());
					et_hourstoo=sf.format(dt2);
				}

				// Both ends are set, so the pick is compared with the opposite end. For example,
				// if from holds 10:00 PM and the user picks 10:00 PM for to, the quiet-hours error
				// is shown and to keeps its text.
				if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					Log.v("from", ""+et_hoursfrm);
					Log.v("To", ""+et_hourstoo);
					Log.v("Atime", ""+start_time);

					if(selectedviewid==R.id.et_hoursfrom)
					{


						// et_hourstoo is non-null here because both fields were non-empty when it
						// was parsed.
						if(et_hourstoo.equalsIgnoreCase(start_time))
						{
							Constant.showAlert(Setting_fragment.this.getActivity(), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Message),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Settings_QuietHours),languageCode), 1, DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_OK),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Cancel),languageCode));
						}else
						{
							((EditText)fragmentview.findViewById(selectedviewid)).setText(start_time);
						}

					}
					else if(selectedviewid==R.id.et_hoursto)
					{
						// The error for an equal to-time uses the MyAccount_ErrMsg_QuietHours
						// label, while the other three equal cases use Settings_QuietHours.
						if(et_hoursfrm.equalsIgnoreCase(start_time))
						{
							Constant.showAlert(Setting_fragment.this.getActivity(), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Message),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.MyAccount_ErrMsg_QuietHours),languageCode), 1, DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_OK),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Cancel),languageCode));


						}else
						{
							((EditText)fragmentview.findViewById(selectedviewid)).setText(start_time);
						}

					}
				}
				else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					((EditText)fragmentview.findViewById(selectedviewid)).setText(start_time);
				}
				else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					// Only to is set, so the pick is compared with to no matter which field was
					// tapped.
					if(et_hourstoo.equalsIgnoreCase(start_time))
					{
						Constant.showAlert(Setting_fragment.this.getActivity(), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Message),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Settings_QuietHours),languageCode), 1, DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_OK),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Cancel),languageCode));
					}else
					{
						((EditText)fragmentview.findViewById(selectedviewid)).setText(start_time);
					}
				}
				else if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					// Only from is set, so the pick is compared with from, again no matter which
					// field was tapped.
					if(et_hoursfrm.equalsIgnoreCase(start_time))
					{
						Constant.showAlert(Setting_fragment.this.getActivity(), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Message),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Settings_QuietHours),languageCode), 1, DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_OK),languageCode), DBNew.getLabelText(Setting_fragment.this.getString(R.string.Common_Cancel),languageCode));
					}else
					{
						((EditText)fragmentview.findViewById(selectedviewid)).setText(start_time);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}


	

	/**
	 * Fetches the account's settings while a progress dialog shows, then fills every row on the UI
	 * thread. applicationContext must be set before execute, because onPreExecute shows the dialog
	 * with it.
	 */
	private class LoadSettingDataAsyncTask extends AsyncTask<Void, Void, Integer>
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		protected void onPreExecute()
		{		
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch(Exception e) 
			{
				e.printStackTrace();
			}
		};

		protected Integer doInBackground(Void... params)
		{
			String custid="";
			try
			{
				// The old list is cleared before the call. If the call throws, the list stays
				// empty and onPostExecute shows the no-information alert.
				if(!settingDataSetArrayList.isEmpty())
				{
					settingDataSetArrayList.clear();
				}
				custid =sharedpref.loadPreferences(Constant.CUSTID);

				settingDataSetArrayList = WebServicesPost.loadsettinginfo(accountnumber, custid, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"), sharedpref.loadPreferences(Constant.LANGUAGE_CODE));

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			// Always returns 1. onPostExecute decides success only by whether the list is
			// non-empty.
			return 1;
		}

		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			
			// Runs first because it sets the channel flags that the notification loops below
			// check. It also hides the budget limit row before the payment branch can show it
			// again.
			SetHideShow();
			try{
				progressdialog.cancel();
				if (settingDataSetArrayList.size() > 0) 
				{
					// With more than one entry, each entry overwrites the same rows, so the last
					// entry's plans, switches and notifications remain. Usage, payment and
					// language always come from entry 0.
					for (int i = 0; i < settingDataSetArrayList.size(); i++) 
					{
							tv_powerplandetail.setText(settingDataSetArrayList.get(i).getPowerPlan());
							tv_waterplandetail.setText(settingDataSetArrayList.get(i).getWaterPlanName());
							tv_gasplandetail.setText(settingDataSetArrayList.get(i).getGasPlanName());
							tv_electric_vehicle_detail.setText(settingDataSetArrayList.get(i).getElectricVehiclePlan());
							
							ArrayEV=settingDataSetArrayList.get(i).getCustomerCarDetailsList();
							System.out.println("ARAAY EV SIZE : :"+ArrayEV.size());
							
							// Paperless and quiet-hours values are compared with "true" ignoring
							// case; anything else counts as off.
							if(settingDataSetArrayList.get(i).getPaperless().toString().equalsIgnoreCase("True"))
							{
								sw_papaerlessbill.setChecked(true);
								tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On),languageCode));
							}else
							{
								sw_papaerlessbill.setChecked(false);
								tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off),languageCode));
							}


							if(settingDataSetArrayList.get(i).getIsQuietHours().toString().equalsIgnoreCase("true"))
							{

								sw_quiethours.setChecked(true);
								tv_hours_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On),languageCode));
								rel_quiethoursset.setVisibility(View.VISIBLE);
								et_hoursfrom.setText(settingDataSetArrayList.get(i).getHoursFrom());
								et_hoursto.setText(settingDataSetArrayList.get(i).getHoursTo());

							}else
							{
								sw_quiethours.setChecked(false);
								tv_hours_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off),languageCode));

								rel_quiethoursset.setVisibility(View.GONE);
								// With quiet hours off, the fields get default times, so turning
								// the switch on shows a ready range. The full save still sends
								// these defaults.
								et_hoursfrom.setText("10:00 PM");
								et_hoursto.setText("8:00 AM");

							}

							// Recomputes the list area from the server's car list: one row taller
							// than the car count, so an empty list still leaves one row of height.
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
							params.height=(ArrayEV.size()+1)*Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height));
							ll_ev_detail.setLayoutParams(params);
							EVAdapter = new EvehicleAdapter(getActivity(),ArrayEV);
							lv_cardetails.setAdapter(EVAdapter);
							lv_cardetails.invalidate();

							// Usage mode: only "0" gives plain usage, and every other value, empty
							// included, gives net usage.
							if(settingDataSetArrayList.get(0).getUsageConfig().equalsIgnoreCase("0"))
							{
								globalvariables.USAGESCONFIG=0;
								tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE),languageCode));
							}else
							{
								globalvariables.USAGESCONFIG=1;
								tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_NetUsage),languageCode));



							}

							// Server value "0" (pre-payment, as the payment dialog saves it) sets
							// PAYMENTCONFIG to 0 and hides the budget limit and paperless rows. Any
							// other value, empty included, sets 1 and shows them.
							if(settingDataSetArrayList.get(0).getPaymentConfig().equalsIgnoreCase("0"))
							{
								globalvariables.PAYMENTCONFIG=0;
								tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay),languageCode));
								tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing),languageCode));
								ll_budegtlimitlayout.setVisibility(View.GONE);
								ll_paperlessbill.setVisibility(View.GONE);

							}
							else{
								globalvariables.PAYMENTCONFIG=1;
								tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment),languageCode));

								tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing),languageCode));

								ll_budegtlimitlayout.setVisibility(View.VISIBLE);

								ll_paperlessbill.setVisibility(View.VISIBLE);

							}
							// From here on, languageCode is the server's code, used for every
							// later label lookup and sent back with the save. The caption shows
							// the first language entry whose code matches ignoring case; with no
							// match it keeps its previous text.
							languageCode=settingDataSetArrayList.get(0).getLanguageCode();
							if (settingDataSetArrayList.get(0).getLanguageList().size() > 0) 
							{
								for (int i2 = 0; i2 < settingDataSetArrayList.get(0).getLanguageList().size(); i2++)
								{
									if (languageCode.equalsIgnoreCase(settingDataSetArrayList.get(0).getLanguageList().get(i2).getLanguageCode()))
									{
										tv_languauedetail.setText(settingDataSetArrayList.get(0).getLanguageList().get(i2).getLanguageDescription());
										break;
									}
								}
							}
							try
							{
								String selected="";

								// An empty server value keeps the flag's previous value instead of
								// forcing false. parseBoolean treats only "true", in any case, as
								// true.
								if(!settingDataSetArrayList.get(i).getIsShowHCF().equalsIgnoreCase(""))
									water_hcf=Boolean.parseBoolean(settingDataSetArrayList.get(i).getIsShowHCF());

								if(water_hcf)
									selected="HCF";


								if(!settingDataSetArrayList.get(i).getIsShowGallon().equalsIgnoreCase(""))
									water_gallon=Boolean.parseBoolean(settingDataSetArrayList.get(i).getIsShowGallon());

								if(water_gallon)
								{
									if(!selected.equalsIgnoreCase(""))
										selected=selected+", "+DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon),languageCode);
									else
										selected=DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon),languageCode);
								}

								tv_selectedunitdetail.setText(selected);
							}catch(Exception e)
							{
								e.printStackTrace();
							}

							// Both fields receive getNotification_type_list from the same entry.
							// set_notification_type is the list that setUIArguments edits and
							// ConvertStringToXml sends.
							notification=settingDataSetArrayList.get(i).getNotification_type_list();
							set_notification_type=settingDataSetArrayList.get(i).getNotification_type_list();

							try
							{
							String selected="";

							// Each module scans the whole list and takes only entries whose
							// channel switch is on. Labels join in the order the matching entries
							// appear. Each module block has its own try, so a bad entry in one
							// module does not stop the others.
							for (int i2 = 0; i2 < notification.size(); i2++) 
							{	
								if(text && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("OutageText"))
								{

									outage_text=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(outage_text)
									{
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
									}
									// Contact text is read together with the flag, so a channel
									// that is switched off still keeps its stored number or
									// address. Push entries are not read for contact text.
									outage_smsText=notification.get(i2).getEmailORPhone().toString();
								}

								if(email && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("OutageEmail"))
								{

									outage_email=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(outage_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
									outage_emailText=notification.get(i2).getEmailORPhone().toString();
								}

								if(pushnotification && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification"))
								{

									outage_push=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(outage_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}

								if(ivr && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("OutageIVR"))
								{

									outage_ivr=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(outage_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
									outage_ivrText=notification.get(i2).getEmailORPhone().toString();
								}
							}
							tv_outagedetail.setText(selected);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							// ConnectMe block: the same gating and joining as the outage block,
							// filling the connectme fields and tv_connectmedetail.
							try
							{
							String selected="";

							for (int i2 = 0; i2 < notification.size(); i2++) 
							{
								if(text && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ConnectMeText"))
								{

									connectme_text=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(connectme_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);

									connectme_smsText=notification.get(i2).getEmailORPhone().toString();
								}

								if(email && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail"))
								{

									connectme_email=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(connectme_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
									connectme_emailText=notification.get(i2).getEmailORPhone().toString();
								}

								if(pushnotification && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification"))
								{

									connectme_push=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(connectme_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}

								if(ivr && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR"))
								{

									connectme_ivr=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(connectme_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
									connectme_ivrText=notification.get(i2).getEmailORPhone().toString();
								}
							}

							tv_connectmedetail.setText(selected);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							// Service block, filling the service fields and tv_serviceedetail.
							try
							{
							String selected="";

							for (int i2 = 0; i2 < notification.size(); i2++) 
							{
								if(text && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ServiceText"))
								{

									service_text=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(service_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
									service_smsText=notification.get(i2).getEmailORPhone().toString();
								}

								if(email && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ServiceEmail"))
								{

									service_email=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(service_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
									service_emailText=notification.get(i2).getEmailORPhone().toString();
								}

								if(pushnotification && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification"))
								{

									service_push=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(service_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}

								if(ivr && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("ServiceIVR"))
								{

									service_ivr=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(service_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
									service_ivrText=notification.get(i2).getEmailORPhone().toString();
								}
							}

							tv_serviceedetail.setText(selected);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							// Billing block. The billing fields feed both the billing row tap and
							// the billing entries sent back.
							try{
							String selected="";

							for (int i2 = 0; i2 < notification.size(); i2++) 
							{
								
								if(text && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BillingText"))
								{

									billing_text=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(billing_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
									
									billing_smsText=notification.get(i2).getEmailORPhone().toString();
								}

								if(email && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BillingEmail"))
								{

									billing_email=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(billing_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
									billing_emailText=notification.get(i2).getEmailORPhone().toString();
								}

								if(pushnotification && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification"))
								{

									billing_push=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(billing_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}

								
								if(ivr && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BillingIVR"))
								{
									
									billing_ivr=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(billing_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
									billing_ivrText=notification.get(i2).getEmailORPhone().toString();
								}
							}

							tv_billingdetail.setText(selected);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							
							// Budget notification block, separate from the thresholds read after
							// the leak block.
							try{
							String selected="";

							for (int i2 = 0; i2 < notification.size(); i2++) 
							{
								
								if(text && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BudgetText"))
								{

									budget_text=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(budget_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
									
									budget_smsText=notification.get(i2).getEmailORPhone().toString();
								}

								if(email && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BudgetEmail"))
								{

									budget_email=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(budget_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
									budget_emailText=notification.get(i2).getEmailORPhone().toString();
								}

								if(pushnotification && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification"))
								{

									budget_push=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(budget_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}

								
								if(ivr && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("BudgetIVR"))
								{
									
									budget_ivr=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(budget_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
									budget_ivrText=notification.get(i2).getEmailORPhone().toString();
								}
							}
							tv_budgetnotificationdetail.setText(selected);
							
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							// Leak alert block, the last of the six notification modules read
							// here.
							try{
							String selected="";

							for (int i2 = 0; i2 < notification.size(); i2++) 
							{
								
								if(text && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("LeakAlertText"))
								{

									leak_text=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(leak_text)
										selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text),languageCode);
									
									leak_smsText=notification.get(i2).getEmailORPhone().toString();
								}

								if(email && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail"))
								{

									leak_email=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(leak_email)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email),languageCode);
										}
									}
									leak_emailText=notification.get(i2).getEmailORPhone().toString();
								}

								if(pushnotification && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification"))
								{

									leak_push=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(leak_push)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification),languageCode);
										}
									}
								}

								
								if(ivr && notification.get(i2).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR"))
								{
									
									leak_ivr=Boolean.parseBoolean(notification.get(i2).getIsNotify());
									if(leak_ivr)
									{
										if(!selected.equalsIgnoreCase(""))
										{
											selected=selected+", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}else
										{
											selected=DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR),languageCode);
										}
									}
									leak_ivrText=notification.get(i2).getEmailORPhone().toString();
								}
							}

							tv_leaknotificationdetail.setText(selected);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							// Threshold flags, like the water flags, keep their previous value
							// when the server sends an empty string.
							try{
							String selected="";

							if(!settingDataSetArrayList.get(i).getBudgetFiftyNotify().equalsIgnoreCase(""))
								budget_fifty=Boolean.parseBoolean(settingDataSetArrayList.get(i).getBudgetFiftyNotify());
							if(budget_fifty)
							{
								selected="50%";	
							}

							if(!settingDataSetArrayList.get(i).getBudgetSeventyFiveNotify().equalsIgnoreCase(""))
								budget_seventyfive=Boolean.parseBoolean(settingDataSetArrayList.get(i).getBudgetSeventyFiveNotify());
							if(budget_seventyfive)
							{
								if(!selected.equalsIgnoreCase(""))
								{
									selected=selected+", 75%";	
								}else
								{
									selected="75%";
								}
								
							}

							if(!settingDataSetArrayList.get(i).getBudgetNinetyNotify().equalsIgnoreCase(""))
								budget_ninety=Boolean.parseBoolean(settingDataSetArrayList.get(i).getBudgetNinetyNotify());
							if(budget_ninety)
							{
								if(!selected.equalsIgnoreCase(""))
								{
									selected=selected+", 90%";	
								}else
								{
									selected="90%";
								}
							}

							// others takes the server's text as it is. "", "0" and "0.0" all mean
							// no custom threshold. For example, "85" with only fifty on gives
							// "50%, 85%".
							if(!settingDataSetArrayList.get(i).getBudgetOtherNotify().equalsIgnoreCase(""))
								others=String.valueOf(settingDataSetArrayList.get(i).getBudgetOtherNotify());
							
							
							if(!others.equalsIgnoreCase("") && !others.equalsIgnoreCase("0.0") && !others.equalsIgnoreCase("0"))
							{
								if(!selected.equalsIgnoreCase(""))
								{
									selected=selected+", "+others+"%";	
								}else
								{
									selected=others+"%";
								}
							}
							
							
							tv_budgetlimitdetail.setText(selected);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
					}
				} 
				else 
				{
					// Reached when the call returned an empty list or threw. The rows keep
					// whatever the layout and SetHideShow set.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_No_Information),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}


	/**
	 * Posts every setting in one request: payment mode, paperless and quiet-hours switches,
	 * thresholds, language, water units and the notification XML. applicationContext must be set
	 * before execute.
	 */
	private class SendSettingDataAsynkTask extends AsyncTask<Void, Void, String>
	{
		private ProgressDialog progressdialog;
		String result;
		protected Context applicationContext;

		String xml="";

		protected void onPreExecute()
		{		
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
				// The XML is built in onPreExecute on the UI thread, from set_notification_type as
				// it stands when the save starts; later edits are not included.
				xml = ConvertStringToXml();
			} catch(Exception e) 
			{
				e.printStackTrace();
			}
		};

		protected String doInBackground(Void... params)
		{
			String custid="";
			try
			{
				custid =sharedpref.loadPreferences(Constant.CUSTID);

				HoursFrom=et_hoursfrom.getText().toString();
				HoursTo=et_hoursto.getText().toString();
				
				Log.v("accountnumber", accountnumber);
				Log.v("PAYMENTCONFIG", Integer.toString(globalvariables.PAYMENTCONFIG));
				Log.v("sw_papaerlessbill", Boolean.toString(sw_papaerlessbill.isChecked()));
				Log.v("languageCode", languageCode);
				Log.v("others", others);
				
				// An empty others becomes "0.0" for the request and stays that way in the field.
				// The load task's summary treats "0.0" as no custom threshold.
				if(others.equalsIgnoreCase(""))
					others="0.0";
				Log.v("others", others);
				
				result = WebServicesPost.sendsettinginfo(custid, accountnumber, globalvariables.PAYMENTCONFIG, sw_papaerlessbill.isChecked()+"",budget_fifty+"" ,budget_seventyfive+"", budget_ninety+"",languageCode, others, HoursFrom, HoursTo, sw_quiethours.isChecked()+"",sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"),water_hcf+"",water_gallon+"",xml);

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			// result stays null when the call throws. onPostExecute then fails to parse it and
			// only closes the progress dialog.
			return result;
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try{
				progressdialog.cancel();

				// The response must be a JSON array whose first object has Status and Message.
				// Status "1" means success, and Message is then shown as it is.
				JSONArray jarray =new JSONArray(result); 

				String Success=jarray.optJSONObject(0).optString("Status");
				String msg =jarray.optJSONObject(0).optString("Message");
				
				if(Success.equalsIgnoreCase("1"))
				{
					Constant.MANDATORY = null;
					Constant.OPTIONAL = null;
					Constant.PLEASE_WAIT = null;
					Constant.MESSAGE = null;
					
					
					// Water unit choices are stored locally only after the server accepts the
					// save.
					sharedpref.savePreferences("showgallon",water_gallon);
					sharedpref.savePreferences("showhcf",water_hcf);
					
					
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
					alert.setMessage(msg);
					alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									
									System.out.println("//////////////////////SAVING PREF:"+Viewtype);
									// The landscape graph choice is stored when the user dismisses
									// the success alert, not when the response arrives.
									sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY, Viewtype);

									// After a language change, the new code is stored, this
									// activity is finished and the login screen is started with
									// FLAG_ACTIVITY_CLEAR_TOP.
									if(moduletype==4){
										sharedpref.savePreferences(Constant.LANGUAGE_CODE, languageCode);

										getActivity().finish();
										Intent i = new Intent(getActivity(), Login_Screen.class);
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(i);
									}

									
									
									
								}
							});
					alert.show();
					
				}else
				{
					// Any Status other than "1" shows the generic not-saved label; the server's
					// Message is not shown.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}


	/**
	 * Saves only the payment mode held in GlobalAccess for the account. The payment dialog's save
	 * starts it, and applicationContext must be set before execute.
	 */
	private class sendsettingpaymentconfigtask extends AsyncTask<Void, Void, String>
	{
		private ProgressDialog progressdialog;
		String result;
		protected Context applicationContext;

		protected void onPreExecute()
		{		
			try
			{
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));	 
			} catch(Exception e) 
			{
				e.printStackTrace();
			}
		};

		protected String doInBackground(Void... params)
		{
			String custid="";
			try
			{
				custid =sharedpref.loadPreferences(Constant.CUSTID);

				result = WebServicesPost.sendsettingpaymentconfiginfo(accountnumber, globalvariables.PAYMENTCONFIG, sharedpref.loadPreferences("logintoken"));

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				progressdialog.cancel();

				JSONArray jarray =new JSONArray(result); 

				String Success=jarray.optJSONObject(0).optString("Status");
				String msg =jarray.optJSONObject(0).optString("Message");
				if(Success.equalsIgnoreCase("1"))
				{

					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
					alert.setMessage(msg);

					// On success the paperless row follows the saved mode: shown for monthly (1)
					// and hidden otherwise. The dialog had already switched the labels and the
					// budget limit row before the request.
					if(globalvariables.PAYMENTCONFIG==1)
					{
						ll_paperlessbill.setVisibility(View.VISIBLE);
					}
					else
					{
						ll_paperlessbill.setVisibility(View.GONE);
					}

					alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							});
					alert.show();
				}else
				{
					// On failure, the labels and PAYMENTCONFIG that the dialog already changed
					// stay as they are.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				}

			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}


	/**
	 * Read-only list of the account's car names. Each row's checkbox is disabled, hidden and
	 * forced to checked.
	 */
	public class EvehicleAdapter extends BaseAdapter {

		public static final String LOG_TAG = "BI::CA";

		private ArrayList<Setting_Customer_Carlist_Dataset> carList = new ArrayList<Setting_Customer_Carlist_Dataset>();
		private Context context;

		public EvehicleAdapter(Context context, ArrayList<Setting_Customer_Carlist_Dataset>  carList){
			this.context = context;
			this.carList = carList;
		}

		@Override
		public int getCount() {

			// A null or empty list gives zero rows.
			return (carList!=null && carList.size()>0)?carList.size():0;
		}

		@Override
		public Setting_Customer_Carlist_Dataset getItem(int position) {
			return carList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		int arrayposition=0;

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) 
		{
			ViewHolder holder;
			View listview = convertView;

			// Runs on every row bind and keeps the soft keyboard hidden while the list is drawn.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Rows are recycled through ViewHolder. Only new rows are inflated, so the checkbox
			// setup here happens once per row view.
			if(listview == null) 
			{
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(R.layout.myaccount_electricvehicallistview, null);
				holder = new ViewHolder();

				holder.vehicletextview1 = (TextView) listview.findViewById(R.id.vehicletextview1);
				holder.vehiclecheckbox = (CheckBox) listview.findViewById(R.id.vehiclecheckbox);
				holder.vehiclecheckbox.setEnabled(false);
				listview.setTag(holder);
				listview.setTag(R.id.vehiclecheckbox, holder.vehiclecheckbox);
				holder.vehiclecheckbox.setVisibility(View.GONE);
			}
			else
			{
				holder = (ViewHolder)listview.getTag();
			}

			try{

				// Stores the bound item in the fragment's EVehicledata field, which therefore
				// holds the last row drawn.
				EVehicledata = getItem(position);
				holder.vehiclecheckbox.setTag(position);

				if(EVehicledata!=null){

					holder.vehicletextview1.setText(""+EVehicledata.getCustomerCarName());
					holder.vehiclecheckbox.setChecked(true);

				}

			}catch(Exception e){
				e.printStackTrace();
			}

			// An empty click listener, so tapping a row does nothing.
			listview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


				}
			});

			return listview;
		}

		public class ViewHolder 
		{
			public CheckBox vehiclecheckbox;
			public TextView vehicletextview1;

		}
	}

	/**
	 * Shows the payment mode dialog with the radio button preselected from PAYMENTCONFIG. Saving
	 * requires the terms box to be checked. Pre-pay sets mode 0 and hides the budget limit row,
	 * otherwise mode 1 shows it; then the dialog closes and only the mode is sent.
	 */
	public void filterDialoguePayment(Context context) 
	{

		try
		{
			
			
			Dialog dialog=new Dialog(context);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_payment);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			
			// Runs findAlltexts over the dialog's content root, as onCreateView does over the
			// fragment layout.
			View view =dialog.findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) view);
			
			
			dialog.setCancelable(true);
			radio_button_post_payment = (RadioButton)dialog.findViewById(R.id.radio_button_post_payment);
			radio_button_pre_payment = (RadioButton)dialog.findViewById(R.id.radio_button_pre_payment);
		 
			text_view_message = (TextView)dialog.findViewById(R.id.text_view_message);
			text_view_configure_payment = (TextView)dialog.findViewById(R.id.text_view_configure_payment);
			text_view_select_payment_type = (TextView)dialog.findViewById(R.id.text_view_select_payment_type);
			button_payment_save = (Button)dialog.findViewById(R.id.button_payment_save);
			btn_cancel_dialog = (TextView)dialog.findViewById(R.id.btn_cancel_dialog);
			check_box_agree_tc = (CheckBox)dialog.findViewById(R.id.check_box_agree_tc);
			
			
			TextView tv_term_condition=(TextView)dialog.findViewById(R.id.tv_term_condition);
			tv_term_condition.setPaintFlags(tv_term_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			tv_term_condition.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showTermsDialog();
				}
			});
			
			btn_cancel_dialog.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});
			

			button_payment_save.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {



					// Without the terms box checked, only an alert is shown; the mode, the labels
					// and the dialog stay as they were.
					if(check_box_agree_tc.isChecked())
					{
						// Any state other than pre-pay checked counts as monthly. With
						// PAYMENTCONFIG outside 0 and 1, neither button is preset, so saving picks
						// monthly.
						if(radio_button_pre_payment.isChecked())
						{
							tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay),languageCode));
							tv_billing.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay),languageCode));
							globalvariables.PAYMENTCONFIG=0;

							 ll_budegtlimitlayout.setVisibility(View.GONE);

							dialog.dismiss();

							if(globalvariables.haveNetworkConnection(getActivity()))
							{
								sendsettingpaymentconfigtask sendsettingpaymentconfigtask = new sendsettingpaymentconfigtask();
								sendsettingpaymentconfigtask.applicationContext=getActivity();
								sendsettingpaymentconfigtask.execute();
							}else {
								globalvariables.Networkalertmessage(getActivity());
							}


						}else
						{

							tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment),languageCode));
							tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing),languageCode));
							globalvariables.PAYMENTCONFIG=1;
							ll_budegtlimitlayout.setVisibility(View.VISIBLE);
							
							dialog.dismiss();

							if(globalvariables.haveNetworkConnection(getActivity()))
							{
								sendsettingpaymentconfigtask sendsettingpaymentconfigtask = new sendsettingpaymentconfigtask();
								sendsettingpaymentconfigtask.applicationContext=getActivity();
								sendsettingpaymentconfigtask.execute();
							}else {
								globalvariables.Networkalertmessage(getActivity());
							}

						}
					}
					else
					{
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Setting_LevelPlay_TrmsndCondition),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
					}


				}
			});

			if(globalvariables.PAYMENTCONFIG==0)
			{
				radio_button_pre_payment.setChecked(true);
				radio_button_post_payment.setChecked(false);
			}
			if(globalvariables.PAYMENTCONFIG ==1)
			{
				radio_button_pre_payment.setChecked(false);
				radio_button_post_payment.setChecked(true);
			}


			dialog.show();
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	
	// Shows the terms and conditions HTML in a full-screen dialog
	private void showTermsDialog() 
	{
		
		
		@SuppressWarnings("deprecation")
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width,height;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			width = wm.getDefaultDisplay().getWidth();
			height =  wm.getDefaultDisplay().getHeight();
		} else
		{
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			width = size.x;
			height = size.y;
		}

		final Dialog termsDialog = new Dialog(getActivity());
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setContentView(R.layout.html_layout);
		
		String termsHtml;
		
		// The text comes from Constant.TEARMS_AND_CONDITION_HTML, and images are resolved by
		// HtmlTextView.LocalImageGetter.
		termsHtml = Constant.TEARMS_AND_CONDITION_HTML;
		
		Log.e("url_efficiency", "= "+termsHtml);
		HtmlTextView text_view_html = (HtmlTextView) termsDialog.findViewById(R.id.text_view_html);
		text_view_html.setHtmlFromString(termsHtml, new HtmlTextView.LocalImageGetter());

		// Copies the window's current attributes before overriding width and height with the
		// display size, so the other attributes keep the values the dialog set.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(termsDialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		termsDialog.getWindow().setAttributes(lp);
		// The fullscreen flag hides the status bar while the terms are open. The close button or a
		// back press dismisses the dialog, since it is cancelable.
		termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView closebutton = (TextView) termsDialog.findViewById(R.id.closebutton);
		closebutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				termsDialog.dismiss();				
			}
		});

		termsDialog.setCancelable(true);
		termsDialog.show();
}
		

}
